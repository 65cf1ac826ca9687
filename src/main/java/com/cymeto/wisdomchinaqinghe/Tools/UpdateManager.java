/*
 * Checks a server-provided UpdateInfo against the running version name and, on mismatch, asks the
 * user before downloading the new APK on a background thread with a progress dialog. checkUpdate
 * leads to showNoticeDialog, whose positive button starts the download; downloadSetting starts the
 * same download without asking. The download Runnable writes the file into cacheDir and posts
 * DOWNLOAD_OVER or DOWNLOAD_FAILED to mhandler, which runs on the thread that built this object.
 * Installation happens there, and only after the APK's package name and signatures match the
 * installed app. The fields pd, cacheDir and updateInfo are shared between the UI thread and the
 * download thread.
 */
package com.cymeto.wisdomchinaqinghe.Tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cymeto.wisdomchinaqinghe.javaBean.UpdateInfo;
import com.cymeto.wisdomchinaqinghe.view.iphoneDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 客户端升级帮助类
 */

public class UpdateManager {

    private Context mContext;
    /**
     * Ends the copy loop early when true; the loop reads it after each buffer is written.
     */
    private Boolean interceptFlag = false;

    private ProgressDialog pd; // 进度条
    private File cacheDir;
    private UpdateInfo updateInfo;
    private String versionName;
    private Thread downloadApkThread = null;
    /**
     * Message codes for mhandler: 2 means the file is complete and should be installed, 3 means
     * the download threw.
     */
    private final int DOWNLOAD_OVER = 2;
    private final int DOWNLOAD_FAILED = 3;
    // 下载对话框
    private Dialog noticeDialog;


    public UpdateManager(Context context, UpdateInfo updateinfo, String versionname) {
        this.mContext = context;
        this.updateInfo = updateinfo;
        this.versionName = versionname;

        // Uses external storage under "wsc/downloadfile" when it is mounted, otherwise the app's
        // private cache; mkdirs below also creates any missing parent folders.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "wsc/downloadfile");
        } else {
            cacheDir = context.getCacheDir();
        }
        // 判断是否存在此目录，不存在就创建
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 判断版本是否需要更新  
     */
    public void checkUpdate() {
        // Plain string equality, so any difference prompts: "1.0" against "1.1" shows the dialog,
        // and so does an older server value such as "0.9".
        if (!this.versionName.equals(this.updateInfo.getVersionCode())) {
            // 显示提示对话框
            showNoticeDialog();
        }
    }

    /**
     * 弹出对话框通知用户更新程序  
     */
    private void showNoticeDialog() {
       final iphoneDialogBuilder idb = new iphoneDialogBuilder(mContext);
        idb.setTitle("版本更新");
        idb.setMessage(updateInfo.getContent());
        idb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 下载最新的版本程序
                //从服务器下载安装包
                downloadLatestVersionApk();
                // Both buttons record "isUpdate" as true, so the flag is set whether the user
                // accepts or declines.
                Tools.setSharedPreferencesboolen("isUpdate", true, mContext);
            }
        });
        idb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tools.setSharedPreferencesboolen("isUpdate", true, mContext);
            }
        });

        idb.show();
    }


    /**
     * 从服务器中下载APK  
     */
    private void downloadLatestVersionApk() {
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("更新");
        pd.setMessage("下载进度");
        pd.show();

        pd.setCanceledOnTouchOutside(false);
        // Networking must run off the main thread, so the Runnable gets a new Thread each time a
        // download starts.
        downloadApkThread = new Thread(downloadApkRunnable);
        downloadApkThread.start();
    }

    /**
     * 安装APK  
     */
    private void installApk() {
        File file = new File(cacheDir, "wscchina.apk");
        if (!file.exists()) {
            return;
        }
        // A package that fails the name or signature check is deleted, so it is not left in the
        // cache for a later install attempt.
        if (!isSignedLikeInstalledApp(file)) {
            file.delete();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        Tools.setSharedPreferencesboolen("isFirstIn", true, mContext);
        mContext.startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // getPackageArchiveInfo returns null for a file that cannot be parsed as a package,
            // which counts as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty or missing signature list is rejected, and Arrays.equals compares the
            // arrays element by element in order.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //要在handler中安装  
    private Handler mhandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_OVER:
                    installApk();
                    break;
                case DOWNLOAD_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    // 定义Runnable  
    private Runnable downloadApkRunnable = new Runnable() {

        public void run() {
            try {
                URL url = new URL(updateInfo.getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.connect();
                int length = conn.getContentLength();

                pd.setProgressNumberFormat("%1d kb/%2d kb");
                // The progress bar counts in the units shown by the "kb" format, derived from the
                // Content-Length header.
                pd.setMax((int) Tools.div(length, 1024));//总kb

                InputStream is = conn.getInputStream();
                File apkFile = new File(cacheDir, "wscchina.apk");

                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int numread = is.read(buffer);
                    count += numread;
                    // 计算进度条位置  
                    int progress = (int) Tools.div(count, 1024);
                    // 更新进度  
                    pd.setProgress(progress);
                    // read returns -1 at end of stream; the handler is notified before the dialog
                    // is dismissed and the loop exits.
                    if (numread <= 0) {
                        mhandler.sendEmptyMessage(DOWNLOAD_OVER); // 通知安装APK apk下载完毕 
                        pd.dismiss();
                        break;// 下载完成  
                    }
                    // 写入文件  
                    fos.write(buffer, 0, numread);
                    if (interceptFlag) {// 用户取消了下载  
                        break;
                    }
                }
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download closes the progress dialog and tells the user.
                pd.dismiss();
                mhandler.sendEmptyMessage(DOWNLOAD_FAILED);
            }
        }

    };

    //手动更新的下载进度
    public void downloadSetting() {
        // Same start-up as downloadLatestVersionApk, exposed publicly so a manual update can skip
        // the notice dialog.
        pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setTitle("更新");
        pd.setMessage("下载进度");
        pd.show();

        pd.setCanceledOnTouchOutside(false);
        downloadApkThread = new Thread(downloadApkRunnable);
        downloadApkThread.start();
    }
}
