/*
 * Hosts the two-page main screen and owns its single Bluetooth link. initView builds the toolbar,
 * the bottom navigation and a ViewPager over HomeFragment and MeFragment, and initListener gives
 * the home page MainHandler so it can post outgoing text. onStart and the toolbar Bluetooth item
 * ask for the adapter to be switched on (and, on Android 12 and later, for the runtime
 * permissions) and then for a device pick; onActivityResult handles those answers by creating the
 * BluetoothService or starting a connect. Service events come back through MainHandler, which
 * updates the connection banner, saves the last device name and MAC, and forwards status and
 * received text to uiHandler under its own what codes.
 */
package com.pritarix.intelligentcontrollerRHINO;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.pritarix.intelligentcontrollerRHINO.view.BlueToothActivity;
import com.pritarix.intelligentcontrollerRHINO.view.HomeFragment;
import com.pritarix.intelligentcontrollerRHINO.view.MeFragment;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import lib.toast.ToastHelper;

import app.core.common.PageChangeListener;
import app.core.common.adapter.MainPagerAdapter;
import app.core.common.base.ActivityPermissionCallback;
import app.bluetooth.BluetoothService;
import app.dialog.CommonDialog;
import app.core.common.util.PermissionHelper;
import core.ui.common.base.BaseActivity;

/**
 * Acts as its own bottom-navigation listener, so tab taps and the programmatic selection in
 * initView both go through onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.id_main_toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.id_main_toolbar_title)
    public TextView mTvPagerTitle;
    @BindView(R.id.id_main_bottomNavView)
    public BottomNavigationViewEx mBottomNavView;
    @BindView(R.id.id_main_viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.id_main_top_layout)
    public LinearLayout mLayoutTop;
    @BindView(R.id.id_main_btn_disconnected)
    public Button mBtnDisconnected;
    @BindView(R.id.id_main_tv_connected_tip)
    public TextView mTvConnectTopTip;
    @BindView(R.id.id_main_btn_connect_desc)
    public Button mBtnConnectDesc;
    //主页Fragment适配器
    public MainPagerAdapter pagerAdapter;

    /**
     * 连接的设备
     */
    public String connectedDeviceName = null;
    /**
     * Filled only by a what-5 message from the service; it is stored for later sessions and is not
     * cleared on disconnect.
     */
    public String connectedDeviceMac = null;
    //蓝牙适配器
    public static BluetoothAdapter bluetoothAdapter;
    //蓝牙服务Services
    public BluetoothService bluetoothService = null;//注意：一定得初始为null，onStart中会校验这个值
    /**
     * Not read or written anywhere in this class.
     */
    public MenuItem menuItem;
    //接收连接状态与数据转发的Handler
    public Handler uiHandler;
    //重写Handler处理消息
    public MainHandler messageHandler = new MainHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {
        // Needs initView to have filled pagerAdapter first, because index 0 is the HomeFragment
        // added there; otherwise pagerAdapter is still null at this point.
        HomeFragment mFragment = (HomeFragment) pagerAdapter.fragments.get(0);
        // From here on, the home page posts its outgoing strings (what 8) into the same handler
        // that receives service events, so sends and link state are handled on one thread.
        mFragment.activityHandler = messageHandler;
    }

    @Override
    public void initOther() {
        // The whole explanation dialog is skipped once both permission groups are granted; the
        // granted and refused outcomes are then handled by ActivityPermissionCallback through
        // PermissionHelper.
        if (!PermissionHelper.isGranted("android.permission-group.STORAGE", "android.permission-group.LOCATION")) {
            Map<String, String> mPermissionDesMap = new HashMap<>();
            mPermissionDesMap.put("android.permission-group.STORAGE", this.getString(R.string.permission_storage_des));
            mPermissionDesMap.put("android.permission-group.LOCATION", this.getString(R.string.permission_location_des));
            PermissionHelper.Callback callback = new ActivityPermissionCallback(this);
            String[] mPermissionGroup = {"android.permission-group.STORAGE", "android.permission-group.LOCATION"};
            // The key set of the description map is used as the list of permissions to explain, so
            // each group's text and its member permissions are collected together.
            Set<String> deniedPermissions = mPermissionDesMap.keySet();
            if (ObjectUtils.isEmpty(deniedPermissions)) {
                callback.onGranted();
            } else {
                LogUtils.e("PermissionManager deniedPermission\uff1a" + deniedPermissions);
                //拼接被拒绝权限的说明，并收集其包含的具体权限
                StringBuilder builder = new StringBuilder();
                // A LinkedHashSet drops permissions that appear in more than one group and keeps
                // them in insertion order for the request array.
                LinkedHashSet<String> permissions = new LinkedHashSet<>();
                int index = 0;
                for (String permission : deniedPermissions) {
                    index++;
                    String desc = mPermissionDesMap.get(permission);
                    builder.append(index);
                    builder.append("\u3001");
                    builder.append(desc);
                    builder.append("\n");
                    Collections.addAll(permissions, PermissionHelper.getPermissionsOfGroup(permission));
                }
                String descText = builder.toString();
                int lastIndexOf = descText.lastIndexOf("\n");
                //只有一项时去掉序号
                String message = descText.substring(deniedPermissions.size() == 1 ? 2 : 0, lastIndexOf);
                String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                CommonDialog dialogHelper = CommonDialog.InstanceHolder.instance;
                DialogInterface.OnClickListener refuseListener =
                        (dialog, which) -> PermissionHelper.onRefuseClick(callback, dialog, which);
                DialogInterface.OnClickListener allowListener =
                        (dialog, which) -> PermissionHelper.onAllowClick(permissionArray, callback, this, mPermissionGroup, dialog, which);
                dialogHelper.showDialog(this, getString(R.string.dialog_permission_title), message,
                        getString(R.string.dialog_permission_refuse), refuseListener,
                        getString(R.string.dialog_permission_allow), allowListener);
            }
        }
    }

    /**
     * 返回键：连续按两次退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackPressTime starts at 0, so the first press always shows the hint. If the
            // presses come at 10000 ms and 11200 ms, the gap is 1200, which is not above 1500, so
            // the second press exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 1500) {//两次按键间隔>1.5s
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.make().setMode("dark")
                        .setTopIcon(getResources().getDrawable(R.drawable.ic_exit_tip))
                        .setGravity(Gravity.CENTER, 0, 0)
                        .show(getString(R.string.toast_exit_pressed_again), 0);
            } else {
                //-----蓝牙-----
                if (bluetoothService != null) bluetoothService.cancelAll();

                //-----关闭所有任务栈-----
                AppUtils.exitApp();
            }
            // Consuming the key means a single press never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wall-clock time of the back press that showed the exit hint; it is updated only when a press
     * arrives outside the 1.5 s window.
     */
    public long lastBackPressTime = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //-----公共-----
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //-----ToolBar-----
        setupToolbar(mToolbar, false);
        // The home title is set up front because the home tab is the one selected below.
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_info));
        // The listener is attached before the home item is selected, so that selection also runs
        // through onNavigationItemSelected.
        mBottomNavView.setOnNavigationItemSelectedListener(this);
        try {
            // Each call into the navigation view's extended API is wrapped separately, so one
            // failing setter does not skip the ones after it.
            mBottomNavView.setSelectedItemId(mBottomNavView.getMenu().findItem(R.id.id_menu_nv_home).getItemId());
        } catch (Exception e) {
            //忽略
        }
        mBottomNavView.enableAnimation(false);
        try {
            mBottomNavView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        } catch (Exception e) {
            //忽略
        }
        try {
            mBottomNavView.setItemHorizontalTranslationEnabled(false);
        } catch (Exception e) {
            //忽略
        }
        // Swipes are reported to PageChangeListener, which gets the activity and can keep the rest
        // of the screen in step with the current page.
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        //-----ViewPage-----
        //ViewPager绑定两个Fragment
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        HomeFragment hFragment = new HomeFragment();
        MeFragment mFragment = new MeFragment();
        pagerAdapter.fragments.add(hFragment);
        pagerAdapter.fragments.add(mFragment);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so the HomeFragment used
        // in initListener is not destroyed while the user is on the other tab.
        mViewPager.setOffscreenPageLimit(2);//预加载缓存页面数目
        try {
            // Links the navigation view to the pager so that swipes and tab taps follow each
            // other; the false argument is passed through as is.
            mBottomNavView.setupWithViewPager(mViewPager, false);
        } catch (Exception e) {
            //忽略
        }
    }


    @OnClick({R.id.id_main_btn_connect_desc, R.id.id_main_btn_disconnected})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_main_btn_connect_desc:
                // Only shows a one-button help dialog; no connection state changes.
                MessageDialog.show(getString(R.string.text_tip_title1),
                        getString(R.string.text_tip_connect_tip_content),
                        getString(R.string.dialog_btn_confirm));
                break;
            case R.id.id_main_btn_disconnected:
                // The disconnect dialog is only offered while a link is connected.
                if (bluetoothService != null && bluetoothService.getState() == BluetoothService.STATE_CONNECTED) {
                    MessageDialog.build()
                            .setTitle(getString(R.string.text_tip_title3))
                            .setMessage(getString(R.string.text_tip_disconnect_confirm))
                            .setCancelButton(getString(R.string.dialog_btn_cancel))
                            .setOkButton(getString(R.string.dialog_btn_confirm), (baseDialog, v) -> {
                                // The order matters: the service is closed first, then the banner
                                // is reset, and only then is code 101 posted, so anything
                                // listening on uiHandler sees the link already gone.
                                bluetoothService.cancelAll();
                                setConnectedState(false);
                                ToastHelper.show(getString(R.string.toast_disconnected));
                                Message enterMessage = new Message();
                                enterMessage.what = 101;
                                enterMessage.obj = "Disconnected Success";
                                // uiHandler is used directly, so it must be set by the time the
                                // user confirms.
                                uiHandler.sendMessage(enterMessage);
                                // Returning false lets the dialog close after the confirm action.
                                return false;
                            }).show();
                }
                break;
        }
    }

    /**
     * Called from both the click handler and MainHandler, always on the main thread. The connected
     * branch formats connectedDeviceName into the banner, so the name has to be assigned before
     * this is called with true.
     */
    public final void setConnectedState(boolean isConnected) {
        if (isConnected) {
            mLayoutTop.setBackgroundColor(getResources().getColor(R.color.color_green));
            mTvConnectTopTip.setText(getString(R.string.text_sys_device_connected, connectedDeviceName));
            mTvConnectTopTip.setTextColor(getResources().getColor(R.color.color_white));
            // The help button and the disconnect button are always shown one at a time, so the
            // banner offers either help or disconnect.
            mBtnConnectDesc.setVisibility(View.GONE);
            mBtnDisconnected.setVisibility(View.VISIBLE);
        } else {
            mLayoutTop.setBackgroundColor(getResources().getColor(R.color.color_gray));
            mTvConnectTopTip.setText(getString(R.string.text_unconnected_device));
            mTvConnectTopTip.setTextColor(getResources().getColor(R.color.color_black));
            mBtnConnectDesc.setVisibility(View.VISIBLE);
            mBtnDisconnected.setVisibility(View.GONE);
        }
    }

    //底部按钮交互事件
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_nv_home:
                mViewPager.setCurrentItem(0, false);
                mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_info));
                // The connection banner appears only on the home page; the second page hides it.
                mLayoutTop.setVisibility(View.VISIBLE);
                break;
            case R.id.id_menu_nv_me:
                mViewPager.setCurrentItem(1, false);
                mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_me));
                mLayoutTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A static class with a weak reference, so queued service messages do not keep a finished
     * activity alive; messages that arrive after it has been collected are dropped.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                // Code 100 is posted to uiHandler before the device name is stored, so listeners
                // are told about the connection before the banner and the saved name change.
                case BluetoothService.MESSAGE_CONNECTED:
                    //保存连接设备的名字
                    Message getDataMessage = new Message();//发送指定消息
                    getDataMessage.what = 100;
                    getDataMessage.obj = "Connected Success";
                    activity.uiHandler.sendMessage(getDataMessage);
                    // The name travels in the message's Bundle under "device_name". It is needed
                    // both by setConnectedState and by the duplicate check in onActivityResult.
                    activity.connectedDeviceName = msg.getData().getString("device_name");
                    activity.setConnectedState(true);
                    ToastHelper.show(activity.getString(R.string.toast_connected) + activity.connectedDeviceName);
                    //保存连接的设备名称
                    SPUtils
                            .getInstance("SP_File_IntelligentController")
                            .put("lastConnectedDeviceName", activity.connectedDeviceName);

                    WaitDialog.show(activity.getString(R.string.dialog_connected_get_data));
                    Handler wHandler = new Handler(Looper.getMainLooper());
                    // The wait dialog is closed by a fixed 3000 ms timer on the main looper,
                    // whether or not any data has arrived.
                    wHandler.postDelayed(() -> WaitDialog.dismiss(), 3000);
                    break;

                case 5:
                    //保存连接设备的Mac地址
                    activity.connectedDeviceMac = msg.getData().getString("device_mac");
                    SPUtils
                            .getInstance("SP_File_IntelligentController")
                            .put("lastConnectedDeviceMAC", activity.connectedDeviceMac);
                    break;

                case BluetoothService.MESSAGE_READ:  //获取接收的数据
                    try {
                        // The payload must already be a String; a different type causes a
                        // ClassCastException, which is caught and printed, and nothing is
                        // forwarded.
                        String readStr = (String) msg.obj;
                        //转发给其他页面
                        Message rHandlerMessage = new Message();
                        rHandlerMessage.obj = readStr;
                        // Received text is forwarded unchanged, with its code changed to 201.
                        rHandlerMessage.what = 201;
                        activity.uiHandler.sendMessage(rHandlerMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:  //发送的数据
                    String writeStr = (String) msg.obj;
                    // Text posted by the pages is encoded as UTF-8 before writing; while no
                    // service exists, the message is dropped.
                    byte[] sendByte = writeStr.getBytes(StandardCharsets.UTF_8);
                    try {
                        if (activity.bluetoothService != null) {
                            activity.bluetoothService.write(sendByte);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case BluetoothService.MESSAGE_DISCONNECTED:
                    // 连接失败
                    ToastHelper.show(activity.getString(R.string.toast_connect_failed) + msg.getData().getString("device_name"));
                    activity.connectedDeviceName = null;
                    break;

                case BluetoothService.MESSAGE_CONNECTION_LOST: //设备连接丢失
                    // Toast before clearing the name.
                    ToastHelper.show(activity.getString(R.string.toast_disconnected) + activity.connectedDeviceName);
                    // 重置已连接的设备名称
                    activity.connectedDeviceName = null;
                    //发送指定消息
                    Message enterMessage = new Message();
                    enterMessage.obj = "Connection Lost";
                    enterMessage.what = 103;
                    // Code 103 goes out before the banner is reset to the unconnected layout.
                    activity.uiHandler.sendMessage(enterMessage);
                    activity.setConnectedState(false);
                    break;

                // Reads the static adapter set in initView, because this static class has no
                // activity field for it.
                case 6:
                    //判断蓝牙开启状态
                    if (!bluetoothAdapter.isEnabled()) {
                        ToastHelper.show(activity.getString(R.string.toast_bt_off));
                    }
                    break;
            }
        }
    }

    //点击结果的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1 is the device-list screen started from the toolbar Bluetooth item; it
            // returns the chosen MAC under the key "device address".
            case 1:
                //根据返回数据选择设备
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String address = bundle.getString("device address"); //返回MAC地址
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                    String deviceName = device.getName();
                    // A device without a readable name is treated as a failed connect and no
                    // attempt is made.
                    if (deviceName == null) {
                        ToastHelper.show(getString(R.string.toast_connect_failed));
                        return;
                    } else {
                        //判断选择的连接设备是否已连接
                        if (deviceName.equals(connectedDeviceName)) {
                            ToastHelper.show(getString(R.string.toast_connected) + connectedDeviceName);
                            return;
                        } else {
                            //连接
                            ToastHelper.show(getString(R.string.toast_connecting) + deviceName);
                            try {
                                // Connection errors are only logged; the outcome is reported later
                                // through MainHandler as MESSAGE_CONNECTED, MESSAGE_DISCONNECTED or
                                // MESSAGE_CONNECTION_LOST.
                                bluetoothService.connect(device);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // Request 2 is the system enable-Bluetooth prompt; the service is created only if the
            // user agrees, and it reports to messageHandler.
            case 2:
                //是否开启蓝牙
                if (resultCode == Activity.RESULT_OK) {
                    bluetoothService = new BluetoothService(messageHandler);//连接蓝牙的服务
                    ToastHelper.show(getString(R.string.toast_bt_on));
                } else {
                    ToastHelper.show(getString(R.string.toast_bt_refuse));
                }
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充 menu 到标题的右侧图标
        getMenuInflater().inflate(R.menu.menu_toolbar_right, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (bluetoothService != null) bluetoothService.cancelAll();
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Only the support-library MenuBuilder is handled. Its hidden
            // setOptionalIconsVisible(true) is called by reflection so overflow items show their
            // icons, and any failure is just printed.
            if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.id_menu_toolbar_bluetooth:

                // Android 12 及以上需要蓝牙运行时权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_SCAN"}) ||
                            !PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_CONNECT"}) ||
                            !PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_ADVERTISE"})) {
                        this.requestPermissions(new String[]{
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.BLUETOOTH_ADVERTISE"
                        }, 10);
                        return true;
                    }
                }
                // If the adapter is off, the enable prompt is started and its answer arrives as
                // request 2; only an adapter that is already on opens the device list (request 1).
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, 2);
                    return true;
                } else {
                    Intent connectIntent = new Intent(this, BlueToothActivity.class);
                    startActivityForResult(connectIntent, 1);
                }

                break;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动本地蓝牙监听
        try {
            // listen only runs in STATE_NONE, so repeated resumes don't restart it.
            if (bluetoothService != null && bluetoothService.getState() == BluetoothService.STATE_NONE) {
                bluetoothService.listen();
                LogUtils.v("onResume()====>启动本地蓝牙监听");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-checks the adapter, so turning Bluetooth off in the background brings the
        // enable prompt (or the permission request) back on return. The service itself is created
        // either here or by a request-2 result.
        if (!bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_SCAN"}) &&
                        PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_CONNECT"}) &&
                        PermissionHelper.isGranted(new String[]{"android.permission.BLUETOOTH_ADVERTISE"})) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, 2);
                } else {
                    requestPermissions(new String[]{
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.BLUETOOTH_ADVERTISE"
                    }, 10);
                }

            } else {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 2);
            }
        } else {
            //已创建则不重复创建
            if (bluetoothService == null) {
                bluetoothService = new BluetoothService(messageHandler);
            }
        }
    }
}
