package com.evvedex.o2o;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * What every screen test class shares: it starts on a stand-in back at its seed state with fresh statics, and each
 * of its tests closes the windows it leaves open.
 */
public abstract class UiTestBase {

    @BeforeClass
    public static void seedState() {
        AppRun.freshServer();
    }

    @After
    public void closeWindows() {
        AppRun.closeWindows();
    }
}
