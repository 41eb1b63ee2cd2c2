// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of housing and second-hand goods.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of housing (ClassInfo/house: the condition groups, the list with its filters,
 * the four kinds of post - rent out, want to rent, second-hand sale, new house - with publish, pictures,
 * details, my posts, refresh, update and delete, the communities to pick from) and second-hand goods
 * (ClassInfo/jiaoyi: categories, the list with its filters, sell, barter and recycling posts with the same
 * jobs). Communities are read from CommunityRoutes' table shequ_xiaoqu; users are AccountRoutes' (uid "1" and "2").
 */
public class HousingGoodsRoutes implements Routes {

	/** 一类帖子：接口名、表、发布和修改时收的参数（"参数名:存的键"，同名只写一个） */
	private static final class Kind {
		final String name, table, pics;
		final String[] fields;

		Kind(String name, String table, String pics, String... fields) {
			this.name = name;
			this.table = table;
			this.pics = pics;
			this.fields = fields;
		}
	}

	private static final Kind HIRE = new Kind("house/HouseHire", "house_hire", "house_pic", "cityid", "areaid",
			"focusid", "housetype", "title", "buildtype", "room", "hall", "toilet", "veranda", "garden", "address", "map",
			"floor", "floortotal", "ishaselevator", "renttype", "rentmindays", "price", "priceunit", "pricetype",
			"paymentterms", "depositterms", "buildarea", "isagency", "linkman", "sex", "mobile", "qq", "validatedate",
			"ishasseparate", "description");
	private static final Kind SEEKHIRE = new Kind("house/HouseSeekHire", "house_seekhire", "house_pic", "cityid",
			"areaid", "focusid", "housetype", "title", "map", "rentmindays", "price", "hireunit", "area", "isagency",
			"linkman", "sex", "mobile", "qq", "validatedate", "description");
	private static final Kind SALE = new Kind("house/HouseSale", "house_sale", "house_pic", "cityid", "areaid",
			"focusid", "housetype", "title", "buildtype", "room", "hall", "toilet", "veanda:veranda", "ownership",
			"address", "map", "builderarea:buildarea", "usearea", "buildtime", "unitprice", "totalprice",
			"priceconditio:pricecondition", "pricetype", "decorationdegree", "validatedate", "floor", "floortotal",
			"ishaselevator", "isagency", "linkman", "sex", "mobile", "qq", "description");
	private static final Kind NEWBUILDING = new Kind("house/HouseNewBuilding", "house_newbuilding", "house_pic",
			"cityid", "areaid", "focusid", "housetype", "title", "room", "hall", "toilet", "veranda", "buildarea",
			"arearange", "usearea", "currentfloor", "totalfloor", "ishaselevator", "towards", "decorationdegree",
			"unitprice", "unitpricerange", "totalprice", "totalpricerange", "buildingdish", "address", "map", "isagency",
			"validatedate", "linkman", "sex", "mobile", "qq", "description");
	private static final Kind TRADE = new Kind("jiaoyi/ResTrade", "jiaoyi_trade", "jiaoyi_pic", "cityid", "areaid",
			"focusid", "title", "typeid", "restype", "presentcondition", "price", "content", "publisher", "direction",
			"linkman", "sex", "mobile", "qq", "validatedate", "map");
	private static final Kind EXCHANGE = new Kind("jiaoyi/ResExchange", "jiaoyi_exchange", "jiaoyi_pic", "cityid",
			"areaid", "focusid", "title", "presentcondition", "map", "publisher", "validatedate", "content", "linkman",
			"sex", "mobile", "qq");
	private static final Kind RECYCLE = new Kind("jiaoyi/WasterRecycle", "jiaoyi_recycle", "jiaoyi_pic", "cityid",
			"areaid", "focusid", "title", "serveritem", "chargetype", "publisher", "content", "direction", "linkman",
			"sex", "mobile", "isdtodserver", "qq", "validatedate", "map");
	/** 二手详情里以“编码_名称”给出的字段 */
	private static final String[] JIAOYI_CODED = { "typeid", "restype", "presentcondition", "serveritem", "chargetype" };

	@Override
	public void register(Router r) {
		for (Kind k : new Kind[] { HIRE, SEEKHIRE, SALE, NEWBUILDING, TRADE, EXCHANGE, RECYCLE }) {
			posts(r, k);
		}
		house(r);
		jiaoyi(r);
	}

	/** 发布、修改、详情、我的帖子、刷新、删除 */
	private void posts(Router r, Kind k) {
		r.on("ClassInfo/" + k.name + "Add.aspx", q -> {
			if (blank(q, "uid") || blank(q, "title") || blank(q, "cityid")) {
				return fail("参数错误");
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("uid", q.param("uid"));
			copy(k, q, row);
			row.put("publishdate", now());
			row.put("browsenum", "0");
			row.put("isTop", "0");
			row.put("picurls", pictures(q, k.pics));
			store().insert(k.table, row);
			return ok();
		});
		r.on("ClassInfo/" + k.name + "Update.aspx", q -> {
			Map<String, Object> row = mine(k.table, q.param("id"), q);
			if (row == null || blank(q, "title")) {
				return fail("信息不存在");
			}
			// 修改时选“全区”不送生活圈：没送的生活圈清空
			row.put("focusid", q.param("focusid", ""));
			copy(k, q, row);
			return ok();
		});
		r.on("ClassInfo/" + k.name + "Detail.aspx", q -> {
			Map<String, Object> row = store().find(k.table, "id", q.param("id"));
			if (row == null) {
				return fail("信息不存在");
			}
			row.put("browsenum", String.valueOf(Long.parseLong(s(row, "browsenum", "0")) + 1));
			Map<String, Object> a = ok();
			a.putAll(row);
			a.put("picurls", picurls(row, true));
			if (k.table.startsWith("house")) {
				// 详情页读的面积、价格、楼层，由各类存的键得出
				a.put("usearea", row.get(k == HIRE ? "buildarea" : k == SEEKHIRE ? "area" : "usearea"));
				if (k == SEEKHIRE) {
					a.put("priceunit", row.get("hireunit"));
				} else if (k == SALE) {
					a.put("price", s(row, "totalprice") + "万元");
				} else if (k == NEWBUILDING) {
					a.put("price", s(row, "unitprice") + "元/平米");
					a.put("floor", row.get("currentfloor"));
					a.put("floortotal", row.get("totalfloor"));
				}
			} else {
				for (String coded : JIAOYI_CODED) {
					if (row.containsKey(coded)) {
						a.put(coded, row.get(coded) + "_" + name(s(row, coded)));
					}
				}
			}
			// 后台的布尔字段以 True/False 给出
			for (String flag : new String[] { "isagency", "ishaselevator", "ishasseparate", "isdtodserver" }) {
				if (row.containsKey(flag)) {
					a.put(flag, "1".equals(row.get(flag)) ? "True" : "False");
				}
			}
			return a;
		});
		r.on("ClassInfo/" + k.name + "List.aspx", q -> myPosts(k.table, q, null));
		r.on("ClassInfo/" + k.name + "PublishDate.aspx", q -> refresh(k.table, q.param("id"), q));
		r.on("ClassInfo/" + k.name + "Delete.aspx", q -> delete(k.table, q.param("id"), q));
	}

	// ---------------------------------------------------------------- 房产
	private void house(Router r) {
		// 房产的各组条件（房型、建筑类别、租金单位……）及其选项
		r.on("ClassInfo/house/GetBaseType.aspx", q -> {
			Map<String, Object> a = ok();
			a.put("list", store().table("fangchan_tiaojian"));
			return a;
		});
		// 某类别发布时的默认租赁方式、最短租期、房型
		r.on("ClassInfo/house/PublishTarget.aspx", q -> {
			Map<String, Object> target = store().find("house_target", "tableTypeValue", q.param("tableTypeValue"));
			Map<String, Object> a = ok();
			if (target != null) {
				a.putAll(pick(target, "RentType", "rentMinDays", "HouseType"));
			}
			return a;
		});
		// 城市（及区县、生活圈）里的小区名
		r.on("ClassInfo/house/GetCmtListName.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> xq : store().table("shequ_xiaoqu")) {
				if (matches(xq, "cityid", q.param("cityid")) && matches(xq, "areaid", q.param("areaid"))
						&& matches(xq, "focusid", q.param("focusid"))) {
					list.add(pick(xq, "name"));
				}
			}
			if (list.isEmpty()) {
				return fail("没有相关小区");
			}
			Map<String, Object> a = ok();
			a.put("list", list);
			return a;
		});
		r.on("ClassInfo/house/HousePictureAdd.aspx", q -> addPicture(q, "house_pic"));
		r.on("ClassInfo/house/HousePictureDelete.aspx", q -> deletePicture(q, "house_pic"));
		// 房产列表：类别、地区、价格、面积、房型、户型、来源、关键字、附近
		r.on("ClassInfo/house/HouseCommList.aspx", q -> {
			Kind k = houseKind(q.param("tableTypeValue"));
			if (k == null) {
				return fail("没有这个类别");
			}
			String priceKey = k == SALE ? "totalprice" : k == NEWBUILDING ? "unitprice" : "price";
			String areaKey = k == SEEKHIRE ? "area" : "buildarea";
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : newestFirst(k.table)) {
				if (place(row, q) && inRange(row, priceKey, q.param("MonthPrice"))
						&& inRange(row, areaKey, q.param("BuildArea")) && matches(row, "housetype", q.param("houseTypeValue"))
						&& rooms(row, q.param("Room")) && agency(row, q.param("IsAgency")) && titled(row, q)
						&& near(row, q)) {
					Map<String, Object> item = pick(row, "id", "title", "isTop");
					item.put("sFirstPic", first(row));
					item.put("Price", money(s(row, priceKey)));
					item.put("PriceUnit", k == SALE ? "万元" : k == NEWBUILDING ? "元/平米"
							: cellName("109", s(row, k == SEEKHIRE ? "hireunit" : "priceunit")));
					item.put("attribute", attribute(row, areaKey));
					item.put("pubdate", row.get("publishdate"));
					item.put("distance", distance(meters(s(row, "map"), q.param("location"))));
					found.add(item);
				}
			}
			return page(ok(), found, q, "list", false, true);
		});
	}

	// ---------------------------------------------------------------- 二手
	private void jiaoyi(Router r) {
		// 二手物品的大类和某大类下的小类
		r.on("ClassInfo/jiaoyi/getBaseTypeJiaoyi.aspx", q -> types("0"));
		r.on("ClassInfo/jiaoyi/GetBaseTypeItemJiaoyi.aspx", q -> types(q.param("ParentId")));
		r.on("ClassInfo/jiaoyi/PictureJiaoyiAdd.aspx", q -> addPicture(q, "jiaoyi_pic"));
		r.on("ClassInfo/jiaoyi/PictureJiaoyiDelete.aspx", q -> deletePicture(q, "jiaoyi_pic"));
		// 二手列表：1 出售物品，2 易货，3 废旧回收；供求方向、发布者、分类、新旧、服务项目、费用、关键字、附近
		r.on("ClassInfo/jiaoyi/JiaoYiCommList.aspx", q -> {
			String type = q.param("tableTypeValue", "");
			Kind k = type.equals("1") ? TRADE : type.equals("2") ? EXCHANGE : type.equals("3") ? RECYCLE : null;
			if (k == null) {
				return fail("没有这个类别");
			}
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : newestFirst(k.table)) {
				if (place(row, q) && matches(row, "direction", q.param("Direction")) && matches(row, "publisher", q.param("Publisher"))
						&& matches(row, "typeid", q.param("TypeID")) && matches(row, "restype", q.param("ResType"))
						&& matches(row, "presentcondition", q.param("PresentCondition"))
						&& matches(row, "serveritem", q.param("ServerItem")) && matches(row, "chargetype", q.param("ChargeType"))
						&& titled(row, q) && near(row, q)) {
					Map<String, Object> item = pick(row, "id", "title", "isTop");
					item.put("sFirstPic", first(row));
					item.put("Price", s(row, "price"));
					item.put("PresentCondition", coded(row, "presentcondition"));
					item.put("serveritem", coded(row, "serveritem"));
					item.put("type", name(s(row, "restype", s(row, "typeid"))));
					item.put("pubdate", row.get("publishdate"));
					item.put("distance", distance(meters(s(row, "map"), q.param("location"))));
					found.add(item);
				}
			}
			return page(ok(), found, q, "list", false, true);
		});
	}

	private static Map<String, Object> types(String parent) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : store().where("jiaoyi_type", "parentid", parent)) {
			list.add(pick(t, "id", "name"));
		}
		Map<String, Object> a = ok();
		a.put("list", list);
		return a;
	}

	// ---------------------------------------------------------------- 帮助
	/** 列表接口的 tableTypeValue 是房产菜单的类别表ID，对应的分类ID决定帖子的种类 */
	private static Kind houseKind(String tableTypeValue) {
		Map<String, Object> menu = store().find("fangchan_menu", "tableId", tableTypeValue);
		String classId = menu == null ? tableTypeValue : s(menu, "classId");
		return "1".equals(classId) ? HIRE : "2".equals(classId) ? SALE : "3".equals(classId) ? SEEKHIRE
				: "5".equals(classId) ? NEWBUILDING : null;
	}

	private static void copy(Kind k, Request q, Map<String, Object> row) {
		for (String field : k.fields) {
			String[] p = field.split(":");
			String value = q.param(p[0]);
			if (value != null) {
				row.put(p[p.length - 1], value);
			}
		}
	}

	/** 城市必须相同；区县、生活圈给了才比 */
	private static boolean place(Map<String, Object> row, Request q) {
		return s(row, "cityid").equals(q.param("cityid")) && matches(row, "areaid", q.param("areaid"))
				&& matches(row, "focusid", q.param("focusid"));
	}

	private static boolean titled(Map<String, Object> row, Request q) {
		String word = q.param("searchword");
		return word == null || word.trim().isEmpty() || s(row, "title").contains(word.trim());
	}

	/**
	 * 价格、面积的区间："低-高"；只有一个数时，选项里最低一档的上限（500、50、2000）表示“以下”，其余表示“以上”
	 */
	private static boolean inRange(Map<String, Object> row, String key, String range) {
		if (range == null || range.trim().isEmpty()) {
			return true;
		}
		double v;
		try {
			v = Double.parseDouble(s(row, key));
		} catch (NumberFormatException e) {
			return false;
		}
		String[] ends = range.split("-");
		if (ends.length == 2) {
			return v >= Double.parseDouble(ends[0]) && v <= Double.parseDouble(ends[1]);
		}
		double bound = Double.parseDouble(ends[0]);
		boolean below = range.equals("500") || range.equals("50") || range.equals("2000");
		return below ? v < bound : v >= bound;
	}

	/** 户型：1-4 室为该数，5 为五室以上 */
	private static boolean rooms(Map<String, Object> row, String room) {
		if (room == null || room.trim().isEmpty()) {
			return true;
		}
		String have = s(row, "room");
		return room.equals("5") ? have.matches("\\d+") && Integer.parseInt(have) >= 5 : room.equals(have);
	}

	/** 来源：1 个人（isagency 为 0），2 中介（isagency 为 1） */
	private static boolean agency(Map<String, Object> row, String from) {
		if (from == null || from.trim().isEmpty()) {
			return true;
		}
		return s(row, "isagency").equals(from.equals("2") ? "1" : "0");
	}

	/** 附近：nearby 为 1 时只要 distance 米以内的 */
	private static boolean near(Map<String, Object> row, Request q) {
		if (!"1".equals(q.param("nearby")) || q.param("distance") == null) {
			return true;
		}
		return meters(s(row, "map"), q.param("location")) <= Double.parseDouble(q.param("distance"));
	}

	/** 金额以两位小数给出，如 3500.00 */
	private static String money(String price) {
		return price.matches("\\d+") ? price + ".00" : price;
	}

	private static String attribute(Map<String, Object> row, String areaKey) {
		StringBuilder b = new StringBuilder();
		if (!s(row, "room").isEmpty()) {
			b.append(s(row, "room")).append("室").append(s(row, "hall", "0")).append("厅 ");
		}
		if (!s(row, areaKey).isEmpty()) {
			b.append(s(row, areaKey)).append("m²");
		}
		return b.toString().trim();
	}

	/** 房产条件组里某选项的名称 */
	@SuppressWarnings("unchecked")
	private static String cellName(String group, String id) {
		Map<String, Object> g = store().find("fangchan_tiaojian", "id", group);
		if (g != null) {
			for (Map<String, Object> cell : (List<Map<String, Object>>) g.get("list")) {
				if (id.equals(cell.get("id"))) {
					return s(cell, "name");
				}
			}
		}
		return "";
	}

	/** 二手的分类、新旧、服务项目、费用的名称 */
	private static String name(String id) {
		Map<String, Object> t = store().find("jiaoyi_type", "id", id);
		return t == null ? "" : s(t, "name");
	}

	private static String coded(Map<String, Object> row, String key) {
		return s(row, key).isEmpty() ? "" : row.get(key) + "_" + name(s(row, key));
	}
}
