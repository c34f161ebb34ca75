/*
 * Shared base for the Robolectric tests. It holds the two permission groups and helpers that grant
 * them, set the Bluetooth adapter and start MainActivity. Looper helpers drain or poll the main
 * thread while the app's Bluetooth threads post to it. viewWithText and screenText walk a view
 * tree and read only visible text views. resetUtilcode runs after every test and uses reflection
 * on utilcode's private statics.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests, with their shared steps: the app's permissions, the Bluetooth state, starting
 * MainActivity and waiting for the Bluetooth threads' messages. Robolectric makes a new application
 * for each test, but library classes keep their statics: utilcode's are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Runtime Bluetooth permissions, kept apart from START_PERMISSIONS so that a test can leave
     * either group ungranted.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
    public static final String[] START_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @After
    public void resetUtilcode() throws Exception {
        // Reflection reaches utilcode's private lifecycle singleton. unInit removes its callbacks
        // from the test's application, and it must run before sApp is cleared because it is passed
        // Utils.getApp().
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Method unInit = lifecycle.getDeclaredMethod("unInit", android.app.Application.class);
        unInit.setAccessible(true);
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        unInit.invoke(instance.get(null), Utils.getApp());
        // Clearing sApp lets the next test's Utils.init take up the new application.
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
        // SPUtils caches an instance per name; clearing the map keeps the next test from reusing
        // instances made for the previous application.
        Field spUtils = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        spUtils.setAccessible(true);
        ((Map<?, ?>) spUtils.get(null)).clear();
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * MainActivity started with every permission granted and Bluetooth on or off.
     */
    public static MainActivity startMain(boolean bluetoothOn) {
        grant(BLUETOOTH_PERMISSIONS);
        grant(START_PERMISSIONS);
        // The adapter state is set before the activity is built, because MainActivity acts on it
        // during setup.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains tasks posted during setup, so the activity is returned in a settled state.
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass drains the looper, then sleeps 10 ms so background threads can post. The
        // deadline is checked after the condition, so a condition met on the last pass still
        // succeeds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(10);
        }
    }

    /**
     * The first visible text view under view whose text is text, or null.
     */
    public static TextView viewWithText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden matches are never
        // returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The search goes depth first in child order, and the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views under view, one per line.
     */
    public static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        // Empty texts add no line: views holding "Info" and "" give "Info\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(screenText(group.getChildAt(i)));
        }
        return text.toString();
    }
}
