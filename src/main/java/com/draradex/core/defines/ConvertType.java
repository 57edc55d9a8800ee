/*
 * Names the output formats that a conversion can target and, for each format, the mode strings it
 * accepts. Formats are lowercase, apart from ALL, which is uppercase.
 */
package com.draradex.core.defines;

public class ConvertType {

    /**
     * ALL is uppercase while every format below is lowercase, so an exact comparison against a
     * format string never matches it.
     */
    public static final String ALL = "ALL";

    public static final String PDF = "pdf";
    public static final String EXCEL = "excel";
    public static final String WORD = "word";
    public static final String TEXT = "text";
    public static final String XML = "xml";
    public static final String HTML = "html";
    public static final String CSV = "csv";

    /**
     * The same mode text recurs across formats, for example table under Excel, Word, text, XML and
     * HTML, so a mode string only means something together with its format.
     */
    public static final String EXCEL_MODE_TABLE = "table";
    public static final String EXCEL_MODE_ASIS = "as-is";
    //Deprecated, do not use it
    @Deprecated
    public static final String EXCEL_MODE_MACRO = "macro";

    public static final String WORD_MODE_NATIVEFORMAT = "native format";
    public static final String WORD_MODE_PLAINTEXT = "plain text";
    public static final String WORD_MODE_TABLE = "table";
    @Deprecated
    public static final String WORD_MODE_MACRO = "macro";

    public static final String TEXT_MODE_TABLE = "table";
    public static final String TEXT_MODE_ASIS = "as-is";

    public static final String PDF_MODE_NATIVEFORMAT = "native format";
    public static final String PDF_MODE_CUSTOMDESIGN = "custom design";
    public static final String PDF_MODE_PLAINTEXT = "plain text";

    public static final String XML_MODE_STANDARD = "standard";
    public static final String XML_MODE_TABLE = "table";
    public static final String XML_MODE_DESIGNED = "designed";

    public static final String HTML_MODE_STANDARD = "standard";
    public static final String HTML_MODE_TABLE = "table";

}
