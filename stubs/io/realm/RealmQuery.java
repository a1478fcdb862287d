// Stand-in for Realm's io.realm.RealmQuery (Realm is not served here): the objects of one class in
// the stand-in Realm whose named fields equal the given values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conditions must all hold. findAll reads each named field by reflection, searching up the
 * superclasses, compares it with equals, and returns a fixed list, while Realm's results can
 * update live as data changes.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E item : realm.all(clazz)) {
            if (matches(item)) {
                found.add(item);
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    private boolean matches(E item) {
        for (Object[] condition : conditions) {
            if (!Objects.equals(fieldValue(item, (String) condition[0]), condition[1])) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldValue(Object item, String name) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + item.getClass().getSimpleName());
    }
}
