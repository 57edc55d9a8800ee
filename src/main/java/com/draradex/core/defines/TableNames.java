/*
 * Lowercase plural table type names, written with spaces, for address books, business partners,
 * contacts and documents.
 */
package com.draradex.core.defines;

public class TableNames {

    public static final String TYPE_ADDRESSBOOK = "address books";
    public static final String TYPE_BUSINESSPARTENR = "business partners";
    public static final String TYPE_CONTACTS = "contacts";
    public static final String TYPE_DOCUMENTS = "documents";

}
