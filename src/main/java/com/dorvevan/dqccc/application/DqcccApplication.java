/*
 * Holds the state that screens share across the app. It is a singleton Application whose many
 * plain fields act as a mailbox: one screen calls a setter, and a later screen reads the value
 * back through the matching getter. onCreate records the instance for getInstance, then starts the
 * location manager, the image helper and the FinalBitmap loader, in that order. The map manager is
 * created separately by initEngineManager, and its permission callback in MyGeneralListener writes
 * m_bKeyRight back onto the singleton. ManyouInfo keeps more flags as static fields, and
 * CrashHandler ends the process after printing an uncaught exception; none of the field access is
 * synchronized.
 */
package com.dorvevan.dqccc.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.dorvevan.dqccc.entries.ErShous;
import com.dorvevan.dqccc.entries.FangChanTiaoJian;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.entries.Image;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.result.entries.AllNicknameR;
import com.dorvevan.dqccc.result.entries.GouWuShangPingR;
import com.dorvevan.dqccc.result.entries.HuiJuanR;
import com.dorvevan.dqccc.result.entries.HuoDongDetailsR;
import com.dorvevan.dqccc.result.entries.LinrenResult;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.MyShequResult;
import com.dorvevan.dqccc.result.entries.NearHuoDongR;
import com.dorvevan.dqccc.result.entries.NearShequRuselt;
import com.dorvevan.dqccc.result.entries.ShangJiaJiaoLiuListR;
import com.dorvevan.dqccc.result.entries.ShangJiaR;
import com.dorvevan.dqccc.result.entries.SheQuBaR;
import com.dorvevan.dqccc.result.entries.TongZhiR;
import com.dorvevan.dqccc.result.entries.XiangZhenID;
import com.dorvevan.dqccc.result.entries.ZiXunInfoList;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.ImageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Every field here lives only as long as the process, and this class saves none of them anywhere.
 * After a restart, all values begin again from their field initializers.
 */
public class DqcccApplication extends Application {
	/**
	 * Starts true. Within this class it is overwritten only by
	 * MyGeneralListener.onGetPermissionState, so it reads true until the map SDK reports a
	 * permission result.
	 */
	public boolean m_bKeyRight = true;
	// 百度地图
	public BMapManager mBMapManager = null;
	/**
	 * Set in onCreate and never cleared, so getInstance returns null only before onCreate has run.
	 */
	private static DqcccApplication instance;
	/**
	 * Evaluated once, when the class is initialised. A later change to the external storage
	 * location is not picked up by SDPATH or by CACHE, which is built from it.
	 */
	public static final String SDPATH = Environment
			.getExternalStorageDirectory().getPath();// 获取SD卡的目录
	/**
	 * The disk cache folder handed to FinalBitmap. It is SDPATH with /dqccc/Cache/ appended, so it
	 * always ends with a slash.
	 */
	public static final String CACHE = SDPATH + "/dqccc/Cache/";// 设置缓存到指定路径
	/**
	 * Null until initFinalBitmap runs from onCreate. Code that reads it from a static context
	 * before that point gets null.
	 */
	public FinalBitmap mFinalBitmap;
	/**
	 * Starts false and is touched only through isFlag and setFlag.
	 */
	private boolean flag = false;
	/**
	 * Written by setUser but read back through getUser_2, not a getUser. It is null until a
	 * LoginResult has been stored.
	 */
	private LoginResult user; // 登陆后用户信息
	/**
	 * A MyLocation object, kept apart from the String field location further down; setting one
	 * never changes the other.
	 */
	private MyLocation mLocation; // 用户位置信息
	private boolean isShequ;
	/**
	 * Like every Map field except newsMap, this starts null, so its getter returns null until a
	 * setter has stored a map.
	 */
	private Map<String, String> mapHuodong;
	private String isGuanzhu; // 是否关注
	/**
	 * Defaults to the string "1", which is what getOrder returns before any call to setOrder.
	 */
	private String order = "1";
	private int position;
	private String userid;
	private String shangjiaID;

	private String shangjia_dongtaiID;
	private String shangpingId; // 商品ID
	private String shouChangId; // 收藏的ID
	private String tieziId; // 帖子ID
	private String officeid;
	/**
	 * tradeid and the two tradeid_ variants below start as empty strings rather than null. Callers
	 * can call String methods on them before anything has been set.
	 */
	private String tradeid = ""; // 二级行业ID
	private String tradeid_dianpu = "";
	private String tradeid_shangping = "";
	private String fenlieid; // 一级行业ID
	private String tongZhiId; // 通知ID
	private String sheQuid; // 社区ID
	private String keyword;
	private String linren_word;
	private String huodongid;
	private String nicknameNum;
	private String linren_type_view;
	/**
	 * Like the other list and map fields, this keeps the exact reference the setter received.
	 * Nothing is copied, so a change made through the caller's list shows up for every later
	 * reader of the getter.
	 */
	private List<NearHuoDongR.HuoDong> listHuodongData; // 附近活动数据
	/**
	 * setHuodongPosition accepts any int. The index is only meaningful against whatever
	 * listHuodongData holds when it is read.
	 */
	private int huodongPosition;
	private List<NearShequRuselt.ListNear> listNears;
	private String shequ_view;
	/**
	 * 当页的type
	 */
	private String myType;
	private String groupType;
	/**
	 * shequ position
	 */
	private int shequPosition;
	private MyShequResult mShequResult;

	/**
	 * All of these category lists start null and are filled only by their setters.
	 */
	private List<HangyeErJi.Value> listHangye;
	private List<FenLei> listZhiye;
	private List<FenLei> listZheye;
	private List<FenLei> listBankuai;
	private List<LinrenResult.LinrenUser> listLinren;
	private List<Image> listLinrenImg;
	private List<FenLei> listLove;
	private List<TongZhiR.Group.TongZhi> listTongzi;
	private List<SheQuBaR.TieZi> listTiezi;
	private List<HuiJuanR.Info> listHujuan;
	private List<ZiXunInfoList.ZiXunInfo> listZixun;
	private List<Image> listImg;
	private List<ErShous> erShouList;
	private AllNicknameR.NickName6 nickName6;
	private FenLei gangweijibie;
	private FenLei rencai_hunfou;
	private FenLei hunfou;
	private FenLei xingzuo;
	private FenLei xuexing;
	private String huijuanId;
	private String xiangmuId;
	private String toType;
	private String age_type; // 年龄的类型
	/**
	 * Starts false, like the other boolean fields without an initializer; isTieziChoose and
	 * isLoadSheQu below are set explicitly.
	 */
	private boolean isGetImg;
	private String wo_list_type;
	private boolean isTieziChoose = false; // 标签是否已经选择
	private boolean isLoadSheQu = true; // 设置是否刷新社区
	private String friendType = "1"; // 好友类型1，好友2.群组
	private String lookUser_id;
	private String lookUserid;
	private String keyword_haoyou;
	private boolean isZhuxiao;
	private boolean isAddress;
	private boolean isFirst; // 是否第一次发帖
	private boolean isNewVersion; // 是否新版本

	/**
	 * width, height and density start at zero and change only through their setters. This class
	 * never measures the display itself.
	 */
	private int width;
	private int height;
	private float density;

	/**
	 * isXiangZhen and xzID are independent fields: setting one never updates the other.
	 */
	private boolean isXiangZhen;
	// 本地化设置
	private XiangZhenID xzID; // 当前用户的信息乡镇ID
	private GouWuShangPingR gShangPingR;

	/**
	 * Unlike the other maps, this starts as an empty HashMap, so getNewsMap gives a usable map
	 * before any setter call. setNewsMap(null) would remove that guarantee.
	 */
	private Map<String, FenLei> newsMap = new HashMap<String, FenLei>();
	private String shouchang_type;
	private int shangpingPosition;
	private ShangJiaR shangJiaR; // 商家数据
	private int shangjiaPosition; // 商家的位置
	private String wo_newsSex;
	private String newsNickname;
	private String newsNickname2;
	private String newsNickname3;
	private FenLei newsXingzuo;
	private String wo_newsQianming;
	private String newsAge;
	private String newsQianming;
	private String wo_newsYouxiang;
	private String wo_newsBirthday;
	private String wo_newsHeight;
	private String wo_newsWeight;
	private String wo_newsPhone;
	private String wo_newsPassword;
	private String wo_newsShouming;
	private ShangJiaJiaoLiuListR.JiaoLiu jiaoLiu;
	private HuoDongDetailsR hDetailsR; // 活动
	/**
	 * Both view selectors default to -1 rather than 0. Reading 0 therefore means a setter has
	 * stored it.
	 */
	private int wo_xiugai_view = -1;
	private int wo_more_view = -1;

	/**
	 * Keeps the Intent object itself, so any extras read later reflect the Intent's state at read
	 * time. imgType below is a separate int that starts at 0.
	 */
	private Intent imgData;
	private int imgType;
	private Map<String, String> registerMap;
	private Map<String, String> puTongmap;
	private Map<String, String> chooseAge;
	private Map<String, String> rencai_chooseAge;
	private Map<String, String> renCaimap;
	private HangyeErJi.Value hangye;
	private String nickname_type;
	private String guanggaoId;
	private List<FangChanTiaoJian> fangChanList;
	private String location;

	public String getNickname_type() {
		return nickname_type;
	}

	public void setNickname_type(String nickname_type) {
		this.nickname_type = nickname_type;
	}

	public String getLookUser_id() {
		return lookUser_id;
	}

	public void setLookUser_id(String lookUser_id) {
		this.lookUser_id = lookUser_id;
	}

	/**
	 * Returns the stored map itself, so entries a caller adds or removes change what every later
	 * caller sees.
	 */
	public Map<String, String> getRegisterMap() {
		return registerMap;
	}

	public void setRegisterMap(Map<String, String> registerMap) {
		this.registerMap = registerMap;
	}

	public boolean isNewVersion() {
		return isNewVersion;
	}

	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public boolean isLoadSheQu() {
		return isLoadSheQu;
	}

	public void setLoadSheQu(boolean isLoadSheQu) {
		this.isLoadSheQu = isLoadSheQu;
	}

	public boolean isTieziChoose() {
		return isTieziChoose;
	}

	public void setTieziChoose(boolean isTieziChoose) {
		this.isTieziChoose = isTieziChoose;
	}

	public String getFenlieid() {
		return fenlieid;
	}

	public void setFenlieid(String fenlieid) {
		this.fenlieid = fenlieid;
	}

	public boolean isAddress() {
		return isAddress;
	}

	public void setAddress(boolean isAddress) {
		this.isAddress = isAddress;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean isZhuxiao() {
		return isZhuxiao;
	}

	public void setZhuxiao(boolean isZhuxiao) {
		this.isZhuxiao = isZhuxiao;
	}

	public AllNicknameR.NickName6 getNickName6() {
		return nickName6;
	}

	public void setNickName6(AllNicknameR.NickName6 nickName6) {
		this.nickName6 = nickName6;
	}

	public String getKeyword_haoyou() {
		return keyword_haoyou;
	}

	public void setKeyword_haoyou(String keyword_haoyou) {
		this.keyword_haoyou = keyword_haoyou;
	}

	public String getFriendType() {
		return friendType;
	}

	public void setFriendType(String friendType) {
		this.friendType = friendType;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public List<Image> getListLinrenImg() {
		return listLinrenImg;
	}

	public void setListLinrenImg(List<Image> listLinrenImg) {
		this.listLinrenImg = listLinrenImg;
	}

	public boolean isShequ() {
		return isShequ;
	}

	public void setShequ(boolean isShequ) {
		this.isShequ = isShequ;
	}

	public Map<String, String> getMapHuodong() {
		return mapHuodong;
	}

	public void setMapHuodong(Map<String, String> mapHuodong) {
		this.mapHuodong = mapHuodong;
	}

	public int getImgType() {
		return imgType;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}

	public Intent getImgData() {
		return imgData;
	}

	public void setImgData(Intent imgData) {
		this.imgData = imgData;
	}

	public String getGuanggaoId() {
		return guanggaoId;
	}

	public void setGuanggaoId(String guanggaoId) {
		this.guanggaoId = guanggaoId;
	}

	/**
	 * Pairs with setUser despite the differing name, and returns null until setUser has stored a
	 * result.
	 */
	public LoginResult getUser_2() {
		return user;
	}

	public void setUser(LoginResult user) {
		this.user = user;
	}

	/**
	 * A plain String, separate from the MyLocation held in mLocation; the two are read and written
	 * independently.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public MyLocation getMLocation() {
		return mLocation;
	}

	public void setMLocation(MyLocation mLocation) {
		this.mLocation = mLocation;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getNicknameNum() {
		return nicknameNum;
	}

	public void setNicknameNum(String nicknameNum) {
		this.nicknameNum = nicknameNum;
	}

	public MyShequResult getmShequResult() {
		return mShequResult;
	}

	public void setmShequResult(MyShequResult mShequResult) {
		this.mShequResult = mShequResult;
	}

	public String getMyType() {
		return myType;
	}

	public void setMyType(String myType) {
		this.myType = myType;
	}

	public int getShequPosition() {
		return shequPosition;
	}

	public void setShequPosition(int shequPosition) {
		this.shequPosition = shequPosition;
	}

	public List<NearShequRuselt.ListNear> getListNears() {
		return listNears;
	}

	public void setListNears(List<NearShequRuselt.ListNear> listNears) {
		this.listNears = listNears;
	}

	public String getShequ_view() {
		return shequ_view;
	}

	public void setShequ_view(String shequ_view) {
		this.shequ_view = shequ_view;
	}

	public int getHuodongPosition() {
		return huodongPosition;
	}

	public void setHuodongPosition(int huodongPosition) {
		this.huodongPosition = huodongPosition;
	}

	public List<NearHuoDongR.HuoDong> getListHuodongData() {
		return listHuodongData;
	}

	public void setListHuodongData(List<NearHuoDongR.HuoDong> listHuodongData) {
		this.listHuodongData = listHuodongData;
	}

	public ShangJiaR getShangJiaR() {
		return shangJiaR;
	}

	public void setShangJiaR(ShangJiaR shangJiaR) {
		this.shangJiaR = shangJiaR;
	}

	public int getShangjiaPosition() {
		return shangjiaPosition;
	}

	public void setShangjiaPosition(int shangjiaPosition) {
		this.shangjiaPosition = shangjiaPosition;
	}

	public GouWuShangPingR getgShangPingR() {
		return gShangPingR;
	}

	public void setgShangPingR(GouWuShangPingR gShangPingR) {
		this.gShangPingR = gShangPingR;
	}

	public int getShangpingPosition() {
		return shangpingPosition;
	}

	public void setShangpingPosition(int shangpingPosition) {
		this.shangpingPosition = shangpingPosition;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getShouchang_type() {
		return shouchang_type;
	}

	public void setShouchang_type(String shouchang_type) {
		this.shouchang_type = shouchang_type;
	}

	public List<LinrenResult.LinrenUser> getListLinren() {
		return listLinren;
	}

	public void setListLinren(List<LinrenResult.LinrenUser> listLinren) {
		this.listLinren = listLinren;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<ZiXunInfoList.ZiXunInfo> getListZixun() {
		return listZixun;
	}

	public void setListZixun(List<ZiXunInfoList.ZiXunInfo> listZixun) {
		this.listZixun = listZixun;
	}

	public List<TongZhiR.Group.TongZhi> getListTongzi() {
		return listTongzi;
	}

	public void setListTongzi(List<TongZhiR.Group.TongZhi> listTongzi) {
		this.listTongzi = listTongzi;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public List<HuiJuanR.Info> getListHujuan() {
		return listHujuan;
	}

	public void setListHujuan(List<HuiJuanR.Info> listHujuan) {
		this.listHujuan = listHujuan;
	}

	/**
	 * Backed by the isShoucang field declared further down, next to tongZhiType. Field position
	 * does not matter to methods in Java.
	 */
	public String getIsShoucang() {
		return isShoucang;
	}

	public void setIsShoucang(String isShoucang) {
		this.isShoucang = isShoucang;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSheQuid() {
		return sheQuid;
	}

	public void setSheQuid(String sheQuid) {
		this.sheQuid = sheQuid;
	}

	public List<SheQuBaR.TieZi> getListTiezi() {
		return listTiezi;
	}

	public void setListTiezi(List<SheQuBaR.TieZi> listTiezi) {
		this.listTiezi = listTiezi;
	}

	public String getTongZhiId() {
		return tongZhiId;
	}

	public void setTongZhiId(String tongZhiId) {
		this.tongZhiId = tongZhiId;
	}

	public String getShangjiaID() {
		return shangjiaID;
	}

	public void setShangjiaID(String shangjiaID) {
		this.shangjiaID = shangjiaID;
	}

	public String getToType() {
		return toType;
	}

	public void setToType(String toType) {
		this.toType = toType;
	}

	public String getNewsNickname() {
		return newsNickname;
	}

	public void setNewsNickname(String newsNickname) {
		this.newsNickname = newsNickname;
	}

	public String getNewsAge() {
		return newsAge;
	}

	public void setNewsAge(String newsAge) {
		this.newsAge = newsAge;
	}

	public String getNewsQianming() {
		return newsQianming;
	}

	public void setNewsQianming(String newsQianming) {
		this.newsQianming = newsQianming;
	}

	public String getTieziId() {
		return tieziId;
	}

	public void setTieziId(String tieziId) {
		this.tieziId = tieziId;
	}

	public List<FenLei> getListBankuai() {
		return listBankuai;
	}

	public void setListBankuai(List<FenLei> listBankuai) {
		this.listBankuai = listBankuai;
	}

	public String getNewsNickname3() {
		return newsNickname3;
	}

	public void setNewsNickname3(String newsNickname3) {
		this.newsNickname3 = newsNickname3;
	}

	public String getNewsNickname2() {
		return newsNickname2;
	}

	public void setNewsNickname2(String newsNickname2) {
		this.newsNickname2 = newsNickname2;
	}

	public String getIsGuanzhu() {
		return isGuanzhu;
	}

	public void setIsGuanzhu(String isGuanzhu) {
		this.isGuanzhu = isGuanzhu;
	}

	public String getShouChangId() {
		return shouChangId;
	}

	public void setShouChangId(String shouChangId) {
		this.shouChangId = shouChangId;
	}

	public String getOfficeid() {
		return officeid;
	}

	public void setOfficeid(String officeid) {
		this.officeid = officeid;
	}

	/**
	 * Backed by shangjia_type, declared just below these accessors, which starts as an empty
	 * string.
	 */
	public String getShangjia_type() {
		return shangjia_type;
	}

	public void setShangjia_type(String shangjia_type) {
		this.shangjia_type = shangjia_type;
	}

	/**
	 * Field initializers run during construction, before any method can be called, so this ""
	 * default is already in place when getShangjia_type is first used.
	 */
	private String shangjia_type = "";

	public String getTradeid() {
		return tradeid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public String getLinren_type_view() {
		return linren_type_view;
	}

	public void setLinren_type_view(String linren_type_view) {
		this.linren_type_view = linren_type_view;
	}

	public FenLei getHunfou() {
		return hunfou;
	}

	public void setHunfou(FenLei hunfou) {
		this.hunfou = hunfou;
	}

	public FenLei getXingzuo() {
		return xingzuo;
	}

	public void setXingzuo(FenLei xingzuo) {
		this.xingzuo = xingzuo;
	}

	public FenLei getXuexing() {
		return xuexing;
	}

	public void setXuexing(FenLei xuexing) {
		this.xuexing = xuexing;
	}

	public Map<String, String> getPuTongmap() {
		return puTongmap;
	}

	public void setPuTongmap(Map<String, String> puTongmap) {
		this.puTongmap = puTongmap;
	}

	public FenLei getGangweijibie() {
		return gangweijibie;
	}

	public void setGangweijibie(FenLei gangweijibie) {
		this.gangweijibie = gangweijibie;
	}

	public FenLei getRencai_hunfou() {
		return rencai_hunfou;
	}

	public void setRencai_hunfou(FenLei rencai_hunfou) {
		this.rencai_hunfou = rencai_hunfou;
	}

	public HangyeErJi.Value getHangye() {
		return hangye;
	}

	public void setHangye(HangyeErJi.Value hangye) {
		this.hangye = hangye;
	}

	public List<FenLei> getListZheye() {
		return listZheye;
	}

	public void setListZheye(List<FenLei> listZheye) {
		this.listZheye = listZheye;
	}

	public Map<String, String> getChooseAge() {
		return chooseAge;
	}

	public void setChooseAge(Map<String, String> chooseAge) {
		this.chooseAge = chooseAge;
	}

	public String getAge_type() {
		return age_type;
	}

	public void setAge_type(String age_type) {
		this.age_type = age_type;
	}

	public Map<String, String> getRencai_chooseAge() {
		return rencai_chooseAge;
	}

	public void setRencai_chooseAge(Map<String, String> rencai_chooseAge) {
		this.rencai_chooseAge = rencai_chooseAge;
	}

	public Map<String, String> getRenCaimap() {
		return renCaimap;
	}

	public void setRenCaimap(Map<String, String> renCaimap) {
		this.renCaimap = renCaimap;
	}

	public String getLinren_word() {
		return linren_word;
	}

	public void setLinren_word(String linren_word) {
		this.linren_word = linren_word;
	}

	public String getHuodongid() {
		return huodongid;
	}

	public void setHuodongid(String huodongid) {
		this.huodongid = huodongid;
	}

	public List<FenLei> getListLove() {
		return listLove;
	}

	public void setListLove(List<FenLei> listLove) {
		this.listLove = listLove;
	}

	public String getWo_newsQianming() {
		return wo_newsQianming;
	}

	public void setWo_newsQianming(String wo_newsQianming) {
		this.wo_newsQianming = wo_newsQianming;
	}

	public int getWo_xiugai_view() {
		return wo_xiugai_view;
	}

	public void setWo_xiugai_view(int wo_xiugai_view) {
		this.wo_xiugai_view = wo_xiugai_view;
	}

	public String getWo_newsPhone() {
		return wo_newsPhone;
	}

	public void setWo_newsPhone(String wo_newsPhone) {
		this.wo_newsPhone = wo_newsPhone;
	}

	public String getWo_newsYouxiang() {
		return wo_newsYouxiang;
	}

	public void setWo_newsYouxiang(String wo_newsYouxiang) {
		this.wo_newsYouxiang = wo_newsYouxiang;
	}

	public String getWo_newsSex() {
		return wo_newsSex;
	}

	public void setWo_newsSex(String wo_newsSex) {
		this.wo_newsSex = wo_newsSex;
	}

	public String getWo_list_type() {
		return wo_list_type;
	}

	public void setWo_list_type(String wo_list_type) {
		this.wo_list_type = wo_list_type;
	}

	public Map<String, FenLei> getNewsMap() {
		return newsMap;
	}

	public void setNewsMap(Map<String, FenLei> newsMap) {
		this.newsMap = newsMap;
	}

	public String getWo_newsHeight() {
		return wo_newsHeight;
	}

	public void setWo_newsHeight(String wo_newsHeight) {
		this.wo_newsHeight = wo_newsHeight;
	}

	public String getWo_newsWeight() {
		return wo_newsWeight;
	}

	public void setWo_newsWeight(String wo_newsWeight) {
		this.wo_newsWeight = wo_newsWeight;
	}

	public int getWo_more_view() {
		return wo_more_view;
	}

	public void setWo_more_view(int wo_more_view) {
		this.wo_more_view = wo_more_view;
	}

	public String getWo_newsShouming() {
		return wo_newsShouming;
	}

	public void setWo_newsShouming(String wo_newsShouming) {
		this.wo_newsShouming = wo_newsShouming;
	}

	public String getWo_newsPassword() {
		return wo_newsPassword;
	}

	public void setWo_newsPassword(String wo_newsPassword) {
		this.wo_newsPassword = wo_newsPassword;
	}

	public List<HangyeErJi.Value> getListHangye() {
		return listHangye;
	}

	public void setListHangye(List<HangyeErJi.Value> listHangye) {
		this.listHangye = listHangye;
	}

	public List<FenLei> getListZhiye() {
		return listZhiye;
	}

	public void setListZhiye(List<FenLei> listZhiye) {
		this.listZhiye = listZhiye;
	}

	public String getWo_newsBirthday() {
		return wo_newsBirthday;
	}

	public void setWo_newsBirthday(String wo_newsBirthday) {
		this.wo_newsBirthday = wo_newsBirthday;
	}

	public FenLei getNewsXingzuo() {
		return newsXingzuo;
	}

	public void setNewsXingzuo(FenLei newsXingzuo) {
		this.newsXingzuo = newsXingzuo;
	}

	public String getTradeid_dianpu() {
		return tradeid_dianpu;
	}

	public void setTradeid_dianpu(String tradeid_dianpu) {
		this.tradeid_dianpu = tradeid_dianpu;
	}

	public String getTradeid_shangping() {
		return tradeid_shangping;
	}

	public void setTradeid_shangping(String tradeid_shangping) {
		this.tradeid_shangping = tradeid_shangping;
	}

	public String getShangpingId() {
		return shangpingId;
	}

	public void setShangpingId(String shangpingId) {
		this.shangpingId = shangpingId;
	}

	public String getHuijuanId() {
		return huijuanId;
	}

	public void setHuijuanId(String huijuanId) {
		this.huijuanId = huijuanId;
	}

	public String getXiangmuId() {
		return xiangmuId;
	}

	public void setXiangmuId(String xiangmuId) {
		this.xiangmuId = xiangmuId;
	}

	public String getShangjia_dongtaiID() {
		return shangjia_dongtaiID;
	}

	public void setShangjia_dongtaiID(String shangjia_dongtaiID) {
		this.shangjia_dongtaiID = shangjia_dongtaiID;
	}

	public ShangJiaJiaoLiuListR.JiaoLiu getJiaoLiu() {
		return jiaoLiu;
	}

	public void setJiaoLiu(ShangJiaJiaoLiuListR.JiaoLiu jiaoLiu) {
		this.jiaoLiu = jiaoLiu;
	}

	public HuoDongDetailsR gethDetailsR() {
		return hDetailsR;
	}

	public void sethDetailsR(HuoDongDetailsR hDetailsR) {
		this.hDetailsR = hDetailsR;
	}

	public boolean isGetImg() {
		return isGetImg;
	}

	public void setGetImg(boolean isGetImg) {
		this.isGetImg = isGetImg;
	}

	public List<Image> getListImg() {
		return listImg;
	}

	public void setListImg(List<Image> listImg) {
		this.listImg = listImg;
	}

	public String getLookUserid() {
		return lookUserid;
	}

	public void setLookUserid(String lookUserid) {
		this.lookUserid = lookUserid;
	}

	public List<FangChanTiaoJian> getFangChanList() {
		return fangChanList;
	}

	public void setFangChanList(List<FangChanTiaoJian> fangChanList) {
		this.fangChanList = fangChanList;
	}

	public XiangZhenID getXzID() {
		return xzID;
	}

	public void setXzID(XiangZhenID xzID) {
		this.xzID = xzID;
	}

	public boolean isXiangZhen() {
		return isXiangZhen;
	}

	public void setXiangZhen(boolean isXiangZhen) {
		this.isXiangZhen = isXiangZhen;
	}

	public List<ErShous> getErShouList() {
		return erShouList;
	}

	public void setErShouList(List<ErShous> erShouList) {
		this.erShouList = erShouList;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * isShoucang here backs getIsShoucang and setIsShoucang from earlier in the class. Both it and
	 * tongZhiType start null.
	 */
	private String tongZhiType;
	private String isShoucang;

	public String getTongZhiType() {
		return tongZhiType;
	}

	public void setTongZhiType(String tongZhiType) {
		this.tongZhiType = tongZhiType;
	}

	/**
	 * Null until setUpdateUrl stores a value; nothing in this class fills it in.
	 */
	private String updateUrl;

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * Kept as a float, unlike width and height. It is 0.0 until setDensity runs, so any scaling by
	 * it needs the setter called first.
	 */
	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	/**
	 * Runs once per process, before any activity is created. instance is assigned ahead of the
	 * init calls so that anything they reach through getInstance already finds this object. The
	 * map engine is not started here; that waits for initEngineManager.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// The location manager receives the Application itself as its context, so it is not tied
		// to any single screen.
		MiniLocationManager.init(this);
		// 初始化图片缓存
		ImageHelper.init(this);
		// Runs after ImageHelper.init, which makes FinalBitmap the last of the three startup
		// steps.
		initFinalBitmap();
	}

	/**
	 * Static access to the singleton. It returns null if called before onCreate has assigned
	 * instance.
	 */
	public static DqcccApplication getInstance() {
		return instance;
	}

	/**
	 * Creates the BMapManager only on the first call, using the given context; later calls keep
	 * the existing manager and ignore their context argument.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		// init runs on every call, each time with a fresh MyGeneralListener, so calling
		// initEngineManager twice initialises the same manager twice.
		mBMapManager.init(new MyGeneralListener());
	}

	/**
	 * All configure calls come before init() at the end, so the loader starts with every setting
	 * made above it.
	 */
	private void initFinalBitmap() {
		this.mFinalBitmap = new FinalBitmap(this); // 初始化
		mFinalBitmap.configBitmapLoadThreadSize(5); // 同时加载5个网络图片
		// If setting the disk path throws, the error is logged and printed, and execution
		// continues. The memory setting and init still run, so the loader starts without the CACHE
		// path applied.
		try {
			mFinalBitmap.configDiskCachePath(CACHE);// 缓存在SD卡指定路径下
		} catch (Exception e) {
			DebugLog.i("message", "异常信息----------->>>" + e.getMessage());
			e.printStackTrace();
		}
		mFinalBitmap.configMemoryCacheSize(1);
		// Must stay after all the configure calls above.
		mFinalBitmap.init();
	}

	/** 程序意外停止时，进行捕获 **/
	public static class CrashHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Prints the stack trace and then kills its own process at once. No other
			// uncaught-exception handler is called from here, and the app does not keep running
			// after the error.
			ex.printStackTrace();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	// 漫游信息
	public static class ManyouInfo {
		// 是否漫游
		public static boolean isManyou;
		// 是否漫游界面已经打开
		public static boolean isManyouShow;
		// 漫游状态是否开启
		public static boolean isManyouON = false;
		// 用户设置漫游地址
		public static MyLocation location;
		// 是否关注了
		public static boolean isYiGuanzhu;
		// 前一个界面是否为首页
		public static boolean isShouye;
		// 是否为圈详情
		public static boolean isQuan;
		// 漫游的地址名称
		public static String manyouPlaceName;

		/**
		 * ManyouInfo holds only static state, shared by the whole process and independent of the
		 * DqcccApplication instance. isManyouON is its only field with an explicit initializer;
		 * the rest start false or null. This method turns the isManyou flag into text: true gives
		 * "1" and false gives "0". The method and the field share a name, which Java allows
		 * because fields and methods are looked up separately.
		 */
		public static String isManyou() {
			return isManyou ? "1" : "0";
		}
	}

	/**
	 * The callback that initEngineManager passes to BMapManager.init. It keeps no state of its own
	 * and writes its result onto the singleton.
	 */
	public static class MyGeneralListener implements MKGeneralListener {
		/**
		 * Network state reports are ignored. The body is empty, so iError has no effect here.
		 */
		@Override
		public void onGetNetworkState(int iError) {
		}

		/**
		 * Maps the permission result onto m_bKeyRight: an iError of 0 sets it true, and any other
		 * value, such as 1 or -1, sets it false. It reaches the field through getInstance, so
		 * onCreate must have run before this callback arrives.
		 */
		@Override
		public void onGetPermissionState(int iError) {
			if (iError != 0) {
				DqcccApplication.getInstance().m_bKeyRight = false;

			} else {
				DqcccApplication.getInstance().m_bKeyRight = true;
			}
		}
	}

}
