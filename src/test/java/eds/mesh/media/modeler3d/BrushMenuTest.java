package eds.mesh.media.modeler3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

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
    host.Select(host.Object("animated_heightmap"));
    assertNull(host.Button("dent_mapping_brush"));
    host.Press("eraser_brush");
    assertEquals(15, host.elephant.touch_engine_mode);
    AssertBrushDialog(host, 1);
    host.Press("color_brush");
    assertEquals(14, host.elephant.touch_engine_mode);
    // The colour brush adds the R, G and B bars to the alpha bar.
    AssertBrushDialog(host, 4);
    host.Select(host.Object("heightmap"));
    assertNull(host.Button("eraser_brush"));
    host.Press("dent_mapping_brush");
    assertEquals(15, host.elephant.touch_engine_mode);
    AssertBrushDialog(host, 1);
  }

  @Test
  public void ChoicesMadeInTheBrushDialogAreStoredAndReadBackOnTheNextStart() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    host.Select(host.Object("heightmap"));
    host.Press("color_brush");
    View root = host.elephant.dialog.getWindow().getDecorView();
    ImageView color_map = null;
    for (ImageView image_view : GLHost.Views(root, ImageView.class)) { if (image_view.getLayoutParams() == host.elephant.color_map) color_map = image_view; }
    // A touch on the colour map picks the colour under it, in the 512 by 128 space of the map.
    MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, color_map.getWidth() * 0.3f, color_map.getHeight() * 0.6f, 0);
    color_map.dispatchTouchEvent(event);
    event.recycle();
    int picked = host.elephant.base_color_map_image.getPixel((int) (0.3f * 512), (int) (0.6f * 128));
    List<SeekBar> seek_bars = GLHost.Views(root, SeekBar.class);
    seek_bars.get(3).setProgress(140);
    Icon(host, 7, false).performClick();
    Icon(host, 5, true).performClick();
    host.Dismiss();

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
    GameObject heightmap = host.Object("heightmap");
    host.Select(heightmap);
    host.Press("color_brush");
    List<SeekBar> seek_bars = GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), SeekBar.class);
    seek_bars.get(0).setProgress(20);
    seek_bars.get(1).setProgress(200);
    seek_bars.get(2).setProgress(60);
    seek_bars.get(3).setProgress(255);
    // Brush texture 0 has no pattern, so the stamp is the plain colour.
    Icon(host, 0, true).performClick();
    host.Dismiss();
    assertNotEquals(Color.argb(255, 20, 200, 60), Stroke(host, heightmap, false));

    assertEquals(Color.argb(255, 20, 200, 60), Stroke(host, heightmap, true));
  }

  @Test
  public void EraserClearsAndDentBrushLowersByAThirdTheTextureAlphaWhereTouched() throws Exception
  {
    GLHost host = GLHost.StartAndLoad();
    GameObject animated_heightmap = host.Object("animated_heightmap");
    host.Select(animated_heightmap);
    host.Press("eraser_brush");
    GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), SeekBar.class).get(0).setProgress(255);
    Icon(host, 0, true).performClick();
    host.Dismiss();
    assertEquals(255, Color.alpha(Stroke(host, animated_heightmap, false)));
    assertEquals(0, Color.alpha(Stroke(host, animated_heightmap, true)));

    // Other types get a third of the alpha: 255 / 3 = 85 taken from 255 leaves 170.
    GameObject heightmap = host.Object("heightmap");
    host.Select(heightmap);
    // The mode is still 15, so the first press leaves it and the second enters it again.
    host.Press("dent_mapping_brush");
    host.Press("dent_mapping_brush");
    host.Dismiss();
    assertEquals(255, Color.alpha(Stroke(host, heightmap, false)));
    assertEquals(170, Color.alpha(Stroke(host, heightmap, true)), 1);
  }

  /** The dialog shows the stamp preview, the given number of bars, 32 brush textures and 33 footprints; it is dismissed after. */
  private static void AssertBrushDialog(GLHost host, int seek_bar_count)
  {
    assertTrue(host.elephant.dialog.isShowing());
    View root = host.elephant.dialog.getWindow().getDecorView();
    assertEquals(seek_bar_count, GLHost.Views(root, SeekBar.class).size());
    ViewGroup left_layout = (ViewGroup) GLHost.Views(root, HorizontalScrollView.class).get(0).getParent();
    assertNotNull(((ImageView) left_layout.getChildAt(0)).getDrawable());
    assertNotNull(Icon(host, 31, true));
    assertNotNull(Icon(host, 32, false));
    host.Dismiss();
    assertNull(host.elephant.dialog);
  }

  /** Brush texture icon n of the strip, or footprint icon n of the right pane (row n / 3, column n % 3). */
  private static View Icon(GLHost host, int n, boolean texture)
  {
    List<HorizontalScrollView> strips = GLHost.Views(host.elephant.dialog.getWindow().getDecorView(), HorizontalScrollView.class);
    ViewGroup texture_row = (ViewGroup) strips.get(strips.size() - 1).getChildAt(0);
    if (texture) { return texture_row.getChildAt(n); }
    View left_scroll = (View) texture_row.getParent().getParent().getParent();
    ViewGroup right_pane = (ViewGroup) ((ViewGroup) left_scroll.getParent().getParent()).getChildAt(1);
    ViewGroup right_layout = (ViewGroup) ((ViewGroup) right_pane.getChildAt(1)).getChildAt(0);
    return ((ViewGroup) right_layout.getChildAt(n / 3)).getChildAt(n % 3);
  }

  /**
   * The texel under the centre of triangle 10 of the object, after a touch held there for one move
   * (one stamp) when stroke is set.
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
    float[] at = host.Screen(game_object, x, y, z);
    if (stroke) { host.Drag(at[0], at[1], 0f, 0f, 1); }
    Bitmap texture = game_object.GetCPUTextureBitmap(host.elephant);
    float u = (triangle.texture[0] + triangle.texture[2] + triangle.texture[4]) / 3f;
    float v = (triangle.texture[1] + triangle.texture[3] + triangle.texture[5]) / 3f;
    return texture.getPixel((int) (u * texture.getWidth()), (int) (v * texture.getHeight()));
  }
}
