/*
 * Runs a one-to-one chat screen with a single peer on one channel. On creation it reads the user,
 * peer and channel from the launching intent, clears the peer's unread markers, registers a
 * high-priority message receiver, and then loads saved history into the in-memory list. Sending
 * adds the text to the list at once, records it in the shared history, then serialises a packet to
 * JSON and sends it over the XMPP connection. Incoming broadcasts from the open peer are saved and
 * later added to the list through the handler. The adapter draws each entry with an outgoing or
 * incoming layout.
 */
package xmpp.client.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.entries.PacketMsg;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.ImageHelper;
import com.dorvevan.dqccc.utils.UidHeadServlet;
import com.welvelix.client.util.XmppTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;

public class ChatsActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Backing list for the adapter; entries are appended by onCreate, the send click and the
	 * handler callback, each followed by notifyDataSetChanged.
	 */
	private List<com.dorvevan.dqccc.entries.Message> msgs = new ArrayList<com.dorvevan.dqccc.entries.Message>();
	private MyAdapter adapter;
	private EditText msgText;
	private static ChatsActivity chatActivity;
	/** 消息接收广播 */
	private MessageReceiver receiver;
	private String myId;
	private String toUid;
	private String toNickName;
	private String channel;
	private View btFanhui;
	private TextView tvTo;
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Static, so every instance of this screen writes to and reads from the same history object.
	 */
	private static ChatHistory chatHistory = new ChatHistory();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message hMsg) {
			// Code 1 is the only one posted; obj carries the Message that the receiver built.
			if (hMsg.what == 1) {
				com.dorvevan.dqccc.entries.Message msg = (com.dorvevan.dqccc.entries.Message) hMsg.obj;
				msgs.add(msg);
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.formclient);
		chatActivity = this;
		myId = getIntent().getStringExtra("USERID");
		toUid = getIntent().getStringExtra("toUid");
		toNickName = getIntent().getStringExtra("toNickName");
		channel = getIntent().getStringExtra("channel");

		btFanhui = findViewById(R.id.btFanhui);
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tvTo = (TextView) findViewById(R.id.tvTo);
		// Title reads as "nickname(channel)", with the channel passed through realName first.
		tvTo.setText(String.format("%s(%s)", toNickName, Constant.ChannelUtils.realName(channel)));

		// Unread markers use the channelName form of the channel extra, the same form used for
		// saving and loading history.
		ChatsActivity.chatHistory.wipeUnreadMsgs(toUid, myId, Constant.ChannelUtils.channelName(channel));
		// 适配器
		ListView listview = (ListView) findViewById(R.id.formclient_listview);
		// Keeps the newest row in view whenever the list grows.
		listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listview.setOnItemClickListener(this);
		adapter = new MyAdapter(this);
		listview.setAdapter(adapter);
		// 输入框
		msgText = (EditText) findViewById(R.id.formclient_text);
		// 发送按钮
		Button btsend = (Button) findViewById(R.id.formclient_btsend);
		btsend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String body = msgText.getText().toString();
				// Empty input sends nothing, but the field is still cleared below.
				if (body.length() > 0) {
					// The row is shown before any network step, so it stays on screen even when
					// the send later fails.
					msgs.add(new com.dorvevan.dqccc.entries.Message(channel, toUid, toNickName, "head", myId, DqcccApplication
							.getInstance().getUser_2().getNickname1(), body, new Date().getTime() + "", "1", "OUT"));
					adapter.notifyDataSetChanged();

					try {
						PacketMsg pkg = new PacketMsg();
						pkg.setBody(body);
						pkg.setFromId(CacheUtils.xmppUser());
						pkg.setToId(toUid);
						pkg.setFromNickName(DqcccApplication.getInstance().getUser_2().getNickname1());
						pkg.setToNickName(toNickName);
						pkg.setF_channel(Constant.ChannelUtils.channelName(channel));
						pkg.setText(body);
						pkg.setMessageType(0);
						pkg.setUserNameForMe(DqcccApplication.getInstance().getUser_2().getNickname1());
						pkg.setUserNameMeForOther(toNickName);
						// 保存消息
						ChatsActivity.chatHistory.save(Constant.ChannelUtils.channelName(channel), pkg.getToId(),
								pkg.getToNickName(), "HEAD", pkg.getFromId(),
								pkg.getFromNickName(), pkg.getBody(), new Date().getTime() + "", "1", "OUT");
						// 去除屏蔽聊天室功能
						ChatsActivity.chatHistory.unForbidden(toUid, myId, channel);
						// History is saved before this check, so a failed connection still leaves
						// the message stored; the early return also skips clearing the input
						// field.
						if (!XmppTool.getInstance().openConnection()) {
							Toast.makeText(ChatsActivity.this, "网络异常，发送失败", Toast.LENGTH_SHORT).show();
							return;
						}
						ChatManager cm = XmppTool.getInstance().getConnection().getChatManager();
						// Chat is addressed to the peer's uid under a fixed domain and resource,
						// with no listener attached.
						Chat newchat = cm.createChat(toUid + "@chat.example/Smack", null);
						DebugLog.i("message", "发送的消西------------------->>>" + new Gson().toJson(pkg));
						// The whole packet travels as JSON text in the message body, the same form
						// the receiver parses with Gson.
						newchat.sendMessage(new Gson().toJson(pkg));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ChatsActivity.this, "网络异常，发送失败", Toast.LENGTH_SHORT).show();
					}

				}
				msgText.setText("");
			}
		});

		receiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter("xmpp.message.receive");
		// Priority 1000 puts this receiver ahead of lower-priority ones in an ordered broadcast,
		// so abortBroadcast can stop delivery to them.
		intentFilter.setPriority(1000);
		registerReceiver(receiver, intentFilter);
		// History loads after the receiver is registered and lands after anything already in the
		// list.
		msgs.addAll(ChatsActivity.chatHistory.fixHistories(toUid, myId, Constant.ChannelUtils.channelName(channel)));
		adapter.notifyDataSetChanged();
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String body = intent.getStringExtra("body");
			DebugLog.i("message", "接受到信息---------------->>>" + body);
			if (null != body) {
				String to = intent.getStringExtra("to");
				PacketMsg pg = new Gson().fromJson(body, PacketMsg.class);
				// Accepts only packets whose "to" extra contains this user's XMPP id and whose
				// sender id equals the open peer; any other packet is left for other receivers.
				if (to != null && to.contains(CacheUtils.xmppUser()) && pg.getFromId().equals(toUid)) {
					abortBroadcast();
					// 保存消息
					ChatsActivity.chatHistory.save(Constant.ChannelUtils.channelName(channel), getUid(pg.getFromId()),
							pg.getFromNickName(), "fromHead", pg.getToId(), pg.getToNickName(),
							pg.getBody(), new Date().getTime() + "", "1", "IN");
					// 去除屏蔽
					ChatsActivity.chatHistory.unForbidden(toUid, myId, channel);
					// History is saved immediately, but the row appears 2000 ms later through the
					// handler.
					android.os.Message hMsg = handler.obtainMessage();
					hMsg.what = 1;
					hMsg.obj = new com.dorvevan.dqccc.entries.Message(pg.getF_channel(), pg.getFromId(), pg.getFromNickName(), pg.getFromHead(),
							pg.getToId(), pg.getToNickName(), pg.getBody(), pg.getTimestamp(), "1", "IN");
					// History stores the sender as getUid(fromId), but the row keeps the raw
					// fromId; for example, "u42x" is saved as "42".
					handler.sendMessageDelayed(hMsg, 2000);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// Clears the static reference only if a newer instance has not already replaced it.
		if (chatActivity == this) {
			chatActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds rows directly from msgs; getItemId returns the position itself.
	 */
	class MyAdapter extends BaseAdapter {

		private Context cxt;
		private LayoutInflater inflater;

		public MyAdapter(ChatsActivity formClient) {
			cxt = formClient;
		}

		public int getCount() {
			return msgs.size();
		}

		public Object getItem(int item) {
			return msgs.get(item);
		}

		public long getItemId(int id) {
			return id;
		}

		// 创建View方法
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获得一个LayoutInflater的实例
			inflater = (LayoutInflater) cxt
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Any direction value other than "OUT" is drawn as incoming.
			boolean isOut = msgs.get(position).getInout().equals("OUT") ? true : false;
			View view = null;
			if (isOut) {
				// A new row is inflated on every call; convertView is not reused.
				view = inflater.inflate(R.layout.formclient_chat_out, null);
			} else {
				view = inflater.inflate(R.layout.formclient_chat_in, null);
			}
			DebugLog.i("message", "信息111111111111-------->>>" + msgs.get(position).toString());
			TextView tvNickName = (TextView) view.findViewById(R.id.tvNickName);
			TextView tvBody = (TextView) view.findViewById(R.id.tvBody);
			ImageView ivHead = (ImageView) view.findViewById(R.id.ivHead);
			// Outgoing rows show the peer's name (to), and incoming rows show the sender's name
			// (from), so both sides show the peer.
			tvNickName.setText(isOut ? msgs.get(position).getToNickName() : msgs.get(position).getFromNickName());
			tvBody.setText(msgs.get(position).getBody());
			// The avatar URL comes from the channel plus the peer's id, chosen by the same
			// direction rule.
			String headUrl = UidHeadServlet.url(channel, isOut ? msgs.get(position).getToId() : msgs.get(position).getFromId());
			ImageHelper.displayChatHead(headUrl, ivHead);
			return view;

		}
	}

	/**
	 * Returns the first run of ASCII digits in source; for example, "ab12c345" gives "12", and
	 * input with no digits gives an empty string.
	 */
	public static String getUid(String source) {
		Pattern pattern = Pattern
				.compile("[0-9]+");
		Matcher matcher = pattern.matcher(source);
		if (matcher.find()) {
			return matcher.group();
		}
		return "";
	}

	/**
	 * Row taps are received but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
