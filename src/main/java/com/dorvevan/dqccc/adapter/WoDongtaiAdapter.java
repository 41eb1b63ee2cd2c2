/*
 * Shows a user's posts as rows with content, a small picture, a distance and a relative time.
 * Tapping the picture opens a full-size viewer with the post's large image URL and a custom
 * transition. Checkbox visibility follows showAll and hideAll. Selection is kept as flags on the
 * DongTai objects, and setChecked keeps at most the tapped entry checked whenever it turns on.
 * getChecked returns the first checked entry and writes its list index onto it, and isOneChecked
 * goes through getChecked.
 */
package com.dorvevan.dqccc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.custom.ShowImageActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.WoDongTaiR;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

public class WoDongtaiAdapter extends BaseAdapter {

	private Context c;
	private List<WoDongTaiR.DongTai> listData;
	private boolean isShow;

	public WoDongtaiAdapter(Context context, List<WoDongTaiR.DongTai> listData) {
		this.c = context;
		this.listData = listData;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int arg0) {
		return listData.get(arg0);
	}

	public long getItemId(int position) {
		return listData.get(position).hashCode();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(
					R.layout.wo_dongtai_item, null);
		}
		TextView dongtai_content = (TextView) convertView
				.findViewById(R.id.dongtai_content);
		ImageView dongtai_img = (ImageView) convertView
				.findViewById(R.id.dongtai_img);
		TextView dongtai_address = (TextView) convertView
				.findViewById(R.id.dongtai_address);
		TextView dongtai_time = (TextView) convertView
				.findViewById(R.id.dongtai_time);
		CheckBox btChoose = (CheckBox) convertView
				.findViewById(R.id.btChoose);
        
		// Both the check state and the visibility are reapplied because convertView may come from
		// another row.
		btChoose.setChecked(listData.get(position).isChecked());
		btChoose.setVisibility(isShow ? View.VISIBLE : View.GONE);

		dongtai_content.setText(listData.get(position).getContent());
		// The row loads the small picture (getPicsmall), while the click handler passes the full
		// picture (getPic) to the viewer.
		OtherWays.setImg(listData.get(position).getPicsmall(), dongtai_img);
		dongtai_address.setText(listData.get(position).getDistance());
		dongtai_time.setText(RelativeDateFormat.formatAgo((listData.get(position).getTime())));
		dongtai_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent showImageIntent = new Intent(c,
						ShowImageActivity.class);
				showImageIntent.putExtra("imgUrl", listData
						.get(position).getPic());
				c.startActivity(showImageIntent);
				((Activity) c).overridePendingTransition(
						R.anim.put_view_in, R.anim.put_view_on);
			}
		});

		return convertView;
	}

	/*
	 * 该方法控制全部复选框的出现与隐藏
	 */
	public void showAll() {
		isShow = true;
		notifyDataSetChanged();
	}

	public void hideAll() {
		isShow = false;
		notifyDataSetChanged();
	}

	/*
	 * 该方法设置某一复选框的选中状态
	 */
	public void setChecked(int position) {
		WoDongTaiR.DongTai dongTai = listData.get(position);
		dongTai.setChecked(!dongTai.isChecked());

		for (WoDongTaiR.DongTai subdongTai : listData) {
			// When the tapped entry turns on, every other entry is cleared. When it turns off, the
			// rest are left unchanged.
			if (dongTai.isChecked())
				subdongTai.setChecked(subdongTai == dongTai);
        }

		notifyDataSetChanged();
	}

	/*
	 * 该方法获取当前复选框所在Item信息
	 */
	public WoDongTaiR.DongTai getChecked() {
		for (WoDongTaiR.DongTai dongTai : listData)
			if (dongTai.isChecked()) {
				// Records the list position from indexOf on the entry so the caller can act on
				// that row.
				dongTai.setIndex(listData.indexOf(dongTai));
				return dongTai;
			}
		return null;
	}
	
	public boolean isOneChecked(){
		// Because this calls getChecked, it also writes the index onto the checked entry as a side
		// effect.
		return getChecked()!=null;
	}

}
