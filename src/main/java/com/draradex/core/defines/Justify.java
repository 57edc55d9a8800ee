/*
 * Left, right and center alignment; Ebean persists the capitalized text from getValue rather than
 * the constant name.
 */
package com.draradex.core.defines;

import io.ebean.annotation.DbEnumValue;

public enum Justify {

    LEFT("Left"),
    RIGHT("Right"),
    CENTER("Center");

    final String dbValue;

    Justify(String dbValue) {
        this.dbValue = dbValue;
    }

    @DbEnumValue
    public String getValue() {
        return this.dbValue;
    }

}
