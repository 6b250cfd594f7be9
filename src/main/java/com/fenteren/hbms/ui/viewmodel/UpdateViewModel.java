/*
 * Streams an HTTP download to a target file on a background thread and reports progress and errors
 * through one-shot events. download stores the active call in mCurrentDownloadCall so release,
 * called from another thread, can cancel it; cancelling makes the blocking read throw, and that
 * exception is posted as a download error.
 */
package com.fenteren.hbms.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.fenteren.libcore.livedata.SingleLiveEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateViewModel extends AndroidViewModel {

    private SingleLiveEvent<Progress> mDownloadProgressEvent = new SingleLiveEvent<>();

    private SingleLiveEvent<Throwable> mDownloadErrorEvent = new SingleLiveEvent<>();

    public static class Progress {
        /**
         * 下载的总大小
         */
        public long totalSize;
        /**
         * 已经下载的文件大小
         */
        public long downloadSize;
    }

    /**
     * Written by the download thread and cleared in its finally block, and read by release on the
     * caller's thread. Only one call is tracked, so starting a second download replaces the
     * reference to the first.
     */
    private Call mCurrentDownloadCall;

    public UpdateViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Progress> getDownloadProgressEvent() {
        return mDownloadProgressEvent;
    }

    public SingleLiveEvent<Throwable> getDownloadErrorEvent() {
        return mDownloadErrorEvent;
    }

    /**
     * Returns at once; the work runs on a new thread with its own OkHttpClient. With a totalSize
     * of 10000 and the 2048-byte buffer, downloadSize climbs 2048, 4096, 6144, 8192, 10000, giving
     * percents 20, 40, 61, 81 and 100, and each is posted once.
     */
    public void download(final File target, final String url) {
        new Thread(() -> {
            FileOutputStream fos = null;
            InputStream in = null;
            OkHttpClient client = new OkHttpClient.Builder().build();

            try {
                mCurrentDownloadCall = client.newCall(new Request.Builder().url(url).get().build());
                Response response = mCurrentDownloadCall.execute();
                ResponseBody responseBody = response.body();
                long totalSize = responseBody.contentLength();

                long downloadSize = 0;
                // Starts at -1 so the first chunk posts an update even when it rounds down to 0%.
                int percent = -1;
                in = responseBody.byteStream();
                if (!response.isSuccessful()) throw new IOException("下载失败：" + response.code());
                fos = new FileOutputStream(target);
                byte buffer[] = new byte[1024 * 2];
                int len = 0;
                int tmp = 0;
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    downloadSize += len;
                    // Multiplying before dividing keeps whole-percent precision, and long
                    // arithmetic keeps the product from overflowing on large files.
                    tmp = (int)(downloadSize * 100 / totalSize);
                    // only post when the whole percentage grows
                    if(tmp > percent) {
                        // 每次发送新的对象，主线程读取时不会被下载线程改动
                        Progress progress = new Progress();
                        progress.totalSize = totalSize;
                        progress.downloadSize = downloadSize;
                        percent = tmp;
                        mDownloadProgressEvent.postValue(progress);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure ends up here, including a non-2xx status and a cancelled call.
                // Success has no separate event; it shows only as the last progress update.
                mDownloadErrorEvent.postValue(e);
            }finally {
                try {
                    if(fos != null) fos.close();
                    if(in != null) in.close();
                }catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Cleared after every run, so a release after the download finishes finds nothing
                // to cancel.
                mCurrentDownloadCall = null;
            }
        }).start();
    }

    /**
     * Cancels the download in progress, if any, and does nothing when no download is running.
     */
    public void release() {
        if(mCurrentDownloadCall != null) {
            mCurrentDownloadCall.cancel();
        }
    }

}
