/*
 * Three storage choices with no mapped text, so name() gives their string form.
 */
package com.draradex.core.defines;

public enum LocalStorageType {

    H2,
    Spark,
    TableSaw;

}
