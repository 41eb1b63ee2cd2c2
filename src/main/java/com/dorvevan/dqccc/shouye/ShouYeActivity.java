/*
 * Home-screen fragment that shows a feed of items for the user's current location, plus buttons
 * leading to other sections. init shows the cached feed at once when it has code 200, then reloads
 * it from the server through refresh and loadShouyeInfo using the location held by
 * MiniLocationManager. A header pull first requests a new position and resolves it (headerRefresh)
 * before reloading, while a footer pull reloads with the location already held. Each successful
 * load replaces the list, rebuilds the adapter and rewrites the cache; onItemClick routes a tapped
 * item by its infotype. The static DqcccApplication.ManyouInfo.isManyou flag is sent with each
 * feed request and cleared when some screens are opened.
 */
package com.dorvevan.dqccc.shouye;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShouyeAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.huodong.HuodongActivity;
import com.dorvevan.dqccc.interfaces.OnChooseManYouListerent;
import com.dorvevan.dqccc.interfaces.OnSuozaidiListener;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.linren.LinRenActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.manyou.ManYouActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ShouyeResult;
import com.dorvevan.dqccc.shangjia.ShangJiaActivity;
import com.dorvevan.dqccc.shequ.MapDetailsActivity;
import com.dorvevan.dqccc.shequ.SheQuActivity;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.zhaotie.ZhaoTieActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShouYeActivity extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		OnChooseManYouListerent {

	private View btManYou, btZiXun, btLinren, btHuodong, btShangjia, probar,
			btzhaotie, btShequ, btRetry;
	private ListView lv_shouye;
	private ShouyeAdapter mAdapter;
	/**
	 * Backs the adapter and is indexed by onItemClick, so it is always replaced together with the
	 * adapter, never edited in place.
	 */
	private List<ShouyeResult.Info> info;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private String uid;
	private PullToRefreshView refreshView;
	private TextView tvTitle;
	/**
	 * Set from a header refresh's location result, or from CacheUtils.xy() when the title is
	 * tapped while it is blank.
	 */
	private String currentXY;
	private MyLocation mLocation;
	/**
	 * Used only by loadGuanzhu; headerRefresh uses its own local dialog.
	 */
	private ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shouye, container, false);
	}

	@Override
	public void findViews() {
		btManYou = findViewById(R.id.btManYou);
		btZiXun = findViewById(R.id.btZiXun);
		btLinren = findViewById(R.id.btLinren);
		btHuodong = findViewById(R.id.btHuodong);
		btShangjia = findViewById(R.id.btShangjias);
		btzhaotie = findViewById(R.id.btZhaotie);
		lv_shouye = (ListView) findViewById(R.id.lv_shouye);
		probar = findViewById(R.id.probar);
		btShequ = findViewById(R.id.btShequ);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		btRetry = findViewById(R.id.btRetry);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
	}

	@Override
	public void registerEvents() {
		btManYou.setOnClickListener(this);
		btZiXun.setOnClickListener(this);
		btLinren.setOnClickListener(this);
		btHuodong.setOnClickListener(this);
		btShangjia.setOnClickListener(this);
		btzhaotie.setOnClickListener(this);
		lv_shouye.setOnItemClickListener(this);
		btShequ.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		btRetry.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btRetry:
			// Retry passes isRefresh false, so the centre progress bar shows and a new failure
			// brings this button back.
			refreshView.showHeaderView(true);
			refreshView.showFooterView(true);
			refresh(false);
			break;
		case R.id.btManYou:
			Intent manYou = new Intent(getActivity(), ManYouActivity.class);
			startActivity(manYou);
			break;
		case R.id.tvTitle:
			// The map opens only when both a position string and a focus name exist; if either is
			// blank the cached position is tried once before giving up with a toast.
			if (StringUtils.isBlank(currentXY)
					|| StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				currentXY = CacheUtils.xy();
				if (StringUtils.isBlank(currentXY)
						|| StringUtils.isBlank(MiniLocationManager
								.getMyLocation().getFocus().getName())) {
					toast("定位失败，请稍后再试");
				} else {
					startActivity(MapDetailsActivity.class, new Serializable[][] {
							{ "location", currentXY },
							{ "title",
									MiniLocationManager.getMyLocation()
											.getFocus().getName() },
							{ "num", Integer.valueOf(1) } });
				}
			} else {
				startActivity(MapDetailsActivity.class, new Serializable[][] {
						{ "location", currentXY },
						{ "title",
								MiniLocationManager.getMyLocation().getFocus()
										.getName() },
						{ "num", Integer.valueOf(1) } });
			}
			break;
		case R.id.btShequ:
			Intent shequ = new Intent(getActivity(), SheQuActivity.class);
			startActivity(shequ);
			break;
		case R.id.btLinren:
			Intent linRen = new Intent(getActivity(), LinRenActivity.class);
			startActivity(linRen);
			break;
		case R.id.btHuodong:
			Intent huoDong = new Intent(getActivity(), HuodongActivity.class);
			startActivity(huoDong);
			break;
		case R.id.btZhaotie:
			Intent zhaotie = new Intent(getActivity(), ZhaoTieActivity.class);
			startActivity(zhaotie);
			break;
		case R.id.btShangjias:
			Intent shangJia = new Intent(getActivity(), ShangJiaActivity.class);
			startActivity(shangJia);
			break;
		case R.id.btZiXun:
			Intent ziXun = new Intent(getActivity(), ZiXunTongZhiHuiQuanActivity.class);
			startActivity(ziXun);
			break;
		case R.id.btBack:
			// The roaming flag is cleared before the host activity finishes so the next feed
			// request is not sent with "1".
			toggleOffRoamingState();
			getActivity().finish();
			break;
		case R.id.btGuanzhu:
			loadGuanzhu();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the roaming location as an attention place by a blocking GET on a background thread,
	 * using the city, area and focus ids from ManyouInfo.location with the uid and its MD5
	 * signature; a toast reports the result.
	 */
	public void loadGuanzhu() {
		new AsyncTask<Void, Void, Boolean>() {
			// Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards
			// on the UI thread; it stays empty unless the server answers code 500.
			String desc = "";

			@Override
			protected void onPreExecute() {
				dialog.setMessage("正在添加关注地...");
				dialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean isSuccess = false;
				try {
					String rString = HttpUtils
							.httpGetString(Constant.Urls.myattentionadd(uid,
									DqcccApplication.ManyouInfo.location
											.getCity().getCityid(),
									DqcccApplication.ManyouInfo.location
											.getArea().getAreaid(),
									DqcccApplication.ManyouInfo.location
											.getFocus().getFocusid(),
									MD5FileUtil.getMD5String(uid
											+ "YOUR_MD5_SALT")));

					JSONObject resultJson = new JSONObject(rString);
					// Here the code is parsed as an int; 200 counts as success, 500 supplies desc,
					// and any other code fails with an empty reason.
					switch (resultJson.getInt("code")) {
					case 200:
						isSuccess = true;
						break;
					case 500:
						desc = resultJson.getString("desc");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// Any exception (network, JSON, or a missing part of the location) leaves
					// isSuccess false, so the failure toast shows.
					e.printStackTrace();
				}
				return isSuccess;
			}

			@Override
			protected void onPostExecute(Boolean isSuccess) {
				dialog.dismiss();
				if (isSuccess) {
					toast("添加关注地成功");
				} else {
					toast("添加关注地失败，" + desc);
				}
			}

		}.execute();

	}

	public void toggleOffRoamingState() {
		if (DqcccApplication.ManyouInfo.isManyou) {
			DqcccApplication.ManyouInfo.isManyou = false;
		}
	}

	@Override
	public void initView(boolean isManyou) {
	}

	@Override
	public void init() {
		dialog = new ProgressDialog(getActivity());
		dApplication = (DqcccApplication) getActivity().getApplication();
		async = new AsyncHttpClient();
		info = new ArrayList<ShouyeResult.Info>();
		uid = dApplication.getUser_2().getUid();
		dialog = new ProgressDialog(getActivity());
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
		// With a cached feed, content appears at once and refresh(true) keeps the full-screen
		// progress bar hidden; with no cache, refresh(false) shows the bar and, on failure, the
		// retry button.
		String shouYe = CacheUtils.readShouYe();
		DebugLog.i("message", "首页内容---------->>>" + shouYe);
		if (!StringUtils.isBlank(shouYe)) {
			ShouyeResult shouyeinfo = new Gson().fromJson(shouYe,
					ShouyeResult.class);
			if (shouyeinfo.getCode().equals("200")) {
				CacheUtils.saveShouYe(shouYe);
				info = shouyeinfo.getInfo();
				mAdapter = new ShouyeAdapter(getActivity(), info, dApplication);
				lv_shouye.setAdapter(mAdapter);
			}
			// This runs even when the cached code is not 200, keeping the non-blocking style
			// though the list stays empty.
			refresh(true);
		} else {
			refresh(false);
		}
	}

	/**
	 * 刷新首页内容
	 * 
	 * @param isRefresh
	 *            是否刷新
	 */
	public void refresh(boolean isRefresh) {
		// Uses the location MiniLocationManager already holds and requests no new position, unlike
		// headerRefresh.
		tvTitle.setText("地球城 . "
				+ MiniLocationManager.getMyLocation().getFocus().getName());
		mLocation = MiniLocationManager.getMyLocation();
		DebugLog.i("message", "城市ID------------>>>"
				+ mLocation.getCity().getCityid());
		loadShouyeInfo(mLocation.getCity().getCityid(), mLocation.getArea()
				.getAreaid(), mLocation.getFocus().getFocusid(), isRefresh);
	}

	/*
	 * 刷新首页显示数据，同时更新当前位置信息
	 */
	public void headerRefresh(final boolean isRefresh) {
		// A local, non-cancelable dialog, so the user cannot dismiss it while the position is
		// being found.
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// Two steps: requestLocation yields a position string, then requestSuozaidi resolves it
		// into the city, area and focus that the feed reload uses. Every final callback dismisses
		// the dialog and ends the header animation.
		MiniLocationManager.requestLocation(new SimpleLocationListener() {

			@Override
			public void onXYLoading() {
				dialog.setMessage("正在获取(更新)您的位置信息");
				dialog.show();

			}

			@Override
			public void onXYLoadSuccess(String x_y) {
				currentXY = x_y;
				MiniLocationManager.requestSuozaidi(x_y, new OnSuozaidiListener() {

					@Override
					public void onSuozaidiSuccess(String json) {
						dialog.dismiss();
						refreshView.onHeaderRefreshComplete();
						tvTitle.setText("地球城 . "
								+ MiniLocationManager.getMyLocation()
										.getFocus().getName());
						mLocation = MiniLocationManager.getMyLocation();
						// The ids come from the location just resolved, so the feed matches the
						// new position.
						loadShouyeInfo(mLocation.getCity().getCityid(),
								mLocation.getArea().getAreaid(),
								mLocation.getFocus().getFocusid(), isRefresh);
					}

					@Override
					public void onSuozaidiLoading() {
					}

					@Override
					public void onSuozaidiFinish() {
						dialog.dismiss();
						refreshView.onHeaderRefreshComplete();
					}

					@Override
					public void onSuozaidiFailure() {
						dialog.dismiss();
						refreshView.onHeaderRefreshComplete();
						toast("位置信息获取(更新)失败");
					}
				});
			}

			@Override
			public void onXYLoadFailure() {
				dialog.dismiss();
				refreshView.onHeaderRefreshComplete();
				toast("位置信息获取(更新)失败");
			}

			@Override
			public void onXYLoadFinish() {
				dialog.dismiss();
				refreshView.onHeaderRefreshComplete();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadShouyeInfo(String cityid, String areaid, String focusid,
			final boolean isRefresh) {
		// The URL carries uid, the three location ids, the raw position string, "1" or "0" for the
		// roaming flag, and the MD5 of uid plus a fixed suffix.
		String shouYeInformation = Constant.Urls.shouYeInformation(uid, cityid,
				areaid, focusid, MiniLocationManager.getXY(),
				DqcccApplication.ManyouInfo.isManyou ? "1" : "0",
				MD5FileUtil.getMD5String(uid + "YOUR_MD5_SALT"));
		// A 40000 ms timeout on the shared client; loadGuanzhu does not use this client.
		async.setTimeout(40000);
		async.get(shouYeInformation, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// isRefresh true means content is already on screen, so only the pull indicator
				// shows and no centre progress bar.
				if (!isRefresh) {
					probar.setVisibility(View.VISIBLE);
				}
				refreshView.setVisibility(View.VISIBLE);
				btRetry.setVisibility(View.GONE);
			};

			@Override
			public void onSuccess(String json) {
				btRetry.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				try {
					DebugLog.i("message", "请求的首页数据是-------------->>>"
							+ json);
					ShouyeResult shouyeinfo = new Gson().fromJson(json,
							ShouyeResult.class);
					// Only code 200 replaces the list and cache; any other code is logged and the
					// old list stays.
					if (shouyeinfo.getCode().equals("200")) {
						CacheUtils.saveShouYe(json);
						info = shouyeinfo.getInfo();
						mAdapter = new ShouyeAdapter(getActivity(), info,
								dApplication);
						lv_shouye.setAdapter(mAdapter);
					} else {
						Log.v("biubiubiu", "err code: "
								+ shouyeinfo.getCode());
					}
				} catch (Exception e) {
					// A parse error shows an alert whose OK button only closes it; the old list is
					// kept.
					OtherWays.createBuilder(getActivity(),
							"数据错误!", "确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
				}

			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the progress bar and the footer
				// animation always end here.
				probar.setVisibility(View.GONE);
				refreshView.onFooterRefreshComplete();
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络错误");
				refreshView.onFooterRefreshComplete();
				// With content already shown (isRefresh true) a failure only toasts; otherwise the
				// list is hidden and the retry button is shown.
				if (!isRefresh) {
					refreshView.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}
				e.printStackTrace();
			}
		});
		
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 1表示资讯，2表示惠权，3表示通知，4和5进入社区服务，6表示活动，7表示系统通知
		 */
		ShouyeResult.Info choose = info.get(position);

		// Types 1 to 3 open the same activity on different initial pages; 4 and 5 pass the item's
		// xiaoquid and infotype to SheQuFuWuTongActivity; 6 goes through the Huodong button; 7
		// opens system notices; unknown types do nothing.
		switch (choose.getInfotype()) {
		case 1:
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_ZIXUN);
			break;
		case 2:
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_HUIQUAN);
			break;
		case 3:
			// A static field set before starting the activity, so the notice page reads the tapped
			// item's scope type from it.
			TongZhiFragment.scopeType = choose.getScopetype();
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case 4:
			Intent intent = new Intent(getActivity(),
					SheQuFuWuTongActivity.class);
			// Cases 4, 5 and 7 clear the roaming flag before leaving.
			DqcccApplication.ManyouInfo.isManyou = false;
			intent.putExtra("xiaoquid", choose.getXiaoquid());
			intent.putExtra("infotype", choose.getInfotype());
			startActivity(intent);

			break;
		case 5:

			Intent intents = new Intent(getActivity(),
					SheQuFuWuTongActivity.class);
			DqcccApplication.ManyouInfo.isManyou = false;
			intents.putExtra("xiaoquid", choose.getXiaoquid());
			intents.putExtra("infotype", choose.getInfotype());
			startActivity(intents);

			break;
		case 6:
			// performClick runs onClick's btHuodong branch, so both paths open HuodongActivity the
			// same way.
			btHuodong.performClick();
			break;
		case 7:
			DqcccApplication.ManyouInfo.isManyou = false;
			startActivity(XiTongTongZhiActivity.class);
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull re-finds the position before reloading, and keeps the current list visible
		// on failure.
		headerRefresh(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull reloads the whole feed for the current location; the response replaces the
		// list rather than adding to it.
		refresh(true);
	}

}
