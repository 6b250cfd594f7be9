/*
 * Shows a paged, searchable list of OldInfo entries, and each entry opens OldDetailActivity when
 * tapped. Searching, refresh, load-more and retry all go through load, which stores the requested
 * page in mCurrentPage and asks the view model for 20 rows filtered by mSearchKey. The list and
 * error observers read mCurrentPage to decide whether to replace or append rows and whether to
 * step the page back after a failure.
 */
package com.fenteren.hbms.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenteren.hbms.R;
import com.fenteren.hbms.adapter.OldAdapter;
import com.fenteren.hbms.bean.OldInfo;
import com.fenteren.hbms.bean.PaginationBean;
import com.fenteren.hbms.databinding.FramgentOldListBinding;
import com.fenteren.hbms.ui.activity.OldDetailActivity;
import com.fenteren.hbms.ui.base.BaseFragment;
import com.fenteren.hbms.ui.viewmodel.OldListViewModel;
import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.libcore.widget.AntiFastClickListener;
import com.fenteren.libcore.widget.recyclerview.DividerItemDecoration;

import java.util.List;

/**
 * @描 述：老人列表页
 */
public class OldListFragment extends BaseFragment<FramgentOldListBinding, OldListViewModel> {

    /**
     * Null until the first search or retry; refresh and load-more reuse whatever key was last
     * taken.
     */
    private String mSearchKey;  // 搜索老人的key
    /**
     * Starts at 0, but setupViews immediately loads page 1, and load clamps it to at least 1.
     */
    private int mCurrentPage;  // 当前老人列表页数

    private OldAdapter mOldAdapter;


    @Override
    protected void setupViews() {
        super.setupViews();

        mOldAdapter = new OldAdapter(mContext);
        mOldAdapter.setOnItemClickListener(old -> OldDetailActivity.navigation(getActivity(), old));

        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search; it always restarts at page 1
                // and consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchKey = v.getText().toString().trim();
                    load(1);
                    return true;
                }
                return false;
            }
        });

        mViewModel.getOldListEvent().observe(this, new Observer<PaginationBean<OldInfo>>() {
            @Override
            public void onChanged(PaginationBean<OldInfo> oldPaginationBean) {
                boolean hasMore = false;
                if (oldPaginationBean != null) {
                    if (mCurrentPage <= 1) {
                        mOldAdapter.clear();
                    }
                    final List<OldInfo> oldList = oldPaginationBean.getList();
                    mOldAdapter.add(oldList);
                    mOldAdapter.notifyDataSetChanged();

                    // Load-more stays enabled while the reported total exceeds the rows held, for
                    // example a total of 25 after one page of 20.
                    hasMore = oldPaginationBean.getCount() > mOldAdapter.getItemCount();
                }
                // A null page result keeps existing rows; the empty view appears only when no rows
                // are held.
                if (mOldAdapter.getItemCount() > 0) {
                    mDataBinding.srrv.showContent();
                } else {
                    mDataBinding.srrv.showEmpty(mRetryListener);
                }
                mDataBinding.srrv.setLoadMoreCompleted();
                mDataBinding.srrv.setHasMore(hasMore);

            }
        });
        mViewModel.getOldListErrorEvent().observe(this, error -> {
            mDataBinding.srrv.setRefreshing(false);
            // Steps back over the failed load-more so the retry or next load-more requests the
            // same page.
            if (mCurrentPage > 1) mCurrentPage--;
            mDataBinding.srrv.setLoadMoreCompleted();
            // Existing rows stay visible with a toast; an empty list switches to the error view
            // with retry.
            if (mOldAdapter.getItemCount() > 0) {
                ToastManager.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
            } else {
                mDataBinding.srrv.showError(error, mRetryListener);
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, false);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.ic_divider, null));
        mDataBinding.srrv.setLayoutManager(layoutManager);
        mDataBinding.srrv.addItemDecoration(itemDecoration);

        mDataBinding.srrv.setAdapter(mOldAdapter);

        mDataBinding.srrv.setOnRefreshListener(() -> {
            // Refresh resets to page 1 but keeps the last search key, not the current text in the
            // box.
            mDataBinding.srrv.setRefreshing(true);
            load(1);
        });
        mDataBinding.srrv.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            load(mCurrentPage);
        });
        mDataBinding.srrv.showLoading();

        load(1);
    }

    private void load(int page) {
        mCurrentPage = page;
        // Clamps the page to at least 1, so load(0) requests page 1.
        mCurrentPage = mCurrentPage < 1 ? 1 : mCurrentPage;
        mViewModel.getOldList(mSearchKey, mCurrentPage, 20);
    }

    private AntiFastClickListener mRetryListener = new AntiFastClickListener() {
        @Override
        public void onClicked(View v) {
            // Retry re-reads the search box, so text typed without pressing search applies here.
            mSearchKey = mDataBinding.etSearch.getText().toString().trim();
            load(mCurrentPage);
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.framgent_old_list;
    }


}
