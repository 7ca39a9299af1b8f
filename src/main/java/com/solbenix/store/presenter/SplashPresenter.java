/*
 * Presenter for the splash screen. Its constructor builds its own ApiService from RetrofitManager
 * rather than using the shared Api.getApiService() seen in the other presenters. setSeenDisclaimer
 * calls saveUUID with the application context and force set to true.
 */
package com.solbenix.store.presenter;

import android.content.Context;

import com.solbenix.store.activity.SplashActivity;
import com.solbenix.store.api.ApiService;
import com.solbenix.store.base.XPresent;
import com.solbenix.store.http.RetrofitManager;
import com.solbenix.store.utils.Utils;

public class SplashPresenter extends XPresent<SplashActivity> {

    private ApiService apiService;

    public SplashPresenter() {
        this.apiService = RetrofitManager.getInstance().create(ApiService.class);
    }

    public void saveUUID(Context context, boolean force) {


    }
    public void setSeenDisclaimer() {
        saveUUID(Utils.getContext(), true);
    }

    @Override
    public void reload() {

    }
}
