// Stands for androidx.lifecycle.MutableLiveData (minified: e = getValue, m = setValue, g = observe).
package caltarex.t1;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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

    public void g(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
