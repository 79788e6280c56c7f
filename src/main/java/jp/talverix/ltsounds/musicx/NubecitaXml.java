/*
 * Downloads an XML document over HTTP and turns its adtype and layout elements into XmlInfo
 * records. read fetches and parses the document, and _buildStructures hands each element to the
 * matching builder. The records go into two lists, which adTypes and layoutTypes hand out as
 * copies. Each XmlInfo has fields for both kinds: ad-type records fill only the integer flags, and
 * layout records fill only the messages, button texts and forceExit.
 */
package jp.talverix.ltsounds.musicx;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NubecitaXml {

	public enum XmlType {
		Layout, AdType
	}

	XmlInfo _xmlType;
	/**
	 * Filled by _buildStructures and never cleared, so a second successful read appends to the
	 * records of the first.
	 */
	List<XmlInfo> _adtypes = new ArrayList<XmlInfo>();
	List<XmlInfo> _layouttypes = new ArrayList<XmlInfo>();

	/**
	 * Blocks the calling thread for the whole request and parse. Returns true only for status 200
	 * with every record built. Any other status returns false, and any exception, including one
	 * raised while building records, is printed and also returns false.
	 */
	public boolean read(Context context, String url) {
		boolean res = false;
		try {
			HttpGet uri = new HttpGet(url);
			DefaultHttpClient cliente = new DefaultHttpClient();
			HttpResponse resp = cliente.execute(uri);
			StatusLine status = resp.getStatusLine();
			if (status.getStatusCode() == 200) {
				DocumentBuilderFactory f = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder b = f.newDocumentBuilder();
				Document doc = b.parse(resp.getEntity().getContent());
				// If a node fails part way, the records built before it stay in the lists even
				// though read returns false.
				_buildStructures(context, doc);
				res = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return res;
	}

	void _buildStructures(Context context, Document doc) {
		NodeList result = doc.getElementsByTagName("adtype");
		int j;
		for (j = 0; j < result.getLength(); j++) {
			Node result_item = result.item(j);
			XmlInfo gi = _buildXmlInfoAdType(context, result_item);
			_adtypes.add(gi);
		}
		result = doc.getElementsByTagName("layout");
		for (j = 0; j < result.getLength(); j++) {
			Node result_item = result.item(j);
			XmlInfo gi = _buildXmlInfoLayout(context, result_item);
			_layouttypes.add(gi);
		}
	}

	XmlInfo _buildXmlInfoAdType(Context context, Node result_item) {
		String admob = null;
		String appnext = null;
		String staticAds = null;
		String exitadFB = null;
		String exitadAppnext = null;
		NamedNodeMap attributes = result_item.getAttributes();
		// A missing attribute makes getNamedItem return null and the call fail, and a value that
		// is not an integer makes parseInt throw; both end in read's catch.
		admob = attributes.getNamedItem("admob").getNodeValue();
		appnext = attributes.getNamedItem("appnext").getNodeValue();
		staticAds = attributes.getNamedItem("staticAds").getNodeValue();
		exitadFB = attributes.getNamedItem("exitadFB").getNodeValue();
		exitadAppnext = attributes.getNamedItem("exitadAppnext")
				.getNodeValue();
		XmlInfo p = new XmlInfo();
		p.admob = Integer.parseInt(admob);
		p.appnext = Integer.parseInt(appnext);
		p.staticAds = Integer.parseInt(staticAds);
		p.exitadFB = Integer.parseInt(exitadFB);
		p.exitadAppnext = Integer.parseInt(exitadAppnext);
		return p;

	}

	XmlInfo _buildXmlInfoLayout(Context context, Node result_item) {
		String messageEs = null;
		String messageEn = null;
		String buttonYesEn = null;
		String buttonNoEn = null;
		String buttonYesEs = null;
		String buttonNoEs = null;
		String forceExit = null;
		NamedNodeMap attributes = result_item.getAttributes();
		messageEs = attributes.getNamedItem("messageEs").getNodeValue();
		messageEn = attributes.getNamedItem("messageEn").getNodeValue();
		buttonYesEn = attributes.getNamedItem("buttonYesEn").getNodeValue();
		buttonNoEn = attributes.getNamedItem("buttonNoEn").getNodeValue();
		buttonYesEs = attributes.getNamedItem("buttonYesEs").getNodeValue();
		buttonNoEs = attributes.getNamedItem("buttonNoEs").getNodeValue();
		// Only forceExit is parsed as an integer; the text attributes are kept as given.
		forceExit = attributes.getNamedItem("forceExit").getNodeValue();
		XmlInfo p = new XmlInfo();
		p.forceExit = Integer.parseInt(forceExit);
		p.messageEn = messageEn;
		p.messageEs = messageEs;
		p.buttonYesEn = buttonYesEn;
		p.buttonNoEn = buttonNoEn;
		p.buttonYesEs = buttonYesEs;
		p.buttonNoEs = buttonNoEs;
		return p;

	}

	public List<XmlInfo> layoutTypes() {
		List<XmlInfo> xml = new ArrayList<XmlInfo>();
		for (XmlInfo info : _layouttypes) {
			// Copies are returned so callers can change fields without altering the stored
			// records, and a new list is built on each call.
			xml.add(info.clone());
		}
		return xml;
	}
	
	public List<XmlInfo> adTypes() {
		List<XmlInfo> xml = new ArrayList<XmlInfo>();
		for (XmlInfo info : _adtypes) {
			xml.add(info.clone());
		}
		return xml;
	}
	public class XmlInfo {
		public int forceExit;
		public int admob;
		public int appnext;
		public String messageEn;
		public String messageEs;
		public String buttonYesEn;
		public String buttonNoEn;
		public String buttonYesEs;
		public String buttonNoEs;
		public int staticAds;
		public int exitadFB;
		public int exitadAppnext;
		@Override
		public XmlInfo clone() {
			XmlInfo p = new XmlInfo();
			p.forceExit = forceExit;
			p.admob = admob;
			p.appnext = appnext;
			p.messageEn = messageEn;
			p.messageEs = messageEs;
			p.buttonYesEn = buttonYesEn;
			p.buttonNoEn = buttonNoEn;
			p.buttonYesEs = buttonYesEs;
			p.buttonNoEs = buttonNoEs;
			p.staticAds = staticAds;
			p.exitadFB = exitadFB;
			p.exitadAppnext = exitadAppnext;
			return p;
		}
	}
}
