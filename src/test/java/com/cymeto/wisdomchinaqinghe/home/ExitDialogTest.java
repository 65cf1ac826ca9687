/*
 * Checks the home screen's exit prompt. A back press opens a dialog. The negative button leaves
 * both the home screen and a second open article page running. The positive button finishes both
 * and stores false for isUpdate. backThenAnswer sends the press, answers the dialog and idles the
 * main looper so the button's listener has run before the assertions.
 */
package com.cymeto.wisdomchinaqinghe.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.HomeActivity;
import com.cymeto.wisdomchinaqinghe.activitity.InfoDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back on the home screen asks before leaving; yes closes every open activity, no keeps
 * them.
 */
public class ExitDialogTest extends AppTest {

    private static void backThenAnswer(HomeActivity home, int button) {
        // A full press, down then up, is sent so the dialog appears whichever of the two events
        // the screen reacts to.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(latestDialog().isShowing());
        latestDialog().getButton(button).performClick();
        // Idling the main looper runs the work queued by the click, so the dismissal and any
        // finishing are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void yesClosesEveryOpenActivityAndNoKeepsThem() {
        saveStreet();
        HomeActivity home = start(HomeActivity.class, new Intent());
        InfoDetailActivity article = start(InfoDetailActivity.class,
                new Intent().putExtra("id", "4100").putExtra("flag", "SelectedIndustryFragment"));
        // isUpdate is set true first so the positive answer can be seen clearing it. The read
        // below defaults to true, so only a stored false passes.
        Tools.setSharedPreferencesboolen("isUpdate", true, context);

        // The no answer is tried first on the same activities, so the yes answer after it must do
        // all of the finishing itself.
        backThenAnswer(home, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertFalse(article.isFinishing());

        backThenAnswer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(article.isFinishing());
        assertFalse(Tools.getSharedPreferencesboolen("isUpdate", true, context));
    }
}
