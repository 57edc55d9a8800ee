package com.draradex.core.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads INI files: one Properties per [section].
 */
public class IniReader {

    /**
     * Keys and values are trimmed. Blank lines and lines starting with ";" or "#" are skipped,
     * and so are keys that come before the first section.
     */
    public static Map<String, Properties> parseINI(Reader reader) throws IOException {
        Map<String, Properties> sections = new HashMap<>();
        Properties section = null;
        try (BufferedReader lines = new BufferedReader(reader)) {
            String line;
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = sections.computeIfAbsent(line.substring(1, line.length() - 1).trim(), name -> new Properties());
                } else if (section != null && line.contains("=")) {
                    int eq = line.indexOf('=');
                    section.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        return sections;
    }
}
