/*
 * Reads the SDK's top-level settings once from the asset "parameter" and gives every caller that
 * same object. The constructor copies each key into its public field in declaration order. A
 * missing asset leaves every field null.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK settings at the top level of the asset file "parameter" (ConfigParamEx reads the
 * channel's own object in the same file).
 */
public class ConfigParam {
    public String SKU;
    public String ScreenOrient;
    public String E2WSupplementUrl;
    public String E2WSupplementPirvateKey;
    public String E2WExchangeUrl;
    public String E2WExchangeToken;
    public String E2WExchangeAppid;

    /**
     * The first call reads the file; later calls return the cached instance.
     */
    private static ConfigParam sInstance = null;

    /**
     * The object is kept even when the asset could not be read or parsed, so later calls never
     * reread the file and keep getting the same partly filled fields.
     */
    public static ConfigParam getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new ConfigParam(activity);
        }
        return sInstance;
    }

    protected ConfigParam(Activity ctx) {
        String text = Utils.getAssers(ctx, "parameter");
        if (null == text) {
            Logger.LOGE("Please check the file [parameter]", true);
            return;
        }
        try {
            // getString throws on the first absent key, so filling stops there: with
            // E2WExchangeUrl missing, SKU through E2WSupplementPirvateKey are set and the last
            // three stay null.
            JSONObject obj = new JSONObject(text);
            SKU = obj.getString("SKU");
            ScreenOrient = obj.getString("ScreenOrient");
            E2WSupplementUrl = obj.getString("E2WSupplementUrl");
            E2WSupplementPirvateKey = obj.getString("E2WSupplementPirvateKey");
            E2WExchangeUrl = obj.getString("E2WExchangeUrl");
            E2WExchangeToken = obj.getString("E2WExchangeToken");
            E2WExchangeAppid = obj.getString("E2WExchangeAppid");
        } catch (JSONException e) {
            Logger.LOGE("app param error[" + e + "]", true);
        }
    }
}
