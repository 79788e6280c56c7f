/*
 * Stand-in for the device's media library (the MediaStore provider, authority "media"), backed
 * by SQLite: the tracks of MediaStore.Audio.Media, and the albums of MediaStore.Audio.Albums
 * derived from them (an album is a title by one artist, its _id the album_id of its tracks), with
 * album_art a file path or null. It answers queries with a projection, a selection and its
 * arguments, and a sort order. It also tells Robolectric's MediaPlayer each track's duration.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MediaLibrary extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
				+ " album TEXT, album_id INTEGER, duration INTEGER, album_art TEXT)");
		db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, MAX(album_art) AS album_art,"
				+ " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
		return true;
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().contains("albums") ? "albums" : "audio";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("audio", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("audio", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public void shutdown() {
		db.close();
	}

	/**
	 * Adds a track; art is a file path or null. Returns the track's id.
	 */
	public long addTrack(String title, String artist, String album, int duration, String art) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, artist);
		values.put(MediaStore.Audio.Media.ALBUM, album);
		values.put(MediaStore.Audio.Media.ALBUM_ID, DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(CASE WHEN"
				+ " album = ? AND artist = ? THEN album_id END), IFNULL(MAX(album_id), 0) + 1) FROM audio",
				new String[] {album, artist}));
		values.put(MediaStore.Audio.Media.DURATION, duration);
		values.put(MediaStore.Audio.Albums.ALBUM_ART, art);
		return ContentUris.parseId(insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
	}

	/**
	 * Loads the tracks of a data file: a line a track, "title,artist,album,duration in ms,art file"
	 * with the art file, beside the data file, left empty where the album has none.
	 */
	public void load(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(",", -1);
			addTrack(f[0], f[1], f[2], Integer.parseInt(f[3]),
					f[4].isEmpty() ? null : new File(file.getParentFile(), f[4]).getAbsolutePath());
		}
	}

	/**
	 * The duration of the track a player's data source names, for ShadowMediaPlayer.
	 */
	ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		Cursor c = db.rawQuery("SELECT _id, duration FROM audio", null);
		try {
			while (c.moveToNext()) {
				Uri track = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getString(0));
				if (DataSource.toDataSource(getContext(), track).equals(source)) {
					return new ShadowMediaPlayer.MediaInfo(c.getInt(1), 0);
				}
			}
			return null;
		} finally {
			c.close();
		}
	}
}
