package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The brush dialog of the info menu (BrushMenu) and the colour, eraser and dent brushes it sets up. */
@RunWith(RobolectricTestRunner.class)
public class BrushMenuTest
{
  @Test
  public void EachBrushButtonEntersItsModeAndOpensItsBrushDialog() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    // Types 1 and 3 show the eraser; the other types the dent mapping brush.
    Select(host, 1);
    assertNull(host.Button("dent_mapping_brush"));
    host.Press("eraser_brush");
    assertEquals(15, host.elephant.touch_engine_mode);
    AssertBrushDialog(host, 1);
    host.Press("color_brush");
    assertEquals(14, host.elephant.touch_engine_mode);
    // The colour brush adds the R, G and B bars to the alpha bar.
    AssertBrushDialog(host, 4);
    Select(host, 0);
    assertNull(host.Button("eraser_brush"));
    host.Press("dent_mapping_brush");
    assertEquals(15, host.elephant.touch_engine_mode);
    AssertBrushDialog(host, 1);
  }

  @Test
  public void ChoicesMadeInTheBrushDialogAreStoredAndReadBackOnTheNextStart() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    Select(host, 0);
    host.Press("color_brush");
    View root = host.elephant.dialog.getWindow().getDecorView();
    ImageView color_map = null;
    for (ImageView image_view : Views(root, ImageView.class)) { if (image_view.getLayoutParams() == host.elephant.color_map) color_map = image_view; }
    // A touch on the colour map picks the colour under it, in the 512 by 128 space of the map.
    MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, color_map.getWidth() * 0.3f, color_map.getHeight() * 0.6f, 0);
    color_map.dispatchTouchEvent(event);
    event.recycle();
    int picked = host.elephant.base_color_map_image.getPixel((int) (0.3f * 512), (int) (0.6f * 128));
    List<SeekBar> seek_bars = Views(root, SeekBar.class);
    seek_bars.get(3).setProgress(140);
    Icon(host, 7, false).performClick();
    Icon(host, 5, true).performClick();
    host.elephant.dialog.dismiss();
    host.Frames(2);

    Elephant restarted = GLHost.Start().elephant;
    assertEquals(Color.red(picked), restarted.color_brush_r);
    assertEquals(Color.green(picked), restarted.color_brush_g);
    assertEquals(Color.blue(picked), restarted.color_brush_b);
    assertEquals(140, restarted.color_brush_a);
    assertEquals(7, restarted.brush_footprint);
    assertEquals(5, restarted.brush_texture);
  }

  @Test
  public void ColorBrushStrokePaintsTheChosenColourWhereTheObjectIsTouched() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject heightmap = Select(host, 0);
    host.Press("color_brush");
    List<SeekBar> seek_bars = Views(host.elephant.dialog.getWindow().getDecorView(), SeekBar.class);
    seek_bars.get(0).setProgress(20);
    seek_bars.get(1).setProgress(200);
    seek_bars.get(2).setProgress(60);
    seek_bars.get(3).setProgress(255);
    // Brush texture 0 has no pattern, so the stamp is the plain colour.
    Icon(host, 0, true).performClick();
    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertNotEquals(Color.argb(255, 20, 200, 60), Stroke(host, heightmap, false));

    assertEquals(Color.argb(255, 20, 200, 60), Stroke(host, heightmap, true));
  }

  @Test
  public void EraserClearsAndDentBrushLowersByAThirdTheTextureAlphaWhereTouched() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject animated_heightmap = Select(host, 1);
    host.Press("eraser_brush");
    Views(host.elephant.dialog.getWindow().getDecorView(), SeekBar.class).get(0).setProgress(255);
    Icon(host, 0, true).performClick();
    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertEquals(255, Color.alpha(Stroke(host, animated_heightmap, false)));
    assertEquals(0, Color.alpha(Stroke(host, animated_heightmap, true)));

    // Other types get a third of the alpha: 255 / 3 = 85 taken from 255 leaves 170.
    GameObject heightmap = Select(host, 0);
    // The mode is still 15, so the first press leaves it and the second enters it again.
    host.Press("dent_mapping_brush");
    host.Press("dent_mapping_brush");
    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertEquals(255, Color.alpha(Stroke(host, heightmap, false)));
    assertEquals(170, Color.alpha(Stroke(host, heightmap, true)), 1);
  }

  /** The dialog shows the stamp preview, the given number of bars, 32 brush textures and 33 footprints; it is dismissed after. */
  private static void AssertBrushDialog(GLHost host, int seek_bar_count)
  {
    assertTrue(host.elephant.dialog.isShowing());
    View root = host.elephant.dialog.getWindow().getDecorView();
    assertEquals(seek_bar_count, Views(root, SeekBar.class).size());
    ViewGroup left_layout = (ViewGroup) Views(root, HorizontalScrollView.class).get(0).getParent();
    assertNotNull(((ImageView) left_layout.getChildAt(0)).getDrawable());
    assertNotNull(Icon(host, 31, true));
    assertNotNull(Icon(host, 32, false));
    host.elephant.dialog.dismiss();
    host.Frames(2);
    assertNull(host.elephant.dialog);
  }

  /** Brush texture icon n of the strip, or footprint icon n of the right pane (row n / 3, column n % 3). */
  private static View Icon(GLHost host, int n, boolean texture)
  {
    List<HorizontalScrollView> strips = Views(host.elephant.dialog.getWindow().getDecorView(), HorizontalScrollView.class);
    ViewGroup texture_row = (ViewGroup) strips.get(strips.size() - 1).getChildAt(0);
    if (texture) { return texture_row.getChildAt(n); }
    View left_scroll = (View) texture_row.getParent().getParent().getParent();
    ViewGroup right_pane = (ViewGroup) ((ViewGroup) left_scroll.getParent().getParent()).getChildAt(1);
    ViewGroup right_layout = (ViewGroup) ((ViewGroup) right_pane.getChildAt(1)).getChildAt(0);
    return ((ViewGroup) right_layout.getChildAt(n / 3)).getChildAt(n % 3);
  }

  private static <T extends View> List<T> Views(View view, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    if (type.isInstance(view)) { found.add(type.cast(view)); }
    if (view instanceof ViewGroup)
    {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { found.addAll(Views(((ViewGroup) view).getChildAt(i), type)); }
    }
    return found;
  }

  /** Selects the first object of this type through the object list, as a user does, and closes the list. */
  private static GameObject Select(GLHost host, int object_type)
  {
    GameObject target = null;
    for (GameObject game_object : host.renderer.list_of_game_objects_being_worked_on) { if (target == null && game_object.object_type == object_type) target = game_object; }
    host.Press("list_game_objects");
    host.Frames(20);
    for (GameObject entry : new ArrayList<>(host.renderer.list_of_game_objects_being_worked_on))
    {
      if (entry.object_type == 11 && entry.tagged_game_object == target && "in_list".equals(entry.tag))
      {
        TouchableArea area = entry.list_of_touchable_areas.get(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        host.Tap((area.x_left_motion_event + area.x_right_motion_event) / 2f, (area.y_up_motion_event + area.y_down_motion_event) / 2f);
      }
    }
    host.Press("list_game_objects");
    assertEquals(target, host.elephant.selected_game_object);
    return target;
  }

  /**
   * The texel under the centre of triangle 10 of the object, after a touch held there for one move
   * (one stamp) when stroke is set. The screen point comes from the renderer's projection and view
   * matrices (the model matrix is the identity; objects are placed by their location and turn).
   */
  private static int Stroke(GLHost host, GameObject game_object, boolean stroke)
  {
    GameObjectTriangle triangle = game_object.triangles.get(10);
    float x = 0, y = 0, z = 0;
    for (GameObjectPoint point : new GameObjectPoint[] {triangle.point_0, triangle.point_1, triangle.point_2})
    {
      x += point.GetX(game_object, game_object.current_animation, game_object.current_frame) / 3f;
      y += point.GetY(game_object, game_object.current_animation, game_object.current_frame) / 3f;
      z += point.GetZ(game_object, game_object.current_animation, game_object.current_frame) / 3f;
    }
    VectorMath.Rotate2D(x, z, game_object.location.rotation);
    float[] world = {VectorMath.x + game_object.location.x, y + game_object.location.y, VectorMath.z + game_object.location.z, 1f};
    float[] view_projection = new float[16];
    float[] clip = new float[4];
    Matrix.multiplyMM(view_projection, 0, host.renderer.projection_matrix, 0, host.renderer.view_matrix, 0);
    Matrix.multiplyMV(clip, 0, view_projection, 0, world, 0);
    if (stroke) { host.Drag((clip[0] / clip[3] + 1f) / 2f * GLHost.WIDTH, (1f - clip[1] / clip[3]) / 2f * GLHost.HEIGHT, 0f, 0f, 1); }
    Bitmap texture = game_object.GetCPUTextureBitmap(host.elephant);
    float u = (triangle.texture[0] + triangle.texture[2] + triangle.texture[4]) / 3f;
    float v = (triangle.texture[1] + triangle.texture[3] + triangle.texture[5]) / 3f;
    return texture.getPixel((int) (u * texture.getWidth()), (int) (v * texture.getHeight()));
  }
}
