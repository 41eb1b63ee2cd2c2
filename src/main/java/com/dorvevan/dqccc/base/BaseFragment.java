/*
 * Abstract fragment base in which subclasses build their view in onCreateView. After that,
 * onActivityCreated calls findViews, registerEvents and init in that order, so the root view
 * already exists. It wraps view lookup on the fragment's root, adds a null-checked toast and the
 * application accessor, and starts activities from the host activity with Serializable extras.
 */
package com.dorvevan.dqccc.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvevan.dqccc.application.DqcccApplication;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment
{
	/**
	 * These are public defaults that subclasses read, and nothing in this class changes them.
	 */
	public String location = "116.42_39.93";//TODO 我们接口这边的经纬度
	public String ip = "192.168.1.100";
	
	@Override
	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so getView() is non-null for findViewById, provided
		// onCreateView returned a view.
		findViews();
		registerEvents();
		init();
	}
	
	public abstract void findViews();
	public void registerEvents(){}
	public void init(){}
	
	/**
	 * Searches only the fragment's root view. Before onCreateView has returned a view, getView()
	 * is null and this call throws.
	 */
	public View findViewById(int id){
		return getView().findViewById(id);
	}
	
	public void toast(Object object)
	{
		// Does nothing when the argument is null or the fragment has no host activity.
		if (object != null && getActivity() != null)
		{
			Toast.makeText(getActivity(), object.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	public DqcccApplication getApplication(){
		return DqcccApplication.getInstance();
	}

	@Override
	public void onResume()
	{
		// Unlike the activity bases, nothing is reported to MobclickAgent here.
		super.onResume();
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}
	public void startActivity(Class<?> cls, Serializable[][] kvs) {
		Intent toIntent = new Intent(getActivity(), cls);
		for (int i = 0; i < kvs.length; i++) {
			// Uses the same row format as the activity version, {String key, Serializable value},
			// and the last duplicate key wins.
			String key = (String) kvs[i][0];
			Serializable value = kvs[i][1];
			toIntent.putExtra(key, value);
		}
		startActivity(toIntent);
	}
	
	public void startActivity(Class<?> cls, String key, Serializable value) {
		Intent toIntent = new Intent(getActivity(), cls);
		toIntent.putExtra(key, value);
		startActivity(toIntent);
	}
	
	public void startActivity(Class<?> cls) {
		Intent toIntent = new Intent(getActivity(), cls);
		startActivity(toIntent);
	}
}
