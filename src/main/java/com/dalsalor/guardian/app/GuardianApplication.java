/*
 * Creates the app-wide state when the process starts: a fresh Account, the AppComponent that
 * adapters reach through the App interface to load images, and the platform database helper.
 */
package com.dalsalor.guardian.app;

import android.app.Application;

import com.dalsalor.common.db.manager.PlatformManager;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

public class GuardianApplication extends Application implements App {
    /**
     * Static so that presenters can reach it without a context. It is null until onCreate runs.
     */
    private static Account account;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        account = new Account();
        appComponent = new AppComponent(this);
        PlatformManager.init(this);
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static Account getAccount() {
        return account;
    }

    /**
     * The signed-in user's account; the balance is "0" until the server answers.
     */
    public static class Account {
        private String balance = "0";

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
