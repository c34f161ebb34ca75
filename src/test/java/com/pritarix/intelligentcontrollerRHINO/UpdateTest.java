/*
 * Runs the Me page's version check and the update screen against a local HTTP server that serves
 * the files under stubs/update-server. Before each test the server starts on a free port, its
 * address goes into MeFragment.updateServer, and the network shadow and the stored update info are
 * reset; after each test the server stops. Setting latestAnswer replaces every .txt reply, so a
 * test can supply any version answer. The check's results can arrive after the click returns, so
 * the helpers poll with waitFor for started activities and toasts.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.LanguageUtils;
import com.pritarix.intelligentcontrollerRHINO.view.MeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Locale;

import app.update.UpdateAppUtils;
import ui.UpdateAppActivity;

/**
 * The version check and the update, against the update-server stand-in's files served from this
 * machine; a version file of the test's own stands for a server that has nothing newer.
 */
@Config(shadows = ShadowNetworkUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class UpdateTest extends AppTestCase {
    /**
     * Relative to the working directory of the test run; each request path is resolved under it.
     */
    static final Path SERVED = Paths.get("stubs/update-server");
    HttpServer server;
    /**
     * Null means the real files are served; any other value is sent for every .txt request.
     */
    String latestAnswer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped so that the path resolves inside SERVED rather than as
            // an absolute path.
            Path file = SERVED.resolve(exchange.getRequestURI().getPath().substring(1));
            byte[] body = latestAnswer != null && file.toString().endsWith(".txt")
                    ? latestAnswer.getBytes(StandardCharsets.UTF_8) : Files.exists(file) ? Files.readAllBytes(file) : null;
            // A length of -1 sends the 404 with no body; otherwise the exact byte count is
            // declared before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        MeFragment.updateServer = "http://127.0.0.1:" + server.getAddress().getPort();
        ShadowNetworkUtils.available = true;
        // Clears update info left by an earlier test so that each check starts from nothing.
        UpdateAppUtils.updateInfo = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static MeFragment me(MainActivity main) {
        return (MeFragment) main.pagerAdapter.fragments.get(1);
    }

    /**
     * Taps the version row and lets the check run.
     */
    static void checkForUpdate(MainActivity main) {
        me(main).getView().findViewById(R.id.id_me_layout_version_info).performClick();
        // Advances the main looper 1.6 simulated seconds so that the work posted after the click
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The next started activity is polled until one appears, since the start can come from
        // work that finishes after the call; the one-element array carries it out of the lambda.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void newerVersionOpensTheUpdateScreenOnce() throws Exception {
        MainActivity main = startMain(true);
        checkForUpdate(main);
        // With no latestAnswer the stub's own version file answers 1.1.0, newer than the app's
        // 1.0.0, so the update screen starts.
        Intent update = nextStarted();
        assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
        UpdateAppActivity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        assertEquals("New version 1.1.0", ((TextView) screen.findViewById(R.id.id_update_tv_title)).getText().toString());
        assertEquals("Bluetooth connection is more stable.",
                ((TextView) screen.findViewById(R.id.id_update_tv_content)).getText().toString());
        assertEquals("Update now", screen.mBtnUpdate.getText().toString());
        // The button tint is the app's main colour.
        assertEquals(main.getColor(R.color.color_main_color), screen.mBtnUpdate.getBackgroundTintList().getDefaultColor());
        TextView notNow = screen.findViewById(R.id.id_update_btn_cancel);
        assertEquals("Not now", notNow.getText().toString());
        notNow.performClick();
        assertTrue(screen.isFinishing());

        // shown once: the same check again opens nothing
        me(main).showUpdateDialog("1.1.0", "again");
        // getNextStartedActivity returns null here because nextStarted already took the first
        // start, so a second start would have shown up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void checkReportsLatestVersionNoNetworkAndNoAnswer() throws Exception {
        MainActivity main = startMain(true);
        // Code 1 with name 1.0.0 matches the running app and gives the latest-version toast.
        latestAnswer = "{\"version\":{\"code\":1,\"name\":\"1.0.0\",\"content\":\"\"}}";
        checkForUpdate(main);
        waitFor(() -> "This is the latest version".equals(ShadowToast.getTextOfLatestToast()));

        // Code 0 with an empty name counts as no usable answer; the expected toast text keeps its
        // trailing space.
        latestAnswer = "{\"version\":{\"code\":0,\"name\":\"\",\"content\":\"\"}}";
        checkForUpdate(main);
        waitFor(() -> "Connection failed ".equals(ShadowToast.getTextOfLatestToast()));

        // With the shadow reporting no network the check shows a toast with its own view, which
        // toastShows finds.
        ShadowNetworkUtils.available = false;
        checkForUpdate(main);
        waitFor(() -> toastShows("Network unavailable"));

        // With no active network at all, a different message is shown.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkForUpdate(main);
        waitFor(() -> toastShows("No network connection"));
        // None of these four outcomes starts the update screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void versionCheckWithoutStorageAsksForItFirst() {
        MainActivity main = startMain(true);
        // With the first two start permissions denied, the check asks for them through utilcode's
        // permission activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(START_PERMISSIONS[0], START_PERMISSIONS[1]);
        checkForUpdate(main);
        assertEquals("com.blankj.utilcode.util.UtilsTransActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    static boolean toastShows(String text) {
        // The text is searched for inside the toast's own view, since these toasts carry a view
        // rather than the plain text that getTextOfLatestToast reads.
        return ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && viewWithText(ShadowToast.getLatestToast().getView(), text) != null;
    }

    @Test
    public void versionFileFollowsTheAppLanguage() {
        startMain(true);
        String[][] cases = {{"fr", "La connexion Bluetooth est plus stable."}, {"es", "La conexión Bluetooth es más estable."},
                {"zh_CN", "蓝牙连接更稳定。"}, {"de", "Bluetooth connection is more stable."}};
        for (String[] c : cases) {
            // zh_CN splits into a language and a country, while a single code builds a
            // language-only locale; de has no translation of its own and gets the English text.
            String[] parts = c[0].split("_");
            LanguageUtils.updateAppContextLanguage(parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]), null);
            // fetchVersionInfo is called directly and returns the parsed answer; the locale code
            // labels a failing case.
            assertEquals(c[0], c[1], MeFragment.fetchVersionInfo().optString("content"));
        }
    }

    @Test
    public void updateDownloadsChecksTheSignatureAndStartsTheInstaller() throws Exception {
        MainActivity main = startMain(true);
        me(main).showUpdateDialog("1.1.0", "content");
        Boolean[] md5Match = new Boolean[1];
        // The listener stores the signature check result so that it can be asserted after the
        // download.
        UpdateAppUtils.md5CheckResultListener = value -> md5Match[0] = value;
        UpdateAppActivity screen = Robolectric.buildActivity(UpdateAppActivity.class, nextStarted()).setup().get();

        // not on Wi-Fi: the download waits for a yes
        screen.mBtnUpdate.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are not on Wi-Fi. Download anyway?", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog starts the download, and nextStarted waits for the installer
        // intent that the download ends with.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString().endsWith("/RHINO_SOLAR_SYSTEM_APP_1.1.0.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under the app's files directory, with the version in its name.
        File apk = new File(screen.getFilesDir(), "RHINO_SOLAR_SYSTEM_APP_1.1.0.apk");
        assertTrue(Files.readString(apk.toPath()).startsWith("Placeholder for the 1.1.0 APK"));
        assertEquals("Downloading 100%", screen.mBtnUpdate.getText().toString());
        // The download notification uses the launcher icon.
        assertEquals(R.mipmap.ic_launcher, shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).getSmallIcon().getResId());
        // the placeholder is not signed like the app
        assertFalse(md5Match[0]);

        // a file the server does not have
        UpdateAppUtils.getUpdateInfo().apkUrl = MeFragment.updateServer + "/app/RHINO/apk/missing.apk";
        // The new apkUrl names a file the server lacks, so it answers 404; download is then called
        // directly on the screen.
        screen.download();
        // contentEquals compares against the CharSequence from getText without turning it into a
        // String first.
        waitFor(() -> "Download failed".contentEquals(screen.mBtnUpdate.getText()));
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
