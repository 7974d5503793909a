/*
 * Calls v.c on the stored core unless its g() returns true. Always returns null.
 */
package com.crashlytics.android;

import java.util.concurrent.Callable;

final class z implements Callable
{
    private v a;
    
    z(final v core) {
        super();
        this.a = core;
    }

    @Override
    public final Object call() throws Exception {
        if (!a.g()) {
            v.c(a);
        }
        return null;
    }
}
