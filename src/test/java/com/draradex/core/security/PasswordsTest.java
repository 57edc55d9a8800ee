package com.draradex.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.draradex.core.helpers.AppConfig;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;

public class PasswordsTest {

    @Test
    public void downloadTokens() throws Exception {
        SecureToken token = Passwords.generateToken(42);
        assertTrue(Passwords.checktoken(token.getTimestamp(), token.getMainToken(), 42));

        Method sign = Passwords.class.getDeclaredMethod("getDownloadToken", Instant.class, long.class);
        sign.setAccessible(true);
        Instant old = Instant.now().minus(Duration.ofHours(AppConfig.download_expire_hours + 1));
        String oldToken = (String) sign.invoke(null, old, 42L);
        Exception expired = assertThrows(Exception.class, () -> Passwords.checktoken(old.toEpochMilli(), oldToken, 42));
        assertEquals("Download has been expired!", expired.getMessage());

        Exception changed = assertThrows(Exception.class, () -> Passwords.checktoken(token.getTimestamp(), token.getMainToken() + "0", 42));
        assertEquals("Token not valid", changed.getMessage());
        Exception noId = assertThrows(Exception.class, () -> Passwords.checktoken(token.getTimestamp(), token.getMainToken(), 0));
        assertEquals("Not a valid request!", noId.getMessage());
    }
}
