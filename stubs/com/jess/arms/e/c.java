// Stand-in for the app framework's (MVPArms) precondition helper.
package com.jess.arms.e;

public final class c {
    /** Null check: returns the reference, or throws when it is null. */
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
