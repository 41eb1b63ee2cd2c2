/*
 * Second registration screen: it collects an email, a sex and an avatar image, and then creates
 * the account in two steps. The username, nickname and password are read in init from the
 * application's register map, so that map must already hold them when this screen starts. On
 * confirm, registerWithCheck validates the input, asks MiniLocationManager for coordinates, and on
 * success calls register. register posts a multipart form on a worker thread, reads the JSON
 * "code", and then registers the returned uid with XmppTool. Every UI change from the worker goes
 * through RegHandler messages.
 */
package com.dorvevan.dqccc.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.EditTextHelper;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.PatternHelper;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.NewUtils;
import com.welvelix.client.util.XmppTool;

import java.io.File;

import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener{
	/**
	 * Created during construction on the UI thread, so the no-argument Handler binds to the main
	 * Looper and handleMessage runs there, even for messages sent from the worker thread in
	 * register.
	 */
	private RegHandler regHandler = new RegHandler();
	private View btFanhui,btSex,btZhuche,btWancheng;
	private TextView tv_sex;
	private EditText et_email;
	private ImageView userimg;
	/**
	 * Message "what" codes. reg_start and reg_finish open and close the progress dialog, and
	 * reg_error carries its toast text in obj.
	 */
	private final int reg_start = 0,
					  reg_success = 1, 
					  reg_error = 2, 
					  reg_finish = 3;
	private ProgressDialog dialog;
	private ShaiXuanImgPopupWindow popupWindow;
	private AlertDialog alertDialog;
	/**
	 * imgPath is assigned only in onActivityResult, so it stays null until an image has been
	 * picked or taken.
	 */
	private String imgPath,username,nickname,password1,email,sex,location;//头像相册或拍照后返回的图片
	private File imgFile;
	private DqcccApplication dApplication;
	/**
	 * Written by the worker thread in register and handed straight to sendToTarget, so it holds no
	 * state the UI relies on.
	 */
	private Message  errMsg;
	
	@Override
	public void findView() {
		setContentView(R.layout.register_view2);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		btFanhui = findViewById(R.id.btFanhui);
		btSex = findViewById(R.id.btSex);
		btZhuche = findViewById(R.id.btZhuche);
		btWancheng = findViewById(R.id.btWancheng);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		et_email = (EditText) findViewById(R.id.et_email);
		userimg = (ImageView) findViewById(R.id.userimg);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		popupWindow = new ShaiXuanImgPopupWindow(this, this);
		dialog = new ProgressDialog(this);
		// A single dialog is reused for every validation message. Its positive button has a null
		// listener, so pressing it only closes the dialog.
		alertDialog = new  AlertDialog.Builder(this).setPositiveButton("确定", null).create();
		
		// Keys "username", "nickname" and "password" must be present in the map; a missing key
		// leaves the field null, and that null is then sent in the form.
		username = dApplication.getRegisterMap().get("username");
		nickname = dApplication.getRegisterMap().get("nickname");
		password1 = dApplication.getRegisterMap().get("password");
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btSex.setOnClickListener(this);
		btZhuche.setOnClickListener(this);
		userimg.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
	}
	@SuppressLint("HandlerLeak")
	private class RegHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case reg_start:
				dialog.setMessage("正在注册...");
				dialog.setCancelable(false);
				dialog.show();
				break;

			// On success it calls the static RegisterActivity1.onFinish() before closing this
			// screen.
			case reg_success:
				toast("注册成功");
				RegisterActivity1.onFinish();
				finish();
				break;
				
			case reg_error:
				toast(msg.obj);
				break;
			// register always sends this from its finally block, so the progress dialog is
			// dismissed after success, error or an exception.
			case reg_finish:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Checks run in order: the email pattern first (shown in the alert dialog), then the avatar
	 * file's existence (shown as a toast). Only then does location lookup start, and register runs
	 * only when lookup succeeds.
	 */
	public void registerWithCheck(){
		email = et_email.getText().toString();
		sex = tv_sex.getText().toString();
		if(!PatternHelper.isEmail(email)){
			alertDialog.setMessage("请正确输入有效邮箱，用于修改找回密码");
			alertDialog.show();
		}else{
			// Appending "" turns a null imgPath into the string "null", which avoids the
			// NullPointerException that new File(null) throws. That path normally does not exist,
			// so the user is asked to pick an image.
			imgFile = new File(imgPath+"");
			if(!imgFile.exists()){
				toast("请选择头像");
				return;
			}else{
				// The same ProgressDialog serves both the location step and the later registration
				// step.
				MiniLocationManager.requestLocation(new SimpleLocationListener() {
					
					@Override
					public void onXYLoading() {
						dialog.setMessage("正在获取您的坐标信息");
						dialog.show();
					}
					
					@Override
					public void onXYLoadSuccess(String x_y) {
						location = x_y;
						register();
					}
					
					@Override
					public void onXYLoadFailure() {
						toast("未您获取到您的坐标信息");
					}
					
					@Override
					public void onXYLoadFinish() {
						dialog.dismiss();
					}
				});
			}
		}
	}
	/**
	 * The network work runs on a new plain Thread. Sending reg_start first shows the dialog before
	 * the blocking doPost call.
	 */
	public void register(){
		new Thread(){
			public void run() {
				try {
					regHandler.sendEmptyMessage(reg_start);
					String url = NewUtils.register();
					RequestParts parts = new RequestParts();
					parts.put("username", username);
					parts.put("nickname", nickname);
					parts.put("password", password1);
					parts.put("email", email);
					parts.put("sex", sex);
					parts.put("image", imgFile);
					parts.put("location", location);
					// Along with the form fields, the request carries a 32-character MD5 string of
					// the username.
					parts.put("md5", Md5Utils.getMd5String_32(username));
					
					DebugLog.i("message", "注册参数----------->>>>username="+username+", nickname="+nickname+", email="+email+", sex="+sex+", location="+location);
					String result = MiniHttpClient.doPost(url, parts);
					DebugLog.i("message", "注册返回的信息------------->>>" + result);
					JSONObject object = new JSONObject(result);
					// Code 500 reports failure with the server's desc, and 501 means the username
					// exists. Any other code counts as server success and moves on to XMPP
					// registration with the returned "uid".
					int code = object.getInt("code");
					if(code == 500){
						errMsg = regHandler.obtainMessage();
						errMsg.what = reg_error; 
						errMsg.obj ="注册失败"+ object.getString("desc");
						errMsg.sendToTarget();
						return;
					}else if(code == 501){
						errMsg = regHandler.obtainMessage();
						errMsg.what = reg_error; 
						errMsg.obj ="用户名已存在";
						errMsg.sendToTarget();
						return;
					}else{
						//注册openfire
						int regResult = XmppTool.getInstance().regist(object.getString("uid"), password1);
						// XmppTool results: 0 throws so the catch shows the network error, 1 is
						// success, 2 means the user already exists, 3 is failure. Any other value
						// sends no message, and only reg_finish follows.
						switch (regResult) {
						case 0://:异常
							throw new Exception();
					
						case 1://:成功
							regHandler.sendEmptyMessage(reg_success);
							break;
							
						case 2://:用户已存在
							errMsg = regHandler.obtainMessage();
							errMsg.what = reg_error; 
							errMsg.obj ="用户名已存在";
							errMsg.sendToTarget();
							break;
						case 3://:注册失败
							errMsg = regHandler.obtainMessage();
							errMsg.what = reg_error; 
							errMsg.obj ="注册失败";
							errMsg.sendToTarget();
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					errMsg = regHandler.obtainMessage();
					errMsg.what = reg_error; 
					errMsg.obj ="注册失败，请检查网络链接后再试";
					errMsg.sendToTarget();
					e.printStackTrace();
				}finally{
					regHandler.sendEmptyMessage(reg_finish);

				}
			};
		}.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btWancheng:
		// Both buttons start the same validated registration.
		case R.id.btZhuche:
			registerWithCheck();
			break;
		case R.id.userimg:
			EditTextHelper.hideJianpan(this, v);
			popupWindow.showAtLocation((View) findViewById(R.id.show_view),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// btXiangche and btXiangji live in the popup window, which was built with this activity as
		// its click listener, so their clicks arrive here too.
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			popupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
			popupWindow.dismiss();
			break;
		// Toggles the label: "男" becomes "女", and any other text, including the initial one,
		// becomes "男".
		case R.id.btSex:
			sex = tv_sex.getText().toString();
			tv_sex.setText("男".equals(sex)?"女":"男");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 2 or 3 updates imgPath; each code uses a different
		// ImageWays.getImgPath overload. Anything else leaves the previous image in place.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case 2:
				imgPath = ImageWays.getImgPath(this,data,userimg);
				break;
				
			case 3:
				imgPath = ImageWays.getImgPath(data,userimg);
				break;
			default:
				break;
			}
		}
	}
}
