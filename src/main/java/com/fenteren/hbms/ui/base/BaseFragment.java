/*
 * Fragment counterpart of the activity base: onCreateView inflates the subclass layout, resolves
 * the view model from the second generic type argument, calls setupViews and returns the binding
 * root. Progress calls go to the host when it is a BaseActivity, so the fragment and the activity
 * share one dialog; with any other host the fragment tracks its own.
 */
package com.fenteren.hbms.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.fenteren.hbms.ui.dialog.ProgressDialog;
import com.fenteren.hbms.utils.ToastManager;

import java.lang.reflect.ParameterizedType;

/**
 * @ Description: Fragment基类
 */
public abstract class BaseFragment<T extends ViewDataBinding, E extends AndroidViewModel> extends Fragment {
    protected T mDataBinding;
    protected E mViewModel;

    protected ViewGroup mContainer;
    protected Context mContext;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is the application context and is assigned only here, which comes after
        // onCreateView, so it is still null inside setupViews.
        mContext = getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContainer = container;
        // attachToParent is false because the fragment manager adds the returned root itself;
        // container may be null.
        mDataBinding = DataBindingUtil.inflate(inflater, getContentViewId(),container,false);

        //实例 viewModel
        Class viewModelClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // Same rule as in the activity base: the fragment must extend BaseFragment directly with
        // concrete type arguments; the model is scoped to this fragment.
        mViewModel = (E) getViewModelProvider().get(viewModelClass);

        // Runs after the binding and view model exist but before the view is returned.
        setupViews();
        return mDataBinding.getRoot();
    }

    /**
     * create a ${@link ViewModelProvider} for creating ${@link androidx.lifecycle.ViewModel}
     * @return a ViewModelProvider instance
     */
    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected void setupViews(){

    }

    protected abstract int getContentViewId();

    private ProgressDialog mProgressDialog;

    public void showProgress(String text, boolean cancelable) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so the call does nothing.
        if (activity == null) {
            return;
        }
        // A BaseActivity host owns the dialog, so later dismissProgress calls from the activity or
        // the fragment close the same one.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(text, cancelable);
        } else {
            if (mProgressDialog != null && mProgressDialog.isVisible()) {
                mProgressDialog.dismissAllowingStateLoss();
            }
            mProgressDialog = ProgressDialog.get(text, cancelable);
            // getFragmentManager is the manager that holds this fragment, so the dialog is shown
            // through it.
            mProgressDialog.showAllowStateLoss(getFragmentManager(), ProgressDialog.class.getName());
        }
    }

    public void showProgress(String text) {
        showProgress(text, true);
    }

    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgress();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 显示短时间 toast
     */
    public void showShortToast(String text) {
        // getActivity is null once the fragment is detached, and is passed on as it is.
        ToastManager.showToast(getActivity(), text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间 toast
     */
    public void showLongToast(String text) {
        ToastManager.showToast(getActivity(), text, Toast.LENGTH_LONG);
    }
}
