/*
 * Short lowercase platform keys; Windows is abbreviated to win while the others use full names.
 */
package com.draradex.core.defines;

public class OperationSystems {

    public static final String LINUX = "linux";
    public static final String WINDOWS = "win";
    public static final String HPUX = "hpux";
    public static final String AIX = "aix";
    public static final String SOLARIS = "solaris";
    public static final String MAC = "mac";

}
