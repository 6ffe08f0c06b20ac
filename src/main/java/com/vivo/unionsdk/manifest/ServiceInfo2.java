/*
 * Meta-data item that pairs the inherited name with a fixed value; ComponentConfig.add files it
 * under meta-data only when its static type is ServiceInfo2.
 */
package com.vivo.unionsdk.manifest;

// A meta-data entry with its value.
public class ServiceInfo2 extends ComponentInfo {
    private final String value;

    public ServiceInfo2(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
