/*
 * Stand-in for WeChat's OAuth server (api.weixin.qq.com), part of the network stand-in. It swaps
 * a code that it gave out (to the WeChat stand-in) for a token, once, and answers the user's
 * profile for a token it issued; anything else gets an errcode. The unionid comes only while the
 * app is bound to an open-platform account, as it is unless a test says otherwise.
 */
package standin;

import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeChatOAuth {
    private static final String OPENID = "oStandInWeChatUser01";
    private static final String UNIONID = "uStandInWeChatUser01";
    private static final SecureRandom sRandom = new SecureRandom();
    private static final Set<String> sCodes = new HashSet<>();
    private static final Set<String> sTokens = new HashSet<>();
    private static boolean sBoundToOpenPlatform = true;

    /** For tests: whether the app is bound to an open-platform account, which gives the unionid. */
    public static synchronized void setBoundToOpenPlatform(boolean bound) {
        sBoundToOpenPlatform = bound;
    }

    /** A new sign-in code for the stand-in WeChat user. */
    public static synchronized String issueCode() {
        String code = token();
        // Codes here stay valid until they are used, unlike WeChat, where an unused code lapses
        // after about five minutes.
        sCodes.add(code);
        return code;
    }

    static void register(HttpsServer server) {
        NetworkStandIn.route(server, "/sns/oauth2/access_token", WeChatOAuth::accessToken);
        NetworkStandIn.route(server, "/sns/userinfo", WeChatOAuth::userInfo);
    }

    private static synchronized String accessToken(Map<String, String> p) throws Exception {
        if (!sCodes.remove(p.getOrDefault("code", "")))
            return error(40029, "invalid code");
        String accessToken = token();
        // Tokens stay valid for the life of the process in this stub, even though the reply says
        // expires_in 7200, unlike WeChat, where an access token lapses after that time.
        sTokens.add(accessToken);
        return new JSONObject().put("access_token", accessToken).put("expires_in", 7200)
                .put("refresh_token", token()).put("openid", OPENID)
                .put("scope", "snsapi_userinfo").put("unionid", sBoundToOpenPlatform ? UNIONID : null).toString();
    }

    private static synchronized String userInfo(Map<String, String> p) throws Exception {
        if (!sTokens.contains(p.getOrDefault("access_token", "")) || !OPENID.equals(p.get("openid")))
            return error(40001, "invalid credential, access_token is invalid");
        return new JSONObject().put("openid", OPENID).put("nickname", "微信玩家")
                .put("sex", 1).put("province", "Guangdong").put("city", "Shenzhen").put("country", "CN")
                .put("headimgurl", "https://api.weixin.qq.com/standin/headimg/" + OPENID)
                .put("privilege", new JSONArray()).put("unionid", sBoundToOpenPlatform ? UNIONID : null).toString();
    }

    private static String error(int code, String msg) throws Exception {
        return new JSONObject().put("errcode", code).put("errmsg", msg).toString();
    }

    private static String token() {
        return String.format("%016x%016x", sRandom.nextLong(), sRandom.nextLong());
    }
}
