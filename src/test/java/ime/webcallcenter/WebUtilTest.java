/*
 * Starts an in-process HTTP server to check that WebUtil.getUrlContent returns a UTF-8 reply body
 * and throws on a non-200 status.
 */
package ime.webcallcenter;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class WebUtilTest {

	@Test
	public void getUrlContentReadsReplyAndRefusesErrors() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			byte[] reply = "你好".getBytes("UTF-8");
			// Only the path /ok gets status 200. Any other path, such as /fail, gets 500 with the
			// same body.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort();
		assertEquals("你好", WebUtil.getUrlContent(url + "/ok"));
		try {
			WebUtil.getUrlContent(url + "/fail");
			throw new AssertionError("not refused");
		} catch (Exception e) {
			assertEquals("Http Error", e.getMessage());
		}
		server.stop(0);
	}
}
