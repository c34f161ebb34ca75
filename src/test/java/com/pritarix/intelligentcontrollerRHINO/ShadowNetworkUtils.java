/*
 * Replaces utilcode's NetworkUtils.isAvailable with a static answer that tests switch between
 * calls.
 */
package com.pritarix.intelligentcontrollerRHINO;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * utilcode answers isAvailable by looking up and pinging outside hosts; the tests set the answer.
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
    /**
     * Shared by every test in the JVM, so a test that sets it to false relies on UpdateTest
     * resetting it before each test.
     */
    public static boolean available = true;

    @Implementation
    public static boolean isAvailable() {
        return available;
    }
}
