// Part of the stand-in back end (stubs/server), which stands for the app's servers: one request, its parameters and uploaded files.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in back end: its parameters from the query string, an
 * application/x-www-form-urlencoded body and the text fields of a multipart/form-data body, and that body's
 * files; all text UTF-8.
 */
public final class Request {
	public String method, host, path;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

	Request(String method, String host, String path, String query, String contentType, byte[] body) {
		this.method = method;
		this.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		this.path = path.startsWith("/") ? path.substring(1) : path;
		form(query);
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
			if (m.find()) {
				multipart(body, m.group(1));
			}
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String dflt) {
		String v = params.get(name);
		return v == null ? dflt : v;
	}

	public int intParam(String name, int dflt) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	public Map<String, String> params() {
		return params;
	}

	public Upload file(String name) {
		return files.get(name);
	}

	public Map<String, Upload> files() {
		return files;
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				params.put(decode(k), decode(v));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/** Parts follow "--boundary" lines; each has headers, a blank line, and its bytes up to CRLF. */
	private void multipart(byte[] b, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(b, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
				break;
			}
			int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (head < 0) {
				break;
			}
			// loopj 1.4.3 ends a body whose last part is a file without the closing boundary
			int next = indexOf(b, delim, head + 4), stop = next < 0 ? b.length : next;
			int end = next >= 2 && b[next - 2] == '\r' && b[next - 1] == '\n' ? next - 2 : stop;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(end, head + 4));
			String name = attribute(headers, "name"), filename = attribute(headers, "filename");
			if (name != null && filename == null) {
				params.put(name, new String(data, StandardCharsets.UTF_8));
			} else if (name != null) {
				Upload u = new Upload();
				u.field = name;
				u.filename = filename;
				Matcher m = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
				u.contentType = m.find() ? m.group(1) : "application/octet-stream";
				u.data = data;
				files.put(name, u);
			}
			at = next;
		}
	}

	private static String attribute(String headers, String name) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	@Override
	public String toString() {
		return params + (files.isEmpty() ? "" : " files" + files.keySet());
	}
}
