/*
 * Loads the host's stand-ins into a Robolectric test: the media library provider, the player's
 * track durations, and the remote config server's answer at the app's URL (FakeHttp). The audio
 * effect stand-ins are loaded by robolectric.properties.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.httpclient.FakeHttp;
import org.robolectric.shadows.httpclient.TestHttpResponse;
import org.robolectric.shadows.util.DataSource;

public final class StandIns {

	public static final String CONFIG_URL =
			"https://apps-host.example/wp-content/uploads/apps/ltsounds/xmlstructure.xml";
	public static final File LIBRARY = new File("stubs/media/library.csv");

	private StandIns() {
	}

	/**
	 * Registers an empty media library and serves stubs/xmlstructure.xml at the app's URL.
	 */
	public static MediaLibrary install() throws IOException {
		final MediaLibrary library = Robolectric.setupContentProvider(MediaLibrary.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return library.mediaInfo(source);
			}
		});
		FakeHttp.addHttpResponseRule(CONFIG_URL, new TestHttpResponse(200,
				new String(Files.readAllBytes(Paths.get("stubs/xmlstructure.xml")), StandardCharsets.UTF_8)));
		return library;
	}
}
