/*
 * Measures latency and packet loss to one host by repeatedly running the system ping command on a
 * background thread and parsing its text output. Each round builds a NetState and sends it through
 * a main-looper Handler. The Handler stores it as the last result and passes quality (100 minus
 * loss) and average delay to the listener. One shared instance is used, set up with setHost and
 * setGapTime before startPing. cancel stops the loop, and startPing can resume it later on a fresh
 * Thread that runs the same Runnable. The fields allowRun, runner and process are shared between
 * the caller and the ping thread.
 */
package com.fenteren.libcore.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkDelay extends Thread {
    /**
     * Captures a number with an optional decimal part that sits just before a percent sign, e.g.
     * "0" from "0%" or "12.5" from "12.5%".
     */
    public static final String REGEX_PACKET_LOSS = "(\\d+(\\.\\d+)?)%";

    private static NetworkDelay mInstance;

    // Ping的本地记录结果, 包括延迟时间, 丢包率, 以及IP地址
    private static class NetState {
        /**
         * These defaults (time -1, loss 100) stay in place for any field a round could not parse.
         */
        float time = -1;
        float lost = 100.0f;
        String ip = null;

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }

        public float getLost() {
            return lost;
        }

        public void setLost(int lost) {
            this.lost = lost;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    // 延迟更新接口
    public interface OnDelayUpdateListener {
        /**
         * 延迟更新回调.
         *
         * @param qualityPercent 质量百分比 00.00
         * @param averageDelay   延迟时间(毫秒)
         */
        public void update(float qualityPercent, float averageDelay);
    }

    // 专门用来匹配时间的正则
    private static final Pattern PATTERN_TIME = Pattern.compile("icmp_seq=[0-9]+ ttl=[0-9]+ time=([0-9/.]+) ms");
    // 专门用来匹配IP地址的正则
    private static final Pattern PATTERN_IP = Pattern.compile("PING .* \\((.*)\\) .+ bytes of data\\.");
    //专门用来匹配丢包率使用
    private static final Pattern PATTERN_RESULT = Pattern.compile(REGEX_PACKET_LOSS);

    private OnDelayUpdateListener mOnDelayUpdateListener;
    private String host;
    private long timeGap;

    // 主线程handler，用于设置延迟更新
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            NetState result = (NetState) msg.obj;
            mLastResult = result;
            if (mOnDelayUpdateListener != null)
                mOnDelayUpdateListener.update(100 - result.lost, result.time);
        }
    };

    private boolean allowRun = false;
    // 当前执行run的线程, 旧的循环醒来后发现不是自己就退出
    private volatile Thread runner = this;
    private NetState mLastResult;
    Process process;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized NetworkDelay getInstance() {
        if (mInstance == null)
            mInstance = new NetworkDelay();
        return mInstance;
    }

    /**
     * 封装的ping类，运行在子线程中，通过调用其start()方法启动直接执行.
     */
    private NetworkDelay() {
    }

    /**
     * 设置两次ping之间的间隔时间
     *
     * @param timeGap 间隔时间(毫秒)
     */
    public void setGapTime(long timeGap) {
        // Sleep in milliseconds after each ping round. The default 0 starts the next round right
        // away.
        this.timeGap = timeGap;
    }

    /**
     * 设置延迟更新回调接口.
     *
     * @param l 延迟更新接口实现对象
     */
    public void setOnDelayUpdateListener(OnDelayUpdateListener l) {
        mOnDelayUpdateListener = l;
        // Replays the last result at once, so a listener attached late does not wait a full round.
        if (mLastResult != null && mOnDelayUpdateListener != null) {
            mOnDelayUpdateListener.update(100 - mLastResult.lost, mLastResult.time);
        }
    }

    /**
     * 设置主机.
     *
     * @param host 主机名或ip地址
     */
    public synchronized void setHost(String host) {
        this.host = host;
    }

    /**
     * 启动.
     */
    public synchronized void startPing() {
        // Starts only when not running, or when allowRun is still true but the runner thread has
        // died from an exception.
        if (!allowRun || !runner.isAlive()) { // 或run因异常已结束
            allowRun = true;
            // 线程只能start一次, cancel后再次启动时交给新线程执行run
            runner = getState() == State.NEW ? this : new Thread(this);
            runner.start();
        }
    }

    /**
     * 关闭.
     */
    public synchronized void cancel() {
        // Clearing allowRun makes the loop exit at its next check. Destroying the process unblocks
        // a waitFor that is in progress.
        allowRun = false;
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    @Override
    public void run() {

        try {
            // Also exits when startPing has handed the loop to a newer thread, so an old loop
            // waking from sleep cannot run alongside it.
            while (allowRun && runner == Thread.currentThread()) {
                // 在子线程中process执行命令，得到返回结果; 用局部变量, cancel会在其他线程把字段置空
                Process process = this.process = Runtime.getRuntime().exec(String.format("ping -c 10 -w 100 %s", host));

                // 对结果进行解析
                int status = process.waitFor();

                NetState result = new NetState();

                // A nonzero exit status skips parsing, so loss stays 100 and time is set to
                // Integer.MAX_VALUE.
                if (status == 0) {
                    InputStream input = process.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    String content = "";

                    float avg = 0.0f;
                    float num = 0.0f;

                    while (allowRun && (content = reader.readLine()) != null) {
                        // For a summary like "10 packets transmitted, 9 received, 10% packet
                        // loss", the substring "received, 10%" is matched and loss becomes 10.
                        int index = content.indexOf("received,");
                        if (-1 != index) {
                            int endIndex = content.indexOf("%", index);
                            if (-1 != endIndex) {
                                String lostStr = content.substring(index, endIndex + 1);
                                Matcher m = PATTERN_RESULT.matcher(lostStr);
                                if (m.find()) {
                                    result.lost = Float.valueOf(m.group(1));
                                }
                            }
                        }

                        // A reply line such as "icmp_seq=1 ttl=55 time=12.3 ms" adds 12.3 to the
                        // sum and 1 to the count.
                        Matcher m = PATTERN_TIME.matcher(content);
                        if (m.find()) {
                            float time = Float.valueOf(m.group(1));
                            num++;
                            avg += time;
                        } else {
                            m = PATTERN_IP.matcher(content);
                            if (m.find()) {
                                result.setIp(m.group(1));
                            }
                        }
                    }

                    // The delay is the mean over parsed reply lines; times 10 and 20 give 15.
                    if (num != 0) {
                        result.setTime(avg / num);
                    } else {
                        // Integer.MAX_VALUE marks that no reply time was found.
                        result.setTime(Integer.MAX_VALUE);
                    }

                    reader.close();
                    input.close();
                } else {
                    result.setTime(Integer.MAX_VALUE);
                }

                // Posted to mHandler so the result is applied on the main thread.
                Message message = new Message();
                message.obj = result;
                message.what = 1;

                //这里就将封装结果的对象发送
                mHandler.sendMessage(message);

                // 每次Ping完毕, 释放掉本次的process, 避免堆积
                if (process != null) {
                    process.destroy();
                    process = null;
                }

                // An interrupt here, or an exec failure, ends the thread via the catch blocks.
                // startPing can then restart it because runner is no longer alive.
                Thread.sleep(timeGap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
