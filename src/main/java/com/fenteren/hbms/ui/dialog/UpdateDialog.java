/*
 * Shows the current and new version with the release notes, downloads the new APK through
 * UpdateViewModel when the update button is pressed, and hands the file to the system installer.
 * The button label also works as state: while it shows the install text, a press installs the
 * downloaded file; otherwise a press starts a fresh download. Progress and error events from the
 * view model drive the progress text, the hint and the button's visibility. Files go to an update
 * folder in the external cache, or in the internal cache when there is no external cache.
 */
package com.fenteren.hbms.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.fenteren.hbms.R;
import com.fenteren.hbms.bean.UpdateBean;
import com.fenteren.hbms.databinding.DialogUpdateBinding;
import com.fenteren.hbms.ui.viewmodel.UpdateViewModel;
import com.fenteren.libcore.utils.MLog;
import com.fenteren.libcore.utils.StringUtils;
import com.fenteren.libcore.utils.TimeUtils;
import com.fenteren.libcore.utils.VersionUtils;
import com.fenteren.libcore.widget.AntiFastClickListener;

import java.io.File;

public class UpdateDialog extends MDialogFragment<DialogUpdateBinding, UpdateViewModel> implements AntiFastClickListener {
    public static final String EXTRA_UPDATE_INFO = "extra_update_info";
    private AntiFastClickListener mUpdateListener;
    private UpdateBean mUpdateBean;
    /**
     * Target of the latest download. It is null until the first download starts, which the install
     * branch checks for.
     */
    private File mDownloadFile;

    /**
     * The update info travels in the arguments as a Parcelable, while the listener is kept only in
     * a field and is not part of the arguments.
     */
    public static UpdateDialog get(UpdateBean updateBean, AntiFastClickListener updateListener){
        UpdateDialog dialog = new UpdateDialog().setUpdateListener(updateListener);
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_UPDATE_INFO,updateBean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Clears the window background so that only the layout's own background shows.
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Depends on the factory's arguments; without them the version lookups below have no bean
        // to read.
        mUpdateBean = getArguments().getParcelable(EXTRA_UPDATE_INFO);
        String currentVersion = VersionUtils.getVersionName(getContext());
        // When the version name is empty, the field keeps the text it already had from the layout.
        if (!StringUtils.isEmpty(currentVersion)) {
            mDataBinding.tvCurrentVersion.setText(currentVersion);
        }
        mDataBinding.tvNewVersion.setText(mUpdateBean.getVersionName());
        mDataBinding.tvUpdateContent.setText(mUpdateBean.getDescription());
        mDataBinding.btnUpdate.setOnClickListener(this::onClicked);
    }

    private UpdateDialog setUpdateListener(AntiFastClickListener updateListener) {
        mUpdateListener = updateListener;
        return this;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_update;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()){
            case R.id.btn_update:{
                // The label tells this branch whether a download has finished, because the
                // progress observer sets this label on completion.
                if(mDataBinding.btnUpdate.getText().equals("安装")){
                    // With no file recorded, the label is reset so that the next press downloads
                    // again.
                    if(null == mDownloadFile){
                        showShortToast("请重新下载");
                        mDataBinding.btnUpdate.setText("立即更新");
                    }else{
                        installApk(mDownloadFile);
                    }
                }else{
                    mDataBinding.nsv.setVisibility(View.INVISIBLE);
                    mDataBinding.tvProgress.setVisibility(View.VISIBLE);
                    mDataBinding.tvHint.setVisibility(View.INVISIBLE);
                    mDataBinding.tvProgress.setTextColor(getResources().getColor(R.color.colorPrimary));
                    // A retry removes the previous file first, so each attempt writes a new file.
                    if(null != mDownloadFile) {
                        mDownloadFile.delete();
                    }
                    // Example: version code 12 at 14:03:05 gives update_v_12_14:03:05.apk inside
                    // the update folder.
                    mDownloadFile = new File(getDownloadFileDir(), "update_v_" + mUpdateBean.getVersionCode() + "_" + TimeUtils.getCurrentTime("HH:mm:ss") + ".apk");
                    // Observed with this fragment as the LiveData owner, so events arrive only
                    // while it is active and stop once it is destroyed.
                    mViewModel.getDownloadProgressEvent().observe(this, new Observer<UpdateViewModel.Progress>() {
                        @Override
                        public void onChanged(UpdateViewModel.Progress progress) {
                            // Example: 512 of 2048 bytes gives 25.0, shown as 25%; the int cast
                            // drops the fraction, so 99.9 shows as 99%.
                            double percent = ((double) progress.downloadSize / progress.totalSize) * 100;
                            mDataBinding.tvProgress.setText((int)percent + "%");
                            // Installation starts by itself when the sizes match. The button then
                            // reappears with the install label so the user can open the installer
                            // again.
                            if(progress.totalSize == progress.downloadSize){ //下载完成
                                installApk(mDownloadFile);
                                mDataBinding.btnUpdate.setVisibility(View.VISIBLE);
                                mDataBinding.btnUpdate.setText("安装");
                            }
                        }
                    });
                    // On failure, a red hint replaces the progress text and the button comes back
                    // with its label unchanged, so the next press starts a new download.
                    mViewModel.getDownloadErrorEvent().observe(this, new Observer<Throwable>() {
                        @Override
                        public void onChanged(Throwable throwable) {
                            mDataBinding.tvProgress.setVisibility(View.GONE);
                            mDataBinding.tvHint.setVisibility(View.VISIBLE);
                            mDataBinding.tvHint.setText("下载失败，请重试");
                            mDataBinding.tvHint.setTextColor(getResources().getColor(R.color.color_red));
                            mDataBinding.btnUpdate.setVisibility(View.VISIBLE);
                        }
                    });
                    // Hidden during the download so it cannot be started twice; it reappears on
                    // completion or on error.
                    mDataBinding.btnUpdate.setVisibility(View.INVISIBLE);
                    mViewModel.download(mDownloadFile,mUpdateBean.getApkUrl());
                }
            }
                break;
        }
    }

    private File getDownloadFileDir() {
        Context context = getContext();
        // getExternalCacheDir returns null when shared storage is unavailable, which is why the
        // code falls back to the internal cache.
        File externalCacheDir = context.getExternalCacheDir();
        if (null == externalCacheDir) {
            externalCacheDir = context.getCacheDir();
        }
        File file = new File(externalCacheDir, "update");
        // Creates the folder if it is missing; a folder that already exists is left as it is.
        file.mkdirs();
        return file;
    }

    private void installApk(File file) {
        MLog.i("upd------installApk:"+file.getAbsolutePath());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the installer read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Context context = getActivity();
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept the plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        getActivity().startActivity(intent);
    }
}
