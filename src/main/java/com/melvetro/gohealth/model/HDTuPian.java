/*
 * One entry holding a single URL string, fileurl.
 */
package com.melvetro.gohealth.model;

public class HDTuPian {
    String fileurl;

    public String getFileurl() {
        return this.fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
