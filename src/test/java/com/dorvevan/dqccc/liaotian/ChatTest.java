package com.dorvevan.dqccc.liaotian;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.Gson;
import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.Message;
import com.dorvevan.dqccc.entries.PacketMsg;
import com.dorvevan.dqccc.linren.People;
import com.welvelix.client.util.XmppTool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xmpp.client.ui.ChatsActivity;

/**
 * 聊天 on the chat server (prosody, stubs/prosody/start.sh): the app logged in as 老王 (uid 1) and 小李's own
 * client (uid 2) exchange a message; the conversation list and the chat history show it; a message that can't be
 * sent says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private XMPPConnection xiaoLi;

	@After
	public void logOutXiaoLi() {
		if (xiaoLi != null) {
			xiaoLi.disconnect();
		}
	}

	@Test
	public void twoUsersExchangeMessages() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("xmpp.host", "127.0.0.1"),
				Integer.parseInt(System.getProperty("xmpp.port", "5222")), XmppTool.SERVER_NAME);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		xiaoLi = new XMPPConnection(config);
		xiaoLi.connect();
		xiaoLi.login("2", "123456");
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		xiaoLi.getChatManager().addChatListener(new ChatManagerListener() {
			public void chatCreated(Chat chat, boolean local) {
				chat.addMessageListener(new MessageListener() {
					public void processMessage(Chat c, org.jivesoftware.smack.packet.Message m) {
						received.add(m.getBody());
					}
				});
			}
		});

		Driver d = People.login();
		// the app's chat service logs the user in; a session left from an earlier login is closed first
		XmppTool.getInstance().getConnection().disconnect();
		for (int i = 0; i < 150 && !String.valueOf(XmppTool.getInstance().getConnection().getUser()).startsWith("1@"); i++) {
			Thread.sleep(100);
		}
		assertTrue(XmppTool.getInstance().getConnection().getUser().startsWith("1@"));

		d.click("iv_shouye_haoyou").item("lvHaoyou", 0).click("btLiaotian");
		assertEquals(ChatsActivity.class, d.current().getClass());
		d.type("formclient_text", "你好，在吗").click("formclient_btsend");
		String sent = received.poll(10, TimeUnit.SECONDS);
		assertNotNull(sent);
		PacketMsg out = new Gson().fromJson(sent, PacketMsg.class);
		assertEquals("你好，在吗", out.getBody());
		assertEquals("老王", out.getUserNameForMe());

		PacketMsg reply = new PacketMsg();
		reply.setBody("在的");
		reply.setF_channel("0");
		reply.setUserNameForMe("小李");
		Chat chat = xiaoLi.getChatManager().createChat("1@" + XmppTool.SERVER_NAME + "/Smack", null);
		chat.sendMessage("在的"); // plain text from another client is dropped, not a crash
		chat.sendMessage(new Gson().toJson(reply));
		ListView history = list(d, R.id.formclient_listview);
		for (int i = 0; i < 100 && history.getCount() < 2; i++) {
			Thread.sleep(50);
			d.settle(); // the reply shows two seconds after it arrives
		}
		assertEquals("在的", ((Message) history.getItemAtPosition(1)).getBody());

		d.back().back().click("iv_shouye_liaotian");
		ListView conversations = list(d, R.id.lvHistory);
		assertEquals(1, conversations.getCount());
		assertEquals("2", ((Message) conversations.getItemAtPosition(0)).getFromId());
		assertEquals("小李(邻人)", d.text("tvFromNickNameChannel"));
		d.item("lvHistory", 0);
		assertEquals("你好，在吗,在的", rows(list(d, R.id.formclient_listview), o -> ((Message) o).getBody()));
		d.back().longItem("lvHistory", 0).tap("删除"); // a long press deletes the conversation
		assertEquals(0, list(d, R.id.lvHistory).getCount());

		// with the chat server out of reach the message is not sent, and the user is told so
		d.click("iv_shouye_haoyou").item("lvHaoyou", 0).click("btLiaotian");
		String port = System.getProperty("xmpp.port", "5222");
		System.setProperty("xmpp.port", "1");
		try {
			XmppTool.getInstance().getConnection().disconnect();
			d.type("formclient_text", "你好").click("formclient_btsend");
			assertEquals("网络异常，发送失败", d.toast());
		} finally {
			System.setProperty("xmpp.port", port);
		}
	}

}
