/*
 * Fragment with seven buttons, each opening another screen. Six buttons store a type string on the
 * application singleton and start ShouCangDetalis with an integer "SHOU" extra. The remaining
 * button starts ShouCangFenLei instead. findViews fills the button fields, init fetches the
 * singleton, and registerEvents attaches this fragment as the click listener to all seven buttons.
 */
package com.dorvevan.dqccc.shoucang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;

/**
 * 收藏fragment
 */
public class ShouCang extends BaseFragment implements View.OnClickListener {
	  /**
	   * Each button field stays null until findViews runs, and registerEvents dereferences all
	   * seven, so findViews must run before registerEvents.
	   */
	  private View btShoucang_0;
	  private View btShoucang_1;
	  private View btShoucang_2;
	  private View btShoucang_3;
	  private View btShoucang_4;
	  private View btShoucang_5;
	  private View btShoucang_6;
	  /**
	   * Assigned in init and used by onClick, so init must run before any click is handled.
	   */
	  private DqcccApplication dApplication;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot uses the container only for layout parameters, and the
        // fragment system adds the returned view itself.
        return inflater.inflate(R.layout.shoucang, container, false);
    }
	
	@Override
	public void findViews() {
		 btShoucang_0 = findViewById(R.id.btShoucang_0);
		 btShoucang_1 = findViewById(R.id.btShoucang_1);
		 btShoucang_2 = findViewById(R.id.btShoucang_2);
		 btShoucang_3 = findViewById(R.id.btShoucang_3);
		 btShoucang_4 = findViewById(R.id.btShoucang_4);
		 btShoucang_5 = findViewById(R.id.btShoucang_5);
		 btShoucang_6 = findViewById(R.id.btShoucang_6);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
	}
	
	@Override
    public void registerEvents() {
		btShoucang_0.setOnClickListener(this);
		btShoucang_1.setOnClickListener(this);
		btShoucang_2.setOnClickListener(this);
		btShoucang_3.setOnClickListener(this);
		btShoucang_4.setOnClickListener(this);
		btShoucang_5.setOnClickListener(this);
		btShoucang_6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The SHOU extra equals the button's index, but the type strings do not follow it: tapping
		// btShoucang_6 stores "3" and sends SHOU=6.
		switch (v.getId()) {
			case R.id.btShoucang_0:
				dApplication.setShouchang_type("1");
				Intent i0 = new Intent(getActivity(), ShouCangDetalis.class);
				i0.putExtra("SHOU", 0);
				startActivity(i0);
				break;
			case R.id.btShoucang_1:
				dApplication.setShouchang_type("5");
				Intent i1 = new Intent(getActivity(), ShouCangDetalis.class);
				i1.putExtra("SHOU", 1);
				startActivity(i1);
				break;
			case R.id.btShoucang_2:
				dApplication.setShouchang_type("6");
				Intent i2 = new Intent(getActivity(), ShouCangDetalis.class);
				i2.putExtra("SHOU", 2);
				startActivity(i2);
				break;
			case R.id.btShoucang_3:
				dApplication.setShouchang_type("7");
				Intent i3 = new Intent(getActivity(), ShouCangDetalis.class);
				i3.putExtra("SHOU", 3);
				startActivity(i3);
				break;
			case R.id.btShoucang_4:
				dApplication.setShouchang_type("8");
				Intent i4 = new Intent(getActivity(), ShouCangDetalis.class);
				i4.putExtra("SHOU", 4);
				startActivity(i4);
				break;
			case R.id.btShoucang_5:
				// This branch leaves the application's type unchanged and sends no SHOU extra.
				Intent i5 = new Intent(getActivity(), ShouCangFenLei.class);
				startActivity(i5);
				break;
			case R.id.btShoucang_6:
				dApplication.setShouchang_type("3");
				Intent i6 = new Intent(getActivity(), ShouCangDetalis.class);
				i6.putExtra("SHOU", 6);
				startActivity(i6);
				break;
			// Clicks from any other view id do nothing.
			default:
				break;
		}
	}
}
