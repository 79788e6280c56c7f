/*
 * The start, run with `mvn test -Dtest=Launch`: loads the stand-ins and the stand-in library's
 * tracks, starts the launcher activity as the host would, prints the texts it shows and saves a
 * PNG of its screen under target/, then presses Continue as a user would and does the same for
 * the main screen that opens, on each of its three pages.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import jp.talverix.ltsounds.musicx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		StandIns.install().load(StandIns.LIBRARY);
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity start = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show("start", start);

		System.out.println("Pressing Continue");
		start.findViewById(R.id.btnContinuar).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent next = shadowOf(start).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		show("main-artists", main);

		swipe(main);
		show("main-albums", main);
		swipe(main);
		show("main-songs", main);
	}

	/**
	 * A finger moving across the right part of the screen to the left, through the window over
	 * the middle of the lists, as a user swipes to the next page.
	 */
	private static void swipe(Activity main) {
		View pager = ((ViewGroup) main.findViewById(R.id.contentLayout)).getChildAt(0);
		int width = pager.getWidth();
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		float y = at[1] + pager.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
		for (float x = width * 0.7f; x > width * 0.15f; x -= width * 0.1f) {
			t += 16;
			main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
		ShadowLooper.idleMainLooper();
	}

	private static void show(String name, Activity activity) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream("target/" + name + ".png");
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("   saved target/" + name + ".png");
	}

	private static void printTexts(View view) {
		if (!view.isShown() || view.getAlpha() == 0) {
			return;
		}
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		if (at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText().toString().replace("\n", "\n   "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
