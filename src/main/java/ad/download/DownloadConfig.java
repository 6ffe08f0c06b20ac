/*
 * Download settings built through Builder. The defaults are 30000 ms connect and read timeouts,
 * enabled set to true, and no executor.
 */
package ad.download;

import java.util.concurrent.ExecutorService;

public final class DownloadConfig {

  private int connectTimeout = 30000;
  private int readTimeout = 30000;
  /**
   * Stays null unless setExecutorService is called.
   */
  private ExecutorService executorService;
  private boolean enabled = true;


  private DownloadConfig() {
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ExecutorService getExecutorService() {
    return executorService;
  }


  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeout() {
    return readTimeout;
  }


  public static class Builder {
    private final DownloadConfig config;

    public Builder() {
      config = new DownloadConfig();
    }


    public Builder setConnectTimeout(int milliseconds) {
      config.connectTimeout = milliseconds;
      return this;
    }

    public Builder setReadTimeout(int milliseconds) {
      config.readTimeout = milliseconds;
      return this;
    }

    public Builder setExecutorService(ExecutorService executorService) {
      config.executorService = executorService;
      return this;
    }


    public Builder setEnabled(boolean enabled) {
      config.enabled = enabled;
      return this;
    }

    /**
     * Returns the same instance on every call. Setters used after build therefore change configs
     * already handed out.
     */
    public DownloadConfig build() {
      return config;
    }
  }
}
