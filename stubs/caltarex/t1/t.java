// Stands for androidx.lifecycle.MutableLiveData (minified: e = getValue, m = setValue).
package caltarex.t1;

import androidx.lifecycle.MutableLiveData;

public class t<T> extends MutableLiveData<T> {
    public t() {
        super();
    }

    public t(T value) {
        super(value);
    }

    public T e() {
        return getValue();
    }

    public void m(T value) {
        setValue(value);
    }
}
