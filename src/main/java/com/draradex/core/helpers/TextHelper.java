/*
 * Collects stateless static utilities for text, numbers, files and timing, sharing only a class
 * logger. Encoding helpers move strings and files between charsets, parsers turn text into numbers
 * or IP and email checks, and file helpers read a preview or rewrite line endings through a
 * temporary copy. Timing helpers pair startTime with endTime or endTimeMillis, and
 * getDurationBreakdown formats milliseconds for endTime and getBetweenInstances. getTimezones
 * sorts the zone offsets that getAllZoneIds computes.
 */
package com.draradex.core.helpers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.jetbrains.annotations.NotNull;

import play.Logger;
import play.libs.Json;

public class TextHelper {
    private static final Logger.ALogger logger = Logger.of(TextHelper.class);

    /**
     * Parses the whole reader into a Jackson tree with Play's shared mapper; any failure is logged
     * with its message and rethrown unchanged.
     */
    public static JsonNode content2JsonNode(BufferedReader fileReader) throws Exception {

        try {
            ObjectMapper mapper = Json.mapper();
            return mapper.readTree(fileReader);
        } catch (Exception e) {
            logger.error("Failed to import from content string!, Error: " + e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Parses non-strictly, then validate() applies the full syntax checks; any AddressException is
     * logged at warn level with the address and yields false.
     */
    public static boolean isValidEmailAddress(String email) {
        boolean result = true;
        try {
            InternetAddress emailAddr = new InternetAddress(email, false);
            emailAddr.validate();
        } catch (AddressException ex) {
            logger.warn("Email Address {} validation failed", email, ex);
            result = false;
        }
        return result;
    }

    /**
     * Accepts only the spellings utf-8 and utf8, ignoring case, so UTF_8 returns false; a null
     * encoding throws NullPointerException.
     */
    public static boolean isUTF8(String encoding) {
        return encoding.equalsIgnoreCase("utf-8") || encoding.equalsIgnoreCase("utf8");
    }

    public static String readPreview(String fullFilePath) {
        String prevText = "";
        try {
            int readLinesCount = 200;
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fullFilePath), StandardCharsets.UTF_8))) {
                // readLine runs before the counter test, so at most 200 lines are kept, each
                // ending in \n; on IOException the stack trace is printed and the text gathered so
                // far is returned.
                for (String line; (line = br.readLine()) != null && readLinesCount-- > 0; ) {
                    prevText += line + "\n";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return prevText;
    }

    /**
     * Rewrites f with CRLF line endings through a sibling file named f plus .normalized, which
     * then replaces f; a missing f is left alone. An empty encoding means the platform default,
     * utf-8 or utf8 mean UTF-8, and any other name must be a supported charset or the reader
     * throws UnsupportedEncodingException.
     */
    public static void updateNewLineChar(File f, String encoding) throws IOException {
        File temp = null;
        BufferedReader bufferIn = null;
        BufferedWriter bufferOut = null;
        if (!f.exists()) return;

        temp = new File(f.getAbsolutePath() + ".normalized");
        temp.createNewFile();

        // Both files are closed on every path, errors included.
        try (FileInputStream fileIn = new FileInputStream(f); FileOutputStream fileOut = new FileOutputStream(temp)) {
            DataInputStream dataIn = new DataInputStream(fileIn);
            if (encoding.isEmpty()) {
                bufferIn = new BufferedReader(new InputStreamReader(dataIn));
            } else if (isUTF8(encoding)) {
                bufferIn = new BufferedReader(new InputStreamReader(dataIn, StandardCharsets.UTF_8));
            } else {
                bufferIn = new BufferedReader(new InputStreamReader(dataIn, encoding));
            }

            DataOutputStream dataOut = new DataOutputStream(fileOut);
            if (encoding.isEmpty()) {
                bufferOut = new BufferedWriter(new OutputStreamWriter(dataOut));
            } else if (isUTF8(encoding)) {
                bufferOut = new BufferedWriter(new OutputStreamWriter(dataOut, StandardCharsets.UTF_8));
            } else {
                bufferOut = new BufferedWriter(new OutputStreamWriter(dataOut, encoding));
            }

            // readLine strips a \n, \r or \r\n terminator, so writing \r\n after each line
            // converts every ending and also adds one after a final unterminated line.
            for (String line; (line = bufferIn.readLine()) != null; ) {
                if (line.contains("\r\n")) {
                    bufferIn.close();
                    bufferOut.close();
                    return;
                }
                bufferOut.write(line);
                bufferOut.write("\r\n");
            }


            // Closing the writer flushes its buffer into the temp file; the try-with-resources
            // closes only the raw streams and would drop buffered text.
            bufferIn.close();
            bufferOut.close();
        }

        // Runs after the try block, so both files are closed before f is deleted and the temp file
        // is renamed onto its path.
        f.delete();
        temp.renameTo(f);
    }

    public static boolean validIP(String ip) {
        try {
            if (ip == null || ip.isEmpty()) {
                return false; //Empty or null string is invalid
            }
            String[] parts = ip.split("\\.");
            if (parts.length != 4) {
                return false; //Clearly not an IPv4 address then
            }
            for (String s : parts) {
                int i = Integer.parseInt(s);
                if ((i < 0) || (i > 255)) {
                    return false; //If number is smaller than 0 or bigger than 255, it is invalid
                }
            }
            // split drops trailing empty strings, so 1.2.3.4. still yields four parts and needs
            // this separate check.
            if (ip.endsWith(".")) {
                return false; //Cannot have a dot at end of IP address.
            }

            return true; //Default to valid IP
        } catch (NumberFormatException nfe) {
            return false; //Clearly not a valid IP address then
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 2.675 rounds half-up to 2.68; a negative
     * decimals rounds left of the point, e.g. 125 with -1 gives 130.0.
     */
    public static double formatDouble(double num, int decimals) {
        BigDecimal bd = BigDecimal.valueOf(num);
        bd = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Matching is exact and case-sensitive: PDF falls through to the default icon, and a null ext
     * throws NullPointerException on the first equals.
     */
    public static String getFileIcon(String ext) {
        if (ext.equals("pdf")) return "fa-file-pdf-o";
        if (Arrays.asList("xlsx", "xls", "excel").contains(ext)) return "fa-file-excel-o";
        if (Arrays.asList("jpg", "jpeg", "png", "bmp").contains(ext)) return "fa-file-image-o";
        if (Arrays.asList("docx", "docx", "word").contains(ext)) return "fa-file-word-o";
        if (Arrays.asList("zip", "rar", "7z", "iso", "gz", "tar").contains(ext)) return "fa-file-archive-o";
        return "fa-file-code-o";
    }

    public static boolean equalUTF8(String str1, String str2) {
        return Arrays.equals(str1.getBytes(StandardCharsets.UTF_8), str2.getBytes(StandardCharsets.UTF_8));
    }

    public static String convertToUTF8(String text, String encoding) throws UnsupportedEncodingException {
        byte[] ptext = text.getBytes(encoding);
        return new String(ptext, StandardCharsets.UTF_8);
    }

    public static String convertEncoding(String srcText, String srcEncoding, String targetEncoding)
            throws UnsupportedEncodingException {
        byte[] ptext = srcText.getBytes(srcEncoding);
        return new String(ptext, targetEncoding);
    }

    /**
     * Integer.parseInt rejects null, empty text, decimals and values beyond int range such as
     * 2147483648, all giving false; a leading + or - is accepted.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }

    public static long startTime() {
        return System.nanoTime();
    }

    /**
     * Reports the largest unit that reaches 1, truncating: 2,500,000 ns gives 2 ms, 750,000 ns
     * gives 750 micros and 900 ns gives 900 nanos.
     */
    @NotNull
    public static String endTime(long startTime) {
        long endTime = System.nanoTime();
        long nanoSeconds = endTime - startTime;
        long milliSeconds = TimeUnit.MILLISECONDS.convert(nanoSeconds, TimeUnit.NANOSECONDS);
        if (milliSeconds >= 1) return getDurationBreakdown(milliSeconds);
        long microSeconds = TimeUnit.MICROSECONDS.convert(nanoSeconds, TimeUnit.NANOSECONDS);
        if (microSeconds >= 1) return microSeconds + " micros";
        return nanoSeconds + " nanos";
    }

    public static long endTimeMillis(long startTime) {
        long endTime = System.nanoTime();
        long nanoSeconds = endTime - startTime;
        return TimeUnit.MILLISECONDS.convert(nanoSeconds, TimeUnit.NANOSECONDS);
    }

    /**
     * An end before the start gives a negative gap, which getDurationBreakdown turns into an empty
     * string.
     */
    @NotNull
    public static String getBetweenInstances(@NotNull Instant startTime, @NotNull Instant endTime) {
        long millis = endTime.toEpochMilli() - startTime.toEpochMilli();
        return getDurationBreakdown(millis);
    }

    /**
     * Splits the gap into seconds and zero-padded milliseconds: 1,234 ms gives 1.234s, 1,005 ms
     * gives 1.005s, and a negative gap gives --.
     */
    @NotNull
    public static String getTimeTookInSeconds(@NotNull Instant startTime, @NotNull Instant endTime) {
        long millis = endTime.toEpochMilli() - startTime.toEpochMilli();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        millis -= TimeUnit.SECONDS.toMillis(seconds);
        String millisText = millis + "s";

        if (millis < 0 || seconds < 0) return "--";

        if (millis < 10)
            millisText = "00" + millisText;
        else if (millis < 100)
            millisText = "0" + millisText;

        return seconds + "." + millisText;
    }

    /**
     * Omits zero minutes and seconds but always prints ms, and never folds minutes into hours:
     * 125,500 gives 2 min, 5 sec, 500 ms and 60,000 gives 1 min, 0 ms.
     */
    @NotNull
    public static String getDurationBreakdown(long millis) {

        if (millis < 0) {
            return "";
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        millis -= TimeUnit.SECONDS.toMillis(seconds);

        StringBuilder sb = new StringBuilder(64);
        if (minutes > 0) {
            sb.append(minutes);
            sb.append(" min, ");
        }
        if (seconds > 0) {
            sb.append(seconds);
            sb.append(" sec, ");
        }
        sb.append(millis);
        sb.append(" ms");

        return (sb.toString());
    }


    /**
     * Offsets are taken for the current local date-time placed in each zone, so daylight-saving
     * zones report the offset in effect now; the UTC id Z is rewritten as +00:00 to match the
     * others.
     */
    private static Map<String, String> getAllZoneIds(List<String> zoneList) {
        Map<String, String> result = new HashMap<>();
        LocalDateTime dt = LocalDateTime.now();

        for (String zoneId : zoneList) {
            ZoneId zone = ZoneId.of(zoneId);
            ZonedDateTime zdt = dt.atZone(zone);
            ZoneOffset zos = zdt.getOffset();
            String offset = zos.getId().replaceAll("Z", "+00:00");
            result.put(zone.toString(), offset);
        }

        return result;
    }

    /**
     * Sorts by offset text in reverse, not by numeric value: '-' ranks above '+', so negative
     * offsets come first with -12:00 before -03:00, then positive ones from the largest down to
     * +00:00.
     */
    public static Map<String, String> getTimezones() {
        Map<String, String> sortedMap = new LinkedHashMap<>();
        List<String> zoneList = new ArrayList<>(ZoneId.getAvailableZoneIds());
        Map<String, String> allZoneIds = getAllZoneIds(zoneList);
        allZoneIds
                .entrySet()
                .stream()
                .sorted(Map.Entry.<String, String>comparingByValue().reversed()).forEachOrdered(e -> sortedMap.put(e.getKey(), e.getValue()));

        return sortedMap;
    }

    /**
     * With thousandSep '.', 1.234,5 loses its dots and its comma becomes a dot, giving 1234.5; any
     * other separator just strips commas, so 1,234.5 also gives 1234.5. Empty text returns 0.0.
     */
    public static Double convertStringToDouble(String num, String thousandSep) {
        double amnt = 0;
        if (num.isEmpty()) return amnt;
        if (thousandSep.equals(".")) {
            num = num.replaceAll("\\.", "");
            num = num.replaceAll(",", "\\.");
        } else {
            num = num.replaceAll(",", "");
        }
        amnt = Double.parseDouble(num);
        return amnt;
    }

    /**
     * Prefixes each $ with a backslash, the escape that String.replaceAll replacement strings need
     * for a literal dollar; null and dollar-free text come back unchanged.
     */
    public static String fixDollarSign(String text) {
        if (text != null && text.contains("$")) {
            StringBuffer sb = new StringBuffer();
            for (char c : text.toCharArray()) {
                if (c == '$') {
                    sb.append("\\$");
                } else {
                    sb.append(c);
                }
            }
            text = sb.toString();
        }
        return text;
    }

    /**
     * Increments the first five characters as a counter over 0-9 then A-Z, working from index 4
     * leftwards: 0000Z becomes 00010 and 0009Z becomes 000A0. Input shorter than five characters
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getNextUniqueCode(String currentCode) {
        String nextCode = "";
        char[] chars = currentCode.toCharArray();
        for (int indx = 4; indx >= 0; indx--) {
            if (chars[indx] >= '0' && chars[indx] < '9') {
                chars[indx]++;
                break;
            } else if (chars[indx] == '9') {
                chars[indx] = 'A';
                break;
            } else if (chars[indx] == 'Z' && indx != 0) {
                chars[indx] = '0';
            } else {  //letters A - Y, or 'Z' at the first position
                chars[indx]++;
                break;
            }
        }
        // A leading Z after incrementing, as when YZZZZ rolls to Z0000, wraps the code to 00000.
        if (chars[0] == 'Z') {
            nextCode = "00000";
        } else {
            nextCode = String.valueOf(chars);
        }
        return nextCode;
    }

    /**
     * Names longer than nine characters are cut to their first nine; names of nine or fewer
     * characters throw.
     */
    @NotNull
    public static String parseTableWithoutCompanyFromTableName(@NotNull String tableName) throws Exception {
        if (tableName.length() > 9) return tableName.substring(0, 9);
        throw new Exception("Not a valid table name: " + tableName);
    }

    /**
     * Decodes the whole source with srcEncoding and writes it re-encoded with tgtEncoding,
     * overwriting target; failures print a stack trace and are rethrown.
     */
    public static void convertFileEncoding(File source, String srcEncoding, File target, String tgtEncoding) throws IOException {
        try (FileInputStream fis = new FileInputStream(source)) {

            byte[] contents = new byte[fis.available()];
            fis.read(contents, 0, contents.length);

            String asString = new String(contents, srcEncoding);
            byte[] newBytes = asString.getBytes(tgtEncoding);

            try (FileOutputStream fos = new FileOutputStream(target)) {
                fos.write(newBytes);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
