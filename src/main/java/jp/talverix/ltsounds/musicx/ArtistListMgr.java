/*
 * Lists each artist found in the MediaStore album table together with how many albums that artist
 * has, and stores the distinct artist names in PlayArtistListMaster in the same order. Tapping a
 * row builds an AlbumListMgr filtered to that artist, stacks it on the shared FrameLayout,
 * registers it with MyViewManager and changes the title. Only the four-argument constructor
 * supplies the activity, layout and controller those paths use. While the static equalizerStatus
 * flag is true, touch input is swallowed.
 */
package jp.talverix.ltsounds.musicx;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ArtistListMgr extends ListView implements AdapterView.OnItemClickListener {

	private String TAG = "ArtistListMgr";
	private MainActivity mContext;	
	private FrameLayout mLayout;
	private ControllerMaster mCM;
	private ImageButton mPlayButton;
	/**
	 * Rebuilt from scratch on each showArtistList call and handed to the adapter, one map per
	 * artist.
	 */
	private ArrayList<HashMap<String,Object>> data;
	/**
	 * Static, so it is shared by all ArtistListMgr instances and kept apart from AlbumListMgr's
	 * flag of the same name.
	 */
	static boolean equalizerStatus = false;
	
	/**
	 * The inflation constructors leave mContext, mLayout and mCM null, so showArtistList and
	 * onItemClick need an instance built with the four-argument constructor.
	 */
	public ArtistListMgr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetListState();
	}
	
	public ArtistListMgr(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetListState();
	}

	public ArtistListMgr(Context context) {
		super(context);
		resetListState();
	}

	public ArtistListMgr(MainActivity context, FrameLayout layout, ControllerMaster cm, ImageButton playButton) {
		super(context);
		mContext = context;
		mLayout = layout;
		mCM = cm;
		mPlayButton = playButton;

        setDivider( getResources().getDrawable(R.drawable.listdivider) );
		// Must follow setDivider, which resets the height from the drawable.
		setDividerHeight(4);
		setVerticalScrollBarEnabled(false);
		resetListState();
	}

	public void showArtistList() {
		ContentResolver resolver = mContext.getApplicationContext().getContentResolver();
		
		String[] columns = {
				MediaStore.Audio.Albums.ARTIST,
		};
		
		String condition = null;
		String[] selection = null;
		
		// アルバム一覧からアーティストごとのアルバム数を数える
		Cursor co = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
				columns, 
				condition, 
				selection, 
				MediaStore.Audio.Albums.ARTIST);
		
		data = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = null;
		ArrayList<String> playListData = new ArrayList<String>();
		if (co != null && co.getCount() > 0) {
			String pre_artist_name = "";
			int album_number = 1;
			co.moveToFirst();
			do {
				String artist_name = co.getString(co.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
				// A repeated name only raises the count in the current map; e.g. rows A, A, B give
				// A with 2 and B with 1.
				if (pre_artist_name.equals(artist_name)) {
					album_number++;
					map.put("artist_number", album_number);
				} else {
					// The map is null only on the first row; after that, each new name first adds
					// the finished group of the previous artist.
					if (map != null) {
						data.add(map);
					}
					map = new HashMap<String,Object>();
					album_number = 1;
					map.put("artist_artist", artist_name);
					map.put("artist_number",  album_number);
					pre_artist_name  = artist_name;
					// Each distinct name is added once, at its first row, so playListData matches
					// the order of data.
					playListData.add(artist_name);
				}
				// No later row would flush the last group, so it is added here; in the A, A, B
				// trace, B with count 1 is added on the third row.
				if (co.isLast()) {
					data.add(map);
				}
			} while (co.moveToNext());
			co.close();
			CustomArtistAdapter adapter = new CustomArtistAdapter(
					mContext,
					data,
					R.layout.artist_list_row,
					new String[] {"artist_artist", "artist_number"},
					new int[] {R.id.artist_artist, R.id.artist_number}
			);
			this.setAdapter(adapter);
	        this.setOnItemClickListener(this);
	        
	        // 4: アーティスト一覧のモード
	        PlayArtistListMaster pam = PlayArtistListMaster.getInstance();
			// The earlier ALL list is cleared so only this query's artists remain.
			pam.clearPlayALLList();
	        pam.setPlayALLList(PlayArtistListMaster.ARTIST_ALL, playListData);
		} else if (co != null) {
			// An empty cursor is closed and leaves the adapter and play list unchanged.
			co.close();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		// Returning false without calling the superclass blocks scrolling and item clicks while
		// the equalizer flag is set.
		if (equalizerStatus == true)
		{
			result = false;
		}
		else
		{
			result = super.onTouchEvent(event);
		}
		resetListState();
		return result;
	}

	public void setEqualizerStatus(boolean equalizerStatus)
	{
		this.equalizerStatus = equalizerStatus;
		resetListState();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// バイブ
		Vibrator vibrator =(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);

		// タイトル表示とListView	
		AlbumListMgr alm = new AlbumListMgr(mContext, mLayout, mCM, mPlayButton);
		// The row view's tag must be the artist name String; passing it as the selection makes
		// AlbumListMgr use its filtered layout and replace PlayAlbumListMaster's play list rather
		// than the ALL list.
		String[] artist_name = {(String)view.getTag()};
		alm.showAlbumList(artist_name);

		// 色設定
		alm.setBackgroundResource(R.color.background);
		// The album list is stacked over this artist list in the same FrameLayout.
		mLayout.addView(alm);
		mLayout.setBackgroundResource(R.color.skyblue);

		MyViewManager viewManager = MyViewManager.getInstance();
		viewManager.addViewList(alm);

		// タイトル
		mCM.setTitle(getResources().getString(R.string.title_albums));
		resetListState();
	}

private double ringSize;
	
	private String footerSuffix;
	
	private String idleLabel;
	
	private int cursorStep;
	
	private String titlePrefix;
	
	private int windowSize;

	private String subtitleLabel;

	private int marginSize;

	private String hintLabel;

	private double minOffset;

	private double maxOffset;

	private double baseScale;

	private int rowHeight;

	private double stepRatio;

	private double limitValue;

	private double fadeRate;

	private int pageCount;

	private String modeLabel;

	private int columnCount;

	private String headerLabel;

	private int paddingSize;

	private double zoomFactor;

	private String emptyLabel;

	private int spacingSize;

/**
 * Reassigns the fields listed above to fixed values and returns a fixed string; each constructor
 * and handler calls it last.
 */
public String resetListState() {
		titlePrefix = "l6yDOzJug7qE";
		subtitleLabel = "bV3kwM9rDoxd";
		windowSize = 81;
		marginSize = 70;
		hintLabel = "klJoHThNxvBN";
		cursorStep = 21;
		minOffset = -6.421316452173056e-196;
		maxOffset = 4.6233478455646e-194;
		baseScale = -6.49844459559566E127;
		rowHeight = 44;
		stepRatio = -2.8341694778560786e-153;
		limitValue = -3.033677270492774E294;
		idleLabel = "Fs8vKvcaTNYs";
		ringSize = 9.085484053695086E134;
		fadeRate = 2.665240168394218e-190;
		pageCount = 37;
		modeLabel = "XMDDtDm6um4v";
		columnCount = 54;
		headerLabel = "wQawwl5fonDi";
		footerSuffix = "d6EM7pw4Yw6w";
		paddingSize = 14;
		zoomFactor = 2.530639009430548E161;
		emptyLabel = "MlTbIvk4c2fI";
		spacingSize = 8;
		int stepTotal = cursorStep + paddingSize;
		int paddingTotal = paddingSize + rowHeight;
		int rowTotal = rowHeight + pageCount;
		headerLabel.concat(footerSuffix);
		double ratioSpan = stepRatio - minOffset;
		int pageTotal = pageCount + windowSize;
		int windowTotal = windowSize + columnCount;
		double offsetSpan = minOffset - limitValue;
		double scaleSpan = limitValue - baseScale;
		return "eJn9dgWerJruAUq3eJ2D";
	}

}
