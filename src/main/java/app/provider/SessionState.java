/*
 * Holds one immutable snapshot of a split install session, built either by the constructor or by
 * the create factory, which takes the same arguments in the same order. Status and error code are
 * read from their public fields, since they have no accessor methods.
 */
package app.provider;

import java.util.List;

/** The state of a split install session: its id, status, error code, progress and requests. */
public final class SessionState {
  public final int sessionId;
  public final int status;
  public final int errorCode;
  public final long bytesDownloaded;
  public final long totalBytesToDownload;
  /**
   * Both lists are kept by reference, not copied, so a caller that changes a list it passed in
   * also changes this state.
   */
  public final List<String> moduleNames;
  public final List<String> languages;

  public SessionState(int sessionId, int status, int errorCode, long bytesDownloaded,
      long totalBytesToDownload, List<String> moduleNames, List<String> languages) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
  }

  public static SessionState create(int sessionId, int status, int errorCode,
      long bytesDownloaded, long totalBytesToDownload, List<String> moduleNames,
      List<String> languages) {
    return new SessionState(sessionId, status, errorCode, bytesDownloaded, totalBytesToDownload,
        moduleNames, languages);
  }

  public int sessionId() { return sessionId; }
  public long bytesDownloaded() { return bytesDownloaded; }
  public long totalBytesToDownload() { return totalBytesToDownload; }
  public List<String> moduleNames() { return moduleNames; }
  public List<String> languages() { return languages; }
}
