/*
 * Posts a new comment on the current activity and closes on success. init reads the user id and
 * activity id from the application object, so both must be set before this screen opens. The
 * confirm button checks that the text is non-empty and then calls loadPingluen. loadPingluen sends
 * the form and shows a progress dialog while the request runs.
 */
package com.dorvevan.dqccc.huodong;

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
import com.dorvevan.dqccc.utils.EditTextUtils;

/***
 * 添加评论
 *
 */
public class HuoDongPingLuen extends BaseActivity implements View.OnClickListener{

	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private ProgressDialog mDialog;
	/**
	 * Both are read once in init and reused for every post.
	 */
	private String uid,huodongid;
	private EditText et_pingluen;
	private View btFanhui,btQueren;
	
	@Override
	public void findView() {
		setContentView(R.layout.huodong_pingluen);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_pingluen = (EditText)findViewById(R.id.et_pingluen);
		EditTextUtils.setHint(et_pingluen);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		huodongid = dApplication.getHuodongid();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}
	
	/**
	 * 添加评论
	 */
	public void loadPingluen(String content){
		String uri = Constant.Urls.huodongleavewordadd();
		// Five-second timeout on the client shared by every post.
		async.setTimeout(5000);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("id", huodongid);
		params.put("uip", OtherWays.getPhoneid(this));
		params.put("content", content);
		// Check value: the MD5 of the user id followed by a fixed string, computed on each
		// request.
		params.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
		
		async.post(uri, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				// createDialog receives the current field and its return value is stored back, so
				// onFinish and the failure handler dismiss the same dialog.
				mDialog = OtherWays.createDialog(context(), "评论添加中。。。", mDialog);
			}
			
			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				// Only code "200" counts as success, and the screen then closes; any other code
				// shows the server's desc.
				if(rCode.getCode().equals("200")){
					toast("添加成功");
					finish();
				}else{
					toast("添加失败："+rCode.getDesc());
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("网络异常，添加失败 ");
				// The dialog is dismissed here as well; onFinish also checks for null before
				// dismissing.
				if(mDialog!=null){
					mDialog.dismiss();
				}
			}
			
			@Override
			public void onFinish() {
				if(mDialog!=null){
					mDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btQueren:
			String content = et_pingluen.getText().toString();
			// Empty text is rejected before any request is sent; whitespace-only text still
			// passes.
			if(content.length()>0){
				loadPingluen(content);
			}else{
				toast("请输入评论内容");
			}
			break;
		default:
			break;
		}
	}

}
