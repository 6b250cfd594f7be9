/*
 * Shows one alarm record fetched by its id and, while the record is in the disposing state, lets
 * the user finish handling it. The view model's detail event either hands an undisposed record to
 * AlarmUnDisposedActivity and closes this screen, or passes it to setContent, which switches
 * between an editable disposing form and a read-only disposed summary. For a visit, photos go from
 * camera to temp file to Luban compression to the view model upload, and the results land in
 * uploadImgs and uploadFilePaths. Submitting a visit then waits for a Baidu location fix before
 * alterAlarm2Disposed sends an AlarmDisposedTO, while the other actions submit at once without
 * location. Permission results arrive through either the PermissionUtils observer or
 * onRequestPermissionsResult, and both paths lead to takePhoto or startLocation.
 */
package com.fenteren.hbms.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenteren.hbms.R;
import com.fenteren.hbms.adapter.AlarmVisitingImgAdapter;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.databinding.ActivityAlarmDisposedDetailBinding;
import com.fenteren.hbms.event.AlarmEvent;
import com.fenteren.hbms.net.to.AlarmDisposedTO;
import com.fenteren.hbms.net.to.DealImgsTO;
import com.fenteren.hbms.ui.base.BaseActivity;
import com.fenteren.hbms.ui.viewmodel.AlarmDisposedDetailViewModel;
import com.fenteren.hbms.utils.PermissionUtils;
import com.fenteren.hbms.utils.TextUtil;
import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.libcore.utils.LifeCycleManager;
import com.fenteren.libcore.utils.MLog;
import com.fenteren.libcore.utils.StringUtils;
import com.fenteren.libcore.utils.TimeUtils;
import com.fenteren.libcore.widget.AntiFastClickListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 报警消息详情页
 */
public class AlarmDisposedDetailActivity extends BaseActivity<ActivityAlarmDisposedDetailBinding, AlarmDisposedDetailViewModel> implements AntiFastClickListener {

    /**
     * Intent extra keys written by newInstance and read by setupViews and setContent; if the two
     * sides drift apart, the readers silently fall back to -1, null and false.
     */
    private static final String EXTRA_ALARM_AUTO_ID = "extra_alarm_auto_id";
    private static final String EXTRA_ALARM_OLD_NAME = "extra_alarm_old_name";
    private static final String EXTRA_ALARM_IS_FROM_UN_DISPOSE = "extra_alarm_is_from_un_dispose";

    /**
     * Record id taken from the intent in setupViews, -1 when the extra is absent; it is passed
     * unchanged to both the detail request and the disposal request.
     */
    private long alarmAutoid;

    /**
     * Last record drawn by setContent; alterAlarm2Disposed reads its id for the sticky AlarmEvent,
     * so it is set only after a detail load has succeeded.
     */
    private AlarmRecodeInfo mAlarmRecodeInfo;
    /**
     * Built in initDisposeImgsRv; the notifyDataSetChanged calls in requestImg and
     * deleteUploadedImg rely on setContent having created it.
     */
    private AlarmVisitingImgAdapter mAlarmVisitingImgAdapter;
    /**
     * Display URLs handed to the adapter. In the disposing state each entry pairs by index with
     * uploadFilePaths, so removing index i from both keeps the pairs matched; in the disposed
     * state it holds the record's deal images.
     */
    private List<String> uploadImgs = new ArrayList<>();
    /**
     * Temp file the camera writes into; set by takePhoto, compressed in onActivityResult, and
     * deleted by deleteLastPhoto once the upload succeeds or fails.
     */
    private File mImageFile;
    /**
     * The camera and location codes pick the follow-up step in onRequestPermissionsResult;
     * REQUEST_TAKE_PHOTO_CODE matches the camera result in onActivityResult.
     */
    public static final int REQUEST_CAMERA_CODE = 102;
    public static final int REQUEST_LOCATION_CODE = 103;
    public static final int REQUEST_TAKE_PHOTO_CODE = 104;
    /**
     * Server bucket filenames of uploaded photos; their count caps uploads at three, must be above
     * zero before a visit can be submitted, and each one becomes a DealImgsTO.
     */
    protected List<String> uploadFilePaths = new ArrayList<>();
    /**
     * Created only in the disposing branch of setContent, which is why startLocation and onDestroy
     * check it for null first.
     */
    public LocationClient mLocationClient = null;


    @SuppressWarnings({"WeakerAccess", "unused"})
    public static void newInstance(Context context, long autoId, String oldName) {
        Intent starter = new Intent(context, AlarmDisposedDetailActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The flag is set only when the caller is AlarmUnDisposedActivity; setContent reads it to
        // open the dialer when the record comes back in the disposing state.
        if (context instanceof AlarmUnDisposedActivity) {
            MLog.i("lip----EXTRA_ALARM_IS_FROM_UN_DISPOSE");
            starter.putExtra(EXTRA_ALARM_IS_FROM_UN_DISPOSE, true);
        }
        starter.putExtra(EXTRA_ALARM_AUTO_ID, autoId);
        starter.putExtra(EXTRA_ALARM_OLD_NAME, oldName);
        context.startActivity(starter);
    }


    /**
     * Reads the extras and shows the passed name as a provisional title until setContent replaces
     * it with the record's old name, then starts the detail load and wires the submit button to
     * onClicked.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        alarmAutoid = getIntent().getLongExtra(EXTRA_ALARM_AUTO_ID, -1);
        String title = getIntent().getStringExtra(EXTRA_ALARM_OLD_NAME);
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        getAlarmRecodeDetail();
        mDataBinding.loadingViewDisposed.setOnClickListener(this::onClicked);
    }

    /**
     * Shows the loading state and requests the record. The success observer routes by status: an
     * UNDISPOSED record closes this screen and reopens in AlarmUnDisposedActivity, and any other
     * status hides the message view and renders it. Errors show a retry view. The method is called
     * again after a successful disposal, so the page redraws in its disposed form.
     */
    public void getAlarmRecodeDetail() {
        mDataBinding.messageView.showLoading();
        mViewModel.getAlarmRecodeDetail(alarmAutoid);
        mViewModel.getGetAlarmRecodeDetailEvent().observe(this, alarmRecodeInfo -> {
            if (alarmRecodeInfo.getAlarmStatus() == AlarmRecodeInfo.UNDISPOSED) {//进来是未处理，那么两种情况：1成功:跳转去AlarmUnDisposedActivity，把此页面finish  2失败：那么还是走此页面的失败页面代码
                // finish() only marks this activity to close, so the start call that follows still
                // runs from this context.
                finish();
                AlarmUnDisposedActivity.newInstance(this, alarmRecodeInfo);
            } else {
                mDataBinding.messageView.setVisibility(View.GONE);
                setContent(alarmRecodeInfo);
            }
        });
        mViewModel.getGetAlarmRecodeDetailErrorEvent().observe(this, throwable ->
                mDataBinding.messageView.showError(throwable, new AlarmDetailRetryListener(this)));
    }

    /**
     * 使用Intent调起拨打电话的界面(不用处理异常)
     */
    private void startTelActivity(String telPhone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
        startActivity(intent);
    }

    /**
     * Stores the record, then branches on DISPOSING. The disposing branch makes the note editable,
     * shows the action radio group, photo grid, word counter and buttons, and prepares the
     * location client. Any other status gets a read-only summary with completion time, end
     * address, action label, note and images. The status line, confirm time, steward and bound
     * location are set after the branch for both cases.
     */
    private void setContent(AlarmRecodeInfo alarmRecodeInfo) {

        mAlarmRecodeInfo = alarmRecodeInfo;
        setTitle(mAlarmRecodeInfo.getOldName());
        int colorStatus;
        String statusString;
        //alarmStatus为30-处理中，其他为已处理
        if (alarmRecodeInfo.getAlarmStatus() == AlarmRecodeInfo.DISPOSING) {//30-处理中(进入直接跳转过来的情况):文字有两行状态的差别//
            //进来是未处理，那么再次进来:直接跳转拨打电话界面
            if (getIntent().getBooleanExtra(EXTRA_ALARM_IS_FROM_UN_DISPOSE, false)) {
                // This runs every time setContent renders a disposing record while the flag is
                // present, including the first load.
                startTelActivity(alarmRecodeInfo.getMobile());
            }
            //处理中状态
            statusString = "处理中";
            colorStatus = R.color.color_blue;
            //设置呼叫时间
            TextUtil.setSpecialTextView(mDataBinding.tvAlarmDate, "呼叫时间: ", alarmRecodeInfo.getAlarmTime(),
                    "", R.color.text_gray, R.color.text_gray);
            //设置地址
            TextUtil.setSpecialTextView(mDataBinding.tvAddress, "地址: ", alarmRecodeInfo.getStartAddress(),
                    "", R.color.text_gray, R.color.text_gray);
            /**处理中布局处理start**/
            //处理中--三个布局图片的初始化
            initDisposeImgsRv(true);
            //处理中-初始化编辑框--显示
            mDataBinding.etNote.setVisibility(View.VISIBLE);
            mDataBinding.etNote.setFocusable(true);
            mDataBinding.etNote.setClickable(true);
            //处理完成时间隐藏
            mDataBinding.tvDisposedDate.setVisibility(View.GONE);
            //显示剩余字数
            mDataBinding.tvNoteWordCount.setVisibility(View.VISIBLE);
            //隐藏位置
            mDataBinding.tvDisposedAddress.setVisibility(View.GONE);
            //设置三个按钮显示
            mDataBinding.ctlDisposeBtnContain.setVisibility(View.VISIBLE);
            //显示处理方式-三个单选
            mDataBinding.rgDisposeActions.setVisibility(View.VISIBLE);
            //处理动作隐藏
            mDataBinding.tvDisposeAction.setVisibility(View.GONE);
            //选中不同单选时相应的视图要变化
            mDataBinding.rgDisposeActions.setOnCheckedChangeListener((group, checkedId) -> {
                // Only the visit option shows the photo grid. Paths already uploaded stay in
                // uploadFilePaths when the user switches away, but alterAlarm2Disposed sends them
                // only when the action is 1.
                if (checkedId == R.id.rb_visiting) {
                    mDataBinding.rvVisitingImg.setVisibility(View.VISIBLE);
                } else {//距离远
                    mDataBinding.rvVisitingImg.setVisibility(View.GONE);
                }
            });
            //编辑框监听文字变化
            mDataBinding.etNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length against 500; for example, a 37-character note
                    // displays "37/500".
                    mDataBinding.tvNoteWordCount.setText(s.toString().length() + "/500");
                }
            });
            //初始化百度定位
            initBaiduLocation();
            /**处理中布局处理end**/
        } else {/**已处理布局start**/
            //alarmStatus非30-已处理
            statusString = "已处理";
            colorStatus = R.color.color_green;
            //设置状态
            TextUtil.setSpecialTextView(mDataBinding.tvStatus, "状态: ", "已处理",
                    "", R.color.color_green, R.color.text_gray);
            //设置呼叫时间
            TextUtil.setSpecialTextView(mDataBinding.tvAlarmDate, "呼叫时间: ", alarmRecodeInfo.getAlarmTime(),
                    "", R.color.text_black, R.color.text_gray);
            //设置地址
            TextUtil.setSpecialTextView(mDataBinding.tvAddress, "地址: ", alarmRecodeInfo.getStartAddress(),
                    "", R.color.text_black, R.color.text_gray);

            //设置处理完成时间
            TextUtil.setSpecialTextView(mDataBinding.tvDisposedDate, "处理完成时间: ", alarmRecodeInfo.getCompleteTime(),
                    "", R.color.text_black, R.color.text_gray);
            //设置处理位置
            TextUtil.setSpecialTextView(mDataBinding.tvDisposedAddress, "位置: ", alarmRecodeInfo.getEndAddress(),
                    "", R.color.text_black, R.color.text_gray);

            //设置处理动作--处理方式走访或者远程or其他
            mDataBinding.tvDisposeAction.setText(getDisposeWord(alarmRecodeInfo.getDealType()));
            //完成时间显示
            mDataBinding.tvDisposedDate.setVisibility(View.VISIBLE);
            //图片隐藏
            mDataBinding.rvVisitingImg.setVisibility(View.GONE);
            //单选隐藏
            mDataBinding.rgDisposeActions.setVisibility(View.GONE);
            //显示选择的处理方式，走访、远程、其他
            mDataBinding.tvDisposeAction.setVisibility(View.VISIBLE);
            //剩余字数隐藏
            mDataBinding.tvNoteWordCount.setVisibility(View.GONE);
            //note隐藏
            mDataBinding.etNote.setVisibility(View.GONE);
            //判断有无备注设置备注显示
            if (StringUtils.isEmpty(alarmRecodeInfo.getNote())) {
                // Shown only when a note exists, as a scrollable read-only view with focus and
                // click turned off so the saved note cannot be edited.
                mDataBinding.etNote.setVisibility(View.GONE);
            } else {
                mDataBinding.etNote.setVisibility(View.VISIBLE);
                mDataBinding.etNote.setMovementMethod(ScrollingMovementMethod.getInstance());
                mDataBinding.etNote.setFocusable(false);
                mDataBinding.etNote.setClickable(false);
                mDataBinding.etNote.setText(alarmRecodeInfo.getNote());
            }

            //判断图片url集合是空的就隐藏rv
            if (alarmRecodeInfo.getDealImgs() == null || alarmRecodeInfo.getDealImgs().size() <= 0) {
                // A null or empty image list hides the grid; otherwise the URLs are copied into
                // uploadImgs and a non-editable adapter is built.
                mDataBinding.rvVisitingImg.setVisibility(View.GONE);
            } else {//有图片的就显示
                uploadImgs.clear();
                uploadImgs.addAll(alarmRecodeInfo.getDealImgs());
                initDisposeImgsRv(false);
            }
            //判断处理位置报警获取接口没获取到的不显示
            if (StringUtils.isEmpty(alarmRecodeInfo.getEndAddress())) {
                mDataBinding.tvDisposedAddress.setVisibility(View.GONE);
            } else {
                mDataBinding.tvDisposedAddress.setVisibility(View.VISIBLE);
            }
            //设置3个按钮隐藏
            mDataBinding.ctlDisposeBtnContain.setVisibility(View.GONE);
            /**已处理布局end**/
        }
        //设置状态显示
        TextUtil.setSpecialTextView(mDataBinding.tvStatus, "状态: ", statusString,
                "", colorStatus, R.color.text_gray);
        //设置处理时间、处理人、位置--顶部通用
        TextUtil.setSpecialTextView(mDataBinding.tvDisposeDate, "处理时间: ", alarmRecodeInfo.getConfirmTime(),
                "", R.color.text_black, R.color.text_gray);
        TextUtil.setSpecialTextView(mDataBinding.tvDisposedPerson, "处理人: ", alarmRecodeInfo.getStewardName(),
                "", R.color.text_black, R.color.text_gray);
        // TextUtils.isEmpty treats null and "" the same, so either value hides the bound-location
        // line.
        if (TextUtils.isEmpty(alarmRecodeInfo.getBindLocation())) {
            mDataBinding.tvBindLocation.setVisibility(View.GONE);
        } else {
            mDataBinding.tvBindLocation.setVisibility(View.VISIBLE);
            TextUtil.setSpecialTextView(mDataBinding.tvBindLocation, "位置：", alarmRecodeInfo.getBindLocation(),
                    "", R.color.text_black, R.color.text_gray);
        }
    }


    //初始化照片集合
    private void initDisposeImgsRv(boolean isEdit) {
        // Makes the grid visible with four columns and a fresh adapter over uploadImgs; isEdit is
        // true for the disposing form and false for the read-only summary. Later list changes are
        // followed by notifyDataSetChanged on this adapter.
        mDataBinding.rvVisitingImg.setVisibility(View.VISIBLE);
        mDataBinding.rvVisitingImg.setLayoutManager(new GridLayoutManager(this, 4));
        mAlarmVisitingImgAdapter = new AlarmVisitingImgAdapter(this, uploadImgs, isEdit);
        mDataBinding.rvVisitingImg.setAdapter(mAlarmVisitingImgAdapter);
    }


    /**
     * 上传照片
     */
    public void requestImg() {
        // The limit counts uploadFilePaths; with three paths already uploaded, a fourth tap only
        // shows a toast and never reaches the permission request.
        if (uploadFilePaths.size() >= 3) {
            showLongToast("最多上传三张");
            return;
        }
        // The progress dialog opens before the permission check. It is closed by the upload
        // observers below, or by onRequestPermissionsResult when permission is refused.
        showProgress("正在上传....");
        requestPickImagePermission();

        // On success the URL and the bucket filename are appended in the same order, which keeps
        // the two lists aligned by index; success and failure both delete the local camera file.
        mViewModel.getUploadedImgFilesEvent().observe(this, uploadFileResult -> {

            dismissProgress();
            //保存一张返回的url
            uploadImgs.add(uploadFileResult.getUrl());
            //保存一张返回到服务器要的bucketFilename
            uploadFilePaths.add(uploadFileResult.getBucketFilename());
            mAlarmVisitingImgAdapter.notifyDataSetChanged();
            deleteLastPhoto();
        });
        mViewModel.getUploadedImgFilesErrorEvent().observe(this, throwable -> {
            dismissProgress();
            showLongToast(throwable.getMessage());
            deleteLastPhoto();
        });
    }

    /**
     * 删除已上传的照片
     */
    public void deleteUploadedImg(int position) {
        // The position must be valid in both lists; remove(int) removes by index, and the paired
        // entries leave together.
        uploadImgs.remove(position);
        uploadFilePaths.remove(position);
        mAlarmVisitingImgAdapter.notifyDataSetChanged();

    }

    /********************************
     * ********************百度定位************************
     *********************************/
    private void initBaiduLocation() {

        // Built with the application context rather than the activity, and stopped in onDestroy.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Asks for the location description that the listener below requires to be non-null before
        // it submits.
        option.setIsNeedLocationDescribe(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                MLog.i("lip----bdLocation:" + bdLocation);
                MLog.i("lip----bdLocation:" + bdLocation.getLocationDescribe());
                //161表示网络定位结果,但是如果是离线定位获取不到地址信息
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation && bdLocation.getLocationDescribe() != null) {
                    alterAlarm2Disposed(bdLocation);
                } else {
                    mDataBinding.loadingViewDisposed.dismissLoading();
                    showLongToast("处理失败,请重试");
                }
            }
        });
    }


    //走访、距离远的处理
    public void alterAlarm2Disposed(BDLocation bdLocation) {
        // Builds the disposal request with action 2, the selected deal type, the note and the
        // location fields. bdLocation is null for remote and other submissions; the address then
        // becomes "" and String.valueOf turns the "" branch into "" for latitude and longitude.
        // Otherwise the doubles become their decimal text. On success it shows a toast, reloads
        // the detail so the page redraws as disposed, posts the event and stops the loading view.
        int action = getDisposeAction();

        List<DealImgsTO> dealImgsTOList = new ArrayList<>();
        if (action == 1) {//走访的处理的话要封装成dealImgsTO集合
            for (String str : uploadFilePaths) {
                // Every photo gets the same current time at minute precision in yyyy-MM-dd HH:mm
                // form, not its capture time.
                dealImgsTOList.add(new DealImgsTO().setDealImg(str).setImgTookTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm")));
            }
        }
        mViewModel.disposedAlarm(alarmAutoid, new AlarmDisposedTO()
                .setAction(2)
                .setAddressText(bdLocation != null ? bdLocation.getLocationDescribe() : "")
                .setDealImgs(dealImgsTOList)
                .setDealType(action)
                .setLatitude(String.valueOf(bdLocation != null ? bdLocation.getLatitude() : ""))
                .setLongitude(String.valueOf(bdLocation != null ? bdLocation.getLongitude() : ""))
                .setNote(mDataBinding.etNote.getText().toString()));
        //处理成功
        mViewModel.getAlterAlarmRecodeEvent().observe(this, aBoolean -> {
            ToastManager.showToastWithStatus(this, "处理成功", Toast.LENGTH_SHORT, true);
            //走不同选择的处理后刷新本页面
            getAlarmRecodeDetail();
            // A sticky post stays cached in EventBus, so a subscriber that registers later still
            // receives this alarm id.
            EventBus.getDefault().postSticky(new AlarmEvent(mAlarmRecodeInfo.getAlarmAutoid()));
            mDataBinding.loadingViewDisposed.dismissLoading();
        });
        mViewModel.getAlterAlarmRecodeErrorEvent().observe(this, throwable -> {
            ToastManager.showToastWithStatus(this, "处理失败", Toast.LENGTH_SHORT, false);
            mDataBinding.loadingViewDisposed.dismissLoading();
        });
    }

    //返回真实action
    private int getDisposeAction() {
        // Maps the checked radio id to the server value: visit gives 1, remote gives 2, and
        // anything else, including no selection, gives 99. getDisposeWord uses the same codes.
        int action;
        switch (mDataBinding.rgDisposeActions.getCheckedRadioButtonId()) {
            case R.id.rb_visiting://走访
                action = 1;
                break;
            case R.id.rb_distance://远程
                action = 2;
                break;
            default:
                action = 99;//其他
                break;
        }
        return action;
    }

    /********************************
     * ********************相机****************************
     *********************************/
    public void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            mImageFile = createImageFile();
            Uri photoURI;
            if (mImageFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mImageFile);
                } else {
                    photoURI = Uri.fromFile(mImageFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_CODE);
            } else {
                // A failed temp file is reported through the view model instead of launching the
                // camera.
                mViewModel.takePhotoFailed();
            }
        }
    }

    //在应用私有的外部图片目录创建一个临时的image文件
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts a random part between the timestamp prefix and ".jpg", so names
        // stay unique within the same second. The directory is the app-specific external Pictures
        // folder. An IOException leaves null, and takePhoto then reports failure.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getApplication().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            MLog.i("lip-----createImageFile:" + image.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /********************************
     * *********************压缩********************************
     *********************************/
    //压缩图片
    public void lubanPic(File imageFile) {
        // Compresses the camera photo with Luban; ignoreBy(300) sets the size threshold in
        // kilobytes below which a file is not compressed. On success the result file goes to
        // uploadImg, whose result events reach the observers registered in requestImg; on error
        // the failure goes to takePhotoFailed.
        Luban.with(getApplication().getApplicationContext())
                .load(imageFile)                     //传人要压缩的图片
                .ignoreBy(300)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }


                    @Override
                    public void onSuccess(File file) {
                        MLog.i("lip----luban:" + file.getAbsolutePath());
                        // TODO 压缩成功后调用，返回压缩后的图片文件
                        mViewModel.uploadImg(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TODO 当压缩过程出现问题时调用
                        MLog.i("lip----lubanPicError:" + e);
                        mViewModel.takePhotoFailed();
                    }
                }).launch();    //启动压缩
    }


    private void deleteLastPhoto() {
        // Deletes the original camera file and logs whether the delete succeeded; a null file is
        // skipped.
        if (mImageFile != null) {
            MLog.i("lip---mImageFileDelete:" + mImageFile.delete());
        }
    }


    /********************************
     * ********************权限****************************
     *********************************/

    //开始定位
    public void startLocation() {
        // The loading view doubles as the in-progress guard checked in onClicked. A running client
        // is restarted so that a fresh fix triggers the listener again.
        mDataBinding.loadingViewDisposed.showLoading();
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.restart();
            } else {
                mLocationClient.start();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void requestPickImagePermission() {
        // Storage and camera are requested together, and takePhoto runs only once all three are
        // granted.
        String[] requestPermsList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // On a rationale prompt, the dialog re-requests only the refused permissions with the same
        // code, so the answer arrives in onRequestPermissionsResult; when everything is already
        // granted, the observer takes the photo directly.
        PermissionUtils.requestPermission(this, requestPermsList, REQUEST_CAMERA_CODE).subscribe(new PermissionUtils.RequestPermissionObserver() {
            @Override
            public void shouldShowRequestPermissionRationale(List<String> permissions) {
                new AlertDialog.Builder(AlarmDisposedDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("不给摄像头相关的权限真的无法拍照上传资料哦~")
                        .setPositiveButton("给你吧", (dialog, which) ->
                                PermissionUtils.requestPersimsion(AlarmDisposedDetailActivity.this, permissions.toArray(new String[0]), REQUEST_CAMERA_CODE)
                        )
                        .setNegativeButton("我不上传了", (dialog, which) -> {

                        })
                        .setOnDismissListener(dialog -> {

                        })
                        .show();
            }

            @Override
            public void hadPermission(List<String> permissions) {
            }

            @Override
            public void allPermissionGranter() {
                takePhoto();
            }
        });
    }

    //定位权限
    @SuppressWarnings("unchecked")
    public void requestLocationPermission() {
        String[] requestPermsList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Same pattern as the camera request, except that full success leads to startLocation and
        // the location listener.
        PermissionUtils.requestPermission(this, requestPermsList, REQUEST_LOCATION_CODE).subscribe(new PermissionUtils.RequestPermissionObserver() {
            @Override
            public void shouldShowRequestPermissionRationale(List<String> permissions) {
                new AlertDialog.Builder(AlarmDisposedDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("不给定位相关的权限真的无法上传资料哦~")
                        .setPositiveButton("给你吧", (dialog, which) ->
                                PermissionUtils.requestPersimsion(AlarmDisposedDetailActivity.this, permissions.toArray(new String[0]), REQUEST_LOCATION_CODE)
                        )
                        .setNegativeButton("我不上传了", (dialog, which) -> {

                        })
                        .setOnDismissListener(dialog -> {

                        })
                        .show();
            }

            @Override
            public void hadPermission(List<String> permissions) {
            }

            @Override
            public void allPermissionGranter() {
                startLocation();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which is what a cancelled request returns, starts allGranted as
        // false and so counts as a denial. Any non-granted entry also gives false; for example,
        // [GRANTED, DENIED] is false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            //请求相机权限后执行相机,权限全部授予后才执行
            if (requestCode == REQUEST_CAMERA_CODE) {
                takePhoto();
            } else if (requestCode == REQUEST_LOCATION_CODE) {
                startLocation();
            }
        } else {
            //授权请求被拒绝
            dismissProgress();
            showLongToast("请求相关权限失败,请前往应用管理处授予权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the take-photo request is handled here. RESULT_OK compresses the file the camera
        // wrote into mImageFile; a cancel or failure goes to takePhotoFailed.
        if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
            if (resultCode == RESULT_OK) {
                lubanPic(mImageFile);
            } else {
                mViewModel.takePhotoFailed();
            }
        }
    }

    /**
     * 点击处理结果页面返回时查看是否需要重新打开MainActivity
     */
    @Override
    public void onActivityBackPressed() {
        // If LifeCycleManager does not list MainActivity, it is started before this screen closes,
        // so going back does not leave the app without its main screen.
        if (!LifeCycleManager.get().isActivityAdd(MainActivity.class.getName())) {
            MainActivity.newInstance(this);
        }
        super.onActivityBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped on destroy; the null check covers records that were never in the
        // disposing state.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onClicked(View view) {
        // Taps are ignored while loading. A visit needs at least one uploaded photo, then follows
        // location permission, startLocation, the listener and alterAlarm2Disposed. Remote and
        // other submit immediately with a null location.
        if (view.getId() == R.id.loading_view_disposed) {
            if (mDataBinding.loadingViewDisposed.isLoading()) return;
            //走访要上传图片要上传了图片才能走百度定位
            if (getDisposeAction() == 1) {//走访处理
                if (uploadFilePaths.size() == 0) {
                    showLongToast("请上传上门记录照片");
                    return;
                }
                requestLocationPermission();
            } else {//其他、远程处理随意，无需上传图片等定位
                mDataBinding.loadingViewDisposed.showLoading();
                alterAlarm2Disposed(null);
            }
        }
    }

    /**
     * Turns a stored deal type into its label: 1 and 2 get their own words, and 99 or any other
     * value falls to the default.
     */
    private String getDisposeWord(int type) {
        switch (type) {
            case 1:
                return "上门";
            case 2:
                return "远程";
            default:
                return "其他";
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_alarm_disposed_detail;
    }
}
