/*
 * Checked exception; built with a message or with none, leaving getMessage() null.
 */
package com.draradex.core.exceptions;

public class ReportRunAbortedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReportRunAbortedException() {
    }

    public ReportRunAbortedException(String s) {
        super(s);
    }

}
