/*
 * Checked exception with no message; getMessage() always returns null.
 */
package com.draradex.core.exceptions;

public class JobTimeoutException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobTimeoutException() {
        super();
    }
    
}
