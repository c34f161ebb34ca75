/*
 * Opens the manual viewer with each FLAG value and hosts the device page in a bare
 * AppCompatActivity. openManual builds a fresh PdfActivity from an intent carrying the flag, and
 * the page counter it shows reads current page over total pages.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarix.intelligentcontrollerRHINO.view.DeviceFragment;
import com.pritarix.intelligentcontrollerRHINO.view.PdfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PdfAndDeviceTest extends AppTestCase {

    static PdfActivity openManual(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra("FLAG", flag);
        return Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
    }

    @Test
    public void eachFlagOpensItsManualAndShowsThePageCounter() {
        // Flag 301 opens a two-page manual at page 1 and 302 opens a one-page manual; 999 and 0
        // match no manual and leave the counter empty.
        PdfActivity manual = openManual(301);
        assertEquals("Manual", manual.mTvPagerTitle.getText().toString());
        assertEquals("1/2", manual.mTvPages.getText().toString());
        assertEquals("1/1", openManual(302).mTvPages.getText().toString());
        assertEquals("", openManual(999).mTvPages.getText().toString());
        assertEquals("", openManual(0).mTvPages.getText().toString());
    }

    @Test
    public void devicePageInflatesInTheAppTheme() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceFragment device = new DeviceFragment();
        // commitNow runs the transaction at once, so the fragment's view and its banner field
        // exist on the next line; the AppCompat host supplies the theme that the layout inflates
        // in.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, device).commitNow();
        assertNotNull(device.mBgaBanner);
        RecyclerView list = device.getView().findViewById(R.id.id_device_recycle_view);
        assertNotNull(list);
    }
}
