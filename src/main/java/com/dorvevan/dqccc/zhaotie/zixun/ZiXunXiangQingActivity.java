/*
 * Shows the detail of one information entry, identified by the "ID" intent extra, and lets the
 * user contact its poster, favorite it, or (when opened with fromActivity "2") refresh, edit or
 * delete it. onCreate reads the extras and calls initView, which hides the content, computes the
 * favorite type and calls initClick. initClick wires every button and then starts getMsg(0).
 * getMsg fetches the detail JSON, keeps the raw text in xiangQing and passes it to jieXiXiangQing,
 * which fills the views that the SMS, call and favorite handlers later read back. flash and delete
 * finish with result 10 on success, and an edit result of 11 from the update screen triggers
 * getMsg(1).
 */
package com.dorvevan.dqccc.zhaotie.zixun;

import android.content.Intent;
import android.os.Bundle;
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
 * 信息详情
 * 
 */
public class ZiXunXiangQingActivity extends BasicActivity {
	private ImageView btFanhui, sendsms;// 返回按钮,
	private TextView btRetry; // 重试
	private TextView shoucang_btn;// 收藏按钮
	private AdGallery adgallery;// 轮播控件
	private TextView gallerytext;
	private String ID;// 信息ID
	private String classID;// 大分类
	private TextView xiangqing_title;// 详情标题
	private TextView xiangqing_time;// 详情发表时间
	private TextView xiangqing_count;// 点击次数
	private RelativeLayout gallery;
	private ScrollView scrollView; // 滚动控件,用来存 名字,内容
	private RelativeLayout bottomLayout; // 包含联系人view父布局(整个底部...)

	private TextView lianxiren;// 联系人
	private TextView fangxiang;//提供,寻找服务
	private TextView dianhuas, qq;// 电话
	private TextView linkman,linkmantelnum;// 联系人
	private RelativeLayout dianhua_btn;// 拨打电话布局
	private TextView contentText;// 文本内容

	private ProgressBar probar; // 圈圈
	private View bottom_include1,bottom_include2;// 包含的发布者从哪进入(1是首页)

	/**
	 * Four placeholder drawables, passed to the gallery together with the picture URLs parsed from
	 * the detail.
	 */
	private int[] imageId;
	/**
	 * Picture URLs from the last parsed detail; null until a detail with a non-empty "picurls"
	 * array arrives, and urls[0] becomes the favorite's picture.
	 */
	private String[] urls;
	/**
	 * Set only from non-blank "title" and "content" values in jieXiXiangQing and sent as the
	 * favorite's title and description, so they stay null if the detail lacks them.
	 */
	private String titles, desc;// 收藏字段
	/**
	 * Favorite type derived from classID in initView and sent with both the favorite add and the
	 * favorite status/cancel requests.
	 */
	private int type;// 收藏字段
	/**
	 * Overwritten in onCreate by the "fromActivity" extra: "1" shows the first bottom bar, "2"
	 * hides the favorite button and shows the second bottom bar.
	 */
	private String fromActivity = "1";

	// intent 带过来的context字段,跳转到修改页面
	private String xiangQing = "";
	private RelativeLayout flash_btn,//刷新按钮
	update_btn,//修改按钮
	delete_btn;//删除按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before initView runs, because initView parses classID and
		// compares fromActivity.
		ID = getIntent().getStringExtra("ID");
		classID = getIntent().getStringExtra("classID");
		fromActivity = getIntent().getStringExtra("fromActivity");
		setContentView(R.layout.activity_zixunxiangqing);
		initView();
	}

	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		shoucang_btn = (TextView) findViewById(R.id.shoucang_btn);

		imageId = new int[] { R.drawable.no_image, R.drawable.no_image,
				R.drawable.no_image, R.drawable.no_image };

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
		fangxiang = (TextView) findViewById(R.id.fangxiang);
		bottom_include1 = findViewById(R.id.bottom_include1);
		bottom_include2 = findViewById(R.id.bottom_include2);
		
		flash_btn = (RelativeLayout) findViewById(R.id.flash_btn);
		update_btn = (RelativeLayout) findViewById(R.id.update_btn);
		delete_btn = (RelativeLayout) findViewById(R.id.delete_btn);
		
		// Content and bottom bar stay hidden until jieXiXiangQing sees code "200", so a failed or
		// blank load shows no empty page.
		scrollView.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		// classID must be a decimal integer string or parseInt throws; for example classID "6150"
		// gives 6150 - 6147 + 101 = 104.
		type = Integer.parseInt(classID) - 6147 + 101;

		if (fromActivity.equals("2")) {
			shoucang_btn.setVisibility(View.GONE);
		} else {
			shoucang_btn.setVisibility(View.VISIBLE);
		}

		// Listeners are attached before the first request starts, because initClick ends by
		// calling getMsg(0).
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying uses num 0, so a successful reload also re-queries the favorite state.
				btRetry.setVisibility(View.GONE);
				getMsg(0);
			}
		});
		
		sendsms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read back from the view filled by jieXiXiangQing; before a
				// successful load it is blank and nothing is sent.
				String linkNum = linkmantelnum.getText().toString();
				String titleText = xiangqing_title.getText().toString();
				String content;
				// The message embeds the title only when the title view is non-blank, otherwise it
				// uses a generic wording.
				if (!StringUtils.isBlank(titleText)) {
					content = "您好，我对您在示例平台发布的   " + titleText + " 很感兴趣，我希望能够获得更多的信息。";
				} else {
					content = "您好，我对您在示例平台发布的信息很感兴趣，我希望能够获得更多的信息。";
				}
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendSMS(ZiXunXiangQingActivity.this,
							linkNum, content);
				}
			}
		});

		dianhua_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String linkNum = linkmantelnum.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					SendSMS_CALL.sendCALL(ZiXunXiangQingActivity.this,
							linkNum);
				}
			}
		});

		shoucang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Non-blank "0" adds the favorite and any other non-blank value cancels it; a
				// blank value makes the tap do nothing.
				String isShoucang = myApplication.getIsShoucang();
				if (!StringUtils.isBlank(isShoucang)) {
					if (isShoucang.equals("0")) {
						loadShouCang();
					} else {
						// Same uid, type and ID address that setShoucangView uses to query the
						// favorite state.
						String uri = Constant.Urls.favoriteid(myApplication
								.getUser_2().getUid(), type + "", ID);
						PostWays.GetcancelShoucang(shoucang_btn,
								ZiXunXiangQingActivity.this, uri,
								new AsyncHttpClient());
					}
				}

			}
			
		});
		flash_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flash();
			}
		});
		
		update_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZiXunXiangQingActivity.this,ZiXunUpdateActivity.class);
				intent.putExtra("classID", classID);
				intent.putExtra("ID", ID);
				// The edit screen receives the raw detail JSON; request code 10 is matched in
				// onActivityResult.
				intent.putExtra("context", xiangQing);
				startActivityForResult(intent, 10);
			}
		});
		
		delete_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		// First load with num 0: queries the favorite state as well and shows the retry button if
		// the request fails.
		getMsg(0);
	}
	/**
	 * 刷新
	 */
	private void flash(){
		// Refresh request for this entry, authenticated by the uid and an MD5 of the uid; on code
		// "200" the screen closes with result 10.
		String path = "http://api.example/ClassInfo/Zixun/ZixunPublishDate.aspx";
		RequestParams params = new RequestParams();
		params.put("id",ID);
		params.put("uid", myApplication.getUser_2().getUid());
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2()
				.getUid()));
		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// Each callback checks the current visibility before toggling, so repeated calls
				// leave the progress bar in a consistent state.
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
					DebugLog.i("message", "刷新返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZiXunXiangQingActivity.this,
										"刷新成功!", Toast.LENGTH_SHORT).show();
								
								// Result 10 tells the opening screen that the entry changed, then
								// this screen closes.
								ZiXunXiangQingActivity.this.setResult(10);
								ZiXunXiangQingActivity.this.finish();
							} else {
								Toast.makeText(ZiXunXiangQingActivity.this,
										"刷新失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZiXunXiangQingActivity.this,
									"刷新失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZiXunXiangQingActivity.this, "刷新失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ZiXunXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// The failure toast appears only if the progress bar was still visible, so a
				// failure after it was hidden is silent.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ZiXunXiangQingActivity.this, "刷新失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	private void delete(){
		// Delete request for this entry, with the same uid/MD5 parameters as flash plus a fixed
		// "TableID" of "1"; it closes with result 10 on code "200".
		String url = "http://api.example/ClassInfo/Zixun/ZixunDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("InfoID",ID);
		params.put("TableID","1");
		params.put("uid",myApplication.getUser_2().getUid() );
		
		params.put("md5", Md5Utils.getMd5String_32(myApplication.getUser_2().getUid()));
		
		new AsyncHttpClient().get(url,params, new AsyncHttpResponseHandler(){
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
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "删除返回的信息----------->>>>"
							+ content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(ZiXunXiangQingActivity.this,
										"删除成功!", Toast.LENGTH_SHORT).show();
								
								// Result 10 tells the opening screen that the entry changed before
								// this screen closes.
								ZiXunXiangQingActivity.this.setResult(10);
								ZiXunXiangQingActivity.this.finish();
							} else {
								Toast.makeText(ZiXunXiangQingActivity.this,
										"删除失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ZiXunXiangQingActivity.this,
									"删除失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ZiXunXiangQingActivity.this,
								"删除失败!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ZiXunXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// As in flash, the failure toast appears only while the progress bar is visible.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ZiXunXiangQingActivity.this, "删除失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	// 处理收藏的请求
	private void loadShouCang() {
		// Builds the favorite-add request from the state that jieXiXiangQing stored: type, ID,
		// title, description and the first picture URL when there is one.
		RequestParams rParams = new RequestParams();
		rParams.put("uid", myApplication.getUser_2().getUid());
		rParams.put("type", type + "");
		rParams.put("infoid", ID);
		rParams.put("title", titles);
		rParams.put("desc", desc);
		// "picurl" is omitted when no pictures were parsed, so urls[0] is read only when at least
		// one slot exists.
		if (urls != null && urls.length != 0) {
			rParams.put("picurl", urls[0]);
		}
		rParams.put("apiurl", "");
		rParams.put("md5", MD5FileUtil.getMD5String(myApplication
				.getUser_2().getUid() + "YOUR_MD5_SALT"));
		
		// PostWays sends the request and updates shoucang_btn from the response.
		PostWays.postShouchang(this, new AsyncHttpClient(), rParams,Constant.Urls.favoriteadd(),shoucang_btn);
	}

	/**
	 * num 0 marks a first or retried load, which also refreshes the favorite state and shows the
	 * retry button on failure; num 1 is the silent reload after an edit.
	 */
	private void getMsg(final int num) {
		String path = "http://api.example/ClassInfo/Zixun/ZixunInfoDetail.aspx";
		RequestParams params = new RequestParams();
		params.put("DataID", ID);
		new AsyncHttpClient().get(path, params, new AsyncHttpResponseHandler() {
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
				// A blank body is ignored: xiangQing keeps its old value, the content stays as it
				// was, and no retry button appears.
				if (!StringUtil.isBlank(content)) {
					// Stored before parsing, so the edit screen gets the raw text even if the
					// response code is not "200".
					xiangQing = content;
					DebugLog.i("message", "详情界面返回的数据--------------->>>"
							+ content);
					if (num == 0) {
						setShoucangView(); // 设置收藏的view
					}
					jieXiXiangQing(content);

				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (num == 0) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success and failure alike, so the progress bar is hidden once the
				// request ends.
				probar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Parses the detail JSON and fills every view; only code "200" reveals the content, and any
	 * other code leaves the page hidden.
	 */
	private void jieXiXiangQing(String content) {
		if (!StringUtils.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code"))
					if (json.getString("code").equals("200")) {
						scrollView.setVisibility(View.VISIBLE);
						bottomLayout.setVisibility(View.VISIBLE);
						
						// Exactly one bottom bar is shown, chosen by fromActivity; any value other
						// than "1" or "2" shows neither.
						if (fromActivity.equals("1")) { //首页进入的界面
							bottom_include1.setVisibility(View.VISIBLE);
						} else if(fromActivity.equals("2")){ //发布者进入
							bottom_include2.setVisibility(View.VISIBLE);
						}

						
						// A missing or blank title shows "无" and leaves titles unchanged.
						if (json.has("title")) {
							String title = json.getString("title");
							if (!StringUtils.isBlank(title)) {
								titles = json.getString("title");
								xiangqing_title.setText(title);
							} else {
								xiangqing_title.setText("无");
							}
						} else {
							xiangqing_title.setText("无");
						}

						// 设置发表时间
						if (json.has("publishdate")) {
							String publishdate = json.getString("publishdate");
							if (!StringUtils.isBlank(publishdate)) {
								// Keeps only the text before the first space, so a value holding
								// both a date and a time shows just the date part.
								xiangqing_time.setText(publishdate.split(" ")[0]);
							} else {
								xiangqing_time.setText("无");
							}
						}else {
							xiangqing_time.setText("无");
						}

						// 设置点击次数
						if (json.has("browsenum")) {
							String browsernum = json.getString("browsenum");

							if (!StringUtils.isBlank(browsernum)) {
								xiangqing_count.setText(browsernum);
							} else {
								xiangqing_count.setText("无");
							}
						} else {
							xiangqing_count.setText("无");
						}
						
						// 设置提供,寻找服务
						if (json.has("direction")) {
							String dire = json.getString("direction");
							if(!StringUtils.isBlank(dire)){
								// "1" shows the provide-service label and any other non-blank
								// value the seek-service label; blank or missing clears the text.
								if(dire.equals("1")){
									fangxiang.setText("提供服务");
								}else{
									fangxiang.setText("寻求服务");
								}
							}else{
								fangxiang.setText("");
							}
						}else {
							fangxiang.setText("");
						}
						
						// 设置内容
						if (json.has("content")) {
							String contents = json.getString("content");
							if (!StringUtils.isBlank(contents)) {
								desc = json.getString("content");
								contentText.setText(contents);
							}
						}
						
						//设置联系人等信息
						if(json.has("linkman")){
							lianxiren.setText(json.getString("linkman"));
							linkman.setText(json.getString("linkman"));
						}else{
							lianxiren.setText("");
							linkman.setText("");
						}
						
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
						
						// 轮播广告
						if (json.has("picurls")) {
							JSONArray picurls = json.getJSONArray("picurls");
							if (picurls != null && picurls.length() != 0) {
								gallery.setVisibility(View.VISIBLE);
								urls = new String[picurls.length()];
								for (int i = 0; i < picurls.length(); i++) {
									JSONObject js = picurls.getJSONObject(i);
									// Elements without "picurl" leave a null slot in urls at that
									// index.
									if (js.has("picurl")) {
										urls[i] = js.getString("picurl");
									}
								}
								adgallery.start(this,urls, imageId, 5000, gallerytext,
										myApplication);
							} else {
								gallery.setVisibility(View.GONE);
							}
						}else{
							gallery.setVisibility(View.GONE);
						}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 设置收藏的view
	 */
	private void setShoucangView() {
		// Queries whether this entry is already a favorite for the current user; PostWays updates
		// shoucang_btn from the answer.
		String uri = Constant.Urls.favoriteid(myApplication.getUser_2()
				.getUid(), type + "", ID);
		PostWays.GetIsShouchang(this, new AsyncHttpClient(), uri, shoucang_btn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit screen's request code 10 is handled; result 11 reloads the detail with num
		// 1, which skips the favorite query and shows no retry button on failure.
		if(requestCode==10){
			switch (resultCode) {
			case 11://带过来的context需要修改为最新的
				getMsg(1);
				break;
			default:
				break;
			}
		}
	}
}
