/*
 * Holds one stored chat record: sender, receiver, body, time, read flag and direction, all as
 * Strings, plus an int unread counter. Being Serializable lets it travel in Intent extras or a
 * Bundle. The ten-argument constructor fills everything except unReaded.
 */
package com.dorvevan.dqccc.entries;

/**
 * 一条聊天记录（本地聊天库 chat_history 的一行）
 */
public class Message implements java.io.Serializable {
	private String channel;// 会话频道
	private String fromId;
	private String fromNickName;
	private String fromHead;
	private String toId;
	private String toNickName;
	private String body;
	/**
	 * Kept as text, so ordering by time needs it parsed to a long first.
	 */
	private String timestamp;// 毫秒
	private String read;// 1 已读 0 未读
	private String inout;// IN 收到 OUT 发出
	/**
	 * Neither constructor sets this, so it is 0 until setUnReaded is called.
	 */
	private int unReaded;// 未读条数

	public Message() {
	}

	public Message(String channel, String fromId, String fromNickName, String fromHead, String toId,
			String toNickName, String body, String timestamp, String read, String inout) {
		this.channel = channel;
		this.fromId = fromId;
		this.fromNickName = fromNickName;
		this.fromHead = fromHead;
		this.toId = toId;
		this.toNickName = toNickName;
		this.body = body;
		this.timestamp = timestamp;
		this.read = read;
		this.inout = inout;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getInout() {
		return inout;
	}

	public void setInout(String inout) {
		this.inout = inout;
	}

	public int getUnReaded() {
		return unReaded;
	}

	public void setUnReaded(int unReaded) {
		this.unReaded = unReaded;
	}

	@Override
	public String toString() {
		// With channel "c1", sender u1 with id 1, receiver u2 with id 2, inout OUT and body "hi",
		// this gives "Message[c1 u1(1) -> u2(2) OUT: hi]". Fields that were never set print as
		// "null".
		return String.format("Message[%s %s(%s) -> %s(%s) %s: %s]", channel, fromNickName, fromId,
				toNickName, toId, inout, body);
	}
}
