/*
 * Hosts a four-tab friends screen and swaps one child fragment at a time into R.id.container.
 * findViews, registerEvents and init must run in that order, because init builds the button and
 * class arrays from the found views and then clicks the first tab. Each tab click shows the
 * matching fragment, highlights its button and sets the title. It then stores a friend type string
 * in the application singleton, which the child fragments read in their init, and calls onEnter on
 * the shown fragment.
 */
package com.dorvevan.dqccc.haoyou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.OnEnterExitListener;
import com.dorvevan.dqccc.utils.FragmentUtils;
import com.dorvevan.dqccc.utils.TabMenuUtils;

/**
 * 好友主页
 */
public class HaoYouActivity extends BaseFragment implements View.OnClickListener {
	/**
	 * Matches menuBtns by index. Both arrays stay null until init fills them, and onClick passes
	 * them to the utility calls.
	 */
	private Class<?>[] fragmentClasses;
	private View[] menuBtns;
	private Fragment currentFragment;
	private TextView tvTitle;
	private View btHaoyou; // 好友btn
	private View btGuanzhu; // 关注btn
	private View btFensi; // 粉丝btn
	private View btRencai; // 人才btn

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.haoyou, container, false);
	}

	@Override
	public void findViews() {
		btHaoyou = findViewById(R.id.btHaoyou);
		btGuanzhu = findViewById(R.id.btGuanzhu);
		btFensi = findViewById(R.id.btFensi);
		btRencai = findViewById(R.id.btRencai);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
	}

	@Override
	public void registerEvents() {
		btHaoyou.setOnClickListener(this);
		btGuanzhu.setOnClickListener(this);
		btFensi.setOnClickListener(this);
		btRencai.setOnClickListener(this);
	}

	@Override
	public void init() {
		menuBtns = new View[] { btHaoyou, btGuanzhu, btFensi, btRencai };
		fragmentClasses = new Class<?>[] { HaoyouFragment.class,
				GuanzhuFragment.class, FensiFragment.class,
				RencaiFragment.class };
		// performClick runs onClick synchronously, so the first tab, the title "好友" and type "1"
		// are set before init returns. This call must come after the two arrays are built, because
		// onClick hands them on.
		btHaoyou.performClick(); // 模拟按钮的点击事件
	}

	@Override
	public void onClick(View v) {
		// Each case writes the friend type before calling onEnter. The cast requires every class
		// in fragmentClasses to implement OnEnterExitListener, or it throws ClassCastException.
		switch (v.getId()) {
		case R.id.btHaoyou:
			currentFragment = FragmentUtils.show(getFragmentManager(),
					R.id.container, HaoyouFragment.class, fragmentClasses);
			TabMenuUtils.selectButton(btHaoyou, menuBtns);
			tvTitle.setText("好友");
			DqcccApplication.getInstance().setFriendType("1");
			((OnEnterExitListener) currentFragment).onEnter();
			break;
		case R.id.btGuanzhu:
			currentFragment = FragmentUtils.show(getFragmentManager(),
					R.id.container, GuanzhuFragment.class, fragmentClasses);
			TabMenuUtils.selectButton(btGuanzhu, menuBtns);
			tvTitle.setText("关注");
			DqcccApplication.getInstance().setFriendType("2");
			((OnEnterExitListener) currentFragment).onEnter();
			break;
		case R.id.btFensi:
			currentFragment = FragmentUtils.show(getFragmentManager(),
					R.id.container, FensiFragment.class, fragmentClasses);
			TabMenuUtils.selectButton(btFensi, menuBtns);
			tvTitle.setText("粉丝");
			DqcccApplication.getInstance().setFriendType("3");
			((OnEnterExitListener) currentFragment).onEnter();
			break;

		case R.id.btRencai:
			currentFragment = FragmentUtils.show(getFragmentManager(),
					R.id.container, RencaiFragment.class, fragmentClasses);
			TabMenuUtils.selectButton(btRencai, menuBtns);
			tvTitle.setText("人才");
			DqcccApplication.getInstance().setFriendType("4");
			((OnEnterExitListener) currentFragment).onEnter();
			break;
		}

	}

}
