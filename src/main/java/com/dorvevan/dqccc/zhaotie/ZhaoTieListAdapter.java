/*
 * Shows a list of FangChanList entries as single-line text rows. Recycled rows are reused through
 * a ViewHolder stored in each row's tag. The list is kept by reference, so it is the caller's own
 * list and not a copy.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.FangChanList;

import java.util.List;

public class ZhaoTieListAdapter extends BaseAdapter {

	private Context context;
	private List<FangChanList> list;
	private LayoutInflater mInflater;

	public ZhaoTieListAdapter(Context context, List<FangChanList> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView text;
		// Only a freshly inflated row looks up its text view; a recycled row reads it back from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhaotielist_item, null);
			text = (TextView) convertView.findViewById(R.id.item_text);
			convertView.setTag(new ViewHolder(text));
		} else {
			ViewHolder vh = (ViewHolder) convertView.getTag();
			text = vh.text;
		}
		FangChanList zhaotie = list.get(position);
		// A null name stays null instead of having toString called on it, so the check below
		// treats null and whitespace-only names the same way.
		String str = zhaotie.getName() == null ? null : zhaotie.getName().toString();
		// A blank name clears the text, so a recycled row does not keep the text it showed before.
		if (str != null && str.trim().length() != 0) {
			text.setText(str);
		} else {
			text.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		TextView text;

		public ViewHolder(TextView text) {
			this.text = text;
		}
	}
}
