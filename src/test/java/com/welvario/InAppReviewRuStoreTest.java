/*
 * Drives the review plugin through PluginHost. start must answer OK with the quoted message OK,
 * and any other action, here review, must answer an Invalid action error.
 */
package com.welvario;

import static com.welvario.PluginHost.describe;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewRuStoreTest {

    @Test
    public void startLaunchesTheReviewFlowAndOtherActionsAreInvalid() throws Exception {
        PluginHost host = new PluginHost(new InAppReviewRuStore(), "ReviewRuStore");
        assertEquals("OK \"OK\"", describe(host.execute("start")));
        assertEquals("ERROR \"Invalid action\"", describe(host.execute("review")));
    }

}
