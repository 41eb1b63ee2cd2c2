/*
 * Loads an existing trade listing from a JSON string passed in the launching intent, prefills an
 * edit form with it, lets the user change the values, and posts the result to an update endpoint.
 * onCreate reads the intent extras, then initView binds the views, builds the picker dialogs,
 * prefills through jieXiJson (which resolves the area label through getArea and getShengHuoQuans)
 * and wires the click handlers. The activity's String fields are the shared form state: prefill,
 * the dialogs and the toggle buttons write them, and clickQuRen validates them before sendFaBu
 * posts them. A "200" reply returns RESULT_OK to the caller and closes the screen.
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
import com.dorvevan.dqccc.result.entries.ChuShouFenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErShouGuanLiUpdate extends BasicActivity {
	
	private ProgressBar probar;

	private Button fabu_btn;// 发布按钮
	
	private RelativeLayout fanwei_layout;// 生活范围
	private TextView fanwei_textview;
	private AreaDialog areaDialog;
	
	private EditText biaoti_textview;// 标题
	
	private RelativeLayout fenlei_layout;//分类
	private TextView fenlei_textview;
	private FenLeiDialog fenLeiDialog;
	
	private RelativeLayout jianzhu_layout;// 新旧程度
	private TextView jianzhu_textview;
	private List<FangChanTiaoJianCell> xinJiuList;
	private JZLBDialog XinJiuDialog;
	
	private EditText zujin_textview;//价格

	private RelativeLayout ditu_layout;//地图
	private TextView ditu_textview;

	private Button zhongjie_left_btn;//中介
	private Button zhongjie_right_btn;
	
	private RelativeLayout youxiaoqi_layout;// 有效期
	private TextView youxiaoqi_textview;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private JZLBDialog youXiaoQiDialog;
	
	private EditText shuoming_textview;//说明
	private EditText lianxiren_textview;
	
	private Button xingbie_left_btn;//性别
	private Button xingbie_right_btn;
	
	private EditText shouji_textview;//手机
	
	private EditText qq_textview;//qq
	
	/**
	 * Raw JSON from the "content" extra; jieXiJson parses it once to prefill the form.
	 */
	private String strContent;
	
	/**
	 * Comes from the intent, is replaced by the JSON's "direction" when present, and is posted
	 * unchanged; no control on this screen edits it.
	 */
	private String direction;
	
	/**
	 * Set in initView from the roaming or current location and possibly replaced by the JSON's
	 * "cityid"; AreaDialog reads it on its first show to load its district table, and it is posted
	 * as "cityid".
	 */
	private String cityID;
	
	/**
	 * District key, set by prefill or by picking a row in AreaDialog's second list; clickQuRen
	 * refuses to post without it.
	 */
	private String areaid;
	
	/**
	 * Circle key; an empty value means the whole district was picked, and sendFaBu then leaves the
	 * "focusid" parameter out.
	 */
	private String focusid;
	
	/**
	 * Id of the chosen validity entry, which equals its day count, e.g. "30"; set by prefill or by
	 * the ID 2 JZLBDialog.
	 */
	private String validatedate;
	
	private String title;
	
	private String uid;
	
	private String content;
	
	private String linkman;
	
	private String mobile;
	
	private String qq;
	
	private String price;
	
	private String map;
	
	/**
	 * publisher and sex hold "1" when the left button of their pair is highlighted and "2" for the
	 * right one.
	 */
	private String publisher;
	
	/**
	 * typeid and restype hold the first and second category levels; FenLeiDialog sets both
	 * together, while prefill keeps the part before "_" of each JSON value.
	 */
	private String typeid;
	
	private String restype;
	
	/**
	 * Id of the chosen entry from xinJiuList, set by prefill or by the ID 1 JZLBDialog.
	 */
	private String presentcondition;
	
	private String tableTypeValue;
	
	/**
	 * Id of the listing being edited, posted as "id".
	 */
	private String itemID;
	
	private String sex;
	
	private ImageView btFanhui;

	/**
	 * The extras are read before initView because jieXiJson, called from there, parses strContent
	 * and may replace direction.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouupdate);
		direction=getIntent().getStringExtra("direction");
		strContent=getIntent().getStringExtra("content");
		tableTypeValue=getIntent().getStringExtra("tableTypeValue");
		itemID=getIntent().getStringExtra("itemID");
		initView();
	}

	private void initView() {
		// cityID gets a value before jieXiJson runs, since prefill may replace it and getArea
		// needs one; roaming mode takes priority over the device location.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID=MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Both fixed option lists are built before the JZLBDialog constructors below, which keep
		// the list references; if they were built later, the dialogs would hold null and fail on
		// first show.
		getXinJiu();
		getYouXiaoQiList();
		probar=(ProgressBar) findViewById(R.id.probar);
		// The user id is posted with every update, and sendFaBu also derives the "md5" parameter
		// from it.
		uid=myApplication.getUser_2().getUid();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		fabu_btn=(Button) findViewById(R.id.fabu_btn);

		fanwei_layout=(RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview=(TextView) findViewById(R.id.fanwei_textview);
		// The dialogs are only constructed here; their layouts and data load in their own
		// onCreate, which runs on the first show().
		areaDialog=new AreaDialog(ErShouGuanLiUpdate.this, R.style.logindialog, fanwei_textview);
		
		biaoti_textview=(EditText) findViewById(R.id.biaoti_textview);
		
		fenlei_layout=(RelativeLayout) findViewById(R.id.fenlei_layout);
		fenlei_textview=(TextView) findViewById(R.id.fenlei_textview);
		fenLeiDialog=new FenLeiDialog(ErShouGuanLiUpdate.this, R.style.logindialog, fenlei_textview);
		
		jianzhu_layout=(RelativeLayout) findViewById(R.id.jianzhu_layout);
		jianzhu_textview=(TextView) findViewById(R.id.jianzhu_textview);
		XinJiuDialog=new JZLBDialog(ErShouGuanLiUpdate.this, R.style.logindialog, jianzhu_textview, xinJiuList, "新旧程度", 1);
		
		zujin_textview=(EditText) findViewById(R.id.zujin_textview);
		
		ditu_layout=(RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview=(TextView) findViewById(R.id.ditu_textview);
		
		zhongjie_left_btn=(Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn=(Button) findViewById(R.id.zhongjie_right_btn);
		
		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog=new JZLBDialog(ErShouGuanLiUpdate.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 2);

		shuoming_textview=(EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview=(EditText) findViewById(R.id.lianxiren_textview);
		
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);;
		
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		

		// Prefill runs after every view is bound because it writes straight into them.
		jieXiJson(strContent);
		
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickQuRen();
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		
		fenlei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fenLeiDialog.show();
			}
		});
		
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				XinJiuDialog.show();
			}
		});
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(ErShouGuanLiUpdate.this, ErShouDiTuActivity.class);
				// Request code 101 is the one onActivityResult matches to copy the picked location
				// into the map field.
				startActivityForResult(intent, 101);
				
			}
		});
		
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// jieXiJson applies the same highlight pattern when the loaded publisher is "1",
				// so the two places need to stay in step.
				publisher="1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publisher="2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex="1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex="2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
	
	}
	
	/**
	 * Prefills fields and views from the listing JSON. Nothing happens unless the text is
	 * non-blank and "code" is "200", and a JSONException part way through skips the remaining
	 * keys, including the final getArea call.
	 */
	private void jieXiJson(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json=new JSONObject(content);
				if (json.has("code") && json.getString("code").equals("200")) {
					
					if (json.has("cityid")) {
						// A city in the JSON replaces the one from location, so getArea and
						// AreaDialog use the listing's own city.
						cityID=json.getString("cityid");
					}

					if (json.has("areaid")) {
						areaid=json.getString("areaid");
					}
					
					if (json.has("focusid")) {
						focusid=json.getString("focusid");
					}
					
					if (json.has("direction")) {
						direction=json.getString("direction");
					}
					
					if (json.has("map")) {
						ditu_textview.setText(json.getString("map"));
					}
					
					if (json.has("validatedate")) {
						validatedate=json.getString("validatedate");
						// The stored value is a bare day count; the label adds the 天 suffix so it
						// matches the names in youXiaoQiList.
						youxiaoqi_textview.setText(json.getString("validatedate")+"天");
					}
					
					if (json.has("title")) {
						title=json.getString("title");
						biaoti_textview.setText(title);
					}
					
					if (json.has("typeid")) {
						// Values look like "id_label": the part before "_" is kept as the id and
						// the part after is shown, e.g. "5_abc" stores "5" and shows "abc"; a
						// value with no "_" is both stored and shown.
						String[] type=json.getString("typeid").split("_");
						typeid=type[0];
						if (json.has("restype")) {
							if (!StringUtils.isBlank(json.getString("restype"))) {
								String[] type1=json.getString("restype").split("_");
								fenlei_textview.setText(type1.length > 1 ? type1[1] : type1[0]);
								restype=type1[0];
							}else {
								fenlei_textview.setText(type.length > 1 ? type[1] : type[0]);
								restype="";
							}
						}else {
							fenlei_textview.setText(type.length > 1 ? type[1] : type[0]);
							restype="";
						}
						
					}
					
					if (json.has("presentcondition")) {
						// Same "id_label" split as typeid: the id is what gets posted, the label
						// is what is shown.
						String[] pre=json.getString("presentcondition").split("_");
						jianzhu_textview.setText(pre.length > 1 ? pre[1] : pre[0]);
						presentcondition=pre[0];
					}

					if (json.has("price")) {
						price=json.getString("price");
						zujin_textview.setText(price);
					}
					
					if (json.has("content")) {
						String string= json.getString("content");
						shuoming_textview.setText(string);
					}
					
					if (json.has("publisher")) {
						publisher=json.getString("publisher");
						// Values other than "1" or "2" are kept and posted, but both buttons keep
						// their layout styling.
						if (publisher.equals("1")) {
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							zhongjie_left_btn.setTextColor(Color.WHITE);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							zhongjie_right_btn.setTextColor(Color.BLACK);
						}else if(publisher.equals("2")){
							publisher="2";
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							zhongjie_left_btn.setTextColor(Color.BLACK);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							zhongjie_right_btn.setTextColor(Color.WHITE);
						}
						
					}
					
					if (json.has("linkman")) {
						linkman=json.getString("linkman");
						lianxiren_textview.setText(json.getString("linkman"));
					}
					
					if (json.has("sex")) {
						sex=json.getString("sex");
						if (sex.equals("1")) {
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							xingbie_left_btn.setTextColor(Color.WHITE);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							xingbie_right_btn.setTextColor(Color.BLACK);
						}else if (sex.equals("2")) {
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
					
					// The area label is resolved only here, after cityID, areaid and focusid may
					// all have been read from the JSON.
					getArea(cityID, areaid, focusid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 }
	}
	
	/**
	 * Finds the district name for areaID in the city's district table, then either shows it or
	 * passes it to getShengHuoQuans to add the circle name. A blank city or area leaves the label
	 * untouched, and an area missing from the table gives the name "", so the label becomes "" or
	 * "-circle".
	 */
	private void getArea(String cityID,String areaID,String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)) {
			return;
		}

		String area = "";
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
		for (int i = 0; i < quxianArrays.length; i++) {
			if (areaID.equals(quxianArrays[i].getKey())) {
				area = quxianArrays[i].getValue();
				break;
			}
		}
		
		if (!StringUtils.isBlank(foucusid)) {
			getShengHuoQuans(areaID, foucusid, area);
		}else {
			fanwei_textview.setText(area);
		}
		
	}
	
	/**
	 * Fetches the district's circles and shows "area-name" for the entry whose "foucusid" equals
	 * the saved id. If no entry matches, the reply is not "200", or parsing fails, the label keeps
	 * its previous text.
	 */
	private void getShengHuoQuans(String areaid,final String foucusid,final String area){
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
		}
		AsyncHttpClient httpClient=new AsyncHttpClient();
		String url=Constant.Urls.roam(areaid);
		httpClient.get(url, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					// onFinish hides the bar again in every case; this line only hides it before
					// parsing starts.
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
					try {
						JSONObject json=new JSONObject(content);
						if (json.has("code") && json.getString("code").equals("200")) {
							if (json.has("information")) {
								JSONArray jsonArray=json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js=jsonArray.getJSONObject(i);
									if (foucusid.equals(js.getString("foucusid"))) {
										fanwei_textview.setText(area+"-"+js.getString("name"));
										// Stops at the first match, so later entries with the same
										// id are ignored.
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
	 * 确认发布
	 */
	private void clickQuRen() {
		
		// Checks run in form order and stop at the first gap with a toast. areaid, restype,
		// presentcondition and validatedate come from fields set by prefill or the dialogs, while
		// the typed values are re-read from their EditTexts here, so sendFaBu posts the latest
		// edits.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		title=biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写标题!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (StringUtils.isBlank(restype)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请选择分类!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (StringUtils.isBlank(presentcondition)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请选择新旧程度!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		price=zujin_textview.getText().toString();
		if (StringUtils.isBlank(price)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写价格!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		map=ditu_textview.getText().toString();
		// The map text comes from prefill or from the result of the 101 request.
		if (StringUtils.isBlank(map)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		content=shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写详细说明!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		linkman=lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		mobile=shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		qq=qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(ErShouGuanLiUpdate.this, "请填写QQ!", Toast.LENGTH_SHORT).show();
			return;
		}
			// Reached only when every check passed; typeid, publisher, sex and direction are not
			// checked here and are sent as they stand.
			sendFaBu();
	
	}
	
	/**
	 * 发布接口
	 */
	private void sendFaBu() {
		// Posts every form field as one update, keyed by "id" (itemID) and the user's uid.
		String url = "http://mobileapi.example/ClassInfo/jiaoyi/ResTradeUpdate.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("id", itemID);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// A blank focusid, left by a whole-district pick, leaves the parameter out entirely.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("typeid", typeid);
		params.put("restype", restype);
		params.put("presentcondition", presentcondition);
		params.put("price", price);
		params.put("content", content);
		params.put("publisher", publisher);
		params.put("direction", direction);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("map", map);
		// md5 is computed from uid alone, so it is the same for every update by the same user.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks only change the bar when it is in the opposite state, so
				// repeated calls do nothing extra.
				if (probar!=null && probar.getVisibility()==View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					try {
						JSONObject json=new JSONObject(content);
						if (json.has("code")) {
							// Only a "code" of "200" counts as success: the launching intent is
							// returned with RESULT_OK and the screen closes. Every other outcome,
							// including a blank body or bad JSON, shows a failure toast and leaves
							// the form open for another try.
							if (json.getString("code").equals("200")) {
								Toast.makeText(ErShouGuanLiUpdate.this, "发布成功!", Toast.LENGTH_SHORT).show();
								Intent intent=getIntent();
								setResult(RESULT_OK, intent);
								finish();
								
							}else {
								Toast.makeText(ErShouGuanLiUpdate.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ErShouGuanLiUpdate.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ErShouGuanLiUpdate.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
					
				}else {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>null");
					Toast.makeText(ErShouGuanLiUpdate.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ErShouGuanLiUpdate.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar!=null && probar.getVisibility()==View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK answer to request 101 is handled; its "location" string becomes the map
		// text that clickQuRen requires.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case 101:
				String location=data.getStringExtra("location");
				ditu_textview.setText(location);
				break;

			default:
				break;
			}
		}
	}
	
	// 区县适配器
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		/**
		 * Lists one row per district and shows its value; a row's id is simply its position.
		 */
		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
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

		/**
		 * Rows are recycled through the ViewHolder tag, so findViewById runs only once per
		 * inflated row.
		 */
		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
	
	// 区域选择对话框
	class AreaDialog extends Dialog {
		private TextView quxiao;
		private LinearLayout quxiao_layout;
		private TextView back;
		private LinearLayout back_layout;
		private TextView title;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * This bar belongs to the dialog layout and hides the activity's probar inside this class.
		 */
		private ProgressBar probar;
		private String city;
		private String cityKey;// 所选区域ID
		private TextView textView;
		/**
		 * Handler of the latest circle request; replies that reach any other handler are dropped.
		 */
		private AsyncHttpResponseHandler shqHandler;

		/**
		 * A two-step picker: first a district list, then that district's circles. Only the second
		 * pick writes areaid and focusid on the activity and puts the label into textView.
		 */
		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * Runs on the first show, so the district table is loaded for whatever cityID holds at
		 * that moment, including a city set by prefill.
		 */
		private void findView() {
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao=(TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back=(TextView) findViewById(R.id.back);
			title=(TextView) findViewById(R.id.title);
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter=new ShengHuoQuanAdapter(ErShouGuanLiUpdate.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar=(ProgressBar) findViewById(R.id.probar);
			
			mAdapter=new AreaAdapter(ErShouGuanLiUpdate.this, quxianArray);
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
					// Clearing the handler makes a circle request that is still running ignore its
					// reply, so it cannot refill the list after the user goes back.
					shqHandler=null;
					if (shengHuoQuanList!=null && shengHuoQuanList.size()!=0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter!=null) {
						sAdapter.notifyDataSetChanged();
					}
					
					
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// city and cityKey remember the district until a circle row is chosen; nothing
					// on the activity changes yet.
					city=quxianArray[position].getValue();
					cityKey=quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
				
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// areaid here is the activity's field, written only now that a second-level
					// row has been chosen.
					areaid = cityKey;
					// Row 0 is the whole-district entry added by getShengHuoQuan, so it clears
					// focusid and shows only the district name.
					if(position==0){
						textView.setText(city);
						focusid="";
					}else {
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid=shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
			
		}
		
		/**
		 * Seeds the list with a whole-district entry, whose foucusid is the district key and whose
		 * name is "全" plus the district name, then appends the fetched circles after it, so row 0
		 * is always that entry.
		 */
		private void getShengHuoQuan(final String areaid, String name) {
			if (shengHuoQuanList!=null) {
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient httpClient=new AsyncHttpClient();
			String url=Constant.Urls.roam(areaid);
			// The handler is stored before the request starts, so a second district pick replaces
			// it and the older reply fails the check in onSuccess.
			httpClient.get(url, shqHandler = new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Also true after back was pressed, because back sets shqHandler to null.
					if (this != shqHandler) {
						return;
					}
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json=new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray=json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js=jsonArray.getJSONObject(i);
										ShengHuoQuan shq=new ShengHuoQuan();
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
	
	// 生活圈选择
			class ShengHuoQuanAdapter extends BaseAdapter {
				private LayoutInflater mInflater;
				private List<ShengHuoQuan> list;

				/**
				 * Holds AreaDialog's shengHuoQuanList itself, so changes to that list appear after
				 * notifyDataSetChanged.
				 */
				public ShengHuoQuanAdapter(Context context,
						List<ShengHuoQuan> list) {
					this.list = list;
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
				public View getView(int postion, View views, ViewGroup parent) {
					
					// A fresh row is inflated on every call, so the fake bold set on row 0 never
					// carries over to a reused row.
					views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
					TextView text = (TextView) views.findViewById(R.id.fangxingtext);
					if (postion == 0) {
						text.getPaint().setFakeBoldText(true);
					}
					text.setText(list.get(postion).getName().toString());
					return views;
				}
			}
			
			
	/**
	 * 建筑类别对话框
	 * 
	 */
	class JZLBDialog extends Dialog {
		private TextView title;
		private String titleStr;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;

		/**
		 * Shows a titled list from cellList, and ID decides what a pick writes: 1 sets
		 * presentcondition and the condition label, 2 sets validatedate and the validity label,
		 * and any other value only closes the dialog.
		 */
		public JZLBDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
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
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ErShouGuanLiUpdate.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (ID == 1) {
						// The stored value is the entry's id; the label shows its name.
						presentcondition = cellList.get(position).getId().toString();
						jianzhu_textview.setText(cellList.get(position).getName()
								.toString());
					} else if (ID == 2) {
						validatedate=cellList.get(position).getId().toString();
						youxiaoqi_textview.setText(cellList.get(position).getName()
								.toString());
					}
					dismiss();
				}
			});

		}
	}
	
	// 房型适配器
		class FangXingAdapter extends BaseAdapter {
			private LayoutInflater mInflater;
			private List<FangChanTiaoJianCell> fxList;

			/**
			 * Same recycled-row pattern as AreaAdapter, over a list of named option cells.
			 */
			public FangXingAdapter(Context context,
					List<FangChanTiaoJianCell> list) {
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
				ViewHolder vh = null;
				if (views == null) {
					vh = new ViewHolder();
					views = mInflater.inflate(R.layout.fangxing_dialog_item,
							null);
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
		 * Fixed condition options in display order; the id of the chosen one is what gets posted
		 * as presentcondition.
		 */
		private void getXinJiu(){
			xinJiuList=new ArrayList<FangChanTiaoJianCell>();
			
			FangChanTiaoJianCell cell1=new  FangChanTiaoJianCell();
			cell1.setName("全新");
			cell1.setId("720001");
			
			FangChanTiaoJianCell cell2=new  FangChanTiaoJianCell();
			cell2.setName("9成新以上");
			cell2.setId("720002");

			FangChanTiaoJianCell cell3=new  FangChanTiaoJianCell();
			cell3.setName("6-8成新");
			cell3.setId("720003");
			
			FangChanTiaoJianCell cell4=new  FangChanTiaoJianCell();
			cell4.setName("5成新及以下");
			cell4.setId("720004");
			
			xinJiuList.add(cell1);
			xinJiuList.add(cell2);
			xinJiuList.add(cell3);
			xinJiuList.add(cell4);
		}
	
	/**
	 * Validity options; each id is the day count in its name, and they are shown in the order
	 * added, not sorted.
	 */
	private void getYouXiaoQiList(){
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
	
	
	// 分类选择
	class FenLeiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ChuShouFenLei> fenLeiList;

		/**
		 * Shows each category's name; both levels of FenLeiDialog use it.
		 */
		public FenLeiAdapter(Context context, List<ChuShouFenLei> list) {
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
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fenLeiList.get(position).getName());
			return views;
		}

		private class ViewHolder {
			public TextView text;
		}
	}
			
	// 分类
		class FenLeiDialog extends Dialog {
			private TextView quxiao;
			private LinearLayout quxiao_layout;
			private TextView back;
			private LinearLayout back_layout;
			private TextView title;
			private FenLeiAdapter daAdapter;
			private FenLeiAdapter xiaoAdapter;
			private RelativeLayout secondView;
			private RelativeLayout firstview;
			private ListView quyulistview;
			private ListView shenghuoquanlistview;
			private List<ChuShouFenLei> daFenLeiList;
			private List<ChuShouFenLei> xiaoFenLeiList;
			private ProgressBar probar;
			private ProgressBar probar1;
			private TextView fenLeiText;
			private TextView btRetry1;
			private String daID;// 所选大类，选了小类才算数

			/**
			 * Two-level category picker that reuses the area dialog layout. Top categories load on
			 * the first show, a pick there loads its subcategories, and only a subcategory pick
			 * sets typeid and restype.
			 */
			public FenLeiDialog(Context context, int theme, TextView fenLeiText) {
				super(context, theme);
				this.fenLeiText = fenLeiText;
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				this.setContentView(R.layout.area_dialog);
				this.setCanceledOnTouchOutside(true);
				findView();
			}

			private void findView() {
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

				daFenLeiList = new ArrayList<ChuShouFenLei>();
				xiaoFenLeiList = new ArrayList<ChuShouFenLei>();

				quxiao.setText(Html.fromHtml("取消"));
				back.setText(Html.fromHtml("返回"));
				title.setText("选择分类");
				firstview.setVisibility(View.VISIBLE);
				back_layout.setVisibility(View.GONE);
				secondView.setVisibility(View.GONE);
				probar.setVisibility(View.GONE);
				// The top-level request starts as soon as the views are bound, before the click
				// handlers are set.
				getDaFenLei();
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
						firstview.setVisibility(View.VISIBLE);
						// Clearing the subcategories means an old list is not shown while another
						// top category loads.
						if (xiaoFenLeiList != null
								&& xiaoFenLeiList.size() != 0) {
							xiaoFenLeiList.clear();
						}
						if (xiaoAdapter != null) {
							xiaoAdapter.notifyDataSetChanged();
						}

					}
				});

				quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						back_layout.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						firstview.setVisibility(View.GONE);
						quxiao_layout.setVisibility(View.GONE);
						quyulistview.setVisibility(View.GONE);
						// daID is held aside and becomes typeid only when a subcategory is chosen,
						// so backing out leaves the saved category unchanged.
						daID=daFenLeiList.get(position).getID();
						getXiaoFenLie(daFenLeiList.get(position).getID());
					}
				});

				shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long position1) {
						// Both levels are written in one step, so typeid always pairs with the
						// restype chosen under it.
						restype=xiaoFenLeiList.get(position).getID().toString();
						typeid=daID;
						fenLeiText.setText(xiaoFenLeiList.get(position)
								.getName().toString());
						dismiss();
					}
				});

			}

			private void getDaFenLei() {
				String url = "http://mobileapi.example/ClassInfo/jiaoyi/getBaseTypeJiaoyi.aspx";
				AsyncHttpClient httpClient = new AsyncHttpClient();
				httpClient.get(url, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (probar1 != null && probar1.getVisibility() == View.GONE) {
							probar1.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!StringUtils.isBlank(content)) {
							DebugLog.i("message", "返回大类信息-------------->>>" + content);
							try {
								JSONObject json = new JSONObject(content);
								if (json.has("code")
										&& json.getString("code").equals("200")) {
									if (json.has("list")) {
										if (daFenLeiList != null) {
											daFenLeiList.clear();
										}
										JSONArray list = json
												.getJSONArray("list");
										for (int i = 0; i < list.length(); i++) {
											ChuShouFenLei fenLie = new ChuShouFenLei();
											JSONObject js = list.getJSONObject(i);
											if (js.has("name")) {
												fenLie.setName(js
														.getString("name"));
											}
											if (js.has("id")) {
												fenLie.setID(js.getString("id"));
											}
											daFenLeiList.add(fenLie);
										}
										// the list changed after the adapter was bound; refresh it
										initAdapter1();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e, String arg1) {
						super.handleFailureMessage(e, arg1);
						if (btRetry1 != null && btRetry1.getVisibility() == View.GONE) {
							btRetry1.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (probar1 != null && probar1.getVisibility() == View.VISIBLE) {
							probar1.setVisibility(View.GONE);
						}
						
					}

				});
				// Binds the still-empty list right away; when the success handler calls
				// initAdapter1 again, it only refreshes.
				initAdapter1();
			}

			/**
			 * Creates and binds the adapter once over daFenLeiList; later calls only notify,
			 * because the adapter keeps that same list.
			 */
			private void initAdapter1() {
				if (daAdapter == null) {
					daAdapter = new FenLeiAdapter(ErShouGuanLiUpdate.this,
							daFenLeiList);
					quyulistview.setAdapter(daAdapter);
				} else {
					daAdapter.notifyDataSetChanged();
				}
			}

			/**
			 * Requests the subcategories for ParentId and replaces xiaoFenLeiList with them only
			 * when a "200" reply carries "list"; on failure the progress bar is hidden and the
			 * list is left as it was.
			 */
			private void getXiaoFenLie(String ParentId) {
				String url = "http://mobileapi.example/ClassInfo/jiaoyi/GetBaseTypeItemJiaoyi.aspx";
				RequestParams params = new RequestParams();
				params.put("ParentId", ParentId);
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (probar != null && probar.getVisibility() == View.GONE) {
							probar.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!StringUtils.isBlank(content)) {
							DebugLog.i("message", "返回小雷信息-------------->>>" + content);
							try {
								JSONObject json = new JSONObject(content);
								if (json.has("code")
										&& json.getString("code").equals("200")) {
									if (json.has("list")) {
										if (xiaoFenLeiList != null) {
											xiaoFenLeiList.clear();
										}
										JSONArray list = json
												.getJSONArray("list");
										for (int i = 0; i < list.length(); i++) {
											ChuShouFenLei fenLie = new ChuShouFenLei();
											JSONObject js = list.getJSONObject(i);
											if (js.has("name")) {
												fenLie.setName(js
														.getString("name"));
											}
											if (js.has("id")) {
												fenLie.setID(js.getString("id"));
											}
											xiaoFenLeiList.add(fenLie);
										}
										initAdapter2();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					protected void handleFailureMessage(Throwable e, String arg1) {
						super.handleFailureMessage(e, arg1);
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
			 * Same create-once-then-notify pattern as initAdapter1, over xiaoFenLeiList.
			 */
			private void initAdapter2() {
				DebugLog.i("message", "返回小雷信息-------------->>>"	+ xiaoFenLeiList.size());

				if (xiaoAdapter == null) {
					xiaoAdapter = new FenLeiAdapter(ErShouGuanLiUpdate.this,
							xiaoFenLeiList);
					shenghuoquanlistview.setAdapter(xiaoAdapter);
				} else {
					xiaoAdapter.notifyDataSetChanged();
				}
			}
		}
}
