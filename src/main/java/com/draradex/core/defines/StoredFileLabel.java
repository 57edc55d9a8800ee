/*
 * Labels for stored files, each carrying the text that Jackson writes for it and that Ebean
 * stores, both taken from getValue. Because the stored form is that text, reordering the constants
 * does not change persisted data.
 */
package com.draradex.core.defines;

import com.fasterxml.jackson.annotation.JsonValue;

import io.ebean.annotation.DbEnumValue;

public enum StoredFileLabel {

    //Users/Company
    EMPTY("", ""), //Do not remove
    PROFILEIMAGE("Profile", ""),
    REPORTFILE("ReportFile", ""),
    /**
     * Deprecated, with the doubled r kept in its text.
     */
    @Deprecated
    RreportFile("RreportFile", ""),
    /**
     * ReportRun shares the text ReportRun with REPORTRUN, and REPORTBG shares Background with
     * BACKGROUND, so each of those pairs is written identically.
     */
    @Deprecated
    ReportRun("ReportRun", ""),
    REPORTBG("Background", ""),
    REPORTCONCAT("Concatenate PDF", ""),
    REPORTSIGNATURE("Signature", ""),
    EXCELCUST("Excel Customization", ""),
    WORDCUST("Word Customization", ""),
    ATTACHMENT("Attachment", ""),
    MACRO("Macro", ""),
    REPORTLOG("ReportLog", ""),
    REPORTRUN("ReportRun", ""),
    LOGOHEADER("LogoHeader", ""),
    BACKGROUND("Background", ""),
    LOGOFOOTER("LogoFooter", ""),
    //Reports binary files and Designer Setting
    ONEBYONE("OneByOne", ""),
    PRINTFILE("PrintFile", ""),
    CLIENTFILE("ClientFile", ""),
    //Client Log
    CLIENTLOG("ClientLog", ""),
    //Inserted
    B2WINSENDATTACHMENT("B2WinSendatt", ""),
    ORPHANT("ORPHANT", ""),
    DOCUMENT("DOCUMENT", ""),
    ACOPY("ACOPY", ""),
    WIZINPUT("WizInput", ""),
    EXCELTEMPLATE("ExcelTempl", ""),
    B2DATA("B2Data", "");

    /**
     * Public and final; getValue returns this same field.
     */
    public final String value;
    public final String description;

    StoredFileLabel(String val, String description) {
        this.value = val;
        this.description = description;
    }

    @JsonValue
    @DbEnumValue
    public String getValue() {
        return this.value;
    }

}
