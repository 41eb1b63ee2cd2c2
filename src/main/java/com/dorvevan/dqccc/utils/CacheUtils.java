/*
 * Stores strings in the private xmlCaches preferences file under fixed keys and reads them back,
 * each getter returning null for a key never saved. The loginResult and suozaidi values are kept
 * as JSON text and rebuilt into LoginResult and MyLocation objects with a new Gson on each read.
 * Every setter puts its value and commits synchronously before returning.
 */
package com.dorvevan.dqccc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;

public class CacheUtils {
	
	private static final String xmlCaches = "xmlCaches";
	private static final String suozaidi = "suozaidi";
	private static final String loginResult = "loginResult";
	private static final String shouYe = "shouYe";
	private static final String x_y = "x_y";
	private static final String SYXY = "syxy";
	/**
	 * Initialised at class load from the application instance, so that instance must exist before
	 * any member here is used.
	 */
	static private SharedPreferences sharedPreferences = DqcccApplication.getInstance().getSharedPreferences(xmlCaches, Context.MODE_PRIVATE);
	/**
	 * All setters share this one Editor, so each commit writes every put pending on it, not only
	 * the caller's.
	 */
	static private SharedPreferences.Editor editor = sharedPreferences.edit();
	static {
		editor.apply();
	}

	public static void saveUser(String loginResult) {
		editor.putString(CacheUtils.loginResult, loginResult);
		editor.commit();
	}

	public static void saveSuozaidi(String suozaidi) {
		editor.putString(CacheUtils.suozaidi, suozaidi);
		editor.commit();
	}
	public static void saveXmppUser(String xmppUser) {
		editor.putString("xmppUser", xmppUser);
		editor.commit();
	}
	public static void saveXmppPassword(String xmppPassword) {
		editor.putString("xmppPassword", xmppPassword);
		editor.commit();
	}

	public static String xmppUser() {
		return sharedPreferences.getString("xmppUser", null);
	}

	public static String xmppPassword() {
		return sharedPreferences.getString("xmppPassword", null);
	}

	public static LoginResult loginResult() {
		String value = sharedPreferences.getString(CacheUtils.loginResult, null);
		// Stored text that is not valid LoginResult JSON makes Gson throw JsonSyntaxException,
		// which propagates to the caller.
		if (value != null)
			return new Gson().fromJson(value, LoginResult.class);
		else
			return null;
	}

	public static MyLocation suozaidi() {
		String value = sharedPreferences.getString(CacheUtils.suozaidi, null);
		if (value != null)
			return new Gson().fromJson(value, MyLocation.class);
		else
			return null;
	}
	public static void saveXY(String jingwei) {
		editor.putString(x_y, jingwei);
		editor.commit();
	}
	public static String xy(){
		return sharedPreferences.getString(x_y, null);
	}

	public static void saveShouYeXY(String jingwei) {
		editor.putString(CacheUtils.SYXY, jingwei);
		editor.commit();
	}
	public static String ShoyYeXY(){
		return sharedPreferences.getString(SYXY, null);
	}

	public static void clear() {
		// Removes every key in xmlCaches, including the XMPP user and password and the shouYe
		// text, not only the login.
		editor.clear().commit();
	}
	
	public static void saveShouYe(String shouYestring) {
		editor.putString(CacheUtils.shouYe, shouYestring);
		editor.commit();
	}
	public static String readShouYe(){
		return sharedPreferences.getString(CacheUtils.shouYe, null);
	}
}
