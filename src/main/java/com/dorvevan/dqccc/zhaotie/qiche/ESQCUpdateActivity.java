/*
 * Edits an existing car listing. onCreate reads the listing kind (ID), the listing id (itemID) and
 * the listing JSON (content) from the Intent. initView then binds the form and builds the picker
 * dialogs, and initClick wires every control before calling setView to fill the form from that
 * JSON. Picker dialogs and two-way buttons write coded keys into activity fields rather than
 * reading them back from views, so those fields are the state that configParams validates and
 * sendFaBu posts. The inner dialogs and adapters show lists of areas, coded choices, brands and
 * validity periods. AreaDialog also fetches an area's sub-areas over HTTP and drops stale replies
 * with a sequence counter.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QiChePinPai;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ESQCUpdateActivity extends BasicActivity {
	private TextView biaoti_textview;
	private RelativeLayout  fenlei_layout;
	private TextView fenlei_textview;
	/**
	 * Each JZLBDialog is built with a code from 1 to 5 that decides both the list it shows and the
	 * activity field its pick fills.
	 */
	private JZLBDialog leixingDialog;
	private EditText xinghao_textview;
	private RelativeLayout pinpai_layout;
	private TextView pinpai_textview;
	private PinPaiDialog pinPaiDialog;
	private TextView zujin_textview;
	private RelativeLayout yanse_layout;
	private TextView yanse_textview;
	private JZLBDialog yanseDialog;
	private RelativeLayout biansuqi_layout;
	private TextView biansuqi_textview;
	private JZLBDialog biansqDialog;
	private TextView jiage_textview;
	private RelativeLayout cheling_layout;
	private TextView cheling_textview;
	private JZLBDialog cheLingDialog;
	private RelativeLayout licheng_layout;
	private TextView licheng_textview;
	private JZLBDialog liChengDialog;
	private Button paizhao_left_btn;
	private Button paizhao_right_btn;
	private EditText paizhaohuji_textview;
	private RelativeLayout shangpai_layout;
	private TextView shangpai_textview;
	private Button baoyang_left_btn;
	private Button baoyang_right_btn;
	private Button weixiu_left_btn;
	private Button weixiu_right_btn;
	private RelativeLayout nianjian_layout;
	private TextView nianjian_textview;
	private RelativeLayout baoxian_layout;
	private TextView baoxian_textview;
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private YouXiaoQiDialog youXiaoQiDialog;
	private Button fabu_btn;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	private EditText lianxiren_textview;
	private EditText shouji_textview;
	private EditText qq_textview;
	private EditText shuoming_textview;
	/**
	 * Sections shown only when ID is "1"; for "2" initView hides them and configParams skips their
	 * checks, though sendFaBu still posts nianjiandaoqi and baoxiandaoqi for every kind.
	 */
	private LinearLayout chelings_layout,xingshilicheng_layout,paizhaohuji_layout,
	shangpairiqi_layout,paizhao_layout,baoyang_layout,weixiu_layout,nianjiandaoqi_layout,
	baoxiandaoqi_layout;
	/**
	 * Tappable option tiles. quanxuan_layout toggles the fifteen others through setAllPeiZhi, and
	 * fanwei_layout opens AreaDialog instead of toggling.
	 */
	private RelativeLayout quanxuan_layout,abs_layout,zhenpi_layout,xunhang_layout,tianchuang_layout,
	jiareqi_layout,gps_layout,fangdaosuo_layout,houshijing_layout,diandongchuang_layout,
	leida_layout,dianshi_layout,cd_layout,qinang_layout,zhuanxiang_layout,lv_layout,fanwei_layout;
	private TextView quanxuan_text,abs_text,zhenpi_text,xunhang_text,tianchuang_text,
	jiareqi_text,gps_text,fangdaosuo_text,houshijing_text,diandongchuang_text,
	leida_text,dianshi_text,cd_text,qinang_text,zhuanxiang_text,lv_text,fanwei_textview;
	private ImageView btFanhui;
	private ProgressBar probar;
	/**
	 * Selected area key and sub-area key, set by setView from the JSON or by AreaDialog; areaid
	 * must be present before submission, and focusid is posted only when not blank.
	 */
	private String areaid,focusid;
	/**
	 * Per-option selection flags, each 0 or 1; the tile handlers and setBaseconfig keep each one
	 * matched to whether its code is in peiZhiList, and setAllPeiZhi reads them to decide which
	 * tiles to click.
	 */
	private int quanxuan=0,abs=0,zhenpi=0,xunhang=0,tianchuang=0,
			jiareqi=0,gps=0,fangdaosuo=0,houshijing=0,diandongchuang=0,
			leida=0,dianshi=0,cd=0,qinang=0,zhuanxiang=0,lv=0;
	private LinearLayout xinghaoall_layout;
	/**
	 * ID selects the listing kind ("1" or "2") and must be present, because initView, configParams
	 * and sendFaBu call equals on it; itemID is posted as the listing id; contents is the listing
	 * JSON parsed by setView.
	 */
	private String ID,contents,itemID;
	private AreaDialog areaDialog;
	/**
	 * City key used for area lookups and posted as both cityid and buycityid; initView seeds it
	 * from a location and setView replaces it with the JSON's cityid when present.
	 */
	private String cityID;
	
	
	/**
	 * Values posted by sendFaBu. Free-text ones are copied from their views inside configParams,
	 * while cartype, trademark, color, biansuqi, carage, runkm and validatedate are set only by
	 * setView or by the picker dialogs.
	 */
	private String title;
	private String cartype;
	private String typenum;
	private String trademark;
	private String outputvolumn;
	private String color;
	private String biansuqi;
	private String price;
	private String carage;
	private String runkm;
	private String ishaslicensetag;
	private String licensetagplace;
	private String branddate;
	private String baoyangjilu;
	private String weixiujilu;
	private String nianjiandaoqi;
	private String baoxiandaoqi;
	private String publisher;
	private String baseconfig;
	private String validatedate;
	private String sex;
	private String mobile;
	private String qq;
	private String uid;
	private String linkman;
	private String content;
	/**
	 * Codes of the selected options in selection order; tile handlers add or remove a code,
	 * setBaseconfig fills it from the stored listing, and basePeiZhi joins it into baseconfig at
	 * submission.
	 */
	private List<String> peiZhiList;
	/**
	 * Validity choices built by getYouXiaoQiList; they must exist before YouXiaoQiDialog is
	 * constructed, since the dialog keeps this list reference.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esqcupdate);
		// The extras are read before initView because it branches on ID, and the setView call at
		// the end of initClick parses contents.
		ID=getIntent().getStringExtra("ID");
		itemID=getIntent().getStringExtra("itemID");
		contents=getIntent().getStringExtra("content");

		initView();
	}
	private void initView(){
		//定位获取
				if(DqcccApplication.ManyouInfo.isManyouShow){
					cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
				}else{
					cityID = MiniLocationManager.getMyLocation().getCity().getCityid();	
				}
		// Runs before the dialogs are built so that youXiaoQiList is not null when handed to
		// YouXiaoQiDialog below.
		getYouXiaoQiList();
		peiZhiList=new ArrayList<String>();
		chelings_layout=(LinearLayout) findViewById(R.id.chelings_layout);
		xingshilicheng_layout=(LinearLayout) findViewById(R.id.xingshilicheng_layout);
		paizhaohuji_layout=(LinearLayout) findViewById(R.id.paizhaohuji_layout);
		shangpairiqi_layout=(LinearLayout) findViewById(R.id.shangpairiqi_layout);
		paizhao_layout=(LinearLayout) findViewById(R.id.paizhao_layout);
		baoyang_layout=(LinearLayout) findViewById(R.id.baoyang_layout);
		weixiu_layout=(LinearLayout) findViewById(R.id.weixiu_layout);
		nianjiandaoqi_layout=(LinearLayout) findViewById(R.id.nianjiandaoqi_layout);
		baoxiandaoqi_layout=(LinearLayout) findViewById(R.id.baoxiandaoqi_layout);
		quanxuan_layout=(RelativeLayout) findViewById(R.id.quanxuan_layout);
		quanxuan_text=(TextView) findViewById(R.id.quanxuan_text);
		abs_layout=(RelativeLayout) findViewById(R.id.abs_layout);
		abs_text=(TextView) findViewById(R.id.abs_text);
		zhenpi_layout=(RelativeLayout) findViewById(R.id.zhenpi_layout);
		zhenpi_text=(TextView) findViewById(R.id.zhenpi_text);
		xunhang_layout=(RelativeLayout) findViewById(R.id.xunhang_layout);
		xunhang_text=(TextView) findViewById(R.id.xunhang_text);
		tianchuang_layout=(RelativeLayout) findViewById(R.id.tianchuang_layout);
		tianchuang_text=(TextView) findViewById(R.id.tianchuang_text);
		jiareqi_layout=(RelativeLayout) findViewById(R.id.jiareqi_layout);
		jiareqi_text=(TextView) findViewById(R.id.jiareqi_text);
		gps_layout=(RelativeLayout) findViewById(R.id.gps_layout);
		gps_text=(TextView) findViewById(R.id.gps_text);
		fangdaosuo_layout=(RelativeLayout) findViewById(R.id.fangdaosuo_layout);
		fangdaosuo_text=(TextView) findViewById(R.id.fangdaosuo_text);
		houshijing_layout=(RelativeLayout) findViewById(R.id.houshijing_layout);
		houshijing_text=(TextView) findViewById(R.id.houshijing_text);
		diandongchuang_layout=(RelativeLayout) findViewById(R.id.diandongchuang_layout);
		diandongchuang_text=(TextView) findViewById(R.id.diandongchuang_text);
		leida_layout=(RelativeLayout) findViewById(R.id.leida_layout);
		leida_text=(TextView) findViewById(R.id.leida_text);
		dianshi_layout=(RelativeLayout) findViewById(R.id.dianshi_layout);
		dianshi_text=(TextView) findViewById(R.id.dianshi_text);
		cd_layout=(RelativeLayout) findViewById(R.id.cd_layout);
		cd_text=(TextView) findViewById(R.id.cd_text);
		qinang_layout=(RelativeLayout) findViewById(R.id.qinang_layout);
		qinang_text=(TextView) findViewById(R.id.qinang_text);
		zhuanxiang_layout=(RelativeLayout) findViewById(R.id.zhuanxiang_layout);
		zhuanxiang_text=(TextView) findViewById(R.id.zhuanxiang_text);
		lv_layout=(RelativeLayout) findViewById(R.id.lv_layout);
		lv_text=(TextView) findViewById(R.id.lv_text);
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		fabu_btn=(Button) findViewById(R.id.fabu_btn);
		probar=(ProgressBar) findViewById(R.id.probar);
		// uid identifies the user in the posted request and is also the input for the md5
		// parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui=(ImageView)findViewById(R.id.btFanhui);
		fanwei_layout=(RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview=(TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog writes the chosen area label straight into fanwei_textview and sets this
		// activity's areaid and focusid.
		areaDialog=new AreaDialog(ESQCUpdateActivity.this, R.style.logindialog, fanwei_textview);
		
		biaoti_textview=(TextView) findViewById(R.id.biaoti_textview);
		fenlei_layout=(RelativeLayout) findViewById(R.id.fenlei_layout);
		fenlei_textview=(TextView) findViewById(R.id.fenlei_textview);
		// The last argument picks the code group and the field a pick fills: 1 cartype, 2 color, 3
		// biansuqi, 4 carage, 5 runkm.
		leixingDialog=new JZLBDialog(ESQCUpdateActivity.this, R.style.logindialog, fenlei_textview, "车辆类型",1);
		xinghao_textview=(EditText) findViewById(R.id.xinghao_textview);
		pinpai_layout=(RelativeLayout) findViewById(R.id.pinpai_layout);
		pinpai_textview=(TextView) findViewById(R.id.pinpai_textview);
		// A brand pick shows the brand value in pinpai_textview and stores its key in trademark.
		pinPaiDialog=new PinPaiDialog(ESQCUpdateActivity.this, R.style.logindialog, pinpai_textview, "汽车品牌");
		zujin_textview=(TextView) findViewById(R.id.zujin_textview);
		yanse_layout=(RelativeLayout) findViewById(R.id.yanse_layout);
		yanse_textview=(TextView) findViewById(R.id.yanse_textview);
		yanseDialog=new JZLBDialog(ESQCUpdateActivity.this, R.style.logindialog, yanse_textview, "车辆颜色", 2);
		biansuqi_layout=(RelativeLayout) findViewById(R.id.biansuqi_layout);
		biansuqi_textview=(TextView) findViewById(R.id.biansuqi_textview);
		biansqDialog=new JZLBDialog(ESQCUpdateActivity.this, R.style.logindialog, biansuqi_textview, "变速器形式", 3);
		jiage_textview=(TextView) findViewById(R.id.jiage_textview);
		cheling_layout=(RelativeLayout) findViewById(R.id.cheling_layout);
		cheling_textview=(TextView) findViewById(R.id.cheling_textview);
		cheLingDialog=new JZLBDialog(ESQCUpdateActivity.this, R.style.logindialog, cheling_textview, "车龄", 4);
		licheng_layout=(RelativeLayout) findViewById(R.id.licheng_layout);
		licheng_textview=(TextView) findViewById(R.id.licheng_textview);
		liChengDialog=new JZLBDialog(ESQCUpdateActivity.this, R.style.logindialog, licheng_textview, "行驶里程", 5);
		paizhao_left_btn=(Button) findViewById(R.id.paizhao_left_btn);
		paizhao_right_btn=(Button) findViewById(R.id.paizhao_right_btn);
		paizhaohuji_textview=(EditText) findViewById(R.id.paizhaohuji_textview);
		shangpai_layout=(RelativeLayout) findViewById(R.id.shangpai_layout);
		shangpai_textview=(TextView) findViewById(R.id.shangpai_textview);
		baoyang_left_btn=(Button) findViewById(R.id.baoyang_left_btn);
		baoyang_right_btn=(Button) findViewById(R.id.baoyang_right_btn);
		weixiu_left_btn=(Button) findViewById(R.id.weixiu_left_btn);
		weixiu_right_btn=(Button) findViewById(R.id.weixiu_right_btn);
		nianjian_layout=(RelativeLayout) findViewById(R.id.nianjian_layout);
		nianjian_textview=(TextView) findViewById(R.id.nianjian_textview);
		baoxian_layout=(RelativeLayout) findViewById(R.id.baoxian_layout);
		baoxian_textview=(TextView) findViewById(R.id.baoxian_textview);
		zhongjie_left_btn=(Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn=(Button) findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		// A pick here stores the chosen cell's id, a day count, in validatedate.
		youXiaoQiDialog=new YouXiaoQiDialog(ESQCUpdateActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",1);
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		lianxiren_textview=(EditText) findViewById(R.id.lianxiren_textview);
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		
		xinghaoall_layout=(LinearLayout) findViewById(R.id.xinghaoall_layout);
		shuoming_textview=(EditText) findViewById(R.id.shuoming_textview);
		// ID "1" shows the model row and every extra section; "2" keeps the model row but hides
		// the rest. Any other value leaves the visibility set in the layout file.
		if(ID.equals("1")){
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
		}else if(ID.equals("2")){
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
		// Defaults match the left buttons of each two-way switch. They are set before initClick,
		// so setView, which runs at its end, can replace them with stored values.
		ishaslicensetag="True";
		baoyangjilu="1";
		weixiujilu="1";
		publisher="1";
		sex="1";
		initClick();
		
	}
	//设置详情
	private void setView(){
		// A blank contents fills nothing and keeps the defaults. A JSONException stops filling at
		// that point, prints the stack trace and skips the getArea call at the end.
		if(!StringUtils.isBlank(contents)){
			try {
				JSONObject json=new JSONObject(contents);
				if(json.has("cityid")){
					cityID=json.getString("cityid");
				}
				if(json.has("areaid")){
					areaid=json.getString("areaid");
				}
				if(json.has("focusid")){
					focusid=json.getString("focusid");
				}
				if(json.has("title")){
					String title=json.getString("title");
					if(!StringUtils.isBlank(title)){
						biaoti_textview.setText(title);
					}else{
						biaoti_textview.setText("");
					}
				}else{
					biaoti_textview.setText("");
				}
				if(json.has("cartype")){
					if(!StringUtils.isBlank(json.getString("cartype"))){
						// Coded fields arrive as key_label. For "K_Label", the key K goes into
						// cartype for submission and Label is shown. The value must contain an
						// underscore because index 1 is read, and the catch below handles only
						// JSONException.
						String[] chexings=json.getString("cartype").split("_");
						cartype=chexings[0];
						fenlei_textview.setText(chexings[1]);
					}else{
						fenlei_textview.setText("");
					}
				}else{
					fenlei_textview.setText("");
				}
				if(json.has("trademark")){
					trademark=json.getString("trademark");
					if(!StringUtils.isBlank(trademark)){
						pinpai_textview.setText(trademark);
					}else{
						pinpai_textview.setText("");
					}
				}else{
					pinpai_textview.setText("");
				}
				if(json.has("typenum")){
					typenum=json.getString("typenum");
					if(!StringUtils.isBlank(typenum)){
						xinghao_textview.setText(typenum);
					}
				}
				
				// A missing or blank value shows 无. configParams reads outputvolumn back from
				// zujin_textview, so whatever text the view holds then is what gets posted.
				if(json.has("outputvolumn")){
					String outputvolumn=json.getString("outputvolumn");
					if(!StringUtils.isBlank(outputvolumn)){
						zujin_textview.setText(outputvolumn);
					}else{
						zujin_textview.setText("无");
					}
				}else{
					zujin_textview.setText("无");
				}
				// Same key_label split as cartype: the key goes to color and the label to
				// yanse_textview.
				if(json.has("color")){
					if(!StringUtils.isBlank(json.getString("color"))){
						String[] colors=json.getString("color").split("_");
						color=colors[0];
						yanse_textview.setText(colors[1]);
					}else{
						yanse_textview.setText("");
					}
				}else{
					yanse_textview.setText("");
				}
				
				// Same key_label split: the key goes to biansuqi for submission.
				if(json.has("biansuqi")){
					if(!StringUtils.isBlank(json.getString("biansuqi"))){
						String[] biansuqis=json.getString("biansuqi").split("_");
						biansuqi=biansuqis[0];
						biansuqi_textview.setText(biansuqis[1]);
					}else{
						biansuqi_textview.setText("");
					}
				}else{
					biansuqi_textview.setText("");
				}
				if(json.has("price")){
					String price=json.getString("price");
					if(!StringUtils.isBlank(price)){
						jiage_textview.setText(price);
					}else{
						jiage_textview.setText("");
					}
				}else{
					jiage_textview.setText("");
				}
				// Same key_label split for carage and, below, for runkm; configParams requires
				// both only when ID is "1".
				if(json.has("carage")){
					if(!StringUtils.isBlank(json.getString("carage"))){
						String[] carages=json.getString("carage").split("_");
						carage=carages[0];
						cheling_textview.setText(carages[1]);
					}else{
						cheling_textview.setText("");
					}
				}else{
					cheling_textview.setText("");
				}
				
				if(json.has("runkm")){
					if(!StringUtils.isBlank(json.getString("runkm"))){
						String[] runkms=json.getString("runkm").split("_");
						runkm=runkms[0];
						licheng_textview.setText(runkms[1]);
					}else{
						licheng_textview.setText("");
					}
				}else{
					licheng_textview.setText("");
				}
				// The stored flag is kept verbatim and posted back unchanged. Only the exact
				// string False presses the right button; any other value presses the left.
				if(json.has("ishaslicensetag")){
					ishaslicensetag=json.getString("ishaslicensetag");
					if(ishaslicensetag.equals("False")){
						paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						paizhao_left_btn.setTextColor(Color.BLACK);
						paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						paizhao_right_btn.setTextColor(Color.WHITE);
					}else{
						paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						paizhao_left_btn.setTextColor(Color.WHITE);
						paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						paizhao_right_btn.setTextColor(Color.BLACK);
					}
				}
				if(json.has("licensetagplace")){
					licensetagplace=json.getString("licensetagplace");
					if(!StringUtils.isBlank(licensetagplace)){
						paizhaohuji_textview.setText(licensetagplace);
					}else{
						paizhaohuji_textview.setText("");
					}
				}else{
					paizhaohuji_textview.setText("");
				}
				// branddate is only displayed here; configParams reads it back from
				// shangpai_textview.
				if(json.has("branddate")){
					branddate=json.getString("branddate");
					if(!StringUtils.isBlank(branddate)){
						shangpai_textview.setText(branddate);
					}else{
						shangpai_textview.setText("");
					}
				}else{
					shangpai_textview.setText("");
				}
				
				// The stored maintenance flag arrives as text but is posted as 1 or 0. False maps
				// to "0" with the right button pressed, and anything else maps to "1" with the
				// left.
				if(json.has("baoyangjilu")){
					if(!StringUtils.isBlank("baoyangjilu")){
						if(json.getString("baoyangjilu").equals("False")){
							baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							baoyang_left_btn.setTextColor(Color.BLACK);
							baoyang_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							baoyang_right_btn.setTextColor(Color.WHITE);
							baoyangjilu="0";
						}else{
							baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							baoyang_left_btn.setTextColor(Color.WHITE);
							baoyang_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							baoyang_right_btn.setTextColor(Color.BLACK);
							baoyangjilu="1";
						}
					}
				}
				
				// Same False-to-"0" mapping as baoyangjilu, applied to weixiujilu.
				if(json.has("weixiujilu")){
					if(!StringUtils.isBlank("weixiujilu")){
						if(json.getString("weixiujilu").equals("False")){
							weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							weixiu_left_btn.setTextColor(Color.BLACK);
							weixiu_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							weixiu_right_btn.setTextColor(Color.WHITE);
							weixiujilu="0";
						}else{
							weixiujilu="1";
							weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							weixiu_left_btn.setTextColor(Color.WHITE);
							weixiu_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							weixiu_right_btn.setTextColor(Color.BLACK);
						}
					}
				}
				
				// Both dates are shown exactly as stored; for ID "1" configParams reads them back
				// from these views before checking them.
				if(json.has("nianjiandaoqi")){
					nianjiandaoqi=json.getString("nianjiandaoqi");
					nianjian_textview.setText(nianjiandaoqi);
				}
				if(json.has("baoxiandaoqi")){
					baoxiandaoqi=json.getString("baoxiandaoqi");
					baoxian_textview.setText(baoxiandaoqi);
				}
				// publisher "1" presses the left button and any other stored value the right,
				// whose click handler writes "2".
				if(json.has("publisher")){
					publisher=json.getString("publisher");
					if(publisher.equals("1")){
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						zhongjie_left_btn.setTextColor(Color.WHITE);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						zhongjie_right_btn.setTextColor(Color.BLACK);
					}else{
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						zhongjie_left_btn.setTextColor(Color.BLACK);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						zhongjie_right_btn.setTextColor(Color.WHITE);
					}
				}
				// Only the day count is stored, so 天 is appended to match the dialog labels such
				// as 30天, while validatedate keeps the bare count.
				if(json.has("validatedate")){
					validatedate=json.getString("validatedate");
					youxiaoqi_textview.setText(validatedate+"天");
				}
				// setBaseconfig restores peiZhiList and the option tiles from the comma-separated
				// list.
				if(json.has("baseconfig")){
					String baseconfig=json.getString("baseconfig");
					if(!StringUtils.isBlank(baseconfig)){
						setBaseconfig(baseconfig);
					}
				}
				if(json.has("content")){
					content=json.getString("content");
					shuoming_textview.setText(content);
				}
				if(json.has("linkman")){
					linkman=json.getString("linkman");
					lianxiren_textview.setText(linkman);
				}
				// sex "1" presses the left button and any other non-blank value the right,
				// matching the "1"/"2" values the buttons write.
				if(json.has("sex")){
					sex=json.getString("sex");
					if(!StringUtils.isBlank(sex)){
						if(sex.equals("1")){
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							xingbie_left_btn.setTextColor(Color.WHITE);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							xingbie_right_btn.setTextColor(Color.BLACK);
						}else{
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							xingbie_left_btn.setTextColor(Color.BLACK);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							xingbie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if(json.has("mobile")){
					mobile=json.getString("mobile");
					shouji_textview.setText(mobile);
				}
				if(json.has("qq")){
					qq=json.getString("qq");
					qq_textview.setText(qq);
				}
				// Runs last so that cityID, areaid and focusid all hold the stored values; getArea
				// does nothing when the city or area key is blank.
				getArea(cityID, areaid, focusid);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	//基本配置
	private void setBaseconfig(String config) {
		// Each comma-separated entry contributes the part before its first underscore, so
		// "X_a,Y_b" adds X and Y. A single entry takes the else branch with the same result. Codes
		// are appended, not replacing existing list entries.
		if(!StringUtils.isBlank(config)){
			if(config.contains(",")){
				String[] arr=config.split(",");
				for(int i=0;i<arr.length;i++){
					String[] leng=arr[i].split("_");
					peiZhiList.add(leng[0]);
				}
			}else{
				String[] leng=config.split("_");
				peiZhiList.add(leng[0]);
			}
			// Each collected code marks its tile pressed and sets its flag to 1, so the next tap
			// on that tile takes the remove branch. Codes outside the fifteen listed stay in
			// peiZhiList without a tile and are still posted.
			for(int i=0;i<peiZhiList.size();i++){
				if(peiZhiList.get(i).toString().equals("505001")){
					abs_layout.setBackgroundResource(R.color.qiche_pressed);
					abs_text.setTextColor(Color.WHITE);
					abs=1;
				}else if(peiZhiList.get(i).toString().equals("505002")){
					zhenpi_layout.setBackgroundResource(R.color.qiche_pressed);
					zhenpi_text.setTextColor(Color.WHITE);
					zhenpi=1;
				}else if(peiZhiList.get(i).toString().equals("505003")){
					xunhang_layout.setBackgroundResource(R.color.qiche_pressed);
					xunhang_text.setTextColor(Color.WHITE);
					xunhang=1;
				}else if(peiZhiList.get(i).toString().equals("505004")){
					tianchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					tianchuang_text.setTextColor(Color.WHITE);
					tianchuang=1;
				}else if(peiZhiList.get(i).toString().equals("505005")){
					jiareqi_layout.setBackgroundResource(R.color.qiche_pressed);
					jiareqi_text.setTextColor(Color.WHITE);
					jiareqi=1;
				}else if(peiZhiList.get(i).toString().equals("505006")){
					gps_layout.setBackgroundResource(R.color.qiche_pressed);
					gps_text.setTextColor(Color.WHITE);
					gps=1;
				}else if(peiZhiList.get(i).toString().equals("505007")){
					fangdaosuo_layout.setBackgroundResource(R.color.qiche_pressed);
					fangdaosuo_text.setTextColor(Color.WHITE);
					fangdaosuo=1;
				}else if(peiZhiList.get(i).toString().equals("505008")){
					houshijing_layout.setBackgroundResource(R.color.qiche_pressed);
					houshijing_text.setTextColor(Color.WHITE);
					houshijing=1;
				}else if(peiZhiList.get(i).toString().equals("505009")){
					diandongchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					diandongchuang_text.setTextColor(Color.WHITE);
					diandongchuang=1;
				}else if(peiZhiList.get(i).toString().equals("505010")){
					leida_layout.setBackgroundResource(R.color.qiche_pressed);
					leida_text.setTextColor(Color.WHITE);
					leida=1;
				}else if(peiZhiList.get(i).toString().equals("505011")){
					dianshi_layout.setBackgroundResource(R.color.qiche_pressed);
					dianshi_text.setTextColor(Color.WHITE);
					dianshi=1;
				}else if(peiZhiList.get(i).toString().equals("505012")){
					cd_layout.setBackgroundResource(R.color.qiche_pressed);
					cd_text.setTextColor(Color.WHITE);
					cd=1;
				}else if(peiZhiList.get(i).toString().equals("505013")){
					qinang_layout.setBackgroundResource(R.color.qiche_pressed);
					qinang_text.setTextColor(Color.WHITE);
					qinang=1;
				}else if(peiZhiList.get(i).toString().equals("505014")){
					zhuanxiang_layout.setBackgroundResource(R.color.qiche_pressed);
					zhuanxiang_text.setTextColor(Color.WHITE);
					zhuanxiang=1;
				}else if(peiZhiList.get(i).toString().equals("505015")){
					lv_layout.setBackgroundResource(R.color.qiche_pressed);
					lv_text.setTextColor(Color.WHITE);
					lv=1;
				}
			}
		}
	}
	//获取地区，生活圈
		private void getArea(String cityID, String areaID, String foucusid) {
			// Finds the area name by scanning the city's area array for the matching key, leaving
			// it empty when none matches. With a sub-area key the label is completed
			// asynchronously by getShengHuoQuans; otherwise the area name alone is shown.
			if(!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)){
				String area="";
				QuxianValue[] quxianArrays=BaseDataHelper.quxianArrays(cityID);
				for(int i=0;i<quxianArrays.length;i++){
					if(areaID.equals(quxianArrays[i].getKey())){
						area=quxianArrays[i].getValue();
						break;
					}
				}
				if(!StringUtils.isBlank(foucusid)){
					getShengHuoQuans(areaID,foucusid,area);
				}else{
					fanwei_textview.setText(area);
				}
			}
		}
		//获取生活圈
		private void getShengHuoQuans(String areaid, final String foucusid, final String area) {
			// Fetches the area's sub-area list and shows "area-name" for the entry whose foucusid
			// equals the stored key. A failed request, a code other than 200 or no match leaves
			// the label unchanged.
			if(!StringUtils.isBlank(areaid) && !StringUtils.isBlank(foucusid)){
				String url=Constant.Urls.roam(areaid);
				AsyncHttpClient client=new AsyncHttpClient();
				client.get(url, new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						super.onStart();
						probar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(!TextUtils.isEmpty(content)){
							// The bar is hidden here and again in onFinish, which runs after
							// success or failure, so an empty body still clears it.
							probar.setVisibility(View.GONE);
							DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
							try {
								JSONObject json=new JSONObject(content);
								if(json.has("code")){
									if(json.getString("code").equals("200")){
										if(json.has("information")){
											JSONArray jsonArray=json.getJSONArray("information");
											for(int i=0;i<jsonArray.length();i++){
												JSONObject js=jsonArray.getJSONObject(i);
												// The response spells the key foucusid, the same
												// spelling used by ShengHuoQuan's setters.
												if(foucusid.equals(js.getString("foucusid"))){
													fanwei_textview.setText(area+"-"+js.getString("name"));
													break;
												}
											}
										}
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
	 * Wires every control and then calls setView last, so the stored listing is applied only after
	 * views, dialogs, defaults and listeners all exist.
	 */
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ESQCUpdateActivity.this.finish();
			}
		});
		quanxuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Select-all flips its own tile, then setAllPeiZhi clicks every option tile whose
				// flag differs, letting each tile's handler update its flag and peiZhiList.
				if(quanxuan==0){
					quanxuan_layout.setBackgroundResource(R.color.qiche_pressed);
					quanxuan_text.setTextColor(Color.WHITE);
					quanxuan=1;
					setAllPeiZhi(1);
				}else if(quanxuan==1){
					quanxuan_layout.setBackgroundResource(R.color.qiche_normal);
					quanxuan_text.setTextColor(getResources().getColor(R.color.qiche_text));
					quanxuan=0;
					setAllPeiZhi(0);
				}
			}
		});
		abs_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every option tile follows this pattern: the flag decides the direction, the
				// colours show the state, and the code is added or removed so peiZhiList matches
				// the flags. remove deletes only the first equal entry.
				if(abs==0){
					abs_layout.setBackgroundResource(R.color.qiche_pressed);
					abs_text.setTextColor(Color.WHITE);
					abs=1;
					peiZhiList.add("505001");
				}else if(abs==1){
					abs_layout.setBackgroundResource(R.color.qiche_normal);
					abs_text.setTextColor(getResources().getColor(R.color.qiche_text));
					abs=0;
					peiZhiList.remove("505001");
				}
			}
		});
		zhenpi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(zhenpi==0){
					zhenpi_layout.setBackgroundResource(R.color.qiche_pressed);
					zhenpi_text.setTextColor(Color.WHITE);
					zhenpi=1;
					peiZhiList.add("505002");
				}else if(zhenpi==1){
					zhenpi_layout.setBackgroundResource(R.color.qiche_normal);
					zhenpi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					zhenpi=0;
					peiZhiList.remove("505002");
				}
			}
		});
		xunhang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(xunhang==0){
					xunhang_layout.setBackgroundResource(R.color.qiche_pressed);
					xunhang_text.setTextColor(Color.WHITE);
					xunhang=1;
					peiZhiList.add("505003");
				}else if(xunhang==1){
					xunhang_layout.setBackgroundResource(R.color.qiche_normal);
					xunhang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					xunhang=0;
					peiZhiList.remove("505003");
				}
			}
		});
		tianchuang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tianchuang==0){
					tianchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					tianchuang_text.setTextColor(Color.WHITE);
					tianchuang=1;
					peiZhiList.add("505004");
				}else if(tianchuang==1){
					tianchuang_layout.setBackgroundResource(R.color.qiche_normal);
					tianchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					tianchuang=0;
					peiZhiList.remove("505004");
				}
			}
		});
		jiareqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(jiareqi==0){
					jiareqi_layout.setBackgroundResource(R.color.qiche_pressed);
					jiareqi_text.setTextColor(Color.WHITE);
					jiareqi=1;
					peiZhiList.add("505005");
				}else if(jiareqi==1){
					jiareqi_layout.setBackgroundResource(R.color.qiche_normal);
					jiareqi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					jiareqi=0;
					peiZhiList.remove("505005");
				}
			}
		});
		gps_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(gps==0){
					gps_layout.setBackgroundResource(R.color.qiche_pressed);
					gps_text.setTextColor(Color.WHITE);
					gps=1;
					peiZhiList.add("505006");
				}else if(gps==1){
					gps_layout.setBackgroundResource(R.color.qiche_normal);
					gps_text.setTextColor(getResources().getColor(R.color.qiche_text));
					gps=0;
					peiZhiList.remove("505006");
				}
			}
		});
		fangdaosuo_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(fangdaosuo==0){
					fangdaosuo_layout.setBackgroundResource(R.color.qiche_pressed);
					fangdaosuo_text.setTextColor(Color.WHITE);
					fangdaosuo=1;
					peiZhiList.add("505007");
				}else if(fangdaosuo==1){
					fangdaosuo_layout.setBackgroundResource(R.color.qiche_normal);
					fangdaosuo_text.setTextColor(Color.parseColor("#808080"));
					fangdaosuo=0;
					peiZhiList.remove("505007");
				}
			}
		});
		houshijing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(houshijing==0){
					houshijing_layout.setBackgroundResource(R.color.qiche_pressed);
					houshijing_text.setTextColor(Color.WHITE);
					houshijing=1;
					peiZhiList.add("505008");
				}else if(houshijing==1){
					houshijing_layout.setBackgroundResource(R.color.qiche_normal);
					houshijing_text.setTextColor(getResources().getColor(R.color.qiche_text));
					houshijing=0;
					peiZhiList.remove("505008");
				}
			}
		});
		diandongchuang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(diandongchuang==0){
					diandongchuang_layout.setBackgroundResource(R.color.qiche_pressed);
					diandongchuang_text.setTextColor(Color.WHITE);
					diandongchuang=1;
					peiZhiList.add("505009");
				}else if(diandongchuang==1){
					diandongchuang_layout.setBackgroundResource(R.color.qiche_normal);
					diandongchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					diandongchuang=0;
					peiZhiList.remove("505009");
				}
			}
		});
		leida_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(leida==0){
					leida_layout.setBackgroundResource(R.color.qiche_pressed);
					leida_text.setTextColor(Color.WHITE);
					leida=1;
					peiZhiList.add("505010");
				}else if(leida==1){
					leida_layout.setBackgroundResource(R.color.qiche_normal);
					leida_text.setTextColor(getResources().getColor(R.color.qiche_text));
					leida=0;
					peiZhiList.remove("505010");
				}
			}
		});
		dianshi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dianshi==0){
					dianshi_layout.setBackgroundResource(R.color.qiche_pressed);
					dianshi_text.setTextColor(Color.WHITE);
					dianshi=1;
					peiZhiList.add("505011");
				}else if(dianshi==1){
					dianshi_layout.setBackgroundResource(R.color.qiche_normal);
					dianshi_text.setTextColor(getResources().getColor(R.color.qiche_text));
					dianshi=0;
					peiZhiList.remove("505011");
				}
			}
		});
		cd_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cd==0){
					cd_layout.setBackgroundResource(R.color.qiche_pressed);
					cd_text.setTextColor(Color.WHITE);
					cd=1;
					peiZhiList.add("505012");
				}else if(cd==1){
					cd_layout.setBackgroundResource(R.color.qiche_normal);
					cd_text.setTextColor(getResources().getColor(R.color.qiche_text));
					cd=0;
					peiZhiList.remove("505012");
				}
			}
		});
		qinang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(qinang==0){
					qinang_layout.setBackgroundResource(R.color.qiche_pressed);
					qinang_text.setTextColor(Color.WHITE);
					qinang=1;
					peiZhiList.add("505013");
				}else if(qinang==1){
					qinang_layout.setBackgroundResource(R.color.qiche_normal);
					qinang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					qinang=0;
					peiZhiList.remove("505013");
				}
			}
		});
		zhuanxiang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(zhuanxiang==0){
					zhuanxiang_layout.setBackgroundResource(R.color.qiche_pressed);
					zhuanxiang_text.setTextColor(Color.WHITE);
					zhuanxiang=1;
					peiZhiList.add("505014");
				}else if(zhuanxiang==1){
					zhuanxiang_layout.setBackgroundResource(R.color.qiche_normal);
					zhuanxiang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					zhuanxiang=0;
					peiZhiList.remove("505014");
				}
			}
		});
		lv_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(lv==0){
					lv_layout.setBackgroundResource(R.color.qiche_pressed);
					lv_text.setTextColor(Color.WHITE);
					lv=1;
					peiZhiList.add("505015");
				}else if(lv==1){
					lv_layout.setBackgroundResource(R.color.qiche_normal);
					lv_text.setTextColor(getResources().getColor(R.color.qiche_text));
					lv=0;
					peiZhiList.remove("505015");
				}
			}
		});
		//选择范围
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		fenlei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leixingDialog.show();
			}
		});
		pinpai_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pinPaiDialog.show();
			}
		});
		yanse_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yanseDialog.show();
			}
		});
		biansuqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				biansqDialog.show();
			}
		});
		cheling_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cheLingDialog.show();
			}
		});
		licheng_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				liChengDialog.show();
			}
		});
		// Each left/right button pair acts as a two-way switch: a click styles both buttons and
		// writes the value sendFaBu posts, here True or False for ishaslicensetag.
		paizhao_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				paizhao_left_btn.setTextColor(Color.WHITE);
				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				paizhao_right_btn.setTextColor(Color.BLACK);
				ishaslicensetag="True";
			}
		});
		paizhao_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				paizhao_left_btn.setTextColor(Color.BLACK);
				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				paizhao_right_btn.setTextColor(Color.WHITE);
				ishaslicensetag="False";
			}
		});
		shangpai_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ids 10, 11 and 12 are the managed date dialogs built in onCreateDialog, filling
				// shangpai_textview, nianjian_textview and baoxian_textview respectively.
				showDialog(10);
			}
		});
		baoyang_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				baoyang_left_btn.setTextColor(Color.WHITE);
				baoyang_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				baoyang_right_btn.setTextColor(Color.BLACK);
				// "1" is the left choice and "0" the right, the same mapping setView uses for
				// stored True/False values.
				baoyangjilu="1";
			}
		});
		baoyang_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				baoyang_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				baoyang_left_btn.setTextColor(Color.BLACK);
				baoyang_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				baoyang_right_btn.setTextColor(Color.WHITE);
				baoyangjilu="0";
			}
		});
		weixiu_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				weixiu_left_btn.setTextColor(Color.WHITE);
				weixiu_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				weixiu_right_btn.setTextColor(Color.BLACK);
				weixiujilu="1";
			}
		});
		weixiu_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weixiu_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				weixiu_left_btn.setTextColor(Color.BLACK);
				weixiu_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				weixiu_right_btn.setTextColor(Color.WHITE);
				weixiujilu="0";
			}
		});
		nianjian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(11);
			}
		});
		baoxian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(12);
			}
		});
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				// publisher is "1" for the left button and "2" for the right.
				publisher="1";
			}
		});
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				publisher="2";
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				// sex is "1" for the left button and "2" for the right.
				sex="1";
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex="2";
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				configParams();
			}
		});
		// Called last so the stored listing overrides the defaults set in initView.
		setView();
	}
	
	
	
	
	/**
	 * Validates in a fixed order and stops at the first blank value with a toast naming it; only
	 * when every check passes does it call sendFaBu. The order is area, title, cartype, typenum,
	 * trademark, outputvolumn, color, biansuqi, price, then, for ID "1", carage, runkm,
	 * licensetagplace, branddate and both expiry dates, then validatedate, at least one option,
	 * content, linkman, mobile and qq.
	 */
	private void configParams(){
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(ESQCUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else{
			//二手车信息
			title=biaoti_textview.getText().toString();
			if(StringUtils.isBlank(title)){
				Toast.makeText(ESQCUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			}else{
				if(StringUtils.isBlank(cartype)){
					Toast.makeText(ESQCUpdateActivity.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
				}else{
					typenum=xinghao_textview.getText().toString();
					if(StringUtils.isBlank(typenum)){
						Toast.makeText(ESQCUpdateActivity.this, "请填写汽车型号", Toast.LENGTH_SHORT).show();
					}else{
						if(StringUtils.isBlank(trademark)){
							Toast.makeText(ESQCUpdateActivity.this, "请选择品牌", Toast.LENGTH_SHORT).show();
						}else{
							outputvolumn=zujin_textview.getText().toString();
							if(StringUtils.isBlank(outputvolumn)){
								Toast.makeText(ESQCUpdateActivity.this, "请填写排量", Toast.LENGTH_SHORT).show();
							}else{
								if(StringUtils.isBlank(color)){
									Toast.makeText(ESQCUpdateActivity.this, "请选择车辆颜色", Toast.LENGTH_SHORT).show();
								}else{
									if(StringUtils.isBlank(biansuqi)){
										Toast.makeText(ESQCUpdateActivity.this, "请选择变速器形式", Toast.LENGTH_SHORT).show();
									}else{
										price=jiage_textview.getText().toString();
										if(StringUtils.isBlank(price)){
											Toast.makeText(ESQCUpdateActivity.this, "请填写价格", Toast.LENGTH_SHORT).show();
										}else{
											// For ID "1" only, the carage and runkm keys set by
											// the pickers or setView must be present. These early
											// returns end validation.
											if(ID.equals("1")){
												if(StringUtils.isBlank(carage)){
													Toast.makeText(ESQCUpdateActivity.this, "请选择车龄", Toast.LENGTH_SHORT).show();
													return ;
												}else{
													if(StringUtils.isBlank(runkm)){
														Toast.makeText(ESQCUpdateActivity.this, "请选择行驶里程", Toast.LENGTH_SHORT).show();
														return ;
													}
												}
											}
											//附加信息
											if(ID.equals("1")){
												licensetagplace=paizhaohuji_textview.getText().toString();
												if(StringUtils.isBlank(licensetagplace)){
													Toast.makeText(ESQCUpdateActivity.this, "请填写牌照户籍", Toast.LENGTH_SHORT).show();
													return ;
												}else{
													branddate=shangpai_textview.getText().toString();
													if(StringUtils.isBlank(branddate)){
														Toast.makeText(ESQCUpdateActivity.this, "请选择上牌日期", Toast.LENGTH_SHORT).show();
														return ;
													}else{
														nianjiandaoqi=nianjian_textview.getText().toString();
														if(StringUtils.isBlank(nianjiandaoqi)){
															Toast.makeText(ESQCUpdateActivity.this, "请选择年检到期时间", Toast.LENGTH_SHORT).show();
															return ;
														}else{
															baoxiandaoqi=baoxian_textview.getText().toString();
															if(StringUtils.isBlank(baoxiandaoqi)){
																Toast.makeText(ESQCUpdateActivity.this, "请选择保险到期时间", Toast.LENGTH_SHORT).show();
																return ;
															}
														}	
													}
												}
											}
											if(StringUtils.isBlank(validatedate)){
												Toast.makeText(ESQCUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
											}else{
												//选择基本配置
												if(peiZhiList.size()==0){
													Toast.makeText(ESQCUpdateActivity.this, "请选择基本配置", Toast.LENGTH_SHORT).show();
												}else{
													//基本配置
													basePeiZhi();
													content=shuoming_textview.getText().toString();
													if(StringUtils.isBlank(content)){
														Toast.makeText(ESQCUpdateActivity.this, "请填写简单描述", Toast.LENGTH_SHORT).show();
													}else{
														//联系人
														linkman=lianxiren_textview.getText().toString();
														if(StringUtils.isBlank(linkman)){
															Toast.makeText(ESQCUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
														}else{
															mobile=shouji_textview.getText().toString();
															if(StringUtils.isBlank(mobile)){
																Toast.makeText(ESQCUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
															}else{
																//------------------------QQ
																qq=qq_textview.getText().toString();
																if(StringUtils.isBlank(qq)){
																	Toast.makeText(ESQCUpdateActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
																}else{
																	//-----------发布接口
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
	}
	
	
	//----------------------------------发表接口
		private void sendFaBu(){
			// ID "1" and "2" post to different update endpoints; any other ID leaves url empty.
			String url="";
			if(ID.equals("1")){
				url="http://mobileapi.carlistings.example/ClassInfo/Car/SecondHandCarUpdate.aspx";
			}else if(ID.equals("2")){
				url="http://mobileapi.carlistings.example/ClassInfo/Car/NewCarUpdate.aspx";
			}
			// Posts the id of the listing being edited plus every form value. focusid is added
			// only when chosen, and carage, runkm, licensetagplace and branddate only for ID "1".
			RequestParams params=new RequestParams();
			params.put("id",itemID);
			params.put("uid",uid);
			params.put("cityid",cityID);
			params.put("areaid",areaid);
			if(!StringUtils.isBlank(focusid)){
				params.put("focusid",focusid);
			}
			
			params.put("title",title);
			params.put("content",content);
			params.put("linkman",linkman);
			params.put("publisher",publisher);
			params.put("sex",sex);
			params.put("mobile",mobile);
			params.put("direction","1");
			params.put("qq",qq);
			params.put("validatedate",validatedate);
			// md5 carries Md5Utils.getMd5String_32 applied to uid, and ip carries what
			// OtherWays.getPhoneid returns for this activity.
			params.put("md5",Md5Utils.getMd5String_32(uid));
			params.put("ip",OtherWays.getPhoneid(ESQCUpdateActivity.this));
			params.put("cartype",cartype);
			params.put("typenum",typenum);
			params.put("trademark",trademark);
			params.put("outputvolumn",outputvolumn);
			params.put("color",color);
			params.put("biansuqi",biansuqi);
			params.put("price",price);
			if(ID.equals("1")){
				params.put("carage",carage);
				params.put("runkm",runkm);
			}
			params.put("ishaslicensetag",ishaslicensetag);
			if(ID.equals("1")){
				params.put("licensetagplace",licensetagplace);
				params.put("branddate",branddate);
			}
			// buycityid and buyareaid repeat the cityid and areaid values.
			params.put("buycityid",cityID);
			params.put("buyareaid",areaid);
			params.put("baseconfig",baseconfig);
			params.put("baoyangjilu",baoyangjilu);
			params.put("weixiujilu",weixiujilu);
			params.put("nianjiandaoqi",nianjiandaoqi);
			params.put("baoxiandaoqi",baoxiandaoqi);
			DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
			AsyncHttpClient client=new AsyncHttpClient();
			client.post(url, params,new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					// The bar is shown only if hidden; onFinish below hides it again after either
					// outcome.
					if(probar!=null){
						if(probar.getVisibility()==View.GONE){
							probar.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(!StringUtils.isBlank(content)){
						DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
						try {
							JSONObject json=new JSONObject(content);
							if(json.has("code")){
								// Only code "200" counts as success: a toast, result code 10 for
								// the caller, and the activity closes. Every other outcome,
								// including an empty body, a missing code or unparseable JSON,
								// shows the failure toast and keeps the form open.
								if(json.getString("code").equals("200")){
									//成功
									Toast.makeText(ESQCUpdateActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
									setResult(10);
									ESQCUpdateActivity.this.finish();
								}else{
									//失败
									Toast.makeText(ESQCUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(ESQCUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(ESQCUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}else{
						Toast.makeText(ESQCUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					// A transport failure also shows the failure toast, and the form stays open so
					// the user can submit again.
					Toast.makeText(ESQCUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if(probar!=null){
						if(probar.getVisibility()==View.VISIBLE){
							probar.setVisibility(View.GONE);
						}
					}
				}
				
			});
		}
		
		/**
		 * layouts and states are parallel arrays, so index i must pair a tile with its own flag in
		 * the same order. performClick runs each tile's listener, which flips that flag and
		 * updates peiZhiList. For example, target 1 with only abs selected clicks the other
		 * fourteen tiles.
		 */
		private void setAllPeiZhi(int target){
			RelativeLayout[] layouts={abs_layout,zhenpi_layout,xunhang_layout,tianchuang_layout,
					jiareqi_layout,gps_layout,fangdaosuo_layout,houshijing_layout,diandongchuang_layout,
					leida_layout,dianshi_layout,cd_layout,qinang_layout,zhuanxiang_layout,lv_layout};
			int[] states={abs,zhenpi,xunhang,tianchuang,jiareqi,gps,fangdaosuo,houshijing,
					diandongchuang,leida,dianshi,cd,qinang,zhuanxiang,lv};
			for(int i=0;i<layouts.length;i++){
				if(states[i]!=target){
					layouts[i].performClick();
				}
			}
		}
		
		//基本配置
		private void basePeiZhi() {
			// Joins the codes with commas in list order, so [A, B, C] becomes "A,B,C", and a
			// single code is used alone. configParams calls it only after checking the list is not
			// empty, since get(0) and size()-1 need at least one entry.
			if(peiZhiList.size()!=1){
				StringBuffer buffer=new StringBuffer();
				for(int i=0;i<peiZhiList.size()-1;i++){
					buffer.append(peiZhiList.get(i).toString()).append(",");
				}
				buffer.append(peiZhiList.get(peiZhiList.size()-1).toString());
				baseconfig=buffer.toString();
			}else{
				baseconfig=peiZhiList.get(0).toString();
			}
		}
	
	
	//有效期
	private void getYouXiaoQiList() {
		// Builds the validity choices in display order 30, 60, 15, 7 and 3 days. Each name is what
		// the dialog shows, and each id is the day count stored in validatedate and posted.
		youXiaoQiList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1=new FangChanTiaoJianCell();
		cell1.setName("30天");
		cell1.setId("30");
		
		FangChanTiaoJianCell cell2=new FangChanTiaoJianCell();
		cell2.setName("60天");
		cell2.setId("60");
		
		FangChanTiaoJianCell cell3=new FangChanTiaoJianCell();
		cell3.setName("15天");
		cell3.setId("15");
		
		FangChanTiaoJianCell cell4=new FangChanTiaoJianCell();
		cell4.setName("7天");
		cell4.setId("7");
		
		FangChanTiaoJianCell cell5=new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");
		
		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
		
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog=null;
		// Activity-managed dialogs: showDialog calls this once per id and reuses the result
		// afterwards. Each picker therefore opens on today the first time and on its last state
		// later. Unknown ids go to the superclass.
		switch (id) {
		case 10:
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			dialog = new DatePickerDialog(this, shangPaiListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			break;
		case 11:
			Calendar cal1 = Calendar.getInstance();
			cal1.setTimeInMillis(System.currentTimeMillis());
			dialog = new DatePickerDialog(this, nianJianListener,
					cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
					cal1.get(Calendar.DAY_OF_MONTH));
			break;
		case 12:
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(System.currentTimeMillis());
			dialog = new DatePickerDialog(this, baoXianListener,
					cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH),
					cal2.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			dialog=super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	 DatePickerDialog.OnDateSetListener shangPaiListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Builds year-month-day with a two-digit month and day. DatePicker months are
			// zero-based, so monthOfYear 2 becomes "03-" and dayOfMonth 7 becomes "07".
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				buffer.append("0" + (monthOfYear + 1) + "-");
			} else {
				buffer.append((monthOfYear + 1) + "-");
			}
			if (dayOfMonth > 0 && dayOfMonth < 10) {
				buffer.append("0" + dayOfMonth);
			} else {
				buffer.append(dayOfMonth);
			}
			shangpai_textview.setText(buffer.toString());
		}
	};
	
	 DatePickerDialog.OnDateSetListener nianJianListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Same formatting as shangPaiListener; the result goes to nianjian_textview.
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1 < 10) {
				buffer.append("0" + (monthOfYear + 1) + "-");
			} else {
				buffer.append((monthOfYear + 1) + "-");
			}
			if (dayOfMonth > 0 && dayOfMonth < 10) {
				buffer.append("0" + dayOfMonth);
			} else {
				buffer.append(dayOfMonth);
			}
			nianjian_textview.setText(buffer.toString());
		}
	};
	
	 DatePickerDialog.OnDateSetListener baoXianListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Same formatting as shangPaiListener; the result goes to baoxian_textview.
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if (monthOfYear + 1 > 0 && monthOfYear + 1< 10) {
				buffer.append("0" + (monthOfYear+1)+ "-");
			} else {
				buffer.append((monthOfYear+1) + "-");
			}
			if (dayOfMonth > 0 && dayOfMonth < 10) {
				buffer.append("0" + dayOfMonth);
			} else {
				buffer.append(dayOfMonth);
			}
			baoxian_textview.setText(buffer.toString());
		}
	};
	
	
	
	
	
	/**
	 * Two-step picker. The first list shows the city's areas; tapping one swaps to a second list
	 * of that area's sub-areas, headed by a whole-area entry. The final pick writes the label to
	 * textView and sets the activity's areaid and focusid.
	 */
	class AreaDialog extends Dialog {
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private TextView title;
		private TextView quxiao;
		private LinearLayout quxiao_layout;
		private TextView back;
		private LinearLayout back_layout;
		private ProgressBar probar;
		private TextView textView;
		/**
		 * Name of the tapped area, used as the label prefix when a sub-area is chosen.
		 */
		private String city;
		private ShengHuoQuanAdapter sAdapter;
		
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Incremented by each sub-area request and by back, so a response whose captured number no
		 * longer matches is dropped. For example, tap area A (1), back (2), tap area B (3): A's
		 * late reply carries 1 and is ignored.
		 */
		private int requestSeq;
		
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		

		public AreaDialog(Context context, int theme,TextView textView) {
			super(context, theme);
			this.textView=textView;
		}

		@Override
		
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// Tapping outside closes the dialog without changing the label or the area fields.
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView(){
			// Runs on the first show, so the area list uses cityID as it stands then, after
			// setView has applied any stored city.
			quxianArray=BaseDataHelper.quxianArrays(cityID);
			quxiao_layout=(LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			quxiao=(TextView) findViewById(R.id.quxiao);
			back_layout=(LinearLayout) findViewById(R.id.back_layout);
			back=(TextView) findViewById(R.id.back);
			title=(TextView) findViewById(R.id.title);
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			probar=(ProgressBar) findViewById(R.id.probar);
			mAdapter=new AreaAdapter(ESQCUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}
		
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AreaDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Invalidates any pending request and empties the sub-area list, so the next
					// area starts from a fresh list with its own whole-area entry.
					requestSeq++;
					if(shengHuoQuanList!=null && shengHuoQuanList.size()!=0){
						shengHuoQuanList.clear();
					}
					if(sAdapter!=null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city=quxianArray[position].getValue();
					// Passes the area key, used for the request and for the whole-area entry, and
					// the area name used in that entry's label.
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
				
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Entry 0 is the whole-area entry whose foucusid holds the area key, so areaid
					// always becomes the tapped area's key. Row 0 clears focusid; any other row
					// also records its sub-area key and labels "area-name".
					areaid=shengHuoQuanList.get(0).getFoucusid();
					if(position==0){
						textView.setText(city);
						focusid="";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid=shengHuoQuanList.get(position).getFoucusid();
					}
					AreaDialog.this.dismiss();
				}
			});
		}
		private  void getShengHuoQuan(String areaid,String name){
			// The whole-area row is added before the request, so the list can be used even if the
			// request fails. The adapter is created on first use and only notified afterwards.
			final int seq=++requestSeq;
			if(shengHuoQuanList!=null){
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				if(sAdapter==null){
					sAdapter=new ShengHuoQuanAdapter(ESQCUpdateActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				}else{
					sAdapter.notifyDataSetChanged();
				}
			}
			String url=Constant.Urls.roam(areaid);
			AsyncHttpClient client=new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale replies return before touching the list; onFinish still hides the bar
					// for them.
					if(seq!=requestSeq) return;
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json=new JSONObject(content);
							if(json.has("code")){
								if(json.getString("code").equals("200")){
									if(json.has("information")){
										JSONArray jsonArray=json.getJSONArray("information");
										for(int i=0;i<jsonArray.length();i++){
											JSONObject js=jsonArray.getJSONObject(i);
											ShengHuoQuan shq=new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js.getString("foucusid"));
											// Appended after the whole-area row, so row positions
											// 1 and up map to the server's entries in response
											// order.
											shengHuoQuanList.add(shq);
										}
										if(sAdapter==null){
											sAdapter=new ShengHuoQuanAdapter(ESQCUpdateActivity.this, shengHuoQuanList);
											shenghuoquanlistview.setAdapter(sAdapter);
										}else{
											sAdapter.notifyDataSetChanged();
										}
									}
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
	 * Lists area names from the array, reusing recycled rows through their ViewHolder tag.
	 */
	class AreaAdapter extends BaseAdapter {
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			this.mInflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View conertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (conertView == null) {
				vh = new ViewHolder();
				conertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) conertView.findViewById(R.id.fangxingtext);
				conertView.setTag(vh);
			} else {
				vh = (ViewHolder) conertView.getTag();
			}
			vh.text.setText(quxianArray[position].getValue());
			return conertView;
		}

		public class ViewHolder {
			public TextView text;
		}

	}
	
	/**
	 * Holds the dialog's own list instance, so notifyDataSetChanged after the list changes is
	 * enough to refresh it.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;
		
		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list) {
			this.list=list;
			this.mInflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
				// A fresh row is inflated on every call, so the bold paint set for row 0 never
				// carries over to another row through recycling.
				views=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				TextView text=(TextView) views.findViewById(R.id.fangxingtext);
				if(postion==0){
					text.getPaint().setFakeBoldText(true);
				}
				text.setText(list.get(postion).getName().toString());
			return views;
		}
		
	}
	
	
	
	/**
	 * Lists one code group from BaseDataHelper.getQiCheXiaoLei, chosen by ID 1 to 5 with group
	 * keys "500" to "504". A pick shows the value and stores the key in the matching activity
	 * field. Inside this class, the int ID hides the activity's String ID.
	 */
	class JZLBDialog extends Dialog{
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context,int theme,TextView textView,String titleStr,int ID) {
			super(context,theme);
			fxTextView=textView;
			this.titleStr=titleStr;
			this.ID=ID;
			if(ID==1){
				qiCheXiaoLei=BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID==2){
				qiCheXiaoLei=BaseDataHelper.getQiCheXiaoLei("501");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID==3){
				qiCheXiaoLei=BaseDataHelper.getQiCheXiaoLei("502");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID==4){
				qiCheXiaoLei=BaseDataHelper.getQiCheXiaoLei("503");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID==5){
				qiCheXiaoLei=BaseDataHelper.getQiCheXiaoLei("504");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Uses the same layout and list id as PinPaiDialog and YouXiaoQiDialog; the list is
			// built on the first show.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
	 private void findView(){
		 title=(TextView) findViewById(R.id.title);
		 listView=(ListView) findViewById(R.id.fangchanlistview);
		 title.setText(titleStr);
		fangXingAdapter=new FangXingAdapter(ESQCUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					JZLBDialog.this.dismiss();
					// The view shows the value while the activity field receives the key that
					// sendFaBu posts.
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if(ID==1){
						cartype=qiCheXiaoLei[position].getKey().toString();
					}else if(ID==2){
						color=qiCheXiaoLei[position].getKey().toString();
					}else if(ID==3){
						biansuqi=qiCheXiaoLei[position].getKey().toString();
					}else if(ID==4){
						carage=qiCheXiaoLei[position].getKey().toString();
					}else if(ID==5){
						runkm=qiCheXiaoLei[position].getKey().toString();
					}
				}
				
			});
	 }
	}
	
	class FangXingAdapter extends BaseAdapter{
		private QiCheXiaoLeiValues[] values;
		private LayoutInflater mInflater;
		
		
		public FangXingAdapter(Context context,QiCheXiaoLeiValues[] values) {
			this.mInflater=LayoutInflater.from(context);
			this.values=values;
		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh=null;
			// Standard row recycling: a new row is inflated and tagged with its holder only when
			// no view is offered; otherwise the tag returns the text view.
			if(views==null){
				vh=new ViewHolder();
				views=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text=(TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh=(ViewHolder) views.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}
		
		
		public class ViewHolder{
			public TextView text;
		}
	
	}
	
	
	
	
	//品牌dialog
	class PinPaiDialog extends Dialog{
		/**
		 * Brand list loaded from BaseDataHelper.getQiChePinPai when the dialog is constructed; a
		 * pick shows the brand value and stores its key in trademark.
		 */
		private QiChePinPai[] qiCheXiaoLei;
		private ListView listView;
		private PinPaiAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;

		public PinPaiDialog(Context context,int theme,TextView textView,String titleStr) {
			super(context,theme);
			fxTextView=textView;
			this.titleStr=titleStr;
			qiCheXiaoLei=BaseDataHelper.getQiChePinPai();
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
	 private void findView(){
		 title=(TextView) findViewById(R.id.title);
		 listView=(ListView) findViewById(R.id.fangchanlistview);
		 title.setText(titleStr);
		fangXingAdapter=new PinPaiAdapter(ESQCUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					PinPaiDialog.this.dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					trademark=qiCheXiaoLei[position].getKey().toString();
				}
				
			});
	 }
	}
	
	class PinPaiAdapter extends BaseAdapter{
		private QiChePinPai[] values;
		private LayoutInflater mInflater;
		
		
		public PinPaiAdapter(Context context,QiChePinPai[] values) {
			this.mInflater=LayoutInflater.from(context);
			this.values=values;
		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh=null;
			// Same recycling scheme as FangXingAdapter, showing each brand's value.
			if(views==null){
				vh=new ViewHolder();
				views=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text=(TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh=(ViewHolder) views.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}
		
		
		public class ViewHolder{
			public TextView text;
		}
	
	}
	
	
	
	
	
	
	/**
	 * Shows the validity cells passed in. A pick shows the cell name, such as 30天, and stores its
	 * id in validatedate.
	 */
	class YouXiaoQiDialog extends Dialog{
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private int ID;

		public YouXiaoQiDialog(Context context,int theme,TextView textView,List<FangChanTiaoJianCell> cellList,String titleStr,int ID) {
			super(context,theme);
			fxTextView=textView;
			this.titleStr=titleStr;
			this.cellList=cellList;
			this.ID=ID;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
	 private void findView(){
		 title=(TextView) findViewById(R.id.title);
		 listView=(ListView) findViewById(R.id.fangchanlistview);
		 title.setText(titleStr);
		fangXingAdapter=new YouXiaoQiAdapter(ESQCUpdateActivity.this,cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// The id is the bare day count, matching what setView reads back from a stored
					// listing.
					validatedate=cellList.get(position).getId().toString();
				}
				
			});
	 }
	}
	
	class YouXiaoQiAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		
		
		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list) {
			this.fxList=list;
			this.mInflater=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int position) {
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh=null;
			// Same recycling scheme as the other adapters, showing each cell's name.
			if(views==null){
				vh=new ViewHolder();
				views=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text=(TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh=(ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}
		
		
		public class ViewHolder{
			public TextView text;
		}
	
	}
	
	
}
