// Stand-in for the other ad network's bridge type (not served by any registry): one call
// carries a method id and its values; the answer's type is asked by class.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int methodId, ValueSet values, Class<T> returnType);

    ValueSet values();
}
