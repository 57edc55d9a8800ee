/*
 * Checks that AdminLog numbers lines in insertion order starting at zero. It also derives a CSS
 * class and a title from status and type, tracks resolution per line, and survives a JSON round
 * trip through play.libs.Json. Attachment lines can be dropped, and looking up an absent id
 * throws.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import play.libs.Json;

public class AdminLogTest {

    @Test
    public void logLinesAndJsonRoundTrip() throws Exception {
        AdminLog adminLog = new AdminLog();
        adminLog.AddLog(AdminLog.ATTACHMENTS, "no file", 7, AdminLog.STATUS_FAILED, true);
        adminLog.AddLog(AdminLog.EMAIL, "slow", 8, AdminLog.STATUS_WARNING, false);
        adminLog.AddLog(AdminLog.PRINTS, "ok", 9, AdminLog.STATUS_SUCCESS, false);

        // Failed status maps to error, warning to warning, and success to an empty class.
        assertEquals("error", adminLog.getById(0).getCss());
        assertEquals("warning", adminLog.getById(1).getCss());
        assertEquals("", adminLog.getById(2).getCss());
        // The title is built from the line's type.
        assertEquals("Action 'email'", adminLog.getById(1).getTitle());

        adminLog.markResolved(0, true);
        assertTrue(adminLog.getById(0).isResolved());
        assertFalse(adminLog.getById(1).isResolved());

        AdminLog copy = Json.fromJson(Json.toJson(adminLog), AdminLog.class);
        assertEquals(3, copy.getLogLines().size());
        // Comparing the lists relies on AdminLogLine's generated equals, so every field must
        // survive serialization.
        assertEquals(adminLog.getLogLines(), copy.getLogLines());

        adminLog.deleteAttLogLines();
        assertEquals(2, adminLog.getLogLines().size());
        assertEquals(AdminLog.EMAIL, adminLog.getLogLines().get(0).getType());
        // Only two lines remain, yet the new one gets id 3, and getById(2) still finds the prints
        // line, so lookups go by id and not by list position.
        adminLog.AddLog(AdminLog.FAX, "sent", 10, AdminLog.STATUS_SUCCESS, false);
        assertEquals(AdminLog.PRINTS, adminLog.getById(2).getType());
        assertEquals(AdminLog.FAX, adminLog.getById(3).getType());
    }

    @Test(expected = Exception.class)
    public void getByIdMissing() throws Exception {
        new AdminLog().getById(3);
    }
}
