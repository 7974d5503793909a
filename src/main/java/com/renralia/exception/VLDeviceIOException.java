/*
 * Unchecked wrapper for an IOException during a save to the device; the cause is kept and supplies
 * the message.
 */
package com.renralia.exception;

import java.io.IOException;

/**
 * 端末への保存時のIOエラー
 */
public class VLDeviceIOException extends VLRuntimeException {

    private static final long serialVersionUID = 1L;

    public VLDeviceIOException(IOException cause) {
        super(cause);
    }
}
