package com.calnorio.apps.android.yclp.im.common.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnorio.apps.android.yclp.im.common.net.Resource;
import com.hyphenate.chat.EMClient;

/**
 * 环信 (Hyphenate) client data.
 */
public class EMClientRepository {

    public EMClientRepository() {
    }

    /**
     * Loads the groups and conversations stored by the chat client off the main thread, then posts
     * success (true), or an error with the failure's message.
     */
    public LiveData<Resource<Boolean>> loadAllInfoFromHX() {
        final MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    result.postValue(Resource.success(true));
                } catch (Exception e) {
                    result.postValue(Resource.<Boolean>error(e.getMessage()));
                }
            }
        }, "loadAllInfoFromHX").start();
        return result;
    }
}
