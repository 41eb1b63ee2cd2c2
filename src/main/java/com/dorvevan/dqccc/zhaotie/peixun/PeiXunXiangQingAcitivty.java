/*
 * Shows the detail page of one training listing fetched by its ID. It lets the user text or call
 * the contact number, add or remove a favourite, and, when fromActivity is "2", refresh, edit or
 * delete the listing. onCreate reads the intent extras, initView binds every view and hides the
 * content, and initClick wires the buttons and then calls getMsg, whose reply text goes to
 * jieXiXiangQing. jieXiXiangQing uses classID to pick one of sixteen include layouts and fills
 * only that layout's fields. It also stores the title, description and picture URLs that
 * loadShouCang later sends. The raw reply is kept in xiangQing to seed the edit screen, and a
 * result of 11 from that screen triggers a reload through getMsg(1).
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 *招帖培训信息详情
 */
public class PeiXunXiangQingAcitivty extends BasicActivity{
	private ImageView btFanhui;//返回按钮
	/**
	 * linkman and linkmantelnum are filled from the reply's linkman and telephone keys. The SMS
	 * and call buttons read the number back from linkmantelnum's text, so until a reply has been
	 * parsed the text is blank and those buttons do nothing.
	 */
	private TextView linkman,linkmantelnum,shoucang_btn;//收藏按钮
	/**
	 * dianhua_btn dials the number shown in linkmantelnum. flash_btn and delete_btn send ID,
	 * classID and the user's uid to the server, and update_btn opens the edit screen with the same
	 * ID and classID.
	 */
	private RelativeLayout dianhua_btn,update_btn,flash_btn,delete_btn;//电话按钮
	/**
	 * Receives the picture URLs parsed from picurls through AdGallery.start, together with the
	 * imageId placeholders, gallerytext and the application object.
	 */
	private AdGallery adgallery;
	/**
	 * Title, publish date and browse count show "无" when their key is missing or blank. lianxiren,
	 * dianhuas and qq repeat the contact data lower on the page and get an empty string when their
	 * key is missing.
	 */
	private TextView gallerytext,xiangqing_title,xiangqing_time,xiangqing_count,lianxiren,dianhuas,qq;
	/**
	 * Container of the picture gallery; it is set GONE when the reply has no picurls key or an
	 * empty array, and VISIBLE otherwise.
	 */
	private RelativeLayout gallery;
	private ImageView sendsms;//短信
	/**
	 * Starts GONE in initView and becomes VISIBLE only after a reply with code "200" is parsed, so
	 * jieXiXiangQing's catch block uses its visibility to tell whether the page was ever shown.
	 */
	private ScrollView scrollView;
	/**
	 * Hidden with scrollView at start and revealed together with it; which of the two bottom
	 * includes inside it appears depends on fromActivity.
	 */
	private RelativeLayout bottomLayout;
	/**
	 * Shared by the detail, refresh and delete requests: each onStart shows it if it is GONE, and
	 * it is hidden again when a reply or failure arrives.
	 */
	private ProgressBar probar;
	/**
	 * Shown when the first load fails or its reply cannot be parsed; pressing it hides itself and
	 * repeats getMsg(0).
	 */
	private TextView btRetry;
	
	/**
	 * ID and classID come from the intent and are sent with every request. titles and desc are
	 * stored by jieXiXiangQing and read by loadShouCang, so they stay null until a reply with
	 * non-blank title and content has been parsed.
	 */
	private String ID,classID,titles,desc;
	/**
	 * Four placeholder drawables, all the same no_image resource, passed to the gallery alongside
	 * the downloaded URLs.
	 */
	private int[] imageId;
	/**
	 * One slot per picurls entry, filled by jieXiXiangQing; loadShouCang sends only the first
	 * entry as the favourite's picture.
	 */
	private String urls[];
	/**
	 * Favourite category derived once from classID in initView and reused for the favourite
	 * lookup, add and cancel requests.
	 */
	private int type;
	/**
	 * Shows the reply's content text, which is also stored in desc for the favourite request.
	 */
	private TextView contentText;
	
	/**
	 * The "1" default is replaced in onCreate by the intent extra. "2" hides the favourite button
	 * and shows bottom_include2, "1" shows bottom_include1, and any other value shows neither.
	 */
	private String fromActivity = "1";
	/**
	 * Exactly one of these is made visible on a successful parse, chosen by comparing fromActivity
	 * with "1" or "2".
	 */
	private View bottom_include1,bottom_include2;//底部发布信息，和刷新删除布局
	
	/**
	 * Sixteen alternative detail sections; jieXiXiangQing turns on at most one of them, matching
	 * the currentPage number it sets.
	 */
	private View include1,include2,include3,include4,include5,include6,include7,include8,
	include9,include10,include11,include12,include13,include14,include15,include16;//详情
	
	/**
	 * Each inN_ TextView belongs to includeN and is written only when currentPage is "N"; the
	 * other groups stay untouched for the whole life of the activity.
	 */
	private TextView
	in1_kechengmingcheng,in1_kechengleixing,in1_peixunjigou,in1_peixunfangshi,
	in1_shouzhongduixiang,in1_zongkeshi,in1_shoufeibiaozhun,
	in2_kechengmingcheng,in2_kechengleixing,in2_jigouleixing,in2_nanyichengdu,
	in2_banjirenshu,in2_kaikeshijian,in2_baomingfangshi,in2_kechengshichang,
	in2_jiuye,in2_shoufeibiaozhun,in2_shangkedizhi,
	in3_kechengmingcheng,in3_kechengleixing,in3_shouzhongduixiang,in3_jigouleixing,
	in3_shoukexingshi,in3_shangmenfudao,in3_kaikeshijian,in3_baomingfangshi,
	in3_kechengshichang,in3_laoshishenfen,in3_shoufeibiaozhun,in3_shangkedizhi,
	in4_leixing,in4_zhaoshouduixiang,in4_renshu,in4_kaishishijian,
	in4_jieshushijian,in4_shoufeibiaozhun,
	in5_kechengmingcheng,in5_kechengleixing,in5_jigouleixing,in5_kaikeshijian,
	in5_baomingfangshi,in5_kechengshichang,in5_banjirenshu,in5_shoufeibiaozhun,
	in5_shangkedizhi,
	in6_zhuanyeleixing,in6_baokaoleixing,in6_xuexifangshi,in6_xuezhi,
	in6_shoufeibiaozhun,in6_hangkedizhi,
	in7_xuexixingshi,in7_zhuanyeleixing,in7_kaikeshijian,in7_baomingfangshi,
	in7_kechengshichang,in7_shoufeibiaozhun,in7_shangkedizhi,
	in8_jiaoyuleixing,in8_baokaoleixing,in8_zhuanyeleixing,in8_xuezhi,
	in8_shoufeibiaozhun,in8_shangkedizhi,
	in9_xuyaokecheng,in9_xueshengchengdu,in9_jiaojiaodizhi,in9_laoshiyaoqiu,
	in9_laoshixingbie,in9_jiajiaofeiyong,
	in10_kechengmingcheng,in10_kechengleixing,in10_jigouleixing,in10_shoukeduixiang,
	in10_banjirenshu,in10_kaikeshijian,in10_baomingfangshi,in10_kechengshichang,
	in10_shoufeibiaozhun,in10_shangkedizhi,
	in11_kechengmingcheng,in11_kechengleixing,in11_jigouleixing,in11_banjirenshu,
	in11_kaikeshijian,in11_baomingfangshi,in11_kechengshichang,
	in11_shoufeibiaozhun,in11_shangkedizhi,
	in12_zijijineng,in12_xuyaojineng,in12_benrenxingbie,in12_duifangxingbie,
	in12_dizhi,
	in13_kechengmingcheng,in13_kechengleixing,in13_shihenianling,in13_kaikeshijian,
	in13_shoufeibiaozhun,in13_shangkedizhi,
	in14_zhenduirenqun,in14_jiaoyuleixing,in14_shoukeduixiang,in14_kechengshichang,
	in14_shoufeibiaozhun,in14_shangkedizhi,
	in15_xuexiaomingcheng,in15_jiaoyuleixing,in15_zhuanyeleixing,in15_xuezhi,in15_shoufeibiaozhun,
	in16_jiaoxueleixing,in16_jigouleixing,
	in16_suoshucheguansuo,in16_kaikeshijian,in16_banjirenshu,in16_shoufeibiaozhun,in16_suoyongjiaolianchang
	;
	
	/**
	 * Raw body of the last non-blank detail reply, stored before parsing so the edit screen
	 * receives exactly what the server returned.
	 */
	private String xiangQing = "";
	/**
	 * Set by jieXiXiangQing to "1" through "16" from classID; it stays empty for a classID outside
	 * the listed groups, and then no inN_ fields are filled.
	 */
	private String currentPage = "";//记录当前是哪个详情
	/**
	 * Reads the extras before initView because initView parses classID into type and compares
	 * fromActivity straight away. getStringExtra yields null for any extra the caller did not put.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunxiangqing);
		
		ID = getIntent().getStringExtra("ID");
		classID = getIntent().getStringExtra("classID");
		fromActivity = getIntent().getStringExtra("fromActivity");
		DebugLog.i("message", "fromActivity--------------->>>"+fromActivity);
		initView();
	}


	/**
	 * Binds the views, computes the favourite type, hides the content until data arrives and then
	 * hands over to initClick. The network load itself starts at the end of initClick, so every
	 * listener is in place before any reply can come back.
	 */
	private void initView() {
		
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);
		imageId = new int[]{R.drawable.no_image,R.drawable.no_image,R.drawable.no_image,R.drawable.no_image};
		linkman = (TextView) findViewById(R.id.linkman);
		linkmantelnum = (TextView) findViewById(R.id.linkmantelnum);
		dianhua_btn = (RelativeLayout) findViewById(R.id.dianhua_btn);
		adgallery = (AdGallery) findViewById(R.id.adgallery);
		gallerytext = (TextView) findViewById(R.id.gallerytext);
		xiangqing_title = (TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time = (TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count = (TextView) findViewById(R.id.xiangqing_count);
		gallery = (RelativeLayout) findViewById(R.id.gallery);
		scrollView = (ScrollView) findViewById(R.id.srcollview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		lianxiren = (TextView) findViewById(R.id.lianxiren);
		dianhuas = (TextView) findViewById(R.id.dianhuas);
		qq = (TextView) findViewById(R.id.qq);
		sendsms = (ImageView) findViewById(R.id.sendsms);
		
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		contentText = (TextView) findViewById(R.id.content);
		bottom_include1 = findViewById(R.id.bottom_include1);
		bottom_include2 = findViewById(R.id.bottom_include2);
		
		
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		
		
		
		
		// All sixteen sections and their TextViews are bound up front, although a single page
		// later shows only one of them.
		include1 = findViewById(R.id.include1);//课程培训
		in1_kechengmingcheng = (TextView) findViewById(R.id.in1_kechengmingcheng);
		in1_kechengleixing = (TextView) findViewById(R.id.in1_kechengleixing);
		in1_peixunjigou = (TextView) findViewById(R.id.in1_peixunjigou);
		in1_peixunfangshi = (TextView) findViewById(R.id.in1_peixunfangshi);
		in1_shouzhongduixiang = (TextView) findViewById(R.id.in1_shouzhongduixiang);
		in1_zongkeshi = (TextView) findViewById(R.id.in1_zongkeshi);
		in1_shoufeibiaozhun = (TextView) findViewById(R.id.in1_shoufeibiaozhun);
		
		include2 = findViewById(R.id.include2);//职业培训
		in2_kechengmingcheng = (TextView) findViewById(R.id.in2_kechengmingcheng);
		in2_kechengleixing = (TextView) findViewById(R.id.in2_kechengleixing);
		in2_jigouleixing = (TextView) findViewById(R.id.in2_jigouleixing);
		in2_nanyichengdu = (TextView) findViewById(R.id.in2_nanyichengdu);
		in2_banjirenshu = (TextView) findViewById(R.id.in2_banjirenshu);
		in2_kaikeshijian = (TextView) findViewById(R.id.in2_kaikeshijian);
		in2_baomingfangshi = (TextView) findViewById(R.id.in2_baomingfangshi);
		in2_kechengshichang = (TextView) findViewById(R.id.in2_kechengshichang);
		in2_jiuye = (TextView) findViewById(R.id.in2_jiuye);
		in2_shoufeibiaozhun = (TextView) findViewById(R.id.in2_shoufeibiaozhun);
		in2_shangkedizhi = (TextView) findViewById(R.id.in2_shangkedizhi);
		
		include3 = findViewById(R.id.include3);//家教培训
		in3_kechengmingcheng = (TextView) findViewById(R.id.in3_kechengmingcheng);
		in3_kechengleixing = (TextView) findViewById(R.id.in3_kechengleixing);
		in3_shouzhongduixiang = (TextView) findViewById(R.id.in3_shouzhongduixiang);
		in3_jigouleixing = (TextView) findViewById(R.id.in3_jigouleixing);
		in3_shoukexingshi = (TextView) findViewById(R.id.in3_shoukexingshi);
		in3_shangmenfudao = (TextView) findViewById(R.id.in3_shangmenfudao);
		in3_kaikeshijian = (TextView) findViewById(R.id.in3_kaikeshijian);
		in3_baomingfangshi = (TextView) findViewById(R.id.in3_baomingfangshi);
		in3_kechengshichang = (TextView) findViewById(R.id.in3_kechengshichang);
		in3_laoshishenfen = (TextView) findViewById(R.id.in3_laoshishenfen);
		in3_shoufeibiaozhun = (TextView) findViewById(R.id.in3_shoufeibiaozhun);
		in3_shangkedizhi = (TextView) findViewById(R.id.in3_shangkedizhi);
		
		include4 = findViewById(R.id.include4);//兼职培训
		in4_leixing = (TextView) findViewById(R.id.in4_leixing);
		in4_zhaoshouduixiang = (TextView) findViewById(R.id.in4_zhaoshouduixiang);
		in4_renshu = (TextView) findViewById(R.id.in4_renshu);
		in4_kaishishijian = (TextView) findViewById(R.id.in4_kaishishijian);
		in4_jieshushijian = (TextView) findViewById(R.id.in4_jieshushijian);
		in4_shoufeibiaozhun = (TextView) findViewById(R.id.in4_shoufeibiaozhun);
		
		include5 = findViewById(R.id.include5);//实训培训
		in5_kechengmingcheng = (TextView) findViewById(R.id.in5_kechengmingcheng);
		in5_kechengleixing = (TextView) findViewById(R.id.in5_kechengleixing);
		in5_jigouleixing = (TextView) findViewById(R.id.in5_jigouleixing);
		in5_kaikeshijian = (TextView) findViewById(R.id.in5_kaikeshijian);
		in5_baomingfangshi = (TextView) findViewById(R.id.in5_baomingfangshi);
		in5_kechengshichang = (TextView) findViewById(R.id.in5_kechengshichang);
		in5_banjirenshu = (TextView) findViewById(R.id.in5_banjirenshu);
		in5_shoufeibiaozhun = (TextView) findViewById(R.id.in5_shoufeibiaozhun);
		in5_shangkedizhi = (TextView) findViewById(R.id.in5_shangkedizhi);
		
		include6 = findViewById(R.id.include6);//自考培训
		in6_zhuanyeleixing = (TextView) findViewById(R.id.in6_zhuanyeleixing);
		in6_baokaoleixing = (TextView) findViewById(R.id.in6_baokaoleixing);
		in6_xuexifangshi = (TextView) findViewById(R.id.in6_xuexifangshi);
		in6_xuezhi = (TextView) findViewById(R.id.in6_xuezhi);
		in6_shoufeibiaozhun = (TextView) findViewById(R.id.in6_shoufeibiaozhun);
		in6_hangkedizhi = (TextView) findViewById(R.id.in6_hangkedizhi);
		
		include7 = findViewById(R.id.include7);//成考培训
		in7_xuexixingshi = (TextView) findViewById(R.id.in7_xuexixingshi);
		in7_zhuanyeleixing = (TextView) findViewById(R.id.in7_zhuanyeleixing);
		in7_kaikeshijian = (TextView) findViewById(R.id.in7_kaikeshijian);
		in7_baomingfangshi = (TextView) findViewById(R.id.in7_baomingfangshi);
		in7_kechengshichang = (TextView) findViewById(R.id.in7_kechengshichang);
		in7_shoufeibiaozhun = (TextView) findViewById(R.id.in7_shoufeibiaozhun);
		in7_shangkedizhi = (TextView) findViewById(R.id.in7_shangkedizhi);
		
		include8 = findViewById(R.id.include8);//网校培训
		in8_jiaoyuleixing = (TextView) findViewById(R.id.in8_jiaoyuleixing);
		in8_baokaoleixing = (TextView) findViewById(R.id.in8_baokaoleixing);
		in8_zhuanyeleixing = (TextView) findViewById(R.id.in8_zhuanyeleixing);
		in8_xuezhi = (TextView) findViewById(R.id.in8_xuezhi);
		in8_shoufeibiaozhun = (TextView) findViewById(R.id.in8_shoufeibiaozhun);
		in8_shangkedizhi = (TextView) findViewById(R.id.in8_shangkedizhi);
		
		include9 = findViewById(R.id.include9);//求师
		in9_xuyaokecheng = (TextView) findViewById(R.id.in9_xuyaokecheng);
		in9_xueshengchengdu = (TextView) findViewById(R.id.in9_xueshengchengdu);
		in9_jiaojiaodizhi = (TextView) findViewById(R.id.in9_jiaojiaodizhi);
		in9_laoshiyaoqiu = (TextView) findViewById(R.id.in9_laoshiyaoqiu);
		in9_laoshixingbie = (TextView) findViewById(R.id.in9_laoshixingbie);
		in9_jiajiaofeiyong = (TextView) findViewById(R.id.in9_jiajiaofeiyong);
		
		include10 = findViewById(R.id.include10);//企业培训
		in10_kechengmingcheng = (TextView) findViewById(R.id.in10_kechengmingcheng);
		in10_kechengleixing = (TextView) findViewById(R.id.in10_kechengleixing);
		in10_jigouleixing = (TextView) findViewById(R.id.in10_jigouleixing);
		in10_shoukeduixiang = (TextView) findViewById(R.id.in10_shoukeduixiang);
		in10_banjirenshu = (TextView) findViewById(R.id.in10_banjirenshu);
		in10_kaikeshijian = (TextView) findViewById(R.id.in10_kaikeshijian);
		in10_baomingfangshi = (TextView) findViewById(R.id.in10_baomingfangshi);
		in10_kechengshichang = (TextView) findViewById(R.id.in10_kechengshichang);
		in10_shoufeibiaozhun = (TextView) findViewById(R.id.in10_shoufeibiaozhun);
		in10_shangkedizhi = (TextView) findViewById(R.id.in10_shangkedizhi);

		include11 = findViewById(R.id.include11);//领证培训
		in11_kechengmingcheng = (TextView) findViewById(R.id.in11_kechengmingcheng);
		in11_kechengleixing = (TextView) findViewById(R.id.in11_kechengleixing);
		in11_jigouleixing = (TextView) findViewById(R.id.in11_jigouleixing);
		in11_banjirenshu = (TextView) findViewById(R.id.in11_banjirenshu);
		in11_kaikeshijian = (TextView) findViewById(R.id.in11_kaikeshijian);
		in11_baomingfangshi = (TextView) findViewById(R.id.in11_baomingfangshi);
		in11_kechengshichang = (TextView) findViewById(R.id.in11_kechengshichang);
		in11_shoufeibiaozhun = (TextView) findViewById(R.id.in11_shoufeibiaozhun);
		in11_shangkedizhi = (TextView) findViewById(R.id.in11_shangkedizhi);
		
		
		include12 = findViewById(R.id.include12);//技能交换
		in12_zijijineng = (TextView) findViewById(R.id.in12_zijijineng);
		in12_xuyaojineng = (TextView) findViewById(R.id.in12_xuyaojineng);
		in12_benrenxingbie = (TextView) findViewById(R.id.in12_benrenxingbie);
		in12_duifangxingbie = (TextView) findViewById(R.id.in12_duifangxingbie);
		in12_dizhi = (TextView) findViewById(R.id.in12_dizhi);
		
		include13 = findViewById(R.id.include13);//体验课
		in13_kechengmingcheng = (TextView) findViewById(R.id.in13_kechengmingcheng);
		in13_kechengleixing = (TextView) findViewById(R.id.in13_kechengleixing);
		in13_shihenianling = (TextView) findViewById(R.id.in13_shihenianling);
		in13_kaikeshijian = (TextView) findViewById(R.id.in13_kaikeshijian);
		in13_shoufeibiaozhun = (TextView) findViewById(R.id.in13_shoufeibiaozhun);
		in13_shangkedizhi = (TextView) findViewById(R.id.in13_shangkedizhi);
		
		include14 = findViewById(R.id.include14);//幼教
		in14_zhenduirenqun = (TextView) findViewById(R.id.in14_zhenduirenqun);
		in14_jiaoyuleixing = (TextView) findViewById(R.id.in14_jiaoyuleixing);
		in14_shoukeduixiang = (TextView) findViewById(R.id.in14_shoukeduixiang);
		in14_kechengshichang = (TextView) findViewById(R.id.in14_kechengshichang);
		in14_shoufeibiaozhun = (TextView) findViewById(R.id.in14_shoufeibiaozhun);
		in14_shangkedizhi = (TextView) findViewById(R.id.in14_shangkedizhi);
		
		include15 = findViewById(R.id.include15);//留学培训
		in15_xuexiaomingcheng = (TextView) findViewById(R.id.in15_xuexiaomingcheng);
		in15_jiaoyuleixing = (TextView) findViewById(R.id.in15_jiaoyuleixing);
		in15_zhuanyeleixing = (TextView) findViewById(R.id.in15_zhuanyeleixing);
		in15_xuezhi = (TextView) findViewById(R.id.in15_xuezhi);
		in15_shoufeibiaozhun = (TextView) findViewById(R.id.in15_shoufeibiaozhun);
		
		include16 = findViewById(R.id.include16);//驾校培训
		in16_jiaoxueleixing = (TextView) findViewById(R.id.in16_jiaoxueleixing);
		in16_jigouleixing = (TextView) findViewById(R.id.in16_jigouleixing);
		in16_suoshucheguansuo = (TextView) findViewById(R.id.in16_suoshucheguansuo);
		in16_kaikeshijian = (TextView) findViewById(R.id.in16_kaikeshijian);
		in16_banjirenshu = (TextView) findViewById(R.id.in16_banjirenshu);
		in16_shoufeibiaozhun = (TextView) findViewById(R.id.in16_shoufeibiaozhun);
		in16_suoyongjiaolianchang = (TextView) findViewById(R.id.in16_suoyongjiaolianchang);
		
		
		//收藏用的类型由classID换算得到
		type = Integer.parseInt(classID)- 8644 +30;
		
		// Nothing but the header stays visible until jieXiXiangQing receives code "200", so a slow
		// or failed request never shows empty fields.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// When fromActivity is "2" the favourite button is hidden, so its click handler cannot be
		// reached on that page.
		if(fromActivity.equals("2")){
			shoucang_btn.setVisibility(View.GONE);
		}else{
			shoucang_btn.setVisibility(View.VISIBLE);
		}
		initClick();//初始化点击事件
	}
	
	/**
	 * Attaches a listener to each button and then fires the first detail request with getMsg(0).
	 * Passing 0 means the favourite state is also checked and a failure shows the retry button.
	 */
	private void initClick() {
		
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PeiXunXiangQingAcitivty.this.finish();
			}
		});
		// Hides the retry button first so it cannot be pressed twice while the new request runs;
		// the failure path shows it again.
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getMsg(0);
			}
		});
		// Builds the SMS text from the title currently displayed and falls back to a generic
		// sentence when the title is blank. Once a reply is parsed a missing title has become "无",
		// and that text is then used.
		sendsms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				String canShus = xiangqing_title.getText().toString();
				String content = "";
				if(!StringUtils.isBlank(canShus)){
					content = "您好，我对您在信息港发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else{
					content = "您好，我对您在信息港发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				// No SMS is started while the contact number is blank, for example before the
				// detail has loaded or when the reply had no telephone key.
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendSMS(PeiXunXiangQingAcitivty.this, linkNum, content);
				}
			}
		});
		// Dials the same number the SMS button uses, and likewise does nothing while linkmantelnum
		// is blank.
		dianhua_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				if(!StringUtils.isBlank(linkNum)){
					SendSMS_CALL.sendCALL(PeiXunXiangQingAcitivty.this, linkNum);
				}
			}
		});
		
		// Reads the favourite flag from the application object. "0" adds a favourite through
		// loadShouCang, any other non-blank value cancels it with the same uid, type and ID
		// triple, and a blank flag does nothing.
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String isShoucang = myApplication.getIsShoucang();
				if(!StringUtils.isBlank(isShoucang)){
					if(isShoucang.equals("0")){
						loadShouCang();
					}else{
						// The cancel request is addressed by uid, type and listing ID, the same
						// triple setShoucangView uses to look up the state.
						String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type+"", ID);
						PostWays.GetcancelShoucang(shoucang_btn, PeiXunXiangQingAcitivty.this, uri, new AsyncHttpClient());
					}
				}
			}
		});
		
		// Refreshes the listing on the server; a successful reply closes this page.
		flash_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				flash();
			}
		});
		// Opens the edit screen with request code 10 and hands it the raw detail JSON in
		// xiangQing, which is empty until the first non-blank reply has arrived.
		update_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PeiXunXiangQingAcitivty.this, PeiXunUpdateActivity.class);
				intent.putExtra("classID", classID);
				intent.putExtra("ID", ID);
				intent.putExtra("context", xiangQing);
				startActivityForResult(intent, 10);
			}
		});
		// Deletes the listing on the server; a successful reply closes this page just as flash
		// does.
		delete_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		// Runs last so the detail request starts only after every listener has been attached.
		getMsg(0);
	}

	/**
	 * Sends id, tableValue (the classID) and uid with an md5 field of the uid to the refresh
	 * endpoint. A reply whose code reads "200" shows a success toast, sets result 10 and finishes.
	 * A blank body, missing code, other code or unparsable JSON shows the failure toast instead.
	 */
	private void flash(){
		String path = "http://mobileapi.infoportal.example/ClassInfo/peixun/PeixunPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", classID);
		params.put("uid", myApplication.getUser_2().getUid());
		// The md5 field is Md5Utils.getMd5String_32 applied to the bare uid; loadShouCang builds
		// its md5 differently.
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
	
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is GONE, so a request that starts while another one
				// has it visible leaves it as is.
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "刷新返回的信息----------->>>>"+content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if(json.has("code")){
							// getString returns the value's text even when the server sends a JSON
							// number, so a numeric 200 matches here too.
							if(json.getString("code").equals("200")){
								Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新成功!", Toast.LENGTH_SHORT).show();
								// Result code 10 is passed back to whichever activity started this
								// one; finish then closes the page, so nothing here is reloaded.
								setResult(10);
								finish();
							}else{
								Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新失败!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(PeiXunXiangQingAcitivty.this, "刷新失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				
				super.onFinish();
			}

		});
	}
	/**
	 * Same request shape and reply rules as flash, sent to the delete endpoint with delete
	 * messages. On success it also sets result 10 and finishes.
	 */
	private void delete(){
		String url = "http://mobileapi.infoportal.example/ClassInfo/peixun/PeixunDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("id", ID);
		params.put("tableValue", classID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
	
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
				}
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "删除返回的信息----------->>>>"+content);
					JSONObject json;
					try {
						json = new JSONObject(content);
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								Toast.makeText(PeiXunXiangQingAcitivty.this, "删除成功!", Toast.LENGTH_SHORT).show();
								// The caller receives the same result code 10 as after a refresh,
								// so the two outcomes cannot be told apart by result code.
								setResult(10);
								finish();
							}else{
								Toast.makeText(PeiXunXiangQingAcitivty.this, "删除失败!", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(PeiXunXiangQingAcitivty.this, "删除失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(PeiXunXiangQingAcitivty.this, "删除失败!", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(PeiXunXiangQingAcitivty.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(probar != null && probar.getVisibility() == View.VISIBLE){
					probar.setVisibility(View.GONE);
					Toast.makeText(PeiXunXiangQingAcitivty.this, "删除失败!", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				
				super.onFinish();
			}

		});
	}
	
	/**
	 * Called from getMsg only for num 0, after a non-blank reply. It asks PostWays to look up
	 * whether this uid, type and ID triple is a favourite and passes the favourite button along.
	 */
	private void setShoucangView(){
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2().getUid(),type+"", ID);
		PostWays.GetIsShouchang(PeiXunXiangQingAcitivty.this, new AsyncHttpClient(), uri, shoucang_btn);
	}
	/**
	 * Posts a new favourite with the uid, type, listing ID, and the title and description stored
	 * by the last parse. A parse that found no title or content key leaves titles and desc as they
	 * were, null before the first success.
	 */
	private void loadShouCang(){
		final RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type+"");
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// The picture is sent only when at least one URL was parsed, and then only the first one.
		if(urls != null && urls.length != 0){
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");
		// The md5 here is MD5FileUtil over the uid with a fixed suffix appended, not the bare-uid
		// hash used by flash and delete.
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+"YOUR_MD5_SALT"));
		String url = Constant.Urls.favoriteadd();
		PostWays.postShouchang(PeiXunXiangQingAcitivty.this, new AsyncHttpClient(), rParams, url, shoucang_btn);
	}

	/**
	 * Loads the detail by ID. num 0 marks the first load or a retry: it also checks the favourite
	 * state and shows the retry button on failure. num 1 is the reload after editing, which skips
	 * both.
	 */
	private void getMsg(final int num){
		String path = "http://mobileapi.infoportal.example/ClassInfo/peixun/PeixunInfoDetail.aspx";
		RequestParams params = new RequestParams();
		// Only the listing ID is sent; classID is not part of the detail request and is used
		// locally to choose the layout.
		params.put("DataID", ID);
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				if(probar != null && probar.getVisibility() == View.GONE){
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "培训详情返回的详细内容-------------->>>"+content);
					// The body is kept even if it later fails to parse or carries a non-200 code,
					// so the edit screen always gets the latest raw reply.
					xiangQing = content;
					// The favourite lookup starts before parsing and regardless of the reply's
					// code, as soon as any non-blank body arrives on a num 0 load.
					if(num == 0){
						setShoucangView();
					}
					// A blank body skips parsing, and then the page stays hidden and no retry
					// button appears; only a transport failure or a parse error shows it.
					jieXiXiangQing(content);
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// On a reload with num 1 a failure leaves the already displayed data in place and
				// shows no retry button.
				if(num == 0){
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFinish() {
				
				super.onFinish();
				// onFinish hides the spinner unconditionally, covering the success path, which
				// does not hide it itself.
				probar.setVisibility(View.GONE);
			}

		});
	}
	
	/**
	 * Parses the detail reply and fills the page only when code is "200". It reveals the content
	 * and bottom areas and picks the section from classID. Then it fills the common header,
	 * content text, the section's fields, the contact lines and the gallery, in that order. Views
	 * are only ever set, never reset, so on a reload a field whose key is now absent or blank
	 * keeps its previous text.
	 */
	private void jieXiXiangQing(String content){
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json = new JSONObject(content);
				// Without a code key, or with any code other than "200", nothing becomes visible
				// and no retry button is shown.
				if(json.has("code")){
					String code = json.getString("code");
					if(code.equals("200")){
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						// Only "1" and "2" reveal a bottom include; the bottomLayout itself is
						// shown for every value.
						if(fromActivity.equals("1")){
							bottom_include1.setVisibility(View.VISIBLE);
						}else if(fromActivity.equals("2")){
							bottom_include2.setVisibility(View.VISIBLE);
						}
						// The chain stops at the first matching group. A classID not listed leaves
						// currentPage empty and shows no section, while the header, content,
						// contact and gallery below are still filled.
						if(classID.equals("8651")){//课程培训
							currentPage = "1";
							include1.setVisibility(View.VISIBLE);
						}else if(classID.equals("8652")||classID.equals("8653")||classID.equals("8654")||classID.equals("8655")||classID.equals("8656")||
								classID.equals("8657")||classID.equals("8658")||classID.equals("8659")||classID.equals("8660")||classID.equals("8661")||
								classID.equals("8662")||classID.equals("8663")||classID.equals("8644")){//职业培训
							// This group covers 8652 through 8663 and also 8644.
							currentPage = "2";
							include2.setVisibility(View.VISIBLE);
						}else if(classID.equals("8664")||classID.equals("8665")||classID.equals("8666")||classID.equals("8667")){//家教培训
							currentPage = "3";
							include3.setVisibility(View.VISIBLE);
						}else if(classID.equals("8668")){//兼职培训
							currentPage = "4";
							include4.setVisibility(View.VISIBLE);
						}else if(classID.equals("8669")){//实训培训
							currentPage = "5";
							include5.setVisibility(View.VISIBLE);
						}else if(classID.equals("8670")){//自考培训
							currentPage = "6";
							include6.setVisibility(View.VISIBLE);
						}else if(classID.equals("8671")){//成考培训
							currentPage = "7";
							include7.setVisibility(View.VISIBLE);
						}else if(classID.equals("8672")){//网校培训
							currentPage = "8";
							include8.setVisibility(View.VISIBLE);
						}else if(classID.equals("8673")){//求师
							currentPage = "9";
							include9.setVisibility(View.VISIBLE);
						}else if(classID.equals("8681")||classID.equals("8682")||classID.equals("8683")||classID.equals("8684")||classID.equals("8685")||
								classID.equals("8686")||classID.equals("8687")||classID.equals("8688")){//企业培训
							// Listed out of numeric order: 8681 to 8688 are matched here, before
							// the 8674 to 8680 group below. The two ranges do not overlap, so the
							// order does not change the result.
							currentPage = "10";
							include10.setVisibility(View.VISIBLE);
						}else if(classID.equals("8674")||classID.equals("8675")||classID.equals("8676")||classID.equals("8677")||classID.equals("8678")||
								classID.equals("8679")||classID.equals("8680")){//领证培训
							currentPage = "11";
							include11.setVisibility(View.VISIBLE);
						}else if(classID.equals("8648")){//技能交换
							currentPage = "12";
							include12.setVisibility(View.VISIBLE);
						}else if(classID.equals("8689")||classID.equals("8690")){//体验课
							currentPage = "13";
							include13.setVisibility(View.VISIBLE);
						}else if(classID.equals("8650")){//幼教
							currentPage = "14";
							include14.setVisibility(View.VISIBLE);
						}else if(classID.equals("8691")){//留学培训
							currentPage = "15";
							include15.setVisibility(View.VISIBLE);
						}else if(classID.equals("8646")){//驾校培训
							currentPage = "16";
							include16.setVisibility(View.VISIBLE);
						}
						// titles is updated only for a non-blank title, so the favourite request
						// keeps an earlier title, or null, when the current reply lacks one.
						if(json.has("title")){
							String title = json.getString("title");
							if(!StringUtils.isBlank(title)){
								titles = json.getString("title");
								xiangqing_title.setText(title);
							}else{
								xiangqing_title.setText("无");
							}
						}else{
							xiangqing_title.setText("无");
						}
						
						if(json.has("publishdate")){
							String publishdate = json.getString("publishdate");
							if(!StringUtils.isBlank(publishdate)){
								// Keeps the text before the first space, so a date followed by a
								// time shows only its date part; a value with no space is shown
								// whole.
								xiangqing_time.setText(publishdate.split(" ")[0]);
							}else{
								xiangqing_time.setText("无");
							}
						}else{
							xiangqing_time.setText("无");
						}
						// The reply key is browsenum, and the value is shown as text without any
						// number parsing.
						if(json.has("browsenum")){
							String browsernum = json.getString("browsenum");
							if(!StringUtils.isBlank(browsernum)){
								xiangqing_count.setText(browsernum);
							}else{
								xiangqing_count.setText("无");
							}
						}else{
							xiangqing_count.setText("无");
						}
						
						// A missing or blank content leaves both contentText and desc unchanged;
						// there is no "无" fallback for this field.
						if(json.has("content")){
							String contents = json.getString("content");
							if(!StringUtils.isBlank(contents)){
								desc = json.getString("content");
								contentText.setText(contents);
							}
						}
						// Fills section 1. Most option fields arrive as "code_label" and only the
						// part after the first underscore is shown: "3_面授" splits into ["3", "面授"]
						// and shows "面授". A value without an underscore splits into one element
						// and leaves the field unchanged.
						if(currentPage.equals("1")){
							// Unlike the other sections, the course name is written without a
							// blank check, so an empty string here clears the field.
							if(json.has("CourseName")){
								in1_kechengmingcheng.setText(json.getString("CourseName"));
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in1_kechengleixing.setText(arr[1]);
									}
								}
							}
							// The organisation name is shown as sent, without underscore
							// splitting.
							if(json.has("TrainingOrganName")){
								String TrainingOrganName = json.getString("TrainingOrganName");
								if(!StringUtils.isBlank(TrainingOrganName)){
									in1_peixunjigou.setText(json.getString("TrainingOrganName"));
								}
							}
							if(json.has("TrainingWay")){
								String TrainingWay = json.getString("TrainingWay");
								if(!StringUtils.isBlank(TrainingWay)){
									String[] arr = TrainingWay.split("_");
									if(arr.length > 1){
										in1_peixunfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("TargetAudience")){
								String TargetAudience = json.getString("TargetAudience");
								if(!StringUtils.isBlank(TargetAudience)){
									// A comma-separated list is shown label by label: "1_学生,2_上班族"
									// becomes "学生  上班族  ", each label followed by two spaces. A
									// single value goes through the usual underscore rule.
									if(TargetAudience.contains(",")){
										String[] arr = TargetAudience.split(",");
										StringBuffer buffer = new StringBuffer();
										for(int i=0;i<arr.length;i++){
											String[] arr2 = arr[i].split("_");
											buffer.append(arr2[1]+"  ");
										}
										in1_shouzhongduixiang.setText(buffer.toString());
									}else{
										String[] arr = TargetAudience.split("_");
										if(arr.length > 1){
											in1_shouzhongduixiang.setText(arr[1]);
										}
									}
								}
							}
							if(json.has("TotalHours")){
								String TotalHours = json.getString("TotalHours");
								if(!StringUtils.isBlank(TotalHours)){
									// optString returns "" for a missing key, so a missing unit
									// behaves like a blank one and the hours are not shown at all.
									String TotalHoursUnit = json.optString("TotalHoursUnit");
									if(!StringUtils.isBlank(TotalHoursUnit)){
										String[] arr = TotalHoursUnit.split("_");
										if(arr.length>1){
											// Number and unit label are joined with no space:
											// TotalHours "40" with unit "1_课时" shows "40课时".
											in1_zongkeshi.setText(TotalHours+arr[1]);
										}
									}
								}
							}
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									// As with the hours, the fee is shown only together with its
									// unit label: ChargeStd "200" with unit "2_元/月" shows
									// "200元/月".
									String ChargeStdUnit = json.optString("ChargeStdUnit");
									if(!StringUtils.isBlank(ChargeStdUnit)){
										String[] arr = ChargeStdUnit.split("_");
										if(arr.length > 1){
											in1_shoufeibiaozhun.setText(ChargeStd+arr[1]);
										}
									}
								}
							}
						}else if(currentPage.equals("2")){
							// Fills section 2. The field rules match section 1 except that the fee
							// checks ChargeStdUnit with has() and getString, and a plain
							// ClassAddress is added.
							if(json.has("CourseName")){
								in2_kechengmingcheng.setText(json.getString("CourseName"));
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in2_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in2_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("DifficultyLevel")){
								String DifficultyLevel = json.getString("DifficultyLevel");
								if(!StringUtils.isBlank(DifficultyLevel)){
									String[] arr = DifficultyLevel.split("_");
									if(arr.length > 1){
										in2_nanyichengdu.setText(arr[1]);
									}
								}
							}
							if(json.has("ClassPersonCount")){
								String ClassPersonCount = json.getString("ClassPersonCount");
								if(!StringUtils.isBlank(ClassPersonCount)){
									String[] arr = ClassPersonCount.split("_");
									if(arr.length > 1){
										in2_banjirenshu.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in2_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("SignFashion")){
								String SignFashion = json.getString("SignFashion");
								if(!StringUtils.isBlank(SignFashion)){
									String[] arr = SignFashion.split("_");
									if(arr.length > 1){
										in2_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in2_kechengshichang.setText(arr[1]);
									}
								}
							}
							// The IsProvide key feeds the in2_jiuye field, again showing only the
							// label after the underscore.
							if(json.has("IsProvide")){
								String IsProvide = json.getString("IsProvide");
								if(!StringUtils.isBlank(IsProvide)){
									String[] arr = IsProvide.split("_");
									if(arr.length > 1){
										in2_jiuye.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in2_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							// The address is plain text and is shown whole when it is not blank.
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in2_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("3")){
							// Fills section 3. Here the course name is blank-checked, and
							// SchoolObject, SchoolForm, Counseling and TeacherIdentity follow the
							// code_label rule.
							if(json.has("CourseName")){
								String CourseName = json.getString("CourseName");
								if(!StringUtils.isBlank(CourseName)){
									in3_kechengmingcheng.setText(CourseName);
								}
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in3_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SchoolObject")){
								String SchoolObject = json.getString("SchoolObject");
								if(!StringUtils.isBlank(SchoolObject)){
									String[] arr = SchoolObject.split("_");
									if(arr.length > 1){
										in3_shouzhongduixiang.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in3_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SchoolForm")){
								String SchoolForm = json.getString("SchoolForm");
								if(!StringUtils.isBlank(SchoolForm)){
									String[] arr = SchoolForm.split("_");
									if(arr.length > 1){
										in3_shoukexingshi.setText(arr[1]);
									}
								}
							}
							if(json.has("Counseling")){
								String Counseling = json.getString("Counseling");
								if(!StringUtils.isBlank(Counseling)){
									String[] arr = Counseling.split("_");
									if(arr.length > 1){
										in3_shangmenfudao.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in3_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("SignFashion")){
								String SignFashion = json.getString("SignFashion");
								if(!StringUtils.isBlank(SignFashion)){
									String[] arr = SignFashion.split("_");
									if(arr.length > 1){
										in3_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in3_kechengshichang.setText(arr[1]);
									}
								}
							}
							if(json.has("TeacherIdentity")){
								String TeacherIdentity = json.getString("TeacherIdentity");
								if(!StringUtils.isBlank(TeacherIdentity)){
									String[] arr = TeacherIdentity.split("_");
									if(arr.length > 1){
										in3_laoshishenfen.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in3_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in3_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("4")){
							// Fills section 4. Its Type, RecruitObject and Number fields use the
							// underscore rule.
							if(json.has("Type")){
								String Type = json.getString("Type");
								if(!StringUtils.isBlank(Type)){
									String[] arr = Type.split("_");
									if(arr.length > 1){
										in4_leixing.setText(arr[1]);
									}
								}
							}
							if(json.has("RecruitObject")){
								String RecruitObject = json.getString("RecruitObject");
								if(!StringUtils.isBlank(RecruitObject)){
									String[] arr = RecruitObject.split("_");
									if(arr.length > 1){
										in4_zhaoshouduixiang.setText(arr[1]);
									}
								}
							}
							if(json.has("Number")){
								String Number = json.getString("Number");
								if(!StringUtils.isBlank(Number)){
									String[] arr = Number.split("_");
									if(arr.length > 1){
										in4_renshu.setText(arr[1]);
									}
								}
							}
							// In this section the start and end times are shown exactly as sent,
							// without underscore splitting, unlike BeginTime in the other
							// sections.
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									in4_kaishishijian.setText(BeginTime);
								}
							}
							if(json.has("EndTime")){
								String EndTime = json.getString("EndTime");
								if(!StringUtils.isBlank(EndTime)){
									in4_jieshushijian.setText(EndTime);
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in4_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
						}else if(currentPage.equals("5")){
							// Fills section 5. It reads RegistrationWay for the sign-up field,
							// whereas sections 2, 3, 10 and 11 read SignFashion and section 7
							// reads RegistrationFashion.
							if(json.has("CourseName")){
								String CourseName = json.getString("CourseName");
								if(!StringUtils.isBlank(CourseName)){
									in5_kechengmingcheng.setText(CourseName);
								}
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in5_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in5_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in5_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("RegistrationWay")){
								String RegistrationWay = json.getString("RegistrationWay");
								if(!StringUtils.isBlank(RegistrationWay)){
									String[] arr = RegistrationWay.split("_");
									if(arr.length > 1){
										in5_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in5_kechengshichang.setText(arr[1]);
									}
								}
							}
							if(json.has("ClassPersonCount")){
								String ClassPersonCount = json.getString("ClassPersonCount");
								if(!StringUtils.isBlank(ClassPersonCount)){
									String[] arr = ClassPersonCount.split("_");
									if(arr.length > 1){
										in5_banjirenshu.setText(arr[1]);
									}
								}
							}
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in5_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in5_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("6")){
							// Fills section 6. Specialty, registration type, study form and the
							// Eductional key (spelled as the server sends it) use the underscore
							// rule.
							if(json.has("SpecialtyType")){
								String SpecialtyType = json.getString("SpecialtyType");
								if(!StringUtils.isBlank(SpecialtyType)){
									String[] arr = SpecialtyType.split("_");
									if(arr.length > 1){
										in6_zhuanyeleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("RegistrationType")){
								String RegistrationType = json.getString("RegistrationType");
								if(!StringUtils.isBlank(RegistrationType)){
									String[] arr = RegistrationType.split("_");
									if(arr.length > 1){
										in6_baokaoleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("StudyForm")){
								String StudyForm = json.getString("StudyForm");
								if(!StringUtils.isBlank(StudyForm)){
									String[] arr = StudyForm.split("_");
									if(arr.length > 1){
										in6_xuexifangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("Eductional")){
								String Eductional = json.getString("Eductional");
								if(!StringUtils.isBlank(Eductional)){
									String[] arr = Eductional.split("_");
									if(arr.length > 1){
										in6_xuezhi.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in6_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									// The class address of this section is written into
									// in6_hangkedizhi, the only address view bound for include6.
									in6_hangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("7")){
							// Fills section 7, with StudyForm and SpecialtyType first and then the
							// time, sign-up, hours, fee and address fields.
							if(json.has("StudyForm")){
								String StudyForm = json.getString("StudyForm");
								if(!StringUtils.isBlank(StudyForm)){
									String[] arr = StudyForm.split("_");
									if(arr.length > 1){
										in7_xuexixingshi.setText(arr[1]);
									}
								}
							}
							if(json.has("SpecialtyType")){
								String SpecialtyType = json.getString("SpecialtyType");
								if(!StringUtils.isBlank(SpecialtyType)){
									String[] arr = SpecialtyType.split("_");
									if(arr.length > 1){
										in7_zhuanyeleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in7_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("RegistrationFashion")){
								String RegistrationFashion = json.getString("RegistrationFashion");
								if(!StringUtils.isBlank(RegistrationFashion)){
									String[] arr = RegistrationFashion.split("_");
									if(arr.length > 1){
										in7_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in7_kechengshichang.setText(arr[1]);
									}
								}
							}
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in7_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in7_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("8")){
							// Fills section 8. The TeachForm key feeds the in8_jiaoyuleixing view.
							if(json.has("TeachForm")){
								String TeachForm = json.getString("TeachForm");
								if(!StringUtils.isBlank(TeachForm)){
									String[] arr = TeachForm.split("_");
									if(arr.length > 1){
										in8_jiaoyuleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("RegistrationType")){
								String RegistrationType = json.getString("RegistrationType");
								if(!StringUtils.isBlank(RegistrationType)){
									String[] arr = RegistrationType.split("_");
									if(arr.length > 1){
										in8_baokaoleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SpecialtyType")){
								String SpecialtyType = json.getString("SpecialtyType");
								if(!StringUtils.isBlank(SpecialtyType)){
									String[] arr = SpecialtyType.split("_");
									if(arr.length > 1){
										in8_zhuanyeleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("Eductional")){
								String Eductional = json.getString("Eductional");
								if(!StringUtils.isBlank(Eductional)){
									String[] arr = Eductional.split("_");
									if(arr.length > 1){
										in8_xuezhi.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in8_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in8_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("9")){
							// Fills section 9. Its fee comes from AcceptedPrice and
							// AcceptedPriceUnit instead of ChargeStd.
							if(json.has("NeedCourse")){
								String NeedCourse = json.getString("NeedCourse");
								if(!StringUtils.isBlank(NeedCourse)){
									String[] arr = NeedCourse.split("_");
									if(arr.length > 1){
										in9_xuyaokecheng.setText(arr[1]);
									}
								}
							}
							if(json.has("StudentPitch")){
								String StudentPitch = json.getString("StudentPitch");
								if(!StringUtils.isBlank(StudentPitch)){
									String[] arr = StudentPitch.split("_");
									if(arr.length > 1){
										in9_xueshengchengdu.setText(arr[1]);
									}
								}
							}
							// The address is shown whole, without splitting.
							if(json.has("Address")){
								String Address = json.getString("Address");
								if(!StringUtils.isBlank(Address)){
									in9_jiaojiaodizhi.setText(Address);
								}
							}
							if(json.has("TeacherAsk")){
								String TeacherAsk = json.getString("TeacherAsk");
								if(!StringUtils.isBlank(TeacherAsk)){
									String[] arr = TeacherAsk.split("_");
									if(arr.length > 1){
										in9_laoshiyaoqiu.setText(arr[1]);
									}
								}
							}
							if(json.has("TeacherSex")){
								String TeacherSex = json.getString("TeacherSex");
								if(!StringUtils.isBlank(TeacherSex)){
									String[] arr = TeacherSex.split("_");
									if(arr.length > 1){
										in9_laoshixingbie.setText(arr[1]);
									}
								}
							}
							
							if(json.has("AcceptedPrice")){
								String AcceptedPrice = json.getString("AcceptedPrice");
								if(!StringUtils.isBlank(AcceptedPrice)){
									if(json.has("AcceptedPriceUnit")){
										String AcceptedPriceUnit = json.getString("AcceptedPriceUnit");
										if(!StringUtils.isBlank(AcceptedPriceUnit)){
											String[] arr = AcceptedPriceUnit.split("_");
											if(arr.length > 1){
												// Joined the same way as the fees: price "100" with
												// unit "1_元/小时" shows "100元/小时".
												in9_jiajiaofeiyong.setText(AcceptedPrice+arr[1]);
											}
										}
									}
								}
							}
						}else if(currentPage.equals("10")){
							// Fills section 10, the largest group of fields read from the shared
							// course keys.
							if(json.has("CourseName")){
								String CourseName = json.getString("CourseName");
								if(!StringUtils.isBlank(CourseName)){
									in10_kechengmingcheng.setText(CourseName);
								}
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in10_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in10_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SchoolObject")){
								String SchoolObject = json.getString("SchoolObject");
								if(!StringUtils.isBlank(SchoolObject)){
									String[] arr = SchoolObject.split("_");
									if(arr.length > 1){
										in10_shoukeduixiang.setText(arr[1]);
									}
								}
							}
							if(json.has("ClassPersonCount")){
								String ClassPersonCount = json.getString("ClassPersonCount");
								if(!StringUtils.isBlank(ClassPersonCount)){
									String[] arr = ClassPersonCount.split("_");
									if(arr.length > 1){
										in10_banjirenshu.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in10_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("SignFashion")){
								String SignFashion = json.getString("SignFashion");
								if(!StringUtils.isBlank(SignFashion)){
									String[] arr = SignFashion.split("_");
									if(arr.length > 1){
										in10_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in10_kechengshichang.setText(arr[1]);
									}
								}
							}
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in10_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in10_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("11")){
							// Fills section 11 with the same keys as section 10 except
							// SchoolObject.
							if(json.has("CourseName")){
								String CourseName = json.getString("CourseName");
								if(!StringUtils.isBlank(CourseName)){
									in11_kechengmingcheng.setText(CourseName);
								}
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in11_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in11_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("ClassPersonCount")){
								String ClassPersonCount = json.getString("ClassPersonCount");
								if(!StringUtils.isBlank(ClassPersonCount)){
									String[] arr = ClassPersonCount.split("_");
									if(arr.length > 1){
										in11_banjirenshu.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in11_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("SignFashion")){
								String SignFashion = json.getString("SignFashion");
								if(!StringUtils.isBlank(SignFashion)){
									String[] arr = SignFashion.split("_");
									if(arr.length > 1){
										in11_baomingfangshi.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in11_kechengshichang.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in11_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in11_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("12")){
							// Fills section 12. All of its fields except Address are code_label
							// values, and it has no fee.
							if(json.has("SelfSkill")){
								String SelfSkill = json.getString("SelfSkill");
								if(!StringUtils.isBlank(SelfSkill)){
									String[] arr = SelfSkill.split("_");
									if(arr.length > 1){
										in12_zijijineng.setText(arr[1]);
									}
								}
							}
							if(json.has("NeedSkill")){
								String NeedSkill = json.getString("NeedSkill");
								if(!StringUtils.isBlank(NeedSkill)){
									String[] arr = NeedSkill.split("_");
									if(arr.length > 1){
										in12_xuyaojineng.setText(arr[1]);
									}
								}
							}
							if(json.has("SelfSex")){
								String SelfSex = json.getString("SelfSex");
								if(!StringUtils.isBlank(SelfSex)){
									String[] arr = SelfSex.split("_");
									if(arr.length > 1){
										in12_benrenxingbie.setText(arr[1]);
									}
								}
							}
							if(json.has("OtherSex")){
								String OtherSex = json.getString("OtherSex");
								if(!StringUtils.isBlank(OtherSex)){
									String[] arr = OtherSex.split("_");
									if(arr.length > 1){
										in12_duifangxingbie.setText(arr[1]);
									}
								}
							}
							if(json.has("Address")){
								String Address = json.getString("Address");
								if(!StringUtils.isBlank(Address)){
									in12_dizhi.setText(Address);
								}
							}
						}else if(currentPage.equals("13")){
							// Fills section 13. SuitAge feeds the age field through the underscore
							// rule.
							if(json.has("CourseName")){
								String CourseName = json.getString("CourseName");
								if(!StringUtils.isBlank(CourseName)){
									in13_kechengmingcheng.setText(CourseName);
								}
							}
							if(json.has("CourseType")){
								String CourseType = json.getString("CourseType");
								if(!StringUtils.isBlank(CourseType)){
									String[] arr = CourseType.split("_");
									if(arr.length > 1){
										in13_kechengleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SuitAge")){
								String SuitAge = json.getString("SuitAge");
								if(!StringUtils.isBlank(SuitAge)){
									String[] arr = SuitAge.split("_");
									if(arr.length > 1){
										in13_shihenianling.setText(arr[1]);
									}
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in13_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in13_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in13_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("14")){
							// Fills section 14 from ForPeople, TeachType, SchoolObject,
							// CourseHour, the fee and the address.
							if(json.has("ForPeople")){
								String ForPeople = json.getString("ForPeople");
								if(!StringUtils.isBlank(ForPeople)){
									String[] arr = ForPeople.split("_");
									if(arr.length > 1){
										in14_zhenduirenqun.setText(arr[1]);
									}
								}
							}
							if(json.has("TeachType")){
								String TeachType = json.getString("TeachType");
								if(!StringUtils.isBlank(TeachType)){
									String[] arr = TeachType.split("_");
									if(arr.length > 1){
										in14_jiaoyuleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SchoolObject")){
								String SchoolObject = json.getString("SchoolObject");
								if(!StringUtils.isBlank(SchoolObject)){
									String[] arr = SchoolObject.split("_");
									if(arr.length > 1){
										in14_shoukeduixiang.setText(arr[1]);
									}
								}
							}
							if(json.has("CourseHour")){
								String CourseHour = json.getString("CourseHour");
								if(!StringUtils.isBlank(CourseHour)){
									String[] arr = CourseHour.split("_");
									if(arr.length > 1){
										in14_kechengshichang.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in14_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in14_shangkedizhi.setText(ClassAddress);
								}
							}
						}else if(currentPage.equals("15")){
							// Fills section 15. The school name is plain text, and this section
							// reads no address.
							if(json.has("SchoolName")){
								String SchoolName = json.getString("SchoolName");
								if(!StringUtils.isBlank(SchoolName)){
									in15_xuexiaomingcheng.setText(SchoolName);
								}
							}
							if(json.has("TeachType")){
								String TeachType = json.getString("TeachType");
								if(!StringUtils.isBlank(TeachType)){
									String[] arr = TeachType.split("_");
									if(arr.length > 1){
										in15_jiaoyuleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("SpecialtyType")){
								String SpecialtyType = json.getString("SpecialtyType");
								if(!StringUtils.isBlank(SpecialtyType)){
									String[] arr = SpecialtyType.split("_");
									if(arr.length > 1){
										in15_zhuanyeleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("Eductional")){
								String Eductional = json.getString("Eductional");
								if(!StringUtils.isBlank(Eductional)){
									String[] arr = Eductional.split("_");
									if(arr.length > 1){
										in15_xuezhi.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in15_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
						}else if(currentPage.equals("16")){
							// Fills section 16. BelongsDMV is shown whole.
							if(json.has("TeachType")){
								String TeachType = json.getString("TeachType");
								if(!StringUtils.isBlank(TeachType)){
									String[] arr = TeachType.split("_");
									if(arr.length > 1){
										in16_jiaoxueleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("OrganType")){
								String OrganType = json.getString("OrganType");
								if(!StringUtils.isBlank(OrganType)){
									String[] arr = OrganType.split("_");
									if(arr.length > 1){
										in16_jigouleixing.setText(arr[1]);
									}
								}
							}
							if(json.has("BelongsDMV")){
								String BelongsDMV = json.getString("BelongsDMV");
								if(!StringUtils.isBlank(BelongsDMV)){
									in16_suoshucheguansuo.setText(BelongsDMV);
								}
							}
							if(json.has("BeginTime")){
								String BeginTime = json.getString("BeginTime");
								if(!StringUtils.isBlank(BeginTime)){
									String[] arr = BeginTime.split("_");
									if(arr.length > 1){
										in16_kaikeshijian.setText(arr[1]);
									}
								}
							}
							if(json.has("ClassPersonCount")){
								String ClassPersonCount = json.getString("ClassPersonCount");
								if(!StringUtils.isBlank(ClassPersonCount)){
									String[] arr = ClassPersonCount.split("_");
									if(arr.length > 1){
										in16_banjirenshu.setText(arr[1]);
									}
								}
							}
							
							if(json.has("ChargeStd")){
								String ChargeStd = json.getString("ChargeStd");
								if(!StringUtils.isBlank(ChargeStd)){
									if(json.has("ChargeStdUnit")){
										String ChargeStdUnit = json.getString("ChargeStdUnit");
										if(!StringUtils.isBlank(ChargeStdUnit)){
											String[] arr = ChargeStdUnit.split("_");
											if(arr.length > 1){
												in16_shoufeibiaozhun.setText(ChargeStd+arr[1]);
											}
										}
									}
								}
							}
							// The class address of this section is written into
							// in16_suoyongjiaolianchang, the last view bound for include16.
							if(json.has("ClassAddress")){
								String ClassAddress = json.getString("ClassAddress");
								if(!StringUtils.isBlank(ClassAddress)){
									in16_suoyongjiaolianchang.setText(ClassAddress);
								}
							}
						}
						
						
						
						
						
						// The contact block is filled for every successful reply, whatever the
						// section, and each value is written to two views, the header line and the
						// lower contact list.
						if(json.has("linkman")){
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
							linkman.setText("");
						}
						// linkmantelnum is the view the SMS and call buttons read, so this
						// assignment is what enables them.
						if(json.has("telephone")){
							linkmantelnum.setText(json.getString("telephone"));
							dianhuas.setText(json.getString("telephone"));
						}else{
							linkmantelnum.setText("");
							dianhuas.setText("");
						}
						if(json.has("qq")){
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						// getJSONArray throws JSONException when picurls is not an array; that
						// jumps to the catch block after the page has already been made visible,
						// so no retry button appears.
						if(json.has("picurls")){
							JSONArray picurls = json.getJSONArray("picurls");
							if(picurls == null || picurls.length() == 0){
								gallery.setVisibility(View.GONE);
							}else{
								gallery.setVisibility(View.VISIBLE);
								// A fresh array replaces any earlier one on each reload, so
								// loadShouCang sees only the latest pictures.
								urls = new String[picurls.length()];
								for(int i=0;i<picurls.length();i++){
									JSONObject js = picurls.getJSONObject(i);
									if(js.has("picurl")){
										// An entry without a picurl key leaves its slot null in
										// the array handed to the gallery.
										urls[i] = js.getString("picurl");
									}
								}
								// Inside this method this refers to the activity itself, even
								// though the method is called from the network handler.
								adgallery.start(this, urls, imageId, 5000,gallerytext,myApplication);
							}
						}else{
							gallery.setVisibility(View.GONE);
						}
					}
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
				// A parse error before the code check leaves scrollView hidden, and then the retry
				// button is offered. An error after the page was revealed leaves the partly filled
				// page and no retry button.
				if(scrollView.getVisibility() != View.VISIBLE){
					btRetry.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Only request code 10, the edit screen, is handled. Result 11 reloads the detail with
	 * getMsg(1), and every other result leaves the page as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10){
			switch (resultCode) {
			case 11:
				getMsg(1);
				break;

			default:
				break;
			}
		}
	}
	
}
