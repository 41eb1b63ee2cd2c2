/*
 * Collects free-text feedback and submits it in a background task. A TextWatcher keeps a character
 * counter current. Commit rejects empty text and encodes the text with Rhythm._encode, treating an
 * empty result as an encoding error. It then runs an AsyncTask that posts uid, encoded content and
 * an MD5 signature, and reports success only for JSON code 200. The task and its dialog are kept
 * in fields so that onDestroy can cancel and dismiss them.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.eldanix.Rhythm;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈活动
 *
 */
public class FeedbackActivity extends BaseActivity {

	private ImageView btn_back;
	private TextView btn_commit;
	private EditText edt_feedback;
	private TextView txt_words_count;
	/**
	 * This holds the raw text at first, then is overwritten with its encoded form, which
	 * doInBackground reads.
	 */
	private String feedback_content;
	/**
	 * Each commit creates a new task here, and onDestroy cancels only the one stored last.
	 */
	private AsyncTask<Void,Void,Boolean> task;
	private ProgressDialog progressDialog;
	
	@Override
	public void findView() {
		setContentView(R.layout.activity_feedback);
		btn_back=(ImageView) findViewById(R.id.btn_feedback_back);
		btn_commit = (TextView) findViewById(R.id.btn_feedback_commit);
		edt_feedback=(EditText) findViewById(R.id.edt_feedback);
		txt_words_count = (TextView) findViewById(R.id.txt_feedback_count);
	}

	@Override
	public void init() {
		refreshTextLengthInfo();
	}

	@Override
	public void registeredEvents() {
		edt_feedback.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshTextLengthInfo();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				feedback_content=edt_feedback.getText().toString();
				if(feedback_content==null||feedback_content.equals("")){
					toast("请输入反馈内容");
					return;
				}
				// An encoder result of "" is treated as failure and stops the submit before any
				// request.
				feedback_content=Rhythm._encode(feedback_content);
				if (feedback_content.equals("")) {
					Toast.makeText(FeedbackActivity.this, "转码错误",Toast.LENGTH_SHORT).show();
					return;
				}
				task = new AsyncTask<Void, Void, Boolean>() {
					ProgressDialog dialog;
					@Override
					protected void onPreExecute() {
						dialog = new ProgressDialog(FeedbackActivity.this);
						dialog.setMessage("提交中，请稍候...");
						dialog.show();
						// This copy lets onDestroy dismiss the dialog even though the task keeps
						// its own reference.
						progressDialog = dialog;
					}
					@Override
					protected Boolean doInBackground(Void... params) {
						try {
							String uid = DqcccApplication.getInstance().getUser_2().getUid();
							String content = feedback_content;
							Map<String, String> postParmas = new HashMap<String, String>();
							postParmas.put("uid", uid);
							postParmas.put("content", content);
							// The signature is the MD5 of the uid plus a fixed suffix, the same
							// scheme as the post screen.
							postParmas.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_MD5_SALT"));
							String resultBody = HttpUtils.httpPostString(Constant.Urls.userLeavewordAdd(), postParmas);
							JSONObject json=new JSONObject(resultBody);
							// optInt returns 0 when "code" is missing, so a reply without a code
							// counts as failure.
							int code=json.optInt("code",0);
							if(code==200){
								return true;
							}else{
								// The throw sends a non-200 code into the same catch as network
								// and JSON errors, so every failure returns false.
								throw new Exception();
							}
						} catch (Exception e) {
							e.printStackTrace();
							return false;
						}
					}
					@Override
					protected void onPostExecute(Boolean result) {
						if (null != dialog && dialog.isShowing()) {
							dialog.dismiss();
						}
						toast(result? "发表成功":"发表失败");
						// The screen closes only on success, so the typed text stays for a retry
						// after a failure.
						if(result){
							finish();
						}
					}
				};
				task.execute();
			}
		});
	}

	public void refreshTextLengthInfo() {
		// The counter is the editor's length in characters. For example, 12 typed characters show
		// "12/500字"; the 500 is only displayed text.
		txt_words_count.setText(String.valueOf(edt_feedback.getText().length())+"/500字");
	}

	@Override
	protected void onDestroy() {
		if(task!=null){
			// cancel(true) also interrupts the worker, and a cancelled AsyncTask runs onCancelled
			// instead of onPostExecute. That is why the dialog is dismissed just below.
			task.cancel(true);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
