/*
 * Lets the user edit an existing motorbike listing and send the changes back to the server. The
 * item id and a JSON string of the current values arrive in the launching intent. initView binds
 * the views and builds the pick dialogs. initClick wires the listeners and then calls setView,
 * which fills the form from that JSON and rebuilds the area label, using a network lookup when a
 * life circle is set. Text fields are read at submit time, while the area, type, condition and
 * validity keys are stored in activity fields by setView or by the inner dialogs. configParams
 * checks the fields in order, and sendAddMoTuoChe posts them.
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
 * 
 * 功能描述：摩托车更新界面
 */
public class MTCUpdateActivity extends BasicActivity{
	private ImageView btFanhui;
	private RelativeLayout fanwei_layout,chexing_layout,xinjiu_layout,youxiaoqi_layout;
	private TextView fanwei_textview,chexing_textview,xinjiu_textview,youxiaoqi_textview;
	private EditText biaoti_textview;
	private EditText jiage_textview,shuoming_textview,lianxiren_textview;
	private EditText shouji_textview,qq_textview;
	/**
	 * Each left/right pair works as a two-way toggle: the pressed drawable with white text marks
	 * the chosen side, and the click handlers and setView always restyle both buttons together.
	 */
	private Button paizhao_left_btn,paizhao_right_btn,zhongjie_left_btn,zhongjie_right_btn;
	private Button xingbie_left_btn,xingbie_right_btn;
	private EditText cheliang_textview;
	private Button fabu_btn;
	private ProgressBar probar;
	//上传的服务器的参数
	private String itemID,uid,areaid,focusid,cityID;	//区域ID
	private String title;		//标题
	private String autobiketype;		//车型
	private String typenum;		//车辆类型
	/**
	 * initView defaults this to "1"; setView turns the server value "False" into "0" and any other
	 * value into "1".
	 */
	private String ishaslicensetag;		//是否有车照 0-无， 1-有
	private String price;		//价格
	private String presentcondition;		//新旧程度
	/**
	 * The left button sets "1" and the right button sets "2"; setView keeps whatever non-blank
	 * value the server sent.
	 */
	private String publisher; 		//发布人
	/**
	 * Day count as a string, for example "30", taken from the chosen YouXiaoQiDialog row id or
	 * from the server JSON.
	 */
	private String validatedatel;		//有效期
	private String content;		//说明
	private String linkman;		//联系人
	/**
	 * The left toggle gives "1" and the right gives "2"; setView stores the server value as it
	 * comes.
	 */
	private String sex;		//性别
	private String mobile;		//手机号
	private String qq;		//qq
	/**
	 * Intent JSON with the listing's current values, parsed once by setView.
	 */
	private String contents;		//结果集合
	/**
	 * Fixed validity choices; YouXiaoQiDialog keeps a reference to this same list.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;		//有效期
	//dialog
	private JZLBDialog cheXingDialog;
	/**
	 * Shared dialog class used with ID 2, so a pick writes presentcondition; cheXingDialog uses ID
	 * 1 and writes autobiketype.
	 */
	private JZLBDialog xinJiuDialog;
	/**
	 * A pick writes validatedatel and the label shown in youxiaoqi_textview.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;
	/**
	 * Only a final pick in the second-level list writes areaid and focusid; backing out or
	 * cancelling leaves both unchanged.
	 */
	private AreaDialog areaDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mtcupdate);
		// Sent as "id" on submit so the server updates this listing.
		itemID = getIntent().getStringExtra("itemID");
		contents = getIntent().getStringExtra("content");
		initView();
	}
	private void initView() {
		// Must run before YouXiaoQiDialog is built below, because the dialog takes the list
		// reference when it is constructed.
		getYouXiaoQiList();
		// Starting city comes from the roaming location when roaming is shown, otherwise from the
		// device location; setView may replace it with the listing's own cityid.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		// Sent on submit both as is and as its MD5.
		uid = myApplication.getUser_2().getUid();
		//返回
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The dialog reads the district list in its own onCreate, which runs on the first show(),
		// so it uses cityID as it stands then, including any value setView put there.
		areaDialog = new AreaDialog(this,R.style.logindialog,fanwei_textview);
		//标题
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		//车型
		chexing_layout = (RelativeLayout) findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) findViewById(R.id.chexing_textview);
		// The constructor loads its option list at once, during initView.
		cheXingDialog = new JZLBDialog(this, R.style.logindialog,chexing_textview,"车型",1);
		//车辆型号
		cheliang_textview = (EditText) findViewById(R.id.cheliang_textview);
		paizhao_left_btn = (Button) findViewById(R.id.paizhao_left_btn);
		paizhao_right_btn = (Button) findViewById(R.id.paizhao_right_btn);
		//价格
		jiage_textview = (EditText) findViewById(R.id.jiage_textview);
		//新旧程度
		xinjiu_layout = (RelativeLayout) findViewById(R.id.xinjiu_layout);
		xinjiu_textview = (TextView) findViewById(R.id.xinjiu_textview);
		xinJiuDialog = new JZLBDialog(this, R.style.logindialog,xinjiu_textview,"新旧程度",2);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		//有效期
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(this,R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",1);
		//说明
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		//联系人
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		//手机
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		//QQ
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		// Defaults match the toggles' starting look; setView overwrites them when the JSON has
		// these keys.
		ishaslicensetag = "1";
		publisher = "1";
		sex = "1";
		// initClick calls setView as its last step, so the form is filled only after every view
		// and dialog exists.
		initClick();
	}
	/**
	 * Each key is handled on its own, and a missing key keeps the current default. A JSONException
	 * at any point stops the rest of the parsing, including the area lookup at the end.
	 */
	private void setView(String result){
		if(!StringUtils.isBlank(result)){
			JSONObject json;
			try {
				json = new JSONObject(result);
				// Replaces the location-based city; getArea below and the submit both use it.
				if(json.has("cityid")){
					cityID = json.getString("cityid");
				}
				if(json.has("areaid")){
					areaid = json.getString("areaid");
				}
				if(json.has("focusid")){
					focusid = json.getString("focusid");
				}
				if(json.has("title")){
					String title = json.getString("title");
					if(!StringUtils.isBlank(title)){
						biaoti_textview.setText(title);
					}else{
						biaoti_textview.setText("");
					}
				}
				if(json.has("autobiketype")){
					String autobiketype = json.getString("autobiketype");
					if(!StringUtils.isBlank(autobiketype)){
						// The server sends "key_label"; for example "12_Label" keeps "12" for
						// submission and shows "Label".
						String[] arr = autobiketype.split("_");
						this.autobiketype = arr[0];
						chexing_textview.setText(arr[1]);
					}else{
						chexing_textview.setText("");
					}
				}else{
					chexing_textview.setText("");
				}
				if(json.has("typenum")){
					typenum = json.getString("typenum");
					if(!StringUtils.isBlank(typenum)){
						cheliang_textview.setText(typenum);
					}else{
						cheliang_textview.setText("");
					}
				}else{
					cheliang_textview.setText("");
				}
				if(json.has("ishaslicensetag")){
					ishaslicensetag = json.getString("ishaslicensetag");
					// Only the exact string "False" selects the right button and "0"; "True" or
					// any other value selects the left button and "1".
					if(ishaslicensetag.equals("False")){
						paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						paizhao_left_btn.setTextColor(Color.BLACK);
						paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						paizhao_right_btn.setTextColor(Color.WHITE);
						ishaslicensetag = "0";
					}else{
						paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						paizhao_left_btn.setTextColor(Color.WHITE);
						paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						paizhao_right_btn.setTextColor(Color.BLACK);
						ishaslicensetag = "1";
					}
				}
				if(json.has("price")){
					price = json.getString("price");
					if(!StringUtils.isBlank(price)){
						jiage_textview.setText(price);
					}else{
						jiage_textview.setText("");
					}
				}
				if(json.has("presentcondition")){
					String presentconditions = json.getString("presentcondition");
					if(!StringUtils.isBlank(presentconditions)){
						// Same "key_label" format as autobiketype: the key part is submitted and
						// the label part is shown.
						String[] arr = presentconditions.split("_");
						presentcondition = arr[0];
						xinjiu_textview.setText(arr[1]);
					}else{
						xinjiu_textview.setText("");
					}
				}else{
					xinjiu_textview.setText("");
				}
				if(json.has("publisher")){
					publisher = json.getString("publisher");
					if(!StringUtils.isBlank(publisher)){
						// Only "1" highlights the left button; any other non-blank value
						// highlights the right one, and the value itself is kept unchanged for
						// submit.
						if(publisher.equals("1")){
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							zhongjie_left_btn.setTextColor(Color.WHITE);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							zhongjie_right_btn.setTextColor(Color.BLACK);
						}else {
							zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							zhongjie_left_btn.setTextColor(Color.BLACK);
							zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							zhongjie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if(json.has("validatedate")){
					validatedatel = json.getString("validatedate");
					if(!StringUtils.isBlank(validatedatel)){
						// The label gets a day suffix ("30" shows as "30天") while the field keeps
						// the plain number for submit.
						youxiaoqi_textview.setText(validatedatel+"天");
					}
				}
				if(json.has("content")){
					content = json.getString("content");
					if(!StringUtils.isBlank(content)){
						shuoming_textview.setText(content);
					}
				}
				if(json.has("linkman")){
					linkman = json.getString("linkman");
					lianxiren_textview.setText(linkman);
				}
				if(json.has("sex")){
					sex = json.getString("sex");
					if(!StringUtils.isBlank(sex)){
						// Same mapping as publisher: "1" means the left toggle and any other
						// non-blank value means the right.
						if(sex.equals("1")){
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
							xingbie_left_btn.setTextColor(Color.WHITE);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
							xingbie_right_btn.setTextColor(Color.BLACK);
						}else {
							xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
							xingbie_left_btn.setTextColor(Color.BLACK);
							xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
							xingbie_right_btn.setTextColor(Color.WHITE);
						}
					}
				}
				if(json.has("mobile")){
					mobile = json.getString("mobile");
					shouji_textview.setText(mobile);
				}
				if(json.has("qq")){
					qq = json.getString("qq");
					qq_textview.setText(qq);
				}
				// Runs only after every earlier field parsed without error; it turns the stored
				// ids back into a readable area label.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	//在区县列表中取区域名称
	private void getArea(String cityID, String areaID,String foucusid){
		if(StringUtils.isBlank(cityID)){
			return;
		}
		if(StringUtils.isBlank(areaID)){
			return;
		}
		// Stays empty when no district key matches, so the label becomes blank or starts with an
		// empty prefix.
		String area = "";
		QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
		for(int l=0;l<quxianArrays.length;l++){
			if(areaID.equals(quxianArrays[l].getKey())){
				area = quxianArrays[l].getValue();
				break;
			}
		}
		// With a focus id the label is set later by the network callback as "district-circle";
		// without one the district name is shown at once.
		if(!StringUtils.isBlank(foucusid)){
			getShengHuoQuans(areaID, foucusid,area);
		}else{
			fanwei_textview.setText(area);
		}
	}
	//获取生活圈，并显示所选生活圈
	private void getShengHuoQuans(final String areaid, final String foucusid,final String area){
		if(StringUtils.isBlank(areaid)){
			return;
		}
		if(StringUtils.isBlank(foucusid)){
			return;
		}
	    String url = Constant.Urls.roam(areaid);
	    AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// An empty body returns before hiding the bar; onFinish hides it in every case.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				probar.setVisibility(View.GONE);
				DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
				JSONObject json;
				try {
					json = new JSONObject(content);
					// Only code "200" is processed; any other code, or no matching entry, leaves
					// fanwei_textview with its earlier text.
					if (json.has("code")&&json.getString("code").equals("200")) {
						if (json.has("information")) {
							JSONArray jsonArray = json.getJSONArray("information");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject js = jsonArray.getJSONObject(i);
								// The response key is spelled "foucusid", matching the field used
								// on ShengHuoQuan.
								if(foucusid.equals(js.getString("foucusid"))){
									fanwei_textview.setText(area+"-"+js.getString("name"));
									break;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The bar is hidden here and again in onFinish, so it is cleared whether or not
				// the request succeeds.
				probar.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}
	//初始化点击事件
	private void initClick(){
		//返回键
		btFanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without sending anything, so no result code is set.
				MTCUpdateActivity.this.finish();
			}
		});
		//区域
		fanwei_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		//车型
		chexing_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cheXingDialog.show();
			}
		});
		//牌照
		paizhao_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				paizhao_left_btn.setTextColor(Color.WHITE);
				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				paizhao_right_btn.setTextColor(Color.BLACK);
				// "1" marks that the bike has a licence plate; the right button sets "0".
				ishaslicensetag = "1";
			}
		});
		paizhao_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				paizhao_left_btn.setTextColor(Color.BLACK);
				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				paizhao_right_btn.setTextColor(Color.WHITE);
				ishaslicensetag = "0";
			}
		});
		//新旧程度
		xinjiu_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xinJiuDialog.show();
			}
		});
		//中介
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				// The left option stores "1", matching the value setView treats as the left-side
				// state.
				publisher = "1";
			}
		});
		zhongjie_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				// The right option stores "2"; setView shows any non-"1" value on this side.
				publisher = "2";
			}
		});
		//有效期
		youxiaoqi_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		//性别
		xingbie_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				// The left option stores "1"; the right button below stores "2".
				sex = "1";
			}
		});
		xingbie_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});
		//发布
		fabu_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is sent unless every check in configParams passes.
				configParams();
			}
		});
		// Called last so that every view exists and the area dialog is already built before the
		// form is filled.
		setView(contents);
	}
	//配置信息
	private void configParams(){

		// Checks run in a fixed order, and the first blank value shows its toast and returns
		// without sending. Text values are read from the inputs here, while areaid, autobiketype,
		// presentcondition and validatedatel come only from setView or the dialogs.
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		//标题
		title = biaoti_textview.getText().toString();
		if(StringUtils.isBlank(title)){
			Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
			return;
		}
		//车型
		if(StringUtils.isBlank(autobiketype)){
			// autobiketype holds a key, not the shown label; only setView or JZLBDialog with ID 1
			// fills it.
			Toast.makeText(this, "请选择车型!", Toast.LENGTH_SHORT).show();
			return;
		}
		//车辆型号
		typenum = cheliang_textview.getText().toString();
		if(StringUtils.isBlank(typenum)){
			Toast.makeText(this, "请填写车辆型号!", Toast.LENGTH_SHORT).show();
			return;
		}
		//价格
		price = jiage_textview.getText().toString();
		if(StringUtils.isBlank(price)){
			Toast.makeText(this, "请填写价格!", Toast.LENGTH_SHORT).show();
			return;
		}
		//新旧
		if(StringUtils.isBlank(presentcondition)){
			// presentcondition is likewise a key, filled by setView or JZLBDialog with ID 2.
			Toast.makeText(this, "请选择新旧程度!", Toast.LENGTH_SHORT).show();
			return;
		}
		//有效期
		if(StringUtils.isBlank(validatedatel)){
			// Filled by setView or by a pick in YouXiaoQiDialog.
			Toast.makeText(this, "请选择有效期!", Toast.LENGTH_SHORT).show();
			return;
		}
		//说明
		content = shuoming_textview.getText().toString();
		if(StringUtils.isBlank(content)){
			Toast.makeText(this, "请填写详细内容!", Toast.LENGTH_SHORT).show();
			return;
		}
		//联系人
		linkman = lianxiren_textview.getText().toString();
		if(StringUtils.isBlank(linkman)){
			Toast.makeText(this, "请填写联系人!", Toast.LENGTH_SHORT).show();
			return;
		}
		//手机号
		mobile = shouji_textview.getText().toString();
		if(StringUtils.isBlank(mobile)){
			Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		//QQ
		qq = qq_textview.getText().toString();
		if(StringUtils.isBlank(qq)){
			Toast.makeText(this, "请填写QQ!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when every required value is non-blank.
		sendAddMoTuoChe();
	}
	//提交摩托车信息
	private void sendAddMoTuoChe(){ 
		// Posts every field as form parameters. The result comes back asynchronously on the
		// handler below, which shows a toast and closes the screen on success.
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/AutobikeUpdate.aspx";
		RequestParams params = new RequestParams();
		// The record id passed in through the intent identifies which listing is updated.
		params.put("id",itemID);
		params.put("areaid",areaid);		//区域
		// Constant values sent unchanged on every update.
		params.put("buycityid","2");
		params.put("cityid",cityID);	//城市
		params.put("direction","1");	//方向
		params.put("content", content);//说明
		// Empty when the whole area was picked in AreaDialog; otherwise the chosen circle id.
		params.put("focusid",focusid);	//生活圈
		params.put("ip",OtherWays.getPhoneid(this));	//手机标识
		params.put("ishaslicensetag",ishaslicensetag);	//是否有车照 0-无， 1-有
		params.put("linkman",linkman);	//联系人
		// A 32-character MD5 of uid is sent next to the plain uid.
		params.put("md5",Md5Utils.getMd5String_32(uid));	//uid的MD5
		params.put("mobile",mobile);	//手机号
		params.put("presentcondition",presentcondition);	//新旧程度
		params.put("price",price);	//价格
		params.put("publisher",publisher);	//发布人
		params.put("qq",qq);	//QQ
		params.put("sex",sex);	//性别
		params.put("title", title);//标题
		params.put("typenum",typenum);	//车辆型号
		params.put("uid", uid);//用户ID
		params.put("validatedate",validatedatel);	//天数 30，60，15，7，3
		params.put("autobiketype",autobiketype);	//车型
		DebugLog.i("message","参数------------>>>"+params.toString());
		
		//开始上传
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){
		    @Override
		    public void onStart() {
		        super.onStart();
		        // The bar is changed only when it is in the opposite state, and the null check
		        // covers a bar that was never found.
		        if(probar!=null){
		        	if(probar.getVisibility()==View.GONE){
		        		probar.setVisibility(View.VISIBLE);
		        	}
		        }
		    }
		    @Override
		    public void onSuccess(String content) {
		        super.onSuccess(content);
		        if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						// Code "200" shows success, sets result 10 and finishes; any other code
						// shows a failure toast. A body without "code" shows nothing, while a
						// blank body or invalid JSON shows a failure toast.
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(MTCUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 tells the launching screen the update went
								// through.
								setResult(10);
								finish();
							} else {
								Toast.makeText(MTCUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						Toast.makeText(MTCUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(MTCUpdateActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
		    }
		    @Override
			protected void handleFailureMessage(Throwable e,String responseBody){
		    	super.handleFailureMessage(e, responseBody);
		    	// Network or HTTP failure; onFinish still hides the progress bar.
		    	Toast.makeText(MTCUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
		    }
		    @Override
		    public void onFinish() {
		        super.onFinish();
		        if(probar!=null){
		        	if(probar.getVisibility()==View.VISIBLE){
		        		probar.setVisibility(View.GONE);
		        	}
		        }
		    }
		});
	
	}
	/**
	 * Builds the five fixed validity options; the id is the day count that gets submitted, the
	 * name is the label shown, and list order is the display order.
	 */
	private void getYouXiaoQiList(){
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell f1 = new FangChanTiaoJianCell();
		f1.setName("30天");
		f1.setId("30");
		
		FangChanTiaoJianCell f2 = new FangChanTiaoJianCell();
		f2.setName("60天");
		f2.setId("60");
		
		FangChanTiaoJianCell f3 = new FangChanTiaoJianCell();
		f3.setName("15天");
		f3.setId("15");
		
		FangChanTiaoJianCell f4 = new FangChanTiaoJianCell();
		f4.setName("7天");
		f4.setId("7");
		
		FangChanTiaoJianCell f5 = new FangChanTiaoJianCell();
		f5.setName("3天");
		f5.setId("3");
		
		youXiaoQiList.add(f1);
		youXiaoQiList.add(f2);
		youXiaoQiList.add(f3);
		youXiaoQiList.add(f4);
		youXiaoQiList.add(f5);
	}
	/**
	 * Two-step area picker: the first list shows the city's districts, and tapping one swaps in a
	 * list of its life circles that begins with an "entire district" row. Only a pick in that
	 * second list writes the activity's areaid and focusid and updates the given label.
	 */
	class AreaDialog extends Dialog{
		private ListView quyulistview;
		private LinearLayout back_layout,quxiao_layout;
		private RelativeLayout secondView;
		private TextView quxiao,back,title;
		private AreaAdapter mAdapter;
		private TextView textView;
		private QuxianValue[] quxianArray;
		private ShengHuoQuanAdapter sAdapter;
		private ListView shenghuoquanlistview;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counter stamped on each life-circle request; a response whose stamp no longer matches is
		 * ignored.
		 */
		private int requestSeq;
		/**
		 * District name and key from the first-level tap, held until a second-level row is picked.
		 */
		private String city;
		private String areaKey;
		/**
		 * The dialog's own bar, separate from the activity's probar.
		 */
		private ProgressBar probar;
		public AreaDialog(Context context, int theme,TextView textView) {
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
		private void findView(){
			// Loaded on first show using the activity's current cityID.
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
			mAdapter = new AreaAdapter(MTCUpdateActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list with the back control, second view and spinner
			// hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}
		private void initClick(){
			//取消
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			//返回
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Raising the counter makes any request still in flight stale, so a late
					// answer cannot refill the list.
					requestSeq++;
					// Emptied so the next district starts its list again from the synthetic first
					// row.
					if(shengHuoQuanList!=null && shengHuoQuanList.size()!=0){
						shengHuoQuanList.clear();
					}
					if(sAdapter!=null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			//区域
			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// position indexes quxianArray directly, because AreaAdapter shows that array
					// in the same order.
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					//获取生活圈
					getShengHuoQuan(quxianArray[position].getKey(),quxianArray[position].getValue());
				}
				
			});
			//生活区域
			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The area key is committed only here, when a life-circle row is picked.
					areaid = areaKey;
					// Row 0 is the synthetic "entire district" entry, so focusid becomes "" and
					// the label shows only the district. Row 2, for example, shows
					// "district-circle" and stores that circle's foucusid.
					if(position==0){
						textView.setText(city);		
						focusid = "";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
		}
		//获取生活圈区域
		private void getShengHuoQuan(String areaid,String name){
			// This request's stamp; back or a later request raises requestSeq and makes this one
			// stale.
			final int seq = ++requestSeq;
			if(shengHuoQuanList!=null){
				// Synthetic first row: "全" plus the district name, with the area id as its id,
				// shown before the network answer arrives.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				if(sAdapter==null){
					sAdapter = new ShengHuoQuanAdapter(MTCUpdateActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				}else{
					sAdapter.notifyDataSetChanged();
				}
			}
		    String url = Constant.Urls.roam(areaid);
		    AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale response is dropped before it can add rows to the current list.
					if (seq != requestSeq) return;
					if (TextUtils.isEmpty(content)) {
						return;
					}
					probar.setVisibility(View.GONE);
					DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")&&json.getString("code").equals("200")) {
							if (json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								// Fetched circles are added after the synthetic row, so list
								// positions line up with the indexes used by the item click
								// handler.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									shengHuoQuanList.add(shq);
								}
								if(sAdapter==null){
									sAdapter = new ShengHuoQuanAdapter(MTCUpdateActivity.this, shengHuoQuanList);
									shenghuoquanlistview.setAdapter(sAdapter);
								}else{
									sAdapter.notifyDataSetChanged();
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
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
	 * Shows each district's value text; row views are reused through a ViewHolder kept in the view
	 * tag.
	 */
	class AreaAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;
		public AreaAdapter(Context context,QuxianValue[] quxianArrays){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row is inflated only when there is no recycled view; otherwise the holder is
			// read back from the tag.
			if(convertView == null){
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[position].getValue());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	//车型等
	class FangXingAdapter extends BaseAdapter{
		/**
		 * Shows the labels of a QiCheXiaoLeiValues array; positions match array indexes, which
		 * JZLBDialog uses to read the key for a tapped row.
		 */
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;
		public FangXingAdapter(Context context,QiCheXiaoLeiValues[] values){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null){
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(values[position].getValue().toString());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	
	//车型、新旧程度选择的dialog
	class JZLBDialog extends Dialog{
		private ListView listView;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,String title,int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// ID 1 loads the type list and ID 2 the condition list from base data, each under its
			// own code; only these two IDs load a list.
			if(ID==1){
				 qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("506");
				 DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID==2){
				 qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("507");
				 DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(MTCUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// The dialog is dismissed, then the label and key are written; ID decides
					// whether the key goes into autobiketype or presentcondition.
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if(ID==1){
						autobiketype = qiCheXiaoLei[position].getKey().toString();
					}else if(ID==2){
						presentcondition = qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}
	}
	/**
	 * Shows the name of each FangChanTiaoJianCell, reusing row views through a ViewHolder.
	 */
	class YouXiaoQiAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null){
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(position).getName().toString());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	//youxiaoqi
	class YouXiaoQiDialog extends Dialog{
		private ListView listView;
		private TextView fxTextView;
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;
		/**
		 * cellList is the same list built by getYouXiaoQiList, so positions match that order: 30,
		 * 60, 15, 7, 3.
		 */
		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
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
		private void findView(){
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(MTCUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// The cell id, for example "30", becomes the submitted day count, and its name
					// ("30天") is the shown label.
					validatedatel = cellList.get(position).getId().toString();
				}
			});
		}
	}
	/**
	 * Shows life-circle names in AreaDialog's second list, with the first row in bold.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;
		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list){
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
			// A fresh row is inflated on every call with no reuse, so the bold style set for row 0
			// never carries over to another row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Row 0 is always the synthetic "entire district" entry added in getShengHuoQuan.
			if(position==0){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(position).getName().toString());
			return view;
		}
		
	}
}
