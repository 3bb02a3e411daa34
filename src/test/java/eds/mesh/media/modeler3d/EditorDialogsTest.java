/*
 * Drives each editor dialog through the path a user takes. A GLHost is started and loaded, a
 * main-menu button is pressed through Open, and controls are found by the label text in their row
 * through Text and Control. Each test changes controls and dismisses the dialog through the host.
 * It then checks Elephant fields, shared preferences, written files and started intents. File
 * picks are answered by handing the host activity an intent built by Result; the host must then
 * run frames so the editor acts on it.
 */
package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's dialog menus: settings, textures, image import, privacy policy, colours and help. */
@RunWith(RobolectricTestRunner.class)
public class EditorDialogsTest
{
  @Test
  public void SettingsChangedInTheDialogAreStoredOnDismissAndReadBackOnRestart() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    Elephant elephant = host.elephant;
    View root = Open(host, "level_properties");
    // The starting values are read before any control moves, so the inequalities below prove the
    // controls changed them.
    int rays = elephant.number_of_ray_traces_per_object;
    float merge = elephant.point_auto_lock_in_distance;
    int frame_time = elephant.frame_time_animated_heightmap;

    // Each bar moves one step through a key press, as with a keypad; Key also fails the test if
    // the bar does not consume the key.
    Key((SeekBar) Control(root, host.activity.getString(R.string.settings_9), 0, SeekBar.class), KeyEvent.KEYCODE_DPAD_RIGHT);
    Key((SeekBar) Control(root, host.activity.getString(R.string.settings_14), 0, SeekBar.class), KeyEvent.KEYCODE_DPAD_LEFT);
    Key((SeekBar) Control(root, host.activity.getString(R.string.object_type_animated_heightmap), 0, SeekBar.class), KeyEvent.KEYCODE_DPAD_LEFT);
    // Type clears the field first, so the field ends as exactly 7.5 whatever default it showed.
    Type((EditText) Control(root, host.activity.getString(R.string.settings_10), 0, EditText.class), "7.5");
    Control(root, host.activity.getString(R.string.settings_11), 0, CheckBox.class).performClick();
    Control(root, host.activity.getString(R.string.settings_17), 0, CheckBox.class).performClick();
    // The row labelled .jpg is the lossy format choice, which reads back after restart as format
    // 1.
    Control(root, ".jpg", 0, CheckBox.class).performClick();
    assertNotEquals(rays, elephant.number_of_ray_traces_per_object);
    assertNotEquals(merge, elephant.point_auto_lock_in_distance, 0.01f);
    assertNotEquals(frame_time, elephant.frame_time_animated_heightmap);
    assertEquals(7.5f, elephant.width_of_ray_traced_shadow, 0f);

    // Dismissing must clear the dialog field and unpause the editor as well as store the values.
    host.Dismiss();
    assertNull(elephant.dialog);
    assertFalse(elephant.paused);

    // A plain Start, without loading, reads the stored settings back, so each changed value must
    // match the first editor's.
    Elephant restarted = GLHost.Start().elephant;
    assertEquals(elephant.number_of_ray_traces_per_object, restarted.number_of_ray_traces_per_object);
    assertEquals(elephant.point_auto_lock_in_distance, restarted.point_auto_lock_in_distance, 0f);
    assertEquals(elephant.frame_time_animated_heightmap, restarted.frame_time_animated_heightmap);
    assertEquals(7.5f, restarted.width_of_ray_traced_shadow, 0f);
    assertTrue(restarted.show_ray_traces);
    assertTrue(restarted.use_grid);
    assertEquals(1, restarted.lossy_texture_format);
  }

  @Test
  public void TextureButtonStoresThePickedPngAndReloadsTheSlotButRefusesSidesNotPowersOfTwo() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    File folder = host.activity.getExternalFilesDir(null);
    // 64 is a power of two, so this pick is accepted.
    File wood = Png(new File(folder, "wood.png"), 64, 64, 0xFF0000FF, 0xFF0000FF);
    Open(host, "uv_menu");

    PickTexture(host, wood);
    // The picked path is stored under texture_0 and shown as the slot button's text.
    assertEquals(wood.getPath(), host.elephant.shared_preferences.getString("texture_0", ""));
    assertEquals(wood.getPath(), host.elephant.button_texture_0.getText().toString());
    assertEquals(wood, host.elephant.texture_0_cpu_version_file);
    Bitmap loaded = host.elephant.bitmap_texture_0_cpu_version;
    assertEquals(64, loaded.getWidth());
    assertEquals(0xFF0000FF, loaded.getPixel(10, 10));
    // A 16-pixel-wide copy named with a _mini suffix is written beside the picked file.
    assertEquals(16, BitmapFactory.decodeFile(new File(folder, "wood_mini.png").getPath()).getWidth());

    // 48 is no power of two: the slot keeps the texture it has.
    PickTexture(host, Png(new File(folder, "odd.png"), 48, 48, 0xFFFF0000, 0xFFFF0000));
    // The slot still holds the bitmap it had before the refused pick.
    assertEquals(loaded, host.elephant.bitmap_texture_0_cpu_version);
  }

  @Test
  public void AddImageDrawsTheSourceOntoTheDestinationAreaOfTheTextureFileByTheChosenRule() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    File folder = host.activity.getExternalFilesDir(null);
    File wood = Png(new File(folder, "wood.png"), 64, 64, 0xFF0000FF, 0xFF0000FF);
    // Left half opaque red, right half fully transparent.
    File stamp = Png(new File(folder, "stamp.png"), 32, 32, 0xFFFF0000, 0x00000000);
    Open(host, "uv_menu");
    PickTexture(host, wood);

    // The add-image button is checked only after slot 0 has a texture.
    assertEquals(View.VISIBLE, host.elephant.button_texture_0_add_image.getVisibility());
    host.elephant.button_texture_0_add_image.performClick();
    // The click posts work to the main looper, and idling runs it so the started browser can be
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(host.elephant.dialog);
    Intent browser = shadowOf(host.activity).getNextStartedActivityForResult().intent;
    // The browser is started with 90283 here, unlike the 29864 that PickTexture expects for a
    // texture pick.
    assertEquals(90283, browser.getIntExtra("activity_result_code", 0));
    shadowOf(host.activity).receiveResult(browser, Activity.RESULT_OK, Result(stamp));
    // Ten frames let the editor take the answer and open the destination dialog.
    host.Frames(10);
    assertNotNull(host.elephant.dialog);

    // Destination: the left half of the texture; rule 1 replaces pixels, alpha included.
    View root = host.elephant.dialog.getWindow().getDecorView();
    // The second label with this text gets 0.5, which is stored as destination_uv_right_0, so the
    // stamp covers texture x 0 to 31 of 64.
    Type((EditText) Control(root, host.activity.getString(R.string.primitive_shape_5), 1, EditText.class), "0.5");
    Control(root, host.activity.getString(R.string.texture_blending_rule_1), 0, CheckBox.class).performClick();
    host.Dismiss();
    // Both values reach the preferences on dismiss, but the texture file is written over the
    // following frames.
    assertEquals(1, host.elephant.shared_preferences.getInt("alpha_blending_mode", 0));
    assertEquals(0.5f, host.elephant.shared_preferences.getFloat("destination_uv_right_0", 1f), 0f);
    host.Frames(12);

    Bitmap texture = BitmapFactory.decodeFile(wood.getPath());
    // The 32-wide stamp maps one to one onto texture x 0 to 31: x 5 takes stamp red, x 25 takes
    // its transparent half, and x 50 keeps the blue.
    assertEquals(0xFFFF0000, texture.getPixel(5, 30));
    assertEquals(0, texture.getPixel(25, 30) >>> 24);
    assertEquals(0xFF0000FF, texture.getPixel(50, 30));
    // The slot is reloaded from the written file.
    assertEquals(0, host.elephant.bitmap_texture_0_cpu_version.getPixel(25, 30) >>> 24);
  }

  @Test
  public void PrivacyPolicyOpensShowingThePolicy() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    View root = Open(host, "privacy_policy");
    // The policy is shown as a label with the policy string as its text.
    assertNotNull(Text(root, host.activity.getString(R.string.privacy_policy), 0));
    host.Dismiss();
    assertNull(host.elephant.dialog);
    assertFalse(host.elephant.paused);
  }

  @Test
  public void ColourBarsSetBackgroundAndLightAndDismissStoresTheBackground() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    View root = Open(host, "background_color_menu");
    // In order: background R, G, B, light R, G, B, light strength.
    List<SeekBar> bars = GLHost.Views(root, SeekBar.class);
    // Progress runs 0 to 255 and is divided by 255: 255 gives 1, 51 gives 0.2, and 102 on bar 4
    // (light G) gives 0.4.
    bars.get(0).setProgress(255);
    bars.get(1).setProgress(0);
    bars.get(2).setProgress(51);
    bars.get(4).setProgress(102);
    assertEquals(1f, host.elephant.background_color[0], 0.001f);
    assertEquals(0f, host.elephant.background_color[1], 0.001f);
    assertEquals(0.2f, host.elephant.background_color[2], 0.001f);
    assertEquals(0.4f, host.elephant.light_color[1], 0.001f);

    host.Dismiss();
    SharedPreferences preferences = host.elephant.shared_preferences;
    // The raw progress values are stored, not the 0 to 1 floats.
    assertEquals(255, preferences.getInt("background_color_r", -1));
    assertEquals(0, preferences.getInt("background_color_g", -1));
    assertEquals(51, preferences.getInt("background_color_b", -1));
    assertNull(host.elephant.dialog);
  }

  @Test
  public void HelpVideoButtonOpensTheAppLinkOrElseTheWebLink() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    View root = Open(host, "help_menu_one");
    View video = Text(root, host.activity.getString(R.string.youtube_video_0), 0);

    // With activity checks off, Robolectric records the app-scheme intent even though nothing
    // handles it.
    video.performClick();
    Intent intent = shadowOf(host.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("vnd.youtube:FQCnVYD9fPU", intent.getDataString());

    // No app takes vnd.youtube: only a browser is there.
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=FQCnVYD9fPU"));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "browser.Main";
    shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(web, browser);
    // With checks on, an intent that no activity resolves fails to start, so the test expects the
    // resolvable web link to be started instead.
    shadowOf(host.activity.getApplication()).checkActivities(true);
    video.performClick();
    assertEquals(web.getData(), shadowOf(host.activity).getNextStartedActivity().getData());
  }

  /** Presses the main-menu button and returns the dialog it opened. */
  private static View Open(GLHost host, String button)
  {
    // The dialog is read from the editor's own field, so a button that opens no dialog fails here
    // with its name.
    host.Press(button);
    Dialog dialog = host.elephant.dialog;
    assertNotNull(button + " opened no dialog", dialog);
    assertTrue(dialog.isShowing());
    return dialog.getWindow().getDecorView();
  }

  /** Slot 0's texture button, then the browser's answer with this file. */
  private static void PickTexture(GLHost host, File png)
  {
    host.elephant.button_texture_0.performClick();
    Intent browser = shadowOf(host.activity).getNextStartedActivityForResult().intent;
    // The browser must be started with 29864 as its activity_result_code extra for a texture pick.
    assertEquals(29864, browser.getIntExtra("activity_result_code", 0));
    shadowOf(host.activity).receiveResult(browser, Activity.RESULT_OK, Result(png));
    // Three frames let the editor take the answer and load the slot.
    host.Frames(3);
  }

  private static Intent Result(File file)
  {
    // The data is a bare file path with this action, the same shape AssertPicked checks the file
    // browser returns.
    return new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(file.getAbsolutePath()));
  }

  private static File Png(File file, int width, int height, int left, int right) throws Exception
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    for (int x = 0; x < width; x++)
    {
      // Columns below width / 2 get left and the rest get right: at width 32, x 0 to 15 are left
      // and x 16 to 31 are right.
      for (int y = 0; y < height; y++) { bitmap.setPixel(x, y, x < width / 2 ? left : right); }
    }
    try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    return file;
  }

  private static void Key(SeekBar bar, int key)
  {
    // onKeyDown returns true only if the bar handled the key.
    assertTrue(bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
  }

  /** Clears the field and types the text, as a user does. */
  private static void Type(EditText field, String text)
  {
    field.setText("");
    field.append(text);
  }

  /** The n-th label (not a field or button) showing this text. */
  private static TextView Text(View root, String text, int n)
  {
    for (TextView view : GLHost.Views(root, TextView.class))
    {
      // n counts down only on matches, so n 0 returns the first match and n 1 the second; fields
      // and buttons are skipped because both are TextViews.
      if (!(view instanceof EditText) && !(view instanceof Button) && text.contentEquals(view.getText()) && n-- == 0) { return view; }
    }
    throw new AssertionError("no label " + text);
  }

  /** The control of this type in the row of the n-th label with this text. */
  private static View Control(View root, String label, int n, Class<? extends View> type)
  {
    // The search covers only the label's parent, so the control must sit in the same layout as its
    // label; the first view of that type wins.
    return GLHost.Views((View) Text(root, label, n).getParent(), type).get(0);
  }
}
