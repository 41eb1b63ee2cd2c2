/*
 * Shows one activity's details in a list header, with a paged list of comments below it. Other
 * controls add or remove the activity as a favourite, open sign-up, posting a comment or the
 * sign-up list. Each onResume resets to page 1 and reloads the details. A successful details
 * response then checks the favourite state, loads comments and fills the header, so those steps
 * follow the details call. The fields hDetailsR, page, pageCount and listData are shared between
 * the loaders and the click and refresh handlers.
 */
package com.dorvevan.dqccc.huodong;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.PingLuenListAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.result.entries.HuoDongDetailsR;
import com.dorvevan.dqccc.result.entries.HuoDongPingluenR;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HuoDongDetalisActivity extends BaseActivity implements
		View.OnClickListener ,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	private View btFanhui;
	private WebView huodong_content;
	private View btPingluen;
	private TextView btShouchang;
	private View btCanjia;
	private View btBaoming;
	private DqcccApplication dApplication;
	private PingLuenListAdapter mAdapter;
	private ImageView huodong_img;
	private TextView huodong_time;
	private TextView huodong_address;
	private TextView huodong_distance;
	private TextView huodong_type;
	private TextView huodong_num;
	private TextView huodong_title;
	private View headView;
	private View ll_view;
	private View pb_view;
	private LinearLayout show_view;
	private PullToRefreshView refreshView;
	private AsyncHttpClient async;
	private ListView lvPingluen;
	
	/**
	 * The type code sent with every favourite lookup, add and cancel request for this screen.
	 */
	private String type = "5";

	/**
	 * Stays null until a details response with code "200" arrives; loadShouchang and the sign-up
	 * button both read from it.
	 */
	private HuoDongDetailsR hDetailsR;
	private HuoDongPingluenR hPingluenR;
	private String huodongid;
	private String uid;
	private String roaming;
	private String pageSize = "20";
	private int page = 1;
	/**
	 * Stays -1 until the first comment response; onFooterRefresh treats a negative value as
	 * unknown and keeps paging.
	 */
	private int pageCount = -1;
	
	private List<HuoDongPingluenR.PingLuen> listData = new ArrayList<HuoDongPingluenR.PingLuen>();
	@Override
	public void findView() {
		setContentView(R.layout.huodong_details);
		btFanhui = findViewById(R.id.btFanhui);
		btPingluen = findViewById(R.id.btPingluen);
		btShouchang = (TextView) findViewById(R.id.btShouchang);
		btCanjia = findViewById(R.id.btCanjia);
		btBaoming = findViewById(R.id.btBaomingList);
		ll_view = findViewById(R.id.ll_view);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		lvPingluen = (ListView) findViewById(R.id.lv_pingluen);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		// Pull indicators stay hidden until the first comment load finishes and turns them back
		// on.
		refreshView.showFooterView(false);
		refreshView.showHeaderView(false);
		// The header is inflated without a parent and is attached to the comment list in init.
		headView = LayoutInflater.from(this).inflate(R.layout.huodong_details_head_item,null);
		// This second lookup replaces the earlier one, so show_view refers to the container inside
		// the header, and the comment loader counts children there.
		show_view = (LinearLayout) headView.findViewById(R.id.show_view);
		huodong_img = (ImageView) headView.findViewById(R.id.huodong_img);
		huodong_title = (TextView) headView.findViewById(R.id.huodong_title);
		huodong_time = (TextView) headView.findViewById(R.id.huodong_time);
		huodong_address = (TextView) headView.findViewById(R.id.huodong_address);
		huodong_distance = (TextView) headView.findViewById(R.id.huodong_distance);
		huodong_type = (TextView) headView.findViewById(R.id.huodong_type);
		huodong_num = (TextView) headView.findViewById(R.id.huodong_num);
		huodong_content = (WebView) headView.findViewById(R.id.huodong_content);
	}

	@Override
	public void init() {
		// The roaming value is read once and sent with each details request.
		roaming = DqcccApplication.ManyouInfo.isManyou();
		async = new AsyncHttpClient();
		dApplication = DqcccApplication.getInstance();
		uid = dApplication.getUser_2().getUid();
		huodongid = dApplication.getHuodongid();
		// The header is added before setAdapter, an order that older platform versions require.
		lvPingluen.addHeaderView(headView);
		mAdapter = new PingLuenListAdapter(this, listData);
		lvPingluen.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btPingluen.setOnClickListener(this);
		btCanjia.setOnClickListener(this);
		btShouchang.setOnClickListener(this);
		btBaoming.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	/**
	 * 设置收藏状态
	 */
	public void setShoucangView() {
		// The favourite state is fetched by user, type and activity id, and PostWays updates
		// btShouchang from the result.
		String uri = Constant.Urls.favoriteid(uid, type,huodongid);
		PostWays.GetIsShouchang(HuoDongDetalisActivity.this, async, uri, btShouchang);
	}

	/**
	 * 加载活动详情
	 */
	public void loadHuoDongDetails(MyLocation mLocation, String location) {
		// The details URL combines the activity id, the city, area and focus ids from the
		// location, the coordinates string and the roaming flag.
		String uri = Constant.Urls.huodongdetail(huodongid, mLocation.getCity()
				.getCityid(), mLocation.getArea().getAreaid(), mLocation
				.getFocus().getFocusid(), location, roaming);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				hDetailsR = new Gson().fromJson(json, HuoDongDetailsR.class);
				if (hDetailsR.getCode().equals("200")) {
					// Favourite state and comments are loaded only after the details succeed, and
					// the header is filled from the same response.
					setShoucangView();
					loadPingluen();
					adapterView(hDetailsR);
				}

			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				toast("网络异常");
				finish();
			}

		});
	}
	
	/**
	 * 加载评论
	 */
	public void loadPingluen(){
		String uri = Constant.Urls.huodongleaveword(huodongid, uid, page+"", pageSize);
		async.setTimeout(5000);
		async.get(uri,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String json) {
				hPingluenR = new Gson().fromJson(json, HuoDongPingluenR.class);
				if(hPingluenR.getCode().equals("200")){
					// The header container counts as having no placeholder at 5 children; a higher
					// count means the no-comments view was added.
					int count = show_view.getChildCount();
					if(hPingluenR.getList().size() == 0){
						switch (count) {
						case 5:
							ListViewWays.setShowNodataView(context(),
									show_view, "暂无评论");
							break;
						}
					}else{
							if(count > 5){
								// A non-empty page removes the view at index 5, the no-comments
								// view added after an earlier empty result.
								show_view.removeViewAt(5);
						}
					}
					// Page 1 replaces the comments and later pages append, the same rule the
					// refresh handlers depend on.
					if (page == 1) {
						listData.clear();
					}
					listData.addAll(hPingluenR.getList());
					pageCount = hPingluenR.getPageCount();

				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				toast("网络异常");
				finish();
			}
			
			@Override
			public void onFinish() {
				// The refresh view is shown and its indicators turned on here, so they appear
				// after the first load even if it failed.
				pb_view.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onFooterRefreshComplete();
				refreshView.onHeaderRefreshComplete();
			}
		});
	}

	/**
	 * 显示活动详情
	 */
	public void adapterView(HuoDongDetailsR hDetailsR){
		// ll_view is revealed only once details have arrived, keeping the buttons hidden before
		// hDetailsR exists.
		ll_view.setVisibility(View.VISIBLE);
		huodong_title.setText(hDetailsR.getTitle());
		OtherWays.setImg(this, hDetailsR.getImage(), huodong_img);
		huodong_time.setText(hDetailsR.getTime());
		huodong_address.setText(hDetailsR.getAddress());
		huodong_distance.setText(hDetailsR.getDistance());
		huodong_type.setText(hDetailsR.getTypename());
		huodong_num.setText(hDetailsR.getSignupnum());
		DebugLog.i("message","活动详情 -------------------------->>>>"+ hDetailsR.getContent());
		// The activity content is rendered in a WebView, so it is treated as markup and not as
		// plain text.
		OtherWays.setWebViewValue(huodong_content, hDetailsR.getContent());
		
	}

	/**
	 * 添加到收藏
	 */
	public void loadShouchang() {
		// The favourite is posted as form fields, with the title, time and image from the loaded
		// details.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", type);
		rParams.put("infoid",huodongid);
		rParams.put("title", hDetailsR.getTitle());
		rParams.put("desc", hDetailsR.getTime());
		rParams.put("picurl", hDetailsR.getImage());
		rParams.put("apiurl", "");
		// The md5 field is the MD5 of the user id joined to a fixed suffix.
		rParams.put(
				"md5",
				MD5FileUtil
						.getMD5String(uid + "MD5_SALT_PLACEHOLDER"));
		PostWays.postShouchang(this, async, rParams, Constant.Urls.favoriteadd(),
				btShouchang);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btShouchang:
			// A stored favourite flag of "0" adds the favourite; any other value cancels the
			// existing one.
			if (dApplication.getIsShoucang().equals("0")) {
				loadShouchang();
			} else {
				String uri = Constant.Urls.favoriteid(uid, type,huodongid);
				PostWays.GetcancelShoucang(btShouchang, this, uri, async);
			}
			break;
		case R.id.btCanjia:
			// A canenterfor value of "0" means sign-up is closed, so only a notice is shown;
			// otherwise the details are handed over through the application object.
			if(hDetailsR.getCanenterfor().equals("0")){
				OtherWays.createBuilder(this,"报名结束", "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
			}else{
				dApplication.sethDetailsR(hDetailsR);
				Intent canjia = new Intent(this, BaoMingCanJiaActivity.class);
				startActivity(canjia);
			}
			break;
		case R.id.btPingluen:
			Intent pingluen = new Intent(this, HuoDongPingLuen.class);
			startActivity(pingluen);
			break;

		case R.id.btBaomingList:
			Intent baoming = new Intent(this, HuoDongCanJiaListActivity.class);
			startActivity(baoming);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen resets paging and reloads the details, which in turn reload
		// favourite state and comments.
		page = 1;
		loadHuoDongDetails(MiniLocationManager.getMyLocation(), MiniLocationManager.getXY());
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		loadPingluen();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With pageCount 2, a pull on page 2 shows the no-more-data toast; while pageCount is
		// still -1 the guard fails and page moves forward.
		if(pageCount >= 0 && page >= pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			page ++;
			loadPingluen();
		}
	}
}
