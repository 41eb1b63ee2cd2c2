/*
 * Edits an existing job-fair listing. The form is filled in from the JSON detail passed in the
 * launching intent. The user edits fields and picks a district, an optional sub-area and a
 * validity period from two dialogs, and the result is posted to an update endpoint. The form
 * values live in activity fields that the dialogs and the submit path share: setView seeds them,
 * AreaDialog writes areaid and focusid, YouXiaoQiDialog writes validatedate, and clickQueRen
 * re-reads the text inputs before sendFaBu sends them. A server code of "200" sets result 10 and
 * closes the screen; every other outcome shows a failure toast and leaves the form open.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoPinHuiUpdateActivity extends BasicActivity {

	private ImageView btFanhui;
	//标题
	private EditText biaoti_textview;
	//区域layout
	private RelativeLayout fanwei_layout;
	//区域
	private TextView fanwei_textview;
	//招聘会时间
	private EditText shijian_textview;
	//招聘会规模
	private EditText guimo_textview;
	//招聘会路线
	private EditText luxian_textview;
	//有效期layout
	private RelativeLayout youxiaoqi_layout;
	//有效期
	private TextView youxiaoqi_textview;
	//服务内容
	private EditText fuwuneirong_textview;
	//联系人
	private EditText lianxiren_textview;
	//手机号
	private EditText shouji_textview;
	//QQ号
	private EditText qq_textview;
	//性别左button
	private Button xingbie_left_btn;
	//性别右button
	private Button xingbie_right_btn;
	//地址
	private EditText zhaopinhuidizhi_textview;
	//发布button
	private Button fabu_btn;
	/**
	 * These string fields hold the last value loaded by setView or read by clickQueRen; sendFaBu
	 * posts exactly these, so each must be refreshed from its input before sending.
	 */
	private String title;
	private String address;
	private String servicecontent;
	private String linkman;
	private String sex;
	private String mobile;
	private String qq;
	private String meetsize;
	private String meetdate;
	private String ride;
	private String xiangqing;
	//地区与生活圈
	private String cityID, areaid, focusid;
	//选择地区dialog
	private AreaDialog areaDialog;
	//有效期list
	private List<FangChanTiaoJianCell> youXiaoQiList;
	//有效期dialog
	private YouXiaoQiDialog youXiaoQiDialog;
	/**
	 * Validity in days as a string ("30", "60", "15", "7" or "3" from the dialog), or whatever the
	 * detail JSON held; clickQueRen refuses to submit while it is blank.
	 */
	private String validatedate;
	/**
	 * Sent both as the uid parameter and as the input of the md5 parameter.
	 */
	private String uid;
	//刷新页面进度条
	private ProgressBar probar;
	//招聘会id
	private String ID, tableValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinhuiupdate);
		// ID identifies the listing being updated and is posted as "id"; content is the detail
		// JSON that setView parses to fill the form.
		ID = getIntent().getStringExtra("ID");
		tableValue = getIntent().getStringExtra("tableValue");
		xiangqing = getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		// Must run before the YouXiaoQiDialog is built below, because the dialog keeps a reference
		// to this list.
		getYouXiaoQiList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		// Reads the uid from the application's logged-in user object, so that object must exist
		// before this screen opens.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// Building the dialog does not inflate it; its onCreate, and therefore its district list,
		// runs on the first show().
		areaDialog = new AreaDialog(ZhaoPinHuiUpdateActivity.this,
				R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		zhaopinhuidizhi_textview = (EditText) findViewById(R.id.zhaopinhuidizhi_textview);
		shijian_textview = (EditText) findViewById(R.id.shijian_textview);
		guimo_textview = (EditText) findViewById(R.id.guimo_textview);
		luxian_textview = (EditText) findViewById(R.id.luxian_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(ZhaoPinHuiUpdateActivity.this,
				R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",
				1);
		fuwuneirong_textview = (EditText) findViewById(R.id.fuwuneirong_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		probar = (ProgressBar) findViewById(R.id.probar);
		// Default sex matches the left button; setView may overwrite it from the detail JSON.
		sex = "1";
		// Called after every view is bound, because setView writes into the text fields and the
		// sex buttons.
		setView(xiangqing);
		initClick();
	}

	private void initClick() {
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		// The two sex buttons act as a toggle: each click sets sex ("1" for left, "2" for right)
		// and swaps the pressed and normal backgrounds and text colours of both buttons.
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickQueRen();
			}
		});
	}

	/**
	 * Builds the fixed validity choices in display order 30, 60, 15, 7 and 3 days; the name is
	 * what is shown and the id is the value sent as validatedate.
	 */
	private void getYouXiaoQiList() {
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fx = new FangChanTiaoJianCell();
		fx.setName("30天");
		fx.setId("30");
		FangChanTiaoJianCell fx1 = new FangChanTiaoJianCell();
		fx1.setName("60天");
		fx1.setId("60");
		FangChanTiaoJianCell fx2 = new FangChanTiaoJianCell();
		fx2.setName("15天");
		fx2.setId("15");
		FangChanTiaoJianCell fx3 = new FangChanTiaoJianCell();
		fx3.setName("7天");
		fx3.setId("7");
		FangChanTiaoJianCell fx4 = new FangChanTiaoJianCell();
		fx4.setName("3天");
		fx4.setId("3");
		youXiaoQiList.add(fx);
		youXiaoQiList.add(fx1);
		youXiaoQiList.add(fx2);
		youXiaoQiList.add(fx3);
		youXiaoQiList.add(fx4);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first missing one with a toast, so only
	 * one error shows at a time. Only when all pass does it call sendFaBu. Text inputs are read
	 * into the fields here, which replaces any values setView loaded.
	 */
	private void clickQueRen() {
		// areaid is never read from a view; it comes only from the detail JSON or from a pick in
		// AreaDialog.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 标题
		this.title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写标题",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.address = zhaopinhuidizhi_textview.getText().toString();
		if (StringUtils.isBlank(address)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写招聘会地址",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.meetdate = shijian_textview.getText().toString();
		if (StringUtils.isBlank(meetdate)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写招聘会时间",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.meetsize = guimo_textview.getText().toString();
		if (StringUtils.isBlank(meetsize)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写招聘会规模",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.ride = luxian_textview.getText().toString();
		if (StringUtils.isBlank(ride)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写招聘会路线",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// validatedate, like areaid, is set only by setView or the validity dialog, so it is
		// checked without reading a view.
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请选择有效期",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.servicecontent = fuwuneirong_textview.getText().toString();
		if (StringUtils.isBlank(servicecontent)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写招聘会服务内容",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写联系人",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(ZhaoPinHuiUpdateActivity.this, "请填写QQ号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();
	}

	/**
	 * Posts the form as request parameters and handles the reply on the callbacks of the async
	 * client. Input checks happen in clickQueRen, not here.
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.dqccc.com/ClassInfo/job/MeetJobUpdate.aspx";
		RequestParams params = new RequestParams();
		// 招聘会id
		params.put("id", ID);
		// 用户id
		params.put("uid", uid);
		// 城市id
		params.put("cityid", cityID);
		// 区域id
		params.put("areaid", areaid);
		// 生活圈id
		if (!StringUtils.isBlank(focusid)) {
			// focusid is left out entirely when blank, which is how choosing the whole district
			// (the first row of the sub-area list) is sent.
			params.put("focusid", focusid);
		}
		// 标题
		params.put("title", title);
		// 服务内容
		params.put("servicecontent", servicecontent);
		// 联系人
		params.put("linkman", linkman);
		// 性别
		params.put("sex", sex);
		// 手机号
		params.put("mobile", mobile);
		// QQ号
		params.put("qq", qq);
		// 有效期
		params.put("validatedate", validatedate);
		// md5加密参数
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// 设备标识
		params.put("ip", OtherWays.getPhoneid(this));
		//招聘会地址
		params.put("address", address);
		//招聘会时间
		params.put("meetdate", meetdate);
		//招聘会规模
		params.put("meetsize", meetsize);
		//招聘会路线
		params.put("ride", ride);
		// Logs every parameter, including phone, QQ and device id, at info level.
		DebugLog.i("message", "招聘会发表时参数--------->>>" + params.toString());
		AsyncHttpClient c = new AsyncHttpClient();
		c.post(url, params, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				// The progress bar is shown only if it is currently GONE, and onFinish hides it
				// only if it is VISIBLE.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			};

			// Success means the body parses as JSON with a "code" field equal to the string "200".
			// An empty body, a missing code, another code or a parse error each show the same
			// failure toast.
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ content.toString());
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZhaoPinHuiUpdateActivity.this,
										"发布成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 tells the calling activity that the update was
								// accepted; it is set before finish() so the caller receives it.
								setResult(10);
								ZhaoPinHuiUpdateActivity.this.finish();
							} else {
								Toast.makeText(ZhaoPinHuiUpdateActivity.this,
										"发布失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZhaoPinHuiUpdateActivity.this,
									"发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ZhaoPinHuiUpdateActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZhaoPinHuiUpdateActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			};

			// Called on transport or HTTP errors; it only shows the failure toast, and onFinish
			// still hides the progress bar.
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				super.handleFailureMessage(arg0, arg1);
				Toast.makeText(ZhaoPinHuiUpdateActivity.this, "发布失败!",
						Toast.LENGTH_SHORT).show();
			};

			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			};
		});
	}

	/**
	 * Fills the form from the detail JSON only when its "code" is "200"; a blank string or a parse
	 * error leaves the form empty. Some fields (title, sex, validatedate, linkman, mobile, qq) are
	 * copied even when blank, while address, meetdate, meetsize, ride and servicecontent are
	 * skipped when blank.
	 */
	private void setView(String xiangqing) {
		if (!StringUtils.isBlank(xiangqing)) {
			try {
				JSONObject json = new JSONObject(xiangqing);
				if (json.has("code")
						&& json.getString("code").equals("200")) {
					if (json.has("title")) {
						title = json.getString("title");
						if (!StringUtils.isBlank(title)) {
							biaoti_textview.setText(title);
						}
					}
					if (json.has("address")) {
						if (!StringUtils.isBlank(json.getString("address"))) {
							address = json.getString("address");
							zhaopinhuidizhi_textview.setText(json
									.getString("address"));
						}
					}
					if (json.has("meetdate")) {
						if (!StringUtils.isBlank(json.getString("meetdate"))) {
							meetdate = json.getString("meetdate");
							shijian_textview.setText(json.getString("meetdate"));
						}
					}
					if (json.has("meetsize")) {
						if (!StringUtils.isBlank(json.getString("meetsize"))) {
							meetsize = json.getString("meetsize");
							guimo_textview.setText(json.getString("meetsize"));
						}
					}
					// Any sex value other than "1" selects the right button, matching the toggle
					// in initClick.
					if (json.has("sex")) {
						sex = json.getString("sex");
						if (!StringUtils.isBlank(sex)) {
							if (sex.equals("1")) {
								xingbie_left_btn
										.setBackgroundResource(R.drawable.left_btn_pressed);
								xingbie_left_btn.setTextColor(Color.WHITE);
								xingbie_right_btn
										.setBackgroundResource(R.drawable.right_btn_normal);
								xingbie_right_btn.setTextColor(Color.BLACK);
							} else {
								xingbie_left_btn
										.setBackgroundResource(R.drawable.left_btn_normal);
								xingbie_left_btn.setTextColor(Color.BLACK);
								xingbie_right_btn
										.setBackgroundResource(R.drawable.right_btn_pressed);
								xingbie_right_btn.setTextColor(Color.WHITE);
							}
						}
					}
					if (json.has("ride")) {
						if (!StringUtils.isBlank(json.getString("ride"))) {
							ride = json.getString("ride");
							luxian_textview.setText(json.getString("ride"));
						}
					}
					// The raw validatedate value is shown as the label, so it reads like "30"
					// rather than the dialog's "30天" until the user picks again.
					if (json.has("validatedate")) {
						validatedate = json.getString("validatedate");
						youxiaoqi_textview.setText(json
								.getString("validatedate"));
					}
					if (json.has("servicecontent")) {
						if (!StringUtils.isBlank(json
								.getString("servicecontent"))) {
							servicecontent = json.getString("servicecontent");
							fuwuneirong_textview.setText(json
									.getString("servicecontent"));
						}
					}
					if (json.has("linkman")) {
						linkman = json.getString("linkman");
						lianxiren_textview.setText(json.getString("linkman"));
					}
					if (json.has("mobile")) {
						mobile = json.getString("mobile");
						shouji_textview.setText(json.getString("mobile"));
					}
					if (json.has("qq")) {
						qq = json.getString("qq");
						qq_textview.setText(json.getString("qq"));
					}
					// These ids are stored without any check against the local district table;
					// getArea resolves them to a label.
					if (json.has("cityid")) {
						cityID = json.getString("cityid");
					}
					if (json.has("areaid")) {
						areaid = json.getString("areaid");
					}
					if (json.has("focusid")) {
						focusid = json.getString("focusid");
					}
					// Runs only after every id has been read, because the label depends on all
					// three.
					getArea(cityID, areaid, focusid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns saved ids into the district label. It looks the area id up in the local district table
	 * for the city; if there is no match the name stays "". With a sub-area id the label is
	 * finished by a network lookup; otherwise only the district name is shown. For example, areaID
	 * "5" keyed to a district named A with no focus id gives the label "A".
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)) {
			return;
		}
		String area = "";
		// A linear scan over the district table; the first matching key wins.
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
		for (int i = 0; i < quxianArrays.length; i++) {
			if(areaID.equals(quxianArrays[i].getKey())){
				area = quxianArrays[i].getValue();
				break;
			}
		}
		// When a sub-area id is present, the label is set only inside the async callback, so it
		// stays unchanged until the reply arrives.
		if (!StringUtils.isBlank(foucusid)) {
			getShengHuoQuans(areaID, foucusid, area);
		} else {
			fanwei_textview.setText(area);
		}
	}

	/**
	 * 根据已保存的生活圈id查出生活圈名称并显示"区域-生活圈"
	 */
	private void getShengHuoQuans(String areaid, final String foucusid,
			final String area) {
		// Finds the saved sub-area's name in the list for this district and shows "district-name".
		// If no entry's "foucusid" matches, the label keeps its earlier text.
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
		}
		AsyncHttpClient c = new AsyncHttpClient();
		// This callback uses the activity's progress bar without a null check, unlike the one in
		// sendFaBu.
		c.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					// The bar is hidden here only for a non-empty body; onFinish hides it in every
					// case.
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>"
							+ content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")
								&& json.getString("code").equals("200")
								&& json.has("information")) {
							JSONArray jsonArray = json
									.getJSONArray("information");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject js = jsonArray.getJSONObject(i);
								// The JSON key is spelled "foucusid", and so is every lookup of
								// this field.
								if (foucusid.equals(js.getString("foucusid"))) {
									fanwei_textview.setText(area + "-"
											+ js.getString("name"));
									break;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				super.handleFailureMessage(arg0, arg1);
				probar.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 选择地区dialog
	 */
	class AreaDialog extends Dialog {
		/**
		 * The district table is read once, on the dialog's first creation, from the activity's
		 * cityID at that moment.
		 */
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private ListView quyulistview;
		private TextView back;
		private LinearLayout back_layout;
		private TextView quxiao;
		private LinearLayout quxiao_layout;
		private RelativeLayout secondView;
		private TextView title;
		private ListView shenghuoquanlistview;
		private List<ShengHuoQuan> shengHuoQuanList;
		private ShengHuoQuanAdapter sAdapter;
		private String city, cityKey;
		/**
		 * Counter that pairs each sub-area request with its reply. getShengHuoQuan takes a new
		 * value per request, and going back also bumps it, so replies for an abandoned district
		 * are dropped.
		 */
		private int requestSeq;
		/**
		 * This dialog has its own progress bar, separate from the activity's bar of the same name.
		 */
		private ProgressBar probar;
		private TextView textView;

		/**
		 * textView is the activity label that a final pick writes "district" or "district-subarea"
		 * into.
		 */
		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// Tapping outside closes the dialog without changing areaid, focusid or the label.
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Uses the activity's cityID; if the detail JSON gave none, BaseDataHelper receives
			// null here.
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
			sAdapter = new ShengHuoQuanAdapter(ZhaoPinHuiUpdateActivity.this,
					shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ZhaoPinHuiUpdateActivity.this,
					quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list; the back bar and the sub-area panel appear
			// only after a district is chosen.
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
			// Going back hides the sub-area panel, invalidates any pending request by bumping
			// requestSeq, and empties the sub-area list so that the next district starts fresh.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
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
			// Choosing a district swaps to the sub-area panel and stores its name and key. areaid
			// is not updated until a sub-area row is picked, so closing the dialog at this point
			// keeps the earlier area.
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[index].getValue();
					cityKey = quxianArray[index].getKey();
					getShengHuoQuan(quxianArray[index].getKey(),
							quxianArray[index].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					// Row 0 is the synthetic "全..." entry added by getShengHuoQuan: it selects the
					// whole district and clears focusid, so sendFaBu omits the sub-area.
					if (index == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"
								+ shengHuoQuanList.get(index).getName());
						focusid = shengHuoQuanList.get(index).getFoucusid();
					}
					// areaid, focusid and the label are updated together only on this final pick.
					areaid = cityKey;
					dismiss();
				}
			});
		}

		/**
		 * Adds a first row, "全" plus the district name, carrying the district key as its id, then
		 * fetches the district's sub-areas and appends them after it. Rows accumulate in the same
		 * list until back clears it.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Pre-increment, so this request's number equals the counter until a newer request or
			// a back press moves it on.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient c = new AsyncHttpClient();
			c.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A reply whose seq no longer matches belongs to a district the user has left,
					// so it is ignored. For example, pick district A (seq 1), press back (counter
					// 2) and pick B (seq 3): A's late reply has 1 ≠ 3 and is dropped.
					if (seq != requestSeq) {
						return;
					}
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")
									&& json.has("information")) {
								JSONArray jsonArray = json
										.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray
											.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									// Each sub-area is appended after the "全" row, so list
									// positions line up with the rows clicked in
									// shenghuoquanlistview.
									shengHuoQuanList.add(shq);
								}
								sAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable arg0,
						String arg1) {
					super.handleFailureMessage(arg0, arg1);
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish hides the bar even for a stale reply, so a newer request still in
					// flight may lose its indicator.
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Shows district names from the table array; position indexes the same array that the
	 * item-click handler reads.
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxing) {
			quxianArray = quxing;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[position].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}

	}

	/**
	 * Renders the sub-area list. It shares its List instance with AreaDialog, so changes made
	 * there show up after notifyDataSetChanged.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> ShengHuo) {
			this.list = ShengHuo;
			this.mInflater = LayoutInflater.from(context);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView, so no bold state
			// from row 0 can carry over to another row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Bold marks the "全" whole-district row, which is always at position 0.
			if (position == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(position).getName().toString());
			return view;
		}

	}

	/**
	 * 有效期弹出框
	 */
	class YouXiaoQiDialog extends Dialog {
		/**
		 * The same list instance the activity built in getYouXiaoQiList; the dialog reads it and
		 * never changes it.
		 */
		private List<FangChanTiaoJianCell> cellList;
		private TextView title, fxTextView;
		private String titleStr;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		//点击的是哪一个dialog
		private int ID;

		/**
		 * text is the label that shows the chosen name; title is the heading shown at the top of
		 * the dialog.
		 */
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
			fangXingAdapter = new YouXiaoQiAdapter(
					ZhaoPinHuiUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			initClick();
		}

		/**
		 * A pick closes the dialog, shows the entry's name such as "30天", and stores its id such
		 * as "30" into the activity's validatedate.
		 */
		private void initClick() {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int index, long arg3) {
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(index).getName()
							.toString());
					validatedate = cellList.get(index).getId().toString();
				}
			});
		}
	}

	/**
	 * 有效期adapter
	 */
	class YouXiaoQiAdapter extends BaseAdapter {

		/**
		 * Rows map one-to-one to list positions, so the click index in YouXiaoQiDialog picks the
		 * same entry.
		 */
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
			this.fxList = list;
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

		/**
		 * Reuses convertView when there is one and keeps the TextView in a ViewHolder tag to avoid
		 * repeated findViewById calls.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(position).getName().toString());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
}
