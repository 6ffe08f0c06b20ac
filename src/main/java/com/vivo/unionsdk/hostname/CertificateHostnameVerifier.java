/*
 * Checks a TLS peer's leaf certificate against the requested host as a HostnameVerifier. verify
 * takes the first peer certificate and passes it to verifyHostname. Hosts that match
 * HOSTNAME_PATTERN are compared exactly, ignoring case, with iPAddress subject alternative names.
 * Every other host is lowercased and tried against each dNSName alternative name through
 * matchesWildcardName, which also depends on the allowCommonNames flag fixed at construction. Only
 * subject alternative names are consulted; the subject's common name is never read.
 */
package com.vivo.unionsdk.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import static app.decode.StringDecoderB.decode;
import static app.decode.StringDecryptor.decrypt2;

/**
 * 接口返回的x509证书校验
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(decode(new byte[0], 120));
    /**
     * Read only by matchesWildcardName: when true, a wildcard pattern whose text between index 2
     * and its final character has no '.' is rejected.
     */
    private final boolean allowCommonNames;


    public CertificateHostnameVerifier(boolean allowCommonNames2) {
        this.allowCommonNames = allowCommonNames2;
    }

    /**
     * True only when the whole string matches HOSTNAME_PATTERN, since matches() anchors both ends;
     * a null host throws from the matcher.
     */
    public static boolean isIpAddress(String host) {
        return HOSTNAME_PATTERN.matcher(host).matches();
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        // Type 7 is the iPAddress GeneralName type of X509Certificate.getSubjectAlternativeNames;
        // an empty list, including after a parsing failure, makes the method return false.
        List<String> altIpaddrs = getSubjectAltNames(certificate, 7);
        int altIpaddrsSize = altIpaddrs.size();
        for (int i = 0; i < altIpaddrsSize; i++) {
            if (ipAddress.equalsIgnoreCase(altIpaddrs.get(i))) {
                return true;
            }
        }
        return false;
    }


    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (isIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Index 0 of getPeerCertificates is the peer's own certificate; an unverified peer
            // raises SSLPeerUnverifiedException, an SSLException, so verification fails instead of
            // throwing.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }


    private boolean verifyDnsName(String host, X509Certificate certificate) {
        // Rejects null hosts and any containing spaces, control or non-ASCII characters before
        // lowercasing with a fixed locale.
        if (!isAsciiWithoutSpaces(host)) {
            return false;
        }
        String hostname = host.toLowerCase(Locale.US);
        // Type 2 is the dNSName type; the first alternative name that matches ends the search.
        List<String> altNames = getSubjectAltNames(certificate, 2);
        int altNamesSize = altNames.size();
        for (int i = 0; i < altNamesSize; i++) {
            if (matchesWildcardName(hostname, altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is a list whose item 0 is the Integer name type and item 1 its value; entries
     * shorter than two, of another type or with a null value are dropped. A certificate without
     * the extension, or one that fails to parse, yields an empty list, so both callers report no
     * match.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            Iterator<?> it = subjectAltNames.iterator();
            while (it.hasNext()) {
                List<?> entry = (List) it.next();
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (!(altNameType == null || altNameType.intValue() != type || ((String) entry.get(1)) == null)) {
                        result.add((String) entry.get(1));
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }


    private boolean matchesWildcardName(String hostname, String cn) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(decode(new byte[0], 241)) || hostname.endsWith(decrypt2(new byte[0], 52))) {
            return false;
        }
        if (cn == null || cn.length() == 0 || cn.startsWith(decrypt2(new byte[0], 209)) || cn.endsWith(decode(new byte[0], 195))) {
            return false;
        }
        // Unless each name already ends with the fixed suffix, a '.' is appended, so both sides
        // are compared in the same trailing form.
        if (!hostname.endsWith(decode(new byte[0], 126))) {
            hostname = hostname + ".";
        }
        if (!cn.endsWith(decode(new byte[0], 90))) {
            cn = cn + ".";
        }
        if (!isAsciiWithoutSpaces(cn)) {
            return false;
        }
        String cn2 = cn.toLowerCase(Locale.US);
        // If cn2 lacks the fixed marker, only exact equality with the normalized host counts.
        if (!cn2.contains(decode(new byte[0], 41))) {
            return hostname.equals(cn2);
        }
        // Rejects patterns with a '*' (char 42) anywhere after index 0, patterns longer than the
        // host, and one specific fixed pattern.
        if (!cn2.startsWith(decode(new byte[0], 196)) || cn2.indexOf(42, 1) != -1 || hostname.length() < cn2.length() || decrypt2(new byte[0], 237).equals(cn2)) {
            return false;
        }
        if (this.allowCommonNames && cn2.substring(2, cn2.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // suffix is cn2 without its first character, and the host must end with it.
        String suffix = cn2.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        // The wildcard may cover only one label. For host "a.b.example.com." and suffix
        // ".example.com.", suffixStartIndexInHostname is 3 and lastIndexOf('.', 2) finds index 1,
        // so false. For "b.example.com." it is 1 and no '.' precedes it, so true.
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        if (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Any character at or below space (32) or at or above 127 fails; an empty string passes.
     */
    public static boolean isAsciiWithoutSpaces(String hostname) {
        if (hostname == null) {
            return false;
        }
        for (char c : hostname.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
