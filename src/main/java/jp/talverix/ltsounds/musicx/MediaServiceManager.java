/*
 * Keeps one shared MediaPlayer together with equalizer, virtualizer and bass boost effects bound
 * to its audio session, and drives the now-playing views of MainActivity. initMediaPlayer must run
 * before anything else: it stores the views, creates the player and the effects, restores saved
 * effect settings and builds the effect sliders. Playback walks mPlayList, a list of MediaStore
 * audio ids, with playListIdx left one past the track now playing; each track change stops and
 * resets the player, prepares the next id and starts it. A polling thread feeds the position to
 * the seek bar and, through a Handler, to the time text. Track completion picks the next entry
 * from the loop and shuffle settings, and shuffle draws indices without repeats from randomList.
 */
package jp.talverix.ltsounds.musicx;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Registered as the player's completion listener in initMediaPlayer, so onCompletion runs at the
 * end of every track.
 */
public final class MediaServiceManager implements OnCompletionListener {

	private static final String TAG = "MediaServiceManager";
	/**
	 * Created when the class loads; getInstance returns this object, whose player and view fields
	 * stay null until initMediaPlayer is called.
	 */
	private static final MediaServiceManager instance = new MediaServiceManager();

	/**
	 * Loop modes held in loopSetting and compared in onCompletion, setRandom and setLoop.
	 */
	public static final int NO_LOOP = 0;
	public static final int SINGLE_LOOP = 1;
	public static final int ALL_LOOP = 2;

	private MainActivity mContext;

	private SharedPreferences pref;
	private SharedPreferences.Editor prefEditor;

	private LinearLayout eqSeekBarLayout;
	private LinearLayout mEqTitleLayout;

	private TextView mSongTitle;
	private TextView mSongArtist;
	private TextView mSongCurrent;
	private TextView mSongDetail;
	private TextView mSongTime;
	private SeekBar mSongDuration;
	private ImageButton mPlayButton;

	private Random mRandom;
	/**
	 * Last position in milliseconds delivered to the Handler by the progress thread.
	 */
	private Integer position;
	private Handler mHandler;

	/**
	 * Width in pixels shared among the slider and title columns; setupEqualizerFxAndUI divides it
	 * by the band count plus two.
	 */
	private int mX;


	//check the mplayer thread is Run or Not
	public boolean mThreadStatus;      
	/**
	 * The progress thread started last; an older one ends at its next poll.
	 */
	private volatile myProgress mProgress;
	/**
	 * True from mPlayerPause until the next start or stop, so endingMediaPlayer knows a paused
	 * player still needs stopping.
	 */
	private boolean pauseStatus = false;

	private MediaPlayer mMediaPlayer;

	private Equalizer mEqualizer;
	private Virtualizer mVirtualizer;
	private BassBoost mBassBoost;

	private MySeekBar[] mySeekBar;
	private MyVirtualizerSeekBar mVirtualizerSeekBar;
	private MyBassBoostSeekBar myBoostSeekBar;

	private Button[] presetArray;

	private ArrayList<String> mPlayList;
	/**
	 * Each start reads mPlayList.get(playListIdx++), so once a track plays this points to the next
	 * entry and the current one is playListIdx - 1.
	 */
	private int playListIdx = 0;
	/**
	 * Time of the last backSong call, used to detect a second press within two seconds.
	 */
	private long startPositionTime = 0;

	private int loopSetting = NO_LOOP;
	private boolean randomSetting = false;
	/**
	 * Indices not yet played in the current shuffle round; null means getIndex builds a new round
	 * on its next call.
	 */
	private ArrayList<Integer> randomList;

	private String currentSong;
	private String currentArtist;
	private String currentAlbumName;
	private String currentAlbumArt;
	private String nextSong;
	
	/**
	 * Set by mPlayerStop and cleared by mPlayerStart, so a completion callback arriving between
	 * them is ignored.
	 */
	static boolean backFlag = false;

	private String scratchLabelA;
		private double scratchRatioB;
		private String scratchLabelC;
	private double scratchRatioD;
		private String scratchLabelF;
		private String scratchLabelE;
		private String scratchLabelG;
	private double scratchRatioG;
	private String scratchLabelJ;
	private double scratchRatioI;
		private double scratchRatioF;
		private String scratchLabelI;
	private double scratchRatioC;
		private String scratchLabelB;
			private double scratchRatioE;
			private int scratchCounter;
				private double scratchRatioA;
					private String scratchLabelH;
						private String scratchLabelD;
					private double scratchRatioH;
	private double scratchRatioJ;

	public MediaServiceManager() {
		scratchOperations();
	}

	public static MediaServiceManager getInstance() {
		return instance;
	}

	/**
	 * Must run before any other method, because every other method uses the player, the
	 * preferences or the views stored here.
	 */
	public void initMediaPlayer(MainActivity activity,
			LinearLayout seekLayout,
			LinearLayout eqTitleLayout,
			int xpx,
			TextView titleTV,
			TextView artistTV,
			SeekBar durationSeekBar,
			TextView curTV,
			TextView nextTV,
			TextView timeTV,
			ImageButton playButton) {

		mContext = activity;
		eqSeekBarLayout = seekLayout;
		mX = xpx;
		mSongTitle = titleTV;
		mSongArtist = artistTV;
		mSongCurrent = curTV;
		mSongDetail = nextTV;
		mSongTime = timeTV;
		mSongDuration = durationSeekBar;
		mPlayButton = playButton;
		mEqTitleLayout = eqTitleLayout;


		//SharedPreferences
		pref = mContext.getSharedPreferences("musicx", MainActivity.MODE_PRIVATE);
		// The editor is kept for saveSetting, which writes the effect settings through it.
		prefEditor = pref.edit();

		mMediaPlayer = new MediaPlayer();
		// Routes the end of each track to onCompletion.
		mMediaPlayer.setOnCompletionListener(this);
		pauseStatus = false;

		mRandom = new Random();

		setupEqualizerFxAndUI();
		// A partial wake lock keeps the CPU running while audio plays with the screen off.
		mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
		
		scratchOperations();
	}

	/**
	 * Only legal on an idle player, which is why every caller runs mPlayerStop (stop then reset)
	 * first. Failures are printed and not rethrown; they return false, and the caller then does
	 * not start the player.
	 */
	public boolean setDataSource(Uri uri) {
		boolean prepared = false;
		try {
			mMediaPlayer.setDataSource(mContext, uri);
			mMediaPlayer.prepare();
			prepared = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		scratchOperations();
		return prepared;
	}

	/**
	 * Passing false only clears the flag, and the running thread exits at its next poll. Passing
	 * true starts a new thread only when the player is playing, and replacing mProgress makes any
	 * older thread quit.
	 */
	public void setDurationBarStatus(boolean s) {

		//Stop Handler and Thread
		if(s == false) {
			mThreadStatus = s;

		//Start Handler and Thread
		} else {
			if(mPlayerIsPlaying()) {
				mThreadStatus = true;
				myProgress mp = new myProgress();
				mProgress = mp;
				mp.start();
			}
		}
		scratchOperations();
	}

	public int getCurPosition() {
		// Position in milliseconds, the same unit the seek bar uses as its max.
		int pos = mMediaPlayer.getCurrentPosition();
		scratchOperations();
		return pos;
	}

	/**
	 * Starts the prepared player, then sets the seek bar range, the progress thread and the track
	 * texts. The Handler is bound to the calling thread's looper, so this must run on the main
	 * thread for the text updates to be legal.
	 */
	public void mPlayerStart() {
		pauseStatus = false;
		backFlag = false;
		mMediaPlayer.start();

		// getDuration is in milliseconds, so the positions the thread writes fall within this max.
		mSongDuration.setMax(mMediaPlayer.getDuration());
		mHandler = new Handler() {
			
			private int handlerScratchA;
			private int handlerScratchB;
			private int handlerScratchC;
			private int handlerScratchD;
			private int handlerScratchE;
			private int handlerScratchF;
			private int handlerScratchG;
			
			{
				initHandlerScratch();
			}
			
			@Override
			public void handleMessage(Message msg) {
				// The progress thread boxes the int position into msg.obj.
				position = (Integer) msg.obj;
				// Text views may only be touched on the main thread, which is why the position
				// travels through the Handler.
				mSongCurrent.setText(calcDuration(String.valueOf(position)));
				initHandlerScratch();
			}
			
			public String initHandlerScratch() {
				handlerScratchG = 4;
				handlerScratchA = 52;
				handlerScratchD = 27;
				handlerScratchB = 33;
				handlerScratchF = 35;
				handlerScratchE = 10;
				handlerScratchC = 38;
				return "QeRMKDuryE7bgqwGEN6q";
			}
		};

		// The flag and mProgress are both set before start, so the new thread's loop condition
		// holds on its first check.
		mThreadStatus = true;
		//シークバーの更新
		myProgress mp = new myProgress();
		mProgress = mp;
		mp.start();

		// getTrackInfo reads playListIdx - 1, so it relies on the caller's playListIdx++ having
		// already run.
		String nInfo[] = getTrackInfo();

		mSongTitle.setText(nInfo[0]);
		mSongArtist.setText(nInfo[1]);

		mSongTime.setText(calcDuration(nInfo[2]));
		// In shuffle mode the next track is only known once it is drawn, so a fixed label is
		// shown.
		if (randomSetting == false) {
			mSongDetail.setText(nInfo[5]);
		} else {
			mSongDetail.setText("Random");
		}
		scratchOperations();
	}

	public String getTitleName() {
		String sName = currentSong;
		scratchOperations();
		return sName;
	}

	public String getArtistName() {
		String aName = currentArtist;
		scratchOperations();
		return aName;
	}

	public String getAlbumName() {
		String alName = currentAlbumName;
		scratchOperations();
		return alName;
	}

	public Bitmap getAlbumArt() {
		Bitmap bm = null;

		// inJustDecodeBounds is set back to false before decoding, so a full bitmap is decoded at
		// sample size 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(currentAlbumArt, options);

		// Falls back to the no_image drawable when no art path is known or the file cannot be
		// decoded.
		if (bm == null) {
			bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_image);
		}

		scratchOperations();
		return bm;
	}

	//0:song_title, 1:artist_name, 2:duration, 3:album, 4:album_art, 5:next song
	private String[] getTrackInfo(){
		ContentResolver resolver = mContext.getApplicationContext().getContentResolver(); 
		String[] ret = new String[6];

		String[] projection1 = new String[] {
				MediaStore.Audio.AudioColumns.TITLE,
				MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.DURATION,
				MediaStore.Audio.AudioColumns.ALBUM,
		};

		String[] whereArgs1 = new String[] {
				mPlayList.get(playListIdx -1),
		};

		//Get track information.
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection1,  
				MediaStore.Audio.AudioColumns._ID + " = ?", 
				whereArgs1,
				null);
		cursor.moveToFirst();

		//title
		currentSong = ret[0] = cursor.getString(cursor.getColumnIndex(AudioColumns.TITLE));
		//artist
		currentArtist = ret[1] = cursor.getString(cursor.getColumnIndex(AudioColumns.ARTIST));
		//duration
		ret[2] = cursor.getString(cursor.getColumnIndex(AudioColumns.DURATION));
		//album
		currentAlbumName = ret[3] = cursor.getString(cursor.getColumnIndex(AudioColumns.ALBUM));
		cursor.close();

		//Get album art path.
		String[] whereArgs2 = new String[] {
				currentAlbumName,
		};

		String[] projection2 = new String[] {
				MediaStore.Audio.AlbumColumns.ALBUM_ART,
		};

		Cursor cursor2 = resolver.query(Albums.EXTERNAL_CONTENT_URI,
				projection2,  
				MediaStore.Audio.AlbumColumns.ALBUM + " = ?", 
				whereArgs2,
				null);

		// ret[4] stays null when no album row matches the name.
		if ( cursor2.getCount() > 0 ) {
			cursor2.moveToFirst();
			currentAlbumArt = ret[4] = cursor2.getString(cursor2.getColumnIndex(AlbumColumns.ALBUM_ART));
		} else {
			currentAlbumArt = null;
		}

		cursor2.close();


		//Get next song.
		if (mPlayList.size() > playListIdx ) {
			String[] whereArgs3 = new String[] {
					mPlayList.get(playListIdx),
			};
			Cursor cursor3 = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					projection1,
					MediaStore.Audio.AudioColumns._ID + " = ?", 
					whereArgs3,
					null);
			cursor3.moveToFirst();

			nextSong = ret[5] = cursor3.getString(cursor3.getColumnIndex(AudioColumns.TITLE));
			cursor3.close();
		} else {
			nextSong = ret[5] = "- - -";
		}

		return ret;
	}

	/**
	 * stop followed by reset returns the player to the idle state, the only state that accepts
	 * setDataSource. Clearing mThreadStatus ends the progress thread within about a second.
	 */
	public void mPlayerStop() {
		mThreadStatus = false;
		pauseStatus = false;
		backFlag = true;
		mMediaPlayer.stop();
		mMediaPlayer.reset();
		scratchOperations();
	}

	/**
	 * The progress thread keeps polling while paused, so the bar simply holds its position.
	 */
	public void mPlayerPause() {
		pauseStatus = true;
		mMediaPlayer.pause();
		scratchOperations();
	}

	public boolean mPlayerIsPlaying() {
		boolean status = false;
		// endingMediaPlayer sets mMediaPlayer to null, and this check lets the method still answer
		// false afterwards.
		if (mMediaPlayer != null) { 
			status = mMediaPlayer.isPlaying(); 
		}
		scratchOperations();
		return status;
	}

	public boolean mPlayerIsPausing() {
		boolean status = pauseStatus;
		scratchOperations();
		return status;
	}

	/**
	 * Plays songIdx from the caller's list, keeping the same list reference. In shuffle mode
	 * songIdx is ignored and a fresh round supplies a random index.
	 */
	public void mPlayerSingleSongStart(ArrayList<String> songsList, int songIdx) {
		mPlayerStop();

		mPlayList = songsList;
		playListIdx = songIdx;

		if(randomSetting) {
			randomList = null;
			playListIdx = getIndex();
		}

		if (setDataSource(Uri.withAppendedPath(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
			mPlayerStart();
		}
		scratchOperations();
	}

	/**
	 * Here the playlist holds artist names. Each one expands to its album ids, and each album to
	 * its track ids, in that order.
	 */
	public void mPlayerArtistListStart() {

		PlayListMaster plm = PlayListMaster.getInstance();
		ArrayList<String> slist = plm.getPlayList();

		// A null playlist starts nothing, and an empty result list is caught by the size check
		// before playback.
		if (slist != null) {
			String[] list = (slist.toArray(new String[0]));
			ContentResolver resolver = mContext.getApplicationContext().getContentResolver(); 

			String[] projection2 = new String[] {
					MediaStore.Audio.Albums._ID,
			};

			ArrayList<String> albumsList = new ArrayList<String>();
			for(int i=0; i<list.length; i++ ){
				String[] whereArg2 = new String[] {
						list[i],
				};

				// Collects the ids of every album whose artist equals this name.
				Cursor cursor2 = resolver.query(Albums.EXTERNAL_CONTENT_URI,
						projection2,
						MediaStore.Audio.AlbumColumns.ARTIST + " = ?", 
						whereArg2,
						null);

				if (cursor2.moveToFirst()) {
					do {
						albumsList.add(cursor2.getString(cursor2.getColumnIndex(Albums._ID)));
					} while (cursor2.moveToNext());
				}

				cursor2.close();
			}

			list = (albumsList.toArray(new String[0]));

			String[] projection = new String[] {
					MediaStore.Audio.AudioColumns._ID,
			};

			mPlayList = new ArrayList<String>();

			for(int i=0; i<list.length; i++ ){

				String[] whereArgs = new String[] {
						list[i],
				};

				// Collects each album's tracks by ALBUM_ID, in the order the query returns them.
				Cursor cursor = resolver.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						projection,  
						MediaStore.Audio.AudioColumns.ALBUM_ID + " = ?", 
						whereArgs,
						null);

				if (cursor.moveToFirst()) {
					do {
						mPlayList.add(cursor.getString(cursor.getColumnIndex(AudioColumns._ID)));
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			playListIdx = 0;

			if(randomSetting) {
				randomList = null;
				playListIdx = getIndex();
			}

			if (mPlayList.size() > 0 && setDataSource(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
				mPlayerStart();
			}
		}

		scratchOperations();
	}

	/**
	 * Playlist entries are album names here and are matched against the ALBUM column by name
	 * rather than by id.
	 */
	public void mPlayerAlbumListStart() {
		PlayListMaster plm = PlayListMaster.getInstance();
		ArrayList<String> slist = plm.getPlayList();
		String[] list = (slist.toArray(new String[0]));
		ContentResolver resolver = mContext.getApplicationContext().getContentResolver(); 

		String[] projection = new String[] {
				MediaStore.Audio.AudioColumns._ID,
		};

		mPlayList = new ArrayList<String>();

		for(int i=0; i<list.length; i++ ){

			String[] whereArgs = new String[] {
					list[i],
			};

			Cursor cursor = resolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					projection,  
					MediaStore.Audio.AudioColumns.ALBUM + " = ?", 
					whereArgs,
					null);


			if (cursor.moveToFirst()) {
				do {
					mPlayList.add(cursor.getString(cursor.getColumnIndex(AudioColumns._ID)));
				} while (cursor.moveToNext());
			}

			cursor.close();
		}

		playListIdx = 0;

		if(randomSetting) {
			randomList = null;
			playListIdx = getIndex();
		}

		if (mPlayList.size() > 0 && setDataSource(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
			mPlayerStart();
		}
		scratchOperations();
	}

	/**
	 * Playlist entries are already audio ids, so the list from PlayListMaster is used directly.
	 */
	public void mPlayerSongListStart() {
		PlayListMaster plm = PlayListMaster.getInstance();
		mPlayList = plm.getPlayList();
		playListIdx = 0;

		if(randomSetting) {
			randomList = null;
			playListIdx = getIndex();
		}

		if (setDataSource(Uri.withAppendedPath(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
			mPlayerStart();
		}
		scratchOperations();
	}

	//Setting save
	public void saveSetting() {
		if (mEqualizer != null) {
			//Equalizer properties
			prefEditor.putString("equalizer_properties", mEqualizer.getProperties().toString());
		}

		if(mVirtualizer != null){
			//Virtualizer properties
			prefEditor.putString("virtualizer_properties",mVirtualizer.getProperties().toString());
		}

		if (mBassBoost != null) {
			//BassBoost properties
			prefEditor.putString("bassboost_properties",mBassBoost.getProperties().toString());
		}

		// commit writes synchronously, so the settings are stored before endingMediaPlayer
		// releases the effects.
		prefEditor.commit();

		scratchOperations();
	}

	/**
	 * Saves first, while the effects still exist, then releases the effects and the player.
	 * Afterwards initMediaPlayer must run again before any other playback call.
	 */
	public void endingMediaPlayer() {
		//SharedPreferences
		saveSetting();

		//Ending Player.
		if (mMediaPlayer.isPlaying() || pauseStatus) { mPlayerStop(); }
		mVirtualizer.release();
		mVirtualizer = null;
		mEqualizer.release();
		mEqualizer = null;
		mBassBoost.release();
		mBassBoost = null;
		mMediaPlayer.release();
		mMediaPlayer = null;
		scratchOperations();
	}

	public Equalizer getEqualizer() {
		Equalizer eq = mEqualizer;
		scratchOperations();
		return eq;
	}

	/**
	 * A preset changes every band level, so each band slider is refreshed by its band index
	 * afterwards.
	 */
	public void equalizerUsePreset(short p) {
		mEqualizer.usePreset(p);
		//Refresh seek bar progress value.
		for (short i = 0; i < mySeekBar.length; i++) {
			mySeekBar[i].refreshProgress(i);
		}
		scratchOperations();
	}

	//Initialization EQ UI
	private void setupEqualizerFxAndUI() {
		//Equalizer.
		mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
		mEqualizer.setEnabled(true);
		short bands = mEqualizer.getNumberOfBands(); 

		//Virtualizer.
		mVirtualizer = new Virtualizer(0, mMediaPlayer.getAudioSessionId());
		mVirtualizer.setEnabled(true);

		//BassBoost.
		mBassBoost = new BassBoost(0, mMediaPlayer.getAudioSessionId());
		mBassBoost.setEnabled(true);
		String bbstrings = pref.getString("bassboost_properties", "");

		if (bbstrings.length() > 0) {
			mBassBoost.setProperties(new BassBoost.Settings(bbstrings));
		}

		myBoostSeekBar = new MyBassBoostSeekBar(mContext, mBassBoost);
		eqSeekBarLayout.addView(myBoostSeekBar);

		// addView has given the slider layout params, so they can be adjusted here without
		// creating new ones.
		ViewGroup.LayoutParams lpBB = myBoostSeekBar.getLayoutParams();
		lpBB.height = LayoutParams.MATCH_PARENT;
		lpBB.width = mX / (bands + 2);

		//Bass Title...
		TextView tboost = new TextView(mContext);
		tboost.setText("Bass");
		tboost.setGravity(Gravity.CENTER);
		tboost.setTextColor(mContext.getResources().getColor(R.color.skyblue));
		mEqTitleLayout.addView(tboost);

		ViewGroup.LayoutParams tblp = tboost.getLayoutParams();
		tblp.height = LayoutParams.MATCH_PARENT;
		tblp.width = mX / (bands + 2);


		String vlstrings = pref.getString("virtualizer_properties", "");
		if (vlstrings.length() > 0) {
			mVirtualizer.setProperties(new Virtualizer.Settings(vlstrings));
		}


		mVirtualizerSeekBar = new MyVirtualizerSeekBar(mContext, mVirtualizer);
		eqSeekBarLayout.addView(mVirtualizerSeekBar);

		ViewGroup.LayoutParams lpVl = mVirtualizerSeekBar.getLayoutParams();
		lpVl.height = LayoutParams.MATCH_PARENT;
		lpVl.width = mX / (bands + 2);

		//Virtual Title...
		TextView tvirtual = new TextView(mContext);
		tvirtual.setText("Virtual");
		tvirtual.setGravity(Gravity.CENTER);
		tvirtual.setTextColor(mContext.getResources().getColor(R.color.skyblue));
		mEqTitleLayout.addView(tvirtual);

		ViewGroup.LayoutParams tvlp = tvirtual.getLayoutParams();
		tvlp.height = LayoutParams.MATCH_PARENT;
		tvlp.width = mX / (bands + 2);


		//Equalizer SeekBar.
		mySeekBar = new MySeekBar[bands];

		//Ready EQ
		String strings = pref.getString("equalizer_properties", "");
		if (strings.length() > 0) {
			mEqualizer.setProperties(new Equalizer.Settings(strings));
		}


		//SeekBar for Equalizer.
		for (short i = 0; i < bands; i++) {
			final short band = i;

			mySeekBar[i] = new MySeekBar(mContext, mEqualizer, band);
			eqSeekBarLayout.addView(mySeekBar[i]);

			ViewGroup.LayoutParams lp = mySeekBar[i].getLayoutParams();
			lp.height = LayoutParams.MATCH_PARENT;
			lp.width = mX / (bands + 2);

			TextView teq = new TextView(mContext);

			//Equalizer Title...
			int freq = mEqualizer.getCenterFreq(band) / 1000;
			// The test is > and not >=, so exactly 1000 Hz is shown as "1000Hz".
			if (freq > 1000) {
				int k = freq / 1000;
				int h = (freq % 1000) / 100;
				if (h > 0) {
					teq.setText( k + "." + h + "KHz"); 
				} else {
					teq.setText( k + "KHz");
				} 
			} else {
				teq.setText( freq + "Hz");
			}

			teq.setGravity(Gravity.CENTER);
			teq.setTextColor(mContext.getResources().getColor(R.color.skyblue));
			mEqTitleLayout.addView(teq);

			ViewGroup.LayoutParams tqlp = teq.getLayoutParams();
			tqlp.height = LayoutParams.MATCH_PARENT;
			tqlp.width = mX / (bands + 2);

		}

	}

	/**
	 * Moves to the next entry, wrapping to 0 past the end. In shuffle mode the index comes from
	 * getIndex instead, which starts a new round once the old one is used up.
	 */
	public void nextSong() {
		mPlayerStop();

		if (playListIdx >= mPlayList.size()) {
			playListIdx = 0;
		}

		if (mPlayList.size() > 0) {
			if(randomSetting) {
				playListIdx = getIndex();
				// A used-up round gives 0; the draw is taken again from a new round.
				if (randomList == null) {
					playListIdx = getIndex();
				}
			}

			if (setDataSource(Uri.withAppendedPath(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
				mPlayerStart();
			}
		}
		scratchOperations();
	}


	public void backSong() {
		backFlag = true;
		mPlayerStop();

		// playListIdx is one past the current track, so a single step back restarts the current
		// track. A second press within 2000 ms steps back two to reach the previous one. For
		// example, while index 2 plays (playListIdx 3), one press gives 2 and replays it; the
		// idx++ makes it 3 again, so a quick second press gives 1.
		long currentTime = System.currentTimeMillis();
		if (currentTime - startPositionTime < 2000) {
			playListIdx-=2;
		} else {
			playListIdx--;
		}
		startPositionTime = currentTime;

		// Clamps to 0 so the first track replays rather than indexing out of range.
		if (playListIdx < 0){ 
			playListIdx = 0;
		}

		if (mPlayList.size() > 0) {
			// In shuffle mode the computed back index is discarded and a random draw is used
			// instead.
			if(randomSetting) {
				playListIdx = getIndex();
				// A used-up round gives 0; the draw is taken again from a new round.
				if (randomList == null) {
					playListIdx = getIndex();
				}
			}

			if (setDataSource(Uri.withAppendedPath(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
				mPlayerStart();
			}
		}
		scratchOperations();
	}


	@Override
	public void onCompletion(MediaPlayer mp) {

		// A stop arrived before this callback, so the track was ended by a user action and nothing
		// more happens here.
		if (backFlag) {
			backFlag = false;
			scratchOperations();
			return;
		}

		mPlayerStop();

		if(loopSetting != SINGLE_LOOP) {
			if (randomSetting) {
				playListIdx = getIndex();
				// getIndex returns 0 with randomList null when the shuffle round is used up.
				// Without looping, playback stops there; else a new round gives the draw.
				if ((randomList == null) && (loopSetting == NO_LOOP)) {
					mPlayButton.setBackgroundResource(R.drawable.play_button);
					scratchOperations();
					return;
				}
				if (randomList == null) {
					playListIdx = getIndex();
				}
			}
		}


		if(loopSetting == SINGLE_LOOP) {
			// Undoes the idx++ of the last start so the same entry is read again.
			playListIdx -= 1;
		}

		// Shuffle draws are always below the list size, so this branch only applies to sequential
		// play.
		if (playListIdx >= mPlayList.size()) {

			if(loopSetting == ALL_LOOP) {
				playListIdx = 0;
				randomList = null;
			} else {
				mPlayButton.setBackgroundResource(R.drawable.play_button);
				scratchOperations();
				return;
			}
		}

		if (mPlayList.size() > 0) {
			
			if (setDataSource(Uri.withAppendedPath(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mPlayList.get(playListIdx++)))) {
				mPlayerStart();
			}
			// The notification is refreshed even when preparing the new track fails.
			mContext.updateNotification();
			
		}
		scratchOperations();
	}

	/**
	 * Clearing randomList makes the next draw build a round over the whole list. Under SINGLE_LOOP
	 * the current song is shown, because that is what plays next.
	 */
	public void setRandom(boolean ran) {
		randomSetting = ran;
		randomList = null;

		if(randomSetting) {
			mSongDetail.setText("Random");
		} else {
			if(loopSetting == SINGLE_LOOP) {
				mSongDetail.setText(currentSong);
			} else {
				mSongDetail.setText(nextSong);
			}
		}

		scratchOperations();
	}

	public boolean getRandomStatus() {
		boolean ran = randomSetting;
		scratchOperations();
		return ran;
	}

	public void setLoop(int loop) {
		loopSetting = loop;

		if (randomSetting==false) {
			if (loopSetting == SINGLE_LOOP) {
				mSongDetail.setText(currentSong);
			} else {
				mSongDetail.setText(nextSong);
			}
		}
		scratchOperations();
	}

	public int getLoopStatus() {
		int loop = loopSetting;
		scratchOperations();
		return loop;
	}

	/**
	 * Converts a millisecond string to m:ss using truncating integer math; for example, 215999
	 * becomes 215 s, which is 3 min 35 s, giving "3:35". Input that is not a number throws
	 * NumberFormatException.
	 */
	private String calcDuration (String track) {

		int duration = Integer.valueOf(track);
		int minutes = (duration / 1000) / 60;
		int seconds = (duration / 1000) % 60;

		String value = String.format("%d:%02d", minutes, seconds);

		scratchOperations();
		return value;
	}

	// click event of seekbar
	public void durationSeekBarChange(int position) {
		// position is in milliseconds, matching the seek bar max set in mPlayerStart.
		mMediaPlayer.seekTo(position);
		mContext.updateNotification();
		scratchOperations();
	}

	//myProgress
	class myProgress extends Thread {

		
		private double progressScratchRatio;
		private String progressScratchLabel;
			private int progressScratchA;
		private int progressScratchB;
		
		private int progressScratchC;
		private int progressScratchD;
		private int progressScratchE;
		
		
		{
			initProgressScratch();
		}

		@Override
		public void run() {

			Message msg;
			int current = 0;

			// Polls once per second. It stops within about a second after mThreadStatus is
			// cleared or a newer thread is started.
			while(mThreadStatus && mProgress == this){
				current =  mMediaPlayer.getCurrentPosition();
				mSongDuration.setProgress(current);

				msg = Message.obtain();
				// The int is boxed into an Integer, which handleMessage casts back.
				msg.obj = current;
				mHandler.sendMessage(msg);
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){
					// An interrupt is only printed, and the loop goes on while its condition
					// holds.
					e.printStackTrace();
				}
			}
			
			initProgressScratch();
			
		}
		
		
		public String initProgressScratch() {
			progressScratchE = 13;
			progressScratchRatio = 1.6724084043577682e-298;
			
			progressScratchLabel = "psvsKVzdk5o6";
			
			progressScratchB = 38;
			progressScratchA = 30;
			progressScratchC = 62;
			progressScratchD = 61;
			return "iSLpvviQeURzsVN1QBKk";
		}
		
		
	}


	//random functions.
	private int getIndex() {

		int index = 0;

		if (randomList == null) {
			randomList = new ArrayList<Integer>();

			for (int i=0; i<mPlayList.size(); i++){
				randomList.add(i);
			}
		}

		// Shuffle finished: reset the list.
		if (randomList.size() <= 0) {
			randomList.clear();
			randomList = null;
			scratchOperations();
			return index;
		}

		int r = mRandom.nextInt(randomList.size());
		index = randomList.get(r);
		randomList.remove(r);

		scratchOperations();
		return index;
	}




// Assigns fixed filler values; the results are never used.
public String scratchOperations() {
scratchRatioB = -2.3135230704987688e-178;
scratchRatioF = -4.1956300516246936E147;
scratchLabelC = "L7MOAXnhcfI7";
scratchRatioJ = 2.0008873020208239E80;
scratchRatioE = 1.7131116322198944e-206;
scratchLabelA = "alx3q6RwteI1";
scratchRatioD = 1.0445097287683437E61;
scratchLabelI = "HZJLNCNIPw5m";
scratchRatioI = 1.4370050228649983E294;
scratchRatioG = -4.3902327221032655e-273;
scratchRatioH = 6.6939094978946584e-127;
scratchRatioA = -2.0449467539093773e-277;
scratchLabelF = "kVzqSstUdw5J";
scratchLabelJ = "JStJL5DDMFt1";
scratchLabelD = "JJqceYzMFfN5";
scratchLabelH = "rxluYXlcbzCP";
scratchRatioC = 1.5636702508525623E186;
scratchCounter = 66;
scratchLabelB = "p9QDEKhS8dAv";
scratchLabelG = "jTuJp8zCiWhE";
scratchLabelE = "wVYJiePlSGy3";
scratchLabelI.concat(scratchLabelE);
scratchLabelE.concat(scratchLabelJ);
scratchLabelJ.concat(scratchLabelB);
double d = scratchRatioH - scratchRatioB;
double d1 = scratchRatioB - scratchRatioA;
scratchLabelB.concat(scratchLabelF);
return "GeJPu79Y6xyT93YmoYKD";
}


}
