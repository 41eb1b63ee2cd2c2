/*
 * FragmentActivity counterpart of the plain activity base. onCreate hides the title and then calls
 * findView, registeredEvents and init in that order, and resume and pause are reported to
 * MobclickAgent. Extras are read untyped through getFromIntent.
 */
package com.dorvevan.dqccc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public abstract class BaseFragmentActivity extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		findView();
		registeredEvents();
		init();
	}
	
	public void findView(){}
	
	public void registeredEvents(){}
	
	public void init(){}
	
	public void toast(Object object){
		Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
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

	public Context context(){
		return this;
	}
	
	public Object getFromIntent(String key){
		Intent intent = getIntent();
		// Returns the stored extra as an Object of whatever type was put. getExtras() is null when
		// the intent carries no extras, so this requires at least one extra.
		return intent.getExtras().get(key);
	}

	public void startActivity(Class<?> cls, String key, Serializable value){
		Intent toIntent = new Intent(this, cls);
		toIntent.putExtra(key, value);
		startActivity(toIntent);
	}
}
