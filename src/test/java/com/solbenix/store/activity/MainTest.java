/*
 * Opens MainActivity against the stub server. With the server up, the activity must cache the
 * global config, show the home content and a two-item banner. With the server down, the error view
 * shows, and a tap reloads once the server listens again on the same port.
 */
package com.solbenix.store.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.utils.CacheHelper;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTest extends AppTest {

    private static boolean showsContent(MainActivity main) {
        View content = main.findViewById(R.id.vp_view);
        // Both conditions are needed: the view pager becoming visible alone does not prove the
        // config request has been stored.
        return content != null && content.getVisibility() == View.VISIBLE && CacheHelper.getInstance().getConfig() != null;
    }

    @Test
    public void mainLoadsGlobalConfigAndHomeBanner() throws Exception {
        Constant.flag = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(5000, () -> showsContent(main)));
        // The privacy URL must start with the server's own address plus doc/privacy, so the config
        // really came from this server.
        assertTrue(CacheHelper.getInstance().getConfig().getAppPrivatePolicyUrl().startsWith(server.url() + "doc/privacy"));
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        assertTrue(until(5000, () -> banner.getAdapter() != null && banner.getRealCount() == 2));
    }

    @Test
    public void serverDownShowsErrorViewAndATapReloadsOnceItIsBack() throws Exception {
        // The port is kept because the app was pointed at this exact address through store.server.
        // Listening on a new port would leave the app calling the old one.
        int port = server.port();
        server.stop();
        Constant.flag = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(5000, () -> main.findViewById(R.id.vp_view).getVisibility() == View.GONE));
        server.listen(port);
        // The retry is made by tapping the status view that shows the error.
        tap(main.findViewById(R.id.msc_view));
        assertTrue(until(5000, () -> showsContent(main)));
    }
}
