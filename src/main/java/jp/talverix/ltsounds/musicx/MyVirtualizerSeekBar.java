/*
 * Upright SeekBar that shows and sets the strength of a Virtualizer. The constructor places the
 * bar at the current rounded strength and attaches a listener that writes each progress change
 * straight back as the new strength. refreshProgress reads the strength again after it has changed
 * elsewhere. Measuring with swapped axes and re-centring in onLayout make the rotated bar fit
 * inside this layout.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.media.audiofx.Virtualizer;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class MyVirtualizerSeekBar extends LinearLayout {

	/**
	 * Virtualizer passed in by the caller; the listener and refreshProgress both go through it.
	 */
	private Virtualizer mVirtualizer;
	private double ratioE;
	private String labelD;
	private String labelC;
	private double ratioB;
	private double ratioC;
	private String labelB;
	private String labelA;
	private int countE;
	private int countD;
	private int countA;
	private double ratioD;
	private int countB;
	private double ratioA;
	private String labelE;
	private String labelF;
	private int countC;
	private double ratioF;
	SeekBar sb;
	private final int wrapContentSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int matchParentSize = ViewGroup.LayoutParams.MATCH_PARENT;
	private final String logTag = "musicX";

	public MyVirtualizerSeekBar(Context context,
			Virtualizer virtualizer) {
		super(context);

		mVirtualizer = virtualizer;

		sb = new SeekBar(context);

		sb.setThumb(context.getResources().getDrawable(
				R.drawable.eq_button));

		// rotated so the bar is vertical
		sb.setRotation(-90);

		// virtualizer strength range is 0..1000
		sb.setMax(1000);

        short level = mVirtualizer.getRoundedStrength();
        // Progress is set before the listener exists, so the opening position is not written back
        // as a strength.
        sb.setProgress(level);
        sb
                .setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, int progress,
            		boolean fromUser) {
            	// Progress maps one-to-one to strength because the bar max is 1000. That also
            	// keeps the cast to short within range.
            	mVirtualizer
            			.setStrength((short) progress);
            	refreshTrackState();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            	refreshTrackState();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	refreshTrackState();
            }

			private int trackIndexA;
			private String trackLabelD;
			private double trackRatioD;
			private String trackLabelF;
			private double trackRatioA;
			private String trackLabelC;
			private double trackRatioB;
			private String trackLabelB;
			private double trackRatioF;
			private double trackRatioC;
			private String trackLabelE;
			private String trackLabelA;
			private double trackRatioE;

			{
				refreshTrackState();
			}

			public String refreshTrackState() {
				trackRatioC = -9.022187441587448E-10D;
				trackLabelA = "i1txuqYKF5iu";
				trackLabelD = "sPoDskwwsy6y";
				trackIndexA = 94;
				trackRatioA = -4.1867554359217904E-265D;
				trackRatioE = -5.8345126287698725E240D;
				trackLabelF = "xODqxMbleHJT";
				trackRatioB = 1.7955302187076838E-188D;
				trackLabelC = "GYkw76Wo7TMN";
				trackRatioF = -2.0101855282375908E130D;
				trackRatioD = -7.613526571406249E288D;
				trackLabelE = "B6oJGesiiJdW";
				trackLabelB = "Ss6jfFCxdcNx";
				double uruguayan = trackRatioD - trackRatioA;
				double accompaniment = trackRatioA - trackRatioB;
				return "waeq1j6fpKiOqWEWMkWC";
			}

        });
		// Fills the width before onMeasure swaps the axes.
		addView(sb, matchParentSize, wrapContentSize);
		refreshState();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// re-center the rotated bar inside this layout
		int xx = sb.getRight() - sb.getLeft() - (r - l);
		xx = xx / 2;
		// Half the height left over, used to move the bar down to the vertical middle.
		int yy = b - t - (sb.getBottom() - sb.getTop());
		yy = yy / 2;
		sb.setTranslationY(yy);
		sb.setTranslationX(-xx);

        refreshState();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// width and height are swapped because the bar is rotated
		synchronized (this) {
			// Swapping the specs lets the bar measure along the long side. The measured size is
			// then turned back, so this layout reports itself tall and narrow.
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			int width = getMeasuredHeight();
			int height = getMeasuredWidth();
			setMeasuredDimension(width, height);
		}

        refreshState();
	}

	/**
	 * Reads the rounded strength without using the band argument and moves the bar to it. A
	 * changed value reaches onProgressChanged with fromUser false, which sets the same strength
	 * again.
	 */
	public void refreshProgress(short band) {
		short level = mVirtualizer.getRoundedStrength();
		sb.setProgress(level);
		refreshState();
	}

	public String refreshState() {
		labelD = "u1dOKyuRXdYh";
		countB = 23;
		labelC = "F4D7moRHisjH";
		ratioE = 4.5917748078995606E-39D;
		ratioB = -3.2033329522929615E-143D;
		labelB = "wAUYC33EnSpN";
		countE = 35;
		countC = 11;
		countD = 36;
		labelF = "Rmdcwa9c38Dv";
		labelE = "adZBqA3iGVgE";
		ratioA = 7.198544706699029E-240D;
		ratioF = -1.1845238120953696E-175D;
		countA = 21;
		ratioD = -6.205355667035352E-277D;
		ratioC = -2.3517319792866944E103D;
		labelA = "AoMkYXtZ5DaG";
		int countSum = countC + countD;
		labelD.concat(labelC);
		labelC.concat(labelF);
		double ratioSpan = ratioC - ratioA;
		labelF.concat(labelE);
		labelE.concat(labelB);
		double ratioGap = ratioA - ratioD;
		return "ax3a7faxq6g4qcOIIYC5";
	}

}
