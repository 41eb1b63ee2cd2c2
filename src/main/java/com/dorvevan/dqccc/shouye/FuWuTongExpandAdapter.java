/*
 * Feeds a two-level ExpandableListView. Group rows take their text from title, and child rows come
 * from the nested IsTel lists in second, indexed by the same group position. Each child is drawn
 * in one of two layouts chosen by isTel(): a link row that opens its URL with a VIEW intent, or a
 * phone row whose icon places a call to the number. The group count follows second, so title needs
 * at least as many entries. Ids are plain positions, and hasStableIds reports false.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.IsTel;

import java.util.List;

public class FuWuTongExpandAdapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<String> title;
	private List<List<IsTel>> second;
	
	public FuWuTongExpandAdapter(Context ctx,List<String> title,List<List<IsTel>> second){
		
		this.context = ctx;
		this.title = title;
		this.second = second;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return second.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's child count is the size of its inner list, so an empty inner list gives a
		// group that expands to nothing.
		return second.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return second.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return second.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycled rows are reused, but a new GroupViewHolder is built and its views looked up
		// again on every call, because no holder is stored as a tag.
		if(null==convertView){
			convertView=mLayoutInflater.inflate(R.layout.fuwutong_group_item, null);
		}
		
		GroupViewHolder vh=new GroupViewHolder();
		vh.title=(TextView)convertView.findViewById(R.id.group_name);
		vh.right_arrow=(ImageView)convertView.findViewById(R.id.right_arrow);
		vh.title.setText(title.get(groupPosition).toString());
		
		//根据isExpanded判断是否是展开状态，修改图片
		if(isExpanded){
			vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou_down);
		}else{
			vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		// The same recycled row may serve either kind of child, so both layouts have their
		// visibility set on every call.
		if(null==convertView){
			convertView=mLayoutInflater.inflate(R.layout.fuwutong_child_item, null);
		}
		
		ChildViewHolder vh=new ChildViewHolder();
		vh.top_layout=(RelativeLayout)convertView.findViewById(R.id.top_layout);
		vh.second_layout=(RelativeLayout)convertView.findViewById(R.id.second_layout);
		vh.group_name=(TextView)convertView.findViewById(R.id.group_name);
		vh.second_name=(TextView)convertView.findViewById(R.id.second_name);
		vh.tel=(ImageView)convertView.findViewById(R.id.tel);		
		
		// Non-phone children show the getTel() text in the top layout, and that text links to the
		// item's URL.
		if(!second.get(groupPosition).get(childPosition).isTel()){
			vh.top_layout.setVisibility(View.VISIBLE);
			vh.second_layout.setVisibility(View.GONE);
			vh.group_name.setText(second.get(groupPosition).get(childPosition).getTel().toString());
			vh.group_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The item is read again at click time through the captured final positions,
					// so the click acts on second as it is when tapped; a blank URL does nothing.
					String url=second.get(groupPosition).get(childPosition).getUrl().toString();
					if(!StringUtils.isBlank(url)){
						
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");		//指定intent的action属性
						Uri content_url = Uri.parse(url);		//指定intent要打开的url
						intent.setData(content_url);
						context.startActivity(intent);
					}
				}
			});
		}else{
			vh.top_layout.setVisibility(View.GONE);
			vh.second_layout.setVisibility(View.VISIBLE);
			vh.second_name.setText(second.get(groupPosition).get(childPosition).getTel().toString());
			vh.tel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The number is prefixed with tel: to form the call URI, so 12345 becomes
					// tel:12345, and a blank number is ignored. ACTION_CALL dials directly, so the
					// app needs the call-phone permission for this to run.
					String linkNum= second.get(groupPosition).get(childPosition).getTel().toString();
					if(!StringUtils.isBlank(linkNum)){
						 									 				
						 				Intent intent = new Intent();
						 				intent.setAction("android.intent.action.CALL");								//指定intent的action属性
						 				intent.addCategory("android.intent.category.DEFAULT");						//设置intent的category类型
						 				intent.setData(Uri.parse("tel:" + linkNum));							//给intent获取到的联系方式的字符串指定号码格式
						 				context.startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * These holders only group the views looked up during one call and are not kept between calls.
	 */
	private class GroupViewHolder{
		public TextView title;
		public ImageView right_arrow;
	}
	
	private class ChildViewHolder{
		public RelativeLayout top_layout;
		public RelativeLayout second_layout;
		public TextView group_name;
		public TextView second_name;
		public ImageView tel;
		
	}
}
