/*
 * Keeps setting-area keys and a map from each key to its uppercase label, which the static block
 * fills when the class loads.
 */
package com.draradex.core.defines;

import java.util.HashMap;
import java.util.Map;

public class Settings {

    private static Settings instance = null;

    public final static String PROFILE = "profile";

    public final static String USERS = "users";
    public final static String ROLES = "roles";

    /**
     * Declared above the static block because static initializers run in text order; placed below,
     * getSettings would still return null when the block calls it.
     */
    private static final Map<String, String> LIST = new HashMap<>();
    static {
        getSettings().put(PROFILE, "PROFILE");
        getSettings().put(USERS, "USERS");
        getSettings().put(ROLES, "ROLES");
    }

    protected Settings() {

    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public static Map<String, String> getSettings() {
        return LIST;
    }

}
