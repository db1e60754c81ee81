/*
 * Downloads an update APK from the apk_url extra, shows its progress in a notification, checks the
 * file's signatures against the installed app and then opens the system installer. onCreate runs
 * init, which picks the target file and posts the first notification. Each onStartCommand starts
 * an UpdateThread AsyncTask. Its background step streams the file, and its main-thread result
 * either launches the install or cancels the notification and shows a toast. apkFile, builder and
 * NotificationID are shared by every step.
 */
package com.minevio.guojijsj.ui.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.minevio.guojijsj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;

public class DownloadAPKService extends Service {

    /**
     * Authority passed to FileProvider.getUriForFile in disposeResult on Android 7 and later.
     */
    public static final String FILE_PROVIDER = "com.minevio.guojijsj.fileprovider";

    private static final int DOWNLOAD_COMPLETE = 1;
    private static final int DOWNLOAD_FAIL = -2;

    /**
     * These are upper bounds for getSize: below SIZE_BT shows bytes, below SIZE_KB divides by
     * SIZE_BT for KB, and below SIZE_MB divides by SIZE_KB for MB.
     */
    private static final float SIZE_BT = 1024F;
    private static final float SIZE_KB = 1024F * 1024F;
    private static final float SIZE_MB = 1024F * 1024F * 1024F;

    /**
     * Every notify and cancel uses this one id, so each progress update replaces the same
     * notification.
     */
    private final int NotificationID = 0x10000;

    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder builder;

    File apkFile;

    private String apk_url = "";

    public DownloadAPKService() {

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command begins a new download into the same apkFile. A service the system
        // kills mid-download is started again with its intent, so the download starts over.
        apk_url = intent.getStringExtra("apk_url");
        DownFile();
        return START_REDELIVER_INTENT;
    }

    private void init() {

        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //安卓7+ 使用内部存储
            path = getApplicationContext().getFilesDir().getAbsolutePath() + "/download/";
        } else {
            if (isHasSdcard()) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
            } else {
                // Below Android 7 with no mounted external storage, onCreate fails with this
                // exception before any download starts.
                throw new RuntimeException("please get android.permission.WRITE_EXTERNAL_STORAGE！");
            }
        }
        // The file is named after the app label; a label "Shop" gives ".../download/Shop.apk", and
        // every download overwrites that one file.
        apkFile = new File(path + getApplicationName() + ".apk");
        if (!apkFile.getParentFile().exists()) {
            apkFile.getParentFile().mkdirs();
        }

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(
                getApplicationContext());
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setTicker("正在下载新版本");
        builder.setContentTitle(getApplicationName());
        builder.setContentText("正在下载,请稍后...");
        builder.setNumber(0);
        // Auto-cancel removes the notification when the user taps it, including the tap on the
        // install prompt.
        builder.setAutoCancel(true);

        mNotificationManager.notify(NotificationID, builder.build());
    }

    /**
     * 判断是否有sd卡
     */
    private boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    private void DownFile() {
        // 下载更新
        UpdateThread updateThread = new UpdateThread();
        updateThread.execute();
    }

    class UpdateThread extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            return downloadUpdateFile(apk_url);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // downloadUpdateFile returns only DOWNLOAD_COMPLETE or DOWNLOAD_FAIL, so one of these
            // two cases handles each result.
            switch (result) {
                case DOWNLOAD_COMPLETE:
                    disposeResult();
                    break;
                case DOWNLOAD_FAIL:
                    mNotificationManager.cancel(NotificationID);
                    Toast.makeText(getApplicationContext(), "下载失败，请检查网络！！！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    private String getApplicationName() {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);

        return applicationName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private void disposeResult() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, FILE_PROVIDER, apkFile);//在AndroidManifest中的android:authorities值
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            apkUri = Uri.fromFile(apkFile);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // This pending intent lets a tap on the notification open the installer; FLAG_IMMUTABLE
        // keeps its intent fixed.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentText("下载完成,请点击安装");
        builder.setContentIntent(mPendingIntent);

        mNotificationManager.notify(NotificationID, builder.build());

        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 1000 milliseconds to mark completion.
        vibrator.vibrate(1000);

        stopSelf();
        // The installer is opened directly as well, and the notification posted above is then
        // removed.
        startActivity(installIntent);

        mNotificationManager.cancel(NotificationID);
    }

    private int downloadUpdateFile(String down_url) {
        // Filled from getContentLength, which is an int and -1 when the server sends no length.
        long fileSize = 0;
        long downLoadFileSize = 0;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection httpConn = null;
        int responseCode;
        int currentPercent = 0;
        try {
            URL url = new URL(down_url);// 创建连接
            httpConn = (HttpURLConnection) url.openConnection();
            // Any status other than 200 returns DOWNLOAD_FAIL; the finally block still
            // disconnects.
            responseCode = httpConn.getResponseCode();

            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    inputStream = httpConn.getInputStream();
                    if (inputStream != null) {
                        fileSize = httpConn.getContentLength();
                        // Append is false, so each download overwrites the previous file from the
                        // start.
                        fos = new FileOutputStream(apkFile, false);
                    } else {
                        return DOWNLOAD_FAIL;
                    }
                    break;
                default:
                    return DOWNLOAD_FAIL;
            }
            // 把数据已流的形式写入本地文件
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len); // 写入文件
                downLoadFileSize += len;
                // 每增加5%更新一次进度条
                if (0 == currentPercent || (int) (downLoadFileSize * 100L / fileSize) >= currentPercent) {
                    // Progress is posted at most once per 5 percent. For 1,000,000 bytes, the
                    // first 1024-byte chunk posts and sets the threshold to 5, and the next post
                    // waits until 50,000 bytes have arrived. With a length of -1 the ratio is
                    // negative, so only the first chunk posts.
                    currentPercent += 5;
                    // 更新进度条
                    builder.setProgress(100, (int) (downLoadFileSize / (float) fileSize * 100),
                            false);
                    // For 512000 of 1048576 bytes this shows "500.0KB/1.0MB (48.8%)".
                    builder.setContentInfo(getMsgSpeed(downLoadFileSize, fileSize));
                    mNotificationManager.notify(NotificationID, builder.build());
                }
            }
            fos.flush();

            // 判断文件是否下载完成
            // Without a content length (fileSize -1) every byte read counts as complete.
            if (downLoadFileSize >= fileSize && isSignedAsInstalledApp()) {
                // Completion needs both the byte count and matching signatures; a file that fails
                // either check is left on disk and reported as a failure.
                return DOWNLOAD_COMPLETE;
            } else {
                return DOWNLOAD_FAIL;
            }
        } catch (Exception e) {
            // Any error, such as a malformed URL or a read or write failure, ends up at the final
            // DOWNLOAD_FAIL return.
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, early returns included, so both streams are
            // closed and the connection is dropped.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }

        }

        return DOWNLOAD_FAIL;
    }

    /**
     * 校验下载的安装包与当前应用签名一致
     */
    private boolean isSignedAsInstalledApp() {
        PackageManager pm = getApplicationContext().getPackageManager();
        // GET_SIGNATURES reads the signers from the downloaded archive; an unreadable file or one
        // with no signers fails the check.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] installed = installedInfo.signatures;
            // Arrays.equals needs both arrays to have the same length and equal signatures at each
            // index, so the order of signers matters.
            return installed != null && Arrays.equals(installed, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Joins downloaded size, total size and percentage, such as "1.5KB/3.0KB (50.0%)".
     */
    public static String getMsgSpeed(long fileSize, long fileAllSize) {

        StringBuffer sBuf = new StringBuffer();
        sBuf.append(getSize(fileSize));
        sBuf.append("/");
        sBuf.append(getSize(fileAllSize));
        sBuf.append(" ");
        sBuf.append(getPercentSize(fileSize, fileAllSize));
        return sBuf.toString();
    }

    /**
     * @param size 总大小
     * @return 带单位的大小
     */
    public static String getSize(long size) {
        // Negative sizes and sizes at or above SIZE_MB give an empty string; 1536 gives 1536/1024
        // = 1.5, shown as "1.5KB".
        if (size >= 0 && size < SIZE_BT) {
            // Sizes below 1024 are whole bytes, so rounding by tenths only appends ".0"; for
            // example, 512 shows as "512.0B".
            double i = Math.round(size * 10L) / 10.0;
            return i + "B";
        } else if (size >= SIZE_BT && size < SIZE_KB) {
            double i = Math.round(size / SIZE_BT * 10F) / 10.0;
            return i + "KB";
        } else if (size >= SIZE_KB && size < SIZE_MB) {
            double i = Math.round(size / SIZE_KB * 10F) / 10.0;
            return i + "MB";
        } else {
            return "";
        }
    }

    public static String getPercentSize(long fileSize, long fileAllSize) {
        String p = "0.0";
        // A zero total shows "(0.0%)" rather than dividing by zero.
        if (fileAllSize != 0) {
            p = new DecimalFormat("0.0").format((double) fileSize / fileAllSize * 100);
        }
        return "(" + p + "%)";
    }
}
