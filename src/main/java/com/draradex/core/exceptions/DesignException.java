/*
 * Checked exception with an optional message; the no-argument form has none.
 */
package com.draradex.core.exceptions;

public class DesignException extends Exception {

    private static final long serialVersionUID = 1L;

    public DesignException() {
    }

    public DesignException(String s) {
        super(s);
    }

}
