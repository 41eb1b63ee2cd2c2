/*
 * Shows short messages to the user, either as a centered toast or as an alert dialog whose confirm
 * and cancel buttons each forward to one method of a caller-supplied listener.
 */
package com.solreza.dorvevan_android_utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class ShowUtill {

	/**
	 * 
	 * showToast:显示一个吐司
	 *
	 * @param context
	 * @param show  显示的字符
	 */
	public final void showToast(Context context,String show) {
		 Toast toast = Toast.makeText(context, show, Toast.LENGTH_SHORT);
		 // Moves the toast from its default position to the screen center, with zero x and y
		 // offset.
		 toast.setGravity(Gravity.CENTER, 0, 0);
		 toast.show();
	}
	
	/**
	 * 
	 * showDialog:显示一个对话框（可以点击按钮的回掉）
	 *
	 * @param context
	 * @param dialogClicklietener  点击回调
	 * @param title  标题
	 * @param show  显示的字符
	 */
	public final void showDialog(Context context,final DialogClicklietener dialogClicklietener,String title,String show) {
		// The dialog is built and shown in one chain, and no reference to it is kept, so the
		// caller cannot dismiss it later.
		new AlertDialog.Builder(context)
		.setMessage(show)
		.setTitle(title)
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Runs only when the confirm button is tapped; dismissing the dialog
						// another way, such as with the back key, calls neither listener method.
						dialogClicklietener.ClickOk();
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Runs only when the cancel button is tapped.
						dialogClicklietener.ClickCancel();
					}
				}).show();
	}
	
	/**
	 * ClassName:DialogClicklietener 
	 * Function:  showDialog 的回调函数.
	 *
	 */
	public interface DialogClicklietener{
		/**
		 * 
		 * ClickOk: 点击了确定按钮.
		 */
		public void ClickOk();
		/**
		 * 
		 * ClickCancel: 点击了取消按钮.
		 */
		public void ClickCancel();
	}
}
