/*
 * Fragment for the nearby-activities screen that only routes taps: back finishes the host
 * activity, the filter button opens HuoDongShaiXuan and the activity button opens
 * HuoDongDetalisActivity.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragment;

/**
 * 活动附近
 */
public class HuoDongFuJinFragment extends BaseFragment implements View.OnClickListener{
	
	private View btFanhui,btShaixuan,btHuodong;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false so that the container adds the view itself.
		return inflater.inflate(R.layout.huodong, container, false);
	}

	@Override
	public void findViews() {
		btFanhui = findViewById(R.id.btFanhui);
		btShaixuan = findViewById(R.id.btShaixuan);
		
		btHuodong = findViewById(R.id.btHuodong);
	}

	@Override
	public void registerEvents() {
		 btFanhui.setOnClickListener(this);
		 btShaixuan.setOnClickListener(this);
		 btHuodong.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btFanhui:
			// Closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		case R.id.btShaixuan:
			Intent shaixuan = new Intent(getActivity(), HuoDongShaiXuan.class);
			startActivity(shaixuan);
			break;
		case R.id.btHuodong:
			// No extras are put on this Intent.
			Intent huodong = new Intent(getActivity(), HuoDongDetalisActivity.class);
			startActivity(huodong);
			break;
		default:
			break;
		}
	}

}
