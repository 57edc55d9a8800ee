/*
 * Names the helper binaries and modules that the program refers to by file name. One entry ends in
 * a file extension; the rest are bare names.
 */
package com.draradex.core.defines;

public class ApplicBinFiles {

    public final static String BPF2PDF = "bpf2pdf";
    public final static String CONV = "conv";
    public final static String B2PDF = "b2pdf";
    public final static String B2MS = "b2ms";
    public final static String B2XML = "b2xml";
    public final static String BPF2TXT = "bpf2txt";
    public final static String CONNECTOR = "b2winconnect";
    public final static String BARCODEMODULE = "barcode.lbin";

}
