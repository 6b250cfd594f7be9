/*
 * Base dialog fragment that inflates a subclass layout with data binding, gets a view model whose
 * class is read from the subclass's generic type arguments, and then calls setupViews so the
 * subclass can fill in its views. It also forwards dismissal to an optional listener and offers
 * short and long toast helpers.
 */
package com.fenteren.hbms.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.libcore.fragment.dialog.BaseDialogFragment;

import java.lang.reflect.ParameterizedType;

public abstract class MDialogFragment<T extends ViewDataBinding, E extends AndroidViewModel> extends BaseDialogFragment {
    protected E mViewModel;
    protected T mDataBinding;
    private DialogInterface.OnDismissListener mDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 获取DataBinding的View
        mDataBinding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        // 通过反射获取ViewModel类型
        Class<E> vmCls = (Class<E>) ((ParameterizedType) (getClass()
                .getGenericSuperclass())).getActualTypeArguments()[1];
        // The reflection above takes the second type argument of the runtime class's direct
        // superclass. For ConfirmDialog that superclass is AlertDialog<DialogConfirmBinding,
        // EmptyViewModel>, which gives EmptyViewModel, so every subclass must name its view model
        // as that second argument.
        mViewModel = getViewModelProvider().get(vmCls);
        // Runs after both mDataBinding and mViewModel are set, so overrides can use either one.
        setupViews();
        return mDataBinding.getRoot();
    }

    /**
     * Scoped to this fragment by default; overriding it lets a subclass take its view model from
     * another owner.
     */
    protected ViewModelProvider getViewModelProvider() {
        return ViewModelProviders.of(this);
    }

    protected void setupViews() {
    }

    protected abstract int getContentViewId();

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener is told after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (null != mDismissListener) {
            mDismissListener.onDismiss(dialog);
        }
    }

    public void showShortToast(String toast){
        ToastManager.showToast(getContext(), toast, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String toast){
        ToastManager.showToast(getContext(), toast, Toast.LENGTH_LONG);
    }
}
