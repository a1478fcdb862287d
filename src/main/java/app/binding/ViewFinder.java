package app.binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the checked-in *_ViewBinding classes (ButterKnife's Utils under the app's name).
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * A view already found, checked to be of the given type.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /**
     * Optional view: null when the layout has no view with the id.
     */
    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    /**
     * Optional view of a given type: null when absent, an error when the view has another type.
     */
    public static <T> T findViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * Required view of a given type, as the bindings of the dialogs name it.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Optional view of a given type, as findViewAs.
     */
    public static <T> T findOptionalView(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    /**
     * Required view of a given type, as findRequiredViewAsType.
     */
    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
