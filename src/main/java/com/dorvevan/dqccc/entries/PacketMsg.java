/*
 * Carries one chat message's fields: the channel, both parties' ids and nicknames, body and text,
 * an int messageType, a timestamp, and the userNameForMe and userNameMeForOther fields. It has no
 * constructor of its own, so a new instance has every String null and messageType 0 until setters
 * run.
 */
package com.dorvevan.dqccc.entries;

/**
 * 聊天消息，以 JSON 作为 XMPP 消息的 body 收发
 */
public class PacketMsg {
	private String f_channel;
	private String fromId;
	private String fromNickName;
	private String fromHead;
	private String toId;
	private String toNickName;
	/**
	 * body and text are independent fields; setting one leaves the other as it was.
	 */
	private String body;
	private String text;
	private int messageType;
	private String timestamp;
	private String userNameForMe;
	private String userNameMeForOther;

	public String getF_channel() {
		return f_channel;
	}

	public void setF_channel(String f_channel) {
		this.f_channel = f_channel;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}

	public String getFromHead() {
		return fromHead;
	}

	public String getToId() {
		return toId;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUserNameForMe() {
		return userNameForMe;
	}

	public void setUserNameForMe(String userNameForMe) {
		this.userNameForMe = userNameForMe;
	}

	public void setUserNameMeForOther(String userNameMeForOther) {
		this.userNameMeForOther = userNameMeForOther;
	}
}
