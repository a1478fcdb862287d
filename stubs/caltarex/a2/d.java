// Stands for androidx.paging.CombinedLoadStates (minified: e = getRefresh).
package caltarex.a2;

import androidx.paging.CombinedLoadStates;

public class d extends CombinedLoadStates {
    public d(p refresh, p prepend, p append) {
        super(refresh, prepend, append);
    }

    public p e() {
        return (p) getRefresh();
    }
}
