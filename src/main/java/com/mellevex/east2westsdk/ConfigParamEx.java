package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the app parameters from the asset file "parameter".
 */
public class ConfigParamEx {

    public String E2WAppid;
    public String E2WMchId;
    public String E2WApiKey;
    public String E2WAppAppSecret;
    public String E2wAliAppID; // AliPay app ID
    public String E2WAliPartner; // AliPay pid
    public String E2WAliSeller; //AliPay Seller ID
    public String E2WAliRsaPublic; //	AliPay public key
    public String E2WAliRsaPrivate; //	AliPay private key
    public String HaoyouAppID;
    public String Haoyousecure;
    public String HaoyouPurchaseAppID;

    /**
     * The first getInstance call decides the source context; later calls return the cached
     * instance and ignore their argument.
     */
    private static ConfigParamEx sInstance = null;
    public static ConfigParamEx getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new ConfigParamEx(activity);
        }
        return sInstance;
    }

    public static ConfigParamEx getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new ConfigParamEx(application);
        }
        return sInstance;
    }

    protected ConfigParamEx(Activity ctx) {
        String xmlstring = Utils.getAssers(ctx, "parameter");
        // When the asset is missing, every field stays null.
        if (null == xmlstring) {
            Logger.LOGE("Please check the file [parameter]", true);
            return;
        }
        setExternalParam(xmlstring);
    }

    protected ConfigParamEx(Application application) {
        String xmlstring = Utils.getAssers(application, "parameter");
        if (null == xmlstring) {
            Logger.LOGE("Please check the file [parameter]", true);
            return;
        }
        setExternalParam(xmlstring);
    }

    protected void setExternalParam(String xmlstring) {
        JSONTokener jsonParser = new JSONTokener(xmlstring);
        Log.d("EAST2WESTSDK", "param");
        try {
            JSONObject obj = (JSONObject) jsonParser.nextValue();
            // All values are read from the "HaoyouFreedom" object. getString throws on the first
            // missing key, so that field and every field after it stay null. The merchant's
            // private key is optional, so the shipped parameter carries none.
            JSONObject child = obj.getJSONObject("HaoyouFreedom");

            E2WAppid = child.getString("AppId");
            E2WMchId = child.getString("MchId");
            E2WApiKey = child.getString("ApiKey");
            E2WAppAppSecret = child.getString("AppSecret");
            E2wAliAppID = child.getString("AliAppID");
            E2WAliPartner = child.getString("AliPartner");
            E2WAliSeller = child.getString("AliSeller");
            E2WAliRsaPublic = child.getString("AliRsaPublic");
            E2WAliRsaPrivate = child.optString("AliRsaPrivate");
            HaoyouAppID = child.getString("HaoyouAppID");
            Haoyousecure = child.getString("Haoyousecure");
            HaoyouPurchaseAppID =child.getString("HaoyouPurchaseAppID");
        } catch (JSONException e) {
            Log.e("EAST2WESTSDK", "app param error[" + e.toString() + "]");
            e.printStackTrace();
        }
    }



}
