package com.zalravo.prototype.data.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization, so that an editor can change a copy of a model and
 * compare it with, or fall back to, the original.
 */
public final class SerialUtils {

    private SerialUtils() {
    }

    /**
     * A deep copy of the object (which must be Serializable, with all it holds); null for null.
     * Android's span texts (SpannableString, SpannableStringBuilder), which are not Serializable,
     * are copied as their plain text, in the same class.
     */
    public static Object cloneObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes) {
                {
                    enableReplaceObject(true);
                }

                @Override
                protected Object replaceObject(Object value) {
                    return value instanceof Spanned && !(value instanceof Serializable)
                            ? new SpanText(value.toString(), value instanceof SpannableStringBuilder) : value;
                }
            }) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
                {
                    enableResolveObject(true);
                }

                @Override
                protected Object resolveObject(Object value) {
                    return value instanceof SpanText ? ((SpanText) value).restore() : value;
                }
            }) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static final class SpanText implements Serializable {
        private final String text;
        private final boolean builder;

        SpanText(String text, boolean builder) {
            this.text = text;
            this.builder = builder;
        }

        Object restore() {
            return builder ? new SpannableStringBuilder(text) : new SpannableString(text);
        }
    }
}
