/*
 * Robolectric smoke test of the app setup. It checks that App.getInstance is the running
 * application, that the configured channel reads "official", and that an SSO token stored in
 * UserCache reads back unchanged.
 */
package com.dortanor.aidraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import cache.UserCache;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithManifestAndStorage() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals("official", AppUtils.getUmengChannel());
        UserCache.setSsoToken("token-1");
        assertEquals("token-1", UserCache.getSsoToken());
    }
}
