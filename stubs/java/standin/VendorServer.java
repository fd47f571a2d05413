/*
 * Stand-in for the vendor's servers, part of the network stand-in: the order server
 * (pay.vendor.example), the parameter server (sdk-vendor.example) and the game's cloud-save
 * server (cloud.vendor.example). The order server checks each request's signature with the
 * public half of this project's key pair (the private half is E2WSupplementPirvateKey in the
 * asset "parameter") and answers "paid" only for an order that a test's own call marked paid.
 */
package standin;

import android.util.Base64;

import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VendorServer {
    private static final String ORDER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuD6wZDMuBnWG4zbMkVAz27IUEmy51Gj5+Sw89Kb6z+VBS+KhTZVKr2hQTezeaui+uNlxzICBFC+6/go8abIAXirQAKWrW7bklt4lD6ygX0myKBb2fL6goSSU5o3MEhmcRChGhDjQw36enD5vhgu3a93HriiNfcTbKbmSChYr0HN6J69svlw26MrgohwdpwPEmBhdiCG8+6Y2/GetlcnLFjrLmFdoMHzUlz0ciPePgY4tDKY71FKDj4ukZq2LNdFrmRPMsomfXtcVyE/V8K22/Hx7v+wmfh6TCP2r7cGr9rAUMr6OYZkBBjArH2PaYE6lZxNBaetcLBlgBAtKsOczNQIDAQAB";
    private static final Set<String> sPaidOrders = new HashSet<>();
    /** Per uid: the device that logged in last, and the saved data (Base64). */
    private static final Map<String, String> sLastDevice = new HashMap<>();
    private static final Map<String, String> sSaves = new HashMap<>();

    /** For tests: the order server answers this order as paid. */
    public static synchronized void markPaid(String requestId) {
        sPaidOrders.add(requestId);
    }

    static void register(HttpsServer server) {
        NetworkStandIn.route(server, "/e2w/supplement.php", VendorServer::checkOrder);
        NetworkStandIn.route(server, "/param/getParam.php", VendorServer::param);
        NetworkStandIn.route(server, "/cloudsave/login", VendorServer::cloudLogin);
        NetworkStandIn.route(server, "/cloudsave/check", VendorServer::cloudCheck);
        NetworkStandIn.route(server, "/cloudsave/save", VendorServer::cloudSave);
        NetworkStandIn.route(server, "/cloudsave/load", VendorServer::cloudLoad);
    }

    private static synchronized String checkOrder(Map<String, String> p) throws Exception {
        String requestId = p.getOrDefault("requestId", "");
        if (!signatureValid("requestId=" + requestId + "&" + p.get("rand"), p.getOrDefault("sign", "")))
            return reply(2, "sign error");
        if (sPaidOrders.contains(requestId))
            return reply(0, "paid");
        return reply(1, "order not paid");
    }

    private static boolean signatureValid(String text, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(ORDER_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private static String param(Map<String, String> p) throws Exception {
        if (!"6503".equals(p.get("sku")))
            return reply(1, "unknown sku");
        return new JSONObject().put("code", 0).put("pkgUrl", "https://www.3839.com/a/86714.htm")
                .put("curVersion", "1.2.29").put("miniVersion", "1.2.0")
                .put("announcementUrl", "").put("adv", "0").toString();
    }

    private static synchronized String cloudLogin(Map<String, String> p) throws Exception {
        String uid = p.getOrDefault("uid", ""), hardware = p.getOrDefault("hardware", "");
        if (uid.isEmpty() || hardware.isEmpty())
            return reply(3, "uid and hardware are needed");
        sLastDevice.put(uid, hardware);
        return reply(0, "login ok");
    }

    private static synchronized String cloudCheck(Map<String, String> p) throws Exception {
        boolean online = p.getOrDefault("hardware", "").equals(sLastDevice.get(p.get("uid")));
        return new JSONObject().put("code", 0).put("online", online).toString();
    }

    private static synchronized String cloudSave(Map<String, String> p) throws Exception {
        String uid = p.getOrDefault("uid", "");
        if (uid.isEmpty() || !p.containsKey("data"))
            return reply(3, "uid and data are needed");
        sSaves.put(uid, p.get("data"));
        return reply(0, "saved");
    }

    private static synchronized String cloudLoad(Map<String, String> p) throws Exception {
        String data = sSaves.get(p.getOrDefault("uid", ""));
        if (data == null)
            return reply(2, "no save for this uid");
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    private static String reply(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
