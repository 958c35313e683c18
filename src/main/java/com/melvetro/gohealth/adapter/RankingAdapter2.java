/*
 * Draws a ranking list in which each row shows the rank number, an avatar, a name with a value and
 * unit, and a bar whose width is scaled against the top entry. The scale base maxValue is set by
 * updateRanking from the first item of a list, and again whenever row 0 is drawn. Every other row
 * divides its value by it, so one of these must happen before other rows are drawn.
 */
package com.melvetro.gohealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.PersonInfo;
import com.melvetro.gohealth.utils.ImageLoader;

/**
 * 排名条目适配器
 * 
 */
public class RankingAdapter2 extends ListAdapterBase<PersonInfo> {
    Context context;
    /**
     * Value of the top entry; stays 0 until updateRanking or a bind of row 0 sets it.
     */
    float maxValue;
    
    public RankingAdapter2(Context context) {
        this.context = context;
    }

    /** 榜首的值作为条宽基准 */
    public void updateRanking(List<PersonInfo> list) {
        if (list != null && !list.isEmpty()) {
            maxValue = Float.parseFloat(list.get(0).getValue());
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        try {
            LayoutInflater inflater = getInflater(parent);
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.paiming_list_item_layout, null);
            } else {
                itemView = convertView;
            }
            PersonInfo item = (PersonInfo) getItem(position);
            com.androidquery.AQuery aq = new com.androidquery.AQuery(itemView);

            // 排名名次
            if (position+1<4) {
                aq.id(R.id.tv_pai_number).textColor(R.color.paiming_red);
            } else {
                aq.id(R.id.tv_pai_number).textColor(R.color.paiming_blue);
            }
            
            aq.id(R.id.tv_pai_number).text((position+1)+"");
            
            // 头像
            ImageLoader.display(context, Constants.baseUrl +item.getHeadUrl(),
                    aq.id(R.id.img_pai_head).getImageView());

            // Types "1" and "2" add the step unit, "3" adds a percent sign and hides the bar, "4"
            // adds the kilometre unit, and "5" adds no unit; any other type leaves the name and
            // bar as the reused view had them.
            if (item.getType().equals("1")) {
                // 步数
                aq.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"步");
                aq.id(R.id.tv_pai_value).visible();
            } else if (item.getType().equals("2")) {
                aq.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"步");
                aq.id(R.id.tv_pai_value).visible();
            } else if (item.getType().equals("3")) {
                aq.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"%");
                aq.id(R.id.tv_pai_value).gone();
            } else if (item.getType().equals("4")) {
                // 运动距离
                aq.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue()+"公里");
                aq.id(R.id.tv_pai_value).visible();
            } else if (item.getType().equals("5")) {
                aq.id(R.id.tv_pai_name).text(item.getUserName()+"    "+item.getValue());
                aq.id(R.id.tv_pai_value).visible();
            }

            // 第一名的值作为最大宽度 240 的基准
            if (position == 0) {
                aq.id(R.id.tv_pai_value).width(240);
                maxValue = Float.parseFloat(item.getValue());
            } else {
                // Width is value / maxValue * 240, truncated to int: with a top value of 500, a
                // value of 250 gives 120 and 333 gives 159.
                float value = Float.parseFloat(item.getValue());
                int width = (int) ((new Float(value) / new Float(
                        maxValue)) * 240);
                aq.id(R.id.tv_pai_value).width(width);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }
}
