package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;


import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.Login_RegisterActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the community screens' tests: the device's picture apps, popups, the login prompt. */
public abstract class CommunityTest extends AppTest {

    /** A tap on an option of the popup the screen shows last (sex, picture source, ...). */
    protected void choose(int optionId) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
    }

    /** A picture for the slot: from the gallery, then cut by the crop app, as the user picks it. */
    protected void pickPhoto(Activity screen, int slotId) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, slotId);
        choose(R.id.tv_photo);
        ShadowActivity shadow = shadowOf(screen);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = Bitmap.createBitmap(20, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The user opens the camera for the slot and comes back without taking a picture. */
    protected void cancelCamera(Activity screen, int slotId) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, slotId);
        choose(R.id.tv_takephoto);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).clearNextStartedActivities();   // the permission requests of its start
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
    }

    /** Logged out, the screen asks "是否登录"; yes opens the login screen. */
    protected void loginPromptLeadsToLogin(Activity screen) {
        AlertDialog prompt = latestDialog();
        assertEquals("是否登录", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /** The next screen the activity starts once the server has answered. */
    protected static Intent waitForStart(Activity screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        return started[0];
    }

    /** The number of pictures a banner pages through. */
    protected static int bannerPages(View banner) {
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++) {
            if (((ViewGroup) banner).getChildAt(i) instanceof ViewPager) {
                return ((ViewPager) ((ViewGroup) banner).getChildAt(i)).getAdapter().getCount();
            }
        }
        return 0;
    }

    /** The one record of the table that the test added (the server numbers them from 7000000000). */
    protected Map<String, Object> added(String table) {
        List<Map<String, Object>> records = server.store().select(table, r -> String.valueOf(r.get("id")).matches("7\\d{9}"));
        assertEquals(1, records.size());
        return records.get(0);
    }

    /** The logged-in user's list under 我的 shows the new record. */
    protected void assertListedUnderMine(Class<? extends Activity> mine, String text) {
        Activity list = start(mine, new Intent(context, mine).putExtra("name", "我的"));
        waitFor(() -> texts(list).contains(text));
    }

    /** Each picture URL the server handed out is served back. */
    protected void assertServed(List<?> urls) {
        for (Object url : urls) {
            String name = String.valueOf(url).substring("http://frontend.wcommunity.example/wcommunity/upload/".length());
            assertNotNull(url + " is served", server.store().upload(name));
        }
    }
}
