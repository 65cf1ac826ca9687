/*
 * Collects a report (a type picked from a list sent by the server, a name, title, address and
 * content, plus up to three photos) and publishes it in two network steps. On start it asks the
 * presenter for the type names and fills the grid with them. Tapping a photo slot opens a
 * camera-or-gallery popup; the chosen picture passes through a crop screen, comes back as a bitmap
 * and is kept as Base64 for that slot. On submit the joined Base64 is uploaded first, and the
 * picture paths the server returns then go into the final submit together with the form values
 * saved at submit time. Every presenter reply arrives through the ContributorView callbacks and is
 * told apart by a flag string; a successful publish returns result code 1 to the caller and closes
 * the screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.Tools.AbPermissionUtils;
import com.cymeto.wisdomchinaqinghe.Tools.BitmapUtils;
import com.cymeto.wisdomchinaqinghe.Tools.JsonTools;
import com.cymeto.wisdomchinaqinghe.Tools.Tools;
import com.cymeto.wisdomchinaqinghe.activitity.baseactivity.BaseActivity;
import com.cymeto.wisdomchinaqinghe.adapter.PeopleControlTypeAdapter;
import com.cymeto.wisdomchinaqinghe.callback.ContributorView;
import com.cymeto.wisdomchinaqinghe.javaBean.FeedBackTypeBean;
import com.cymeto.wisdomchinaqinghe.javaBean.RespObj;
import com.cymeto.wisdomchinaqinghe.presenter.ContributorPresenter;
import com.cymeto.wisdomchinaqinghe.view.MyGridView;
import com.cymeto.wisdomchinaqinghe.view.MyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PeopleControlPublishActivity extends BaseActivity implements View.OnClickListener,ContributorView {
    private ImageView fragment_bxjdfb_back;
    private EditText fragment_bxjdfb_name, fragment_bxjdfb_address, fragment_bxjdfb_title, fragment_bxjdfb_content;
    private Button fragment_bxjdfb_enter;
    private TextView tv_headtitle;
    private MyToast myToast;
    private Context context;
    /**
     * cidNumber comes from the launching intent's "cid" extra and scopes both the type request and
     * the submit; uid is read from shared preferences, with "" when nothing is stored.
     */
    private String cidNumber, uid;
    private PopupWindow popupWindowPhone;
    private View mpopupWindowViewPhone;
    private TextView tv_takephoto, tv_photo, tv_cancelPhone;
    private ImageView one_one, one_two, one_three;
    private Bitmap photo;
    /**
     * Slot (1 to 3) that the next cropped photo fills; each slot tap sets it, and setPicToView
     * sends it to mHandler as the message code.
     */
    private int imageFlag = 1;
    /**
     * The three flag strings tag each presenter request, and the callbacks branch on string
     * equality, so the values must stay distinct from one another.
     */
    private final String UPLOADPICTUREFLAG = "UPLOADPICTUREFLAG";
    /**
     * Comma-joined Base64 of the filled slots, rebuilt by mHandler after every photo and passed to
     * charge_Data as img; while it is empty, submit is refused.
     */
    private String resultParam = "";
    /**
     * Base64 of the photo in each slot, empty until the slot is filled. Slots 2 and 3 keep a
     * leading comma so that joined in slot order they give resultParam.
     */
    private String pictureOne = "", pictureTwo = "", pictureThree = "";
    private final String RELEASEBUILDINGFLAG = "RELEASEBUILDINGFLAG";
    private final String FEEDBACKTYPEFLAG = "FEEDBACKTYPEFLAG";
    private ContributorPresenter contributorPresenter;
    /**
     * Snapshot of the form that charge_Data takes when the upload starts; the upload reply reads
     * these to build the final submit, so the values present at the tap are the ones published
     * even if the fields change during the upload.
     */
    private String cidRequest,uidRequest,typeRequest,release_nameRequest,titleRequest,addrRequest,contentRequest,imgRequest;
    private MyGridView gridview;
    /**
     * Type names in server order; a grid position indexes this list directly, so it must be the
     * same list that was given to the adapter.
     */
    private List<String> nameList;
    private PeopleControlTypeAdapter peopleControlTypeAdapter;
    /**
     * Name of the chosen type, empty until a grid item is tapped; charge_Data refuses to submit
     * while it is empty.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peoplecontrolpublish_layout);
        context = PeopleControlPublishActivity.this;
        myToast = new MyToast(context);
        Intent intent = getIntent();
        cidNumber = intent.getStringExtra("cid");
        uid = Tools.getSharedPreferencesStrings("SharePreferenceUserid","",context);
        myToast = new MyToast(context);
        contributorPresenter = new ContributorPresenter(this, context);
        initView();
        initPopupWindowPhone();
        // The type list is requested last, after initView has found the grid, because the success
        // callback sets the grid's adapter.
        contributorPresenter.getFeedBackType(cidNumber,FEEDBACKTYPEFLAG);
    }

    private void initView() {
        fragment_bxjdfb_back = (ImageView) findViewById(R.id.regist_back);
        fragment_bxjdfb_name = (EditText) findViewById(R.id.fragment_bxjdfb_name);
        fragment_bxjdfb_address = (EditText) findViewById(R.id.fragment_bxjdfb_address);
        fragment_bxjdfb_title = (EditText) findViewById(R.id.fragment_bxjdfb_title);
        fragment_bxjdfb_content = (EditText) findViewById(R.id.fragment_bxjdfb_content);
        fragment_bxjdfb_enter = (Button) findViewById(R.id.fragment_bxjdfb_enter);
        tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
        tv_headtitle.setText("发布");
        tv_headtitle.requestFocus();
        tv_headtitle.setFocusable(true);
        tv_headtitle.setFocusableInTouchMode(true);
        one_one = (ImageView) findViewById(R.id.one_one);
        one_two = (ImageView) findViewById(R.id.one_two);
        one_three = (ImageView) findViewById(R.id.one_three);
        one_one.setOnClickListener(this);
        one_two.setOnClickListener(this);
        one_three.setOnClickListener(this);
        fragment_bxjdfb_back.setOnClickListener(this);
        fragment_bxjdfb_enter.setOnClickListener(this);

        gridview = (MyGridView)findViewById(R.id.gridview);
        gridview.setHaveScrollbar(false);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell in the adapter and redraws so that cell shows as chosen.
                // The grid only gets an adapter once a non-empty nameList has arrived, so no tap
                // can reach here before nameList is filled.
                peopleControlTypeAdapter.setPosition(position);
                peopleControlTypeAdapter.notifyDataSetChanged();
                type = nameList.get(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                PeopleControlPublishActivity.this.finish();
                break;
            case R.id.tv_cancel:
                popupWindowPhone.dismiss();
                break;
            case R.id.one_one:
                imageFlag = 1;
                // Hides the soft keyboard using the decor view's window token before the popup
                // opens; peekDecorView can return null, and then this step is skipped.
                View one_one_view = PeopleControlPublishActivity.this.getWindow().peekDecorView();
                if (one_one_view != null) {
                    InputMethodManager one_one_imm = (InputMethodManager) PeopleControlPublishActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    one_one_imm.hideSoftInputFromWindow(one_one_view.getWindowToken(), 0);
                }
                // A second tap while the popup shows closes it instead. All three slots anchor on
                // one_one because showAtLocation only takes the window from the anchor view;
                // BOTTOM gravity with zero offsets places the full-screen popup at the bottom of
                // that window.
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PeopleControlPublishActivity.this.findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_two:
                imageFlag = 2;
                View one_two_view = PeopleControlPublishActivity.this.getWindow().peekDecorView();
                if (one_two_view != null) {
                    InputMethodManager one_two_imm = (InputMethodManager) PeopleControlPublishActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    one_two_imm.hideSoftInputFromWindow(one_two_view.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PeopleControlPublishActivity.this.findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.one_three:
                imageFlag = 3;
                View one_three_view = PeopleControlPublishActivity.this.getWindow().peekDecorView();
                if (one_three_view != null) {
                    InputMethodManager one_one_imm = (InputMethodManager) PeopleControlPublishActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    one_one_imm.hideSoftInputFromWindow(one_three_view.getWindowToken(), 0);
                }
                if (!popupWindowPhone.isShowing()) {
                    popupWindowPhone.showAtLocation((View) PeopleControlPublishActivity.this.findViewById(R.id.one_one), Gravity.BOTTOM, 0, 0);
                } else {
                    popupWindowPhone.dismiss();
                }
                break;
            case R.id.tv_photo:
                popupWindowPhone.dismiss();
                // Storage read and write are requested with request code 1. The gallery picker
                // opens only from onPermissionGranted, a denial does nothing, and an exception
                // thrown by the request shows a toast.
                try {
                    // 申请权限，
                    AbPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}
                            , new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent intentphoto = new Intent(
                                            Intent.ACTION_PICK, null);
                                    intentphoto
                                            .setDataAndType(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    "image/*");
                                    // Request code 1 brings the picked image back to
                                    // onActivityResult, which hands its Uri to startPhotoZoom.
                                    PeopleControlPublishActivity.this.startActivityForResult(intentphoto, 1);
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
                    // 申请权限，
                    AbPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}
                            , new AbPermissionUtils.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    // The camera writes the shot to the fixed file from getUri
                                    // instead of returning it in the result. The read-grant flag
                                    // lets the camera app open a content Uri, and request code 6
                                    // later crops that same file.
                                    Uri uritempFile = getUri();
                                    Intent inttake = new Intent();
                                    inttake.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    inttake.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    inttake.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                                    PeopleControlPublishActivity.this.startActivityForResult(inttake, 6);
                                }

                                @Override
                                public void onPermissionDenied() {

                                }
                            });
                } catch (Exception e) {
                    myToast.showShort("拍照失败");
                }
                break;
            case R.id.fragment_bxjdfb_enter:
                //发布
                charge_Data(cidNumber,uid,type,fragment_bxjdfb_name.getText().toString(),fragment_bxjdfb_title.getText().toString(),
                        fragment_bxjdfb_address.getText().toString(),fragment_bxjdfb_content.getText().toString(), resultParam);
                break;
            default:
                break;
        }
    }

    private void initPopupWindowPhone() {
        // The popup fills the screen so it covers the page, and its three buttons route back into
        // onClick by their ids.
        mpopupWindowViewPhone = LayoutInflater.from(getApplicationContext()).inflate(R.layout.headinfo, null);
        popupWindowPhone = new PopupWindow(mpopupWindowViewPhone, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindowPhone.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindowPhone.setBackgroundDrawable(new BitmapDrawable());
        tv_cancelPhone = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_cancel);
        tv_cancelPhone.setOnClickListener(this);
        tv_takephoto = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_takephoto);
        tv_takephoto.setOnClickListener(this);
        tv_photo = (TextView) mpopupWindowViewPhone.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
    }

    /**
     * The button is disabled from the tap that starts the picture upload (see charge_Data) until
     * that upload completes, and again while the final submit runs, so a second tap cannot
     * publish twice.
     */
    @Override
    public void onLoadContributorStart(String flag) {
        if (flag.equals(RELEASEBUILDINGFLAG)){
            fragment_bxjdfb_enter.setEnabled(false);
        }
    }

    @Override
    public void onLoadContributorSuccess(String jsonString, String flag) {
        // Any exception while parsing is swallowed, so a malformed reply leaves the screen
        // unchanged, and on an upload reply no submit is sent.
        try {
            // Type list reply: the message object is serialized back to JSON and parsed as
            // FeedBackTypeBean items, keeping only their names. If no names arrive, no adapter is
            // set, no type can be chosen and submit stays blocked.
            if (flag.equals(FEEDBACKTYPEFLAG)){
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String message = JsonTools.objectToJsonString(object);
                    List<FeedBackTypeBean> feedBackTypeBeen = JsonTools.jsonStringToList(message, FeedBackTypeBean.class);
                    nameList = new ArrayList<String>();
                    if (feedBackTypeBeen.size() > 0){
                        for (FeedBackTypeBean typeBean:feedBackTypeBeen){
                            nameList.add(typeBean.getName());
                        }
                    }
                    if (nameList != null && nameList.size() > 0){
                        peopleControlTypeAdapter = new PeopleControlTypeAdapter(context,nameList);
                        gridview.setAdapter(peopleControlTypeAdapter);
                    }

                }
            }
            if (flag.equals(UPLOADPICTUREFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    String message = JsonTools.objectToJsonString(object);
                    // Upload reply: the message is read as a list of strings returned by the
                    // server for the uploaded pictures; an empty list starts no submit.
                    List<String> list = JsonTools.jsonStringToList(message, String.class);
                    if (list != null && list.size() > 0) {
                        // Joins the returned strings, each followed by a comma, e.g. ["a","b"]
                        // gives "a,b,"; the trailing comma is sent as it stands.
                        String picRequest = "";
                        for (String pic : list) {
                            picRequest = picRequest + pic;
                            picRequest = picRequest + ",";
                        }
                        // Second step: the submit uses the snapshot saved by charge_Data, not the
                        // current fields, and because it carries RELEASEBUILDINGFLAG its start
                        // callback disables the button again while it runs.
                        contributorPresenter.getFeedbackSubmit(cidRequest,uidRequest,typeRequest,release_nameRequest,titleRequest,addrRequest,contentRequest,picRequest,RELEASEBUILDINGFLAG);
                    }
                } else {
                    myToast.showShort("上传图片失败");
                }
            } else if (flag.equals(RELEASEBUILDINGFLAG)) {
                RespObj respObj = JsonTools.jsonStringToObject(jsonString, RespObj.class);
                String code = respObj.getCode();
                Object object = respObj.getMessage();
                if (code.equals("200") && object != null) {
                    myToast.showShort("发布成功");
                    Intent intent = getIntent();
                    // Result code 1 with the launching intent tells the caller that a publish
                    // succeeded.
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
        // Re-enables the button when either step ends, so after a failed upload or submit the user
        // can tap again.
        if (flag.equals(RELEASEBUILDINGFLAG) || flag.equals(UPLOADPICTUREFLAG)){
            fragment_bxjdfb_enter.setEnabled(true);
        }
    }

    @Override
    public void onLoadContributorError(String error, String flag) {

    }

    private void charge_Data(String cid,String uid,String type,String release_name,String title,String addr,String content,String img){
        // Every value must be non-empty, including img, so at least one photo is required; isEmpty
        // checks only for length 0, so text made of spaces passes.
        if (type.isEmpty() || release_name.isEmpty() || title.isEmpty() || addr.isEmpty() || content.isEmpty() || img.isEmpty()){
            myToast.showShort("请填写完整信息");
        }else {
            // Starts the upload and disables the button right away, then saves the values that the
            // upload callback reads.
            contributorPresenter.getUploadCommonPicList(img,UPLOADPICTUREFLAG);
            fragment_bxjdfb_enter.setEnabled(false);
            cidRequest = cid;
            uidRequest = uid;
            typeRequest = type;
            release_nameRequest = release_name;
            titleRequest = title;
            addrRequest = addr;
            contentRequest = content;
            imgRequest = img;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 for a gallery pick, 2 for a crop from either source and 6 for the
        // camera. Cases 1 and 2 do not check resultCode and rely on their null checks to skip a
        // result that carries nothing.
        switch (requestCode) {
            case 1:
                if (data != null && data.getData() != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            // Camera shot: the photo was written to the getUri() file, so no data intent is needed
            // here. A camera left without a shot (RESULT_CANCELED) opens no crop.
            case 6:
                if (resultCode == RESULT_OK) {
                    startPhotoZoomCut();
                }
                break;
            default:
                break;
        }
    }

    private Uri getUri() {
        Uri imageUri = null;
        try {
            File file = null;
            // Uses a "wsc/photo" folder on external storage when it is mounted, otherwise the app
            // cache directory; mkdirs creates any missing parent folders.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory(), "wsc/photo");
            } else {
                file = context.getCacheDir();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            // new File(file, "") names the same directory, so this check repeats the one above.
            File myDir = new File(file, "");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            // The name is fixed, so every shot overwrites the last one, and the camera intent and
            // the crop intent refer to the same file.
            file = new File(myDir, "peoplecontrol.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, "com.cymeto.wisdomchinaqinghe.fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }
        } catch (Exception ex) {

        }
        return imageUri;
    }

    private void startPhotoZoom(Uri uri) {
        try {
            // Asks for a 1:0.8 aspect and a 200×200 output, with return-data so the cropped bitmap
            // comes back in the "data" extra that setPicToView reads under request code 2; if
            // starting the crop throws, it is swallowed and no crop runs.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 0.8);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (Exception e) {

        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void startPhotoZoomCut() {
        try {
            // The crop's input and EXTRA_OUTPUT are both the getUri file, so the crop writes over
            // the camera shot, while return-data still asks for the bitmap in the result extras.
            Uri uritempFile = getUri();
            Intent intentCut = new Intent("com.android.camera.action.CROP");
            intentCut.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentCut.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentCut.setDataAndType(uritempFile, "image/*");
            intentCut.putExtra("crop", "true");
            intentCut.putExtra("aspectX", 1);
            intentCut.putExtra("aspectY", 0.8);
            // outputX outputY 是裁剪图片宽高
            intentCut.putExtra("outputX", 200);
            intentCut.putExtra("outputY", 200);
            intentCut.putExtra("scale", true);
            intentCut.putExtra(MediaStore.EXTRA_OUTPUT, getUri());
            intentCut.putExtra("return-data", true);
            intentCut.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intentCut.putExtra("noFaceDetection", true); // no face detection
            // Content Uris need explicit grants, so every app that can handle the crop intent gets
            // read and write access to the file before the chooser shows.
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intentCut,
                            PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uritempFile,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The chooser lets the user pick a crop app, and its result returns under request code
            // 2 just like the gallery path.
            startActivityForResult(Intent.createChooser(intentCut, "选择剪裁工具"),
                    2);
        } catch (Exception e) {

        }
    }

    /**
     * 裁剪好的图片显示
     */
    private void setPicToView(Intent picdata) {
        // With no extras there is no bitmap, and nothing on screen changes.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The photo field holds the latest cropped bitmap and must be set before the message
            // below, because mHandler reads it when the message runs.
            photo = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (photo != null) {
                // Quality starts at 70 and each pass re-encodes 10 lower while the output exceeds
                // 5 KB, e.g. 9 KB at 70, 6 KB at 60 and 4 KB at 50 ends after two passes.
                int options = 70;
                try {
                    photo.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    byte[] bytes = baos.toByteArray();
                    while (bytes.length > 5 * 1024) {// 文件大于5k进行压缩
                        baos.reset();// 重置baos即清空baos
                        options -= 10;// 每次都减少10
                        photo.compress(Bitmap.CompressFormat.JPEG, options,
                                baos);// 这里压缩options%，把压缩后的数据存放到baos中
                        bytes = baos.toByteArray();
                    }
                    // The slot update goes through mHandler with imageFlag as the message code;
                    // the handler reads the photo field when it handles the message.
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

    /**
     * Created with the activity on the main thread, so its messages run on the UI thread, where
     * the image views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Drawable one = new BitmapDrawable(photo);
                    one_one.setImageDrawable(one);
                    // Filling a slot reveals the next one, so on first use the slots fill in order
                    // 1, 2, 3.
                    one_two.setVisibility(View.VISIBLE);
                    // Each slot replaces only its own photo, so re-picking a slot keeps the
                    // photos of the others, in slot order.
                    pictureOne = BitmapUtils.bitmapToBase64(photo);
                    break;
                case 2:
                    Drawable two = new BitmapDrawable(photo);
                    one_two.setImageDrawable(two);
                    one_three.setVisibility(View.VISIBLE);
                    pictureTwo = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
                case 3:
                    Drawable three = new BitmapDrawable(photo);
                    one_three.setImageDrawable(three);
                    pictureThree = "," + BitmapUtils.bitmapToBase64(photo);
                    break;
                default:
                    break;
            }
            // Rebuilt after every message; e.g. with slots 1 and 2 filled it is "A,B", where A and
            // B are the two Base64 strings, and filling slot 3 adds ",C".
            resultParam = pictureOne + pictureTwo + pictureThree;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last cropped bitmap's memory once the screen is gone; the isRecycled check
        // keeps it from being recycled twice.
        if(photo != null&&!photo.isRecycled()){
            photo.recycle();
            photo = null;
        }
    }
}
