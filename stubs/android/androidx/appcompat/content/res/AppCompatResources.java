/** Stand-in for AndroidX AppCompat (the React Native app carries it): the drawable lookup Glide makes for placeholder and error drawables. */
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
