package vfa.game.basecode.common.specialbanner;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the special banner's XML: fetches it, parses it, and reads elements and attributes from
 * it. A failed fetch or parse is logged and gives null.
 */
public class XMLParser {

	private static final String TAG = "XMLParser";

	/**
	 * The body read from url, as UTF-8 text.
	 */
	public String getXmlFromUrl(String url) {
		// Declared outside the try so finally can disconnect whether the read succeeded or threw.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// read returns -1 at end of stream; an empty body gives an empty string, not null.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "getXmlFromUrl: " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public Document getDomElement(String xml) {
		try {
			// A null xml fails here too and gives null, so getXmlFromUrl's result can be passed
			// straight in.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e(TAG, "getDomElement: " + e.getMessage());
			return null;
		}
	}

	/**
	 * The text of the first element named tag under item, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		// Searches all descendants, not only direct children, and takes the first in document
		// order.
		Node node = item.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/**
	 * The attribute of the first element named tag under item, or "" when there is none.
	 */
	public String getAttributeValue(Element item, String tag, String attribute) {
		// A missing element and a missing attribute both give "", so the result cannot tell them
		// apart.
		Element element = (Element) item.getElementsByTagName(tag).item(0);
		return element == null ? "" : element.getAttribute(attribute);
	}
}
