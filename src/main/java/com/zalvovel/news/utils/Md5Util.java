/*
 * Returns the lowercase hex MD5 of a string's bytes, 32 characters for the 16-byte digest. Null
 * input gives null, and when MD5 is unavailable the input comes back unchanged.
 */
package com.zalvovel.news.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        byte[] digest;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            digest = m.digest(s.getBytes());
            if (digest == null) {
                return s;
            }
        } catch (NoSuchAlgorithmException e) {
            System.err.println("no MD5 support in this VM");
            return s;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digest.length; i ++){
            // toHexString sign-extends negative bytes, so -128 gives "ffffff80" and only the last
            // two characters are kept. Values 0 to 15 give a single digit and get a leading zero,
            // so 10 becomes "0a".
            String hex = Integer.toHexString(digest[i]);
            if (hex.length() == 1){
                result.append('0');
                result.append(hex.charAt(hex.length() - 1));
            } else {
                result.append(hex.substring(hex.length() - 2));
            }
        }
        return result.toString();
    }
}
