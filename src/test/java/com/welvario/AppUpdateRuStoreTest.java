/*
 * Runs the update plugin through PluginHost against the shared StoreState. setUp resets StoreState
 * before each test, so values set by one test do not reach the next.
 */
package com.welvario;

import static com.welvario.PluginHost.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.StoreState;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateRuStoreTest {

    private PluginHost host;

    @Before
    public void setUp() {
        StoreState.reset();
        host = new PluginHost(new AppUpdateRuStore(), "AppUpdateRuStore");
    }

    @Test
    public void checkNeedUpdateComparesThePublishedVersionWithTheInstalledOne() throws Exception {
        // The answer follows the published version code: 1 at first, then 2 once the code is
        // raised to 2.
        assertEquals("OK 1", describe(host.execute("checkNeedUpdate")));
        StoreState.publishedVersionCode = 2;
        assertEquals("OK 2", describe(host.execute("checkNeedUpdate")));
    }

    @Test
    public void startUpdateWithoutCheckIsReportedByTheCatch() throws Exception {
        String answer = describe(host.execute("startUpdate"));
        // startUpdate before any checkNeedUpdate answers an error whose message begins with the
        // NullPointerException text.
        assertTrue(answer, answer.startsWith("ERROR \"java.lang.NullPointerException"));
    }

    @Test
    public void immediateUpdateAnswersTheResultCode() throws Exception {
        StoreState.publishedVersionCode = 2;
        StoreState.immediateUpdateAllowed = true;
        host.execute("checkNeedUpdate");
        // With immediate updates allowed, startUpdate answers -1 and completes no update.
        assertEquals("OK -1", describe(host.execute("startUpdate")));
        assertEquals(0, StoreState.completedUpdates);
    }

    @Test
    public void flexibleUpdateIsCompletedWhenTheInstallStarts() throws Exception {
        StoreState.publishedVersionCode = 2;
        host.execute("checkNeedUpdate");
        // A flexible update sends no result, shows the toast and completes exactly one update.
        assertNull(host.execute("startUpdate"));
        assertEquals("Запущена установка.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StoreState.completedUpdates);
    }

    @Test
    public void unknownActionIsInvalid() throws Exception {
        assertEquals("ERROR \"Invalid action\"", describe(host.execute("install")));
    }
}
