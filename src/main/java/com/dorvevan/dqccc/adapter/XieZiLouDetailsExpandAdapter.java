/*
 * Feeds an expandable list of five fixed groups. Their header titles and button labels are set
 * once in init, and their rows come from a details result and a seller-recommendation result
 * passed to the constructor. getChildrenCount decides how many rows each group shows, and
 * getChildView renders them. The last row of group 3 uses a second layout that holds an image
 * strip. Header buttons and "see more" areas start other activities, and some of them first store
 * a value on the shared application object.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.SheQuCommendR;
import com.dorvevan.dqccc.result.entries.XiezilouDetailsR;
import com.dorvevan.dqccc.shequ.SheQuBaActivity;
import com.dorvevan.dqccc.shequ.SheQuFatieActivity;
import com.dorvevan.dqccc.shequ.SheQuLiuYanActivity;
import com.dorvevan.dqccc.shequ.SheQuTongZiActivity;
import com.dorvevan.dqccc.shequ.ShengQingRuZhu;
import com.dorvevan.dqccc.shequ.ShengQingTuiJianActivity;
import com.dorvevan.dqccc.shequ.XieZiLouGaunZhuListActivity;
import com.dorvevan.dqccc.shequ.XieZiLouOfficeActivity;

import java.util.ArrayList;
import java.util.List;

public class XieZiLouDetailsExpandAdapter extends BaseExpandableListAdapter
{
	/**
	 * Context used both to inflate row and header layouts and to start every activity opened from
	 * this list.
	 */
	private Context c;
	private List<Group> listGroup;
	/**
	 * Child lists in the order the constructor adds them: notices, offices, posts, the property
	 * name, then sellers.
	 */
	private List<List<?>> listChild;
	private XiezilouDetailsR xDetailsR;
	private List<XiezilouDetailsR.Tongzhi> listTongzi;
	private List<XiezilouDetailsR.Office> listOffice;
	private List<XiezilouDetailsR.ShequBa.Post> listPost;
	private List<String> listImages;
	private List<String> listPropertyName;
	private List<SheQuCommendR.Seller> listShangjia;
	private DqcccApplication dApplication;
	/**
	 * Row view types returned by getChildType; they must stay within 0 to getChildTypeCount()-1
	 * for the list's view recycling.
	 */
	private static final int ChildType_NORMAL=0;
	private static final int ChildType_IMAGE=1;
	public XieZiLouDetailsExpandAdapter(Context c,XiezilouDetailsR xDetailsR,SheQuCommendR sCommendR)
	{
		this.c=c;
		this.xDetailsR=xDetailsR;
		dApplication=DqcccApplication.getInstance();
		listChild=new ArrayList<List<?>>();
		listTongzi=xDetailsR.getTongzhiList();
		listChild.add(listTongzi);
		listOffice=xDetailsR.getOffices();
		listChild.add(listOffice);
		// Appends an empty post as a placeholder. Its index becomes the last child of group 3,
		// which getChildType turns into the image row.
		listPost=xDetailsR.getShequba().getPosts();
		listPost.add(new XiezilouDetailsR.ShequBa.Post());
		listChild.add(listPost);
		listImages=xDetailsR.getShequba().getImages();
		listPropertyName=new ArrayList<String>();
		// The property name list always holds exactly one entry, falling back to the literal title
		// when the result's name is blank.
		if(StringUtils.isBlank(xDetailsR.getPropertyName()))
		{
			listPropertyName.add("社区物业");
		}
		else
		{
			listPropertyName.add(xDetailsR.getPropertyName());
		}
		listChild.add(listPropertyName);
		listShangjia=sCommendR.getList();
		listChild.add(listShangjia);
		// Headers are built after the child lists, and the group positions they define are relied
		// on by every method below.
		init();
	}
	private void init()
	{
		// Header order fixes the meaning of each group position: 0 notices, 1 property, 2
		// companies, 3 forum, 4 sellers.
		listGroup=new ArrayList<Group>();
		for(int i=0;i<5;i++)
		{
			Group group=new Group();
			switch (i)
			{
			case 0:
				group.setGroupName("公告通知");
				group.setGroupButton("给站长留言");
				break;
			case 1:
				// Left empty; getGroupView sets group 1's title from listPropertyName instead.
				group.setGroupName("");
				group.setGroupButton("给物业留言");
				break;
			case 2:
				group.setGroupName("本楼公司");
				group.setGroupButton("申请入驻");
				break;
			case 3:
				group.setGroupName("社区吧");
				group.setGroupButton("我要发帖");
				break;
			case 4:
				group.setGroupName("推荐商家");
				group.setGroupButton("申请推荐");
				break;

			default:
				break;
			}
			listGroup.add(group);
		}
	}
	@Override
	public int getChildType(int groupPosition, int childPosition)
	{
		// Only the last child of group 3 is the image row. With two posts plus the placeholder,
		// listPost has size 3, so child 2 gets ChildType_IMAGE and children 0 and 1 get
		// ChildType_NORMAL.
		return (groupPosition==3&&childPosition==(listPost.size()-1))?ChildType_IMAGE:ChildType_NORMAL;
	}
	@Override
	public int getChildTypeCount()
	{
		// Two row layouts, so the list recycles convertViews per type and a text row is never
		// passed into the image branch.
		return 2;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
			return listChild.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are positions within a group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		switch (getChildType(groupPosition, childPosition))
		{
		case ChildType_NORMAL:
			
			if(convertView==null)
			{
				convertView=LayoutInflater.from(c).inflate(R.layout.shequ_details_child_item, null);
			}
			TextView child_name=(TextView) convertView.findViewById(R.id.child_name);
			ImageView child_jiantou=(ImageView) convertView.findViewById(R.id.child_jiantou);
			switch (groupPosition)
			{
			case 0:
				child_name.setText(listTongzi.get(childPosition).getTitle());
				child_jiantou.setVisibility(View.VISIBLE);
				break;
			case 1:
				// Group 1 has a single row showing the fee from the details result, with the arrow
				// hidden.
				child_name.setText("物业费："+xDetailsR.getPropertyFee());
				child_jiantou.setVisibility(View.GONE);
				break;
			case 2:
				child_name.setText(listOffice.get(childPosition).getTitle());
				child_jiantou.setVisibility(View.VISIBLE);
				break;
			case 3:
				// Only real posts reach here; the placeholder at the last index is routed to the
				// image branch by getChildType.
				child_name.setText(listPost.get(childPosition).getTitle());
				child_jiantou.setVisibility(View.GONE);
				break;
			case 4:
				child_name.setText(listShangjia.get(childPosition).getSellerName());
				child_jiantou.setVisibility(View.VISIBLE);
				break;
			
			default:
				break;
			}
			return convertView;
			
		case ChildType_IMAGE:
			if(convertView==null)
			{
				convertView=View.inflate(c, R.layout.layout_test, null);
			}
			ImageView img_0=(ImageView) convertView.findViewById(R.id.img_0);
			ImageView img_1=(ImageView) convertView.findViewById(R.id.img_1);
			ImageView img_2=(ImageView) convertView.findViewById(R.id.img_2);
			ImageView imgs[]={img_0,img_1,img_2};
			// Fills at most the three image slots. With 5 URLs, indices 0 to 2 are set and the
			// loop breaks at i==3. With 2 URLs, only the first two slots are touched.
			if(listImages.size()>0)
			{
				for(int i=0;i<listImages.size();i++)
				{
					if(i==3)
					{
						break;
					}
					OtherWays.setImg(listImages.get(i),imgs[i]);
					
				}
			}
			// The whole image strip is one tap target that sets the static nickname on
			// XieZiLouGaunZhuListActivity before starting it.
			convertView.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent guanzhu=new Intent(c,XieZiLouGaunZhuListActivity.class);
					XieZiLouGaunZhuListActivity.nickname="nickname2";
					c.startActivity(guanzhu);
				}
			});
		}
		
		
		
		// The image branch leaves the switch without returning and ends here.
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Rows per group: group 0 shows at most two notices, group 1 always one fee row, group 2
		// every office, group 3 every post plus the image row, and group 4 every seller. For
		// example, 5 notices give 2 rows and 0 notices give 0.
		int childSize=1;
		if(groupPosition==4)
		{
			childSize=listChild.get(groupPosition).size();
		}
		else
		{
			if(groupPosition==3)
			{
				childSize=listPost.size();
			}
			else
			{
				if(groupPosition==1)
				{
					childSize=1;
				}
				else
				{
					if(groupPosition==2)
					{
						childSize=listOffice.size();
					}
					else
					{
						if(listChild.get(groupPosition).size()>2)
						{
							childSize=2;
						}
						else
						{
							childSize=listChild.get(groupPosition).size();
						}
					
					}
				}
			}
		}
		return childSize;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return listGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return listGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Group objects are created once in init and Group does not override hashCode, so each
		// header keeps the same id for the adapter's lifetime, which hasStableIds relies on.
		return listGroup.get(groupPosition).hashCode();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)

	{
		
		if(convertView==null)
		{
			convertView=LayoutInflater.from(c).inflate(R.layout.shequ_details_group_item, null);
		}
		
		TextView group_name=(TextView) convertView.findViewById(R.id.group_name);
		TextView group_button=(TextView) convertView.findViewById(R.id.btGroup);
		ImageView group_more=(ImageView) convertView.findViewById(R.id.more_jiantou);
		TextView group_wuye=(TextView) convertView.findViewById(R.id.group_wuye);
		View btLook=convertView.findViewById(R.id.btLook);
		// A blank name, as with group 1, is skipped here; that title is set in the group 1 branch
		// below.
		if(!StringUtils.isBlank(listGroup.get(groupPosition).groupName))
		{
			group_name.setText(listGroup.get(groupPosition).groupName);
		}

		group_button.setText(listGroup.get(groupPosition).groupButton);
		if(groupPosition==1)
		{
			group_more.setVisibility(View.GONE);
			group_wuye.setVisibility(View.GONE);
			// The constructor already put the fallback title into listPropertyName when the name
			// was blank, so this check repeats that fallback.
			if(StringUtils.isBlank(listPropertyName.get(0).toString()))
			{
				group_name.setText("社区物业");
			}
			else
			{
				group_name.setText(listPropertyName.get(0).toString());
			}
			
		}
		else if(groupPosition==2||groupPosition==0||groupPosition==3)
		{
			// The more-arrow is shown only for groups 0, 2 and 3, the same groups that receive a
			// btLook listener below.
			group_more.setVisibility(View.VISIBLE);
			group_wuye.setVisibility(View.GONE);
		}
		else
		{
			group_more.setVisibility(View.GONE);
			group_wuye.setVisibility(View.GONE);
		}
		// A recycled header may still carry a btLook listener from group 0, 2 or 3. Clearing it
		// first keeps groups 1 and 4 from opening another group's screen. group_button needs no
		// reset because every group sets its own listener below.
		btLook.setOnClickListener(null);
		if(groupPosition==0)
		{
			//公告通知查看更多
			btLook.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent tongzhi=new Intent(c,SheQuTongZiActivity.class);
					c.startActivity(tongzhi);
				}
			});
			//公告通知给站长留言
			group_button.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Group 0 and group 1 open the same message activity. The only difference
					// between their listeners is the type stored on the application object first:
					// "1" here and "2" for group 1.
					dApplication.setToType("1");//给站长留言
					Intent guanliyuan_liuyan=new Intent(c,SheQuLiuYanActivity.class);
					c.startActivity(guanliyuan_liuyan);
				}
			});
		}
		//本楼公司查看更多
		if(groupPosition==2)
		{
			
			btLook.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent office=new Intent(c,XieZiLouOfficeActivity.class);
					c.startActivity(office);
				}
			});
			//申请入驻
			group_button.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent ruzhu=new Intent(c,ShengQingRuZhu.class);
					c.startActivity(ruzhu);
				}
			});
		}
		//社区吧查看更多
		if(groupPosition==3)
		{
			btLook.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// The flag is reset on the application object before the forum list opens.
					dApplication.setTieziChoose(false);
					Intent shequba=new Intent(c,SheQuBaActivity.class);
					c.startActivity(shequba);
				}
			});
			//我要发帖
			group_button.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent fatie=new Intent(c,SheQuFatieActivity.class);
					c.startActivity(fatie);
				}
			});
		}
		//给物业留言
		if(groupPosition==1)
		{
			group_button.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					dApplication.setToType("2");//给物业留言
					Intent wuyeliuyan=new Intent(c,SheQuLiuYanActivity.class);
					c.startActivity(wuyeliuyan);
				}
			});
		}
		//推荐商家：申请推荐
		if(groupPosition==4)
		{
			group_button.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Intent tuijian=new Intent(c,ShengQingTuiJianActivity.class);
					c.startActivity(tuijian);
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every row is selectable, so the list delivers child clicks for all groups, including the
		// image row.
		return true;
	}
	/**
	 * Header data read by getGroupView: the title, and the label of the action button.
	 */
	public class Group
	{
		private String groupName;
		private String groupButton;
		public String getGroupName()
		{
			return groupName;
		}
		public void setGroupName(String groupName)
		{
			this.groupName = groupName;
		}
		public String getGroupButton()
		{
			return groupButton;
		}
		public void setGroupButton(String groupButton)
		{
			this.groupButton = groupButton;
		}
		
	}

}
