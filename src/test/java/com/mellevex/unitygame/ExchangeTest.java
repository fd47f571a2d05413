/*
 * Checks gift-code redemption: redeem opens the code dialog, waits for it, types the code and taps
 * the redeem button. Granted items reach the engine as onSupplementPurchaseItem messages named by
 * the item, and every other outcome shows only a toast or a log line.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;

public class ExchangeTest extends GameTest {
    private void redeem(MainActivity game, String code) throws Exception {
        game.Exchange();
        // The dialog appears later on the main looper, so typing waits until the driver sees one
        // showing.
        driver.waitFor("the gift-code dialog", () -> driver.showingDialog() != null);
        driver.type("exchange_edt", code);
        driver.tap("兑换");
    }

    private void awaitToast(String text) throws Exception {
        driver.waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void giftCodesGiveTheirItems() throws Exception {
        MainActivity game = driver.startGame();
        redeem(game, "KB2PLANE01");
        // Each code grants the item named in the catalogue, in the catalogue's case: "PLANE" here
        // and "Space" below.
        assertEquals("PLANE", driver.awaitMessage("onSupplementPurchaseItem"));
        awaitToast("兑换成功");
        redeem(game, "KB2SPACE01");
        driver.waitFor("the second item", () -> AppDriver.messagesOf("onSupplementPurchaseItem").size() == 2);
        assertEquals("Space", AppDriver.messagesOf("onSupplementPurchaseItem").get(1));
    }

    @Test
    public void refusedCodesGetTheirToastAndNoItem() throws Exception {
        MainActivity game = driver.startGame();
        redeem(game, "KB2NOSUCH1");
        awaitToast("礼包码不存在或类型错误");
        // An empty code gets the format toast, not the unknown-code toast.
        redeem(game, "");
        awaitToast("礼包码格式错误");
        redeem(game, "KB2TRAIN01");
        assertEquals("TRAIN", driver.awaitMessage("onSupplementPurchaseItem"));
        // Reusing a code that was already redeemed hits the limit toast, and the item count stays
        // at 1.
        redeem(game, "KB2TRAIN01");
        awaitToast("兑换次数已达上限");
        assertEquals(1, AppDriver.messagesOf("onSupplementPurchaseItem").size());
    }

    @Test
    public void aPageThatIsNoJsonObjectFailsTheRedeem() throws Exception {
        MainActivity game = driver.startGame();
        // When the server answers with a page that is not a JSON object, the redeem logs an
        // "exchange err-" line under EAST2WESTSDK and grants nothing.
        PlatformServer.setMaintenancePage("系统维护中");
        redeem(game, "KB2PLANE01");
        driver.waitFor("the failed redeem", () -> ShadowLog.getLogsForTag("EAST2WESTSDK").stream()
                .anyMatch(item -> item.msg.startsWith("exchange err-")));
        assertTrue(AppDriver.messagesOf("onSupplementPurchaseItem").isEmpty());
    }
}
