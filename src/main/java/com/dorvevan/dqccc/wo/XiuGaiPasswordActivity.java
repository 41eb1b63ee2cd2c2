/*
 * Two-step password change: the old password is checked locally before the new-password field is
 * enabled. The check compares the MD5 of the typed old password with the "md5Password" intent
 * extra. On a match the two fields swap their enabled state and isChecked blocks further checks.
 * Completion stores the new password on the application object and closes; no network call is made
 * here.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.EditText;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;

/***
 * 
 *<pre>
 *修改密码
 *
 *</pre>
 */
public class XiuGaiPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private View btFanhui;
	private View btWancheng;
	private EditText etOldPassword;
	private EditText etNewsPassword;
	private View btYanzheng;

	private DqcccApplication dApplication;
	
	private boolean isChecked;
	private String oldPassword;
	private String md5OldPassword;
	private String newsPassword;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_passwod);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		btYanzheng = findViewById(R.id.btYanzheng);
		etOldPassword = (EditText) findViewById(R.id.et_oldPassword);
		etNewsPassword = (EditText) findViewById(R.id.et_newsPassword);
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);		
		btWancheng.setOnClickListener(this);
		btYanzheng.setOnClickListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// The caller must pass this extra, since the verify step calls equals on it.
		md5OldPassword = getIntent().getStringExtra("md5Password");
		// Stays disabled until the old password is verified.
		etNewsPassword.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btWancheng:
			newsPassword = etNewsPassword.getText().toString();
			if (newsPassword != null) {
				// Accepts 6 to 18 characters: length 5 is rejected, 18 is accepted and 19 is
				// rejected.
				if(newsPassword.length() > 5 && newsPassword.length() < 19){
					dApplication.setWo_newsPassword(newsPassword);
					finish();
				}else {
					toast("请正确输入密码位数(6-18)");
				}
			}else {
				toast("新密码不能为空");
			}
			break;
		case R.id.btYanzheng:
			// Once verified, further taps do nothing and the old-password field stays locked.
			if (!isChecked) {
				oldPassword = etOldPassword.getText().toString();
				String md5Word = Md5Utils.getMd5String(oldPassword);
				if (md5OldPassword.equals(md5Word)) {
					btYanzheng.setBackgroundResource(R.drawable.yanzhengchenggong1);
					isChecked = true;
					etOldPassword.setEnabled(false);
					etNewsPassword.setEnabled(true);
				}else {
					toast("旧密码错误");
				}
			}
			break;
		default:
			break;
		}
	}
}
