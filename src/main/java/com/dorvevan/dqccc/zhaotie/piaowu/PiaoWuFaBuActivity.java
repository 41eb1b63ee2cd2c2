/*
 * Runs a publish form in an Android activity. It first fetches a field configuration for the trade
 * id passed in the intent, then builds form rows from it at run time, next to a fixed block of
 * area, title, description, contact, sex, mobile, QQ and period fields. Each dynamic row registers
 * a PeiXunFieldName descriptor in fieldNameList, and the row's dialogs or listeners fill in that
 * descriptor's value. configParams walks those descriptors to check them, and sendFaBu walks them
 * again to build the POST, whose endpoint is chosen by tableID. Up to four images can be attached:
 * each is uploaded as soon as it is picked, and dataList, upLoadImageID and currentNum must stay
 * aligned by slot index. The form and its publish bar stay hidden until the configuration reply is
 * parsed with code 200.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.dorvevan.dqccc.entries.PeiXunFieldName;
import com.dorvevan.dqccc.entries.PeiXunFieldNameArea;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ShengZhixia;
import com.dorvevan.dqccc.entries.ShiValue;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * 票务发布界面
 */
public class PiaoWuFaBuActivity extends BasicActivity {

	/**
	 * Hidden in initView and shown by jieXiJson only after a code 200 reply, so the publish button
	 * cannot be pressed before fieldNameList has been built.
	 */
	private RelativeLayout bottom_layout;
	private ImageView btFanhui;
	private Button fabu_btn;
	private ProgressBar probar;
	private ScrollView scrollview;
	/**
	 * Shown by getMsg only when the configuration request fails; clicking it hides it again and
	 * repeats the request.
	 */
	private TextView btRetry;

	/**
	 * Menu dialog built from the paizhao_dialog layout; its three buttons open the gallery or the
	 * camera, or just close it, and it can be dismissed by touching outside.
	 */
	private Dialog paiZhaoDialog;

	// Calendar
	private int year;
	/**
	 * year, month and day are shared by every date row: each click on a date row resets them to
	 * today before the picker opens, and MyDateListener overwrites them on confirm. month keeps
	 * Calendar's zero-based value until it is formatted.
	 */
	private int month;
	private int day;

	/**
	 * Set by AreaDialog: an empty string when the first, whole-district row is picked, otherwise
	 * the picked circle's id; sendFaBu adds it only when it is not blank.
	 */
	private String focusid;
	/**
	 * Written only by AreaDialog from the chosen district key; configParams refuses to publish
	 * while it is blank.
	 */
	private String areaid;
	/**
	 * Taken from roaming info when roaming is shown, otherwise from the current location; it seeds
	 * the district list in AreaDialog and is sent as cityid.
	 */
	private String cityID;
	/**
	 * Intent extra sent as tradeid when fetching the configuration and as TradeId when publishing.
	 */
	private String classID;
	private String title;
	private String content;
	private String linkman;
	/**
	 * "1" or "2", set by the two sex buttons; initView starts it at "1" to match the left button.
	 */
	private String sex;
	private String mobile;
	private String qq;
	/**
	 * Written only by the YouXiaoQiDialog built with ID 2, which stores the id of the picked
	 * option, such as "30".
	 */
	private String validatedate;
	private String uid;
	/**
	 * Intent extra that picks the publish endpoint and the tableid sent for image upload and
	 * delete: "6" maps to "1", "8" to "3" and "5151" to "2". Any other value leaves the publish
	 * path empty and sends no tableid.
	 */
	private String tableID;

	/**
	 * One descriptor per dynamic control, in the order the server lists them; an input-with-unit
	 * row adds two. Validation and sending both switch on the descriptor's type string, so a new
	 * row type needs a branch in both methods.
	 */
	private List<PeiXunFieldName> fieldNameList;
	private LayoutInflater mInflater;

	// 0.添加View
	private LinearLayout addview;

	// 1.区域selectdialog
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private AreaDialog areaDialog;

	// 2.标题
	private EditText biaoti_textview;

	// 3.简单描述
	private EditText shuoming_textview;

	// 4.联系人
	private EditText lianxiren_textview;

	// 5.性别
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;

	// 6.手机号
	private EditText shouji_textview;

	// 7.QQ
	private EditText qq_textview;

	// 8.有效期
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	/**
	 * Fixed options built by getYouXiaoQiList before youXiaoQiDialog is created, in the order 30,
	 * 60, 15, 7, 3; each id is the number of days as a string.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private YouXiaoQiDialog youXiaoQiDialog;

	// 添加照片
	private ImageView tianjia;
	private ImageView image1;
	private ImageView deleteimage1;
	private ProgressBar loadingimage1;
	private ImageView image2;
	private ImageView deleteimage2;
	private ProgressBar loadingimage2;
	private ImageView image3;
	private ImageView deleteimage3;
	private ProgressBar loadingimage3;
	private ImageView image4;
	private ImageView deleteimage4;
	private ProgressBar loadingimage4;

	/**
	 * Picked images in slot order: index i is drawn in image view i+1 and matches upLoadImageID
	 * index i.
	 */
	private List<PaiZhao> dataList;
	private View paiZhao;
	private Button xiangce_btn;
	private Button zhaoxiang_btn;
	private Button quxiao_btn;

	/**
	 * Path returned by ImageWays.getImgPath for the most recent pick; upLoadImage reads it
	 * immediately afterwards, so the path must be resolved before each upload starts.
	 */
	private String imagePath;
	/**
	 * Parallel to dataList. A pick adds an empty placeholder, and a successful upload replaces it
	 * with the server's desc. Empty entries are skipped by getImageIDs and by the delete handlers.
	 */
	private List<String> upLoadImageID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowufabu);
		// Both extras are read before initView, because initView ends by firing getMsg (which
		// sends classID) and the image handlers depend on tableID.
		classID = getIntent().getStringExtra("classID");
		tableID = getIntent().getStringExtra("tableID");
		initView();
	}

	private void initView() {
		// Which city seeds the area dialog and the cityid parameter depends on whether roaming
		// info is currently shown.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// 有效期
		getYouXiaoQiList();

		fieldNameList = new ArrayList<PeiXunFieldName>();
		mInflater = LayoutInflater.from(this);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		// Every request sends this uid together with its 32-character MD5 digest.
		uid = myApplication.getUser_2().getUid();
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		// 0.addview
		addview = (LinearLayout) findViewById(R.id.addview);
		// 1.地区
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog writes the chosen district and circle text straight into fanwei_textview and
		// sets areaid and focusid on this activity.
		areaDialog = new AreaDialog(this, R.style.logindialog,
				fanwei_textview);
		// 2.标题
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		// 3.简单描述
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		// 4.联系人
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		// 5.性别
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		// 6.手机号
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		// 7.QQ
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		// 8.有效期
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// Reuses youXiaoQiList, which must already be filled. ID 2 routes the picked id into
		// validatedate, so the null field descriptor is never touched on that path.
		youXiaoQiDialog = new YouXiaoQiDialog(PiaoWuFaBuActivity.this,
				R.style.logindialog, youxiaoqi_textview, youXiaoQiList,
				"有效期", null, 2);

		// 添加照片
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,
				null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		// The menu view is inflated once and wrapped by DialogUtils; its buttons are found before
		// wrapping so that initClick can attach listeners to them.
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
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

		// Both contact fields accept only digits from the keyboard; no length or format check is
		// done later.
		shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 隐藏控件
		scrollview.setVisibility(View.GONE);
		// The whole form stays hidden until jieXiJson accepts the configuration, which stops
		// publishing with an empty fieldNameList.
		bottom_layout.setVisibility(View.GONE);
		// Delete icons and spinners start hidden; getImageView, setImage and the upload callbacks
		// show them once a slot is filled or an upload is running.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// 给性别赋初值
		sex = "1";

		// initClick must run after every view lookup, because it attaches listeners to those views
		// and ends by starting the configuration request.
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button hides itself before calling getMsg again, so it reappears only
				// if the new attempt also fails.
				btRetry.setVisibility(View.GONE);
				// 重新请求
				getMsg();
			}
		});

		// 添加照片
		tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentNum counts filled slots from 0 to 4; a value above 3 means all four image
				// views are in use, so the picker menu is not opened.
				if (currentNum > 3) {
					Toast.makeText(PiaoWuFaBuActivity.this, "最多能选四张图片",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (paiZhaoDialog != null) {
					paiZhaoDialog.show();
				}
			}
		});
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting slot 1 decrements the count, drops the first image, asks the server to
				// delete its uploaded id if it has one, and then lets setImage shift the remaining
				// images left. For example, with three images the old second and third move into
				// views 1 and 2, and view 3 is cleared.
				currentNum--;
				dataList.remove(0);

				if (upLoadImageID.get(0) != null
						&& upLoadImageID.get(0).trim().length() != 0) {
					// Only uploads that returned code 501 hold a non-empty id; a pending or failed
					// upload still holds the empty placeholder, so no server delete is sent for
					// it.
					deleteImage(upLoadImageID.get(0).toString());
				}

				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}

				setImage();
			}
		});
		// Same sequence as slot 1 but at index 1; the delete icon is visible only while that slot
		// is filled, so the lists hold at least two entries.
		deleteimage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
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
		// Same sequence as slot 1 but at index 2.
		deleteimage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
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
		// Same sequence as slot 1 but at index 3, reachable only when all four slots are filled.
		deleteimage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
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

		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is dismissed before the picker launches; the chosen image comes back
				// through onActivityResult.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(PiaoWuFaBuActivity.this);
			}
		});
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(PiaoWuFaBuActivity.this);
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

		// 0.地区
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same AreaDialog is shown each time; Dialog.onCreate runs only on the first
				// show, so the district list loads once and later opens resume the dialog's last
				// view.
				areaDialog.show();
			}
		});
		// 5.性别
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Highlighting the left button and greying the right keeps the visual choice in
				// step with sex, which becomes "1".
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				sex = "1";
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mirror of the left button: the right button becomes highlighted and sex
				// becomes "2".
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});
		// 7.有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared dialog shows the five fixed options; a pick sets validatedate and the
				// row text.
				youXiaoQiDialog.show();
			}
		});
		// 发布按钮
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			// Publishing goes only through configParams, which calls sendFaBu only after every
			// check passes.
			@Override
			public void onClick(View v) {
				// 检查参数
				configParams();
			}
		});

		// The configuration fetch starts here, once every listener is in place.
		getMsg();
	}

	// 1.先拿到发布配置信息
	private void getMsg() {

		String path = "http://mobileapi.classinfo.example/ClassInfo/travel/TravelField.aspx";

		// Configuration request parameters: the trade id from the intent, the user id and that
		// id's MD5 digest.
		RequestParams params = new RequestParams();
		params.put("tradeid", classID);
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));

		DebugLog.i("message", "票务发布指标-------------->>>" + path + "?"
				+ params.toString());

		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The spinner covers the request and is hidden again in onFinish, whether the
				// request succeeds or fails.
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored. The form stays hidden, and the retry button is not
				// shown because only handleFailureMessage reveals it.
				if (!StringUtil.isBlank(content)) {
					DebugLog.i("message", "发布界面返回的信息--------------->>>"
							+ content);
					jieXiJson(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				// A transport failure exposes the retry button; clicking it runs getMsg again from
				// scratch.
				btRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}

	// 2.解析服务器返回的数据
	private void jieXiJson(String content) {

		// Expects an object with code "200" and a list array. Each item carries type1 and maybe
		// type2; FieldNameC is used as the row label and FieldNameShow as the parameter name in
		// sendFaBu. Any JSONException stops the loop: rows added so far stay, but the form remains
		// hidden.
		if (!StringUtil.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					String code = json.getString("code");
					// Only code "200" reveals the form; any other code leaves it hidden with no
					// message.
					if (code.equals("200")) {
						if (json.has("list")) {

							JSONArray list = json.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject js = list.getJSONObject(i);
								// Items without type2 become one control chosen by type1. Items
								// with type2 are handled only for the pair input plus danxuan;
								// other pairs add nothing.
								if (!js.has("type2")) {
									String type1 = js.getString("type1");
									// 输入框
									if (type1.equals("input")) {
										JSONArray ja = js
												.getJSONArray("SingleFieldShow");
										// The first SingleFieldShow entry's type decides the
										// keyboard: "int" switches the box to digits.
										String type = ja.getJSONObject(0)
												.getString("type");
										DebugLog.i("message", "type------------->>>>"
												+ type);
										View input = mInflater.inflate(
												R.layout.peixun_input_item,
												null);
										TextView title = (TextView) input
												.findViewById(R.id.biaoti_text);
										EditText edit = (EditText) input
												.findViewById(R.id.biaoti_textview);
										if (type.equals("int")) {
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										// Labels are padded to a common look: a two-character
										// label AB becomes "A    B" and a three-character ABC
										// becomes "A  B  C"; longer labels are shown as they are.
										if (js.getString("FieldNameC").length() == 2) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "    "
													+ js.getString(
															"FieldNameC")
															.substring(1)
													+ "");
										} else if (js.getString("FieldNameC")
												.length() == 3) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(1, 2)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(2)
													+ "");
										} else {
											title.setText(js
													.getString("FieldNameC"));
										}
										// The hint joins a prefix to the raw label, without the
										// padding used in the title.
										edit.setHint("请填写"
												+ js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js
												.getString("FieldNameC"));
										fieldName.setFieldNameShow(js
												.getString("FieldNameShow"));
										// Type "input" makes configParams require text in this
										// EditText and sendFaBu send it under FieldNameShow.
										fieldName.setType("input");
										fieldName.setEditText(edit);
										fieldNameList.add(fieldName);
										addview.addView(input);
									} else if (type1.equals("danxuan")) {// 单选
										// These five FieldNameShow values get a region picker
										// instead of a plain option list.
										if (js.getString("FieldNameShow")
												.equals("ServiceArea")
												|| js.getString("FieldNameShow")
														.equals("ServiceAreaA")
												|| js.getString("FieldNameShow")
														.equals("ServiceAreaC")
												|| js.getString("FieldNameShow")
														.equals("LocalityAreaA")
												|| js.getString("FieldNameShow")
														.equals("LocalityAreaC")) {
											View danxuan = mInflater.inflate(
													R.layout.peixun_danxuan_item,
													null);
											TextView title = (TextView) danxuan
													.findViewById(R.id.fangxing_text);
											final TextView text = (TextView) danxuan
													.findViewById(R.id.fangxing_textview);
											RelativeLayout fangxing_layout = (RelativeLayout) danxuan
													.findViewById(R.id.fangxing_layout);
											if (js.getString("FieldNameC")
													.length() == 2) {
												title.setText(js.getString(
														"FieldNameC")
														.substring(0, 1)
														+ "    "
														+ js.getString(
																"FieldNameC")
																.substring(1, 2)
														+ "");
											} else if (js
													.getString("FieldNameC")
													.length() == 3) {
												title.setText(js.getString(
														"FieldNameC")
														.substring(0, 1)
														+ "  "
														+ js.getString(
																"FieldNameC")
																.substring(1, 2)
														+ "  "
														+ js.getString(
																"FieldNameC")
																.substring(2)
														+ "");
											} else {
												title.setText(js
														.getString("FieldNameC"));
											}
											final String dialogTitle = js
													.getString("FieldNameC");
											text.setHint("请选择"
													+ js.getString("FieldNameC"));
											final List<PeiXunFieldNameArea> areaList = new ArrayList<PeiXunFieldNameArea>();

											// Each key of the first danxuan object becomes the
											// entry's weizhi, and its string value becomes the
											// parameter name under which the picked region key is
											// later sent.
											JSONObject service = js
													.getJSONArray(
															"SingleFieldShow")
													.getJSONObject(0)
													.getJSONArray("danxuan")
													.getJSONObject(0);
											Iterator<?> it = service.keys();
											final List<String> serviceList = new ArrayList<String>();
											while (it.hasNext()) {
												String key = (String) it.next();
												DebugLog.i("message",
														"key----------------->>>"
																+ key);
												serviceList.add(key);
												PeiXunFieldNameArea area = new PeiXunFieldNameArea();
												area.setWeizhi(key);
												area.setKey(service
														.getString(key));
												areaList.add(area);
											}

											final PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js
													.getString("FieldNameC"));
											fieldName.setFieldNameShow(js
													.getString("FieldNameShow"));
											// Type "areacity" is validated through the
											// descriptor's service list, which stays null until a
											// region dialog finishes and calls setServiceList.
											fieldName.setType("areacity");

											// One key opens the province-city dialog, two keys
											// open the province-city-district dialog, and any
											// other count makes the click do nothing. A new dialog
											// is built on each click, but areaList is shared, so
											// values from an earlier pick remain until
											// overwritten.
											fangxing_layout
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															if (serviceList
																	.size() == 1) {
																SelectOneAreaDialog areaDialog = new SelectOneAreaDialog(
																		PiaoWuFaBuActivity.this,
																		R.style.logindialog,
																		text,
																		dialogTitle,
																		areaList,
																		fieldName);
																areaDialog
																		.show();
															} else if (serviceList
																	.size() == 2) {
																SelectAreaDialog areaDialog = new SelectAreaDialog(
																		PiaoWuFaBuActivity.this,
																		R.style.logindialog,
																		text,
																		dialogTitle,
																		areaList,
																		fieldName);
																areaDialog
																		.show();
															}
														}
													});
											fieldNameList.add(fieldName);
											addview.addView(danxuan);
										} else {
											View danxuan = mInflater.inflate(
													R.layout.peixun_danxuan_item,
													null);
											TextView title = (TextView) danxuan
													.findViewById(R.id.fangxing_text);
											final TextView text = (TextView) danxuan
													.findViewById(R.id.fangxing_textview);
											RelativeLayout fangxing_layout = (RelativeLayout) danxuan
													.findViewById(R.id.fangxing_layout);
											if (js.getString("FieldNameC")
													.length() == 2) {
												title.setText(js.getString(
														"FieldNameC")
														.substring(0, 1)
														+ "    "
														+ js.getString(
																"FieldNameC")
																.substring(1, 2)
														+ "");
											} else if (js
													.getString("FieldNameC")
													.length() == 3) {
												title.setText(js.getString(
														"FieldNameC")
														.substring(0, 1)
														+ "  "
														+ js.getString(
																"FieldNameC")
																.substring(1, 2)
														+ "  "
														+ js.getString(
																"FieldNameC")
																.substring(2)
														+ "");
											} else {
												title.setText(js
														.getString("FieldNameC"));
											}
											final String dialogTitle = js
													.getString("FieldNameC");
											text.setHint("请选择"
													+ js.getString("FieldNameC"));
											// Each SingleFieldShow entry gives one option, taken
											// from the value and name of the first object in its
											// danxuan array.
											final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
											JSONArray ja = js
													.getJSONArray("SingleFieldShow");
											for (int j = 0; j < ja.length(); j++) {
												FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
												JSONArray single = ja
														.getJSONObject(j)
														.getJSONArray("danxuan");
												cell.setId(single
														.getJSONObject(0)
														.getString("value"));
												cell.setName(single
														.getJSONObject(0)
														.getString("name"));
												lists.add(cell);
											}

											final PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js
													.getString("FieldNameC"));
											fieldName.setFieldNameShow(js
													.getString("FieldNameShow"));
											fieldName.setType("danxuan");

											fangxing_layout
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// ID 1 makes the dialog write the picked option's id
															// into this row's descriptor and its name into the
															// row text.
															YouXiaoQiDialog dialog = new YouXiaoQiDialog(
																	PiaoWuFaBuActivity.this,
																	R.style.logindialog,
																	text,
																	lists,
																	dialogTitle,
																	fieldName,
																	1);
															dialog.show();
														}
													});
											fieldNameList.add(fieldName);
											addview.addView(danxuan);
										}
									} else if (type1.equals("checkbox")) {// 多选
										// A checkbox item without SingleFieldShow is skipped
										// entirely, so no descriptor is added and nothing is
										// validated for it.
										if (js.has("SingleFieldShow")) {
											JSONArray single = js
													.getJSONArray("SingleFieldShow");
											View checkbox = mInflater.inflate(
													R.layout.piaowu_checkbox_item,
													null);
											TextView peixun_text = (TextView) checkbox
													.findViewById(R.id.peixun_text);
											LinearLayout layout = (LinearLayout) checkbox
													.findViewById(R.id.check_layout);
											peixun_text.setText(js
													.getString("FieldNameC"));
											final List<String> valuesList = new ArrayList<String>();
											// Options are laid out two per row. An even count n
											// gives n/2 full rows. An odd count gives n/2+1 rows
											// whose last row shows only its first box; for
											// example, 5 options give rows for options 0-1 and
											// 2-3, then option 4 alone.
											if (single.length() % 2 == 0) {
												for (int j = 0; j < single
														.length() / 2; j++) {
													View checkbox_item = mInflater
															.inflate(
																	R.layout.piaowu_checkbox_item_item,
																	null);
													final CheckBox radio1 = (CheckBox) checkbox_item
															.findViewById(R.id.radio1);
													final CheckBox radio2 = (CheckBox) checkbox_item
															.findViewById(R.id.radio2);
													radio1.setText(single
															.getJSONObject(2 * j)
															.getJSONArray(
																	"checkbox")
															.getJSONObject(0)
															.getString("name"));
													radio2.setText(single
															.getJSONObject(
																	2 * j + 1)
															.getJSONArray(
																	"checkbox")
															.getJSONObject(0)
															.getString("name"));

													final String a = single
															.getJSONObject(2 * j)
															.getJSONArray(
																	"checkbox")
															.getJSONObject(0)
															.getString("value");
													final String b = single
															.getJSONObject(
																	2 * j + 1)
															.getJSONArray(
																	"checkbox")
															.getJSONObject(0)
															.getString("value");

													radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
																@Override
																public void onCheckedChanged(
																		CompoundButton buttonView,
																		boolean isChecked) {
																	// valuesList holds the checked values in the order
																	// they were checked, and unchecking removes the
																	// first equal entry. Calling setChecked with the
																	// state the box already has does not fire the
																	// listener again.
																	if (isChecked) {
																		radio1.setChecked(true);
																		radio1.setTextColor(Color.WHITE);
																		valuesList.add(a);
																	} else {
																		radio1.setChecked(false);
																		radio1.setTextColor(getResources().getColor(R.color.qiche_text));
																		valuesList.remove(a);
																	}
																}
															});
													radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
																@Override
																public void onCheckedChanged(
																		CompoundButton buttonView,
																		boolean isChecked) {
																	if (isChecked) {
																		radio2.setChecked(true);
																		radio2.setTextColor(Color.WHITE);
																		valuesList.add(b);
																	} else {
																		radio2.setChecked(false);
																		radio2.setTextColor(getResources().getColor(R.color.qiche_text));
																		valuesList.remove(b);
																	}
																}
															});

													layout.addView(checkbox_item);
												}
											} else {
												for (int j = 0; j <= single
														.length() / 2; j++) {
													View checkbox_item = mInflater
															.inflate(
																	R.layout.piaowu_checkbox_item_item,
																	null);
													final CheckBox radio1 = (CheckBox) checkbox_item
															.findViewById(R.id.radio1);
													final CheckBox radio2 = (CheckBox) checkbox_item
															.findViewById(R.id.radio2);
													// Both values default to empty; in the last odd row
													// b stays empty, but its box is invisible and cannot
													// be checked.
													String a = "";
													String b = "";
													if (j < single.length() / 2) {
														radio1.setText(single
																.getJSONObject(2 * j)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(
																		0)
																.getString(
																		"name"));
														radio2.setText(single
																.getJSONObject(
																		2 * j + 1)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(
																		0)
																.getString(
																		"name"));

														a = single
																.getJSONObject(
																		2 * j)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(0)
																.getString(
																		"value");
														b = single
																.getJSONObject(
																		2 * j + 1)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(0)
																.getString(
																		"value");
													} else {
														radio1.setText(single
																.getJSONObject(2 * j)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(
																		0)
																.getString(
																		"name"));
														radio2.setVisibility(View.INVISIBLE);
														a = single
																.getJSONObject(
																		2 * j)
																.getJSONArray(
																		"checkbox")
																.getJSONObject(0)
																.getString(
																		"value");
													}

													// Final copies are needed because the anonymous
													// listeners capture them, while a and b are
													// reassigned on each branch.
													final String temp1 = a;
													final String temp2 = b;

													radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
																@Override
																public void onCheckedChanged(
																		CompoundButton buttonView,
																		boolean isChecked) {
																	if (isChecked) {
																		radio1.setChecked(true);
																		radio1.setTextColor(Color.WHITE);
																		valuesList.add(temp1);
																	} else {
																		radio1.setChecked(false);
																		radio1.setTextColor(getResources().getColor(R.color.qiche_text));
																		valuesList.remove(temp1);
																	}
																}
															});
													radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
																@Override
																public void onCheckedChanged(
																		CompoundButton buttonView,
																		boolean isChecked) {
																	if (isChecked) {
																		radio2.setChecked(true);
																		radio2.setTextColor(Color.WHITE);
																		valuesList.add(temp2);
																	} else {
																		radio2.setChecked(false);
																		radio2.setTextColor(getResources().getColor(R.color.qiche_text));
																		valuesList.remove(temp2);
																	}
																}
															});

													layout.addView(checkbox_item);
												}
											}
											PeiXunFieldName fieldName = new PeiXunFieldName();
											fieldName.setFieldNameC(js
													.getString("FieldNameC"));
											fieldName.setFieldNameShow(js
													.getString("FieldNameShow"));
											fieldName.setType("checkbox");
											// The descriptor holds the same list the listeners
											// change, so validation and sending see the live
											// selection without any copy step.
											fieldName.setValuesList(valuesList);
											fieldNameList.add(fieldName);
											addview.addView(checkbox);
										}
									} else if (type1.equals("textarea")) {// 多行输入
										// A textarea uses its own layout but registers as type
										// "input", so it is validated and sent exactly like a
										// single-line box.
										View input = mInflater.inflate(
												R.layout.peixun_diit_item, null);
										TextView title = (TextView) input
												.findViewById(R.id.shuoming_text);
										EditText edit = (EditText) input
												.findViewById(R.id.shuoming_textview);
										if (js.getString("FieldNameC").length() == 2) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "    "
													+ js.getString(
															"FieldNameC")
															.substring(1)
													+ "");
										} else if (js.getString("FieldNameC")
												.length() == 3) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(1, 2)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(2)
													+ "");
										} else {
											title.setText(js
													.getString("FieldNameC"));
										}
										edit.setHint("请填写"
												+ js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js
												.getString("FieldNameC"));
										fieldName.setFieldNameShow(js
												.getString("FieldNameShow"));
										fieldName.setType("input");
										fieldName.setEditText(edit);
										fieldNameList.add(fieldName);
										addview.addView(input);

									} else if (type1.equals("dateselect")) {// 时间选择
										View danxuan = mInflater.inflate(
												R.layout.peixun_danxuan_item,
												null);
										TextView title = (TextView) danxuan
												.findViewById(R.id.fangxing_text);
										final TextView text = (TextView) danxuan
												.findViewById(R.id.fangxing_textview);
										RelativeLayout fangxing_layout = (RelativeLayout) danxuan
												.findViewById(R.id.fangxing_layout);
										if (js.getString("FieldNameC").length() == 2) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "    "
													+ js.getString(
															"FieldNameC")
															.substring(1, 2)
													+ "");
										} else if (js.getString("FieldNameC")
												.length() == 3) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(1, 2)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(2)
													+ "");
										} else {
											title.setText(js
													.getString("FieldNameC"));
										}

										// The hint uses the same prefix as text inputs even though
										// the value comes from a date picker.
										text.setHint("请填写"
												+ js.getString("FieldNameC"));

										final PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js
												.getString("FieldNameC"));
										fieldName.setFieldNameShow(js
												.getString("FieldNameShow"));
										// Type "dateselect" is validated and sent through the
										// descriptor value that MyDateListener writes.
										fieldName.setType("dateselect");
										fangxing_layout
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View arg0) {
														// Each click resets the shared year, month and day
														// to today, so the picker always opens on today
														// rather than on the previous choice.
														final Calendar ca = Calendar
																.getInstance();
														year = ca
																.get(Calendar.YEAR);
														month = ca
																.get(Calendar.MONTH);
														day = ca
																.get(Calendar.DAY_OF_MONTH);
														// The listener is bound to this row's TextView and
														// descriptor, so several date rows can share the
														// activity's year, month and day fields without
														// writing into each other's rows.
														DatePickerDialog dpd = new DatePickerDialog(
																PiaoWuFaBuActivity.this,
																new MyDateListener(
																		text,
																		fieldName),
																year, month,
																day);
														dpd.show();
													}
												});
										fieldNameList.add(fieldName);
										addview.addView(danxuan);
									}
								} else {
									String type1 = js.getString("type1");
									String type2 = js.getString("type2");
									// The combined row holds a text box plus a unit picker; the
									// first SingleFieldShow entry describes the box, and the later
									// entries are unit options.
									if (type1.equals("input")
											&& type2.equals("danxuan")) {
										String type = js
												.getJSONArray(
														"SingleFieldShow")
												.getJSONObject(0)
												.getString("type");
										View view3 = mInflater
												.inflate(
														R.layout.peixun_input_danxuan_item,
														null);
										TextView title = (TextView) view3
												.findViewById(R.id.zujin_text);
										EditText edit = (EditText) view3
												.findViewById(R.id.zujin_textview);
										final TextView zujindanwei_textview = (TextView) view3
												.findViewById(R.id.zujindanwei_textview);
										RelativeLayout zujindanwei_layout = (RelativeLayout) view3
												.findViewById(R.id.zujindanwei_layout);
										if (type.equals("int")) {
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										if (js.getString("FieldNameC").length() == 2) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "    "
													+ js.getString(
															"FieldNameC")
															.substring(1)
													+ "");
										} else if (js.getString("FieldNameC")
												.length() == 3) {
											title.setText(js.getString(
													"FieldNameC").substring(0,
													1)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(1, 2)
													+ "  "
													+ js.getString(
															"FieldNameC")
															.substring(2)
													+ "");
										} else {
											title.setText(js
													.getString("FieldNameC"));
										}
										edit.setHint("请填写"
												+ js.getString("FieldNameC"));
										zujindanwei_textview.setText("请选择"
												+ js.getString("FieldNameC")
												+ "单位");
										final String dialogTitle = js
												.getString("FieldNameC")
												+ "单位";
										final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
										JSONArray ja = js
												.getJSONArray("SingleFieldShow");
										// Unit options start at index 1, because entry 0 carries
										// the text box's type rather than a choice.
										for (int j = 1; j < ja.length(); j++) {
											FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
											JSONArray single = ja
													.getJSONObject(j)
													.getJSONArray("danxuan");
											cell.setId(single.getJSONObject(0)
													.getString("value"));
											cell.setName(single.getJSONObject(
													0).getString("name"));
											lists.add(cell);
										}

										// The unit's parameter name comes from fieldnameshow in
										// entry 1, so at least two entries are required; otherwise
										// the JSONException ends parsing.
										String danwei = ja
												.getJSONObject(1)
												.getJSONArray("danxuan")
												.getJSONObject(0)
												.getString("fieldnameshow");

										// Two descriptors come from one row. The first sends the
										// typed text under FieldNameShow, and the second sends the
										// picked unit id under danwei. Both are validated in
										// order, so an empty text box is reported before a missing
										// unit.
										PeiXunFieldName fieldName1 = new PeiXunFieldName();
										fieldName1
												.setFieldNameC(js
														.getString("FieldNameC"));
										fieldName1
												.setFieldNameShow(js
														.getString("FieldNameShow"));
										fieldName1.setEditText(edit);
										fieldName1.setType("input");
										fieldNameList.add(fieldName1);

										final PeiXunFieldName fieldName2 = new PeiXunFieldName();
										// The label gets the same unit suffix as the dialog title,
										// so a missing unit is reported under that suffixed name.
										fieldName2.setFieldNameC(js
												.getString("FieldNameC")
												+ "单位");
										fieldName2.setFieldNameShow(danwei);
										fieldName2.setEditText(edit);
										fieldName2.setType("danxuan");
										zujindanwei_layout
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														YouXiaoQiDialog dialog = new YouXiaoQiDialog(
																PiaoWuFaBuActivity.this,
																R.style.logindialog,
																zujindanwei_textview,
																lists,
																dialogTitle,
																fieldName2,
																1);
														dialog.show();
													}
												});
										fieldNameList.add(fieldName2);
										addview.addView(view3);
									}
								}
							}
						}
						// Reached for any code 200 reply, even one without a list, in which case
						// only the fixed fields are shown.
						scrollview.setVisibility(View.VISIBLE);
						bottom_layout.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				// A malformed reply leaves the form hidden; because the retry button only appears
				// on transport failure, the user must leave the screen to try again.
				e.printStackTrace();
			}
		}
	}

	// 3.检查发布配置信息
	private void configParams() {

		// 地区
		if (StringUtils.isBlank(areaid)) {
			// areaid is filled only when a district or circle is picked in AreaDialog, so this
			// check blocks publishing until that dialog has been used.
			Toast.makeText(PiaoWuFaBuActivity.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 标题
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(PiaoWuFaBuActivity.this, "请填写标题",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 其他条件
		for (int i = 0; i < fieldNameList.size(); i++) {
			// Dynamic fields are checked in server order and checking stops at the first empty
			// one, whose raw label is shown with an error suffix.
			String type = fieldNameList.get(i).getType();
			if (type.equals("input")) {
				String str = fieldNameList.get(i).getEditText().getText()
						.toString();
				if (StringUtils.isBlank(str)) {
					Toast.makeText(
							PiaoWuFaBuActivity.this,
							fieldNameList.get(i).getFieldNameC() + "不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (type.equals("checkbox")) {// 多选框
				List<String> list = fieldNameList.get(i).getValuesList();
				// A checkbox group needs at least one ticked value; valuesList is never null
				// because jieXiJson creates it for each group.
				if (list == null || list.size() == 0) {
					Toast.makeText(
							PiaoWuFaBuActivity.this,
							fieldNameList.get(i).getFieldNameC() + "不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (type.equals("danxuan")) {// 单选框
				String value = fieldNameList.get(i).getValue();
				if (StringUtils.isBlank(value)) {
					Toast.makeText(
							PiaoWuFaBuActivity.this,
							fieldNameList.get(i).getFieldNameC() + "不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (type.equals("areacity")) {
				// 地区
				List<PeiXunFieldNameArea> list = fieldNameList.get(i)
						.getServiceList();
				// The service list stays null until a region dialog finishes. The two-level dialog
				// sets a value only on the first entry, while the three-level dialog fills the
				// First and Second entries, the second only when a district is picked.
				if (list == null || list.size() == 0) {
					Toast.makeText(
							PiaoWuFaBuActivity.this,
							fieldNameList.get(i).getFieldNameC() + "不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				for (int j = 0; j < list.size(); j++) {
					if (StringUtils.isBlank(list.get(j).getValue())) {
						Toast.makeText(
								PiaoWuFaBuActivity.this,
								fieldNameList.get(i).getFieldNameC() + "不能为空",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else if (type.equals("dateselect")) {
				String value = fieldNameList.get(i).getValue();
				if (StringUtils.isBlank(value)) {
					Toast.makeText(
							PiaoWuFaBuActivity.this,
							fieldNameList.get(i).getFieldNameC() + "不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		// 简单描述
		content = shuoming_textview.getText().toString();
		// The fixed fields are checked after the dynamic ones, so the user sees errors in title,
		// dynamic, description, contact, mobile, QQ order.
		if (StringUtils.isBlank(content)) {
			Toast.makeText(PiaoWuFaBuActivity.this, "请填写简单描述",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 联系人
		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(PiaoWuFaBuActivity.this, "请填写联系人",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 手机号
		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(PiaoWuFaBuActivity.this, "请填写手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// QQ
		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(PiaoWuFaBuActivity.this, "请填写QQ",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 发布
		sendFaBu();
	}

	// 处理多选条件
	private String basePeiZhi(List<String> peiZhiList) {
		// Joins values with commas in list order; for example ["1","3"] gives "1,3" and ["2"]
		// gives "2". configParams has already rejected an empty list before this is reached.
		String baseconfig = "";
		if (peiZhiList.size() == 1) {
			baseconfig = peiZhiList.get(0).toString();
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < peiZhiList.size() - 1; i++) {
				buffer.append(peiZhiList.get(i).toString()).append(",");
			}
			buffer.append(peiZhiList.get(peiZhiList.size() - 1).toString());
			baseconfig = buffer.toString();
		}
		return baseconfig;
	}

	private void sendFaBu() {
		String path = "";

		// The endpoint depends on tableID; the same three ids also choose the tableid mapping in
		// deleteImage and upLoadImage.
		if (tableID.equals("6")) {// 签证
			path = "http://mobileapi.classinfo.example/ClassInfo/travel/TravelVisaAdd.aspx";
		} else if (tableID.equals("8")) {// 票务
			path = "http://mobileapi.classinfo.example/ClassInfo/travel/TicketAdd.aspx";
		} else if (tableID.equals("5151")) {// 酒店
			path = "http://mobileapi.classinfo.example/ClassInfo/travel/LodgingAdd.aspx";
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		
		// focusid is empty when the whole district row is picked, and in that case the parameter
		// is left out.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("TradeId", classID);
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// The ip parameter carries the value returned by OtherWays.getPhoneid for this context.
		params.put("ip", OtherWays.getPhoneid(this));

		// getImageIDs returns null when no upload has succeeded, so imageids is sent only when at
		// least one server id exists.
		if (!StringUtils.isBlank(getImageIDs())) {// 表示上传了图片
			DebugLog.i("message", "上传图片数据--------->>>"
					+ getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}

		// Dynamic fields are added under their FieldNameShow names; an input-with-unit row adds
		// both its text and its unit id.
		for (int i = 0; i < fieldNameList.size(); i++) {// 其他
			String type = fieldNameList.get(i).getType();
			if (type.equals("input")) {
				String str = fieldNameList.get(i).getEditText().getText()
						.toString();
				params.put(fieldNameList.get(i).getFieldNameShow(), str);
			} else if (type.equals("checkbox")) {// 多选
				List<String> list = fieldNameList.get(i).getValuesList();
				params.put(fieldNameList.get(i).getFieldNameShow(),
						basePeiZhi(list) + "");
			} else if (type.equals("danxuan")) {// 单选
				String value = fieldNameList.get(i).getValue();
				params.put(fieldNameList.get(i).getFieldNameShow(), value);
			} else if (type.equals("areacity")) {// 地区
				List<PeiXunFieldNameArea> list = fieldNameList.get(i)
						.getServiceList();
				if (list == null || list.size() == 0) {
					continue;
				} else {
					for (int j = 0; j < list.size(); j++) {
						// Each region entry is sent under the parameter name that came from the
						// configuration, with the region key picked in the dialog as its value.
						params.put(list.get(j).getKey(), list.get(j).getValue());
					}
				}
			} else if (type.equals("dateselect")) {// 时间
				String value = fieldNameList.get(i).getValue();
				params.put(fieldNameList.get(i).getFieldNameShow(), value);
			}
		}
		DebugLog.i("message", "发布培训参数--------------->>>>"
				+ params.toString());
		new AsyncHttpClient().post(path, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The spinner is only toggled when it is in the opposite state, so it is
						// not forced visible twice.
						if (probar != null && probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						if (!StringUtils.isBlank(response)) {
							DebugLog.i("message", "出租房发布时返回的结果--------->>>"
									+ response.toString());
							try {
								JSONObject json = new JSONObject(response);
								if (json.has("code")) {
									// Only code "200" counts as success: the activity returns
									// result code 11 to its caller and closes. Any other code, a
									// missing code, bad JSON or an empty body shows the failure
									// toast and keeps the form open.
									if (json.getString("code").equals("200")) {
										Toast.makeText(PiaoWuFaBuActivity.this,
												"发布成功!", Toast.LENGTH_SHORT)
												.show();
										setResult(11);
										finish();
									} else {
										Toast.makeText(PiaoWuFaBuActivity.this,
												"发布失败!", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(PiaoWuFaBuActivity.this,
											"发布失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Toast.makeText(PiaoWuFaBuActivity.this,
										"发布失败!", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						} else {
							Toast.makeText(PiaoWuFaBuActivity.this, "发布失败!",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void handleFailureMessage(Throwable error,
							String content) {
						super.handleFailureMessage(error, content);
						// A transport failure keeps the form filled in, so the user can press
						// publish again.
						Toast.makeText(PiaoWuFaBuActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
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

	// 得到图片Id的集合
	private String getImageIDs() {
		// Returns null when there are no entries. A single entry is returned as it is, even if
		// still empty, and sendFaBu's blank check then drops it. Several entries are joined with
		// their blanks skipped: ["12","","15"] gives "12,15", and if all are blank the result is
		// null.
		String s = null;
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
			return s = null;
		}
		if (upLoadImageID.size() == 1) {
			return s = upLoadImageID.get(0).toString();
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < upLoadImageID.size(); i++) {
				if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
					buffer.append(upLoadImageID.get(i).toString());
					buffer.append(",");
				}
			}
			// 没有上传成功的图片
			if (buffer.length() == 0) {
				return s = null;
			}
			// Each appended id is followed by a comma, so the last character is cut off to remove
			// the trailing one.
			return s = buffer.toString().substring(0,
					buffer.toString().length() - 1);
		}
	}

	// 删除图片，根据最后相应后的desc
	private void deleteImage(String desc) {
		String url = "http://mobileapi.classinfo.example/ClassInfo/travel/TravelPictureDelete.aspx";
		// Deletes a previously uploaded image by its server id, using the same tableid mapping as
		// upload; the reply is only logged and failures are ignored, so the local removal goes
		// ahead either way.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", com.dorvevan.dqccc.otherways.Md5Utils
				.getMd5String_32(uid));
		params.put("id", desc);
		if (tableID.equals("6")) {
			params.put("tableid", "1");
		} else if (tableID.equals("8")) {
			params.put("tableid", "3");
		} else if (tableID.equals("5151")) {
			params.put("tableid", "2");
		}
		DebugLog.i("message", "删除图片的params------->>>" + params.toString());
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (response != null && response.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>"
							+ response.toString());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	// 添加或者移除图片
	private void setImage() {
		// Redraws every slot from dataList: the first n views get the first n images with delete
		// icons, and the rest are cleared. Spinners are hidden first, so any upload still running
		// loses its visible spinner.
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
		} else {
			if (dataList.size() == 1) {
				int num = dataList.get(0).getNum();
				if (num == 0) {
					// An entry with num 0 came from request code 2 and is decoded with the
					// context-taking overload; any other num uses the overload without context,
					// matching onActivityResult.
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(0).getData(), image1);
				} else {
					ImageWays
							.getImgPath(dataList.get(0).getData(), image1);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 2) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(0).getData(), image1);
				} else {
					ImageWays
							.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(1).getData(), image2);
				} else {
					ImageWays
							.getImgPath(dataList.get(1).getData(), image2);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 3) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(0).getData(), image1);
				} else {
					ImageWays
							.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(1).getData(), image2);
				} else {
					ImageWays
							.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(2).getData(), image3);
				} else {
					ImageWays
							.getImgPath(dataList.get(2).getData(), image3);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 4) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(0).getData(), image1);
				} else {
					ImageWays
							.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(1).getData(), image2);
				} else {
					ImageWays
							.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(2).getData(), image3);
				} else {
					ImageWays
							.getImgPath(dataList.get(2).getData(), image3);
				}
				int num4 = dataList.get(3).getNum();
				if (num4 == 0) {
					ImageWays.getImgPath(PiaoWuFaBuActivity.this, dataList
							.get(3).getData(), image4);
				} else {
					ImageWays
							.getImgPath(dataList.get(3).getData(), image4);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				deleteimage4.setVisibility(View.VISIBLE);
			}
		}
	}

	// 用于统计图片多少张
	private int currentNum = 0;

	/**
	 * currentNum, declared just above, counts filled slots and is the index the next pick uses. It
	 * goes up here, and goes down on a delete click or a failed upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and unknown request codes change nothing, so the slot count stays as it
		// was.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				// The image is added to dataList and an empty id placeholder is appended before
				// upLoadImage runs, because the upload looks up dataList at currentNum. For
				// example, with two images, currentNum is 2, so the new image goes into image3 and
				// index 2.
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(PiaoWuFaBuActivity.this,
						data, getImageView(currentNum));
				upLoadImageID.add("");
				// 上传图片
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3:
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				dataList.add(pz1);
				// Same as code 2 but with num 1 and the getImgPath overload without context;
				// setImage uses num to choose the same overload when redrawing.
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				upLoadImageID.add("");
				// 上传图片
				upLoadImage(currentNum);
				currentNum++;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Besides returning the view for a slot, this shows that slot's delete icon; a slot number
	 * outside 0..3 returns null and changes nothing.
	 */
	private ImageView getImageView(int current) {
		ImageView image = null;
		switch (current) {
		case 0:
			image = image1;
			deleteimage1.setVisibility(View.VISIBLE);
			break;
		case 1:
			image = image2;
			deleteimage2.setVisibility(View.VISIBLE);
			break;
		case 2:
			image = image3;
			deleteimage3.setVisibility(View.VISIBLE);
			break;
		case 3:
			image = image4;
			deleteimage4.setVisibility(View.VISIBLE);
			break;
		}
		return image;
	}

	// 上传图片
	private void upLoadImage(final int current) {
		// The PaiZhao object is captured instead of the index, because deletions may shift slots
		// before the reply arrives; indexOf at reply time finds its current position.
		final PaiZhao pz = dataList.get(current);
		String urls = "http://mobileapi.classinfo.example/ClassInfo/travel/TravelPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		// Uses the path just resolved in onActivityResult; a later pick overwrites imagePath, but
		// by then this request already holds its own File.
		requestParts.put("image", new File(imagePath));
		// infoid is "0" because the images are uploaded before the post itself exists.
		requestParts.put("infoid", "0");
		if (tableID.equals("6")) {
			requestParts.put("tableid", "1");
		} else if (tableID.equals("8")) {
			requestParts.put("tableid", "3");
		} else if (tableID.equals("5151")) {
			requestParts.put("tableid", "2");
		}
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The spinner shown is the one for the slot at upload time; after a deletion the
				// image may have moved to another slot.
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
							// The upload counts as successful only when code is "501" and a desc
							// is present; desc becomes the image id sent with the post and used
							// for deletion.
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(pz);
									// A negative index means the image was deleted while
									// uploading, so its returned id is dropped.
									if (index >= 0) {
										upLoadImageID.set(index,
												json.getString("desc"));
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed upload removes the image and its placeholder, gives the slot back and
				// redraws, so later images shift left.
				int index = dataList.indexOf(pz);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum--;
					setImage();
				}
				Toast.makeText(PiaoWuFaBuActivity.this, "图片上传失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner chosen by the slot number captured when the upload started,
				// not the image's current slot.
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

	private void getYouXiaoQiList() {
		// Options appear in the dialog in insertion order; each id is the day count sent as
		// validatedate.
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

	// 有效期dialog
	class YouXiaoQiDialog extends Dialog {
		private ListView listView;
		private TextView title;
		private TextView fxTextView;
		private YouXiaoQiAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private PeiXunFieldName fieldName;
		/**
		 * ID 1 stores the picked id in fieldName's value, ID 2 stores it in the activity's
		 * validatedate, and any other value only updates the text.
		 */
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title,
				PeiXunFieldName fieldName, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.fieldName = fieldName;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			// The layout is set in onCreate, so findView runs on the first show; the list then
			// stays bound to cellList.
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(PiaoWuFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					// The dialog closes before the text and value are written; the displayed name
					// and the stored id both come from the same cell.
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(postion).getName()
							.toString());
					if (ID == 1) {
						fieldName.setValue(cellList.get(postion).getId()
								.toString());
					} else if (ID == 2) {
						validatedate = cellList.get(postion).getId()
								.toString();
					}
				}
			});
		}
	}

	/**
	 * List adapter for FangChanTiaoJianCell options that shows each cell's name.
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
		public Object getItem(int position) {
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			// Recycled rows reuse the TextView kept in the tag, so only the text is rebound.
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	// 省市选择Dialog
	class SelectOneAreaDialog extends Dialog {
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private ListView thirdlistview;
		private RelativeLayout secondView;
		private RelativeLayout thirdview;
		private TextView back;
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		private TextView title;
		private TextView textView;
		private TextView quxiao;

		// DialogTitle
		private String dialogTitle;
		/**
		 * Shared with the row that built this dialog; this dialog writes only into element 0,
		 * whatever its weizhi.
		 */
		private List<PeiXunFieldNameArea> areaList;
		private PeiXunFieldName fieldName;

		// ProgressBar
		private ProgressBar probar;

		// 省直辖
		private SelectShengAdapter shengAdapter;
		private ShengZhixia[] shengArray;

		// 市
		private ShiValue[] shiArray;

		private String city;
		private String sheng;
		private String shi;

		public SelectOneAreaDialog(Context context, int theme,
				TextView textView, String dialogTitle,
				List<PeiXunFieldNameArea> areaList, PeiXunFieldName fieldName) {
			super(context, theme);
			this.textView = textView;
			this.dialogTitle = dialogTitle;
			this.areaList = areaList;
			this.fieldName = fieldName;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.piaowu_area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Province data comes from BaseDataHelper each time the dialog is created, and a new
			// dialog is created on each row click.
			shengArray = BaseDataHelper.shengZhixiaArrays();

			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);

			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			thirdview = (RelativeLayout) findViewById(R.id.thirdview);

			thirdlistview = (ListView) findViewById(R.id.thirdlistview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);

			shengAdapter = new SelectShengAdapter(PiaoWuFaBuActivity.this,
					shengArray);
			quyulistview.setAdapter(shengAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText(dialogTitle);
			// The dialog opens on the province list; the city list and the back link appear once a
			// province is tapped.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			thirdview.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectOneAreaDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back always returns to the province list, because this dialog has only two
					// levels.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					thirdview.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
				}
			});
			quyulistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						final int postion, long arg3) {
					DebugLog.i("message", "省地址--------------->>>"
							+ shengArray[postion].getKey());
					// The province name is kept only to build the displayed text; the province key
					// chooses which cities are loaded.
					sheng = shengArray[postion].getValue();

					shiArray = BaseDataHelper.shiArrays(shengArray[postion]
							.getKey());
					SelectAreaAdapter mAdapter = new SelectAreaAdapter(
							PiaoWuFaBuActivity.this, shiArray);
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					thirdview.setVisibility(View.GONE);
					shenghuoquanlistview.setAdapter(mAdapter);
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int postion, long arg3) {
							shi = shiArray[postion].getValue();
							textView.setText(sheng + "-" + shi);
							// The city key is stored as the value of the first area entry and the
							// list is handed to the descriptor, which satisfies the areacity
							// check. The row shows "province-city".
							areaList.get(0).setValue(
									shiArray[postion].getKey());
							fieldName.setServiceList(areaList);
							SelectOneAreaDialog.this.dismiss();
						}
					});
		}
	}

	// 省直辖
	class SelectShengAdapter extends BaseAdapter {
		/**
		 * Adapter over the province array that shows each entry's value; BaseDataHelper supplies
		 * the array.
		 */
		private ShengZhixia[] quxianArray;
		private LayoutInflater mInflater;

		public SelectShengAdapter(Context context, ShengZhixia[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Adapter over a QuxianValue array that shows each entry's value, with recycled rows.
	 */
	class SelectOneAreaAdapter extends BaseAdapter {
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public SelectOneAreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	// 省市区选择Dialog
	class SelectAreaDialog extends Dialog {
		/**
		 * Three-step picker: province, then city, then district. It writes the city key into the
		 * area entry with weizhi "First" and the district key into "Second".
		 */
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private ListView thirdlistview;
		private RelativeLayout secondView;
		private RelativeLayout thirdview;
		private TextView back;
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		private TextView title;
		private TextView textView;
		private TextView quxiao;

		// DialogTitle
		private String dialogTitle;
		private List<PeiXunFieldNameArea> areaList;
		private PeiXunFieldName fieldName;
		private SelectShengHuoQuanAdapter sAdapter;

		// ProgressBar
		private ProgressBar probar;

		// 省直辖
		private SelectShengAdapter shengAdapter;
		private ShengZhixia[] shengArray;

		// 市
		private ShiValue[] shiArray;

		// 市辖区
		private QuxianValue[] quxianArray;
		private String city;
		private String sheng;
		private String shi;
		private String qu;

		/**
		 * Tracks which list back should return from: at 2 back goes from districts to cities and
		 * sets 1, at 1 it goes to provinces and sets 0, and at 0 it does nothing.
		 */
		private int num = 0;

		public SelectAreaDialog(Context context, int theme, TextView textView,
				String dialogTitle, List<PeiXunFieldNameArea> areaList,
				PeiXunFieldName fieldName) {
			super(context, theme);
			this.textView = textView;
			this.dialogTitle = dialogTitle;
			this.areaList = areaList;
			this.fieldName = fieldName;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.piaowu_area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			shengArray = BaseDataHelper.shengZhixiaArrays();

			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);

			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			thirdview = (RelativeLayout) findViewById(R.id.thirdview);

			thirdlistview = (ListView) findViewById(R.id.thirdlistview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);

			probar = (ProgressBar) findViewById(R.id.probar);

			shengAdapter = new SelectShengAdapter(PiaoWuFaBuActivity.this,
					shengArray);
			quyulistview.setAdapter(shengAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText(dialogTitle);
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			thirdview.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectAreaDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Going back from districts keeps the city value already written into
					// areaList; only another city pick replaces it.
					if (num == 2) {

						thirdview.setVisibility(View.GONE);
						secondView.setVisibility(View.VISIBLE);
						num = 1;
					} else if (num == 1) {
						back_layout.setVisibility(View.GONE);
						secondView.setVisibility(View.GONE);
						thirdview.setVisibility(View.GONE);
						quxiao_layout.setVisibility(View.VISIBLE);
						quyulistview.setVisibility(View.VISIBLE);
						num = 0;
					}

				}
			});

			quyulistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						final int postion, long arg3) {
					DebugLog.i("message", "省地址--------------->>>"
							+ shengArray[postion].getKey());
					sheng = shengArray[postion].getValue();

					shiArray = BaseDataHelper.shiArrays(shengArray[postion]
							.getKey());
					SelectAreaAdapter mAdapter = new SelectAreaAdapter(
							PiaoWuFaBuActivity.this, shiArray);
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					thirdview.setVisibility(View.GONE);
					shenghuoquanlistview.setAdapter(mAdapter);
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int postion, long arg3) {
							// Picking a city shows its districts, records the city key in the
							// First entry, and marks the depth as 2; the descriptor is not updated
							// until a district is picked.
							shi = shiArray[postion].getValue();
							thirdview.setVisibility(View.VISIBLE);
							secondView.setVisibility(View.GONE);
							quxianArray = BaseDataHelper
									.quxianArrays(shiArray[postion].getKey());
							sAdapter = new SelectShengHuoQuanAdapter(
									PiaoWuFaBuActivity.this, quxianArray);
							thirdlistview.setAdapter(sAdapter);
							num = 2;
							// Only the first entry with weizhi "First" is updated; if none has
							// that name, no city key is stored.
							for (int i = 0; i < areaList.size(); i++) {
								PeiXunFieldNameArea area = areaList.get(i);
								if (area.getWeizhi().equals("First")) {
									areaList.get(i).setValue(
											shiArray[postion].getKey());
									break;
								}
							}
						}
					});

			thirdlistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					// Picking a district writes its key into the Second entry, sets the row text
					// to "province-city-district", hands the list to the descriptor and closes the
					// dialog.
					qu = quxianArray[postion].getValue();
					textView.setText(sheng + "-" + shi + "-" + qu);
					for (int i = 0; i < areaList.size(); i++) {
						PeiXunFieldNameArea area = areaList.get(i);
						if (area.getWeizhi().equals("Second")) {
							areaList.get(i).setValue(
									quxianArray[postion].getKey());
							break;
						}
					}
					fieldName.setServiceList(areaList);
					SelectAreaDialog.this.dismiss();
				}
			});
		}

	}

	/**
	 * Adapter over ShiValue entries for the city list, with recycled rows.
	 */
	class SelectAreaAdapter extends BaseAdapter {
		private ShiValue[] quxianArray;
		private LayoutInflater mInflater;

		public SelectAreaAdapter(Context context, ShiValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Builds a new row on every call instead of reusing convertView.
	 */
	class SelectShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public SelectShengHuoQuanAdapter(Context context,
				QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			text.setText(quxianArray[postion].getValue().toString());
			return view;
		}

	}

	/**
	 * Row 0 is drawn in bold because getShengHuoQuan always places the whole-district entry first.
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
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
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
	 * District adapter for AreaDialog that shows each entry's value.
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
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Two-step picker: district, then circle. Picking a circle sets this activity's areaid and
	 * focusid and the text of the area row.
	 */
	class AreaDialog extends Dialog {
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private RelativeLayout secondView;
		private TextView back;
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		private TextView title;
		private TextView textView;
		private TextView quxiao;

		// 区县
		private QuxianValue[] quxianArray;
		private String city;
		/**
		 * The district key, which becomes areaid once a circle row is picked.
		 */
		private String cityKey;// 所选区域ID

		// 圈子Adapter
		private ShengHuoQuanAdapter sAdapter;

		// 圈子
		private List<ShengHuoQuan> shengHuoQuanList;

		// ProgressBar
		private ProgressBar probar;
		/**
		 * Bumped for each circle request and on back; a reply whose number no longer matches is
		 * ignored, so a slow reply cannot fill the list after the user has left it.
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
			// The district list is built from cityID, which initView set before this dialog is
			// first shown.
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
			// The circle adapter wraps shengHuoQuanList directly, so adding to or clearing the
			// list followed by notifyDataSetChanged refreshes it.
			sAdapter = new ShengHuoQuanAdapter(PiaoWuFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(PiaoWuFaBuActivity.this, quxianArray);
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
					// Back invalidates any circle request still in flight and empties the list, so
					// the next district starts with an empty list.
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

			quyulistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						final int postion, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district name and key are kept for the circle click that follows, which
					// writes them into the row and into areaid.
					city = quxianArray[postion].getValue();
					cityKey = quxianArray[postion].getKey();
					getShengHuoQuan(quxianArray[postion].getKey(),
							quxianArray[postion].getValue());
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int postion, long arg3) {
							// Row 0 is the whole-district entry: it shows only the district name
							// and clears focusid. Other rows add the circle name and send its id.
							areaid = cityKey;
							if (postion == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city
										+ "-"
										+ shengHuoQuanList.get(postion)
												.getName());
								focusid = shengHuoQuanList.get(postion)
										.getFoucusid();
							}
							AreaDialog.this.dismiss();
						}
					});
		}

		private AreaAdapter mAdapter;

		private void getShengHuoQuan(String areaid, String name) {
			// Before the request starts, a whole-district entry is added with the district key as
			// its id, so row 0 exists even if the request fails.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			// The circle list URL comes from Constant.Urls.roam with the district key.
			new AsyncHttpClient().get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);
							// A reply from an earlier request is dropped, leaving the list to the
							// newer request.
							if (seq != requestSeq) return;
							if (!TextUtils.isEmpty(response)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ response);
								try {
									JSONObject json = new JSONObject(response);
									if (json.has("code")) {
										String code = json.getString("code");
										if (code.equals("200")) {
											// Circles from the information array are appended
											// after the whole-district entry, each with its name
											// and foucusid.
											if (json.has("information")) {
												JSONArray jsonArray = json
														.getJSONArray("information");
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject js = jsonArray
															.getJSONObject(i);
													ShengHuoQuan shq = new ShengHuoQuan();
													shq.setName(js.getString("name"));
													shq.setFoucusid(js
															.getString("foucusid"));
													shengHuoQuanList.add(shq);
												}
												sAdapter.notifyDataSetChanged();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void handleFailureMessage(Throwable error,
								String content) {
							super.handleFailureMessage(error, content);
							// On failure only the spinner is hidden; the whole-district entry
							// stays, so the user can still pick it.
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
	 * One listener per date row, bound to that row's TextView and descriptor, so a confirmed date
	 * reaches only the row that opened the picker.
	 */
	class MyDateListener implements OnDateSetListener {
		private TextView text;
		private PeiXunFieldName fieldName;

		public MyDateListener(TextView text, PeiXunFieldName fieldName) {
			super();
			this.text = text;
			this.fieldName = fieldName;
		}

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			// Copies the chosen date into the activity's shared fields, which the next date row
			// click overwrites with today.
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		// 当DatePickerDialog关闭时，更新日期显示
		private void updateDate() {
			// The zero-based month is shifted by one and nothing is zero-padded; month index 0 and
			// day 5 give "-1-5" after the year, and that string is both shown and sent.
			int i = month + 1;
			String selectedDate = year + "-" + i + "-" + day;
			text.setText(selectedDate);
			fieldName.setValue(selectedDate);
		}
	}

}
