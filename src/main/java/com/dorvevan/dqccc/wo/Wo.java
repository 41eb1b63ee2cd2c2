/*
 * Shows the signed-in user's profile screen inside a fragment. The name, age and sex, area, job
 * and version label come from the user object held by the application. Each resume also fetches
 * the user's latest post over HTTP and then the head image. Taps route to other screens, clear
 * local caches, or log out after a confirmation. onResume relies on dApplication, async and uid
 * set in init and on the views found in findViews. The fields flag, async and dialog are shared
 * across the request handlers and the click handler.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.eldanix.Rhythm;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.launch.LaunchChooser;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.result.entries.MyDongTaiNewR;
import com.dorvevan.dqccc.shangjia.ShangJiaDetalis;
import com.dorvevan.dqccc.shequ.SheQuActivity;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.ImageHelper;
import com.welvelix.client.util.RelativeDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import xmpp.client.ui.ChatHistory;

public class Wo extends BaseFragment implements OnClickListener {
	
	/**
	 * One client serves both loadMyDongtai and getHeadImage, so the 5000 ms timeout set in
	 * loadMyDongtai also applies to the head image request.
	 */
	private AsyncHttpClient async;
	private ImageView user_img;
	private TextView nickname;
	private TextView age_sex_nan,age_sex_nv;
	private TextView user_zhiye;
	private TextView user_DQ;
	private TextView my_dontai;
	private View btWo_detalis,btClean,btZhuxiao;
	private View btWo_dongtai;
	private DqcccApplication dApplication;
	private ProgressDialog dialog;
	private View myshequ;
	private String membertype;
	private View btLook_dianpu;
	private String uid;
	/**
	 * Set by adapterView: true when the last successful load reported no post. It starts false, so
	 * before any load succeeds a tap on the post row opens WoDongTaiActivity.
	 */
	private boolean flag;
	private TextView fabu_weizi;
	private TextView fabu_time;
	private View pb_view;
	private View sv_view;
	//分享
	private View layout_invite_by_message;
	//意见反馈
	private View feedbackLayout;
	//黑名单
	private View btBlakname;
	private LinearLayout show_view;
	private TextView tv_banben;
	private View btBanben;
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return paramLayoutInflater.inflate(R.layout.wo, paramViewGroup, false);
	}

	@Override
	public void findViews() {
		btWo_detalis = findViewById(R.id.wo_detalis);
		btWo_dongtai = findViewById(R.id.wo_dongtai);
		btClean = findViewById(R.id.btClean);
		myshequ = findViewById(R.id.myshequ);
		nickname = (TextView) findViewById(R.id.nickname);
		user_img = (ImageView) findViewById(R.id.user_img);
		age_sex_nan = (TextView) findViewById(R.id.age_sex_nan);
		age_sex_nv = (TextView) findViewById(R.id.age_sex_nv);
		user_zhiye = (TextView) findViewById(R.id.tv_zhiye);
		user_DQ = (TextView) findViewById(R.id.tv_DQ);
		my_dontai = (TextView) findViewById(R.id.tv_dongtai);
		fabu_weizi = (TextView) findViewById(R.id.fabu_weizhi);
		fabu_time = (TextView) findViewById(R.id.fabu_time);
		btZhuxiao = findViewById(R.id.btZhuxiao);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		btLook_dianpu = findViewById(R.id.btLook_dianpu);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		// A single dialog is reused by the cache-clearing task and the logout request, each
		// setting its own message before show().
		dialog = new ProgressDialog(getActivity());
		layout_invite_by_message = findViewById(R.id.layout_invite_by_message);
		feedbackLayout = findViewById(R.id.feedbackLayout);
		btBlakname = findViewById(R.id.btBlakName);
		btBanben = findViewById(R.id.btBanben);
		tv_banben = (TextView) findViewById(R.id.tv_banben);
	}

	@Override
	public void init() {
		dApplication = (DqcccApplication) getActivity().getApplication();
		membertype = dApplication.getUser_2().getMembertype();
		// Only the value "0" hides the shop button; every other member type shows it.
		if(membertype.equals("0")){
			btLook_dianpu.setVisibility(View.GONE);
		}else{
			btLook_dianpu.setVisibility(View.VISIBLE);
		}
		async = new AsyncHttpClient();
		// Cached once here, but SendExit and getHeadImage read the uid from the user object again
		// at call time.
		uid = dApplication.getUser_2().getUid();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so profile edits made in other screens appear when the user
		// returns to this tab.
		initView();
		loadMyDongtai(MiniLocationManager.getXY());
	}
	
	@Override
	public void registerEvents() {
		btWo_detalis.setOnClickListener(this);
		btWo_dongtai.setOnClickListener(this);
		btClean.setOnClickListener(this);
		myshequ.setOnClickListener(this);
		btZhuxiao.setOnClickListener(this);
		btLook_dianpu.setOnClickListener(this);
		layout_invite_by_message.setOnClickListener(this);
		btBlakname.setOnClickListener(this);
		btBanben.setOnClickListener(this);
		
		// This replaces the listener set just above, so the fragment's onClick never receives taps
		// on this view. The tap instead passes an empty first string and a fixed invitation text
		// to Rhythm.sendMessage.
		layout_invite_by_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Rhythm.sendMessage(getActivity().getApplicationContext(), "", "示例城生活圈非常好玩，特推荐给你，下载地址：http://app.lifeapp.example/quan");
			}
		});
		// 意见反馈

		feedbackLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent itt_feedback = new Intent(getActivity()
						.getApplicationContext(), FeedbackActivity.class);
				// The activity is started from the application context, which has no task of its
				// own, so FLAG_ACTIVITY_NEW_TASK is required.
				itt_feedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity()
						.getApplicationContext().startActivity(itt_feedback);
			}
		});
	}
	/**
	 * 获取我的动态
	 * @param location
	 */
	public void loadMyDongtai(String location){
		// The URL is built from the cached uid and the location string passed in by the caller.
		String uri = Constant.Urls.dynamicnew(uid, location);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				// Hides the content until a reply arrives. onFinish hides the progress view again
				// after both success and failure.
				pb_view.setVisibility(View.VISIBLE);
				sv_view.setVisibility(View.GONE);
			}
			
			@Override
			public void onSuccess(String content) {
				MyDongTaiNewR mDongTaiNewR = new Gson().fromJson(content, MyDongTaiNewR.class);
				// Only code "200" shows the content and starts the head image request. Any other
				// code leaves sv_view hidden, because onStart hid it and onFinish does not restore
				// it.
				if(mDongTaiNewR.getCode().equals("200")){
					sv_view.setVisibility(View.VISIBLE);
					adapterView(mDongTaiNewR);
					// The head image request is chained here, so it runs only after a post load
					// succeeds.
					getHeadImage();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				toast("网络异常");
				// The retry handler removes the child at index 2 of show_view, taking it to be the
				// view added by this call. It then shows the progress view and reloads with a
				// fresh location.
				ListViewWays.setShowNodataView(getActivity(), show_view, "加载数据失败，请点击重试", 2, new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						show_view.removeViewAt(2);
						pb_view.setVisibility(View.VISIBLE);
						loadMyDongtai(MiniLocationManager.getXY());
					}
				});
			}
			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				// The scroll is posted so it runs after the view has laid out the newly set text,
				// returning the page to the top.
				sv_view.post(new Runnable() {
					@Override
					public void run() {
						sv_view.scrollTo(0, 0);
					}
				});
			}
		});
	}
	/**
	 * 设置动态的显示内容
	 * @param mDongTaiNewR
	 */
	public void adapterView(MyDongTaiNewR mDongTaiNewR){
		// 显示最新的动态消息
		if (mDongTaiNewR.getHasdynamic().equals("1")) {
			flag = false;
			my_dontai.setText(mDongTaiNewR.getContent());
			// 判断是否显示定位地址
			if (mDongTaiNewR.getDistance().equals("")) {
				fabu_weizi.setText("本地");
			} else {
				fabu_weizi.setText(mDongTaiNewR.getDistance());
			}
			// 显示距离现在的时间
			fabu_time.setText(RelativeDateFormat.formatAgo(mDongTaiNewR
					.getTime()));
		} else {
			flag = true;
			my_dontai.setText(mDongTaiNewR.getContent());
			fabu_weizi.setText("发布位置");
			fabu_time.setText("发布时间");
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btBanben:
			Intent banben = new Intent(getActivity(),BanBenHaoActivity.class);
			startActivity(banben);
			break;
		case R.id.wo_detalis:
			Intent myDetalis = new Intent(getActivity(),WoDetalisActivity.class);
			startActivity(myDetalis);
			break;
		case R.id.wo_dongtai:
			// flag false means a post exists. The uid is then stored in the application object
			// before the post list opens.
			if(!flag){
				dApplication.setUserid(uid);
				 Intent dongtai = new Intent(getActivity(),WoDongTaiActivity.class);
				 startActivity(dongtai);
			}else{
				Intent dongtai = new Intent(getActivity(),AddDongtaiActivity.class);
				startActivity(dongtai);
			}
			break;
		
		case R.id.myshequ:

			Intent shequ = new Intent(getActivity(), SheQuActivity.class);
			// Opens the community screen with the extra "num" set to 0.
			shequ.putExtra("num", 0);
			startActivity(shequ);
			break;
		case R.id.btLook_dianpu:
			dApplication.setShangjiaID(uid);
			// Member type "1" maps to shop type "7" and "2" maps to "6". Any other type leaves the
			// previously stored shop type unchanged.
			if(membertype.equals("1")){
				dApplication.setShangjia_type("7");
			}else if(membertype.equals("2")){
				dApplication.setShangjia_type("6");
			}
			Intent details = new Intent(getActivity(), ShangJiaDetalis.class);
			startActivity(details);
			break;
		case R.id.btBlakName:
			Intent blackname = new Intent(getActivity(),HeiMingdanActivity.class);
			startActivity(blackname);
			break;
		case R.id.btClean:
			// The chat history delete and the image cache clear run on a worker thread so the UI
			// stays responsive while the dialog shows.
			new AsyncTask<Void, Void, Void>() {
				protected void onPreExecute() {
					dialog.setMessage("正在清理缓存");
					dialog.show();
				};

				@Override
				protected Void doInBackground(Void... params) {
					try {
						new ChatHistory().deleteDatas();
						ImageHelper.clear();
						// The unread count refresh and the broadcast touch the UI and main
						// activity, so they are posted to the main thread from doInBackground.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MainActivity.instance.refreshUnreadMsgCount();
								getActivity().sendBroadcast(new Intent(
										"xmpp.message.receive"));
							}
						});
						// Keeps the dialog up for about a second after the work is queued. Any
						// exception thrown above is caught here, and onPostExecute still dismisses
						// the dialog and shows the success toast.
						Thread.sleep(1000);
					} catch (Exception e) {

					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					dialog.dismiss();
					toast("清理缓存成功");
				}
			}.execute();
			break;
		case R.id.btZhuxiao:
			// The cancel listener is empty. Only the confirm button calls SendExit.
			OtherWays.createBuilder(getActivity(), "提示", "确定要注销吗？", "取消", "确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramDialogInterface,
								int paramInt) {
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramDialogInterface,
								int paramInt) {
							SendExit();
						}
					}).show();
			break;
		default:
			break;
		}

	}
	/**
	 * Uses its own client, so it runs with that client's default timeout rather than the 5000 ms
	 * set on async.
	 */
	private void SendExit() {
		String url = "http://mobileapi.lifeapp.example/User/OutLogin.aspx";

		RequestParams params = new RequestParams();
		params.put("UserId", dApplication.getUser_2().getUid());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.setMessage("正在注销...");
				dialog.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				dialog.dismiss();
				// A blank body, a missing code, a code other than "200" or unparsable JSON each
				// end in the same "注销失败" toast.
				if (!StringUtils.isBlank(content)) {
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								// On success the cache is cleared and this activity is finished.
								// The logout flag is then set before the launch chooser is
								// started. finish() only schedules the close, so getActivity()
								// still returns the activity for the startActivity call that
								// follows.
								CacheUtils.clear();
								getActivity().finish();
								dApplication.setZhuxiao(true);
								startActivity(new Intent(getActivity(),
										LaunchChooser.class));
							} else {
								toast("注销失败");

							}
						} else {
							toast("注销失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						toast("注销失败");
					}
				} else {
					toast("注销失败");
				}

			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);
				dialog.dismiss();
				toast("注销失败");
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

	public void initView(){
		nickname.setText(dApplication.getUser_2().getNickname1());
		//判断生日是否为空
		String age = "0";
		// Age stays "0" when the birthday is null or empty; otherwise TimeWays.getAge computes it,
		// and the result is concatenated into a string.
		if(dApplication.getUser_2().getBirthday()!=null&&!dApplication.getUser_2().getBirthday().equals("")){
			age = TimeWays.getAge(dApplication.getUser_2().getBirthday())+"";
		}
		OtherWays.setSex(dApplication.getUser_2().getSex(), age, age_sex_nan, age_sex_nv);
		user_DQ.setText(dApplication.getUser_2().getDQ());
		user_zhiye.setText(dApplication.getUser_2().getPosition());
		// The version text is prefixed with "v", for example "v" plus "2.1" gives "v2.1".
		tv_banben.setText("v"+TimeWays.getVersion(getActivity()));
		
	}
	
	/**
	 * Fetches the user's record and stores the image from the nested "nickname1" object into the
	 * user object. onFinish then shows whatever image the user object holds.
	 */
	private void getHeadImage() {

		String url = "http://mobileapi.lifeapp.example/user/SingleNeighbour.aspx";

		// 提交上去的参数
		RequestParams params = new RequestParams();
		params.put("uid", dApplication.getUser_2().getUid());
		 DebugLog.i("message", "获取头像接口数据------------------>>>" + params.toString());
		async.get(url, params, new AsyncHttpResponseHandler() {

			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// 解析返回的结果
				if (!StringUtils.isBlank(content)) {
					 DebugLog.i("message", "获取头像数据----------->>>" + content);
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// The code is read but not compared, so the image is stored whenever
							// the "nickname1" object has an "image" key, whatever the code says.
							json.getString("code");
							if (json.has("nickname1")) {
								JSONObject nickName = json
										.getJSONObject("nickname1");
								if (nickName.has("image")) {
									dApplication.getUser_2().setImage(
											nickName.getString("image"));
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				super.handleFailureMessage(error, content);

			}

			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so a failed request still shows
				// the image already held by the user object.
				OtherWays.setImg(getActivity(), dApplication.getUser_2().getImage(), user_img);
			};
		});

	}

}
