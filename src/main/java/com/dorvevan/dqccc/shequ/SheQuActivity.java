/*
 * Lists the user's residential communities and office buildings in an expandable list that stays
 * expanded. The list is re-fetched on every resume, with a URL signed by an MD5 of the user id.
 * The parsed result is stored in the application object, and tapping an entry saves that entry's
 * id there before opening the community detail screen. The search button opens a popup whose two
 * choices set the application's type ("1" or "2") and open the search screen.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.MyShequExpandAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.popupwindow.ShequSoushuoPopupWindow;
import com.dorvevan.dqccc.result.entries.MyShequResult;
import com.dorvevan.dqccc.utils.Constant;

/**
 * 社区
 */
public class SheQuActivity extends BaseFragmentActivity implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener {

	private View btFanhui, btSoushuo;
	private ExpandableListView elvMyshequ;

	private AsyncHttpClient async;
	private View pb_view;
	private MyShequExpandAdapter mAdapter;

	private MyShequResult mShequResult;

	private DqcccApplication dApplication;

	private ShequSoushuoPopupWindow sPopupWindow;
	/**
	 * An intent extra: when it is 1, this screen closes after opening a community's details.
	 */
	private int num = 0;

	private String uid;

	@Override
	public void findView() {
		setContentView(R.layout.shequ);
		num = getIntent().getIntExtra("num", 0);
		btFanhui = findViewById(R.id.btFanhui);
		btSoushuo = findViewById(R.id.btSoushuo);
		elvMyshequ = (ExpandableListView) findViewById(R.id.elvMyshequ);
		elvMyshequ.setGroupIndicator(null);

		pb_view = findViewById(R.id.pb_view);
	}

	@Override
	public void init() {
		async = new AsyncHttpClient();
		dApplication = (DqcccApplication) getApplication();
		sPopupWindow = new ShequSoushuoPopupWindow(this, this);
		if (dApplication.getUser_2() != null) {
			uid = dApplication.getUser_2().getUid();
		} else {
			// A visitor with no logged-in user is sent an empty uid, which is also hashed for the
			// signature.
			uid = "";
		}
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btSoushuo.setOnClickListener(this);
		elvMyshequ.setOnGroupClickListener(this);
		elvMyshequ.setOnChildClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume refreshes the list each time the user returns from a detail or
		// search screen.
		loadMyshequ();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btSoushuo:
			sPopupWindow.showAtLocation(
					(View) this.findViewById(R.id.shequ_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// The btXiaoqu and btXiezilou cases are not registered in this class. They handle the
		// search popup's buttons, start the search screen, and dismiss the popup.
		case R.id.btXiaoqu:
			intent = new Intent(this, SheQuSouShuo.class);
			dApplication.setMyType(1 + "");
			startActivity(intent);
			sPopupWindow.dismiss();
			break;
		case R.id.btXiezilou:
			intent = new Intent(this, SheQuSouShuo.class);
			startActivity(intent);
			dApplication.setMyType(2 + "");
			sPopupWindow.dismiss();
			break;
		}
	}

	// 获取我的社区列表
	public void loadMyshequ() {

		// The signature is the MD5 of the uid joined with a fixed suffix, sent along with the
		// current location from MiniLocationManager.
		String URL = Constant.Urls.myshequ(uid,
				MiniLocationManager.getXY(), MD5FileUtil
						.getMD5String(uid + "thwsdqccc2014"));

		async.setTimeout(5 * 1000);

		async.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String responese) {
				mShequResult = new Gson().fromJson(responese,
						MyShequResult.class);
				if (mShequResult.getCode().equals("200")) {
					// The result is stored in the application before the adapter is built, and the
					// adapter is given only the context.
					dApplication.setmShequResult(mShequResult);
					mAdapter = new MyShequExpandAdapter(SheQuActivity.this);
					elvMyshequ.setAdapter(mAdapter);
					// Every group is expanded because onGroupClick blocks collapsing, so the
					// groups could not be opened by tapping.
					for (int i = 0; i < mAdapter.getGroupCount(); i++) {
						elvMyshequ.expandGroup(i);
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the group click, so the list never collapses or expands a group
		// itself.
		return true; // 返回true，分组不可折叠
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// Group 0 maps to the residential list and is sent as type "4". Any other group maps to
		// the office list and is sent as type "5". childPosition indexes into the matching list
		// from the last successful load.
		if (groupPosition == 0) {
			dApplication
					.setSheQuid(mShequResult.getXiaoquList().get(childPosition)
							.getId());
			Intent mydetalis = new Intent(this,
					SheQuDetailsActvity.class);
			mydetalis.putExtra("type", "4");
			startActivity(mydetalis);
			if (num == 1) {
				finish();
			}
		} else {
			dApplication.setSheQuid(mShequResult.getOfficeList()
					.get(childPosition).getId());
			Intent mydetalis = new Intent(this,
					SheQuDetailsActvity.class);
			mydetalis.putExtra("type", "5");
			startActivity(mydetalis);
			if (num == 1) {
				finish();
			}
		}
		return false;
	}
}
