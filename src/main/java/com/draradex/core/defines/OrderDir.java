/*
 * Sort direction; Ebean stores the lowercase asc or desc from getValue, not the uppercase constant
 * name.
 */
package com.draradex.core.defines;

import io.ebean.annotation.DbEnumValue;

public enum OrderDir {

    ASC("asc"),
    DESC("desc");

    final String dbValue;

    OrderDir(String dbValue) {
        this.dbValue = dbValue;
    }

    @DbEnumValue
    public String getValue() {
        return this.dbValue;
    }

}
