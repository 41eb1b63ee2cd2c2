/*
 * Binds a list of info items to one reusable row layout, drawing position 0 as a highlighted row
 * with the logo image, overlay background and white text, with its body hidden. Every other row
 * hides the image, clears the overlay and shows the content text.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ZiXunInfoList;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

public class ZiXunAdapter extends BaseAdapter
{
	private Context c;
	private List<ZiXunInfoList.ZiXunInfo> list;
	public ZiXunAdapter(Context c,List<ZiXunInfoList.ZiXunInfo> list)
	{
		this.c=c;
		this.list=list;
	}
	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public ZiXunInfoList.ZiXunInfo getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids come from each item's hashCode, not its position.
		return list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView==null)
		{
			convertView=LayoutInflater.from(c).inflate(R.layout.zixun_item, null);
		}
		ImageView zixunimg=(ImageView) convertView.findViewById(R.id.zixunImg);
		TextView zixun_title=(TextView) convertView.findViewById(R.id.zixun_title);
		TextView zixun_time=(TextView) convertView.findViewById(R.id.zixun_time);
		TextView zixun_content=(TextView) convertView.findViewById(R.id.zixun_content);
		View background_view=convertView.findViewById(R.id.background_view);
		// Each branch sets every visibility and color it touches, because a recycled row from
		// position 0 may come back for another position and vice versa.
		if(position==0)
		{
			background_view.setBackgroundColor(Color.parseColor("#b2000000"));
			OtherWays.setImg(c,list.get(position).getLogo(), zixunimg);
			zixun_time.setTextColor(Color.parseColor("#ffffff"));
			zixun_title.setTextColor(Color.parseColor("#FFFFFF"));
			zixun_content.setVisibility(View.GONE);
			zixunimg.setVisibility(View.VISIBLE);
		}
		else
		{
			// A transparent background removes the overlay a recycled first row may still carry.
			background_view.setBackgroundColor(Color.parseColor("#00000000"));
			zixunimg.setVisibility(View.GONE);
			zixun_content.setVisibility(View.VISIBLE);
			zixun_time.setTextColor(Color.parseColor("#666666"));
			zixun_title.setTextColor(Color.parseColor("#000000"));
			zixun_content.setText(list.get(position).getContent());
		}
		// Title and relative time are set for every row after the position-specific styling.
		zixun_title.setText(list.get(position).getTitle());
		zixun_time.setText(RelativeDateFormat.formatAgo(list.get(position).getTime()));
		
		return convertView;
	}

}
