/*
 * Supplies the upload screen's view and model to Dagger. The view is handed in when the module is
 * built. The model is bound to UploadFriendsModel, which Dagger builds through its injectable
 * constructor.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.UploadFriendsContract;
import com.dalsalor.guardian.mvp.model.UploadFriendsModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UploadFriendsModule {
    private UploadFriendsContract.View view;

    public UploadFriendsModule(UploadFriendsContract.View view) {
        this.view = view;
    }

    @Provides
    UploadFriendsContract.View provideUploadFriendsView() {
        return view;
    }

    @Provides
    UploadFriendsContract.Model provideUploadFriendsModel(UploadFriendsModel model) {
        return model;
    }
}
