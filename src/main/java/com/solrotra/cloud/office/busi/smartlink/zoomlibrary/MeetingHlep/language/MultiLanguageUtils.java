package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.language;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.NativeMeetingBridge;

import java.util.Locale;

/**
 * Switches the app's language. changeLanguage sets a locale on a context's resources and as the
 * default; callbacks apply the saved language to each activity as it is created.
 */
public class MultiLanguageUtils {

    /**
     * Applies the saved "Language": en gives en-US, lo gives lo-LA, zh gives zh-ZH, any other
     * saved code en-US. With nothing saved the activity keeps the current locale.
     */
    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            String language = SharePrencesUtils.getInstance().getValue(NativeMeetingBridge.LANGUAGE);
            if (TextUtils.isEmpty(language)) {
                return;
            }
            if ("lo".equals(language)) {
                changeLanguage(activity, "lo", "LA");
            } else if ("zh".equals(language)) {
                changeLanguage(activity, "zh", "ZH");
            } else {
                changeLanguage(activity, "en", "US");
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void changeLanguage(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
