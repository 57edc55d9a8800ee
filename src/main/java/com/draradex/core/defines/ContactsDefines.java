/*
 * Two display-style strings, with spaces and capitals, for the mail-me and mail-boss choices.
 */
package com.draradex.core.defines;

public class ContactsDefines {

    public static final String MAILME = "Mail Me";
    public static final String MAILBOSS = "Mail Boss";

}
