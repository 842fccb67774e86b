/*
 * Dagger component that fills the upload screen's injected fields from UploadFriendsModule and
 * takes shared app objects from AppComponent.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.UploadFriendsModule;
import com.dalsalor.guardian.mvp.ui.activity.UploadFriendsActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(modules = UploadFriendsModule.class, dependencies = AppComponent.class)
public interface UploadFriendsComponent {
    void inject(UploadFriendsActivity activity);
}
