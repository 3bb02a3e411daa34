package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The dialogs with a live 3D preview: each opened from its button, its preview renderer drawing a
 * frame of what the dialog shows, the dialog's changes reaching the preview, its result the scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewDialogsTest.CountingGLES20.class)
public class PreviewDialogsTest
{
  @Test
  public void CreateObjectPreviewFollowsTypeRowsColumnsShapeAndDismissAddsIt() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Press("create_game_object");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(1, preview.glrenderer_game_object_preview_type);

    // The first value typed in the session counts too.
    Control(host, R.string.primitive_shape_8, EditText.class).setText("3");
    Control(host, R.string.primitive_shape_7, EditText.class).setText("4");
    Control(host, R.string.object_properties_16, EditText.class).setText("My box #1");
    int[] types = {0, 1, 2, 3, 9};
    int[] labels = {R.string.object_type_heightmap, R.string.object_type_animated_heightmap, R.string.object_type_animated_object, R.string.object_type_visual_effect, R.string.object_type_light_source};
    for (int i = 0; i < types.length; i++)
    {
      Control(host, labels[i], CheckBox.class).performClick();
      List<Integer> drawn = Drawn(host);
      assertEquals(types[i], preview.game_object_preview.object_type);
      if (types[i] == 9) { assertEquals(9, preview.game_object_preview.points.size()); }
      else { assertTrue(drawn.contains(3 * 4 * 2 * 3)); }
    }
    // Shape 1 is open, 4 x 5 points; shape 2 closes round, 4 x 4.
    Control(host, R.string.object_type_animated_object, CheckBox.class).performClick();
    Control(host, R.string.primitive_shape_10, CheckBox.class).performClick();
    Drawn(host);
    assertEquals(20, preview.game_object_preview.points.size());
    Control(host, R.string.primitive_shape_11, CheckBox.class).performClick();
    Drawn(host);
    GameObject shown = preview.game_object_preview;
    assertEquals(16, shown.points.size());

    host.elephant.dialog.dismiss();
    host.Frames(2);
    GameObject created = host.elephant.selected_game_object;
    assertTrue(host.renderer.list_of_game_objects_being_worked_on.contains(created));
    assertEquals("My_box_1", created.name);
    assertEquals(2, created.object_type);
    assertEquals(shown.points.size(), created.points.size());
    assertEquals(shown.triangles.size(), created.triangles.size());
  }

  @Test
  public void AddPrimitiveShapeAddsThePreviewedShapeToTheSelectedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "heightmap");
    Select(host, target);
    int points = target.points.size(), triangles = target.triangles.size();
    host.Press("add_to_wire_mesh");
    assertEquals(2, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    Control(host, R.string.primitive_shape_8, EditText.class).setText("2");
    Control(host, R.string.primitive_shape_7, EditText.class).setText("3");
    // The object and, beside it, the 2 x 3 shape of 12 triangles.
    List<Integer> drawn = Drawn(host);
    assertTrue(drawn.contains(triangles * 3));
    assertTrue(drawn.contains(2 * 3 * 2 * 3));

    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertEquals(triangles + 12, target.triangles.size());
    assertEquals(points + 3 * 3, target.points.size());
    assertEquals(2, host.elephant.touch_engine_mode);
  }

  @Test
  public void ObjectPropertiesAreWrittenToTheSelectedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "heightmap");
    Select(host, target);
    host.Press("game_object_properties");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(0, preview.glrenderer_game_object_preview_type);
    assertSame(target, preview.game_object_preview);
    assertTrue(Drawn(host).contains(target.triangles.size() * 3));

    Control(host, R.string.object_properties_16, EditText.class).setText("Hill 2");
    Control(host, R.string.object_properties_8, EditText.class).setText("250");
    Control(host, R.string.object_properties_7, EditText.class).setText("5");
    Control(host, R.string.object_properties_2, EditText.class).setText("7");
    Control(host, R.string.object_properties_20, EditText.class).setText("1.0");
    Control(host, R.string.object_properties_21, EditText.class).setText("1.0");
    // The location row shows x, z, y and rotation; x is written at once.
    for (View view : Views(host)) { if (view instanceof EditText && "-2.0".contentEquals(((EditText) view).getText())) { ((EditText) view).setText("-3.5"); break; } }
    assertEquals(-3.5f, target.location.x, 0f);

    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertEquals("Hill_2", target.name);
    assertEquals(250, target.life_points);
    assertEquals(5, target.OnCreate);
    assertEquals(7, target.on_frame);
    assertEquals(0xFFFF0000, target.reflective_color);
  }

  @Test
  public void SetPointsTypeGivesTheSelectedPointsTheTypeAndAxesShow() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "animated_object");
    Select(host, target);
    SelectPoints(host, target, 0, 4);
    List<Integer> selected = new ArrayList<>(target.list_of_selected_point_indexes);
    host.Press("set_point_type");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(5, preview.glrenderer_game_object_preview_type);
    assertSame(target, preview.game_object_preview);
    assertTrue(Drawn(host).contains(target.triangles.size() * 3));
    Control(host, R.string.point_type_2, CheckBox.class).performClick();

    host.elephant.dialog.dismiss();
    host.Frames(2);
    for (int i = 0; i < target.points.size(); i++) { assertEquals(selected.contains(i) ? 8 : 0, target.points.get(i).type); }
    // Axis markers show in the mesh display.
    host.Press("texture_mesh_mode");
    int axes = 0;
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on) { if (game_object.object_type == 8) { axes++; } }
    assertEquals(selected.size(), axes);
  }

  @Test
  public void CopyPointsCopiesSelectedPointsAndTrianglesIntoTheTickedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject source = Find(host, "animated_object");
    GameObject target = Find(host, "heightmap");
    int points = target.points.size(), triangles = target.triangles.size();
    Select(host, source);
    // One quad: two rows of two points.
    SelectPoints(host, source, 0, 1);
    SelectPoints(host, source, 5, 6);
    assertEquals(4, source.list_of_selected_point_indexes.size());
    host.Press("copy_points");
    for (View view : Views(host)) { if (view instanceof CheckBox && ((CheckBox) view).getTag() == target) { view.performClick(); } }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    host.Frames(1);
    assertEquals(points + 4, target.points.size());
    assertEquals(triangles + 2, target.triangles.size());
    assertSame(target, host.elephant.selected_game_object);
    assertNull(host.elephant.dialog);
  }

  @Test
  public void MatrixTranslationMovesTheSelectedPointsOfTheChosenFrame() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "animated_object");
    Select(host, target);
    SelectPoints(host, target, 0, 4);
    host.Press("matix_transformation");
    assertEquals(7, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    // Every frame of the animation side by side.
    assertEquals(List.of(96, 96), Drawn(host).subList(0, 2));

    Control(host, R.string.matrix_transformation_4, EditText.class).setText("1");
    Control(host, R.string.matrix_transformation_7, EditText.class).setText("1.5");
    GameObjectPoint moved = target.points.get(0), kept = target.points.get(12);
    float frame_0 = moved.GetX(target, 0, 0), frame_1 = moved.GetX(target, 0, 1), other = kept.GetX(target, 0, 1);
    Button(host, R.string.matrix_transformation_5).performClick();
    assertEquals(frame_1 + 1.5f, moved.GetX(target, 0, 1), 1e-5f);
    assertEquals(frame_0, moved.GetX(target, 0, 0), 0f);
    assertEquals(other, kept.GetX(target, 0, 1), 0f);
    // The preview rebuilds the object it shows.
    FloatBuffer before = target.GetTrianglesFloatBuffer(0, 1);
    Drawn(host);
    assertTrue(before != target.GetTrianglesFloatBuffer(0, 1));
  }

  @Test
  public void AnimatorWeightsFramesAndADragMovesTheSelectedPointsInAllFrames() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "animated_object");
    Select(host, target);
    SelectPoints(host, target, 0, 4);
    host.Press("animator");
    assertEquals(3, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    assertEquals(List.of(96, 96), Drawn(host).subList(0, 2));
    // One weight row per frame; frame 1 gets half.
    List<EditText> weights = new ArrayList<>();
    for (View view : Views(host)) { if (view instanceof EditText) { weights.add((EditText) view); } }
    assertEquals(2, weights.size());
    weights.get(1).setText("0.5");
    host.elephant.dialog.dismiss();
    host.Frames(1);
    assertEquals(13, host.elephant.touch_engine_mode);

    GameObjectPoint moved = target.points.get(0), kept = target.points.get(12);
    float frame_0 = moved.GetX(target, 0, 0), frame_1 = moved.GetX(target, 0, 1), other = kept.GetX(target, 0, 0);
    host.Drag(480, 470, 60, 0, 6);
    float step = moved.GetX(target, 0, 0) - frame_0;
    assertTrue(Math.abs(step) > 0.1f);
    assertEquals(step / 2f, moved.GetX(target, 0, 1) - frame_1, 1e-4f);
    assertEquals(other, kept.GetX(target, 0, 0), 0f);
  }

  @Test
  public void ExtruderSlicesChangeThePreviewAndDismissAddsTheTube() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = Find(host, "animated_object");
    Select(host, target);
    SelectPoints(host, target, 0, 4);
    int ring = target.list_of_selected_point_indexes.size(), triangles = target.triangles.size();
    host.Press("extruder");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(6, preview.glrenderer_game_object_preview_type);
    // The preview holds the object with the tube: two triangles per ring point and slice.
    int[] buttons = {0, R.string.extruder_2, R.string.extruder_2, R.string.extruder_1, R.string.extruder_5};
    int[] slices = {1, 2, 3, 2, 3};
    for (int i = 0; i < buttons.length; i++)
    {
      if (buttons[i] != 0) { Button(host, buttons[i]).performClick(); }
      List<Integer> drawn = Drawn(host);
      assertEquals(triangles + 2 * ring * slices[i], preview.game_object_preview.triangles.size());
      assertTrue(drawn.contains(preview.game_object_preview.triangles.size() * 3));
    }
    assertTrue(host.elephant.extrusion.list_of_extrusion_slices.get(2).is_end_cap);

    host.elephant.dialog.dismiss();
    host.Frames(1);
    assertEquals(triangles + 2 * ring * 3, target.triangles.size());
  }

  @Test
  public void SettingsPreviewDrawsTheLevel() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Press("level_properties");
    assertEquals(4, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    // Every object of the level with triangles, menus included, at frame 0.
    int expected = 0;
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on)
    {
      if (game_object.object_type <= 3 || game_object.object_type == 11) { expected += game_object.triangles.size() * 3; }
    }
    int drawn = 0;
    for (int count : Drawn(host)) { drawn += count; }
    assertEquals(expected, drawn);
  }

  /** GLES20 as the host has it, also noting the vertex count of each draw of triangles. */
  @Implements(GLES20.class)
  public static class CountingGLES20 extends ShadowGLES20
  {
    static final List<Integer> triangles = new ArrayList<>();

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) { if (mode == GLES20.GL_TRIANGLES) { triangles.add(count); } }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] ids, int offset) { ShadowGLES20.glGenFramebuffers(n, ids, offset); }

    @Implementation
    protected static void glGenTextures(int n, int[] ids, int offset) { ShadowGLES20.glGenTextures(n, ids, offset); }

    @Implementation
    protected static int glCreateShader(int type) { return ShadowGLES20.glCreateShader(type); }

    @Implementation
    protected static int glCreateProgram() { return ShadowGLES20.glCreateProgram(); }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, int[] params, int offset) { ShadowGLES20.glGetShaderiv(shader, name, params, offset); }

    @Implementation
    protected static void glGetProgramiv(int program, int name, int[] params, int offset) { ShadowGLES20.glGetProgramiv(program, name, params, offset); }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) { return ShadowGLES20.glCheckFramebufferStatus(target); }
  }

  /** The vertex counts the open dialog's preview draws as triangles in one frame, after a frame that acts on the dialog's changes. */
  private static List<Integer> Drawn(GLHost host)
  {
    host.Frames(1);
    CountingGLES20.triangles.clear();
    host.elephant.glrenderer_game_object_preview.onDrawFrame(null);
    return new ArrayList<>(CountingGLES20.triangles);
  }

  /** The control of the given type in the open dialog's row labelled with that string. */
  private static <T extends View> T Control(GLHost host, int label, Class<T> type)
  {
    String text = host.activity.getString(label);
    for (View view : Views(host))
    {
      if (view instanceof TextView && !type.isInstance(view) && text.contentEquals(((TextView) view).getText()))
      {
        ViewGroup row = (ViewGroup) view.getParent();
        for (int i = 0; i < row.getChildCount(); i++) { if (type.isInstance(row.getChildAt(i))) { return type.cast(row.getChildAt(i)); } }
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " by " + text);
  }

  private static Button Button(GLHost host, int label)
  {
    for (View view : Views(host)) { if (view instanceof Button && host.activity.getString(label).contentEquals(((Button) view).getText())) { return (Button) view; } }
    throw new AssertionError("no button " + host.activity.getString(label));
  }

  private static List<View> Views(GLHost host)
  {
    List<View> views = new ArrayList<>();
    All(host.elephant.dialog.getWindow().getDecorView(), views);
    return views;
  }

  private static void All(View view, List<View> views)
  {
    views.add(view);
    if (view instanceof ViewGroup) { for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { All(((ViewGroup) view).getChildAt(i), views); } }
  }

  private static GameObject Find(GLHost host, String name)
  {
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on) { if (name.equals(game_object.name)) { return game_object; } }
    throw new AssertionError("no object " + name);
  }

  /** Lets the click debounce of ScriptToRun pass. */
  private static void Wait(GLHost host)
  {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    host.Frames(1);
  }

  /** Selects the object as a user does: the object list, then that object's entry. */
  private static void Select(GLHost host, GameObject target)
  {
    Wait(host);
    host.Press("list_game_objects");
    Wait(host);
    for (GameObject entry : host.renderer.list_of_game_objects_being_worked_on.toArray(new GameObject[0]))
    {
      if (entry.object_type == 11 && "in_list".equals(entry.tag) && entry.tagged_game_object == target)
      {
        TouchableArea area = entry.list_of_touchable_areas.get(0);
        host.Tap((area.x_left_motion_event + area.x_right_motion_event) / 2f, (area.y_up_motion_event + area.y_down_motion_event) / 2f);
        Wait(host);
        return;
      }
    }
    throw new AssertionError("no list entry for " + target.name);
  }

  /** Touch mode 4 from the info menu, then a finger drawn over the points from first to last: a touch selects where it moves. */
  private static void SelectPoints(GLHost host, GameObject game_object, int first, int last)
  {
    if (host.elephant.touch_engine_mode != 4) { host.Press("point_touch_select"); }
    float[] a = Screen(host, game_object, first), b = Screen(host, game_object, last);
    host.Drag(a[0], a[1], b[0] - a[0], b[1] - a[1], 16);
    Wait(host);
  }

  /** Where on screen a point of the object lies, searched with the program's own touch-to-ray conversion. */
  private static float[] Screen(GLHost host, GameObject game_object, int index)
  {
    Elephant elephant = host.elephant;
    GameObjectPoint point = game_object.points.get(index);
    int animation = game_object.current_animation, frame = game_object.current_frame;
    VectorMath.Rotate2D(point.GetX(game_object, animation, frame), point.GetZ(game_object, animation, frame), game_object.location.rotation);
    float x = VectorMath.x + game_object.location.x - elephant.eye_x;
    float z = VectorMath.z + game_object.location.z - elephant.eye_z;
    float y = point.GetY(game_object, animation, frame) + game_object.location.y - elephant.eye_y;
    float[] best = {GLHost.WIDTH / 2f, GLHost.HEIGHT / 2f, Float.MAX_VALUE};
    for (float step = 32; step >= 0.5f; step /= 2)
    {
      float center_x = best[0], center_y = best[1];
      int span = step == 32 ? 16 : 2;
      for (int i = -span; i <= span; i++)
      {
        for (int j = -span; j <= span; j++)
        {
          CoordinatesConverter.MotionEventToEyeVector(elephant, center_x + i * step, center_y + j * step, host.renderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
          float angle = VectorMath.AngleBetweenVectors3D(x, y, z, CoordinatesConverter.x, CoordinatesConverter.y, CoordinatesConverter.z);
          if (angle < best[2]) { best[0] = center_x + i * step; best[1] = center_y + j * step; best[2] = angle; }
        }
      }
    }
    return best;
  }
}
