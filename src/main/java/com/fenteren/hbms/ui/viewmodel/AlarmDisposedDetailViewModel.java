/*
 * Backs an alarm detail screen in three independent requests: fetching one alarm record, uploading
 * a photo as a multipart form, and submitting the disposal of an alarm. Each request builds a
 * Retrofit service from the application context, runs through BMSNetTransformer, and subscribes a
 * BMSObserver subclass. That subclass's onNext and onFailed post the outcome to a success or an
 * error SingleLiveEvent. The screen observes the six getters instead of receiving return values.
 * Results are delivered with postValue, which LiveData accepts from a background thread, and
 * nothing orders the three requests against one another.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.bean.UploadFileBean;
import com.fenteren.hbms.net.retrofit.BMSNetTransformer;
import com.fenteren.hbms.net.retrofit.BMSObserver;
import com.fenteren.hbms.net.retrofit.ServiceFactory;
import com.fenteren.hbms.net.to.AlarmDisposedTO;
import com.fenteren.libcore.livedata.SingleLiveEvent;
import com.fenteren.libcore.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AlarmDisposedDetailViewModel extends AndroidViewModel {
    /**
     * Events come in success/error pairs, one pair per request; onNext posts to the first of a
     * pair and onFailed to the second.
     */
    private SingleLiveEvent<AlarmRecodeInfo> getAlarmRecodeDetailEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> getAlarmRecodeDetailErrorEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<UploadFileBean> uploadedImgFilesEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> uploadedImgFilesErrorEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Object> alterAlarmRecodeEvent = new SingleLiveEvent<>();
    private SingleLiveEvent<Throwable> alterAlarmRecodeErrorEvent = new SingleLiveEvent<>();

    public AlarmDisposedDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<AlarmRecodeInfo> getGetAlarmRecodeDetailEvent() {
        return getAlarmRecodeDetailEvent;
    }

    public SingleLiveEvent<Throwable> getGetAlarmRecodeDetailErrorEvent() {
        return getAlarmRecodeDetailErrorEvent;
    }

    public SingleLiveEvent<UploadFileBean> getUploadedImgFilesEvent() {
        return uploadedImgFilesEvent;
    }

    public SingleLiveEvent<Throwable> getUploadedImgFilesErrorEvent() {
        return uploadedImgFilesErrorEvent;
    }

    public SingleLiveEvent<Object> getAlterAlarmRecodeEvent() {
        return alterAlarmRecodeEvent;
    }

    public SingleLiveEvent<Throwable> getAlterAlarmRecodeErrorEvent() {
        return alterAlarmRecodeErrorEvent;
    }

    /**
     * Requests the record for alarmId. Each callback calls super before posting, so BMSObserver's
     * own handling runs first, then the record or the error reaches getAlarmRecodeDetailEvent or
     * its error event.
     */
    public void getAlarmRecodeDetail(long alarmId) {
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .getAlarmRecodeDetail(alarmId)
                .compose(new BMSNetTransformer<AlarmRecodeInfo>())
                .subscribe(new BMSObserver<AlarmRecodeInfo>() {
                    @Override
                    public void onNext(AlarmRecodeInfo alarmRecodeInfo) {
                        super.onNext(alarmRecodeInfo);
                        getAlarmRecodeDetailEvent.postValue(alarmRecodeInfo);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        getAlarmRecodeDetailErrorEvent.postValue(e);
                    }
                });
    }

    /**
     * Builds a local sample record. When alarmStatus equals DISPOSING it returns a record with
     * only status, alarm time, start address, confirm time and steward name set; for any other
     * value it builds a DISPOSED record that also carries a completion time, deal type 1, two
     * image entries, an empty end address and a long note.
     */
    private AlarmRecodeInfo getMock(int alarmStatus) {
        if (alarmStatus == AlarmRecodeInfo.DISPOSING)
            return new AlarmRecodeInfo()
                    .setAlarmStatus(AlarmRecodeInfo.DISPOSING)
                    .setAlarmTime("2020年5月7日  13:00")
                    .setStartAddress("示例省示例市示例区示例路示例省示例市示例区示例路" +
                            "示例省示例市示例区示例路示例省示例市示例区示例路" +
                            "示例省示例市示例区示例路示例省示例市示例区示例路" +
                            "示例省示例市示例区示例路示例省示例市示例区示例路" +
                            "示例省示例市示例区示例路示例省示例市示例区示例路")

                    .setConfirmTime("2020年5月7日  14:00")
                    .setStewardName("丽萨");
        // Reached only when alarmStatus is not DISPOSING, because the unbraced if above returns
        // early.
        List<String> imgs = new ArrayList<>();
        imgs.add("http://img.example/0ab0e496b8b5a4e7c10b60cadf0ce380.jpeg?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1589513480&Signature=YOUR_SIGNATURE");
        imgs.add("http://img.example/c5580ce92f08e8099a1a11bd314ddafc.jpeg?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1589513480&Signature=YOUR_SIGNATURE");
        return new AlarmRecodeInfo()
                .setAlarmStatus(AlarmRecodeInfo.DISPOSED)
                .setAlarmTime("2020年5月7日  13:00")
                .setStartAddress("示例省示例市示例区示例路")

                .setConfirmTime("2020年5月7日  14:00")
                .setCompleteTime("2020年5月7日  14:20")
                .setStewardName("丽萨")
                .setDealType(1)
                .setDealImgs(imgs)
                .setEndAddress("")
                .setNote("示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路" +
                        "示例省示例市示例区示例路示例省示例市示例区示例路")
                        ;
    }

    /**
     * Reports a failed photo capture through the same error event as a failed upload, so one
     * observer handles both cases; the Throwable carries a fixed user-facing message.
     */
    public void takePhotoFailed() {
        uploadedImgFilesErrorEvent.postValue(new Throwable("上传图片失败，请重试"));
    }

    /**
     * upload files.
     *
     * @param imgFile {@link File}
     */
    public void uploadImg(File imgFile) {
        // The file part is named "file", keeps the file's own name and is always typed image/jpeg
        // whatever its real format; the second form field is the plain-text value "alarm".
        MultipartBody.Part fileMultipart = parseFilesToMultipartBody(imgFile, "file", "image/jpeg");
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .postImages(fileMultipart, parseValueToRequestBody("alarm"))
                .compose(new BMSNetTransformer<UploadFileBean>())
                .subscribe(new BMSObserver<UploadFileBean>() {
                    @Override
                    public void onNext(UploadFileBean fileBean) {
                        super.onNext(fileBean);
                        uploadedImgFilesEvent.postValue(fileBean);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Logs the failure before posting it, so it shows in the log even if no
                        // observer is attached.
                        MLog.i("dev----onFailed:" + e);
                        uploadedImgFilesErrorEvent.postValue(e);
                    }
                });
    }

    /**
     * parse files2RequestBody to MultipartBody.Part
     *
     * @param file      {@link File}
     * @param parmName  MultipartBody.Part parm name
     * @param mediaType file type
     * @return MultipartBody.Part
     */
    public MultipartBody.Part parseFilesToMultipartBody(File file, String parmName, String mediaType) {
        // A File-backed RequestBody reads the file only when the request is written, so the file
        // has to stay on disk until the upload is sent; MediaType.parse returns null for a string
        // it cannot parse.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
        return MultipartBody.Part.createFormData(parmName, file.getName(), requestBody);
    }

    /**
     * Wraps a plain string as a text/plain body, used for the non-file form field in uploadImg.
     */
    public RequestBody parseValueToRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Sends disposedTO for alarmId to alterAlarm, the same endpoint AlarmUnDisposedViewModel calls
     * with action 1; the response is passed on untyped as Object, so observers get a completion
     * signal rather than a parsed result.
     */
    public void disposedAlarm(long alarmId, AlarmDisposedTO disposedTO) {
        ServiceFactory.createApiService(getApplication().getApplicationContext())
                .alterAlarm(alarmId, disposedTO)
                .compose(new BMSNetTransformer<Object>())
                .subscribe(new BMSObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        alterAlarmRecodeEvent.postValue(o);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        alterAlarmRecodeErrorEvent.postValue(e);
                    }
                });

    }
}
