/*
 * Lets a signed-in user edit an existing rent-wanted listing and post the changes back to the
 * server. onCreate reads the listing id and a JSON string of its current values from the intent.
 * initView builds the option lists and binds the views and dialogs; initClick then wires the
 * listeners and calls setView to prefill the form. Choice fields (district and circle, house type,
 * rent unit, minimum term, validity) are written into activity fields by the inner dialogs, while
 * typed fields are read from their views only when submit is pressed. The submit handler checks
 * the required values in a fixed order, then sendFaBu posts them all, and a reply code of "200"
 * closes the screen.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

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
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 求租信息的填写
 * 
 */
public class QiuZuUpdateActivity extends BasicActivity {
	//返回按钮
	private ImageView btFanhui;
	//标题栏
	private TextView titles;
	//用于显示区域信息得dialog
	private AreaDialog areaDialog;
	/**
	 * Tapping this row opens areaDialog, which writes the chosen district (and optional circle)
	 * name into fanwei_textview and sets the areaid and focusid fields.
	 */
	private RelativeLayout fanwei_layout;
	//标题
	private EditText biaoti_textview;
	//面积
	private EditText mianji_textview;
	//租金
	private EditText zujin_textview;
	//说明
	private TextView shuoming_textview;
	//租金单位
	private RelativeLayout zujindanwei_layout;
	//租期
	private RelativeLayout zuqi_layout;
	/**
	 * Left/right pair that sets isagency to "1" (left) or "0" (right); the selected button gets
	 * the pressed drawable and white text, the other the normal drawable and black text.
	 */
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	private RelativeLayout ditu_layout;
	//发表
	private Button fabu_btn;
	//求租的ID
	private String ID;
	//用于显示地图位置数据的
	private TextView ditu_textview;
	//有效期
	private RelativeLayout youxiaoqi_layout;
	//联系人
	private EditText lianxiren_textview;
	//手机
	private EditText shouji_textview;
	//QQ
	private EditText qq_textview;
	/**
	 * Left/right pair that sets sex to "1" (left) or "2" (right), styled the same way as the
	 * agency pair.
	 */
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	private RelativeLayout fangxing_layout;
	
	/**
	 * Each JZLBDialog writes the id of the picked option into one field chosen by the int code it
	 * is built with: 8 for validatedate, 4 for priceunit, 3 for rentmindays.
	 */
	private JZLBDialog youXiaoQiDialog;
	private JZLBDialog zujindanweiDialog;//租金单位
	private JZLBDialog zuQiDialog;//最短租期
	
	/**
	 * Writes the picked house type's id into housetype and its name into fangxing_textview.
	 */
	private FangXingDialog fxDialog;//房型
	/**
	 * Shared by the circle lookup in getShengHuoQuans and the submit request in sendFaBu; each
	 * request shows it on start and hides it on finish.
	 */
	private ProgressBar probar;
	//房型列表
	private List<FangChanTiaoJianCell> fangXingList;
	//租金单位列表
	private List<FangChanTiaoJianCell> zuJinDanWeiList;
	//求购租期列表
	private List<FangChanTiaoJianCell> zuQiList;
	//有效期列表
	private List<FangChanTiaoJianCell> youXiaoQiList;
	/**
	 * Display-only labels for the dialog choices; the ids that are actually submitted live in the
	 * separate string fields below.
	 */
	private TextView fangxing_textview;
	
	private TextView fanwei_textview;

	private TextView youxiaoqi_textview;

	private TextView zuqi_textview;

	private TextView zujindanwei_textview;

	/**
	 * Parsed once by setView; when it is blank nothing is prefilled and only the agency and sex
	 * defaults apply.
	 */
	private String content;//从详情页面传过来的所有数据,用于复用
	/**
	 * Taken from the application's user in initView; sent as the uid parameter and also used to
	 * build the md5 parameter.
	 */
	private String uid;
	//出租房需要上传的数据的变量
			private String cityID;
			private String areaid;
			private String focusid;
			private String housetype;
			private String map;
			private String title;
			private String buildarea;
			/**
			 * Minimum rent term as a day count string, such as "365" for one year, taken from the
			 * zuQiList option ids.
			 */
			private String rentmindays;
			private String price;
			private String priceunit;
			/**
			 * "1" for an agency, "0" otherwise; initView defaults it to "1".
			 */
			private String isagency;
			private String linkman;
			private String sex;
			private String qq;
			private String mobile;
			private String description;
			/**
			 * Validity as a day count string taken from the youXiaoQiList option ids, such as
			 * "30".
			 */
			private String validatedate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiugou);
		// The listing id is only passed through to the update request as its id parameter; the
		// json extra is the prefill source.
		ID = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("json");
		DebugLog.i("message", "求租更新界面数据--------->>>>"+content);
		initView();
	}
	private void initView() {
		// Requires a logged-in user on the application object at this point, since getUid is
		// called on it directly.
		uid = myApplication.getUser_2().getUid();
		// Starts as an empty list so fxDialog always receives a list; getFangXingList replaces it
		// only when a matching group exists.
		fangXingList = new ArrayList<FangChanTiaoJianCell>();
		// The four lists must be built before the dialogs below are constructed, because each
		// dialog keeps the list reference it is given and builds its adapter from it when first
		// shown.
		getFangXingList();
		getZuJinDanWeiList();
		getZuQiList();
		getYouXiaoQiList();
		
		
		
		probar = (ProgressBar) findViewById(R.id.probar);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		titles = (TextView) findViewById(R.id.title);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog only inflates its layout and loads the district array on its first show, so
		// nothing here depends on cityID yet.
		areaDialog = new AreaDialog(this, R.style.logindialog,fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		mianji_textview = (EditText) findViewById(R.id.mianji_textview);
		zujin_textview = (EditText) findViewById(R.id.zujin_textview);
		shuoming_textview = (TextView) findViewById(R.id.shuoming_textview);
		zujindanwei_layout = (RelativeLayout) findViewById(R.id.zujindanwei_layout);
		zuqi_layout = (RelativeLayout) findViewById(R.id.zuqi_layout);
		zuqi_textview = (TextView) findViewById(R.id.zuqi_textview);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		zujindanwei_textview = (TextView) findViewById(R.id.zujindanwei_textview);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		// The trailing int picks which field the dialog fills: 4 rent unit, 3 minimum term, 8
		// validity.
		zujindanweiDialog = new JZLBDialog(this, R.style.logindialog,zujindanwei_textview,zuJinDanWeiList,"租金单位",4);
		zuQiDialog = new JZLBDialog(this, R.style.logindialog,zuqi_textview,zuQiList,"最短租期",3);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",8);
		
		fangxing_textview = (TextView) findViewById(R.id.fangxing_textview);
		fangxing_layout = (RelativeLayout) findViewById(R.id.fangxing_layout);
		fxDialog = new FangXingDialog(this, R.style.logindialog,fangxing_textview,fangXingList,"房型");
		titles.setText("信息发布");
		
		
		//默认是中介
		isagency = "1";
		//默认性别是先生
		sex = "1";
		//给EditText 以及 TextView 控件设置hint
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(zujin_textview);
		
		// initClick ends with setView, so prefill happens only after every view is bound and every
		// listener is attached.
		initClick();
	}
	private void initClick() {
		//返回点击事件
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//范围
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's onCreate runs on this first show and reads cityID then, which
				// setView has already filled from the intent JSON.
				areaDialog.show();
			}
		});
		//户型
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fxDialog.show();
			}
		});
		//租金单位
		zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zujindanweiDialog.show();
			}
		});
		//最短租期
		zuqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zuQiDialog.show();
			}
		});
		//有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		//中介
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes only the field and button styling; the value is sent when submit passes
				// validation.
				isagency = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				
			}
		});
		//非中介
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isagency = "0";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				
			}
		});
		//先生
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		//女士
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		//地图
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiuZuUpdateActivity.this,DiTuActivity.class);
				// Request code 100 is the one onActivityResult matches to put the returned
				// location into ditu_textview.
				startActivityForResult(intent, 100);
			}
		});
		//发表按钮
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//区域
				if (!StringUtils.isBlank(areaid)) {
					//房型
					if (!StringUtils.isBlank(housetype)) {
						//标题
						title = biaoti_textview.getText().toString();
						if (!StringUtils.isBlank(title)) {
							//地图位置
							map = ditu_textview.getText().toString();
							// The map field is refreshed from the label here, so a location
							// returned by the map screen reaches the request only through this
							// copy.
							if (!StringUtils.isBlank(map)) {
								
								if (!StringUtils.isBlank(rentmindays)) {
									//租金
									price = zujin_textview.getText().toString();
									if (!StringUtils.isBlank(price)) {
										
										if (!StringUtils.isBlank(priceunit)) {
											//面积
											buildarea = mianji_textview.getText().toString();
											if (!StringUtils.isBlank(buildarea)) {
												
												if (!StringUtils.isBlank(validatedate)) {
													//联系人
													linkman = lianxiren_textview.getText().toString();
													if (!StringUtils.isBlank(linkman)) {
														//手机号码
														mobile = shouji_textview.getText().toString();
														if (!StringUtils.isBlank(mobile)) {
															//QQ号
															qq = qq_textview.getText().toString();
															if (!StringUtils.isBlank(qq)) {
																// 描述特征
																
																description = shuoming_textview.getText().toString();
																
																// Reached only when all twelve checks pass; every
																// field sendFaBu reads has been set by this point.
																sendFaBu();
															}else{
																Toast.makeText(QiuZuUpdateActivity.this, "请填写QQ!", Toast.LENGTH_SHORT).show();
															}
														}else{
															Toast.makeText(QiuZuUpdateActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
														}
													}else{
														Toast.makeText(QiuZuUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
													}
												}else{
													Toast.makeText(QiuZuUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
												}
											}else{
												Toast.makeText(QiuZuUpdateActivity.this, "请填写面积!", Toast.LENGTH_SHORT).show();
											}
										}else{
											Toast.makeText(QiuZuUpdateActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(QiuZuUpdateActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(QiuZuUpdateActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();
								}
								
							}else{
								Toast.makeText(QiuZuUpdateActivity.this, "请选择地图坐标!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(QiuZuUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(QiuZuUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(QiuZuUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Called last so the prefilled values overwrite the defaults chosen in initView.
		setView(content);
	}

	/***
	 * 设置对应的数据
	 * @param content2
	 */
	private void setView(String content2) {
		// Each key is copied only when present, so a key missing from the JSON leaves that field
		// null (or at its default) and the submit check for it will fail until the user picks a
		// value.
		if (!StringUtils.isBlank(content2)) {
			try {
				JSONObject json = new JSONObject(content2);
				if (json.has("cityid")) {
					cityID = json.getString("cityid");
				}
				if (json.has("areaid")) {
					areaid = json.getString("areaid");
				}
				if (json.has("focusid")) {
					focusid = json.getString("focusid");
				}
				if (json.has("housetype")) {//户型
					housetype = json.getString("housetype");
					// House type and rent unit ids are shown by name via getPriceUnit using group
					// ids "100" and "109"; for example hireunit "2" displays the name of cell "2"
					// in group "109", or an empty label when no cell matches.
					fangxing_textview.setText(getPriceUnit(json.getString("housetype"),"100"));
				}
				if (json.has("map")) {//地图坐标
					map = json.getString("map");
					ditu_textview.setText(json.getString("map"));
				}
				if (json.has("title")) {
					title = json.getString("title");
					biaoti_textview.setText(json.getString("title"));
				}
				if (json.has("price")) {//租金
					price = json.getString("price");
					zujin_textview.setText(json.getString("price"));
				}
				// The JSON key area fills buildarea and hireunit fills priceunit, the same key
				// names sendFaBu uses when uploading them.
				if (json.has("area")) {//面积
					buildarea = json.getString("area");
					mianji_textview.setText(json.getString("area"));
				}
				if (json.has("hireunit")) {//出租单位
					priceunit = json.getString("hireunit");
					zujindanwei_textview.setText(getPriceUnit(json.getString("hireunit"),"109"));
				}
				
				if (json.has("rentmindays")) {//出租期限
					rentmindays = json.getString("rentmindays");
					// Minimum term and validity are shown as the raw day count plus 天, so "30"
					// displays as "30天" rather than the option name 一月.
					zuqi_textview.setText(json.getString("rentmindays") + "天");
				}
				
				if (json.has("validatedate")) {//有效期
					validatedate = json.getString("validatedate");
					youxiaoqi_textview.setText(json.getString("validatedate") +"天");
				}
				
				if (json.has("description")) {//说明
					description = json.getString("description");
					shuoming_textview.setText(json.getString("description"));
				}
				
				if (json.has("linkman")) {//联系人
					linkman = json.getString("linkman");
					lianxiren_textview.setText(json.getString("linkman"));
				}
		        if (json.has("sex")) {//性别
		        	// Any sex value other than "1" selects the right button and sets sex to "2".
		        	if (json.getString("sex").equals("1")) {
		        		sex = "1";
		        		xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
		        		xingbie_left_btn.setTextColor(Color.WHITE);
		        		xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
		        		xingbie_right_btn.setTextColor(Color.BLACK);
					}else{
						sex = "2";
						xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
		        		xingbie_left_btn.setTextColor(Color.BLACK);
		        		xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
		        		xingbie_right_btn.setTextColor(Color.WHITE);
					}
				}
		        if (json.has("mobile")) {
		        	mobile = json.getString("mobile");
		        	shouji_textview.setText(json.getString("mobile"));
		        }
		        if (json.has("qq")) {
		        	qq = json.getString("qq");
		        	qq_textview.setText(json.getString("qq"));
				}
		        if (json.has("isagency")) {
		        	
		        	// Only the exact string "True" counts as an agency; any other value selects
		        	// the right button and sets isagency to "0".
		        	if (json.getString("isagency").equals("True")) {//中介
		        		isagency = "1";
		        		zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
		        		zhongjie_left_btn.setTextColor(Color.WHITE);
		        		zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
		        		zhongjie_right_btn.setTextColor(Color.BLACK);
		        		
					}else{//非中介
						isagency = "0";
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
		        		zhongjie_left_btn.setTextColor(Color.BLACK);
		        		zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
		        		zhongjie_right_btn.setTextColor(Color.WHITE);
					}
		        	
				}
		        //再次得到区域信息
		        getArea(cityID,areaid,focusid);
				
			} catch (JSONException e) {
				// A malformed string stops the prefill at the failing key; fields already set keep
				// their values, and getArea is skipped.
				e.printStackTrace();
			}
		}
	}
	/***
	 * 再次得到对应区域的数据
	 * @param cityID
	 * @param areaID
	 * @param foucusid
	 */
	private void getArea(String cityID,String areaID,String foucusid){
		
		// Needs both a city and a district; otherwise the district label is left empty.
		if (!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)) {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			// Linear scan for the district whose key equals areaID; area stays "" when none
			// matches.
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			// A circle name is only available from the server, so with a focus id the label is
			// filled asynchronously; without one the district name alone is shown right away.
			if (!StringUtils.isBlank(foucusid)) {
				getShengHuoQuans(areaID,foucusid,area);
			}else{
				fanwei_textview.setText(area);
				
			}
		}
	}
	/***
	 * 根据区域id获取对应的生活圈的数据
	 * 
	 * @param areaid
	 * @param foucusid
	 * @param area
	 */
	private void getShengHuoQuans(final String areaid,final String foucusid,final String area) {
		if (!StringUtils.isBlank(areaid) && !StringUtils.isBlank(foucusid)) {
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			// Fetches the district's circle list and looks for the entry whose foucusid matches;
			// the label becomes "district-circle". If the code isn't "200" or nothing matches, the
			// label keeps whatever it had.
			asyncHttpClient.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!TextUtils.isEmpty(content)) {
						// Hidden here for a non-empty body; onFinish hides it again for every
						// outcome, including an empty body.
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										if (foucusid.equals(js.getString("foucusid"))) {
											fanwei_textview.setText(area + "-" +js.getString("name"));
											break;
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
				protected void handleFailureMessage(Throwable e, String responseBody) {
					super.handleFailureMessage(e, responseBody);
					// A failed request leaves the district label as it was.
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
	/***
	 * 发表
	 */
	private void sendFaBu() {
		// Every update goes to this fixed endpoint as a form POST.
		String url = "http://api.classifieds.example/ClassInfo/house/HouseSeekHireUpdate.aspx";
		RequestParams params = new RequestParams();
		// Fields are sent as collected by the submit handler; priceunit goes out under hireunit
		// and buildarea under area, matching the keys setView reads.
		params.put("uid", uid);
		params.put("id", ID);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		params.put("housetype", housetype);
		params.put("title", title);
		params.put("map", map);
		params.put("rentmindays", rentmindays);
		params.put("price", price);
		params.put("hireunit", priceunit);
		params.put("area", buildarea);
		params.put("isagency", isagency);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		if (!StringUtils.isBlank(description)) {
			params.put("description", description);
		}
		// Derived from uid through Md5Utils, so it changes whenever uid does.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		
		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		AsyncHttpClient cleint = new AsyncHttpClient();
		cleint.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shown only when hidden; onFinish hides it only when visible, so the two
				// callbacks always pair up.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only code "200" counts as success: a toast and the screen closes. A
							// missing or other code, bad JSON, an empty body or a transport
							// failure all show 更新失败 and keep the form open for another try.
							if (json.getString("code").equals("200")) {
								Toast.makeText(QiuZuUpdateActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
								finish();
							}else{
								Toast.makeText(QiuZuUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(QiuZuUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QiuZuUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(QiuZuUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(QiuZuUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	/***
	 * 根据对应的数据数据得到房型的内容
	 */
	private void getFangXingList() {
		// Takes the cell list of the application's condition group with id "100" by reference and
		// stops at the first match; with no match fangXingList keeps the empty list from initView.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			//如果相等则说 明是户型的数据
			if (myApplication.getFangChanList().get(i).getId().equals("100")) {
				fangXingList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	/***
	 * 租金单位
	 */
	private void getZuJinDanWeiList() {
		// Same lookup for group "109"; zuJinDanWeiList is only assigned when a group with that id
		// exists.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			//如果相等则说明是租金单位的数据
			if (myApplication.getFangChanList().get(i).getId().equals("109")) {
				zuJinDanWeiList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	/***
	 * 最短租期
	 */
	private void getZuQiList() {
		// Fixed options in display order; each id is a day count, e.g. 半年 has id "183", which
		// becomes rentmindays when picked.
		zuQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("一年");
		cell.setId("365");
		
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("半年");
		cell1.setId("183");
		
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("一季");
		cell2.setId("90");
		
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("一月");
		cell3.setId("30");
		
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("一天");
		cell4.setId("1");
		
		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");
		
		FangChanTiaoJianCell cell6 = new FangChanTiaoJianCell();
		cell6.setName("5天");
		cell6.setId("5");
		
		FangChanTiaoJianCell cell7 = new FangChanTiaoJianCell();
		cell7.setName("10天");
		cell7.setId("10");
		
		FangChanTiaoJianCell cell8 = new FangChanTiaoJianCell();
		cell8.setName("15天");
		cell8.setId("15");
		
		FangChanTiaoJianCell cell9 = new FangChanTiaoJianCell();
		cell9.setName("20天");
		cell9.setId("20");
		
		FangChanTiaoJianCell cell10 = new FangChanTiaoJianCell();
		cell10.setName("25天");
		cell10.setId("25");
		
		zuQiList.add(cell);
		zuQiList.add(cell1);
		zuQiList.add(cell2);
		zuQiList.add(cell3);
		zuQiList.add(cell4);
		zuQiList.add(cell5);
		zuQiList.add(cell6);
		zuQiList.add(cell7);
		zuQiList.add(cell8);
		zuQiList.add(cell9);
		zuQiList.add(cell10);
	}
	/***
	 * 有效期
	 */
	private void getYouXiaoQiList() {
		// Fixed validity options shown in this order (30, 60, 15, 7, 3 days); each id is the day
		// count that becomes validatedate.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("30天");
		cell.setId("30");
		
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("60天");
		cell1.setId("60");
		
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("15天");
		cell2.setId("15");
		
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("7天");
		cell3.setId("7");
		
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("3天");
		cell4.setId("3");
	
		youXiaoQiList.add(cell);
		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
	}
	
	
	/***
	 * 区域对应的dialog
	 *
	 */
	class AreaDialog extends Dialog {
		/***
		 * 取消标签
		 */
		private LinearLayout quxiao_layout;
		/***
		 * 返回标签
		 */
		private LinearLayout back_layout;
		/***
		 * 取消
		 */
		private TextView quxiao;
		/***
		 * 返回
		 */
		private TextView back;
		/***
		 * 标签
		 */
		private TextView title;
		/***
		 * 所有的区域划分数据
		 */
		private QuxianValue[] quxianArray;
		/***
		 * 进度条
		 */
		private ProgressBar probar;
		/**
		 * First level: lists the districts of the current city.
		 */
		private ListView quyulistview;
		/**
		 * Second level: lists the circles of the tapped district, with the whole-district entry at
		 * row 0.
		 */
		private ListView shenghuoquanlistview;
		/***
		 * 二级布局,用于显示生活圈的信息
		 */
		private RelativeLayout secondView;
		
		/**
		 * Label that receives the final choice, passed in by the activity.
		 */
		private TextView textView;
		/***
		 * 区域的名字
		 */
		private String city;
		/***
		 * 区域的id
		 */
		private String cityKey;
		/***
		 * 生活圈对应的adapter
		 */
		private ShengHuoQuanAdapter sAdapter;
		/***
		 * 设计存放数据的list集合
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Bumped by each circle request and by the back button; a reply whose captured number no
		 * longer equals it is dropped, so a late reply can't fill the list after the user moved
		 * on.
		 */
		private int requestSeq;
		private AreaAdapter mAdapter;
		
		public AreaDialog(Context context, int theme,TextView text) {
			super(context, theme);
			textView = text;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// Touching outside closes the dialog without changing areaid or focusid.
			setCanceledOnTouchOutside(true);
			
			findView();
		}
		private void findView(){
			// Loaded once on first show from the cityID that setView set; later shows reuse the
			// same array.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			// The adapter shares shengHuoQuanList, so every change to that list must be followed
			// by notifyDataSetChanged.
			sAdapter = new ShengHuoQuanAdapter(QiuZuUpdateActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(QiuZuUpdateActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			//设置相对应的初始值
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
					// Returns to the district level. Bumping requestSeq discards any pending
					// reply, and the list is emptied so the next district starts with only its own
					// 全 row. Example: tap district (seq 1), back (2), tap another (3); the late
					// reply for 1 is ignored.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList != null && shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int postion,
						long id) {
					// Switches to the circle level; city and cityKey are kept for the circle click
					// handler.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[postion].getValue();
					cityKey = quxianArray[postion].getKey();
					getShengHuoQuan(quxianArray[postion].getKey(),quxianArray[postion].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int postion,
						long id) {
					// Row 0 is the 全 row added locally in getShengHuoQuan, meaning the whole
					// district: the label shows only the district and focusid is cleared. Other
					// rows show "district-circle" and set their focusid. areaid changes only here,
					// so dismissing without a pick keeps the old district.
					if (postion == 0) {
						textView.setText(city);
						focusid = "";
					}else{
						textView.setText(city + "-"+shengHuoQuanList.get(postion).getName());
						focusid = shengHuoQuanList.get(postion).getFoucusid();
					}
					areaid = cityKey;
					dismiss();
				}
			});
		}
		/**
		 * 点击进入的地区信息
		 * 
		 * @param id
		 * @param name
		 */
		private void getShengHuoQuan(final String id,String name) {
			// The pre-increment gives this request its own number, and the 全 row is added before
			// the fetch so row 0 exists even when the request fails.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(id);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.get(Constant.Urls.roam(id), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply is dropped before touching the list; onFinish still hides the
					// progress bar.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									// Server circles are appended after the local row 0, in the
									// order they arrive.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									sAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e, String responseBody) {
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

	/***
	 *  区域对应的adapter
	 *
	 */
	class AreaAdapter extends BaseAdapter {
		/**
		 * Holds the same array as AreaDialog, so row positions map directly to quxianArray
		 * indices.
		 */
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context,QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int postion) {
			return quxianArray[postion];
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh = null;
			// Rows are recycled: a fresh row is inflated only when no old view is passed, and its
			// TextView is cached in the tag.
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

	/***
	 * 房型类似的dialog
	 *
	 */
	class FangXingDialog extends Dialog {
		private ListView listView;
		private TextView fxTextView;
		private TextView title;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;
		/**
		 * Holds the label and list it is given; the list is read only when the dialog is first
		 * shown.
		 */
		public FangXingDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			fxTextView = text;
			this.titleStr = title;
			cellList = list;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZuUpdateActivity.this,cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int postion, long id) {
					// Always writes housetype, so this dialog is only suitable for the house-type
					// picker.
					dismiss();
					fxTextView.setText(cellList.get(postion).getName().toString());
					housetype = cellList.get(postion).getId().toString();
					DebugLog.i("message", "房型-------->>>"+housetype);
				}
			});
		}
	}
	/***
	 * 房型，朝向等对应的adapter
	 *
	 */
	class FangXingAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		/**
		 * Shared by FangXingDialog and JZLBDialog; it keeps the list reference, so both see the
		 * list as it is when their adapter is built.
		 */
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list){
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int postion) {
			return fxList.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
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
	/***
	 * 最短租期、租金单位、有效期等选项的dialog
	 *
	 */
	class JZLBDialog extends Dialog {
		private ListView listView;
		private TextView fxTextView;
		private TextView title;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;
		/**
		 * Field code: 3 rentmindays, 4 priceunit, 8 validatedate.
		 */
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			this.titleStr = title;
			cellList = list;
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
			fangXingAdapter = new FangXingAdapter(QiuZuUpdateActivity.this,cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int postion, long id) {
					dismiss();
					fxTextView.setText(cellList.get(postion).getName().toString());
					// Any code other than 3, 4 or 8 updates only the label.
					if (ID == 3) {
						rentmindays = cellList.get(postion).getId().toString();
					}else if(ID == 4){
						priceunit = cellList.get(postion).getId().toString();
					}else if(ID == 8){
						validatedate = cellList.get(postion).getId().toString();
					}
					
				}
			});
		}
	}
	/***
	 * 生活圈对应的adapter
	 *
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int postion) {
			return list.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing views, so the bold text set for
			// row 0 can never carry over to a recycled row at another position.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 100 from the map row is handled; the location extra
		// is shown and later read back as map on submit.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;

			default:
				break;
			}
		}
	}
	/***
	 * 根据id获取相对应的内容
	 * @param id
	 * @param cellID
	 * @return
	 */
	private String getPriceUnit(String id,String cellID){
		// Returns null when either argument is blank, "" when no cell matches, otherwise the
		// cell's name; e.g. ("3", "100") gives the name of cell "3" in the house-type group. The
		// break leaves only the inner loop, so the outer loop still scans the remaining groups.
		String str = null;
		if (!StringUtils.isBlank(id) && !StringUtils.isBlank(cellID)) {
			str = "";
			//根据id判断对应的是什么数据
			for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
				if (myApplication.getFangChanList().get(i).getId().equals(cellID)) {
					for (int j = 0; j < myApplication.getFangChanList().get(i).getCell().size(); j++) {
						if (myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)) {
							str = myApplication.getFangChanList().get(i).getCell().get(j).getName();
							break;
						}
					}
				}
			}
		}
		return str;
	}
}
