/*
 * Shows a week of walking data as a bar chart with summary totals, or a grid of sleep data. The
 * radio group sets chartType and the arrow buttons move weekOffset. Both feed loadData, which
 * builds the stage=1 request and hands the reply to WeekHealthCallback. showSummary fills the
 * totals and showChart turns the per-item axis data into one or two bar series for drawChart.
 * initViews must run before any load, since loading and drawing use the bound views.
 */
package com.melvetro.gohealth.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.umeng.analytics.MobclickAgent;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.adapter.SleepDataAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HealthGoInfo;
import com.melvetro.gohealth.model.HealthGoInfoResp;
import com.melvetro.gohealth.model.SleepData;
import com.melvetro.gohealth.model.SleepDataList;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows walking data for a one-week window ending weekOffset weeks from now (stage=1). The arrow
 * buttons move the window and the radio buttons pick the metric or switch to the sleep grid.
 */
public class WeekFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    LinearLayout mainLayout;
    RadioGroup weekRadioGroup;
    TextView timeText, stepText, distanceText, calorieText, sleepText, todayStepText, todayDistanceText, todayCalorieText;
    Button leftButton, rightButton;
    private BarChart barChart;    // 柱状图
    GridView detailGrid; // 睡眠数据详情

    List<SleepData> sleepDataList = new ArrayList<>();
    SleepDataAdapter adapter = null;

    // 绘图数据
    int chartType = 2;
    /**
     * Always <= 0, because the right button only increments while it is negative. The window runs
     * from getDateAfterWeeks(weekOffset - 1) to getDateAfterWeeks(weekOffset); for example, -2
     * covers weeks -3 to -2.
     */
    int weekOffset = 0;  // 周偏移，0表示当前一周，-1表示前一周


    /**
     * Only inflates the layout and stores the activity as the shared context; view lookup waits
     * until onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.week_fragment_layout, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views, including loadLayout, are bound before the first request is sent. The first load
        // uses loadMode 0, so no progress dialog appears; chartType starts at 2 (steps), the radio
        // checked in the layout, so the arrows reload the same chart.
        initViews();
        // 初始化
        loadData(0, 2, getDateAfterWeeks(-1), getDateAfterWeeks(0));
    }

    /**
     * Binds the views and registers this fragment as listener for the radio group and both arrows.
     * It configures the bar chart once; later loads only replace its data.
     */
    private void initViews() {
        mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        detailGrid = (GridView) rootView.findViewById(R.id.sleepdatadetail_gv);

        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        // The first label matches the first load window at weekOffset 0, weeks -1 to 0.
        timeText.setText(getDateAfterWeeks(-1) + " ———— " + getDateAfterWeeks(0));
        weekRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_week);
        weekRadioGroup.setOnCheckedChangeListener(this);
        leftButton = (Button) rootView.findViewById(R.id.btn_time_left);
        leftButton.setOnClickListener(this);
        rightButton = (Button) rootView.findViewById(R.id.btn_time_right);
        rightButton.setOnClickListener(this);
        stepText = (TextView) rootView.findViewById(R.id.tv_all_step);
        distanceText = (TextView) rootView.findViewById(R.id.tv_all_long);
        calorieText = (TextView) rootView.findViewById(R.id.tv_all_calorie);
        sleepText = (TextView) rootView.findViewById(R.id.tv_all_sleep);
        todayStepText = (TextView) rootView.findViewById(R.id.tv_today_footcounts);
        todayDistanceText = (TextView) rootView.findViewById(R.id.tv_today_long);
        todayCalorieText = (TextView) rootView.findViewById(R.id.tv_today_kaluli);

        barChart = (BarChart) rootView.findViewById(R.id.bar_chart);
        barChart.setDrawYValues(true);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // With more than 60 entries in view the chart stops drawing value labels.
        barChart.setMaxVisibleValueCount(60);
        barChart.set3DEnabled(false);
        barChart.setPinchZoom(false);
        // Starts with the step unit to match chartType 2; onCheckedChanged swaps it for each
        // metric.
        barChart.setUnit(" 步");
        barChart.setDrawGridBackground(false);
        barChart.setDrawHorizontalGrid(true);
        barChart.setDrawVerticalGrid(false);
        barChart.setValueTextSize(10f);
        barChart.setDrawBorder(false);
        // Text shown while the chart holds no data.
        barChart.setNoDataTextDescription("您还没有数据哦");

        // X轴
        com.github.mikephil.charting.utils.XLabels xAxis = barChart.getXLabels();
        // Labels sit under the bars and are centred on each bar.
        xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
        xAxis.setCenterXLabelText(true);

    }

    // 加载数据
    private void loadData(int loadMode, int type, String startTime, String endTime) {
        // loadMode 1 shows a blocking progress dialog. Any other mode builds the dialog but leaves
        // it hidden, and it is still handed to the callback either way.
        ProgressDialog dialog;
        try {
            dialog = new ProgressDialog(context);
            if (loadMode == 1) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The custom loading layout is set after show() and replaces the dialog's default
                // content.
                dialog.setContentView(R.layout.progress_loading_layout);
            }
            HttpCaller caller = new HttpCaller(context);
            // The user id and token are read from preferences on every call, so a change there
            // takes effect on the next load. stage=1 and the two dates bound the weekly window.
            String url = Constants.myWalkingDataUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&stage=1&type=" + type + "&startTime=" + startTime + "&endTime=" + endTime
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);

            // tokenId is always appended, so indexOf finds it and the substring cuts the logged
            // URL just before it, leaving the token out of the log.
            LogUtils.d("WeekFragment", "The Url: " + url.substring(0, url.indexOf("&tokenId=")));
            // The reply is parsed into HealthGoInfoResp and passed to WeekHealthCallback along
            // with the dialog and the requested type.
            caller.httpGet(url, null, HealthGoInfoResp.class, new WeekHealthCallback(this, dialog, type));

        } catch (Exception e) {
            // A failure while building the request is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    // 显示摘要
    void showSummary(HealthGoInfo healthGoInfo) {
        // 总计
        stepText.setText(healthGoInfo.getStepSize() + "步");
        distanceText.setText(healthGoInfo.getKm() + "公里");
        calorieText.setText(healthGoInfo.getKcal() + "大卡");
        sleepText.setText(healthGoInfo.getSleep() + "小时");

        // Each value is joined to its caption with a newline, so number and label stack in one
        // TextView.
        todayStepText.setText(healthGoInfo.getWalkingStaticData().getTotalStepSize() + "\n总步数");
        todayDistanceText.setText(healthGoInfo.getWalkingStaticData().getTotalMileage() + "\n总里程(公里)");
        todayCalorieText.setText(healthGoInfo.getWalkingStaticData().getTotalCalorie() + "\n总卡路里(大卡)");
    }

    // 绘图
    void showChart(int type, HealthGoInfo healthGoInfo) {
        // Each x-axis item carries its label and all metric values; type picks which value becomes
        // the bar height. Example: type 3 reads getCalValue, so "120.5" becomes 120.5f.
        int size = healthGoInfo.getAxisData().getXaxis().size();

        String[] xAxisValues = new String[size];

        for (int i = 0; i < size; i++) {
            xAxisValues[i] = healthGoInfo.getAxisData().getXaxis().get(i).getText();
        }

        List<Float> valueList = new ArrayList<>();
        List<Float> lightValueList = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            float value;
            if (type == 2) {
                value = Float.parseFloat(healthGoInfo.getAxisData().getXaxis().get(i).getSteptsValue());
            } else if (type == 3) {
                value = Float.parseFloat((healthGoInfo.getAxisData().getXaxis().get(i).getCalValue()));
            } else if (type == 4) {
                value = Float.parseFloat((healthGoInfo.getAxisData().getXaxis().get(i).getKmValue()));
            } else if (type == 5) {
                value = Float.parseFloat(healthGoInfo.getAxisData().getXaxis().get(i).getSteptRate());
            } else {
                value = Float.parseFloat((healthGoInfo.getAxisData().getXaxis().get(i).getDeepSleep()));
                lightValueList.add(Float.parseFloat((healthGoInfo.getAxisData().getXaxis().get(i).getLightSleep())));
            }
            valueList.add(value);
        }
        // lightValueList stays empty for types 2 to 5, which tells drawChart to build a single
        // series.
        drawChart(size, valueList, lightValueList, xAxisValues);
    }

    // 绘制图片
    private void drawChart(int size, List<Float> valueList, List<Float> lightValueList, String[] xAxisValues) {
        // 设置X轴坐标上的值
        ArrayList<String> xVals = new ArrayList<>();
        // xAxisValues must hold at least size labels and valueList at least size values.
        for (int i = 0; i < size; i++) {
            xVals.add(xAxisValues[i]);
        }

        ArrayList<com.github.mikephil.charting.data.BarEntry> yDeepValueList = new ArrayList<>();
        ArrayList<com.github.mikephil.charting.data.BarEntry> yLightValueList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // An empty light list gives one series. Otherwise both lists get an entry at index i,
            // so lightValueList then needs size entries as well.
            if (lightValueList.size() == 0) {
                // The x index i ties bar i to label xVals[i].
                yDeepValueList.add(new com.github.mikephil.charting.data.BarEntry(valueList.get(i), i));
            } else {
                yDeepValueList.add(new com.github.mikephil.charting.data.BarEntry(valueList.get(i), i));
                yLightValueList.add(new com.github.mikephil.charting.data.BarEntry(lightValueList.get(i), i));
            }
        }
        // The first set always holds valueList; it is named for deep sleep but carries whichever
        // metric was read.
        com.github.mikephil.charting.data.BarDataSet deepsleepValueset = new com.github.mikephil.charting.data.BarDataSet(yDeepValueList, null);
        deepsleepValueset.setBarSpacePercent(20f);
        deepsleepValueset.setColors(com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS);
        deepsleepValueset.setBarShadowColor(Color.rgb(255, 255, 255));

        com.github.mikephil.charting.data.BarDataSet lightsleepValueset = null;

        // The second set depends on the chartType field, not the type passed to showChart, so a
        // light list is charted only while chartType is 6.
        if (chartType == 6) {
            lightsleepValueset = new com.github.mikephil.charting.data.BarDataSet(yLightValueList, null);
            lightsleepValueset.setBarSpacePercent(20f);
            lightsleepValueset.setColors(com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS);
            lightsleepValueset.setBarShadowColor(Color.rgb(255, 255, 255));
        }

        ArrayList<com.github.mikephil.charting.data.BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(deepsleepValueset);
        if (lightsleepValueset != null) {
            barDataSets.add(lightsleepValueset);
        }

        // setData replaces the previous chart, animateY replays the bars rising over one second
        // and invalidate forces a redraw.
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(xVals, barDataSets);
        barChart.setData(barData);
        barChart.animateY(1000);
        barChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_left:
                weekOffset--;
                // At weekOffset -1 this shows weeks -2 to -1. The label is set before the load, so
                // it changes even if the request fails.
                timeText.setText(getDateAfterWeeks(weekOffset - 1) + " ———— " + getDateAfterWeeks(weekOffset));

                loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                break;
            case R.id.btn_time_right:
                // The right arrow does nothing at offset 0, so the window never moves past the
                // current week.
                if (weekOffset < 0) {
                    weekOffset++;
                    timeText.setText(getDateAfterWeeks(weekOffset - 1) + " ———— " + getDateAfterWeeks(weekOffset));
                    loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each chart case sets chartType before reloading, and the reload keeps the current
        // weekOffset.
        switch (id) {
            case R.id.radio1:
                detailGrid.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                chartType = 2;
                barChart.setUnit(" 步");
                loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                break;
            case R.id.radio2:
                detailGrid.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                chartType = 3;
                barChart.setUnit(" 大卡");
                loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                break;
            case R.id.radio3:
                detailGrid.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                chartType = 4;
                barChart.setUnit(" 公里");
                loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                break;
            case R.id.radio4:
                detailGrid.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                chartType = 5;
                barChart.setUnit(" %");
                loadData(1, chartType, getDateAfterWeeks(weekOffset - 1), getDateAfterWeeks(weekOffset));
                break;
            case R.id.radio5:
                detailGrid.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                // Sleep data is requested without a date range, so weekOffset has no effect on it.
                loadSleepData();
                break;
        }
    }

    // 加载睡眠数据
    private void loadSleepData() {
        // Unlike loadData, this always shows the blocking dialog. The reply is parsed as
        // SleepDataList and passed to WeekSleepCallback together with the dialog.
        ProgressDialog dialog;
        try {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.setContentView(R.layout.progress_loading_layout);

            HttpCaller caller = new HttpCaller(context);
            // Only the user id and token are sent; there is no stage or type.
            String url = Constants.obtainSleepDataUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid) + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            LogUtils.d("WeekFragment", "The Url: " + url.substring(0, url.indexOf("&tokenId=")));
            caller.httpGet(url, null, SleepDataList.class, new WeekSleepCallback(this, dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page record that onPause ends under the same page name.
        MobclickAgent.onPageStart("MainScreen"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }
}
