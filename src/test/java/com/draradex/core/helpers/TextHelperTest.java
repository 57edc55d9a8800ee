/*
 * Tests TextHelper's validators, code counter, number and duration formatting, and table-name
 * parsing. Its file helpers for line endings and character encodings are run on files in a
 * temporary folder.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void validation() {
        assertTrue(TextHelper.isValidEmailAddress("anna@example.com"));
        assertFalse(TextHelper.isValidEmailAddress("anna at example"));
        assertTrue(TextHelper.validIP("127.0.0.1"));
        // An address needs four parts, each a number from 0 to 255; a part over 255, too few
        // parts, letters or an empty string fail.
        assertFalse(TextHelper.validIP("256.0.0.1"));
        assertFalse(TextHelper.validIP("1.2.3"));
        assertFalse(TextHelper.validIP("1.2.3.x"));
        assertFalse(TextHelper.validIP(""));
    }

    @Test
    public void nextUniqueCode() {
        // Codes count upward over 0-9 then A-Z with carry: 9 rolls to A, and A0ZZZ carries through
        // all three Z's to A1000.
        assertEquals("00001", TextHelper.getNextUniqueCode("00000"));
        assertEquals("0000A", TextHelper.getNextUniqueCode("00009"));
        assertEquals("0000C", TextHelper.getNextUniqueCode("0000B"));
        assertEquals("A1000", TextHelper.getNextUniqueCode("A0ZZZ"));
    }

    @Test
    public void numbersAndDurations() {
        // The second argument is the thousands separator to drop, and the other of dot or comma is
        // then the decimal point; an empty string gives 0.
        assertEquals(1234.5, TextHelper.convertStringToDouble("1.234,5", "."), 0);
        assertEquals(1234.5, TextHelper.convertStringToDouble("1,234.5", ","), 0);
        assertEquals(0, TextHelper.convertStringToDouble("", ","), 0);
        // 1.005 rounds half up to 1.01 at two places, even though as a binary double it lies
        // slightly below 1.005.
        assertEquals(1.01, TextHelper.formatDouble(1.005, 2), 0);

        // 125250 ms splits into 2 min, 5 sec and 250 ms. Zero parts are left out, so 40 shows only
        // ms, and a negative value gives an empty string.
        assertEquals("2 min, 5 sec, 250 ms", TextHelper.getDurationBreakdown(125_250));
        assertEquals("40 ms", TextHelper.getDurationBreakdown(40));
        assertEquals("", TextHelper.getDurationBreakdown(-1));

        Instant start = Instant.ofEpochMilli(1_000_000);
        // Elapsed time is shown in seconds with three decimals; an end before the start gives --.
        assertEquals("1.005s", TextHelper.getTimeTookInSeconds(start, start.plusMillis(1005)));
        assertEquals("2.050s", TextHelper.getTimeTookInSeconds(start, start.plusMillis(2050)));
        assertEquals("--", TextHelper.getTimeTookInSeconds(start, start.minusMillis(5)));
    }

    @Test
    public void textAndTableNames() throws Exception {
        // The dollar sign is escaped with a backslash.
        assertEquals("cost \\$5", TextHelper.fixDollarSign("cost $5"));
        // OACT_COMP1 loses its trailing 1, while OACT alone is rejected with the message checked
        // below.
        assertEquals("OACT_COMP", TextHelper.parseTableWithoutCompanyFromTableName("OACT_COMP1"));
        Exception invalid = assertThrows(Exception.class, () -> TextHelper.parseTableWithoutCompanyFromTableName("OACT"));
        assertEquals("Not a valid table name: OACT", invalid.getMessage());
    }

    @Test
    public void filesNewLinesAndEncodings() throws Exception {
        File text = tmp.newFile("a.txt");
        Files.writeString(text.toPath(), "one\ntwo\n");
        // Unix line endings are rewritten in place as CRLF.
        TextHelper.updateNewLineChar(text, "UTF-8");
        assertEquals("one\r\ntwo\r\n", Files.readString(text.toPath()));

        File latin = tmp.newFile("latin.txt");
        // é is one byte in ISO-8859-1 and two in UTF-8, so the byte comparison shows the text was
        // decoded and re-encoded, not copied.
        Files.write(latin.toPath(), "café".getBytes(StandardCharsets.ISO_8859_1));
        File utf8 = new File(tmp.getRoot(), "utf8.txt");
        TextHelper.convertFileEncoding(latin, "ISO-8859-1", utf8, "UTF-8");
        assertArrayEquals("café".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(utf8.toPath()));
        // A missing source file raises IOException.
        assertThrows(IOException.class, () -> TextHelper.convertFileEncoding(new File(tmp.getRoot(), "missing.txt"), "ISO-8859-1", utf8, "UTF-8"));
    }
}
