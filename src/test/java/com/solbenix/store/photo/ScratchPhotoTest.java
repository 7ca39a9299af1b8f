package com.solbenix.store.photo;

import android.widget.CheckBox;
import com.solbenix.store.AppTest;
import com.solbenix.store.R;
import com.solbenix.store.activity.LoginActivity;
import com.solbenix.store.constant.Constant;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ScratchPhotoTest extends AppTest {
    @Test
    public void cb() throws Exception {
        Constant.flag = 1; com.solbenix.store.utils.CacheHelper.getInstance().setConfig(new com.solbenix.store.bean.ConfigBean());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox c = a.findViewById(R.id.cb_view);
        System.out.println("CB before " + c.isChecked() + " enabled " + c.isEnabled() + " clickable " + c.isClickable());
        boolean r = c.performClick();
        System.out.println("CB after " + c.isChecked() + " r=" + r);
        until(500, () -> false);
        System.out.println("CB later " + c.isChecked());
    }
}
