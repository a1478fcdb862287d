package app.filtermodel;

import app.chat.icons.ResourceUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One field of a filter panel: its shown name, the request key it is sent under, and its current value. The dialogs edit the value in place:
 * saveState keeps what was confirmed, restoreState brings it back on cancel.
 */
public abstract class FilterField<T> implements Serializable {

    public String name;
    public String urlCode;
    public T value;
    public T savedValue;
    public boolean filtered;

    public FilterField(String name, String urlCode) {
        this.name = name;
        this.urlCode = urlCode;
    }

    /**
     * A panel field named by its entry in ResourceUtils.getFilterFieldNames() (0 period, 1 date
     * created, 2 managers, 3 statuses, 4 tags, 5 segments), the names the screens compare name() with
     * to tell which field asks for its values.
     */
    public FilterField(int nameIndex, String urlCode) {
        this(ResourceUtils.getFilterFieldNames().get(nameIndex), urlCode);
    }

    public String name() {
        return name;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        updateFiltered();
    }

    /** The value as sent to the server; empty when nothing is chosen. */
    public String getAsString() {
        if (value == null) {
            return "";
        }
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
            return sb.toString();
        }
        return String.valueOf(value);
    }

    /** The request parameters of this field: its url code with the value, or none. */
    public Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        String text = getAsString();
        if (!text.isEmpty()) {
            map.put(urlCode, text);
        }
        return map;
    }

    /** The request parameters of this field as "key=value" texts. */
    public java.util.List<String> getList() {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (Map.Entry<String, String> entry : getMap().entrySet()) {
            list.add(entry.getKey() + "=" + entry.getValue());
        }
        return list;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public void updateFiltered() {
        filtered = !getAsString().isEmpty();
    }

    public void saveState() {
        savedValue = copyOf(value);
    }

    public void restoreState() {
        value = copyOf(savedValue);
        updateFiltered();
    }

    @SuppressWarnings("unchecked")
    private T copyOf(T v) {
        if (!(v instanceof Collection)) {
            return v;
        }
        try {
            Collection<Object> copy = (Collection<Object>) v.getClass().getDeclaredConstructor().newInstance();
            copy.addAll((Collection<?>) v);
            return (T) copy;
        } catch (Exception e) {
            return v;
        }
    }

    public void clear() {
        value = null;
        savedValue = null;
        filtered = false;
    }
}
