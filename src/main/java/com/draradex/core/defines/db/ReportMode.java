/*
 * Report modes, each stored by Ebean as its single-letter @EnumValue code.
 */
package com.draradex.core.defines.db;

import io.ebean.annotation.EnumValue;

public enum ReportMode {
    
    @EnumValue("b") @Deprecated
    BUILDER,
    
    @EnumValue("r")
    REPORT
}
