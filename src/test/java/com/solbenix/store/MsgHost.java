// TEMPORARY (issue 7 helper): AppHost with READ_PHONE_STATE granted, so one-tap login runs. Delete before handing over.
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class MsgHost {
    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        new AppHost().run();
    }
}
