/*
 * Tests that walk a new user through the registration flow, one activity at a time, each started
 * by hand from the intent the previous one asked for. The first test goes from the guide, the
 * second checks refusals, and the third starts from a login prompt. The helper registerAndLogIn
 * plays the login round trip. It hands the login screen's result back to RegistActivity, and that
 * callback makes RegistActivity start its next screen, which each caller then checks. The final
 * checks read the test server's store, so the users table must hold exactly one row for PHONE.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;

import com.cymeto.wisdomchinaqinghe.AppTest;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.application.MyApplication;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user registers by SMS code, sets a password, logs in and lands where it began. */
public class RegisterTest extends AppTest {
    /**
     * The phone registered in the main flow. The refusal test uses another number, one the server
     * already treats as registered.
     */
    private static final String PHONE = "13700137000";

    /** SMSActivity with a phone whose code was asked for (the send's toast shown). */
    private SMSActivity askCode(Intent intent, String phone, String toast) {
        // The toast is a parameter so one helper serves both an accepted request and a refused
        // phone; on return the server has answered.
        SMSActivity sms = start(SMSActivity.class, intent);
        type(sms, R.id.edit_regist_phone_number, phone);
        click(sms, R.id.get_vertify_code);
        waitForToast(toast);
        return sms;
    }

    /** The passwords set on RegistActivity, then LoginActivity answers a good login. */
    private void registerAndLogIn(RegistActivity regist, String phone) {
        type(regist, R.id.edit_password, "abc123");
        type(regist, R.id.edit_password_two, "abc123");
        click(regist, R.id.ok_button);
        // A one-element array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The password step answers only after the server does, so this polls until RegistActivity
        // has asked for its next screen.
        waitFor(() -> (next[0] = nextStarted(regist)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        // The login screen starts from the very intent regist sent, so the later receiveResult
        // call matches that request.
        LoginActivity login = start(LoginActivity.class, next[0]);
        type(login, R.id.edit_phone_number, phone);
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.ok_button);
        // Finishing is the sign that the login succeeded and its result is set.
        waitFor(login::isFinishing);
        // Delivers the login result to regist as Android would. Without this call regist never
        // moves on, and callers would find no next intent.
        shadowOf(regist).receiveResult(next[0], shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @Test
    public void registerFromTheGuideThenLogInAndLandOnHome() {
        saveStreet();
        GuideActivity guide = start(GuideActivity.class, new Intent(context, GuideActivity.class));
        ((ViewPager) view(guide, R.id.viewPager)).setCurrentItem(2);
        click(guide, R.id.bt_regist);
        SMSActivity sms = askCode(nextStarted(guide), PHONE, "发送成功,稍等...");

        String code = server.store().smsCode(PHONE);
        // Picks a code sure to differ from the real one. If the server sent 123456, the test types
        // 654321; otherwise it types 123456.
        type(sms, R.id.sms_code, code.equals("123456") ? "654321" : "123456");
        click(sms, R.id.btn_next);
        waitForToast("验证码失效");
        // The same SMS screen is reused after the refusal, so the second try overwrites the wrong
        // code.
        type(sms, R.id.sms_code, code);
        click(sms, R.id.btn_next);
        waitForToast("验证成功");
        Intent regist = nextStarted(sms);
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
        // The verified phone travels as the phone_num extra, which the other two tests set by hand
        // to skip the SMS step.
        assertEquals(PHONE, regist.getStringExtra("phone_num"));

        RegistActivity registScreen = start(RegistActivity.class, regist);
        type(registScreen, R.id.edit_password, "abc123");
        // Deliberately different passwords. registerAndLogIn later retypes both fields on this
        // same activity.
        type(registScreen, R.id.edit_password_two, "abc124");
        click(registScreen, R.id.ok_button);
        waitForToast("两次密码不一致");

        registerAndLogIn(registScreen, PHONE);
        // No login source was set, so after the login result regist goes to home and finishes.
        Intent home = nextStarted(registScreen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(registScreen.isFinishing());
        List<Map<String, Object>> users = server.store().select("users", u -> PHONE.equals(u.get("phone")));
        // Exactly one user row for the phone, holding the password as typed.
        assertEquals(1, users.size());
        assertEquals("abc123", users.get(0).get("pwd"));
        assertEquals("1001", users.get(0).get("cid"));
    }

    @Test
    public void registeredPhoneIsRefusedAndNoCodeIsSent() {
        // A registered phone is refused, and the store shows that no code was made for it.
        SMSActivity sms = askCode(new Intent(context, SMSActivity.class), "13800138000", "该手机号已经注册过了");
        assertEquals(null, server.store().smsCode("13800138000"));
        // The send button is locked for its 60 seconds whatever the answer, then frees up.
        assertFalse(view(sms, R.id.get_vertify_code).isClickable());
        // Advances the main looper's clock one second past the 60-second lock so its countdown can
        // end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(sms, R.id.get_vertify_code).isClickable());

        // A phone registered between the check of its code and the password step.
        Intent intent = new Intent(context, RegistActivity.class).putExtra("phone_num", "13800138000");
        // Started straight with a registered phone, standing for one registered after its code was
        // checked.
        RegistActivity regist = start(RegistActivity.class, intent);
        type(regist, R.id.edit_password, "abc123");
        type(regist, R.id.edit_password_two, "abc123");
        click(regist, R.id.ok_button);
        waitForToast("该手机号注册过");
        // After the refusal nothing is started, so the flow stays on the password screen.
        assertEquals(null, nextStarted(regist));
    }

    /**
     * From a screen's login prompt, registration reopens that screen, whose manifest launch mode
     * brings the open instance (with its extras) forward.
     */
    @Test
    public void registrationFromAPromptReturnsToThatScreen() throws Exception {
        ((MyApplication) context).setSourceIntoLoginRegisterActivity("LifeServerDetailActivity");
        // The source name stored just above decides where regist returns after login.
        Login_RegisterActivity prompt = start(Login_RegisterActivity.class, new Intent(context, Login_RegisterActivity.class));
        click(prompt, R.id.bt_regist);
        // Only the first hop is checked; the SMS step is then skipped by starting regist directly.
        assertEquals(SMSActivity.class.getName(), nextStarted(prompt).getComponent().getClassName());

        RegistActivity regist = start(RegistActivity.class, new Intent(context, RegistActivity.class).putExtra("phone_num", PHONE));
        registerAndLogIn(regist, PHONE);
        Intent back = nextStarted(regist);
        // With a source set, regist returns to that screen instead of home.
        assertEquals("com.cymeto.wisdomchinaqinghe.activitity.fourmodule.LifeServerDetailActivity", back.getComponent().getClassName());
        assertTrue(regist.isFinishing());
        // The intent alone cannot show that the open instance is reused, so the launch mode is
        // read from the manifest through the package manager.
        ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, back.getComponent().getClassName()), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }
}
