/*
 * Covers the recharge record list, the point consumption list and fee details. Records are seeded
 * through the AppTest login, order, buy and post helpers before each screen is built. list returns
 * the BaseQuickAdapter behind rv_view. scrollToEnd scrolls to the last item and waits for the
 * load-more module to settle. empty checks that srl_view has been hidden and the adapter holds no
 * data.
 */
package com.solbenix.store.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.ConsumptionDetailsActivity;
import com.solbenix.store.activity.FeeDetailsActivity;
import com.solbenix.store.activity.RechargeDetailsActivity;
import com.solbenix.store.bean.ChargePointBean;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import server.StubServer;

/** J24 recharge records, J25 point consumption records (paging), J26 fee details, loaded and on a failed refresh. */
public class RecordsTest extends AppTest {

    private static <A extends Activity> A open(Class<A> cls) {
        Constant.flag = 1;
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static BaseQuickAdapter<?, ?> list(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_view)).getAdapter();
    }

    /** Scrolls to the end of the list, as a user would, and waits for the page to settle. */
    private static LoadMoreStatus scrollToEnd(Activity a) throws Exception {
        BaseQuickAdapter<?, ?> l = list(a);
        ((RecyclerView) a.findViewById(R.id.rv_view)).scrollToPosition(l.getItemCount() - 1);
        // Complete means a page arrived but more may follow, so the wait goes past both Loading
        // and Complete. If the 3 s run out, the status is returned as it stands.
        until(3000, () -> l.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Loading
                && l.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.Complete);
        return l.getLoadMoreModule().getLoadMoreStatus();
    }

    /** The status view hides the list behind its empty view. */
    private static boolean empty(Activity a) throws Exception {
        // Both must hold: srl_view goes GONE within 5 s, and the adapter's data is empty.
        return until(5000, () -> a.findViewById(R.id.srl_view).getVisibility() == View.GONE) && list(a).getData().isEmpty();
    }

    @Test
    public void rechargeRecordsPageToTheEnd() throws Exception {
        String token = login("13960000021");
        // Creates 21 orders, the last with a different product. The first page holds 20, so
        // exactly one record is left for the second page.
        for (int i = 0; i < 21; i++) order(token, i == 20 ? "104" : "101");
        RechargeDetailsActivity a = open(RechargeDetailsActivity.class);
        assertTrue(until(5000, () -> list(a).getData().size() == 20));
        // Lets the first page settle before scrolling, so the scroll asks for the next page.
        until(300, () -> false);
        scrollToEnd(a);
        assertTrue(until(5000, () -> list(a).getData().size() == 21));
        // The second scroll finds nothing more: the status is End and the count stays at 21.
        assertEquals(LoadMoreStatus.End, scrollToEnd(a));
        assertEquals(21, list(a).getData().size());
    }

    @Test
    public void consumptionRecordsListThePointsSpentThenEnd() throws Exception {
        String token = login("13960000022");
        buy(token, "101");
        // Builds a small PNG in memory, base64-encodes it, and posts it straight to the photo
        // translation endpoint.
        BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, -1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png); // one photo translation spends a point
        post("business/ocr/photo-trans", token, "imageBase64", Base64.getEncoder().encodeToString(png.toByteArray()));
        ConsumptionDetailsActivity a = open(ConsumptionDetailsActivity.class);
        assertTrue(until(5000, () -> list(a).getData().size() == 1));
        // The single record shows 59 as the balance after the one point spent.
        assertEquals("59", ((ChargePointBean.RecordsDTO) list(a).getData().get(0)).getCurrBalance());
        until(300, () -> false);
        assertEquals(LoadMoreStatus.End, scrollToEnd(a));
    }

    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        login("13960000023");
        assertTrue(empty(open(RechargeDetailsActivity.class)));
        assertTrue(empty(open(ConsumptionDetailsActivity.class)));
    }

    @Test
    public void feeDetailsFailedRefreshStopsTheSpinner() throws Exception {
        // No login is needed; the server returns five fee entries.
        FeeDetailsActivity a = open(FeeDetailsActivity.class);
        assertTrue(until(5000, () -> list(a).getData().size() == 5));
        SwipeRefreshLayout srl = a.findViewById(R.id.srl_view);
        // The port is kept so the restarted server listens where the app already points.
        int port = server.port();
        server.stop();
        try {
            srl.setRefreshing(true); // a pull to refresh
            // setRefreshing(true) does not notify the listener, so the private mListener is called
            // directly, as a user's pull would.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
            // With the server stopped, the failed load must still turn the spinner off.
            assertTrue(until(5000, () -> !srl.isRefreshing()));
        } finally {
            // Reassigns the shared server field, so later tests talk to the new instance.
            server = StubServer.start(port);
        }
    }
}
