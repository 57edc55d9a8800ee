/*
 * Deprecated holder of role names, permission flag names with their single-letter codes, and area
 * keys mapped to display labels. The static block fills the label map once, when the class loads.
 * getPerms hands out that same map, and getInstance lazily creates a single instance that holds no
 * state of its own.
 */
package com.draradex.core.defines;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class Permissions {

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static Permissions instance = null;

    //Roles
    public static final String ADMINROLE = "Admin";
    public static final String TransformRole = "b2Win";
    public static final String DistributeRole = "Smart Engine - Run Only";

    //Perms
    public static final String CANVIEW = "canView";
    public static final String CANINSERT = "canInsert";
    public static final String CANUPDATE = "canUpdate";
    public static final String CANDELETE = "canDelete";
    public static final String CANEXECUTE = "canExecute";

    /**
     * Single-letter counterparts of the can flags above, in the same order: view, insert, update,
     * delete, execute.
     */
    public static final String VIEW = "v";
    public static final String INSERT = "i";
    public static final String UPDATE = "u";
    public static final String DELETE = "d";
    public static final String EXECUTE = "e";

    @Deprecated
    public static final String USERS = "users";
    @Deprecated
    public static final String REPORTS = "reports";
    @Deprecated
    public static final String BPS = "bps";
    @Deprecated
    public static final String ADDRESSBOOKS = "addressbooks";
    @Deprecated
    public static final String GROUPS = "groups";
    @Deprecated
    public static final String ANALYTICS = "analytics";

    @Deprecated
    public static final String LOGOS = "logos";
    @Deprecated
    public static final String MESSAGES = "messages";
    @Deprecated
    public static final String BACKGROUND = "background";
    @Deprecated
    public static final String MACROS = "macros";
    @Deprecated
    public static final String DOCUMENTS = "documents";

    /**
     * The approval keys are not deprecated, unlike the area keys around them, yet they go into the
     * same label map.
     */
    public static final String APPROVAL_SETTINGS = "app_settings";
    public static final String APPROVAL_VOID = "app_void";
    public static final String APPROVAL_HISTORY = "app_history";

    @Deprecated
    public static final String SYSTEM = "system";
    @Deprecated
    public static final String COMPANIES = "companies";
    @Deprecated
    public static final String DESIGNS = "designs";

    @Deprecated
    public static final String TRANSFORM = "b2win";
    @Deprecated
    public static final String DISTRIBUTE = "mm";
    @Deprecated
    public static final String HISTORY = "history";

    /**
     * Must stay declared above the static block: static initializers run in text order, so moving
     * it below would leave getPerms returning null and the block failing with a
     * NullPointerException.
     */
    private static final Map<String, String> PERMS = new HashMap<>();

    static {
        getPerms().put(USERS, "USERS");
        getPerms().put(REPORTS, "REPORTS");
        getPerms().put(BPS, "BPS");
        getPerms().put(ADDRESSBOOKS, "ADDRESSBOOKS");
        getPerms().put(GROUPS, "GROUPS");
        getPerms().put(ANALYTICS, "ANALYTICS");
        getPerms().put(SYSTEM, "SYSTEM");
        getPerms().put(COMPANIES, "COMPANIES");
        getPerms().put(LOGOS, "LOGOS");
        getPerms().put(MESSAGES, "MESSAGES");
        getPerms().put(BACKGROUND, "BACKGROUND");
        getPerms().put(MACROS, "MACROS & TEMPLATES");
        getPerms().put(DESIGNS, "DESIGNS");
        getPerms().put(TRANSFORM, "TRANSFORM");
        // Labels are not derived from keys: here the key mm gets the label Smart Engine, just as
        // b2win gets TRANSFORM.
        getPerms().put(DISTRIBUTE, "Smart Engine");
        getPerms().put(HISTORY, "HISTORY");
        getPerms().put(DOCUMENTS, "DOCUMENTS");

        getPerms().put(APPROVAL_SETTINGS, "APPROVAL_SETTINGS");
        getPerms().put(APPROVAL_VOID, "APPROVAL_VOID");
        getPerms().put(APPROVAL_HISTORY, "APPROVAL_HISTORY");
    }

    protected Permissions() {

    }

    @Deprecated
    public static Permissions getInstance() {
        if (instance == null) {
            instance = new Permissions();
        }
        return instance;
    }

    /**
     * Returns the live HashMap itself, so a put or remove by any caller changes what every other
     * caller sees; iteration follows hashing, not the order of the puts.
     */
    @Deprecated
    public static Map<String, String> getPerms() {
        return PERMS;
    }

}
