package com.solbenix.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.adapter.FeeRvListAdapter;
import com.solbenix.store.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServerTest;

public class FeeDetailsActivityTest extends AppTest {

    @Test
    public void listsTheServersPointCosts() throws Exception {
        Constant.flag = 1;
        FeeDetailsActivity a = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        FeeRvListAdapter adapter = (FeeRvListAdapter) ((RecyclerView) a.findViewById(R.id.rv_view)).getAdapter();
        assertTrue(until(5000, () -> !adapter.getData().isEmpty()));
        assertEquals(StubServerTest.server.config.getAsJsonArray("pointCosts").size(), adapter.getData().size());
        assertEquals("同声传译", adapter.getData().get(1).getBusinessName());
    }
}
