// Stands for androidx.paging.PagingData (minified name; no minified members are called).
package caltarex.a2;

import androidx.paging.PagingData;
import java.util.List;

public class k0<T> extends PagingData<T> {
    public k0(List<T> items) {
        super(items);
    }
}
