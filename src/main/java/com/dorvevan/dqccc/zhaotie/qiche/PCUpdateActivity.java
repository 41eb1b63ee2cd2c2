/*
 * Edits an existing carpool listing. onCreate reads the record id and a JSON string from the
 * intent, builds the views and the picker dialogs, wires the click listeners, and only then calls
 * setView to fill the form from that JSON. The user changes values through text boxes, two-button
 * toggles, list dialogs and a date picker; the dialogs write the chosen keys straight into this
 * activity's fields. configParams checks every field in a fixed order, and sendFaBu posts them to
 * the server, returning result 10 and closing on success.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class PCUpdateActivity extends BasicActivity {
	private ImageView btFanhui;// 返回键
	private Button fabu_btn;// 发布按钮
	private ProgressBar probar;// 进度条
	/**
	 * Taken from the logged-in user in initView. It is sent as "uid" and is also the input to the
	 * "md5" request parameter.
	 */
	private String uid = null;
	private RelativeLayout fanwei_layout;// 选择范围模块
	private TextView fanwei_textview;// 范围区域的值
	private EditText biaoti_textview;// 标题
	private Button zhongjie_left_btn;// 中介模块左边按钮
	private Button zhongjie_right_btn;// 中介模块右边按钮
	private RelativeLayout pinche_layout;// 拼车模块
	private TextView pinche_textview;// 拼车模块的值
	private RelativeLayout xingbie_layout;// 性别要求模块
	private TextView xingbie_textview;// 性别要求模块的值
	private RelativeLayout zhouqi_layout;// 周期模块
	private TextView zhouqi_textview;// 周期模块的值
	private RelativeLayout chexing_layout;// 车型模块
	private TextView chexing_textview;// 车型的值
	private RelativeLayout qichengriqi_layout;// 起程日期模块
	private TextView qichengriqi_textview;// 起程日期
	private EditText xiaoqu_textview;// 所在小区模块的值
	private EditText qidian_textview;// 起点模块的值
	private EditText zhongdian_textview;// 终点模块的值
	private EditText tujing_textview;// 途径地点模块的值
	private RelativeLayout renshu_layout;// 人数模块
	private TextView renshu_textview;// 人数模块的值
	private EditText feiyong_textview;// 费用模块的值
	private RelativeLayout zujindanwei_layout;// 租金单位模块
	private TextView zujindanwei_textview;// 租金单位的值
	private Button geren_left_btn;// 个人模块左边按钮
	private Button shangjia_right_btn;// 个人模块右边按钮
	private RelativeLayout youxiaoqi_layout;// 有效期模块
	private TextView youxiaoqi_textview;// 有效期的值
	private EditText shuoming_textview;// 详细说明模块的值
	private EditText lianxiren_textview;// 联系人模块的值
	private Button xingbie_left_btn;// 性别模块左边按钮
	private Button xingbie_right_btn;// 性别模块右边按钮
	private EditText shouji_textview;// 手机模块的值
	private EditText qq_textview;// qq模块

	/**
	 * A two-level picker for district and life circle. Picking a circle writes areaid and focusid
	 * into this activity and writes the combined name into fanwei_textview.
	 */
	private AreaDialog areaDialog;// 地区弹出对话框
	private JZLBDialog leiXingDialog;// 拼车类型弹出对话框
	private JZLBDialog xingBieDialog;// 性别要求弹出对话框
	private JZLBDialog zhouQiDialog;// 周期弹出对话框
	private JZLBDialog cheXingDialog;// 车型弹出对话框
	private JZLBDialog renShuDialog;// 人数弹出对话框
	private JZLBDialog danWeiDialog;// 租金单位弹出对话框
	private YouXiaoQiDialog youXiaoQiDialog;// 有效期弹出对话框
	/**
	 * Must be built before YouXiaoQiDialog is constructed, because the dialog keeps this list
	 * reference and its adapter reads from it.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;// 有效期列表

	/**
	 * The fields from here down hold the values posted by sendFaBu. Selector values (carpooltype,
	 * sexrequest, cycle, cartype, personnum, priceunit, validatedate) hold keys set by the dialogs
	 * or by setView. Typed values are re-read from their EditTexts in configParams, so those
	 * fields only matter once validation starts.
	 */
	private String cityID;// 城市ID
	private String areaid;// 区域ID
	private String focusid;// 生活圈ID
	private String publisher;// 发布人类型 1个人2 商家
	private String title;// 标题
	private String carpooltype; // 拼车类型
	private String direction; // 信息类型 1中介、2车找人
	private String sexrequest;// 性别要求
	private String cycle;// 周期
	private String cartype; // 车型
	private String setoutdate;// 起程日期
	private String community;// 所在小区
	private String startstation;// 出发地
	private String endstation;// 目的地
	private String passway;// 途径地
	private String personnum; // 人数
	private String price;// 费用
	private String priceunit;// 费用单位
	private String validatedate; // 有效期
	private String content;// 内容
	private String linkman;// 联系人
	private String sex;// 联系人性别 1男、2女
	private String mobile;// 手机号
	private String qq;// QQ
	/**
	 * Posted as "id", so the server knows which existing record to update.
	 */
	private String itemID;// 信息编号
	/**
	 * The raw JSON string for the listing, parsed once by setView. It is separate from content,
	 * which holds the description text.
	 */
	private String contents;// 内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pcupdate);
		// Both extras are read before initView, because initView ends in initClick, which passes
		// contents to setView.
		itemID = getIntent().getStringExtra("itemID");
		contents = getIntent().getStringExtra("content");
		initView();
	}

	/*** 加载视图 */
	private void initView() {
		// The district list and the request both use this city id. It comes from the roaming
		// location while ManyouInfo.isManyouShow is set, otherwise from the device location.
		// setView may later replace it with the listing's own cityid.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Runs before the YouXiaoQiDialog constructor below, which stores the list this call
		// creates.
		getYouXiaoQiList();// 获取有效期
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		// The user object from myApplication supplies the uid that identifies the editor in the
		// update request.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// Only the dialog object is built here. Its layout, and its district list read from
		// cityID, are created in onCreate on the first show(). So a cityid that setView loads is
		// already in place when the user opens it.
		areaDialog = new AreaDialog(PCUpdateActivity.this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		pinche_layout = (RelativeLayout) findViewById(R.id.pinche_layout);
		pinche_textview = (TextView) findViewById(R.id.pinche_textview);
		// Each JZLBDialog gets the label to update, a title, and an ID from 1 to 6. The same ID
		// chooses both the option list in its constructor and the activity field a pick writes to.
		leiXingDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, pinche_textview, "拼车类型", 1);
		xingbie_layout = (RelativeLayout) findViewById(R.id.xingbie_layout);
		xingbie_textview = (TextView) findViewById(R.id.xingbie_textview);
		xingBieDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, xingbie_textview, "性别要求", 2);
		zhouqi_layout = (RelativeLayout) findViewById(R.id.zhouqi_layout);
		zhouqi_textview = (TextView) findViewById(R.id.zhouqi_textview);
		zhouQiDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, zhouqi_textview, "周期", 3);
		chexing_layout = (RelativeLayout) findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) findViewById(R.id.chexing_textview);
		cheXingDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, chexing_textview, "车型", 4);
		qichengriqi_layout = (RelativeLayout) findViewById(R.id.qichengriqi_layout);
		qichengriqi_textview = (TextView) findViewById(R.id.qichengriqi_textview);
		xiaoqu_textview = (EditText) findViewById(R.id.xiaoqu_textview);
		qidian_textview = (EditText) findViewById(R.id.qidian_textview);
		zhongdian_textview = (EditText) findViewById(R.id.zhongdian_textview);
		tujing_textview = (EditText) findViewById(R.id.tujing_textview);
		renshu_layout = (RelativeLayout) findViewById(R.id.renshu_layout);
		renshu_textview = (TextView) findViewById(R.id.renshu_textview);
		renShuDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, renshu_textview, "拼车人数", 5);
		feiyong_textview = (EditText) findViewById(R.id.feiyong_textview);
		zujindanwei_layout = (RelativeLayout) findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView) findViewById(R.id.zujindanwei_textview);
		danWeiDialog = new JZLBDialog(PCUpdateActivity.this, R.style.logindialog, zujindanwei_textview, "单位", 6);
		geren_left_btn = (Button) findViewById(R.id.geren_left_btn);
		shangjia_right_btn = (Button) findViewById(R.id.shangjia_right_btn);

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(PCUpdateActivity.this, R.style.logindialog, youxiaoqi_textview,
				youXiaoQiList, "有效期", 1);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		// Starting values for the three two-button toggles. A listing whose JSON lacks direction,
		// publisher or sex still posts "1" for each. Nothing here highlights a button; that
		// happens in the click handlers or in setView.
		direction = "1";
		publisher = "1";
		sex = "1";
		// initClick finishes by calling setView, so every view, dialog and listener exists before
		// the form is filled.
		initClick();
	}

	/*** 设置视图 */
	private void setView(String s) {
		if (!StringUtils.isBlank(s)) {
			try {
				JSONObject json = new JSONObject(s);
				// The city, district and circle ids are only stored here. The getArea call at the
				// end turns them into the text of the range label.
				if (json.has("cityid")) {
					cityID = json.getString("cityid");
				}
				if (json.has("areaid")) {
					areaid = json.getString("areaid");
				}
				if (json.has("focusid")) {
					focusid = json.getString("focusid");
				}
				if (json.has("title")) {
					title = json.getString("title");
					if (!StringUtils.isBlank(title)) {
						biaoti_textview.setText(title);
					}
				}
				// 信息类型 1中介、2车找人
				if (json.has("direction")) {
					// "1" highlights the left button and any other non-blank value highlights the
					// right one, the same states the two toggle click handlers set.
					direction = json.getString("direction");
					if (!StringUtils.isBlank(direction)) {
						if (direction.equals("1")) {
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							zhongjie_left_btn.setTextColor(Color.WHITE);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							zhongjie_right_btn.setTextColor(Color.BLACK);
						} else {
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							zhongjie_left_btn.setTextColor(Color.BLACK);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							zhongjie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if (json.has("carpooltype")) {
					String carpooltypes = json.getString("carpooltype");
					if (!StringUtils.isBlank(carpooltypes)) {
						// The part before the underscore is the key sent back by sendFaBu, and the
						// part after it is the text shown. The same split is used for sexrequest,
						// cycle, cartype, personnum and priceunit below.
						String[] arr = carpooltypes.split("_");
						carpooltype = arr[0];
						pinche_textview.setText(arr[1]);
					}
				}
				if (json.has("sexrequest")) {
					String sexs = json.getString("sexrequest");
					if (!StringUtils.isBlank(sexs)) {
						String[] arr = sexs.split("_");
						sexrequest = arr[0];
						xingbie_textview.setText(arr[1]);
					}
				}
				if (json.has("cycle")) {
					String cycles = json.getString("cycle");
					if (!StringUtils.isBlank(cycles)) {
						String[] arr = cycles.split("_");
						cycle = arr[0];
						zhouqi_textview.setText(arr[1]);
					}
				}
				if (json.has("cartype")) {
					String cartypes = json.getString("cartype");
					if (!StringUtils.isBlank(cartypes)) {
						String[] arr = cartypes.split("_");
						cartype = arr[0];
						chexing_textview.setText(arr[1]);
					}
				}
				// Unlike the other fields, the date is written to its label even when blank.
				// configParams later reads the date from this label, not from the field.
				if (json.has("setoutdate")) {
					setoutdate = json.getString("setoutdate");
					qichengriqi_textview.setText(setoutdate);
				}
				if (json.has("community")) {
					community = json.getString("community");
					if (!StringUtils.isBlank(community)) {
						xiaoqu_textview.setText(community);
					}
				}
				if (json.has("startstation")) {
					startstation = json.getString("startstation");
					if (!StringUtils.isBlank(startstation)) {
						qidian_textview.setText(startstation);
					}
				}
				if (json.has("endstation")) {
					endstation = json.getString("endstation");
					if (!StringUtils.isBlank(endstation)) {
						zhongdian_textview.setText(endstation);
					}
				}
				if (json.has("passway")) {
					passway = json.getString("passway");
					if (!StringUtils.isBlank(passway)) {
						tujing_textview.setText(passway);
					}
				}
				if (json.has("personnum")) {
					String personnums = json.getString("personnum");
					if (!StringUtils.isBlank(personnums)) {
						String[] arr = personnums.split("_");
						personnum = arr[0];
						renshu_textview.setText(arr[1]);
					}
				}
				if (json.has("price")) {
					price = json.getString("price");
					if (!StringUtils.isBlank(price)) {
						feiyong_textview.setText(price);
					}
				}
				if (json.has("priceunit")) {
					String priceunits = json.getString("priceunit");
					if (!StringUtils.isBlank(priceunits)) {
						String[] arr = priceunits.split("_");
						priceunit = arr[0];
						zujindanwei_textview.setText(arr[1]);
					}
				}
				if (json.has("publisher")) {
					// Sets the personal/merchant toggle the same way as direction: "1" selects the
					// left button, any other non-blank value the right.
					publisher = json.getString("publisher");
					if (!StringUtils.isBlank(publisher)) {
						if (publisher.equals("1")) {
							geren_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							geren_left_btn.setTextColor(Color.WHITE);
							shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							shangjia_right_btn.setTextColor(Color.BLACK);
						} else {
							geren_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							geren_left_btn.setTextColor(Color.BLACK);
							shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							shangjia_right_btn.setTextColor(Color.WHITE);
						}
					}
				}

				if (json.has("content")) {
					content = json.getString("content");
					if (!StringUtils.isBlank(content)) {
						shuoming_textview.setText(content);
					}
				}
				if (json.has("linkman")) {
					linkman = json.getString("linkman");
					if (!StringUtils.isBlank(linkman)) {
						lianxiren_textview.setText(linkman);
					}
				}
				if (json.has("sex")) {
					// Sets the contact-gender toggle: "1" highlights the left button, any other
					// non-blank value the right.
					sex = json.getString("sex");
					if (!StringUtils.isBlank(sex)) {
						if (sex.equals("1")) {
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							xingbie_left_btn.setTextColor(Color.WHITE);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							xingbie_right_btn.setTextColor(Color.BLACK);
						} else {
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							xingbie_left_btn.setTextColor(Color.BLACK);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							xingbie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if (json.has("mobile")) {
					mobile = json.getString("mobile");
					if (!StringUtils.isBlank(mobile)) {
						shouji_textview.setText(mobile);
					}
				}
				if (json.has("qq")) {
					qq = json.getString("qq");
					if (!StringUtils.isBlank(qq)) {
						qq_textview.setText(qq);
					}
				}
				// Called after every key is read, so the cityid, areaid and focusid from this JSON
				// are all set before the range label is resolved.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				// A parse error stops at the failing key. Values read before it stay set, and
				// getArea is skipped, so the range label stays empty.
				e.printStackTrace();
			}

		}
	}

	/*** @Description：获取地区(区域和生活圈) */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID))
			return;
		String area = "";
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
		for (int i = 0; i < quxianArrays.length; i++) {
			if (areaID.equals(quxianArrays[i].getKey())) {
				area = quxianArrays[i].getValue();
				break;
			}
		}
		if (StringUtils.isBlank(foucusid)) {

			fanwei_textview.setText(area);
		} else {
			getShengHuoQuans(areaID, foucusid, area);
		}
	}

	/*** @Description：获取生活圈 */
	private void getShengHuoQuans(String areaid, final String foucusid, final String area) {
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid))
			return;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty reply returns before hiding the progress bar; onFinish below still
				// hides it.
				if (TextUtils.isEmpty(content)) {
					return;
				}

				probar.setVisibility(View.GONE);
				DebugLog.i("message", "获取的生活圈信息--------->>>" + content);

				try {
					JSONObject json = new JSONObject(content);
					if (json.has("code")) {
						String code = json.getString("code");
						if (code.equals("200")) {
							if (json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									// The first entry whose foucusid matches wins, and the loop
									// stops there.
									if (foucusid.equals(js.getString("foucusid"))) {
										fanwei_textview.setText(area + "-" + js.getString("name"));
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

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				probar.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}

		});

	}

	/*** 进行点击事件 */
	private void initClick() {
		// Closes the editor without sending anything, so the caller gets no result code.
		btFanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 选择范围点击事件
		fanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		// 信息类型模块(中介)的左边按钮点击事件
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each toggle pair sets its field and swaps the pressed and normal backgrounds, so
				// exactly one of the two buttons looks selected.
				direction = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);

			}
		});
		// 信息类型模块(车找人)的右边按钮点击事件
		zhongjie_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				direction = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);

			}
		});

		// 拼车模块点击事件
		pinche_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				leiXingDialog.show();

			}
		});
		// 性别要求模块点击事件
		xingbie_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				xingBieDialog.show();

			}
		});
		// 周期模块点击事件
		zhouqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zhouQiDialog.show();

			}
		});
		// 车型模块点击事件
		chexing_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cheXingDialog.show();

			}
		});
		// 起程日期模块点击事件
		qichengriqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses an Activity-managed dialog. Android calls onCreateDialog with id 10 on the
				// first request only and shows the cached dialog after that.
				showDialog(10);

			}
		});
		// 人数模块点击事件
		renshu_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				renShuDialog.show();
			}
		});
		// 租金单位模块点击事件
		zujindanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				danWeiDialog.show();
			}
		});
		// 个人商家模块的左边按钮点击事件
		geren_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				publisher = "1";
				geren_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				geren_left_btn.setTextColor(Color.WHITE);
				shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				shangjia_right_btn.setTextColor(Color.BLACK);

			}
		});
		// 个人商家模块的右边按钮点击事件
		shangjia_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				publisher = "2";
				geren_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				geren_left_btn.setTextColor(Color.BLACK);
				shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				shangjia_right_btn.setTextColor(Color.WHITE);

			}
		});
		// 有效期模块点击事件
		youxiaoqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				youXiaoQiDialog.show();

			}
		});
		// 性别模块男生按钮点击事件
		xingbie_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});

		// 性别模块女生按钮点击事件
		xingbie_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		// 发布按钮点击事件
		fabu_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Runs validation; the request is sent only if every check in configParams passes.
				configParams();

			}
		});
		// Runs last so the toggles and labels it sets override the defaults from initView, and so
		// every view it writes to has been found.
		setView(contents);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		switch (id) {
		case 10://起程日期
			dlg = new DatePickerDialog(PCUpdateActivity.this, shangPaiListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			dlg = super.onCreateDialog(id);
		}
		return dlg;
	}

	/**
	 * 起程日期
	 */
	DatePickerDialog.OnDateSetListener shangPaiListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if ((month + 1) > 0 && (month + 1) < 10) {
				buffer.append("0" + (month + 1) + "-");
			} else {
				buffer.append((month + 1) + "-");
			}
			if (day > 0 && day < 10) {
				buffer.append("0" + day);
			} else {
				buffer.append(day);
			}
			qichengriqi_textview.setText(buffer.toString());
		}
	};

	/*** 配置参数 */
	private void configParams() {
		// areaid is set only by setView or by choosing a circle row in AreaDialog. Picking a
		// district alone does not set it.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(PCUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}

		// Appending "" turns the Editable into a String, so an empty box becomes "" and is caught
		// by isBlank.
		title = biaoti_textview.getText() + "";

		if (StringUtils.isBlank(title)) {
			Toast.makeText(PCUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(carpooltype)) {
			Toast.makeText(PCUpdateActivity.this, "请选择拼车类型", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(sexrequest)) {
			Toast.makeText(PCUpdateActivity.this, "请选择性别要求", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(cycle)) {
			Toast.makeText(PCUpdateActivity.this, "请选择周期", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(cartype)) {
			Toast.makeText(PCUpdateActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reads the date from the label, which setView or the date picker fills.
		setoutdate = qichengriqi_textview.getText() + "";
		if (StringUtils.isBlank(setoutdate)) {
			Toast.makeText(PCUpdateActivity.this, "请选择启程日期", Toast.LENGTH_SHORT).show();
			return;
		}
		community = xiaoqu_textview.getText() + "";
		if (StringUtils.isBlank(community)) {
			Toast.makeText(PCUpdateActivity.this, "请填写所在小区", Toast.LENGTH_SHORT).show();
			return;
		}
		startstation = qidian_textview.getText() + "";
		if (StringUtils.isBlank(startstation)) {
			Toast.makeText(PCUpdateActivity.this, "请填写起点", Toast.LENGTH_SHORT).show();
			return;
		}
		endstation = zhongdian_textview.getText() + "";
		if (StringUtils.isBlank(endstation)) {
			Toast.makeText(PCUpdateActivity.this, "请填写终点", Toast.LENGTH_SHORT).show();
			return;
		}
		passway = tujing_textview.getText() + "";
		if (StringUtils.isBlank(passway)) {
			Toast.makeText(PCUpdateActivity.this, "请填写途径地点", Toast.LENGTH_SHORT).show();
			return;
		}
		// The selector fields are not read from views here. They must already hold a key set by
		// their dialog or by setView.
		if (StringUtils.isBlank(personnum)) {
			Toast.makeText(PCUpdateActivity.this, "请选择拼车人数", Toast.LENGTH_SHORT).show();
			return;
		}
		price = feiyong_textview.getText() + "";
		if (StringUtils.isBlank(price)) {
			Toast.makeText(PCUpdateActivity.this, "请填写费用", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(priceunit)) {
			Toast.makeText(PCUpdateActivity.this, "请选择费用单位", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(PCUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		content = shuoming_textview.getText() + "";
		if (StringUtils.isBlank(content)) {
			Toast.makeText(PCUpdateActivity.this, "请填写详细内容", Toast.LENGTH_SHORT).show();
			return;
		}
		linkman = lianxiren_textview.getText() + "";
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(PCUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		mobile = shouji_textview.getText() + "";
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(PCUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		qq = qq_textview.getText() + "";
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(PCUpdateActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when all checks pass. Each failure shows one toast naming the first missing
		// field and stops there.
		sendFaBu();

	}

	/*** 发布 */
	private void sendFaBu() {
		String url = "http://mobileapi.example/ClassInfo/Car/CarpoolUpdate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", itemID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("publisher", publisher);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// "md5" carries a string Md5Utils builds from uid, and "ip" carries the value
		// OtherWays.getPhoneid returns for this device.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(PCUpdateActivity.this));
		params.put("direction", direction);
		params.put("carpooltype", carpooltype);
		params.put("sexrequest", sexrequest);
		params.put("cycle", cycle);
		params.put("cartype", cartype);
		params.put("setoutdate", setoutdate);
		params.put("community", community);
		params.put("startstation", startstation);
		params.put("endstation", endstation);
		params.put("passway", passway);
		params.put("personnum", personnum);
		params.put("price", price);
		params.put("priceunit", priceunit);

		DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks only show the bar if it is hidden and hide it if it is
				// shown.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only code "200" counts as success. It shows a toast, sets result
							// code 10 so the caller can tell an update happened, and closes. Every
							// other outcome shows the same failure toast and keeps the form open
							// for another try.
							if (json.getString("code").equals("200")) {
								Toast.makeText(PCUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(PCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();

							}
						} else {
							Toast.makeText(PCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();

						}
					} catch (JSONException e) {
						Toast.makeText(PCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();

						e.printStackTrace();
					}
				} else {
					Toast.makeText(PCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();

				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				// Network or HTTP failures end with the same failure toast as a bad reply;
				// onFinish hides the progress bar.
				Toast.makeText(PCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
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

	/** 获取有效期值 */
	private void getYouXiaoQiList() {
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
	 * Two-level range picker. The first list shows districts for cityID. Tapping one hides that
	 * list, shows the back button and the second list, and loads the district's circles behind a
	 * leading "whole district" row. Tapping a row there commits the choice to the activity and
	 * closes the dialog; the cancel row closes it without changes.
	 */
	class AreaDialog extends Dialog {
		private TextView textView;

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

		private TextView quxiao;
		private TextView back;
		private TextView title;
		private LinearLayout quxiao_layout;
		private LinearLayout back_layout;
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private RelativeLayout secondView;
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private String city;
		/**
		 * Holds the district chosen on the first level until a second-level row is tapped.
		 * Cancelling before then leaves the activity's areaid untouched.
		 */
		private String selectedAreaid;
		private ProgressBar probar;// 进度条
		private ShengHuoQuanAdapter sAdapter;

		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Sequence number that discards stale circle replies. getShengHuoQuan and the back button
		 * both increase it, and a reply runs only if its captured number still matches. Open
		 * district A (1), go back (2), open B (3): A's late reply sees 1 ≠ 3 and is dropped.
		 */
		private int requestSeq;

		private void findView() {
			// Read from the activity's cityID when the dialog is first shown, not when it was
			// constructed.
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
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(PCUpdateActivity.this, quxianArray);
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
			// Returns to the district list. The circle list is cleared because getShengHuoQuan
			// appends to it, and without clearing the next district would show the old circles.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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

			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district name and key are kept for the second-level click, which builds
					// the label and commits areaid.
					city = quxianArray[arg2].getValue();
					selectedAreaid = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(), quxianArray[arg2].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The district is committed only now, together with the circle choice.
					areaid = selectedAreaid;
					// Row 0 is the "whole district" row added by getShengHuoQuan. It shows just
					// the district name and sets focusid to "", so sendFaBu leaves focusid out.
					if (arg2 == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();

					}
					dismiss();
				}
			});

		}

		/*************************** 获取生活圈 ***************************/
		private void getShengHuoQuan(String areaid, String name) {
			// Takes a new sequence number first, so any reply still pending for an earlier
			// district fails the check in onSuccess.
			final int seq = ++requestSeq;

			// 第一项为整个区域
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// The adapter is created once and then only notified, since it holds this same
				// list object.
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(PCUpdateActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}

			}

			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply leaves before touching the list or the progress bar; onFinish
					// still hides the bar.
					if (seq != requestSeq) return;
					if (TextUtils.isEmpty(content)) {
						return;
					}

					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>" + content);

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							if (code.equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										// Circles are appended after the "whole district" row, so
										// list positions line up with the row indexes used by the
										// click handler.
										shengHuoQuanList.add(shq);
									}
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(PCUpdateActivity.this, shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
									} else {
										sAdapter.notifyDataSetChanged();
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				protected void handleFailureMessage(Throwable error, String content) {
					super.handleFailureMessage(error, content);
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

	/*************************** 区域适配器 ***************************/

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
			// Recycles rows: a new view is inflated only when none is passed in, and the
			// ViewHolder in its tag gives the TextView without another lookup.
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

	/*************************** 生活圈适配器 ***************************/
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
			// Inflates a new view on every call instead of reusing one. The fake bold set on row 0
			// therefore never carries over to another row's view.
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			// 第一项（整个区域）加粗显示
			if (postion == 0) {
				TextPaint paint = text.getPaint();
				paint.setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return views;
		}

	}

	/** 类别选择对话框 */
	class JZLBDialog extends Dialog {
		private FangXingAdapter fangXingAdapter;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private int ID;// 类别，1 拼车类型、2 性别要求弹出对话框、3 周期弹出对话框、4 车型弹出对话框、5 拼车人数弹出对话框、6 租金单位弹出对话框

		public JZLBDialog(Context context, int theme, TextView text, String title, int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			this.ID = ID;
			// Each ID from 1 to 6 passes its own fixed code to BaseDataHelper.getQiCheXiaoLei. Any
			// other ID leaves qiCheXiaoLei null.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("510");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("511");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 3) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("512");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 4) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 5) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("513");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 6) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("514");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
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
			fangXingAdapter = new FangXingAdapter(PCUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The label gets the value and the activity field gets the key. The
					// ID-to-field mapping here must match the mapping used in the constructor.
					dismiss();
					fxTextView.setText(qiCheXiaoLei[arg2].getValue().toString());
					if (ID == 1) {
						carpooltype = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 2) {
						sexrequest = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 3) {
						cycle = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 4) {
						cartype = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 5) {
						personnum = qiCheXiaoLei[arg2].getKey().toString();
					} else if (ID == 6) {
						priceunit = qiCheXiaoLei[arg2].getKey().toString();
					}
				}
			});

		}

	}

	/** 有效期选择对话框 */
	class YouXiaoQiDialog extends Dialog {
		private YouXiaoQiAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private TextView title;
		private String titleStr;
		private TextView fxTextView;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title,
				int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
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
			fangXingAdapter = new YouXiaoQiAdapter(PCUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					// Stores the option id, so picking "7天" sets validatedate to "7".
					validatedate = cellList.get(arg2).getId().toString();
				}
			});

		}

	}

	/**
	 * Rows for the validity options, recycled through a ViewHolder the same way as AreaAdapter;
	 * each row shows the option's name.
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

	/************************** 类别适配器 ***************************/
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
}
