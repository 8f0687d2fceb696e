/*
 * Runs a two-phase iperf3 speed test against a server address from the launch intent and shows it
 * live on a gauge and two line charts. A tap on the start or retest view queues a message to
 * mHandler, which starts a download client on its own thread. The client's samples come back as
 * EventBus events that onEvent handles on the main thread. onEvent counts samples in testCount,
 * plots and sums them, queues the upload phase after the fifteenth download sample, and after the
 * fifteenth upload sample averages both sums and shows the result panel; failure events reset the
 * screen, and onDestroy queues a close that stops both clients.
 */
package com.telrotec.sdwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.telrotec.libiperf3.Iperf3Client;
import com.telrotec.sdwan.R;
import com.telrotec.sdwan.base.BaseActivity;
import com.telrotec.sdwan.databinding.ActivitySpeedTestBinding;
import com.telrotec.sdwan.helper.StatusBarHelper;
import com.telrotec.sdwan.util.LogUtils;
import com.telrotec.sdwan.viewmodel.SpeedTestViewModel;
import com.telrotec.sdwan.weight.SpeedTestView;
import com.telrotec.sdwan.weight.TestStartView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SpeedTestActivity extends BaseActivity<SpeedTestViewModel, ActivitySpeedTestBinding> {

    public static final int TEST_DOWNLOAD =1;
    public static final int TEST_UPLOAD =2;
    public static final int TEST_CLOSE =3;
    /**
     * Samples per phase: passed to each client as is and times 1000, compared with testCount to
     * end each phase, used as the download divisor and as the charts' visible width.
     */
    public static final int MAX_NUMBER = 15;
    private Animation mHideAction;
    private Animation mShowAction;
    private Iperf3Client downClient;
    private Iperf3Client uploadClient;
    private boolean isStartDownload;
    private boolean isStartUpload;
    /**
     * Sample counter for the current phase, shared by onEvent and the click handlers: 0 before a
     * run, raised to 1 by the first download event, and set to 1 again before upload so that the
     * first upload sample is dropped.
     */
    private int testCount;
    private int currentTest;

    private LineDataSet lineDataSet;
    private LineDataSet uploadDataSet;
    private LineData lineData;
    private LineData uploadLineData;
    private String address;
    private double downloadSpeed;
    private double uploadSpeed;
    private boolean isTest = true;
    /**
     * Time in ms of the previous sample, used for the gauge animation length; it is 0 while a
     * download run has no sample yet, and it is set to the client start time when upload begins.
     */
    private long delay;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case TEST_DOWNLOAD:
                    downClient = new Iperf3Client();
                    // Port 5201 is the iperf3 default. This call differs from the upload one only
                    // in its fourth argument (2 here, 0 there); a positive return lets the thread
                    // start, any other value starts nothing.
                    int result = downClient.new_client(address,5201,MAX_NUMBER,2,MAX_NUMBER*1000);
                    if(result>0){
                        downloadSpeed = 0;
                        delay = 0;
                        new Thread(downClient).start();
                    }

                break;
                case TEST_UPLOAD:
                    // This message is sent only from the download branch of onEvent, after
                    // downClient has run, so the download client is stopped before the upload
                    // client is built.
                    downClient.stop();
                    uploadClient = new Iperf3Client();
                  int uploadResult =   uploadClient.new_client(address,5201,MAX_NUMBER,0,MAX_NUMBER*1000);
                    if(uploadResult>0){
                        uploadSpeed = 0;
                        // Upload intervals are timed from here, so the first kept upload sample
                        // (the second one received) gets the time since the client started as its
                        // interval.
                        delay = System.currentTimeMillis();
                        new Thread(uploadClient).start();
                    }
                    break;
                case TEST_CLOSE:
                    // Either client can still be null if the activity closes before a test ran.
                    if(downClient != null){
                        downClient.stop();
                    }
                    if (uploadClient!=null){
                        uploadClient.stop();
                    }

                    break;

            }
        }
    };

    /**
     * The extra becomes the server address for both clients.
     */
    public static Intent getStartIntent(Context context,String address) {
       Intent intent =  new Intent(context, SpeedTestActivity.class);
       intent.putExtra("address",address);
       return intent;

    }

    @Override
    protected int getResLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void init() {


        EventBus.getDefault().register(this);

        address = getIntent().getStringExtra("address");

        mShowAction = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_show);
        mHideAction = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_hide);


        initStatusBar();

        initView();


    }

    private void initStatusBar(){
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        // The cast needs the title bar to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) bindingView.titleBar.getLayoutParams();
        // The height grows by the status bar height and the top padding takes the same amount, so
        // the content area keeps its layout height below the padding.
        layoutParams.height+=statusBarHeight;
        bindingView.titleBar.setLayoutParams(layoutParams);
        bindingView.titleBar.setPadding(0, statusBarHeight,0,0);
    }

    private void initView() {

        bindingView.leftIcon.setOnClickListener(v->{

            finish();

        });

        initChart();

        initTestView();

    }

    private void initChart() {

        // Both charts start with empty data and touch disabled; initLineDataSet swaps in fresh
        // LineData for each run.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        bindingView.lineChart.setData(data);
        bindingView.lineChart.getDescription().setEnabled(false);
        bindingView.lineChart.setDrawBorders(false);
        bindingView.lineChart.getLegend().setEnabled(false);
        bindingView.lineChart.setTouchEnabled(false);

        LineData uploadData = new LineData();
        bindingView.uploadChart.setData(uploadData);
        bindingView.uploadChart.getDescription().setEnabled(false);
        bindingView.uploadChart.setDrawBorders(false);
        bindingView.uploadChart.getLegend().setEnabled(false);
        bindingView.uploadChart.setTouchEnabled(false);

        initXAxis(bindingView.lineChart.getXAxis(), bindingView.lineChart,false);
        initXAxis(bindingView.uploadChart.getXAxis(), bindingView.uploadChart,true);

    }

    private void initXAxis( XAxis xAxis,LineChart lineChart,boolean isUpload) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Colour 0 is fully transparent, and the formatter returns blank labels, so the axis draws
        // nothing; the range starts at 0 and is open to the right, leaving the visible width set
        // below as the only limit.
        xAxis.setGridColor(0);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5,true);
        xAxis.setTextColor(0);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(Integer.MAX_VALUE);
        // Upload keeps one point fewer because its first sample is dropped (see case 1 in
        // onEvent).
        lineChart.setVisibleXRangeMaximum(isUpload ? MAX_NUMBER-1 : MAX_NUMBER);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        // Both Y axes are off, so each chart draws only its line.
        YAxis leftAxis = lineChart.getAxisLeft();
        lineChart.getAxisRight().setEnabled(false);

        leftAxis.setEnabled(false);
    }

    private void initTestView() {

        bindingView.testStart.setColor(Color.WHITE);
        bindingView.testStart.setStyle(Paint.Style.STROKE);
        bindingView.testStart.start();

        // A new run starts from a zeroed counter. Charts and figures are cleared before the
        // download message is sent, so the new run's samples draw on empty data.
        bindingView.testStart.setOnClickListener((TestStartView.OnClickListener) v -> {

            testCount =0;
            initLineDataSet();
      bindingView.upload.setText("0.0");
            bindingView.downLoad.setText("0.0");

            currentTest = TEST_DOWNLOAD;

         mHandler.sendEmptyMessage(TEST_DOWNLOAD);

        });


        // Retest repeats the start steps except for testCount, which the result step in onEvent
        // has already set back to 0.
        bindingView.retest.setOnClickListener(v -> {

            bindingView.testResult.setAnimation(mHideAction);

            bindingView.testResult.setVisibility(View.GONE);

            initLineDataSet();

            bindingView.upload.setText("0.0");
            bindingView.downLoad.setText("0.0");

            currentTest = TEST_DOWNLOAD;

            mHandler.sendEmptyMessage(TEST_DOWNLOAD);

        });

    }

    private void initLineDataSet() {

        // Fresh data sets for each run stay outside their LineData until addEntry or
        // addUploadEntry adds the first point. Giving each chart an empty LineData clears the
        // previous run's line.
        lineDataSet = new LineDataSet(null,"");
        lineDataSet.setLineWidth(3f);
        lineDataSet.setValueTextColor(Color.WHITE);
        lineDataSet.setColor(Color.parseColor("#3AC199"));
        lineDataSet.setHighLightColor(Color.WHITE);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineData = new LineData();
        bindingView.lineChart.setData(lineData);
        bindingView.lineChart.invalidate();

        uploadDataSet = new LineDataSet(null,"");
        uploadDataSet.setLineWidth(3f);
        uploadDataSet.setValueTextColor(Color.WHITE);
        uploadDataSet.setColor(Color.parseColor("#8A322A"));
        uploadDataSet.setHighLightColor(Color.WHITE);
        uploadDataSet.setDrawCircles(false);
        uploadDataSet.setDrawValues(false);
        uploadDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        uploadLineData = new LineData();
        bindingView.uploadChart.setData(uploadLineData);
        bindingView.uploadChart.invalidate();

    }

    public void addEntry(float speed) {

        // The data set joins the LineData only with its first point.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
      bindingView.lineChart.setData(lineData);
        // The x value is the number of points so far, so points land at 0, 1, 2 and so on; index 0
        // is the only data set.
        Entry entry  = new Entry(lineDataSet.getEntryCount(),speed);
        lineData.addEntry(entry,0);
        lineData.notifyDataChanged();
      bindingView.lineChart.notifyDataSetChanged();
        // Keeps the newest MAX_NUMBER points in view: after the 20th point the window starts at x
        // = 5.
        bindingView.lineChart.moveViewToX(lineData.getEntryCount()-MAX_NUMBER);

    }
    public void addUploadEntry(float speed) {

        if (uploadDataSet.getEntryCount() == 0) {
            uploadLineData.addDataSet(uploadDataSet);
        }
        bindingView.uploadChart.setData(uploadLineData);
        Entry entry  = new Entry(uploadDataSet.getEntryCount(),speed);
        uploadLineData.addEntry(entry,0);
        uploadLineData.notifyDataChanged();
        bindingView.uploadChart.notifyDataSetChanged();
        LogUtils.i("------- 第几次=  "+(uploadLineData.getEntryCount()-MAX_NUMBER-2));
        bindingView.uploadChart.moveViewToX(uploadLineData.getEntryCount()-MAX_NUMBER);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    @SuppressLint("SetTextI18n")
    public void onEvent(Iperf3Client.IperfData iperfData) {
        // type chooses the branch: 2 is a download sample, 1 an upload sample, and 3 and 4 are
        // failures; data is the sample speed, later shown in Kb/s or Mb/s.
        switch (iperfData.type){

            case 3:
            case 4:
                testCount = 0;
                // The start view is hidden by the first download sample, so if it is still visible
                // the connection failed. Otherwise a running test was cut off, and the screen goes
                // back to its start state.
                if(bindingView.testStart.getVisibility() == View.VISIBLE){
                    bindingView.testStart.stopConnAnim();
                    Toast.makeText(this,"连接服务器失败",Toast.LENGTH_SHORT).show();

                }else {

                    bindingView.lineChart.setVisibility(View.GONE);
                    bindingView.uploadChart.setVisibility(View.GONE);
                    bindingView.testBottom.startAnimation(mHideAction);
                    bindingView.testBottom.setVisibility(View.GONE);
                    bindingView.testStart.setVisibility(View.VISIBLE);
                    bindingView.testStart.start();
                    bindingView.speedTestView.startAnimation(mHideAction);
                    bindingView.speedTestView.setVisibility(View.GONE);
                    bindingView.speedTestView.resetProgress();
                    bindingView.speedTestView.setTestType(SpeedTestView.TEST_DOWN_LOAD);

                    Toast.makeText(this,"测速中断",Toast.LENGTH_SHORT).show();


                }

                break;

            case 1:
                currentTest = TEST_UPLOAD;
                // testCount is 1 when upload begins, so the first upload sample only raises it to
                // 2 and is not plotted or summed.
                if(testCount==1){
                    testCount++;
                    return;
                }
                 uploadSpeed += iperfData.data;
              // The gap since the previous sample sets the gauge animation length and the delay of
              // the result step.
              long time =  System.currentTimeMillis() - delay;
                delay = System.currentTimeMillis();
                bindingView.speedTestView.setProgress((float) iperfData.data,time);
                addUploadEntry((float) iperfData.data);

                Log.i("iperf3","接收到上行 = "+iperfData.data+" 当前次数 = "+testCount);

                // Samples 2 to 15 see testCount 2 to 15, so the fifteenth sample ends the phase
                // after 14 kept samples, which matches the divisor MAX_NUMBER-1.
                if(testCount>=MAX_NUMBER){

                    // The result waits for the last gauge animation plus 100 ms.
                    mHandler.postDelayed(() -> {

                        if(bindingView.testBottom.getVisibility() == View.GONE){
                            bindingView.testBottom.startAnimation(mShowAction);
                            bindingView.testBottom.setVisibility(View.VISIBLE);

                        }

                        // Sums become averages over 15 download and 14 upload samples. Example: a
                        // download sum of 15360 gives 1024, so both values show in Mb/s even if
                        // upload averages 700; when both are below 1024 they show as whole Kb/s.
                        this.downloadSpeed/=MAX_NUMBER;
                        this.uploadSpeed/=(MAX_NUMBER-1);

                        if(this.downloadSpeed >=1024 || this.uploadSpeed >=1024){

                            bindingView.downLoadUnit.setText("Mb/s");
                            bindingView.uploadUnit.setText("Mb/s");
                            bindingView.downLoad.setText(bindingView.speedTestView.getCurrentSpeedMbStr(downloadSpeed));
                            bindingView.upload.setText(bindingView.speedTestView.getCurrentSpeedMbStr(uploadSpeed));

                        }else {

                            bindingView.downLoadUnit.setText("Kb/s");
                            bindingView.uploadUnit.setText("Kb/s");

                            bindingView.downLoad.setText(""+(int)downloadSpeed);
                            bindingView.upload.setText(""+(int)uploadSpeed);
                        }

                        // Back to 0, so the next run's first download sample takes the setup
                        // branch in case 2.
                        testCount = 0;
                        bindingView.speedTestView.setProgress(0.0,200L);
                        bindingView.speedTestView.setTestType(SpeedTestView.TEST_DOWN_LOAD);

                        bindingView.testResult.setAnimation(mShowAction);
                        bindingView.testResult.setVisibility(View.VISIBLE);
                        bindingView.speedTestView.setAnimation(mHideAction);
                        bindingView.speedTestView.setVisibility(View.GONE);

                    },time+100);
                }
                testCount++;

                break;


            case 2:

                // testCount 0 marks the run's first download sample, so the start view gives way
                // to the charts and gauge at once, before the delayed plotting.
                if(testCount == 0){
                    testCount++;
                    bindingView.lineChart.setVisibility(View.VISIBLE);
                    bindingView.uploadChart.setVisibility(View.VISIBLE);
                    bindingView.testStart.setVisibility(View.GONE);
                    bindingView.testStart.stopConnAnim();
                    bindingView.speedTestView.setVisibility(View.VISIBLE);
                    bindingView.speedTestView.showView();
                }

                // Each sample is plotted 1000 ms after it arrives. The runnable reads testCount
                // when it runs, so sample k sees k, because the first sample has already raised
                // the counter to 1.
                mHandler.postDelayed(() -> {


                    currentTest = TEST_DOWNLOAD;

                    downloadSpeed += iperfData.data;
                  // delay is 0 until the first download sample of a run, so the first interval
                  // falls back to 1000 ms.
                  long downTime  =  (delay == 0) ? 1000 : (System.currentTimeMillis() - delay);
                  delay = System.currentTimeMillis();
                    bindingView.speedTestView.setProgress((float) iperfData.data,downTime);

                    addEntry((float) iperfData.data);

                    Log.i("iperf3","接收到下行 = "+iperfData.data+" 当前次数 = "+testCount);
                    // At the fifteenth download sample, after its gauge animation plus 100 ms,
                    // testCount is set to 1 so that case 1 drops its first sample, and TEST_UPLOAD
                    // is sent 200 ms later.
                    if(testCount>=MAX_NUMBER){
                        mHandler.postDelayed(() -> {
                            testCount = 1;
                            bindingView.speedTestView.setProgress(0.0,200L);
                            bindingView.speedTestView.setTestType(SpeedTestView.TEST_UP_LOAD);

                            mHandler.sendEmptyMessageDelayed(TEST_UPLOAD,200);

                        },downTime+100);
                    }
                    testCount++;

                },1000);


                break;


        }

    }

    private void onTestResponse(int code) {

        LogUtils.i("回掉 = "+code);

    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no sample events reach this activity after it is destroyed. Samples
        // still to be shown and a pending upload start are dropped; the close message is queued
        // and stops the clients after onDestroy returns.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(TEST_CLOSE);
        super.onDestroy();
    }
}
