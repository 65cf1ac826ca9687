/*
 * Collects five document photos for the second step of the pension approval form: ID card front
 * and back, the household register's first and personal pages, and a bank card. Tapping a slot
 * sets imageFlag and opens a popup. The chosen source, either the gallery (request 1) or the
 * camera (request 6), leads to a crop (request 2). setPicToView then posts a message that the
 * handler uses to show the bitmap and keep its Base64 string. Submit uploads all five strings
 * through ContributorPresenter. On success, the returned image fields are merged into the form
 * bean and the bean is forwarded to the signing screen.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.BitmapUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.CsOldAgePensionBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 功能：发放尊老金
 */

public class PensionPublishPhotoActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView regist_back;
    private TextView tv_headtitle;
    private String uid;
    /**
     * Read from the launching Intent with a default of 10 when the extra is absent, and passed on
     * unchanged to the signing screen.
     */
    private int type;
    private int subType;
    private String cid;
    private Context context;
    private ImageView iv_shenfenzhengpositive;   //身份证正面
    private ImageView iv_shenfenzhengnegative;  //身份证反面
    private ImageView iv_hukoubenfirst;         //户口本第一页
    private ImageView iv_hukoubensecond;        //户口本第二页
    private ImageView iv_yinhangka;           //有效银行卡
    private Button bt_submit;
    private String previousId;

    //后台上传
    private ContributorPresenter contributorPresenter;
    /**
     * Form bean received from the previous step; its five image fields are overwritten from the
     * upload response before it is forwarded.
     */
    private CsOldAgePensionBean csOldAgePensionBean;
    /**
     * Latest cropped bitmap, written by setPicToView and read later by mHandler; because the
     * handler reads the field when the message runs, each message shows whatever bitmap is current
     * then.
     */
    private Bitmap photo;
    /**
     * Slot number 1 to 5 that the next cropped photo fills; it keeps its value until another slot
     * is tapped, so a photo always lands in the most recently tapped slot.
     */
    private int imageFlag = 1;
    //上传参数
    private String paramsOne, paramsTwo, paramsThree, paramsFour, paramsFive;
    private MyToast myToast;
    /**
     * Tag passed to the presenter with the upload and compared in every callback, so only this
     * request's callbacks act on this screen.
     */
    private String UPLOADFLAG = "UPLOADFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pensionpublishphoto_layout);
        context = PensionPublishPhotoActivity.this;
        contributorPresenter = new ContributorPresenter(this, context);
        myToast = new MyToast(context);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        // Missing type becomes 10 and missing subType becomes 0, while the string extras become
        // null.
        type = intent.getIntExtra("type", 10);
        subType = intent.getIntExtra("subType", 0);
        cid = intent.getStringExtra("cid");
        previousId = intent.getStringExtra("previousId");
        // If this extra is absent, the bean is null and the setters in onLoadContributorSuccess
        // throw inside its try, so no signing screen opens.
        csOldAgePensionBean = (CsOldAgePensionBean) intent.getSerializableExtra("object");
        // Both views are built here, before the user can tap anything, because onClick dismisses
        // and shows popupWindowPhone without a null check.
        initView();
        initPopupWindowPhone();
    }

    private void initView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("尊老金发放审批表(2/2)");
        regist_back.setOnClickListener(this);
        iv_shenfenzhengpositive = (ImageView) findViewById(R.id.iv_shenfenzhengpositive);
        iv_shenfenzhengnegative = (ImageView) findViewById(R.id.iv_shenfenzhengnegative);
        iv_hukoubenfirst = (ImageView) findViewById(R.id.iv_hukoubenfirst);
        iv_hukoubensecond = (ImageView) findViewById(R.id.iv_hukoubensecond);
        iv_yinhangka = (ImageView) findViewById(R.id.iv_yinhangka);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_shenfenzhengpositive.setOnClickListener(this);
        iv_shenfenzhengnegative.setOnClickListener(this);
        iv_hukoubenfirst.setOnClickListener(this);
        iv_hukoubensecond.setOnClickListener(this);
        iv_yinhangka.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    //初始化弹框，头像popupWindow调用图库或拍照
    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;
    private TextView tv_cancelPhone, tv_takephoto, tv_photo;

    private void initPopupWindowPhone() {
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        // The popup fills the whole screen; its three text views (cancel, camera, gallery) route
        // back into this activity's onClick.
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key and touch input, so its buttons and the back key work
        // while it is shown.
        popupWindowPhone.setFocusable(true);
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);
        tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);
        tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for the header back button, the popup buttons, the five photo slots and
        // submit, chosen by view id.
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.tv_cancel:
                popupWindowPhone.dismiss();
                break;
            case R.id.tv_photo:
                popupWindowPhone.dismiss();
                try {
                    // Both gallery and camera ask for storage read and write with permission
                    // request code 1; denial does nothing, and an exception only shows a toast.
                    AbPermissionUtils.requestPermissionsResult(PensionPublishPhotoActivity.this, 1, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new AbPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The picker's result returns with request code 1, which
                            // onActivityResult sends on to startPhotoZoom.
                            Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
                            intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intentphoto, 1);
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    });
                } catch (Exception e) {
                    myToast.showShort("读取相册失败");
                }
                break;
            case R.id.tv_takephoto:
                popupWindowPhone.dismiss();
                try {
                    AbPermissionUtils.requestPermissionsResult(PensionPublishPhotoActivity.this, 1, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new AbPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The camera writes into the fixed file getUri points to; the result
                            // returns with request code 6 and is cropped from that same file.
                            Uri uri = getUri();
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
                            // 指定开启系统相机的Action
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 6);// 参数常量为自定义的request code, 在取返回结果时有用
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    });
                } catch (Exception e) {
                    myToast.showShort("拍照失败");
                }
                break;
            case R.id.iv_shenfenzhengpositive: //身份证正面
                // The slot is recorded before the popup opens, so the gallery or camera choice
                // that follows knows where the photo goes; tapping again while the popup shows
                // only closes it.
                imageFlag = 1;
                if (!popupWindowPhone.isShowing()) {
                    // Anchored at the bottom of the tapped view's window; since the popup is full
                    // screen, its own layout decides where the buttons sit.
                    popupWindowPhone.showAtLocation((View) PensionPublishPhotoActivity.this.findViewById(R.id.iv_shenfenzhengpositive), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.iv_shenfenzhengnegative:  //身份证反面
                imageFlag = 2;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PensionPublishPhotoActivity.this.findViewById(R.id.iv_shenfenzhengnegative), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.iv_hukoubenfirst:    //户口本首页
                imageFlag = 3;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PensionPublishPhotoActivity.this.findViewById(R.id.iv_hukoubenfirst), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.iv_hukoubensecond:      //户口本个人页
                imageFlag = 4;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PensionPublishPhotoActivity.this.findViewById(R.id.iv_hukoubensecond), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.iv_yinhangka:      //银行卡
                imageFlag = 5;
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PensionPublishPhotoActivity.this.findViewById(R.id.iv_yinhangka), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.bt_submit:
                // All five slots must be filled before anything is sent; otherwise a toast asks
                // for the missing photos.
                if (paramsOne != null && paramsTwo != null && paramsThree != null && paramsFour != null && paramsFive != null
                        ) {
                    // Field names and values are joined in the same order, so the presenter pairs
                    // them by position, e.g. names "idFrontImg,idBackImg,…" with values
                    // "A,B,C,D,E" give idFrontImg=A and idBackImg=B.
                    String params = "idFrontImg,idBackImg,familyRegisterHomePageImg,familyRegisterSelfPageImg,validBankBookImg";
                    String pic = paramsOne + "," + paramsTwo + "," + paramsThree + "," + paramsFour + "," + paramsFive;
                    contributorPresenter.getUploadCommonParamsPicList(params, pic, UPLOADFLAG);
                    // Disabled at once on the tap, before the presenter reports its start.
                    bt_submit.setEnabled(false);
                } else {
                    myToast.showShort("证件照片不能为空");
                }
                break;
        }
    }

    @Override
    public void onLoadContributorStart(String flag) {
        // Callbacks for other flags from the same presenter are ignored here.
        if (flag.equals(UPLOADFLAG)) {
            myToast.showShort("证件图片提交审核中...");
            // Disabled from the tap that sends the upload until it completes, so repeated taps
            // cannot send it twice. onLoadContributorComplete enables it again.
            bt_submit.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String entities, String flag) {
        try {
            if (flag.equals(UPLOADFLAG)) {
                // The whole response parses into RespObj, and only code "200" counts as success;
                // any other code shows the failure toast.
                final RespObj respObj = JsonTools.jsonStringToObject(entities, RespObj.class);
                if (respObj.getCode().equals("200")) {
                    // The message object is serialized back to JSON and parsed again, turning
                    // whatever type RespObj holds into a CsOldAgePensionBean.
                    String message = JsonTools.objectToJsonString(respObj.getMessage());
                    CsOldAgePensionBean csOldAgePensionBeanparams = JsonTools.jsonStringToObject(message, CsOldAgePensionBean.class);
                    // A null parse result ends the callback silently, leaving the user on this
                    // screen with no message.
                    if (csOldAgePensionBeanparams != null) {
                        csOldAgePensionBean.setIdFrontImg(csOldAgePensionBeanparams.getIdFrontImg());
                        csOldAgePensionBean.setIdBackImg(csOldAgePensionBeanparams.getIdBackImg());
                        csOldAgePensionBean.setFamilyRegisterHomePageImg(csOldAgePensionBeanparams.getFamilyRegisterHomePageImg());
                        csOldAgePensionBean.setFamilyRegisterSelfPageImg(csOldAgePensionBeanparams.getFamilyRegisterSelfPageImg());
                        csOldAgePensionBean.setValidBankBookImg(csOldAgePensionBeanparams.getValidBankBookImg());
                        // Forwards the same extras this screen received, plus the updated bean;
                        // the signing screen's result comes back as request code 0.
                        Intent intent = new Intent(context, PensionPublishSignActivity.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("type", type);
                        intent.putExtra("subType", subType);
                        intent.putExtra("cid", cid);
                        intent.putExtra("object", csOldAgePensionBean);
                        intent.putExtra("previousId", previousId);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    myToast.showShort("提交失败");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Re-enables submit after success or failure and cancels the "under review" toast, so it
        // doesn't linger on screen.
        if (flag.equals(UPLOADFLAG)) {
            bt_submit.setEnabled(true);
            myToast.cancel();
        }
    }

    @Override
    public void onLoadContributorError(String entity, String flag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 is the signing screen, 1 the gallery, 2 either crop, and 6 the camera.
        switch (requestCode) {
            case 0: {
                // Result code 1 from the signing screen is passed back to this screen's caller
                // with the original Intent, closing the chain of form steps.
                if (resultCode == 1) {
                    Intent intent = getIntent();
                    setResult(1, intent);
                    finish();
                }
                break;
            }
            case 1: {
                // The gallery returns a content URI in the Intent data, and a cancelled pick
                // returns none, so no crop opens.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());// 剪切照片
                }
                break;
            }
            case 2:// 从裁剪工具修改返回数据
                // The crop returns the bitmap in its extras because both crop intents set
                // return-data to true.
                if (data != null) {
                    setPicToView(data);//  设置至ImageView
                }
                break;
            // Request code 6 comes from the camera. The crop reads the fixed file that getUri
            // points to, not the returned Intent. A camera left without a shot opens no crop.
            case 6: {
                if (resultCode == RESULT_OK) {
                    startPhotoZoomCut();// 裁剪拍摄的照片
                }
                break;
            }

        }
    }

    /**
     * Uses a folder under external storage when it is mounted, else the app cache directory; the
     * name pensionpublish.jpg never changes, so each capture overwrites the previous one.
     */
    private Uri getUri() {
        File cameradir = null;
        Uri uri = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cameradir = new File(Environment.getExternalStorageDirectory(),
                        "wsc/photo");
            } else {
                cameradir = context.getCacheDir();
            }
            //如果不存在则创建目录
            if (!cameradir.exists())
                cameradir.mkdirs();
            // A child with an empty name resolves to the directory itself, so this mkdirs only
            // repeats the one above.
            File path = new File(cameradir, "");
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path, "pensionpublish.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.cymeto.wisdomchinaqinghe.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {

        }
        return uri;
    }

    //照片裁剪
    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX , aspectY :宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            // outputX , outputY : 裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {

        }
    }

    /**
     * Crops the camera's file through a chooser, writing the result back to the same URI and also
     * returning it as a bitmap under request code 2.
     */
    private void startPhotoZoomCut() {
        try {
            Uri uri = getUri();
            Intent intent = new Intent("com.android.camera.action.CROP");
            // 必须申明临时访问的权利
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);

            // 临时存放目录
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // Every activity that can handle the crop intent gets read and write access to the
            // file, because the user picks one in the chooser.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                        .FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(Intent.createChooser(intent, "选择剪裁工具"), 2);
        } catch (Exception e) {

        }

    }

    /**
     * Takes the cropped bitmap from the crop result's extras and posts a message whose what is
     * imageFlag, so the handler fills the matching slot.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (photo != null) {
                // JPEG quality starts at 70 and drops by 10 while the output is over 5 KiB (5120
                // bytes), e.g. 9000 bytes at 70 gives a retry at 60, and 4800 bytes there stops
                // the loop.
                int options = 70;// 初始压缩质量
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，把压缩后的数据存放到baos中
                    byte[] array = baos.toByteArray();
                    while (array.length > 5 * 1024) {
                        baos.reset();
                        options = options - 10;
                        photo.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        array = baos.toByteArray();
                    }
                    // Posting through mHandler keeps the view update on the looper the handler was
                    // created on, which for this field initializer is the main thread.
                    Message message = new Message();
                    message.what = imageFlag;
                    mHandler.sendMessage(message);
                } catch (Exception e) {

                } finally {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //接收消息后显示图片并转为Base64
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable mDrawable1 = new BitmapDrawable(photo);
                    iv_shenfenzhengpositive.setImageDrawable(mDrawable1);
                    paramsOne = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 2:
                    Drawable mDrawable2 = new BitmapDrawable(photo);
                    iv_shenfenzhengnegative.setImageDrawable(mDrawable2);
                    paramsTwo = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 3:
                    Drawable mDrawable3 = new BitmapDrawable(photo);
                    iv_hukoubenfirst.setImageDrawable(mDrawable3);
                    paramsThree = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 4:
                    Drawable mDrawable4 = new BitmapDrawable(photo);
                    iv_hukoubensecond.setImageDrawable(mDrawable4);
                    paramsFour = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 5:
                    Drawable mDrawable5 = new BitmapDrawable(photo);
                    iv_yinhangka.setImageDrawable(mDrawable5);
                    paramsFive = BitmapUtils.bitmapToBase64(photo);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last bitmap is still referenced here; it is recycled and cleared when the
        // activity is destroyed.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }
}
