/*
 * Checks purchases through HykbPay, whose next answer each test sets up. Orders whose outcome is
 * unsure are kept in shared preferences under UN_CHECK_PAY_REQUEST_IDS, mapping order id to
 * product id. supplementPurchase, or the game on its own for an order in doubt, asks VendorServer
 * about them. It grants paid ones as onSupplementPurchaseItem and removes every order that gets an
 * answer. A product's item name is the part after "escapists2_", e.g. PLANE gives "PLANE".
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.m3839.sdk.pay.HykbPay;
import com.mellevex.east2westsdk.ConfigParam;
import com.mellevex.east2westsdk.SharedPreferencesUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.Map;

import standin.VendorServer;

public class PurchaseTest extends GameTest {
    private static final String PLANE = "com.mellevex.escapists2_PLANE";
    private static final String SPACE = "com.mellevex.escapists2_Space";

    /**
     * Reads the saved order map as the game reads it; the result is empty when nothing is saved.
     */
    private static Map<String, String> savedOrders() {
        return SharedPreferencesUtil.getHashMapData("UN_CHECK_PAY_REQUEST_IDS", String.class);
    }

    /** Unchecked orders left by an earlier run of the game, as a killed payment leaves them. */
    private static void leaveSavedOrders(String... idAndIndex) throws Exception {
        // Arguments come in pairs, e.g. ("id1", PLANE, "id2", SPACE) gives {"id1": PLANE, "id2":
        // SPACE}; an odd count throws ArrayIndexOutOfBoundsException at idAndIndex[i + 1].
        JSONObject map = new JSONObject();
        for (int i = 0; i < idAndIndex.length; i += 2)
            map.put(idAndIndex[i], idAndIndex[i + 1]);
        // The map is written to the "pay_request_ids" file under the key savedOrders reads; commit
        // writes it before the game starts and reads it.
        AppDriver.app().getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).edit()
                .putString("UN_CHECK_PAY_REQUEST_IDS", map.toString()).commit();
    }

    @Test
    public void anUnpaidPurchaseFailsAndLeavesNoSavedOrder() throws Exception {
        MainActivity game = driver.startGame();
        game.purchaseProduct(PLANE);
        // With no answer set up, the payment counts as unpaid: only PurchaseFail is sent and no
        // order is saved.
        assertEquals(PLANE, driver.awaitMessage("PurchaseFail"));
        assertTrue(AppDriver.messagesOf("PurchaseCallBack").isEmpty());
        assertTrue(savedOrders().isEmpty());
    }

    @Test
    public void aPaidPurchaseReachesTheGameWithItsOrder() throws Exception {
        MainActivity game = driver.startGame();
        HykbPay.answerNext(HykbPay.CODE_PAID);
        // The price string "12" reaches the payment as money 12.
        game.purchaseProduct(SPACE, "异象号地图", "12");
        assertEquals(SPACE, driver.awaitMessage("PurchaseCallBack"));
        assertEquals(12, HykbPay.lastPayInfo().money);
        // purchaseSucessUnity reports the paid product together with the same cpOrderId that was
        // given to the payment.
        game.purchaseSucessUnity();
        JSONObject sent = new JSONObject(driver.awaitMessage("puchaseSucess"));
        assertEquals(SPACE, sent.getString("productID"));
        assertEquals(HykbPay.lastPayInfo().cpOrderId, sent.getString("productCPOrderID"));
        assertFalse(savedOrders().containsKey(HykbPay.lastPayInfo().cpOrderId));
    }

    @Test
    public void aPurchaseAfterAPayAnswerOfNotLoggedInLogsThePlatformUserInAgain() throws Exception {
        MainActivity game = driver.startGame();
        // After answer 2001, the next purchase must still be answered, which needs the platform
        // login again.
        HykbPay.answerNext(2001);
        game.purchaseProduct(PLANE);
        assertEquals(PLANE, driver.awaitMessage("PurchaseFail"));
        game.purchaseProduct(SPACE);
        driver.waitFor("the second purchase's answer", () -> AppDriver.messagesOf("PurchaseFail").contains(SPACE));
    }

    @Test
    public void anIndexTheCatalogueLacksFails() throws Exception {
        MainActivity game = driver.startGame();
        // A product whose index the catalogue lacks fails with its full product id.
        game.purchaseProduct("com.mellevex.escapists2_NONE");
        assertEquals("com.mellevex.escapists2_NONE", driver.awaitMessage("PurchaseFail"));
    }

    @Test
    public void anOrderInDoubtIsSettledByTheOrderServer() throws Exception {
        MainActivity game = driver.startGame();
        // Answer 4000 leaves the order in doubt; it is marked paid on VendorServer only after the
        // call, and the game's check then grants both the purchase and the item, toasts, and
        // removes the order.
        HykbPay.answerNext(4000);
        game.purchaseProduct(PLANE, "空军玩家地图", "12", "", "", "", "");
        VendorServer.markPaid(HykbPay.lastPayInfo().cpOrderId);
        assertEquals(PLANE, driver.awaitMessage("PurchaseCallBack"));
        assertEquals("PLANE", driver.awaitMessage("onSupplementPurchaseItem"));
        assertTrue(ShadowToast.showedToast("订单异常，验证中！"));
        assertFalse(savedOrders().containsKey(HykbPay.lastPayInfo().cpOrderId));
    }

    @Test
    public void savedOrdersAreCheckedOnceAndOnlyPaidOnesGranted() throws Exception {
        // Two saved orders, only the first paid: one item is granted, yet both orders are removed
        // because both got an answer.
        leaveSavedOrders("202612160101010001", PLANE, "202612160101010002", SPACE);
        VendorServer.markPaid("202612160101010001");
        MainActivity game = driver.startGame();
        game.supplementPurchase();
        assertEquals("PLANE", driver.awaitMessage("onSupplementPurchaseItem"));
        driver.waitFor("both orders answered", () -> savedOrders().isEmpty());
        assertTrue(ShadowToast.showedToast("道具已补放，请刷新界面或重启游戏"));
        game.supplementPurchase();
        // A second supplementPurchase with nothing saved, given 1500 ms, grants nothing more.
        driver.pump(1500);
        assertEquals(1, AppDriver.messagesOf("onSupplementPurchaseItem").size());
    }

    @Test
    public void anOrderCheckWithABadSignIsRefusedAndTheOrderKept() throws Exception {
        leaveSavedOrders("202612160101010003", PLANE);
        VendorServer.markPaid("202612160101010003");
        MainActivity game = driver.startGame();
        // Signing with a freshly made RSA key in place of E2WSupplementPirvateKey makes the server
        // refuse with "2[sign error]", and the order stays saved for a later check.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        ConfigParam.getInstance(game).E2WSupplementPirvateKey =
                Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        game.supplementPurchase();
        driver.waitFor("the refusal", () -> ShadowLog.getLogsForTag("EAST2WESTSDK").stream()
                .anyMatch(item -> item.msg.equals("2[sign error]")));
        assertTrue(AppDriver.messagesOf("onSupplementPurchaseItem").isEmpty());
        assertTrue(savedOrders().containsKey("202612160101010003"));
    }

    @Test
    public void aWeChatPayResultAnswersTheRunningPurchase() throws Exception {
        MainActivity game = driver.startGame();
        // holdNext keeps the payment open so that the pay-result intent with code 0 is what
        // answers the running purchase.
        HykbPay.holdNext();
        game.purchaseProduct(PLANE);
        game.startActivity(WXAPIFactory.payResultIntent(game, 0));
        assertEquals(PLANE, driver.awaitMessage("PurchaseCallBack"));
        assertFalse(savedOrders().containsKey(HykbPay.lastPayInfo().cpOrderId));
    }
}
