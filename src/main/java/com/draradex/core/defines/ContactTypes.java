/*
 * Two lowercase type strings that tell a contact apart from an address.
 */
package com.draradex.core.defines;

public class ContactTypes {

    public final static String CONTACT = "contact";
    public final static String ADDRESS = "address";

}
