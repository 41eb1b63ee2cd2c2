/*
 * Free-text editor for a long profile field, chosen by the application's wo_more_view. init reads
 * it once to set the title and hint. On completion the text is written back to the matching
 * application field and the screen closes; back resets wo_more_view to -1 without saving.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.utils.EditTextUtils;

/***
 * 输入信息
 *<pre>
 *修改信息
 *wo_more_view=0：修改签名(长输入)
 *wo_more_view=1：修改说明(长输入)
 *
 *</pre>
 */
public class XiuGaiMoreActivity extends BaseActivity implements View.OnClickListener {

	private View btFanhui;
	private View btWancheng;
	private EditText et_content;
	private TextView xiugai_name;
	private int wo_more_view;
	private DqcccApplication dApplication;
	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_more);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		et_content = (EditText) findViewById(R.id.et_content);
		xiugai_name = (TextView) findViewById(R.id.xiugai_name);
		EditTextUtils.setHint(et_content);
		
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		wo_more_view = dApplication.getWo_more_view();
		initView();
	}
	public void initView() {
		// Any value other than 0 or 1 leaves the title and hint as the layout defines them.
		switch (wo_more_view) {
		case 0:
			setView("修改签名", "请输入你的新签名");
			break;
		case 1:
			setView("修改说明", "请输入你的新说明");
			break;

		default:
			break;
		}
	}
	public void setView(String name, String hint) {
		xiugai_name.setText(name);
		et_content.setHint(hint);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			dApplication.setWo_more_view(-1);
			break;
		case R.id.btWancheng:
			String newsContent = et_content.getText().toString();
			// Only an empty string is refused; text made only of spaces passes.
			if (newsContent.equals("") && newsContent.length() == 0) {
				toast("修改内容不能为空");
				return;
			}
			setDapplication(newsContent);
			finish();
			break;
		default:
			break;
		}
	}
	public void setDapplication(String newsContent) {
		// Uses the wo_more_view value read in init. For any other value the text is dropped, but
		// the screen still closes.
		switch (wo_more_view) {
		case 0:
			dApplication.setWo_newsQianming(newsContent);
			break;
		case 1:
			dApplication.setWo_newsShouming(newsContent);
			break;
		default:
			break;
		}
	}
}
