/*
 * A first, middle, last or other choice, with Ebean storing the lowercase text from getValue
 * instead of the constant name.
 */
package com.draradex.core.defines;

import io.ebean.annotation.DbEnumValue;

public enum UseOne {

    FIRST("first"),
    MIDDLE("middle"),
    LAST("last"),
    OTHER("other");

    final String dbValue;

    UseOne(String dbValue) {
        this.dbValue = dbValue;
    }

    @DbEnumValue
    public String getValue() {
        return this.dbValue;
    }

}
