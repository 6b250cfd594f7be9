/*
 * Shows one paged list of alarm records, with the alarm type fixed by the fragment arguments.
 * Every fetch asks the view model for page mCurrentPage with 20 rows. Refresh and pushed
 * AlarmEvents reset the page to 1, and load-more advances it. The success and error observers read
 * the same page to replace or append rows and to step back after a failure.
 */
package com.fenteren.hbms.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenteren.hbms.R;
import com.fenteren.hbms.adapter.AlarmListAdapter;
import com.fenteren.hbms.bean.AlarmRecodeInfo;
import com.fenteren.hbms.databinding.FragmentAlarmListBinding;
import com.fenteren.hbms.event.AlarmEvent;
import com.fenteren.hbms.ui.activity.AlarmDisposedDetailActivity;
import com.fenteren.hbms.ui.activity.AlarmUnDisposedActivity;
import com.fenteren.hbms.ui.base.BaseFragment;
import com.fenteren.hbms.ui.viewmodel.AlarmListViewModel;
import com.fenteren.hbms.ui.widget.LinearBottomMarginItemDecoration;
import com.fenteren.hbms.utils.ToastManager;
import com.fenteren.libcore.utils.MLog;
import com.fenteren.libcore.widget.AntiFastClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描 述：告警列表
 */
public class AlarmListFragment extends BaseFragment<FragmentAlarmListBinding, AlarmListViewModel>
        implements AntiFastClickListener {

    public static final String EXTRA_ALARM_TYPE = "extra_alarm_type";

    //普通呼叫
    public static final int TYPE_NORMAL_ALARM = 0;
    //紧急呼叫
    public static final int TYPE_EMERGENCY_ALARM = 1;
    //告警记录
    public static final int TYPE_ALARM_RECODE = -1;

    /**
     * Page numbers start at 1; page 1 results replace the list, while later pages append to it.
     */
    private int mCurrentPage = 1;
    private int mRecodeType;
    private List<AlarmRecodeInfo> alarmRecodeInfos = new ArrayList<>();
    private AlarmListAdapter mAlarmListAdapter;

    /**
     * Retry action for the empty and error views; it refetches the current page without changing
     * it.
     */
    private AntiFastClickListener  attemptListener =
            v -> getAlarmRecodeList();


    /**
     * Sticky subscription, so an AlarmEvent posted before this fragment registered is still
     * delivered once it registers; each event reloads from page 1 on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlarmEvent(AlarmEvent event) {
        MLog.i("lip----PushRefresh:AlarmListFragment---onAlarmEvent");
        mCurrentPage = 1;
        getAlarmRecodeList();
    }


    public static AlarmListFragment newInstance(int type) {
        AlarmListFragment pageFragment = new AlarmListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ALARM_TYPE, type);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so the subscription spans the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mRecodeType = getArguments().getInt(EXTRA_ALARM_TYPE);
        initRv();
        initEvent();
        getAlarmRecodeList();
    }

    private void initRv() {
        mDataBinding.srrvData.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlarmListAdapter = new AlarmListAdapter(getContext());
        mAlarmListAdapter.setData(alarmRecodeInfos);
        MLog.i("lip----initRv:" + mAlarmListAdapter.mDataList);
        mAlarmListAdapter.setOnItemClickListener(item -> {
            // Undisposed alarms open the handling screen with the whole record; disposing and
            // disposed ones open the detail screen by alarm id and getOldName value; any other
            // status does nothing.
            switch (item.getAlarmStatus()) {
                case AlarmRecodeInfo.UNDISPOSED:
                    AlarmUnDisposedActivity.newInstance(getContext(), item);
                    break;
                case AlarmRecodeInfo.DISPOSING:
                case AlarmRecodeInfo.DISPOSED:
                    AlarmDisposedDetailActivity.newInstance(getContext(), item.getAlarmAutoid(), item.getOldName());
                    break;
            }
        });

        mDataBinding.srrvData.setAdapter(mAlarmListAdapter);
        mDataBinding.srrvData.addItemDecoration(new LinearBottomMarginItemDecoration((int) getResources().getDimension(R.dimen.activity_margin_bottom)));

        mDataBinding.srrvData.setOnRefreshListener(() -> {
            mDataBinding.srrvData.setRefreshing(true);
            mCurrentPage = 1;
            getAlarmRecodeList();
        });
        mDataBinding.srrvData.setOnLoadMoreListener(() -> {
            mCurrentPage++;
            getAlarmRecodeList();
        });
        mDataBinding.srrvData.showLoading();
    }

    private void initEvent() {
        mViewModel.getGetAlarmRecodeListEvent().observe(this, bean -> {
            MLog.i("lip----Refresh:----getGetAlarmRecodeListEvent----");


            mDataBinding.srrvData.setRefreshing(false);
            boolean hasMore = false;
            if (bean != null) {
                if (mCurrentPage <= 1) {
                    mAlarmListAdapter.clear();
                }
                final List<AlarmRecodeInfo> alarmList = bean.getList();
                mAlarmListAdapter.add(alarmList);
                mAlarmListAdapter.notifyDataSetChanged();

                // More pages exist while the server total exceeds the rows held: with a count of
                // 45, pages 1 and 2 give 20 and 40 rows, so loading continues, and page 3 brings
                // 45 and stops it.
                hasMore = bean.getCount() > mAlarmListAdapter.getItemCount();
            }

            // The empty view appears only when the adapter holds no rows, so a null result leaves
            // an already filled list on screen.
            if (mAlarmListAdapter.getItemCount() > 0) {
                mDataBinding.srrvData.showContent();
            } else {
                mDataBinding.srrvData.showEmpty(attemptListener);
            }
            mDataBinding.srrvData.setLoadMoreCompleted();
            mDataBinding.srrvData.setHasMore(hasMore);
        });
        mViewModel.getAlarmRecodeListErrorEvent().observe(this, error -> {
            mDataBinding.srrvData.setRefreshing(false);
            // Undo the load-more increment so the next load-more or retry asks for the same failed
            // page again.
            if (mCurrentPage > 1) mCurrentPage--;
            mDataBinding.srrvData.setLoadMoreCompleted();
            // With rows already shown, the error is only toasted and the list is kept; with none,
            // the full error view with retry replaces it.
            if (mAlarmListAdapter.getItemCount() > 0) {
                ToastManager.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
            } else {
                mDataBinding.srrvData.showError(error, attemptListener);
            }
        });
    }

    private void getAlarmRecodeList() {
        // Skipped when the view model is not set; a sticky event can be delivered as soon as
        // onCreate registers, before setupViews has run.
        if (mViewModel != null) {
            mViewModel.getAlarmRecodes(mRecodeType, mCurrentPage, 20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_alarm_list;
    }

    @Override
    public void onClicked(View view) {


    }
}
