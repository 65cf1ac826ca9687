package com.cymeto.wisdomchinaqinghe.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen asks the server for the newest version; the same version shows nothing, a
 * newer one is offered, and accepting it downloads the file the server serves.
 */
public class VersionCheckTest extends AppTest {

    private final File downloads = new File(Environment.getExternalStorageDirectory(), "wsc/downloadfile");

    /** The home screen on a phone with storage, once the version answer has been handled. */
    private HomeActivity openHome() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor(downloads::exists);
        return home;
    }

    @Test
    public void theAppsOwnVersionShowsNothing() {
        openHome();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Tools.getSharedPreferencesboolen("isUpdate", false, context));
    }

    private void publishNewerVersion() {
        Map<String, Object> release = server.store().select("versionInfo", r -> true).get(0);
        release.put("versionCode", "1.1");
        release.put("content", "修复已知问题");
    }

    @Test
    public void decliningANewerVersionDownloadsNothing() {
        publishNewerVersion();
        openHome();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latestDialog().isShowing());
        assertTrue(Tools.getSharedPreferencesboolen("isUpdate", false, context));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void aNewerVersionIsOfferedAndAcceptingDownloadsTheServedFile() throws Exception {
        publishNewerVersion();
        HomeActivity home = openHome();
        AlertDialog offer = latestDialog();
        assertTrue(offer.isShowing());
        assertTrue(texts(offer.getWindow().getDecorView()).containsAll(Arrays.asList("版本更新", "修复已知问题")));

        // Yes starts the download behind a progress dialog; the main looper is held after that, so
        // the finished download waits for the install step until the test has read the file.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Tools.getSharedPreferencesboolen("isUpdate", false, context));

        byte[] served = server.store().upload("wscchina-1.1.apk");
        File apk = new File(downloads, "wscchina.apk");
        long end = System.currentTimeMillis() + 15000;
        while (apk.length() < served.length && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        // Done, the download goes to the install step, which takes only a package signed like the app.
        waitFor(() -> !apk.exists());
        assertNull(nextStarted(home));
    }

    @Test
    public void aFailedDownloadClosesItsProgressAndSaysSo() {
        publishNewerVersion();
        server.store().select("versionInfo", r -> true).get(0).put("url", "http://frontend.wcommunity.example/wcommunity/upload/missing.apk");
        openHome();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("下载失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
