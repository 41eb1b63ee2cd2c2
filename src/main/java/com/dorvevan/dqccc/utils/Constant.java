/*
 * Builds server endpoint addresses, image cache paths and channel name lookups, all as static
 * members of nested classes with no instance state. Urls joins one host with a path and fills the
 * query with String.format. A few of its methods read the current location and roaming state from
 * MiniLocationManager and DqcccApplication, and one returns a prepared HttpRequest instead of a
 * string. Paths joins file names onto a cache directory. ChannelUtils answers lookups from two
 * maps that are filled once, when the class is first used.
 */
package com.dorvevan.dqccc.utils;

import com.solreza.dorvevan_android_utils.HttpRequest;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.result.entries.MyLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Only a holder for the nested classes below; it has no fields or methods of its own.
 */
public class Constant {

	/**
	 * Every method returns either a URL string or an HttpRequest, and none of them sends anything.
	 * In methods that take query values, each argument fills the next %s slot in order, so callers
	 * must pass arguments in the order of the keys in the pattern. Apart from login, values are
	 * inserted exactly as given, and a null argument appears as the text "null". Methods without
	 * parameters return just the host plus the path.
	 */
	public static class Urls {

		/**
		 * Prefixed to every path. Most methods join it into the format pattern itself, so it must
		 * not contain a '%' character, or String.format would try to read that as a conversion.
		 */
		private static String baseHost = "https://mobileapi.app.example";// 服务器地址

		// /////////////////
		// 用户账号类////////
		// /////////////////
		public static String register(String username, String nickname,
				String password, String sex, String location, String md5) {
			// The caller computes md5. The six values go into the query in the order username,
			// nickname, password, sex, location, md5.
			return String
					.format(baseHost
							+ "/User/register.aspx?username=%s&nickname=%s&password=%s&sex=%s&location=%s&md5=%s",
							username, nickname, password, sex, location, md5);
		}

		public static String login(String username,
				String phoneip, String location, String md5) {
			// Starts as the empty string, so the method returns "" rather than null when encoding
			// fails.
			String url = "";
			try {
				// Each value is percent-encoded as UTF-8 before formatting. For example, a
				// location "1.5,2.5" becomes "1.5%2C2.5", and a space becomes '+'.
				url = String
						.format(baseHost
								+ "/User/login.aspx?username=%s&phoneip=%s&location=%s&md5=%s",
								URLEncoder.encode(username, "utf-8"),
								URLEncoder.encode(phoneip, "utf-8"),
								URLEncoder.encode(location, "utf-8"),
								URLEncoder.encode(md5, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// Only reached if the charset name is rejected. Java platforms are required to
				// support UTF-8, so this branch leaves url empty only in that case.
				e.printStackTrace();
			}
			return url;
		}

		// /////首页接口
		/**
		 * 获取城市区域焦点对应的圈子
		 * 
		 * @param areaid
		 * @return
		 */
		public static String roam(String areaid) {
			// Takes only the area id. No user, location or md5 value is sent.
			return String.format(baseHost
					+ "/Location/GetFocus.aspx?areaid=%s", areaid);
		}

		/**
		 * This variant takes md5 from the caller. The two-argument overload computes it from uid
		 * instead.
		 */
		public static String myLocation(String uid, String location, String md5) {
			return String
					.format(baseHost
							+ "/Location/location.aspx?uid=%s&location=%s&md5=%s",
							uid, location, md5);
		}

		public static String myLocation(String uid, String location) {
			// The md5 value is the MD5 of uid followed by the fixed salt string, computed through
			// MD5FileUtil. The same derivation is used by favoritecancel(uid, id) and
			// HuodongDelete.
			return String
					.format(baseHost
							+ "/Location/location.aspx?uid=%s&location=%s&md5=%s",
							uid, location, MD5FileUtil.getMD5String(uid
									+ "YOUR_MD5_SALT"));
		}

		public static String shouYeInformation(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String md5) {
			// Seven values in the order uid, cityid, areaid, focusid, location, roaming, md5. The
			// same area triple followed by location and roaming recurs across many methods here.
			return String
					.format(baseHost
							+ "/Info/firstpage.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&md5=%s",
							uid, cityid, areaid, focusid, location, roaming,
							md5);
		}

		public static String newshouYeInformation(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String md5) {
			// Takes the same arguments in the same order as shouYeInformation, so callers can
			// switch between the two. Only the path differs, by its extra /42/ segment.
			return String
					.format(baseHost
							+ "/Info/42/firstpage.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&md5=%s",
							uid, cityid, areaid, focusid, location, roaming,
							md5);
		}

		// 资讯信息
		public static String infoList(String pape, String papeSize) {
			// The pape and papeSize parameters fill the page and pageSize query keys.
			return String
					.format(baseHost
							+ "/Info/zixuninfolist.aspx?page=%s&pageSize=%s",
							pape, papeSize);
		}

		public static String infoDetails(String liebiaoid) {
			return String.format(baseHost + "/Info/zixuninfo.aspx?liebiaoid=%s",
					liebiaoid);
		}

		public static String tongZhiInfoList(String scopeType, String cityid,
				String areaid, String focusid) {
			// scopeType is sent along with the full city, area and focus triple. Which of these
			// the server reads is not decided here.
			return String
					.format(baseHost
							+ "/Info/tongzhiinfolist.aspx?scopeType=%s&cityid=%s&areaid=%s&focusid=%s",
							scopeType, cityid, areaid, focusid);
		}

		public static String tongZhiInfoDetails(String groupType, String liebiaoid) {

			return String.format(baseHost
					+ "/Info/tongzhiinfo.aspx?groupType=%s&liebiaoid=%s",
					groupType, liebiaoid);
		}

		public static String huiQuanInfoList(String cityid, String areaid,
				String focusid, String location, String roaming, String order,
				String ptypeid, String page, String pageSize) {
			// Nine values. Note that cityid comes first here, with no uid, unlike the user and
			// activity lists.
			return String
					.format(baseHost
							+ "/huiquan/huiquaninfolist.aspx?cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&order=%s&ptypeid=%s&page=%s&pageSize=%s",
							cityid, areaid, focusid, location, roaming, order,
							ptypeid, page, pageSize);
		}

		public static String huiJuanInfoDeatails(String id) {
			// Looks up a single item by its id alone.
			return String
					.format(baseHost + "/huiquan/huiquaninfo.aspx?id=%s", id);

		}

		// //////////////////////小区接口//////////////////////
		public static String xiaoquDetail(String xiaoquId, String uid,
				String location) {
			// Both xiaoqu and office detail lookups take an id, the user's uid and a location, in
			// that order.
			return String
					.format(baseHost
							+ "/shequ/xiaoquDetail.aspx?xiaoquId=%s&uid=%s&location=%s",
							xiaoquId, uid, location);
		}

		public static String xiaoQuDetailSecond(String xiaoquId, String uid,
				String location) {
			// Takes the same arguments as xiaoquDetail and differs only in the path.
			return String
					.format(baseHost
							+ "/shequ/XiaoquDetailSecond.aspx?xiaoquId=%s&uid=%s&location=%s",
							xiaoquId, uid, location);
		}

		public static String officeDetailSecond(String officeId, String uid,
				String location) {
			// Mirrors officeDetail with the same three arguments against the Second path.
			return String
					.format(baseHost
							+ "/shequ/OfficeDetailSecond.aspx?officeId=%s&uid=%s&location=%s",
							officeId, uid, location);
		}

		public static String officeDetail(String officeId, String uid,
				String location) {
			return String
					.format(baseHost
							+ "/shequ/officeDetail.aspx?officeId=%s&uid=%s&location=%s",
							officeId, uid, location);
		}
		

		/**
		 * remark:@param type:type=0为获取小区推荐列表，type=1为获取小区论坛推荐列表   id:对应小区id
		 */
		public static String shequCommend(String type, String id, String page,
				String pageSize) {
			// Argument order is type, id, page, pageSize. The caller passes type as a string, such
			// as "0" or "1".
			return String
					.format(baseHost
							+ "/shequ/shequcommend.aspx?type=%s&id=%s&page=%s&pageSize=%s",
							type, id, page, pageSize);
		}

		/*
		 * type: 0为小区通知，1为小区论坛
		 */
		public static String shequTongzhi(String id, String type) {
			// The id comes before the type in both the parameter list and the query.
			return String.format(baseHost
					+ "/Info/shequtongzhi.aspx?id=%s&type=%s", id, type);
		}

		public static String myshequ(String uid, String location, String md5) {
			// The caller supplies md5 here. It is not derived inside this method.
			return String
					.format(baseHost
							+ "/shequ/myshequ.aspx?uid=%s&location=%s&md5=%s",
							uid, location, md5);
		}

		public static String searchlist(String cityid, String location,
				String mytype, String keyword, String page, String pageSize) {
			// The keyword is inserted unencoded, so the caller is responsible for any escaping it
			// needs.
			return String
					.format(baseHost
							+ "/shequ/searchlist.aspx?cityid=%s&location=%s&mytype=%s&keyword=%s&page=%s&pageSize=%s",
							cityid, location, mytype, keyword, page, pageSize);
		}

		public static String leavewordadd() {
			// There is no format argument, so the pattern is returned unchanged. Any data for this
			// endpoint is not part of the returned string.
			return String.format(baseHost + "/shequ/leavewordadd.aspx");
		}

		public static String OfficeCompanyApply() {
			// Like leavewordadd, this returns a bare endpoint with no query.
			return String.format(baseHost + "/shequ/OfficeCompanyApply.aspx");
		}

		public static String commendapply() {
			return String.format(baseHost + "/shequ/commendapply.aspx");
		}

		public static String forumadd() {
			return String.format(baseHost + "/shequ/forumadd.aspx");
		}

		public static String forumlist(String type, String shequid,
				String brdid, String page, String pageSize) {
			// Five values in the order type, shequid, brdid, page, pageSize.
			return String
					.format(baseHost
							+ "/shequ/forumlist.aspx?type=%s&shequid=%s&brdid=%s&page=%s&pageSize=%s",
							type, shequid, brdid, page, pageSize);
		}

		public static String forumdetail(String type, String forumid) {
			// The type comes first, followed by the forum id.
			return String.format(baseHost
					+ "/shequ/forumdetail.aspx?type=%s&forumid=%s", type,
					forumid);
		}

		public static String forumrevertlist(String type, String forumid,
				String page, String pageSize) {
			// Pages through replies to one forum post, selected by type and forumid.
			return String
					.format(baseHost
							+ "/shequ/forumrevertlist.aspx?type=%s&forumid=%s&page=%s&pageSize=%s",
							type, forumid, page, pageSize);
		}

		public static String forumrevertadd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/shequ/forumrevertadd.aspx");
		}

		public static String careshequuserlist(String type, String shequid,
				String uid, String location, String page, String pageSize) {
			// Six values. type and shequid select the community, then uid, location and the page
			// window follow.
			return String
					.format(baseHost
							+ "/shequ/careshequuserlist.aspx?type=%s&shequid=%s&uid=%s&location=%s&page=%s&pageSize=%s",
							type, shequid, uid, location, page, pageSize);
		}

		// /////////////////////发现接口//////////////////////
		/**
		 * 用户简略信息
		 * 
		 * @param type
		 * @param uid
		 * @return
		 */
		public static String detailcommon(String type, String uid) {
			// The type comes before the uid, matching the key order in the query.
			return String.format(baseHost
					+ "/user/detailcommon.aspx?type=%s&uid=%s", type, uid);
		}

		/**
		 * 按周围范围的不同查看用户列表信息
		 * 
		 * @param uid
		 * @param cityid
		 * @param areaid
		 * @param focusid
		 * @param location
		 * @param roaming
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String list(String uid, String cityid, String areaid,
				String focusid, String location, String roaming, String page,
				String pageSize) {
			// Eight values: uid, the area triple, location, roaming, then the page window.
			return String
					.format(baseHost
							+ "/user/list.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&page=%s&pageSize=%s",
							uid, cityid, areaid, focusid, location, roaming,
							page, pageSize);

		}

		public static String searchnickdqnum(String name, String uid,
				String location, String page, String pageSize) {
			// The name is the first value and fills the name key.
			return String
					.format(baseHost
							+ "/user/searchnickdqnum.aspx?&name=%s&uid=%s&location=%s&page=%s&pageSize=%s",
							name, uid, location, page, pageSize);

		}

		public static String searchnormal(String uid, String cityid,
				String areaid, String focudid, String location, String roaming,
				String sex, String time, String agebegin, String ageend,
				String marry, String horoscope, String bloodtype, String page,
				String pageSize) {
			// Fifteen positional values. The parameter spelled focudid fills the focusid key, and
			// sex through bloodtype follow in the order of the pattern.
			return String
					.format(baseHost
							+ "/user/searchnormal.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&sex=%s&time=%s&agebegin=%s&ageend=%s&marry=%s&horoscope=%s&bloodtype=%s&page=%s&pageSize=%s",
							uid, cityid, areaid, focudid, location, roaming,
							sex, time, agebegin, ageend, marry, horoscope,
							bloodtype, page, pageSize);
		}

		public static String searchtalent(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String sex, String agebegin, String ageend, String marry,
				String career, String joblevel, String page, String pageSize) {
			// Fourteen values. This differs from searchnormal by having career and joblevel in
			// place of time, horoscope and bloodtype.
			return String
					.format(baseHost
							+ "/user/searchtalent.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&sex=%s&agebegin=%s&ageend=%s&marry=%s&career=%s&joblevel=%s&page=%s&pageSize=%s",
							uid, cityid, areaid, focusid, location, roaming,
							sex, agebegin, ageend, marry, career, joblevel,
							page, pageSize);
		}

		public static String detailperson(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String myuid, String isread, String type) {
			// Both uid and myuid are sent, and they are separate query keys.
			return String
					.format(baseHost
							+ "/User/detailperson.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&myuid=%s&isread=%s&type=%s",
							uid, cityid, areaid, focusid, location, roaming,
							myuid, isread, type);
		}

		public static String personimage(String uid, String page,
				String pageSize) {
			// Pages through the images of the given uid.
			return String
					.format(baseHost
							+ "/User/personimage.aspx?uid=%s&page=%s&pageSize=%s",
							uid, page, pageSize);

		}

		/**
		 * 玩友的各种相互联系（屏蔽，关注）
		 * 
		 * @param uid
		 *            自己的ID
		 * @param otheruid
		 *            对方的ID
		 * @param type
		 *            本人的具体操作（0=屏蔽，1=取消屏蔽，2=关注，3=取消关注 ）
		 * @param typevalue
		 *            对type的值表述（传1则返回1，传0则返回0）
		 * @param md5
		 *            加密码（uid+盐值）的MD5码
		 * @return
		 */
		public static String eachother(String uid, String otheruid, String type,
				String typevalue, String md5) {
			// All five values are inserted as given. The md5 value is not computed here.
			return String
					.format(baseHost
							+ "/User/eachother.aspx?uid=%s&otheruid=%s&type=%s&typevalue=%s&md5=%s",
							uid, otheruid, type, typevalue, md5);

		}

		/**
		 * 附近的活动列表
		 * 
		 * @param uid
		 * @param cityid
		 * @param areaid
		 * @param focusid
		 * @param location
		 * @param roaming
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String huodonglist(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String page, String pageSize) {
			// Uses the same eight-value layout as list, against the huodong path.
			return String
					.format(baseHost
							+ "/huodong/list.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&page=%s&pageSize=%s",
							uid, cityid, areaid, focusid, location, roaming,
							page, pageSize);
		}

		/**
		 * 活动查找列表
		 * 
		 * @param uid
		 * @param cityid
		 * @param areaid
		 * @param focusid
		 * @param location
		 * @param roaming
		 * @param acttype
		 * @param acttime
		 * @param frequency
		 * @param fnum
		 * @param typeid
		 * @param order
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String searchhuodong(String uid, String cityid,
				String areaid, String focusid, String location, String roaming,
				String acttype, String acttime, String frequency, String fnum,
				String typeid, String order, String page, String pageSize) {
			// Fourteen positional values. Keep the order acttype, acttime, frequency, fnum,
			// typeid, order when calling.
			return String
					.format(baseHost
							+ "/huodong/search.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&acttype=%s&acttime=%s&frequency=%s&fnum=%s&typeid=%s&order=%s&page=%s&pageSize=%s",
							uid, cityid, areaid, focusid, location, roaming,
							acttype, acttime, frequency, fnum, typeid, order,
							page, pageSize);

		}

		/**
		 * 我的活动列表
		 * 
		 * @param uid
		 * @param location
		 * @param type
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String myhuodong(String uid, String location,
				String type, String page, String pageSize) {
			// Pages through one user's activities, filtered by type.
			return String
					.format(baseHost
							+ "/huodong/myhuodong.aspx?uid=%s&location=%s&type=%s&page=%s&pageSize=%s",
							uid, location, type, page, pageSize);

		}

		/**
		 * 活动的具体信息
		 * 
		 * @param id
		 * @return
		 */
		public static String huodongdetail(String id, String cityid,
				String areaid, String focusid, String location, String roaming) {
			// No uid is sent. The activity id comes first, then the area triple, location and
			// roaming.
			return String
					.format(baseHost
							+ "/huodong/detail.aspx?id=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s",
							id, cityid, areaid, focusid, location, roaming);
		}

		/**
		 * 获取活动下关于活动的留言列表
		 * 
		 * @param id
		 * @param uid
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String huodongleaveword(String id, String uid,
				String page, String pageSize) {
			// The activity id comes before the uid.
			return String
					.format(baseHost
							+ "/huodong/leaveword.aspx?id=%s&uid=%s&page=%s&pageSize=%s",
							id, uid, page, pageSize);

		}

		/**
		 * 对活动进行留言回复
		 * 
		 * @return
		 */
		public static String huodongleavewordadd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/huodong/leavewordadd.aspx");

		}

		/**
		 * 添加一个新的活动接口
		 * 
		 * @return
		 */
		public static String huodongadd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/huodong/huodongadd.aspx");

		}

		// ///////////////////更多中的我的收藏相关接口/////////////////
		/**
		 * 我的收藏列表
		 * 
		 * @param uid
		 * @param location
		 * @param type
		 *            -1,0:为全部 1:为商家类 2:资讯 3:为活动 4:通知 5:为大会 6:为拼车 7:积分
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String myfavorite(String uid, String location,
				String type, String page, String pageSize) {
			// The type is passed as a string, such as "-1" or "3", and is inserted unchanged.
			return String
					.format(baseHost
							+ "/Info/myfavorite.aspx?uid=%s&location=%s&type=%s&page=%s&pageSize=%s",
							uid, location, type, page, pageSize);
		}

		/**
		 * 资讯信息添加到收藏里 资讯信息（type=2）， 活动（type=3），大会（type=5） 通知(type=4)，
		 * 
		 * @return
		 */
		public static String favoriteadd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/Info/favoriteadd.aspx");

		}

		/**
		 * 取消收藏
		 * 
		 * @param uid
		 * @param id
		 * @param md5
		 * @return
		 */
		public static String favoritecancel(String uid, String id, String md5) {
			// The caller supplies md5 here. The two-argument overload computes it.
			return String.format(baseHost
					+ "/Info/favoritecancel.aspx?uid=%s&id=%s&md5=%s", uid, id,
					md5);

		}

		// 取消收藏，md5 由 uid 计算
		public static String favoritecancel(String uid, String id) {
			// The md5 value is MD5(uid + salt) through MD5FileUtil, the same as in myLocation(uid,
			// location).
			return String
					.format(baseHost
							+ "/Info/favoritecancel.aspx?uid=%s&id=%s&md5=%s",
							uid, id, MD5FileUtil.getMD5String(uid
									+ "YOUR_MD5_SALT"));

		}

		// ////////////////商家接口/////////////////
		/**
		 * 获取商家列表
		 * 
		 * @param tradeid
		 * @return
		 */
		public static String shangjialist(String cityid, String areaid,
				String focusid, String location, String roaming, String type,
				String tradeid, String page, String pageSize) {
			// Nine values, starting with cityid. type and tradeid come before the page window.
			return String
					.format(baseHost
							+ "/shangjia/list.aspx?cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&type=%s&tradeid=%s&page=%s&pageSize=%s",
							cityid, areaid, focusid, location, roaming, type,
							tradeid, page, pageSize);
		}

		/**
		 * 获取商家的详细信息
		 * 
		 * @param uid
		 * @return
		 */
		public static String shangjiadetalis(String uid, String cityid,
				String areaid, String focusid, String location, String roaming) {
			// The uid here is the first query value, followed by the area triple, location and
			// roaming.
			return String
					.format(baseHost
							+ "/shangjia/detail.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s",
							uid, cityid, areaid, focusid, location, roaming);
		}

		/**
		 * @param uid
		 * @param cityid
		 * @param areaid
		 * @param focusid
		 * @param location
		 * @param roaming
		 * @return
		 */
		public static String shangjiaSeconddetalis(String uid, String cityid,
				String areaid, String focusid, String location, String roaming) {
			// Takes the same arguments as shangjiadetalis and differs only in the DetailSecond
			// path.
			return String
					.format(baseHost
							+ "/shangjia/DetailSecond.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s",
							uid, cityid, areaid, focusid, location, roaming);
		}

		/**
		 * 获取最新动态的详细信息
		 * 
		 * @param id
		 * @return
		 */
		public static String shangjianewsdetail(String id) {
			// Looks up one news entry by its id.
			return String.format(baseHost
					+ "/shangjia/newsdetail.aspx?id=%s", id);
		}

		/**
		 * 各种服务对应的商品列表
		 * 
		 * @param uid
		 * @param tradeid
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String productlistshangjia(String uid, String tradeid,
				String page, String pageSize) {
			// Reads the current location held by MiniLocationManager. A null result means no
			// location is available.
			MyLocation mLocation = MiniLocationManager.getMyLocation();
			if (mLocation == null) {
				// Returns null instead of a URL, so callers must check the result before making a
				// request.
				return null;
			}
			// cityid, areaid and focusid come from the location's city, area and focus objects.
			// The location value comes from MiniLocationManager.getXY, and roaming is whatever
			// ManyouInfo.isManyou returns, rendered through %s. Only uid, tradeid and the page
			// window come from the caller.
			return String
					.format(baseHost
							+ "/shangjia/productlistshangjia.aspx?uid=%s&tradeid=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s&page=%s&pageSize=%s",
							uid, tradeid, mLocation.getCity().getCityid(),
							mLocation.getArea().getAreaid(), mLocation
									.getFocus().getFocusid(), MiniLocationManager.getXY(), DqcccApplication.ManyouInfo.isManyou(),
							page, pageSize);
		}

		/**
		 * 获取三报一台下的栏目列表
		 * 
		 * @param uid
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String serviceitemlist(String uid, String page,
				String pageSize) {
			// Pages through service items for the given uid.
			return String
					.format(baseHost
							+ "/shangjia/serviceitemlist.aspx?uid=%s&page=%s&pageSize=%s",
							uid, page, pageSize);
		}

		/**
		 * 三报一台下栏目的详细信息
		 * 
		 * @param id
		 * @return
		 */
		public static String serviceitemdetail(String id) {
			// Looks up one service item by its id.
			return String.format(baseHost
					+ "/shangjia/serviceitemdetail.aspx?id=%s", id);
		}

		/**
		 * 商品的详细信息内容
		 * 
		 * @param id
		 * @return
		 */
		public static String productdetail(String id) {
			// Has the same null guard as productlistshangjia. Without a current location, there is
			// no URL.
			MyLocation mLocation = MiniLocationManager.getMyLocation();
			if (mLocation == null) {
				return null;
			}
			// Fills the area triple, location and roaming from the current state in the same way
			// as productlistshangjia, after the product id.
			return String
					.format(baseHost
							+ "/shangjia/productdetail.aspx?id=%s&cityid=%s&areaid=%s&focusid=%s&location=%s&roaming=%s",
							id, mLocation.getCity().getCityid(), mLocation
									.getArea().getAreaid(), mLocation.getFocus()
									.getFocusid(), MiniLocationManager.getXY(), DqcccApplication.ManyouInfo.isManyou());

		}

		/**
		 * 我的好友列表
		 * 
		 * @param type
		 *            0:粉丝列表，1我的关注，2互相关注，3添加好友列表，4查找好友, 5附近好友
		 * @return
		 */
		public static String myfriend(String type, String uid, String keyword,
				String location, String page, String pageSize) {
			// The keyword is sent for every type, so callers pass some value even when it is
			// unused.
			return String
					.format(baseHost
							+ "/user/myfriend.aspx?type=%s&uid=%s&keyword=%s&location=%s&page=%s&pageSize=%s",
							type, uid, keyword, location, page, pageSize);

		}

		public static String dynamicnew(String uid, String location) {
			// Only uid and location are sent.
			return String.format(baseHost
					+ "/user/dynamicnew.aspx?uid=%s&location=%s", uid, location);

		}

		public static String dynamiclist(String uid, String location,
				String page, String pageSize) {
			// Pages through dynamic entries for uid and location.
			return String
					.format(baseHost
							+ "/user/dynamiclist.aspx?uid=%s&location=%s&page=%s&pageSize=%s",
							uid, location, page, pageSize);

		}

		public static String dynamicadd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/user/dynamicadd.aspx");

		}
		public static String Dynamicdelete(String id, String uid, String md5) {
			// The caller supplies md5, in the order id, uid, md5.
			return String
					.format(baseHost + "/user/dynamicdelete.aspx?id=%s&uid=%s&md5=%s", id, uid, md5);
			
		}
		/**
		 * 获取我的详细信息
		 * 
		 * @param uid
		 * @return
		 */
		public static String myinfopart(String uid) {
			// The uid is the only query value.
			return String
					.format(baseHost + "/user/myinfopart.aspx?uid=%s", uid);

		}

		/**
		 * 用户头像的添加
		 * 
		 * @return
		 */
		public static String userphotoadd() {
			// Here baseHost is passed as a format argument rather than joined to the pattern, so a
			// '%' in it would be printed as it stands.
			return String.format(" %s/user/photoadd.aspx", baseHost);

		}

		/**
		 * 删除用户的头像
		 * 
		 * @return
		 */
		public static String userPhotodelete(String id, String uid, String md5) {
			// The caller supplies md5. The photo id comes first.
			return String.format(baseHost
					+ "/user/photodelete.aspx?id=%s&uid=%s&md5=%s", id, uid,
					md5);

		}

		/**
		 * 更改自己的信息
		 * 
		 * @return
		 */
		public static String infoedit() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/user/infoedit.aspx");

		}

		/**
		 * 我的多昵称的列表
		 * 
		 * @param uid
		 * @return
		 */
		public static String mynicknames(String uid) {
			// The uid is the only query value.
			return String.format(baseHost + "/user/mynicknames.aspx?uid=%s",
					uid);

		}

		/**
		 * 对添加的多昵称进行修改删除
		 * 
		 * @return
		 */
		public static String nicknameedit() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/user/nicknameedit.aspx");

		}

		/**
		 * 报名活动成功
		 * 
		 * @return
		 */
		public static String enterforhuodong() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/huodong/enterfor.aspx");

		}

		/**
		 * 报名后取消报名
		 * 
		 * @param uid
		 * @param enterforid
		 * @param md5
		 * @return
		 */
		public static String enterforcancel(String uid, String enterforid,
				String md5) {
			// The caller supplies md5. The values go in the order uid, enterforid, md5.
			return String
					.format(baseHost
							+ "/huodong/enterforcancel.aspx?uid=%s&enterforid=%s&md5=%s",
							uid, enterforid, md5);

		}

		/**
		 * 报名详细信息
		 * 
		 * @param uid
		 * @param enterforid
		 * @param md5
		 * @return
		 */
		public static String enterfordetail(String uid, String enterforid,
				String md5) {
			// The host is the first format argument, followed by the three query values.
			return String
					.format(" %s/huodong/enterfordetail.aspx?uid=%s&enterforid=%s&md5=%s",
							baseHost, uid, enterforid, md5);

		}

		/**
		 * 编辑报名参加活动时所填信息
		 * @return
		 */
		public static String enterforedit() {
			// The host is passed as the only format argument.
			return String.format(" %s/huodong/enterforedit.aspx", baseHost);
		}

		public static String enterforlist(String id, String uid, String page,
				String pageSize) {
			// The activity id comes first, then uid and the page window.
			return String
					.format(baseHost
							+ "/huodong/enterforlist.aspx?id=%s&uid=%s&page=%s&pageSize=%s",
							id, uid, page, pageSize);

		}

		/**
		 * 删除别人对自己活动的回复
		 * @param uid
		 * @param leavewordid
		 * @param md5
		 * @return
		 */
		public static String leaveworddelete(String uid, String leavewordid,
				String md5) {
			// The host is the first format argument, followed by uid, leavewordid and md5.
			return String
					.format(" %s/huodong/leaveworddelete.aspx?uid=%s&leavewordid=%s&md5=%s",
							baseHost, uid, leavewordid, md5);

		}

		/**
		 * 我关注的城市圈列表
		 * @param uid
		 * @return
		 */
		public static String myattention(String uid) {
			// The uid is the only query value.
			return String.format(baseHost + "/Location/myattention.aspx?uid=%s",uid);

		}
		/**
		 * 添加关注的圈子
		 * @param uid
		 * @return
		 */
		public static String myattentionadd(String uid,String cityid,String areaid,String focusid,String md5) {
			// Five values in the order uid, cityid, areaid, focusid, md5. The caller computes md5.
			return String.format(baseHost + "/Location/myattentionadd.aspx?uid=%s&cityid=%s&areaid=%s&focusid=%s&md5=%s",uid,cityid,areaid,focusid,md5);
			
		}
		/**
		 * 取消关注的圈子
		 * @param uid
		 * @return
		 */
		public static String myattentiondelete(String uid,String id,String md5) {
			// Removes an entry by its id. It does not use the area triple used when adding.
			return String.format(baseHost + "/Location/myattentiondelete.aspx?uid=%s&id=%s&md5=%s",uid,id,md5);
			
		}
		
		/**
		 * 添加我感兴趣的城市
		 * @param uid
		 * @return
		 */
		public static String myshequadd(String uid,String type,String shequid,String md5) {
			// Four values in the order uid, type, shequid, md5.
			return String.format(baseHost + "/shequ/myshequadd.aspx?uid=%s&type=%s&shequid=%s&md5=%s",uid,type,shequid,md5);
			
		}
		public static String myshequdelete(String uid,String type,String shequid,String md5) {
			// Takes the same parameters in the same order as myshequadd and targets the delete
			// path.
			return String.format(baseHost + "/shequ/myshequdelete.aspx?uid=%s&type=%s&shequid=%s&md5=%s",uid,type,shequid,md5);
			
		}
		/**
		 * 查询该资讯是否被收藏了
		 * @param uid
		 * @param type
		 * @param infoid
		 * @return
		 */
		public static String favoriteid(String uid,String type,String infoid) {
			// No md5 value is sent. This asks whether infoid of the given type is among uid's
			// favorites.
			return String.format(baseHost + "/Info/favoriteid.aspx?uid=%s&type=%s&infoid=%s",uid,type,infoid);
			
		}
		/**
		 * 判断我感兴趣
		 * @param uid
		 * @param type
		 * @param shequid
		 * @return
		 */
		public static String MyShequIsExist(String uid,String type,String shequid) {
			// Takes the same uid, type and shequid triple as myshequadd, without md5.
			return String.format(baseHost + "/shequ/MyShequIsExist.aspx?uid=%s&type=%s&shequid=%s",uid,type,shequid);
			
		}
		/**
		 * 写字楼/园区列表
		 * @param officeid
		 * @param page
		 * @param pageSize
		 * @return
		 */
		public static String OfficeCompanyList(String officeid,String page,String pageSize) {
			// Pages through companies under one office id.
			return String.format(baseHost + "/shequ/OfficeCompanyList.aspx?officeid=%s&page=%s&pageSize=%s",officeid,page,pageSize);
			
		}
		/**
		 * 写字楼/园区下的公司详情
		 * @return
		 */
		public static String OfficeCompanyDetail(String id) {
			// Looks up one company by its id.
			return String.format(baseHost + "/Shequ/OfficeCompanyDetail.aspx?id=%s",id);
			
		}
		/**
		 * @param id
		 * @param typeid
		 * @return
		 */
		public static String AdShangjiaDetail(String id,String typeid) {
			// The id comes before the typeid.
			return String.format(baseHost + "/Shequ/AdShangjiaDetail.aspx?id=%s&typeid=%s",id,typeid);
			
		}
		public static String MessageAdd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/shangjia/MessageAdd.aspx");
			
		}
		public static String ExchangeList(String shopuid,String page,String pageSize) {
			// Pages through entries for one shopuid.
			return String.format(baseHost + "/shangjia/ExchangeList.aspx?shopuid=%s&page=%s&pageSize=%s",shopuid,page,pageSize);
			
		}
		public static String ExchangeAdd() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/shangjia/ExchangeAdd.aspx");
			
		}
		public static String ExchangeReply() {
			// A bare endpoint with no query values.
			return String.format(baseHost + "/shangjia/ExchangeReply.aspx");
			
		}
		public static String HuodongDelete(String huodongid,String uid) {
			// Only the activity id and uid come from the caller. The md5 value is MD5(uid + salt)
			// through MD5FileUtil.
			return String.format(baseHost + "/Huodong/HuodongDelete.aspx?huodongid=%s&uid=%s&md5=%s",huodongid,uid,MD5FileUtil.getMD5String(uid+ "YOUR_MD5_SALT"));
			
		}
		/**
		 * @param uid
		 *            用户id
		 * @param content
		 *            内容
		 */
		public static HttpRequest  userLeavewordAdd(final String uid,final String content) {
			// The request is created with the bare endpoint. Its parameters are attached
			// separately rather than put in the address.
			HttpRequest httpRequest = new HttpRequest(baseHost + "/Info/UserLeavewordAdd.aspx");
			// The map is an anonymous HashMap subclass whose initializer block fills it. That
			// block reads uid and content, which is why both parameters are declared final.
			httpRequest.setParasMap(new HashMap<String, String>() {
				{
					// The key is userid, not uid.
					put("userid", uid);
					put("content", content);
					// This md5 value uses Md5Utils rather than MD5FileUtil, on the same uid + salt
					// input used elsewhere.
					put("md5", Md5Utils.getMd5String(uid
							+ "YOUR_MD5_SALT"));
					
				}
			});
			// Returned without being executed. The caller decides when and how to send it.
			return httpRequest;
			
		}
		public static String userLeavewordAdd() {
			
			// The same endpoint as the HttpRequest overload, as a plain string for callers that
			// build the parameters themselves.
			return String.format(baseHost + "/Info/UserLeavewordAdd.aspx");
			
		}
		

	}

	/**
	 * 所有图片在sdcard中的存储路径
	 * 
	 */
	public static class Paths {

		/**
		 * A relative path that is public, static and not final, so any code may change it. imgPath
		 * reads the current value on each call.
		 */
		public static String discCachePath = "sdcard/dqccc";

		/**
		 * Has an empty body.
		 */
		public static void GetP() {

		}

		/**
		 * 将图片的名字转化成图片存储路径
		 * 
		 * @return String
		 */
		public static String imgPath(String imgName) {
			// Joins the directory and the name with a slash. For example, imgPath("a.jpg") gives
			// "sdcard/dqccc/a.jpg", and a null name gives "sdcard/dqccc/null".
			return String.format("%s/%s", discCachePath, imgName);
		}
	}

	/**
	 * channel 编号、昵称键与显示名字之间的映射
	 */
	public static class ChannelUtils {

		/**
		 * One map holds both directions. Digit keys map to nickname keys, and nickname keys map
		 * back to digits.
		 */
		private static Map<String, String> channelNameMap = new HashMap<String, String>();// channel 编号与昵称键之间的双向映射
		static {
			// Static initializers run in order, so this block must come after the field
			// declaration above, or it would call put on a null map.
			channelNameMap.put("0", "nickname1");
			channelNameMap.put("1", "nickname2");
			channelNameMap.put("2", "nickname3");
			channelNameMap.put("3", "nickname4");
			channelNameMap.put("4", "nickname5");
			channelNameMap.put("5", "nickname6");
			channelNameMap.put("6", "nickname7");
			channelNameMap.put("7", "nickname8");

			// These are the reverse entries. Digit keys and nickname keys never coincide, so the
			// two directions cannot overwrite each other.
			channelNameMap.put("nickname1", "0");
			channelNameMap.put("nickname2", "1");
			channelNameMap.put("nickname3", "2");
			channelNameMap.put("nickname4", "3");
			channelNameMap.put("nickname5", "4");
			channelNameMap.put("nickname6", "5");
			channelNameMap.put("nickname7", "6");
			channelNameMap.put("nickname8", "7");
		}

		/**
		 * Uses the same two-key scheme as channelNameMap, ending in display names.
		 */
		private static Map<String, String> realNameMap = new HashMap<String, String>();// 昵称键或编号到实际名字的映射
		static {
			// Each nicknameN key maps to the same display name as the digit N-1, so both forms
			// resolve alike.
			realNameMap.put("nickname1", "邻人");
			realNameMap.put("nickname2", "写字楼");
			realNameMap.put("nickname3", "小区");
			realNameMap.put("nickname4", "活动");
			realNameMap.put("nickname5", "分类信息");
			realNameMap.put("nickname6", "商家店铺");
			realNameMap.put("nickname7", "地球吧");
			realNameMap.put("nickname8", "招贴");
			// Repeats the eight names under digit keys. Changing a name means editing it in both
			// halves.
			realNameMap.put("0", "邻人");
			realNameMap.put("1", "写字楼");
			realNameMap.put("2", "小区");
			realNameMap.put("3", "活动");
			realNameMap.put("4", "分类信息");
			realNameMap.put("5", "商家店铺");
			realNameMap.put("6", "地球吧");
			realNameMap.put("7", "招贴");
		}

		/**
		 * 根据编号或昵称键取到对应的另一方
		 * 
		 * @param num
		 * @return
		 */
		public static String channelName(String num) {
			// Looks up the key in either direction. For example, "3" gives "nickname4" and
			// "nickname4" gives "3". Any other key gives null.
			return channelNameMap.get(num);
		}

		/**
		 * 根据昵称键或编号取到要显示的实际名字
		 * 
		 * @param nicknameX
		 * @return
		 */
		public static String realName(String nicknameX) {
			// Accepts either form. For example, both "nickname3" and "2" give "小区", and an unknown
			// key gives null.
			return realNameMap.get(nicknameX);
		}

	}
}
