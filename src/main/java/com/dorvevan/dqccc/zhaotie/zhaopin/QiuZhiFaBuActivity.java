/*
 * Collects a job-seeking post and submits it to the server. The post holds an area and life
 * circle, a category and position, several picked attributes, a birth date, free-text fields,
 * contact details and up to four photos. Each picker dialog writes the chosen label into its
 * TextView and the chosen key into an activity field, so the dialogs share state with the
 * activity. Each photo returned to onActivityResult is added to dataList, gets a "" placeholder at
 * the same index in upLoadImageID and is uploaded at once. A successful upload replaces the
 * placeholder with the server id; a failed one removes both entries. clickQuRen checks the fields
 * in a fixed order, then sendFaBu posts them with the joined image ids.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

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
import com.dorvevan.dqccc.entries.QiCheDaLei;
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
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请职位发布
 */
public class QiuZhiFaBuActivity extends BasicActivity{
	/** 标题栏 */
	private ImageView btFanhui;
    /** 发布*/
    private Button fabu_btn;
    /** 上传照片*/
    private View paiZhao;
    /** 照片添加*/
    private ImageView tianjia;
    /**
     * The three photo-menu buttons live in the inflated paizhao_dialog view, not in the activity
     * layout, so they are looked up on paiZhao.
     */
    private Button xiangce_btn,zhaoxiang_btn,quxiao_btn;
    private Dialog paiZhaoDialog;
    /**
     * The picker dialogs are built once in initView and reused. The position picker is not stored,
     * because it must be rebuilt for whichever category key is current.
     */
    private AreaDialog areaDialog;
    private LeiBieDialog leiBieDialog;
    /**
     * These four instances differ only by the int passed last (1 to 4). It selects both the list
     * they show and the activity field that receives the chosen key.
     */
    private JZLBDialog xueLiDialog,gongzuoDialog,xinZiDialog,gongzuoXingZhiDialog;
    private HangYeDialog hangYeDialog ;
    private YouXiaoQiDialog youXiaoQiDialog;
    /**
     * Slot widgets 1 to 4 match indexes 0 to 3 of dataList and upLoadImageID. setImage and
     * getImageView rely on that mapping.
     */
    private ImageView image1,image2,image3,image4;
    private ImageView deleteimage1,deleteimage2,deleteimage3,deleteimage4;
   private ProgressBar loadingimage1,loadingimage2,loadingimage3,loadingimage4;
   private RelativeLayout fanwei_layout,leibie_layout,zhiweileibie_layout,xueli_layout,hangye_layout,gongzuonianxian_layout,
   xinziyaoqiu_layout,gongzuoxingzhi_layout,chushengriqi_layout,youxiaoqi_layout;
   /**范围*/
   private TextView fanwei_textview,leibie_textview,zhiweileibie_textview,xueli_textview,hangye_textview,gongzuonianxian_textview,
   xinziyaoqiu_textview,gongzuoxingzhi_textview,chushengriqi_textview,youxiaoqi_textview;
    /**现任职位*/
    private EditText biaoti_textview,xianrenzhiwei_textview,jiguan_textview,xianjuzhudi_textview,shuoming_textview,lianxiren_textview,shouji_textview,qq_textview;
    private Button xingbie_left_btn,xingbie_right_btn;
    private ProgressBar probar;
	/**
	 * Counts the photos added and not yet removed. onActivityResult uses it as the slot index for
	 * the next photo, and the add button refuses once it exceeds 3.
	 */
	private int currentNum = 0;//图片的个数
	/**
	 * imagePath holds only the most recently picked photo's path; onActivityResult sets it just
	 * before upLoadImage reads it. The picker keys stay null until their dialog sets them, and
	 * clickQuRen treats null as missing.
	 */
	private String imagePath,areaid,jobtype,//职位类别
			positionid,//职位类型
			currentposition,focusid,
			title,content,linkman,mobile,qq,sex,ID,key,education,//学历
			tradeId,//行业要求
			workyear,//工作年限
			salary,//薪资要求
			character,//工作性质
			birthday,//出生日期
			nativeplace,//籍贯
			livingplace,//现居住地
			validatedate;//有效期
	/**
	 * uid comes from the logged-in user and stays null without one. cityID comes from the roaming
	 * location when that is shown, otherwise from MiniLocationManager, and stays null if neither
	 * exists.
	 */
	private String uid,cityID;
	/** 图片的那些Id值 */
	private List<String> upLoadImageID;
	/** 选择照片的集合*/
	 private List<PaiZhao> dataList;
	 /**
	  * Filled by getYouXiaoQiList and handed by reference to youXiaoQiDialog.
	  */
	 private List<FangChanTiaoJianCell> youXiaoQiList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiuzhifabu);
        // The "ID" extra is later sent as tableid with every photo upload.
        ID = getIntent().getStringExtra("ID");
        initView();
	}

	/**
	 * Adds nothing to the bundle, so the keys chosen in the pickers, which live only in fields,
	 * are not written to it.
	 */
	@Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	private void initView() {
		// Must run before youXiaoQiDialog is constructed below, because that dialog keeps the list
		// passed to it.
		getYouXiaoQiList();
		// A roaming location takes precedence over the device location when both exist.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			if (MiniLocationManager.getMyLocation() != null) {
				cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		    } 
		}
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
		fabu_btn = (Button)findViewById(R.id.fabu_btn);
        dataList = new ArrayList<PaiZhao>();
        upLoadImageID = new ArrayList<String>();
		if (myApplication.getUser_2()!=null) {
			uid = myApplication.getUser_2().getUid();
        }
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
        // The menu view is inflated without a parent and wrapped by DialogUtils.getMenuDialog;
        // tapping outside cancels it.
        paiZhao = LayoutInflater.from(this).inflate(
        			R.layout.paizhao_dialog, null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);
        tianjia = (ImageView)findViewById(R.id.tianjia);
        image1 = (ImageView)findViewById(R.id.image1);
        deleteimage1 = (ImageView)findViewById(R.id.deleteimage1);
        loadingimage1 = (ProgressBar)findViewById(R.id.loadingimage1);
        image2 = (ImageView)findViewById(R.id.image2);
        deleteimage2 = (ImageView)findViewById(R.id.deleteimage2);
        loadingimage2 = (ProgressBar)findViewById(R.id.loadingimage2);
        image3 = (ImageView)findViewById(R.id.image3);
        deleteimage3 = (ImageView)findViewById(R.id.deleteimage3);
        loadingimage3 = (ProgressBar)findViewById(R.id.loadingimage3);
        image4 = (ImageView)findViewById(R.id.image4);
        deleteimage4 = (ImageView)findViewById(R.id.deleteimage4);
        loadingimage4 = (ProgressBar)findViewById(R.id.loadingimage4);
        fanwei_layout = (RelativeLayout)findViewById(R.id.fanwei_layout);
        fanwei_textview = (TextView)findViewById(R.id.fanwei_textview);
        // Each picker gets the TextView it should write the chosen label into. The key goes to the
        // activity field that the dialog assigns.
        areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
         biaoti_textview = (EditText)findViewById(R.id.biaoti_textview);
         leibie_layout = (RelativeLayout)findViewById(R.id.leibie_layout);
         leibie_textview = (TextView)findViewById(R.id.leibie_textview);
         leiBieDialog = new LeiBieDialog(this, R.style.logindialog, leibie_textview, "类别");
         zhiweileibie_layout = (RelativeLayout)findViewById(R.id.zhiweileibie_layout);
         zhiweileibie_textview = (TextView)findViewById(R.id.zhiweileibie_textview);
         xianrenzhiwei_textview = (EditText)findViewById(R.id.xianrenzhiwei_textview);
         xueli_layout = (RelativeLayout)findViewById(R.id.xueli_layout);
         xueli_textview = (TextView)findViewById(R.id.xueli_textview);
         xueLiDialog = new JZLBDialog(this, R.style.logindialog, xueli_textview, "学历", 1);
         hangye_layout= (RelativeLayout)findViewById(R.id.hangye_layout);
         hangye_textview = (TextView)findViewById(R.id.hangye_textview);
         hangYeDialog = new HangYeDialog(this, R.style.logindialog, hangye_textview, "行业要求");
         gongzuonianxian_layout = (RelativeLayout)findViewById(R.id.gongzuonianxian_layout);
         gongzuonianxian_textview = (TextView)findViewById(R.id.gongzuonianxian_textview);
         gongzuoDialog = new JZLBDialog(this, R.style.logindialog, gongzuonianxian_textview, "工作年限", 2);
         xinziyaoqiu_layout = (RelativeLayout)findViewById(R.id.xinziyaoqiu_layout);
         xinziyaoqiu_textview = (TextView)findViewById(R.id.xinziyaoqiu_textview);
         xinZiDialog = new JZLBDialog(this, R.style.logindialog, xinziyaoqiu_textview, "薪资要求", 3);
         gongzuoxingzhi_layout = (RelativeLayout)findViewById(R.id.gongzuoxingzhi_layout);
         gongzuoxingzhi_textview = (TextView)findViewById(R.id.gongzuoxingzhi_textview);
         gongzuoXingZhiDialog = new JZLBDialog(this, R.style.logindialog, gongzuoxingzhi_textview, "工作性质", 4);
         chushengriqi_layout = (RelativeLayout)findViewById(R.id.chushengriqi_layout);
         chushengriqi_textview = (TextView)findViewById(R.id.chushengriqi_textview);
         jiguan_textview = (EditText)findViewById(R.id.jiguan_textview);
         xianjuzhudi_textview = (EditText)findViewById(R.id.xianjuzhudi_textview);
         youxiaoqi_layout= (RelativeLayout)findViewById(R.id.youxiaoqi_layout);
         youxiaoqi_textview = (TextView)findViewById(R.id.youxiaoqi_textview);
         // youXiaoQiList is already filled at this point because getYouXiaoQiList ran first in
         // this method.
         youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 0);
         shuoming_textview = (EditText)findViewById(R.id.shuoming_textview);
         lianxiren_textview = (EditText)findViewById(R.id.lianxiren_textview);
         xingbie_left_btn = (Button)findViewById(R.id.xingbie_left_btn);
        xingbie_right_btn = (Button)findViewById(R.id.xingbie_right_btn);
         shouji_textview = (EditText)findViewById(R.id.shouji_textview);
         qq_textview = (EditText)findViewById(R.id.qq_textview);
         probar = (ProgressBar)findViewById(R.id.probar);
         // Delete icons and upload spinners stay hidden until a slot holds a photo. getImageView,
         // upLoadImage and setImage toggle them later.
         deleteimage1.setVisibility(View.GONE);
         loadingimage1.setVisibility(View.GONE);
         deleteimage2.setVisibility(View.GONE);
         loadingimage2.setVisibility(View.GONE);
         deleteimage3.setVisibility(View.GONE);
         loadingimage3.setVisibility(View.GONE);
         deleteimage4.setVisibility(View.GONE);
         loadingimage4.setVisibility(View.GONE);
         // Defaults to "1", the same value the left gender button sets, so a post made without
         // touching the toggle still carries a sex value.
         sex = "1";
        EditTextUtils.setHint(biaoti_textview); 
        EditTextUtils.setHint(xianrenzhiwei_textview); 
        EditTextUtils.setHint(jiguan_textview); 
        EditTextUtils.setHint(xianjuzhudi_textview); 
        EditTextUtils.setHint(shuoming_textview); 
        EditTextUtils.setHint(lianxiren_textview); 
        EditTextUtils.setHint(shouji_textview); 
        EditTextUtils.setHint(qq_textview);
        // Listeners are attached only after every view above has been found, because several
        // listeners reach into other views and dialogs.
        initClick();
	}
	
		/**
		 * Wires every control. Picker rows open their dialogs, the gender buttons toggle sex, the
		 * photo buttons add or delete slots, and the publish button starts validation in
		 * clickQuRen.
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
				clickQuRen();
			}
		});
		tianjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With four photos currentNum is 4, so 4 > 3 shows the limit toast; at 0 to 3 the
				// album or camera menu opens.
				if(currentNum > 3){
	            	Toast.makeText(QiuZhiFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
	            }else {
	            	if(paiZhaoDialog != null){
					    paiZhaoDialog.show();
				    }
				}
			}
		});
		// Deletes the first slot. The count and both parallel lists shrink at index 0, the server
		// is asked to drop the image if it already has an id, and setImage repaints so later
		// photos shift up one slot.
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum --;
				dataList.remove(0);
				// An empty entry is the placeholder of an upload still in progress, so there is no
				// server id to delete yet.
				if(upLoadImageID.get(0) != null && upLoadImageID.get(0).trim().length() != 0){
					deleteImage(upLoadImageID.get(0).toString());
				} 
			    if(upLoadImageID.size() > 0){
					upLoadImageID.remove(0);
				}
				// setImage redraws from dataList, so after removing index 0 the photo that was in
				// slot 2 now shows in slot 1.
				setImage();
			}
		});
		// Same removal as the first slot, at index 1.
		deleteimage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum --;
				dataList.remove(1);
				if(upLoadImageID.get(1) != null && upLoadImageID.get(1).trim().length() != 0){
					deleteImage(upLoadImageID.get(1).toString());
				} 
				if(upLoadImageID.size() > 1){
					upLoadImageID.remove(1);
				}
				setImage();
			}
		});
		// Same removal as the first slot, at index 2.
		deleteimage3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum --;
				dataList.remove(2);
				if(upLoadImageID.get(2) != null && upLoadImageID.get(2).trim().length() != 0){
					deleteImage(upLoadImageID.get(2).toString());
				} 
				if(upLoadImageID.size() > 2){
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});
		// Same removal as the first slot, at index 3.
		deleteimage4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentNum --;
				dataList.remove(3);
				if(upLoadImageID.get(3) != null && upLoadImageID.get(3).trim().length() != 0){
					deleteImage(upLoadImageID.get(3).toString());
				} 
				
				if(upLoadImageID.size() > 3){
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});
		// Closes the menu before handing off to ImageWays, so the menu is not left showing behind
		// the album screen.
		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(QiuZhiFaBuActivity.this);
			}
			});
		// Same as the album button, but hands off to the camera through ImageWays.getXiangji.
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(QiuZhiFaBuActivity.this);
		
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
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		leibie_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leiBieDialog.show();
			}
		});
		// The position list depends on the chosen category, so a new dialog is built on each tap
		// with the current key. Until LeiBieDialog sets key, a toast asks for the category first.
		zhiweileibie_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtils.isBlank(key))
				{
					Toast.makeText(QiuZhiFaBuActivity.this, "请先选择类别", Toast.LENGTH_SHORT).show();
				}else
				{
					ZhiWeiLeiBieDialog zhiWeiDialog = new ZhiWeiLeiBieDialog(QiuZhiFaBuActivity.this, R.style.logindialog, zhiweileibie_textview, "职位类别", key);
					zhiWeiDialog.show();
				}
			}
		});
		xueli_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xueLiDialog.show();
			}
		});
		hangye_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hangYeDialog.show();
			}
		});
		gongzuonianxian_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gongzuoDialog.show();
			}
		});
		xinziyaoqiu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xinZiDialog.show();
			}
		});
		gongzuoxingzhi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gongzuoXingZhiDialog.show();
			}
		});
	    // showDialog(10) goes through onCreateDialog case 10. The activity builds that managed
	    // dialog once and then reuses it.
	    chushengriqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog(10);
			}
		});
	    youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
	    // Exactly one gender button looks pressed at a time: each one sets sex and swaps both
	    // buttons' backgrounds and text colors.
	    xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
	}
		
		/**
		 * Two-level area picker. Its first list shows the districts of cityID from BaseDataHelper.
		 * Tapping one fetches that district's life circles from the server into a second list,
		 * headed by a synthetic whole-district row. A final pick writes the label into textView
		 * and sets the activity's areaid and focusid.
		 */
		class AreaDialog extends Dialog{
			private LinearLayout quxiao_layout,back_layout;
			private TextView quxiao,back,title;
			private RelativeLayout secondView;
			private ListView quyulistview,shenghuoquanlistview;
			private ProgressBar probar;
			private AreaAdapter mAdapter;
			private TextView textView;
			private QuxianValue[] quxianArray;
			private String city, cityKey;
			/**
			 * Only stores the target TextView; the views are built in onCreate, which runs when
			 * the dialog is first shown.
			 */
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

			private ShengHuoQuanAdapter sAdapter;
			private List<ShengHuoQuan> shengHuoQuanList;
			/**
			 * Bumped on every fetch and on Back. Each reply compares the value it captured, so
			 * only the latest request may fill the list. Example: pick district A (seq 1), press
			 * Back (2), pick B (3); A's late reply carries 1, not 3, and is dropped.
			 */
			private int requestSeq;
			private void findView() {
				// Built from the activity's cityID, which may still be null if no location was
				// known during initView.
				quxianArray = BaseDataHelper.quxianArrays(cityID);
				quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
				shengHuoQuanList = new ArrayList<ShengHuoQuan>();
				quxiao = (TextView)findViewById(R.id.quxiao);
				back_layout = (LinearLayout)findViewById(R.id.back_layout);
				back = (TextView)findViewById(R.id.back);
				title = (TextView)findViewById(R.id.title);
				quyulistview = (ListView)findViewById(R.id.quyulistview);
				secondView = (RelativeLayout)findViewById(R.id.secondview);
				shenghuoquanlistview = (ListView)findViewById(R.id.shenghuoquanlistview);
				sAdapter = new ShengHuoQuanAdapter(QiuZhiFaBuActivity.this, shengHuoQuanList);
				shenghuoquanlistview.setAdapter(sAdapter);
				probar = (ProgressBar)findViewById(R.id.probar);
				mAdapter = new AreaAdapter(QiuZhiFaBuActivity.this, quxianArray);
				quyulistview.setAdapter(mAdapter);
				quxiao.setText(Html.fromHtml("取消"));
				back.setText(Html.fromHtml("返回"));
				title.setText("选择区域");
				// Starts on the district level; the life-circle level, the Back control and the
				// spinner are hidden until a district is tapped.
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
				// Back returns to the district level. Bumping requestSeq discards any reply still
				// in flight, and clearing the list lets the next district start with only its own
				// synthetic row.
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						back_layout.setVisibility(View.GONE);
						secondView.setVisibility(View.GONE);
						quxiao_layout.setVisibility(View.VISIBLE);
						quyulistview.setVisibility(View.VISIBLE);
						requestSeq++;
                        if(shengHuoQuanList != null && shengHuoQuanList.size() != 0){
                        	shengHuoQuanList.clear();
						}
                        if(sAdapter != null){
                        	sAdapter.notifyDataSetChanged();
						}
					}
				});
				quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Switches to the life-circle level before the fetch, so the synthetic row
						// appears at once and server rows follow.
						back_layout.setVisibility(View.VISIBLE);
						secondView.setVisibility(View.VISIBLE);
						quxiao_layout.setVisibility(View.GONE);
						quyulistview.setVisibility(View.GONE);
						// The district's value and key are kept for the later row click, which
						// needs both the label and the areaid.
						city = quxianArray[position].getValue();
						cityKey = quxianArray[position].getKey();
						getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
					}
				});
				shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Row 0 is the synthetic whole-district row, so focusid becomes "" and
						// sendFaBu leaves it out. Rows from 1 on come from the server and supply
						// their own focus id.
						if(position == 0){
							textView.setText(city);
							focusid = "";
						}else{
							textView.setText(city+"-"+shengHuoQuanList.get(position).getName());
							focusid = shengHuoQuanList.get(position).getFoucusid();
						}
						// areaid is always the district key, whichever row was picked.
						areaid = cityKey;
						dismiss();
					}
				});
			}
			
			/**
			 * The parameter areaid shadows the activity field; here it is the district key used in
			 * the URL. The synthetic "全" row is added before the request, so it keeps index 0
			 * ahead of the server rows.
			 */
			private void getShengHuoQuan(String areaid,String name) {
				// Pre-increment, so this request owns the new value and any earlier request's
				// captured value no longer matches.
				final int seq = ++requestSeq;
				if(shengHuoQuanList != null){
					 ShengHuoQuan sa = new ShengHuoQuan();
					 sa.setFoucusid(areaid);
					 sa.setName("全"+name);
					 shengHuoQuanList.add(sa);
					 sAdapter.notifyDataSetChanged();
				}
				new AsyncHttpClient().get(Constant.Urls.roam(areaid),
						new AsyncHttpResponseHandler() {

							@Override
							public void onStart() {
								super.onStart();
								probar.setVisibility(View.VISIBLE);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								probar.setVisibility(View.GONE);
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// A stale reply is ignored, but onFinish still hides the spinner.
								if (seq != requestSeq) return;
								if (!TextUtils.isEmpty(content)) {
									probar.setVisibility(View.GONE);
									DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
									try {
										JSONObject json = new JSONObject(content);
										// Only code "200" with an "information" array adds rows;
										// any other reply leaves just the synthetic row. Rows are
										// added inside the loop, so if item 3 lacks "name", items
										// 1 and 2 stay listed and the exception is only printed.
										if (json.has("code")
												&& json.getString("code").equals(
														"200")) {
											if (json.has("information")) {
												JSONArray jsonArray = json
														.getJSONArray("information");
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject js = jsonArray
															.getJSONObject(i);
													ShengHuoQuan shq = new ShengHuoQuan();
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
							protected void handleFailureMessage(Throwable arg0,
									String arg1) {
								super.handleFailureMessage(arg0, arg1);
								probar.setVisibility(View.GONE);
							}
						});
			}
		}	
	/**
	 * Lists the district values for AreaDialog's first level; the item id is simply the position.
	 */
	class AreaAdapter extends BaseAdapter{

		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
		public AreaAdapter(Context context,QuxianValue[] quxianArray){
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
			ViewHolder vh;
			// A recycled row keeps its ViewHolder in the tag, so only new rows are inflated and
			// searched.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
						null);
				vh.text = (TextView)convertView.findViewById(R.id.fangxingtext);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(quxianArray[position].getValue());
			
			return convertView;
		}
		
		public class ViewHolder {
			public TextView text;
		}
		
	}
	/**
	 * Category picker. Its list is loaded in the constructor, so the data is read while initView
	 * builds the dialog, not when it is shown.
	 */
	class LeiBieDialog extends Dialog{
		private LeiBieAdapter fangXingAdapter;
		private ListView listView;
		private TextView title,fxTextView;
		private QiCheDaLei[] qiCheDaLei;
		private String titleStr;
		public LeiBieDialog(Context context, int theme,TextView text,String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			qiCheDaLei = BaseDataHelper.getZhaoPinLeiBie();
			DebugLog.i("message", "求职类别-------->>>"+qiCheDaLei.length);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new LeiBieAdapter(QiuZhiFaBuActivity.this,qiCheDaLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// A new category clears positionid and the position label because the old
					// position belongs to another category; re-picking the same category keeps
					// them. The comparison must run before key is overwritten two lines later.
					dismiss();
					fxTextView.setText(qiCheDaLei[position].getValue().toString());
					if(!qiCheDaLei[position].getKey().toString().equals(key)){
						positionid = null;
						zhiweileibie_textview.setText("");
					}
					key = qiCheDaLei[position].getKey().toString();
					jobtype = qiCheDaLei[position].getKey().toString();
				}
			});
		}
	}
	
	/**
	 * Position picker for one category. The constructor loads the positions for the key passed in,
	 * which is why initClick builds a new instance per tap.
	 */
	class ZhiWeiLeiBieDialog extends Dialog{
		private FangXingAdapter fangXingAdapter;
		private ListView listView;
		private TextView title,fxTextView;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private String titleStr;
		public ZhiWeiLeiBieDialog(Context context, int theme,TextView text,String title,String key) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			qiCheXiaoLei = BaseDataHelper.getZhiWeiDialog(key);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZhiFaBuActivity.this,qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					// positionid is the value clickQuRen requires after jobtype. LeiBieDialog
					// clears it when the category changes.
					positionid = qiCheXiaoLei[position].getKey().toString();
				}
			});
		}
	}	
	/**
	 * Industry picker built like LeiBieDialog, but it loads BaseDataHelper.getHangYe and stores
	 * the chosen key in tradeId.
	 */
	class HangYeDialog extends Dialog{
		private LeiBieAdapter fangXingAdapter;
		private ListView listView;
		private TextView title,fxTextView;
		private QiCheDaLei[] leiBie;
		private String titleStr;
		public HangYeDialog(Context context, int theme,TextView text,String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
		    leiBie = BaseDataHelper.getHangYe();
			DebugLog.i("message", "求职类别-------->>>"+leiBie.length);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new LeiBieAdapter(QiuZhiFaBuActivity.this,leiBie);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					dismiss();
					fxTextView.setText(leiBie[position].getValue().toString());
					tradeId = leiBie[position].getKey().toString();
				}
			});
		}
	}
	/**
	 * One dialog class serves four pickers. ID 1 feeds education, 2 workyear, 3 salary and 4
	 * character, and each ID loads its list from getZhaoPinXiaoLei with a fixed key string. Its
	 * own ID field shadows the activity's ID.
	 */
	class JZLBDialog extends Dialog{
		private FangXingAdapter fangXingAdapter;
		private ListView listView;
		private TextView title,fxTextView;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private String titleStr;
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			this.ID = ID;
			if(ID == 1){
				DebugLog.i("message", "汽车车辆类型=-------->>>111111111111111111");
			    qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("203");
			    DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID == 2){
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("204");
				 DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if (ID == 3){
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("201");
				DebugLog.i("message", "汽车车辆类型=-------->>>"+qiCheXiaoLei.length);
			}else if(ID == 4){
				qiCheXiaoLei = BaseDataHelper.getZhaoPinXiaoLei("202");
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
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZhiFaBuActivity.this,qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The same ID test as the constructor chooses which activity field gets the
					// key, so the list shown and the field written always correspond.
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if(ID == 1){
						education = qiCheXiaoLei[position].getKey().toString();
					}else if(ID == 2){
						workyear = qiCheXiaoLei[position].getKey().toString();
					}else if (ID == 3){
						salary = qiCheXiaoLei[position].getKey().toString();
					}else if(ID == 4){
						character = qiCheXiaoLei[position].getKey().toString();
					}
					dismiss();
				}
			});
		}
	}
	 /**
	  * Shared by ZhiWeiLeiBieDialog and JZLBDialog to show QiCheXiaoLeiValues values with the
	  * ViewHolder pattern.
	  */
	 class FangXingAdapter extends BaseAdapter{

				private QiCheXiaoLeiValues[] values;
				private LayoutInflater mInflater;
				public FangXingAdapter(Context context,QiCheXiaoLeiValues[] values){
					this.values = values;
					mInflater = LayoutInflater.from(context);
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
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder vh;
					if (convertView == null) {
						vh = new ViewHolder();
						convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
								null);
						vh.text = (TextView)convertView.findViewById(R.id.fangxingtext);
						convertView.setTag(vh);
					} else {
						vh = (ViewHolder) convertView.getTag();
					}
					vh.text.setText(values[position].getValue().toString());
					return convertView;
				}
				
				public class ViewHolder {
					public TextView text;
				}
				
			}
			
			/**
			 * Shared by LeiBieDialog and HangYeDialog to show QiCheDaLei values with the
			 * ViewHolder pattern.
			 */
			class LeiBieAdapter extends BaseAdapter{

				private QiCheDaLei[] values;
				private LayoutInflater mInflater;
				public LeiBieAdapter(Context context,QiCheDaLei[] values){
					this.values = values;
					mInflater = LayoutInflater.from(context);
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
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder vh;
					if (convertView == null) {
						vh = new ViewHolder();
						convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
								null);
						vh.text = (TextView)convertView.findViewById(R.id.fangxingtext);
						convertView.setTag(vh);
					} else {
						vh = (ViewHolder) convertView.getTag();
					}
					vh.text.setText(values[position].getValue().toString());
					return convertView;
				}
				
				public class ViewHolder {
					public TextView text;
				}
			}						

	 /**
	  * Holds the same list instance that AreaDialog adds to and clears, so notifyDataSetChanged is
	  * enough to show changes.
	  */
	 class ShengHuoQuanAdapter extends BaseAdapter{

				private List<ShengHuoQuan> list;
				private LayoutInflater mInflater;
				public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list){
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
					// Rows are inflated fresh on every call, so the bold text set on position 0
					// can never carry over to a recycled row.
					View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
					TextView text = (TextView)view.findViewById(R.id.fangxingtext);
					// the first entry stands for the whole area
					if(position == 0){
						text.getPaint().setFakeBoldText(true);
					}
					text.setText(list.get(position).getName().toString());
					return view;
				}
			}

	 /**
	  * Validity picker over a supplied list of name/id cells. Picking one shows the name and
	  * stores the id in validatedate, e.g. "30" for "30天".
	  */
	 class YouXiaoQiDialog extends Dialog{
	 		private YouXiaoQiAdapter fangXingAdapter;
	 		private ListView listView;
	 		private TextView title,fxTextView;
	 		private List<FangChanTiaoJianCell> cellList;
	 		private String titleStr;
	 		private int ID;
	 		public YouXiaoQiDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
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
	 			title = (TextView)findViewById(R.id.title);
	 			listView = (ListView)findViewById(R.id.fangchanlistview);
	 			title.setText(titleStr);
	 			fangXingAdapter = new YouXiaoQiAdapter(QiuZhiFaBuActivity.this,cellList);
	 			listView.setAdapter(fangXingAdapter);
	 			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	 				@Override
	 				public void onItemClick(AdapterView<?> arg0, View arg1,
	 						int position, long arg3) {
	 					dismiss();
	 					fxTextView.setText(cellList.get(position).getName().toString());
	 					validatedate = cellList.get(position).getId().toString();
	 				}
	 			});
	 		}
	 	}
		 /**
		  * Shows each validity cell's name; reuses rows through the ViewHolder pattern.
		  */
		 class YouXiaoQiAdapter extends BaseAdapter{

				private List<FangChanTiaoJianCell> fxList;
				private LayoutInflater mInflater;
				public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> list){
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
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder vh;
					if (convertView == null) {
						vh = new ViewHolder();
						convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
								null);
						vh.text = (TextView)convertView.findViewById(R.id.fangxingtext);
						convertView.setTag(vh);
					} else {
						vh = (ViewHolder) convertView.getTag();
					}
					vh.text.setText(fxList.get(position).getName().toString());
					
					return convertView;
				}
				
				public class ViewHolder {
					public TextView text;
				}
				
			}
	/**
	 * Formats the picked birth date as year-month-day with two-digit month and day. monthOfYear is
	 * zero-based, so monthOfYear 2 with dayOfMonth 5 gives "-03-05" after the year.
	 */
	DatePickerDialog.OnDateSetListener shangPaiListener =
	                new DatePickerDialog.OnDateSetListener() {

	        @Override
	        public void onDateSet(DatePicker view, int year, int monthOfYear,
	                int dayOfMonth) {
	            StringBuffer buffer = new StringBuffer();
	            buffer.append(year + "-");
	            // monthOfYear + 1 lies in 1 to 12; a single "0" is added below 10, so 9 becomes
	            // "09" and 10 stays "10".
	            if(monthOfYear + 1> 0 && (monthOfYear+1) < 10 ){
	        	  buffer.append("0"+(monthOfYear + 1)+"-");
					}else{
				buffer.append((monthOfYear+1)+"-");
			}
			if(dayOfMonth > 0 && dayOfMonth <10 ){
        	  buffer.append("0"+dayOfMonth);
				}else{
			    buffer.append(dayOfMonth);
			}
	           // The text is the only store of the date; clickQuRen reads it back as birthday.
	           chushengriqi_textview.setText(buffer.toString());
	        }
	    };

	    /**
	     * Builds dialog 10 as a date picker that starts on the current date and reports to
	     * shangPaiListener; other ids go to the default handling.
	     */
	    @Override
	    protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        switch (id) {
	        case 10:
	            final Calendar cal = Calendar.getInstance();
	            cal.setTimeInMillis(System.currentTimeMillis());
	            dialog = new DatePickerDialog(this,
	            							  shangPaiListener,
	                                          cal.get(Calendar.YEAR),
	                                          cal.get(Calendar.MONTH),
	                                          cal.get(Calendar.DATE));
	            break;
	        default:
	            dialog = super.onCreateDialog(id);
	            break;
	        }
	        return dialog;
	    }
	    
	    /**
	     * Asks the server to drop an uploaded image by id, sending uid and its 32-character MD5
	     * from Md5Utils. The reply is only logged, and callers update the local lists without
	     * waiting for it.
	     */
	    private void deleteImage(String desc){
	    	String url = "http://mobileapi.jobboard.example/ClassInfo/job/JobPicDelete.aspx";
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
					if (content != null&& content.trim().length() != 0) {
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
	     * Repaints the four slots from dataList: the first size() slots show their photos with
	     * delete icons, and the rest are cleared and hidden. Every upload spinner is hidden first,
	     * so a repaint also hides the spinner of any upload still running.
	     */
	    private void setImage(){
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
    			// getNum 0 marks an album pick, which was first loaded with the activity context
    			// in onActivityResult; any other value uses the overload without it, as for camera
    			// results.
    			int num1 = dataList.get(0).getNum();
    			if(num1 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(0).getData(),image1);
    			}else{
    				ImageWays.getImgPath(dataList.get(0).getData(),image1);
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
    			if(num1 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(0).getData(),image1);
    			}else{
    				ImageWays.getImgPath(dataList.get(0).getData(),image1);
    			}
    			int num2 = dataList.get(1).getNum();
    			if(num2 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(1).getData(),image2);
    			}else{
    				ImageWays.getImgPath(dataList.get(1).getData(),image2);
    			}
    			deleteimage1.setVisibility(View.VISIBLE);
    		    deleteimage2.setVisibility(View.VISIBLE);
    			image3.setImageBitmap(null);
    			deleteimage3.setVisibility(View.GONE);
    			image4.setImageBitmap(null);
    			deleteimage4.setVisibility(View.GONE);
    		}else if (dataList.size() == 3){
    			int num1 = dataList.get(0).getNum();
    			if(num1 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(0).getData(),image1);
    			}else{
    				ImageWays.getImgPath(dataList.get(0).getData(),image1);
    			}
    			int num2 = dataList.get(1).getNum();
    			if(num2 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(1).getData(),image2);
    			}else{
    				ImageWays.getImgPath(dataList.get(1).getData(),image2);
    			}
    			int num3 = dataList.get(2).getNum();
    			if(num3 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(2).getData(),image3);
    			}else{
    				ImageWays.getImgPath(dataList.get(2).getData(),image3);
    			}
    			deleteimage1.setVisibility(View.VISIBLE);
    		    deleteimage2.setVisibility(View.VISIBLE);
    		    deleteimage3.setVisibility(View.VISIBLE);
    		    image4.setImageBitmap(null);
    			deleteimage4.setVisibility(View.GONE);
    		}else if (dataList.size() == 4){
    			int num1 = dataList.get(0).getNum();
    			if(num1 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(0).getData(),image1);
    			}else{
    				ImageWays.getImgPath(dataList.get(0).getData(),image1);
    			}
    			int num2 = dataList.get(1).getNum();
    			if(num2 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(1).getData(),image2);
    			}else{
    				ImageWays.getImgPath(dataList.get(1).getData(),image2);
    			}
    			int num3 = dataList.get(2).getNum();
    			if(num3 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(2).getData(),image3);
    			}else{
    				ImageWays.getImgPath(dataList.get(2).getData(),image3);
    			}
    			int num4 = dataList.get(3).getNum();
    			if(num4 == 0){
    				ImageWays.getImgPath(QiuZhiFaBuActivity.this,dataList.get(3).getData(),image4);
    			}else{
    				ImageWays.getImgPath(dataList.get(3).getData(),image4);
    			}
    			deleteimage1.setVisibility(View.VISIBLE);
    		    deleteimage2.setVisibility(View.VISIBLE);
    		    deleteimage3.setVisibility(View.VISIBLE);
    		    deleteimage4.setVisibility(View.VISIBLE);
    		}
    	}
	    
	    /**
	     * Validity options, listed in this order in the picker. The id, such as "7" for "7天", is
	     * what sendFaBu sends as validatedate.
	     */
	    private void getYouXiaoQiList(){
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
	     * Only RESULT_OK results add a photo. Request code 2 is handled with getNum 0 and the
	     * context overload, and 3 with getNum 1 and the other overload. The order matters:
	     * upLoadImage reads dataList at currentNum, so the photo must be added first. Example:
	     * with two photos present, a new pick goes to slot 3 at index 2, and currentNum becomes 3.
	     */
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 2:
					PaiZhao pz = new PaiZhao();
					pz.setData(data);
					pz.setNum(0);
					dataList.add(pz);
					// getImageView also reveals the slot's delete icon, and the returned path
					// becomes the file that upLoadImage sends.
					imagePath = ImageWays.getImgPath(this, data, getImageView(currentNum));
					// Placeholder that keeps upLoadImageID the same length as dataList until the
					// upload answers.
					upLoadImageID.add("");
					upLoadImage(currentNum);
					currentNum++;
					break;
				case 3:
					PaiZhao pz1 = new PaiZhao();
					pz1.setData(data);
					pz1.setNum(1);
					dataList.add(pz1);
					imagePath = ImageWays.getImgPath(data,getImageView(currentNum));
					upLoadImageID.add("");
					upLoadImage(currentNum);
					currentNum++;
					break;
				default:
					break;
				}
			}
		}
		
	    /**
	     * Maps a count of 0 to 3 onto slot 1 to 4 and shows that slot's delete icon; any other
	     * value shows nothing and returns null.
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
	     * Posts the photo at imagePath as multipart with uid, infoid "0", tableid from the intent
	     * ID and the uid's MD5. The PaiZhao is captured rather than the index, because deletions
	     * may shift it before the reply; its index is looked up again when the reply arrives.
	     */
	    private void upLoadImage(final int current) {
			String urls = "http://mobileapi.jobboard.example/ClassInfo/job/JobPicAdd.aspx";
			RequestParts requestParts = new RequestParts();
			requestParts.put("uid", uid);
			DebugLog.i("message","imagePath---------->>>" + imagePath);
			requestParts.put("image", new File(imagePath));
			requestParts.put("infoid", "0");
			requestParts.put("tableid", ID);
			requestParts.put("md5", Md5Utils.getMd5String_32(uid));
			final PaiZhao pz = dataList.get(current);
			MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					// The spinner follows the index at upload time, even if a deletion has since
					// moved the photo to another slot.
					if(current == 0){
						loadingimage1.setVisibility(View.VISIBLE);
					}else if(current == 1){
						loadingimage2.setVisibility(View.VISIBLE);
					}else if (current == 2 ){
						loadingimage3.setVisibility(View.VISIBLE);
					}else if(current == 3){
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
								// Only code "501" with a "desc" counts as an upload here; desc
								// becomes the photo's id. If the photo was deleted meanwhile,
								// indexOf returns -1 and nothing is stored.
								if (json.getString("code").equals("501")) {
									if (json.has("desc")) {
										int index = dataList.indexOf(pz);
										if (index >= 0) {
											upLoadImageID.set(index, json.getString("desc"));
										}
										// Returning here is what keeps a successful photo; every
										// path that falls through removes it.
										return;
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Reached for a null body, another code, a missing desc or unparsable JSON,
					// all treated like a network failure.
					removeFailedImage(pz);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					removeFailedImage(pz);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if(current == 0){
						loadingimage1.setVisibility(View.GONE);
					}else if(current == 1){
						loadingimage2.setVisibility(View.GONE);
					}else if (current == 2 ){
						loadingimage3.setVisibility(View.GONE);
					}else if(current == 3){
						loadingimage4.setVisibility(View.GONE);
					}
				}

			});
		}
	    
	    /**
	     * Removes a failed photo from both parallel lists at its current index, lowers the count,
	     * repaints and shows the failure toast. If the user already deleted the photo, indexOf
	     * gives -1 and nothing changes.
	     */
	    private void removeFailedImage(PaiZhao pz) {
	    	int index = dataList.indexOf(pz);
	    	if (index >= 0) {
	    		dataList.remove(index);
	    		upLoadImageID.remove(index);
	    		currentNum--;
	    		setImage();
	    		Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
	    	}
	    }

	    /**
	     * Checks the inputs one at a time in form order and stops at the first missing one with a
	     * toast naming it. EditText values are copied into fields as they pass, so sendFaBu sends
	     * exactly what was checked. Only focusid and the photos are optional; everything else,
	     * including QQ, must be non-blank.
	     */
	    private void clickQuRen() {
				
				if(StringUtils.isBlank(areaid)){
					Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
				}else{
					title = biaoti_textview.getText().toString();
					if(StringUtils.isBlank(title)){
						Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
					}else{
						if(StringUtils.isBlank(jobtype)){
							Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
						}else{
							if(StringUtils.isBlank(positionid)){
								Toast.makeText(this, "请选择职位类别", Toast.LENGTH_SHORT).show();
							}else {
								currentposition = xianrenzhiwei_textview.getText().toString();
								if(StringUtils.isBlank(currentposition)){
									Toast.makeText(this, "请填写现任职位", Toast.LENGTH_SHORT).show();
								}else{
									if(StringUtils.isBlank(education)){
										Toast.makeText(this, "请选择学历", Toast.LENGTH_SHORT).show();
									}else{
										if(StringUtils.isBlank(tradeId)){
											Toast.makeText(this, "请选择行业要求", Toast.LENGTH_SHORT).show();
										}else {
											if(StringUtils.isBlank(workyear)){
												Toast.makeText(this, "请选择工作年限", Toast.LENGTH_SHORT).show();
											}else {
												if(StringUtils.isBlank(salary)){
													Toast.makeText(this, "请选择薪资要求", Toast.LENGTH_SHORT).show();
												}else {
													if(StringUtils.isBlank(character)){
														Toast.makeText(this, "请选择工作性质", Toast.LENGTH_SHORT).show();
													}else {
														birthday = chushengriqi_textview.getText().toString();
														if(StringUtils.isBlank(birthday)){
															Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
														}else{
															nativeplace = jiguan_textview.getText().toString();
															if(StringUtils.isBlank(nativeplace)){
																Toast.makeText(this, "请填写籍贯", Toast.LENGTH_SHORT).show();
															}else{
															  livingplace = xianjuzhudi_textview.getText().toString();	
															  if(StringUtils.isBlank(livingplace)){
																 Toast.makeText(this, "请填写现居住地", Toast.LENGTH_SHORT).show();
															   }else{
																   if(StringUtils.isBlank(validatedate)){
																		 Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
																	 }else{
																		 content = shuoming_textview.getText().toString();
																		 if(StringUtils.isBlank(content)){
																			 Toast.makeText(this, "请填写个人简介", Toast.LENGTH_SHORT).show();
																		 }else{
																			 linkman = lianxiren_textview.getText().toString();
																			 if(StringUtils.isBlank(linkman)){
																				 Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
																			 }else{
																				 mobile = shouji_textview.getText().toString();
																				 if(StringUtils.isBlank(mobile)){
																					 Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
																				 }else{
																					 qq = qq_textview.getText().toString();
																					 if(StringUtils.isBlank(qq)){
																						 Toast.makeText(this, "请填写QQ号", Toast.LENGTH_SHORT).show();
																					 }else{
																						 sendFaBu();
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
									}
								}
							}
						}
					}
				}
			}
	    /**
	     * Sends every field checked by clickQuRen. focusid and imageids are added only when
	     * non-blank, so a whole-district pick or a post without finished uploads omits them.
	     */
	    private void sendFaBu(){
	    	 String url = "http://mobileapi.jobboard.example/ClassInfo/job/ApplyJobAdd.aspx";
		        RequestParams params = new RequestParams();
		        params.put("uid", uid);
		        params.put("cityid", cityID);
		        params.put("areaid", areaid);
		        if(!StringUtils.isBlank(focusid)){
		            params.put("focusid", focusid);
				}
		        params.put("title", title);
		        params.put("content", content);
		        params.put("linkman", linkman);
		        params.put("sex", sex);
		        params.put("mobile", mobile);
		        params.put("qq", qq);
		        params.put("validatedate", validatedate);
		        params.put("md5", Md5Utils.getMd5String_32(uid));
		        // The "ip" parameter carries OtherWays.getPhoneid's value for this device.
		        params.put("ip", OtherWays.getPhoneid(this));
		        if(!StringUtils.isBlank(getImageIDs())){
		        	DebugLog.i("message", "上传图片数据--------->>>"+getImageIDs().toString());
		            params.put("imageids", getImageIDs());
					}
				params.put("jobtype", jobtype);
				params.put("positionid", positionid);
				params.put("currentposition", currentposition);
				params.put("education", education);
				params.put("tradeId", tradeId);
				params.put("workyear", workyear);
				params.put("salary", salary);
				params.put("character", character);
				params.put("birthday", birthday);
				params.put("nativeplace", nativeplace);
				params.put("livingplace", livingplace);
				DebugLog.i("message", "求职发表时参数--------->>>"+params.toString());
				// The button stays disabled until onFinish, so repeated taps cannot send the same
				// post twice while a request is in flight.
				fabu_btn.setEnabled(false);
		        new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler(){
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
						if(!StringUtils.isBlank(content)){
							DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
							try {
								JSONObject json = new JSONObject(content);
								if(json.has("code")){
									// Only code "200" counts as published. A missing or other
									// code, bad JSON, an empty body or a network failure all show
									// the same failure toast and keep the form open.
									if(json.getString("code").equals("200")){
										Toast.makeText(QiuZhiFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
										// Result code 11 tells the starting activity that a post
										// was published before this screen closes.
										setResult(11);
									    QiuZhiFaBuActivity.this.finish();
									}else{
										Toast.makeText(QiuZhiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(QiuZhiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Toast.makeText(QiuZhiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
						}else {
							Toast.makeText(QiuZhiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					protected void handleFailureMessage(Throwable arg0,
							String arg1) {
						super.handleFailureMessage(arg0, arg1);
						Toast.makeText(QiuZhiFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(probar != null && probar.getVisibility() == View.VISIBLE){
							probar.setVisibility(View.GONE);
						}
						fabu_btn.setEnabled(true);
					}
		        });
	    }
	    /*
	     * 返回多个Id值时拼接的字符串
	     */
	private String getImageIDs() {
		// Joins the upload ids for sendFaBu. Returns null for an empty list and a single entry as
		// is, even a pending "". With several entries, blank placeholders are skipped and the
		// trailing comma is cut, so ["12","","34"] gives "12,34" and all-blank entries give null.
		String str = null;
		if(upLoadImageID != null && upLoadImageID.size() != 0){
			if(upLoadImageID.size() == 1){
		         str = upLoadImageID.get(0).toString();
			}else{
				StringBuffer buffer = new StringBuffer();
		        for(int i =0 ; i < upLoadImageID.size(); i++){
		        	if(!StringUtils.isBlank(upLoadImageID.get(i).toString())){
		        		buffer.append(upLoadImageID.get(i).toString());
				        buffer.append(",");
					}
		        }
		        if(buffer.length() == 0){
		        	return null;
		        }
		        return buffer.toString().substring(0, buffer.toString().length() -1);
	        }
		}
		return str;
	}
	    
}
