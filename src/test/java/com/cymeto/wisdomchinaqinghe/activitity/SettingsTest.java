/*
 * Tests the settings screen and the screens it opens, keeping one SettingActivity open while each
 * sub-screen is started by hand from the intent it asked for. The steps share the app's cache
 * directory, shared preferences and the test server's store. logIn comes first because the
 * feedback record is checked against that user's id. Log out comes last because it finishes the
 * settings screen and clears the login.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the mine tab: cache, about and the user agreement, feedback, log out. */
public class SettingsTest extends AppTest {

    @Test
    public void cacheAboutFeedbackAndLogOut() throws Exception {
        logIn();
        try (FileOutputStream cached = new FileOutputStream(new File(context.getCacheDir(), "cached.bin"))) {
            // 2048 zero bytes make the cache label read 2KB, since 2048 / 1024 = 2.
            cached.write(new byte[2048]);
        }
        // As the mine tab's setting icon opens it.
        SettingActivity settings = start(SettingActivity.class, new Intent(context, SettingActivity.class));

        assertEquals("2KB", ((TextView) view(settings, R.id.tv_cache)).getText().toString());
        click(settings, R.id.bottom_content_seven);
        // The label already reads 0B on the click, before the toast is checked.
        assertEquals("0B", ((TextView) view(settings, R.id.tv_cache)).getText().toString());
        waitForToast("数据已清空");
        assertFalse(new File(context.getCacheDir(), "cached.bin").exists());

        click(settings, R.id.bottom_content_five);
        AboutMineActivity about = start(AboutMineActivity.class, nextStarted(settings));
        assertEquals("V1.0", ((TextView) view(about, R.id.tv_version)).getText().toString());
        click(about, R.id.user_procontrol);
        ServiceProcontrolActivity agreement = start(ServiceProcontrolActivity.class, nextStarted(about));
        WebView page = view(agreement, R.id.fragment_zxxq_webView);
        // The agreement page is loaded asynchronously through loadDataWithBaseURL, so the test
        // waits for the first such load before reading its data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("智慧清河用户协议"));

        click(settings, R.id.bottom_content_six);
        BackAdiceAvtivity feedback = start(BackAdiceAvtivity.class, nextStarted(settings));
        // An empty submit is refused by a toast before any text is typed.
        click(feedback, R.id.advice_submit);
        waitForToast("提点建议吧");
        type(feedback, R.id.edit_text_advice, "希望增加夜间维修服务");
        click(feedback, R.id.advice_submit);
        waitForToast("操作成功");
        // After a successful submit the input is cleared.
        assertEquals("", ((EditText) view(feedback, R.id.edit_text_advice)).getText().toString());
        // Exactly one feedback record of kind appFeedback, carrying the logged-in user's id, the
        // text and the community id.
        List<Map<String, Object>> kept = server.store().select("submissions", s -> "appFeedback".equals(s.get("kind")));
        assertEquals(1, kept.size());
        assertEquals("100001", kept.get(0).get("uid"));
        assertEquals("希望增加夜间维修服务", kept.get(0).get("content"));
        assertEquals("1001", kept.get(0).get("cid"));

        click(settings, R.id.bottom_content_eight);
        waitForToast("已退出登录");
        Intent homeIntent = nextStarted(settings);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The default passed is true, so reading false proves a stored false. Likewise the default
        // "x" proves the user id was stored as empty.
        assertFalse(Tools.getSharedPreferencesboolen("isLoginIn", true, context));
        assertEquals("", Tools.getSharedPreferencesStrings("SharePreferenceUserid", "x", context));
        HomeActivity home = start(HomeActivity.class, homeIntent);
        click(home, R.id.rb_my);
        // Once logged out, the mine tab opens the login prompt instead of the user's page.
        assertEquals(Login_RegisterActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
