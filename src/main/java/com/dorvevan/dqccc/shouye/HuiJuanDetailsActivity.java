/*
 * Shows the details of one discount coupon and lets the user add or remove it as a favourite. init
 * reads the user id and coupon id from the DqcccApplication singleton and starts an asynchronous
 * GET. On a 200 response, adapterView fills the header fields and adds one inflated row per shop,
 * and then loadFlag asks the server whether the coupon is already a favourite. The favourite
 * button adds or cancels depending on the application's isShoucang flag, and each PostWays call is
 * handed btShoucang.
 */
package com.dorvevan.dqccc.shouye;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.result.entries.HuijuanDetailsR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.List;

public class HuiJuanDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private HuijuanDetailsR hDetailsR;

	private View btFanhui;
	private View pb_view, sv_view;
	
	private String uid;
	//收藏类型
	private String type="3";
	private String huijuanid;
	/**
	 * Detail request URL, kept so that loadShouchang can send it as apiurl.
	 */
	private String uri;
	
	//头部，点击收藏
	private TextView btShoucang;
	
	//非列表内容
	private TextView huijun_name;
	private TextView huijuan_time;
	private TextView huijuan_content;
	private ImageView huijuan_img;
	
	//外层的LinearLayout，用于添加商家列表
	private LinearLayout view_shop;
	
	//商家列表项
	private View shop_view;
	/**
	 * These fields are overwritten for each shop in adapterView, so after the loop they refer only
	 * to the last shop's row.
	 */
	private TextView shop_name,shop_address,shop_phone;

	@Override
	public void findView() {
		
		setContentView(R.layout.huijuan_details);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		btShoucang = (TextView) findViewById(R.id.btShoucang);
		huijun_name = (TextView) findViewById(R.id.huijuan_name);
		huijuan_time = (TextView) findViewById(R.id.huijuan_time);
		huijuan_content = (TextView) findViewById(R.id.huijuan_content);
		huijuan_img = (ImageView) findViewById(R.id.huijuan_img);
		
		view_shop = (LinearLayout) findViewById(R.id.view_shop);
	}

	@Override
	public void init() {
		
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		//初始化用户信息和获取当前惠券的Id
		uid = dApplication.getUser_2().getUid();
		huijuanid = dApplication.getHuijuanId();
		
		loadHuijuanDetails();
	}
	
	@Override
	public void registeredEvents() {
		
		this.btFanhui.setOnClickListener(this);
		this.btShoucang.setOnClickListener(this);
	}

	public void loadHuijuanDetails(){
		
		//需要请求网址的url
		uri=Constant.Urls.huiJuanInfoDeatails(huijuanid);
		// Five-second timeout on this client; the same client is later passed to the favourite
		// calls.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(String json) {
			
				hDetailsR = new Gson().fromJson(json, HuijuanDetailsR.class);
				// Any code other than "200" leaves the fields empty and skips loadFlag, although
				// onFinish still reveals the content view.
				if(hDetailsR.getCode().equals("200")){
					adapterView(hDetailsR);
					//查询收藏标志
					loadFlag();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				
				toast("网络异常");
				// A network failure closes the screen after the toast.
				finish();
			}
			
			@Override
			public void onFinish() {
				// Runs after either success or failure and swaps the progress view for the scroll
				// view.
				pb_view.setVisibility(View.GONE);
				sv_view.setVisibility(View.VISIBLE);
			}
		});
	}
	
	//加载收藏标志
	public void loadFlag(){
		
		String uri=Constant.Urls.favoriteid(uid, type, huijuanid);
		PostWays.GetIsShouchang(this, async, uri, btShoucang);
	}
	
	public void adapterView(HuijuanDetailsR hDetailsR){
		//通过hDetailsR获取基本信息
		OtherWays.setImg(hDetailsR.getLogo(), huijuan_img);
		huijun_name.setText(hDetailsR.getTitle());
		huijuan_time.setText(hDetailsR.getTimeLimit());
		huijuan_content.setText(hDetailsR.getContent());
		
		List<HuijuanDetailsR.ShopList> listShop = hDetailsR.getShoplist();
		// Each shop gets its own inflated item, appended to view_shop in response order; an empty
		// shop list adds no rows.
		for (HuijuanDetailsR.ShopList shopList : listShop) {
			
			shop_view = LayoutInflater.from(this).inflate(R.layout.huijuan_details_item, null);
			
			shop_name = (TextView) shop_view.findViewById(R.id.shop_name);
			shop_address = (TextView) shop_view.findViewById(R.id.shop_address);
			shop_phone = (TextView) shop_view.findViewById(R.id.shop_phone);
			
			shop_name.setText(shopList.getShopname());
			shop_address.setText(shopList.getAddress());
			shop_phone.setText(shopList.getPhone());
			
			view_shop.addView(shop_view);
		}
	}
	
	//添加收藏
	public void loadShouchang(){
		
		// Builds the add-favourite form from the loaded details, so it depends on hDetailsR having
		// been received; uid, type and infoid together identify the favourite.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", uid);
		rParams.put("type", type);
		rParams.put("infoid", huijuanid);
		rParams.put("title", hDetailsR.getTitle());
		rParams.put("desc", hDetailsR.getContent());
		rParams.put("picurl", hDetailsR.getLogo());
		
		rParams.put("apiurl", uri);
		rParams.put("md5", MD5FileUtil.getMD5String(uid+"YOUR_SIGN_KEY"));
		
		PostWays.postShouchang(this, async, rParams, Constant.Urls.favoriteadd(), btShoucang);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btFanhui:
			finish();
			break;
			
		case R.id.btShoucang:
			
			// "0" in the application's favourite flag means the coupon is not yet a favourite, so
			// the tap adds it. Any other value cancels it through the same favoriteid URL that
			// loadFlag uses.
			if(dApplication.getIsShoucang().equals("0")){
				loadShouchang();
			}else{
				String uri = Constant.Urls.favoriteid(uid, type, huijuanid);
				PostWays.GetcancelShoucang(btShoucang, this, uri, async);
			}
			break;

		default:
			break;
		}
	}
}
