/*
 * Renders the category menu as ListView rows showing a title and an icon. Recycled rows are reused
 * through a ViewHolder kept in each row's tag. The list is kept by reference, not copied, so it is
 * the caller's own list.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.ZhaoTie;

import java.util.List;

public class ZhaoTieAdapter extends BaseAdapter {

	private Context context;
	private List<ZhaoTie> list;
	private LayoutInflater mInflater;

	public ZhaoTieAdapter(Context context, List<ZhaoTie> list) {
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
		// The row id is just the position, and ZhaoTieActivity routes on the entry's own id
		// instead.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView text;
		ImageView item_image;

		// A new row is inflated and its two views are looked up once. A recycled row reads them
		// back from its tag, so findViewById is not repeated on every scroll.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhaotie_item, null);
			text = (TextView) convertView.findViewById(R.id.item_text);
			item_image = (ImageView) convertView.findViewById(R.id.item_image);

			convertView.setTag(new ViewHolder(text, item_image));
		} else {
			ViewHolder vh = (ViewHolder) convertView.getTag();
			text = vh.text;
			item_image = vh.item_image;
		}
		ZhaoTie zhaotie = list.get(position);
		String str = zhaotie.getTitle().toString();
		if (str != null && str.trim().length() != 0) {
			text.setText(str);
		}
		// The icon follows position, not the entry's id, so it lines up with the activity's
		// routing only while ids equal positions. Position 8 and any later position all get the
		// same last icon.
		if (position == 0) {
			item_image.setImageResource(R.drawable.fangchan_item);
		} else if (position == 1) {
			item_image.setImageResource(R.drawable.chongwu_item);
		} else if (position == 2) {
			item_image.setImageResource(R.drawable.ers);
		} else if (position == 3) {
			item_image.setImageResource(R.drawable.shunfeng_image);
		} else if (position == 4) {
			item_image.setImageResource(R.drawable.cheliang_image);
		} else if (position == 5) {
			item_image.setImageResource(R.drawable.zhaopin_image);
		} else if (position == 6) {
			item_image.setImageResource(R.drawable.peixun);
		} else if (position == 7) {
			item_image.setImageResource(R.drawable.piaowu);
		} else {
			item_image.setImageResource(R.drawable.zixun);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up views of one row and is stored as that row's tag.
	 */
	class ViewHolder {
		public TextView text;
		public ImageView item_image;

		public ViewHolder(TextView text, ImageView item_image) {
			this.text = text;
			this.item_image = item_image;
		}
	}
}
