/*
 * Builds the main screen: a horizontally scrolled ControllerMaster holds the artist, album and
 * song lists side by side, each one display width wide, inside a content frame where further lists
 * can be stacked above it and are tracked by MyViewManager. Playback runs through the
 * MediaServiceManager instance, which the play, next, back, loop and shuffle buttons, the seek
 * bar, the equalizer presets and relayed media-button broadcasts all drive. playOrPause picks what
 * to start from whatever view is on top of the content frame, falling back to the pager's current
 * page. Starting or stepping a track refreshes the now-playing notification, which onDestroy
 * cancels together with the receivers and the player.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Main screen: a pager over the artist, album and song lists, lists stacked over it by taps, and
 * the player with its equalizer panel and now-playing notification.
 */
public class MainActivity extends Activity {

	/**
	 * Used by both notify and cancel, so each update replaces the one notification and onDestroy
	 * removes it.
	 */
	private static final int NOTIFICATION_ID = 1;
	/**
	 * The action that myReceiver relays the media buttons with.
	 */
	private static final String LOCK_SCREEN_COMMAND = "lock_screen_command_music_x";

	/**
	 * Screen width in pixels: the width of each pager page, and the divisor currentPage uses to
	 * turn a scroll offset into a page index.
	 */
	private int mDisplayWidth;
	private FrameLayout mContentLayout;
	private ControllerMaster mCM;
	private ArtistListMgr mArtistList;
	private AlbumListMgr mAlbumList;
	private SongListMgr mSongList;
	private ImageButton mPlayButton;
	private Button mLoopButton;
	private Button mShuffleButton;
	private LinearLayout mEqPanel;
	private MediaServiceManager msm;
	private ComponentName mMediaButtonReceiver;

	/**
	 * Maps the relayed commands onto the same methods the on-screen buttons call; any other
	 * command is ignored.
	 */
	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String command = intent.getStringExtra("command");
			if ("KEYCODE_MEDIA_PLAY_PAUSE".equals(command)) {
				playOrPause();
			} else if ("KEYCODE_MEDIA_PLAY".equals(command)) {
				// PLAY must not toggle: playOrPause would pause a playing track, so it is only
				// called when nothing plays.
				if (!msm.mPlayerIsPlaying()) {
					playOrPause();
				}
			} else if ("KEYCODE_MEDIA_NEXT".equals(command)) {
				nextOrBack(true);
			} else if ("KEYCODE_MEDIA_PREVIOUS".equals(command)) {
				nextOrBack(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mDisplayWidth = metrics.widthPixels;

		// The view manager outlives the screen; a new screen starts with nothing stacked.
		MyViewManager viewManager = MyViewManager.getInstance();
		while (viewManager.getViewList() != null) {
		}

		mContentLayout = (FrameLayout) findViewById(R.id.contentLayout);
		mPlayButton = (ImageButton) findViewById(R.id.playButton);
		mEqPanel = (LinearLayout) findViewById(R.id.eqPanel);

		// The pager holds the three lists, each one screen wide.
		mCM = new ControllerMaster(this, null, mDisplayWidth, (TextView) findViewById(R.id.titlePre),
				(TextView) findViewById(R.id.titleCur), (FrameLayout) findViewById(R.id.titleBar));
		// Because every page is exactly mDisplayWidth wide, page i begins at scroll offset i times
		// the width, which is the layout currentPage depends on.
		LinearLayout pages = mCM.getLayout();
		mArtistList = new ArtistListMgr(this, mContentLayout, mCM, mPlayButton);
		mArtistList.showArtistList();
		pages.addView(mArtistList, new LinearLayout.LayoutParams(mDisplayWidth, LayoutParams.MATCH_PARENT));
		mAlbumList = new AlbumListMgr(this, mContentLayout, mCM, mPlayButton);
		mAlbumList.showAlbumList(null);
		pages.addView(mAlbumList, new LinearLayout.LayoutParams(mDisplayWidth, LayoutParams.MATCH_PARENT));
		mSongList = new SongListMgr(this, mPlayButton);
		mSongList.showSongList(null);
		pages.addView(mSongList, new LinearLayout.LayoutParams(mDisplayWidth, LayoutParams.MATCH_PARENT));
		mCM.addView(pages, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mContentLayout.addView(mCM);
		// The pager's position is static: a new pager starts on its first page.
		mCM.moveAll(0);
		mCM.setTitle(getString(R.string.title_artists));

		msm = MediaServiceManager.getInstance();
		final SeekBar durationSeekBar = (SeekBar) findViewById(R.id.durationSeekBar);
		// Hands the player the views it writes to: title, artist, seek bar, current, next and
		// total time texts, and the play button. The equalizer read further down is taken from msm
		// after this call.
		msm.initMediaPlayer(this,
				(LinearLayout) findViewById(R.id.eqSeekBarLayout),
				(LinearLayout) findViewById(R.id.eqTitleLayout),
				mDisplayWidth,
				(TextView) findViewById(R.id.songTitle),
				(TextView) findViewById(R.id.songArtist),
				durationSeekBar,
				(TextView) findViewById(R.id.songCurrent),
				(TextView) findViewById(R.id.songNext),
				(TextView) findViewById(R.id.songTime),
				mPlayButton);

		mPlayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playOrPause();
			}
		});
		findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextOrBack(true);
			}
		});
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextOrBack(false);
			}
		});

		mLoopButton = (Button) findViewById(R.id.loopButton);
		mLoopButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cycles NO_LOOP to SINGLE_LOOP to ALL_LOOP and back; any other status value falls
				// to NO_LOOP.
				int loop = msm.getLoopStatus();
				if (loop == MediaServiceManager.NO_LOOP) {
					msm.setLoop(MediaServiceManager.SINGLE_LOOP);
				} else if (loop == MediaServiceManager.SINGLE_LOOP) {
					msm.setLoop(MediaServiceManager.ALL_LOOP);
				} else {
					msm.setLoop(MediaServiceManager.NO_LOOP);
				}
				showPlayModes();
			}
		});
		mShuffleButton = (Button) findViewById(R.id.shuffleButton);
		mShuffleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				msm.setRandom(!msm.getRandomStatus());
				showPlayModes();
			}
		});
		// Loop and shuffle state live in msm, so the labels are set from it rather than assumed
		// off.
		showPlayModes();

		durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags by the user seek, and only while a track is loaded, whether playing
				// or paused; progress the player sets itself arrives with fromUser false and is
				// ignored.
				if (fromUser && (msm.mPlayerIsPlaying() || msm.mPlayerIsPausing())) {
					msm.durationSeekBarChange(progress);
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// Equalizer panel: a button a preset, and the button that opens and closes the panel.
		LinearLayout presetLayout = (LinearLayout) findViewById(R.id.presetLayout);
		Equalizer equalizer = msm.getEqualizer();
		for (short p = 0; p < equalizer.getNumberOfPresets(); p++) {
			// A per-iteration copy, since the listener needs a final value and p keeps changing.
			final short preset = p;
			Button presetButton = new Button(this);
			presetButton.setText(equalizer.getPresetName(p));
			presetButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					msm.equalizerUsePreset(preset);
				}
			});
			// Width 0 with weight 1 splits the row evenly: with five presets each button takes a
			// fifth.
			presetLayout.addView(presetButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		findViewById(R.id.eqButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setEqualizerPanel(mEqPanel.getVisibility() != View.VISIBLE);
			}
		});
		// Starts closed, which also tells the pager and lists to accept touches.
		setEqualizerPanel(false);

		registerReceiver(mCommandReceiver, new IntentFilter(LOCK_SCREEN_COMMAND));
		// This component is the one the system delivers media buttons to; mCommandReceiver acts on
		// what it relays.
		mMediaButtonReceiver = new ComponentName(this, myReceiver.class);
		((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(mMediaButtonReceiver);

		MyInterStitial.getInstance().adInitial(this);

		Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker();
		tracker.setScreenName("MainActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so the seek bar is kept up to date only while the screen is in the
		// foreground.
		msm.setDurationBarStatus(true);
	}

	@Override
	protected void onPause() {
		msm.setDurationBarStatus(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration made in onCreate, removes the notification and ends the player,
		// all before calling super.
		unregisterReceiver(mCommandReceiver);
		((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		msm.endingMediaPlayer();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A non-null view means a list is stacked, so back removes it instead of leaving. The
			// view now on top sets the title: a stacked AlbumListMgr keeps the albums title.
			// Reaching the pager restores the background and takes the title from the page; for
			// example, a scroll offset of twice the width gives page 2 and the songs title.
			View top = MyViewManager.getInstance().getViewList();
			if (top != null) {
				mContentLayout.removeView(top);
				View shown = mContentLayout.getChildAt(mContentLayout.getChildCount() - 1);
				if (shown instanceof AlbumListMgr) {
					mCM.setTitle(getString(R.string.title_albums));
				} else {
					mContentLayout.setBackgroundResource(R.color.background);
					mCM.setTitle(getString(new int[] {R.string.title_artists, R.string.title_albums,
							R.string.title_songs}[currentPage()]));
				}
				MyInterStitial.getInstance().displayInterstitial();
			} else {
				// With nothing stacked the screen closes: if an interstitial is returned,
				// finishing waits for its onAdClosed, otherwise it happens at once. Returning true
				// keeps the default back handling from also finishing.
				InterstitialAd ad = MyInterStitial.getInstance().lastShowInterstitial();
				if (ad != null) {
					ad.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							finish();
						}
					});
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts the now-playing notification; tapping it opens this screen.
	 */
	public void updateNotification() {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates rather
		// than creating a new one each time.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.no_image)
				.setLargeIcon(msm.getAlbumArt())
				.setContentTitle(msm.getTitleName())
				.setContentText(msm.getArtistName())
				.setSubText(msm.getAlbumName())
				.setContentIntent(contentIntent)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}

	/**
	 * The page the pager shows: 0 artists, 1 albums, 2 songs.
	 */
	private int currentPage() {
		// Rounds to the nearest page, so a pager caught mid-scroll counts as the closer one: with
		// width 1000, offset 600 gives 0.6 and page 1.
		return Math.round((float) mCM.getScrollX() / mDisplayWidth);
	}

	/**
	 * Playing, it pauses; paused, it resumes; else it starts the list on screen: the top stacked
	 * list's play list, or the ALL list of the pager's page.
	 */
	private void playOrPause() {
		if (msm.mPlayerIsPlaying()) {
			msm.mPlayerPause();
			mPlayButton.setBackgroundResource(R.drawable.play_button);
			return;
		}
		if (msm.mPlayerIsPausing()) {
			msm.mPlayerStart();
		} else {
			int type;
			ArrayList<String> list;
			// The last child is the top stacked list, or the pager itself when nothing is stacked,
			// which then falls through to the page checks. A stacked list plays its own play list;
			// a page plays its ALL list.
			View top = mContentLayout.getChildAt(mContentLayout.getChildCount() - 1);
			if (top instanceof AlbumListMgr) {
				type = PlayListMaster.ALBUM_ALL;
				list = PlayAlbumListMaster.getInstance().getPlayList();
			} else if (top instanceof SongListMgr) {
				type = PlayListMaster.SONG_ALL;
				list = PlaySongListMaster.getInstance().getPlayList();
			} else if (currentPage() == 0) {
				type = PlayListMaster.ARTIST_ALL;
				list = PlayArtistListMaster.getInstance().getPlayALLList();
			} else if (currentPage() == 1) {
				type = PlayListMaster.ALBUM_ALL;
				list = PlayAlbumListMaster.getInstance().getPlayALLList();
			} else {
				type = PlayListMaster.SONG_ALL;
				list = PlaySongListMaster.getInstance().getPlayALLList();
			}
			// An empty or missing list starts nothing and leaves the button and notification
			// unchanged.
			if (list == null || list.isEmpty()) {
				return;
			}
			PlayListMaster.getInstance().setPlayList(type, list);
			if (type == PlayListMaster.ARTIST_ALL) {
				msm.mPlayerArtistListStart();
			} else if (type == PlayListMaster.ALBUM_ALL) {
				msm.mPlayerAlbumListStart();
			} else {
				msm.mPlayerSongListStart();
			}
		}
		// Reached both on resume and on a new start, so the button shows pause and the
		// notification shows the current track.
		mPlayButton.setBackgroundResource(R.drawable.pausebutton);
		updateNotification();
	}

	/**
	 * Steps to the next track, or back, once something has been started.
	 */
	private void nextOrBack(boolean next) {
		// A null title means nothing has been loaded yet, so stepping does nothing and no
		// notification is posted.
		if (msm.getTitleName() == null) {
			return;
		}
		if (next) {
			msm.nextSong();
		} else {
			msm.backSong();
		}
		mPlayButton.setBackgroundResource(R.drawable.pausebutton);
		updateNotification();
	}

	private void showPlayModes() {
		int loop = msm.getLoopStatus();
		if (loop == MediaServiceManager.SINGLE_LOOP) {
			mLoopButton.setText(R.string.loop_single);
		} else if (loop == MediaServiceManager.ALL_LOOP) {
			mLoopButton.setText(R.string.loop_all);
		} else {
			mLoopButton.setText(R.string.loop_no);
		}
		mShuffleButton.setText(msm.getRandomStatus() ? R.string.shuffle_on : R.string.shuffle_off);
	}

	/**
	 * While the panel is open, the pager and every list ignore touches.
	 */
	private void setEqualizerPanel(boolean open) {
		// GONE rather than INVISIBLE, so the closed panel takes no space.
		mEqPanel.setVisibility(open ? View.VISIBLE : View.GONE);
		mCM.setEqualizerStatus(open);
		mArtistList.setEqualizerStatus(open);
		mAlbumList.setEqualizerStatus(open);
		mSongList.setEqualizerStatus(open);
	}
}
