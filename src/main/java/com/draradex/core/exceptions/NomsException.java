/*
 * Checked exception; the no-argument constructor leaves its message null.
 */
package com.draradex.core.exceptions;

public class NomsException extends Exception {

    private static final long serialVersionUID = 1L;

    public NomsException() {
    }

    public NomsException(String s) {
        super(s);
    }

}
