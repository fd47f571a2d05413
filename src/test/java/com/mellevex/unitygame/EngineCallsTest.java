/*
 * Covers the engine's remaining calls into MainActivity: licence check, exit, popups, toasts,
 * device facts, privacy page, sharing, forum links, the app check, ads, statistics and the splash.
 * Each test starts the game, makes one call, lets main-looper time pass with pump, then checks
 * what came out: an engine message, the latest AlertDialog, a toast, an Intent in driver.started,
 * or a captured log line. driver.started keeps launched intents in order, so its indexes count the
 * activities started during the test.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mellevex.east2westsdk.Const;
import com.selvenor.escapists2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The engine's other calls and the screens they show. */
public class EngineCallsTest extends GameTest {
    /**
     * True when any line captured under the tag equals msg exactly; ShadowLog holds every line
     * logged during the test, so earlier lines count too.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void theLicenceCheckAnswersSuccess() throws Exception {
        driver.startGame().CheckLience();
        // The expected answer "sucess" is checked exactly as the game sends it.
        assertEquals("sucess", driver.awaitMessage("CheckLienceBack"));
    }

    @Test
    public void exitGameAsksFirst() throws Exception {
        MainActivity game = driver.startGame();
        game.ExitGame();
        // The dialog is shown from the main looper, so time is pumped before the latest dialog is
        // read.
        driver.pump(100);
        assertEquals("确认退出吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancelling dismisses the dialog without finishing the activity, so ExitGame has to be
        // called again to reach the confirm button.
        driver.tap("取消");
        assertFalse(game.isFinishing());
        game.ExitGame();
        driver.pump(100);
        driver.tap("确认");
        assertTrue(game.isFinishing());
    }

    @Test
    public void aPopupAnswersWhichButtonWasTapped() throws Exception {
        MainActivity game = driver.startGame();
        // "nil" for a button text leaves that button out; here it is the middle (neutral) one, so
        // it is not shown.
        game.AndroidActionPopup("提示", "内容", "好", "nil", "取消");
        driver.pump(100);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(popup.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        driver.tap("取消");
        // The answer is the button's place: the third button answers "3" and the middle one "2".
        assertEquals("3", driver.awaitMessage("PopupActionBack"));
        game.AndroidActionPopup("提示", "内容", "好", "稍后", "nil");
        driver.pump(100);
        driver.tap("稍后");
        // After waiting for "2", more time is pumped so that a duplicate answer would show up in
        // the exact list check.
        driver.waitFor("the second answer", () -> AppDriver.messagesOf("PopupActionBack").contains("2"));
        driver.pump(100);
        assertEquals(Arrays.asList("3", "2"), AppDriver.messagesOf("PopupActionBack"));
    }

    @Test
    public void messagesAreToasted() throws Exception {
        MainActivity game = driver.startGame();
        // Both ToastMessage and Message end up as toasts.
        game.ToastMessage("存档完成");
        game.Message("网络已连接");
        driver.pump(50);
        assertTrue(ShadowToast.showedToast("存档完成"));
        assertTrue(ShadowToast.showedToast("网络已连接"));
    }

    @Test
    public void theDeviceAndChannelAreReported() throws Exception {
        MainActivity game = driver.startGame();
        // GetDeviceID and GetHardware both return ANDROID_ID.
        String androidId = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, game.GetDeviceID());
        assertEquals(androidId, game.GetHardware());
        assertEquals("hykb", game.getChannelID());
        assertEquals("1.0", game.getVersion());
        // The order id must be exactly 22 digits, no more and no fewer.
        assertTrue(game.getCpOrederId().matches("\\d{22}"));
    }

    @Test
    public void thePrivacyPolicyShowsTheShippedPageUntilBack() throws Exception {
        MainActivity game = driver.startGame();
        game.PricayPol();
        driver.pump(100);
        PrivacyPolicy policy = (PrivacyPolicy) driver.topActivity();
        // The privacy screen's WebView is loaded with Const.PRICACY_LOCAL_URL_.
        assertEquals(Const.PRICACY_LOCAL_URL_, shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        driver.tap("返回");
        driver.pump(100);
        assertTrue(policy.isDestroyed());
        // Reference equality: the same game activity must be back on top, not a new one.
        assertTrue(driver.topActivity() == game);
    }

    @Test
    public void sharingOffersTheChatAppsOrSaysThereAreNone() throws Exception {
        MainActivity game = driver.startGame();
        // Only a text-share target in com.android.mms is registered, and ShareClick then toasts
        // that there is no app to share with.
        shareTarget("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        game.ShareClick("分享");
        assertTrue(ShadowToast.showedToast("没有可分享应用"));
        shareTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        game.ShareClick("分享");
        driver.pump(50);
        // The chooser is the most recently started intent, and the intent inside it is pinned to
        // the chat package.
        Intent chooser = driver.started.get(driver.started.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("com.tencent.mm", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    /**
     * Registers one more resolver answer for a plain-text ACTION_SEND with Robolectric's package
     * manager; calls add up, so after the second call both targets resolve.
     */
    private void shareTarget(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        shadowOf(AppDriver.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    @Test
    public void forumLinksOpenInThePlatformAppWhenItIsInstalled() throws Exception {
        MainActivity game = driver.startGame();
        // Before the package is installed, the forum link is opened as a plain view of the page
        // address.
        assertFalse(game.CheckForAPPInstallSate());
        game.forumClick("https://bbs.3839.com/forum-187.htm");
        driver.pump(50);
        assertEquals("https://bbs.3839.com/forum-187.htm", driver.started.get(0).getDataString());
        // The back key returns to the game, so the next started intent lands at index 1.
        driver.back();
        driver.install("com.xmcy.hykb");
        assertTrue(game.CheckForAPPInstallSate());
        game.commentsClick("https://www.3839.com/a/86714.htm");
        driver.pump(50);
        // With the package installed, the number in the page name becomes the game id: 86714 from
        // the comments page becomes gameId=86714 in the app's own scheme.
        assertEquals("hykb://openTopic?type=gamedetail&gameId=86714", driver.started.get(1).getDataString());
    }

    @Test
    public void anAppCheckLeadsToTheDownloadAndBack() throws Exception {
        MainActivity game = driver.startGame();
        // The game sends cheeckAppState once on start; returning from the download page sends it a
        // second time.
        driver.awaitMessage("cheeckAppState");
        game.AppCheckAction("提示", "请安装快爆", "https://www.3839.com/");
        driver.pump(100);
        driver.tap("前往下载");
        assertEquals("https://www.3839.com/", driver.started.get(0).getDataString());
        driver.back();
        driver.waitFor("the check on return", () -> AppDriver.messagesOf("cheeckAppState").size() == 2);
    }

    @Test
    public void adsAreLocked() throws Exception {
        MainActivity game = driver.startGame();
        game.ShowRewardVideo();
        // The reward video answers "fail" with a retry toast, while ShowInsert only logs "lock!!".
        assertEquals("fail", driver.awaitMessage("showVideoCallBack"));
        assertTrue(ShadowToast.showedToast("稍后重试！"));
        game.ShowInsert();
        assertTrue(logged("gamewrapper", "lock!!"));
    }

    @Test
    public void missionsAndActionsAreRecorded() throws Exception {
        MainActivity game = driver.startGame();
        game.StartMission("level1");
        game.EndMission("level1", "caught");
        game.TDAction("openShop", "{\"from\":\"menu\"}");
        // Mission starts and failures and custom events each log one line in these formats under
        // WrapperStatistics.
        assertTrue(logged("WrapperStatistics", "startMission: level1"));
        assertTrue(logged("WrapperStatistics", "failMission: level1 caught"));
        assertTrue(logged("WrapperStatistics", "event: openShop {\"from\":\"menu\"}"));
    }

    @Test
    public void theSplashShowsOverTheGameForAboutThreeSeconds() throws Exception {
        // launch is used instead of startGame so the splash is checked from its first showing.
        MainActivity game = driver.launch();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The splash counts as shown while an ImageView is the last child of the content view,
        // which puts it over the game.
        driver.waitFor("the splash", () -> content.getChildAt(content.getChildCount() - 1) instanceof ImageView);
        long shown = System.currentTimeMillis();
        driver.waitFor("the splash to go", () -> !(content.getChildAt(content.getChildCount() - 1) instanceof ImageView));
        // The gap between the splash appearing and going must exceed 2500 ms.
        assertTrue(System.currentTimeMillis() - shown > 2500);
    }
}
