/*
 * Edits an existing second-hand house sale listing. A listing id and a JSON string from the
 * starting Intent prefill the form. The user changes values through text boxes, toggle buttons and
 * pick-list dialogs, and the submit button validates the form and posts it to the update endpoint.
 * Pick lists come from the application's cached condition groups, looked up by group id, or from
 * two fixed lists built here. Each dialog writes the chosen id into a shared activity field and
 * the chosen name into a label. The house type sets currentClick, which decides both which
 * sections are visible and which fields submit requires.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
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
 * All form state lives in fields. The dialogs and setView write the selection ids. Typed values
 * are copied out of the EditTexts only when submit is pressed, so until then the fields for typed
 * text hold the prefilled values, not the current text.
 */
public class ErShouFangUpdateActivity extends BasicActivity {
	private ImageView btFanhui;

	//建筑面积、使用面积、建筑年代、单价、总价、所在楼层、总楼层
	private EditText mianji_textview,shiyong_textview,nianfen_textview,danjia_textview,zongjia_textview,di_textview,gong_textview;
	//房屋描述
	private EditText shuoming_textview;
	//联系人
	private EditText lianxiren_textview;
	//联系人手机号
	private EditText shouji_textview;
	//联系人QQ号
	private EditText qq_textview;
	//室、厅、卫、阳台数
	private EditText huxing_shi_textview,huxing_ting_textview,huxing_wei_textview,huxing_yang_textview;
	//标题
	private EditText biaoti_textview;
	//房源详细地址
	private EditText weizhi_textview;
	//所在区域、产权、地图坐标、房型、电梯有无、建筑类型
	private TextView fanwei_textview,chanquan_textview,ditu_textview,fangxing_textview,dianti_textview,jianzhu_textview;
	/**
	 * Elevator switch. Its listener keeps ishaselevator and dianti_textview in step. setView's
	 * setChecked call also goes through this listener when the state changes.
	 */
	private ToggleButton dianti_togbutton;
	/**
	 * Tappable rows that open the pick-list dialogs or the map screen. Each is paired with a
	 * TextView declared nearby that shows the chosen name or coordinate.
	 */
	private RelativeLayout fanwei_layout,fangxing_layout,jiagemiaoshu_layout,jiagetiaojian_layout,chanquan_layout,ditu_layout,jianzhu_layout;
	private RelativeLayout zhuangxiu_layout,youxiaoqi_layout;
	private TextView jiagemiaoshu_textview,jiagetiaojian_textview,zhuangxiu_textview,youxiaoqi_textview;
	//建筑类型、户型、装修程度的Layout
	private LinearLayout jianzhuleixing_layout,huxing_layout,zhuangxiuchengdu_layout;
	
	
	//中介、联系人性别、发布按钮
	private Button zhongjie_left_btn,zhongjie_right_btn,xingbie_left_btn,xingbie_right_btn,fabu_btn;
	//联系人性别、是否中介、是否有电梯
	private String sex,isagency,ishaselevator;
	//区域ID,城市ID,生活圈ID,房型ID,产权ID,建筑类型ID,楼层数,总层数,建筑面积,使用面积,建筑时间,单价,总价,价格条件,价格描述,装修程度,有效期,地图坐标,卧室、客厅、卫生间、阳台数量
	private String areaid,cityID,focusid,housetype,ownership,buildtype,floor,floortotal,builderarea,usearea,buildtime,unitprice,totalprice,priceconditio,pricetype,decorationdegree,validatedate,map,room,hall,toilet,veanda;
	//电话，QQ号，房源描述，UID，地址，标题，联系人
	private String mobile,qq,description,uid,address,title,linkman;
	//按房型决定发布时需要校验的字段组：0、1、2、3
	private int currentClick;

	/**
	 * Id of the listing being edited, taken from the Intent extra "id" and posted back unchanged
	 * as "id". JZLBDialog has its own unrelated ID field.
	 */
	private String ID;
	
	
	/*---------------选择房型弹出框--------------------*/
	//房型，自定义弹出框
	private FangXingDialog fxDialog;
	/**
	 * Two-step district and focus-circle picker. It writes areaid and focusid and sets
	 * fanwei_textview.
	 */
	private AreaDialog areaDialog;

	/**
	 * Cells of cached condition group "100", listed by the house type dialog. That dialog picks
	 * currentClick by item position, so the order of this list matters.
	 */
	private List<FangChanTiaoJianCell> fangXingList;
	
	/**
	 * Activity-level spinner, shown during the prefill focus-circle lookup and during the update
	 * post. AreaDialog has its own spinner with the same name.
	 */
	private ProgressBar probar;
	//房屋产权列表
	private List<FangChanTiaoJianCell> chanQuanList;
	//房屋建筑类型列表
	private List<FangChanTiaoJianCell> jianZhuList;
	//房屋价格描述列表
	private List<FangChanTiaoJianCell> jiaGeMiaoShuList;
	//价格条件
	private List<FangChanTiaoJianCell> jgTiaoJianList;
	//有效期
	private List<FangChanTiaoJianCell> youXiaoQiList;
	//装修程度
	private List<FangChanTiaoJianCell> zhuangXiuList;
	//房屋产权弹出框
	private JZLBDialog chanQuanDialog;
	//房屋建筑类型弹出框
	private JZLBDialog jianZhuDialog;
	//房屋价格描述弹出框
	private JZLBDialog jiaGeMiaoShuDialog;
	//房屋价格条件弹出框
	private JZLBDialog jgTiaoJianDialog;
	//房屋有效期弹出框
	private JZLBDialog youXiaoQiDialog;
	//房屋装修程度弹出框
	private JZLBDialog zhuangXiuDialog;
	/**
	 * Raw JSON of the listing from the Intent extra "json". setView parses it to prefill the form
	 * and does nothing when it is blank.
	 */
	private String content;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershoufangupdate);
		
		
		// If "json" is missing, the form starts empty with the default toggle values and
		// currentClick 0.
		ID=getIntent().getStringExtra("id");
		content=getIntent().getStringExtra("json");
		
		DebugLog.i("message", "二手房销售管理数据--------->>>"+content);
		
		
		// Everything after setContentView is done by initView, and then by initClick, which it
		// calls at its end.
		initView();
	}
	/**
	 * Binds every view, loads the pick lists, builds the dialogs and sets defaults, then hands
	 * over to initClick for listeners and prefill.
	 */
	private void initView(){
		probar=(ProgressBar) findViewById(R.id.probar);

		// The lists must be loaded before the dialogs are constructed further down this method,
		// because each dialog keeps the list reference it is given. The price condition and
		// validity lists are built here instead of being read from the application cache. The
		// JZLBDialogs are created with indices 0 to 5, and that index decides which field a tap
		// writes.
		getChanQuanList();
		getZhuangXiuList();
		getFangXingList();
		getJianZhuList();
		getJiaGeMiaoShuList();
		getYouXiaoQiList();
		getJiaGeTiaoJian();
		
		fabu_btn=(Button) findViewById(R.id.fabu_btn);
		
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		
		
		// uid is posted with the update, and its digest fills the md5 parameter.
		uid=myApplication.getUser_2().getUid();
		
		
		//返回
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		//区域选择
		fanwei_layout=(RelativeLayout) findViewById(R.id.fanwei_layout);
		//房型
		fangxing_layout=(RelativeLayout) findViewById(R.id.fangxing_layout);
		//所在区域
		fanwei_textview=(TextView) findViewById(R.id.fanwei_textview);
		//房型
		fangxing_textview=(TextView) findViewById(R.id.fangxing_textview);
		//标题
		biaoti_textview=(EditText) findViewById(R.id.biaoti_textview);
		//户型,卧,厅，卫，阳台
		huxing_shi_textview=(EditText) findViewById(R.id.huxing_shi_textview);
		huxing_ting_textview=(EditText) findViewById(R.id.huxing_ting_textview);
		huxing_wei_textview=(EditText) findViewById(R.id.huxing_wei_textview);
		huxing_yang_textview=(EditText) findViewById(R.id.huxing_yang_textview);
		//产权
		chanquan_layout=(RelativeLayout) findViewById(R.id.chanquan_layout);
		chanquan_textview=(TextView) findViewById(R.id.chanquan_textview);
		//建筑类型
		jianzhu_layout=(RelativeLayout) findViewById(R.id.jianzhu_layout);
		jianzhu_textview=(TextView) findViewById(R.id.jianzhu_textview);
		//房源地址
		weizhi_textview=(EditText) findViewById(R.id.weizhi_textview);
		//地图坐标
		ditu_layout=(RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview=(TextView) findViewById(R.id.ditu_textview);
		
		//建筑时间
		nianfen_textview=(EditText) findViewById(R.id.nianfen_textview);
		//单价、总价
		danjia_textview=(EditText) findViewById(R.id.danjia_textview);
		zongjia_textview=(EditText) findViewById(R.id.zongjia_textview);
		//建筑面积、使用面积
		mianji_textview=(EditText) findViewById(R.id.mianji_textview);
		shiyong_textview=(EditText) findViewById(R.id.shiyong_textview);
		//价格条件
		jiagetiaojian_layout=(RelativeLayout) findViewById(R.id.jiagetiaojian_layout);
		jiagetiaojian_textview=(TextView) findViewById(R.id.jiagetiaojian_textview);
		//价格描述
		jiagemiaoshu_layout=(RelativeLayout) findViewById(R.id.jiagemiaoshu_layout);
		jiagemiaoshu_textview=(TextView) findViewById(R.id.jiagemiaoshu_textview);
		//装修程度
		zhuangxiu_layout=(RelativeLayout) findViewById(R.id.zhuangxiu_layout);
		zhuangxiu_textview=(TextView) findViewById(R.id.zhuangxiu_textview);
		
		//中介类型（中介or业主）
		zhongjie_left_btn=(Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn=(Button) findViewById(R.id.zhongjie_right_btn);

		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		//房源描述
		shuoming_textview=(EditText) findViewById(R.id.shuoming_textview);
		//联系人
		lianxiren_textview=(EditText) findViewById(R.id.lianxiren_textview);
		//手机号
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);
		//QQ号
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		//性别
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		//所在楼层、总层数
		di_textview=(EditText) findViewById(R.id.di_textview);
		gong_textview=(EditText) findViewById(R.id.gong_textview);
		//电梯true、false
		dianti_togbutton=(ToggleButton) findViewById(R.id.dianti_togbutton);
		//电梯显示文字
		dianti_textview=(TextView) findViewById(R.id.dianti_textview);
		//建筑类型、户型、装修程度的Layout
		jianzhuleixing_layout=(LinearLayout) findViewById(R.id.jianzhuleixing_layout);
		huxing_layout=(LinearLayout) findViewById(R.id.huxing_layout);
		zhuangxiuchengdu_layout=(LinearLayout) findViewById(R.id.zhuangxiuchengdu_layout);
		
		//区域选择弹出框
		areaDialog=new AreaDialog(this, R.style.logindialog, fanwei_textview);
		
		//房型弹出框
		fxDialog=new FangXingDialog(ErShouFangUpdateActivity.this, R.style.logindialog, fangxing_textview,fangXingList,"房型");
		//房屋产权弹出框
		chanQuanDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, chanquan_textview,chanQuanList,"房屋产权",0);
		//建筑类型弹出框
		jianZhuDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, jianzhu_textview,jianZhuList,"建筑类型",1);
		//价格条件弹出框
		jgTiaoJianDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, jiagetiaojian_textview,jgTiaoJianList,"价格条件",2);
		//价格描述弹出框
		jiaGeMiaoShuDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, jiagemiaoshu_textview,jiaGeMiaoShuList,"价格描述",3);
		//装修程度弹出框
		zhuangXiuDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, zhuangxiu_textview,zhuangXiuList,"装修程度",4);
		//有效期弹出框
		youXiaoQiDialog=new JZLBDialog(ErShouFangUpdateActivity.this, R.style.logindialog, youxiaoqi_textview,youXiaoQiList,"有效期",5);
		
		// Defaults for sex, elevator and agency. They are posted unchanged for any of these keys
		// the listing JSON lacks.
		sex="1";
		ishaselevator="0";
		isagency="1";
		
		// Applied to each EditText that submit reads, including the optional description.
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(danjia_textview);
		EditTextUtils.setHint(di_textview);
		EditTextUtils.setHint(gong_textview);
		EditTextUtils.setHint(huxing_shi_textview);
		EditTextUtils.setHint(huxing_ting_textview);
		EditTextUtils.setHint(huxing_wei_textview);
		EditTextUtils.setHint(huxing_yang_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(nianfen_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shiyong_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(weizhi_textview);
		EditTextUtils.setHint(zongjia_textview);
		
		// initClick ends by calling setView, so prefill runs only after every view, dialog and
		// listener above exists.
		initClick();
		
	}
	/**
	 * Attaches every listener and then prefills the form. Prefill comes last so the elevator
	 * switch's listener is already in place when setView calls setChecked.
	 */
	private void initClick(){
		//返回
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// currentClick, which starts at 0 and is only ever set to 0, 1, 2 or 3, selects
				// one of four required-field chains. Each step copies the text into its field,
				// then tests it with StringUtils.isBlank. The first blank value shows its toast
				// and stops, so one tap gives at most one message. Selection fields such as
				// areaid, housetype and ownership are not re-read here; they hold what a dialog or
				// setView stored. Group 0 requires everything, including building type and all
				// four room counts.
				if(currentClick==0){
					if(!StringUtils.isBlank(areaid)){
						//房型
						if(!StringUtils.isBlank(housetype)){
							//标题
							title=biaoti_textview.getText().toString();
							if(!StringUtils.isBlank(title)){
								//户型：房
								room=huxing_shi_textview.getText().toString();
								if(!StringUtils.isBlank(room)){
									//户型：厅
									hall=huxing_ting_textview.getText().toString();
									if(!StringUtils.isBlank(hall)){
										//户型：卫
										toilet=huxing_wei_textview.getText().toString();
										if(!StringUtils.isBlank(toilet)){
											//户型：阳台
											veanda=huxing_yang_textview.getText().toString();
											if(!StringUtils.isBlank(veanda)){
												//房产所属
												if(!StringUtils.isBlank(ownership)){
													//地址
													address=weizhi_textview.getText().toString();
													// address is read just before this building type
													// check but tested after it, so a missing building
													// type is reported before a missing address.
													if(!StringUtils.isBlank(buildtype)){
														if(!StringUtils.isBlank(address)){
															//楼层
															floor=di_textview.getText().toString();
															if(!StringUtils.isBlank(floor)){
																//总层数
																floortotal=gong_textview.getText().toString();
																if(!StringUtils.isBlank(floortotal)){
																		//地图坐标
																		map=ditu_textview.getText().toString();
																		// map is taken from the coordinate label, which only
																		// setView or the map screen's result fills. The user
																		// never types it.
																		if(!StringUtils.isBlank(map)){
																			//建筑面积
																			builderarea=mianji_textview.getText().toString();
																			if(!StringUtils.isBlank(builderarea)){
																				//使用面积
																				usearea=shiyong_textview.getText().toString();
																				if(!StringUtils.isBlank(usearea)){
																					//建筑年代
																					buildtime=nianfen_textview.getText().toString();
																					if(!StringUtils.isBlank(buildtime)){
																						//单价
																						unitprice=danjia_textview.getText().toString();
																						if(!StringUtils.isBlank(unitprice)){
																							//总价
																							totalprice=zongjia_textview.getText().toString();
																							if(!StringUtils.isBlank(totalprice)){
																								
																								// The pick-list values are checked in this order:
																								// price condition, price type, decoration degree,
																								// validity.
																								if(!StringUtils.isBlank(priceconditio)){
																									if(!StringUtils.isBlank(pricetype)){
																									if(!StringUtils.isBlank(decorationdegree)){
																									if(!StringUtils.isBlank(validatedate)){
																										//联系人
																										linkman=lianxiren_textview.getText().toString();
																										if(!StringUtils.isBlank(linkman)){
																											//手机号
																											mobile=shouji_textview.getText().toString();
																											if(!StringUtils.isBlank(mobile)){
																												//QQ号码
																												qq=qq_textview.getText().toString();
																												if(!StringUtils.isBlank(qq)){
																													//房源描述
																													description=shuoming_textview.getText().toString();
																													// Description was read just above but is not
																													// required. publishFangChan leaves it out when it is
																													// blank.
																													publishFangChan();
																												}
																												else{
																													Toast.makeText(ErShouFangUpdateActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																												}
																											}
																											else{
																												Toast.makeText(ErShouFangUpdateActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																											}
																										}
																										else{
																											Toast.makeText(ErShouFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																										}
																									}
																									else{
																										Toast.makeText(ErShouFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																									}
																									}
																									else{
																										Toast.makeText(ErShouFangUpdateActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																									}
																									}
																									else{
																										Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																									}
																								}
																								else{
																									Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																								}
																							}
																							else{
																								Toast.makeText(ErShouFangUpdateActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																							}
																						}
																						else{
																							Toast.makeText(ErShouFangUpdateActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																						}
																					}
																					else{
																						Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
																					}
																				}
																				else{
																					Toast.makeText(ErShouFangUpdateActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
																				}
																			}
																			else{
																				Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
																			}
																		}
																		else{
																			Toast.makeText(ErShouFangUpdateActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
																		}
																}
																else{
																	Toast.makeText(ErShouFangUpdateActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
																}
															}
															else{
																Toast.makeText(ErShouFangUpdateActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
															}
														}
														else{
															Toast.makeText(ErShouFangUpdateActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
														}
													}
													else{
														Toast.makeText(ErShouFangUpdateActivity.this, "请选择建筑类型!", Toast.LENGTH_SHORT).show();
													}
												}
												else{
													Toast.makeText(ErShouFangUpdateActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
												}
											}
											else{
												Toast.makeText(ErShouFangUpdateActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
											}
										}
										else{
											Toast.makeText(ErShouFangUpdateActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
										}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
									}
								}
								else{
									Toast.makeText(ErShouFangUpdateActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(ErShouFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(ErShouFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(ErShouFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(currentClick==1){
					// Group 1 is group 0 without the building type check. The address check
					// follows ownership directly.
					if(!StringUtils.isBlank(areaid)){
						//房型
						if(!StringUtils.isBlank(housetype)){
							//标题
							title=biaoti_textview.getText().toString();
						
							if(!StringUtils.isBlank(title)){
								//户型：房
								room=huxing_shi_textview.getText().toString();
								if(!StringUtils.isBlank(room)){
								//户型：厅
								hall=huxing_ting_textview.getText().toString();
								if(!StringUtils.isBlank(hall)){
									//户型：卫
									toilet=huxing_wei_textview.getText().toString();
									if(!StringUtils.isBlank(toilet)){
										//户型：阳台
										veanda=huxing_yang_textview.getText().toString();
										if(!StringUtils.isBlank(veanda)){
											//房产所属
											if(!StringUtils.isBlank(ownership)){
												//地址
												address=weizhi_textview.getText().toString();
												// In group 1 address is both read and tested right
												// after ownership.
												if(!StringUtils.isBlank(address)){
													//楼层
													floor=di_textview.getText().toString();
													if(!StringUtils.isBlank(floor)){
														//总层数
														floortotal=gong_textview.getText().toString();
														if(!StringUtils.isBlank(floortotal)){
																//地图坐标
																map=ditu_textview.getText().toString();
																if(!StringUtils.isBlank(map)){
																	//建筑面积
																	builderarea=mianji_textview.getText().toString();
																	if(!StringUtils.isBlank(builderarea)){
																		//使用面积
																		usearea=shiyong_textview.getText().toString();
																		if(!StringUtils.isBlank(usearea)){
																			//建筑年代
																			buildtime=nianfen_textview.getText().toString();
																			if(!StringUtils.isBlank(buildtime)){
																				//单价
																				unitprice=danjia_textview.getText().toString();
																				if(!StringUtils.isBlank(unitprice)){
																					//总价
																					totalprice=zongjia_textview.getText().toString();
																					if(!StringUtils.isBlank(totalprice)){
																						
																						if(!StringUtils.isBlank(priceconditio)){
																							if(!StringUtils.isBlank(pricetype)){
																							if(!StringUtils.isBlank(decorationdegree)){
																							if(!StringUtils.isBlank(validatedate)){
																								//联系人
																								linkman=lianxiren_textview.getText().toString();
																								if(!StringUtils.isBlank(linkman)){
																									//手机号
																									mobile=shouji_textview.getText().toString();
																									if(!StringUtils.isBlank(mobile)){
																										//QQ号码
																										qq=qq_textview.getText().toString();
																										if(!StringUtils.isBlank(qq)){
																											//房源描述
																											description=shuoming_textview.getText().toString();
																											publishFangChan();
																										}
																										else{
																											Toast.makeText(ErShouFangUpdateActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																										}
																									}
																									else{
																										Toast.makeText(ErShouFangUpdateActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																									}
																								}
																								else{
																									Toast.makeText(ErShouFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																								}
																							}
																							else{
																								Toast.makeText(ErShouFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																							}
																							}
																							else{
																								Toast.makeText(ErShouFangUpdateActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																							}
																							}
																							else{
																								Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																							}
																						}
																						else{
																							Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																						}
																					}
																					else{
																						Toast.makeText(ErShouFangUpdateActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																					}
																				}
																				else{
																					Toast.makeText(ErShouFangUpdateActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																				}
																			}
																			else{
																				Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
																			}
																		}
																		else{
																			Toast.makeText(ErShouFangUpdateActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
																		}
																	}
																	else{
																		Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
																	}
																}
																else{
																	Toast.makeText(ErShouFangUpdateActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
																}
														}
														else{
															Toast.makeText(ErShouFangUpdateActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
														}
													}
													else{
														Toast.makeText(ErShouFangUpdateActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
													}
												}
												else{
													Toast.makeText(ErShouFangUpdateActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
												}
											}
											else{
												Toast.makeText(ErShouFangUpdateActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
											}
										}
										else{
											Toast.makeText(ErShouFangUpdateActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
										}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
									}
								}
								else{
									Toast.makeText(ErShouFangUpdateActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
								}
								}
								else{
									Toast.makeText(ErShouFangUpdateActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(ErShouFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(ErShouFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(ErShouFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}
				else  if(currentClick==2){
					if(!StringUtils.isBlank(areaid)){
						//房型
						if(!StringUtils.isBlank(housetype)){
							//标题
							title=biaoti_textview.getText().toString();
							if(!StringUtils.isBlank(title)){
								//房产所属
								if(!StringUtils.isBlank(ownership)){
									//地址
									address=weizhi_textview.getText().toString();
									if(!StringUtils.isBlank(address)){
										//楼层
										floor=di_textview.getText().toString();
										if(!StringUtils.isBlank(floor)){
											//总层数
											floortotal=gong_textview.getText().toString();
											if(!StringUtils.isBlank(floortotal)){
												//地图坐标
												map=ditu_textview.getText().toString();
												if(!StringUtils.isBlank(map)){
													//建筑面积
													builderarea=mianji_textview.getText().toString();
													if(!StringUtils.isBlank(builderarea)){
														//使用面积
														usearea=shiyong_textview.getText().toString();
														if(!StringUtils.isBlank(usearea)){
															//建筑年代
															buildtime=nianfen_textview.getText().toString();
															if(!StringUtils.isBlank(buildtime)){
																//单价
																unitprice=danjia_textview.getText().toString();
																if(!StringUtils.isBlank(unitprice)){
																	//总价
																	totalprice=zongjia_textview.getText().toString();
																	if(!StringUtils.isBlank(totalprice)){
																		if(!StringUtils.isBlank(priceconditio)){
																			if(!StringUtils.isBlank(pricetype)){
																				if(!StringUtils.isBlank(decorationdegree)){
																					if(!StringUtils.isBlank(validatedate)){
																						//联系人
																						linkman=lianxiren_textview.getText().toString();
																						if(!StringUtils.isBlank(linkman)){
																							//手机号
																							mobile=shouji_textview.getText().toString();
																							if(!StringUtils.isBlank(mobile)){
																								//QQ号码
																								qq=qq_textview.getText().toString();
																								if(!StringUtils.isBlank(qq)){
																									//房源描述
																									description=shuoming_textview.getText().toString();
																									publishFangChan();
																								}
																								else{
																									Toast.makeText(ErShouFangUpdateActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																								}
																							}
																							else{
																								Toast.makeText(ErShouFangUpdateActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																							}
																						}
																						else{
																							Toast.makeText(ErShouFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																						}
																					}
																					else{
																						Toast.makeText(ErShouFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																					}
																				}
																				else{
																					Toast.makeText(ErShouFangUpdateActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																				}
																			}
																			else{
																				Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																			}
																		}
																		else{
																			Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																		}
																	}
																	else{
																		Toast.makeText(ErShouFangUpdateActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																	}
																}
																else{
																	Toast.makeText(ErShouFangUpdateActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																}
															}
															else{
																Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
															}
														}
														else{
															Toast.makeText(ErShouFangUpdateActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
														}
													}
													else{
														Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
													}
												}
												else{
													Toast.makeText(ErShouFangUpdateActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
												}
											}
											else{
												Toast.makeText(ErShouFangUpdateActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
											}
										}
										else{
											Toast.makeText(ErShouFangUpdateActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
										}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
									}
								}
								else{
									Toast.makeText(ErShouFangUpdateActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(ErShouFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(ErShouFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(ErShouFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}
				else if(currentClick==3){
					if(!StringUtils.isBlank(areaid)){
						//房型
						if(!StringUtils.isBlank(housetype)){
							//标题
							title=biaoti_textview.getText().toString();
							if(!StringUtils.isBlank(title)){
								//房产所属
								if(!StringUtils.isBlank(ownership)){
									//地址
									address=weizhi_textview.getText().toString();
									if(!StringUtils.isBlank(address)){
									//楼层
									floor=di_textview.getText().toString();
									if(!StringUtils.isBlank(floor)){
									//总层数
									floortotal=gong_textview.getText().toString();
									if(!StringUtils.isBlank(floortotal)){
									//地图坐标
									map=ditu_textview.getText().toString();
									if(!StringUtils.isBlank(map)){
										//建筑面积
										builderarea=mianji_textview.getText().toString();
										if(!StringUtils.isBlank(builderarea)){
											//使用面积
											usearea=shiyong_textview.getText().toString();
											if(!StringUtils.isBlank(usearea)){
												//建筑年代
												buildtime=nianfen_textview.getText().toString();
												if(!StringUtils.isBlank(buildtime)){
													//单价
													unitprice=danjia_textview.getText().toString();
													if(!StringUtils.isBlank(unitprice)){
														//总价
														totalprice=zongjia_textview.getText().toString();
														if(!StringUtils.isBlank(totalprice)){
															if(!StringUtils.isBlank(priceconditio)){
																if(!StringUtils.isBlank(pricetype)){
																	if(!StringUtils.isBlank(validatedate)){
																		//联系人
																		linkman=lianxiren_textview.getText().toString();
																		if(!StringUtils.isBlank(linkman)){
																			//手机号
																			mobile=shouji_textview.getText().toString();
																			if(!StringUtils.isBlank(mobile)){
																				//QQ号码
																				qq=qq_textview.getText().toString();
																				if(!StringUtils.isBlank(qq)){
																					//房源描述
																					description=shuoming_textview.getText().toString();
																					publishFangChan();
																				}
																				else{
																					Toast.makeText(ErShouFangUpdateActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																				}
																			}
																			else{
																				Toast.makeText(ErShouFangUpdateActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																			}
																		}
																		else{
																			Toast.makeText(ErShouFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																		}
																	}
																	else{
																		Toast.makeText(ErShouFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																	}
																}
																else{
																	Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																}
															}
															else{
																Toast.makeText(ErShouFangUpdateActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
															}
														}
														else{
															Toast.makeText(ErShouFangUpdateActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
														}
													}
													else{
														Toast.makeText(ErShouFangUpdateActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
													}
												}
												else{
													Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
												}
											}
											else{
												Toast.makeText(ErShouFangUpdateActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
											}
										}
										else{
											Toast.makeText(ErShouFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
										}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
									}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
									}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
									}
									}
									else{
										Toast.makeText(ErShouFangUpdateActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
									}
								}
								else{
									Toast.makeText(ErShouFangUpdateActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(ErShouFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(ErShouFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(ErShouFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}
				
				
				
			}
		});
		
		
		
		//电梯是否有
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// ishaselevator is always "1" or "0". The label changes with it so the displayed
				// and posted values agree.
				if(isChecked){
					dianti_textview.setText("有");
					ishaselevator="1";
				}
				else{
					dianti_textview.setText("无");
					ishaselevator="0";
				}
			}
		});
		
		
		//中介
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Agency is stored as "1" for the left button and "0" for the right one. The
				// backgrounds and text colours are swapped so only the chosen button looks
				// pressed. setView repeats this styling when prefilling.
				isagency="1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		//不是中介
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isagency="0";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		//性别：1
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sex is stored as "1" for the left button and "2" for the right one, with the
				// same pressed-style swap as the agency buttons.
				sex="1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		//性别：2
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
		
		//区域选择
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// areaid and focusid change only when a row in the dialog's second list is tapped.
				// Cancelling keeps the old values and label.
				areaDialog.show();
			}
		});
		
		//房型弹出框
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picking a house type also resets currentClick and section visibility; see
				// FangXingDialog's click handler.
				fxDialog.show();
			}
		});

		//房屋产权弹出框
		chanquan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chanQuanDialog.show();
			}
		});

		//建筑类型弹出框
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jianZhuDialog.show();
			}
		});

		//弹出地图选择
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 101 is matched in onActivityResult, which copies the returned
				// "location" into the coordinate label.
				Intent intent= new Intent(ErShouFangUpdateActivity.this,DiTuActivity.class);
				startActivityForResult(intent, 101);
			}
		});
		//房屋价格描述类型弹出框
		jiagemiaoshu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jiaGeMiaoShuDialog.show();
			}
		});
		//装修程度弹出框
		zhuangxiu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhuangXiuDialog.show();
			}
		});
		//有效期弹出框
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		//价格条件弹出框
		jiagetiaojian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jgTiaoJianDialog.show();
			}
		});
		
		// Prefill runs last so that views, dialogs and listeners all exist first.
		setView(content);
	}
	/**
	 * Copies each key present in the listing JSON into its field and view. An absent key leaves
	 * the field at its default, which is null for most strings. Pick-list ids are shown by looking
	 * up their names through getPriceUnit. A JSONException partway through skips the remaining
	 * keys and the final getArea call, so later fields stay unfilled.
	 */
	private void setView(String content){

		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);

				// cityid is never shown directly. It selects the district table used by getArea
				// and by the area dialog.
				if(json.has("cityid")){
					cityID=json.getString("cityid");
				}
				if (json.has("areaid")) {
					areaid=json.getString("areaid");
				}
				if(json.has("focusid")){
					focusid=json.getString("focusid");
				}
				if(json.has("title")){
					title=json.getString("title");
					biaoti_textview.setText(title);
				}
				if(json.has("buildtype")){
					buildtype=json.getString("buildtype");
					// Building type names come from group "108". If no cell in that group matches
					// the id, the label is set to "".
					jianzhu_textview.setText(getPriceUnit(json.getString("buildtype"), "108"));
				}
				if(json.has("housetype")){
					housetype=json.getString("housetype");
					// housetype must parse as an integer. A non-numeric value throws
					// NumberFormatException, which the JSONException catch below does not handle.
					int type=Integer.parseInt(housetype);
					// The numeric id picks the group and the visible sections. 100015 to 100019
					// gives group 3 with all three sections hidden. 100013 or 100014 gives group 2
					// with only decoration shown. 100003 or 100004 gives group 0 with all three
					// shown. Any other id gives group 1 with building type hidden. For example,
					// "100014" sets currentClick to 2. Each visibility change first checks the
					// current state, so repeating it has no further effect.
					if(type>=100015&&type<=100019){
						currentClick=3;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.VISIBLE){
							zhuangxiuchengdu_layout.setVisibility(View.GONE);
						}
					}
					else if(type==100013||type==100014){
						currentClick=2;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					else if(type==100003||type==100004){
						currentClick=0;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.GONE){
							jianzhuleixing_layout.setVisibility(View.VISIBLE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					else{
						currentClick=1;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					// House type names come from group "100", the same group the house type dialog
					// lists.
					fangxing_textview.setText(getPriceUnit(json.getString("housetype"), "100"));
				}
				if(json.has("map")){
					map=json.getString("map");
					// The coordinate is shown as stored, and submit reads it back from this label.
					ditu_textview.setText(json.getString("map"));
				}
				if(json.has("room")){
					room=json.getString("room");
					huxing_shi_textview.setText(room);
				}
				if(json.has("hall")){
					hall=json.getString("hall");
					huxing_ting_textview.setText(hall);
				}
				if(json.has("toilet")){
					toilet=json.getString("toilet");
					huxing_wei_textview.setText(toilet);
				}
				// The listing uses the key "veranda", but the update posts this value as "veanda".
				if(json.has("veranda")){
					veanda=json.getString("veranda");
					huxing_yang_textview.setText(veanda);
				}
				if(json.has("ownership")){
					ownership=json.getString("ownership");
					chanquan_textview.setText(getPriceUnit(ownership, "101"));
				}
				if(json.has("address")){
					address=json.getString("address");
					weizhi_textview.setText(address);
				}
				if(json.has("floor")){
					floor=json.getString("floor");
					di_textview.setText(floor);
				}
				if(json.has("floortotal")){
					floortotal=json.getString("floortotal");
					gong_textview.setText(floortotal);
				}
				if(json.has("ishaselevator")){
					// Only the exact string "False" means no elevator. Any other value turns the
					// switch on and stores "1". The explicit assignments are still needed because
					// setChecked calls the listener only when the checked state actually changes.
					if(json.getString("ishaselevator").equals("False")){
						ishaselevator="0";
						dianti_togbutton.setChecked(false);
						dianti_textview.setText("无");
					}
					else{
						ishaselevator="1";
						dianti_togbutton.setChecked(true);
						dianti_textview.setText("有");
					}
				}
				// Read from "buildarea" and posted later as "builderarea".
				if(json.has("buildarea")){
					builderarea=json.getString("buildarea");
					mianji_textview.setText(json.getString("buildarea"));
				}
				if(json.has("usearea")){
					usearea=json.getString("usearea");
					shiyong_textview.setText(json.getString("usearea"));
				}
				if(json.has("buildtime")){
					buildtime=json.getString("buildtime");
					nianfen_textview.setText(buildtime);
				}
				if(json.has("unitprice")){
					unitprice=json.getString("unitprice");
					danjia_textview.setText(unitprice);
				}
				if(json.has("totalprice")){
					totalprice=json.getString("totalprice");
					zongjia_textview.setText(json.getString("totalprice"));
				}
				if(json.has("pricetype")){
					pricetype=json.getString("pricetype");
					// Price type names come from group "104". Decoration degree names, just below,
					// come from group "105".
					jiagemiaoshu_textview.setText(getPriceUnit(pricetype, "104"));
				}
				if(json.has("decorationdegree")){
					decorationdegree=json.getString("decorationdegree");
					zhuangxiu_textview.setText(getPriceUnit(decorationdegree, "105"));
				}
				if(json.has("description")){
					description=json.getString("description");
					shuoming_textview.setText(description);
				}

				if(json.has("isagency")){
					// Only "True" marks the listing as agency ("1"). Every other value selects the
					// right button and stores "0".
					if(json.getString("isagency").equals("True")){
						isagency="1";
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						zhongjie_left_btn.setTextColor(Color.WHITE);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						zhongjie_right_btn.setTextColor(Color.BLACK);
					}
					else{
						isagency="0";
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						zhongjie_left_btn.setTextColor(Color.BLACK);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						zhongjie_right_btn.setTextColor(Color.WHITE);
					}
				}
				if(json.has("validatedate")){
					validatedate=json.getString("validatedate");
					// The stored value is a day count. Adding "天" makes the label match the names
					// in youXiaoQiList, so "30" shows as "30天".
					youxiaoqi_textview.setText(json.getString("validatedate")+"天");
				}
				if(json.has("linkman")){
					linkman=json.getString("linkman");
					lianxiren_textview.setText(json.getString("linkman"));
				}
				if(json.has("mobile")){
					mobile=json.getString("mobile");
					shouji_textview.setText(json.getString("mobile"));
				}
				if(json.has("qq")){
					qq=json.getString("qq");
					qq_textview.setText(json.getString("qq"));
				}
				if(json.has("sex")){
					sex=json.getString("sex");
					// Any sex other than "1" is stored as "2", so the posted value is always one
					// of the two button values.
					if(sex.equals("1")){
						sex="1";
						xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						xingbie_left_btn.setTextColor(Color.WHITE);
						xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						xingbie_right_btn.setTextColor(Color.BLACK);
					}
					else{
						sex="2";
						xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						xingbie_left_btn.setTextColor(Color.BLACK);
						xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						xingbie_right_btn.setTextColor(Color.WHITE);
					}
				}
				if(json.has("pricecondition")){
					priceconditio=json.getString("pricecondition");
					// Price condition names are fixed here instead of looked up. "103011" shows 净价
					// and any other value shows 各自付税, matching the two entries of jgTiaoJianList.
					// The listing key "pricecondition" is posted later as "priceconditio".
					if(priceconditio.equals("103011")){
						//净价
						jiagetiaojian_textview.setText("净价");
					}
					else{
						jiagetiaojian_textview.setText("各自付税");
					}
				}
				
				// Runs after cityID, areaid and focusid have all been read, since the area label
				// needs all three. It may start a network request.
				getArea(cityID, areaid, focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Finds the display name of cell id inside the cached condition group cellID. It returns null
	 * when either argument is blank, "" when the group or cell is not found, and the cell's name
	 * otherwise. The break leaves only the inner loop, so if two groups share cellID, the last
	 * match wins.
	 */
	private String getPriceUnit(String id,String cellID){
		String s=null;
		if(!StringUtils.isBlank(id)&&!StringUtils.isBlank(cellID)){
			s="";
			for(int i=0;i<myApplication.getFangChanList().size();i++){
				if(myApplication.getFangChanList().get(i).getId().equals(cellID)){
					for(int j=0;j<myApplication.getFangChanList().get(i).getCell().size();j++){
						if(myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)){
							s=myApplication.getFangChanList().get(i).getCell().get(j).getName();
							break;
						}
					}
				}
			}
		}
		return s;
	}
	/**
	 * Does nothing when cityID or areaID is blank, so the label keeps its layout text. Otherwise
	 * it finds the district name for areaID in the table for cityID, or "" when no key matches.
	 * With a focus-circle id, getShengHuoQuans sets the label. Without one, the label is the
	 * district name alone.
	 */
	private void getArea(String cityID,String areaID,String foucusid){
		if(!StringUtils.isBlank(cityID)&&!StringUtils.isBlank(areaID)){
			String area="";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			// Linear search by key. The first match wins and the loop stops.
			for (int i = 0; i < quxianArrays.length; i++) {
				if(areaID.equals(quxianArrays[i].getKey())){
					area=quxianArrays[i].getValue();
					break;
				}
			}
			// A blank focusid, which the area dialog stores when the whole district is chosen,
			// skips the network lookup.
			if(!StringUtils.isBlank(foucusid)){
				getShengHuoQuans(areaID, foucusid, area);
			}
			else{
				fanwei_textview.setText(area);
			}
		}
	}
	/**
	 * Fetches the circle list for the district. It sets the label to area, "-", and the name of
	 * the entry whose "foucusid" equals the given id. If the code is not "200", no entry matches,
	 * or parsing fails, the label is left as it was.
	 */
	private void getShengHuoQuans(String areaid,final String foucusid,final String area) {
		if(!StringUtils.isBlank(areaid)&&!StringUtils.isBlank(foucusid)){
			AsyncHttpClient mClient=new AsyncHttpClient();
			// The library delivers these callbacks on the thread that made the call, the UI thread
			// here, so views are updated directly.
			mClient.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// An empty body is ignored, and the label keeps its previous text.
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							// Success is the string "200" under "code". The circles are objects
							// with "foucusid" and "name" in the "information" array.
							if(json.has("code")&&json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray=json.getJSONArray("information");
									for(int i=0;i<jsonArray.length();i++){
										JSONObject js=jsonArray.getJSONObject(i);
										if(foucusid.equals(js.getString("foucusid"))){
											fanwei_textview.setText(area+"-"+js.getString("name"));
											// Stops at the first matching entry, so later entries
											// with the same id are ignored.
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
				protected void handleFailureMessage(Throwable error, String content) {
					super.handleFailureMessage(error, content);
					probar.setVisibility(View.GONE);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish hides the spinner for every outcome, including an empty body, which
					// onSuccess leaves alone.
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Takes the cell list of cached group "105" by reference, so no copy is made. If no group has
	 * that id, zhuangXiuList stays null. The loaders for groups "100", "101", "108" and "104"
	 * below use the same pattern.
	 */
	private void getZhuangXiuList(){

		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("105")){
				zhuangXiuList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	/**
	 * Group "100". Its order fixes which item positions FangXingDialog maps to each currentClick.
	 */
	private void getFangXingList(){

		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("100")){
				fangXingList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	/**
	 * Group "101", shown by the dialog with index 0, which writes ownership.
	 */
	private void getChanQuanList(){

		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("101")){
				chanQuanList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	/**
	 * Group "108", shown by the dialog with index 1, which writes buildtype.
	 */
	private void getJianZhuList(){

		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("108")){
				jianZhuList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}

	}
	/**
	 * Group "104", shown by the dialog with index 3, which writes pricetype.
	 */
	private void getJiaGeMiaoShuList(){

		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("104")){
				jiaGeMiaoShuList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}

	} 
	/**
	 * Two fixed entries. Their ids are the values setView compares against when prefilling the
	 * price condition label.
	 */
	private void getJiaGeTiaoJian(){
		jgTiaoJianList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell f1=new FangChanTiaoJianCell();
		f1.setName("净价");
		f1.setId("103011");

		FangChanTiaoJianCell f2=new FangChanTiaoJianCell();
		f2.setName("各自付税");
		f2.setId("103012");
		jgTiaoJianList.add(f1);
		jgTiaoJianList.add(f2);

	}
	/**
	 * Validity choices are listed in the order 30, 60, 15, 7, 3 days. Each id is the plain day
	 * count, posted as validatedate.
	 */
	private void getYouXiaoQiList(){
		youXiaoQiList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell f1=new FangChanTiaoJianCell();
		f1.setName("30天");
		f1.setId("30");

		FangChanTiaoJianCell f2=new FangChanTiaoJianCell();
		f2.setName("60天");
		f2.setId("60");

		FangChanTiaoJianCell f3=new FangChanTiaoJianCell();
		f3.setName("15天");
		f3.setId("15");

		FangChanTiaoJianCell f4=new FangChanTiaoJianCell();
		f4.setName("7天");
		f4.setId("7");

		FangChanTiaoJianCell f5=new FangChanTiaoJianCell();
		f5.setName("3天");
		f5.setId("3");

		youXiaoQiList.add(f1);
		youXiaoQiList.add(f2);
		youXiaoQiList.add(f3);
		youXiaoQiList.add(f4);
		youXiaoQiList.add(f5);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are used, so leaving the map screen without a result keeps the
		// previous coordinate.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 101:
				// The location goes only into the label. Submit copies it into map. An OK result
				// is expected to carry an Intent, because data is used without a null check.
				String location=data.getStringExtra("location");
				ditu_textview.setText(location);
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Posts the current field values as form parameters. The activity finishes only when the
	 * response JSON has "code" "200". The parameter names "veanda", "builderarea" and
	 * "priceconditio" differ from the keys setView reads, so both sides must stay as they are.
	 * Every other outcome shows 更新失败 and keeps the filled form for another try: an empty body, no
	 * code, another code, unparsable JSON or a transport error.
	 */
	private void publishFangChan(){
		String url="http://mobileapi.example/ClassInfo/house/HouseSaleUpdate.aspx";
		RequestParams params=new RequestParams();
		// Selection values are whatever the dialogs or setView left. The typed ones were just
		// refreshed by the submit handler before this call.
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("id", ID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		params.put("housetype", housetype);
		params.put("title", title);
		params.put("buildtype", buildtype);
		params.put("room", room);
		params.put("hall", hall);
		params.put("toilet", toilet);
		params.put("veanda", veanda);
		params.put("ownership", ownership);
		params.put("address", address);
		params.put("map", map);
		params.put("builderarea", builderarea);
		params.put("usearea", usearea);
		params.put("buildtime", buildtime);
		params.put("unitprice", unitprice);
		params.put("totalprice", totalprice);
		params.put("priceconditio", priceconditio);
		params.put("pricetype", pricetype);
		params.put("decorationdegree", decorationdegree);
		params.put("validatedate", validatedate);
		params.put("floor", floor);
		params.put("floortotal", floortotal);
		// The three toggle values always hold a value, from the defaults in initView or from
		// prefill.
		params.put("ishaselevator", ishaselevator);
		params.put("isagency", isagency);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		// description is the only optional parameter, added only when it has non-blank text.
		if(!StringUtils.isBlank(description)){
			params.put("description", description);
		}
		// md5 is computed from uid alone through Md5Utils. ip is filled from OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip",OtherWays.getPhoneid(this));

		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		AsyncHttpClient mClient=new AsyncHttpClient();
		mClient.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// onStart shows the spinner and onFinish hides it, so it stays visible for the
				// whole request whatever the outcome.
				if(probar!=null&&probar.getVisibility()==View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					JSONObject jsonObj;
					try {
						jsonObj = new JSONObject(content);
						if(jsonObj.has("code")){
							// Success is the string "200". The toast is shown before finish closes
							// the screen.
							if(jsonObj.getString("code").equals("200")){
								Toast.makeText(ErShouFangUpdateActivity.this, "更新成功!", Toast.LENGTH_SHORT).show();
								finish();
							}
							else{
								Toast.makeText(ErShouFangUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
							}
						}
						else{
							Toast.makeText(ErShouFangUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ErShouFangUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
					} 
				}
				else{
					DebugLog.i("message", "出租房发布时返回的结果--------->>>null");
					Toast.makeText(ErShouFangUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// Transport failures also toast 更新失败 and leave the form filled.
				super.handleFailureMessage(error, content);
				Toast.makeText(ErShouFangUpdateActivity.this, "更新失败!", Toast.LENGTH_SHORT).show();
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
	 * House type picker. It shows cellList through FangXingAdapter. On a tap it stores the chosen
	 * id in housetype, shows its name, and sets currentClick and section visibility from the
	 * tapped position.
	 */
	class FangXingDialog extends Dialog{

		private FangXingAdapter fangXingAdapter;
		private TextView fxTextView,title;
		private ListView listView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;

		public FangXingDialog(Context context,int theme,TextView text,List<FangChanTiaoJianCell> list,String title){
			super(context, theme);
			this.fxTextView=text;
			this.titleStr=title;
			this.cellList=list;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			// Views are bound in onCreate, which runs when the dialog is first shown. The adapter
			// is built then from the list given to the constructor.
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new FangXingAdapter(ErShouFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					FangXingDialog.this.dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					housetype=cellList.get(arg2).getId().toString();
					DebugLog.i("message", "房型-------->>>"+housetype);
					// The group comes from the list position, not the id. Positions 0–1 and 4–11
					// give group 1, 2–3 give group 0, 12–13 give group 2, and any other position
					// gives group 3. For example, tapping position 2 gives currentClick 0 and
					// shows all three sections. setView maps ids instead, so reordering group
					// "100" affects only this path.
					if((arg2>=0&&arg2<2)||(arg2>=4&&arg2<12)){
						currentClick=1;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					else if(arg2>=2&&arg2<4){
						currentClick=0;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.GONE){
							jianzhuleixing_layout.setVisibility(View.VISIBLE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					else if(arg2>=12&&arg2<14){
						currentClick=2;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.GONE){
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
					}
					else{
						currentClick=3;
						if(jianzhuleixing_layout!=null&&jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout!=null&&huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(zhuangxiuchengdu_layout!=null&&zhuangxiuchengdu_layout.getVisibility()==View.VISIBLE){
							zhuangxiuchengdu_layout.setVisibility(View.GONE);
						}
					}
				}
			});
		}

	}
	//房型列表适配器
	class FangXingAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;
		/**
		 * Shared by both list dialogs. It keeps the list reference and reads it each time a row is
		 * drawn.
		 */
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list){
			this.fxList=list;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Item ids are positions. The dialogs index cellList by the position they are given,
			// not by these ids.
			return arg0;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled through convertView with a ViewHolder tag, so findViewById runs
			// only when a row is first inflated.
			if(convertView==null){
				vh=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text=(TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}
			else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	
	//房产条件选择弹出框
	class JZLBDialog extends Dialog{

		private FangXingAdapter fangXingAdapter;
		private TextView fxTextView,title;
		private ListView listView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * Decides which field a tap writes: 0 ownership, 1 buildtype, 2 priceconditio, 3
		 * pricetype, 4 decorationdegree, 5 validatedate. The indices passed in initView must match
		 * these branches.
		 */
		private int ID;

		public JZLBDialog(Context context,int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID){
			super(context, theme);
			this.fxTextView=text;
			this.titleStr=title;
			this.cellList=list;
			this.ID=ID;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter=new FangXingAdapter(ErShouFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					JZLBDialog.this.dismiss();
					// The label always shows the tapped name. The id goes only into the field
					// chosen by ID.
					fxTextView.setText(cellList.get(arg2).getName().toString());
					// An index outside 0 to 5 would update the label alone.
					if(ID==0){
						ownership=cellList.get(arg2).getId().toString();
					}
					else if(ID==1){
						buildtype=cellList.get(arg2).getId().toString();
					}
					else if(ID==2){
						priceconditio=cellList.get(arg2).getId().toString();
					}
					else if(ID==3){
						pricetype=cellList.get(arg2).getId().toString();
					}
					else if(ID==4){
						decorationdegree=cellList.get(arg2).getId().toString();
					}
					else if(ID==5){
						validatedate=cellList.get(arg2).getId().toString();
					}
				}
			});
		}

	}
	/**
	 * Two-step area picker. The first list shows the districts of cityID. Tapping one switches to
	 * a second list that starts with a whole-district row and is then filled by the circle
	 * request. Tapping a row there sets areaid to the district key, sets focusid to the circle id,
	 * or to "" for the first row, writes the label, and closes. requestSeq discards responses from
	 * requests that are no longer current.
	 */
	class AreaDialog extends Dialog{

		private String city,cityKey;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ProgressBar probar;
		private TextView title,quxiao,back;
		private TextView textView;
		private ListView quyulistview,shenghuoquanlistview;
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private LinearLayout quxiao_layout,back_layout;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Incremented on every circle request and on every back tap. A response is used only if
		 * the number it captured still equals this one. For example, pick district A (seq 1), go
		 * back (2), pick B (seq 3): A's late response carries 1, which is not 3, so it is dropped.
		 */
		private int requestSeq;
		public AreaDialog(Context context,int theme,TextView text){
			super(context,theme);
			this.textView=text;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			// cityID is read once, when the dialog is first created. A later change to cityID does
			// not rebuild this list.
			quxianArray=BaseDataHelper.quxianArrays(cityID);
			quxiao_layout=(LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			quxiao=(TextView) findViewById(R.id.quxiao);
			back_layout=(LinearLayout) findViewById(R.id.back_layout);
			back=(TextView) findViewById(R.id.back);
			title=(TextView) findViewById(R.id.title);
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter=new ShengHuoQuanAdapter(ErShouFangUpdateActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar=(ProgressBar) findViewById(R.id.probar);
			mAdapter=new AreaAdapter(ErShouFangUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list, with the back row, the circle list and the
			// dialog's spinner hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			
			initClick();
		}
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancelling closes the dialog without touching areaid, focusid or the label.
					AreaDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Going back restores the district list and bumps requestSeq, so a circle
					// response still in flight is ignored. The list is cleared so the next
					// district does not inherit old rows.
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
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// city and cityKey remember the tapped district, because the second list needs
					// them when a circle is chosen.
					city=quxianArray[arg2].getValue();
					cityKey=quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(), quxianArray[arg2].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Row 0 is the whole-district entry. It leaves focusid empty and shows the
					// district name alone. Other rows add "-" and the circle name.
					if(arg2==0){
						textView.setText(city);
						focusid="";
					}
					else{
						textView.setText(city+"-"+shengHuoQuanList.get(arg2).getName());
						focusid=shengHuoQuanList.get(arg2).getFoucusid();
					}
					// areaid is replaced by the district key whichever row is chosen, so the area
					// and circle always come from the same pick.
					areaid=cityKey;
					AreaDialog.this.dismiss();
				}
			});
		}
		/**
		 * Adds the whole-district row first, named "全" plus the district name and carrying the
		 * district key as its id. The user can therefore pick the whole district even if the
		 * request fails. Circle rows from a current response are appended after it.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// The captured seq ties this request's response to the list now on screen; see
			// requestSeq.
			final int seq = ++requestSeq;
			if(shengHuoQuanList!=null){
				ShengHuoQuan sa=new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				// Refreshing here makes the whole-district row appear before the response arrives.
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient mClient=new AsyncHttpClient();
			mClient.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					// This is the dialog's own spinner, not the activity's.
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale response returns before touching the list or the spinner. onFinish
					// still hides the spinner.
					if(seq != requestSeq) return;
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							if(json.has("code")&&json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray=json.getJSONArray("information");
									for(int i=0;i<jsonArray.length();i++){
										// Each object needs both "name" and "foucusid". A missing
										// key throws JSONException and ends the loop before
										// notifyDataSetChanged runs.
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
				protected void handleFailureMessage(Throwable error, String content) {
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
	//区域的适配器
	class AreaAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		/**
		 * Wraps the district array from BaseDataHelper for cityID. The dialog's click handler
		 * indexes that same array by row position.
		 */
		public AreaAdapter(Context context,QuxianValue[] quxianArray){
			this.quxianArray=quxianArray;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int item) {
			return quxianArray[item];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null){
				vh=new ViewHolder();
				convertView=mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text=(TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}
			else{
				vh=(ViewHolder) convertView.getTag();
			}
			// Each row shows the district's value, and the dialog uses the key on selection.
			vh.text.setText(quxianArray[postion].getValue());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	//生活圈列表的适配器
	class ShengHuoQuanAdapter extends BaseAdapter{
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;
		/**
		 * Holds the dialog's own list reference, so clear and add on that list show up after
		 * notifyDataSetChanged.
		 */
		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list){
			this.list=list;
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int item) {
			return list.get(item);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			// A new row is inflated every time, without reusing convertView. Because of that, the
			// bold text set for row 0 never carries over to another row; reusing views would
			// require resetting it.
			View view=mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text=(TextView) view.findViewById(R.id.fangxingtext);
			// Row 0 is always the whole-district entry, drawn in bold.
			if(postion==0){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
}
