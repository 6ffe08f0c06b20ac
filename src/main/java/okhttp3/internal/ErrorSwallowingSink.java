/*
 * Wraps a sink so the first IOException from write, flush or close sets failed and goes to
 * handleError rather than being rethrown directly; after that, writes discard their bytes while
 * flush and close do nothing.
 */
package okhttp3.internal;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ErrorSwallowingSink extends ForwardingSink {
    public boolean failed;

    public ErrorSwallowingSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.failed) {
            // Skipping still consumes byteCount bytes from source, as if the write had succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            handleError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (!this.failed) {
            try {
                super.flush();
            } catch (IOException e) {
                this.failed = true;
                handleError(e);
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Once failed is set, close never reaches the delegate.
        if (!this.failed) {
            try {
                super.close();
            } catch (IOException e) {
                this.failed = true;
                handleError(e);
            }
        }
    }

    // Invoked after the first failure of the delegate; this base version always throws.
    public void handleError(IOException e) {
        throw null;
    }
}
