/*
 * Password recovery screen with an email tab and a phone tab that swap which layout is visible.
 * The email path checks the address with isEmail, then loadZhao asks the server to send the
 * password. The phone path first calls getSMS for a code while handler counts down on the get-code
 * button, then getByPhone submits the phone and code. All requests share the AsyncHttpClient built
 * in init and the mDialog field. When a subscriber ID is available, findView registers an SMS
 * observer; onDestroy unregisters it and clears the handler's queue.
 */
package com.dorvevan.dqccc.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.dorvevan.dqccc.utils.NewUtils;
import com.dorvevan.dqccc.utils.SmsContent;
import com.dorvevan.dqccc.utils.TabMenuUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhaohuiPasswordActivity extends BaseActivity implements
		OnClickListener {
	private View btFanhui, btSend;
	private EditText et_woem;
	private TextView youxiang_btn;
	private TextView shouji_btn;
	private LinearLayout youxiang_layout;
	private LinearLayout shouji_layout;
	private EditText et_phone;
	private TextView phoneSend;
	private EditText yanzhengma;
	private Button getyzm_btn;
	private AsyncHttpClient async;
	private ProgressDialog mDialog;
	// 实例化验证码短信内容监听工具类
	private SmsContent smsContent;
	// 是否是移动（中国移动：0；中国联通：1；中国电信：2）
	private int isSMS = 0;
	/** 获取验证码定时器秒数 */
	private int count = 120;

	@Override
	public void findView() {
		setContentView(R.layout.zhaohui_password_view);
		btFanhui = findViewById(R.id.btFanhui);
		btSend = findViewById(R.id.btSend);
		et_woem = (EditText) findViewById(R.id.et_woem);
		EditTextUtils.setHint(et_woem);
		youxiang_btn = (TextView) findViewById(R.id.youxiang_btn);
		shouji_btn = (TextView) findViewById(R.id.shouji_btn);
		youxiang_layout = (LinearLayout) findViewById(R.id.youxiang_layout);
		shouji_layout = (LinearLayout) findViewById(R.id.shouji_layout);
		et_phone = (EditText) findViewById(R.id.et_phone);
		EditTextUtils.setHint(et_phone);
		phoneSend = (TextView) findViewById(R.id.phoneSend);
		yanzhengma = (EditText) findViewById(R.id.yanzhengma);
		EditTextUtils.setHint(yanzhengma);
		getyzm_btn = (Button) findViewById(R.id.getyzm_btn);
		// The email tab starts selected, matching the visibility set on the next two lines.
		TabMenuUtils.selectButton(youxiang_btn, new View[] { youxiang_btn,
				shouji_btn });
		youxiang_layout.setVisibility(View.VISIBLE);
		shouji_layout.setVisibility(View.GONE);

		/////// 监听验证码///////
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// If the ID is null or blank, the whole block is skipped and no SMS observer is
		// registered.
		String imsi = telManager.getSubscriberId();
		if (!StringUtils.isBlank(imsi)) {
			// Prefixes are tested in order, and the first match sets isSMS, which is passed to
			// SmsContent along with the handler and the code field.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				// 中国移动
				isSMS = 0;
			} else if (imsi.startsWith("46001")) {
				isSMS = 1;
			} else if (imsi.startsWith("46003")) {
				isSMS = 2;
			}
			DebugLog.i("message", "isSMS---------------->>>" + isSMS);
			// 实例化短信内容监听对象
			smsContent = new SmsContent(this, handler, yanzhengma, isSMS);
			// 注册短信内容监听
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, smsContent);
		}

	}

	@Override
	public void init() {
		async = new AsyncHttpClient();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btSend.setOnClickListener(this);
		// 邮箱设置按钮
		youxiang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TabMenuUtils.selectButton(youxiang_btn, new View[] {
						youxiang_btn, shouji_btn });
				youxiang_layout.setVisibility(View.VISIBLE);
				shouji_layout.setVisibility(View.GONE);
			}
		});
		// 手机设置按钮
		shouji_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TabMenuUtils.selectButton(shouji_btn, new View[] { youxiang_btn,
						shouji_btn });
				youxiang_layout.setVisibility(View.GONE);
				shouji_layout.setVisibility(View.VISIBLE);

			}
		});
		// 手机设置发送
		phoneSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = et_phone.getText().toString();
				String mobileCode = yanzhengma.getText().toString();
				// The phone is checked before the code, so an empty phone shows the phone prompt
				// even when the code is also empty.
				if (!StringUtils.isBlank(phone)) {
					if (!StringUtils.isBlank(mobileCode)) {
						getByPhone(phone, mobileCode);
					} else {
						toast("请输入验证码");
					}
				} else {
					toast("请输入手机号");
				}
			}
		});
		// 获取短信验证码
		getyzm_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String phone = et_phone.getText().toString();
				if (!StringUtils.isBlank(phone)) {
					getSMS(phone);
					// The countdown starts as soon as the request is queued, without waiting for
					// the reply, and disables the button.
					handler.sendEmptyMessage(1);

				} else {
					toast("请输入手机号");
				}
			}
		});
	}

	// 获取验证码
	private void getSMS(String phone) {
		if (!StringUtils.isBlank(phone)) {
			String url = "https://mobileapi.service.example/user/MobileModifyPwdCode.aspx";
			RequestParams params = new RequestParams();
			params.put("txtMobile", phone);
			// The phone is sent as the query parameter txtMobile, while getByPhone uses the name
			// mobile.
			async.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					mDialog = OtherWays.createDialog(context(), "提交中...");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!StringUtils.isBlank(content)) {
						DebugLog.i("message", "验证码信息-------------->>>"
								+ content);
						ResultCode rCode = new Gson().fromJson(content,
								ResultCode.class);

						// Only a "200" code counts as sent; otherwise the server's desc is shown,
						// and an empty body gives a plain failure toast.
						if (rCode.getCode().equals("200")) {
							toast("验证码已发送手机，请查收");
						} else {
							toast("发送失败：" + rCode.getDesc());
						}
					} else {
						toast("发送失败");
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					toast("网络异常，发送失败");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// mDialog is shared by all three requests, so it is null-checked before it is
					// dismissed.
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		}
	}

	// 短信找回
	private void getByPhone(String phone, String mobileCode) {
		if (!StringUtils.isBlank(phone)) {
			String url = "https://mobileapi.service.example/user/MobileForgetPwd.aspx";
			RequestParams params = new RequestParams();
			params.put("mobile", phone);
			params.put("mobileCode", mobileCode);
			async.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					mDialog = OtherWays.createDialog(context(), "提交中...");
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!StringUtils.isBlank(content)) {

						ResultCode rCode = new Gson().fromJson(content,
								ResultCode.class);

						if (rCode.getCode().equals("200")) {
							toast("密码已发送至手机，请查收");
							// Closing the screen on success ends recovery; on failure the user
							// stays to retry.
							finish();
						} else {
							toast("发送失败：" + rCode.getDesc());
						}
					} else {
						toast("发送失败");
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					toast("网络异常，发送失败");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (mDialog != null) {
						mDialog.dismiss();
					}
				}
			});
		}
	}

	// 邮箱找回
	public void loadZhao(String emails) {
		// The email goes into the request URL built by NewUtils; no separate parameters are sent.
		String uri = NewUtils.xiugaiMima(emails);
		async.get(uri,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(), "提交中...");
			}
			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);

				if (rCode.getCode().equals("200")) {
					toast("密码已发送至邮件，请查收");
					finish();
				} else {
					toast("发送失败：" + rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常，发送失败");
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
			
		});
	}

	/**
	 * 邮箱正则
	 */
	public static boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	
	// 返回按钮与发送邮箱按钮
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btSend:
			String emails = et_woem.getText().toString();
			// Only an exactly empty string gets the "enter email" prompt; spaces go on to isEmail,
			// which rejects them.
			if (!("").equals(emails)) {
				if (isEmail(emails)) {
					loadZhao(emails);
				} else {
					toast("请正确输入邮箱");
				}
			} else {
				toast("请输入邮箱账号");
			}
			break;

		default:

			break;
		}

	}

	/**
	 * 验证码状态处理
	 */

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 改变剩余秒数的时间
			case 1:
				// Each tick shows count, then decrements it. Starting at 120, the button shows 120
				// down to 0, then count becomes -1 and message 2 restores the button, about 121
				// seconds later.
				getyzm_btn.setClickable(false);
				getyzm_btn.setText("获取验证码(" + count + ")");
				count--;
				if (count < 0) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			// 倒计时结束，恢复按钮
			case 2:
				getyzm_btn.setText("重新获取验证码");
				getyzm_btn.setClickable(true);
				// Resetting here makes the next code request start a full countdown again.
				count = 120;
				break;
			// 监听获得验证码
			case 3:
				// Case 3 expects a String in msg.obj and writes it into the code field.
				String strCode = (String) msg.obj;
				yanzhengma.setText(strCode);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages stops the delayed case-1 ticks from updating the button after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
	}
}
