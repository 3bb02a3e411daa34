/*
 * Robolectric tests that drive the editor through GLHost, open each dialog that has a 3D preview
 * from its on-screen button, and check the preview renderer's state, what it draws, and the scene
 * after the dialog closes. Control and Button find dialog widgets by their label strings. Drawn
 * runs one host frame, then draws the preview once more while CountingGLES20 records the vertex
 * count of each triangle draw. SelectPoints and PreviewDrag feed touches to the editor and to the
 * preview. Each test first needs StartAndLoad, then Select and SelectPoints before pressing a
 * button whose dialog acts on the selection.
 */
package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
    // Pressing the button opens the dialog and sets the preview renderer that the next lines read
    // from elephant.
    host.Press("create_game_object");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(1, preview.glrenderer_game_object_preview_type);

    // The first value typed in the session counts too.
    Control(host, R.string.primitive_shape_8, EditText.class).setText("3");
    Control(host, R.string.primitive_shape_7, EditText.class).setText("4");
    // The typed name comes back at the end as "My_box_1": the space becomes an underscore and the
    // '#' is dropped.
    Control(host, R.string.object_properties_16, EditText.class).setText("My box #1");
    // The two arrays pair by index, so types[i] is the object_type expected after ticking the box
    // labelled labels[i].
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
    // 20 is (3 + 1) x (4 + 1), one more point than quads each way.
    assertEquals(20, preview.game_object_preview.points.size());
    Control(host, R.string.primitive_shape_11, CheckBox.class).performClick();
    Drawn(host);
    GameObject shown = preview.game_object_preview;
    // 16 is (3 + 1) x 4, because closing round shares the seam column.
    assertEquals(16, shown.points.size());

    // Dismissing runs the dialog's dismiss listener, which leaves the created object as the
    // selected one.
    host.Dismiss();
    GameObject created = host.elephant.selected_game_object;
    assertTrue(host.renderer.list_of_game_objects_being_worked_on.contains(created));
    assertEquals("My_box_1", created.name);
    assertEquals(2, created.object_type);
    // The created object must match the previewed one in point and triangle counts.
    assertEquals(shown.points.size(), created.points.size());
    assertEquals(shown.triangles.size(), created.triangles.size());
  }

  @Test
  public void CreateObjectPreviewHasTheTextureCoordinatesOfTheCreatedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Press("create_game_object");
    // Pane 0 takes the texture from 0.2 to 0.7 across.
    Control(host, R.string.primitive_shape_4, EditText.class).setText("0.2");
    Control(host, R.string.primitive_shape_5, EditText.class).setText("0.7");
    Drawn(host);
    GameObject shown = host.elephant.glrenderer_game_object_preview.game_object_preview;

    host.Dismiss();
    GameObject created = host.elephant.selected_game_object;
    // The first texture array of animation 0 must match within 1e-6, so the preview maps the
    // texture just as creation does.
    assertArrayEquals(created.list_of_animations_textures.get(0)[0], shown.list_of_animations_textures.get(0)[0], 1e-6f);
  }

  @Test
  public void AddPrimitiveShapeAddsThePreviewedShapeToTheSelectedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("heightmap");
    host.Select(target);
    // The counts are taken before the shape is added, so the growth after dismissal can be
    // measured.
    int points = target.points.size(), triangles = target.triangles.size();
    host.Press("add_to_wire_mesh");
    assertEquals(2, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    Control(host, R.string.primitive_shape_8, EditText.class).setText("2");
    Control(host, R.string.primitive_shape_7, EditText.class).setText("3");
    // The object and, beside it, the 2 x 3 shape of 12 triangles.
    List<Integer> drawn = Drawn(host);
    // The selected object draws once with its own vertex count, triangles * 3.
    assertTrue(drawn.contains(triangles * 3));
    // 2 x 3 quads are 12 triangles, so a 36-vertex draw is expected.
    assertTrue(drawn.contains(2 * 3 * 2 * 3));
    // Snapping on exit is on by default; unticking it leaves the new vertices unsnapped.
    Control(host, R.string.primitive_shape_21, CheckBox.class).performClick();

    host.Dismiss();
    assertEquals(triangles + 12, target.triangles.size());
    // Twelve triangles and nine points are added, as asserted.
    assertEquals(points + 3 * 3, target.points.size());
    // The 3 columns, fewer than the dialog opened with, share the texture's width from u 0.
    assertEquals(0f, target.triangles.get(triangles).texture[0], 1e-6f);
    assertEquals(2, host.elephant.touch_engine_mode);
    // snap_vertices reads 0 because the snap box was unticked before dismissal.
    assertEquals(0, host.elephant.snap_vertices);
  }

  @Test
  public void ObjectPropertiesAreWrittenToTheSelectedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("heightmap");
    host.Select(target);
    host.Press("game_object_properties");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(0, preview.glrenderer_game_object_preview_type);
    // assertSame proves the properties preview shows the selected object itself, not a copy.
    assertSame(target, preview.game_object_preview);
    assertTrue(Drawn(host).contains(target.triangles.size() * 3));

    Control(host, R.string.object_properties_16, EditText.class).setText("Hill 2");
    Control(host, R.string.object_properties_8, EditText.class).setText("250");
    Control(host, R.string.object_properties_7, EditText.class).setText("5");
    Control(host, R.string.object_properties_2, EditText.class).setText("7");
    Control(host, R.string.object_properties_20, EditText.class).setText("1.0");
    Control(host, R.string.object_properties_21, EditText.class).setText("1.0");
    // The location row shows x, z, y and rotation; x is written at once.
    for (EditText view : GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), EditText.class)) { if ("-2.0".contentEquals(view.getText())) { view.setText("-3.5"); break; } }
    // Zero tolerance, checked before Dismiss: the typed x must already be on the object.
    assertEquals(-3.5f, target.location.x, 0f);

    host.Dismiss();
    // As with the create dialog, the space in "Hill 2" becomes an underscore.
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
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    // This copy keeps the selection fixed, so the later checks compare against it even if the live
    // list changes.
    List<Integer> selected = new ArrayList<>(target.list_of_selected_point_indexes);
    host.Press("set_point_type");
    GLRendererGameObjectPreview preview = host.elephant.glrenderer_game_object_preview;
    assertEquals(5, preview.glrenderer_game_object_preview_type);
    assertSame(target, preview.game_object_preview);
    assertTrue(Drawn(host).contains(target.triangles.size() * 3));
    Control(host, R.string.point_type_2, CheckBox.class).performClick();

    host.Dismiss();
    // Every selected point must get type 8 and every other point type 0.
    for (int i = 0; i < target.points.size(); i++) { assertEquals(selected.contains(i) ? 8 : 0, target.points.get(i).type); }
    // Axis markers show in the mesh display.
    host.Press("texture_mesh_mode");
    int axes = 0;
    // Objects of type 8 are counted as the axis markers, and one is expected per selected point.
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on) { if (game_object.object_type == 8) { axes++; } }
    assertEquals(selected.size(), axes);
  }

  @Test
  public void CopyPointsCopiesSelectedPointsAndTrianglesIntoTheTickedObject() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject source = host.Object("animated_object");
    GameObject target = host.Object("heightmap");
    int points = target.points.size(), triangles = target.triangles.size();
    host.Select(source);
    // One quad: two rows of two points.
    SelectPoints(host, source, 0, 1);
    SelectPoints(host, source, 5, 6);
    assertEquals(4, source.list_of_selected_point_indexes.size());
    host.Press("copy_points");
    // The object checkboxes carry their GameObject as tag, so the target's box is found by
    // identity.
    for (CheckBox view : GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), CheckBox.class)) { if (view.getTag() == target) { view.performClick(); } }
    // Ticking alone finishes the copy: after 700 ms and a frame the dialog has closed itself, with
    // no Dismiss call.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    host.Frames(1);
    assertEquals(points + 4, target.points.size());
    // One quad of four points adds two triangles.
    assertEquals(triangles + 2, target.triangles.size());
    assertSame(target, host.elephant.selected_game_object);
    assertNull(host.elephant.dialog);
  }

  @Test
  public void MatrixTranslationMovesTheSelectedPointsOfTheChosenFrame() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    host.Press("matix_transformation");
    assertEquals(7, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    // Every frame of the animation side by side.
    assertEquals(List.of(96, 96), Drawn(host).subList(0, 2));

    // Frame 1 is chosen here and an x offset of 1.5 is typed; the asserts below show only that
    // frame moves.
    Control(host, R.string.matrix_transformation_4, EditText.class).setText("1");
    Control(host, R.string.matrix_transformation_7, EditText.class).setText("1.5");
    GameObjectPoint moved = target.points.get(0), kept = target.points.get(12);
    // These positions are read before applying, as the baseline for the checks that follow.
    float frame_0 = moved.GetX(target, 0, 0), frame_1 = moved.GetX(target, 0, 1), other = kept.GetX(target, 0, 1);
    Button(host, R.string.matrix_transformation_5).performClick();
    assertEquals(frame_1 + 1.5f, moved.GetX(target, 0, 1), 1e-5f);
    assertEquals(frame_0, moved.GetX(target, 0, 0), 0f);
    // Point 12 is outside the selection, so it stays exactly where it was.
    assertEquals(other, kept.GetX(target, 0, 1), 0f);
    // The preview rebuilds the object it shows.
    FloatBuffer before = target.GetTrianglesFloatBuffer(0, 1);
    Drawn(host);
    assertTrue(before != target.GetTrianglesFloatBuffer(0, 1));
  }

  @Test
  public void MatrixAnimationChangeKeepsTheFrameUnlessTheAnimationLacksIt() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    // Pressing play_animation and then selecting the object comes first, and the plus buttons
    // follow in this order.
    host.Press("play_animation");
    host.Select(target);
    // Animation 1 gets two frames, animation 2 one.
    host.Press("plus_animation");
    host.Press("plus_frame");
    host.Press("plus_animation");
    SelectPoints(host, target, 0, 4);
    host.Press("matix_transformation");
    EditText animation = Control(host, R.string.matrix_transformation_3, EditText.class);
    animation.setText("0");
    Control(host, R.string.matrix_transformation_4, EditText.class).setText("1");
    // Animation 1 has two frames, so frame 1, chosen while on animation 0, is kept.
    animation.setText("1");
    assertEquals(1, target.current_animation);
    assertEquals(1, target.current_frame);
    animation.setText("2");
    // Animation 2 has one frame, so frame 1 cannot stay and the current frame falls back to 0.
    assertEquals(0, target.current_frame);
  }

  @Test
  public void AnimatorWeightsFramesAndADragMovesTheSelectedPointsInAllFrames() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    host.Press("animator");
    assertEquals(3, host.elephant.glrenderer_game_object_preview.glrenderer_game_object_preview_type);
    assertEquals(List.of(96, 96), Drawn(host).subList(0, 2));
    // One weight row per frame; frame 1 gets half.
    List<EditText> weights = GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), EditText.class);
    // Two EditTexts, one weight per frame of the two-frame animation.
    assertEquals(2, weights.size());
    weights.get(1).setText("0.5");
    host.Dismiss();
    // Dismissing leaves the editor in touch mode 13, where the drag below edits the selected
    // points.
    assertEquals(13, host.elephant.touch_engine_mode);

    GameObjectPoint moved = target.points.get(0), kept = target.points.get(12);
    float frame_0 = moved.GetX(target, 0, 0), frame_1 = moved.GetX(target, 0, 1), other = kept.GetX(target, 0, 0);
    // The finger starts at (480, 470) and moves 60 pixels right in 6 steps.
    host.Drag(480, 470, 60, 0, 6);
    float step = moved.GetX(target, 0, 0) - frame_0;
    assertTrue(Math.abs(step) > 0.1f);
    // Frame 1 has weight 0.5, so it moves half as far as frame 0: a step of 0.4 in frame 0 means
    // 0.2 in frame 1.
    assertEquals(step / 2f, moved.GetX(target, 0, 1) - frame_1, 1e-4f);
    assertEquals(other, kept.GetX(target, 0, 0), 0f);
  }

  @Test
  public void ExtruderSlicesChangeThePreviewAndDismissAddsTheTube() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    // ring is the number of selected points that form the extruded ring.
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
      // Each slice adds two triangles per ring point, so a 5-point ring with 3 slices adds 30
      // triangles.
      assertEquals(triangles + 2 * ring * slices[i], preview.game_object_preview.triangles.size());
      assertTrue(drawn.contains(preview.game_object_preview.triangles.size() * 3));
    }
    // After the last button, the third slice is marked as an end cap.
    assertTrue(host.elephant.extrusion.list_of_extrusion_slices.get(2).is_end_cap);

    host.Dismiss();
    assertEquals(triangles + 2 * ring * 3, target.triangles.size());
  }

  @Test
  public void ExtruderPreviewDragMovesTheLastSliceAndTheTubeFollows() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    host.Press("extruder");
    Button(host, R.string.extruder_2).performClick();
    Control(host, R.string.extruder_3, CheckBox.class).performClick();
    host.Frames(1);
    // The added slice is the last; the preview's copy holds the tube with both slices.
    ExtrusionSlice slice = host.elephant.extrusion.list_of_extrusion_slices.get(1);
    float x = slice.center_x, y = slice.center_y, z = slice.center_z;
    // The ring's centre is measured in the preview's copy, using the slice's point indexes, which
    // are also valid in the target.
    float[] before = Centre(host.elephant.glrenderer_game_object_preview.game_object_preview, slice);

    PreviewDrag(host, 60, 40);
    assertTrue(Math.abs(slice.center_x - x) + Math.abs(slice.center_z - z) > 0.1f);
    // The drag moves the slice only in x and z; y must be exactly unchanged.
    assertEquals(y, slice.center_y, 0f);
    // The tube's last ring moves with its slice.
    host.Dismiss();
    float[] after = Centre(target, slice);
    // After dismissal the ring's centre on the target equals its preview centre shifted by the
    // slice's move, so the ring translates with its slice.
    assertEquals(before[0] + slice.center_x - x, after[0], 1e-3f);
    assertEquals(before[1], after[1], 1e-3f);
    assertEquals(before[2] + slice.center_z - z, after[2], 1e-3f);
  }

  @Test
  public void PreviewDragInMode0MovesThePreviewCameraOnly() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject target = host.Object("animated_object");
    host.Select(target);
    SelectPoints(host, target, 0, 4);
    host.Press("animator");
    Control(host, R.string.animator_4, CheckBox.class).performClick();
    host.Frames(1);
    // The matrices are cloned because the renderers may update these arrays in place.
    float[] preview = host.elephant.glrenderer_game_object_preview.view_matrix.clone(), main = host.renderer.view_matrix.clone();
    float[] eye = {host.elephant.eye_x, host.elephant.eye_y, host.elephant.eye_z, host.elephant.center_x, host.elephant.center_y, host.elephant.center_z};

    // One finger pans the preview's camera sideways.
    PreviewDrag(host, 60, 40);
    // Index 12 of the column-major 4 x 4 matrix is the x translation, which a sideways pan
    // changes.
    assertTrue(Math.abs(host.elephant.glrenderer_game_object_preview.view_matrix[12] - preview[12]) > 0.1f);
    assertArrayEquals(main, host.renderer.view_matrix, 0f);
    // The editor's camera fields must be exactly unchanged, so only the preview's camera moved.
    assertArrayEquals(eye, new float[] {host.elephant.eye_x, host.elephant.eye_y, host.elephant.eye_z, host.elephant.center_x, host.elephant.center_y, host.elephant.center_z}, 0f);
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
      // The sum counts types 0 to 3 and 11, at three vertices per triangle.
      if (game_object.object_type <= 3 || game_object.object_type == 11) { expected += game_object.triangles.size() * 3; }
    }
    int drawn = 0;
    // Every triangle draw of the preview frame is summed, so any extra or missing draw breaks the
    // equality.
    for (int count : Drawn(host)) { drawn += count; }
    assertEquals(expected, drawn);
  }

  /** GLES20 as the host has it, also noting the vertex count of each draw of triangles. */
  @Implements(GLES20.class)
  public static class CountingGLES20 extends ShadowGLES20
  {
    /**
     * The list is static and shared by every draw in the process, so Drawn clears it before the
     * frame it measures.
     */
    static final List<Integer> triangles = new ArrayList<>();

    /**
     * Only GL_TRIANGLES calls are recorded, and nothing is drawn.
     */
    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) { if (mode == GLES20.GL_TRIANGLES) { triangles.add(count); } }

    /**
     * These overrides pass straight to ShadowGLES20's versions, so ids, shader and program queries
     * and framebuffer status answer as the base shadow does.
     */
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
    // This frame lets the dialog's pending changes reach the preview; its own draws, from the
    // editor and the preview, are then cleared.
    host.Frames(1);
    CountingGLES20.triangles.clear();
    // The preview is drawn once more, alone, so the list holds only its counts.
    host.elephant.glrenderer_game_object_preview.onDrawFrame(null);
    // A copy is returned, because the next call clears the shared list.
    return new ArrayList<>(CountingGLES20.triangles);
  }

  /** The control of the given type in the open dialog's row labelled with that string. */
  private static <T extends View> T Control(GLHost host, int label, Class<T> type)
  {
    String text = host.activity.getString(label);
    for (TextView view : GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), TextView.class))
    {
      // Views of the sought type are skipped, since a CheckBox is itself a TextView whose text
      // could equal the label.
      if (!type.isInstance(view) && text.contentEquals(view.getText()))
      {
        // The control is looked for among the label's siblings; if none has the type, the search
        // goes on with the next matching label.
        ViewGroup row = (ViewGroup) view.getParent();
        for (int i = 0; i < row.getChildCount(); i++) { if (type.isInstance(row.getChildAt(i))) { return type.cast(row.getChildAt(i)); } }
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " by " + text);
  }

  private static Button Button(GLHost host, int label)
  {
    // The first button, depth first, whose text equals the label wins.
    for (Button view : GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), Button.class)) { if (host.activity.getString(label).contentEquals(view.getText())) { return view; } }
    throw new AssertionError("no button " + host.activity.getString(label));
  }

  /** One finger down in the open dialog's preview, moved by (dx, dy) in 6 steps, lifted, a frame after each event. */
  private static void PreviewDrag(GLHost host, float dx, float dy)
  {
    // The events go to the first preview surface view found in the dialog.
    View view = GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), GLSurfaceViewGameObjectPreview.class).get(0);
    long down = SystemClock.uptimeMillis();
    // Index 0 is the down at (200, 200), indexes 1 to 6 are the moves, and 7 is the up; Math.min
    // keeps the up at the end point, so with dx 60 the x goes 210, 220 and so on to 260.
    for (int i = 0; i <= 7; i++)
    {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 200 + dx * Math.min(i, 6) / 6, 200 + dy * Math.min(i, 6) / 6, 0);
      view.onTouchEvent(event);
      event.recycle();
      host.Frames(1);
    }
  }

  /** The mean position, in frame 0, of the object's points of this slice's ring. */
  private static float[] Centre(GameObject game_object, ExtrusionSlice slice)
  {
    float[] sum = new float[3];
    // Each coordinate is divided by the ring size as it is added, so the sum is the mean; an empty
    // ring gives zeros.
    for (int index : slice.list_of_point_indexes)
    {
      GameObjectPoint point = game_object.points.get(index);
      sum[0] += point.GetX(game_object, 0, 0) / slice.list_of_point_indexes.size();
      sum[1] += point.GetY(game_object, 0, 0) / slice.list_of_point_indexes.size();
      sum[2] += point.GetZ(game_object, 0, 0) / slice.list_of_point_indexes.size();
    }
    return sum;
  }

  /** Touch mode 4 from the info menu, then a finger drawn over the points from first to last: a touch selects where it moves. */
  private static void SelectPoints(GLHost host, GameObject game_object, int first, int last)
  {
    // Mode 4 is pressed only when not already active, so a second call, as in the copy test, does
    // not press it again.
    if (host.elephant.touch_engine_mode != 4) { host.Press("point_touch_select"); }
    // The positions come from the object's current animation and frame, as Screen(GameObject, int)
    // reads them.
    float[] a = host.Screen(game_object, first), b = host.Screen(game_object, last);
    // A 16-step drag from the first point's screen position to the last's selects the points it
    // passes.
    host.Drag(a[0], a[1], b[0] - a[0], b[1] - a[1], 16);
  }
}
