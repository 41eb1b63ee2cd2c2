/*
 * Lets the user edit an existing car-service listing and post the changes. onCreate reads the item
 * id and a JSON string of the current values from the launching Intent. initView binds the widgets
 * and builds the three picker dialogs, and initClick wires the handlers and ends by calling
 * setView, which fills the form from that JSON. The pickers and toggle buttons write straight into
 * the activity's string fields (areaid, focusid, servetype, validatedate, publisher, sex);
 * configParams checks these together with the text boxes, and sendFaBu posts them. A reply with
 * code "200" sets result code 10 and closes the screen.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改车类服务广告
 */
public class CLFWUpdateActivity extends BasicActivity {

	private ImageView btFanhui;
	/**
	 * Read once from the Intent and sent unchanged as the "id" parameter of the update post.
	 */
	private String itemID;// 车类服务Id
	private Button fabu_btn;

	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	/**
	 * Two-level picker: first a district, then a circle inside it. Picking a circle writes areaid
	 * and focusid and updates the fanwei_textview label.
	 */
	private AreaDialog areaDialog;
	// 标题
	private EditText biaoti_textview;
	/**
	 * Shared by the circle-name lookup and the update post, so either request can show or hide it.
	 */
	private ProgressBar probar;
	// 服务类型
	private RelativeLayout fuwu_layout;
	private TextView fuwu_textview;
	/**
	 * Writes the chosen key into servetype and its display text into fuwu_textview.
	 */
	private JZLBDialog fuWuLeiXingDialog;
	// 是否中介
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	// 有效期
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private YouXiaoQiDialog youXiaoQiDialog;
	/**
	 * Filled by getYouXiaoQiList before YouXiaoQiDialog is built; the dialog keeps this same list
	 * object.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;

	// 简单描述
	private EditText shuoming_textview;
	// 联系人
	private EditText lianxiren_textview;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	// 手机号
	private EditText shouji_textview;
	// QQ
	private EditText qq_textview;

	/**
	 * Comes from the roaming location or the device location in initView. setView may replace it
	 * with the listing's own cityid.
	 */
	private String cityID;// 城市id
	private String areaid;// 区域id
	/**
	 * Blank means the whole district was chosen; sendFaBu only sends it when it is not blank.
	 */
	private String focusid;// foucusid
	private String title;// 标题
	private String uid;
	/**
	 * Day count as a string, e.g. "30". It is shown with a 天 suffix and sent as is.
	 */
	private String validatedate;// 有效期
	/**
	 * Holds only the key part of a service type, never its label.
	 */
	private String servetype;// 服务类型
	/**
	 * "1" matches the left toggle button and "2" the right one. The same scheme is used for sex.
	 */
	private String publisher;// 是否中介
	private String content;// 备注
	private String linkman;// 联系人
	private String sex;// 性别
	private String mobile;// 手机号
	private String qq;// QQ

	/**
	 * Raw JSON of the listing's current values, taken from the "content" extra and parsed by
	 * setView.
	 */
	private String contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_clfwupdate);
		itemID = this.getIntent().getStringExtra("itemID");
		contents = this.getIntent().getStringExtra("content");
		// Must run after setContentView because every lookup in initView needs the inflated
		// layout; through initClick it also fills the form.
		initView();
	}

	private void initView() {
		// Runs first so youXiaoQiList already holds its five entries when the YouXiaoQiDialog
		// constructor receives it below.
		getYouXiaoQiList();
		// In roaming mode the roaming city is used instead of the device's own location.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity()
					.getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fabu_btn = (Button) this.findViewById(R.id.fabu_btn);
		probar = (ProgressBar) this.findViewById(R.id.probar);
		// Sent as "uid", and also the only input to the "md5" parameter in sendFaBu.
		uid = myApplication.getUser_2().getUid();

		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fabu_btn = (Button) this.findViewById(R.id.fabu_btn);

		fanwei_layout = (RelativeLayout) this.findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) this.findViewById(R.id.fanwei_textview);
		// The dialog's views are built in its onCreate, which runs on the first show(). So it
		// reads cityID at that time, after setView may have changed it.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) this.findViewById(R.id.biaoti_textview);

		fuwu_layout = (RelativeLayout) this.findViewById(R.id.fuwu_layout);
		fuwu_textview = (TextView) this.findViewById(R.id.fuwu_textview);
		// The service-type list is loaded in the JZLBDialog constructor, before the dialog is ever
		// shown.
		fuWuLeiXingDialog = new JZLBDialog(this, R.style.logindialog,
				fuwu_textview, "服务类型", 0);

		zhongjie_left_btn = (Button) this.findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) this
				.findViewById(R.id.zhongjie_right_btn);

		youxiaoqi_layout = (RelativeLayout) this
				.findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) this
				.findViewById(R.id.youxiaoqi_textview);
		// Passes the list by reference, so the dialog's rows are exactly the entries built by
		// getYouXiaoQiList.
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 1);

		shuoming_textview = (EditText) this.findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) this
				.findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) this.findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) this.findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) this.findViewById(R.id.shouji_textview);
		qq_textview = (EditText) this.findViewById(R.id.qq_textview);

		// Defaults match the left buttons. setView overwrites them when the listing JSON carries
		// these keys, and the toggle handlers overwrite them on a tap.
		publisher = "1";
		sex = "1";
		// initClick ends with setView, so the form is filled only after every widget and dialog
		// exists.
		initClick();
	}

	/**
	 * 填充界面数据
	 */
	private void setView(String str) {
		// A blank or missing extra leaves the form empty. Each key is optional: an absent key
		// leaves its field as it was, so publisher and sex stay "1" and areaid stays null.
		if (!StringUtils.isBlank(str)) {
			try {
				JSONObject json = new JSONObject(str);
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
					// This local variable shadows the title field. The field is only set from the
					// text box in configParams.
					String title = json.getString("title");
					if (!StringUtils.isBlank(title)) {
						biaoti_textview.setText(title);
					}else{
						biaoti_textview.setText("");
					}
				}
				if (json.has("servetype")) {
					// A value of the form "K_L" splits so that K goes into servetype and L is
					// shown as the label.
					String temp = json.getString("servetype");
					if (!StringUtils.isBlank(temp)) {
						String[] array = temp.split("_");
						servetype = array[0];
						fuwu_textview.setText(array[1]);
					}
				}
				if (json.has("publisher")) {
					// Styles the toggle pair exactly as a tap would: "1" highlights the left
					// button and any other non-blank value the right one.
					publisher = json.getString("publisher");
					if (!StringUtils.isBlank(publisher)) {
						if (publisher.equals("1")) {
							zhongjie_left_btn
									.setBackgroundResource(R.drawable.left_btn_pressed);
							zhongjie_left_btn.setTextColor(Color.WHITE);
							zhongjie_right_btn
									.setBackgroundResource(R.drawable.right_btn_normal);
							zhongjie_right_btn.setTextColor(Color.BLACK);
						} else {
							zhongjie_left_btn
									.setBackgroundResource(R.drawable.left_btn_normal);
							zhongjie_left_btn.setTextColor(Color.BLACK);
							zhongjie_right_btn
									.setBackgroundResource(R.drawable.right_btn_pressed);
							zhongjie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if (json.has("validatedate")) {
					validatedate = json.getString("validatedate");
					if (!StringUtils.isBlank(validatedate)) {
						// Gives labels such as "30天", the same form as the names in the validity
						// picker list.
						youxiaoqi_textview.setText(validatedate + "天");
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
					// Unlike title and content, linkman is set even when blank.
					lianxiren_textview.setText(linkman);
				}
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
				if (json.has("mobile")) {
					mobile = json.getString("mobile");
					shouji_textview.setText(mobile);
				}
				if (json.has("qq")) {
					qq = json.getString("qq");
					qq_textview.setText(qq);
				}

				// Runs after cityid, areaid and focusid have all been read, so the area label can
				// be rebuilt from them. It is skipped if a JSONException aborts parsing earlier.
				getArea(cityID, areaid, focusid);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 获取区域的值
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		// With no city or area no label can be built, so fanwei_textview keeps whatever text the
		// layout gave it.
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID))
			return;
		String area = "";
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
		// Linear search of the city's district table by key. If nothing matches, area stays "" and
		// the final label is "" or "-name".
		for (int i = 0; i < quxianArrays.length; i++) {
			if (areaID.equals(quxianArrays[i].getKey())) {
				area = quxianArrays[i].getValue();
				break;
			}
		}
		// A circle label needs the circle's name, which comes from the server, so in that case the
		// text is set later in the callback; otherwise the district name alone is shown now.
		if (!StringUtils.isBlank(foucusid)) {
			getShengHuoQuans(areaID, foucusid, area);
		} else {
			fanwei_textview.setText(area);
		}

	}

	/**
	 * 获取生活圈信息
	 * 
	 * @param areaid
	 *            区域的Key
	 */
	private void getShengHuoQuans(String areaid, final String foucusid,
			final String area) {
		// Repeats the checks in getArea so the method stands on its own.
		if (StringUtils.isBlank(areaid))
			return;
		if (StringUtils.isBlank(foucusid))
			return;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				CLFWUpdateActivity.this.probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body leaves the label untouched; onFinish still hides the spinner.
				if (!TextUtils.isEmpty(content)) {
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// Only code "200" is treated as success; any other code leaves the
							// label as it was.
							if (code.equals("200")) {
								if (json.has("information")) {

									JSONArray jsonArray = json
											.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);
										// Entries are matched on their foucusid. The first match
										// gives a label such as "A-B" for district "A" and circle
										// "B". If none match, the label is left unchanged.
										if (foucusid.equals(js
												.getString("foucusid"))) {
											fanwei_textview.setText(area + "-"
													+ js.getString("name"));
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
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				probar.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish hides the spinner again after either success or failure, so no path
				// leaves it showing.
				probar.setVisibility(View.GONE);
			}
		});

	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CLFWUpdateActivity.this.finish();
			}
		});

		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});

		fuwu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fuWuLeiXingDialog.show();
			}
		});

		// These two buttons work as a toggle pair. Each tap restyles both buttons and sets
		// publisher, so the visual state and the field always change together.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				publisher = "1";
			}
		});

		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				publisher = "2";
			}
		});

		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// The sex toggle follows the same scheme as the publisher pair, with "1" for left and "2"
		// for right.
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});

		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posting only happens through configParams, so every tap is validated first.
				configParams();
			}
		});

		// Placed last so the form is filled from the Intent JSON after all listeners and dialogs
		// are ready.
		setView(contents);
	}

	/**
	 * 获取参数
	 */
	private void configParams() {
		// Checks stop at the first missing value and show a toast. The order is area, title,
		// service type, validity, description, contact, mobile, QQ. The picker fields come from
		// the dialogs or setView, while the text fields are read again from their boxes on each
		// tap.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(CLFWUpdateActivity.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(CLFWUpdateActivity.this, "请填写标题",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(servetype)) {
			Toast.makeText(CLFWUpdateActivity.this, "请选择服务类型",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(CLFWUpdateActivity.this, "请选择有效期",
					Toast.LENGTH_SHORT).show();
			return;
		}

		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(CLFWUpdateActivity.this, "请填写简单描述",
					Toast.LENGTH_SHORT).show();
			return;
		}
		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(CLFWUpdateActivity.this, "请填写联系人",
					Toast.LENGTH_SHORT).show();
			return;
		}
		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(CLFWUpdateActivity.this, "请填写手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(CLFWUpdateActivity.this, "请填写QQ",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// Reached only when every checked value is present.
			sendFaBu();
		}

	}

	/**
	 * 发布修改
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/CarServiceUpdate.aspx";
		// All values go as form parameters of a single POST. The title and content fields here
		// hold what configParams just read.
		RequestParams params = new RequestParams();
		params.put("id", itemID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// Left out when blank, so the listing covers the whole district.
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
		// "md5" is derived from uid alone by Md5Utils, and "ip" comes from OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(CLFWUpdateActivity.this));
		params.put("servetype", servetype);

		DebugLog.i("message", "出租房发表时参数--------->>>"
				+ params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is hidden; onFinish hides it only if it is visible.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// On code "200" the screen returns result code 10 to the activity that
							// launched it and closes. A blank body, bad JSON, a missing code or
							// any other code all show the same failure toast and keep the form
							// open.
							if (code.equals("200")) {
								Toast.makeText(CLFWUpdateActivity.this, "修改成功!",
										Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(CLFWUpdateActivity.this,
										"修改失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(CLFWUpdateActivity.this, "修改失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(CLFWUpdateActivity.this, "修改失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(CLFWUpdateActivity.this, "修改失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// A transport failure shows a different toast text from a rejected update.
				Toast.makeText(CLFWUpdateActivity.this, "发布失败!",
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

	/**
	 * 有效期
	 * */
	private void getYouXiaoQiList() {
		// Each id is the day count that becomes validatedate, and list order is display order: 30,
		// 60, 15, 7, 3.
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
	 * 区域选择Dialog
	 */
	class AreaDialog extends Dialog {
		/**
		 * 区域
		 * */
		private LinearLayout quxiao_layout;
		/**
		 * Tapping the layout around this text cancels the whole dialog.
		 */
		private TextView quxiao;
		private RelativeLayout secondView;
		private LinearLayout back_layout;
		private TextView title;
		private TextView back;
		private ListView shenghuoquanlistview;
		private ListView quyulistview;
		private TextView textView;
		/**
		 * Name and key of the district tapped in the first list. areaid is only written when a
		 * circle is tapped, so cancelling at the second level keeps the earlier choice.
		 */
		private String city, areaKey;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Increased for each circle request and on back. A reply whose captured number no longer
		 * matches was overtaken and is dropped in onSuccess, so it cannot add rows to the wrong
		 * list.
		 */
		private int requestSeq;
		/**
		 * District table of cityID, read once when the dialog is first created.
		 */
		private QuxianValue[] quxianArray;
		/**
		 * The dialog's own spinner, separate from the activity's probar field of the same name.
		 */
		private ProgressBar probar;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// A tap outside the dialog dismisses it without changing any selection.
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// cityID is read here, when the dialog is first shown, not when it is constructed.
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

			mAdapter = new AreaAdapter(CLFWUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts at the district level, with back, the circle list and the spinner all hidden.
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
					// Returns to the district list and empties the circle rows so the next
					// district starts clean. The counter increase makes any reply still in flight
					// stale.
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

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Switches to the circle level and keeps the tapped district in city and
					// areaKey for the second tap.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});
			shenghuoquanlistview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row 0 is the "全"+district entry added by getShengHuoQuan, so it
							// clears focusid. Any other row takes that circle's id, and district
							// "X" with circle "Y" shows "X-Y".
							areaid = areaKey;
							if (position == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city
										+ "-"
										+ shengHuoQuanList.get(position)
												.getName());
								focusid = shengHuoQuanList.get(position)
										.getFoucusid();
							}
							AreaDialog.this.dismiss();
						}
					});

		}

		/**
		 * 获取生活圈信息
		 * 
		 * @param areaid
		 *            区域的Key
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Takes a new number before anything else, so replies to earlier taps fail the check
			// in onSuccess.
			final int seq = ++requestSeq;
			// The "全"+name row is added first so it is always position 0, which the circle click
			// handler and the bold styling rely on.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// The adapter is created once and keeps this same list object. Later changes only
				// need notifyDataSetChanged.
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(CLFWUpdateActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// A stale reply returns here, before any rows are added.
							if (seq != requestSeq) return;
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")) {
										String code = json.getString("code");
										if (code.equals("200")) {
											if (json.has("information")) {

												JSONArray jsonArray = json
														.getJSONArray("information");
												// Rows are appended after the "全" row in the order
												// the server sent them.
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject js = jsonArray
															.getJSONObject(i);
													ShengHuoQuan shq = new ShengHuoQuan();
													shq.setName(js
															.getString("name"));
													shq.setFoucusid(js
															.getString("foucusid"));
													shengHuoQuanList.add(shq);
												}
												if (sAdapter == null) {
													sAdapter = new ShengHuoQuanAdapter(
															CLFWUpdateActivity.this,
															shengHuoQuanList);
													shenghuoquanlistview
															.setAdapter(sAdapter);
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
	 * 生活圈
	 * */
	class ShengHuoQuanAdapter extends BaseAdapter {

		/**
		 * The same list object that AreaDialog fills and clears, so its changes show up after
		 * notifyDataSetChanged.
		 */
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
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			View view = null;
			// A fresh row is inflated on every call and convertView is ignored. This way the bold
			// style set on row 0 never carries over into another recycled row.
			view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Marks the whole-district entry, which getShengHuoQuan always puts at position 0.
			if (postion == 0)
				text.getPaint().setFakeBoldText(true);
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}

	/**
	 * 区域数据Adapter
	 * */
	class AreaAdapter extends BaseAdapter {

		/**
		 * District table shown in the first level of AreaDialog; each row shows the value, and the
		 * key is used on click.
		 */
		private QuxianValue[] quxianArray;

		private LayoutInflater mInflater;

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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// Reuses recycled rows through the ViewHolder tag, so findViewById runs only when a
			// new row is inflated.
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
	 * 有效期
	 * */
	class YouXiaoQiAdapter extends BaseAdapter {

		/**
		 * The same list as youXiaoQiList, so the rows follow its 30, 60, 15, 7, 3 order.
		 */
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context,
				List<FangChanTiaoJianCell> fxList) {
			this.fxList = fxList;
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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			// Shows the name, such as "7天". The id is read only by the dialog's click handler.
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}

	}

	/**
	 * 服务类型Adapter
	 * */
	class FangXingAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		/**
		 * Service types loaded by JZLBDialog; each row shows the value and the key is kept for
		 * servetype.
		 */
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
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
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
	 * 服务类型Dialog
	 * */
	class JZLBDialog extends Dialog {
		private TextView title;
		private String titleStr;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		/**
		 * Loaded in the constructor by BaseDataHelper.getQiCheXiaoLei with a fixed argument, and
		 * shared with the adapter.
		 */
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private TextView fxTextView;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// Runs at construction, so the list is ready before the first show() builds the views.
			qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("516");
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(CLFWUpdateActivity.this,
					qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The label gets the display value, while servetype gets the key that
					// configParams requires and sendFaBu sends.
					JZLBDialog.this.dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue()
							.toString());
					servetype = 	qiCheXiaoLei[position].getKey()
							.toString();
				}
			});
		}
	}

	/**
	 * 有效期Dialog
	 * */
	class YouXiaoQiDialog extends Dialog {
		private TextView title;
		private String titleStr;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		/**
		 * Received from the activity, not copied, so indexes from the list view map directly onto
		 * it.
		 */
		private List<FangChanTiaoJianCell> cellList;
		private TextView fxTextView;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(CLFWUpdateActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					// Stores the id as the day count, e.g. tapping "7天" sets validatedate to "7".
					validatedate = cellList.get(position).getId()
							.toString();
				}
			});
		}
	}
}
