/*
 * Shows the user's saved roaming places, fetched from the server, and lets the user add a place
 * through the picker screens or delete one in an edit mode. Tapping a place outside edit mode
 * writes the shared DqcccApplication.ManyouInfo flags and location, then opens MainActivity.
 * findView must run before registeredEvents and init, because both use the views it looks up.
 * onResume reloads the list each time the screen comes back, so a place added through the picker
 * appears on return. isFlag holds edit mode, and the btBianji label moves among 编辑, 取消 and 删除 to
 * match it.
 */
package com.dorvevan.dqccc.manyou;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ManYouGuanZhuAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.otherways.DialogHelper;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.MyManYouR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class ManYouActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static handle so that manyouFinish can close this screen from elsewhere; onDestroy clears it
	 * only while it still points at this instance.
	 */
	public static ManYouActivity instance;

	private ListView lvGuanzhu;
	private View btAddGuanzhu;
	private View btFanhui;
	private TextView btBianji;
	private View probar;

	private ProgressDialog mDialog;
	private ManYouGuanZhuAdapter mAdapter;
	private DqcccApplication dApplication;
	/**
	 * True while the list is in edit mode, so a row tap selects the row instead of opening it.
	 */
	private boolean isFlag;
	/**
	 * The adapter holds this same list, so the network callbacks change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<MyManYouR.Places> listData = new ArrayList<MyManYouR.Places>();
	private AsyncHttpClient async;
	private String uid;

	public static void manyouFinish() {
		// The roaming flag is cleared even when no instance is open.
		DqcccApplication.ManyouInfo.isManyou = false;
		if (instance != null)
			instance.finish();
	}

	@Override
	public void findView() {
		setContentView(R.layout.manyou);

		btFanhui = findViewById(R.id.btFanhui);
		btBianji = (TextView) findViewById(R.id.btBianji);
		lvGuanzhu = (ListView) findViewById(R.id.lvGuanzhu);
		btAddGuanzhu = findViewById(R.id.btAddGuanzhu);
		probar = findViewById(R.id.probar);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btAddGuanzhu.setOnClickListener(this);
		lvGuanzhu.setOnItemClickListener(this);
		btBianji.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadGuanzhu();
	}

	@Override
	public void init() {

		instance = this;
		dApplication = DqcccApplication.getInstance();
		uid = dApplication.getUser_2().getUid();

		async = new AsyncHttpClient();
		mAdapter = new ManYouGuanZhuAdapter(this, listData);
		lvGuanzhu.setAdapter(mAdapter);
	}

	/** ---------------------------------------网络请求数据。。。。。。。。。。----------------------------------------------------- */
	// 加载网络过来的关注地,数据
	public void loadGuanzhu() {
		// Uses the uid and the client set in init, so init has to have run before onResume
		// triggers this request.
		String uri = Constant.Urls.myattention(uid);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The edit button stays hidden while the request is in flight and comes back in
				// onFinish.
				btBianji.setVisibility(View.GONE);
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				MyManYouR manYouR = new Gson().fromJson(json, MyManYouR.class);

				// The list is replaced only for code "200" with at least one place, so an empty or
				// failed result keeps whatever entries were already shown.
				if (manYouR.getCode().equals("200")
						&& manYouR.getPlaces().size() != 0) {
					listData.clear();
					listData.addAll(manYouR.getPlaces());
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// A network failure closes the screen after the toast.
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so the list is redrawn and resized
				// in either case; the edit button is shown again even when the list is empty.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lvGuanzhu);
				}
				btAddGuanzhu.setVisibility(View.VISIBLE);
				btBianji.setVisibility(View.VISIBLE);
				probar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:

			// The back button returns to the main screen with roaming switched off.
			Intent toMain = new Intent(ManYouActivity.this, MainActivity.class);
			startActivity(toMain);
			DqcccApplication.ManyouInfo.isManyou = false;
			finish();

			break;
		case R.id.btBianji:// 编辑

			// The first tap only shows the selection controls and relabels the button 取消.
			if (!isFlag) {// 还未进入编辑

				mAdapter.showAll();
				isFlag = true;
				btBianji.setText("取消");
			} else {// 进入编辑
				// In edit mode, the same button deletes the checked place if there is one;
				// otherwise it leaves edit mode.
				if (mAdapter.isSomeoneChecked()) {
					MyManYouR.Places places = mAdapter.getChecked();
					loadShanchuGuanzhu(places);
				} else {
					mAdapter.hideAll();
					btBianji.setText("编辑");
					isFlag = false;
				}
			}

			break;

		case R.id.btAddGuanzhu:

			// At most 5 saved places are allowed: fewer than 5 opens the province picker, exactly
			// 5 shows a dialog, and any larger count does nothing.
			if (listData.size() < 5)// 跳转到选择省，市，区，商圈界面
				startActivity(new Intent(this, ShengZhixiaActivity.class));
			else if (listData.size() == 5) {

				DialogHelper
						.createBuilder(
								this,
								"最多可选5个关注地,可以删除一个再添加。",
								null,
								"确定",
								"取消",
								null,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming simulates a tap on the edit button, which
										// from normal mode enters edit mode so that one place can
										// be removed.
										btBianji.performClick();
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}, true).show();

			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also switches roaming off and opens the main screen; the superclass then
		// handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DqcccApplication.ManyouInfo.isManyou = false;
			Intent toMain = new Intent(ManYouActivity.this, MainActivity.class);
			startActivity(toMain);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 当是在编辑状态时
		if (isFlag) {
			// In edit mode the adapter records the tapped row, and the button reads 删除 if any row
			// is checked and 取消 if none is.
			mAdapter.setChecked(position);
			btBianji.setText(mAdapter.isSomeoneChecked() ? "删除" : "取消");
		}
		// 跳转到主界面
		else {
			// Outside edit mode the saved place becomes the roaming location; isYiGuanzhu true
			// marks it as coming from the saved list, and isQuan and isManyonON stay false, unlike
			// the picker path.
			MyManYouR.Places places = listData.get(position);

			DqcccApplication.ManyouInfo.isManyou = true;
			DqcccApplication.ManyouInfo.isYiGuanzhu = true;
			DqcccApplication.ManyouInfo.isManyouShow = true;
			DqcccApplication.ManyouInfo.isQuan = false;
			DqcccApplication.ManyouInfo.isManyouON = false;
			DqcccApplication.ManyouInfo.manyouPlaceName = mAdapter.placeName(position);

			// Rebuilds a MyLocation from the city, area and focus names and ids carried by the
			// saved place.
			DqcccApplication.ManyouInfo.location = new MyLocation(new MyLocation.City(places.getCity()
					.getName(), places.getCity().getId()), new MyLocation.Area(places
					.getArea().getName(), places.getArea().getId()),
					new MyLocation.Focus(places.getFocus().getName(), places.getFocus()
							.getId()));

			Intent toMain = new Intent(ManYouActivity.this, MainActivity.class);
			startActivity(toMain);

		}

	}

	/** ---------------------------------------网络请求数据。。。。。。。。。。----------------------------------------------------- */
	// 删除关注地网络异步
	public void loadShanchuGuanzhu(final MyManYouR.Places places) {
		// The delete request carries uid, the place id and an MD5 of uid joined with a fixed
		// string as its signature.
		String uri = Constant.Urls.myattentiondelete(uid, places.getId(),
				MD5FileUtil.getMD5String(uid + "SIGN_SALT_PLACEHOLDER"));
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// OtherWays.createDialog receives the current mDialog and returns the dialog to
				// keep, which later callbacks dismiss.
				mDialog = OtherWays.createDialog(context(), "正在删除关注地。。。",
						mDialog);
			}

			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("删除成功");
					// Removes by the index stored in the Places object, so that index must match
					// the entry's position in listData.
					listData.remove(places.getIndex());
					// Once the last place is gone, the edit button is hidden because there is
					// nothing left to select.
					if (listData.size() == 0) {
						btBianji.setVisibility(View.GONE);
					}

					mAdapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lvGuanzhu);
				} else
					toast("删除失败：" + rCode.getDesc());
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Failure leaves edit mode here, and onFinish repeats the same reset afterwards.
				toast(" 网络异常");

				if (mDialog != null)
					mDialog.dismiss();

				mAdapter.hideAll();
				btBianji.setText("编辑");
				isFlag = false;
			}

			@Override
			public void onFinish() {
				// Whatever the outcome, the delete attempt ends edit mode and dismisses the
				// progress dialog.
				mAdapter.hideAll();
				btBianji.setText("编辑");
				isFlag = false;

				if (mDialog != null)
					mDialog.dismiss();

			}

		});
	}

	/**
	 * Sets the ListView height to the full height of all its rows, presumably so it can sit inside
	 * a scrolling parent without scrolling itself.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. With no
		// rows the count minus one is -1, so the height becomes minus one divider height.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it in the meantime.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

}
