/*
 * Shows the "Me" screen: the last connected device read from the shared preference file, the app
 * version, and rows that open the language, permission and about screens or start an update check.
 * initData captures the installed version code and name. initView and onResume redraw the device
 * card, and onAttach stores the host activity that later intents and color lookups use. Tapping
 * the version row runs checkForUpdate, which waits on the main thread and then fetches a
 * language-specific JSON version file on a worker thread through fetchVersionInfo and
 * downloadText. A newer version goes to showUpdateDialog, which configures the update library and
 * launches its activity.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pritarix.intelligentcontrollerRHINO.R;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.update.UiConfig;
import app.update.UpdateAppUtils;
import app.update.UpdateConfig;
import app.update.UpdateDownloadListener;
import app.update.UpdateInfo;
import app.utils.AppContextHolder;
import app.utils.SharedPrefsHelper;

import core.ui.common.base.BaseFragment;

import lib.toast.ToastHelper;

import org.json.JSONObject;

import ui.UpdateAppActivity;

public class MeFragment extends BaseFragment {                  /* 个人中心界面 */

    @BindView(R.id.id_me_layout_record_no)      public LinearLayout mLayoutRecordNo;           /* 无设备连接记录布局 */
    @BindView(R.id.id_me_img_device_png)        public ImageView mImgDevicePng;                /* 设备图标 */
    @BindView(R.id.id_me_tv_device_name)        public TextView mTvDeviceName;                 /* 设备名 */
    @BindView(R.id.id_me_tv_device_mac)         public TextView mTvDeviceMac;                  /* 设备MAC */
    @BindView(R.id.id_me_layout_record_yes)     public LinearLayout mLayoutRecordYes;          /* 有设备连接记录布局 */
    @BindView(R.id.id_me_tv_version_name)       public TextView mTvVersionName;                /* 版本号 */

    /**
     * Address of the update server that both the version files and the APK are fetched from;
     * -Dupdate.server=http://127.0.0.1:8090 points a run at the local stand-in.
     */
    public static String updateServer = System.getProperty("update.server", "http://203.0.113.10:8090");

    /**
     * Host activity captured in onAttach; showUpdateDialog and onViewClicked use it for colors and
     * intents, so both need the fragment attached.
     */
    public Context activity;
    /**
     * Installed version code and name, filled by initData and compared against the server's values
     * in checkForUpdate.
     */
    public int appVersionCode;
    public String appVersionName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        appVersionCode = AppUtils.getAppVersionCode();
        appVersionName = AppUtils.getAppVersionName();
    }

    @Override
    public void initView(View view) {
        refreshDeviceInfo();
        mTvVersionName.setText(AppUtils.getAppVersionName());
    }

    /**
     * Chooses between the two device-record layouts from the last connected device stored in the
     * SP_File_IntelligentController preference file; it runs from initView and from every
     * onResume, so a connection recorded elsewhere shows up when the user returns.
     */
    public final void refreshDeviceInfo(){
        String deviceName = SPUtils.getInstance("SP_File_IntelligentController").getString("lastConnectedDeviceName", null);
        String deviceMac = SPUtils.getInstance("SP_File_IntelligentController").getString("lastConnectedDeviceMAC", null);

        // Both values must be present: a stored name with no MAC, or the reverse, still shows the
        // no-record layout.
        if ((deviceName != null) && (deviceMac != null)){
            mLayoutRecordYes.setVisibility(View.VISIBLE);
            mLayoutRecordNo.setVisibility(View.GONE);
            mTvDeviceName.setText(deviceName);
            mTvDeviceMac.setText(deviceMac);
            // The icon is always the same drawable, whichever device was stored.
            mImgDevicePng.setImageDrawable(getResources().getDrawable(R.drawable.a_img_3kw_logo));
        } else {
            mLayoutRecordYes.setVisibility(View.GONE);
            mLayoutRecordNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查更新，如果网络请求成功，就不会出现“网络不可用”的提示
     */
    public final void checkForUpdate(){
        // The wait dialog stays up only for the fixed delay below and is dismissed before the
        // network work starts, so it does not track the request itself.
        WaitDialog.show(getString(R.string.text_update_checking));      // 显示检查更新的对话框

        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 1500 ms; the request is then moved to a new thread because
        // Android does not allow network I/O on the main thread.
        Runnable delayRun = () -> {
            WaitDialog.dismiss();
            new Thread(()->{
                String tip;
                // Two checks in order: no active connection gives the "unconnected" toast, and a
                // connection that fails the availability check gives the "unavailable" toast; the
                // version file is fetched only when both pass.
                if (NetworkUtils.isConnected()){
                    if (NetworkUtils.isAvailable()){
                        try {
                            // fetchVersionInfo returns null on any download or parse failure; the
                            // optInt call then throws, and the catch below shows the
                            // connect-failed toast.
                            JSONObject jsonObject = fetchVersionInfo();
                            // A missing "code" key reads as 0 through optInt, which never exceeds
                            // a positive installed code.
                            int versionCode = jsonObject.optInt("code");
                            String versionName = jsonObject.optString("name");
                            String content = jsonObject.optString("content");
                            // An update needs a higher remote code and a different name: local
                            // 5/"1.0.5" against remote 6/"1.0.6" updates, while remote 6/"1.0.5"
                            // falls to the else branch and reports the app as latest.
                            boolean needUpdate = versionCode > appVersionCode;
                            needUpdate = needUpdate && (!versionName.equals(appVersionName));
                            if (needUpdate) { /* 如果远端程序的版本号大于当前版本号 */
                                showUpdateDialog(versionName, content);
                            } else {
                                // Code 0 means the file had no usable code, so it is reported as a
                                // connection failure rather than as "already latest".
                                if (versionCode == 0 || versionName == null) tip = getString(R.string.toast_connect_failed);
                                else tip = getString(R.string.text_me_version_is_latest);   //当前程序是最新版
                                ToastHelper.show(tip);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.show(getString(R.string.toast_connect_failed));
                        }
                    } else {
                        tip = getString(R.string.text_update_network_unavailable);
                        ToastUtils.make().setMode("dark").setDurationIsLong(true).show(tip);
                    }
                } else {
                    tip = getString(R.string.text_update_network_unconnected);
                    ToastUtils.make().setMode("dark").setDurationIsLong(true).show(tip);
                }
            }).start();
        };
        handler.postDelayed(delayRun, 1500);
    }

    /**
     * Fills the update library's UpdateInfo with the config, UI texts and APK URL for versionName,
     * then launches UpdateAppActivity. The launch happens at once when the always, this-time or
     * force flags are set, and otherwise only if this version's shown flag is not yet stored.
     */
    public final void showUpdateDialog(String versionName, String content){
        // 所有更新交互的开关
        UpdateConfig updateConfig = new UpdateConfig(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767);
        updateConfig.needCheckMd5 = true;
        updateConfig.isShowNotification = true;
        updateConfig.notifyImgRes = R.mipmap.ic_launcher;          //图标
        updateConfig.showDownloadingToast = false;


        // 窗口与文字配置
        UiConfig uiConfig = new UiConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, 1048575);
        uiConfig.uiType = "PLENTIFUL";
        uiConfig.updateBtnText = getString(R.string.text_update_now);                             //"立即更新"
        uiConfig.updateBtnBgColor = activity.getResources().getColor(R.color.color_main_color);         //"对话框的主要颜色"
        uiConfig.cancelBtnText = getString(R.string.text_update_now_not);                         //"暂不更新"
        uiConfig.downloadingToastText = getString(R.string.text_update_start_download);                    //"开始下载"
        uiConfig.downloadFailText = getString(R.string.text_update_download_fail);                     //"下载失败"
        uiConfig.downloadingBtnText = getString(R.string.text_update_downloading);                       //"正在下载"


        // The APK path comes from the server and the remote version name, e.g. name "1.2.0" gives
        // .../app/RHINO/apk/RHINO_SOLAR_SYSTEM_APP_1.2.0.apk, so the server must host a file named
        // exactly that way.
        String url = updateServer + "/app/RHINO/apk/RHINO_SOLAR_SYSTEM_APP_"+ versionName +".apk";
        UpdateInfo updateInfo = UpdateAppUtils.getUpdateInfo();
        updateInfo.apkUrl = url;         // 设置apk的下载链接
        updateInfo.updateTitle = getString(R.string.text_update_title, versionName);                       // 设置更新窗口title
        updateInfo.updateContent = getString(R.string.text_update_content, content);                           //设置更新窗口的内容
        updateInfo.uiConfig = uiConfig;                                                                   //设置对话框的样式
        updateInfo.config = updateConfig;                                                               //设置全局配置

        // The MD5 result is only logged; this listener does nothing else on a mismatch.
        UpdateAppUtils.md5CheckResultListener = isMatch -> {     //MD5 校验
            if (isMatch) {  //校验成功
                LogUtils.v("-------->MD5校验->正确");
            } else {
                //校验失败
                LogUtils.v("-------->MD5校验->错误!");
            }
        };

        //可以在使用的地方设置回掉
        UpdateAppUtils.downloadListener = new UpdateDownloadListener() {
        };

        // handleUpdate becomes 1 when alwaysShow, thisTimeShow or force is set on the config read
        // back from getUpdateInfo; the activity is then launched without looking at the stored
        // flag.
        int handleUpdate = 0;
        UpdateInfo entity = UpdateAppUtils.getUpdateInfo();
        Context context = AppContextHolder.appContext;
        String packageName;
        // A missing context or package name leaves an empty prefix, so the key is then the server
        // version name alone.
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        // The key is the package name followed by serverVersionName, e.g. "com.app" and "2.0" give
        // "com.app2.0".
        String showedVersionKey = packageName + entity.config.serverVersionName;
        if (entity.config.alwaysShow || entity.config.thisTimeShow || entity.config.force){
            handleUpdate = 1;
        }
        if (handleUpdate == 1) {
            UpdateAppActivity.launch();
        }
        final boolean isInputShowed = handleUpdate != 1;
        // Otherwise the flag stored under that key in the preference file named after the package
        // decides; with no context the flag counts as unset and the activity is launched.
        if (isInputShowed){
            Context appContext = AppContextHolder.appContext;
            SharedPreferences preferences = appContext == null ? null
                    : appContext.getSharedPreferences(appContext.getPackageName(), 0);
            boolean showedVersion = preferences != null && preferences.getBoolean(showedVersionKey, false);
            if (!showedVersion) {     // 该版本尚未弹出过更新页面
                UpdateAppActivity.launch();
            }
        }

        // Written on every call, whichever branch ran, so a later call with the same key and none
        // of the always, this-time or force flags is meant not to launch the activity again.
        SharedPrefsHelper.putPreference(showedVersionKey, true);
    }

    @Override
    public void initListener(View view) {

    }

    /**
     * 把文本文档内容保存为字符串
     * @param URL : 文本文档地址
     * @return 字符串
     */
    public static String downloadText(String URL) {
        // Lines are appended without separators, so a multi-line file arrives as one line; JSON
        // still parses because newlines between tokens are only whitespace.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URLConnection urlConnection = new URL(URL).openConnection();
            urlConnection.setRequestProperty("accept", "*/*");
            urlConnection.setRequestProperty("connection", "Keep-Alive");
            urlConnection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            urlConnection.connect();
            // Response headers are printed to standard output and do not affect the result.
            Map<String, List<String>> map = urlConnection.getHeaderFields();
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // An IOException while connecting or reading is printed and swallowed; the method then
            // returns whatever was read so far, possibly an empty string, never null.
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 从指定网址下载文本文件，并保存为字符串，然后转换为JsonObject，并从中提取出字段为“version”的对应对象，
     * 即可返回一个包含“code,name,content”三个字段的JsonObject
     */
    public static JSONObject fetchVersionInfo() {
        // Stays null unless the download parses and contains a "version" object, so callers must
        // handle null.
        JSONObject jsonObject = null;
        // The app language is matched on the exact locale string, e.g. zh_CN picks the Chinese
        // file, while a bare zh or a regional variant such as fr_FR does not match and falls back
        // to English.
        String language = LanguageUtils.getAppContextLanguage().toString();
        String path, txtName;

        if (language.equals(Locale.SIMPLIFIED_CHINESE.toString())){
            txtName = "version_chinese.txt";
        } else if (language.equals(Locale.ENGLISH.toString())) {
            txtName = "version_english.txt";
        } else if (language.equals(Locale.FRENCH.toString())) {
            txtName = "version_french.txt";
        } else if (language.equals(new Locale("es").toString())){  // 西班牙：es
            txtName = "version_spanish.txt";
        } else {
            txtName = "version_english.txt";
        }

        try {
            path = updateServer + "/app/RHINO/update_info/" + txtName;
            String httpResponse = downloadText(path);
            // An empty or non-JSON response throws here, and a body without "version" throws in
            // getJSONObject; both are caught and leave the result null.
            JSONObject infoTotal = new JSONObject(httpResponse);
            jsonObject = infoTotal.getJSONObject("version");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so that later intents and color lookups use the host activity.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceInfo();        //每次回到前台都会刷新设备信息
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.id_me_layout_language, R.id.id_me_layout_permission_info, R.id.id_me_layout_about_info, R.id.id_me_layout_version_info})
    public void onViewClicked(View view) {
        Intent intent;

        // The generated binding's click listeners send all four rows to this one handler, which
        // branches on the view ID.
        switch (view.getId()){
            case R.id.id_me_layout_version_info:            //版本更新
                // On API 31 and later the storage group must be granted first; otherwise it is
                // requested and the click ends, so the user has to tap again after granting to run
                // the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (!PermissionUtils.isGranted("STORAGE")){
                        PermissionUtils.permissionGroup("STORAGE").request();
                        break;
                    }
                }
                checkForUpdate();
                break;
            case R.id.id_me_layout_language:                 //语言设置
                intent = new Intent(activity, LanguageActivity.class);
                startActivity(intent);
                break;
            case R.id.id_me_layout_permission_info:         //权限管理
                intent = new Intent(activity, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.id_me_layout_about_info:              //关于界面
                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
