package jp.talverix.ltsounds.musicx;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.httpclient.FakeHttp;

import standin.MediaLibrary;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * Loads the stand-ins with a small library of the test's own, starts screens as the device and
 * the user would, and ends them after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class Host {

	static final String ART = "stubs/media/cover_night_drive.png";

	MediaLibrary library;
	private List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void loadStandIns() throws Exception {
		library = StandIns.install();
		// Ann has two albums, Bob one; "First" alone has art.
		library.addTrack("Alpha", "Ann", "First", 120000, ART);
		library.addTrack("Beta", "Ann", "First", 90000, ART);
		library.addTrack("Delta", "Ann", "Third", 60000, null);
		library.addTrack("Gamma", "Bob", "Second", 150000, null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void endScreens() {
		for (ActivityController<?> controller : started) {
			if (controller.get() instanceof MainActivity) {
				MediaServiceManager.getInstance().setLoop(MediaServiceManager.NO_LOOP);
				MediaServiceManager.getInstance().setRandom(false);
			}
			controller.pause().stop().destroy();
		}
		library.shutdown();
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(0, controller);
		return controller.get();
	}

	ActivityController<?> controller(Activity activity) {
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		return null;
	}

	void end(Activity activity) {
		ActivityController<?> controller = controller(activity);
		started.remove(controller);
		controller.pause().stop().destroy();
	}

	/**
	 * The start screen, launched as the device's launcher does.
	 */
	PantallitaInicio startScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (PantallitaInicio) start(PantallitaInicio.class, launch);
	}

	/**
	 * The main screen, reached by pressing Continue on the start screen.
	 */
	MainActivity mainScreen() {
		PantallitaInicio first = startScreen();
		first.findViewById(R.id.btnContinuar).performClick();
		idle(1000);
		return start(MainActivity.class, shadowOf(first).getNextStartedActivity());
	}

	/**
	 * Serves the stand-in config with each pair of texts replaced, for the next request.
	 */
	static void serveConfig(String... replacements) throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("stubs/xmlstructure.xml")), StandardCharsets.UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			xml = xml.replace(replacements[i], replacements[i + 1]);
		}
		FakeHttp.addPendingHttpResponse(200, xml);
	}

	static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}
}
