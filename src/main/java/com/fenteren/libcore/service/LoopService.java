/*
 * Runs polling tasks supplied by a subclass on one background thread and reschedules itself for
 * the earliest time any task is next due. onCreate starts a HandlerThread and binds a
 * ServiceHandler to its looper. Each start command posts a loop message; the handler calls
 * onHandleIntent, which runs ready tasks, takes the smallest next run time and posts a delayed
 * message for it, so the loop keeps itself going. onCreate must run before any sendHandleMessage,
 * because mServiceHandler is set only there. onDestroy drops pending loop messages and quits the
 * looper.
 */
package com.fenteren.libcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.fenteren.libcore.task.PollingTask;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopService extends Service {
    public static final int WHAT_SEND_LOOP_MESSAGE = 1;
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;

    private class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SEND_LOOP_MESSAGE:
                    onHandleIntent();
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("LoopService");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        sendHandleMessage();
        // START_STICKY lets the system restart the service after it is killed, and the restart may
        // pass a null intent; the intent is never read here.
        return Service.START_STICKY;
    }

    protected void sendHandleMessage() {
        sendHandleMessage(0);
    }

    protected void sendHandleMessage(long delay) {
        // The message carries WHAT_SEND_LOOP_MESSAGE, the only code the handler acts on and the
        // one onDestroy removes from the queue.
        Message msg = mServiceHandler.obtainMessage(WHAT_SEND_LOOP_MESSAGE);
        if (delay > 0) {
            mServiceHandler.sendMessageDelayed(msg, delay);
        } else {
            mServiceHandler.sendMessage(msg);
        }
    }

    protected void scheduleTask() {
        sendHandleMessage();
    }

    protected void onHandleIntent() {
        // Long.MAX_VALUE marks that no task has reported a next run time yet; each task's time can
        // only lower it.
        long tempTime = Long.MAX_VALUE;
        List<PollingTask> pollingTaskList = new ArrayList<>();
        List<PollingTask> tasks = getPollingTask();
        if (tasks != null && !tasks.isEmpty()) {
            pollingTaskList.addAll(tasks);
        }
        if (!pollingTaskList.isEmpty()) {
            for (PollingTask t : pollingTaskList) {
                if (t == null) {
                    continue;
                }
                // An exception from one task is printed and skipped, so the remaining tasks still
                // run and the next loop is still scheduled.
                try {
                    if (t.isReadyToStart()) {
                        t.execute();
                    }
                    long nextTime = t.getNextRunTime();
                    if (nextTime < tempTime) {
                        tempTime = nextTime;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A time already in the past is clamped to now. For example, a task due 2000 ms ago gives
        // a delay of about 0, so the next loop is posted at once.
        if (tempTime < System.currentTimeMillis()) {
            tempTime = System.currentTimeMillis();
        }
        // A value of MAX_VALUE here means no task reported a time, because the clamp above never
        // raises a value that high. The loop then falls back to polling every five minutes.
        if (tempTime == Long.MAX_VALUE) {
            // Default 5 min poll.
            tempTime = System.currentTimeMillis() + 5 * 60 * 1000L;
        }
        scheduleNextTime(tempTime);
    }

    private void scheduleNextTime(long next) {
        long delayTime = next - System.currentTimeMillis();
        sendHandleMessage(delayTime);
    }

    public abstract List<PollingTask> getPollingTask();

    @Override
    public void onDestroy() {
        mServiceHandler.removeMessages(WHAT_SEND_LOOP_MESSAGE);
        mServiceLooper.quit();
        super.onDestroy();
    }
}
