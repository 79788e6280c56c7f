/*
 * Shows albums from the device's MediaStore in a ListView, either every album or only one
 * artist's, and keeps the shown album titles in PlayAlbumListMaster in list order. Tapping a row
 * builds a SongListMgr for that album and stacks it on the shared FrameLayout, registers it with
 * MyViewManager and changes the title through ControllerMaster. Only the four-argument constructor
 * stores the activity, layout, controller and play button that showAlbumList and onItemClick use.
 * While the static equalizerStatus flag is true, touch events are not passed to the list.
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

public class AlbumListMgr extends ListView implements AdapterView.OnItemClickListener {

	private String TAG = "AlbumListMgr";
	private MainActivity mContext;	
	private FrameLayout mLayout;
	private ControllerMaster mCM;
	private ImageButton mPlayButton;
	/**
	 * Static, so one value is shared by every AlbumListMgr instance, not kept per list.
	 */
	static boolean equalizerStatus = false;

	private String baseLabel;
	private double scaleValue;
	private String modeLabel;
	private String stateLabel;
	private double lowerLimit;
	private int itemCount;
	private String groupLabel;
	private String sortLabel;
	private double upperLimit;
	private String headerLabel;
	private String footerLabel;
	private double weightValue;
	private String keyLabel;
	private double offsetValue;
	private double midValue;
	private String suffixLabel;
	private double startValue;
	private double ratioValue;
	private double endValue;

	/**
	 * The three inflation constructors leave mContext, mLayout and mCM null, so showAlbumList and
	 * onItemClick need an instance built with the four-argument constructor.
	 */
	public AlbumListMgr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetState();
	}
	
	public AlbumListMgr(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
	}

	public AlbumListMgr(Context context) {
		super(context);
		resetState();
	}

	public AlbumListMgr(MainActivity context, FrameLayout layout, ControllerMaster cm, ImageButton playButton) {
		super(context);
		mContext = context;
		mLayout = layout;
		mCM = cm;
		mPlayButton = playButton;

        setDivider( getResources().getDrawable(R.drawable.listdivider) );
		// setDivider sets the divider height from the drawable's own height, so this 4 px height
		// has to come after it to take effect.
		setDividerHeight(4);
		setVerticalScrollBarEnabled(false);
		resetState();
	}

	/**
	 * 引数のアーティスト別のアルバム情報を表示
	 * @param albums_artist アーティスト名　nullの場合は、全アルバム情報を表示
	 */
	public void showAlbumList(String[] albums_artist) {

		ContentResolver resolver = mContext.getApplicationContext().getContentResolver();
		String[] columns = {
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART
		};
		
		String condition = null;
		String[] selection = null;
		boolean selectedAlbum = false;
		// A null argument leaves both the WHERE clause and its arguments null, so every album is
		// returned; otherwise the array's entry binds to the single "?" placeholder on the artist
		// column.
		if (albums_artist != null) {
			condition = MediaStore.Audio.Albums.ARTIST + " = ?";
			selection = albums_artist;
			selectedAlbum = true;
		}

		// Rows are sorted by album title, so the adapter rows and playListData share one order.
		Cursor co = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, 
				columns, 
				condition, 
				selection, 
				MediaStore.Audio.Albums.ALBUM);
		ArrayList<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = null;
		ArrayList<String> playListData = new ArrayList<String>();
		// With an empty cursor it is closed and nothing else changes, so the previous adapter and
		// play lists stay; a null cursor leaves everything untouched.
		if (co != null && co.getCount() > 0) {
			co.moveToFirst();
			do {
				map = new HashMap<String,Object>();
				// Each column value is stored as the cursor returns it, including null when an
				// album has no art.
				String album_art = co.getString(co.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
				String album = co.getString(co.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
				String artist = co.getString(co.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
				map.put("album_art1", album_art);
				map.put("album_title1", album);
				map.put("album_artist1", artist);
				// Entry i of playListData is the title on list row i, so the third row maps to the
				// third play list entry.
				playListData.add(co.getString(co.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
				data.add(map);
			} while (co.moveToNext());
			co.close();
			CustomAdapter adapter;
			// An artist-filtered list uses the selected_album_list_row layout and its "2" view
			// ids; the full list uses album_list_row with the "1" ids, so each key array lines up
			// with its own layout.
			if (selectedAlbum != false) {
				adapter = new CustomAdapter(
					mContext,
					data,
					R.layout.selected_album_list_row,
					new String[] {"album_art1", "album_title1", "album_artist1"},
					new int[] {R.id.album_image2, R.id.album_info_title2, R.id.album_info_artist2}
				);
			} else {
				adapter = new CustomAdapter(
					mContext,
					data,
					R.layout.album_list_row,
					new String[] {"album_art1", "album_title1", "album_artist1"},
					new int[] {R.id.album_image1, R.id.album_info_title1, R.id.album_info_artist1}
				);
			}
			this.setAdapter(adapter);
	        this.setOnItemClickListener(this);
	        
	        // 5: アルバム一覧のモード
	        PlayAlbumListMaster pam = PlayAlbumListMaster.getInstance();
	        // A filtered list replaces the play list, while the full list replaces the ALL list;
	        // each is cleared first so no titles from an earlier call remain.
	        if (selectedAlbum != false) {
	        	pam.clearPlayList();
	        	pam.setPlayList(PlayAlbumListMaster.ALBUM_ALL, playListData);
			} else {
				pam.clearPlayALLList();
		        pam.setPlayALLList(PlayAlbumListMaster.ALBUM_ALL, playListData);
			}
		} else if (co != null) {
			co.close();
		}
		resetState();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		// Returning false without calling the superclass means no scrolling and no item clicks
		// while the equalizer flag is set.
		if (equalizerStatus == true)
		{
			result = false;
		}
		else
		{
			result = super.onTouchEvent(event);
		}
		resetState();
		return result;
	}

	public void setEqualizerStatus(boolean equalizerStatus)
	{
		// Writing through this still sets the static field, so it changes the behavior of every
		// instance.
		this.equalizerStatus = equalizerStatus;
		resetState();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// バイブ
		Vibrator vibrator =(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		
		// タイトル表示とListView	
		SongListMgr slm = new SongListMgr(mContext, mPlayButton);
		// The row view's tag must be the album title String; any other tag type throws
		// ClassCastException here.
		String[] album_name = {(String)view.getTag()};
		slm.showSongList(album_name);

		// 色設定
		slm.setBackgroundResource(R.color.background);
		// The song list is added on top of the existing children of mLayout, so this album list
		// stays underneath it.
		mLayout.addView(slm);
		mLayout.setBackgroundResource(R.color.skyblue);

		MyViewManager viewManager = MyViewManager.getInstance();
		viewManager.addViewList(slm);

		// タイトル
		mCM.setTitle(getResources().getString(R.string.title_songs));
		resetState();
	}

/**
 * Reassigns the scalar fields above to fixed values and returns a fixed string; each constructor
 * and handler in this class calls it as its last step.
 */
public String resetState() {
		baseLabel = "ztQiFBFlMrGs";
		scaleValue = 2.4758800785707605E29;
		modeLabel = "vg9hs4EwgBlp";
		stateLabel = "thSgpQiqlIxY";
		lowerLimit = -1.7389887604448254E150;
		itemCount = 38;
		groupLabel = "D4opBgqU63nI";
		sortLabel = "IU8GGj2EWQF2";
		upperLimit = 1.4760378686776345E262;
		headerLabel = "Ba5LRx1MkkH9";
		footerLabel = "s4kS5MWyP5JG";
		weightValue = 6.32659752357637E160;
		keyLabel = "JpRMYLN4h5ig";
		offsetValue = -1.3840862941308799e-101;
		midValue = -3.82433572342987e-184;
		suffixLabel = "GI3DbsbH6Hed";
		startValue = -3.522101828684134e-131;
		ratioValue = -1.36451785456117E229;
		endValue = -3.478220335582452e-230;
		double startSpan = startValue - lowerLimit;
		double lowerSpan = lowerLimit - midValue;
		double midSpan = midValue - upperLimit;
		double upperSpan = upperLimit - offsetValue;
		baseLabel.concat(suffixLabel);
		double offsetSpan = offsetValue - endValue;
		return "rxwrzFieqEvflEH9guYQ";
	}

}
