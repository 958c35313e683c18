/*
 * Shows each AddFriendInfo as a row with head image, nickname, step count and a single add button.
 * It reuses the friend-request row layout and hides that layout's refuse button and state text.
 * requestAddFriend posts the stored uid and token plus the target id to the add-friend URL, and
 * ResponseToastCallback reports the server's answer.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * 可添加的好友：头像、昵称、步数和“加好友”按钮（行布局与好友申请列表相同，只用其中一个按钮）。
 */
public class FriendListAdapter extends ListAdapterBase<AddFriendInfo> {
    /**
     * Set once by the constructor and used both for image loading and for reading the stored uid
     * and token in requestAddFriend.
     */
    Context context;

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A new row is inflated only when the list has no recycled one to offer; a recycled row
        // still shows its old values until the lines below overwrite them.
        if (itemView == null) {
            LayoutInflater inflater = getInflater(parent);
            itemView = inflater.inflate(R.layout.add_friend_new_friend_item_layout, null);
        }
        AddFriendInfo item = (AddFriendInfo) getItem(position);
        // The image URL is Constants.baseUrl with the item's picturepath appended.
        ImageLoader.display(context, Constants.baseUrl + item.getPicturepath(),
                (ImageView) itemView.findViewById(R.id.img_head));
        ((TextView) itemView.findViewById(R.id.tv_friend_nickname)).setText(item.getNickname());
        ((TextView) itemView.findViewById(R.id.tv_friend_steps)).setText(item.getSteps() + "步");
        Button addButton = (Button) itemView.findViewById(R.id.btn_accept);
        addButton.setText("加好友");
        // The listener is replaced on every bind, so a recycled row always carries its current
        // position rather than the one it was first built for.
        addButton.setOnClickListener(new AddFriendClickListener(this, position, addButton));
        // The refuse button and state text belong to the shared request layout and are hidden on
        // every bind.
        itemView.findViewById(R.id.btn_refuse).setVisibility(View.GONE);
        itemView.findViewById(R.id.tv_state).setVisibility(View.GONE);
        return itemView;
    }

    /* 向该用户发送好友申请，结果以服务器消息提示 */
    final void requestAddFriend(String friendId) {
        HttpCaller caller = new HttpCaller(context);
        String url = Constants.addFriendUrl;
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The user id and token come from preferences at call time, so they reflect whoever is
        // signed in when the button is pressed.
        paramMap.put("userId", PrefUtils.getString(context, Constants.keyUid));
        paramMap.put("tokenId", PrefUtils.getString(context, Constants.keyToken));
        paramMap.put("friendId", friendId);
        LogUtils.info("FriendListAdapter", "The add friend url is: " + url);
        caller.httpPost(url, paramMap, UserInfoResp.class, new ResponseToastCallback(this));
    }
}
