/*
 * Two display-style send modes with spaces and capitals, followed by lowercase send types.
 */
package com.draradex.core.defines;

public class SendModes {

    public final static String AUTO = "Auto";
    public final static String ONEBYONE = "One By One";

    public final static String SENDTYPE_DEFAULT = "default";
    public final static String SENDTYPE_SMTP = "smtp";
    public final static String SENDTYPE_USERSMTP = "usersmtp";
    public final static String SENDTYPE_CLIENT = "client";

}
