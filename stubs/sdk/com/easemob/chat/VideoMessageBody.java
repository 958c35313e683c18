// Stand-in for the chat SDK, written from the app's callers: a video message. Its thumbnail travels
// with it; the video itself is downloaded when it is opened.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;
    private final int length;
    private final long fileLength;

    /** length in seconds, fileLength in bytes */
    public VideoMessageBody(File video, String localThumb, int length, long fileLength) {
        super(video);
        this.localThumb = localThumb;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
