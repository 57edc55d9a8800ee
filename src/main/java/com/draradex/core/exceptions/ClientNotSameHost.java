/*
 * Unchecked exception, so methods may throw it without declaring it.
 */
package com.draradex.core.exceptions;

public class ClientNotSameHost extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClientNotSameHost() {
    }

    public ClientNotSameHost(String s) {
        super(s);
    }

}
