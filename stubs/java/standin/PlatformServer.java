/*
 * Stand-in for the game platform's gift-code server (huodong.4399.com) and version server
 * (huodong3.3839.com), part of the network stand-in. The gift codes and their items come from
 * stubs/giftcodes.csv; the latest version is what a test or the start example sets. A test may
 * put both under maintenance, when they answer a plain page.
 */
package standin;

import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlatformServer {
    private static final long MAX_CLOCK_SKEW_SECONDS = 300;
    private static final Map<String, String> sGiftItems = new HashMap<>();
    /** "device|code" for each code a device has redeemed. */
    private static final Set<String> sRedeemed = new HashSet<>();
    private static int sLatestVersionCode = 171;
    private static String sForceUpdate = "0";
    private static String sMaintenancePage;

    /** For tests and the start example: the version the version server announces. */
    public static synchronized void setLatestVersion(int versionCode, String forceUpdate) {
        sLatestVersionCode = versionCode;
        sForceUpdate = forceUpdate;
    }

    /** For tests: both servers answer this plain page instead of JSON, as under maintenance (null: JSON again). */
    public static synchronized void setMaintenancePage(String page) {
        sMaintenancePage = page;
    }

    static void register(HttpsServer server) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("basedir", "."), "stubs/giftcodes.csv").toPath(), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] columns = line.split(",");
            sGiftItems.put(columns[0], columns[1]);
        }
        NetworkStandIn.route(server, "/hykb/admincdkey/codesapi.php", PlatformServer::redeem);
        NetworkStandIn.route(server, "/hykb/gave/api/ApiGameActionV2.php", PlatformServer::version);
    }

    private static synchronized String redeem(Map<String, String> p) throws Exception {
        if (sMaintenancePage != null)
            return sMaintenancePage;
        String ts = p.getOrDefault("ts", ""), key = p.getOrDefault("key", ""), device = p.getOrDefault("device", "");
        if (!NetworkStandIn.md5("#kb2" + ts + "|" + key + "$").equals(p.get("token")))
            return reply("102", "token error");
        if (!isFresh(ts))
            return reply("101", "request expired");
        if (key.isEmpty())
            return reply("103", "code format error");
        if (device.isEmpty())
            return reply("116", "device empty");
        String item = sGiftItems.get(key);
        if (item == null)
            return reply("104", "code not found");
        if (!sRedeemed.add(device + "|" + key))
            return reply("108", "redeem limit reached");
        return reply("100", item);
    }

    private static synchronized String version(Map<String, String> p) throws Exception {
        if (sMaintenancePage != null)
            return sMaintenancePage;
        String gameId = p.getOrDefault("gameid", ""), ts = p.getOrDefault("ts", "");
        if (!NetworkStandIn.md5("#" + gameId + "&HYKB_SIGN_SECRET*" + ts + "|").equals(p.get("token")))
            return reply("102", "token error");
        JSONObject result = new JSONObject()
                .put("msg", "ok")
                .put("download_url", "https://www.3839.com/a/" + gameId + ".htm")
                .put("tiptxt", "发现新版本，请更新后继续游戏")
                .put("force_update", sForceUpdate)
                .put("last_client_version", String.valueOf(sLatestVersionCode));
        return new JSONObject().put("code", "100").put("result", result).toString();
    }

    private static boolean isFresh(String ts) {
        try {
            return Math.abs(System.currentTimeMillis() / 1000L - Long.parseLong(ts)) <= MAX_CLOCK_SKEW_SECONDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String reply(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
