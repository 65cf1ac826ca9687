/*
 * Runs the profile screen, which shows the user's nickname, address, phone and avatar, and lets
 * the user replace the avatar. The fields come from a JSON record cached in shared preferences,
 * and they are filled only after storage permission is granted. The avatar is read from a per-user
 * local JPEG, or loaded from the record's URL when that file is missing. Tapping the avatar row
 * opens a popup with album, camera and cancel; both picture paths end in a crop activity (request
 * 2), whose bitmap is compressed, Base64-encoded and uploaded through the presenter. On a success
 * response the same bitmap, kept in `photo`, is written over the local JPEG and shown.
 */
package com.cymeto.wisdomchinaqinghe.activitity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.MyModuleInfo;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * Receives presenter callbacks as a ContributorView; every response carries the flag passed with
 * its request, so handlers must check it.
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, ContributorView {
    private ImageView regist_back;
    private RelativeLayout bottom_content_one;
    private RelativeLayout bottom_content_two;
    private RelativeLayout bottom_content_three;
    private RelativeLayout bottom_content_four;
    private CircleImageView head_icon;
    private TextView tv_headtitle;
    private Context context;
    /**
     * Raw JSON of the cached profile record, read in initData.
     */
    private String myMoudleInfoString;
    private TextView nicker_name;
    private TextView chang_phone;
    private TextView tv_addr;

    private PopupWindow popupWindow;
    private TextView tv_takephoto;
    private TextView tv_cancel;


    /**
     * Cropped avatar kept from setPicToView until the upload response arrives, because
     * onLoadContributorSuccess writes and displays this same bitmap; recycled in onDestroy.
     */
    private Bitmap photo;
    private Bitmap initBitmap;
    /**
     * Read once in onCreate with an empty-string default; it both names the local avatar file and
     * identifies the user in the upload request.
     */
    private String uid;
    private ContributorPresenter contributorPresenter;
    /**
     * Passed with the upload request and compared in onLoadContributorSuccess so only the upload's
     * response is acted on.
     */
    private final String MY_MODULE_UPLOAD_PIC_FLAG = "MY_MODULE_UPLOAD_PIC_FLAG";
    private MyToast myToast;
    private TextView tv_photo;

    private View mpopupWindowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinfo_layout);
        context=this;
        myToast=new MyToast(context);
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        contributorPresenter=new ContributorPresenter(this,context);
        iniView();
        initPopupWindow();
        // initData may read the avatar from external storage, so it runs only after the grant; on
        // denial nothing is filled in, not even the text fields.
        AbPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new AbPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                initData();
            }
            @Override
            public void onPermissionDenied() {

            }
        });

    }

    /**
     * Binds the header and the four rows and sends all their clicks to this activity's onClick.
     */
    private void iniView() {
        regist_back = (ImageView) findViewById(R.id.regist_back);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("个人资料");
        bottom_content_one = (RelativeLayout) findViewById(R.id.bottom_head);
        head_icon = (CircleImageView) findViewById(R.id.head_icon_person);
        bottom_content_two = (RelativeLayout) findViewById(R.id.bottom_content_two);
        nicker_name = (TextView) findViewById(R.id.nicker_name);
        bottom_content_three = (RelativeLayout) findViewById(R.id.bottom_content_three);
        bottom_content_four = (RelativeLayout) findViewById(R.id.bottom_content_four);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        chang_phone = (TextView) findViewById(R.id.chang_phone);

        regist_back.setOnClickListener(this);
        bottom_content_one.setOnClickListener(this);
        bottom_content_two.setOnClickListener(this);
        bottom_content_three.setOnClickListener(this);
        bottom_content_four.setOnClickListener(this);

    }
    private void initPopupWindow()  {
        // Inflated with no parent; the popup itself supplies the size below.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable together with focusable lets touches outside the popup and the
        // back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        tv_takephoto = (TextView) mpopupWindowView.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);

        tv_photo = (TextView) mpopupWindowView.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);


    }
    private void initData() {
        // Any parse failure is swallowed by the catch below, and a null result skips filling, so
        // the fields keep their layout values.
        myMoudleInfoString = Tools.getSharedPreferencesStrings("SharePreferenceMyModuleInfo", "", context);
        try {
            MyModuleInfo myModuleInfo = JsonTools.jsonStringToObject(myMoudleInfoString, MyModuleInfo.class);
            if (myModuleInfo != null) {
                nicker_name.setText(myModuleInfo.getUname());
                tv_addr.setText(myModuleInfo.getAddr());
                chang_phone.setText(myModuleInfo.getPhone());
                //加载图片
                File file = new File(new File(Environment.getExternalStorageDirectory(), "wsc/photo"), "userid" + uid + ".jpg");
                if (file.exists()) {
                    initBitmap = BitmapFactory.decodeFile(file.getPath());
                    if (initBitmap != null) {
                        SoftReference<Bitmap> softbitmap = new SoftReference<Bitmap>(initBitmap);
                        if (softbitmap != null && softbitmap.get() != null) {
                            Drawable drawable = new BitmapDrawable(softbitmap.get());
                            head_icon.setImageDrawable(drawable);
                        }
                    }
                } else {
                    // Fallback when no local copy exists: loads the record's picture URL, showing
                    // the placeholder until it arrives, with no crossfade.
                    Glide.with(context).load(myModuleInfo.getPurl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.own_pic_logout).dontAnimate().into(head_icon);
                }

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        // Row clicks and popup item clicks share one dispatch keyed on view id.
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.bottom_head:
                // The avatar row toggles the popup, anchored at the bottom of the screen.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.bottom_head), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_photo:
                // Dismissed before asking for permission so the popup does not stay over the
                // system dialog.
                popupWindow.dismiss();
                try {
                    AbPermissionUtils.requestPermissionsResult(this, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // Picks from the external image store; the chosen Uri returns
                                    // under request 1 and goes to startPhotoZoom.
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
                popupWindow.dismiss();
                try {
                    AbPermissionUtils.requestPermissionsResult(this, 1,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // Content Uri on N and later, file Uri before; the read grant
                                    // lets the camera app open it. The camera writes its shot into
                                    // this file.
                                    Uri uri = getUri();
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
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
            case R.id.tv_cancel:

                popupWindow.dismiss();

                break;
            case R.id.bottom_content_two:
                //修改昵称名

                Intent intent_nicker_name = new Intent(context, ChangeNickerNameActivity.class);
                // Current nickname goes to the editor; the new value comes back under request 3 in
                // the "nickname" extra.
                intent_nicker_name.putExtra("nickname", nicker_name.getText().toString());
                startActivityForResult(intent_nicker_name, 3);

                break;
            case R.id.bottom_content_three:
                //修改手机号

                Intent intent_phone_num = new Intent(context, ChangePhoneNumActivity.class);

                // Trimmed current phone goes to the editor; the new value returns under request 4
                // in the "phone" extra.
                intent_phone_num.putExtra("phone", chang_phone.getText().toString().trim());
                startActivityForResult(intent_phone_num, 4);

                break;
            case R.id.bottom_content_four:
                //地址管理界面
                Intent intentaddress=new Intent(context,AddressListAvtivity.class);
                // Started without a result, so nothing returns here from the address screen.
                startActivity(intentaddress);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 1 album pick, 2 crop result, 3 nickname, 4 phone, 5 address, 6
        // camera.
        switch (requestCode) {
            //相册
            case 1:
                // A null intent or Uri means the picker returned nothing, so no crop is started.
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            //裁剪1
            case 2:
                // setPicToView reads the cropped bitmap from the intent's extras.
                if (data != null) {
                    setPicToView(data);
                }
                break;
            //修改昵称
            case 3:
                // The label changes only for result code 0 with an intent attached; other codes
                // leave it as it was.
                if (resultCode == 0&&data!=null) {
                    nicker_name.setText(data.getStringExtra("nickname"));
                }
                break;
            //修改手机号
            case 4:
                if(resultCode==0&&data!=null) {
                    chang_phone.setText(data.getStringExtra("phone"));
                }
                break;

            case 5:
                  if(resultCode==0&&data!=null) {
                      tv_addr.setText(data.getStringExtra("addr"));
                  }
                break;
            case 6:
                // getUri builds the same path on every call, so the crop reads the takephoto.jpg
                // the camera just wrote through EXTRA_OUTPUT. A camera left without a shot opens no
                // crop.
                if (resultCode == RESULT_OK) {
                    startPhotoZoomCut();
                }
                break;
        }
    }
    //获取拍照图片文件的Uri
    private Uri getUri() {
        // Stays null if any step below throws, and the caller then passes a null Uri on.
        Uri uri = null;
        try {
            File outputImage;
            // Uses external storage when mounted, otherwise the app's private cache directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outputImage = new File(Environment.getExternalStorageDirectory(), "wsc/photo");
            } else {
                outputImage = context.getCacheDir();
            }
            if (!outputImage.exists()) {
                outputImage.mkdirs();
            }
            outputImage = new File(outputImage, "");
            if (!outputImage.exists()) {
                outputImage.mkdirs();
            }
            // Fixed name, so each capture overwrites the previous one, and every call returns the
            // same path.
            File file = new File(outputImage, "takephoto.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This authority must match a FileProvider declared for the app, or getUriForFile
                // throws and null is returned.
                uri = FileProvider.getUriForFile(context, "com.cymeto.wisdomchinaqinghe.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
        }

        return uri;

    }
    //从相册进来进行裁剪
    private void startPhotoZoom(Uri uri) {
        try {
            // Generic crop action; any exception, including none to handle it, is swallowed and
            // nothing happens.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            // Asks the crop activity to return the bitmap in the result's "data" extra, which
            // setPicToView reads.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {

        }
    }
    //拍照进行裁剪
    private void startPhotoZoomCut() {
        try {
            // Same takephoto.jpg the camera wrote, as getUri rebuilds one path each time.
            Uri uri = getUri();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("scale", true);
            // Output points at the same file as the input, so the crop may overwrite the captured
            // photo.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            // The chooser target is not known in advance, so every activity that can handle the
            // intent is granted read and write on the Uri.
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                this.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Result comes back under request 2, the same handling as the album path.
            startActivityForResult(Intent.createChooser(intent, "选择裁剪工具"), 2);
        } catch (Exception e) {

        }
    }
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (photo != null) {
                // Starts at quality 70 and steps down by 10 while the encoded JPEG exceeds 5120
                // bytes. E.g. 9000 bytes at 70, 6000 at 60, 4800 at 50 stops the loop, so quality
                // 50 is sent.
                int options = 70;
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    byte[] b = baos.toByteArray();
                    while (b.length > 5 * 1024) {
                        // Reset is needed because compress appends; without it each pass would add
                        // to the last one's bytes.
                        baos.reset();
                        options = options - 10;
                        photo.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        b = baos.toByteArray();
                    }
                    // DEFAULT flags insert line breaks into the Base64 text.
                    String result = Base64.encodeToString(b, Base64.DEFAULT);
                    // The response arrives in onLoadContributorSuccess tagged with
                    // MY_MODULE_UPLOAD_PIC_FLAG.
                    contributorPresenter.getUploadPic(uid, result, MY_MODULE_UPLOAD_PIC_FLAG);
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
    @Override
    public void onLoadContributorStart(String flag) {

    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        try {
            // Other flags are ignored, and any parse or null error falls into the empty catch.
            if (flag.equals(MY_MODULE_UPLOAD_PIC_FLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                // Code 10300 and code 10700 each show their own failure toast; any other code
                // except 200 shows nothing.
                if (code.equals("10300")) {
                    myToast.showShort("上传图片失败");
                } else if (code.equals("10700")) {
                    myToast.showShort("操作失败");
                } else if (code.equals("200")) {
                    // On 200 the avatar changes only when the response carries a non-null message.
                    if (respObj.getMessage() != null) {
                        Drawable drawable = new BitmapDrawable(photo);
                        //覆盖已有的图片
                        Tools.WriteImaToSdcard(context, photo, "wsc/photo", "userid" + uid + ".jpg");
                        head_icon.setImageDrawable(drawable);
                    }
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
        // Both bitmaps are recycled only if present and not already recycled, then the fields are
        // cleared.
        if (photo!=null&&!photo.isRecycled()){
            photo.recycle();
            photo=null;
        }
        if (initBitmap!=null&&!initBitmap.isRecycled()){
            initBitmap.recycle();
            initBitmap=null;
        }
    }
}
