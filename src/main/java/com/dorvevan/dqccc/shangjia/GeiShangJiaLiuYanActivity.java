/*
 * Lets the signed-in user send a text message to the merchant whose id is held in the application
 * object. A confirm tap with non-empty text posts the message with the user id, merchant id, a
 * phone identifier and an MD5 signature, while a progress dialog covers the request. A "200" code
 * shows a success toast and closes the screen. Any other code shows the server's description and
 * keeps the screen open for another try.
 */
package com.dorvevan.dqccc.shangjia;

import android.app.ProgressDialog;
import android.view.View;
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

/*
 * 给商家留言 shangjia_shangjia_liuyan
 */
public class GeiShangJiaLiuYanActivity extends BaseActivity implements View.OnClickListener{

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	private String shangjiaId;
	/**
	 * Set from the edit box on each confirm tap and read by loadLiuyan, so it must be filled
	 * before that call.
	 */
	private String content;
	private ProgressDialog mDialog;
	
	private View btFanhui;
	private View btQueren;
	private EditText et_content;
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_shangjia_liuyan);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_content = (EditText)findViewById(R.id.et_liuyan);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// Both ids are read once here and sent unchanged with every post.
		uid = dApplication.getUser_2().getUid();
		shangjiaId = dApplication.getShangjiaID();
	}
	
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui://返回上一级
			finish();
			break;
		case R.id.btQueren:
			content = et_content.getText().toString();
			// Only the length is tested, so text made only of spaces passes and is posted.
			if(content!=null&&content.length()>0){
				loadLiuyan();
			}else{
				toast("留言不能为空");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 留言 
	 */
	public void loadLiuyan(){
		String uri = Constant.Urls.MessageAdd();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("shopuid", shangjiaId);
		params.put("userip",OtherWays.getPhoneid(this));
		params.put("content", content);
		// The signature is the MD5 of the user id followed by a fixed string constant.
		params.put("md5", MD5FileUtil.getMD5String(uid+"MD5_SALT_PLACEHOLDER"));
		async.post(uri, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				// The current dialog is passed in, and the returned one is kept so that failure
				// and onFinish can dismiss it.
				mDialog = OtherWays.createDialog(context(), "添加留言。。。", mDialog);
			}
			@Override
			public void onSuccess(String arg0) {
				ResultCode rCode = new Gson().fromJson(arg0, ResultCode.class);
				if(rCode.getCode().equals("200")){
					toast("留言成功");
					finish();
				}else{
					// The screen stays open, so the typed text can be sent again.
					toast("留言失败："+rCode.getDesc());
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// A network failure only dismisses the dialog and keeps the screen open for a
				// retry.
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
			
			@Override
			public void onFinish() {
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
		});
	}
}
