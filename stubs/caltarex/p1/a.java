// Stands for androidx.fragment.app.DialogFragment (minified name; no minified members are called).
package caltarex.p1;

import androidx.fragment.app.DialogFragment;

public class a extends DialogFragment {
}
