/*
 * Hashes and checks passwords with BCrypt, and issues and verifies time-limited tokens signed with
 * HMAC-SHA256 under AppConfig.secretKey. A download token signs "millis/uniqueId"; a login token
 * signs the MD5 of a string built from the same millis and the user name. generateToken and
 * generateTokenWithLogin stamp the current instant and wrap the results in SecureToken. checktoken
 * and checkUsertoken rebuild the signature from the client's timestamp, compare it and then apply
 * the configured expiry. Every member is static, so no state is held beyond the logger and the
 * shared configuration.
 */
package com.draradex.core.security;

import com.draradex.core.helpers.AppConfig;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import org.apache.commons.codec.binary.Hex;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.mindrot.jbcrypt.BCrypt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class Passwords {
    
    private static final Logger log = LoggerFactory.getLogger(Passwords.class);
    
    private static final String HMAC_SHA_ALGORITHM = "HmacSHA256";
    
    @NotNull
    @Contract("null -> fail")
    public static String createPassword(String clearString) throws Exception {
        // A null password is rejected with the message key "empty.password", while an empty string
        // is still hashed. gensalt() gives each call a new random salt, so hashing the same text
        // twice yields different strings.
        if (clearString == null) {
            throw new Exception("empty.password");
        }
        return BCrypt.hashpw(clearString, BCrypt.gensalt());
    }
    
    public static boolean checkPassword(String candidate, String encryptedPassword) {
        
        // A null on either side counts as a mismatch rather than an exception, so callers only
        // ever see false.
        if (candidate == null) {
            return false;
        }
        if (encryptedPassword == null) {
            return false;
        }
        
        return BCrypt.checkpw(candidate, encryptedPassword);
    }
    
    @NotNull
    private static String signToken(String token) {        
        // The key uses the platform default encoding of the configured secret, while the message
        // is UTF-8. The result is the MAC as lowercase hex, 64 characters for SHA-256, and any
        // failure returns the empty string instead of throwing.
        SecretKeySpec signingKey = new SecretKeySpec(AppConfig.secretKey.getBytes(), HMAC_SHA_ALGORITHM);        
        try {
            Mac mac = Mac.getInstance(HMAC_SHA_ALGORITHM);
            mac.init(signingKey);            
            String hMacToken = new String(Hex.encodeHex(mac.doFinal(token.getBytes(StandardCharsets.UTF_8))));            
            log.trace("Token {}, HMac sha-256 generated: '{}'", token, hMacToken);            
            return hMacToken;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }        
    }
    
    @NotNull
    private static String getDownloadToken(Instant timestamp, long uniqueid) {
        String downloadHash = downloadHash(timestamp, uniqueid);        
        return signToken(downloadHash);
    }
    
    @NotNull
    private static String getUserLoginToken(Instant timestamp, String userName) {
        String userNameHash = userLoginHash(timestamp, userName);
        return signToken(userNameHash);
    }
    
    /**
     * Validation recomputes the signature from the supplied timestamp and id and compares the
     * strings exactly, so any change to the timestamp, the id or the secret makes the token fail.
     */
    private static boolean isDownloadTokenValid(Instant timestamp, long uniqueid, String inputtoken) {
        String newSignedToken = getDownloadToken(timestamp, uniqueid);
        return newSignedToken.equals(inputtoken);
    }
    
    private static boolean isUserTokenValid(Instant timestamp, String userName, String inputtoken) {
        String newSignedToken = getUserLoginToken(timestamp, userName);
        log.trace("Comparing client token {} with our token {}", inputtoken, newSignedToken);
        return newSignedToken.equals(inputtoken);
    }
    
    @NotNull
    @Contract(value = "_, _ -> new", pure = true)
    private static String downloadHash(@NotNull Instant timestamp, long fileid) {
        // Example: an instant at 1000 ms with fileid 42 gives "1000/42". This plain string, not a
        // hash, is what signToken signs.
        return timestamp.toEpochMilli() + "/" + fileid;
    }
    
    @NotNull
    private static String userLoginHash(Instant timestamp, String userName) {
        // The millis appear on both sides of the name, followed by the fixed suffix "443". For
        // 1000 ms and user "bob" the input is "1000bob1000443", and its MD5 hex is what gets
        // signed.
        String beforeHashing = timestamp.toEpochMilli() + userName + timestamp.toEpochMilli() + "443";
        String md5Hash = generateMD5(beforeHashing);
        log.trace("MD5 Hash: {} of String: {}", md5Hash, beforeHashing);
        return md5Hash;
    }
    
    @NotNull
    public static SecureToken generateToken(long uniqueId) {
        Instant timestamp = Instant.now();
        String token = getDownloadToken(timestamp, uniqueId);
        return new SecureToken(uniqueId, timestamp, token);
    }
    
    @NotNull
    public static SecureToken generateTokenWithLogin(long uniqueId, String userName) {
        // Both tokens share one instant, so the single timestamp carried in SecureToken verifies
        // the download token through checktoken and the login token through checkUsertoken.
        Instant mainTimestamp = Instant.now();
        String mainToken = getDownloadToken(mainTimestamp, uniqueId);
        String userToken = getUserLoginToken(mainTimestamp, userName);
        return new SecureToken(uniqueId, mainTimestamp, mainToken, userToken);
    }
    
    @NotNull
    public static String generateMD5(@NotNull String original) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(original.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and %02x turns each of the 16 digest bytes into two lowercase
                // hex digits, 32 characters in total. If MD5 is unavailable, an empty string is
                // returned.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }        
    }
    
    public static String generateSHA1(String password) throws NoSuchAlgorithmException {
        MessageDigest crypt = MessageDigest.getInstance("SHA-1");
        crypt.reset();
        crypt.update(password.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the 20-byte digest as positive. %040x pads the number
        // back to 40 hex digits, restoring the leading zeros it would otherwise drop.
        return String.format("%040x", new BigInteger(1, crypt.digest()));
    }
    
    public static boolean checktoken(long timestamp, String token, long uniqueid) throws Exception {
        
        // Checks run in order: id, then signature, then age. The method never returns false, so
        // every failure arrives as an exception whose message names the check that failed.
        if (uniqueid <= 0) {            
            throw new Exception("Not a valid request!");
        }
        
        Instant checkedTimestamp = Instant.ofEpochMilli(timestamp);
        
        if (!isDownloadTokenValid(checkedTimestamp, uniqueid, token)) {            
            throw new Exception("Token not valid");
        }
        
        Instant currentInstant = Instant.now();
        
        // isAfter is strict, so with download_expire_hours of 24 a token stamped at noon still
        // passes exactly at noon the next day and fails a millisecond later.
        if (currentInstant.isAfter(checkedTimestamp.plus(Duration.ofHours(AppConfig.download_expire_hours)))) {            
            //If after expired download hours            
            throw new Exception("Download has been expired!");
        }
        
        return true;
    }
    
    public static boolean checkUsertoken(long timestamp, String userToken, String userName) throws Exception {
        
        // A null or empty name is rejected before hashing, because otherwise userLoginHash would
        // build its string around "null" or around nothing.
        if (userName == null || userName.isEmpty()) {            
            throw new Exception("User " + userName + " can't be empty!");
        }
        
        Instant checkedTimestamp = Instant.ofEpochMilli(timestamp);
        
        if (!isUserTokenValid(checkedTimestamp, userName, userToken)) {            
            throw new Exception("User " + userName + " token not valid!");
        }
        
        Instant currentInstant = Instant.now();
        
        // The login window is counted in minutes from the same client-supplied timestamp, with the
        // same strict boundary as downloads.
        if (currentInstant.isAfter(checkedTimestamp.plus(Duration.ofMinutes(AppConfig.login_expire_minutes)))) {            
            //If after expired login minutes            
            throw new Exception("User " + userName + " login Token has been expired!");
        }
        
        return true;
    }
    
    public static long FilePath2Long(@NotNull String str) {
        // Slashes, backslashes, their URL-encoded forms %2F and %5C, plus signs and spaces are
        // stripped first, so "a/b c" and "a\b c" both reduce to "abc" and map to the same number.
        String newstr = str.replace("/", "");
        newstr = newstr.replace("\\", "");
        newstr = newstr.replace("%5C", "");
        newstr = newstr.replace("%2F", "");
        newstr = newstr.replace("+", "");
        newstr = newstr.replace(" ", "");
        return String2Long(newstr) % 999999999;
    }
    
    private static long String2Long(String str) {
        // The 32 MD5 hex characters are folded by multiplying by 31 from a seed of 5. The long
        // arithmetic wraps on overflow, and a negative result is negated before the caller takes
        // it modulo 999999999.
        long hash = 5;
        String md5Str = generateMD5(str);
        for (int i = 0; i < md5Str.length(); i++) {
            hash = hash * 31 + md5Str.charAt(i);
        }
        if (hash < 0) {
            hash = -hash;
        }
        return hash;
    }
    
}
