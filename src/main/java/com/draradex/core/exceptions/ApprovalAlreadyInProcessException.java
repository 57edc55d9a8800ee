/*
 * Checked exception carrying an optional message; callers must catch or declare it wherever it is
 * thrown.
 */
package com.draradex.core.exceptions;

public class ApprovalAlreadyInProcessException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public ApprovalAlreadyInProcessException() {
        super();
    }
    
    public ApprovalAlreadyInProcessException(String s) {
        super(s);
    }

}
