/*
 * Carries what a client presents for a token: the id, the instant the token was stamped, the
 * signed download token and an optional login token. toString renders them as one slash-separated
 * string.
 */
package com.draradex.core.security;

import java.time.Instant;

public class SecureToken {
    
    private long unique;
    private Instant secureInstant;
    private String mainToken;
    /**
     * Defaults to empty so that tokens built with the three-argument constructor print without a
     * fourth segment.
     */
    private String userToken = "";
    
    public SecureToken(long unique, Instant secureInstant, String mainToken) {
        this.unique = unique;
        this.secureInstant = secureInstant;
        this.mainToken = mainToken;
    }
    
    public SecureToken(long unique, Instant secureInstant, String mainToken, String userToken) {
        this.unique = unique;
        this.secureInstant = secureInstant;
        this.mainToken = mainToken;
        this.userToken = userToken;
    }
    
    /**
     * Epoch milliseconds, the same value checktoken and checkUsertoken rebuild the signature from.
     */
    public long getTimestamp() {
        return secureInstant.toEpochMilli();
    }
    
    @Override
    public String toString() {
        // Example: id 7 stamped at 1000 ms with main token "abc" prints "7/1000/abc", or
        // "7/1000/abc/def" when the user token is "def".
        if (this.getUserToken().isEmpty()) {
            return getUnique() + "/" + getTimestamp() + "/" + getMainToken();
        }
        
        return getUnique() + "/" + getTimestamp() + "/" + getMainToken() + "/" + getUserToken();
    }
    
    public long getUnique() {
        return unique;
    }
    
    public Instant getSecureInstant() {
        return secureInstant;
    }
    
    public String getMainToken() {
        return mainToken;
    }
    
    public String getUserToken() {
        return userToken;
    }
    
    public void setUnique(long unique) {
        this.unique = unique;
    }
    
    public void setSecureInstant(Instant secureInstant) {
        this.secureInstant = secureInstant;
    }
    
    public void setMainToken(String mainToken) {
        this.mainToken = mainToken;
    }
    
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    
}
