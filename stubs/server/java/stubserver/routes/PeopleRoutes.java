// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of people, chat and me.
package stubserver.routes;

import static stubserver.Answers.*;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Upload;

/**
 * Stand-in endpoints of neighbours and their filters, a person's details and the relations between
 * two users (table relations: type 1 follow, 2 talent pool, 3 blacklist, 4 report), friends, fans, follows and
 * talents, my posts (table dynamics), my photos (table photos), my profile (AccountRoutes' table users), the
 * favourites list (PostWaysRoutes' table favorites), feedback (table leavewords) and log-out. Profile codes
 * (marriage, horoscope, blood type ...) are read from the app's own src/main/assets/basedatas.
 */
public class PeopleRoutes implements Routes {
	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final int MAX_PHOTOS = 8;

	@Override
	public void register(Router r) {
		// 邻人: 全部、普通筛选、人才筛选、按昵称或DQ号搜索
		r.on("user/list.aspx", q -> linren(q, neighbours(q.param("uid"))));
		r.on("user/searchnormal.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : neighbours(q.param("uid"))) {
				if (sexAgeMarry(q, u) && is(q, "horoscope", "xingzuo", s(u, "constellation"))
						&& is(q, "bloodtype", "xuexing", s(u, "blood")) && postedWithin(q.param("time"), s(u, "uid"))) {
					found.add(u);
				}
			}
			return linren(q, found);
		});
		r.on("user/searchtalent.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : neighbours(q.param("uid"))) {
				if (!s(u, "position").isEmpty() && sexAgeMarry(q, u) && is(q, "joblevel", "gangweijibie", s(u, "joblevel"))
						&& hasCareer(u, q.param("career", ""))) {
					found.add(u);
				}
			}
			return linren(q, found);
		});
		r.on("user/searchnickdqnum.aspx", q -> {
			String name = q.param("name", "");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : neighbours(q.param("uid"))) {
				if (!name.isEmpty() && (nick(u).contains(name) || s(u, "DQ").equals(name))) {
					found.add(u);
				}
			}
			return linren(q, found);
		});
		r.on("User/detailperson.aspx", this::detail);
		// 关注、人才、拉黑(typevalue 1 加 0 去)，举报只加一次
		r.on("User/eachother.aspx", q -> {
			String uid = q.param("uid"), other = q.param("otheruid"), type = q.param("type"), on = q.param("typevalue");
			if (user(uid) == null || user(other) == null || type == null || !"1234".contains(type) || uid.equals(other)) {
				return result("500", "参数错误");
			}
			List<Map<String, Object>> rows = relations(uid, other, type);
			if ("1".equals(on)) {
				if (!rows.isEmpty()) {
					return result("500", "4".equals(type) ? "已经举报过" : "已经添加过");
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("uid", uid);
				row.put("otheruid", other);
				row.put("type", type);
				row.put("time", now());
				store().insert("relations", row);
			} else if ("0".equals(on) && !"4".equals(type)) {
				store().table("relations").removeAll(rows);
			} else {
				return result("500", "参数错误");
			}
			return result("200", "");
		});
		// 1 好友(互相关注) 2 关注 3 粉丝 4 人才 5 黑名单
		r.on("user/myfriend.aspx", q -> {
			String uid = q.param("uid"), type = q.param("type", ""), keyword = q.param("keyword", "");
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> u : store().table("users")) {
				String other = s(u, "uid");
				boolean follows = !relations(uid, other, "1").isEmpty(), followed = !relations(other, uid, "1").isEmpty();
				boolean in = type.equals("1") ? follows && followed : type.equals("2") ? follows : type.equals("3") ? followed
						: type.equals("4") ? !relations(uid, other, "2").isEmpty() : type.equals("5") && !relations(uid, other, "3").isEmpty();
				if (in && nick(u).contains(keyword)) {
					Map<String, Object> item = person(u, q.param("location"));
					item.put("remark", "");
					item.put("isread", "1");
					items.add(item);
				}
			}
			return page(items, q);
		});

		// 我的动态
		r.on("user/dynamicnew.aspx", q -> {
			Map<String, Object> d = latest(q.param("uid"));
			Map<String, Object> a = result("200", "");
			a.put("hasdynamic", d == null ? "0" : "1");
			a.put("content", d == null ? "还没有发布动态，点击发布" : d.get("content"));
			a.put("picsmall", d == null ? "" : d.get("picsmall"));
			a.put("time", d == null ? "" : d.get("time"));
			a.put("distance", d == null ? "" : distance(q.param("location"), s(d, "location")));
			return a;
		});
		r.on("user/dynamiclist.aspx", q -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : dynamics(q.param("uid"))) {
				Map<String, Object> item = pick(d, "id", "content", "picsmall", "pic", "time");
				item.put("distance", distance(q.param("location"), s(d, "location")));
				items.add(item);
			}
			return page(ok(), items, q, "list", true, true);
		});
		r.on("user/dynamicadd.aspx", q -> {
			Upload image = q.file("image");
			if (user(q.param("uid")) == null || q.param("content", "").isEmpty()) {
				return result("500", "内容不能为空");
			}
			String url = image == null ? "" : store().saveUpload(q, image);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("uid", q.param("uid"));
			row.put("content", q.param("content"));
			row.put("pic", url);
			row.put("picsmall", url);
			row.put("location", q.param("location", ""));
			row.put("time", now());
			store().insert("dynamics", row);
			return result("200", "");
		});
		r.on("user/dynamicdelete.aspx", q -> remove("dynamics", q.param("id"), q.param("uid"), "动态不存在"));

		// 我的资料、照片
		r.on("user/myinfopart.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			if (u == null) {
				return result("500", "用户不存在");
			}
			Map<String, Object> a = result("200", "");
			for (String key : new String[] { "cityid", "areaid", "focusid", "industryids", "careerids", "interestids" }) {
				a.put(key, s(u, key));
			}
			a.put("marryid", key("hunfou", s(u, "marriage")));
			a.put("horoscopeid", key("xingzuo", s(u, "constellation")));
			a.put("bloodtypeid", key("xuexing", s(u, "blood")));
			a.put("sexualityid", key("xingquxiang", s(u, "oppositesex")));
			a.put("joblevelid", key("gangweijibie", s(u, "joblevel")));
			a.put("career", careers(u));
			List<Map<String, Object>> photos = photos(s(u, "uid"));
			a.put("imagemaxnum", MAX_PHOTOS);
			a.put("imagenownum", photos.size());
			a.put("image", photos);
			a.put("emailflag", s(u, "email").isEmpty() ? "0" : "1");
			a.put("mobileflag", s(u, "mobile").isEmpty() ? "0" : "1");
			a.put("realnameflag", s(u, "realname").isEmpty() ? "0" : "1");
			a.put("password", md5(s(u, "password")));
			return a;
		});
		r.on("user/infoedit.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			if (u == null) {
				return result("500", "用户不存在");
			}
			for (String key : new String[] { "signature", "mobile", "realname", "email", "cityid", "areaid", "focusid", "sex",
					"birthday", "height", "weight", "position", "qq", "diploma", "address", "description", "password" }) {
				if (q.param(key) != null && !(key.equals("password") && q.param(key).isEmpty())) {
					u.put(key, q.param(key));
				}
			}
			String[][] coded = { { "marriage", "hunfou" }, { "constellation", "xingzuo" }, { "blood", "xuexing" },
					{ "oppositesex", "xingquxiang" }, { "joblevel", "gangweijibie" } };
			for (String[] c : coded) {
				if (q.param(c[0]) != null) {
					u.put(c[0], value(c[1], q.param(c[0])));
				}
			}
			if (q.param("interestlike") != null) {
				u.put("interestids", q.param("interestlike"));
				List<String> loves = new ArrayList<String>();
				for (String k : q.param("interestlike").split(",")) {
					loves.add(value("love", k));
				}
				u.put("interestlike", String.join(",", loves));
			}
			if (q.param("career") != null) {
				u.put("careerids", q.param("career"));
				u.put("industryids", q.param("industry", ""));
			}
			return result("200", "");
		});
		r.on("user/photoadd.aspx", this::photoAdd);
		r.on("user/photodelete.aspx", q -> remove("photos", q.param("id"), q.param("uid"), "照片不存在"));
		r.on("user/SingleNeighbour.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			if (u == null) {
				return result("500", "用户不存在");
			}
			Map<String, Object> a = result("200", "");
			Map<String, Object> nickname1 = new LinkedHashMap<String, Object>();
			nickname1.put("nickname", nick(u));
			nickname1.put("image", s(u, "image"));
			a.put("nickname1", nickname1);
			return a;
		});

		// 收藏列表: 某一类
		r.on("Info/myfavorite.aspx", q -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : store().where("favorites", "uid", q.param("uid"))) {
				if (s(f, "type").equals(q.param("type"))) {
					Map<String, Object> item = pick(f, "id", "infoid", "type", "title", "desc", "time");
					item.put("image", s(f, "picurl"));
					items.add(0, item);
				}
			}
			return page(ok(), items, q, "list", true, true);
		});
		// 意见反馈，内容是 UTF-8 URL 编码的
		r.on("Info/UserLeavewordAdd.aspx", q -> {
			if (user(q.param("uid")) == null || q.param("content", "").isEmpty()) {
				return result("500", "参数错误");
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("uid", q.param("uid"));
			row.put("content", URLDecoder.decode(q.param("content"), "UTF-8"));
			row.put("time", now());
			store().insert("leavewords", row);
			Map<String, Object> a = result("200", "");
			a.put("code", 200);
			return a;
		});
		r.on("User/OutLogin.aspx", q -> user(q.param("UserId")) == null ? result("500", "用户不存在") : result("200", ""));
	}

	private Object photoAdd(Request q) {
		Upload image = q.file("image");
		if (user(q.param("uid")) == null || image == null) {
			return result("500", "没有图片");
		}
		if (photos(q.param("uid")).size() >= MAX_PHOTOS) {
			return result("500", "照片已满");
		}
		String url = store().saveUpload(q, image);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("uid", q.param("uid"));
		row.put("small", url);
		row.put("big", url);
		store().insert("photos", row);
		return result("200", "");
	}

	private Object detail(Request q) {
		Map<String, Object> u = user(q.param("uid"));
		String me = q.param("myuid");
		if (u == null) {
			return result("500", "用户不存在");
		}
		Map<String, Object> a = result("200", "");
		for (String key : new String[] { "DQ", "sex", "birthday", "address", "email", "mobile", "constellation", "blood",
				"height", "weight", "marriage", "region", "lasttime", "signature", "oppositesex", "joblevel", "interestlike",
				"description", "realname", "position", "qq", "diploma" }) {
			a.put(key, s(u, key));
		}
		a.put("birthday", s(u, "birthday").replace('-', '/'));
		a.put("nickname", nick(u));
		a.put("remark", "");
		a.put("logo", s(u, "image"));
		a.put("age", String.valueOf(age(s(u, "birthday"))));
		a.put("distance", distance(q.param("location"), s(u, "location")));
		a.put("career", careers(u));
		a.put("image", photos(s(u, "uid")));
		Map<String, Object> d = latest(s(u, "uid"));
		if (d != null) {
			Map<String, Object> dynamic = pick(d, "content", "picsmall");
			dynamic.put("pubtime", d.get("time"));
			dynamic.put("distance", distance(q.param("location"), s(d, "location")));
			a.put("dynamic", dynamic);
		}
		a.put("attention", relations(me, s(u, "uid"), "1").isEmpty() ? "0" : "1");
		a.put("talentpool", relations(me, s(u, "uid"), "2").isEmpty() ? "0" : "1");
		a.put("black", relations(me, s(u, "uid"), "3").isEmpty() ? "0" : "1");
		return a;
	}

	private static String nick(Map<String, Object> u) {
		return u.containsKey("nickname1") ? s(u, "nickname1") : s(u, "nickname");
	}

	/** Every user but the viewer and those on the viewer's blacklist. */
	private static List<Map<String, Object>> neighbours(String viewer) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : store().table("users")) {
			if (!s(u, "uid").equals(viewer) && relations(viewer, s(u, "uid"), "3").isEmpty()) {
				found.add(u);
			}
		}
		return found;
	}

	private static List<Map<String, Object>> relations(String uid, String other, String type) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : store().where("relations", "uid", uid)) {
			if (s(row, "otheruid").equals(other) && s(row, "type").equals(type)) {
				found.add(row);
			}
		}
		return found;
	}

	/** A user as a row of the neighbour and friend lists. */
	private static Map<String, Object> person(Map<String, Object> u, String location) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("uid", s(u, "uid"));
		item.put("image", s(u, "image"));
		item.put("nickname", nick(u));
		item.put("sex", s(u, "sex"));
		item.put("distance", distance(location, s(u, "location")));
		item.put("age", String.valueOf(age(s(u, "birthday"))));
		item.put("position", s(u, "position"));
		Map<String, Object> d = latest(s(u, "uid"));
		item.put("dynamic", d == null ? "" : s(d, "content"));
		return item;
	}

	private static Map<String, Object> linren(Request q, List<Map<String, Object>> users) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : users) {
			Map<String, Object> item = person(u, q.param("location"));
			item.put("attention", relations(q.param("uid"), s(u, "uid"), "1").isEmpty() ? "0" : "1");
			items.add(item);
		}
		Map<String, Object> a = page(ok(), items, q, "list", true, true);
		a.put("code", 200);
		return a;
	}

	private static boolean sexAgeMarry(Request q, Map<String, Object> u) {
		int age = age(s(u, "birthday"));
		String from = q.param("agebegin", ""), to = q.param("ageend", "");
		return (q.param("sex", "").isEmpty() || q.param("sex").equals(s(u, "sex")))
				&& (from.isEmpty() || age >= Integer.parseInt(from)) && (to.isEmpty() || age <= Integer.parseInt(to))
				&& is(q, "marry", "hunfou", s(u, "marriage"));
	}

	/** No code asked for, or the code's name in the basedata file is the user's value. */
	private static boolean is(Request q, String param, String file, String userValue) {
		String code = q.param(param, "");
		return code.isEmpty() || value(file, code).equals(userValue);
	}

	/** career is "industry,occupation" codes; the user's own codes are set by infoedit. */
	private static boolean hasCareer(Map<String, Object> u, String career) {
		if (career.isEmpty()) {
			return true;
		}
		String[] asked = career.split(",");
		return Arrays.asList(s(u, "careerids").split(",")).contains(asked[asked.length - 1]);
	}

	/** Within 15 minutes (1), an hour (2), a day (3) or three days (4) the user posted something. */
	private static boolean postedWithin(String time, String uid) {
		long[] limits = { 15, 60, 24 * 60, 3 * 24 * 60 };
		if (time == null || time.isEmpty()) {
			return true;
		}
		Map<String, Object> d = latest(uid);
		return d != null && System.currentTimeMillis() - parse(s(d, "time")) <= limits[Integer.parseInt(time) - 1] * 60000;
	}

	private static List<Map<String, Object>> dynamics(String uid) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store().where("dynamics", "uid", uid));
		Collections.reverse(rows);
		return rows;
	}

	private static Map<String, Object> latest(String uid) {
		List<Map<String, Object>> rows = dynamics(uid);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static List<Map<String, Object>> photos(String uid) {
		List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : store().where("photos", "uid", uid)) {
			images.add(pick(p, "id", "small", "big"));
		}
		return images;
	}

	/** 职业经历: "行业-职业" of the codes set by infoedit, else the user's position. */
	private static List<String> careers(Map<String, Object> u) {
		List<String> list = new ArrayList<String>();
		if (!s(u, "careerids").isEmpty()) {
			for (String k : s(u, "careerids").split(",")) {
				list.add(value("zhiye", k));
			}
		} else if (!s(u, "position").isEmpty()) {
			list.add(s(u, "position"));
		}
		return list;
	}

	private static Object remove(String table, String id, String uid, String missing) {
		for (Map<String, Object> row : store().where(table, "id", id)) {
			if (s(row, "uid").equals(uid)) {
				store().table(table).remove(row);
				return result("200", "");
			}
		}
		return result("500", missing);
	}

	/** The name of a code in a basedata file of the app's assets: [{key, value}]. */
	private static String value(String file, String key) {
		for (Map<String, Object> kv : basedata(file + ".json")) {
			if (s(kv, "key").equals(key)) {
				return s(kv, "value");
			}
		}
		return "";
	}

	private static String key(String file, String value) {
		for (Map<String, Object> kv : basedata(file + ".json")) {
			if (!value.isEmpty() && s(kv, "value").equals(value)) {
				return s(kv, "key");
			}
		}
		return "";
	}

	private static int age(String birthday) {
		if (!birthday.matches("\\d{4}-.*")) {
			return 0;
		}
		return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4));
	}

	/** Kilometres between two "longitude_latitude" points, "" when either is unknown. */
	private static String distance(String from, String to) {
		double m = meters(from, to);
		return m == Double.MAX_VALUE ? "" : String.format("%.1fkm", m / 1000);
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat(TIME).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
