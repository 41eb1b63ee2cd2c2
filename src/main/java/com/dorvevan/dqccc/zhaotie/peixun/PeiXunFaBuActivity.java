/*
 * Runs a form for publishing a training listing: the server describes the category's extra fields,
 * and the screen builds input rows for them at runtime. onCreate reads the category id, and
 * initView wires the fixed fields, four photo slots and the pickers. The last step of initClick is
 * getMsg, which fetches the field schema; jieXiJson then inflates a row per field and records each
 * value holder in fieldNameList. Each photo is stored in dataList and uploaded as soon as it is
 * picked, and its server id lands at the same index in upLoadImageID. Publishing runs
 * configParams, which validates the form, then sendFaBu, which posts it.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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
import android.widget.ScrollView;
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
import com.dorvevan.dqccc.entries.PeiXunFieldName;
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
import org.jsoup.helper.StringUtil;

/**
 * 发布职业培训
 */
public class PeiXunFaBuActivity extends BasicActivity {

	/**
	 * Validity picker built in mode 2, so a choice writes the chosen day count into validatedate
	 * instead of into a field entry.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;
	/**
	 * Picked photos in slot order; index i pairs with upLoadImageID index i and with the i+1 image
	 * view, and every delete or failed upload removes from both lists together.
	 */
	private List<PaiZhao> dataList;
	private ImageView backImage;
	private RelativeLayout fanwei_layout;
	private Button fabu_btn;
	private TextView fanwei_textview;
	private AreaDialog areaDialog;
	private ProgressBar probar;
	private TextView btRetry;
	private LayoutInflater mInflater;

	/** 标题 */
	private EditText biaoti_textview;

	/** 说明 */
	private EditText shuoming_textview;

	/** 联系人 */
	private EditText lianxiren_textview;

	/** 性别——左边 */
	private Button xingbie_left_btn;

	/** 性别——右边 */
	private Button xingbie_right_btn;

	/** 手机号 */
	private EditText shouji_textview;

	/** qq */
	private EditText qq_textview;

	/** 有效期布局 */
	private RelativeLayout youxiaoqi_layout;

	/** 有效期文字 */
	private TextView youxiaoqi_textview;

	private ImageView tianjia;

	private ImageView image1;

	private ImageView image2;

	private ImageView image3;

	private ImageView image4;

	private ImageView deleteimage1;

	private ImageView deleteimage2;

	private ImageView deleteimage3;

	private ImageView deleteimage4;

	private ProgressBar loadingimage1;

	private ProgressBar loadingimage2;

	private ProgressBar loadingimage3;

	private ProgressBar loadingimage4;

	// 拍照的dialog
	private Dialog paiZhaoDialog;

	// 相册
	private Button xiangce_btn;

	// 照相
	private Button zhaoxiang_btn;

	// 取消
	private Button quxiao_btn;

	/**
	 * Path of the most recently picked image, set in onActivityResult just before upLoadImage
	 * reads it, so it only ever holds the latest pick.
	 */
	private String imagePath;

	/** 上传图片返回的图片ID集合 */
	private List<String> upLoadImageID;

	// 拍照
	private View paiZhao;

	/**
	 * Number of photo slots in use and the index of the next free slot; it rises per pick and
	 * falls per delete or failed upload, and a value above 3 means all four slots are full.
	 */
	private int currentNum = 0;

	/**
	 * Logged-in user id, sent with every request together with its 32-character MD5 from Md5Utils.
	 */
	private String uid;

	/** 标题 */
	private String title;

	/** 说明 */
	private String content;

	/** 联系人 */
	private String linkman;

	/** 性别 */
	private String sex;

	/** 手机号 */
	private String mobile;

	/** QQ */
	private String qq;

	/** 区域 */
	private String areaid;

	/** 有效期 */
	private String validatedate;

	/** 生活圈foucsID */
	private String focusid;

	/** 滚动条 */
	private ScrollView scrollview;

	/** 底部布局 */
	private RelativeLayout bottom_layout;

	/**
	 * City used for the district list and sent as cityid; it comes from the roaming location when
	 * roaming is shown, otherwise from the device location.
	 */
	private String cityID;

	/**
	 * Fixed validity choices built by getYouXiaoQiList; the validity dialog keeps this exact list
	 * reference.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;

	/** 内容布局 */
	private LinearLayout addview;

	/**
	 * One entry per submittable dynamic value, in server order; an input-with-unit field adds two
	 * entries, one for the typed amount and one for the chosen unit.
	 */
	private List<PeiXunFieldName> fieldNameList;

	/**
	 * Category id from the launching intent, sent as tradeid when loading the schema, TradeId when
	 * publishing and tableid when uploading pictures.
	 */
	private String classID;

	/** 第一个多选项的选中状态 */
	int abs = 0;

	/** 第二个多选项的选中状态 */
	int zhenpi = 0;

	/** 第三个多选项的选中状态 */
	int tianchuang = 0;

	/** 第四个多选项的选中状态 */
	int jiareqi = 0;

	//---------------------------------------------------------------------生命周期方法

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunfabu);
		// Must be read before initView, because initView ends by starting the schema request that
		// sends classID.
		classID = getIntent().getStringExtra("ClassID");
		initView();
	}

	private void initView() {
		// Roaming mode takes precedence over the device location when choosing the city.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Builds the validity list first, because the validity dialog constructed below stores the
		// list reference it receives.
		getYouXiaoQiList();
		fieldNameList = new ArrayList<PeiXunFieldName>();
		mInflater = LayoutInflater.from(this);
		backImage = (ImageView) findViewById(R.id.btFanhui);
		// Needed before initClick, since the schema request started there sends uid and its MD5.
		uid = myApplication.getUser_2().getUid();
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		addview = (LinearLayout) findViewById(R.id.addview);

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The area dialog writes the chosen district into fanwei_textview and stores areaid and
		// focusid in the activity's fields.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// Mode 2 with no field entry: the dialog's selection handler sets validatedate rather than
		// a field value.
		youXiaoQiDialog = new YouXiaoQiDialog(
				this,
				R.style.logindialog,
				youxiaoqi_textview,
				youXiaoQiList,
				"有效期",
				null, 2);
		dataList = new ArrayList<PaiZhao>();
		// Kept the same size as dataList; an empty string marks a photo whose upload has not yet
		// returned an id.
		upLoadImageID = new ArrayList<String>();
		// 拍照
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,
				null);
		// 相册
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		// 照相
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);

		// 取消
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		// 加载dialog
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		// 触屏时消失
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

		//设置手机号输入类型为纯数字
		shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		//设置QQ输入类型为纯数字
		qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The form and the publish bar stay hidden until jieXiJson parses a schema with code
		// "200", so a failed load leaves only the retry button.
		scrollview.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// Default sex "1" matches the left button; the right button switches it to "2".
		sex = "1";
		initClick();
	}

	/**
	 * Registers every listener, then starts the schema load, so it must run after all views and
	 * dialogs exist.
	 */
	private void initClick() {
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PeiXunFaBuActivity.this.finish();
			}
		});
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button hides itself; the schema request's failure handler shows it
				// again if this attempt also fails.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		tianjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentNum above 3 means slots 0 to 3 are all used, which caps the form at four
				// photos.
				if (currentNum > 3) {
					Toast.makeText(PeiXunFaBuActivity.this, "最多能选四张图片",
							Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});
		// Deleting slot 1 removes index 0 from both parallel lists, which shifts later photos down
		// one slot, and setImage redraws all four slots from dataList. The server copy is deleted
		// only when an id has already arrived. Example: ids "a","b","c" with the first deleted
		// leaves "b","c" showing in slots 1 and 2.
		deleteimage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// Same as the first slot at index 1: photos after it move up one slot and its server id,
		// if present, is deleted.
		deleteimage2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// Same removal at index 2.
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

		// Same removal at index 3, the last slot, so nothing shifts.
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

		// 相册
		xiangce_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null) {
					if (paiZhaoDialog.isShowing()) {
						paiZhaoDialog.dismiss();
					}
				}
				// The menu is closed before the gallery opens, and the picked image comes back
				// through onActivityResult.
				ImageWays.getXiangce(PeiXunFaBuActivity.this);
			}
		});

		// 照相
		zhaoxiang_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null) {
					if (paiZhaoDialog.isShowing()) {
						paiZhaoDialog.dismiss();
					}
				}
				// The camera result also comes back through onActivityResult.
				ImageWays.getXiangji(PeiXunFaBuActivity.this);
			}
		});

		// 取消
		quxiao_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭拍照dialog
				if (paiZhaoDialog != null) {
					if (paiZhaoDialog.isShowing()) {
						paiZhaoDialog.dismiss();
					}
				}
			}
		});
		fanwei_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the district picker, which sets areaid and focusid.
				areaDialog.show();
			}
		});
		xingbie_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				// The two buttons act as a toggle pair: each click restyles both buttons and sets
				// the submitted sex code.
				sex = "1";
			}
		});
		xingbie_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});
		youxiaoqi_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the validity picker, which sets validatedate.
				youXiaoQiDialog.show();
			}
		});
		fabu_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishing always goes through validation first; sendFaBu is only reached from
				// configParams.
				configParams();
			}
		});
		getMsg();
	}



	// 删除图片
	private void deleteImage(String desc) {
		// Asks the server to delete an uploaded picture by id, signed with uid and its MD5. The
		// response is only logged and failures are ignored, because callers have already updated
		// the local lists.
		String url = "http://mobileapi.example/ClassInfo/peixun/PeixunPictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>" + params.toString());
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message",
							"删除图片返回的结果------>>>" + content.toString());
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

	//---------------------------------------------------------------------自定义方法

	//显示图片
	private void setImage() {
		// Redraws all four slots from dataList: slot i shows dataList entry i-1 with its delete
		// button, and the slots after the last photo are cleared. Example: with two photos, slots
		// 1 and 2 show them and slots 3 and 4 are blanked. All upload spinners are hidden first.
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		if(dataList == null || dataList.size() == 0){
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 1){
			// num 0 or 1 selects the ImageWays.getImgPath overload, matching how onActivityResult
			// stored the photo: request code 2 stores 0 and request code 3 stores 1.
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
		}else if(dataList.size() == 2){
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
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
		}else if(dataList.size() == 3){
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 4){
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			int num4 = dataList.get(3).getNum();
			if (num4 == 0) {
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
	 * Loads the field schema for classID. The spinner shows while the request runs, a non-blank
	 * body goes to jieXiJson, and a failure reveals the retry button.
	 */
	private void getMsg() {
		String path = "http://mobileapi.example/ClassInfo/peixun/PeixunField.aspx";
		RequestParams params = new RequestParams();
		params.put("tradeid", classID);
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtil.isBlank(content)) {
					DebugLog.i("message", "发布界面返回的信息--------------->>>"
							+ content);
					jieXiJson(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				btRetry.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
	}

	//解析返回的Json、
	private void jieXiJson(String content) {
		// Expects a code of "200" and a list of items, each with type1, an optional type2, a
		// FieldNameC label, a FieldNameShow request key and a SingleFieldShow array. Each
		// recognised item appends a row to addview and one or two entries to fieldNameList. If a
		// JSONException occurs mid-list, the rows already added remain but the form stays hidden.
		if (!StringUtil.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					String code = json.getString("code");
					if (code.equals("200")) {
						if (json.has("list")) {
							JSONArray list = json.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject js = list.getJSONObject(i);
								if (js.has("type2")) {
									//type1为“input”且type2为“danxuan”时加载输入加单位选择的布局
									String type1 = js.getString("type1");
									String type2 = js
											.getString("type2");
									// With type2 present, only input plus single choice is
									// handled: an amount box with a unit picker. Other type2
									// combinations add nothing.
									if (type1.equals("input")
											&& type2.equals("danxuan")) {
										//加载input——danxuan布局
										String type = js.getJSONArray("SingleFieldShow").getJSONObject(0).getString("type");
										View view3 = mInflater.inflate(R.layout.peixun_input_danxuan_item, null);
										TextView title = (TextView) view3.findViewById(R.id.zujin_text);
										final EditText edit = (EditText) view3.findViewById(R.id.zujin_textview);
										final TextView zujindanwei_textview = (TextView) view3.findViewById(R.id.zujindanwei_textview);
										RelativeLayout zujindanwei_layout = (RelativeLayout) view3.findViewById(R.id.zujindanwei_layout);
										//type等于"int"时只允许输入数字
										if(type.equals("int")){
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										//设置标题居中
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1)+"    "+js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1)+"  "+js.getString("FieldNameC").substring(1,2)+"  "+js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										//给标题前缀文本框设置提示
										edit.setHint("请填写"+js.getString("FieldNameC"));
										zujindanwei_textview.setText("请选择"+js.getString("FieldNameC")+"单位");
										final String dialogTitle = js.getString("FieldNameC")+"单位";
										//添加集合
										JSONArray ja = js.getJSONArray("SingleFieldShow");
										final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
										//添加集合，并使用dialog展示
										for(int j=1;j<ja.length();j++){
											FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
											JSONArray single = ja.getJSONObject(j).getJSONArray("danxuan");
											cell.setId(single.getJSONObject(0).getString("value"));
											cell.setName(single.getJSONObject(0).getString("name"));											
											lists.add(cell);
										}
										// The unit's request key comes from element 1's
										// fieldnameshow, so this layout needs at least one option
										// after the type element.
										String danwei = js.getJSONArray("SingleFieldShow").getJSONObject(1).getJSONArray("danxuan").getJSONObject(0).getString("fieldnameshow");
										// The amount is recorded as an input entry keyed by
										// FieldNameShow, and the unit as a separate single-choice
										// entry keyed by danwei; each is validated and submitted
										// on its own.
										PeiXunFieldName fieldName1 = new PeiXunFieldName();
										fieldName1.setFieldNameC(js.getString("FieldNameC"));
										fieldName1.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName1.setEditText(edit);
										fieldName1.setType("input");
										fieldNameList.add(fieldName1);
										final PeiXunFieldName fieldName2 = new PeiXunFieldName();
										fieldName2.setFieldNameC(js.getString("FieldNameC")+"单位");
										fieldName2.setFieldNameShow(danwei);
										fieldName2.setEditText(edit);
										fieldName2.setType("danxuan");
										//点击单位时弹出选择框
										zujindanwei_layout.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												YouXiaoQiDialog dialog = new YouXiaoQiDialog(PeiXunFaBuActivity.this, R.style.logindialog, zujindanwei_textview, lists,dialogTitle,fieldName2,1);
												dialog.show();
											}
										});
										// Added after the amount entry, so validation reports a
										// missing amount before a missing unit.
										fieldNameList.add(fieldName2);
										addview.addView(view3);
									}
								} else {
									String type1 = js.getString("type1");
																	
									// Plain input: one text box, one entry of type input,
									// submitted as the box's text under FieldNameShow.
									if (type1.equals("input")) {
										//获取type判断是加载数字还是文字，type等于int就属于加载数字
										JSONArray ja = js.getJSONArray("SingleFieldShow");
										String type = ja.getJSONObject(0).getString("type");
										DebugLog.i("message", "type------------->>>>"+type);
										View view = mInflater.inflate(R.layout.peixun_input_item, null);
										TextView title = (TextView) view.findViewById(R.id.biaoti_text);
										final EditText edit = (EditText) view.findViewById(R.id.biaoti_textview);
										//type等于"int"时只允许输入数字
										if(type.equals("int")){
											edit.setInputType(InputType.TYPE_CLASS_NUMBER);
										}
										//设置标题居中
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1)+"    "+js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1)+"  "+js.getString("FieldNameC").substring(1,2)+"  "+js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										//给标题前缀文本框设置提示
										edit.setHint("请填写"+js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));										
										fieldName.setType("input");
										fieldName.setEditText(edit);
										fieldNameList.add(fieldName);
										
										addview.addView(view);
									} else if (type1.equals("danxuan")) {
										// Single choice: every element from index 0 is an option,
										// shown in a dialog when the row is tapped.
										View view1 = mInflater.inflate(R.layout.peixun_danxuan_item, null);
										TextView title = (TextView) view1.findViewById(R.id.fangxing_text);
										final TextView text = (TextView) view1.findViewById(R.id.fangxing_textview);
										RelativeLayout fangxing_layout = (RelativeLayout) view1.findViewById(R.id.fangxing_layout);
										//设置标题居中
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1)+"    "+js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1)+"  "+js.getString("FieldNameC").substring(1,2)+"  "+js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										//给dialog添加标题
										final String dialogTitle = js.getString("FieldNameC");
										//给标题前缀文本框设置提示
										text.setHint("请选择"+js.getString("FieldNameC"));
										//添加集合
										JSONArray ja = js.getJSONArray("SingleFieldShow");
										final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
										for(int j=0;j<ja.length();j++){
											FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
											JSONArray single = ja.getJSONObject(j).getJSONArray("danxuan");
											cell.setId(single.getJSONObject(0).getString("value"));
											cell.setName(single.getJSONObject(0).getString("name"));
											lists.add(cell);
										}
										// Its value stays unset until a dialog choice is made, and
										// configParams rejects a blank value.
										final PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));
										fieldName.setType("danxuan");
										//设置文本框点击事件
										fangxing_layout.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												YouXiaoQiDialog dialog = new YouXiaoQiDialog(PeiXunFaBuActivity.this, R.style.logindialog, text, lists,dialogTitle,fieldName,1);
												dialog.show();
											}
										});	
										fieldNameList.add(fieldName);
										addview.addView(view1);
									}
									if (type1.equals("checkbox")) {
										//加载checkbox布局
										if(js.has("SingleFieldShow")){
											JSONArray single = js.getJSONArray("SingleFieldShow");
											// Only a checkbox group with exactly four options gets
											// a row and an entry; any other count adds neither, so
											// nothing is validated or submitted for it.
											if(single != null && single.length() == 4){
												//根据长度逐项添加
												View checkbox = mInflater.inflate(R.layout.peixun_checkbox_item, null);
												TextView peixun_text = (TextView) checkbox.findViewById(R.id.peixun_text);
												final RelativeLayout abs_layout = (RelativeLayout) checkbox.findViewById(R.id.abs_layout);
												final TextView abs_text = (TextView) checkbox.findViewById(R.id.abs_text);
												final RelativeLayout zhenpi_layout = (RelativeLayout) checkbox.findViewById(R.id.zhenpi_layout);
												final TextView zhenpi_text = (TextView) checkbox.findViewById(R.id.zhenpi_text);
												final RelativeLayout tianchuang_layout = (RelativeLayout) checkbox.findViewById(R.id.tianchuang_layout);
												final TextView tianchuang_text = (TextView) checkbox.findViewById(R.id.tianchuang_text);
												final RelativeLayout jiareqi_layout = (RelativeLayout) checkbox.findViewById(R.id.jiareqi_layout);
												final TextView jiareqi_text = (TextView) checkbox.findViewById(R.id.jiareqi_text);
												
												peixun_text.setText(js.getString("FieldNameC"));
												
												abs_text.setText(single.getJSONObject(0).getJSONArray("checkbox").getJSONObject(0).getString("name"));
												zhenpi_text.setText(single.getJSONObject(1).getJSONArray("checkbox").getJSONObject(0).getString("name"));
												tianchuang_text.setText(single.getJSONObject(2).getJSONArray("checkbox").getJSONObject(0).getString("name"));
												jiareqi_text.setText(single.getJSONObject(3).getJSONArray("checkbox").getJSONObject(0).getString("name"));
												
												// Shared by reference between the four toggles and
												// the field entry, so configParams and sendFaBu see
												// the current selections, in the order they were
												// clicked.
												final List<String> valuesList = new ArrayList<String>();
												final String absString = single.getJSONObject(0).getJSONArray("checkbox").getJSONObject(0).getString("value");
												final String zhenpiString = single.getJSONObject(1).getJSONArray("checkbox").getJSONObject(0).getString("value");
												final String tianchuangString = single.getJSONObject(2).getJSONArray("checkbox").getJSONObject(0).getString("value");
												final String jiareqiString = single.getJSONObject(3).getJSONArray("checkbox").getJSONObject(0).getString("value");
												//第一个多选项点击事件
												abs_layout.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(!valuesList.contains(absString)){
															abs_layout.setBackgroundResource(R.color.qiche_pressed);
															abs_text.setTextColor(Color.WHITE);
															abs = 1;
															valuesList.add(absString);;
														}else{
															abs_layout.setBackgroundResource(R.color.qiche_normal);
															abs_text.setTextColor(getResources().getColor(R.color.qiche_text));
															abs = 0;
															valuesList.remove(absString);;
														}
													}
								
												});
												//第二个多选项点击事件
												zhenpi_layout.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(!valuesList.contains(zhenpiString)){
															zhenpi_layout.setBackgroundResource(R.color.qiche_pressed);
															zhenpi_text.setTextColor(Color.WHITE);
															zhenpi = 1;
															valuesList.add(zhenpiString);;
														}else{
															zhenpi_layout.setBackgroundResource(R.color.qiche_normal);
															zhenpi_text.setTextColor(getResources().getColor(R.color.qiche_text));
															zhenpi = 0;
															valuesList.remove(zhenpiString);;
														}
													}								
												});
												//第三个多选项点击事件
												tianchuang_layout.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(!valuesList.contains(tianchuangString)){
															tianchuang_layout.setBackgroundResource(R.color.qiche_pressed);
															tianchuang_text.setTextColor(Color.WHITE);
															tianchuang = 1;
															valuesList.add(tianchuangString);;
														}else{
															tianchuang_layout.setBackgroundResource(R.color.qiche_normal);
															tianchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
															tianchuang = 0;
															valuesList.remove(tianchuangString);;
														}
													}
								
												});
												//第四个多选项点击事件
												jiareqi_layout.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														if(!valuesList.contains(jiareqiString)){
															jiareqi_layout.setBackgroundResource(R.color.qiche_pressed);
															jiareqi_text.setTextColor(Color.WHITE);
															jiareqi = 1;
															valuesList.add(jiareqiString);;
														}else{
															jiareqi_layout.setBackgroundResource(R.color.qiche_normal);
															jiareqi_text.setTextColor(getResources().getColor(R.color.qiche_text));
															jiareqi = 0;
															valuesList.remove(jiareqiString);;
														}
													}
								
												});
												PeiXunFieldName fieldName = new PeiXunFieldName();
												fieldName.setFieldNameC(js.getString("FieldNameC"));
												fieldName.setFieldNameShow(js.getString("FieldNameShow"));
												fieldName.setType("checkbox");
												fieldName.setValuesList(valuesList);
												fieldNameList.add(fieldName);
												addview.addView(checkbox);
											}
										}	
									}else if(type1.equals("textarea")){
										//加载多行输入布局
										View input = mInflater.inflate(R.layout.peixun_diit_item, null);
										TextView title = (TextView) input.findViewById(R.id.shuoming_text);
										EditText shuoming_textview = (EditText) input.findViewById(R.id.shuoming_textview);
										//设置标题居中
										if(js.getString("FieldNameC").length() == 2){
											title.setText(js.getString("FieldNameC").substring(0,1)+"    "+js.getString("FieldNameC").substring(1,2));
										}else if(js.getString("FieldNameC").length() == 3){
											title.setText(js.getString("FieldNameC").substring(0,1)+"  "+js.getString("FieldNameC").substring(1,2)+"  "+js.getString("FieldNameC").substring(2,3));
										}else{
											title.setText(js.getString("FieldNameC"));
										}
										//给标题前缀文本框设置提示
										shuoming_textview.setHint("请填写"+js.getString("FieldNameC"));
										PeiXunFieldName fieldName = new PeiXunFieldName();
										fieldName.setFieldNameC(js.getString("FieldNameC"));
										fieldName.setFieldNameShow(js.getString("FieldNameShow"));										
										fieldName.setType("input");
										fieldName.setEditText(shuoming_textview);
										fieldNameList.add(fieldName);
										
										addview.addView(input);
									}								
								}
							}
						}
						// Revealed only on code "200", whether or not a list was present.
						scrollview.setVisibility(View.VISIBLE);
						bottom_layout.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	//校验输入后提交服务器
	private void configParams() {
		// Checks run in a fixed order: area, title, dynamic fields in server order, description,
		// contact, mobile, QQ, then validity. The first blank value shows a toast and stops, so at
		// most one message appears per tap. Each fixed value is copied into its field before its
		// check, and sendFaBu reads those fields.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		//除了标题，说明，联系人，手机号，qq之外，
		//剩下的字段都在fieldNameList里面判断。
		for(int i=0;i<fieldNameList.size();i++){
			String type = fieldNameList.get(i).getType();
			// Entries of any other type are not checked. A failing dynamic field's message is its
			// label plus "不能为空".
			if(type.equals("input")){
				String str = fieldNameList.get(i).getEditText().getText().toString();
				if(StringUtils.isBlank(str)){
					Toast.makeText(this, fieldNameList.get(i).getFieldNameC()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(type.equals("checkbox")){
				List<String> list = fieldNameList.get(i).getValuesList();
				if(list == null || list.size() == 0){
					Toast.makeText(this,  fieldNameList.get(i).getFieldNameC()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(type.equals("danxuan")){
				String value = fieldNameList.get(i).getValue();
				if(StringUtils.isBlank(value)){
					Toast.makeText(this,  fieldNameList.get(i).getFieldNameC()+"不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// Reads the activity's own description box, not the boxes created for textarea fields.
		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(this, "请填写简单描述", Toast.LENGTH_SHORT).show();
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
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();
	}

	//将多选id拼接起来
	private String basePeiZhi(List<String> peiZhiList){
		// Joins ids with commas, e.g. ["3","7","9"] gives "3,7,9". Callers pass a non-empty list,
		// because configParams rejects empty checkbox selections before sendFaBu runs.
		String baseconfig ;
		if(peiZhiList.size() == 1){
			baseconfig = peiZhiList.get(0).toString();
		}else{
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<peiZhiList.size()-1;i++){
				buffer.append(peiZhiList.get(i).toString()).append(",");
			}
			buffer.append(peiZhiList.get(peiZhiList.size()-1).toString());
			baseconfig = buffer.toString();
		}
		return baseconfig;
	}
	//发布方法，将请求到的数据提交到后台
	private void sendFaBu() {
		// Posts the fixed fields, the signature and the device id. focusid is sent only when a
		// life circle was chosen, imageids only when at least one upload has returned an id, and
		// each dynamic entry goes under its FieldNameShow key.
		String path = "http://mobileapi.example/ClassInfo/peixun/PeixunAdd.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("TradeId", classID);
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message",
					"上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		for(int i=0;i<fieldNameList.size();i++){
			String type = fieldNameList.get(i).getType();
			if(type.equals("input")){//如果是输入类型的就直接把输入值提交后台
				String str = fieldNameList.get(i).getEditText().getText().toString();
				params.put(fieldNameList.get(i).getFieldNameShow(), str);
			}else if(type.equals("checkbox")){//如果是多选类型的就调用basePeiZhi做拼接提交服务器
				List<String> list = fieldNameList.get(i).getValuesList();
				params.put(fieldNameList.get(i).getFieldNameShow(), basePeiZhi(list));
			}else if(type.equals("danxuan")){//单选的话就直接把选择的内容提交服务器
				String value = fieldNameList.get(i).getValue();
				params.put(fieldNameList.get(i).getFieldNameShow(), value);
			}
		}
		DebugLog.i("message", "发布培训参数--------------->>>>"+params.toString());
		// Shares the progress bar with the schema load; only a body with code "200" counts as
		// success, and every other outcome shows the same failure toast.
		new AsyncHttpClient().post(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null) {
					if (probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message",
							"出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(PeiXunFaBuActivity.this, "发布成功!",
										Toast.LENGTH_SHORT).show();
								
								// Result code 11 tells the launching screen that a listing was
								// published.
								PeiXunFaBuActivity.this.setResult(11);
								PeiXunFaBuActivity.this.finish();
							} else {
								Toast.makeText(PeiXunFaBuActivity.this, "发布失败!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(PeiXunFaBuActivity.this, "发布失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(PeiXunFaBuActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				} else {
					Toast.makeText(PeiXunFaBuActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(PeiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	//多张图片用逗号隔开
	private String getImageIDs() {
		// Returns null when there are no ids. A single entry is returned as it is, even when it is
		// still the empty placeholder, and sendFaBu's blank check then drops it. For several
		// entries, blank placeholders are skipped and the trailing comma is cut, e.g.
		// ["12","","15"] gives "12,15" and all-blank gives null.
		String s = null;
		if (upLoadImageID != null && upLoadImageID.size() != 0) {
			if (upLoadImageID.size() == 1) {
				s = upLoadImageID.get(0).toString();
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						buffer.append(upLoadImageID.get(i).toString());
						buffer.append(",");
					}
				}
				if (buffer.length() > 0) {
					s = buffer.toString()
							.substring(0, buffer.toString().length() - 1);
				}
			}

		}
		return s;
	}

	//回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 2 and 3 differ only in the num flag stored with the photo and the
		// getImgPath overload used. Both then show the photo in slot currentNum, reserve an empty
		// id at the same index and upload. The order matters: upLoadImage reads dataList at that
		// index, and its success handler overwrites the placeholder.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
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
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			}
		}
	}

	//获取当前位置用于显示图片的ImageView
	private ImageView getImageView(int current) {
		// Maps slot index 0 to 3 to its image view and reveals that slot's delete button; any
		// other index returns null.
		ImageView image1 = null;
		switch (current) {
		case 0:
			deleteimage1.setVisibility(View.VISIBLE);
			image1 = this.image1;
			break;
		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			image1 = image2;
			break;
		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			image1 = image3;
			break;
		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			image1 = image4;
			break;
		}
		return image1;
	}

	// 将图片上传的方法
	private void upLoadImage(final int current) {
		String urls = "http://mobileapi.example/ClassInfo/peixun/PeixunPictureAdd.aspx";
		// Keeps the PaiZhao object rather than the index, because deletes can shift positions
		// before the response arrives; the handlers look the photo up again with indexOf.
		final PaiZhao pz = dataList.get(current);
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		// The file comes from imagePath, which holds the photo picked just before this call.
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", classID);
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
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
					DebugLog.i("message",
							"图片上传返回的数据--------->>>" + body.toString());
					try {
						JSONObject json = new JSONObject(body);
						if (json.has("code")) {
							String code = json.getString("code");
							// A code of "501" with a desc carries the new picture id. If the photo
							// was deleted while uploading, indexOf returns -1 and the returned id
							// is deleted from the server instead of stored.
							if (code.equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(pz);
									if (index >= 0) {
										upLoadImageID.set(index,
												json.getString("desc"));
									} else {
										deleteImage(json.getString("desc"));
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
				// A failed upload removes the photo and its placeholder if they are still present,
				// frees the slot and redraws, so the form never keeps a photo without an id
				// request in progress.
				int index = dataList.indexOf(pz);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum--;
					setImage();
				}
				Toast.makeText(PeiXunFaBuActivity.this, "图片上传失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Spinners are tracked by the slot index at upload time, so after a shift a
				// spinner may belong to a different photo.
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
	 * Each id is the number of days as a string and becomes validatedate when chosen; the dialog
	 * lists the choices in this order: 30, 60, 15, 7, 3.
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
	 * Two-level picker: the first list shows the districts of cityID, and picking one shows its
	 * life circles, loaded from the server. Choices are written to the activity's areaid and
	 * focusid fields and into the label passed in.
	 */
	class AreaDialog extends Dialog {
		private TextView textView;
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private LinearLayout back_layout;
		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private AreaAdapter mAdapter;
		private ListView shenghuoquanlistview;
		private ShengHuoQuanAdapter sAdapter;
		private ProgressBar probar;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Counter used to discard stale life-circle responses; each request and each return to the
		 * district list increments it.
		 */
		private int requestSeq;
		/**
		 * Name of the chosen district, used as the label prefix when a life circle is picked.
		 */
		private String city;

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
			// The district array is loaded when the dialog is first shown, since Dialog.onCreate
			// runs on first show, using cityID at that moment.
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
			mAdapter = new AreaAdapter(PeiXunFaBuActivity.this, quxianArray);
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
			// Returning to the district list bumps requestSeq so that any response still in flight
			// is ignored, and empties the life-circle list. areaid keeps the district chosen
			// earlier.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList != null && shengHuoQuanList.size() != 0) {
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
					// Picking a district sets areaid at once and clears focusid, so closing the
					// dialog at this point submits the whole district.
					city = quxianArray[position].getValue();
					areaid = quxianArray[position].getKey();
					focusid = "";
					textView.setText(city);
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is the synthetic whole-district entry added by getShengHuoQuan,
					// so it clears focusid; other positions supply the circle's focus id and
					// extend the label with "-" and the circle name.
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"
								+ shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					AreaDialog.this.dismiss();
				}
			});
		}

		private void getShengHuoQuan(String areaid, String name) {
			// Puts a "全" plus district name entry at position 0 before the request, so server
			// circles follow it. Example: if requestSeq was 3, this request gets 4; pressing back
			// makes it 5, and the response tagged 4 is dropped.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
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
						};

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// Ignores the response if the user went back or picked another
							// district after this request started.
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
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject js = jsonArray
															.getJSONObject(i);
													ShengHuoQuan shq = new ShengHuoQuan();
													shq.setName(js
															.getString("name"));
													shq.setFoucusid(js
															.getString("foucusid"));
													shengHuoQuanList.add(shq);
												}
												// The list view gets its adapter only on the first
												// successful response; later responses just refresh
												// it.
												if (sAdapter == null) {
													sAdapter = new ShengHuoQuanAdapter(
															PeiXunFaBuActivity.this,
															shengHuoQuanList);
													shenghuoquanlistview
															.setAdapter(sAdapter);
												} else {
													sAdapter.notifyDataSetChanged();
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
	 * Lists the district names from the given array, reusing row views through a ViewHolder tag.
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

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
		public View getView(int postion, View views, final ViewGroup parent) {
			ViewHolder vh = null;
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
	 * Lists life circles and bolds row 0, the whole-district entry. A fresh row is inflated on
	 * every call, so bolding never carries over to other positions.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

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
		public View getView(int postion, View views, final ViewGroup parent) {
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if(postion == 0){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}

	/**
	 * Generic single-choice dialog: it fills the given label with the chosen name, then in mode 1
	 * stores the chosen id in the field entry and in mode 2 stores it in validatedate; any other
	 * mode only sets the label.
	 */
	class YouXiaoQiDialog extends Dialog {

		private TextView fxTextView;
		private List<FangChanTiaoJianCell> cellList;
		private TextView title;
		private ListView listView;
		private String titleStr;
		private YouXiaoQiAdapter fangXingAdapter;
		private PeiXunFieldName fieldName;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme,
				TextView fangxing_textview, List<FangChanTiaoJianCell> cellList,
				String title,PeiXunFieldName fieldName,int ID) {
			super(context, theme);
			this.fxTextView = fangxing_textview;
			this.titleStr = title;
			this.cellList = cellList;
			this.fieldName = fieldName;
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
			fangXingAdapter = new YouXiaoQiAdapter(PeiXunFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					YouXiaoQiDialog.this.dismiss();					
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					if(ID == 1){
						fieldName.setValue(cellList.get(position).getId().toString());	
					}else if(ID == 2){
						validatedate = cellList.get(position).getId().toString();
					}
				}
			});
		}
	}

	/**
	 * Shows the display names of the dialog's choices, reusing row views through a ViewHolder tag.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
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
		public View getView(int postion, View views, final ViewGroup parent) {
			ViewHolder vh = null;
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
}
