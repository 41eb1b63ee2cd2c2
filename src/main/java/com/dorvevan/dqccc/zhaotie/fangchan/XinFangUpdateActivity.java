/*
 * An Android screen that edits an existing new-building sale listing. It takes the listing id and
 * its JSON from the launching intent, fills the form widgets and a parallel set of String fields
 * from that JSON, and then lets the user change values. Text inputs are typed directly, while
 * choices are made in list dialogs that write both a label and the matching field. On submit it
 * validates the values in a fixed order and posts them to an update endpoint. Option lists come
 * from the application's shared category list by string id, except the validity list, which is
 * built locally. currentClick switches between the full and the short required-field chain and is
 * set both when the JSON is loaded and when a house type is picked.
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
import com.dorvevan.dqccc.entries.FangChanTiaoJian;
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
 * The class keeps two copies of the form: the widgets and the String fields below. Submit copies
 * text inputs into their fields and then sends the fields, so a dialog choice counts only once the
 * dialog has written its field.
 */
public class XinFangUpdateActivity extends BasicActivity {
	private ImageView btFanhui;
	private Button fabu_btn;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private RelativeLayout fangxing_layout;
	private TextView fangxing_textview;
	private EditText biaoti_textview;
	private EditText huxing_shi_textview;
	private EditText huxing_ting_textview;
	private EditText huxing_wei_textview;
	private EditText huxing_yang_textview;
	private ToggleButton dianti_togbutton;
	private TextView dianti_textview;
	private EditText jianzhumianji_textview;
	private RelativeLayout mianjifanwei_layout;
	private TextView mianjifanwei_textview;
	private EditText shiyongmianji_textview;
	private EditText di_textview;
	private RelativeLayout chaoxiang_layout;
	private TextView chaoxiang_textview;
	private EditText danjia_textview;
	private RelativeLayout danjiafanwei_layout;
	private TextView danjiafanwei_textview;
	private EditText zongjia_textview;
	private RelativeLayout zongjiafanwei_layout;
	private TextView zongjiafanwei_textview;
	private RelativeLayout zhuangxiu_layout;
	private TextView zhuangxiu_textview;
	private EditText loupanmingcheng_textview;
	private EditText jutiweizhi_textview;
	private RelativeLayout dituzuobiao_layout;
	private TextView dituzuobiao_textview;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	private EditText shouji_textview;
	private EditText qq_textview;

	//其他
	private FangXingDialog fxDialog;//房型
	private JZLBDialog mianJiFanWeiDialog;//面积范围
	private JZLBDialog chaoXiangDialog;//朝向
	private JZLBDialog danJiaDialog;//单价范围
	private JZLBDialog zongJiaDialog;//总价
	private JZLBDialog zhuangXiuDialog;//装修
	private JZLBDialog youXiaoQiDialog;//有效期
	private AreaDialog areaDialog;//区域
	/**
	 * Option lists handed to the dialogs. They are assigned by the get...List methods before the
	 * dialogs are constructed and are held by reference, not copied.
	 */
	private List<FangChanTiaoJianCell> fangXingList;
	private List<FangChanTiaoJianCell> mianJiFanWeiList;
	private List<FangChanTiaoJianCell> chaoXiangList;
	private List<FangChanTiaoJianCell> danJiaList;
	private List<FangChanTiaoJianCell> zongJiaList;
	private List<FangChanTiaoJianCell> zhuangXiuList;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	/**
	 * Progress bar shown during the update post and the listing's life-circle lookup in
	 * getShengHuoQuans. AreaDialog has a separate bar of its own.
	 */
	private ProgressBar probar;	
	/**
	 * Listing id from the "id" extra. It is sent back as "id" so the server updates this listing
	 * rather than creating one.
	 */
	private String ID;
	/**
	 * JSON of the listing being edited, from the "json" extra. setView parses it once, at the end
	 * of initClick.
	 */
	private String content;
	
	private LinearLayout huxing_layout;
	private LinearLayout louceng_layout;
	private LinearLayout dianti_layout;
	private LinearLayout shiyongmianji_layout;
	private LinearLayout chaoxiang_linearlayout;
	private LinearLayout zhuangxiuchengdu_layout;
	private EditText gong_textview;
	
	
	//发送信息所需要的对象
	private String uid;
	private String focusid;//生活圈ID
	private String areaid;//区域ID
	private String cityID;//城市ID
	private String housetype;//房型
	private String title;//房源标题
	private String room;//房屋户型(室)
	private String hall;//房屋户型(厅)
	private String toilet;//房屋户型(卫)
	private String veranda;//房屋户型(阳台)
	private String buildarea;//建筑面积
	private String usearea;//使用面积
	private String arearange;//面积范围
	private String currentfloor;//当前楼层
	private String totalfloor;//总楼层
	private String ishaselevator;//是否有电梯
	private String towards;//朝向
	private String decorationdegree;//装修程度
	private String unitprice;//单价
	private String totalprice;//总价
	private String unitpricerange;//单价范围
	private String totalpricerange;//总价范围
	private String buildingdish;//楼盘名称
	private String address;//具体位置
	private String mapcoordinate;//地图坐标
	private String validatedate;//有效期
	private String description;//描述
	/**
	 * "1" while the left agency button is active and "0" for the right one. It defaults to "1" in
	 * initView.
	 */
	private String isagency;
	private String linkman;
	private String mobile;
	/**
	 * "1" for the left button and "2" for the right one. setView normalises any other incoming
	 * value to "2".
	 */
	private String sex;
	private String qq;
	
	//0为完整表单(含户型、楼层等)，1为隐藏户型、楼层等项的表单
	private int currentClick = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before initView because initView ends by filling the form from
		// content. When content is blank, setView does nothing and the form keeps its defaults.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinfangupdate);
		ID = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("json");
		initView();
	}

	/**
	 * Order matters here: the seven option lists are loaded first because each dialog keeps the
	 * list reference it receives in its constructor. A list assigned after its dialog is built
	 * would never reach that dialog.
	 */
	private void initView() {
		uid = myApplication.getUser_2().getUid();
		getFangXingList();
		getMianJiFanWeiList();
		getChaoXiangList();
		getDanJiaList();
		getZongJiaList();
		getZhuangXiuList();
		getYouXiaoQiList();
		probar = (ProgressBar) findViewById(R.id.probar);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		fangxing_layout = (RelativeLayout) findViewById(R.id.fangxing_layout);
		fangxing_textview = (TextView) findViewById(R.id.fangxing_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		huxing_shi_textview = (EditText) findViewById(R.id.huxing_shi_textview);
		huxing_ting_textview = (EditText) findViewById(R.id.huxing_ting_textview);
		huxing_wei_textview = (EditText) findViewById(R.id.huxing_wei_textview);
		huxing_yang_textview = (EditText) findViewById(R.id.huxing_yang_textview);
		dianti_togbutton = (ToggleButton) findViewById(R.id.dianti_togbutton);
		dianti_textview = (TextView) findViewById(R.id.dianti_textview);
		jianzhumianji_textview = (EditText) findViewById(R.id.jianzhumianji_textview);
		mianjifanwei_layout = (RelativeLayout) findViewById(R.id.mianjifanwei_layout);
		mianjifanwei_textview = (TextView) findViewById(R.id.mianjifanwei_textview);
		shiyongmianji_textview = (EditText) findViewById(R.id.shiyongmianji_textview);
		
		chaoxiang_layout = (RelativeLayout) findViewById(R.id.chaoxiang_layout);
		chaoxiang_textview = (TextView) findViewById(R.id.chaoxiang_textview);
		danjia_textview = (EditText) findViewById(R.id.danjia_textview);
		danjiafanwei_layout = (RelativeLayout) findViewById(R.id.danjiafanwei_layout);
		danjiafanwei_textview = (TextView) findViewById(R.id.danjiafanwei_textview);
		zongjia_textview = (EditText) findViewById(R.id.zongjia_textview);
		zongjiafanwei_layout = (RelativeLayout) findViewById(R.id.zongjiafanwei_layout);
		zongjiafanwei_textview = (TextView) findViewById(R.id.zongjiafanwei_textview);
		zhuangxiu_layout = (RelativeLayout) findViewById(R.id.zhuangxiu_layout);
		zhuangxiu_textview = (TextView) findViewById(R.id.zhuangxiu_textview);
		
		loupanmingcheng_textview = (EditText) findViewById(R.id.loupanmingcheng_textview);
		jutiweizhi_textview = (EditText) findViewById(R.id.jutiweizhi_textview);
		dituzuobiao_layout = (RelativeLayout) findViewById(R.id.dituzuobiao_layout);
		dituzuobiao_textview = (TextView) findViewById(R.id.dituzuobiao_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		
		// The dialogs are only constructed here. Their layouts are built on the first show(), when
		// Dialog.onCreate runs, so AreaDialog reads cityID only after setView has set it.
		areaDialog = new AreaDialog(XinFangUpdateActivity.this, R.style.logindialog, fanwei_textview);
		fxDialog = new FangXingDialog(XinFangUpdateActivity.this, R.style.logindialog, fangxing_textview, fangXingList, "房型");
		mianJiFanWeiDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, mianjifanwei_textview, mianJiFanWeiList, "面积范围", 0);
		chaoXiangDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, chaoxiang_textview, chaoXiangList, "房屋朝向", 1);
		danJiaDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, danjiafanwei_textview, danJiaList, "单价范围", 3);
		zongJiaDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, zongjiafanwei_textview, zongJiaList, "总价范围", 4);
		zhuangXiuDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, zhuangxiu_textview, zhuangXiuList, "装修程度", 5);
		youXiaoQiDialog = new JZLBDialog(XinFangUpdateActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 6);
		
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		louceng_layout = (LinearLayout) findViewById(R.id.louceng_layout);
		dianti_layout = (LinearLayout) findViewById(R.id.dianti_layout);
		shiyongmianji_layout = (LinearLayout) findViewById(R.id.shiyongmianji_layout);
		chaoxiang_linearlayout = (LinearLayout) findViewById(R.id.chaoxiang_linearlayout);
		zhuangxiuchengdu_layout = (LinearLayout) findViewById(R.id.zhuangxiuchengdu_layout);
		
		di_textview = (EditText) findViewById(R.id.di_textview);
		gong_textview = (EditText) findViewById(R.id.gong_textview);
		
		// Defaults for the three two-state choices. They are kept when the listing JSON lacks the
		// matching key, and they match the initial toggle and button states.
		ishaselevator = "0";
		isagency = "1";
		sex = "1";
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(danjia_textview);
		EditTextUtils.setHint(di_textview);
		EditTextUtils.setHint(gong_textview);
		EditTextUtils.setHint(huxing_shi_textview);
		EditTextUtils.setHint(huxing_ting_textview);
		EditTextUtils.setHint(huxing_wei_textview);
		EditTextUtils.setHint(huxing_yang_textview);
		EditTextUtils.setHint(jianzhumianji_textview);
		EditTextUtils.setHint(jutiweizhi_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(loupanmingcheng_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shiyongmianji_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(zongjia_textview);
		
		// initClick attaches every listener and then calls setView, so the form is filled only
		// after the listeners exist.
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
		// The map screen is launched with request code 100, which onActivityResult matches to take
		// back the chosen location.
		dituzuobiao_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(XinFangUpdateActivity.this, DiTuActivity.class);
				startActivityForResult(intent, 100);		
			}
		});
		
		// Required values are checked in a fixed order, and the chain stops at the first blank one
		// with its own toast, so one tap shows at most one message. Text inputs are copied into
		// their String fields as the chain proceeds, so a failed tap still leaves the earlier
		// fields updated. Choice values (area, house type, ranges, orientation, decoration,
		// validity) are checked from fields set by the dialogs or setView, not from their labels.
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// areaid comes from setView or from a pick in AreaDialog's second list. Picking
				// only a district in the first list does not set it.
				if (!StringUtils.isBlank(areaid)) {
					if (!StringUtils.isBlank(housetype)) {
						title = biaoti_textview.getText().toString();
						if (!StringUtils.isBlank(title)) {
							// Mode 0 is the full form, which also requires rooms, halls, toilets,
							// balconies, usable area, both floor numbers, orientation and
							// decoration.
							if (currentClick == 0) {
								room = huxing_shi_textview.getText().toString();
								if (!StringUtils.isBlank(room)) {
									hall = huxing_ting_textview.getText().toString();
									if (!StringUtils.isBlank(hall)) {
										toilet = huxing_wei_textview.getText().toString();
										if (!StringUtils.isBlank(toilet)) {
											veranda = huxing_yang_textview.getText().toString();
											if (!StringUtils.isBlank(veranda)) {
												buildarea = jianzhumianji_textview.getText().toString();
												if (!StringUtils.isBlank(buildarea)) {
													//面积范围
													if (!StringUtils.isBlank(arearange)) {
														usearea = shiyongmianji_textview.getText().toString();
														if (!StringUtils.isBlank(usearea)) {
															currentfloor = di_textview.getText().toString();
															if (!StringUtils.isBlank(currentfloor)) {
																totalfloor = gong_textview.getText().toString();
																if (!StringUtils.isBlank(totalfloor)) {
																	//朝向
																	if (!StringUtils.isBlank(towards)) {
																		//装修程度
																		if (!StringUtils.isBlank(decorationdegree)) {
																			unitprice = danjia_textview.getText().toString();
																			if (!StringUtils.isBlank(unitprice)) {
																				//单价范围
																				if (!StringUtils.isBlank(unitpricerange)) {
																					totalprice = zongjia_textview.getText().toString();
																					if (!StringUtils.isBlank(totalprice)) {
																						//总价范围
																						if (!StringUtils.isBlank(totalpricerange)) {
																							buildingdish = loupanmingcheng_textview.getText().toString();
																							if (!StringUtils.isBlank(buildingdish)) {
																								address = jutiweizhi_textview.getText().toString();
																								if (!StringUtils.isBlank(address)) {
																									// The coordinate is read from its label, which
																									// setView or onActivityResult fills. No separate
																									// field tracks map picks.
																									mapcoordinate = dituzuobiao_textview.getText().toString();
																									if (!StringUtils.isBlank(mapcoordinate)) {
																										// Description is read but never required.
																										// publishXinFang sends it only when it is not blank.
																										description = shuoming_textview.getText().toString();
																										//有效期
																										if (!StringUtils.isBlank(validatedate)) {
																											linkman = lianxiren_textview.getText().toString();
																											if (!StringUtils.isBlank(linkman)) {
																												mobile = shouji_textview.getText().toString();
																												if (!StringUtils.isBlank(mobile)) {
																													qq = qq_textview.getText().toString();
																													if (!StringUtils.isBlank(qq)) {
																														publishXinFang();
																													}else {
																														Toast.makeText(XinFangUpdateActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
																													}
																												}else {
																													Toast.makeText(XinFangUpdateActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();	
																												}
																											}else {
																												Toast.makeText(XinFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();		
																											}
																										}else {
																											Toast.makeText(XinFangUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();	
																										}
																									}else {
																										Toast.makeText(XinFangUpdateActivity.this, "请标注地图坐标", Toast.LENGTH_SHORT).show();
																									}
																								}else {
																									Toast.makeText(XinFangUpdateActivity.this, "请填写具体位置", Toast.LENGTH_SHORT).show();
																								}
																							}else {
																								Toast.makeText(XinFangUpdateActivity.this, "请填写楼盘名称", Toast.LENGTH_SHORT).show();
																							}
																						}else {
																							Toast.makeText(XinFangUpdateActivity.this, "请选择总价范围", Toast.LENGTH_SHORT).show();	
																						}
																					}else {
																						Toast.makeText(XinFangUpdateActivity.this, "请填写总价", Toast.LENGTH_SHORT).show();	
																					}
																				}else {
																					Toast.makeText(XinFangUpdateActivity.this, "请选择单价范围", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(XinFangUpdateActivity.this, "请填写单价", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(XinFangUpdateActivity.this, "请选择装修程度", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(XinFangUpdateActivity.this, "请选择房屋朝向", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(XinFangUpdateActivity.this, "请填写总楼层数", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(XinFangUpdateActivity.this, "请填写当前楼层", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(XinFangUpdateActivity.this, "请填写试用面积", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(XinFangUpdateActivity.this, "请选择建筑面积范围", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(XinFangUpdateActivity.this, "请填写建筑面积", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(XinFangUpdateActivity.this, "请填写阳台数量", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(XinFangUpdateActivity.this, "请填写卫生间数量", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(XinFangUpdateActivity.this, "请填写客厅数量", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(XinFangUpdateActivity.this, "请填写卧室数量", Toast.LENGTH_SHORT).show();
								}
							}else if (currentClick == 1) {
								buildarea = jianzhumianji_textview.getText().toString();
								if (!StringUtils.isBlank(buildarea)) {
									//面积范围
									if(!StringUtils.isBlank(arearange)){
										unitprice = danjia_textview.getText().toString();
										if (!StringUtils.isBlank(unitprice)) {
											//单价范围
											if (!StringUtils.isBlank(unitpricerange)) {
												totalprice = zongjia_textview.getText().toString();
												if (!StringUtils.isBlank(totalprice)) {
													//总价范围
													if (!StringUtils.isBlank(totalpricerange)) {
														buildingdish = loupanmingcheng_textview.getText().toString();
														if (!StringUtils.isBlank(buildingdish)) {
															address = jutiweizhi_textview.getText().toString();
															if (!StringUtils.isBlank(address)) {
																mapcoordinate = dituzuobiao_textview.getText().toString();
																if (!StringUtils.isBlank(mapcoordinate)) {
																	description = shuoming_textview.getText().toString();
																	if (!StringUtils.isBlank(validatedate)) {
																		linkman = lianxiren_textview.getText().toString();
																		if (!StringUtils.isBlank(linkman)) {
																			mobile = shouji_textview.getText().toString();
																			if (!StringUtils.isBlank(mobile)) {
																				qq = qq_textview.getText().toString();
																				if (!StringUtils.isBlank(qq)) {
																					publishXinFang();
																				}else {
																					Toast.makeText(XinFangUpdateActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(XinFangUpdateActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(XinFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(XinFangUpdateActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(XinFangUpdateActivity.this, "请标注地图坐标", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(XinFangUpdateActivity.this, "请填写具体位置", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(XinFangUpdateActivity.this, "请填写楼盘名称", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(XinFangUpdateActivity.this, "请选择总价范围", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(XinFangUpdateActivity.this, "请填写总价", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(XinFangUpdateActivity.this, "请选择单价范围", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(XinFangUpdateActivity.this, "请填写单价", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(XinFangUpdateActivity.this, "请选择建筑面积范围", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(XinFangUpdateActivity.this, "请填写建筑面积", Toast.LENGTH_SHORT).show();
								}
							}
						}else {
							Toast.makeText(XinFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(XinFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(XinFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field and both buttons' drawables and text colours change together, so the
				// highlighted button always matches the value sent.
				isagency = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Right button: sends "0" and swaps the pressed and normal drawables.
				isagency = "0";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same two-button pattern for sex, with "1" for the left button.
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The right button sends "2". setView uses the same mapping when loading.
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the two-step district and life-circle picker, which writes areaid, focusid
				// and the area label.
				areaDialog.show();
			}
		});
		
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fxDialog.show();
			}
		});
		
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The toggle drives both the label and ishaselevator. setView's setChecked fires
				// this listener whenever it changes the state, and that writes the same values
				// again.
				if (isChecked) {
					dianti_textview.setText("有");
					ishaselevator = "1";
				}else {
					dianti_textview.setText("无");
					ishaselevator = "0";
				}
			}
		});
		
		mianjifanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each range row opens its own JZLBDialog, which writes the field selected by that
				// dialog's ID code.
				mianJiFanWeiDialog.show();
			}
		});
		
		chaoxiang_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chaoXiangDialog.show();
			}
		});
		
		danjiafanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				danJiaDialog.show();
			}
		});
		
		zongjiafanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zongJiaDialog.show();
			}
		});
		
		zhuangxiu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhuangXiuDialog.show();
			}
		});
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		// Runs last, so values loaded from the JSON are not overwritten by any setup step.
		setView(content);
	}
	
	/**
	 * Each key present in the JSON is copied into its field and its widget, and a missing key
	 * leaves the field at its default. Choice fields store ids and show names through getPriceUnit
	 * with the category id that their option list uses. If content is not valid JSON, the
	 * constructor throws, nothing is filled and getArea is skipped.
	 */
	private void setView(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("cityid")) {
					// cityID is used only by getArea, by AreaDialog's district list and as the
					// "cityid" parameter.
					cityID = json.getString("cityid");
				}
				if (json.has("areaid")) {
					areaid = json.getString("areaid");
				}
				if (json.has("focusid")) {
					focusid = json.getString("focusid");
				}
				if (json.has("qq")) {
					qq = json.getString("qq");
					qq_textview.setText(qq);
				}
				if (json.has("housetype")) {
					housetype = json.getString("housetype");
					// House type ids are labelled through category "115", the same category that
					// getFangXingList loads for the dialog.
					fangxing_textview.setText(getPriceUnit(housetype, "115"));
					// This finds the position of the listing's house type in fangXingList.
					// Positions 5 and 10 through 15 are the ones FangXingDialog treats as the
					// short form, so both places must keep these indices in step. The null check
					// in the loop condition covers a missing "115" category.
					for (int i = 0; fangXingList != null && i < fangXingList.size(); i++) {
						if (housetype.equals(fangXingList.get(i).getId())) {
							if (i == 5 || (i >= 10 && i <= 15)) {
								huxing_layout.setVisibility(View.GONE);
								louceng_layout.setVisibility(View.GONE);
								dianti_layout.setVisibility(View.GONE);
								shiyongmianji_layout.setVisibility(View.GONE);
								chaoxiang_linearlayout.setVisibility(View.GONE);
								zhuangxiuchengdu_layout.setVisibility(View.GONE);
								currentClick = 1;
							}
							// The loop stops at the first matching id whether or not the sections
							// were hidden.
							break;
						}
					}
				}
				if (json.has("map")) {
					mapcoordinate = json.getString("map");
					// The coordinate is stored in mapcoordinate and also shown in the label,
					// because submit reads it back from the label.
					dituzuobiao_textview.setText(json.getString("map"));
				}
				if (json.has("title")) {
					title = json.getString("title");
					biaoti_textview.setText(title);
				}
				if (json.has("room")) {
					room = json.getString("room");
					huxing_shi_textview.setText(room);
				}
				if (json.has("hall")) {
					hall = json.getString("hall");
					huxing_ting_textview.setText(hall);
				}
				if (json.has("toilet")) {
					toilet = json.getString("toilet");
					huxing_wei_textview.setText(toilet);
				}
				if (json.has("veranda")) {
					veranda = json.getString("veranda");
					huxing_yang_textview.setText(veranda);
				}
				if (json.has("buildarea")) {
					buildarea = json.getString("buildarea");
					jianzhumianji_textview.setText(buildarea);
				}
				if (json.has("arearange")) {
					arearange = json.getString("arearange");
					mianjifanwei_textview.setText(getPriceUnit(json.getString("arearange"), "116"));
				}
				if (json.has("usearea")) {
					usearea = json.getString("usearea");
					shiyongmianji_textview.setText(json.getString("usearea"));
				}
				if (json.has("currentfloor")) {
					currentfloor = json.getString("currentfloor");
					di_textview.setText(currentfloor);
				}
				if (json.has("totalfloor")) {
					totalfloor = json.getString("totalfloor");
					gong_textview.setText(totalfloor);
				}
				if (json.has("ishaselevator")) {
					// The server's "False" maps to "0"; any other string maps to "1" with the
					// toggle checked.
					if (json.getString("ishaselevator").equals("False")) {
						ishaselevator = "0";
						dianti_togbutton.setChecked(false);
						dianti_textview.setText("无");
					}else {
						ishaselevator = "1";
						dianti_togbutton.setChecked(true);
						dianti_textview.setText("有");
					}
				}
				if (json.has("towards")) {
					towards = json.getString("towards");
					chaoxiang_textview.setText(getPriceUnit(towards, "102"));
				}
				if (json.has("decorationdegree")) {
					decorationdegree = json.getString("decorationdegree");
					zhuangxiu_textview.setText(getPriceUnit(decorationdegree, "105"));
				}
				if (json.has("unitprice")) {
					unitprice = json.getString("unitprice");
					danjia_textview.setText(unitprice);
				}
				if (json.has("unitpricerange")) {
					unitpricerange = json.getString("unitpricerange");
					danjiafanwei_textview.setText(getPriceUnit(unitpricerange, "119"));
				}
				if (json.has("totalprice")) {
					totalprice = json.getString("totalprice");
					zongjia_textview.setText(totalprice);
				}
				if (json.has("totalpricerange")) {
					totalpricerange = json.getString("totalpricerange");
					zongjiafanwei_textview.setText(getPriceUnit(totalpricerange, "120"));
				}
				if (json.has("buildingdish")) {
					buildingdish = json.getString("buildingdish");
					loupanmingcheng_textview.setText(buildingdish);
				}
				if (json.has("address")) {
					address = json.getString("address");
					jutiweizhi_textview.setText(address);
				}
				if (json.has("description")) {
					description = json.getString("description");
					shuoming_textview.setText(description);
				}
				if (json.has("isagency")) {
					// "True" selects agency "1" with the left button highlighted; any other value
					// selects "0" and the right button.
					if (json.getString("isagency").equals("True")) {
						isagency = "1";
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						zhongjie_left_btn.setTextColor(Color.WHITE);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						zhongjie_right_btn.setTextColor(Color.BLACK);
					}else {
						isagency = "0";
						zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						zhongjie_left_btn.setTextColor(Color.BLACK);
						zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						zhongjie_right_btn.setTextColor(Color.WHITE);
					}
				}
				if (json.has("validatedate")) {
					validatedate = json.getString("validatedate");
					// The field keeps the bare day count, and the label adds the 天 suffix that the
					// validity options also use; for example, "30" shows as "30天".
					youxiaoqi_textview.setText(validatedate+"天");
				}
				if (json.has("linkman")) {
					linkman = json.getString("linkman");
					lianxiren_textview.setText(linkman);
				}
				if (json.has("sex")) {
					sex = json.getString("sex");
					// "1" keeps the left button; any other value is stored as "2".
					if (sex.equals("1")) {
						sex = "1";
						xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
						xingbie_left_btn.setTextColor(Color.WHITE);
						xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
						xingbie_right_btn.setTextColor(Color.BLACK);
					}else {
						sex = "2";
						xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
						xingbie_left_btn.setTextColor(Color.BLACK);
						xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
						xingbie_right_btn.setTextColor(Color.WHITE);
					}
				}
				if (json.has("mobile")) {
					mobile = json.getString("mobile");
					shouji_textview.setText(mobile);
				}
				// This runs after every key has been read, so cityID, areaid and focusid are all
				// set before the area label is built.
				getArea(cityID, areaid,focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the display name of option id within category cellID of the application's shared
	 * list. It returns null when either argument is blank, "" when no cell matches, and otherwise
	 * the cell's name. For example, with id "3" and cellID "102" it scans category "102" for a
	 * cell whose id is "3" and returns that cell's name. The inner break ends only that category's
	 * scan; the outer loop keeps running.
	 */
	private String getPriceUnit(String id,String cellID) {
		String result = null;
		if (!StringUtils.isBlank(id) && !StringUtils.isBlank(cellID)) {
			result = "";
			for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
				if (myApplication.getFangChanList().get(i).getId().equals(cellID)) {
					for (int j = 0; j < myApplication.getFangChanList().get(i).getCell().size(); j++) {
						if (myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)) {
							result = myApplication.getFangChanList().get(i).getCell().get(j).getName();
							break;
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 发布新房销售
	 */
	private void publishXinFang() {
		String url = "http://api.housing.example/ClassInfo/house/HouseNewBuildingUpdate.aspx";
		// Every field is put as it stands, so in mode 1 the hidden sections go out as the empty
		// strings FangXingDialog set.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("id", ID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		params.put("housetype", housetype);
		params.put("title", title);
		params.put("housetype", housetype);
		params.put("room", room);
		params.put("hall", hall);
		params.put("toilet", toilet);
		params.put("veranda", veranda);
		params.put("buildarea", buildarea);
		params.put("arearange", arearange);
		params.put("usearea", usearea);
		params.put("currentfloor", currentfloor);
		params.put("totalfloor", totalfloor);
		params.put("ishaselevator", ishaselevator);
		params.put("towards", towards);
		params.put("decorationdegree", decorationdegree);
		params.put("unitprice", unitprice);
		params.put("unitpricerange", unitpricerange);
		params.put("totalprice", totalprice);
		params.put("totalpricerange", totalpricerange);
		params.put("buildingdish", buildingdish);
		params.put("address", address);
		params.put("map", mapcoordinate);
		params.put("isagency", isagency);
		params.put("validatedate", validatedate);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		// "md5" is the string that Md5Utils.getMd5String_32 returns for uid, and "ip" is what
		// OtherWays.getPhoneid returns for this activity.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(XinFangUpdateActivity.this));
		// An optional description is left out entirely rather than sent empty.
		if (!StringUtils.isBlank(description)) {
			params.put("description", description);
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// The visibility checks make onStart and onFinish no-ops when the bar is already
				// in the wanted state.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "发布新房销售返回的数据------------->>>"+content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(XinFangUpdateActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(XinFangUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(XinFangUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(XinFangUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Transport-level failures from the async client end up here and show the same
				// failure toast as a server rejection.
				Toast.makeText(XinFangUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();//网络原因
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the bar is hidden on both paths.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}				
			}
		});
	}
	
	/**
	 * 设置默认区域
	 */
	private void getArea(String cityID,String areaID,String foucusid) {
		if (!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)) {
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				// A district key that is not found leaves area as "", so the label shows "" or
				// starts with "-".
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
	}
	
	/**
	 * 设置默认区域之生活圈
	 * @param areaid
	 * @param foucusid
	 */
	private void getShengHuoQuans(final String areaid,final String foucusid,final String area){
		if (!StringUtils.isBlank(areaid) && !StringUtils.isBlank(foucusid)) {
			AsyncHttpClient client = new AsyncHttpClient();
			String url = Constant.Urls.roam(areaid);
			client.get(url, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A blank body leaves the bar to onFinish, which hides it in every case.
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);						
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")) {
								if (json.getString("code").equals("200")) {
									if (json.has("information")) {
										JSONArray jsonArray = json.getJSONArray("information");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);
											// The response key is spelled "foucusid", the same
											// spelling AreaDialog.getShengHuoQuan reads.
											if (foucusid.equals(js.getString("foucusid"))) {
												fanwei_textview.setText(area+"-"+js.getString("name"));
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
					probar.setVisibility(View.GONE);					
				}
			});
		}
	}
	
	/**
	 * 获取房型的参数
	 */
	private void getFangXingList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("115")) {
				fangXingList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 建筑面积范围
	 */
	private void getMianJiFanWeiList() {
		// The same lookup for category "116"; it feeds mianJiFanWeiDialog and labels arearange in
		// setView.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("116")) {
				mianJiFanWeiList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 房屋朝向
	 */
	private void getChaoXiangList() {
		// The same lookup for category "102"; it feeds chaoXiangDialog and labels towards.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("102")) {
				chaoXiangList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 单价范围
	 */
	private void getDanJiaList() {
		// The same lookup for category "119"; it feeds danJiaDialog and labels unitpricerange.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("119")) {
				danJiaList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 总价范围
	 */
	private void getZongJiaList() {
		// The same lookup for category "120"; it feeds zongJiaDialog and labels totalpricerange.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("120")) {
				zongJiaList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 装修程度
	 */
	private void getZhuangXiuList() {
		// The same lookup for category "105"; it feeds zhuangXiuDialog and labels
		// decorationdegree.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("105")) {
				zhuangXiuList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * 有效期
	 */
	private void getYouXiaoQiList() {
		// This list is built locally rather than taken from the shared list. Each cell's id is the
		// day count sent as validatedate, and its name is that count with 天, matching setView's
		// label format. The add order below is the order the dialog shows.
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
	 * 获取房源位置
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100, the map screen, is handled. Its "location" extra becomes the
		// coordinate label, which the submit handler reads into mapcoordinate. A cancelled result
		// leaves the label unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				String location = data.getStringExtra("location");
				dituzuobiao_textview.setText(location);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * A single-choice house-type dialog that also switches the form between the full layout (mode
	 * 0) and the short layout (mode 1). It is built with fangXingList, so the click positions
	 * match the indices that setView tests.
	 */
	class FangXingDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		
		/**
		 * The constructor only keeps references; the list view is built in onCreate on the first
		 * show().
		 */
		public FangXingDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			// Touching outside closes the dialog without a choice, which leaves housetype and the
			// layout unchanged.
			setCanceledOnTouchOutside(true); 
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(XinFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Dismisses first, then records the chosen cell's id as housetype and its name
					// in the label.
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					housetype = cellList.get(position).getId().toString();
					DebugLog.i("message", "房型-------->>>"+housetype);
					// These position ranges must stay aligned with setView's index test. A
					// position above 15 changes neither the layout nor currentClick.
					if ((position >= 0 && position<= 4) || (position >= 6 && position <= 9)) {
						// Restores the elevator flag from the toggle, because the short-form
						// branch blanks ishaselevator but leaves the toggle as it was.
						ishaselevator = dianti_togbutton.isChecked() ? "1" : "0";
						// Each section is shown again only if hidden, so switching between two
						// full-form types changes nothing visible.
						if (huxing_layout.getVisibility() == View.GONE) {
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if (louceng_layout.getVisibility() == View.GONE) {
							louceng_layout.setVisibility(View.VISIBLE);
						}
						if (dianti_layout.getVisibility() == View.GONE) {
							dianti_layout.setVisibility(View.VISIBLE);
						}
						if (shiyongmianji_layout.getVisibility() == View.GONE) {
							shiyongmianji_layout.setVisibility(View.VISIBLE);
						}
						if (chaoxiang_linearlayout.getVisibility() == View.GONE) {
							chaoxiang_linearlayout.setVisibility(View.VISIBLE);
						}
						if (zhuangxiuchengdu_layout.getVisibility() == View.GONE) {
							zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
						}
						
						currentClick = 0;
					}else if(position == 5 || (position >=10 && position <= 15)){
						// Blanks both the fields and the inputs of the sections about to be
						// hidden, so a switch from full to short form does not submit stale
						// layout, floor or orientation values.
						room = "";
						hall = "";
						toilet = "";
						veranda = "";
						usearea = "";
						currentfloor = "";
						totalfloor = "";
						ishaselevator = "";
						towards = "";
						decorationdegree = "";
						shiyongmianji_textview.setText("");
						di_textview.setText("");
						gong_textview.setText("");
						
						huxing_shi_textview.setText("");
						huxing_ting_textview.setText("");
						huxing_wei_textview.setText("");
						huxing_yang_textview.setText("");
						if (huxing_layout.getVisibility() == View.VISIBLE) {
							huxing_layout.setVisibility(View.GONE);
						}
						if (louceng_layout.getVisibility() == View.VISIBLE) {
							louceng_layout.setVisibility(View.GONE);
						}
						if (dianti_layout.getVisibility() == View.VISIBLE) {
							dianti_layout.setVisibility(View.GONE);
						}
						if (shiyongmianji_layout.getVisibility() == View.VISIBLE) {
							shiyongmianji_layout.setVisibility(View.GONE);
						}
						if (chaoxiang_linearlayout.getVisibility() == View.VISIBLE) {
							chaoxiang_linearlayout.setVisibility(View.GONE);
						}
						if (zhuangxiuchengdu_layout.getVisibility() == View.VISIBLE) {
							zhuangxiuchengdu_layout.setVisibility(View.GONE);
						}
						// Mode 1 makes the submit handler use the short chain, which skips the
						// sections blanked above.
						currentClick = 1;
					}
				}
			});
		}
		
	}
	
	/**
	 * A generic option dialog: the chosen name always goes into the label it was given, and ID
	 * decides which activity field receives the chosen cell's id.
	 */
	class JZLBDialog extends Dialog{
		private TextView title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;//0为面积范围，1为朝向，3为单价范围，4为总价范围，5为装修程度，6为有效期
		
		/**
		 * The ID parameter picks the target field in the click handler; for example, zongJiaDialog
		 * passes 4, so its picks land in totalpricerange.
		 */
		public JZLBDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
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
			fangXingAdapter = new FangXingAdapter(XinFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// ID values other than 0, 1, 3, 4, 5 and 6 update only the label.
					if (ID == 0) {
						arearange = cellList.get(position).getId().toString();
					}else if (ID == 1) {
						towards = cellList.get(position).getId().toString();
					}else if (ID == 3) {
						unitpricerange = cellList.get(position).getId().toString();
					}else if (ID == 4) {
						totalpricerange = cellList.get(position).getId().toString();
					}else if (ID == 5) {
						decorationdegree = cellList.get(position).getId().toString();
					}else if (ID == 6) {
						// The validity id is the day count, such as "15" from the locally built
						// list.
						validatedate = cellList.get(position).getId().toString();
					}					
				}
			});
		}
	}
	
	/**
	 * An adapter shared by FangXingDialog and JZLBDialog that shows each cell's name. getItemId
	 * returns the position, and the click handlers index cellList with that same position.
	 */
	class FangXingAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
	
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list) {
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The count comes straight from the list reference it was given, so a null list fails
			// here when the dialog first builds its rows.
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
		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder vh = null;
			// A new row stores its holder in the tag, and a recycled row gets it back, so
			// findViewById runs once per row view.
			if (convertView==null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(position).getName().toString());
			return convertView;
		}
		
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * A two-step picker: the first list shows the districts of cityID, and the second shows the
	 * life circles of the chosen district. Only a pick in the second list writes areaid and
	 * focusid, so dismissing early leaves the current area unchanged.
	 */
	class AreaDialog extends Dialog {
		private QuxianValue[] quxianArray;
		private LinearLayout quxiao_layout;
		private ListView quyulistview;
		private TextView textView;
		private TextView quxiao;
		private TextView back;
		private TextView title;
		private AreaAdapter mAdapter;
		private LinearLayout back_layout;
		private RelativeLayout secondView;
		private String city;
		private String cityKey;
		private ListView shenghuoquanlistview;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * A counter bumped by every life-circle request and every back press. A response whose
		 * captured number no longer matches it is ignored.
		 */
		private int requestSeq;
		private ShengHuoQuanAdapter sAdapter;
		/**
		 * The dialog's own progress bar; inside this dialog it shadows the activity's probar.
		 */
		private ProgressBar probar;

		public AreaDialog(Context context, int theme,TextView tView) {
			super(context, theme);
			this.textView = tView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Read on first show, after setView, so the districts belong to the listing's city.
			// Dialog.onCreate runs only once, so a later change to cityID is not picked up.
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
			sAdapter = new ShengHuoQuanAdapter(XinFangUpdateActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(XinFangUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts on the district list, with the back control, the second view and the progress
			// bar hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AreaDialog.this.dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Back returns to the district list and restores the cancel control.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Invalidates any life-circle request still in flight, so a late response
					// cannot refill the list cleared below.
					requestSeq++;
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
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district name and key are kept for the second list's click handler,
					// which builds the label and areaid from them.
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Any pick in the second list moves the area to the chosen district. Row 0 is
					// the synthetic whole-district entry that getShengHuoQuan adds, so it clears
					// focusid and shows only the district name. For example, picking row 2 in
					// district X shows "X-" plus that circle's name and stores its foucusid.
					areaid = cityKey;
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"+shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
		}

		private void getShengHuoQuan(String areaid,String name) {
			// Each request captures its own number. For example, opening district A (seq 1),
			// pressing back (seq 2) and opening B (seq 3) means A's late reply sees 1 against 3
			// and is dropped.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				// The whole-district row is added before the request so it is always row 0, even
				// when the fetch fails. It carries the district key as its foucusid and the name
				// "全" plus the district name.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String url = Constant.Urls.roam(areaid);
			client.get(url, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Replies from a superseded request return here before touching the list or
					// the bar; onFinish still hides the bar.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")) {
								if (json.getString("code").equals("200")) {
									if (json.has("information")) {
										JSONArray jsonArray = json.getJSONArray("information");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray.getJSONObject(i);

											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js.getString("foucusid"));
											// Fetched circles are appended after row 0 in server
											// order, and the adapter is refreshed once after the
											// loop.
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
				}

				@Override
				protected void handleFailureMessage(Throwable e,String responseBody) {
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
	 * Lists district names (getValue) from the array it was given. AreaDialog's click handler
	 * indexes the same array with the row position.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Rows show only the district name; the key is read from quxianArray on click.
			vh.text.setText(quxianArray[position].getValue());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
	
	/**
	 * Shows life-circle names with row 0 in bold. It holds the dialog's list by reference, so
	 * changes to that list followed by notifyDataSetChanged update the rows.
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
			// A fresh row is inflated on every call instead of reusing convertView, so the bold
			// style set for row 0 never carries over to another row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if (position == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(position).getName().toString());
			return view;
		}

	}
}
