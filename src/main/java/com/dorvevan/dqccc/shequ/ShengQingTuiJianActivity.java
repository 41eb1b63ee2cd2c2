/*
 * A form for submitting a recommendation with a contact person, phone and content. It posts them
 * to commendapply along with the user id, account type, community id and an MD5 check value. The
 * screen closes on code "200"; otherwise it stays open and shows the server's description. init
 * must run before a submit, because loadTuijian sends uid, myType and shequId as read there.
 */
package com.dorvevan.dqccc.shequ;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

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

public class ShengQingTuiJianActivity extends BaseActivity implements OnClickListener{

	private View btQueren,btFanhui;
	private EditText et_office_ren,et_office_phone,et_office_content;
	
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	private String shequId;//社区ID
	private String ren,phone,content;
	private String uid;
	private String myType;
	private ProgressDialog mDialog;
	
	@Override
	public void findView() {
		setContentView(R.layout.shequ_shengqiang_tuijian);
		
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_office_ren = (EditText) findViewById(R.id.et_office_ren);
		et_office_phone = (EditText) findViewById(R.id.et_office_phone);
		et_office_content = (EditText) findViewById(R.id.et_office_content);
		
		EditTextUtils.setHint(et_office_ren);
		EditTextUtils.setHint(et_office_phone);
		EditTextUtils.setHint(et_office_content);
	}

	@Override
	public void init() {

		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		// Read once and reused by every submit.
		uid = dApplication.getUser_2().getUid();
		myType = dApplication.getMyType();
		shequId = dApplication.getSheQuid();
		
	}
	

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
		
	}

	public void loadTuijian(){
		String url = Constant.Urls.commendapply();
		// Timeout of 5000 ms for this client.
		async.setTimeout(5000);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("type", myType);
		params.put("shequid", shequId);
		params.put("linkMan", ren);
		params.put("phone", phone);
		params.put("content", content);
		// Same check value as the company form: the MD5 of uid followed by a fixed suffix.
		params.put("md5", MD5FileUtil.getMD5String(uid + "YOUR_MD5_SALT"));
		// Logs every parameter, including the phone number.
		DebugLog.i("message", "shenqingfuwu------------------->>>"+params.toString());
		async.post(url, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(), "正在推荐。。。", mDialog);
			}

			@Override
			public void onSuccess(String content) {
				ResultCode rCode = new Gson().fromJson(content, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("推荐成功");
					finish();
				}else {
					// Appends the server's desc to the failure toast, so the user sees the reason
					// the server gave.
					toast("推荐失败："+rCode.getDesc());
				}
			}
			
			// Failure is handled by overriding handleFailureMessage: it shows a toast and closes
			// the dialog. onFinish closes it as well.
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("网络异常");
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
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
			// The fields are copied into members just before validation, because loadTuijian reads
			// ren, phone and content rather than the EditTexts.
			ren = et_office_ren.getText().toString();
			phone = et_office_phone.getText().toString();
			content = et_office_content.getText().toString();
			if (TextUtils.isEmpty(ren) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
				toast("联系人，电话，内容都不能为空！");
			}else {
				loadTuijian();
			}
			break;

		default:
			break;
		}
			 
	}

}
