package app.auth;

/** Turns a failed status into the exception a task fails with; TaskUtils hands one to each ResultCallback. */
public interface ZipCollector {
}
