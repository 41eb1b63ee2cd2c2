/*
 * Shows the home screen for the roaming place held in DqcccApplication.ManyouInfo.location, plus
 * shortcuts to the screens for that place. findViews binds the views and registerEvents routes
 * their clicks here. init then reads the user id and calls refresh, which sends two parallel
 * requests: a follow check that sets the follow button, and the feed load. A successful feed reply
 * fills the list, starts the ad gallery from its piclink array and fetches the coordinates the map
 * buttons need. Most click paths set ManyouInfo.isManyouShow before leaving the screen, and
 * onResume clears it again.
 */
package com.dorvevan.dqccc.manyou;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.HttpUtils;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShouyeAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.huodong.HuodongActivity;
import com.dorvevan.dqccc.linren.LinRenActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ShouyeResult;
import com.dorvevan.dqccc.shangjia.ShangJiaActivity;
import com.dorvevan.dqccc.shequ.MapDetailsActivity;
import com.dorvevan.dqccc.shequ.XiaoQuDetailsActivity;
import com.dorvevan.dqccc.shequ.XieZiLouDetalisActivity;
import com.dorvevan.dqccc.shouye.TongZhiFragment;
import com.dorvevan.dqccc.shouye.TongzhiDetalisActivity;
import com.dorvevan.dqccc.shouye.XiTongTongZhiActivity;
import com.dorvevan.dqccc.shouye.ZiXunTongZhiHuiQuanActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.widget.AdGallery;
import com.dorvevan.dqccc.zhaotie.ZhaoTieActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@Description 漫游首页
 */
public class ManYouShouYeActivity extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private TextView tvTitle;
	private View btZiXun;
	private View btLinren;
	private View btHuodong;
	private View btShangjia;
	private ListView lv_shouye;
	private ShouyeAdapter mAdapter;
	private LinearLayout bottom_layout;
	/**
	 * Backing list for the ShouyeAdapter; it is cleared and refilled on each successful feed load,
	 * and onItemClick indexes it by list position.
	 */
	private List<ShouyeResult.Info> info;
	/**
	 * Progress dialog used only by loadGuanzhu; it is created in init, so following a place
	 * requires init to have run first.
	 */
	private ProgressDialog dialog;
	private AsyncHttpClient async;
	private ScrollView topView;
	private PullToRefreshView refreshView;
	private MyLocation mLocation;
	private AdGallery adgallery;
	/**
	 * Three placeholder drawables passed to the ad gallery alongside the downloaded image URLs.
	 */
	private int[] imageId;
	private DqcccApplication dApplication;
	/**
	 * Read from the application's user in init; every request built here (follow check, feed,
	 * follow add) includes it, so it must be set before refresh runs.
	 */
	private String uid;
	private Context mContext;
	private TextView gallerytext;
	private RelativeLayout shenghuoquan;
	private Button quxian_btn;
	private Button chengshi_btn;
	private TextView weizhi_text;
	private Button zhaotieBtn;
	private Button dangquanzhu_btn;
	private Button shenqingzhanzhang_btn;
	private Button fenxiang_btn;
	private Button ditu_btn;
	private Button hudong_btn;
	private Button shangjia_btn;
	private Button rencai_btn;
	private Button huiquan_btn;
	private Button jiedao_btn;
	private TextView shenghuoquan_text;
	/**
	 * Image URLs from the feed's piclink array, one per gallery item; an item without a "pic" key
	 * leaves its slot null.
	 */
	private String[] urls;

	/**
	 * Parallel to urls, so a gallery position maps straight to its link; an item without a "link"
	 * key leaves its slot null. The click listener reads this field, so it always sees the array
	 * from the latest load.
	 */
	private String[]  links;
	//定位的X、Y坐标拼接字符串-----eg:116.34356_39.128147
	private String location; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.shouye_manyou_view,container, false);
	}

	@Override
	public void findViews() {
		// Kept for the list adapter and the ad gallery, which both take a Context.
		mContext=getActivity();
		imageId=new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		async = new AsyncHttpClient();
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btZiXun = findViewById(R.id.btZiXun);
		btLinren = findViewById(R.id.btLinren);
		btHuodong = findViewById(R.id.btHuodong);
		btShangjia = findViewById(R.id.btShangjia);
		btZhaotie = findViewById(R.id.btZhaotie);
		lv_shouye = (ListView) findViewById(R.id.lv_shouye);
		probar = findViewById(R.id.probar);
		btBack = findViewById(R.id.btBack);
		btGuanzhu = findViewById(R.id.btGuanzhu);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		btRetry = findViewById(R.id.btRetry);
		zhaotieBtn=(Button) findViewById(R.id.zhaotie_btn);
		hudong_btn=(Button) findViewById(R.id.hudong_btn);
		shangjia_btn=(Button) findViewById(R.id.shangjia_btn);
		rencai_btn=(Button) findViewById(R.id.rencai_btn);
		huiquan_btn=(Button) findViewById(R.id.huiquan_btn);
		jiedao_btn=(Button) findViewById(R.id.jiedao_btn);
		quxian_btn=(Button) findViewById(R.id.quxian_btn);
		chengshi_btn=(Button) findViewById(R.id.chengshi_btn);
		weizhi_text=(TextView) findViewById(R.id.weizhi_text);
		dangquanzhu_btn=(Button) findViewById(R.id.dangquanzhu_btn);
		shenqingzhanzhang_btn=(Button) findViewById(R.id.shenqingzhanzhang_btn);
		fenxiang_btn=(Button) findViewById(R.id.fenxiang_btn);
		ditu_btn=(Button) findViewById(R.id.ditu_btn);
		shenghuoquan=(RelativeLayout) findViewById(R.id.shenghuoquan);
		shenghuoquan_text=(TextView) findViewById(R.id.shenghuoquan_text);
		gallerytext=(TextView) findViewById(R.id.gallerytext);
		topView = (ScrollView) findViewById(R.id.topView);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		btShequ = (TextView) findViewById(R.id.btShequ);

		adgallery=(AdGallery) findViewById(R.id.adgallery);
		// The top area stays hidden until the first successful feed reply; loadShouyeInfo's
		// onStart and failure handler test for GONE here to tell a first load from a later one.
		topView.setVisibility(View.GONE);
	}

	@Override
	public void registerEvents() {
		// Every clickable view shares this fragment as its listener, and onClick dispatches on the
		// view id.
		btZiXun.setOnClickListener(this);
		btLinren.setOnClickListener(this);
		btHuodong.setOnClickListener(this);
		btShangjia.setOnClickListener(this);
		lv_shouye.setOnItemClickListener(this);
		btBack.setOnClickListener(this);
		btGuanzhu.setOnClickListener(this);
		btZhaotie.setOnClickListener(this);
		// Pull gestures on the header and footer are delivered to onHeaderRefresh and
		// onFooterRefresh below.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		btRetry.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		zhaotieBtn.setOnClickListener(this);
		hudong_btn.setOnClickListener(this);
		shangjia_btn.setOnClickListener(this);
		rencai_btn.setOnClickListener(this);
		huiquan_btn.setOnClickListener(this);
		jiedao_btn.setOnClickListener(this);
		quxian_btn.setOnClickListener(this);
		chengshi_btn.setOnClickListener(this);
		shenghuoquan.setOnClickListener(this);
		btShequ.setOnClickListener(this);
		dangquanzhu_btn.setOnClickListener(this);
		shenqingzhanzhang_btn.setOnClickListener(this);
		fenxiang_btn.setOnClickListener(this);
		ditu_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btRetry:
			// Retry re-enables both pull areas and reloads as a first load (isRefresh false), so
			// the progress bar can show again while the top area is still hidden.
			refreshView.showHeaderView(true);
			refreshView.showFooterView(true);
			refresh(false);
			break;
	    case R.id.tvTitle://地图
	    	DqcccApplication.ManyouInfo.isManyouShow=true;
	    	// The map opens only when the coordinate string and the focus place name are both
	    	// non-blank, passing them with "num" set to 1; ditu_btn repeats the same check.
	    	if(!StringUtils.isBlank(location)&&!StringUtils.isBlank(DqcccApplication.ManyouInfo.location.getFocus().getName())){
	    		startActivity(MapDetailsActivity.class, new Serializable[][]{
	    				{"location",location},
	    				{"title",DqcccApplication.ManyouInfo.location.getFocus().getName()},
	    				{"num",1}
	    		});
	    	}
			break;
		case R.id.btShequ://顶部小区~ 转发到最新通知
			DqcccApplication.ManyouInfo.isManyouShow=true;
			// Sets application flags read by the notification screen before opening it on the
			// notification page: this one uses type "2", as quxian_btn does, while jiedao_btn and
			// shenghuoquan use "3" and chengshi_btn uses "1".
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("2");
			startActivity(ZiXunTongZhiHuiQuanActivity.class, ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.btLinren://邻人
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent = new Intent(getActivity(), LinRenActivity.class);
			startActivity(intent);
			break;
		case R.id.btHuodong:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent1 = new Intent(getActivity(), HuodongActivity.class);
			startActivity(intent1);
			break;

		case R.id.btZhaotie:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intentt = new Intent(getActivity(), ZhaoTieActivity.class);
			startActivity(intentt);
			break;
		case R.id.btZiXun:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent33 = new Intent(getActivity(), ZiXunTongZhiHuiQuanActivity.class);
			startActivity(intent33);
			break;
		case R.id.btBack:
			Intent intent44 = new Intent(getActivity(), ManYouActivity.class);
			Intent intent55 = new Intent(getActivity(), ShengHuoQuanActivity.class);
			// Both intents are built, but only one starts: ShengHuoQuanActivity when
			// ManyouInfo.isQuan is true, otherwise ManYouActivity.
			if(DqcccApplication.ManyouInfo.isQuan){
				startActivity(intent55);
			}else{
				
				startActivity(intent44);
			}
			break;
		case R.id.btGuanzhu:
			loadGuanzhu();
			break;
		case R.id.zhaotie_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intentt2 = new Intent(getActivity(), ZhaoTieActivity.class);
			startActivity(intentt2);
			break;
		case R.id.hudong_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent55555 = new Intent(getActivity(), HuodongActivity.class);
			startActivity(intent55555);
			break;
		case R.id.shangjia_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent553 = new Intent(getActivity(), ShangJiaActivity.class);
			startActivity(intent553);
			break;
		case R.id.rencai_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent5224 = new Intent(getActivity(), LinRenActivity.class);
			startActivity(intent5224);
			break;
		case R.id.ditu_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			if(!StringUtils.isBlank(location)&&!StringUtils.isBlank(DqcccApplication.ManyouInfo.location.getFocus().getName())){
	    		startActivity(MapDetailsActivity.class, new Serializable[][]{
	    				{"location",location},
	    				{"title",DqcccApplication.ManyouInfo.location.getFocus().getName()},
	    				{"num",1}
	    		});
	    	}
			break;
		case R.id.huiquan_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_HUIQUAN);
			break;
		case R.id.jiedao_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("3");
			startActivity(ZiXunTongZhiHuiQuanActivity.class, ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.quxian_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("2");
			startActivity(ZiXunTongZhiHuiQuanActivity.class, ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.chengshi_btn:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("1");
			startActivity(ZiXunTongZhiHuiQuanActivity.class, ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.shenghuoquan:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			dApplication.setXiangZhen(false);
			dApplication.setTongZhiType("3");
			startActivity(ZiXunTongZhiHuiQuanActivity.class, ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case R.id.dangquanzhu_btn://首页铁帽子
			DqcccApplication.ManyouInfo.isManyouShow=true;
			// The three hat buttons differ only in the notification id stored on the application
			// singleton ("12", "15", "6"); each sets group type "5" and then opens the same
			// details screen.
			DqcccApplication.getInstance().setTongZhiId("12");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent5662 = new Intent(getActivity(), TongzhiDetalisActivity.class);
			startActivity(intent5662);
			break;
		case R.id.shenqingzhanzhang_btn://首页红帽子
			DqcccApplication.ManyouInfo.isManyouShow=true;
			DqcccApplication.getInstance().setTongZhiId("15");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent5663 = new Intent(getActivity(), TongzhiDetalisActivity.class);
			startActivity(intent5663);
			break;
		case R.id.fenxiang_btn://首页蓝帽子
			DqcccApplication.ManyouInfo.isManyouShow=true;
			DqcccApplication.getInstance().setTongZhiId("6");
			DqcccApplication.getInstance().setGroupType("5");
			Intent intent5664 = new Intent(getActivity(), TongzhiDetalisActivity.class);
			startActivity(intent5664);
			break;
		case R.id.btShangjia:
			DqcccApplication.ManyouInfo.isManyouShow=true;
			Intent intent22 = new Intent(getActivity(), ShangJiaActivity.class);
			startActivity(intent22);
			break;
		}
	}

	/**
	 * These views are declared after onClick but are bound in findViews like the rest.
	 */
	private View probar;
	private TextView btShequ;
	private View btBack;
	private View btZhaotie;
	private View btGuanzhu;
	private View btRetry;

	/**
	 * Adds the current roaming place to the user's followed places on a background thread and
	 * reports the result by toast. The request carries the city, area and focus ids plus an MD5
	 * signature of the uid joined with a fixed suffix.
	 */
	public void loadGuanzhu() {

		new AsyncTask<Void, Void, Boolean>() {
			// Failure text filled in doInBackground; AsyncTask hands the result to onPostExecute
			// on the UI thread, where it is read.
			String desc="";
			@Override
			protected void onPreExecute() {
				// Shows the dialog on the UI thread before the request starts; onPostExecute
				// always dismisses it.
				dialog.setMessage("正在添加关注地...");
				dialog.show();
			}
			
			@Override
			protected Boolean doInBackground(Void... params) {
				boolean isSuccess = false;
				try {
					String result = HttpUtils.httpGetString(Constant.Urls.myattentionadd(
							uid, DqcccApplication.ManyouInfo.location.getCity().getCityid(),
							DqcccApplication.ManyouInfo.location.getArea().getAreaid(),
							DqcccApplication.ManyouInfo.location.getFocus().getFocusid(),
							MD5FileUtil.getMD5String(uid+"YOUR_SIGN_SALT")
							));
					JSONObject resultJson = new JSONObject(result);
					// A reply without a "code" key makes getInt throw a JSONException, which ends
					// in the "数据错误" message. Codes other than 200 and 500 leave isSuccess false
					// and desc empty.
					switch(resultJson.getInt("code")){
					case 200:
						isSuccess = true;
						// Code 200 counts as success and clears isManyouON; code 500 sets it and
						// keeps the server's "desc" text for the toast.
						DqcccApplication.ManyouInfo.isManyouON=false;
						break;
					case 500:
						DqcccApplication.ManyouInfo.isManyouON=true;
						desc = resultJson.getString("desc");
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse failures and network failures get different texts, chosen by the
					// exception type.
					desc = e instanceof JSONException ? "数据错误" : "网络错误";
				}

				return isSuccess;
			}

			@Override
			protected void onPostExecute(Boolean isSuccess) {
				dialog.dismiss();
				// The follow button hides after a successful add and stays visible after a
				// failure, so the user can try again.
				btGuanzhu.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
				if (isSuccess)
					toast("添加关注地成功");
				else{
					toast("添加关注地失败，"+desc);
					// A failure whose server text says the place is already followed is treated
					// like success: the button is hidden and isManyouON cleared.
					if(desc.equals("此关注地已添加。")){
						btGuanzhu.setVisibility(View.GONE);
						DqcccApplication.ManyouInfo.isManyouON=false;
					}
				}
					
			}
		}.execute();
	}
	/**
	 * Asks the server for the coordinates of the current area and focus place and stores them in
	 * location. Nothing else here waits on this call; the map buttons simply find location set
	 * once it has finished.
	 */
	@SuppressWarnings("deprecation")
	private void getLoaction(){
		//获取经纬度
		String url = "http://mobileapi.service.example/Location/GetRoamXY.aspx";
		RequestParams params = new RequestParams();
		params.put("areaId", DqcccApplication.ManyouInfo.location.getArea().getAreaid());
		params.put("focusId", DqcccApplication.ManyouInfo.location.getFocus().getFocusid());
		DebugLog.i("message", "获取漫游location----------->>>"+url+"params-------------->>>"+params.toString());
		AsyncHttpClient client3=new AsyncHttpClient();
		client3.get(url, params, new AsyncHttpResponseHandler(){
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!StringUtils.isBlank(content)){
					String x="";
					String y="";
					DebugLog.i("message", "Location----------->>>"+ content);
					try {
						JSONObject json = new JSONObject(content);
						// Coordinates are read only when "code" is the string "200"; any other
						// reply leaves location unchanged, so it keeps the value from an earlier
						// load.
						if(json.has("code")&&json.getString("code").equals("200")){
							if(json.has("X")){
								x=json.getString("X");
							}
							if(json.has("Y")){
								y=json.getString("Y");
							}
							// Both parts must be present. For example, X "116.34356" and Y
							// "39.128147" give "116.34356_39.128147"; if either is missing,
							// nothing is stored.
							if(!StringUtils.isBlank(x)&&!StringUtils.isBlank(y)){
								location=x+"_"+y;
							}
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}else{
					DebugLog.i("message", "Location----------->>>空");
				}
			}

			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			public void onFinish() {
				super.onFinish();
			}

		});
	}

	/**
	 * Ends in roaming mode being off whatever its prior state; the check only skips the write when
	 * the flag is already false.
	 */
	public void toggleOffRoamingState() {
		if (DqcccApplication.ManyouInfo.isManyou) {
			DqcccApplication.ManyouInfo.isManyou=false;
		}

	}

	/**
	 * Sets the header texts and follow button state, creates the helpers, reads the uid and then
	 * starts the first load. The views come from findViews, so init must run after it.
	 */
	@Override
	public void init() {
		btShequ.setText(DqcccApplication.ManyouInfo.location.getArea().getName());//顶部区县名
		weizhi_text.setText(DqcccApplication.ManyouInfo.manyouPlaceName);//信息区县
		if (DqcccApplication.ManyouInfo.isManyou) {
			// While roaming, the follow button shows only if the place is not yet followed;
			// outside roaming it is always hidden. isGuanZhu may later override this from the
			// server's answer.
			btGuanzhu.setVisibility(DqcccApplication.ManyouInfo.isYiGuanzhu?View.GONE:View.VISIBLE);
		} else {
			btGuanzhu.setVisibility(View.GONE);
		}

		dialog = new ProgressDialog(getActivity());
		dApplication = (DqcccApplication) getActivity().getApplication();
		info = new ArrayList<ShouyeResult.Info>();
		uid = dApplication.getUser_2().getUid();
		dialog = new ProgressDialog(getActivity());

		// Opens both pull areas and starts a first load (isRefresh false), which shows the
		// progress bar while the top area is hidden.
		refreshView.showHeaderView(true);
		refreshView.showFooterView(true);
		refresh(false);
		DqcccApplication.ManyouInfo.isManyouShow=true;
	}
	/**
	 * Starts the follow check and the feed load together, both from the ids in
	 * ManyouInfo.location. mLocation is taken from MiniLocationManager but not used by either
	 * request. isRefresh is passed through and only changes how the progress bar and retry button
	 * behave.
	 */
	public void refresh(boolean isRefresh) {
		DebugLog.i("message", "位置--------------->>>>"+MiniLocationManager.getMyLocation().getFocus().getName());
		mLocation = MiniLocationManager.getMyLocation();
		DebugLog.i("message", "位置--------------->>>>"+MiniLocationManager.getMyLocation().getFocus().getName());
		
		isGuanZhu(DqcccApplication.ManyouInfo.location.getCity().getCityid(),DqcccApplication.ManyouInfo.location.getArea().getAreaid(),DqcccApplication.ManyouInfo.location.getFocus().getFocusid());
		loadShouyeInfo(DqcccApplication.ManyouInfo.location.getCity().getCityid(),DqcccApplication.ManyouInfo.location.getArea().getAreaid(), DqcccApplication.ManyouInfo.location.getFocus().getFocusid(), isRefresh);

	}

	public void loadShouyeInfo(String cityid, String areaid,
			String focusid, final boolean isRefresh) {
		// The URL combines the uid, the three place ids, the device position from
		// MiniLocationManager.getXY, the roaming flag and a 32-character MD5 of the uid.
		String uri = Constant.Urls.newshouYeInformation(uid, cityid, areaid, focusid,
				MiniLocationManager.getXY(),
				DqcccApplication.ManyouInfo.isManyou(),
				Md5Utils.getMd5String_32(uid));
		AsyncHttpClient client2 = new AsyncHttpClient();

		client2.get(uri, new AsyncHttpResponseHandler() {

			public void onStart() {
				// The spinner shows only on a first load with nothing yet on screen; a pull
				// refresh relies on the pull view's own indicator.
				if (!isRefresh && topView.getVisibility() == View.GONE)
					probar.setVisibility(View.VISIBLE);
				btRetry.setVisibility(View.GONE);
			}

			public void onSuccess(String json) {
				// Any reply, even one whose code is not 200, reveals the content area and hides
				// the spinner and retry button.
				btRetry.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				topView.setVisibility(View.VISIBLE);
				probar.setVisibility(View.GONE);

				JSONObject js;
				try {
					js = new JSONObject(json);
					DebugLog.i("message", "漫游首页数据---------->>>"+json.toString());
					// Only code "200" replaces the list; other codes leave the old list and
					// gallery untouched.
					if (js.getString("code").equals("200")) {
						// Coordinates are fetched again after every successful load, so location
						// follows the place just loaded.
						getLoaction();
						info.clear();
						// Gson parses the same text again as a ShouyeResult; a new adapter is set
						// each time rather than notifying the old one.
						info.addAll(new Gson().fromJson(json, ShouyeResult.class).getInfo());
						lv_shouye.setAdapter(mAdapter = new ShouyeAdapter(mContext, info, dApplication));
						DebugLog.i("message", "picurls------------>>>00000000000000000");
						// The gallery shows only when "piclink" exists and holds at least one
						// item; otherwise it is hidden.
						if (js.has("piclink")) {   

							JSONArray  picurls = js.getJSONArray("piclink");

							DebugLog.i("message", "picurls------------>>>"+picurls.length());
							if(picurls!=null&&picurls.length()!=0){
								adgallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								links=new String[picurls.length()];

								for (int i = 0; i < picurls.length(); i++) {
									JSONObject picJson = picurls.getJSONObject(i);
									if(picJson.has("pic")){
										urls[i] = picJson.getString("pic");
									}
									if(picJson.has("link")){
										links[i]= picJson.getString("link");
									}
								}

								DebugLog.i("message",
										"picurls------------>>>222222222222222222222"+(urls.length > 1 ? urls[1] : ""));
								adgallery.start(mContext,
										urls, imageId, 5000, gallerytext, 
										dApplication);
								//设置图片点击事件
								adgallery.setMyOnItemClickListener(new AdGallery.MyOnItemClickListener()  
								{  
									@Override  
									public void onItemClick(int position)  
									{  
										DqcccApplication.ManyouInfo.isManyouShow=true;
										// Positions come from the gallery built from this same
										// array; a blank link makes the tap do nothing, and any
										// other link opens through ACTION_VIEW in whichever app
										// handles that URI.
										if(!StringUtils.isBlank(links[position])){
											Uri uri = Uri.parse(links[position]);  
											Intent it = new Intent(Intent.ACTION_VIEW, uri);  
											startActivity(it);  
										}
									}  
								});  
							}else{
								adgallery.setVisibility(View.GONE);
							}
						}else{
							adgallery.setVisibility(View.GONE);
						}

					}

				} catch (Exception e) {
					// Any exception while parsing, including Gson errors or a missing "code" key,
					// shows a "数据错误!" dialog whose OK button only closes it.
					OtherWays.createBuilder(getActivity(), "数据错误!",
							"确定", new DialogInterface.OnClickListener() {  

								@Override  
								public void onClick(DialogInterface dialog,int which) {  
								}  
							}).show(); 
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// The error toast always shows; the layout switches to the retry button only when
				// this was a first load and nothing is on screen yet, so a failed pull refresh
				// keeps the old content.
				toast("网络错误");
				if (!isRefresh && topView.getVisibility() == View.GONE) {

					refreshView.setVisibility(View.GONE);

					btRetry.setVisibility(View.VISIBLE);


					probar.setVisibility(View.GONE);
				}
				e.printStackTrace();
			}

			@Override
			public void onFinish() {
				// Runs after success or failure alike, closing both pull indicators so a pull
				// never stays spinning.
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
				probar.setVisibility(View.GONE);

			}
		});
	}
	/**
	 * Asks the server whether the user already follows the given place and shows or hides the
	 * follow button from the answer. "isexist" equal to "0" shows it and any other value hides it;
	 * a blank reply or one without that key leaves the button unchanged.
	 */
	private void  isGuanZhu(String cityid,String areaid,String focusid){
		//关注判断
		String Url = "http://mobileapi.service.example/Location/MyAttentionIsExist.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityid);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Url, params, new AsyncHttpResponseHandler(){
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "关注----------->>>"+ content);
					try {
						JSONObject json = new JSONObject(content);
						if(json.has("isexist")){
							if(json.getString("isexist").equals("0")){//没有关注过
								btGuanzhu.setVisibility(View.VISIBLE);
							}else{
								btGuanzhu.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed reply or a failed request hides the button, so it is shown
						// only when the server has clearly said the place is not followed.
						btGuanzhu.setVisibility(View.GONE);
					}
				}
			}

			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				btGuanzhu.setVisibility(View.GONE);
			}

			public void onFinish() {
				super.onFinish();
			}

		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The list adapter is built on info, so the clicked position picks the matching item;
		// infotype values outside 1 to 7 match no case, and the click does nothing.
		ShouyeResult.Info choose = info.get(position);
		switch (choose.getInfotype()) {
		case 1:// 资讯
			DebugLog.i("message", "1111111111111111111");
			// Types 1, 2, 3, 4, 5 and 7 set both roaming flags before opening their screen.
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_ZIXUN);//资讯
			break;
		case 2:// 会圈
			DebugLog.i("message", "222222222222222222222222222");
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_HUIQUAN);//会圈
			break;
		case 3:// 通知
			DebugLog.i("message", "33333333333333333333333");
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;
			// Notifications pass the item's scope type through a static field on TongZhiFragment,
			// and clear the township flag before opening the notification page.
			TongZhiFragment.scopeType = choose.getScopetype();
			dApplication.setXiangZhen(false);
			startActivity(ZiXunTongZhiHuiQuanActivity.class,
					ZiXunTongZhiHuiQuanActivity.IntentKeys.INIT_PAGE,
					ZiXunTongZhiHuiQuanActivity.IntentValues.PAGE_TONGZHI);
			break;
		case 4:// 小区
			DebugLog.i("message", "444444444444444444444444444444");
			// Residential and office items store the item's xiaoquid on the application, where
			// their details screens look it up.
			dApplication.setSheQuid(choose.getXiaoquid());
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;
			startActivity(XiaoQuDetailsActivity.class);

			break;
		case 5:// 写字楼
			DebugLog.i("message", "5555555555555555555555555");
			dApplication.setSheQuid(choose.getXiaoquid());
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;

			startActivity(XieZiLouDetalisActivity.class);
			break;
		case 6://活动
			DebugLog.i("message", "66666666666666666666666666");
			// Activities reuse the btHuodong click handler, which sets isManyouShow and opens
			// HuodongActivity.
			btHuodong.performClick();
			break;
		case 7://系统通知
			DebugLog.i("message", "777777777777777777777777777");
			DqcccApplication.ManyouInfo.isManyou=true;
			DqcccApplication.ManyouInfo.isManyouShow=true;
			startActivity(XiTongTongZhiActivity.class);
			break;
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag that the click paths set before leaving, so it is true only from a
		// launch until this fragment resumes.
		DqcccApplication.ManyouInfo.isManyouShow=false;
		probar.setVisibility(View.GONE);
		// The refresh view stays hidden until a successful feed reply makes it visible again.
		refreshView.setVisibility(View.GONE);
		btRetry.setVisibility(View.GONE);

		// Re-reads the place name and follow state, since another screen may have changed
		// ManyouInfo while this one was paused.
		btShequ.setText(DqcccApplication.ManyouInfo.location.getArea().getName());//顶部区县名
		weizhi_text.setText(DqcccApplication.ManyouInfo.manyouPlaceName);//信息区县
		if (DqcccApplication.ManyouInfo.isManyou) {
			btGuanzhu.setVisibility(DqcccApplication.ManyouInfo.isYiGuanzhu?View.GONE:View.VISIBLE);
		} else {
			btGuanzhu.setVisibility(View.GONE);
		}

	}
}
