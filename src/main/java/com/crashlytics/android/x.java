/*
 * Unless v.a(c) reports true, makes sure v.d(c) exists by calling v.e(c), then passes it to v.a
 * with 65536, the timestamp and the session id. Always returns null.
 */
package com.crashlytics.android;

import java.util.concurrent.Callable;

final class x implements Callable
{
    private v c;
    private long a;
    private String b;

    x(final v core, final long timestamp, final String sessionId) {
        this.c = core;
        this.a = timestamp;
        this.b = sessionId;
    }
    
    @Override
    public final Object call() throws Exception {
        if (!v.a(this.c).get()) {
            if (v.d(this.c) == null) {
                v.e(this.c);
            }
            final v core = this.c;
            v.a(v.d(this.c), 65536, a, b);
        }
        return null;
    }
}
