/*
 * Lists the current user's chat conversations and keeps that list current. init binds one messages
 * list to the Adapter and registers ChatReceiver for the "xmpp.message.receive" broadcast. Each
 * broadcast, each onResume and each delete calls loadHistories, which refills that same list in
 * place from ChatHistory and notifies the adapter. Tapping a row opens ChatsActivity for that
 * conversation, and a long press offers to delete it.
 */
package com.dorvevan.dqccc.liaotian;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.entries.Message;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.ImageHelper;
import com.dorvevan.dqccc.utils.UidHeadServlet;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xmpp.client.ui.ChatHistory;
import xmpp.client.ui.ChatsActivity;

public class LiaoTianFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	
	private Adapter adapter;
	/**
	 * This is the same list object the adapter reads, so it is cleared and refilled, never
	 * replaced.
	 */
	private List<Message> messages;
	/**
	 * Non-null only while registered; onDestroyView sets it to null, so a second call does not
	 * unregister again.
	 */
	private ChatReceiver chatReceiver;
	/**
	 * loadHistories treats exactly two children as the base layout and removes the child at index
	 * 1 when there are more.
	 */
	private LinearLayout show_view;
	private ListView lvHistory;
	/**
	 * Created with the fragment, so it exists before init, loadHistories or the delete dialog use
	 * it.
	 */
	private ChatHistory chatHistory = new ChatHistory();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.liaotian,container, false);
	}
	
	@Override
	public void findViews() {
		lvHistory = (ListView) findViewById(R.id.lvHistory);
		show_view = (LinearLayout)findViewById(R.id.show_view);
	}

	@Override
	public void registerEvents() {
		lvHistory.setOnItemClickListener(this);
		lvHistory.setOnItemLongClickListener(this);
	}

	@Override
	public void init() {
		// The list is created once here and handed to the adapter by reference; later code only
		// changes its contents.
		messages = new ArrayList<Message>();
		adapter = new Adapter(getActivity(), messages);
		lvHistory.setAdapter(adapter);
		chatReceiver = new ChatReceiver();
		IntentFilter intentFilter = new IntentFilter("xmpp.message.receive");
		intentFilter.setPriority(50);
		// Registered on the Activity and unregistered in onDestroyView.
		getActivity().registerReceiver(chatReceiver,intentFilter);
	}

	@Override
	public void onDestroyView() {
		if (chatReceiver != null) {
			// Must use the same Activity context as registerReceiver, since unregistering a
			// receiver that is not registered throws IllegalArgumentException.
			getActivity().unregisterReceiver(chatReceiver);
			chatReceiver = null;
		}
		super.onDestroyView();
	}

	/**
	 * Any exception is caught and printed here, so callers such as onResume and the receiver never
	 * see it.
	 */
	public void loadHistories() {
		try {
			// Clearing before the fetch keeps a reload from duplicating rows.
			this.messages.clear();
			// This local shadows the field, so the size check below tests the fetched list.
			List<Message> messages= chatHistory.histories(
					DqcccApplication.getInstance().getUser_2().getUid());
			this.messages.addAll(messages);
			if (messages.size() == 0) {
				// The empty-state view is added only while show_view has exactly two children.
				if (show_view.getChildCount() == 2) {
					ListViewWays.setShowNodataView(
							getActivity(),
							show_view,
							"亲，暂无聊天内容",
							1,
							null);
				}
			} else {
				// When there is data, the extra child at index 1 is removed, which restores the
				// two-child state the empty branch checks for.
				if (show_view.getChildCount() > 2) {
					show_view.removeViewAt(1);
				}
			}
			// Needed after the in-place refill so the ListView redraws from the same list.
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from ChatsActivity.
		loadHistories();
	}

	@Override
	public void onClick(View v) {
		// Every id falls to default, so clicks do nothing here.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the row position, which indexes messages directly because the adapter maps
		// positions onto that list.
		Message msg = messages.get(arg2);
		Intent chatIntent = new Intent(getActivity(), ChatsActivity.class);
		// USERID gets the message's toId and toUid gets its fromId, so the chat opens with the
		// sender as the other party.
		chatIntent.putExtra("USERID", msg.getToId());
		chatIntent.putExtra("toUid", msg.getFromId());
		chatIntent.putExtra("toNickName", msg.getFromNickName());
		// The chat gets channelName of the channel, while the row label shows realName of the same
		// value.
		chatIntent.putExtra("channel",Constant.ChannelUtils.channelName(msg.getChannel()));
		startActivity(chatIntent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View convertView,
			final int position, long id) {
		final Message target = messages.get(position);
		new AlertDialog.Builder(getActivity()).setMessage("要删除和他(她)的聊天内容吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The message was captured when the dialog opened, so a reload in the
						// meantime does not change which conversation is deleted; the list is
						// then read again, as a reload holds new objects.
						Message msg = target;
						// Deletes the conversation identified by the captured message's toId,
						// fromId and channel.
						chatHistory.delete(msg.getToId(), msg.getFromId(),
								msg.getChannel());
						loadHistories();
						// MainActivity.instance must be non-null here, or the unread count update
						// throws.
						MainActivity.instance.refreshUnreadMsgCount();
					}
				}).create().show();
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/**
	 * Reads the fragment's list by reference, so notifyDataSetChanged is enough after a reload.
	 */
	class Adapter extends BaseAdapter {
		private List<Message> messages;
		private Context context;

		public Adapter(Context context, List<Message> messages) {
			this.context = context;
			this.messages = messages;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so the same conversation can get a different id after a reload.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is reused when given, and inflation happens only for new rows; the child
			// views are looked up again on every call.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.liaotian_item,null);
			}
			TextView tvFromNickNameChannel = (TextView) convertView.findViewById(R.id.tvFromNickNameChannel);
			TextView tvBody = (TextView) convertView.findViewById(R.id.tvBody);
			TextView tvTimestamp = (TextView) convertView
					.findViewById(R.id.tvTimestamp);
			TextView tvUnread = (TextView) convertView
					.findViewById(R.id.tvUnread);
			ImageView ivHead = (ImageView) convertView
					.findViewById(R.id.ivHead);

			Message message = messages.get(position);
			// For nickname A and a channel whose realName is B, the label reads A(B).
			tvFromNickNameChannel.setText(String.format("%s(%s)",
					message.getFromNickName(),
					com.dorvevan.dqccc.utils.Constant.ChannelUtils
							.realName(message.getChannel())));
			tvBody.setText(message.getBody());
			// Date takes the timestamp as epoch milliseconds, and RelativeDateFormat renders it
			// relative to now.
			tvTimestamp.setText(RelativeDateFormat.format(new Date(Long
					.valueOf(message.getTimestamp()))));
			tvUnread.setText(message.getUnReaded() + "");
			// The count is always set, but the badge is hidden at 0; for example, 3 shows "3" and
			// 0 hides the badge.
			tvUnread.setVisibility(message.getUnReaded() == 0 ? View.GONE
					: View.VISIBLE);
			// The head image URL is built from the channel name and the sender's id.
			ImageHelper.displayChatHead(UidHeadServlet.url(
					Constant.ChannelUtils.channelName(message.getChannel()),
					message.getFromId()), ivHead);
			return convertView;
		}
	}

	public class ChatReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			// Each matching broadcast reloads the whole list, and this runs on the main thread
			// because registerReceiver got no Handler.
			loadHistories();
		}
	}
}
