/*
 * Adapts the given list, kept by reference, to rows showing each post's title, view count and
 * publish date. A row is inflated only when the ListView offers none to reuse.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.FangChanGuanLi;

import java.util.List;

/**
 * 我的房产帖子列表：标题、发布时间、浏览数
 */
public class FangChanGuanLiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<FangChanGuanLi> list;

	public FangChanGuanLiAdapter(Context context, List<FangChanGuanLi> list) {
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
		// The row id is the position, not any id of the post.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row stores its three TextViews in a ViewHolder set as its tag, so a recycled row
		// skips the findViewById lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fangchanguanli_item, null);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.readNum = (TextView) convertView.findViewById(R.id.readnum);
			vh.publishDate = (TextView) convertView.findViewById(R.id.publishdate);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(list.get(position).getTitle());
		vh.readNum.setText(list.get(position).getBrowseNum());
		vh.publishDate.setText(list.get(position).getPublishdate());
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row.
	 */
	private class ViewHolder {
		public TextView title;
		public TextView readNum;
		public TextView publishDate;
	}
}
