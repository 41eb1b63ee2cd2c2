/*
 * Shows a grid of day choices in a popup and reports the picked day through the callback given to
 * setOnItemClick. The constructor builds the whole view up front. A tap passes the type and a
 * 1-based day, then closes the popup whether or not a callback was set.
 */
package com.dorvevan.dqccc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.interfaces.RefreshCallback;
import com.dorvevan.dqccc.otherways.TimeWays;

/**
 * 活动筛选的时间选择：type为1时选每周的星期几，为2时选每月的几号；
 * 选中后回调 refresh(type, 第几天)
 */
public class ShaiXuanTimePopupWindow extends PopupWindow {

	private RefreshCallback callback;

	public ShaiXuanTimePopupWindow(Context context, final int type) {
		super();
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.shaixuan_time_popup, null);
		GridView gvTime = (GridView) mMenuView.findViewById(R.id.gvTime);
		// Type 1 gives seven cells and any other type gives 31, so position + 1 runs from 1 to 7
		// or from 1 to 31.
		String[] days = new String[type == 1 ? 7 : 31];
		for (int i = 0; i < days.length; i++) {
			days[i] = type == 1 ? TimeWays.getXingqi(i + 1) : (i + 1) + "号";
		}
		gvTime.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, days));
		gvTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callback != null) {
					// Example: tapping the third cell sends refresh(type, 3).
					callback.refresh(type, position + 1);
				}
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	public void setOnItemClick(RefreshCallback callback) {
		this.callback = callback;
	}
}
