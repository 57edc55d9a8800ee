/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package com.draradex.core.exceptions;

public class ReportConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReportConfigException() {
    }

    public ReportConfigException(String s) {
        super(s);
    }

}
