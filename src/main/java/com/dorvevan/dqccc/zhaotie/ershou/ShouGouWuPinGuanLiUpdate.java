/*
 * Edit form for an existing recycling listing. The intent carries the item id and a JSON snapshot
 * of its current values, and jieXiJson uses that snapshot to fill the views and the request
 * fields. The inner picker dialogs, the segmented buttons and the toggle write the user's choices
 * into those same string fields. The map screen returns coordinates through onActivityResult.
 * clickQueRen validates the form, then sendFaBu posts every field and closes with RESULT_OK when
 * the reply code is "200".
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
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

/**
 * Most form values live twice: a string field holds the code the request sends (for example
 * serveritem "721003"), and a view shows the matching label. Each picker or button handler updates
 * both together, and sendFaBu reads only the fields.
 */
public class ShouGouWuPinGuanLiUpdate extends BasicActivity {
	/**
	 * Id of the listing being edited, taken from the "itemID" extra and sent back as the "id"
	 * parameter.
	 */
	private String ID;
	// 返回按钮
	private ImageView btFanhui;
	// 发布按钮
	private Button fabu_btn;
	// 范围
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	// 标题
	private EditText biaoti_textview;
	// 分类
	private RelativeLayout fenlei_layout;
	private TextView fenlei_textview;
	// 费用
	private RelativeLayout feiyong_layout;
	private TextView feiyong_textview;
	// 地图
	private RelativeLayout ditu_layout;
	private TextView ditu_textview;
	// 电梯
	private TextView dianti_textview;
	private ToggleButton dianti_togbutton;
	// 中介
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	// 有效期
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	// 说明
	private EditText shuoming_textview;
	// 联系人
	private EditText lianxiren_textview;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	private EditText shouji_textview;
	private EditText qq_textview;
	// 进度条
	private ProgressBar probar;

	/**
	 * JSON text of the listing's current values, from the "content" extra; jieXiJson parses it
	 * once to prefill the form.
	 */
	private String cont;

	// 用户信息
	private String uid;
	// 区域信息
	private String cityID;
	/**
	 * areaid and focusid come from the prefill JSON or from AreaDialog. areaid must be non-blank
	 * to submit; focusid is optional, and "" means the whole district was chosen.
	 */
	private String areaid;
	private String focusid;
	private String title;
	private String serveritem;// 分类
	private String chargetype;// 费用
	private String map;// 地图
	private String isdtodserver;// 电梯
	private String publisher;// 中介
	private String validatedate;// 有效期
	private String content;// 说明
	/**
	 * Copied from the "direction" extra into the request unchanged; no view shows or edits it.
	 */
	private String direction;
	private String linkman;// 联系人
	private String sex;// 性别
	private String mobile;// 手机号
	private String qq;

	private String tableTypeValue;

	// 建造列表
	private JZLBDialog feiYongDialog;
	/**
	 * Option lists for the three JZLBDialog pickers. Each cell's id is the code stored in the
	 * matching field, and its name is the label shown.
	 */
	private List<FangChanTiaoJianCell> feiYongLeiXingList;
	private JZLBDialog fuWuDialog;
	private List<FangChanTiaoJianCell> fuWuLeiXingList;
	private JZLBDialog youXiaoQiDialog;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	// 区域dialog
	private AreaDialog areaDialog;

	/**
	 * The extras are read before initView because initView ends by parsing cont.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feipinupdate);
		direction = getIntent().getStringExtra("direction");
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		cont = getIntent().getStringExtra("content");
		ID=getIntent().getStringExtra("itemID");
		initView();
	}

	/**
	 * Order matters here. The three option lists must be built before the JZLBDialogs are
	 * constructed with them, or each dialog would hold null. Every view must be found before
	 * jieXiJson writes into it. cityID is set first from DqcccApplication.ManyouInfo when its
	 * isManyouShow flag is on, otherwise from the device location, and jieXiJson may then replace
	 * it with the listing's own "cityid".
	 */
	private void initView() {
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		getFuWuXiangMu();
		getFeiYongLeiXing();
		getYouXiaoQiList();
		probar = (ProgressBar) findViewById(R.id.probar);
		// uid comes from the logged-in user and is used twice on submit: as a plain parameter and
		// as the input of the md5 parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The dialog receives fanwei_textview so it can write the chosen district label straight
		// into it.
		areaDialog = new AreaDialog(ShouGouWuPinGuanLiUpdate.this,
				R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		fenlei_layout = (RelativeLayout) findViewById(R.id.fenlei_layout);
		fenlei_textview = (TextView) findViewById(R.id.fenlei_textview);
		fuWuDialog = new JZLBDialog(ShouGouWuPinGuanLiUpdate.this,
				R.style.logindialog, fuWuLeiXingList, "服务类型", 1);
		feiyong_layout = (RelativeLayout) findViewById(R.id.feiyong_layout);
		feiyong_textview = (TextView) findViewById(R.id.feiyong_textview);
		feiYongDialog = new JZLBDialog(ShouGouWuPinGuanLiUpdate.this,
				R.style.logindialog, feiYongLeiXingList, "费用类型", 2);
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);
		dianti_textview = (TextView) findViewById(R.id.dianti_textview);
		dianti_togbutton = (ToggleButton) findViewById(R.id.dianti_togbutton);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(ShouGouWuPinGuanLiUpdate.this,
				R.style.logindialog, youXiaoQiList, "有效期", 3);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		// hint
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		
		// Prefill runs before initClick, so the toggle's change listener is not yet attached when
		// jieXiJson calls setChecked. That is why jieXiJson sets isdtodserver and the yes/no label
		// itself.
		jieXiJson(cont);
		initClick();
	}

	/**
	 * Wires every control. The publisher pair and the sex pair each store "1" for the left button
	 * and "2" for the right, and swap pressed and normal backgrounds so only the tapped one looks
	 * selected.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShouGouWuPinGuanLiUpdate.this.finish();
			}
		});

		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickQueRen();
			}
		});

		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});

		fenlei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fuWuDialog.show();
			}
		});

		feiyong_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				feiYongDialog.show();
			}
		});

		ditu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShouGouWuPinGuanLiUpdate.this,
						ErShouDiTuActivity.class);
				// Request code 101 is matched in onActivityResult, which copies the returned
				// "location" extra into ditu_textview. clickQueRen later reads map from that view,
				// not from the field.
				startActivityForResult(intent, 101);
			}
		});

		// isdtodserver keeps whatever the prefill left (possibly null) until the user flips the
		// toggle. After that it is "1" for checked and "0" for unchecked.
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isdtodserver = "1";
                    dianti_textview.setText("是");
                } else {
                    isdtodserver = "0";
                    dianti_textview.setText("否");
                }
            }
        });

		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				youXiaoQiDialog.show();
			}
		});

		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				publisher = "1";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});

		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				publisher = "2";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = "1";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = "2";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
	}

	/**
	 * Every key is optional; a missing key leaves its field null and its view at the layout
	 * default. A JSONException aborts the rest of the parse, for example on malformed text or a
	 * non-string value. Keys after the failing one are then not applied, and getArea is never
	 * reached, so the area label stays empty.
	 */
	private void jieXiJson(String content) {
		if(StringUtils.isBlank(content)){
			return;
		}
		
		JSONObject json;
		try {
			json = new JSONObject(content);
			
			if (json.has("areaid")) {
				areaid = json.getString("areaid");
			}
			
			if (json.has("cityid")) {
				cityID = json.getString("cityid");
			}
			
			if (json.has("focusid")) {
				focusid = json.getString("focusid");
			}
			
			if (json.has("title")) {
				title= json.getString("title");
				biaoti_textview.setText(title);
			}
			
			if (json.has("serveritem")) {
				// Values arrive as "code_label". For example, "722002_面议" splits into code
				// "722002", stored in the field, and "面议", shown. With no underscore, the whole
				// string serves as both code and label.
				String[] server=(json.getString("serveritem")).split("_");
				serveritem= server[0];
				fenlei_textview.setText(server.length > 1 ? server[1] : server[0]);
			}
			
			if (json.has("chargetype")) {
				String[] charge=(json.getString("chargetype")).split("_");
				chargetype= charge[0];
				feiyong_textview.setText(charge.length > 1 ? charge[1] : charge[0]);
			}
			
			if (json.has("map")) {
				map=json.getString("map");
				ditu_textview.setText(map);
			}
			
			// Only the exact string "True" counts as yes; "true", "1" or anything else sets "0"
			// and unchecks the toggle.
			if (json.has("isdtodserver")) {
				
				if(json.getString("isdtodserver").equals("True")){
					dianti_togbutton.setChecked(true);
					isdtodserver="1";
					dianti_textview.setText("是");
				}else{
					dianti_togbutton.setChecked(false);
					isdtodserver="0";
					dianti_textview.setText("否");
				}
				
			}
			
			// A value other than "1" or "2" is still stored and sent, but neither button is
			// highlighted.
			if (json.has("publisher")) {
				publisher=json.getString("publisher");
				if(publisher.equals("1")){
					zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
					zhongjie_left_btn.setTextColor(Color.WHITE);
					zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
					zhongjie_right_btn.setTextColor(Color.BLACK);
				}else if(publisher.equals("2")){
					zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
					zhongjie_left_btn.setTextColor(Color.BLACK);
					zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
					zhongjie_right_btn.setTextColor(Color.WHITE);
				}
				
			}
			
			// validatedate is a day count matching the ids in youXiaoQiList, so "30" shows as
			// "30天".
			if (json.has("validatedate")) {
				validatedate= json.getString("validatedate");
				youxiaoqi_textview.setText(validatedate+"天");
			}
			
			// The description goes only into the view; clickQueRen reads it from there into
			// content on submit.
			if (json.has("content")) {
				String string=json.getString("content");
				shuoming_textview.setText(string);
			}
			
			if (json.has("linkman")) {
				linkman=json.getString("linkman");
				lianxiren_textview.setText(linkman);
			}
			
			if (json.has("sex")) {
				sex=json.getString("sex");
				if(sex.equals("1")){
					xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
					xingbie_left_btn.setTextColor(Color.WHITE);
					xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
					xingbie_right_btn.setTextColor(Color.BLACK);
				}else if(sex.equals("2")){
					xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
					xingbie_left_btn.setTextColor(Color.BLACK);
					xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
					xingbie_right_btn.setTextColor(Color.WHITE);
				}
			}
			
			if (json.has("mobile")) {
				mobile=json.getString("mobile");
				shouji_textview.setText(mobile);
			}
			
			if (json.has("qq")) {
				qq=json.getString("qq");
				qq_textview.setText(qq);
			}
			
			
			// Runs last so it sees cityID, areaid and focusid exactly as the JSON left them.
			getArea(cityID, areaid, focusid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the stored area codes into the text of fanwei_textview. It finds the district name by
	 * a linear scan of the city's QuxianValue array; if no key matches, area stays "". With a
	 * non-blank focus id, it hands off to getShengHuoQuans, which fills the label asynchronously.
	 * Otherwise the district name is shown at once. If the city or district is blank, the view is
	 * not touched.
	 */
	private void getArea(String cityid,String areaid,String foucusid){
		if(StringUtils.isBlank(cityid) || StringUtils.isBlank(areaid) ){
			return;
		}
		String area="";
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityid);
		for (int i = 0; i < quxianArrays.length; i++) {
			if(areaid.equals(quxianArrays[i].getKey())){
				area=quxianArrays[i].getValue();
				break;
			}
			
		}
		if(!StringUtils.isBlank(foucusid)){
			getShengHuoQuans(areaid, foucusid, area);
			
		}else{
			fanwei_textview.setText(area);
		}
		
		
	}
	
	/**
	 * Fetches the district's circle list and shows "district-circle" for the entry whose foucusid
	 * equals the stored one; for example, area "X" and a matching name "Y" give "X-Y". If no entry
	 * matches, or the code is not "200", the label is left unchanged. area and foucusid are final
	 * because the anonymous handler captures them.
	 */
	private void getShengHuoQuans(String areaid,final String foucusid,final String area) {
		if(StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)){
			return;
		}
		String n = Constant.Urls.roam(areaid);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(n, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>"+ content);

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")&& json.getString("code").equals("200")) {
							if (json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									// The loop stops at the first match, so if ids repeat, the
									// earliest entry's name is used.
									if(foucusid.equals(js.getString("foucusid"))){
										fanwei_textview.setText(area+"-"+js.getString("name"));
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
				probar.setVisibility(View.GONE);
			}

			// onFinish hides the bar in every outcome, including an empty body, where onSuccess
			// skips hiding it.
			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}
	
	
	/**
	 * Checks fields in a fixed order and stops at the first blank one with its own toast, so one
	 * tap shows at most one message. Title, map, content, linkman, mobile and qq are re-read from
	 * their views here, replacing any prefilled values. areaid, serveritem, chargetype and
	 * validatedate come only from the prefill or the pickers. publisher, sex and isdtodserver are
	 * not checked.
	 */
	private void clickQueRen() {
		// area
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 标题
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请填写标题!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 服务类型
		if (StringUtils.isBlank(serveritem)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请选择服务项目!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 费用类型
		if (StringUtils.isBlank(chargetype)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请选择费用类型!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 地图坐标
		map = ditu_textview.getText().toString();
		if (StringUtils.isBlank(map)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请标注地图坐标!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 有效期
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请选择有效期!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 说明
		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请填写详细说明!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 联系人
		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请填写联系人!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 手机号
		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请填写手机号!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// qq
		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "请填写QQ!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();
	}

	/**
	 * Posts the current field values as form parameters. On code "200" it returns RESULT_OK with
	 * the launching intent and closes. Any other code, a missing code, an empty or unparsable
	 * body, or a transport failure shows the same failure toast and leaves the form open for
	 * another attempt.
	 */
	private void sendFaBu() {
		String url="http://mobileapi.classifieds.example/ClassInfo/jiaoyi/WasterRecycleUpdate.aspx";
		RequestParams params = new RequestParams();
		// 用户信息
		params.put("uid", uid);
		// 区域信息
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		params.put("id", ID);
		// focusid is left out of the request when the whole district was chosen, rather than sent
		// as an empty value.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("serveritem", serveritem);
		params.put("chargetype", chargetype);
		params.put("publisher", publisher);
		params.put("content", content);
		params.put("direction", direction);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("isdtodserver", isdtodserver);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("map", map);
		// md5
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// ip
		params.put("ip", OtherWays.getPhoneid(ShouGouWuPinGuanLiUpdate.this));
		DebugLog.i("message", "出租房发表时参数--------->>>"
				+ params.toString());
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The null and visibility checks mean the bar is switched only when it is actually
				// hidden, and onFinish below mirrors this when hiding it.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布成功!",Toast.LENGTH_SHORT).show();
								Intent intent2 = getIntent();
								// The launching intent is handed back unchanged as result data, so
								// the caller learns only that the update succeeded.
								setResult(Activity.RESULT_OK, intent2);
								finish();
							} else {
								Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布失败!",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布失败!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布失败!",Toast.LENGTH_SHORT).show();
					}
				} else {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>null");
					Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布失败!",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ShouGouWuPinGuanLiUpdate.this, "发布失败!",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null
						&& probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Builds the service options in display order. JZLBDialog's click handler indexes this list by
	 * row position, so the order here decides which id a tap stores. The ids run from 721001 to
	 * 721010, the same form the prefill's serveritem code takes.
	 */
	private void getFuWuXiangMu() {
		fuWuLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fanChanTiaoJianCell1 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell1.setName("废铜烂铁");
		fanChanTiaoJianCell1.setId("721001");

		FangChanTiaoJianCell fanChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell2.setName("生活废品等");
		fanChanTiaoJianCell2.setId("721002");
		
		FangChanTiaoJianCell fanChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell3.setName("家电/办公家具/办公设备");
		fanChanTiaoJianCell3.setId("721003");
		
		FangChanTiaoJianCell fanChanTiaoJianCell4 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell4.setName("机械设备");
		fanChanTiaoJianCell4.setId("721004");
		
		FangChanTiaoJianCell fanChanTiaoJianCell5 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell5.setName("电脑/配件");
		fanChanTiaoJianCell5.setId("721005");
		
		FangChanTiaoJianCell fanChanTiaoJianCell6 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell6.setName("衣柜/床/沙发/家具");
		fanChanTiaoJianCell6.setId("721006");
		
		FangChanTiaoJianCell fanChanTiaoJianCell7 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell7.setName("被褥/衣服等");
		fanChanTiaoJianCell7.setId("721007");
		
		FangChanTiaoJianCell fanChanTiaoJianCell8 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell8.setName("报纸/飞翔/杂志/书籍等");
		fanChanTiaoJianCell8.setId("721008");
		
		FangChanTiaoJianCell fanChanTiaoJianCell9 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell9.setName("玩具");
		fanChanTiaoJianCell9.setId("721009");
		
		FangChanTiaoJianCell fanChanTiaoJianCell10 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell10.setName("其他");
		fanChanTiaoJianCell10.setId("721010");
		
		
		fuWuLeiXingList.add(fanChanTiaoJianCell1);
		fuWuLeiXingList.add(fanChanTiaoJianCell2);
		fuWuLeiXingList.add(fanChanTiaoJianCell3);
		fuWuLeiXingList.add(fanChanTiaoJianCell4);
		fuWuLeiXingList.add(fanChanTiaoJianCell5);
		fuWuLeiXingList.add(fanChanTiaoJianCell6);
		fuWuLeiXingList.add(fanChanTiaoJianCell7);
		fuWuLeiXingList.add(fanChanTiaoJianCell8);
		fuWuLeiXingList.add(fanChanTiaoJianCell9);
		fuWuLeiXingList.add(fanChanTiaoJianCell10);
	}

	/**
	 * Fee options; the id stored in chargetype is 722001, 722002 or 722003, depending on the row
	 * tapped.
	 */
	private void getFeiYongLeiXing() {
		feiYongLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fanChanTiaoJianCell1 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell1.setName("收费");
		fanChanTiaoJianCell1.setId("722001");

		FangChanTiaoJianCell fanChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell2.setName("面议");
		fanChanTiaoJianCell2.setId("722002");
		
		FangChanTiaoJianCell fanChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell3.setName("无费用");
		fanChanTiaoJianCell3.setId("722003");
		
		feiYongLeiXingList.add(fanChanTiaoJianCell1);
		feiYongLeiXingList.add(fanChanTiaoJianCell2);
		feiYongLeiXingList.add(fanChanTiaoJianCell3);
	}
	
	/**
	 * Validity options. Each id is the day count sent as validatedate. Rows appear in the order
	 * added (30, 60, 15, 7, 3), not sorted.
	 */
	private void getYouXiaoQiList() {
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fanChanTiaoJianCell1 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell1.setName("30天");
		fanChanTiaoJianCell1.setId("30");
		
		FangChanTiaoJianCell fanChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell2.setName("60天");
		fanChanTiaoJianCell2.setId("60");
		
		FangChanTiaoJianCell fanChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell3.setName("15天");
		fanChanTiaoJianCell3.setId("15");
		
		FangChanTiaoJianCell fanChanTiaoJianCell4 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell4.setName("7天");
		fanChanTiaoJianCell4.setId("7");
		
		FangChanTiaoJianCell fanChanTiaoJianCell5 = new FangChanTiaoJianCell();
		fanChanTiaoJianCell5.setName("3天");
		fanChanTiaoJianCell5.setId("3");
		
		youXiaoQiList.add(fanChanTiaoJianCell1);
		youXiaoQiList.add(fanChanTiaoJianCell2);
		youXiaoQiList.add(fanChanTiaoJianCell3);
		youXiaoQiList.add(fanChanTiaoJianCell4);
		youXiaoQiList.add(fanChanTiaoJianCell5);
	}
	
	
	
	
	// -----------------------以下为内部类
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Rows come from this list by position. getView reuses a recycled row through its
		 * ViewHolder tag, so findViewById runs only once per inflated row.
		 */
		private List<FangChanTiaoJianCell> fxList;

		public FangXingAdapter(Context context,
				List<FangChanTiaoJianCell> list) {
			this.fxList = list;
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
	 * Single-choice picker whose ID (1 service, 2 fee, 3 validity) decides which activity field
	 * and label a tap writes. Inside this class, that ID hides the activity's ID field of the same
	 * name.
	 */
	class JZLBDialog extends Dialog {
		private String titleStr;
		private TextView title;
		private FangXingAdapter fangXingAdapter;
		private ListView listView;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;

		public JZLBDialog(Context context, int theme,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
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

			fangXingAdapter = new FangXingAdapter(
					ShouGouWuPinGuanLiUpdate.this, cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The handler indexes the activity's list for this ID rather than cellList.
					// initView passed that same list in, so the tapped position maps to the cell
					// the row showed.
					if (ID == 1) {
						serveritem = fuWuLeiXingList.get(arg2).getId()
								.toString();
						fenlei_textview.setText(fuWuLeiXingList.get(arg2)
								.getName().toString());
					} else if (ID == 2) {
						chargetype = feiYongLeiXingList.get(arg2).getId().toString();
						feiyong_textview.setText(feiYongLeiXingList.get(arg2).getName().toString());
					} else if (ID == 3) {
						validatedate = youXiaoQiList.get(arg2).getId().toString();
						youxiaoqi_textview.setText(youXiaoQiList.get(arg2).getName().toString());
					}
					// The dialog closes after any tap, so each opening picks one value.
					dismiss();
				}
			});
		}
	}

	/**
	 * Two-step area picker: the city's districts first, then the chosen district's circles fetched
	 * over the network. Row 0 of the circle list is a local "全" plus district-name entry meaning
	 * the whole district. A choice writes the activity's areaid and focusid and the text view
	 * given in the constructor. Dialog.onCreate runs on the first show, so quxianArray uses cityID
	 * after jieXiJson may have replaced it.
	 */
	class AreaDialog extends Dialog {
		private QuxianValue[] quxianArray;
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private String city;
		private String cityKey;// 所选区域ID
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		private ProgressBar probar;
		private AreaAdapter mAdapter;
		private TextView textView;
		/**
		 * Bumped on every circle request and every back press; a reply is applied only if its
		 * captured value still equals this counter.
		 */
		private int requestSeq;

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
			quxianArray = BaseDataHelper.quxianArrays(ShouGouWuPinGuanLiUpdate.this.cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(ShouGouWuPinGuanLiUpdate.this,
					shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(ShouGouWuPinGuanLiUpdate.this, quxianArray);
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
					// Bumping the counter here makes any circle request still in flight be
					// ignored, so its rows cannot appear after the list is cleared.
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
					// city and cityKey remember the tapped district for the circle click handler,
					// which runs later and knows only the circle row.
					city = quxianArray[arg2].getValue();
					cityKey= quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),
							quxianArray[arg2].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// areaid here is the activity's field, since AreaDialog declares none. It
					// receives the district key saved when the district was tapped.
					areaid = cityKey;
					// Row 0 is the whole-district entry, so it shows only the district name and
					// clears focusid. Any other row stores that circle's id and shows
					// "district-circle".
					if (arg2 == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"
								+ shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();
						
					}
					dismiss();
				}
			});
		}

		/**
		 * Adds the whole-district entry at once, so row 0 exists before the network answers, then
		 * appends the fetched circles after it. For example: tap district A (seq 1), press back
		 * (2), tap district B (3). When A's reply arrives, 1 != 3, so it is dropped and the list
		 * holds only B's rows.
		 */
		private void getShengHuoQuan(String areaid, final String name) {
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				// The placeholder's foucusid is the district key, but a tap on row 0 is handled by
				// position and clears focusid, so this id is never stored.
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}

			String n = Constant.Urls.roam(areaid);
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.get(n, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale replies return before touching the list, and onFinish still hides the
					// bar for them.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);

						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json
											.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);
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
	 * Lists district names from the QuxianValue array. Each row position equals the index
	 * AreaDialog's click handler reads from the same array.
	 */
	class AreaAdapter extends BaseAdapter {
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
	 * Backed by the dialog's own shengHuoQuanList, so the dialog updates this list by clearing or
	 * appending to that list and calling notifyDataSetChanged.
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
			// A fresh row is inflated on every call instead of reusing views, so the fake bold set
			// on row 0 never carries over to another row.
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
	 * Only a RESULT_OK reply to request 101 changes the form. A cancelled map screen leaves the
	 * previous coordinates in ditu_textview.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:// 地图
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			default:
				break;
			}
		}
	}
}
