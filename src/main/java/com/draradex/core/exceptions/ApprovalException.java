/*
 * Checked exception; the no-argument constructor leaves the message null.
 */
package com.draradex.core.exceptions;

public class ApprovalException extends Exception {

    private static final long serialVersionUID = 1L;

    public ApprovalException() {
    }

    public ApprovalException(String s) {
        super(s);
    }

}
