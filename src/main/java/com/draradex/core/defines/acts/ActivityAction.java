/*
 * Catalogues each kind of user or system activity the application records, pairing each constant
 * with a grouping content type, a target content type and an English title. The constant's name
 * does two jobs. Ebean stores it as the database value through getValue, and template builds the
 * localized message key from it, so renaming a constant changes both what is written and which
 * message is looked up. template turns a constant and an optional comma-separated argument string
 * into display text, falling back to the fixed title when no Messages instance is supplied.
 * getContentTypes exposes the ActivityContentType numbers as a JSON object keyed by short
 * lowercase names.
 */
package com.draradex.core.defines.acts;

import com.fasterxml.jackson.databind.node.ObjectNode;

import io.ebean.annotation.DbEnumValue;

import play.i18n.Messages;
import play.libs.Json;

/**
 * Each constant is identified in storage only by its name, so changing a constant's spelling
 * leaves previously stored values without a matching constant.
 */
public enum ActivityAction {

    /**
     * Most constants use NONE as groupType and put the affected entity's kind in totype; the login
     * and account actions here all target TOTYPE_USER.
     */
    USR_LOGIN_SUCCESS(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Logged in"
    ),
    USR_LOGIN_WRONG_PASSWORD(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Failed Login"
    ),
    USR_CHANGEPASS(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Change Password"
    ),
    USR_LOGIN_LOGOUT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Logged out"
    ),
    USR_LOGIN_RESETPASSREQUEST(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Password Requested"
    ),
    USR_LOGIN_PASSWORDRESETTED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Password Resetted"
    ),
    USR_CREATED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User Created"
    ),
    USR_UPDATED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User Updated"
    ),
    USR_GENERATEDKEY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User APIKey was generated"
    ),
    /**
     * CREATED_USR and USR_CREATED are separate constants with different titles and separate
     * message keys, acts.CREATED_USR and acts.USR_CREATED, so stored rows and translations treat
     * them as unrelated actions.
     */
    CREATED_USR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Created User"
    ),
    UPDATED_USR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Updated User"
    ),
    DELETED_USR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Deleted User"
    ),
    GENDEV_USR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "Generated API key to User"
    ),
    /**
     * totype refers to TOTYPE_DOCUMNET, spelled exactly as declared in ActivityContentType.
     */
    DELETED_DOC(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_DOCUMNET,
            "Deleted Document"
    ),
    CREATED_REPORTTYPE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LANGUAGE,
            "Created ReportType"
    ),
    DELETED_REPORTTYPE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LANGUAGE,
            "Deleted ReportType"
    ),
    CREATED_PT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_PT,
            "Created Papertype"
    ),
    UPDATED_PT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_PT,
            "Updated Papertype"
    ),
    DELETED_PT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_PT,
            "Deleted Papertype"
    ),
    CREATED_LANGUAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LANGUAGE,
            "Created Language"
    ),
    UPDATED_LANGUAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LANGUAGE,
            "Updated Language"
    ),
    DELETED_LANGUAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LANGUAGE,
            "Deleted Language"
    ),
    CREATED_CURRENCY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CURRENCY,
            "Created Currency"
    ),
    UPDATED_CURRENCY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CURRENCY,
            "Updated Currency"
    ),
    DELETED_CURRENCY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CURRENCY,
            "Deleted Currency"
    ),
    CREATED_ENCODING(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ENCODING,
            "Created Encoding"
    ),
    UPDATED_ENCODING(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ENCODING,
            "Updated Encoding"
    ),
    DELETED_ENCODING(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ENCODING,
            "Deleted Encoding"
    ),
    CREATED_GROUP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUP,
            "Created Group"
    ),
    UPDATED_GROUP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUP,
            "Updated Group"
    ),
    DELETED_GROUP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUP,
            "Deleted Group"
    ),
    UPDATED_GROUP_INSERT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUP,
            "Inserted Contact to Group"
    ),
    /**
     * Deprecated constants stay declared, so rows already holding their names can still be read
     * back into a constant; the annotation marks them for callers without removing them.
     */
    @Deprecated
    CREATED_ROLE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ROLE,
            "Created Role"
    ),
    @Deprecated
    UPDATED_ROLE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ROLE,
            "Updated Role"
    ),
    @Deprecated
    DELETED_ROLE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ROLE,
            "Deleted Role"
    ),
    CREATED_BP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Created BP"
    ),
    UPDATED_BP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Updated BP"
    ),
    DELETED_BP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Deleted BP"
    ),
    /**
     * Contact actions share totype TOTYPE_BP with the BP actions above, so totype alone cannot
     * separate the two; only the constant can.
     */
    CREATED_CONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Created Contact"
    ),
    UPDATED_CONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Updated Contact"
    ),
    DELETED_CONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BP,
            "Deleted Contact"
    ),
    CREATED_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Created MAP"
    ),
    UPDATED_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Updated MAP"
    ),
    DELETED_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Deleted MAP"
    ),
    CREATED_USER_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Created USER MAP"
    ),
    UPDATED_USER_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Updated USER MAP"
    ),
    DELETED_USER_MAP(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAP,
            "Deleted USER MAP"
    ),
    CREATED_MAP_LEVEL(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAPLEVEL,
            "Created MAP Level"
    ),
    UPDATED_MAP_LEVEL(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAPLEVEL,
            "Updated MAP Level"
    ),
    DELETED_MAP_LEVEL(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_APPROVALMAPLEVEL,
            "Deleted MAP Level"
    ),
    CREATED_GROUPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUPCONTACT,
            "Created Group Contact"
    ),
    UPDATED_GROUPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUPCONTACT,
            "Updated Group Contact"
    ),
    DELETED_GROUPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_GROUPCONTACT,
            "Deleted Group Contact"
    ),
    CREATED_ADDRESSBOOK(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ADDRESSBOOK,
            "Created Address Book"
    ),
    UPDATED_ADDRESSBOOK(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ADDRESSBOOK,
            "Updated Address Book"
    ),
    DELETED_ADDRESSBOOK(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_ADDRESSBOOK,
            "Deleted Address Book"
    ),
    /**
     * Report create, update and delete carry TOTYPE_INPUTSERVER as groupType rather than NONE,
     * unlike the other report actions further down.
     */
    CREATED_REPORT(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_REPORTS,
            "Created Report"
    ),
    UPDATED_REPORT(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_REPORTS,
            "Updated Report"
    ),
    DELETED_REPORT(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_REPORTS,
            "Deleted Report"
    ),
    /**
     * Attachment changes are recorded with totype TOTYPE_REPORTS, the same target as the report
     * itself.
     */
    UPDATED_REPORT_ATTACHMENT_ADD(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Added attachment to Report"
    ),
    UPDATED_REPORT_ATTACHMENT_EDIT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Editted attachment in Report"
    ),
    UPDATED_REPORT_ATTACHMENT_DELETE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Deleted attachment from Report"
    ),
    CREATED_FILE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_FILES,
            "Created File"
    ),
    UPDATED_FILE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_FILES,
            "Updated File"
    ),
    DELETED_FILE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_FILES,
            "Deleted File"
    ),
    CREATED_BPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BPCONTACT,
            "Created BP Contact"
    ),
    UPDATED_BPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BPCONTACT,
            "Updated BP Contact"
    ),
    DELETED_BPCONTACT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BPCONTACT,
            "Deleted BP Contact"
    ),
    UPDATED_SETTINGS(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_SETTINGS,
            "Updated Settings"
    ),
    CREATED_LOGO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LOGO,
            "User Created Logo"
    ),
    UPDATED_LOGO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LOGO,
            "User Updated Logo"
    ),
    DELETED_LOGO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_LOGO,
            "User Deleted Logo"
    ),
    CREATED_COMPANY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_COMPANY,
            "Created Company"
    ),
    UPDATED_COMPANY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_COMPANY,
            "Updated Company"
    ),
    DELETED_COMPANY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_COMPANY,
            "Deleted Company"
    ),
    UPDATED_BACKGROUND(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BACKGROUND,
            "Updated Background"
    ),
    CREATED_BACKGROUND(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BACKGROUND,
            "Created Background"
    ),
    DELETED_BACKGROUND(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_BACKGROUND,
            "Deleted Background"
    ),
    UPDATED_MESSAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MESSAGE,
            "Updated Message"
    ),
    CREATED_MESSAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MESSAGE,
            "Created Message"
    ),
    DELETED_MESSAGE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MESSAGE,
            "Deleted Message"
    ),
    CREATED_RUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTRUN,
            "Created Run"
    ),
    EXECUTED_RUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTRUN,
            "Executed Run"
    ),
    DELETED_RUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTRUN,
            "Deleted Run"
    ),
    CREATE_EXECUTE_RUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTRUN,
            "Create & Execute Run"
    ),
    /**
     * Run actions, including the automode execution, all target TOTYPE_REPORTRUN with NONE as
     * grouping.
     */
    EXECUTE_AUTOMODE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTRUN,
            "Executed Automode"
    ),
    CREATED_PRINTJOB(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_PRINTJOB,
            "Created Print Job"
    ),
    EXECUTED_PRINTJOB(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_PRINTJOB,
            "Executed Print Job"
    ),
    /**
     * Titles are not unique: CREATED_CONFIGUREDRUN and CREATED_TEMAPLTE both read "Created
     * Template", and REPORT_RUN_EXPORT and WORKFLOW_RUN_EXPORT both read "Exported a run", so code
     * that tells actions apart has to compare constants, not titles.
     */
    CREATED_CONFIGUREDRUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CONFIGUREDRUN,
            "Created Template"
    ),
    UPDATED_CONFIGUREDRUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CONFIGUREDRUN,
            "Updated Template"
    ),
    DELETED_CONFIGUREDRUN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CONFIGUREDRUN,
            "Deleted Template"
    ),
    /**
     * Defaults, designs and queries are grouped under TOTYPE_REPORTS, so these rows carry the
     * report kind in groupType and the sub-item kind in totype.
     */
    UPDATED_DEFAULT(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_DEFAULT,
            "Updated Defaults"
    ),
    DELETED_DEFAULT(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_DEFAULT,
            "Deleted Defaults"
    ),
    CREATED_MACRO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MACRO,
            "Created Macro"
    ),
    UPDATED_MACRO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MACRO,
            "Updated Macro"
    ),
    DELETED_MACRO(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MACRO,
            "Deleted Macro"
    ),
    /**
     * This exact spelling is what Ebean stores and what forms the key acts.CREATED_TEMAPLTE, so
     * any change to it changes both.
     */
    CREATED_TEMAPLTE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_TEMPLATE,
            "Created Template"
    ),
    UPDATED_TEMPLATE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_TEMPLATE,
            "Updated Template"
    ),
    DELETED_TEMPLATE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_TEMPLATE,
            "Deleted Template"
    ),
    UPDATED_INPUTSERVER(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_INPUTSERVER,
            "Updated Input Server"
    ),
    MIGRATION_GOTUSERS(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MIGRATION,
            "Migration Got Users"
    ),
    MIGRATION_CREATEUSER(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MIGRATION,
            "Migration Created User"
    ),
    MIGRATION_STARTED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MIGRATION,
            "Migration Started"
    ),
    MIGRATION_FINISHED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_MIGRATION,
            "Migration Finished"
    ),
    DATAIMPORT_STARTED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_DATAIMPORT,
            "Import Data Started"
    ),
    DATAIMPORT_FINISHED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_DATAIMPORT,
            "Import Data Finished"
    ),
    /**
     * CONNECTED_CLIENT is the only constant with TOTYPE_USER as groupType.
     */
    CONNECTED_CLIENT(
            ActivityContentType.TOTYPE_USER,
            ActivityContentType.TOTYPE_CLIENT,
            "Connected Client"
    ),
    USER_ACTIVATE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User Activated"
    ),
    USER_DEACTIVATE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User De-Activated"
    ),
    USER_LDAP_CREATED(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User LDAP Created"
    ),
    USER_LDAP_LOGIN(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_USER,
            "User LDAP Login"
    ),
    CREATED_EXTERNALDB(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_EXTERNALDB,
            "Created DBConnection"
    ),
    UPDATED_EXTERNALDB(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_EXTERNALDB,
            "Updated DBConnection"
    ),
    DELETED_EXTERNALDB(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_EXTERNALDB,
            "Deleted DBConnection"
    ),
    CREATED_CUSTOMVAR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CUSTOMVAR,
            "Created CustomVar"
    ),
    UPDATED_CUSTOMVAR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CUSTOMVAR,
            "Updated CustomVar"
    ),
    DELETED_CUSTOMVAR(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_CUSTOMVAR,
            "Deleted CustomVar"
    ),
    CREATED_DESIGN(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_DESIGN,
            "Created Design"
    ),
    UPDATED_DESIGN(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_DESIGN,
            "Updated Design"
    ),
    DELETED_DESIGN(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_DESIGN,
            "Deleted Design"
    ),
    CREATED_QUERY(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_QUERY,
            "Created Query"
    ),
    UPDATED_QUERY(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_QUERY,
            "Updated Query"
    ),
    DELETED_QUERY(
            ActivityContentType.TOTYPE_REPORTS,
            ActivityContentType.TOTYPE_QUERY,
            "Deleted Query"
    ),
    /**
     * Environment, status, unrelease and export actions on a report all target TOTYPE_REPORTS with
     * no grouping.
     */
    REPORT_CHANGE_ENV(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Change Environment"
    ),
    REPORT_CHANGE_STATUS(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Change Status"
    ),
    REPORT_UNRELEASE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Unrelease report"
    ),
    CREATED_INPUTSERVER(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_INPUTSERVER,
            "Created InputServer"
    ),
    DELETED_INPUTSERVER(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_INPUTSERVER,
            "Deleted InputServer"
    ),
    REPORT_EXPORT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Exported a report"
    ),
    REPORT_RUN_EXPORT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_REPORTS,
            "Exported a run"
    ),
    /**
     * Workflow create, update and delete share the TOTYPE_INPUTSERVER grouping used by report
     * create, update and delete.
     */
    CREATED_WORKFLOW(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Created WorkFlow"
    ),
    UPDATED_WORKFLOW(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Updated WorkFlow"
    ),
    DELETED_WORKFLOW(
            ActivityContentType.TOTYPE_INPUTSERVER,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Deleted WorkFlow"
    ),
    /**
     * Deploy, un-deploy, duplicate and export of a workflow use NONE as grouping, unlike workflow
     * create, update and delete above.
     */
    WORKFLOW_DEPLOY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Deploy Workflow"
    ),
    WORKFLOW_UN_DEPLOY(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Un-Deploy WorkFlow"
    ),
    WORKFLOW_DUPLICATE(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Duplicate a WorkFlow"
    ),
    WORKFLOW_EXPORT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Exported a WorkFlow"
    ),
    WORKFLOW_RUN_EXPORT(
            ActivityContentType.NONE,
            ActivityContentType.TOTYPE_WORKFLOW,
            "Exported a run"
    ),
    /**
     * END has NONE for both types and an empty title, so template with null messages returns an
     * empty string for it, and Ebean stores it as "END".
     */
    END(
            ActivityContentType.NONE,
            ActivityContentType.NONE,
            ""
    );

    /**
     * Broader content type the action belongs to; NONE for most constants, otherwise one of
     * TOTYPE_INPUTSERVER, TOTYPE_REPORTS or TOTYPE_USER.
     */
    public final ActivityContentType groupType;
    /**
     * Kind of entity the action acts on; END is the only constant whose totype is NONE.
     */
    public final ActivityContentType totype;
    /**
     * English text returned by template when no Messages instance is given; it is never used as a
     * lookup key.
     */
    public final String title;

    /**
     * Runs once per constant when the enum class initializes, so the three fields are fixed from
     * then on.
     */
    ActivityAction(ActivityContentType groupType, ActivityContentType totype, String title) {
        this.groupType = groupType;
        this.totype = totype;
        this.title = title;
    }

    /**
     * Returns title when messages is null; otherwise returns the localized acts.<NAME> entry,
     * passing the pieces of message as arguments when splitting yields at least one piece.
     */
    public String template(Messages messages, String message) {
        // A null messages short-circuits before message is examined, so any arguments are dropped
        // and the English title is returned unchanged.
        if (messages == null) return this.title;
        // A null message skips splitting and goes straight to the argument-free lookup at the end.
        if (message != null) {
            // split on commas that are not inside double quotes
            String[] messageArr = message.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");

            // String.split drops trailing empty pieces, so a message made only of commas, such as
            // ",,", yields a zero-length array and falls through to the lookup without arguments;
            // an empty message yields one empty piece and still takes this branch.
            if (messageArr.length > 0) {
                // The pieces are the varargs array itself, so piece 0 fills {0}, piece 1 fills {1},
                // and so on.
                return messages.at("acts." + this.name(), messageArr);
            }
        }
        // Reached for a null message or a split that produced no pieces; the same acts.<NAME> key
        // is looked up with no arguments.
        return messages.at("acts." + this.name());
    }

    /**
     * Ebean writes and reads this enum by the string returned here, the constant name, rather than
     * by the ordinal, so inserting or reordering constants does not disturb stored rows.
     */
    @DbEnumValue
    public String getValue() {
        return this.name();
    }

    /**
     * Builds a JSON object mapping each ActivityContentType to its integer database value, keyed
     * by its name with TOTYPE_ removed and lowercased; the stripped names do not collide, so the
     * object gets one entry per content type.
     */
    public static ObjectNode getContentTypes() {
        try {
            ObjectNode contypes = Json.newObject();
            // Iteration follows declaration order, and Jackson object nodes keep insertion order,
            // so the keys come out in the order the types are declared.
            for (ActivityContentType contentType : ActivityContentType.values()) {
                // For TOTYPE_REPORTS_ATTACHMENT, replace strips the prefix to REPORTS_ATTACHMENT
                // and toLowerCase gives reports_attachment, mapped to 10; NONE has no prefix and
                // becomes none, mapped to 0.
                contypes.put(contentType.name().replace("TOTYPE_", "").toLowerCase(), contentType.getValue());
            }
            return contypes;
        } catch (Exception ex) {
        }
        // Reached only when building the object throws; the exception is discarded, so callers
        // must handle a null result.
        return null;
    }

}
