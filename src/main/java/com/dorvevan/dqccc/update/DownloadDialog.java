/*
 * Shows a progress dialog that downloads a file on a worker thread into a DQCCCAPK folder on
 * external storage, then launches the package installer. The download is started from onCreate, so
 * it begins when the dialog is first built. DownloadTask turns each size callback from
 * FileDownloader into a what=1 message; UIHander updates the bar and percent text and, once
 * progress reaches the maximum, closes the dialog and installs. Exceptions become a what=-1
 * message that shows a failure toast, and cancel() stops the loader before dismissing.
 */
package com.dorvevan.dqccc.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.itcast.net.download.DownloadProgressListener;
import cn.itcast.net.download.FileDownloader;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.File;

public class DownloadDialog extends Dialog {
	private boolean isClick = false;
	private boolean downloadOk = false;
	private int threadNum = 3;
	private String url = null;
	int fileSize = 0;
	int downloadSize = 0;
	private TextView tv;
	private ProgressBar pb;
	private DownloadTask task;
	private Context mContext;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the dialog must
	 * be built on the main thread for these view updates to be legal.
	 */
	private Handler handler = new UIHander();
	private DqcccApplication myApp;
	
	public DownloadDialog(Context context, String url, DqcccApplication myApp) {
		super(context, R.style.Theme_CustomDialog);
		this.mContext = context;
		this.url = url;
		this.myApp = myApp;
	}

	private void installApk(String path) {
			  Intent intent = new Intent(Intent.ACTION_VIEW);
			  intent.setDataAndType(Uri.fromFile(new File(path)),
			  "application/vnd.android.package-archive");
			  mContext.startActivity(intent);
			}
	
	@Override
	public void cancel() {
		// task is null when storage was not mounted or the dialog was never created.
		if (task != null)
			task.exit();
		super.cancel();
	}
	
	private void init() {
		tv = (TextView) findViewById(R.id.down_tv);
		pb = (ProgressBar) findViewById(R.id.down_pb);
		startDownload(url);
	}
	
	private void startDownload(String path) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String savePath = Environment
					.getExternalStorageDirectory() + "/DQCCCAPK"; // 保存的确切位置
			// savePath:新目录的路径封装
			File saveDir = new File(savePath);
			this.download(path, saveDir);
		} else {
			Toast.makeText(mContext, "SDCard不存在或者写保护", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		init();
	}
	
	@Override
	public void show() {
		isClick = true;
		downloadOk = false;
		super.show();
	}
	
	/**
	 * Each call replaces task, so cancel() can only stop the most recent download.
	 */
	private void download(String path, File saveDir) {
		task = new DownloadTask(path, saveDir);
		new Thread(task).start();
	}

	private final class DownloadTask implements Runnable {
		private String path;
		private File saveDir;
		private FileDownloader loader;

		public DownloadTask(String path, File saveDir) {
			this.path = path;
			this.saveDir = saveDir;
		}

		/**
		 * 退出下载
		 */
		public void exit() {
			// If run() has not yet assigned loader, exit does nothing and the download still
			// proceeds afterwards.
			if (loader != null)
				loader.exit();
		}

		@Override
		public void run() {
			// Both creating the FileDownloader and its download call happen on this worker thread;
			// any exception either throws ends up as a what=-1 message.
			try {
				// 创建了下载的工具类的实例，将path,file,count传递进去了
				loader = new FileDownloader(mContext, path,
						saveDir, threadNum);
				pb.setMax(loader.getFileSize());// 获取文件大小
				loader.download(new DownloadProgressListener() {
					@Override
					public void onDownloadSize(int size) {
						Message msg = new Message();
						msg.what = 1;
						// The handler passes size straight to setProgress, so it is treated as the
						// running total rather than a chunk.
						msg.getData().putInt("size", size);
						handler.sendMessage(msg);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	// 消息处理
	private final class UIHander extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 更新下载进度
			case 1:
				int size = msg.getData().getInt("size");
				pb.setProgress(size);
				// Example: 512 of 2048 gives 0.25 and shows 25%; the int cast truncates, so 2047
				// of 2048 shows 99%.
				float num = (float) pb.getProgress() / (float) pb.getMax();
				int result = (int) (num * 100); // 计算进度
				tv.setText(result + "%");
				// ProgressBar clamps progress to its max, so a size equal to or above the file
				// size counts as finished.
				if (pb.getProgress() == pb.getMax()) { // 判断是否下载完毕
					Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
					cancel();
					// The file name comes from myApp.getUpdateUrl(), so installing works only if
					// that name matches the file written into DQCCCAPK.
					String path = Environment
					.getExternalStorageDirectory() + "/DQCCCAPK/" + myApp.getUpdateUrl();
					// DebugLog writes only when its isDebug flag is on.
					DebugLog.i("message", "返回的安装路径----------------->>>>" + path);
					installApk(path);
				}
				break;
			// 错误处理
			case -1:
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	}
}
