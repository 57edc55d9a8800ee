/*
 * Holds the key names of the program's settings, grouped into license details, licensed modules,
 * usage limits, add-ons and general options. Each constant is only a string: its value, not its
 * Java name, is the key text, and in several places the two differ. The module and add-on groups
 * repeat a pattern of a has or addon flag with an expiry date key and an expired flag key.
 */
package com.draradex.core.defines;

public class SettingsProperties {

    /**
     * Lowercase like Boolean.toString output, so Boolean.parseBoolean reads them back as true and
     * false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * License identity keys; Version starts with a capital while the other keys in this group
     * start lowercase.
     */
    public static final String Version = "Version";
    public final static String keyId = "keyId";
    public final static String licensedTo = "licensedTo";
    public final static String email = "email";
    public final static String expireDate = "expireDate";

    /**
     * Snake-case keys, unlike the camel case around them.
     */
    public final static String created_by = "created_by";
    public final static String created_date = "created_date";

    public final static String hostName = "hostName";
    public final static String licenseVersion = "licenseVersion";

    //Modules
    public final static String hasB2Win = "hasB2Win";
    /**
     * Together with hasB2Win above, each module has a has flag key, an expiry date key and an
     * expired flag key; B2Data adds a trial key.
     */
    public final static String b2WinExpireDate = "b2WinExpireDate";
    public final static String b2WinIsExpired = "b2WinIsExpired";

    public final static String hasMM = "hasMM";
    public final static String mmExpireDate = "mmExpireDate";
    public final static String mmIsExpired = "mmIsExpired";

    public final static String hasDMS = "hasDMS";
    public final static String dmsExpireDate = "dmsExpireDate";
    public final static String dmsIsExpired = "dmsIsExpired";

    public final static String hasB2Data = "hasB2Data";
    public final static String b2DataExpireDate = "b2DataExpireDate";
    public final static String b2DataIsExpired = "b2DataIsExpired";
    /**
     * Only B2Data has a trial key in this group.
     */
    public final static String b2DataTrial = "b2DataTrial";

    //Limitations
    public final static String numOfUsers = "numOfUsers";
    /**
     * Usage limit keys, named with a numOf prefix; numOfUsers above belongs to the same group.
     */
    public final static String numOfReports = "numOfReports";
    public final static String numOfWorkFlows = "numOfWorkFlows";
    public final static String numOfInputServers = "numOfInputServers";
    public final static String numOfDevs = "numOfDevs";

    //Addons
    public final static String addon_b2CustomXL = "addon_b2CustomXL";
    /**
     * b2Diz is the only add-on here with its own expiry date and expired flag keys.
     */
    public final static String addon_b2Diz = "addon_b2Diz";
    public final static String b2DizExpireDate = "b2DizExpireDate";
    public final static String b2DizIsExpired = "b2DizIsExpired";
    public final static String addon_XMLDesigner = "addon_XMLDesigner";
    public final static String addon_b2WinGear = "addon_b2WinGear";
    public final static String addon_Migration = "addon_Migration";
    public final static String addon_Approval = "addon_Approval";

    //Other
    public final static String started_time = "started_time";

    /**
     * From here on come general options; several key texts differ from their Java names, for
     * example GooglEmail holds googlemail.
     */
    public final static String Design_Per_Language = "Design_Per_Language";
    public final static String GooglEmail = "googlemail";
    public final static String GooglePassword = "googlepassword";
    public final static String Allow_Arabic = "Allow_Arabic";
    public final static String Allow_Bidi = "Allow_Bidi";
    public final static String Header_Distance = "Header_Distance";
    /**
     * The key texts here start with Bpf2txt in mixed case, not with the uppercase of the constant
     * names.
     */
    public final static String BPF2TXT_PARAM1 = "Bpf2txt_param1";
    public final static String BPF2TXT_PARAM2 = "Bpf2txt_param2";
    public final static String Link_Logo = "Link_Logo";
    public final static String Multiple_Custom = "Multiple_Custom";
    @Deprecated
    public final static String Multiple_Companies = "Multiple_Companies";
    public final static String Auto_Create_User = "Auto_Create_User";
    public final static String ArchivePath = "ArchivePath";
    public final static String FontPath = "FontPath";
    public final static String AdditionalFonts = "AdditionalFonts";
    public final static String CleanupAfter = "CleanupAfter";
    /**
     * The key text is shortened to CleanupDocsAfter, so a lookup must use the constant's value,
     * not its name.
     */
    public final static String CleanupDocumentsAfter = "CleanupDocsAfter";
    public final static String APPLICVER = "ApplicVersion";
    public final static String ReportRunDebug = "ReportRunDebug";
    public final static String ClientAutoUpdate = "ClientAutoUpdate";
    /**
     * Stored as MultipleClientsConn, shorter than the constant name.
     */
    public final static String MultipleClientsConnected = "MultipleClientsConn";
    public final static String CheckClientAndDevice = "CheckClientAndDevice";
    public final static String ThouSepInput = "ThouSepInput";
    public final static String ThouSepOutput = "ThouSepOutput";
    public final static String DecimalSepInput = "DecimalSepInput";
    public final static String DateOrder = "DateOrder";
    public final static String ExecutableTimeout = "ExecutableTimeout";
    public final static String ServerLabel = "ServerLabel";
    public final static String DeactivateAfter = "DeactivateAfter";
    public final static String FaxSuffix = "FaxSuffix";
    public final static String FaxPrefix = "FaxPrefix";
    public final static String No_Msg_With_Fax = "No_Msg_With_Fax";
    /**
     * Both sending keys drop the underscore and part of the name: SendMode and SendClientOpen.
     */
    public final static String Sending_Mode = "SendMode";
    public final static String Sending_ClientOpen = "SendClientOpen";
    /**
     * The key text is whitepaths, lowercase and shortened.
     */
    public final static String Whitelist_Paths = "whitepaths";
    public final static String ApprovalAllowReleaseFor = "ApprovalAllowReleaseFor";

    public final static String B2MSMode = "B2MSMode";
    public final static String B2MSExtXms = "B2MSExtXms";
    public final static String B2MSExtXmx = "B2MSExtXmx";

    public final static String TwoLevelBP = "TwoLevelBP";
    public final static String IncludeFullFontInPDF = "IncludeFullFontInPDF";
    public final static String OneBPPerContact = "OneBPPerContact";

    /**
     * The PDF type key and two unique-code keys; the key text equals the constant name for all
     * three.
     */
    public final static String PDFType = "PDFType";
    public final static String ProgressiveUniqueFileCode = "ProgressiveUniqueFileCode";
    public final static String ReportUniqueCode = "ReportUniqueCode";

    /**
     * SMTP keys use lowercase camel case with an smtp prefix; smtpTls is written in mixed case
     * while smtpSSL is uppercase.
     */
    public final static String SMTP_Host = "smtpHost";
    public final static String SMTP_Port = "smtpPort";
    public final static String SMTP_User = "smtpUser";
    public final static String SMTP_Pass = "smtpPass";
    public final static String SMTP_SSL = "smtpSSL";
    public final static String SMTP_TLS = "smtpTls";
    public final static String SMTP_Auth = "smtpAuth";
    public final static String SMTP_Sender_Name = "smtpSenderName";
    public final static String SMTP_Email = "smtpEmail";

    public final static String FixPDFOnUpload = "FixPDFOnUpload";
    public final static String Native_Excel_Asis = "Native_Excel_Asis";
    /**
     * The key text is CONV_TXT_TO_UTF8, an abbreviation of the constant name.
     */
    public final static String CONVERT_TEXT_TO_UTF8 = "CONV_TXT_TO_UTF8";
    public final static String CSV_SEPARATOR = "CSV_SEPARATOR";

    @Deprecated
    public final static String B2ReportPreviewMaxRows = "B2ReportPreviewMaxRows";
    @Deprecated
    public final static String MaxNumOfQueryRows = "MaxNumOfQueryRows";
    public final static String BoxFont = "BoxFont";

    @Deprecated
    public final static String OpenOutputApps = "OpenOutputApps";

    /**
     * Keys for B2Data node options, named with the B2DataNode prefix.
     */
    public final static String B2DataNodeParallel = "B2DataNodeParallel";
    public final static String B2DataNodeDataFrameBatchSize = "B2DataNodeDataFrameBatchSize";

}
