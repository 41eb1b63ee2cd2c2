package xmpp.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorvevan.dqccc.entries.PacketMsg;
import com.dorvevan.dqccc.utils.CacheUtils;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.UidHeadServlet;
import com.welvelix.client.util.XmppTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import xmpp.client.ui.ChatHistory;

public class XmppService extends Service {

	public XmppService() {
	}

	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private ChatHistory chatHistory = new ChatHistory();

	@Override
	public void onCreate() {
		super.onCreate();
		UidHeadServlet.launch();
		final ChatManagerListener chatManagerListener = new ChatManagerListener() {
			@Override
			public void chatCreated(final Chat chat, boolean able) {
				chat.addMessageListener(new MessageListener() {

					@Override
					public void processMessage(Chat arg0, Message message) {
						// Message callbacks run on a connection thread. Posting to this Handler
						// moves parsing and broadcasting onto the thread that created the service.
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println(message.toXML());
								DebugLog.i("message", "收到的信息-------------->>>>"+message.getBody());
								// The body must be JSON for PacketMsg. An empty body makes Gson
								// return null, and a body that is not JSON throws: either way the message is dropped.
								PacketMsg pg;
								try {
									pg = new Gson().fromJson(message.getBody(), PacketMsg.class);
								} catch (JsonSyntaxException e) {
									return;
								}
								if (pg==null) {
									return;
								}
								pg.setFromNickName(pg.getUserNameForMe());
								pg.setFromId(getUid(message.getFrom()));
								pg.setToId(getUid(message.getTo()));
								System.out.println("转换："+new Gson().toJson(pg));
								Intent intent = new Intent("xmpp.message.receive");
								// Setting the package keeps the ordered broadcast inside this app,
								// so receivers run in priority order and can abort it.
								intent.setPackage(getPackageName());
								intent.putExtra("body", new Gson().toJson(pg));
								intent.putExtra("to", message.getTo());
								sendOrderedBroadcast(intent, null);
							}

							// Takes the first run of digits in the address, so "12ab34@host" gives
							// "12". An address with no digits gives "".
							public String getUid(String user) {
								Pattern p = Pattern.compile("[0-9]+");
								Matcher m = p.matcher(user);
								if (m.find()) {
									return m.group();
								}
								return "";
							}
						});
					}
				});
			}
		};


		// Every 5 seconds this thread reconnects, logs in when no user is bound, and adds the
		// listener if none is registered. It loops forever and ignores interrupts.
		new Thread() {
			//定时检查用户有效性线程
			@Override
			public void run() {
				while (true) {
					try {
						synchronized (XmppService.class) {
							if (XmppTool.getInstance().openConnection()) {
								if (XmppTool.getInstance().getConnection().getUser() == null) {
									XmppTool.getInstance().login(CacheUtils.xmppUser(), CacheUtils.xmppPassword());
								}
								// The size check stops the same listener from being added on every
								// pass, and the lock, shared by every instance of this service, stops a
								// thread left from an earlier start from adding a second one at the same
								// time. A listener registered elsewhere would stop this one from
								// being added.
								if (XmppTool.getInstance().getConnection().getChatManager().getChatListeners().size() == 0) {
									XmppTool.getInstance().getConnection().getChatManager().addChatListener(chatManagerListener);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Thread.sleep(5 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
		}.start();
	}
}
