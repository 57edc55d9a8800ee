/*
 * Holds the capitalized action names for approval steps: approve, deny, release, void and view.
 */
package com.draradex.core.defines;

public class ApprovalDef {

    public final static String ActionApprove = "Approve";
    public final static String ActionDeny = "Deny";

    public final static String ActionRelease = "Release";
    public final static String ActionVoid = "Void";

    public final static String ActionView = "View";

}
