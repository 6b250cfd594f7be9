/*
 * Tracks when a periodic job is due. The constructor backdates the last run time so that the first
 * run falls delay ms after creation. execute stamps the current time and then runs the subclass
 * body. isReadyToStart and getNextRunTime both compare the last run time plus the period with the
 * clock, and LoopService reads them in that order.
 */
package com.fenteren.libcore.task;

import android.content.Context;

public abstract class PollingTask {
    protected long mPeriod;
    protected long mDelayTime;
    protected long mLastExecuteTime;
    protected Context mContext;
    private String mTag = PollingTask.class.getName();

    public PollingTask(Context context, long period, long delay) {
        // Example: period 60000 and delay 5000 give a last run of now - 55000, so the next run
        // time is now + 5000.
        this.mLastExecuteTime = System.currentTimeMillis() - period + delay;
        this.mPeriod = period;
        this.mDelayTime = delay;
        this.mContext = context;
    }

    public long getDelayTime() {
        return mDelayTime;
    }

    public void execute() {
        synchronized (this) {
            // The time is stamped before the body runs, so the period counts from the start of a
            // run. Holding the lock through the body makes isReadyToStart wait until the run
            // finishes.
            mLastExecuteTime = System.currentTimeMillis();
            internalExecute();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void cancel() {
    }

    protected abstract void internalExecute();

    public boolean isReadyToStart() {
        synchronized (this) {
            return mLastExecuteTime + mPeriod <= System.currentTimeMillis();
        }
    }

    public void setTag(String tag) {
        if (tag == null) {
            return;
        }
        this.mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public long getNextRunTime() {
        return mLastExecuteTime + mPeriod;
    }

    public void updatePeriod(long period) {
        mPeriod = period;
    }
}
