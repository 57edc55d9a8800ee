/*
 * Exercises Passwords and EncryptAES: download and login tokens are checked with checktoken and
 * checkUsertoken, including the exact messages for expiry, tampering, a zero id and a wrong user.
 * Bcrypt hashing is checked for case and nulls. Fixed MD5 and SHA-1 digests and FilePath2Long's
 * path normalising are pinned. EncryptAES is run under two values of the static
 * AppConfig.encryptPassword key.
 */
package com.draradex.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.draradex.core.helpers.AppConfig;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;

public class PasswordsTest {

    @Test
    public void downloadTokens() throws Exception {
        SecureToken token = Passwords.generateToken(42);
        assertTrue(Passwords.checktoken(token.getTimestamp(), token.getMainToken(), 42));

        // getDownloadToken is private, so reflection is used to sign a timestamp one hour past
        // AppConfig.download_expire_hours; checktoken must then report expiry rather than a bad
        // signature.
        Method sign = Passwords.class.getDeclaredMethod("getDownloadToken", Instant.class, long.class);
        sign.setAccessible(true);
        Instant old = Instant.now().minus(Duration.ofHours(AppConfig.download_expire_hours + 1));
        String oldToken = (String) sign.invoke(null, old, 42L);
        Exception expired = assertThrows(Exception.class, () -> Passwords.checktoken(old.toEpochMilli(), oldToken, 42));
        assertEquals("Download has been expired!", expired.getMessage());

        // Appending one character to the main token must fail the signature check.
        Exception changed = assertThrows(Exception.class, () -> Passwords.checktoken(token.getTimestamp(), token.getMainToken() + "0", 42));
        assertEquals("Token not valid", changed.getMessage());
        // Id 0 gets its own message, not the signature one, even though the token itself is
        // untouched.
        Exception noId = assertThrows(Exception.class, () -> Passwords.checktoken(token.getTimestamp(), token.getMainToken(), 0));
        assertEquals("Not a valid request!", noId.getMessage());
        // Switching the id to 1 and moving the timestamp by 42 * 42 - 1 ms must still be rejected
        // as an invalid token.
        Exception otherFile = assertThrows(Exception.class, () -> Passwords.checktoken(token.getTimestamp() + 42 * 42 - 1, token.getMainToken(), 1));
        assertEquals("Token not valid", otherFile.getMessage());
    }

    @Test
    public void bcryptPasswords() throws Exception {
        String hash = Passwords.createPassword("s3cret");
        assertTrue(Passwords.checkPassword("s3cret", hash));
        assertFalse(Passwords.checkPassword("S3cret", hash));
        // A null password or a null hash makes checkPassword return false, while createPassword
        // with null is expected to throw.
        assertFalse(Passwords.checkPassword(null, hash));
        assertFalse(Passwords.checkPassword("s3cret", null));
        assertThrows(Exception.class, () -> Passwords.createPassword(null));
    }

    @Test
    public void loginTokens() throws Exception {
        SecureToken token = Passwords.generateTokenWithLogin(42, "anna");
        assertTrue(Passwords.checktoken(token.getTimestamp(), token.getMainToken(), 42));
        assertTrue(Passwords.checkUsertoken(token.getTimestamp(), token.getUserToken(), "anna"));
        Exception wrongUser = assertThrows(Exception.class, () -> Passwords.checkUsertoken(token.getTimestamp(), token.getUserToken(), "bob"));
        assertEquals("User bob token not valid!", wrongUser.getMessage());
        assertThrows(Exception.class, () -> Passwords.checkUsertoken(token.getTimestamp(), token.getUserToken(), ""));

        // toString joins id, timestamp, main token and user token with slashes; a download token,
        // which has no user, has only the first three parts.
        assertEquals("42/" + token.getTimestamp() + "/" + token.getMainToken() + "/" + token.getUserToken(), token.toString());
        SecureToken download = Passwords.generateToken(7);
        assertEquals("7/" + download.getTimestamp() + "/" + download.getMainToken(), download.toString());
    }

    @Test
    public void hashes() throws Exception {
        assertEquals("5d8925676647adfcc9ab893add63e5de", Passwords.generateMD5("hello"));
        assertEquals("aaf40e01f8eed951450a0f0eed863ee7da55902b", Passwords.generateSHA1("hello"));
        assertEquals("00926622605a2d6b8fe6156abba59d26700f49f8", Passwords.generateSHA1("secret1"));
        // FilePath2Long must give the same number for backslashes and an encoded %2F as for plain
        // slashes, and a different number for another file name.
        assertEquals(Passwords.FilePath2Long("reports/2024/a.pdf"), Passwords.FilePath2Long("reports\\2024%2Fa.pdf"));
        assertNotEquals(Passwords.FilePath2Long("reports/2024/a.pdf"), Passwords.FilePath2Long("reports/2024/b.pdf"));
    }

    @Test
    public void encryptedText() {
        try {
            AppConfig.encryptPassword = "first-key";
            String encrypted = EncryptAES.encrypt("db password");
            assertNotEquals("db password", encrypted);
            assertEquals("db password", EncryptAES.decrypt(encrypted));
            AppConfig.encryptPassword = "other-key";
            assertThrows(EncryptionOperationNotPossibleException.class, () -> EncryptAES.decrypt(encrypted));
        } finally {
            // encryptPassword is static, so it is reset even when an assertion fails, which keeps
            // the key change from reaching other tests.
            AppConfig.encryptPassword = "";
        }
    }
}
