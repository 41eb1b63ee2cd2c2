/*
 * Builds a four-section expandable list for a residential-area detail screen: notices, property
 * management, community posts and recommended sellers. The constructor collects one child list per
 * section into listChild, in the same order as the groups made by init, so a group index also
 * indexes its children. The posts section gets one extra last child, a strip of up to three images
 * that opens a follow list. Each group header has an action button, and sections 0 and 2 also have
 * a "more" view. These start message, posting, recommendation or list screens, some of them after
 * setting fields on the shared DqcccApplication.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.SheQuCommendR;
import com.dorvevan.dqccc.result.entries.XiaoquDetailsR;
import com.dorvevan.dqccc.shequ.SheQuBaActivity;
import com.dorvevan.dqccc.shequ.SheQuFatieActivity;
import com.dorvevan.dqccc.shequ.SheQuLiuYanActivity;
import com.dorvevan.dqccc.shequ.SheQuTongZiActivity;
import com.dorvevan.dqccc.shequ.ShengQingTuiJianActivity;
import com.dorvevan.dqccc.shequ.XieZiLouGaunZhuListActivity;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区详情二级列表适配器
 * 
 */
public class XiaoQuDetailsExpandAdapter extends BaseExpandableListAdapter {

	private List<Group> listGroup;
	private List<String> listPropertyName;
	private List<String> listImages;
	private List<XiaoquDetailsR.Tongzhi> listTongzi;
	private List<XiaoquDetailsR.ShequBa.Post> listPost;
	private List<SheQuCommendR.Seller> listShangjia;
	private List<List<?>> listChild;

	private Context c;
	private XiaoquDetailsR xDetailsR;
	private DqcccApplication dApplication;

	/**
	 * The view-type ids returned by getChildType must stay within 0 to getChildTypeCount() - 1,
	 * because the list recycles views per type.
	 */
	private final static int ChildType_NORMAL = 0;// 二级列表，文字

	private final static int ChildType_IMAGE = 1; // 二级列表，图片

	public XiaoQuDetailsExpandAdapter(Context context,
			XiaoquDetailsR xDetailsR, SheQuCommendR sCommendR) {

		this.c = context; 
		this.xDetailsR = xDetailsR;  //获取的小区
		dApplication = DqcccApplication.getInstance();

		// 子列表
		listChild = new ArrayList<List<?>>();
		
		//公告通知
		listTongzi = xDetailsR.getTongzhiList();
		listChild.add(listTongzi);
		
        //社区吧
		listPost = xDetailsR.getShequba()
				.getPosts();
		DebugLog.i("message", "listPost.size-------------->>>>" + listPost.size());
		listChild.add(listPost);
		
		//图片缩影
		listImages = xDetailsR.getShequba().getImages();
		
		//物业名称
		listPropertyName = new ArrayList<String>();
		// An empty property name is replaced by "社区物业". A null name would throw here.
		if(xDetailsR.getPropertyName().equals("")){
			listPropertyName.add("社区物业");
		}else{
			listPropertyName.add(xDetailsR.getPropertyName());
		}
		// Inserting at index 1 moves posts to index 2, giving the order notices, property, posts,
		// sellers, which matches the group indices in init.
		listChild.add(1, listPropertyName);

		//商家
		listShangjia = sCommendR.getList();
		listChild.add(listShangjia);
		
		init();
	}

	private void init() {
		// 父容器
		listGroup = new ArrayList<Group>();
		// Group 1's name is left empty on purpose. getGroupView fills that header from
		// listPropertyName instead.
		for (int i = 0; i < 4; i++) {
			Group group = new Group();
			switch (i) {
			case 0:
				group.setGroupName("公告通知");
				group.setGroupButton("给站长留言");
				break;
			case 1:
				group.setGroupName("");
				group.setGroupButton("给物业留言");
				break;
			case 2:
				group.setGroupName("社区吧");
				group.setGroupButton("我要发帖");
				break;
			case 3:
				group.setGroupName("推荐商家");
				group.setGroupButton("申请推荐");
				break;
			default:
				break;
			}

			listGroup.add(group);
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		return listChild.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// In group 2 only the position just after the last post is the image row. With 3 posts,
		// children 0 to 2 are text and child 3 is the images.
		if (groupPosition == 2 && childPosition == listPost.size())
			return ChildType_IMAGE;
		return ChildType_NORMAL;
	}

	@Override
	public int getChildTypeCount() {
		return 2;
	}

	/*
	 * 二级栏目布局
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		switch (getChildType(groupPosition, childPosition)) { // 判断二级栏目类型
		case ChildType_IMAGE:
			if (convertView == null) {
				convertView = View.inflate(c, R.layout.layout_test, null);
			}
			ImageView img_0 = (ImageView) convertView.findViewById(R.id.img_0);
			ImageView img_1 = (ImageView) convertView.findViewById(R.id.img_1);
			ImageView img_2 = (ImageView) convertView.findViewById(R.id.img_2);
			ImageView[] imgs={img_0,img_1,img_2};
			// Loads at most three images into img_0 to img_2. When there are fewer, the unused
			// ImageViews keep what a recycled view showed before.
			if(listImages.size()>0){
				for(int i=0;i<listImages.size();i++){
					if(i==3){
						break;
					}
					else OtherWays.setImg(listImages.get(i), imgs[i]);
				}
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent guanzhu = new Intent(c,XieZiLouGaunZhuListActivity.class);
					// The static nickname is set before the activity starts so the new screen can
					// read it.
					XieZiLouGaunZhuListActivity.nickname="nickname3";
					c.startActivity(guanzhu);
					
				}
			});
			break;

		default:
			if (convertView == null) {
				convertView = LayoutInflater.from(c).inflate(
						R.layout.shequ_details_child_item, null);
			}
			TextView child_name = (TextView) convertView
					.findViewById(R.id.child_name);
			ImageView child_jiantou = (ImageView) convertView
					.findViewById(R.id.child_jiantou);
			switch (groupPosition) {
			case 0:
				child_name.setText(listTongzi
						.get(childPosition).getTitle());
				child_jiantou.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Group 1 has exactly one child, showing the property fee taken from xDetailsR
				// rather than from its child list.
				child_name.setText("物业费："+xDetailsR.getPropertyFee());
				child_jiantou.setVisibility(View.GONE);
				break;
			case 2:
				child_name.setText(listPost
						.get(childPosition).getTitle());
				child_jiantou.setVisibility(View.VISIBLE);
				break;
			case 3:
				child_name.setText(listShangjia
						.get(childPosition).getSellerName());
				child_jiantou.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			break;
		}

		return convertView;
	}

	/**
	 * Group 1 is fixed at one child. Group 2 adds one row for the image strip. The other groups
	 * use their list sizes.
	 */
	public int getChildrenCount(int groupPosition) {	
		if (groupPosition == 1)
			return 1;
		if (groupPosition == 2)
			return listPost.size() + 1;
		return listChild.get(groupPosition).size();
	}
	

	public Object getGroup(int groupPosition) {
		return listGroup.get(groupPosition);
	}

	public int getGroupCount() {
		return listGroup.size();
	}

	public long getGroupId(int groupPosition) {
		return listGroup.get(groupPosition).hashCode();
	}

	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(
					R.layout.shequ_details_group_item, null);
		}
		TextView group_name = (TextView) convertView
				.findViewById(R.id.group_name);
		TextView group_button = (TextView) convertView
				.findViewById(R.id.btGroup);
		ImageView group_more = (ImageView) convertView
				.findViewById(R.id.more_jiantou);
		TextView group_wuye=(TextView) convertView.findViewById(R.id.group_wuye);
		View btLook = convertView.findViewById(R.id.btLook);

		// A blank name, as in group 1, is not set here. Group 1 gets its text from
		// listPropertyName below.
		if (!StringUtils.isBlank(listGroup.get(groupPosition).groupName)) {
			group_name.setText(listGroup.get(groupPosition).groupName);
		}
		group_button.setText(listGroup.get(groupPosition).groupButton);
		//判断物业，公告通知，社区吧
		if (groupPosition == 0) {
			group_more.setVisibility(View.VISIBLE);
			group_wuye.setVisibility(View.GONE);
		} else if (groupPosition == 1) {
			group_more.setVisibility(View.GONE);
			group_wuye.setVisibility(View.GONE);
			group_name.setText(listPropertyName.get(0).toString());
		} else if (groupPosition == 2) {
			group_more.setVisibility(View.VISIBLE);
			group_wuye.setVisibility(View.GONE);
		} else {
			group_more.setVisibility(View.GONE);
			group_wuye.setVisibility(View.GONE);
		}
			
		// Clears any listener left on a recycled header. Groups 1 and 3 set none on btLook, so
		// without this they could fire another group's action.
		btLook.setOnClickListener(null);
		if (groupPosition == 0) {
			// 社区详情---公告通知更多
			btLook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent shequba = new Intent(c, SheQuTongZiActivity.class);
					c.startActivity(shequba);
				}
			});
			// 社区详情---公告通知给站长留言
			group_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stores type "1" on the application object just before the message screen
					// opens. The property group stores "2", so this value is what tells the two
					// buttons apart.
					dApplication.setToType("1");
					Intent guanliyuan_liuyan = new Intent(c,
							SheQuLiuYanActivity.class);
					c.startActivity(guanliyuan_liuyan);
				}
			});
		}
	    
		// 社区详情---物业留言
		if (groupPosition == 1) {
			group_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dApplication.setToType("2");
					Intent wuyeliuyan = new Intent(c, SheQuLiuYanActivity.class);
					c.startActivity(wuyeliuyan);
				}
			});
		}
		//社区吧
		if (groupPosition == 2) {
			btLook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
                    // Resets the application's post-choice flag to false before opening the post
                    // list.
                    dApplication.setTieziChoose(false);
					Intent shequba = new Intent(c, SheQuBaActivity.class);

					c.startActivity(shequba);
				}
			});
			// 社区详情---我要发帖
			group_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent fatie = new Intent(c, SheQuFatieActivity.class);
					c.startActivity(fatie);
				}
			});

		}
		//申请推荐商家
		if (groupPosition == 3) {
			group_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent tuijian = new Intent(c,
							ShengQingTuiJianActivity.class);
					c.startActivity(tuijian);
				}
			});
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * A plain holder for a header's title and button text. getGroupView reads its fields directly.
	 */
	public class Group {
		private String groupName;

		private String groupButton;

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getGroupButton() {
			return groupButton;
		}

		public void setGroupButton(String groupButton) {
			this.groupButton = groupButton;
		}

	}
}
