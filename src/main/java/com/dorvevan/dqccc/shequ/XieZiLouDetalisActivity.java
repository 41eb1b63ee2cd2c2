/*
 * Shows an office-building detail screen: an image-pager header with name and distance sits above
 * an ExpandableListView of notices, building units, community posts and recommended sellers. Data
 * arrives through three chained requests on one AsyncHttpClient. First come the building details,
 * then recommended sellers (only after the details return "200"), then the follow status (only
 * after the sellers return "200"). A failed request shows a toast and finishes the activity. The
 * building id is read from the shared application object, and myType "2" marks each URL as an
 * office request.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.uustockcomponent.adapter.ViewPageAdapter;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.XieZiLouDetailsExpandAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.SheQuCommendR;
import com.dorvevan.dqccc.result.entries.XiezilouDetailsR;
import com.dorvevan.dqccc.shangjia.ShangJiaDetalis;
import com.dorvevan.dqccc.shouye.TongzhiDetalisActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面写字楼详情
 */
public class XieZiLouDetalisActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{
	private View btFanhui,headView,look_map;
	private TextView btGuanzhu,tvOffice_name,tv_distance;
	private ExpandableListView elv_xiezilou;
	private ViewPager viewPager;
	private ViewPageAdapter adapter;
	private RadioGroup rg_img;
	private DqcccApplication dApplication;
	/**
	 * Holds the image URLs of the latest details response; it is refilled on every successful
	 * load.
	 */
	private List<String> listImg = new ArrayList<String>();
	private AsyncHttpClient async;
	private String uid;
	/**
	 * Stays null until the first successful details response; onClick checks for this before
	 * opening the map.
	 */
	private XiezilouDetailsR xDetailsR;
	private SheQuCommendR sCommendR;
	/**
	 * Type code "2" goes into the seller, follow-check, add and delete URLs.
	 */
	private String myType="2",xiezilouid,shequ_view;
	private XieZiLouDetailsExpandAdapter mAdapter;
	private String pageSize="20";
	private int page =1;
	/**
	 * Created in init around viewPager, started when images first appear and on restart, and
	 * stopped in onStop.
	 */
	private TimerTask timerTask;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_xiezilou_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		btGuanzhu = (TextView) findViewById(R.id.btGuanzhu);
		tvOffice_name = (TextView) findViewById(R.id.tvOffice_name);
		elv_xiezilou = (ExpandableListView) findViewById(R.id.elv_xiezilou);
		// Uses the same header layout as the compound screen; with no parent it can be added as a
		// list header.
		headView = LayoutInflater.from(this).inflate(R.layout.shequ_xiaoqu_details_head_item, null);
		viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
		tv_distance = (TextView) headView.findViewById(R.id.tv_juli);
		rg_img = (RadioGroup) headView.findViewById(R.id.rg_img);
		look_map = headView.findViewById(R.id.look_map);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		// The pager adapter is created once and reused by ImageWays when images are first set up.
		adapter =new ViewPageAdapter();
		xiezilouid = dApplication.getSheQuid();
		// Stores the id and type on the application object, where other screens can read them.
		dApplication.setSheQuid(xiezilouid);
		dApplication.setMyType(myType);
		ListViewWays.showLoadView(elv_xiezilou, this);
		// The header goes in before any adapter is set, as older ListView versions require.
		elv_xiezilou.addHeaderView(headView);
		elv_xiezilou.setGroupIndicator(null);
		timerTask = new TimerTask(viewPager);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume only sets the application flag; the load happens when the flag is
		// already set on arrival.
		if(dApplication.isLoadSheQu()){
			loadXiezilou(MiniLocationManager.getXY());
		}else{
			dApplication.setLoadSheQu(true);
		}
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btGuanzhu.setOnClickListener(this);
		elv_xiezilou.setOnGroupClickListener(this);
		elv_xiezilou.setOnChildClickListener(this);
		look_map.setOnClickListener(this);
	}

	/**
	 * 第1步，加载写字楼详情
	 * @param location
	 */
	public void loadXiezilou(String location) {
		String uri = Constant.Urls.officeDetailSecond(xiezilouid, uid, location);
		DebugLog.i("message", "写字楼详情界面返回的数据----------->>>"+uri);
		// A 5000 ms timeout applies to each request in the chain.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				xDetailsR = new Gson().fromJson(content, XiezilouDetailsR.class);
				DebugLog.i("message", "写字楼详情界面返回的数据----------->>>"+content);
				// Any code other than "200" ends the chain, leaving the list without an adapter.
				if(xDetailsR.getCode().equals("200")){
					// Name and distance are shown before the seller request starts; the list
					// itself waits for that request.
					adapterView();
					loadTuicuenShangjia();
					listImg.clear();
					listImg.addAll(xDetailsR.getImage());
					// Setting images up only while the pager and indicator group are empty stops
					// later reloads from adding duplicate pages or dots.
					if (listImg.size() > 0 && viewPager.getChildCount() == 0 && rg_img.getChildCount() == 0) {
						ImageWays.setViewPaperImg(context(), viewPager, adapter, rg_img, listImg);
						timerTask.start();
					}
				}
			}
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}
		});
	}
	/**
	 * 第2步，加载推荐的商家
	 */
	public void loadTuicuenShangjia() {
		String uri = Constant.Urls.shequCommend(myType,xiezilouid ,page+"", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				sCommendR = new Gson().fromJson(content, SheQuCommendR.class);
				if(sCommendR.getCode().equals("200")){
					// This adapter needs both the details and the sellers, so it can only be built
					// inside this callback.
					mAdapter = new XieZiLouDetailsExpandAdapter(XieZiLouDetalisActivity.this,xDetailsR,sCommendR);
					elv_xiezilou.setAdapter(mAdapter);
					// Every group is opened at once, and onGroupClick keeps them open.
					for (int i = 0; i < mAdapter.getGroupCount(); i++) {
						elv_xiezilou.expandGroup(i);
					}
					// Starts step 3, the follow-status check, only after the list is in place.
					loadFlag();
				}
			}
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}
		});
	}
	public void adapterView(){
		tvOffice_name.setText(xDetailsR.getName());
		tv_distance.setText(xDetailsR.getDistance());
	}
	/**
	 * 第3步，加载关注标志
	 */
	public void loadFlag() {
		String uri = Constant.Urls.MyShequIsExist(uid, myType, xiezilouid);
		PostWays.GetIsGuanzhu(async, uri, btGuanzhu);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.look_map:
			// Without this check, a tap before the details arrive would dereference null.
			if(xDetailsR == null){
				break;
			}
			startActivity(MapDetailsActivity.class, new Serializable[][]{{"location",xDetailsR.getLocation()},{"title",xDetailsR.getName()}});
			break;
		case R.id.btGuanzhu:
			// A flag value of "0" means not yet followed, so the click adds the building;
			// otherwise it removes it. Each request carries an MD5 sign of uid plus a fixed
			// suffix.
			if(dApplication.getIsGuanzhu().equals("0")){//不存在就添加
				String	uri = Constant.Urls.myshequadd(uid, myType, xiezilouid,
						MD5FileUtil.getMD5String(uid+"SIGN_SALT_PLACEHOLDER"));
				PostWays.GetGuanzhu(this, async, uri, btGuanzhu);
			}else{
				String uri = Constant.Urls.myshequdelete(uid, myType, xiezilouid,
						MD5FileUtil.getMD5String(uid+"SIGN_SALT_PLACEHOLDER"));
				PostWays.GetDeleteGuanzhu(this, async, uri, btGuanzhu);
			}
			
			break;
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Group 0 holds notices, group 2 units, group 3 posts and group 4 sellers; any other group
		// is ignored. childPosition indexes the same lists that were passed to the adapter.
		switch (groupPosition) {
		case 0://通知
			dApplication.setTongZhiId(xDetailsR.getTongzhiList().get(childPosition).getId());
			dApplication.setGroupType(xDetailsR.getTongzhiList().get(childPosition).getGroupType());
			Intent tongzi = new Intent(this,TongzhiDetalisActivity.class);
			startActivity(tongzi);
			break;
		case 2:// 栋
			dApplication.setOfficeid(xDetailsR.getOffices().get(childPosition).getId());
			Intent office = new Intent(this,SheQuOfficeDetails.class);
			startActivity(office);
			break;
		case 3:// 社区吧
			dApplication.setTieziId(xDetailsR.getShequba().getPosts().get(childPosition).getId());
			Intent tiezi = new Intent(this,SheQuBaTieZiDetails.class);
			startActivity(tiezi);
			break;
			// 推荐商家
		case 4:
			SheQuCommendR.Seller  seller = sCommendR.getList().get(childPosition);
			// Seller type "1" opens the resident-seller screen and sets the community flag; any
			// other type opens the advertiser detail screen.
			if(seller.getSellerType().equals("1")){//入驻商家
				dApplication.setShangjiaID(seller.getSellerId());
				dApplication.setShequ(true);
				Intent shangjiaD = new Intent(this,ShangJiaDetalis.class);
				startActivity(shangjiaD);
			}else{//广告商家
				dApplication.setGuanggaoId(seller.getSellerId());
				Intent guanggao = new Intent(this,GuangGaoShangjiaDetails.class);
				startActivity(guanggao);
			}
			break;
		default:
			break;
		}
		// The click is left unconsumed whether or not a screen was opened.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Consuming every group click keeps all groups expanded.
		return true;
	}
	@Override
	protected void onStop() {
		System.out.println("onStop()");
		super.onStop();
		// The null check covers a stop that comes before init has created the task.
		if(timerTask!=null){
			timerTask.stop();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		timerTask.start();
	}
}
