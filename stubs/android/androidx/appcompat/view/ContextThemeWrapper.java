/** Stand-in for AndroidX AppCompat (the React Native app carries it): the themed context Glide wraps around a placeholder or error drawable load. */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
