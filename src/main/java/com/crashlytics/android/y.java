/*
 * Reads length bytes from the stream into the shared buffer at offset b[0], then advances b[0].
 * Because b is a one-element array, the caller sees the running count and repeated calls append to
 * the buffer.
 */
package com.crashlytics.android;

import com.crashlytics.android.internal.au;

import java.io.IOException;
import java.io.InputStream;

final class y implements au
{
    private byte[] a;
    private int[] b;
    
    y(final v crashDataStore, final byte[] buffer, final int[] bytesRead) {
        super();
        this.a = buffer;
        this.b = bytesRead;
    }

    @Override
    public final void a(final InputStream inputStream, final int length) throws IOException {
        try
        {
            inputStream.read(this.a, this.b[0], length);
            this.b[0] += length;
        }
        finally
        {
            // The stream is closed even when the read throws.
            inputStream.close();
        }
    }
  
}
