/*
 * Tests the profile screens against the backend. The mine tab fetches and caches the profile. The
 * nickname and phone screens change it, and their results are handed back by hand. A new avatar,
 * taken from the gallery or the camera, is cropped, uploaded and kept on external storage. The
 * outside apps are played by the test: it writes a PNG where the camera or gallery would, answers
 * the crop with a scaled bitmap, and replays each result on the screen that asked. Afterwards
 * pause and resume bring the mine tab back to refetch, and the reopened profile shows the changes.
 * Before each test, storage is mounted, permissions granted and the user logged in.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile shows what the server holds; nickname, phone and avatar changes are kept. */
public class ProfileTest extends AppTest {

    @Before
    public void deviceWithStorage() {
        // The avatar copy and the camera's shot live under external storage, which the screens may
        // use only when it is mounted and both storage permissions are held.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn();
    }

    /** The avatar URL the server holds for the seeded user (null before any upload). */
    private String servedAvatar() {
        // Reads the stored user row's purl column directly from the server's store.
        return (String) server.store().byId("users", "100001").get("purl");
    }

    /** Whether the profile the mine tab last fetched and cached holds the text. */
    private boolean cachedProfileHolds(String text) {
        // A plain substring test on the cached text, with no parsing.
        return Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", context).contains(text);
    }

    /** HomeActivity on its mine tab once the tab has fetched the profile (no photo on the device yet). */
    private ActivityController<HomeActivity> mineTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup();
        click(home.get(), R.id.rb_my);
        // String.valueOf turns a null URL into "null", so before any upload the wait looks for
        // that text in the cached profile.
        String purl = String.valueOf(servedAvatar());
        // Waiting for the cache as well as the name makes sure the fetch has been written to
        // preferences before the test moves on.
        waitFor(() -> texts(home.get()).contains("李明")
                && cachedProfileHolds(purl));
        return home;
    }

    /** PersonInfoActivity as the mine tab's avatar opens it. */
    private PersonInfoActivity openProfile(HomeActivity home) {
        click(home, R.id.head_icon);
        // The avatar on the mine tab starts PersonInfoActivity, which is built from the intent it
        // started.
        return start(PersonInfoActivity.class, nextStarted(home));
    }

    @Test
    public void nicknamePhoneAndAvatarChangesShowOnTheMineTabAndTheReopenedProfile() throws Exception {
        ActivityController<HomeActivity> home = mineTab();
        ImageView tabHead = view(home.get(), R.id.head_icon);
        PersonInfoActivity person = openProfile(home.get());
        assertTrue(texts(person).containsAll(Arrays.asList("李明", "13800138000")));

        click(person, R.id.bottom_content_two);
        Intent nickIntent = nextStarted(person);
        ChangeNickerNameActivity nick = start(ChangeNickerNameActivity.class, nickIntent);
        // The current nickname is shown as the hint, so an untouched field submits empty and is
        // refused.
        assertEquals("李明", ((EditText) view(nick, R.id.change_nicker_name)).getHint().toString());
        click(nick, R.id.tv_submit);
        waitForToast("昵称不能为空");
        type(nick, R.id.change_nicker_name, "小明");
        click(nick, R.id.tv_submit);
        waitFor(nick::isFinishing);
        shadowOf(person).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        // The new nickname shows on the profile and is stored on the server.
        assertEquals("小明", ((TextView) view(person, R.id.nicker_name)).getText().toString());
        assertEquals("小明", server.store().byId("users", "100001").get("uname"));

        click(person, R.id.bottom_content_three);
        Intent phoneIntent = nextStarted(person);
        // The profile passes the current phone to the change screen as the phone extra.
        assertEquals("13800138000", phoneIntent.getStringExtra("phone"));
        ChangePhoneNumActivity phone = start(ChangePhoneNumActivity.class, phoneIntent);
        // A seven-digit number is refused before a code is sent.
        type(phone, R.id.new_phone_num, "1360013");
        click(phone, R.id.find_code);
        waitForToast("请填写正确的手机号");
        type(phone, R.id.new_phone_num, "13600136000");
        click(phone, R.id.find_code);
        waitForToast("验证码发送正确");
        // The code is read from the store for the new number, the one it was sent to.
        type(phone, R.id.sms_code, server.store().smsCode("13600136000"));
        click(phone, R.id.tv_submit);
        waitFor(phone::isFinishing);
        shadowOf(person).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13600136000", ((TextView) view(person, R.id.chang_phone)).getText().toString());
        assertEquals("13600136000", server.store().byId("users", "100001").get("phone"));

        choose(person, R.id.tv_photo);
        Intent pick = nextForResult(person);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File galleryFile = new File(context.getCacheDir(), "gallery.png");
        writePicture(new FileOutputStream(galleryFile));
        // The gallery's answer is the file Uri of the written picture.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(galleryFile)));
        // From the gallery, crop is started directly on the picked Uri, with no chooser, unlike
        // the camera path below.
        Intent crop = nextForResult(person);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(galleryFile), crop.getData());
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, cropResult(galleryFile));
        // No URL is passed as the previous one, since the seeded user has no avatar yet.
        assertUploadedAndShown(person, null);

        // Back on the mine tab, then the profile opened again.
        home.pause().resume();
        waitFor(() -> texts(home.get()).contains("小明")
                && cachedProfileHolds("13600136000"));
        assertCropped(tabHead);
        PersonInfoActivity reopened = openProfile(home.get());
        assertTrue(texts(reopened).containsAll(Arrays.asList("小明", "13600136000")));
        assertCropped(view(reopened, R.id.head_icon_person));
    }

    /** A small picture, as the gallery or the camera leaves it. */
    private static void writePicture(OutputStream out) throws Exception {
        // A 300 x 300 picture of one colour; the stream is closed here because the caller opens
        // it.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** What the crop app hands back: the 150 x 150 picture in the "data" extra. */
    private static Intent cropResult(File picture) {
        // The 300-pixel picture is scaled to 150, so assertCropped's width of 150 tells the
        // cropped image apart from the original.
        Bitmap full = BitmapFactory.decodeFile(picture.getPath());
        return new Intent().putExtra("data", Bitmap.createScaledBitmap(full, 150, 150, true));
    }

    /** The next outside app the screen asked for an answer (permission requests skipped). */
    private static Intent nextForResult(Activity activity) {
        Intent intent;
        do {
            // Permission requests are skipped until an intent with another action comes up.
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Taps the avatar row, then a choice of its popup. */
    private void choose(PersonInfoActivity person, int choice) {
        click(person, R.id.bottom_head);
        // The avatar row shows a popup window, and the choice is tapped in the latest popup's
        // content view.
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
    }

    /** The view shows the cropped 150 x 150 picture. */
    private static void assertCropped(ImageView head) {
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
        assertEquals(150, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    /** The new avatar kept on the device, shown, and held by the server (a new URL); returns the device's copy. */
    private File assertUploadedAndShown(PersonInfoActivity person, String before) {
        // The kept copy is named after the user id and written asynchronously, so the test waits
        // for the file to exist.
        File kept = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "userid100001.jpg");
        waitFor(kept::exists);
        assertCropped(view(person, R.id.head_icon_person));
        String purl = servedAvatar();
        // The server must hold a new URL, not the one it had before the upload.
        assertFalse(purl.equals(before));
        assertTrue(purl.startsWith("http://frontend.wcommunity.example/wcommunity/upload/"));
        // The uploaded bytes are looked up by the URL's last path segment and decoded, which
        // proves an image was stored.
        byte[] stored = server.store().upload(purl.substring(purl.lastIndexOf('/') + 1));
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
        return kept;
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndKeptAndTheServedOneShowsWithoutIt() throws Exception {
        ActivityController<HomeActivity> home = mineTab();
        PersonInfoActivity person = openProfile(home.get());
        String before = servedAvatar();

        // A camera left without a shot opens no crop.
        choose(person, R.id.tv_takephoto);
        shadowOf(person).receiveResult(nextForResult(person), Activity.RESULT_CANCELED, null);
        // Every queued for-result request is drained, and none may be a chooser: a cancelled
        // camera offers no crop.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(person).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, next.intent.getAction());
        }

        choose(person, R.id.tv_takephoto);
        Intent camera = nextForResult(person);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the picture where the FileProvider Uri points: wsc/photo/takephoto.jpg.
        assertEquals("content://com.cymeto.wisdomchinaqinghe.fileprovider/photo/takephoto.jpg", output.toString());
        File taken = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "takephoto.jpg");
        // The test writes the shot itself, as a camera would.
        writePicture(new FileOutputStream(taken));
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera's crop goes through a chooser that wraps the CROP intent in EXTRA_INTENT, so
        // the crop result is replayed on the chooser intent.
        Intent chooser = nextForResult(person);
        Intent cameraCrop = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.camera.action.CROP", cameraCrop.getAction());
        assertEquals(output, cameraCrop.getData());
        shadowOf(person).receiveResult(chooser, Activity.RESULT_OK, cropResult(taken));
        // The kept copy is deleted, and the delete must succeed, so the last check sees only what
        // the server serves.
        assertTrue(assertUploadedAndShown(person, before).delete());
        assertFalse(person.isFinishing());

        // Without the device's copy, the mine tab and the profile show the avatar the server now
        // holds, in the round view itself rather than a fade from the placeholder.
        String purl = servedAvatar();
        home.pause().resume();
        waitFor(() -> cachedProfileHolds(purl));
        ImageView tabHead = view(home.get(), R.id.head_icon);
        waitFor(() -> tabHead.getDrawable() instanceof GlideDrawable);
        ImageView served = view(openProfile(home.get()), R.id.head_icon_person);
        waitFor(() -> served.getDrawable() instanceof GlideDrawable);
    }
}
