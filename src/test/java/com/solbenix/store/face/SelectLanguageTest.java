/*
 * Tests the language picker. It loads names into rv_content, groups them under initial letters
 * with a header on each group's first row, and posts a SelectLanguageEvent and finishes when a row
 * or the auto-detect option is picked. The test registers itself on the default EventBus around
 * each test and keeps every event it receives in picked. The "data" extra selects the source or
 * target side, and the "from" extra selects the camera list.
 */
package com.solbenix.store.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.SelectLanguageActivity;
import com.solbenix.store.adapter.LanguageAdapter;
import com.solbenix.store.bean.LanguageBean;
import com.solbenix.store.constant.Constant;
import com.solbenix.store.event.SelectLanguageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectLanguageTest extends AppTest {
    private final List<SelectLanguageEvent> picked = new ArrayList<>();

    @Subscribe
    public void onPick(SelectLanguageEvent e) {
        picked.add(e);
    }

    @Before
    public void listen() {
        // Unregistering after each test keeps earlier test instances from collecting later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the side as the boolean extra data and the camera origin as the boolean extra from.
     */
    private static SelectLanguageActivity open(boolean source, boolean camera) {
        Constant.flag = 1;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity.class).putExtra("data", source).putExtra("from", camera);
        return Robolectric.buildActivity(SelectLanguageActivity.class, i).setup().get();
    }

    private static RecyclerView list(SelectLanguageActivity a) {
        return a.findViewById(R.id.rv_content);
    }

    private static List<String> names(SelectLanguageActivity a) {
        List<String> n = new ArrayList<>();
        for (LanguageBean b : ((LanguageAdapter) list(a).getAdapter()).getData()) n.add(b.getName());
        return n;
    }

    @Test
    public void sourceListComesSortedAndAPickIsPostedAndCloses() throws Exception {
        SelectLanguageActivity a = open(true, false);
        assertTrue(until(5000, () -> names(a).size() == 8));
        assertEquals(Arrays.asList("德语", "俄语", "法语", "韩语", "日语", "西班牙语", "英语", "中文"), names(a));
        // Position 2 in the sorted list is 法语, which is sent as fr_fr, and the tap also finishes
        // the screen.
        tap(list(a).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item));
        assertEquals("fr_fr", picked.get(0).getBean().getLanguage());
        assertTrue(picked.get(0).isSource());
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraTargetListOffersAutoDetectFirst() throws Exception {
        SelectLanguageActivity a = open(false, true);
        assertTrue(until(5000, () -> names(a).size() == 4)); // the OCR list
        // tv_auto sends the fixed code auto_detect for the target side.
        tap(a.findViewById(R.id.tv_auto));
        assertEquals("auto_detect", picked.get(0).getBean().getLanguage());
        assertTrue(!picked.get(0).isSource() && a.isFinishing());
    }

    @Test
    public void lettersHeadOnlyTheFirstRowOfEachAndTheSideBarJumpsToIt() throws Exception {
        SelectLanguageActivity a = open(true, false);
        assertTrue(until(5000, () -> names(a).size() == 8));
        List<LanguageBean> l = new ArrayList<>();
        for (String n : new String[]{"英语", "123", "Zulu", "意大利语", "阿拉伯语", "中文", "俄语", "亚美尼亚语", "Yoruba", "Arabic2", "Basque", "冰岛语"})
            l.add(new LanguageBean(n, n));
        // Feeds twelve names straight into the callback, each name doubling as its code, to check
        // sorting and headers on a known set.
        a.responseGetTargetLanguageList(l);
        // Latin and Chinese names share letter groups, and the digit-led 123 goes last.
        assertEquals(Arrays.asList("阿拉伯语", "Arabic2", "Basque", "冰岛语", "俄语", "意大利语", "亚美尼亚语", "Yoruba", "英语", "Zulu", "中文", "123"), names(a));
        RecyclerView rv = list(a);
        // Gives the RecyclerView time to bind the first four rows.
        until(500, () -> rv.findViewHolderForAdapterPosition(3) != null);
        // Only the first row of each letter shows its tv_title header: A, A, B, B gives shown,
        // hidden, shown, hidden.
        int[] shown = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < shown.length; i++)
            assertEquals(shown[i], rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title).getVisibility());
        View bar = a.findViewById(R.id.sidebar);
        // Taking the bar as 27 equal slots, 4.5/27 is the middle of the fifth slot. Touching there
        // should bring 俄语, at index 4, to the top.
        float y = bar.getHeight() * 4.5f / 27; // "E"
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertTrue(until(1000, () -> ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == 4));
    }
}
