/*
 * Robolectric tests of the start screen, which reads the remote configuration and shows the terms
 * text, Accept and Exit buttons, and a rate button. They cover language choice for the texts and
 * the fallback to the layout's own strings when the fetch fails. They also cover the rating dialog
 * with its stored flag, and which interstitial or exit ad runs before the main screen opens or the
 * screen finishes. serveConfig takes pairs of attribute text, the first of each pair replaced by
 * the second, so each case picks one ad path. Progress past an ad is driven with idle and read
 * back from ShadowLog and the started intents.
 */
package jp.talverix.ltsounds.musicx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Locale;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.httpclient.FakeHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PantallitaInicioTest extends Host {

	/**
	 * Reads the current text of the TextView with the given id; the cast fails if the id names
	 * another kind of view.
	 */
	private static String text(PantallitaInicio screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * True when any log line under the tag ends with "interstitial shown"; a matching line from an
	 * earlier step of the same test also counts.
	 */
	private static boolean shown(String tag) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.endsWith("interstitial shown")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void textsComeFromTheConfigInTheUsersLanguage() {
		PantallitaInicio screen = startScreen();
		assertEquals("Welcome to MusicX.\nBy tapping Accept you agree to our terms of use and to being shown ads.",
				text(screen, R.id.txteula));
		assertEquals("Accept", text(screen, R.id.btnContinuar));
		assertEquals("Exit", text(screen, R.id.btnNoContinuar));

		Locale locale = Locale.getDefault();
		// The default locale is switched only around startScreen and restored in finally, so a
		// failure cannot leak Spanish into later tests; the texts are chosen when the screen is
		// created.
		Locale.setDefault(new Locale("es"));
		try {
			screen = startScreen();
		} finally {
			Locale.setDefault(locale);
		}
		assertTrue(text(screen, R.id.txteula).startsWith("Bienvenido a MusicX.\nAl pulsar Aceptar"));
		assertEquals("Aceptar", text(screen, R.id.btnContinuar));
		assertEquals("Salir", text(screen, R.id.btnNoContinuar));
	}

	@Test
	public void layoutTextsStayWhenTheConfigCannotBeRead() {
		// A 404 answer makes the read fail, so the three views keep the string resources set in
		// the layout.
		FakeHttp.addPendingHttpResponse(404, "");
		PantallitaInicio screen = startScreen();
		assertEquals(screen.getString(R.string.text_eula), text(screen, R.id.txteula));
		assertEquals(screen.getString(R.string.button_continue), text(screen, R.id.btnContinuar));
		assertEquals(screen.getString(R.string.button_decline), text(screen, R.id.btnNoContinuar));
	}

	@Test
	public void rateButtonOpensTheDialogOnceAndRatingHidesItForGood() {
		PantallitaInicio screen = startScreen();
		Button rate = (Button) screen.findViewById(R.id.ratebutton);
		rate.performClick();
		// The rate button hides as soon as it is clicked, before any rating is given.
		assertEquals(View.GONE, rate.getVisibility());

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.text_rate_title), shadowOf(dialog).getTitle().toString());
		RatingBar stars = (RatingBar) dialog.findViewById(R.id.ratingBar);
		assertEquals(5, stars.getNumStars());
		// Five stars and the positive button open the store page for this package and store
		// disabled=true in preferences named after the package; a new start screen reads that flag
		// and keeps the button hidden.
		stars.setRating(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);

		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals("market://details?id=jp.talverix.ltsounds.musicx", store.getDataString());
		assertTrue(screen.getSharedPreferences(screen.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("disabled", false));
		assertEquals(View.GONE, startScreen().findViewById(R.id.ratebutton).getVisibility());
	}

	@Test
	public void continueShowsTheChosenInterstitialThenOpensTheMainScreen() throws Exception {
		PantallitaInicio screen = startScreen();
		screen.findViewById(R.id.btnContinuar).performClick();
		// With the default configuration the Appnext interstitial is shown, and the main screen
		// starts only after idle(1000) lets the ad finish.
		assertTrue(shown("Appnext"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		idle(1000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// Turning admob from 1 to 0 makes the screen show the StartAppAd interstitial instead.
		serveConfig("admob=\"1\"", "admob=\"0\"");
		screen = startScreen();
		screen.findViewById(R.id.btnContinuar).performClick();
		assertTrue(shown("StartAppAd"));
		idle(1000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void declineExitsThroughTheChosenExitAdWhenForced() throws Exception {
		// With forceExit set and exitadFB on, decline waits for the exit ad and the screen
		// finishes only after idle.
		serveConfig("forceExit=\"0\"", "forceExit=\"1\"", "exitadFB=\"0\"", "exitadFB=\"1\"");
		PantallitaInicio screen = startScreen();
		screen.findViewById(R.id.btnNoContinuar).performClick();
		assertFalse(screen.isFinishing());
		idle(1000);
		assertTrue(screen.isFinishing());

		// With forceExit alone, the exit ad goes through StartAppAd, which logs "exit ad shown",
		// and the screen finishes at once.
		serveConfig("forceExit=\"0\"", "forceExit=\"1\"");
		screen = startScreen();
		screen.findViewById(R.id.btnNoContinuar).performClick();
		assertEquals("exit ad shown", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
		assertTrue(screen.isFinishing());

		// With exitadAppnext off as well, the screen still finishes at once and the single
		// StartAppAd line is the earlier one, so no exit ad is shown on this path.
		serveConfig("forceExit=\"0\"", "forceExit=\"1\"", "exitadAppnext=\"1\"", "exitadAppnext=\"0\"");
		screen = startScreen();
		screen.findViewById(R.id.btnNoContinuar).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void declineContinuesUnlessForcedAndBackExits() throws Exception {
		PantallitaInicio screen = startScreen();
		// Without forceExit, decline acts like continue: the main screen opens and the screen is
		// not finishing.
		screen.findViewById(R.id.btnNoContinuar).performClick();
		idle(1000);
		assertFalse(screen.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		serveConfig("exitadFB=\"0\"", "exitadFB=\"1\"");
		screen = startScreen();
		// With exitadFB on, back waits for the exit ad and the screen finishes only after
		// idle(1000).
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		idle(1000);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoAdLoadedContinueOpensTheMainScreenAndBackExitsAtOnce() throws Exception {
		PantallitaInicio screen = startScreen();
		// An Interstitial built with the "offline" key stands for having no ad loaded, so continue
		// opens the main screen at once with no idle.
		screen.interstitial_Ad = new Interstitial(screen, "offline", new InterstitialConfig());
		screen.findViewById(R.id.btnContinuar).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		serveConfig("exitadFB=\"0\"", "exitadFB=\"1\"");
		screen = startScreen();
		screen.interstitial_Ad = new Interstitial(screen, "offline", new InterstitialConfig());
		// With no ad loaded, back finishes the screen at once even with exitadFB on.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
