// STAND-IN (outside code): missing SDK class, written from its callers: a small constructor-injection container.
package com.dortevik.revelocksdklib.utils.di;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds objects by their @Inject constructor (or their only constructor), handing in the bound
 * instances and the objects it has built before. Each builder keeps one instance per class.
 */
public final class DependencyInjector {

    private DependencyInjector() {
    }

    public static InjectorBuilder builder() {
        return new InjectorBuilder();
    }

    public static InjectorBuilder newBuilder() {
        return new InjectorBuilder();
    }

    /** Drops every instance the builder holds. */
    public static void release(InjectorBuilder builder) {
        if (builder != null) {
            builder.clear();
        }
    }

    public static final class InjectorBuilder {
        private final Map<Class<?>, Object> instances = new HashMap<>();
        private final Set<Class<?>> building = new HashSet<>();

        public synchronized <T> InjectorBuilder bind(Class<T> type, T instance) {
            instances.put(type, instance);
            return this;
        }

        public <T> InjectorBuilder register(Class<T> type, T instance) {
            return bind(type, instance);
        }

        /** The bound or built instance of type, or fallback when type cannot be built. */
        public <T> T resolve(Class<T> type, T fallback) {
            try {
                return get(type);
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        @SuppressWarnings("unchecked")
        public synchronized <T> T get(Class<T> type) {
            Object found = instances.get(type);
            if (found != null) {
                return (T) found;
            }
            for (Map.Entry<Class<?>, Object> entry : instances.entrySet()) {
                if (type.isAssignableFrom(entry.getKey()) && entry.getValue() != null) {
                    return (T) entry.getValue();
                }
            }
            if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
                throw new IllegalStateException("No binding for " + type.getName());
            }
            if (!building.add(type)) {
                throw new IllegalStateException("Dependency cycle at " + type.getName());
            }
            try {
                T built = build(type);
                instances.put(type, built);
                return built;
            } finally {
                building.remove(type);
            }
        }

        synchronized void clear() {
            instances.clear();
        }

        @SuppressWarnings("unchecked")
        private <T> T build(Class<T> type) {
            Constructor<?> chosen = null;
            Constructor<?>[] constructors = type.getDeclaredConstructors();
            for (Constructor<?> c : constructors) {
                if (c.isAnnotationPresent(Inject.class)) {
                    chosen = c;
                    break;
                }
            }
            if (chosen == null) {
                for (Constructor<?> c : constructors) {
                    if (chosen == null || c.getParameterTypes().length < chosen.getParameterTypes().length) {
                        chosen = c;
                    }
                }
            }
            if (chosen == null) {
                throw new IllegalStateException("No constructor for " + type.getName());
            }
            Class<?>[] params = chosen.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = get(params[i]);
            }
            try {
                chosen.setAccessible(true);
                return (T) chosen.newInstance(args);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
