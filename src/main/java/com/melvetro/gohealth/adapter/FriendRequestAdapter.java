/*
 * Lists incoming friend requests with avatar, nickname and step count, and lets the user accept or
 * refuse each one. A row's look follows the request's state: "2" shows the refused label, "1" the
 * accepted label, and any other value shows both buttons. Tapping a button runs
 * AcceptClickListener or RefuseClickListener. These call sendFriendAction with type "1" or "2" and
 * lock the row. The server's reply goes to FriendRequestCallback, which toasts its message.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.AddFriendInfo;
import com.melvetro.gohealth.model.UserInfoResp;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

public class FriendRequestAdapter extends ListAdapterBase<AddFriendInfo> {
    Context context;

    public FriendRequestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        try {
            LayoutInflater inflater = getInflater(parent);
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.add_friend_new_friend_item_layout, null);
            } else {
                itemView = convertView;
            }
            final AddFriendInfo item = (AddFriendInfo) getItem(position);
            com.androidquery.AQuery aq = new com.androidquery.AQuery(itemView);
            ImageLoader.display(context, Constants.baseUrl + item.getPicturepath(),
                    aq.id(R.id.img_head).getImageView());
            aq.id(R.id.tv_friend_nickname).text(item.getNickname());
            aq.id(R.id.tv_friend_steps).text(item.getSteps() + "步");

            final Button accept = (Button) itemView.findViewById(R.id.btn_accept);
            final Button refuse = (Button) itemView.findViewById(R.id.btn_refuse);
            final TextView state = (TextView) itemView.findViewById(R.id.tv_state);

            // New listeners are attached on every bind, so a recycled view's buttons act on the
            // current position and views rather than on the row they showed before.
            accept.setOnClickListener(new AcceptClickListener(this, position, accept, refuse, state));

            refuse.setOnClickListener(new RefuseClickListener(this, position, accept, refuse, state));

            // Every branch sets all three views because a recycled view may still show another
            // row's state; a null state throws and is caught below, leaving the row partly bound.
            if (item.getState().equals("2")) {
                accept.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                state.setText("已拒绝");
            } else if (item.getState().equals("1")) {
                accept.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                state.setText("已接受");
            } else {
                accept.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);
                aq.id(R.id.tv_state).gone();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemView;
    }

    /* 发送好友接受或拒绝请求 */
    final void sendFriendAction(String friendId, String type) {
        try {
            // The user id and token are read from preferences at call time; type is "1" for accept
            // or "2" for refuse, as the click listeners pass it.
            HttpCaller caller = new HttpCaller(context);

            String url = Constants.acceptFriendUrl;

            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("userId", PrefUtils.getString(context, Constants.keyUid));
            paramMap.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
            paramMap.put("friendId", friendId);
            paramMap.put("type", type);

            LogUtils.info("AddFriendNewFriendAdapter", "The add friend url is: " + url);
            // FriendRequestCallback only toasts the reply; the listener changes the row's views
            // whatever the outcome.
            caller.httpPost(url, paramMap, UserInfoResp.class, new FriendRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
