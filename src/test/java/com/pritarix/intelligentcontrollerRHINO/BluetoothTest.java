/*
 * Robolectric tests of the Bluetooth flows: turning the radio on, the device picker, outgoing and
 * incoming links, link loss and replacement, Home page frame parsing and commands, and the
 * disconnect and help dialogs. connect hands MainActivity the picker's result and waits for its
 * connected fields. Frames from the controller side go in through the shadow socket's input
 * feeder, and the app's writes are read back with written. The link runs on service threads, so
 * tests poll with waitFor. BluetoothService's state is checked as a number: 0 after close, 1 while
 * listening and 3 when connected.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.pritarix.intelligentcontrollerRHINO.view.BlueToothActivity;
import com.pritarix.intelligentcontrollerRHINO.view.HomeFragment;
import com.pritarix.intelligentcontrollerRHINO.widget.ScanView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import app.bluetooth.BluetoothService;

/**
 * The Bluetooth jobs, with Robolectric's Bluetooth shadows playing the controller: a test writes
 * the controller's frames into the socket's input and reads what the app wrote.
 */
public class BluetoothTest extends AppTestCase {
    /**
     * Every device call returns the adapter's device for this one address, so each rename applies
     * to the same device.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * A full frame, as JSON text with battery, solar, inverter, identity and temperature fields.
     */
    static final String FRAME_1 = "{\"dSN\":\"SN001\",\"dTypeName\":\"3KW 220V\",\"dVerHard\":\"H1.0\",\"dVerSoft\":\"S2.1\","
            + "\"dBatteryV\":\"12.6\",\"dBatteryCap\":\"85\",\"dInverterStat\":\"1\",\"dSolarStat\":\"1\","
            + "\"dSolarV\":\"18.2\",\"dSolarA\":\"3.5\",\"dSolarW\":\"63.7\",\"dTempAmbient\":\"25\",\"dTempCoolingFin\":\"41\"}";
    /**
     * A partial frame with a non-numeric capacity, no solar voltage and no identity fields, so the
     * test can check which FRAME_1 values are kept.
     */
    static final String FRAME_2 = "{\"dBatteryV\":\"11.9\",\"dBatteryCap\":\"err\",\"dInverterStat\":\"0\",\"dSolarStat\":\"0\","
            + "\"dSolarA\":\"0\",\"dSolarW\":\"0\"}";

    static BluetoothDevice device(String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * Reads everything the app has written so far; the bytes are consumed, so each call returns
     * only what came after the previous call.
     */
    static String written(BluetoothSocket socket) throws Exception {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Picks the device as the picker returns it and waits until the connection is up.
     */
    static BluetoothSocket connect(MainActivity main) throws Exception {
        device("RHINO-01");
        // Request code 1 and the "device address" extra match what the picker returns.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("device address", MAC));
        waitFor(() -> "RHINO-01".equals(main.connectedDeviceName) && MAC.equals(main.connectedDeviceMac));
        // The connected thread's socket is the one the tests feed frames into and read commands
        // from.
        return main.bluetoothService.mConnectedThread.socket;
    }

    static HomeFragment home(MainActivity main) {
        // Page 0 of the pager is the Home page.
        return (HomeFragment) main.pagerAdapter.fragments.get(0);
    }

    @Test
    public void bluetoothOffAsksToEnableItAndReportsTheAnswer() {
        MainActivity main = startMain(false);
        // With Bluetooth off, MainActivity asks at once to enable it, using request code 2.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(2, request.requestCode);
        // Refusing shows a toast and leaves no BluetoothService.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth request refused", ShadowToast.getTextOfLatestToast());
        assertNull(main.bluetoothService);

        // The toolbar Bluetooth item asks again; accepting creates the service.
        shadowOf(main).clickMenuItem(R.id.id_menu_toolbar_bluetooth);
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Bluetooth on", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.bluetoothService);

        // without the runtime permissions they are asked for first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BLUETOOTH_PERMISSIONS);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new activity requests the Bluetooth permissions and also starts an activity for
        // result with code 10.
        assertTrue(Arrays.asList(shadowOf(second).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(BLUETOOTH_PERMISSIONS)));
        assertEquals(10, shadowOf(second).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pickerListsMatchingDevicesSearchesAndReturnsTheAddress() {
        grant(BLUETOOTH_PERMISSIONS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // With no bonded devices, the picker only shows a toast saying there are none.
        BlueToothActivity empty = Robolectric.buildActivity(BlueToothActivity.class).setup().get();
        assertEquals("No devices", ShadowToast.getTextOfLatestToast());
        empty.finish();

        BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(other).setName("Phone");
        // Of the two bonded devices only RHINO-01 is listed; Phone is left out.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(device("RHINO-01"), other)));
        MainActivity main = startMain(true);
        shadowOf(main).clickMenuItem(R.id.id_menu_toolbar_bluetooth);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        BlueToothActivity picker = Robolectric.buildActivity(BlueToothActivity.class, pick.intent).setup().get();
        assertEquals(1, picker.pairedAdapter.getCount());
        // Each list entry is the name, a newline, then the address.
        assertEquals("RHINO-01\n" + MAC, picker.pairedAdapter.getItem(0));

        // Tab 1 shows the unpaired list and hides the paired one.
        picker.mTabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, picker.mLayoutUnpaired.getVisibility());
        assertEquals(View.GONE, picker.mLayoutPaired.getVisibility());

        // Refresh starts discovery and shows the scan view; a draw while scanning changes its
        // angle.
        picker.findViewById(R.id.id_bluetooth_refresh).performClick();
        assertTrue(adapter.isDiscovering());
        assertEquals(View.VISIBLE, picker.mScanView.getVisibility());
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        int angle = picker.mScanView.angle;
        picker.mScanView.draw(canvas);
        assertTrue(picker.mScanView.angle != angle);

        BluetoothDevice found = adapter.getRemoteDevice("0A:0B:0C:0D:0E:0F");
        shadowOf(found).setName("Gecko-2");
        BluetoothDevice stranger = adapter.getRemoteDevice("0F:0E:0D:0C:0B:0A");
        shadowOf(stranger).setName("Speaker");
        // The same device found twice plus a non-matching one leave a single entry: the repeat and
        // Speaker are both left out.
        for (BluetoothDevice d : new BluetoothDevice[]{found, found, stranger}) {
            picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
            idle();
        }
        assertEquals(1, picker.unpairedAdapter.getCount());
        assertEquals("Gecko-2\n0A:0B:0C:0D:0E:0F", picker.unpairedAdapter.getItem(0));

        // The end of discovery stops the scan: the view is hidden, a draw no longer changes the
        // angle, and a toast reports it.
        picker.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertFalse(picker.scanning);
        assertTrue(picker.mScanView.stopped);
        assertEquals(View.GONE, picker.mScanView.getVisibility());
        assertEquals("Search stopped", ShadowToast.getTextOfLatestToast());
        angle = picker.mScanView.angle;
        picker.mScanView.draw(canvas);
        assertEquals(angle, picker.mScanView.angle);

        picker.mTabLayout.getTabAt(0).select();
        assertEquals(View.VISIBLE, picker.mLayoutPaired.getVisibility());
        ListView list = picker.mListPaired;
        // Measuring and laying out the list gives it a size before the click.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        // Clicking the paired entry finishes the picker with RESULT_OK and the address in "device
        // address".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(MAC, shadowOf(picker).getResultIntent().getStringExtra("device address"));
    }

    @Test
    public void connectingTurnsTheBannerGreenAndSavesTheDevice() throws Exception {
        MainActivity main = startMain(true);
        BluetoothSocket socket = connect(main);
        // State 3 means connected: the banner turns green, the disconnect button shows and the
        // device is saved in SPUtils.
        assertEquals(3, main.bluetoothService.getState());
        assertEquals(main.getColor(R.color.color_green), ((ColorDrawable) main.mLayoutTop.getBackground()).getColor());
        assertEquals("Connected to RHINO-01", main.mTvConnectTopTip.getText().toString());
        assertEquals(View.VISIBLE, main.mBtnDisconnected.getVisibility());
        assertEquals("RHINO-01", SPUtils.getInstance("SP_File_IntelligentController").getString("lastConnectedDeviceName"));
        assertEquals(MAC, SPUtils.getInstance("SP_File_IntelligentController").getString("lastConnectedDeviceMAC"));
        // on connect the Home page asks the device for data
        assertEquals(HomeFragment.CMD_GET_DATA, written(socket));

        // the same device again is reported as connected, without a new connection
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("device address", MAC));
        assertEquals("Connected: RHINO-01", ShadowToast.getTextOfLatestToast());
        // a device without a name is not connected
        device(null);
        // A nameless device gives a failure toast that ends in an empty name, and the state stays
        // at 3.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("device address", MAC));
        assertEquals("Connection failed ", ShadowToast.getTextOfLatestToast());
        assertEquals(3, main.bluetoothService.getState());
    }

    @Test
    public void failedConnectionIsReported() throws Exception {
        MainActivity main = startMain(true);
        BluetoothDevice device = device("RHINO-01");
        // the first socket cannot connect, and with Bluetooth gone the fallback socket cannot be made
        device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID).close();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The picker result first shows the Connecting toast; the failure comes later from the
        // service thread, hence waitFor.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("device address", MAC));
        assertEquals("Connecting: RHINO-01", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Connection failed"));
        // After the failure the state is 1 again, as right after start, and no device name is set.
        assertEquals(1, main.bluetoothService.getState());
        assertNull(main.connectedDeviceName);
    }

    /**
     * A radio that cannot listen.
     */
    @Implements(BluetoothAdapter.class)
    public static class ShadowListenFails extends ShadowBluetoothAdapter {
        /**
         * Throwing here leaves the accept thread without a server socket.
         */
        @Implementation
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("listen failed");
        }
    }

    /**
     * A device for which no socket can be made.
     */
    @Implements(BluetoothDevice.class)
    public static class ShadowSocketFails extends ShadowBluetoothDevice {
        /**
         * Every createRfcommSocketToServiceRecord call throws.
         */
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            throw new IOException("create failed");
        }
    }

    @Test
    @Config(shadows = {ShadowListenFails.class, ShadowSocketFails.class})
    public void withoutSocketsAConnectFailsAndTheScreenStillCloses() throws Exception {
        MainActivity main = startMain(true);
        // Listening failed, so the accept thread holds no server socket.
        assertNull(main.bluetoothService.mAcceptThread.serverSocket);
        device("RHINO-01");
        // with Bluetooth gone the fallback socket cannot be made either
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("device address", MAC));
        waitFor(() -> "Connection failed RHINO-01".equals(ShadowToast.getTextOfLatestToast()));
        BluetoothService service = main.bluetoothService;
        // The old service is kept so the test can check that recreating the activity sets its
        // state to 0 even though it never connected.
        main.recreate();
        idle();
        assertEquals(0, service.getState());
    }

    @Test
    public void incomingConnectionIsAcceptedAndItsLossResetsTheScreen() throws Exception {
        MainActivity main = startMain(true);
        assertEquals(1, main.bluetoothService.getState());
        // deviceConnected plays an incoming connection on the app's listening socket.
        shadowOf(main.bluetoothService.mAcceptThread.serverSocket).deviceConnected(device("RHINO-01"));
        waitFor(() -> "RHINO-01".equals(main.connectedDeviceName));
        assertEquals("Connected to RHINO-01", main.mTvConnectTopTip.getText().toString());
        // the device sends a frame and goes away: its end of the link is gone
        HomeFragment home = home(main);
        writeAndGo(main.bluetoothService.mConnectedThread.socket, FRAME_1);
        // The frame may or may not be shown before the read fails, so the first wait accepts
        // either outcome; the second waits for the loss itself.
        waitFor(() -> home.mLayoutBatInfo.getVisibility() == View.VISIBLE || main.connectedDeviceName == null);
        waitFor(() -> main.connectedDeviceName == null);
        assertEquals("Disconnected RHINO-01", ShadowToast.getTextOfLatestToast());
        assertEquals("Not connected", main.mTvConnectTopTip.getText().toString());
        // A lost link names the device in a toast, resets the banner and the Home page, and
        // returns to state 1.
        assertEquals(View.VISIBLE, home.mBatNoData.getVisibility());
        assertEquals(1, main.bluetoothService.getState());
        // listening has restarted: the device can connect again
        shadowOf(main.bluetoothService.mAcceptThread.serverSocket).deviceConnected(device("RHINO-01"));
        waitFor(() -> "RHINO-01".equals(main.connectedDeviceName));
    }

    /**
     * The device writes text from a thread that ends, so that the link's reader fails soon after.
     */
    static void writeAndGo(BluetoothSocket socket, String text) throws InterruptedException {
        Thread controller = new Thread(() -> {
            try {
                shadowOf(socket).getInputStreamFeeder().write(text.getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        controller.start();
        // join makes the write finish before the caller goes on.
        controller.join();
    }

    @Test
    public void aNewLinkOutlivesTheLinkItReplaced() throws Exception {
        MainActivity main = startMain(true);
        BluetoothDevice gecko = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("0A:0B:0C:0D:0E:0F");
        shadowOf(gecko).setName("Gecko-2");
        // An incoming Gecko-2 link comes first; its reader thread is kept so the test can wait on
        // it later.
        BluetoothSocket first = shadowOf(main.bluetoothService.mAcceptThread.serverSocket).deviceConnected(gecko);
        waitFor(() -> "Gecko-2".equals(main.connectedDeviceName));
        Thread firstReader = main.bluetoothService.mConnectedThread;
        // Picking RHINO-01 replaces that link.
        connect(main);
        // the replaced link's reader fails only after the new link is up
        writeAndGo(first, "\n");
        // Waits up to 10 s for the old reader to end, then drains what it posted. State 3 and the
        // RHINO-01 banner show that its failure did not reset the new link.
        firstReader.join(10000);
        idle();
        assertEquals(3, main.bluetoothService.getState());
        assertEquals("Connected to RHINO-01", main.mTvConnectTopTip.getText().toString());
    }

    @Test
    public void recreatingTheMainScreenClosesItsLink() throws Exception {
        MainActivity main = startMain(true);
        BluetoothSocket socket = connect(main);
        BluetoothService service = main.bluetoothService;
        // Recreating destroys the activity: the service closes the socket, drops the connected
        // thread and goes to state 0.
        main.recreate();
        idle();
        assertFalse(socket.isConnected());
        assertNull(service.mConnectedThread);
        assertEquals(0, service.getState());
    }

    @Test
    public void homePageShowsFramesSplitOrMergedAndSendsCommands() throws Exception {
        MainActivity main = startMain(true);
        HomeFragment home = home(main);
        // Before any connection, all three Home sections show no data.
        assertEquals(View.VISIBLE, home.mBatNoData.getVisibility());
        assertEquals(View.VISIBLE, home.mSolarNoData.getVisibility());
        assertEquals(View.VISIBLE, home.mDeviceNoData.getVisibility());
        assertEquals("No data", home.mTvInverterStatus.getText().toString());
        BluetoothSocket socket = connect(main);
        // Discards the data request sent on connect, so later reads see only new commands.
        written(socket);
        OutputStream device = shadowOf(socket).getInputStreamFeeder();

        // frame 1 arrives in two reads, the second one carrying the start of frame 2
        device.write(FRAME_1.substring(0, 40).getBytes(StandardCharsets.UTF_8));
        // After 40 characters the Home page holds buffered text but shows nothing yet; a frame is
        // shown only once it is complete.
        waitFor(() -> home.received.length() > 0);
        assertEquals(View.VISIBLE, home.mBatNoData.getVisibility());
        // The second write ends FRAME_1 and begins FRAME_2: FRAME_1 is shown, and the start of
        // FRAME_2 stays buffered.
        device.write((FRAME_1.substring(40) + FRAME_2.substring(0, 20)).getBytes(StandardCharsets.UTF_8));
        waitFor(() -> home.mLayoutBatInfo.getVisibility() == View.VISIBLE);
        assertEquals("Voltage: 12.6V", home.mTvBATValue.getText().toString());
        assertEquals("Capacity: 85%", home.mTvBATCapPercent.getText().toString());
        // A capacity of 85 shows as level High.
        assertEquals("Level: High", home.mTvBATCapLv.getText().toString());
        assertEquals("Charging", home.mTvSolarStat.getText().toString());
        assertEquals("PV power: 63.7W", home.mTvPVW.getText().toString());
        assertEquals("Inverter on", home.mTvInverterStatus.getText().toString());
        assertEquals("AC output on", home.mTvInverterOutput.getText().toString());
        // dInverterStat 1 shows the inverter as on and checks the switch; dSolarStat 1 shows
        // Charging.
        assertTrue(home.mBtnSwitch.isChecked());
        assertEquals("Type: 3KW 220V", home.mTvDeviceType.getText().toString());
        assertEquals("Serial: SN001", home.mTvDeviceMcuSN.getText().toString());
        assertEquals("Software: S2.1", home.mTvDeviceSoftVer.getText().toString());
        assertEquals("Hardware: H1.0", home.mTvDeviceHardVer.getText().toString());
        assertEquals("Ambient: 25℃", home.mTvTempEx.getText().toString());
        assertEquals("Cooling fin: 41℃", home.mTvTempAL.getText().toString());
        // showing the device's state sends nothing back
        assertEquals("", written(socket));
        // off, then on again before the next frame: both are sent
        home.mBtnSwitch.setChecked(false);
        idle();
        // Each switch change sends exactly one command.
        assertEquals(HomeFragment.CMD_INVERTER_OFF, written(socket));
        home.mBtnSwitch.setChecked(true);
        idle();
        assertEquals(HomeFragment.CMD_INVERTER_ON, written(socket));

        // frame 2: a non-numeric capacity and a missing solar voltage
        device.write(FRAME_2.substring(20).getBytes(StandardCharsets.UTF_8));
        waitFor(() -> "Voltage: 11.9V".contentEquals(home.mTvBATValue.getText()));
        // Non-numeric or missing values show as --, and fields absent from FRAME_2, such as the
        // type, keep their FRAME_1 values.
        assertEquals("Capacity: --", home.mTvBATCapPercent.getText().toString());
        assertEquals("Level: --", home.mTvBATCapLv.getText().toString());
        assertEquals("PV voltage: --", home.mTvPVV.getText().toString());
        assertEquals("Not charging", home.mTvSolarStat.getText().toString());
        assertEquals("Inverter off", home.mTvInverterStatus.getText().toString());
        assertFalse(home.mBtnSwitch.isChecked());
        assertEquals("Type: 3KW 220V", home.mTvDeviceType.getText().toString());

        // FRAME_2 turned the switch off, so checking it sends the on command.
        home.mBtnSwitch.setChecked(true);
        idle();
        assertEquals(HomeFragment.CMD_INVERTER_ON, written(socket));
        // Sync asks the device for data again.
        main.findViewById(R.id.id_home_btn_sync).performClick();
        idle();
        assertEquals(HomeFragment.CMD_GET_DATA, written(socket));

        // Switch view swaps the power layout for the device layout.
        main.findViewById(R.id.id_home_btn_switch_view).performClick();
        idle();
        assertEquals(View.GONE, home.mLayoutPower.getVisibility());
        assertEquals(View.VISIBLE, home.mLayoutDevice.getVisibility());
        // The battery help button puts its help text into the main window.
        main.findViewById(R.id.id_home_btn_bat_help).performClick();
        idle();
        assertNotNull(viewWithText(main.getWindow().getDecorView(), main.getString(R.string.text_battery_help)));
    }

    @Test
    public void disconnectButtonAsksThenClosesTheConnection() throws Exception {
        MainActivity main = startMain(true);
        BluetoothSocket socket = connect(main);
        // A full FRAME_1 fills the device info, so that its reset can be seen afterwards.
        shadowOf(socket).getInputStreamFeeder().write(FRAME_1.getBytes(StandardCharsets.UTF_8));
        HomeFragment home = home(main);
        waitFor(() -> home.mLayoutDeviceInfo.getVisibility() == View.VISIBLE);

        // Disconnect first asks for confirmation; OK then closes the link.
        main.mBtnDisconnected.performClick();
        idle();
        View root = main.getWindow().getDecorView();
        assertNotNull(viewWithText(root, "Disconnect from the controller?"));
        viewWithText(root, "OK").performClick();
        idle();
        assertEquals(0, main.bluetoothService.getState());
        // The state is 0, the toast ends with an empty name, and the banner and device section
        // reset.
        assertEquals("Disconnected ", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getColor(R.color.color_gray), ((ColorDrawable) main.mLayoutTop.getBackground()).getColor());
        assertEquals(View.VISIBLE, home.mDeviceNoData.getVisibility());
        assertEquals(View.GONE, home.mLayoutDeviceInfo.getVisibility());
    }

    @Test
    public void helpButtonShowsTheConnectTip() {
        MainActivity main = startMain(true);
        // The help button puts the connect tip into the main window.
        main.mBtnConnectDesc.performClick();
        idle();
        assertNotNull(viewWithText(main.getWindow().getDecorView(), main.getString(R.string.text_tip_connect_tip_content)));
    }
}
