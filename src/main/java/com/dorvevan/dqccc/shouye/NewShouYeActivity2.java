/*
 * Shows a location-based home feed in a list, with a footer of shortcut buttons that open other
 * screens. findViews binds the views and the application object, then init shows any cached feed
 * and calls headerRefresh. headerRefresh gets a coordinate from MiniLocationManager, may resolve
 * it to place ids with requestSuozaidi, and passes the city, area and focus ids to loadShouYe.
 * loadShouYe fetches the feed over HTTP, caches the JSON and the coordinate it loaded for, and
 * rebuilds the adapter. A mode number passed down this chain decides how loading and failure show
 * on screen. Row and button clicks set shared flags on the application and start other activities.
 */
package com.dorvevan.dqccc.shouye;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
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
import com.dorvevan.dqccc.utils.DistanceUtils;
import com.dorvevan.dqccc.widget.MyListView;
import com.dorvevan.dqccc.zhaotie.ZhaoTieActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewShouYeActivity2 extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnChooseManYouListerent {

	/**
	 * Pull-to-refresh list for the feed; bottomView is added to it as a footer, so footer rows
	 * follow the info rows.
	 */
	private MyListView shouye_list;
	private View bottomView;

	private TextView tvTitle, tvTitle1, weizhi_text;
	private TextView btManYou;
	/**
	 * The progress bar and retry button are only changed in mode 1, the first load with no cached
	 * feed.
	 */
	private View probar, btRetry;

	private Button zhaotieBtn, hudong_btn, shangjia_btn, rencai_btn, ditu_btn,
			huiquan_btn, jiedao_btn, quxian_btn, chengshi_btn, dangquanzhu_btn,
			shenqingzhanzhang_btn, fenxiang_btn;

	private TextView shenghuoquan_text;

	private RelativeLayout shenghuoquan;

	private DqcccApplication dApplication;

	/**
	 * Backs the adapter and is read by onItemClick; each successful load replaces it with a new
	 * list rather than editing it.
	 */
	private List<ShouyeResult.Info> info;
	private ShouyeAdapter mAdapter;

	private AsyncHttpClient async;

	private MyLocation mLocation;

	private String uid;

	private ProgressDialog dialog;

	/**
	 * Coordinate in "x_y" form from the latest location fix; the click handlers fall back to
	 * CacheUtils.xy() when it is blank.
	 */
	private String currentXY;

	/**
	 * Message 0 ends the list's pull-to-refresh state on the UI thread; other message codes are
	 * ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				shouye_list.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Passing false leaves attaching the inflated root to the fragment framework.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_newshouye2, container, false);
	}

	@Override
	public void init() {
		super.init();
		dialog = new ProgressDialog(getActivity());
		async = new AsyncHttpClient();

		info = new ArrayList<ShouyeResult.Info>();

		if (dApplication.getUser_2() != null) {
			uid = dApplication.getUser_2().getUid();
		}

		dialog = new ProgressDialog(getActivity());

		// Last feed JSON saved by a successful load; blank on first run.
		String shouYe = CacheUtils.readShouYe();
		DebugLog.i("message", "首页内容---------->>>" + shouYe);

		tvTitle1.setText("地球城 . ");

		// Reads area and focus names from the location MiniLocationManager already holds, so that
		// location must have them set before init runs.
		tvTitle.setText(MiniLocationManager.getMyLocation().getArea().getName());
		weizhi_text.setText(MiniLocationManager.getMyLocation().getFocus()
				.getName());

		mLocation = MiniLocationManager.getMyLocation();

		DebugLog.i("message", "城市ID------------>>>"
				+ mLocation.getCity().getCityid());

		// A pull gesture refreshes in mode 2, which ends the pull state on success or failure
		// instead of touching the spinner or retry button.
		shouye_list.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				headerRefresh(2);
			}
		});

		// With a cached "200" result the list is drawn at once and refreshed quietly in mode 0;
		// with no cache the refresh runs in mode 1 and shows the spinner.
		if (!StringUtils.isBlank(shouYe)) {
			ShouyeResult shouyeinfo = new Gson().fromJson(shouYe,
					ShouyeResult.class);
			if (shouyeinfo.getCode().equals("200")) {
				CacheUtils.saveShouYe(shouYe);
				info = shouyeinfo.getInfo();
				mAdapter = new ShouyeAdapter(getActivity(), info, dApplication);
				shouye_list.setAdapter(mAdapter);
				headerRefresh(0);
			}
		} else {
			headerRefresh(1);
		}
	}

	/**
	 * num picks the UI mode: 0 refreshes over cached content and only toasts on failure, 1 shows
	 * the spinner and then the retry button on failure, 2 ends pull-to-refresh. For example, init
	 * with an empty cache calls headerRefresh(1), so the spinner appears while the coordinate
	 * loads.
	 */
	public void headerRefresh(final int num) {
		MiniLocationManager.requestLocation(new SimpleLocationListener() {

			@Override
			public void onXYLoading() {
				// Only the first load with nothing on screen shows the spinner.
				if (num == 1) {
					if (probar != null && probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onXYLoadSuccess(final String x_y) {
				// Stored before the comparison so loadShouYe can save it as the history coordinate
				// once the feed loads.
				currentXY = x_y;
				// Coordinate saved by the last successful feed load; blank until one has
				// succeeded.
				String historyXY = CacheUtils.ShoyYeXY();
				if (!StringUtils.isBlank(historyXY)) {
					// Both strings hold two numbers joined by "_"; index 0 and index 1 are parsed
					// as doubles and handed to GetDistance in that order.
					final String[] arr1 = x_y.split("_");
					final String[] arr2 = historyXY.split("_");
					DebugLog.i("message", "x_y------------->>>>" + x_y);
					DebugLog.i(
							"message",
							"距离----------------->>>>"
									+ DistanceUtils.GetDistance(
											Double.parseDouble(arr1[0]),
											Double.parseDouble(arr1[1]),
											Double.parseDouble(arr2[0]),
											Double.parseDouble(arr2[1])));
					// Any distance of zero or more takes this branch and resolves the new
					// coordinate to place ids; only a negative result reuses the ids already in
					// mLocation.
					if (DistanceUtils.GetDistance(Double.parseDouble(arr1[0]),
							Double.parseDouble(arr1[1]),
							Double.parseDouble(arr2[0]),
							Double.parseDouble(arr2[1])) >= 0) {

						DebugLog.i("message",
								"11111111111111111111111111");

						// The success callback rereads MiniLocationManager.getMyLocation() for the
						// titles and ids, so the new place names are shown before the feed request
						// starts.
						MiniLocationManager.requestSuozaidi(x_y,
								new OnSuozaidiListener() {

									@Override
									public void onSuozaidiSuccess(String json) {
										tvTitle.setText(MiniLocationManager
												.getMyLocation().getArea()
												.getName());
										weizhi_text
												.setText(MiniLocationManager
														.getMyLocation()
														.getFocus().getName());
										mLocation = MiniLocationManager
												.getMyLocation();
										loadShouYe(mLocation.getCity()
												.getCityid(), mLocation
												.getArea().getAreaid(),
												mLocation.getFocus()
														.getFocusid(), num);
									}

									@Override
									public void onSuozaidiLoading() {
									}

									@Override
									public void onSuozaidiFinish() {
									}

									// Failure handling follows the mode: mode 1 swaps the spinner
									// for the retry button, mode 2 ends the pull, mode 0 leaves
									// the cached list in place.
									@Override
									public void onSuozaidiFailure() {
										toast("位置信息获取(更新)失败");
										if (num == 1) {
											if (probar != null
													&& probar.getVisibility() == View.VISIBLE) {
												probar.setVisibility(View.GONE);
											}
											btRetry.setVisibility(View.VISIBLE);
										} else if (num == 2) {
											shouye_list.onRefreshComplete();
										}
									}
								});

					} else {

						DebugLog.i("message",
								"00000000000000000000000");

						// Loads with the ids mLocation already holds, skipping a new place lookup.
						loadShouYe(mLocation.getCity().getCityid(), mLocation
								.getArea().getAreaid(), mLocation.getFocus()
								.getFocusid(), num);
					}
				} else {

					// With no history coordinate there is nothing to compare against, so the place
					// lookup always runs.
					MiniLocationManager.requestSuozaidi(x_y,
							new OnSuozaidiListener() {

								@Override
								public void onSuozaidiSuccess(String json) {
									tvTitle.setText(MiniLocationManager
											.getMyLocation().getArea().getName());
									weizhi_text.setText(MiniLocationManager
											.getMyLocation().getFocus()
											.getName());
									mLocation = MiniLocationManager
											.getMyLocation();
									loadShouYe(mLocation.getCity().getCityid(),
											mLocation.getArea().getAreaid(),
											mLocation.getFocus().getFocusid(),
											num);
								}

								@Override
								public void onSuozaidiLoading() {
								}

								@Override
								public void onSuozaidiFinish() {
								}

								@Override
								public void onSuozaidiFailure() {
									toast("位置信息获取(更新)失败");
									if (num == 1) {
										if (probar != null
												&& probar.getVisibility() == View.VISIBLE) {
											probar.setVisibility(View.GONE);
										}
										btRetry.setVisibility(View.VISIBLE);
									} else if (num == 2) {
										shouye_list.onRefreshComplete();
									}
								}
							});
				}
			}

			@Override
			public void onXYLoadFailure() {
				toast("位置信息获取(更新)失败");
				if (num == 1) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					btRetry.setVisibility(View.VISIBLE);
				} else if (num == 2) {
					shouye_list.onRefreshComplete();
				}
			}

			@Override
			public void onXYLoadFinish() {
			}
		});
	}

	/**
	 * Fetches the feed for the given place ids; num carries the UI mode from headerRefresh so the
	 * callbacks can clean up the matching indicator.
	 */
	private void loadShouYe(String cityid, String areaid, String focusid,
			final int num) {
		// The URL carries the user id, the three place ids, the current coordinate, "1" or "0" for
		// the roaming flag, and an MD5 signature of the uid joined to a fixed suffix.
		String url = Constant.Urls.newshouYeInformation(uid, cityid, areaid,
				focusid, MiniLocationManager.getXY(),
				DqcccApplication.ManyouInfo.isManyou ? "1" : "0",
				MD5FileUtil.getMD5String(uid + "SIGN_SALT_PLACEHOLDER"));
		// The timeout is set on the shared client, so it also applies to any later request made
		// through async.
		async.setTimeout(40000);
		async.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String json) {
				try {
					DebugLog.i("message", "请求的首页数据是-------------->>>"
							+ json);
					ShouyeResult shouyeinfo = new Gson().fromJson(json,
							ShouyeResult.class);
					// Only code "200" replaces the list; the JSON is cached so the next init can
					// draw it before any network call.
					if (shouyeinfo.getCode().equals("200")) {
						CacheUtils.saveShouYe(json);
						info = shouyeinfo.getInfo();
						mAdapter = new ShouyeAdapter(getActivity(), info,
								dApplication);
						shouye_list.setAdapter(mAdapter);
						// Saved only after a good load, so the next headerRefresh measures
						// distance from the place the shown feed belongs to.
						CacheUtils.saveShouYeXY(currentXY);
					} else {
						// A non-200 server code keeps the old list; only mode 1 shows the retry
						// button, and onFinish hides the spinner.
						Log.v("biubiubiu", "err code: " + shouyeinfo.getCode());
						toast("数据错误!");
						if (num == 1) {
							btRetry.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// A parse failure or a missing code lands here and shows a one-button dialog
					// whose button only closes it.
					OtherWays.createBuilder(getActivity(), "数据错误!", "确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				// Network failure: mode 1 swaps the spinner for the retry button and mode 2 ends
				// the pull.
				toast("网络错误");
				if (num == 1) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					btRetry.setVisibility(View.VISIBLE);
				} else if (num == 2) {
					shouye_list.onRefreshComplete();
				}
				e.printStackTrace();
			}

			@Override
			public void onFinish() {
				// Runs after success and failure alike, so the spinner or pull state is cleared
				// even when the load succeeds.
				if (num == 1) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				} else if (num == 2) {
					shouye_list.onRefreshComplete();
				}
			}

		});
	}

	@Override
	public void findViews() {
		// Taken first because getPhoneWH stores the screen metrics on the application object.
		dApplication = (DqcccApplication) getActivity().getApplication();
		getPhoneWH();
		probar = findViewById(R.id.probar);
		btRetry = findViewById(R.id.btRetry);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
		shouye_list = (MyListView) findViewById(R.id.shouye_list);
		bottomView = LayoutInflater.from(getActivity()).inflate(
				R.layout.shouye_bottom_layout, null);
		btManYou = (TextView) findViewById(R.id.btManYou);
		// The footer is attached before its buttons are looked up; those buttons are found in
		// bottomView, not in the fragment layout.
		shouye_list.addFooterView(bottomView);

		weizhi_text = (TextView) bottomView.findViewById(R.id.weizhi_text);
		zhaotieBtn = (Button) bottomView.findViewById(R.id.zhaotie_btn);
		hudong_btn = (Button) bottomView.findViewById(R.id.hudong_btn);
		shangjia_btn = (Button) bottomView.findViewById(R.id.shangjia_btn);
		rencai_btn = (Button) bottomView.findViewById(R.id.rencai_btn);
		ditu_btn = (Button) bottomView.findViewById(R.id.ditu_btn);
		huiquan_btn = (Button) bottomView.findViewById(R.id.huiquan_btn);
		jiedao_btn = (Button) bottomView.findViewById(R.id.jiedao_btn);
		quxian_btn = (Button) bottomView.findViewById(R.id.quxian_btn);
		chengshi_btn = (Button) bottomView.findViewById(R.id.chengshi_btn);

		dangquanzhu_btn = (Button) bottomView.findViewById(R.id.dangquanzhu_btn);
		shenqingzhanzhang_btn = (Button) bottomView
				.findViewById(R.id.shenqingzhanzhang_btn);
		fenxiang_btn = (Button) bottomView.findViewById(R.id.fenxiang_btn);

		shenghuoquan = (RelativeLayout) bottomView
				.findViewById(R.id.shenghuoquan);
		shenghuoquan_text = (TextView) bottomView
				.findViewById(R.id.shenghuoquan_text);

		zhaotieBtn.setOnClickListener(this);
		btManYou.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		hudong_btn.setOnClickListener(this);
		shangjia_btn.setOnClickListener(this);
		rencai_btn.setOnClickListener(this);
		ditu_btn.setOnClickListener(this);
		huiquan_btn.setOnClickListener(this);
		jiedao_btn.setOnClickListener(this);
		quxian_btn.setOnClickListener(this);
		chengshi_btn.setOnClickListener(this);
		shouye_list.setOnItemClickListener(this);
		shenghuoquan.setOnClickListener(this);
		tvTitle1.setOnClickListener(this);
		btRetry.setOnClickListener(this);
		dangquanzhu_btn.setOnClickListener(this);
		shenqingzhanzhang_btn.setOnClickListener(this);
		fenxiang_btn.setOnClickListener(this);
	}

	@Override
	public void initView(boolean isManyou) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of info indexes, so position 3 opens info.get(2); positions
		// past the last info row, such as the footer, return early.
		if (position - 1 >= info.size()) {
			return;
		}
		ShouyeResult.Info choose = info.get(position - 1);
		// The row's infotype picks the target screen; types outside 1 to 7 do nothing.
		switch (choose.getInfotype()) {
		case 1:
			// The type must be set on the application before the activity starts, because it is
			// passed there rather than in the intent.
			dApplication.setTongZhiType("1");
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
			// Sets a static field on TongZhiFragment before the activity starts.
			TongZhiFragment.scopeType = choose.getScopetype();
			dApplication.setXiangZhen(false);
			DebugLog.i("message",
					"scopeType----------->>>" + choose.getScopetype());
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case 4:
			// Only a type-4 row with exactly this title opens the community screen; other type-4
			// rows do nothing.
			if (choose.getTitle().equals("找找我的小区")) {
				Intent shequ = new Intent(getActivity(), SheQuActivity.class);
				shequ.putExtra("num", 0);
				startActivity(shequ);
			}
			break;
		case 5:
			Intent intents = new Intent(getActivity(),
					SheQuFuWuTongActivity.class);
			// Clears the global roaming flag, so later feed requests send "0" for it.
			DqcccApplication.ManyouInfo.isManyou = false;
			intents.putExtra("xiaoquid", choose.getXiaoquid());
			intents.putExtra("infotype", choose.getInfotype());
			startActivity(intents);
			break;
		case 6:
			Intent huoDong = new Intent(getActivity(), HuodongActivity.class);
			startActivity(huoDong);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btRetry:
			// Hides the retry button and restarts the full first-load flow in mode 1.
			btRetry.setVisibility(View.GONE);
			headerRefresh(1);
			break;
		case R.id.btManYou:
			Intent manYou = new Intent(getActivity(), ManYouActivity.class);
			startActivity(manYou);
			break;
		case R.id.tvTitle:
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("2");
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.tvTitle1:
			// The map opens only when both a coordinate and a focus name exist; "num" 1 is sent
			// here, while the map button sends 0.
			if (!StringUtils.isBlank(currentXY)
					&& !StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				startActivity(
						MapDetailsActivity.class,
						new Serializable[][] {
								{ "location", currentXY },
								{
										"title",
										MiniLocationManager.getMyLocation()
												.getFocus().getName() },
								{ "num", 1 } });
			} else {
				// The cached coordinate is kept in currentXY, so later clicks use it without
				// reading the cache again.
				currentXY = CacheUtils.xy();
				if (!StringUtils.isBlank(currentXY)
						&& !StringUtils.isBlank(MiniLocationManager
								.getMyLocation().getFocus().getName())) {
					startActivity(
							MapDetailsActivity.class,
							new Serializable[][] {
									{ "location", currentXY },
									{
											"title",
											MiniLocationManager.getMyLocation()
													.getFocus().getName() },
									{ "num", 1 } });
				} else {
					toast("定位失败，请稍后再试");
				}
			}
			break;
		case R.id.zhaotie_btn:
			Intent zhaotie = new Intent(getActivity(), ZhaoTieActivity.class);
			startActivity(zhaotie);
			break;
		case R.id.hudong_btn:
			Intent huoDong = new Intent(getActivity(), HuodongActivity.class);
			startActivity(huoDong);
			break;
		case R.id.shangjia_btn:
			Intent shangJia = new Intent(getActivity(), ShangJiaActivity.class);
			startActivity(shangJia);
			break;
		case R.id.rencai_btn:
			Intent linRen = new Intent(getActivity(), LinRenActivity.class);
			startActivity(linRen);
			break;
		case R.id.ditu_btn:
			if (!StringUtils.isBlank(currentXY)
					&& !StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				startActivity(
						MapDetailsActivity.class,
						new Serializable[][] {
								{ "location", currentXY },
								{
										"title",
										MiniLocationManager.getMyLocation()
												.getFocus().getName() },
								{ "num", 0 } });
			} else {
				currentXY = CacheUtils.xy();
				if (!StringUtils.isBlank(currentXY)
						&& !StringUtils.isBlank(MiniLocationManager
								.getMyLocation().getFocus().getName())) {
					startActivity(
							MapDetailsActivity.class,
							new Serializable[][] {
									{ "location", currentXY },
									{
											"title",
											MiniLocationManager.getMyLocation()
													.getFocus().getName() },
									{ "num", 0 } });
				} else {
					toast("定位失败，请稍后再试");
				}
			}
			break;
		case R.id.huiquan_btn:
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_HUIQUAN);
			break;
		case R.id.jiedao_btn:
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("3");
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.quxian_btn:
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("2");
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.chengshi_btn:
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("1");
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.shenghuoquan:
			if (!StringUtils.isBlank(currentXY)
					&& !StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				startActivity(
						MapDetailsActivity.class,
						new Serializable[][] {
								{ "location", currentXY },
								{
										"title",
										MiniLocationManager.getMyLocation()
												.getFocus().getName() },
								{ "num", 1 } });
			} else {
				currentXY = CacheUtils.xy();
				if (!StringUtils.isBlank(currentXY)
						&& !StringUtils.isBlank(MiniLocationManager
								.getMyLocation().getFocus().getName())) {
					startActivity(
							MapDetailsActivity.class,
							new Serializable[][] {
									{ "location", currentXY },
									{
											"title",
											MiniLocationManager.getMyLocation()
													.getFocus().getName() },
									{ "num", 1 } });
				} else {
					toast("定位失败，请稍后再试");
				}
			}
			break;
		case R.id.dangquanzhu_btn:
			// Each of these three buttons sets a fixed notice id with group type "5" on the shared
			// application instance before opening the detail screen.
			DqcccApplication.getInstance().setTongZhiId("12");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent = new Intent(getActivity(),TongzhiDetalisActivity.class);
			startActivity(intent);
			break;
		case R.id.shenqingzhanzhang_btn:
			DqcccApplication.getInstance().setTongZhiId("15");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent1 = new Intent(getActivity(),TongzhiDetalisActivity.class);
			startActivity(intent1);
			break;
		case R.id.fenxiang_btn:
			DqcccApplication.getInstance().setTongZhiId("6");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent2 = new Intent(getActivity(),TongzhiDetalisActivity.class);
			startActivity(intent2);
			break;
		}
	}

	/**
	 * Clears the global roaming flag, so the next loadShouYe sends "0" for it.
	 */
	public void toggleOffRoamingState() {
		if (DqcccApplication.ManyouInfo.isManyou) {
			DqcccApplication.ManyouInfo.isManyou = false;
		}
	}

	/**
	 * Adds the roaming location from ManyouInfo as a followed place, showing the progress dialog
	 * while the request runs off the UI thread.
	 */
	public void loadGuanzhu() {
		new AsyncTask<Void, Void, Boolean>() {
			// Left empty unless the server answers 500, so other failures toast without a reason.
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
					// Blocking call, allowed here because doInBackground runs on a worker thread;
					// it uses the roaming location, not mLocation.
					String result = HttpUtils.httpGetString(Constant.Urls
							.myattentionadd(uid,
									DqcccApplication.ManyouInfo.location.getCity().getCityid(),
									DqcccApplication.ManyouInfo.location.getArea().getAreaid(),
									DqcccApplication.ManyouInfo.location.getFocus()
											.getFocusid(), MD5FileUtil
											.getMD5String(uid
													+ "SIGN_SALT_PLACEHOLDER")));
					JSONObject resultJson = new JSONObject(result);
					// Code 200 is success and 500 carries a message in "desc"; any other code, and
					// any exception, returns false.
					switch (resultJson.getInt("code")) {
					case 200:
						isSuccess = true;
						break;
					case 500:
						desc = resultJson.getString("desc");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return isSuccess;
			}

			@Override
			protected void onPostExecute(Boolean isSuccess) {
				// Runs on the UI thread, so dismissing the dialog and toasting are allowed here.
				dialog.dismiss();
				if (isSuccess) {
					toast("添加关注地成功");
				} else {
					toast("添加关注地失败，" + desc);
				}
			}
		}.execute();
	}

	/**
	 * Stores the screen width, height and density on the application object for other code to
	 * read.
	 */
	private void getPhoneWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		float density = dm.density;
		dApplication.setWidth(screenWidth);
		dApplication.setHeight(screenHeigh);
		dApplication.setDensity(density);
		DebugLog.i("message",
				"Size----------------------->>>>" + screenWidth + "X"
						+ screenHeigh);
	}
}
