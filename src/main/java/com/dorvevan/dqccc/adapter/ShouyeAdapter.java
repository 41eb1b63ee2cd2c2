/*
 * Fills a fixed two-row list from ShouyeResult entries, each row showing a logo, a title, an
 * optional relative publish time and up to two sub-titles. Only row 1 is interactive, and only
 * when its title is not "找找我的小区". Tapping its right area opens SheQuFuWuTongActivity with the
 * entry's xiaoquid and infotype, after clearing the shared ManyouInfo.isManyou flag. Tapping its
 * image stores the xiaoquid on the application object and opens SheQuDetailsActvity with the type.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ShouyeResult;
import com.dorvevan.dqccc.shequ.SheQuDetailsActvity;
import com.dorvevan.dqccc.shouye.SheQuFuWuTongActivity;
import com.dorvevan.dqccc.utils.DebugLog;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

public class ShouyeAdapter extends BaseAdapter {

	private Context c;
	private List<ShouyeResult.Info> list;
    private DqcccApplication myapp;
	public ShouyeAdapter(Context c, List<ShouyeResult.Info> list,DqcccApplication myApp) {
		this.c = c;
		this.list = list;
		this.myapp=myApp;
	}

	public int getCount() {
		// The count is always 2 whatever the list size. The list must therefore hold at least two
		// entries, or getView and getItem throw IndexOutOfBoundsException.
		return 2;
	}

	public ShouyeResult.Info getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return list.get(position).hashCode();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shouye_item,
					null);
		}
		ImageView img_tupian = (ImageView) convertView.findViewById(R.id.img_tupian);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		TextView fabu_time = (TextView) convertView.findViewById(R.id.fabu_time);
		TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
		TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
		LinearLayout right_layout = (LinearLayout) convertView.findViewById(R.id.right_layout);
		
		OtherWays.setImg(c, list.get(position).getLogo(), img_tupian);
		tv_title.setText(list.get(position).getTitle());
		// The time text is set only for a non-null, non-empty time. Otherwise fabu_time keeps
		// whatever text the recycled view last had.
		if(list.get(position).getTime()!=null && !list.get(position).getTime().equals("")){
			fabu_time.setText("| "+RelativeDateFormat.formatAgo(list.get(position).getTime()));
		}
		List<ShouyeResult.Info.Info1> list1=list.get(position).getInfo1();
		// Shows at most the first two sub-titles. With one sub-title, the second line is blanked,
		// and entries after the second are ignored.
		if(list1.size()==0){
			tv_title1.setText("");
			tv_title2.setText("");
		}else if(list1.size()==1){
			tv_title1.setText(list1.get(0).getTitle1());
			tv_title2.setText("");
		}else{
			tv_title1.setText(list1.get(0).getTitle1());
			tv_title2.setText(list1.get(1).getTitle1());
		}
		// Only position 1 gets click handlers. Every other row is made non-clickable so that a
		// recycled view cannot keep row 1's handlers active.
		if(position==1){
			if(list.get(position).getTitle().equals("找找我的小区")){
				// Setting clickable to false after any earlier setOnClickListener means taps on a
				// reused view no longer reach the old listener.
				right_layout.setClickable(false);
				img_tupian.setClickable(false);
				
			}
			else{
				right_layout.setClickable(true);
				img_tupian.setClickable(true);
				right_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(c,SheQuFuWuTongActivity.class);
						DqcccApplication.ManyouInfo.isManyou=false;
						intent.putExtra("xiaoquid", list.get(position).getXiaoquid());
						intent.putExtra("infotype", list.get(position).getInfotype());
						c.startActivity(intent);
					}
				});
				img_tupian.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DebugLog.i("message", "type--------------->>>"+list.get(position).getInfotype());
						int infoType=list.get(position).getInfotype();
						myapp.setSheQuid(list.get(position).getXiaoquid());
						Intent intent=new Intent(c,SheQuDetailsActvity.class);
						// The int type is sent as a string extra, so infotype 3 becomes "3".
						intent.putExtra("type", infoType+"");
						c.startActivity(intent);
					}
				});
				
			}
			
		}else{
			right_layout.setClickable(false);
			img_tupian.setClickable(false);
		}
		return convertView;
	}

}
