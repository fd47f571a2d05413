/*
 * Launches the app under Robolectric through the driver inherited from GameTest and checks its
 * first start. At the first launch a dialog shows. Tapping 同意 leads to the name check and an empty
 * cheeckAppState message. Tapping 不同意 finishes the activity and kills the process. A second launch
 * shows no dialog. An extra Login call after startGame logs its login action once.
 */
package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellevex.east2westsdk.ConfigParamEx;
import com.mellevex.east2westsdk.Wrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

public class StartTest extends GameTest {
    @Test
    public void agreeingStartsTheSdkAndLogsThePlatformUserIn() throws Exception {
        driver.launch();
        assertNotNull("privacy tip", driver.showingDialog());
        driver.tap("同意");
        driver.waitFor("platform login and name check", AppDriver::nameChecked);
        assertEquals("", driver.awaitMessage("cheeckAppState"));
    }

    @Test
    public void refusingFinishesTheActivity() throws Exception {
        MainActivity activity = driver.launch();
        driver.tap("不同意");
        assertTrue(activity.isFinishing());
        // Finishing an activity alone leaves an Android process running, so refusing must also
        // kill the process, and no name check may follow.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(!AppDriver.nameChecked());
    }

    @Test
    public void anAgreedTipIsNotShownAgain() throws Exception {
        driver.launch();
        driver.tap("同意");
        driver.waitFor("first start", AppDriver::nameChecked);
        ShadowLog.clear();
        driver.launch();
        assertNull(driver.showingDialog());
        driver.waitFor("second start without the tip", AppDriver::nameChecked);
    }

    @Test
    public void anOptionalLoginOfTheLoggedInUserAnswersWithoutLoggingInAgain() throws Exception {
        driver.startGame();
        Wrapper.getInstance().Login();
        driver.awaitMessage("LoginCallBack");
        // The pause gives any delayed second login action time to be logged, so a count of exactly
        // one also rules out a late repeat.
        driver.pump(300);
        assertEquals(1, ShadowLog.getLogsForTag("EAST2WESTSDK").stream()
                .filter(item -> item.msg.equals("ActivityHykb[loginAction]LOGIN_HUAWEI_OPTIONAL")).count());
    }

    @Test
    public void theApplicationLoadsTheChannelParameters() throws Exception {
        // This test launches nothing, so the parameters must come from the application object
        // alone.
        assertTrue(AppDriver.app() instanceof GameApplication);
        Field field = ConfigParamEx.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        // field.get(null) reads the static field. If the application never set it, param is null
        // and the next line fails with a NullPointerException rather than an assertion.
        ConfigParamEx param = (ConfigParamEx) field.get(null);
        assertEquals("86714", param.HaoyouAppID);
    }
}
