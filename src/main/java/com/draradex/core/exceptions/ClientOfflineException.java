/*
 * Unchecked exception that can carry a user name and client id alongside its message; both stay
 * mutable through setters after construction.
 */
package com.draradex.core.exceptions;

public class ClientOfflineException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String userName;
    private int clientId;

    /**
     * With only a message, userName stays null and clientId stays 0.
     */
    public ClientOfflineException(String m) {
        super(m);
    }

    public ClientOfflineException(String m, String userName, int clientId) {
        super(m);
        this.setUserName(userName);
        this.setClientId(clientId);
    }

    public String getUserName() {
        return userName;
    }

    public int getClientId() {
        return clientId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

}
