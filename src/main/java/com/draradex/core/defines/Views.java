/*
 * Empty marker classes with no members; UI extends Public and EXPORT extends UI, so both also
 * count as Public.
 */
package com.draradex.core.defines;

public class Views {

    public static class Public {
    };

    public static class ExtendedPublic {
    };

    public static class Internal {
    };

    public static class UI extends Public {
    };

    public static class EXPORT extends UI {
    };

    public static class DETAILIST {
    };

}
