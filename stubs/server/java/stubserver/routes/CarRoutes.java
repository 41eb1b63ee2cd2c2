// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of cars.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Answers;
import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of cars (ClassInfo/car): one table "qiche" holds the posts of all seven kinds
 * (1 used car, 2 new car, 3 motorbike, 4 bicycle, 5 car-pool, 6 car hire, 7 car service, the app's page IDs);
 * the list with its filters and search, each kind's details, publish with pictures (table qiche_pic), and my
 * posts: list, refresh, update, delete. Coded fields are stored as the codes the app sends and answered as
 * "code_name" from the app's own code tables (assets basedatas/car_xiaolei.json, car_pinpai.json).
 * Users come from AccountRoutes' table users (uid "1" and "2"); favourites are PostWaysRoutes'.
 */
public class CarRoutes implements Routes {

	/** 各类帖子的接口名前缀，下标是类别 */
	private static final String[] KINDS = { "", "SecondHandCar", "NewCar", "Autobike", "Bike", "Carpool", "HireCar",
			"CarService" };
	/** 列表接口的 tableTypeValue，下标是类别 */
	private static final String[] TABLE_TYPES = { "", "7", "6", "1", "2", "3", "5", "4" };
	/** 存编码、回答 "编码_名称" 的字段 */
	private static final String[] CODED = { "cartype", "color", "biansuqi", "carage", "runkm", "autobiketype",
			"presentcondition", "biketype", "classtype", "carpooltype", "sexrequest", "cycle", "personnum", "priceunit",
			"servetype" };
	/** 存成 True/False 的字段 */
	private static final String[] FLAGS = { "ishaslicensetag", "baoyangjilu", "weixiujilu" };
	/** 列表的筛选参数和它比较的字段 */
	private static final String[][] FILTERS = { { "Publisher", "publisher" }, { "CarType", "cartype" },
			{ "AutobikeType", "autobiketype" }, { "BikeType", "biketype" }, { "ServeType", "servetype" },
			{ "PresentCondition", "presentcondition" }, { "Cycle", "cycle" }, { "CarpoolType", "carpooltype" } };
	/** 不存进帖子的参数 */
	private static final List<String> NOT_STORED = java.util.Arrays.asList("id", "md5", "ip", "imageids", "uid");

	private static Map<String, String> names;

	@Override
	public void register(Router r) {
		r.on("ClassInfo/car/CarCommList.aspx", this::list);
		for (int k = 1; k < KINDS.length; k++) {
			final String kind = String.valueOf(k);
			String p = "ClassInfo/Car/" + KINDS[k];
			r.on(p + "Add.aspx", q -> add(kind, q));
			r.on(p + "Detail.aspx", q -> detail(kind, q));
			r.on(p + "Update.aspx", q -> update(kind, q));
			r.on(p + "List.aspx", q -> mine(kind, q));
			r.on(p + "PublishDate.aspx", q -> refresh(kind, q));
			r.on(p + "Delete.aspx", q -> delete(kind, q));
		}
		r.on("ClassInfo/car/CarPictureAdd.aspx", q -> addPicture(q, "qiche_pic"));
		r.on("ClassInfo/car/CarPictureDelete.aspx", q -> deletePicture(q, "qiche_pic"));
	}

	/** 车辆列表：按类别、城市、区域、生活圈、各筛选项、价格段和关键字，置顶的在前，新的在前，分页 */
	private Object list(Request q) {
		String kind = String.valueOf(java.util.Arrays.asList(TABLE_TYPES).indexOf(q.param("tableTypeValue", "")));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : sorted(store().where("qiche", "kind", kind))) {
			boolean keep = matches(row, "cityid", q.param("cityid")) && matches(row, "areaid", q.param("areaid"))
					&& matches(row, "focusid", q.param("focusid")) && inPrice(row, q.param("Price"), kind)
					&& (blank(q.param("searchword")) || s(row, "title").contains(q.param("searchword"))
							|| s(row, "content").contains(q.param("searchword")));
			for (String[] f : FILTERS) {
				keep &= matches(row, f[1], q.param(f[0]));
			}
			if (keep) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", row.get("id"));
				item.put("sFirstPic", pictures(row).isEmpty() ? "" : pictures(row).get(0));
				item.put("title", s(row, "title"));
				item.put("Price", s(row, "price"));
				item.put("Trademark", brand(s(row, "trademark")));
				item.put("trademark", brand(s(row, "trademark")));
				item.put("type", kind);
				item.put("isTop", s(row, "isTop"));
				item.put("pubdate", s(row, "publishdate"));
				item.put("carage", name(s(row, "carage")));
				item.put("runKM", name(s(row, "runkm")));
				item.put("PresentCondition", name(s(row, "presentcondition")));
				// 拼车的列表显示车主还是乘客
				item.put("direction", kind.equals("5") ? (s(row, "direction").equals("1") ? "车主" : "乘客")
						: s(row, "direction"));
				item.put("publisher", s(row, "publisher"));
				item.put("Startstation", s(row, "startstation"));
				found.add(item);
			}
		}
		return page(ok(), found, q, "list", false, true);
	}

	/** 价格段 "a-b"；单个数是两头的档：汽车 5（万）、摩托车 4000（元）及以下为“以下”，其余为“以上” */
	private static boolean inPrice(Map<String, Object> row, String range, String kind) {
		if (blank(range)) {
			return true;
		}
		double price;
		try {
			price = Double.parseDouble(s(row, "price"));
		} catch (NumberFormatException e) {
			return false;
		}
		String[] ab = range.split("-");
		double a = Double.parseDouble(ab[0]);
		if (ab.length == 2) {
			return price >= a && price <= Double.parseDouble(ab[1]);
		}
		double lowest = kind.equals("1") || kind.equals("2") ? 5 : 4000;
		return a <= lowest ? price < a : price > a;
	}

	private Object add(String kind, Request q) {
		if (blank(q.param("uid")) || blank(q.param("cityid")) || blank(q.param("areaid")) || blank(q.param("title"))) {
			return result("500", "参数错误");
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("kind", kind);
		row.put("uid", q.param("uid"));
		copy(q, row);
		row.put("publishdate", now());
		row.put("browsernum", "0");
		row.put("isTop", "0");
		row.put("picurls", Answers.pictures(q, "qiche_pic"));
		store().insert("qiche", row);
		return result("200", "发布成功");
	}

	/** 详情：所有字段，编码的字段为 "编码_名称"，品牌为名称，浏览数加一 */
	private Object detail(String kind, Request q) {
		Map<String, Object> row = post(kind, q.param("id"));
		if (row == null) {
			return result("500", "信息不存在");
		}
		row.put("browsernum", String.valueOf(Long.parseLong(s(row, "browsernum")) + 1));
		Map<String, Object> a = result("200", "");
		for (Map.Entry<String, Object> e : row.entrySet()) {
			if (!e.getKey().equals("picurls")) {
				a.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		for (String key : CODED) {
			if (row.containsKey(key)) {
				String code = s(row, key);
				a.put(key, name(code).isEmpty() ? code : code + "_" + name(code));
			}
		}
		if (row.containsKey("trademark")) {
			a.put("trademark", brand(s(row, "trademark")));
		}
		List<Map<String, Object>> picurls = new ArrayList<Map<String, Object>>();
		for (String url : pictures(row)) {
			picurls.add(Collections.singletonMap("picurl", (Object) url));
		}
		a.put("picurls", picurls);
		return a;
	}

	private Object update(String kind, Request q) {
		Map<String, Object> row = mineOnly(kind, q);
		if (row == null) {
			return result("500", "信息不存在");
		}
		// 修改页选“全区”时不送生活圈：没送的生活圈清空
		row.put("focusid", q.param("focusid", ""));
		copy(q, row);
		return result("200", "更新成功");
	}

	/** 我发的帖子，新的在前 */
	private Object mine(String kind, Request q) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : sorted(store().where("qiche", "kind", kind))) {
			if (matches(row, "uid", q.param("uid")) && !blank(q.param("uid"))) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("id", row.get("id"));
				item.put("tradeid", kind);
				item.put("title", s(row, "title"));
				item.put("browsernum", s(row, "browsernum"));
				item.put("publishdate", s(row, "publishdate"));
				list.add(item);
			}
		}
		Map<String, Object> a = result("200", "");
		a.put("list", list);
		return a;
	}

	/** 刷新：发布时间改为现在 */
	private Object refresh(String kind, Request q) {
		Map<String, Object> row = mineOnly(kind, q);
		if (row == null) {
			return result("500", "信息不存在");
		}
		row.put("publishdate", now());
		return result("200", "刷新成功");
	}

	private Object delete(String kind, Request q) {
		Map<String, Object> row = mineOnly(kind, q);
		if (row == null) {
			return result("500", "信息不存在");
		}
		store().table("qiche").remove(row);
		return result("200", "删除成功");
	}

	/** 把请求的参数写进帖子；True/False 的字段统一写法，只有日期的起程日期补上时间 */
	private static void copy(Request q, Map<String, Object> row) {
		for (Map.Entry<String, String> p : q.params().entrySet()) {
			if (!NOT_STORED.contains(p.getKey())) {
				row.put(p.getKey(), p.getValue());
			}
		}
		for (String flag : FLAGS) {
			if (row.containsKey(flag)) {
				String v = s(row, flag);
				row.put(flag, v.equals("0") || v.equalsIgnoreCase("False") ? "False" : "True");
			}
		}
		String date = s(row, "setoutdate");
		if (!date.isEmpty() && !date.contains(" ")) {
			row.put("setoutdate", date + " 00:00");
		}
	}

	private static Map<String, Object> post(String kind, String id) {
		Map<String, Object> row = store().find("qiche", "id", id);
		return row != null && matches(row, "kind", kind) ? row : null;
	}

	/** 这类里这个用户自己的帖子 */
	private static Map<String, Object> mineOnly(String kind, Request q) {
		Map<String, Object> row = post(kind, q.param("id"));
		return row != null && !blank(q.param("uid")) && matches(row, "uid", q.param("uid")) ? row : null;
	}

	private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(rows);
		Collections.sort(list, Comparator.comparing((Map<String, Object> row) -> s(row, "isTop")).reversed()
				.thenComparing(Comparator.comparing((Map<String, Object> row) -> s(row, "publishdate")).reversed()));
		return list;
	}

	@SuppressWarnings("unchecked")
	private static List<String> pictures(Map<String, Object> row) {
		Object urls = row.get("picurls");
		return urls instanceof List ? (List<String>) urls : new ArrayList<String>();
	}

	/** 编码的名称（car_xiaolei.json 的各组），不认识的编码为空 */
	private static synchronized String name(String code) {
		if (names == null) {
			names = new HashMap<String, String>();
			for (Map<String, Object> group : basedata("car_xiaolei.json")) {
				for (Object v : (List<?>) group.get("value")) {
					names.put(String.valueOf(((Map<?, ?>) v).get("key")), String.valueOf(((Map<?, ?>) v).get("value")));
				}
			}
			for (Map<String, Object> brand : basedata("car_pinpai.json")) {
				names.put("brand:" + brand.get("key"), String.valueOf(brand.get("value")));
			}
		}
		String name = names.get(code);
		return name == null ? "" : name;
	}

	/** 品牌的名称；修改时送回来的已是名称 */
	private static String brand(String key) {
		String name = name("brand:" + key);
		return name.isEmpty() ? key : name;
	}
}
