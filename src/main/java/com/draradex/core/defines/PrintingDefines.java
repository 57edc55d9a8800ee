/*
 * Three lowercase printer types, client, cloud and server, kept as String constants.
 */
package com.draradex.core.defines;

public class PrintingDefines {

    public final static String PRINTERTYPE_CLIENT = "client";
    public final static String PRINTERTYPE_CLOUD = "cloud";
    public final static String PRINTERTYPE_SERVER = "server";

}
