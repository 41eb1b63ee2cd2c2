// Part of the stand-in back end (stubs/server), which stands for the app's servers: the helpers its routes share.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the routes classes share: reading rows and requests, building answers ({"code", "desc"}, a page of
 * rows), and the jobs every kind of post has alike (its pictures, my posts, refresh, delete).
 */
public final class Answers {
	private Answers() {
	}

	public static Store store() {
		return StubServer.store();
	}

	/** The row's value as a string; "" when the row or the value is missing. */
	public static String s(Map<String, Object> row, String key) {
		return s(row, key, "");
	}

	public static String s(Map<String, Object> row, String key, String dflt) {
		Object v = row == null ? null : row.get(key);
		return v == null ? dflt : String.valueOf(v);
	}

	public static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	/** Any of these parameters missing or blank. */
	public static boolean blank(Request q, String... keys) {
		for (String key : keys) {
			if (blank(q.param(key))) {
				return true;
			}
		}
		return false;
	}

	/** A condition not given (null or empty) holds for every row. */
	public static boolean matches(Map<String, Object> row, String key, String value) {
		return value == null || value.isEmpty() || value.equals(s(row, key));
	}

	/** The city must be the same; the area and the life circle only when given (areaid or areaID, focusid or focusID). */
	public static boolean place(Map<String, Object> row, Request q) {
		return matches(row, "cityid", q.param("cityid")) && matches(row, "areaid", q.param("areaid", q.param("areaID")))
				&& matches(row, "focusid", q.param("focusid", q.param("focusID")));
	}

	/** 小区(type 1)和写字楼(type 2)各有一张表，id各自编号 */
	public static String shequTable(String type) {
		return "2".equals(type) ? "shequ_office" : "shequ_xiaoqu";
	}

	public static Map<String, Object> shequ(String type, Object id) {
		return store().find(shequTable(type), "id", id);
	}

	/** 属于某个小区或写字楼(type、shequid)的记录 */
	public static List<Map<String, Object>> rowsOf(String table, String type, Object shequid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store().where(table, "shequid", shequid)) {
			if (s(row, "type").equals(type)) {
				rows.add(row);
			}
		}
		return rows;
	}

	public static boolean contains(Map<String, Object> row, String word) {
		return word == null || s(row, "title").contains(word) || s(row, "content").contains(word);
	}

	/** A row of table users (AccountRoutes'); null if there is none. */
	public static Map<String, Object> user(String uid) {
		return uid == null ? null : store().find("users", "uid", uid);
	}

	/** These keys of the row, "" for those it lacks. */
	public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> picked = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			picked.put(key, row == null || row.get(key) == null ? "" : row.get(key));
		}
		return picked;
	}

	/** A new row: these parameters of the request, "" for those not given. */
	public static Map<String, Object> row(Request q, String... keys) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			row.put(key, q.param(key, ""));
		}
		return row;
	}

	/** Newest first by a date field written so that text order is time order. */
	public static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String key) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(rows);
		sorted.sort((a, b) -> s(b, key).compareTo(s(a, key)));
		return sorted;
	}

	public static List<Map<String, Object>> newestFirst(String table) {
		return newest(store().table(table), "publishdate");
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Metres as shown: "850m", "1.2km"; "" when unknown. */
	public static String distance(double meters) {
		if (meters == Double.MAX_VALUE) {
			return "";
		}
		return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
	}

	/** Metres between two "longitude_latitude" (or "longitude,latitude") points; Double.MAX_VALUE when either does not parse. */
	public static double meters(String a, String b) {
		try {
			String[] p = a.split("[,_]"), q = b.split("[,_]");
			double lat1 = Math.toRadians(Double.parseDouble(p[1])), lat2 = Math.toRadians(Double.parseDouble(q[1]));
			double dLng = Math.toRadians(Double.parseDouble(q[0]) - Double.parseDouble(p[0]));
			double c = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
			return 6371000 * Math.acos(Math.min(1, c));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}

	/** Where distances are measured from: while roaming (roaming "1") the chosen life circle's centre, else the request's location. */
	public static String origin(Request q) {
		Map<String, Object> focus = "1".equals(q.param("roaming"))
				? store().find("manyou_focus", "foucusid", q.param("focusid", q.param("focusID"))) : null;
		return focus == null ? q.param("location") : s(focus, "X") + "_" + s(focus, "Y");
	}

	/** 小区(type 1)或写字楼(type 2)的服务通：每一项服务，带上这个社区在这一项下的服务站 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> services(String type, Object shequid) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> position : store().table("shequ_fuwutong")) {
			Map<String, Object> item = pick(position, "positionname", "positionpic");
			List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> station : (List<Map<String, Object>>) position.get("info")) {
				if (s(station, "type").equals(type) && s(station, "shequid").equals(String.valueOf(shequid))) {
					info.add(pick(station, "servicename", "serviceurl", "infobyname"));
				}
			}
			item.put("info", info);
			list.add(item);
		}
		return list;
	}

	public static Map<String, Object> result(String code, String desc) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", code);
		answer.put("desc", desc);
		return answer;
	}

	public static Map<String, Object> ok() {
		return result("200", "");
	}

	public static Map<String, Object> fail(String desc) {
		return result("500", desc);
	}

	/** ok() with one page of the rows under "list", their number and the page count (a number). */
	public static Map<String, Object> page(List<Map<String, Object>> rows, Request q) {
		return page(ok(), rows, q, "list", true, false);
	}

	/**
	 * Puts one page (page, pageSize: 20 if not given) of the rows into the answer under key, after the number
	 * of rows ("totalSize", where total) and the page count (a string where countAsString).
	 */
	public static Map<String, Object> page(Map<String, Object> a, List<Map<String, Object>> rows, Request q, String key,
			boolean total, boolean countAsString) {
		int size = q.intParam("pageSize", 20);
		int pages = size <= 0 ? 0 : (rows.size() + size - 1) / size;
		if (total) {
			a.put("totalSize", String.valueOf(rows.size()));
		}
		a.put("pageCount", countAsString ? (Object) String.valueOf(pages) : (Object) pages);
		a.put(key, Store.page(rows, q.intParam("page", 1), size));
		return a;
	}

	// ---------------------------------------------------------------- a post's pictures
	/** Keeps one picture; on success the answer is code 501 with the picture's id as desc (sent back in imageids). */
	public static Object addPicture(Request q, String table) {
		Upload image = q.file("image");
		if (image == null || blank(q, "uid")) {
			return fail("没有图片");
		}
		Map<String, Object> pic = new LinkedHashMap<String, Object>();
		pic.put("uid", q.param("uid"));
		pic.put("url", store().saveUpload(q, image));
		store().insert(table, pic);
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("code", "501");
		a.put("desc", pic.get("id"));
		return a;
	}

	public static Object deletePicture(Request q, String table) {
		Map<String, Object> pic = store().find(table, "id", q.param("id"));
		if (pic == null || blank(q, "uid") || !matches(pic, "uid", q.param("uid"))) {
			return fail("图片不存在");
		}
		store().table(table).remove(pic);
		return ok();
	}

	/** The addresses of the pictures in imageids that the user uploaded. */
	public static List<String> pictures(Request q, String table) {
		List<String> urls = new ArrayList<String>();
		for (String id : q.param("imageids", "").split(",")) {
			Map<String, Object> pic = store().find(table, "id", id);
			if (pic != null && matches(pic, "uid", q.param("uid"))) {
				urls.add(s(pic, "url"));
			}
		}
		return urls;
	}

	/** The post's pictures as details give them: picurl, and picurlBig where big. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> picurls(Map<String, Object> row, boolean big) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object url : (List<Object>) row.get("picurls")) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("picurl", url);
			if (big) {
				pic.put("picurlBig", url);
			}
			list.add(pic);
		}
		return list;
	}

	/** The first of the row's picurls (or, lacking those, of its images); "" if none. */
	@SuppressWarnings("unchecked")
	public static Object first(Map<String, Object> row) {
		Object images = row.containsKey("picurls") ? row.get("picurls") : row.get("image");
		return images == null || ((List<Object>) images).isEmpty() ? "" : ((List<Object>) images).get(0);
	}

	// ---------------------------------------------------------------- posts and my posts
	/**
	 * Writes the request's fields into the post, parameter names in any case; "a|b:c" takes a or b and keeps it
	 * as c. With keep a field not sent stays as it was (update), else it is "" (publish). Published now.
	 */
	public static Map<String, Object> copy(Request q, Map<String, Object> row, List<String> fields, boolean keep) {
		for (String field : fields) {
			String[] names = field.split(":");
			String value = null;
			for (Map.Entry<String, String> p : q.params().entrySet()) {
				for (String name : names[0].split("\\|")) {
					if (p.getKey().equalsIgnoreCase(name)) {
						value = p.getValue();
					}
				}
			}
			String key = names[names.length - 1].split("\\|")[0];
			if (value != null || !keep) {
				row.put(key, value == null ? "" : value);
			}
		}
		row.put("publishdate", now());
		return row;
	}

	/** The user's own post; null if it is someone else's, there is none or no uid is given. */
	public static Map<String, Object> mine(String table, String id, Request q) {
		Map<String, Object> row = store().find(table, "id", id);
		return row != null && !blank(q, "uid") && matches(row, "uid", q.param("uid")) ? row : null;
	}

	/** The user's posts (of one kind, if given), newest first. */
	public static Map<String, Object> myPosts(String table, Request q, String kind) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : newestFirst(table)) {
			if (matches(row, "uid", q.param("uid")) && !blank(q, "uid") && matches(row, "kind", kind)) {
				list.add(pick(row, "id", "tradeid", "title", "browsenum", "publishdate"));
			}
		}
		Map<String, Object> a = ok();
		a.put("list", list);
		return a;
	}

	public static Object refresh(String table, String id, Request q) {
		Map<String, Object> row = mine(table, id, q);
		if (row == null) {
			return fail("信息不存在");
		}
		row.put("publishdate", now());
		return ok();
	}

	public static Object delete(String table, String id, Request q) {
		Map<String, Object> row = mine(table, id, q);
		if (row == null) {
			return fail("信息不存在");
		}
		store().table(table).remove(row);
		return ok();
	}

	/** A code table of the app's own assets (src/main/assets/basedatas/file). */
	public static List<Map<String, Object>> basedata(String file) {
		Path path = Paths.get("src", "main", "assets", "basedatas", file);
		try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, new TypeToken<List<Map<String, Object>>>() {}.getType());
		} catch (IOException e) {
			throw new IllegalStateException(path.toString(), e);
		}
	}
}
