/*
 * Runs a publish form whose fields are fetched from the server rather than fixed in the layout.
 * The request sent at start-up (getZhiBiao) returns the field definitions. jieXiStr parses them
 * into ChongWuSignalParameter objects, and setView builds one picker row per definition. The
 * picker dialogs, the area dialog and the validity dialog write the chosen values into shared
 * string fields. Up to four images are picked, shown in fixed slots and uploaded right away; their
 * server ids are kept in a list that runs parallel to the picked images. clickQueRen checks the
 * collected strings for the current tradeid, and only when they pass does sendFaBu post them and
 * finish with RESULT_OK.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ChongWuSignalParameter;
import com.dorvevan.dqccc.result.entries.SingleFieldShow;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.DialogUtils;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.dorvevan.dqccc.utils.HttpUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is held in plain string fields. The dialogs fill them, and clickQueRen then
 * sendFaBu read them, so a value stays as it was until some dialog overwrites it.
 */
public class ChongWuFaBuActivity extends BasicActivity {

	/**
	 * Path returned by ImageWays.getImgPath in onActivityResult; upLoadImage reads it as the file
	 * to send, so it must be assigned before each upload starts.
	 */
	private String imagePath;

	private ImageView btFanhui;
    /**
     * Number of picked images, which is also the slot index the next image goes into; the add
     * button refuses once it is above 3, which caps the slots at four.
     */
    private int currentNum = 0;
    /**
     * Picked images in slot order: index 0 is shown in image1, index 1 in image2, and so on.
     * Deleting one shifts the later ones down.
     */
    private List<PaiZhao> dataList;
    /**
     * Kept the same length as dataList, with the same index meaning the same image; an entry is ""
     * until its upload reply supplies a server id.
     */
    private List<String> upLoadImageID;
    /**
     * Age EditTexts created by setView; clickQueRen reads only the first one, and only for tradeid
     * "8692".
     */
    private List<EditText> nianling;
    /**
     * One display TextView per dynamic row, added in row order so that index i matches parameters
     * index i; TanChuDialog writes the chosen option name into text.get(ID).
     */
    private List<TextView> text;
    
    private Button fabu_btn;	

    private ScrollView scrollView;
    private ProgressBar probar;
    private TextView btRetry;
	
	private View paiZhao;

	private Button xiangce_btn, zhaoxiang_btn, quxiao_btn;

	private Dialog paiZhaoDialog;
    
    private RelativeLayout bottom_layout;
	private ImageView tianjia;
    private ImageView image1,image2,image3,image4;
    private ImageView deleteimage1,deleteimage2,deleteimage3,deleteimage4;
    private ProgressBar loadingimage1,loadingimage2,loadingimage3,loadingimage4;
    
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private AreaDialog areaDialog;
	
	private EditText biaoti_textview;
	private LinearLayout layout;
	private EditText jiage_textview;

	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;

	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	
	private EditText shouji_textview;
	private EditText qq_textview;
	
	private JZLBDialog youXiaoQiDialog;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	/**
	 * Values chosen in TanChuDialog, keyed by tradeid and row index; age is the exception and is
	 * read from the EditText at submit time.
	 */
	private String supplyordemand, categories, breed, sex, age, ageunit,
	bacterin, ancestry, condition, tags;

	/**
	 * Id of the chosen validity cell, one of "30", "60", "15", "7" or "3", set only by
	 * JZLBDialog's item click.
	 */
	private String validatedate;
	
	/**
	 * Key of the district picked in AreaDialog; while it is blank, clickQueRen stops at its first
	 * check.
	 */
	private String areaid;
	/**
	 * Reset to "" every time a district is picked; it becomes a circle id only when a non-first
	 * entry of the second list is chosen.
	 */
	private String  focusid;
	  
	  /**
	   * Taken from the roaming location when ManyouInfo.isManyouShow is set, otherwise from
	   * MiniLocationManager; it stays null if neither applies. AreaDialog uses it to build the
	   * district list.
	   */
	  private String cityID;
	  
	  private LayoutInflater mInflater;

	private List<String> args;
	
	/**
	 * Intent extra that drives most branching: which fields are required, how many list entries
	 * are parsed, and which field each picker row writes.
	 */
	private String tradeid;
	
	private String price;
	private String content;
	private String publisher;
	private String linkman;
	private String mobile;
	private String qq;
	/**
	 * Parsed field definitions in server order; the row index used by the dialogs is an index into
	 * this list.
	 */
	private List<ChongWuSignalParameter> parameters;

	private String title;
	

  /**
   * User id sent with every request, also passed through Md5Utils into the md5 parameter.
   */
  private String uid;
	  
	/**
	 * tradeid has to be read before initView, because initView starts the request that sends it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwufabu);
		tradeid = getIntent().getStringExtra("tradeid");
		initView();
	}

	/**
	 * The order of steps matters here. The validity list is built before the JZLBDialog that keeps
	 * a reference to it. cityID is set before AreaDialog reads it on its first show. The lists are
	 * created before the network callback fills them.
	 */
	private void initView() {
		mInflater = LayoutInflater.from(this);
		 // Roaming mode takes precedence over the device location when choosing the city.
		 if (DqcccApplication.ManyouInfo.isManyouShow) {
		        cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		    } else {
		        if (MiniLocationManager.getMyLocation() != null) {
		            cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		        }
		    }
		 text = new ArrayList<TextView>();
		 args = new ArrayList<String>();
		 nianling = new ArrayList<EditText>();
		// Has to come before the youXiaoQiDialog constructor below, which stores youXiaoQiList as
		// it is at that moment.
		getYouXiaoQiList();
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		// The form and bottom bar stay hidden until setView has built the rows; a failed load
		// shows btRetry instead.
		bottom_layout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,
				null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		// One menu dialog is reused for choosing gallery, camera or cancel; tapping outside it
		// closes it.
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
		// AreaDialog writes the chosen area name into fanwei_textview and sets areaid and focusid
		// on this activity.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		layout = (LinearLayout) findViewById(R.id.layout);
		
		jiage_textview = (EditText) findViewById(R.id.jiage_textview);
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// The trailing 0 is stored as the dialog's ID. The item click only ever sets validatedate
		// and the text of youxiaoqi_textview.
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期",0);
		
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(jiage_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		
		// The left segment button sets "1" and the right one "2"; sendFaBu sends the value
		// unchanged.
		publisher = "1";//默认是个人
		// Starts the field-definition request; initClick runs right after, so the retry button and
		// the other listeners are attached while the request is still pending.
		getZhiBiao();
		initClick();
	}

	/**
	 * Wires the static controls; listeners for the dynamic rows are attached later, in setView.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();

			}
		});

		youxiaoqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		fabu_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickQueRen();
			}
		});
		
		// The two segment buttons are exclusive: each sets publisher and swaps pressed and normal
		// backgrounds and text colours on the pair.
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publisher = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publisher = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		// These two buttons only swap their backgrounds and colours; no field is written by them.
		xingbie_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				
			}
		});
		
		xingbie_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		// Blocks a fifth image: with four picked, currentNum is 4, and 4 > 3 shows the limit toast
		// without opening the menu.
		tianjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (currentNum > 3) {
					Toast.makeText(ChongWuFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (null != paiZhaoDialog) {
					paiZhaoDialog.show();
				}
			}
		});
		
		// Removes slot 0 from both parallel lists so that later images shift down. For example,
		// with three images the old second one is redrawn in image1. A server delete is sent only
		// when an id has already arrived; an upload still in flight finds its item gone and
		// deletes the id itself.
		deleteimage1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(0);
				if (upLoadImageID.get(0) != null
						&& upLoadImageID.get(0).trim().length() != 0) {
					String desc = upLoadImageID.get(0).toString();
					deleteImage(desc);
				}
				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}
				setImage();
			}
		});
		
		// Same as the first slot but for index 1; setImage redraws every slot from dataList, so
		// the third image moves into image2.
		deleteimage2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(1);
				if (upLoadImageID.get(1) != null
						&& upLoadImageID.get(1).trim().length() != 0) {
					String desc = upLoadImageID.get(1).toString();
					deleteImage(desc);
				}
				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}
				setImage();
			}
		});
		
		// Same removal for index 2; only the image in slot 4, if any, shifts down.
		deleteimage3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(2);
				if (upLoadImageID.get(2) != null
						&& upLoadImageID.get(2).trim().length() != 0) {
					String desc = upLoadImageID.get(2).toString();
					deleteImage(desc);
				}
				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});
		
		// Removes the last slot; nothing shifts, and setImage clears image4 and hides its delete
		// button.
		deleteimage4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(3);
				if (upLoadImageID.get(3) != null
						&& upLoadImageID.get(3).trim().length() != 0) {
					String desc = upLoadImageID.get(3).toString();
					deleteImage(desc);
				}
				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});
		
		// Closes the menu before handing off to ImageWays; the chosen image comes back through
		// onActivityResult.
		xiangce_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != paiZhaoDialog && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(ChongWuFaBuActivity.this);
			}
		});

		// Camera path; also dismisses the menu first, and its result also arrives in
		// onActivityResult.
		zhaoxiang_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != paiZhaoDialog && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(ChongWuFaBuActivity.this);
			}
		});

		quxiao_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != paiZhaoDialog && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});

		// Hides itself and repeats the field-definition request; onStart brings the spinner back
		// while the request runs.
		btRetry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getZhiBiao();
			}
		});
		
	}
	
	/**
	 * GETs the field definitions for tradeid. A non-blank body goes to jieXiStr, which builds the
	 * form or shows retry. A transport failure hides the spinner and shows retry.
	 */
	private void getZhiBiao() {
		String url = "http://api.example/ClassInfo/chongwu/ChongwuField.aspx";
		RequestParams params = new RequestParams();
		params.put("tradeid", tradeid);
		params.put("uid", uid);
		// Every request in this class authenticates with the uid passed through
		// Md5Utils.getMd5String_32.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(final String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "tradeid-------------->>>"+tradeid+",content------------->>>>"+content);
					jieXiStr(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (btRetry != null && btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});

	}

	/**
	 * Checks fields in a fixed order, shows a toast for the first missing one and stops there;
	 * sendFaBu is reached only when every check passes. For example, with tradeid "8693", area and
	 * title set but no breed picked, the user sees the breed toast and nothing is sent.
	 */
	private void clickQueRen() {
		// 依次校验必填项
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(ChongWuFaBuActivity.this, "请选择区域", Toast.LENGTH_SHORT).show();
		}else{
			title = biaoti_textview.getText().toString();
			if(StringUtils.isBlank(title)){
				Toast.makeText(ChongWuFaBuActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			}else{
				// Each tradeid branch requires exactly the fields that TanChuDialog fills for that
				// tradeid; any other tradeid skips straight to the price check.
				if(tradeid.equals("8692")){
					if(StringUtils.isBlank(supplyordemand)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(categories)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(breed)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择品种", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(sex)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
						return;
					}
					// Age is read from the first age row that setView created, not from a dialog.
					age = nianling.get(0).getText().toString();
					if(StringUtils.isBlank(age)){
						Toast.makeText(ChongWuFaBuActivity.this, "请填写年龄", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(ageunit)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择年龄单位", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(bacterin)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择疫苗情况", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(ancestry)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择血统证明", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if(tradeid.equals("8693")){
					if(StringUtils.isBlank(supplyordemand)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(breed)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择品种", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if(tradeid.equals("8694")){
					if(StringUtils.isBlank(supplyordemand)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(categories)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(tags)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if(tradeid.equals("8695")){
					if(StringUtils.isBlank(supplyordemand)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(categories)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(condition)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择成色", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if(tradeid.equals("8696")){
					if(StringUtils.isBlank(supplyordemand)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择供求", Toast.LENGTH_SHORT).show();
						return;
					}
					if(StringUtils.isBlank(categories)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Shared checks resume here for every tradeid: price, validity, contact name,
				// phone and QQ, in that order.
				price = jiage_textview.getText().toString();
				if(StringUtils.isBlank(price)){
					Toast.makeText(ChongWuFaBuActivity.this, "请填写价格", Toast.LENGTH_SHORT).show();
				}else{
					if(StringUtils.isBlank(validatedate)){
						Toast.makeText(ChongWuFaBuActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
					}else{
						linkman = lianxiren_textview.getText().toString();
						if(StringUtils.isBlank(linkman)){
							Toast.makeText(ChongWuFaBuActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
						}else{
							mobile = shouji_textview.getText().toString();
							if(StringUtils.isBlank(mobile)){
								Toast.makeText(ChongWuFaBuActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
							}else{
								qq = qq_textview.getText().toString();
								if(StringUtils.isBlank(qq)){
									Toast.makeText(ChongWuFaBuActivity.this, "请填写QQ号", Toast.LENGTH_SHORT).show();
								}else{
									content = shuoming_textview.getText().toString();//说明可为空	
									sendFaBu();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * POSTs every collected field whatever the tradeid is, so a field that tradeid never sets
	 * keeps its initial value. Only the JSON code "200" counts as success.
	 */
	private void sendFaBu() {
		String url = "http://api.example/ClassInfo/chongwu/ChongwuAdd.aspx";
		RequestParams params= new RequestParams();
		params.put("TradeId", tradeid);//分类ID编号
		params.put("uid", uid);//用户id
		params.put("cityid",cityID);//城市id
		params.put("areaid",areaid);//区域id
		params.put("focusid",focusid);//生活圈id
		params.put("title",title);//标题
		params.put("SupplyOrDemand",supplyordemand);//供求
		params.put("Categories", categories);//类型
		params.put("Breed",breed);//品种
		params.put("Sex", sex);//性别
		params.put("Age", age);//年龄
		params.put("AgeUnit", ageunit);//年龄单位
		params.put("Bacterin", bacterin);//疫苗
		params.put("Ancestry", ancestry);//血统证明
		params.put("Condition", condition);//成色
		params.put("Tags", tags);//标签
		params.put("price", price);//价格
		params.put("content", content);//说明可为空
		
		params.put("publisher", publisher);//发布者,1=个人,2=中介
		params.put("linkman", linkman);//联系人
		params.put("mobile", mobile);//手机
		params.put("qq", qq);//qq
		params.put("validatedate", validatedate);//有效期
		// The "ip" key carries the value returned by OtherWays.getPhoneid.
		params.put("ip", OtherWays.getPhoneid(this));
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// getImageIDs is rebuilt on each call; the key is added only when the joined ids are
		// non-blank, so a post with no finished uploads omits imageids.
		if(!StringUtils.isBlank(getImageIDs())){
			DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		DebugLog.i("message", "params-------------->>>"+params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		// On code "200" the activity sets RESULT_OK and closes. A different code, a missing code,
		// bad JSON or an empty body each show the failure toast and leave the form filled, so the
		// user can submit again.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "宠物发布发布时返回的结果--------->>>" + content.toString());
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							String code = json.getString("code");
							if (code.equals("200")) {
								Toast.makeText(ChongWuFaBuActivity.this, "发布成功!",
										Toast.LENGTH_SHORT).show();
								setResult(RESULT_OK);
								finish();
							} else {
								Toast.makeText(ChongWuFaBuActivity.this, "发布失败!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChongWuFaBuActivity.this, "发布失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ChongWuFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ChongWuFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				Toast.makeText(ChongWuFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			// Runs after both success and failure, so the spinner is hidden on either path.
			@Override
			public void onFinish() {
				super.onFinish();
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Turns the server reply into ChongWuSignalParameter objects and hands them to setView. It
	 * ends by showing retry if the form is still hidden, which covers a bad code, a missing list,
	 * an empty list and a JSON error alike.
	 */
	private void jieXiStr(String content){
		 JSONObject json;
		if(!StringUtils.isBlank(content)){
			 try {
				json = new JSONObject(content);
				 if(json.has("code")){
					 String code = json.getString("code");
					 if(code.equals("200")){
						 if(json.has("list")){
							 parameters = new ArrayList<ChongWuSignalParameter>();
							 JSONArray jsonArray = json.getJSONArray("list");
							 JSONObject js;
							 int len ;
							 // The last entries of the list are not parsed: two for "8693" and
							 // "8694", one otherwise. For example, a five-entry list with tradeid
							 // "8693" yields three parameters.
							 if(tradeid.equals("8693")||tradeid.equals("8694")){
								  len =  jsonArray.length()-2;
							 }else{
								  len =  jsonArray.length()-1;
							 }
							 // Each entry gives one parameter; IsRequired, FieldNameC and
							 // FieldNameShow are copied only when present.
							 for(int i =0;i<len;i++){
								 ChongWuSignalParameter parameter = new ChongWuSignalParameter();
								 js= jsonArray.getJSONObject(i);
								 if(js.has("IsRequired")){
									 parameter.setIsRequired(js.getString("IsRequired"));
								 }
								 if(js.has("FieldNameC")){
									 parameter.setFieldNameC(js.getString("FieldNameC"));
								 }
								 if(js.has("FieldNameShow")){
									 parameter.setFieldNameShow(js.getString("FieldNameShow"));
								 }
								 if(js.has("SingleFieldShow")){
									 JSONArray single = js.getJSONArray("SingleFieldShow");
									 // Each element of SingleFieldShow gives one option per
									 // "option" or "radio" key it holds, and only the first object
									 // of that array is read. An element with neither key adds
									 // nothing.
									 if(single != null && single.length()>0){
										 List<SingleFieldShow> list = new ArrayList<SingleFieldShow>();
										 for(int j =0;j<single.length();j++){
											
											 SingleFieldShow singleFieldShow = new SingleFieldShow();
											 JSONObject sJs = single.getJSONObject(j);
											 if(sJs.has("option")){
												 JSONArray option = sJs.getJSONArray("option");
												 if(option != null && option.length()!= 0){
													 JSONObject optionJson = option.getJSONObject(0);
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
											 if(sJs.has("radio")){
												 JSONArray option = sJs.getJSONArray("radio");
												 if(option != null && option.length()!= 0){
													 JSONObject optionJson = option.getJSONObject(0);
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
										 parameter.setSingleFieldShowList(list);
									 }
								 }
								 parameters.add(parameter);
							 }
							 setView(parameters);
						 }
					 }
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// setView makes scrollView visible only when it built rows, so this check catches every
		// path that did not produce a form.
		if (scrollView.getVisibility() != View.VISIBLE) {
			probar.setVisibility(View.GONE);
			btRetry.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds one row per parameter and appends it to layout. A row whose FieldNameC equals "年龄"
	 * gets an EditText plus a unit picker; every other row gets a picker only. Each row adds
	 * exactly one entry to text, which keeps the row index equal to the parameter index that
	 * TanChuDialog relies on.
	 */
	private void setView(final List<ChongWuSignalParameter> parameters){
		if(parameters != null && parameters.size() != 0){
			for(int i=0;i<parameters.size();i++){
				 if(parameters.get(i).getFieldNameC().equals("年龄")){
					    LinearLayout r2 = (LinearLayout) mInflater.inflate(R.layout.chongwu_item2, null);
						TextView zujin_text = (TextView) r2.findViewById(R.id.zujin_text);
						EditText zujin_textview = (EditText) r2.findViewById(R.id.zujin_textview);
						final RelativeLayout danwei_layout = (RelativeLayout) r2.findViewById(R.id.danwei_layout);
						TextView danwei_textview = (TextView) r2.findViewById(R.id.danwei_textview);
						// The label is spaced out by getStr, so two- and three-character names
						// line up.
						zujin_text.setText(getStr(parameters.get(i).getFieldNameC().toString()));
				    	zujin_textview.setHint("请填写"+parameters.get(i).getFieldNameC().toString());
						danwei_textview.setHint("请选择单位");
						nianling.add(zujin_textview);
						text.add(danwei_textview);
						EditTextUtils.setHint(zujin_textview);
						// The row index is stored as the view tag and read back at click time; it
						// becomes TanChuDialog's ID, which decides the field that receives the
						// choice.
						final int id = i;
						danwei_layout.setTag(id);
						DebugLog.i("message", "parameters.get(i).getSingleFieldShowList().size------------>>>" + parameters.get(i).getSingleFieldShowList().size());
						danwei_layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Integer num =  (Integer) danwei_layout.getTag();
								 // A new dialog is made on each click, listing that parameter's
								 // options with its name as the title.
								 TanChuDialog dialog = new TanChuDialog(ChongWuFaBuActivity.this, R.style.logindialog, parameters.get(num).getSingleFieldShowList(), parameters.get(num).getFieldNameC(), num);
								 DebugLog.i("message", "parameters.get(num).getSingleFieldShowList().name---------->>>>" + parameters.get(num).getSingleFieldShowList().get(0).getName().toString());
								 dialog.show();
							}
						});
						layout.addView(r2);
				}else{
					// Plain picker row: only the TextView is recorded, and it shows the chosen
					// option name.
					LinearLayout r1 = (LinearLayout) mInflater.inflate(R.layout.chongwu_item1, null);
					TextView item1_text = (TextView) r1.findViewById(R.id.item1_text);
					final RelativeLayout item1_layout = (RelativeLayout) r1.findViewById(R.id.item1_layout);
					TextView item1_textview = (TextView) r1.findViewById(R.id.item1_textview);
					item1_text.setText(getStr(parameters.get(i).getFieldNameC().toString()));
					item1_textview.setHint("请选择"+parameters.get(i).getFieldNameC().toString());
					text.add(item1_textview);
					final int id = i;
					item1_layout.setTag(id);
					item1_layout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Integer num =  (Integer) item1_layout.getTag();
							 TanChuDialog dialog = new TanChuDialog(ChongWuFaBuActivity.this, R.style.logindialog, parameters.get(num).getSingleFieldShowList(), parameters.get(num).getFieldNameC(), num);
							 dialog.show();
						}
					});
					layout.addView(r1);
				}
			}
			// Only a non-empty parameter list reaches this point, which reveals the form and the
			// publish bar.
			if(probar != null && probar.getVisibility() == View.VISIBLE){
				probar.setVisibility(View.GONE);
			}
			scrollView.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Pads short labels so they take a similar width. For example, "AB" becomes "A" + 8 spaces +
	 * "B", and "ABC" becomes "A   B   C". A blank label returns null, and any other length is
	 * returned unchanged.
	 */
	private String getStr(String str) {
		String img = str;
		if (StringUtils.isBlank(str)) {
			return null;
		}
		int length = str.length();
		if (length == 2) {
			img = str.substring(0, 1) + "        " + str.substring(1, 2);
		} else if (length == 3) {
			img = str.substring(0, 1) + "   " + str.substring(1, 2) + "   "
					+ str.substring(2, 3);
		}
		return img;
	}
	
	/**
	 * Fixed validity choices in display order 30, 60, 15, 7 and 3 days; each cell's id becomes
	 * validatedate when it is picked.
	 */
	private void getYouXiaoQiList() {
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
	 * Redraws all four slots from dataList after a removal. It hides every spinner, fills slots 1
	 * to size, clears the rest and sets delete buttons to match. Items with num 0 (request code 2)
	 * use the context-taking getImgPath overload; the others use the overload without context.
	 */
	private void setImage(){
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		}else{
			if(dataList.size() == 1){
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(),
							image1);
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
				
			}else if(dataList.size() == 3){
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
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
			}else if(dataList.size() == 4){
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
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
	/**
	 * Gives null with no images and the single entry unchanged with one image. With more, it joins
	 * the non-blank ids with commas and cuts the trailing comma. For example, ["a", "", "c"] gives
	 * "a,c", and all-blank entries give "".
	 */
	private String getImageIDs() {
		String imageids;
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
			imageids = null;
		} else {
			if (upLoadImageID.size() == 1) {
				imageids = upLoadImageID.get(0).toString();
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						buffer.append(upLoadImageID.get(i).toString());
						buffer.append(",");
					}
				}
				imageids = buffer.length() == 0 ? "" : buffer.toString().substring(0,
						buffer.toString().length() - 1);
			}
		}
		return imageids;
	}
	
    /**
     * 删除图片
     */
	private void deleteImage(String desc) {
		// Asks the server to delete an uploaded picture by its id; the reply is only logged and a
		// failure is ignored, so the local lists never wait on it.
		String url = "http://api.example/ClassInfo/chongwu/ChongwuPictureDelete.aspx";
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
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});

	}
	/**
	 * Single-choice list dialog. Whatever TextView and list it is given, a click writes the cell's
	 * name into that TextView and the cell's id into validatedate.
	 */
	class JZLBDialog extends Dialog {

		private FangXingAdapter fangXingAdapter;
		private ListView listView;
		private TextView title;

		private TextView fxTextView;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		
		private int ID;
		public JZLBDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title,int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A Dialog runs onCreate on its first show, so the list is built then and kept for
			// later shows.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChongWuFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							validatedate = cellList.get(position).getId().toString();
							fxTextView.setText(cellList.get(position).getName().toString());
							dismiss();
						}
					});
		}
	}
	
	/**
	 * Shows each cell's name, reusing convertView rows through the ViewHolder stored as the view
	 * tag.
	 */
	class FangXingAdapter extends BaseAdapter {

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

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return convertView;
		}

		public class ViewHolder {
			public TextView text;
		}

	}
	/**
	 * Option picker for one dynamic row. ID is the row index from setView; a click writes the
	 * option name into text.get(ID) and the option value into the field that tradeid and ID
	 * select.
	 */
	class TanChuDialog extends Dialog {

		private TanChuAdapter fangXingAdapter;
		private ListView listView;
		private TextView title;
		private String titleStr;
		private List<SingleFieldShow> SingleFieldShowList;
		private int ID;
		
		public TanChuDialog(Context context, int theme, List<SingleFieldShow> SingleFieldShowList,
				String title,int ID) {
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
			fangXingAdapter = new TanChuAdapter(ChongWuFaBuActivity.this, SingleFieldShowList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The display text changes for every ID. For example, with tradeid
							// "8694", ID 2 stores the value into tags, while an ID or tradeid
							// without a mapping changes only the text.
							text.get(ID).setText(SingleFieldShowList.get(position).getName().toString());
							// For "8692" the mapping assumes rows in this order: supply, type,
							// breed, sex, age unit (the age row at index 4), vaccine, pedigree.
							// The checks in clickQueRen read the same fields.
							if(tradeid.equals("8692")){
								if(ID == 0){
									supplyordemand = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 1){
									categories = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 2){
									breed = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 3){
									sex = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 4){
									ageunit = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 5){
									bacterin = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 6){
									ancestry = SingleFieldShowList.get(position).getValue().toString();
								}
							}else if(tradeid.equals("8693")){
								if(ID == 0){
									supplyordemand = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 1){
									breed = SingleFieldShowList.get(position).getValue().toString();
								}
							}else if(tradeid.equals("8694")){
								if(ID == 0){
									supplyordemand = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 1){
									categories = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 2){
									tags = SingleFieldShowList.get(position).getValue().toString();
								}
							}else if(tradeid.equals("8695")){
								if(ID == 0){
									supplyordemand = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 1){
									categories = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 2){
									condition = SingleFieldShowList.get(position).getValue().toString();
								}
							}else if(tradeid.equals("8696")){
								if(ID == 0){
									supplyordemand = SingleFieldShowList.get(position).getValue().toString();
								}else if(ID == 1){
									categories = SingleFieldShowList.get(position).getValue().toString();
								}
							}
							dismiss();
						}
					});
		}
	}
	/**
	 * Lists option names; rows are recycled through the private ViewHolder.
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
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(SingleFieldShowList.get(postion).getName());
			return convertView;
		}
		private class ViewHolder {
			public TextView text;
		}

	}
	/**
	 * Two-step area picker. The first list shows districts for cityID, and picking one sets
	 * areaid, clears focusid and loads that district's circles into the second list. Its first
	 * entry is a synthetic "全"+name item that keeps focusid empty.
	 */
	class AreaDialog extends Dialog {

		private QuxianValue[] quxianArray;
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		private LinearLayout back_layout;
		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		private ProgressBar probar;
		private TextView textView;
        private String city;
		/**
		 * Raised on every circle request and on back. A reply is applied only if the number it
		 * captured still matches. For example, pick A (1), back (2), pick B (3): A's reply carries
		 * 1 and is dropped.
		 */
		private int requestSeq;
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
			// The district array is built once, on first show, from cityID as it is at that
			// moment.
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
			sAdapter = new ShengHuoQuanAdapter(ChongWuFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ChongWuFaBuActivity.this,quxianArray);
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
			
			// Returns to the district list and drops the circle entries. Raising requestSeq makes
			// a reply still in flight be ignored; areaid keeps the district last picked.
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					
					if(shengHuoQuanList != null && shengHuoQuanList.size()!= 0){
						shengHuoQuanList.clear();
					}
					if(sAdapter != null){
						sAdapter.notifyDataSetChanged();
					}
					 
				}
			});
			
			// Picking a district already commits areaid and the label, so closing here without
			// choosing a circle still leaves a valid area.
			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					areaid = quxianArray[position].getKey();
					focusid = "";
					textView.setText(city);
					getShengHuoQuan(quxianArray[position].getKey(),quxianArray[position].getValue());
				}
			});
			
			// Position 0 is the synthetic whole-district entry: the label stays the district name
			// and focusid stays "". Any other entry appends "-" and the circle name and stores its
			// foucusid.
			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(position == 0){
						textView.setText(city);
						focusid = "";
					}else{
						textView.setText(city+ "-"+ shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
						
					}
					dismiss();
				}
			});
		}
        /**
         * Seeds the list with the whole-district entry before the request, so it is always at
         * index 0. The areaid parameter here shadows the activity field of the same name.
         */
        private void getShengHuoQuan(String areaid,String  name){
			final int seq = ++requestSeq;
        	if(shengHuoQuanList != null){
				ShengHuoQuan  sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				if (sAdapter != null) {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// A stale reply returns before touching the spinner or the list;
							// onFinish still hides the spinner.
							if (seq != requestSeq) return;
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
								JSONObject json;
								try {
									json = new JSONObject(content);
									if (json.has("code")) {
										String code = json.getString("code");
										// Circles from the reply are appended after the synthetic
										// first entry; a code other than "200" leaves only that
										// entry.
										if (code.equals("200")
												&& json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											JSONObject js;
											for (int i = 0; i < jsonArray
													.length(); i++) {
												js = jsonArray.getJSONObject(i);
												ShengHuoQuan  sa = new ShengHuoQuan();
												sa.setName(js.getString("name"));
												sa.setFoucusid(js.getString("foucusid"));
												shengHuoQuanList.add(sa);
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
						protected void handleFailureMessage(Throwable arg0,
								String arg1) {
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
	 * Inflates a fresh row on every call instead of recycling one, so the bold text set for
	 * position 0 cannot carry over to other rows.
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
		public View getView(int postion, View convertView, ViewGroup parent) {
			convertView =  mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) convertView.findViewById(R.id.fangxingtext);
			if(postion == 0 ){
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return convertView;
		}

	}

	/**
	 * Shows each district's value; getItem returns the QuxianValue at that position.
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
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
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

	/**
	 * Request codes 2 and 3 both append a PaiZhao, marked num 0 or 1 so setImage picks the
	 * matching getImgPath overload. Then it previews the image in slot currentNum, adds a "" id
	 * placeholder, starts the upload and increments the count. Other codes and non-OK results are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				PaiZhao p = new PaiZhao();
				p.setData(data);
				p.setNum(0);
				dataList.add(p);
				// imagePath must be set here before upLoadImage reads it; getImageView also shows
				// the delete button for the slot.
				imagePath = ImageWays.getImgPath(this, data,getImageView(currentNum));
				// The placeholder keeps upLoadImageID the same length as dataList, so the upload
				// reply can set the id at the item's index.
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3:
				PaiZhao p1 = new PaiZhao();
				p1.setData(data);
				p1.setNum(1);
				dataList.add(p1);
				imagePath = ImageWays.getImgPath(data,getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			}
		}
	}
	/**
	 * Maps slot 0 to 3 to its ImageView and reveals that slot's delete button; any other value
	 * returns null and changes nothing.
	 */
	private ImageView getImageView(int currentNum2) {
		ImageView imageView = null;
		switch (currentNum2) {
		case 0:
			imageView = image1;
			deleteimage1.setVisibility(View.VISIBLE);
			break;
		case 1:
			imageView = image2;
			deleteimage2.setVisibility(View.VISIBLE);
			break;
		case 2:
			imageView = image3;
			deleteimage3.setVisibility(View.VISIBLE);
			break;
		case 3:
			imageView = image4;
			deleteimage4.setVisibility(View.VISIBLE);
			break;
		}
		return imageView;
	}
	/**
	 * Multipart upload of the file at imagePath. The reply is matched by the PaiZhao object rather
	 * than the slot number, because deletes can shift indices while the upload runs. The spinner
	 * shown is the one for the slot at start.
	 */
	private void upLoadImage(final int current){
		final PaiZhao item = dataList.get(current);
		String urls = "http://api.example/ClassInfo/chongwu/ChongwuPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
	    requestParts.put("uid", uid);
	    DebugLog.i("message", "imagePath---------->>>" + imagePath);
	    requestParts.put("image", new File(imagePath));
	    requestParts.put("infoid", "0");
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
					DebugLog.i("message", "图片上传返回的数据--------->>>"
							+ body.toString());
					JSONObject json;
					try {
						json = new JSONObject(body);
						if (json.has("code")) {
							String code = json.getString("code");
							// Only code "501" with a desc records an id; any other reply leaves
							// the "" placeholder, which getImageIDs skips when there are several
							// images.
							if (code.equals("501")) {
								if (json.has("desc")) {
									String desc = json.getString("desc");
									int index = dataList.indexOf(item);
									if (index >= 0) {
										upLoadImageID.set(index, desc);
									} else {
										// The item was deleted while uploading, so the id just
										// received is deleted on the server instead of being
										// stored.
										deleteImage(desc);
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed upload removes its item from both lists and redraws the slots; if it
				// was already deleted, only the toast is shown.
				int index = dataList.indexOf(item);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum--;
					setImage();
				}
				Toast.makeText(ChongWuFaBuActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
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
	 * Writes the bitmap as PNG at quality 100 under HttpUrls.imageCachePath_data, named after the
	 * last path segment of fileName. For example, "/a/b/c.png" is saved as "c.png". An existing
	 * file is left untouched, and exceptions are only printed.
	 */
	private void saveBitMap(Bitmap bitmap,String fileName){
		fileName = fileName.substring(fileName.lastIndexOf("/")+1);
		   DebugLog.i("message", "fileName---------->>>" + fileName);
			String path = HttpUrls.imageCachePath_data;
			File file = new File(path + fileName);
			if (!file.exists()) {
				try {
					file.getParentFile().mkdirs();
					file.createNewFile();
					FileOutputStream outStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
	
	
	/**
	 * Joins path with the last segment of picName, so path must end with a separator. For example,
	 * "/x/" and "d/p.jpg" give "/x/p.jpg"; null is returned when that file does not exist.
	 */
	public static File getFileByPaths(String path,String picName) {
		picName = picName.substring(picName.lastIndexOf("/")+1);
	    DebugLog.i("message", "picName---------->>>" + picName);
		String pathName = path+picName;
		File imageFile = new File(pathName);
		if (!imageFile.exists()) {
			imageFile = null;
		}
		return imageFile;
	}
}
