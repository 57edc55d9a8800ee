/*
 * Lowercase operation names for a run item. MAILBOSS and MAILME are written without spaces, so
 * they never equal the Mail Boss and Mail Me texts in ContactsDefines.
 */
package com.draradex.core.defines;

public class RunItemOp {

    public final static String PROCESS = "process";
    public final static String ABORT = "abort";
    public final static String SEND = "send";
    public final static String NEXT = "next";
    public final static String MAILBOSS = "mailboss";
    public final static String MAILME = "mailme";
    public final static String PRINT = "print";
    public final static String GENERATE = "generate";
    public final static String RESOLVE = "resolve";

}
