/*
 * Shows the detail of one job posting, identified by the "ID" intent extra. onCreate reads that
 * id, then initView binds the views, hides the content and bottom bar, starts an asynchronous HTTP
 * GET for the detail and wires the click handlers. A non-blank response first triggers the
 * favourite-state check and is then parsed into the views. Only a "code" of "200" reveals the
 * content; a network failure, another code or unparsable JSON shows the retry button, which runs
 * the fetch again. The parsed title feeds the favourite request, and the phone number shown in the
 * bottom bar is the number the call and SMS buttons use.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.otherways.PostWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.SendSMS_CALL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘详情静态页面
 */
public class ZhaoPinXiangQingActivity extends BasicActivity {
	//返回
	private ImageView btFanhui;
	//主要内容
	private ScrollView scrollView; 
	//收藏按钮
	private TextView shoucang_btn;
	//收藏需要的
	private String titles="";//标题  主要是用于收藏
	/**
	 * Never assigned in this class, so the favourite request always sends it as an empty string.
	 */
	private String desc="";//描述  主要是用于收藏 预留  
	/**
	 * Sent as the "type" parameter when adding a favourite, and also used to build the URL that
	 * checks or cancels one, so all three requests refer to the same kind of item.
	 */
	private String type="28";//收藏静态页面类型
	/**
	 * Set once in onCreate from the "ID" extra, then reused as the "id" of the detail request and
	 * the "infoid" of the favourite requests.
	 */
	private String ID;
		
	//头部详情
	private TextView xiangqing_title;
	private TextView xiangqing_time;
	private TextView xiangqing_count;
	
	//底部布局
	private RelativeLayout bottomLayout;
	
	//底部标题
	private TextView linkman;
	/**
	 * The call and SMS handlers read the number back from this view, so until a response fills it
	 * their taps do nothing.
	 */
	private TextView linkmantelnum;
	private RelativeLayout dianhua_btn;
	
	//加载进度条
	private ProgressBar probar;
	/**
	 * Shown on a network failure, on a code other than "200", on a missing "code" or on unparsable
	 * JSON; hidden again when tapped.
	 */
	private TextView btRetry;
	
	//职位信息
	private TextView zhaopinzhiwei;
	private TextView jingyanyaoqiu;
	private TextView xueliyaoqiu;
	private TextView zhaopinrenshu;
	private TextView xinzidaiyu;
	private TextView gongzuoxingzhi;
	private TextView gongzuodidian;
	private TextView content1;
	
	//公司信息
	private TextView gongsimingcheng;
	private TextView suoshuhangye;
	private TextView gongsixingzhi;
	private TextView gongsiguimo;
	private TextView gongsidizhi;
	private TextView content2;
	
	//联系人
	private TextView lianxiren;
	private TextView dianhuas;
	private TextView qq;
	
	//短信
	private ImageView sendsms;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinxiangqing);
		//提前打开收藏需要用到的东西
		ID=getIntent().getStringExtra("ID");
		// ID must be read before initView, because initView starts the request that sends it.
		initView();
	}

	private void initView() {
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		//收藏按钮
		shoucang_btn=(TextView) findViewById(R.id.shoucang_btn);
		//联系人
		linkman=(TextView) findViewById(R.id.linkman);
		linkmantelnum=(TextView) findViewById(R.id.linkmantelnum);
		dianhua_btn=(RelativeLayout) findViewById(R.id.dianhua_btn);
		
		xiangqing_title=(TextView) findViewById(R.id.xiangqing_title);
		xiangqing_time=(TextView) findViewById(R.id.xiangqing_time);
		xiangqing_count=(TextView) findViewById(R.id.xiangqing_count);
		
		scrollView=(ScrollView) findViewById(R.id.srcollview);
		// The content and bottom bar stay hidden until a response with code "200" arrives, so a
		// failed load shows only the progress bar and then the retry button.
		scrollView.setVisibility(View.GONE);
		bottomLayout=(RelativeLayout) findViewById(R.id.bottom_layout);
		bottomLayout.setVisibility(View.GONE);
		lianxiren=(TextView) findViewById(R.id.lianxiren);
		dianhuas=(TextView) findViewById(R.id.dianhuas);
		qq=(TextView) findViewById(R.id.qq);
		sendsms=(ImageView) findViewById(R.id.sendsms);
		
		//进度条
		probar=(ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		
		//职位信息
		zhaopinzhiwei=(TextView) findViewById(R.id.zhaopinzhiwei);
		jingyanyaoqiu=(TextView) findViewById(R.id.jingyanyaoqiu);
		xueliyaoqiu=(TextView) findViewById(R.id.xueliyaoqiu);
		zhaopinrenshu=(TextView) findViewById(R.id.zhaopinrenshu);
		xinzidaiyu=(TextView) findViewById(R.id.xinzidaiyu);
		
		gongzuoxingzhi=(TextView) findViewById(R.id.gongzuoxingzhi);
		gongzuodidian=(TextView) findViewById(R.id.gongzuodidian);
		
		content1=(TextView) findViewById(R.id.content1);
		
		//公司信息
		gongsimingcheng=(TextView) findViewById(R.id.gongsimingcheng);
		suoshuhangye=(TextView) findViewById(R.id.suoshuhangye);
		gongsixingzhi=(TextView) findViewById(R.id.gongsixingzhi);
		gongsiguimo=(TextView) findViewById(R.id.gongsiguimo);
		gongsidizhi=(TextView) findViewById(R.id.gongsidizhi);
		
		content2=(TextView) findViewById(R.id.content2);
		
		// getMsg only starts an asynchronous request whose callbacks run later on the main thread,
		// so the click handlers below are registered before any response is handled.
		getMsg();
		initClick();
	}
	private void initClick() {
		//返回按钮
		btFanhui.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ZhaoPinXiangQingActivity.this.finish();
			}
			
		});
		//收藏按钮
		shoucang_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The stored flag picks the action: "0" adds a favourite, any other non-blank
				// value cancels it, and a blank value makes the tap do nothing.
				String shoucang=myApplication.getIsShoucang();
				if(!StringUtils.isBlank(shoucang)){
					if(shoucang.equals("0")){
						loadShouCang();
					}else{
						// Same URL as setShoucangView builds: user id, type and this posting's ID.
						String url=Constant.Urls.favoriteid(myApplication.getUser_2().getUid(), type, ID);
						PostWays.GetcancelShoucang(shoucang_btn,ZhaoPinXiangQingActivity.this, url, new AsyncHttpClient());
					}
				}
			}
			
		});
		//重新加载
		btRetry.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Hiding the button first matters because the failure callback only shows it when
				// it is GONE, so a second failure makes it reappear.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
			
		});
		//拨打电话
		dianhua_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A blank number, for example before the detail has loaded, skips the call.
				String number=linkmantelnum.getText().toString();
				if(!StringUtils.isBlank(number)){
					SendSMS_CALL.sendCALL(ZhaoPinXiangQingActivity.this, number);
				}
			}
			
		});
		//send短信
		sendsms.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String number=linkmantelnum.getText().toString();
				String canShus=xiangqing_title.getText().toString();
				String contents;
				// With a title such as "Cook", the title is embedded in the message between the
				// fixed phrases; a blank title falls back to the generic text without it.
				if(!StringUtils.isBlank(canShus)){
					contents="您好，我对您在同城信息网发布的   "+canShus+" 很感兴趣，我希望能够获得更多的信息。";
				}else{
					contents="您好，我对您在同城信息网发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				// The message is built either way, but nothing is sent when the number is blank.
				if(!StringUtils.isBlank(number)){
					SendSMS_CALL.sendSMS(ZhaoPinXiangQingActivity.this, number, contents);
				}
			}
			
		});
	
	}
	
	//设置收藏框的视图效果
	private void setShoucangView(){
		// The button is passed along so the favourite-state result can update it.
		String url=Constant.Urls.favoriteid(myApplication.getUser_2().getUid(),type, ID);
		PostWays.GetIsShouchang(ZhaoPinXiangQingActivity.this,new AsyncHttpClient(), url, shoucang_btn);
	}
	//收藏
	private void loadShouCang(){
		// Adds a favourite. The title is the last non-blank title parsed, or empty if none has
		// arrived yet.
		RequestParams rParams=new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type);
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		rParams.put("apiurl", "");
		// The check value is the MD5 of the user id with a fixed suffix string appended.
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication.getUser_2().getUid()+"YOUR_MD5_SALT"));
		PostWays.postShouchang(ZhaoPinXiangQingActivity.this, new AsyncHttpClient(), rParams,Constant.Urls.favoriteadd(), shoucang_btn);
	}
	//现获取详情信息
	private void getMsg() {
		// Fetches the posting detail with the "id" parameter and routes the outcome to the
		// progress bar, the retry button or the parser.
		String url="http://mobileapi.classifieds.example/ClassInfo/job/InviteJobDetail.aspx";
		RequestParams params=new RequestParams();
		params.put("id", ID);
		AsyncHttpClient client=new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				// A blank body is ignored: nothing is parsed and no retry button appears, though
				// onFinish still hides the progress bar.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "返回的详细内容-------------->>>"+content);
					//设置相应的收藏视图效果
					setShoucangView();
					//最后求解内容
					jieXiXiangQing(content);
				}
			}
			@Override
			public void onStart() {
				// The visibility checks make repeated starts harmless, for instance after a retry.
				if (probar!=null) {
					if (probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish(){
				if (probar!=null) {
					if(probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				// Only the retry button reacts to failure; the content views keep whatever they
				// showed before.
				if(btRetry!=null){
					if(btRetry.getVisibility()==View.GONE){
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}
			
		});
	}
	//解析json内容
	private void jieXiXiangQing(String content) {
		// Fills every detail view from the response. For most fields, a missing key and a blank
		// value both show "无". Contact, description, company name and address fields fall back to
		// empty text instead.
		if(!StringUtils.isBlank(content)){
			try {
				JSONObject json=new JSONObject(content);
				if(json.has("code")){
					// getString also turns a numeric 200 into "200", so the code may come as a
					// number or a string.
					if(json.getString("code").equals("200")){
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						//顶部标题
						if(json.has("title")){
							String title=json.getString("title");
							if(!StringUtils.isBlank(title)){
								//收藏时需要的东西
								titles=json.getString("title");
								xiangqing_title.setText(title);
							}else{
								xiangqing_title.setText("无");
							}
						}else{
							xiangqing_title.setText("无");
						}
						//顶部时间
						if(json.has("publishdate")){
							String publishdate=json.getString("publishdate");
							if(!StringUtils.isBlank(publishdate)){
								xiangqing_time.setText(publishdate);
							}else{
								xiangqing_time.setText("无");
							}
						}else{
							xiangqing_time.setText("无");
						}
						//顶部浏览次数
						if(json.has("browsenum")){
							String browsernum=json.getString("browsenum");
							if(!StringUtils.isBlank(browsernum)){
								xiangqing_count.setText(browsernum);
							}else{
								xiangqing_count.setText("无");
							}
						}else{
							xiangqing_count.setText("无");
						}
						//联系人
						//联系人姓名
						if(json.has("linkman")){
							// The contact name goes to two views, the bottom bar and the contact
							// section; the phone number below is handled the same way.
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
							linkman.setText("");
						}
						//联系人电话
						if(json.has("mobile")){
							linkmantelnum.setText(json.getString("mobile"));
							dianhuas.setText(json.getString("mobile"));
						}else{
							linkmantelnum.setText("");
							dianhuas.setText("");
						}
						//联系人QQ
						if(json.has("qq")){
							qq.setText(json.getString("qq"));
						}else{
							qq.setText("");
						}
						//招聘职位
						if(json.has("positionid")){
							String positionid=json.getString("positionid");
							if(!StringUtils.isBlank(positionid)){
								// The value is taken as a prefix and a label joined by "_": for
								// "3_Manager", split gives ["3","Manager"] and "Manager" is shown.
								// The same rule applies to experience, education, salary, job
								// nature, industry, company type and company size.
								zhaopinzhiwei.setText(positionid.split("_")[1].toString());
							}else{
								zhaopinzhiwei.setText("无");
							}
						}else{
							zhaopinzhiwei.setText("无");
						}
						//经验要求
						if(json.has("workyear")){
							String workyear=json.getString("workyear");
							if(!StringUtils.isBlank(workyear)){
								jingyanyaoqiu.setText(workyear.split("_")[1].toString());
							}else{
								jingyanyaoqiu.setText("无");
							}
						}else{
							jingyanyaoqiu.setText("无");
						}
						//学历要求
						if(json.has("education")){
							String education=json.getString("education");
							if(!StringUtils.isBlank(education)){
								xueliyaoqiu.setText(education.split("_")[1].toString());
							}else{
								xueliyaoqiu.setText("无");
							}
						}else{
							xueliyaoqiu.setText("无");
						}
						//招聘人数
						if(json.has("PersonNum")){
							String PersonNum=json.getString("PersonNum");
							if(!StringUtils.isBlank(PersonNum)){
								// The count gets a "人" suffix, so "5" shows as "5人".
								zhaopinrenshu.setText(PersonNum+"人");
							}else{
								zhaopinrenshu.setText("无");
							}
						}else{
							zhaopinrenshu.setText("无");
						}
						//薪资待遇
						if(json.has("salary")){
							String salary=json.getString("salary");
							if(!StringUtils.isBlank(salary)){
								xinzidaiyu.setText(salary.split("_")[1].toString());
							}else{
								xinzidaiyu.setText("无");
							}
						}else{
							xinzidaiyu.setText("无");
						}
						//工作性质
						if(json.has("character")){
							String character=json.getString("character");
							if(!StringUtils.isBlank(character)){
								gongzuoxingzhi.setText(character.split("_")[1].toString());
							}else{
								gongzuoxingzhi.setText("无");
							}
						}else{
							gongzuoxingzhi.setText("无");
						}
						//工作地点
						if(json.has("NipaiAddress")){
							String NipaiAddress=json.getString("NipaiAddress");
							if(!StringUtils.isBlank(NipaiAddress)){
								gongzuodidian.setText(NipaiAddress);
							}else{
								gongzuodidian.setText("无");
							}
						}else{
							gongzuodidian.setText("无");
						}
						//职位描述 多行textview
						if(json.has("content")){
							// The description view gets empty text, not "无", when the key is
							// absent or blank.
							String content1_=json.getString("content");
							if(!StringUtils.isBlank(content1_)){
								content1.setText(content1_);
							}else{
								content1.setText("");
							}
						}else{
							content1.setText("");
						}
						//公司名称
						if(json.has("CoName")){
							String CoName=json.getString("CoName");
							if(!StringUtils.isBlank(CoName)){
								gongsimingcheng.setText(CoName);
							}else{
								gongsimingcheng.setText("");
							}
						}else{
							gongsimingcheng.setText("");
						}
						//所属行业
						if(json.has("CoTrade")){
							String CoTrade=json.getString("CoTrade");
							if(!StringUtils.isBlank(CoTrade)){
								suoshuhangye.setText(CoTrade.split("_")[1].toString());
							}else{
								suoshuhangye.setText("无");
							}
						}else{
							suoshuhangye.setText("无");
						}
						//公司性质
						if(json.has("CoType")){
							String CoType=json.getString("CoType");
							if(!StringUtils.isBlank(CoType)){
								gongsixingzhi.setText(CoType.split("_")[1].toString());
							}else{
								gongsixingzhi.setText("无");
							}
						}else{
							gongsixingzhi.setText("无");
						}
						//公司规模
						if(json.has("CoSize")){
							String CoSize=json.getString("CoSize");
							if(!StringUtils.isBlank(CoSize)){
								gongsiguimo.setText(CoSize.split("_")[1].toString());
							}else{
								gongsiguimo.setText("无");
							}
						}else{
							gongsiguimo.setText("无");
						}
						//公司地址
						if(json.has("CoAddress")){
							String CoAddress=json.getString("CoAddress");
							if(!StringUtils.isBlank(CoAddress)){
								gongsidizhi.setText(CoAddress);
							}else{
								gongsidizhi.setText("");
							}
						}else{
							gongsidizhi.setText("");
						}
						//公司介绍
						if(json.has("CoIntro")){
							String CoIntro=json.getString("CoIntro");
							if(!StringUtils.isBlank(CoIntro)){
								content2.setText(CoIntro);
							}else{
								content2.setText("");
							}
						}else{
							content2.setText("");
						}
					}else{
						// A well-formed response with a code other than "200" leaves the content
						// hidden and offers the retry.
						btRetry.setVisibility(View.VISIBLE);
					}
				}else{
					// A response without a "code" key is handled like a failed request.
					btRetry.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON also offers a retry. Views filled before the exception keep their
				// new text.
				btRetry.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
