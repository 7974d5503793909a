/*
 * Base of the app's unchecked exceptions, so one catch handles every device and file error below
 * it.
 */
package com.renralia.exception;

/**
 * アプリの非検査例外
 */
public class VLRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public VLRuntimeException() {
        super();
    }

    public VLRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses such as VLFileNotFoundException choose their own message.
     */
    protected VLRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
