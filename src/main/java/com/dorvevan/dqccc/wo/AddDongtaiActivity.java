/*
 * Lets the user write a new post, optionally attach one picture, and upload it. The post box and
 * the add-picture button come from findView, and the picture popup and user id come from init;
 * registeredEvents and init both depend on findView having run first. Tapping the add-picture
 * button opens a popup whose two buttons send clicks back to onClick, and those choices start an
 * image pick. The chosen path comes back through onActivityResult into imgPath. Tapping publish
 * copies the edit text into content and calls loadAddDongtai, which posts uid, location, text, the
 * optional image file and a signature. It closes the screen when the server replies with code
 * "200".
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;

/**
 * 添加动态
 */
public class AddDongtaiActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * btFanhui closes the screen and btFabu starts the upload; both are handled in onClick.
	 */
	private View btFanhui,btFabu;
	/**
	 * This is the post text, copied from et_content only when publish is tapped, so typing alone
	 * never changes it.
	 */
	private String content;
	private ProgressDialog mDialog;
	private DqcccApplication dApplication;
	/**
	 * This starts empty and is replaced in init by the logged-in user's uid, which is both sent
	 * and signed.
	 */
	private String uid = "";
	private ImageView btAdd_img;
	/**
	 * This stays null until an image result arrives; while it is blank, the request has no "image"
	 * part.
	 */
	private String imgPath;
	private EditText et_content;
	private ShaiXuanImgPopupWindow mPopupWindow;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_add_dongtai);
		btFanhui = findViewById(R.id.btFanhui);
		btFabu = findViewById(R.id.btFabu);
		btAdd_img = (ImageView) findViewById(R.id.btAdd_img);
		
		et_content = (EditText) findViewById(R.id.et_content);
		EditTextUtils.setHint(et_content);
	}

	@Override
	public void registeredEvents() {
		btFabu.setOnClickListener(this);
		btFanhui.setOnClickListener(this);
		btAdd_img.setOnClickListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// The popup is given this activity, so its btXiangche and btXiangji buttons arrive in this
		// class's onClick.
		mPopupWindow= new ShaiXuanImgPopupWindow(this, this);
		uid = dApplication.getUser_2().getUid();
	}
	
	/*
	 * 添加新动态
	 */
	public void loadAddDongtai(){
		// Nothing is sent for blank text, even when a picture is chosen; a toast asks for content
		// instead.
		if(!StringUtils.isBlank(content)){
			String url = Constant.Urls.dynamicadd();
			RequestParts params = new RequestParts();
			params.put("uid", uid);
			params.put("location", MiniLocationManager.getXY());
			params.put("content", content);
			if(!StringUtils.isBlank(imgPath)){
				File tmpf = new File(imgPath);
				params.put("image", tmpf);
			}
			// The signature is the MD5 of the uid followed by a fixed suffix, so it changes only
			// when the user changes.
			params.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
			DebugLog.i("message", "imagePath----------------->>>" + imgPath);
			MiniHttpClient.doPost(url, params, new ResponseHandler() {
				

				@Override
				public void onStart() {
					// The dialog is kept in mDialog so that onFailure and onFinish can dismiss it.
					mDialog = OtherWays.createDialog(context(), "正在发布动态...", mDialog);
				}

				@Override
				public void onSuccess(String content) {
					ResultCode rCode = new Gson().fromJson(content, ResultCode.class);
					// The code is compared as a string. Any value other than "200" shows the
					// server's description and keeps the screen open for another try.
					if(rCode.getCode().equals("200")){
						toast("添加动态成功");
						finish();
					}else{
						toast("添加动态失败：" + rCode.getDesc());
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					toast("网络异常，添加失败");
					if(mDialog != null){
						mDialog.dismiss();
					}
				}
				
				@Override
				public void onFinish() {
					if(mDialog != null){
						mDialog.dismiss();
					}
				}

			});
		}else{
			toast("您还没有输入内容");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btFabu:
			content = et_content.getText().toString();
			loadAddDongtai();
			break;
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			// The popup is dismissed after the pick starts so that it does not cover the screen
			// when the user returns.
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
	    	mPopupWindow.dismiss();
			break;
		case R.id.btAdd_img:
			mPopupWindow.showAtLocation((View) findViewById(R.id.add_dongtai_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored, so any earlier imgPath is kept.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			// Request codes 3 and 2 use different getImgPath overloads; only the code-2 overload
			// is given this activity. Both overloads return the path and are also handed
			// btAdd_img.
			case 3:
				imgPath = ImageWays.getImgPath(data, btAdd_img);
				break;
			case 2:
				imgPath = ImageWays.getImgPath(this,data, btAdd_img);
				break;
			}
		}
	}
}
