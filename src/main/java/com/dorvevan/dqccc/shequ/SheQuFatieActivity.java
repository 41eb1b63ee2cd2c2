/*
 * Composes and posts a new forum thread: a title, content, a section chosen on the section screen
 * and an optional image. The section list and index come back through the application singleton;
 * `onResume` shows the chosen section's name and `initData` takes its key. The image comes from
 * gallery or camera actions in a popup, and `onActivityResult` stores its file path. Publishing
 * sends a multipart POST that adds the image part only when a path is set. A `"200"` reply closes
 * the screen.
 */
package com.dorvevan.dqccc.shequ;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;

public class SheQuFatieActivity extends BaseActivity implements View.OnClickListener {

	private View btFanhui;
	private View btFabu;
	private View btBankuai;
	private ImageView btImg_fatie;
	private TextView bankuai_name;
	private EditText et_title;
	private EditText et_content;
	private ShaiXuanImgPopupWindow mPopupWindow;
	private DqcccApplication dApplication;
	private String uid;
	private String myType;
	private String shequid;
	/**
	 * Stays null until a section has been chosen, which blocks publishing in `onClick`.
	 */
	private String brdid;
	private String title;
	private String content;
	private ProgressDialog mDialog;
	/**
	 * Filled by `onActivityResult`; while null, no image part is sent.
	 */
	private String imgPath;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_xiaoqu_fatie);
		btFanhui = findViewById(R.id.btFanhui);
		btFabu = findViewById(R.id.btFabu);
		btBankuai = findViewById(R.id.btBankuai);
		btImg_fatie = (ImageView) findViewById(R.id.img_fatie);
		bankuai_name = (TextView) findViewById(R.id.bankuai_name);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		
		EditTextUtils.setHint(et_title);
		EditTextUtils.setHint(et_content);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// The popup is given this activity as its click listener, so its `btXiangche` and
		// `btXiangji` buttons are handled by `onClick` here.
		mPopupWindow = new ShaiXuanImgPopupWindow(this, this);
		uid = dApplication.getUser_2().getUid();
		myType = dApplication.getMyType();
		shequid = dApplication.getSheQuid();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btFabu.setOnClickListener(this);
		btBankuai.setOnClickListener(this);
		btImg_fatie.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		dApplication = DqcccApplication.getInstance();
		// Shows the name of the section picked on the section screen, read from the list and index
		// that screen stored in the application.
		if (dApplication.getListBankuai() != null) {
			bankuai_name.setText(dApplication
					.getListBankuai().get(dApplication.getPosition())
					.getValue());
		}
	}

	public void initData() {
		// If no section list is stored, `brdid` keeps its earlier value, which is null when none
		// was ever chosen.
		if (dApplication.getListBankuai() != null) {
			brdid = dApplication
					.getListBankuai().get(dApplication.getPosition())
					.getKey();
		}
		title = et_title.getText().toString();
		content = et_content.getText().toString();
	}

	public void loadFabu() {
		RequestParts parts = new RequestParts();
		parts.put("uid", uid);
		parts.put("type", myType);
		parts.put("shequid", shequid);
		parts.put("brdid", brdid);
		parts.put("title", title);
		parts.put("content", content);

		parts.put(
				"md5",
				MD5FileUtil.getMD5String(uid + "YOUR_MD5_SALT"));
		// Without a chosen image, the request carries only text fields.
		if (imgPath != null) {
			parts.put("image", new File(imgPath));
		}

		MiniHttpClient.doPost(Constant.Urls.forumadd(), parts,
				new ResponseHandler() {
					@Override
					public void onStart() {
						mDialog = OtherWays.createDialog(SheQuFatieActivity.this,
								"发布中。。。", mDialog);
					}

					@Override
					public void onSuccess(String json) {
						Gson gson = new Gson();
						ResultCode rCode = gson.fromJson(json,
								ResultCode.class);
						if (rCode.getCode().equals("200")) {

							OtherWays.showToast(SheQuFatieActivity.this,
									"发布成功");
							SheQuFatieActivity.this.finish();
						} else {
							OtherWays.showToast(SheQuFatieActivity.this,
									rCode.getDesc());
						}
					}

					@Override
					public void onFailure(Throwable e, String failureMessage) {
						OtherWays.showToast(SheQuFatieActivity.this, "网络异常");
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			this.finish();
			break;
		case R.id.btFabu:
			initData();
			// All three fields must be present; title or content made only of spaces still passes
			// the length checks.
			if (brdid != null && title.length() > 0 && content.length() > 0) {
				loadFabu();
			} else {
				OtherWays.showToast(this, "标题，内容和板块不能为空！");
			}
			break;
		case R.id.btBankuai:
			Intent bankuai = new Intent(this, SheQuBanKuaiActivity.class);
			startActivity(bankuai);
			break;
		case R.id.img_fatie:
			// The popup is anchored at the bottom centre of the form view.
			mPopupWindow.showAtLocation((View) findViewById(R.id.fatie_item),

			Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 2 resolves the path using this activity and the intent, while code 3
			// uses the intent alone. Cancelled results and other codes leave `imgPath` unchanged.
			case 2:
				imgPath = ImageWays.getImgPath(this, data, btImg_fatie);
				break;
			case 3:
				imgPath = ImageWays.getImgPath(data, btImg_fatie);
				break;
			}
		}
	}

}
