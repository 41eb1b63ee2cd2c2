/*
 * Collects a listing form and up to four pictures, then posts the listing to a remote endpoint.
 * The form holds a district and optional sub-area, a title, a direction, a description, a contact
 * name, a sex, a phone number, a QQ number and a validity period. Each picture is uploaded as soon
 * as it is picked, and the returned ID is stored at the same index as the picture in a parallel
 * list. The joined IDs go out with the final publish request. Dialogs and click handlers write
 * straight into the activity's fields; configParams checks them in a fixed order before sendFaBu
 * sends them, and a "200" reply finishes the activity with result code 11.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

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

public class ZiXunFaBuActivity extends BasicActivity {
	private ImageView btFanhui;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	private EditText biaoti_textview;
	private EditText shuoming_textview;
	private EditText lianxiren_textview;
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;
	private EditText shouji_textview;
	private EditText qq_textview;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	/**
	 * Shows youXiaoQiList and, in mode 2, writes the picked option's day count into validatedate.
	 */
	private YouXiaoQiDialog youXiaoQiDialog;
	private ScrollView scrollview;
	private ProgressBar probar;
	private TextView btRetry;
	private RelativeLayout chexing_layout;
	private TextView chexing_textview;
	private Button fabu_btn;
	/**
	 * Two-level district picker; a pick sets areaid, focusid and the text of fanwei_textview.
	 */
	private AreaDialog areaDialog;
	private Dialog paiZhaoDialog;
	private ImageView tianjia;
	private View paiZhao;
	private Button xiangce_btn;
	private Button zhaoxiang_btn;
	private Button quxiao_btn;
	private ImageView image1,image2,image3,image4;
	private  int currentNum = 0;//当前已选择多少张图片
	private ImageView deleteimage1,deleteimage2,deleteimage3,deleteimage4;
	/**
	 * Path of the most recently picked image; onActivityResult sets it just before upLoadImage
	 * reads it from this field.
	 */
	private String imagePath;
	private ProgressBar loadingimage1,loadingimage2,loadingimage3,loadingimage4;
	private String uid;
	/**
	 * Chosen once in initView; AreaDialog reads it on its first show to load the district list.
	 */
	private String cityID;
	/**
	 * District key set by AreaDialog; while blank, configParams refuses to publish.
	 */
	private String areaid;
	/**
	 * Sub-area ID set by AreaDialog; it is an empty string when the whole district is picked, and
	 * then it is not sent.
	 */
	private String focusid;
	private String ClassID;
	private String title;
	private String content;
	private String linkman;
	/**
	 * "1" or "2", switched by the two sex buttons; initView sets it to "1".
	 */
	private String sex;
	private String mobile;
	private String qq;
	/**
	 * Day count as a string, one of "30", "60", "15", "7" or "3", set by the validity dialog.
	 */
	private String validatedate;
	private String direction;//方向
	/**
	 * Kept index-aligned with dataList: each pick adds an empty placeholder, which the upload
	 * reply later replaces with the server ID.
	 */
	private List<String> upLoadImageID;//上传成功的图片ID
	/**
	 * Picked images in slot order; each PaiZhao keeps the result Intent and a num flag, 0 or 1,
	 * that selects which ImageWays call draws it.
	 */
	private List<PaiZhao> dataList;
	/**
	 * Same dialog class as youXiaoQiDialog, in mode 1, so a pick writes the option id into
	 * direction.
	 */
	private YouXiaoQiDialog fangxiangDialog;
	private List<FangChanTiaoJianCell> fangxiangList;
	private RelativeLayout bottom_layout;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ClassID is sent as TradeId when publishing.
		ClassID = getIntent().getStringExtra("ClassID");
		setContentView(R.layout.activity_zixunfabu);
		initView();
	}

	private void initView() {
		// The roaming city takes priority over the located city; the chosen ID scopes the district
		// list in AreaDialog.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();//获得漫游的城市ID
		}else{
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();//当前所在城市ID
		}
		// Both option lists must exist before the dialogs below are built, because each dialog
		// keeps the list reference passed to its constructor.
		getYouXiaoQiList();
		setFangXiang();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		// uid is sent with every request, and the md5 field of each request is derived from it.
		uid = myApplication.getUser_2().getUid();
		bottom_layout=(RelativeLayout) findViewById(R.id.bottom_layout);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		fanwei_layout= (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview= (TextView) findViewById(R.id.fanwei_textview);
		areaDialog = new AreaDialog(this, R.style.logindialog,fanwei_textview);
		biaoti_textview= (EditText) findViewById(R.id.biaoti_textview);
		shuoming_textview= (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview= (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn=(Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn=(Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview=(EditText) findViewById(R.id.shouji_textview);
		qq_textview=(EditText) findViewById(R.id.qq_textview);
		youxiaoqi_layout=(RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview=(TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog=new YouXiaoQiDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",2);
		chexing_layout=(RelativeLayout)findViewById(R.id.chexing_layout);
		chexing_textview=(TextView) findViewById(R.id.chexing_textview);
		fangxiangDialog=new YouXiaoQiDialog(this, R.style.logindialog, chexing_textview, fangxiangList, "方向",1);
		dataList = new ArrayList<PaiZhao>();
		//上传图片的cImgID
		upLoadImageID = new ArrayList<String>();
		//选择图片
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog, null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		// The picker view is inflated once and reused by this menu dialog for every add; tapping
		// outside the dialog dismisses it.
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);
		tianjia=(ImageView)findViewById(R.id.tianjia);
		image1=(ImageView)findViewById(R.id.image1);
		deleteimage1=(ImageView)findViewById(R.id.deleteimage1);
		loadingimage1=(ProgressBar)findViewById(R.id.loadingimage1);
		image2=(ImageView)findViewById(R.id.image2);
		deleteimage2=(ImageView)findViewById(R.id.deleteimage2);
		loadingimage2=(ProgressBar)findViewById(R.id.loadingimage2);
		image3=(ImageView)findViewById(R.id.image3);
		deleteimage3=(ImageView)findViewById(R.id.deleteimage3);
		loadingimage3=(ProgressBar)findViewById(R.id.loadingimage3);
		image4=(ImageView)findViewById(R.id.image4);
		deleteimage4=(ImageView)findViewById(R.id.deleteimage4);
		loadingimage4=(ProgressBar)findViewById(R.id.loadingimage4);
		// Phone and QQ fields accept digits only.
		shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字
		qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);;//只能输入数字
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		sex="1";//默认性别
		initClick();
	}

	private void initClick() {
		//返回按钮
		btFanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ZiXunFaBuActivity.this.finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
			}
		});
		tianjia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// currentNum counts picked pictures, so 4 means every slot is full; values 0 to 3
				// open the picker.
				if(currentNum > 3){
					Toast.makeText(ZiXunFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				}else{
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removes the picture at index 0, asks the server to drop its uploaded copy when
				// an ID has arrived, then removes the ID at the same index so both lists stay
				// aligned.
				currentNum = currentNum - 1;
				dataList.remove(0);
				// An empty string means the upload has not answered yet, so there is no server
				// copy to delete.
				if (upLoadImageID.get(0) != null&& upLoadImageID.get(0).trim().length() != 0)
					deleteImage(upLoadImageID.get(0).toString());
				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}
				// Redraw is needed because removing from the lists shifts every later picture down
				// one slot.
				setImage();
			}
		});
		deleteimage2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same steps as the first delete button, for index 1.
				currentNum = currentNum - 1;
				dataList.remove(1);
				if (upLoadImageID.get(1) != null&& upLoadImageID.get(1).trim().length() != 0)
					deleteImage(upLoadImageID.get(1).toString());
				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}
				setImage();
			}
		});
		deleteimage3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same steps as the first delete button, for index 2.
				currentNum = currentNum - 1;
				dataList.remove(2);
				if (upLoadImageID.get(2) != null&& upLoadImageID.get(2).trim().length() != 0)
					deleteImage(upLoadImageID.get(2).toString());
				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});
		deleteimage4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same steps as the first delete button, for index 3.
				currentNum = currentNum - 1;
				dataList.remove(3);
				if (upLoadImageID.get(3) != null&& upLoadImageID.get(3).trim().length() != 0)
					deleteImage(upLoadImageID.get(3).toString());
				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}
				setImage();
			}
		});
		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				// The picked image comes back through onActivityResult, which places it in the
				// next free slot.
				ImageWays.getXiangce(ZiXunFaBuActivity.this);
			}
		});
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				// The captured image also comes back through onActivityResult.
				ImageWays.getXiangji(ZiXunFaBuActivity.this);
			}
		});
		quxiao_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});
		//地区选择
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog loads its district list on its first show.
				areaDialog.show();
			}
		});
		//方向
		chexing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    fangxiangDialog.show();				
			}
		});
		//性别（左）
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the left button, resets the right one, and records sex "1"; the right
				// button does the mirror image with "2".
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				sex="1";
			}
		});
		//性别（右）
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex="2";
			}
		});
		//选择有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		//发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation and sending both start in configParams.
				configParams();
			}
		});
	
	}
    /**
     * 设置发布所需参数
     */
	private void configParams() {
		// Checks fields in a fixed order and stops at the first missing one with a matching toast.
		// Each text input is read into its field only when its check is reached. For example, with
		// a district chosen and an empty title, only the title message shows and the remaining
		// inputs are not read.
		if(StringUtils.isBlank(areaid)){
			Toast.makeText(ZiXunFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}else{
			title = biaoti_textview.getText().toString();
			if(StringUtils.isBlank(title)){
				Toast.makeText(ZiXunFaBuActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// direction is set only by the direction dialog, not by a text input.
				if(StringUtils.isBlank(direction)){
					Toast.makeText(ZiXunFaBuActivity.this, "请选择方向", Toast.LENGTH_SHORT).show();
					return;
				}else{
					content = shuoming_textview.getText().toString();
					if(StringUtils.isBlank(content)){
						Toast.makeText(ZiXunFaBuActivity.this, "请填写简单描述", Toast.LENGTH_SHORT).show();
						return;
					}else{
						linkman = lianxiren_textview.getText().toString();
						if(StringUtils.isBlank(linkman)){
							Toast.makeText(ZiXunFaBuActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
							return;
						}else{
							mobile = shouji_textview.getText().toString();
							if(StringUtils.isBlank(mobile)){
								Toast.makeText(ZiXunFaBuActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
								return;
							}else{
								qq = qq_textview.getText().toString();
								// After QQ passes, every required field is filled and sendFaBu
								// reads them from the activity fields.
								if(StringUtils.isBlank(qq)){
									Toast.makeText(ZiXunFaBuActivity.this, "请填写QQ", Toast.LENGTH_SHORT).show();
									return;
								}else{
									//发布
									sendFaBu();	
								}
							}	
						}
					}
				}
			}
		}
	}
   /** 发布内容*/
	private void sendFaBu() {
	// Posts every form field plus an md5 derived from uid and a device identifier from OtherWays;
	// focusid and imageids are added only when non-blank.
	String path="http://api.classifieds.example/ClassInfo/Zixun/ZixunAdd.aspx";
	RequestParams params=new RequestParams();
	params.put("uid", uid);
	params.put("cityid", cityID);
	params.put("areaid", areaid);
	// A whole-district pick sets focusid to an empty string, so no focusid parameter is sent then.
	if(!StringUtils.isBlank(focusid)){
	params.put("focusid", focusid);
	}
	params.put("TradeId", ClassID);
	params.put("title", title);
	params.put("content", content);
	params.put("linkman", linkman);
	params.put("sex", sex);
	params.put("mobile", mobile);
	params.put("qq", qq);
	params.put("validatedate", validatedate);
	params.put("Direction", direction);
	params.put("md5", Md5Utils.getMd5String_32(uid));
	params.put("ip", OtherWays.getPhoneid(this));
	// getImageIDs recomputes the string from the current list on each call; when no upload has
	// returned an ID yet, the result is blank and imageids is left out.
	if(!StringUtils.isBlank(getImageIDs())){
	DebugLog.i("message", "上传图片数据--------->>>"+getImageIDs().toString());
	params.put("imageids", getImageIDs());
	}
	DebugLog.i("message", "发布培训参数--------------->>>>"+params.toString());
	AsyncHttpClient client=new AsyncHttpClient();
	client.post(path, params, new AsyncHttpResponseHandler(){
		@Override
		public void onStart() {
			super.onStart();
			// The shared progress bar is shown while the request runs, and onFinish hides it
			// again.
			if(probar!=null&&probar.getVisibility()==View.GONE){
				probar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if(!StringUtils.isBlank(content)){
				DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
			   try {
				JSONObject json=new JSONObject(content);
				if(json.has("code")){
					// Only the string code "200" counts as success; result code 11 is set for the
					// caller before the activity finishes.
					if(json.getString("code").equals("200")){
						Toast.makeText(ZiXunFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
						setResult(11);
						ZiXunFaBuActivity.this.finish();
					}else{
						Toast.makeText(ZiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();	
					}
				}else{
					Toast.makeText(ZiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();	
				}
			} catch (JSONException e) {
				// A reply body that is not valid JSON gets the same failure toast.
				Toast.makeText(ZiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();	
				e.printStackTrace();
			}
			}else{
				Toast.makeText(ZiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();	
			}
			
		}

		@Override
		protected void handleFailureMessage(Throwable error, String content) {
			// Network and HTTP errors end with the same failure toast; the form keeps its contents
			// so the user can tap publish again.
			super.handleFailureMessage(error, content);
			Toast.makeText(ZiXunFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();	
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if(probar!=null&&probar.getVisibility()==View.VISIBLE){
				probar.setVisibility(View.GONE);
			}
		}
		
	});
   }                  
	/** 拼接图片ID*/
	@SuppressWarnings("null")
	private String getImageIDs() {
		// Returns null for a null or empty list, and the single entry unchanged for a one-item
		// list, which may be the empty placeholder. Otherwise it joins the non-blank IDs with
		// commas and cuts the trailing comma. Example: ["12", "", "34"] builds "12,34," and
		// returns "12,34"; ["", ""] returns "".
		String imageIDs=null;
		if (upLoadImageID != null&& upLoadImageID.size() != 0) {
			if (upLoadImageID.size() != 1) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						buffer.append(upLoadImageID.get(i).toString());
						buffer.append(",");
					}
				}
				// 没有上传成功的图片时不拼接
				imageIDs = buffer.length() > 0 ? buffer.toString().substring(0,buffer.toString().length() - 1) : "";
			} else {
				imageIDs = upLoadImageID.get(0).toString();
			}
		}	
		return imageIDs;
	}

	/** 删除图片*/
	private void deleteImage(String desc) {
		// Sends uid, md5 and the image ID by GET and only logs the reply; the caller has already
		// updated the local lists, so a failed delete leaves them as they are.
		String url="http://api.classifieds.example/ClassInfo/Zixun/ZixunPictureDelete.aspx";
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content!=null&&content.trim().length()!=0){
				DebugLog.i("message", "删除图片返回的结果------>>>"+content.toString());
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		});
	}

	/**设置图片显示*/
	private void setImage() {
		    // All four upload spinners are hidden before the slots are redrawn.
		    loadingimage1.setVisibility(View.GONE);
			loadingimage2.setVisibility(View.GONE);
			loadingimage3.setVisibility(View.GONE);
			loadingimage4.setVisibility(View.GONE);
			// Slots 1 to dataList.size() are redrawn from the list, and the rest are cleared with
			// their delete buttons hidden. Example: deleting the second of three pictures leaves
			// size 2, so the old third picture is drawn into slot 2 and slot 3 is blanked.
			if (dataList != null&& dataList.size() != 0) {
				if (dataList.size() == 1) {
					int number = dataList.get(0).getNum();
					// num 0 entries use the context-taking ImageWays call and num 1 entries the
					// other one, matching how onActivityResult first drew them.
					if(number == 0){
						ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
					}else{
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
					int number = dataList.get(0).getNum();
					if(number == 0){
						ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
					}else{
						ImageWays.getImgPath(dataList.get(0).getData(), image1);
					}
					int number2 = dataList.get(1).getNum();
					if(number2 == 0){
						ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
					}else{
						ImageWays.getImgPath(dataList.get(1).getData(), image2);
					}
					deleteimage1.setVisibility(View.VISIBLE);
					deleteimage2.setVisibility(View.VISIBLE);
					image3.setImageBitmap(null);
					deleteimage3.setVisibility(View.GONE);
					image4.setImageBitmap(null);
					deleteimage4.setVisibility(View.GONE);
				} else if (dataList.size() == 3) {
					int number = dataList.get(0).getNum();
					if(number == 0){
						ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
					}else{
						ImageWays.getImgPath(dataList.get(0).getData(), image1);
					}
					int number2 = dataList.get(1).getNum();
					if(number2 == 0){
						ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
					}else{
						ImageWays.getImgPath(dataList.get(1).getData(), image2);
					}
					int number3 = dataList.get(2).getNum();
					if(number3 == 0){
						ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
					}else{
						ImageWays.getImgPath(dataList.get(2).getData(), image3);
					}
					deleteimage1.setVisibility(View.VISIBLE);
					deleteimage2.setVisibility(View.VISIBLE);
					deleteimage3.setVisibility(View.VISIBLE);
					image4.setImageBitmap(null);
					deleteimage4.setVisibility(View.GONE);
				} else if (dataList.size() == 4) {
					int number = dataList.get(0).getNum();
					if(number == 0){
						ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
					}else{
						ImageWays.getImgPath(dataList.get(0).getData(), image1);
					}
					int number2 = dataList.get(1).getNum();
					if(number2 == 0){
						ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
					}else{
						ImageWays.getImgPath(dataList.get(1).getData(), image2);
					}
					int number3 = dataList.get(2).getNum();
					if(number3 == 0){
						ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
					}else{
						ImageWays.getImgPath(dataList.get(2).getData(), image3);
					}
					int number4 = dataList.get(3).getNum();
					if(number4 == 0){
						ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
					}else{
						ImageWays.getImgPath(dataList.get(3).getData(), image4);
					}
					deleteimage1.setVisibility(View.VISIBLE);
					deleteimage2.setVisibility(View.VISIBLE);
					deleteimage3.setVisibility(View.VISIBLE);
					deleteimage4.setVisibility(View.VISIBLE);
				}
			}else {
				// No pictures left, so every slot is blanked and every delete button hidden.
				image1.setImageBitmap(null);
				deleteimage1.setVisibility(View.GONE);
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
			}
	}
    /**
     * 获取有效期
     */
	private void getYouXiaoQiList() {
		// Options appear in list order 30, 60, 15, 7 and 3 days; each id is the day count as a
		// string and becomes validatedate when picked.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fangChanTiaoJianCell1 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell1.setName("30天");
		fangChanTiaoJianCell1.setId("30");
		FangChanTiaoJianCell fangChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setName("60天");
		fangChanTiaoJianCell2.setId("60");
		FangChanTiaoJianCell fangChanTiaoJianCell3 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell3.setName("15天");
		fangChanTiaoJianCell3.setId("15");
		FangChanTiaoJianCell fangChanTiaoJianCell4 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell4.setName("7天");
		fangChanTiaoJianCell4.setId("7");
		FangChanTiaoJianCell fangChanTiaoJianCell5 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell5.setName("3天");
		fangChanTiaoJianCell5.setId("3");
		youXiaoQiList.add(fangChanTiaoJianCell1);
		youXiaoQiList.add(fangChanTiaoJianCell2);
		youXiaoQiList.add(fangChanTiaoJianCell3);
		youXiaoQiList.add(fangChanTiaoJianCell4);
		youXiaoQiList.add(fangChanTiaoJianCell5);
	}
    /**
     * 方向数据
     */
	private void setFangXiang() {
		// Two direction options with ids "1" and "2"; the picked id is sent as Direction.
		fangxiangList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell fangChanTiaoJianCell1 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell1.setName("提供服务");
		fangChanTiaoJianCell1.setId("1");
		FangChanTiaoJianCell fangChanTiaoJianCell2 = new FangChanTiaoJianCell();
		fangChanTiaoJianCell2.setName("寻求服务");
		fangChanTiaoJianCell2.setId("2");
		fangxiangList.add(fangChanTiaoJianCell1);
		fangxiangList.add(fangChanTiaoJianCell2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, and request codes other than 2 and 3, add nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 3 is recorded with num 1 and decoded without a context; code 2 is recorded with
			// num 0 and uses the context variant, and setImage repeats the same choice on redraws.
			case 3:
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				// dataList must gain the entry before upLoadImage, which reads
				// dataList.get(current).
				dataList.add(pz1);
				// imagePath must be set before upLoadImage reads it; getImageView also makes that
				// slot's delete button visible.
				imagePath = ImageWays.getImgPath(data,getImageView(currentNum));
				upLoadImageID.add("");// 图片ID占位，上传成功后替换
				upLoadImage(currentNum);// 立即上传图片
				// Incremented last so getImageView and upLoadImage both saw the zero-based slot
				// index; e.g. the first pick uses slot 0 and leaves currentNum at 1.
				currentNum++;
				break;
			case 2:
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(this, data,getImageView(currentNum));
				upLoadImageID.add("");// 图片ID占位，上传成功后替换
				upLoadImage(currentNum);// 立即上传图片
				currentNum++;
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Maps slot index 0 to 3 to its ImageView and shows that slot's delete button; any other index
	 * returns null and changes nothing.
	 */
	private ImageView getImageView(int i) {
	ImageView image=null;
	switch (i) {
	case 0:
	deleteimage1.setVisibility(View.VISIBLE);
	image=image1;
	break;
	case 1:
	deleteimage2.setVisibility(View.VISIBLE);
	image=image2;
	break;
	case 2:
	deleteimage3.setVisibility(View.VISIBLE);
	image=image3;
	break;
	case 3:
	deleteimage4.setVisibility(View.VISIBLE);
	image=image4;
	break;
	default:
	break;
	}
	return image;
	}
	/** 上传图片*/
	private void upLoadImage(final int current) {
		// Sends a multipart POST with the file at imagePath, uid, md5 and infoid "0". The PaiZhao
		// is captured so the reply can find where the picture sits even if earlier pictures were
		// deleted during the upload.
		String urls = "http://api.classifieds.example/ClassInfo/Zixun/ZixunPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		final PaiZhao item = dataList.get(current);
		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Spinners follow the index passed in at pick time, not any later shift from
				// deletions.
				if(current==0)
					loadingimage1.setVisibility(View.VISIBLE);
				else if(current==1)
					loadingimage2.setVisibility(View.VISIBLE);
				else if(current==2)
					loadingimage3.setVisibility(View.VISIBLE);
				else if(current==3)
					loadingimage4.setVisibility(View.VISIBLE);
			}
			@Override
			public void onSuccess(String bodyText) {
				super.onSuccess(bodyText);
				if (bodyText != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>"+ bodyText.toString());
					try {
						JSONObject jsonObject = new JSONObject(bodyText);
						if (jsonObject.has("code")) {
							// Here the string code "501" marks an upload whose ID arrives in desc,
							// unlike the "200" the publish reply is checked for.
							if(jsonObject.getString("code").equals("501")){
								// indexOf finds where the picture sits now; e.g. a picture picked
								// at index 2 whose index-0 neighbour was deleted meanwhile gets
								// its ID stored at index 1. If the picture itself was deleted,
								// index is -1 and the ID is dropped.
								int index = dataList.indexOf(item);
								if (jsonObject.has("desc") && index >= 0){
									upLoadImageID.set(index, jsonObject.getString("desc"));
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
				// The placeholder stays empty, so this picture's ID is never sent with the
				// listing.
				Toast.makeText(ZiXunFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner of the original slot index, as onStart showed it.
				if(current==0)
					loadingimage1.setVisibility(View.GONE);
				else if(current==1)
					loadingimage2.setVisibility(View.GONE);
				else if(current==2)
					loadingimage3.setVisibility(View.GONE);
				else if(current==3)
					loadingimage4.setVisibility(View.GONE);
			}
		});

	}
	/**
	 * 地区适配器
	 *
	 */
	class AreaAdapter extends BaseAdapter {
		/**
		 * District array passed in at construction; list positions map one-to-one to array indexes
		 * and each row shows the entry's value.
		 */
		private QuxianValue[] qx;
		private LayoutInflater mInflater;
		public AreaAdapter(Context context, QuxianValue[] quxian) {
			qx = quxian;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return qx.length;
		}

		@Override
		public Object getItem(int arg0) {
			return qx[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh;
			// Rows are inflated once and then reused through the ViewHolder stored in the view's
			// tag.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater
						.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views
						.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(qx[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * 地区选择dialog
	 * 
	 */
	class AreaDialog extends Dialog {
		private TextView quxiao;// 取消
		private LinearLayout quxiao_layout;
		private TextView back;// 返回
		private LinearLayout back_layout;

		private TextView title;

		private ListView quyulistview;
		private AreaAdapter mAdapter;

		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Incremented on each sub-area fetch and on each back press; a reply whose captured number
		 * no longer matches is ignored.
		 */
		private int requestSeq;
        /**
         * Name and key of the district tapped on the first level, used when a sub-area is picked.
         */
        private String city, cityKey;
		/**选择地区后的返回结果*/
		private TextView textView;
		private QuxianValue[] quxianArray;
		private ProgressBar probar;
		
		public AreaDialog(Context context, int theme,TextView textView) {
			super(context, theme);
			this.textView=textView;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// A dialog's onCreate runs on its first show, so the district list is read for the
			// cityID current at that time.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
	        quxianArray=BaseDataHelper.quxianArrays(cityID);//区域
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
			mAdapter = new AreaAdapter(ZiXunFaBuActivity.this,quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts on the first level: the district list and cancel button are visible, and the
			// back button, sub-area level and spinner are hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Returns to the district list. Bumping requestSeq discards any sub-area reply
					// still in flight, and clearing the list lets the next district start with
					// only its own entries.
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
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					// Switches to the second level, remembers the tapped district, and starts its
					// sub-area fetch.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city=quxianArray[arg2].getValue();
				    cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),quxianArray[arg2].getValue());
				}
			});
			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
			       // Position 0 is the whole-district entry added by getShengHuoQuan, so the text
			       // shows only the district and focusid is emptied. Other positions show
			       // "district-sub-area" and take that entry's focus ID.
			       if(arg2==0){
			    	textView.setText(city);
			    	focusid="";
			       }else{
			    	textView.setText(city+"-"+shengHuoQuanList.get(arg2).getName());
			    	focusid = shengHuoQuanList.get(arg2).getFoucusid();
			       }
				   // areaid is the district key either way, which is what configParams checks.
				   areaid = cityKey;
				   dismiss();
				}
			});
		}
          /**
           * 获取区域下的生活圈
           * @param cityid
           * @param name
           */
		private void getShengHuoQuan(String cityid, String name) {
			// Claims a new sequence number and adds the whole-district entry at position 0 at
			// once, so the list can be used before the reply. It then GETs the sub-areas from the
			// URL Constant builds from the district key.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(cityid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
			}
			if (sAdapter == null) {
				sAdapter = new ShengHuoQuanAdapter(ZiXunFaBuActivity.this,shengHuoQuanList);
				shenghuoquanlistview.setAdapter(sAdapter);
			} else
				sAdapter.notifyDataSetChanged();
			
			String path = Constant.Urls.roam(cityid);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(path, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Stale reply: a back press or a newer fetch has moved requestSeq on. Example:
					// tap district A (seq 1), press back (2), tap B (3); A's reply carries 1 and
					// is dropped.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+ content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only code "200" with an information array appends entries after the
							// whole-district row; each item must have name and foucusid, or a
							// JSONException stops the parsing.
							if (jsonObject.has("code")){
							if(jsonObject.getString("code").equals("200")){
							 if (jsonObject.has("information")){
								JSONArray jsonArray = jsonObject.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									shengHuoQuanList.add(shq);
								}
								if (sAdapter == null) {
									sAdapter = new ShengHuoQuanAdapter(ZiXunFaBuActivity.this,shengHuoQuanList);
									shenghuoquanlistview.setAdapter(sAdapter);
								} else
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
				protected void handleFailureMessage(Throwable error,String content) {
					super.handleFailureMessage(error, content);
					probar.setVisibility(View.GONE);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Also hides the spinner for stale or empty replies, which return from
					// onSuccess without touching it.
					probar.setVisibility(View.GONE);
				}		
			});
		}

	}
	/**
	 * 生活圈适配器
	 *
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		/**
		 * Wraps the dialog's live sub-area list, so notifyDataSetChanged after adding or clearing
		 * entries is enough to refresh the view.
		 */
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// A fresh row is inflated on every call, so the bold style given to row 0, the
			// whole-district entry, never carries over to other rows.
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
	 * 有效期/方向 适配器
	 * */
	class YouXiaoQiAdapter extends BaseAdapter {
		/**
		 * Option list shared with YouXiaoQiDialog; each row shows the option's name.
		 */
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context,List<FangChanTiaoJianCell> fxv) {
			fxList = fxv;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater
						.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views
						.findViewById(R.id.fangxingtext);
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
	 * 有效期/方向
	 * */
	class YouXiaoQiDialog extends Dialog {
		private ListView listView;
		private TextView fxTextView;
		private List<FangChanTiaoJianCell> cellList;
		private YouXiaoQiAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;
		/**
		 * Mode 1 makes a pick set direction and mode 2 sets validatedate; any other value only
		 * updates the text.
		 */
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title,int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
			this.ID=ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The list view is built on the first show, from the list reference given to the
			// constructor.
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(ZiXunFaBuActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Shows the option name but stores its id; e.g. picking "15天" in the validity
					// dialog sets validatedate to "15".
					dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					  if(ID==1){
						  direction=cellList.get(arg2).getId().toString();	  
					  }else if(ID==2){
						   validatedate=cellList.get(arg2).getId().toString();	  
					  }
				}
			});
		}
	}

}
