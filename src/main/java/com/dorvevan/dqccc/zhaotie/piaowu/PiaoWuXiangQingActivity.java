/*
 * Loads one classified listing (travel, visa, ticket, event, hotel, dining or lodging) from a
 * server by its ID and shows it, with contact, favourite, SMS and call actions, plus refresh, edit
 * and delete for the lister's own entries. onCreate reads the intent extras, initView binds the
 * views and derives the favourite type, and initClick wires the listeners and then starts the
 * first getMsg(0). getMsg picks its endpoint from tableID, keeps the raw response in xiangQing and
 * passes it to jieXiXiangQing, which uses classID to reveal one of fifteen include panels and fill
 * its fields. Parsing also fills titles, desc and urls, which loadShouCang sends later. An edit
 * screen that returns result 11 triggers a reload through getMsg(1).
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.SendSMS_CALL;
import com.dorvevan.dqccc.widget.AdGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * Reads myApplication for the logged-in user and the favourite flag; it is not declared in this
 * file, so it is reached through BasicActivity.
 */
public class PiaoWuXiangQingActivity extends BasicActivity{
	
	/**
	 * Back arrow; tapping it only calls finish(), so no result is set.
	 */
	private ImageView btFanhui;
	/**
	 * Spinner for every network call here; each request shows it in onStart and hides it on
	 * success, failure or finish.
	 */
	private ProgressBar probar;
	
	// 收藏
	private int type;
	/**
	 * Filled only when the response has a non-blank title, so it stays null until a load succeeds.
	 * loadShouCang sends it as the favourite title.
	 */
	private String titles;
	/**
	 * Keeps the raw content string before Html.fromHtml renders it, so the favourite request
	 * receives the markup rather than the displayed text.
	 */
	private String desc;
	/**
	 * One slot per picurls entry; a slot stays null when its entry has no picurl key. Only element
	 * 0 is sent as the favourite picture.
	 */
	private String[] urls;	
	/**
	 * Passed, together with the request, to every PostWays favourite call. It is hidden when
	 * fromActivity is "2".
	 */
	private TextView shoucang_btn;//收藏按钮

	// 页面一
	private AdGallery adgallery;
	/**
	 * Four default drawables handed to adgallery.start next to the downloaded urls.
	 */
	private int[] imageId;
	private TextView gallerytext;
	private TextView xiangqing_title;   
	private TextView xiangqing_time;  
	/**
	 * Shows the browsenum field, or a placeholder character when it is missing or blank.
	 */
	private TextView xiangqing_count;
	private RelativeLayout gallery;
	/**
	 * Receives the same telephone value as linkmantelnum; only linkmantelnum is read when sending
	 * an SMS or placing a call.
	 */
	private TextView dianhuas;
	private TextView linkman;
	/**
	 * Source number for both the SMS and call buttons; the blank check in their handlers stops
	 * either action until a telephone value has been parsed.
	 */
	private TextView linkmantelnum;
	private TextView qq;
	private TextView lianxiren;
	private RelativeLayout dianhua_btn;//SendSMS_CALL为调用拨打电话功能

	private TextView contentText; //显示内容

	private RelativeLayout bottomLayout;//底部layout
	
	/**
	 * Shown after a failed first load or a parsing exception; tapping it hides it again and reruns
	 * getMsg(0).
	 */
	private TextView btRetry;
	/**
	 * Hidden in initView and shown only after a response with code "200", so a failed or non-200
	 * load leaves the page body empty.
	 */
	private ScrollView scrollView;
	private ImageView sendsms;
	/**
	 * Starts as "1" but is overwritten in onCreate by the intent extra. "1" reveals
	 * bottom_include1; "2" reveals bottom_include2 and hides the favourite button.
	 */
	private String fromActivity = "1";
	/**
	 * Bottom bar revealed for fromActivity "1".
	 */
	private View bottom_include1;
	/**
	 * Bottom bar revealed for fromActivity "2".
	 */
	private View bottom_include2;
	
	/**
	 * Refresh, edit and delete actions for the listing; each sends the current user's uid with its
	 * request.
	 */
	private RelativeLayout flash_btn,update_btn,delete_btn;
	
	/**页面用于切换的标识符*/
	private String currentPage = "";
	/**
	 * Raw JSON text of the last non-blank detail response, forwarded unchanged to the edit screen
	 * as the "context" extra.
	 */
	private String xiangQing = "";
	/**
	 * Listing id, sent as DataID when loading, as id for refresh and delete, and as infoid when
	 * adding a favourite.
	 */
	private String ID;
	/**
	 * Drives both the favourite type computed in initView and the choice of detail panel in
	 * jieXiXiangQing; it is parsed as an integer unless it is "6165".
	 */
	private String classID;
	/**
	 * Expected to be "6", "8" or "5151"; each selects its own detail, refresh and delete endpoint
	 * pair. Any other value leaves the URL empty.
	 */
	private String tableID;
	
	
	// 旅游路线
	private View include1;
	// 签证服务
	private View include2;
	
	private View include3;
	// 演出
	
	private View include4;
	
	private View include5;
	
	private View include6;

	private View include7;
	
	private View include8;
	
	private View include9;

	// ----旅游路线---//
	private TextView in1_mudidi;
	private TextView in1_jiaotong;
	private TextView in1_chechengyongshi;
	private TextView in1_lvyouzhuti;
	private TextView in1_jiagefanwei;
	private TextView in1_lvyouxiangmu;
	private TextView in1_zhuyaojingdian;
	private TextView in1_jiucan;
	private TextView in1_zhusu;
	// ----签证服务---//
	private TextView in2_qianzhengleixing;
	private TextView in2_guojiadiqu;
	private TextView in2_tingliushijian;
	private TextView in2_banlishijian;
	private TextView in2_banlijiage;
	private TextView in2_qianzhengdidian;
	// ----机票服务---//
	private TextView in3_piaojia;
	private TextView in3_hangbanshijian;
	private TextView in3_qidian;
	private TextView in3_zhongdian;
	private TextView in3_hangban;
	private TextView in3_zhangshu;
	private TextView in3_leixing;
	private TextView in3_shifousongpiao;
	private TextView in3_fuwuquyu;
	
	// ----演出信息---//
	private TextView in4_piaojia;
	private TextView in4_chuyanshijian;
	private TextView in4_biaoyanleixing;
	private TextView in4_fuwuquyu;
	private TextView in4_yanchuchangguan;
	
	
	// ----门票服务---//
	private TextView in5_piaojia;
	private TextView in5_menpiaoleixing;
	private TextView in5_fuwuquyu;
	private TextView in5_zhuyaojingdian;
	private TextView in5_piaojiashuoming;
	
	// ----电影票信息---//
	private TextView in6_piaojia;
	private TextView in6_yuzhong;
	private TextView in6_yingpiangeshi;
	private TextView in6_dianyingyuan;
	private TextView in6_yingyuandizhi;
	private TextView in6_fangyingshijian;
	
	// ----体育比赛-----//
	private TextView in7_piaojia;
	private TextView in7_bisaishijian;
	private TextView in7_bisaileixing;
	private TextView in7_fuwuquyu;
	private TextView in7_bisaichangguan;
	// ----求购票务---//
	private TextView in8_xinlijiawei;
	private TextView in8_shiyongriqi;
	private TextView in8_qiugoupiaolei;
	private TextView in8_fuwudiqu;
	// ----招商活动信息---//
	private TextView in9_piaojia  ;
	private TextView in9_kaishishijian; 
	private TextView in9_jieshushijian;
	private TextView in9_didian;
	private TextView in9_jubanjigou;
	// ----酒店-标准间---//
	private View include10;
	private TextView in10_jiudianmingcheng;
	private TextView in10_fangxing;
	private TextView in10_chuangxing;
	private TextView in10_jiage;
	private TextView in10_suozaiquyu;
	private TextView in10_zaocan;
	// ----好餐厅-休闲---//
	private View include11;
	private TextView in11_renjun;
	private TextView in11_suozaiquyu;
	private TextView in11_xiaofeishuiping;
	private TextView in11_biaozhunjianjiage;
	private TextView in11_yulesheshi;
	private TextView in11_kefangfangxing;
	
	// ----住-短租---//
	private View include12;
	private TextView in12_jiudianmingcheng;
	private TextView in12_jiage;
	private TextView in12_suozaiquyu;
	private TextView in12_huxing;
	private TextView in12_shiyongmianji;
	private TextView in12_peitaosheshi;
	private TextView in12_kefangfangxing;
	// ---- 旅店客栈---//
	private View include13;
	private TextView in13_lvdianmingcheng;
	private TextView in13_fangxing;
	private TextView in13_jiage;
	private TextView in13_suozaiquyu;
	
	// ---- 公寓住宅-单间---//
	private View include14;
	private TextView in14_jiage;
	private TextView in14_fangxing;
	private TextView in14_suozaiquyu;
	private TextView in14_duliweiyu;
	
	// ---- 床位转租---//
	private View include15;
	private TextView in15_rijunxiaofei;
	private TextView in15_suozaiquyu;
	private TextView in15_biaozhunjianjiage;
	private TextView in15_zuiduojiedai;
	
	

	/**
	 * All four extras must be present: initView and the request methods call equals on classID,
	 * tableID and fromActivity directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowuxiangqing);
		ID = getIntent().getStringExtra("ID");
		classID = getIntent().getStringExtra("classID");
		tableID = getIntent().getStringExtra("tableID");
		fromActivity = getIntent().getStringExtra("fromActivity");
		// Binds the views and ends by starting the first network load, so no request runs before
		// the views exist.
		initView();
	}

	/**
	 * Binds every view, hides the body until data arrives, derives the favourite type, sets the
	 * favourite button visibility, and then calls initClick.
	 */
	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		// Every gallery slot uses the same no_image drawable; the array is passed as-is to
		// adgallery.start.
		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);

		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);

		xiangqing_title= (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time= (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count= (TextView) findViewById(R.id.xiangqing_count);
	
		gallery = (RelativeLayout) findViewById(R.id.gallery);

		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		//-------------- 底部view ---------//
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		contentText = (TextView) findViewById(R.id.content);
		
		
		bottom_include1 = findViewById(R.id.bottom_include1);
		bottom_include2 = findViewById(R.id.bottom_include2);
		
		
		
		//修改信息
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		
		
		//-------------------旅游路线---------------//
		include1 = findViewById(R.id.include1);
		in1_mudidi= (TextView) findViewById(R.id.in1_mudidi);
		in1_jiaotong= (TextView) findViewById(R.id.in1_jiaotong);
		in1_chechengyongshi= (TextView) findViewById(R.id.in1_chechengyongshi);
		in1_lvyouzhuti= (TextView) findViewById(R.id.in1_lvyouzhuti);
		in1_jiagefanwei= (TextView) findViewById(R.id.in1_jiagefanwei);
		in1_lvyouxiangmu= (TextView) findViewById(R.id.in1_lvyouxiangmu);
		in1_zhuyaojingdian= (TextView) findViewById(R.id.in1_zhuyaojingdian);
		in1_jiucan= (TextView) findViewById(R.id.in1_jiucan);
		in1_zhusu= (TextView) findViewById(R.id.in1_zhusu);

		//-------------------签证服务---------------//
		include2 = findViewById(R.id.include2);
		in2_qianzhengleixing= (TextView) findViewById(R.id.in2_qianzhengleixing);
		in2_guojiadiqu= (TextView) findViewById(R.id.in2_guojiadiqu);
		in2_tingliushijian= (TextView) findViewById(R.id.in2_tingliushijian);
		in2_banlishijian= (TextView) findViewById(R.id.in2_banlishijian);
		in2_banlijiage= (TextView) findViewById(R.id.in2_banlijiage);
		in2_qianzhengdidian= (TextView) findViewById(R.id.in2_qianzhengdidian);
				
		//-------------------机票服务---------------//
		include3 = findViewById(R.id.include3);
		in3_piaojia= (TextView) findViewById(R.id.in3_piaojia);
		in3_hangbanshijian= (TextView) findViewById(R.id.in3_hangbanshijian);
		in3_qidian= (TextView) findViewById(R.id.in3_qidian);
		in3_zhongdian= (TextView) findViewById(R.id.in3_zhongdian);
		in3_hangban= (TextView) findViewById(R.id.in3_hangban);
		in3_zhangshu= (TextView) findViewById(R.id.in3_zhangshu);
		in3_leixing= (TextView) findViewById(R.id.in3_leixing);
		in3_shifousongpiao= (TextView) findViewById(R.id.in3_shifousongpiao);
		in3_fuwuquyu= (TextView) findViewById(R.id.in3_fuwuquyu);
	
		//-------------------演出信息---------------//
		include4 = findViewById(R.id.include4);
		in4_piaojia= (TextView) findViewById(R.id.in4_piaojia);
		in4_chuyanshijian= (TextView) findViewById(R.id.in4_chuyanshijian);
		in4_biaoyanleixing= (TextView) findViewById(R.id.in4_biaoyanleixing);
		in4_fuwuquyu= (TextView) findViewById(R.id.in4_fuwuquyu);
		in4_yanchuchangguan= (TextView) findViewById(R.id.in4_yanchuchangguan);
	
		//-------------------门票服务---------------//
		include5 = findViewById(R.id.include5);
		in5_piaojia= (TextView) findViewById(R.id.in5_piaojia);
		in5_menpiaoleixing= (TextView) findViewById(R.id.in5_menpiaoleixing);
		in5_fuwuquyu= (TextView) findViewById(R.id.in5_fuwuquyu);
		in5_zhuyaojingdian= (TextView) findViewById(R.id.in5_zhuyaojingdian);
		in5_piaojiashuoming= (TextView) findViewById(R.id.in5_piaojiashuoming);
		
		//-------------------电影票信息---------------//
		include6 = findViewById(R.id.include6);
		in6_piaojia= (TextView) findViewById(R.id.in6_piaojia);
		in6_yuzhong= (TextView) findViewById(R.id.in6_yuzhong);
		in6_yingpiangeshi= (TextView) findViewById(R.id.in6_yingpiangeshi);
		in6_dianyingyuan= (TextView) findViewById(R.id.in6_dianyingyuan);
		in6_yingyuandizhi= (TextView) findViewById(R.id.in6_yingyuandizhi);
		in6_fangyingshijian= (TextView) findViewById(R.id.in6_fangyingshijian);
		
		//-------------------体育比赛---------------//
		include7 = findViewById(R.id.include7);
		in7_piaojia= (TextView) findViewById(R.id.in7_piaojia);
		in7_bisaishijian= (TextView) findViewById(R.id.in7_bisaishijian);
		in7_bisaileixing= (TextView) findViewById(R.id.in7_bisaileixing);
		in7_fuwuquyu= (TextView) findViewById(R.id.in7_fuwuquyu);
		in7_bisaichangguan= (TextView) findViewById(R.id.in7_bisaichangguan);
	
		//-------------------求购票务---------------//
		include8 = findViewById(R.id.include8);
		in8_xinlijiawei= (TextView) findViewById(R.id.in8_xinlijiawei);
		in8_shiyongriqi= (TextView) findViewById(R.id.in8_shiyongriqi);
		in8_qiugoupiaolei= (TextView) findViewById(R.id.in8_qiugoupiaolei);
		in8_fuwudiqu= (TextView) findViewById(R.id.in8_fuwudiqu);
		
		//-------------------招商活动信息---------------//
		include9 = findViewById(R.id.include9);
		in9_piaojia= (TextView) findViewById(R.id.in9_piaojia);
		in9_kaishishijian= (TextView) findViewById(R.id.in9_kaishishijian);
		in9_jieshushijian= (TextView) findViewById(R.id.in9_jieshushijian);
		in9_didian= (TextView) findViewById(R.id.in9_didian);
		in9_jubanjigou= (TextView) findViewById(R.id.in9_jubanjigou);
		//-------------------酒店-标准间---------------//
		include10 = findViewById(R.id.include10);
		in10_jiudianmingcheng= (TextView) findViewById(R.id.in10_jiudianmingcheng);
		in10_fangxing= (TextView) findViewById(R.id.in10_fangxing);
		in10_chuangxing= (TextView) findViewById(R.id.in10_chuangxing);
		in10_jiage= (TextView) findViewById(R.id.in10_jiage);
		in10_suozaiquyu= (TextView) findViewById(R.id.in10_suozaiquyu);
		in10_zaocan= (TextView) findViewById(R.id.in10_zaocan);
		//-------------------好餐厅-休闲---------------//
		include11 = findViewById(R.id.include11);
		in11_renjun= (TextView) findViewById(R.id.in11_renjun);
		in11_suozaiquyu= (TextView) findViewById(R.id.in11_suozaiquyu);
		in11_xiaofeishuiping= (TextView) findViewById(R.id.in11_xiaofeishuiping);
		in11_biaozhunjianjiage= (TextView) findViewById(R.id.in11_biaozhunjianjiage);
		in11_yulesheshi= (TextView) findViewById(R.id.in11_yulesheshi);
		in11_kefangfangxing= (TextView) findViewById(R.id.in11_kefangfangxing);
		
		//-------------------住-短租---------------//
		include12 = findViewById(R.id.include12);
		in12_jiudianmingcheng= (TextView) findViewById(R.id.in12_jiudianmingcheng);
		in12_jiage= (TextView) findViewById(R.id.in12_jiage);
		in12_suozaiquyu= (TextView) findViewById(R.id.in12_suozaiquyu);
		in12_huxing= (TextView) findViewById(R.id.in12_huxing);
		in12_shiyongmianji= (TextView) findViewById(R.id.in12_shiyongmianji);
		in12_peitaosheshi= (TextView) findViewById(R.id.in12_peitaosheshi);
		in12_kefangfangxing= (TextView) findViewById(R.id.in12_kefangfangxing);
		
		//-------------------旅店客栈---------------//
		include13 = findViewById(R.id.include13);
		in13_lvdianmingcheng= (TextView) findViewById(R.id.in13_lvdianmingcheng);
		in13_fangxing= (TextView) findViewById(R.id.in13_fangxing);
		in13_jiage= (TextView) findViewById(R.id.in13_jiage);
		in13_suozaiquyu= (TextView) findViewById(R.id.in13_suozaiquyu);
		//-------------------公寓住宅-单间---------------//
		include14 = findViewById(R.id.include14);
		in14_jiage= (TextView) findViewById(R.id.in14_jiage);
		in14_fangxing= (TextView) findViewById(R.id.in14_fangxing);
		in14_suozaiquyu= (TextView) findViewById(R.id.in14_suozaiquyu);
		in14_duliweiyu= (TextView) findViewById(R.id.in14_duliweiyu);
		
		//-------------------床位转租---------------//
		include15 = findViewById(R.id.include15);
		in15_rijunxiaofei= (TextView) findViewById(R.id.in15_rijunxiaofei);
		in15_suozaiquyu= (TextView) findViewById(R.id.in15_suozaiquyu);
		in15_biaozhunjianjiage= (TextView) findViewById(R.id.in15_biaozhunjianjiage);
		in15_zuiduojiedai= (TextView) findViewById(R.id.in15_zuiduojiedai);
		
		
		// Both stay hidden until jieXiXiangQing sees code "200"; until then the user sees only the
		// spinner or the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		
		// Favourite type: "6165" maps straight to 99; every other classID is offset, e.g. "8617"
		// gives 8617 - 8612 + 73 = 78 and "8612" gives 73.
		if (classID.equals("6165")) {
			type = 99;//招商活动
		}else {
			// Integer.parseInt throws NumberFormatException for a non-numeric classID, which would
			// end onCreate.
			type = Integer.parseInt(classID) -8612 + 73;
		}
		
		// Only the exact string "2" hides the button; any other value, including "1", shows it.
		if (fromActivity.equals("2")) {
			shoucang_btn.setVisibility(View.GONE);
		}else {
			shoucang_btn.setVisibility(View.VISIBLE);
		}
		// Runs last because initClick finishes by calling getMsg(0), whose callbacks write into
		// the views bound above.
		initClick();
	}

	/**
	 * Attaches one listener per action button and then issues the first detail request.
	 */
	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 重试功能
		btRetry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry always reloads in first-load mode, so it also re-queries the favourite
				// state.
				btRetry.setVisibility(View.GONE);
				getMsg(0);
			}
		});
		// 短信
		sendsms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the number and title from views filled by the last parse; before a
				// successful load both are empty.
				String linkNum = linkmantelnum.getText().toString();
				String canShus =xiangqing_title.getText().toString();
			
				String content = "";
				// Names the listing title in the message when one is shown; otherwise falls back
				// to a generic sentence.
				if (!StringUtils.isBlank(canShus)) {
					content = "您好，我对您在示例信息网发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else {
					content = "您好，我对您在示例信息网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}

				// Nothing is sent when no telephone number has been parsed.
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(PiaoWuXiangQingActivity.this, linkNum, content);
				}
			}
		});
		// 打电话
		dianhua_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like the SMS handler, places no call while the number view is blank.
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(PiaoWuXiangQingActivity.this, linkNum);
				}
			}
		});
		// 收藏
		shoucang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The favourite flag comes from myApplication: "0" triggers an add, any other
				// non-blank value triggers a cancel, and a blank flag does nothing.
				String isShoucang = myApplication.getIsShoucang();
				if (!StringUtils.isBlank(isShoucang)) {
					if (isShoucang.equals("0")) {// 没有收藏
						loadShouCang();
					} else {// 取消收藏
						// Builds the same favourite URL that setShoucangView uses, from uid, type
						// and ID.
						String uri = Constant.Urls.favoriteid(
								myApplication.getUser_2().getUid(),
								type + "", ID);
						PostWays.GetcancelShoucang(shoucang_btn,
								PiaoWuXiangQingActivity.this, uri,
								new AsyncHttpClient());
					}
				}
			}
		});
		
		//刷新
		flash_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refresh posts to the publish-date endpoint and closes the screen on success.
				flash();
			}
		});
		
		//修改信息
		update_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the edit screen with the same identifiers plus the raw detail JSON.
				// Request code 10 pairs with the check in onActivityResult.
				Intent intent = new Intent(PiaoWuXiangQingActivity.this,PiaoWuUpdateActivity.class);
				intent.putExtra("classID", classID);
				intent.putExtra("ID", ID);
				intent.putExtra("tableID", tableID);
				intent.putExtra("context", xiangQing);
		        startActivityForResult(intent, 10);
			}
		});
		
		//删除信息
		delete_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		// First load; num 0 makes getMsg query the favourite state and show retry if the request
		// fails.
		getMsg(0);
	}
	/**刷新*/
	private void flash() {
		// One endpoint serves every table; the table is chosen by the tableid parameter set below.
		String path = "http://mobileapi.example/ClassInfo/travel/TravelPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		// Maps tableID to the server's table number: "6" to "3", "8" to "2" and "5151" to "1". Any
		// other tableID sends no tableid at all.
		if (tableID.equals("6")) {
			params.put("tableid", "3");
		} else if (tableID.equals("8")) {
			params.put("tableid", "2");
		} else if (tableID.equals("5151")) {
			params.put("tableid", "1");
		} 
			
		// Each request carries the uid and a 32-character MD5 string of that uid built by
		// Md5Utils.
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2()
				.getUid()));

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is currently hidden.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message","刷新返回的信息----------->>>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Code "200" returns result code 10 to the caller and closes this
							// screen. Any other code, a missing code or unparsable JSON only shows
							// a failure toast.
							if (json.getString("code").equals("200")) {
								Toast.makeText(PiaoWuXiangQingActivity.this,"刷新成功!",Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(PiaoWuXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(PiaoWuXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PiaoWuXiangQingActivity.this, "刷新失败!",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PiaoWuXiangQingActivity.this, "刷新失败!",Toast.LENGTH_SHORT).show();
				}
			}

			// The failure toast is tied to the spinner check, so it appears only while the spinner
			// is still visible.
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(PiaoWuXiangQingActivity.this,"刷新失败!",Toast.LENGTH_SHORT).show();
				}
			}

			// onFinish adds nothing here; unlike getMsg, the spinner is hidden in the success and
			// failure callbacks instead.
			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
		
	}
	/**删除*/
	private void delete() {
		// Delete endpoint chosen per table, with the same three tableID values used by getMsg;
		// other values keep the empty URL.
		String url = "";
		if (tableID.equals("6")) {
			url = "http://mobileapi.example/ClassInfo/travel/TravelVisaDelete.aspx";
		} else if (tableID.equals("8")) {
			url = "http://mobileapi.example/ClassInfo/travel/TicketDelete.aspx";
		} else if (tableID.equals("5151")) {
			url = "http://mobileapi.example/ClassInfo/travel/LodgingDelete.aspx";
		} 
		
		RequestParams params = new RequestParams();
		params.put("id", ID);
		// Delete sends classID as tableValue, while refresh sends the mapped tableid.
		params.put("tableValue", classID);
		params.put("uid",myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null&& probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message","删除返回的信息----------->>>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// A successful delete, like refresh, sets result code 10 and closes
							// the screen so the caller can react.
							if (json.getString("code").equals("200")) {
								Toast.makeText(PiaoWuXiangQingActivity.this,"删除成功!",Toast.LENGTH_SHORT).show();
								setResult(10);
								finish();
							} else {
								Toast.makeText(PiaoWuXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(PiaoWuXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PiaoWuXiangQingActivity.this, "删除失败!",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PiaoWuXiangQingActivity.this, "删除失败!",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// As in refresh, the toast shows only when the spinner is still visible at failure
				// time.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(PiaoWuXiangQingActivity.this,"删除失败!",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/** 设置收藏状态 */
	private void setShoucangView() {
		// Same URL shape as the cancel path in the favourite button handler.
		// PostWays.GetIsShouchang receives the favourite button with the request.
		String uri = Constant.Urls.favoriteid(myApplication
				.getUser_2().getUid(), type + "", ID);
		PostWays.GetIsShouchang(PiaoWuXiangQingActivity.this,
				new AsyncHttpClient(), uri, shoucang_btn);
	}

	/** 点击收藏响应事件 ： 加载收藏 */
	private void loadShouCang() {
		// Uses titles, desc and urls from the last parse; if the button is tapped before any
		// successful load, title and desc go out as null.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type + "");
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// Only the first gallery picture is sent, and only when the listing had at least one.
		if (urls != null && (urls.length != 0)) {
			rParams.put("picurl", urls[0]);
		}
		// apiurl is always sent empty.
		rParams.put("apiurl", "");
		// This signature differs from refresh and delete: it is MD5FileUtil's MD5 of the uid
		// followed by a fixed suffix string.
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2()
				.getUid() + "SIGN_SALT_PLACEHOLDER"));

		PostWays.postShouchang(PiaoWuXiangQingActivity.this,
				new AsyncHttpClient(), rParams, Constant.Urls.favoriteadd(),
				shoucang_btn);
	}

	/**
	 * num 0 marks the first load, which also queries the favourite state and shows retry on
	 * failure. num 1 is the reload after editing, which does neither.
	 */
	private void getMsg(final int num) {//num判断是刷新还是第一次加载 0 第一次加载 
		String path = "";
		
		// Detail endpoint per table; an unmatched tableID leaves the path empty.
		if (tableID.equals("6")) {
			path = "http://mobileapi.example/ClassInfo/travel/TravelVisaInfoDetail.aspx";
		} else if (tableID.equals("8")) {
			path = "http://mobileapi.example/ClassInfo/travel/TicketInfoDetail.aspx";
		} else if (tableID.equals("5151")) {
			path = "http://mobileapi.example/ClassInfo/travel/LodgingInfoDetail.aspx";
		} 
		

		RequestParams params = new RequestParams();
		// The detail request sends only the listing id; no user credentials are attached.
		params.put("DataID", ID);

		AsyncHttpClient client = new AsyncHttpClient();
		// The spinner is shown on start and hidden in onFinish whatever the outcome, so the
		// success branch does not touch it.
		client.get(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body changes nothing: no parse, no retry, and the body stays hidden.
				if (!StringUtil.isBlank(content)) {
						// Saved before parsing, so the edit screen receives the text even if
						// parsing later throws.
						xiangQing = content;
						DebugLog.i("message", "详情界面返回的数据--------------->>>"+ content);
						// The favourite status is fetched once per first load; reloads after
						// editing keep the current button state.
						if (num ==0) {
							setShoucangView();//设置收藏
						}
						// Parses on the UI thread inside the callback, because the parser writes
						// straight into views.
						jieXiXiangQing(content);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				
				// A failed reload after editing is silent; only a failed first load offers retry.
				if (num ==0) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner without a null check, unlike the other callbacks.
				probar.setVisibility(View.GONE);
			}

		});
	}
	
	/**解析json*/
	private void jieXiXiangQing(String content) {
			
			// A missing code or a code other than "200" leaves the screen hidden with no toast and
			// no retry. Any exception thrown while filling fields goes to the single catch at the
			// end, which shows a toast and the retry button.
			if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")) {
					String code = json.getString("code");//200状态
					if (code.equals("200")) {
						// Body and bottom bar are revealed only for code "200".
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						
						// Exactly one bottom bar is revealed; a fromActivity value other than "1"
						// or "2" reveals neither.
						if (fromActivity.equals("1")) {
							bottom_include1.setVisibility(View.VISIBLE);
						}else if (fromActivity.equals("2")) {
							bottom_include2.setVisibility(View.VISIBLE);
						}
						// Groups classIDs into pages: 8612-8616 page 1, 8617 page 2, 8629-8632
						// page 3, 8633-8637 pages 4-8, 6165 page 9, 8618-8621 and 8624 page 10,
						// 8622, 8623, 8625, 8626 and 8627 pages 11-15. An unmatched classID shows
						// only the common fields.
						if (classID.equals("8612")||classID.equals("8613")||classID.equals("8614")||classID.equals("8615")||classID.equals("8616")) {
							//旅游路线
							currentPage = "1";
							include1.setVisibility(View.VISIBLE);
						} else if (classID.equals("8617")){
							//签证服务
							currentPage = "2";
							include2.setVisibility(View.VISIBLE);
						} else if (classID.equals("8629")||classID.equals("8630")||classID.equals("8631")||classID.equals("8632")){
							//机票服务
							currentPage = "3";
							include3.setVisibility(View.VISIBLE);
						} else if (classID.equals("8633")){
							//演出信息
							currentPage = "4";
							include4.setVisibility(View.VISIBLE);
						} else if (classID.equals("8634")){
							//门票服务
							currentPage = "5";
							include5.setVisibility(View.VISIBLE);
						} else if (classID.equals("8635")){
							//电影票信息
							currentPage = "6";
							include6.setVisibility(View.VISIBLE);
						} else if (classID.equals("8636")){
							//体育比赛
							currentPage = "7";
							include7.setVisibility(View.VISIBLE);
						}else if (classID.equals("8637")){
							//求购票务
							currentPage = "8";
							include8.setVisibility(View.VISIBLE);
						}else if (classID.equals("6165")){
							//招商信息
							currentPage = "9";
							include9.setVisibility(View.VISIBLE);
						}else if (classID.equals("8618")||classID.equals("8619")||classID.equals("8620")||classID.equals("8621")||classID.equals("8624")){
							//酒店-标准间
							currentPage = "10";
							include10.setVisibility(View.VISIBLE);
						}else if (classID.equals("8622")){
							//好餐厅-休闲
							currentPage = "11";
							include11.setVisibility(View.VISIBLE);
						}else if (classID.equals("8623")){
							//住-短租
							currentPage = "12";
							include12.setVisibility(View.VISIBLE);
						}else if (classID.equals("8625")){
							//旅店客栈
							currentPage = "13";
							include13.setVisibility(View.VISIBLE);
						}else if (classID.equals("8626")){
							//公寓住宅--单间
							currentPage = "14";
							include14.setVisibility(View.VISIBLE);
						}else if (classID.equals("8627")){
							//床位转租
							currentPage = "15";
							include15.setVisibility(View.VISIBLE);
						}
						
						
						//公用字段
						if (json.has("title")) {
							// titles is updated only when the title is non-blank; a blank or
							// missing title shows a placeholder character but keeps the previous
							// titles value.
							String title = json.getString("title");
							if (!StringUtils.isBlank(title)) {
								titles = json.getString("title");
								xiangqing_title.setText(title);
							} else {
								xiangqing_title.setText("无");
							}
						}else{
							xiangqing_title.setText("无");
						}
						if (json.has("publishdate")) {
							String publishdate = json.getString("publishdate");
							if (!StringUtils.isBlank(publishdate)) {
								// Keeps only the text before the first space, so a date followed
								// by a time shows just the date part.
								xiangqing_time.setText(publishdate.split(" ")[0]);
							} else {
								xiangqing_time.setText("无");
							}
						}else{
							xiangqing_time.setText("无");
						}
						
						//浏览次数
						if (json.has("browsenum")) {
							// The browse count is shown as received, without formatting.
							String browsernum = json.getString("browsenum");
							if (!StringUtils.isBlank(browsernum)) {
								xiangqing_count.setText(browsernum);
							} else {
								xiangqing_count.setText("无");
							}
						}else{
							xiangqing_count.setText("无");
						}
						
						// A blank or missing content leaves both desc and contentText as they
						// were.
						if (json.has("content")) {
							String contents = json.getString("content");
							if (!StringUtils.isBlank(contents)) {
								// desc keeps the raw markup, while the view shows it rendered by
								// Html.fromHtml.
								desc=json.getString("content");
									contentText.setText(Html.fromHtml(contents));
							}
						}
						
						// The contact name goes into two views, one in the page body and one in
						// the bottom bar.
						if (json.has("linkman")) {
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
							linkman.setText("");
						}
						// A missing telephone clears both number views, which also disables SMS
						// and call through their blank checks.
						if (json.has("telephone")) {
							linkmantelnum.setText(json.getString("telephone"));
							dianhuas.setText(json.getString("telephone"));
						}else{
							linkmantelnum.setText("");
							dianhuas.setText("");
						}
						
						if (json.has("qq")) {
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						
						// A picurls value that is not a JSON array makes getJSONArray throw, which
						// lands in the catch below and shows retry.
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							if ((picurls == null) || (picurls.length() == 0)) {// 空
								gallery.setVisibility(View.GONE);
							} else {
								gallery.setVisibility(View.VISIBLE);
								// urls is rebuilt on every successful parse, so a reload replaces
								// the pictures used by the favourite request.
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								// Called with the activity, the url array, the fallback drawables,
								// the value 5000 as written, the caption view and the application
								// object.
								adgallery.start(this, urls, imageId, 5000,gallerytext, myApplication);
							}
						} else {
							gallery.setVisibility(View.GONE);
						}
						
						//------旅游路线-------------//
						if (currentPage.equals("1")) {
							
							// Most page fields are coded as key_label; the part after the first
							// underscore is shown, e.g. "3_Beach" shows "Beach". A value with no
							// underscore leaves its view unchanged.
							if (json.has("Destination")) {
								String Destination = json.getString("Destination");
								if (!StringUtils.isBlank(Destination)) {
									String[] arr = Destination.split("_");
									if (arr.length>1) {
										in1_mudidi.setText(arr[1]);
									}
								}
							}
							
							if (json.has("Traffic")) {
								String Traffic = json.getString("Traffic");
								if (!StringUtils.isBlank(Traffic)) {
									String[] arr = Traffic.split("_");
									if (arr.length>1) {
										in1_jiaotong.setText(arr[1]);
									}
								}
							}
							
							if (json.has("DriveTime")) {
								String DriveTime = json.getString("DriveTime");
								if (!StringUtils.isBlank(DriveTime)) {
									String[] arr = DriveTime.split("_");
									if (arr.length>1) {
										in1_chechengyongshi.setText(arr[1]);
									}
								}
							}
								
							if (json.has("TravelTopic")) {
								String TravelTopic = json.getString("TravelTopic");
								if (!StringUtils.isBlank(TravelTopic)) {
									String[] arr = TravelTopic.split("_");
									if (arr.length>1) {
										in1_lvyouzhuti.setText(arr[1]);
									}
								}
							}
							if (json.has("PriceRange")) {
								String PriceRange = json.getString("PriceRange");
								if (!StringUtils.isBlank(PriceRange)) {
									String[] arr = PriceRange.split("_");
									if (arr.length>1) {
										in1_jiagefanwei.setText(arr[1]);
									}
								}
							}
							// Comma lists are labelled item by item and rejoined: "1_A,2_B" shows
							// "A,B" after the trailing comma is trimmed. "1_A," splits to one item
							// and shows "A".
							if (json.has("TravelItem")) {
								String TravelItem = json.getString("TravelItem");
								if (!StringUtil.isBlank(TravelItem)) {
									if (TravelItem.contains(",")) {
										String[] arr1 = TravelItem.split(",");
										// Unlike the single-value fields, these branches read
										// arr[1] without a length check; an item without an
										// underscore throws ArrayIndexOutOfBoundsException, which
										// the outer catch turns into a toast and retry.
										if (arr1.length ==1) {//只有一个
											String[] arr = arr1[0].split("_");
											in1_lvyouxiangmu.setText(arr[1]);
										} else if(arr1.length>1){
											 StringBuffer buffer = new StringBuffer();
											for (int i = 0; i < arr1.length; i++) {
												String[] arr = arr1[i].split("_");
												buffer .append(arr[1]+",");
											}
											// subSequence drops the comma appended after the last
											// label.
											in1_lvyouxiangmu.setText(buffer.toString().subSequence(0, buffer.toString().length()-1));
										}
										
									} else{
										// No comma means a single coded item, e.g. "4_Hiking"
										// shows "Hiking".
										String[] arr = TravelItem.split("_");
										in1_lvyouxiangmu.setText(arr[1]);
									}
									
								}
							}
							// Main scenic spots are shown as received, with no key_label decoding.
							if (json.has("MainScape")) {
							String MainScape = json.getString("MainScape");
								if (!StringUtil.isBlank(MainScape)) {
									in1_zhuyaojingdian.setText(MainScape);
								}
							}
							
							if (json.has("Repast")) {
								String Repast = json.getString("Repast");
								if (!StringUtils.isBlank(Repast)) {
									String[] arr = Repast.split("_");
									if (arr.length>1) {
										in1_jiucan.setText(arr[1]);
									}
								}
							}
							if (json.has("Lodging")) {
								String Lodging = json.getString("Lodging");
								if (!StringUtils.isBlank(Lodging)) {
									String[] arr = Lodging.split("_");
									if (arr.length>1) {
										in1_zhusu.setText(arr[1]);
									}
								}
							}
						}
					
						//-------签证服务
						else if (currentPage.equals("2")) {
							// Visa page: the type, region, stay and processing time are decoded
							// like the travel fields.
							if (json.has("VisaTypes")) {
							String VisaTypes = json.getString("VisaTypes");
								if (!StringUtils.isBlank(VisaTypes)) {
									String[] arr = VisaTypes.split("_");
									if (arr.length>1) {
										in2_qianzhengleixing.setText(arr[1]);
									}
								}
							}
							if (json.has("CountryArea")) {
								String CountryArea = json.getString("CountryArea");
								if (!StringUtils.isBlank(CountryArea)) {
									String[] arr = CountryArea.split("_");
									if (arr.length>1) {
										in2_guojiadiqu.setText(arr[1]);
									}
								}
							}
							if (json.has("StayDuring")) {
								String StayDuring = json.getString("StayDuring");
								if (!StringUtils.isBlank(StayDuring)) {
									String[] arr = StayDuring.split("_");
									if (arr.length>1) {
										in2_tingliushijian.setText(arr[1]);
									}
								}
							}
							if (json.has("TransactTime")) {
								String TransactTime = json.getString("TransactTime");
								if (!StringUtils.isBlank(TransactTime)) {
									String[] arr = TransactTime.split("_");
									if (arr.length>1) {
										in2_banlishijian.setText(arr[1]);
									}
								}
							}
							// Price text is the raw amount joined to the unit's label:
							// TicketPrice-style "120" with a PriceUnit of "2_X" shows "120X". With
							// no unit, a blank unit or a unit without an underscore, the price
							// view is left unchanged.
							if (json.has("TransactPrice")) {
								String TransactPrice = json.getString("TransactPrice");
								if (!StringUtil.isBlank(TransactPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in2_banlijiage.setText(TransactPrice+arr[1]);
											}
										} 
									}
								}
							}
							
							if (json.has("TransactAddress")) {
								String TransactAddress = json.getString("TransactAddress");
								if (!StringUtil.isBlank(TransactAddress)) {
									in2_qianzhengdidian.setText(TransactAddress);
								} 
							}
						}
						else if (currentPage.equals("3")) {
							// Air ticket page: price plus unit, then plain text for time,
							// stations, flight and ticket count, and decoded ticket type and
							// delivery option.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in3_piaojia.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}
							
							// Plain fields are copied only when non-blank, so missing values keep
							// whatever the layout or an earlier parse put there.
							if (json.has("StartTime")) {
								String StartTime = json.getString("StartTime");
								if (!StringUtil.isBlank(StartTime)) {
									in3_hangbanshijian.setText(StartTime);
								}
							}
							
							if (json.has("StartStation")) {
								String StartStation = json.getString("StartStation");
								if (!StringUtil.isBlank(StartStation)) {
									in3_qidian.setText(StartStation);
								}
							}
							if (json.has("EndStation")) {
								String EndStation = json.getString("EndStation");
								if (!StringUtil.isBlank(EndStation)) {
									in3_zhongdian.setText(EndStation);
								}
							}
							if (json.has("TrainNumber")) {
								String TrainNumber = json.getString("TrainNumber");
								if (!StringUtil.isBlank(TrainNumber)) {
									in3_hangban.setText(TrainNumber);
								}
							}
							if (json.has("TicketNumber")) {
								String TicketNumber = json.getString("TicketNumber");
								if (!StringUtil.isBlank(TicketNumber)) {
									in3_zhangshu.setText(TicketNumber);
								}
							}
					
							if (json.has("TicketTypes")) {
								String TicketTypes = json.getString("TicketTypes");
								if (!StringUtils.isBlank(TicketTypes)) {
									String[] arr = TicketTypes.split("_");
									if (arr.length>1) {
										in3_leixing.setText(arr[1]);
									}
								}
							}
							if (json.has("SendTicket")) {
								String SendTicket = json.getString("SendTicket");
								if (!StringUtils.isBlank(SendTicket)) {
									String[] arr = SendTicket.split("_");
									if (arr.length>1) {
										in3_shifousongpiao.setText(arr[1]);
									}
								}
							}
							
							json.has("ServiceArea");
					
						}
						
						else if (currentPage.equals("4")) {
							// Show page: price plus unit, plain performance time and venue, and a
							// decoded performance type.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in4_piaojia.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}
							
							if (json.has("PerformTime")) {
								String PerformTime = json.getString("PerformTime");
								if (!StringUtil.isBlank(PerformTime)) {
									in4_chuyanshijian.setText(PerformTime);
								}
							}
					
							if (json.has("PerformTypes")) {
								String PerformTypes = json.getString("PerformTypes");
								if (!StringUtils.isBlank(PerformTypes)) {
									String[] arr = PerformTypes.split("_");
									if (arr.length>1) {
										in4_biaoyanleixing.setText(arr[1]);
									}
								}
							}
							
							json.has("ServiceAreaC");
					
							if (json.has("PerformField")) {
								String PerformField = json.getString("PerformField");
								if (!StringUtil.isBlank(PerformField)) {
									in4_yanchuchangguan.setText(PerformField);
								}
							}
						
						}		
						else if (currentPage.equals("5")) {
							// Admission ticket page: price plus unit, decoded ticket type, and
							// plain scenic spot and price notes.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in5_piaojia.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}
							
							
					
							if (json.has("TicketTypes")) {
								String TicketTypes = json.getString("TicketTypes");
								if (!StringUtils.isBlank(TicketTypes)) {
									String[] arr = TicketTypes.split("_");
									if (arr.length>1) {
										in5_menpiaoleixing.setText(arr[1]);
									}
								}
							}
							
							json.has("ServiceAreaC");
					
							if (json.has("MainScape")) {
								String MainScape = json.getString("MainScape");
								if (!StringUtil.isBlank(MainScape)) {
									in5_zhuyaojingdian.setText(MainScape);
								}
							}
							
							if (json.has("PriceDesc")) {
								String PriceDesc = json.getString("PriceDesc");
								if (!StringUtil.isBlank(PriceDesc)) {
									in5_piaojiashuoming.setText(PriceDesc);
								}
							}
						
						}
						
						else if (currentPage.equals("6")) {
							// Film page: price plus unit, decoded language and format, and plain
							// cinema, address and show time.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in6_piaojia.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}

							if (json.has("Language")) {
								String Language = json.getString("Language");
									if (!StringUtils.isBlank(Language)) {
										String[] arr = Language.split("_");
										if (arr.length>1) {
											in6_yuzhong.setText(arr[1]);
										}
									}
							}
					
							if (json.has("FilmFormat")) {
								String FilmFormat = json.getString("FilmFormat");
									if (!StringUtils.isBlank(FilmFormat)) {
										String[] arr = FilmFormat.split("_");
										if (arr.length>1) {
											in6_yingpiangeshi.setText(arr[1]);
										}
									}
							}
					
							if (json.has("Cinema")) {
								String Cinema = json.getString("Cinema");
								if (!StringUtil.isBlank(Cinema)) {
									in6_dianyingyuan.setText(Cinema);
								}
							}
					
							if (json.has("Address")) {
								String Address = json.getString("Address");
								if (!StringUtil.isBlank(Address)) {
									in6_yingyuandizhi.setText(Address);
								}
							}
							
							if (json.has("ShowTime")) {
								String ShowTime = json.getString("ShowTime");
								if (!StringUtil.isBlank(ShowTime)) {
									in6_fangyingshijian.setText(ShowTime);
								}
							}
							
						}
						
						else if (currentPage.equals("7")) {
							// Sports page: price plus unit, plain match time and venue, and a
							// decoded match type.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in7_piaojia.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}
					
							if (json.has("MatchTime")) {
								String MatchTime = json.getString("MatchTime");
								if (!StringUtil.isBlank(MatchTime)) {
									in7_bisaishijian.setText(MatchTime);
								}
							}
					
							if (json.has("MatchTypes")) {
								String MatchTypes = json.getString("MatchTypes");
								if (!StringUtils.isBlank(MatchTypes)) {
									String[] arr = MatchTypes.split("_");
									if (arr.length>1) {
										in7_bisaileixing.setText(arr[1]);
									}
								}
							}
					
							json.has("ServiceAreaC");
					
							if (json.has("MatchField")) {
								String MatchField = json.getString("MatchField");
								if (!StringUtil.isBlank(MatchField)) {
									in7_bisaichangguan.setText(MatchField);
								}
							}
							
						}
						
						else if (currentPage.equals("8")) {
							// Ticket-wanted page: the buyer's price plus unit goes into the
							// expected-price view, along with a plain use date and a decoded
							// ticket kind.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtil.isBlank(TicketPrice)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in8_xinlijiawei.setText(TicketPrice+arr[1]);
											}
										} 
									}
								}
							}
							
							if (json.has("UseTime")) {
								String UseTime = json.getString("UseTime");
								if (!StringUtil.isBlank(UseTime)) {
									in8_shiyongriqi.setText(UseTime);
								}
							}
					
							if (json.has("BuyTypes")) {
								String BuyTypes = json.getString("BuyTypes");
								if (!StringUtils.isBlank(BuyTypes)) {
									String[] arr = BuyTypes.split("_");
									if (arr.length>1) {
										in8_qiugoupiaolei.setText(arr[1]);
									}
								}
							}
					
							json.has("LocalityAreaC");
						}
						else if (currentPage.equals("9")) {
							// Unlike the other ticket pages, the price here is itself a coded
							// key_label value and is shown without any unit.
							if (json.has("TicketPrice")) {
								String TicketPrice = json.getString("TicketPrice");
								if (!StringUtils.isBlank(TicketPrice)) {
									String[] arr = TicketPrice.split("_");
									if (arr.length>1) {
										in9_piaojia.setText(arr[1]);
									}
								}
							}
							
							if (json.has("StartTime")) {
								String StartTime = json.getString("StartTime");
								if (!StringUtil.isBlank(StartTime)) {
									in9_kaishishijian.setText(StartTime);
								}
							}
							
							if (json.has("EndTime")) {
								String EndTime = json.getString("EndTime");
								if (!StringUtil.isBlank(EndTime)) {
									in9_jieshushijian.setText(EndTime);
								}
							}
							
							if (json.has("Address")) {
								String Address = json.getString("Address");
								if (!StringUtil.isBlank(Address)) {
									in9_didian.setText(Address);
								}
							}
							if (json.has("Organizer")) {
								String Organizer = json.getString("Organizer");
								if (!StringUtil.isBlank(Organizer)) {
									in9_jubanjigou.setText(Organizer);
								}
							}
							
						}
						
										
						else if (currentPage.equals("10")) {
							// Hotel page: plain hotel name, decoded room, bed and breakfast
							// options, and Price joined with its unit label.
							if (json.has("HotelName")) {
								String HotelName = json.getString("HotelName");
								if (!StringUtil.isBlank(HotelName)) {
									in10_jiudianmingcheng.setText(HotelName);
								}
							}
							
							if (json.has("RoomStyle")) {
								String RoomStyle = json.getString("RoomStyle");
								if (!StringUtils.isBlank(RoomStyle)) {
									String[] arr = RoomStyle.split("_");
									if (arr.length>1) {
										in10_fangxing.setText(arr[1]);
									}
								}
							}
							
							if (json.has("BedStyle")) {
								String BedStyle = json.getString("BedStyle");
								if (!StringUtils.isBlank(BedStyle)) {
									String[] arr = BedStyle.split("_");
									if (arr.length>1) {
										in10_chuangxing.setText(arr[1]);
									}
								}
							}
							
							
							if (json.has("Price")) {
								String Price = json.getString("Price");
								if (!StringUtil.isBlank(Price)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in10_jiage.setText(Price+arr[1]);
											}
										} 
									}
								}
							}
							
							json.has("LocalityAreaC");
							if (json.has("Breakfast")) {
								String Breakfast = json.getString("Breakfast");
								if (!StringUtils.isBlank(Breakfast)) {
									String[] arr = Breakfast.split("_");
									if (arr.length>1) {
										in10_zaocan.setText(arr[1]);
									}
								}
							}
							
						}
						else if (currentPage.equals("11")) {
							// Dining page: per-person spend joins ConsumeUnit rather than
							// PriceUnit, e.g. "50" with "1_Y" shows "50Y".
							if (json.has("PerCapitaConsume")) {
								String PerCapitaConsume = json.getString("PerCapitaConsume");
								if (!StringUtil.isBlank(PerCapitaConsume)) {
									if (json.has("ConsumeUnit")) {
										String ConsumeUnit = json.getString("ConsumeUnit");
										if (!StringUtil.isBlank(ConsumeUnit)) {
											String[] arr = ConsumeUnit.split("_");
											if (arr.length>1) {
												in11_renjun.setText(PerCapitaConsume+arr[1]);
											}
										} 
									}
								}
							}
							
							json.has("LocalityAreaC");

							if (json.has("ConsumeLevel")) {
								String ConsumeLevel = json.getString("ConsumeLevel");
								if (!StringUtils.isBlank(ConsumeLevel)) {
									String[] arr = ConsumeLevel.split("_");
									if (arr.length>1) {
										in11_xiaofeishuiping.setText(arr[1]);
									}
								}
							}
							
							// Standard-room price is shown as received, with no unit.
							if (json.has("StandardPrice")) {
								String StandardPrice = json.getString("StandardPrice");
								if (!StringUtil.isBlank(StandardPrice)) {
									in11_biaozhunjianjiage.setText(StandardPrice);
								}
							}
							// Leisure facilities use the same comma-list decoding as TravelItem,
							// including the unchecked arr[1] reads.
							if (json.has("Disport")) {
								String Disport = json.getString("Disport");
								if (!StringUtil.isBlank(Disport)) {
									if (Disport.contains(",")) {
										String[] arr1 = Disport.split(",");
										if (arr1.length ==1) {//只有一个
											String[] arr = arr1[0].split("_");
											in11_yulesheshi.setText(arr[1]);
										} else if(arr1.length>1){
											 StringBuffer buffer = new StringBuffer();
											for (int i = 0; i < arr1.length; i++) {
												String[] arr = arr1[i].split("_");
												buffer .append(arr[1]+",");
											}
											in11_yulesheshi.setText(buffer.toString().subSequence(0, buffer.toString().length()-1));
										}
										
									} else{
										String[] arr = Disport.split("_");
										in11_yulesheshi.setText(arr[1]);
									}
								}
							}
							// On this page RoomStyle is treated as a comma list; pages 10, 13 and
							// 14 decode it as a single coded value.
							if (json.has("RoomStyle")) {
								String RoomStyle = json.getString("RoomStyle");
								if (!StringUtil.isBlank(RoomStyle)) {
									if (RoomStyle.contains(",")) {
										String[] arr1 = RoomStyle.split(",");
										if (arr1.length ==1) {//只有一个
											String[] arr = arr1[0].split("_");
											in11_kefangfangxing.setText(arr[1]);
										} else if(arr1.length>1){
											 StringBuffer buffer = new StringBuffer();
											for (int i = 0; i < arr1.length; i++) {
												String[] arr = arr1[i].split("_");
												buffer .append(arr[1]+",");
											}
											in11_kefangfangxing.setText(buffer.toString().subSequence(0, buffer.toString().length()-1));
										}
										
									} else{
										String[] arr = RoomStyle.split("_");
										in11_kefangfangxing.setText(arr[1]);
									}
								}
							}
						}
						
						else if (currentPage.equals("12")) {
							// Short-rent page: plain name, price plus unit, decoded layout, area
							// with a unit suffix, and a comma-list of facilities.
							if (json.has("HotelName")) {
								String HotelName = json.getString("HotelName");
								if (!StringUtil.isBlank(HotelName)) {
									in12_jiudianmingcheng.setText(HotelName);
								}
							}
							
							if (json.has("Price")) {
								String Price = json.getString("Price");
								if (!StringUtil.isBlank(Price)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in12_jiage.setText(Price+arr[1]);
											}
										} 
									}
								}
							}

							json.has("LocalityAreaC");
							if (json.has("DoorStyle")) {
								String DoorStyle = json.getString("DoorStyle");
								if (!StringUtils.isBlank(DoorStyle)) {
									String[] arr = DoorStyle.split("_");
									if (arr.length>1) {
										in12_huxing.setText(arr[1]);
									}
								}
							}
							if (json.has("UseArea")) {
								String UseArea = json.getString("UseArea");
								if (!StringUtil.isBlank(UseArea)) {
									// Area gets a fixed square-metre suffix, e.g. "45" is shown
									// with that suffix after it.
									in12_shiyongmianji.setText(UseArea+"平米");
								}
							}
							
							// Decoded like TravelItem: "1_A,2_B" shows "A,B", and an item without
							// an underscore ends parsing through the catch.
							if (json.has("Matching")) {
								String Matching = json.getString("Matching");
								if (!StringUtil.isBlank(Matching)) {
									if (Matching.contains(",")) {
										String[] arr1 = Matching.split(",");
										if (arr1.length ==1) {//只有一个
											String[] arr = arr1[0].split("_");
											in12_peitaosheshi.setText(arr[1]);
										} else if(arr1.length>1){
											 StringBuffer buffer = new StringBuffer();
											for (int i = 0; i < arr1.length; i++) {
												String[] arr = arr1[i].split("_");
												buffer .append(arr[1]+",");
											}
											in12_peitaosheshi.setText(buffer.toString().subSequence(0, buffer.toString().length()-1));
										}
										
									} else{
										String[] arr = Matching.split("_");
										in12_peitaosheshi.setText(arr[1]);
									}
								}
							}
							
						}
						else if (currentPage.equals("13")) {
							// Inn page reuses the HotelName key for the inn name, and decodes
							// RoomStyle as a single value.
							if (json.has("HotelName")) {
								String HotelName = json.getString("HotelName");
								if (!StringUtil.isBlank(HotelName)) {
									in13_lvdianmingcheng.setText(HotelName);
								}
							}
							
							if (json.has("RoomStyle")) {
								String RoomStyle = json.getString("RoomStyle");
								if (!StringUtils.isBlank(RoomStyle)) {
									String[] arr = RoomStyle.split("_");
									if (arr.length>1) {
										in13_fangxing.setText(arr[1]);
									}
								}
							}
							
							if (json.has("Price")) {
								String Price = json.getString("Price");
								if (!StringUtil.isBlank(Price)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in13_jiage.setText(Price+arr[1]);
											}
										} 
									}
								}
							}

							json.has("LocalityAreaC");
						}
						else if (currentPage.equals("14")) {
							// Single-room page: price plus unit, and decoded room style and
							// private bathroom option.
							if (json.has("Price")) {
								String Price = json.getString("Price");
								if (!StringUtil.isBlank(Price)) {
									if (json.has("PriceUnit")) {
										String PriceUnit = json.getString("PriceUnit");
										if (!StringUtil.isBlank(PriceUnit)) {
											String[] arr = PriceUnit.split("_");
											if (arr.length>1) {
												in14_jiage.setText(Price+arr[1]);
											}
										} 
									}
								}
							}
							
							if (json.has("RoomStyle")) {
								String RoomStyle = json.getString("RoomStyle");
								if (!StringUtils.isBlank(RoomStyle)) {
									String[] arr = RoomStyle.split("_");
									if (arr.length>1) {
										in14_fangxing.setText(arr[1]);
									}
								}
							}
							
							json.has("LocalityAreaC");
							
							if (json.has("Bathroom")) {
								String Bathroom = json.getString("Bathroom");
								if (!StringUtils.isBlank(Bathroom)) {
									String[] arr = Bathroom.split("_");
									if (arr.length>1) {
										in14_duliweiyu.setText(arr[1]);
									}
								}
							}
						}
						else if (currentPage.equals("15")) {
							// Bed sublet page: daily spend joins ConsumeUnit, the standard price
							// is plain, and the maximum guests value is decoded.
							if (json.has("DailyConsume")) {
								String DailyConsume = json.getString("DailyConsume");
								if (!StringUtil.isBlank(DailyConsume)) {
									if (json.has("ConsumeUnit")) {
										String ConsumeUnit = json.getString("ConsumeUnit");
										if (!StringUtil.isBlank(ConsumeUnit)) {
											String[] arr = ConsumeUnit.split("_");
											if (arr.length>1) {
												in15_rijunxiaofei.setText(DailyConsume+arr[1]);
											}
										} 
									}
								}
							}
							
							json.has("LocalityAreaC");
							if (json.has("StandardPrice")) {
								String StandardPrice = json.getString("StandardPrice");
								if (!StringUtil.isBlank(StandardPrice)) {
									in15_biaozhunjianjiage.setText(StandardPrice);
								}
							}
							// Reception is decoded like the other single key_label fields.
							if (json.has("Reception")) {
								String Reception = json.getString("Reception");
								if (!StringUtils.isBlank(Reception)) {
									String[] arr = Reception.split("_");
									if (arr.length>1) {
										in15_zuiduojiedai.setText(arr[1]);
									}
								}
							}
							
						}
					
					}
				}
			} catch (Exception e) {
				// Reached for JSON errors and for index errors from the list decoding alike; views
				// filled before the failure keep their new text.
				e.printStackTrace();
				Toast.makeText(PiaoWuXiangQingActivity.this, "加载失败!", Toast.LENGTH_SHORT).show();
				// Retry here shows even during a reload with num 1, unlike network failures in
				// getMsg.
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Only the edit screen started with request code 10 is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			switch (resultCode) {
			// Result 11 from the edit screen reloads the listing; any other result is ignored.
			case 11:
				// Reload mode re-parses into the same panel, because classID is unchanged, and
				// does not query the favourite state again.
				getMsg(1);
				break;

			default:
				break;
			}
		}
	}
	
	
	
}
