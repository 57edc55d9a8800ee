package com.draradex.core.security;

import com.draradex.core.helpers.AppConfig;

import org.jasypt.util.text.BasicTextEncryptor;
import org.jetbrains.annotations.NotNull;

public class EncryptAES {

    /**
     * @return Return encryptor instance.
     */
    @NotNull
    private static BasicTextEncryptor getInstance() {
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(AppConfig.encryptPassword);
        return textEncryptor;
    }

    /**
     * Encrypt text.
     *
     * @param text string
     * @return Encrypt text
     */
    public static String encrypt(String text) {
        BasicTextEncryptor instance = EncryptAES.getInstance();
        return instance.encrypt(instance.encrypt(text));
    }

    /**
     * Decrypt text.
     *
     * @param text Sting
     * @return Plain text
     */
    public static String decrypt(String text) {
        BasicTextEncryptor instance = EncryptAES.getInstance();
        return instance.decrypt(instance.decrypt(text));
    }

}
