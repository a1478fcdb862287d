// Stands for androidx.lifecycle.ViewModel (minified name).
package caltarex.t1;

import androidx.lifecycle.ViewModel;

public abstract class d0 extends ViewModel {
}
