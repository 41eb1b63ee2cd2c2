/*
 * Fragment that inflates the nickname-management layout and wires only its back button, which
 * closes the whole hosting activity.
 */
package com.dorvevan.dqccc.nicheng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragment;

/**
 * 昵称管理
 * 
 */
public class NichengFragment extends BaseFragment implements View.OnClickListener {

	private View btFanhui;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view itself.
		View main_view = inflater.inflate(R.layout.nicheng_guanli, container,
				false);
		return main_view;
	}

	@Override
	public void findViews() {
		btFanhui = findViewById(R.id.btFanhui);
	}

	@Override
	public void registerEvents() {
		btFanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
}
