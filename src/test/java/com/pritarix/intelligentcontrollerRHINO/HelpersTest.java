/*
 * Checks the small utilities one call at a time: the date comparison, hex digests, the
 * search-filter range lookups, the timer tick coroutine, the alert dialog builder and the
 * preference writer. Each test feeds fixed inputs and compares exact outputs, so a change in
 * rounding, letter case or defaults shows up here. The preference test sets
 * AppContextHolder.appContext to null at its end, so it leaves that shared static state empty.
 */
package com.pritarix.intelligentcontrollerRHINO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.dialog.DateTimeUtils;
import app.text.search.SearchFilter;
import app.text.search.SearchFilterCopy;
import app.utils.AlertDialogHelper;
import app.utils.AppContextHolder;
import app.utils.HexDigestUtil;
import app.utils.SharedPrefsHelper;
import app.utils.TimerHolder;
import app.utils.TimerTickCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.BuildersKt;

public class HelpersTest extends AppTestCase {

    @Test
    public void compareDateTimesAllowsTwoMinutes() {
        // The result is 1, -1 or 0 with two minutes of slack: 10:03:00 against 10:00:59 is 2 min 1
        // s later and gives 1, while 10:00:00 against 10:02:01 is 2 min 1 s earlier and gives -1.
        assertEquals(1, DateTimeUtils.compareDateTimes("2026-12-16 10:03:00", "2026-12-16 10:00:59"));
        assertEquals(-1, DateTimeUtils.compareDateTimes("2026-12-16 10:00:00", "2026-12-16 10:02:01"));
        // A gap of exactly two minutes still counts as equal, and an input not in the yyyy-MM-dd
        // HH:mm:ss form also yields 0 rather than throwing.
        assertEquals(0, DateTimeUtils.compareDateTimes("2026-12-16 10:02:00", "2026-12-16 10:00:00"));
        assertEquals(0, DateTimeUtils.compareDateTimes("16/12/2026", "2026-12-16 10:00:00"));
    }

    @Test
    public void digestsAreUpperCaseHex() {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        // digest takes the algorithm by name and toHexString writes two upper-case hex digits per
        // byte; the expected strings are the MD5 and SHA-256 digests of the bytes of abc.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HexDigestUtil.toHexString(HexDigestUtil.digest(abc, "MD5")));
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                HexDigestUtil.toHexString(HexDigestUtil.digest(abc, "SHA-256")));
        // Null input, empty input and an unknown algorithm name all give null rather than an
        // exception, so callers must check for null.
        assertNull(HexDigestUtil.digest(null, "MD5"));
        assertNull(HexDigestUtil.digest(new byte[0], "MD5"));
        assertNull(HexDigestUtil.digest(abc, "NO-SUCH"));
        // Formatting null yields an empty string; 0x0F and 0xA0 become 0F and A0, which shows that
        // each byte keeps its leading zero and that letters are upper case.
        assertEquals("", HexDigestUtil.toHexString(null));
        assertEquals("0FA0", HexDigestUtil.toHexString(new byte[]{0x0F, (byte) 0xA0}));
    }

    @Test
    public void searchFiltersReturnThePartOfTheTextInTheRange() {
        // The range is inclusive at both ends: 6..10 in RHINO solar picks the five characters
        // solar, and 0..4 picks RHINO.
        assertEquals("solar", new SearchFilter("RHINO solar").invoke(new IntRange(6, 10)));
        assertEquals("RHINO", new SearchFilterCopy("RHINO solar").invoke(new IntRange(0, 4)));
    }

    @Test
    public void timerTickRunsAsACoroutineAndHandsOnDelayAndInterval() throws Exception {
        TimerHolder holder = new TimerHolder();
        // The interval comes from the holder while the delay is passed to the coroutine, so the
        // callback receives one value from each source.
        holder.interval = 1000;
        List<Object> ticks = new ArrayList<>();
        holder.callbackHolder.action = (Function2<Object, Object, Unit>) (delay, interval) -> {
            ticks.add(delay);
            ticks.add(interval);
            return Unit.INSTANCE;
        };
        // runBlocking drives the coroutine to completion on this thread, so the list is filled
        // before the assertion runs; the raw Function2 cast lets the coroutine object be passed as
        // the block.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new TimerTickCoroutine(null, holder, 250));
        // Both values arrive as Long, which is why the expected list holds 250L and 1000L rather
        // than ints.
        assertEquals(List.of(250L, 1000L), ticks);
    }

    @Test
    public void alertDialogUsesGivenOrDefaultTextsAndRunsTheButtonCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] sure = new boolean[1];
        // Each set bit in the final argument picks the default value for one parameter; 32, 64 and
        // 128 cover the title and the two button texts, which the assertions then find as Notice,
        // Cancel and OK.
        AlertDialogHelper.showDialog(AlertDialogHelper.INSTANCE, activity, "Go on?", null,
                () -> {
                    sure[0] = true;
                    return Unit.INSTANCE;
                }, true, null, null, null, 4 | 32 | 64 | 128);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Clicking the positive button runs the given callback and dismisses the dialog; idle lets
        // the queued main-looper work finish before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sure[0]);
        assertFalse(dialog.isShowing());

        // Here only 4 and 8 are set, so the given title and button texts are kept and the callback
        // takes its default; the negative click then only closes the dialog.
        AlertDialogHelper.showDialog(AlertDialogHelper.INSTANCE, activity, "Go on?", null, null, false,
                "Title", "No", "Yes", 4 | 8);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void putPreferenceStoresAcceptedTypesOnceTheAppContextIsSet() {
        // Each accepted type is written under its own key and read back with the matching getter,
        // so a value stored as the wrong type would fail the array comparison.
        assertTrue(SharedPrefsHelper.putPreference("int", 3));
        assertTrue(SharedPrefsHelper.putPreference("bool", true));
        assertTrue(SharedPrefsHelper.putPreference("float", 1.5f));
        assertTrue(SharedPrefsHelper.putPreference("string", "s"));
        assertTrue(SharedPrefsHelper.putPreference("long", 7L));
        SharedPreferences preferences = SharedPrefsHelper.getPreferences();
        assertArrayEquals(new Object[]{3, true, 1.5f, "s", 7L}, new Object[]{preferences.getInt("int", 0),
                preferences.getBoolean("bool", false), preferences.getFloat("float", 0), preferences.getString("string", null),
                preferences.getLong("long", 0)});
        // A double is not among the accepted int, boolean, float, String and long, and it is
        // rejected with IllegalArgumentException.
        try {
            SharedPrefsHelper.putPreference("double", 2.0);
            fail("a double was accepted");
        } catch (IllegalArgumentException expected) {
        }
        // With no app context the call returns null instead of true or false, so its result is a
        // nullable Boolean.
        AppContextHolder.appContext = null;
        assertNull(SharedPrefsHelper.putPreference("int", 4));
    }
}
