/*
 * Runs the in-app update screen. onCreate fills the title, content and buttons from
 * UpdateAppUtils' shared UpdateInfo, and a tap on Update goes through an optional Wi-Fi
 * confirmation to download. download starts a worker thread that streams the APK to disk in
 * downloadTo and posts each new percentage back to showProgress on the main thread. The worker
 * ends in onDownloaded or onDownloadFailed, also on the main thread. Along the way,
 * UpdateAppUtils' static listeners are told of the start, progress, finish, errors and MD5 result.
 */
package ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.update.UiConfig;
import app.update.UpdateAppUtils;
import app.update.UpdateConfig;
import app.update.UpdateInfo;
import app.utils.AlertDialogHelper;
import app.utils.AppContextHolder;
import app.utils.HexDigestUtil;

import kotlin.Unit;

import lib.toast.ToastHelper;

/**
 * Shows UpdateAppUtils' update info. Update downloads the APK into the app's files, with its
 * progress on the button and, if set, in a notification; then the signing certificate's MD5 is
 * checked if set, and the system installer is started for the file.
 */
public class UpdateAppActivity extends AppCompatActivity {
    /**
     * One fixed channel and notification id, so each showProgress call reposts the same
     * notification and updates it in place rather than stacking a new one.
     */
    public static final String CHANNEL_ID = "update";
    public static final int NOTIFICATION_ID = 1;

    public Button mBtnUpdate;
    public UpdateInfo updateInfo;

    /**
     * Starts from the application context that AppStartup.init stores in AppContextHolder; a
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity.
     */
    public static void launch() {
        Context context = AppContextHolder.appContext;
        context.startActivity(new Intent(context, UpdateAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        // UpdateInfo, its uiConfig and its config are read without null checks here and in every
        // handler, so UpdateAppUtils must hold the info before the screen opens.
        updateInfo = UpdateAppUtils.getUpdateInfo();
        UiConfig uiConfig = updateInfo.uiConfig;
        ((TextView) findViewById(R.id.id_update_tv_title)).setText(updateInfo.updateTitle);
        ((TextView) findViewById(R.id.id_update_tv_content)).setText(updateInfo.updateContent);
        mBtnUpdate = findViewById(R.id.id_update_btn_update);
        mBtnUpdate.setText(uiConfig.updateBtnText);
        // With no colour set, the button keeps the layout's own background.
        if (uiConfig.updateBtnBgColor != null) {
            mBtnUpdate.setBackgroundTintList(ColorStateList.valueOf(uiConfig.updateBtnBgColor));
        }
        mBtnUpdate.setOnClickListener(v -> onUpdateClicked());
        Button btnCancel = findViewById(R.id.id_update_btn_cancel);
        btnCancel.setText(uiConfig.cancelBtnText);
        // A forced update cannot be put off.
        btnCancel.setVisibility(updateInfo.config.force ? android.view.View.GONE : android.view.View.VISIBLE);
        btnCancel.setOnClickListener(v -> finish());
    }

    public final void onUpdateClicked() {
        // The dialog appears only when checkWifi is on and Wi-Fi is down; its confirm action
        // starts the same download as the direct path.
        if (updateInfo.config.checkWifi && !NetworkUtils.isWifiConnected()) {
            // Cancel and title keep their defaults (mask bits 4, 32, 64 and 128).
            AlertDialogHelper.showDialog(AlertDialogHelper.INSTANCE, this, getString(R.string.text_update_no_wifi), null,
                    () -> {
                        download();
                        return Unit.INSTANCE;
                    }, true, null, null, null, 4 | 32 | 64 | 128);
        } else {
            download();
        }
    }

    public final void download() {
        UpdateConfig config = updateInfo.config;
        // Disabling the button keeps a second tap from starting a parallel download; only
        // onDownloadFailed enables it again.
        mBtnUpdate.setEnabled(false);
        if (config.showDownloadingToast) ToastHelper.show(updateInfo.uiConfig.downloadingToastText);
        // An empty save path falls back to the app's private files directory.
        File dir = config.apkSavePath.isEmpty() ? getFilesDir() : new File(config.apkSavePath);
        // With no save name, the file takes the last URL segment: a URL ending in /files/app-2.apk
        // gives app-2.apk. A URL with no slash is used whole, because lastIndexOf gives -1 and the
        // cut then starts at 0.
        String name = config.apkSaveName.isEmpty()
                ? updateInfo.apkUrl.substring(updateInfo.apkUrl.lastIndexOf('/') + 1) : config.apkSaveName;
        File apk = new File(dir, name);
        // onStart is called on the main thread before the worker starts, so it always comes before
        // any onDownload call.
        if (UpdateAppUtils.downloadListener != null) UpdateAppUtils.downloadListener.onStart();
        // Network I/O may not run on the main thread, so the transfer runs on a plain thread and
        // hands its result back through runOnUiThread. Only IOException is caught, which also
        // covers the HTTP status error raised by downloadTo.
        new Thread(() -> {
            try {
                downloadTo(apk);
                runOnUiThread(() -> onDownloaded(apk));
            } catch (IOException e) {
                runOnUiThread(() -> onDownloadFailed(e));
            }
        }).start();
    }

    /**
     * Blocking; it is called only from the worker thread that download starts.
     */
    public final void downloadTo(File apk) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(updateInfo.apkUrl).openConnection();
        try {
            // Any status other than 200 becomes an IOException, so it ends in onDownloadFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The content length is -1 when the server sends none; progress then stays 0 for the
            // whole download.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            // The stream and the file close before disconnect runs in finally; FileOutputStream
            // replaces any existing file of that name.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // A whole percentage, computed in long so that done * 100 cannot overflow:
                    // 1,000,000 of 4,000,000 bytes gives 25.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changed values are posted, so the main thread gets about one update per
                    // percent however many 8 KiB reads there are.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        runOnUiThread(() -> showProgress(progress));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Runs on the main thread for each new percentage and updates the button label, the listener
     * and, if enabled, the notification.
     */
    public final void showProgress(int progress) {
        mBtnUpdate.setText(updateInfo.uiConfig.downloadingBtnText + " " + progress + "%");
        if (UpdateAppUtils.downloadListener != null) UpdateAppUtils.downloadListener.onDownload(progress);
        if (updateInfo.config.isShowNotification) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from Android 8.0; the channel is created again on
            // every update with the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.text_update_downloading), NotificationManager.IMPORTANCE_LOW));
            }
            // A determinate bar out of 100, matching the percentage computed in downloadTo.
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(updateInfo.config.notifyImgRes)
                    .setContentTitle(updateInfo.updateTitle)
                    .setContentText(progress + "%")
                    .setProgress(100, progress, false)
                    .build());
        }
    }

    public final void onDownloadFailed(IOException e) {
        // Re-enabling the button lets the user retry; the failure text replaces the progress
        // label.
        mBtnUpdate.setEnabled(true);
        mBtnUpdate.setText(updateInfo.uiConfig.downloadFailText);
        ToastHelper.show(updateInfo.uiConfig.downloadFailText);
        if (UpdateAppUtils.downloadListener != null) UpdateAppUtils.downloadListener.onError(e);
    }

    public final void onDownloaded(File apk) {
        if (UpdateAppUtils.downloadListener != null) UpdateAppUtils.downloadListener.onFinish();
        // The MD5 comparison is made only when needCheckMd5 is on and a listener is set to receive
        // the result; installApp is then started whatever that result was.
        if (updateInfo.config.needCheckMd5 && UpdateAppUtils.md5CheckResultListener != null) {
            UpdateAppUtils.md5CheckResultListener.onChanged(isSameSignature(apk));
        }
        AppUtils.installApp(apk);
    }

    /**
     * True when the APK is signed with the installed app's certificate, compared by MD5.
     */
    public final boolean isSameSignature(File apk) {
        // getPackageArchiveInfo can return null for a file it cannot parse; signatureMd5 then
        // gives null and the method returns false.
        PackageManager pm = getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            // If the app's own package cannot be resolved, the catch below also reports a
            // mismatch.
            PackageInfo appInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            String apkMd5 = signatureMd5(apkInfo);
            return apkMd5 != null && apkMd5.equals(signatureMd5(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hex MD5 of the first signing certificate's bytes, or null when the info or its signature
     * array is missing or empty; later certificates are not compared.
     */
    public static String signatureMd5(PackageInfo info) {
        if (info == null || info.signatures == null || info.signatures.length == 0) return null;
        Signature signature = info.signatures[0];
        return HexDigestUtil.toHexString(HexDigestUtil.digest(signature.toByteArray(), "MD5"));
    }
}
