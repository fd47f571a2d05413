/*
 * Holds SDK-wide constants and static settings: the H_ codes, game item states, privacy page
 * locations and preference key strings, permission lists, anti-addiction dialog colors and
 * switches, and small data holders passed through Callback.CallbackListener. Fields such as
 * netWorkParam, mIsDebug, IntervalCount, the permission arrays and every Anti* value are not
 * final. Any code can change them at runtime, and every reader sees the shared value.
 */
package com.mellevex.east2westsdk;

import android.Manifest;

import java.util.List;

public class Const {
    public static final int H_GET_PARAM_URL = 0x01;
    public static final int H_SHOW_SPLASH = 0x02;
    public static final int H_EXCHANGE=0x03;

    /**
     * These are the values for GameItem.state and PackageGameItem.state, and both fields default
     * to NORMAL.
     */
    public static final int GAME_ITEM_STATE_NORMAL = 0x00;
    public static final int GAME_ITEM_STATE_DISCOUNT = 0x01;
    public static final int GAME_ITEM_STATE_SOLDOUT = 0x02;


    /**
     * This single shared instance starts with all five fields null until other code fills them.
     */
    public static NetWorkParam netWorkParam = new NetWorkParam();
    public static final String PRICACY_LOCAL_URL_= "file:///android_asset/html/PrivacyPolicy.html";
    public static final String PRICACY_URL = "http://sdk-vendor.example/statement/PrivacyPolicy.html";
    public static final String PRICACYPLLICY = "PricacyPllicy_key";
    public static final String PERMISSIONAGREE= "Permission_agree";
    public static boolean mIsDebug = false;
    public enum LoginType{
        LOGIN_TENCENT_QQ,LOGIN_TENCENT_WECHAT,LOGIN_HUAWEI_REQUIRED,LOGIN_HUAWEI_OPTIONAL
    }
    /**
     * 50000 milliseconds is 50 seconds.
     */
    public static final int IntervalMs = 50000;
    public static int IntervalCount = 0;




    //权限相关开始
    public static final int CODE_PERMISSION = 100;
    /**
     * The array is empty, so a loop over the necessary permissions does nothing.
     */
    public static String[] NecessaryPermission = new String[]{
    };

    public static String[] RecommendPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //权限相关结束


    public enum ScreentOrient{
        VERTICAL ,HORIZONTA
    }

    public static class NetWorkParam {
        public String pkgUrl;
    	public String curVersion;
    	public String miniVersion;
    	public String announcementUrl;
    	public String adv;
    }

    public static class GameUser{
        public String uname;
        public String uid;
        public String headImg;
    }

    /**
     * price is a float here, while ConfigProducts.Item keeps the price as a String, so moving a
     * value between them needs a parse.
     */
    public static class GameItem{
        public String index;
        public int state= GAME_ITEM_STATE_NORMAL;
        public String name;
        public float price;

        public String cpOrderID;
        public String orderID;
    }
    public static class PackageGameItem{
        public String index;
        public int state= GAME_ITEM_STATE_NORMAL;
        public float price;
        /**
         * itemList starts null, not as an empty list.
         */
        public List<GameItem> itemList;
    }
    /**
     * @Description parameters of the anti-addiction dialog
     */
    public static String AntiDialogBackgroud= "#ffffff";
    /**
     * Colors are "#rrggbb" strings.
     */
    public static String AntiDialogTitleTextColor="#5c5c5c";
    /**
     * All colors here follow the "#rrggbb" form, e.g. "#25ace4" for the button background.
     */
    public static String AntiDialogContentTextColor="#5c5c5c";
    public static String AntiDialogButtonBackgroud="#25ace4";
    public static String AntiDialogButtonTextColor="#ffffff";
    /**
     * By default, the real-name check and account button are off, and the online-time and payment
     * limits are on.
     */
    public static boolean AntiIsRealName=false;
    public static boolean AntiIsOnlineTime=true;
    public static boolean AntiIsPaymentLimit=true;
    public static boolean AntiIsAccountButton=false;

    /**
     * @Description 兑换，需要四个参数
     */
    public static class ExchangeParam{
        public Callback.CallbackListener callback;
        public String accesstoken;
        public String appid;
        public String exchangeUrl;
    }
    public enum PermissionRequestState{
        FirstEnter,Enter,Reject
    }
}
