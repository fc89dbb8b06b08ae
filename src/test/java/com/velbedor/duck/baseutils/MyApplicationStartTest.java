package com.velbedor.duck.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.player.PlaybackManager;
import app.session.StoragePaths;

/** The app's start-up: the application object, its folders and the playback manager's wiring. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationStartTest {

    @Test
    public void startUpWiresPlaybackAndReReadsDeviceStateOnPermission() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, MyApplication.getContext());
        assertTrue(new File(StoragePaths.getInternalConfDir()).isDirectory());

        PlaybackManager manager = PlaybackManager.getInstance();
        assertSame(app, manager.application);
        assertNotNull(manager.receiver);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setImei("864000000000001");
        app.sendBroadcast(new Intent("com.velbedor.duck.permissionok"));
        ShadowLooper.idleMainLooper();
        assertEquals("864000000000001", manager.deviceState);
    }
}
