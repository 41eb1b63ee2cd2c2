/*
 * Loads an existing rental-house listing that arrives as a JSON string, fills an edit form from
 * it, and posts the edited values back to the server as an update. onCreate reads the listing id
 * and the JSON, and initView binds the views, loads the option lists and builds the picker
 * dialogs. initClick wires the listeners and ends by calling setView, which fills the form from
 * the JSON. The picker dialogs, the toggle and segment buttons, and onActivityResult write
 * straight into the activity's String fields. The submit button checks those fields and the text
 * boxes according to the currentClick mode, then sendFaBu posts them. The region picker fetches
 * focus areas over HTTP and uses a request counter to ignore replies that arrive after the user
 * has moved on.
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
 * 出租房更新的界面
 * 
 */
public class ChuZuFangUpdateActivity extends BasicActivity {

	/**
	 * Back arrow; it closes the screen without sending anything.
	 */
	private ImageView btFanhui;
	/**
	 * Submit button; its listener runs the validation chain for the current mode and calls
	 * sendFaBu only when every required value is present.
	 */
	private Button fabu_btn;
	/**
	 * Text boxes whose contents are copied into the matching String fields only while the submit
	 * button checks them. Until then those fields hold whatever setView loaded from the JSON.
	 */
	private EditText biaoti_textview, huxing_shi_textview, huxing_ting_textview,
			huxing_wei_textview, huxing_yang_textview, qq_textview,
			di_textview, gong_textview, shouji_textview, lianxiren_textview,
			mianji_textview, zujin_textview, shuoming_textview, weizhi_textview;
	/**
	 * Clickable rows. Most open one picker dialog each; xiaoqu_quick_layout opens the
	 * residential-area screen and ditu_layout the map screen, both through startActivityForResult.
	 */
	private RelativeLayout fanwei_layout, fangxing_layout, jianzhu_layout,
			zulin_layout, zuqi_layout, zujindanwei_layout,
			jiagemiaoshu_layout, fukuan_layout, youxiaoqi_layout,
			yajin_layout, xiaoqu_quick_layout, ditu_layout;
	/**
	 * Labels showing the chosen option's name while the option's id is kept in a String field.
	 * geduan_textview and dianti_textview show 有 or 无 for the two toggles.
	 */
	private TextView fanwei_textview, fangxing_textview, jianzhu_textview,
			zulin_textview, zuqi_textview, zujindanwei_textview,
			jiagemiaoshu_textview, fukuan_textview, youxiaoqi_textview,
			yajin_textview, geduan_textview, dianti_textview,
			ditu_textview;
	/**
	 * Two segmented pairs. The zhongjie pair sets isagency to "1" (left) or "0" (right), the
	 * xingbie pair sets sex to "1" (left) or "2" (right), and each click restyles both buttons of
	 * its pair so exactly one looks pressed.
	 */
	private Button zhongjie_left_btn, zhongjie_right_btn, xingbie_left_btn,
			xingbie_right_btn;
	/**
	 * Toggles that write ishasseparate and ishaselevator as "1" when checked and "0" when
	 * unchecked.
	 */
	private ToggleButton geduan_togbutton, dianti_togbutton;
	private EditText xiaoqu_textview;
	/**
	 * Form sections shown or hidden according to the house type, in step with currentClick.
	 */
	private LinearLayout huxing_layout, geduanjian_layout, jianzhuleixing_layout;
	/**
	 * Region picker. It writes areaid and focusid back into this activity only when the user picks
	 * a second-level entry.
	 */
	private AreaDialog areaDialog;
	private FangXingDialog fxDialog;
	//房产条件
	private List<FangChanTiaoJianCell> jianZhuList,zuLinList,zuQiList,zuJinDanWeiList,jiaGeMiaoShuList,fuKuanList,yaJinList,youXiaoQiList,fangXingList;
	/**
	 * Each JZLBDialog receives an integer from 1 to 8 that selects which String field its choice
	 * is written to.
	 */
	private JZLBDialog jzDialog,zuLinDialog,zuQiDialog,zujindanweiDialog,jiaGeMiaoShuDialog,fuKuanDialog,yaJinDialog,youXiaoQiDialog;
	/**
	 * Progress bar shared by sendFaBu and getShengHuoQuans; AreaDialog declares its own bar of the
	 * same name for its requests.
	 */
	private ProgressBar probar;// 进度条
    /**
     * Listing JSON taken from the "json" extra; setView parses it once during start-up.
     */
    private String content;
	/**
	 * Id of the logged-in user. It is sent as uid and is also the input of the md5 parameter, so
	 * it must be set before sendFaBu runs.
	 */
	private String uid;
	/**
	 * Listing id from the "id" extra, sent as "id" with the update. Inside JZLBDialog an int field
	 * with the same name hides this one.
	 */
	private String ID;
	// 城区id，区县ID，生活圈ID
	private String cityID,areaid,focusid;
	// 标题，房型ID，建筑类别ID，室，厅，卫，阳台，小区，地址，地图，所在楼层，楼层总数，租赁方式ID
	private String title, housetype, buildtype, room, hall, toilet, veranda,
			garden, address, map, floor, floortotal, renttype;
	// 最短租期（天），租金，租金单位ID，价格描述ID，付款要求ID，押金要求ID，有效期（天）
	private String rentmindays, price, priceunit, pricetype, paymentterms,
			depositterms, validatedate;
	//私租or中介，建筑面积，是否有电梯，是否有隔断间
	private String isagency, buildarea, ishaselevator,ishasseparate;
	/**
	 * Contact fields. sex is "1" or "2", and description is the only form value the submit button
	 * does not require.
	 */
	private String linkman, sex, mobile, qq, description;
	
	/**
	 * Validation mode for the submit button. Mode 0 checks every field including buildtype and the
	 * four room counts, mode 1 skips buildtype, and mode 2 skips buildtype and the room counts and
	 * also leaves ishasseparate out of the request. setView sets it from the loaded housetype, and
	 * FangXingDialog sets it when the user picks a type.
	 */
	private int currentClick = 0;

	/**
	 * Both extras must be read before initView, because initView ends, through initClick, in
	 * setView(content), which parses the JSON right away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chuzufangupdate);
		ID = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("json");
		DebugLog.i("message", "出租房更新界面内容------------->>>" + content);
		initView();
	}

	/**
	 * Binds the views, loads the option lists, builds the dialogs and sets defaults, then hands
	 * off to initClick. The lists are loaded before the dialogs are built because each dialog
	 * keeps the list reference it was given; a list assigned to the field afterwards would not
	 * reach the dialog.
	 */
	private void initView() {
		jianzhuleixing_layout=(LinearLayout) findViewById(R.id.jianzhuleixing_layout);
		huxing_layout=(LinearLayout) findViewById(R.id.huxing_layout);
		geduanjian_layout=(LinearLayout) findViewById(R.id.geduanjian_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		// Starts as an empty list so fxDialog never receives null, even when getFangXingList finds
		// no category "100". The other option lists have no such default and stay null when their
		// category is absent.
		fangXingList = new ArrayList<FangChanTiaoJianCell>();
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		huxing_shi_textview = (EditText) findViewById(R.id.huxing_shi_textview);
		huxing_ting_textview = (EditText) findViewById(R.id.huxing_ting_textview);
		huxing_wei_textview = (EditText) findViewById(R.id.huxing_wei_textview);
		huxing_yang_textview = (EditText) findViewById(R.id.huxing_yang_textview);
		weizhi_textview = (EditText) findViewById(R.id.weizhi_textview);
		zujin_textview = (EditText) findViewById(R.id.zujin_textview);
		mianji_textview = (EditText) findViewById(R.id.mianji_textview);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		di_textview = (EditText) findViewById(R.id.di_textview);
		gong_textview = (EditText) findViewById(R.id.gong_textview);
		// The application-level list returned by getFangChanList must already be filled when this
		// screen opens. Each getter scans it for one category id and keeps that category's cells.
		getFangXingList();
		getJianZhuList();
		getZuLinList();
		getZuQiList();
		getZuJinDanWeiList();
		getJiaGeMiaoShuList();
		getFuKuanYaoQiuList();
		getYaJinYaoQiuList();
		getYouXiaoQiList();
		
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog keeps only the label here. It reads cityID when it is first shown, and by
		// then setView has already loaded cityID.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		fangxing_layout = (RelativeLayout) findViewById(R.id.fangxing_layout);
		fangxing_textview = (TextView) findViewById(R.id.fangxing_textview);
		// The house-type picker gets the label and the category "100" cells; choosing a cell sets
		// housetype and switches the form mode.
		fxDialog = new FangXingDialog(this, R.style.logindialog,fangxing_textview, fangXingList, "房型");

		jianzhu_layout = (RelativeLayout) findViewById(R.id.jianzhu_layout);
		jianzhu_textview = (TextView) findViewById(R.id.jianzhu_textview);
		// The trailing number tells the dialog which field to write: 1 buildtype, 2 renttype, 3
		// rentmindays, 4 priceunit, 5 pricetype, 6 paymentterms, 7 depositterms, 8 validatedate.
		jzDialog = new JZLBDialog(this, R.style.logindialog, jianzhu_textview, jianZhuList, "建筑类别",1);
		
		zulin_layout = (RelativeLayout) findViewById(R.id.zulin_layout);
		zulin_textview = (TextView) findViewById(R.id.zulin_textview);
		zuLinDialog = new JZLBDialog(this, R.style.logindialog, zulin_textview, zuLinList, "租赁方式",2);
		
		zuqi_layout = (RelativeLayout) findViewById(R.id.zuqi_layout);
		zuqi_textview = (TextView) findViewById(R.id.zuqi_textview);
		// Unlike the other pickers, this one and youXiaoQiDialog use lists built locally in
		// getZuQiList and getYouXiaoQiList.
		zuQiDialog = new JZLBDialog(this, R.style.logindialog, zuqi_textview,zuQiList, "最短租期",3);
		
		zujindanwei_layout = (RelativeLayout) findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView) findViewById(R.id.zujindanwei_textview);
		zujindanweiDialog = new JZLBDialog(this, R.style.logindialog,zujindanwei_textview, zuJinDanWeiList, "租金单位",4);

		jiagemiaoshu_layout = (RelativeLayout) findViewById(R.id.jiagemiaoshu_layout);
		jiagemiaoshu_textview = (TextView) findViewById(R.id.jiagemiaoshu_textview);
		jiaGeMiaoShuDialog = new JZLBDialog(this, R.style.logindialog,jiagemiaoshu_textview, jiaGeMiaoShuList, "价格描述",5);
		
		fukuan_layout = (RelativeLayout) findViewById(R.id.fukuan_layout);
		fukuan_textview = (TextView) findViewById(R.id.fukuan_textview);
		fuKuanDialog = new JZLBDialog(this, R.style.logindialog, fukuan_textview, fuKuanList, "付款要求",6);
		
		yajin_layout = (RelativeLayout) findViewById(R.id.yajin_layout);
		yajin_textview = (TextView) findViewById(R.id.yajin_textview);
		yaJinDialog = new JZLBDialog(this, R.style.logindialog, yajin_textview, yaJinList, "押金要求",7);

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",8);

		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		geduan_togbutton = (ToggleButton) findViewById(R.id.geduan_togbutton);
		geduan_textview = (TextView) findViewById(R.id.geduan_textview);
		dianti_togbutton = (ToggleButton) findViewById(R.id.dianti_togbutton);
		dianti_textview = (TextView) findViewById(R.id.dianti_textview);
		xiaoqu_quick_layout = (RelativeLayout) findViewById(R.id.xiaoqu_quick_layout);
		xiaoqu_textview = (EditText) findViewById(R.id.xiaoqu_textview);
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);

		// The quick residential-area row starts hidden. Only AreaDialog shows it, after the user
		// picks a specific focus area; setView leaves it hidden even when the loaded listing has a
		// focusid.
		xiaoqu_quick_layout.setVisibility(View.GONE);
		// Defaults used when the JSON lacks the matching keys; setView overwrites each one whose
		// key is present.
		ishaselevator = "0";
		isagency = "1";
		sex = "1";
		ishasseparate = "0";
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(di_textview);
		EditTextUtils.setHint(gong_textview);
		EditTextUtils.setHint(huxing_shi_textview);
		EditTextUtils.setHint(huxing_ting_textview);
		EditTextUtils.setHint(huxing_wei_textview);
		EditTextUtils.setHint(huxing_yang_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(weizhi_textview);
		EditTextUtils.setHint(xiaoqu_textview);
		EditTextUtils.setHint(zujin_textview);
		
		// initClick must run last because it ends by calling setView, which writes into every view
		// bound above.
		initClick();
	}

	/**
	 * Registers every listener, then loads the listing into the form. Listeners are in place
	 * before setView so that its setChecked calls go through the toggle listeners as well.
	 */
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
				// Each mode is a chain of nested checks in form order. The first blank value shows
				// its own toast and stops the chain, so one tap gives at most one message. For
				// example, with areaid and housetype set but an empty title box, the first two
				// checks pass and the user sees 请填写标题!, and no later box is read.
				if(currentClick==0){
					//校验全部项，包括建筑类别和户型
					if(!StringUtils.isBlank(areaid)){
						if(!StringUtils.isBlank(housetype)){
							// Text boxes are copied into their fields as they are checked, so a
							// failed check leaves the later fields holding what setView loaded.
							title=biaoti_textview.getText().toString();
							if(!StringUtils.isBlank(title)){
								if(!StringUtils.isBlank(buildtype)){
									room=huxing_shi_textview.getText().toString();
									if(!StringUtils.isBlank(room)){
										hall=huxing_ting_textview.getText().toString();
										if(!StringUtils.isBlank(hall)){
											toilet=huxing_wei_textview.getText().toString();
											if(!StringUtils.isBlank(toilet)){
												veranda=huxing_yang_textview.getText().toString();
												if(!StringUtils.isBlank(veranda)){
													// garden is read from xiaoqu_textview, which the
													// user can type into or have filled by the
													// residential-area screen under request code 100.
													garden=xiaoqu_textview.getText().toString();
													if(!StringUtils.isBlank(garden)){
														address=weizhi_textview.getText().toString();
														if(!StringUtils.isBlank(address)){
															// map is read from a TextView that only setView or
															// the map screen's result (request code 101) fills,
															// so the user can't type it directly.
															map=ditu_textview.getText().toString();
															if(!StringUtils.isBlank(map)){
																floor=di_textview.getText().toString();
																if(!StringUtils.isBlank(floor)){
																	floortotal=gong_textview.getText().toString();
																	if(!StringUtils.isBlank(floortotal)){
																		if(!StringUtils.isBlank(renttype)){
																			if(!StringUtils.isBlank(rentmindays)){
																				price=zujin_textview.getText().toString();
																				if(!StringUtils.isBlank(price)){
																					if(!StringUtils.isBlank(priceunit)){
																						if(!StringUtils.isBlank(pricetype)){
																							if(!StringUtils.isBlank(paymentterms)){
																								if(!StringUtils.isBlank(depositterms)){
																									buildarea=mianji_textview.getText().toString();
																									if(!StringUtils.isBlank(buildarea)){
																										// validatedate and the other picker-backed fields
																										// are checked as they stand, since only the dialogs
																										// or setView assign them.
																										if(!StringUtils.isBlank(validatedate)){			
																											linkman=lianxiren_textview.getText().toString();
																											if(!StringUtils.isBlank(linkman)){
																												mobile=shouji_textview.getText().toString();
																												if(!StringUtils.isBlank(mobile)){
																													qq=qq_textview.getText().toString();
																													if(!StringUtils.isBlank(qq)){
																														// description is read but not checked; sendFaBu
																														// includes it only when it is non-blank.
																														description=shuoming_textview.getText().toString();
																														
																														sendFaBu();
																													}else{
																														Toast.makeText(ChuZuFangUpdateActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
																													}
																												}else{
																													Toast.makeText(ChuZuFangUpdateActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
																												}
																											}else{
																												Toast.makeText(ChuZuFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																											}	
																										}else{
																											Toast.makeText(ChuZuFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																										}
																									}else{
																										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();																									}
																								}else{
																									Toast.makeText(ChuZuFangUpdateActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();																								}
																							}else{
																								Toast.makeText(ChuZuFangUpdateActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();																							}
																						}else{
																							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();																						}
																					}else{
																						Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();																					}
																				}else{
																					Toast.makeText(ChuZuFangUpdateActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();																				}
																			}else{
																				Toast.makeText(ChuZuFangUpdateActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();																			}
																		}else{
																			Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();																		}
																	}else{
																		Toast.makeText(ChuZuFangUpdateActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();																	}
																}else{
																	Toast.makeText(ChuZuFangUpdateActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();																}
															}else{
																Toast.makeText(ChuZuFangUpdateActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();															}
														}else{
															Toast.makeText(ChuZuFangUpdateActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();														}
													}else{
														Toast.makeText(ChuZuFangUpdateActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();													}
												}else{
													Toast.makeText(ChuZuFangUpdateActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();												}
											}else{
												Toast.makeText(ChuZuFangUpdateActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();											}
										}else{
											Toast.makeText(ChuZuFangUpdateActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();										}
									}else{
										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();									}
								}else{
									Toast.makeText(ChuZuFangUpdateActivity.this, "请选择建筑类别!", Toast.LENGTH_SHORT).show();								}
							}else{
								Toast.makeText(ChuZuFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();							}
						}else{
							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();						}
					}else{
						Toast.makeText(ChuZuFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();					}
				}else if(currentClick==1){
					//不校验建筑类别
						if(!StringUtils.isBlank(areaid)){
							// Mode 1 is mode 0 without the buildtype check. buildtype is still
							// sent with whatever value it last held, possibly null if the listing
							// had no such key.
							if(!StringUtils.isBlank(housetype)){
								title=biaoti_textview.getText().toString();
								if(!StringUtils.isBlank(title)){
									room=huxing_shi_textview.getText().toString();
									if(!StringUtils.isBlank(room)){
										hall=huxing_ting_textview.getText().toString();
										if(!StringUtils.isBlank(hall)){
											toilet=huxing_wei_textview.getText().toString();
											if(!StringUtils.isBlank(toilet)){
												veranda=huxing_yang_textview.getText().toString();
												if(!StringUtils.isBlank(veranda)){
													garden=xiaoqu_textview.getText().toString();
													if(!StringUtils.isBlank(garden)){
														address=weizhi_textview.getText().toString();
														if(!StringUtils.isBlank(address)){
															map=ditu_textview.getText().toString();
															if(!StringUtils.isBlank(map)){
																floor=di_textview.getText().toString();
																if(!StringUtils.isBlank(floor)){
																	floortotal=gong_textview.getText().toString();
																	if(!StringUtils.isBlank(floortotal)){
																		if(!StringUtils.isBlank(renttype)){
																			if(!StringUtils.isBlank(rentmindays)){
																				price=zujin_textview.getText().toString();
																				if(!StringUtils.isBlank(price)){
																					if(!StringUtils.isBlank(priceunit)){
																						if(!StringUtils.isBlank(pricetype)){
																							if(!StringUtils.isBlank(paymentterms)){
																								if(!StringUtils.isBlank(depositterms)){
																									buildarea=mianji_textview.getText().toString();
																									if(!StringUtils.isBlank(buildarea)){
																										if(!StringUtils.isBlank(validatedate)){			
																											linkman=lianxiren_textview.getText().toString();
																											if(!StringUtils.isBlank(linkman)){
																												mobile=shouji_textview.getText().toString();
																												if(!StringUtils.isBlank(mobile)){
																													// The qq box is the last required value in every
																													// mode, so a listing missing only qq fails here
																													// after all earlier fields are read.
																													qq=qq_textview.getText().toString();
																													if(!StringUtils.isBlank(qq)){
																														description=shuoming_textview.getText().toString();
																														
																														sendFaBu();
																													}else{
																														Toast.makeText(ChuZuFangUpdateActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
																													}
																												}else{
																													Toast.makeText(ChuZuFangUpdateActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
																												}
																											}else{
																												Toast.makeText(ChuZuFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																											}	
																										}else{
																											Toast.makeText(ChuZuFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																										}
																									}else{
																										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();																									}
																								}else{
																									Toast.makeText(ChuZuFangUpdateActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();																								}
																							}else{
																								Toast.makeText(ChuZuFangUpdateActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();																							}
																						}else{
																							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();																						}
																					}else{
																						Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();																					}
																				}else{
																					Toast.makeText(ChuZuFangUpdateActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();																				}
																			}else{
																				Toast.makeText(ChuZuFangUpdateActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();																			}
																		}else{
																			Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();																		}
																	}else{
																		Toast.makeText(ChuZuFangUpdateActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();																	}
																}else{
																	Toast.makeText(ChuZuFangUpdateActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();																}
															}else{
																Toast.makeText(ChuZuFangUpdateActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();															}
														}else{
															Toast.makeText(ChuZuFangUpdateActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();														}
													}else{
														Toast.makeText(ChuZuFangUpdateActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();													}
												}else{
													Toast.makeText(ChuZuFangUpdateActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();												}
											}else{
												Toast.makeText(ChuZuFangUpdateActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();											}
										}else{
											Toast.makeText(ChuZuFangUpdateActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();										}
									}else{
										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();									}
								}else{
									Toast.makeText(ChuZuFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();								}
							}else{
								Toast.makeText(ChuZuFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();							}
						}else{
							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();						}
					
						
					}else if(currentClick==2){
					//不校验建筑类别和户型
						if(!StringUtils.isBlank(areaid)){
							// Mode 2 also skips room, hall, toilet and veranda. Those fields are
							// not read from their boxes here, yet sendFaBu still sends their
							// loaded values.
							if(!StringUtils.isBlank(housetype)){
								title=biaoti_textview.getText().toString();
								if(!StringUtils.isBlank(title)){
									garden=xiaoqu_textview.getText().toString();
									if(!StringUtils.isBlank(garden)){
										address=weizhi_textview.getText().toString();
										if(!StringUtils.isBlank(address)){
											map=ditu_textview.getText().toString();
											if(!StringUtils.isBlank(map)){
												floor=di_textview.getText().toString();
												if(!StringUtils.isBlank(floor)){
													floortotal=gong_textview.getText().toString();
													if(!StringUtils.isBlank(floortotal)){
														if(!StringUtils.isBlank(renttype)){
															if(!StringUtils.isBlank(rentmindays)){
																price=zujin_textview.getText().toString();
																if(!StringUtils.isBlank(price)){
																	if(!StringUtils.isBlank(priceunit)){
																		if(!StringUtils.isBlank(pricetype)){
																			if(!StringUtils.isBlank(paymentterms)){
																				if(!StringUtils.isBlank(depositterms)){
																					buildarea=mianji_textview.getText().toString();
																					if(!StringUtils.isBlank(buildarea)){
																						if(!StringUtils.isBlank(validatedate)){			
																							linkman=lianxiren_textview.getText().toString();
																							if(!StringUtils.isBlank(linkman)){
																								mobile=shouji_textview.getText().toString();
																								if(!StringUtils.isBlank(mobile)){
																									qq=qq_textview.getText().toString();
																									if(!StringUtils.isBlank(qq)){
																										// As in the other modes, description is optional and
																										// is read only once every required value has passed.
																										description=shuoming_textview.getText().toString();
																										
																										sendFaBu();
																									}else{
																										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
																									}
																								}else{
																									Toast.makeText(ChuZuFangUpdateActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
																								}
																							}else{
																								Toast.makeText(ChuZuFangUpdateActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																							}	
																						}else{
																							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																						}
																					}else{
																						Toast.makeText(ChuZuFangUpdateActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();																									}
																				}else{
																					Toast.makeText(ChuZuFangUpdateActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();																								}
																			}else{
																				Toast.makeText(ChuZuFangUpdateActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();																							}
																		}else{
																			Toast.makeText(ChuZuFangUpdateActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();																						}
																	}else{
																		Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();																					}
																}else{
																	Toast.makeText(ChuZuFangUpdateActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();																				}
															}else{
																Toast.makeText(ChuZuFangUpdateActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();																			}
														}else{
															Toast.makeText(ChuZuFangUpdateActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();																		}
													}else{
														Toast.makeText(ChuZuFangUpdateActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();																	}
												}else{
													Toast.makeText(ChuZuFangUpdateActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();																}
											}else{
												Toast.makeText(ChuZuFangUpdateActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();															}
										}else{
											Toast.makeText(ChuZuFangUpdateActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();														}
									}else{
										Toast.makeText(ChuZuFangUpdateActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();													}
								}else{
									Toast.makeText(ChuZuFangUpdateActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();								}
							}else{
								Toast.makeText(ChuZuFangUpdateActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();							}
						}else{
							Toast.makeText(ChuZuFangUpdateActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();						}
					}
			}
		});
		// Each row just shows its dialog. A Dialog's onCreate runs on the first show only, so each
		// dialog's lists and view state persist between openings.
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fxDialog.show();
			}
		});
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jzDialog.show();
			}
		});
		zulin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zuLinDialog.show();
			}
		});
		zuqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zuQiDialog.show();
			}
		});
		zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zujindanweiDialog.show();
			}
		});
		jiagemiaoshu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jiaGeMiaoShuDialog.show();
			}
		});
		fukuan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fuKuanDialog.show();
			}
		});
		yajin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yaJinDialog.show();
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		
		
		
		// The button styling mirrors the chosen value; setView applies the same styling when it
		// loads isagency and sex.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isagency = "1";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isagency = "0";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		// Left means sex "1" and right means "2", matching how setView maps the loaded sex value.
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "1";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		// Registered before setView runs, so setView's setChecked calls fire these listeners too.
		// They write the same value and label that setView then sets explicitly.
		geduan_togbutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							ishasseparate = "1";
							geduan_textview.setText("有");
						} else {
							ishasseparate = "0";
							geduan_textview.setText("无");
						}

					}
				});
		dianti_togbutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							dianti_textview.setText("有");
							ishaselevator = "1";
						} else {
							dianti_textview.setText("无");
							ishaselevator = "0";
						}

					}
				});
		
		// Passes the current region ids to the residential-area screen. The name it returns fills
		// xiaoqu_textview in onActivityResult under request code 100.
		xiaoqu_quick_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChuZuFangUpdateActivity.this,FangChanXiaoQuActivity.class);
				intent.putExtra("cityid", cityID);
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				ChuZuFangUpdateActivity.this.startActivityForResult(intent, 100);
			}
		});
		// The map screen's result comes back under request code 101 and fills ditu_textview, which
		// is where the submit button reads map.
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ChuZuFangUpdateActivity.this,DiTuActivity.class);
				ChuZuFangUpdateActivity.this.startActivityForResult(intent, 101);
			}
		});
		
		// Runs after all listeners are attached, because setView's toggle and button updates rely
		// on them being in place.
		setView(content);
	}
	
	/**
	 * Parses the listing JSON and copies each key that is present into its field and view; absent
	 * keys keep the defaults from initView. A JSONException stops parsing at the failing key,
	 * keeps everything set before it, and skips getArea. Blank content leaves the whole form
	 * untouched.
	 */
	private void setView(String content){
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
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
					biaoti_textview.setText(json.getString("title"));
				}
				if(json.has("housetype")){
					housetype=json.getString("housetype");
					// Picks the validation mode and visible sections by id. "100001" gives mode 2
					// with all three sections hidden, "100003" or "100004" gives mode 0 with all
					// shown, and any other id gives mode 1 with only the building-type section
					// hidden. FangXingDialog makes the same choice by list position, so these ids
					// must stay at positions 0, 2 and 3 of category "100".
					if(housetype.equals("100001")){
						currentClick=2;
						if(jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(geduanjian_layout.getVisibility()==View.VISIBLE){
							geduanjian_layout.setVisibility(View.GONE);
						}
						
					}else if(housetype.equals("100003")||housetype.equals("100004")){
						currentClick=0;
						if(jianzhuleixing_layout.getVisibility()==View.GONE){
							jianzhuleixing_layout.setVisibility(View.VISIBLE);
						}
						if(huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility()==View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}else{
						currentClick=1;
						if(jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility()==View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}
					
					// getPriceUnit turns the stored id into its display name from category "100".
					// If no cell has that id it returns an empty string and the label is cleared.
					fangxing_textview.setText(getPriceUnit(json.getString("housetype"),"100"));
				}
				if(json.has("map")){
					map=json.getString("map");
					ditu_textview.setText(json.getString("map"));
				}
				if(json.has("buildtype")){
					buildtype=json.getString("buildtype");
					// Category "108" is the same one getJianZhuList loads for the building-type
					// picker, so the loaded name matches what that picker would show.
					jianzhu_textview.setText(getPriceUnit(json.getString("buildtype"),"108"));
				}
				if(json.has("room")){
					room=json.getString("room");
					huxing_shi_textview.setText(json.getString("room"));
				}
				if(json.has("hall")){
					hall=json.getString("hall");
					huxing_ting_textview.setText(json.getString("hall"));
				}
				if(json.has("toilet")){
					toilet=json.getString("toilet");
					huxing_wei_textview.setText(json.getString("toilet"));
				}
				if(json.has("veranda")){
					veranda=json.getString("veranda");
					huxing_yang_textview.setText(json.getString("veranda"));
				}
				if(json.has("garden")){
					garden=json.getString("garden");
					xiaoqu_textview.setText(json.getString("garden"));
				}
				if(json.has("address")){
					address=json.getString("address");
					weizhi_textview.setText(json.getString("address"));
				}
				if(json.has("floor")){
					floor=json.getString("floor");
					di_textview.setText(json.getString("floor"));
				}
				if(json.has("floortotal")){
					floortotal=json.getString("floortotal");
					gong_textview.setText(json.getString("floortotal"));
				}
				if(json.has("ishaselevator")){
					// The server sends these flags as text. Only the exact string "False" counts
					// as no; any other value, such as "True" or "false", is treated as yes,
					// because equals is case-sensitive.
					if(json.getString("ishaselevator").equals("False")){
						ishaselevator="0";
						dianti_togbutton.setChecked(false);
						dianti_textview.setText("无");
					}else{
						ishaselevator="1";
						dianti_togbutton.setChecked(true);
						dianti_textview.setText("有");

					}
				}
				if(json.has("ishasseparate")){
					if(json.getString("ishasseparate").equals("False")){
						ishasseparate="0";
						geduan_togbutton.setChecked(false);
						geduan_textview.setText("无");
					}else{
						ishasseparate="1";
						geduan_togbutton.setChecked(true);
						geduan_textview.setText("有");
					}
				}
				if(json.has("renttype")){
					renttype=json.getString("renttype");
					// The category ids passed to getPriceUnit match those the list getters use:
					// "124" renttype, "109" priceunit, "104" pricetype, "112" paymentterms, "113"
					// depositterms.
					zulin_textview.setText(getPriceUnit(json.getString("renttype"),"124"));
				}
				if(json.has("rentmindays")){
					rentmindays=json.getString("rentmindays");
					// rentmindays is a day count shown with the 天 suffix rather than looked up by
					// name. A loaded 365 therefore shows as 365天, not as the 一年 that getZuQiList
					// would display for that id.
					zuqi_textview.setText(json.getString("rentmindays")+"天");
				}
				if(json.has("price")){
					price=json.getString("price");
					zujin_textview.setText(json.getString("price"));
				}
				if(json.has("priceunit")){
					priceunit=json.getString("priceunit");
					zujindanwei_textview.setText(getPriceUnit(json.getString("priceunit"),"109"));
				}
				if(json.has("pricetype")){
					pricetype=json.getString("pricetype");
					jiagemiaoshu_textview.setText(getPriceUnit(json.getString("pricetype"),"104"));
				}
				if(json.has("paymentterms")){
					paymentterms=json.getString("paymentterms");
					fukuan_textview.setText(getPriceUnit(json.getString("paymentterms"),"112"));
				}
				if(json.has("depositterms")){
					depositterms=json.getString("depositterms");
					yajin_textview.setText(getPriceUnit(json.getString("depositterms"),"113"));
				}
				if(json.has("isagency")){
					// "False" selects the right button (isagency "0"); every other value selects
					// the left one (isagency "1").
					if(json.getString("isagency").equals("False")){
						isagency="0";
						zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
						zhongjie_left_btn.setTextColor(Color.BLACK);
						zhongjie_right_btn
								.setBackgroundResource(R.drawable.right_btn_pressed);
						zhongjie_right_btn.setTextColor(Color.WHITE);
					}else{
						isagency="1";
						zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
					}
				}
				if(json.has("buildarea")){
					buildarea=json.getString("buildarea");
					mianji_textview.setText(json.getString("buildarea"));
				}
				if(json.has("description")){
					description=json.getString("description");
					shuoming_textview.setText(json.getString("description"));
				}
				if(json.has("linkman")){
					linkman=json.getString("linkman");
					lianxiren_textview.setText(json.getString("linkman"));
				}
				if(json.has("sex")){
					// Only "1" selects the left button; every other value is stored as "2".
					if(json.getString("sex").equals("1")){
						sex="1";
						xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
					}else{
						sex="2";
						xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
					}
				}
				if(json.has("mobile")){
					mobile=json.getString("mobile");
					shouji_textview.setText(json.getString("mobile"));
				}
				if(json.has("qq")){
					qq=json.getString("qq");
					qq_textview.setText(json.getString("qq"));
				}
				if(json.has("validatedate")){
					validatedate=json.getString("validatedate");
					// Like rentmindays, validatedate is shown as its day count plus 天, not as a
					// name from getYouXiaoQiList.
					youxiaoqi_textview.setText(json.getString("validatedate")+"天");
				}
				
				// Runs last so that cityID, areaid and focusid have all been read before it fills
				// the region label.
				getArea(cityID,areaid, focusid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	//出租房发表
	private void sendFaBu() {
		// Posts every form field as a request parameter. Fields go out as they stand, including
		// those the current mode did not check, so a listing in mode 2 still sends its loaded room
		// counts. A success response closes the screen; every other outcome shows a failure toast
		// and leaves the form open for another attempt.
		String url = "http://mobileapi.rentals.example/ClassInfo/house/HouseHireUpdate.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("id", ID);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		params.put("housetype", housetype);
		params.put("title", title);
		params.put("buildtype", buildtype);
		params.put("room", room);
		params.put("hall", hall);
		params.put("toilet", toilet);
		params.put("veranda", veranda);
		params.put("garden", garden);
		params.put("address", address);
		params.put("map", map);
		params.put("floor", floor);
		params.put("floortotal", floortotal);
		params.put("ishaselevator", ishaselevator);
		params.put("renttype", renttype);
		params.put("rentmindays", rentmindays);
		params.put("price", price);
		params.put("priceunit", priceunit);
		params.put("pricetype", pricetype);
		params.put("paymentterms", paymentterms);
		params.put("depositterms", depositterms);
		params.put("buildarea", buildarea);
		params.put("isagency", isagency);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// ishasseparate is omitted in mode 2, where its section is hidden.
		if(currentClick!=2){
			params.put("ishasseparate", ishasseparate);
		}
		if(!StringUtils.isBlank(description)){
			params.put("description", description);
		}
		// ip carries OtherWays.getPhoneid for this activity and md5 carries
		// Md5Utils.getMd5String_32 of uid.
		params.put("ip", OtherWays.getPhoneid(ChuZuFangUpdateActivity.this));
		params.put("md5", Md5Utils.getMd5String_32(uid));
		DebugLog.i("message", "出租房发表时参数--------->>>"+ params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The bar is shown only if it is currently hidden, and onFinish hides it again
				// after success or failure.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Success means a JSON body whose code is the string "200", which closes the
				// screen. A blank body, a missing or different code, or unparsable JSON all show
				// 更新失败!.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房更新时返回的结果--------->>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ChuZuFangUpdateActivity.this,
										"更新成功!", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(ChuZuFangUpdateActivity.this,
										"更新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChuZuFangUpdateActivity.this,
									"更新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChuZuFangUpdateActivity.this,
								"更新失败!", Toast.LENGTH_SHORT).show();
					}
				} else {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+ "null");
					Toast.makeText(ChuZuFangUpdateActivity.this, "更新失败!",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Transport or HTTP failures show the same failure toast; nothing is retried.
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ChuZuFangUpdateActivity.this, "更新失败!",
						Toast.LENGTH_SHORT).show();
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
	 * Looks up the display name of option id within category cellID of the application's option
	 * list. It returns null when either argument is blank and an empty string when no option
	 * matches. The break ends only the inner loop, so the outer loop keeps scanning later
	 * categories. For example, getPriceUnit("x","108") looks only inside the category whose id is
	 * "108" and returns the name of its cell whose id is "x".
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
	 * Takes the cell list of category "100" by reference and stops at the first matching category.
	 * If none matches, fangXingList keeps the empty list set in initView.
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
	 * Same scan for category "108". jianZhuList stays null when that category is absent, and
	 * jzDialog is then built with null.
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
	 * Same scan for category "124", whose cells back the renttype picker.
	 */
	private void getZuLinList(){
		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("124")){
				zuLinList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * Builds the minimum-rent-period options locally instead of taking them from the application
	 * list. Each id is the period in days, which JZLBDialog in mode 3 stores in rentmindays; for
	 * example, choosing 半年 stores "183".
	 */
	private void getZuQiList(){
		zuQiList=new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1=new FangChanTiaoJianCell();
		cell1.setName("一年");
		cell1.setId("365");
		
		FangChanTiaoJianCell cell2=new FangChanTiaoJianCell();
		cell2.setName("半年");
		cell2.setId("183");
		
		FangChanTiaoJianCell cell3=new FangChanTiaoJianCell();
		cell3.setName("一季");
		cell3.setId("90");
		
		FangChanTiaoJianCell cell4=new FangChanTiaoJianCell();
		cell4.setName("一月");
		cell4.setId("30");
		
		FangChanTiaoJianCell cell5=new FangChanTiaoJianCell();
		cell5.setName("一天");
		cell5.setId("1");
		
		FangChanTiaoJianCell cell6=new FangChanTiaoJianCell();
		cell6.setName("3天");
		cell6.setId("3");
		
		FangChanTiaoJianCell cell7=new FangChanTiaoJianCell();
		cell7.setName("5天");
		cell7.setId("5");
		
		FangChanTiaoJianCell cell8=new FangChanTiaoJianCell();
		cell8.setName("10天");
		cell8.setId("10");
		
		FangChanTiaoJianCell cell9=new FangChanTiaoJianCell();
		cell9.setName("15天");
		cell9.setId("15");
		
		FangChanTiaoJianCell cell10=new FangChanTiaoJianCell();
		cell10.setName("20天");
		cell10.setId("20");
		
		FangChanTiaoJianCell cell11=new FangChanTiaoJianCell();
		cell11.setName("25天");
		cell11.setId("25");
		
		// Insertion order is display order: the long periods first, then the short day counts in
		// ascending order.
		zuQiList.add(cell1);
		zuQiList.add(cell2);
		zuQiList.add(cell3);
		zuQiList.add(cell4);
		zuQiList.add(cell5);
		zuQiList.add(cell6);
		zuQiList.add(cell7);
		zuQiList.add(cell8);
		zuQiList.add(cell9);
		zuQiList.add(cell10);
		zuQiList.add(cell11);
	}
	
	/**
	 * Same scan for category "109", the rent-unit options.
	 */
	private void getZuJinDanWeiList(){
		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("109")){
				zuJinDanWeiList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * Same scan for category "104", the price-description options.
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
	 * Same scan for category "112", the payment-terms options.
	 */
	private void getFuKuanYaoQiuList(){
		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("112")){
				fuKuanList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * Same scan for category "113", the deposit-terms options.
	 */
	private void getYaJinYaoQiuList(){
		for(int i=0;i<myApplication.getFangChanList().size();i++){
			if(myApplication.getFangChanList().get(i).getId().equals("113")){
				yaJinList=myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	
	/**
	 * Builds the validity options locally. Each id is a day count that JZLBDialog in mode 8 stores
	 * in validatedate, so choosing 7天 stores "7".
	 */
	private void getYouXiaoQiList(){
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
	 * Handles only RESULT_OK replies, so a cancelled pick leaves the views unchanged. Both cases
	 * write only the text view, and the submit button later reads garden and map from those views.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode){
			case 100:
				// The residential-area screen returns its choice under the "name" extra.
				String xiaoQuName = data.getStringExtra("name");
				xiaoqu_textview.setText(xiaoQuName);
			    break;
			case 101:
				// The map screen returns its choice under the "location" extra, which becomes the
				// map parameter.
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			}
		}
	}
	
	/*
	 * 显示区县名称，有生活圈时再取生活圈
	 */
	private void getArea(String cityID,String areaID,String foucusid) {
		// Returns without touching the label when the city or district is blank. Otherwise it
		// finds the district whose key equals areaID, keeping an empty name when none matches,
		// then shows the name directly or, when there is a focus id, leaves it to
		// getShengHuoQuans.
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)){
			return;
		}else{
			String area = "";
			QuxianValue[] quxianArrays = BaseDataHelper
					.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				if(areaID.equals(quxianArrays[i].getKey())){
					area = quxianArrays[i].getValue();
					break;
				}
			}
			// In the focus case the label is set only inside the network callback, and only if a
			// returned entry's foucusid matches; otherwise it stays as it was.
			if(!StringUtils.isBlank(foucusid)){
				getShengHuoQuans(areaID, foucusid,area);
			}else{
				fanwei_textview.setText(area);
			}
		}
	}

	/*
	 * 获取生活圈
	 */
	private void getShengHuoQuans(final String areaid, final String foucusid,final String area) {
		// Fetches the focus areas of a district from Constant.Urls.roam(areaid) and shows
		// area-name for the entry whose foucusid matches. It drives the activity's progress bar,
		// not AreaDialog's, and uses no request counter.
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
		}else{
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
					// The bar is hidden here and again in onFinish, so it is hidden however the
					// request ends.
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							// Uses the same success convention as sendFaBu: the code must be the
							// string "200".
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for(int i=0;i<jsonArray.length();i++){
										JSONObject js=jsonArray.getJSONObject(i);
										// The first matching entry wins. For an area named A and a
										// matching entry named B, the label becomes A-B.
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
	 * Two-level region picker. The first list shows the districts of cityID; tapping one switches
	 * to a second list of that district's focus areas fetched over HTTP; tapping an entry there
	 * writes areaid and focusid into the activity and sets the label. Closing the dialog before
	 * that second tap leaves the activity's areaid and focusid as they were.
	 */
	class AreaDialog extends Dialog{
		private LinearLayout quxiao_layout,back_layout;
		/**
		 * Hides the activity's probar inside this dialog, so the dialog's requests drive the bar
		 * in its own layout.
		 */
		private ProgressBar probar;// 进度条
		private TextView quxiao, back,title,textView;
		private ListView quyulistview,shenghuoquanlistview;
		private RelativeLayout secondView;
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counter used to ignore stale focus-area replies. getShengHuoQuan and the back button
		 * each increment it, and a reply is applied only if the value it captured still equals the
		 * current one.
		 */
		private int requestSeq;
		private ShengHuoQuanAdapter sAdapter;
		/**
		 * Name and key of the district chosen at the first level. areaKey is copied into the
		 * activity's areaid only when a second-level entry is picked.
		 */
		private String city;
		private String areaKey;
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
		
		private void findView(){
			// Read from cityID on the first show only and never refreshed, because onCreate runs
			// once per dialog.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout=(LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList=new ArrayList<ShengHuoQuan>();
			quxiao=(TextView) findViewById(R.id.quxiao);
			back_layout=(LinearLayout) findViewById(R.id.back_layout);
			back=(TextView) findViewById(R.id.back);
			title=(TextView) findViewById(R.id.title);
			quyulistview=(ListView) findViewById(R.id.quyulistview);
			secondView=(RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview=(ListView) findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(ChuZuFangUpdateActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			
			mAdapter=new AreaAdapter(ChuZuFangUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts at the first level: back row, second list and progress bar hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Going back invalidates any request still in flight by bumping requestSeq, then
			// empties the second list so the next district starts from a fresh list.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Switches to the second level before the request starts, so the
					// whole-district row added by getShengHuoQuan shows at once while the rest
					// loads.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					
					city=quxianArray[position].getValue();
					areaKey=quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),quxianArray[position].getValue());
				}
			});
			// Position 0 is the whole-district entry added by getShengHuoQuan, so it clears
			// focusid and hides the quick residential-area row. Any other row stores its foucusid
			// and shows that row.
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(position==0){
						textView.setText(city);
						if(xiaoqu_quick_layout!=null&&xiaoqu_quick_layout.getVisibility()==View.VISIBLE){
							xiaoqu_quick_layout.setVisibility(View.GONE);
						}
						// An empty focusid is what sendFaBu posts when a whole district is chosen.
						focusid="";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
						focusid=shengHuoQuanList.get(position).getFoucusid();
						if(xiaoqu_quick_layout!=null&&xiaoqu_quick_layout.getVisibility()==View.GONE){
							xiaoqu_quick_layout.setVisibility(View.VISIBLE);
						}
					}
					// areaid is written only here, once the choice is final.
					areaid=areaKey;
					dismiss();
				}
			});
		}
		
		/**
		 * Puts a whole-district entry (全 plus the name, with the district key as its id) at the
		 * head of the list before the request, so that row is position 0 for the click handler.
		 * Example: tap district A (requestSeq becomes 1), press back (2), tap B (3). A's late
		 * reply captured 1, sees 1 != 3 and returns, so only B's focus areas are appended.
		 */
		private void getShengHuoQuan(String areaid, final String name) {
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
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
					// A reply whose captured number is no longer current returns before touching
					// the list.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									// Entries are appended after the whole-district row in the
									// order the server lists them, and both name and foucusid are
									// required in each entry.
									for(int i=0;i<jsonArray.length();i++){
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
	 * Shares the dialog's list by reference, so clearing or appending to that list and then
	 * calling notifyDataSetChanged updates the rows.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{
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
			// Inflates a new row on every call instead of reusing convertView, so the bold style
			// set for row 0 never carries over to a recycled row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Row 0 is the whole-district entry, which is drawn in bold.
			if(postion==0){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
	
	/**
	 * Adapter for the district array; each row shows the district's value, and the click handler
	 * reads the same array by position.
	 */
	class AreaAdapter extends BaseAdapter{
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

		/**
		 * Reuses the offered row and its TextView cached in the tag, inflating a new row only when
		 * none is offered.
		 */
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
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
	
	/**
	 * Single-list house-type picker. Unlike JZLBDialog it also switches currentClick and the
	 * section visibility, so the form adapts as soon as a type is chosen.
	 */
	class FangXingDialog extends Dialog{
		private TextView fxTextView,title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		
		public FangXingDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			this.fxTextView=text;
			this.titleStr=title;
			this.cellList=list;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new FangXingAdapter(ChuZuFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// The label shows the cell's name while housetype keeps its id, which is what
					// sendFaBu posts.
					housetype=cellList.get(position).getId().toString();
					DebugLog.i("message", "房型-------->>>"+housetype);
					
					// 按所选房型决定校验方式和显示的项
					if(position==0){
						// Position 0 corresponds to housetype "100001" in setView, and positions 2
						// and 3 to "100003" and "100004"; the two mappings have to stay in step
						// with the order of category "100".
						currentClick=2;
						if(jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility()==View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(geduanjian_layout.getVisibility()==View.VISIBLE){
							geduanjian_layout.setVisibility(View.GONE);
						}
					}else if(position==2||position==3){
						currentClick=0;
						if(jianzhuleixing_layout.getVisibility()==View.GONE){
							jianzhuleixing_layout.setVisibility(View.VISIBLE);
						}
						if(huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility()==View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}else{
						// Every other position, including 1, gives mode 1: the building-type
						// section is hidden, and the room-count and partition sections are shown.
						currentClick=1;
						if(jianzhuleixing_layout.getVisibility()==View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility()==View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility()==View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}
				}
			});
		}
	}
	/**
	 * Generic single-list picker reused for eight option fields. It shows the cell names and, on a
	 * tap, stores the chosen cell's id in the field selected by ID while the label shows the name.
	 */
	class JZLBDialog extends Dialog{
		private TextView fxTextView,title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * Selects the target field. It hides the activity's listing ID inside this dialog.
		 */
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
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
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new FangXingAdapter(ChuZuFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// An ID outside 1 to 8 would only change the label.
					if(ID==1){
						buildtype=cellList.get(position).getId().toString();
					}else if(ID==2){
						renttype=cellList.get(position).getId().toString();
					}else if(ID==3){
						rentmindays=cellList.get(position).getId().toString();
					}else if(ID==4){
						priceunit=cellList.get(position).getId().toString();
					}else if(ID==5){
						pricetype=cellList.get(position).getId().toString();
					}else if(ID==6){
						paymentterms=cellList.get(position).getId().toString();
					}else if(ID==7){
						depositterms=cellList.get(position).getId().toString();
					}else if(ID==8){
						validatedate=cellList.get(position).getId().toString();
					}
				}
			});
		}
	}
	
	/**
	 * Row adapter used by both FangXingDialog and JZLBDialog. It holds the list by reference and
	 * shows each cell's name.
	 */
	class FangXingAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public FangXingAdapter(Context context, List<FangChanTiaoJianCell> list) {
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

		/**
		 * Same view-holder reuse as AreaAdapter: a recycled row keeps its TextView in the tag, and
		 * only its text changes.
		 */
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
	
	
	class ZuJinDanWei extends Dialog{
		private TextView fxTextView,title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		
		public ZuJinDanWei(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			this.fxTextView=text;
			this.titleStr=title;
			this.cellList=list;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zujindanwei_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}
		
		private void findView(){
			title=(TextView) findViewById(R.id.title);
			listView=(ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			
			fangXingAdapter=new FangXingAdapter(ChuZuFangUpdateActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
				}
			});
		}
	}
}
