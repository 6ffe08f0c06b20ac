/*
 * Verifies a file by streaming it through MD5 in 8 KB chunks and comparing the hex digest with an
 * expected string. A missing input, a non-file or any read error yields false rather than an
 * exception.
 */
package app.signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks a plugin file against the signature its info file gives: the hex MD5 digest of the
 * file's bytes.
 */
public class SignatureChecker {
    public static SignatureChecker checker = new SignatureChecker();

    public boolean check(String signature, File file) {
        if (signature == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two lowercase hex digits, so 0x0a gives "0a" and a full digest
                // is 32 characters; the comparison below ignores case and whitespace around the
                // expected value.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(signature.trim());
        } catch (Exception e) {
            return false;
        }
    }
}
