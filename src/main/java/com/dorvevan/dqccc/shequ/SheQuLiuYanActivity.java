/*
 * Posts a text message from the current user, with its recipient set by application-wide state.
 * init reads the user id, the to and type codes and the community id from DqcccApplication, and
 * picks the heading from them. onClick copies the typed text into message, and loadLiuYan sends
 * all of these fields as a POST form. A progress dialog shows while the request runs, and the
 * screen closes only when the server answers with code "200".
 */
package com.dorvevan.dqccc.shequ;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

public class SheQuLiuYanActivity extends BaseActivity implements View.OnClickListener{
	
	private View btFanhui,btQueren;
	private TextView tvLiuyan;
	
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	
	/**
	 * Every field except message is filled once in init from the application singleton; onClick
	 * sets message just before each send.
	 */
	private String uid,to,type,shequid,message;
	private ProgressDialog mDialog;
	private EditText et_liuyan;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_liuyan);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		tvLiuyan = (TextView) findViewById(R.id.tvLiuyan);
		
		et_liuyan = (EditText) findViewById(R.id.et_liuyan);
		EditTextUtils.setHint(et_liuyan);
		
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		uid = dApplication.getUser_2().getUid();
		to = dApplication.getToType();
		DebugLog.i("message", "to----------------->>>"+to);
		type = dApplication.getMyType();
		shequid = dApplication.getSheQuid();
		
		// When to is "1", the heading depends on type: "1" gives the administrator text and any
		// other value gives the station-master text. Any other to gives the property-management
		// text. Both values must be non-null, or equals throws.
		if (to.equals("1")) {
			if (type.equals("1")) {
				tvLiuyan.setText("给管理员留言");
			}else {
				tvLiuyan.setText("给站长留言");
			}
		}else {
			tvLiuyan.setText("给物业留言");
		}
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}
	
	
	public void loadLiuYan(){
		RequestParams params = new RequestParams();
		params.put("to", to);
		params.put("type", type);
		params.put("shequid", shequid);
		params.put("uid", uid);
		params.put("message", message);
		// The md5 field is the digest of uid followed by a fixed string, so it is the same for
		// every message from one user.
		params.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
		String uri = Constant.Urls.leavewordadd();
		DebugLog.i("message", "params------------->>>"+params);
		async.setTimeout(5000);
		async.post(uri, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(SheQuLiuYanActivity.this, "留言中，请稍候。。。", mDialog);
			}
			
			@Override
			public void onSuccess(String json) {
				// On a non-"200" code the server's desc is shown and the screen stays open, so the
				// user can edit the text and send again.
				ResultCode rCode = new Gson().fromJson(json,ResultCode.class);
				if (rCode.getCode().equals("200")) {
					OtherWays.showToast(SheQuLiuYanActivity.this, "留言成功");
					finish();
				}else {
					OtherWays.showToast(SheQuLiuYanActivity.this, rCode.getDesc());
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				OtherWays.showToast(SheQuLiuYanActivity.this, "网络异常");
				if (mDialog!=null) {
					mDialog.dismiss();
				}
			}
			
			// onFinish runs after either outcome, so the dialog built in onStart is dismissed even
			// when onSuccess keeps the screen open.
			@Override
			public void onFinish() {
				if (mDialog!=null) {
					mDialog.dismiss();
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btQueren:
			
			message = et_liuyan.getText().toString();
			// Only empty text is refused; text made only of spaces still passes this check and is
			// sent.
			if (message.length()>0) {
				loadLiuYan();
			}else {
				OtherWays.showToast(this, "请输入留言内容");
			}
			
			break;

		default:
			break;
		}
	}

}
