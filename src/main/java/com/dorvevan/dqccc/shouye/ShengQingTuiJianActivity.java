/*
 * Lets the user submit a recommendation made of a contact name, a phone number and free text,
 * posted to the commendapply URL together with the user's uid and an MD5 signature. findView binds
 * and prepares the three inputs, init takes the uid from the application's user, and
 * registeredEvents wires the two buttons to onClick. A confirm click copies the inputs into fields
 * and, if none is empty, calls loadTuijian. loadTuijian shows a progress dialog while the request
 * runs and reports the server's result code with a toast.
 */
package com.dorvevan.dqccc.shouye;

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

public class ShengQingTuiJianActivity extends BaseActivity implements
		View.OnClickListener {

	private DqcccApplication dApplication;
	private View btFanhui,btQueren;
	private EditText et_office_content, et_office_ren,et_office_phone;
	private AsyncHttpClient async;
	private ProgressDialog mDialog;
	/**
	 * These are set by init (uid) and onClick (the other three), and loadTuijian reads them rather
	 * than taking parameters, so they must be filled before it runs.
	 */
	private String uid, content, ren, phone;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_shengqiang_tuijian);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren= findViewById(R.id.btQueren);
		et_office_ren = (EditText) findViewById(R.id.et_office_ren);
		et_office_phone=(EditText) findViewById(R.id.et_office_phone);
		et_office_content = (EditText) findViewById(R.id.et_office_content);
		EditTextUtils.setHint(et_office_ren);
		EditTextUtils.setHint(et_office_phone);
		EditTextUtils.setHint(et_office_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// The uid is read once here, so a user change later in the activity's life is not seen by
		// loadTuijian.
		uid=dApplication.getUser_2().getUid();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
	}

	public void loadTuijian(){
		String uri=Constant.Urls.commendapply();
		// The client is shared by every submission, so the 5000 ms timeout is set again on each
		// call.
		async.setTimeout(5000);
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("linkMan", ren);
		params.put("phone", phone);
		params.put("content", content);
	 	// The signature depends only on uid: the MD5 string of uid followed by a fixed suffix.
	 	params.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
		async.post(uri, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				// createDialog is handed the current mDialog and its result replaces the field,
				// which onFinish and the failure handler later dismiss.
				mDialog=OtherWays.createDialog(context(), "正在推荐。。。", mDialog);
			}
			@Override
			public void onSuccess(String json) {
				ResultCode rCode=new Gson().fromJson(json, ResultCode.class);
				// The code is compared as the string "200"; any other code shows the server's desc
				// after the failure text.
				if(rCode.getCode().equals("200")){
					toast("推荐成功");
				}else{
					toast("推荐失败："+rCode.getDesc());
				}
			};
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("网络异常");
				if(mDialog!=null)mDialog.dismiss();
			};
			@Override
			public void onFinish() {
				if(mDialog!=null)mDialog.dismiss();
			};
		});
	}
	@Override
	public void onClick(View v) {
        switch(v.getId()){
        case R.id.btFanhui:
        	finish();
        	break;
        case R.id.btQueren:
        	 ren = et_office_ren.getText().toString();
 			 phone = et_office_phone.getText().toString();
 			 content = et_office_content.getText().toString();
 			 // Only zero length is rejected, so a field holding just a space (length 1) passes and
 			 // is sent.
 			 if(ren.length()==0||phone.length()==0||content.length()==0){
 				toast("联系人，电话，内容都不能为空！");
 			 }else{
 				loadTuijian();
 			 }
        	break;
        }
	}

}
