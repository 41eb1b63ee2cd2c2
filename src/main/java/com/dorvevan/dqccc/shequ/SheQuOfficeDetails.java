/*
 * Shows one office's details. init takes the office id from DqcccApplication and starts a GET, and
 * adapterView fills the picture, name, floor, phone and business fields from the parsed
 * OfficeDetailsR. The content view sv_view becomes visible only on a "200" reply, so any other
 * code leaves just the hidden progress view and an empty screen. A network failure shows a toast
 * and closes the screen. Tapping the tel row dials whatever number adapterView wrote into
 * office_phone.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.OfficeDetailsR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

public class SheQuOfficeDetails extends BaseActivity implements View.OnClickListener{
	
	/**标题栏*/
	private View btFanhui;
	
	private View pb_view,sv_view;
	private ImageView office_img;
	private TextView office_name,office_floor,office_phone,office_yewu;
	
	
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	
	private String officeid;
	
	private LinearLayout tel;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_office_details);
		btFanhui = findViewById(R.id.btFanhui);
		
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		office_img = (ImageView) findViewById(R.id.office_img);
		office_name = (TextView) findViewById(R.id.office_name);
		office_floor = (TextView) findViewById(R.id.office_floor);
		office_phone = (TextView) findViewById(R.id.office_phone);
		office_yewu = (TextView) findViewById(R.id.office_yewu);
		tel = (LinearLayout) findViewById(R.id.tel);
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read back from the TextView, so a tap before the load succeeds
				// finds it blank and does nothing.
				String linkNum =office_phone.getText().toString();
				if (!StringUtils.isBlank(linkNum)) {
					Intent intent = new Intent();
					// ACTION_CALL places the call at once instead of opening the dialer, which
					// needs the CALL_PHONE permission at runtime.
					intent.setAction(Intent.ACTION_CALL);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("tel:" + linkNum));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		officeid = dApplication.getOfficeid();
		
		// The request handlers touch pb_view and sv_view, so findView must have run before this
		// load starts.
		loadOfficeDetails();
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}
	
	public void loadOfficeDetails() {
		String uri = Constant.Urls.OfficeCompanyDetail(officeid);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				OfficeDetailsR oDetailsR = new Gson().fromJson(json, OfficeDetailsR.class);
				// Codes other than "200" are dropped without a message; onFinish still hides the
				// progress view.
				if (oDetailsR.getCode().equals("200")) {
					adapterView(oDetailsR);
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				finish();
				
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
				
			}
		});
	}
	

	public void adapterView(OfficeDetailsR oDetailsR){
		// The progress view is hidden here as well as in onFinish, so the content can appear as
		// soon as it is filled.
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		
		// A blank picture address falls back to the bundled shequmoren drawable, so a picture left
		// over in the ImageView is never shown.
		if (!StringUtils.isBlank(oDetailsR.getCompanypic())) {
			DebugLog.i("message", "1111111111111111111111111111"+oDetailsR.getCompanypic());
			OtherWays.setImg(oDetailsR.getCompanypic(), office_img);
		}else {
			DebugLog.i("message", "222222222222222222222222222");
			office_img.setImageResource(R.drawable.shequmoren);
		}
		office_name.setText(oDetailsR.getCompanyname());
		office_floor.setText(oDetailsR.getFloor());
		office_phone.setText(oDetailsR.getTelephone());
		office_yewu.setText(oDetailsR.getPrimarybusiness());
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
