/*
 * Drives a form for publishing a recycling or second-hand buying post. The user picks an area and
 * an optional sub-area in a two-step dialog, picks a service item, fee type and validity from one
 * reusable list dialog, and gets a map location back from another activity. Up to four photos can
 * be added, and each one is uploaded as soon as it is chosen. Three lists stay aligned by index:
 * dataList holds the picked photos, upLoadImageID holds their server IDs, and currentNum holds
 * their count. The publish button checks the fields in a fixed order and then posts everything,
 * including the comma-joined image IDs.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
 * 类说明         寻找二手回收信息发布
 */
public class ShouGouWuPinFaBuActivity extends BasicActivity {
	//基本控件
	private ProgressBar 		probar;//请求加载条
	/**
	 * Finishes the activity without sending anything.
	 */
	private ImageView 			btFanhui;//返回
	private Button 				fabu_btn;//发布
	//选择图片
	private View 				paiZhao;//选择图片view
	private Dialog 				paiZhaoDialog;//选择图片对话框
	private Button 				xiangce_btn,zhaoxiang_btn,quxiao_btn;
	private ImageView 			tianjia,image1,deleteimage1,
								image2,deleteimage2,image3,deleteimage3,
								image4,deleteimage4;
	/**
	 * Picked photos in display order; entry i is drawn in slot i+1 and pairs with upLoadImageID
	 * entry i, so every add and remove must touch both lists at the same index.
	 */
	private List<PaiZhao> 		dataList;//图片列表
	/**
	 * Photo count, which should equal dataList.size(); it rises in onActivityResult and falls in
	 * the delete handlers and in the upload failure handler, and it also picks the slot for the
	 * next photo.
	 */
	private int 				currentNum = 0;//当前的图片数量
	/**
	 * Path returned for the most recently picked photo; onActivityResult sets it just before
	 * calling upLoadImage, which reads it at once, so each pick overwrites the last one.
	 */
	private String 				imagePath;//图片路径
	/**
	 * Server IDs of uploaded photos; each entry starts as an empty string placeholder and is
	 * replaced when that photo's upload response arrives.
	 */
	private List<String> 		upLoadImageID;//上传图片返回ID
	private ProgressBar 		loadingimage1,//加载图片时的菊花
								loadingimage2,
								loadingimage3,
								loadingimage4;
	//个人信息的控件	
	private RelativeLayout 		fanwei_layout;
	private TextView 			fanwei_textview;
	/**
	 * Writes the chosen label into fanwei_textview and sets this activity's areaid and focusid
	 * fields.
	 */
	private AreaDialog 			areaDialog;
	private EditText 			biaoti_textview;
	private RelativeLayout 		fenlei_layout;//分类
	private TextView 			fenlei_textview;
	/**
	 * List dialog with ID 1, so a selection fills serveritem and fenlei_textview.
	 */
	private JZLBDialog 			fuWuDialog;//分类--服务类型
	private List<FangChanTiaoJianCell> fuWuLeiXingList;
	private RelativeLayout 		feiyong_layout;//费用类型
	private TextView 			feiyong_textview;
	/**
	 * List dialog with ID 2, so a selection fills chargetype and feiyong_textview.
	 */
	private JZLBDialog 			feiYongDialog;//费用类型
	private List<FangChanTiaoJianCell> feiYongLeiXingList;
	private RelativeLayout 		ditu_layout;//地图标注
	private TextView 			ditu_textview;
	private TextView 			dianti_textview;//电梯
	private ToggleButton 		dianti_togbutton;
	private Button 				zhongjie_left_btn,zhongjie_right_btn;//中介
	private RelativeLayout 		youxiaoqi_layout;//有效期
	private TextView 			youxiaoqi_textview;
	/**
	 * List dialog with ID 3, so a selection fills validatedate and youxiaoqi_textview.
	 */
	private JZLBDialog 			youXiaoQiDialog;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private EditText 			shuoming_textview,//说明
								lianxiren_textview;//联系人
	private Button 				xingbie_left_btn,
								xingbie_right_btn;//性别
	private EditText 			shouji_textview,
								qq_textview;
	
	//发布信息所需的数据
	private String 				uid;//用户uid
	private String 				title; //标题
	private String 				cityID;//城市ID
	private String 				areaid;//区域ID
	/**
	 * Empty when the whole district is chosen; sendFaBu leaves the focusid parameter out when it
	 * is blank.
	 */
	private String 				focusid;//焦点id,生活圈ID
	private String 				serveritem;//服务类型id
	private String 				chargetype;//费用类型id
	private String 				validatedate;//有效期
	private String 				map;//地图标注
	/**
	 * "1" after the left middle-man button and "2" after the right one.
	 */
	private String 				publisher;//发布者类型
	private String 				content;//说明
	/**
	 * Copied unchanged from the "direction" intent extra and posted as is.
	 */
	private String 				direction;
	/**
	 * "1" when the toggle is checked and "0" otherwise.
	 */
	private String 				isdtodserver;//是否有电梯
	private String 				linkman;//联系人
	/**
	 * "1" after the left gender button and "2" after the right one.
	 */
	private String 				sex;//性别
	private String 				mobile;//手机
	private String 				qq;//QQ
	private String tableTypeValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shougouwupin);
		// Intent extras are read before initView, so they are already set by the time any request
		// is built.
		direction = getIntent().getStringExtra("direction");
		tableTypeValue = getIntent().getStringExtra("tableTypeValue");
		initView();
	}
	
	/**
	 * Order matters here: the three option lists are built before the JZLBDialog constructors run,
	 * because each dialog keeps the list reference it was given, and it would keep null if the
	 * lists did not exist yet.
	 */
	private void initView(){
		// When roaming info is active, its city is used; otherwise the city comes from the current
		// location. AreaDialog later loads its district list for this cityID.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		
		getFuWuXiangMu();
		getFeiYongLeiXing();
		getYouXiaoQiList();
		probar = (ProgressBar) findViewById(R.id.probar);
		
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		
		// uid goes into every request, together with an MD5 of itself in the "md5" parameter.
		uid = myApplication.getUser_2().getUid();
		
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn); 
		
		// The photo source menu is inflated once and shown again for each add.
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,null);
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
		// The dialog writes its result into the text view passed here.
		areaDialog = new AreaDialog(this, R.style.logindialog,fanwei_textview);
		
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview); 
		
		fenlei_layout = (RelativeLayout) findViewById(R.id.fenlei_layout);
		fenlei_textview = (TextView) findViewById(R.id.fenlei_textview);
		fuWuDialog = new JZLBDialog(this, R.style.logindialog,fuWuLeiXingList,"服务类型",1);
		
		feiyong_layout = (RelativeLayout) findViewById(R.id.feiyong_layout);
		feiyong_textview = (TextView) findViewById(R.id.feiyong_textview);
		feiYongDialog = new JZLBDialog(this, R.style.logindialog,feiYongLeiXingList,"费用类型",2);
		
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);
		
		dianti_textview = (TextView) findViewById(R.id.dianti_textview);
		dianti_togbutton = (ToggleButton) findViewById(R.id.dianti_togbutton);
		
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,youXiaoQiList,"有效期",3);
		

		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);

		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		
		// The delete icons and loading spinners stay hidden until a slot holds a photo or an
		// upload is running.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		//默认不要电梯
		isdtodserver = "0";
		// publisher and sex start at "1", the same value their left buttons set, so a post made
		// without touching those buttons still sends a value.
		publisher = "1";
		sex = "1";
		initClick();
	}
	
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Validation runs first, and the request is sent only when every required field
				// passes.
				clickQueRen();
			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//区域对话框
				areaDialog.show();
			}
		});
		fenlei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//服务类型对话框
				fuWuDialog.show();
			}
		});
		feiyong_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//费用类型对话框
				feiYongDialog.show();
			}
		});
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Request code 101 is matched in onActivityResult, which reads the "location"
				// extra into ditu_textview.
				Intent intent = new Intent(ShouGouWuPinFaBuActivity.this,ErShouDiTuActivity.class);
				startActivityForResult(intent, 101);
			}
		});
		
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isdtodserver = "1";
					dianti_textview.setText("是");
				}else {
					isdtodserver = "0";
					dianti_textview.setText("否");
				}
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		// The two middle-man buttons act as a pair: each click stores its value and swaps the
		// drawables, with white text on the pressed button and black text on the normal one.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				publisher = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(0xffffffff);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(0xff000000);
			}
		});
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				publisher = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(0xff000000);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(0xffffffff);
			}
		});
		// The gender buttons follow the same pair pattern as the middle-man buttons, storing "1"
		// or "2" in sex.
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(0xffffffff);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(0xff000000);
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(0xff000000);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(0xffffffff);
			}
		});
		
		// currentNum above 3 means four photos are already present, so the menu stays closed;
		// otherwise the gallery, camera and cancel menu opens.
		tianjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (currentNum > 3) {
					Toast.makeText(ShouGouWuPinFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});
		
		// Deleting slot 1 lowers the count, drops the photo, asks the server to delete its ID if
		// one has already arrived, drops that ID, and redraws. The remaining photos shift left;
		// for example, with three photos, the old second and third move into slots 1 and 2.
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				dataList.remove(0);
				// An empty placeholder means no ID has come back yet, so no server delete is sent.
				if (upLoadImageID.get(0) != null && upLoadImageID.get(0).trim().length() != 0) {
					deleteImage( upLoadImageID.get(0).toString());
				}
				//倘若已经显示了图片，则将所对应的图片ID移除
				if (upLoadImageID.size() >0) {
					upLoadImageID.remove(0);
				}
				setImage();
			}
		});
		// Same steps as slot 1, applied at index 1.
		deleteimage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				dataList.remove(1);
				if (upLoadImageID.get(1) != null && upLoadImageID.get(1).trim().length() != 0) {
					deleteImage( upLoadImageID.get(1).toString());
				}
				if (upLoadImageID.size() >1) {
					upLoadImageID.remove(1);
				}
				setImage();
			}
		});
		// Same steps as slot 1, applied at index 2.
		deleteimage3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				dataList.remove(2);
				if (upLoadImageID.get(2) != null && upLoadImageID.get(2).trim().length() != 0) {
					deleteImage( upLoadImageID.get(2).toString());
				}
				if (upLoadImageID.size() >2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});
		// Same steps as slot 1, applied at index 3.
		deleteimage4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum = currentNum - 1;
				dataList.remove(3);
				if (upLoadImageID.get(3) != null && upLoadImageID.get(3).trim().length() != 0) {
					deleteImage( upLoadImageID.get(3).toString());
				}
				if (upLoadImageID.size() >3) {
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});
		
		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The menu is dismissed before the gallery opens, so it is not still showing when
				// the user returns.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(ShouGouWuPinFaBuActivity.this);
			}
		});
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				// Launches the camera; onActivityResult handles the result under request code 3.
				ImageWays.getXiangji(ShouGouWuPinFaBuActivity.this);
			}
		});
		quxiao_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * 根据不同的图片ID，调用接口删除图片
	 * @param desc 图片ID
	 */
	private void deleteImage(String desc){
		// Sends a GET with uid, the MD5 of uid and the image ID. The response is only logged, and
		// the caller has already removed the photo locally whatever the outcome.
		String url = "http://mobileapi.service.example/ClassInfo/jiaoyi/PictureJiaoyiDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>"+params.toString());
		new AsyncHttpClient().get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>"+content.toString());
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
	 * 根据不同的数量设置显示不同的图片
	 */
	private void setImage(){
		//先将加载框取消显示
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// Redraws all four slots from dataList. Slots at or beyond its size get a null bitmap and
		// a hidden delete icon. Each filled slot picks its loader by getNum: 0, set for gallery
		// picks, uses the overload with a context, and 1, set for camera shots, uses the one
		// without.
		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		}else {
			// Only sizes 1 to 4 are handled, which the four-photo limit on tianjia keeps within
			// range.
			if (dataList.size() == 1) {
				int num = dataList.get(0).getNum();
				if (num == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}else if (dataList.size() == 2) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(this,dataList.get(0).getData(), image1);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}else if (dataList.size() == 3) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}else if (dataList.size() == 4) {
				int num1 = dataList.get(0).getNum();
				if (num1 == 0) {
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				int num2 = dataList.get(1).getNum();
				if (num2 == 0) {
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				int num3 = dataList.get(2).getNum();
				if (num3 == 0) {
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				int num4 = dataList.get(3).getNum();
				if (num4 == 0) {
					ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
				}else {//num == 1
					ImageWays.getImgPath(dataList.get(3).getData(), image4);
				}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				deleteimage4.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled pick changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Order matters: the photo is appended first, then drawn into slot currentNum, which
			// sets imagePath, then given a placeholder ID and uploaded by index, and only then
			// counted. For example, with one photo present, the new photo goes to index 1 and
			// image2, upLoadImage(1) runs, and currentNum becomes 2.
			case 2://相册选择图片
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				// num 0 tells setImage to reload this photo with the context overload.
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(this, data, getImageView(currentNum));
				//将图片的上传ID字符串先添加一个空值,等有数据的时候直接替换
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum +=1;
				break;
			case 3://相机拍照得出图片
				PaiZhao pz2 = new PaiZhao();
				pz2.setData(data);
				// num 1 marks a camera photo, which setImage reloads without a context.
				pz2.setNum(1);
				dataList.add(pz2);
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				//将图片的上传ID字符串先添加一个空值,等有数据的时候直接替换
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum +=1;
				break;
			case 101:
				// clickQueRen later reads this text back as the map value.
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 根据不同的图片号，找到不同ImageView
	 */
	private ImageView getImageView(int current){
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
	 * Multipart POST of the file at imagePath with uid, infoid "0", tableid "2" and the MD5 of
	 * uid. The PaiZhao is captured here so the response can find the photo's current position even
	 * if earlier photos were deleted while the upload ran. The spinner, however, always uses the
	 * starting index.
	 */
	private void upLoadImage(final int current){
		String urls = "http://mobileapi.service.example/ClassInfo/jiaoyi/PictureJiaoyiAdd.aspx";
		final PaiZhao item = dataList.get(current);
		RequestParts 	requestParts=new RequestParts(); 
		requestParts.put("uid", uid); 
		DebugLog.i("message", "imagePath---------->>>"+imagePath);
		requestParts.put("image", new File(imagePath)); 
		requestParts.put("infoid", "0"); 
		requestParts.put("tableid", "2"); 
		requestParts.put("md5", Md5Utils.getMd5String_32(uid)); 
		MiniHttpClient.doPost(urls, requestParts,new ResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				if (current == 0) {
					loadingimage1.setVisibility(View.VISIBLE);
				}else if (current == 1) {
					loadingimage2.setVisibility(View.VISIBLE);
				}else if (current == 2) {
					loadingimage3.setVisibility(View.VISIBLE);
				}else if (current == 3) {
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>"+body.toString());
					try {
					JSONObject json = new JSONObject(body);
						// A response is treated as carrying the new image ID only when its code is
						// "501" and it has a "desc" field.
						if (json.has("code") && json.getString("code").equals("501")
								&& json.has("desc")) {
							// Looks up the item's current position with indexOf. For example, if
							// the upload began at index 2 and photo 0 was then deleted, the ID is
							// stored at index 1; if the photo itself was deleted, the lookup is -1
							// and the ID is dropped.
							int index = dataList.indexOf(item);
							if (index >= 0 && index < upLoadImageID.size()) {
								upLoadImageID.set(index, json.getString("desc"));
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
				// On failure, the photo and its placeholder are removed at the item's current
				// index, the count drops and the slots are redrawn, so the failed photo disappears
				// from the form.
				int index = dataList.indexOf(item);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum = currentNum - 1;
					setImage();
				}
				Toast.makeText(ShouGouWuPinFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner for the slot where the upload started.
				if (current == 0) {
					loadingimage1.setVisibility(View.GONE);
				}else if (current == 1) {
					loadingimage2.setVisibility(View.GONE);
				}else if (current == 2) {
					loadingimage3.setVisibility(View.GONE);
				}else if (current == 3) {
					loadingimage4.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * 得到服务项目的列表
	 */
	private void getFuWuXiangMu(){
		// A fixed list of ten service items with IDs 721001 to 721010 in list order. JZLBDialog
		// reads the selection back by list position, so reordering this list changes which ID each
		// row sends.
		fuWuLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("废铜烂铁");
		cell.setId("721001");
		
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("生活废品等");
		cell2.setId("721002");
		
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("家电/办公家具/办公设备");
		cell3.setId("721003");
		
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("机械设备");
		cell4.setId("721004");
		
		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("电脑/配件");
		cell5.setId("721005");
		
		FangChanTiaoJianCell cell6 = new FangChanTiaoJianCell();
		cell6.setName("衣柜/床/沙发/家具");
		cell6.setId("721006");
		
		FangChanTiaoJianCell cell7 = new FangChanTiaoJianCell();
		cell7.setName("被褥/衣服等");
		cell7.setId("721007");
		
		FangChanTiaoJianCell cell8 = new FangChanTiaoJianCell();
		cell8.setName("报纸/飞翔/杂志/书籍等");
		cell8.setId("721008");
		
		FangChanTiaoJianCell cell9 = new FangChanTiaoJianCell();
		cell9.setName("玩具");
		cell9.setId("721009");
		
		FangChanTiaoJianCell cell10 = new FangChanTiaoJianCell();
		cell10.setName("其他");
		cell10.setId("721010");
		
		
		fuWuLeiXingList.add(cell);
		fuWuLeiXingList.add(cell2);
		fuWuLeiXingList.add(cell3);
		fuWuLeiXingList.add(cell4);
		fuWuLeiXingList.add(cell5);
		fuWuLeiXingList.add(cell6);
		fuWuLeiXingList.add(cell7);
		fuWuLeiXingList.add(cell8);
		fuWuLeiXingList.add(cell9);
		fuWuLeiXingList.add(cell10);
	}
	/**
	 * 获取费用类型
	 * 	722001	收费
			722002	面议
			722003无费用
	 */
	private void getFeiYongLeiXing(){
		// Three fee types; the chosen ID is posted as chargetype.
		feiYongLeiXingList = new ArrayList<FangChanTiaoJianCell>();
		
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("收费");
		cell.setId("722001");
		
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("面议");
		cell2.setId("722002");
		
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("无费用");
		cell3.setId("722003");

		feiYongLeiXingList.add(cell);
		feiYongLeiXingList.add(cell2);
		feiYongLeiXingList.add(cell3);
	}
	
	private void getYouXiaoQiList(){
		// Each ID is the day count shown in its label; the list order (30, 60, 15, 7, 3) is the
		// order the dialog shows.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("30天");
		cell.setId("30");
		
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
		
		youXiaoQiList.add(cell);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}
	
	/**
	 * Reusable single-choice list dialog. Its views are built in onCreate, on the first show, and
	 * ID decides which activity fields a tap writes before the dialog closes.
	 */
	class JZLBDialog extends Dialog{

		private TextView title;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		/**
		 * 1 sets the service item, 2 the fee type and 3 the validity; any other value only closes
		 * the dialog.
		 */
		private int ID;

		public JZLBDialog(Context context, int theme,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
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
			fangXingAdapter = new FangXingAdapter(ShouGouWuPinFaBuActivity.this,cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Reads from the activity's list fields, the same objects passed to the
					// constructor as cellList, so the tapped position arg2 points at the shown
					// row.
					if (ID == 1) {
						serveritem = fuWuLeiXingList.get(arg2).getId().toString();
						fenlei_textview.setText(fuWuLeiXingList.get(arg2).getName().toString());
					} else if (ID == 2) {
						chargetype = feiYongLeiXingList.get(arg2).getId().toString();
						feiyong_textview.setText(feiYongLeiXingList.get(arg2).getName().toString());
					}else if (ID == 3) {
						validatedate = youXiaoQiList.get(arg2).getId().toString();
						youxiaoqi_textview.setText(youXiaoQiList.get(arg2).getName().toString());
					}
					dismiss();
				}
			});
		}
	}
	
	/**
	 * Shows each cell's name in one text row, reusing recycled rows through a ViewHolder stored in
	 * the tag.
	 */
	class FangXingAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list) {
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
		public View getView(int postion, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return convertView;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	
	
	
	/**
	 * Two-step area picker. The first list shows the districts of cityID; tapping one swaps to a
	 * second list whose row 0 is a synthetic whole-district entry, followed by sub-areas loaded
	 * from the network. A tap there sets areaid, focusid and the label.
	 */
	class AreaDialog extends Dialog {
		/**
		 * 区域的列表
		 */
		private QuxianValue 			quxianArray[];
		/**
		 * 区域的列表listview
		 */
		private ListView 				quyulistview;
		private LinearLayout 			quxiao_layout,back_layout;//取消和返回的标签
		private TextView 				quxiao,back,title;//取消和标题,返回
		private TextView 				textView;//点击哪个区域后更改相对应的textview
		private List<ShengHuoQuan> 		shengHuoQuanList;
		private String 					city;
		/**
		 * The district key remembered at the first step and copied into areaid when a second-step
		 * row is tapped.
		 */
		private String 					cityKey;// 所选区域ID
		private ListView 				shenghuoquanlistview;
		private RelativeLayout 			secondView;//第二个布局
		private AreaAdapter 			mAdapter;
		private ShengHuoQuanAdapter 	sAdapter;
		private ProgressBar 			probar;
		/**
		 * Generation counter for sub-area loads: each load and each back press bumps it, and a
		 * response whose captured value differs is ignored. For example: pick district A (seq 1),
		 * press back (2), pick B (3); A's late response sees 1 against 3 and adds nothing.
		 */
		private int 					requestSeq;
		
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

		private void findView() {
			// The district list is built once, on the first show, from the cityID that initView
			// has already set.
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
			sAdapter = new ShengHuoQuanAdapter(ShouGouWuPinFaBuActivity.this,shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ShouGouWuPinFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district step, with back, the sub-area list and the spinner
			// hidden.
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
			// Back returns to the district step. It bumps requestSeq so a pending load is dropped,
			// then clears and refreshes the sub-area list so the next district starts empty.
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

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district name and key are kept for the label and for areaid before its
					// sub-areas are fetched.
					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(), quxianArray[arg2].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					// areaid is set whichever row is tapped. Row 0 is the whole-district entry, so
					// focusid becomes empty and the label is just the district; any other row
					// gives a "district-subarea" label and that row's focus ID.
					areaid = cityKey;
					if (arg2 == 0) {
						textView.setText(city);
						//无生活圈为空
						focusid = "";
					}else {
						textView.setText(city+"-"+shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();
					}
					dismiss();
				}
			});
		}
		/**
		 * 获取生活圈列表
		 * @param areaid 区域ID
		 */
		private void getShengHuoQuan(String areaid,String name) {
			// The value captured here is compared against requestSeq when the response arrives.
			final int seq = ++requestSeq;
			// The whole-district row is added before the request starts, so it always sits at
			// position 0, ahead of the loaded rows.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			String url = Constant.Urls.roam(areaid);
			new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A stale response returns here; onFinish still hides the spinner.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							// Rows are added only for code "200" with an "information" array; each
							// element supplies a name and a foucusid.
							if (json.has("code") && json.getString("code").equals("200")
									&& json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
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
					probar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Inflates a fresh row on every call instead of recycling, so the bold text set on row 0 never
	 * carries over to another row.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list) {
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
	 * Lists district names (getValue) with ViewHolder recycling; getCount reads the array length.
	 */
	class AreaAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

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
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,null);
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
	 * 点击事件
	 */
	private void clickQueRen(){
		// Checks run in a fixed order, and the first blank value shows its toast and stops. Text
		// inputs are copied into fields as they are checked, so sendFaBu always posts the values
		// from this call.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(serveritem)) {
			Toast.makeText(this, "请选择服务项目!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(chargetype)) {
			Toast.makeText(this, "请选择费用类型!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The map value is whatever text ditu_textview shows, which the map activity result fills.
		map = ditu_textview.getText().toString();//地图标注
		if (StringUtils.isBlank(map)) {
			Toast.makeText(this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isBlank(validatedate)) {
			Toast.makeText(this, "请选择有效期!", Toast.LENGTH_SHORT).show();
			return;
		}
		content = shuoming_textview.getText().toString();//说明
		if (StringUtils.isBlank(content)) {
			Toast.makeText(this, "请填写详细说明!", Toast.LENGTH_SHORT).show();
			return;
		}
		linkman = lianxiren_textview.getText().toString();//联系人
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(this, "请填写联系人!", Toast.LENGTH_SHORT).show();
			return;
		}
		mobile = shouji_textview.getText().toString();//手机
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		qq = qq_textview.getText().toString();
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(this, "请填写QQ!", Toast.LENGTH_SHORT).show();
			return;
		}
		sendFaBu();//发布
	}
	//发布
	private void sendFaBu(){
		// Posts the collected fields together with the MD5 of uid and the value from
		// OtherWays.getPhoneid as "ip". focusid and imageids are added only when not blank.
		String url = "http://mobileapi.service.example/ClassInfo/jiaoyi/WasterRecycleAdd.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);//生活圈id
		}
		params.put("title", title);
		params.put("serveritem", serveritem);//服务类型
		params.put("chargetype", chargetype);//费用类型
		params.put("publisher", publisher);//发布者类型
		params.put("content", content);//说明
		params.put("direction", direction);
		params.put("linkman", linkman);//联系人
		params.put("sex", sex);
		params.put("mobile", mobile);//电话
		params.put("isdtodserver", isdtodserver);//是否有电梯
		params.put("qq", qq);//qq
		params.put("validatedate", validatedate);//发布信息有效期
		params.put("map", map);//地图坐标
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		// getImageIDs rebuilds its string on each call, so all three calls here return the same
		// value.
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>"+getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		new AsyncHttpClient().post(url, params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// The shared progress bar is shown only while the publish request runs.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Code "200" returns RESULT_OK to the caller with the activity's own
							// intent and closes the form; any other code, a missing code, bad JSON
							// or an empty body shows the failure toast.
							if (json.getString("code").equals("200")) {
								Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								Intent intent = getIntent();
								setResult(Activity.RESULT_OK, intent);
								finish();
							}else {
								Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
				}else {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>null");
					Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ShouGouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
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
	 * 获得图片ID
	 */
	private String getImageIDs(){
		// Returns null for an empty list, and returns the only entry unchanged when there is one.
		// With more entries it joins the non-blank ones with commas; for example, ["12", "", "34"]
		// gives "12,34", and placeholders of uploads still pending are skipped.
		String desc = null;
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
		}else if (upLoadImageID.size() == 1) {
			desc = upLoadImageID.get(0).toString();
		}else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < upLoadImageID.size(); i++) {
				if (StringUtils.isBlank(upLoadImageID.get(i).toString())) {
				}else {
					buffer.append(upLoadImageID.get(i).toString());
					buffer.append(",");
				}
			}
			//去掉末尾的逗号
			if (buffer.length() > 0) {
				desc = buffer.toString().substring(0, buffer.toString().length()-1);
			}
		}
		return desc;
	}
}
