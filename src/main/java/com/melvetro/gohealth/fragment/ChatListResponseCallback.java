/*
 * On a successful response with status 200, stores the result as the fragment's chatList and calls
 * updateAdapter to rebuild the list. Any other outcome leaves the list as it was.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.HttpResponse;
import com.melvetro.gohealth.api.ResponseCallback;
import com.melvetro.gohealth.model.ChatListResp;

/**
 * 会话列表中各账号的昵称和头像，取回后重建列表。msgWhat 为 0 是首次加载，1 是回到页面时刷新
 */
class ChatListResponseCallback implements ResponseCallback {

    final MessageFragment fragment;
    final int msgWhat;

    ChatListResponseCallback(MessageFragment fragment, int msgWhat) {
        this.fragment = fragment;
        this.msgWhat = msgWhat;
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                ChatListResp resp = (ChatListResp) response.getData();
                if (resp.getStatus() == 200) {
                    fragment.chatList = resp.getResult();
                    fragment.updateAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
