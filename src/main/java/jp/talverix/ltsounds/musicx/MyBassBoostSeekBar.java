/*
 * Shows a BassBoost effect's strength on a SeekBar rotated -90 degrees so it stands vertically.
 * Each progress change is written straight to the effect. onMeasure and onLayout correct for the
 * rotation: the bar is measured with width and height swapped, then shifted so its rotated image
 * sits centered in this layout.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class MyBassBoostSeekBar extends LinearLayout {
	
		private int barLevel;
		private int barColor;
		private double barScaleBase;
		private String barLabelA;
		private String barLabelB;
		private double barScaleA;
		private String barLabelC;
		private String barLabelD;
		private double barScaleE;
		private double barScaleC;
		private double barScaleD;
		private String barLabelE;
		private String barLabelF;
		private double barScaleB;
		private final int		wrapSize	= ViewGroup.LayoutParams.WRAP_CONTENT;
		private final int       matchSize 	= ViewGroup.LayoutParams.MATCH_PARENT;
		private final String TAG="musicX";
	   	private  BassBoost  mBassBoost;
	   	
		SeekBar sb;
	    /**
	     * The BassBoost passed in is used for both reading and writing, so it must be valid before
	     * construction.
	     */
	    public MyBassBoostSeekBar(Context context,BassBoost bb ) {
	    	
	    	super(context);
	    	mBassBoost = bb;
	    	sb = new SeekBar(context);
	    	
	    	sb.setThumb(context.getResources().getDrawable(R.drawable.eq_button));

	        // Rotation pivots on the view's center by default, so after layout the bar still has
	        // to be moved to line up with this layout.
	        sb.setRotation(-90);

	    	// BassBoost strength runs from 0 to 1000, so progress maps one to one onto strength.
	    	sb.setMax(1000);
	        short level = mBassBoost.getRoundedStrength();
	    	sb.setProgress(level);
	    	
	    	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
		    	
		    	private int seekStateD;
				private int seekStateB;
				private int seekStateC;
				private int seekStateA;

				{
		    		initSeekDefaults();
		    	}

				@Override
	    		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	    		{
					// The fromUser flag is ignored, so setProgress in the constructor or
					// refreshProgress also writes the same strength back to the effect.
					mBassBoost.setStrength((short) progress);
					initSeekDefaults();
	    		}

				@Override
	    		public void onStartTrackingTouch(SeekBar seekBar)
	    		{
					initSeekDefaults();
	    		}
	    		@Override
	    		public void onStopTrackingTouch(SeekBar seekBar)
	    		{
					initSeekDefaults();
	    		}
				public String initSeekDefaults() {
					String padChars = "HK7OTTuFeb3w1kPmQVJf";
					seekStateA = 85;
					seekStateB = 81;
					seekStateC = 14;
					seekStateD = 73;
					
					return padChars;
				}

	    	});
	    	// Full width and natural height here become height and thickness once the measure swap
	    	// and the rotation apply.
	    	addView(sb, matchSize, wrapSize);
			initBarDefaults();
	    }

	   
	    /**
	     * Centers the rotated seek bar within this layout.
	     */
	    @Override
	    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	        super.onLayout(changed, l, t, r, b);
	        
	        // For example, with this layout 100 wide and 400 tall and the bar 400 wide and 50
	        // tall, X moves by -150 and Y by 175, placing the rotated bar's center at the layout's
	        // center.
	        int offset = (sb.getRight() - sb.getLeft() - (r - l)) / 2;
	        int offsetH = (b - t - (sb.getBottom() - sb.getTop())) / 2;
	        sb.setTranslationY(offsetH);
	        sb.setTranslationX(-offset);
			initBarDefaults();
	    }

	    /**
	     * Swaps the dimensions passed to super so that the rotated seek bar
	     * is measured as if it were laid out horizontally.
	     */
	    @Override
	    protected  void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
	    	synchronized (this) {
		        // For example, if the layout is offered 80 by 600, children are measured as if 600
		        // wide and 80 tall, and the result is then reported with its dimensions reversed.
		        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		    }
			initBarDefaults();
	    }
	    public void refreshProgress(short band) {
	    	// Reads the strength from the effect again, so the bar follows changes made elsewhere.
	    	short level = mBassBoost.getRoundedStrength();
	    	sb.setProgress(level);
			initBarDefaults();
	    }

		public String initBarDefaults() {
			barScaleBase = -1.479368028632685E188D;
			barScaleA = -1.1199163422038627E-299D;
			barScaleB = 4.3621860675045825E-40D;
			barScaleC = 6.50016377494422E-48D;
			barScaleD = -7.016626088208E290D;
			barScaleE = 1.6573317173592987E-99D;
			barLabelA = "RxuP1WApjs7Y";
			barLabelB = "JNuYwLzL8EpT";
			String padChars = "TwDCxdnu7iw52Hh19W7I";
			barLabelC = "d64JhmsFAqRo";
			barLabelD = "QkK3BQrBN8gq";
			barLabelE = "UcfVufrXzge3";
			barLabelF = "jAszyauUtyFs";
			barLevel = 7;
			barColor = 67;
			
			double sumA = barScaleBase - barScaleE;
			int sumLevel = barLevel + barColor;
			barLabelC.concat(barLabelD);
			double sumB = barScaleE - barScaleA;
			barLabelD.concat(barLabelE);
			barLabelE.concat(barLabelA);
			double sumC = barScaleA - barScaleD;
			return padChars;
		}

		
}
