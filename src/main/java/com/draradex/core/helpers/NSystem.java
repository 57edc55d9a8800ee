package com.draradex.core.helpers;

import java.security.SecureRandom;

/**
 * System-wide helpers for random identifiers and stack capture.
 */
public class NSystem {

    private static final String IDENTIFIER_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom random = new SecureRandom();

    /**
     * Random letters and digits, as many as length. Strong enough for secret keys.
     */
    public static String getRandomIdentifier(int length) {
        StringBuilder identifier = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            identifier.append(IDENTIFIER_CHARS.charAt(random.nextInt(IDENTIFIER_CHARS.length())));
        }
        return identifier.toString();
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randInt(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * An exception that only carries the caller's current stack, so a log shows where a failure
     * came from.
     */
    public static Exception getCurrentStackAsException(String message) {
        return new Exception(message);
    }
}
