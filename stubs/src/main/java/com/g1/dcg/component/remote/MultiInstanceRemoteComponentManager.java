// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component.remote;

import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Initializable;
import com.g1.dcg.component.Validatable;

import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the Properties registered per dataset name for one component type and hands out one
 * component per dataset, built on first use.
 */
public class MultiInstanceRemoteComponentManager {

    /** Builds a component from its dataset's properties, as the host's activation would. */
    public interface ComponentFactory {
        Object create(MarshalledObject<Properties> data) throws Exception;
    }

    private final ComponentFactory factory;
    private final Map<String, Properties> registered = new LinkedHashMap<>();
    private final Map<String, Object> components = new HashMap<>();

    public MultiInstanceRemoteComponentManager(ComponentFactory factory) {
        this.factory = factory;
    }

    public synchronized void register(String name, Properties props) throws RemoteComponentException {
        if (registered.containsKey(name)) {
            throw new RemoteComponentException("Already registered: " + name);
        }
        registered.put(name, props);
    }

    /** Replaces the properties of a registered name; its component is rebuilt on next use. */
    public synchronized void reregister(String name, Properties props) throws RemoteComponentException {
        if (!registered.containsKey(name)) {
            throw new RemoteComponentException("Not registered: " + name);
        }
        registered.put(name, props);
        components.remove(name);
    }

    public synchronized void unregister(String name) throws RemoteComponentException {
        if (registered.remove(name) == null) {
            throw new RemoteComponentException("Not registered: " + name);
        }
        components.remove(name);
    }

    /** The properties registered under the name, or null. */
    public synchronized Properties getProperties(String name) {
        return registered.get(name);
    }

    /** Registered names in registration order. */
    public synchronized Collection<String> getRegisteredNames() throws RemoteComponentException {
        return new ArrayList<>(registered.keySet());
    }

    /**
     * Returns the component for the dataset name, building, initializing and validating it on
     * first use. A null or empty name means the first registered dataset.
     */
    public synchronized Object borrowComponent(String type, String name) throws ConfigurationException {
        String key = name;
        if ((key == null || key.isEmpty()) && !registered.isEmpty()) {
            key = registered.keySet().iterator().next();
        }
        Properties props = registered.get(key);
        if (props == null) {
            throw new ConfigurationException("No " + type + " dataset registered under name: " + name);
        }
        Object component = components.get(key);
        if (component == null) {
            try {
                component = factory.create(new MarshalledObject<>(props));
                if (component instanceof Initializable) {
                    ((Initializable) component).initialize();
                }
                if (component instanceof Validatable) {
                    ((Validatable) component).validate();
                }
            } catch (Exception e) {
                throw new ConfigurationException(e);
            }
            components.put(key, component);
        }
        return component;
    }
}
