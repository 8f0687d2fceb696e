/*
 * Runs a repeating ping against the address from the intent and shows it as a live chart plus
 * sent, received, delay and loss figures. The view model gets the address and mHandler. mHandler
 * takes MESSAGE_START messages whose String is either a reply line or the time_out text; it parses
 * the delay, calls addEntry then updateData, and starts the view model's ping task on a new thread
 * for the next round. Only one round runs at a time, and the chain ends once isEnd is set by the
 * stop button or onDestroy, because the handler then returns without starting another. updateData
 * also writes the indexes of the max and min points into LineChartCircleRenderer's static fields.
 */
package com.telrotec.sdwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.databinding.ActivityPingBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.util.CommonUtils;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.viewmodel.PingViewModel;
import com.telrotec.sdwan.weight.LineChartCircleRenderer;

import java.text.DecimalFormat;

public class PingActivity extends BaseActivity<PingViewModel,ActivityPingBinding>
        implements View.OnClickListener {
    public static final int MESSAGE_START = 1;
    public static final String ADDRESS = "address";

    private String address;
    /**
     * Counts every result, time-outs included. After updateData increments it, its value minus one
     * is the chart index of the latest point, since addEntry and updateData each run once per
     * message.
     */
    private int sendNumber = 0;
    private int pingCount;
    /**
     * Counts only results other than time_out.
     */
    private int receiveNumber = 0;
    /**
     * Kept as int, so each += casts the sum back. Delays 10.4 and 20.7 give 10 and then 30, and
     * the shown average 30 / 2 is integer division, 15.
     */
    private int allDelay;
    /**
     * Zero means no reply has been parsed yet; the handler and updateData both test for it.
     */
    private double maxDelay;
    private double minDelay;
    private LineDataSet lineDataSet;
    private LineData lineData;
    /**
     * Set by the stop button and onDestroy; once it is true, the handler drops messages.
     */
    private boolean isEnd = false;


    public static Intent getStartIntent(Context context, String address) {
        Intent intent = new Intent(context, PingActivity.class);
        intent.putExtra(ADDRESS, address);
        return intent;
    }

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    @Override
    protected int getResLayoutId() {
        //设置保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ping;
    }

    /**
     * 主逻辑在此处实现
     */
    @Override
    protected void init() {
        address = getIntent().getStringExtra(ADDRESS);
        // The handler is given to the view model before setUpData starts the first ping thread.
        viewModel.init(address,mHandler);
        initView();
        setUpData();
    }

    private void initView() {
        initStatusBar();
        bindingView.address.setText(address);
        bindingView.mineName.setText(CommonUtils.getSystemModel());
        bindingView.rightText.setOnClickListener(this);
        bindingView.leftIcon.setOnClickListener(this);
        initChart();
        bindingView.myWaveView.startAnim();
    }

    private void initStatusBar(){
        //状态栏高度
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        // The title bar is grown by the status bar height and padded by the same amount, so its
        // content sits below the status bar. The cast requires a LinearLayout parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bindingView.titleBar.getLayoutParams();
        params.height = params.height + statusBarHeight;
        bindingView.titleBar.setLayoutParams(params);
        bindingView.titleBar.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                // Only the handler reads the flag, so a round already running still delivers one
                // message, which is then ignored.
                isEnd = true;
                bindingView.myWaveView.stopAnim();
                bindingView.rightText.setVisibility(View.GONE);
                break;
        }
    }


    private void initChart() {
        LineData mLineData = new LineData();
        mLineData.setValueTextColor(Color.WHITE);
        bindingView.lineChart.setData(mLineData);
        Description description = bindingView.lineChart.getDescription();
        description.setEnabled(false);
        bindingView.lineChart.setDrawBorders(false);

        Legend legend = bindingView.lineChart.getLegend();
        legend.setEnabled(false);
        bindingView.lineChart.setScaleEnabled(false);

        initXAxis();
        initLineDataSet();
    }

    private void initXAxis() {
        XAxis xAxis = bindingView.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(0);//x轴不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.parseColor("#FFB7B7B7"));
        xAxis.setAxisMinimum(0f);
        // With no upper bound and blank labels, the x axis is just a running sample index, and the
        // visible range is capped at 20 points.
        xAxis.setAxisMaximum(Integer.MAX_VALUE);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        bindingView.lineChart.setVisibleXRangeMaximum(20);
        YAxis yAxis = bindingView.lineChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        //不显示右面y轴
        bindingView.lineChart.getAxisRight().setEnabled(false);
    }

    private void initLineDataSet() {
        // Created with no entries and not yet added to lineData; addEntry adds it on the first
        // point.
        lineDataSet = new LineDataSet(null, "");
        lineDataSet.setLineWidth(3f);
        lineDataSet.setValueTextColor(Color.WHITE);
        lineDataSet.setColor(Color.parseColor("#FF7FD4FF"));
        lineDataSet.setHighLightColor(Color.WHITE);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(Color.parseColor("#FF0097FF"));
        lineDataSet.setCircleHoleColor(Color.parseColor("#FF0097FF"));
        lineDataSet.setCircleSize(5f);
        lineDataSet.setDrawValues(false);

        lineData = new LineData();

        bindingView.lineChart.setData(lineData);

        bindingView.lineChart.invalidate();
    }

    public void addEntry(float delay) {
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        bindingView.lineChart.setData(lineData);
        // The x value is the entry count before adding, so points get 0, 1, 2 and so on.
        Entry entry = new Entry(lineDataSet.getEntryCount(), delay);
        lineData.addEntry(entry, 0);
        lineData.notifyDataChanged();
        bindingView.lineChart.notifyDataSetChanged();
        // Scrolls so the newest 20 points show; with 25 entries the left edge moves to x 5.
        bindingView.lineChart.moveViewToX(lineData.getEntryCount() - 20);
    }

    private void setUpData() {
        bindingView.sendNumber.setText(sendNumber + "");
        bindingView.maxDelay.setText(maxDelay + "");
        bindingView.receiveNumber.setText(receiveNumber + "");
        bindingView.minDelay.setText(minDelay + "");
        bindingView.packetLoss.setText(0.0 + "");
        bindingView.averageDelay.setText("0");
        // Starts the first round; every later round is started from mHandler.
        new Thread(viewModel.ping).start();
    }

    @SuppressLint("SetTextI18n")
    private void updateData(String ping) {
        bindingView.sendNumber.setText(String.valueOf(++sendNumber));
        LogUtils.i("--------- -  ping = " + ping);
        // Time-outs raise only the sent count, so they affect loss but not the delay figures.
        if (!ping.equals(getString(R.string.time_out))) {
            bindingView.receiveNumber.setText(String.valueOf(++receiveNumber));
            double delay = Double.valueOf(ping);
            // The first reply sets both extremes and marks the same point as both max and min.
            if (maxDelay == 0) {
                maxDelay = delay;
                minDelay = delay;
                // time-outs may come first: the first reply is then not entry 0
                LineChartCircleRenderer.maxPoint = LineChartCircleRenderer.minPoint = sendNumber - 1;
            } else {
                if (maxDelay < delay) {
                    maxDelay = delay;
                    LineChartCircleRenderer.maxPoint = sendNumber - 1;
                } else if (minDelay > delay) {
                    minDelay = delay;
                    LineChartCircleRenderer.minPoint = sendNumber - 1;
                }
            }
            bindingView.maxDelay.setText(maxDelay + "");
            bindingView.minDelay.setText(minDelay + "");
            allDelay += delay;
            bindingView.averageDelay.setText((allDelay / receiveNumber + ""));
        }
        // The cast makes the division floating point: 4 sent and 3 received give 1 / 4 * 100 =
        // 25.00.
        double v = (double) (sendNumber - receiveNumber) / sendNumber * 100;
        DecimalFormat df = new DecimalFormat("#0.00");
        String loss = df.format(v);
        bindingView.packetLoss.setText(loss + "");
    }

    @Override
    protected void onDestroy() {
        // Setting isEnd here means a message arriving after destroy is ignored and no further
        // round starts.
        bindingView.myWaveView.stopAnim();
        isEnd = true;
        super.onDestroy();
    }

    /**
     * 是否显示 ToolBar
     *
     * @return 是否显示
     */
    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START:
                    if (isEnd) return;
                    String ping = (String) msg.obj;
                    if (!ping.equals(getString(R.string.time_out))) {
                        // Keeps the text between "time=" and " ms", so "... time=23.4 ms" becomes
                        // "23.4".
                        ping = ping.substring(ping.indexOf("time=") + 5, ping.indexOf(" ms"));
                        if (maxDelay == 0) {
                            String pingStr = (String) msg.obj;
                            // On the first reply only, the text inside the first parentheses of
                            // the line is shown as the resolved address.
                            String ip = pingStr.substring(pingStr.indexOf("(") + 1, pingStr.indexOf(")"));
                            bindingView.addressIp.setText("" + ip);
                        }
                    }
                    ++pingCount;
                    // Time-outs are plotted at a fixed 100.
                    addEntry(ping.equals(getString(R.string.time_out)) ? 100 : Float.valueOf(ping));
                    updateData(ping);
                    new Thread(viewModel.ping).start();
                    break;
            }
        }
    };
}
