/*
 * Shows yearly walking data as a bar chart, reusing the weekly layout's views. Unlike the weekly
 * page, it requests data each time the page becomes visible, not when the activity is created.
 * Radios 1 to 4 set chartType and the arrows shift yearOffset. Each reload sends a stage=3 request
 * whose reply goes to YearHealthCallback, and drawChart renders a single series.
 */
package com.melvetro.gohealth.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HealthGoInfoResp;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class YearFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    RadioGroup yearRadioGroup;
    TextView timeText, stepText, distanceText, calorieText, sleepText, todayStepText, todayDistanceText, todayCalorieText;
    Button leftButton, rightButton;
    LinearLayout mainLayout;
    private BarChart barChart;    // 柱状图

    // 绘图数据
    int chartType = 2;
    /**
     * Same rule as the weekly offset, counted in years. The window runs from year yearOffset - 1 to
     * year yearOffset.
     */
    int yearOffset = 0;   // 年偏移，0表示当前一年，-1表示前一年
    /**
     * Inflates the weekly layout, so initViews looks up the same view ids here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.week_fragment_layout, container, false);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only binds views; the first request comes from setUserVisibleHint.
        super.onActivityCreated(savedInstanceState);
        initViews();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible, the chosen chartType and year window are reloaded.
        if (isVisibleToUser) {
            // 初始化
            loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
        }
    }

    /**
     * Binds the views and registers this fragment as listener. Only radio1 to radio4 of the shared
     * radio group are handled here; other ids do nothing.
     */
    private void initViews() {
        mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main);
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);

        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        // The first label matches yearOffset 0, years -1 to 0.
        timeText.setText(getDateAfterYears(-1) + " ———— " + getDateAfterYears(0));
        yearRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_week);
        yearRadioGroup.setOnCheckedChangeListener(this);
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
        barChart.setMaxVisibleValueCount(60);
        barChart.set3DEnabled(false);
        barChart.setPinchZoom(false);
        // Unit text appended to bar values; it is set once here.
        barChart.setUnit(" 步");
        barChart.setDrawGridBackground(false);
        barChart.setDrawHorizontalGrid(true);
        barChart.setDrawVerticalGrid(false);
        barChart.setValueTextSize(10f);
        barChart.setDrawBorder(false);

        // X轴
        com.github.mikephil.charting.utils.XLabels xAxis = barChart.getXLabels();
        xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
        xAxis.setCenterXLabelText(true);
    }

    // 加载数据
    private void loadData(int type, String startTime, String endTime) {
        // No progress dialog is built here; the callback gets only the fragment and type. stage=3
        // requests the yearly window, with user id and token read from preferences on each call.
        try {
            HttpCaller caller = new HttpCaller(context);
            String url = Constants.myWalkingDataUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid) + "&" +
                    "stage=3&type=" + type + "&startTime=" + startTime + "&endTime=" + endTime + "&tokenId=" +
                    PrefUtils.getString(context, Constants.keyToken);

            // The reply is parsed into HealthGoInfoResp and passed to YearHealthCallback.
            caller.httpGet(url, null, HealthGoInfoResp.class, new YearHealthCallback(this, type));

        } catch (Exception e) {
            // A failure while building the request is only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    // 绘制图片
    void drawChart(int size, List<Float> valueList, String[] xAxisValues) {
        // 设置X轴坐标上的值
        ArrayList<String> xVals = new ArrayList<>();
        // Builds a single series. xAxisValues needs at least size labels and valueList at least
        // size values.
        for (int i = 0; i < size; i++) {
            xVals.add(xAxisValues[i]);
        }

        ArrayList<com.github.mikephil.charting.data.BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The x index i places bar i under label xVals[i].
            yValues.add(new com.github.mikephil.charting.data.BarEntry(valueList.get(i), i));
        }
        com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(yValues, null);
        dataSet.setBarSpacePercent(20f);
        dataSet.setColors(com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS);
        dataSet.setBarShadowColor(Color.rgb(255, 255, 255));

        ArrayList<com.github.mikephil.charting.data.BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(dataSet);

        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(xVals, barDataSets);

        // Replacing the data and invalidating redraws the chart with a one-second vertical
        // animation.
        barChart.setData(barData);
        barChart.animateY(1000);
        barChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time_left:
                // Example: from 0, one click gives -1 and loads years -2 to -1; repeated clicks
                // keep moving back with no lower limit.
                yearOffset--;
                timeText.setText(getDateAfterYears(yearOffset - 1) + " ———— " + getDateAfterYears(yearOffset));

                loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                break;
            case R.id.btn_time_right:
                // At offset 0 the right arrow does nothing, so the window stops at the current
                // year.
                if (yearOffset < 0) {
                    yearOffset++;
                    timeText.setText(getDateAfterYears(yearOffset - 1) + " ———— " + getDateAfterYears(yearOffset));
                    loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each metric radio stores chartType first, so the arrows and later visibility reloads
        // request the same metric.
        switch (id) {
            case R.id.radio1:
                chartType = 2;
                loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                break;
            case R.id.radio2:
                chartType = 3;
                loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                break;
            case R.id.radio3:
                chartType = 4;
                loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                break;
            case R.id.radio4:
                chartType = 5;
                loadData(chartType, getDateAfterYears(yearOffset - 1), getDateAfterYears(yearOffset));
                break;
        }
    }
}
