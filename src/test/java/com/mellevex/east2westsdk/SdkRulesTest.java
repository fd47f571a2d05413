/*
 * Robolectric tests of three helpers the game's flows rest on: httpPost's failure answers,
 * SharedPreferencesUtil's round trips, and the product catalogue read from the shipped assets.
 */
package com.mellevex.east2westsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;

import com.mellevex.unitygame.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The rules of the SDK's own helpers that the game's calls rest on. */
public class SdkRulesTest extends GameTest {
    @Test
    public void httpPostAnswersNetworkFailuresAsItsCallersCheck() {
        ContentValues values = new ContentValues();
        values.put("key", "value");
        // An unresolvable host must come back as the marker text rather than null, while a host
        // that answers with a status other than 200 takes the null branch.
        assertEquals("UnknownHost", Utils.httpPost("https://no-such-host.example/x.php", values));
        assertNull("a status other than 200", Utils.httpPost("https://pay.vendor.example/no/such/page", values));
    }

    @Test
    public void aSavedMapComesBackAsSaved() {
        // getInstance must come first because every static call below uses the store it opens; the
        // first read checks that an absent key takes the "" path to an empty map.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "rules");
        assertTrue(SharedPreferencesUtil.getHashMapData("orders", String.class).isEmpty());
        Map<String, String> orders = new HashMap<>();
        orders.put("2026121601", "com.mellevex.escapists2_PLANE");
        orders.put("2026121602", "com.mellevex.escapists2_Space");
        SharedPreferencesUtil.putHashMapData("orders", orders);
        assertEquals(orders, SharedPreferencesUtil.getHashMapData("orders", String.class));
        SharedPreferencesUtil.putData("count", 3);
        // The Integer default makes getData use getInt, so the stored 3 comes back boxed and
        // equals 3.
        assertEquals(3, SharedPreferencesUtil.getData("count", 0));
        assertEquals("", SharedPreferencesUtil.getData("missing", ""));
    }

    @Test
    public void theShippedCatalogueIsRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ConfigProducts products = new ConfigProducts(activity);
        // The assets must hold exactly four products, and an id not among them looks up as null.
        assertEquals(4, products.listItem.size());
        ConfigProducts.Item plane = products.getItem("com.mellevex.escapists2_PLANE");
        assertEquals("12", plane.sProductPrice);
        assertEquals("空军玩家地图", plane.sProductName);
        assertNull(products.getItem("com.mellevex.escapists2_NONE"));
    }
}
