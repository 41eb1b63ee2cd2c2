/*
 * Edits an existing bicycle listing: it prefills a form from a JSON string passed in the intent,
 * lets the user change it through text boxes, paired toggle buttons and picker dialogs, checks it
 * and posts the update to the server. onCreate reads the item id and the JSON, initView binds
 * views and builds the dialogs, and initClick wires listeners and ends by calling setView to
 * prefill. Selections (areaid, focusid, biketype, classtype, presentcondition, validatedate,
 * publisher, sex) live in activity fields. The inner dialogs write those fields on item taps, and
 * configParams and sendFaBu read them. The area dialog loads a district's sub-areas over HTTP and
 * uses a sequence counter to drop replies that are no longer current.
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
 * 自行车信息更新界面
 * 
 */
public class ZXCUpdateActivity extends BasicActivity {
	/**
	 * Taken from the intent extra "itemID" and sent as the "id" parameter of the update request.
	 */
	private String itemID;// 帖子的ID
	private String cityID;// 城市码
	/**
	 * areaid and focusid are set either by setView from the JSON or by AreaDialog when a sub-area
	 * row is tapped; focusid becomes "" when the whole-district row is chosen.
	 */
	private String areaid;// 区域码
	private String focusid;// 生活圈码
	private String title;// 标题
	/**
	 * biketype, classtype and presentcondition hold only the key part of a choice; the visible
	 * label goes to the matching TextView, so the text shown and the code sent are kept
	 * separately.
	 */
	private String biketype;
	private String classtype;// 类别码
	private String uid;// 用户码
	/**
	 * Re-read from jiage_textview in configParams, so the JSON value only seeds the text box.
	 */
	private String price;
	private String presentcondition;// 新旧程度码
	private ImageView btFanhui;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private EditText biaoti_textview;
	private RelativeLayout chexing_layout;
	private TextView chexing_textview;
	/**
	 * The three JZLBDialog instances share one class; the int passed last decides which list is
	 * loaded and which field a tap writes.
	 */
	private JZLBDialog cheXingDialog;
	private JZLBDialog leiBieDialog;
	private RelativeLayout leibie_layout;
	private TextView leibie_textview;
	private EditText jiage_textview;
	private RelativeLayout xinjiu_layout;
	private TextView xinjiu_textview;
	private JZLBDialog xinJiuDialog;
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private YouXiaoQiDialog youXiaoQiDialog;
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	private EditText shouji_textview;
	private EditText qq_textview;
	private Button fabu_btn;// 发布按钮
	private AreaDialog areaDialog;
	private ProgressBar probar;

	/**
	 * Built by getYouXiaoQiList before youXiaoQiDialog is constructed; the dialog and its adapter
	 * keep this same list object.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private String content;// 详细说明
	private String linkman;// 联系人
	private String sex;// 联系人性别 "1" 或 "2"
	private String validatedate;// 有效期
	private String mobile;// 手机号
	private String qq;// QQ号
	/**
	 * Like sex, it starts as "1" in initView and is changed by its toggle pair or by setView;
	 * sendFaBu sends it unchecked.
	 */
	private String publisher;// 发布人 "1" 或 "2"
	/**
	 * Raw JSON from the intent extra "content", parsed once by setView; unlike content, which
	 * holds the description text.
	 */
	private String contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zxcupdate);
		// Both extras must be read before initView, because initView ends in initClick, which
		// calls setView(contents).
		itemID = this.getIntent().getStringExtra("itemID");
		contents = getIntent().getStringExtra("content");
		initView();
	}

	/**
	 * Call order matters here: cityID is fixed first, the validity list is built before its dialog
	 * takes it, and initClick runs last because it prefills through setView, which needs every
	 * view bound.
	 */
	private void initView() {
		// The city comes from DqcccApplication.ManyouInfo when its isManyouShow flag is set,
		// otherwise from MiniLocationManager's current location; setView may override it later.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		getYouXiaoQiList();
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fabu_btn = (Button) this.findViewById(R.id.fabu_btn);
		probar = (ProgressBar) this.findViewById(R.id.probar);
		// uid is both sent as "uid" and hashed into the "md5" parameter in sendFaBu.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fanwei_layout = (RelativeLayout) this.findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) this.findViewById(R.id.fanwei_textview);
		// AreaDialog writes the chosen area label straight into fanwei_textview. It reads cityID
		// only when first shown, so a cityid applied by setView is the one its district list uses.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) this.findViewById(R.id.biaoti_textview);
		chexing_layout = (RelativeLayout) this.findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) this.findViewById(R.id.chexing_textview);
		cheXingDialog = new JZLBDialog(this, R.style.logindialog, chexing_textview, "车型", 1);
		leibie_layout = (RelativeLayout) this.findViewById(R.id.leibie_layout);
		leibie_textview = (TextView) this.findViewById(R.id.leibie_textview);
		leiBieDialog = new JZLBDialog(this, R.style.logindialog, leibie_textview, "类别", 2);
		jiage_textview = (EditText) this.findViewById(R.id.jiage_textview);
		xinjiu_layout = (RelativeLayout) this.findViewById(R.id.xinjiu_layout);
		xinjiu_textview = (TextView) this.findViewById(R.id.xinjiu_textview);
		xinJiuDialog = new JZLBDialog(this, R.style.logindialog, xinjiu_textview, "新旧程度", 3);
		zhongjie_left_btn = (Button) this.findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) this.findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout) this.findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) this.findViewById(R.id.youxiaoqi_textview);
		// Receives the list built at the start of this method; building it later would hand the
		// dialog null.
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 1);
		shuoming_textview = (EditText) this.findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) this.findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) this.findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) this.findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) this.findViewById(R.id.shouji_textview);
		qq_textview = (EditText) this.findViewById(R.id.qq_textview);
		// Defaults used unless the JSON or a toggle tap changes them.
		publisher = "1";
		sex = "1";
		initClick();
	}

	/**
	 * 设置文本框的值
	 */
	private void setView(String contents) {
		if (!StringUtils.isBlank(contents)) {
			try {
				JSONObject json = new JSONObject(contents);
				if (json.has("cityid")) {
					// Overrides the location-based city, which changes the district names looked
					// up in getArea, the cityid sent on update and, if not yet shown, AreaDialog's
					// district list.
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
				if (json.has("biketype")) {
					if (!StringUtils.isBlank(json.getString("biketype"))) {
						// Values arrive as "key_label": for example "4_Road" stores "4" in
						// biketype and shows "Road". A blank value leaves both the field and the
						// label unchanged. classtype and presentcondition below follow the same
						// scheme.
						String[] biketypes = json.getString("biketype").split("_");
						biketype = biketypes[0];
						chexing_textview.setText(biketypes[1]);
					}
				}
				if (json.has("classtype")) {
					if (!StringUtils.isBlank(json.getString("classtype"))) {
						String[] biketype = json.getString("classtype").split("_");
						classtype = biketype[0];
						leibie_textview.setText(biketype[1]);
					}
				}
				if (json.has("price")) {
					price = json.getString("price");
					if (!StringUtils.isBlank(price)) {
						jiage_textview.setText(price);
					}
				}
				if (json.has("presentcondition")) {
					if (!StringUtils.isBlank(json.getString("presentcondition"))) {
						String[] biketype = json.getString("presentcondition").split("_");
						presentcondition = biketype[0];
						xinjiu_textview.setText(biketype[1]);
					}
				}
				if (json.has("publisher")) {
					// "1" highlights the left button; any other non-blank value highlights the
					// right one, though the stored value is kept as received.
					publisher = json.getString("publisher");
					if (!StringUtils.isBlank(publisher)) {
						if (publisher.equals("1")) {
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
				if (json.has("validatedate")) {
					// Shown as stored, not mapped through youXiaoQiList, so "30" appears as "30"
					// rather than as its list label.
					validatedate = json.getString("validatedate");
					if (!StringUtils.isBlank(validatedate)) {
						youxiaoqi_textview.setText(validatedate);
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
				// Runs after every key is read, so it sees the JSON's cityid, areaid and focusid
				// together.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取区域和生活圈信息
	 * 
	 * @param cityID
	 * @param areaID
	 * @param foucusid
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)) {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			// With a focusid, the label is finished asynchronously once the sub-area name is
			// fetched; without one it is set right away.
			if (!StringUtils.isBlank(foucusid)) {
				// 获取生活圈信息
				getShengHuoQuans(areaID, foucusid, area);
			} else {
				fanwei_textview.setText(area);
			}
		}
	}

	/**
	 * 获取生活圈信息
	 * 
	 * @param areaid
	 * @param foucusid
	 * @param area
	 */
	private void getShengHuoQuans(String areaid, final String foucusid, final String area) {
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		String url = Constant.Urls.roam(areaid);
		// The progress bar is shown in onStart and hidden on a non-empty success, on failure and
		// again in onFinish, so it ends hidden on every path.
		client.get(url, new AsyncHttpResponseHandler() {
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
					DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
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

	/**
	 * 点击事件
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ZXCUpdateActivity.this.finish();
			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cheXingDialog.show();
			}
		});
		leibie_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leiBieDialog.show();
			}
		});
		xinjiu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xinJiuDialog.show();
			}
		});
		// Publisher toggle: left means "1", right means "2". Both buttons are restyled together so
		// only one looks pressed.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				publisher = "1";
			}
		});
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publisher = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		// Same pairing for the contact's sex: left sets "1", right sets "2".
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
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only validates; the request is sent from configParams only when every check
				// passes.
				configParams();
			}
		});
		setView(contents);
	}

	/**
	 * 读取并校验更新需要的参数
	 */
	private void configParams() {
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
		} else {
			title = biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isBlank(biketype)) {
					Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.isBlank(classtype)) {
						Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
					} else {
						price = jiage_textview.getText().toString();
						if (StringUtils.isBlank(price)) {
							Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
						} else {
							if (StringUtils.isBlank(presentcondition)) {
								Toast.makeText(this, "请选择新旧程度", Toast.LENGTH_SHORT).show();
							} else {
								if (StringUtils.isBlank(validatedate)) {
									Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
								} else {
									content = shuoming_textview.getText().toString();
									if (StringUtils.isBlank(content)) {
										Toast.makeText(this, "请填写详细说明", Toast.LENGTH_SHORT).show();
									} else {
										linkman = lianxiren_textview.getText().toString();
										if (StringUtils.isBlank(linkman)) {
											Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
										} else {
											mobile = shouji_textview.getText().toString();
											if (StringUtils.isBlank(mobile)) {
												Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
											} else {
												qq = qq_textview.getText().toString();
												if (StringUtils.isBlank(qq)) {
													Toast.makeText(this, "请填写QQ号", Toast.LENGTH_SHORT).show();
												} else {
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

	/**
	 * 提交更新请求
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.example/ClassInfo/Car/BikeUpdate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", itemID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);// 区域码
		params.put("focusid", focusid);// 生活圈码
		params.put("classtype", classtype);
		params.put("presentcondition", presentcondition);
		params.put("title", title);
		params.put("content", content);
		params.put("biketype", biketype);
		params.put("price", price);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("publisher", publisher);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// Computed from uid alone through Md5Utils.
		params.put("md5", Md5Utils.getMd5String_32(uid));

		// The "ip" parameter is filled with the value of OtherWays.getPhoneid.
		params.put("ip", OtherWays.getPhoneid(this));

		DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress bar is switched only when it is in the opposite state, and the null
				// check covers a missing view.
				if (null != probar && probar.getVisibility() == View.GONE) {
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
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZXCUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 is set only on this success path, just before the
								// screen closes.
								setResult(10);
								ZXCUpdateActivity.this.finish();
							} else {
								Toast.makeText(ZXCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZXCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ZXCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZXCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ZXCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (null != probar && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 有效期列表
	 */
	private void getYouXiaoQiList() {
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cells1 = new FangChanTiaoJianCell();
		cells1.setName("30天");
		cells1.setId("30");
		FangChanTiaoJianCell cells2 = new FangChanTiaoJianCell();
		cells2.setName("60天");
		cells2.setId("60");
		FangChanTiaoJianCell cells3 = new FangChanTiaoJianCell();
		cells3.setName("15天");
		cells3.setId("15");
		FangChanTiaoJianCell cells4 = new FangChanTiaoJianCell();
		cells4.setName("7天");
		cells4.setId("7");
		FangChanTiaoJianCell cells5 = new FangChanTiaoJianCell();
		cells5.setName("3天");
		cells5.setId("3");
		youXiaoQiList.add(cells1);
		youXiaoQiList.add(cells2);
		youXiaoQiList.add(cells3);
		youXiaoQiList.add(cells4);
		youXiaoQiList.add(cells5);
	}

	/**
	 * Single-choice list dialog. ID 1, 2 or 3 picks which BaseDataHelper list is loaded and which
	 * field a tap writes: 1 writes biketype, 2 writes classtype and 3 writes presentcondition.
	 */
	class JZLBDialog extends Dialog {
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		private TextView title;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView fangxingTextView, String title, int ID) {
			super(context, theme);
			this.fxTextView = fangxingTextView;
			titleStr = title;
			this.ID = ID;
			// The list is loaded here in the constructor, during initView, before the dialog is
			// ever shown.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("509");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("508");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 3) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("507");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.jianzhuleibie_dialog);
			// Touching outside closes the dialog and leaves the current choice unchanged.
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) this.findViewById(R.id.title);
			listView = (ListView) this.findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ZXCUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The dialog closes, then the tapped item's value is shown as the label and
					// its key is stored in the field chosen by ID.
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if (ID == 1) {
						biketype = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 2) {
						classtype = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 3) {
						presentcondition = qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}
	}

	/**
	 * Labels each row with the item's value. Row views are reused through a ViewHolder kept in the
	 * view's tag.
	 */
	class FangXingAdapter extends BaseAdapter {

		private QiCheXiaoLeiValues[] values;
		private LayoutInflater mInflater;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] qiCheXiaoLei) {
			mInflater = LayoutInflater.from(context);
			values = qiCheXiaoLei;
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
			ViewHolder vh = null;
			// A null views means no recycled row, so a new one is inflated and its TextView
			// cached; otherwise the cached holder is reused.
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
	 * Lists youXiaoQiList in the same dialog layout. A tap shows the item's name in the bound
	 * TextView and stores its id in validatedate.
	 */
	class YouXiaoQiDialog extends Dialog {
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private TextView title;
		private TextView fxTextView;
		private YouXiaoQiAdapter fangXingAdapter;
		private String titleStr;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView fangxingTextView, List<FangChanTiaoJianCell> list,
				String title, int ID) {
			super(context, theme);
			this.fxTextView = fangxingTextView;
			titleStr = title;
			cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) this.findViewById(R.id.title);
			listView = (ListView) this.findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(ZXCUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					validatedate = cellList.get(position).getId().toString();
				}
			});
		}

	}

	/**
	 * Labels each row with the cell's name, reusing rows through a ViewHolder like
	 * FangXingAdapter.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {

		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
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
		public long getItemId(int position) {
			return position;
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

	/**
	 * Two-level area picker. The first level lists the districts of cityID. Tapping one switches
	 * to a second list of its sub-areas, headed by a whole-district row, and tapping a row there
	 * commits areaid, focusid and the label. Back returns to the first level.
	 */
	class AreaDialog extends Dialog {
		private TextView textView;
		private QuxianValue[] quxianArray;
		/**
		 * city holds the tapped district's name and areaKey its key. They reach the activity only
		 * on a second-level tap, so backing out leaves the activity's area unchanged.
		 */
		private String city, areaKey;

		public AreaDialog(Context context, int theme, TextView shenzhenTextView) {
			super(context, theme);
			this.textView = shenzhenTextView;
		}

		private ListView quyulistview;
		private RelativeLayout secondView;
		private TextView title;
		private TextView back;
		private TextView quxiao;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Raised on each sub-area load and on back; each request keeps the value it started with
		 * and drops its reply if the counter has moved on.
		 */
		private int requestSeq;
		private ListView shenghuoquanlistview;
		private LinearLayout quxiao_layout;
		private LinearLayout back_layout;
		/**
		 * The dialog's own progress bar, separate from the activity's field of the same name.
		 */
		private ProgressBar probar;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// cityID is read once, when the dialog is first created.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) this.findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) this.findViewById(R.id.quxiao);
			back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
			back = (TextView) this.findViewById(R.id.back);
			title = (TextView) this.findViewById(R.id.title);
			quyulistview = (ListView) this.findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) this.findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) this.findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) this.findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ZXCUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts on the first level: the district list and cancel are visible, while back, the
			// sub-area list and the progress bar are hidden.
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

					// Raising the counter makes any reply still in flight be ignored, so a late
					// response cannot add rows to the list cleared below. The adapter is then
					// notified so the hidden list is empty on the next visit.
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
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// Kept for the second-level tap, which builds the label and areaid from them.
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					areaid = areaKey;
					// Row 0 is the synthetic whole-district row: it shows just the district name
					// and clears focusid. Other rows show "district-name" and store their
					// foucusid; e.g. district "A" and row "B" give "A-B".
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
		}

		/**
		 * 先加入代表整个区域的一项，再加载该区域的生活圈
		 * 
		 * @param key
		 */
		private void getShengHuoQuan(String key, String name) {
			final int seq = ++requestSeq;

			// Added first so it always sits at position 0 ahead of the fetched rows. Its foucusid
			// is the district key, but the tap handler clears focusid for row 0 anyway.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(key);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// The adapter is created on first use and bound to this same list object; later
				// loads only notify it.
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(ZXCUpdateActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String url = Constant.Urls.roam(key);
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// The stale check runs before the list is touched; onFinish still hides the
					// progress bar for dropped replies.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							if (json.has("code")) {
								if (json.getString("code").equals("200")) {
									if (json.has("information")) {
										JSONArray jsonArray = json.getJSONArray("information");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid((js.getString("foucusid")));
											// Each fetched entry is appended after the
											// whole-district row, keeping positions aligned with
											// the tap handler's row-0 rule.
											shengHuoQuanList.add(shq);
										}
										if (sAdapter == null) {
											sAdapter = new ShengHuoQuanAdapter(ZXCUpdateActivity.this, shengHuoQuanList);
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

	/**
	 * Inflates a fresh row on every call instead of reusing views. Row 0 is made bold with
	 * setFakeBoldText, so a recycled bold row would otherwise carry bold text into other
	 * positions.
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
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {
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
	 * Lists the city's districts by name for the first level of AreaDialog, reusing rows through a
	 * ViewHolder.
	 */
	class AreaAdapter extends BaseAdapter {

		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArrays) {
			this.quxianArray = quxianArrays;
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
}
