/*
 * Shadows SoLoader.init(Context, int) with a body that ignores both arguments and only switches
 * SoLoader to test mode.
 */
package com.galsalor.amoledwallpapers;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side (Robolectric): SoLoader.init fails there (no native library folder), so it runs in
 * SoLoader's test mode.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
