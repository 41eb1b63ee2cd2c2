/*
 * Collects a new-house listing and sends it to the server: option lists from the application's
 * condition data feed picker dialogs, and each pick is written into one of the upload string
 * fields. Up to four photos are uploaded as soon as they are picked, and the ids the server
 * returns are kept in a list that runs parallel to the photo list. The publish button checks the
 * fields in a fixed order, picking one of two check chains by currentClick, and then posts every
 * field in one request. initView must run before initClick, because the listeners use the views it
 * finds and the dialogs it builds.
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

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.PaiZhao;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.DialogUtils;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新房发布
 */
public class XinFangFaBuActivity extends BasicActivity {

	/**
	 * The four photo slots are matched by index: slot n uses imageN, deleteimageN and
	 * loadingimageN, and slot n shows the n-th entry of dataList. tianjia opens the photo-source
	 * dialog.
	 */
	private ImageView btFanhui, image1, deleteimage1, image2, deleteimage2,
			image3, deleteimage3, image4, deleteimage4, tianjia;
	private Button fabu_btn, xiangce_btn, zhaoxiang_btn, quxiao_btn,
			zhongjie_left_btn, zhongjie_right_btn, xingbie_left_btn,
			xingbie_right_btn;
	private ProgressBar probar, loadingimage1, loadingimage2, loadingimage3,
			loadingimage4;
	private RelativeLayout fanwei_layout, fangxing_layout,
			mianjifanwei_layout, chaoxiang_layout, danjiafanwei_layout,
			zongjiafanwei_layout, zhuangxiu_layout, dituzuobiao_layout,
			youxiaoqi_layout;
	private TextView fanwei_textview, fangxing_textview, dianti_textview,
			mianjifanwei_textview, chaoxiang_textview, danjiafanwei_textview,
			zongjiafanwei_textview, zhuangxiu_textview, dituzuobiao_textview,
			youxiaoqi_textview;
	private EditText biaoti_textview, huxing_shi_textview, huxing_ting_textview,
			huxing_wei_textview, huxing_yang_textview, jianzhumianji_textview,
			shiyongmianji_textview, danjia_textview, zongjia_textview,
			loupanmingcheng_textview, jutiweizhi_textview, shuoming_textview,
			lianxiren_textview, shouji_textview, qq_textview, di_textview,
			gong_textview;
	private ToggleButton dianti_togbutton;
	private Dialog paiZhaoDialog;
	private View paiZhao;
	/**
	 * Each dialog is built once in initView and reused. Dialog.onCreate runs only on the first
	 * show(), so each dialog finds its own views and adapters lazily at that point.
	 */
	private AreaDialog areaDialog;
	private JZLBDialog zongJiaDialog, danJiaDialog, zhuangXiuDialog,
			chaoXiangDialog, youXiaoQiDialog, mianJiFanWeiDialog;
	private FangXingDialog fxDialog;
	/**
	 * areaid and focusid are written only by AreaDialog, and decorationdegree by JZLBDialog. The
	 * flags are strings: ishaselevator is "1", "0" or "", isagency is "1" or "0", and sex is "1"
	 * or "2". imagePath holds the file path of the photo just picked, and upLoadImage reads it.
	 */
	private String cityID, areaid, focusid, decorationdegree, ishaselevator,
			isagency, sex, uid, imagePath;
	private List<PaiZhao> dataList; // 用于显示的照片信息集合
	/**
	 * Stays the same length as dataList, index for index. An entry is "" from the moment a photo
	 * is added until its upload reply sets the server id.
	 */
	private List<String> upLoadImageID;
	/**
	 * currentNum follows the size of dataList: it goes up when a photo is added and down when one
	 * is deleted or its upload fails. currentClick is 0 or 1, is set only by FangXingDialog, and
	 * selects the check chain in the publish handler.
	 */
	private int currentNum = 0, currentClick = 0; // 当前已选图片数量，当前房型类别
	/**
	 * The lists are filled in initView from the application's condition groups, except
	 * youXiaoQiList, which is built locally. A list stays null if its group is not found.
	 */
	private List<FangChanTiaoJianCell> fangXingList, mianJiFanWeiList,
			chaoXiangList, danJiaList, zongJiaList, zhuangXiuList, youXiaoQiList;
	/**
	 * FangXingDialog shows or hides these sections as a whole, depending on the house type picked.
	 */
	private LinearLayout huxing_layout, louceng_layout, dianti_layout,
			shiyongmianji_layout, chaoxiang_linearlayout,
			zhuangxiuchengdu_layout;

	/**
	 * upload data
	 */
	private String housetype, title, room, hall, toilet, veranda, buildarea,
			arearange, usearea, currentfloor, totalfloor, towards,
			unitpricerange, unitprice, totalprice, totalpricerange,
			buildingdish, address, mapcoordinate, description, validatedate,
			linkman, mobile, qq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initView, because every findViewById there reads from
		// it.
		setContentView(R.layout.activity_xinfangfabu);
		initView();
	}

	private void initView() {
		// In roaming mode the city comes from the roaming location; otherwise it comes from the
		// device location. AreaDialog later uses cityID to load its district list.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		uid = myApplication.getUser_2().getUid();
		// The option lists are loaded before the dialogs are built. Each dialog keeps the list
		// reference it is given in its constructor, so assigning the field again later would not
		// reach the dialog.
		getFangXingList();
		getMianJiFanWeiList();
		getChaoXiangList();
		getDanJiaList();
		getZongJiaList();
		getZhuangXiuList();
		getYouXiaoQiList();
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		probar = (ProgressBar) findViewById(R.id.probar);

		// The photo-source menu is a separate inflated view. Its buttons are therefore found
		// through paiZhao.findViewById, not through the activity's content view.
		paiZhao = LayoutInflater.from(this)
				.inflate(R.layout.paizhao_dialog, null);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		image1 = (ImageView) findViewById(R.id.image1);
		deleteimage1 = (ImageView) findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar) findViewById(R.id.loadingimage1);
		image2 = (ImageView) findViewById(R.id.image2);
		deleteimage2 = (ImageView) findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar) findViewById(R.id.loadingimage2);
		image3 = (ImageView) findViewById(R.id.image3);
		deleteimage3 = (ImageView) findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar) findViewById(R.id.loadingimage3);
		image4 = (ImageView) findViewById(R.id.image4);
		deleteimage4 = (ImageView) findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar) findViewById(R.id.loadingimage4);
		tianjia = (ImageView) findViewById(R.id.tianjia);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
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

		// The last argument of each JZLBDialog picks the upload field that a selection fills: 0
		// sets arearange, 1 towards, 3 unitpricerange, 4 totalpricerange, 5 decorationdegree and 6
		// validatedate. For example, picking a row in danJiaDialog writes that row's id into
		// unitpricerange.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		fxDialog = new FangXingDialog(this, R.style.logindialog,
				fangxing_textview, fangXingList, "房型");
		mianJiFanWeiDialog = new JZLBDialog(this, R.style.logindialog,
				mianjifanwei_textview, mianJiFanWeiList, "面积范围", 0);
		chaoXiangDialog = new JZLBDialog(this, R.style.logindialog,
				chaoxiang_textview, chaoXiangList, "房屋朝向", 1);
		danJiaDialog = new JZLBDialog(this, R.style.logindialog,
				danjiafanwei_textview, danJiaList, "单价范围", 3);
		zongJiaDialog = new JZLBDialog(this, R.style.logindialog,
				zongjiafanwei_textview, zongJiaList, "总价范围", 4);
		zhuangXiuDialog = new JZLBDialog(this, R.style.logindialog,
				zhuangxiu_textview, zhuangXiuList, "装修程度", 5);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 6);

		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		louceng_layout = (LinearLayout) findViewById(R.id.louceng_layout);
		dianti_layout = (LinearLayout) findViewById(R.id.dianti_layout);
		shiyongmianji_layout = (LinearLayout) findViewById(R.id.shiyongmianji_layout);
		chaoxiang_linearlayout = (LinearLayout) findViewById(R.id.chaoxiang_linearlayout);
		zhuangxiuchengdu_layout = (LinearLayout) findViewById(R.id.zhuangxiuchengdu_layout);
		di_textview = (EditText) findViewById(R.id.di_textview);
		gong_textview = (EditText) findViewById(R.id.gong_textview);

		// Delete icons and upload spinners stay hidden until a slot holds a photo. getImageView
		// and upLoadImage make them visible again.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// These are the values sent when the user never touches the elevator toggle or the agency
		// and sex buttons: no elevator, agency "1" and sex "1".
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
		initClick();
	}

	private void initClick() {
		// Closes the form without setting a result. Only a successful publish sets RESULT_OK.
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dituzuobiao_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(XinFangFaBuActivity.this,
						DiTuActivity.class);
				// Request code 100 is the one onActivityResult handles by copying the returned
				// location into the map-coordinate text.
				startActivityForResult(intent, 100);
			}
		});

		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each check reads its field just before testing it, and the first blank one shows
				// its own toast and stops. Dialog-set fields (areaid, housetype and the range and
				// option ids) are checked as they are; typed fields are read fresh from their
				// EditTexts on each press.
				if (!StringUtils.isBlank(areaid)) {
					if (!StringUtils.isBlank(housetype)) {
						title = biaoti_textview.getText().toString();
						if (!StringUtils.isBlank(title)) {
							// The full chain, used when the chosen house type shows the layout,
							// floor, elevator, orientation and decoration sections. Every one of
							// those inputs must be filled in here.
							if (currentClick == 0) {
								room = huxing_shi_textview.getText().toString();
								if (!StringUtils.isBlank(room)) {
									hall = huxing_ting_textview.getText()
											.toString();
									if (!StringUtils.isBlank(hall)) {
										toilet = huxing_wei_textview.getText()
												.toString();
										if (!StringUtils.isBlank(toilet)) {
											veranda = huxing_yang_textview
													.getText().toString();
											if (!StringUtils.isBlank(veranda)) {
												buildarea = jianzhumianji_textview
														.getText().toString();
												if (!StringUtils
														.isBlank(buildarea)) {
													if (!StringUtils
															.isBlank(arearange)) {
														usearea = shiyongmianji_textview
																.getText()
																.toString();
														if (!StringUtils
																.isBlank(usearea)) {
															currentfloor = di_textview
																	.getText()
																	.toString();
															if (!StringUtils
																	.isBlank(currentfloor)) {
																totalfloor = gong_textview
																		.getText()
																		.toString();
																if (!StringUtils
																		.isBlank(totalfloor)) {
																	if (!StringUtils
																			.isBlank(towards)) {
																		if (!StringUtils
																				.isBlank(decorationdegree)) {
																			unitprice = danjia_textview
																					.getText()
																					.toString();
																			if (!StringUtils
																					.isBlank(unitprice)) {
																				if (!StringUtils
																						.isBlank(unitpricerange)) {
																					totalprice = zongjia_textview
																							.getText()
																							.toString();
																					if (!StringUtils
																							.isBlank(totalprice)) {
																						if (!StringUtils
																								.isBlank(totalpricerange)) {
																							buildingdish = loupanmingcheng_textview
																									.getText()
																									.toString();
																							if (!StringUtils
																									.isBlank(buildingdish)) {
																								address = jutiweizhi_textview
																										.getText()
																										.toString();
																								if (!StringUtils
																										.isBlank(address)) {
																									mapcoordinate = dituzuobiao_textview
																											.getText()
																											.toString();
																									if (!StringUtils
																											.isBlank(mapcoordinate)) {
																										// The description is read but never required.
																										// publishXinFang sends it only when it is not blank.
																										description = shuoming_textview
																												.getText()
																												.toString();
																										// validatedate comes only from youXiaoQiDialog (ID
																										// 6), so it stays blank until the user picks a
																										// validity period.
																										if (!StringUtils
																												.isBlank(validatedate)) {
																											linkman = lianxiren_textview
																													.getText()
																													.toString();
																											if (!StringUtils
																													.isBlank(linkman)) {
																												mobile = shouji_textview
																														.getText()
																														.toString();
																												if (!StringUtils
																														.isBlank(mobile)) {
																													qq = qq_textview
																															.getText()
																															.toString();
																													if (!StringUtils
																															.isBlank(qq)) {
																														publishXinFang();
																													} else {
																														Toast.makeText(
																																XinFangFaBuActivity.this,
																																"请填写QQ号!",
																																Toast.LENGTH_SHORT)
																																.show();
																													}
																												} else {
																													Toast.makeText(
																															XinFangFaBuActivity.this,
																															"请填写手机号!",
																															Toast.LENGTH_SHORT)
																															.show();
																												}
																											} else {
																												Toast.makeText(
																														XinFangFaBuActivity.this,
																														"请填写联系人!",
																														Toast.LENGTH_SHORT)
																														.show();
																											}
																										} else {
																											Toast.makeText(
																													XinFangFaBuActivity.this,
																													"请选择有效期",
																													Toast.LENGTH_SHORT)
																													.show();
																										}
																									} else {
																										Toast.makeText(
																												XinFangFaBuActivity.this,
																												"请标注地图坐标",
																												Toast.LENGTH_SHORT)
																												.show();
																									}
																								} else {
																									Toast.makeText(
																											XinFangFaBuActivity.this,
																											"请填写具体位置",
																											Toast.LENGTH_SHORT)
																											.show();
																								}
																							} else {
																								Toast.makeText(
																										XinFangFaBuActivity.this,
																										"请填写楼盘名称",
																										Toast.LENGTH_SHORT)
																										.show();
																							}
																						} else {
																							Toast.makeText(
																									XinFangFaBuActivity.this,
																									"请选择总价范围",
																									Toast.LENGTH_SHORT)
																									.show();
																						}
																					} else {
																						Toast.makeText(
																								XinFangFaBuActivity.this,
																								"请填写总价",
																								Toast.LENGTH_SHORT)
																								.show();
																					}
																				} else {
																					Toast.makeText(
																							XinFangFaBuActivity.this,
																							"请选择单价范围",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			} else {
																				Toast.makeText(
																						XinFangFaBuActivity.this,
																						"请填写单价",
																						Toast.LENGTH_SHORT)
																						.show();
																			}
																		} else {
																			Toast.makeText(
																					XinFangFaBuActivity.this,
																					"请选择装修程度",
																					Toast.LENGTH_SHORT)
																					.show();
																		}
																	} else {
																		Toast.makeText(
																				XinFangFaBuActivity.this,
																				"请选择房屋朝向",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																} else {
																	Toast.makeText(
																			XinFangFaBuActivity.this,
																			"请填写总楼层数",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} else {
																Toast.makeText(
																		XinFangFaBuActivity.this,
																		"请填写当前楼层",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} else {
															Toast.makeText(
																	XinFangFaBuActivity.this,
																	"请填写试用面积",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													} else {
														Toast.makeText(
																XinFangFaBuActivity.this,
																"请选择建筑面积范围",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													Toast.makeText(
															XinFangFaBuActivity.this,
															"请填写建筑面积",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														XinFangFaBuActivity.this,
														"请填写阳台数量",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													XinFangFaBuActivity.this,
													"请填写卫生间数量",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												XinFangFaBuActivity.this,
												"请填写客厅数量",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(XinFangFaBuActivity.this,
											"请填写卧室数量", Toast.LENGTH_SHORT)
											.show();
								}
							} else if (currentClick == 1) {
								// The short chain, used when FangXingDialog has hidden the layout
								// sections. room, hall, toilet, veranda, usearea, the floors,
								// towards and decorationdegree are not reread here; they keep the
								// "" that FangXingDialog set when it switched currentClick to 1.
								buildarea = jianzhumianji_textview.getText()
										.toString();
								if (!StringUtils.isBlank(buildarea)) {
									if (!StringUtils.isBlank(arearange)) {
										unitprice = danjia_textview.getText()
												.toString();
										if (!StringUtils.isBlank(unitprice)) {
											if (!StringUtils
													.isBlank(unitpricerange)) {
												totalprice = zongjia_textview
														.getText().toString();
												if (!StringUtils
														.isBlank(totalprice)) {
													if (!StringUtils
															.isBlank(totalpricerange)) {
														buildingdish = loupanmingcheng_textview
																.getText()
																.toString();
														if (!StringUtils
																.isBlank(buildingdish)) {
															address = jutiweizhi_textview
																	.getText()
																	.toString();
															if (!StringUtils
																	.isBlank(address)) {
																mapcoordinate = dituzuobiao_textview
																		.getText()
																		.toString();
																if (!StringUtils
																		.isBlank(mapcoordinate)) {
																	description = shuoming_textview
																			.getText()
																			.toString();
																	if (!StringUtils
																			.isBlank(validatedate)) {
																		linkman = lianxiren_textview
																				.getText()
																				.toString();
																		if (!StringUtils
																				.isBlank(linkman)) {
																			mobile = shouji_textview
																					.getText()
																					.toString();
																			if (!StringUtils
																					.isBlank(mobile)) {
																				qq = qq_textview
																						.getText()
																						.toString();
																				if (!StringUtils
																						.isBlank(qq)) {
																					publishXinFang();
																				} else {
																					Toast.makeText(
																							XinFangFaBuActivity.this,
																							"请填写QQ号!",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			} else {
																				Toast.makeText(
																						XinFangFaBuActivity.this,
																						"请填写手机号!",
																						Toast.LENGTH_SHORT)
																						.show();
																			}
																		} else {
																			Toast.makeText(
																					XinFangFaBuActivity.this,
																					"请填写联系人!",
																					Toast.LENGTH_SHORT)
																					.show();
																		}
																	} else {
																		Toast.makeText(
																				XinFangFaBuActivity.this,
																				"请选择有效期",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																} else {
																	Toast.makeText(
																			XinFangFaBuActivity.this,
																			"请标注地图坐标",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															} else {
																Toast.makeText(
																		XinFangFaBuActivity.this,
																		"请填写具体位置",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														} else {
															Toast.makeText(
																	XinFangFaBuActivity.this,
																	"请填写楼盘名称",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													} else {
														Toast.makeText(
																XinFangFaBuActivity.this,
																"请选择总价范围",
																Toast.LENGTH_SHORT)
																.show();
													}
												} else {
													Toast.makeText(
															XinFangFaBuActivity.this,
															"请填写总价",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														XinFangFaBuActivity.this,
														"请选择单价范围",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													XinFangFaBuActivity.this,
													"请填写单价",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(
												XinFangFaBuActivity.this,
												"请选择建筑面积范围",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(XinFangFaBuActivity.this,
											"请填写建筑面积", Toast.LENGTH_SHORT)
											.show();
								}
							}
						} else {
							Toast.makeText(XinFangFaBuActivity.this, "请填写标题!",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(XinFangFaBuActivity.this, "请选择房型!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(XinFangFaBuActivity.this, "请选择区域!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		tianjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentNum counts the photos already added, so a fifth add is refused once it
				// reaches 4.
				if (currentNum > 3) {
					Toast.makeText(XinFangFaBuActivity.this, "最多能选四张图片",
							Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});

		xiangce_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				// The picked photo comes back through onActivityResult. Request code 2 stores it
				// with num 0 and code 3 stores it with num 1, and setImage later uses that num to
				// choose how to load it.
				ImageWays.getXiangce(XinFangFaBuActivity.this);
			}
		});

		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(XinFangFaBuActivity.this);
			}
		});

		quxiao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});

		deleteimage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing index 0 from both dataList and upLoadImageID keeps the two lists
				// aligned. setImage then shifts the remaining photos down one slot.
				currentNum--;
				dataList.remove(0);
				// An empty id means the upload has not yet answered with a server id. In that case
				// only the local entries are dropped and no delete request is sent.
				if (upLoadImageID.get(0) != null
						&& upLoadImageID.get(0).trim().length() != 0) {
					deleteImage(upLoadImageID.get(0).toString());
				}
				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}
				setImage();
			}
		});

		deleteimage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same steps as the first slot, applied at index 1. The three later handlers
				// differ only in the index they use.
				currentNum--;
				dataList.remove(1);
				if (upLoadImageID.get(1) != null
						&& upLoadImageID.get(1).trim().length() != 0) {
					deleteImage(upLoadImageID.get(1).toString());
				}
				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}
				setImage();
			}
		});

		deleteimage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(2);
				if (upLoadImageID.get(2) != null
						&& upLoadImageID.get(2).trim().length() != 0) {
					deleteImage(upLoadImageID.get(2).toString());
				}
				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});

		deleteimage4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(3);
				if (upLoadImageID.get(3) != null
						&& upLoadImageID.get(3).trim().length() != 0) {
					deleteImage(upLoadImageID.get(3).toString());
				}
				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});

		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isagency = "1";
				// The two buttons act as one switch: each press sets isagency and swaps the
				// pressed and normal backgrounds and text colours between them.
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

		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same switch pattern as the agency buttons, setting sex to "1" for the left
				// button and "2" for the right.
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

		dianti_togbutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Keeps the label and the upload flag in step with the toggle.
						// FangXingDialog also reads isChecked to restore ishaselevator after it
						// has been blanked.
						if (isChecked) {
							dianti_textview.setText("有");
							ishaselevator = "1";
						} else {
							dianti_textview.setText("无");
							ishaselevator = "0";
						}
					}
				});

		mianjifanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
	}

	private void publishXinFang() {
		// The post carries every collected field. Optional values (imageids, description) are
		// added only when they are not blank, so empty keys are never sent for them.
		String url = "http://mobileapi.housing.example/ClassInfo/house/HouseNewBuildingAdd.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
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
		// The md5 parameter is the 32-character MD5 string of uid, made by Md5Utils. The ip
		// parameter carries the value returned by OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(XinFangFaBuActivity.this));
		// getImageIDs rebuilds the joined string on each call, so it runs up to three times here:
		// once for the check, once for the log and once for the value.
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		if (!StringUtils.isBlank(description)) {
			params.put("description", description);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The activity-level spinner is shown only while this post runs and is hidden
				// again in onFinish, whatever the outcome.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "发布新房销售返回的数据------------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							// Only a JSON body whose code is the string "200" counts as success.
							// The launching intent is passed back with RESULT_OK and the form
							// closes. An empty body, a missing code, any other code or unparsable
							// JSON all show the same failure toast.
							if (code.equals("200")) {
								Toast.makeText(XinFangFaBuActivity.this,
										"发布成功", Toast.LENGTH_SHORT).show();
								Intent intent = getIntent();
								setResult(RESULT_OK, intent);
								finish();
							} else {
								Toast.makeText(XinFangFaBuActivity.this,
										"发布失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(XinFangFaBuActivity.this,
									"发布失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(XinFangFaBuActivity.this,
								"发布失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(XinFangFaBuActivity.this, "发布失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Transport failures show the same failure toast as a rejected reply. The spinner
				// is still hidden in onFinish.
				Toast.makeText(XinFangFaBuActivity.this, "发布失败",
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

	// 把已上传图片的 id 用逗号连接
	private String getImageIDs() {
		// Returns null for an empty list and the single id, without a comma, for one photo. For
		// more, it appends each id followed by a comma and then drops the last character. For
		// example, ["12","34","56"] becomes "12,34,56", and ["12",""] becomes "12,", because a
		// pending "" entry is still joined.
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
			return null;
		} else if (upLoadImageID.size() == 1) {
			return upLoadImageID.get(0).toString();
		} else {
			StringBuffer sf = new StringBuffer();
			for (int i = 0; i < upLoadImageID.size(); i++) {
				sf.append(upLoadImageID.get(i).toString());
				sf.append(",");
			}
			String returnString = sf.toString().substring(0,
					sf.toString().length() - 1);
			return returnString;
		}
	}

	/**
	 * Redraws all four slots from dataList. This is used after a delete or a failed upload, so the
	 * photos are packed from slot 1 onward with no gaps. Every spinner is hidden first, even one
	 * whose upload is still in progress.
	 */
	private void setImage() {
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// With no photos, all four slots are cleared and their delete icons hidden.
		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else {
			if (dataList.size() == 1) {
				// num records how the photo was obtained: 0 uses the context-taking getImgPath
				// overload, and anything else uses the two-argument one. That matches the loader
				// onActivityResult used when the photo was added.
				int num = dataList.get(0).getNum();
				if (num == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(),
							image1);
				} else {
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				// Slots after the last photo are cleared so that an image which has shifted down
				// does not stay visible twice. For example, deleting the second of three photos
				// moves the third into image2 and clears image3.
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 2) {
				int num = dataList.get(0).getNum();
				if (num == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(),
							image1);
				} else {
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(),
							image2);
				} else {
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 3) {
				int num = dataList.get(0).getNum();
				if (num == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(),
							image1);
				} else {
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(),
							image2);
				} else {
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(this, dataList.get(2).getData(),
							image3);
				} else {
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			} else if (dataList.size() == 4) {
				int num = dataList.get(0).getNum();
				if (num == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(),
							image1);
				} else {
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(),
							image2);
				} else {
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(this, dataList.get(2).getData(),
							image3);
				} else {
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				int num4 = dataList.get(3).getNum();
				if (num4 == 0) {
					ImageWays.getImgPath(this, dataList.get(3).getData(),
							image4);
				} else {
					ImageWays.getImgPath(dataList.get(3).getData(), image4);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				deleteimage4.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getFangXingList() {
		// Scans the application's condition groups for the one whose id is "115" and takes its
		// cells as the house-type options. The loop stops at the first match, and the field stays
		// null if there is none. The next five methods follow the same pattern with other group
		// ids.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("115")) {
				fangXingList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getMianJiFanWeiList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("116")) {
				mianJiFanWeiList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getChaoXiangList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("102")) {
				chaoXiangList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getDanJiaList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("119")) {
				danJiaList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getZongJiaList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("120")) {
				zongJiaList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getZhuangXiuList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if ((myApplication.getFangChanList().get(i))
					.getId().equals("105")) {
				zhuangXiuList = (myApplication
						.getFangChanList().get(i)).getCell();
				DebugLog.i("message", "size------>>>"
						+ (myApplication.getFangChanList()
								.get(i)).getCell().size());
				break;
			}
		}
	}

	private void getYouXiaoQiList() {
		// The validity options are fixed rather than loaded. Each name shows a number of days and
		// each id is that number as a string, so picking "15天" in youXiaoQiDialog stores "15" in
		// validatedate. The list order is 30, 60, 15, 7, 3.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell youXiaoQi1 = new FangChanTiaoJianCell();
		youXiaoQi1.setName("30天");
		youXiaoQi1.setId("30");
		FangChanTiaoJianCell youXiaoQi2 = new FangChanTiaoJianCell();
		youXiaoQi2.setName("60天");
		youXiaoQi2.setId("60");
		FangChanTiaoJianCell youXiaoQi3 = new FangChanTiaoJianCell();
		youXiaoQi3.setName("15天");
		youXiaoQi3.setId("15");
		FangChanTiaoJianCell youXiaoQi4 = new FangChanTiaoJianCell();
		youXiaoQi4.setName("7天");
		youXiaoQi4.setId("7");
		FangChanTiaoJianCell youXiaoQi5 = new FangChanTiaoJianCell();
		youXiaoQi5.setName("3天");
		youXiaoQi5.setId("3");
		youXiaoQiList.add(youXiaoQi1);
		youXiaoQiList.add(youXiaoQi2);
		youXiaoQiList.add(youXiaoQi3);
		youXiaoQiList.add(youXiaoQi4);
		youXiaoQiList.add(youXiaoQi5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so neither the photo lists nor the map text
		// change.
		if (resultCode == RESULT_OK) {
			PaiZhao pz;
			switch (requestCode) {
			case 2:
				// currentNum is still the index of the new slot here, which is why it is passed to
				// getImageView and upLoadImage before being incremented.
				pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				// getImgPath must run before upLoadImage, because the upload reads the file path
				// from the imagePath field instead of taking it as an argument.
				imagePath = ImageWays.getImgPath(this, data,
						getImageView(currentNum));
				// A placeholder "" keeps upLoadImageID the same length as dataList until the
				// server returns an id.
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3:
				pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(1);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 100:
				// DiTuActivity returns the location text in the "location" extra. The publish
				// handler later reads that text from dituzuobiao_textview as mapcoordinate.
				String location = data.getStringExtra("location");
				dituzuobiao_textview.setText(location);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps a slot index from 0 to 3 to its ImageView and makes that slot's delete icon visible as
	 * a side effect. Any other index returns null.
	 */
	private ImageView getImageView(int current) {
		ImageView image = null;
		switch (current) {
		case 0:
			image = image1;
			deleteimage1.setVisibility(View.VISIBLE);
			break;
		case 1:
			image = image2;
			deleteimage2.setVisibility(View.VISIBLE);
			break;
		case 2:
			image = image3;
			deleteimage3.setVisibility(View.VISIBLE);
			break;
		case 3:
			image = image4;
			deleteimage4.setVisibility(View.VISIBLE);
			break;
		}
		return image;
	}

	private void upLoadImage(final int current) {
		// Each photo is sent as a multipart post with the user id, the file, fixed infoid "0" and
		// tableid "5", and the MD5 of uid.
		String urls = "http://mobileapi.housing.example/ClassInfo/house/HousePictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "5");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// The PaiZhao entry itself is captured, not its index. If earlier photos are deleted while
		// the upload runs, indexOf still finds this photo's current position when the reply
		// arrives.
		final PaiZhao pz = dataList.get(current);
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Spinners are chosen by the slot index at the time of the request, not by the
				// photo's current position after any deletes.
				if (current == 0) {
					loadingimage1.setVisibility(View.VISIBLE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.VISIBLE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.VISIBLE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.VISIBLE);
				}
			};

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>"
							+ body.toString());
					try {
						JSONObject json = new JSONObject(body);
						// code 为 501 时 desc 里是上传后的图片 id
						if (json.has("code")) {
							String code = json.getString("code");
							if (code.equals("501")) {
								if (json.has("desc")) {
									String desc = json.getString("desc");
									// An index below 0 means the photo was deleted before the
									// reply arrived, so the returned id is dropped.
									int index = dataList.indexOf(pz);
									if (index >= 0) {
										upLoadImageID.set(index, desc);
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
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				// A failed upload removes the photo from both lists and from currentNum, then
				// redraws, so the photo is not sent with the listing.
				int index = dataList.indexOf(pz);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum--;
					setImage();
				}
				Toast.makeText(XinFangFaBuActivity.this, "图片上传失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (current == 0) {
					loadingimage1.setVisibility(View.GONE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.GONE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.GONE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Asks the server to delete an uploaded picture by its id, signed with the MD5 of uid. The
	 * reply is logged and parsed, but no branch changes any state; the caller has already removed
	 * the local entries.
	 */
	private void deleteImage(String desc) {
		String url = "http://mobileapi.housing.example/ClassInfo/house/HousePictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							if (code.equals("200")) {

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
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Shows the district names (QuxianValue.getValue) in AreaDialog's first-level list. Each row's
	 * view holder is stored as the view tag so recycled rows skip the findViewById.
	 */
	class AreaAdapter extends BaseAdapter {

		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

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
	 * Shows the second-level entries in AreaDialog. Row 0 is the "全" entry that getShengHuoQuan
	 * adds first, and it is drawn in fake bold.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {

		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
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
			// A new row is inflated on every call. Because of that, the bold set on row 0 cannot
			// carry over to other rows through recycled views.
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
	 * Used by both FangXingDialog and JZLBDialog to show each cell's name, with the same tag-based
	 * view holder reuse as AreaAdapter.
	 */
	class FangXingAdapter extends BaseAdapter {

		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public FangXingAdapter(Context context, List<FangChanTiaoJianCell> list) {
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

	/**
	 * A two-level area picker. Picking a district swaps in a second list of areas fetched from the
	 * network; picking from that list sets the activity's areaid and focusid and writes the label
	 * into the given TextView.
	 */
	class AreaDialog extends Dialog {

		/**
		 * Inside this dialog, title and probar refer to the dialog's own views, hiding the
		 * activity fields of the same names.
		 */
		private TextView title, back, quxiao;
		private ListView quyulistview, shenghuoquanlistview;
		private RelativeLayout secondView;
		private String city, cityKey;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private LinearLayout quxiao_layout, back_layout;
		private TextView textView;
		private ProgressBar probar;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * A counter shared by the request code and the back button. Any response whose captured
		 * number no longer matches is discarded.
		 */
		private int requestSeq;
		private QuxianValue[] quxianArray;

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
			// Runs on the first show. The activity has already set cityID in initView by then, so
			// the district list is built for the current city.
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
			sAdapter = new ShengHuoQuanAdapter(XinFangFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(XinFangFaBuActivity.this, quxianArray);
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
					// Returns to the district list and clears the second-level entries.
					// Incrementing requestSeq makes any fetch still in progress drop its result
					// instead of refilling the cleared list.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0) {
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
					// The district name and key are kept in city and cityKey, because the
					// second-level click needs them after the list has been swapped out.
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// areaid is always the district key. Only focusid and the label depend on
					// which row was picked.
					areaid = cityKey;
					// 第一项是“全区域”，不带生活圈
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						// For example, a district "A" with row "B" gives the label "A-B" and
						// focusid taken from row B.
						textView.setText(city
								+ "-"
								+ shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
		}

		/**
		 * The areaid parameter hides the activity field: the synthetic first entry gets the
		 * district key as its foucusid, and the request URL is built from that key by
		 * Constant.Urls.roam.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Entries are added to the list the adapter already holds, so notifyDataSetChanged is
			// enough to redraw it.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			final String url = Constant.Urls.roam(areaid);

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
					// A stale reply returns before it touches the list. onFinish still hides the
					// spinner.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")) {
								String code = json.getString("code");
								if (code.equals("200")) {
									if (json.has("information")) {
										JSONArray jsonArray = json
												.getJSONArray("information");
										// Each element's "name" and "foucusid" are appended after
										// the synthetic first entry. A missing key throws
										// JSONException, which ends the loop and keeps the entries
										// added so far.
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject js = jsonArray
													.getJSONObject(i);
											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js
													.getString("foucusid"));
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
	 * A single-choice picker for the house type. Besides setting housetype and the label, the
	 * chosen row position decides which form sections are shown and which check chain publishing
	 * uses.
	 */
	class FangXingDialog extends Dialog {

		private TextView title, fxTextView;
		private ListView listView;
		private String titleStr;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;

		public FangXingDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			cellList = list;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(XinFangFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The dialog closes before the side effects run. The row's id becomes
					// housetype and its name becomes the label.
					dismiss();
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					housetype = cellList.get(position).getId().toString();
					DebugLog.i("message", "房型-------->>>" + housetype);
					// 按所选房型的位置显示或隐藏户型、楼层、电梯等项
					if ((position >= 0 && position <= 4)
							|| (position >= 6 && position <= 9)) {
						// The other branch blanks ishaselevator, so it is restored from the toggle
						// whenever the full form is shown again.
						ishaselevator = dianti_togbutton.isChecked() ? "1" : "0";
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
					} else if (position == 5 || (position >= 10 && position <= 15)) {
						// Clearing both the fields and their EditTexts keeps hidden inputs from
						// carrying old values into the publish request. The short check chain
						// relies on these "" values. Positions outside both ranges leave
						// currentClick and every section unchanged.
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
						chaoxiang_textview.setText("");
						zhuangxiu_textview.setText("");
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
						currentClick = 1;
					}
				}
			});
		}
	}

	/**
	 * A generic single-choice picker over one option list. It shows the selected name in its
	 * TextView and writes the selected id into the upload field chosen by ID.
	 */
	class JZLBDialog extends Dialog {

		private TextView title, fxTextView;
		private ListView listView;
		private String titleStr;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * Takes the values 0, 1, 3, 4, 5 or 6, as passed in initView. A value with no matching
		 * branch updates only the label.
		 */
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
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
			fangXingAdapter = new FangXingAdapter(XinFangFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					// ID 决定选中的值写入哪个上传字段
					if (ID == 0) {
						arearange = cellList.get(position).getId().toString();
					} else if (ID == 1) {
						towards = cellList.get(position).getId().toString();
					} else if (ID == 3) {
						unitpricerange = cellList.get(position).getId()
								.toString();
					} else if (ID == 4) {
						totalpricerange = cellList.get(position).getId()
								.toString();
					} else if (ID == 5) {
						decorationdegree = cellList.get(position).getId()
								.toString();
					} else if (ID == 6) {
						validatedate = cellList.get(position).getId()
								.toString();
					}
				}
			});
		}
	}
}
