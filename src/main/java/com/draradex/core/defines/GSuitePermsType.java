/*
 * Lists the four grantee kinds, each carrying the lowercase text that Ebean reads and writes
 * through getValue.
 */
package com.draradex.core.defines;

import io.ebean.annotation.DbEnumValue;

public enum GSuitePermsType {

    USER("user"),
    GROUP("group"),
    DOMAIN("domain"),
    ANYONE("anyone");

    final String dbValue;

    GSuitePermsType(String dbValue) {
        this.dbValue = dbValue;
    }

    @DbEnumValue
    public String getValue() {
        return this.dbValue;
    }

}
