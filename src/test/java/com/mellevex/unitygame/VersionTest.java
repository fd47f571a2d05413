/*
 * Drives the start-up version check by setting what PlatformServer announces before startGame.
 * Version 172 with flag "1" shows the 更新提示 dialog with only the 前往更新 button and sends no
 * cheeckAppState. Flag "2" lets 下次更新 put the update off. A non-JSON maintenance page still leads
 * to an empty cheeckAppState.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformServer;

/** The version check at start; the same version (cheeckAppState at once) is StartTest's. */
public class VersionTest extends GameTest {
    private AlertDialog awaitUpdateDialog() throws Exception {
        // String.valueOf turns a missing title into "null", so the wait keeps polling instead of
        // throwing until a dialog titled 更新提示 is the latest one.
        driver.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "更新提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionAsksForTheUpdate() throws Exception {
        PlatformServer.setLatestVersion(172, "1");
        driver.startGame();
        AlertDialog dialog = awaitUpdateDialog();
        assertEquals("前往更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // Half a second of pumping shows that the dialog holds back the state check, rather than
        // only coming before it.
        driver.pump(500);
        assertTrue(AppDriver.messagesOf("cheeckAppState").isEmpty());
    }

    @Test
    public void aNewerVersionMayBeLeftForLater() throws Exception {
        PlatformServer.setLatestVersion(172, "2");
        driver.startGame();
        awaitUpdateDialog();
        driver.tap("下次更新");
        assertEquals("", driver.awaitMessage("cheeckAppState"));
    }

    @Test
    public void aPageThatIsNoJsonObjectStillLetsTheGameCheckItsState() throws Exception {
        PlatformServer.setMaintenancePage("系统维护中");
        driver.startGame();
        assertEquals("", driver.awaitMessage("cheeckAppState"));
    }
}
