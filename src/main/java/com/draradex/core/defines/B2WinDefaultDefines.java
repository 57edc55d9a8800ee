/*
 * Declares a single public string constant and nothing else.
 */
package com.draradex.core.defines;

public class B2WinDefaultDefines {
    
    public static final String PROP_ = ""; 

}
