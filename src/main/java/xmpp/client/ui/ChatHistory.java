/*
 * Keeps chat messages in a local SQLite table, one row per message, and serves both a per-sender
 * inbox and single-conversation reads from it. A conversation is the exact triple of receiver id,
 * sender id and channel, and the delete, flag and count queries all match on that triple. New rows
 * start unblocked through the column default, and the read and forbidden flags are later changed
 * for a whole conversation at once. Most methods take the writable database, run one statement and
 * close it; the inbox query keeps it open while it counts unread rows for each group.
 */
package xmpp.client.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.entries.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatHistory extends SQLiteOpenHelper {
	private static final String TBName = "chat_history";
	private static final String DBName = "dqccc.db";
	private static final String Field_channel = "f_channel";
	private static final String Field_fromId = "f_fromId";
	private static final String Field_fromNickName = "f_from_nick_name";
	private static final String Field_fromHead = "f_from_head";
	private static final String Field_toId = "f_toId";
	private static final String Field_toNickName = "f_to_nick_name";
	private static final String Field_body = "f_body";

	/**
	 * The declared type "long" gives this column numeric affinity in SQLite. Numeric timestamp
	 * strings from save() are therefore stored as numbers, and "order by" sorts them numerically.
	 */
	private static final String Field_timestamp = "f_timestamp";
	/**
	 * Read flag: save() takes it from the caller and wipeUnreadMsgs() writes "1". Both unread
	 * counts match only "0".
	 */
	private static final String Field_read = "f_read";
	private static final String Field_inout = "f_inout";
	/**
	 * This is the only column with a default. save() never sets it, so rows saved there start at 0
	 * and show in histories() until forbidden() sets 1.
	 */
	private static final String Field_forbidden = "f_forbidden";

	/**
	 * Schema version used by the no-argument constructor. Opening with any number above the stored
	 * one makes onUpgrade() drop every saved message.
	 */
	public static final int VersionDefault = 2;

	public ChatHistory(int versionDefault) {
		super(DqcccApplication.getInstance(), DBName, null, versionDefault);
	}

	public ChatHistory() {
		super(DqcccApplication.getInstance(), DBName, null, VersionDefault);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// On a fresh database the table can't exist yet, so this drop does nothing there. The
		// create statement below must stay identical to the one in onUpgrade().
		String sql = "drop table if exists " + TBName;
		db.execSQL(sql);
		sql = "create table " + TBName + "("
				+ Field_channel + " varchar(50),"
				+ Field_fromId + " varchar(50),"
				+ Field_fromNickName + " varchar(50),"
				+ Field_fromHead + " varchar(50),"
				+ Field_toId + " varchar(50),"
				+ Field_toNickName + " varchar(50),"
				+ Field_body + " varchar(255),"
				+ Field_inout + " varchar(50),"
				+ Field_timestamp + " long,"
				+ Field_read + " integer(1),"
				+ Field_forbidden + " integer(1) default 0)";
		db.execSQL(sql);
	}

	/**
	 * 删除聊天记录
	 *
	 * @param toId 接收消息的人id
	 * @param fromId  发送消息的人id
	 * @param channel 会话频道
	 */
	public void delete(String toId, String fromId, String channel) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All three values must match exactly. A message stored under another channel, or with
		// sender and receiver swapped, is kept.
		db.delete(TBName, String.format("%s=? and %s=? and %s=?", Field_toId, Field_fromId, Field_channel),
				new String[]{toId, fromId, channel});
		db.close();
	}


	/**
	 * 屏蔽聊天记录
	 *
	 * @param toId 接收消息的人id
	 * @param fromId  发送消息的人id
	 * @param channel 会话频道
	 */
	public void forbidden(String toId, String fromId, String channel) {
		// Parameters arrive as (toId, fromId, channel) but bind in where-clause order fromId,
		// channel, toId. unForbidden() takes fromId first, so callers can't reuse one argument
		// order for both.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cvs = new ContentValues();
		cvs.put(Field_forbidden, "1");
		String whereClause = Field_fromId + "=?" + " and " + Field_channel + "=?" + " and " + Field_toId + "=?";
		db.update(TBName, cvs, whereClause,
				new String[]{String.valueOf(fromId), String.valueOf(channel), String.valueOf(toId)});
		db.close();
	}

	/**
	 * 取消屏蔽聊天记录
	 *
	 * @param toId 接收消息的人id
	 * @param fromId  发送消息的人id
	 * @param channel 会话频道
	 */
	public void unForbidden(String fromId, String toId, String channel) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cvs = new ContentValues();
		cvs.put(Field_forbidden, "0");
		String whereClause = Field_fromId + "=?" + " and " + Field_channel + "=?" + " and " + Field_toId + "=?";
		db.update(TBName, cvs, whereClause,
				new String[]{String.valueOf(fromId), String.valueOf(channel), String.valueOf(toId)});
		db.close();
	}

	/**
	 * 查询会话记录
	 * @param juid
	 * @return
	 */
	public List<Message> histories(String juid) {
		// 历史记录列表
		List<Message> history = new ArrayList<Message>();
		SQLiteDatabase db = this.getWritableDatabase();

		// 查询指定用户的，并且是未屏蔽的聊天数据
		String sql = "select * from " + TBName +
				" where " + Field_toId + "=?" + " and " + Field_forbidden + "=" + "'" + "0" + "'" + " group by " + Field_fromId + "," + Field_channel + " order by " + Field_timestamp + " desc";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(juid)});

		while (cursor.moveToNext()) {
			Message h = new Message();
			h.setChannel(cursor.getString(cursor.getColumnIndex(Field_channel)));
			h.setFromId(cursor.getString(cursor.getColumnIndex(Field_fromId)));
			h.setFromNickName(cursor.getString(cursor.getColumnIndex(Field_fromNickName)));
			h.setToId(cursor.getString(cursor.getColumnIndex(Field_toId)));
			h.setToNickName(cursor.getString(cursor.getColumnIndex(Field_toNickName)));
			h.setBody(cursor.getString(cursor.getColumnIndex(Field_body)));
			h.setTimestamp(cursor.getString(cursor.getColumnIndex(Field_timestamp)));
			// Runs one extra count query per conversation on the database still held by the cursor
			// above. The count ignores the forbidden flag.
			h.setUnReaded(unReadMsgCount(h.getToId(), h.getFromId(), h.getChannel()));
			history.add(h);
		}

		cursor.close();
		db.close();

		return history;
	}

	/**
	 * 查询未读的聊天数据
	 *
	 * @param toId
	 *            接收消息的人
	 * @param fromId
	 *            发给接收消息的人
	 * @param fromChannel
	 * @return
	 */
	public int unReadMsgCount(String toId, String fromId, String fromChannel) {
		int count = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		// Counts the unread rows of one conversation, blocked or not; the result stays 0 if the
		// query yields no row.
		String sql = "select count(*) from " + TBName +
				" where " + Field_toId + "=? and " + Field_fromId + "=? and " + Field_channel + "=?" + " and " + Field_read + "=" + "'" + 0 + "'";
		Cursor cursor = db.rawQuery(sql,
				new String[]{String.valueOf(toId), String.valueOf(fromId), String.valueOf(fromChannel)});

		// count(*) always returns one row, so this branch runs and closes the cursor but leaves
		// the shared db open, since histories() is still reading its own cursor. The else branch never runs.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
			cursor.close();
		}else{
			cursor.close();
			db.close();
		}

		return count;
	}

	/**
	 * 查询未读的聊天数据
	 *
	 * @param toId
	 *            接收消息的人
	 * @return
	 */
	public int unReadMsgCount(String toId) {
		int count = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		// Gives the total unread for one receiver across every sender and channel, blocked
		// conversations included: two unread from one sender and three from another give 5.
		String sql = "select count(*) from " + TBName +
				" where " + Field_toId + "=?" + " and " + Field_read + "=" + "'" + 0 + "'";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(toId)});

		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
			cursor.close();
			db.close();
		}else{
			cursor.close();
			db.close();
		}
		return count;
	}

	/**
	 * 清除未读消息 变成已读消息
	 *
	 * @param fromId 发给toId的人
	 * @param toId 接收消息的人
	 * @param channel
	 */
	public void wipeUnreadMsgs(String fromId, String toId, String channel) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cvs = new ContentValues();
		// Marks every message of the conversation read, so both unReadMsgCount overloads stop
		// counting it.
		cvs.put(Field_read, "1");
		String whereClause = Field_fromId + "=?" + " and " + Field_channel + "=?" + " and " + Field_toId + "=?";
		db.update(TBName, cvs, whereClause,
				new String[]{String.valueOf(fromId), String.valueOf(channel), String.valueOf(toId)});
		db.close();
	}

	/**
	 * 查询指定会话的聊天数据
	 *
	 * @param fromId
	 *            关联id
	 * @param juid
	 *            用户id
	 * @param channel
	 *            会话频道
	 * @return
	 */
	public List<Message> fixHistories(String fromId, String juid, String channel) {

		// 历史记录列表
		List<Message> history = new ArrayList<Message>();
		SQLiteDatabase db = this.getWritableDatabase();

		// No order-by argument is given, so the query doesn't fix message order. Read and blocked
		// rows are both included, and each entry carries read and inout but no unread count.
		Cursor cursor = db.query(TBName, null, Field_toId + "=?" + " and " + Field_channel + "=?" + " and " + Field_fromId + "=?",
				new String[]{String.valueOf(juid), String.valueOf(channel), String.valueOf(fromId)}, null, null, null, null);

		while (cursor.moveToNext()) {
			Message h = new Message();
			h.setChannel(cursor.getString(cursor.getColumnIndex(Field_channel)));
			h.setFromId(cursor.getString(cursor.getColumnIndex(Field_fromId)));
			h.setFromNickName(cursor.getString(cursor.getColumnIndex(Field_fromNickName)));
			h.setToId(cursor.getString(cursor.getColumnIndex(Field_toId)));
			h.setToNickName(cursor.getString(cursor.getColumnIndex(Field_toNickName)));
			h.setBody(cursor.getString(cursor.getColumnIndex(Field_body)));
			h.setTimestamp(cursor.getString(cursor.getColumnIndex(Field_timestamp)));
			h.setRead(cursor.getString(cursor.getColumnIndex(Field_read)));
			h.setInout(cursor.getString(cursor.getColumnIndex(Field_inout)));

			history.add(h);
		}

		cursor.close();
		db.close();

		return history;
	}

	public void save(String channel, String fromId, String fromNickName, String fromHead,
					 String toId, String toNickName, String body, String timestamp, String read, String inout) {
		// f_forbidden is left out so the default 0 applies. A read value of "0" makes the row
		// count as unread until wipeUnreadMsgs() runs.
		ContentValues contentValues = new ContentValues();
		contentValues.put(Field_channel, channel);
		contentValues.put(Field_fromId, fromId);
		contentValues.put(Field_fromNickName, fromNickName);
		contentValues.put(Field_fromHead, fromHead);
		contentValues.put(Field_toId, toId);
		contentValues.put(Field_toNickName, toNickName);
		contentValues.put(Field_body, body);
		contentValues.put(Field_timestamp, timestamp);
		contentValues.put(Field_read, read);
		contentValues.put(Field_inout, inout);

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TBName, null, contentValues);
		db.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade discards all stored messages, dropping the table and rebuilding it with the
		// same columns as onCreate().
		String sql = "drop table if exists " + TBName;
		db.execSQL(sql);

		String sqlString = "create table " + TBName + "("
				+ Field_channel + " varchar(50),"
				+ Field_fromId + " varchar(50),"
				+ Field_fromNickName + " varchar(50),"
				+ Field_fromHead + " varchar(50),"
				+ Field_toId + " varchar(50),"
				+ Field_toNickName + " varchar(50),"
				+ Field_body + " varchar(255),"
				+ Field_inout + " varchar(50),"
				+ Field_timestamp + " long,"
				+ Field_read + " integer(1),"
				+ Field_forbidden + " integer(1) default 0)";
		db.execSQL(sqlString);
	}

	public void deleteDatas() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table and its schema.
		db.delete(TBName, null, null);
		db.close();
	}
}
