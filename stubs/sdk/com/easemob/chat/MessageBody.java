// Stand-in for the chat SDK, written from the app's callers: the content of a message.
package com.easemob.chat;

public abstract class MessageBody implements Cloneable {
    /** The body as the receiving side gets it. */
    MessageBody copy() {
        try {
            return (MessageBody) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
