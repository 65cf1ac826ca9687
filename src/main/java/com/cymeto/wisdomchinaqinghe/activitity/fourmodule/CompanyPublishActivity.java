/*
 * Collects a company listing (contact, company details, sex and up to three cropped photos) and
 * publishes it in two server steps. Each photo slot opens a source popup, goes through the gallery
 * or camera, then a crop activity, and setPicToView compresses the crop and hands it to mHandler,
 * which keeps one Base64 string per slot in resultParam. Tapping publish validates the form in
 * charge_Data, stores a snapshot of the fields and uploads resultParam through
 * ContributorPresenter. The presenter answers through the ContributorView callbacks, keyed by a
 * flag string: a successful upload yields picture names that start the release request, and a
 * successful release returns result code 1 and closes the screen.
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
 * 企业发布
 */
public class CompanyPublishActivity extends BaseActivity implements View.OnClickListener,ContributorView {
    /**
     * Value of the "cid" intent extra, passed unchanged as the first field of the release request.
     */
    private String cidNumber;
    //照片
    private ImageView one_one,one_two,one_three;
    /**
     * One source popup (camera, gallery, cancel) serves all three photo slots; imageFlag records
     * which slot opened it.
     */
    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;

    /**
     * Sex chooser popup; its choice is only written into fragment_qyfb_sex as text and mapped to a
     * code on publish.
     */
    private PopupWindow popupWindow;
    private View mpopupWindowView;
    private TextView tv_takephoto, tv_photo, tv_cancelPhone;//头像上传
    private TextView tv_man, tv_woman, tv_cancel;//性别

    private TextView  tv_headtitle;  //头部标题
    private EditText fragment_qyfb_name,//姓名
            fragment_qyfb_phone,//手机
            fragment_qyfb_LYname,//楼宇名称
            fragment_qyfb_qymingcheng,//企业名称
            fragment_qyfb_officem,//规模
            fragment_qyfb_sellm,//经营范围
            fragment_qyfb_compatym,//网址
            fragment_qyfb_address,//地址
            fragment_qyfb_content;//介绍
    private Button fragment_qyfb_enter;//发布
    /**
     * Read from shared preferences under "SharePreferenceUserid" with "" as the default.
     */
    private String uid;
    private ImageView fragment_qyfb_back;//返回键
    private RelativeLayout fragment_qyfb_RLTSex;//性别
    private TextView fragment_qyfb_sex;

    /**
     * Set by the slot tap before the popup shows and sent later as the handler message's what, so
     * the crop result lands in the slot that was tapped.
     */
    private int imageFlag = 1;//1为上传照片1  2为上传照片2 3为上传照片3

    private MyToast myToast;
    private Context context;

    private ContributorPresenter contributorPresenter;
    /**
     * Flag passed with the picture upload and matched in every callback to tell the upload's
     * responses from the release's.
     */
    private final String UPLOADPICTUREFLAG = "UPLOADPICTUREFLAG";

    /**
     * Snapshot of the form taken in charge_Data; the release request is built from these fields in
     * the upload's success callback, not from the live EditTexts.
     */
    private String cidRequest;
    private String uidRequest;
    private String nameRequest;
    private String sexRequest;
    private String mobileRequest;
    private String company_nameRequest;
    private String buinding_nameRequest;
    private String scaleRequest;
    private String rangeRequest;
    private String websiteRequest;
    private String addrRequest;
    private String introRequest;//介绍
    /**
     * The joined Base64 pictures sent as the upload payload; stays "" until a crop succeeds, which
     * makes charge_Data refuse to publish.
     */
    private String resultParam = "";
    /**
     * Base64 of the picture in each slot, empty until the slot is filled. Slots 2 and 3 keep a
     * leading comma so that joined in slot order they give resultParam.
     */
    private String pictureOne = "", pictureTwo = "", pictureThree = "";

    /**
     * Flag for the second request, the release itself.
     */
    private final String RELEASECOMPANYFLAG = "RELEASECOMPANYFLAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view is set before initView so that its findViewById lookups resolve.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.companypublish_layout);
        context = this;
        myToast = new MyToast(context);
        cidNumber = getIntent().getStringExtra("cid");
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid", "", context);
        myToast = new MyToast(context);
        // The presenter gets this activity as its view, so every request it runs reports back
        // through the onLoadContributor callbacks below.
        contributorPresenter = new ContributorPresenter(this,context);
        // Views must be bound before any click can arrive, since onClick and the callbacks use
        // them.
        initView();
        initPopupWindow();//初始化性别PopWindow
        initPopupWindowPhone();
    }

    /**
     * Binds the form and routes the publish button, the three photo slots, the sex row and the
     * back image to this activity's onClick.
     */
    private void initView() {
        fragment_qyfb_name = (EditText) findViewById(R.id.fragment_qyfb_name);//姓名
        fragment_qyfb_phone = (EditText) findViewById(R.id.fragment_qyfb_phone);//手机号
        fragment_qyfb_LYname = (EditText) findViewById(R.id.fragment_qyfb_LYname);//楼宇名称
        fragment_qyfb_qymingcheng = (EditText) findViewById(R.id.fragment_qyfb_qymingcheng);//企业名称
        fragment_qyfb_officem = (EditText) findViewById(R.id.fragment_qyfb_officem);//规模
        fragment_qyfb_sellm = (EditText) findViewById(R.id.fragment_qyfb_sellm);//经营范围
        fragment_qyfb_compatym = (EditText) findViewById(R.id.fragment_qyfb_compatym);//网址
        fragment_qyfb_address = (EditText) findViewById(R.id.fragment_qyfb_address);//地址
        fragment_qyfb_content = (EditText) findViewById(R.id.fragment_qyfb_content);//介绍
        // 发布
        fragment_qyfb_enter = (Button) findViewById(R.id.fragment_qyfb_enter);
        // 图片
        one_one = (ImageView) findViewById(R.id.one_one);
        one_two = (ImageView) findViewById(R.id.one_two);
        one_three = (ImageView) findViewById(R.id.one_three);
        // 性别
        fragment_qyfb_RLTSex = (RelativeLayout) findViewById(R.id.fragment_qyfb_RLTSex);
        fragment_qyfb_sex = (TextView) findViewById(R.id.fragment_qyfb_sex);
        // 返回键
        fragment_qyfb_back = (ImageView) findViewById(R.id.regist_back);
        // 监听
        fragment_qyfb_enter.setOnClickListener(this);
        one_one.setOnClickListener(this);
        one_two.setOnClickListener(this);
        one_three.setOnClickListener(this);
        fragment_qyfb_RLTSex.setOnClickListener(this);
        fragment_qyfb_back.setOnClickListener(this);

        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("企业发布");
    }

    /**
     * 初始化性别PopupWindow
     */
    private void initPopupWindow() {
        // Inflated with no parent, so the popup's own MATCH_PARENT size decides its layout.
        mpopupWindowView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sexinfo, null);
        // MATCH_PARENT for width and height makes the popup cover the screen. The background
        // drawable, together with setFocusable(true), lets touches outside and the back key
        // dismiss it.
        popupWindow = new PopupWindow(mpopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The ids read oddly but onClick maps them: tv_photosex sets 男, tv_takephotosex sets 女,
        // tv_cancelsex only dismisses.
        tv_cancel = (TextView) mpopupWindowView.findViewById(R.id.tv_cancelsex);
        tv_cancel.setOnClickListener(this);

        tv_woman = (TextView) mpopupWindowView.findViewById(R.id.tv_takephotosex);
        tv_woman.setOnClickListener(this);

        tv_man = (TextView) mpopupWindowView.findViewById(R.id.tv_photosex);
        tv_man.setOnClickListener(this);
    }

    /**
     * 初始化头像PopupWindow
     */
    private void initPopupWindowPhone() {
        // Built the same way as the sex popup: full screen, focusable, dismissed by outside
        // touches and back.
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowPhone.setFocusable(true);
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());

        tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);

        // tv_takephoto starts the camera path and tv_photo the gallery path; both end in the same
        // crop result handling.
        tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);

        tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }

    //返回DAO Presenter 传入的数据
    @Override
    public void onLoadContributorStart(String flag) {
        // The publish button stays disabled from the tap that starts the upload (see charge_Data)
        // until onLoadContributorComplete, and again while the release request runs, so another
        // tap cannot publish a second time in the meantime.
        if(flag.equals(UPLOADPICTUREFLAG) || flag.equals(RELEASECOMPANYFLAG)){
            fragment_qyfb_enter.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String result, final String flag) {
        try {
            // Upload step: only a "200" code with a non-null message continues; the message is
            // re-serialized to JSON and parsed back as a list of picture names.
            if(flag.equals(UPLOADPICTUREFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(result,RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200")&& object!=null){
                    String message = JsonTools.objectToJsonString(object);
                    List<String> listName = JsonTools.jsonStringToList(message,String.class);
                    if (listName!=null&&listName.size()>0){
                        // Each name is followed by a comma, so ["a","b"] gives "a,b,", which is
                        // sent as the release request's picture field.
                        String names = "";
                        for (String name: listName ) {
                            names += name;
                            names += ",";
                        }
                        // An empty name list starts no release request and shows no toast.
                        contributorPresenter.getReleaseCompany(cidRequest,uidRequest,nameRequest,sexRequest,mobileRequest,company_nameRequest
                                ,buinding_nameRequest,scaleRequest,rangeRequest,websiteRequest,addrRequest,
                                introRequest,names,RELEASECOMPANYFLAG);
                    }
                }else {
                    myToast.showShort("上传图片失败");
                }
            }else if(flag.equals(RELEASECOMPANYFLAG)){
                // Release step: the same "200" and non-null message test decides success.
                RespObj respObj = JsonTools.jsonStringToObject(result,RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if(code.equals("200")&& object!=null){
                    myToast.showShort("发布成功");
                    Intent intent = getIntent();
                    //发布成功返回一个刷新信号给之前的界面
                    setResult(1, intent);
                    finish();
                }else {
                    myToast.showShort("操作失败");
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLoadContributorComplete(String flag) {
        // Re-enables publish after either request finishes, whatever its outcome, so the user can
        // try again.
        if(flag.equals(UPLOADPICTUREFLAG) || flag.equals(RELEASECOMPANYFLAG)){
            fragment_qyfb_enter.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String errResult, String flag) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back://返回键
                CompanyPublishActivity.this.finish();
                break;
            case R.id.tv_cancel://头像取消
                popupWindowPhone.dismiss();
                break;
            case R.id.fragment_qyfb_RLTSex://性别
                //隐藏键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Tapping the row while the popup shows closes it instead of opening it again.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation((View) findViewById(R.id.fragment_qyfb_RLTSex), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.one_one://上传照片
                // Slot 1; slots 2 and 3 below differ only in the slot number they store.
                imageFlag = 1;
                //隐藏键盘
                View view2 = getWindow().peekDecorView();
                if (view2 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_two://上传照片
                imageFlag = 2;
                //隐藏键盘
                View view3 = getWindow().peekDecorView();
                if (view3 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view3.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_three://上传照片
                imageFlag = 3;
                //隐藏键盘
                View view4 = getWindow().peekDecorView();
                if (view4 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view4.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.fragment_qyfb_enter://发布
                //提供数据
                String sex_id = fragment_qyfb_sex.getText().toString();
                String sexid = new String();
                if (sex_id != null) {
                    if (sex_id.equals("男")) {
                        sexid = "1";
                    } else if (sex_id.equals("女")) {
                        sexid = "0";
                    }
                }
                // Passes resultParam as the picture argument, so publishing also needs at least
                // one cropped photo.
                charge_Data(cidNumber, uid, fragment_qyfb_name.getText().toString(), sexid, fragment_qyfb_phone.getText().toString(),
                        fragment_qyfb_qymingcheng.getText().toString(), fragment_qyfb_LYname.getText().toString(),
                        fragment_qyfb_officem.getText().toString(), fragment_qyfb_sellm.getText().toString(),
                        fragment_qyfb_compatym.getText().toString(), fragment_qyfb_address.getText().toString(),
                        fragment_qyfb_content.getText().toString(),resultParam);
                break;
            case R.id.tv_photo:
                // Dismissed before the permission request so the popup does not stay over the
                // system dialog or the gallery.
                popupWindowPhone.dismiss();
                try {
                    AbPermissionUtils.requestPermissionsResult(CompanyPublishActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                            , new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // Gallery pick returns under request code 1, which
                                    // onActivityResult forwards to startPhotoZoom.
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
                    AbPermissionUtils.requestPermissionsResult(CompanyPublishActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                            , new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The camera writes the full-size photo to this file;
                                    // startPhotoZoomCut later builds the same path again to crop
                                    // it.
                                    Uri imageUri = getUri();//创建Uri
                                    Intent intent = new Intent();
                                    // 用于分享到其他应用时添加读权限
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    //跳到照相机界面
                                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    //这里指明了拍照返回的路径，指定了路径后拍照的高清图才会保存但，不然只会有一张小图返回
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    // Request code 6 routes the camera's answer to
                                    // startPhotoZoomCut.
                                    startActivityForResult(intent, 6);//拍照
                                }

                                @Override
                                public void onPermissionDenied() {
                                }
                            });
                } catch (Exception e) {
                    myToast.showShort("拍照失败");
                }
                break;
            case R.id.tv_photosex://选择性别，男
                popupWindow.dismiss();
                fragment_qyfb_sex.setText("男");
                break;
            case R.id.tv_takephotosex://女
                popupWindow.dismiss();
                fragment_qyfb_sex.setText("女");
                break;
            case R.id.tv_cancelsex://取消选择性别
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form and, if it passes, starts the picture upload and stores the snapshot the
     * release step needs.
     */
    private void charge_Data( String cid, String uid, String name, String sex, String mobile, String company_name, String building_name, String scale, String range, String website, String addr, String intro, String img) {
        // Checks run in order: empty mobile, then format via Tools.isMobile, then required fields;
        // each failure shows one toast and sends nothing.
        if (mobile.isEmpty()){
            myToast.showShort("手机号为空");
        }else if (Tools.isMobile(mobile)){
            // Name, sex, company name, address and pictures are required; building name, scale,
            // range, website and introduction may be empty.
            if (name.isEmpty() || sex.isEmpty()
                    || company_name.isEmpty() || addr.isEmpty()||img.isEmpty() ){
                myToast.showShort("请填写完整信息");
            }else {
                // The button is disabled right away as well, so a second tap cannot start a second
                // upload.
                contributorPresenter.getUploadCommonPicList(img,UPLOADPICTUREFLAG);
                fragment_qyfb_enter.setEnabled(false);
                cidRequest = cid;
                uidRequest = uid;
                nameRequest = name;
                sexRequest = sex;
                mobileRequest = mobile;
                company_nameRequest = company_name;
                buinding_nameRequest = building_name;
                scaleRequest = scale;
                rangeRequest = range;
                websiteRequest = website;
                addrRequest = addr;
                introRequest = intro;
            }
        }else {
            myToast.showShort("手机号码不合法");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled pick gives null data or a null Uri and ends here without cropping.
                if (data != null) {
                    if (data.getData() == null) {
                        return;
                    }
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                // Only a non-null crop result reaches setPicToView.
                if (data != null)
                    setPicToView(data);
                break;
            case 6:
                // The camera wrote to the file from getUri, so cropping reads that same file
                // rather than anything in data. A camera left without a shot opens no crop.
                if (resultCode == RESULT_OK) {
                    startPhotoZoomCut();//拍照
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照图片的保存路径
     */
    private Uri getUri() {
        Uri uri = null;
        try {
            File cameraFileDir = null;
            // Uses "wsc/photo" on external storage when it is mounted, otherwise the app's cache
            // directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cameraFileDir = new File(Environment.getExternalStorageDirectory(), "wsc/photo");
            } else {
                cameraFileDir = context.getCacheDir();
            }
            if (!cameraFileDir.exists()) {
                cameraFileDir.mkdirs();
            }
            File cameraFileDir2 = new File(cameraFileDir, "");
            if (!cameraFileDir2.exists()) {
                cameraFileDir2.mkdirs();
            }
            // The name is fixed, so each call points at the same file and every new shot
            // overwrites the last.
            File targetInputFile = new File(cameraFileDir2, "company.jpg");

            //如果当前版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.cymeto.wisdomchinaqinghe.fileprovider", targetInputFile);
            } else {
                //将 File 解析成 Uri 对象
                uri = Uri.fromFile(targetInputFile);
            }
        } catch (Exception e) {
        }
        // If any step throws, uri stays null and null is returned.
        return uri;
    }

    /**
     * Last cropped bitmap, written by setPicToView and read by mHandler when it fills a slot;
     * recycled in onDestroy.
     */
    private Bitmap photo;

    /**
     * 从相册跳到截图的界面
     */
    private void startPhotoZoom(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {

        }
    }

    /**
     * 拍照后跳到截图的界面
     */
    private void startPhotoZoomCut() {
        try {
            Uri uri = getUri();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 添加这一句表示输出的Uri可写
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //设置要裁剪的图片
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX,aspectY 是宽高的比例，根据需要调整
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("output",  getUri());//裁剪是uri为输出的保存路径
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            //给所有能处理裁剪的程序授予该Uri的读写权限
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser lets the user pick a crop tool; its answer also arrives under request
            // code 2.
            startActivityForResult(Intent.createChooser(intent, "选择剪裁工具"), 2);
        } catch (Exception e) {
        }
    }

    /**
     * 5 * 1024 = 5120 bytes, the largest JPEG size setPicToView accepts before lowering quality.
     */
    private final int COMPRESSED = 5 * 1024;//压缩后图片的最大字节数
    /**
     * Builds the picture list from the crop result. Each case replaces its own slot's picture, so
     * picking a slot again swaps only that picture. Three pictures give "A,B,C", where each letter
     * is one Base64 string of the photo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable success1 = new BitmapDrawable(photo);
                    one_one.setImageDrawable(success1);
                    one_two.setVisibility(View.VISIBLE);
                    pictureOne = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 2:
                    Drawable success2 = new BitmapDrawable(photo);
                    one_two.setImageDrawable(success2);
                    one_three.setVisibility(View.VISIBLE);
                    pictureTwo = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
                case 3:
                    Drawable success3 = new BitmapDrawable(photo);
                    one_three.setImageDrawable(success3);
                    pictureThree = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
            }
            // Rebuilt on every message, so with slots 1 and 3 filled the result is "A,C".
            resultParam = pictureOne + pictureTwo + pictureThree;
        }
    };

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            //得到返回的bitmap
            photo = extras.getParcelable("data");
            //压缩方式
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (photo != null) {
                // Starting quality is 70 on JPEG's 1 to 100 scale.
                int option = 70;//输出质量(1-100)
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, option, baos);
                    byte[] photounlocaldata = baos.toByteArray();
                    //如果photounlocaldata大于COMPRESSED(5*1024)说明图片压缩质量太高，需要降低图片压缩质量(option直接影响大小)
                    while (photounlocaldata.length > COMPRESSED) {
                        baos.reset();//清空baos
                        option -= 10;
                        photo.compress(Bitmap.CompressFormat.JPEG, option, baos);
                        photounlocaldata = baos.toByteArray();
                    }
                    // Only the slot number is sent; the handler reads the bitmap from the photo
                    // field.
                    Message msg = new Message();
                    msg.what = imageFlag;
                    mHandler.sendMessage(msg);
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
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last cropped bitmap when the screen is destroyed.
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
            photo = null;
        }
    }
}
