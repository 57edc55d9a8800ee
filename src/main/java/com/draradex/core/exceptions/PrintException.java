/*
 * Checked exception that may carry a descriptive message, or none at all.
 */
package com.draradex.core.exceptions;

public class PrintException extends Exception {

    private static final long serialVersionUID = 1L;

    public PrintException() {
    }

    public PrintException(String s) {
        super(s);
    }

}
