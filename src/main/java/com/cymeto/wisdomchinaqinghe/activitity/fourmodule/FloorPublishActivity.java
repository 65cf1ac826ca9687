/*
 * Lets a user fill in and publish a building listing with contact name, sex, phone, building name,
 * three area fields, address, description and up to three pictures. Pictures come from the gallery
 * or the camera and pass through an external crop activity. They then land, through mHandler, in
 * the slot chosen by imageFlag, and resultParam is kept as their comma-joined Base64. Submitting
 * validates the form and then runs two ContributorPresenter requests in order: the pictures are
 * uploaded first, and the building is released only when that reply carries a picture list. The
 * two flag strings tell the replies apart in the ContributorView callbacks, which also disable and
 * re-enable the submit button.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.BitmapUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Serves as the click listener for the form's views and for the rows of both popups, dispatching
 * on view id in onClick. It is also the presenter's view, so it receives the start, success and
 * complete callbacks for each request, tagged by flag.
 */
public class FloorPublishActivity extends BaseActivity implements OnClickListener, ContributorView {

    private Button fragment_lyfb_enter;
    private ImageView fragment_lyfb_back;
    private EditText fragment_lyfb_name;
    private EditText fragment_lyfb_phone;
    private EditText fragment_lyfb_LYname;
    private EditText fragment_lyfb_officem;
    private EditText fragment_lyfb_sellm;
    private EditText fragment_lyfb_compatym;
    private EditText fragment_lyfb_address;
    private EditText fragment_lyfb_content;
    private RelativeLayout fragment_lyfb_RLTSex;
    /**
     * Shows "男" or "女" once a row of the sex popup is tapped. onClick reads this text back on
     * submit to build the sex code.
     */
    private TextView fragment_lyfb_sex;
    /**
     * tv_man is bound to the row with id tv_photosex and sets "男", while tv_woman is bound to
     * tv_takephotosex and sets "女". The click handler switches on those ids, not on these field
     * names.
     */
    private TextView tv_man;
    private TextView tv_woman;
    private TextView tv_cancel;
    private Context context;
    private ContributorPresenter contributorPresenter;
    private TextView tv_headtitle;
    private MyToast myToast;
    /**
     * Sex chooser inflated from sexinfo; popupWindowPhone below is the picture-source chooser from
     * headinfo, shared by all three picture slots.
     */
    private PopupWindow popupWindow;
    private View mpopupWindowView;

    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;

    private TextView tv_takephoto;
    private TextView tv_photo;
    private TextView tv_cancelPhone;

    private ImageView one_one;
    private ImageView one_two;
    private ImageView one_three;
    /**
     * Slot (1 to 3) last tapped. It is read only when the crop result arrives in setPicToView, so
     * the picture goes to the slot chosen before the gallery or camera opened.
     */
    private int imageFlag = 1;

    private String uid;
    /**
     * Tags passed to the presenter with each request and echoed back in every callback, so one set
     * of callbacks can tell the picture upload from the building release.
     */
    private final String UPLOADPICTUREFLAG = "UPLOADPICTUREFLAG";
    private final String RELEASEBUILDINGFLAG = "RELEASEBUILDINGFLAG";
    /**
     * Sent as the img argument on submit. An empty value makes charge_Data refuse with the
     * "图片不能为空" toast.
     */
    private String resultParam = "";
    /**
     * Base64 of the picture in each slot, empty until the slot is filled. Slots 2 and 3 keep a
     * leading comma so that joined in slot order they give resultParam.
     */
    private String pictureOne = "", pictureTwo = "", pictureThree = "";
    /**
     * The cid extra from the starting intent, passed unchanged as the first release parameter.
     */
    private String cidNumber;

    // 根据 imageFlag 把裁剪后的图片显示到对应位置，并拼接 Base64 图片参数
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Message.what is the slot number from imageFlag. Each case replaces its own slot's
        // picture, so re-picking a slot swaps only that picture and three picks give "A,B,C" in
        // Base64. Each slot is made visible only once the slot before it has a picture.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable drawable = new BitmapDrawable(photo);
                    one_one.setImageDrawable(drawable);
                    one_two.setVisibility(View.VISIBLE);
                    pictureOne = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 2:
                    Drawable drawable1 = new BitmapDrawable(photo);
                    one_two.setImageDrawable(drawable1);
                    one_three.setVisibility(View.VISIBLE);
                    pictureTwo = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
                case 3:
                    Drawable drawable2 = new BitmapDrawable(photo);
                    one_three.setImageDrawable(drawable2);
                    pictureThree = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
            }
            resultParam = pictureOne + pictureTwo + pictureThree;
        }

        ;
    };
    /**
     * Latest cropped bitmap, written by setPicToView and read by mHandler. It is shared rather
     * than sent in the Message, so only the newest crop is ever shown or encoded. onDestroy
     * recycles it.
     */
    private Bitmap photo;
    /**
     * Snapshot of the form taken by charge_Data when the upload is sent. The upload's success
     * callback reads these to build the release request, so edits made while the upload runs are
     * not sent.
     */
    private String cidRequest;
    private String uidRequest;
    private String nameRequest;
    private String sexRequest;
    private String mobileRequest;
    private String buinding_nameRequest;
    private String office_areaRequest;
    private String sell_areaRequest;
    private String commercial_areaRequest;
    private String addrRequest;
    private String introRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floorpublish_layout);
        // Must be set before MyToast, the shared-preference read and the presenter below, which
        // all take it.
        context = this;
        Intent intent = getIntent();
        cidNumber = intent.getStringExtra("cid");
        myToast = new MyToast(context);

        // Stored user id, or "" when none is saved; either way it is sent as-is in the release
        // request.
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        initView();
        // Both popups are built once here and reused. Their rows use this activity as listener, so
        // their ids must be handled in onClick.
        initPopupWindow();

        initPopupWindowPhone();
    }

    private void initView() {
        fragment_lyfb_enter = (Button) findViewById(R.id.fragment_lyfb_enter);
        fragment_lyfb_name = (EditText) findViewById(R.id.fragment_lyfb_name);
        fragment_lyfb_phone = (EditText) findViewById(R.id.fragment_lyfb_phone);
        fragment_lyfb_LYname = (EditText) findViewById(R.id.fragment_lyfb_LYname);
        fragment_lyfb_officem = (EditText) findViewById(R.id.fragment_lyfb_officem);
        fragment_lyfb_sellm = (EditText) findViewById(R.id.fragment_lyfb_sellm);
        fragment_lyfb_compatym = (EditText) findViewById(R.id.fragment_lyfb_compatym);
        fragment_lyfb_address = (EditText) findViewById(R.id.fragment_lyfb_address);
        fragment_lyfb_content = (EditText) findViewById(R.id.fragment_lyfb_content);
        one_one = (ImageView) findViewById(R.id.one_one);
        one_two = (ImageView) findViewById(R.id.one_two);
        one_three = (ImageView) findViewById(R.id.one_three);
        fragment_lyfb_RLTSex = (RelativeLayout) findViewById(R.id.fragment_lyfb_RLTSex);
        fragment_lyfb_sex = (TextView) findViewById(R.id.fragment_lyfb_sex);

        fragment_lyfb_back = (ImageView) findViewById(R.id.regist_back);
        fragment_lyfb_enter.setOnClickListener(this);
        one_one.setOnClickListener(this);
        one_two.setOnClickListener(this);
        one_three.setOnClickListener(this);
        fragment_lyfb_RLTSex.setOnClickListener(this);
        fragment_lyfb_back.setOnClickListener(this);

        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("楼宇发布");
    }

    private void initPopupWindow() {
        // Inflated with no parent; the full-screen size comes from the PopupWindow constructor on
        // the next line.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        popupWindow = new PopupWindow(mpopupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A non-null background together with setFocusable(true) lets a touch outside or the back
        // key dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);

        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);
        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    private void initPopupWindowPhone() {
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindowPhone.setFocusable(true);
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        // The cancel row of the picture-source popup; its id tv_cancel is the one that onClick
        // uses to dismiss popupWindowPhone.
        tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);

        tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);
        tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }

    @Override
    public void onLoadContributorStart(String flag) {
        // The submit button is disabled from the tap that starts the upload (see charge_Data) until
        // the picture upload step completes, and again while the release step runs, so a second
        // tap cannot publish twice.
        if (flag.equals(UPLOADPICTUREFLAG) || flag.equals(RELEASEBUILDINGFLAG)) {
            fragment_lyfb_enter.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing a reply, such as a null code, is caught and dropped, so the
        // user sees no toast and only the complete callback re-enables the button.
        try {
            // First step: the reply to the Base64 upload. A code of "200" with a non-null message
            // is needed before the second request is sent.
            if (flag.equals(UPLOADPICTUREFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && (message != null)) {
                    // The message is re-serialised to JSON and read back as a list of strings,
                    // because RespObj holds it as a plain Object.
                    String jsonMessage = JsonTools.objectToJsonString(message);

                    List<String> list = JsonTools.jsonStringToList(jsonMessage, String.class);
                    // An empty or absent list stops here without a toast; the button is still
                    // re-enabled by onLoadContributorComplete.
                    if (list!=null && list.size() > 0) {
                        String picRequest = "";
                        // Each entry is followed by a comma, so ["a.jpg", "b.jpg"] gives
                        // "a.jpg,b.jpg," with a trailing comma.
                        for (String pic : list) {
                            picRequest = picRequest + pic;
                            picRequest = picRequest + ",";
                        }
                        // Second step: the release request uses the snapshot from charge_Data plus
                        // the picture list returned by the server, not the Base64.
                        contributorPresenter.getReleaseBuilding(cidRequest, uidRequest, nameRequest, sexRequest,
                                picRequest, mobileRequest, buinding_nameRequest, office_areaRequest, sell_areaRequest,
                                commercial_areaRequest, addrRequest, introRequest, RELEASEBUILDINGFLAG);
                    }
                } else {
                    myToast.showShort("上传图片失败");
                }
            } else if (flag.equals(RELEASEBUILDINGFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object message = respObj.getMessage();
                if (code.equals("200") && (message != null)) {
                    myToast.showShort("发布成功");
                    Intent intent = getIntent();
                    // Returns result code 1 with the intent this activity was started with, so the
                    // caller can tell that a publish went through.
                    setResult(1, intent);
                    finish();
                } else {
                    myToast.showShort("操作失败");
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Runs after each of the two requests, so the button is on again between the upload and
        // the release until the release's start callback turns it off.
        if (flag.equals(UPLOADPICTUREFLAG) || flag.equals(RELEASEBUILDINGFLAG)) {
            fragment_lyfb_enter.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            // Cancel row of the picture-source popup; the sex popup's cancel row is tv_cancelsex
            // further down.
            case R.id.tv_cancel:
                popupWindowPhone.dismiss();
                break;
            // The three picture slots differ only in the imageFlag they set. The same popup then
            // decides whether the gallery or the camera supplies the picture.
            case R.id.one_one:
                imageFlag = 1;
                // The soft keyboard is hidden through the decor view's window token before the
                // popup shows, so it does not cover the popup's rows. peekDecorView can return
                // null before the window is built, hence the check.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    // showAtLocation uses the anchor view only for its window token;
                    // Gravity.BOTTOM places the popup at the bottom of the window whichever slot
                    // was tapped.
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_two:
                imageFlag = 2;
                View view1 = getWindow().peekDecorView();
                if (view1 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    // Anchored on one_one as well, which gives the same bottom placement for this
                    // slot.
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_three:
                imageFlag = 3;
                View view2 = getWindow().peekDecorView();
                if (view2 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            // Toggles the sex popup: a tap while it shows dismisses it instead of showing it
            // twice.
            case R.id.fragment_lyfb_RLTSex:
                View view3 = getWindow().peekDecorView();
                if (view3 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view3.getWindowToken(), 0);
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_lyfb_RLTSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.fragment_lyfb_enter:
                // "男" maps to "1" and "女" to "0". Any other text, such as the layout's initial
                // value, leaves sexid empty, and charge_Data then reports incomplete information.
                String sex_id = fragment_lyfb_sex.getText().toString();
                String sexid = new String();
                if (sex_id != null) {
                    if (sex_id.equals("男")) {
                        sexid = "1";
                    } else if (sex_id.equals("女")) {
                        sexid = "0";
                    }
                }
                // Trimmed field text is not used; the raw text of every field and resultParam go
                // to validation as they stand.
                charge_Data(cidNumber, uid, fragment_lyfb_name.getText().toString(), sexid,
                        resultParam, fragment_lyfb_phone.getText().toString(), fragment_lyfb_LYname.getText().toString(),
                        fragment_lyfb_officem.getText().toString(), fragment_lyfb_sellm.getText().toString(),
                        fragment_lyfb_compatym.getText().toString(), fragment_lyfb_address.getText().toString(),
                        fragment_lyfb_content.getText().toString());
                break;
            case R.id.tv_photo:
                popupWindowPhone.dismiss();
                try {
                    // Storage permissions are requested before the gallery opens. On denial
                    // nothing happens and no toast is shown.
                    AbPermissionUtils.requestPermissionsResult(this, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            new AbPermissionUtils.OnPermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            Intent intentphoto = new Intent(Intent.ACTION_PICK, null);
                            intentphoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // Request code 1 routes the picked image to startPhotoZoom in
                            // onActivityResult.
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
                    AbPermissionUtils.requestPermissionsResult(this, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            new AbPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The camera writes to the fixed file behind getUri, so each shot
                            // replaces floor.jpg. startPhotoZoomCut later builds the same URI to
                            // crop it.
                            Uri uri = getUri();
                            Intent intent = new Intent();
                            // Lets the camera app read the content URI that getUri returns on
                            // newer platforms.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Request code 6 makes onActivityResult open the crop step only when
                            // the camera reports RESULT_OK.
                            startActivityForResult(intent, 6);
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    });
                } catch (Exception e) {
                    myToast.showShort("拍照失败");
                }

                break;
            // tv_photosex and tv_takephotosex here are the sex popup's rows, as bound in
            // initPopupWindow, not photo actions.
            case R.id.tv_photosex:
                popupWindow.dismiss();
                fragment_lyfb_sex.setText("男");
                break;
            case R.id.tv_takephotosex:
                popupWindow.dismiss();
                fragment_lyfb_sex.setText("女");
                break;
            case R.id.tv_cancelsex:
                popupWindow.dismiss();
                break;

        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: phone empty, phone
     * rejected by Tools.isMobile, name, sex, building name or address empty, then no picture.
     * Office, sale and commercial areas and the description may be empty.
     */
    private void charge_Data(String cid, String uid, String name, String sex, String img, String mobile, String buinding_name,
                             String office_area, String sell_area, String commercial_area, String addr, String intro) {
        if (mobile.isEmpty()) {
            myToast.showShort("手机号为空");
        } else if (!Tools.isMobile(mobile)) {
            myToast.showShort("手机号码不合法");
        } else if (name.isEmpty() || sex.isEmpty() || buinding_name.isEmpty() || addr.isEmpty()) {
            myToast.showShort("请填写完整信息");
        } else if (img.isEmpty()) {
            myToast.showShort("图片不能为空");
        } else {
            // Only the pictures are sent now; the building itself is released from
            // onLoadContributorSuccess once this upload succeeds.
            contributorPresenter.getUploadCommonPicList(img, UPLOADPICTUREFLAG);
            fragment_lyfb_enter.setEnabled(false);
            // These snapshot fields are read only from the upload's success callback.
            cidRequest = cid;
            uidRequest = uid;
            nameRequest = name;
            sexRequest = sex;
            mobileRequest = mobile;
            buinding_nameRequest = buinding_name;
            office_areaRequest = office_area;
            sell_areaRequest = sell_area;
            commercial_areaRequest = commercial_area;
            addrRequest = addr;
            introRequest = intro;
        }
    }

    ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is a gallery pick, 2 is a crop result, and 6 is a camera shot, which is
        // then sent to cropping when one was taken. Both pick paths end at code 2 and then
        // setPicToView.
        switch (requestCode) {
            case 1:
                // A gallery pick that was cancelled returns no data and opens no crop.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());//裁剪图片调用方法
                }
                break;
            case 2:
                if (data != null) {
                    // The crop activity returns the bitmap inside the intent's extras because
                    // return-data is requested, so a null intent means no picture.
                    setPicToView(data);
                }
                break;
            case 6:
                // A camera left without a shot (RESULT_CANCELED) opens no crop.
                if (resultCode == RESULT_OK) {
                    startPhotoZoomCut();
                }
                break;

        }
    }

    private Uri getUri() {
        Uri uri = null;
        try {
            File file;
            File path;
            // The photo directory is on external storage when it is mounted and falls back to the
            // app cache otherwise.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(),
                        "wsc/photo");//创建路径对象   /storage/sdcard/wsc/photo
            } else {
                file = context.getCacheDir();
            }
            if (!file.exists()) {
                file.mkdirs();//创建路径对象下的文件夹   /storage/sdcard/wsc/photo
            }
            // Resolves to the same directory as file, since the child name is empty.
            path = new File(file, "");
            if (!path.exists()) {
                path.mkdirs();

            }
            // A single fixed name is used, so each camera shot overwrites the previous one.
            File outputImage = new File(path, "floor.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.cymeto.wisdomchinaqinghe.fileprovider", outputImage);
            } else {
                uri = Uri.fromFile(outputImage);
            }
        } catch (Exception e) {

        }
        // null when any step above threw; callers pass it into intents without checking.
        return uri;
    }

    private void startPhotoZoom(Uri uri) {//裁剪图片方法实现
        try {
            // Crop for a gallery image: a 200 by 200 output returned as a bitmap in the result
            // extras (return-data), which setPicToView reads under "data".
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框宽高比
            intent.putExtra("aspectY", 0.8);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            // Request code 2 routes the crop result to setPicToView.
            startActivityForResult(intent, 2);
        } catch (Exception e) {

        }
    }

    private void startPhotoZoomCut() {
        try {
            // Same fixed file that the camera wrote to in the tv_takephoto branch.
            Uri uri = getUri();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框宽高比
            intent.putExtra("aspectY", 0.8);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            // getUri is called a second time here and yields the same file, so the crop may write
            // its output over the camera's original.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            // A FileProvider URI is readable only by packages granted access. Each activity that
            // can handle the crop intent gets read and write access before the chooser opens,
            // since it is not known which one the user will pick.
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser result still arrives with request code 2, so it follows the same
            // setPicToView path as a gallery crop.
            startActivityForResult(Intent.createChooser(intent, "选择剪裁工具"), 2);
        } catch (Exception e) {

        }
    }

    private void setPicToView(Intent picdata) {

        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // Stored in the shared photo field because mHandler reads it from there rather than
            // from the Message.
            photo = extras.getParcelable("data");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (photo != null) {
                // Quality starts at 70 and drops by 10 per pass while the JPEG is over 5 KB: an 8
                // KB result at 70 is retried at 60, then 50, and so on.
                int options = 70;
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, options, stream);
                    byte[] b = stream.toByteArray();
                    // 图片大于5KB时继续降低质量压缩
                    while (b.length > (5 * 1024)) {
                        // 重置baos即清空baos
                        stream.reset();
                        // 每次都减少10
                        options -= 10;
                        // 这里压缩options，把压缩后的数据存放到baos中
                        photo.compress(Bitmap.CompressFormat.JPEG, options, stream);
                        b = stream.toByteArray();
                    }

                    Message message = new Message();
                    // imageFlag still holds the slot tapped before the gallery or camera opened,
                    // and the handler uses it to choose the ImageView and the Base64 field.
                    message.what = imageFlag;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                } finally {
                    // The stream is closed in finally so it is released whether or not compression
                    // threw.
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放图片内存
        if (null != photo && !photo.isRecycled()) {
            // Recycling frees the last cropped bitmap's pixel memory. The field is cleared so
            // nothing touches the recycled bitmap afterwards.
            photo.recycle();
            photo = null;
        }
    }

}
