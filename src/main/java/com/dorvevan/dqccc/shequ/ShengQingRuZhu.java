/*
 * A form for applying for a company to move in. It sends the company name, phone, floor and
 * business text, with an optional photo, as a multipart POST. The photo comes from a popup
 * offering gallery or camera; the picker's result arrives in onActivityResult, which keeps the
 * file path in imgPath. On confirm, onClick copies the fields with initData, checks that none is
 * empty, then calls loadRuzhu. The screen closes only when the server answers with code "200".
 */
package com.dorvevan.dqccc.shequ;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;

public class ShengQingRuZhu extends BaseActivity implements OnClickListener {

	private View btQueren;
	private View btFanhui;
	private ShaiXuanImgPopupWindow mPopupWindow;
	private ImageView img_office;
	private EditText et_office_name,et_office_phone,et_office_loucheng,et_office_content;
	private ProgressDialog mDialog;
	private DqcccApplication dApplication;
	private String shequid;
	private String uid;
	private String office_name,office_phone,office_floor,office_content;
	private String imgPath;
	
	@Override
	public void findView() {
		setContentView(R.layout.shequ_shengqing_ruzhu);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		et_office_name = (EditText) findViewById(R.id.et_office_name);
		et_office_phone = (EditText) findViewById(R.id.et_office_phone);
		et_office_loucheng = (EditText) findViewById(R.id.et_office_loucheng);
		et_office_content = (EditText) findViewById(R.id.et_office_content);
		img_office = (ImageView) findViewById(R.id.img_office);
		
		EditTextUtils.setHint(et_office_name);
		EditTextUtils.setHint(et_office_phone);
		EditTextUtils.setHint(et_office_loucheng);
		EditTextUtils.setHint(et_office_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// The popup receives this activity as its click listener, so its btXiangche and btXiangji
		// buttons are handled by onClick below.
		mPopupWindow = new ShaiXuanImgPopupWindow(ShengQingRuZhu.this, this);
		// uid and shequid are read once here and reused by every submit.
		uid = dApplication.getUser_2().getUid();
		shequid = dApplication.getSheQuid();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
		img_office.setOnClickListener(this);
	}
	
	
	/**
	 * Must run before loadRuzhu, which sends these four fields and does not read the EditTexts
	 * itself.
	 */
	public void initData(){
		office_name = et_office_name.getText().toString();
		office_phone = et_office_phone.getText().toString();
		office_floor = et_office_loucheng.getText().toString();
		office_content = et_office_content.getText().toString();
	}

	public void loadRuzhu(){
		String url = Constant.Urls.OfficeCompanyApply();
		RequestParts params = new RequestParts();
		params.put("uid", uid);
		params.put("officeid", shequid);
		params.put("companyname", office_name);
		params.put("floor", office_floor);
		params.put("phone", office_phone);
		params.put("business", office_content);
		// With no photo picked, "image" is still sent, as an empty string, so the key is always
		// present.
		if (imgPath != null) {
			params.put("image", new File(imgPath));
		}else {
			params.put("image", "");
		}
		
		// Check value: the MD5 of uid followed by a fixed suffix. For uid "42", the hashed text is
		// "42" plus that suffix.
		params.put("md5", MD5FileUtil.getMD5String(uid + "YOUR_MD5_SALT"));
		
		MiniHttpClient.doPost(url, params, new ResponseHandler(){

			@Override
			public void onStart() {
				// onStart shows the progress dialog. onFinish dismisses it, and onFailure also
				// dismisses it; the null checks cover a dialog that was never created.
				mDialog = OtherWays.createDialog(context(), "入驻中。。。", mDialog);
			}

			@Override
			public void onSuccess(String content) {
				ResultCode rCode = new Gson().fromJson(content, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					OtherWays.showToast(context(), "入驻成功");
					// Only code "200" closes the form. Other codes show a toast and keep the
					// entered data so the user can retry.
					finish();
				}else {
					OtherWays.showToast(context(), "入驻失败");
				}
				
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				OtherWays.showToast(context(), "网络异常");
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns another result code, so imgPath keeps its earlier value.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Codes 2 and 3 must match the request codes the ImageWays pickers were started
				// with. Each branch uses a different getImgPath overload and passes img_office
				// along.
				case 2:
					imgPath = ImageWays.getImgPath(ShengQingRuZhu.this, data, img_office);
					break;
					
				case 3:
					imgPath = ImageWays.getImgPath(data, img_office);
					break;

				default:
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btQueren:
			initData();
			// Name, floor, phone and business must all be non-empty; the photo is optional.
			if (TextUtils.isEmpty(office_name) || TextUtils.isEmpty(office_floor) || TextUtils.isEmpty(office_phone) || TextUtils.isEmpty(office_content)) {
				OtherWays.showToast(ShengQingRuZhu.this, "公司名称，楼层，电话，业务都不能为空");
			}else {
				loadRuzhu();
			}
			break;
		case R.id.img_office:
			// Shows the photo popup at the bottom centre, anchored to the ruzhu_item view.
			mPopupWindow.showAtLocation((View) findViewById(R.id.ruzhu_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// These ids belong to the popup's buttons. The popup is dismissed right after the picker
		// starts, so the result returns to onActivityResult.
		case R.id.btXiangche:
			ImageWays.getXiangce(ShengQingRuZhu.this);
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(ShengQingRuZhu.this);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}

	}

}
