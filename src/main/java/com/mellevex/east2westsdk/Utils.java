/*
 * Static helpers shared by the SDK: asset and resource lookups, device and channel ids, MD5 and
 * RSA signing, permission requests and a blocking form POST. getParamUrl chains several of them.
 * It reads the manifest channel and posts it with the SKU through httpPost. It then stores the
 * parsed reply in Const.netWorkParam and reports the ads flag through the handler. httpPost's two
 * marker strings and null are the failure answers its callers parse.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;

public class Utils {
    /** The vendor's parameter server, asked for a SKU's network parameters at start. */
    private static final String PARAM_URL = "https://sdk-vendor.example/param/getParam.php";

    /** The id of the app's resource of that name and type, 0 when there is none. */
    public static int GetItemID(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encryptionMD5(String text) {
        try {
            // %02x on b & 0xff gives two digits per byte, so a byte of -1 becomes "ff" and a
            // digest is 32 characters; any exception gives "" instead.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            Logger.LOGE("md5 err-" + e, true);
            return "";
        }
    }

    /** The text of an asset, or null when the asset is missing. */
    public static String getAssers(Context ctx, String name) {
        try (InputStream in = ctx.getAssets().open(name)) {
            // try-with-resources closes the asset on every path, and any failure, not only a
            // missing asset, returns null.
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            Logger.LOGE("asset [" + name + "] err-" + e, true);
            return null;
        }
    }

    /** The UMENG_CHANNEL meta-data of the manifest. */
    public static String getCurrentChannel(Activity activity) {
        try {
            // A manifest without meta-data makes metaData null, which throws here and so also
            // gives ""; meta-data lacking the key gives null, not "".
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            Logger.LOGE("[utils]get channel err-" + e, true);
            return "";
        }
    }

    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fetches the SKU's network parameters into Const.netWorkParam and reports on the handler's
     * thread whether ads are shown. Blocks, so callers run it off the UI thread.
     */
    public static void getParamUrl(Activity activity, Handler handler, String sku, final Callback.CallbackListener callback) {
        ContentValues values = new ContentValues();
        values.put("sku", sku);
        values.put("channel", getCurrentChannel(activity));
        // This call can hold the thread for up to both ten-second timeouts.
        String re = httpPost(PARAM_URL, values);
        Logger.LOGD("param re-" + re);
        try {
            // A null reply makes the JSONObject constructor throw, and a marker like "UnknownHost"
            // is not JSON, so both end in the catch; a nonzero code returns too, and in all three
            // cases the callback never runs.
            JSONObject jb = new JSONObject(re);
            if (jb.getInt("code") != 0)
                return;
            Const.NetWorkParam param = new Const.NetWorkParam();
            // optString gives "" for an absent key, so only an adv of exactly "1" turns ads on.
            param.pkgUrl = jb.optString("pkgUrl");
            param.curVersion = jb.optString("curVersion");
            param.miniVersion = jb.optString("miniVersion");
            param.announcementUrl = jb.optString("announcementUrl");
            param.adv = jb.optString("adv");
            // The field is replaced only when the code is 0, so a failed fetch leaves the earlier
            // parameters in place.
            Const.netWorkParam = param;
            final boolean isShowAds = "1".equals(param.adv);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onIsShowAds(isShowAds);
                }
            });
        } catch (Exception e) {
            Logger.LOGE("param err-" + e, true);
        }
    }

    /**
     * Posts the values as a form and returns the reply. "ConnectTimeOut" and "UnknownHost" stand
     * for those network failures; any other failure, or a status other than 200, gives null.
     */
    public static String httpPost(String url, ContentValues values) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            // Each key and value is URL-encoded as UTF-8 and pairs are joined by '&'; a null value
            // is sent empty, so sku "A B" with a null channel gives sku=A+B&channel=.
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                if (form.length() > 0)
                    form.append('&');
                Object value = entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.LOGE("httpPost " + url + " status-" + conn.getResponseCode(), true);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), "UTF-8");
            }
        } catch (SocketTimeoutException e) {
            return "ConnectTimeOut";
        } catch (UnknownHostException e) {
            return "UnknownHost";
        } catch (Exception e) {
            Logger.LOGE("httpPost " + url + " err-" + e, true);
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    /** Asks for the permissions with Const.CODE_PERMISSION; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, Const.PermissionRequestState state) {
        Logger.LOGD("[utils]requestPermissions-" + state + "-" + permissions.length);
        // Activity.requestPermissions exists from API 23, so below that, or with an empty array,
        // nothing is asked and no answer ever arrives.
        if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.requestPermissions(permissions, Const.CODE_PERMISSION);
    }

    /** SHA256withRSA signature of the UTF-8 text, Base64; the key is PKCS#8 in Base64. Null on failure. */
    public static String rsaSign(String content, String privateKey) {
        if (content == null || privateKey == null)
            return null;
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long output and ends it with a newline, so the signature text
            // contains line breaks, unlike the NO_WRAP text CloudSave sends.
            return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
        } catch (Exception e) {
            Logger.LOGE("rsaSign err-" + e, true);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at end of stream, so the loop gathers the whole stream into memory
        // in 8 KB pieces.
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
