// Stand-in for the chat SDK, written from the app's callers. There is no chat cloud: every account's
// conversations, contacts and blacklist are kept here (the SDK's local store), login accepts any
// non-empty user and password, and a message sent to an account is put into that account's store at
// once. What another account does reaches the logged-in one through the receive* methods.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    static EMChatManager instance = new EMChatManager();
    static final String ACTION_NEW_MESSAGE = "easemob.newmsg";
    static final String ACTION_ACK = "easemob.ackmsg";
    static final String ACTION_DELIVERY = "easemob.deliverymsg";
    static final String ACTION_INCOMING_CALL = "easemob.incomingcall";

    /** One account's data. */
    static class Account {
        final String name;
        String nick;
        final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
        final List<String> contacts = new ArrayList<String>();
        final List<String> blacklist = new ArrayList<String>();
        /** This account's copies of the groups it is in. */
        final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

        Account(String name) {
            this.name = name;
        }

        EMConversation conversation(String user, boolean group) {
            EMConversation conversation = conversations.get(user);
            if (conversation == null) {
                conversation = new EMConversation(user, group);
                conversations.put(user, conversation);
            }
            return conversation;
        }
    }

    final Map<String, Account> accounts = new HashMap<String, Account>();
    /** The logged-in account, null when logged out. */
    Account current;
    boolean connected;
    private EMChatOptions options = new EMChatOptions();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

    public static EMChatManager getInstance() {
        return instance;
    }

    Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name);
            accounts.put(name, account);
        }
        return account;
    }

    Account requireCurrent() {
        if (current == null) {
            throw new IllegalStateException("not logged in");
        }
        return current;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void setChatOptions(EMChatOptions options) {
        this.options = options;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Ordered broadcast; extras "from", "msgid", "type" (EMMessage.Type ordinal). */
    public String getNewMessageBroadcastAction() {
        return ACTION_NEW_MESSAGE;
    }

    /** Ordered broadcast: the other side read a message; extras "from", "msgid". */
    public String getAckMessageBroadcastAction() {
        return ACTION_ACK;
    }

    /** Ordered broadcast: a message reached the other side; extras "from", "msgid". */
    public String getDeliveryAckMessageBroadcastAction() {
        return ACTION_DELIVERY;
    }

    /** Broadcast; extras "from", "type" ("voice"). */
    public String getIncomingVoiceCallBroadcastAction() {
        return ACTION_INCOMING_CALL;
    }

    /** Any non-empty user and password is accepted; the session loads the last 20 messages of each conversation. */
    public void login(String username, String password, EMCallBack callback) {
        // Every callback here, including an error, runs at once on the caller's thread before
        // login returns; the Easemob SDK logs in in the background and calls back on another
        // thread.
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(-1, "用户名或密码不能为空");
            return;
        }
        current = account(username);
        connected = true;
        EMChat.prefs().edit().putString("user", username).apply();
        for (EMConversation conversation : current.conversations.values()) {
            conversation.reload(20);
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        EMVoiceCallManager.getInstance().endCall();
        current = null;
        connected = false;
        EMChat.prefs().edit().remove("user").apply();
    }

    public String getCurrentUser() {
        return current == null ? null : current.name;
    }

    public boolean updateCurrentUserNick(String nick) {
        if (current == null) {
            return false;
        }
        current.nick = nick;
        return true;
    }

    /** The conversation with the user or group, made if there is none yet; null when logged out. */
    public EMConversation getConversation(String username) {
        if (current == null) {
            return null;
        }
        return current.conversation(username, EMGroupManager.getInstance().cloud.containsKey(username)
                || current.groups.containsKey(username));
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return current == null ? new Hashtable<String, EMConversation>() : current.conversations;
    }

    public boolean deleteConversation(String username, boolean isGroup) {
        return current != null && current.conversations.remove(username) != null;
    }

    public boolean clearConversation(String username) {
        EMConversation conversation = current == null ? null : current.conversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    /** The stand-in keeps conversations in memory: nothing to load. */
    public void loadAllConversations() {
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Stores the message in its conversation, uploads its file and hands it to the receiver (or every
     * other group member), then reports: onProgress while the file is copied, then onSuccess, or
     * onError when not logged in, there is no receiver, the sender is not in the group, or the file
     * can't be read. The message's status and progress follow.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        String error = current == null || !connected ? "未连接到服务器" : post(current, message, callback);
        if (error != null) {
            message.status = EMMessage.Status.FAIL;
            callback.onError(-2, error);
        } else {
            message.status = EMMessage.Status.SUCCESS;
            message.progress = 100;
            callback.onSuccess();
        }
    }

    /** Tells the sender that the logged-in user read its message. */
    public void ackMessageRead(String from, String msgId) {
        Account sender = accounts.get(from);
        EMConversation conversation = sender == null || current == null ? null : sender.conversations.get(current.name);
        EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }

    /** Fetches the file of a received message again; status ends SUCCESS or FAIL. */
    public void asyncFetchMessage(EMMessage message) {
        FileMessageBody body = (FileMessageBody) message.getBody();
        message.status = EMMessage.Status.INPROGRESS;
        Transfer transfer = new Transfer(message, null);
        files().downloadFile(body.remoteUrl, body.localUrl, EMChatConfig.getInstance().APPKEY, null, transfer);
        message.status = transfer.error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
    }

    /**
     * Stand-in hook: the account `from` sends a message, built with EMMessage.createSendMessage,
     * addBody, setReceipt (the logged-in user, or a group `from` is in) and setChatType. If the
     * logged-in user receives it, the new-message broadcast is sent.
     */
    public void receiveMessage(String from, EMMessage message) {
        String error = post(account(from), message, null);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        message.status = EMMessage.Status.SUCCESS;
    }

    /** Stand-in hook: the account `from` read the logged-in user's message msgId (ack broadcast). */
    public void receiveReadAck(String from, String msgId) {
        if (current != null) {
            broadcast(new Intent(ACTION_ACK).putExtra("from", from).putExtra("msgid", msgId), true);
        }
    }

    /** Stand-in hook: the logged-in user's message msgId reached `from` (delivery broadcast). */
    public void receiveDeliveryAck(String from, String msgId) {
        if (current != null) {
            broadcast(new Intent(ACTION_DELIVERY).putExtra("from", from).putExtra("msgid", msgId), true);
        }
    }

    /**
     * Stand-in hook: the cloud ends the session, e.g. "conflict" (the account logged in on another
     * device) or "user_removed"; sending fails until the next login.
     */
    public void receiveDisconnect(String error) {
        connected = false;
        for (ConnectionListener listener : connectionListeners) {
            listener.onDisConnected(error);
        }
    }

    private String post(Account sender, EMMessage message, EMCallBack callback) {
        message.from = sender.name;
        message.direct = EMMessage.Direct.SEND;
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        if (message.to == null || message.to.length() == 0) {
            return "没有接收方";
        }
        EMConversation conversation = sender.conversation(message.to, group);
        if (conversation.getMessage(message.msgId) == null) {
            conversation.addMessage(message);
        }
        List<String> receivers = new ArrayList<String>();
        if (group) {
            EMGroup cloudGroup = EMGroupManager.getInstance().cloud.get(message.to);
            if (cloudGroup == null || !cloudGroup.members.contains(sender.name)) {
                return "不是该群的成员";
            }
            receivers.addAll(cloudGroup.members);
        } else {
            receivers.add(message.to);
        }
        if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            Transfer transfer = new Transfer(message, callback);
            files().uploadFile(body.localUrl, EMChatConfig.getInstance().APPKEY, null, transfer);
            if (transfer.error != null) {
                return transfer.error;
            }
            body.remoteUrl = transfer.result;
            if (body instanceof VideoMessageBody && ((VideoMessageBody) body).localThumb != null) {
                Transfer thumb = new Transfer(null, null);
                files().uploadFile(((VideoMessageBody) body).localThumb, EMChatConfig.getInstance().APPKEY, null, thumb);
                ((VideoMessageBody) body).thumbnailUrl = thumb.result;
            }
        }
        for (String receiver : receivers) {
            if (!receiver.equals(sender.name)) {
                deliver(sender, account(receiver), message, group);
            }
        }
        return null;
    }

    /** Puts a copy into the receiver's store, fetching a voice, an image or a video's thumbnail. */
    private void deliver(Account sender, Account receiver, EMMessage message, boolean group) {
        EMGroup receiverGroup = receiver.groups.get(message.to);
        if (receiver.blacklist.contains(sender.name) || group && receiverGroup != null && receiverGroup.msgBlocked) {
            return;
        }
        EMMessage received = message.receivedCopy();
        if (received.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) received.body;
            File dir = EMChat.dir(receiver.name);
            body.localUrl = new File(dir, received.msgId + "-" + body.fileName).getPath();
            if (body instanceof VideoMessageBody && ((VideoMessageBody) body).thumbnailUrl != null) {
                VideoMessageBody video = (VideoMessageBody) body;
                video.localThumb = new File(dir, received.msgId + "-thumb").getPath();
                files().downloadFile(video.thumbnailUrl, video.localThumb, EMChatConfig.getInstance().APPKEY, null, new Transfer(null, null));
            }
            if (body instanceof VoiceMessageBody || body instanceof ImageMessageBody) {
                asyncFetchMessage(received);
            }
        }
        EMConversation conversation = receiver.conversation(group ? message.to : sender.name, group);
        conversation.addMessage(received);
        conversation.unread++;
        if (receiver == current) {
            broadcast(new Intent(ACTION_NEW_MESSAGE).putExtra("from", sender.name)
                    .putExtra("msgid", received.msgId).putExtra("type", received.getType().ordinal()), true);
        }
        if (!group) {
            // The receiving device answers with a delivery receipt.
            if (sender == current) {
                receiveDeliveryAck(receiver.name, message.msgId);
            } else {
                message.isDelivered = true;
            }
        }
    }

    void broadcast(final Intent intent, final boolean ordered) {
        final Context context = EMChat.getInstance().context;
        if (context == null) {
            return;
        }
        // A send that finishes on another thread broadcasts from the main thread, one at a time.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    broadcast(intent, ordered);
                }
            });
        } else if (ordered) {
            context.sendOrderedBroadcast(intent, null);
        } else {
            context.sendBroadcast(intent);
        }
    }

    private HttpFileManager files() {
        return new HttpFileManager(EMChat.getInstance().context, EMChatConfig.getInstance().getStorageUrl());
    }

    /** Keeps the outcome of a file copy and passes its progress on to the message and the send callback. */
    private static class Transfer implements CloudOperationCallback {
        final EMMessage message;
        final EMCallBack callback;
        String result;
        String error;

        Transfer(EMMessage message, EMCallBack callback) {
            this.message = message;
            this.callback = callback;
        }

        public void onSuccess(String result) {
            this.result = result;
        }

        public void onError(String error) {
            this.error = error;
        }

        public void onProgress(int progress) {
            if (message != null) {
                message.progress = progress;
            }
            if (callback != null) {
                callback.onProgress(progress, null);
            }
        }
    }

    /**
     * The last receiver of the new-message broadcast: a message that no screen consumed is shown as a
     * notification (if enabled) that opens what the OnNotificationClickListener gives.
     */
    static class MessageNotifier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMChatOptions options = instance.options;
            EMMessage message = instance.getMessage(intent.getStringExtra("msgid"));
            if (message == null || !options.notificationEnable) {
                return;
            }
            Intent open = options.notificationClickListener != null
                    ? options.notificationClickListener.onNotificationClick(message)
                    : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open == null) {
                return;
            }
            int defaults = 0;
            if (options.noticeBySound) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (options.noticedByVibrate) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            String text = message.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) message.getBody()).getMessage() : "[" + message.getType() + "]";
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.getFrom())
                    .setContentText(text)
                    .setDefaults(defaults)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0x3e3, notification);
        }
    }
}
