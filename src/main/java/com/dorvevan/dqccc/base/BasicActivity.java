/*
 * Lighter activity base with no setup hooks. onCreate hides the title and caches the Application
 * cast to DqcccApplication, and the ImageLoader instance is taken when the object is constructed.
 * It can also start activities with extras given as {key, value} rows.
 */
package com.dorvevan.dqccc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevan.dqccc.application.DqcccApplication;

import java.io.Serializable;

public class BasicActivity extends Activity {
	
	public DqcccApplication myApplication;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The cast needs the manifest's application class to be DqcccApplication, otherwise it
		// throws ClassCastException.
		myApplication = (DqcccApplication) getApplication();
	}

	public void startActivity(Class<?> cls, Serializable[][] kvs) {
		Intent toIntent = new Intent(this, cls);
		for (int i = 0; i < kvs.length; i++) {
			String key = (String) kvs[i][0];
			Serializable value = kvs[i][1];
			toIntent.putExtra(key, value);
		}
		startActivity(toIntent);
	}
	
}
