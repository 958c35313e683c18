/*
 * Converts between JSON text and Java objects with Gson. Every method logs failures and returns
 * null instead of throwing, so callers must test the result.
 */
package com.melvetro.gohealth.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvetro.gohealth.utils.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Json与JAVA对象的转换
 */
public class JsonUtils {

    /**
     * Pretty printing and null serialization only affect output from toJson. Parsing is
     * unaffected.
     */
    static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.serializeNulls();
        return gsonBuilder.create();
    }

    /**
     * JAVA对象转换成JSON数据
     *
     * @param object JAVA对象的实例
     * @return JSON数据
     */
    public static String toJson(Object object) {
        String json = null;

        try {
            json = createGson().toJson(object);

        } catch (Exception e) {
            LogUtils.e("JsonUtils", "Failed to convert the object into JSON, error: " + e.toString());
        }

        return json;
    }

    /**
     * JSON数据转换成JAVA对象
     *
     * @param json JSON数据
     * @param type 期望转换的JAVA对象的类型
     * @return JAVA对象的实例
     */
    public static Object fromJson(String json, Class type) {
        Object object = null;

        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Uses its own lenient Gson, so it accepts looser JSON than parseStream, which uses
            // the strict createGson instance.
            object = gsonBuilder.setLenient().create().fromJson(json, type);

        } catch (Exception e) {
            LogUtils.e("JsonUtils", "Failed to parse the JSON data to JAVA Objects, error: " + e.toString());
        }
        return object;
    }

    /**
     * 解析输入流,获取JSON数据并从JSON数据中转换成JAVA对象
     *
     * @param inputStream 输入流
     * @param type        期望转换的JAVA对象的类型
     * @return JAVA对象的实例
     */
    public static Object parseStream(InputStream inputStream, Class type) {
        Object object = null;
        try {
            //BufferdReader是可以按行读取文件
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();

            //存放临时变量
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                //分行读取
                stringBuffer.append(line);

            }
            LogUtils.d("JsonUtils", "The server returns json data :  " + stringBuffer.toString());
            //'{'之前有多余字符时，删除到'{'前一个字符为止

            if (stringBuffer.toString().indexOf('{') > 0) {
                stringBuffer.delete(0, stringBuffer.toString().indexOf('{'));
            }
            String jsonStr = stringBuffer.toString().trim();
            object = createGson().fromJson(jsonStr, type);
        } catch (Exception e) {
            // Any read or parse failure ends here and the method returns null.
            LogUtils.e("JsonUtils",
                    "The server returns Json data failed, error : "
                            + e.toString());
        }
        return object;

    }

}
