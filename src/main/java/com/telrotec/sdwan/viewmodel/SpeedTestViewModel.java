/*
 * Speed test helpers: one reads the whole-number part of a ping delay, and one computes a
 * population standard deviation truncated to an int.
 */
package com.telrotec.sdwan.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.telrotec.libiperf3.Iperf3Client;
import com.telrotec.sdwan.util.LogUtils;

import java.util.List;

public class SpeedTestViewModel extends AndroidViewModel {
    //每批ping的数量
    public final static int PING_COUNT = 5;

    public final static int PING_COMPLETE = 1;
    public final static int PING_TIME_OUT = 2;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Iperf3Client client = new Iperf3Client();

    private List<Double> pingRateList;

    public SpeedTestViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 解析 Ping 返回的结果，取小数点前的整数部分
     *
     * @param str String
     * @return int
     */
    public int stringToInt(String str) {
        // Takes the digits before the first dot, so "23.7" gives 23; a string with no dot makes
        // substring throw.
        int s = Integer.parseInt(str.substring(0, str.indexOf(".")));
        LogUtils.i(s + "-----" + str);
        return s;
    }


    /**
     * 计算标准差
     *
     * @param data int[]
     * @return int
     */
    public int calculationStandardDeviation(int[] data) {
        int count = data.length;
        // 总和
        double sum = 0;
        double average;
        // 方差累加和
        double accum = 0;

        for (int k : data) {
            sum += k;
        }
        // 平均值
        average = sum / count;

        for (int k : data) {
            accum += (k - average) * (k - average);
        }
        // Divides by the count, not count minus one. For {10, 20, 30} the mean is 20 and the
        // squared deviations sum to 200; 200/3 is about 66.7, whose root 8.16 truncates to 8. An
        // empty array yields NaN, which casts to 0.
        return (int) Math.sqrt((accum / count));
    }
}
