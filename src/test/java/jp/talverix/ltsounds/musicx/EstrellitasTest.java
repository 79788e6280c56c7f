/*
 * Drives the rating dialog under Robolectric: each helper call shows it, sets the stars and
 * presses one button, and the tests check which intent was started and whether the disabled flag
 * was stored.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EstrellitasTest extends Host {

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * With an upper bound of 2, three stars or more opens the store page, and two or fewer mails
	 * the support address.
	 */
	private Estrellitas dialog(boolean force) {
		return new Estrellitas(activity, "contact@mail.example").setRateText("rate").setTitle("title")
				.setForceMode(force).setUpperBound(2);
	}

	private boolean disabled() {
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean("disabled", false);
	}

	/**
	 * Rates with the given stars and the given button, and returns what that opened.
	 */
	private Intent rate(boolean force, float stars, int button) {
		// A threshold of 0 shows the dialog on any call while the flag is unset.
		dialog(force).showAfter(0);
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((RatingBar) shown.findViewById(R.id.ratingBar)).setRating(stars);
		shown.getButton(button).performClick();
		idle(0);
		assertFalse(shown.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsOnceAskedEnoughTimesAndNeverOnceDisabled() {
		// The first two calls see counts 0 and 1, below 2, so only the third shows the dialog.
		dialog(false).showAfter(2);
		dialog(false).showAfter(2);
		assertNull(ShadowAlertDialog.getLatestDialog());
		dialog(false).showAfter(2);
		Dialog shown = ShadowAlertDialog.getLatestDialog();
		assertTrue(shown.isShowing());

		// Later leaves the flag unset; Never sets it without starting anything.
		assertNull(rate(false, 1, AlertDialog.BUTTON_NEUTRAL));
		assertFalse(disabled());
		assertNull(rate(false, 1, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(disabled());
		// Once disabled, showAfter returns before building a dialog, so the latest one stays the
		// same object.
		Dialog last = ShadowAlertDialog.getLatestDialog();
		dialog(false).showAfter(0);
		assertSame(last, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void lowRatingsMailTheSupportAddressUnlessForced() {
		Intent mail = rate(false, 2, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:contact@mail.example", mail.getDataString());
		assertTrue(disabled());

		// Clears the flag the mailed rating stored, so the next dialogs can show.
		activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals("market://details?id=jp.talverix.ltsounds.musicx",
				rate(true, 1, AlertDialog.BUTTON_POSITIVE).getDataString());
		assertEquals("market://details?id=jp.talverix.ltsounds.musicx",
				rate(false, 3, AlertDialog.BUTTON_POSITIVE).getDataString());
	}
}
