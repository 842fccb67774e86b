// Stand-in for the app framework's (MVPArms) base activity: injection, layout, view binding.
package com.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.permissions.RxPermissions;

import javax.inject.Inject;

public abstract class BaseActivity<P> extends Activity {
    /** The presenter, injected by the component that setupActivityComponent builds. */
    @Inject
    protected P mPresenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
        // A layout id of 0 from initView still reaches setContentView here; the framework skips
        // setContentView and view binding in that case.
        setContentView(initView(savedInstanceState));
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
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

    public abstract void setupActivityComponent(AppComponent component);

    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);
}
