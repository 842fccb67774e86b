// Stand-in for the app framework's (MVPArms) precondition helper.
package com.jess.arms.utils;

public final class Preconditions {
    /** Null check: returns the reference, or throws when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
