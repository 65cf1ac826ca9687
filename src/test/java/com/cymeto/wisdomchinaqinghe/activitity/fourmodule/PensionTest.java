/*
 * Runs the three-stage allowance application: the form, then five certificate photos, then a drawn
 * signature, each stage started from the stage before it. The form checks each empty field before
 * the phone and ID formats. The photo stage refuses to move on until all five slots are filled,
 * and it passes the uploaded pictures along in a serializable bean. The signing stage sends the
 * application, and the test then feeds result 1 back up the chain so that each earlier stage
 * finishes. sign draws a zigzag stroke across the pad, and the second test checks that a cancelled
 * camera starts no crop screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.javaBean.CsOldAgePensionBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PensionTest extends CommunityTest {

    /** A stroke of the finger across the pad. */
    private static void sign(View pad) {
        // The finger goes down at t, makes six moves 20 ms apart and lifts at t+200, moving x from
        // 0.2w to 0.8w while y swings between 0.7h and 0.3h; for example, i=1 gives (0.3w, 0.7h)
        // and i=6 gives (0.8w, 0.3h). A pad with no size would put every point at 0,0.
        long t = SystemClock.uptimeMillis();
        float w = pad.getWidth();
        float h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 6; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w * (0.2f + 0.1f * i), h * (i % 2 == 0 ? 0.3f : 0.7f), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
    }

    @Test
    public void allowanceApplicationTakesTheFormFivePhotosAndASignature() {
        logIn();
        ApplyDetailActivity item = start(ApplyDetailActivity.class, new Intent(context, ApplyDetailActivity.class)
                .putExtra("id", "8602").putExtra("cid", "1001").putExtra("type", 10).putExtra("name", "尊老金申请"));
        waitFor(() -> view(item, R.id.shenqingbanli).getVisibility() == View.VISIBLE);
        click(item, R.id.shenqingbanli);
        PensionPublishActivity form = start(PensionPublishActivity.class, nextStarted(item));
        click(form, R.id.bt_yuyue);
        waitForToast("所在街道不能为空");
        type(form, R.id.et_country, "清河街道");
        type(form, R.id.et_cun, "清河小区社区");
        type(form, R.id.yuyue_name, "张秀兰");
        click(form, R.id.layout_sex);
        choose(R.id.tv_takephotosex);
        type(form, R.id.et_age, "82");
        // Seventeen digits pass the empty check and fail the format check further down.
        type(form, R.id.tv_shenfenzhenghao, "11010819440301234");
        type(form, R.id.et_hujidizhi, "北京市海淀区清河街道");
        type(form, R.id.et_juzhudizhi, "清河小区3号楼");
        click(form, R.id.bt_yuyue);
        waitForToast("子女姓名不能为空");
        type(form, R.id.et_childname, "李明");
        type(form, R.id.et_zhixingbiaozhun, "每月200元");
        type(form, R.id.et_phone, "6288");
        // Four digits fail the phone format, which is checked before the ID.
        click(form, R.id.bt_yuyue);
        waitForToast("电话号码格式错误");
        type(form, R.id.et_phone, "13800138000");
        click(form, R.id.bt_yuyue);
        waitForToast("身份证号格式错误");
        type(form, R.id.tv_shenfenzhenghao, "110108194403012345");
        click(form, R.id.bt_yuyue);
        Intent photosIntent = nextStarted(form);

        PensionPublishPhotoActivity photos = start(PensionPublishPhotoActivity.class, photosIntent);
        int[] slots = {R.id.iv_shenfenzhengpositive, R.id.iv_shenfenzhengnegative, R.id.iv_hukoubenfirst,
                R.id.iv_hukoubensecond, R.id.iv_yinhangka};
        // Only four of the five slots are filled, so the first submit is refused.
        for (int i = 0; i < 4; i++) {
            pickPhoto(photos, slots[i]);
        }
        click(photos, R.id.bt_submit);
        waitForToast("证件照片不能为空");
        pickPhoto(photos, slots[4]);
        click(photos, R.id.bt_submit);
        // The signing screen's intent already carries the five picture addresses, and these are
        // checked as served.
        Intent signIntent = waitForStart(photos);
        CsOldAgePensionBean uploaded = (CsOldAgePensionBean) signIntent.getSerializableExtra("object");
        assertServed(Arrays.asList(uploaded.getIdFrontImg(), uploaded.getIdBackImg(), uploaded.getFamilyRegisterHomePageImg(),
                uploaded.getFamilyRegisterSelfPageImg(), uploaded.getValidBankBookImg()));

        PensionPublishSignActivity signature = start(PensionPublishSignActivity.class, signIntent);
        sign(view(signature, R.id.signature_pad));
        click(signature, R.id.tv_sure);
        waitForToast("申请成功");
        // A successful submit sets result code 1, the same code fed back to the earlier stages
        // below.
        assertEquals(1, shadowOf(signature).getResultCode());

        Map<String, Object> application = added("serviceApplications");
        assertEquals(10L, application.get("type"));
        assertEquals(0L, application.get("subType"));
        assertEquals("尊老金申请", application.get("title"));
        // Gson reads JSON numbers as Double, so the age comes back as 82.0.
        Map<?, ?> sent = new com.google.gson.Gson().fromJson((String) application.get("obj"), Map.class);
        assertEquals("张秀兰", sent.get("name"));
        assertEquals(82.0, sent.get("age"));
        assertEquals(uploaded.getValidBankBookImg(), sent.get("validBankBookImg"));
        assertServed(Arrays.asList(sent.get("signImg")));

        // The results go back by hand, last stage first; each stage finishes on result 1.
        shadowOf(photos).receiveResult(signIntent, 1, shadowOf(signature).getResultIntent());
        assertTrue(photos.isFinishing());
        shadowOf(form).receiveResult(photosIntent, 1, shadowOf(photos).getResultIntent());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCameraLeftWithoutAShotOpensNoCrop() {
        logIn();
        // The photo stage is started directly, with the extras the form would pass and an empty
        // bean.
        PensionPublishPhotoActivity photos = start(PensionPublishPhotoActivity.class, new Intent(context, PensionPublishPhotoActivity.class)
                .putExtra("uid", "100001").putExtra("type", 10).putExtra("subType", 0).putExtra("cid", "1001")
                .putExtra("object", new CsOldAgePensionBean()));
        cancelCamera(photos, R.id.iv_shenfenzhengpositive);
        assertNull(shadowOf(photos).getNextStartedActivity());
    }
}
