/*
 * Edits an existing exchange listing: the listing arrives as a JSON string in the launching
 * intent, fills the form, and is posted back to the server after the user confirms. onCreate reads
 * the intent extras, and initView resolves the city, builds the two option lists, finds the views,
 * fills them through jieXiJson and then wires listeners in initClick. The inner dialogs write
 * their selections straight into the activity's fields (areaid, focusid, presentcondition,
 * validatedate) and labels. clickQueRen checks those fields together with the text boxes, then
 * sendFaBu posts them; on a success code the activity returns RESULT_OK and finishes. The map
 * coordinate comes back from a separate screen through onActivityResult with request code 101.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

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
import android.widget.AdapterView.OnItemClickListener;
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
 * 易货管理：修改已发布的易货信息并重新上传
 */
public class YiHuoGuanLiUpdateActivity extends BasicActivity {
	private ImageView btFanhui;// 返回
	private ProgressBar probar;

	private Button fabu_btn;// 发布
	private RelativeLayout fanwei_layout;// 区域
	private TextView fanwei_textview;// 区域内容
	private EditText biaoti_textview;// 标题
	private RelativeLayout jianzhu_layout;// 现状
	private TextView jianzhu_textview;// 现状内容
	private RelativeLayout ditu_layout;// 地图layout
	private TextView ditu_textview;// 地图内容
	private Button zhongjie_left_btn;// 来源类型
	private Button zhongjie_right_btn;
	private RelativeLayout youxiaoqi_layout;// 有效期
	private TextView youxiaoqi_textview;
	private EditText shuoming_textview;// 详细说明
	private EditText lianxiren_textview;// 联系人
	private Button xingbie_left_btn;// 性别
	private Button xingbie_right_btn;
	private EditText shouji_textview;// 手机号
	private EditText qq_textview;// qq

	/**
	 * Set in initView from the roaming location when roaming is shown, otherwise from the current
	 * location, then replaced by the JSON "cityid" if present; AreaDialog loads its district list
	 * from this value and sendFaBu sends it.
	 */
	private String cityID;// 城市ID
	/**
	 * Comes from the JSON or from a pick in AreaDialog's second list; clickQueRen refuses to
	 * submit while it is blank.
	 */
	private String areaid;// 区域ID（二级分类）
	/**
	 * Set to "" when the whole-district row is picked, and sendFaBu sends it only when it is not
	 * blank.
	 */
	private String focusid;// 生活圈ID（三级分类）

	private String title;// 标题
	/**
	 * Holds only the id part of the condition, e.g. "720002"; the readable name lives in
	 * jianzhu_textview.
	 */
	private String presentcondition;// 现状
	/**
	 * Re-read from ditu_textview at submit time, so a value returned by the map screen replaces
	 * the one from the JSON.
	 */
	private String map;// 地图坐标

	/**
	 * "1" or "2", set by the two source buttons or from the JSON; nothing assigns it a default.
	 */
	private String publisher;// 信息来源
	/**
	 * Holds a day count as text, e.g. "30", taken from the id of the chosen youXiaoQiList entry.
	 */
	private String validatedate;// 有效期

	private String linkman;// 联系人
	private String sex;// 性别

	private String mobile;
	private String qq;
	private String uid;
	private String tableTypeValue;// 类型
	/**
	 * Sent as "id" so the server knows which listing to update; inside JZLBDialog the name ID
	 * refers to that dialog's own int field instead.
	 */
	private String ID;// 被编辑信息的ID
	private JZLBDialog youXiaoQiDialog;// 有效期
	private JZLBDialog XinJiuDialog;// 新旧程度列表
	private List<FangChanTiaoJianCell> youXiaoQiList;// 有效期集合
	private List<FangChanTiaoJianCell> xinJiuList;// 新旧程度
	private AreaDialog areaDialog;// 区域和生活圈选择Dialog

	/**
	 * Raw JSON of the listing being edited; parsed once by jieXiJson.
	 */
	private String cont;// 上一界面传来的信息JSON
	/**
	 * Filled from the description box only when clickQueRen runs, unlike cont, which is the whole
	 * incoming JSON.
	 */
	private String content;// 详细说明
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yihuoupdate);
		// Three string extras are read here; cont is not parsed until initView has found every
		// view it writes into.
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		ID = getIntent().getStringExtra("itemID");
		cont = getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		// 如果有漫游
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();

		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}

		// Both lists must exist before the JZLBDialog constructors below, because each dialog
		// keeps the list reference it is given; building them later would hand the dialogs null.
		getXinJiu();
		getYouXiaoQiList();

		probar = (ProgressBar) findViewById(R.id.probar);
		// The logged-in user's uid is sent with the update and is also the input of the md5
		// parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// Only the label is bound here; the dialog's own views and district list are built in its
		// onCreate, which Android runs on the first show().
		areaDialog = new AreaDialog(this, R.style.logindialog,
				fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);

		jianzhu_layout = (RelativeLayout) findViewById(R.id.jianzhu_layout);
		jianzhu_textview = (TextView) findViewById(R.id.jianzhu_textview);
		XinJiuDialog = new JZLBDialog(this, R.style.logindialog,
				jianzhu_textview, xinJiuList, "新旧程度", 1);

		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);

		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 2);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		
		// Runs after every findViewById so that each JSON field has a view to fill, and it may
		// replace the cityID chosen above.
		jieXiJson(cont);
		initClick();
	}
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YiHuoGuanLiUpdateActivity.this.finish();
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickQueRen();
			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XinJiuDialog.show();
			}
		});
		ditu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YiHuoGuanLiUpdateActivity.this,
						ErShouDiTuActivity.class);
				// Request code 101 is the one onActivityResult checks to read back the chosen
				// location.
				startActivityForResult(intent, 101);
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// The two source buttons act as a toggle: each sets publisher and swaps the pressed and
		// normal backgrounds and text colours of the pair.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 中介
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
			public void onClick(View v) {
				// 个人
				publisher = "2";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});

		// Same toggle pattern for sex: the left button stores "1", the right one "2".
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 男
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
			public void onClick(View v) {
				// 女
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
	 * 解析上一界面传过来的数据
	 * 
	 * @param content
	 */
	private void jieXiJson(String content) {
		// Blank input leaves every field and view at its layout default, and no area lookup is
		// made.
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// 地区
				if (json.has("cityid")) {
					// The listing's own city replaces the one from the location, so the area name
					// is looked up in the right city's district list.
					cityID = json.getString("cityid");
				}
				if (json.has("areaid")) {
					areaid = json.getString("areaid");
				}
				if (json.has("focusid")) {
					focusid = json.getString("focusid");
				}
				// 标题
				if (json.has("title")) {
					title = json.getString("title");
					biaoti_textview.setText(title);
				}
				// 新旧程度 = id_内容
				if (json.has("presentcondition")) {
					// The value is split on "_": "720002_9成新以上" shows "9成新以上" and keeps "720002";
					// a value without "_" is used whole for both the label and the id.
					String[] type = json.getString("presentcondition").split(
							"_");
					jianzhu_textview.setText(type.length > 1 ? type[1] : type[0]);
					presentcondition = type[0];
				}
				// 地图坐标
				if (json.has("map")) {
					map = json.getString("map");
					ditu_textview.setText(map);
				}
				// 信息来源
				if (json.has("publisher")) {
					publisher = json.getString("publisher");
					// Values other than "1" or "2" are kept in publisher but leave both buttons as
					// the layout drew them.
					if (publisher.equals("1")) {
						zhongjie_left_btn
								.setBackgroundResource(R.drawable.left_btn_pressed);
						zhongjie_left_btn.setTextColor(Color.WHITE);
						zhongjie_right_btn
								.setBackgroundResource(R.drawable.right_btn_normal);
						zhongjie_right_btn.setTextColor(Color.BLACK);
					} else if (publisher.equals("2")) {
						zhongjie_left_btn
								.setBackgroundResource(R.drawable.left_btn_normal);
						zhongjie_left_btn.setTextColor(Color.BLACK);
						zhongjie_right_btn
								.setBackgroundResource(R.drawable.right_btn_pressed);
						zhongjie_right_btn.setTextColor(Color.WHITE);
					}
				}
				// 有效期
				if (json.has("validatedate")) {
					validatedate = json.getString("validatedate");
					youxiaoqi_textview.setText(validatedate);
				}
				// 说明
				if (json.has("content")) {
					// The description goes only into the text box; clickQueRen reads it back from
					// there into content.
					String string = json.getString("content");
					shuoming_textview.setText(string);
				}
				// 联系人
				if (json.has("linkman")) {
					linkman = json.getString("linkman");
					lianxiren_textview.setText(linkman);
				}
				// 性别
				if (json.has("sex")) {
					sex = json.getString("sex");
					if (sex.equals("1")) {
						xingbie_left_btn
								.setBackgroundResource(R.drawable.left_btn_pressed);
						xingbie_left_btn.setTextColor(Color.WHITE);
						xingbie_right_btn
								.setBackgroundResource(R.drawable.right_btn_normal);
						xingbie_right_btn.setTextColor(Color.BLACK);
					} else if (sex.equals("2")) {
						xingbie_left_btn
								.setBackgroundResource(R.drawable.left_btn_normal);
						xingbie_left_btn.setTextColor(Color.BLACK);
						xingbie_right_btn
								.setBackgroundResource(R.drawable.right_btn_pressed);
						xingbie_right_btn.setTextColor(Color.WHITE);
					}
				}

				// 手机号码
				if (json.has("mobile")) {
					mobile = json.getString("mobile");
					shouji_textview.setText(mobile);
				}
				// qq
				if (json.has("qq")) {
					qq = json.getString("qq");
					qq_textview.setText(qq);
				}
				// Called last so that cityID, areaid and focusid have all been parsed before the
				// label is resolved.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the area label by a linear search of the local district array for areaID; if no key
	 * matches, area stays "" and, without a focus id, the label is set to empty.
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		// Both the city and the district are needed, since the district list is per city.
		if (!(StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID))) {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			// 有生活圈时需联网查出生活圈名称
			if (!StringUtils.isBlank(foucusid)) {
				getShengHuoQuans(areaID, foucusid, area);
			} else {
				fanwei_textview.setText(area);
			}

		}
	}
	/**
	 * Fetches the circles of one district and, when an entry's "foucusid" equals the wanted id,
	 * shows "district-circle", e.g. "A-B"; if nothing matches the label is left as it was.
	 */
	private void getShengHuoQuans(String areaid, final String foucusid,
			final String area) {
		if (!(StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid))) {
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
							// The bar is hidden here and again in onFinish, so an empty body still
							// ends with the bar hidden.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												if (foucusid.equals(js
														.getString("foucusid"))) {
													fanwei_textview
															.setText(area
																	+ "-"
																	+ js.getString("name"));
													// Stops at the first matching circle, so later
													// entries with the same id are ignored.
													return;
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
						protected void handleFailureMessage(Throwable arg0,
								String arg1) {
							super.handleFailureMessage(arg0, arg1);
							probar.setVisibility(View.GONE);
						};

						@Override
						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						}
					});
		}

	}

	/**
	 * 获取新旧程度
	 */
	private void getXinJiu() {
		// The ids are what presentcondition stores and sends; the names are what the dialog lists
		// and the label shows, in this order.
		xinJiuList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("全新");
		cell1.setId("720001");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("9成新以上");
		cell2.setId("720002");
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("6-8成新");
		cell3.setId("720003");
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("5成新及以下");
		cell4.setId("720004");
		xinJiuList.add(cell1);
		xinJiuList.add(cell2);
		xinJiuList.add(cell3);
		xinJiuList.add(cell4);
	}

	/**
	 * Each id is the day count as text: picking "15天" stores "15" in validatedate; the dialog
	 * shows the entries in the order added here, 30, 60, 15, 7, 3.
	 */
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
	 * 点击确认数据
	 */
	private void clickQueRen() {
		// Checks run in a fixed order and stop at the first failure with one toast, so the user
		// sees one missing field at a time.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请选择区域!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Typed fields are copied from their views into the fields just before each check; areaid,
		// presentcondition and validatedate come only from the JSON or the dialogs.
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请填写标题!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(presentcondition)) {
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请选择新旧程度!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Reading the label here picks up a location returned by the map screen as well as one
		// loaded from the JSON.
		map = ditu_textview.getText().toString();
		if (StringUtils.isBlank(map)) {
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请标注地图坐标!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 信息来源：中介-1，个人-2
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请选择有效期!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		content = shuoming_textview.getText().toString();
		if(StringUtils.isBlank(content)){
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请填写详细说明!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		linkman = lianxiren_textview.getText().toString();
		if(StringUtils.isBlank(linkman)){
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请填写联系人!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		mobile = shouji_textview.getText().toString();
		if(StringUtils.isBlank(mobile)){
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请填写手机号!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		qq = qq_textview.getText().toString();
		if(StringUtils.isBlank(qq)){
			Toast.makeText(YiHuoGuanLiUpdateActivity.this, "请填写QQ!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when every checked field is non-blank; publisher and sex are sent as they
		// stand.
		sendFaBu();
	}

	/**
	 * 发布
	 */
	private void sendFaBu() {
		 String url = "http://mobileapi.example/ClassInfo/jiaoyi/ResExchangeUpdate.aspx";
		 // Parameters are built from the fields that clickQueRen has just refreshed, so this must
		 // not run before that validation.
		 RequestParams params = new RequestParams();
		  params.put("uid", uid);
		  params.put("cityid", cityID);
		  params.put("areaid", areaid);
		  // Choosing the whole-district row leaves focusid "", so no focusid parameter is sent at
		  // all.
		  if(!StringUtils.isBlank(focusid)){
			  params.put("focusid", focusid);
		  }
		  params.put("id", ID);
		  params.put("title", title);
		  params.put("presentcondition", presentcondition);
		  params.put("map", map);
		  params.put("publisher", publisher);
		  params.put("validatedate", validatedate);
		  params.put("content", content);
		  params.put("linkman", linkman);
		  params.put("sex", sex);
		  params.put("mobile", mobile);
		  params.put("qq", qq);
		  // The md5 value is derived from the uid alone, using the project's own helper.
		  params.put("md5", Md5Utils.getMd5String_32(uid));
		  // The phone identifier from OtherWays is what gets sent under the "ip" key.
		  params.put("ip", (OtherWays.getPhoneid(this)));
		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		  AsyncHttpClient client = new AsyncHttpClient();
		  client.post(url, params, new AsyncHttpResponseHandler() {
			  @Override
			  public void onStart() {
				  super.onStart();
				  // Shows the bar only if it is currently hidden, which avoids setting the
				  // visibility twice.
				  if (probar != null && probar.getVisibility() == View.GONE) {
					  probar.setVisibility(View.VISIBLE);
				  }
			  }
			  
			  @Override
			  public void onSuccess(String content) {
				  super.onSuccess(content);
				  if (!StringUtils.isBlank(content)) {
					  DebugLog.i("message","出租房发布时返回的结果--------->>>"+content.toString());
					  try {
						JSONObject json = new JSONObject(content);
						if(json.has("code")){
							// Only a "code" of "200" counts as success; any other code, a missing
							// code, an unparseable body or an empty body shows "发布失败!" and leaves
							// the form open for another try.
							if(json.getString("code").equals("200")){
								Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								// The launching intent is handed back with RESULT_OK so the caller
								// can tell the listing was updated.
								Intent intent = YiHuoGuanLiUpdateActivity.this.getIntent();
								YiHuoGuanLiUpdateActivity.this.setResult(RESULT_OK, intent);
								YiHuoGuanLiUpdateActivity.this.finish();
							}else{
								Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
				  }else{
					  DebugLog.i("message","出租房发布时返回的结果--------->>>"+"null");
					  Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				  }		
			}
			
			// A network or HTTP failure also only shows the failure toast; onFinish still hides
			// the bar.
			@Override
			protected void handleFailureMessage(Throwable arg0,String arg1) {
				super.handleFailureMessage(arg0, arg1);
				Toast.makeText(YiHuoGuanLiUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}
			  
			  @Override
			public void onFinish() {
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			};

		
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the map label keeps its previous text.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				// The string under "location" becomes the label text, which clickQueRen later
				// reads as map.
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Two-step picker: first the districts of cityID, then the circles of the chosen district
	 * fetched from the network, headed by a made-up "全" + district row; a pick writes areaid and
	 * focusid of the activity and the label passed in.
	 */
	class AreaDialog extends Dialog {
		private LinearLayout quxiao_layout;// 取消的布局
		private TextView quxiao;// 取消
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private LinearLayout back_layout;
		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private ListView shenghuoquanlistview;// 生活圈
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;// 生活圈集合
		/**
		 * Bumped on every fetch and on every back tap; a response whose sequence number no longer
		 * matches is dropped, so a slow reply for a district already left cannot add rows to the
		 * current list.
		 */
		private int requestSeq;
		private ProgressBar probar;// 进度条
		private TextView textView;// 显示地区
		/**
		 * Holds the display value of the district tapped in the first list, and cityKey holds its
		 * key; both are copied out only when a circle row is picked.
		 */
		private String city;// 所选区域名称
		private String cityKey;// 所选区域ID

		/**
		 * textView is the label that a final pick updates; here it is fanwei_textview.
		 */
		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// The same array is handed to AreaAdapter and indexed by position in the click
			// listener, so both see the same order.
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
			sAdapter = new ShengHuoQuanAdapter(YiHuoGuanLiUpdateActivity.this,
					shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(YiHuoGuanLiUpdateActivity.this,
					quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district step: back bar, circle list and spinner hidden.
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

			// Returns to the district step, bumps requestSeq so any pending circle reply is
			// discarded, and empties the circle list so the next district starts clean.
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
			// Switches to the circle step and remembers the tapped district before fetching its
			// circles.
			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// The district is committed only on this second pick, so cancelling or
							// going back keeps the earlier selection.
							areaid = cityKey;
							// Row 0 is the made-up whole-district row: the label shows only the
							// district and focusid becomes "", so no circle is sent.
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
							dismiss();
						}
					});
		}

		/**
		 * 获取生活圈信息
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Sequence number of this request; the success handler compares it with requestSeq to
			// spot stale replies.
			final int seq = ++requestSeq;
			// Adds the whole-district row first, so real circles start at position 1; its foucusid
			// is the district key, but row 0's click branch never reads it.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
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
							// A reply for a request that was replaced or backed out of is ignored
							// entirely.
							if (seq != requestSeq) return;
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												ShengHuoQuan shq = new ShengHuoQuan();
												shq.setName(js
														.getString("name"));
												shq.setFoucusid(js
														.getString("foucusid"));
												// Rows are appended after the whole-district row, in
												// the server's order.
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
						protected void handleFailureMessage(Throwable arg0,
								String arg1) {
							super.handleFailureMessage(arg0, arg1);
							probar.setVisibility(View.GONE);
						};

						@Override
						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Holds the same list instance as AreaDialog, so notifyDataSetChanged after add or clear shows
	 * the change.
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Position 0 is drawn in bold to set the whole-district row apart from the circles.
			if (position == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(position).getName().toString());
			return view;
		}

	}

	/**
	 * Lists the districts by display value, reusing row views through ViewHolder.
	 */
	class AreaAdapter extends BaseAdapter {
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder vh;
			// A new row is inflated only when there is no recycled view; otherwise the tag gives
			// back its TextView.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView
						.findViewById(R.id.fangxingtext);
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

	/*
	 * 条件选择列表
	 */
	class JZLBDialog extends Dialog {
		private TextView title;// 标题
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * Inside this dialog ID means this int, not the activity's edited-item ID, which it
		 * shadows.
		 */
		private int ID;// 标识符：等于1，新旧程度；等于2，有效期
		private String titleStr;

		public JZLBDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.titleStr = title;
			cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * Runs on the first show(); the adapter wraps the list handed to the constructor, so that
		 * list must be filled before the dialog is shown.
		 */
		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(YiHuoGuanLiUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// A pick stores the cell's id in presentcondition or validatedate and shows
					// its name in the matching label; any other ID value only closes the dialog.
					if (ID == 1) {
						presentcondition = cellList.get(position).getId()
								.toString();
						jianzhu_textview.setText(cellList.get(position)
								.getName().toString());
					} else if (ID == 2) {
						validatedate = cellList.get(position).getId()
								.toString();
						youxiaoqi_textview.setText(cellList.get(position)
								.getName().toString());
					}
					dismiss();
				}
			});
		}
	}

	/**
	 * Shows the names of a condition or validity list; it keeps the list reference it is given,
	 * not a copy.
	 */
	class FangXingAdapter extends BaseAdapter {
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public FangXingAdapter(Context context, List<FangChanTiaoJianCell> list) {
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder vh;
			// Row views are reused: a fresh one is inflated only when convertView is null, and its
			// TextView is cached in the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView
						.findViewById(R.id.fangxingtext);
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
