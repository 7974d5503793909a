/*
 * The missing file's name is the message; the cause is null when the miss was found without
 * catching a FileNotFoundException.
 */
package com.renralia.exception;

import java.io.FileNotFoundException;

/**
 * ファイルが見つからない
 */
public class VLFileNotFoundException extends VLRuntimeException {

    private static final long serialVersionUID = 1L;

    public VLFileNotFoundException(String fileName) {
        super(fileName, null);
    }

    public VLFileNotFoundException(FileNotFoundException cause, String fileName) {
        super(fileName, cause);
    }
}
