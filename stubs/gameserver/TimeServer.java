// Stand-in for the game server's time.php: on port 80 of this machine it answers
// GET /tmp_4_hww/time.php with the current Unix time in seconds. stubs/hosts maps
// game-server.example to 127.0.0.1.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class TimeServer {
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/tmp_4_hww/time.php", exchange -> {
			byte[] body = String.valueOf(System.currentTimeMillis() / 1000).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}
}
