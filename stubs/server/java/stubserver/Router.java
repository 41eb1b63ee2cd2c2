// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints by path.
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints by path: the URL's path after the host, no leading slash, e.g. "ClassInfo/peixun/PeixunAdd.aspx";
 * any host, any method. Paths match without regard to case, as the .aspx back end they stand for does
 * (the code names "ClassInfo/car/..." and "ClassInfo/Car/..." alike).
 */
public final class Router {
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	public void on(String path, Handler h) {
		handlers.put(path.toLowerCase(Locale.ROOT), h);
	}

	Handler find(String path) {
		return handlers.get(path.toLowerCase(Locale.ROOT));
	}
}
