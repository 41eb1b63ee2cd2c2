/*
 * Shows the logged-in user's nicknames, five fixed slots plus a sixth for members, fetched from
 * the server each time the screen resumes. loadNickname builds the URL from the application's user
 * id and parses the reply with Gson into AllNicknameR. A "200" code passes the result to
 * adapterView, which fills the slots and copies the first nickname's image and name into the
 * application's user object. Tapping a slot records its number, and for the sixth slot the
 * nickname object, in the application, then opens NiChengXiuGai. Because the load runs in
 * onResume, returning from that screen reloads the list.
 */
package com.dorvevan.dqccc.nicheng;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.result.entries.AllNicknameR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

public class NiChengActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	// 全局Application
	private DqcccApplication dApplication;

	// 返回键
	private View btFanhui;
	// 进度条
	private View pb_view;
	// 内容视图
	private View sv_view;
	// 昵称类
	private AllNicknameR aNicknameR;

	// 昵称一视图
	private View btNickname1;
	// 昵称一图形
	private ImageView nickname1_img;
	// 昵称一
	private TextView nickname1;
	// 昵称一年龄
	private TextView nickname1_age;
	// 昵称一性别
	private TextView nickname1_sex;
	// ------------------------------------------
	// 昵称二视图
	private View btNickname2;
	// 昵称二图形
	private ImageView nickname2_img;
	// 昵称二
	private TextView nickname2;
	// 昵称二年龄
	private TextView nickname2_age;
	// 昵称二性别
	private TextView nickname2_sex;
	// ------------------------------------------
	// 昵称三视图
	private View btNickname3;
	// 昵称三图形
	private ImageView nickname3_img;
	// 昵称三
	private TextView nickname3;
	// 昵称三年龄
	private TextView nickname3_age;
	// 昵称三性别
	private TextView nickname3_sex;
	// ------------------------------------------
	// 昵称四视图
	private View btNickname4;
	// 昵称四图形
	private ImageView nickname4_img;
	// 昵称四
	private TextView nickname4;
	// 昵称四年龄
	private TextView nickname4_age;
	// 昵称四性别
	private TextView nickname4_sex;
	// ------------------------------------------
	// 昵称五视图
	private View btNickname5;
	// 昵称五图形
	private ImageView nickname5_img;
	// 昵称五
	private TextView nickname5;
	// 昵称五年龄
	private TextView nickname5_age;
	// 昵称五性别
	private TextView nickname5_sex;
	// ------------------------------------------
	// 昵称六视图
	private View nickname6_view;
	// 昵称六图形
	private ImageView nickname6_img;
	// 昵称六
	private TextView nickname6;
	// 昵称六布局
	private View btNickname6;

	// 异步请求库
	private AsyncHttpClient async;

	@Override
	public void findView() {
		setContentView(R.layout.nicheng_guanli);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		btNickname1 = findViewById(R.id.btNickname1);
		btNickname2 = findViewById(R.id.btNickname2);
		btNickname3 = findViewById(R.id.btNickname3);
		btNickname4 = findViewById(R.id.btNickname4);
		btNickname5 = findViewById(R.id.btNickname5);
		nickname1_img = (ImageView) findViewById(R.id.nickname1_img);
		nickname1 = (TextView) findViewById(R.id.nickname1);
		nickname1_age = (TextView) findViewById(R.id.nickname1_age);
		nickname1_sex = (TextView) findViewById(R.id.nickname1_sex);
		nickname2_img = (ImageView) findViewById(R.id.nickname2_img);
		nickname2 = (TextView) findViewById(R.id.nickname2);
		nickname2_age = (TextView) findViewById(R.id.nickname2_age);
		nickname2_sex = (TextView) findViewById(R.id.nickname2_sex);
		nickname3_img = (ImageView) findViewById(R.id.nickname3_img);
		nickname3 = (TextView) findViewById(R.id.nickname3);
		nickname3_age = (TextView) findViewById(R.id.nickname3_age);
		nickname3_sex = (TextView) findViewById(R.id.nickname3_sex);
		nickname4_img = (ImageView) findViewById(R.id.nickname4_img);
		nickname4 = (TextView) findViewById(R.id.nickname4);
		nickname4_age = (TextView) findViewById(R.id.nickname4_age);
		nickname4_sex = (TextView) findViewById(R.id.nickname4_sex);
		nickname5_img = (ImageView) findViewById(R.id.nickname5_img);
		nickname5 = (TextView) findViewById(R.id.nickname5);
		nickname5_age = (TextView) findViewById(R.id.nickname5_age);
		nickname5_sex = (TextView) findViewById(R.id.nickname5_sex);
		nickname6_view = findViewById(R.id.nickname6_view);
		nickname6_img = (ImageView) findViewById(R.id.nickname6_img);
		nickname6 = (TextView) findViewById(R.id.nickname6);
		btNickname6 = findViewById(R.id.btNickname6);
	}

	/**
	 * One client is created here and reused for every load that onResume triggers.
	 */
	@Override
	public void init() {
		dApplication = (DqcccApplication) getApplication();
		async = new AsyncHttpClient();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btNickname1.setOnClickListener(this);
		btNickname2.setOnClickListener(this);
		btNickname3.setOnClickListener(this);
		btNickname4.setOnClickListener(this);
		btNickname5.setOnClickListener(this);
		btNickname6.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each resume so that changes made on the editing screen show when the user
		// comes back.
		loadNickname();
	}

	/**
	 * 加载昵称
	 */
	public void loadNickname() {
		// The URL depends on the uid of the user held by the application, so getUser_2 must
		// already be set.
		String uri = Constant.Urls.mynicknames(dApplication.getUser_2()
				.getUid());
		// Timeout is in milliseconds: 10 * 1000 gives 10 seconds, set again before each request.
		async.setTimeout(10 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Logging is limited to non-blank bodies, but parsing below runs in either case.
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "昵称列表返回的数据---------->>>"
							+ content);
				}
				Gson gson = new Gson();
				aNicknameR = gson.fromJson(content, AllNicknameR.class);
				// The code is a string compare against "200". Any other code shows a message and
				// closes the screen.
				if (aNicknameR.getCode().equals("200")) {
					adapterView(aNicknameR);
				} else {
					toast("加载失败");
					finish();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// Any request failure shows a message and closes the screen rather than leaving
				// the progress view showing.
				toast("网络异常");
				finish();
			}
		});
	}

	/**
	 * 昵称视图
	 * 
	 * @param aNicknameR
	 */
	public void adapterView(AllNicknameR aNicknameR) {
		// The content view replaces the progress view only here, after a "200" reply.
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		OtherWays.setImg(aNicknameR.getNickname1().getImage(), nickname1_img);
		// Slot one's image and name are also written into the application's user object, so it
		// matches the server after each load.
		dApplication.getUser_2().setImage(aNicknameR.getNickname1().getImage());
		nickname1.setText(aNicknameR.getNickname1().getName());
		dApplication.getUser_2().setNickname1(
				aNicknameR.getNickname1().getName());
		// Slot one's age is computed from the user's stored birthday, and its sex comes from the
		// user object; slots two to five use the age and sex sent in the reply.
		nickname1_age.setText("年龄："
				+ TimeWays.getAge(dApplication.getUser_2().getBirthday()));
		nickname1_sex.setText("性别：" + dApplication.getUser_2().getSex());
		OtherWays.setImg(aNicknameR.getNickname2().getImage(), nickname2_img);
		nickname2.setText(aNicknameR.getNickname2().getName());
		nickname2_age.setText("年龄：" + aNicknameR.getNickname2().getAge());
		nickname2_sex.setText("性别：" + aNicknameR.getNickname2().getSex());
		OtherWays.setImg(aNicknameR.getNickname3().getImage(), nickname3_img);
		nickname3.setText(aNicknameR.getNickname3().getName());
		nickname3_age.setText("年龄：" + aNicknameR.getNickname3().getAge());
		nickname3_sex.setText("性别：" + aNicknameR.getNickname3().getSex());
		OtherWays.setImg(aNicknameR.getNickname4().getImage(), nickname4_img);
		nickname4.setText(aNicknameR.getNickname4().getName());
		nickname4_age.setText("年龄：" + aNicknameR.getNickname4().getAge());
		nickname4_sex.setText("性别：" + aNicknameR.getNickname4().getSex());
		OtherWays.setImg(aNicknameR.getNickname5().getImage(), nickname5_img);
		nickname5.setText(aNicknameR.getNickname5().getName());
		nickname5_age.setText("年龄：" + aNicknameR.getNickname5().getAge());
		nickname5_sex.setText("性别：" + aNicknameR.getNickname5().getSex());
		// String compare: any member type other than "0" reveals the sixth slot, and with "0" the
		// view keeps the visibility the layout gives it.
		if (!dApplication.getUser_2().getMembertype().equals("0")) {
			nickname6_view.setVisibility(View.VISIBLE);
			OtherWays.setImg(aNicknameR.getNickname6().getImage(),
					nickname6_img);
			nickname6.setText(aNicknameR.getNickname6().getName());
		}
	}

	@Override
	public void onClick(View v) {
		// Built before the switch for the slot cases; the back case only finishes and does not use
		// it.
		Intent nickname = new Intent(NiChengActivity.this, NiChengXiuGai.class);
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btNickname1:
			// The chosen slot is passed as a string in the application object rather than as an
			// intent extra, so NiChengXiuGai has to read it from there.
			dApplication.setNicknameNum("1");
			startActivity(nickname);
			break;
		case R.id.btNickname2:
			dApplication.setNicknameNum("2");
			startActivity(nickname);
			break;
		case R.id.btNickname3:
			dApplication.setNicknameNum("3");
			startActivity(nickname);
			break;
		case R.id.btNickname4:
			dApplication.setNicknameNum("4");
			startActivity(nickname);
			break;
		case R.id.btNickname5:
			dApplication.setNicknameNum("5");
			startActivity(nickname);
			break;
		case R.id.btNickname6:
			// The sixth slot also hands over its nickname object, taken from the reply most
			// recently loaded into aNicknameR.
			dApplication.setNickName6(aNicknameR.getNickname6());
			dApplication.setNicknameNum("6");
			startActivity(nickname);
			break;
		}
	}
}
