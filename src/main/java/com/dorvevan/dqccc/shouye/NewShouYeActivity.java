/*
 * Shows a location-based home feed list in a fragment, with a row of buttons that open the app's
 * other sections. On init it draws any cached feed JSON at once, then gets the device coordinates.
 * It resolves the named place again only when no fetch point is stored or the device has moved at
 * least 500 from it, then fetches a fresh feed for the city, area and focus ids. An int mode
 * decides the on-screen feedback: 0 stays silent over cached content, 1 drives the progress bar
 * and retry button, and 2 ends the list's pull-to-refresh. A successful fetch replaces the list,
 * caches the JSON and records the coordinates used, which the next distance check measures from.
 */
package com.dorvevan.dqccc.shouye;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * 新首页
 * 
 */
public class NewShouYeActivity extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnChooseManYouListerent {
	private View btManYou;
	private View btZiXun;
	private View btLinren;
	private View btHuodong;
	private View btShangjia;
	private View btzhaotie;
	private ShouyeAdapter mAdapter;
	private MyListView shouye_list;
	private AsyncHttpClient async;
	/**
	 * Rows currently shown; onItemClick indexes into it, so it is always replaced together with
	 * the adapter.
	 */
	private List<ShouyeResult.Info> info;
	private DqcccApplication dApplication;
	/**
	 * Stays null when getUser_2 returns null; string concatenation then turns it into "null"
	 * inside the request signature.
	 */
	private String uid;
	private TextView tvTitle;
	/**
	 * Latest "x_y" coordinate string from the locator; it becomes the stored fetch point after a
	 * successful load and is the map location when the title is tapped.
	 */
	private String currentXY;
	private View probar;
	private View btShequ;
	private View btRetry;
	/**
	 * Resolved place whose city, area and focus ids are sent to loadShouYe when the device has not
	 * moved far from the stored fetch point.
	 */
	private MyLocation mLocation;
	private ProgressDialog dialog;

	@Override
	public void init() {
		super.init();
		dialog = new ProgressDialog(getActivity());
		dApplication=((DqcccApplication)getActivity().getApplication());
		async = new AsyncHttpClient();
		info = new ArrayList<ShouyeResult.Info>();
		if(dApplication.getUser_2()!=null){
			uid = dApplication.getUser_2().getUid();
		}
		dialog = new ProgressDialog(getActivity());
		
		
		// Feed JSON from the last successful load; blank means nothing is cached, so the
		// first-load mode with the progress bar is used instead.
		String shouYe=CacheUtils.readShouYe();
		DebugLog.i("message", "首页内容---------->>>"+shouYe);
		tvTitle.setText("地球城 . " + MiniLocationManager.getMyLocation().getFocus().getName());
		mLocation = MiniLocationManager.getMyLocation();
		DebugLog.i("message", "城市ID------------>>>"+mLocation.getCity().getCityid());
		// Pull-to-refresh uses mode 2, so every outcome of the request ends by calling
		// onRefreshComplete.
		this.shouye_list.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				int num=2;
				headerRefresh(num);
			}
		});
		
		if(!StringUtils.isBlank(shouYe)){
			ShouyeResult shouyeinfo = new Gson().fromJson(shouYe, ShouyeResult.class);
			// If the cached code is not "200", neither branch runs and no network refresh starts
			// here.
			if (shouyeinfo.getCode().equals("200")) {
				CacheUtils.saveShouYe(shouYe);
				info = shouyeinfo.getInfo();
				mAdapter = new ShouyeAdapter(getActivity(), info,dApplication);
				shouye_list.setAdapter(mAdapter);
			// Mode 0: the list is already filled from cache, so a later failure only shows a
			// toast, with no progress bar and no retry button.
			int num=0;
			headerRefresh(num);
			}
			
		}else{
			int num=1;
			headerRefresh(num);
		}
		
		

		
	}
	
	/**
	 * Mode values: 0 silent refresh over cached rows, 1 first load with progress bar and retry
	 * button, 2 pull-to-refresh; the mode is passed unchanged to loadShouYe.
	 */
	public void headerRefresh(final int num){
		// 请求首页
		MiniLocationManager.requestLocation(new SimpleLocationListener() {

			@Override
			public void onXYLoadSuccess(String x_y) {
				// Stored before branching so that loadShouYe can save it as the fetch point once
				// the feed arrives.
				currentXY = x_y;
				// 重新获取定位
				String historyXY = CacheUtils.ShoyYeXY();
				// A blank history means no feed has been fetched yet, so the place is always
				// resolved again (the else branch).
				if (!StringUtils.isBlank(historyXY)) {
					// Both strings must hold two numbers joined by "_"; the first part and the
					// second part are parsed as doubles, and other formats throw while parsing.
					String[] arr1 = x_y.split("_");
					String[] arr2 = historyXY.split("_");
					DebugLog.i("message", "historyXY------------->>>>"
							+ historyXY);
					DebugLog.i(
							"message",
							"距离----------------->>>>"
									+ DistanceUtils.GetDistance(
											Double.parseDouble(arr1[0]),
											Double.parseDouble(arr1[1]),
											Double.parseDouble(arr2[0]),
											Double.parseDouble(arr2[1])));
					// For example, a distance of 620 resolves the place again before loading,
					// while 300 reuses mLocation and loads straight away.
					if (DistanceUtils.GetDistance(Double.parseDouble(arr1[0]),
							Double.parseDouble(arr1[1]),
							Double.parseDouble(arr2[0]),
							Double.parseDouble(arr2[1])) >= 500) {
						// 超过500米
						DebugLog.i("message", "11111111111111111111111111");

						MiniLocationManager.requestSuozaidi(x_y,
								new OnSuozaidiListener() {
									@Override
									public void onSuozaidiSuccess(String json) {
										// 定位成功
										tvTitle.setText("地球城 . "
												+ MiniLocationManager
														.getMyLocation()
														.getFocus().getName());
										// Refreshed before the load so the ids sent match the
										// newly resolved place and the title.
										mLocation = MiniLocationManager
												.getMyLocation();
										loadShouYe(
												mLocation.getCity().getCityid(),
												mLocation.getArea().getAreaid(),
												mLocation.getFocus()
														.getFocusid(), num);
									}

									@Override
									public void onSuozaidiLoading() {

									}

									@Override
									public void onSuozaidiFinish() {

									}

									@Override
									public void onSuozaidiFailure() {
										//数据获取失败
										toast("位置信息获取(更新)失败");
										// Failure feedback depends on the mode: mode 1 swaps the
										// progress bar for the retry button, mode 2 ends the
										// refresh, and mode 0 shows only the toast.
										if(num==1){
											if (probar != null
													&& probar.getVisibility() == View.VISIBLE) {
												probar.setVisibility(View.GONE);
											}
											btRetry.setVisibility(View.VISIBLE);
										}else if(num==2){
										shouye_list.onRefreshComplete();
										}
									}
								});
					} else {
						// 没有超过500米
						DebugLog.i("message", "00000000000000000000000");
						// Reuses the place from init or from the last resolution; no place request
						// is made.
						loadShouYe(mLocation.getCity().getCityid(), mLocation
								.getArea().getAreaid(), mLocation.getFocus()
								.getFocusid(), num);
					}
				} else {

					MiniLocationManager.requestSuozaidi(x_y,
							new OnSuozaidiListener() {
								@Override
								public void onSuozaidiSuccess(String json) {
									// 定位成功
									tvTitle.setText("地球城 . "
											+ MiniLocationManager
													.getMyLocation().getFocus()
													.getName());
									mLocation = MiniLocationManager
											.getMyLocation();
									loadShouYe(mLocation.getCity().getCityid(),
											mLocation.getArea().getAreaid(),
											mLocation.getFocus().getFocusid(), num);
								}

								@Override
								public void onSuozaidiLoading() {

								}

								@Override
								public void onSuozaidiFinish() {

								}

								@Override
								public void onSuozaidiFailure() {
									// 定位失败 刷新列表
									toast("位置信息获取(更新)失败");
									if(num==1){
										if (probar != null
												&& probar.getVisibility() == View.VISIBLE) {
											probar.setVisibility(View.GONE);
										}
										btRetry.setVisibility(View.VISIBLE);
									}else if(num==2){
									shouye_list.onRefreshComplete();
									}
								}
							});
				}

			}

			@Override
			public void onXYLoadFinish() {

			}

			@Override
			public void onXYLoadFailure() {
				toast("位置信息获取(更新)失败");
				if(num==1){
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					btRetry.setVisibility(View.VISIBLE);
				}else if(num==2){
				shouye_list.onRefreshComplete();
				}
			}

			@Override
			public void onXYLoading() {
				// Only mode 1 shows the progress bar; pull-to-refresh has its own indicator, and
				// mode 0 stays silent.
				if(num==1){
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
				}
			}
		});
	}

	/**
	 * Builds the signed feed URL and fetches it asynchronously; on code "200" it swaps in the new
	 * rows and saves both the JSON and the fetch coordinates.
	 */
	private void loadShouYe(String cityid, String areaid, String focusid,final int num) {
		// The signature is the MD5 of uid followed by a fixed suffix; the roaming flag is sent as
		// "1" or "0".
		String uri = Constant.Urls.shouYeInformation(uid, cityid, areaid,
				focusid, MiniLocationManager.getXY() ,DqcccApplication.ManyouInfo.isManyou?"1":"0",
				MD5FileUtil.getMD5String(uid + "YOUR_SIGN_SALT"));
		// A 40000 ms timeout, applied to this shared client before each request.
		async.setTimeout(40000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				// onFinish follows both success and failure, so the progress bar is hidden or the
				// refresh ended whatever the result.
				if(num==1){
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}else if(num==2){
				shouye_list.onRefreshComplete();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,String responseBody) {
				toast("网络错误");
				if(num==1){
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				btRetry.setVisibility(View.VISIBLE);
				}else if(num==2){
				shouye_list.onRefreshComplete();
				}
				e.printStackTrace();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String json) {
				try {
					DebugLog.i("message", "请求的首页数据是-------------->>>"+ json);
					ShouyeResult shouyeinfo = new Gson().fromJson(json,ShouyeResult.class);
					// Only code "200" changes the screen or the cache; any other code keeps the
					// rows already shown.
					if (shouyeinfo.getCode().equals("200")) {
						CacheUtils.saveShouYe(json);
						info = shouyeinfo.getInfo();
						mAdapter = new ShouyeAdapter(getActivity(), info,dApplication);
						shouye_list.setAdapter(mAdapter);
						// Saved only here, so the 500 check measures from the point of the last
						// successful fetch, not the last attempt.
						CacheUtils.saveShouYeXY(currentXY);
					} else {
						Log.v("biubiubiu", "err code: " + shouyeinfo.getCode());
						toast("数据错误!");
						// A server error code offers retry only in first-load mode; modes 0 and 2
						// keep the current rows.
						if(num==1){
							btRetry.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					// Malformed JSON or a missing code lands here and shows a modal whose button
					// only closes it; the list stays as it was.
					OtherWays.createBuilder(getActivity(), "数据错误!", "确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
				}
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of info because the list's first row is not a feed item, so
		// position 1 maps to info[0].
		ShouyeResult.Info choose = info.get(position - 1);
		// infotype picks the target: 1 to 3 open tabs of one activity, 4 and 5 open the community
		// service screen, 6 acts like the activity button, 7 opens system notices, and any other
		// value does nothing.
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
			// The static scope type is set before the tab opens so that TongZhiFragment can read
			// it there.
			TongZhiFragment.scopeType = choose.getScopetype();
			//清除乡镇的标志
			dApplication.setXiangZhen(false);
			DebugLog.i("message", "scopeType----------->>>"+choose.getScopetype());
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case 4:
			Intent intent = new Intent(getActivity(),SheQuFuWuTongActivity.class);
			// Leaving roaming mode before opening the service screen; the community id and type
			// are passed as extras.
			DqcccApplication.ManyouInfo.isManyou=false;
			intent.putExtra("xiaoquid", info.get(position - 1).getXiaoquid());
			intent.putExtra("infotype", choose.getInfotype());
			startActivity(intent);
			break;
		case 5:
			Intent intents = new Intent(getActivity(),
					SheQuFuWuTongActivity.class);
			DqcccApplication.ManyouInfo.isManyou=false;
			intents.putExtra("xiaoquid", info.get(position - 1).getXiaoquid());
			intents.putExtra("infotype", choose.getInfotype());
			startActivity(intents);
			break;
		case 6:
			// Reuses the activity button's onClick path, so both entries open HuodongActivity the
			// same way.
			btHuodong.performClick();
			break;
		case 7:
			DqcccApplication.ManyouInfo.isManyou=false;
			startActivity(XiTongTongZhiActivity.class);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btRetry:
			// Retry hides its own button and reloads in first-load mode, which shows the progress
			// bar again.
			int num = 1 ;
			btRetry.setVisibility(View.GONE);
			headerRefresh(num);
			break;
		case R.id.btManYou:
			Intent manYou = new Intent(getActivity(), ManYouActivity.class);
			startActivity(manYou);
			break;
		case R.id.tvTitle:
			// Opens the map for the live coordinates when both they and the place name are
			// present.
			if (!StringUtils.isBlank(currentXY)
					&& !StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				startActivity(MapDetailsActivity.class, new Serializable[][] {
						{ "location", currentXY },
						{
								"title",
								MiniLocationManager.getMyLocation().getFocus()
										.getName() }, { "num", 1 } });
				return;
			}
			// Falls back to the cached coordinates; if those are blank too, only a toast is shown.
			currentXY = CacheUtils.xy();
			if (!StringUtils.isBlank(currentXY)
					&& !StringUtils.isBlank(MiniLocationManager.getMyLocation()
							.getFocus().getName())) {
				startActivity(MapDetailsActivity.class, new Serializable[][] {
						{ "location", currentXY },
						{
								"title",
								MiniLocationManager.getMyLocation().getFocus()
										.getName() }, { "num", 1 } });
				return;
			}
			toast("定位失败，请稍后再试");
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
			// Roaming is turned off before the host activity is finished.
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
//关闭漫游状态
	public void toggleOffRoamingState() {
		// Clears the static roaming flag; the same flag feeds the "1"/"0" parameter of the feed
		// URL.
		if(DqcccApplication.ManyouInfo.isManyou){
			DqcccApplication.ManyouInfo.isManyou=false;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_newshouye, container,
				false);
		return view;
	}

	@Override
	public void findViews() {
		// init and registerEvents dereference these fields, so they must be bound before either
		// runs.
		btManYou = findViewById(R.id.btManYou);
		btZiXun = findViewById(R.id.btZiXun);
		btLinren = findViewById(R.id.btLinren);
		btHuodong = findViewById(R.id.btHuodong);
		btShangjia = findViewById(R.id.btShangjias);
		btzhaotie = findViewById(R.id.btZhaotie);
		probar = findViewById(R.id.probar);
		btShequ = findViewById(R.id.btShequ);
		btRetry = findViewById(R.id.btRetry);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		shouye_list = (MyListView) findViewById(R.id.shouye_list);
	}

	@Override
	public void registerEvents() {
		super.registerEvents();
		btManYou.setOnClickListener(this);
		btZiXun.setOnClickListener(this);
		btLinren.setOnClickListener(this);
		btHuodong.setOnClickListener(this);
		btShangjia.setOnClickListener(this);
		btzhaotie.setOnClickListener(this);
		this.shouye_list.setOnItemClickListener(this);
		btShequ.setOnClickListener(this);
		btRetry.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
	}

	@Override
	public void initView(boolean isManyou) {

	}
	
	/**
	 * Message what 0 ends the list's refresh state; other values are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				shouye_list.onRefreshComplete();
				break;
			}
		}
	};
	/**
	 * Adds the roaming location as a followed place on a background thread, with a blocking
	 * progress dialog until the result comes back.
	 */
	public void loadGuanzhu(){
		new AsyncTask<Void, Void, Boolean>(){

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
					// Uses the roaming location held by DqcccApplication, not mLocation, and the
					// same uid signature as the feed request.
					String result = HttpUtils.httpGetString(Constant.Urls.myattentionadd(uid, DqcccApplication.ManyouInfo.location.getCity().getCityid(),
									DqcccApplication.ManyouInfo.location.getArea().getAreaid(),
									DqcccApplication.ManyouInfo.location.getFocus().getFocusid(),
									MD5FileUtil.getMD5String(uid + "YOUR_SIGN_SALT")));
					JSONObject resultJson = new JSONObject(result);
					// Code 200 means success and 500 takes the server's message; any other code or
					// an exception leaves false and desc empty, so the toast ends at the comma.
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
				// Runs on the UI thread, so the dialog shown in onPreExecute is always dismissed
				// before the result toast.
				dialog.dismiss();
				if (isSuccess) {
					toast("添加关注地成功");
				} else {
					toast("添加关注地失败，" + desc);
				}
			}
					
		}.execute();
	}
}
