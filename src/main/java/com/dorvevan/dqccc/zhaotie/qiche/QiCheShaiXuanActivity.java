/*
 * Shows a filter form for vehicle listings and hands the chosen criteria back to the caller. The
 * launching intent's "id" extra picks which of five panels is visible. Each row in that panel
 * opens a dialog: AreaDialog offers a district and then a sub-area fetched over HTTP, JZLBDialog
 * offers an option table from BaseDataHelper, and YouXiaoQiDialog offers the fixed price and
 * publisher lists built here. Each dialog writes the chosen key into string fields on the activity
 * and the chosen label into its row's TextView. The confirm button copies the fields that belong
 * to the visible panel, plus that panel's keyword, into the launching intent and returns it with
 * result code 10.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiCheShaiXuanActivity extends BasicActivity {
	/**
	 * Holds the launching intent, which is also the intent passed to setResult, so the original
	 * "id" extra goes back together with the filter extras.
	 */
	private Intent intent;
	/**
	 * Panel selector read from the "id" extra. It is compared with equals in initView, in the
	 * confirm handler and in JZLBDialog, so the extra must be present, and it must be set before
	 * any JZLBDialog is built.
	 */
	private String IDS;
	private ImageView btFanhui;
	private Button queren_btn;
	private View include1, include2, include3, include4, include5;
	private RelativeLayout ershouqiche_fanwei_layout, ershouqiche_chexing_layout, ershouqiche_jiage_layout, ershouqiche_fabuzhe_layout;
	private TextView ershouqiche_fanwei_textview, ershouqiche_chexing_textview, ershouqiche_jiage_textview, ershouqiche_fabuzhe_textview;
	private EditText ershouqiche_guanjianzi_edittext;
	private AreaDialog areaDialog1;
	private JZLBDialog cheXingDialog1;
	private List<FangChanTiaoJianCell> jiaGeList;// 汽车筛选 二手汽车的价格
	private YouXiaoQiDialog jiaGeDialog1;
	/**
	 * Publisher options shared by all five publisher dialogs. setFaBuZhe builds the list once,
	 * before the dialogs capture the reference.
	 */
	private List<FangChanTiaoJianCell> faBuZhe;
	private YouXiaoQiDialog faBuZheDialog1;
	private RelativeLayout motuoche_fanwei_layout, motuoche_chexing_layout, motuoche_jiage_layout,
			motuoche_xinjiu_layout, motuoche_fabuzhe_layout;
	private TextView motuoche_fanwei_textview, motuoche_chexing_textview, motuoche_jiage_textview,
			motuoche_xinjiu_textview, motuoche_fabuzhe_textview;
	private EditText motuoche_guanjianzi_edittext;
	private JZLBDialog xinJiuDailog1;
	private AreaDialog areaDialog2;
	private List<FangChanTiaoJianCell> jiaGeList2;// 汽车筛选 摩托车的价格
	private YouXiaoQiDialog jiaGeDialog2;
	private JZLBDialog cheXingDialog2;
	private YouXiaoQiDialog faBuZheDialog2;
	private RelativeLayout pinche_fanwei_layout, pinche_chexing_layout, pinche_zhouqi_layout,
	pinche_leixing_layout, pinche_fabuzhe_layout;
	private TextView pinche_fanwei_textview, pinche_chexing_textview, pinche_zhouqi_textview,
	pinche_leixing_textview, pinche_fabuzhe_textview;
	private EditText pinche_guanjianzi_edittext;
	private AreaDialog areaDialog3;
	private JZLBDialog cheXingDialog3;
	private JZLBDialog zhouQiDialog;
	private JZLBDialog pinCheLeiXingDialog;
	private YouXiaoQiDialog faBuZheDialog3;
	private RelativeLayout zulin_fanwei_layout, zulin_chexing_layout, zulin_fabuzhe_layout;
	private TextView zulin_fanwei_textview, zulin_chexing_textview, zulin_fabuzhe_textview;
	private EditText zulin_guanjianzi_edittext;
	private AreaDialog areaDialog4;
	private JZLBDialog zuLinCheXingDialog;
	private YouXiaoQiDialog faBuZheDialog4;
	private RelativeLayout fuwu_fanwei_layout, fuwu_leixing_layout, fuwu_fabuzhe_layout;
	private TextView fuwu_fanwei_textview, fuwu_leixing_textview, fuwu_fabuzhe_textview;
	private EditText fuwu_guanjianzi_edittext;
	private AreaDialog areaDialog5;
	private JZLBDialog fuWuDialog;
	private YouXiaoQiDialog faBuZheDialog5;
	/**
	 * Filter values sent back on confirm. Each starts empty and holds the key from the most recent
	 * pick. Several panels write the same field, such as CarType, Price, Publisher, areaid and
	 * focusid, but only the visible panel's rows can be clicked, because GONE views get no
	 * touches.
	 */
	private String areaid = "", focusid = "", Publisher = "", Direction = "", Price = "",
			searchword = "", CarType = "", AutobikeType = "", BikeType = "", ServeType = "",
			PresentCondition = "", Cycle = "", CarpoolType = "";
	/**
	 * City whose districts AreaDialog lists. It is read when an AreaDialog is first shown, not
	 * when it is built.
	 */
	private String cityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since every findViewById there looks inside it.
		setContentView(R.layout.activity_qicheshaixuan);
		intent = getIntent();
		initView();
	}

	private void initView() {
		// When roaming mode is on, its city takes precedence over the device's own location.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// The three option lists must be filled before the YouXiaoQiDialogs below are built,
		// because each dialog keeps the list reference it is given. A list that was still null at
		// that point would leave its dialog holding null.
		setJiaGe();
		setFaBuZhe();
		setMoTuoJiaGe();
		// IDS is read here, before the JZLBDialogs are built, because the motorbike type dialog
		// checks IDS in its constructor.
		IDS = intent.getStringExtra("id");
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);
		include1 = findViewById(R.id.include1);
		include2 = findViewById(R.id.include2);
		include3 = findViewById(R.id.include3);
		include4 = findViewById(R.id.include4);
		include5 = findViewById(R.id.include5);
		// -------------------------------include1二手汽车

		ershouqiche_fanwei_layout = (RelativeLayout) findViewById(R.id.ershouqiche_fanwei_layout);
		ershouqiche_fanwei_textview = (TextView) findViewById(R.id.ershouqiche_fanwei_textview);
		// Each AreaDialog gets the TextView that will show the chosen area. Its district data is
		// loaded only when the dialog is first shown.
		areaDialog1 = new AreaDialog(this, R.style.logindialog, ershouqiche_fanwei_textview);

		ershouqiche_chexing_layout = (RelativeLayout) findViewById(R.id.ershouqiche_chexing_layout);
		ershouqiche_chexing_textview = (TextView) findViewById(R.id.ershouqiche_chexing_textview);
		// The last argument picks the option table in JZLBDialog: 1 car type, 2 motorbike or bicycle type, 3
		// condition, 4 cycle, 5 carpool type, 6 service type. This table is read from
		// BaseDataHelper in the constructor, so it is loaded now even for panels that stay hidden.
		cheXingDialog1 = new JZLBDialog(this, R.style.logindialog, ershouqiche_chexing_textview, "车型", 1);

		ershouqiche_jiage_layout = (RelativeLayout) findViewById(R.id.ershouqiche_jiage_layout);
		ershouqiche_jiage_textview = (TextView) findViewById(R.id.ershouqiche_jiage_textview);
		// jiaGeList is passed by reference, and the final argument 0 makes a pick in this dialog
		// write Price.
		jiaGeDialog1 = new YouXiaoQiDialog(this, R.style.logindialog, ershouqiche_jiage_textview, jiaGeList, "价格", 0);
		ershouqiche_fabuzhe_layout = (RelativeLayout) findViewById(R.id.ershouqiche_fabuzhe_layout);
		ershouqiche_fabuzhe_textview = (TextView) findViewById(R.id.ershouqiche_fabuzhe_textview);
		// faBuZhe is passed to all five publisher dialogs, so they all list the same three
		// entries.
		faBuZheDialog1 = new YouXiaoQiDialog(this, R.style.logindialog, ershouqiche_fabuzhe_textview, faBuZhe, "发布者", 1);
		ershouqiche_guanjianzi_edittext = (EditText) findViewById(R.id.ershouqiche_guanjianzi_edittext);
		// -------------------------------include1二手汽车
		// ---------------------include2摩托车
		motuoche_fanwei_layout = (RelativeLayout) findViewById(R.id.motuoche_fanwei_layout);
		motuoche_fanwei_textview = (TextView) findViewById(R.id.motuoche_fanwei_textview);
		areaDialog2 = new AreaDialog(this, R.style.logindialog, motuoche_fanwei_textview);

		motuoche_chexing_layout = (RelativeLayout) findViewById(R.id.motuoche_chexing_layout);
		motuoche_chexing_textview = (TextView) findViewById(R.id.motuoche_chexing_textview);
		// For table 2 the constructor reads IDS: it asks for the "509" table when IDS is "4" and
		// the "506" table otherwise, so one panel serves both IDS values.
		cheXingDialog2 = new JZLBDialog(this, R.style.logindialog, motuoche_chexing_textview, "车型", 2);

		motuoche_jiage_layout = (RelativeLayout) findViewById(R.id.motuoche_jiage_layout);
		motuoche_jiage_textview = (TextView) findViewById(R.id.motuoche_jiage_textview);
		// The motorbike price list uses ID 2, which also writes Price, the same field the used-car
		// price dialog fills.
		jiaGeDialog2 = new YouXiaoQiDialog(this, R.style.logindialog, motuoche_jiage_textview, jiaGeList2, "价格", 2);

		motuoche_xinjiu_layout = (RelativeLayout) findViewById(R.id.motuoche_xinjiu_layout);
		motuoche_xinjiu_textview = (TextView) findViewById(R.id.motuoche_xinjiu_textview);
		xinJiuDailog1 = new JZLBDialog(this, R.style.logindialog, motuoche_xinjiu_textview, "新旧程度", 3);

		motuoche_fabuzhe_layout = (RelativeLayout) findViewById(R.id.motuoche_fabuzhe_layout);
		motuoche_fabuzhe_textview = (TextView) findViewById(R.id.motuoche_fabuzhe_textview);
		faBuZheDialog2 = new YouXiaoQiDialog(this, R.style.logindialog, motuoche_fabuzhe_textview, faBuZhe, "发布者", 3);
		motuoche_guanjianzi_edittext = (EditText) findViewById(R.id.motuoche_guanjianzi_edittext);

		// -----------------------include2摩托车
		// ---------------------include3拼车

		pinche_fanwei_layout = (RelativeLayout) findViewById(R.id.pinche_fanwei_layout);
		pinche_fanwei_textview = (TextView) findViewById(R.id.pinche_fanwei_textview);
		areaDialog3 = new AreaDialog(this, R.style.logindialog, pinche_fanwei_textview);

		pinche_chexing_layout = (RelativeLayout) findViewById(R.id.pinche_chexing_layout);
		pinche_chexing_textview = (TextView) findViewById(R.id.pinche_chexing_textview);
		// The carpool and rental panels reuse table 1, and their picks land in the same CarType
		// field as the used-car panel.
		cheXingDialog3 = new JZLBDialog(this, R.style.logindialog, pinche_chexing_textview, "车型", 1);

		pinche_zhouqi_layout = (RelativeLayout) findViewById(R.id.pinche_zhouqi_layout);
		pinche_zhouqi_textview = (TextView) findViewById(R.id.pinche_zhouqi_textview);
		zhouQiDialog = new JZLBDialog(this, R.style.logindialog, pinche_zhouqi_textview, "周期", 4);

		pinche_leixing_layout = (RelativeLayout) findViewById(R.id.pinche_leixing_layout);
		pinche_leixing_textview = (TextView) findViewById(R.id.pinche_leixing_textview);
		pinCheLeiXingDialog = new JZLBDialog(this, R.style.logindialog, pinche_leixing_textview, "拼车类型", 5);

		pinche_fabuzhe_layout = (RelativeLayout) findViewById(R.id.pinche_fabuzhe_layout);
		pinche_fabuzhe_textview = (TextView) findViewById(R.id.pinche_fabuzhe_textview);
		faBuZheDialog3 = new YouXiaoQiDialog(this, R.style.logindialog, pinche_fabuzhe_textview, faBuZhe, "发布者", 4);
		pinche_guanjianzi_edittext = (EditText) findViewById(R.id.pinche_guanjianzi_edittext);
		// -----------------------include3拼车
		// --------------------include4租赁

		zulin_fanwei_layout = (RelativeLayout) findViewById(R.id.zulin_fanwei_layout);
		zulin_fanwei_textview = (TextView) findViewById(R.id.zulin_fanwei_textview);
		areaDialog4 = new AreaDialog(this, R.style.logindialog, zulin_fanwei_textview);

		zulin_chexing_layout = (RelativeLayout) findViewById(R.id.zulin_chexing_layout);
		zulin_chexing_textview = (TextView) findViewById(R.id.zulin_chexing_textview);
		zuLinCheXingDialog = new JZLBDialog(this, R.style.logindialog, zulin_chexing_textview, "车型", 1);
		zulin_fabuzhe_layout = (RelativeLayout) findViewById(R.id.zulin_fabuzhe_layout);
		zulin_fabuzhe_textview = (TextView) findViewById(R.id.zulin_fabuzhe_textview);
		faBuZheDialog4 = new YouXiaoQiDialog(this, R.style.logindialog, zulin_fabuzhe_textview, faBuZhe, "发布者", 5);
		zulin_guanjianzi_edittext = (EditText) findViewById(R.id.zulin_guanjianzi_edittext);
		// ---------------------include4租赁
		// ---------------------include5服务
		fuwu_fanwei_layout = (RelativeLayout) findViewById(R.id.fuwu_fanwei_layout);
		fuwu_fanwei_textview = (TextView) findViewById(R.id.fuwu_fanwei_textview);
		areaDialog5 = new AreaDialog(this, R.style.logindialog, fuwu_fanwei_textview);

		fuwu_leixing_layout = (RelativeLayout) findViewById(R.id.fuwu_leixing_layout);
		fuwu_leixing_textview = (TextView) findViewById(R.id.fuwu_leixing_textview);
		fuWuDialog = new JZLBDialog(this, R.style.logindialog, fuwu_leixing_textview, "服务类型", 6);

		fuwu_fabuzhe_layout = (RelativeLayout) findViewById(R.id.fuwu_fabuzhe_layout);
		fuwu_fabuzhe_textview = (TextView) findViewById(R.id.fuwu_fabuzhe_textview);
		faBuZheDialog5 = new YouXiaoQiDialog(this, R.style.logindialog, fuwu_fabuzhe_textview, faBuZhe, "发布者", 6);
		fuwu_guanjianzi_edittext = (EditText) findViewById(R.id.fuwu_guanjianzi_edittext);
		// ---------------------include5服务

		// 判断传过来的IDS,来确定哪个布局显示: 1、2二手汽车 3、4摩托车 5拼车 6租赁 7服务
		if (IDS.equals("1") || IDS.equals("2")) {
			include1.setVisibility(View.VISIBLE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.GONE);
			include4.setVisibility(View.GONE);
			include5.setVisibility(View.GONE);
		} else if (IDS.equals("3") || IDS.equals("4")) {
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.VISIBLE);
			include3.setVisibility(View.GONE);
			include4.setVisibility(View.GONE);
			include5.setVisibility(View.GONE);
		} else if (IDS.equals("5")) {
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.VISIBLE);
			include4.setVisibility(View.GONE);
			include5.setVisibility(View.GONE);
		} else if (IDS.equals("6")) {
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.GONE);
			include4.setVisibility(View.VISIBLE);
			include5.setVisibility(View.GONE);
		} else if (IDS.equals("7")) {
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.GONE);
			include4.setVisibility(View.GONE);
			include5.setVisibility(View.VISIBLE);
		}
		// Listeners are attached only after every view and dialog exists, because each handler
		// calls a dialog field directly.
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		queren_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// areaid, focusid and Publisher are common to every panel, so they are added
				// before the per-panel branch.
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				intent.putExtra("Publisher", Publisher);
				if (IDS.equals("1") || IDS.equals("2")) {
					// The keyword is read from the visible panel's EditText when confirm is
					// pressed; typing is not tracked as it happens.
					searchword = ershouqiche_guanjianzi_edittext.getText().toString();
					intent.putExtra("CarType", CarType);
					intent.putExtra("Price", Price);
					intent.putExtra("searchword", searchword);

				} else if (IDS.equals("3")) {
					searchword = motuoche_guanjianzi_edittext.getText().toString();
					intent.putExtra("AutobikeType", AutobikeType);
					intent.putExtra("Price", Price);
					intent.putExtra("searchword", searchword);
					intent.putExtra("PresentCondition", PresentCondition);
				} else if (IDS.equals("4")) {
					searchword = motuoche_guanjianzi_edittext.getText().toString();
					intent.putExtra("BikeType", BikeType);
					intent.putExtra("Price", Price);
					intent.putExtra("searchword", searchword);
					intent.putExtra("PresentCondition", PresentCondition);
				} else if (IDS.equals("5")) {
					searchword = pinche_guanjianzi_edittext.getText().toString();
					intent.putExtra("CarType", CarType);
					intent.putExtra("Cycle", Cycle);
					intent.putExtra("searchword", searchword);
					intent.putExtra("CarpoolType", CarpoolType);
				} else if (IDS.equals("6")) {
					searchword = zulin_guanjianzi_edittext.getText().toString();
					intent.putExtra("CarType", CarType);
					intent.putExtra("searchword", searchword);
				} else if (IDS.equals("7")) {
					searchword = fuwu_guanjianzi_edittext.getText().toString();
					intent.putExtra("ServeType", ServeType);
					intent.putExtra("searchword", searchword);
				}
				// The caller receives result code 10, and the extras ride on the same intent
				// object that started this activity.
				setResult(10, intent);
				finish();
			}
		});
		// 点击二手汽车的 范围
		ershouqiche_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first show() runs AreaDialog.onCreate, which loads the district list for
				// cityID.
				areaDialog1.show();
			}
		});
		// 二手汽车 车型
		ershouqiche_chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cheXingDialog1.show();
			}
		});
		// 二手汽车 价格
		ershouqiche_jiage_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jiaGeDialog1.show();
			}
		});
		// 二手汽车 发布者
		ershouqiche_fabuzhe_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faBuZheDialog1.show();
			}
		});
		// include2摩托车 范围
		motuoche_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog2.show();
			}
		});
		// include2摩托车 车型
		motuoche_chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cheXingDialog2.show();
			}
		});
		// include2摩托车 价格
		motuoche_jiage_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jiaGeDialog2.show();
			}
		});
		// include2摩托车 新旧程度
		motuoche_xinjiu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				xinJiuDailog1.show();
			}
		});
		// include2摩托车 发布者
		motuoche_fabuzhe_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faBuZheDialog2.show();
			}
		});
		// include3拼车 范围
		pinche_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog3.show();
			}
		});

		// include3拼车 车型
		pinche_chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cheXingDialog3.show();
			}
		});

		// include3拼车 周期
		pinche_zhouqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhouQiDialog.show();
			}
		});

		// include3拼车 类型
		pinche_leixing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pinCheLeiXingDialog.show();
			}
		});

		// include3拼车 发布者
		pinche_fabuzhe_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faBuZheDialog3.show();
			}
		});

		// ---------------------------------------------------------include4租车
		// 范围
		zulin_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				areaDialog4.show();
			}

		});
		// 车型

		zulin_chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zuLinCheXingDialog.show();
			}

		});

		// 发布者
		zulin_fabuzhe_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faBuZheDialog4.show();
			}
		});
		// -----------------------------------------------include5汽车服务

		fuwu_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog5.show();
			}
		});
		// 类型
		fuwu_leixing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fuWuDialog.show();
			}
		});
		// 发布者
		fuwu_fabuzhe_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faBuZheDialog5.show();
			}
		});
	}

	// 发布者
	private void setFaBuZhe() {
		// Appends rather than replaces, so a second call would duplicate the entries; initView
		// calls it once per activity instance.
		if (faBuZhe == null) {
			faBuZhe = new ArrayList<FangChanTiaoJianCell>();
		}
		FangChanTiaoJianCell fangChanTiaoJianCell1 = new FangChanTiaoJianCell();
		// The first entry's id equals Publisher's initial value, so picking 全部 sends the same
		// value as never picking at all.
		fangChanTiaoJianCell1.setId("");
		fangChanTiaoJianCell1.setName("全部");

		FangChanTiaoJianCell fangChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setId("1");
		fangChanTiaoJianCell2.setName("个人");

		FangChanTiaoJianCell fangChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell3.setId("2");
		fangChanTiaoJianCell3.setName("商家");

		faBuZhe.add(fangChanTiaoJianCell1);
		faBuZhe.add(fangChanTiaoJianCell2);
		faBuZhe.add(fangChanTiaoJianCell3);
	}

	// 摩托车价格
	private void setMoTuoJiaGe() {
		if (jiaGeList2 == null) {
			jiaGeList2 = new ArrayList<FangChanTiaoJianCell>();
		}
		FangChanTiaoJianCell fangChanTiaoJianCell1 = new FangChanTiaoJianCell();
		// Each id is what Price is set to. Open-ended bands use one number and closed bands use
		// "low-high". For example, picking "7001-10000元" sets Price to "7001-10000".
		fangChanTiaoJianCell1.setId("");
		fangChanTiaoJianCell1.setName("不限");

		FangChanTiaoJianCell fangChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setId("4000");
		fangChanTiaoJianCell2.setName("4000以下");

		FangChanTiaoJianCell fangChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell3.setId("4000-7000");
		fangChanTiaoJianCell3.setName("4000-7000元");

		FangChanTiaoJianCell fangChanTiaoJianCell4 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell4.setId("7001-10000");
		fangChanTiaoJianCell4.setName("7001-10000元");

		FangChanTiaoJianCell fangChanTiaoJianCell5 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell5.setId("10001-13000");
		fangChanTiaoJianCell5.setName("10001-13000元");

		FangChanTiaoJianCell fangChanTiaoJianCell6 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell6.setId("13001-16000");
		fangChanTiaoJianCell6.setName("13001-16000元");

		FangChanTiaoJianCell fangChanTiaoJianCell7 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell7.setId("16001-20000");
		fangChanTiaoJianCell7.setName("16001-20000元");

		FangChanTiaoJianCell fangChanTiaoJianCell8 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell8.setId("20001-30000");
		fangChanTiaoJianCell8.setName("20001-30000元");

		FangChanTiaoJianCell fangChanTiaoJianCell9 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell9.setId("30000");
		fangChanTiaoJianCell9.setName("30000以上");

		jiaGeList2.add(fangChanTiaoJianCell1);
		jiaGeList2.add(fangChanTiaoJianCell2);
		jiaGeList2.add(fangChanTiaoJianCell3);
		jiaGeList2.add(fangChanTiaoJianCell4);
		jiaGeList2.add(fangChanTiaoJianCell5);
		jiaGeList2.add(fangChanTiaoJianCell6);
		jiaGeList2.add(fangChanTiaoJianCell7);
		jiaGeList2.add(fangChanTiaoJianCell8);
		jiaGeList2.add(fangChanTiaoJianCell9);
	}

	// 二手汽车价格
	private void setJiaGe() {
		if (jiaGeList == null) {
			jiaGeList = new ArrayList<FangChanTiaoJianCell>();
		}
		FangChanTiaoJianCell fangChanTiaoJianCell1 = new FangChanTiaoJianCell();
		// Here the ids are in the units of 万 shown in the names. Picking "10万-15万" sets Price to
		// "10-15", and picking the first row sets Price back to its initial value.
		fangChanTiaoJianCell1.setId("");
		fangChanTiaoJianCell1.setName("不限");

		FangChanTiaoJianCell fangChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setId("5");
		fangChanTiaoJianCell2.setName("5万以下");

		FangChanTiaoJianCell fangChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell3.setId("5-10");
		fangChanTiaoJianCell3.setName("5万-10万");

		FangChanTiaoJianCell fangChanTiaoJianCell4 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell4.setId("10-15");
		fangChanTiaoJianCell4.setName("10万-15万");

		FangChanTiaoJianCell fangChanTiaoJianCell5 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell5.setId("15-20");
		fangChanTiaoJianCell5.setName("15万-20万");

		FangChanTiaoJianCell fangChanTiaoJianCell6 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell6.setId("20-25");
		fangChanTiaoJianCell6.setName("20万-25万");

		FangChanTiaoJianCell fangChanTiaoJianCell7 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell7.setId("25-30");
		fangChanTiaoJianCell7.setName("25万-30万");

		FangChanTiaoJianCell fangChanTiaoJianCell8 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell8.setId("30-35");
		fangChanTiaoJianCell8.setName("30万-35万");

		FangChanTiaoJianCell fangChanTiaoJianCell9 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell9.setId("35-40");
		fangChanTiaoJianCell9.setName("35万-40万");

		FangChanTiaoJianCell fangChanTiaoJianCell10 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell10.setId("45");
		fangChanTiaoJianCell10.setName("45万以上");

		jiaGeList.add(fangChanTiaoJianCell1);
		jiaGeList.add(fangChanTiaoJianCell2);
		jiaGeList.add(fangChanTiaoJianCell3);
		jiaGeList.add(fangChanTiaoJianCell4);
		jiaGeList.add(fangChanTiaoJianCell5);
		jiaGeList.add(fangChanTiaoJianCell6);
		jiaGeList.add(fangChanTiaoJianCell7);
		jiaGeList.add(fangChanTiaoJianCell8);
		jiaGeList.add(fangChanTiaoJianCell9);
		jiaGeList.add(fangChanTiaoJianCell10);
	}
	// ====================================================================================

	// 自定义区域汽车
	class AreaDialog extends Dialog {
		private QuxianValue[] quxianArray;
		private ListView quyulistview, shenghuoquanlistview;
		private LinearLayout back_layout, quxiao_layout;
		private TextView back, quxiao;
		private TextView title;
		private RelativeLayout secondView;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private String city, cityKey;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Request generation counter. Each request captures its value, and going back or starting
		 * a new request bumps it, so a late response for an abandoned district is dropped.
		 */
		private int requestSeq;
		private ProgressBar probar;
		/**
		 * The row's label in the activity, overwritten with the chosen area text.
		 */
		private TextView textView;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Dialog.onCreate runs on the first show, so findView and the district load happen
			// then, once per dialog. Later shows reuse the same views with whatever visibility
			// they were left in.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Districts for cityID, read at first show. Item positions in the first list index
			// straight into this array.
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

			mAdapter = new AreaAdapter(QiCheShaiXuanActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog starts on the first level: the district list and cancel are visible,
			// while back, the second list and the spinner are hidden.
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
					// Going back restores the first level and bumps requestSeq. A response still
					// in flight for the district just left is then ignored instead of filling the
					// cleared list.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					// Clearing also removes the whole-district row, so the next district starts
					// from an empty list. The adapter shares this list and is told to redraw.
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
					// city and cityKey are kept for the second-level click handler, which needs
					// the district's label and key after the lists have swapped.
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Row 0 is the whole-district row: it shows only the district name and clears
					// focusid. Any other row shows "district-subarea" and sends its foucusid. For
					// district key K named N, picking row 2 gives the text "N-" plus row 2's name,
					// areaid K and row 2's foucusid.
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					// areaid and focusid are activity fields shared by all five area dialogs, so
					// confirm sends whatever the last pick in any of them stored.
					areaid = cityKey;
					// Dismissing leaves the second level showing, so reopening this dialog returns
					// to the same sub-area list until back is pressed.
					dismiss();
				}
			});
		}
		
		/**
		 * Inside this method, areaid is the parameter holding the district key, and it shadows the
		 * activity field of the same name. The field itself is set only by a second-level pick.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// The pre-increment gives this request a fresh number, so no earlier request's seq
			// matches any more.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				// This row is added synchronously, ahead of the request, which guarantees it sits
				// at index 0 where the second-level click handler treats it specially. It uses the
				// district key as its foucusid.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// The adapter is created once and then wraps the same list, so later additions
				// need only notifyDataSetChanged.
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(QiCheShaiXuanActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient http = new AsyncHttpClient();
			// The request is asynchronous. Results are appended to shengHuoQuanList and shown when
			// they arrive, unless the user went back meanwhile, and a non-200 code or a missing
			// "information" key leaves only the synthetic row.
			http.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {//执行onSuccess方法之前执行此方法：显示进度条
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale response, from a district the user left or replaced, returns here
					// before touching the list.
					if (seq != requestSeq) return;

					// With an empty body, nothing is parsed and the spinner is left for onFinish
					// to hide.
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							// code must read as "200"; any other code adds nothing to the list.
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									// Each server item needs both "name" and "foucusid". A missing
									// key throws JSONException, and any items parsed before it
									// stay in the list.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(QiCheShaiXuanActivity.this,
												shengHuoQuanList);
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
				@Override
				protected void handleFailureMessage(
						Throwable e, String responseBody) {
					super.handleFailureMessage(e, responseBody);
					// A failure hides the spinner here, and onFinish hides it again; the list
					// keeps only the whole-district row.
					probar.setVisibility(View.GONE);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Hides the spinner for every outcome, including a stale response whose
					// onSuccess returned early.
					probar.setVisibility(View.GONE);
				}

			});
		}
	}

	/**
	 * Lists district names from the same array that AreaDialog indexes, so a row's position maps
	 * straight to quxianArray.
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
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			// ViewHolder reuse: a new row is inflated only when the ListView has none to recycle.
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
	 * Wraps AreaDialog's shengHuoQuanList by reference, so the dialog's add and clear calls appear
	 * after notifyDataSetChanged.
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
			// A fresh row is inflated on every call, so the bold flag set for row 0 cannot carry
			// over to another position through a reused view.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}

	// ========================================================================================

	class JZLBDialog extends Dialog {
		private TextView title, fxTextView;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private QiCheXiaoLeiValues[] qcxl;
		/**
		 * The raw table loaded in the constructor. qcxl is the display copy with the extra first
		 * row, built in findView.
		 */
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// An ID outside 1 to 6 leaves qiCheXiaoLei null, and setQiCheXiaoLei reads its length
			// at first show.
			if (ID == 1) {// 500 汽车 车型
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {// 506 摩托车、509 自行车 车型
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei(IDS.equals("4") ? "509" : "506");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 3) {// 507摩托车新旧程度
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("507");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 4) {// 512拼车周期
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("512");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 5) {// 510拼车类型
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("510");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 6) {// 516服务类型
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("516");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			}

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout is shared with YouXiaoQiDialog; both look up title and fangchanlistview
			// in it.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			// qcxl must be built before the adapter is created, because the adapter keeps the
			// array reference.
			setQiCheXiaoLei();
			fangXingAdapter = new FangXingAdapter(QiCheShaiXuanActivity.this, qcxl);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions index qcxl, not qiCheXiaoLei: position 0 is the 不限 row and stores
					// an empty key.
					dismiss();
					fxTextView.setText(qcxl[position].getValue().toString());
					if (ID == 1) {
						CarType = qcxl[position].getKey().toString();
					} else if (ID == 2) {
						// For table 2 the target field depends on IDS. With any IDS other than "3"
						// or "4", a pick updates the label but no field.
						if (IDS.equals("3")) {
							AutobikeType = qcxl[position].getKey().toString();
						} else if (IDS.equals("4")) {
							BikeType = qcxl[position].getKey().toString();
						}
					} else if (ID == 3) {
						PresentCondition = qcxl[position].getKey().toString();
					} else if (ID == 4) {
						Cycle = qcxl[position].getKey().toString();
					} else if (ID == 5) {
						CarpoolType = qcxl[position].getKey().toString();
					} else if (ID == 6) {
						ServeType = qcxl[position].getKey().toString();
					}
				}
			});
		}

		// 加上第一条数据(不限)
		private void setQiCheXiaoLei() {
			// The array is one slot longer than the table so that 不限 fits at index 0, and table
			// entry i goes to index i+1. With three table entries, qcxl has four, and position 2
			// maps to qiCheXiaoLei[1].
			qcxl = new QiCheXiaoLeiValues[qiCheXiaoLei.length + 1];
			QiCheXiaoLeiValues qiCheXiaoLeiValues1 = new QiCheXiaoLeiValues();
			qiCheXiaoLeiValues1.setValue("不限");
			qiCheXiaoLeiValues1.setKey("");
			qcxl[0] = qiCheXiaoLeiValues1;
			for (int i = 0; i < qiCheXiaoLei.length; i++) {
				// Entries are copied into new objects, so this code never modifies the objects in
				// the table itself.
				QiCheXiaoLeiValues qiCheXiaoLeiValues = new QiCheXiaoLeiValues();
				qiCheXiaoLeiValues.setKey(qiCheXiaoLei[i].getKey());
				qiCheXiaoLeiValues.setValue(qiCheXiaoLei[i].getValue());
				qcxl[i + 1] = qiCheXiaoLeiValues;
			}
		}
	}

	/**
	 * Shows getValue of each QiCheXiaoLeiValues, and its count is the array length, so it needs a
	 * built array.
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

	// ===================================================================================

	// 价格和发布者的共用dialog
	class YouXiaoQiDialog extends Dialog {
		private TextView title, fxTextView;
		private ListView listView;
		private YouXiaoQiAdapter fangXingAdapter;
		private String titleStr;
		private int ID;
		private List<FangChanTiaoJianCell> cellList;

		public YouXiaoQiDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			// The list is kept by reference and read at first show and on every click, so it must
			// be filled before the dialog opens.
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
			fangXingAdapter = new YouXiaoQiAdapter(QiCheShaiXuanActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Example: in the used-car price dialog (ID 0), picking position 3 shows
					// "10万-15万" and sets Price to "10-15".
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// IDs 0 and 2 both write Price, and IDs 1 and 3 to 6 all write Publisher; the
					// separate numbers only tell the dialog instances apart.
					if (ID == 0) {
						Price = cellList.get(position).getId().toString();
					} else if (ID == 1) {
						Publisher = cellList.get(position).getId().toString();
					} else if (ID == 2) {
						Price = cellList.get(position).getId().toString();
					} else if (ID == 3) {
						Publisher = cellList.get(position).getId().toString();
					} else if (ID == 4) {
						Publisher = cellList.get(position).getId().toString();
					} else if (ID == 5) {
						Publisher = cellList.get(position).getId().toString();
					} else if (ID == 6) {
						Publisher = cellList.get(position).getId().toString();
					}
				}
			});
		}

	}

	/**
	 * Shows each cell's name; the cell's id is used only by the dialog's click handler.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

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
}
