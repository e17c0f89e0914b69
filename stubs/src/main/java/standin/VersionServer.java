// Stand-in for the plug-in's remote version service: a small HTTP server on this machine that answers the
// update check with the newest version given at its start. The plug-in reaches it through the JVM's standard
// proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so its own address stays as it is.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public final class VersionServer {
	private VersionServer() {
	}

	/** Port 0 takes a free port; getAddress() of the result tells which. */
	public static HttpServer start(final int port, final String newestVersion) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/general.php", exchange -> {
			exchange.getRequestBody().readAllBytes();
			final byte[] body = (newestVersion + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Usage: VersionServer PORT NEWEST_VERSION */
	public static void main(final String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("version server on 127.0.0.1:" + args[0] + " answers " + args[1]);
	}
}
