// Stand-in for the chat SDK, written from the app's callers: the chat settings (notifications, speaker).
package com.easemob.chat;

public class EMChatOptions {
    boolean useRoster;
    boolean acceptInvitationAlways = true;
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean useSpeaker = true;
    boolean notificationEnable = true;
    OnNotificationClickListener notificationClickListener;

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    /** Whether new messages are notified at all: the same setting as setNotificationEnable (the app keeps one for both). */
    public void setNotifyBySoundAndVibrate(boolean notifyBySoundAndVibrate) {
        this.notificationEnable = notifyBySoundAndVibrate;
    }

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    public void setUseSpeaker(boolean useSpeaker) {
        this.useSpeaker = useSpeaker;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }

    /** Whether a new message that no screen consumed is shown as a notification. */
    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }
}
