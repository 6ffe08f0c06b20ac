/*
 * Holds option objects for the auth APIs, and the outer class cannot be instantiated.
 * CredentialsOptions is immutable, is built through its Builder, and turns its nonce into a Bundle
 * for passing on.
 */
package auth;

import android.os.Bundle;

/** The auth APIs' option classes. */
public final class AuthApi {
    private AuthApi() {
    }

    /** The options of the credentials API: the nonce that a client sends with its requests. */
    public static final class CredentialsOptions {
        /**
         * The default has a null nonce, because a fresh Builder sets none.
         */
        public static final CredentialsOptions DEFAULT = new Builder().build();

        public final String nonce;

        private CredentialsOptions(String nonce) {
            this.nonce = nonce;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // The nonce is stored under the key log_session_id, so a null nonce becomes a null
            // entry.
            bundle.putString("log_session_id", nonce);
            return bundle;
        }

        public static final class Builder {
            private String nonce;

            public Builder() {
            }

            /**
             * Starts from an existing options object's nonce, so a changed copy can be built while
             * the original stays as it is.
             */
            public Builder(CredentialsOptions options) {
                nonce = options.nonce;
            }

            public Builder setNonce(String nonce) {
                this.nonce = nonce;
                return this;
            }

            public CredentialsOptions build() {
                return new CredentialsOptions(nonce);
            }
        }
    }
}
