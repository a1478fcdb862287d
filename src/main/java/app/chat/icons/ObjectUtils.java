package app.chat.icons;

import app.chat.ExcludeField;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(ExcludeField.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * Merges source into target: each field of target's class (and its superclasses) that is null
     * in target takes source's value, when source has that field. Static and final fields stay.
     */
    public static void copyFields(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (!type.isInstance(source)) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        field.set(target, field.get(source));
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // A field that can't be reached keeps target's value.
                }
            }
        }
    }

    /**
     * True when edited differs from original: by equals, and when equals says they differ, by their
     * serialized fields (so models without equals compare by content), leaving out @ExcludeField fields.
     */
    public static boolean isChanged(Object edited, Object original) {
        if (edited == original) {
            return false;
        }
        if (edited == null || original == null) {
            return true;
        }
        if (edited.equals(original)) {
            return false;
        }
        if (edited.getClass() != original.getClass()) {
            return true;
        }
        try {
            return !GSON.toJsonTree(edited).equals(GSON.toJsonTree(original));
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Now, in Unix seconds. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The entity type name for an element type: 1 contact, 2 lead, 3 company, 12 customer; else null. */
    public static String toEntityType(int elementType) {
        switch (elementType) {
            case 1:
                return "contact";
            case 2:
                return "lead";
            case 3:
                return "company";
            case 12:
                return "customer";
            default:
                return null;
        }
    }
}
