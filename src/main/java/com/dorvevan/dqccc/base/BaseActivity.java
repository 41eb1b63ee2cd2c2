/*
 * Base activity that hides the window title and then calls three overridable hooks in fixed order
 * during onCreate: findView, registeredEvents, init. Subclasses set their layout inside findView,
 * so the title feature is requested before any content view exists. Resume and pause are reported
 * to MobclickAgent, and there are helpers for toasts, string extras and starting activities with
 * Serializable extras.
 */
package com.dorvevan.dqccc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * @Description 抽象出来的Activity
 */
public class BaseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Views are bound first, listeners second and data last, so init can rely on fields that
		// findView assigned.
		findView();
		registeredEvents();
		init();
	}
	
	public void findView(){}
	
	public void registeredEvents(){}
	
	public void init(){}
	
	/**
	 * toString is called on the argument directly, so a null argument throws here, unlike the
	 * fragment version.
	 */
	public void toast(Object object){
		Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 获取intent中的数值
	 * 
	 * @param key
	 * @return
	 */
	public String getData(String key){
		// Gives null when the key is absent or the stored value is not a String.
		Intent intent = getIntent();
		return intent.getStringExtra(key);
	}
	
	public Context context(){
		return this;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public RadioButton findRadioButton(int resource){
		return (RadioButton) findViewById(resource);
	}
	
	public void startActivity(Class<?> cls, String key, Serializable value){
		Intent toIntent = new Intent(this, cls);
		toIntent.putExtra(key, value);
		startActivity(toIntent);
	}
	
	
	  public void startActivity(Class<?>cls, Serializable[][] kvs) {
			Intent toIntent = new Intent(this,cls);
			// Each row is {key, value}, and index 0 must be a String or the cast throws. For
			// example, {{"id","7"},{"page",2}} puts the extras id and page. A repeated key keeps
			// the last value, and an empty array starts the activity with no extras.
			for (int i = 0; i < kvs.length; i++) {
				String key = (String) kvs[i][0];
				Serializable value = kvs[i][1];
				toIntent.putExtra(key, value);
			}
			startActivity(toIntent);
		}
}
