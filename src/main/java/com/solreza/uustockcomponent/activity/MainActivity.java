/*
 * Declares an empty Activity that only has the platform's default behaviour.
 */
package com.solreza.uustockcomponent.activity;

import android.app.Activity;

public class MainActivity extends Activity {

	

}
