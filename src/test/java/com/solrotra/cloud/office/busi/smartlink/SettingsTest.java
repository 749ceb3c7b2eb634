/*
 * Checks that a language code from JavaScript is saved, applied to the app's configuration and
 * seen in resolved strings. It also checks that the server token and base URL are saved and used
 * to build request URLs.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.app.Activity;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.NativeMeetingBridge;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.language.MultiLanguageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Language and server settings, both set by JavaScript through NativeMeetingBridge. */
public class SettingsTest extends AppTestCase {

    /**
     * Each check reads three places: the saved code, the app's first locale and the meeting string
     * as resolved.
     */
    private void assertLanguage(String saved, Locale locale, String meeting) {
        assertEquals(saved, SharePrencesUtils.getInstance().getValue(NativeMeetingBridge.LANGUAGE));
        assertEquals(locale, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(meeting, app.getString(R.string.meeting));
    }

    @Test
    public void changeLanguageSwitchesAppAndLaterActivities() {
        NativeMeetingBridge bridge = module("NativeMeetingBridge");
        bridge.Changelanguage("zh");
        assertLanguage("zh", new Locale("zh", "ZH"), "您已在会议中");
        // The app's resources back in English: an activity created now still follows the saved code.
        MultiLanguageUtils.changeLanguage(app, "en", "US");
        // The new activity still shows the Chinese string although the app was switched to
        // English, so activities apply the saved code themselves.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("您已在会议中", later.getString(R.string.meeting));

        bridge.Changelanguage("en");
        assertLanguage("en", Locale.US, "You are already in a meeting");
        // lo maps to lo-LA, with the English meeting string expected; fr is saved as given but
        // applied as en-US.
        bridge.Changelanguage("lo");
        assertLanguage("lo", new Locale("lo", "LA"), "You are already in a meeting");
        bridge.Changelanguage("fr");
        assertLanguage("fr", Locale.US, "You are already in a meeting");
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void startWithoutSavedLanguageSwitchesOtherSystemLanguagesToEnglish() {
        // The fr-FR qualifier sets the system language; with nothing saved, the stored value is
        // empty and the app runs in en-US.
        assertLanguage("", Locale.US, "You are already in a meeting");
    }

    @Test
    public void serverSettingsAreKeptAndBuildUrls() {
        NativeMeetingBridge bridge = module("NativeMeetingBridge");
        bridge.sendTokenAndUrlToNative("tok-1", "http://127.0.0.1:9000");
        assertEquals("tok-1", SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN));
        assertEquals("http://127.0.0.1:9000", SharePrencesUtils.getInstance().getValue(MainApplication.PATH));
        // As asserted here, /api-im-logic/x gets only /zuul between the base and the path, while
        // /a.png gets /zuul/api-file.
        assertEquals("http://127.0.0.1:9000/zuul/api-im-logic/x", MainApplication.outPath("/api-im-logic/x"));
        assertEquals("http://127.0.0.1:9000/zuul/api-file/a.png", MainApplication.outPath("/a.png"));
    }
}
