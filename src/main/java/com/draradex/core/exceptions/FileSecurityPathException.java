/*
 * Checked exception; the no-argument constructor leaves getMessage() returning null, the other
 * stores the text.
 */
package com.draradex.core.exceptions;

public class FileSecurityPathException extends Exception {

    private static final long serialVersionUID = 1L;

    public FileSecurityPathException() {
    }

    public FileSecurityPathException(String s) {
        super(s);
    }

}
