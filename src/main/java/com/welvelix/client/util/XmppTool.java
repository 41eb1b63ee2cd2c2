/*
 * Holds one XMPP connection for the process. openConnection reuses a live connection or builds a
 * new unencrypted one, getConnection opens one on first use, login keeps, replaces or
 * authenticates it, and regist creates an account over it. These four methods are synchronized on
 * the single instance.
 */
package com.welvelix.client.util;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 聊天服务器(XMPP)连接工具，一个应用一条连接。
 * 账号名是用户的 uid，域名是 chat.example；服务器的主机和端口取自设置：
 * Java 系统属性 xmpp.host、xmpp.port，默认 127.0.0.1:5222。
 */
public class XmppTool {
	public static final String SERVER_NAME = "chat.example";

	private static XmppTool instance = new XmppTool();
	private XMPPConnection connection;

	public static XmppTool getInstance() {
		return instance;
	}

	/**
	 * 打开连接（已连接则沿用），成功返回 true
	 */
	public synchronized boolean openConnection() {
		if (connection != null && connection.isConnected()) {
			return true;
		}
		try {
			// A port that is not a number throws inside the try, so the method returns false.
			ConnectionConfiguration config = new ConnectionConfiguration(
					System.getProperty("xmpp.host", "127.0.0.1"),
					Integer.parseInt(System.getProperty("xmpp.port", "5222")), SERVER_NAME);
			// No TLS and no automatic reconnect; a dropped link is rebuilt by the next
			// openConnection.
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setReconnectionAllowed(false);
			XMPPConnection conn = new XMPPConnection(config);
			conn.connect();
			// Assigned only after connect succeeds, so a failed attempt leaves the field as it
			// was.
			connection = conn;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized XMPPConnection getConnection() {
		// A connection that exists but has dropped is returned as is, not reopened.
		if (connection == null) {
			openConnection();
		}
		return connection;
	}

	/**
	 * 登录；这个用户已登录时不再登录，别的用户已登录时先断开，换一条新连接
	 */
	public synchronized boolean login(String user, String password) {
		if (user == null) {
			return false;
		}
		if (connection != null && connection.isAuthenticated()) {
			// parseName keeps the part of the full user id before the @, dropping domain and
			// resource, so it compares with the plain uid.
			if (user.equals(StringUtils.parseName(connection.getUser()))) {
				return true;
			}
			// After disconnect, isConnected is false, so openConnection builds a fresh connection.
			connection.disconnect();
		}
		if (!openConnection()) {
			return false;
		}
		try {
			connection.login(user, password);
			return true;
		} catch (Exception e) {
			// 认证失败后这条流不能再用，下次重新连接
			connection.disconnect();
			return false;
		}
	}

	/**
	 * 注册账号：0 连不上服务器，1 成功，2 账号已存在，3 其他失败
	 */
	public synchronized int regist(String user, String password) {
		if (!openConnection()) {
			return 0;
		}
		try {
			connection.getAccountManager().createAccount(user, password);
			return 1;
		} catch (XMPPException e) {
			XMPPError error = e.getXMPPError();
			// Error code 409 or the condition "conflict" means the account name is taken.
			if (error != null && (error.getCode() == 409 || "conflict".equals(error.getCondition()))) {
				return 2;
			}
			return 3;
		}
	}
}
