package adserver;

import java.io.File;
import java.net.URI;

/**
 * The ad-server stand-in for the tests, on the port of the kg.server property that the build
 * sets. This package is left out of Robolectric's sandboxes, so all tests share one server.
 */
public class TestServer {
	private static AdServer server;

	/** A server that answers its data file from the first ad again. */
	public static synchronized void restart() throws Exception {
		stop();
		server = AdServer.start(URI.create(System.getProperty("kg.server")).getPort(),
				new File("stubs/server/ads.txt"));
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
