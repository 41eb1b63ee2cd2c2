/*
 * Shows the installed version and whether a newer one exists, and lets the user start an update.
 * init first renders the cached isNewVersion flag from the application. loadBanben then fetches
 * the server's version number and rewrites that flag. onFinish redraws the label from the flag,
 * whether or not the request succeeded. The update button reads the same shared flag and passes
 * the local version to GetVersionNum.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.GetVersionNum;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.result.entries.NewVersionNumR;
import com.dorvevan.dqccc.update.DownLoadUtils;
import com.dorvevan.dqccc.utils.NewUtils;

public class BanBenHaoActivity extends BaseActivity implements View.OnClickListener {

	private View btFanhui,btNewVersion;
	private String version;
	private TextView tv_banben,tv_shuoming;
	private DqcccApplication dApplication;
	private DownLoadUtils downLoadUtils;
	
	@Override
	public void findView() {
		setContentView(R.layout.banben_view);
		btFanhui = findViewById(R.id.btFanhui);
		btNewVersion = findViewById(R.id.btBanben);
		tv_banben = (TextView) findViewById(R.id.tv_banben);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		// downLoadUtils is created here but never used by the code shown in this class.
		downLoadUtils = new DownLoadUtils();
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btNewVersion.setOnClickListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		version = TimeWays.getVersion(this);
		tv_banben.setText("v " + version);
		// This shows the cached answer at once, before loadBanben's reply replaces it.
		tv_shuoming.setText(dApplication.isNewVersion()?"已经是最新版本":"有最新版本");
		loadBanben();
	}
	
	/*
	 * 获取最新版本号
	 */
	public void loadBanben(){
		String url = NewUtils.getVersionNum();
		AsyncHttpClient async = new AsyncHttpClient();
		async.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				NewVersionNumR nVersionNumR = new Gson().fromJson(content, NewVersionNumR.class);
				// This is a plain inequality test, not an ordering. For example, local "1.2"
				// against server "1.10" sets the flag to false, and so would any other difference.
				if(!version.equals(nVersionNumR.getNum())){
					DqcccApplication.getInstance().setNewVersion(false);
				}else{
					DqcccApplication.getInstance().setNewVersion(true);
				}
			}

			@Override
			public void onFinish() {
				// This runs after success or failure. On failure the flag is unchanged, so the
				// earlier text stays.
				tv_shuoming.setText(dApplication.isNewVersion()?"已经是最新版本":"有最新版本");
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btBanben:
			// When the shared flag says the app is current, the tap only shows a toast and no
			// update check starts.
			if(dApplication.isNewVersion()){
				this.toast("已经是最新版本，无需更新");
				return;
			}
			GetVersionNum.getVersionNum(this, version, true ,dApplication);
			break;
		}
	}
}
