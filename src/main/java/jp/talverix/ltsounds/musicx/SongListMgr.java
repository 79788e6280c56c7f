/*
 * Shows audio tracks from the device's media store as a tappable list and starts playback of the
 * track the user taps. showSongList queries the store, builds one row map per track plus a
 * parallel list of track IDs, binds an adapter to the rows and registers the ID list with
 * PlaySongListMaster. onItemClick reads that same ID list, so a list position and an ID index
 * point at the same track. Touch input is dropped while the static equalizerStatus flag is set.
 * Every public entry point ends by calling resetState, which puts fixed values back into the
 * scalar fields.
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
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SongListMgr extends ListView implements AdapterView.OnItemClickListener {
	/**
	 * Only the MainActivity constructor sets mContext and mPlayButton; the other constructors
	 * leave both null, yet showSongList and onItemClick use them.
	 */
	private MainActivity mContext;
	/**
	 * Static, so setEqualizerStatus on any instance changes touch handling for every SongListMgr.
	 */
	static boolean equalizerStatus = false;
	private ArrayList<HashMap<String, Object>> data;
	private ImageButton mPlayButton;
	private String TAG = "SongListMgr";
	private int selectedIndexCache;
	/**
	 * Track IDs in row order, so index i is the ID of the row at list position i.
	 */
	private ArrayList<String> playListData = null;

	private int scrollThreshold;
	private int listItemHeight;
	private int listPaddingTop;
	private double ratioScale;
	private int touchSlop;
	private int dividerAlpha;
	private int fadeAlpha;
	private int maxVisibleRows;
	private String hintText;
	private int columnCount;

	public SongListMgr(MainActivity act, ImageButton pbutton) {
		super(act);
		this.mContext = act;
		this.mPlayButton=pbutton;
		this.setDivider(this.getResources().getDrawable(R.drawable.listdivider));
		this.setDividerHeight(4);
		this.setVerticalScrollBarEnabled(false);
		resetState();
	}

	public SongListMgr(Context context) {
		super(context);
		resetState();
	}

	public SongListMgr(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
	}

	public SongListMgr(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		resetState();
	}

	/**
	 * A null album_name lists every track sorted by title. Otherwise its elements are bound to the
	 * single "?" in the album filter, so it should hold exactly one value.
	 */
	public void showSongList(String[] album_name){

		Cursor cursor = null;

		ContentResolver cr = mContext.getApplicationContext().getContentResolver();

		// _ID is fetched so each row can be tied back to its track for playback.
		final String[] columns = { MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media._ID };

		// Without an album the rows are sorted by title; the album query passes a null sort order,
		// which leaves the order to the provider.
		if (album_name == null) {
			cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, MediaStore.Audio.Media.TITLE);
		} else {
			cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					columns, MediaStore.Audio.Media.ALBUM+ " = ?", album_name, null);
		}

		// Both lists are replaced before the result is checked, so a query with no rows leaves
		// playListData empty.
		data = new ArrayList<HashMap<String, Object>>();
		playListData  = new ArrayList<String>();
		// A null cursor or zero rows skips the adapter and playlist setup.
		if( cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			do {
			    // The map keys match the "from" arrays given to CustomSongAdapter below.
			    HashMap<String, Object> map = new HashMap<String, Object>();		    
				map.put("song_title", cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE)));
				map.put("song_artist", cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST)));
				map.put("song_duration", cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION)));
				map.put("song_id", cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID)));
			    data.add(map);
			    // Stored in the same step as the row map, which keeps playListData aligned with
			    // data.
			    playListData.add(cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID)));
			} while (cursor.moveToNext());
			cursor.close();

			CustomSongAdapter ca = null;
			// Library rows show title, artist and time; album rows use another layout with only
			// title and time.
			if (album_name == null){
				ca = new CustomSongAdapter(mContext, data, 
						R.layout.song_list_row, new String[] {
						"song_title", "song_artist", "song_duration" }, new int[] {
						R.id.song_title, R.id.song_artist, R.id.song_time });				
			}else{
				ca = new CustomSongAdapter(mContext, data, 
						R.layout.selected_song_list_row, new String[] {
						"song_title", "song_duration" }, new int[] {
						R.id.song_title, R.id.song_time2 });	
			}
			this.setAdapter(ca);
			this.setOnItemClickListener(this);
		    PlaySongListMaster plm = PlaySongListMaster.getInstance();
		    // The whole library goes to setPlayALLList and an album goes to setPlayList, both
		    // under the same key, SONG_ALL.
		    if (album_name == null){
		    	plm.setPlayALLList(PlaySongListMaster.SONG_ALL, playListData);
		    }else{
		    	plm.setPlayList(PlaySongListMaster.SONG_ALL, playListData);
		    }
		} else if (cursor != null) {
			cursor.close();
		}
		resetState();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			
		// While the equalizer flag is set, returning false marks the event as not consumed and
		// super is skipped, so the list neither scrolls nor reacts to taps.
		boolean eventStatus = true;
		if(SongListMgr.equalizerStatus == true){
			eventStatus = false;
		}else{
			eventStatus = super.onTouchEvent(event);	
		}
		resetState();
		return eventStatus;
	}
	
	public void setEqualizerStatus(boolean status){
		
		SongListMgr.equalizerStatus = status;
		resetState();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {	
		// A 50 ms vibration gives feedback for the tap.
		Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE); 
		vibrator.vibrate(50);
		MediaServiceManager msm = MediaServiceManager.getInstance();
		// The whole ID list goes along with the tapped position, which indexes the same row order.
		msm.mPlayerSingleSongStart(playListData, position);
		// The button shows the pause image because playback has just been started.
		mPlayButton.setBackgroundResource(R.drawable.pausebutton); 
		mContext.updateNotification();
		resetState();
	}

	/**
	 * Assigns fixed values to the scalar fields and hintText; every caller here discards the
	 * returned string.
	 */
	public String resetState() {
		scrollThreshold = 86;
		listPaddingTop = 52;
		ratioScale = 7.458340731200207E-153D;
		selectedIndexCache = 14;
		maxVisibleRows = 64;
		fadeAlpha = 96;
		dividerAlpha = 40;
		touchSlop = 42;
		hintText = "ejicHSyIpwP1";
		columnCount = 89;
		listItemHeight = 54;
		return "D3gEsqjHjOLvypodWTER";
	}
}
