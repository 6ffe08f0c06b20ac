package model;

import app.provider.SessionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a set of values to apply to a session state.
 *
 * <p>For the nullable fields of this object, null means "do not set or change this value".
 */
public final class ConfigOverride implements Preconditions {

  /** The value to set the session id to. */
  public final Integer sessionId;

  /** The value to set the session status to. */
  public final int status;

  /** The value to set the session error code to. */
  public final int errorCode;

  /** The value to set the session bytes downloaded so far to. */
  public final Long bytesDownloaded;

  /** The value to set the session total bytes to download to. */
  public final Long totalBytesToDownload;

  /** The set of names of the modules requested by the session. */
  public final List<String> moduleNames;

  /** The set of languages requested by the session. */
  public final List<String> languages;

  public ConfigOverride(
      Integer sessionId,
      int status,
      int errorCode,
      Long bytesDownloaded,
      Long totalBytesToDownload,
      List<String> moduleNames,
      List<String> languages) {
    this.sessionId = sessionId;
    this.status = status;
    this.errorCode = errorCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.moduleNames = moduleNames;
    this.languages = languages;
  }

  /** Applies any non-null values to the given state, returning a new state. */
  @Override
  public final SessionState apply(SessionState input) {
    Integer newSessionId = sessionId;
    int newSessionStatus = status;
    int newErrorCode = errorCode;
    Long newBytesDownloaded = bytesDownloaded;
    Long newTotalBytesToDownload = totalBytesToDownload;
    List<String> newModuleNames = moduleNames;
    List<String> newLanguages = languages;
    // Read but not used.
    int ignored = StateUpdates.flag;
    SessionState state =
        input != null
            ? input
            : SessionState.create(0, 0, 0, 0L, 0L, new ArrayList<>(), new ArrayList<>());
    return SessionState.create(
        newSessionId == null ? state.sessionId() : newSessionId,
        newSessionStatus,
        newErrorCode,
        newBytesDownloaded == null ? state.bytesDownloaded() : newBytesDownloaded,
        newTotalBytesToDownload == null ? state.totalBytesToDownload() : newTotalBytesToDownload,
        newModuleNames == null ? state.moduleNames() : newModuleNames,
        newLanguages == null ? state.languages() : newLanguages);
  }
}
