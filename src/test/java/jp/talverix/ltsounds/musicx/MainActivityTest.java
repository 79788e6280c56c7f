/*
 * Drives the main screen on a small track library from Host, reaching it from the start screen as
 * a user would. Views are found by position: the pager is the first child of the content frame,
 * stacked lists sit above it, and the last child is whatever shows. Swipes are built from raw
 * touch events, and main-looper time is advanced with idle. A few checks sleep in real time
 * because the code under test reads the wall clock or polls from a thread.
 */
package jp.talverix.ltsounds.musicx;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Host {

	private final MediaServiceManager msm = MediaServiceManager.getInstance();

	/**
	 * onCreate adds the pager to the content frame first, so it is child 0 beneath any stacked
	 * list.
	 */
	static ControllerMaster pager(MainActivity main) {
		return (ControllerMaster) ((FrameLayout) main.findViewById(R.id.contentLayout)).getChildAt(0);
	}

	static ListView page(MainActivity main, int index) {
		return (ListView) pager(main).getLayout().getChildAt(index);
	}

	/**
	 * The list stacked on top of the pager.
	 */
	static ListView top(MainActivity main) {
		FrameLayout content = (FrameLayout) main.findViewById(R.id.contentLayout);
		return (ListView) content.getChildAt(content.getChildCount() - 1);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Idling first lets pending work fill the rows before the click; idling after runs what the
	 * click posted.
	 */
	static void tap(ListView list, int row) {
		idle(0);
		shadowOf(list).performItemClick(row);
		idle(0);
	}

	static void back(MainActivity main) {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	static int drawable(View view) {
		// The resource id the background was created from tells play_button from pausebutton.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * The title that shows: of the two overlapping titles, the opaque one.
	 */
	static TextView title(MainActivity main) {
		TextView cur = (TextView) main.findViewById(R.id.titleCur);
		// Above 0.5 alpha counts as showing, so this works both mid-fade and after it.
		return cur.getAlpha() > 0.5f ? cur : (TextView) main.findViewById(R.id.titlePre);
	}

	/**
	 * A finger moving across the middle of the pager, through the window, from one fraction of
	 * its width to another.
	 */
	static void swipe(MainActivity main, float from, float to) {
		ControllerMaster pager = pager(main);
		int w = pager.getWidth();
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		// Touches go through the activity at the pager's vertical middle. With a width of 1000, a
		// swipe from 0.8 to 0.2 goes down at 800, moves through 700, 600 and so on to 200 in 16 ms
		// steps, and lifts at 200 after 112 ms.
		float y = at[1] + pager.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, y, 0));
		for (int i = 1; i <= 6; i++) {
			float x = (from + (to - from) * i / 6) * w;
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 112, MotionEvent.ACTION_UP, to * w, y, 0));
		idle(0);
	}

	static void swipeLeft(MainActivity main) {
		swipe(main, 0.8f, 0.2f);
	}

	static void assertPage(MainActivity main, int page, String title) {
		// A page counts as reached only when the scroll offset is exactly that many widths and the
		// title has finished fading in.
		assertEquals(page * pager(main).getWidth(), pager(main).getScrollX());
		assertEquals(title, title(main).getText().toString());
		assertEquals(1f, title(main).getAlpha(), 0f);
	}

	@Test
	public void pagerHoldsTheThreeListsAndSwipesBetweenThem() {
		MainActivity main = mainScreen();
		assertTrue(page(main, 0) instanceof ArtistListMgr);
		assertTrue(page(main, 1) instanceof AlbumListMgr);
		assertTrue(page(main, 2) instanceof SongListMgr);
		// Each page is as wide as the pager, so one page fills the screen.
		assertEquals(pager(main).getWidth(), page(main, 2).getWidth());
		assertPage(main, 0, "Artists");

		swipeLeft(main);
		assertPage(main, 1, "Albums");
		swipeLeft(main);
		assertPage(main, 2, "Songs");
		swipe(main, 0.2f, 0.8f);
		assertPage(main, 1, "Albums");
		// Long swipes past either end page land on it.
		swipe(main, 0.02f, 0.98f);
		assertPage(main, 0, "Artists");
		swipeLeft(main);
		swipe(main, 0.98f, 0.02f);
		assertPage(main, 2, "Songs");
	}

	@Test
	public void artistRowsCountAlbumsAndTappingOneStacksItsAlbums() {
		MainActivity main = mainScreen();
		ListView artists = page(main, 0);
		idle(0);
		assertEquals("Ann", text(artists.getChildAt(0), R.id.artist_artist));
		// The count label reads the number of albums the artist has: two for the first artist, one
		// for the second.
		assertEquals("2 albums", text(artists.getChildAt(0), R.id.artist_number));
		assertEquals("1 albums", text(artists.getChildAt(1), R.id.artist_number));

		tap(artists, 0);
		ListView albums = top(main);
		assertTrue(albums instanceof AlbumListMgr);
		assertEquals(2, albums.getCount());
		assertEquals("Third", text(albums.getChildAt(1), R.id.album_info_title2));
		assertEquals("Albums", title(main).getText().toString());
		// Stacking swaps the title colors to text in the background color on a skyblue bar;
		// popping back to the pager swaps them again.
		int background = main.getResources().getColor(R.color.background);
		assertEquals(background, title(main).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.skyblue),
				((ColorDrawable) main.findViewById(R.id.titleBar).getBackground()).getColor());
	}

	@Test
	public void albumRowsShowArtOrPlaceholderAndTappingOneStacksItsSongs() {
		MainActivity main = mainScreen();
		ListView albums = page(main, 1);
		idle(0);
		View first = albums.getChildAt(0);
		assertEquals("First", text(first, R.id.album_info_title1));
		assertEquals("Ann", text(first, R.id.album_info_artist1));
		ImageView art = (ImageView) first.findViewById(R.id.album_image1);
		// A value of -1 means the drawable came from the album's art file rather than a resource;
		// the album without art falls back to no_image.
		assertEquals(-1, shadowOf(art.getDrawable()).getCreatedFromResId());
		assertEquals(96, art.getDrawable().getIntrinsicWidth());
		ImageView none = (ImageView) albums.getChildAt(1).findViewById(R.id.album_image1);
		assertEquals(R.drawable.no_image, shadowOf(none.getDrawable()).getCreatedFromResId());

		tap(albums, 0);
		ListView songs = top(main);
		assertTrue(songs instanceof SongListMgr);
		assertEquals(2, songs.getCount());
		assertEquals("Beta", text(songs.getChildAt(1), R.id.song_title2));
		// 90000 ms shows as 1:30.
		assertEquals("1:30", text(songs.getChildAt(1), R.id.song_time2));
		assertEquals("Songs", title(main).getText().toString());
	}

	@Test
	public void tappingASongPlaysFromItAndPostsTheNotification() throws Exception {
		MainActivity main = mainScreen();
		ListView songs = page(main, 2);
		idle(0);
		View row = songs.getChildAt(1);
		assertEquals("Beta", text(row, R.id.song_title));
		assertEquals("Ann", text(row, R.id.song_artist));
		assertEquals("1:30", text(row, R.id.song_time));

		// Rows are in title order, Alpha, Beta, Delta, Gamma, so playing from Beta makes Delta the
		// next track.
		tap(songs, 1);
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals("Beta", text(main.getWindow().getDecorView(), R.id.songTitle));
		assertEquals("1:30", text(main.getWindow().getDecorView(), R.id.songTime));
		assertEquals("Delta", text(main.getWindow().getDecorView(), R.id.songNext));
		assertEquals(R.drawable.pausebutton, drawable(main.findViewById(R.id.playButton)));

		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Beta", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ann", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("First", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
		assertNotNull(notification.getLargeIcon());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Turning the phone would recreate the screen and end the song, so it stays in portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				main.getPackageManager().getActivityInfo(main.getComponentName(), 0).screenOrientation);
		// Ending the screen cancels the notification and leaves equalizer_properties stored under
		// the preferences named musicx.
		end(main);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		assertNotNull(main.getSharedPreferences("musicx", Context.MODE_PRIVATE).getString("equalizer_properties", null));
	}

	@Test
	public void backPopsStackedListsThenLeavesTheApp() {
		MainActivity main = mainScreen();
		FrameLayout content = (FrameLayout) main.findViewById(R.id.contentLayout);
		// Artist row 0 stacks its albums and album row 0 stacks its songs, giving the pager plus
		// two lists.
		tap(page(main, 0), 0);
		tap(top(main), 0);
		assertEquals(3, content.getChildCount());

		back(main);
		assertTrue(top(main) instanceof AlbumListMgr);
		assertEquals("Albums", title(main).getText().toString());
		back(main);
		assertEquals(1, content.getChildCount());
		assertEquals("Artists", title(main).getText().toString());
		assertEquals(main.getResources().getColor(R.color.skyblue), title(main).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.background),
				((ColorDrawable) main.findViewById(R.id.titleBar).getBackground()).getColor());
		assertFalse(main.isFinishing());

		// Nothing is stacked, so back finishes the screen; isFinishing right away shows it did not
		// wait for an ad to close.
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void playButtonStartsTheShownListPausesAndResumes() {
		MainActivity main = mainScreen();
		View play = main.findViewById(R.id.playButton);
		// On the artist page this starts ARTIST_ALL, whose first track is Alpha.
		play.performClick();
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals("Alpha", msm.getTitleName());
		play.performClick();
		assertFalse(msm.mPlayerIsPlaying());
		assertEquals(R.drawable.play_button, drawable(play));
		play.performClick();
		assertTrue(msm.mPlayerIsPlaying());
		assertEquals(R.drawable.pausebutton, drawable(play));

		// Bob's albums, stacked, are what the button starts now.
		play.performClick();
		tap(page(main, 0), 1);
		msm.mPlayerStop();
		play.performClick();
		assertEquals("Gamma", msm.getTitleName());
		assertEquals(PlayListMaster.ALBUM_ALL, PlayListMaster.getInstance().getPlayType());
	}

	@Test
	public void nextAndBackStepThroughTheList() throws Exception {
		MainActivity main = mainScreen();
		// Two swipes reach the songs page, so play starts SONG_ALL from Alpha.
		swipeLeft(main);
		swipeLeft(main);
		main.findViewById(R.id.playButton).performClick();
		assertEquals("Alpha", msm.getTitleName());
		// Back on the first track replays it, and starts the two-second window of the wall clock.
		main.findViewById(R.id.backButton).performClick();
		assertEquals("Alpha", msm.getTitleName());
		// Waiting past two seconds closes the window the first back opened. The next back then
		// replays Beta, and only the second one, inside its window, steps to Alpha.
		Thread.sleep(2100);

		main.findViewById(R.id.nextButton).performClick();
		assertEquals("Beta", msm.getTitleName());
		main.findViewById(R.id.backButton).performClick();
		assertEquals("Beta", msm.getTitleName());
		main.findViewById(R.id.backButton).performClick();
		assertEquals("Alpha", msm.getTitleName());
		assertTrue(msm.mPlayerIsPlaying());
	}

	@Test
	public void playOnTheArtistPagePlaysEachArtistsOwnAlbums() {
		// An extra track gives the second artist an album that is also titled First.
		library.addTrack("Omega", "Bob", "First", 80000, null);
		MainActivity main = mainScreen();
		main.findViewById(R.id.playButton).performClick();
		List<String> played = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			played.add(msm.getTitleName());
			main.findViewById(R.id.nextButton).performClick();
		}
		// Tracks run artist by artist, with each artist's albums together, so Omega follows Gamma
		// rather than joining the first artist's album of the same title.
		assertEquals(List.of("Alpha", "Beta", "Delta", "Gamma", "Omega"), played);

		// Bob's tracks go while the list still shows him: Ann's still play.
		msm.mPlayerStop();
		library.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "artist = ?", new String[] {"Bob"});
		main.findViewById(R.id.playButton).performClick();
		assertEquals("Alpha", msm.getTitleName());
		assertTrue(msm.mPlayerIsPlaying());
		// With every track gone, nothing plays.
		msm.mPlayerStop();
		library.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
		// Finding the list empty, playOrPause returns before starting anything.
		main.findViewById(R.id.playButton).performClick();
		assertFalse(msm.mPlayerIsPlaying());
	}

	@Test
	public void anUnreadableTrackIsNotStarted() {
		// As on a device, a player called in the wrong state reports an error.
		ShadowMediaPlayer.setCreateListener((player, shadow) ->
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		long echo = library.addTrack("Echo", "Bob", "Second", 100000, null);
		// Opening Echo's content URI throws, so selecting it must fail.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(echo))),
				new IOException("unreadable"));
		MainActivity main = mainScreen();
		ListView songs = page(main, 2);
		tap(songs, 0);
		// Rows run Alpha, Beta, Delta, Echo, Gamma, so row 3 is the unreadable track: the player
		// stops, and the display and seek bar keep Alpha's title and 120000 ms length.
		tap(songs, 3);
		assertFalse(msm.mPlayerIsPlaying());
		assertEquals("Alpha", text(main.getWindow().getDecorView(), R.id.songTitle));
		assertEquals(120000, ((SeekBar) main.findViewById(R.id.durationSeekBar)).getMax());
		// A readable track still starts after the failure.
		tap(songs, 1);
		assertEquals("Beta", msm.getTitleName());
		assertTrue(msm.mPlayerIsPlaying());
	}

	@Test
	public void shufflePlaysEachTrackOnceARoundAcrossRounds() {
		MainActivity main = mainScreen();
		main.findViewById(R.id.shuffleButton).performClick();
		tap(page(main, 2), 0);
		List<String> played = new ArrayList<String>();
		// Sixteen steps over four tracks make four rounds, and each run of four must hold four
		// different titles.
		for (int i = 0; i < 16; i++) {
			played.add(msm.getTitleName());
			main.findViewById(R.id.nextButton).performClick();
		}
		for (int round = 0; round < 16; round += 4) {
			assertEquals(4, new HashSet<String>(played.subList(round, round + 4)).size());
		}
	}

	@Test
	public void loopAndShuffleButtonsCycleAndShowTheirState() {
		MainActivity main = mainScreen();
		TextView loop = (TextView) main.findViewById(R.id.loopButton);
		TextView shuffle = (TextView) main.findViewById(R.id.shuffleButton);
		assertEquals("Loop: off", loop.getText().toString());
		loop.performClick();
		assertEquals(MediaServiceManager.SINGLE_LOOP, msm.getLoopStatus());
		assertEquals("Loop: one", loop.getText().toString());
		loop.performClick();
		assertEquals(MediaServiceManager.ALL_LOOP, msm.getLoopStatus());
		assertEquals("Loop: all", loop.getText().toString());
		loop.performClick();
		assertEquals(MediaServiceManager.NO_LOOP, msm.getLoopStatus());

		shuffle.performClick();
		assertTrue(msm.getRandomStatus());
		assertEquals("Shuffle: on", shuffle.getText().toString());
		// With shuffle on, the next-track text shows Random instead of a title.
		assertEquals("Random", text(main.getWindow().getDecorView(), R.id.songNext));
		shuffle.performClick();
		assertEquals("Shuffle: off", shuffle.getText().toString());
	}

	@Test
	public void durationBarFollowsThePlayerAndSeeksWhenDragged() throws Exception {
		MainActivity main = mainScreen();
		tap(page(main, 2), 0);
		SeekBar bar = (SeekBar) main.findViewById(R.id.durationSeekBar);
		assertEquals(120000, bar.getMax());
		// Calls the listener directly with fromUser true; since a track is playing, this seeks to
		// 30000 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
		idle(0);
		assertEquals(30000, msm.getCurPosition());

		assertTrue(msm.mThreadStatus);
		// Pause clears the progress thread flag and resume sets it again.
		controller(main).pause();
		assertFalse(msm.mThreadStatus);
		controller(main).resume();
		assertTrue(msm.mThreadStatus);
		// The sleep gives the polling thread time to post an update, idle runs it, and 30000 ms
		// shows as 0:30.
		Thread.sleep(300);
		idle(0);
		assertEquals("0:30", text(main.getWindow().getDecorView(), R.id.songCurrent));
		// The thread started on resume is the only one left polling.
		Thread.sleep(1000);
		// Exactly one myProgress thread is alive, so the one from before the pause has ended.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof MediaServiceManager.myProgress).count());

		// A screen opened again holds no track until something plays there: a drag seeks nothing.
		end(main);
		main = mainScreen();
		bar = (SeekBar) main.findViewById(R.id.durationSeekBar);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
		idle(0);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// An empty notification list shows the drag started and posted nothing.
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}

	@Test
	public void trackEndFollowsTheLoopRules() {
		MainActivity main = mainScreen();
		ListView songs = page(main, 2);
		tap(songs, 0);
		// Idling for Alpha's 120000 ms runs it to its end, and with no loop the list moves on to
		// Beta.
		idle(120000);
		assertEquals("Beta", msm.getTitleName());
		assertTrue(msm.mPlayerIsPlaying());

		tap(songs, 3);
		// Gamma is the last row, so at its end with no loop the player stops and the button shows
		// play again.
		idle(150000);
		assertFalse(msm.mPlayerIsPlaying());
		assertEquals(R.drawable.play_button, drawable(main.findViewById(R.id.playButton)));

		// One click sets SINGLE_LOOP, so Gamma's end replays Gamma.
		main.findViewById(R.id.loopButton).performClick();
		tap(songs, 3);
		idle(150000);
		assertEquals("Gamma", msm.getTitleName());
		// A second click sets ALL_LOOP: the next-track text reads - - - on the last track, and the
		// track end wraps to Alpha.
		main.findViewById(R.id.loopButton).performClick();
		assertEquals("- - -", text(main.getWindow().getDecorView(), R.id.songNext));
		idle(150000);
		assertEquals("Alpha", msm.getTitleName());
		assertTrue(msm.mPlayerIsPlaying());
	}
}
