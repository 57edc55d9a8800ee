/*
 * Page orientation as two lowercase strings, portrait and landscape.
 */
package com.draradex.core.defines;

public class Orientation {

    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";

}
