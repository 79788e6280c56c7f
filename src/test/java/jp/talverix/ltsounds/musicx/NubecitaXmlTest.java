/*
 * Tests of NubecitaXml.read, which fetches the configuration at CONFIG_URL and parses it into a
 * list of layout entries and a list of ad entries. Layout entries hold button labels and a message
 * per language plus forceExit; ad entries hold a 0/1 flag per ad network and exit ad. The first
 * test checks every field of the served document; the second queues an HTTP 500 and expects read
 * to return false and leave the layout list empty, even though the body is well formed.
 */
package jp.talverix.ltsounds.musicx;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.httpclient.FakeHttp;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NubecitaXmlTest extends Host {

	@Test
	public void readsTheLayoutAndTheAdType() {
		NubecitaXml xml = new NubecitaXml();
		assertTrue(xml.read(RuntimeEnvironment.getApplication(), StandIns.CONFIG_URL));

		NubecitaXml.XmlInfo layout = xml.layoutTypes().get(0);
		assertEquals(1, xml.layoutTypes().size());
		assertEquals("Accept", layout.buttonYesEn);
		assertEquals("Exit", layout.buttonNoEn);
		assertEquals("Aceptar", layout.buttonYesEs);
		assertEquals("Salir", layout.buttonNoEs);
		// The message holds a literal backslash followed by n here; the start screen test shows it
		// displayed as a real line break.
		assertTrue(layout.messageEn.startsWith("Welcome to MusicX.\\nBy tapping"));
		assertTrue(layout.messageEs.startsWith("Bienvenido"));
		assertEquals(0, layout.forceExit);

		NubecitaXml.XmlInfo ads = xml.adTypes().get(0);
		assertEquals(1, xml.adTypes().size());
		assertEquals(1, ads.admob);
		assertEquals(1, ads.appnext);
		assertEquals(0, ads.staticAds);
		assertEquals(0, ads.exitadFB);
		assertEquals(1, ads.exitadAppnext);
	}

	@Test
	public void failsOnAnAnswerOtherThan200() {
		FakeHttp.addPendingHttpResponse(500, "<structure><layout/></structure>");
		NubecitaXml xml = new NubecitaXml();
		assertFalse(xml.read(RuntimeEnvironment.getApplication(), StandIns.CONFIG_URL));
		assertTrue(xml.layoutTypes().isEmpty());
	}
}
