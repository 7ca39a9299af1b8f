/*
 * Resets Constant.flag to -1 each time the application process starts.
 */
package com.solbenix.store.app;

import android.app.Application;

import com.solbenix.store.constant.Constant;

public class MoJieApp extends Application {

    @Override
    public void onCreate () {
        super.onCreate();
        Constant.flag = -1;
    }


}
