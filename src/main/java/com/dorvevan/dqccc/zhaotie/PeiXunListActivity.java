/*
 * Shows training categories in an expandable list where each group is a category and its children
 * are subcategories. initView creates two parallel lists, list1 for groups and list_list for each
 * group's children, and wires the listeners before getMsg sends the request. jieXiJson parses the
 * response, appending one group and one child list per entry, and then sets a new PeiXunAdapter
 * over both lists. Tapping a child opens the detail screen with that child's id as "classID".
 * Tapping a group with no children does the same with the group's id. Only one group stays
 * expanded at a time.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.PeiXunEntriy;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.zhaotie.peixun.PeiXunAcitivty;
import com.dorvevan.dqccc.zhaotie.peixun.PeiXunGuanLiActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 培训列表
 */
public class PeiXunListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ExpandableListView expandable;
	private ProgressBar probar;
	private TextView btRetry;

	/**
	 * Group entries; index i here pairs with index i in list_list, and the click handlers read
	 * both with the same position.
	 */
	private List<PeiXunEntriy> list1;
	private List<List<PeiXunEntriy>> list_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunlist);
		initView();
	}
	
	private void initView(){
		list1 = new ArrayList<PeiXunEntriy>();
		list_list = new ArrayList<List<PeiXunEntriy>>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		expandable = (ExpandableListView) findViewById(R.id.expandable);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		fangchan_title.setText("培训");
		// Lets views inside the rows take focus before the list itself does.
		expandable.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		expandable.setGroupIndicator(null); // 设置分组图标为空
		expandable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				// 展开一个分组时，收缩其他分组
				for (int i = 0; i < list1.size(); i++) {
					if (groupPosition != i) {
						expandable.collapseGroup(i);
					}
				}
			}
		});
		initClick();
		
	}
	
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PeiXunListActivity.this, PeiXunGuanLiActivity.class);
				startActivity(intent);
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry only hides the button before requesting again. Rows from a failed parse
				// are cleared when it fails, and a new parse appends to list1 and list_list.
				btRetry.setVisibility(View.GONE);
				getMsg();
			}
		});
		/*给二级分类加onclick事件*/
		expandable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(PeiXunListActivity.this,PeiXunAcitivty.class);
				// groupPosition and childPosition index list_list directly, matching what
				// getChildView shows at those positions.
				intent.putExtra("classID",list_list.get(groupPosition).get(childPosition).getId().toString());
				startActivity(intent);
				// Returning false leaves the list's own child-click handling in place after the
				// launch.
				return false;
			}
		});
		/*设置没有二级分类的子项*/
		expandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A group with an empty child list opens the detail screen itself; a group with
				// children only expands or collapses, since false is returned and the list keeps
				// its default toggle.
				if(list_list.get(groupPosition)==null || list_list.get(groupPosition).size()==0){
					Intent intent=new Intent(PeiXunListActivity.this,PeiXunAcitivty.class);
					intent.putExtra("classID", list1.get(groupPosition).getId().toString());
					startActivity(intent);
				}
				return false;
			}
		});
		getMsg();
	}
	
	
	private void getMsg(){
		String path="http://mobileapi.classifieds.example/ClassInfo/peixun/getTradeListPeixun.aspx";
		// A fresh client per call, so no timeout is set and the library default applies.
		AsyncHttpClient async=new AsyncHttpClient();
		async.get(path, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shown on start and hidden in onFinish, which runs after success and failure
				// alike.
				probar.setVisibility(View.VISIBLE);
			}
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body parses nothing and leaves retry hidden, so the screen stays empty.
				if(!StringUtils.isBlank(content)){
					DebugLog.i("message", "培训大类返回的信息------------>>>>"+content);
					jieXiJson(content);
				}
			};
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Only a request failure shows retry here; parse errors show it from jieXiJson.
				btRetry.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				probar.setVisibility(View.GONE);
			}
		});
		
	}
	
	private void jieXiJson(String cotnent){
		if(StringUtils.isBlank(cotnent)){return;}
		try {
			JSONObject json=new JSONObject(cotnent);
			// Any code other than "200" leaves both lists untouched, sets no adapter and shows no
			// retry.
			if(json.has("code") && json.getString("code").equals("200")){
				if(json.has("list")){
					JSONArray ja=json.getJSONArray("list");
					for(int i=0;i<ja.length();i++){
						JSONObject js=ja.getJSONObject(i);
						PeiXunEntriy peiXun=new PeiXunEntriy();
						if(js.has("name")){
							peiXun.setName(js.getString("name"));
						}
						if(js.has("id")){
							peiXun.setId(js.getString("id"));
						}
						// The group is added even when it has no "list". In that case an empty
						// child list is added, so list_list stays in line with list1.
						list1.add(peiXun);
						if(js.has("list")){
							JSONArray jas=js.getJSONArray("list");
							List<PeiXunEntriy> list=new ArrayList<PeiXunEntriy>();
							for(int j=0;j<jas.length();j++){
								JSONObject jos=jas.getJSONObject(j);
								PeiXunEntriy peiXuns=new PeiXunEntriy();
								if(jos.has("name")){
									peiXuns.setName(jos.getString("name"));
								}
								if(jos.has("id")){
									peiXuns.setId(jos.getString("id"));
								}
								list.add(peiXuns);
							}
							list_list.add(list);
						}else{
							list_list.add(new ArrayList<PeiXunEntriy>());
						}
					}
				}
				// A new adapter is set on every "200" response, even when "list" was absent and
				// both lists are still empty.
				PeiXunAdapter mAdapter = new PeiXunAdapter(list1,list_list);
				expandable.setAdapter(mAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Both lists are emptied, which also drops groups appended before the failing entry in
			// this parse.
			list1.clear();
			list_list.clear();
			btRetry.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Holds the activity's own two list objects, assigned directly in the constructor, and draws
	 * group names from the first and children from the second.
	 */
	class PeiXunAdapter extends BaseExpandableListAdapter{
		private List<PeiXunEntriy> list;
		private List<List<PeiXunEntriy>> lists;
		private LayoutInflater mInflater;
		public PeiXunAdapter(List<PeiXunEntriy> list,List<List<PeiXunEntriy>> lists){
			this.list=list;
			this.lists=lists;
			mInflater = LayoutInflater.from(PeiXunListActivity.this);
		}
		@Override
		public int getGroupCount() {
			// The group count comes from the child lists, not from list1. Groups without a "list"
			// entry have an empty child list.
			return lists.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return lists.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the group's child list, not the group entry from list.
			return lists.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return lists.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are just positions, which is why hasStableIds reports false.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.peixun_group_layout, null);
			}
			// A new holder is made on each bind and not kept on the view, so the child views are
			// looked up again every time.
			GroupViewHolder vh=new GroupViewHolder();
			vh.title=(TextView) convertView.findViewById(R.id.group_name);
			vh.right_arrow=(ImageView) convertView.findViewById(R.id.right_arrow);
			vh.title.setText(list.get(groupPosition).getName().toString());
			// Groups with children show the arrow for their expanded state. Other groups show the
			// collapsed arrow.
			if(lists.get(groupPosition) !=null && lists.get(groupPosition).size()>0){
				if(isExpanded){
					vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou_down);
				}else{
					vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou);
				}
			}else{
				vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.peixun_child_layout, null);
			}
			ChildViewHolder vh=new ChildViewHolder();
			vh.top_layout=(RelativeLayout) convertView.findViewById(R.id.top_layout);
			vh.second_layout=(RelativeLayout) convertView.findViewById(R.id.second_layout);
			vh.group_name=(TextView) convertView.findViewById(R.id.group_name);
			vh.second_name=(TextView) convertView.findViewById(R.id.second_name);
			vh.tel=(ImageView) convertView.findViewById(R.id.tel);
			// Each child row shows the top layout with the subcategory name and hides the second
			// layout; second_name and tel are looked up but left unchanged here.
			vh.top_layout.setVisibility(View.VISIBLE);
			vh.second_layout.setVisibility(View.GONE);
			vh.group_name.setText(lists.get(groupPosition).get(childPosition).getName().toString());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Must be true for onChildClick to be delivered for child rows.
			return true;
		}
		
	}

	/**
	 * PeiXunAdapter的一级布局
	 */
	private class GroupViewHolder{
		/**
		 * Set on each call to getGroupView; title gets the group name and right_arrow the arrow
		 * image.
		 */
		public TextView title;
		public ImageView right_arrow;
	}
	
	/**
	 * PeiXunAdapter的二级布局
	 */
	private class ChildViewHolder{
		/**
		 * Set on each call to getChildView, where only top_layout, second_layout and group_name
		 * are changed.
		 */
		public RelativeLayout top_layout;
		public RelativeLayout second_layout;
		public TextView group_name;
		public TextView second_name;
		public ImageView tel;
	}
}
