/*
 * Collects manifest requirements into nine lists that keep insertion order, and the getters expose
 * those lists directly. Which list an entry joins depends on the method name (add, addItem,
 * addEntry) together with the argument type, so one name files different kinds of data in
 * different places. Duplicates are kept.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

// What the SDK's manifest asks of the game's manifest: components that must or must not be
// declared, meta-data, and the resources the SDK needs.
public class ComponentConfig {
    private final ArrayList<ActivityComponent> requiredComponents = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenComponents = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenOtherComponents = new ArrayList<>();
    private final ArrayList<ComponentInfo> requiredEntries = new ArrayList<>();
    private final ArrayList<ComponentInfo> forbiddenOtherEntries = new ArrayList<>();
    private final ArrayList<ServiceInfo2> metaData = new ArrayList<>();
    private final ArrayList<String> drawables = new ArrayList<>();
    private final ArrayList<String> layouts = new ArrayList<>();
    private final ArrayList<String> values = new ArrayList<>();

    /**
     * ActivityComponent goes to add→required, addItem→forbidden and addEntry→forbidden-other.
     * ComponentInfo goes to add→required entries and addItem→forbidden-other entries. ServiceInfo2
     * goes to add→meta-data. String goes to add→drawables, addItem→layouts and addEntry→values.
     */
    public void add(ActivityComponent component) {
        requiredComponents.add(component);
    }

    public void addItem(ActivityComponent component) {
        forbiddenComponents.add(component);
    }

    public void addEntry(ActivityComponent component) {
        forbiddenOtherComponents.add(component);
    }

    /**
     * The overload is chosen by static type, so a ServiceInfo2 held in a ComponentInfo variable
     * lands here, not in meta-data.
     */
    public void add(ComponentInfo entry) {
        requiredEntries.add(entry);
    }

    public void addItem(ComponentInfo entry) {
        forbiddenOtherEntries.add(entry);
    }

    public void add(ServiceInfo2 entry) {
        metaData.add(entry);
    }

    public void add(String drawable) {
        drawables.add(drawable);
    }

    public void addItem(String layout) {
        layouts.add(layout);
    }

    public void addEntry(String value) {
        values.add(value);
    }

    /**
     * Getters hand out the live lists, so changes a caller makes alter this config.
     */
    public ArrayList<ActivityComponent> getRequiredComponents() {
        return requiredComponents;
    }

    public ArrayList<ActivityComponent> getForbiddenComponents() {
        return forbiddenComponents;
    }

    public ArrayList<ActivityComponent> getForbiddenOtherComponents() {
        return forbiddenOtherComponents;
    }

    public ArrayList<ComponentInfo> getRequiredEntries() {
        return requiredEntries;
    }

    public ArrayList<ComponentInfo> getForbiddenOtherEntries() {
        return forbiddenOtherEntries;
    }

    public ArrayList<ServiceInfo2> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getDrawables() {
        return drawables;
    }

    public ArrayList<String> getLayouts() {
        return layouts;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
