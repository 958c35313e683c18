/*
 * Lists sleep records, showing at most the first four. Each row shows the date, three durations
 * split by 60 into two parts, and the awake count with a fixed suffix. Views are looked up once
 * per inflated layout and cached in a SleepDetailViewHolder stored as the view tag.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.model.SleepData;

import java.util.List;

public class SleepDataAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount calls size on it.
     */
    private List<SleepData> records;
    /**
     * 上下文对象
     */
    private Context context;

    public SleepDataAdapter(List<SleepData> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Caps the row count at four; for example, 10 records give 4 rows and 3 records give 3.
        if (records.size() > 4) {
            return 4;
        } else {
            return records.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions stop at 3 once there are more than four records (see getCount).
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SleepDetailViewHolder viewHolder = null;
        // A new layout gets a fresh holder stored as its tag. A recycled view reuses the holder
        // from its tag, so it must be a view this method inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sleepdatadetail_item, null);
            viewHolder = new SleepDetailViewHolder();
            viewHolder.date = (TextView) convertView.findViewById(R.id.sleepdatadetail_item_tv_date);
            viewHolder.sleepTime = (TextView) convertView.findViewById(R.id.sleepdatadetail_item_tv_sleeptime);
            viewHolder.deepSleep = (TextView) convertView.findViewById(R.id.sleepdatadetail_item_tv_deepsleep);
            viewHolder.lightSleep = (TextView) convertView.findViewById(R.id.sleepdatadetail_item_tv_lightsleep);
            viewHolder.awakeCount = (TextView) convertView.findViewById(R.id.sleepdatadetail_item_tv_aweak);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SleepDetailViewHolder) convertView.getTag();
        }
        viewHolder.date.setText(records.get(position).getUploaddate());

        try {
            // Each field is parsed with Integer.valueOf and split by 60. For example, 135 gives 2
            // and 15, shown as "2时15分".
            int tempS = Integer.valueOf(records.get(position).getSleep());
            int shi = tempS / 60;
            int fen = tempS % 60;
            viewHolder.sleepTime.setText(shi + "时" + fen + "分");
            int tempD = Integer.valueOf(records.get(position).getDeep());
            int shiD = tempD / 60;
            int fenD = tempD % 60;
            viewHolder.deepSleep.setText(shiD + "时" + fenD + "分");
            int tempL = Integer.valueOf(records.get(position).getLight());
            int shiL = tempL / 60;
            int fenL = tempL % 60;
            viewHolder.lightSleep.setText(shiL + "时" + fenL + "分");
            viewHolder.awakeCount.setText(records.get(position).getAwake() + "次");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
