/*
 * Shows the people signed up for an event, one row each. A row shows an avatar loaded from the
 * server's base URL plus the item's path, the nickname, and the health level prefixed with "Lv ".
 * Items come from ListAdapterBase.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.FriendAllData;
import com.melvetro.gohealth.utils.ImageLoader;

public class EventSignupAdapter extends ListAdapterBase<FriendAllData> {
    Context context;
    
    public EventSignupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        // Any exception while binding, such as a null item, is printed, and the view is returned
        // as far as it was bound, or null if inflation failed.
        try {
            LayoutInflater inflater = getInflater(parent);
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.huodong_baoming_item_layout, null);
            } else {
                itemView = convertView;
            }
            FriendAllData item = (FriendAllData) getItem(position);

            com.androidquery.AQuery aq = new com.androidquery.AQuery(itemView);

            // 头像
            ImageLoader.display(context, Constants.baseUrl +item.getUrl(),
                    aq.id(R.id.img_baoming_head).getImageView());
            aq.id(R.id.tv_baoming_name).text(item.getNickname());
            aq.id(R.id.tv_baoming_level).text("Lv "+item.getHealthlevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }
}
