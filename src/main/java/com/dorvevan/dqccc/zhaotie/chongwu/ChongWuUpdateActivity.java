/*
 * Edits an existing pet-category listing. The screen takes the listing's JSON, its item id and its
 * trade id from the launching intent, downloads the field definitions for that trade id, builds
 * one picker row per field, fills every control from the listing JSON and posts the edited values
 * back. Data flows getZhiBiao → jieXiStr → setView → jieXiContent, so the prefill always runs
 * after the rows exist and after the shared lists text and parameters are populated. The picker
 * dialogs and the area dialog write their choices straight into the activity's fields. clickQueRen
 * validates those fields per trade id before sendFaBu posts them, and the screen closes with
 * RESULT_OK only on a response code of "200".
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ScrollView;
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
import com.dorvevan.dqccc.result.entries.ChongWuSignalParameter;
import com.dorvevan.dqccc.result.entries.SingleFieldShow;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChongWuUpdateActivity extends BasicActivity {
	
	private ImageView btFanhui;//返回
	private Button fabu_btn;//发布
	private RelativeLayout bottom_layout;
	private ScrollView scrollView;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * Container that setView appends one inflated row to for each downloaded field, in the order
	 * of parameters.
	 */
	private LinearLayout layout;//显示选项的布局
	
	/**
	 * 地域范围的布局，点击可以显示城市列表进行选择
	 */
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	
	private EditText biaoti_textview;//标题
	private EditText jiage_textview;//价格
	private Button zhongjie_left_btn,zhongjie_right_btn;//中介，个人
	
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	
	private  EditText shuoming_textview;//补充说明
	
	//联系信息
	private EditText lianxiren_textview;//联系人
	private Button xingbie_left_btn,xingbie_right_btn;//男，女
	private EditText shouji_textview;//手机号
	private EditText qq_textview;//QQ号
	
	/**
	 * Read from the logged-in user in initView. It is sent as uid and, hashed with Md5Utils, as
	 * md5 on both requests, so it must be set before getZhiBiao runs.
	 */
	private String uid;
	/**
	 * Starts as the roaming or located city in initView. jieXiContent replaces it with the
	 * listing's cityid when that key is present, before getArea runs.
	 */
	private String cityID;
	/**
	 * District key chosen in the area dialog or read from the listing JSON; clickQueRen refuses to
	 * submit while it is blank.
	 */
	private String areaid;
	/**
	 * Life-circle key. It is empty when the whole district is chosen, which happens whenever a
	 * district is picked or the first life-circle row is picked.
	 */
	private String focusid;
	
	/***************发布参数********************/
	private String title;
	private String tradeID;//交易类型
	private String supplyordemand;//供求
	private String categories;
	private String breed;//品种
	private String price;//价格
	private String publisher;//中介和个人 1 中介  2 个人	
	private String linkman;//联系人
	private String mobile;
	private String qq;//QQ号码
	/**
	 * Holds the id of the picked validity cell, e.g. "30" for the row shown as "30天", or the raw
	 * validatedate string taken from the listing JSON.
	 */
	private String validatedate;//有效期
	private String itemID;
	
	//宠物
	private String sex;//性别
	private String age;//年龄
	private String ageunit;//年龄单位
	private String bacterin;//是否打疫苗
	private String ancestry;//血统

	private String condition;//成色
	
	private String tags;//标签
	private String content;//补充说明

	//详情页内容
	private String contents;
	
	private JZLBDialog youXiaoQiDialog;//有效期
	private AreaDialog areaDialog;//区域地址
	
	private LayoutInflater mInflater;
	
	
	/**
	 * One display TextView per field row, in the same order as parameters: the picker label for
	 * ordinary rows and the unit label for the age row. An index into this list is the ID that
	 * TanChuDialog receives and the fixed position jieXiContent writes to; for example, index 4 is
	 * the age unit for trade id 8692.
	 */
	private List<TextView> text;
	/**
	 * Typed age inputs. clickQueRen and jieXiContent read element 0 for trade id 8692, so that
	 * trade id needs an age row among its fields.
	 */
	private List<EditText> nianling;
	/**
	 * Collects the fieldnameshow of the first option of every SingleFieldShow entry parsed. It is
	 * only ever appended to, so it grows again on each successful parse.
	 */
	private List<String> args;//显示信息集合
	private List<FangChanTiaoJianCell> youXiaoQiList;//有效期集合
	/**
	 * Field definitions parsed by jieXiStr. Row index i in setView, the tag on that row's
	 * clickable layout and the TanChuDialog ID all refer to element i.
	 */
	private List<ChongWuSignalParameter> parameters;//筛选条件集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwuupdate);
		
		// tradeID is compared with equals throughout the screen, so the launching intent must
		// supply it.
		contents=getIntent().getStringExtra("content");
		itemID=getIntent().getStringExtra("itemID");
		tradeID=getIntent().getStringExtra("tradeID");
		DebugLog.i("message", "content------------------>>>"+contents);
		initView();
	}

	private void initView() {
		
		mInflater=LayoutInflater.from(this);
		// In roaming mode the city comes from the roaming location; otherwise it comes from the
		// device's last location. This value seeds the area dialog unless the listing JSON
		// overrides it.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity()
					.getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity()
					.getCityid();
		}
		
		text=new ArrayList<>();
		args=new ArrayList<>();
		nianling=new ArrayList<>();
		
		
		// Must run before the JZLBDialog constructor below, which keeps a reference to
		// youXiaoQiList; calling it afterwards would leave the dialog holding a null list.
		getYouXiaoQiList();
		
		uid=myApplication.getUser_2().getUid();
		
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		fabu_btn=(Button) findViewById(R.id.fabu_btn);
		bottom_layout=(RelativeLayout) findViewById(R.id.bottom_layout);
		scrollView=(ScrollView) findViewById(R.id.scrollView);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		// The form stays hidden until setView has built the rows; until then the progress bar and
		// the retry text carry the screen.
		bottom_layout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		
		fanwei_layout=(RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview=(TextView) findViewById(R.id.fanwei_textview);
		// The dialog gets fanwei_textview so it can write the chosen district, or
		// "district-circle", label straight into it.
		areaDialog=new AreaDialog(ChongWuUpdateActivity.this, R.style.logindialog, fanwei_textview);
		
		biaoti_textview=(EditText) findViewById(R.id.biaoti_textview);
		layout=(LinearLayout) findViewById(R.id.layout);
		
		jiage_textview=(EditText) findViewById(R.id.jiage_textview);
		zhongjie_left_btn=(Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn=(Button) findViewById(R.id.zhongjie_right_btn);
		
		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog=new JZLBDialog(ChongWuUpdateActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 0);
		
		shuoming_textview=(EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview=(EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		
		
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(jiage_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		
		// Starts the field download; everything that fills the form follows from its success
		// callback.
		getZhiBiao();
		
		initClick();
		
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//区域选择
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		//有效期选择
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
				
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickQueRen();
				
			}
		});
		//信息发布者
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// publisher "1" pairs with the pressed left drawable and "2" with the pressed
				// right one, matching how jieXiContent restores the toggle.
				publisher="1";
				
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(android.graphics.Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(android.graphics.Color.BLACK);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publisher="2";
					
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(android.graphics.Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(android.graphics.Color.WHITE);
				
			}
		});
		
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// These two buttons only swap drawables and text colours. The sex value that
				// clickQueRen checks is set through the picker row in TanChuDialog.
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(android.graphics.Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(android.graphics.Color.BLACK);
				
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(android.graphics.Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(android.graphics.Color.WHITE);
				
			}
		});
		
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides itself and repeats the download. Rows are only added by a successful
				// parse, so a retry after a failure starts from an empty layout.
				btRetry.setVisibility(View.GONE);
				getZhiBiao();
			}
		});

	}
	
	/**
	 * 获取指标
	 */

	private void getZhiBiao() {

		String url="http://mobileapi.dqccc.com/ClassInfo/chongwu/ChongwuField.aspx";
		RequestParams params=new RequestParams();

		// The request is keyed by tradeID and signed with the MD5 of uid, the same pair that
		// sendFaBu sends.
		params.put("tradeid", tradeID);
		params.put("uid",uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));

		new AsyncHttpClient().get(url,params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is currently hidden.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// Only a non-blank body is handed to jieXiStr, which decides between showing the
				// form and offering a retry.
				if(!StringUtils.isBlank(content)){

					DebugLog.i("message","tradeid-------------->>>"+tradeID
							+",content------------->>>>"+content);
					jieXiStr(content);

				}
			}

			@Override
			protected void handleFailureMessage(Throwable error,String content) {
				super.handleFailureMessage(error, content);
				// On a network or HTTP failure the spinner is swapped for the retry text, whose
				// click calls getZhiBiao again.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}

				if (btRetry != null && btRetry.getVisibility() == View.GONE)
					btRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}
	
	/**
	 * Parses the field-definition response. On code "200" with a "list" array, it turns the
	 * entries into ChongWuSignalParameter objects and passes them to setView.
	 */
	private void jieXiStr(String content) {
		if(!StringUtils.isBlank(content)){
			
			try {
				JSONObject json = new JSONObject(content);

				if(json.has("code")){

					String code = json.getString("code");
					if(code.equals("200")){
						if(json.has("list")){
							parameters=new ArrayList<ChongWuSignalParameter>();
							JSONArray jsonArray = json.getJSONArray("list");
							int flag=0;
							
							// The trailing entries of the list never become rows: two are skipped
							// for trade ids 8693 and 8694, and one is skipped for the others. For
							// example, a list of 5 entries gives rows 0 to 2 for 8693 and rows 0
							// to 3 for 8692. A list shorter than the skip count gives no rows, and
							// the retry text then appears.
							if(tradeID.equals("8693")||tradeID.equals("8694")){
								flag=jsonArray.length()-2;
							} else {
								flag=jsonArray.length()-1;
							}

							for (int i = 0; i < flag; i++) {
								ChongWuSignalParameter perpancel=new ChongWuSignalParameter();
								JSONObject js = jsonArray.getJSONObject(i);
								
								if(js.has("IsRequired")){
									perpancel.setIsRequired(js.getString("IsRequired"));
								}
								
								
								if(js.has("FieldNameC")){
									perpancel.setFieldNameC(js.getString("FieldNameC"));
								}
								
								if(js.has("FieldNameShow")){
									perpancel.setFieldNameShow(js.getString("FieldNameShow"));
								}
								
								// Each SingleFieldShow entry contributes an option through its
								// "option" or "radio" array, and only the first element of that
								// array is read.
								if(js.has("SingleFieldShow")){
									JSONArray single = js.getJSONArray("SingleFieldShow");
									if(single!=null&&single.length()>0){
										List<SingleFieldShow> list=new ArrayList<SingleFieldShow>();
										for (int j = 0; j < single.length(); j++) {
											SingleFieldShow singleFieldShow=new SingleFieldShow();
											JSONObject sJs = single.getJSONObject(j);
											if(sJs.has("option")){
												JSONArray option = sJs.getJSONArray("option");
												if(option!=null&&option.length()!=0){
														JSONObject optionJson = 
																option.getJSONObject(0);
														if(optionJson.has("fieldnameshow")){
															args.add(optionJson.getString("fieldnameshow"));
															singleFieldShow.setFieldnameshow(optionJson.getString("fieldnameshow"));
														}
														
														if(optionJson.has("value")){
															singleFieldShow.setValue(optionJson.getString("value"));
														}
														
														if(optionJson.has("name")){
															singleFieldShow.setName(optionJson.getString("name"));
														}
												}
												// The entry is added once for each key it carries.
												// An entry with both "option" and "radio" therefore
												// appears twice as the same object, with its fields
												// set by whichever block ran last.
												list.add(singleFieldShow);
											}

											if(sJs.has("radio")){
												JSONArray option = sJs.getJSONArray("radio");
												if(option!=null&&option.length()!=0){
														JSONObject optionJson = 
																option.getJSONObject(0);
														if(optionJson.has("fieldnameshow")){
															args.add(optionJson.getString("fieldnameshow"));
															singleFieldShow.setFieldnameshow(optionJson.getString("fieldnameshow"));
														}
														
														if(optionJson.has("value")){
															singleFieldShow.setValue(optionJson.getString("value"));
														}
														
														if(optionJson.has("name")){
															singleFieldShow.setName(optionJson.getString("name"));
														}
												}
												list.add(singleFieldShow);
											}

										}
										// A missing or empty SingleFieldShow array leaves the
										// option list unset on this parameter.
										perpancel.setSingleFieldShowList(list);
									}
								}
								
								parameters.add(perpancel);

								
							}
							setView(parameters);
					}
				}
			}} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached after any parse outcome. If setView did not make the form visible (bad code,
			// no list, no rows or a JSONException), the spinner is replaced with the retry text.
			if (scrollView.getVisibility() != View.VISIBLE) {
				probar.setVisibility(View.GONE);
				btRetry.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Builds one row per parameter into layout, then reveals the form and calls jieXiContent. A
	 * null or empty list leaves the screen as it is, so jieXiStr can offer a retry.
	 */
	private void setView(List<ChongWuSignalParameter> parameters) {
		if(parameters!=null&&parameters.size()!=0){
			for (int i=0;i<parameters.size();i++) {

				View contentView;
				
					// The row whose FieldNameC is "年龄" gets a text input plus a unit picker.
					// FieldNameC must be non-null for every parameter, since equals is called on
					// it.
					if(parameters.get(i).getFieldNameC().equals("年龄")){
						//年龄条目需要特别对待
						
						contentView =(LinearLayout) mInflater.inflate(R.layout.chongwu_item2, null);
						TextView zujin_text=(TextView) contentView.findViewById(R.id.zujin_text);
						EditText zujin_textview=(EditText) contentView.findViewById(R.id.zujin_textview);
						RelativeLayout danwei_layout=(RelativeLayout) contentView.findViewById(R.id.danwei_layout);
						TextView danwei_textview=(TextView) contentView.findViewById(R.id.danwei_textview);
						
						zujin_text.setText(getStr(parameters.get(i).getFieldNameC().toString()));
						zujin_textview.setHint("请填写"+parameters.get(i).getFieldNameC().toString());
						danwei_textview.setHint("请选择单位");						
						
						EditTextUtils.setHint(zujin_textview);
						// The input goes to nianling and the unit label goes to text, so this row
						// still holds one slot in text at the same index i as its parameter.
						nianling.add(zujin_textview);
						text.add(danwei_textview);
						// The tag carries the row's index. The click reads it back to choose the
						// parameter and to tell TanChuDialog which text slot and which field to
						// fill.
						danwei_layout.setTag(i);
						DebugLog.i("message", "parameters.get(i).getSingleFieldShowList().size------------>>>"+
								parameters.get(i).getSingleFieldShowList().size());
						danwei_layout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							Integer num = (Integer) danwei_layout.getTag();
							
							TanChuDialog dialog=new TanChuDialog(ChongWuUpdateActivity.this, R.style.logindialog,
								parameters.get(num).getSingleFieldShowList()
								, parameters.get(num).getFieldNameC(), num);
							// Logs the first option's name, so opening this picker needs a
							// non-empty option list.
							DebugLog.i("message", "parameters.get(num).getSingleFieldShowList().name---------->>>>"
									+parameters.get(num).getSingleFieldShowList().get(0).getName().toString());
								dialog.show();
							}
						});
						
						
					} else {
						// Every other field becomes a single picker row whose value TextView
						// becomes text slot i.
						contentView =(LinearLayout) mInflater.inflate(R.layout.chongwu_item1, null);
						TextView item1_text=(TextView) contentView.findViewById(R.id.item1_text);
						RelativeLayout item1_layout=(RelativeLayout) contentView.findViewById(R.id.item1_layout);
						TextView item1_textview=(TextView) contentView.findViewById(R.id.item1_textview);
						
						item1_text.setText(getStr(parameters.get(i).getFieldNameC().toString()));
						item1_textview.setHint("请选择"+parameters.get(i).getFieldNameC().toString());
						
						text.add(item1_textview);
						item1_layout.setTag(i);
						
						item1_layout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
						
						Integer num = (Integer) item1_layout.getTag();
						
						
						TanChuDialog dialog=new TanChuDialog(ChongWuUpdateActivity.this, R.style.logindialog,
						parameters.get(num).getSingleFieldShowList()
						, parameters.get(num).getFieldNameC(), num);

						dialog.show();

							}
						});
						
						
					}
			
				// Rows are appended in parameter order, which keeps the layout children, text and
				// parameters aligned by index.
				layout.addView(contentView);

				
			}
		
			if (probar != null && probar.getVisibility() == View.VISIBLE) {
				probar.setVisibility(View.GONE);
			}
			
			scrollView.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			
			/**
			 * 设置文本内容
			 */
			jieXiContent();
		}
		
	}
	
	/**
	 * Pads short labels to line up with longer ones. A 2-character label gets 8 spaces between its
	 * characters, e.g. "年龄" becomes "年        龄". A 3-character label gets 3 spaces after each of
	 * its first two characters. Labels of other lengths come back unchanged, and a blank label
	 * returns null.
	 */
	private String getStr(String str){

		if(StringUtils.isBlank(str)){
			return null;
		}
		int length=str.length();
		if(length==2){
			
			str=str.substring(0,1)+"        "+str.substring(1,2);
		} else if(length==3){
			str=str.substring(0,1)+"   "+str.substring(1,2)+"   "+str.substring(2,3);
		} 
		
		return str;
		
	}
	
	/**
	 * 有效期集合
	 */
	private void getYouXiaoQiList() {
		// Fixed validity choices in display order 30, 60, 15, 7 and 3 days; each cell's id is the
		// day count that becomes validatedate when that cell is picked.
		youXiaoQiList=new ArrayList<>();
		
		FangChanTiaoJianCell JZLB_30TIANYOUXIAOQI=new FangChanTiaoJianCell();
		JZLB_30TIANYOUXIAOQI.setName("30天");
		JZLB_30TIANYOUXIAOQI.setId("30");
		
		FangChanTiaoJianCell JZLB_60TIANYOUXIAOQI=new FangChanTiaoJianCell();
		JZLB_60TIANYOUXIAOQI.setName("60天");
		JZLB_60TIANYOUXIAOQI.setId("60");
		
		FangChanTiaoJianCell JZLB_15TIANYOUXIAOQI=new FangChanTiaoJianCell();
		JZLB_15TIANYOUXIAOQI.setName("15天");
		JZLB_15TIANYOUXIAOQI.setId("15");
		
		FangChanTiaoJianCell JZLB_7TIANYOUXIAOQI=new FangChanTiaoJianCell();
		JZLB_7TIANYOUXIAOQI.setName("7天");
		JZLB_7TIANYOUXIAOQI.setId("7");
		
		FangChanTiaoJianCell JZLB_3TIANYOUXIAOQI=new FangChanTiaoJianCell();
		JZLB_3TIANYOUXIAOQI.setName("3天");
		JZLB_3TIANYOUXIAOQI.setId("3");
		
		youXiaoQiList.add(JZLB_30TIANYOUXIAOQI);
		youXiaoQiList.add(JZLB_60TIANYOUXIAOQI);
		youXiaoQiList.add(JZLB_15TIANYOUXIAOQI);
		youXiaoQiList.add(JZLB_7TIANYOUXIAOQI);
		youXiaoQiList.add(JZLB_3TIANYOUXIAOQI);
		
		
	}
	
	/**
	 * Single-choice list dialog for the validity period. It shows the names in cellList and, on a
	 * pick, writes the cell's id into validatedate and its name into the TextView passed in.
	 */
	class JZLBDialog extends Dialog {

		private TextView title;
		private FangXingAdapter fangXingAdapter;
		private ListView listView;// 列表
		private String titleStr;// 标题内容
		private TextView fxTextView;// 哪个Item布局要显示
		private List<FangChanTiaoJianCell> cellList;// 筛选条件
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			fxTextView = text;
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

			fangXingAdapter = new FangXingAdapter(ChongWuUpdateActivity.this, cellList);

			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking "30天" sets validatedate to "30" and shows "30天"; the dialog then
					// closes.
					validatedate = cellList.get(position).getId().toString();

					fxTextView.setText(cellList.get(position).getName()
							.toString());
					dismiss();
				}
			});
		}
	}

	/**
	 * Adapter that shows each FangChanTiaoJianCell by its name, reusing rows through a ViewHolder
	 * stored in the row's tag.
	 */
	class FangXingAdapter extends BaseAdapter {
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public FangXingAdapter(Context context,
				List<FangChanTiaoJianCell> list) {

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
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder vh;

			// A fresh row is inflated only when no recycled view is offered; otherwise the holder
			// saved in the recycled view's tag is reused.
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
	
	/**
	 * 获取地域范围
	 * @param cityID
	 * @param areaID
	 * @param foucusid
	 */
	private void getArea(String cityID, String areaID,String foucusid) {
		// Both the city and the district must be known; otherwise the area label is left
		// untouched.
		if(StringUtils.isBlank(cityID)){
			return ;
		}
		
		if(StringUtils.isBlank(areaID)){
			return ;
		}
		
		String area="";
		// 获取所有区县的集合
				QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
				// Finds the district name for areaID in the city's district array. If no key
				// matches, area stays the empty string.
				for (int i = 0; i < quxianArrays.length; i++) {

				if (areaID.equals(quxianArrays[i].getKey())) {
					area=quxianArrays[i].getValue();
					break;
				}
			}
				
		// With a life-circle key, the label is set only after getShengHuoQuans has looked up the
		// circle name; without one, the district name alone is shown.
		if(!StringUtils.isBlank(foucusid)){
			getShengHuoQuans(areaID, foucusid, area);
			return;
		} 
		
		fanwei_textview.setText(area);
	}
	
	/**
	 * 获取生活圈
	 * @param areaid
	 * @param foucusid
	 * @param area
	 */
	private void getShengHuoQuans(final String areaid, final String foucusid, final String area) {
		if(StringUtils.isBlank(areaid)){
			return;
		}
		if(StringUtils.isBlank(foucusid)){
			return;
		}
		// Fetches the district's life circles and shows "district-name" for the entry whose
		// foucusid matches; for example, district "A" and circle "B" give "A-B". If no entry
		// matches, the label is not changed here.
		new AsyncHttpClient().get(Constant.Urls.roam(areaid),
				new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Uses the activity's progress bar; onFinish hides it again after either success
				// or failure.
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body returns early, and the spinner is still hidden by onFinish.
				if (TextUtils.isEmpty(content)) {
					return;
				}

				probar.setVisibility(View.GONE);
				DebugLog.i("message", "获取的生活圈信息--------->>>"+content);

				try {
					JSONObject json=new JSONObject(content);
					if(json.has("code")){
						String code=json.getString("code");
						if(code.equals("200")){
							if(json.has("information")){
								JSONArray jsonArray=json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js=jsonArray.getJSONObject(i);
									if(foucusid.equals(js.getString("foucusid"))){
										fanwei_textview.setText(new StringBuilder(String.valueOf(area))
														.append("-")
														.append(js.getString("name")).toString());
										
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
			protected void handleFailureMessage(Throwable error,
					String content) {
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
	
	/**
	 * 区域地址选择
	 *
	 */
	class AreaDialog extends Dialog {

		private TextView quxiao, back, title;// 取消、返回、标题
		private LinearLayout quxiao_layout, back_layout;// 取消布局
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ListView quyulistview, shenghuoquanlistview;

		/**
		 * District list for cityID as that field stands when the dialog is first shown.
		 */
		private QuxianValue[] quxianArray;
		/**
		 * The dialog's own spinner; inside this class it hides the activity's probar field of the
		 * same name.
		 */
		private ProgressBar probar;
		/**
		 * Backs the second list. Element 0 is the whole-district entry that getShengHuoQuan adds
		 * before each fetch.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;
		private RelativeLayout secondView;
		private String city;
		private TextView textView;
		/**
		 * Counts life-circle requests and back presses; a response is applied only while its
		 * captured number is still current.
		 */
		private int requestSeq;
		
		public AreaDialog(Context context, int theme,TextView textView) {
			super(context, theme);
			this.textView=textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();

		}

		private void findView() {
			// cityID is read here, at first show, so a cityid loaded from the listing JSON before
			// then is the one used.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout=(LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter=new ShengHuoQuanAdapter(ChongWuUpdateActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar=(ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(ChongWuUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list; the back button and the life-circle list
			// appear only after a district is picked.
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
					// Returns to the district list and bumps requestSeq so that a life-circle
					// response still in flight is discarded. The list is cleared so the next
					// district starts from an empty list.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					
					if(shengHuoQuanList!=null&&shengHuoQuanList.size()!=0){
						shengHuoQuanList.clear();
					}
					
					if(sAdapter!=null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});

			quyulistview
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							back_layout.setVisibility(View.VISIBLE);
							secondView.setVisibility(View.VISIBLE);
							quxiao_layout.setVisibility(View.GONE);
							quyulistview.setVisibility(View.GONE);

							// Picking a district commits it at once: areaid is set, focusid is
							// cleared and the label shows the district. Closing the dialog at this
							// point still leaves a district-only choice in place.
							city=quxianArray[position].getValue();
							areaid=quxianArray[position].getKey();
							focusid = "";
							textView.setText(city);
							getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position]
									.getValue());

						}
					});

			shenghuoquanlistview
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Row 0 is the whole-district entry, so it keeps focusid empty and
							// shows only the district. Any other row shows "district-circle" and
							// stores that circle's foucusid.
							if(position==0){
								textView.setText(city);
								focusid="";
							} else {
								textView
								.setText(new StringBuilder(String.valueOf(city)).append("-")
										.append(shengHuoQuanList.get(position).getName())
										.toString());
								focusid=shengHuoQuanList.get(position).getFoucusid();
							}
							dismiss();
						}
					});
		}
		
		/**
		 * 获取生活圈
		 * @param areaid
		 * @param name
		 */
		private void getShengHuoQuan(final String areaid, final String name) {
			// Each fetch takes a new sequence number. For example, pick district A (seq 1) and
			// then press back (seq 2); A's late reply is dropped because 1 is not 2.
			final int seq = ++requestSeq;
			if(shengHuoQuanList!=null){
				// The whole-district entry carries the district key as its foucusid and "全" plus
				// the district name as its name. It is shown before the network reply arrives.
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				if (sAdapter != null) {
					sAdapter.notifyDataSetChanged();
				}
			}
			
			new AsyncHttpClient().get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale replies stop here, before they touch the list or the spinner; onFinish
					// still hides the spinner.
					if(seq != requestSeq) return;
					if (TextUtils.isEmpty(content)) {
						return;
					}

					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>"+content);

					try {
						JSONObject json=new JSONObject(content);
						if(json.has("code")){
							String code=json.getString("code");
							if(code.equals("200")){
								if(json.has("information")){
									JSONArray jsonArray=json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js=jsonArray.getJSONObject(i);
										ShengHuoQuan shq=new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										// Circles are appended after the whole-district entry,
										// which keeps that entry at position 0.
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

				@Override
				protected void handleFailureMessage(Throwable error,
						String content) {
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

	/**
	 * Adapter for the life-circle list, showing each ShengHuoQuan by name with the first row drawn
	 * in bold.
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
		public View getView(int position, View convertView, ViewGroup parent) {

				// A new row is inflated on every call, so the fake-bold paint set for position 0
				// never carries over to a row reused for another position.
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				TextView text = (TextView) convertView
						.findViewById(R.id.fangxingtext);
				if (position == 0) {
					text.getPaint().setFakeBoldText(true);
				}

				text.setText(list.get(position).getName().toString());

			return convertView;
		}

	}
	
	/**
	 * Adapter for the district list; it shows each QuxianValue's value, the same string getArea
	 * uses as the district name.
	 */
	class AreaAdapter extends BaseAdapter {

		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianValues) {
			this.quxianArray = quxianValues;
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

			vh.text.setText(quxianArray[position].getValue());

			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}

	}
	
	/**
	 * Lists the options of one field by name; the picked position maps back to the same
	 * SingleFieldShow in TanChuDialog.
	 */
	class TanChuAdapter extends BaseAdapter {
		private List<SingleFieldShow> SingleFieldShowList;
		private LayoutInflater mInflater;

		public TanChuAdapter(Context context, List<SingleFieldShow> SingleFieldShowList) {

			this.SingleFieldShowList = SingleFieldShowList;

			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return SingleFieldShowList.size();
		}

		@Override
		public Object getItem(int position) {
			return SingleFieldShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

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

			vh.text.setText(SingleFieldShowList.get(position).getName());

			return convertView;
		}

		private class ViewHolder {
			public TextView text;
		}

	}
	
	/**
	 * 选项弹窗，ID 为选项在 text 集合中的位置
	 */
	class TanChuDialog extends Dialog {

		private TanChuAdapter fangXingAdapter;
		private ListView listView;// 列表
		private TextView title;
		private String titleStr;// 标题内容
		private List<SingleFieldShow> SingleFieldShowList;// 选项
		/**
		 * Index of the field's row: it is both the slot in text that shows the pick and the
		 * selector in the trade-id switch below.
		 */
		private int ID;

		public TanChuDialog(Context context, int theme,
				List<SingleFieldShow> SingleFieldShowList, String title, int ID) {
			super(context, theme);
			this.titleStr = title;
			this.SingleFieldShowList = SingleFieldShowList;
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

			fangXingAdapter = new TanChuAdapter(ChongWuUpdateActivity.this, SingleFieldShowList);

			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The option's name is shown in the row, and its value is stored in the field
					// that this trade id assigns to position ID. An unmatched trade id or position
					// only updates the display.
					text.get(ID).setText(SingleFieldShowList.get(position).getName().toString());

					// For trade id 8692, positions 0 to 6 map to supply/demand, category, breed,
					// sex, age unit, vaccination and ancestry; position 4 is the age row's unit
					// picker. For 8693, position 1 is the breed. Trade ids 8694, 8695 and 8696 use
					// position 1 for the category, and 8694 and 8695 use position 2 for tags and
					// condition.
					if(tradeID.equals("8692")){
						if(ID==0){
							supplyordemand=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==1){
							categories=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==2){
							breed=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==3){
							sex=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==4){
							ageunit=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==5){
							bacterin=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==6){
							ancestry=SingleFieldShowList.get(position).getValue().toString();
						}
					} else if(tradeID.equals("8693")){
						if(ID==0){
							supplyordemand=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==1){
							breed=SingleFieldShowList.get(position).getValue().toString();
						}
					} else if(tradeID.equals("8694")){
						if(ID==0){
							supplyordemand=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==1){
							categories=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==2){
							tags=SingleFieldShowList.get(position).getValue().toString();
						}
					} else if(tradeID.equals("8695")){
						if(ID==0){
							supplyordemand=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==1){
							categories=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==2){
							condition=SingleFieldShowList.get(position).getValue().toString();
						}
					} else if(tradeID.equals("8696")){
						if(ID==0){
							supplyordemand=SingleFieldShowList.get(position).getValue().toString();
						} else if(ID==1){
							categories=SingleFieldShowList.get(position).getValue().toString();
						}
					}
					dismiss();
				}
			});
		}
	}
	
	/************************************提交数据******************************/
	/**
	 * 提交数据
	 */
	private void clickQueRen() {
		
		// Checks run in screen order and stop at the first failure with a toast, so only one
		// message shows per tap. The district comes first because areaid is only set through the
		// area dialog or the listing JSON.
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(ChongWuUpdateActivity.this, "请选择区域", Toast.LENGTH_SHORT).show();
			return;
		}
		
		title=biaoti_textview.getText().toString();
		if(StringUtils.isBlank(title)){
			Toast.makeText(ChongWuUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		//分类信息部分
		if(tradeID.equals("8692")){
			//宠物
			if(StringUtils.isBlank(supplyordemand)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(categories)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(breed)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择品种", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(sex)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			// Age is read from the first age input at submit time rather than stored as it is
			// typed.
			age=nianling.get(0).getText().toString();
			if(StringUtils.isBlank(age)){
				Toast.makeText(ChongWuUpdateActivity.this, "请填写年龄", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(ageunit)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择年龄单位", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(bacterin)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择疫苗情况", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(ancestry)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择血统证明", Toast.LENGTH_SHORT).show();
				return;
			}
			
		} else if(tradeID.equals("8693")) {
			if(StringUtils.isBlank(supplyordemand)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(breed)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择品种", Toast.LENGTH_SHORT).show();
				return;
			}
		} else if(tradeID.equals("8694")) {
			//花鸟鱼虫
			if(StringUtils.isBlank(supplyordemand)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(categories)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(tags)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
				return;
			}
			
		} else if(tradeID.equals("8695")) {
			//宠物用品
			
			if(StringUtils.isBlank(supplyordemand)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(categories)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(condition)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择成色", Toast.LENGTH_SHORT).show();
				return;
			}
			
		} else if(tradeID.equals("8696")) {
			
			if(StringUtils.isBlank(supplyordemand)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(StringUtils.isBlank(categories)){
				Toast.makeText(ChongWuUpdateActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
		}
		
		// Price, validity, contact name, phone and QQ are required for every trade id; the
		// description is taken as it is, empty or not.
		price=jiage_textview.getText().toString();
		if(StringUtils.isBlank(price)){
			Toast.makeText(ChongWuUpdateActivity.this, "请填写价格", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isBlank(validatedate)){
			Toast.makeText(ChongWuUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		linkman=lianxiren_textview.getText().toString();
		if(StringUtils.isBlank(linkman)){
			Toast.makeText(ChongWuUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		
		mobile=shouji_textview.getText().toString();
		if(StringUtils.isBlank(mobile)){
			Toast.makeText(ChongWuUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		qq=qq_textview.getText().toString();
		if(StringUtils.isBlank(qq)){
			Toast.makeText(ChongWuUpdateActivity.this, "请填写QQ号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		content=shuoming_textview.getText().toString();
		
		//内容部分  非必填
		sendFaBu();
	}
	
	/***
	 * 发布数据到服务器
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.dqccc.com/ClassInfo/chongwu/ChongwuInfoUpdate.aspx";
		RequestParams params = new RequestParams();
		
		// Every field is sent whatever the trade id, so fields the trade id does not use go out as
		// they currently stand.
		params.put("TradeId", tradeID);//交易类型
		// dataid identifies the listing being updated; it comes from the itemID intent extra.
		params.put("dataid", itemID);// 信息ID
		params.put("uid", uid);//用户id
		params.put("cityid",cityID);//城市ID
		params.put("areaid", areaid);//区域ID
		params.put("focusid",focusid);//生活圈ID 可为空
		
		params.put("title",title);//标题
		params.put("SupplyOrDemand",supplyordemand);//供求
		params.put("Categories", categories);//分类
		
		params.put("Breed", breed);//品种
		params.put("Sex", sex);//性别
		params.put("Age", age);//年龄
		
		params.put("AgeUnit", ageunit);//年龄单位
		params.put("Bacterin", bacterin);//疫苗
		params.put("Ancestry", ancestry);//血统证明
		
		params.put("Condition", condition);//成色
		params.put("Tags", tags);//标签
		params.put("price", price);//价格
		
		params.put("content", content);//内容
		params.put("publisher", publisher);//中介标记
		params.put("linkman", linkman);//联系人
		
		params.put("mobile", mobile);//手机号
		params.put("qq", qq);//qq号码
		params.put("validatedate", validatedate);//有效期
		
		params.put("ip",
				OtherWays.getPhoneid(ChongWuUpdateActivity.this));// 设备标识
		// Signed the same way as the field request, with the MD5 of uid.
		params.put("md5", Md5Utils.getMd5String_32(uid));

		DebugLog.i("message","params-------------->>>"+params.toString());
		new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler() {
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
					DebugLog.i("message", "宠物发布发布时返回的结果--------->>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only code "200" counts as success: it returns RESULT_OK to the
							// caller and closes the screen. Any other code, a missing code,
							// unparseable JSON or a blank body shows the failure toast and leaves
							// the form open for another try.
							if (json.getString("code").equals("200")) {
								Toast.makeText(ChongWuUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT)
										.show();
								setResult(RESULT_OK);
								finish();
								
							} else {

								Toast.makeText(ChongWuUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT)
										.show();
							}

						} else {
							Toast.makeText(ChongWuUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChongWuUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ChongWuUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				super.handleFailureMessage(error, content);

				Toast.makeText(ChongWuUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT)
						.show();

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the spinner shown in onStart is hidden
				// again.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}

			}
		});
	}
	
	
	/*************************************显示详情*************************************/
	/**
	 * 解析内容
	 */
	
	private void jieXiContent() {
		
		// Without listing JSON, the form keeps its blank state.
		if(contents==null||contents.trim().length()==0){
			return;
		}
		try {
			JSONObject json=new JSONObject(contents);
			// The location keys are read first so that getArea, which runs last, sees them.
			if(json.has("cityid")){
				cityID=json.getString("cityid");
			}
			
			if(json.has("areaid")){
				areaid=json.getString("areaid");
			}
			
			if(json.has("focusid")){
				focusid=json.getString("focusid");
			}
			
			if(json.has("title")){
				title=json.getString("title");
				biaoti_textview.setText(title);
			}
			
			// Restores the publisher toggle with the same drawables the click handlers use. A
			// value other than "1" or "2" is stored but leaves the buttons as laid out.
			if(json.has("publisher")){
				publisher=json.getString("publisher");
				if(publisher.equals("1")){
					
					zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
					zhongjie_left_btn.setTextColor(android.graphics.Color.WHITE);
					zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
					zhongjie_right_btn.setTextColor(android.graphics.Color.BLACK);
					
				} else if(publisher.equals("2")){
					
					zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
					zhongjie_left_btn.setTextColor(android.graphics.Color.BLACK);
					zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
					zhongjie_right_btn.setTextColor(android.graphics.Color.WHITE);
					
				}
			}
			
			if(json.has("validatedate")){
				validatedate=json.getString("validatedate");
				// The stored string is shown as it is, not matched against the names in
				// youXiaoQiList.
				youxiaoqi_textview.setText(validatedate);
			}
			
			// The JSON gives display labels, so each known label is mapped back to the option code
			// the upload expects. An unknown label is shown but leaves supplyordemand unset. Slot
			// 0 is taken as the supply/demand row for every trade id.
			if(json.has("SupplyOrDemand")){
				String sup=json.getString("SupplyOrDemand");
				text.get(0).setText(json.getString("SupplyOrDemand"));
				if(sup.equals("转让")){
					supplyordemand="1000001";
				} else if(sup.equals("求购")) {
					supplyordemand="1000002";
				} else if(sup.equals("赠送")){
					supplyordemand="1000003";
				} else if(sup.equals("领养")){
					supplyordemand="1000004";
				} 
			}
			
			// Category labels are mapped to codes per trade id and are always shown in slot 1;
			// trade id 8693 has no category branch here.
			if(json.has("Categories")){
				String cat=json.getString("Categories");
				if(tradeID.equals("8692")){
					text.get(1).setText(json.getString("Categories"));
					if(cat.equals("大型犬")){
						categories="1009001";
					} else if(cat.equals("中型犬")) {
						categories="1009002";
					} else if(cat.equals("小型犬")){
						categories="1009003";
					} 
					
				} else if(tradeID.equals("8694")){
					
					text.get(1).setText(json.getString("Categories"));
					if(cat.equals("观赏鱼")){
						categories="1003001";
					} else if(cat.equals("玩赏鸟")) {
						categories="1003002";
					} else if(cat.equals("奇石盆景")){
						categories="1003003";
					} else if(cat.equals("其他")){
						categories="1003004";
					} 
					
				} else if(tradeID.equals("8695")){
					
					text.get(1).setText(json.getString("Categories"));
					if(cat.equals("狗粮")){
						categories="1006001";
					} else if(cat.equals("狗用品")) {
						categories="1006002";
					} else if(cat.equals("猫粮")){
						categories="1006003";
					} else if(cat.equals("猫用品")){
						categories="1006004";
					} else if(cat.equals("玩具")){
						categories="1006005";
					} else if(cat.equals("服饰")){
						categories="1006006";
					} else if(cat.equals("其他")){
						categories="1006007";
					} 
					
				} else if(tradeID.equals("8696")){
					
					text.get(1).setText(json.getString("Categories"));
					if(cat.equals("宠物医院")){
						categories="1008001";
					} else if(cat.equals("宠物美容")) {
						categories="1008002";
					} else if(cat.equals("宠物摄影")){
						categories="1008003";
					} else if(cat.equals("宠物配种")){
						categories="1008004";
					} else if(cat.equals("宠物寄养")){
						categories="1008005";
					} else if(cat.equals("宠物托运")){
						categories="1008006";
					} else if(cat.equals("其他")){
						categories="1008007";
					} 
				}
			}
			
			if(json.has("Breed")){
				// The breed, tags and condition codes are looked up in the downloaded options by
				// name instead of a fixed table; getStr returns "" when the name is not among the
				// options.
				breed=getStr(parameters,"Breed",json.getString("Breed"));
				DebugLog.i("message", "breed---------->>>>"+breed);
				if(tradeID.equals("8692")){
					// Breed sits in slot 2 for 8692 and in slot 1 for 8693, matching the positions
					// TanChuDialog uses.
					text.get(2).setText(json.getString("Breed"));
				} else if(tradeID.equals("8693")) {
					text.get(1).setText(json.getString("Breed"));
				}
			}
			if(json.has("Tags")){
				tags=getStr(parameters,"Tags",json.getString("Tags"));
				DebugLog.i("message", "Tags---------->>>>"+tags);
				if(tradeID.equals("8694")) {
					text.get(2).setText(json.getString("Tags"));
				}
			}
			if(json.has("Condition")){
				condition=getStr(parameters,"Condition",json.getString("Condition"));
				DebugLog.i("message", "condition---------->>>>"+condition);
				if(tradeID.equals("8695")) {
					text.get(2).setText(json.getString("Condition"));
				}
			}
			
			if(tradeID.equals("8692")) {
				//如果是宠物发布，会有部分不一样
				if(json.has("Sex")){
					String xingBie = json.getString("Sex");
					// Any value other than "公" is mapped to the second sex code.
					if(xingBie.equals("公")){
						sex="1010001";
					} else {
						sex="1010002";
					}
					
					text.get(3).setText(xingBie);
				}
				
				if(json.has("Age")){
					// Age is both put into the input and stored, though clickQueRen reads the
					// input again before upload.
					nianling.get(0).setText(json.getString("Age"));
					age=json.getString("Age");
				}
				
				if(json.has("AgeUnit")){
					String unit=json.getString("AgeUnit");
					if(unit.equals("岁")){
						ageunit="1012001";
					} else if(unit.equals("个月")){
						ageunit="1012002";
					} else if(unit.equals("周")){
						ageunit="1012003";
					} else if(unit.equals("天")){
						ageunit="1012004";
					}
					text.get(4).setText(unit);
				}
				
				if(json.has("Bacterin")){
					String bac=json.getString("Bacterin");
					if(bac.equals("1针")){
						bacterin="1011001";
					} else if(bac.equals("2针")){
						bacterin="1011002";
					} else if(bac.equals("3针")){
						bacterin="1011003";
					} else if(bac.equals("没有打疫苗")){
						bacterin="1011004";
					}
					text.get(5).setText(bac);
				}
				
				if(json.has("Ancestry")){
					String anc=json.getString("Ancestry");
					if(anc.equals("有")){
						ancestry="1013001";
					} else if(anc.equals("无")){
						ancestry="1013002";
					} 
					text.get(6).setText(anc);
				}
			}
			
			
			if(json.has("Price")){
				// The last character of the price string is cut off before display; for example, a
				// 4-character value keeps its first 3. The value must have at least one character
				// for substring to accept the range.
				price=json.getString("Price").substring(0, json.getString("Price").length()-1);
				jiage_textview.setText(price);
			}
			
			if(json.has("content")){
				content=json.getString("content");
				shuoming_textview.setText(content);
			}
			
			if(json.has("linkman")){
				linkman=json.getString("linkman");
				lianxiren_textview.setText(linkman);
				
			}
			
			// The phone number arrives under "telephone" but is stored in mobile, which sendFaBu
			// posts as "mobile".
			if(json.has("telephone")){
				mobile=json.getString("telephone");
				shouji_textview.setText(mobile);
				
			}
			
			if(json.has("qq")){
				qq=json.getString("qq");
				qq_textview.setText(qq);
			}
			
			//地域范围放在最后
			
			getArea(cityID, areaid, focusid);
			
			
		} catch (JSONException e) {
			// A JSONException stops the prefill at the failing key, leaving later fields empty,
			// and the form stays visible.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Looks up an option value by its display name. It finds the first parameter whose
	 * FieldNameShow equals the key, then returns the value of the first option with that name. It
	 * returns null when parameters is null or empty, and "" when the key or the name is not found.
	 * The search stops at the first matching parameter even if its options lack the name.
	 */
	private String getStr(List<ChongWuSignalParameter> parameters,String FieldNameShow,String names){
		if(parameters==null||parameters.size()==0){
			return null;
		}
		String s="";
		for (int i = 0; i < parameters.size(); i++) {
			String name=parameters.get(i).getFieldNameShow();
			if(name.equals(FieldNameShow)){
				List<SingleFieldShow> list=parameters.get(i).getSingleFieldShowList();
				for (int j = 0; j < list.size(); j++) {
					if(names.equals(list.get(j).getName())){
						return list.get(j).getValue();
					}
				}
				break;
			}
		}
		return s;
	}
}
