/*
 * Wraps a SeekBar, turned upright, that shows and sets the level of one equalizer band. The
 * constructor maps the band's current level onto the bar and attaches a listener that writes each
 * progress change back to the Equalizer. refreshProgress reads the level again after it has
 * changed elsewhere. onMeasure swaps the axes so the rotated bar fits, and onLayout then moves the
 * bar to the middle of this layout.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class MySeekBar extends LinearLayout {
	private Equalizer mEqualizer;
	private String labelTextA;
	private String labelTextD;
	private String labelTextC;
	private String labelTextE;
	private double ratioE;
	private int offsetMarkA;
	private int colorIndexB;
	private double ratioA;
	private double ratioD;
	private int stepCountD;
	private int stepCountC;
	private String labelTextB;
	private int offsetMarkB;
	private double ratioC;
	private int offsetMarkC;
	private double ratioB;
	private int colorIndexC;
	private int stepCountA;
	private int stepCountB;
	private int colorIndexA;
	/**
	 * Lower end of the band level range, kept so refreshProgress uses the same level-to-progress
	 * offset as the constructor.
	 */
	private short myMinEQLevel = 0;
	SeekBar sb;
	private final int wrapContentSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int matchParentSize = ViewGroup.LayoutParams.MATCH_PARENT;
	private final String logTag = "musicX";

	public MySeekBar(Context context, Equalizer eq, short i) {
		super(context);
		// Copied into a final local so the anonymous listener can capture the band index.
		final short band = i;
		mEqualizer = eq;
		sb = new SeekBar(context);

		sb.setThumb(context.getResources().getDrawable(
				R.drawable.eq_button));

		// rotated so the bar is vertical
		sb.setRotation(-90);
		short minEQLevel =
				mEqualizer.getBandLevelRange()[0];
		short maxEQLevel =
				mEqualizer.getBandLevelRange()[1];
		myMinEQLevel = minEQLevel;
        // The bar runs from 0 to max minus min. With a range of -1500 to 1500, the bar max is 3000
        // and level 0 gives progress 1500. Progress 1500 then gives back min plus progress, which
        // is 0.
        sb.setMax(maxEQLevel - minEQLevel);
        short level = mEqualizer.getBandLevel(band);
        sb.setProgress(Math.abs(minEQLevel) + level);
        // The listener is attached after the first setProgress, so the opening position is not
        // written back. Later setProgress calls that change the value, as in refreshProgress,
        // reach onProgressChanged with fromUser false and set the level again.
        sb.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, int progress,
            		boolean fromUser) {
            	mEqualizer.setBandLevel(band,
            			(short) (minEQLevel + progress));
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

			private int trackIndexE;
			private String trackLabelC;
			private int trackIndexA;
			private double trackAnchorC;
			private int trackIndexC;
			private String trackLabelD;
			private double trackAnchorD;
			private double trackAnchorB;
			private String trackLabelB;
			private double trackAnchorA;
			private String trackLabelA;
			private int trackIndexD;
			private int trackIndexB;

			{
				refreshTrackState();
			}

			public String refreshTrackState() {
				trackAnchorC = 8.358680908399641E18D;
				trackAnchorA = -9.62964972193618E-34D;
				trackLabelD = "bW1N7VksQ1ya";
				trackLabelA = "Yjb452EY6mly";
				trackIndexD = 37;
				trackAnchorB = -1.62096816293498E-223D;
				trackIndexC = 23;
				trackIndexE = 31;
				trackLabelC = "OyN5UDL9oMLx";
				trackIndexB = 88;
				trackAnchorD = -1.2741064457202412E160D;
				trackIndexA = 33;
				trackLabelB = "K96neQUe54L2";
				trackLabelC.concat(trackLabelD);
				double anchorSpan = trackAnchorC - trackAnchorA;
				double anchorGap = trackAnchorA - trackAnchorB;
				double anchorDrop = trackAnchorB - trackAnchorD;
				return "ixoBOQHT71hVtGyE3SMH";
			}

        });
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
			// The bar is measured with the specs swapped so it gets the long side as its width.
			// The result is then turned back, so this layout reports itself tall and narrow.
			super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			int width = getMeasuredHeight();
			int height = getMeasuredWidth();
			setMeasuredDimension(width, height);
		}
		refreshState();
	}

	/**
	 * The band comes from the caller, not from the index the listener captured, so callers must
	 * pass the same band.
	 */
	public void refreshProgress(short band) {
		short level = mEqualizer.getBandLevel(band);
		sb.setProgress(Math.abs(myMinEQLevel) + level);
		refreshState();
	}

	public String refreshState() {
		ratioC = 3.0801958951246065E234D;
		stepCountD = 48;
		labelTextC = "LbtX1N218tgs";
		offsetMarkA = 8;
		ratioA = -4.3252696691589996E-103D;
		colorIndexA = 89;
		labelTextD = "szfkWFu1ponl";
		labelTextE = "cTSSfZYNU3HC";
		stepCountB = 71;
		colorIndexB = 41;
		stepCountA = 67;
		stepCountC = 63;
		ratioB = 1.8515950191103863E-298D;
		ratioE = -5.4986695523471926E252D;
		labelTextA = "UTVUUy5ZqrH2";
		offsetMarkC = 37;
		labelTextB = "KsUZXYk268O4";
		colorIndexC = 70;
		offsetMarkB = 2;
		ratioD = -5.980082166329764E199D;
		int markSum = offsetMarkB + offsetMarkA;
		labelTextE.concat(labelTextA);
		labelTextA.concat(labelTextD);
		double ricochets = ratioE - ratioB;
		labelTextD.concat(labelTextC);
		double ratioSpan = ratioB - ratioC;
		int markTotal = offsetMarkA + offsetMarkC;
		return "h948CGmVDytWADpUXAqK";
	}
}
