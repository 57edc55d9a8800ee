/*
 * Keeps an ordered list of action log lines, each stamped with an id, type, status, time and CSS
 * class, and lets callers look lines up, flag them resolved or drop all attachment lines. AddLog
 * builds and appends lines; getById and markResolved find lines by a linear scan and throw when no
 * id matches; deleteAttLogLines removes lines by type. The constructor starts with an empty list,
 * and every method reads it through getLogLines. Jackson's JsonIgnore keeps the helper methods
 * from being treated as JSON properties.
 */
package com.draradex.core.helpers;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.draradex.core.defines.AdminLogLine;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdminLog
    extends JsonMappedObject<AdminLog>
{
    /**
     * Status values compared in AddLog; only failed and warning get a CSS class.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_WARNING = "warning";

    /**
     * Action type names passed as the type argument of AddLog; ATTACHMENTS is also the type that
     * deleteAttLogLines removes.
     */
    public static final String ATTACHMENTS = "attachments";
    public static final String ARCHIVES = "archives";
    public static final String DMSARCHIVES = "dmsarchives";
    public static final String PRINTS = "prints";
    public static final String UIPRINT = "uiprint";
    public static final String EMAIL = "email";
    public static final String FAX = "fax";
    public static final String MAILME = "mailme";
    public static final String MAILBOSS = "mailboss";
    public static final String DOWNLOAD = "download";
    public static final String SDOWNLOAD = "sdownload";
    public static final String LAUNCH_CLIENT = "launchclient";
    public static final String LAUNCH_BROWSER = "launchbrowser";
    public static final String LAUNCH_MACRO = "launchmacro";
    public static final String CONVERSION = "conversion";
    public static final String WORKINGMODE = "workingmode";
    public static final String LOADING = "loadingdata";
    public static final String UNKNOWN = "unknownerror";
    public static final String NOACTION = "noaction";
    public static final String APPROVAL = "approval";
    public static final String DOCMANAGEMENT = "docmanagement";
    public static final String CUSTOM = "custom";
    public static final String OPENGOOGLEDRIVE = "opengoogledrive";

    /**
     * Shared by all methods; setLogLines stores the caller's list itself, so later AddLog calls
     * append to that same list.
     */
    private List<AdminLogLine> logLines;

    public AdminLog() {
        this.setLogLines(new ArrayList<>());
    }

    @JsonIgnore
    public void AddLog(String type, String msg, long indexid, String status, boolean resolvable) throws Exception {
        AdminLogLine newLine = new AdminLogLine();

        // Ids run 0, 1, 2, ...: one past the highest id in the list, so lines removed by
        // deleteAttLogLines never make an id repeat.
        newLine.setId(logLines.stream().mapToInt(AdminLogLine::getId).max().orElse(-1) + 1);
        newLine.setType(type);
        newLine.setTitle("Action '" + type + "'");
        newLine.setMsg(msg);
        newLine.setIndexid(indexid);
        newLine.setStatus(status);
        newLine.setResolved(false);
        newLine.setTime(new Timestamp((new Date()).getTime()));
        newLine.setResolvable(resolvable);

        // "failed" maps to CSS "error", "warning" to "warning", and anything else, such as
        // "pending" or "success", to an empty class.
        if (status.equals(AdminLog.STATUS_FAILED))
            newLine.setCss("error");
        else if (status.equals(AdminLog.STATUS_WARNING))
            newLine.setCss("warning");
        else
            newLine.setCss("");

        // Appended at the end, so the list keeps insertion order.
        this.getLogLines().add(newLine);
    }

    @JsonIgnore
    public AdminLogLine getById(int id) throws Exception {
        // Returns the first line with a matching id; ids from AddLog are unique, but a list passed
        // to setLogLines may repeat them.
        for (AdminLogLine logLine : this.getLogLines())
            if (logLine.getId() == id)
                return logLine;
        throw new Exception("Failed to find adminLog id: " + id);
    }

    @JsonIgnore
    public void markResolved(int id, boolean resolved) throws Exception {
        // Uses the same scan as getById but sets the flag on the first match only; an id already
        // removed by deleteAttLogLines makes this throw.
        for (AdminLogLine logLine : this.getLogLines())
            if (logLine.getId() == id) {
                logLine.setResolved(resolved);
                return;
            }
        throw new Exception("Failed to find adminLog id: " + id);
    }

    @JsonIgnore
    public void deleteAttLogLines() {
        // Removes every line of type "attachments" wherever it sits; the remaining lines keep
        // their ids.
        this.getLogLines().removeIf(nextLogLine -> nextLogLine.getType().equals(ATTACHMENTS));
    }

    public List<AdminLogLine> getLogLines() {
        return logLines;
    }

    public void setLogLines(List<AdminLogLine> logLines) {
        this.logLines = logLines;
    }
}
