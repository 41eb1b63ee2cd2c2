/*
 * Shows a two-level expandable list built from three fixed top-level PeiXunEntriy items, each with
 * children looked up through BaseDataHelper.getPiaoWu using that item's id. Tapping a child opens
 * PiaoWuActivity with the parent and child ids. initView fills list1 first and then list_list,
 * which is built by walking list1 in order, so list_list index i always holds the children of
 * list1 entry i. The adapter reads both lists by the same group position, and the expand listener
 * keeps at most one group open.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.PeiXunEntriy;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.zhaotie.piaowu.PiaoWuActivity;
import com.dorvevan.dqccc.zhaotie.piaowu.PiaoWuGuanLiListActivity;

import java.util.ArrayList;
import java.util.List;

public class PiaoWuListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title, btRetry;
	private RelativeLayout rightbtn;
	private ProgressBar probar;
	/**
	 * Top-level entries; an item's index here is its group position in the expandable list and in
	 * list_list.
	 */
	private List<PeiXunEntriy> list1;
	/**
	 * Children per group, parallel to list1: list_list.get(i) holds the children of list1.get(i).
	 */
	private List<List<PeiXunEntriy>> list_list;
	private ExpandableListView expandable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piaowulist);
		initView();
	}

	private void initView() {
		list1 = new ArrayList<PeiXunEntriy>();
		// setList must run before setSecondList, which iterates list1; in the other order
		// list_list would stay empty and getGroupCount would return 0.
		setList();
		list_list = new ArrayList<List<PeiXunEntriy>>();
		setSecondList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		expandable = (ExpandableListView) findViewById(R.id.expandable);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		fangchan_title.setText("票务");
		
		// With FOCUS_AFTER_DESCENDANTS the list takes focus only when none of its row views want
		// it.
		expandable.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		// Removes the built-in expand indicator, because getGroupView draws its own arrow image
		// instead.
		expandable.setGroupIndicator(null);
		
		// The adapter keeps references to these same two lists rather than copies of them.
		PeiXunAdapter mAdapter = new PeiXunAdapter(list1, list_list);
		expandable.setAdapter(mAdapter);
		
		expandable.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every group except the one just expanded, so expanding group 2 while
				// group 0 is open leaves only group 2 open. The bound list1.size() equals the
				// group count because setSecondList adds one child list per list1 entry.
				for (int i = 0; i < list1.size(); i++) {
					if(groupPosition != i){
						expandable.collapseGroup(i);
					}
				}
				
			}
		});
		initClick();
	}
	private void initClick(){
		btFanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PiaoWuListActivity.this, PiaoWuGuanLiListActivity.class);
				startActivity(intent);
			}
		});
		
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This handler only hides the retry text; nothing is reloaded.
				btRetry.setVisibility(View.GONE);
			}
		});
		expandable.setOnChildClickListener(new OnChildClickListener() {	
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				Intent intent = new Intent(PiaoWuListActivity.this, PiaoWuActivity.class);
				// tableID is the parent entry's id ("6", "8" or "5151"), and classID is the key
				// that getPiaoWu returned for the tapped child; both go as String extras.
				intent.putExtra("tableID", list1.get(groupPosition).getId());
				intent.putExtra("classID",list_list.get(groupPosition).get(childPosition).getId());
				startActivity(intent);
				// Returning false reports the click as not consumed to the ExpandableListView.
				return false;
			}
		});
	}
	class PeiXunAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;
		private List<PeiXunEntriy> list;
		private List<List<PeiXunEntriy>> lists;
		public PeiXunAdapter(List<PeiXunEntriy> fangchanList,
				List<List<PeiXunEntriy>> lists) {
			this.list = fangchanList;
			this.lists = lists;
			mInflater = LayoutInflater.from(PiaoWuListActivity.this);
		}

		@Override
		public int getGroupCount() {
			// The count comes from lists while group titles come from list; both have three
			// entries because every list1 entry gets one child list.
			return lists.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return lists.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return lists.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return lists.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions; hasStableIds returns false, so they are not treated as
			// identities across data changes.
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
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder vh;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.peixun_group_layout,
						null);
			}
			// The holder is not stored as a tag, so both views are looked up again on every bind,
			// including for a recycled convertView.
			vh = new GroupViewHolder();

			vh.title = (TextView) convertView.findViewById(R.id.group_name);
			vh.right_arrow = (ImageView) convertView
					.findViewById(R.id.right_arrow);

			// The title is taken from the top-level list, while the arrow below depends on the
			// child list at the same position.
			vh.title.setText(list.get(groupPosition).getName().toString());
			// The arrow is only set when the group has children; for a group with an empty child
			// list the image is left as the layout or the recycled view already had it.
			if (lists.get(groupPosition) != null
					&& lists.get(groupPosition).size() > 0) {
				if (isExpanded) {
					vh.right_arrow
							.setImageResource(R.drawable.zhuce_jiantou_down);
				} else {
					vh.right_arrow.setImageResource(R.drawable.zhuce_jiantou);
				}
			}
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ChildViewHolder vh;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.peixun_child_layout,
						null);
			}
			// As in getGroupView, the holder is created fresh on each call and never tagged.
			vh = new ChildViewHolder();
			vh.top_layout = (RelativeLayout) convertView
					.findViewById(R.id.top_layout);
			vh.second_layout = (RelativeLayout) convertView
					.findViewById(R.id.second_layout);
			vh.group_name = (TextView) convertView.findViewById(R.id.group_name);
			vh.second_name = (TextView) convertView
					.findViewById(R.id.second_name);
			vh.tel = (ImageView) convertView.findViewById(R.id.tel);

			// Visibility is reset on every bind, so a recycled row always shows top_layout and
			// hides second_layout.
			vh.top_layout.setVisibility(View.VISIBLE);
			vh.second_layout.setVisibility(View.GONE);

			
			vh.group_name.setText(lists.get(groupPosition).get(childPosition).getName().toString());
			return convertView;
		}
	}

	private class GroupViewHolder {
		public ImageView right_arrow;
		public TextView title;
	}

	private class ChildViewHolder {
		public RelativeLayout top_layout;
		public RelativeLayout second_layout;
		public TextView group_name;
		public TextView second_name;
		public ImageView tel;
	}
	/**
	 * Three fixed groups; their ids are the keys passed to getPiaoWu and later sent as tableID.
	 */
	private void setList(){
		PeiXunEntriy entriy1 = new PeiXunEntriy();
		entriy1.setName("旅游线路及签证");
		entriy1.setId("6");
		PeiXunEntriy entriy2 = new PeiXunEntriy();
		entriy2.setName("票务");
		entriy2.setId("8");
		PeiXunEntriy entriy3 = new PeiXunEntriy();
		entriy3.setName("住宿");
		entriy3.setId("5151");
		list1.add(entriy1);
		list1.add(entriy2);
		list1.add(entriy3);
	}
	
	private void setSecondList(){
		for (int i = 0; i < list1.size(); i++) {
			String id = list1.get(i).getId();
			PeiXunEntriy peiXunEntriy = null;
			// The length of the returned array sets how many children the group gets; each
			// element's key becomes the child id and its value the display name. An empty array
			// gives an empty child list.
			QiCheXiaoLeiValues[] piaowu = BaseDataHelper.getPiaoWu(id);
			List<PeiXunEntriy> list = new ArrayList<PeiXunEntriy>();
			for (int j = 0; j < piaowu.length; j++) {
				peiXunEntriy = new PeiXunEntriy();
				peiXunEntriy.setId(piaowu[j].getKey());
				peiXunEntriy.setName(piaowu[j].getValue());
				list.add(peiXunEntriy);
			}
			// The child list is added even when it is empty, which keeps list_list indexes aligned
			// with list1.
			list_list.add(list);
		}
	}
}
