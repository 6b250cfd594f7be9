/*
 * Builds a shared activity shell: onCreate sets a base layout holding a toolbar, a status bar
 * strip and a content frame, inflates the subclass layout into that frame, creates the view model
 * from the second generic type argument and finally calls setupViews. Subclasses steer this
 * through overridable hooks for the toolbar, the status bar, its colour and fragment clearing, all
 * read during onCreate. Back key, back icon and home item all route to onActivityBackPressed. The
 * activity is registered with EventBus only between onResume and onPause, which is when token
 * error events can open a single token error dialog.
 */
package com.fenteren.hbms.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ActivityBaseBinding;
import com.fenteren.hbms.event.TokenErrorEvent;
import com.fenteren.hbms.ui.dialog.ProgressDialog;
import com.fenteren.hbms.ui.dialog.TokenErrorDialog;
import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.hbms.utils.UiUtils;
import com.fenteren.libcore.widget.AntiFastClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Description: Activity基类
 */
public abstract class BaseActivity<T extends ViewDataBinding, E extends AndroidViewModel> extends AppCompatActivity {
    protected T mDataBinding;
    protected E mViewModel;

    protected ActivityBaseBinding mBaseBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only API 26 with a translucent or floating window gets the reflective orientation reset,
        // and it is done before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // The hook defaults to false; when true, fragments already present after super.onCreate,
        // such as ones restored from saved state, are removed before the new layout is set.
        if (shouldClearFragmentsAtFirst()) {
            // 将所有fragment清理掉
            clearAllFragmentExistBeforeCreate();
        }

        // 设置基础布局
        mBaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        // 添加子布局，得到 dataBinding 对象
        mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentViewId(), mBaseBinding.flContent, true);

        // 是否需要显示标题栏
        if (isShowToolbar()) {
            mBaseBinding.toolBar.setVisibility(View.VISIBLE);
        } else {
            mBaseBinding.toolBar.setVisibility(View.GONE);
        }

        // 是否需要显示顶部状态栏
        if (isNeedShowStatusBar()) {
            // The strip's height is set to the status bar height from UiUtils, and its width
            // matches the parent.
            int statusBarHeight = UiUtils.getStatusBarHeightCompat(this);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            mBaseBinding.statusBar.setLayoutParams(layoutParams);
            int color = getStatusBarColor();
            int statusBarColor;
            // getStatusBarColor returns a colour resource id, and 0 means none was chosen; with
            // the default hook returning 0, the strip is painted R.color.white.
            if (color != 0) {
                statusBarColor = UiUtils.getColor(this, color);
            } else {
                statusBarColor = UiUtils.getColor(this, R.color.white);
            }
            mBaseBinding.statusBar.setBackgroundColor(statusBarColor);
            mBaseBinding.statusBar.setVisibility(View.VISIBLE);
        } else {
            mBaseBinding.statusBar.setVisibility(View.GONE);
        }

        //实例 viewModel
        Class viewModelClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // The view model class is the second type argument of the direct generic superclass, so
        // class X extends BaseActivity<XBinding, XViewModel> yields XViewModel; subclasses
        // therefore need to extend BaseActivity directly with concrete type arguments for that
        // cast to hold.
        mViewModel = (E) getViewModelProvider().get(viewModelClass);

        // setupViews runs last, when both bindings and the view model already exist, so overrides
        // can use them.
        setupViews();
    }

    /**
     * 是否需要在创建之前，将所有已经存在的fragment全部清理掉
     */
    protected boolean shouldClearFragmentsAtFirst(){
        return false;
    }

    /**
     * 清除所有已存在的 Fragment 实例
     */
    protected void clearAllFragmentExistBeforeCreate() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments, it returns without opening a transaction.
        if (fragments.size() == 0) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        // commitNow removes the fragments synchronously, so they are gone before onCreate goes on
        // to set the base layout.
        ft.commitNow();
    }

    /**
     * 销毁前先隐藏键盘
     */
    @Override
    protected void onDestroy() {
        // Hides the keyboard from the focused view's window before destruction; with no focused
        // view nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            hideKeyboard(iBinder);
        }
        super.onDestroy();
    }

    /**
     *  设置标题栏是否可见
     */
    protected void setTitleVisibility(int visibility) {
        // Only the title text view changes; the toolbar's own visibility is set in onCreate from
        // isShowToolbar.
        mBaseBinding.tvTitle.setVisibility(visibility);
    }

    /**
     * 解决android 8.0透明主题引起的 Only fullscreen opaque activities can request orientation
     */
    private boolean fixOrientation() {
        // Reads Activity's private mActivityInfo by reflection and sets its screenOrientation to
        // unspecified; it returns true on success, or false after printing the stack trace, and
        // onCreate ignores the result.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the framework's internal Window styleable array by reflection, reads this theme's
     * values for it and passes them to the hidden static ActivityInfo.isTranslucentOrFloating; any
     * reflective failure leaves the result false, so no orientation reset happens.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (Boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The typed array is recycled even when the reflective call throws.
            if (ta != null) ta.recycle();
        }

        return result;
    }

    /**
     * 设置标题栏文字
     */
    public void setTitle(String title) {
        // This overload takes a String and writes to tvTitle in the base layout; calls passing a
        // CharSequence or a resource id still reach the framework's setTitle.
        mBaseBinding.tvTitle.setText(title);
    }

    /**
     * create a ${@link androidx.lifecycle.ViewModelProvider} for creating ${@link androidx.lifecycle.ViewModel}
     *
     * @return a ViewModelProvider instance
     */
    protected ViewModelProvider getViewModelProvider() {
        // Scopes view models to this activity; override it to supply a different provider, for
        // example one built with a factory.
        return ViewModelProviders.of(this);
    }

    /**
     * 加载 view 内容，请在此方法内进行 view 的加载
     */
    protected void setupViews() {
        // 全屏，并设置状态栏颜色
        UiUtils.fullScreen(this, getStatusBarColor());

        // 返回
        mBaseBinding.llLeft.setOnClickListener(onBackIconClickListener);
    }

    /**
     * Clicking the back icon in the base layout calls onActivityBackPressed; setupViews overrides
     * need to call super to keep this wiring and the full-screen setup.
     */
    private AntiFastClickListener onBackIconClickListener = view -> onActivityBackPressed();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item also goes through onActivityBackPressed, then still falls through
        // to super.
        if (item.getItemId() == android.R.id.home) {
            onActivityBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout resource of the subclass content, inflated and attached into flContent.
     */
    protected abstract @LayoutRes int getContentViewId();

    /**
     * 获取 状态栏颜色
     */
    protected @ColorRes int getStatusBarColor() {
        // 0 stands for no colour: onCreate then uses white, while setupViews passes the 0 on to
        // UiUtils.fullScreen unchanged.
        return 0;
    }

    /**
     * One tracked dialog per activity; BaseFragment forwards its progress calls here when its host
     * is a BaseActivity.
     */
    private ProgressDialog mProgressDialog;

    public void showProgress(String text, boolean cancelable) {
        // A visible earlier dialog is dismissed before it is replaced, so only the newest one is
        // tracked; dismissAllowingStateLoss does not throw after the state has been saved.
        if (mProgressDialog != null && mProgressDialog.isVisible()) {
            mProgressDialog.dismissAllowingStateLoss();
        }
        mProgressDialog = ProgressDialog.get(text, cancelable);
        mProgressDialog.showAllowStateLoss(BaseActivity.this, ProgressDialog.class.getName());
    }

    public void showProgress(String text) {
        showProgress(text, true);
    }

    /**
     * 进度框是否正在显示
     * @return : true 为显示状态
     */
    public boolean isProgressShow() {
        // True only when a dialog exists, is visible and is not hidden.
        return mProgressDialog != null && mProgressDialog.isVisible() && !mProgressDialog.isHidden();
    }

    public void dismissProgress() {
        // Dismisses the last dialog shown, if any; the field keeps its reference afterwards.
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示短时间 toast
     */
    public void showShortToast(String text) {
        ToastManager.showToast(BaseActivity.this, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间 toast
     */
    public void showLongToast(String text) {
        ToastManager.showToast(BaseActivity.this, text, Toast.LENGTH_LONG);
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key here lets subclasses override one method for the back key,
        // the back icon and the home item.
        onActivityBackPressed();
    }

    /**
     * activity 返回键默认事件
     */
    public void onActivityBackPressed() {
        finish();
    }

    /**
     * Hides the keyboard when the user touches outside the focused EditText.
     *      在 Activity 的 dispatchTouchEvent 进行拦截，判断当前点击位置，若在 EditText 外，则隐藏键盘。
     *      注意，处理touch事件时，如果当前view的父view有拦截当前时间时，在当前view中无法拦截到该事件。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so normal touch
        // delivery is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * check if the event is outside the focused EditText.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its rectangle
        // in the window. For example, with the field at (100,200) and size 300x50, the rectangle
        // is 100..400 by 200..250: a tap at (250,225) keeps the keyboard, (250,300) hides it, and
        // x=100 counts as outside because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * hide soft input keyboard
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as for a view that has no window, is skipped; flag 0 requests no special
        // hide behaviour.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * 是否显示标题栏
     */
    protected boolean isShowToolbar(){
        return true;
    }

    /**
     * 是否需要显示状态栏
     */
    protected boolean isNeedShowStatusBar() {
        return true;
    }
    /**
     * 设置状态栏颜色，需在setContentView()之后
     */
    public void setStatusBarColor(@ColorRes int color) {
        // mBaseBinding is null until onCreate assigns it, so this must run after that; the
        // argument is a colour resource id, not a colour value.
        mBaseBinding.statusBar.setBackgroundColor(UiUtils.getColor(this, color));
    }

    /**
     * 是否显示状态栏
     */
    public void setNeedShowStatusBar(int visibility) {
        // Takes a View visibility constant such as View.GONE.
        mBaseBinding.statusBar.setVisibility(visibility);
    }

    /**
     * event bus
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means only a resumed activity gets
        // events; requireEventBus must return the same value at both calls so that each unregister
        // matches a register.
        if (requireEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (requireEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否需要进行 eventbus 的注册,默认使用 eventbus，当需要取消订阅时，需将其改为 false
     */
    protected boolean requireEventBus(){
        return true;
    }

    /**
     * 处理token失效的公共方法
     */
    private static final Object LOCK = new Object();
    private TokenErrorDialog mTokenErrorDialog;
    /**
     * LOCK is static and shared by all activities; delivery is on the main thread, and the
     * visibility check skips the event while this activity's dialog is still showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenErrorEvent(TokenErrorEvent event) {
        // 加锁，避免重复弹出 token 失效对话框
        synchronized (LOCK) {
            if (mTokenErrorDialog != null && mTokenErrorDialog.isVisible()) {
                return;
            }
            mTokenErrorDialog = TokenErrorDialog.get();
            mTokenErrorDialog.showAllowStateLoss(getSupportFragmentManager(), TokenErrorDialog.class.getName());
        }
    }
}
