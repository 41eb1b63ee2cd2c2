/*
 * Loads one advertiser's details and shows them. The record is chosen by an ad id and type id read
 * from the application object, and the views are filled only when the reply's code is "200". The
 * contact-phone string is split into separate numbers, which are shown one per line. Tapping that
 * phone view opens a popup listing the numbers. Both back paths clear the application's
 * community-load flag before leaving.
 */
package com.dorvevan.dqccc.shequ;

import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.PhonePopupWindow;
import com.dorvevan.dqccc.result.entries.GuangGaoDetailsR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告详情
 */
public class GuangGaoShangjiaDetails extends BaseActivity implements
		View.OnClickListener {

	/**
	 * pb_view is the progress indicator, and sv_view is the content container that is made visible
	 * only once data has arrived.
	 */
	private View btFanhui, pb_view, sv_view;
	private ImageView guanggao_img;
	private TextView guanggao_name, guanggao_ren, guanggao_address,
			guanggao_phone, guanggao_qq, guanggao_shouji, guanggao_tiese,
			guanggao_web;

	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	private String guanggaoId, typeid;

	/**
	 * Set to false when the server sends an empty phone string, which turns off the call popup.
	 */
	private boolean isCanCall = true;

	private PhonePopupWindow mPopupWindow;

	/**
	 * phones holds the raw space-split phone string, phones2 the non-blank entries, and phones3
	 * the same entries as an array for PhonePopupWindow.
	 */
	private String[] phones;
	private List<String> phones2;
	private String[] phones3;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_guanggao_details);
		phones2 = new ArrayList<String>();

		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);

		guanggao_img = (ImageView) findViewById(R.id.guanggao_img);
		guanggao_name = (TextView) findViewById(R.id.guanggao_name);
		guanggao_ren = (TextView) findViewById(R.id.guanggao_ren);
		guanggao_address = (TextView) findViewById(R.id.guanggao_address);
		guanggao_phone = (TextView) findViewById(R.id.guanggao_phone);
		guanggao_qq = (TextView) findViewById(R.id.guanggao_qq);
		guanggao_shouji = (TextView) findViewById(R.id.guanggao_shouji);
		guanggao_tiese = (TextView) findViewById(R.id.guanggao_tiese);
		guanggao_web = (TextView) findViewById(R.id.guanggao_web);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();

		// Both ids come from shared application state, so they must be set before this screen
		// opens.
		guanggaoId = dApplication.getGuanggaoId();
		typeid = dApplication.getMyType();
		// The request is sent as soon as the ids are read.
		loadGuanggaoDetails();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		guanggao_phone.setOnClickListener(this);
	}

	// 获取广告详情
	public void loadGuanggaoDetails() {

		String URL = Constant.Urls
				.AdShangjiaDetail(guanggaoId, typeid);

		async.get(URL, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String responese) {
				DebugLog.i("message", "广告详情----->>>"
						+ responese.toString());

				// Only a code of "200" fills the views; any other code leaves the content hidden
				// and only the progress view is hidden.
				GuangGaoDetailsR gDetailsR = new Gson().fromJson(responese,
						GuangGaoDetailsR.class);
				if (gDetailsR.getCode().equals("200")) {
					adapterView(gDetailsR);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				// Any network failure closes the screen rather than leaving it empty.
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the progress view is always hidden.
				pb_view.setVisibility(View.GONE);
			}
		});
	}

	// 适配数据
	public void adapterView(GuangGaoDetailsR gDetailsR) {
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		OtherWays.setImg(gDetailsR.getImageurl(), guanggao_img);
		guanggao_name.setText(gDetailsR.getComname());
		guanggao_ren.setText(gDetailsR.getLinkman());
		guanggao_address.setText(gDetailsR.getComaddress());
		// Only an exactly empty string disables calling; a string of spaces still splits into
		// blank entries, which the loop below drops.
		if (gDetailsR.getLinkphone().equals("")) {
			isCanCall = false;
		}
		phones = gDetailsR.getLinkphone().split(" ");
		if (phones != null && phones.length > 0) {
			// Skipping blank pieces handles repeated spaces. For example, "123  456" splits into
			// ["123", "", "456"], and phones2 becomes ["123", "456"].
			for (int i = 0; i < phones.length; i++) {
				if (phones[i] == null || phones[i].trim().length() == 0)
					continue;
				phones2.add(phones[i]);
			}
		}
		if (phones2.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			phones3 = new String[phones2.size()];
			// Joins the numbers with a newline but leaves none after the last one, so ["123",
			// "456"] is shown as "123\n456".
			for (int i = 0; i < phones2.size(); i++) {
				if (i == phones2.size() - 1) {
					buffer.append(phones2.get(i).toString());
				} else {
					buffer.append(phones2.get(i).toString() + "\n");
				}
				phones3[i] = phones2.get(i).toString();
			}
			guanggao_phone.setText(buffer.toString());
		}
		guanggao_qq.setText(gDetailsR.getQq());
		guanggao_shouji.setText(gDetailsR.getMobile());
		// The three tabs indent the first line of the HTML-decoded description.
		guanggao_tiese.setText("\t\t\t" + Html.fromHtml(gDetailsR.getOperation()));
		guanggao_web.setText(Html.fromHtml(gDetailsR.getComweb()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			dApplication.setLoadSheQu(false);
			finish();
			break;
		case R.id.guanggao_phone:
			if (isCanCall) {
				// phones3 stays null when no non-blank number was found, so the popup is not shown
				// even if isCanCall is true.
				if (phones3 != null && phones3.length > 0) {
					mPopupWindow = new PhonePopupWindow(this, phones3);
					mPopupWindow.showAtLocation(
							(View) findViewById(R.id.show_view),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key clears the same flag as the on-screen back button, then falls
			// through to the default handling.
			dApplication.setLoadSheQu(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
