/*
 * Three lowercase mode strings, kept as plain String constants rather than an enum.
 */
package com.draradex.core.defines;

public class B2MSModes {

    public final static String INTERNAL = "internal";
    public final static String EXTERNAL = "external";
    public final static String MSVERSION = "msversion";

}
