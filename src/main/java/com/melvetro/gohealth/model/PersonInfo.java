/*
 * Six String fields with getters only. value must be parsed before any numeric use, and
 * millionsteps is kept beside it as separate text. type is a string, so matching it against the
 * requested ranking is a string comparison.
 */
package com.melvetro.gohealth.model;

/**
 * A row of a friend or team ranking; type echoes the ranking asked for, value is numeric.
 */
public class PersonInfo {
    String userId;
    String userName;
    String headUrl;
    String type;
    String value;
    String millionsteps;

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public String getMillionsteps() {
        return this.millionsteps;
    }
}
