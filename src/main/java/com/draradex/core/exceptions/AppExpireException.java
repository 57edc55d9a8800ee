/*
 * Checked exception, with or without a message, that callers must declare or catch.
 */
package com.draradex.core.exceptions;

public class AppExpireException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public AppExpireException() {
        super();

    }
    
    public AppExpireException(String s) {
        super(s);

    }

}
