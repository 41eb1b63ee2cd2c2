/*
 * Runs the first registration step: it collects a phone number, a verification code and a password
 * twice, and passes them on to NewRegisterActivity2. The get-code button sends the phone number to
 * the server and starts a countdown on the shared handler, which also re-enables the button when
 * the countdown ends or the request fails. When the IMSI is readable, an SmsContent observer is
 * registered on the SMS content URI with the handler and the code field, and it is unregistered in
 * onDestroy. Next first requests a location, and only after it arrives does it check the fields
 * and start the second step with all four values.
 */
package com.dorvevan.dqccc.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.dorvevan.dqccc.utils.SmsContent;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity1 extends BasicActivity {

	private ProgressDialog dialog;

	private ImageView btFanhui;
	private TextView btNext;

	private EditText et_phone;
	private EditText yanzhengma;
	private Button getyzm_btn;
	private EditText et_password;
	private EditText et_configpassword;

	private String mobilecode;
	private String mobile;
	private String password;
	private String location;
	
	private SmsContent smsContent;
	/**
	 * Set from the IMSI prefix to 0, 1 or 2 and handed to SmsContent; it stays 0 when no listed
	 * prefix matches.
	 */
	private int isSMS = 0;
	
	/**
	 * Lets the static onFinish close this screen from the second step; onDestroy clears it.
	 */
	private static NewRegisterActivity1 instance;
	
	/**
	 * Seconds left in the resend countdown, shown in the button label and reset to 120 by message
	 * 2.
	 */
	private int count = 120;
	/**
	 * Message 1 is one countdown tick that reschedules itself each second; message 2 ends the
	 * countdown and makes the button clickable again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:

				getyzm_btn.setClickable(false);
				getyzm_btn.setText("获取验证码(" + count + ")");
				count--;

				// The label shows 120 down to 0; after showing 0, count becomes -1 and message 2
				// is sent at once, so the countdown lasts about 121 seconds.
				if (count < 0) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessageDelayed(1, 1 * 1000);
				}
				
				break;
			case 2:
				getyzm_btn.setText("重新获取验证码");
				getyzm_btn.setClickable(true);
				count = 120;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregister1);
		initView();
	}

	private void initView() {
		instance = this;
		
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		btNext = (TextView) findViewById(R.id.btNext);
		et_phone = (EditText) findViewById(R.id.et_phone);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		getyzm_btn = (Button) findViewById(R.id.getyzm_btn);
		et_password = (EditText) findViewById(R.id.et_password);
		et_configpassword = (EditText) findViewById(R.id.et_configpassword);
		dialog = new ProgressDialog(this);
		
		// With no readable IMSI, no SMS observer is registered and smsContent stays null, which
		// onDestroy checks.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		//获取IMSI号  
        String imsi = telManager.getSubscriberId();  
        if(!StringUtils.isBlank(imsi)){  
        	if(imsi.startsWith("46000") || imsi.startsWith("46002")){
        		isSMS = 0;
        	}else if(imsi.startsWith("46001")){
        		isSMS = 1;
        	}else if(imsi.startsWith("46003")){
        		isSMS = 2;
        	}
        	DebugLog.i("message", "isSMS---------------->>>"+isSMS);
            smsContent = new SmsContent(this, handler, yanzhengma,isSMS);  
            //注册短信变化监听  
            this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent );  
        }  
		
		EditTextUtils.setHint(yanzhengma);
        EditTextUtils.setHint(et_password);
        EditTextUtils.setHint(et_configpassword);
        EditTextUtils.setHint(et_phone);
        
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取地理坐标和手机号
				MiniLocationManager.requestLocation(new SimpleLocationListener() {
					
					@Override
					public void onXYLoading() {
						dialog.setMessage("正在获取您的坐标信息");
						dialog.show();
					}
					
					@Override
					public void onXYLoadSuccess(String x_y) {
						location = x_y;
						mobile = et_phone.getText().toString();
						// Checks run in order (phone, code, password, confirmation, match), and
						// only the first failing one shows its toast.
						if(!StringUtils.isBlank(mobile)){
							mobilecode = yanzhengma.getText().toString();
							if(!StringUtils.isBlank(mobilecode)){
								String ps1 = et_password.getText().toString();
								String ps2 = et_configpassword.getText().toString();
								if(!StringUtils.isBlank(ps1)){
									if(!StringUtils.isBlank(ps2)){
										if(ps1.equals(ps2)){
											password = ps1;
											// These extra keys must match the ones
											// NewRegisterActivity2.onCreate reads.
											Intent intent = new Intent(NewRegisterActivity1.this,NewRegisterActivity2.class);
											intent.putExtra("password", password);
											intent.putExtra("location", location);
											intent.putExtra("mobile", mobile);
											intent.putExtra("mobilecode", mobilecode);
											startActivity(intent);
										}else{
											Toast.makeText(NewRegisterActivity1.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(NewRegisterActivity1.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(NewRegisterActivity1.this, "请输入密码", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(NewRegisterActivity1.this, "请输入验证码", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(NewRegisterActivity1.this, "请输入手机号", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onXYLoadFailure() {
						Toast.makeText(NewRegisterActivity1.this, "未您获取到您的坐标信息", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onXYLoadFinish() {
						dialog.dismiss();
					}
				});
			}
		});
		//获取
		getyzm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				if(!StringUtils.isBlank(phone)){
					mobile = et_phone.getText().toString();
					getYanZhengMa(phone);
					// The countdown starts at once without waiting for the server reply; a request
					// failure stops it through message 2.
					handler.sendEmptyMessage(1);
				}else{
					Toast.makeText(NewRegisterActivity1.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 获取验证码
	 * @param phone
	 */
	private void getYanZhengMa(String phone) {
		if(!StringUtils.isBlank(phone)){
			String url = "https://mobileapi.sample-host.example/user/VerificationCode.aspx";
			RequestParams params = new RequestParams();
			params.put("txtMobile", phone);
			DebugLog.i("message", "获取验证码-------------->>>"+url);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// Only a "code" of "500" gives feedback here; other codes, an empty body or
					// unparsable JSON are silently ignored.
					if(!StringUtils.isBlank(content)){
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code")){
								if(json.getString("code").equals("500")){
									Toast.makeText(NewRegisterActivity1.this, "手机号已经存在", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				protected void handleFailureMessage(Throwable e, String responseBody) {
					super.handleFailureMessage(e, responseBody);
					Toast.makeText(NewRegisterActivity1.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
					// Removing the pending tick before sending message 2 keeps the countdown from
					// going on after the reset.
					handler.removeMessages(1);
					handler.sendEmptyMessage(2);
				}
				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}
	
	/**
	 * Called by NewRegisterActivity2 after a successful registration, so both steps close
	 * together.
	 */
	public static void onFinish(){
		if(instance != null){
			instance.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(smsContent != null){
			this.getContentResolver().unregisterContentObserver( smsContent);
		}
		handler.removeCallbacksAndMessages(null);
		// Only clears the reference if it still points to this activity, so a newer instance
		// registered later is not lost.
		if(instance == this){
			instance = null;
		}
	}

}
