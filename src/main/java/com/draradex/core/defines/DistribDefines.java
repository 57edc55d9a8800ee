/*
 * Groups the text values for distribution: how a document is sent, where attachments come from,
 * send priority and where archives go.
 */
package com.draradex.core.defines;

public class DistribDefines {

    public final static String SENDTYPE_EMAIL = "email";
    public final static String SENDTYPE_FAX = "fax";
    public final static String SENDTYPE_EMAILANDFAX = "email/fax";

    /**
     * The values server and local occur both here and among the archive targets, so a value alone
     * cannot tell which setting it came from.
     */
    public final static String ATTACHMENTS_SERVER = "server";
    public final static String ATTACHMENTS_LOCAL = "local";
    public final static String ATTACHMENTS_URL = "url";
    public final static String ATTACHMENTS_NTSHARE = "ntshare";

    public final static String SENDPRIORITY_HIGH = "high";
    public final static String SENDPRIORITY_NORMAL = "normal";
    public final static String SENDPRIORITY_LOW = "low";

    public final static String ARCHIVE_SERVER = "server";
    public final static String ARCHIVE_LOCAL = "local";
    public final static String ARCHIVE_FTP = "ftp";
    public final static String ARCHIVE_WINDOWSSHARE = "windows";
    public final static String ARCHIVE_S3 = "s3";
    public final static String ARCHIVE_SHAREPOINT = "sharepoint";

    /**
     * These two are capitalized, unlike the other values here.
     */
    public final static String ARCHIVE_SHAREPOINT_LIBRARY = "Library";
    public final static String ARCHIVE_SHAREPOINT_VIEW = "View";

}
