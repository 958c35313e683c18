/*
 * Finishes login after the EaseMob chat login returns. On success it records the username in
 * HealthApplication and saves the id, name, token and avatar that LoginCallback placed on the
 * activity into preferences. It then posts the success toast, rebuilds and stores the contact
 * list, sets the chat nickname, and opens the next screen. On error it posts LoginErrorUiUpdater.
 */
package com.melvetro.gohealth;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.db.UserStore;
import com.melvetro.gohealth.model.User;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LoginImCallback implements EMCallBack {
    final LoginActivity activity;
    final String username;
    final String mark;

    LoginImCallback(LoginActivity activity, String username , String mark) {
        this.activity = activity;
        this.username = username;
        this.mark = mark;
    }

    @Override
    public void onSuccess() {

        HealthApplication.getInstance().setUsername(username);
        HealthApplication.getInstance().setPassword("PASSWORD_PLACEHOLDER");
        PrefUtils.save(activity, Constants.keyUsername, username);
        PrefUtils.save(activity, Constants.keyUid, activity.userId);
        PrefUtils.save(activity, Constants.keyUname, activity.userName);
        PrefUtils.save(activity, Constants.keyToken, activity.tokenId);
        PrefUtils.save(activity, Constants.keyUhead, activity.avatarUrl);

        // The dialog dismissal and toast go through runOnUiThread so they run on the main thread.
        // The steps below do not depend on them.
        activity.runOnUiThread(new LoginSuccessUiUpdater(this));

        try {
            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
            Map<String, User> userlist = new HashMap<String, User>();
            // Each contact name becomes a User keyed by that name. Only the username is filled in.
            for (String userName : usernames) {
                User user = new User();
                user.setUsername(userName);
                userlist.put(userName, user);
            }
            // Two fixed entries, item_new_friends and item_groups, are added to the same map. They
            // are present even when the account has no contacts.
            User newFriends = new User();
            newFriends.setUsername("item_new_friends");
            newFriends.setNick("申请与通知");
            newFriends.setHeader("");
            userlist.put("item_new_friends", newFriends);
            User groupUser = new User();
            groupUser.setUsername("item_groups");
            groupUser.setNick("群聊");
            groupUser.setHeader("");
            userlist.put("item_groups", groupUser);

            // The same map is kept in HealthApplication and also saved through UserStore as a list
            // of its values.
            HealthApplication.getInstance().setUserMap(userlist);

            UserStore store = new UserStore(activity);
            store.saveContactList(new ArrayList<User>(userlist.values()));

            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (Exception e) {
            // A failure anywhere in the contact step is only printed. The nickname update and the
            // navigation below still run.
            e.printStackTrace();
        }

        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(activity.nickName);
        if (updatenick) {
            LogUtils.debug("LoginActivity", "昵称设置成功！");
        }
        // A mark of "0" opens LoginInitialDataActivity; any other value opens MainActivity. A null
        // mark would throw here.
        if (mark.equals("0")) {
            activity.openActivity(LoginInitialDataActivity.class, null);
        } else {
            activity.openActivity(MainActivity.class, null);
        }
        activity.finish();
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new LoginErrorUiUpdater(this, message));
    }
}
