// Stand-in for the app framework's (MVPArms) base activity: injection, layout, view binding.
package com.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.permissions.RxPermissions;

import javax.inject.Inject;

public abstract class b<P> extends Activity {
    /** The presenter, injected by the component that a(AppComponent) builds. */
    @Inject
    protected P u;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(((App) getApplication()).getAppComponent());
        setContentView(a(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.onRequestPermissionsResult(requestCode, grantResults);
    }

    public abstract void a(AppComponent component);

    public abstract int a(Bundle savedInstanceState);

    public abstract void b(Bundle savedInstanceState);
}
