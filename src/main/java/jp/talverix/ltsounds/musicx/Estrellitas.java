package jp.talverix.ltsounds.musicx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Five-star rating dialog. A rating above the upper bound, or any rating in force mode, opens the
 * store page; a lower one opens an e-mail to the support address. Rating, or choosing Never,
 * stores "disabled" = true in the preferences named after the package, and then the dialog is not
 * shown again.
 */
public class Estrellitas implements DialogInterface.OnClickListener {

	private Context mContext;
	private String mSupportEmail;
	private SharedPreferences mPrefs;
	private String mTitle;
	private String mRateText;
	private boolean mForceMode = false;
	private int mUpperBound = 3;
	private RatingBar mRatingBar;

	public Estrellitas(Context context, String supportEmail) {
		mContext = context;
		mSupportEmail = supportEmail;
		mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public Estrellitas setRateText(String rateText) {
		mRateText = rateText;
		return this;
	}

	public Estrellitas setTitle(String title) {
		mTitle = title;
		return this;
	}

	public Estrellitas setForceMode(boolean forceMode) {
		mForceMode = forceMode;
		return this;
	}

	public Estrellitas setUpperBound(int upperBound) {
		mUpperBound = upperBound;
		return this;
	}

	/**
	 * Counts this request, and shows the dialog once it has been asked for n times before.
	 */
	public void showAfter(int n) {
		if (mPrefs.getBoolean("disabled", false)) {
			return;
		}
		int asked = mPrefs.getInt("asked", 0);
		mPrefs.edit().putInt("asked", asked + 1).commit();
		if (asked >= n) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.estrellitas, null);
			((TextView) view.findViewById(R.id.rateText)).setText(mRateText);
			mRatingBar = (RatingBar) view.findViewById(R.id.ratingBar);
			new AlertDialog.Builder(mContext)
					.setTitle(mTitle)
					.setView(view)
					.setPositiveButton(R.string.rate_send, this)
					.setNeutralButton(R.string.rate_later, this)
					.setNegativeButton(R.string.rate_never, this)
					.show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (mForceMode || mRatingBar.getRating() > mUpperBound) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mContext.getPackageName())));
			} else {
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
				mail.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.rate_feedback));
				mContext.startActivity(mail);
			}
		}
		if (which != DialogInterface.BUTTON_NEUTRAL) {
			mPrefs.edit().putBoolean("disabled", true).commit();
		}
		dialog.dismiss();
	}
}
