/*
 * Exposes the login result as LiveData. It creates one EMClientRepository per ViewModel, which
 * lives as long as the ViewModel does.
 */
package com.calnorio.apps.android.yclp.im;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.calnorio.apps.android.yclp.im.common.net.Resource;
import com.calnorio.apps.android.yclp.im.common.repositories.EMClientRepository;

/**
 * 登录ViewModel
 */
public class SplashViewModel extends AndroidViewModel {
    private EMClientRepository mRepository;
    public SplashViewModel(@NonNull Application application) {
        super(application);
        mRepository = new EMClientRepository();
    }

    /**
     * 登录环信获取数据方法
     */
    public LiveData<Resource<Boolean>> getLoginData(){
        // Nothing is cached here: each call asks the repository again for its LiveData.
        return mRepository.loadAllInfoFromHX();
    }
}
