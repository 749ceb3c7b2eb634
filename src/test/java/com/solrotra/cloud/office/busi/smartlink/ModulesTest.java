/*
 * Each test fetches modules from the started app by their JavaScript names and checks their effect
 * on Robolectric's shadows. The tests cover ring mode through AudioManager, the upgrade flow
 * against a local stub backend, and the speaker, vibrator, file open, share and album modules.
 * Files and intents are checked by reading the granted URIs back through the content resolver.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.PromiseImpl;
import com.solrotra.cloud.office.busi.smartlink.album.NativeToReactSaveToAlbumModule;
import com.solrotra.cloud.office.busi.smartlink.fileopen.FileOpenModule;
import com.solrotra.cloud.office.busi.smartlink.phonestate.PhoneStateModule;
import com.solrotra.cloud.office.busi.smartlink.share.NativeToReactShareIntentModule;
import com.solrotra.cloud.office.busi.smartlink.speakerphone.SpeakerPhoneModule;
import com.solrotra.cloud.office.busi.smartlink.upgrade.UpgradeModule;
import com.solrotra.cloud.office.busi.smartlink.vibrator.VibratorModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import stubs.backend.OfficeBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ring mode, app upgrade and the small modules, each called by name as JavaScript does. */
public class ModulesTest extends AppTestCase {

    /** FileProvider caches its roots statically: an earlier test's data dir must not stay there. */
    @Before
    @After
    public void forgetFileProviderRoots() {
        // The field is private and static, so it is fetched by reflection and emptied in place.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void ringModeIsWhatAudioManagerReports() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        PhoneStateModule phone = module("PhoneStateModule");
        // For each mode, the test sets it on AudioManager and then expects the promise to be
        // resolved already with that same int, so getRingMode answers on the calling thread.
        for (int mode : new int[] {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT}) {
            audio.setRingerMode(mode);
            PromiseImpl promise = new PromiseImpl();
            phone.getRingMode(promise);
            assertTrue(promise.isResolved());
            assertEquals(mode, promise.getValue());
        }
    }

    @Test
    public void upgradeDownloadsTheApkAndOpensTheInstaller() throws Exception {
        UpgradeModule upgrade = module("UpgradeModule");
        // This is taken before the call: a null URL must leave both the latest dialog and the
        // started activities untouched.
        Dialog splash = ShadowDialog.getLatestDialog();
        upgrade.upgrade(null);
        idle();
        assertSame(splash, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main.get()).peekNextStartedActivity());

        // start(0) lets the stub pick a free port and returns that port.
        OfficeBackend backend = new OfficeBackend("tok", OfficeBackend.DEFAULT_DATA);
        try {
            String apk = "http://127.0.0.1:" + backend.start(0) + "/zuul/api-file/app.apk";
            // A second upgrade reuses the dialog, whose bar starts again at 0.
            for (int run = 0; run < 2; run++) {
                upgrade.upgrade(apk);
                ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                assertEquals(0, dialog.getProgress());
                // Ten seconds, in nanoseconds, for the download to end and the installer intent to
                // appear.
                long end = System.nanoTime() + 10_000_000_000L;
                // Each pass sleeps 20 ms and then runs the main looper, where the progress
                // updates, the dismiss and the activity start are expected to be posted.
                while (shadowOf(main.get()).peekNextStartedActivity() == null && System.nanoTime() < end) {
                    Thread.sleep(20);
                    idle();
                }
                assertEquals(100, dialog.getProgress());
                assertFalse(dialog.isShowing());
                // getNextStartedActivity consumes the intent, so the second run's peek loop waits
                // for a new one.
                Intent install = shadowOf(main.get()).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, install.getAction());
                assertEquals("application/vnd.android.package-archive", install.getType());
                // The installer's URI must be readable through the content resolver and must hold
                // the bytes the stub served from this file.
                assertArrayEquals(Files.readAllBytes(Paths.get("stubs/servers/data/files/app.apk")), read(install.getData()));
            }
        } finally {
            // This is in finally so the port is freed even when an assertion fails.
            backend.stop();
        }
    }

    @Test
    public void smallModulesDoWhatTheirNamesSay() throws Exception {
        SpeakerPhoneModule speaker = module("SpeakerPhoneModule");
        AudioManager audio = app.getSystemService(AudioManager.class);
        speaker.setSpeakerphoneOn(true);
        assertTrue(audio.isSpeakerphoneOn());
        speaker.setSpeakerphoneOn(false);
        assertFalse(audio.isSpeakerphoneOn());

        this.<VibratorModule>module("VibratorModule").vibrate(300);
        // The shadow vibrator reports the duration of the last vibrate call.
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        File pdf = new File(app.getFilesDir(), "doc.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        this.<FileOpenModule>module("FileOpenModule").openFile(pdf.getPath());
        // The intent is started from the application, so it is read from the app's shadow, not
        // from the activity's.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertArrayEquals("%PDF-1.4".getBytes(), read(view.getData()));

        NativeToReactShareIntentModule share = module("NativeToReactShareIntentModule");
        share.share("hello", null);
        // The send intent is wrapped in a chooser, so it is read back from the chooser's
        // EXTRA_INTENT.
        Intent text = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
        // With no text and a path, the file is shared as EXTRA_STREAM with the pdf type.
        share.share(null, pdf.getPath());
        Intent file = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", file.getType());
        assertArrayEquals("%PDF-1.4".getBytes(), read(file.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class)));

        File png = new File(app.getFilesDir(), "photo.png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Robolectric's resolver is expected to hand the first insert this URI, ending in 1; the
        // stream registered for it catches what the module writes.
        Uri entry = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(app.getContentResolver()).registerOutputStream(entry, album);
        PromiseImpl promise = new PromiseImpl();
        this.<NativeToReactSaveToAlbumModule>module("NativeToReactSaveToAlbumModule").saveToAlbum(png.getPath(), promise);
        // The promise resolves with the new entry's URI as a string, and the inserted row's
        // display name is the file name.
        assertEquals(entry.toString(), promise.getValue());
        assertEquals("photo.png", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertArrayEquals(Files.readAllBytes(png.toPath()), album.toByteArray());
    }

    /**
     * Reads a URI fully through the app's content resolver; try-with-resources closes the stream.
     */
    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }
}
