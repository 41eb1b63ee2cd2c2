/*
 * Collects search filters for one of three listing panels and hands them back to the activity that
 * started it. The tableTypeValue extra picks which included panel is shown and which keyword box
 * is read. Tapping a row in the panel opens a dialog, and the dialog's pick writes an id into a
 * shared String field and a label into the row's TextView. The district picker loads districts for
 * the located city, and the category picker fetches a two-level list over HTTP. The option lists
 * must exist before the dialogs that hold them are built. Confirm copies every field into extras
 * on the launching intent, sets result code 10 and finishes.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.result.entries.ChuShouFenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selections live in String fields of this activity rather than in the dialogs, so all three
 * panels write into one shared set. The mode is read once in onCreate, so only one panel's dialogs
 * can be reached while a given instance is open.
 */
public class ErShouShaiXuan extends BasicActivity {
	private RelativeLayout chushou_fanwei_layout;
	private TextView chushou_fanwei_textview;
	private RelativeLayout chushou_zujin_layout;
	private TextView chushou_zujin_textview;
	private RelativeLayout chushou_huxing_layout;
	private TextView chushou_huxing_textview;
	private RelativeLayout chushou_laiyuan_layout;
	private TextView chushou_laiyuan_textview;
	private RelativeLayout chushou_tese_layout;
	private TextView chushou_test_textview;
	private EditText chushou_guanjianzi_edittext;
	private RelativeLayout yihuo_fanwei_layout;
	private TextView yihuo_fanwei_textview;
	private RelativeLayout yihuo_zujin_layout;
	private TextView yihuo_zujin_textview;
	private RelativeLayout yihuo_tese_layout;
	private TextView yihuo_test_textview;
	private EditText yihuo_guanjianzi_edittext;
	private RelativeLayout feipin_fanwei_layout;
	private TextView feipin_fanwei_textview;
	private RelativeLayout feipin_zujin_layout;
	private TextView feipin_zujin_textview;
	private RelativeLayout feipin_huxing_layout;
	private TextView feipin_huxing_textview;
	private RelativeLayout feipin_laiyuan_layout;
	private TextView feipin_laiyuan_textview;
	private RelativeLayout feipin_tese_layout;
	private TextView feipin_test_textview;
	private EditText feipin_guanjianzi_edittext;
	private Button queren_btn;
	/**
	 * These five lists are built once in initView. Each JZLBDialog keeps the very list object
	 * passed to its constructor. Its click handler then reads the matching field here by the
	 * tapped position, so a dialog row and the field entry stay aligned only while both refer to
	 * the same object.
	 */
	private List<FangChanTiaoJianCell> xinJiuList;//新旧程度
	private List<FangChanTiaoJianCell> fuWuLeiXingList;//服务类型
	private List<FangChanTiaoJianCell> gongQiuList;//供求
	private List<FangChanTiaoJianCell> feiYongLeiXingList;//费用类型
	private List<FangChanTiaoJianCell> faBuZheList;//发布者
	/*
    出售：1
    应获：2
    废品：3
	 */
	private String tableTypeValue;
	private View include1;//出售
	private View include2;//废品
	private View include3;//应获
	private ImageView btFanhui;
	/**
	 * The three district dialogs each update their own TextView, but all of them write the single
	 * areaid field.
	 */
	private AreaDialog areaDialog1;//出售地区
	private AreaDialog areaDialog2;//应获地区
	private AreaDialog areaDialog3;//废品地区
	private FenLeiDialog fenLeiDialog;//出售分类
	private JZLBDialog XinJiuDialog;//新旧程度
	private JZLBDialog XinJiuDialog2;//新旧程度
	private JZLBDialog gongQiuDialog;//供求
	/**
	 * Several dialogs share one option list. xinJiuList backs codes 1 and 4, gongQiuList backs 2
	 * and 6, and faBuZheList backs 3, 5 and 7. The int passed at construction alone decides which
	 * field and label a pick updates.
	 */
	private JZLBDialog gongQiuDialog3;
	private JZLBDialog faBuZheDialog;//发布者
	private JZLBDialog faBuZheDialog2;
	private JZLBDialog faBuZheDialog3;
	private JZLBDialog fuWuDialog;//服务
	private JZLBDialog feiYongDialog;//费用

	/**
	 * Stays null until a district is tapped, so the confirm extra "areaid" can be null while the
	 * other extras default to "".
	 */
	private String areaid;
	/**
	 * Set from the current location in initView. AreaDialog reads it only when that dialog is
	 * first shown, not when it is constructed.
	 */
	private String cityID;
	/**
	 * An empty string here means no filter on that field. The "全部" entries in the option lists
	 * also carry id "", so picking one resets its field to this unfiltered value.
	 */
	private String publisher="";//发布者
	private String typeID="";//大类
	private String resType="";//小类
	private String presentCondition="";//新旧程度
	private String serverItem=""; //服务类型
	private String chargeType="";//费用类别
	private String searchword="";//关键字
	private String direction="";//供求方向
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershoushaixuan);
		// Must be read before initView, because the visibility branch there and the confirm
		// handler both compare it.
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		initView();
	}

	private void initView(){
		// Taken from the location manager at view setup. Any district dialog created later lists
		// districts of this city.
		cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		// These builders run before any JZLBDialog constructor below. Each constructor stores the
		// list reference it receives, so a dialog built earlier would keep a null list.
		getXinJiu();
		getGongQiu();
		getFaBuZhe();
		getFuWuLeiXing();
		getFeiYongLeiXing();


		include1 = findViewById(R.id.include1);
		include2 = findViewById(R.id.include2);
		include3 = findViewById(R.id.include3);

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);

		chushou_fanwei_layout = (RelativeLayout) findViewById(R.id.chushou_fanwei_layout);//出售区域
		chushou_fanwei_textview = (TextView) findViewById(R.id.chushou_fanwei_textview);
		// The dialog's layout is not inflated here. Dialog.onCreate, and with it findView, runs on
		// the first show(), so district loading is deferred until the row is tapped.
		areaDialog1  = new AreaDialog(ErShouShaiXuan.this, R.style.logindialog,chushou_fanwei_textview);//出售区域

		chushou_zujin_layout = (RelativeLayout) findViewById(R.id.chushou_zujin_layout);//出售类别
		chushou_zujin_textview = (TextView) findViewById(R.id.chushou_zujin_textview);
		// FenLeiDialog starts its network request for major categories only when it is first
		// shown.
		fenLeiDialog = new FenLeiDialog(ErShouShaiXuan.this, R.style.logindialog, chushou_zujin_textview);//出售类别

		chushou_huxing_layout = (RelativeLayout) findViewById(R.id.chushou_huxing_layout);//出售成色
		chushou_huxing_textview = (TextView) findViewById(R.id.chushou_huxing_textview);
		// Code 1 routes a pick into presentCondition and chushou_huxing_textview. The code, not
		// the list, decides the target, as the same list is reused with code 4 further down.
		XinJiuDialog = new JZLBDialog(ErShouShaiXuan.this, R.style.logindialog, xinJiuList, "新旧程度",1);//出售成色 弹框

		chushou_laiyuan_layout = (RelativeLayout) findViewById(R.id.chushou_laiyuan_layout);//出售供求方向
		chushou_laiyuan_textview = (TextView) findViewById(R.id.chushou_laiyuan_textview);
		gongQiuDialog = new JZLBDialog(ErShouShaiXuan.this, R.style.logindialog,gongQiuList,"供求方向",2);//弹框

		chushou_tese_layout = (RelativeLayout) findViewById(R.id.chushou_tese_layout);//出售发布者
		chushou_test_textview = (TextView) findViewById(R.id.chushou_test_textview);
		faBuZheDialog = new JZLBDialog(ErShouShaiXuan.this,R.style.logindialog, faBuZheList, "发布者",3);//弹框

		chushou_guanjianzi_edittext = (EditText) findViewById(R.id.chushou_guanjianzi_edittext);//关键子

		feipin_fanwei_layout = (RelativeLayout) findViewById(R.id.feipin_fanwei_layout);//废品-出售区域
		feipin_fanwei_textview = (TextView) findViewById(R.id.feipin_fanwei_textview);
		areaDialog3 = new AreaDialog(ErShouShaiXuan.this, R.style.logindialog,feipin_fanwei_textview);//出售区域

		feipin_zujin_layout = (RelativeLayout) findViewById(R.id.feipin_zujin_layout);//废品-服务类型
		// No dialog is bound to this row here. fuWuDialog, created a few lines below with code 8,
		// fills this TextView.
		feipin_zujin_textview = (TextView) findViewById(R.id.feipin_zujin_textview);


		feipin_huxing_layout = (RelativeLayout) findViewById(R.id.feipin_huxing_layout);//废品-费用类型
		// This row is filled by feiYongDialog (code 9), constructed below alongside the other
		// dialogs for this panel.
		feipin_huxing_textview = (TextView) findViewById(R.id.feipin_huxing_textview);

		
		feipin_laiyuan_layout = (RelativeLayout) findViewById(R.id.feipin_laiyuan_layout);//废品-供求
		feipin_laiyuan_textview = (TextView) findViewById(R.id.feipin_laiyuan_textview);
		feipin_tese_layout = (RelativeLayout) findViewById(R.id.feipin_tese_layout);//废品-发布者
		feipin_test_textview = (TextView) findViewById(R.id.feipin_test_textview);
		feipin_guanjianzi_edittext = (EditText) findViewById(R.id.feipin_guanjianzi_edittext);//废品-关键子
		// Codes 6 to 9 all target feipin_* TextViews. Code 6 reuses gongQiuList and code 7 reuses
		// faBuZheList, which are also shared with the other panels' dialogs.
		gongQiuDialog3 = new JZLBDialog(ErShouShaiXuan.this, R.style.logindialog,gongQiuList,"供求方向",6);//弹框
		faBuZheDialog3 = new JZLBDialog(ErShouShaiXuan.this,R.style.logindialog, faBuZheList, "发布者",7);//弹框
		fuWuDialog = new JZLBDialog(ErShouShaiXuan.this,R.style.logindialog, fuWuLeiXingList,"服务类型",8);//弹框
		feiYongDialog = new JZLBDialog(ErShouShaiXuan.this,R.style.logindialog, feiYongLeiXingList, "费用类型",9);//弹框


		yihuo_fanwei_layout = (RelativeLayout) findViewById(R.id.yihuo_fanwei_layout);//应获-出售区域
		yihuo_fanwei_textview = (TextView) findViewById(R.id.yihuo_fanwei_textview);
		areaDialog2 = new AreaDialog(ErShouShaiXuan.this, R.style.logindialog,yihuo_fanwei_textview);//出售区域
		yihuo_zujin_layout = (RelativeLayout) findViewById(R.id.yihuo_zujin_layout);//应获-新旧程度
		yihuo_zujin_textview = (TextView) findViewById(R.id.yihuo_zujin_textview);

		yihuo_tese_layout = (RelativeLayout) findViewById(R.id.yihuo_tese_layout);//应获-发布者
		yihuo_test_textview = (TextView) findViewById(R.id.yihuo_test_textview);
		yihuo_guanjianzi_edittext = (EditText) findViewById(R.id.yihuo_guanjianzi_edittext);//应获-关键子
		// Code 4 writes presentCondition, the same field code 1 writes, and code 5 writes
		// publisher, the same field as codes 3 and 7. Only the label TextView differs.
		XinJiuDialog2 = new JZLBDialog(ErShouShaiXuan.this, R.style.logindialog, xinJiuList, "新旧程度",4);//弹框
		faBuZheDialog2 = new JZLBDialog(ErShouShaiXuan.this, R.style.logindialog, faBuZheList,"发布者",5);//弹框


		// Value "2" shows include3 and value "3" shows include2, which matches the field comments
		// on include2 and include3.
		if(tableTypeValue.equals("1")){//出售
			include1.setVisibility(View.VISIBLE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.GONE);
		}else if(tableTypeValue.equals("2")){//应获
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.GONE);
			include3.setVisibility(View.VISIBLE);
		}else if(tableTypeValue.equals("3")){//废品
			include1.setVisibility(View.GONE);
			include2.setVisibility(View.VISIBLE);
			include3.setVisibility(View.GONE);
		}
		
		// Listeners are attached only after every view and dialog field above is assigned, since
		// each handler dereferences those fields when tapped.
		initClick();
	}

	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller receives the platform's
				// cancelled result instead of code 10.
				ErShouShaiXuan.this.finish();
			}
		});
		
		//确认
		queren_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the visible panel's keyword box is read. The other two EditTexts are
				// ignored even if they contain text.
				if(tableTypeValue.equals("1")){
					searchword = chushou_guanjianzi_edittext.getText().toString();
				}else if(tableTypeValue.equals("2")){
					searchword = yihuo_guanjianzi_edittext.getText().toString();
				}else if(tableTypeValue.equals("3")){
					searchword = feipin_guanjianzi_edittext.getText().toString();
				}

				// getIntent() returns the intent that started this activity. The caller therefore
				// gets back its own extras, including tableTypeValue, plus the nine filter extras
				// added below.
				Intent intent = getIntent();
				intent.putExtra("areaid", areaid);//地区id
				intent.putExtra("publisher", publisher);//发布者
				intent.putExtra("typeID", typeID);//大类
				intent.putExtra("resType", resType);//小类
				intent.putExtra("presentCondition", presentCondition);//新旧程度
				intent.putExtra("serverItem", serverItem);//服务类型
				intent.putExtra("chargeType", chargeType);//费用类别
				intent.putExtra("searchword", searchword);//关键字
				intent.putExtra("direction", direction);//供求方向
				// All nine extras are sent whatever the panel. Fields this panel never touches
				// stay "" and areaid may still be null; the caller is expected to test for result
				// code 10.
				setResult(10, intent);
				ErShouShaiXuan.this.finish();
			}
		});
		
		//出售-选择区域
		chushou_fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog1.show();
			}
		});
		
		//出售-选择类别
		chushou_zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenLeiDialog.show();
			}
		});

		//出售-选择新旧状态
		chushou_huxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XinJiuDialog.show();
			}
		});

		//出售-供求方向
		chushou_laiyuan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gongQiuDialog.show();
			}
		});

		//出售-发布者
		chushou_tese_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faBuZheDialog.show();
			}
		});

		//废品-选择地区
		feipin_fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog3.show();
			}
		});

		//废品-服务类型
		feipin_zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fuWuDialog.show();
			}
		});


		//废品-费用类型
		feipin_huxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feiYongDialog.show();
			}
		});

		//废品-供求方向
		feipin_laiyuan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gongQiuDialog3.show();
			}
		});

		//废品-发布者
		feipin_tese_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faBuZheDialog3.show();
			}
		});

		//应获-选择地区
		yihuo_fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog2.show();
			}
		});

		//应获-选择新旧程度
		yihuo_zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XinJiuDialog2.show();
			}
		});

		//应获-发布者
		yihuo_tese_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faBuZheDialog2.show();
			}
		});

	}
	/**得到新旧程度*/
	private void getXinJiu(){
		// Four entries with ids kept as given strings, and unlike the other lists there is no "全部"
		// entry with id "". Once a condition is picked, the dialog offers no row that sets
		// presentCondition back to "".
		xinJiuList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell xj1 = new FangChanTiaoJianCell();
		xj1.setName("全新");
		xj1.setId("720001");
		FangChanTiaoJianCell xj2 = new FangChanTiaoJianCell();
		xj2.setName("9成新以上");
		xj2.setId("720002");
		FangChanTiaoJianCell xj3 = new FangChanTiaoJianCell();
		xj3.setName("6-8成新");
		xj3.setId("720003");
		FangChanTiaoJianCell xj4 = new FangChanTiaoJianCell();
		xj4.setName("5成新及以下");
		xj4.setId("720004");

		xinJiuList.add(xj1);
		xinJiuList.add(xj2);
		xinJiuList.add(xj3);
		xinJiuList.add(xj4);
	}

	/**得到供求情况*/
	private void getGongQiu(){
		// Position 0 has id "", so tapping it clears direction. Positions 1 and 2 send "1" and "2"
		// unchanged.
		gongQiuList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell gq1 = new FangChanTiaoJianCell();
		gq1.setName("全部");
		gq1.setId("");
		FangChanTiaoJianCell gq2 = new FangChanTiaoJianCell();
		gq2.setName("出售");
		gq2.setId("1");
		FangChanTiaoJianCell gq3 = new FangChanTiaoJianCell();
		gq3.setName("求购");
		gq3.setId("2");

		gongQiuList.add(gq1);
		gongQiuList.add(gq2);
		gongQiuList.add(gq3);
	}

	/**得到发布者*/
	private void getFaBuZhe(){
		// Same shape as the list for direction: position 0 clears publisher, and positions 1 and 2
		// send "1" and "2".
		faBuZheList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell db1 = new FangChanTiaoJianCell();
		db1.setName("全部");
		db1.setId("");
		FangChanTiaoJianCell db2 = new FangChanTiaoJianCell();
		db2.setName("个人");
		db2.setId("1");
		FangChanTiaoJianCell db3 = new FangChanTiaoJianCell();
		db3.setName("商家");
		db3.setId("2");

		faBuZheList.add(db1);
		faBuZheList.add(db2);
		faBuZheList.add(db3);
	}

	/**得到废品小类*/
	private void getFuWuLeiXing(){
		// Eleven entries in display order. Position 0 has id "", and positions 1 to 10 carry the
		// ids below, which are sent as serverItem exactly as written.
		fuWuLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell lx0 = new FangChanTiaoJianCell();
		lx0.setName("全部");
		lx0.setId("");
		FangChanTiaoJianCell lx1 = new FangChanTiaoJianCell();
		lx1.setName("废铜烂铁");
		lx1.setId("721001");
		FangChanTiaoJianCell lx2 = new FangChanTiaoJianCell();
		lx2.setName("生活废品等");
		lx2.setId("721002");
		FangChanTiaoJianCell lx3 = new FangChanTiaoJianCell();
		lx3.setName("家电/办公家具/办公设备");
		lx3.setId("721003");
		FangChanTiaoJianCell lx4 = new FangChanTiaoJianCell();
		lx4.setName("机械设备");
		lx4.setId("721004");
		FangChanTiaoJianCell lx5 = new FangChanTiaoJianCell();
		lx5.setName("电脑/配件");
		lx5.setId("721005");
		FangChanTiaoJianCell lx6 = new FangChanTiaoJianCell();
		lx6.setName("衣柜/床/沙发/家具");
		lx6.setId("721006");
		FangChanTiaoJianCell lx7 = new FangChanTiaoJianCell();
		lx7.setName("被褥/衣服等");
		lx7.setId("721007");
		FangChanTiaoJianCell lx8 = new FangChanTiaoJianCell();
		lx8.setName("报纸/飞翔/杂志/书籍等");
		lx8.setId("721008");
		FangChanTiaoJianCell lx9 = new FangChanTiaoJianCell();
		lx9.setName("玩具");
		lx9.setId("721009");
		FangChanTiaoJianCell lx10 = new FangChanTiaoJianCell();
		lx10.setName("其他");
		lx10.setId("721010");
		fuWuLeiXingList.add(lx0);
		fuWuLeiXingList.add(lx1);
		fuWuLeiXingList.add(lx2);
		fuWuLeiXingList.add(lx3);
		fuWuLeiXingList.add(lx4);
		fuWuLeiXingList.add(lx5);
		fuWuLeiXingList.add(lx6);
		fuWuLeiXingList.add(lx7);
		fuWuLeiXingList.add(lx8);
		fuWuLeiXingList.add(lx9);
		fuWuLeiXingList.add(lx10);
	}

	/**得到费用类型*/
	private void getFeiYongLeiXing(){
		// Four entries. Position 0 has id "" and clears chargeType; the other three ids are sent
		// as chargeType unchanged.
		feiYongLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fy0 = new FangChanTiaoJianCell();
		fy0.setName("全部");
		fy0.setId("");
		FangChanTiaoJianCell fy1 = new FangChanTiaoJianCell();
		fy1.setName("收费");
		fy1.setId("722001");
		FangChanTiaoJianCell fy2 = new FangChanTiaoJianCell();
		fy2.setName("面议");
		fy2.setId("722002");
		FangChanTiaoJianCell fy3 = new FangChanTiaoJianCell();
		fy3.setName("无费用");
		fy3.setId("722003");
		feiYongLeiXingList.add(fy0);
		feiYongLeiXingList.add(fy1);
		feiYongLeiXingList.add(fy2);
		feiYongLeiXingList.add(fy3);
	}
	
//area
	class  AreaDialog extends Dialog{
		private ListView quyulistview;
		private TextView textView;
		private TextView quxiao,title;
		private LinearLayout quxiao_layout,back_layout;
		private String city;
		/**
		 * Loaded in findView and shared with the adapter, so a click position maps straight to an
		 * index here.
		 */
		private QuxianValue[] quxianArray;//区县数组
		private AreaAdapter mAdapter;
		private RelativeLayout secondView;
		private ProgressBar probar;

		public AreaDialog(Context context, int theme,TextView textView2) {
			super(context, theme);
			textView = textView2;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// Lets a tap outside the dialog close it without changing areaid or the label.
			super.setCanceledOnTouchOutside(true);
			findView();	
		}
		private void findView(){
			// Evaluated on the first show, so it uses whatever cityID holds at that moment. Later
			// shows reuse this array because onCreate does not run again.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ErShouShaiXuan.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			// area_dialog is also used by FenLeiDialog. The cancel text, back row, second list and
			// spinner are hidden because districts load locally in one level.
			quxiao.setVisibility(View.GONE);
			title.setText("选择区域");
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}
		
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AreaDialog.this.dismiss();
				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The value is the label and the key is the id sent as areaid. For example,
					// tapping position 2 sets areaid to quxianArray[2].getKey().
					city = quxianArray[arg2].getValue();
					areaid = quxianArray[arg2].getKey();
					textView.setText(city);
					AreaDialog.this.dismiss();
				}
			});
		}
	}
	
	class AreaAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		/**
		 * The empty-array initializer is replaced by the constructor argument, so getCount relies
		 * on that argument.
		 */
		private QuxianValue[] quxianArray = new QuxianValue[0];
		public AreaAdapter(Context context,QuxianValue[] quxianArray){
			this.quxianArray = quxianArray;
			this.mInflater = LayoutInflater.from(context);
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
			AreaAdapter.ViewHolder vh;
			if(null==views){
				vh = new ViewHolder();
				// Inflated with a null parent, so layout params from the item's root are not
				// applied against the ListView.
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}

	//新旧程度 供求方向 发布者
	class JZLBDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;//标题
		private FangXingAdapter fangXingAdapter;
		/**
		 * The click handler below handles codes 1 to 9. Codes 1 and 4 write presentCondition, 2
		 * and 6 write direction, 3, 5 and 7 write publisher, 8 writes serverItem and 9 writes
		 * chargeType. Any other code only dismisses.
		 */
		private int ID;//新旧程度=1 供求方向=2 发布者=3


		public JZLBDialog(Context context, int theme,List<FangChanTiaoJianCell> list,String title,int id) {
			super(context, theme);
			this.titleStr = title;
			this.cellList = list;
			this.ID = id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			// A tap outside closes the dialog and leaves the field and label as they were.
			super.setCanceledOnTouchOutside(true);
			findView();	
		}
		private void findView(){			
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			// The adapter receives cellList, which is the same object as the outer list that the
			// handler reads back by position.
			fangXingAdapter = new FangXingAdapter(ErShouShaiXuan.this,cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Reads from the outer list field and not from cellList; this relies on both
					// being the same object. Example: code 8 at position 0 sets serverItem to ""
					// and shows "全部".
					if(ID==1){//出售成色
						presentCondition = xinJiuList.get(arg2).getId();
						chushou_huxing_textview.setText(xinJiuList.get(arg2).getName().toString());
					}else if(ID==2){//出售供需方向
						direction = gongQiuList.get(arg2).getId();
						chushou_laiyuan_textview.setText(gongQiuList.get(arg2).getName().toString());
					}else if(ID==3){//出售发布者
						publisher = faBuZheList.get(arg2).getId();
						chushou_test_textview.setText(faBuZheList.get(arg2).getName().toString());

					}else if(ID==4){//应获成色
						presentCondition = xinJiuList.get(arg2).getId();
						yihuo_zujin_textview.setText(xinJiuList.get(arg2).getName().toString());
					}else if(ID==5){//应获发布者
						publisher = faBuZheList.get(arg2).getId();
						yihuo_test_textview.setText(faBuZheList.get(arg2).getName().toString());
					}else if(ID==6){//废品供需方向
						direction = gongQiuList.get(arg2).getId();
						feipin_laiyuan_textview.setText(gongQiuList.get(arg2).getName().toString());
					}else if(ID==7){//废品发布者
						publisher = faBuZheList.get(arg2).getId();
						feipin_test_textview.setText(faBuZheList.get(arg2).getName().toString());
					}else if(ID==8){//废品-服务类型
						serverItem = fuWuLeiXingList.get(arg2).getId();
						feipin_zujin_textview.setText(fuWuLeiXingList.get(arg2).getName().toString());
					}else if(ID==9){//废品-费用类型
						chargeType = feiYongLeiXingList.get(arg2).getId();
						feipin_huxing_textview.setText(feiYongLeiXingList.get(arg2).getName().toString());
					}
					// Dismisses after every tap, including for an unmatched code, so the same
					// dialog can be reopened and picked again.
					JZLBDialog.this.dismiss();
				}
			});
		}

		
	}

	//新旧程度 供求方向 发布者
	class FangXingAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list){
			this.fxList = list;
			this.mInflater = LayoutInflater.from(context);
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
			FangXingAdapter.ViewHolder vh;
			if(null==views){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}

	
	/**
	 * Two-level category picker on the area_dialog layout. firstview lists major categories
	 * fetched when the dialog is created. Tapping one with a non-blank ID swaps to secondView and
	 * fetches its subcategories; a subcategory tap sets resType, labels the row and closes.
	 */
	class FenLeiDialog extends Dialog{
		private ListView quyulistview;//大类表
		private ListView shenghuoquanlistview;//小类表
		private TextView fenLeiText;//显示点击的大小类
		private TextView quxiao,back,title;
		private LinearLayout quxiao_layout,back_layout;
		private RelativeLayout firstview,secondView;
		/**
		 * probar1 is shown while major categories load, and probar while subcategories load.
		 */
		private ProgressBar probar,probar1;
		/**
		 * Each adapter is created the first time its list has data. After that the list object is
		 * refilled in place and only notified.
		 */
		private FenLeiAdapter daAdapter,xiaoAdapter;
		private List<ChuShouFenLei> daFenLeiList;//大类
		private List<ChuShouFenLei> xiaoFenLeiList;//小类
		private TextView btRetry1;

		public FenLeiDialog(Context context, int theme,TextView text) {
			super(context, theme);
			this.fenLeiText = text;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			super.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			firstview = (RelativeLayout) findViewById(R.id.firstview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);
			probar1 = (ProgressBar) findViewById(R.id.probar1);
			// Created once and passed to the adapters. Later loads clear and refill these same
			// objects, so adapter references remain valid.
			daFenLeiList = new ArrayList<ChuShouFenLei>();
			xiaoFenLeiList = new ArrayList<ChuShouFenLei>();
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择分类");
			firstview.setVisibility(View.VISIBLE);
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			// Runs once per dialog instance, at the first show. Later shows reuse the loaded major
			// list without a new request.
			getDaFenLei();
			initClick();
		}
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FenLeiDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Restores the first-level view and cancel row that the major-category tap
					// hid, reversing its visibility changes.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					firstview.setVisibility(View.VISIBLE);
					// The sublist is emptied on Back so that old subcategories do not flash when
					// another major category opens. The adapter is notified here so the list
					// stays in step with its data.
					if(xiaoFenLeiList!=null&&xiaoFenLeiList.size()!=0){
						xiaoFenLeiList.clear();
						if(xiaoAdapter!=null){
							xiaoAdapter.notifyDataSetChanged();
						}
					}

				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				/*
				 * 大类
				 */
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The injected "全部" entry has ID "", so position 0 takes the else branch. That
					// branch clears both typeID and resType and closes without a second request.
					if(!StringUtils.isBlank(daFenLeiList.get(arg2).getID())){
						back_layout.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						firstview.setVisibility(View.GONE);
						quxiao_layout.setVisibility(View.GONE);
						quyulistview.setVisibility(View.GONE);
						// typeID is set before the request returns, so it holds the new major
						// category even if the subcategory request fails. resType is cleared
						// until a subcategory is tapped.
						typeID = daFenLeiList.get(arg2).getID();
						resType = "";
						// Uses the same ID that was just stored in typeID. The response refills
						// xiaoFenLeiList, which the second list displays.
						getXiaoFenLie(daFenLeiList.get(arg2).getID());
					}else{
						typeID ="";
						resType = "";
						fenLeiText.setText(daFenLeiList.get(arg2).getName().toString());
						FenLeiDialog.this.dismiss();
					}
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				/*
				 * 小类
				 */
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Picking the sublist's "全部" gives resType "" while typeID keeps the major ID,
					// so the major category alone filters the results.
					resType = xiaoFenLeiList.get(arg2).getID();
					fenLeiText.setText(xiaoFenLeiList.get(arg2).getName().toString());
					FenLeiDialog.this.dismiss();
				}
			});
		}
		/** 得到大分类*/
		private void getDaFenLei(){
			// A new client is created for each request, and the handler's callbacks update this
			// dialog's views.
			AsyncHttpClient client = new AsyncHttpClient();
			String url = "http://mobileapi.example/ClassInfo/jiaoyi/getBaseTypeJiaoyi.aspx";
			client.get(url, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					if(probar1!=null&&probar1.getVisibility()==View.GONE){
						probar1.setVisibility(View.VISIBLE);
					}

				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!StringUtils.isBlank(content)) {
						DebugLog.i("message","返回大类信息-------------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							// Only a response with code "200" and a list key is applied. Anything
							// else leaves daFenLeiList and its adapter unchanged, so an unusable
							// first response leaves the major list empty.
							if(json.has("code")&&json.getString("code").equals("200") && json.has("list")){
								if(daFenLeiList!=null){
									// Clearing, then adding "全部" before the server items, keeps
									// position 0 as the blank-ID entry. Example: a server list of
									// 3 gives 4 rows, with server item i at position i+1.
									daFenLeiList.clear();
								}
								JSONArray list = json.getJSONArray("list");
								ChuShouFenLei data1 = new ChuShouFenLei();
								data1.setName("全部");
								data1.setID("");
								daFenLeiList.add(data1);
									for(int i=0 ;i<list.length();i++){
										ChuShouFenLei data = new ChuShouFenLei();
										JSONObject js= list.getJSONObject(i);
										// A missing name or id key leaves that ChuShouFenLei field
										// at its own default, and the entry is still added.
										if(js.has("name")){
											data.setName(js.getString("name"));
										}
										if(js.has("id")){
											data.setID(js.getString("id"));
										}
										daFenLeiList.add(data);
									}
									initAdapter1();
							}
						} catch (JSONException e) {
							// A parse error is only printed. Entries added before the failing
							// element stay in the list, but no adapter is created or notified.
							e.printStackTrace();
						}
					}	
				}
				@Override
				protected void handleFailureMessage(Throwable error,
						String content) {
					super.handleFailureMessage(error, content);
					// Shows btRetry1 only if it is non-null and currently hidden.
					if(btRetry1!=null&&btRetry1.getVisibility()==View.GONE){
						btRetry1.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish follows both success and failure, so the spinner is hidden either
					// way.
					if(probar1!=null&&probar1.getVisibility()==View.VISIBLE){
						probar1.setVisibility(View.GONE);
					}
				}
			});
		}

		/**
		 * The first call binds a new adapter to quyulistview. Later calls notify it, because the
		 * adapter holds the same list object.
		 */
		private void initAdapter1(){
			if(daAdapter==null){
				daAdapter = new FenLeiAdapter(ErShouShaiXuan.this, daFenLeiList);			
				quyulistview.setAdapter(daAdapter);
			}else{
				daAdapter.notifyDataSetChanged();
			}
		}
		/** 得到小分类*/
		private void getXiaoFenLie(String ParentId){
			AsyncHttpClient client = new AsyncHttpClient();
			String url = "http://mobileapi.example/ClassInfo/jiaoyi/GetBaseTypeItemJiaoyi.aspx";
			RequestParams params = new RequestParams();
			// The major category's ID is sent as the ParentId query parameter.
			params.put("ParentId", ParentId);
			client.get(url, params,new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					if(probar!=null&&probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!StringUtils.isBlank(content)) {
						DebugLog.i("message","返回小雷信息-------------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							// Follows the same rules as the major list. The sublist is cleared, a
							// blank-ID "全部" is put at position 0, and server items follow.
							if(json.has("code")&&json.getString("code").equals("200") && json.has("list")){
								if(xiaoFenLeiList!=null){
									xiaoFenLeiList.clear();
								}
								JSONArray list = json.getJSONArray("list");
								ChuShouFenLei data1 = new ChuShouFenLei();
								data1.setName("全部");
								data1.setID("");
									xiaoFenLeiList.add(data1);
									for(int i=0 ;i<list.length();i++){
										ChuShouFenLei data = new ChuShouFenLei();
										JSONObject js= list.getJSONObject(i);
										if(js.has("name")){
											data.setName(js.getString("name"));
										}
										if(js.has("id")){
											data.setID(js.getString("id"));
										}
										xiaoFenLeiList.add(data);
									}
									initAdapter2();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}	
				}
				@Override
				protected void handleFailureMessage(Throwable error,String content) {
					// Adds nothing beyond the library handling. The second view stays open with an
					// empty list, since Back already cleared it, and the spinner is hidden in
					// onFinish.
					super.handleFailureMessage(error, content);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}
			});
		}
		/**
		 * The first call creates xiaoAdapter and binds it to shenghuoquanlistview. Later calls
		 * notify it, since the list object stays the same.
		 */
		private void initAdapter2(){
			DebugLog.i("message","返回小类信息-------------->>>"+xiaoFenLeiList.size());
			if(xiaoAdapter==null){
				xiaoAdapter = new FenLeiAdapter(ErShouShaiXuan.this, xiaoFenLeiList);			
				shenghuoquanlistview.setAdapter(xiaoAdapter);
			}else{
				xiaoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Renders each category's name with the same row layout and ViewHolder recycling as the other
	 * two adapters. It backs both the major and the sub list.
	 */
	class FenLeiAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<ChuShouFenLei> fenLeiList;
		public FenLeiAdapter(Context context,List<ChuShouFenLei> list){
			this.fenLeiList = list;
			this.mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fenLeiList.size();
		}
		@Override
		public Object getItem(int position) {
			return fenLeiList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View views, ViewGroup parent) {
			ViewHolder vh;
			if(null == views){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			// Unlike FangXingAdapter, the name is set without toString, so a null name is passed
			// to setText as is.
			vh.text.setText(fenLeiList.get(position).getName());
			return views;
		}
		private class ViewHolder{
			public TextView text;
		}
	}
}
