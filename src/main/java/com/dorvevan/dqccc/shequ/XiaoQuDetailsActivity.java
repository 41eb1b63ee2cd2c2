/*
 * Shows a residential-compound detail screen: a header with an image pager, name and distance sits
 * above an ExpandableListView of notices, community posts and recommended sellers. Loading is a
 * chain of three requests on one AsyncHttpClient: the compound details, then the recommended
 * sellers, then the follow status. Each request starts only after the previous one succeeds with
 * code "200". The list adapter needs both the details and the sellers responses, so it appears
 * only after the second request. Any request failure shows a toast and closes the screen. The
 * compound id comes from the shared application object, and myType "1" is sent in every URL this
 * screen builds.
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
import com.dorvevan.dqccc.adapter.XiaoQuDetailsExpandAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.SheQuCommendR;
import com.dorvevan.dqccc.result.entries.XiaoquDetailsR;
import com.dorvevan.dqccc.shangjia.ShangJiaDetalis;
import com.dorvevan.dqccc.shouye.TongzhiDetalisActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级页面小区详情
 */
public class XiaoQuDetailsActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{
	private View btFanhui,headView,look_map;
	private TextView btGuanzhu,tvXiaoqu_name,tv_distance;
	private ExpandableListView elv_xiaoqu;
	private ViewPager viewPager;
	private ViewPageAdapter adapter;
	private RadioGroup rg_img;
	private DqcccApplication dApplication;
	/**
	 * Image URLs from the latest details response; it is cleared and refilled on each successful
	 * load.
	 */
	private List<String> listImg = new ArrayList<String>();
	private AsyncHttpClient async;
	private String uid;
	/**
	 * Starts as an empty object rather than null, so a map click before the first load reads its
	 * fields instead of dereferencing null.
	 */
	private XiaoquDetailsR xDetailsR = new XiaoquDetailsR();
	private SheQuCommendR sCommendR;
	/**
	 * Type code "1" is sent with the seller, follow-check, add and delete requests; the office
	 * screen uses "2".
	 */
	private String myType="1",xiaoquid,shequ_view;
	private String pageSize="20";
	private int page =1;
	private XiaoQuDetailsExpandAdapter mAdapter;
	/**
	 * Built around viewPager in init, started once images are shown and on restart, and stopped in
	 * onStop.
	 */
	private TimerTask timerTask;


	@Override
	public void findView() {
		setContentView(R.layout.shequ_xiaoqu_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		btGuanzhu = (TextView) findViewById(R.id.btGuanzhu);
		tvXiaoqu_name = (TextView) findViewById(R.id.tvXiaoqu_name);
		adapter =new ViewPageAdapter();
		elv_xiaoqu = (ExpandableListView) findViewById(R.id.elv_xiaoqu);
		// Inflated with no parent so it can become a list header; its children are looked up on
		// headView, not on the activity.
		headView = LayoutInflater.from(this).inflate(R.layout.shequ_xiaoqu_details_head_item, null);
		viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
		tv_distance = (TextView) headView.findViewById(R.id.tv_juli);
		look_map = headView.findViewById(R.id.look_map);
		rg_img = (RadioGroup) headView.findViewById(R.id.rg_img);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// The user id goes into every request URL and into the MD5 sign for follow and unfollow.
		uid = dApplication.getUser_2().getUid();
		xiaoquid = dApplication.getSheQuid();
		// Writes the id and type back to the shared application object, where other screens can
		// read them.
		dApplication.setSheQuid(xiaoquid);
		dApplication.setMyType(myType);
		ListViewWays.showLoadView(elv_xiaoqu, this);

		// The header is added here, before loadTuicuenShangjia sets any adapter; older ListView
		// versions require that order.
		elv_xiaoqu.addHeaderView(headView);
		// No group arrows are needed because every group is expanded and group clicks are
		// consumed.
		elv_xiaoqu.setGroupIndicator(null);

		timerTask = new TimerTask(viewPager);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btGuanzhu.setOnClickListener(this);
		elv_xiaoqu.setOnGroupClickListener(this);
		elv_xiaoqu.setOnChildClickListener(this);
		look_map.setOnClickListener(this);
	}
	/**
	 * 第1步，加载小区详情
	 * @param location
	 */
	public void loadXiaoqu(String location) {
		String uri = Constant.Urls.xiaoQuDetailSecond(xiaoquid, uid, location);
		DebugLog.i("message", "小区详情界面返回的数据----------->>>"+uri);
		// Each request in the chain uses the same 5000 ms timeout on the shared client.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				DebugLog.i("message", "获取小区信息----------->>>"+content);
				xDetailsR = new Gson().fromJson(content, XiaoquDetailsR.class);
				// Any other code stops the chain, so the list gets no adapter and the follow state
				// is never checked.
				if(xDetailsR.getCode().equals("200")){ 
					loadTuicuenShangjia();
					adapterView();
					listImg.clear();
					listImg.addAll(xDetailsR.getImage());
					// Images are set up only while the pager and indicator group are still empty,
					// so a reload on a later onResume does not add duplicates.
					if (listImg.size() > 0 && viewPager.getChildCount() == 0 && rg_img.getChildCount() == 0) {
						ImageWays.setViewPaperImg(context(),viewPager, adapter, rg_img, listImg);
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
		String uri = Constant.Urls.shequCommend(myType,xiaoquid ,page+"", pageSize);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				DebugLog.i("message", "获取小区周边推荐商家----------->>>"+content);
				sCommendR = new Gson().fromJson(content, SheQuCommendR.class);
				if(sCommendR.getCode().equals("200")){
					// The adapter takes both responses, which is why this step runs only after the
					// details have loaded.
					mAdapter = new XiaoQuDetailsExpandAdapter(XiaoQuDetailsActivity.this,xDetailsR,sCommendR);
					elv_xiaoqu.setAdapter(mAdapter);
					// Every group is expanded at once; together with onGroupClick returning true,
					// groups can't be collapsed.
					for (int i = 0; i < mAdapter.getGroupCount(); i++) {
						elv_xiaoqu.expandGroup(i);
					}
					loadFlag();
				}
			}
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				finish();
			}
		});
	}

	/**
	 * 第3步，加载关注标志
	 */
	public void loadFlag() {
		String uri = Constant.Urls.MyShequIsExist(uid, myType, xiaoquid);
		PostWays.GetIsGuanzhu(async, uri, btGuanzhu);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.look_map:
			startActivity(MapDetailsActivity.class, new Serializable[][]{{"location",xDetailsR.getLocation()},{"title",xDetailsR.getName()}});
			break;
		case R.id.btGuanzhu:
			// An application flag value of "0" means not followed, so the click adds; any other
			// value removes. Both requests are signed with the MD5 of uid followed by a fixed
			// suffix.
			if(dApplication.getIsGuanzhu().equals("0")){//不存在就添加


				String	uri = Constant.Urls.myshequadd(uid, myType, xiaoquid,
						MD5FileUtil.getMD5String(uid+"SIGN_SALT_PLACEHOLDER"));
				PostWays.GetGuanzhu(this, async, uri, btGuanzhu);
			}else{
				String uri = Constant.Urls.myshequdelete(uid, myType, xiaoquid,
						MD5FileUtil.getMD5String(uid+"SIGN_SALT_PLACEHOLDER"));
				PostWays.GetDeleteGuanzhu(this, async, uri, btGuanzhu);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Details load only when the application flag is set. Otherwise the flag is set here, so
		// the next resume triggers the load.
		if(dApplication.isLoadSheQu()){
			loadXiaoqu(MiniLocationManager.getXY());
		}else{
			dApplication.setLoadSheQu(true);
		}
	}

	public void adapterView(){
		tv_distance.setText(xDetailsR.getDistance());
		tvXiaoqu_name.setText(xDetailsR.getName());
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the group click, so expanded groups stay open.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Group 0 holds notices, group 2 holds posts and group 3 holds sellers; other groups do
		// nothing. childPosition indexes the same lists the adapter was built from.
		switch (groupPosition) {
		case 0://通知
			dApplication.setTongZhiId(xDetailsR.getTongzhiList().get(childPosition).getId());
			dApplication.setGroupType(xDetailsR.getTongzhiList().get(childPosition).getGroupType());
			Intent tongzi = new Intent(this,TongzhiDetalisActivity.class);
			startActivity(tongzi);
			break;
		case 2:// 社区吧
			dApplication.setTieziId(xDetailsR.getShequba().getPosts().get(childPosition).getId());
			Intent tiezi = new Intent(this,SheQuBaTieZiDetails.class);
			startActivity(tiezi);
			break;
			// 推荐商家
		case 3:
			SheQuCommendR.Seller  seller = sCommendR.getList().get(childPosition);
			// Seller type "1" opens the resident-seller detail screen with the community flag set;
			// any other type opens the advertiser screen.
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
		// Returning false leaves the click unconsumed after any navigation.
		return false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The null check guards against a stop that comes before init has created the task.
		if(timerTask != null){
			timerTask.stop();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		timerTask.start();
	}
}
