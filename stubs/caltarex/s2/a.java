// Stands for androidx.viewbinding.ViewBinding (minified name).
package caltarex.s2;

import androidx.viewbinding.ViewBinding;

public interface a extends ViewBinding {
}
