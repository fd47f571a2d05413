/*
 * Covers the login path: without the chat app installed, Login answers "fail" with a toast. With
 * it installed, LoginCallBack carries a JSON user with PlayerUid, PlayerName and PlayerImgURL. A
 * refused authorisation fails, and a purchase after Logout is still answered.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.WeChatOAuth;

public class LoginTest extends GameTest {
    @Test
    public void withoutWeChatTheLoginFails() throws Exception {
        MainActivity game = driver.startGame();
        game.Login();
        assertEquals("fail", driver.awaitMessage("LoginCallBack"));
        assertTrue(ShadowToast.showedToast("未安装微信，请安装微信后重试"));
    }

    @Test
    public void aWeChatLoginReachesTheGameAndIsKept() throws Exception {
        // The package is installed before the game starts.
        driver.install("com.tencent.mm");
        MainActivity game = driver.startGame();
        game.Login();
        JSONObject user = new JSONObject(driver.awaitMessage("LoginCallBack"));
        assertEquals("oStandInWeChatUser01", user.getString("PlayerUid"));
        assertEquals("微信玩家", user.getString("PlayerName"));
        assertEquals("https://api.weixin.qq.com/standin/headimg/oStandInWeChatUser01", user.getString("PlayerImgURL"));
        // A second Login answers again with exactly the same JSON, which shows that the user is
        // kept from the first login.
        game.Login();
        assertEquals(2, AppDriver.messagesOf("LoginCallBack").size());
        assertEquals(user.toString(), AppDriver.messagesOf("LoginCallBack").get(1));
    }

    @Test
    public void aWeChatLoginWithoutAUnionidReachesTheGame() throws Exception {
        driver.install("com.tencent.mm");
        // Without open-platform binding, the login still succeeds and gives the same PlayerUid.
        WeChatOAuth.setBoundToOpenPlatform(false);
        MainActivity game = driver.startGame();
        game.Login();
        assertEquals("oStandInWeChatUser01", new JSONObject(driver.awaitMessage("LoginCallBack")).getString("PlayerUid"));
    }

    @Test
    public void aRefusedWeChatLoginFails() throws Exception {
        driver.install("com.tencent.mm");
        MainActivity game = driver.startGame();
        // The refusal is armed after start and applies to the next authorisation only.
        WXAPIFactory.refuseNextAuth();
        game.Login();
        assertEquals("fail", driver.awaitMessage("LoginCallBack"));
    }

    @Test
    public void aPurchaseAfterLogoutStillGetsItsAnswer() throws Exception {
        MainActivity game = driver.startGame();
        game.Logout();
        game.purchaseProduct("com.mellevex.escapists2_PLANE");
        assertEquals("com.mellevex.escapists2_PLANE", driver.awaitMessage("PurchaseFail"));
    }
}
