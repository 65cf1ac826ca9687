/*
 * Checks that the mine tab sends a guest to the login prompt and records HomeActivity on the
 * application as where the prompt came from. Once the login flag and user id are saved, a second
 * tap fetches the seeded user's name and points and shows them.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeMineTabTest extends AppTest {

    @Test
    public void mineTabAsksForLoginThenShowsTheUser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rb_my);
        Intent prompt = shadowOf(home).getNextStartedActivity();
        assertEquals(Login_RegisterActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals("HomeActivity", ((MyApplication) home.getApplication()).getSourceIntoLoginRegisterActivity());

        // The tab's checks read these preferences, so they are written directly, with no login
        // request.
        Tools.setSharedPreferencesboolen("isLoginIn", true, context);
        Tools.setSharedPreferencesStrings("SharePreferenceUserid", "100001", context);
        click(home, R.id.rb_my);
        // The profile comes from the server on another thread, so the test waits for the name
        // before checking the points line.
        waitFor(() -> texts(home).contains("李明"));
        assertTrue(texts(home).contains("积分 20"));
    }
}
