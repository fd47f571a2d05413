/*
 * Gives every test a fresh AppDriver under Robolectric, set up before the test and torn down after
 * it, so no test sees another's state.
 */
package com.mellevex.unitygame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fresh process on a fresh device for each test, with the network stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final AppDriver driver = new AppDriver(false);

    @Before
    public void setUp() throws Exception {
        driver.setUp();
    }

    @After
    public void tearDown() throws Exception {
        driver.tearDown();
    }
}
