/*
 * Holds app-wide settings as public static fields: the HTTP base URL, a product key, the device
 * hotspot address, MQTT login and tag strings. None are final, so any code can reassign them while
 * running.
 */
package com.obvarix.liangdu;

public class Config {

    /**
     * The trailing slash lets relative paths be appended directly.
     */
    public static String URL = "http://203.0.113.10:8000/";
    public static String PRODUCT_KEY_RADIATOR = "YOUR_PRODUCT_KEY";
    // 设备热点配网地址
    public static String HOTSPOT_HOST = "192.168.4.1";
    public static int HOTSPOT_PORT = 9080;
    // MQTT服务器与账号
    public static String MQTT_URL = "tcp://127.0.0.1:1883";
    public static String MQTT_USER = "liangdu";
    public static String MQTT_PASSWORD = "liangdu";

    public static String TAG_ICON_TYPE = "tag_icon_type";
    public static String TAG_COLLECT = "tag_collect";
    public static String TAG_SHOW_TYPE = "tag_show_type";

    /**
     * Goods-type codes run 1 to 6, and the add entry takes 7, so every value stays distinct.
     */
    public static int ME_USER_GOODS_TYPE_REC = 1;
    public static int ME_USER_GOODS_TYPE_SANRE = 2;
    public static int ME_USER_GOODS_TYPE_ZHITAO = 3;
    public static int ME_USER_GOODS_TYPE_ERJI = 4;
    public static int ME_USER_GOODS_TYPE_CHONGDIAN = 5;
    public static int ME_USER_GOODS_TYPE_OTHER = 6;
    public static int ME_USER_GOODS_ADD = 7;
}
