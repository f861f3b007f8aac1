package com.obralia.redchilly.model;

/**
 * Symmetric XOR of a text with a key repeated along it; applying it twice gives the text back.
 */
public class Encryption {

    public static String EncryptOrDecrypt(String text, String key) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            result.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return result.toString();
    }
}
