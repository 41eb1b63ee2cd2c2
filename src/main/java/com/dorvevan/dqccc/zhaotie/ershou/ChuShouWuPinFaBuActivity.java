/*
 * Builds a listing for an item for sale: up to four photos, an area with an optional life circle,
 * a two-level category, condition, price, map location, validity period, description and contact
 * details, then posts it to a server. Picked photos arrive in onActivityResult, are appended to
 * dataList with a blank slot in upLoadImageID, and are uploaded immediately; the id the server
 * returns later fills that slot, and the ids are joined into imageids when publishing. The inner
 * dialogs write directly into the activity's fields and label TextViews, which clickQuRen checks
 * in a fixed order before sendFaBu runs. dataList, upLoadImageID and currentNum stay
 * index-aligned, so position i in each belongs to the photo in image slot i+1.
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
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ChuShouFenLei;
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
 * All form state lives in fields of this activity. The dialog and adapter classes below are
 * non-static inner classes, so they assign those fields directly instead of returning values.
 */
public class ChuShouWuPinFaBuActivity extends BasicActivity
{	
	private ImageView btFanhui;						//返回按钮
	private Button zhaoxiang_btn;					//读取手机照片或摄像头录像
	private Button xiangce_btn;						//读取手机相册
	private Button quxiao_btn;						//弹框取消按钮
	private View paiZhao;							//拍照、相册、取消弹框
	private Dialog paiZhaoDialog;					//弹出的拍照、相册、取消Dialog
	private ImageView tianjia;						//添加按钮
	private ImageView image1;
	private ImageView deleteimage1;
	private ProgressBar loadingimage1;
	private ImageView image2;
	private ImageView deleteimage2;
	private ProgressBar loadingimage2;
	private ImageView image3;
	private ImageView deleteimage3;
	private ProgressBar loadingimage3;
	private ImageView image4;
	private ImageView deleteimage4;
	private ProgressBar loadingimage4;
	private RelativeLayout fanwei_layout;			//选择生活圈rl
	private TextView fanwei_textview;				//选择生活圈标题
	private EditText biaoti_textview;				//标题
	private RelativeLayout fenlei_layout;			//分类
	private TextView fenlei_textview;				//分类
	private RelativeLayout jianzhu_layout;			//新旧程度
	private TextView jianzhu_textview;				//新旧程度
	private EditText zujin_textview;				//价格
	private RelativeLayout ditu_layout;				//地图
	private TextView ditu_textview;					//地图
	private Button zhongjie_left_btn;				//注明个人信息
	private Button zhongjie_right_btn;
	private RelativeLayout youxiaoqi_layout;		//有效期
	private TextView youxiaoqi_textview;			//有效期
	private EditText shuoming_textview;				//详细说明
	private EditText lianxiren_textview;			//联系人
	private Button xingbie_left_btn;				//男
	private Button xingbie_right_btn;				//女
	private EditText shouji_textview;				//手机
	private EditText qq_textview;					//QQ
	private Button fabu_btn;						//发表按钮
	/**
	 * Builds its views lazily on first show and sets areaid and focusid and the label passed to
	 * its constructor.
	 */
	private AreaDialog areaDialog;					//生活圈选择dialog
	/**
	 * Taken from roaming info or the current location in initView. It feeds
	 * BaseDataHelper.quxianArrays in AreaDialog and the cityid request parameter.
	 */
	private String cityID;							//城市id
	/**
	 * Set only when a row is picked in AreaDialog's second list. While it is blank, clickQuRen
	 * refuses to publish.
	 */
	private String areaid;							//区域id
	/**
	 * Set to an empty string when the leading whole-district row is picked. sendFaBu omits it from
	 * the request when it is blank.
	 */
	private String focusid;							//生活圈id
	private FenLeiDialog fenLeiDialog;				//分类dialog
	/**
	 * Constructed with ID 1, so a pick writes presentcondition and jianzhu_textview.
	 */
	private JZLBDialog XinJiuDialog;				//新旧选择dialog
	/**
	 * Constructed with ID 2, so a pick writes validatedate and youxiaoqi_textview.
	 */
	private JZLBDialog youXiaoQiDialog;				//有效期选择dialog
	private List<FangChanTiaoJianCell> xinJiuList;	//新旧list
	private List<FangChanTiaoJianCell> youXiaoQiList;//有效期list
	/**
	 * Path of the most recently picked photo. onActivityResult must set it before calling
	 * upLoadImage, which reads it to build the multipart file.
	 */
	private String imagePath;
	private String uid;
	private String tableTypeValue;
	/**
	 * Read from the launching Intent and sent unchanged as the direction parameter.
	 */
	private String direction;
	private String title;
	/**
	 * Parent category id, copied from FenLeiDialog's daID only when a sub-category is chosen.
	 */
	private String typeid;
	/**
	 * Sub-category id. Non-blank only after a full two-level category pick, which clickQuRen
	 * requires.
	 */
	private String restype;
	private String presentcondition;
	private String price;
	private String content;
	/**
	 * Either "1" or "2", toggled by the zhongjie button pair. Defaults to "1" in initView.
	 */
	private String publisher;
	private String linkman;
	/**
	 * Either "1" or "2", toggled by the xingbie button pair. Defaults to "1".
	 */
	private String sex;
	private String mobile;
	private String qq;
	/**
	 * Id of the chosen youXiaoQiList entry, which is a day count as text, for example "30".
	 */
	private String validatedate;
	/**
	 * Copied from ditu_textview at publish time. That text comes from the "location" extra
	 * returned by the map screen.
	 */
	private String map;
	private ProgressBar probar;
	/**
	 * One PaiZhao per picked photo, in slot order. num 0 marks a gallery pick and num 1 a camera
	 * pick, which decides the ImageWays.getImgPath overload used to draw it.
	 */
	private List<PaiZhao> dataList;
	/**
	 * Parallel to dataList. An entry stays "" until its upload reports an id, so a blank entry
	 * means the upload is pending or gave no id.
	 */
	private List<String> upLoadImageID;//上传图片后服务器上图片的ID号 用逗号分隔
	/**
	 * Number of photos currently held and the index of the next free slot. The add button refuses
	 * once it exceeds 3.
	 */
	private int currentNum = 0;//当前图片的选择数量
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chushouwupin);
		// Both launch extras are read before the views are built. Only direction is used when
		// publishing.
		direction = this.getIntent().getStringExtra("direction");
		tableTypeValue = this.getIntent().getStringExtra("tableTypeValue");
		initView();
		
	}
	/**
	 * 初始化界面UI
	 */
	private void initView()
	{
		// In roaming mode the roaming city is used instead of the device location. AreaDialog
		// later loads its district list from this id.
		if (DqcccApplication.ManyouInfo.isManyouShow)
		{
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else
		{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// These two lists must exist before the JZLBDialogs are constructed below, because each
		// dialog keeps the list reference it is given.
		getXinJiu();
		getYouXiaoQiList();
		probar =(ProgressBar)findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		// uid is sent with every request, and its 32-character MD5 goes in the md5 parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
		fabu_btn = (Button)findViewById(R.id.fabu_btn);
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog, null);
		xiangce_btn = (Button)paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button)paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button)paiZhao.findViewById(R.id.quxiao_btn);
		// The photo-source menu is built once and reused. Its three buttons are wired in
		// initClick.
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);
		
		tianjia = (ImageView)findViewById(R.id.tianjia);
		//1
		image1 = (ImageView)findViewById(R.id.image1);
		deleteimage1 = (ImageView)findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar)findViewById(R.id.loadingimage1);
		//2
		image2 = (ImageView)findViewById(R.id.image2);
		deleteimage2 = (ImageView)findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar)findViewById(R.id.loadingimage2);
		//3
		image3 = (ImageView)findViewById(R.id.image3);
		deleteimage3 = (ImageView)findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar)findViewById(R.id.loadingimage3);
		//4
		image4 = (ImageView)findViewById(R.id.image4);
		deleteimage4 = (ImageView)findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar)findViewById(R.id.loadingimage4);
		
		fanwei_layout = (RelativeLayout)findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView)findViewById(R.id.fanwei_textview);
		// A Dialog's onCreate runs on first show, so AreaDialog builds its views and reads cityID
		// only then.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText)findViewById(R.id.biaoti_textview);
		fenlei_layout = (RelativeLayout)findViewById(R.id.fenlei_layout);
		fenlei_textview = (TextView)findViewById(R.id.fenlei_textview);
		fenLeiDialog = new FenLeiDialog(this, R.style.logindialog, fenlei_textview);
		jianzhu_layout = (RelativeLayout)findViewById(R.id.jianzhu_layout);
		jianzhu_textview = (TextView)findViewById(R.id.jianzhu_textview);
		XinJiuDialog = new JZLBDialog(this, R.style.logindialog, jianzhu_textview, xinJiuList,"新旧程度",1);
		zujin_textview = (EditText)findViewById(R.id.zujin_textview);
		ditu_layout = (RelativeLayout)findViewById(R.id.ditu_layout);
		ditu_textview = (TextView)findViewById(R.id.ditu_textview);
		zhongjie_left_btn = (Button)findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button)findViewById(R.id.zhongjie_right_btn);
		youxiaoqi_layout = (RelativeLayout)findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView)findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList,"有效期",2);
		shuoming_textview = (EditText)findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText)findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button)findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button)findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText)findViewById(R.id.shouji_textview);
		qq_textview = (EditText)findViewById(R.id.qq_textview);
		
		// No slot holds a photo yet, so all delete icons and upload spinners start hidden.
		// getImageView and setImage show them later.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		//设置HINT	
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(zujin_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(qq_textview);
		
		// Defaults matching the left-hand choice of each toggle pair, so publishing without
		// touching the pairs sends "1" for both.
		sex = "1";
		publisher = "1";
		initClick();
	}
	
	/**
	 * Wires every click handler. The photo-slot handlers are where dataList, upLoadImageID and
	 * currentNum must be changed together to stay aligned.
	 */
	private void initClick()
	{
		btFanhui.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				ChuShouWuPinFaBuActivity.this.finish();
			}
		});
		fabu_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				clickQuRen();
			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				areaDialog.show();
			}
		});
		fenlei_layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				fenLeiDialog.show();
			}
		});
		
		jianzhu_layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				XinJiuDialog.show();
			}
		});
		
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				youXiaoQiDialog.show();
			}
		});
		
		ditu_layout.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(ChuShouWuPinFaBuActivity.this,ErShouDiTuActivity.class);
				// onActivityResult matches request code 101 and puts the returned location into
				// ditu_textview.
				startActivityForResult(intent, 101);
			}
		});
		
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The publisher value and the highlighted button are set together. Each handler in
				// the pair restores the other button's normal look.
				publisher = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(0xFFFFFFFF);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(0xFF000000);
			}
		});
		
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				publisher = "2";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(0xFF000000);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(0xFFFFFFFF);
			}
		});
		
		xingbie_left_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same toggle pattern for sex: "1" for the left button, "2" for the right.
				sex = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(0xFFFFFFFF);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(0xFF000000);
			}
		});
		
		xingbie_right_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(0xFF000000);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(0xFFFFFFFF);
			}
		});
		
		tianjia.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With currentNum at 4 all slots are full. Below that, the source menu opens and
				// the pick comes back through onActivityResult.
				if (currentNum > 3)
				{
					Toast.makeText(ChuShouWuPinFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				}else if(paiZhaoDialog != null)
				{
					paiZhaoDialog.show();
					
				}
			}
		});
		
		deleteimage1.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Removes the photo at index 0 from both parallel lists and lowers the count, then
				// redraws so later photos shift left. For example, with three photos, deleting
				// slot 1 moves photos 2 and 3 into slots 1 and 2.
				currentNum--;
				dataList.remove(0);
				// A server delete is sent only when the upload has already reported an id. If it
				// is still pending, that upload's onSuccess later finds the photo gone and deletes
				// the server copy itself.
				if(upLoadImageID.get(0) != null && upLoadImageID.get(0).trim().length() != 0)
				{
					deleteImage(upLoadImageID.get(0).toString());
				}
				if (upLoadImageID.size() > 0)
				{
					upLoadImageID.remove(0);
				}
				setImage();//删除之后重新显示图片
			}
		});
		
		deleteimage2.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same removal for index 1. Indexes above the list size cannot be reached because
				// setImage hides delete icons past the photo count.
				currentNum--;
				dataList.remove(1);
				if(upLoadImageID.get(1) != null && upLoadImageID.get(1).trim().length() != 0)
				{
					deleteImage(upLoadImageID.get(1).toString());
				}
				if (upLoadImageID.size() > 1)
				{
					upLoadImageID.remove(1);
				}
				setImage();//删除之后重新显示图片
			}
		});
		
		deleteimage3.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same removal for index 2.
				currentNum--;
				dataList.remove(2);
				if(upLoadImageID.get(2) != null && upLoadImageID.get(2).trim().length() != 0)
				{
					deleteImage(upLoadImageID.get(2).toString());
				}
				if (upLoadImageID.size() > 2)
				{
					upLoadImageID.remove(2);
				}
				setImage();//删除之后重新显示图片
			}
		});
		
		deleteimage4.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same removal for index 3, the last slot.
				currentNum--;
				dataList.remove(3);
				if(upLoadImageID.get(3) != null && upLoadImageID.get(3).trim().length() != 0)
				{
					deleteImage(upLoadImageID.get(3).toString());
				}
				if (upLoadImageID.size() > 3)
				{
					upLoadImageID.remove(3);
				}
				setImage();//删除之后重新显示图片
			}
		});
		
		xiangce_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The menu is closed before the picker launches. onActivityResult handles request
				// code 2 for gallery picks and 3 for camera picks.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(ChuShouWuPinFaBuActivity.this);
			}
		});
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(ChuShouWuPinFaBuActivity.this);
			}
		});
		quxiao_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
				{
					paiZhaoDialog.dismiss();
				}
			}
		});
	}
	
	
	//删除图片
	
	private void deleteImage(String desc)
	{
		String url="http://mobileapi.example/ClassInfo/jiaoyi/PictureJiaoyiDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		// md5 is derived from uid alone, the same way as in the upload and publish requests.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>"+params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0)
				{
					DebugLog.i("message", "删除图片返回的结果------>>>"+content.toString());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody)
			{
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}
			
		});
	}
		
	//设置图片
	
	private void setImage()
	{
		//如果dataList说一个图片都没有,那么显示初始化的界面
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// Redraws all four slots from dataList: slot i shows entry i and its delete icon, and
		// every slot past the list size is blanked and its icon hidden. All spinners are hidden
		// first, even for uploads still running.
		if (dataList == null || dataList.size() == 0)
		{
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		}else {//如果dataList中有图片,那么显示有图片的界面
			if (dataList.size() == 1)
			{
				// num 0 is a gallery pick, which uses the overload that takes this activity. Any
				// other value is drawn from the camera result directly.
				int num = dataList.get(0).getNum();
				if (num == 0)
				{
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else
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
			}else if (dataList.size() == 2)
			{
				int num = dataList.get(0).getNum();
				if (num == 0)
				{
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				
				int num2 = dataList.get(1).getNum();
				if (num2 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else
				{
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}else if (dataList.size() == 3)
			{
				int num = dataList.get(0).getNum();
				if (num == 0)
				{
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				
				int num2 = dataList.get(1).getNum();
				if (num2 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else
				{
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				
				int num3 = dataList.get(2).getNum();
				if (num3 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}else
				{
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}else if (dataList.size() == 4)
			{
				int num = dataList.get(0).getNum();
				if (num == 0)
				{
					ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
				}else
				{
					ImageWays.getImgPath(dataList.get(0).getData(), image1);
				}
				
				int num2 = dataList.get(1).getNum();
				if (num2 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
				}else
				{
					ImageWays.getImgPath(dataList.get(1).getData(), image2);
				}
				
				int num3 = dataList.get(2).getNum();
				if (num3 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
				}else
				{
					ImageWays.getImgPath(dataList.get(2).getData(), image3);
				}
				
				int num4 = dataList.get(3).getNum();
				if (num4 == 0)
				{
					ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
				}else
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
	 * 新旧程度
	 */
	private void getXinJiu()
	{
		// Fixed condition choices. The dialog shows the names and stores the matching id in
		// presentcondition.
		xinJiuList = new ArrayList<>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("全新");
		cell1.setId("720001");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("9成新以上");
		cell2.setId("720002");
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("6-8成新");
		cell3.setId("720003");
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("5成新及以下");
		cell4.setId("720004");
		xinJiuList.add(cell1);
		xinJiuList.add(cell2);
		xinJiuList.add(cell3);
		xinJiuList.add(cell4);
	}
	
	/**
	 * 有效期数据
	 */
	private void getYouXiaoQiList()
	{
		// Fixed validity choices. Each id is the day count from its name, and the list order here
		// is the display order.
		youXiaoQiList = new ArrayList<>();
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
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results, such as a cancelled picker, are ignored, so no slot or list entry is
		// created.
		if(resultCode ==Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			// Order matters. The photo and a blank id are appended before upLoadImage(currentNum),
			// which reads dataList at that index. currentNum is raised only afterwards. For
			// example, with one photo held, the new pick goes to index 1 and image2.
			case 2://相册
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);//相册
				dataList.add(pz);
				// getImageView also reveals that slot's delete icon, and the returned path is
				// stored for upLoadImage to read.
				imagePath = ImageWays.getImgPath(this, data, getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3://相机
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);//相机
				dataList.add(pz1);
				// The camera branch matches the gallery branch but uses the overload without this
				// activity, and marks the PaiZhao with num 1.
				imagePath = ImageWays.getImgPath(data,getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
				
			case 101:
				// Result of the map screen started with request code 101. This text becomes the
				// map parameter when publishing.
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			}
		}
		
	}

	/**
	 * 根据Current数量返回相应的ImageView
	 *@param current
	 *@return ImageView
	 */
	private ImageView getImageView(int current)
	{
		// Maps a slot index 0 to 3 onto image1 to image4 and shows that slot's delete icon as a
		// side effect. Any other index returns null.
		ImageView imageView = null;
		switch (current)
		{
		case 0:
			deleteimage1.setVisibility(View.VISIBLE);
			imageView = image1;
			break;
			
		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			imageView = image2;
			break;
			
		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			imageView = image3;
			break;
			
		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			imageView = image4;
			break;

		default:
			break;
		}
		return imageView;
	}
	
	/**
	 * 上传图片
	 *@param current 第几张图片
	 */
	private void upLoadImage(final int current)
	{
		// Multipart upload of the file at imagePath with uid, infoid "0", tableid "1" and the uid
		// MD5. current is the slot index at the time of the call.
		String urls="http://mobileapi.example/ClassInfo/jiaoyi/PictureJiaoyiAdd.aspx";
		
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>"+imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "1");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// The PaiZhao object is captured rather than only its index, because deletions during the
		// upload can shift indexes. The callbacks look up its current position with indexOf.
		final PaiZhao pz = dataList.get(current);
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler()
		{

			@Override
			public void onStart()
			{
				super.onStart();
				// The spinner shown is the one for the slot at upload start, and onFinish hides
				// the same one.
				if (current == 0)
				{
					loadingimage1.setVisibility(View.VISIBLE);
				}else if (current == 1)
				{
					loadingimage2.setVisibility(View.VISIBLE);
				}else if (current == 2)
				{
					loadingimage3.setVisibility(View.VISIBLE);
				}else if (current == 3)
				{
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String body)
			{
				super.onSuccess(body);
				if (body != null)
				{
					DebugLog.i("message", "图片上传返回的数据--------->>>"+body.toString());
					try
					{
						JSONObject json = new JSONObject(body);
						// Only a reply whose code equals "501" and which carries desc is taken as
						// a stored picture id. Other codes and unparsable replies leave the blank
						// entry in upLoadImageID.
						if (json.has("code") && json.getString("code").equals("501"))
						{
							if(json.has("desc"))
							{
								// If the photo is still present, its id goes into the matching
								// upLoadImageID slot. If it was deleted during the upload, indexOf
								// gives -1 and the server copy is deleted instead.
								int index = dataList.indexOf(pz);
								if (index >= 0 && index < upLoadImageID.size())
								{
									upLoadImageID.set(index, json.getString("desc"));
								}else
								{
									deleteImage(json.getString("desc"));
								}
							}
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				
			}
			@Override
			public void onFailure(Throwable e, String failureMessage)
			{
				super.onFailure(e, failureMessage);
				// A failed upload removes its photo from both lists and redraws, so the slot frees
				// up again. If the user already deleted it, index is -1 and only the toast
				// appears.
				int index = dataList.indexOf(pz);
				if (index >= 0)
				{
					dataList.remove(index);
					if (index < upLoadImageID.size())
					{
						upLoadImageID.remove(index);
					}
					currentNum--;
					setImage();
				}
				Toast.makeText(ChuShouWuPinFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				if (current == 0)
				{
					loadingimage1.setVisibility(View.GONE);
				}else if (current == 1)
				{
					loadingimage2.setVisibility(View.GONE);
				}else if (current == 2)
				{
					loadingimage3.setVisibility(View.GONE);
				}else if (current == 3)
				{
					loadingimage4.setVisibility(View.GONE);
				}
			}
		});
	}


	
	
	/**
	 * 点击确认
	 */
	private void clickQuRen()
	{
		// Checks the required inputs in a fixed order and stops at the first one missing, with a
		// toast naming it. EditText values are copied into their fields while checking, and photos
		// are optional. The checks run in this order: area, title, category, condition, price,
		// map, validity, description, contact, mobile, QQ.
		if (StringUtils.isBlank(areaid))
		{
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
		}else
		{
			title = biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title))
			{
				Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
			}else
			{
				// restype is non-blank only after a sub-category row is picked, so choosing only a
				// parent category still fails here.
				if (StringUtils.isBlank(restype))
				{
					Toast.makeText(this, "请选择分类!", Toast.LENGTH_SHORT).show();
				}else
				{
					if (StringUtils.isBlank(presentcondition))
					{
						Toast.makeText(this, "请选择新旧程度!", Toast.LENGTH_SHORT).show();
					}else
					{
						price = zujin_textview.getText().toString();
						if (StringUtils.isBlank(price))
						{
							Toast.makeText(this, "请填写价格!", Toast.LENGTH_SHORT).show();
						}else
						{
							// map is taken from the label text, so it is blank until the map
							// screen returns a location.
							map = ditu_textview.getText().toString();
							if (StringUtils.isBlank(map))
							{
								Toast.makeText(this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
							}else
							{
								if (StringUtils.isBlank(validatedate))
								{
									Toast.makeText(this, "请选择有效期!", Toast.LENGTH_SHORT).show();
								}else
								{
									content = shuoming_textview.getText().toString();
									if (StringUtils.isBlank(content))
									{
										Toast.makeText(this, "请填写详细说明!", Toast.LENGTH_SHORT).show();
									}else
									{
										linkman = lianxiren_textview.getText().toString();
										if (StringUtils.isBlank(linkman))
										{
											Toast.makeText(this, "请填写联系人!", Toast.LENGTH_SHORT).show();
										}else
										{
											mobile = shouji_textview.getText().toString();
											if (StringUtils.isBlank(mobile))
											{
												Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
											}else
											{
												qq = qq_textview.getText().toString();
												if (StringUtils.isBlank(qq))
												{
													Toast.makeText(this, "请填写QQ!", Toast.LENGTH_SHORT).show();
												}else {
													sendFaBu();//发表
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
	 * 点击发送
	 */
	private void sendFaBu()
	{
		// Posts the listing with everything clickQuRen collected. On code 200 it returns RESULT_OK
		// with the launching Intent and closes the activity. Any other reply or failure shows a
		// toast and leaves the form filled in.
		String url = "http://mobileapi.example/ClassInfo/jiaoyi/ResTradeAdd.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// A whole-district pick leaves focusid as "", so the parameter is left out.
		if (!StringUtils.isBlank(focusid))
		{
			params.put("focusid", focusid);
		}
		
		params.put("title", title);
		params.put("typeid", typeid);
		params.put("restype", restype);
		params.put("presentcondition", presentcondition);
		params.put("price", price);
		params.put("content", content);
		params.put("publisher", publisher);
		params.put("direction", direction);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("map", map);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		// The ip parameter is filled from OtherWays.getPhoneid.
		params.put("ip", OtherWays.getPhoneid(this));
		// getImageIDs runs again for each use here. When it returns null or blank, no imageids
		// parameter is sent.
		if(!StringUtils.isBlank(getImageIDs()))
		{
			DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
				super.onStart();
				// The progress bar is shown only if currently hidden, and onFinish hides it again.
				if (probar != null && probar.getVisibility() == View.GONE)
				{
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				if (!StringUtils.isBlank(content))
				{
					DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
					try
					{
						JSONObject json = new JSONObject(content);
						if (json.has("code"))
						{
							// Only the exact string "200" counts as success. A missing code,
							// another code or a JSON error all show the failure toast.
							if (json.getString("code").equals("200"))
							{
								Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								Intent intent = getIntent();
								setResult(Activity.RESULT_OK,intent);
								finish();
							}else
							{
								Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						}else
						{
							Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e)
					{
						e.printStackTrace();
						Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
				}else
				{
					DebugLog.i("message", "出租房发布时返回的结果--------->>>null" );
					Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody)
			{
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ChuShouWuPinFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				if (probar != null && probar.getVisibility() == View.VISIBLE)
				{
					probar.setVisibility(View.GONE);
				}
			}
			
			
		});
	}
		
	//返回图片ID
		
	private String getImageIDs()
	{
		// Joins the server picture ids for the publish request. No photos gives null, and one
		// photo gives its entry unchanged, possibly "". Two or more give the non-blank ids joined
		// with commas and the trailing comma removed. For example ["11","","13"] gives "11,13",
		// and ["",""] gives "".
		String s = null;
		if (upLoadImageID == null || upLoadImageID.size() == 0)
		{
			s = null;
		}else if (upLoadImageID.size() == 1)
		{
			s = upLoadImageID.get(0).toString();
		}else
		{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < upLoadImageID.size(); i++)
			{
				if (!StringUtils.isBlank(upLoadImageID.get(i).toString()))
				{
					buffer.append(upLoadImageID.get(i).toString());
					buffer.append(",");
				}
			}
			//没有上传成功的图片时返回空串
			s = buffer.length() == 0 ? "" : buffer.toString().substring(0, buffer.toString().length()-1);
		}
		return s;
	}
	
	/**
	 * 选择新旧、有效期自定义dialog
	 *
	 */
	class JZLBDialog extends Dialog
	{
		/**
		 * Single-level picker shared by the condition and validity lists. It shows cellList under
		 * titleStr and writes the pick into the activity according to ID.
		 */
		private TextView title;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;
		/**
		 * 1 writes presentcondition and jianzhu_textview, 2 writes validatedate and
		 * youxiaoqi_textview. Any other value only dismisses on a pick.
		 */
		private int ID;
		
		public JZLBDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID)
		{
			super(context, theme);
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Runs once, on first show. The list and title therefore come from the constructor
			// arguments held until then.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView()
		{
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChuShouWuPinFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3)
				{
					if (ID == 1)
					{
						// The id is what the server receives, and the name is only shown in the
						// form.
						presentcondition = cellList.get(arg2).getId().toString();
						jianzhu_textview.setText(cellList.get(arg2).getName().toString());
					
					}else if(ID == 2)
					{
						validatedate = cellList.get(arg2).getId().toString();
						youxiaoqi_textview.setText(cellList.get(arg2).getName().toString());
					}
					
					dismiss();
				}
			});
		}
		
	}

	/**
	 * 新旧、有效期列表Adapter
	 *
	 */
	 class FangXingAdapter extends BaseAdapter
	{
		/**
		 * Adapter over FangChanTiaoJianCell names. It keeps the list reference it is given rather
		 * than a copy.
		 */
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list)
		{
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount()
		{
			return fxList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent)
		{
			ViewHolder vh;
			// A recycled row already holds its ViewHolder in the tag, so only new rows inflate and
			// look up the TextView.
			if (views == null)
			{
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView)views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else
			{
				vh = (ViewHolder)views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder
		{
			public TextView text;
		}
	}
	
	
	/**
	 * 地区选择自定义Dialog
	 */
	
	@SuppressWarnings("deprecation")
	class AreaDialog extends Dialog
	{
		/**
		 * Two-page picker: a district list first, then the life circles of the chosen district.
		 * Picking on the second page sets areaid, focusid and the form label.
		 */
		private TextView title,back;
		private ListView quyulistview;
		private LinearLayout back_layout;
		private RelativeLayout secondView;
		private TextView quxiao;
		private LinearLayout quxiao_layout;
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		private TextView textView;
		/**
		 * Display name of the district picked on the first page. It is used as the label prefix.
		 */
		private String city;
		/**
		 * Key of the picked district. It is copied to areaid only when a second-page row is
		 * chosen, so going back discards it.
		 */
		private String cityKey;// 所选区域ID
		private List<ShengHuoQuan> shengHuoQuanList;
		private ShengHuoQuanAdapter sAdapter;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		/**
		 * Generation counter for life-circle requests. It rises on each fetch and on back, and a
		 * reply whose captured value differs is ignored. This keeps a late reply for an earlier
		 * district out of the current list.
		 */
		private int requestSeq;
		public AreaDialog(Context context, int theme,TextView text)
		{
			super(context, theme);
			this.textView = text;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView()
		{
			// District list for cityID, read once when the dialog first shows. cityID does not
			// change after initView.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<>();
			quxiao = (TextView)findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView)findViewById(R.id.back);
			title = (TextView)findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView)findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(ChuShouWuPinFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar)findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ChuShouWuPinFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog always opens on the district page, with the back control and second page
			// hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick()
		{
			quxiao_layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
			
			back.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Invalidates any request still in flight before clearing the list, so its
					// reply cannot refill the page just emptied.
					requestSeq++;
					
					if (shengHuoQuanList != null && shengHuoQuanList.size() != 0)
					{
						shengHuoQuanList.clear();
					}
					if (sAdapter != null)
					{
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district's name and key are kept for the second-page handler. The same
					// key is the id used to fetch its life circles.
					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(), quxianArray[arg2].getValue());
				}
				
			});
			
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// This is the only place areaid is assigned, so a district alone is not enough
					// to pass clickQuRen.
					areaid = cityKey;
					// Row 0 is the synthetic whole-district row added by getShengHuoQuan, so the
					// label is the district name alone and focusid is cleared. Other rows label as
					// district, then "-", then the circle name.
					if (arg2 == 0)
					{
						textView.setText(city);
						focusid = "";
					}else {
						textView.setText(city + "-" + shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();
					}
					
					dismiss();
				}
			});
		}

		/**
		 * 生活圈
		 * @param areaid
		 */
		private void getShengHuoQuan(String areaid, String name)
		{
			// Captures the new generation value; the success callback compares it with requestSeq
			// before touching the list.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null)
			{
				// Adds the synthetic whole-district row first, with the district key as its id, so
				// it is always row 0 and is drawn bold by ShengHuoQuanAdapter.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler()
			{
				@Override
				public void onStart()
				{
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content)
				{
					super.onSuccess(content);
					// A stale reply returns before changing anything; onFinish still hides the
					// spinner.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content))
					{
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try
						{
							JSONObject json = new JSONObject(content);
							// Rows are appended only for code "200" with an information array.
							// Each row needs name and foucusid, and a JSONException stops the
							// loop, keeping the rows added so far.
							if (json.has("code") && json.getString("code").equals("200"))
							{
								if (json.has("information"))
								{
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++)
									{
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									sAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e, String responseBody)
				{
					super.handleFailureMessage(e, responseBody);
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish()
				{
					super.onFinish();
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 生活圈Adapter
	 */
	class ShengHuoQuanAdapter extends BaseAdapter
	{
		/**
		 * Adapter over the life-circle list. It shares the list object that AreaDialog edits, so
		 * notifyDataSetChanged is enough after changes.
		 */
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;
		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list)
		{
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount()
		{
			return list.size();
		}
		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int postion, View views, ViewGroup parent)
		{
			// Every call inflates a fresh row with no recycling, so the bold paint set for row 0
			// can never carry over to another position.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView)view.findViewById(R.id.fangxingtext);
			if (postion == 0)
			{
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
	
	/**
	 * 地区Adapter
	 *
	 */
	class AreaAdapter extends BaseAdapter
	{
		/**
		 * Adapter over the district array from BaseDataHelper. Each row shows the district's
		 * value.
		 */
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;
		public AreaAdapter(Context context, QuxianValue[]  quxianArray)
		{
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position)
		{
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent)
		{
			ViewHolder vh;
			if (views == null)
			{
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView)views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else
			{
				vh = (ViewHolder)views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder
		{
			public TextView text;
		}
	}
	
	
	/**
	 * 分类选择自定义Dialog
	 */
	
	@SuppressWarnings("deprecation")
	class FenLeiDialog extends Dialog
	{
		/**
		 * Two-page category picker using the same layout as AreaDialog. It shows parent categories
		 * first, then the children of the chosen parent, and only a child pick writes back.
		 */
		private TextView title,back;
		private ProgressBar probar1;
		private TextView btRetry1;
		private ListView quyulistview;
		private LinearLayout back_layout;
		private RelativeLayout firstview;
		private RelativeLayout secondView;
		private TextView quxiao;
		private LinearLayout quxiao_layout;
		private List<ChuShouFenLei> daFenLeiList;
		private FenLeiAdapter daAdapter;
		private List<ChuShouFenLei> xiaoFenLeiList;
		private FenLeiAdapter xiaoAdapter;
		private TextView fenLeiText;
		private ListView shenghuoquanlistview;
		private ProgressBar probar;
		/**
		 * Parent category id from the first page. It becomes typeid only when a child is picked.
		 */
		private String daID;// 所选大类，选了小类才算数
		public FenLeiDialog(Context context, int theme,TextView fenLeiText)
		{
			super(context, theme);
			this.fenLeiText = fenLeiText;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView()
		{
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			quxiao = (TextView)findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView)findViewById(R.id.back);
			title = (TextView)findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			firstview = (RelativeLayout)findViewById(R.id.firstview);
			shenghuoquanlistview = (ListView)findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar)findViewById(R.id.probar);
			probar1 = (ProgressBar)findViewById(R.id.probar1);
			daFenLeiList = new ArrayList<>();
			xiaoFenLeiList = new ArrayList<>();
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择分类");
			firstview.setVisibility(View.VISIBLE);
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			
			probar.setVisibility(View.GONE);
			// Parent categories are fetched once per dialog, because onCreate runs only on first
			// show.
			getDaFenLei();//获取大分类
			initClick();
		}

		private void initClick()
		{
			quxiao_layout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
			
			back.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Back returns to the parent page and clears the child list. A child pick is
					// still needed to set restype.
					firstview.setVisibility(View.VISIBLE);
					
					if (xiaoFenLeiList != null && xiaoFenLeiList.size() != 0)
					{
						xiaoFenLeiList.clear();
					}
					
				}
			});
			
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					firstview.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The parent id is recorded and its children are requested. The second page
					// stays empty until the reply arrives.
					daID = daFenLeiList.get(arg2).getID();
					getXiaoFenLie(daFenLeiList.get(arg2).getID());
				}
				
			});
			
			
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// restype and typeid are set together here, and the chosen child's name goes
					// into the form label.
					restype = xiaoFenLeiList.get(arg2).getID().toString();
					typeid = daID;
					fenLeiText.setText(xiaoFenLeiList.get(arg2).getName().toString());
					dismiss();
				}
			});
		}
		
		/**
		 * 获取大分类
		 */
		
		private void getDaFenLei()
		{
			// Loads the parent categories. The list is cleared and refilled only for code "200"
			// with a list array; other replies leave it unchanged.
			String url = "http://mobileapi.example/ClassInfo/jiaoyi/getBaseTypeJiaoyi.aspx";
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, new AsyncHttpResponseHandler()
			{

				@Override
				public void onStart()
				{
					super.onStart();
					if (probar1 != null && probar1.getVisibility() == View.GONE)
					{
						probar1.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onSuccess(String content)
				{
					super.onSuccess(content);
					if (!StringUtils.isBlank(content))
					{
						DebugLog.i("message", "返回大类信息-------------->>>" + content);
						try
						{
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200") && json.has("list"))
							{
								if (daFenLeiList != null)
								{
									daFenLeiList.clear();
								}
								JSONArray list = json.getJSONArray("list");
								for (int i = 0; i < list.length(); i++)
								{
									ChuShouFenLei fenLie = new ChuShouFenLei();
									JSONObject js = list.getJSONObject(i);
									if (js.has("name"))
									{
										fenLie.setName(js.getString("name"));
									}
									// Missing name or id keys leave those properties unset instead
									// of throwing.
									if (js.has("id"))
									{
										fenLie.setID(js.getString("id"));
									}
									
									daFenLeiList.add(fenLie);
									// The first call creates the adapter and attaches it to the
									// parent list. Later calls only notify it of the new rows.
									initAdapter1();
								}
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e, String responseBody)
				{
					super.handleFailureMessage(e, responseBody);
					if (btRetry1 != null && btRetry1.getVisibility() == View.GONE)
					{
						btRetry1.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFinish()
				{
					super.onFinish();
					if (probar1 != null && probar1.getVisibility() == View.VISIBLE)
					{
						probar1.setVisibility(View.GONE);
					}
				}
				
				
			});
		}
		
		private void initAdapter1()
		{
			// Binds the parent list on first use and afterwards only refreshes it. The adapter
			// keeps the daFenLeiList reference, so refilling that list is enough.
			if (daAdapter == null)
			{
				daAdapter = new FenLeiAdapter(ChuShouWuPinFaBuActivity.this, daFenLeiList);
				quyulistview.setAdapter(daAdapter);
			}else {
				daAdapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * 获取小分类
		 */
		
		private void getXiaoFenLie(String ParentId)
		{
			// Loads the children of one parent category, passed as ParentId, into xiaoFenLeiList.
			String url = "http://mobileapi.example/ClassInfo/jiaoyi/GetBaseTypeItemJiaoyi.aspx";
			
			RequestParams params = new RequestParams();
			params.put("ParentId", ParentId);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, params, new AsyncHttpResponseHandler()
			{

				@Override
				public void onStart()
				{
					super.onStart();
					if (probar != null && probar.getVisibility() == View.GONE)
					{
						probar.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onSuccess(String content)
				{
					super.onSuccess(content);
					if (!StringUtils.isBlank(content))
					{
						DebugLog.i("message", "返回小雷信息-------------->>>" + content);
						try
						{
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200") && json.has("list"))
							{
								// The list is cleared and refilled only for a "200" reply with a
								// list array. After a failed request, the previous children or an
								// empty list remain.
								if (xiaoFenLeiList != null)
								{
									xiaoFenLeiList.clear();
								}
								JSONArray list = json.getJSONArray("list");
								for (int i = 0; i < list.length(); i++)
								{
									ChuShouFenLei fenLie = new ChuShouFenLei();
									JSONObject js = list.getJSONObject(i);
									if (js.has("name"))
									{
										fenLie.setName(js.getString("name"));
									}
									if (js.has("id"))
									{
										fenLie.setID(js.getString("id"));
									}
									
									xiaoFenLeiList.add(fenLie);
								}
								// Called once after the loop. It creates the child adapter the
								// first time and afterwards only notifies it.
								initAdapter2();
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					
				}

				@Override
				protected void handleFailureMessage(Throwable e, String responseBody)
				{
					super.handleFailureMessage(e, responseBody);
				}

				@Override
				public void onFinish()
				{
					super.onFinish();
					if (probar != null && probar.getVisibility() == View.VISIBLE)
					{
						probar.setVisibility(View.GONE);
					}
				}
			});
		}
	
		/**
		 * Same lazy binding as initAdapter1, for the child list.
		 */
		private void initAdapter2()
		{
			DebugLog.i("message", "返回小类信息-------------->>>" + xiaoFenLeiList.size());
			if (xiaoAdapter == null)
			{
				xiaoAdapter = new FenLeiAdapter(ChuShouWuPinFaBuActivity.this, xiaoFenLeiList);
				shenghuoquanlistview.setAdapter(xiaoAdapter);
			}else {
				xiaoAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 分类Adapter
	 *
	 */
	 class FenLeiAdapter extends BaseAdapter
	{
		/**
		 * Adapter over category names. It shares the list owned by FenLeiDialog, so changes there
		 * show after notifyDataSetChanged.
		 */
		private LayoutInflater mInflater;
		private List<ChuShouFenLei> fenLeiList;
		public FenLeiAdapter(Context context,List<ChuShouFenLei> fenLeiList)
		{
			this.fenLeiList = fenLeiList;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount()
		{
			return fenLeiList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return fenLeiList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View views, ViewGroup parent)
		{
			// The recycled row's ViewHolder comes from its tag. New rows inflate the item layout
			// and store a ViewHolder in the tag.
			ViewHolder vh;
			if (views == null)
			{
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView)views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else
			{
				vh = (ViewHolder)views.getTag();
			}
			vh.text.setText(fenLeiList.get(position).getName());
			return views;
		}

		private class ViewHolder
		{
			public TextView text;
		}
	}
}
