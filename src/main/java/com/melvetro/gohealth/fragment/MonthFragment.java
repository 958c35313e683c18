/*
 * Shows a month of walking statistics as a bar chart, or the user's sleep data in a grid.
 * monthOffset picks the window: each request spans getDateAfterMonths(monthOffset - 1) to
 * getDateAfterMonths(monthOffset), and the arrow buttons move it back or forward, never past
 * offset 0. dataType picks the metric (2 steps, 3 calories, 4 km, 5 rate), set by the radio
 * buttons along with the chart's unit. fetchData sends a GET whose HealthInfoResponseCallback is
 * given this fragment, a progress dialog and the type; showSummary and showChart then turn a
 * HealthGoInfoResp into text and bars. The sleep radio button instead calls fetchSleepData, which
 * takes no date range.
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
import com.melvetro.gohealth.model.HealthGoInfoResp;
import com.melvetro.gohealth.model.SleepData;
import com.melvetro.gohealth.model.SleepDataList;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class MonthFragment extends BaseFragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * 柱状图表
	 */
	private BarChart barChart;

	/**
	 * 显示日期范围
	 */
	TextView timeText;

	/**
	 * 左箭头页面切换
	 */
	Button leftButton;

	/**
	 * 右箭头页面切换
	 */
	Button rightButton;

	/**
	 * 显示总步数
	 */
	TextView totalStepText;

	/**
	 * 显示总里程
	 */
	TextView totalLongText;

	/**
	 * 显示总卡路里
	 */
	TextView totalCalorieText;

	/**
	 * 显示总睡眠
	 */
	TextView totalSleepText;

	/**
	 * 显示统计总步数
	 */
	TextView todayFootText;

	/**
	 * 显示统计总里程
	 */
	TextView todayLongText;

	/**
	 * 显示统计总卡路里
	 */
	TextView todayCalorieText;

	/**
	 * 显示的数据类型
	 */
	int dataType = 2;

	LinearLayout mainLayout;

	RadioGroup radioGroup;

	GridView gridView;

	List<SleepData> sleepList;

	SleepDataAdapter sleepAdapter = null;

	/**
	 * Zero is the newest window; the right arrow only raises it while it is below 0, and the left
	 * arrow lowers it with no floor. After two left clicks it is -2, and the range runs from
	 * getDateAfterMonths(-3) to getDateAfterMonths(-2).
	 */
	int monthOffset = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The ids looked up in initViews must all exist in this layout.
		rootView = inflater.inflate(R.layout.week_fragment_layout, container,
				false);
		context = getActivity();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, it fetches the chosen type and months again with
		// loadMode 0, so no dialog is shown.
		if (isVisibleToUser) {
			fetchData(0, dataType, getDateAfterMonths(monthOffset - 1),
					getDateAfterMonths(monthOffset));
		}
	}

	private void initViews() {
		mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main);
		loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
		gridView = (GridView) rootView.findViewById(R.id.sleepdatadetail_gv);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup_week);
		// Registered before any button is checked, so each later check change triggers a fetch.
		radioGroup.setOnCheckedChangeListener(this);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		// The initial label matches monthOffset 0.
		timeText.setText(getDateAfterMonths(-1) + " \u2014\u2014\u2014\u2014 "
				+ getDateAfterMonths(0));
		// Both arrows share onClick, which tells them apart by view id.
		leftButton = (Button) rootView.findViewById(R.id.btn_time_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) rootView.findViewById(R.id.btn_time_right);
		rightButton.setOnClickListener(this);
		totalStepText = (TextView) rootView.findViewById(R.id.tv_all_step);
		totalLongText = (TextView) rootView.findViewById(R.id.tv_all_long);
		totalCalorieText = (TextView) rootView.findViewById(R.id.tv_all_calorie);
		totalSleepText = (TextView) rootView.findViewById(R.id.tv_all_sleep);
		todayFootText = (TextView) rootView.findViewById(R.id.tv_today_footcounts);
		todayLongText = (TextView) rootView.findViewById(R.id.tv_today_long);
		todayCalorieText = (TextView) rootView.findViewById(R.id.tv_today_kaluli);

		// 柱状图表初始化
		barChart = (BarChart) rootView.findViewById(R.id.bar_chart);
		barChart.setDrawYValues(true);
		barChart.setDrawValueAboveBar(true);
		barChart.setDescription("");
		// In this chart library, value labels are drawn only while fewer entries than this are
		// visible.
		barChart.setMaxVisibleValueCount(60);
		barChart.set3DEnabled(false);
		barChart.setPinchZoom(false);
		// The unit is appended to each drawn value; onCheckedChanged swaps it when the metric
		// changes.
		barChart.setUnit(" \u6b65");// Y轴值添加单位
		barChart.setDrawGridBackground(false);
		barChart.setDrawHorizontalGrid(true);
		barChart.setDrawVerticalGrid(false);
		barChart.setValueTextSize(10.0F);
		// The x labels sit under the bars and are centred on each label's slot.
		barChart.setDrawBorder(false);
		com.github.mikephil.charting.utils.XLabels xAxis = barChart.getXLabels();
		xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
		xAxis.setCenterXLabelText(true);

	}

	/**
	 * A loadMode of 1 shows a blocking progress dialog and 0 loads silently; the dialog is created and
	 * passed to the callback either way. The stage in the URL is always 2, and only the type
	 * varies.
	 */
	private void fetchData(int loadMode, int type, String startTime, String endTime) {
		try {
			// With loadMode 0 the dialog is created but never shown.
			ProgressDialog progressDialog = new ProgressDialog(context);
			if (loadMode == 1) {
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				// Called after show(), because ProgressDialog sets its own content when it is
				// first shown and would replace a layout set earlier.
				progressDialog.setContentView(R.layout.progress_loading_layout);
			}
			HttpCaller httpCaller = new HttpCaller(context);
			// Query values are joined in as plain text, e.g. type 3 adds "&type=3"; the user id
			// and token are read from preferences on each call.
			String url = Constants.myWalkingDataUrl + "userId="
					+ PrefUtils.getString(context, Constants.keyUid) + "&stage=2"
					+ "&type=" + type + "&startTime=" + startTime
					+ "&endTime=" + endTime + "&tokenId="
					+ PrefUtils.getString(context, Constants.keyToken);

			// The type goes to the callback so the matching value field is charted; the dialog
			// goes too, so the callback has it to close.
			httpCaller.httpGet(url, null, HealthGoInfoResp.class,
					new HealthInfoResponseCallback(this, progressDialog, type));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects getResult() and its walking summary to be non-null; each number is shown followed by
	 * its unit text.
	 */
	void showSummary(HealthGoInfoResp healthGoInfo) {
		totalStepText.setText(healthGoInfo.getResult().getStepSize() + "\u6b65");
		totalLongText.setText(healthGoInfo.getResult().getKm() + "\u516c\u91cc");
		totalCalorieText.setText(healthGoInfo.getResult().getKcal() + "\u5927\u5361");
		totalSleepText.setText(healthGoInfo.getResult().getSleep() + "\u5c0f\u65f6");
		todayFootText.setText(healthGoInfo.getResult().getWalkingStaticData()
				.getTotalStepSize()
				+ "\n" + "\u603b\u6b65\u6570");
		todayLongText.setText(healthGoInfo.getResult().getWalkingStaticData()
				.getTotalMileage()
				+ "\n" + "\u603b\u91cc\u7a0b(\u516c\u91cc)");
		todayCalorieText.setText(healthGoInfo.getResult()
				.getWalkingStaticData().getTotalCalorie()
				+ "\n" + "\u603b\u5361\u8def\u91cc(\u5927\u5361)");
	}

	/**
	 * Each x-axis entry gives one label and one value. type 2 uses steps, 3 calories, 4 km, and
	 * any other value the rate, matching the dataType codes 2-5 set by the radio buttons.
	 */
	void showChart(int type, HealthGoInfoResp healthGoInfo) {
		// 将从服务器得到的数据进行转化为图表数据
		int count = healthGoInfo.getResult().getAxisData().getXaxis().size();
		// One label per x-axis entry, in server order, so label i lines up with value i below.
		String[] quarters = new String[count];
		for (int i = 0; i < count; i++) {
			quarters[i] = healthGoInfo.getResult().getAxisData().getXaxis()
					.get(i).getText();
		}
		List<Float> float_values = new ArrayList<Float>();
		for (int i = 0; i < count; i++) {
			// The values arrive as strings, e.g. type 3 with calValue "12.5" gives 12.5f. Text
			// that is not a number makes parseFloat throw.
			float_values.add(type == 2 ? Float.parseFloat(healthGoInfo
					.getResult().getAxisData().getXaxis().get(i).getSteptsValue()) : (type == 3 ? Float
					.parseFloat(healthGoInfo.getResult().getAxisData()
							.getXaxis().get(i).getCalValue()) : (type == 4 ? Float
					.parseFloat(healthGoInfo.getResult().getAxisData()
							.getXaxis().get(i).getKmValue()) : Float
					.parseFloat(healthGoInfo.getResult().getAxisData()
							.getXaxis().get(i).getSteptRate()))));
		}
		// count is passed on so that drawBarChart reads the same number of labels and values.
		drawBarChart(count, float_values, quarters);
	}

	/**
	 * 画柱状图
	 * 
	 * @param lengthNums
	 *            柱状图数
	 * @param float_values
	 *            值
	 * @param quarters
	 *            柱状图显示标题
	 */
	private void drawBarChart(int lengthNums, List<Float> float_values,
			String[] quarters) {
		// X轴
		ArrayList<String> xAxisValues = new ArrayList<String>();
		// lengthNums must not exceed the length of quarters or of float_values.
		for (int i = 0; i < lengthNums; i++) {
			xAxisValues.add(quarters[i]);
		}

		// Y轴
		ArrayList<com.github.mikephil.charting.data.BarEntry> yAxisValues = new ArrayList<com.github.mikephil.charting.data.BarEntry>();
		for (int i = 0; i < lengthNums; i++) {
			// Each BarEntry pairs value i with x index i, which ties it to label i in xAxisValues.
			yAxisValues.add(new com.github.mikephil.charting.data.BarEntry(float_values.get(i), i));
		}
		// One data set with no legend label; the bars take 20% gaps and cycle through the template
		// colours.
		com.github.mikephil.charting.data.BarDataSet set1 = new com.github.mikephil.charting.data.BarDataSet(yAxisValues, null);
		set1.setBarSpacePercent(20f);
		set1.setColors(com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS);
		set1.setBarShadowColor(Color.rgb(255, 255, 255));
		ArrayList<com.github.mikephil.charting.data.BarDataSet> dataSets = new ArrayList<com.github.mikephil.charting.data.BarDataSet>();
		dataSets.add(set1);

		com.github.mikephil.charting.data.BarData data = new com.github.mikephil.charting.data.BarData(xAxisValues, dataSets);

		// New data replaces the old; the bars rise over 1000 ms and invalidate forces the redraw.
		barChart.setData(data);
		barChart.animateY(1000);
		barChart.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_time_right:
			// At offset 0 the right arrow does nothing, so the window cannot move past the newest
			// month.
			if (monthOffset < 0) {
				monthOffset++;
				timeText.setText(getDateAfterMonths(monthOffset - 1)
						+ " \u2014\u2014\u2014\u2014 " + getDateAfterMonths(monthOffset));
				// Arrow moves use loadMode 1, so a blocking dialog covers the reload.
				fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			}
			break;
		case R.id.btn_time_left:
			monthOffset -= 1;
			timeText.setText(getDateAfterMonths(monthOffset - 1) + " \u2014\u2014\u2014\u2014 "
					+ getDateAfterMonths(monthOffset));
			// The label and the request both use the new offset, so they always show the same
			// range.
			fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio1:
			// Every bar-chart case hides the sleep grid, sets dataType and the unit, then reloads
			// with the current month window.
			gridView.setVisibility(View.GONE);
			barChart.setVisibility(View.VISIBLE);
			dataType = 2;
			barChart.setUnit(" \u6b65");// Y轴值添加单位
			fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			break;
		case R.id.radio2:
			gridView.setVisibility(View.GONE);
			barChart.setVisibility(View.VISIBLE);
			dataType = 3;
			barChart.setUnit(" \u5927\u5361");// Y轴值添加单位
			fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			break;
		case R.id.radio3:
			gridView.setVisibility(View.GONE);
			barChart.setVisibility(View.VISIBLE);
			dataType = 4;
			barChart.setUnit(" \u516c\u91cc");// Y轴值添加单位
			fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			break;
		case R.id.radio4:
			gridView.setVisibility(View.GONE);
			barChart.setVisibility(View.VISIBLE);
			// Code 5 reaches showChart's final branch, which charts the rate.
			dataType = 5;
			barChart.setUnit(" %");// Y轴值添加单位
			fetchData(1, dataType, getDateAfterMonths(monthOffset - 1), getDateAfterMonths(monthOffset));
			break;
		case R.id.radio5:
			gridView.setVisibility(View.VISIBLE);
			barChart.setVisibility(View.GONE);
			// The sleep fetch takes no date range and does not use monthOffset.
			fetchSleepData();
			break;
		default:
			break;
		}
	}

	/**
	 * Always shows the blocking dialog and hands it to SleepListResponseCallback along with this
	 * fragment.
	 */
	private void fetchSleepData() {
		try {
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			progressDialog.setContentView(R.layout.progress_loading_layout);
			HttpCaller httpCaller = new HttpCaller(context);
			String url = Constants.obtainSleepDataUrl + "userId="
					+ PrefUtils.getString(context, Constants.keyUid) + "&tokenId="
					+ PrefUtils.getString(context, Constants.keyToken);
			// 不记录带 tokenId 的完整地址
			LogUtils.log("MonthFragment", "The Url: " + Constants.obtainSleepDataUrl);
			httpCaller.httpGet(url, null, SleepDataList.class,
					new SleepListResponseCallback(this, progressDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses the same analytics page name as the message screen, paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart("MainScreen"); // 友盟页面统计开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}
}
