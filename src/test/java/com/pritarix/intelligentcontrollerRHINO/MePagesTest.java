/*
 * Drives the Me page of a started MainActivity and the screens its rows open, under Robolectric.
 * The helper me reads the page from position 1 of the pager adapter. The helper open taps a row,
 * checks that the started intent names the expected screen, and then builds that screen from the
 * same intent. The tests read and write the utilcode SP file SP_File_IntelligentController and the
 * LanguageUtils locale, so the order of save, restart and read within each test matters.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pritarix.intelligentcontrollerRHINO.view.AboutActivity;
import com.pritarix.intelligentcontrollerRHINO.view.LanguageActivity;
import com.pritarix.intelligentcontrollerRHINO.view.MeFragment;
import com.pritarix.intelligentcontrollerRHINO.view.PrivacyActivity;
import com.pritarix.intelligentcontrollerRHINO.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

/**
 * The Me page and the screens it opens, from the started app's pager.
 */
public class MePagesTest extends AppTestCase {

    static MeFragment me(MainActivity main) {
        // Position 1 of the adapter's fragment list is the Me page; the cast fails if the pager
        // order changes.
        return (MeFragment) main.pagerAdapter.fragments.get(1);
    }

    /**
     * Taps a row of the Me page and starts the screen it asks for, as Android would.
     */
    static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        me(main).getView().findViewById(row).performClick();
        idle();
        // Robolectric records a started activity without launching it, so the intent is taken and
        // its class name checked before the screen is built by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes on any extras that the row put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void deviceRecordShowsTheLastConnectedDeviceOnResume() {
        MainActivity main = startMain(true);
        MeFragment me = me(main);
        // With no stored device the no-record layout shows, and the version row reads the app's
        // version name, 1.0.0.
        assertEquals(View.VISIBLE, me.mLayoutRecordNo.getVisibility());
        assertEquals(View.GONE, me.mLayoutRecordYes.getVisibility());
        assertEquals("1.0.0", me.mTvVersionName.getText().toString());

        // The stored name and MAC only show once the page resumes, which switching the pager to
        // position 1 and idling brings about.
        SPUtils.getInstance("SP_File_IntelligentController").put("lastConnectedDeviceName", "RHINO-01");
        SPUtils.getInstance("SP_File_IntelligentController").put("lastConnectedDeviceMAC", "00:11:22:33:44:55");
        main.mViewPager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, me.mLayoutRecordYes.getVisibility());
        assertEquals(View.GONE, me.mLayoutRecordNo.getVisibility());
        assertEquals("RHINO-01", me.mTvDeviceName.getText().toString());
        assertEquals("00:11:22:33:44:55", me.mTvDeviceMac.getText().toString());
        // A device image is also set whenever a record is shown.
        assertNotNull(me.mImgDevicePng.getDrawable());
    }

    @Test
    public void languageIsSavedAppliedAndReadAgainAtTheNextStart() {
        MainActivity main = startMain(true);
        LanguageActivity language = open(main, R.id.id_me_layout_language, LanguageActivity.class);
        assertEquals("Language", language.mTvPagerTitle.getText().toString());
        // Five languages are listed, and position 0 is selected until a choice is stored.
        assertEquals(5, language.adapter.getCount());
        assertEquals(0, language.adapter.selectedPosition);

        // Clicking an item only moves the check mark in the adapter; the stored index stays 0
        // until Save is pressed.
        language.mList.performItemClick(null, 3, 3);
        // getView is called directly to read the row as the adapter would draw it; position 3 is
        // Français.
        CheckedTextView french = (CheckedTextView) language.adapter.getView(3, null, language.mList);
        assertTrue(french.isChecked());
        assertEquals("Français", french.getText().toString());
        assertFalse(((CheckedTextView) language.adapter.getView(0, null, language.mList)).isChecked());
        assertEquals(0, SPUtils.getInstance("SP_File_IntelligentController").getInt("selectedLanguage", 0));

        language.mBtnSave.performClick();
        // The looper is run for one simulated second so that the saved index, the French locale
        // and the restart through the launcher activity are all in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, SPUtils.getInstance("SP_File_IntelligentController").getInt("selectedLanguage"));
        assertEquals(Locale.FRENCH, LanguageUtils.getAppContextLanguage());
        // the app is started again from its launcher activity
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen reads the stored index, so position 3 starts selected; choosing 1 and
        // saving applies simplified Chinese.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(3, again.adapter.selectedPosition);
        again.mList.performItemClick(null, 1, 1);
        idle();
        again.mBtnSave.performClick();
        idle();
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getAppContextLanguage());

        // the next start applies the stored choice
        LanguageUtils.updateAppContextLanguage(Locale.ENGLISH, null);
        // The locale is forced to English and the application's onCreate is run again, which reads
        // the stored index and sets simplified Chinese back.
        RuntimeEnvironment.getApplication().onCreate();
        idle();
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getAppContextLanguage());
    }

    @Test
    public void privacyShowsTheGrantStatesAndOpensTheAppSettings() {
        MainActivity main = startMain(true);
        // Denying fine location before the screen opens makes that row read Not authorised, while
        // storage stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PrivacyActivity privacy = open(main, R.id.id_me_layout_permission_info, PrivacyActivity.class);
        assertEquals("Privacy", privacy.mTvPagerTitle.getText().toString());
        assertEquals("Authorised", privacy.mTvSetStorage.getText().toString());
        assertEquals("Not authorised", privacy.mTvSetLocation.getText().toString());

        // the system's settings app
        ResolveInfo settingsApp = new ResolveInfo();
        // The app-details intent for this package is given a matching activity so that it resolves
        // in the test package manager.
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(privacy.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + privacy.getPackageName())), settingsApp);
        // Tapping the location row starts the app-details settings for this app, identified by a
        // package: URI.
        privacy.mTvSetLocation.performClick();
        idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + privacy.getPackageName(), settings.getDataString());
    }

    @Test
    public void aboutShowsTheVersionAndEveryScreenClosesFromItsBackArrow() {
        MainActivity main = startMain(true);
        AboutActivity about = open(main, R.id.id_me_layout_about_info, AboutActivity.class);
        assertEquals("About", about.mTvPagerTitle.getText().toString());
        assertEquals("1.0.0", about.mTvAppVersion.getText().toString());

        // Each screen is built without an intent, so each one must start with no extras; all of
        // them share the toolbar title view and finish on the home menu item.
        for (Class<? extends Activity> screen : new Class[]{AboutActivity.class, LanguageActivity.class, PrivacyActivity.class,
                com.pritarix.intelligentcontrollerRHINO.view.BlueToothActivity.class, com.pritarix.intelligentcontrollerRHINO.view.PdfActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TextView title = activity.findViewById(R.id.id_main_toolbar_title);
            assertTrue(title.getText().length() > 0);
            // clickMenuItem returns whether the item was handled, and the screen's simple name
            // labels a failing case.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
