/*
 * Unchecked wrapper for the IOException raised when device storage is full, built from the cause
 * alone.
 */
package com.renralia.exception;

import java.io.IOException;

/**
 * 端末のストレージ容量不足
 */
public class VLDeviceStrageException extends VLRuntimeException {

    private static final long serialVersionUID = 1L;

    public VLDeviceStrageException(IOException cause) {
        super(cause);
    }
}
