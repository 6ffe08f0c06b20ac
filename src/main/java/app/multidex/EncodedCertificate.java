/*
 * Certificate wrapper that answers getEncoded with the byte array supplied at construction,
 * returning that same array object on every call.
 */
package app.multidex;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends CertificateWrapper {
  public final byte[] encoded;

  public EncodedCertificate(X509Certificate cert, byte[] encoded) {
    super(cert);
    this.encoded = encoded;
  }

  @Override public final byte[] getEncoded() throws CertificateEncodingException {
    return encoded;
  }
}
