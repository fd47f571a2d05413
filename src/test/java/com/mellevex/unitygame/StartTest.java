package com.mellevex.unitygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellevex.east2westsdk.ConfigParamEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver(false);

    @Before
    public void setUp() throws Exception {
        driver.setUp();
    }

    @After
    public void tearDown() throws Exception {
        driver.tearDown();
    }

    static boolean nameChecked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AntiAddictionKit")) {
            if (item.msg.equals("login kb20231001 type 4"))
                return true;
        }
        return false;
    }

    @Test
    public void agreeingStartsTheSdkAndLogsThePlatformUserIn() throws Exception {
        driver.launch();
        assertNotNull("privacy tip", driver.showingDialog());
        driver.tap("同意");
        driver.waitFor("platform login and name check", StartTest::nameChecked);
        assertEquals("", driver.awaitMessage("cheeckAppState"));
    }

    @Test
    public void refusingFinishesTheActivity() throws Exception {
        MainActivity activity = driver.launch();
        driver.tap("不同意");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(!nameChecked());
    }

    @Test
    public void anAgreedTipIsNotShownAgain() throws Exception {
        driver.launch();
        driver.tap("同意");
        driver.waitFor("first start", StartTest::nameChecked);
        ShadowLog.clear();
        driver.launch();
        assertNull(driver.showingDialog());
        driver.waitFor("second start without the tip", StartTest::nameChecked);
    }

    @Test
    public void theApplicationLoadsTheChannelParameters() throws Exception {
        assertTrue(AppDriver.app() instanceof GameApplication);
        Field field = ConfigParamEx.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        ConfigParamEx param = (ConfigParamEx) field.get(null);
        assertEquals("86714", param.HaoyouAppID);
    }
}
