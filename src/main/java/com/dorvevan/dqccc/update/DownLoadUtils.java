/*
 * Checks that external storage is mounted and that a network is active, and hands a file download
 * to the system DownloadManager, saving it in a dqccc folder on external storage. download() is
 * the entry point: it prepares the folder, enqueues the request, then stores the download id,
 * folder and file name in the private dqccc preferences, where other code can read them.
 */
package com.dorvevan.dqccc.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class DownLoadUtils {
	public static final String appName = "dqccc.apk"; // apk名称
	/**
	 * Computed once at class load; the trailing separator lets callers append a folder name
	 * directly.
	 */
	public static String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator; // sd卡地址

      /**
       * 判断sd卡是否可用
       */
       public boolean isuseable() {
            // Only MEDIA_MOUNTED counts, so a card mounted read-only returns false.
            return Environment.getExternalStorageState().equals(
                         Environment.MEDIA_MOUNTED);
       }
       /**
        * 判断文件是否创建 
        */
       public boolean isExists(File path) {
    	   return path.exists();
       }
       
       public boolean creatPath(File path) {
    		// mkdirs returns false both when the folder already exists and when creation fails;
    		// download ignores the result.
    		return path.mkdirs();
       }
       
      /**
       * 检查网络
       */
       public boolean isNetAvailable(Context act) {
            boolean isuse = false;
            ConnectivityManager CManager = (ConnectivityManager) act
                         .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network this is null, and the method then returns false.
            NetworkInfo mNetworkInfo = CManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                 isuse = mNetworkInfo.isAvailable();
            }
            return isuse;
       }
  
       /**
        * 下载apk
        */
       @SuppressLint("NewApi") public void download(Context act, String url) {
            // 返回系统级服务的句柄
            DownloadManager mManage = (DownloadManager) act
                        .getSystemService(Context.DOWNLOAD_SERVICE);
            // 下载管理器里面的下载对象代表下载某一个文件，通过uri来与这个下载对象联系上
           Uri uri = Uri.parse(url);
            // 下载管理器里面的下载请求
            DownloadManager.Request mRequest = new DownloadManager.Request(uri);
            // 设置允许下载的网络类型：移动网络和WiFi
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
           // 设置下载是否显示在系统下载资源的UI里面
            mRequest.setVisibleInDownloadsUi(false); 
            if (isuseable()) {
            	File filepath = new File(sdPath + "dqccc");
            	// A missing folder is created; an existing one has any earlier file named appName
            	// removed, which clears the new target only when the URL also ends in that name.
            	if (!isExists(filepath)) {
            		creatPath(filepath);
            	} else {
            		File hisFile = new File(sdPath + "dqccc" + "/" + appName);
            		if (isExists(hisFile)) {
            			hisFile.delete();
            		}
            	}
           		// 设置保存位置
                 String saveFilePath = sdPath + "dqccc";
                 // Example: a URL ending in a/b/new.apk yields new.apk; a URL with no slash gives
                 // index -1 + 1 = 0, so the whole URL becomes the file name.
                 String filename = url.substring(url.lastIndexOf("/") + 1);
                 File apkFile = new File(saveFilePath + "/" + filename);
                 Uri dpath = Uri.fromFile(apkFile);
                 mRequest.setDestinationUri(dpath);
                 // 进入下载队列
                 long id = mManage.enqueue(mRequest); 
 			     Toast.makeText(act, "正在下载", Toast.LENGTH_SHORT).show();
                 SharedPreferences spf=act.getSharedPreferences("dqccc", Context.MODE_PRIVATE);
                 SharedPreferences.Editor editor = spf.edit();
                 // 把ID、PATH、文件名称存放到SharedPreferences里面
                 editor.putString("download_id", id + "");
                 editor.putString("download_path", saveFilePath);
                 editor.putString("download_filename", filename);
                 editor.commit();
            } else {
            	Toast.makeText(act, "请确认sd卡已安装。", Toast.LENGTH_SHORT).show();
            }
       }
}
