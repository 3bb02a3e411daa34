package eds.mesh.media.modeler3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

  /** Starts the editor and runs frames until the project has loaded and its menus are built. */
  static GLHost StartAndLoad() throws Exception
  {
    GLHost host = Start();
    for (int i = 0; i < 200 && host.elephant.gameobject_main_menu == null; i++) { host.Frames(1); }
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
  void Drag(float x, float y, float dx, float dy, int steps)
  {
    long down = SystemClock.uptimeMillis();
    Send(down, MotionEvent.ACTION_DOWN, x, y);
    for (int i = 1; i <= steps; i++) { Send(down, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps); }
    Send(down, MotionEvent.ACTION_UP, x + dx, y + dy);
  }

  void Tap(float x, float y) { Drag(x, y, 0, 0, 0); }

  private void Send(long down, int action, float x, float y)
  {
    MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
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
    // Buttons ignore clicks that come too soon after the last one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    Tap((area.x_left_motion_event + area.x_right_motion_event) / 2f, (area.y_up_motion_event + area.y_down_motion_event) / 2f);
    Frames(3);
  }
}
