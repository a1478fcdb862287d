// Stands for material-dialogs com.afollestad.materialdialogs.MaterialDialog (minified: i = getInputEditText,
// k = getCustomView, n = isCancelled; d = Builder (I = positiveColor, R = titleColor), h = InputCallback, g = ListCallback, l = SingleButtonCallback).
package caltarex.b3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import java.util.Collection;

public class f extends MaterialDialog {

    protected f(d builder) {
        super(builder);
    }

    public final EditText i() {
        return getInputEditText();
    }

    public final View k() {
        return getCustomView();
    }

    public final boolean n() {
        return isCancelled();
    }

    public interface h {
        void a(caltarex.b3.f dialog, CharSequence input);
    }

    public interface g {
        void a(caltarex.b3.f dialog, View itemView, int position, CharSequence text);
    }

    public interface l {
        void a(caltarex.b3.f dialog, b which);
    }

    private static SingleButtonCallback button(l callback) {
        return (dialog, which) -> callback.a((caltarex.b3.f) dialog, b.of(which));
    }

    public static class d extends MaterialDialog.Builder {
        public d(Context context) {
            super(context);
        }

        public d A(int colorRes) { negativeColorRes(colorRes); return this; }

        public d B(int textRes) { negativeText(textRes); return this; }

        public d C(CharSequence text) { negativeText(text); return this; }

        public d D(CharSequence text) { neutralText(text); return this; }

        public d E(l callback) { onAny(button(callback)); return this; }

        public d F(l callback) { onNegative(button(callback)); return this; }

        public d H(l callback) { onPositive(button(callback)); return this; }

        public d I(int color) { positiveColor(color); return this; }
        public d K(int colorRes) { positiveColorRes(colorRes); return this; }

        public d L(int textRes) { positiveText(textRes); return this; }

        public d M(CharSequence text) { positiveText(text); return this; }

        public caltarex.b3.f N() {
            caltarex.b3.f dialog = d();
            dialog.show();
            return dialog;
        }

        public d O(DialogInterface.OnShowListener listener) { showListener(listener); return this; }

        public d P(int titleRes) { title(titleRes); return this; }

        public d Q(CharSequence title) { title(title); return this; }

        public d R(int color) { titleColor(color); return this; }
        public d T(e gravity) { titleGravity(gravity.real()); return this; }

        public d a(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            adapter(adapter, layoutManager);
            return this;
        }

        public caltarex.b3.f d() {
            return new caltarex.b3.f(this);
        }

        @Override
        public MaterialDialog build() {
            return d();
        }

        public d e(DialogInterface.OnCancelListener listener) { cancelListener(listener); return this; }

        public d g(boolean cancelable) { cancelable(cancelable); return this; }

        public d i(int contentRes) { content(contentRes); return this; }

        public d k(CharSequence content) { content(content); return this; }

        public d l(int color) { contentColor(color); return this; }

        public d m(int colorRes) { contentColorRes(colorRes); return this; }

        public d n(int layoutRes, boolean wrapInScrollView) { customView(layoutRes, wrapInScrollView); return this; }

        public d p(DialogInterface.OnDismissListener listener) { dismissListener(listener); return this; }

        public d s(CharSequence hint, CharSequence prefill, boolean allowEmpty, h callback) {
            input(hint, prefill, allowEmpty, (dialog, input) -> callback.a((caltarex.b3.f) dialog, input));
            return this;
        }

        public d t(int itemsRes) { items(itemsRes); return this; }

        public d u(Collection collection) { items(collection); return this; }

        public d v(CharSequence... items) { items(items); return this; }

        public d w(g callback) {
            itemsCallback((dialog, view, position, text) -> callback.a((caltarex.b3.f) dialog, view, position, text));
            return this;
        }

        public d x(int color) { itemsColor(color); return this; }
    }
}
