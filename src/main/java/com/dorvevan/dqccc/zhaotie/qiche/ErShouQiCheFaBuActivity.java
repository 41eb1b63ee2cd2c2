/*
 * Collects a listing form, checks it, and posts it with up to four pictures that were uploaded
 * beforehand, all in one asynchronous request. onCreate reads the "ID" extra. initView then finds
 * the views, builds the picker dialogs and sets the defaults for the toggle pairs, and initClick
 * wires every listener last. Picker dialogs and toggle buttons write their chosen keys into the
 * activity's String fields; configParams checks those fields in a fixed order and then calls
 * sendFaBu, which reads them. Each picked picture is shown, appended to dataList, and given an
 * empty placeholder in upLoadImageID, then uploaded at once. A successful upload replaces the
 * placeholder with the server's id, and deletions keep both lists aligned by index.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.PaiZhao;
import com.dorvevan.dqccc.entries.QiChePinPai;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields fall into three groups: views found in initView, int flags for the feature tiles, and
 * the String values the request sends. Those String values stay null until a dialog, a toggle or
 * configParams sets them, and configParams treats a blank one as missing input.
 */
public class ErShouQiCheFaBuActivity extends BasicActivity {

	/**
	 * Copied from the launching Intent's "ID" extra. "1" shows the extra sections and sends their
	 * fields, "2" hides them, and the value also goes out as "tableid" with each picture upload.
	 * initView calls equals on it, so the extra must be present.
	 */
	private String ID;
	private ImageView btFanhui;

	/**
	 * Sections that are visible only when ID is "1"; for "2" initView sets them to GONE, and
	 * configParams skips their checks.
	 */
	private LinearLayout chelings_layout, xingshilicheng_layout,
			paizhaohuji_layout, shangpairiqi_layout, paizhao_layout,
			baoyang_layout, weixiu_layout, nianjiandaoqi_layout,
			baoxiandaoqi_layout;

	/**
	 * Each feature tile's layout is the click target, and its background shows whether the tile is
	 * selected. The rest are rows that open a picker dialog.
	 */
	private RelativeLayout quanxuan_layout, abs_layout, zhenpi_layout,
			xunhang_layout, tianchuang_layout, jiareqi_layout, gps_layout,
			fangdaosuo_layout, houshijing_layout, diandongchuang_layout,
			leida_layout, dianshi_layout, cd_layout, qinang_layout,
			zhuanxiang_layout, lv_layout, fanwei_layout, fenlei_layout,
			pinpai_layout, yanse_layout, biansuqi_layout, cheling_layout,
			licheng_layout, shangpai_layout, nianjian_layout, baoxian_layout,
			youxiaoqi_layout;

	/**
	 * Number of pictures picked so far, which is also the slot index for the next one. The add
	 * button refuses once it exceeds 3, each delete lowers it by one, and it moves together with
	 * dataList's size.
	 */
	private int currentNum = 0;

	/**
	 * Each flag is 0 or 1 and mirrors two things: whether its tile is highlighted and whether its
	 * code is in peiZhiList. quanxuan has no code of its own; it drives setAllPeiZhi.
	 */
	private int quanxuan = 0, abs = 0, zhenpi = 0, xunhang = 0, tianchuang = 0,
			jiareqi = 0, gps = 0, fangdaosuo = 0, houshijing = 0,
			diandongchuang = 0, leida = 0, dianshi = 0, cd = 0, qinang = 0,
			zhuanxiang = 0, lv = 0;

	private TextView quanxuan_text, yijing_text, abs_text, zhenpi_text,
			xunhang_text, tianchuang_text, jiareqi_text, gps_text,
			fangdaosuo_text, houshijing_text, diandongchuang_text,
			leida_text, dianshi_text, cd_text, qinang_text, zhuanxiang_text,
			lv_text, biaoti_textview, fenlei_textview, pinpai_textview,
			zujin_textview, yanse_textview, biansuqi_textview, jiage_textview,
			cheling_textview, licheng_textview,
			shangpai_textview, nianjian_textview, baoxian_textview,
			youxiaoqi_textview, fanwei_textview;

	private Button fabu_btn, zhaoxiang_btn, xiangce_btn, quxiao_btn;

	/**
	 * Menu dialog built once from the paiZhao view and reused on every tap of tianjia.
	 */
	private Dialog paiZhaoDialog;

	private View paiZhao;

	private ProgressBar probar;

	/**
	 * Four fixed picture slots, each with a delete icon and a progress spinner that share its
	 * index.
	 */
	private ImageView tianjia, image1, image2, image3, image4, deleteimage1,
			deleteimage2, deleteimage3, deleteimage4;

	private ProgressBar loadingimage1, loadingimage2, loadingimage3,
			loadingimage4;

	/**
	 * Picked pictures in slot order. Each PaiZhao keeps the result Intent and a num of 0 or 1,
	 * which decides which ImageWays.getImgPath overload draws it again in setImage.
	 */
	private List<PaiZhao> dataList;

	/**
	 * Set by ImageWays.getImgPath in onActivityResult right before upLoadImage reads it, so it
	 * always holds the path of the picture picked last.
	 */
	private String imagePath;

	/**
	 * Parallel to dataList by index. An entry is "" while its upload is pending or after it
	 * failed, and becomes the server's id once it succeeds; getImageIDs joins the non-blank
	 * entries.
	 */
	private List<String> upLoadImageID;

	/**
	 * One JZLBDialog class serves five pickers; the number passed to each constructor chooses its
	 * data set and the field that receives the chosen key.
	 */
	private JZLBDialog leixingDialog, yanseDialog,
			biansqDialog, cheLingDialog, liChengDialog;

	private PinPaiDialog pinPaiDialog;

	private YouXiaoQiDialog youXiaoQiDialog;

	// ----------------数据---------------------//
	private String uid, cityID, title, cartype, areaid, focusid, linkman,
			publisher, sex, mobile, qq, validatedate, typenum, trademark,
			outputvolumn, color, biansuqi, price, ishaslicensetag, baseconfig,
			baoyangjilu, weixiujilu, nianjiandaoqi, baoxiandaoqi, content,
			branddate, licensetagplace, carage, runkm;

	private EditText xinghao_textview, shuoming_textview;

	private Button zhongjie_left_btn, zhongjie_right_btn, xingbie_left_btn,
			xingbie_right_btn;

	private Button paizhao_left_btn, paizhao_right_btn, baoyang_left_btn,
			weixiu_left_btn, baoyang_right_btn, weixiu_right_btn;

	private EditText paizhaohuji_textview, lianxiren_textview, shouji_textview,
			qq_textview;

	private LinearLayout xinghaoall_layout;
	// -------------------------------------------//

	// 获取上牌日期
	DatePickerDialog.OnDateSetListener shangPaiListener = new DatePickerDialog.OnDateSetListener() {

		// Builds yyyy-MM-dd text by hand. DatePicker months start at 0, so one is added, and
		// single-digit months and days get a leading zero. For example year Y with monthOfYear 2
		// and dayOfMonth 7 gives "Y-03-07". configParams later reads this text back from the view
		// rather than from a field.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			StringBuffer sb = new StringBuffer();
			sb.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				sb.append("0" + (monthOfYear + 1) + "-");
			} else {
				sb.append(monthOfYear + 1 + "-");
			}

			if (dayOfMonth > 0 && dayOfMonth < 10) {
				sb.append("0" + dayOfMonth);
			} else {
				sb.append(dayOfMonth);
			}
			shangpai_textview.setText(sb.toString());
		}
	};

	// 获取年检时间
	DatePickerDialog.OnDateSetListener nianJianListener = new DatePickerDialog.OnDateSetListener() {

		// Same formatting as shangPaiListener, writing to nianjian_textview, which configParams
		// reads into nianjiandaoqi when ID is "1".
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			StringBuffer sb = new StringBuffer();
			sb.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				sb.append("0" + (monthOfYear + 1) + "-");
			} else {
				sb.append(monthOfYear + 1 + "-");
			}

			if (dayOfMonth > 0 && dayOfMonth < 10) {
				sb.append("0" + dayOfMonth);
			} else {
				sb.append(dayOfMonth);
			}
			nianjian_textview.setText(sb.toString());
		}
	};

	// 获取保险到期日
	DatePickerDialog.OnDateSetListener baoXianListener = new DatePickerDialog.OnDateSetListener() {

		// Same formatting again, writing to baoxian_textview, which configParams reads into
		// baoxiandaoqi when ID is "1".
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			StringBuffer sb = new StringBuffer();
			sb.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				sb.append("0" + (monthOfYear + 1) + "-");
			} else {
				sb.append(monthOfYear + 1 + "-");
			}

			if (dayOfMonth > 0 && dayOfMonth < 10) {
				sb.append("0" + dayOfMonth);
			} else {
				sb.append(dayOfMonth);
			}
			baoxian_textview.setText(sb.toString());
		}
	};

	/**
	 * ID is read before initView because initView branches on it when setting section visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouquchefabu);

		ID = getIntent().getStringExtra("ID");

		initView();
	}

	/**
	 * Order matters here. getYouXiaoQiList must fill youXiaoQiList before YouXiaoQiDialog is
	 * constructed, because the dialog keeps that list. peiZhiList must exist before any tile can
	 * be clicked. initClick runs last so that every view it wires has already been found.
	 */
	private void initView() {
		// When DqcccApplication.ManyouInfo.isManyouShow is set, the city id comes from
		// ManyouInfo.location; otherwise it comes from MiniLocationManager's current location.
		// cityID later picks AreaDialog's district list and is sent as both "cityid" and
		// "buycityid".
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		getYouXiaoQiList();
		peiZhiList = new ArrayList<String>();
		chelings_layout = (LinearLayout) findViewById(R.id.chelings_layout);
		xingshilicheng_layout = (LinearLayout) findViewById(R.id.xingshilicheng_layout);
		paizhaohuji_layout = (LinearLayout) findViewById(R.id.paizhaohuji_layout);
		shangpairiqi_layout = (LinearLayout) findViewById(R.id.shangpairiqi_layout);
		paizhao_layout = (LinearLayout) findViewById(R.id.paizhao_layout);
		baoyang_layout = (LinearLayout) findViewById(R.id.baoyang_layout);
		weixiu_layout = (LinearLayout) findViewById(R.id.weixiu_layout);
		nianjiandaoqi_layout = (LinearLayout) findViewById(R.id.nianjiandaoqi_layout);
		baoxiandaoqi_layout = (LinearLayout) findViewById(R.id.baoxiandaoqi_layout);
		// layout
		quanxuan_layout = (RelativeLayout) findViewById(R.id.quanxuan_layout);
		quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
		yijing_text = (TextView) findViewById(R.id.yijing_text);

		abs_layout = (RelativeLayout) findViewById(R.id.abs_layout);
		abs_text = (TextView) findViewById(R.id.abs_text);

		zhenpi_layout = (RelativeLayout) findViewById(R.id.zhenpi_layout);
		zhenpi_text = (TextView) findViewById(R.id.zhenpi_text);

		xunhang_layout = (RelativeLayout) findViewById(R.id.xunhang_layout);
		xunhang_text = (TextView) findViewById(R.id.xunhang_text);

		tianchuang_layout = (RelativeLayout) findViewById(R.id.tianchuang_layout);
		tianchuang_text = (TextView) findViewById(R.id.tianchuang_text);

		jiareqi_layout = (RelativeLayout) findViewById(R.id.jiareqi_layout);
		jiareqi_text = (TextView) findViewById(R.id.jiareqi_text);

		gps_layout = (RelativeLayout) findViewById(R.id.gps_layout);
		gps_text = (TextView) findViewById(R.id.gps_text);

		fangdaosuo_layout = (RelativeLayout) findViewById(R.id.fangdaosuo_layout);
		fangdaosuo_text = (TextView) findViewById(R.id.fangdaosuo_text);

		houshijing_layout = (RelativeLayout) findViewById(R.id.houshijing_layout);
		houshijing_text = (TextView) findViewById(R.id.houshijing_text);

		diandongchuang_layout = (RelativeLayout) findViewById(R.id.diandongchuang_layout);
		diandongchuang_text = (TextView) findViewById(R.id.diandongchuang_text);

		leida_layout = (RelativeLayout) findViewById(R.id.leida_layout);
		leida_text = (TextView) findViewById(R.id.leida_text);

		dianshi_layout = (RelativeLayout) findViewById(R.id.dianshi_layout);
		dianshi_text = (TextView) findViewById(R.id.dianshi_text);

		cd_layout = (RelativeLayout) findViewById(R.id.cd_layout);
		cd_text = (TextView) findViewById(R.id.cd_text);

		qinang_layout = (RelativeLayout) findViewById(R.id.qinang_layout);
		qinang_text = (TextView) findViewById(R.id.qinang_text);

		zhuanxiang_layout = (RelativeLayout) findViewById(R.id.zhuanxiang_layout);
		zhuanxiang_text = (TextView) findViewById(R.id.zhuanxiang_text);

		lv_layout = (RelativeLayout) findViewById(R.id.lv_layout);
		lv_text = (TextView) findViewById(R.id.lv_text);

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		// 菊花
		probar = (ProgressBar) findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		// uid goes with every request, and Md5Utils derives the "md5" parameter from it each time.
		uid = myApplication.getUser_2().getUid();

		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		// 照相Dialog
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,
				null);
		// These three buttons live in the inflated menu view, not in the activity layout, so they
		// are looked up on paiZhao.
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);

		// setCanceledOnTouchOutside lets a tap outside close the menu without picking anything.
		paiZhaoDialog = DialogUtils.getMenuDialog(ErShouQiCheFaBuActivity.this,
				paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		tianjia = (ImageView) findViewById(R.id.tianjia);
		image1 = (ImageView) findViewById(R.id.image1);
		deleteimage1 = (ImageView) findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar) findViewById(R.id.loadingimage1);

		image2 = (ImageView) findViewById(R.id.image2);
		deleteimage2 = (ImageView) findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar) findViewById(R.id.loadingimage2);

		image3 = (ImageView) findViewById(R.id.image3);
		deleteimage3 = (ImageView) findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar) findViewById(R.id.loadingimage3);

		image4 = (ImageView) findViewById(R.id.image4);
		deleteimage4 = (ImageView) findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar) findViewById(R.id.loadingimage4);

		// 方位
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The dialogs are only constructed here. Their layouts, adapters and click handlers are
		// built in each dialog's own onCreate, which Android runs the first time show() is called.
		areaDialog = new AreaDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, fanwei_textview);

		// 标题
		biaoti_textview = (TextView) findViewById(R.id.biaoti_textview);

		// 分类
		fenlei_layout = (RelativeLayout) findViewById(R.id.fenlei_layout);
		fenlei_textview = (TextView) findViewById(R.id.fenlei_textview);

		// The last argument selects both the list loaded in JZLBDialog's constructor and the field
		// the chosen key is written to: 1 cartype, 2 color, 3 biansuqi, 4 carage, 5 runkm.
		leixingDialog = new JZLBDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, fenlei_textview, "车辆类型", 1);

		// 型号
		xinghao_textview = (EditText) findViewById(R.id.xinghao_textview);

		// 品牌
		pinpai_layout = (RelativeLayout) findViewById(R.id.pinpai_layout);
		pinpai_textview = (TextView) findViewById(R.id.pinpai_textview);

		// PinPaiDialog loads its list in the constructor and stores the chosen key in trademark.
		pinPaiDialog = new PinPaiDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, pinpai_textview, "汽车品牌");

		// 排量
		zujin_textview = (TextView) findViewById(R.id.zujin_textview);

		// 颜色
		yanse_layout = (RelativeLayout) findViewById(R.id.yanse_layout);
		yanse_textview = (TextView) findViewById(R.id.yanse_textview);
		yanseDialog = new JZLBDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, yanse_textview, "车辆颜色", 2);

		// 变速器类型
		biansuqi_layout = (RelativeLayout) findViewById(R.id.biansuqi_layout);
		biansuqi_textview = (TextView) findViewById(R.id.biansuqi_textview);

		biansqDialog = new JZLBDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, biansuqi_textview, "变速器形式", 3);

		// 价格
		jiage_textview = (TextView) findViewById(R.id.jiage_textview);

		// 车龄
		cheling_layout = (RelativeLayout) findViewById(R.id.cheling_layout);
		cheling_textview = (TextView) findViewById(R.id.cheling_textview);
		cheLingDialog = new JZLBDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, cheling_textview, "车龄", 4);

		// 行驶里程
		licheng_layout = (RelativeLayout) findViewById(R.id.licheng_layout);
		licheng_textview = (TextView) findViewById(R.id.licheng_textview);

		liChengDialog = new JZLBDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, licheng_textview, "行驶里程", 5);

		// 牌照户籍
		paizhao_left_btn = (Button) findViewById(R.id.paizhao_left_btn);
		paizhao_right_btn = (Button) findViewById(R.id.paizhao_right_btn);
		paizhaohuji_textview = (EditText) findViewById(R.id.paizhaohuji_textview);

		// 上牌日期
		shangpai_layout = (RelativeLayout) findViewById(R.id.shangpai_layout);
		shangpai_textview = (TextView) findViewById(R.id.shangpai_textview);

		// 保养记录
		baoyang_left_btn = (Button) findViewById(R.id.baoyang_left_btn);
		baoyang_right_btn = (Button) findViewById(R.id.baoyang_right_btn);

		// 维修记录
		weixiu_left_btn = (Button) findViewById(R.id.weixiu_left_btn);
		weixiu_right_btn = (Button) findViewById(R.id.weixiu_right_btn);

		// 年检到期
		nianjian_layout = (RelativeLayout) findViewById(R.id.nianjian_layout);
		nianjian_textview = (TextView) findViewById(R.id.nianjian_textview);

		// 保险到期
		baoxian_layout = (RelativeLayout) findViewById(R.id.baoxian_layout);
		baoxian_textview = (TextView) findViewById(R.id.baoxian_textview);

		// 用中介还是个人
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);

		// 有效期
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);

		// youXiaoQiList is already filled at this point. The dialog shows the entries' names and
		// writes the chosen entry's id into validatedate.
		youXiaoQiDialog = new YouXiaoQiDialog(ErShouQiCheFaBuActivity.this,
				R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",
				1);

		// 性别
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);

		// 联系人
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);

		// 手机
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);

		// QQ
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		// 型号
		xinghaoall_layout = (LinearLayout) findViewById(R.id.xinghaoall_layout);

		// 简单描述
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);

		// Only "1" and "2" are handled; any other ID leaves these sections as the layout declares
		// them. For "2" the sections are hidden, and configParams and sendFaBu also leave out
		// carage, runkm, licensetagplace and branddate.
		if (ID.equals("1")) {
			xinghaoall_layout.setVisibility(View.VISIBLE);
			chelings_layout.setVisibility(View.VISIBLE);
			xingshilicheng_layout.setVisibility(View.VISIBLE);
			paizhaohuji_layout.setVisibility(View.VISIBLE);
			shangpairiqi_layout.setVisibility(View.VISIBLE);
			paizhao_layout.setVisibility(View.VISIBLE);
			baoyang_layout.setVisibility(View.VISIBLE);
			weixiu_layout.setVisibility(View.VISIBLE);
			nianjiandaoqi_layout.setVisibility(View.VISIBLE);
			baoxiandaoqi_layout.setVisibility(View.VISIBLE);
		} else if (ID.equals("2")) {
			xinghaoall_layout.setVisibility(View.VISIBLE);
			chelings_layout.setVisibility(View.GONE);
			xingshilicheng_layout.setVisibility(View.GONE);
			paizhaohuji_layout.setVisibility(View.GONE);
			shangpairiqi_layout.setVisibility(View.GONE);
			paizhao_layout.setVisibility(View.GONE);
			baoyang_layout.setVisibility(View.GONE);
			weixiu_layout.setVisibility(View.GONE);
			nianjiandaoqi_layout.setVisibility(View.GONE);
			baoxiandaoqi_layout.setVisibility(View.GONE);
		}

		// No slot holds a picture yet, so every delete icon and spinner starts hidden.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);

		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);

		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);

		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// 默认选中各组左侧按钮
		ishaslicensetag = "True";
		// Each two-button pair starts with its left button selected, so these values match that
		// state. ishaslicensetag is set just above for the same reason, which means the five
		// values are never blank when sendFaBu sends them.
		baoyangjilu = "1";
		weixiujilu = "1";
		publisher = "1";
		sex = "1";

		initClick();
	}

	/**
	 * Only registers listeners; state changes when the user taps. There are three kinds: feature
	 * tiles that flip a flag and add or remove a code in peiZhiList, left/right pairs that each
	 * set one String field, and rows that open a dialog.
	 */
	private void initClick() {

		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		quanxuan_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flipping quanxuan and then calling setAllPeiZhi clicks every feature tile whose
				// flag differs from the target. Codes are therefore added or removed by the tiles'
				// own listeners, and nothing is changed here directly.
				if (quanxuan == 0) {
					quanxuan_layout.setBackgroundResource(R.color.qiche_pressed);
					quanxuan_text.setTextColor(Color.WHITE);
					quanxuan = 1;
					setAllPeiZhi(1);
				} else if (quanxuan == 1) {
					quanxuan_layout.setBackgroundResource(R.color.qiche_normal);
					quanxuan_text
							.setTextColor(getResources().getColor(R.color.qiche_text));
					quanxuan = 0;
					setAllPeiZhi(0);
				}

			}
		});

		abs_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code "505001" is added on select and removed by value on deselect. The flag
				// keeps each code in peiZhiList at most once, as long as only this listener
				// touches it.
				if (abs == 0) {
					abs_layout.setBackgroundResource(R.color.qiche_pressed);
					abs_text.setTextColor(Color.WHITE);
					abs = 1;
					peiZhiList.add("505001");
				} else if (abs == 1) {
					abs_layout.setBackgroundResource(R.color.qiche_normal);
					abs_text.setTextColor(getResources().getColor(R.color.qiche_text));
					abs = 0;
					peiZhiList.remove("505001");
				}

			}
		});

		// The other fourteen tiles follow the same pattern with codes "505002" to "505015". Codes
		// enter peiZhiList in tap order, and basePeiZhi keeps that order in baseconfig.
		zhenpi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zhenpi == 0) {
					zhenpi_layout.setBackgroundResource(R.color.qiche_pressed);
					zhenpi_text.setTextColor(Color.WHITE);
					zhenpi = 1;
					peiZhiList.add("505002");
				} else if (zhenpi == 1) {
					zhenpi_layout.setBackgroundResource(R.color.qiche_normal);
					zhenpi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					zhenpi = 0;
					peiZhiList.remove("505002");
				}

			}
		});

		xunhang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xunhang == 0) {
					xunhang_layout.setBackgroundResource(R.color.qiche_pressed);
					xunhang_text.setTextColor(Color.WHITE);
					xunhang = 1;
					peiZhiList.add("505003");
				} else if (xunhang == 1) {
					xunhang_layout.setBackgroundResource(R.color.qiche_normal);
					xunhang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					xunhang = 0;
					peiZhiList.remove("505003");
				}

			}
		});

		tianchuang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tianchuang == 0) {
					tianchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					tianchuang_text.setTextColor(Color.WHITE);
					tianchuang = 1;
					peiZhiList.add("505004");
				} else if (tianchuang == 1) {
					tianchuang_layout.setBackgroundResource(R.color.qiche_normal);
					tianchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					tianchuang = 0;
					peiZhiList.remove("505004");
				}

			}
		});

		jiareqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jiareqi == 0) {
					jiareqi_layout.setBackgroundResource(R.color.qiche_pressed);
					jiareqi_text.setTextColor(Color.WHITE);
					jiareqi = 1;
					peiZhiList.add("505005");
				} else if (jiareqi == 1) {
					jiareqi_layout.setBackgroundResource(R.color.qiche_normal);
					jiareqi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					jiareqi = 0;
					peiZhiList.remove("505005");
				}

			}
		});

		gps_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gps == 0) {
					gps_layout.setBackgroundResource(R.color.qiche_pressed);
					gps_text.setTextColor(Color.WHITE);
					gps = 1;
					peiZhiList.add("505006");

				} else if (gps == 1) {
					gps_layout.setBackgroundResource(R.color.qiche_normal);
					gps_text.setTextColor(getResources().getColor(R.color.qiche_text));
					gps = 0;
					peiZhiList.remove("505006");
				}

			}
		});

		fangdaosuo_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fangdaosuo == 0) {
					fangdaosuo_layout.setBackgroundResource(R.color.qiche_pressed);
					fangdaosuo_text.setTextColor(Color.WHITE);
					fangdaosuo = 1;
					peiZhiList.add("505007");
				} else if (fangdaosuo == 1) {
					fangdaosuo_layout.setBackgroundResource(R.color.qiche_normal);
					fangdaosuo_text.setTextColor(Color.parseColor("#808080"));
					fangdaosuo = 0;
					peiZhiList.remove("505007");
				}

			}
		});

		houshijing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (houshijing == 0) {
					houshijing_layout.setBackgroundResource(R.color.qiche_pressed);
					houshijing_text.setTextColor(Color.WHITE);
					houshijing = 1;
					peiZhiList.add("505008");
				} else if (houshijing == 1) {
					houshijing_layout.setBackgroundResource(R.color.qiche_normal);
					houshijing_text.setTextColor(getResources().getColor(R.color.qiche_text));
					houshijing = 0;
					peiZhiList.remove("505008");
				}

			}
		});

		diandongchuang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (diandongchuang == 0) {
					diandongchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					diandongchuang_text.setTextColor(Color.WHITE);
					diandongchuang = 1;
					peiZhiList.add("505009");
				} else if (diandongchuang == 1) {
					diandongchuang_layout.setBackgroundResource(R.color.qiche_normal);
					diandongchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					diandongchuang = 0;
					peiZhiList.remove("505009");
				}

			}
		});

		leida_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leida == 0) {
					leida_layout.setBackgroundResource(R.color.qiche_pressed);
					leida_text.setTextColor(Color.WHITE);
					leida = 1;
					peiZhiList.add("505010");
				} else if (leida == 1) {
					leida_layout.setBackgroundResource(R.color.qiche_normal);
					leida_text.setTextColor(getResources().getColor(R.color.qiche_text));
					leida = 0;
					peiZhiList.remove("505010");
				}

			}
		});

		dianshi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dianshi == 0) {
					dianshi_layout.setBackgroundResource(R.color.qiche_pressed);
					dianshi_text.setTextColor(Color.WHITE);
					dianshi = 1;
					peiZhiList.add("505011");
				} else if (dianshi == 1) {
					dianshi_layout.setBackgroundResource(R.color.qiche_normal);
					dianshi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					dianshi = 0;
					peiZhiList.remove("505011");
				}

			}
		});

		cd_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cd == 0) {
					cd_layout.setBackgroundResource(R.color.qiche_pressed);
					cd_text.setTextColor(Color.WHITE);
					cd = 1;
					peiZhiList.add("505012");
				} else if (cd == 1) {
					cd_layout.setBackgroundResource(R.color.qiche_normal);
					cd_text.setTextColor(getResources().getColor(R.color.qiche_text));
					cd = 0;
					peiZhiList.remove("505012");
				}

			}
		});

		qinang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qinang == 0) {
					qinang_layout.setBackgroundResource(R.color.qiche_pressed);
					qinang_text.setTextColor(Color.WHITE);
					qinang = 1;
					peiZhiList.add("505013");
				} else if (qinang == 1) {
					qinang_layout.setBackgroundResource(R.color.qiche_normal);
					qinang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					qinang = 0;
					peiZhiList.remove("505013");
				}

			}
		});

		zhuanxiang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (zhuanxiang == 0) {
					zhuanxiang_layout.setBackgroundResource(R.color.qiche_pressed);
					zhuanxiang_text.setTextColor(Color.WHITE);
					zhuanxiang = 1;
					peiZhiList.add("505014");
				} else if (zhuanxiang == 1) {
					zhuanxiang_layout.setBackgroundResource(R.color.qiche_normal);
					zhuanxiang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					zhuanxiang = 0;
					peiZhiList.remove("505014");
				}

			}
		});

		lv_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (lv == 0) {
					lv_layout.setBackgroundResource(R.color.qiche_pressed);
					lv_text.setTextColor(Color.WHITE);
					lv = 1;
					peiZhiList.add("505015");
				} else if (lv == 1) {
					lv_layout.setBackgroundResource(R.color.qiche_normal);
					lv_text.setTextColor(getResources().getColor(R.color.qiche_text));
					lv = 0;
					peiZhiList.remove("505015");
				}

			}
		});

		// 方位
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A final pick in areaDialog sets areaid and focusid and writes the label into
				// fanwei_textview; configParams checks areaid first of all.
				areaDialog.show();
			}
		});

		// 分类
		fenlei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leixingDialog.show();
			}
		});

		// 品牌
		pinpai_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pinPaiDialog.show();
			}
		});

		// 颜色
		yanse_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yanseDialog.show();
			}
		});

		// 变速器
		biansuqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				biansqDialog.show();
			}
		});

		// 车龄
		cheling_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cheLingDialog.show();
			}
		});

		// 公里
		licheng_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				liChengDialog.show();
			}
		});

		// 牌照
		paizhao_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons are restyled on each tap so exactly one looks pressed. Left sends
				// "True" as ishaslicensetag and right sends "False".
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				paizhao_left_btn.setTextColor(Color.WHITE);
				paizhao_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				paizhao_right_btn.setTextColor(Color.BLACK);
				ishaslicensetag = "True";
			}
		});

		paizhao_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				paizhao_left_btn.setTextColor(Color.BLACK);
				paizhao_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				paizhao_right_btn.setTextColor(Color.WHITE);
				ishaslicensetag = "False";
			}
		});

		// 上牌日期
		shangpai_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog routes to onCreateDialog with ids 10, 11 and 12. The activity keeps a
				// managed dialog once it is created, so later taps reopen the same picker instead
				// of building a new one.
				showDialog(10);
			}
		});

		// 保养记录
		baoyang_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				baoyang_left_btn.setTextColor(Color.WHITE);
				baoyang_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				baoyang_right_btn.setTextColor(Color.BLACK);
				// Left gives baoyangjilu "1" and right (below) gives "0"; it is sent whatever ID
				// is.
				baoyangjilu = "1";
			}
		});

		baoyang_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				baoyang_left_btn.setTextColor(Color.BLACK);
				baoyang_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				baoyang_right_btn.setTextColor(Color.WHITE);
				baoyangjilu = "0";
			}
		});

		// 维修记录
		weixiu_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				weixiu_left_btn.setTextColor(Color.WHITE);
				weixiu_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				weixiu_right_btn.setTextColor(Color.BLACK);
				// Same pairing for weixiujilu: left "1", right "0".
				weixiujilu = "1";
			}
		});

		weixiu_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				weixiu_left_btn.setTextColor(Color.BLACK);
				weixiu_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				weixiu_right_btn.setTextColor(Color.WHITE);
				weixiujilu = "0";
			}
		});

		// 年检到期
		nianjian_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(11);
			}
		});

		// 保险到期
		baoxian_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(12);
			}
		});

		// 中介
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				// publisher is "1" for the left button and "2" for the right.
				publisher = "1";
			}
		});

		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				publisher = "2";
			}
		});

		// 有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// 性别
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				// sex is "1" for the left button and "2" for the right.
				sex = "1";
			}
		});

		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});

		// 添加图片
		tianjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentNum counts pictures already picked. With four pictures it is 4 and the
				// menu is refused; at 3 the menu still opens, for the fourth slot.
				if (currentNum > 3) {
					Toast.makeText(ErShouQiCheFaBuActivity.this, "最多能选四张图片",
							Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});

		// 删除图片
		deleteimage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting slot 0 shifts the later pictures down. dataList and upLoadImageID both
				// drop index 0 so they stay aligned, and then setImage redraws every slot from
				// dataList. If the upload has already returned an id, the server copy is deleted
				// first; a pending "" is skipped.
				currentNum = currentNum - 1;
				dataList.remove(0);

				// Each pick adds one entry to both lists, so index 0 exists whenever this icon is
				// visible.
				if (upLoadImageID.get(0) != null
						&& upLoadImageID.get(0).trim().length() != 0) {
					deleteImage(upLoadImageID.get(0).toString());
				}

				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}

				setImage();
			}
		});

		deleteimage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				// Same steps for index 1. This icon is visible only when at least two pictures
				// exist, which is what keeps remove(1) in range.
				dataList.remove(1);

				if (upLoadImageID.get(1) != null
						&& upLoadImageID.get(1).trim().length() != 0) {
					deleteImage(upLoadImageID.get(1).toString());
				}

				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}

				setImage();
			}
		});

		deleteimage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				// Same steps for index 2, visible only with three or more pictures.
				dataList.remove(2);

				if (upLoadImageID.get(2) != null
						&& upLoadImageID.get(2).trim().length() != 0) {
					deleteImage(upLoadImageID.get(2).toString());
				}

				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});

		deleteimage4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				// Same steps for index 3, visible only when all four slots are filled.
				dataList.remove(3);

				if (upLoadImageID.get(3) != null
						&& upLoadImageID.get(3).trim().length() != 0) {
					deleteImage(upLoadImageID.get(3).toString());
				}

				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});

		// 图片
		xiangce_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is dismissed before ImageWays starts the gallery pick. The picked
				// picture comes back through onActivityResult.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(ErShouQiCheFaBuActivity.this);
			}
		});

		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				// Camera path; its result also arrives in onActivityResult, where a different
				// request code selects the other getImgPath overload.
				ImageWays.getXiangji(ErShouQiCheFaBuActivity.this);
			}
		});

		quxiao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});

		// 发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Either shows the toast for the first missing field or ends in sendFaBu.
				configParams();
			}
		});
	}

	/**
	 * Checks the fields in form order and stops at the first gap, so only one toast shows per tap.
	 * Text typed into EditTexts is read into its field just before its own check; values from
	 * pickers were stored earlier, so for those only blankness is tested. ID "1" adds six extra
	 * checks. The feature list must be non-empty, and it is joined into baseconfig before the
	 * contact fields are checked.
	 */
	private void configParams() {
		// areaid is set only by AreaDialog's second list, so it stays unset until a row there has
		// been tapped.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(ErShouQiCheFaBuActivity.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
		} else {
			title = biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(ErShouQiCheFaBuActivity.this, "请填写标题",
						Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isBlank(cartype)) {
					Toast.makeText(ErShouQiCheFaBuActivity.this, "请选择车辆类型",
							Toast.LENGTH_SHORT).show();
				} else {
					typenum = xinghao_textview.getText().toString();
					if (StringUtils.isBlank(typenum)) {
						Toast.makeText(ErShouQiCheFaBuActivity.this, "请填写汽车型号",
								Toast.LENGTH_SHORT).show();
					} else {
						if (StringUtils.isBlank(trademark)) {
							Toast.makeText(ErShouQiCheFaBuActivity.this, "请选择品牌",
									Toast.LENGTH_SHORT).show();
						} else {
							outputvolumn = zujin_textview.getText().toString();
							if (StringUtils.isBlank(outputvolumn)) {
								Toast.makeText(ErShouQiCheFaBuActivity.this,
										"请填写排量", Toast.LENGTH_SHORT).show();
							} else {
								if (StringUtils.isBlank(color)) {
									Toast.makeText(ErShouQiCheFaBuActivity.this,
											"请选择车辆颜色", Toast.LENGTH_SHORT).show();
								} else {
									if (StringUtils.isBlank(biansuqi)) {
										Toast.makeText(
												ErShouQiCheFaBuActivity.this,
												"请选择变速器形式",
												Toast.LENGTH_SHORT).show();
									} else {
										price = jiage_textview.getText()
												.toString();
										if (StringUtils.isBlank(price)) {
											Toast.makeText(
													ErShouQiCheFaBuActivity.this,
													"请填写价格",
													Toast.LENGTH_SHORT).show();
										} else {
											// The ID "1" checks return early instead of nesting,
											// so a failure here also skips every later check.
											if (ID.equals("1")) {
												if (StringUtils
														.isBlank(carage)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择车龄",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}

												if (StringUtils
														.isBlank(runkm)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择行驶里程",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}

											}

											if (ID.equals("1")) {
												// These four values are read from the views only for
												// ID "1". For "2" they keep whatever they held,
												// which is null on a fresh screen, and sendFaBu
												// still puts nianjiandaoqi and baoxiandaoqi into the
												// request.
												licensetagplace = paizhaohuji_textview
														.getText().toString();
												if (StringUtils
														.isBlank(licensetagplace)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请填写牌照户籍",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}

												// branddate is the text shangPaiListener wrote, so
												// it stays empty until a date has been picked.
												branddate = shangpai_textview
														.getText().toString();
												if (StringUtils
														.isBlank(branddate)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择上牌日期",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}

												nianjiandaoqi = nianjian_textview
														.getText().toString();
												if (StringUtils
														.isBlank(nianjiandaoqi)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择年检到期时间",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}

												baoxiandaoqi = baoxian_textview
														.getText().toString();
												if (StringUtils
														.isBlank(baoxiandaoqi)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择保险到期时间",
															Toast.LENGTH_SHORT)
															.show();
													return;
												}
											}

											if (StringUtils
													.isBlank(validatedate)) {
												Toast.makeText(
														ErShouQiCheFaBuActivity.this,
														"请选择有效期",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// peiZhiList holds the codes of the highlighted
												// tiles; at least one is required before basePeiZhi
												// builds baseconfig from it.
												if (peiZhiList.size() == 0) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请选择基本配置",
															Toast.LENGTH_SHORT)
															.show();
													return;
												} else {
													basePeiZhi();
												}

												content = shuoming_textview
														.getText().toString();
												if (StringUtils
														.isBlank(content)) {
													Toast.makeText(
															ErShouQiCheFaBuActivity.this,
															"请填写简单描述",
															Toast.LENGTH_SHORT)
															.show();
												} else {
													linkman = lianxiren_textview
															.getText()
															.toString();
													if (StringUtils
															.isBlank(linkman)) {
														Toast.makeText(
																ErShouQiCheFaBuActivity.this,
																"请填写联系人",
																Toast.LENGTH_SHORT)
																.show();
													} else {
														mobile = shouji_textview
																.getText()
																.toString();
														if (StringUtils
																.isBlank(mobile)) {
															Toast.makeText(
																	ErShouQiCheFaBuActivity.this,
																	"请填写手机号",
																	Toast.LENGTH_SHORT)
																	.show();
														} else {
															qq = qq_textview
																	.getText()
																	.toString();
															if (StringUtils
																	.isBlank(qq)) {
																Toast.makeText(
																		ErShouQiCheFaBuActivity.this,
																		"请填写QQ",
																		Toast.LENGTH_SHORT)
																		.show();
															} else {
																// Reached only after every check above has passed.
																sendFaBu();
															}
														}
													}
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The two arrays pair each tile with a snapshot of its flag taken on entry, so their order
	 * must match. performClick runs the tile's listener synchronously, which flips the flag and
	 * updates peiZhiList. Example: with only abs selected and target 1, the other fourteen tiles
	 * are clicked and abs is left alone, so its code is not added a second time.
	 */
	private void setAllPeiZhi(int target) {
		RelativeLayout[] layouts = { abs_layout, zhenpi_layout, xunhang_layout,
				tianchuang_layout, jiareqi_layout, gps_layout, fangdaosuo_layout,
				houshijing_layout, diandongchuang_layout, leida_layout,
				dianshi_layout, cd_layout, qinang_layout, zhuanxiang_layout,
				lv_layout };
		int[] states = { abs, zhenpi, xunhang, tianchuang, jiareqi, gps,
				fangdaosuo, houshijing, diandongchuang, leida, dianshi, cd,
				qinang, zhuanxiang, lv };
		for (int i = 0; i < layouts.length; i++) {
			if (states[i] != target) {
				layouts[i].performClick();
			}
		}
	}

	/**
	 * Joins the codes with commas in insertion order, for example ["505003","505001"] becomes
	 * "505003,505001". configParams returns early on an empty list, so get(0) always has an
	 * element here.
	 */
	private void basePeiZhi() {
		if (peiZhiList.size() != 1) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < peiZhiList.size() - 1; i++) {
				sb.append(peiZhiList.get(i).toString()).append(",");
			}
			sb.append(peiZhiList.get(peiZhiList.size() - 1).toString());
			baseconfig = sb.toString();

		} else {
			baseconfig = peiZhiList.get(0).toString();
		}
	}

	/**
	 * Picks the URL by ID, builds form parameters from the fields configParams filled, and posts
	 * once. fabu_btn stays disabled for the life of the request so repeated taps cannot start a
	 * second post, and onFinish enables it again whatever the outcome.
	 */
	private void sendFaBu() {
		String url = "";
		if (ID.equals("1")) {
			url = "http://mobileapi.carlisting.example/ClassInfo/Car/SecondHandCarAdd.aspx";
		} else if (ID.equals("2")) {
			url = "http://mobileapi.carlisting.example/ClassInfo/Car/NewCarAdd.aspx";
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);

		// focusid holds an id only when a specific row was chosen in AreaDialog's second list.
		// Choosing the first row stores an empty value, which is left out here.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}

		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("publisher", publisher);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("direction", "1");
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(ErShouQiCheFaBuActivity.this));

		// getImageIDs returns null when no entry exists or every upload is still pending or
		// failed; only a non-blank result is sent as "imageids".
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>"
					+ getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}

		params.put("cartype", cartype);
		params.put("typenum", typenum);
		params.put("trademark", trademark);
		params.put("outputvolumn", outputvolumn);
		params.put("color", color);
		params.put("biansuqi", biansuqi);
		params.put("price", price);

		// carage and runkm are sent only for ID "1", matching the checks that configParams runs.
		if (ID.equals("1")) {
			params.put("carage", carage);
			params.put("runkm", runkm);
		}

		params.put("ishaslicensetag", ishaslicensetag);

		// licensetagplace and branddate are likewise sent only for ID "1"; ishaslicensetag above
		// is sent for both values.
		if (ID.equals("1")) {
			params.put("licensetagplace", licensetagplace);
			params.put("branddate", branddate);
		}

		// buycityid and buyareaid repeat cityid and areaid.
		params.put("buycityid", cityID);
		params.put("buyareaid", areaid);
		params.put("baseconfig", baseconfig);
		params.put("baoyangjilu", baoyangjilu);
		params.put("weixiujilu", weixiujilu);
		params.put("nianjiandaoqi", nianjiandaoqi);
		params.put("baoxiandaoqi", baoxiandaoqi);

		DebugLog.i("message", "出租房发表时参数--------->>>"
				+ params.toString());

		fabu_btn.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is hidden; onFinish hides it again.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// An empty body counts as failure, just like a non-success code.
				if (!StringUtils.isBlank(content)) {

					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						// Only a "code" of "200" counts as success; the activity then returns
						// result code 11 to its caller and closes. A different code, a missing
						// code or unparsable JSON shows the same failure toast, and the form stays
						// filled so the user can send again.
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ErShouQiCheFaBuActivity.this,
										"发布成功!", Toast.LENGTH_SHORT).show();
								setResult(11);
								finish();
							} else {
								Toast.makeText(ErShouQiCheFaBuActivity.this,
										"发布失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ErShouQiCheFaBuActivity.this,
									"发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ErShouQiCheFaBuActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ErShouQiCheFaBuActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				// Network and HTTP errors arrive here; onFinish still runs afterwards and enables
				// the button again.
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ErShouQiCheFaBuActivity.this, "发布失败!",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				fabu_btn.setEnabled(true);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Returns null when there are no entries and the single entry as is when there is one.
	 * Otherwise it returns the non-blank entries joined with commas. Example: ["12","","34"] gives
	 * "12,34", and ["",""] gives null because no comma was appended to strip. With exactly one
	 * entry, a pending "" is returned unchanged.
	 */
	private String getImageIDs() {
		String imageids = null;
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
			return imageids;
		} else {

			if (upLoadImageID.size() == 1) {
				return upLoadImageID.get(0).toString();
			} else {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						sb.append(upLoadImageID.get(i).toString());
						sb.append(",");
					}
				}
				// 没有上传成功的图片时没有逗号可去
				if (sb.length() == 0) {
					return imageids;
				}
				// Drops the trailing comma that the loop appended after the last id.
				return sb.toString().substring(0, sb.toString().length() - 1);
			}
		}
	}

	/**
	 * GET that asks the server to drop an uploaded picture by its id. The reply is only logged,
	 * and the callers update the local lists whatever the outcome.
	 */
	private void deleteImage(String desc) {
		String url = "http://mobileapi.carlisting.example/ClassInfo/Car/CarPictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>"
				+ params.toString());

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>"
							+ content.toString());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	// 设置图片
	private void setImage() {

		// Redraws all four slots from dataList after a deletion: filled slots get their picture
		// and a visible delete icon, and empty slots are cleared with their icon hidden. All
		// spinners are hidden first, so an upload still running for a shifted slot no longer shows
		// one.
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);

		} else if (dataList.size() == 1) {
			// num 0 selects the overload that takes the activity as context and num 1 the one that
			// does not, the same choice onActivityResult made when the picture arrived.
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 2) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}

			num = dataList.get(1).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 3) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}

			num = dataList.get(1).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}

			num = dataList.get(2).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);

			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 4) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}

			num = dataList.get(1).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}

			num = dataList.get(2).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}

			num = dataList.get(3).getNum();
			if (num == 0) {
				ImageWays.getImgPath(ErShouQiCheFaBuActivity.this, dataList
						.get(3).getData(), image4);
			} else {
				ImageWays.getImgPath(dataList.get(3).getData(), image4);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			deleteimage4.setVisibility(View.VISIBLE);
		}
	}

	/*-----------------------数据-----------------------------------*/
	class AreaAdapter extends BaseAdapter {
		/**
		 * Lists district names from the QuxianValue array that AreaDialog passes in, in array
		 * order; row positions match the array indices used by the dialog's click handler.
		 */
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			// Rows are recycled: a new row is inflated only when views is null, and its TextView
			// is kept in the tag for reuse.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(quxianArray[postion].getValue());

			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Two-step picker. The first list shows the districts of cityID; tapping one swaps in a second
	 * list of ShengHuoQuan rows fetched from the server, and tapping a row there writes areaid,
	 * focusid and the label on the form. Back returns to the first list and discards the fetched
	 * rows.
	 */
	class AreaDialog extends Dialog {
		private AreaAdapter mAdapter;
		private ListView quyulistview, shenghuoquanlistview;
		private RelativeLayout secondView;
		private QuxianValue[] quxianArray;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Incremented on every fetch and on every back. A response whose seq no longer matches is
		 * ignored, so a slow reply for an abandoned district cannot add rows to a later list.
		 */
		private int requestSeq;
		private TextView textView;
		private TextView quxiao, back, title;
		private LinearLayout quxiao_layout, back_layout;
		private ProgressBar probar;
		private String city, areaKey;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// The district list is read at first show, so cityID must already be set, as initView
			// ensures.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			// 取消
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);

			// 返回
			back_layout = (LinearLayout) findViewById(R.id.back_layout);

			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);

			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);

			// 生活圈
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(ErShouQiCheFaBuActivity.this,
					quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");

			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);

					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Bumping requestSeq first invalidates any fetch still in flight, then the
					// shared list is cleared so the next district starts empty.
					requestSeq++;
					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);

					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);

					// city and areaKey are kept for the second tap, which uses them for the label
					// and for areaid.
					city = quxianArray[arg2].getValue();
					areaKey = quxianArray[arg2].getKey();

					getShengHuoQuan(quxianArray[arg2].getKey(), quxianArray[arg2]
							.getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Row 0 is the entry getShengHuoQuan adds first, so it selects the whole
					// district with an empty focusid, while other rows append their name to the
					// label. areaid is committed only here, so closing the dialog after the first
					// step keeps the previous choice.
					if (arg2 == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"
								+ shengHuoQuanList.get(arg2).getName());

						focusid = shengHuoQuanList.get(arg2).getFoucusid();
					}
					areaid = areaKey;
					dismiss();
				}
			});
		}

		/**
		 * Adds a leading row for the whole district, with foucusid set to the district key and its
		 * name prefixed, before the request starts. The list is therefore usable even if the fetch
		 * fails, and server rows are appended after it. The areaid parameter shadows the activity
		 * field, so this method never changes the form's areaid.
		 */
		private void getShengHuoQuan(final String areaid, String name) {
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(ErShouQiCheFaBuActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
			}

			String url = Constant.Urls.roam(areaid);

			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale replies are dropped before touching the list; onFinish still runs for
					// them and hides the spinner.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);

						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						try {
							JSONObject json = new JSONObject(content);
							// Expects "code" "200" and an "information" array of objects with
							// "name" and "foucusid". A missing key throws JSONException, which
							// stops the loop and keeps the rows added so far without refreshing
							// the adapter.
							if (json.has("code")
									&& json.getString("code").equals("200")
									&& json.has("information")) {
								JSONArray jsonArray = json
										.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									shengHuoQuanList.add(shq);
								}
								if (sAdapter == null) {
									sAdapter = new ShengHuoQuanAdapter(
											ErShouQiCheFaBuActivity.this,
											shengHuoQuanList);
									shenghuoquanlistview.setAdapter(sAdapter);
								} else {
									sAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Shows each QiCheXiaoLeiValues entry's value text; JZLBDialog maps the clicked position back
	 * into the same array to read the key.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] values) {
			mInflater = LayoutInflater.from(context);
			this.values = values;

		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int arg0) {
			return values[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * One class serves five pickers: the int ID passed in selects the data set loaded from
	 * BaseDataHelper.getQiCheXiaoLei and the activity field that receives the chosen key. This ID
	 * field shadows the activity's ID inside the dialog.
	 */
	class JZLBDialog extends Dialog {
		private FangXingAdapter fangXingAdapter;
		private ListView listView;
		private TextView title, fxTextView;
		private String titleStr;
		private int ID = 0;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;

			// The list is loaded in the constructor, that is during initView, not on first show;
			// an ID outside 1 to 5 leaves qiCheXiaoLei null.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("501");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 3) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("502");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 4) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("503");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			} else if (ID == 5) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("504");
				DebugLog.i("message", "汽车车辆类型=-------->>>"
						+ qiCheXiaoLei.length);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);

			fangXingAdapter = new FangXingAdapter(ErShouQiCheFaBuActivity.this,
					qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The value text goes on the form while the key goes into the field;
					// configParams checks only the stored key.
					dismiss();
					fxTextView
							.setText(qiCheXiaoLei[arg2].getValue().toString());
					if (ID == 1) {
						cartype = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 2) {
						color = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 3) {
						biansuqi = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 4) {
						carage = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 5) {
						runkm = qiCheXiaoLei[arg2].getKey().toString();
					}
				}
			});
		}
	}

	/**
	 * Same row layout and recycling as FangXingAdapter, over the QiChePinPai array that
	 * PinPaiDialog loads.
	 */
	class PinPaiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiChePinPai[] values;

		public PinPaiAdapter(Context context, QiChePinPai[] values) {
			mInflater = LayoutInflater.from(context);
			this.values = values;

		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int arg0) {
			return values[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Single brand list from BaseDataHelper.getQiChePinPai, loaded in the constructor. A tap shows
	 * the value and stores the key in trademark.
	 */
	class PinPaiDialog extends Dialog {
		private PinPaiAdapter fangXingAdapter;
		private ListView listView;
		private TextView title, fxTextView;
		private String titleStr;
		private QiChePinPai[] qiCheXiaoLei;

		public PinPaiDialog(Context context, int theme, TextView text,
				String title) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			qiCheXiaoLei = BaseDataHelper.getQiChePinPai();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);

			fangXingAdapter = new PinPaiAdapter(ErShouQiCheFaBuActivity.this,
					qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView
							.setText(qiCheXiaoLei[arg2].getValue().toString());
					trademark = qiCheXiaoLei[arg2].getKey().toString();
				}
			});
		}
	}

	/**
	 * Shares its list object with AreaDialog, so rows added or cleared there appear after
	 * notifyDataSetChanged.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// Every row is inflated fresh with no recycling, so the bold set on row 0 cannot carry
			// over into a reused row at another position.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());

			return view;
		}
	}

	/**
	 * Shows each FangChanTiaoJianCell's name, using the list that YouXiaoQiDialog passes in from
	 * youXiaoQiList.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Shows the names from the list passed in and writes the chosen entry's id into validatedate,
	 * which configParams requires before the feature check.
	 */
	class YouXiaoQiDialog extends Dialog {
		private YouXiaoQiAdapter fangXingAdapter;
		private ListView listView;
		private TextView title, fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID = 0;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);

			fangXingAdapter = new YouXiaoQiAdapter(ErShouQiCheFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					validatedate = cellList.get(arg2).getId().toString();
				}
			});
		}
	}

	/*-----------------------初始化数据---------------------------------------*/
	// 有效期
	private void getYouXiaoQiList() {
		// Five fixed entries whose id is the number shown in the name; they appear in list order
		// 30, 60, 15, 7, 3, and the chosen id is sent as validatedate.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("30天");
		cell1.setId("30");

		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("60天");
		cell2.setId("60");

		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("15天");
		cell3.setId("15");

		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("7天");
		cell4.setId("7");

		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");

		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}

	/**
	 * Assigned in getYouXiaoQiList during initView, before YouXiaoQiDialog takes a reference to
	 * it.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;

	private AreaDialog areaDialog;

	/**
	 * Codes of the selected feature tiles in tap order, created in initView and changed only by
	 * the tile listeners.
	 */
	private List<String> peiZhiList;

	/**
	 * Handles the three ids that showDialog uses, and each picker opens at the current date.
	 * Because the activity keeps managed dialogs after creating them, that date is taken only on
	 * first open; later opens keep the picker's last state.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		Calendar cal = null;

		switch (id) {
		case 10:
			cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			dialog = new DatePickerDialog(this, shangPaiListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			break;

		case 11:
			cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			dialog = new DatePickerDialog(this, nianJianListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			break;

		case 12:
			cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			dialog = new DatePickerDialog(this, baoXianListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/**
	 * Results other than RESULT_OK are ignored. Request codes 2 and 3 differ only in num (0 or 1)
	 * and in which getImgPath overload shows the picture; its return value is the path that
	 * upLoadImage sends. The "" placeholder is added before upLoadImage so the success callback
	 * has an index to set, and currentNum is incremented only after serving as the slot index.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(
						ErShouQiCheFaBuActivity.this, data,
						getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum += 1;

				break;

			case 3:
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				dataList.add(pz1);
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum += 1;
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Returns the slot view for index 0 to 3 and reveals its delete icon; any other index returns
	 * null.
	 */
	private ImageView getImageView(int current) {

		ImageView image = null;
		switch (current) {
		case 0:
			deleteimage1.setVisibility(View.VISIBLE);
			image = image1;
			break;

		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			image = image2;
			break;

		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			image = image3;
			break;

		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			image = image4;
			break;

		}

		return image;
	}

	/**
	 * Multipart POST of the file at imagePath with uid, md5, "tableid" set to ID and "infoid" "0".
	 * It runs as soon as a picture is picked, before the form is submitted; current is the slot at
	 * pick time and chooses which spinner shows.
	 */
	private void upLoadImage(final int current) {
		String urls = "http://mobileapi.carlisting.example/ClassInfo/car/CarPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", ID);
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// Keeping the PaiZhao object rather than the index lets the callback find the picture's
		// current position after earlier slots were deleted. If this picture was deleted itself,
		// indexOf returns -1 and the id is dropped.
		final PaiZhao paiZhao = dataList.get(current);

		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

				if (current == 0) {
					loadingimage1.setVisibility(View.VISIBLE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.VISIBLE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.VISIBLE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>"
							+ body.toString());
					try {
						JSONObject json = new JSONObject(body);
						if (json.has("code")) {
							// This code treats a "code" of "501" with a "desc" field as a
							// successful upload and stores desc as the picture's id. Any other
							// reply leaves the "" placeholder, which getImageIDs skips.
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(paiZhao);
									if (index >= 0) {
										upLoadImageID.set(index,
												json.getString("desc"));
									}
								}
							}
						}
					} catch (JSONException e) {
						Toast.makeText(ErShouQiCheFaBuActivity.this, "图片上传失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				Toast.makeText(ErShouQiCheFaBuActivity.this, "图片上传失败!",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner of the slot the picture had at pick time, matching the one
				// onStart showed.
				if (current == 0) {
					loadingimage1.setVisibility(View.GONE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.GONE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.GONE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.GONE);
				}
			}
		});
	}
}
