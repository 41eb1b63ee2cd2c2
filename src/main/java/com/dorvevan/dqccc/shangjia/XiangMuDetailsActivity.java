/*
 * Shows one service item's name, price, description and an auto-rotating image carousel, fetched
 * once by the id stored in the application object. init starts loadXiangmuDetails; on a "200" code
 * the callback binds the text through adapterView, replaces listImg and builds the pager pages.
 * isStarted, set in onStart and cleared in onStop, decides whether the rotation timer may run, so
 * the carousel starts on whichever of the response or onStart comes last and stops while the
 * screen is hidden. A failed request or any other code shows a toast and closes the screen.
 */
package com.dorvevan.dqccc.shangjia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.XiangMuDetailsR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/*
 * 服务项目详情界面
 */
public class XiangMuDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	
	private View btFanhui, pb_view, sv_view;
	private TextView xiangmu_name, xiangmu_price, xiangmu_content;

	// 图片轮播变量
	private ViewPager viewPager;
	private ViewPageAdapter adapter;
	private RadioGroup rg_img;
	/**
	 * The dqccc otherways TimerTask, built on viewPager rather than the java.util class; it is
	 * started and stopped here according to isStarted.
	 */
	private TimerTask timerTask;
	/**
	 * True between onStart and onStop; the success callback checks it so the carousel does not
	 * start while the screen is hidden.
	 */
	private boolean isStarted;

	private DqcccApplication dApplication;
	private AsyncHttpClient async;

	private List<String> listImg=new ArrayList<String>();
	
	// 服务项目ID
	private String xiangmuId;

	@Override
	public void findView() {
		setContentView(R.layout.shangjia_xiangmu_details);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view=findViewById(R.id.pb_view);
		sv_view=findViewById(R.id.sv_view);
		rg_img = (RadioGroup) findViewById(R.id.rg_img);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		xiangmu_name=(TextView) findViewById(R.id.xiangmu_name);
		xiangmu_price=(TextView) findViewById(R.id.xiangmu_price);
		xiangmu_content=(TextView) findViewById(R.id.xiangmu_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		adapter = new ViewPageAdapter();
		// 获取服务项目ID
		xiangmuId = dApplication.getXiangmuId();
		timerTask = new TimerTask(viewPager);

		// The request starts during init, so its response may arrive before or after onStart; both
		// paths can start the timer.
		loadXiangmuDetails();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	/*
	 * 加载服务项目详情
	 */
	public void loadXiangmuDetails() {
		String url = Constant.Urls.serviceitemdetail(xiangmuId);

		// A 5000 ms timeout; a timeout goes to handleFailureMessage and closes the screen.
		async.setTimeout(5000);
		async.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				XiangMuDetailsR xDetailsR=new Gson().fromJson(content, XiangMuDetailsR.class);
				if(xDetailsR.getCode().equals("200")){
					adapterView(xDetailsR);
					//设置viewPager图片
					listImg.clear();
					// Clearing first makes the list hold only this response's images.
					listImg.addAll(xDetailsR.getImage());
					// With no images the pager is left unset and the timer is not started, here or
					// in onStart.
					if (listImg.size() > 0) {
						ImageWays.setViewPaperImg(context(), viewPager,
								adapter, rg_img, listImg);
						// 启动图片自动轮播
						if (isStarted) {
							timerTask.start();
						}
					}
				}else{
					toast("网络异常");
					finish();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}
		});

	}


	/*
	 * 数据绑定UI
	 */
	public void adapterView(XiangMuDetailsR xDetailsR){
		// Swaps the progress view for the content view once data is bound; each text gets a fixed
		// Chinese label in front of the server value.
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		xiangmu_name.setText("项目名："+xDetailsR.getName());
		xiangmu_price.setText("价格：￥"+xDetailsR.getPrice());
		xiangmu_content.setText("服务项目说明："+xDetailsR.getContent());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStarted = true;
		// Restarts the rotation when the screen becomes visible again, but only once images have
		// been loaded.
		if (timerTask != null && listImg.size() > 0) {
			timerTask.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStarted = false;
		// Only the timer is stopped; the images stay in listImg so onStart can resume the
		// rotation.
		if (timerTask != null) {
			timerTask.stop();
		}
	}

}
