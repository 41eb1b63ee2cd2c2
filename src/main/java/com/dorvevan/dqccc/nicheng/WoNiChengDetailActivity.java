/*
 * Read-only view of another user's nickname profile in one channel, with a full-size avatar view
 * and a chat button. The user id and the channel type both come from the application singleton.
 * Types "1" and "6" are drawn from cached application objects, and other types are loaded over the
 * network. imgurl is recorded by whichever adapterView runs, and onClick later passes it to the
 * image viewer and the chat screen.
 */
package com.dorvevan.dqccc.nicheng;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.custom.ShowImageActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.result.entries.AllNicknameR;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.NicknameDetailsR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.HashMap;

import xmpp.client.ui.ChatsActivity;

/**
 * 不同频道下我的昵称详情
 * 
 * 
 */
public class WoNiChengDetailActivity extends BaseActivity implements View.OnClickListener {
	private View btFanhui, btLiaotian;
	private TextView tvNicknameZhonglei, nickname, age, sex, tvQianming;
	private ImageView userimg;
	private NicknameDetailsR nDetailsR;
	private AsyncHttpClient async;
	/**
	 * imgurl stays null until an adapterView records an image. The chat intent replaces a null
	 * value with "", while the image viewer receives it as it is.
	 */
	private String uid, type, nickname_type, imgurl;
	private HashMap<String, String> map;
	private DqcccApplication dApplication;
	private View pb_view, sv_view;

	@Override
	public void findView() {
		setContentView(R.layout.wo_details_view);
		btFanhui = findViewById(R.id.btFanhui);
		tvNicknameZhonglei = (TextView) findViewById(R.id.tvNicknameZhonglei);
		nickname = (TextView) findViewById(R.id.nickname);
		age = (TextView) findViewById(R.id.age);
		sex = (TextView) findViewById(R.id.sex);
		tvQianming = (TextView) findViewById(R.id.tvQianming);
		userimg = (ImageView) findViewById(R.id.userimg);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		btLiaotian = findViewById(R.id.btLiaotian);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// nickname_type is only passed on as the chat channel.
		nickname_type = dApplication.getNickname_type();
		async = new AsyncHttpClient();
		uid = dApplication.getLookUser_id();
		type = dApplication.getNicknameNum();
		map = new HashMap<String, String>();
		map.put("1", "昵称(邻人)");
		map.put("2", "写字楼中所用昵称");
		map.put("3", "小区中所用昵称");
		map.put("4", "活动中所用昵称");
		map.put("6", "店铺昵称");
		tvNicknameZhonglei.setText(map.get(type));
		if (type.equals("1")) {
			pb_view.setVisibility(View.GONE);
			sv_view.setVisibility(View.VISIBLE);
			// These two types render at once from cached objects, without a request.
			adapterView(dApplication.getUser_2());
		} else if (type.equals("6")) {
			pb_view.setVisibility(View.GONE);
			sv_view.setVisibility(View.VISIBLE);
			adapterView(dApplication.getNickName6());
		} else {
			loadNicknameDetails();
		}
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		userimg.setOnClickListener(this);
		btLiaotian.setOnClickListener(this);
	}

	/**
	 * 得到数据
	 */
	public void loadNicknameDetails() {
		String uri = Constant.Urls.detailcommon(type,
				uid);
		// Timeout is in milliseconds, here 5 seconds, half of what the edit screen uses.
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String json) {
				nDetailsR = new Gson().fromJson(json, NicknameDetailsR.class);
				// Only code "200" fills the views. The content is still revealed in onFinish
				// otherwise.
				if (nDetailsR.getCode().equals("200")) {
					adapterView(nDetailsR);
				}
			};

			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// On a network failure there is nothing to show, so the screen is closed.
				finish();
			};

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				sv_view.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 适配器
	 */
	public void adapterView(NicknameDetailsR nDetailsR) {
		// A profile with an empty image leaves imgurl unset and keeps the default picture.
		if (!nDetailsR.getImage().equals("")) {
			OtherWays.setImg(nDetailsR.getImage(), userimg);
			imgurl = nDetailsR.getImage();
		}
		nickname.setText(nDetailsR.getNickname());
		OtherWays.setTextView(age, nDetailsR.getAge());
		sex.setText(nDetailsR.getSex());
		OtherWays.setTextView2(tvQianming, nDetailsR.getSignname());
	}

	public void adapterView(LoginResult user) {
		imgurl = user.getImage();
		OtherWays.setImg(user.getImage(), userimg);
		nickname.setText(user.getNickname1());
		OtherWays.setTextView(age, new StringBuilder().append(TimeWays.getAge(user.getBirthday())).toString());
		sex.setText(user.getSex());
		OtherWays.setTextView(tvQianming, user.getSignature());
	}

	public void adapterView(AllNicknameR.NickName6 nickName6) {
		imgurl = nickName6.getImage();
		OtherWays.setImg(nickName6.getImage(), userimg);
		nickname.setText(nickName6.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.userimg:
			Intent showImageIntent = new Intent(this, ShowImageActivity.class);
			showImageIntent.putExtra("imgUrl", imgurl);
			startActivity(showImageIntent);
			// Custom enter and exit animations for the image viewer.
			overridePendingTransition(R.anim.put_view_in, R.anim.put_view_on);
			break;
		case R.id.btLiaotian:
			Intent chatIntent = new Intent(this, ChatsActivity.class);
			// The sender is the logged-in user, taken from getUser_2. The recipient id is read
			// from getLookUserid.
			chatIntent.putExtra("USERID", DqcccApplication.getInstance()
					.getUser_2().getUid());
			chatIntent.putExtra("toUid",
					DqcccApplication.getInstance().getLookUserid());
			chatIntent.putExtra("toNickName", nickname.getText().toString());
			chatIntent.putExtra("toHead", imgurl == null ? "" : imgurl);
			chatIntent.putExtra("channel", nickname_type);
			startActivity(chatIntent);
			break;
		default:
			break;
		}
	}
}
