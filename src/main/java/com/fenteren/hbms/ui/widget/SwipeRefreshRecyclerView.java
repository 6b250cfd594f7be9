/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and a page status view, adding pull-to-refresh,
 * scroll-triggered paging and switching between empty, loading and error states behind one
 * FrameLayout. Each constructor inflates the same layout through setupViews, which installs a
 * scroll listener that calls OnLoadMoreListener when the last visible item reaches the end of the
 * data. While a page loads, the pull gesture is turned off; callers must call setLoadMoreCompleted
 * to restore it and clear the loading flag, and setHasMore(false) to stop further paging. An
 * adapter observer rechecks the item count on every data change and shows either the list or an
 * empty state.
 */
package com.fenteren.hbms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenteren.hbms.R;
import com.fenteren.libcore.utils.MLog;
import com.fenteren.libcore.widget.AntiFastClickListener;

public class SwipeRefreshRecyclerView extends FrameLayout {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PageStatusMessageView mStatusView;
    private OnLoadMoreListener mLoadMoreListener;
    private View mEmptyView;
    /**
     * Kept separately from the refresh layout's enabled state, because load-more disables the
     * layout for a while and setLoadMoreCompleted restores it from this flag.
     */
    private boolean mEnablePull = true;
    private boolean mEnableLoadMore = true;
    private boolean mHasMore = true;
    /**
     * Set when onLoadMore is fired and cleared only by setLoadMoreCompleted, so repeated scroll
     * events do not fire the listener again for the same page.
     */
    private boolean mIsLoadingMore = false;

    public SwipeRefreshRecyclerView(@NonNull Context context) {
        super(context);
        this.setupViews();
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setupViews();
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupViews();
    }

    public SwipeRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setupViews();
    }

    private void setupViews() {
        // Inflating with this as root attaches the layout's children to this FrameLayout, so the
        // findViewById calls below can find them; the layout must contain the refresh_layout,
        // recycler and status ids.
        LayoutInflater.from(this.getContext()).inflate(R.layout.swipe_refresh_layout, this);
        this.mRefreshLayout = this.findViewById(R.id.refresh_layout);
        this.mRecyclerView = this.findViewById(R.id.recycler);
        this.mStatusView = this.findViewById(R.id.status);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No paging while a pull refresh is running, so the two kinds of load never
                // overlap.
                if (mRefreshLayout.isRefreshing()) return;
                if (mEnableLoadMore
                        && mHasMore
                        && !mIsLoadingMore
                        && mLoadMoreListener != null) {
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    int count = layoutManager.getItemCount();
                    if (layoutManager != null) {
                        // 适配网格布局
                        if (layoutManager instanceof GridLayoutManager) {
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                            int span = gridLayoutManager.getSpanCount();
                            int lastItem = gridLayoutManager.findLastVisibleItemPosition();
                            // Compares row indexes rather than positions. With 3 spans and 10
                            // items, last visible position 7 gives row 7/3 = 2 and the threshold
                            // is 10/3 - 1 = 2, so load-more fires once the row holding position 7
                            // is visible.
                            if (lastItem / span >= (count / span) - 1) {
                                // Pull-to-refresh stays off until setLoadMoreCompleted turns it
                                // back on.
                                mRefreshLayout.setEnabled(false);
                                mIsLoadingMore = true;
                                mLoadMoreListener.onLoadMore();
                            }
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            // 处理水平和垂直布局
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Fires only when the final position is visible: with 20 items, a last
                            // visible position of 19 triggers it and 18 does not.
                            // GridLayoutManager is tested first because it is a subclass of
                            // LinearLayoutManager and would otherwise take this branch.
                            if (lastItem >= count - 1) {
                                mIsLoadingMore = true;
                                mRefreshLayout.setEnabled(false);
                                mLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier empty view; the new one fills this FrameLayout and starts hidden, and
     * checkEmpty then toggles it against the refresh layout. Passing null only removes the old
     * view, which sends checkEmpty back to the status view path.
     */
    public void setEmptyView(View emptyView) {
        if (this.mEmptyView != null) this.removeView(this.mEmptyView);
        this.mEmptyView = emptyView;
        if (this.mEmptyView != null) {
            this.addView(this.mEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        this.mRefreshLayout.setRefreshing(isRefreshing);
    }

    public void setEnableRefresh(boolean isEnable) {
        this.mEnablePull = isEnable;
        this.mRefreshLayout.setEnabled(isEnable);
    }

    /**
     * Call after each load-more to clear the loading flag, stop the spinner and set pull
     * enablement back to what setEnableRefresh last chose.
     */
    public void setLoadMoreCompleted() {
        this.mRefreshLayout.setEnabled(mEnablePull);
        this.mRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.mRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setColorSchemeColors(@ColorInt int... colors) {
        this.mRefreshLayout.setColorSchemeColors(colors);
    }

    public void setProgressBackgroundColorSchemeColor(@ColorInt int color) {
        this.mRefreshLayout.setProgressBackgroundColorSchemeColor(color);
    }

    /**
     * The observer is moved from the old adapter to the new one, so only the current adapter's
     * changes drive checkEmpty.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter =  this.mRecyclerView.getAdapter();
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(mDataObserver);
        adapter.registerAdapterDataObserver(mDataObserver);
        this.mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        this.mRecyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        this.mRecyclerView.addItemDecoration(decor);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        this.mRecyclerView.setItemAnimator(animator);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.mEnableLoadMore = enableLoadMore;
    }

    /**
     * Passing false stops the scroll listener from asking for more pages until it is set back to
     * true.
     */
    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Loading, error and empty states hide the whole refresh layout, list included, until
     * showContent is called.
     */
    public void showLoading() {
        this.mRefreshLayout.setVisibility(View.GONE);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showLoading();
    }

    public void showContent() {
        this.mRefreshLayout.setVisibility(View.VISIBLE);
        this.mStatusView.setVisibility(View.GONE);
    }

    public void showError(Throwable error, AntiFastClickListener listener) {
        this.mRefreshLayout.setVisibility(View.GONE);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showError(error, listener);
    }

    public void showEmpty(AntiFastClickListener listener) {
        this.mRefreshLayout.setVisibility(View.GONE);
        this.mStatusView.setVisibility(View.VISIBLE);
        this.mStatusView.showEmpty(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Every notification goes to checkEmpty, so any insert, remove, move or change re-decides
     * whether the list or an empty state is shown.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkEmpty();
        }
    };

    private void checkEmpty() {
        // With no custom empty view, the shared status view is used, and showEmpty gets no retry
        // listener here.
        if (mEmptyView == null) {
            MLog.i("dev---checkEmpty:");
            if (mRecyclerView.getAdapter().getItemCount() > 0) {
                showContent();
            } else {
                showEmpty(null);
            }
        } else {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter == null) return;
            // With a custom empty view, the status view is left alone and only the refresh layout
            // and the empty view trade visibility.
            if (adapter.getItemCount() > 0) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
            else {
                mRefreshLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
