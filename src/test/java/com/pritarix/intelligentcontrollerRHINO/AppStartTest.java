/*
 * Robolectric tests of start-up and of MainActivity's own behaviour: launcher routing through the
 * splash delay, the link between pager and bottom navigation, the double back-press exit and the
 * start-up permission dialog. They use AppTestCase's helpers to grant permissions, start
 * MainActivity and drain the main looper, and they read activity fields directly. allowAndAnswer
 * drives the path from the dialog's Allow button into utilcode's permission activity and feeds
 * back a chosen result.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MaterialStyle;
import com.pritarix.intelligentcontrollerRHINO.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import app.utils.AppContextHolder;

public class AppStartTest extends AppTestCase {

    /**
     * Starts the app from its launcher entry and prints what the main screen shows; README's run
     * command runs this test alone.
     */
    @Test
    public void launcherSplashOpensMainAfterTwoSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        // Start-up must already have set the context holder and DialogX's global style when
        // Robolectric made the test application.
        assertEquals(app, AppContextHolder.appContext);
        assertTrue(DialogX.globalStyle instanceof MaterialStyle);
        // The launch intent is resolved from the manifest, so this checks that SplashActivity is
        // the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Back is consumed during the splash and does not finish it.
        assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.get().isFinishing());
        // At 1.9 s nothing has started yet; another 0.2 s, 2.1 s in all, passes the two-second
        // delay, so MainActivity starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Granting the start permissions first keeps the permission dialog off the main screen
        // that is read below.
        grant(START_PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        String screen = screenText(main.getWindow().getDecorView());
        System.out.println("Main screen shows:\n" + screen);
        // screenText puts each visible text on its own line, so "Info\n" matches a text that ends
        // in Info.
        assertTrue(screen.contains("Info\n") && screen.contains("Not connected") && screen.contains("No data"));
    }

    @Test
    public void navigationPagerTitleAndBannerStayInStep() {
        MainActivity main = startMain(true);
        assertEquals("Info", main.mTvPagerTitle.getText().toString());
        // In the initial state, with no link, the banner is grey, the connect help button shows
        // and the disconnect button is hidden.
        assertEquals(main.getColor(R.color.color_gray), ((ColorDrawable) main.mLayoutTop.getBackground()).getColor());
        assertEquals("Not connected", main.mTvConnectTopTip.getText().toString());
        assertEquals(View.VISIBLE, main.mBtnConnectDesc.getVisibility());
        assertEquals(View.GONE, main.mBtnDisconnected.getVisibility());

        // A tap on the Me item moves the pager to page 1, changes the title and hides the
        // connection banner.
        main.findViewById(R.id.id_menu_nv_me).performClick();
        idle();
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("Me", main.mTvPagerTitle.getText().toString());
        assertEquals(View.GONE, main.mLayoutTop.getVisibility());
        assertEquals(R.id.id_menu_nv_me, main.mBottomNavView.getSelectedItemId());

        // a swipe back to the first page
        main.mViewPager.setCurrentItem(0, true);
        idle();
        // Paging back also moves the bottom selection, so the two stay linked in both directions.
        assertEquals(R.id.id_menu_nv_home, main.mBottomNavView.getSelectedItemId());
        assertEquals("Info", main.mTvPagerTitle.getText().toString());
        assertEquals(View.VISIBLE, main.mLayoutTop.getVisibility());
    }

    @Test
    public void secondBackWithinOneAndAHalfSecondsExits() {
        MainActivity main = startMain(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only records its time.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        idle();
        assertTrue(main.lastBackPressTime > 0);
        assertFalse(main.isFinishing());

        // a press after the window has passed only starts a new one
        main.lastBackPressTime -= 1600;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        assertFalse(main.isFinishing());

        // the app ends the process with System.exit: stop it there
        System.setSecurityManager(new SecurityManager() {
            // Throwing from checkExit keeps the JVM alive and carries the exit status into the
            // test.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // An empty checkPermission lets every other check pass while the manager is installed;
            // the finally block removes it whatever happens.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // This press falls inside the window, so the activity finishes and calls
            // System.exit(0), which checkExit turns into the caught exception.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // finish was called before exit, since the flag is already set after exit was stopped.
        assertTrue(main.isFinishing());
    }

    @Test
    public void startPermissionDialogRefuseAndAllowReportToTheCallback() {
        // Only the Bluetooth permissions are granted, so the start permissions are missing and the
        // dialog names storage and location.
        grant(BLUETOOTH_PERMISSIONS);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
        assertTrue(message.contains(main.getString(R.string.permission_storage_des)));
        assertTrue(message.contains(main.getString(R.string.permission_location_des)));

        // rtv_left refuses: the dialog closes and a denial toast shows without any request.
        dialog.findViewById(R.id.rtv_left).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A fresh MainActivity is started and Allow is pressed; the request holds exactly the four
        // start permissions, compared as sets so that order does not matter.
        String[] asked = allowAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals(new HashSet<>(Arrays.asList(START_PERMISSIONS)), new HashSet<>(Arrays.asList(asked)));
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // granting all that is asked reports no denial, and the next start asks no more
        ShadowToast.reset();
        allowAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertNull(ShadowToast.getTextOfLatestToast());
        // After this reset, getLatestDialog stays null unless the new start opens a dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Starts MainActivity, taps Allow in its permission dialog and answers the request, which runs
     * in utilcode's permission activity, with result for each permission; returns those asked.
     */
    static String[] allowAndAnswer(int result) {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rtv_right).performClick();
        idle();
        // The request is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(request.getComponent().getClassName().startsWith(UtilsTransActivity.class.getName()));
        Activity requester = Robolectric.buildActivity(UtilsTransActivity.class, request).setup().get();
        idle();
        // The shadow records the permissions and request code that utilcode asked for; the answer
        // uses the same array and code.
        String[] asked = shadowOf(requester).getLastRequestedPermission().requestedPermissions;
        // When granting, the shadow is updated first so that checks made after the callback see
        // the permissions as granted.
        if (result == PackageManager.PERMISSION_GRANTED) grant(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Calling onRequestPermissionsResult directly delivers the answer the system would give.
        requester.onRequestPermissionsResult(shadowOf(requester).getLastRequestedPermission().requestCode, asked, results);
        idle();
        return asked;
    }
}
