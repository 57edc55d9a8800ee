/*
 * Checked exception, thrown with or without a message, which callers must declare or catch.
 */
package com.draradex.core.exceptions;

public class NoActionException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoActionException() {
        super();
    }
    
    public NoActionException(String s) {
        super(s);
    }
    
}
