// Stand-in for the chat SDK, written from the app's callers: one chat message, sent or received.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    /** Ordinals are passed in Intent extras (ContextMenu), so the order stays fixed. */
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static long lastId;

    public Direct direct;
    public Status status = Status.CREATE;
    /** Percent of the file sent or fetched. */
    public int progress;
    /** Read by the other side (sent), or read receipt given (received). */
    public boolean isAcked;
    /** Reached the other side (sent messages). */
    public boolean isDelivered;

    private final Type type;
    String msgId;
    ChatType chatType = ChatType.Chat;
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    MessageBody body;
    private final Map<String, Boolean> attributes = new HashMap<String, Boolean>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        synchronized (EMMessage.class) {
            lastId = Math.max(lastId + 1, msgTime * 1000);
            msgId = String.valueOf(lastId);
        }
    }

    /** A message from the logged-in user; set its body, receipt and chat type, then send it. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message to the logged-in user that the app itself records (e.g. a call), set with setFrom. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMChatManager.getInstance().getCurrentUser();
        message.status = Status.SUCCESS;
        return message;
    }

    /** The copy the receiving side keeps. */
    EMMessage receivedCopy() {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.msgId = msgId;
        message.chatType = chatType;
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.body = body == null ? null : body.copy();
        message.attributes.putAll(attributes);
        message.status = Status.SUCCESS;
        return message;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The user or group id the message goes to. */
    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Boolean value = attributes.get(name);
        return value != null ? value : defaultValue;
    }
}
