/*
 * Application entry point that builds the React Native host from the autolinked packages plus the
 * app's own native module packages, loading the JS bundle through CodePush. onCreate stores the
 * application context, initializes SoLoader, registers the language activity callbacks and
 * initializes push only when the factory returns a manager. outPath builds request URLs from a
 * base URL kept in shared preferences.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.solrotra.cloud.office.busi.smartlink.album.NativeToReactSaveToAlbumModulePackage;
import com.solrotra.cloud.office.busi.smartlink.fileopen.FileOpenModulePackage;
import com.solrotra.cloud.office.busi.smartlink.phonestate.PhoneStateModulePackage;
import com.solrotra.cloud.office.busi.smartlink.push.PushManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushManagerFactory;
import com.solrotra.cloud.office.busi.smartlink.push.PushModulePackage;
import com.solrotra.cloud.office.busi.smartlink.pusher.PusherModulePackage;
import com.solrotra.cloud.office.busi.smartlink.share.NativeToReactShareIntentModulePackage;
import com.solrotra.cloud.office.busi.smartlink.speakerphone.SpeakerPhoneModulePackage;
import com.solrotra.cloud.office.busi.smartlink.upgrade.UpgradeModulePackage;
import com.solrotra.cloud.office.busi.smartlink.vibrator.VibratorModulePackage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.language.MultiLanguageUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.ZoomModulePackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {
  /**
   * PATH is the preference key under which outPath finds the server base URL.
   */
  public static String PATH="path";
  public static String PERSON="person";
  public static String TOKEN="token";
    /**
     * Set to the Application in onCreate, so unlike MainActivity.APP_CONTEXT it stays valid for
     * the whole process.
     */
    public static Context APP_CONTEXT;
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support follows the build's DEBUG flag, which is false in this release
          // build.
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked yet can be added manually here, for example:
          // packages.add(new MyReactNativePackage());
            packages.add(new PushModulePackage());
            packages.add(new ZoomModulePackage());
            packages.add(new FileOpenModulePackage());
            packages.add(new NativeToReactSaveToAlbumModulePackage());
            packages.add(new NativeToReactShareIntentModulePackage());
            packages.add(new SpeakerPhoneModulePackage());
            packages.add(new UpgradeModulePackage());
            packages.add(new PhoneStateModulePackage());
            packages.add(new VibratorModulePackage());
            packages.add(new PusherModulePackage());
          return packages;
        }

        @Override
        protected String getJSBundleFile() {
          // CodePush returns the path of an installed update bundle if there is one, otherwise the
          // bundle shipped in the APK.
          return CodePush.getJSBundleFile();
        }
        @Override
        protected String getJSMainModuleName() {
          // Entry module name, used when the bundle is served by the development server.
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    APP_CONTEXT = this;
    // Must run before React Native loads its native libraries.
    SoLoader.init(this, false);
    initializeFlipper(this);
      // Registered before the push check below, so the language callbacks are active even when no
      // push manager exists.
      registerActivityLifecycleCallbacks(MultiLanguageUtils.callbacks);
      PushManager pushManager = PushManagerFactory.getInstance();
      // Without a push manager the method returns here; the language callbacks are registered
      // already.
      if(pushManager==null){
          return;
      }
      pushManager.init(this);
  }
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed in attachBaseContext so classes in secondary dex files can be loaded before
    // onCreate runs.
    MultiDex.install(this);
  }
  /**
   * Flipper 未启用
   */
  private static void initializeFlipper(Context context) {
  }
  //--------------------------------------------------------- start - 获得APP全局context
  public static Context getAppContext(){
      return APP_CONTEXT;
  }
  //--------------------------------------------------------- end
    public static String outPath(String path){
        // Paths containing "api-im-logic" get "/zuul" in front, and all others get
        // "/zuul/api-file". Example: base B with "/api-im-logic/x" gives B/zuul/api-im-logic/x,
        // and "/img/1.png" gives B/zuul/api-file/img/1.png. A null path throws.
        String baseUrl = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        if (path.contains("api-im-logic")){
            return  baseUrl+"/zuul"+path;
        }else {
            return  baseUrl+"/zuul/api-file"+path;
        }
    }
}
