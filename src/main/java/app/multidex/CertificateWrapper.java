/*
 * Forwards every abstract X509Certificate method, plus toString, to the wrapped certificate,
 * returning its results and passing its exceptions through unchanged. Because getEncoded forwards,
 * Certificate's own equals and hashCode, which compare encoded forms, treat the wrapper and the
 * wrapped certificate as equal. A subclass can override single methods and leave the rest
 * forwarded.
 */
package app.multidex;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/** An X509Certificate that hands every call on to the certificate it wraps. */
public class CertificateWrapper extends X509Certificate {
  /**
   * Must be non-null: every method dereferences it, so a null certificate throws
   * NullPointerException on the first call, not at construction.
   */
  public final X509Certificate cert;

  /**
   * The implicit X509Certificate constructor sets the type to X.509, so getType comes from that
   * rather than from the wrapped certificate.
   */
  public CertificateWrapper(X509Certificate cert) {
    this.cert = cert;
  }

  /**
   * Validity checks use the wrapped certificate's dates and throw its exceptions; the wrapper adds
   * no check of its own.
   */
  @Override public void checkValidity()
      throws CertificateExpiredException, CertificateNotYetValidException {
    cert.checkValidity();
  }

  @Override public void checkValidity(Date date)
      throws CertificateExpiredException, CertificateNotYetValidException {
    cert.checkValidity(date);
  }

  /**
   * These getters return whatever the wrapped certificate returns, with nothing added here.
   */
  @Override public int getVersion() { return cert.getVersion(); }
  @Override public BigInteger getSerialNumber() { return cert.getSerialNumber(); }
  @Override public Principal getIssuerDN() { return cert.getIssuerDN(); }
  @Override public Principal getSubjectDN() { return cert.getSubjectDN(); }
  @Override public Date getNotBefore() { return cert.getNotBefore(); }
  @Override public Date getNotAfter() { return cert.getNotAfter(); }

  @Override public byte[] getTBSCertificate() throws CertificateEncodingException {
    return cert.getTBSCertificate();
  }

  @Override public byte[] getSignature() { return cert.getSignature(); }
  @Override public String getSigAlgName() { return cert.getSigAlgName(); }
  @Override public String getSigAlgOID() { return cert.getSigAlgOID(); }
  @Override public byte[] getSigAlgParams() { return cert.getSigAlgParams(); }
  @Override public boolean[] getIssuerUniqueID() { return cert.getIssuerUniqueID(); }
  @Override public boolean[] getSubjectUniqueID() { return cert.getSubjectUniqueID(); }
  @Override public boolean[] getKeyUsage() { return cert.getKeyUsage(); }
  @Override public int getBasicConstraints() { return cert.getBasicConstraints(); }

  @Override public byte[] getEncoded() throws CertificateEncodingException {
    return cert.getEncoded();
  }

  /**
   * Verification runs entirely on the wrapped certificate, so the result and any
   * SignatureException come from it.
   */
  @Override public void verify(PublicKey key) throws CertificateException,
      NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
    cert.verify(key);
  }

  @Override public void verify(PublicKey key, String sigProvider) throws CertificateException,
      NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
    cert.verify(key, sigProvider);
  }

  /**
   * toString is forwarded too, so logs show the wrapped certificate's text.
   */
  @Override public String toString() { return cert.toString(); }
  @Override public PublicKey getPublicKey() { return cert.getPublicKey(); }

  /**
   * Methods that X509Certificate does not make abstract and that this class does not override,
   * such as getSubjectX500Principal, run the base class code instead of forwarding.
   */
  @Override public boolean hasUnsupportedCriticalExtension() {
    return cert.hasUnsupportedCriticalExtension();
  }

  @Override public Set<String> getCriticalExtensionOIDs() {
    return cert.getCriticalExtensionOIDs();
  }

  @Override public Set<String> getNonCriticalExtensionOIDs() {
    return cert.getNonCriticalExtensionOIDs();
  }

  @Override public byte[] getExtensionValue(String oid) { return cert.getExtensionValue(oid); }
}
