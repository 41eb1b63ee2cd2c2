/*
 * Builds and submits a job-posting form. Free-text fields come from EditTexts, and coded choices
 * come from a set of list dialogs. Each picker dialog writes its display text into a TextView it
 * was given and its code into a String field of this activity (areaid, jobtype, education,
 * cotrade, validatedate and others), so those fields are the only state the dialogs and the submit
 * path share. On creation a GET request prefills the company section, setting cotrade, cotype and
 * cosize as if they had been picked. The publish button runs clickQuRen, which checks the fields
 * in a fixed order and calls sendFaBu only when every required one is filled.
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
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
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

public class ZhaoPinFaBuActivity extends BasicActivity {

	// 返回按钮
	private ImageView btFanhui;
	// 发布按钮
	private Button fabu_btn;
	// 第一步点击弹出层
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private AreaDialog areaDialog;
	// 第二部分
	private EditText biaoti_textview;// 标题
	private RelativeLayout gongzuohangye_layout;
	private TextView gongzuohangye_textview;
	private LeiBieDialog leiBieDialog;
	private RelativeLayout zhiweileibie_layout;
	private TextView zhiweileibie_textview;

	private RelativeLayout xueli_layout;
	private TextView xueli_textview;
	private JZLBDialog xueLiDialog;
	private RelativeLayout nianxian_layout;
	private TextView nianxian_textview;
	private JZLBDialog gongzuoDialog;
	private EditText zhaopinrenshu_textview;//招聘人数
	private RelativeLayout daiyu_layout;
	private TextView daiyu_textview;//待遇
	private JZLBDialog xinZiDialog;
	private RelativeLayout gongzuoxingzhi_layout;
	private TextView gongzuoxingzhi_textview;//工作性质
	private JZLBDialog gongzuoXingZhiDialog;
	private EditText zhiweijieshao_textview;
	// 第三部分
	private EditText gongsimingcheng_textview;
	private RelativeLayout suoshuhangye_layout;
	private TextView suoshuhangye_textview;
	private HangYeDialog hangYeDialog;
	private RelativeLayout gongsixingzhi_layout;
	private TextView gongsixingzhi_textview;
	private JZLBDialog gongsixingzhiDialog;
	private RelativeLayout gongsiguimo_layout;
	private TextView gongsiguimo_textview;
	private JZLBDialog gongsiguimoDialog;
	private EditText gongsidizhi_textview;
	// 第四部分
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	/**
	 * The period choices, built by getYouXiaoQiList. YouXiaoQiDialog keeps this same list, and
	 * each cell's id is the day count later sent as validatedate.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private YouXiaoQiDialog youXiaoQiDialog;
	// 第五步
	private EditText gongsijieshao_textview;//公司介绍
	private EditText lianxiren_textview;//联系人
	private Button xingbie_left_btn;// 性别 1
	private Button xingbie_right_btn;// 性别 2
	private EditText shouji_textview;//手机
	private EditText qq_textview;
	private ProgressBar probar;
	
	private String ID;

	/**
	 * Sent as the cityid parameter and read by AreaDialog when it first shows, to load its
	 * district list. Set in initView from the roaming location when ManyouInfo.isManyouShow is
	 * true, otherwise from MiniLocationManager's location.
	 */
	private String cityID;
	/**
	 * Sent as uid on both requests, and also hashed by Md5Utils for the md5 parameter.
	 */
	private String uid;
	
	private String title;//标题
	/**
	 * Position description, copied from zhiweijieshao_textview during validation.
	 */
	private String content;
	/**
	 * Always set together with key to the same category key; this one is submitted.
	 */
	private String jobtype;
	/**
	 * Set by ZhiWeiLeiBieDialog. LeiBieDialog clears it when a different work category is picked,
	 * so a position from the previous category is never submitted under the new one.
	 */
	private String positionid;
	private String education;//学历
	private String workyear;
	private String  personnum;//招聘人数
	private String salary;//待遇
	/**
	 * Either "1" or "2", toggled by the two gender buttons. initView sets it to "1", so it is
	 * never blank at submit.
	 */
	private String sex;//男女
	private String mobile;//手机
	private String qq;//QQ
	/**
	 * Day count copied from the chosen period cell's id, for example "7" for the 7天 row.
	 */
	private String validatedate;//有效期
	private String coname;//公司名称
	/**
	 * Code half of a "code_name" pair. Set either by the getCoInfo prefill or by a pick in
	 * HangYeDialog, whichever happened last.
	 */
	private String cotrade;//所属行业
	private String cotype;//公司性质
	private String cosize;//公司规模
	private String coaddress;//公司地址
	private String cointro;//公司介绍
	private String linkman;//联系人
		/*
jobtype 类型 
positionid 职位类型
linkman 联系人
character 工作性质
*/
	private String areaid;///区域ID
	/**
	 * Selected work-category key. ZhiWeiLeiBieDialog is only opened when it is set, and is built
	 * with it to load the matching positions.
	 */
	private String  key;//工作类别
	/**
	 * Work-nature code, written by the JZLBDialog built with ID 4.
	 */
	private String character;

	/**
	 * Business-circle id, or empty when the district-wide row is picked. sendFaBu leaves the
	 * parameter out when this is blank.
	 */
	private String focusid;//商圈
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinfabu);
		ID=getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		
		// Must run before the YouXiaoQiDialog constructor below, because that dialog stores a
		// reference to youXiaoQiList, which would otherwise still be null.
		getYouXiaoQiList();
		//设置个所属城市
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// uid must be set before getCoInfo runs below, since that request sends it.
		uid=myApplication.getUser_2().getUid();
		
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// Dialog.onCreate runs on the first show, so AreaDialog reads cityID and builds its views
		// at that point, not during this construction.
		areaDialog = new AreaDialog(this, R.style.logindialog,
				fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		gongzuohangye_layout = (RelativeLayout) findViewById(R.id.gongzuohangye_layout);
		gongzuohangye_textview = (TextView) findViewById(R.id.gongzuohangye_textview);
		// The category list is loaded inside the constructor, so BaseDataHelper is queried here,
		// once per activity.
		leiBieDialog = new LeiBieDialog(this, R.style.logindialog,
				gongzuohangye_textview,"工作类别");
		zhiweileibie_layout = (RelativeLayout) findViewById(R.id.zhiweileibie_layout);
		zhiweileibie_textview = (TextView) findViewById(R.id.zhiweileibie_textview);
		xueli_layout = (RelativeLayout) findViewById(R.id.xueli_layout);
		xueli_textview = (TextView) findViewById(R.id.xueli_textview);
		// The trailing number picks both the code list loaded and the activity field a pick
		// writes: 1 education, 2 workyear, 3 salary, 4 character, 5 cotype, 6 cosize.
		xueLiDialog = new JZLBDialog(this, R.style.logindialog,
				xueli_textview,"学历",1);
		nianxian_layout = (RelativeLayout) findViewById(R.id.nianxian_layout);
		nianxian_textview = (TextView) findViewById(R.id.nianxian_textview);
		gongzuoDialog = new JZLBDialog(this, R.style.logindialog,
				nianxian_textview,"工作年限",2);
		
		zhaopinrenshu_textview = (EditText) findViewById(R.id.zhaopinrenshu_textview);
		
		daiyu_layout = (RelativeLayout) findViewById(R.id.daiyu_layout);
		daiyu_textview = (TextView) findViewById(R.id.daiyu_textview);
		xinZiDialog = new JZLBDialog(this, R.style.logindialog,
				daiyu_textview,"薪资要求",3);
		gongzuoxingzhi_layout = (RelativeLayout) findViewById(R.id.gongzuoxingzhi_layout);
		gongzuoxingzhi_textview = (TextView) findViewById(R.id.gongzuoxingzhi_textview);
		gongzuoXingZhiDialog = new JZLBDialog(this, R.style.logindialog,
				gongzuoxingzhi_textview,"工作性质",4);
		zhiweijieshao_textview = (EditText) findViewById(R.id.zhiweijieshao_textview);
		gongsimingcheng_textview = (EditText) findViewById(R.id.gongsimingcheng_textview);
		suoshuhangye_layout = (RelativeLayout) findViewById(R.id.suoshuhangye_layout);
		suoshuhangye_textview = (TextView) findViewById(R.id.suoshuhangye_textview);
		hangYeDialog = new HangYeDialog(this, R.style.logindialog,
				suoshuhangye_textview,"所属行业");
		gongsixingzhi_layout = (RelativeLayout) findViewById(R.id.gongsixingzhi_layout);
		gongsixingzhi_textview = (TextView) findViewById(R.id.gongsixingzhi_textview);
		gongsixingzhiDialog = new JZLBDialog(this, R.style.logindialog,
				gongsixingzhi_textview,"公司性质",5);
		gongsiguimo_layout = (RelativeLayout) findViewById(R.id.gongsiguimo_layout);
		gongsiguimo_textview = (TextView) findViewById(R.id.gongsiguimo_textview);
		gongsiguimoDialog = new JZLBDialog(this, R.style.logindialog,
				gongsiguimo_textview,"公司规模",6);
		gongsidizhi_textview = (EditText) findViewById(R.id.gongsidizhi_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview,youXiaoQiList,"有效期",0);
		gongsijieshao_textview = (EditText) findViewById(R.id.gongsijieshao_textview);
		
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		probar = (ProgressBar) findViewById(R.id.probar);
		// Default matches the left gender button, so a form sent without touching either button
		// carries "1".
		sex="1";
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(zhaopinrenshu_textview);
		EditTextUtils.setHint(zhiweijieshao_textview);
		EditTextUtils.setHint(gongsimingcheng_textview);
		EditTextUtils.setHint(gongsidizhi_textview);
		EditTextUtils.setHint(gongsijieshao_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		
		// Asynchronous: the company fields may fill in after the user has started typing, and they
		// overwrite any text already present in those views.
		getCoInfo();
		
		initClick();
	}

	private void initClick() {
		// 商圈点击层
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		// 返回
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		//工作类别
		gongzuohangye_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leiBieDialog.show();
			}
		});
		//职位类别
		zhiweileibie_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Positions depend on the chosen category, so the dialog is refused until
				// LeiBieDialog has set key.
				if (StringUtils.isBlank(key)) {
					Toast.makeText(ZhaoPinFaBuActivity.this, "请先选择工作类别", Toast.LENGTH_SHORT).show();
				}else{
					// Built afresh on each tap, unlike the other dialogs, so it always loads
					// positions for the current key; a category change between taps shows the new
					// list.
					ZhiWeiLeiBieDialog zhiWeiLeiBieDialog = new ZhiWeiLeiBieDialog(ZhaoPinFaBuActivity.this,
							R.style.logindialog,zhiweileibie_textview,"职位类别",key);
					zhiWeiLeiBieDialog.show();
				}
			}
		});
		//学历
		xueli_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xueLiDialog.show();
			}
		});
		//工作年限
		nianxian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				gongzuoDialog.show();
			}
		});
		//待遇
		daiyu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				xinZiDialog.show();
			}
		});
		//工作性质
		gongzuoxingzhi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				gongzuoXingZhiDialog.show();
			}
		});
		//所属行业
		suoshuhangye_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hangYeDialog.show();
			}
		});
		//公司性质
		gongsixingzhi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				gongsixingzhiDialog.show();
			}
		});
		
		//公司规模
		gongsiguimo_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				gongsiguimoDialog.show();
			}
		});
		
		//有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				youXiaoQiDialog.show();
			}
		});
		
		//选择男女
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the code and swaps the pressed and normal backgrounds and text colours so
				// only the chosen button looks selected; the right button's handler mirrors this
				// with "2".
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
		
		//发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Validation decides whether anything is sent; see clickQuRen.
				clickQuRen();
			}
		});
	}
	
	/**
	 * 公司信息获取
	 */
	private void getCoInfo(){
		String url="http://api.classifieds.example/ClassInfo/job/InviteJobDefaultInfo.aspx";
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		// Both requests send, as md5, the value Md5Utils.getMd5String_32 returns for uid, next to
		// uid itself.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(url,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shows the activity's progress bar only if it is hidden; onFinish and the failure
				// handler hide it again.
				if (probar!=null) {
					if (probar.getVisibility()==View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body is ignored, leaving every company field as the user sees it.
				if (!StringUtils.isBlank(content)) {
					try {
						JSONObject json=new JSONObject(content);
						// Plain text values go straight into the field and its EditText.
						// clickQuRen re-reads these EditTexts, so later edits by the user take
						// precedence.
						if (json.has("coname")) {//公司名称
							coname=json.getString("coname");
							gongsimingcheng_textview.setText(coname);
						}
						// Coded values arrive as "code_name". With "12_Retail", cotrade becomes
						// "12" and the label shows "Retail". A blank value or one without an
						// underscore is skipped, leaving the choice to the user. Parts after a
						// second underscore are dropped.
						if (json.has("cotrade") && !StringUtils.isBlank(json.getString("cotrade"))
								&& json.getString("cotrade").split("_").length>=2) {//所属行业
							cotrade=json.getString("cotrade").split("_")[0].toString();
							suoshuhangye_textview.setText(json.getString("cotrade").split("_")[1].toString());
						}
						if (json.has("cotype") && !StringUtils.isBlank(json.getString("cotype"))
								&& json.getString("cotype").split("_").length>=2) {
							//公司性质
							cotype=json.getString("cotype").split("_")[0].toString();
							gongsixingzhi_textview.setText(json.getString("cotype").split("_")[1].toString());
						}
						if (json.has("cosize") && !StringUtils.isBlank(json.getString("cosize"))
								&& json.getString("cosize").split("_").length>=2) {
							cosize=json.getString("cosize").split("_")[0].toString();
							gongsiguimo_textview.setText(json.getString("cosize").split("_")[1].toString());
						}
						if (json.has("coaddress")) {
							coaddress=json.getString("coaddress");
							gongsidizhi_textview.setText(coaddress);
						}
						if (json.has("cointro")) {
							cointro=json.getString("cointro");
							gongsijieshao_textview.setText(cointro);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure alike, so the progress bar is hidden on every
				// path.
				if (probar!=null) {
					if (probar.getVisibility()==View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar!=null) {
					if (probar.getVisibility()==View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
			
		});
	}
	
	/**
	 * 有效期赋值
	 */
	private void getYouXiaoQiList(){
		// Rows appear in insertion order: 30, 60, 15, 7 and 3 days. Each id is the bare number, so
		// picking "7天" sets validatedate to "7".
		youXiaoQiList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1=new FangChanTiaoJianCell();
		cell1.setName("30天");
		cell1.setId("30");
		
		FangChanTiaoJianCell cell2=new FangChanTiaoJianCell();
		cell2.setName("60天");
		cell2.setId("60");
		
		FangChanTiaoJianCell cell3=new FangChanTiaoJianCell();
		cell3.setName("15天");
		cell3.setId("15");
		FangChanTiaoJianCell cell4=new FangChanTiaoJianCell();
		cell4.setName("7天");
		cell4.setId("7");
		
		FangChanTiaoJianCell cell5=new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");
		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
		
	}
	
	/**
	 * 点击确认
	 */
	private void clickQuRen(){
		// Checks run in a fixed order and stop at the first gap with a single toast. Typed fields
		// are copied into their String fields as they are reached, so sendFaBu sends exactly the
		// values checked here. Example: with a title but no category, only "请选择类别" appears and
		// nothing after jobtype is read.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else{
			title=biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			}else if (StringUtils.isBlank(jobtype)) {
				Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
			}else if (StringUtils.isBlank(positionid)) {
				Toast.makeText(this, "请选择职位类别", Toast.LENGTH_SHORT).show();
			}else if (StringUtils.isBlank(education)) {
				Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT).show();
			}else if (StringUtils.isBlank(workyear)) {
				Toast.makeText(this, "请选择工作年限", Toast.LENGTH_SHORT).show();
			}else{
				// Only blankness is checked, so any non-blank text is accepted as the head count.
				personnum=zhaopinrenshu_textview.getText().toString();
				if (StringUtils.isBlank(personnum)) {
					Toast.makeText(this, "请填写招聘人数", Toast.LENGTH_SHORT).show();
				}else if (StringUtils.isBlank(salary)) {
					Toast.makeText(this, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
				}else if (StringUtils.isBlank(character)) {
					Toast.makeText(this, "请选择工作性质", Toast.LENGTH_SHORT).show();
				}else {
					content=zhiweijieshao_textview.getText().toString();
					if (StringUtils.isBlank(content)) {
						Toast.makeText(this, "请填写职位介绍", Toast.LENGTH_SHORT).show();
					}else{
						// Re-read from the EditText, so a company name the user edited replaces
						// the value getCoInfo stored.
						coname=gongsimingcheng_textview.getText().toString();
						if (StringUtils.isBlank(coname)) {
							Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
						}else if (StringUtils.isBlank(cotrade)) {
							Toast.makeText(this, "请选择所属行业", Toast.LENGTH_SHORT).show();
						}else if (StringUtils.isBlank(cotype)) {
							Toast.makeText(this, "请选择公司性质", Toast.LENGTH_SHORT).show();
						}else if (StringUtils.isBlank(cosize)) {
							Toast.makeText(this, "请选择公司规模", Toast.LENGTH_SHORT).show();
						}else{
							
							coaddress=gongsidizhi_textview.getText().toString();
							if (StringUtils.isBlank(coaddress)) {
								Toast.makeText(this, "请填写公司地址", Toast.LENGTH_SHORT).show();
							}else if (StringUtils.isBlank(validatedate)) {
								Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
							}else{
								
								cointro=gongsijieshao_textview.getText().toString();
								if (StringUtils.isBlank(cointro)) {
									Toast.makeText(this, "请填写公司介绍", Toast.LENGTH_SHORT).show();
								}else{
									linkman=lianxiren_textview.getText().toString();
									if (StringUtils.isBlank(linkman)) {
										Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
									}else{
										
										mobile=shouji_textview.getText().toString();
										if (StringUtils.isBlank(mobile)) {
											Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
										}else{
											
											// QQ is required here, like every other field except
											// the optional business circle.
											qq=qq_textview.getText().toString();
											if (StringUtils.isBlank(qq)) {
												Toast.makeText(this, "请填写QQ号", Toast.LENGTH_SHORT).show();
											}else{
												// Reached only when every check above has passed.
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
	
	/**
	 * 确认发布
	 */
	private void sendFaBu(){
		
		String url="http://api.classifieds.example/ClassInfo/job/InviteJobAdd.aspx";
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// Left out when the district-wide row was picked, since focusid is then empty.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// The ip parameter carries whatever OtherWays.getPhoneid returns for this context.
		params.put("ip", OtherWays.getPhoneid(this));
		params.put("jobtype", jobtype);
		params.put("positionid", positionid);
		params.put("education", education);
		params.put("workyear", workyear);
		params.put("personnum", personnum);
		params.put("salary", salary);
		params.put("character", character);
		params.put("coname", coname);
		params.put("cotrade", cotrade);
		params.put("cotype", cotype);
		params.put("cosize", cosize);
		params.put("coaddress", coaddress);
		params.put("cointro", cointro);
		DebugLog.i("message", "求职发表时参数--------->>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		// Disabled before posting so repeated taps cannot send the form twice while the request is
		// in flight; onFinish enables it again.
		fabu_btn.setEnabled(false);
		client.post(url,params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				if (probar!=null) {
					if (probar.getVisibility()==View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					try {
						JSONObject json=new JSONObject(content);
						// Success requires a "code" of exactly "200". Any other code, a missing
						// code, unparsable JSON or an empty body each lead to the same failure
						// toast.
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZhaoPinFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								// Result code 11 reaches the launching activity before this one
								// closes.
								setResult(11);
								finish();
							}else{
								Toast.makeText(ZhaoPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(ZhaoPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ZhaoPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}else{
					Toast.makeText(ZhaoPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				
				// Transport failures show the same message as a rejected post. onFinish still runs
				// afterwards and enables the button again.
				Toast.makeText(ZhaoPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				fabu_btn.setEnabled(true);
				if (probar!=null) {
					if (probar.getVisibility()==View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
			
		});
	
	}
	
	/**
	 * Two-step area picker inside one dialog. The first list shows cityID's districts; tapping one
	 * swaps in a second list of that district's business circles, loaded from the server. A pick
	 * in the second list writes the label, areaid and focusid of the activity.
	 */
	class AreaDialog extends Dialog {

		private TextView textView;
		private TextView quxiao;

		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private List<ShengHuoQuan> shengHuoQuanList;

		private LinearLayout quxiao_layout;
		private LinearLayout back_layout;

		/**
		 * Districts for cityID from BaseDataHelper. A position in the first list indexes straight
		 * into this array.
		 */
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		/**
		 * Display name and key of the district tapped in the first list, kept until a row in the
		 * second list is picked.
		 */
		private String city, cityKey;
		/**
		 * Request generation counter. Each load captures the incremented value, and back
		 * increments it again; a response whose captured value no longer matches is dropped, so a
		 * slow reply cannot add rows after the user has left that district.
		 */
		private int requestSeq;
		private RelativeLayout secondView;

		public AreaDialog(Context context, int theme, TextView textView) {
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

		private void findView() {
			//获取区域ID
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
			sAdapter = new ShengHuoQuanAdapter(ZhaoPinFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ZhaoPinFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts on the first pane: district list and cancel visible, back button, second list
			// and spinner hidden.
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
					// Restores the first pane; this is the only path that empties the circle list
					// between districts.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;

					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0) {
						// Clearing here means the next district starts with just its own rows;
						// getShengHuoQuan appends without clearing.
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
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// Remembered for the label and for areaid, which are written only when a
					// circle row is picked.
					city = quxianArray[position].getValue();
					
					cityKey=quxianArray[position].getKey();
					
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});
			
			shenghuoquanlistview
			.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row 0 is always the district-wide entry added first in getShengHuoQuan. It
					// labels the district alone and empties focusid, so no circle is sent.
					if (position == 0) {
						textView.setText(city);
						focusid="";
					}else{
						// For example, district "A" with circle "B" shows "A-B", and that circle's
						// id becomes focusid.
						textView.setText(city + "-"
								+ shengHuoQuanList.get(position).getName());
						
						focusid=shengHuoQuanList.get(position).getFoucusid();
					}
					// Both branches set the same district key, so picking a circle or the
					// district-wide row always fills areaid.
					areaid=cityKey;
					dismiss();
				}
			});
		}

		private void getShengHuoQuan(String areaid, String name) {
			// Captured per call so the callbacks can tell whether this request is still the
			// current one.
			final int seq = ++requestSeq;
			// The district-wide row goes in before the request so it stays at index 0, which the
			// row-0 checks in the click handler and in ShengHuoQuanAdapter rely on.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client=new AsyncHttpClient();
			// Constant.Urls.roam builds the URL from the district key; no extra parameters are
			// sent.
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){
				
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale response: after back or a newer load the counter has moved on, so this
					// body is ignored.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json=new JSONObject(content);
							// Rows are appended only when code is "200" and an "information" array
							// is present; otherwise the list keeps just the district-wide row.
							if (json.has("code") && json.getString("code").equals("200")
									&& json.has("information")) {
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
					// Runs for stale responses too, so the spinner is hidden even when the body
					// was ignored.
					probar.setVisibility(View.GONE);
				}
				
			});
		}

	}
	
	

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
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			// Rows are recycled through the ViewHolder tag; only the district's display value is
			// shown.
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}

	}
	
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
			// Inflated fresh every time rather than recycled, so the fake bold set on row 0 never
			// carries into a recycled row for another position.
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
	 * 招聘大类
	 *
	 */
	class LeiBieAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		/**
		 * Shared by LeiBieDialog and HangYeDialog. It shows each entry's value, while the dialogs
		 * read the key of the tapped position.
		 */
		private QiCheDaLei[] values;
		
		
		public LeiBieAdapter(Context context, QiCheDaLei[] values) {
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
	 * 类别弹窗
	 *
	 */
	class LeiBieDialog extends Dialog{

		private TextView title;
		private ListView listView;
		private TextView fxTextView;
		private String titleStr;
		private LeiBieAdapter fangXingAdapter;
		private QiCheDaLei[] leiBie;
		
		public LeiBieDialog(Context context, int theme,TextView text,String title) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			//招聘类别
			leiBie=BaseDataHelper.getZhaoPinLeiBie();
			DebugLog.i("message", "求职类别-------->>>"+leiBie.length);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new LeiBieAdapter(ZhaoPinFaBuActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					dismiss();
					fxTextView.setText(leiBie[position].getValue().toString());
					// Compared with the previous key before it is overwritten. Picking a different
					// category clears positionid and its label; picking the same one again keeps
					// the chosen position.
					if (!leiBie[position].getKey().toString().equals(key)) {
						positionid=null;
						zhiweileibie_textview.setText("");
					}
					// key gates and feeds ZhiWeiLeiBieDialog, while jobtype is what clickQuRen
					// checks and sendFaBu submits.
					key=leiBie[position].getKey().toString();
					jobtype=leiBie[position].getKey().toString();
				}
			});
		}
		
	}
	
	/**
	 * 学历，工作年限，薪资，工作性质，公司性质，公司规模，职位类别
	 *
	 */
	class FangXingAdapter extends BaseAdapter{
		
		private LayoutInflater mInflater;
		/**
		 * Used by JZLBDialog and ZhiWeiLeiBieDialog. It shows each entry's value; the key stays
		 * with the dialog.
		 */
		private QiCheXiaoLeiValues[] values;
		
		
		public FangXingAdapter(Context context,QiCheXiaoLeiValues[] values) {
			mInflater = LayoutInflater.from(context);
			this.values=values;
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
	 * 学历、工作年限、薪资、工作性质、公司性质、公司规模弹窗
	 *
	 */
	class JZLBDialog extends Dialog{

		private TextView title;
		private ListView listView;
		private TextView fxTextView;
		private String titleStr;
		private FangXingAdapter fangXingAdapter;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		
		/**
		 * Fixed at construction; selects both the code list and the outer field a pick writes to.
		 */
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,String title,int ID) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			this.ID=ID;
			// Each ID maps to one code passed to BaseDataHelper.getZhaoPinXiaoLei. An ID outside
			// 1–6 leaves qiCheXiaoLei null.
			if (ID==1) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("203");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID==2) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("204");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID==3) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("201");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID==4) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("202");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID==5) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("205");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID==6) {
				qiCheXiaoLei=BaseDataHelper.getZhaoPinXiaoLei("200");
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
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new FangXingAdapter(ZhaoPinFaBuActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					// Uses the same ID mapping as the constructor, so each instance writes only
					// its own field. For example, the salary dialog (ID 3) sets salary to the
					// tapped entry's key.
					if (ID==1) {
						education=qiCheXiaoLei[position].getKey().toString();
					}else if (ID==2) {
						workyear=qiCheXiaoLei[position].getKey().toString();
					}else if (ID==3) {
						salary=qiCheXiaoLei[position].getKey().toString();
					}else if (ID==4) {
						character=qiCheXiaoLei[position].getKey().toString();
					}else if (ID==5) {
						cotype=qiCheXiaoLei[position].getKey().toString();
					}else if (ID==6) {
						cosize=qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}
		
	}
	
	/**
	 * 所属行业
	 *
	 */
	class HangYeDialog extends Dialog{

		private TextView title;
		private ListView listView;
		private TextView fxTextView;
		private String titleStr;
		private LeiBieAdapter fangXingAdapter;
		private QiCheDaLei[] leiBie;
		
		public HangYeDialog(Context context, int theme,TextView text,String title) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			//所属行业
			leiBie=BaseDataHelper.getHangYe();
			DebugLog.i("message", "求职类别-------->>>"+leiBie.length);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new LeiBieAdapter(ZhaoPinFaBuActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					dismiss();
					fxTextView.setText(leiBie[position].getValue().toString());
					// Replaces any code the getCoInfo prefill set; the label shown is replaced at
					// the same time.
					cotrade=leiBie[position].getKey().toString();
				}
			});
		}
		
	}
	
	/**
	 * 职位类别弹窗
	 */
	class ZhiWeiLeiBieDialog extends Dialog{

		private TextView title;
		private ListView listView;
		private TextView fxTextView;
		private String titleStr;
		private FangXingAdapter fangXingAdapter;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		
		public ZhiWeiLeiBieDialog(Context context, int theme,TextView text,String title,String key) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			// The key is fixed at construction, which is why initClick builds a new instance for
			// each tap.
			qiCheXiaoLei=BaseDataHelper.getZhiWeiDialog(key);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new FangXingAdapter(ZhaoPinFaBuActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					// Satisfies the positionid check in clickQuRen until LeiBieDialog clears it on
					// a category change.
					positionid=qiCheXiaoLei[position].getKey().toString();
				}
			});
		}
		
	}
	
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
			// Shows each cell's name, such as "30天"; the id stays in the cell for the dialog to
			// read.
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}

	}
	
	/**
	 * 有效期弹窗
	 *
	 */
	class YouXiaoQiDialog extends Dialog{

		private TextView title;
		private ListView listView;
		private TextView fxTextView;
		private String titleStr;
		private YouXiaoQiAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		
		private int ID;
		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			// Keeps the activity's own list rather than a copy, so the rows are the ones
			// getYouXiaoQiList built.
			cellList=list;
			this.ID=ID;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new YouXiaoQiAdapter(ZhaoPinFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					fxTextView.setText(cellList.get(position).getName().toString());
					// The cell id becomes validatedate before the dialog closes; the label shows
					// the name with its 天 suffix.
					validatedate = cellList.get(position).getId().toString();
					dismiss();
				}
			});
		}
		
	}

}
