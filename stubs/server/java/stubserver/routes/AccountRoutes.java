// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of the account and the home page.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Answers;
import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Upload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in endpoints of the account (login, where the user is, SMS codes, registration, head photo,
 * password recovery by phone or e-mail), the version check and its download, home (feed, news, city/area/
 * street notices with their pictures, system notices, coupons, a community's service page) and the
 * nicknames per channel. Users are table users (owned here, read by every routes class); a sent SMS or mail is a
 * row of table sms or mails. Places come from CommunityRoutes' manyou_focus, communities and their notices
 * from its shequ_xiaoqu, shequ_office, shequ_tongzhi, shequ_fuwutong and follows.
 */
public class AccountRoutes implements Routes {

	/** The keys of the login answer (LoginResult). */
	private static final String[] LOGIN_FIELDS = { "uid", "uname", "DQ", "nickname1", "nickname2", "nickname3",
			"nickname4", "nickname5", "nickname6", "nickname7", "image", "address", "email", "mobile", "sex", "birthday",
			"constellation", "blood", "marriage", "height", "weight", "oppositesex", "signature", "description",
			"membertype", "region", "joblevel", "interestlike", "realname", "position", "qq", "diploma", "ishashead" };
	private static final Random RANDOM = new Random();

	@Override
	public void register(Router r) {
		account(r);
		home(r);
		nicknames(r);
	}

	// ---------------------------------------------------------------- 账号
	private void account(Router r) {
		r.on("User/login.aspx", q -> {
			Map<String, Object> u = byName(q.param("username"));
			if (u == null || !s(u, "password").equals(q.param("password"))) {
				return result("501", "用户名或密码错误");
			}
			if (q.param("location") != null) {
				u.put("location", q.param("location"));
			}
			u.put("lasttime", now());
			Map<String, Object> a = result("200", "");
			for (String key : LOGIN_FIELDS) {
				a.put(key, s(u, key));
			}
			return a;
		});
		// 坐标(经度_纬度)所在的城市、区县、生活圈：最近的生活圈
		r.on("Location/location.aspx", q -> {
			Map<String, Object> focus = nearestFocus(q.param("location"));
			if (focus == null) {
				return result("500", "定位失败");
			}
			Map<String, Object> a = result("200", "");
			a.put("message", "");
			a.put("city", place("cityid", focus.get("cityid"), focus.get("cityname")));
			a.put("area", place("areaid", focus.get("areaid"), focus.get("areaname")));
			a.put("focus", place("focusid", focus.get("foucusid"), focus.get("name")));
			return a;
		});
		// 注册的短信验证码
		r.on("user/VerificationCode.aspx", q -> {
			if (blank(q.param("txtMobile"))) {
				return result("500", "请输入手机号");
			}
			if (store().find("users", "mobile", q.param("txtMobile")) != null) {
				return result("500", "手机号已经存在");
			}
			return sendCode(q.param("txtMobile"), "register");
		});
		r.on("user/MobileRegister.aspx", q -> {
			String mobile = q.param("mobile");
			if (blank(mobile) || blank(q.param("password")) || blank(q.param("nickname"))) {
				return result("500", "参数错误");
			}
			if (store().find("users", "mobile", mobile) != null) {
				return result("501", "用户名已存在");
			}
			if (!codeMatches(mobile, "register", q.param("mobilecode"))) {
				return result("500", "验证码错误");
			}
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			for (String key : LOGIN_FIELDS) {
				u.put(key, "");
			}
			long uid = 0;
			for (Map<String, Object> row : store().table("users")) {
				uid = Math.max(uid, Long.parseLong(s(row, "uid")));
			}
			u.put("uid", String.valueOf(uid + 1));
			u.put("uname", mobile);
			u.put("mobile", mobile);
			u.put("password", q.param("password"));
			u.put("DQ", String.valueOf(10001 + uid));
			u.put("nickname", q.param("nickname"));
			u.put("nickname1", q.param("nickname"));
			u.put("sex", q.param("sex", ""));
			u.put("membertype", "0");
			Upload image = q.file("image");
			u.put("image", image == null ? "" : store().saveUpload(q, image));
			u.put("ishashead", image == null ? "0" : "1");
			u.put("location", q.param("location", ""));
			Map<String, Object> focus = nearestFocus(q.param("location"));
			if (focus != null) {
				u.put("cityid", focus.get("cityid"));
				u.put("areaid", focus.get("areaid"));
				u.put("focusid", focus.get("foucusid"));
			}
			store().table("users").add(u);
			deleteCodes(mobile, "register");
			return result("200", "注册成功");
		});
		// 上传头像
		r.on("user/headphotoadd.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			Upload image = q.file("image");
			if (u == null || image == null) {
				return result("500", u == null ? "用户不存在" : "请选择头像");
			}
			u.put("image", store().saveUpload(q, image));
			u.put("ishashead", "1");
			Map<String, Object> a = result("200", "");
			a.put("imgurl", u.get("image"));
			return a;
		});
		// 找回密码：短信验证码，验证后新密码发到手机
		r.on("user/MobileModifyPwdCode.aspx", q -> {
			if (store().find("users", "mobile", q.param("txtMobile")) == null) {
				return result("500", "手机号未注册");
			}
			return sendCode(q.param("txtMobile"), "password");
		});
		r.on("user/MobileForgetPwd.aspx", q -> {
			Map<String, Object> u = store().find("users", "mobile", q.param("mobile"));
			if (u == null) {
				return result("500", "手机号未注册");
			}
			if (!codeMatches(q.param("mobile"), "password", q.param("mobileCode"))) {
				return result("500", "验证码错误");
			}
			deleteCodes(q.param("mobile"), "password");
			u.put("password", newPassword());
			sms(q.param("mobile"), "newpassword", "", "【地球城】您的新密码是" + u.get("password") + "，请登录后修改。");
			return result("200", "");
		});
		// 找回密码：新密码发到注册邮箱
		r.on("user/ForgetPwd.aspx", q -> {
			Map<String, Object> u = blank(q.param("email")) ? null : store().find("users", "email", q.param("email"));
			if (u == null) {
				return result("500", "邮箱未注册");
			}
			u.put("password", newPassword());
			Map<String, Object> mail = new LinkedHashMap<String, Object>();
			mail.put("email", q.param("email"));
			mail.put("body", "您在地球城的新密码是" + u.get("password") + "，请登录后修改。");
			mail.put("time", now());
			store().insert("mails", mail);
			return result("200", "");
		});
		// 最新版本与它的安装包
		r.on("Info/GetVersionNum.aspx", q -> {
			Map<String, Object> v = latestVersion();
			Map<String, Object> a = result("200", "");
			a.put("num", s(v, "num"));
			a.put("weburl", s(v, "weburl"));
			a.put("content", s(v, "content"));
			return a;
		});
		// Answers only a text name, "dqccc-" plus the num of the last row of table versions plus
		// ".apk", which StubServer sends as text/html; a real download of an .apk file serves the
		// package's bytes, and this stub never does.
		r.on("download/dqccc.apk", q -> "dqccc-" + s(latestVersion(), "num") + ".apk");
	}

	private static Map<String, Object> byName(String name) {
		Map<String, Object> u = store().find("users", "mobile", name);
		return u != null ? u : store().find("users", "uname", name);
	}

	private static Map<String, Object> latestVersion() {
		List<Map<String, Object>> versions = store().table("versions");
		return versions.isEmpty() ? null : versions.get(versions.size() - 1);
	}

	/** Issues a six-digit code and "sends" it: a row of table sms. */
	private static Map<String, Object> sendCode(String mobile, String type) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		sms(mobile, type, code, "【地球城】您的验证码是" + code + "，请勿告诉他人。");
		return result("200", "验证码已发送");
	}

	private static void sms(String mobile, String type, String code, String body) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("mobile", mobile);
		row.put("type", type);
		row.put("code", code);
		row.put("body", body);
		row.put("time", now());
		store().insert("sms", row);
	}

	/** The code is the latest one sent to the phone for that purpose. */
	private static boolean codeMatches(String mobile, String type, String code) {
		String latest = null;
		for (Map<String, Object> row : store().where("sms", "mobile", mobile)) {
			if (s(row, "type").equals(type)) {
				latest = s(row, "code");
			}
		}
		return latest != null && latest.equals(code);
	}

	private static void deleteCodes(String mobile, String type) {
		for (Map<String, Object> row : store().where("sms", "mobile", mobile)) {
			if (s(row, "type").equals(type)) {
				store().table("sms").remove(row);
			}
		}
	}

	private static String newPassword() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	private static Map<String, Object> nearestFocus(String location) {
		Map<String, Object> nearest = null;
		double best = Double.MAX_VALUE;
		for (Map<String, Object> focus : store().table("manyou_focus")) {
			double d = meters(location, s(focus, "X") + "_" + s(focus, "Y"));
			if (d < best) {
				best = d;
				nearest = focus;
			}
		}
		return nearest;
	}

	private static Map<String, Object> place(String idKey, Object id, Object name) {
		Map<String, Object> place = new LinkedHashMap<String, Object>();
		place.put(idKey, id);
		place.put("name", name);
		return place;
	}

	// ---------------------------------------------------------------- 首页
	private void home(Router r) {
		// 首页两行：系统通知；我关注的小区或写字楼，漫游时是漫游地的(没有时是"找找我的小区")
		r.on("Info/42/firstpage.aspx", q -> {
			List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> notices = newest(store().table("xitong_tongzhi"), "pubdate");
			Map<String, Object> system = row(7, "系统通知", "http://" + q.host + "/uploads/seed7.png", notices.isEmpty() ? "" : s(notices.get(0), "pubdate"));
			system.put("info1", titles(notices, "id", "title"));
			info.add(system);
			List<Map<String, Object>> follows = store().where("follows", "uid", q.param("uid"));
			String[] mine = "1".equals(q.param("roaming")) ? placeShequ(q)
					: follows.isEmpty() ? null : new String[] { s(follows.get(0), "type"), s(follows.get(0), "shequid") };
			Map<String, Object> shequ = mine == null ? null : shequ(mine[0], mine[1]);
			if (shequ == null) {
				Map<String, Object> none = row(4, "找找我的小区", "", "");
				none.put("info1", new ArrayList<Object>());
				info.add(none);
			} else {
				String type = mine[0];
				List<Map<String, Object>> tongzhi = shequNotices(type, shequ.get("id"));
				List<?> images = shequ.get("image") instanceof List ? (List<?>) shequ.get("image") : new ArrayList<Object>();
				Map<String, Object> item = row("2".equals(type) ? 5 : 4, s(shequ, "name"),
						images.isEmpty() ? "" : String.valueOf(images.get(0)),
						tongzhi.isEmpty() ? "" : s(tongzhi.get(0), "time").replace('/', '-') + " 00:00:00");
				item.put("xiaoquid", shequ.get("id"));
				item.put("info1", titles(tongzhi, "id", "title"));
				info.add(item);
			}
			Map<String, Object> a = result("200", "");
			a.put("info", info);
			return a;
		});
		// 资讯
		r.on("Info/zixuninfolist.aspx", q -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : newest(store().table("news"), "time")) {
				Map<String, Object> item = pick(n, "title", "time", "logo");
				item.put("liebiaoid", n.get("id"));
				item.put("content", s(n, "content").replaceAll("<[^>]*>", ""));
				items.add(item);
			}
			return page(ok(), items, q, "info", true, false);
		});
		r.on("Info/zixuninfo.aspx", q -> {
			Map<String, Object> n = store().find("news", "id", q.param("liebiaoid"));
			if (n == null) {
				return result("500", "资讯不存在");
			}
			Map<String, Object> a = result("200", "");
			a.putAll(pick(n, "title", "time", "content", "logo"));
			return a;
		});
		// 城市(1)、区县(2)、生活圈(3)的通知，分组
		r.on("Info/tongzhiinfolist.aspx", q -> {
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			String[][] kinds = { { "3", "政府通知" }, { "4", "社区公告" } };
			for (String[] kind : kinds) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> t : newest(inScope(store().table("tongzhi"), q), "pubdate")) {
					if (s(t, "groupType").equals(kind[0])) {
						list.add(pick(t, "id", "title", "pubdate", "contract"));
					}
				}
				Map<String, Object> group = new LinkedHashMap<String, Object>();
				group.put("title", kind[1]);
				group.put("groupType", kind[0]);
				group.put("list", list);
				groups.add(group);
			}
			Map<String, Object> a = result("200", "");
			a.put("groups", groups);
			return a;
		});
		// 通知的轮播图
		r.on("Info/TurnScreen.aspx", q -> {
			List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : inScope(store().table("tongzhi_pic"), q)) {
				pics.add(pick(p, "pic", "url"));
			}
			Map<String, Object> a = result("200", "");
			a.put("pics", pics);
			return a;
		});
		// 通知详情：groupType 1、2 是小区或写字楼的通知，5 是系统通知，其余是城市、区县、生活圈的通知
		r.on("Info/tongzhiinfo.aspx", q -> {
			String groupType = q.param("groupType", "");
			Map<String, Object> a = result("200", "");
			Map<String, Object> t;
			if ("5".equals(groupType)) {
				t = store().find("xitong_tongzhi", "id", q.param("liebiaoid"));
				a.put("time", s(t, "pubdate"));
				a.put("source", s(t, "source"));
			} else if ("1".equals(groupType) || "2".equals(groupType)) {
				t = store().find("shequ_tongzhi", "id", q.param("liebiaoid"));
				a.put("time", s(t, "time"));
				a.put("source", s(shequ(s(t, "type"), t == null ? null : t.get("shequid")), "name"));
			} else {
				t = store().find("tongzhi", "id", q.param("liebiaoid"));
				a.put("time", s(t, "pubdate"));
				a.put("source", s(t, "source"));
			}
			if (t == null) {
				return result("500", "通知不存在");
			}
			a.put("title", s(t, "title"));
			a.put("content", s(t, "content"));
			return a;
		});
		r.on("Info/systemtongzhilist.aspx", q -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : newest(store().table("xitong_tongzhi"), "pubdate")) {
				items.add(pick(t, "id", "title", "pubdate"));
			}
			return page(items, q);
		});
		// 惠券：所在城市的，可按分类；order 1 新的在前，2 近的在前
		r.on("huiquan/huiquaninfolist.aspx", q -> {
			String type = q.param("ptypeid", "");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : newest(store().where("huiquan", "cityid", q.param("cityid")), "pubdate")) {
				if (type.isEmpty() || "0".equals(type) || type.equals(s(h, "ptypeid"))) {
					found.add(h);
				}
			}
			if ("2".equals(q.param("order"))) {
				found.sort(Comparator.comparingDouble(h -> meters(s(h, "location"), q.param("location"))));
			}
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : found) {
				Map<String, Object> item = pick(h, "id", "title", "content", "logo", "timeLimit");
				item.put("distance", distance(meters(s(h, "location"), q.param("location"))));
				items.add(item);
			}
			return page(ok(), items, q, "info", true, true);
		});
		r.on("huiquan/huiquaninfo.aspx", q -> {
			Map<String, Object> h = store().find("huiquan", "id", q.param("id"));
			if (h == null) {
				return result("500", "惠券不存在");
			}
			Map<String, Object> a = result("200", "");
			a.putAll(pick(h, "title", "timeLimit", "logo", "content", "shoplist"));
			return a;
		});
		// 服务通：小区(infotype 4)或写字楼(5)的详情、通知、街道通知与服务站
		r.on("shequ/40/ServiceAccess.aspx", q -> {
			String type = "5".equals(q.param("infotype")) ? "2" : "1";
			Map<String, Object> shequ = shequ(type, q.param("shequid"));
			if (shequ == null) {
				return result("500", "社区不存在");
			}
			Map<String, Object> detail = pick(shequ, "name", "propertyName", "propertyFee", "cityid", "areaid", "focusid",
					"address", "image", "location");
			detail.put("distance", distance(meters(s(shequ, "location"), q.param("location"))));
			List<Map<String, Object>> tongzhi = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : shequNotices(type, shequ.get("id"))) {
				tongzhi.add(pick(t, "id", "title", "groupType"));
			}
			detail.put("tongzhiList", tongzhi);
			List<Map<String, Object>> jiedao = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : newest(store().where("tongzhi", "focusid", shequ.get("focusid")), "pubdate")) {
				if ("3".equals(s(t, "scopetype"))) {
					jiedao.add(pick(t, "id", "title", "groupType"));
				}
			}
			detail.put("jiedaotongzhi", jiedao);
			List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
			details.add(detail);
			Map<String, Object> a = result("200", "");
			a.put("2".equals(type) ? "gongzuoqudetail" : "xiaoqudetail", details);
			a.put("fwtlist", services(type, shequ.get("id")));
			return a;
		});
	}

	/** 漫游地的小区或写字楼 {type, id}，我关注的在前；生活圈里没有时为 null */
	private static String[] placeShequ(Request q) {
		String[] first = null;
		for (String type : new String[] { "1", "2" }) {
			for (Map<String, Object> shequ : store().table(shequTable(type))) {
				if (Answers.place(shequ, q)) {
					String[] found = { type, s(shequ, "id") };
					for (Map<String, Object> follow : rowsOf("follows", type, shequ.get("id"))) {
						if (s(follow, "uid").equals(q.param("uid"))) {
							return found;
						}
					}
					first = first == null ? found : first;
				}
			}
		}
		return first;
	}

	private static Map<String, Object> row(int infotype, String title, String logo, String time) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("infotype", infotype);
		row.put("title", title);
		row.put("logo", logo);
		row.put("time", time);
		row.put("scopetype", "");
		row.put("xiaoquid", "");
		return row;
	}

	/** The first two rows as the feed's sub-titles. */
	private static List<Map<String, Object>> titles(List<Map<String, Object>> rows, String idKey, String titleKey) {
		List<Map<String, Object>> titles = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows.subList(0, Math.min(2, rows.size()))) {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("infoid", row.get(idKey));
			t.put("title1", row.get(titleKey));
			titles.add(t);
		}
		return titles;
	}

	/** Rows of the scope asked for: the city's (scopeType 1), the area's (2) or the focus's (3). */
	private static List<Map<String, Object>> inScope(List<Map<String, Object>> rows, Request q) {
		String scope = q.param("scopeType", "");
		String key = "1".equals(scope) ? "cityid" : "2".equals(scope) ? "areaid" : "focusid";
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (s(row, "scopetype").equals(scope) && s(row, key).equals(q.param(key))) {
				found.add(row);
			}
		}
		return found;
	}

	private static List<Map<String, Object>> shequNotices(String type, Object shequid) {
		return newest(rowsOf("shequ_tongzhi", type, shequid), "time");
	}

	// ---------------------------------------------------------------- 昵称
	private void nicknames(Router r) {
		r.on("user/mynicknames.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			if (u == null) {
				return result("500", "用户不存在");
			}
			Map<String, Object> a = result("200", "");
			for (int type = 1; type <= 6; type++) {
				Map<String, Object> n = nickname(u, String.valueOf(type));
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("name", n.get("nickname"));
				item.put("image", n.get("image"));
				item.put("age", n.get("age"));
				item.put("sex", n.get("sex"));
				a.put("nickname" + type, item);
			}
			return a;
		});
		r.on("user/detailcommon.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			if (u == null) {
				return result("500", "用户不存在");
			}
			Map<String, Object> a = result("200", "");
			a.putAll(nickname(u, q.param("type", "1")));
			return a;
		});
		r.on("user/nicknameedit.aspx", q -> {
			Map<String, Object> u = user(q.param("uid"));
			String type = q.param("type", "");
			if (u == null || !type.matches("[1-6]")) {
				return result("500", "参数错误");
			}
			if (blank(q.param("name"))) {
				return result("500", "昵称不能为空");
			}
			Upload image = q.file("image");
			String url = image == null ? null : store().saveUpload(q, image);
			u.put("nickname" + type, q.param("name"));
			if ("1".equals(type)) {
				u.put("nickname", q.param("name"));
				if (url != null) {
					u.put("image", url);
					u.put("ishashead", "1");
				}
				return result("200", "修改成功");
			}
			Map<String, Object> n = channel(s(u, "uid"), type);
			if (n == null) {
				n = new LinkedHashMap<String, Object>();
				n.put("uid", s(u, "uid"));
				n.put("type", type);
				n.put("image", s(u, "image"));
				store().insert("nicknames", n);
			}
			n.put("nickname", q.param("name"));
			n.put("sex", q.param("sex", ""));
			n.put("age", q.param("age", ""));
			n.put("signname", q.param("signature", ""));
			if (url != null) {
				n.put("image", url);
			}
			return result("200", "修改成功");
		});
	}

	/** A user's nickname of one channel: 1 is the profile's own, 2 to 6 are table nicknames. */
	private static Map<String, Object> nickname(Map<String, Object> u, String type) {
		Map<String, Object> n = new LinkedHashMap<String, Object>();
		Map<String, Object> c = "1".equals(type) ? null : channel(s(u, "uid"), type);
		n.put("nickname", c != null ? s(c, "nickname") : s(u, "nickname" + type));
		n.put("image", c != null ? s(c, "image") : s(u, "image"));
		n.put("age", c != null ? s(c, "age") : s(u, "age"));
		n.put("sex", c != null ? s(c, "sex") : s(u, "sex"));
		n.put("signname", c != null ? s(c, "signname") : s(u, "signature"));
		return n;
	}

	private static Map<String, Object> channel(String uid, String type) {
		for (Map<String, Object> n : store().where("nicknames", "uid", uid)) {
			if (s(n, "type").equals(type)) {
				return n;
			}
		}
		return null;
	}
}
