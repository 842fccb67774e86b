// Stand-in for RxPermissions as the picture picker library ships it: asks the device, answers through RxJava.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    public static final int REQUEST_CODE = 42;
    private static PublishSubject<Boolean> pending;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** True when all are granted; otherwise the device asks the user and the answer comes later. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions)
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (granted) return Observable.just(true);
        // Only one request can wait at a time: a second call before the answer replaces pending,
        // so the first observer never gets a value, unlike the library, which tracks each
        // permission on its own.
        pending = PublishSubject.create();
        activity.requestPermissions(permissions, REQUEST_CODE);
        return pending;
    }

    /** The activity hands on the device's answer. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        PublishSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(granted);
        subject.onComplete();
    }
}
