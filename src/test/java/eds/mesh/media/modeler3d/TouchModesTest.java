package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The object list, frame and animation buttons, display toggles, brush size and touch speed, and
 * the touch modes of the info menu, each driven by its on-screen button and a touch on the scene.
 * The scene is the example project; the animated object (type 2, two frames) stands upright at
 * (2, 0, 0) facing the camera, a 5 x 5 grid of points 0.5 apart (point 12 in the middle).
 */
@RunWith(RobolectricTestRunner.class)
public class TouchModesTest
{
  @Test
  public void ListSelectsAndDeselectsObjectsAndDeleteRemovesOne() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Press("list_game_objects");
    host.Frames(20);
    // one entry per scene object (types 0-3, 9), none for the menus
    assertEquals(5, host.Entries().size());
    GameObject animated_object = host.Object("animated_object");

    host.Press(host.Entry(animated_object), "cycle1");
    assertSame(animated_object, host.elephant.selected_game_object);
    assertTrue(host.elephant.gameobject_info.is_expanded);
    assertNotNull(host.Button("delete_game_object"));
    host.Press(host.Entry(animated_object), "cycle1");
    assertNull(host.elephant.selected_game_object);
    assertFalse(host.elephant.gameobject_info.is_expanded);

    host.Press(host.Entry(animated_object), "cycle1");
    host.Frames(20);
    host.Press("delete_game_object");
    GameObject confirm = host.Object("game_object_delete_menu");
    host.Press(confirm, "delete_game_object");
    host.Frames(30);
    assertNull(host.elephant.selected_game_object);
    assertFalse(host.renderer.list_of_game_objects_being_worked_on.contains(animated_object));
    assertFalse(host.renderer.list_of_game_objects_being_worked_on.contains(confirm));
    assertEquals(0, host.Entries().size());
    // the list opens again without the deleted object, and a second press closes it
    host.Press("list_game_objects");
    assertEquals(4, host.Entries().size());
    host.Press("list_game_objects");
    host.Frames(20);
    assertEquals(0, host.Entries().size());
  }

  @Test
  public void FrameAndAnimationButtonsStepAddAndDelete() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("next_frame");
    int frame = game_object.current_frame;
    host.Press("next_frame");
    assertEquals((frame + 1) % 2, game_object.current_frame);

    // plus_frame appends a copy of the shown frame
    float[] shown = game_object.list_of_animations_triangles.get(0)[game_object.current_frame].clone();
    host.Press("plus_frame");
    assertEquals(3, game_object.GetNumberOfFramesInAnimation());
    assertArrayEquals(shown, game_object.list_of_animations_triangles.get(0)[2], 0f);

    // plus_animation adds a one-frame animation and shows it
    host.Press("plus_animation");
    assertEquals(2, game_object.GetNumberOfAnimations());
    assertEquals(1, game_object.current_animation);
    assertEquals(1, game_object.GetNumberOfFramesInAnimation());
    host.Press("next_animation");
    assertEquals(0, game_object.current_animation);

    // minus_animation asks first; delete_animation removes the animation that was shown
    host.Press("minus_animation");
    assertEquals(2, game_object.GetNumberOfAnimations());
    host.Press(host.Object("delete_animation_menu"), "delete_animation");
    host.Frames(30);
    assertEquals(1, game_object.GetNumberOfAnimations());
    assertEquals(1, game_object.GetNumberOfFramesInAnimation());
    assertNull(host.Button("minus_animation"));
  }

  @Test
  public void PlayAnimationPlaysFramesOverTimeAndStops() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    assertFalse(host.elephant.play_animation);
    int stopped_at = game_object.current_frame;
    host.Idle(1000);
    assertEquals(stopped_at, game_object.current_frame);

    host.Press("play_animation");
    assertTrue(host.elephant.play_animation);
    boolean[] seen = new boolean[2];
    for (int i = 0; i < 8; i++) { host.Idle(200); seen[game_object.current_frame] = true; }
    assertTrue(seen[0] && seen[1]);

    host.Press("play_animation");
    assertFalse(host.elephant.play_animation);
    // the frame shown when playback started comes back
    assertEquals(stopped_at, game_object.current_frame);
    host.Idle(1000);
    assertEquals(stopped_at, game_object.current_frame);
  }

  @Test
  public void MeshModeCyclesAndObjectUVTurnsOffHalfASecondLater() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    assertEquals(0, DrawFrame.texture_show_as_mesh);
    host.Press("texture_mesh_mode");
    assertEquals(1, DrawFrame.texture_show_as_mesh);
    host.Press("texture_mesh_mode");
    assertEquals(2, DrawFrame.texture_show_as_mesh);
    assertEquals(2, host.elephant.shared_preferences.getInt("texture_0_show_as_mesh", -1));
    host.Press("texture_mesh_mode");
    assertEquals(0, DrawFrame.texture_show_as_mesh);

    host.Press("object_uv");
    assertTrue(host.elephant.object_uv);
    host.Press("object_uv");
    assertTrue(host.elephant.object_uv);
    host.Idle(600);
    assertFalse(host.elephant.object_uv);
    assertFalse(host.elephant.shared_preferences.getBoolean("object_uv", true));
  }

  @Test
  public void BrushSizeWidensThePickAndTouchSpeedSlowsTheCamera() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("point_touch_select");
    assertEquals(4, host.elephant.touch_engine_mode);
    Touch(host, game_object, 12);
    assertEquals(List.of(12), game_object.list_of_selected_point_indexes);

    // the brush is kept per mode: brush_2 in mode 4 picks the neighbours too, mode 0 keeps its own
    host.Press("brush_2");
    assertEquals(2, host.elephant.brush[4]);
    assertEquals(0, host.elephant.brush[0]);
    assertEquals(2, host.elephant.shared_preferences.getInt("brush_4", -1));
    Touch(host, game_object, 12);
    assertTrue(game_object.list_of_selected_point_indexes.containsAll(List.of(7, 11, 13, 17)));

    // touch speed: the same drag moves the camera a fifth as far at speed 1
    host.Press("move_and_turn_camera");
    float x = host.elephant.center_x;
    host.Drag(300, 400, 20, 0, 1);
    float full = host.elephant.center_x - x;
    host.Press("move");
    assertEquals(1, host.elephant.scroll_speed[0]);
    assertEquals(1, host.elephant.shared_preferences.getInt("scroll_speed_0", -1));
    x = host.elephant.center_x;
    host.Drag(300, 400, 20, 0, 1);
    assertEquals(full / 5f, host.elephant.center_x - x, Math.abs(full) / 100f);
    host.Press("move");
    host.Press("move");
    assertEquals(0, host.elephant.scroll_speed[0]);
  }

  @Test
  public void CameraModeDragPansEyeAndCentreTogether() throws Exception
  {
    GLHost host = Open("animated_object");
    host.Press("move_game_object");
    host.Press("move_and_turn_camera");
    assertEquals(0, host.elephant.touch_engine_mode);
    Elephant elephant = host.elephant;
    float eye_x = elephant.eye_x, eye_z = elephant.eye_z, center_x = elephant.center_x, center_z = elephant.center_z;
    // a finger moving left pans the view right, a finger moving up moves it back
    host.Drag(300, 400, -30, -30, 3);
    assertTrue(elephant.center_x > center_x);
    assertTrue(elephant.center_z > center_z);
    assertEquals(elephant.center_x - center_x, elephant.eye_x - eye_x, 1e-4f);
    assertEquals(elephant.center_z - center_z, elephant.eye_z - eye_z, 1e-4f);
    assertEquals(0.1f, elephant.eye_y - elephant.center_y, 1e-4f);
  }

  @Test
  public void MoveObjectModeDragsTheObjectAndPressingAgainLeavesIt() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("move_game_object");
    assertEquals(3, host.elephant.touch_engine_mode);
    float camera_x = host.elephant.center_x;
    host.Drag(300, 400, 30, 0, 3);
    assertTrue(game_object.location.x > 2.2f);
    assertEquals(0f, game_object.location.y, 0f);
    assertEquals(camera_x, host.elephant.center_x, 0f);
    host.Press("move_game_object");
    assertEquals(0, host.elephant.touch_engine_mode);
  }

  @Test
  public void PointSelectCyclesToLoopSelectionThenOff() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("point_touch_select");
    Touch(host, game_object, 0);
    Touch(host, game_object, 24);
    assertEquals(List.of(0, 24), game_object.list_of_selected_point_indexes);
    // the mark goes into the colouring of frame 0
    assertTrue(Coloring(game_object, 0) > 0f);

    host.Press("point_touch_select");
    assertEquals(16, host.elephant.touch_engine_mode);
    assertTrue(game_object.list_of_selected_point_indexes.isEmpty());
    Touch(host, game_object, 12);
    // the loop through point 12 is its row of the grid (points 10-14, y 1.5)
    List<Integer> loop = game_object.list_of_selected_point_indexes;
    assertTrue(loop.containsAll(List.of(11, 12, 13)));
    for (int index : loop) { assertTrue(index >= 10 && index <= 14); }

    host.Press("point_touch_select");
    assertEquals(0, host.elephant.touch_engine_mode);
    assertTrue(game_object.list_of_selected_point_indexes.isEmpty());
    assertEquals(0f, Coloring(game_object, 0), 0f);
  }

  @Test
  public void MovePointModeMovesSelectedPointsAndGridSnapRoundsThem() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(17);
    GameObjectPoint corner = game_object.points.get(0);
    host.Press("point_touch_select");
    Touch(host, game_object, 17);
    host.Press("move_point");
    assertEquals(2, host.elephant.touch_engine_mode);

    // one finger moves the selection sideways only; other points stay
    float y = Y(game_object, point);
    host.Drag(300, 400, 20, 0, 2);
    assertEquals(0.333f, X(game_object, point), 0.01f);
    assertEquals(y, Y(game_object, point), 1e-5f);
    assertEquals(-1f, X(game_object, corner), 0f);

    // stitch cycles 1, 2, 3; grid snap puts the moved point on whole world numbers and lets it go
    host.Press("stitch");
    host.Press("stitch");
    assertEquals(2, host.elephant.snap_vertices);
    host.Press("stitch");
    assertEquals(3, host.elephant.snap_vertices);
    host.Drag(300, 400, 3, 0, 1);
    assertEquals(2f, game_object.location.x + X(game_object, point), 1e-5f);
    assertEquals(1f, Y(game_object, point), 1e-5f);
    assertTrue(game_object.list_of_selected_point_indexes.isEmpty());
  }

  @Test
  public void SculptModesMoveTheTouchedPointTheirWay() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(12);
    GameObjectPoint neighbour = game_object.points.get(11);

    // push in moves the point away from the eye, pull out towards it
    float distance = EyeDistance(host, game_object, point);
    Brush(host, "push_move_in", 5, game_object, 12);
    float pushed = EyeDistance(host, game_object, point);
    assertTrue(pushed > distance + 0.05f);
    Brush(host, "push_move_out", 6, game_object, 12);
    assertTrue(EyeDistance(host, game_object, point) < pushed - 0.05f);

    // gravity lowers and raises
    float y = Y(game_object, point);
    Brush(host, "push_move_in_gravity", 9, game_object, 12);
    float lowered = Y(game_object, point);
    assertTrue(lowered < y);
    Brush(host, "push_move_out_gravity", 10, game_object, 12);
    assertTrue(Y(game_object, point) > lowered);
    assertEquals(1.5f, Y(game_object, neighbour), 0f);

    // shift drags the point along with the finger on the screen
    float[] before = host.Screen(game_object, 12);
    host.Press("point_shift");
    assertEquals(7, host.elephant.touch_engine_mode);
    host.Drag(before[0] + 0.5f, before[1] + 0.5f, 6, 0, 3);
    assertTrue(host.Screen(game_object, 12)[0] > before[0] + 0.05f);

    // texture shift moves the texture coordinates, not the point
    float u = point.GetTextureX(game_object);
    float x = X(game_object, point);
    float[] at = host.Screen(game_object, 12);
    host.Press("texture_shift");
    assertEquals(12, host.elephant.touch_engine_mode);
    host.Drag(at[0] + 0.5f, at[1] + 0.5f, -6, 0, 3);
    assertTrue(point.GetTextureX(game_object) > u);
    assertEquals(x, X(game_object, point), 1e-5f);
  }

  @Test
  public void PushMovesATurnedPointOnlyWhileItsNormalFacesTheEye() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(12);
    // Turned by -1 (57 degrees) the grid's normal, now (0.84, 0, 0.54), still faces the eye.
    Turn(host, "-1");
    float x = X(game_object, point), z = Z(game_object, point);
    Brush(host, "push_move_in", 5, game_object, 12);
    assertTrue(Math.hypot(X(game_object, point) - x, Z(game_object, point) - z) > 0.05f);

    // Turned by 2 (115 degrees) it shows its back and the push leaves it.
    Turn(host, "2");
    x = X(game_object, point);
    z = Z(game_object, point);
    assertEquals(5, host.elephant.touch_engine_mode);
    Touch(host, game_object, 12);
    assertEquals(x, X(game_object, point), 1e-5f);
    assertEquals(z, Z(game_object, point), 1e-5f);
  }

  @Test
  public void EvenOutPullsAPushedPointBackTowardsItsNeighbours() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(12);
    Brush(host, "push_move_in", 5, game_object, 12);
    float gap = Z(game_object, game_object.points.get(11)) - Z(game_object, point);
    assertTrue(gap > 0.1f);

    host.Press("push_move_even");
    assertEquals(11, host.elephant.touch_engine_mode);
    host.Press("brush_2");
    float[] at = host.Screen(game_object, 12);
    host.Drag(at[0] + 0.5f, at[1] + 0.5f, 0, 0, 3);
    assertTrue(Z(game_object, game_object.points.get(11)) - Z(game_object, point) < gap);
  }

  @Test
  public void AxisSelectPicksAnAxisPointAndSwitchesToMovePoints() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("point_touch_select");
    Touch(host, game_object, 12);
    host.Press("set_point_type");
    CheckBox is_an_axis = GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), CheckBox.class).get(0);
    is_an_axis.performClick();
    host.Dismiss();
    assertEquals(8, game_object.points.get(12).type);

    host.Press("axis_select");
    assertEquals(8, host.elephant.touch_engine_mode);
    // a point of another type under the finger is not an axis
    Touch(host, game_object, 0);
    assertNull(host.elephant.axis);
    Touch(host, game_object, 12);
    assertSame(game_object.points.get(12), host.elephant.axis);
    assertEquals(2, host.elephant.touch_engine_mode);
  }

  @Test
  public void CameraTwoFingersTurnAndLiftThreeFingersTiltAndRaise() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    Elephant elephant = host.elephant;
    float eye_x = elephant.eye_x, eye_y = elephant.eye_y, eye_z = elephant.eye_z, center_y = elephant.center_y;
    double heading = Math.atan2(elephant.center_z - eye_z, elephant.center_x - eye_x);
    // two fingers 30 pixels left and 20 up (change 0.3, 0.2): the centre turns round the eye by 0.15, both rise by 0.04
    host.Drag(2, 300, 400, -30, -20, 1);
    assertEquals(heading + 0.15, Math.atan2(elephant.center_z - eye_z, elephant.center_x - eye_x), 1e-5);
    assertEquals(eye_x, elephant.eye_x, 0f);
    assertEquals(eye_z, elephant.eye_z, 0f);
    assertEquals(eye_y + 0.04f, elephant.eye_y, 1e-5f);
    assertEquals(center_y + 0.04f, elephant.center_y, 1e-5f);
    // three fingers: sideways tilts (the eye alone rises by 0.3), up raises both by 0.6
    host.Drag(3, 300, 400, -30, -20, 1);
    assertEquals(eye_y + 0.94f, elephant.eye_y, 1e-5f);
    assertEquals(center_y + 0.64f, elephant.center_y, 1e-5f);
  }

  @Test
  public void MoveObjectModeTwoFingersTurnAndLiftTheObject() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("move_game_object");
    float distance = EyeDistance(host, game_object);
    // change 0.3 sideways, 0.2 up: turned by distance x 0.01 x 0.3, lifted by distance x 0.1 x 0.2
    host.Drag(2, 300, 400, -30, -20, 1);
    assertEquals(distance * 0.003f, game_object.location.rotation, 1e-5f);
    assertEquals(distance * 0.02f, game_object.location.y, 1e-5f);
    assertEquals(2f, game_object.location.x, 0f);
    assertEquals(0f, game_object.location.z, 0f);
  }

  @Test
  public void MovePointsTwoFingersTurnTheSelectionRoundItsCentreAndLiftIt() throws Exception
  {
    GLHost host = MovePoints(11, 13);
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(13);
    float lift = EyeDistance(host, game_object) * 0.002f;
    // change 0.3 turns about the vertical through the centre (point 12) by 0.3 / 9; change 0.2 lifts
    host.Drag(2, 300, 400, -30, -20, 1);
    assertEquals(0.5f * Math.cos(0.1 / 3), X(game_object, point), 1e-5f);
    assertEquals(-0.5f * Math.sin(0.1 / 3), Z(game_object, point), 1e-5f);
    assertEquals(1.5f + lift, Y(game_object, point), 1e-5f);
    assertEquals(1.5f + lift, Y(game_object, game_object.points.get(11)), 1e-5f);
  }

  @Test
  public void MovePointsTwoFingersTurnRoundTheAxisPointWhichThreeFingersLeave() throws Exception
  {
    GLHost host = Open("animated_object");
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(13);
    host.Press("point_touch_select");
    Touch(host, game_object, 12);
    host.Press("set_point_type");
    GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
    host.Dismiss();
    Touch(host, game_object, 13);
    host.Press("axis_select");
    Touch(host, game_object, 12);
    assertSame(game_object.points.get(12), host.elephant.axis);
    assertEquals(List.of(12, 13), game_object.list_of_selected_point_indexes);

    // point 12's normal is z: change 0.3 turns point 13 about it by 0.3 / 3 in the grid's plane, change 0.2 lifts it; the axis stays
    float lift = EyeDistance(host, game_object) * 0.002f;
    host.Drag(2, 300, 400, -30, -20, 1);
    assertEquals(0.5f * Math.cos(0.1), X(game_object, point), 1e-5f);
    assertEquals(1.5f + 0.5f * Math.sin(0.1) + lift, Y(game_object, point), 1e-5f);
    assertEquals(0f, Z(game_object, point), 1e-5f);
    assertEquals(1.5f, Y(game_object, game_object.points.get(12)), 0f);
    float y = Y(game_object, point);
    host.Drag(3, 300, 400, -30, -20, 1);
    assertEquals(y, Y(game_object, point), 0f);
  }

  @Test
  public void MovePointsThreeFingersTurnAboutXAndFourAboutZ() throws Exception
  {
    GLHost host = MovePoints(7, 17);
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(7);
    // point 7 is 0.5 above the centre (point 12); change 0.3 turns by 0.1 about x, tipping it towards the eye
    host.Drag(3, 300, 400, -30, 0, 1);
    assertEquals(0f, X(game_object, point), 1e-5f);
    assertEquals(1.5f + 0.5f * Math.cos(0.1), Y(game_object, point), 1e-5f);
    assertEquals(0.5f * Math.sin(0.1), Z(game_object, point), 1e-5f);
    // four fingers turn by 0.1 about z, leaving z
    host.Drag(4, 300, 400, -30, 0, 1);
    assertEquals(-0.5f * Math.cos(0.1) * Math.sin(0.1), X(game_object, point), 1e-5f);
    assertEquals(1.5f + 0.5f * Math.cos(0.1) * Math.cos(0.1), Y(game_object, point), 1e-5f);
    assertEquals(0.5f * Math.sin(0.1), Z(game_object, point), 1e-5f);
  }

  @Test
  public void MovePointsFiveFingersScaleByChangeOverTenAtMostTenPercentPerMove() throws Exception
  {
    GLHost host = MovePoints(11, 13);
    GameObject game_object = host.elephant.selected_game_object;
    GameObjectPoint point = game_object.points.get(13);
    // change 0.3 shrinks by 3 % round the centre (point 12)
    host.Drag(5, 300, 400, -30, 0, 1);
    assertEquals(0.485f, X(game_object, point), 1e-5f);
    assertEquals(-0.485f, X(game_object, game_object.points.get(11)), 1e-5f);
    // two moves of change -2 would grow by 20 % each; each is held to 10 %
    host.Drag(5, 300, 400, 400, 0, 2);
    assertEquals(0.485f * 1.21f, X(game_object, point), 1e-5f);
    assertEquals(1.5f, Y(game_object, point), 1e-5f);
  }

  // Starts the editor, stops the playback (it plays by default) and selects the named object.
  private static GLHost Open(String name) throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Press("play_animation");
    host.Select(host.Object(name));
    host.Frames(20);
    return host;
  }

  // Opens the animated object, selects these points by touch and enters move_point (mode 2).
  private static GLHost MovePoints(int... point_indexes) throws Exception
  {
    GLHost host = Open("animated_object");
    host.Press("point_touch_select");
    for (int point_index : point_indexes) { Touch(host, host.elephant.selected_game_object, point_index); }
    host.Press("move_point");
    assertEquals(2, host.elephant.touch_engine_mode);
    return host;
  }

  // Types the turn into the object properties dialog's location row (x, z, y, turn) and closes it.
  private static void Turn(GLHost host, String rotation)
  {
    GameObject game_object = host.elephant.selected_game_object;
    host.Press("game_object_properties");
    for (EditText view : GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), EditText.class))
    {
      if (String.valueOf(game_object.location.x).contentEquals(view.getText())) { ((EditText) ((ViewGroup) view.getParent()).getChildAt(3)).setText(rotation); break; }
    }
    host.Dismiss();
    assertEquals(Float.parseFloat(rotation), game_object.location.rotation, 0f);
  }

  // Enters the brush mode by its button and touches the point, held still for three moves.
  private static void Brush(GLHost host, String button, int mode, GameObject game_object, int point_index)
  {
    host.Press(button);
    assertEquals(mode, host.elephant.touch_engine_mode);
    float[] at = host.Screen(game_object, point_index);
    host.Drag(at[0] + 0.5f, at[1] + 0.5f, 0, 0, 3);
  }

  // A finger put on the point (half a pixel off, as fingers are), held still for one move, lifted.
  private static void Touch(GLHost host, GameObject game_object, int point_index)
  {
    float[] at = host.Screen(game_object, point_index);
    host.Drag(at[0] + 0.5f, at[1] + 0.5f, 0, 0, 1);
  }

  private static float X(GameObject g, GameObjectPoint p) { return p.GetX(g, g.current_animation, g.current_frame); }

  private static float Y(GameObject g, GameObjectPoint p) { return p.GetY(g, g.current_animation, g.current_frame); }

  private static float Z(GameObject g, GameObjectPoint p) { return p.GetZ(g, g.current_animation, g.current_frame); }

  // From the object's place to the eye, the measure of the two-finger lifts and turns.
  private static float EyeDistance(GLHost host, GameObject g)
  {
    return VectorMath.DistanceBetweenPoints3D(g.location.x, g.location.y, g.location.z, host.elephant.eye_x, host.elephant.eye_y, host.elephant.eye_z);
  }

  private static float EyeDistance(GLHost host, GameObject g, GameObjectPoint p)
  {
    return VectorMath.DistanceBetweenPoints3D(g.location.x + X(g, p), g.location.y + Y(g, p), g.location.z + Z(g, p), host.elephant.eye_x, host.elephant.eye_y, host.elephant.eye_z);
  }

  // Sum of the frame-0 colouring, where point selection leaves its red marks.
  private static float Coloring(GameObject game_object, int animation)
  {
    float sum = 0f;
    for (float value : game_object.list_of_animations_coloring.get(animation)[0]) { sum += value; }
    return sum;
  }
}
