/*
 * Lists already-paired Bluetooth devices whose names contain one of the filter keywords, scans for
 * new matching devices on request, and hands the chosen device's MAC address back to the calling
 * activity. initView creates both list adapters, and initData then fills the paired list. initData
 * adds to pairedAdapter, so it needs initView to have run first. initListener registers one
 * broadcast receiver, which adds found devices to the new-device list and resets the scan state
 * when discovery ends. The refresh button in BlueToothActivity_ViewBinding starts and stops scans
 * through the shared scanning flag. A tap on a row in either list sets RESULT_OK with the address
 * and closes the screen.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.pritarix.intelligentcontrollerRHINO.R;
import com.pritarix.intelligentcontrollerRHINO.widget.ScanView;

import java.util.Set;

import lib.toast.ToastHelper;
import core.ui.common.base.BaseActivity;

public class BlueToothActivity extends BaseActivity {
    @BindView(R.id.id_main_toolbar_title) public TextView mTvPagerTitle;
    @BindView(R.id.id_main_toolbar) public Toolbar mToolbar;
    @BindView(R.id.id_bt_tabLayout) public TabLayout mTabLayout;

    // 已配对设备列表 or 新设备列表
    @BindView(R.id.id_bt_list_paired) public ListView mListPaired;
    @BindView(R.id.id_bt_list_unpaired) public ListView mListNew;  // 新搜索到的蓝牙列表中的控件
    @BindView(R.id.id_bluetooth_scan_view) public ScanView mScanView;
    @BindView(R.id.id_layout_paired) public RelativeLayout mLayoutPaired;  // 另一个 list 所在的布局
    @BindView(R.id.id_layout_unpaired) public RelativeLayout mLayoutUnpaired;

    public ArrayAdapter<String> pairedAdapter;  // 已配对设备列表 listView 适配器
    public ArrayAdapter<String> unpairedAdapter;  // 新设备列表 listView 适配器
    /**
     * Decides whether the next refresh tap starts or stops a scan. The refresh handler toggles it,
     * and the discovery-finished broadcast sets it back to false.
     */
    public boolean scanning = false;  // 是否正在搜索状态
    /**
     * Null when the hardware has no Bluetooth adapter.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    // 目标蓝牙设备名称的匹配条件
    public String[] deviceNameFilters = new String[]{"Gecko", "KT6368A-SPP", "RHINO"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth;
    }

    @Override
    public void initData() {
        //find paired devices(已配对的设备)
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // The toast appears only when nothing is paired at all. If paired devices exist but none
        // passes the name filter, the list stays empty without a toast.
        if(pairedDevices.size() > 0){
            // add the name and address to the adapter
            for(BluetoothDevice device: pairedDevices){
                // Devices without a name are skipped, because containsAnyKeyword throws on a null
                // name.
                if(device.getName() != null){
                    String name = device.getName();  //获取蓝牙设备名称
                    // Each row is stored as name, newline, address. The click handler relies on
                    // the address being the row's last 17 characters, which is the length of a
                    // colon-separated MAC address: six two-digit hex pairs plus five colons.
                    String address = device.getAddress();  //获取蓝牙设备mac地址
                    //将不满足过滤条件的蓝牙设备过滤掉。
                    if(containsAnyKeyword(deviceNameFilters, name))
                        pairedAdapter.add(name + "\n" + address);
                }
            }
        }else{
            ToastHelper.show(getString(R.string.text_list_no_data));
        }
    }

    @Override
    public void initListener() {
        // 注册蓝牙搜索的广播接收者
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // One receiver handles both the device-found and the discovery-finished broadcasts.
        // onDestroy unregisters it, and that call throws if this registration never happened.
        registerReceiver(discoveryReceiver, filter);

        // 注册TabLayout监听
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override public void onTabSelected(TabLayout.Tab tab) {
                // tabItem 被选中时会调用
                switch (tab.getPosition()) {
                    case 0:
                        // Switches only while the other list is showing, so selecting the tab
                        // whose list is already visible changes nothing. The empty-list toast
                        // fires only on an actual switch back to the paired list.
                        if (mLayoutPaired.getVisibility() == View.GONE && mLayoutUnpaired.getVisibility() == View.VISIBLE) {
                            mLayoutUnpaired.setVisibility(View.GONE);
                            mLayoutPaired.setVisibility(View.VISIBLE);

                            if (pairedAdapter.getCount() == 0)
                                ToastHelper.show(getString(R.string.text_list_no_data));
                        }
                        break;

                    case 1:
                        // No empty-list toast here, because the new-device list fills only after a
                        // scan has been started.
                        if (mLayoutUnpaired.getVisibility() == View.GONE && mLayoutPaired.getVisibility() == View.VISIBLE) {
                            mLayoutPaired.setVisibility(View.GONE);
                            mLayoutUnpaired.setVisibility(View.VISIBLE);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // 同一个监听只添加一次
        mTabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void initView() {
        // toolbar title
        setupToolbar(mToolbar, true);
        mTvPagerTitle.setText(getString(R.string.app_toolbar_tv_title_bluetooth));

        // Both adapters start empty and use one row layout. The refresh handler clears
        // unpairedAdapter before each new scan.
        pairedAdapter = new ArrayAdapter<>(this, R.layout.layout_list_item);
        unpairedAdapter = new ArrayAdapter<>(this, R.layout.layout_list_item);
        mListPaired.setAdapter(pairedAdapter);
        mListNew.setAdapter(unpairedAdapter);

        //Set the behavior when the list item is clicked.
        mListNew.setOnItemClickListener(itemClickListener);
        mListPaired.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void initOther() {

    }

    /**
     * Called when result items are clicked.
     */
    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) ->{
        //Stop discovery when connecting.
        if (bluetoothAdapter.isDiscovering()){
            // A running scan is cancelled before the result is handed back, since discovery
            // competes with the connection that follows.
            bluetoothAdapter.cancelDiscovery();
        }
        //Get the device MAC address, which is the last 17 chars of the View.
        String info = ((TextView)view).getText().toString();
        // Every row ends with a full address after the name and a newline, so the text is always
        // longer than 17 characters and the substring cannot go out of range.
        String address = info.substring(info.length() - 17);

        //Make an intent to start next activity.
        Intent intent = new Intent();
        // The calling activity must read the address under this exact extra key, including its
        // space.
        intent.putExtra("device address", address);

        // Within this class this is the only place a result is set. Leaving by the toolbar's up
        // button sets no result.
        setResult(RESULT_OK, intent);  // 返回一个结果
        finish();
    };

    /**
     * The BroadcastReceiver for ACTION_FOUND and ACTION_DISCOVERY_FINISHED.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(BluetoothDevice.ACTION_FOUND.equals(action)) {
                // The try block also catches failures such as a missing device extra, and logs
                // them instead of letting them escape onReceive.
                try{
                    // discovery found a device
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String deviceName = device.getName();
                    String deviceHardwareAddress = device.getAddress(); // MAC address(设备硬件地址)

                    // Only devices that have not been paired are here
                    // If it is not bonded and not listed yet, then fill it in.
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        // getPosition returns -1 when the row is absent, so a device reported
                        // several times during one scan is listed once. The name filter is applied
                        // only after this lookup.
                        if (unpairedAdapter.getPosition(deviceName + "\n" + deviceHardwareAddress) == -1) {
                            // get the name and address of the find device and display them on list
                            // 过滤器：蓝牙名称需包含指定关键字
                            if(null != deviceName && containsAnyKeyword(deviceNameFilters, deviceName))
                                unpairedAdapter.add(deviceName + '\n' + deviceHardwareAddress);
                        }
                    }
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // This broadcast also arrives after cancelDiscovery, so a manual stop through the
                // refresh button or stopDiscovery runs this reset as well.
                LogUtils.v("discovery stopped," + unpairedAdapter.getCount() + " bluetooth devices in total.");
                scanning = false;

                // Setting stopped lets the refresh handler's next start see it, clear it and call
                // invalidate on the ScanView.
                if (!mScanView.stopped) {
                    mScanView.stopped = true;
                }

                //Hide the scanView
                mScanView.setVisibility(View.GONE);

                ToastHelper.show(getString(R.string.text_list_stop_search));
            }
        }
    };

    /**
     * 判断某个字符串中是否包含指定的字符串-多个指定字符串的情况
     */
    public static boolean containsAnyKeyword(String[] keywords, String name) {
        // An empty keyword array returns false, and an empty keyword matches every name. A null
        // name throws NullPointerException.
        for (String keyword : keywords) {
            // Matching is a case-sensitive substring test. With the filters here, "RHINO-01"
            // matches but "rhino-01" does not.
            if (name.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stop the discovery if it is running.
     */
    public final void stopDiscovery() {
        // Cancels and logs only while a scan is running, so calling this while idle does nothing.
        if(bluetoothAdapter.isDiscovering()){
            bluetoothAdapter.cancelDiscovery();
            LogUtils.v("cancelDiscovery");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister receiver, stop discovery.
        if(bluetoothAdapter != null){
            // Unlike stopDiscovery, this cancels without first checking isDiscovering.
            bluetoothAdapter.cancelDiscovery();
        }
        // Pairs with registerReceiver in initListener, so the receiver stops getting broadcasts
        // once the activity is gone.
        unregisterReceiver(discoveryReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Stops any scan before the screen closes.
            stopDiscovery();
            finish();
        }
        // Every menu item is reported as handled.
        return true;
    }
}
