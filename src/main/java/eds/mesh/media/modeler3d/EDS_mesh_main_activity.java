/*
 * Hosts the app's OpenGL editor view and bridges it to Android services, with one shared Elephant
 * object carrying state between them. onCreate builds that object, copies the bundled example
 * project and textures into the app folder, and installs a GLSurfaceViewExtended as the whole
 * screen. StartFileBrowser launches picker activities with numeric request codes, and
 * onActivityResult matches the same codes to store texture files, open or partly load projects,
 * import a texture source, or save a screenshot into a chosen folder. Project opens and imports
 * set frame counters on elephant rather than loading inline. The music and sound-effect helpers
 * post their work to the UI thread through runOnUiThread, and audio focus changes steer the single
 * MediaPlayer.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class EDS_mesh_main_activity extends Activity implements AudioManager.OnAudioFocusChangeListener
{

 /**
  * Shared state object. The GL view, the renderer, preferences, the UI buttons and the audio
  * settings are all reached through it, so nearly every method here reads or writes it.
  */
 private Elephant elephant;

 /**
  * Stays null until CreateSoundPool succeeds, and is replaced on each later call to it.
  */
 private SoundPool sound_pool;
 /**
  * Null whenever no music is loaded. CreateMediaPlayer sets it, while StopMusic, a permanent focus
  * loss and the error listener release it and set it back to null.
  */
 private MediaPlayer media_player;



 @Override
 protected void onCreate(Bundle savedInstanceState)
 {
  super.onCreate(savedInstanceState);

  // Must come first, because UpdateAppFolder reads elephant.editor and
  // elephant.shared_preferences.
  elephant = new Elephant(this);

  // Runs before the view exists, so on the first start of version 11 the example project path is
  // already stored under "file_level".
  UpdateAppFolder();

  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

  // Forces android.os.AsyncTask to load on this thread, and ignores a missing class.
  try { Class.forName("android.os.AsyncTask"); } catch (ClassNotFoundException ignore) { }

  // The view receives elephant and this activity, and elephant keeps it so the other methods can
  // change its render mode.
  elephant.glsurfaceview = new GLSurfaceViewExtended(elephant, this, this);

  setContentView(elephant.glsurfaceview);
 }



 @Override
 public void onStop()
 {
  super.onStop();

  // Asks the VM to collect garbage once the activity is no longer visible.
  System.gc();
 }



 @Override
 public void onPause()
 {
  super.onPause();
 }



 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event)
 {
  // Consumes the back key by returning true, so back never reaches the default handling that would
  // finish the activity.
  if (keyCode == KeyEvent.KEYCODE_BACK) { return true; }

  return super.onKeyDown(keyCode, event);
 }



 @Override
 public void onResume()
 {
  super.onResume();

  // Landscape is applied again on every resume as well as in onCreate.
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

  try { Class.forName("android.os.AsyncTask"); } catch (ClassNotFoundException ignore) { }

  // Rendering restarts here only when no dialog is open. The screenshot dialog's dismiss listener
  // clears elephant.dialog and restarts rendering itself.
  if (elephant.dialog == null)
  {
   elephant.paused = false;
   elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }
 }



 @Override
 public void onAudioFocusChange(int audio_focus_status)
 {
  // Gain restores the user volume and restarts playback. A permanent loss releases the player for
  // good. A transient loss pauses, and a duckable loss drops both channels to 0.1. Each branch
  // first checks media_player, so a focus change with no player does nothing.
  if (media_player != null && audio_focus_status == AudioManager.AUDIOFOCUS_GAIN) { try { media_player.setVolume(elephant.music_volume,elephant.music_volume); media_player.start(); } catch (Exception e) { } }
  else if (media_player != null && audio_focus_status == AudioManager.AUDIOFOCUS_LOSS) { media_player.release(); media_player = null; }
  else if (media_player != null && audio_focus_status == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) { try { media_player.pause(); } catch (Exception e) { } }
  else if (media_player != null && audio_focus_status == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) { try { media_player.setVolume(0.1f,0.1f); } catch (Exception e) { } }
 }



 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data)
 {
  // Cancelled or failed picks return here, leaving all state untouched.
  if (resultCode != RESULT_OK) { return; }

  // Each of the next steps depends on the one before: file ends up null if data, its Uri or the
  // Uri's path is missing, and every case below still checks that the file exists.
  final Uri uri_to_the_file;

  if (data != null) { uri_to_the_file = data.getData(); } else { uri_to_the_file = null; }

  final String string_path_to_the_file;

  if (uri_to_the_file != null) { string_path_to_the_file = uri_to_the_file.getPath(); } else { string_path_to_the_file = null; }

  final File file;

  if (string_path_to_the_file != null) { file = new File(string_path_to_the_file); } else { file = null; }

  // These codes are the ones StartFileBrowser passes to startActivityForResult. The codes 90284 to
  // 90289 all return here as 90283.
  switch(requestCode)
  {
   // Texture slot pattern, repeated below: keep the File, persist its path under "texture_N", show
   // the path on the slot's button, reveal its add-image button, then have the renderer reload
   // slot N. Here 13753 maps to slot 1. 29864 maps to slot 0, 10904 to 2, 20572 to 3, 21896 to 10
   // and 24145 to 11.
   case (13753):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_1 = file;

     // Stores the Uri's path, which is the same string the File was built from.
     elephant.editor.putString("texture_1",data.getData().getPath());
     // commit writes synchronously, so the path is on disk before the renderer reloads.
     elephant.editor.commit();

     if (elephant.button_texture_1 != null) { elephant.button_texture_1.setText(file.getPath()); }
     if (elephant.button_texture_1_add_image != null) { elephant.button_texture_1_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(1);
    }
   }
   break;
   case (29864):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_0 = file;

     elephant.editor.putString("texture_0",data.getData().getPath());
     elephant.editor.commit();

     if (elephant.button_texture_0 != null) { elephant.button_texture_0.setText(file.getPath()); }
     if (elephant.button_texture_0_add_image != null) { elephant.button_texture_0_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(0);
    }
   }
   break;
   case (10904):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_2 = file;

     elephant.editor.putString("texture_2",data.getData().getPath());
     elephant.editor.commit();

     if (elephant.button_texture_2 != null) { elephant.button_texture_2.setText(file.getPath()); }
     if (elephant.button_texture_2_add_image != null) { elephant.button_texture_2_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(2);
    }
   }
   break;
   case (20572):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_3 = file;

     elephant.editor.putString("texture_3",data.getData().getPath());
     elephant.editor.commit();

     if (elephant.button_texture_3 != null) { elephant.button_texture_3.setText(file.getPath()); }
     if (elephant.button_texture_3_add_image != null) { elephant.button_texture_3_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(3);
    }
   }
   break;
   case (21896):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_10 = file;

     elephant.editor.putString("texture_10",data.getData().getPath());
     elephant.editor.commit();

     if (elephant.button_texture_10 != null) { elephant.button_texture_10.setText(file.getPath()); }
     if (elephant.button_texture_10_add_image != null) { elephant.button_texture_10_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(10);
    }
   }
   break;
   case (24145):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     elephant.file_texture_11 = file;

     elephant.editor.putString("texture_11",data.getData().getPath());
     elephant.editor.commit();

     if (elephant.button_texture_11 != null) { elephant.button_texture_11.setText(file.getPath()); }
     if (elephant.button_texture_11_add_image != null) { elephant.button_texture_11_add_image.setVisibility(View.VISIBLE); }

     elephant.glrenderer.UpdateTextureFiles(11);
    }
   }
   break;
   // Both codes open the chosen project. At launch they differ only in the folder the browser
   // starts in.
   case (36654):
   case (42834):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     OpenProject(file);
    }
   }
   break;
   case (34566):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     // The partial load is deferred: the file is parked on elephant along with an 8-frame
     // countdown.
     elephant.file_to_partially_load = file;
     elephant.frames_before_partially_loading_level = 8;
    }
   }
   break;
   case (90983):
   {
    // This pick comes from CopyFile and must be a directory, not a file.
    if (file != null && file.exists() == true && file.isDirectory() == true)
    {
     // Pauses the editor while the name dialog is shown. The dismiss listener unpauses it.
     elephant.paused = true;

     // A single text field inside a vertical layout asks for the screenshot's file name, and the
     // resource string serves as both hint and default.
     final EditText name = new EditText(this);

     final LinearLayout linear_layout = new LinearLayout(this);
     linear_layout.setOrientation(LinearLayout.VERTICAL);

     name.setInputType(InputType.TYPE_CLASS_TEXT);
     name.setHint(elephant.main_activity.getResources().getString(R.string.screenshot_save_set_up));
     name.setTextColor(0xAA000000);
     name.setTextSize(elephant.scalable_text_size);
     name.setGravity(Gravity.NO_GRAVITY|Gravity.START);
     linear_layout.addView(name);

     final File parent_file = file;

     // Storing the dialog in elephant.dialog keeps onResume from restarting rendering underneath
     // it.
     elephant.dialog = DialogCreator.SemiTransparent
     (
      elephant,

      elephant.dialog_width,
      elephant.dialog_height,

      new DialogInterface.OnDismissListener()
      {
       @Override
       public void onDismiss(DialogInterface dialog)
       {
        String string_name = name.getText().toString();

        // An empty entry falls back to the hint text. For example, blank input with hint H saves
        // to H.png in the chosen folder.
        if (string_name.equals("") == true) { string_name = elephant.main_activity.getResources().getString(R.string.screenshot_save_set_up); }

        // FileOutputStream replaces any existing file with the same name.
        final File file = new File(parent_file,string_name + ".png");

        if (elephant.bitmap_to_save_to_file != null)
        {
         final FileOutputStream fos;

         try
         {
          fos = new FileOutputStream(file);
          // PNG is lossless, so the quality value 100 has no effect.
          elephant.bitmap_to_save_to_file.compress(Bitmap.CompressFormat.PNG,100,fos);
          fos.flush();
          fos.close();
         }
         catch (IOException ioe)
         {
          Log.i("message","Failed to save to image to file       Exception is " + ioe.toString());
         }
        }

        // The cleanup below runs whether or not the save succeeded: the dialog reference is
        // cleared, the bitmap is recycled and dropped, and rendering resumes.
        elephant.dialog = null;

        if (elephant.bitmap_to_save_to_file != null) { elephant.bitmap_to_save_to_file.recycle(); }
        elephant.bitmap_to_save_to_file = null;

        elephant.paused = false;
        elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
       }
      },

      linear_layout
     );
    }
   }
   break;
   case (90283):
   {
    if (file != null && file.exists() == true && file.isFile() == true)
    {
     // The texture import is deferred like the partial load: the source file plus an 8-frame
     // countdown. The target slot was set in import_image_texture_id when the browser was
     // launched.
     elephant.file_import_texture_source = file;
     elephant.frames_before_import_texture_setup = 8;
    }
   }
   break;
  }
 }



 protected final void CheckForPermissions()
 {

 }



 @Override
 public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
 {
  // Only request code 0 is handled. A grant rebuilds the app folder and reopens the last project.
  // A denial schedules a new request after a 16-frame countdown.
  if (requestCode == 0)
  {
   if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
   {
    UpdateAppFolder();
    OpenProject();
   }
   else
   {
    elephant.frames_before_asking_for_permissions = 16;
   }

   return;
  }
 }



 /**
  * Builds app_folder/example_folder_version_11 under the app's first external files directory,
  * then copies ten bundled assets into it. Files that already exist are left as they are.
  */
 private void UpdateAppFolder()
 {
  File folder = null,folder2 = null;

  // Index 0 of getExternalFilesDirs is the primary external storage location.
  String app_folder_location = getExternalFilesDirs(null)[0].getPath();

  folder2 = CreateFolderIfItDoesntExist(new File(app_folder_location),getResources().getString(R.string.app_folder));

  if (folder2 != null) { folder = CreateFolderIfItDoesntExist(folder2,getResources().getString(R.string.example_folder_version_11)); }

  if (folder != null)
  {
   File example = CreateFileIfItDoesntExist(folder,"example_project_2021.bad","example_project_2021.bad");
   File example_2 = CreateFileIfItDoesntExist(folder,"example_project_2021.gol","example_project_2021.gol");

   File example_3 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_heightmap.webp","example_project_2021_texture_atlas_heightmap.webp");
   File example_4 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_heightmap_mini.webp","example_project_2021_texture_atlas_heightmap_mini.webp");

   File example_5 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_animated_heightmap.webp","example_project_2021_texture_atlas_animated_heightmap.webp");
   File example_6 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_animated_heightmap_mini.webp","example_project_2021_texture_atlas_animated_heightmap_mini.webp");

   File example_7 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_animated_objects.webp","example_project_2021_texture_atlas_animated_objects.webp");
   File example_8 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_animated_objects_mini.webp","example_project_2021_texture_atlas_animated_objects_mini.webp");

   File example_9 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_visual_effects.webp","example_project_2021_texture_atlas_visual_effects.webp");
   File example_10 = CreateFileIfItDoesntExist(folder,"example_project_2021_texture_atlas_visual_effects_mini.webp","example_project_2021_texture_atlas_visual_effects_mini.webp");

   // StartingAppVersionForTheFirstTime comes last in this condition, so because && short-circuits,
   // the first-run flag is only consumed once all ten files exist. If a copy fails, the example is
   // offered again on a later start.
   if
   (
    example != null &&
    example_2 != null &&
    example_3 != null &&
    example_4 != null &&
    example_5 != null &&
    example_6 != null &&
    example_7 != null &&
    example_8 != null &&
    example_9 != null &&
    example_10 != null &&
    StartingAppVersionForTheFirstTime(11) == true
   )
   {
    elephant.editor.putString("file_level",example_2.getPath());
    elephant.editor.commit();
   }
  }
 }



 /**
  * Runs on the UI thread. Any existing pool is released, then a new pool with up to 7 simultaneous
  * streams loads each raw resource id. Each resource id is recorded with its pool id as a
  * SoundEffect in elephant.list_of_sound_effects. With no ids, the old pool is released and none
  * is created, so PlaySoundEffect plays nothing.
  */
 protected final void CreateSoundPool(Integer... sounds_to_load)
 {
  final EDS_mesh_main_activity main_activity = this;

  runOnUiThread(new Runnable()
  {
   public void run()
   {
    if (sound_pool != null)
    {
     sound_pool.release();
     sound_pool = null;
    }

    if (sound_pool == null && sounds_to_load.length > 0)
    {
     try
     {
      sound_pool = new SoundPool(7,AudioManager.STREAM_MUSIC,0);

      for (int i : sounds_to_load)
      {
       // SoundPool.load returns the pool's own id for the sound, and that id is what play needs,
       // so the pair is kept here.
       elephant.list_of_sound_effects.add(new SoundEffect(i,sound_pool.load(main_activity,i,1)));
      }
     }
     catch (Exception e)
     {
      Log.i("message","Exception while creating SoundPool     " + e.toString());
     }
    }
   }
  });
 }



 /**
  * Searches the sound list for the first entry with this resource id and plays it once at
  * sound_effects_volume on both channels, at priority 1 with no loop and normal rate. An unknown
  * id or a missing pool plays nothing, and exceptions are swallowed.
  */
 protected final void PlaySoundEffect(final int resource_id)
 {
  runOnUiThread(new Runnable()
  {
   public void run()
   {
    try
    {
     if (sound_pool != null)
     {
      for (SoundEffect sound_effect : elephant.list_of_sound_effects)
      {
       if (sound_effect.resource_id == resource_id)
       {
        sound_pool.play(sound_effect.sound_pool_id,elephant.sound_effects_volume,elephant.sound_effects_volume,1,0,1.0f);

        return;
       }
      }
     }
    }
    catch (Exception ignore) { }
   }
  });
 }



 /**
  * Creates and starts a player only when none exists and a music id is set. If MediaPlayer.create
  * returns null, the next call throws, the catch logs it, and media_player stays null.
  */
 private void CreateMediaPlayer()
 {
  if (media_player == null && elephant.music_resource_id != 0)
  {
   try
   {
    Log.i("message","Creating MediaPlayer to play " + getResources().getResourceName(elephant.music_resource_id));

    media_player = MediaPlayer.create(this,elephant.music_resource_id);

    media_player.setOnErrorListener(new MediaPlayer.OnErrorListener()
    {
     @Override
     public boolean onError(MediaPlayer mp,int what,int extra)
     {
      Log.i("message","Error number " + what + " has occurred in MediaPlayer");

      mp.release();

      // Only the current player is cleared, so an error reported by an older player cannot drop a
      // newer one. Resetting the id to 0 makes IsMusicPlaying report false.
      if (media_player == mp) { media_player = null; elephant.music_resource_id = 0; }

      return true;
     }
    });

    media_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
    {
     @Override
     public void onCompletion(MediaPlayer mp)
     {
      // Looping is off, so finishing a track goes through StopMusic, which releases the player and
      // resets the music id.
      StopMusic();
     }
    });

    media_player.setLooping(false);

    media_player.setVolume(elephant.music_volume,elephant.music_volume);
    media_player.start();
   }
   catch (Exception e)
   {
    Log.i("message","Exception while creating MediaPlayer     " + e.toString());
   }
  }
 }



 protected final void PlayMusic(final int resource_id)
 {
  // Set at once on the caller's thread, so IsMusicPlaying reports true before the posted work
  // runs.
  elephant.music_resource_id = resource_id;

  final EDS_mesh_main_activity main_activity = this;

  runOnUiThread(new Runnable()
  {
   public void run()
   {
    if (media_player != null)
    {
     // This already runs on the UI thread, where runOnUiThread executes immediately, so StopMusic
     // releases the player now and sets the id to 0. The next line puts the new id back.
     StopMusic();
     elephant.music_resource_id = resource_id;
    }

    if (media_player == null)
    {
     AudioManager audio_manager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));

     // Focus is requested before the player is created, and later focus changes arrive in
     // onAudioFocusChange.
     audio_manager.requestAudioFocus(main_activity,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);

     CreateMediaPlayer();
    }
   }
  });
 }



 /**
  * Releases the player and resets the music id. With no player, the id is left unchanged.
  */
 protected final void StopMusic()
 {
  runOnUiThread(new Runnable()
  {
   public void run()
   {
    if (media_player != null)
    {
     elephant.music_resource_id = 0;

     media_player.release();
     media_player = null;
    }
   }
  });
 }



 /**
  * Pause keeps the player and its position, so UnpauseMusic can resume it.
  */
 protected final void PauseMusic()
 {
  runOnUiThread(new Runnable()
  {
   public void run()
   {
    if (media_player != null) { try { media_player.pause(); } catch (Exception e) { } }
   }
  });
 }



 protected final void UnpauseMusic()
 {
  runOnUiThread(new Runnable()
  {
   public void run()
   {
    // The volume is reapplied before starting, in case a duckable focus loss had lowered it to
    // 0.1.
    if (media_player != null) { try { media_player.setVolume(elephant.music_volume,elephant.music_volume); media_player.start(); } catch (Exception e) { } }
   }
  });
 }



 /**
  * Answers from music_resource_id, which StopMusic or a player error resets to 0, rather than from
  * media_player.
  */
 protected final boolean IsMusicPlaying()
 {
  return elephant.music_resource_id != 0;
 }



 /**
  * Applies whatever elephant.music_volume now holds, so callers change that field first.
  */
 protected final void ChangeMusicVolume()
 {
  runOnUiThread(new Runnable()
  {
   public void run()
   {
    if (media_player != null) { try { media_player.setVolume(elephant.music_volume,elephant.music_volume); } catch (Exception e) { } }
   }
  });
 }



 /**
  * Writes the renderer's CPU copy of a brush texture twice: once in the lossless format chosen by
  * elephant.lossless_texture_format at quality 100, and once in the lossy format chosen by
  * elephant.lossy_texture_format at quality 90. Nothing is written if the bitmap or either target
  * file is null.
  */
 protected final void SaveColorBrushBitmapOnMainThread(final Elephant elephant,final GLRenderer glrenderer,final int brush_number)
 {
  File lossless_file = glrenderer.GetCPUVersionTextureFile(elephant,brush_number,true);
  File lossy_file = glrenderer.GetCPUVersionTextureFile(elephant,brush_number,false);
  Bitmap bitmap = glrenderer.GetCPUVersionTextureBitmap(brush_number);

  if (bitmap != null && lossless_file != null && lossy_file != null)
  {
   FileOutputStream source_stream2 = null;
   FileOutputStream source_stream3 = null;

   try
   {
    source_stream2 = new FileOutputStream(lossless_file);
    bitmap.compress(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS_BY_TYPE[elephant.lossless_texture_format],100,source_stream2);
    source_stream2.flush();
    source_stream2.close();

    source_stream3 = new FileOutputStream(lossy_file);
    bitmap.compress(LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY_BY_TYPE[elephant.lossy_texture_format],90,source_stream3);
    source_stream3.flush();
    source_stream3.close();

    Log.i("message","CPU version bitmap has been saved to       " + lossless_file.getAbsolutePath());
   }
   catch (Exception e)
   {
    Log.i("message","Failed to save CPU version bitmap to file due to following error       " + e.toString());

    // Whichever streams were opened before the failure are closed here, and errors while closing
    // are ignored.
    if (source_stream2 != null) { try { source_stream2.close(); } catch (IOException ignore) { } }
    if (source_stream3 != null) { try { source_stream3.close(); } catch (IOException ignore) { } }
   }
  }
 }



 /**
  * Returns true only for a non-null path that is an existing writable directory.
  */
 private final boolean CanWriteToFolder(File folder)
 {
  if (folder != null)
  {
   File file = new File(folder.getPath());

   if (file.canWrite() == true && file.isDirectory() == true) { return true; }
  }

  return false;
 }



 /**
  * Judges the file by its parent directory, which must exist and be writable. The file's own
  * permissions are not checked.
  */
 private final boolean CanWriteToFile(File file)
 {
  if (file != null)
  {
   File folder = new File(file.getParent());

   if (folder.canWrite() == true && folder.isDirectory() == true) { return true; }
  }

  return false;
 }



 /**
  * Accepts only an existing file whose lowercase name ends in "gol". The check covers those three
  * letters only, so "Level.GOL" passes. The path is persisted, the menu and touch mode are reset,
  * textures are flagged for clearing, the background is set to black, and the camera matrices are
  * reset. Loading itself is deferred by a 24-frame countdown.
  */
 private final void OpenProject(File gol_file)
 {
  if (gol_file != null && gol_file.exists() == true && gol_file.isFile() == true && gol_file.getName().toLowerCase(Locale.US).endsWith("gol") == true)
  {
   elephant.editor.putString("file_level",gol_file.getAbsolutePath());
   elephant.editor.commit();

   elephant.file_level = gol_file;

   elephant.type_of_list_menu = 0;
   elephant.touch_engine_mode = 0;

   elephant.clear_textures = true;

   elephant.background_color[0] = 0.0f;
   elephant.background_color[1] = 0.0f;
   elephant.background_color[2] = 0.0f;

   TouchEngine.SetMatrices(elephant,elephant.glrenderer,0.0f,5.0f,15.0f);

   elephant.frames_before_loading_level = 24;
  }
 }



 /**
  * Same reset as the other OpenProject, but the path is read from preferences and nothing is
  * written back. The empty default yields a File that does not exist, so nothing happens.
  */
 private final void OpenProject()
 {
  String string_gol_file = elephant.shared_preferences.getString("file_level","");

  File gol_file = new File(string_gol_file);

  if (gol_file.exists() == true && gol_file.isFile() == true && gol_file.getName().toLowerCase(Locale.US).endsWith("gol") == true)
  {
   elephant.file_level = gol_file;

   elephant.type_of_list_menu = 0;
   elephant.touch_engine_mode = 0;

   elephant.clear_textures = true;

   elephant.background_color[0] = 0.0f;
   elephant.background_color[1] = 0.0f;
   elephant.background_color[2] = 0.0f;

   TouchEngine.SetMatrices(elephant,elephant.glrenderer,0.0f,5.0f,15.0f);

   elephant.frames_before_loading_level = 24;
  }
 }



 private final boolean StartingAppVersionForTheFirstTime(int app_version)
 {
  // For version 11 the key is "starting_app_version_11_for_the_first_time". It defaults to true,
  // so the first call stores false and returns true, and every later call returns false.
  String string_boolean = "starting_app_version_" + app_version + "_for_the_first_time";

  try
  {
   if(elephant.shared_preferences.getBoolean(string_boolean,true) == true)
   {
    elephant.editor.putBoolean(string_boolean,false);
    elephant.editor.commit();

    return true;
   }
  }
  catch(Exception e)
  {
   Log.i("message","Failed to access shared preferences " + e.getMessage());
  }

  // Also reached when preferences throw, so a failure counts as not the first time.
  return false;
 }



 /**
  * Needs a writable parent. Returns the folder if it already exists and is writable, or creates
  * one level with mkdir. Returns null in every other case, including on exceptions.
  */
 private final File CreateFolderIfItDoesntExist(File parent_folder,String folder_name)
 {
  if (parent_folder != null && folder_name != null)
  {
   File folder;

   try
   {
    if (CanWriteToFolder(parent_folder) == true)
    {
     folder = new File(parent_folder,folder_name);

     if (folder.exists() == true && CanWriteToFolder(folder) == true) { return folder; }

     if (folder.mkdir() == true && CanWriteToFolder(folder) == true) { return folder; }
    }
   }
   catch(Exception e)
   {
    Log.i("message","Failed to create folder named " + folder_name + " in the following location " + parent_folder.getPath());

    return null;
   }
  }

  return null;
 }



 /**
  * Returns an existing file untouched. Otherwise copies the asset named old_file_name into the new
  * file in 100000-byte chunks. Returns null if the parent is not writable or the copy throws.
  */
 private final File CreateFileIfItDoesntExist(File parent_folder,String file_name,String old_file_name)
 {
  if (parent_folder != null && file_name != null && old_file_name != null)
  {
   File file;
   InputStream input_stream = null;
   OutputStream output_stream = null;

   try
   {
    if (CanWriteToFolder(parent_folder) == true)
    {
     file = new File(parent_folder,file_name);

     if (file.exists() == true && CanWriteToFile(file) == true) { return file; }

     input_stream = getAssets().open(old_file_name);
     output_stream = new FileOutputStream(file);

     byte[] buffer = new byte[100000];
     int i;

     // read returns -1 at the end of the stream, which ends the loop.
     while ((i = input_stream.read(buffer)) > 0) { output_stream.write(buffer,0,i); }

     input_stream.close();
     output_stream.close();

     return file;
    }
   }
   catch(Exception e)
   {
    Log.i("message","Failed to create file named " + file_name + " in the following location " + parent_folder.getPath());

    if (input_stream != null) { try { input_stream.close(); } catch (IOException ignore) { } }
    if (output_stream != null) { try { output_stream.close(); } catch (IOException ignore) { } }

    return null;
   }
  }

  return null;
 }



 /**
  * Each code launches a picker with that code as both extra and request code, so onActivityResult
  * can tell the picks apart. A code not listed launches nothing.
  */
 protected final void StartFileBrowser(final int result_code)
 {
  Intent intent;

  switch(result_code)
  {
   case(34566):
   {
    //partially load GOL file
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",34566);
    startActivityForResult(intent,result_code);
   }
   break;
   case (13753):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",13753);
    startActivityForResult(intent,result_code);
   }
   break;
   case (29864):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",29864);
    startActivityForResult(intent,result_code);
   }
   break;
   case (10904):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",10904);
    startActivityForResult(intent,result_code);
   }
   break;
   case (20572):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",20572);
    startActivityForResult(intent,result_code);
   }
   break;
   case (21896):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",21896);
    startActivityForResult(intent,result_code);
   }
   break;
   case (24145):
   {
    //set up texture bitmap
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",24145);
    startActivityForResult(intent,result_code);
   }
   break;
   case (42834):
   {
    //open GOL file
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",42834);
    startActivityForResult(intent,result_code);
   }
   break;
   case (36654):
   {
    //open GOL file, starting in the folder of the exported file
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",36654);
    // Makes the browser start in the exported file's location, which reads
    // elephant.export_file_to_view, so that field must be set before this code is used.
    intent.putExtra("start_in_folder",elephant.export_file_to_view.getAbsolutePath());
    startActivityForResult(intent,result_code);
   }
   break;
   case (90983):
   {
    //select folder for image
    intent = new Intent(this,CopyFile.class).putExtra("move_or_copy",false).putExtra("activity_result_code",90983);
    startActivityForResult(intent,result_code);
   }
   break;
   case (90284):
   {
    // The codes 90284 to 90289 all return as 90283. Each stores its target slot in
    // import_image_texture_id: 0, 1, 2, 3, 10 and 11 in order. onActivityResult therefore handles
    // one code, and the slot is read from elephant.
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 0;
    startActivityForResult(intent,90283);
   }
   break;
   case (90285):
   {
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 1;
    startActivityForResult(intent,90283);
   }
   break;
   case (90286):
   {
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 2;
    startActivityForResult(intent,90283);
   }
   break;
   case (90287):
   {
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 3;
    startActivityForResult(intent,90283);
   }
   break;
   case (90288):
   {
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 10;
    startActivityForResult(intent,90283);
   }
   break;
   case (90289):
   {
    intent = new Intent(this,FileBrowserGOL.class).putExtra("activity_result_code",90283);
    elephant.import_image_texture_id = 11;
    startActivityForResult(intent,90283);
   }
   break;
  }
 }
}
