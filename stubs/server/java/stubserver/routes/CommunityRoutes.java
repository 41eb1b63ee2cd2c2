// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of communities, events and roaming.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Answers;
import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;
import stubserver.Upload;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of communities (shequ: search, details, forum, notices, messages, offices and
 * their companies, adverts), events (huodong: lists, filter, details, comments, sign-up, publishing, mine)
 * and roaming (Location: followed places, life circles, coordinates). Followed communities (table follows)
 * and favourites are served by PostWaysRoutes; users come from AccountRoutes' table users.
 */
public class CommunityRoutes implements Routes {

	private static final String[] HUODONG_FIELDS = { "uid", "name", "typeid", "cityid", "areaid", "focusid", "address",
			"map", "acttype", "begintime", "endtime", "cutofftime", "frequency", "fnum", "ftime", "charge",
			"intendcharge", "limitnumber", "isacceptfellin", "content", "telephone", "qq", "mobile" };

	@Override
	public void register(Router r) {
		shequ(r);
		huodong(r);
		manyou(r);
	}

	// ---------------------------------------------------------------- 社区
	private void shequ(Router r) {
		// 我关注的小区和写字楼
		r.on("shequ/myshequ.aspx", q -> {
			List<Map<String, Object>> xiaoqu = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> office = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> follow : store().where("follows", "uid", q.param("uid"))) {
				Map<String, Object> shequ = Answers.shequ(s(follow, "type"), follow.get("shequid"));
				if (shequ != null) {
					Map<String, Object> item = near(shequ, q.param("location"));
					item.remove("meters");
					("1".equals(s(follow, "type")) ? xiaoqu : office).add(item);
				}
			}
			Map<String, Object> a = ok();
			a.put("xiaoquList", xiaoqu);
			a.put("officeList", office);
			return a;
		});
		// 附近的/搜索小区(mytype=1)或写字楼(mytype=2)，按距离排序
		r.on("shequ/searchlist.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> shequ : store().table(shequTable(q.param("mytype")))) {
				if (matches(shequ, "cityid", q.param("cityid")) && s(shequ, "name").contains(q.param("keyword", ""))) {
					found.add(near(shequ, q.param("location")));
				}
			}
			found.sort(Comparator.comparingDouble(m -> (Double) m.get("meters")));
			for (Map<String, Object> m : found) {
				m.remove("meters");
			}
			return page(found, q);
		});
		r.on("shequ/XiaoquDetailSecond.aspx", q -> secondDetail(q, "1", q.param("xiaoquId")));
		r.on("shequ/OfficeDetailSecond.aspx", q -> secondDetail(q, "2", q.param("officeId")));
		r.on("Shequ/40/XiaoquDetail.aspx", q -> portalDetail(q, "1", q.param("xiaoquId")));
		r.on("Shequ/40/OfficeDetail.aspx", q -> portalDetail(q, "2", q.param("officeId")));
		// 社区(shequType 4)或园所(5)所在的城市、区县、生活圈
		r.on("Location/GetShequLocation.aspx", q -> {
			Map<String, Object> shequ = Answers.shequ("5".equals(q.param("shequType")) ? "2" : "1", q.param("shequId"));
			if (shequ == null) {
				return fail("社区不存在");
			}
			Map<String, Object> a = ok();
			a.put("cityId", shequ.get("cityid"));
			a.put("areaId", shequ.get("areaid"));
			a.put("focusId", shequ.get("focusid"));
			return a;
		});
		// 社区周边推荐的商家：type 1小区 2写字楼
		r.on("shequ/shequcommend.aspx", q -> {
			List<Map<String, Object>> sellers = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> seller : rowsOf("shequ_seller", q.param("type"), q.param("id"))) {
				sellers.add(pick(seller, "sellerId", "sellerType", "sellerName"));
			}
			return page(sellers, q);
		});
		// 广告商家详情
		r.on("Shequ/AdShangjiaDetail.aspx", q -> {
			Map<String, Object> ad = store().find("shequ_ad", "id", q.param("id"));
			if (ad == null) {
				return fail("商家不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(ad);
			return a;
		});
		// 关注这个社区的用户
		r.on("shequ/careshequuserlist.aspx", q -> {
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> follow : rowsOf("follows", q.param("type"), q.param("shequid"))) {
				Map<String, Object> item = user(s(follow, "uid"));
				item.put("distance", distance(meters(s(Answers.user(s(follow, "uid")), "location"), q.param("location"))));
				users.add(item);
			}
			return page(users, q);
		});
		// 写字楼入驻的公司
		r.on("shequ/OfficeCompanyList.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> company : store().where("shequ_company", "officeid", q.param("officeid"))) {
				list.add(pick(company, "id", "companyname", "telephone", "floor"));
			}
			return page(list, q);
		});
		r.on("Shequ/OfficeCompanyDetail.aspx", q -> {
			Map<String, Object> company = store().find("shequ_company", "id", q.param("id"));
			if (company == null) {
				return fail("公司不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(pick(company, "id", "companyname", "telephone", "floor", "primarybusiness", "companypic", "desc"));
			return a;
		});
		// 申请入驻写字楼
		r.on("shequ/OfficeCompanyApply.aspx", q -> {
			if (blank(q, "uid", "officeid", "companyname", "floor", "phone", "business")) {
				return fail("公司名称，楼层，电话，业务都不能为空");
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("officeid", q.param("officeid"));
			row.put("uid", q.param("uid"));
			row.put("companyname", q.param("companyname"));
			row.put("telephone", q.param("phone"));
			row.put("floor", q.param("floor"));
			row.put("primarybusiness", q.param("business"));
			row.put("companypic", upload(q, "image"));
			row.put("desc", "");
			store().insert("shequ_company", row);
			return ok();
		});
		// 社区吧帖子，brdid为空时为全部板块，新帖在前
		r.on("shequ/forumlist.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : rowsOf("shequ_forum", q.param("type"), q.param("shequid"))) {
				if (matches(post, "brdid", q.param("brdid"))) {
					list.add(0, pick(post, "id", "title", "brdid", "brdname"));
				}
			}
			return page(list, q);
		});
		// 帖子详情，每看一次浏览数加一
		r.on("shequ/forumdetail.aspx", q -> {
			Map<String, Object> post = store().find("shequ_forum", "id", q.param("forumid"));
			if (post == null) {
				return fail("帖子不存在");
			}
			post.put("rate", String.valueOf(Integer.parseInt(s(post, "rate")) + 1));
			Map<String, Object> a = ok();
			a.putAll(pick(post, "title", "uid", "pubdate", "content", "brdname", "rate", "image"));
			a.put("nickname", user(s(post, "uid")).get("nickname"));
			return a;
		});
		r.on("shequ/forumrevertlist.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> revert : store().where("shequ_revert", "forumid", q.param("forumid"))) {
				Map<String, Object> item = pick(revert, "id", "uid", "pubdate", "content");
				item.putAll(pick(user(s(revert, "uid")), "nickname", "image"));
				list.add(item);
			}
			return page(list, q);
		});
		// 回帖
		r.on("shequ/forumrevertadd.aspx", q -> {
			if (blank(q, "uid", "forumid", "content")) {
				return fail("请输入回帖内容");
			}
			if (store().find("shequ_forum", "id", q.param("forumid")) == null) {
				return fail("帖子不存在");
			}
			store().insert("shequ_revert", row(q, "uid", "forumid", "content"));
			return ok();
		});
		// 发帖：板块名称由板块id取得
		r.on("shequ/forumadd.aspx", q -> {
			Map<String, Object> bankuai = store().find("shequ_bankuai", "key", q.param("brdid"));
			if (blank(q, "uid", "type", "shequid", "title", "content") || bankuai == null) {
				return fail("标题，内容和板块不能为空！");
			}
			Map<String, Object> post = row(q, "uid", "type", "shequid", "brdid", "title", "content");
			post.put("brdname", bankuai.get("value"));
			post.put("rate", "0");
			post.put("image", upload(q, "image"));
			store().insert("shequ_forum", post);
			return ok();
		});
		// 给管理员/站长(to=1)或物业(to=2)留言
		r.on("shequ/leavewordadd.aspx", q -> {
			if (blank(q, "uid", "to", "shequid", "message")) {
				return fail("请输入留言内容");
			}
			store().insert("shequ_leaveword", row(q, "uid", "to", "type", "shequid", "message"));
			return ok();
		});
		// 申请推荐商家
		r.on("shequ/commendapply.aspx", q -> {
			if (blank(q, "uid", "shequid", "linkMan", "phone", "content")) {
				return fail("联系人，电话，内容都不能为空！");
			}
			store().insert("shequ_commendapply", row(q, "uid", "type", "shequid", "linkMan", "phone", "content"));
			return ok();
		});
		// 社区通知，按通知类别分组
		r.on("Info/shequtongzhi.aspx", q -> {
			Map<String, Object> shequ = Answers.shequ(q.param("type"), q.param("id"));
			Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<String, List<Map<String, Object>>>();
			for (Map<String, Object> tongzhi : rowsOf("shequ_tongzhi", q.param("type"), q.param("id"))) {
				Map<String, Object> item = pick(tongzhi, "title", "time");
				item.put("tongzhiid", tongzhi.get("id"));
				groups.computeIfAbsent(s(tongzhi, "groupType"), k -> new ArrayList<Map<String, Object>>()).add(item);
			}
			List<Map<String, Object>> tongzhiList = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
				Map<String, Object> g = new LinkedHashMap<String, Object>();
				g.put("groupType", group.getKey());
				g.put("list", group.getValue());
				tongzhiList.add(g);
			}
			Map<String, Object> a = ok();
			a.put("name", shequ == null ? "" : shequ.get("name"));
			a.put("tongzhiList", tongzhiList);
			return a;
		});
	}

	/** 二级页面的小区/写字楼详情：通知、社区吧、写字楼里的公司 */
	private Object secondDetail(Request q, String type, String id) {
		Map<String, Object> shequ = Answers.shequ(type, id);
		if (shequ == null) {
			return fail("社区不存在");
		}
		Map<String, Object> a = ok();
		a.putAll(pick(shequ, "name", "propertyName", "propertyFee", "address", "image", "location"));
		a.put("distance", near(shequ, q.param("location")).get("distance"));
		List<Map<String, Object>> tongzhi = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : rowsOf("shequ_tongzhi", type, id)) {
			tongzhi.add(pick(t, "id", "title", "groupType"));
		}
		a.put("tongzhiList", tongzhi);
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		List<Object> images = new ArrayList<Object>();
		for (Map<String, Object> post : rowsOf("shequ_forum", type, id)) {
			posts.add(0, pick(post, "id", "title"));
		}
		for (Map<String, Object> follow : rowsOf("follows", type, id)) {
			if (images.size() < 3) {
				images.add(user(s(follow, "uid")).get("image"));
			}
		}
		Map<String, Object> shequba = new LinkedHashMap<String, Object>();
		shequba.put("images", images);
		shequba.put("posts", posts);
		a.put("shequba", shequba);
		if ("2".equals(type)) {
			List<Map<String, Object>> offices = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> company : store().where("shequ_company", "officeid", id)) {
				Map<String, Object> office = pick(company, "id");
				office.put("title", company.get("companyname"));
				offices.add(office);
			}
			a.put("offices", offices);
		}
		return a;
	}

	/** 智慧社区详情页：服务通(16项)和广告图 */
	private Object portalDetail(Request q, String type, String id) {
		Map<String, Object> shequ = Answers.shequ(type, id);
		if (shequ == null) {
			return fail("社区不存在");
		}
		Map<String, Object> a = ok();
		a.putAll(pick(shequ, "name", "propertyName", "propertyFee", "address", "location", "link", "image"));
		a.put("distance", near(shequ, q.param("location")).get("distance"));
		a.put("fwtlist", services(type, shequ.get("id")));
		return a;
	}

	// ---------------------------------------------------------------- 活动
	private void huodong(Router r) {
		// 附近的活动：所在城市的活动，近的在前
		r.on("huodong/list.aspx", q -> {
			List<Map<String, Object>> list = huodongs(q);
			list.sort(Comparator.comparingDouble(m -> (Double) m.get("meters")));
			return page(items(list, q), q);
		});
		// 活动筛选：类型、定期(acttype=0，频率frequency、第几天fnum)或非定期(acttype=1，日期acttime)，
		// 排序 order 1最新 2距离 3报名人数
		r.on("huodong/search.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : huodongs(q)) {
				if (matches(h, "typeid", q.param("typeid")) && matches(h, "acttype", q.param("acttype"))
						&& matches(h, "frequency", q.param("frequency")) && matches(h, "fnum", q.param("fnum"))
						&& onDay(h, q.param("acttime", ""))) {
					list.add(h);
				}
			}
			if ("2".equals(q.param("order"))) {
				list.sort(Comparator.comparingDouble(m -> (Double) m.get("meters")));
			} else if ("3".equals(q.param("order"))) {
				list.sort(Comparator.comparingInt(m -> -Integer.parseInt(s(m, "signupnum"))));
			} else {
				list.sort(Comparator.comparingInt(m -> -Integer.parseInt(s(m, "id"))));
			}
			return page(items(list, q), q);
		});
		r.on("huodong/detail.aspx", q -> {
			Map<String, Object> h = store().find("huodong", "id", q.param("id"));
			if (h == null) {
				return fail("活动不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(item(h, origin(q)));
			a.putAll(pick(h, "content", "isacceptfellin", "limitnumber"));
			a.put("canenterfor", "1".equals(s(h, "acttype")) && s(h, "cutofftime").compareTo(now()) < 0 ? "0" : "1");
			return a;
		});
		// 活动的评论，新的在前
		r.on("huodong/leaveword.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> word : store().where("huodong_leaveword", "huodongid", q.param("id"))) {
				Map<String, Object> item = pick(word, "id", "uid", "content", "time");
				item.putAll(pick(user(s(word, "uid")), "nickname", "image"));
				item.put("candelete", s(word, "uid").equals(q.param("uid")) ? "1" : "0");
				list.add(0, item);
			}
			return page(list, q);
		});
		r.on("huodong/leavewordadd.aspx", q -> {
			if (blank(q, "uid", "id", "content")) {
				return fail("请输入评论内容");
			}
			if (store().find("huodong", "id", q.param("id")) == null) {
				return fail("活动不存在");
			}
			Map<String, Object> word = row(q, "uid", "content");
			word.put("huodongid", q.param("id"));
			word.put("time", now());
			store().insert("huodong_leaveword", word);
			return ok();
		});
		// 报名：人数加到活动的报名人数上；超过限制的人排队
		r.on("huodong/enterfor.aspx", q -> {
			Map<String, Object> h = store().find("huodong", "id", q.param("huodongid"));
			int num = q.intParam("signupnum", 0);
			if (h == null || blank(q, "uid", "username") || num <= 0) {
				return fail("名字和人数(男和女)不能为空");
			}
			int signed = Integer.parseInt(s(h, "signupnum")), limit = Integer.parseInt(s(h, "limitnumber"));
			boolean full = limit > 0 && signed + num > limit;
			if (full && !"1".equals(s(h, "isacceptfellin"))) {
				return fail("参加人数已满");
			}
			Map<String, Object> e = row(q, "uid", "huodongid", "username", "phone", "email", "qq", "message", "malenum",
					"femalenum");
			e.put("signupnum", String.valueOf(num));
			e.put("state", full ? "排队中" : "已报名");
			store().insert("huodong_enterfor", e);
			h.put("signupnum", String.valueOf(signed + num));
			return ok();
		});
		r.on("huodong/enterforlist.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : store().where("huodong_enterfor", "huodongid", q.param("id"))) {
				Map<String, Object> item = pick(e, "id", "uid", "signupnum", "state");
				item.putAll(pick(user(s(e, "uid")), "nickname", "image"));
				String mine = s(e, "uid").equals(q.param("uid")) ? "1" : "0";
				item.put("canedit", mine);
				item.put("candelete", mine);
				list.add(item);
			}
			return page(list, q);
		});
		// 取消自己的报名，人数从活动中减去
		r.on("huodong/enterforcancel.aspx", q -> {
			Map<String, Object> e = store().find("huodong_enterfor", "id", q.param("enterforid"));
			if (e == null || !s(e, "uid").equals(q.param("uid"))) {
				return fail("没有这个报名");
			}
			store().delete("huodong_enterfor", "id", e.get("id"));
			Map<String, Object> h = store().find("huodong", "id", e.get("huodongid"));
			if (h != null) {
				h.put("signupnum", String.valueOf(Integer.parseInt(s(h, "signupnum")) - Integer.parseInt(s(e, "signupnum"))));
			}
			return ok();
		});
		// 发布活动(定期或非定期)，图片保存后可按地址取回
		r.on("huodong/huodongadd.aspx", q -> {
			Upload image = q.file("image");
			if (blank(q, "uid", "name", "typeid", "focusid", "address", "map", "limitnumber", "content") || image == null) {
				return fail("活动信息不完整");
			}
			Map<String, Object> h = row(q, HUODONG_FIELDS);
			Map<String, Object> type = store().find("huodong_type", "key", q.param("typeid"));
			h.put("typename", type == null ? "" : type.get("value"));
			h.put("image", store().saveUpload(q, image));
			h.put("location", q.param("map").replace(',', '_'));
			h.put("signupnum", "0");
			store().insert("huodong", h);
			return ok();
		});
		// 我的活动：type 1发布的，2参加的
		r.on("huodong/myhuodong.aspx", q -> {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			if ("1".equals(q.param("type"))) {
				mine.addAll(store().where("huodong", "uid", q.param("uid")));
			} else {
				for (Map<String, Object> e : store().where("huodong_enterfor", "uid", q.param("uid"))) {
					Map<String, Object> h = store().find("huodong", "id", e.get("huodongid"));
					if (h != null && !mine.contains(h)) {
						mine.add(h);
					}
				}
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : mine) {
				Map<String, Object> item = item(h, q.param("location"));
				item.put("desc", h.get("content"));
				list.add(item);
			}
			return page(list, q);
		});
		// 删除自己发布的活动
		r.on("Huodong/HuodongDelete.aspx", q -> {
			Map<String, Object> h = store().find("huodong", "id", q.param("huodongid"));
			if (h == null || !s(h, "uid").equals(q.param("uid"))) {
				return fail("只能删除自己发布的活动");
			}
			store().delete("huodong", "id", h.get("id"));
			store().delete("huodong_enterfor", "huodongid", h.get("id"));
			return ok();
		});
	}

	/** 所在地(城市、区县、生活圈)的活动，带上到所在地或漫游地的距离 */
	private List<Map<String, Object>> huodongs(Request q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : store().table("huodong")) {
			if (Answers.place(h, q)) {
				Map<String, Object> copy = new LinkedHashMap<String, Object>(h);
				copy.put("meters", meters(s(h, "location"), origin(q)));
				list.add(copy);
			}
		}
		return list;
	}

	private List<Map<String, Object>> items(List<Map<String, Object>> huodongs, Request q) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : huodongs) {
			items.add(item(h, origin(q)));
		}
		return items;
	}

	/** 列表里的一项活动：时间为定期的频率或非定期的起止时间 */
	private Map<String, Object> item(Map<String, Object> h, String location) {
		Map<String, Object> item = pick(h, "id", "image", "address", "typename", "signupnum");
		item.put("title", h.get("name"));
		String frequency = s(h, "frequency");
		item.put("time", "1".equals(s(h, "acttype")) ? s(h, "begintime") + " 至 " + s(h, "endtime")
				: ("1".equals(frequency) ? "每周" + s(h, "fnum") : "2".equals(frequency) ? "每月" + s(h, "fnum") + "号" : "每天")
						+ " " + s(h, "ftime"));
		item.put("distance", distance(meters(s(h, "location"), location)));
		return item;
	}

	/** 非定期活动在这一天(yyyy/M/d)进行；没有给日期时都算 */
	private static boolean onDay(Map<String, Object> h, String day) {
		if (day.isEmpty()) {
			return true;
		}
		try {
			String d = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy/M/d").parse(day));
			return "1".equals(s(h, "acttype")) && s(h, "begintime").substring(0, 10).compareTo(d) <= 0
					&& s(h, "endtime").substring(0, 10).compareTo(d) >= 0;
		} catch (ParseException | RuntimeException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- 漫游
	private void manyou(Router r) {
		// 区县下的生活圈
		r.on("Location/GetFocus.aspx", q -> {
			List<Map<String, Object>> information = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> focus : store().where("manyou_focus", "areaid", q.param("areaid"))) {
				information.add(pick(focus, "name", "foucusid"));
			}
			Map<String, Object> a = ok();
			a.put("information", information);
			return a;
		});
		// 生活圈的坐标
		r.on("Location/GetRoamXY.aspx", q -> {
			Map<String, Object> focus = store().find("manyou_focus", "foucusid", q.param("focusId"));
			if (focus == null) {
				return fail("生活圈不存在");
			}
			Map<String, Object> a = ok();
			a.put("X", focus.get("X"));
			a.put("Y", focus.get("Y"));
			return a;
		});
		// 关注地
		r.on("Location/myattention.aspx", q -> {
			List<Map<String, Object>> places = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> at : store().where("manyou_attention", "uid", q.param("uid"))) {
				Map<String, Object> focus = store().find("manyou_focus", "foucusid", at.get("focusid"));
				Map<String, Object> place = pick(at, "id");
				place.put("city", place(at.get("cityid"), focus == null ? "" : focus.get("cityname")));
				place.put("area", place(at.get("areaid"), focus == null ? "" : focus.get("areaname")));
				place.put("focus", place(at.get("focusid"), focus == null ? "" : focus.get("name")));
				places.add(place);
			}
			Map<String, Object> a = ok();
			a.put("places", places);
			return a;
		});
		r.on("Location/myattentionadd.aspx", q -> {
			if (blank(q, "uid", "cityid", "areaid", "focusid")) {
				return fail("参数错误");
			}
			if (!attention(q).isEmpty()) {
				return fail("此关注地已添加。");
			}
			if (store().where("manyou_attention", "uid", q.param("uid")).size() >= 5) {
				return fail("最多可选5个关注地");
			}
			store().insert("manyou_attention", row(q, "uid", "cityid", "areaid", "focusid"));
			return ok();
		});
		r.on("Location/myattentiondelete.aspx", q -> {
			Map<String, Object> at = store().find("manyou_attention", "id", q.param("id"));
			if (at == null || !s(at, "uid").equals(q.param("uid"))) {
				return fail("没有这个关注地");
			}
			store().delete("manyou_attention", "id", at.get("id"));
			return ok();
		});
		r.on("Location/MyAttentionIsExist.aspx", q -> {
			Map<String, Object> a = ok();
			a.put("isexist", attention(q).isEmpty() ? "0" : "1");
			return a;
		});
	}

	private List<Map<String, Object>> attention(Request q) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> at : store().where("manyou_attention", "uid", q.param("uid"))) {
			if (s(at, "focusid").equals(q.param("focusid")) && s(at, "areaid").equals(q.param("areaid"))) {
				found.add(at);
			}
		}
		return found;
	}

	private static Map<String, Object> place(Object id, Object name) {
		Map<String, Object> place = new LinkedHashMap<String, Object>();
		place.put("id", id);
		place.put("name", name);
		return place;
	}

	// ---------------------------------------------------------------- 共用
	/** 一项社区：id、名称、所在区域、距离("meters"供排序) */
	private static Map<String, Object> near(Map<String, Object> shequ, String location) {
		Map<String, Object> item = pick(shequ, "id", "name", "region");
		double meters = meters(s(shequ, "location"), location);
		item.put("distance", distance(meters));
		item.put("meters", meters);
		return item;
	}

	/** 用户(AccountRoutes 的 users 表)的昵称、头像、性别、年龄、签名；没有这个用户时昵称为uid */
	private static Map<String, Object> user(String uid) {
		Map<String, Object> u = store().find("users", "uid", uid);
		if (u == null) {
			u = new LinkedHashMap<String, Object>();
		}
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("uid", uid);
		user.put("nickname", !s(u, "nickname1").isEmpty() ? s(u, "nickname1") : !s(u, "nickname").isEmpty() ? s(u, "nickname") : uid);
		user.put("image", s(u, "image"));
		user.put("sex", s(u, "sex"));
		user.put("age", s(u, "age"));
		user.put("signname", s(u, "signature"));
		return user;
	}

	/** 一条新记录：请求中的这些参数，加上时间 */
	private static Map<String, Object> row(Request q, String... keys) {
		Map<String, Object> row = Answers.row(q, keys);
		row.put("pubdate", now());
		return row;
	}

	private static String upload(Request q, String field) {
		Upload u = q.file(field);
		return u == null ? "" : store().saveUpload(q, u);
	}
}
