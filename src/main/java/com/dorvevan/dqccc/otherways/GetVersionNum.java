/*
 * Checks a server for a newer app version and handles downloading and installing the APK.
 * getVersionNum asks NewUtils for the check URL and fetches it with AsyncHttpClient, optionally
 * showing a progress dialog stored in the static mDialog. It parses the JSON into NewVersionNumR
 * and compares old and new versions as doubles. When the server version is higher, a
 * non-cancelable prompt stores the APK file name in the application and opens a DownloadDialog.
 * Otherwise it sets the application's new-version flag. getNewAPK downloads to dqccc.apk in the
 * external storage root, then calls setAPK, which opens the system installer on that same path.
 */
package com.dorvevan.dqccc.otherways;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.result.entries.NewVersionNumR;
import com.dorvevan.dqccc.update.DownloadDialog;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.NewUtils;

import java.io.File;

/***
 * 获取版本号的类
 *
 */
public class GetVersionNum {
    /**
     * Static progress dialog shared by every call; onStart assigns it only when isShow is true,
     * and onFinish dismisses it if it is non-null.
     */
    static ProgressDialog mDialog;

    /**
     * @param context
     * @param oldVersionNum 获取老版的版本号
     * @param isShow        是否显示提示框
     * @param myapp         用于保存升级文件名
     */
    public static void getVersionNum(final Context context, final String oldVersionNum,
                                     final boolean isShow, final DqcccApplication myapp) {
        String uri = NewUtils.getVersionNum();

        // A null or empty URL skips the check entirely: no request, no dialog and no change to the
        // version flag.
        if (!TextUtils.isEmpty(uri)) {
            AsyncHttpClient async = new AsyncHttpClient();
            //异步加载
            async.get(uri, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    if (isShow) {
                        mDialog = OtherWays.createDialog(context, "正在检查新版本...");
                    }

                }


                @Override
                public void onSuccess(String json) {

                    final NewVersionNumR nVersionNumR = new Gson().fromJson(json, NewVersionNumR.class);
                    // Versions are compared as decimal numbers. For example, "1.10" parses to 1.1,
                    // which is lower than "1.9", so it is not treated as newer. A non-numeric
                    // string makes parseDouble throw NumberFormatException.
                    double oldVersion = Double.parseDouble(oldVersionNum);//老版本

                    double newVersion = Double.parseDouble(nVersionNumR.getNum());//新版本
                    // Strictly greater: an equal server version takes the else branch, the same as
                    // an older one.
                    if (newVersion > oldVersion) {
                        //有新版本

                        DialogHelper.createBuilder(context, "有新版本v " + nVersionNumR.getNum(), nVersionNumR.getContent(),
                                "现在升级", "稍后升级", null,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        try {
                                            // The APK file name is the last path segment; for
                                            // example, "a/b/dqccc_2.apk" splits into [a, b,
                                            // dqccc_2.apk], and "dqccc_2.apk" is stored through
                                            // setUpdateUrl.
                                            String uris[] = nVersionNumR.getWeburl().split("/");
                                            DebugLog.i("message", "升级接口--------------->>>" + nVersionNumR.getWeburl());
                                            /*把下载地址中的apk文件名保存起来*/
                                            myapp.setUpdateUrl(uris[uris.length - 1].toString());
                                            DebugLog.i("message", "升级接口--------------->>>" + uris[uris.length - 1].toString());
                                            DownloadDialog dialogs = new DownloadDialog(context, nVersionNumR.getWeburl(), myapp);
                                            dialogs.show();
                                            dialogs.setCanceledOnTouchOutside(true);
                                        } catch (Exception e) {
                                            Toast.makeText(context, "升级出错", Toast.LENGTH_SHORT).show();
                                            DebugLog.i("message", "返回的异常信息----------------->>>>" + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing "later" records false in the application's
                                        // new-version flag.
                                        DqcccApplication.getInstance().setNewVersion(false);
                                    }
                                }, true).show();

                    } else {
                        //不需要提醒用户更新
                        DqcccApplication.getInstance().setNewVersion(true);

                    }


                }

                // A network failure only shows a toast and leaves the version flag unchanged.
                @Override
                protected void handleFailureMessage(Throwable arg0, String arg1) {
                    OtherWays.showToast(context, "网络异常，请手动检查");

                }

                @Override
                public void onFinish() {
                    // The null check is needed because mDialog is only created when isShow is
                    // true.
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }

                }


            });
        }
    }

    /**
     * 下载并安装新的apk
     *
     * @param context
     * @param uriAPK
     */
    public static void getNewAPK(final Context context, final String uriAPK) {
    /*调用httpUtil的download（）方法来实现下载我们需要的apk*/
        HttpUtils http = new HttpUtils();
        // The target is the external storage root plus "/dqccc.apk"; onSuccess passes the same
        // suffix to setAPK, so the two must change together.
        http.download(uriAPK, Environment.getExternalStorageDirectory() + "/dqccc.apk", new RequestCallBack<File>() {

            @Override
            public void onStart() {
                //显示一个toast，告诉用户正在下载
                OtherWays.showToast(context, "开始下载");
            }

            // Progress is ignored; the user sees only the start, success and failure toasts.
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                //下载过程中重写该方法，此处可以设置一个异步的方法来实现进度条，这边直接跳过
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                //成功接收<File> arg0返回值时调用
                OtherWays.showToast(context, "下载成功");
                // On success, the installer is launched right after the toast, using the path
                // written above.
                setAPK(context, "/dqccc.apk");

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //下载失败
                OtherWays.showToast(context, "网络异常，下载失败");
            }
        });
    }

    /**
     * 系统安装程序
     */
    public static void setAPK(Context c, String file1) {
        // Rebuilds the absolute path by appending file1 to the external storage root, so file1
        // must begin with "/".
        String fileName = Environment.getExternalStorageDirectory() + file1;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the package-archive MIME type hands the file to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        c.startActivity(intent);
    }


}
