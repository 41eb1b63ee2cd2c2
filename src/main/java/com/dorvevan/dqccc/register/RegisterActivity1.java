/*
 * First step of a multi-screen registration: it checks the username, nickname and password, asks
 * the server whether the username is free, and if it is, stores the values in an application-wide
 * map and opens RegisterActivity2. The map in DqcccApplication carries the data between steps.
 * onResume refills the fields from it when the user comes back, and the back button clears it. A
 * static reference to the live instance lets other screens close this one through the static
 * onFinish.
 */
package com.dorvevan.dqccc.register;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PatternHelper;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：注册页面
 */
public class RegisterActivity1 extends BaseActivity implements
		View.OnClickListener {
	private View btFanhui, btNext;

	private String password1, password2, username,nickname;

	private EditText et_name,et_nickname, et_password1, et_password2;


	private AlertDialog alertDialog;
	private DqcccApplication dApplication;

	private AsyncHttpClient async;
	private ProgressDialog mDialog;
	
	/**
	 * init sets this reference, and onDestroy clears it only if it still points to this activity,
	 * so an older instance cannot clear a newer one.
	 */
	private static RegisterActivity1 instance;

	@Override
	public void findView() {
		setContentView(R.layout.register_view1);
		btFanhui = findViewById(R.id.btFanhui);
		btNext = findViewById(R.id.btNext);
		et_name = (EditText) findViewById(R.id.et_name);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);
	}

	@Override
	public void init() {
		instance=this;
		dApplication=DqcccApplication.getInstance();
		alertDialog = new AlertDialog.Builder(this).setPositiveButton("确定",null).create();
		async = new AsyncHttpClient();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btNext.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btNext:
			getDataString();
			break;
	   case R.id.btFanhui:
		   // Clearing the map means the next visit starts with empty fields instead of restored
		   // ones.
		   if (dApplication.getRegisterMap()!=null) {
			dApplication.setRegisterMap(null);
		}
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Runs on return from the next step and restores the fields; both password boxes get the
		// stored password, so the confirmation check passes unchanged.
		super.onResume();
		if (dApplication.getRegisterMap()!=null) {
			et_name.setText(dApplication.getRegisterMap().get("username"));
			et_nickname.setText(dApplication.getRegisterMap().get("nickname"));
			et_password1.setText(dApplication.getRegisterMap().get("password"));
			et_password2.setText(dApplication.getRegisterMap().get("password"));
		}
	}
	
	/**
	 * 获取填写的数据
	 */
	public void getDataString() {
		username = et_name.getText().toString();//用户名
		nickname=et_nickname.getText().toString();//昵称
		password1 = et_password1.getText().toString();//密码
		password2 = et_password2.getText().toString();//重复密码
		
		// Only the first failing check is reported, and the network check runs only after every
		// local check passes.
		if ("".equals(username)) {
			toast("用户名不能为空");
		} else if (!PatternHelper.checkName(username)) {
			alertDialog.setMessage("用户名须为6-20 个字符(包括英文字母、数字、下划线)，不区分大小写。");
			alertDialog.show();
		} else if ("".equals(nickname)) {
			toast("昵称不能为空");
		} else if (!PatternHelper.checkNickName(nickname)) {
			alertDialog.setMessage("昵称不能超过10个汉字或20个字符！");
			alertDialog.show();
		} else if ("".equals(password1)) {
			toast("请填写密码");
		} else if (!PatternHelper.checkPassword(password1)) {
			alertDialog.setMessage("密码须为6-18 个字符(包括英文字母、数字以及~!@#$%^&*()_-<>+)，区分大小写。");
			alertDialog.show();
		} else if ("".equals(password2)) {
			toast("请填写确认密码");
		} else if (!password1.equals(password2)) {
			toast("两次输入密码不一致");
		} else {
			checkUserName();
		}
	}
	
	
	/**
	 * 检测用户名是否存在
	 */
	private void checkUserName(){
		String path="http://mobileapi.register-service.example/User/Checkname.aspx?";
		RequestParams params=new RequestParams();
		params.put("username", username);
		DebugLog.i("message", "username---->>>"+username);
		// Requests time out after 40 seconds; a timeout or any other failure ends in
		// handleFailureMessage.
		async.setTimeout(40000); 
		async.get(path, params, new AsyncHttpResponseHandler(){
            //开始访问网络
			@Override
			public void onStart() {
				// createDialog receives the current mDialog and returns the one to keep, which the
				// finish and failure callbacks dismiss.
				mDialog = OtherWays.createDialog(RegisterActivity1.this, "正在检测用户名...", mDialog);
			}
			//访问成功，获取数据
			@Override
			public void onSuccess(String content) {
				if (TextUtils.isEmpty(content)) {
					toast("用户名检测发生错误，请重新再试");
				}else {
					DebugLog.i("message", "检测用户名接口返回的数据-------->>>"+content);
					try {
						JSONObject json=new JSONObject(content.toString());
						if (json.has("code")) {
							// Here "501" means the name is free and "500" means it is taken; any
							// other code, a missing code or an unparsable body gives the generic
							// retry toast.
							String code=json.getString("code");//501可以使用，500 username exist
							if (code.equals("501")) {
								// A new map replaces any earlier one, using the keys username,
								// nickname and password that onResume reads back.
								Map<String, String> registerMap=new HashMap<String, String>();
								//初始化注册状态值
								registerMap.put("username", username);
								registerMap.put("nickname", nickname);
								registerMap.put("password", password1);
								dApplication.setRegisterMap(registerMap);
								Intent to2=new Intent(RegisterActivity1.this,RegisterActivity2.class);
								startActivity(to2);
							}else if(code.equals("500")) {
								toast("用户名已经存在");
							}else {
								toast("用户名检测发生错误，请重新再试");
							}
						}else {
							toast("用户名检测发生错误，请重新再试");
						}
					} catch (JSONException e) {
						toast("用户名检测发生错误，请重新再试");
						e.printStackTrace();
					}
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络连接超时");
				// The dialog is also dismissed in onFinish; the isShowing guard makes the second
				// dismissal harmless.
				if (mDialog!=null&&mDialog.isShowing()) {
					mDialog.dismiss();
				}
			};
			@Override
			public void onFinish() {
				if (mDialog!=null&&mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
        });
	}
	
	/*
	 * 关闭当前注册页面
	 */
	public static void onFinish(){
		// This static method is separate from the response handler's onFinish; it closes the live
		// instance if there is one and does nothing when there is none.
		if(instance != null){
			instance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(instance == this){
			instance = null;
		}
	}
}
