package com.fenteren.hbms.ui.base;

import com.fenteren.libcore.widget.AntiFastClickListener;

/**
 * @ Description: 加载中、加载失败、加载成功页面的切换显示接口
 */
public interface LoadingView {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 显示加载成功，内容有效区
     */
    void showContent();

    /**
     * 显示空布局
     */
    void showEmpty(AntiFastClickListener listener);

    /**
     * 显示错误页面，用户选项操作
     */
    void showError(Throwable throwable, AntiFastClickListener listener);
}
