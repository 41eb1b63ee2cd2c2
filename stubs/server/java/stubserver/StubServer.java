// Part of the stand-in back end (stubs/server), which stands for the app's servers: the HTTP and HTTPS server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's back end (the hosts in stubs/hosts): HTTP on port 80 and HTTPS on 443 of
 * System.getProperty("stub.ip", "127.0.0.1"), the endpoints that the routes classes register
 * (RouteTable), the Store, and uploads served back under /uploads/. HTTPS uses stubs/server/stub.p12, a
 * self-signed certificate for every host in stubs/hosts, which the test JVM trusts through
 * -Djavax.net.ssl.trustStore.
 */
public final class StubServer {
	static final Path KEYSTORE = Store.DATA.resolveSibling("stub.p12");
	static final char[] PASSWORD = "stubpass".toCharArray();
	/** Each Robolectric sandbox loads its own copy of this class; the bound one is kept here to be closed. */
	private static final String BOUND = "stubserver.bound";
	private static StubServer server;
	private static byte[] placeholder;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Store store = new Store();
	private final Router router = new Router();
	private final AtomicInteger inFlight = new AtomicInteger();
	private HttpServer http;
	private HttpsServer https;
	private final Runnable stop = () -> {
		http.stop(0);
		https.stop(0);
	};

	public static synchronized StubServer start() {
		if (server != null && System.getProperties().get(BOUND) == server.stop) {
			return server;
		}
		Object other = System.getProperties().get(BOUND);
		if (other instanceof Runnable) {
			((Runnable) other).run();
		}
		StubServer s = new StubServer();
		RouteTable.register(s.router);
		try {
			String ip = System.getProperty("stub.ip", "127.0.0.1");
			s.http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
			s.https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(KEYSTORE)) {
				ks.load(in, PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server", e);
		}
		s.http.createContext("/", s::serve);
		s.https.createContext("/", s::serve);
		s.http.start();
		s.https.start();
		System.getProperties().put(BOUND, s.stop);
		server = s;
		return s;
	}

	public static Store store() {
		return start().store;
	}

	public static void reset() {
		start().store.reset();
	}

	/** True while a request is being answered. */
	public static boolean busy() {
		return server != null && server.inFlight.get() > 0;
	}

	private void serve(HttpExchange x) throws IOException {
		inFlight.incrementAndGet();
		try {
			int status = 200;
			String type = "text/html; charset=utf-8";
			byte[] out;
			try {
				byte[] body = x.getRequestBody().readAllBytes();
				Request r = new Request(x.getRequestMethod(), x.getRequestHeaders().getFirst("Host"),
						x.getRequestURI().getPath(), x.getRequestURI().getRawQuery(),
						x.getRequestHeaders().getFirst("Content-Type"), body);
				Handler h = router.find(r.path);
				Upload u = r.path.startsWith("uploads/") ? store.upload(r.path.substring(8)) : null;
				if (u != null) {
					out = u.data;
					type = u.contentType;
				} else if (r.path.matches("uploads/seed[^/]*\\.png")) {
					out = placeholder();
					type = "image/png";
				} else if (h != null) {
					Object answer = h.handle(r);
					out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
				} else {
					System.err.println("STUB 404 " + r.method + " " + r.host + "/" + r.path + " " + r);
					status = 404;
					out = "Not Found".getBytes(StandardCharsets.UTF_8);
				}
			} catch (Exception e) {
				System.err.println("STUB 500 " + x.getRequestMethod() + " " + x.getRequestURI());
				e.printStackTrace();
				status = 500;
				out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			try (OutputStream os = x.getResponseBody()) {
				os.write(out);
			}
		} finally {
			inFlight.decrementAndGet();
		}
	}

	/** A small solid grey PNG for the seed data's images. */
	private static synchronized byte[] placeholder() throws IOException {
		if (placeholder == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, 0x9E9E9E);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			placeholder = png.toByteArray();
		}
		return placeholder;
	}
}
