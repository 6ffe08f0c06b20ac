/*
 * Decides whether a URL points at an allowed host. isTrustedUrl rejects empty URLs and URLs
 * lacking both of two accepted prefixes, builds a two-entry allow list and passes both to
 * matchesHost, logging any exception and returning false. matchesHost checks a further prefix,
 * rewrites the characters listed in the static table, parses the result with java.net.URI and
 * tests the prefixed host against each prefixed domain with a suffix match.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public final class UrlFilter {
    /**
     * Filled once in the static initialiser and only read afterwards. Each key is a single
     * character that replaceSpecialChars replaces with the mapped string.
     */
    private static final HashMap<Character, String> charReplacements = new HashMap<>();

    static {
        // ASCII characters replacements
        charReplacements.put('|', StringDecryptor.decrypt2(new byte[]{}, 41));
        charReplacements.put('>', StringDecryptor.decrypt2(new byte[]{}, 35));
        charReplacements.put('<', StringDecoderB.decode(new byte[]{}, 221));
        charReplacements.put('%', StringDecryptor.decrypt2(new byte[]{}, 254));
        charReplacements.put('{', StringDecryptor.decrypt2(new byte[]{}, 157));
        charReplacements.put('}', StringDecryptor.decrypt2(new byte[]{}, 35));
        charReplacements.put('^', StringDecryptor.decrypt2(new byte[]{}, 156));
        charReplacements.put('`', StringDecryptor.decrypt2(new byte[]{}, 28));
        charReplacements.put(' ', StringDecoderB.decode(new byte[]{}, 108));
        charReplacements.put('"', StringDecoderB.decode(new byte[]{}, 120));
    }

    /**
     * 判断是否匹配主机
     */
    public static boolean matchesHost(String url, ArrayList<String> allowedDomains) throws URISyntaxException {
        // Rejects the URL before any parsing. A null url throws NullPointerException here, whereas
        // isTrustedUrl screens out empty input first.
        if (!url.startsWith(StringDecoderB.decode(new byte[]{}, 171))) {
            return false;
        }

        // Clean special characters from URL
        String cleanedUrl = replaceSpecialChars(url);

        URI uri = new URI(cleanedUrl);
        String host = uri.getHost();
        // getHost returns null when the URI has no parseable server part, so such URLs fail here.
        if (TextUtils.isEmpty(host)) return false;

        String fullHost = StringDecryptor.decrypt2(new byte[]{}, 192) + host;
        for (String domain : allowedDomains) {
            // Normalize the domain prefix
            if (!domain.startsWith(StringDecoderB.decode(new byte[]{}, 183))) {
                // Only the loop variable is reassigned, so the caller's list keeps its original
                // entries.
                domain = StringDecryptor.decrypt2(new byte[]{}, 172) + domain;
            }
            
            // Check if host ends with domain
            if (fullHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        // Reached when the allow list is empty or no domain matches.
        return false;
    }

    /**
     * 替换特殊字符
     */
    private static String replaceSpecialChars(String url) {
        StringBuilder cleanedUrl = new StringBuilder();
        
        // Works one UTF-16 char at a time, so each table character is replaced independently. A
        // surrogate pair is two chars and never equals a key.
        for (int i = 0; i < url.length(); i++) {
            char currentChar = url.charAt(i);
            
            // Replace dangerous/special characters
            if (charReplacements.containsKey(currentChar)) {
                cleanedUrl.append(charReplacements.get(currentChar));
            } else {
                cleanedUrl.append(currentChar);
            }
        }
        
        return cleanedUrl.toString();
    }

    /**
     * 检查URL是否为可信URL
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Either prefix is enough, and only a URL lacking both is rejected.
        if (!url.startsWith(StringDecoderB.decode(new byte[]{}, 206))
            && !url.startsWith(StringDecryptor.decrypt2(new byte[]{}, 159))) {
            return false;
        }
        ArrayList<String> allowed = new ArrayList<>();
        allowed.add(StringDecoderB.decode(new byte[]{}, 174));
        allowed.add(StringDecryptor.decrypt2(new byte[]{}, 35));
        // URISyntaxException and any other exception from matchesHost are logged and turned into
        // false, so callers never see them.
        try {
            return matchesHost(url, allowed);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 72), StringDecoderB.decode(new byte[]{}, 212), e);
        }
        return false;
    }
}
