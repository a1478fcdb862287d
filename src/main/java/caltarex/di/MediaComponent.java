/*
 * Declares a Singleton-scoped entry for media screens. It takes a MediaActivity to inject, builds
 * an AppComponent2 from a long list of feature modules, and exposes shared preferences, country
 * and keyword helpers. Callers construct every module passed to createComponent, including
 * ChatModule, whose provide methods the chat3 factories call to make ChatStore, ChatApi and
 * ChatService.
 */
package caltarex.di;

import app.audio.AudioModule;
import app.camera.CameraModule;
import caltarex.chat3.ChatModule;
import app.compression.CompressionModule;
import app.crop.CropModule;
import app.db.DatabaseModule;
import app.exif.ExifModule;
import app.filepicker.FilePickerModule;
import app.gallery.GalleryModule;
import app.grid.GridModule;
import app.http.HttpModule;
import app.images.ImageModule;
import app.keyboard.KeyboardModule;
import app.keywords.KeywordStore;
import app.location.LocationModule;
import app.media.MediaModule;
import app.media.MediaPlaybackModule;
import app.overlay.OverlayModule;
import app.preview.PreviewModule;
import app.share.ShareModule;
import app.stickers.StickersModule;
import app.video.VideoModule;
import app.voice.VoiceModule;

import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.modules.media.MediaActivity;

import javax.inject.Singleton;

@Singleton
public interface MediaComponent {
   void injectMedia(MediaActivity activity);
   /**
    * Every parameter has its own module type, so passing them out of order fails to compile rather
    * than mixing modules up.
    */
   AppComponent2 createComponent(
      MediaModule mediaModule,
      MediaPlaybackModule mediaPlaybackModule,
      GalleryModule galleryModule,
      ImageModule imageModule,
      AudioModule audioModule,
      VideoModule videoModule,
      FilePickerModule filePickerModule,
      DatabaseModule databaseModule,
      PreviewModule previewModule,
      KeyboardModule keyboardModule,
      CropModule cropModule,
      StickersModule stickersModule,
      OverlayModule overlayModule,
      LocationModule locationModule,
      CompressionModule compressionModule,
      VoiceModule voiceModule,
      ChatModule chatModule,
      CameraModule cameraModule,
      GridModule gridModule,
      ShareModule shareModule,
      HttpModule httpModule,
      ExifModule exifModule
   );

   /**
    * The same SharedPreferencesHelper type is also exposed by
    * AppComponent.sharedPreferencesHelper().
    */
   SharedPreferencesHelper getSharedPreferences();
   CountryHelper getCountryHelper();
   KeywordStore getKeywordStore();
}
