// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of merchants, the post menus, info and pets.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of merchants (shangjia: lists, details, products, service items, news,
 * pictures, exchange and messages), the post menus' own data (house menu, training categories), info
 * posts (Zixun) and pet posts (chongwu: list, filter, search, details, fields, publish with pictures,
 * my posts, refresh, update, delete). Favourites are served by PostWaysRoutes; users come from
 * AccountRoutes' table users (uid "1" and "2"; merchant "2" is the seed user 13800000002), merchants' coupons from
 * AccountRoutes' table huiquan.
 */
public class MerchantInfoPetRoutes implements Routes {

	/** 宠物帖子里存编码的字段；列表和详情里换成选项的名称 */
	private static final String[] CHONGWU_CODED = { "SupplyOrDemand", "Categories", "Breed", "Sex", "AgeUnit",
			"Bacterin", "Ancestry", "Condition", "Tags" };
	/** 发布、修改的参数名（不分大小写）和存进表里的键，同名时只写一个 */
	private static final List<String> CHONGWU_FIELDS = Arrays.asList("TradeId:tradeid", "cityid", "areaid", "focusid",
			"title", "SupplyOrDemand", "Categories", "Breed", "Sex", "Age", "AgeUnit", "Bacterin", "Ancestry", "Condition",
			"Tags", "price", "content", "publisher", "linkman", "mobile:telephone", "qq", "validatedate");
	private static final List<String> ZIXUN_FIELDS = Arrays.asList("TradeId:tradeid", "cityid", "areaid", "focusid",
			"title", "content", "linkman", "sex", "mobile:telephone", "qq", "validatedate", "direction");

	@Override
	public void register(Router r) {
		shangjia(r);
		menus(r);
		zixun(r);
		chongwu(r);
	}

	// ---------------------------------------------------------------- 商家
	private void shangjia(Router r) {
		// 所在地或漫游地的服务商家(type 1)或商场店铺(type 2)，可按行业(tradeid)筛选
		r.on("shangjia/list.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sj : store().table("shangjia")) {
				if (matches(sj, "type", q.param("type")) && place(sj, q) && matches(sj, "tradeid", q.param("tradeid"))) {
					Map<String, Object> item = pick(sj, "uid", "logo", "name", "address", "phone", "isvip");
					item.put("distance", shopDistance(sj, q));
					found.add(item);
				}
			}
			return page(found, q);
		});
		r.on("shangjia/DetailSecond.aspx", q -> {
			Map<String, Object> sj = store().find("shangjia", "uid", q.param("uid"));
			if (sj == null) {
				return fail("商家不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(pick(sj, "name", "address", "phone", "content", "mobileweb", "XY", "image"));
			a.put("distance", shopDistance(sj, q));
			List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> n : store().where("shangjia_news", "uid", sj.get("uid"))) {
				news.add(pick(n, "id", "title"));
			}
			Map<String, Object> dynamic = new LinkedHashMap<String, Object>();
			dynamic.put("newslist", news);
			List<Map<String, Object>> quan = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : store().where("huiquan", "shopuid", sj.get("uid"))) {
				quan.add(pick(h, "id", "title"));
			}
			dynamic.put("quan", quan);
			a.put("dynamic", dynamic);
			List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : store().where("shangjia_product", "uid", sj.get("uid"))) {
				products.add(product(p, q));
			}
			Map<String, Object> product = new LinkedHashMap<String, Object>();
			product.put("list", products);
			a.put("product", product);
			return a;
		});
		r.on("shangjia/newsdetail.aspx", q -> {
			Map<String, Object> n = store().find("shangjia_news", "id", q.param("id"));
			if (n == null) {
				return fail("动态不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(pick(n, "title", "time", "content"));
			return a;
		});
		// 商品列表：uid 为 "0" 时是所在地或漫游地所有商家的，tradeid 为 "0" 时不分类
		r.on("shangjia/productlistshangjia.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> p : store().table("shangjia_product")) {
				if (matches(p, "uid", zero(q.param("uid"))) && matches(p, "tradeid", zero(q.param("tradeid")))
						&& (zero(q.param("uid")) != null || place(store().find("shangjia", "uid", p.get("uid")), q))) {
					found.add(product(p, q));
				}
			}
			return page(found, q);
		});
		r.on("shangjia/productdetail.aspx", q -> {
			Map<String, Object> p = store().find("shangjia_product", "id", q.param("id"));
			if (p == null) {
				return fail("商品不存在");
			}
			p.put("browse", String.valueOf(Long.parseLong(s(p, "browse")) + 1));
			Map<String, Object> sj = store().find("shangjia", "uid", p.get("uid"));
			Map<String, Object> a = ok();
			a.putAll(pick(p, "name", "price", "marketprice", "tradeprice", "paytype", "browse", "brand", "goodsno",
					"origin", "fax", "image", "content"));
			a.putAll(pick(sj, "phone", "address"));
			a.put("distance", shopDistance(sj, q));
			a.put("comname", sj.get("name"));
			List<Object> other = new ArrayList<Object>();
			for (Map<String, Object> o : store().where("shangjia_product", "uid", p.get("uid"))) {
				if (o != p) {
					other.add(o.get("name"));
				}
			}
			a.put("other", other);
			return a;
		});
		// 服务项目：pageCount 是字符串
		r.on("shangjia/serviceitemlist.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> x : store().where("shangjia_service", "uid", q.param("uid"))) {
				Map<String, Object> item = pick(x, "id", "name", "price");
				item.put("image", first(x));
				found.add(item);
			}
			return page(ok(), found, q, "list", true, true);
		});
		r.on("shangjia/serviceitemdetail.aspx", q -> {
			Map<String, Object> x = store().find("shangjia_service", "id", q.param("id"));
			if (x == null) {
				return fail("服务项目不存在");
			}
			Map<String, Object> a = ok();
			a.putAll(pick(x, "name", "price", "content", "image"));
			return a;
		});
		// 商家资信图片
		r.on("shangjia/CompanyPicture.aspx", q -> {
			Map<String, Object> sj = store().find("shangjia", "uid", q.param("uid"));
			if (sj == null) {
				return fail("商家不存在");
			}
			Map<String, Object> a = ok();
			a.put("pic", sj.get("pic"));
			return a;
		});
		// 交流：新的在前
		r.on("shangjia/ExchangeList.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> e : store().where("shangjia_exchange", "shopuid", q.param("shopuid"))) {
				Map<String, Object> item = pick(e, "id", "uid", "content", "adddate", "replycontent", "replydate");
				Map<String, Object> u = store().find("users", "uid", e.get("uid"));
				item.put("nickname", u == null ? e.get("uid") : u.get("nickname"));
				item.put("headpic", u == null ? "" : u.get("image"));
				item.put("isreply", "1".equals(s(e, "isreply")) ? 1 : 0);
				found.add(0, item);
			}
			return page(found, q);
		});
		r.on("shangjia/ExchangeAdd.aspx", q -> {
			if (blank(q, "uid", "shopuid", "content")) {
				return fail("内容不能为空");
			}
			Map<String, Object> e = row(q, "shopuid", "uid", "content", "userip");
			e.put("adddate", now());
			e.put("isreply", "0");
			store().insert("shangjia_exchange", e);
			return ok();
		});
		// 商家回复自己收到的交流
		r.on("shangjia/ExchangeReply.aspx", q -> {
			Map<String, Object> e = store().find("shangjia_exchange", "id", q.param("id"));
			if (e == null || !matches(e, "shopuid", q.param("shopuid"))) {
				return fail("交流不存在");
			}
			if (blank(q, "content")) {
				return fail("内容不能为空");
			}
			e.put("isreply", "1");
			e.put("replycontent", q.param("content"));
			e.put("replydate", now());
			return ok();
		});
		r.on("shangjia/MessageAdd.aspx", q -> {
			if (blank(q, "uid", "shopuid", "content")) {
				return fail("留言不能为空");
			}
			if (store().find("shangjia", "uid", q.param("shopuid")) == null) {
				return fail("商家不存在");
			}
			Map<String, Object> m = row(q, "shopuid", "uid", "content", "userip");
			m.put("adddate", now());
			store().insert("shangjia_message", m);
			return ok();
		});
	}

	// ---------------------------------------------------------------- 帖子分类菜单
	private void menus(Router r) {
		// 房产菜单：名称、分类ID、类别表ID
		r.on("ClassInfo/secondmenu/menujson2.txt", q -> {
			Map<String, Object> a = new LinkedHashMap<String, Object>();
			a.put("fangchan", store().table("fangchan_menu"));
			return a;
		});
		// 培训大类及其小类
		r.on("ClassInfo/peixun/getTradeListPeixun.aspx", q -> {
			Map<String, Object> a = ok();
			a.put("list", store().table("peixun_trade"));
			return a;
		});
	}

	// ---------------------------------------------------------------- 咨询
	private void zixun(Router r) {
		r.on("ClassInfo/Zixun/ZixunInfoList.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> z : newestFirst("zixun")) {
				if (matches(z, "tradeid", q.param("ClassID")) && place(z, q) && matches(z, "direction", q.param("direction"))
						&& contains(z, q.param("searchWord"))) {
					Map<String, Object> item = pick(z, "id", "title", "direction");
					item.put("pubdate", z.get("publishdate"));
					item.put("sFirstPic", first(z));
					found.add(item);
				}
			}
			return page(ok(), found, q, "list", true, true);
		});
		r.on("ClassInfo/Zixun/ZixunInfoDetail.aspx", q -> {
			Map<String, Object> z = store().find("zixun", "id", q.param("DataID"));
			if (z == null) {
				return fail("信息不存在");
			}
			z.put("browsenum", String.valueOf(Long.parseLong(s(z, "browsenum")) + 1));
			Map<String, Object> a = ok();
			a.putAll(z);
			a.put("picurls", picurls(z, false));
			return a;
		});
		r.on("ClassInfo/Zixun/ZixunPictureAdd.aspx", q -> addPicture(q, "zixun_pic"));
		r.on("ClassInfo/Zixun/ZixunPictureDelete.aspx", q -> deletePicture(q, "zixun_pic"));
		r.on("ClassInfo/Zixun/ZixunAdd.aspx", q -> {
			if (blank(q, "uid", "cityid", "areaid", "TradeId", "title", "Direction")) {
				return fail("参数错误");
			}
			Map<String, Object> z = copy(q, new LinkedHashMap<String, Object>(), ZIXUN_FIELDS, false);
			z.put("uid", q.param("uid"));
			z.put("browsenum", "0");
			z.put("picurls", pictures(q, "zixun_pic"));
			store().insert("zixun", z);
			return ok();
		});
		r.on("ClassInfo/Zixun/ZixunInfoUpdate.aspx", q -> {
			Map<String, Object> z = mine("zixun", q.param("dataid"), q);
			if (z == null) {
				return fail("信息不存在");
			}
			copy(q, z, ZIXUN_FIELDS, false);
			return ok();
		});
		r.on("ClassInfo/Zixun/ZixunList.aspx", q -> myPosts("zixun", q, null));
		r.on("ClassInfo/Zixun/ZixunPublishDate.aspx", q -> refresh("zixun", q.param("id"), q));
		r.on("ClassInfo/Zixun/ZixunDelete.aspx", q -> delete("zixun", q.param("InfoID"), q));
	}

	// ---------------------------------------------------------------- 宠物
	private void chongwu(Router r) {
		// 宠物列表：Search 形如 "SupplyOrDemand-1000001--Breed-1014002"，第一页时带上品种或类型的选项
		r.on("ClassInfo/chongwu/ChongwuInfoList.aspx", q -> {
			String tradeid = q.param("ClassID");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : newestFirst("chongwu")) {
				if (matches(c, "tradeid", tradeid) && place(c, q) && matches(c, "publisher", q.param("Publisher"))
						&& searched(c, q.param("Search")) && contains(c, q.param("searchword"))) {
					Map<String, Object> item = named(c, "id", "title", "publisher", "isTop", "SupplyOrDemand",
							"Categories", "Breed", "Sex", "Age", "Bacterin", "Ancestry");
					item.put("Price", c.get("price") + "元");
					item.put("pubdate", c.get("publishdate"));
					item.put("sFirstPic", first(c));
					found.add(item);
				}
			}
			Map<String, Object> a = page(ok(), found, q, "list", true, true);
			List<Map<String, Object>> search = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> field : fields(tradeid)) {
				String key = s(field, "FieldNameShow");
				if (key.equals("Breed") || key.equals("Categories")) {
					List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
					for (Map.Entry<String, Object> o : options(field).entrySet()) {
						options.add(Collections.singletonMap(o.getKey(), o.getValue()));
					}
					Map<String, Object> group = new LinkedHashMap<String, Object>();
					group.put(key, field.get("FieldNameC"));
					group.put("list", options);
					search.add(group);
				}
			}
			a.put("search", search);
			return a;
		});
		r.on("ClassInfo/chongwu/ChongwuInfoDetail.aspx", q -> {
			Map<String, Object> c = store().find("chongwu", "id", q.param("DataID"));
			if (c == null) {
				return fail("信息不存在");
			}
			c.put("browsenum", String.valueOf(Long.parseLong(s(c, "browsenum")) + 1));
			Map<String, Object> a = ok();
			a.putAll(named(c, c.keySet().toArray(new String[0])));
			// 只答这个分类有的编码字段（别的分类的是空的），详情页按有没有品种来显示品种或类型
			for (String key : CHONGWU_CODED) {
				if (s(c, key).isEmpty()) {
					a.remove(key);
				}
			}
			a.put("Price", c.get("price") + "元");
			a.put("picurls", picurls(c, true));
			return a;
		});
		// 发布、修改时要填的字段和选项
		r.on("ClassInfo/chongwu/ChongwuField.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> field : fields(q.param("tradeid"))) {
				String key = s(field, "FieldNameShow");
				List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>();
				for (Map.Entry<String, Object> o : options(field).entrySet()) {
					Map<String, Object> option = new LinkedHashMap<String, Object>();
					option.put("fieldnameshow", key);
					option.put("value", o.getKey());
					option.put("name", o.getValue());
					shows.add(Collections.singletonMap("option", Collections.singletonList(option)));
				}
				Map<String, Object> item = pick(field, "IsRequired", "FieldNameC", "FieldNameShow");
				item.put("SingleFieldShow", shows);
				list.add(item);
			}
			Map<String, Object> a = ok();
			a.put("list", list);
			return a;
		});
		r.on("ClassInfo/chongwu/ChongwuPictureAdd.aspx", q -> addPicture(q, "chongwu_pic"));
		r.on("ClassInfo/chongwu/ChongwuPictureDelete.aspx", q -> deletePicture(q, "chongwu_pic"));
		r.on("ClassInfo/chongwu/ChongwuAdd.aspx", q -> {
			if (blank(q, "uid", "cityid", "areaid", "TradeId", "title", "price")) {
				return fail("参数错误");
			}
			Map<String, Object> c = copy(q, new LinkedHashMap<String, Object>(), CHONGWU_FIELDS, false);
			c.put("uid", q.param("uid"));
			c.put("browsenum", "0");
			c.put("isTop", "0");
			c.put("picurls", pictures(q, "chongwu_pic"));
			store().insert("chongwu", c);
			return ok();
		});
		r.on("ClassInfo/chongwu/ChongwuInfoUpdate.aspx", q -> {
			Map<String, Object> c = mine("chongwu", q.param("dataid"), q);
			if (c == null) {
				return fail("信息不存在");
			}
			copy(q, c, CHONGWU_FIELDS, false);
			return ok();
		});
		r.on("ClassInfo/Chongwu/ChongwuList.aspx", q -> myPosts("chongwu", q, null));
		r.on("ClassInfo/Chongwu/ChongwuPublishDate.aspx", q -> refresh("chongwu", q.param("id"), q));
		r.on("ClassInfo/Chongwu/ChongwuDelete.aspx", q -> delete("chongwu", q.param("id"), q));
	}

	/** 这个分类要填的字段，按种子表的顺序 */
	private static List<Map<String, Object>> fields(String tradeid) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> field : store().table("chongwu_field")) {
			if (("," + s(field, "tradeids") + ",").contains("," + tradeid + ",")) {
				found.add(field);
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> options(Map<String, Object> field) {
		Object options = field.get("options");
		return options == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) options;
	}

	/** 编码换成名称：在种子表所有字段的选项里查 */
	private static Map<String, Object> named(Map<String, Object> row, String... keys) {
		Map<String, Object> picked = pick(row, keys);
		for (String key : CHONGWU_CODED) {
			if (picked.containsKey(key)) {
				for (Map<String, Object> field : store().table("chongwu_field")) {
					Object name = options(field).get(s(row, key));
					if (key.equals(field.get("FieldNameShow")) && name != null) {
						picked.put(key, name);
					}
				}
			}
		}
		return picked;
	}

	/** 筛选串里的每一项 "字段-编码" 都要相同，字段名照写 */
	private static boolean searched(Map<String, Object> row, String search) {
		if (search == null || search.isEmpty()) {
			return true;
		}
		for (String part : search.split("--")) {
			String[] kv = part.split("-", 2);
			if (kv.length != 2 || !row.containsKey(kv[0]) || !kv[1].equals(s(row, kv[0]))) {
				return false;
			}
		}
		return true;
	}

	/** 商家到所在地或漫游地的距离 */
	private static String shopDistance(Map<String, Object> sj, Request q) {
		return distance(meters(s(sj, "XY"), origin(q)));
	}

	private static Map<String, Object> product(Map<String, Object> p, Request q) {
		Map<String, Object> item = pick(p, "id", "name", "price");
		item.put("image", first(p));
		item.put("distance", shopDistance(store().find("shangjia", "uid", p.get("uid")), q));
		return item;
	}

	private static String zero(String value) {
		return "0".equals(value) ? null : value;
	}
}
