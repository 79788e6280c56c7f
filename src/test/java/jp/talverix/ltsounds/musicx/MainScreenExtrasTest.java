/*
 * Robolectric tests of the main screen's features beyond its list pages: the equalizer panel and
 * its effects, media buttons sent as broadcasts, interstitial and exit ads around the back key,
 * and the screen-view hit sent at start. Each test opens the screen through mainScreen() and
 * checks shared state. That state lives in the MediaServiceManager singleton, in static
 * equalizerStatus flags on the list managers, and in log lines captured under the InterstitialAd
 * and Tracker tags. Timed steps are driven with idle(...) between actions, so the order of those
 * calls is part of what is tested.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static jp.talverix.ltsounds.musicx.MainActivityTest.back;
import static jp.talverix.ltsounds.musicx.MainActivityTest.page;
import static jp.talverix.ltsounds.musicx.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenExtrasTest extends Host {

	/**
	 * The shared player manager singleton, through which each test reads playback and equalizer
	 * state.
	 */
	private final MediaServiceManager msm = MediaServiceManager.getInstance();

	/**
	 * Collects the text of each direct child of group, in order; every child must be a TextView or
	 * the cast throws ClassCastException.
	 */
	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/**
	 * Delivers a key-up media button press as an ACTION_MEDIA_BUTTON broadcast to the application,
	 * then idle(0) lets queued work run before the caller's checks.
	 */
	private static void mediaButton(int keyCode) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle(0);
	}

	@Test
	public void equalizerPanelBlocksTouchesAndItsBarsAndPresetsDriveTheEffects() {
		MainActivity main = mainScreen();
		View panel = main.findViewById(R.id.eqPanel);
		assertEquals(View.GONE, panel.getVisibility());
		main.findViewById(R.id.eqButton).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(List.of("Bass", "Virtual", "60Hz", "230Hz", "910Hz", "3.6KHz", "14KHz"),
				texts((ViewGroup) main.findViewById(R.id.eqTitleLayout)));
		long t = SystemClock.uptimeMillis();
		// While the panel is open, the first page returns false for a down event, so touches under
		// the panel do not reach the list.
		assertFalse(page(main, 0).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		// Opening the panel sets the static equalizerStatus flag on each list manager checked
		// here.
		assertTrue(ControllerMaster.equalizerStatus && AlbumListMgr.equalizerStatus && SongListMgr.equalizerStatus);

		LinearLayout bars = (LinearLayout) main.findViewById(R.id.eqSeekBarLayout);
		// Child 2 is the first band bar, after the two effect bars; pushing it to its maximum sets
		// band 0 to the asserted 1500 mB, the top of the level range.
		MySeekBar lowest = (MySeekBar) bars.getChildAt(2);
		lowest.sb.setProgress(lowest.sb.getMax());
		assertEquals(1500, msm.getEqualizer().getBandLevel((short) 0));

		ViewGroup presets = (ViewGroup) main.findViewById(R.id.presetLayout);
		assertEquals(List.of("Normal", "Bass", "Rock", "Vocal"), texts(presets));
		// Index 2 is the Rock preset, whose band 0 level is 500; the bar's progress is offset by
		// 1500 so that -1500 maps to 0, giving 1500 + 500 = 2000.
		presets.getChildAt(2).performClick();
		assertEquals(2, msm.getEqualizer().getCurrentPreset());
		assertEquals(1500 + 500, lowest.sb.getProgress());

		main.findViewById(R.id.eqButton).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// Closing the panel clears the flags again.
		assertFalse(ControllerMaster.equalizerStatus || ArtistListMgr.equalizerStatus);

		// Saved when the screen ends, restored at the next start.
		end(main);
		// After end and a fresh start, preset 2 and its band 0 level of 500 come back, not the
		// 1500 set by the bar before the preset was chosen.
		mainScreen();
		assertEquals(2, msm.getEqualizer().getCurrentPreset());
		assertEquals(500, msm.getEqualizer().getBandLevel((short) 0));
	}

	@Test
	public void mediaButtonsReachThePlayerThroughTheRelay() throws Exception {
		MainActivity main = mainScreen();
		View play = main.findViewById(R.id.playButton);
		// The first play/pause starts playback at the first track, Alpha; a plain PLAY while
		// already playing keeps the same track.
		mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals("Alpha", msm.getTitleName());
		mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals("Alpha", msm.getTitleName());
		// A second play/pause pauses and the play button swaps to the play drawable; PLAY then
		// resumes and shows the pause drawable.
		mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		assertFalse(msm.mPlayerIsPlaying());
		assertEquals(R.drawable.play_button, MainActivityTest.drawable(play));
		mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY);
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals(R.drawable.pausebutton, MainActivityTest.drawable(play));

		mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT);
		assertEquals("Beta", msm.getTitleName());
		// Out of the two-second window of any earlier back, previous replays the track.
		Thread.sleep(2100);
		mediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		assertEquals("Beta", msm.getTitleName());
	}

	@Test
	public void steppingBackShowsAnInterstitialAndLeavingWaitsForTheExitAd() {
		MainActivity main = mainScreen();
		tap(page(main, 0), 0);
		// The first back from an opened list logs one interstitial; a second back right after adds
		// none, so shows are spaced in time.
		back(main);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		tap(page(main, 0), 0);
		back(main);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// After idle(1000), back on the top page logs a second interstitial, and the activity
		// finishes only once a further idle lets the exit ad run.
		idle(1000);
		back(main);
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertFalse(main.isFinishing());
		idle(1000);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aForcedInterstitialIsReloadedWhenClosed() {
		mainScreen();
		// The test takes a non-null lastShowInterstitial() after idling as the sign that the
		// forced ad was closed and reloaded.
		MyInterStitial.getInstance().forceDisplayInterstitial();
		idle(1000);
		assertNotNull(MyInterStitial.getInstance().lastShowInterstitial());
	}

	@Test
	public void startSendsAScreenView() {
		mainScreen();
		// The first Tracker log line holds the property id, the hit type and the screen name sent
		// when the screen starts.
		assertEquals("UA-00000000-0 screenview MainActivity", ShadowLog.getLogsForTag("Tracker").get(0).msg);
	}
}
