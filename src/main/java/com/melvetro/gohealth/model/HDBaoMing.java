/*
 * Three String fields with getters only; nothing here checks or converts them, userlevel included.
 */
package com.melvetro.gohealth.model;

/**
 * An enrolled member of an activity.
 */
public class HDBaoMing {
    String name;
    String headUrl;
    String userlevel;

    public String getName() {
        return this.name;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getUserlevel() {
        return this.userlevel;
    }
}
