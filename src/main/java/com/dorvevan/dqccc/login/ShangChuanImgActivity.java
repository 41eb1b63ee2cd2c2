/*
 * Lets the user choose a profile picture, preview it, upload it, and on success open the main
 * screen. Tapping the picture opens a popup whose buttons start a pick through ImageWays.
 * onActivityResult stores the chosen path in imgPath and shows it in userimg. The confirm button
 * sends that path to postImg. postImg uploads the file with the uid read in init, and on a "200"
 * reply saves the returned image URL on the application's user object.
 */
package com.dorvevan.dqccc.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.ShangChuanImgR;
import com.dorvevan.dqccc.utils.NewUtils;

import java.io.File;

public class ShangChuanImgActivity extends BaseActivity implements
		OnClickListener {
	private View btQueDing;
	private ImageView userimg;
	/**
	 * imgPath stays null until a pick returns RESULT_OK; uid is filled by init.
	 */
	private String imgPath, uid;
	private ProgressDialog mDialog;
	private ShaiXuanImgPopupWindow mPopupWindow;

	@Override
	public void findView() {
		setContentView(R.layout.shangchuanimg_view);
		btQueDing = findViewById(R.id.btQueDing);
		userimg = (ImageView) findViewById(R.id.userimg);
	}

	@Override
	public void registeredEvents() {
		btQueDing.setOnClickListener(this);
		userimg.setOnClickListener(this);
	}

	@Override
	public void init() {
		// This activity is passed as the popup's click listener, so the btXiangche and btXiangji
		// clicks arrive in onClick below.
		mPopupWindow = new ShaiXuanImgPopupWindow(this, this);
		uid = DqcccApplication.getInstance().getUser_2().getUid();
	}

	public void postImg(String imgPath) {
		// With no picked image (null or blank path), confirming does nothing: there is no request
		// and no message.
		if (imgPath != null && imgPath.trim().length() != 0) {
			String uri = NewUtils.userHeadPhotoAdd();
			RequestParts requestParts = new RequestParts();
			requestParts.put("uid", uid);
			requestParts.put("image", new File(imgPath));
			// The md5 value is computed from the uid alone, not from the file.
			requestParts.put("md5", Md5Utils.getMd5String_32(uid));
			MiniHttpClient.doPost(uri, requestParts, new ResponseHandler() {
				@Override
				public void onStart() {
					mDialog = OtherWays.createDialog(context(), "上传中。。。");
					mDialog.show();
				}

				@Override
				public void onSuccess(String json) {
					ShangChuanImgR rCode = new Gson().fromJson(json,
							ShangChuanImgR.class);

					// The code is compared as the string "200"; any other value shows desc and
					// leaves the user on this screen.
					if (rCode.getCode().equals("200")) {
						toast("上传成功");
						LoginResult user = DqcccApplication.getInstance()
								.getUser_2();
						// Only the image field changes; the same user object is then stored back
						// through setUser.
						user.setImage(rCode.getImgurl());
						DqcccApplication.getInstance().setUser(user);
						mDialog.setMessage("正在跳转至首页");
						Intent shouye = new Intent(ShangChuanImgActivity.this,
								MainActivity.class);
						startActivity(shouye);
						finish();
					} else {
						toast("上传失败：" + rCode.getDesc());
					}

				}

				@Override
				public void onFailure(Throwable e, String failureMessage) {
					toast("网络异常，上传失败");

				}

				@Override
				public void onFinish() {
					mDialog.dismiss();
				}

			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userimg:
			// The popup is anchored to the shangchuan_item view and placed bottom-centre.
			mPopupWindow
					.showAtLocation((View) findViewById(R.id.shangchuan_item),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btXiangche:
			ImageWays.getXiangce(ShangChuanImgActivity.this);
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(ShangChuanImgActivity.this);
			mPopupWindow.dismiss();
			break;
		case R.id.btQueDing:
			postImg(imgPath);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request codes 2 and 3 use two different getImgPath overloads, each also given
			// userimg. Any other request code, or a result other than RESULT_OK, leaves imgPath
			// unchanged.
			case 2: 
				imgPath = ImageWays.getImgPath(ShangChuanImgActivity.this,data,userimg);
				break;
			case 3: 
				imgPath = ImageWays.getImgPath(data,userimg);
				break;
			}
		}
	}

}
