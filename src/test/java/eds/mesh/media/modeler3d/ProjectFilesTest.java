/*
 * These Robolectric tests drive the editor through GLHost: they press its on-screen buttons,
 * answer each browser activity it starts with a result intent, and run frames. They then check the
 * scene, the shared preferences and the files on disk. A saved project is read as its .gol text
 * together with the big-endian floats of the .bad beside it. Records splits those floats per
 * game_object record, so a load or a save can be compared record by record. Every test begins with
 * Start, which writes a preference before the editor is started.
 */
package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Project files: open, save, import, export, screenshot, new project, and the rating prompt after a save. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFilesTest
{
  @Test
  public void OpenProjectLoadsTheChosenProject24FramesAfterTheBrowserReturnsIt() throws Exception
  {
    GLHost host = Start();
    File other = CopyAssets(host, "other", "base_project.gol", "base_project.bad");

    host.Press("project_selection");
    ShadowActivity.IntentForResult browser = Browser(host, FileBrowserGOL.class, 42834);
    // The result intent carries the chosen .gol as its data path. The editor stores that file's
    // absolute path under file_level as soon as the result arrives, before any frame runs.
    shadowOf(host.activity).receiveResult(browser.intent, Activity.RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(other.getPath())));
    assertEquals(other.getAbsolutePath(), host.elephant.shared_preferences.getString("file_level", ""));

    // After 20 frames the example's five scene objects are still shown. After 8 more, the loaded
    // project's single type 0 object has replaced them.
    host.Frames(20);
    assertEquals(List.of(0, 1, 2, 3, 9), SceneTypes(host));
    host.Frames(8);
    assertEquals(List.of(0), SceneTypes(host));
    assertEquals(other.getParent(), host.elephant.project_folder);
    // Loading leaves a byte-for-byte copy of the .bad next to it, named with a _backup suffix.
    assertArrayEquals(Files.readAllBytes(Bad(other).toPath()), Files.readAllBytes(new File(other.getParent(), "base_project.bad_backup").toPath()));
    assertNotNull(host.elephant.gameobject_main_menu);
  }

  @Test
  public void OpeningAProjectWithoutItsBadFileFallsBackToTheExample() throws Exception
  {
    GLHost host = Start();
    // Only the .gol is copied, so the project has no .bad partner to read.
    File gol = CopyAssets(host, "broken", "base_project.gol");
    // The example's heightmap is kept so the test can tell later whether the example was loaded
    // again or only kept.
    GameObject example_heightmap = host.Object("heightmap");

    host.Press("project_selection");
    shadowOf(host.activity).receiveResult(Browser(host, FileBrowserGOL.class, 42834).intent, Activity.RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(gol.getPath())));
    host.Frames(28);
    // file_level is set back to the example's own .gol.
    assertEquals(host.elephant.base_project.getPath(), host.elephant.shared_preferences.getString("file_level", ""));
    host.Frames(28);
    assertEquals(List.of(0, 1, 2, 3, 9), SceneTypes(host));
    // A different heightmap instance shows that the example was read afresh.
    assertNotSame(example_heightmap, host.Object("heightmap"));
  }

  @Test
  public void TheExampleHoldsWhatItsFilesSayAndSavesBackUnchanged() throws Exception
  {
    GLHost host = Start();
    File gol = host.elephant.base_project;
    Map<String, float[]> records = Records(gol);
    // The header takes one entry, so the example holds five game_object records.
    assertEquals(6, records.size());
    for (Map.Entry<String, float[]> record : records.entrySet())
    {
      // Skips the header entry, which has no floats.
      if (!record.getKey().startsWith("game_object(")) { continue; }
      // Splits the record on whitespace and brackets. The eighth token is the name that
      // host.Object looks up.
      String[] fields = record.getKey().split("[\\s(){}]+");
      GameObject game_object = host.Object(fields[7]);
      int points = 0, triangles = 0, offset = 0;
      List<Integer> frames = new ArrayList<>();
      for (String field : fields)
      {
        // Each p<n> token counts one point and each t<n> one triangle. The number after each a is
        // that animation's frame count.
        if (field.matches("p\\d+")) { points++; }
        if (field.matches("t\\d+")) { triangles++; }
        if (field.matches("a\\d+")) { frames.add(Integer.parseInt(field.substring(1))); }
      }
      assertEquals(points, game_object.points.size());
      assertEquals(triangles, game_object.triangles.size());
      // A record's floats are 6 texture floats per triangle, then 9 floats (three x, y, z corners)
      // per triangle for each frame of each animation. For 32 triangles and one frame that is 32 ×
      // 6 + 32 × 9 = 480 floats.
      for (int t = 0; t < triangles; t++, offset += 6)
      {
        assertArrayEquals(Arrays.copyOfRange(record.getValue(), offset, offset + 6), game_object.triangles.get(t).texture, 0f);
      }
      assertEquals(frames.size(), game_object.GetNumberOfAnimations());
      for (int a = 0; a < frames.size(); a++)
      {
        assertEquals((int) frames.get(a), game_object.GetNumberOfFramesInAnimation(a));
        for (int f = 0; f < frames.get(a); f++, offset += triangles * 9)
        {
          float[] buffer = new float[game_object.GetTrianglesFloatBuffer(a, f).capacity()];
          // The absolute bulk get copies from index 0 without moving the buffer's position.
          game_object.GetTrianglesFloatBuffer(a, f).get(0, buffer);
          assertArrayEquals(Arrays.copyOfRange(record.getValue(), offset, offset + triangles * 9), buffer, 0f);
        }
      }
      // The record's float slice must be used up exactly, with none left over.
      assertEquals(record.getValue().length, offset);
    }

    host.Press("save_list_of_game_objects_to_file");
    // Text sorts the records by their text, so only their content must match, not the order in
    // which objects are saved.
    assertEquals(Text(records), Text(Records(gol)));
  }

  @Test
  public void SaveWritesTheMovedPointAndTheSlotTexturesBesideTheAtlases() throws Exception
  {
    GLHost host = Start();
    File gol = host.elephant.base_project;
    String[] atlases = {"heightmap", "animated_heightmap", "animated_objects", "visual_effects"};
    // The atlas images must not exist before the save; otherwise the later decode checks would
    // prove nothing.
    for (String atlas : atlases) { assertFalse(new File(gol.getParentFile(), "example_project_2021_texture_atlas_" + atlas + ".png").exists()); }
    GameObject heightmap = host.Object("heightmap");
    GameObjectPoint point = heightmap.points.get(6);
    // Moves point 6 of the heightmap in animation 0, frame 0.
    point.SetY(1.75f, heightmap, 0, 0);

    host.Press("save_list_of_game_objects_to_file");
    // The save finishes with its progress dialog cleared and counts one app use.
    assertNull(host.elephant.dialog_progress_bar);
    assertEquals(1, host.elephant.shared_preferences.getInt("number_of_app_uses", 0));

    // The heightmap's frame in the .bad, after its 32 triangles' texture floats, holds the moved point in each of its corners.
    float[] frame = null;
    for (Map.Entry<String, float[]> record : Records(gol).entrySet())
    {
      // Skips the 32 × 6 texture floats and takes the 32 × 9 floats of the first frame.
      if (record.getKey().contains(" heightmap ")) { frame = Arrays.copyOfRange(record.getValue(), 32 * 6, 32 * 6 + 32 * 9); }
    }
    int corners = 0;
    // Starting at 1 and stepping by 3 reads only the y of each corner.
    for (int i = 1; i < frame.length; i += 3) { if (frame[i] == 1.75f) { corners++; } }
    assertTrue(point.triangles_index.size() > 0);
    // Each triangle listed for the point must hold it as exactly one corner at the new height.
    assertEquals(point.triangles_index.size(), corners);
    for (String atlas : atlases)
    {
      for (String extension : new String[] {".png", ".webp"})
      {
        File texture = new File(gol.getParentFile(), "example_project_2021_texture_atlas_" + atlas + extension);
        // decodeFile gives null for a missing or unreadable image, and the file name labels the
        // failure.
        assertNotNull(texture.getName(), BitmapFactory.decodeFile(texture.getPath()));
      }
    }
  }

  @Test
  public void ImportAddsTheChosenNumberOfCopiesOfAnotherProjectsObject() throws Exception
  {
    GLHost host = Start();
    File other = CopyAssets(host, "other", "base_project.gol", "base_project.bad");

    Settings(host);
    Click(host.elephant.dialog, host.activity.getString(R.string.settings_5));
    host.Frames(2);
    ShadowActivity.IntentForResult browser = Browser(host, FileBrowserGOL.class, 34566);
    // The request code is also passed to the browser as an extra, so the browser can return it.
    assertEquals(34566, browser.intent.getIntExtra("activity_result_code", 0));
    shadowOf(host.activity).receiveResult(browser.intent, Activity.RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(other.getPath())));
    host.Frames(20);

    Dialog dialog = host.elephant.dialog;
    assertNotNull(dialog);
    // The import dialog has one field, the number of copies.
    List<EditText> counts = GLHost.Views(dialog.getWindow().getDecorView(), EditText.class);
    assertEquals(1, counts.size());
    counts.get(0).setText("3");
    // Dismissing the dialog applies the typed count.
    host.Dismiss();

    // Four type 0 objects: the example's own plus the three imported copies.
    assertEquals(List.of(0, 0, 0, 0, 1, 2, 3, 9), SceneTypes(host));
    for (GameObject game_object : Scene(host))
    {
      if (game_object.object_type == 0)
      {
        assertEquals(25, game_object.points.size());
        assertEquals(32, game_object.triangles.size());
        // The buffer for animation 0, frame 0 must be built before the copies are drawn.
        assertTrue(game_object.IsTriangleFloatBufferReady(0, 0));
      }
    }
  }

  @Test
  public void ExportsWriteObjStlAndGolFoldersAndOpenTheBrowserThereOrElseResumeTheEditor() throws Exception
  {
    GLHost host = Start();

    File obj = Export(host, R.string.settings_7);
    File heightmap_obj = new File(obj, "heightmap/heightmap_0_0.obj");
    String text = new String(Files.readAllBytes(heightmap_obj.toPath()), "UTF-8");
    // The heightmap OBJ has 25 v, vt and vn lines each, and 32 faces whose three corners are all
    // v/vt/vn triples.
    assertEquals(25, Count(text, "(?m)^v "));
    assertEquals(25, Count(text, "(?m)^vt "));
    assertEquals(25, Count(text, "(?m)^vn "));
    assertEquals(32, Count(text, "(?m)^f \\d+/\\d+/\\d+ \\d+/\\d+/\\d+ \\d+/\\d+/\\d+$"));
    assertTrue(new File(obj, "animated_heightmap/animated_heightmap_0_1.obj").isFile());
    assertTrue(new File(obj, "heightmap/material_heightmap.mtl").isFile());
    assertNotNull(BitmapFactory.decodeFile(new File(obj, "heightmap/texture_atlas_heightmap.webp").getPath()));

    File stl = Export(host, R.string.settings_8);
    text = new String(Files.readAllBytes(new File(stl, "animated_object/animated_object_0_1.stl").toPath()), "UTF-8");
    // ASCII STL: 32 facets of three vertices each gives 96 vertex lines.
    assertTrue(text, text.startsWith("solid "));
    assertEquals(32, Count(text, "facet normal "));
    assertEquals(96, Count(text, "vertex "));

    File gol = Export(host, R.string.settings_16);
    File project = new File(gol, "example_project_2021");
    File example = host.elephant.base_project.getParentFile();
    // The GOL export copies these example files unchanged into a folder named after the project.
    for (String name : new String[] {"example_project_2021.gol", "example_project_2021.bad", "example_project_2021_texture_atlas_heightmap.webp", "example_project_2021_texture_atlas_visual_effects_mini.webp"})
    {
      assertArrayEquals(name, Files.readAllBytes(new File(example, name).toPath()), Files.readAllBytes(new File(project, name).toPath()));
    }

    // With a file where the app's folder should be, each export fails; the editor then runs on,
    // its progress bar gone and no browser opened.
    File app_folder = new File(host.activity.getExternalFilesDir(null), host.activity.getString(R.string.app_folder));
    // Reverse path order visits children before their parents, so each folder is empty when it is
    // deleted.
    try (Stream<Path> paths = Files.walk(app_folder.toPath())) { paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete()); }
    // A plain file now holds the app folder's name, so no export can create its folder there.
    assertTrue(app_folder.createNewFile());
    for (int button : new int[] {R.string.settings_7, R.string.settings_8, R.string.settings_16})
    {
      Settings(host);
      Click(host.elephant.dialog, host.activity.getString(button));
      host.Frames(12);
      assertFalse(host.elephant.paused);
      assertNull(host.elephant.dialog_progress_bar);
      assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }
  }

  @Test
  public void ScreenshotAsksForAFolderAndANameAndWritesThePng() throws Exception
  {
    GLHost host = Start();
    File folder = new File(host.activity.getExternalFilesDir(null), "shots");
    assertTrue(folder.mkdirs());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    host.Press("capture_screenshot");
    host.Frames(2);
    // Screenshots use the CopyFile folder picker, request code 90983, not the project browser.
    ShadowActivity.IntentForResult picker = Browser(host, CopyFile.class, 90983);
    shadowOf(host.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(folder.getPath())));
    // The name is typed without an extension; the file written is view.png.
    GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), EditText.class).get(0).setText("view");
    host.Dismiss();

    android.graphics.Bitmap png = BitmapFactory.decodeFile(new File(folder, "view.png").getPath());
    // The image has the size of the host's GL surface.
    assertEquals(GLHost.WIDTH, png.getWidth());
    assertEquals(GLHost.HEIGHT, png.getHeight());
    assertNull(host.elephant.dialog);
  }

  @Test
  public void NewProjectFromTheBrowserCopiesTheTemplateAndTheEditorOpensIt() throws Exception
  {
    GLHost host = Start();
    File app_folder = new File(host.activity.getExternalFilesDir(null), host.activity.getString(R.string.app_folder));

    // The same name twice: the second creation finds the project made and leaves it as it is.
    FileBrowserGOL browser = null;
    // The second pass repeats the same name, so it meets a project that already exists.
    for (int time = 0; time < 2; time++)
    {
      browser = Robolectric.buildActivity(FileBrowserGOL.class, new Intent(host.activity, FileBrowserGOL.class).putExtra("activity_result_code", 42834)).setup().get();
      // Find returns the label, and the click goes to its parent row.
      View row = Find(browser.getWindow().getDecorView(), browser.getString(R.string.file_browser_9));
      ((View) row.getParent()).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Dialog dialog = ShadowDialog.getLatestDialog();
      GLHost.Views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("castle");
      dialog.dismiss();
      shadowOf(Looper.getMainLooper()).idle();
    }

    File project = new File(app_folder, "castle");
    File gol = new File(project, "base_project.gol");
    // The result checked is the one from the second browser.
    assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
    Intent result = shadowOf(browser).getResultIntent();
    assertEquals(gol.getAbsolutePath(), result.getData().getPath());
    // The template leaves ten entries in the new project folder.
    assertEquals(10, project.list().length);
    String text = new String(Files.readAllBytes(gol.toPath()), "UTF-8");
    String[] atlases = {"texture_atlas_heightmap.png", "texture_atlas_animated_heightmap.png", "texture_atlas_animated_object.png", "texture_atlas_visual_effect.png"};
    for (int slot = 0; slot < 4; slot++)
    {
      // Each slot's path points into the new project and is followed directly by the next texture_
      // token in the .gol text.
      assertTrue(text, text.contains("texture_" + slot + " " + new File(project, atlases[slot]).getPath() + "texture_"));
    }

    host.Press("project_selection");
    shadowOf(host.activity).receiveResult(Browser(host, FileBrowserGOL.class, 42834).intent, Activity.RESULT_OK, result);
    host.Frames(28);
    assertEquals(List.of(0), SceneTypes(host));
    // Opening the project stores slot 0's atlas path in the preferences.
    assertEquals(new File(project, atlases[0]).getPath(), host.elephant.shared_preferences.getString("texture_0", ""));
    for (int slot = 0; slot < 4; slot++)
    {
      assertNotNull(host.renderer.GetCPUVersionTextureBitmap(slot));
      // Each slot's texture file is resolved inside the new project folder.
      assertEquals(project, host.renderer.GetCPUVersionTextureFile(host.elephant, slot, true).getParentFile());
    }
  }

  @Test
  public void AfterASaveTheNextLoadAsksForARatingOnce() throws Exception
  {
    GLHost host = Start();
    host.Frames(12);
    // A plain start with no earlier save shows no dialog.
    assertNull(host.elephant.dialog);

    host.Press("save_list_of_game_objects_to_file");
    // The first load after the save shows the rating prompt. The second load must not show it
    // again.
    for (int i = 0; i < 2; i++)
    {
      host.Press("project_selection");
      shadowOf(host.activity).receiveResult(Browser(host, FileBrowserGOL.class, 42834).intent, Activity.RESULT_OK, new Intent("eds.mesh.media.modeler3d.RESULT_ACTION", Uri.parse(host.elephant.base_project.getPath())));
      host.Frames(40);
      if (i == 0)
      {
        assertNotNull(Find(host.elephant.dialog.getWindow().getDecorView(), host.activity.getString(R.string.ask_for_rating_message_0)));
        host.Dismiss();
      }
      assertNull(host.elephant.dialog);
    }
  }

  /** The editor as on a later start (no first-run help), with the example loaded. */
  private static GLHost Start() throws Exception
  {
    GLHost.Mount();
    // commit writes synchronously, so the editor reads false when it starts on the next line.
    RuntimeEnvironment.getApplication().getSharedPreferences("EDS_mesh_main_activity", Context.MODE_PRIVATE).edit().putBoolean("starting_for_the_first_time", false).commit();
    return GLHost.StartAndLoad();
  }

  private static List<GameObject> Scene(GLHost host)
  {
    List<GameObject> scene = new ArrayList<>();
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on)
    {
      // Types 11 and 8 are left out, so only the project's own objects are compared.
      if (game_object.object_type != 11 && game_object.object_type != 8) { scene.add(game_object); }
    }
    return scene;
  }

  private static List<Integer> SceneTypes(GLHost host)
  {
    List<Integer> types = new ArrayList<>();
    for (GameObject game_object : Scene(host)) { types.add(game_object.object_type); }
    // The renderer sorts the scene by depth every frame, so order does not count.
    types.sort(null);
    return types;
  }

  /** The activity the editor started last, checked for its class and request code. */
  private static ShadowActivity.IntentForResult Browser(GLHost host, Class<?> activity, int request_code)
  {
    // Each call takes the next recorded start off Robolectric's queue, so a second call returns a
    // later one or null.
    ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
    assertNotNull(started);
    assertEquals(activity.getName(), started.intent.getComponent().getClassName());
    assertEquals(request_code, started.requestCode);
    return started;
  }

  private static void Settings(GLHost host)
  {
    host.Press("level_properties");
    assertNotNull(host.elephant.dialog);
  }

  /** Presses a Settings export button, runs the export and returns the folder the browser starts in. */
  private static File Export(GLHost host, int button) throws Exception
  {
    Settings(host);
    Click(host.elephant.dialog, host.activity.getString(button));
    // Twelve frames are enough for the export to finish and start the browser.
    host.Frames(12);
    ShadowActivity.IntentForResult browser = Browser(host, FileBrowserGOL.class, 36654);
    File folder = new File(browser.intent.getStringExtra("start_in_folder"));
    assertTrue(folder.isDirectory());
    // The editor is no longer paused once the export ends.
    assertFalse(host.elephant.paused);
    return folder;
  }

  private static void Click(Dialog dialog, String text)
  {
    assertTrue(Find(dialog.getWindow().getDecorView(), text).performClick());
    // Runs the handlers the click posted to the main looper before the caller checks anything.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View Find(View view, String text)
  {
    // Returns the first TextView in the tree whose characters equal the text, or null when none
    // does.
    for (TextView text_view : GLHost.Views(view, TextView.class)) { if (text.contentEquals(text_view.getText())) { return text_view; } }
    return null;
  }

  /** Copies assets into a new folder under the app's files; returns the first copy. */
  private static File CopyAssets(GLHost host, String folder_name, String... names) throws Exception
  {
    File folder = new File(host.activity.getExternalFilesDir(null), folder_name);
    // mkdirs returns false when the folder already exists, and that result is ignored.
    folder.mkdirs();
    for (String name : names)
    {
      try (InputStream in = host.activity.getAssets().open(name); OutputStream out = new FileOutputStream(new File(folder, name))) { in.transferTo(out); }
    }
    return new File(folder, names[0]);
  }

  /** A saved project as text: its header, then each game_object record with its own floats of the .bad, in file order. */
  private static Map<String, float[]> Records(File gol) throws Exception
  {
    String text = new String(Files.readAllBytes(gol.toPath()), "UTF-8");
    float[] floats = Floats(Bad(gol));
    Map<String, float[]> records = new LinkedHashMap<>();
    // The header is all the text before the first game_object( and gets an empty float array.
    records.put(text.substring(0, text.indexOf("game_object(")), new float[0]);
    // Lazy and DOTALL: each record runs from game_object( to the first } after its parameter list,
    // across line breaks.
    Matcher record = Pattern.compile("game_object\\(.*?\\)\\s*\\{.*?\\}", Pattern.DOTALL).matcher(text);
    int offset = 0;
    while (record.find())
    {
      // A record with 32 t tokens and a single a1 claims 32 × 6 + 1 × 32 × 9 = 480 floats,
      // starting where the previous record ended.
      int triangles = Count(record.group(), "\\bt\\d+"), end = offset + triangles * 6;
      Matcher animation = Pattern.compile("\\ba(\\d+)").matcher(record.group());
      while (animation.find()) { end += Integer.parseInt(animation.group(1)) * triangles * 9; }
      records.put(record.group(), Arrays.copyOfRange(floats, offset, end));
      offset = end;
    }
    // The records together must use up every float of the .bad.
    assertEquals(floats.length, offset);
    return records;
  }

  /** The records in name order, so object order does not count. */
  private static Map<String, String> Text(Map<String, float[]> records)
  {
    Map<String, String> text = new TreeMap<>();
    for (Map.Entry<String, float[]> record : records.entrySet()) { text.put(record.getKey(), Arrays.toString(record.getValue())); }
    return text;
  }

  /**
   * Replaces the last three characters with bad, so base_project.gol maps to base_project.bad.
   */
  private static File Bad(File gol) { return new File(gol.getPath().substring(0, gol.getPath().length() - 3) + "bad"); }

  private static float[] Floats(File bad) throws Exception
  {
    // Four bytes per float; any trailing bytes that do not fill a whole float are not read.
    float[] floats = new float[(int) (bad.length() / 4)];
    try (DataInputStream in = new DataInputStream(new FileInputStream(bad)))
    {
      // DataInputStream reads each float as four big-endian bytes.
      for (int i = 0; i < floats.length; i++) { floats[i] = in.readFloat(); }
    }
    return floats;
  }

  private static int Count(String text, String regex)
  {
    // Counts non-overlapping matches, scanning left to right.
    Matcher matcher = Pattern.compile(regex).matcher(text);
    int count = 0;
    while (matcher.find()) { count++; }
    return count;
  }
}
