/*
 * Runs a form for publishing a car-rental listing. The form collects an area from a two-step
 * dialog, a car type and a price unit from lookup lists, a validity period, a set of service
 * tiles, contact details and up to four photos. Each photo is uploaded as soon as it is picked.
 * Dialogs and toggles write their choices into activity fields such as areaid, focusid, cartype,
 * priceunit, validatedate and serviceList, and configParams reads these when publish is tapped.
 * dataList and upLoadImageID are parallel lists indexed by photo slot, and currentNum counts the
 * photos picked. After validation passes, sendFaBu posts everything in one request and closes the
 * screen when the server replies with code 200.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车发布页面
 * 
 */
public class QiCheZuLinFaBuActivity extends BasicActivity {
	// 班车，个人，会展，婚庆，机场，商务，工程，其他
	private RelativeLayout banche_layout, geren_layout, huizhan_layout,
			hunqing_layout, jichang_layout, shangwu_layout, gongcheng_layout,
			qita_layout;
	private TextView banche_text, geren_text, huizhan_text, hunqing_text,
			jichang_text, shangwu_text, gongcheng_text, qita_text;

	/**
	 * Each flag is 0 or 1 and records whether its service tile is selected. The tile's click
	 * handler flips the flag and adds or removes the tile's code in serviceList, so flag and list
	 * membership change together.
	 */
	private int banche = 0, geren = 0, huizhan = 0, hunqing = 0, jichang = 0,
			shangwu = 0, gongcheng = 0, qita = 0;
	private Button fabu_btn;
	private ImageView btFanhui;
	/**
	 * Holds the codes of the selected service tiles in the order they were tapped. basePeiZhi
	 * joins them with commas into servicecontent, and configParams refuses to publish while the
	 * list is empty.
	 */
	private List<String> serviceList;
	/**
	 * These are the values sent by sendFaBu. price, typenum and foregift are read from edit texts
	 * at publish time. priceunit and validatedate are set only by picking a row in danWeiDialog or
	 * youXiaoQiDialog, so they stay null until then.
	 */
	private String servicecontent, price, priceunit, typenum, foregift,
			validatedate, publisher, sex;
	private View paiZhao;
	private Dialog paiZhaoDialog;
	private Button xiangce_btn, zhaoxiang_btn, quxiao_btn;
	private ImageView tianjia, image1, image2, image3, image4, deleteimage1,
			deleteimage2, deleteimage3, deleteimage4;
	private ProgressBar loadingimage1, loadingimage2, loadingimage3,
			loadingimage4;
	/**
	 * Holds the picked photos in slot order: entry i is drawn in image slot i+1 and matches entry
	 * i of upLoadImageID.
	 */
	private List<PaiZhao> dataList;
	/**
	 * onActivityResult sets this just before calling upLoadImage, which reads it. The upload
	 * therefore always sends the file of the photo just picked.
	 */
	private String imagePath;
	/**
	 * Holds the server ids of the photos, parallel to dataList. An empty string is appended when a
	 * photo is picked and replaced with the returned id when its upload succeeds, so a blank entry
	 * means the photo has no server id.
	 */
	private List<String> upLoadImageID;
	/**
	 * Counts the photos picked and also gives the slot index the next photo will fill. The add
	 * button refuses once it exceeds 3, which limits the form to four photos.
	 */
	private int currentNum = 0;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private EditText biaoti_textview;
	private RelativeLayout leixing_layout;
	private TextView leixing_textview;
	private EditText xinghao_textview;
	private EditText jiawei_textview;
	private RelativeLayout zujindanwei_layout;
	private TextView zujindanwei_textview;
	private EditText yajin_textview;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private YouXiaoQiDialog youXiaoQiDialog;
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	private EditText shouji_textview;
	private EditText qq_textview;
	/**
	 * title, content, linkman, mobile and qq are read from the inputs in configParams. areaid and
	 * focusid are written by AreaDialog. cityID and uid are set once in initView.
	 */
	private String title, cartype, content, linkman, mobile, qq, areaid,
			focusid, cityID, uid;
	private AreaDialog areaDialog;
	private JZLBDialog leiXingDialog;
	private JZLBDialog danWeiDialog;
	private Button zhongjie_left_btn, zhongjie_right_btn, xingbie_left_btn,
			xingbie_right_btn;
	/**
	 * Shown while the publish request runs and hidden in its onFinish.
	 */
	private ProgressBar probar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qichezulinfabu);
		initView();
	}

	private void initView() {
		// When roaming display is on, the city comes from the roaming location; otherwise it comes
		// from the device location. AreaDialog later loads its district list for this cityID.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity()
					.getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Must run before YouXiaoQiDialog is built below, because that dialog keeps the
		// youXiaoQiList reference passed to it.
		getYouXiaoQiList();
		serviceList = new ArrayList<String>();
		banche_layout = (RelativeLayout) findViewById(R.id.banche_layout);
		banche_text = (TextView) findViewById(R.id.banche_text);
		geren_layout = (RelativeLayout) findViewById(R.id.geren_layout);
		geren_text = (TextView) findViewById(R.id.geren_text);
		huizhan_layout = (RelativeLayout) findViewById(R.id.huizhan_layout);
		huizhan_text = (TextView) findViewById(R.id.huizhan_text);
		hunqing_layout = (RelativeLayout) findViewById(R.id.hunqing_layout);
		hunqing_text = (TextView) findViewById(R.id.hunqing_text);
		jichang_layout = (RelativeLayout) findViewById(R.id.jichang_layout);
		jichang_text = (TextView) findViewById(R.id.jichang_text);
		shangwu_layout = (RelativeLayout) findViewById(R.id.shangwu_layout);
		shangwu_text = (TextView) findViewById(R.id.shangwu_text);
		gongcheng_layout = (RelativeLayout) findViewById(R.id.gongcheng_layout);
		gongcheng_text = (TextView) findViewById(R.id.gongcheng_text);
		qita_layout = (RelativeLayout) findViewById(R.id.qita_layout);
		qita_text = (TextView) findViewById(R.id.qita_text);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();

		// uid goes into every request, together with its MD5 digest as the md5 parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		// The photo-source menu is built once here and reused on each tap of the add button; its
		// three buttons get their listeners in initClick.
		paiZhao = LayoutInflater.from(this)
				.inflate(R.layout.paizhao_dialog, null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		tianjia = (ImageView) findViewById(R.id.tianjia);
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

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// Each dialog is only constructed here. An Android Dialog runs onCreate, where these
		// dialogs build their lists, on its first show. The TextView passed in is where the dialog
		// writes the label of the chosen row.
		areaDialog = new AreaDialog(this, R.style.logindialog,
				fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		leixing_layout = (RelativeLayout) findViewById(R.id.leixing_layout);
		leixing_textview = (TextView) findViewById(R.id.leixing_textview);
		// The same JZLBDialog class serves two lists: with ID 1 it fills cartype, and danWeiDialog
		// below uses ID 2 to fill priceunit.
		leiXingDialog = new JZLBDialog(this, R.style.logindialog,
				leixing_textview, "车辆类型", 1);
		xinghao_textview = (EditText) findViewById(R.id.xinghao_textview);
		jiawei_textview = (EditText) findViewById(R.id.jiawei_textview);
		zujindanwei_layout = (RelativeLayout) findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView) findViewById(R.id.zujindanwei_textview);
		danWeiDialog = new JZLBDialog(this, R.style.logindialog,
				zujindanwei_textview, "租金单位", 2);
		yajin_textview = (EditText) findViewById(R.id.yajin_textview);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 1);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		// Every slot starts with its delete icon and upload spinner hidden; getImageView and
		// upLoadImage reveal them as photos arrive.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// These defaults equal the values set by the left button of each toggle pair, so
		// publishing without touching either pair sends "1" for both.
		publisher = "1";
		sex = "1";

		initClick();
	}

	/**
	 * Wires up every listener on the screen. All later changes to the form state happen in these
	 * handlers and in the dialog callbacks.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		banche_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// First tap shows the pressed colour and adds the tile's code; second tap restores
				// the normal colour and removes it. remove here takes a String, so it removes by
				// value, not by index. The other seven tiles follow the same pattern with their
				// own codes.
				if (banche == 0) {
					banche_layout.setBackgroundResource(R.color.qiche_pressed);
					banche_text.setTextColor(Color.WHITE);
					banche = 1;
					serviceList.add("515001");
				} else if (banche == 1) {
					banche_layout.setBackgroundResource(R.color.qiche_normal);
					banche_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					banche = 0;
					serviceList.remove("515001");
				}
			}
		});

		geren_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (geren == 0) {
					geren_layout.setBackgroundResource(R.color.qiche_pressed);
					geren_text.setTextColor(Color.WHITE);
					geren = 1;
					serviceList.add("515002");
				} else if (geren == 1) {
					geren_layout.setBackgroundResource(R.color.qiche_normal);
					geren_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					geren = 0;
					serviceList.remove("515002");
				}
			}
		});

		huizhan_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (huizhan == 0) {
					huizhan_layout.setBackgroundResource(R.color.qiche_pressed);
					huizhan_text.setTextColor(Color.WHITE);
					huizhan = 1;
					serviceList.add("515003");
				} else if (huizhan == 1) {
					huizhan_layout.setBackgroundResource(R.color.qiche_normal);
					huizhan_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					huizhan = 0;
					serviceList.remove("515003");
				}
			}
		});

		hunqing_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hunqing == 0) {
					hunqing_layout.setBackgroundResource(R.color.qiche_pressed);
					hunqing_text.setTextColor(Color.WHITE);
					hunqing = 1;
					serviceList.add("515004");
				} else if (hunqing == 1) {
					hunqing_layout.setBackgroundResource(R.color.qiche_normal);
					hunqing_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					hunqing = 0;
					serviceList.remove("515004");
				}
			}
		});

		jichang_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jichang == 0) {
					jichang_layout.setBackgroundResource(R.color.qiche_pressed);
					jichang_text.setTextColor(Color.WHITE);
					jichang = 1;
					serviceList.add("515005");
				} else if (jichang == 1) {
					jichang_layout.setBackgroundResource(R.color.qiche_normal);
					jichang_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					jichang = 0;
					serviceList.remove("515005");
				}
			}
		});

		shangwu_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shangwu == 0) {
					shangwu_layout.setBackgroundResource(R.color.qiche_pressed);
					shangwu_text.setTextColor(Color.WHITE);
					shangwu = 1;
					serviceList.add("515006");
				} else if (shangwu == 1) {
					shangwu_layout.setBackgroundResource(R.color.qiche_normal);
					shangwu_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					shangwu = 0;
					serviceList.remove("515006");
				}
			}
		});

		gongcheng_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gongcheng == 0) {
					gongcheng_layout
							.setBackgroundResource(R.color.qiche_pressed);
					gongcheng_text.setTextColor(Color.WHITE);
					gongcheng = 1;
					serviceList.add("515007");
				} else if (gongcheng == 1) {
					gongcheng_layout
							.setBackgroundResource(R.color.qiche_normal);
					gongcheng_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					gongcheng = 0;
					serviceList.remove("515007");
				}
			}
		});

		qita_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qita == 0) {
					qita_layout.setBackgroundResource(R.color.qiche_pressed);
					qita_text.setTextColor(Color.WHITE);
					qita = 1;
					serviceList.add("515008");
				} else if (qita == 1) {
					qita_layout.setBackgroundResource(R.color.qiche_normal);
					qita_text.setTextColor(getResources().getColor(
							R.color.qiche_text));
					qita = 0;
					serviceList.remove("515008");
				}
			}
		});

		fanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});

		leixing_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				leiXingDialog.show();
			}
		});

		zujindanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				danWeiDialog.show();
			}
		});

		// The publisher pair sends "1" for the left button and "2" for the right, and each button
		// moves the pressed look onto itself. The xingbie pair below does the same for sex.
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				publisher = "1";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});

		zhongjie_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				publisher = "2";
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});

		xingbie_left_btn.setOnClickListener(new OnClickListener() {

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

		xingbie_right_btn.setOnClickListener(new OnClickListener() {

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

		youxiaoqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		tianjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentNum reaches 4 once all four slots are filled, so any further pick is
				// refused with a toast before the menu opens.
				if (currentNum > 3) {
					Toast.makeText(QiCheZuLinFaBuActivity.this, "最多能选四张图片",
							Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});

		deleteimage1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing index 0 shifts later photos down one slot in both dataList and
				// upLoadImageID, and setImage then redraws all four slots from dataList so each
				// picture moves with its entry. A non-blank id means the upload succeeded, so the
				// server copy is deleted as well.
				currentNum--;
				dataList.remove(0);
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

		deleteimage2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentNum--;
				// Works like the first delete handler, but for slot index 1. The handlers for
				// slots 3 and 4 differ only in the index they use.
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

		deleteimage3.setOnClickListener(new OnClickListener() {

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

		deleteimage4.setOnClickListener(new OnClickListener() {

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

		xiangce_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is closed before the photo picker opens. The picked photo comes back
				// through onActivityResult, which fills the next free slot.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(QiCheZuLinFaBuActivity.this);
			}
		});

		zhaoxiang_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(QiCheZuLinFaBuActivity.this);
			}
		});

		quxiao_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});

		fabu_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publishing always goes through validation first; configParams calls sendFaBu
				// only if every check passes.
				configParams();
			}
		});
	}

	/**
	 * Checks the fields in the order they appear on screen and stops at the first blank one,
	 * showing a toast that names it, so each tap reports at most one problem. Photos are optional
	 * and are not checked.
	 */
	private void configParams() {
		// areaid is set only when a row in AreaDialog's second list is tapped. Picking a district
		// and then backing out or cancelling leaves it blank.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}

		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}

		// cartype, like priceunit and validatedate, is not read from a text field; it stays blank
		// until a row is picked in its dialog.
		if (StringUtils.isBlank(cartype)) {
			Toast.makeText(this, "请选择车辆类型", Toast.LENGTH_SHORT).show();
			return;
		}

		typenum = xinghao_textview.getText().toString();
		if (StringUtils.isBlank(typenum)) {
			Toast.makeText(this, "请填写车辆编号", Toast.LENGTH_SHORT).show();
			return;
		}

		price = jiawei_textview.getText().toString();
		if (StringUtils.isBlank(price)) {
			Toast.makeText(this, "请填写租车价位", Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isBlank(priceunit)) {
			Toast.makeText(this, "请选择租车价位单位", Toast.LENGTH_SHORT).show();
			return;
		}

		foregift = yajin_textview.getText().toString();
		if (StringUtils.isBlank(foregift)) {
			Toast.makeText(this, "请填写押金要求", Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}

		// At least one service tile must be selected. This check must come before basePeiZhi,
		// which reads the last element of the list.
		if (serviceList.size() == 0) {
			Toast.makeText(this, "请选择服务内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// servicecontent is built at this point, once the service check has passed, so basePeiZhi
		// never sees an empty list.
		basePeiZhi();

		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(this, "请填写详细说明", Toast.LENGTH_SHORT).show();
			return;
		}

		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}

		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(this, "请填写QQ", Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();
	}

	/**
	 * Joins serviceList with commas in tap order. For example, tapping the first, fourth and then
	 * second tile gives "515001,515004,515002". A list of one code is used as it is.
	 */
	private void basePeiZhi() {
		if (serviceList.size() == 1) {
			servicecontent = serviceList.get(0).toString();
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < serviceList.size() - 1; i++) {
				buffer.append(serviceList.get(i).toString()).append(",");
			}
			buffer.append(serviceList.get(serviceList.size() - 1).toString());
			servicecontent = buffer.toString();
		}
	}

	/**
	 * Posts all fields as form parameters. focusid and imageids are added only when non-blank, so
	 * a whole-district choice or a listing with no successfully uploaded photo leaves them out.
	 * The button is disabled from the post until onFinish, which blocks duplicate submissions from
	 * repeated taps.
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/HireCarAdd.aspx";

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("publisher", publisher);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("direction", "1");
		params.put("validatedate", validatedate);
		// The md5 parameter is Md5Utils' digest of uid, recomputed on each call, and it goes
		// alongside the plain uid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		// getImageIDs rebuilds the string from upLoadImageID on each call. Photos still uploading,
		// or whose upload failed, hold blank placeholders and are left out.
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>"
					+ getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		params.put("cartype", cartype);
		params.put("typenum", typenum);
		params.put("servicecontent", servicecontent);
		params.put("price", price);
		params.put("priceunit", priceunit);
		params.put("foregift", foregift);
		DebugLog.i("message", "出租房发表时参数--------->>>"
				+ params.toString());
		fabu_btn.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {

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
				// Only a JSON body whose code is "200" counts as success: the activity sets result
				// code 11 for its caller and finishes. An empty body, unparsable JSON, a missing
				// code or any other code all show the same failure toast and keep the form for
				// another attempt.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(QiCheZuLinFaBuActivity.this,
										"发布成功!", Toast.LENGTH_SHORT).show();
								setResult(11);
								finish();
							} else {
								Toast.makeText(QiCheZuLinFaBuActivity.this,
										"发布失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(QiCheZuLinFaBuActivity.this,
									"发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(QiCheZuLinFaBuActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(QiCheZuLinFaBuActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Called for network or HTTP errors; the user sees the generic failure toast, and the
			// button is re-enabled in onFinish.
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(QiCheZuLinFaBuActivity.this, "发布失败!",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Re-enabling happens here so that every outcome, success or failure, restores the
				// button and hides the spinner.
				fabu_btn.setEnabled(true);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Returns null when no photo was picked, and the only id unchanged when there is exactly one
	 * photo, even if that id is blank. With more photos it joins the non-blank ids: ["12", "",
	 * "40"] builds "12,40," and the trim gives "12,40". If every id is blank the result is an
	 * empty string, which sendFaBu also treats as blank.
	 */
	private String getImageIDs() {
		String ids = null;
		if (upLoadImageID != null && upLoadImageID.size() != 0) {
			if (upLoadImageID.size() == 1) {
				ids = upLoadImageID.get(0).toString();
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						buffer.append(upLoadImageID.get(i).toString());
						buffer.append(",");
					}
				}
				// drop the trailing comma, if any id was appended
				String joined = buffer.toString();
				ids = joined.length() == 0 ? joined : joined.substring(0,
						joined.length() - 1);
			}
		}
		return ids;
	}

	/**
	 * Asks the server with a GET request to delete one uploaded picture by id. The reply is only
	 * logged and failures are ignored, because the caller has already updated the local lists
	 * regardless of the outcome.
	 */
	private void deleteImage(String desc) {
		String url = "http://mobileapi.classifieds.example/ClassInfo/Car/CarPictureDelete.aspx";

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>"
				+ params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>"
							+ content.toString());

				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Redraws all four slots from dataList after a deletion. Slots below the list size show their
	 * photo and delete icon, and the rest are cleared and hidden. Each entry's num chooses the
	 * ImageWays.getImgPath overload: 0 uses the form that takes this activity, any other value
	 * uses the form without it, matching how onActivityResult first drew the photo.
	 */
	private void setImage() {
		// 重置
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// Covers both a null list and an empty one, for example after deleting the last remaining
		// photo: all four slots are blanked.
		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 1) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 2) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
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
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num2 = dataList.get(2).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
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
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num2 = dataList.get(2).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			int num3 = dataList.get(3).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
			} else {
				ImageWays.getImgPath(dataList.get(3).getData(), image4);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			deleteimage4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Two-step area picker. The first list shows the city's districts from BaseDataHelper. Tapping
	 * one switches to a second list, which starts with a whole-district row and is then filled
	 * with sub-areas fetched from the server. Only a tap in the second list sets areaid, focusid
	 * and the form label, then closes the dialog.
	 */
	class AreaDialog extends Dialog {

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		private AreaAdapter mAdapter;
		private QuxianValue[] quxianArray;
		private LinearLayout quxiao_layout;
		private TextView quxiao, back, title;
		private LinearLayout back_layout;
		private RelativeLayout secondView;
		private ListView quyulistview;
		private ListView shenghuoquanlistview;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Tags each sub-area request. A reply whose tag no longer matches is dropped, so after
		 * going back and choosing another district, a late reply for the earlier district cannot
		 * add rows to the new list.
		 */
		private int requestSeq;
		private TextView textView;
		private ProgressBar probar;
		/**
		 * Name and key of the district tapped in the first list, kept until a row in the second
		 * list is chosen.
		 */
		private String city, areaKey;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Loaded on first show using the cityID fixed in initView; the district list is not
			// reloaded afterwards.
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

			mAdapter = new AreaAdapter(QiCheZuLinFaBuActivity.this, quxianArray);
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
					AreaDialog.this.dismiss();
				}
			});

			// Going back increments requestSeq to discard any pending reply and empties the shared
			// sub-area list, so the next district starts from an empty list.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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

			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// Saved now because the second-list handler needs the district name and key
					// after the first list is hidden.
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position 0 is the whole-district row added by getShengHuoQuan, so
							// choosing it clears focusid and shows only the district name. Any
							// other row shows "district-subarea" and sends that row's focus id.
							// areaid is always the district key.
							areaid = areaKey;
							if (position == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city
										+ "-"
										+ shengHuoQuanList.get(position)
												.getName());
								focusid = shengHuoQuanList.get(position)
										.getFoucusid();
							}
							AreaDialog.this.dismiss();
						}
					});
		}

		/**
		 * Adds the whole-district row first, so it always sits at position 0 and is visible before
		 * the request returns; its focus id is the district key. The adapter is created on first
		 * use and only notified on later calls, since it wraps this same list object.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Pre-increment gives this request a tag that the back button or a newer request will
			// change.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(QiCheZuLinFaBuActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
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
					// A stale reply returns here without touching the list; the spinner is still
					// hidden in onFinish.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						try {
							JSONObject json = new JSONObject(content);
							// Only a code of "200" with an information array adds rows. Each
							// element supplies a name and a foucusid, appended after the
							// whole-district row. Any other reply leaves only that row.
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json
											.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(
												QiCheZuLinFaBuActivity.this,
												shengHuoQuanList);
										shenghuoquanlistview
												.setAdapter(sAdapter);
									} else {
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
	 * Shows the district names, reusing recycled row views through the ViewHolder kept as each
	 * view's tag.
	 */
	class AreaAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] array) {
			quxianArray = array;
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
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Lists the sub-areas. Each call inflates a new row instead of reusing one, so the bold set on
	 * row 0 never carries over to another position.
	 */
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
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Row 0 is the whole-district entry and is drawn in bold to set it apart.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}

	}

	/**
	 * Single-choice list dialog over values from BaseDataHelper.getQiCheXiaoLei. ID 1 loads the
	 * "500" group and stores the chosen key in cartype; ID 2 loads the "517" group and stores it
	 * in priceunit. In both cases the chosen value text goes to the TextView passed in.
	 */
	class JZLBDialog extends Dialog {
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private FangXingAdapter fangXingAdapter;
		private TextView title,fxTextView;
		private ListView listView;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			this.ID = ID;
			// The list is loaded in the constructor, so it is ready as soon as initView creates
			// the dialog, before its first show.
			if (ID == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			} else if (ID == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("517");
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

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiCheZuLinFaBuActivity.this,
					qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The label shown is the value, while the field sent to the server gets the
					// key of the same row.
					JZLBDialog.this.dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if (JZLBDialog.this.ID == 1) {
						cartype = qiCheXiaoLei[position].getKey().toString();
					} else if (JZLBDialog.this.ID == 2) {
						priceunit = qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}
	}

	/**
	 * Shows the value text of each lookup entry for JZLBDialog, reusing rows through a ViewHolder.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] values) {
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
	 * Builds the fixed validity choices. The name is the label, and the id, the number of days, is
	 * sent as validatedate. The list order, 30, 60, 15, 7 and 3 days, is the order shown.
	 */
	private void getYouXiaoQiList() {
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
	 * Works like JZLBDialog but lists the cells it is given. Picking a row writes the cell name to
	 * the TextView passed in and the cell id to validatedate.
	 */
	class YouXiaoQiDialog extends Dialog {
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView title,fxTextView;
		private ListView listView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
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
			fangXingAdapter = new YouXiaoQiAdapter(QiCheZuLinFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					YouXiaoQiDialog.this.dismiss();
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					// validatedate stays null until a row is picked here, and configParams blocks
					// publishing until then.
					validatedate = cellList.get(position).getId().toString();
				}
			});
		}
	}

	/**
	 * Shows the cell names for YouXiaoQiDialog, reusing rows through a ViewHolder.
	 */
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
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Request codes 2 and 3 each add one photo. They differ only in the num stored (0 or 1) and in
	 * which ImageWays.getImgPath overload resolves the path and draws into the next slot. The
	 * order matters: the PaiZhao is added and a blank id appended before upLoadImage, which reads
	 * dataList at currentNum, and currentNum advances last. Other results, and any result not
	 * RESULT_OK, are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				// getImageView also reveals this slot's delete icon, and the returned path is kept
				// in imagePath for upLoadImage.
				imagePath = ImageWays.getImgPath(this, data,
						getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;

			case 3:
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				dataList.add(pz1);
				imagePath = ImageWays.getImgPath(data,
						getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			}
		}
	}

	/**
	 * Maps a slot index 0–3 to its ImageView and reveals that slot's delete icon as a side effect.
	 * Any other index returns null and changes nothing.
	 */
	private ImageView getImageView(int current) {
		ImageView image = null;
		switch (current) {
		case 0:
			deleteimage1.setVisibility(View.VISIBLE);
			image = image1;
			break;

		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			image = image2;
			break;

		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			image = image3;
			break;

		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			image = image4;
			break;

		default:
			break;
		}
		return image;
	}

	/**
	 * Uploads the file at imagePath as a multipart post right after the photo is picked, with
	 * fixed infoid and tableid values. The PaiZhao is captured first, and on reply its current
	 * position is found with indexOf. If earlier photos were deleted meanwhile, the id still goes
	 * to the right entry; if this photo itself was deleted, indexOf gives -1 and the id is
	 * dropped.
	 */
	private void upLoadImage(final int current) {
		String urls = "http://mobileapi.classifieds.example/ClassInfo/car/CarPictureAdd.aspx";

		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "6");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		final PaiZhao paiZhao = dataList.get(current);
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The spinner follows the slot index at the time of the call, not the photo's
				// current slot after any deletions.
				if (current == 0) {
					loadingimage1.setVisibility(View.VISIBLE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.VISIBLE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.VISIBLE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>" + body.toString());
					try {
						JSONObject json = new JSONObject(body);
						if (json.has("code")) {
							// A code of "501" with a desc field counts as success, and desc
							// becomes the picture id. Any other code shows a failure toast and
							// leaves the blank placeholder, so getImageIDs skips this photo.
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(paiZhao);
									if (index >= 0) {
										upLoadImageID.set(index,
												json.getString("desc"));
									}
								}
							} else {
								Toast.makeText(QiCheZuLinFaBuActivity.this, "图片上传失败!",
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						Toast.makeText(QiCheZuLinFaBuActivity.this, "图片上传失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				Toast.makeText(QiCheZuLinFaBuActivity.this, "图片上传失败!",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner of the same slot index that onStart showed, whatever happened
				// to the list in between.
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
}
