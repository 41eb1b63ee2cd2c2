/*
 * Runs the form for publishing a carpool listing. It binds every input view, collects choices
 * through small list dialogs, a date picker and a two-step area picker, uploads up to four photos
 * as soon as they are picked, and posts the whole listing in one request. Dialog and button
 * handlers write their picks straight into the activity's string fields. configParams then checks
 * those fields and the text inputs in a fixed order before sendFaBu builds the request from them.
 * Photos live in two index-aligned lists, dataList and upLoadImageID, counted by currentNum, and
 * the upload callbacks, delete icons and setImage keep the three in step.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车发布的页面
 */
public class PinCheFaBuActivity extends BasicActivity {

	private ImageView btFanhui;//返回
	
	private Button quxiao_btn,xiangce_btn,zhaoxiang_btn;//照片选择框上的按钮
	
	/**
	 * Created once in initView; when the user picks a row in its second list it writes areaid and
	 * focusid into this activity and sets the label in fanwei_textview.
	 */
	private AreaDialog areaDialog;//区域选择dialog
	
	private View paiZhao;//选择照片的选择框所在的view
	
	private Dialog paiZhaoDialog;//选择照片的选择框，有照片，取消等按钮
	
	/**
	 * The six JZLBDialog instances differ only in the ID passed at construction. That ID picks
	 * both the option list each one loads and the activity field (carpooltype, sexrequest, cycle,
	 * cartype, personnum or priceunit) that its row click sets.
	 */
	private JZLBDialog leiXingDialog;//拼车类型
	
	private JZLBDialog cheXingDialog;//车型
	
	private JZLBDialog xingBieDialog;//性别要求
	
	private JZLBDialog zhouQiDialog;//周期
	
	private JZLBDialog renShuDialog;//拼车人数
	
	private JZLBDialog danWeiDialog;//费用单位
	
	/**
	 * Shows youXiaoQiList and stores the chosen entry's id in validatedate.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;//有效期，3天，7天，15天等
	
	//个人，商家按钮
	private Button geren_left_btn,shangjia_right_btn;
	//发布等的button
	private Button fabu_btn;
	//同城外地，性别按钮
	private Button zhongjie_left_btn,zhongjie_right_btn,xingbie_left_btn,xingbie_right_btn;
	//发布时的加载进度
	private ProgressBar probar;
	//域内周边等view
	private RelativeLayout fanwei_layout;
	//加号按钮
	private ImageView tianjia;
	
	private EditText biaoti_textview;//标题
	
	private RelativeLayout pinche_layout;//拼车类型,布局
	private TextView pinche_textview;//拼车类型
	
	private RelativeLayout xingbie_layout;//性别布局
	private TextView xingbie_textview;//性别要求
	
	private RelativeLayout zhouqi_layout;//周期布局
	private TextView zhouqi_textview;//周期
	
	private RelativeLayout chexing_layout;//车型布局
	private TextView chexing_textview;//车型
	
	private RelativeLayout qichengriqi_layout;//起程日期，布局
	private TextView qichengriqi_textview;//起程日期
	
	private RelativeLayout renshu_layout;//拼车人数，布局
	private TextView renshu_textview;//拼车人数
	
	private RelativeLayout zujindanwei_layout;//租金单位布局
	private TextView zujindanwei_textview;//租金单位

	private TextView fanwei_textview;//域内周边等
	
	private RelativeLayout youxiaoqi_layout;//有效期，布局
	private TextView youxiaoqi_textview;//有效期
	
	
	private ImageView image1,image2,image3,image4;//图片图标
	
	private ImageView deleteimage1,deleteimage2,deleteimage3,deleteimage4;//删除图标
	
	private ProgressBar loadingimage1,loadingimage2,loadingimage3,loadingimage4;//加载图标

	private EditText xiaoqu_textview,qidian_textview,zhongdian_textview,tujing_textview,feiyong_textview;//所在小区，起点，终点，途径，费用
	private EditText shuoming_textview,lianxiren_textview,shouji_textview,qq_textview;//说明，联系人，手机,qq
	
	//cityID
	private String cityID;
	/**
	 * Set by onActivityResult from ImageWays.getImgPath just before upLoadImage reads it as the
	 * file to send, so each upload uses the path of the image picked immediately before it.
	 */
	private String imagePath;//图片路径
	
	/**
	 * Fixed validity options built by getYouXiaoQiList. The list must exist before youXiaoQiDialog
	 * is constructed, because the dialog and its adapter keep this same reference.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	
	/**
	 * Set only by AreaDialog's sub-area list to the chosen district's key; configParams refuses to
	 * publish while it is blank.
	 */
	private String areaid;//区域id
	
	private String uid;//用户id
	
	private String title;//标题
	
	private String content;//说明
	
	private String linkman;//联系人
	
	
	private String publisher;//发布者身份
	
	private String sex;//性别
	
	
	private String mobile;//手机
	
	private String qq;//qq
	
	
	private String validatedate;//有效期
	
	
	/**
	 * Starts as "1" in initView and the two zhongjie buttons only ever switch it between "1" and
	 * "2", so it is sent without a check; publisher and sex follow the same pattern with their own
	 * button pairs.
	 */
	private String direction;//同城外地
	
	
	/**
	 * This field and the five after it that hold picker choices are filled only by JZLBDialog row
	 * clicks with the picked option's key. They stay null until the user picks, which configParams
	 * reports with a toast.
	 */
	private String carpooltype;//拼车类型
	
	private String sexrequest;//性别要求
	
	private String cycle;//周期
	
	private String cartype;//车型
	
	private String setoutdate;//起程日期
	
	
	private String startstation;//起点
	
	private String endstation;//终点
	
	private String passway;//途径地点
	
	
	private String personnum;//拼车人数
	
	private String price;//费用
	
	private String priceunit;//费用单位
	
	/**
	 * Kept index-aligned with dataList. onActivityResult appends an empty string for each new
	 * image, a successful upload replaces it with the returned id, and deletions or failed uploads
	 * remove the same index from both lists. An empty entry therefore means that image's upload
	 * has not succeeded yet.
	 */
	private List<String> upLoadImageID;//上传图片返回的id，用来删除
	
	private String community;//所在小区
	
	
	
	/**
	 * Empty when the whole district row is chosen, otherwise the picked sub-area's id; sendFaBu
	 * adds it to the request only when it is not blank.
	 */
	private String focusid;//生活圈的id
	
	
	
	/**
	 * Each entry holds the picker's result Intent and a num of 0 for a gallery pick or 1 for a
	 * camera shot; setImage uses num to choose which ImageWays.getImgPath overload loads the
	 * picture.
	 */
	private List<PaiZhao> dataList;//保存传递的图片数据
	
	/**
	 * Number of picked images, equal to dataList's size after each add or remove. It doubles as
	 * the slot index for the next image: with 2 images held, the next pick goes to index 2, which
	 * is image3 and loadingimage3.
	 */
	private int currentNum = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pinchefabu);
		
		// All view lookup, dialog creation and listener wiring happens in initView, so no view
		// field is used before this call returns.
		initView();
		
	}

	
	private void initView()
	{
		
		// The city used for the district list and the publish request comes from the roaming
		// selection when that is active, otherwise from the device's current location. It is read
		// once here, so a later change while this screen is open is not picked up.
		if(DqcccApplication.ManyouInfo.isManyouShow)
		{
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}
		else
		{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Must run before youXiaoQiDialog is created further down, because that dialog captures
		// youXiaoQiList at construction.
		getYouXiaoQiList();
		this.btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		probar = (ProgressBar) findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		// uid is needed by every request made from this screen: upload, delete and publish all
		// send it together with an md5 derived from it.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		
		// The photo source chooser is inflated once and wrapped in a menu dialog; its gallery,
		// camera and cancel buttons are wired in initClick.
		paiZhao = LayoutInflater.from(PinCheFaBuActivity.this).inflate(R.layout.paizhao_dialog, null);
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
		// The area dialog receives the label view so it can write the chosen district or
		// district-sub-area text into it directly.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
		
		pinche_layout = (RelativeLayout) findViewById(R.id.pinche_layout);
		pinche_textview = (TextView) findViewById(R.id.pinche_textview);
		// The final argument selects both the option set loaded in the JZLBDialog constructor and
		// the activity field its row click fills.
		leiXingDialog = new JZLBDialog(this, R.style.logindialog, pinche_textview, "拼车类型",1);
		
		xingbie_layout = (RelativeLayout) findViewById(R.id.xingbie_layout);
		xingbie_textview = (TextView) findViewById(R.id.xingbie_textview);
		xingBieDialog = new JZLBDialog(this, R.style.logindialog, xingbie_textview, "性别要求",2);
		
		zhouqi_layout = (RelativeLayout) findViewById(R.id.zhouqi_layout);
		zhouqi_textview = (TextView) findViewById(R.id.zhouqi_textview);
		zhouQiDialog = new JZLBDialog(this, R.style.logindialog, zhouqi_textview, "周期",3);
		
		chexing_layout = (RelativeLayout) findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) findViewById(R.id.chexing_textview);
		cheXingDialog = new JZLBDialog(this, R.style.logindialog, chexing_textview, "车型",4);
		
		qichengriqi_layout = (RelativeLayout) findViewById(R.id.qichengriqi_layout);
		qichengriqi_textview = (TextView) findViewById(R.id.qichengriqi_textview);
		
		xiaoqu_textview = (EditText) findViewById(R.id.xiaoqu_textview);
		qidian_textview = (EditText) findViewById(R.id.qidian_textview);
		zhongdian_textview = (EditText) findViewById(R.id.zhongdian_textview);
		tujing_textview = (EditText) findViewById(R.id.tujing_textview);
		
		renshu_layout = (RelativeLayout) findViewById(R.id.renshu_layout);
		renshu_textview = (TextView) findViewById(R.id.renshu_textview);
		renShuDialog = new JZLBDialog(this, R.style.logindialog, renshu_textview, "拼车人数",5);
		
		feiyong_textview = (EditText) findViewById(R.id.feiyong_textview);
		
		zujindanwei_layout = (RelativeLayout) findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView) findViewById(R.id.zujindanwei_textview);
		danWeiDialog = new JZLBDialog(this, R.style.logindialog, zujindanwei_textview, "单位",6);
		
		
		geren_left_btn = (Button) findViewById(R.id.geren_left_btn);
		shangjia_right_btn = (Button) findViewById(R.id.shangjia_right_btn);
		
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// The trailing 1 is stored by YouXiaoQiDialog but its row click only reads the list, so
		// the options come solely from youXiaoQiList.
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",1);
		
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		
		
		// No image is picked yet, so every delete icon and upload spinner starts hidden;
		// getImageView and upLoadImage reveal them one slot at a time.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		
		this.direction = "1";//初始值为1，表示同城拼车 。2，表示外地拼车
		this.publisher = "1";//1是个人，2是商家
		this.sex = "1";//1是男
		// Listeners are attached last, after every view and dialog field above is assigned,
		// because the handlers dereference them.
		initClick();
	}
	
	private void initClick()
	{
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				areaDialog.show();
			}
		});
		

		// The two zhongjie buttons act as a two-way toggle: each tap sets direction and swaps the
		// pressed and normal backgrounds and text colors of the pair, so the pressed look always
		// matches the stored value.
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				direction = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				direction = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		pinche_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				leiXingDialog.show();
			}
		});
		
		xingbie_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				xingBieDialog.show();
			}
		});
		

		zhouqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				zhouQiDialog.show();
			}
		});
		

		chexing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cheXingDialog.show();
			}
		});
		

		// showDialog with id 10 goes through onCreateDialog, which builds the departure date
		// picker.
		qichengriqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog(10);
			}
		});
		

		renshu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				renShuDialog.show();
			}
		});
		

		zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				danWeiDialog.show();
			}
		});
		

		// Same toggle pattern as the zhongjie buttons, here storing publisher as "1" or "2".
		geren_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				publisher = "1";
				geren_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				geren_left_btn.setTextColor(Color.WHITE);
				shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				shangjia_right_btn.setTextColor(Color.BLACK);
			}
		});
		
		shangjia_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				publisher = "2";
				geren_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				geren_left_btn.setTextColor(Color.BLACK);
				shangjia_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				shangjia_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				youXiaoQiDialog.show();
			}
		});
		
		// Same toggle pattern again, storing sex as "1" or "2".
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		
		// currentNum > 3 means four images are already held, which is the number of slots;
		// otherwise the photo source chooser opens.
		tianjia.setOnClickListener(new View.OnClickListener() {//点击加号事件

			@Override
			public void onClick(View arg0) {
				if(currentNum>3)
				{
					Toast.makeText(PinCheFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				}
				else
				{	
					if(paiZhaoDialog != null)
					{
						paiZhaoDialog.show();
					}
				}
			}
		});
		
		// Removing index 0 from both lists shifts any later images down one position, and setImage
		// then redraws all slots from dataList. The server delete is sent only when the stored id
		// is non-empty, meaning the upload already succeeded; a still-pending upload's reply later
		// looks its item up with indexOf and stores nothing when it is not found.
		deleteimage1.setOnClickListener(new View.OnClickListener() {//点击删除按钮

			@Override
			public void onClick(View arg0) {
				
				//调用删除网络接口
					//刷新列表
				currentNum--;
				dataList.remove(0);
				if(upLoadImageID.get(0)!=null&&upLoadImageID.get(0).trim().length()!=0)
				{
					deleteImage(upLoadImageID.get(0).toString());
				}
				if(upLoadImageID.size()>0)
					upLoadImageID.remove(0);
				
				setImage();
			}
		});
		
		// Same as the first slot, for index 1.
		deleteimage2.setOnClickListener(new View.OnClickListener() {//点击删除按钮

			@Override
			public void onClick(View arg0) {
				
				//调用删除网络接口
					//刷新列表
				currentNum--;
				dataList.remove(1);
				if(upLoadImageID.get(1)!=null&&upLoadImageID.get(1).trim().length()!=0)
					deleteImage(upLoadImageID.get(1).toString());
				if(upLoadImageID.size()>1)
					upLoadImageID.remove(1);
				
				setImage();
			}
		});
		
		// Same as the first slot, for index 2.
		deleteimage3.setOnClickListener(new View.OnClickListener() {//点击删除按钮

			@Override
			public void onClick(View arg0) {
				
				//调用删除网络接口
					//刷新列表
				currentNum--;
				dataList.remove(2);
				if(upLoadImageID.get(2)!=null&&upLoadImageID.get(2).trim().length()!=0)
					deleteImage(upLoadImageID.get(2).toString());
				
				if(upLoadImageID.size()>2)
					upLoadImageID.remove(2);
				
				setImage();
			}
		});
		

		// Same as the first slot, for index 3.
		deleteimage4.setOnClickListener(new View.OnClickListener() {//点击删除按钮

			@Override
			public void onClick(View arg0) {
				//调用删除网络接口
					//刷新列表
				currentNum--;
				dataList.remove(3);
				if(upLoadImageID.get(3)!=null&&upLoadImageID.get(3).trim().length()!=0)
					deleteImage(upLoadImageID.get(3).toString());
				
				if(upLoadImageID.size()>3)
					upLoadImageID.remove(3);
				
				setImage();
			}
		});
		
		
		// The chooser is closed before ImageWays.getXiangce starts the pick; onActivityResult
		// handles requestCode 2 as the gallery result.
		xiangce_btn.setOnClickListener(new View.OnClickListener() {//点击选择图片框上相册按钮事件
			
			@Override
			public void onClick(View arg0) {
				if(paiZhaoDialog != null&&paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(PinCheFaBuActivity.this);
				
			}
		});
		
		// The chooser is closed before ImageWays.getXiangji starts the camera; onActivityResult
		// handles requestCode 3 as the camera result.
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {//点击选择图片框上相机按钮事件

			@Override
			public void onClick(View arg0) {
				if(paiZhaoDialog != null&&paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}

				ImageWays.getXiangji(PinCheFaBuActivity.this);

			}
		});
		
		quxiao_btn.setOnClickListener(new View.OnClickListener() {//点击选择图片框上取消按钮事件

			@Override
			public void onClick(View arg0) {
				if(paiZhaoDialog != null&&paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}
			}
		});
		
		// Publishing always goes through configParams, which calls sendFaBu only after every
		// required value has passed its check.
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				configParams();
			}
		});
		
	}
	
	
	/**
	 * Builds the departure date picker for id 10, preset to the current day; any other id falls
	 * back to the base class. Dialogs created through showDialog are built once per id and then
	 * reused, so the preset is taken from the first time the picker opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		final Calendar cal = Calendar.getInstance();
	    cal.setTimeInMillis(System.currentTimeMillis());
		switch (id) {
		case 10://起程日期
			dlg = new DatePickerDialog(PinCheFaBuActivity.this, shangPaiListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			break;
		default:
			dlg =super.onCreateDialog(id);
		}
		return dlg;
	}
	
	/**
	 * Checks required values in screen order and stops at the first blank one with a toast naming
	 * it. Text inputs are copied into their fields right before their check, while picker-backed
	 * values (areaid, carpooltype, sexrequest, cycle, cartype, personnum, priceunit, validatedate)
	 * were already set by the dialogs. direction, publisher, sex, focusid and the image ids are
	 * not checked here.
	 */
	private void configParams()
	{
		if(StringUtils.isBlank(areaid))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		title=biaoti_textview.getText().toString();
		if(StringUtils.isBlank(title))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isBlank(carpooltype))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择拼车类型", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isBlank(sexrequest))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择性别要求", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isBlank(cycle))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择周期", Toast.LENGTH_SHORT).show();
			return;
		}

		if(StringUtils.isBlank(cartype))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择车型", Toast.LENGTH_SHORT).show();
			return;
		}
		

		// The departure date is read back from the text view that shangPaiListener fills, so it
		// stays blank until a date has been picked.
		setoutdate=qichengriqi_textview.getText().toString();
		if(StringUtils.isBlank(setoutdate))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择启程日期", Toast.LENGTH_SHORT).show();
			return;
		}
		

		community=xiaoqu_textview.getText().toString();
		if(StringUtils.isBlank(community))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写所在小区", Toast.LENGTH_SHORT).show();
			return;
		}
		

		startstation=qidian_textview.getText().toString();
		if(StringUtils.isBlank(startstation))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写起点", Toast.LENGTH_SHORT).show();
			return;
		}
		
		endstation=zhongdian_textview.getText().toString();
		if(StringUtils.isBlank(endstation))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写终点", Toast.LENGTH_SHORT).show();
			return;
		}
		

		passway=tujing_textview.getText().toString();
		if(StringUtils.isBlank(passway))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写途径地点", Toast.LENGTH_SHORT).show();
			return;
		}
		

		if(StringUtils.isBlank(personnum))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择拼车人数", Toast.LENGTH_SHORT).show();
			return;
		}
		
		price=feiyong_textview.getText().toString();
		if(StringUtils.isBlank(price))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写费用", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isBlank(priceunit))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择费用单位", Toast.LENGTH_SHORT).show();
			return;
		}
		

		if(StringUtils.isBlank(validatedate))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请选择有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		
		content = shuoming_textview.getText().toString();
		if(StringUtils.isBlank(content))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写详细内容", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		linkman= lianxiren_textview.getText().toString();
		if(StringUtils.isBlank(linkman))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
			return;
		}
		
		mobile = shouji_textview.getText().toString();
		if(StringUtils.isBlank(mobile))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		

		qq = qq_textview.getText().toString();
		if(StringUtils.isBlank(qq))
		{
			Toast.makeText(PinCheFaBuActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
			return;
		}
		
		sendFaBu();
		
	}
	
	
	
	/**
	 * Builds the publish form from the fields configParams has just filled and posts it. focusid
	 * and imageids are optional and added only when non-blank, while direction, publisher and sex
	 * are sent as they stand.
	 */
	private void sendFaBu()
	{
		String url = "http://mobileapi.cityinfo.example/ClassInfo/Car/CarpoolAdd.aspx";
		RequestParams  params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		if(!StringUtils.isBlank(focusid))
		{
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("publisher", publisher);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// The md5 parameter is derived from uid alone with Md5Utils.getMd5String_32, the same way
		// the upload and delete requests build theirs.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		// Only ids of images whose upload succeeded end up here, joined by commas as getImageIDs
		// builds them from upLoadImageID.
		if(!StringUtils.isBlank(getImageIDs()))
		{
			DebugLog.i("message", "上传图片数据--------->>>"+getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		params.put("direction", direction);
		params.put("carpooltype", carpooltype);
		params.put("sexrequest", sexrequest);
		params.put("cycle", cycle);
		params.put("cartype", cartype);
		params.put("setoutdate", setoutdate);
		params.put("community", community);
		params.put("startstation", startstation);
		params.put("endstation", endstation);
		params.put("passway", passway);
		params.put("personnum", personnum);
		params.put("price", price);
		params.put("priceunit", priceunit);
		DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		
		AsyncHttpClient client = new AsyncHttpClient();
		
		// The button stays disabled until onFinish, so a second tap cannot post the same listing
		// again while this request is running.
		fabu_btn.setEnabled(false);
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				if(probar != null &&probar.getVisibility() == View.GONE)
					probar.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Success needs a non-blank body whose JSON has code "200". Every other outcome
				// (blank body, no code, another code, unparsable JSON) shows the same failure
				// toast and leaves the form filled in so the user can retry.
				if(!StringUtils.isBlank(content))
				{
					 DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if(json.has("code"))
						{
							if(json.getString("code").equals("200"))
							{
								Toast.makeText(PinCheFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								// Result code 11 is handed back to the starting activity before
								// this screen closes.
								setResult(11);
								finish();
							}
							else
							{
								Toast.makeText(PinCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(PinCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(PinCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(PinCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}

			// Network-level failures show the failure toast too; onFinish still runs afterwards
			// and restores the button.
			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				Toast.makeText(PinCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if(probar != null &&probar.getVisibility() == View.VISIBLE)
					probar.setVisibility(View.GONE);
				fabu_btn.setEnabled(true);
				
			}
		});
	}
	
	
	//将上传图片的id累加
	private String getImageIDs()
	{
		// Joins upLoadImageID into a comma-separated string. With two or more entries blank ones
		// are skipped, e.g. ["12", "", "34"] gives "12,34", and if every entry is blank the result
		// stays null. A single entry is returned as it stands, and an empty or null list gives
		// null.
		String str = null;
		if(upLoadImageID!=null&& upLoadImageID.size() != 0)
		{
			if(upLoadImageID.size() == 1)
			{
				return upLoadImageID.get(0).toString();
			}
			else
			{
				StringBuffer buff = new StringBuffer();
				for (int x=0 ;x<upLoadImageID.size();x++) {
					if(!StringUtils.isBlank(upLoadImageID.get(x).toString()))
					{
					buff.append(upLoadImageID.get(x).toString());
					buff.append(",");
					}
				}
				if(buff.length() > 0)//没有上传成功的id时返回null
				{
					// Cuts off the comma that follows the last appended id.
					str =buff.toString().substring(0, buff.toString().length()-1);
				}
			}
		}
		return str;
	}
	
	/***
	 * 将List中的图片对应的bitmap取出设置
	 */
	private void setImage() {
		// Redraws the four slots from dataList after a removal: the first dataList.size() slots
		// get their picture and a visible delete icon, the others are cleared and hide theirs. All
		// four upload spinners are hidden before drawing.
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// With no images left, every slot is cleared.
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
			// Each size case fills slots in list order; a num of 0 uses the getImgPath overload
			// that takes this activity, any other num the one without it. A size above four
			// matches no case and leaves the slots untouched.
			if (dataList.size() == 1) {
				int num = dataList.get(0).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}
				else
				{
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
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				num = dataList.get(1).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}
				else
				{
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
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				num = dataList.get(1).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}

				num = dataList.get(2).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				

				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);

				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
		
			} else if (dataList.size() == 4) {

				int num = dataList.get(0).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				num = dataList.get(1).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}

				num = dataList.get(2).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}
				else
				{
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}

				num = dataList.get(3).getNum();
				if(num == 0){
					ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
				}
				else
				{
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
	 * 删除图片的接口
	 */
	private void deleteImage(String desc) {

		// Asks the server to remove an uploaded image by the id its upload returned. The reply is
		// only logged and failures are ignored, so the local lists, already updated by the caller,
		// do not depend on this request.
		String url = "http://mobileapi.cityinfo.example/ClassInfo/Car/CarPictureDelete.aspx";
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
				if (content!=null&& content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>" + content.toString());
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
	 * 起程日期
	 */
	DatePickerDialog.OnDateSetListener shangPaiListener = new DatePickerDialog.OnDateSetListener() {

		// Formats the picked date as year-month-day with two-digit month and day. DatePicker
		// months are zero-based, hence month + 1: month 2 with day 5 gives Y-03-05, and month 10
		// with day 21 gives Y-11-21. configParams later reads this text as setoutdate.
		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(year + "-");
			if ((month + 1) > 0 && (month + 1) < 10) {
				buffer.append("0" + (month + 1) + "-");
			} else {
				buffer.append((month + 1) + "-");
			}
			if (day > 0 && day < 10) {
				buffer.append("0" + day);
			} else {
				buffer.append(day);
			}
			qichengriqi_textview.setText(buffer.toString());
		}
	};
	
	
	/**
	 * List dialog for the validity period; a row click shows that row's name in the target text
	 * view and stores the row's id in validatedate.
	 */
	class YouXiaoQiDialog extends Dialog {
		private TextView fxTextView;//有效期
		private ListView listView;
		/**
		 * The dialog's own heading view; inside this class it shadows the activity's title string.
		 */
		private TextView title;
		private YouXiaoQiAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;
		
		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			this.titleStr =title;
			this.cellList = list;
			this.ID = ID;
			
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Content is built on the first show only; later shows reuse these views and the same
			// list reference.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(PinCheFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Example: tapping the "7天" row shows "7天" and sets validatedate to "7", the
					// id getYouXiaoQiList gave it.
					dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					validatedate = cellList.get(arg2).getId().toString();
				}
			});
		}
	}
	
	/**
	 * Rows show each validity entry's name, inflated from fangxing_dialog_item and recycled
	 * through the ViewHolder kept in the row's tag.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return fxList.size();
		}

		public Object getItem(int position) {
			return fxList.get(position);
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int postion, View views, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder vh;

			// When view is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the view
			// supplied by
			// ListView is null.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);

				vh.text = (TextView) views.findViewById(R.id.fangxingtext);

				views.setTag(vh);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				vh = (ViewHolder) views.getTag();
			}

			// Bind the data efficiently with the holder.

			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {

			public TextView text;

		}

	}
	
	
	/**
	 * Option picker shared by six fields. The constructor loads the options for its ID from
	 * BaseDataHelper.getQiCheXiaoLei; a row click shows the option's value and stores its key in
	 * the activity field that matches the ID.
	 */
	class JZLBDialog extends Dialog {
		private TextView fxTextView;//显示选中项
		private ListView listView;
		/**
		 * The dialog's own heading view, shadowing the activity's title string within this class.
		 */
		private TextView title;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private int ID;//用来区分，拼车类型1，性别要求2，周期3，车型4，拼车人数5，租金单位6
		
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		public JZLBDialog(Context context, int theme,TextView text,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			this.titleStr =title;
			this.ID = ID;
			// Each ID maps to one fixed category key passed to getQiCheXiaoLei; the array is
			// loaded once, when initView constructs the dialog, not on each show.
			if(ID == 1)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("510");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			else if(ID == 2)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("511");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			else if(ID == 3)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("512");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			else if(ID == 4)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			else if(ID == 5)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("513");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			else if(ID == 6)
			{
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("514");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}
			
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			// A tap outside closes the dialog without touching the stored field, so an earlier
			// pick stays in place.
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			// The adapter wraps the same array loaded in the constructor, so row positions match
			// indexes into qiCheXiaoLei in the click handler.
			fangXingAdapter = new FangXingAdapter(PinCheFaBuActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dismiss();
					// The label shows the option's display value while the activity field receives
					// its key, which is what sendFaBu sends.
					fxTextView.setText(qiCheXiaoLei[arg2].getValue().toString());
					if(ID == 1)//拼车类型
					{
						carpooltype = qiCheXiaoLei[arg2].getKey().toString();
					}
					else if(ID == 2)
					{
						sexrequest = qiCheXiaoLei[arg2].getKey().toString();
					}
					else if(ID == 3)
					{
						cycle = qiCheXiaoLei[arg2].getKey().toString();
					}
					else if(ID == 4)
					{
						cartype = qiCheXiaoLei[arg2].getKey().toString();
					}
					else if(ID == 5)
					{
						personnum = qiCheXiaoLei[arg2].getKey().toString();;
					}
					else if(ID == 6)
					{
						priceunit = qiCheXiaoLei[arg2].getKey().toString();;
					}
				}
			});
		}
	}
	
	/**
	 * Rows show getValue() of each option in the array passed in, with the position used as the
	 * item id.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] values) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.values = values;
		}

		public int getCount() {
			return values.length;
		}

		public Object getItem(int position) {
			return values[position];
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int postion, View views, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder vh;

			// When view is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the view
			// supplied by
			// ListView is null.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);

				vh.text = (TextView) views.findViewById(R.id.fangxingtext);

				views.setTag(vh);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				vh = (ViewHolder) views.getTag();
			}

			// Bind the data efficiently with the holder.

			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {

			public TextView text;

		}

	}
	
	/**
	 * 有效期
	 */
	private void getYouXiaoQiList()
	{
		// Builds the five fixed validity choices, added in the order 30, 60, 15, 7 and 3 days.
		// Each id is the day count as a string and becomes validatedate when its row is picked.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("30天");
		cell.setId("30");
		
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("60天");
		cell1.setId("60");
		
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
		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}
	
	
	/**
	 * Rows for AreaDialog's sub-area list. Position 0, which getShengHuoQuan fills with the
	 * whole-district entry, is drawn in fake bold. A fresh row is inflated on every call, so the
	 * bold paint setting is never carried onto a row reused for another position.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int postion, View views, ViewGroup parent) {
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);

			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			if(postion == 0)
			{
				text.getPaint().setFakeBoldText(true);
			}

			text.setText(list.get(postion).getName().toString());
			return views;
		}
	}
	
	/**
	 * Handles a finished image pick. requestCode 2 (gallery, num 0) and 3 (camera, num 1) take the
	 * same steps and differ only in the getImgPath overload. The PaiZhao goes into dataList and an
	 * empty id into upLoadImageID so both stay aligned, imagePath is set, then upLoadImage uses
	 * that path and slot, and only afterwards does currentNum advance. Cancelled picks and other
	 * codes change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == Activity.RESULT_OK) {//本地图库
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(this, data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {//拍照上传
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(1);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Maps slot index 0 to 3 to its ImageView and shows that slot's delete icon as a side effect;
	 * any other index returns null.
	 */
	private ImageView getImageView(int current)
	{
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
	 * Undoes a failed upload. It finds the item's current position with indexOf, because deletions
	 * may have shifted it since the upload started, then removes that position from both lists,
	 * decrements currentNum and redraws. If the item is no longer listed, for instance because the
	 * user already deleted it, only the toast is shown.
	 */
	private void removeFailedImage(PaiZhao item)
	{
		int index = dataList.indexOf(item);
		if (index >= 0) {
			dataList.remove(index);
			upLoadImageID.remove(index);
			currentNum--;
			setImage();
		}
		Toast.makeText(PinCheFaBuActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
	}

	/***
	 * 上传照片接口
	 * 
	 */
	private void upLoadImage(final int current) {
		// Sends the file at imagePath as a multipart post with uid, its md5 and fixed infoid and
		// tableid values. current is the slot the image was placed in and is used only to choose
		// which spinner to show and hide.
		String urls = "http://mobileapi.cityinfo.example/ClassInfo/car/CarPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "5");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// dataList.get(current) relies on currentNum equalling the index of the entry just
		// appended. Capturing the PaiZhao lets the reply find the image by indexOf even if its
		// position changes before the reply arrives.
		final PaiZhao item = dataList.get(current);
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
				// The reply counts as success only when it parses as JSON with code "501" and a
				// desc field, and desc becomes the image's server id. E.g. a body with code "501"
				// and desc "87" stores "87" at the item's position, which getImageIDs and the
				// delete icons later use.
				boolean uploaded = false;
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>" + body.toString());
					try {
						JSONObject json = new JSONObject(body);
						if (json.has("code")) {
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(item);
									// If the item was removed while uploading, the id is not
									// stored but the upload still counts as done, so
									// removeFailedImage is not called for it.
									if (index >= 0) {
										upLoadImageID.set(index, json.getString("desc"));
									}
									uploaded = true;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A null body, another code, a missing desc or a parse error all remove the image
				// from the form through removeFailedImage.
				if (!uploaded) {
					removeFailedImage(item);
				}
			}

			@Override
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				// Transport failures take the same removal path as a rejected reply.
				removeFailedImage(item);
			}

			@Override
			public void onFinish() {
				// Hides the spinner of the slot the upload started in, whatever the outcome.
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
	 * Rows for AreaDialog's district list, showing each district's value; positions index straight
	 * into the array the dialog also reads in its click handler.
	 */
	class AreaAdapter extends BaseAdapter
	{

		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
	
		public AreaAdapter(Context context,QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			// Cache the LayoutInflate to avoid asking for a new one each
			// time.
			mInflater = LayoutInflater.from(context);
		}
	
		// 重写getCount，getItem，getItemId，getView
	
		@Override
		public int getCount() {
			return quxianArray.length;
		}
	
		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}
	
		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(int postion, View views, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder vh;
	
			// When view is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the view
			// supplied by
			// ListView is null.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
	
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
	
				views.setTag(vh);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				vh = (ViewHolder) views.getTag();
			}
	
			// Bind the data efficiently with the holder.
	
			vh.text.setText(quxianArray[postion].getValue());
	
			return views;
	
		}
		
		public class ViewHolder {
			public TextView text;
			
		}
		
	}
	
	/**
	 * Two-step area picker. The first list shows the districts of cityID; picking one hides that
	 * list, shows the second view and calls getShengHuoQuan to fill sub-areas. Picking a sub-area
	 * writes areaid and focusid into the activity, sets the label and dismisses. Back returns to
	 * the district list and clears the sub-areas.
	 */
	class AreaDialog extends Dialog
	{
		private TextView textView;
		private LinearLayout quxiao_layout;
		private ListView quyulistview;//区域
		private RelativeLayout secondView;
		private LinearLayout back_layout;
		private ListView shenghuoquanlistview;
		
		private QuxianValue[] quxianArray;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Incremented on each sub-area request and on back. A reply whose captured number no
		 * longer matches is ignored, so a slow reply cannot add entries after the user has left
		 * that district.
		 */
		private int requestSeq;
		
		private TextView back;//返回
		private TextView quxiao;//取消
		private TextView title;//标题
		
		/**
		 * District name and key remembered from the first list, used when a sub-area row is
		 * picked.
		 */
		private String city, areaKey;
		
		private AreaAdapter mAdapter;//第一栏的区域
		
		private ShengHuoQuanAdapter sAdapter;//第二栏的生活圈
		
		/**
		 * This dialog's own spinner, shadowing the activity's probar inside this class.
		 */
		private ProgressBar probar;
		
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
		
		private void findView()
		{
			// Districts are loaded from BaseDataHelper for cityID when the dialog is first shown;
			// initView fixes cityID well before that.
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
			
			mAdapter = new AreaAdapter(PinCheFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			
			title.setText("选择区域");
			
			// The dialog starts on the district list with the back bar, sub-area view and spinner
			// hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			
			// Calls AreaDialog's own initClick, not the activity's method of the same name.
			initClick();
		}
		
		private void initClick()
		{
			
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					
					// Bumping requestSeq invalidates any sub-area request still running, and the
					// list is cleared so the next district starts from an empty list.
					requestSeq++;
					if(shengHuoQuanList != null&&shengHuoQuanList.size()!=0)
					{
						shengHuoQuanList.clear();
					}
					if(sAdapter != null)
					{
						sAdapter.notifyDataSetChanged();
					}
					
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// city and areaKey are saved so the sub-area handler can build the label and
					// areaid without reading quxianArray again.
					city = quxianArray[arg2].getValue();
					areaKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),quxianArray[arg2].getValue());
				}
			});
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// areaid is always the district's key; only focusid and the label depend on
					// the row. Row 0 is the whole-district entry, which shows just the district
					// and leaves focusid empty so sendFaBu omits it. Any other row shows
					// "district-subarea" and sets focusid to that row's id.
					areaid = areaKey;
					if(arg2 == 0)
					{
						textView.setText(city);
						focusid = "";
					}
					else
					{
						textView.setText(city+"-"+shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();
					}
					dismiss();
				}
			});
		}
		

		/**
		 * 得到生活圈
		 */
		private void getShengHuoQuan(String areaid,String name)
		{
			// Fills the sub-area list for one district. A local "全" plus name entry is added at
			// position 0 at once, then the district's sub-areas are requested and appended when
			// the reply arrives. Here areaid is the parameter, shadowing the activity field, and
			// is used only for that first entry's id and for the URL from Constant.Urls.roam.
			final int seq = ++requestSeq;
			if(shengHuoQuanList != null)
			{
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				if(sAdapter == null)
				{
					sAdapter = new ShengHuoQuanAdapter(PinCheFaBuActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				}else
				{
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String url =Constant.Urls.roam(areaid);
			client.get(url, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A reply from an older request, made before a back tap or a newer district
					// pick, is dropped so it cannot mix into the current list.
					if(seq != requestSeq) return;
					if(!TextUtils.isEmpty(content))
					{
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code"))
							{
								// Only code "200" with an information array adds entries. Each
								// element contributes its name and foucusid and is appended after
								// the whole-district entry.
								if(json.getString("code").equals("200"))
								{
									if(json.has("information"))
									{
										JSONArray jsonArray = json.getJSONArray("information");
										for (int x = 0;x<jsonArray.length();x++) {
											JSONObject js = jsonArray.getJSONObject(x);
											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js.getString("foucusid"));
											shengHuoQuanList.add(shq);
										}
	
										if(sAdapter == null)
										{
											sAdapter = new ShengHuoQuanAdapter(PinCheFaBuActivity.this, shengHuoQuanList);
											shenghuoquanlistview.setAdapter(sAdapter);
										}
										else
										{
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
				protected void handleFailureMessage(Throwable arg0, String arg1) {
					super.handleFailureMessage(arg0, arg1);
					// Request failures hide the spinner; the list keeps only the whole-district
					// entry, which can still be picked.
					probar.setVisibility(View.GONE);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish hides the spinner in every case, including a stale reply that
					// returns from onSuccess before hiding it.
					probar.setVisibility(View.GONE);
				}
			});
		
		}
	
	}
}
