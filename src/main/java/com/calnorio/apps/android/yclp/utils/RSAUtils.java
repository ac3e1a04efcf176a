package com.calnorio.apps.android.yclp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for secrets sent to the shop's server (the pay password). The server holds the
 * private half of the key pair.
 */
public class RSAUtils {

    /** Server's RSA public key (X.509, 1024 bits), base64. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvK55fIp0eJ9qNk8FKHMp51n46cmCGACGCE8OhtqksscFeePNV29SBxlY8F4U2OmpNkkzzTDlSe2uwmf+oJFBYFaBuncfv0EEpxwZKUd9KoJLAP7lidFCKYgDiVyH9nHEznPObbxWUIjEtjVaymY2lL2/NN6eLDHe528ZBCpEegwIDAQAB";

    public static class RSA {

        /**
         * Encrypts the text with the server's public key (RSA/ECB/PKCS1Padding) and returns the
         * cipher text in base64 without line breaks.
         */
        public static String encrypt(String text) throws Exception {
            byte[] der = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }
    }
}
