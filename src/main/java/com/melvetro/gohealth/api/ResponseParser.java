/*
 * Binds a target class to JsonUtils.parseStream, so the callbacks can parse a body without knowing
 * its type. A failed parse returns null.
 */
package com.melvetro.gohealth.api;

import java.io.InputStream;

public class ResponseParser {
    private Class type = null;

    public ResponseParser(Class type) {
        this.type = type;
    }

    public Object parse(InputStream inputStream) {
        return JsonUtils.parseStream(inputStream, this.type);
    }
}
