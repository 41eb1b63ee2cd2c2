/*
 * Binds the sorted community list to rows that show each name, with a letter header above the
 * first row of every initial. A row's header is visible only when its initial, taken from the
 * first character of the name, differs from the previous row's, so grouping depends on the list
 * arriving sorted by that initial.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.XiaoQu;
import com.dorvevan.dqccc.utils.PinyinUtils;

import java.util.List;

/**
 * 
 * @description 小区列表适配器
 */
public class XiaoQuAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private  List<XiaoQu> xiaoQuList; // 小区数据集 合集 
	public XiaoQuAdapter(Context context ,List<XiaoQu> xiaoQuList) {
		this.context = context;
		this.xiaoQuList = xiaoQuList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return xiaoQuList.size();
	}

	@Override
	public Object getItem(int position) {		
		return xiaoQuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
		// only when a new row is inflated.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.xiaoqu_item, null);
			vh.tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			vh.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			convertView.setTag(vh);
		} else {
			vh= (ViewHolder) convertView.getTag();
		}
		
		//当前小区首字母
		String catalog = PinyinUtils.converterToFirstSpell(xiaoQuList.get(position).getName().substring(0, 1)).substring(0, 1);
		// The initial is converterToFirstSpell of the name's first character, cut to one letter,
		// so every name must be non-empty. Row 0 always shows its header, and later rows compare
		// with row position-1, e.g. two names starting with B hide the second header.
		if (position == 0) {
			vh.tv_catalog.setVisibility(View.VISIBLE);
			vh.tv_catalog.setText(catalog);
		} else {
			String lastCatalog = PinyinUtils.converterToFirstSpell(xiaoQuList.get(position-1).getName().substring(0, 1)).substring(0, 1);
			if (catalog.equals(lastCatalog)) {
				vh.tv_catalog.setVisibility(View.GONE);
			} else {
				vh.tv_catalog.setVisibility(View.VISIBLE);
				vh.tv_catalog.setText(catalog);
			}
		}
		vh.tv_nick.setText(xiaoQuList.get(position).getName());
		
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_catalog;
		public TextView tv_nick;
	}

}
