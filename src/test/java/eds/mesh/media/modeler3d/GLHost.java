package eds.mesh.media.modeler3d;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stand-in for the host's GL thread. Robolectric's GLSurfaceView starts a GL thread that never gets
 * a surface, so it never calls the renderers: this does that part and no more. It calls
 * onSurfaceCreated and onSurfaceChanged once (a landscape size) and onDrawFrame per frame, for the
 * editor's renderer and for each dialog's preview renderer, delivers touches through the view's
 * onTouchEvent, and idles the main looper between frames so runOnUiThread work and dialogs happen.
 * AsyncTasks run on the calling thread, so their results are there when the next frame starts.
 */
final class GLHost
{
  static final int WIDTH = 960;
  static final int HEIGHT = 540;

  final ActivityController<EDS_mesh_main_activity> controller;
  final EDS_mesh_main_activity activity;
  final GLSurfaceViewExtended view;
  final GLRenderer renderer;
  final Elephant elephant;
  private GLRendererGameObjectPreview preview_started;

  private GLHost(ActivityController<EDS_mesh_main_activity> controller) throws Exception
  {
    this.controller = controller;
    activity = controller.get();
    view = (GLSurfaceViewExtended) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    renderer = view.glrenderer;
    Field field = GLRenderer.class.getDeclaredField("elephant");
    field.setAccessible(true);
    elephant = (Elephant) field.get(renderer);
  }

  /** Starts the editor as the launcher does, then the GL thread's first calls. */
  static GLHost Start() throws Exception
  {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    GLHost host = new GLHost(Robolectric.buildActivity(EDS_mesh_main_activity.class).setup());
    host.renderer.onSurfaceCreated(null, null);
    host.renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
    return host;
  }

  /**
   * Starts the editor and runs frames until the project has loaded and its menus are built, and on
   * a first start until the help menu has opened, which it closes as a user would.
   */
  static GLHost StartAndLoad() throws Exception
  {
    GLHost host = Start();
    for (int i = 0; i < 200 && host.elephant.gameobject_main_menu == null; i++) { host.Frames(1); }
    for (int i = 0; i < 200 && host.elephant.frames_before_showing_help >= 0; i++) { host.Frames(1); }
    if (host.elephant.dialog != null) { host.Dismiss(); }
    host.Frames(2);
    return host;
  }

  /** n frames, 16 ms apart, of the editor and of an open dialog's preview, with the main looper idled between. */
  void Frames(int n)
  {
    for (int i = 0; i < n; i++)
    {
      renderer.onDrawFrame(null);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      GLRendererGameObjectPreview preview = elephant.glrenderer_game_object_preview;
      if (preview != null && elephant.dialog != null)
      {
        if (preview != preview_started)
        {
          preview.onSurfaceCreated(null, null);
          preview.onSurfaceChanged(null, WIDTH / 2, HEIGHT);
          preview_started = preview;
        }
        preview.onDrawFrame(null);
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** A finger put down at (x, y), held for a frame, moved by (dx, dy) over steps frames, lifted. */
  void Drag(float x, float y, float dx, float dy, int steps) { Drag(1, x, y, dx, dy, steps); }

  void Tap(float x, float y) { Drag(x, y, 0, 0, 0); }

  /**
   * fingers fingers put down one by one in a row 40 pixels apart from (x, y) rightwards, moved
   * together by (dx, dy) over steps frames, lifted last first; a frame after each event.
   */
  void Drag(int fingers, float x, float y, float dx, float dy, int steps)
  {
    long down = SystemClock.uptimeMillis();
    for (int n = 1; n <= fingers; n++) { Send(down, n == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, n, x, y); }
    for (int i = 1; i <= steps; i++) { Send(down, MotionEvent.ACTION_MOVE, fingers, x + dx * i / steps, y + dy * i / steps); }
    for (int n = fingers; n >= 1; n--) { Send(down, n == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, n, x + dx, y + dy); }
  }

  // The event of the first fingers fingers (ids 0 up), finger i at (x + 40 i, y); down and up are of the last one.
  private void Send(long down, int action, int fingers, float x, float y)
  {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
    for (int i = 0; i < fingers; i++)
    {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = x + 40 * i;
      coords[i].y = y;
    }
    MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action == MotionEvent.ACTION_MOVE ? action : action | (fingers - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT, fingers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    view.onTouchEvent(event);
    event.recycle();
    Frames(1);
  }

  /** The on-screen button with this name in any menu, or null. */
  TouchableArea Button(String name)
  {
    for (GameObject game_object : renderer.list_of_game_objects_being_worked_on)
    {
      if (game_object != null && game_object.object_type == 11)
      {
        for (TouchableArea area : game_object.list_of_touchable_areas)
        {
          if (area != null && name.equals(area.name)) { return area; }
        }
      }
    }
    return null;
  }

  /** Presses the named on-screen button where TouchEngine finds it, and lets a few frames pass. */
  void Press(String name)
  {
    TouchableArea area = Button(name);
    if (area == null) { throw new AssertionError("no button " + name); }
    Press(area);
  }

  /** Presses the named button of this menu (another menu may have a button of that name). */
  void Press(GameObject menu, String name)
  {
    for (TouchableArea area : menu.list_of_touchable_areas) { if (name.equals(area.name)) { Press(area); return; } }
    throw new AssertionError("no button " + name + " on " + menu.name);
  }

  /** Taps the middle of the area once the click debounce has passed, and lets a few frames pass. */
  private void Press(TouchableArea area)
  {
    // Buttons ignore clicks that come too soon after the last one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    Tap((area.x_left_motion_event + area.x_right_motion_event) / 2f, (area.y_up_motion_event + area.y_down_motion_event) / 2f);
    Frames(3);
  }

  /** Lets ms milliseconds pass, a frame every 50 ms. */
  void Idle(int ms)
  {
    for (int i = 0; i < ms / 50; i++)
    {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(34));
      Frames(1);
    }
  }

  /** Closes the open dialog (its dismiss listener saves and resumes the editor) and lets two frames pass. */
  void Dismiss()
  {
    elephant.dialog.dismiss();
    Frames(2);
  }

  /** The first object of the editor, scene or menu, with this name. */
  GameObject Object(String name)
  {
    for (GameObject game_object : renderer.list_of_game_objects_being_worked_on) { if (name.equals(game_object.name)) { return game_object; } }
    throw new AssertionError("no object " + name);
  }

  /** The entries the object list shows (one per scene object), leaving out those on their way out. */
  List<GameObject> Entries()
  {
    return renderer.list_of_game_objects_being_worked_on.stream().filter(game_object -> game_object.object_type == 11 && "in_list".equals(game_object.tag) && game_object.destroy_at == 0).toList();
  }

  /** The object list's entry for this object. */
  GameObject Entry(GameObject target)
  {
    return Entries().stream().filter(entry -> entry.tagged_game_object == target).findFirst().orElseThrow();
  }

  /** Selects the object as a user does: opens the object list, presses the object's entry, closes the list. */
  void Select(GameObject target)
  {
    Press("list_game_objects");
    Frames(20);
    Press(Entry(target), "cycle1");
    Press("list_game_objects");
    if (elephant.selected_game_object != target) { throw new AssertionError("not selected " + target.name); }
  }

  /** Where on screen (x, y, z) of the object's own space shows, by the renderer's view and projection (objects are placed by their location and turn). */
  float[] Screen(GameObject game_object, float x, float y, float z)
  {
    VectorMath.Rotate2D(x, z, game_object.location.rotation);
    float[] world = {VectorMath.x + game_object.location.x, y + game_object.location.y, VectorMath.z + game_object.location.z, 1f};
    float[] view_projection = new float[16];
    float[] clip = new float[4];
    Matrix.multiplyMM(view_projection, 0, renderer.projection_matrix, 0, renderer.view_matrix, 0);
    Matrix.multiplyMV(clip, 0, view_projection, 0, world, 0);
    return new float[] {(clip[0] / clip[3] + 1f) / 2f * WIDTH, (1f - clip[1] / clip[3]) / 2f * HEIGHT};
  }

  /** Where on screen the object's point of this index shows, in the frame the object shows. */
  float[] Screen(GameObject game_object, int point_index)
  {
    GameObjectPoint point = game_object.points.get(point_index);
    int animation = game_object.current_animation, frame = game_object.current_frame;
    return Screen(game_object, point.GetX(game_object, animation, frame), point.GetY(game_object, animation, frame), point.GetZ(game_object, animation, frame));
  }

  /** Depth first, the view and the views under it that are of this type. */
  static <T extends View> List<T> Views(View view, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    if (type.isInstance(view)) { found.add(type.cast(view)); }
    if (view instanceof ViewGroup)
    {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { found.addAll(Views(((ViewGroup) view).getChildAt(i), type)); }
    }
    return found;
  }

  /** External storage mounted, as on a device (the browsers list nothing otherwise), and AsyncTasks run on the calling thread. */
  static void Mount()
  {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }
}
