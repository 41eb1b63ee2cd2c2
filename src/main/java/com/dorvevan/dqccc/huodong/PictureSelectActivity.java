/*
 * Lets the user pick an image from one of two sources and returns its file path and Uri to the
 * caller. The buttons call ImageWays helpers, which lead to onActivityResult. There, request 2
 * reads a path from the returned content Uri, and request 3 saves the returned bitmap as a JPEG
 * file. The activity always sets a result with path and uri extras and then finishes.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.NameHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择图片
 */
public class PictureSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private View btXiangche;
	private View btXiangji;
	private View btCancel;
	private Uri uri;
	private Intent  resultData;
	/**
	 * Zero, which is RESULT_CANCELED, until a pick succeeds; it is returned as the result code.
	 */
	private int thisResultCode;
	private String  path;

	@Override
	public void findView() {
		setContentView(R.layout.picture_select);
		btXiangche = findViewById(R.id.btXiangche);
		btXiangji = findViewById(R.id.btXiangji);
		btCancel = findViewById(R.id.btCancel);

	}

	@Override
	public void registeredEvents() {
		
		btXiangche.setOnClickListener(this);
		btXiangji.setOnClickListener(this);
		btCancel.setOnClickListener(this);

	}

	@Override
	public void init() {
		resultData = new Intent();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btCancel:
			finish();
			break;

		case R.id.btXiangche:

			ImageWays.getXiangce(this);

			break;

		case R.id.btXiangji:
			
			ImageWays.getXiangji(this);
			
			
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case 2:
				uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				// Takes the path from column index 1 of the query, whose projection is null, so it
				// relies on the provider's column order.
				path = cursor.getString(1);
				cursor.close();
				thisResultCode=RESULT_OK;
				break;

			case 3:
				try {

					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		            // Builds a new file name under the image directory and writes at JPEG quality
		            // 100; the finally block closes the stream even if compress throws.
		            path = Constant.Paths.imgPath(NameHelper.create(".jpg"));
		            FileOutputStream out = new FileOutputStream(path);
		            try {
		            	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		            } finally {
		            	out.close();
		            }
					uri = Uri.parse(String.format("file://%s", path));

					thisResultCode=RESULT_OK;
					
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;
			}
		}
		
		// Runs for every result: after a cancel or an IOException, the result code and extras keep
		// whatever was set before, which is null on a first call.
		Intent  resultData = new Intent();
		resultData.putExtra("path", path);
		resultData.putExtra("uri", uri);
		this.setResult(thisResultCode, resultData);
		finish();
	}
}
