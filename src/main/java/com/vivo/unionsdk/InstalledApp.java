/*
 * Four maps, each keyed by the component's getName() and filled by the add methods; a second entry
 * with the same name replaces the first. The getters hand out the live maps, so changes made
 * through them show here. The meta-data is a single Bundle, replaced by each setBundle call and
 * null until one is set.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

// What the game's installed package declares, by name: activities, receivers, services,
// permissions and meta-data.
public class InstalledApp {
    private final Map<String, ActivityComponent> components = new HashMap<>();
    /**
     * Receivers are stored as ActivityComponent, like activities, but in their own map.
     */
    private final Map<String, ActivityComponent> otherComponents = new HashMap<>();
    private final Map<String, ComponentInfo> entries = new HashMap<>();
    private final Map<String, ComponentInfo> otherEntries = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityComponent activity) {
        components.put(activity.getName(), activity);
    }

    public void addReceiver(ActivityComponent receiver) {
        otherComponents.put(receiver.getName(), receiver);
    }

    public void addService(ComponentInfo service) {
        entries.put(service.getName(), service);
    }

    public void addName(ComponentInfo name) {
        otherEntries.put(name.getName(), name);
    }

    public void setBundle(Bundle bundle) {
        metaData = bundle;
    }

    public Map<String, ActivityComponent> getComponents() {
        return components;
    }

    public Map<String, ActivityComponent> getOtherComponents() {
        return otherComponents;
    }

    public Map<String, ComponentInfo> getEntries() {
        return entries;
    }

    public Map<String, ComponentInfo> getOtherEntries() {
        return otherEntries;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
