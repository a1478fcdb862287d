// Stand-in for Realm's io.realm.Realm (Realm is not served here): an in-memory database per
// configuration name, holding plain model objects by class. Queries match fields by name through
// reflection; a cancelled transaction restores the objects held when it began.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every Realm opened with one configuration name shares one class-to-list map. Unlike Realm,
 * copyToRealm stores and returns the given objects themselves, not managed copies, writes need no
 * open transaction, and close does nothing.
 */
public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> DATABASES = new HashMap<>();

    private final Map<Class<?>, List<Object>> objects;
    private Map<Class<?>, List<Object>> snapshot;

    private Realm(Map<Class<?>, List<Object>> objects) {
        this.objects = objects;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (DATABASES) {
            return new Realm(DATABASES.computeIfAbsent(configuration.getRealmFileName(), name -> new HashMap<>()));
        }
    }

    public void beginTransaction() {
        synchronized (objects) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : objects.entrySet()) {
                snapshot.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        snapshot = null;
    }

    public void cancelTransaction() {
        synchronized (objects) {
            if (snapshot != null) {
                objects.clear();
                objects.putAll(snapshot);
                snapshot = null;
            }
        }
    }

    public void close() {
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E> List<E> copyToRealm(Iterable<E> items) {
        List<E> copied = new ArrayList<>();
        synchronized (objects) {
            for (E item : items) {
                objects.computeIfAbsent(item.getClass(), c -> new ArrayList<>()).add(item);
                copied.add(item);
            }
        }
        return copied;
    }

    @SuppressWarnings("unchecked")
    <E> List<E> all(Class<E> clazz) {
        synchronized (objects) {
            return new ArrayList<>((List<E>) (List<?>) objects.getOrDefault(clazz, new ArrayList<>()));
        }
    }

    void remove(Class<?> clazz, List<?> items) {
        synchronized (objects) {
            List<Object> stored = objects.get(clazz);
            if (stored != null) {
                stored.removeIf(object -> items.stream().anyMatch(item -> item == object));
            }
        }
    }
}
