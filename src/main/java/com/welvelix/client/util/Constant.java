/*
 * Shared chat-event action string and add/delete operation enum.
 */
package com.welvelix.client.util;

public class Constant {
	public static final String ChatEventReceiveAction = "chat.event.receive.action";
	
	//操作类型，添加或删除
	public enum ChatEventAction {
		delete,add
	}
}
