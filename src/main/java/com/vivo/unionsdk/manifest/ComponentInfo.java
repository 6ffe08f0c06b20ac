/*
 * Names one manifest item. The name is fixed and doubles as toString, which is what string
 * concatenation shows.
 */
package com.vivo.unionsdk.manifest;

// A named part of a manifest (a component, a meta-data entry, a permission).
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
