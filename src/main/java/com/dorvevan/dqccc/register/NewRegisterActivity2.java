/*
 * Runs the second registration step: it takes the password, location, phone number and code passed
 * in from the first step, lets the user enter a nickname, pick a sex and choose an avatar, then
 * posts everything to the server. An avatar picked through the popup comes back in
 * onActivityResult as imgPath, and either submit button refuses to register until that path names
 * an existing file. The request runs on a plain thread, and RegHandler carries the result back to
 * the UI thread as start, error or success, then finish. Success closes both this screen and
 * NewRegisterActivity1.
 */
package com.dorvevan.dqccc.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.EditTextHelper;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 用户注册类
 */
public class NewRegisterActivity2 extends BasicActivity implements View.OnClickListener{
	
	private ImageView btFanhui;
	private TextView btWancheng;
	
	private EditText et_name;
	private TextView sexs;
	private ToggleButton sex_togbutton;
	
	private ImageView userimg;//用户的头像
	private String imgPath;//图片路径
	private File imgFile;//图片文件
	
	private TextView btZhuche;
	
	private String nickname;
	private String password;
	private String location;
	private String mobilecode;
	private String mobile;
	private String sex;
	private String image;
	
	private ShaiXuanImgPopupWindow popupWindow;
	private ProgressDialog dialog;
	/**
	 * Created with the activity on the main thread, so the worker thread's messages are handled on
	 * the UI thread.
	 */
	private RegHandler regHandler = new RegHandler();
	
	/**
	 * The four message codes RegHandler switches on; the worker always sends reg_start first and
	 * reg_finish last.
	 */
	private final int reg_start = 0;
	private final int reg_success = 1;
	private final int reg_error = 2;
	private final int reg_finish = 3;
	
	/**
	 * Shared by the worker thread to build each error message; it holds only the last one sent.
	 */
	private Message errMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregister2);
		
		password = getIntent().getStringExtra("password");
		location = getIntent().getStringExtra("location");
		mobilecode = getIntent().getStringExtra("mobilecode");
		mobile = getIntent().getStringExtra("mobile");
		
		initView();
	}
	
	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		btWancheng = (TextView) findViewById(R.id.btWancheng);
		et_name = (EditText) findViewById(R.id.et_name);
		sexs = (TextView) findViewById(R.id.sex);
		sex_togbutton = (ToggleButton) findViewById(R.id.sex_togbutton);
		userimg = (ImageView) findViewById(R.id.userimg);
		btZhuche = (TextView) findViewById(R.id.btZhuche);
		
		
		dialog = new ProgressDialog(this);
		popupWindow = new ShaiXuanImgPopupWindow(this, this);
		
		userimg.setOnClickListener(this);
		
		EditTextUtils.setHint(et_name);
		
		// Matches the toggle's unchecked state; the toggle listener switches it between the two
		// values.
		sex = "男";
		initClick();
	}
	
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//单击性别按钮
		sex_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					sexs.setText("女");
					sex = "女";
				}else{
					sexs.setText("男");
					sex = "男";
				}
			}
		});
		//点击完成按钮
		btWancheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nickname = et_name.getText().toString();
				// With no avatar chosen imgPath is null, and the concatenation gives the path
				// "null", which normally names no file, so the avatar toast is shown.
				imgFile = new File(imgPath+"");
				if(imgFile.exists()){
					register();
				}else{
					Toast.makeText(NewRegisterActivity2.this, "请上传头像", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//点击注册按钮
		btZhuche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nickname = et_name.getText().toString();
				imgFile = new File(imgPath+"");
				
				// Same check and action as the finish button, so both buttons behave the same.
				if(imgFile.exists()){
					register();
				}else{
					Toast.makeText(NewRegisterActivity2.this, "请上传头像", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The popup is built with this activity as its listener, so clicks on its album and camera
	 * buttons also arrive here next to the avatar click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userimg:
			EditTextHelper.hideJianpan(this, v);
			//显示下拉框
			popupWindow.showAtLocation((View) findViewById(R.id.register_items), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btXiangche://单击相册
			ImageWays.getXiangce(this);
			popupWindow.dismiss();
			break;
		case R.id.btXiangji://单击相机
			ImageWays.getXiangji(this);
			popupWindow.dismiss();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 2 and 3 go to different ImageWays.getImgPath overloads; a cancelled result
		// or any other code leaves imgPath as it was.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 2:
				imgPath = ImageWays.getImgPath(this,data,userimg);
				break;
			case 3:
				imgPath = ImageWays.getImgPath(data, userimg);
				break;
			}
		}
	}
	
	private void register(){

		final RequestParts params = new RequestParts();
		// Sent as a multipart body; the md5 field carries Md5Utils.getMd5String_32 of the mobile
		// number.
		params.put("image", imgFile);
		params.put("location", location);
		params.put("nickname", nickname);
		params.put("password", password);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("mobilecode", mobilecode);
		params.put("md5", Md5Utils.getMd5String_32(mobile));
		
		// The blocking doPost runs off the UI thread; every UI change goes through regHandler.
		new Thread(){
			public void run() {
				try {
					regHandler.sendEmptyMessage(reg_start);
					String result = MiniHttpClient.doPost("https://mobileapi.sample-host.example/user/MobileRegister.aspx", params);
					JSONObject resultJson = new JSONObject(result);
					DebugLog.i("message", "注册返回的数据--------->>>"+result);
					int code = resultJson.getInt("code");
					// Codes 500 and 501 show an error toast, 200 counts as success, and any other
					// code shows nothing but still closes the dialog.
					if ( code == 500) {
						errMsg = regHandler.obtainMessage();
						errMsg.what = reg_error;
						errMsg.obj = "注册失败" + resultJson.getString("desc");
						errMsg.sendToTarget();
						return ;
					}else if ( code == 501) {
						errMsg = regHandler.obtainMessage();
						errMsg.what = reg_error;
						errMsg.obj = "用户名已存在";
						errMsg.sendToTarget();
						return ;
					} else if (code == 200) {
						regHandler.sendEmptyMessage(reg_success);
						return;
					}
				}catch (Exception e) {
					DebugLog.i("message", "注册异常----------->>>"+e.getMessage());
					errMsg = regHandler.obtainMessage();
					errMsg.what = reg_error;
					errMsg.obj = "注册失败，请检查网络链接后再试";
					errMsg.sendToTarget();
					e.printStackTrace();
				} finally {
					// Runs even after the returns above, so the progress dialog is always
					// dismissed after the result message.
					regHandler.sendEmptyMessage(reg_finish);
				}
			}
		}.start();
	}
	@SuppressLint("HandlerLeak")
	private class RegHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case reg_start:
				dialog.setMessage("正在注册...");
				dialog.setCancelable(false);
				dialog.show();
				break;
			case reg_success:
				Toast.makeText(NewRegisterActivity2.this, "注册成功", Toast.LENGTH_SHORT).show();
				NewRegisterActivity1.onFinish();
				finish();
				break;
			case reg_error:
				Toast.makeText(NewRegisterActivity2.this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case reg_finish:
				dialog.dismiss();
				break;
			}
		}
	}
}
