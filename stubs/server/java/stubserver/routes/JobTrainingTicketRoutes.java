// Part of the stand-in back end (stubs/server), which stands for the app's servers: the endpoints of jobs, training and tickets.
package stubserver.routes;

import static stubserver.Answers.*;

import stubserver.Request;
import stubserver.Router;
import stubserver.Routes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of jobs (table zhaopin, kind "1" job seekers, "2" job adverts, "3" job fairs;
 * coded choices named from zhaopin_option), training (peixun) and tickets, travel and lodging (travel, kind
 * "6", "8" or "5151"): lists, filters, searches, details, the fields to fill in, publishing with pictures,
 * my posts, refresh, update and delete. Training and tickets keep their per-category fields in a field
 * library (peixun_field, travel_field) and forms naming the fields of each category (peixun_form,
 * travel_form). A post keeps the codes it was sent; answers give coded values as "code_name".
 * Favourites are served by PostWaysRoutes; users are AccountRoutes' (uid "1" and "2").
 */
public class JobTrainingTicketRoutes implements Routes {

	private static final String[] POST = { "cityid", "areaid", "focusid", "title", "content", "linkman", "sex", "qq",
			"validatedate" };
	private static final String[][] JOB = {
			{ "mobile", "jobtype", "positionid", "currentposition", "education", "tradeid", "workyear", "salary",
					"character", "birthday", "nativeplace", "livingplace" },
			{ "mobile", "jobtype", "positionid", "education", "workyear", "personnum", "salary", "character", "coname",
					"cotrade", "cotype", "cosize", "coaddress", "cointro" },
			{ "mobile", "address", "meetdate", "meetsize", "ride", "servicecontent" } };
	/** 招聘帖里存编码的字段和它在 zhaopin_option 里的组 */
	private static final String[][] CODED = { { "jobtype", "jobtype" }, { "positionid", "positionid" },
			{ "tradeid", "tradeid" }, { "cotrade", "tradeid" }, { "education", "education" },
			{ "workyear", "workyear" }, { "salary", "salary" }, { "character", "character" }, { "cotype", "cotype" },
			{ "cosize", "cosize" } };
	/** 招聘详情里大写开头的键 */
	private static final String[][] INVITE_KEYS = { { "PersonNum", "personnum" }, { "CoName", "coname" },
			{ "CoTrade", "cotrade" }, { "CoType", "cotype" }, { "CoSize", "cosize" }, { "CoAddress", "coaddress" },
			{ "CoIntro", "cointro" }, { "NipaiAddress", "coaddress" } };

	@Override
	public void register(Router r) {
		jobs(r);
		Forms peixun = new Forms("peixun", "peixun_field", "peixun_form");
		r.on("ClassInfo/peixun/PeixunInfoList.aspx", q -> peixun.list(q, null));
		r.on("ClassInfo/peixun/PeixunInfoDetail.aspx", q -> peixun.detail(q));
		r.on("ClassInfo/peixun/PeixunField.aspx", q -> peixun.fields(q));
		r.on("ClassInfo/peixun/PeixunAdd.aspx", q -> peixun.add(q, null));
		r.on("ClassInfo/peixun/PeixunUpdate.aspx", q -> peixun.update(q));
		r.on("ClassInfo/peixun/PeixunPictureAdd.aspx", q -> addPicture(q, "peixun_pic"));
		r.on("ClassInfo/peixun/PeixunPictureDelete.aspx", q -> deletePicture(q, "peixun_pic"));
		r.on("ClassInfo/peixun/PeixunList.aspx", q -> myPosts("peixun", q, null));
		r.on("ClassInfo/peixun/PeixunPublishDate.aspx", q -> refresh("peixun", q.param("id"), q));
		r.on("ClassInfo/peixun/PeixunDelete.aspx", q -> delete("peixun", q.param("id"), q));
		Forms travel = new Forms("travel", "travel_field", "travel_form");
		String[][] kinds = { { "6", "TravelVisa" }, { "8", "Ticket" }, { "5151", "Lodging" } };
		for (String[] kind : kinds) {
			r.on("ClassInfo/travel/" + kind[1] + "InfoList.aspx", q -> travel.list(q, kind[0]));
			r.on("ClassInfo/travel/" + kind[1] + "InfoDetail.aspx", q -> travel.detail(q));
			r.on("ClassInfo/travel/" + kind[1] + "Add.aspx", q -> travel.add(q, kind[0]));
			r.on("ClassInfo/travel/" + kind[1] + "InfoUpdate.aspx", q -> travel.update(q));
			r.on("ClassInfo/travel/" + kind[1] + "List.aspx", q -> myPosts("travel", q, kind[0]));
			r.on("ClassInfo/travel/" + kind[1] + "Delete.aspx", q -> delete("travel", q.param("id"), q));
		}
		r.on("ClassInfo/travel/TravelField.aspx", q -> travel.fields(q));
		r.on("ClassInfo/travel/TravelPictureAdd.aspx", q -> addPicture(q, "travel_pic"));
		r.on("ClassInfo/travel/TravelPictureDelete.aspx", q -> deletePicture(q, "travel_pic"));
		r.on("ClassInfo/travel/TravelPublishDate.aspx", q -> refresh("travel", q.param("id"), q));
	}

	// ---------------------------------------------------------------- 招聘
	private void jobs(Router r) {
		// 列表：tableValue 是类别；筛选项给了才比
		r.on("ClassInfo/job/CommJobList.aspx", q -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> job : newestFirst("zhaopin")) {
				if (matches(job, "kind", q.param("tableValue")) && place(job, q) && contains(job, q.param("searchword"))
						&& matches(job, "jobtype", q.param("JobType")) && matches(job, "positionid", q.param("PositionID"))
						&& matches(job, "character", q.param("Character"))
						&& matches(job, "education", q.param("Education"))
						&& matches(job, "workyear", q.param("WorkYear")) && matches(job, "salary", q.param("Salary"))) {
					Map<String, Object> item = named(job);
					item.put("pic", first(job));
					found.add(item);
				}
			}
			return page(ok(), found, q, "list", false, true);
		});
		r.on("ClassInfo/job/ApplyJobDetail.aspx", q -> jobDetail(q, "1"));
		r.on("ClassInfo/job/InviteJobDetail.aspx", q -> jobDetail(q, "2"));
		r.on("ClassInfo/job/MeetJobDetail.aspx", q -> jobDetail(q, "3"));
		// 发招聘时带出本人上一次填的公司信息
		r.on("ClassInfo/job/InviteJobDefaultInfo.aspx", q -> {
			Map<String, Object> a = ok();
			for (Map<String, Object> job : newestFirst("zhaopin")) {
				if (matches(job, "kind", "2") && matches(job, "uid", q.param("uid")) && !blank(q, "uid")) {
					Map<String, Object> named = named(job);
					for (String key : new String[] { "coname", "cotrade", "cotype", "cosize", "coaddress", "cointro" }) {
						a.put(key, named.get(key));
					}
					break;
				}
			}
			return a;
		});
		r.on("ClassInfo/job/ApplyJobAdd.aspx", q -> addJob(q, "1"));
		// 招聘的修改也走这里：带 id 时改本人的那一条
		r.on("ClassInfo/job/InviteJobAdd.aspx", q -> blank(q, "id") ? addJob(q, "2") : updateJob(q, "2"));
		r.on("ClassInfo/job/MeetJobAdd.aspx", q -> addJob(q, "3"));
		r.on("ClassInfo/job/ApplyJobUpdate.aspx", q -> updateJob(q, "1"));
		r.on("ClassInfo/job/MeetJobUpdate.aspx", q -> updateJob(q, "3"));
		r.on("ClassInfo/job/JobPicAdd.aspx", q -> addPicture(q, "zhaopin_pic"));
		r.on("ClassInfo/job/JobPicDelete.aspx", q -> deletePicture(q, "zhaopin_pic"));
		r.on("ClassInfo/job/JobList.aspx", q -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> job : newestFirst("zhaopin")) {
				if (matches(job, "uid", q.param("uid")) && !blank(q, "uid") && matches(job, "kind", q.param("tableValue"))) {
					Map<String, Object> item = pick(job, "id", "title", "browsenum", "publishdate");
					item.put("tradeid", job.get("kind"));
					list.add(item);
				}
			}
			Map<String, Object> a = ok();
			a.put("list", list);
			return a;
		});
		r.on("ClassInfo/job/CommJobPublishDate.aspx", q -> refresh("zhaopin", q.param("id"), q));
		r.on("ClassInfo/job/CommJobDelete.aspx", q -> delete("zhaopin", q.param("id"), q));
	}

	private static Object jobDetail(Request q, String kind) {
		Map<String, Object> job = store().find("zhaopin", "id", q.param("id"));
		if (job == null || !matches(job, "kind", kind)) {
			return fail("信息不存在");
		}
		job.put("browsenum", String.valueOf(Long.parseLong(s(job, "browsenum")) + 1));
		Map<String, Object> a = ok();
		a.putAll(named(job));
		for (String[] key : INVITE_KEYS) {
			a.put(key[0], a.get(key[1]));
		}
		a.put("picurls", picurls(job, false));
		return a;
	}

	private static Object addJob(Request q, String kind) {
		if (blank(q, "uid", "cityid", "areaid", "title")) {
			return fail("参数错误");
		}
		Map<String, Object> job = copy(q, new LinkedHashMap<String, Object>(), jobFields(kind), false);
		job.put("uid", q.param("uid"));
		job.put("kind", kind);
		job.put("browsenum", "0");
		job.put("istop", "0");
		job.put("picurls", pictures(q, "zhaopin_pic"));
		store().insert("zhaopin", job);
		return ok();
	}

	private static Object updateJob(Request q, String kind) {
		Map<String, Object> job = mine("zhaopin", q.param("id"), q);
		if (job == null || !matches(job, "kind", kind)) {
			return fail("信息不存在");
		}
		// 修改时选“全区”不送生活圈：没送的生活圈清空
		job.put("focusid", q.param("focusid", ""));
		copy(q, job, jobFields(kind), true);
		return ok();
	}

	private static List<String> jobFields(String kind) {
		List<String> fields = new ArrayList<String>(Arrays.asList(POST));
		fields.addAll(Arrays.asList(JOB[Integer.parseInt(kind) - 1]));
		return fields;
	}

	/** 帖子的各字段，编码换成“编码_名称” */
	private static Map<String, Object> named(Map<String, Object> job) {
		Map<String, Object> named = new LinkedHashMap<String, Object>(job);
		named.remove("picurls");
		for (String[] coded : CODED) {
			String code = s(job, coded[0]);
			for (Map<String, Object> option : store().where("zhaopin_option", "field", coded[1])) {
				if (!code.isEmpty() && code.equals(s(option, "key"))) {
					named.put(coded[0], code + "_" + option.get("name"));
				}
			}
		}
		return named;
	}

	// ---------------------------------------------------------------- 培训、票务
	/** 按分类的字段填写、显示和筛选的帖子 */
	private static final class Forms {
		private final String table, fieldTable, formTable;

		Forms(String table, String fieldTable, String formTable) {
			this.table = table;
			this.fieldTable = fieldTable;
			this.formTable = formTable;
		}

		/** 这个分类要填的字段，按表单的顺序 */
		List<Map<String, Object>> form(String tradeid) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> form : store().table(formTable)) {
				if (("," + s(form, "tradeids") + ",").contains("," + tradeid + ",")) {
					for (String key : s(form, "fields").split(",")) {
						found.add(store().find(fieldTable, "key", key));
					}
				}
			}
			return found;
		}

		/** 列表：ClassID 是分类；search 形如 "CourseType-1,OrganType-2"；第一页之外也带上前两个单选项作筛选 */
		Object list(Request q, String kind) {
			String tradeid = q.param("ClassID");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : newestFirst(table)) {
				if (matches(post, "tradeid", tradeid) && matches(post, "kind", kind) && place(post, q)
						&& searched(post, q.param("search")) && contains(post, q.param("searchWord"))) {
					Map<String, Object> item = named(post);
					item.putAll(pick(post, "id", "title"));
					item.put("pubdate", post.get("publishdate"));
					item.put("sFirstPic", first(post));
					found.add(item);
				}
			}
			Map<String, Object> a = page(ok(), found, q, "list", false, true);
			List<Map<String, Object>> search = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> field : form(tradeid)) {
				if (s(field, "kind").equals("dx") && search.size() < 2) {
					List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
					for (List<Object> o : options(field)) {
						Map<String, Object> option = new LinkedHashMap<String, Object>();
						option.put("id", o.get(0));
						option.put("name", o.get(1));
						options.add(option);
					}
					Map<String, Object> group = pick(field, "FieldNameC");
					group.put("FieldName", field.get("FieldNameShow"));
					group.put("list", options);
					search.add(group);
				}
			}
			a.put("search", search);
			return a;
		}

		Object detail(Request q) {
			Map<String, Object> post = store().find(table, "id", q.param("DataID"));
			if (post == null) {
				return fail("信息不存在");
			}
			post.put("browsenum", String.valueOf(Long.parseLong(s(post, "browsenum")) + 1));
			Map<String, Object> a = ok();
			a.putAll(named(post));
			a.put("picurls", picurls(post, false));
			return a;
		}

		/** 发布、修改界面的字段：input、textarea、danxuan、checkbox，以及带单位的 input+danxuan */
		Object fields(Request q) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> field : form(q.param("tradeid"))) {
				String kind = s(field, "kind");
				Map<String, Object> item = pick(field, "FieldNameC", "FieldNameShow");
				List<Map<String, Object>> shows = new ArrayList<Map<String, Object>>();
				if (kind.equals("input") || kind.equals("idx")) {
					item.put("type1", "input");
					shows.add(single("type", kind.equals("idx") ? "int" : "string"));
				} else {
					item.put("type1", kind.equals("dx") ? "danxuan" : kind.equals("cb") ? "checkbox" : kind);
				}
				if (kind.equals("idx")) {
					item.put("type2", "danxuan");
				}
				for (List<Object> o : options(field)) {
					Map<String, Object> option = new LinkedHashMap<String, Object>();
					option.put("value", o.get(0));
					option.put("name", o.get(1));
					if (!kind.equals("cb")) {
						option.put("fieldnameshow", kind.equals("idx") ? field.get("unit") : field.get("FieldNameShow"));
					}
					shows.add(single(kind.equals("cb") ? "checkbox" : "danxuan", Arrays.asList(option)));
				}
				item.put("SingleFieldShow", shows);
				list.add(item);
			}
			Map<String, Object> a = ok();
			a.put("list", list);
			return a;
		}

		Object add(Request q, String kind) {
			if (blank(q, "uid", "cityid", "areaid", "TradeId", "title")) {
				return fail("参数错误");
			}
			Map<String, Object> post = copy(q, new LinkedHashMap<String, Object>(), names(q.param("TradeId")), false);
			post.put("uid", q.param("uid"));
			if (kind != null) {
				post.put("kind", kind);
			}
			post.put("browsenum", "0");
			post.put("picurls", pictures(q, table + "_pic"));
			store().insert(table, post);
			return ok();
		}

		Object update(Request q) {
			Map<String, Object> post = mine(table, q.param("dataid"), q);
			if (post == null) {
				return fail("信息不存在");
			}
			// 修改时选“全区”不送生活圈：没送的生活圈清空
			post.put("focusid", q.param("focusid", ""));
			copy(q, post, names(s(post, "tradeid")), true);
			return ok();
		}

		/** 存进帖子的参数：公共的，再加这个分类的字段和单位 */
		private List<String> names(String tradeid) {
			List<String> names = new ArrayList<String>(Arrays.asList(POST));
			names.add("TradeId:tradeid");
			names.add("mobile|telephone:telephone");
			for (Map<String, Object> field : form(tradeid)) {
				names.add(s(field, "FieldNameShow"));
				if (field.containsKey("unit")) {
					names.add(s(field, "unit"));
				}
			}
			return names;
		}

		/** 单选、多选和单位换成“编码_名称”，多选用逗号连起来 */
		private Map<String, Object> named(Map<String, Object> post) {
			Map<String, Object> named = new LinkedHashMap<String, Object>(post);
			named.remove("picurls");
			for (Map<String, Object> field : form(s(post, "tradeid"))) {
				String kind = s(field, "kind");
				String key = kind.equals("idx") ? s(field, "unit") : s(field, "FieldNameShow");
				if (kind.equals("dx") || kind.equals("cb") || kind.equals("idx")) {
					List<String> names = new ArrayList<String>();
					for (String code : s(post, key).split(",")) {
						for (List<Object> o : options(field)) {
							if (code.equals(o.get(0))) {
								names.add(code + "_" + o.get(1));
							}
						}
					}
					named.put(key, String.join(",", names));
				}
			}
			return named;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<List<Object>> options(Map<String, Object> field) {
		Object options = field.get("options");
		return options == null ? new ArrayList<List<Object>>() : (List<List<Object>>) options;
	}

	private static Map<String, Object> single(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/** 筛选串里的每一项 "字段-编码" 都要相同（多选的包含它） */
	private static boolean searched(Map<String, Object> row, String search) {
		if (search == null || search.isEmpty()) {
			return true;
		}
		for (String part : search.split(",")) {
			String[] kv = part.split("-", 2);
			if (kv.length < 2 || !Arrays.asList(s(row, kv[0]).split(",")).contains(kv[1])) {
				return false;
			}
		}
		return true;
	}
}
