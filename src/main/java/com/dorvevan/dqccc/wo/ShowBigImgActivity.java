/*
 * Pages full-screen through the image list held by the application object, starting at the
 * intent's "index" and showing a position counter. Page changes keep index and id in step with the
 * visible image. The delete button, shown only when the intent's "user" extra is 1, confirms
 * through a dialog and then sends id, uid and the uid's MD5 to the server. On success the image is
 * removed from the same list the adapter shows, and the screen closes once none remain.
 */
package com.dorvevan.dqccc.wo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ViewPagerAdapterImg;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.Image;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.List;

public class ShowBigImgActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private TextView show_num;
	private View btFanhui, btShanchu;

	/**
	 * The list obtained from the application. Deletions call remove on this reference, which the
	 * adapter also holds.
	 */
	private List<Image> images;
	private ViewPagerAdapterImg mAdapter;
	private int index;

	private ProgressDialog mDialog;
	private String uid;
	/**
	 * The id of the image now shown, and the target of the next delete request.
	 */
	private String id;
	
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_show_big_img);
		btFanhui = findViewById(R.id.btFanhui);
		btShanchu = findViewById(R.id.btShanchu);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		show_num = (TextView) findViewById(R.id.show_num);
	}

	@Override
	public void registeredEvents() {
		viewPager.setOnPageChangeListener(this);
		btFanhui.setOnClickListener(this);
		btShanchu.setOnClickListener(this);
	}

	@Override
	public void init() {
		uid=DqcccApplication.getInstance().getUser_2().getUid();
		images = DqcccApplication.getInstance().getListImg();
		mAdapter = new ViewPagerAdapterImg(this, images);
		viewPager.setAdapter(mAdapter);

		// Defaults to 0. id is read for this index before setCurrentItem, so it matches the
		// starting page.
		index = getIntent().getIntExtra("index", 0);
		id=images.get(index).getId();
		int isUser = getIntent().getIntExtra("user", 0);
		// 1 shows the delete button and 0 hides it. Any other value leaves the layout's default
		// visibility.
		if (isUser == 1) {
			btShanchu.setVisibility(View.VISIBLE);
		} else if (isUser == 0) {
			btShanchu.setVisibility(View.GONE);
		}
		viewPager.setCurrentItem(index);
		// The counter reads the pager's current item, so it must come after setCurrentItem.
		refreshNumPercentInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			overridePendingTransition(R.anim.put_view_on, R.anim.put_view_out);
			break;
		case R.id.btShanchu:
			// Not cancelable, so the dialog closes only through its buttons, and only 确定 starts
			// the delete.
			new AlertDialog.Builder(this).setCancelable(false)
					.setMessage("确认是否删除图片")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", 
							new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadShanchuImg();
					}
				}).create().show();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		index=position;
		id=images.get(position).getId();
		refreshNumPercentInfo();
	}
	
	public void refreshNumPercentInfo(){
		// For example, item 0 of 5 images shows "1/5".
		show_num.setText(String.format("%d/%d",viewPager.getCurrentItem()+1,images.size()));
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	
	/***************加载删除图片****************/
	public void loadShanchuImg(){
		// A new client is created for each delete. No timeout is set here, unlike the blocked-list
		// screen.
		String uri=Constant.Urls.userPhotodelete(id,uid,Md5Utils.getMd5String_32(uid));
		AsyncHttpClient async=new AsyncHttpClient();
		async.get(uri,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				mDialog=OtherWays.createDialog(context(), "正在删除...");
			}
		
			@Override
			public void onSuccess(String json) {
				ResultCode rCode=new Gson().fromJson(json, ResultCode.class);
				if(rCode.getCode().equals("200")){
					toast("删除成功");
					DqcccApplication.getInstance().setGetImg(false);
					// The image is removed by pager position, not by id. For example, with 3
					// images and item 1 shown, the list drops to 2.
					images.remove(viewPager.getCurrentItem());
					DebugLog.i("message", "images.size--------->>>"+images.size());
					if(images.size()==0){//没有图片了就关闭页面
						finish();
						overridePendingTransition(R.anim.put_view_on, R.anim.put_view_out);
					}else {
						mAdapter.notifyDataSetChanged();
						// id is read again from the current item so that a further delete targets
						// the image now displayed.
						id=images.get(viewPager.getCurrentItem()).getId();
						refreshNumPercentInfo();
					}
				}else {
					toast("删除失败:"+rCode.getDesc());
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常，删除失败");
			}
			
			@Override
			public void onFinish() {
				// The progress dialog is dismissed after both success and failure.
				if(mDialog!=null) mDialog.dismiss();
			}
		});
	}
}
