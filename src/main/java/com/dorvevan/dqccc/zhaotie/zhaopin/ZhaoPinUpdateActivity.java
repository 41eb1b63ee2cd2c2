/*
 * Loads an existing job posting from the JSON detail passed in the launching Intent, fills an edit
 * form with it, lets the user change fields, and posts the whole form back to the server. onCreate
 * reads the extras, initView finds the widgets and builds the picker dialogs, setView copies the
 * JSON into both the widgets and the String fields, and initClick wires the taps. The inner dialog
 * classes write the chosen key straight into the activity's String fields and show the chosen
 * label in a TextView. clickQueRen then checks the required fields in a fixed order, and sendFaBu
 * posts them. A reply with code "200" sets result 10 and closes the screen.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘信息更新界面
*/
public class ZhaoPinUpdateActivity extends BasicActivity{
	/**
	 * Tappable rows; each one opens the picker dialog whose choice fills the TextView inside it.
	 */
	private RelativeLayout fanwei_layout,zhiweileibie_layout,xueli_layout,
	nianxian_layout,daiyu_layout,gongzuoxingzhi_layout,suoshuhangye_layout,
	gongsixingzhi_layout,gongsiguimo_layout,youxiaoqi_layout,gongzuohangye_layout;
	private ImageView btFanhui;
	private Button fabu_btn;
	/**
	 * Free-text inputs. clickQueRen reads them again at submit time, so edits made after the
	 * pre-fill are the values that get sent.
	 */
	private EditText biaoti_textview,zhaopinrenshu_textview,zhiweijieshao_textview,
	gongsimingcheng_textview,gongsidizhi_textview,gongsijieshao_textview,
	lianxiren_textview,shouji_textview,qq_textview; 
	private Button xingbie_left_btn,xingbie_right_btn;
	/**
	 * Labels showing what was picked in a dialog; the key actually submitted for each is kept in
	 * the matching String field, not read back from the label.
	 */
	private TextView fanwei_textview,zhiweileibie_textview,xueli_textview,daiyu_textview,
	nianxian_textview,youxiaoqi_textview,gongzuoxingzhi_textview,suoshuhangye_textview,
	gongsixingzhi_textview,gongsiguimo_textview,gongzuohangye_textview;
	/**
	 * Activity-level progress bar shared by the submit request and by the focus-name lookup in
	 * getShengHuoQuans; AreaDialog uses its own bar inside the dialog layout.
	 */
	private ProgressBar probar;
	/**
	 * These dialogs are built once in initView and reused on every tap; the position dialog is
	 * instead built anew per tap because its options depend on the current key.
	 */
	private LeiBieDialog leiBieDialog;
	private AreaDialog areaDialog;
	private JZLBDialog xueLiDialog,gongzuoDialog,xinZiDialog,gongzuoXingZhiDialog,gongsixingzhiDialog,
	gongsiguimoDialog;
	private YouXiaoQiDialog youXiaoQiDialog;
	private HangYeDialog hangYeDialog;
	/**
	 * Validity-period choices; getYouXiaoQiList fills it before YouXiaoQiDialog receives it in its
	 * constructor.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList; 
	//城市、区域和生活圈ID
	private String cityID,areaid,focusid;
	//接收的ID及用户信息
	private String key,ID,uid,tableValue,xiangqing;
	//选择的属性的key值,请求需要的参数
	private String validatedate,title,jobtype,education,workyear,personnum,salary,
	character,content,coname,cotrade,cotype,cosize,coaddress,cointro,linkman,sex,
	mobile,qq,positionid;
	/** 覆写onCreate方法*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView, because initView looks every widget up by id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinupdate);
		// "ID" identifies the posting being edited and is sent back unchanged as the id parameter;
		// "content" is the JSON detail that setView parses.
		ID=getIntent().getStringExtra("ID");
		tableValue=getIntent().getStringExtra("tableValue");
		xiangqing=getIntent().getStringExtra("content");
		initView();
	}

	private void initView(){
		// Runs first so youXiaoQiList already exists when YouXiaoQiDialog is constructed further
		// down; building the dialog earlier would hand it a null list.
		getYouXiaoQiList();
		//设置城市ID
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID=DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else {
			cityID=MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// uid is sent with the update and is also the input to the md5 parameter.
		uid=myApplication.getUser_2().getUid();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		fabu_btn=(Button) findViewById(R.id.fabu_btn);
		fanwei_layout=(RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview=(TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog writes areaid and focusid on the activity and sets its label on
		// fanwei_textview.
		areaDialog=new AreaDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,fanwei_textview);
		biaoti_textview=(EditText) findViewById(R.id.biaoti_textview);
		gongzuohangye_layout=(RelativeLayout) findViewById(R.id.gongzuohangye_layout);
		gongzuohangye_textview=(TextView) findViewById(R.id.gongzuohangye_textview);
		// Choosing here sets both key and jobtype; key is what unlocks and drives the position
		// dialog.
		leiBieDialog=new LeiBieDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,gongzuohangye_textview,"工作类别");
		zhiweileibie_layout=(RelativeLayout) findViewById(R.id.zhiweileibie_layout);
		zhiweileibie_textview=(TextView) findViewById(R.id.zhiweileibie_textview);
		xueli_layout=(RelativeLayout) findViewById(R.id.xueli_layout);
		xueli_textview=(TextView) findViewById(R.id.xueli_textview);
		// The last argument picks both the option set JZLBDialog loads and the field its choice
		// sets: 1 education, 2 workyear, 3 salary, 4 character, 5 cotype, 6 cosize.
		xueLiDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,xueli_textview,"学历",1);
		nianxian_layout=(RelativeLayout) findViewById(R.id.nianxian_layout);
		nianxian_textview=(TextView) findViewById(R.id.nianxian_textview);
		gongzuoDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,nianxian_textview,"工作年限",2);
		zhaopinrenshu_textview=(EditText) findViewById(R.id.zhaopinrenshu_textview);
		daiyu_layout=(RelativeLayout) findViewById(R.id.daiyu_layout);
		daiyu_textview=(TextView) findViewById(R.id.daiyu_textview);
		xinZiDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,daiyu_textview,"薪资要求",3);
		gongzuoxingzhi_layout=(RelativeLayout) findViewById(R.id.gongzuoxingzhi_layout);
		gongzuoxingzhi_textview=(TextView) findViewById(R.id.gongzuoxingzhi_textview);
		gongzuoXingZhiDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,gongzuoxingzhi_textview,"工作性质",4);
		zhiweijieshao_textview=(EditText) findViewById(R.id.zhiweijieshao_textview);
		gongsimingcheng_textview=(EditText) findViewById(R.id.gongsimingcheng_textview);
		suoshuhangye_layout=(RelativeLayout) findViewById(R.id.suoshuhangye_layout);
		suoshuhangye_textview=(TextView) findViewById(R.id.suoshuhangye_textview);
		hangYeDialog=new HangYeDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,suoshuhangye_textview,"所属行业");
		gongsixingzhi_layout=(RelativeLayout) findViewById(R.id.gongsixingzhi_layout);
		gongsixingzhi_textview=(TextView) findViewById(R.id.gongsixingzhi_textview);
		gongsixingzhiDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,gongsixingzhi_textview,"公司性质",5);
		gongsiguimo_layout=(RelativeLayout) findViewById(R.id.gongsiguimo_layout);
		gongsiguimo_textview=(TextView) findViewById(R.id.gongsiguimo_textview);
		gongsiguimoDialog=new JZLBDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,gongsiguimo_textview,"公司规模",6);
		gongsidizhi_textview=(EditText) findViewById(R.id.gongsidizhi_textview);
		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		// Receives the shared youXiaoQiList; a choice there sets validatedate to the cell's id.
		youXiaoQiDialog=new YouXiaoQiDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",0);
		gongsijieshao_textview=(EditText) findViewById(R.id.gongsijieshao_textview);
		lianxiren_textview=(EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		probar=(ProgressBar) findViewById(R.id.probar);
		// Default matching the left button; setView overwrites it when the posting JSON carries a
		// sex value.
		sex="1";
		//添加数据
		setView(xiangqing);
		// Listeners are attached only after the form is pre-filled.
		initClick();
	}
	private void initClick(){
		// Dialog.onCreate runs on the first show, so AreaDialog loads its district list from
		// whatever cityID holds at that moment.
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});
		
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		gongzuohangye_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				leiBieDialog.show();
			}
		});
		
		zhiweileibie_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Positions are listed per category, so a category key is needed first; key comes
				// from LeiBieDialog or from jobtype in setView.
				if (StringUtils.isBlank(key)) {
					Toast.makeText(ZhaoPinUpdateActivity.this, "请先选择类别", Toast.LENGTH_SHORT).show();
				}else {
					// A new dialog is made on every tap so its options always match the current
					// key; the previous instance is simply dropped.
					ZhiWeiLeiBieDialog zhiWeiLeiBieDialog=new ZhiWeiLeiBieDialog(ZhaoPinUpdateActivity.this,R.style.logindialog,zhiweileibie_textview,"职位类别",key);
					zhiWeiLeiBieDialog.show();
				}
			}
		});
		
		xueli_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xueLiDialog.show();
			}
		});
		
		nianxian_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongzuoDialog.show();
			}
		});
		
		daiyu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xinZiDialog.show();
			}
		});
		
		gongzuoxingzhi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongzuoXingZhiDialog.show();
			}
		});
		
		suoshuhangye_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hangYeDialog.show();
			}
		});
		
		gongsixingzhi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongsixingzhiDialog.show();
			}
		});
		
		gongsiguimo_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongsiguimoDialog.show();
			}
		});
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				youXiaoQiDialog.show();
			}
		});
		
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "1" is the left button; its pressed background and white text mark it, and the
				// right button is reset, so only one side ever looks selected.
				sex="1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "2" is the right button, shown pressed; the left one is reset to its normal
				// look.
				sex="2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Validation and submit are kept in separate methods; the request only goes out
				// once clickQueRen has passed every check.
				clickQueRen();
			}
		});
	}
	
	/**生成有效期列表*/
	private void getYouXiaoQiList(){
		// Each cell's name is the label shown and its id is the day count sent as validatedate;
		// rows appear in insertion order: 30, 60, 15, 7, 3.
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
	
	/**提交数据确认*/
	private void clickQueRen(){
		// Checks run top to bottom and stop at the first blank value with a toast naming it, so at
		// most one message appears per tap. Text inputs are read here; picked values come from
		// fields set by the dialogs or setView. focusid is optional and not checked.
		if(StringUtils.isBlank(areaid)) {
			Toast.makeText(ZhaoPinUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else {
			//title校验
			title=biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(ZhaoPinUpdateActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
				}else {
				//jobtype校验
				if(StringUtils.isBlank(jobtype)) {
					Toast.makeText(ZhaoPinUpdateActivity.this, "请选择类别", Toast.LENGTH_SHORT).show();
				}else {
					//positionid校验
					if(StringUtils.isBlank(positionid)) {
						Toast.makeText(ZhaoPinUpdateActivity.this, "请选择职位类别", Toast.LENGTH_SHORT).show();
						}else {
							//education校验
							if(StringUtils.isBlank(education)) {
								Toast.makeText(ZhaoPinUpdateActivity.this, "请选择学历", Toast.LENGTH_SHORT).show();
							}else {
								//workyear校验
								if(StringUtils.isBlank(workyear)) {
									Toast.makeText(ZhaoPinUpdateActivity.this, "请选择工作年限", Toast.LENGTH_SHORT).show();
								}else {
									//personnum校验
									personnum=zhaopinrenshu_textview.getText().toString();
									if(StringUtils.isBlank(personnum)) {
										Toast.makeText(ZhaoPinUpdateActivity.this, "请填写招聘人数", Toast.LENGTH_SHORT).show();
									}else {
										//salary校验
										if(StringUtils.isBlank(salary)) {
											Toast.makeText(ZhaoPinUpdateActivity.this, "请选择薪资待遇", Toast.LENGTH_SHORT).show();
										}else {
											//character校验
											if(StringUtils.isBlank(character)) {
												Toast.makeText(ZhaoPinUpdateActivity.this, "请选择工作性质", Toast.LENGTH_SHORT).show();
											}else {
												//content校验
												content=zhiweijieshao_textview.getText().toString();
												if(StringUtils.isBlank(content)) {
													Toast.makeText(ZhaoPinUpdateActivity.this, "请填写职位介绍", Toast.LENGTH_SHORT).show();
												}else {
													//coname校验
													coname=gongsimingcheng_textview.getText().toString();
													if(StringUtils.isBlank(coname)) {
														Toast.makeText(ZhaoPinUpdateActivity.this, "请填写公司名称", Toast.LENGTH_SHORT).show();
													}else {
														//cotrade校验
														if(StringUtils.isBlank(cotrade)) {
															Toast.makeText(ZhaoPinUpdateActivity.this, "请选择所属行业", Toast.LENGTH_SHORT).show();
														}else {
															//cotype校验
															if(StringUtils.isBlank(cotype)) {
																Toast.makeText(ZhaoPinUpdateActivity.this, "请选择公司性质", Toast.LENGTH_SHORT).show();
															}else {
																//cosize校验
																if(StringUtils.isBlank(cosize)) {
																	Toast.makeText(ZhaoPinUpdateActivity.this, "请选择公司规模", Toast.LENGTH_SHORT).show();
																}else {
																	//coaddress校验
																	coaddress=gongsidizhi_textview.getText().toString();
																	if(StringUtils.isBlank(coaddress)) {
																		Toast.makeText(ZhaoPinUpdateActivity.this, "请填写公司地址", Toast.LENGTH_SHORT).show();
																	}else {
																		//validatedate校验
																		if(StringUtils.isBlank(validatedate)) {
																			Toast.makeText(ZhaoPinUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
																		}else {
																			//cointro校验
																			cointro=gongsijieshao_textview.getText().toString();
																			if(StringUtils.isBlank(cointro)) {
																				Toast.makeText(ZhaoPinUpdateActivity.this, "请填写公司介绍", Toast.LENGTH_SHORT).show();
																			}else {
																				//linkman校验
																				linkman=lianxiren_textview.getText().toString();
																				if(StringUtils.isBlank(linkman)) {
																					Toast.makeText(ZhaoPinUpdateActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
																				}else {
																					//mobile校验
																					mobile=shouji_textview.getText().toString();
																					if(StringUtils.isBlank(mobile)) {
																						Toast.makeText(ZhaoPinUpdateActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
																					}else {
																						//qq校验
																						qq=qq_textview.getText().toString();
																						if(StringUtils.isBlank(qq)) {
																							Toast.makeText(ZhaoPinUpdateActivity.this, "请填写QQ号", Toast.LENGTH_SHORT).show();
																						}else {
																							// Reached only when every required field is
																							// non-blank.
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
	 * Builds one form-encoded POST from the activity's fields, all of which clickQueRen has just
	 * checked or refreshed.
	 */
	private void sendFaBu(){
		String url="http://mobileapi.classifieds.example/ClassInfo/job/InviteJobAdd.aspx";
		RequestParams params=new RequestParams();
	//必须参数
		params.put("id",ID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
	//条件参数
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
		// md5 is whatever Md5Utils.getMd5String_32 returns for uid, and ip carries the value from
		// OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(ZhaoPinUpdateActivity.this));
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
	//测试代码
		DebugLog.i("message", "求职发表时参数--------->>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		// Asynchronous; clickQueRen returns at once and the result arrives in the callbacks below.
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
					// Only shows the bar if it is currently hidden, so a bar already shown by the
					// focus lookup is left alone.
					if (probar!=null&&probar.getVisibility()==View.GONE) {
					probar.setVisibility(View.VISIBLE);
					}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body, a missing code, a code other than "200" and unparsable JSON all
				// end in the same failure toast.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					try {
						JSONObject json=new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZhaoPinUpdateActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 is set before finish so the calling screen can
								// tell that the posting changed.
								setResult(10);
								finish();
							}else {
								Toast.makeText(ZhaoPinUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ZhaoPinUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ZhaoPinUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}else{
					Toast.makeText(ZhaoPinUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			// Network or HTTP failure; the user sees the same toast as for a rejected update.
			@Override
			protected void handleFailureMessage(Throwable arg0,
					String content) {
				super.handleFailureMessage(arg0, content);
				Toast.makeText(ZhaoPinUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
				
			}
			

			// Runs after success or failure, so the bar is hidden either way.
			@Override
			public void onFinish() {
				super.onFinish();
				if (probar!=null&&probar.getVisibility()==View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}	
		});
	}
	/**页面添加数据*/
	private void setView(String xiangqing){
		// Does nothing unless the detail JSON parses and carries code "200". Many values arrive as
		// "key_label": the part before the first underscore is kept as the submit key and the next
		// part is shown. For example "12_Sales" gives key "12" and label "Sales". Values with no
		// underscore are skipped, leaving the field null. A parse error part way through keeps the
		// fields already filled.
		if (!StringUtils.isBlank(xiangqing)) {
			try {
				JSONObject json=new JSONObject(xiangqing);
				if(json.has("code")&&json.getString("code").equals("200")){
					//title
					if (json.has("title")) {
						title=json.getString("title");
						// The title field is assigned even when blank; only the EditText update is
						// skipped then.
						if (!StringUtils.isBlank(title)) {
							biaoti_textview.setText(title);
						}
					}
					//linkman
					if (json.has("linkman")) {
						// linkman, mobile and qq are copied whenever the key exists, even if
						// empty, unlike most fields below, which also need a non-blank value.
						linkman=json.getString("linkman");
						lianxiren_textview.setText(json.getString("linkman"));
					}
					//mobile
					if (json.has("mobile")) {
						mobile=json.getString("mobile");
						shouji_textview.setText(json.getString("mobile"));
					}
					//qq
					if (json.has("qq")) {
						qq=json.getString("qq");
						qq_textview.setText(json.getString("qq"));
					}
					//positionid
					if (json.has("positionid")&&!StringUtils.isBlank(json.getString("positionid"))) {
						// Only split parts 0 and 1 are used, so "5_a_b" stores "5" and shows "a".
						if (json.getString("positionid").split("_").length>=2) {
							positionid=json.getString("positionid").split("_")[0].toString();
							zhiweileibie_textview.setText(json.getString("positionid").split("_")[1].toString());
						}
					}
					//workYear
					if (json.has("workyear")&&!StringUtils.isBlank(json.getString("workyear"))) {
						if (json.getString("workyear").split("_").length>=2) {
							workyear=json.getString("workyear").split("_")[0].toString();
							nianxian_textview.setText(json.getString("workyear").split("_")[1].toString());
						}
					}
					//education
					if (json.has("education")&&!StringUtils.isBlank(json.getString("education"))) {
						if (json.getString("education").split("_").length>=2) {
							education=json.getString("education").split("_")[0].toString();
							xueli_textview.setText(json.getString("education").split("_")[1].toString());
						}
					}
					//PersonNum
					if (json.has("PersonNum")&&!StringUtils.isBlank(json.getString("PersonNum"))) {
						personnum=json.getString("PersonNum");
						zhaopinrenshu_textview.setText(json.getString("PersonNum"));
					}
					//salary
					if (json.has("salary")&&!StringUtils.isBlank(json.getString("salary"))) {
						if (json.getString("salary").split("_").length>=2) {
							salary=json.getString("salary").split("_")[0].toString();
							daiyu_textview.setText(json.getString("salary").split("_")[1].toString());
						}
					}
					//character
					if (json.has("character")&&!StringUtils.isBlank(json.getString("character"))) {
						if (json.getString("character").split("_").length>=2) {
							character=json.getString("character").split("_")[0].toString();
							gongzuoxingzhi_textview.setText(json.getString("character").split("_")[1].toString());
						}
					}
					//jobType
					if (json.has("jobtype")&&!StringUtils.isBlank(json.getString("jobtype"))) {
						if (json.getString("jobtype").split("_").length>=2) {
							jobtype=json.getString("jobtype").split("_")[0].toString();
							// Copying jobtype into key lets the user open the position dialog
							// without picking the category again.
							key=jobtype;
							gongzuohangye_textview.setText(json.getString("jobtype").split("_")[1].toString());
						}
					}
					//content
					if (json.has("content")&&!StringUtils.isBlank(json.getString("content"))) {
						content=json.getString("content");
						zhiweijieshao_textview.setText(json.getString("content"));
					}
					//CoName
					if (json.has("CoName")&&!StringUtils.isBlank(json.getString("CoName"))) {
						coname=json.getString("CoName");
							gongsimingcheng_textview.setText(json.getString("CoName"));
					}
					//CoTrade
					if (json.has("CoTrade")&&!StringUtils.isBlank(json.getString("CoTrade"))) {
						if (json.getString("CoTrade").split("_").length>=2) {
							cotrade=json.getString("CoTrade").split("_")[0].toString();
							suoshuhangye_textview.setText(json.getString("CoTrade").split("_")[1].toString());
						}
					}
					//CoType
					if (json.has("CoType")&&!StringUtils.isBlank(json.getString("CoType"))) {
						if (json.getString("CoType").split("_").length>=2) {
							cotype=json.getString("CoType").split("_")[0].toString();
							gongsixingzhi_textview.setText(json.getString("CoType").split("_")[1].toString());
						}
					}
					//CoSize
					if (json.has("CoSize")&&!StringUtils.isBlank(json.getString("CoSize"))) {
						if (json.getString("CoSize").split("_").length>=2) {
							cosize=json.getString("CoSize").split("_")[0].toString();
							gongsiguimo_textview.setText(json.getString("CoSize").split("_")[1].toString());
						}
					}
					//CoAddress
					if (json.has("CoAddress")&&!StringUtils.isBlank(json.getString("CoAddress"))) {
						coaddress=json.getString("CoAddress");
						gongsidizhi_textview.setText(json.getString("CoAddress"));
					}
					//CoIntro
					if (json.has("CoIntro")&&!StringUtils.isBlank(json.getString("CoIntro"))) {
						cointro=json.getString("CoIntro");
						gongsijieshao_textview.setText(json.getString("CoIntro"));
					}
					//性别
					if (json.has("sex")) {
						// sex keeps the raw value; "1" highlights the left button and any other
						// non-blank value highlights the right one.
						sex=json.getString("sex");
						if (!StringUtils.isBlank(sex)) {
							if (sex.equals("1")) {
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
					//有效期
					if (json.has("validatedate")) {
						// The stored value is shown as is, not turned into a name such as the ones
						// in youXiaoQiList.
						validatedate=json.getString("validatedate");
						youxiaoqi_textview.setText(validatedate);
					}
					//地区和商圈ID
					if(json.has("cityid")){
						// Replaces the location-based city, so district names and the submitted
						// cityid follow the posting rather than the device.
						cityID=json.getString("cityid");
					}
					if(json.has("areaid")){
						areaid=json.getString("areaid");
					}
					if (json.has("focusid")) {
						focusid=json.getString("focusid");
					}
					//获取地区商圈显示文字
					getArea(cityID, areaid, focusid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Needs both city and area. It searches the district table for the city linearly; if no key
	 * matches, area stays "". With a focus id the label is completed by getShengHuoQuans,
	 * otherwise the district name alone is shown now. Example: area key "7" whose entry is named
	 * "North" gives "North".
	 */
	private void getArea(String cityID,String areaID,String foucusid){
		if (!StringUtils.isBlank(cityID)&&!StringUtils.isBlank(areaID)) {
			String area="";
			QuxianValue[] quxianArrays=BaseDataHelper.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area=quxianArrays[i].getValue();
					break;
				}
			}
			if (!StringUtils.isBlank(foucusid)) {
				getShengHuoQuans(areaID, foucusid, area);
			}else {
				fanwei_textview.setText(area);
			}
		}
	}
	
	/**
	 * Fetches the focus list for one district and shows "area-name" for the entry whose foucusid
	 * matches, e.g. "North" plus entry "Park" gives "North-Park". If no entry matches, the label
	 * is not set at all.
	 */
	private void getShengHuoQuans(String areaid,final String foucusid,final String area){
		if (!StringUtils.isBlank(areaid)&&!StringUtils.isBlank(foucusid)) {
			AsyncHttpClient client=new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!TextUtils.isEmpty(content)) {
						// Hidden as soon as a non-empty reply arrives; onFinish hides it again in
						// every case.
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							if (json.has("code")&&json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray=json.getJSONArray("information");
									JSONObject js;
									for (int i = 0; i < jsonArray.length(); i++) {
										js=jsonArray.getJSONObject(i);
										// Stops at the first match, so duplicate ids in the list
										// resolve to the earliest entry.
										if (foucusid.equals(js.getString("foucusid"))) {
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
				}
				
				@Override
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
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
	
	/**工作类别Dialog*/
	class LeiBieDialog extends Dialog{
		/**
		 * Loaded from BaseDataHelper.getZhaoPinLeiBie in the constructor, which runs during
		 * initView.
		 */
		private QiCheDaLei[] leiBie;
		private LeiBieAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private ListView listView;
		public LeiBieDialog(Context context, int theme,TextView text,String title) {
			super(context);
			this.fxTextView=text;
			this.titleStr=title;
			leiBie=BaseDataHelper.getZhaoPinLeiBie();
			DebugLog.i("message", "求职类别-------->>>"+leiBie.length);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			// Tapping outside closes the dialog and leaves key and jobtype unchanged.
			setCanceledOnTouchOutside(true);
			findView();
		}
			
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new LeiBieAdapter(ZhaoPinUpdateActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The label is updated right after the dismiss call, so the chosen name is
					// shown as soon as the dialog closes.
					LeiBieDialog.this.dismiss();
					fxTextView.setText(leiBie[position].getValue().toString());
					// Compared before key is overwritten below: a new category clears positionid
					// and its label, because the old position belongs to the old category. Picking
					// the same category again keeps them.
					if (!leiBie[position].getKey().toString().equals(key)) {
						positionid=null;
						zhiweileibie_textview.setText("");
					}
					// key drives ZhiWeiLeiBieDialog, and jobtype is the value clickQueRen checks
					// and sendFaBu submits.
					key=leiBie[position].getKey().toString();
					jobtype=leiBie[position].getKey().toString();
				}
			});
		}
		
	}
	/**
	 * List adapter over QiCheXiaoLeiValues showing each entry's value; used by both the JZLB and
	 * the position dialogs.
	 */
	class FangXingAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;
		
		public FangXingAdapter(Context context,QiCheXiaoLeiValues[] values){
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

		/**
		 * Reuses recycled rows through the ViewHolder stored as the view's tag, so findViewById
		 * runs once per inflated row.
		 */
		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh=null;
			if (convertView==null) {
				vh=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangxing_dialog_item,null);
				vh.text=((TextView)convertView.findViewById(R.id.fangxingtext));
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return convertView;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Same row layout as FangXingAdapter but over QiCheDaLei entries; used by the category and
	 * industry dialogs.
	 */
	class LeiBieAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private QiCheDaLei[] values;
		
		public LeiBieAdapter(Context context,QiCheDaLei[] values){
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

		/**
		 * Rows are recycled with a tagged ViewHolder, as in the other adapters.
		 */
		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh=null;
			if (convertView==null) {
				vh=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangxing_dialog_item,null);
				vh.text=((TextView)convertView.findViewById(R.id.fangxingtext));
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return convertView;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	
	
	/**区域Dialog*/
	class AreaDialog extends Dialog {
		/**
		 * Two-stage picker: the district list first, then a second view with the focus list for
		 * the chosen district; back returns to stage one.
		 */
		private TextView quxiao,back,title;
		private LinearLayout quxiao_layout,back_layout;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ListView quyulistview,shenghuoquanlistview;
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * city and cityKey hold the district picked in stage one until a focus row is chosen in
		 * stage two.
		 */
		private String city, cityKey;
		/**
		 * Bumped on every fetch and every back press; a reply is applied only if the number it
		 * captured still equals this. Example: tap A (seq 1), back (2), tap B (3); A's late reply
		 * has 1 ≠ 3 and is dropped, so A's entries never mix into B's list.
		 */
		private int requestSeq;
		//显示Dialog内容的view
		private TextView textView;
		/**
		 * The dialog's own bar from area_dialog, separate from the activity's probar.
		 */
		private ProgressBar probar;
		public AreaDialog(Context context,int theme,TextView textView) {
			super(context,theme);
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
			// Read on the first show, so it uses the cityID that setView may already have
			// replaced.
			quxianArray=BaseDataHelper.quxianArrays(cityID);
			quxiao_layout=(LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout=(LinearLayout) findViewById(R.id.back_layout);
			back=(TextView) findViewById(R.id.back);
			title=(TextView) findViewById(R.id.title);
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			// The adapter holds the same list object this dialog fills and clears, so
			// notifyDataSetChanged is enough to refresh it.
			sAdapter=new ShengHuoQuanAdapter(ZhaoPinUpdateActivity.this,shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar=(ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ZhaoPinUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			
			// Starts in stage one: only the district list and the cancel action are visible.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			
			// Going back hides stage two, bumps requestSeq so any pending reply is ignored, and
			// clears the focus list so the next district starts from an empty list.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList!=null&&shengHuoQuanList.size()!=0) {
						shengHuoQuanList.clear();
					}
					if(sAdapter!=null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			
			// Moves to stage two and starts the fetch; areaid on the activity is not changed until
			// a focus row is chosen, so cancelling keeps the previous area.
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city=quxianArray[position].getValue();
					cityKey=quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Row 0 is the whole-district entry added locally, so it sets focusid to ""
					// and shows only the district name; other rows show "district-name" and use
					// that entry's id.
					if (position==0) {
						textView.setText(city);
						focusid="";
					}else {
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid=shengHuoQuanList.get(position).getFoucusid();
					}
					// Only here do the activity's areaid and the label change, together with
					// focusid above.
					areaid=cityKey;
					AreaDialog.this.dismiss();
				}
			});
		}
	
		/**
		 * Adds the whole-district row first so it is always index 0, then appends the server
		 * entries for this district behind it.
		 */
		private void getShengHuoQuan(String areaid,String name){
			// Captured in the closure so the reply can tell whether it is still the latest
			// request.
			final int seq=++requestSeq;
			if(shengHuoQuanList!=null){
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client=new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale reply returns here without touching the list or the bar; onFinish
					// still hides the bar.
					if (seq!=requestSeq) {
						return;
					}
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							// Entries are appended only for code "200"; otherwise stage two shows
							// just the whole-district row.
							if (json.has("code")&&json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray=json.getJSONArray("information");
									JSONObject js;
									for (int i = 0; i < jsonArray.length(); i++) {
										js=jsonArray.getJSONObject(i);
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
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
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
	 * Adapter over the city's district array showing each value; positions map straight to
	 * quxianArray, which the click handler relies on.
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
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.fangxing_dialog_item, null);
				vh.text = ((TextView) convertView
						.findViewById(R.id.fangxingtext));
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
	
	/**招聘条件Dialog*/
	class JZLBDialog extends Dialog{
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private ListView listView;
		/**
		 * This ID shadows the activity's posting ID; here it is the 1–6 selector passed from
		 * initView.
		 */
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,String title,int ID) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
			this.ID=ID;
			// Each selector loads its own option set through a category code; an ID outside 1–6
			// loads nothing.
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
			// The options are fixed when the dialog is constructed, so the same list is shown on
			// every open.
			fangXingAdapter=new FangXingAdapter(ZhaoPinUpdateActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					JZLBDialog.this.dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					// Branches on the same selector as the constructor, so the key lands in the
					// field that matches the options shown.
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
	/**职位类别Dialog*/
		class ZhiWeiLeiBieDialog extends Dialog{
			private FangXingAdapter fangXingAdapter;
			private TextView title;
			private TextView fxTextView;
			private String titleStr;
			private QiCheXiaoLeiValues[] qiCheXiaoLei;
			private ListView listView;
			/**
			 * Options come from getZhiWeiDialog(key) at construction, which is why initClick makes
			 * a new instance for each tap.
			 */
			public ZhiWeiLeiBieDialog(Context context, int theme,TextView text,String title,String key) {
				super(context, theme);
				fxTextView=text;
				titleStr=title;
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
				fangXingAdapter=new FangXingAdapter(ZhaoPinUpdateActivity.this, qiCheXiaoLei);
				listView.setAdapter(fangXingAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ZhiWeiLeiBieDialog.this.dismiss();
						fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
							// Sets the position key checked by clickQueRen; the category dialog
							// clears it again when the category changes.
							positionid=qiCheXiaoLei[position].getKey().toString();
					}
				});
			};
		}
	
	/**有效期Dialog*/
	class YouXiaoQiDialog extends Dialog{
		/**
		 * The list built by getYouXiaoQiList, shared by reference with the activity.
		 */
		private List<FangChanTiaoJianCell> cellList;
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private ListView listView;
		private int ID;
		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView=text;
			titleStr=title;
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
			fangXingAdapter=new YouXiaoQiAdapter(ZhaoPinUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
						// Stores the day count from the cell id, e.g. the "7天" row gives
						// validatedate "7"; the label shows the cell name.
						validatedate=cellList.get(position).getId().toString();
				}
			});
		}
	}
	/**
	 * Adapter over FangChanTiaoJianCell showing each cell's name, with ViewHolder recycling.
	 */
	class YouXiaoQiAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		
		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list){
			fxList=list;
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
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh=null;
			if (convertView==null) {
				vh=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangxing_dialog_item,null);
				vh.text=((TextView)convertView.findViewById(R.id.fangxingtext));
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return convertView;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**所属行业Dialog*/
	class HangYeDialog extends Dialog{
		/**
		 * Industry options from BaseDataHelper.getHangYe, loaded once in the constructor.
		 */
		private QiCheDaLei[] leiBie;
		private LeiBieAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private ListView listView;
		public HangYeDialog(Context context, int theme,TextView text,String title) {
			super(context);
			fxTextView=text;
			titleStr=title;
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
			fangXingAdapter=new LeiBieAdapter(ZhaoPinUpdateActivity.this, leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					HangYeDialog.this.dismiss();
					fxTextView.setText(leiBie[position].getValue().toString());
					// Sets the industry key that clickQueRen checks and sendFaBu sends as cotrade.
					cotrade=leiBie[position].getKey().toString();
				}
			});
		}
	}
		/*生活圈*/
		class ShengHuoQuanAdapter extends BaseAdapter{
			/**
			 * The same list AreaDialog fills and clears; the adapter never copies it.
			 */
			private List<ShengHuoQuan> list;
			private LayoutInflater mInflater;
			public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list){
				this.list=list;
				mInflater=LayoutInflater.from(context);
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
			public View getView(int postion, View convertView, ViewGroup parent) {
				// Inflates a fresh row every time instead of reusing convertView, so the bold text
				// set on row 0 cannot carry over to a reused row.
				View view=mInflater.inflate(R.layout.fangxing_dialog_item,null);
				TextView text=(TextView)view.findViewById(R.id.fangxingtext);
				// Row 0 is the whole-district entry, shown bold to set it apart from the server
				// entries.
				if (postion==0) {
					text.getPaint().setFakeBoldText(true);
				}
				text.setText(list.get(postion).getName().toString());
				return view;
			}
			
		}
}
