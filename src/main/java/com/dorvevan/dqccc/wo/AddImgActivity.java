/*
 * Uploads one picture to the user's album. The picture was chosen on an earlier screen and handed
 * over through the application object. init reads the stored picture data and its type and works
 * out imgPath, using choose_img from findView. Tapping done posts uid, the image file and an MD5
 * of the uid. On a "200" reply, the application's get-image flag is cleared and the screen closes.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.io.File;

/**
 * 添加相册图片
 */
public class AddImgActivity extends BaseActivity implements View.OnClickListener{
	
	private View btQuxiao,btWancheng;
	private ProgressDialog mDialog;
	private DqcccApplication dApplication;
	private String uid;
	private String imgPath;
	/**
	 * This is the pick result stored on the application by an earlier screen, not one received by
	 * this activity.
	 */
	private Intent	data;
	private ImageView choose_img;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_add_img);
		btQuxiao = findViewById(R.id.btQuxiao);
		btWancheng = findViewById(R.id.btWancheng);
		choose_img = (ImageView) findViewById(R.id.choose_img);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		uid = dApplication.getUser_2().getUid();
		data = dApplication.getImgData();
		// Type 1 uses the getImgPath overload that also takes this activity, and type 2 uses the
		// other one. Any other type leaves imgPath null.
		switch (dApplication.getImgType()) {
		case 1:
			imgPath = ImageWays.getImgPath(this,data,choose_img);
			break;
		case 2:
			imgPath = ImageWays.getImgPath(data, choose_img);
			break;
		}
	}

	@Override
	public void registeredEvents() {
		btQuxiao.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
	}
	
	public void loadAddImg(){
		String url = Constant.Urls.userphotoadd();
		RequestParts params = new RequestParts();
		params.put("uid", uid);
		// imgPath must have been set by init; new File(null) throws NullPointerException.
		params.put("image", new File(imgPath));
		// Unlike the post screen, this signature hashes the uid alone, with no suffix.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		MiniHttpClient.doPost(url, params, new ResponseHandler() {
			

			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(), "上传图片。。。");
			}

			@Override
			public void onSuccess(String content) {
				ResultCode rCode = new Gson().fromJson(content, ResultCode.class);
				if(rCode.getCode().equals("200")){
					toast("上传成功");
					// The application flag is cleared before finish(), so it is already false when
					// later screens read it.
					dApplication.setGetImg(false);
					finish();
				}else{
					toast("上传失败:" + rCode.getDesc());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				toast("网络异常，上传失败");
			}
			
			@Override
			public void onFinish() {
				if(mDialog != null){
					mDialog.dismiss();
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btWancheng:
			loadAddImg();
			break;
		case R.id.btQuxiao:
			finish();
			break;
		}
	}
}
