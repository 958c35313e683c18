/*
 * Receives step sensor events as an Rx Action1 and refreshes HomeFragment's step, distance and
 * calorie texts. It then sends the goal percentage to the fragment's handler as message 3, which
 * animates the rate bar.
 */
package com.melvetro.gohealth.fragment;

import android.widget.Toast;

import com.melvetro.gohealth.garsavio.SensorEvent2;
import com.melvetro.gohealth.utils.AppLogger;
import com.melvetro.gohealth.utils.StepCalcUtil;

import java.text.NumberFormat;

import rx.functions.Action1;

class HomeStepCallback
  implements Action1<SensorEvent2>
{
  final HomeFragment fragment;

  HomeStepCallback(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call(SensorEvent2 event)
  {
    updateStepUi(event);
  }

  public void updateStepUi(SensorEvent2 event)
  {
    // A null event is ignored.
    if (event != null)
    {
      // While needsRefresh is set, each event is dropped with a toast, and stepCount keeps its old
      // value.
      if (this.fragment.needsRefresh)
      {
        Toast.makeText(BaseFragment.context, "你已经切换帐号，无法记步", Toast.LENGTH_SHORT).show();
      }
      else
      {
        this.fragment.stepCount = event.getValue();
        this.fragment.footStepsText.setText(this.fragment.stepCount + "\n今日步数");
        this.fragment.mileageText.setText(StepCalcUtil.calcDistance(this.fragment.stepCount) + "\n今日里程(公里)");
        this.fragment.calorieText.setText(StepCalcUtil.calcCalories(this.fragment.stepCount) + "\n燃烧热量(大卡)");
        // The sensor type only chooses the log line. It does not change the counts.
        switch (event.getType())
        {
        case REMEMBER_STEP_SENSOR:
          AppLogger.getInstance().log("传感器是：记步传感器");
          break;
        case G_SENSOR:
          AppLogger.getInstance().log("传感器是：加速度传感器");
          break;
        default:
          break;
        }
        // stepCount is widened to double so that the division below is not an integer division.
        double steps = this.fragment.stepCount;
        // A percent instance multiplies by 100 and appends the locale's percent sign. HomeHandler
        // strips that sign again before parsing.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(0);
        // With the percent format and no fraction digits, 6000 steps against a defaultGoal of 10000
        // send "60%" as message 3.
        this.fragment.handler.obtainMessage(3, 0, 0, percentFormat.format(steps / this.fragment.defaultGoal)).sendToTarget();
      }
    }
  }
}
