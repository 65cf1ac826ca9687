/*
 * Captures a handwritten signature, uploads it as an image, and then submits a pension application
 * that carries the uploaded image reference. Pressing the confirm button scales the pad's bitmap
 * to 200×100 dp, encodes it as Base64 and starts the upload under UPLOADPHOTOFLAG. When that
 * response arrives, the first returned string is stored on the bean received from the caller, and
 * the bean is sent as JSON under APPOINTMENTFLAG. A successful submit hands result code 1 back to
 * the caller and closes the screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.BitmapUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CsOldAgePensionBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.util.List;

public class PensionPublishSignActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private Context context;
    private MyToast myToast;
    private String uid;
    private String cid;
    private String previousId;
    private SignaturePad mSignaturePad;
    private TextView tv_sure;
    private TextView tv_headtitle;
    private ImageView regist_back;
    private TextView tv_clear;

    private ContributorPresenter contributorPresenter;
    /**
     * The presenter echoes these flags back to onLoadContributorSuccess, which uses them to tell
     * the upload response from the submit response.
     */
    private final String UPLOADPHOTOFLAG="UPLOADPHOTOFLAG";
    private final String APPOINTMENTFLAG="APPOINTMENTFLAG";

    /**
     * Holds the scaled signature after confirm is pressed, so that onDestroy can recycle it.
     */
    private Bitmap photo;
    private int type;
    private int subType;
    private CsOldAgePensionBean csOldAgePensionBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pensionpublishsign_layout);
        context = this;
        contributorPresenter = new ContributorPresenter(this, context);
        myToast = new MyToast(context);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // The defaults are 10 and 0 when the extras are absent. Both values are passed unchanged
        // to the submit call.
        type = intent.getIntExtra("type", 10);
        subType = intent.getIntExtra("subType", 0);
        cid = intent.getStringExtra("cid");
        previousId = intent.getStringExtra("previousId");
        // The bean comes from the caller. This screen only adds the signature image to it before
        // serializing it for the submit.
        csOldAgePensionBean = (CsOldAgePensionBean) intent.getSerializableExtra("object");
        initView();

    }

    private void initView() {
        regist_back = ((ImageView) findViewById(R.id.regist_back));
        tv_headtitle = ((TextView) findViewById(R.id.tv_headtitle));
        tv_headtitle.setText("请在以下区域签字");
        regist_back.setOnClickListener(this);
        tv_sure = ((TextView) findViewById(R.id.tv_sure));
        tv_sure.setOnClickListener(this);
        tv_clear = ((TextView) findViewById(R.id.tv_clear));
        tv_clear.setOnClickListener(this);
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                mSignaturePad.clear();
                break;

            case R.id.tv_sure:
                photo = mSignaturePad.getSignatureBitmap();
                // scaleBitmap recycles the pad's own bitmap, so from here on photo refers only to
                // the scaled copy.
                photo = scaleBitmap(photo,Tools.dip2px(context, 200), Tools.dip2px(context, 100));//第二个参数为缩放的目标宽度，第三个参数为缩放的目标高度

                String paramsOne = BitmapUtils.bitmapToBase64(photo);
                // Only the upload starts here. The submit is chained from the upload's success
                // callback.
                contributorPresenter.getUploadCommonPicList(paramsOne,UPLOADPHOTOFLAG);

                break;
            case R.id.regist_back:
                finish();
                break;
        }
    }

    /**
     * 缩放图片
     * @param origin 原图
     * @param maxWidth 目标宽度
     * @param maxHeight 目标高度
     * @return 新的bitmap
     */
    private Bitmap scaleBitmap(Bitmap origin, int maxWidth, int maxHeight) {
        if (origin == null) {
            return null;
        }
        //目标宽高
        int newWidth = maxWidth;
        int newHeight = maxHeight;
        //原高
        int height = origin.getHeight();
        //原宽
        int width = origin.getWidth();
        // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
        // 1080×600 px pad scaled to 400×200 px (200×100 dp at density 2) gives scaleWidth 400/1080
        // ≈ 0.370 and scaleHeight 200/600 ≈ 0.333.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter argument false selects unfiltered (nearest) sampling instead of bilinear
        // filtering when the matrix is applied.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source is recycled after the copy is made, so callers must not use origin once this
        // returns.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;

    }

    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String info, String flag) {
        try {
            if (flag.equals(UPLOADPHOTOFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(info, RespObj.class);
                if (respObj.getCode().equals("200")) {
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    // The upload's message is read as a list of strings, and only its first
                    // element is used as the signature image reference.
                    List<String> unitBeens = JsonTools.jsonStringToList(message, String.class);
                    if (unitBeens != null && unitBeens.size() > 0) {

                        csOldAgePensionBean.setSignImg(unitBeens.get(0));
                        // A missing previousId is sent as an empty string.
                        if(previousId == null){
                            previousId = "";
                        }
                        contributorPresenter.getCommunitySlSubmit(uid,cid,type,subType,JsonTools.objectToJsonString(csOldAgePensionBean),previousId,APPOINTMENTFLAG);

                    }

                } else {
                    // Upload failure only shows a toast, and the screen stays open so the user can
                    // try again.
                    myToast.showShort("提交签名图片失败");
                }

            }else if(flag.equals(APPOINTMENTFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(info, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                // Success requires both code "200" and a non-null message. Anything else shows the
                // failure toast and keeps the screen open.
                if(code.equals("200")&&message!=null){

                    myToast.showShort("申请成功");
                    Intent intent1 = getIntent();
                    // The caller receives result code 1 together with the intent that started this
                    // screen.
                    setResult(1, intent1);
                    finish();
                }else{
                    myToast.showShort("操作失败");
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {

    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the scaled signature bitmap if confirm was pressed and it has not already been
        // recycled.
        if (photo != null) {
            if (!photo.isRecycled()) {
                photo.recycle();
                photo = null;
            }
        }
    }
}
