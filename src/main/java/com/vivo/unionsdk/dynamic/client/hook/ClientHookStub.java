/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package com.vivo.unionsdk.dynamic.client.hook;

public final class ClientHookStub {
    public ClientHookStub() {
    }
}
