// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of otherways.PostWays.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the shared layer (otherways.PostWays): favourites (table favorites) and followed
 * communities (table follows).
 */
public class PostWaysRoutes implements Routes {

	@Override
	public void register(Router r) {
		// 收藏: uid, type, infoid, title, desc, picurl, apiurl
		r.on("Info/favoriteadd.aspx", q -> {
			if (q.param("uid") == null || q.param("infoid") == null) {
				return result("500", "参数错误");
			}
			if (favorite(q) == null) {
				Map<String, Object> row = row(q, "uid", "type", "infoid", "title", "desc", "picurl", "apiurl");
				row.put("time", now());
				store().insert("favorites", row);
			}
			return result("200", "收藏成功");
		});
		// 收藏记录的id，未收藏为"0"
		r.on("Info/favoriteid.aspx", q -> {
			Map<String, Object> row = favorite(q);
			Map<String, Object> answer = result("200", "");
			answer.put("id", row == null ? "0" : String.valueOf(row.get("id")));
			return answer;
		});
		// 取消收藏: uid, id
		r.on("Info/favoritecancel.aspx", q -> remove("favorites", match("favorites", q, "uid", "id"), "收藏不存在"));
		// 关注社区: uid, type, shequid
		r.on("shequ/MyShequIsExist.aspx", q -> {
			Map<String, Object> answer = result("200", "");
			answer.put("isexist", match("follows", q, "uid", "type", "shequid").isEmpty() ? "0" : "1");
			return answer;
		});
		r.on("shequ/myshequadd.aspx", q -> {
			if (q.param("uid") == null || q.param("shequid") == null) {
				return result("500", "参数错误");
			}
			if (match("follows", q, "uid", "type", "shequid").isEmpty()) {
				Map<String, Object> row = row(q, "uid", "type", "shequid");
				row.put("time", now());
				store().insert("follows", row);
			}
			return result("200", "关注成功");
		});
		r.on("shequ/myshequdelete.aspx", q -> remove("follows", match("follows", q, "uid", "type", "shequid"), "没有关注"));
	}

	private static Map<String, Object> favorite(Request q) {
		List<Map<String, Object>> rows = match("favorites", q, "uid", "type", "infoid");
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Rows whose keys all hold the request's values of the same names. */
	private static List<Map<String, Object>> match(String table, Request q, String... keys) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store().table(table)) {
			boolean all = true;
			for (String key : keys) {
				all &= String.valueOf(row.get(key)).equals(q.param(key));
			}
			if (all) {
				found.add(row);
			}
		}
		return found;
	}

	private static Map<String, Object> remove(String table, List<Map<String, Object>> rows, String missing) {
		if (rows.isEmpty()) {
			return result("500", missing);
		}
		store().table(table).removeAll(rows);
		return result("200", "");
	}
}
