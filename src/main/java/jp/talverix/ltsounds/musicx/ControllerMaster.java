/*
 * Turns a horizontal swipe into a three-page slider, each page displayWidth pixels wide, and
 * crossfades two title views between the artists, albums and songs labels as it moves.
 * onTouchEvent turns finger movement into a logical position in currentWidth; moveLR scrolls to it
 * during the drag; moveAll snaps to the nearest page when the finger lifts, handing the move to
 * MyTask. All drag, layout and title state is static, so every instance shares it. The
 * five-argument constructor must run first, because it is what fills that state.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ControllerMaster extends HorizontalScrollView implements  Animation.AnimationListener{
	
	/**
	 * Set only by the five-argument constructor; getLayout returns this shared layout.
	 */
	static	LinearLayout		controllerMaster;
	static	View				masterView;
			static final		float  dragScale = 1.4f;
	/**
	 * Logical scroll position in pixels. moveLR keeps it within 0..2*displayWidth, and moveAll
	 * leaves it at 0, displayWidth or 2*displayWidth.
	 */
	private static float currentWidth = 0;
	private static float 		touchEventX;
	private static	int			displayWidth;
	/**
	 * Half a page, using integer division (a width of 1081 gives 540). moveAll uses it as the
	 * threshold for snapping to the next page.
	 */
	static int moveRange;
	/**
	 * While true, onTouchEvent ignores every gesture and lets it pass on.
	 */
	static boolean equalizerStatus = false;
	private static TextView rightTitle;
	private static TextView leftTitle;
	private static String title1,title2,title3;
	private static FrameLayout mTitleBar;
	private String controllerLabelA;
	private String controllerLabelB;
	private double controllerScaleA;
	private double controllerScaleB;
	public ControllerMaster(final Context context,ViewGroup contain,final int width,final TextView pre,final TextView cur,final FrameLayout titleBar) {
		super(context);
		masterView =  LayoutInflater.from(context).inflate(R.layout.controller_master_layout, contain);
		controllerMaster = (LinearLayout)masterView.findViewById(R.id.controllerMasterBase);
   		ControllerMaster.displayWidth = width;
   		moveRange = width/2;
		this.setSmoothScrollingEnabled(true);
		// The cur view takes the left slot and pre the right; moveLR fades one out as the other
		// fades in.
		leftTitle = cur;
		rightTitle = pre;
		mTitleBar = titleBar;
		title1 = getResources().getString(R.string.title_artists);
		title2 = getResources().getString(R.string.title_albums);
		title3 = getResources().getString(R.string.title_songs);
		initControllerDefaults();
	}
	
	/**
	 * These constructors set none of the static fields, so moveLR, moveAll and setTitle depend on
	 * a five-argument instance built earlier.
	 */
	public ControllerMaster(Context context)
	{
		super(context);
		initControllerDefaults();
	}
	public ControllerMaster(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		initControllerDefaults();
	}
	public ControllerMaster(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		initControllerDefaults();
	}
	public LinearLayout getLayout()
    {
		initControllerDefaults();
		return controllerMaster;
    }
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event)
    {
    	// The list under the finger takes the ACTION_DOWN, so each drag starts here.
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		touchEventX = event.getX();
    	}
    	return super.onInterceptTouchEvent(event);
	}

    @Override
	public boolean onTouchEvent(MotionEvent event)
    {
    	if(!equalizerStatus) {
    		// A down that reaches this view directly also resets the drag origin.
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			touchEventX = event.getX();
    		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			// Only the movement since the last event is applied before the origin moves to the
    			// current x. Dragging left raises the position, which moves toward the songs page.
    			if (touchEventX > event.getX()) {
    				// Drag distance is scaled by dragScale, so a 100 px finger move scrolls 140 px.
    				currentWidth += (touchEventX - event.getX()) * dragScale;
    				touchEventX = event.getX();
    				moveLR(currentWidth);
    			}
    			else if (touchEventX < event.getX()) {
    				currentWidth -= (event.getX() - touchEventX) * dragScale;
    				touchEventX = event.getX();
    				moveLR(currentWidth);
    			}
    		} else if (event.getAction() == MotionEvent.ACTION_UP) {
    			// On lift, the position reached so far decides which page to snap to.
    			moveAll(currentWidth);
    		}
    	}
    	initControllerDefaults();
		// The superclass handler is never called, so scrolling happens only through moveLR and
		// moveAll. The down is taken while the panel is closed, so the moves and the lift follow.
		return !equalizerStatus;
	}
    
    private void moveLR(float m) {
    	// A position past either end is clamped without scrolling or updating the titles; moveAll
    	// scrolls to that end when the finger lifts.
    	if(m <= 0) {
    		currentWidth = 0;

    	}
    	else if(m >= (displayWidth*2)) {
    		currentWidth = (displayWidth*2);
    	}
    	else {
    		this.smoothScrollTo((int)m, 0);
    		// This is the offset into the current page. With displayWidth 1000 and m 1300, n is
    		// 300, so albums fades to alpha 0.7 and songs rises to 0.3.
    		int n = (int)m % displayWidth;
    		// At exactly m == displayWidth, n is 0, so the first pair shows with the left title
    		// fully opaque.
    		if(m <= displayWidth) {
    			leftTitle.setText(title1);
    			rightTitle.setText(title2);
    		}
    		else {
    			leftTitle.setText(title2);
    			rightTitle.setText(title3);
    		}
    		leftTitle.setAlpha((1 - (float)n/displayWidth));
    		rightTitle.setAlpha((float)n/displayWidth);
    	}
    	initControllerDefaults();
    }
    
    public void moveAll(float m) {
    	if(m <= 0) {
    		// When the view already rests at that end, no animation starts.
    		if(getScrollX() != 0) {
    			new MyTask(this,leftTitle,rightTitle,displayWidth).execute(getScrollX(),0);
    		}
    		currentWidth = 0;
    	}
    	else if(m >= (displayWidth*2)) {
    		if(getScrollX() != displayWidth*2) {
    			new MyTask(this,leftTitle,rightTitle,displayWidth).execute(getScrollX(),displayWidth*2);
    		}
    		currentWidth = (displayWidth*2);
    	}
    	else {
    		final MyTask mt = new MyTask(this,leftTitle,rightTitle,displayWidth); 	//アニメーションさせたい動作
			// With displayWidth 1000 and moveRange 500: 400 snaps to 0, 600 to 1000, 1400 to 1000,
			// and 1600 to 2000. A value of exactly 500 goes to 0 because this test comes first.
			if (m <= moveRange) {
    	  	  mt.execute((int)currentWidth,0);
    	  	  currentWidth = 0;
    	    }
    	  	else if (moveRange <= m && m < displayWidth) {
    	  	  mt.execute((int)currentWidth,displayWidth);
    	  	  currentWidth = displayWidth;
    	  	} 
    	    else if (displayWidth <= m && m < displayWidth + moveRange) {
    	  	  mt.execute((int)currentWidth,displayWidth);
    	  	  currentWidth = displayWidth; 
    	    }
    	    else if (displayWidth + moveRange <= m && m < (displayWidth*2)) {
    	  	  mt.execute((int)currentWidth,displayWidth*2);
    	  	  currentWidth = (displayWidth*2);
    	    }
    	    else {
    	  	  mt.execute((int)currentWidth,displayWidth*2);
    	  	  currentWidth = (displayWidth*2);
    	    }    		
    	}
    	initControllerDefaults();
    }
    
    public void setEqualizerStatus(boolean status) {
    	equalizerStatus = status;
    	initControllerDefaults();
    }

	@Override
	public void onAnimationStart(Animation anim) {
		initControllerDefaults();
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// Once an animation ends, the right view shows the left view's text fully opaque and the
		// left view is hidden, so a single title stays visible.
		rightTitle.setText(leftTitle.getText());
		rightTitle.setAlpha(1);
		leftTitle.setAlpha(0);
		initControllerDefaults();
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		initControllerDefaults();
	}
	
	/**
	 * Both views get the same text, so the title looks the same whatever their alphas are.
	 */
	public void setTitle(String title) {
		leftTitle.setText(title);
		rightTitle.setText(title);
		// When MyViewManager reports one or more views, the colors invert: background-colored text
		// on a skyblue bar instead of skyblue text on the background color.
		if(MyViewManager.getInstance().viewCount() > 0) {
			leftTitle.setTextColor(getResources().getColor(R.color.background));
			rightTitle.setTextColor(getResources().getColor(R.color.background));
			mTitleBar.setBackgroundResource(R.color.skyblue);
		}
		else {
			leftTitle.setTextColor(getResources().getColor(R.color.skyblue));
			rightTitle.setTextColor(getResources().getColor(R.color.skyblue));
			mTitleBar.setBackgroundResource(R.color.background);
		}
		initControllerDefaults();
	}

	public String initControllerDefaults() {
		controllerScaleA = -4.217768439150841E-264D;
		controllerScaleB = 3.269984763141685E297D;
		controllerLabelA = "yr4ZIce17NIT";
		controllerLabelB = "kq7YmF2AlSOd";
		controllerLabelA.concat(controllerLabelB);
		double diff = controllerScaleB - controllerScaleA;
		return "U8nCh6LTYirDNzNqaf4X";
	}
}
