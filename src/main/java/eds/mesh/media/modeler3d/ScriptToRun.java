/*
 * Turns numbered button and touch actions into edits of a 3D modeling editor's state, and keeps
 * its menus, selection and saved settings in step. DoScript switches on the action number. Its
 * cases read and write shared editor state held on the Elephant object: the touch mode, the
 * selected object, the click timestamp, the snap setting and the list flag. Many cases finish by
 * calling UpdateAxesAndAutoLock or SaveSecondaryMenuState. The Update...TouchAreas methods rebuild
 * menu buttons, and the fourth number passed to each AddButtonFast call equals a case label of
 * DoScript. The remaining helpers find objects in the working list, refresh list entry text,
 * vibrate, and move the camera to a new selection.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.opengl.Matrix;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and keeps no state of its own. Everything it changes lives on the
 * Elephant, GLRenderer and GameObject instances passed in, or in static fields of DrawFrame.
 */
final class ScriptToRun
{
  /**
   * Runs one action by number. gameobject is the object that owns the touched button or the one
   * being dragged, and the list is the working set of objects. ms is the current time in
   * milliseconds for the debounce checks. Most cases compare ms with elephant.last_click_time,
   * which they all share, so a tap on one button also blocks a different button inside the gap.
   * Numbers with no case, such as 10 carried by placeholder buttons, do nothing.
   */
  protected final static void DoScript(final Elephant elephant, final int action_id, final GLRenderer glrenderer, final GameObject gameobject, final List<GameObject> list_of_game_objects_being_worked_on, long ms)
  {
    // Each case opens its own block, so local names such as game_object can be reused from case to
    // case without clashing.
    switch (action_id)
    {
      // Opens the file browser with request code 42834. The call is wrapped in runOnUiThread, so
      // it runs later on the Android UI thread instead of inside this method.
      case 81:
      {
        // Debounce example: with last_click_time at 1000 and ms at 1500 the gap is 500, below 900,
        // so the tap is ignored and the stored time stays 1000. At ms 1900 the tap passes and 1900
        // becomes the new reference.
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { elephant.main_activity.StartFileBrowser(42834); } });
        break;
      }
      // Same steps as action 81, but request code 34566 goes to the file browser.
      case 58:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { elephant.main_activity.StartFileBrowser(34566); } });
        break;
      }
      // Posts the renderer's UV menu to the UI thread after the usual 900 ms debounce, vibration
      // and sound.
      case 82:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.UVMenu(); } });
        break;
      }
      // Appends a copy of the shown frame to the end of the current animation, for object types 1,
      // 2 and 3 only. Each of the seven per-animation lists (triangles, textures, normals,
      // tangents, mesh, coloring, mesh coloring) receives a new array one frame longer. The lists
      // therefore stay parallel and are indexed by the same animation number.
      case 62:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        // The null check comes after the click time is stamped, so a tap with no selection still
        // uses up the debounce window.
        if (game_object == null) return;

        if (game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3)
        {
          int current_animation = game_object.current_animation;
          int current_frame = game_object.current_frame;
          // Example: an animation of 3 frames showing frame 1 becomes a 4-frame array. Frames 0 to
          // 2 are copied and index 3 receives a copy of frame 1, while current_frame stays at 1.
          int old_animation_framecount = game_object.GetNumberOfFramesInAnimation();
          int new_animation_framecount = game_object.GetNumberOfFramesInAnimation() + 1;

          float[][] animation_framecloud_triangles = game_object.list_of_animations_triangles.get(current_animation);
          float[][] animation_framecloud_textures = game_object.list_of_animations_textures.get(current_animation);
          float[][] animation_framecloud_normals = game_object.list_of_animations_normals.get(current_animation);
          float[][] animation_framecloud_tangents = game_object.list_of_animations_tangents.get(current_animation);
          float[][] animation_framecloud_mesh = game_object.list_of_animations_mesh.get(current_animation);
          float[][] animation_framecloud_coloring = game_object.list_of_animations_coloring.get(current_animation);
          float[][] animation_framecloud_mesh_coloring = game_object.list_of_animations_mesh_coloring.get(current_animation);

          float[] frame_triangles = game_object.list_of_animations_triangles.get(current_animation)[current_frame];
          float[] frame_textures = game_object.list_of_animations_textures.get(current_animation)[current_frame];
          float[] frame_normals = game_object.list_of_animations_normals.get(current_animation)[current_frame];
          float[] frame_tangents = game_object.list_of_animations_tangents.get(current_animation)[current_frame];
          float[] frame_mesh = game_object.list_of_animations_mesh.get(current_animation)[current_frame];
          float[] frame_coloring = game_object.list_of_animations_coloring.get(current_animation)[current_frame];
          float[] frame_mesh_coloring = game_object.list_of_animations_mesh_coloring.get(current_animation)[current_frame];

          // Every row of the new arrays is sized from the shown frame. The copy loop below pads
          // older frames with zeros, or cuts them, to that length.
          float[][] new_animation_framecloud_triangles = new float[new_animation_framecount][ frame_triangles.length];
          float[][] new_animation_framecloud_textures = new float[new_animation_framecount][ frame_textures.length];
          float[][] new_animation_framecloud_normals = new float[new_animation_framecount][ frame_normals.length];
          float[][] new_animation_framecloud_tangents = new float[new_animation_framecount][ frame_tangents.length];
          float[][] new_animation_framecloud_mesh = new float[new_animation_framecount][ frame_mesh.length];
          float[][] new_animation_framecloud_coloring = new float[new_animation_framecount][ frame_coloring.length];
          float[][] new_animation_framecloud_mesh_coloring = new float[new_animation_framecount][ frame_mesh_coloring.length];

          // Arrays.copyOf makes separate arrays, so a later edit to one frame cannot reach the old
          // arrays or another frame.
          for (int i = 0; i < old_animation_framecount; i++)
          {
            new_animation_framecloud_triangles[i] = Arrays.copyOf(animation_framecloud_triangles[i], frame_triangles.length);
            new_animation_framecloud_textures[i] = Arrays.copyOf(animation_framecloud_textures[i], frame_textures.length);
            new_animation_framecloud_normals[i] = Arrays.copyOf(animation_framecloud_normals[i], frame_normals.length);
            new_animation_framecloud_tangents[i] = Arrays.copyOf(animation_framecloud_tangents[i], frame_tangents.length);
            new_animation_framecloud_mesh[i] = Arrays.copyOf(animation_framecloud_mesh[i], frame_mesh.length);
            new_animation_framecloud_coloring[i] = Arrays.copyOf(animation_framecloud_coloring[i], frame_coloring.length);
            new_animation_framecloud_mesh_coloring[i] = Arrays.copyOf(animation_framecloud_mesh_coloring[i], frame_mesh_coloring.length);
          }

          new_animation_framecloud_triangles[new_animation_framecount - 1] = Arrays.copyOf(frame_triangles, frame_triangles.length);
          new_animation_framecloud_textures[new_animation_framecount - 1] = Arrays.copyOf(frame_textures, frame_textures.length);
          new_animation_framecloud_normals[new_animation_framecount - 1] = Arrays.copyOf(frame_normals, frame_normals.length);
          new_animation_framecloud_tangents[new_animation_framecount - 1] = Arrays.copyOf(frame_tangents, frame_tangents.length);
          new_animation_framecloud_mesh[new_animation_framecount - 1] = Arrays.copyOf(frame_mesh, frame_mesh.length);
          new_animation_framecloud_coloring[new_animation_framecount - 1] = Arrays.copyOf(frame_coloring, frame_coloring.length);
          new_animation_framecloud_mesh_coloring[new_animation_framecount - 1] = Arrays.copyOf(frame_mesh_coloring, frame_mesh_coloring.length);

          // Removing and then adding at the same index swaps in the longer array without shifting
          // other animations. Both steps must run for all seven lists, or their indexes stop
          // matching.
          game_object.list_of_animations_triangles.remove(current_animation);
          game_object.list_of_animations_textures.remove(current_animation);
          game_object.list_of_animations_normals.remove(current_animation);
          game_object.list_of_animations_tangents.remove(current_animation);
          game_object.list_of_animations_mesh.remove(current_animation);
          game_object.list_of_animations_coloring.remove(current_animation);
          game_object.list_of_animations_mesh_coloring.remove(current_animation);

          game_object.list_of_animations_triangles.add(current_animation, new_animation_framecloud_triangles);
          game_object.list_of_animations_textures.add(current_animation, new_animation_framecloud_textures);
          game_object.list_of_animations_normals.add(current_animation, new_animation_framecloud_normals);
          game_object.list_of_animations_tangents.add(current_animation, new_animation_framecloud_tangents);
          game_object.list_of_animations_mesh.add(current_animation, new_animation_framecloud_mesh);
          game_object.list_of_animations_coloring.add(current_animation, new_animation_framecloud_coloring);
          game_object.list_of_animations_mesh_coloring.add(current_animation, new_animation_framecloud_mesh_coloring);

          // AssignPoints and Build run after all seven lists are replaced, so the object is
          // rebuilt from the new data. The list entry text then shows the new frame count.
          game_object.AssignPoints();
          game_object.Build();

          UpdateGameObjectMiniInfo(elephant, glrenderer);
        }
        break;
      }
      // Starts a new one-frame animation seeded from the shown frame and appends it to all seven
      // lists. Example: with 2 animations the new one gets index 2, which becomes
      // current_animation, and current_frame becomes 0.
      case 60:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        if (game_object == null) return;

        if (game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3)
        {
          int current_animation = game_object.current_animation;
          int current_frame = game_object.current_frame;

          // The new animation starts with a copy of the frame being shown
          float[] frame_triangles = game_object.list_of_animations_triangles.get(current_animation)[current_frame];
          float[] frame_textures = game_object.list_of_animations_textures.get(current_animation)[current_frame];
          float[] frame_normals = game_object.list_of_animations_normals.get(current_animation)[current_frame];
          float[] frame_tangents = game_object.list_of_animations_tangents.get(current_animation)[current_frame];
          float[] frame_mesh = game_object.list_of_animations_mesh.get(current_animation)[current_frame];
          float[] frame_coloring = game_object.list_of_animations_coloring.get(current_animation)[current_frame];
          float[] frame_mesh_coloring = game_object.list_of_animations_mesh_coloring.get(current_animation)[current_frame];

          // Each new animation is a single row sized like the shown frame, and the copy below
          // fills it with independent data.
          float[][] new_animation_framecloud_triangles = new float[1][frame_triangles.length];
          float[][] new_animation_framecloud_textures = new float[1][frame_textures.length];
          float[][] new_animation_framecloud_normals = new float[1][frame_normals.length];
          float[][] new_animation_framecloud_tangents = new float[1][frame_tangents.length];
          float[][] new_animation_framecloud_mesh = new float[1][frame_mesh.length];
          float[][] new_animation_framecloud_coloring = new float[1][frame_coloring.length];
          float[][] new_animation_framecloud_mesh_coloring = new float[1][frame_mesh_coloring.length];

          new_animation_framecloud_triangles[0] = Arrays.copyOf(frame_triangles, frame_triangles.length);
          new_animation_framecloud_textures[0] = Arrays.copyOf(frame_textures, frame_textures.length);
          new_animation_framecloud_normals[0] = Arrays.copyOf(frame_normals, frame_normals.length);
          new_animation_framecloud_tangents[0] = Arrays.copyOf(frame_tangents, frame_tangents.length);
          new_animation_framecloud_mesh[0] = Arrays.copyOf(frame_mesh, frame_mesh.length);
          new_animation_framecloud_coloring[0] = Arrays.copyOf(frame_coloring, frame_coloring.length);
          new_animation_framecloud_mesh_coloring[0] = Arrays.copyOf(frame_mesh_coloring, frame_mesh_coloring.length);

          game_object.list_of_animations_triangles.add(new_animation_framecloud_triangles);
          game_object.list_of_animations_textures.add(new_animation_framecloud_textures);
          game_object.list_of_animations_normals.add(new_animation_framecloud_normals);
          game_object.list_of_animations_tangents.add(new_animation_framecloud_tangents);
          game_object.list_of_animations_mesh.add(new_animation_framecloud_mesh);
          game_object.list_of_animations_coloring.add(new_animation_framecloud_coloring);
          game_object.list_of_animations_mesh_coloring.add(new_animation_framecloud_mesh_coloring);

          game_object.current_frame = 0;
          // The triangles list size gives the new animation's index, because all seven lists grew
          // together just above.
          game_object.current_animation = game_object.list_of_animations_triangles.size() - 1;

          game_object.AssignPoints();
          game_object.Build();

          UpdateGameObjectMiniInfo(elephant, glrenderer);
        }
        break;
      }
      // Opens a confirmation menu for deleting the current animation. Nothing happens when the
      // object has one animation or fewer. The first button carries 63, handled by the delete
      // case, and the second carries 7, which closes the menu.
      case 61:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        if (game_object == null) return;
        // This guard stops the menu from opening when deleting would leave no animation. Action 63
        // checks the same count again when it runs.
        if (game_object.list_of_animations_triangles.size() <= 1) return;

        if (game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3)
        {
          int current_animation = game_object.current_animation;

          // The confirmation menu is a new GameObject built with the working list. Its
          // tagged_game_object and tag carry the target object and the animation index on to
          // action 63.
          GameObject gameobject_delete_menu = new GameObject(elephant, 16, 4, 0.0f, 0.0f, "", "delete_animation_menu", glrenderer, list_of_game_objects_being_worked_on, 0, 21);
          gameobject_delete_menu.AddButton(elephant, 0, 0, 6, 63, "delete_animation", 8.0f, 4.0f);
          gameobject_delete_menu.AddButton(elephant, 8, 0, 10, 7, "close", 8.0f, 4.0f);
          gameobject_delete_menu.tagged_game_object = game_object;
          // The menu remembers which animation to delete
          gameobject_delete_menu.tag = "" + current_animation;
        }
        break;
      }
      // Deletes the animation whose index the menu stored in its tag, then destroys the menu
      // whether or not a deletion happened. The index must be within the list size and at least
      // two animations must exist, so the object always keeps one.
      case 63:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = gameobject.tagged_game_object;

        if (game_object == null) return;

        int animation_index = -1;

        if (gameobject != null)
        {
          // A tag that is not a number gives -1, which fails the range check below, so the menu
          // just closes.
          try { animation_index = Integer.parseInt(gameobject.tag); } catch (NumberFormatException e) { animation_index = -1; }
        }

        if ((game_object.object_type == 1 || game_object.object_type == 2 || game_object.object_type == 3) && animation_index >= 0 && animation_index < game_object.list_of_animations_triangles.size() && game_object.list_of_animations_triangles.size() > 1)
        {
          // All current and past indexes return to 0 before the removal, because the removed index
          // may be the one in use. Index 0 always exists afterwards, since at least two animations
          // were present. Example: with 3 animations, deleting current index 2 would otherwise
          // leave current_animation pointing past the end.
          game_object.current_animation = 0;
          game_object.current_frame = 0;
          game_object.past_animation = 0;
          game_object.past_frame = 0;

          game_object.list_of_animations_triangles.remove(animation_index);
          game_object.list_of_animations_textures.remove(animation_index);
          game_object.list_of_animations_normals.remove(animation_index);
          game_object.list_of_animations_tangents.remove(animation_index);
          game_object.list_of_animations_mesh.remove(animation_index);
          game_object.list_of_animations_coloring.remove(animation_index);
          game_object.list_of_animations_mesh_coloring.remove(animation_index);

          game_object.AssignPoints();
          game_object.Build();

          UpdateGameObjectMiniInfo(elephant, glrenderer);
        }

        gameobject.Destroy(300);
        break;
      }
      // Steps to the next frame of the current animation and wraps around. Example: with 3 frames,
      // frame 1 goes to 2 and frame 2 goes to 0. The frame button is offered only when there is
      // more than one frame.
      case 64:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        // A negative current_frame stops the case, since stepping from it would not give a valid
        // frame.
        if (game_object == null || game_object.current_frame < 0) return;

        if (game_object.current_frame + 1 < game_object.GetNumberOfFramesInAnimation()) game_object.SetAnimationAndFrame(game_object.current_animation, game_object.current_frame + 1);
        else game_object.SetAnimationAndFrame(game_object.current_animation, 0);
        break;
      }
      // Steps to the next animation and returns to 0 after the last one, then refreshes the list
      // entry text.
      case 66:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        if (game_object == null || game_object.current_animation < 0) return;

        if (game_object.current_animation + 1 < game_object.list_of_animations_triangles.size()) game_object.SetAnimationAndFrame(game_object.current_animation + 1, 0);
        else game_object.SetAnimationAndFrame(0, 0);

        UpdateGameObjectMiniInfo(elephant, glrenderer);

        // If the tag holds a frame number that exists in the new animation, that frame is shown
        // instead of frame 0. Action 68 stores such a number when playback starts. A failed parse
        // leaves -1, so frame 0 stays.
        int animation_frame_index = -1;

        try { animation_frame_index = Integer.parseInt(game_object.tag); } catch (NumberFormatException e) {}

        if (animation_frame_index != -1 && animation_frame_index < game_object.GetNumberOfFramesInAnimation()) game_object.current_frame = animation_frame_index;
        break;
      }
      // Toggles animation playback. The branches read play_animation before it is flipped near the
      // end of the case, so the first branch runs when playback is about to start.
      case 68:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject game_object = elephant.selected_game_object;

        if (game_object != null)
        {
          if (game_object.current_animation >= 0 && game_object.current_animation < game_object.list_of_animations_triangles.size())
          {
            if (!elephant.play_animation)
            {
              // Remember the shown frame so it can be restored when playback stops
              game_object.tag = "" + game_object.current_frame;
              game_object.current_frame = 0;
              game_object.loop_animation = true;
            }
            else
            {
              // When playback stops, the frame saved in the tag is restored if it still exists in
              // this animation. Otherwise the object falls back to frame 0.
              int animation_frame_index = -1;

              try { animation_frame_index = Integer.parseInt(game_object.tag); } catch (NumberFormatException e) {}

              if (animation_frame_index != -1 && animation_frame_index < game_object.GetNumberOfFramesInAnimation()) game_object.current_frame = animation_frame_index;
              else game_object.current_frame = 0;
            }
          }
        }

        // The flag flips even when no object is selected, and it is then saved with the other
        // secondary menu settings.
        if (!elephant.play_animation) elephant.play_animation = true;
        else elephant.play_animation = false;

        SaveSecondaryMenuState(elephant);
        break;
      }
      // Opens the animator. elephant.game_object is pointed at the selection and the touch mode is
      // set to the animator preview value before the menu is posted to the UI thread.
      case 69:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        elephant.game_object = elephant.selected_game_object;
        elephant.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_animator;
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.AnimatorMenu(); } });
        break;
      }
      // Drag handler with no debounce, so it can run on every move. An old_x or old_y of exactly 0
      // counts as no previous position, and nothing moves.
      case 21:
      {
        if (elephant.point_of_touch == null || elephant.point_of_touch.old_x == 0.0f || elephant.point_of_touch.old_y == 0.0f) return;

        float left_edge = gameobject.location.x_left_motion_event;
        float right_edge = gameobject.location.x_right_motion_event;
        float top_edge = gameobject.location.y_up_motion_event;
        float bottom_edge = gameobject.location.y_down_motion_event;
        float x = elephant.point_of_touch.new_x;
        float y = elephant.point_of_touch.new_y;
        // The deltas are old minus new, so subtracting them below moves by new minus old and the
        // object follows the finger. Example: old_y 500 and new_y 480 give delta_y 20, so a screen
        // y of 300 becomes 280.
        float delta_x = elephant.point_of_touch.old_x - elephant.point_of_touch.new_x;
        float delta_y = elephant.point_of_touch.old_y - elephant.point_of_touch.new_y;

        // When the touch is inside a list entry's bounds, only the vertical delta is used. It is
        // applied to every type 11 entry tagged in_list, so the whole list scrolls as one.
        if (gameobject.tag.equals("in_list") && x > left_edge && x < right_edge && y > top_edge && y < bottom_edge)
        {
          // Dragging inside a list entry scrolls all list entries together
          for (int i = 0; i < list_of_game_objects_being_worked_on.size(); i++)
          {
            GameObject listed_gameobject = list_of_game_objects_being_worked_on.get(i);

            if (listed_gameobject != null && listed_gameobject.object_type == 11 && listed_gameobject.tag.equals("in_list"))
            {
              // Positions are shifted in motion-event coordinates: the OpenGL value is converted
              // out, shifted, converted back, and UpdateLocation then applies it.
              float listed_gameobject_y = CoordinatesConverter.OpenGLToMotionEvent_Y(elephant, listed_gameobject.location.y);
              listed_gameobject_y -= delta_y;
              listed_gameobject.location.y = CoordinatesConverter.MotionEventToOpenGL_Y(elephant, listed_gameobject_y);
              listed_gameobject.location.UpdateLocation(elephant, glrenderer);
            }
          }
        }
        else
        {
          // Any other dragged object, or a list entry touched outside its bounds, moves freely in
          // both x and y.
          float gameobject_x = CoordinatesConverter.OpenGLToMotionEvent_X(elephant, gameobject.location.x);
          gameobject_x -= delta_x;
          gameobject.location.x = CoordinatesConverter.MotionEventToOpenGL_X(elephant, gameobject_x);
          float gameobject_y = CoordinatesConverter.OpenGLToMotionEvent_Y(elephant, gameobject.location.y);
          gameobject_y -= delta_y;
          gameobject.location.y = CoordinatesConverter.MotionEventToOpenGL_Y(elephant, gameobject_y);
          gameobject.location.UpdateLocation(elephant, glrenderer);
        }
        break;
      }
      // Toggles the object list. Every existing entry is first sent walking down by 1.0 and
      // destroyed. A type_of_list_menu of 1 means the list was shown, so the flag is cleared and
      // the case stops after that teardown.
      case 22:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        // This loop runs whether the list is being hidden or rebuilt, so a rebuild never stacks
        // new entries on top of old ones.
        for (int j1 = 0; j1 < list_of_game_objects_being_worked_on.size(); j1++)
        {
          GameObject my_gameobject = list_of_game_objects_being_worked_on.get(j1);
          if (my_gameobject != null)
          {
            if (my_gameobject.object_type == 11 && my_gameobject.tag.equals("in_list"))
            {
              Location location = my_gameobject.location;
              my_gameobject.list_of_walk_to_locations.add(new Location(location.x, location.y - 1.0f, location.z, location.rotation, 150, my_gameobject, location));
              my_gameobject.Destroy(300);
            }
          }
        }

        if (elephant.type_of_list_menu == 1)
        {
          elephant.type_of_list_menu = 0;
          return;
        }

        // Lay out one entry per object in rows of five
        float frameup = -0.7204f;
        int j = 0;

        // Objects are taken from the end of the working list, and objects of type 11 or 8 get no
        // entry. Each time j is 0, a new row starts about 0.1296 lower, and j then picks one of
        // five columns before wrapping. Example: 7 objects give a first row near -0.85 with
        // columns from 0.181 to 0.8362, and a second row near -0.9796 holding two entries.
        for (int i2 = list_of_game_objects_being_worked_on.size() - 1; i2 >= 0; i2--)
        {
          GameObject my_gameobject = list_of_game_objects_being_worked_on.get(i2);
          if (my_gameobject.object_type != 11 && my_gameobject.object_type != 8)
          {
            float frameleft;
            if (j == 0)
            {
              frameup -= 0.12959999f;
              frameleft = 0.181f;
            }
            else
            {
              if (j == 1)
              {
                frameleft = 0.3448f;
              }
              else
              {
                if (j == 2)
                {
                  frameleft = 0.5086f;
                }
                else
                {
                  if (j == 3)
                  {
                    frameleft = 0.6724f;
                  }
                  else
                  {
                    frameleft = 0.8362f;
                  }
                }
              }
            }
            // Each entry keeps its object in tagged_game_object and carries the tag in_list. The
            // drag, select and delete cases search for that tag. The entry's button carries 23,
            // which is the select case.
            GameObject gameobject_gameobject_minilist = new GameObject(elephant, 16, 5, frameleft, frameup, "", "list_of_game_objects", glrenderer, list_of_game_objects_being_worked_on, 0, 21);
            UpdateGameObjectMiniInfoText(elephant, glrenderer, my_gameobject, gameobject_gameobject_minilist);
            gameobject_gameobject_minilist.tagged_game_object = my_gameobject;
            gameobject_gameobject_minilist.tag = "in_list";
            gameobject_gameobject_minilist.AddButton(elephant, 8, 1, 0, 23, "cycle1", 8.0f, 4.0f);
            gameobject_gameobject_minilist.location.z = 0.4f;
            Location location = gameobject_gameobject_minilist.location;
            // The entry starts walking up by 1.0, the reverse of the downward exit used when the
            // list is hidden.
            gameobject_gameobject_minilist.list_of_walk_to_locations.add(new Location(location.x, location.y + 1.0f, location.z, location.rotation, 150, gameobject_gameobject_minilist, location));
            if (j == 0 || j == 1 || j == 2 || j == 3) j++;
            else j = 0;
          }
        }
        // Marks the list as shown, so the next tap of this button takes the hide path.
        elephant.type_of_list_menu = 1;
        break;
      }
      // Opens a confirmation menu for deleting the selected object. Its buttons carry 36 to delete
      // and 7 to close, and the target travels in tagged_game_object.
      case 35:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        GameObject gameobject_delete_menu = new GameObject(elephant, 16, 4, 0.0f, 0.0f, "", "game_object_delete_menu", glrenderer, list_of_game_objects_being_worked_on, 0, 21);
        gameobject_delete_menu.AddButton(elephant, 0, 0, 6, 36, "delete_game_object", 8.0f, 4.0f);
        gameobject_delete_menu.AddButton(elephant, 8, 0, 10, 7, "close", 8.0f, 4.0f);
        gameobject_delete_menu.tagged_game_object = elephant.selected_game_object;
        break;
      }
      // Deletes the object stored on the menu. List entries are destroyed and type_of_list_menu is
      // reset so the list reads as hidden, the selection is cleared, and then the object and the
      // menu are destroyed. With no stored object nothing changes and the menu stays open.
      case 36:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject to_destroy_gameobject = gameobject.tagged_game_object;

        if (to_destroy_gameobject != null)
        {
          for (GameObject my_gameobject : list_of_game_objects_being_worked_on)
          {
            if (my_gameobject.object_type == 11 && my_gameobject.tag.equals("in_list")) my_gameobject.Destroy(300);
          }

          elephant.selected_game_object = null;
          elephant.type_of_list_menu = 0;
          to_destroy_gameobject.Destroy(300);
          gameobject.Destroy(300);
        }
        break;
      }
      // Tapping a list entry toggles selection of its object. Tapping the selected one deselects
      // it and collapses the info menu. Tapping another object selects it, expands the menu and
      // refreshes the axes and snap state.
      case 23:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        GameObject tagged_gameobject = gameobject.tagged_game_object;

        if (elephant.selected_game_object == tagged_gameobject)
        {
          elephant.selected_game_object = null;
          if (elephant.gameobject_info != null && elephant.gameobject_info.is_expanded) elephant.gameobject_info.CollapseMenu(elephant, glrenderer);
        }
        else
        {
          if (tagged_gameobject != null)
          {
            elephant.selected_game_object = tagged_gameobject;
            if (elephant.gameobject_info != null && !elephant.gameobject_info.is_expanded) elephant.gameobject_info.ExpandMenu(elephant, glrenderer);
            UpdateAxesAndAutoLock(elephant, glrenderer);
          }
        }
        break;
      }
      // Closes the list without sound. It clears the selection, resets type_of_list_menu, destroys
      // every in_list entry and destroys the menu that owns the button.
      case 24:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.selected_game_object = null;
        elephant.type_of_list_menu = 0;
        for (int my_gameobject_index = 0; my_gameobject_index < list_of_game_objects_being_worked_on.size(); my_gameobject_index++)
        {
          GameObject my_gameobject = list_of_game_objects_being_worked_on.get(my_gameobject_index);
          if (my_gameobject != null)
          {
            if (my_gameobject.object_type == 11 && my_gameobject.tag.equals("in_list")) my_gameobject.Destroy(300);
          }
        }
        gameobject.Destroy(300);
        break;
      }
      // Posts the object properties menu to the UI thread.
      case 9:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.ObjectPropertiesMenu(); } } );
        break;
      }
      // Leaves any touch mode and clears the selected points of the selected object. The matching
      // deselect_points button appears only while at least one point is selected.
      case 71:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        elephant.touch_engine_mode = 0;
        elephant.selected_game_object.DeselectPoints();
        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;
      }
      // Toggles touch mode 8 for the selected object, and clears elephant.axis on both entering
      // and leaving. This toggle pattern repeats in several cases below: pressing while in the
      // mode returns to mode 0, and otherwise the mode is set and elephant.game_object is pointed
      // at the selection.
      case 50:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        elephant.axis = null;

        if (elephant.touch_engine_mode == 8) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 8;
          elephant.game_object = elephant.selected_game_object;
        }
        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Posts the point type menu to the UI thread.
      case 51:
      {

        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.SetPointsTypeMenu(); } } );
        break;
        
      }
      // Toggles touch mode 2. It requires the main menu rather than a selection, so entering may
      // set elephant.game_object to null. Mode 2 is the only mode in which UpdateAxesAndAutoLock
      // keeps snap_vertices, so leaving it also resets snapping to 0.
      case 27:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.gameobject_main_menu == null) return;

        Vibrate(elephant);

        if (elephant.touch_engine_mode == 2)
        {
          elephant.touch_engine_mode = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        else
        {
          elephant.touch_engine_mode = 2;
          elephant.game_object = elephant.selected_game_object;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;

      }
      // Toggles touch mode 5 with the shared toggle pattern. It requires a selected object.
      case 41:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 5) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 5;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Toggles touch mode 6 with the shared toggle pattern.
      case 42:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 6) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 6;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Toggles touch mode 7 with the shared toggle pattern.
      case 43:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 7) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 7;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Cycles point touch selection through modes 4 and 16: any other mode goes to 4, 4 goes to
      // 16, and 16 goes back to 0. The two later steps clear the selected point indexes. They also
      // replace frame 0 of animation 0 in the coloring and mesh coloring lists with new arrays of
      // the same length, which Java fills with zeros, and then rebuild the coloring buffers.
      case 40:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 16)
        {
          elephant.touch_engine_mode = 0;
          elephant.selected_game_object.list_of_selected_point_indexes.clear();
          UpdateAxesAndAutoLock(elephant, glrenderer);
          // Only animation 0, frame 0 is replaced. The new array is written through the outer
          // array held by the list, so the list sees it without a set call.
          float[][] animation_framecloud_coloring = elephant.selected_game_object.list_of_animations_coloring.get(0);
          float[][] animation_framecloud_mesh_coloring = elephant.selected_game_object.list_of_animations_mesh_coloring.get(0);
          float[] coloring = new float[animation_framecloud_coloring[0].length];
          float[] mesh_coloring = new float[animation_framecloud_mesh_coloring[0].length];
          animation_framecloud_coloring[0] = coloring;
          animation_framecloud_mesh_coloring[0] = mesh_coloring;
          elephant.selected_game_object.CreateColoringFloatBuffers();
        }
        else if (elephant.touch_engine_mode == 4)
        {
          elephant.touch_engine_mode = 16;
          elephant.selected_game_object.list_of_selected_point_indexes.clear();
          UpdateAxesAndAutoLock(elephant, glrenderer);
          float[][] animation_framecloud_coloring = elephant.selected_game_object.list_of_animations_coloring.get(0);
          float[][] animation_framecloud_mesh_coloring = elephant.selected_game_object.list_of_animations_mesh_coloring.get(0);
          float[] coloring = new float[animation_framecloud_coloring[0].length];
          float[] mesh_coloring = new float[animation_framecloud_mesh_coloring[0].length];
          animation_framecloud_coloring[0] = coloring;
          animation_framecloud_mesh_coloring[0] = mesh_coloring;
          elephant.selected_game_object.CreateColoringFloatBuffers();
        }
        else
        {
          elephant.touch_engine_mode = 4;
          elephant.game_object = elephant.selected_game_object;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }

        break;
        
      }
      // Posts the copy points menu to the UI thread.
      case 31:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.CopyPointsMenu(); } } );
        break;
      }
      // Toggles touch mode 3, which the move_game_object button highlights.
      case 33:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 3) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 3;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);

        break;

      }
      // Posts the matrix transformation menu to the UI thread.
      case 13:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.MatrixTransformationMenu(); } } );
        break;
      }
      // Toggles touch mode 9, which the push_move_in_gravity button highlights.
      case 52:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 9) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 9;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Toggles touch mode 10, which the push_move_out_gravity button highlights.
      case 53:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 10) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 10;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Toggles touch mode 11, which the push_move_even button highlights.
      case 54:
      {

        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (elephant.selected_game_object == null) return;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 11) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 11;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Posts the help menu to the UI thread, with a 500 ms debounce.
      case 72:
      {
        if (ms - elephant.last_click_time < 500) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.HelpMenu(); } } );
        break;
      }
      // Posts the primitive shape menu to the UI thread, with a 500 ms debounce.
      case 74:
      {
        if (ms - elephant.last_click_time < 500) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.AddPrimitiveShapeMenu(); } } );
        break;
      }
      // Toggles object_uv. Turning it on takes effect at once. Turning it off stamps
      // object_uv_changed_at 500 ms ahead and schedules action 12 through ScriptEngine.DelayedRun,
      // and that action does the actual switch-off. Example: at ms 2000 the stamp becomes 2500.
      case 11:
      {
        if (ms - elephant.last_click_time < 500) return;
        elephant.last_click_time = ms;

        if (elephant.object_uv)
        {
          // Switching off is delayed and done by action 12
          elephant.object_uv_changed_at = ms + 500;
          ScriptEngine.DelayedRun(gameobject, 12, 500);
        }
        else
        {
          elephant.object_uv_changed_at = ms;
          elephant.object_uv = true;
        }

        Vibrate(elephant);
        // When switching off, this save runs while object_uv is still true. Action 12 saves again
        // after clearing it.
        SaveSecondaryMenuState(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // The delayed half of switching UV off. It has no debounce because it is scheduled rather
      // than tapped, and it does nothing if object_uv is already false.
      case 12:
      {
        if (elephant.object_uv)
        {
          elephant.object_uv = false;
          SaveSecondaryMenuState(elephant);
        }
        break;
      }
      // Switches to the extruder preview touch mode, then posts the extruder menu to the UI
      // thread.
      case 32:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        elephant.touch_engine_mode = elephant.touch_engine_mode_glrenderer_object_preview_extruder;
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.ExtruderMenu(); } } );
        break;
      }
      // Cycles snap_vertices from 0 to 1 to 2 to 3, and then back to 0. Any other value also goes
      // to 0, after ResetLocationOfPoints. Each step calls UpdateAxesAndAutoLock, which sets
      // snap_vertices back to 0 unless the touch mode is 2. So the cycle only holds in mode 2, the
      // mode in which the stitch button is offered.
      case 57:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.snap_vertices == 2)
        {
          elephant.snap_vertices = 3;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        else if (elephant.snap_vertices == 1)
        {
          elephant.snap_vertices = 2;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        else if (elephant.snap_vertices == 0)
        {
          elephant.snap_vertices = 1;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        else
        {
          ResetLocationOfPoints(elephant, glrenderer);
          elephant.snap_vertices = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        break;
      }
      // Toggles touch mode 12, which the texture_shift button highlights. It requires a selected
      // object.
      case 55:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        if (elephant.selected_game_object == null) return;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (elephant.touch_engine_mode == 12) elephant.touch_engine_mode = 0;
        else
        {
          elephant.touch_engine_mode = 12;
          elephant.game_object = elephant.selected_game_object;
        }

        UpdateAxesAndAutoLock(elephant, glrenderer);
        break;

      }
      // Toggles touch mode 13. Like action 27, it requires only the main menu, so
      // elephant.game_object may become null on entering.
      case 70:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        if (elephant.gameobject_main_menu == null) return;
        Vibrate(elephant);

        if (elephant.touch_engine_mode == 13)
        {
          elephant.touch_engine_mode = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        else
        {
          elephant.touch_engine_mode = 13;
          elephant.game_object = elephant.selected_game_object;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        UpdateAxesAndAutoLock(elephant, glrenderer);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // The screenshot uses its own timestamp, last_screenshot, with a 6000 ms gap, so it does not
      // share the click debounce. It only sets the static DrawFrame.capture_frame flag.
      case 59:
      {
        if (ms - elephant.last_screenshot < 6000) return;
        elephant.last_screenshot = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        DrawFrame.capture_frame = true;
        break;
      }
      // Posts the create object menu to the UI thread.
      case 37:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.CreateNewObjectMenu(); } } );
        break;
      }
      // Posts the privacy policy menu to the UI thread.
      case 79:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.PrivacyPolicyMenu(); } } );
        break;
      }
      // The brush choice is stored per touch mode, because brush is indexed by touch_engine_mode,
      // which must therefore be a valid index into it. Actions 44, 45 and 46 set 0, 1 and 2, and
      // each one saves the whole array.
      case 44:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        elephant.brush[elephant.touch_engine_mode] = 0;
        Vibrate(elephant);
        UpdateAxesAndAutoLock(elephant, glrenderer);
        SaveSecondaryMenuState(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Sets brush 1 for the current touch mode and saves the settings.
      case 45:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        elephant.brush[elephant.touch_engine_mode] = 1;
        Vibrate(elephant);
        UpdateAxesAndAutoLock(elephant, glrenderer);
        SaveSecondaryMenuState(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Sets brush 2 for the current touch mode and saves the settings.
      case 46:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        elephant.brush[elephant.touch_engine_mode] = 2;
        Vibrate(elephant);
        UpdateAxesAndAutoLock(elephant, glrenderer);
        SaveSecondaryMenuState(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Speeds run 0, 1, 2 and back to 0, and any other stored value also resets to 0. Like the
      // brush, the value is kept per touch mode and saved.
      case 1:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        // Cycles the scroll speed of the current touch mode
        if (elephant.scroll_speed[elephant.touch_engine_mode] == 0) elephant.scroll_speed[elephant.touch_engine_mode] = 1;
        else if (elephant.scroll_speed[elephant.touch_engine_mode] == 1) elephant.scroll_speed[elephant.touch_engine_mode] = 2;
        else elephant.scroll_speed[elephant.touch_engine_mode] = 0;

        Vibrate(elephant);
        UpdateAxesAndAutoLock(elephant, glrenderer);
        SaveSecondaryMenuState(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Enters touch mode 14 and opens BrushMenu(0), or leaves it for mode 0. Sound effect 1 plays
      // on entering and effect 0 on leaving.
      case 75:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        if (elephant.touch_engine_mode != 14)
        {
          elephant.game_object = elephant.selected_game_object;
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
          elephant.touch_engine_mode = 14;
          UpdateAxesAndAutoLock(elephant, glrenderer);
          ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.BrushMenu(0); } } );
        }
        else
        {
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
          elephant.touch_engine_mode = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        break;
      }
      // Enters touch mode 15 and opens BrushMenu(1), or returns to mode 0 if mode 15 is already
      // active.
      case 76:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        if (elephant.touch_engine_mode != 15)
        {
          elephant.game_object = elephant.selected_game_object;
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
          elephant.touch_engine_mode = 15;
          UpdateAxesAndAutoLock(elephant, glrenderer);
          ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.BrushMenu(1); } } );
        }
        else
        {
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
          elephant.touch_engine_mode = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        break;
      }
      // Also toggles mode 15, but opens BrushMenu(2). Because actions 76 and 77 both test mode 15,
      // pressing either one while in mode 15 leaves it.
      case 77:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        if (elephant.touch_engine_mode != 15)
        {
          elephant.game_object = elephant.selected_game_object;
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
          elephant.touch_engine_mode = 15;
          UpdateAxesAndAutoLock(elephant, glrenderer);
          ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.BrushMenu(2); } } );
        }
        else
        {
          elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
          elephant.touch_engine_mode = 0;
          UpdateAxesAndAutoLock(elephant, glrenderer);
        }
        break;
      }
      // Cycles the static DrawFrame.texture_show_as_mesh through 0, 1 and 2, and any other value
      // resets to 0. The new value is saved under texture_0_show_as_mesh.
      case 30:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);

        if (DrawFrame.texture_show_as_mesh == 0) DrawFrame.texture_show_as_mesh = 1;
        else if (DrawFrame.texture_show_as_mesh == 1) DrawFrame.texture_show_as_mesh = 2;
        else DrawFrame.texture_show_as_mesh = 0;

        UpdateAxesAndAutoLock(elephant, glrenderer);
        SaveSecondaryMenuState(elephant);

        break;
      }
      // Posts the background color menu to the UI thread.
      case 80:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.BackgroundColorMenu(); } } );
        break;
      }
      // Posts the settings menu to the UI thread.
      case 49:
      {
        if (ms - elephant.last_click_time < 900) return;
        elephant.last_click_time = ms;
        Vibrate(elephant);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_1);
        ((Activity)elephant.context).runOnUiThread(new Runnable() { public void run() { glrenderer.SettingsMenu(); } } );
        break;
      }
      // Close button. It resets the touch mode and destroys the menu that owns the button. The
      // confirmation menus built in actions 35 and 61 use it.
      case 7:
      {
        if (ms - elephant.last_click_time < 400) return;
        elephant.last_click_time = ms;
        elephant.touch_engine_mode = 0;
        Vibrate(elephant);
        gameobject.Destroy(300);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Returns to touch mode 0, which the move_and_turn_camera button marks. It does nothing
      // without a main menu.
      case 17:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;
        if (elephant.gameobject_main_menu == null) return;
        elephant.touch_engine_mode = 0;
        Vibrate(elephant);
        UpdateAxesAndAutoLock(elephant, glrenderer);
        elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
        break;
      }
      // Saves the working objects only when there is at least one and the path stored under
      // file_level names an existing regular file. The save runs inline, between creating and
      // destroying the progress bar. It is followed by the four color brush bitmaps, indexes 0 to
      // 3, and an app use count. Its 1000 ms debounce is the longest click gap in this switch.
      case 34:
      {
        if (ms - elephant.last_click_time < 1000) return;
        elephant.last_click_time = ms;

        if (glrenderer.list_of_game_objects_being_worked_on != null && glrenderer.list_of_game_objects_being_worked_on.size() >= 1)
        {
          File file = new File(elephant.shared_preferences.getString("file_level", ""));

          if (file.exists() && file.isFile())
          {
            glrenderer.CreateProgressBar(false, false);
            Vibrate(elephant);
            elephant.main_activity.PlaySoundEffect(R.raw.modeler_3d_sound_effect_0);
            SaveGameObjectsToFile.Save(elephant, glrenderer.list_of_game_objects_being_worked_on);
            elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant, glrenderer, 0);
            elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant, glrenderer, 1);
            elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant, glrenderer, 2);
            elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant, glrenderer, 3);
            glrenderer.DestroyProgressBar();
            glrenderer.AddOneAppUse();
          }
        }
        break;
      }
      // Collapses the menu that owns the button if it is expanded, and expands it otherwise.
      case 78:
      {
        if (ms - elephant.last_click_time < 200) return;
        elephant.last_click_time = ms;

        if (gameobject.is_expanded) gameobject.CollapseMenu(elephant, glrenderer);
        else gameobject.ExpandMenu(elephant, glrenderer);
        break;
      }
    }

  }
  /**
   * Clears the axis object and removes every type 8 object from the renderer's list. It walks
   * backward so that a removal never shifts an entry still to be visited. Example: with type 8
   * objects at indexes 1 and 2, a forward walk would remove 1 and skip the object moved into it.
   * Afterwards snap_vertices returns to 0 unless the touch mode is 2 or the value is already 0 or
   * below.
   */
  protected final static void UpdateAxesAndAutoLock(Elephant elephant, GLRenderer glrenderer)
  {
    elephant.gameobject_axis = null;

    for (int i = glrenderer.list_of_game_objects_being_worked_on.size() - 1; i >= 0; i--)
    {
      GameObject my_gameobject = glrenderer.list_of_game_objects_being_worked_on.get(i);

      if (my_gameobject != null)
      {
        if (my_gameobject.object_type == 8) glrenderer.list_of_game_objects_being_worked_on.remove(i);
      }
    }

    if (elephant.touch_engine_mode == 2 || elephant.snap_vertices <= 0) return;

    elephant.snap_vertices = 0;
  }
  /**
   * Writes every scroll speed and brush entry under keys that end in their index, such as
   * scroll_speed_0 and brush_2. It also writes the texture mesh mode, the play flag and the UV
   * flag, then commits them all at once.
   */
  protected final static void SaveSecondaryMenuState(Elephant elephant)
  {
    for (int i = 0; i < elephant.scroll_speed.length; i++) elephant.editor.putInt("scroll_speed_" + i, elephant.scroll_speed[i]);
    for (int i = 0; i < elephant.brush.length; i++) elephant.editor.putInt("brush_" + i, elephant.brush[i]);
    elephant.editor.putInt("texture_0_show_as_mesh", DrawFrame.texture_show_as_mesh);
    elephant.editor.putBoolean("play_animation", elephant.play_animation);
    elephant.editor.putBoolean("object_uv", elephant.object_uv);
    elephant.editor.commit();
  }

  /**
   * Rebuilds the main menu's buttons from scratch. The old touch areas are cleared, then buttons
   * are added on a grid at x steps of 8 and y steps of 4. Slots named empty carry 10, which no
   * case in DoScript handles. DrawText runs last, once every button exists.
   */
  protected final static void UpdateMainMenuTouchAreas(Elephant elephant, GLRenderer glrenderer, GameObject gameobject_main_menu)
  {
    if (gameobject_main_menu != null)
    {
      gameobject_main_menu.list_of_touchable_areas.clear();

      gameobject_main_menu.AddButtonFast(elephant, 0, 0, 10, 10, "empty", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 8, 0, 10, 10, "empty", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 16, 0, 10, 10, "empty", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 24, 0, 10, 10, "empty", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 32, 0, 10, 10, "empty", 8.0f, 4.0f);

      gameobject_main_menu.AddButtonFast(elephant, 0, 4, 26, 81, "project_selection", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 8, 4, 0, 49, "level_properties", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 16, 4, 8, 34, "save_list_of_game_objects_to_file", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 24, 4, 33, 59, "capture_screenshot", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 32, 4, 23, 82, "uv_menu", 8.0f, 4.0f);

      gameobject_main_menu.AddButtonFast(elephant, 0, 8, 75, 79, "privacy_policy", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 8, 8, 30, 80, "background_color_menu", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 16, 8, 10, 10, "empty", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 24, 8, 73, 72, "help_menu_one", 8.0f, 4.0f);
      gameobject_main_menu.AddButtonFast(elephant, 32, 8, 7, 37, "create_game_object", 8.0f, 4.0f);

      // The only button here that depends on state: its third argument is 20 in touch mode 0 and
      // 29 in any other mode.
      gameobject_main_menu.AddButtonFast(elephant, 32, 12, (elephant.touch_engine_mode == 0 ? 20 : 29), 17, "move_and_turn_camera", 8.0f, 4.0f);

      gameobject_main_menu.AddButtonFast(elephant, 16, 17, 21, 78, "menu_expander", 8.0f, 4.0f);

      GameObjectText.DrawText(gameobject_main_menu);
    }

  }
  /**
   * Rebuilds one row of seven buttons, each tied to state that its action changes. These are
   * play_animation (68), texture mesh mode (30), object_uv (11), the three brush choices (44 to
   * 46) and scroll speed (1). Brush and scroll speed are read at the current touch mode index, so
   * the row shows the settings of whichever mode is active when it is rebuilt.
   */
  protected final static void UpdateSecondaryMenuTouchAreas(Elephant elephant, GLRenderer glrenderer, GameObject gameobject_secondary_menu)
  {
    if (gameobject_secondary_menu != null)
    {
      gameobject_secondary_menu.list_of_touchable_areas.clear();

      gameobject_secondary_menu.AddButtonFast(elephant, 24, 0, (elephant.play_animation ? 39 : 38), 68, "play_animation", 8.0f, 4.0f);
      // The nested choice maps texture_show_as_mesh 0 to 47 and 1 to 48, and any other value to
      // 49.
      gameobject_secondary_menu.AddButtonFast(elephant, 32, 0, (DrawFrame.texture_show_as_mesh == 0 ? 47 : (DrawFrame.texture_show_as_mesh == 1 ? 48 : 49)), 30, "texture_mesh_mode", 8.0f, 4.0f);
      gameobject_secondary_menu.AddButtonFast(elephant, 40, 0, (elephant.object_uv ? 16 : 17), 11, "object_uv", 8.0f, 4.0f);

      gameobject_secondary_menu.AddButtonFast(elephant, 48, 0, (elephant.brush[elephant.touch_engine_mode] == 0 ? 50 : 51), 44, "brush_0", 8.0f, 4.0f);
      gameobject_secondary_menu.AddButtonFast(elephant, 56, 0, (elephant.brush[elephant.touch_engine_mode] == 1 ? 52 : 53), 45, "brush_1", 8.0f, 4.0f);
      gameobject_secondary_menu.AddButtonFast(elephant, 64, 0, (elephant.brush[elephant.touch_engine_mode] == 2 ? 55 : 56), 46, "brush_2", 8.0f, 4.0f);

      gameobject_secondary_menu.AddButtonFast(elephant, 72, 0, (elephant.scroll_speed[elephant.touch_engine_mode] == 0 ? 35 : (elephant.scroll_speed[elephant.touch_engine_mode] == 1 ? 36 : 37)), 1, "move", 8.0f, 4.0f);

      GameObjectText.DrawText(gameobject_secondary_menu);
    }

  }
  /**
   * Rebuilds the object info menu. With a selection, most slots show an active button only when
   * its action can apply; otherwise they hold a placeholder named empty that carries 10. Without a
   * selection, every slot except list_game_objects and the expander gets that placeholder.
   */
  protected final static void UpdateGameObjectInfoTouchAreas(Elephant elephant, GLRenderer glrenderer, GameObject gameobject_main_menu)
  {
    if (gameobject_main_menu != null)
    {
      gameobject_main_menu.list_of_touchable_areas.clear();

      if (elephant.selected_game_object != null)
      {
        gameobject_main_menu.AddButtonFast(elephant, 0, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 0, 10, 10, "empty", 8.0f, 4.0f);

        gameobject_main_menu.AddButtonFast(elephant, 0, 4, 7, 74, "add_to_wire_mesh", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 4, 0, 9, "game_object_properties", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 4, 6, 35, "delete_game_object", 8.0f, 4.0f);
        // The animator needs more than one frame in the current animation and at least one
        // selected point. The next_frame button below needs only more than one frame.
        if (elephant.selected_game_object.GetNumberOfFramesInAnimation() <= 1 || elephant.selected_game_object.list_of_selected_point_indexes.size() <= 0) gameobject_main_menu.AddButtonFast(elephant, 24, 4, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 24, 4, 76, 69, "animator", 8.0f, 4.0f);
        if (elephant.selected_game_object.GetNumberOfFramesInAnimation() <= 1) gameobject_main_menu.AddButtonFast(elephant, 32, 4, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 32, 4, 28, 64, "next_frame", 8.0f, 4.0f);
        // plus_frame and plus_animation are shown for any object type other than 0, while actions
        // 62 and 60 change only types 1, 2 and 3.
        if (elephant.selected_game_object.object_type != 0) gameobject_main_menu.AddButtonFast(elephant, 40, 4, 45, 62, "plus_frame", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 40, 4, 10, 10, "empty", 8.0f, 4.0f);

        if (elephant.selected_game_object.list_of_animations_triangles.size() <= 1) gameobject_main_menu.AddButtonFast(elephant, 0, 8, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 0, 8, 18, 66, "next_animation", 8.0f, 4.0f);
        if (elephant.selected_game_object.object_type != 0) gameobject_main_menu.AddButtonFast(elephant, 8, 8, 44, 60, "plus_animation", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 8, 8, 10, 10, "empty", 8.0f, 4.0f);
        if (elephant.selected_game_object.list_of_animations_triangles.size() <= 1) gameobject_main_menu.AddButtonFast(elephant, 16, 8, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 16, 8, 34, 61, "minus_animation", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 8, (elephant.touch_engine_mode == 14 ? 9 : 5), 75, "color_brush", 8.0f, 4.0f);
        // Object types 1 and 3 get the eraser brush (action 76) in this slot, and every other type
        // gets dent mapping (action 77). Both actions enter touch mode 15.
        if (elephant.selected_game_object.object_type != 1 && elephant.selected_game_object.object_type != 3) gameobject_main_menu.AddButtonFast(elephant, 32, 8, (elephant.touch_engine_mode == 15 ? 64 : 69), 77, "dent_mapping_brush", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 32, 8, (elephant.touch_engine_mode == 15 ? 54 : 59), 76, "eraser_brush", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 8, (elephant.touch_engine_mode == 12 ? 40 : 41), 55, "texture_shift", 8.0f, 4.0f);

        gameobject_main_menu.AddButtonFast(elephant, 0, 12, (elephant.touch_engine_mode == 5 ? 57 : 58), 41, "push_move_in", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 12, (elephant.touch_engine_mode == 6 ? 60 : 61), 42, "push_move_out", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 12, (elephant.touch_engine_mode == 7 ? 62 : 63), 43, "point_shift", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 12, (elephant.touch_engine_mode == 9 ? 67 : 68), 52, "push_move_in_gravity", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 12, (elephant.touch_engine_mode == 10 ? 65 : 66), 53, "push_move_out_gravity", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 12, (elephant.touch_engine_mode == 11 ? 70 : 71), 54, "push_move_even", 8.0f, 4.0f);

        // The extruder is offered only for 3 to 500 selected points. Example: 2 points or 501
        // points both leave the slot empty.
        if (elephant.selected_game_object.list_of_selected_point_indexes.size() >= 3 && elephant.selected_game_object.list_of_selected_point_indexes.size() <= 500) gameobject_main_menu.AddButtonFast(elephant, 0, 16, 32, 32, "extruder", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 0, 16, 10, 10, "empty", 8.0f, 4.0f);
        if (elephant.selected_game_object.list_of_selected_point_indexes.size() <= 0) gameobject_main_menu.AddButtonFast(elephant, 8, 16, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 8, 16, 3, 51, "set_point_type", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 16, (elephant.touch_engine_mode == 8 ? 19 : 24), 50, "axis_select", 8.0f, 4.0f);

        if (elephant.selected_game_object.list_of_selected_point_indexes.size() <= 0)
        {
          gameobject_main_menu.AddButtonFast(elephant, 24, 16, 10, 10, "empty", 8.0f, 4.0f);
          gameobject_main_menu.AddButtonFast(elephant, 32, 16, 10, 10, "empty", 8.0f, 4.0f);
          gameobject_main_menu.AddButtonFast(elephant, 40, 16, 10, 10, "empty", 8.0f, 4.0f);
        }
        else
        {
          gameobject_main_menu.AddButtonFast(elephant, 24, 16, (elephant.touch_engine_mode == 2 ? 42 : 43), 27, "move_point", 8.0f, 4.0f);
          gameobject_main_menu.AddButtonFast(elephant, 32, 16, 13, 31, "copy_points", 8.0f, 4.0f);
          gameobject_main_menu.AddButtonFast(elephant, 40, 16, 46, 13, "matix_transformation", 8.0f, 4.0f);
        }

        if (elephant.selected_game_object.list_of_selected_point_indexes.size() <= 0) gameobject_main_menu.AddButtonFast(elephant, 16, 20, 10, 10, "empty", 8.0f, 4.0f);
        else gameobject_main_menu.AddButtonFast(elephant, 16, 20, 4, 71, "deselect_points", 8.0f, 4.0f);
        // The third argument tracks the mode 4 and 16 cycle of action 40: 74 in mode 16, 1 in mode
        // 4, and 2 otherwise.
        gameobject_main_menu.AddButtonFast(elephant, 24, 20, (elephant.touch_engine_mode == 16 ? 74 : (elephant.touch_engine_mode == 4 ? 1 : 2)), 40, "point_touch_select", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 20, (elephant.touch_engine_mode == 3 ? 20 : 29), 33, "move_game_object", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 20, 10, 10, "empty", 8.0f, 4.0f);

        gameobject_main_menu.AddButtonFast(elephant, 16, 24, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 24, 10, 10, "empty", 8.0f, 4.0f);

        // Stitch appears only with selected points in touch mode 2, the only mode in which
        // UpdateAxesAndAutoLock leaves snap_vertices alone. Its third argument follows
        // snap_vertices 1, 2 and 3, with a fourth value for anything else.
        if (elephant.selected_game_object.list_of_selected_point_indexes.size() > 0 && elephant.touch_engine_mode == 2)
        {
          gameobject_main_menu.AddButtonFast(elephant, 32, 24, (elephant.snap_vertices == 1 ? 25 : (elephant.snap_vertices == 2 ? 27 : (elephant.snap_vertices == 3 ? 12 : 14))), 57, "stitch", 8.0f, 4.0f);
        }
        else gameobject_main_menu.AddButtonFast(elephant, 32, 24, 10, 10, "empty", 8.0f, 4.0f);

        gameobject_main_menu.AddButtonFast(elephant, 40, 24, 72, 22, "list_game_objects", 8.0f, 4.0f);

        gameobject_main_menu.AddButtonFast(elephant, 20, 29, 21, 78, "menu_expander", 8.0f, 4.0f);
      }
      else
      {
        gameobject_main_menu.AddButtonFast(elephant, 0, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 0, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 0, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 4, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 0, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 8, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 0, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 12, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 0, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 8, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 16, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 20, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 20, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 20, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 20, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 16, 24, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 24, 24, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 32, 24, 10, 10, "empty", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 40, 24, 72, 22, "list_game_objects", 8.0f, 4.0f);
        gameobject_main_menu.AddButtonFast(elephant, 20, 29, 21, 78, "menu_expander", 8.0f, 4.0f);
      }
    }

  }
  /**
   * Writes the summary text of one list entry. It joins, with ^, the object name cut to at most 15
   * characters, the texture type, the animation count after $, the current animation's frame count
   * after # and the point count after @. Example: a 19-character name keeps its first 15, and 2
   * animations, 4 frames and 120 points give ^$ 2^# 4^@ 120 at the end.
   */
  protected final static void UpdateGameObjectMiniInfoText(Elephant elephant, GLRenderer glrenderer, GameObject realgameobject, GameObject gameobject_minilist)
  {
    if (glrenderer != null && realgameobject != null)
    {
      if (gameobject_minilist != null)
      {
        String animtype = realgameobject.GetTextureType(elephant, true);
        // The length test keeps substring within range for names shorter than 15 characters, which
        // are kept whole.
        gameobject_minilist.ReplaceText(realgameobject.name.substring(0, (realgameobject.name.length() <= 15 ? realgameobject.name.length() : 15)) + "^" + animtype + "^$ " + realgameobject.list_of_animations_triangles.size() + "^# " + realgameobject.GetNumberOfFramesInAnimation() + "^@ " + realgameobject.points.size());
      }
    }

  }
  /**
   * Refreshes the text of every type 11 entry whose tagged object is the current selection. Frame
   * and animation edits call it so the counts shown stay current. It does nothing without a
   * renderer, a selection or a list.
   */
  protected final static void UpdateGameObjectMiniInfo(Elephant elephant, GLRenderer glrenderer)
  {
    if (glrenderer != null && elephant.selected_game_object != null)
    {
      if (glrenderer.list_of_game_objects_being_worked_on != null)
      {
        for (GameObject gameobject_minilist : glrenderer.list_of_game_objects_being_worked_on)
        {
          if (gameobject_minilist != null && gameobject_minilist.object_type == 11)
          {
            if (gameobject_minilist.tagged_game_object == elephant.selected_game_object) UpdateGameObjectMiniInfoText(elephant, glrenderer, elephant.selected_game_object, gameobject_minilist);
          }
        }
      }
    }

  }
  /**
   * Returns the first object in list order whose name equals the given one, or null when none
   * matches. Null entries are skipped. name must not be null, because equals is called on it.
   */
  protected final static GameObject GetGameObjectByName(String name, List<GameObject> list_of_game_objects_being_worked_on)
  {
    for (int i = 0; i < list_of_game_objects_being_worked_on.size(); i++)
    {
      GameObject game_object = list_of_game_objects_being_worked_on.get(i);

      if (game_object != null)
      {
        if (name.equals(game_object.name)) return game_object;
      }
    }

    return null;
  }
  /**
   * Returns the first object in list order whose tag equals the given one, or null when none
   * matches. Null entries are skipped. tag must not be null, because equals is called on it.
   */
  protected final static GameObject GetGameObjectByTag(String tag, List<GameObject> list_of_game_objects_being_worked_on)
  {
    for (int i = 0; i < list_of_game_objects_being_worked_on.size(); i++)
    {
      GameObject game_object = list_of_game_objects_being_worked_on.get(i);

      if (game_object != null)
      {
        if (tag.equals(game_object.tag)) return game_object;
      }
    }

    return null;
  }
  /**
   * Vibrates for 40 milliseconds when a vibrator is present, and does nothing otherwise.
   */
  protected final static void Vibrate(Elephant elephant)
  {
    if (elephant.vibrator != null) elephant.vibrator.vibrate(40);
  }
  /**
   * Sets snap_vertices to 0 only when an object is selected and it has a point list with no
   * selected points. In every other case it leaves state unchanged.
   */
  protected final static void ResetLocationOfPoints(Elephant elephant, GLRenderer glrenderer)
  {
    if (elephant.selected_game_object != null)
    {
      if (elephant.selected_game_object.list_of_selected_point_indexes != null)
      {
        if (elephant.selected_game_object.list_of_selected_point_indexes.size() == 0) elephant.snap_vertices = 0;
      }
    }

  }
  /**
   * Selects target_gameobject and moves the camera with it, keeping the camera's offset from the
   * previously selected object. Example: center_x 5 with the old object at x 2 gives an offset of
   * 3, so a target at x 10 moves center_x to 13; the eye moves the same way. Nothing happens
   * unless an old selection and a target both exist.
   */
  protected final static void SelectObjectAndShiftCameraFocus(Elephant elephant, GLRenderer glrenderer, GameObject target_gameobject)
  {
    if (elephant.selected_game_object != null && target_gameobject != null)
    {
      // The offsets are measured from the old selection, so they must be taken before
      // selected_game_object is replaced further down.
      float delta_center_x = elephant.center_x - elephant.selected_game_object.location.x;
      float delta_center_y = elephant.center_y - elephant.selected_game_object.location.y;
      float delta_center_z = elephant.center_z - elephant.selected_game_object.location.z;

      float delta_eye_x = elephant.eye_x - elephant.selected_game_object.location.x;
      float delta_eye_y = elephant.eye_y - elephant.selected_game_object.location.y;
      float delta_eye_z = elephant.eye_z - elephant.selected_game_object.location.z;

      elephant.center_x = target_gameobject.location.x + delta_center_x;
      elephant.center_y = target_gameobject.location.y + delta_center_y;
      elephant.center_z = target_gameobject.location.z + delta_center_z;

      elephant.eye_x = target_gameobject.location.x + delta_eye_x;
      elephant.eye_y = target_gameobject.location.y + delta_eye_y;
      elephant.eye_z = target_gameobject.location.z + delta_eye_z;

      // The view matrix is rebuilt from the shifted eye and center with the up vector along +y.
      // Matrix.setLookAtM writes into glrenderer.view_matrix at offset 0.
      Matrix.setLookAtM(glrenderer.view_matrix, 0, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z, 0.0f, 1.0f, 0.0f);

      elephant.selected_game_object = target_gameobject;

      // Expands the info menu if it is collapsed, then refreshes axes and snap state, matching
      // what selecting from the list does in action 23.
      if (elephant.gameobject_info != null && !elephant.gameobject_info.is_expanded) elephant.gameobject_info.ExpandMenu(elephant, glrenderer);

      UpdateAxesAndAutoLock(elephant, glrenderer);
    }

  }
}
