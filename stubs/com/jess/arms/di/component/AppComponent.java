// Stand-in for the app framework's (MVPArms) application component: what the app's screens share.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.widget.imageloader.ImageLoader;

public class AppComponent {
    private final Application application;
    private final AppManager appManager = new AppManager();
    private final ImageLoader imageLoader = new ImageLoader();

    public AppComponent(Application application) {
        this.application = application;
        // Unlike MVPArms, whose ActivityLifecycle class feeds the AppManager, here the AppManager
        // listens itself.
        application.registerActivityLifecycleCallbacks(appManager);
    }

    public Application application() {
        return application;
    }

    public AppManager appManager() {
        return appManager;
    }

    public ImageLoader imageLoader() {
        return imageLoader;
    }
}
