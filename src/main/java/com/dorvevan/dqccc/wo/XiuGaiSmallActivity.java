/*
 * Edits one field of the user's profile on a single small screen, picked by the index in the
 * application singleton's wo_xiugai_view: 0 phone, 1 email, 2 sex, 3 height, 4 weight, 5 password.
 * init reads that index, and initView then sets the title, hint and input type, or swaps the text
 * box for the sex radio group. Done validates phone and password entries, writes the value back
 * through setDapplication and closes the page. Back instead resets the index to -1.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.PatternHelper;
import com.dorvevan.dqccc.register.RegisterActivity;
import com.dorvevan.dqccc.utils.EditTextUtils;

/** 
 * 类名称：修改我的资料小页面
 * 类描述：根据修改内容显示相对应的页面
 */
public class XiuGaiSmallActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private TextView xiugai_name;
	private View btFanhui;
	private View btWancheng;
	private DqcccApplication dApplication;
	private int wo_xiugai_view;
	private EditText et_content;
	private RadioGroup rg_sex;
	/**
	 * Chosen sex. In sex mode it starts as 男, so done can save even if the radio group is never
	 * touched.
	 */
	private String newsSex;

	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_small);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		et_content = (EditText) findViewById(R.id.et_content);
		xiugai_name = (TextView) findViewById(R.id.xiugai_name);
		rg_sex=(RadioGroup) findViewById(R.id.rg_sex);
		EditTextUtils.setHint(et_content);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		wo_xiugai_view = dApplication.getWo_xiugai_view();
		initView();
	}

	/**
	 * Needs the views bound in findView. An index outside 0 to 5, such as the -1 that back stores,
	 * matches no case and leaves the layout as inflated.
	 */
	public void initView() {
		switch (wo_xiugai_view) {
			case 0:	
				setView("修改手机号","请输入手机号",EditorInfo.TYPE_CLASS_PHONE);
				break;
			case 1:
				setView("修改邮箱", "请输入你的邮箱",EditorInfo.TYPE_CLASS_TEXT);
				break;
			case 2:
				xiugai_name.setText("修改性别");
				et_content.setVisibility(View.GONE);
				rg_sex.setVisibility(View.VISIBLE);
				newsSex="男";
				break;
			case 3:
				setView("修改身高", "请输入身高(cm)",EditorInfo.TYPE_CLASS_NUMBER);
				break;
			case 4:
				setView("修改体重", "请输入体重(kg)",EditorInfo.TYPE_CLASS_NUMBER);
				break;
			case 5:
				setView("修改密码", "请输入新密码(6-18)字符",EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
				break;
		}
	}
	
	public void setView(String name,String hint,int inputType) {
		xiugai_name.setText(name);
		et_content.setInputType(inputType);
		et_content.setHint(hint);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btFanhui:
				dApplication.setWo_xiugai_view(-1);
				finish();
				break;
			case R.id.btWancheng:
				String newsContent = et_content.getText().toString();
				// Only password (mode 5) and phone (mode 0) are checked; email, height and weight
				// are stored as typed. A failed check shows a toast and keeps the page open.
				if (newsContent!=null && !newsContent.isEmpty()) {
					if (wo_xiugai_view==5) {
						if (RegisterActivity.checkPassword(newsContent)) {
							setDapplication(newsContent);
							finish();
						}else
							toast("请正确输入密码位数(6-18)");
					}else if (wo_xiugai_view==0) {
						if (PatternHelper.checkPhone(newsContent)) {
							setDapplication(newsContent);
							finish();
						}else
							toast("请正确输入手机号");
					}else {
						setDapplication(newsContent);
						finish();
					}
				} else if (newsSex!=null) {
					// Reached with empty text, as in sex mode where the text box is hidden. The
					// empty string is ignored there, because case 2 stores newsSex instead.
					setDapplication("");
					finish();
				}else
					toast("修改内容不能为空");
				break;
		}
	}
	
	/**
	 * Routes the value to the application setter for the current mode. An index outside 0 to 5
	 * stores nothing.
	 */
	public void setDapplication(String content) {
		switch (wo_xiugai_view) {
		case 0:
			dApplication.setWo_newsPhone(content);
			break;
		case 1:
			dApplication.setWo_newsYouxiang(content);
			break;
		case 2:
			dApplication.setWo_newsSex(newsSex);
			break;
		case 3:
			dApplication.setWo_newsHeight(content);
			break;
		case 4:
			dApplication.setWo_newsWeight(content);
			break;
		case 5:
			dApplication.setWo_newsPassword(content);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_man:
				newsSex="男";
				break;
			case R.id.rb_woman:
				newsSex="女";
				break;
		}
	}
}
