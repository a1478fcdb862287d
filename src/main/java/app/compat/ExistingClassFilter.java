/*
 * Returns a new list, in input order, holding only the shortcuts whose class name is non-empty and
 * can be loaded through the class loader of a context created for the app's own package. Entries
 * with an empty class name, a class that cannot be found, or no package context are dropped.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.shortcut.Shortcut;

import java.util.ArrayList;
import java.util.List;

public class ExistingClassFilter {

    public static List<Shortcut> filterExistingClasses(Context context, List<Shortcut> shortcuts) {
        List<Shortcut> result = new ArrayList<>();

        for (Shortcut shortcut : shortcuts) {
            String className = shortcut.getClassName();

            if (!TextUtils.isEmpty(className)) {
                try {
                    // A fresh package context is created for each shortcut, and the include-code
                    // flag gives it a class loader that can load the package's code.
                    Context externalContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    ClassLoader classLoader = externalContext.getClassLoader();
                    // Passing false loads the class without running its static initializers.
                    Class shortcutClass = Class.forName(className, false, classLoader);

                    if (shortcutClass != null) {
                        result.add(shortcut);
                    }
                } catch (ClassNotFoundException e) {
                    // entries whose class can't be loaded are left out
                } catch (PackageManager.NameNotFoundException e) {
                    // entries are left out when the package context is unavailable
                }
            }
        }

        return result;
    }


}
