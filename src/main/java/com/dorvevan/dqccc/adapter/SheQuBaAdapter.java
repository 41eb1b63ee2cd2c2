/*
 * Backs a list of community posts using the shequ_near_item row. The title goes in the name slot,
 * the board name in brackets in the region slot, and the distance slot is left blank.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.SheQuBaR;

import java.util.List;

/**
 * 社区吧帖子列表
 */
public class SheQuBaAdapter extends BaseAdapter {

	private Context c;
	private List<SheQuBaR.TieZi> list;

	public SheQuBaAdapter(Context context, List<SheQuBaR.TieZi> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public SheQuBaR.TieZi getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shequ_near_item, null);
		}
		// Every field is rewritten here because a recycled row still holds the previous post's
		// text. For example, a getBrdname value of "Pets" shows as "[Pets]", and the distance slot
		// is cleared.
		SheQuBaR.TieZi tieZi = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(tieZi.getTitle());
		((TextView) convertView.findViewById(R.id.tv_region)).setText("[" + tieZi.getBrdname() + "]");
		((TextView) convertView.findViewById(R.id.tv_distance)).setText("");
		return convertView;
	}
}
