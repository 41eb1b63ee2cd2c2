/*
 * Lets the user edit an existing car-hire listing and save the changes to the server. The intent
 * supplies the record id and a JSON copy of the record. initView finds the views and builds the
 * pickers. initClick wires every handler and then calls setView, which fills the form from that
 * JSON and resolves the area label. The form's choices live in activity fields that the toggles,
 * the inner dialogs and setView all write. configParams reads them back, checks them in a fixed
 * order and hands off to sendFaBu, which posts them and closes the screen with result code 10 on
 * success.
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
import android.view.View.OnClickListener;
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
 * 汽车租赁信息修改页
 */
public class QCZLUpdateActivity extends BasicActivity {
	/**
	 * Each service tile is a layout, a text view and an int flag declared further down.
	 * setBaseconfig and the click handlers in initClick change all three together.
	 */
	private RelativeLayout banche_layout;
	private TextView banche_text;
	private RelativeLayout geren_layout;
	private TextView geren_text;
	private RelativeLayout huizhan_layout;
	private TextView huizhan_text;
	private RelativeLayout hunqing_layout;
	private TextView hunqing_text;
	private RelativeLayout jichang_layout;
	private TextView jichang_text;
	private RelativeLayout shangwu_layout;
	private TextView shangwu_text;
	private RelativeLayout gongcheng_layout;
	private TextView gongcheng_text;
	private RelativeLayout qita_layout;
	private TextView qita_text;
	private ImageView btFanhui;
	private Button fabu_btn;
	private TextView leixing_textview;
	private RelativeLayout leixing_layout;
	private TextView zujindanwei_textview;
	private RelativeLayout zujindanwei_layout;
	private TextView youxiaoqi_textview;
	private RelativeLayout youxiaoqi_layout;
	/**
	 * Built in initView with a reference to youXiaoQiList, so that list must already exist when
	 * the dialog is constructed.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;

	/**
	 * The two zhongjie buttons act as a two-way switch for publisher ("1" left, "2" right); the
	 * xingbie pair does the same for sex.
	 */
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	/**
	 * Writes areaid and focusid and the label in fanwei_textview when the user picks an area.
	 */
	private AreaDialog areaDialog;
	/**
	 * Created with ID 1, so a pick stores its key in cartype; danWeiDialog uses ID 2 and stores
	 * into priceunit.
	 */
	private JZLBDialog leiXingDialog;
	private JZLBDialog danWeiDialog;
	private TextView fanwei_textview;
	private RelativeLayout fanwei_layout;
	private EditText biaoti_textview;
	private EditText xinghao_textview;
	private EditText jiawei_textview;
	private EditText yajin_textview;
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	private EditText shouji_textview;
	private EditText qq_textview;

	/**
	 * Validity choices built by getYouXiaoQiList; each cell's id is what ends up in validatedate.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private String uid;
	/**
	 * Starts as the current or roaming location's city, is replaced by the record's cityid in
	 * setView, and is used for area lookups and sent with the update.
	 */
	private String cityID;
	private String areaid;
	/**
	 * Empty or null means the whole area is chosen; sendFaBu leaves the focusid parameter out when
	 * it is blank.
	 */
	private String focusid;
	/**
	 * Holds only the key part of the type, not the label shown to the user; priceunit follows the
	 * same rule.
	 */
	private String cartype;
	private String typenum;
	private String price;
	private String priceunit;
	private String foregift;
	private String publisher;
	private String qq;
	/**
	 * Set only by YouXiaoQiDialog. setView never reads a validity value from the record, so
	 * configParams stops until the user picks one on this screen.
	 */
	private String validatedate;

	/**
	 * Each flag is 1 while its tile is selected and its code is in serviceList, and 0 otherwise.
	 */
	private int banche = 0;
	private int geren = 0;
	private int huizhan = 0;
	private int hunqing = 0;
	private int jichang = 0;
	private int shangwu = 0;
	private int gongcheng = 0;
	private int qita = 0;
	/**
	 * Codes of the selected service tiles, in the order they were added; basePeiZhi joins them
	 * into servicecontent.
	 */
	private List<String> serviceList;
	private String servicecontent;
	private String content;
	private String linkman;
	private String sex;
	private String mobile;
	private String title;
	private ProgressBar probar;

	/**
	 * Id of the record being edited; sendFaBu sends it as the "id" parameter.
	 */
	private String itemID;


	/**
	 * JSON text of the existing record, parsed by setView; if blank, the form starts empty.
	 */
	private String contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qczlupdate);
		// Either extra may be absent; itemID is still sent, and setView ignores blank content.
		itemID = this.getIntent().getStringExtra("itemID");
		contents = this.getIntent().getStringExtra("content");
		initView();
	}

	private void initView() {
		// Uses the device location unless roaming display is on, in which case the roaming
		// location's city is used.
		if (DqcccApplication.ManyouInfo.isManyouShow == false) {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		} else {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}
		// Must run before the YouXiaoQiDialog is built below, because the dialog keeps the list
		// reference it is given.
		getYouXiaoQiList();
		serviceList = new ArrayList<String>();
		banche_layout = (RelativeLayout) this.findViewById(R.id.banche_layout);
		banche_text = (TextView) this.findViewById(R.id.banche_text);
		geren_layout = (RelativeLayout) this.findViewById(R.id.geren_layout);
		geren_text = (TextView) this.findViewById(R.id.geren_text);
		huizhan_layout = (RelativeLayout) this.findViewById(R.id.huizhan_layout);
		huizhan_text = (TextView) this.findViewById(R.id.huizhan_text);
		hunqing_layout = (RelativeLayout) this.findViewById(R.id.hunqing_layout);
		hunqing_text = (TextView) this.findViewById(R.id.hunqing_text);
		jichang_layout = (RelativeLayout) this.findViewById(R.id.jichang_layout);
		jichang_text = (TextView) this.findViewById(R.id.jichang_text);
		shangwu_layout = (RelativeLayout) this.findViewById(R.id.shangwu_layout);
		shangwu_text = (TextView) this.findViewById(R.id.shangwu_text);
		gongcheng_layout = (RelativeLayout) this.findViewById(R.id.gongcheng_layout);
		gongcheng_text = (TextView) this.findViewById(R.id.gongcheng_text);
		qita_layout = (RelativeLayout) this.findViewById(R.id.qita_layout);
		qita_text = (TextView) this.findViewById(R.id.qita_text);
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fabu_btn = (Button) this.findViewById(R.id.fabu_btn);
		probar = (ProgressBar) this.findViewById(R.id.probar);
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);
		fanwei_layout = (RelativeLayout) this.findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) this.findViewById(R.id.fanwei_textview);
		// The dialog writes the chosen area label straight into fanwei_textview.
		areaDialog = new AreaDialog(QCZLUpdateActivity.this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) this.findViewById(R.id.biaoti_textview);
		leixing_layout = (RelativeLayout) this.findViewById(R.id.leixing_layout);
		leixing_textview = (TextView) this.findViewById(R.id.leixing_textview);
		// ID 1 makes this dialog load the vehicle-type list and write cartype.
		leiXingDialog = new JZLBDialog(QCZLUpdateActivity.this, R.style.logindialog, leixing_textview, "车辆类型", 1);
		xinghao_textview = (EditText) this.findViewById(R.id.xinghao_textview);
		jiawei_textview = (EditText) this.findViewById(R.id.jiawei_textview);
		zujindanwei_layout = (RelativeLayout) this.findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView) this.findViewById(R.id.zujindanwei_textview);
		// ID 2 makes this dialog load the unit list and write priceunit.
		danWeiDialog = new JZLBDialog(QCZLUpdateActivity.this, R.style.logindialog, zujindanwei_textview, "租金单位", 2);
		yajin_textview = (EditText) this.findViewById(R.id.yajin_textview);
		zhongjie_left_btn = (Button) this.findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) this.findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout) this.findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) this.findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(QCZLUpdateActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 1);
		shuoming_textview = (EditText) this.findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) this.findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) this.findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) this.findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) this.findViewById(R.id.shouji_textview);
		qq_textview = (EditText) this.findViewById(R.id.qq_textview);

		// These defaults match the left buttons of each switch; setView overrides them when the
		// record has values.
		publisher = "1";
		sex = "1";
		// initClick ends by calling setView, so the form is filled only after every listener
		// exists.
		initClick();
	}

	/**
	 * Copies each known key of the record into its field and view, then resolves the area label
	 * through getArea. A field is assigned even when blank, but the view is only filled for
	 * non-blank values.
	 */
	private void setView(String jsonText) {
		if (!StringUtils.isBlank(jsonText)) {
			try {
				JSONObject json = new JSONObject(jsonText);
				// Overrides the location city, which matters because getArea here and the area
				// dialog (built on its first show) both look up areas by cityID.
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
				if (json.has("cartype")) {
					if (!StringUtils.isBlank(json.getString("cartype"))) {
						// The value holds a key and a label joined by "_". For example, "7_Van"
						// gives cartype "7" and shows "Van".
						String[] arr = json.getString("cartype").split("_");
						cartype = arr[0];
						leixing_textview.setText(arr[1]);
					}
				}

				if (json.has("typenum")) {
					typenum = json.getString("typenum");
					if (!StringUtils.isBlank(typenum)) {
						xinghao_textview.setText(typenum);
					}
				}
				if (json.has("price")) {
					price = json.getString("price");
					if (!StringUtils.isBlank(price)) {
						jiawei_textview.setText(price);
					}
				}
				if (json.has("priceunit")) {
					if (!StringUtils.isBlank(json.getString("priceunit"))) {
						// Same "key_label" split as cartype; only the key is kept in priceunit.
						String[] arr = json.getString("priceunit").split("_");
						priceunit = arr[0];
						zujindanwei_textview.setText(arr[1]);
					}
				}
				if (json.has("foregift")) {
					foregift = json.getString("foregift");
					if (!StringUtils.isBlank(foregift)) {
						yajin_textview.setText(foregift);
					}
				}
				if (json.has("publisher")) {
					publisher = json.getString("publisher");
					if (!StringUtils.isBlank(publisher)) {
						// "1" highlights the left button; any other non-blank value highlights the
						// right one.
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

				if (json.has("servicecontent")) {
					String baseconfig = json.getString("servicecontent");
					if (!StringUtils.isBlank(baseconfig)) {
						// Marks the stored service codes as selected tiles.
						setBaseconfig(baseconfig);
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
				// Runs after every key is read, so it sees the record's cityid, areaid and
				// focusid. It is not reached if parsing threw earlier.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				// A JSONException stops filling at the failing key; fields and views set before it
				// keep their values.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses "code_label" entries separated by commas, keeps each code in serviceList and
	 * highlights the matching tile. For example, "515001_x,515003_y" adds "515001" and "515003"
	 * and selects the banche and huizhan tiles. Entries are appended without clearing the list;
	 * setView is the only caller.
	 */
	private void setBaseconfig(String config) {
		if (!StringUtils.isBlank(config)) {
			// The single-entry branch yields the same result the loop would for one entry.
			if (config.contains(",")) {
				String[] arr = config.split(",");
				for (int i = 0; i < arr.length; i++) {
					String[] leng = arr[i].split("_");
					serviceList.add(leng[0]);
				}
			} else {
				String[] leng = config.split("_");
				serviceList.add(leng[0]);
			}
			// A code outside 515001–515008 stays in serviceList and is still sent, but no tile is
			// highlighted for it.
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).toString().equals("515001")) {
					banche_layout.setBackgroundResource(R.color.qiche_pressed);
					banche_text.setTextColor(Color.WHITE);
					banche = 1;
				} else if (serviceList.get(i).toString().equals("515002")) {
					geren_layout.setBackgroundResource(R.color.qiche_pressed);
					geren_text.setTextColor(Color.WHITE);
					geren = 1;
				} else if (serviceList.get(i).toString().equals("515003")) {
					huizhan_layout.setBackgroundResource(R.color.qiche_pressed);
					huizhan_text.setTextColor(Color.WHITE);
					huizhan = 1;
				} else if (serviceList.get(i).toString().equals("515004")) {
					hunqing_layout.setBackgroundResource(R.color.qiche_pressed);
					hunqing_text.setTextColor(Color.WHITE);
					hunqing = 1;
				} else if (serviceList.get(i).toString().equals("515005")) {
					jichang_layout.setBackgroundResource(R.color.qiche_pressed);
					jichang_text.setTextColor(Color.WHITE);
					jichang = 1;
				} else if (serviceList.get(i).toString().equals("515006")) {
					shangwu_layout.setBackgroundResource(R.color.qiche_pressed);
					shangwu_text.setTextColor(Color.WHITE);
					shangwu = 1;
				} else if (serviceList.get(i).toString().equals("515007")) {
					gongcheng_layout.setBackgroundResource(R.color.qiche_pressed);
					gongcheng_text.setTextColor(Color.WHITE);
					gongcheng = 1;
				} else if (serviceList.get(i).toString().equals("515008")) {
					qita_layout.setBackgroundResource(R.color.qiche_pressed);
					qita_text.setTextColor(Color.WHITE);
					qita = 1;
				}
			}
		}
	}

	/**
	 * Turns the stored area key into its display name from the city's area table. When a focus id
	 * exists, it asks the server for the sub-area name; otherwise it shows the area name alone. A
	 * blank city or area leaves the label untouched.
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)) {
			return;
		} else {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				// If no key matches, area stays "" and the label becomes "" or "-name".
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			if (!StringUtils.isBlank(foucusid)) {
				getShengHuoQuans(areaID, foucusid, area);
			} else {
				fanwei_textview.setText(area);
			}

		}
	}

	/**
	 * Fetches the sub-area list for the area and shows "area-name" for the entry whose id matches
	 * the stored focus id. If nothing matches, the label is left unchanged.
	 */
	private void getShengHuoQuans(String areaid, final String foucusid, final String area) {
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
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
				// The bar is hidden here only for a non-empty body, but onFinish hides it in every
				// case.
				if (!TextUtils.isEmpty(content)) {
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code") && json.getString("code").equals("200")) {
							if (json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									// The response spells this key "foucusid". The first matching
									// entry wins and the loop stops.
									if (foucusid.equals(js.getString("foucusid"))) {
										fanwei_textview.setText(area + "-" + js.getString("name"));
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

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Wires the back button, the eight service toggles, the two switches, the three pickers and
	 * the save button. It then fills the form with setView.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		banche_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle flips its flag between 0 and 1, restyles the tile and adds or
				// removes its code. The remaining seven tiles repeat this with their own code.
				if (banche == 0) {
					banche_layout.setBackgroundResource(R.color.qiche_pressed);
					banche_text.setTextColor(Color.WHITE);
					banche = 1;
					serviceList.add("515001");
				} else if (banche == 1) {
					banche_layout.setBackgroundResource(R.color.qiche_normal);
					banche_text.setTextColor(getResources().getColor(R.color.qiche_text));
					banche = 0;
					// remove(Object) drops only the first equal string, so a code that was listed
					// twice in the record needs two clicks to leave the list.
					serviceList.remove("515001");
				}
			}
		});

		geren_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (geren == 0) {
					geren_layout.setBackgroundResource(R.color.qiche_pressed);
					geren_text.setTextColor(Color.WHITE);
					geren = 1;
					serviceList.add("515002");
				} else if (geren == 1) {
					geren_layout.setBackgroundResource(R.color.qiche_normal);
					geren_text.setTextColor(getResources().getColor(R.color.qiche_text));
					geren = 0;
					serviceList.remove("515002");
				}
			}
		});

		huizhan_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (huizhan == 0) {
					huizhan_layout.setBackgroundResource(R.color.qiche_pressed);
					huizhan_text.setTextColor(Color.WHITE);
					huizhan = 1;
					serviceList.add("515003");
				} else if (huizhan == 1) {
					huizhan_layout.setBackgroundResource(R.color.qiche_normal);
					huizhan_text.setTextColor(getResources().getColor(R.color.qiche_text));
					huizhan = 0;
					serviceList.remove("515003");
				}
			}
		});

		hunqing_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hunqing == 0) {
					hunqing_layout.setBackgroundResource(R.color.qiche_pressed);
					hunqing_text.setTextColor(Color.WHITE);
					hunqing = 1;
					serviceList.add("515004");
				} else if (hunqing == 1) {
					hunqing_layout.setBackgroundResource(R.color.qiche_normal);
					hunqing_text.setTextColor(getResources().getColor(R.color.qiche_text));
					hunqing = 0;
					serviceList.remove("515004");
				}
			}
		});

		jichang_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jichang == 0) {
					jichang_layout.setBackgroundResource(R.color.qiche_pressed);
					jichang_text.setTextColor(Color.WHITE);
					jichang = 1;
					serviceList.add("515005");
				} else if (jichang == 1) {
					jichang_layout.setBackgroundResource(R.color.qiche_normal);
					jichang_text.setTextColor(getResources().getColor(R.color.qiche_text));
					jichang = 0;
					serviceList.remove("515005");
				}
			}
		});

		shangwu_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shangwu == 0) {
					shangwu_layout.setBackgroundResource(R.color.qiche_pressed);
					shangwu_text.setTextColor(Color.WHITE);
					shangwu = 1;
					serviceList.add("515006");
				} else if (shangwu == 1) {
					shangwu_layout.setBackgroundResource(R.color.qiche_normal);
					shangwu_text.setTextColor(getResources().getColor(R.color.qiche_text));
					shangwu = 0;
					serviceList.remove("515006");
				}
			}
		});

		gongcheng_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gongcheng == 0) {
					gongcheng_layout.setBackgroundResource(R.color.qiche_pressed);
					gongcheng_text.setTextColor(Color.WHITE);
					gongcheng = 1;
					serviceList.add("515007");
				} else if (gongcheng == 1) {
					gongcheng_layout.setBackgroundResource(R.color.qiche_normal);
					gongcheng_text.setTextColor(getResources().getColor(R.color.qiche_text));
					gongcheng = 0;
					serviceList.remove("515007");
				}
			}
		});

		qita_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (qita == 0) {
					qita_layout.setBackgroundResource(R.color.qiche_pressed);
					qita_text.setTextColor(Color.WHITE);
					qita = 1;
					serviceList.add("515008");
				} else if (qita == 1) {
					qita_layout.setBackgroundResource(R.color.qiche_normal);
					qita_text.setTextColor(getResources().getColor(R.color.qiche_text));
					qita = 0;
					serviceList.remove("515008");
				}
			}
		});

		// The area dialog sets areaid, focusid and the label itself when the user picks.
		fanwei_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});

		leixing_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				leiXingDialog.show();
			}
		});

		zujindanwei_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				danWeiDialog.show();
			}
		});

		// Sets publisher and swaps the pressed look between the two buttons; the right button does
		// the reverse with "2".
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publisher = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});

		zhongjie_right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publisher = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});

		// Same switch pattern for sex: left is "1", right is "2".
		xingbie_left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});

		xingbie_right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});

		youxiaoqi_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// Saving goes through validation first; sendFaBu is reached only when every check passes.
		fabu_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				configParams();
			}
		});

		// Placed last so the record's values can restyle buttons and tiles that already have
		// listeners.
		setView(contents);
	}

	/**
	 * Reads the edit fields into their backing fields and checks each required value in order. The
	 * first missing one shows a toast and returns without sending, so later fields are not read
	 * into their backing fields on that click.
	 */
	private void configParams() {
		// areaid has no text box; only setView or the area dialog can set it.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(QCZLUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		// cartype, priceunit and validatedate come only from the record or from their dialogs, not
		// from text input.
		if (StringUtils.isBlank(cartype)) {
			Toast.makeText(QCZLUpdateActivity.this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
			return;
		}
		typenum = xinghao_textview.getText().toString();
		if (StringUtils.isBlank(typenum)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写车辆编号", Toast.LENGTH_SHORT).show();
			return;
		}
		price = jiawei_textview.getText().toString();
		if (StringUtils.isBlank(price)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写租车价位", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(priceunit)) {
			Toast.makeText(QCZLUpdateActivity.this, "请选择租车价位单位", Toast.LENGTH_SHORT).show();
			return;
		}
		foregift = yajin_textview.getText().toString();
		if (StringUtils.isBlank(foregift)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写押金要求", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(QCZLUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		// basePeiZhi runs before the remaining checks, so servicecontent is ready once sendFaBu is
		// reached.
		if (serviceList.size() == 0) {
			Toast.makeText(QCZLUpdateActivity.this, "请选择服务内容", Toast.LENGTH_SHORT).show();
			return;
		} else {
			basePeiZhi();
		}
		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写详细说明", Toast.LENGTH_SHORT).show();
			return;
		}
		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(QCZLUpdateActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();
	}

	/**
	 * Joins serviceList with commas into servicecontent. For example, ["515001","515003"] gives
	 * "515001,515003" and ["515002"] gives "515002". It needs a non-empty list, which configParams
	 * ensures before calling.
	 */
	private void basePeiZhi() {
		if (serviceList.size() != 1) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < serviceList.size() - 1; i++) {
				buffer.append(serviceList.get(i).toString()).append(",");
			}
			buffer.append(serviceList.get(serviceList.size() - 1).toString());
			servicecontent = buffer.toString();
		} else {
			servicecontent = serviceList.get(0).toString();
		}
	}

	/**
	 * Posts every form value plus the record id to the update endpoint. A reply with code "200"
	 * shows a success toast, sets result 10 and finishes. Any other code, a non-JSON body, an
	 * empty body or a network failure shows a failure toast and keeps the screen open.
	 */
	private void sendFaBu() {
		String url = "http://api.carhire.example/ClassInfo/Car/HireCarUpdate.aspx";
		RequestParams params = new RequestParams();
		
		params.put("id",itemID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// A blank focusid means the whole area, so the key is left out.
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
		// The md5 value is derived from the uid alone through Md5Utils; the "ip" value comes from
		// OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		params.put("cartype", cartype);
		params.put("typenum", typenum);
		params.put("servicecontent", servicecontent);
		params.put("price", price);
		params.put("priceunit", priceunit);
		params.put("foregift", foregift);

		DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the bar only if it is hidden; onFinish hides it only if it is visible.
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
							// The code is compared as a string, so a numeric 200 in the JSON also
							// matches through getString.
							if (json.getString("code").equals("200")) {
								Toast.makeText(QCZLUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
								// The result is set before finish so the calling screen receives
								// code 10.
								setResult(10);
								finish();
							} else {
								Toast.makeText(QCZLUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(QCZLUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A body that is not valid JSON counts as a failed update.
						Toast.makeText(QCZLUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(QCZLUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(QCZLUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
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
	 * Two-step area picker. The first list shows the city's areas. Picking one opens a second list
	 * that starts with a whole-area entry, followed by the sub-areas fetched from the server. A
	 * pick in the second list writes areaid, focusid and the label, then closes.
	 */
	class AreaDialog extends Dialog {
		private QuxianValue[] quxianArray;
		private TextView title;
		private TextView quxiao;
		private TextView back;
		private TextView textView;
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private RelativeLayout secondView;
		private LinearLayout back_layout;
		private LinearLayout quxiao_layout;
		/**
		 * Holds the display name of the area last tapped in the first list, used to build the
		 * label.
		 */
		private String city;
		/**
		 * Key of the area last tapped; copied into the activity's areaid only when a second-list
		 * item is chosen.
		 */
		private String areaKey;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counts sub-area requests. Each new request and each back press increments it, so a reply
		 * whose captured number no longer matches is ignored.
		 */
		private int requestSeq;
		/**
		 * The dialog's own progress bar, separate from the activity's probar.
		 */
		private ProgressBar probar;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		/**
		 * Dialog.onCreate runs on the first show only, so the area table is read once, with the
		 * cityID current at that moment.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * Loads the city's areas and starts in the first-level state: area list and cancel
		 * visible, back and the second list hidden.
		 */
		private void findView() {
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
			mAdapter = new AreaAdapter(QCZLUpdateActivity.this, quxianArray);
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

			// Returns to the first level, invalidates any reply still pending, and empties the
			// sub-area list so the next area starts fresh.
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

			// Switches to the second level and remembers the tapped area before requesting its
			// sub-areas.
			quyulistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});

			// Position 0 is the synthetic whole-area entry, so it clears focusid. For example,
			// tapping row 2 under area "A" shows "A-" plus that row's name and stores its
			// foucusid.
			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					areaid = areaKey;
					if (position == 0) {
						textView.setText(city);
						focusid = "";
						dismiss();
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
						dismiss();
					}
				}
			});
		}

		/**
		 * Adds a synthetic first row ("全" plus the area name, using the area key as its id) and
		 * then fetches the sub-areas. Rows are appended to whatever the list holds; only the back
		 * button empties it.
		 */
		private void getShengHuoQuan(String areaid, final String name) {
			final int seq = ++requestSeq;
			// The list is created in findView, so it is non-null whenever a first-level row can be
			// tapped.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(QCZLUpdateActivity.this, shengHuoQuanList);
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
					// Drops the reply if the user pressed back or started another request since
					// this one began.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										// Fetched rows are appended after the synthetic row, so
										// position 0 keeps meaning the whole area.
										shengHuoQuanList.add(shq);
									}
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(QCZLUpdateActivity.this, shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
									} else {
										sAdapter.notifyDataSetChanged();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// On failure, only the synthetic row is shown.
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
	 * Renders the dialog's shared sub-area list; the dialog calls notifyDataSetChanged after
	 * changing that list.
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
		public View getView(int postion, View views, ViewGroup parent) {
			// Inflates a fresh row on every call instead of reusing one, so the bold paint set for
			// position 0 never carries over to another row.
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
	 * Shows each area's display value; the key stays in the array for the dialog to read by
	 * position.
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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// Reuses recycled rows through the ViewHolder tag to avoid repeated lookups.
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
	 * Shows the value side of each key/value entry for JZLBDialog; rows are reused the same way as
	 * in AreaAdapter.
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
	 * Single-level picker over one BaseDataHelper list. The ID chosen at construction decides
	 * which list is loaded and whether a pick writes cartype (1) or priceunit (2).
	 */
	class JZLBDialog extends Dialog {
		private TextView fxTextView;
		private TextView title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// The list is loaded here, during initView, not when the dialog is first shown. An ID
			// other than 1 or 2 leaves it null.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("517");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			}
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
			fangXingAdapter = new FangXingAdapter(QCZLUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Dismisses first, then writes the label into the target view and the key into
					// the matching field.
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if (ID == 1) {
						cartype = qiCheXiaoLei[position].getKey().toString();
					} else if (ID == 2) {
						priceunit = qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}

	}

	/**
	 * Picker over the fixed validity list; a pick shows the cell's name and stores its id in
	 * validatedate.
	 */
	class YouXiaoQiDialog extends Dialog {
		private TextView fxTextView;
		private TextView title;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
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
			fangXingAdapter = new YouXiaoQiAdapter(QCZLUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// For example, picking "7天" stores "7".
					validatedate = cellList.get(position).getId().toString();
				}
			});

		}

	}

	/**
	 * Shows each validity cell's name, reusing rows through the ViewHolder tag.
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
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Builds the five validity options in display order 30, 60, 15, 7 and 3. Each cell's id is the
	 * day count as a string, and that id is what gets sent.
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
}
