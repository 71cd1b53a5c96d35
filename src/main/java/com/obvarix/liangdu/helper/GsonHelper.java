/*
 * Wraps one shared Gson instance in static helpers that turn objects and maps into JSON strings,
 * and JSON back into objects or typed lists.
 */
package com.obvarix.liangdu.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Json工具类
 */

public class GsonHelper {

    /**
     * Created once and used by every helper below.
     */
    private static Gson gson = new Gson();

    /**
     * 转换json字符串
     */
    public static String objToJson(Object object){
        return gson.toJson(object);
    }

    /**
     * 转换json成对象
     */
    public static <T> T jsonToObj(String json){
        Type type = new TypeToken<T>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 转换json成单一对象
     */
    public static <T> T jsonToObj(String json,Class<T> type){
        // The class is given at run time, so Gson builds an instance of exactly that class from
        // the JSON.
        return gson.fromJson(json, type);
    }

    /**
     * 转换map
     */
    public static String mapToStr(Map map){
        return gson.toJson(map);
    }

    /**
     * 转换列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> clz) {
        // The list type is built from clz, so elements come back as clz.
        Type type = TypeToken.getParameterized(List.class, clz).getType();
        return gson.fromJson(json, type);
    }
}
