/*
 * Serves banner XML from a local HTTP server and checks what Common.getXMLContentOfSpecialBanner
 * reads from it. Each document has a game entry and a game2 entry under android, and the hash of
 * the game entry decides which one is read. The result map holds title, from, to, url, the banner
 * text and the banner's gif attribute.
 */
package vfa.game.basecode.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialBannerTest {

	private static HttpServer server;

	/** Serves at path a banner document whose first game has the given hash. */
	private static void serve(String path, String hash) {
		// Only the game entry carries a hash. game2 has the same fields with different values, so
		// the map shows which entry was read.
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><banners><android>"
				+ "<game><hash>" + hash + "</hash><title>Summer Cup</title><from>2026-07-01</from>"
				+ "<to>2026-07-31</to><url>http://example.com/cup</url><banner gif=\"1\">cup.png</banner></game>"
				+ "<game2><title>Tag Cup</title><from>2026-08-01</from><to>2026-08-31</to>"
				+ "<url>http://example.com/tag</url><banner gif=\"0\">tag.png</banner></game2>"
				+ "</android></banners>").getBytes(StandardCharsets.UTF_8);
		server.createContext(path, exchange -> {
			// The length is the byte count of the UTF-8 body, not its character count.
			exchange.sendResponseHeaders(200, xml.length);
			exchange.getResponseBody().write(xml);
			exchange.close();
		});
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which banner reads back from the server
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve("/other.xml", "other");
		serve("/tagged.xml", Config.HASHTAG);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static Map<String, String> banner(String path) {
		return Common.getXMLContentOfSpecialBanner("http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	@Test
	public void readsTheGameEntry() {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("title", "Summer Cup");
		expected.put("from", "2026-07-01");
		expected.put("to", "2026-07-31");
		expected.put("url", "http://example.com/cup");
		expected.put("banner", "cup.png");
		expected.put("gif", "1");
		assertEquals(expected, banner("/other.xml"));
	}

	@Test
	public void matchingHashReadsGame2() {
		// When the game hash equals Config.HASHTAG, the game2 entry is read instead.
		Map<String, String> content = banner("/tagged.xml");
		assertEquals("Tag Cup", content.get("title"));
		assertEquals("2026-08-01", content.get("from"));
		assertEquals("tag.png", content.get("banner"));
		assertEquals("0", content.get("gif"));
	}
}
