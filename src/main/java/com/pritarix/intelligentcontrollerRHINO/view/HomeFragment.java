/*
 * Shows a power controller's live readings and sends it text commands, talking to the connection
 * only through MainActivity's handlers. initView hands uiHandler to MainActivity, and connection
 * events and received text then arrive as messages on the main thread. Text is buffered in
 * received; parseFrames cuts out whole JSON objects with frameEnd, parseFrame turns each into a
 * DeviceBean, and showData updates only the sections that frame mentions. Commands leave through
 * sendToDevice as message 8 to activityHandler.
 */
package com.pritarix.intelligentcontrollerRHINO.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.pritarix.intelligentcontrollerRHINO.MainActivity;
import com.pritarix.intelligentcontrollerRHINO.R;
import com.suke.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceBean;
import core.ui.common.base.BaseFragment;

/**
 * Home page: the controller's live data. Received text is joined until a whole frame is there;
 * a frame is one JSON object whose keys are the labels of DeviceBean.toString(). The page asks
 * for data on connect and on sync, and switches the inverter with short text commands.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Each command is plain text ending in a newline, handed unchanged to the activity for
     * writing.
     */
    public static final String CMD_GET_DATA = "READ\n";
    public static final String CMD_INVERTER_ON = "ON\n";
    public static final String CMD_INVERTER_OFF = "OFF\n";

    /**
     * Bound by ButterKnife in BaseFragment.onCreateView before initView runs, and unbound again in
     * onDestroyView.
     */
    @BindView(R.id.id_home_text_clock) public TextClock mTextClock;
    @BindView(R.id.id_home_imgV_battery) public TextView mImgBAT;             /* 电池电量标记 */
    @BindView(R.id.id_home_imgV_inverter) public ImageView mImgInverter;
    @BindView(R.id.id_home_btn_switch_inverter) public SwitchButton mBtnSwitch;
    @BindView(R.id.id_home_tv_switch_inverter) public TextView mTvInverterStatus;
    @BindView(R.id.id_home_tv_inverter_output) public TextView mTvInverterOutput;
    @BindView(R.id.id_home_battery_no_data) public TextView mBatNoData;
    @BindView(R.id.id_home_layout_batteryInfo) public LinearLayout mLayoutBatInfo;
    @BindView(R.id.id_home_tv_battery_cap_level) public TextView mTvBATCapLv;
    @BindView(R.id.id_home_tv_battery_cap_percent) public TextView mTvBATCapPercent;
    @BindView(R.id.id_home_tv_battery_value) public TextView mTvBATValue;
    @BindView(R.id.id_main_imgV_solar) public ImageView mImgVSolar;
    @BindView(R.id.id_home_solar_no_data) public TextView mSolarNoData;
    @BindView(R.id.id_home_layout_solarInfo) public LinearLayout mLayoutSolarInfo;
    @BindView(R.id.id_home_tv_solar_status) public TextView mTvSolarStat;
    @BindView(R.id.id_home_tv_solar_voltage) public TextView mTvPVV;
    @BindView(R.id.id_home_tv_solar_current) public TextView mTvPVC;
    @BindView(R.id.id_home_tv_solar_power) public TextView mTvPVW;
    @BindView(R.id.id_home_device_no_data) public TextView mDeviceNoData;
    @BindView(R.id.id_home_layout_deviceInfo) public LinearLayout mLayoutDeviceInfo;
    @BindView(R.id.id_home_img_device_png) public ImageView mImgDevicePNG;
    @BindView(R.id.id_home_tv_device_type) public TextView mTvDeviceType;
    @BindView(R.id.id_home_tv_device_mcuSN) public TextView mTvDeviceMcuSN;
    @BindView(R.id.id_home_tv_device_softVer) public TextView mTvDeviceSoftVer;
    @BindView(R.id.id_home_tv_device_hardVer) public TextView mTvDeviceHardVer;
    @BindView(R.id.id_home_tv_temp_ex) public TextView mTvTempEx;             /* 环境温度 */
    @BindView(R.id.id_home_tv_temp_al) public TextView mTvTempAL;             /* 散热片温度 */

    // The power view (battery, solar, inverter) and the device view (device info, temperatures).
    public View mLayoutPower;
    public View mLayoutDevice;
    /**
     * Starts false, so the power view shows first; only the switch-view button flips it.
     */
    public boolean showDeviceView = false;

    // Set by MainActivity: code 8 writes text to the device, code 6 checks that Bluetooth is on.
    public Handler activityHandler;
    // Received text not yet parsed, from the start of an unfinished frame.
    public final StringBuilder received = new StringBuilder();
    // The inverter state of the last frame or the switch's last command; the switch sends a
    // command only when it differs.
    public Boolean inverterOn;

    /**
     * Runs on the main looper, so its cases may touch views directly; the codes are those
     * MainActivity sends to the handler it is given in initView.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:   // connected
                    // Asks for a full reading as soon as a link exists, so the page fills without
                    // pressing sync.
                    sendToDevice(CMD_GET_DATA);
                    break;
                case 101:   // disconnected
                case 103:   // connection lost
                    // Clearing first keeps leftover text from the old link from being joined to
                    // the next link's first frame.
                    received.setLength(0);
                    showNoData();
                    break;
                case 201:   // received text
                    // msg.obj must be a String; one received piece may hold part of a frame, a
                    // whole frame or several.
                    received.append((String) msg.obj);
                    parseFrames();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty; BaseFragment calls it before initView, when the bound views already exist.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        mLayoutPower = view.findViewById(R.id.id_home_layout_power);
        mLayoutDevice = view.findViewById(R.id.id_home_layout_device);
        mImgDevicePNG.setImageResource(R.drawable.a_img_3kw_logo);
        // Every section starts in its no-data state until the first frame arrives.
        showNoData();
        // Applies the initial view choice; uiHandler is handed to MainActivity only after this, so
        // messages can arrive only once the views are ready.
        showViewMode();
        ((MainActivity) requireActivity()).uiHandler = uiHandler;
    }

    @Override
    public void initListener(View view) {
        // setChecked in showData also fires this listener. showData stores the frame's state in
        // inverterOn before calling setChecked, so isChecked then equals inverterOn and no command
        // is echoed back. Example: a frame reports 1, inverterOn becomes true, and
        // setChecked(true) arrives with true, so nothing is sent; a user tap to off then finds
        // true against false and sends OFF. While inverterOn is null, any change sends.
        mBtnSwitch.setOnCheckedChangeListener((switchButton, isChecked) -> {
            if (inverterOn == null || inverterOn != isChecked) sendToDevice(isChecked ? CMD_INVERTER_ON : CMD_INVERTER_OFF);
            inverterOn = isChecked;
        });
    }

    public void onViewClicked(View view) {
        // Sync posts code 6 and then code 8 to the same handler, so the activity sees the
        // Bluetooth check before the data request.
        switch (view.getId()) {
            case R.id.id_home_btn_sync:
                activityHandler.sendEmptyMessage(6);
                sendToDevice(CMD_GET_DATA);
                break;
            case R.id.id_home_btn_switch_view:
                showDeviceView = !showDeviceView;
                showViewMode();
                break;
            case R.id.id_home_btn_bat_help:
                MessageDialog.show(getString(R.string.text_home_battery), getString(R.string.text_battery_help),
                        getString(R.string.dialog_btn_confirm));
                break;
        }
    }

    public final void sendToDevice(String text) {
        // Sent as code 8 with the text as the message object; activityHandler is dereferenced
        // here, so MainActivity must have set it before any command.
        activityHandler.sendMessage(activityHandler.obtainMessage(8, text));
    }

    public final void showViewMode() {
        mLayoutPower.setVisibility(showDeviceView ? View.GONE : View.VISIBLE);
        mLayoutDevice.setVisibility(showDeviceView ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows every whole frame in received and keeps the start of an unfinished one; text before
     * a frame's opening brace is dropped.
     */
    public final void parseFrames() {
        int start;
        // Example: received holds xx{"a":1}{"b" . start is 2 and frameEnd gives 8, so {"a":1} is
        // shown and the first 9 characters are removed; the rest, {"b", has no end yet, so the
        // loop returns and keeps it.
        while ((start = received.indexOf("{")) >= 0) {
            int end = frameEnd(received, start);
            if (end < 0) {
                // Drops only the text before the unfinished frame's brace, so the next received
                // piece continues that frame.
                received.delete(0, start);
                return;
            }
            String frame = received.substring(start, end + 1);
            // The frame is removed before parsing, so a malformed one is logged and dropped
            // without stopping the loop.
            received.delete(0, end + 1);
            try {
                showData(parseFrame(new JSONObject(frame)));
            } catch (JSONException e) {
                LogUtils.e("bad frame: " + frame);
            }
        }
        // Reached only when no opening brace is left, so whatever remains, such as a trailing line
        // break, cannot start a frame and is cleared.
        received.setLength(0);
    }

    /**
     * Index of the brace that closes the object opened at start, or -1 if it has not arrived.
     */
    public static int frameEnd(CharSequence text, int start) {
        // Counts nesting depth over braces outside JSON strings. Example: for {"a":"}"} from index
        // 0, the brace at 6 lies inside a string and is ignored, and the result is 8. If the text
        // ends while depth is above 0 or a string is still open, the result is -1.
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                // Skipping the character after a backslash keeps an escaped quote from ending the
                // string.
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    public static DeviceBean parseFrame(JSONObject json) {
        DeviceBean bean = new DeviceBean();
        // optString with a null fallback leaves a field null when its key is missing; numbers in
        // the frame arrive as their text, so 12.5 becomes "12.5".
        bean.serialNumber = json.optString("dSN", null);
        bean.typeName = json.optString("dTypeName", null);
        bean.btName = json.optString("dBTName", null);
        bean.btMac = json.optString("dBTMac", null);
        bean.hardVersion = json.optString("dVerHard", null);
        bean.softVersion = json.optString("dVerSoft", null);
        bean.batteryVoltage = json.optString("dBatteryV", null);
        bean.batteryCapacity = json.optString("dBatteryCap", null);
        bean.inverterStatus = json.optString("dInverterStat", null);
        bean.solarStatus = json.optString("dSolarStat", null);
        bean.solarVoltage = json.optString("dSolarV", null);
        bean.solarCurrent = json.optString("dSolarA", null);
        bean.solarPower = json.optString("dSolarW", null);
        bean.ambientTemperature = json.optString("dTempAmbient", null);
        bean.coolingFinTemperature = json.optString("dTempCoolingFin", null);
        return bean;
    }

    /**
     * The reading as a number, or null when it is missing or not a number.
     */
    public static Double number(String reading) {
        // A missing reading gives null without an exception; surrounding spaces are trimmed before
        // parsing, so " 53 " gives 53.0.
        if (reading == null) return null;
        try {
            return Double.valueOf(reading.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A numeric reading with its unit, or the no-value mark.
     */
    public final String reading(String raw, String unit) {
        // Example: raw " 12.5" with unit "V" gives "12.5V"; raw "--" or null gives the no-value
        // string.
        return number(raw) == null ? getString(R.string.text_home_no_value) : raw.trim() + unit;
    }

    public final String text(String raw) {
        return raw == null ? getString(R.string.text_home_no_value) : raw;
    }

    /**
     * Fills each section that the frame carries readings for; the others keep what they show.
     */
    public final void showData(DeviceBean bean) {
        // A section is shown once any of its keys is present, even with a non-numeric value, which
        // then appears as the no-value mark inside the section.
        if (bean.batteryVoltage != null || bean.batteryCapacity != null) {
            showSection(mBatNoData, mLayoutBatInfo);
            mTvBATValue.setText(getString(R.string.text_home_battery_voltage, reading(bean.batteryVoltage, "V")));
            mTvBATCapPercent.setText(getString(R.string.text_home_battery_capacity, reading(bean.batteryCapacity, "%")));
            Double capacity = number(bean.batteryCapacity);
            // Thresholds are inclusive from below: capacity 75 gives high and green, 60 is still
            // high, 35 gives medium and orange, 19.9 gives low and red, and an unreadable capacity
            // gives gray with the no-value text.
            int level = capacity == null ? R.string.text_home_no_value : capacity >= 60 ? R.string.text_battery_level_high
                    : capacity >= 20 ? R.string.text_battery_level_medium : R.string.text_battery_level_low;
            int color = capacity == null ? R.color.color_gray : capacity >= 60 ? R.color.color_green
                    : capacity >= 20 ? R.color.color_orange : R.color.color_red;
            mTvBATCapLv.setText(getString(R.string.text_home_battery_level, getString(level)));
            mImgBAT.setText(reading(bean.batteryCapacity, "%"));
            mImgBAT.setBackgroundColor(getResources().getColor(color));
        }
        if (bean.solarStatus != null || bean.solarVoltage != null || bean.solarCurrent != null || bean.solarPower != null) {
            showSection(mSolarNoData, mLayoutSolarInfo);
            Double status = number(bean.solarStatus);
            // Only a status equal to 1 counts as charging; 0, 2 or any other number shows not
            // charging, and the icon is dimmed to 0.4 whenever the status is not 1.
            mTvSolarStat.setText(status == null ? getString(R.string.text_home_no_value)
                    : getString(status == 1 ? R.string.text_solar_charging : R.string.text_solar_not_charging));
            mImgVSolar.setAlpha(status != null && status == 1 ? 1f : 0.4f);
            mTvPVV.setText(getString(R.string.text_home_solar_voltage, reading(bean.solarVoltage, "V")));
            mTvPVC.setText(getString(R.string.text_home_solar_current, reading(bean.solarCurrent, "A")));
            mTvPVW.setText(getString(R.string.text_home_solar_power, reading(bean.solarPower, "W")));
        }
        if (bean.inverterStatus != null) {
            Double status = number(bean.inverterStatus);
            // An unreadable status only resets the two texts; the icon, the switch and inverterOn
            // keep their last state.
            if (status == null) {
                mTvInverterStatus.setText(R.string.text_home_no_value);
                mTvInverterOutput.setText(R.string.text_home_no_value);
            } else {
                boolean on = status == 1;
                mTvInverterStatus.setText(on ? R.string.text_inverter_on : R.string.text_inverter_off);
                mTvInverterOutput.setText(on ? R.string.text_inverter_output_on : R.string.text_inverter_output_off);
                mImgInverter.setAlpha(on ? 1f : 0.4f);
                // inverterOn must be set before setChecked, or the switch listener would take the
                // frame's state for a user change and send it back as a command.
                inverterOn = on;
                mBtnSwitch.setChecked(on);
            }
        }
        if (bean.typeName != null || bean.serialNumber != null || bean.softVersion != null || bean.hardVersion != null
                || bean.ambientTemperature != null || bean.coolingFinTemperature != null) {
            showSection(mDeviceNoData, mLayoutDeviceInfo);
            mTvDeviceType.setText(getString(R.string.text_home_device_type, text(bean.typeName)));
            mTvDeviceMcuSN.setText(getString(R.string.text_home_device_sn, text(bean.serialNumber)));
            mTvDeviceSoftVer.setText(getString(R.string.text_home_device_soft, text(bean.softVersion)));
            mTvDeviceHardVer.setText(getString(R.string.text_home_device_hard, text(bean.hardVersion)));
            mTvTempEx.setText(getString(R.string.text_home_temp_ambient, reading(bean.ambientTemperature, "℃")));
            mTvTempAL.setText(getString(R.string.text_home_temp_fin, reading(bean.coolingFinTemperature, "℃")));
        }
    }

    public static void showSection(View noData, View info) {
        noData.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
    }

    /**
     * Every section back to its no-data text, as before the first frame.
     */
    public final void showNoData() {
        // Resets texts and visibility only: the switch, the icon alphas and inverterOn stay as
        // they were, so after a reconnect a frame with the same inverter state sends no command.
        mBatNoData.setVisibility(View.VISIBLE);
        mLayoutBatInfo.setVisibility(View.GONE);
        mImgBAT.setText(R.string.text_home_no_value);
        mImgBAT.setBackgroundColor(getResources().getColor(R.color.color_gray));
        mSolarNoData.setVisibility(View.VISIBLE);
        mLayoutSolarInfo.setVisibility(View.GONE);
        mTvInverterStatus.setText(R.string.text_home_no_data);
        mTvInverterOutput.setText(R.string.text_home_no_value);
        mDeviceNoData.setVisibility(View.VISIBLE);
        mLayoutDeviceInfo.setVisibility(View.GONE);
    }
}
