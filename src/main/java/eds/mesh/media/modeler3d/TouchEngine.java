/*
 * Each Android touch event passes through FeelTheUser, which refreshes two menu texts, lets
 * ResetValues merge the pointers into the touch points kept on the Elephant object and pick
 * point_of_touch_brush, and then calls every handler in a fixed order. DoTouchAreas may run a
 * script and claim the touch through the static touch_consumed flag. Each later handler acts only
 * in its own touch_engine_mode values, uses the pointer count to pick its variant, and reads the
 * deltas change_x and change_y. VectorMath and CoordinatesConverter results are read from their
 * static x, y, z fields right after each call, so a second call in between would overwrite them.
 */
package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members. Apart from touch_consumed, every value it reads or writes lives on the
 * Elephant and GLRenderer objects passed into each call, so the class itself carries just one flag
 * from one call to the next.
 */
final class TouchEngine {

    /**
     * Reset to false at the start of each FeelTheUser call that has a non-null event. DoTouchAreas
     * sets it when a touchable area or an object's own OnTouch script runs, so at most one script
     * runs per event. ColorBrush and EraserAndDentMappingBrush then do nothing for that event.
     */
    private static boolean touch_consumed = false;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // TouchEngine translates touch input into:
    // - changing positions of game object points
    // - changing positions of game objects
    // - selecting points and axes
    // - 3D sculpting, color and eraser brushes
    // - moving the camera
    // - adjusting the texture mapping of a triangle
    // - running the OnTouch scripts of touchable areas
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // entry point: updates the menus and hands the touch event to every handler
    protected static final void FeelTheUser(Elephant elephant, GLRenderer glrenderer, List<GameObject> list_of_game_objects, MotionEvent event, long frame_start_time) {

        // Both menu refreshes run before the null check, so a call with a null event still updates
        // the memory, camera and selection texts; only the touch handling is skipped.
        UpdateMainMenu(elephant, glrenderer);

        UpdateSecondaryMenu(elephant, glrenderer);

        if (event == null) return;

        // Cleared once per event, before DoTouchAreas may set it, so a claim by a script lasts
        // only for the handlers of this event.
        touch_consumed = false;

        // One try covers the whole chain. An exception in any handler is logged and the handlers
        // after it are skipped for this event, while changes already written stay in place, such
        // as a moved camera or a rebuilt touch list.
        try {

            // rebuild the list of touch points from the event
            ResetValues(elephant, glrenderer, event);

            // run the OnTouch scripts of touchable areas, a touch used by a script is consumed
            DoTouchAreas(elephant, glrenderer, list_of_game_objects, event, frame_start_time);

            // use touch event to move camera
            MoveCamera(elephant, glrenderer, event);

            // drag around triangle texture coordinates
            AllocateTriangleTexture(elephant, glrenderer, event);

            // use touch event to move points
            MovePoints(elephant, glrenderer, list_of_game_objects, event);

            // drag around with gameobject
            MoveGameObject(elephant, glrenderer, event);

            // select points
            SelectPoints(elephant, glrenderer, event);

            // sculpture 3D brushes
            Brushes3D(elephant, glrenderer, event);

            // Axis Selection
            SelectAxis(elephant, glrenderer, event);

            // Animator
            Animator(elephant, glrenderer, event);

            // Color Brush
            ColorBrush(elephant, glrenderer, event);

            // Eraser and dent mapping
            EraserAndDentMappingBrush(elephant, glrenderer, event);

        } catch (Exception e) {
            // Only the exception text is logged, under the tag message. The stack trace is not
            // logged and nothing is rethrown, so the caller never learns that the event failed.
            Log.i("message", "Exception in TouchEngine " + (e.toString()));
        }

    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Statics
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // transform memory usage and camera center into the text of the main menu
    private static final void UpdateMainMenu(Elephant elephant, GLRenderer glrenderer) {
        // Nothing is computed when there is no main menu object.
        if (elephant.gameobject_main_menu != null) {
            // Heap bytes in use are the runtime's total heap minus its free part. Integer division
            // by 1024 * 1024 then truncates to whole mebibytes, so 1.9 MiB shows as 1.
            long bytes_in_use = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long memory_used = bytes_in_use / (1024 * 1024);
            // The available figure is the heap ceiling from maxMemory minus the bytes in use. It
            // therefore includes heap the runtime has not claimed yet, not just the free part of
            // the current heap.
            long memory_available = (Runtime.getRuntime().maxMemory() - bytes_in_use) / (1024 * 1024);
            String main_menu_text = "^^^^^^^^^^^^^";
            main_menu_text += ("  < " + memory_available);
            main_menu_text += ("  % " + memory_used);
            // Each camera coordinate is shown as at most 10 characters of its Float.toString text.
            // A longer string is cut, so a 13-character text keeps its first 10, while a shorter
            // value is appended as the float itself, which prints the same text.
            main_menu_text += ("^  [ " + (Float.toString(elephant.center_x).length() > 10 ? Float.toString(elephant.center_x).substring(0, 10) : (elephant.center_x)));
            // The coordinates are listed in the order x, z, y, each behind its own marker
            // character.
            main_menu_text += ("^  ' " + (Float.toString(elephant.center_z).length() > 10 ? Float.toString(elephant.center_z).substring(0, 10) : (elephant.center_z)));
            main_menu_text += ("^  ; " + (Float.toString(elephant.center_y).length() > 10 ? Float.toString(elephant.center_y).substring(0, 10) : (elephant.center_y)));
            // The whole text is rebuilt and replaced on every call, whatever has changed.
            elephant.gameobject_main_menu.ReplaceText(main_menu_text);
        }
    }

    // transform the state of the selected game object into the text of the secondary menu
    private static final void UpdateSecondaryMenu(Elephant elephant, GLRenderer glrenderer) {
        // The selection is read once. A null selection leaves the text empty, which clears the
        // secondary menu.
        GameObject game_object = elephant.selected_game_object;

        String textureimage_secondary_menu_text = "";

        if (game_object != null) {
            int cur_frame = game_object.current_frame;
            int cur_ani = game_object.current_animation;
            // current animation and frame
            String textureimage_secondary_menu_text_animation = ("$ " + cur_ani + "-" + (game_object.list_of_animations_triangles.size() - 1)) + "                ";
            // Frames use the same layout: the current frame next to GetNumberOfFramesInAnimation
            // minus one, padded with spaces for the fixed 16-character cut.
            String textureimage_secondary_menu_text_frame = ("# " + cur_frame + "-" + (game_object.GetNumberOfFramesInAnimation() - 1)) + "                ";
            // ! number of points selected
            String textureimage_secondary_menu_text_count = ((elephant.touch_engine_mode == 4) ? ("! " + game_object.list_of_selected_point_indexes.size()) : ("")) + "                        ";
            // Blank defaults of 24 spaces keep the 13-character cuts below valid when no point is
            // selected, so the coordinate columns then show as empty.
            String textureimage_secondary_menu_text_for_selected_points = "                        "; // 24
            String textureimage_secondary_menu_text_for_selected_points_dim1 = "                        "; // 24
            String textureimage_secondary_menu_text_for_selected_points_dim2 = "                        "; // 24
            if (game_object.list_of_selected_point_indexes.size() > 0) {
                // Only the first selected index is shown. Its coordinates are read in the object's
                // current animation and frame, the same pair the handlers edit.
                float x = game_object.points.get(game_object.list_of_selected_point_indexes.get(0).intValue()).GetX(game_object, cur_ani, cur_frame);
                float y = game_object.points.get(game_object.list_of_selected_point_indexes.get(0).intValue()).GetY(game_object, cur_ani, cur_frame);
                float z = game_object.points.get(game_object.list_of_selected_point_indexes.get(0).intValue()).GetZ(game_object, cur_ani, cur_frame);
                // x and z are turned by the object's rotation about the vertical axis before
                // display, so the numbers follow the object's orientation. y needs no turn and is
                // shown as stored.
                VectorMath.Rotate2D(x, z, game_object.location.rotation);
                x = VectorMath.x;
                z = VectorMath.z;

                // A two-character label, a value of at most 10 characters and 24 spaces of padding
                // always give more than 13 characters, so the cut to 13 below cannot fail.
                textureimage_secondary_menu_text_for_selected_points_dim1 = ("[ " + (Float.toString(x).length() > 10 ? Float.toString(x).substring(0, 10) : (x))) + "                        ";
                textureimage_secondary_menu_text_for_selected_points_dim2 = ("' " + (Float.toString(z).length() > 10 ? Float.toString(z).substring(0, 10) : (z))) + "                        ";
                textureimage_secondary_menu_text_for_selected_points = ("; " + (Float.toString(y).length() > 10 ? Float.toString(y).substring(0, 10) : (y))) + "                        ";
            }
            // every entry is cut to a fixed width
            textureimage_secondary_menu_text = "  " + textureimage_secondary_menu_text_for_selected_points_dim1.substring(0, 13);
            // Each line pairs a 13-character coordinate column with a 16-character counter column,
            // so the columns line up whatever the lengths of the numbers.
            textureimage_secondary_menu_text += "^  " + textureimage_secondary_menu_text_for_selected_points_dim2.substring(0, 13) + textureimage_secondary_menu_text_animation.substring(0, 16);
            textureimage_secondary_menu_text += "^  " + textureimage_secondary_menu_text_for_selected_points.substring(0, 13) + textureimage_secondary_menu_text_frame.substring(0, 16);
            textureimage_secondary_menu_text += "^  " + textureimage_secondary_menu_text_count.substring(0, 16);
        }

        // The text is built even when there is no secondary menu object; it is handed over only
        // when one exists.
        if (elephant.gameobject_secondary_menu != null) {
            elephant.gameobject_secondary_menu.ReplaceText(textureimage_secondary_menu_text);
        }
    }

    // get some information about the current state of selected game object
    protected static final String GetGameObjectInformationString(Elephant elephant, GLRenderer glrenderer) {
        // Builds the info text from the selected object's location, rotation, texture type and
        // name. MoveGameObject shows the result in mode 3 before each move.
        GameObject game_object = elephant.selected_game_object;
        // This fixed prefix is the whole result when nothing is selected.
        String text = "^^^^^^^^^^^^^^^^^^^^^^^^";
        if (game_object != null) {
            // GetTextureType is called with true, and its text goes on the last line in front of
            // the name.
            String game_object_info_text_texture = game_object.GetTextureType(elephant, true);
            // The name is padded with 43 spaces so substring(0, 42) always works, even for an
            // empty name. Longer names are cut to their first 42 characters.
            String game_object_info_text_name = game_object.name + "                                           ";
            text = "^^^^^^^^^^^^^^^^^^^^^^^^";
            // Location and rotation follow the same 10-character rule as the main menu, in the
            // order x, z, y, rotation.
            text += ("  [ " + (Float.toString(game_object.location.x).length() > 10 ? Float.toString(game_object.location.x).substring(0, 10) : (game_object.location.x)));
            text += ("^  ' " + (Float.toString(game_object.location.z).length() > 10 ? Float.toString(game_object.location.z).substring(0, 10) : (game_object.location.z)));
            text += ("^  ; " + (Float.toString(game_object.location.y).length() > 10 ? Float.toString(game_object.location.y).substring(0, 10) : (game_object.location.y)));
            text += ("^  ] " + (Float.toString(game_object.location.rotation).length() > 10 ? Float.toString(game_object.location.rotation).substring(0, 10) : (game_object.location.rotation)));
            text += "^  " + game_object_info_text_texture;
            text += " " + game_object_info_text_name.substring(0, 42);
        }
        return text;
    }

    /**
     * Runs first for every event. It sets the brush speed for the current mode, merges the event's
     * pointers into the kept touch points, and decides which touch point, if any, drives the
     * handlers.
     */
    private static final void ResetValues(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        // FeelTheUser already returns on a null event; this check lets the method stand on its
        // own.
        if (event == null) return;

        // determine the speed of change from the slider settings
        switch (elephant.scroll_speed[elephant.touch_engine_mode]) {
            // scroll_speed is indexed by the current mode, so each mode keeps its own speed
            // setting: 0, 1 and 2 give 3, 15 and 75, and any other value falls back to 3.
            // Brushes3D divides its steps by speed_of_change, so a higher value means smaller
            // steps. Because this runs on every event, any scaling Brushes3D applies to the speed
            // lasts for one event only.
            case 0:
                elephant.speed_of_change = 3f;      // speed_of_change used by brushes
                break;
            case 1:
                elephant.speed_of_change = 15f;     // speed_of_change used by brushes
                break;
            case 2:
                elephant.speed_of_change = 75f;     // speed_of_change used by brushes
                break;
            default:
                elephant.speed_of_change = 3f;      // speed_of_change used by brushes
                break;
        }


        ///////////////////////////////////////////////////////////////////////////////////
        // detect and build all touch control points, keep them over time
        ///////////////////////////////////////////////////////////////////////////////////

        List<PointOfTouch> list_new = new ArrayList<PointOfTouch>();
        // Each pointer of the event is matched to the kept touch points by pointer id, not by
        // pointer index. This lets a finger keep its motion history when other fingers go down or
        // up and the indexes shift.
        for (int i= 0;i<event.getPointerCount();i++){
            int pointer_id = event.getPointerId(i);
            boolean created = true;
            // Every kept entry with the same id gets the new position and is carried into the new
            // list.
            for (int j = elephant.points_of_touch_list.size()-1;j>=0;j--){
                PointOfTouch pot = elephant.points_of_touch_list.get(j);
                if (pot.pointer_id ==pointer_id){
                    created = false;
                    // AddNewMotion receives the new screen position and the mode's scroll speed.
                    // The change_x and change_y deltas that every handler reads are kept on this
                    // touch point.
                    pot.AddNewMotion(elephant,event.getX(i),event.getY(i), elephant.scroll_speed[elephant.touch_engine_mode]);
                    list_new.add(pot);
                }
            }
            if (created) {
                // A pointer seen for the first time starts a new touch point at its current
                // position, with no motion history yet.
                list_new.add(new PointOfTouch(pointer_id, event.getX(i), event.getY(i)));
            }
        }
        // The new list replaces the old one. Kept touch points whose pointer is missing from this
        // event are dropped, and the order now follows the event's pointer indexes.
        elephant.points_of_touch_list = list_new;

        // This covers every finger change, not only the final lift, so putting down a second
        // finger also starts a new stroke in mode 14 or 15.
        if ((event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
                && (elephant.touch_engine_mode == 14 || elephant.touch_engine_mode == 15)) {
            // a new stroke of the color or eraser brush starts
            elephant.color_brush_old_x = null;
            // Clearing both old coordinates makes the next brush event draw a single dab at the
            // touch, instead of a line of dabs reaching back to where the last stroke ended.
            elephant.color_brush_old_y = null;

            // For ACTION_UP and ACTION_CANCEL the brush point is cleared further down anyway, so
            // this timing only matters across pointer-down and pointer-up events.
            if (elephant.point_of_touch_brush != null) {
                // The brush touch point outlives a finger change by brush_wetness milliseconds.
                // The first such event finds destroy_at at Long.MAX_VALUE and sets it to now plus
                // brush_wetness; at uptime 10000 with a wetness of 300 that gives 10300. A later
                // such event after that time drops the brush point.
                if (elephant.point_of_touch_brush.destroy_at < SystemClock.uptimeMillis()) {
                    elephant.point_of_touch_brush = null;
                } else if (elephant.point_of_touch_brush.destroy_at == Long.MAX_VALUE) {
                    elephant.point_of_touch_brush.destroy_at = SystemClock.uptimeMillis() + elephant.brush_wetness;
                }
            }
        }

        // Only a move picks the brush point. A down event leaves it as it was, which is null after
        // an up, so handlers first act on the first move of a new touch.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // the first touch point drives the brushes
            if (elephant.points_of_touch_list.size() >= 1) {
                // The first entry of the rebuilt list belongs to the lowest pointer index, so with
                // several fingers the earliest pointer in the event drives the handlers.
                PointOfTouch pot = elephant.points_of_touch_list.get(0);
                elephant.point_of_touch_brush = pot;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A cancel forgets every touch point, the point handed to scripts and the brush point,
            // so no handler acts until a new move.
            elephant.points_of_touch_list.clear();
            elephant.point_of_touch = null;
            elephant.point_of_touch_brush = null;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Lifting the last finger resets everything in the same way as a cancel.
            elephant.points_of_touch_list.clear();
            elephant.point_of_touch = null;
            elephant.point_of_touch_brush = null;
        }
        // When one of several fingers lifts, only its touch point is removed, and the script touch
        // point is cleared if it belonged to that finger. This block leaves the brush point alone.
        if (event.getActionMasked() ==MotionEvent.ACTION_POINTER_UP) {
            // getActionIndex gives the index of the pointer that lifted, and it is turned into
            // that pointer's id for the match.
            int pointer_id = event.getPointerId(event.getActionIndex());
            for (int j = elephant.points_of_touch_list.size() - 1; j >= 0; j--) {
                PointOfTouch pot = elephant.points_of_touch_list.get(j);
                if (pot.pointer_id == pointer_id) {
                    // remove(Object) drops the matching entry. Walking from the end keeps the
                    // indexes still to visit valid after a removal.
                    elephant.points_of_touch_list.remove(pot);
                }
            }
            if (elephant.point_of_touch != null && elephant.point_of_touch.pointer_id == pointer_id){
                elephant.point_of_touch = null;
            }
        }
    }

    /**
     * Decides whether next continues an edge loop after previous, judged only by the triangle
     * index lists kept on each point. SelectPoints calls it in mode 16 while walking to higher
     * point indexes.
     */
    private static final boolean IsNextPointInLoop(GameObject game_object, GameObjectPoint previous, GameObjectPoint next) {
        if (game_object != null && previous.triangles_index != null && next.triangles_index != null) {
            // When both points hold at least six triangle indexes, next belongs if entries 2 and 5
            // of previous equal entries 0 and 3 of next. For example, previous [3, 4, 40, 5, 6,
            // 41] and next [40, 7, 8, 41, 9, 10] match.
            if (previous.triangles_index.size() >= 6 && next.triangles_index.size() >= 6) {
                int p_one = previous.triangles_index.get(2).intValue();
                int p_two = previous.triangles_index.get(5).intValue();
                int n_one = next.triangles_index.get(0).intValue();
                int n_two = next.triangles_index.get(3).intValue();
                if (p_one == n_one && p_two == n_two) {
                    return true;
                }
            } else if (previous.triangles_index.size() >= 3 && next.triangles_index.size() >= 3) {
                int p_one = previous.triangles_index.get(0).intValue();
                int p_two = previous.triangles_index.get(1).intValue();
                int p_three = previous.triangles_index.get(2).intValue();
                int n_one = next.triangles_index.get(0).intValue();
                int n_two = next.triangles_index.get(1).intValue();
                int n_three = next.triangles_index.get(2).intValue();
                if (p_one + 2 == n_one && p_two + 2 == n_two && p_three + 2 == n_three) {
                    return true;
                }
            } else {
                // Fewer than three entries on either point ends the loop, and so do a null list or
                // a null object.
                return false;
            }
        }
        return false;
    }

    /**
     * Called while walking to lower point indexes. The parameter next is the point already in the
     * loop and previous is the candidate below it, so the caller passes its last accepted point
     * first.
     */
    private static final boolean IsPreviousPointInLoop(GameObject game_object, GameObjectPoint next, GameObjectPoint previous) {
        if (game_object != null && next.triangles_index != null && previous.triangles_index != null) {
            // With six or more entries on both, the candidate belongs if entries 0 and 3 of next
            // equal the candidate's entries 2 and 5, or its entries 1 and 3.
            if (next.triangles_index.size() >= 6 && previous.triangles_index.size() >= 6) {
                int n_one = next.triangles_index.get(0).intValue();
                int n_two = next.triangles_index.get(3).intValue();
                int p_one = previous.triangles_index.get(1).intValue();
                int p_two = previous.triangles_index.get(2).intValue();
                int p_three = previous.triangles_index.get(3).intValue();
                int p_four = previous.triangles_index.get(5).intValue();
                if (n_one == p_two && n_two == p_four || n_one == p_one && n_two == p_three) {
                    return true;
                }
            } else if (next.triangles_index.size() >= 3 && previous.triangles_index.size() >= 3) {
                int n_one = next.triangles_index.get(0).intValue();
                int n_two = next.triangles_index.get(1).intValue();
                int n_three = next.triangles_index.get(2).intValue();
                int p_one = previous.triangles_index.get(0).intValue();
                int p_two = previous.triangles_index.get(1).intValue();
                int p_three = previous.triangles_index.get(2).intValue();
                if (n_one - 2 == p_one && n_two - 2 == p_two && n_three - 2 == p_three) {
                    return true;
                }
                else if (n_one == p_one) {
                    return true;
                }
                else if (n_one - 1 == p_one && n_two - 1 == p_two) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        // Any other case, such as a null list or too few entries, is treated as outside the loop.
        return false;
    }


    // find the triangle of the game object under the brush touch point that is closest to the eye and faces the camera
    private static final GameObjectTriangle FindIntersectingTriangle(Elephant elephant, GameObject game_object, MotionEvent event) {
        GameObjectTriangle game_object_triangle = null;
        if (game_object != null) {
            if (event != null) {
                if (elephant.point_of_touch_brush != null) {

                    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                    // transform the touch event into eye vector
                    CoordinatesConverter.MotionEventToEyeVector(elephant, elephant.point_of_touch_brush.new_x, elephant.point_of_touch_brush.new_y, elephant.glrenderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
                    float vx = CoordinatesConverter.x;
                    float vy = CoordinatesConverter.y;
                    float vz = CoordinatesConverter.z;
                    // Starts at the largest int value so the first qualifying triangle always
                    // counts as the nearest.
                    float shortest_distance_triangle = 2147483647;
                    for (int ii = 0; ii < game_object.triangles.size(); ii++) {
                        GameObjectTriangle triangle = game_object.triangles.get(ii);
                        if (triangle != null) {
                            // A triangle must be hit by the ray and face the camera before its
                            // distance is compared, so back faces lying behind the front surface
                            // are never picked.
                            if (triangle.IsIntersectingWithTouch(elephant, game_object, elephant.eye_x, elephant.eye_y, elephant.eye_z, vx, vy, vz)) {
                                if (triangle.IsFacingCamera(elephant, game_object)) {
                                    // keep the one that is closest to the user
                                    float distance = triangle.GetDistanceToTriangle(elephant, game_object);
                                    if (distance < shortest_distance_triangle) {
                                        shortest_distance_triangle = distance;
                                        game_object_triangle = triangle;
                                        // The ratio of distance to the triangle's relative size is
                                        // stored on elephant, where the color and eraser brushes
                                        // scale their dab size from it. It is written only when a
                                        // better hit is found, so after a miss the earlier value
                                        // stays.
                                        float size_triangle = triangle.GetRelativeSize(elephant, game_object);
                                        elephant.relative_size_of_intersecting_triangle = shortest_distance_triangle / size_triangle;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null when there is no object, no event or no brush point, or when no triangle passes
        // both tests.
        return game_object_triangle;
    }


    /**
     * Runs the OnTouch scripts hit by the current touch points, in every mode. At most one script
     * runs per event, because touch_consumed blocks every later hit.
     */
    private static final void DoTouchAreas(Elephant elephant, GLRenderer glrenderer, List<GameObject> list_of_game_objects, MotionEvent event, long frame_start_time) {

        // Objects are walked from the end of their list, and their areas too, so the entry added
        // last wins when areas overlap.
        for (int i = list_of_game_objects.size() - 1; i >= 0; i--) {
            GameObject game_object = list_of_game_objects.get(i);
            if (game_object != null) {
                if (game_object.object_type == 11) { // type 11 holds the touchable areas drawn to the 2D screen
                    for (int j = game_object.list_of_touchable_areas.size() - 1; j >= 0; j--) {
                        TouchableArea touchable_area = game_object.list_of_touchable_areas.get(j);
                        if (touchable_area != null) {
                            // Only areas with a non-zero OnTouch value run a script; the others
                            // are not hit-tested.
                            if (touchable_area.OnTouch != 0) {

                                // Areas react to any event that leaves touch points in the list,
                                // including pointer down and pointer up. After ACTION_UP the list
                                // is already empty, so nothing runs then.
                                for (PointOfTouch point_of_touch : elephant.points_of_touch_list) {

                                    if (point_of_touch != null) {
                                        // The hit test uses strict bounds on the area's screen
                                        // rectangle, so a touch lying exactly on an edge misses.
                                        if (point_of_touch.new_x > touchable_area.x_left_motion_event && point_of_touch.new_x < touchable_area.x_right_motion_event) {
                                            if (point_of_touch.new_y > touchable_area.y_up_motion_event && point_of_touch.new_y < touchable_area.y_down_motion_event) {
                                                if (!touch_consumed) {
                                                    // The area and the touch point are stored on
                                                    // elephant before DoScript runs, so they hold this
                                                    // hit while the script executes.
                                                    elephant.touchable_area = touchable_area;
                                                    elephant.point_of_touch = point_of_touch;
                                                    ScriptToRun.DoScript(elephant, touchable_area.OnTouch, glrenderer, game_object, list_of_game_objects, frame_start_time);
                                                    touch_consumed = true;
                                                    // Clearing the brush point keeps every later handler
                                                    // in this event, from the camera to the brushes,
                                                    // from also acting on the touch the script used.
                                                    elephant.point_of_touch_brush = null;
                                                }
                                            }
                                        }
                                    }
                                }


                            }
                        }
                    }
                    // the OnTouch script of the object itself only runs on touch down and move
                    if (game_object.OnTouch != 0) {
                        // Runs only if no script has run yet in this event. The hit box here is
                        // the screen rectangle kept on the object's location rather than on an
                        // area.
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {

                            for (PointOfTouch point_of_touch : elephant.points_of_touch_list) {

                                if (point_of_touch != null) {
                                    if (point_of_touch.new_x > game_object.location.x_left_motion_event && point_of_touch.new_x < game_object.location.x_right_motion_event) {
                                        if (point_of_touch.new_y > game_object.location.y_up_motion_event && point_of_touch.new_y < game_object.location.y_down_motion_event) {
                                            if (!touch_consumed) {
                                                elephant.point_of_touch = point_of_touch;
                                                ScriptToRun.DoScript(elephant, game_object.OnTouch, glrenderer, game_object, list_of_game_objects, frame_start_time);
                                                touch_consumed = true;
                                                elephant.point_of_touch_brush = null;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            }
        }
    }



    /**
     * Points the camera at (x, y, z) from 5 units along +z and 0.1 units above, with +y as up, and
     * sets the model matrix to identity. For example, x = 1, y = 2 and z = 3 give an eye at (1,
     * 2.1, 8).
     */
    protected static final void SetMatrices(Elephant elephant, GLRenderer glrenderer, float x, float y, float z) {

        elephant.camera_elevation = 0.1f; // raise the eye slightly above the center

        // The identity model matrix drops any earlier model transform.
        Matrix.setIdentityM(glrenderer.model_matrix, 0);    // Model

        elephant.center_x = x;
        elephant.center_y = y;
        elephant.center_z = z;

        elephant.eye_x = elephant.center_x;
        // eye_y uses the camera_elevation just set, so after a reset the eye always sits 0.1 above
        // the center.
        elephant.eye_y = elephant.camera_elevation + elephant.center_y;
        elephant.eye_z = elephant.center_z + 5.0f;

        // setLookAtM: where the camera is and what it looks at in world space
        Matrix.setLookAtM(glrenderer.view_matrix, 0, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z, 0f, 1.0f, 0.0f);
    }



    /**
     * In mode 1 edits the texture coordinates of elephant.triangle. The texture array holds three
     * u, v pairs, with corner k at indexes 2k and 2k + 1, and the pointer count chooses which
     * corner moves.
     */
    private static final void AllocateTriangleTexture(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        GameObjectTriangle selected_game_object_triangle = elephant.triangle;
        GameObject selected_game_object = elephant.selected_game_object;



        // The method returns at the end of this block in every case; nothing follows it.
        if (elephant.touch_engine_mode == 1) {
            // Texture edits need a chosen triangle, a selected object and a brush point, and the
            // brush point exists only from the first move of a touch.
            if (selected_game_object_triangle != null) {
                if (selected_game_object != null) {
                    if (elephant.point_of_touch_brush != null) {
                        ///////////////////////////////////////////////
                        // show the texture coordinates on the main menu
                        String s ="";
                        // Each texture coordinate is cut to 4 characters for the main menu, so
                        // 0.123456 shows as 0.12. The u values go on the first line and the v
                        // values on the second.
                        s+=("x"+(Float.toString(selected_game_object_triangle.texture[0]).length()>4?Float.toString(selected_game_object_triangle.texture[0]).substring(0, 4):(selected_game_object_triangle.texture[0])));
                        s+=
                        (" x"+(Float.toString(selected_game_object_triangle.texture[2]).length()>4?Float.toString(selected_game_object_triangle.texture[2]).substring(0, 4):(selected_game_object_triangle.texture[2])));
                        s+=(" x"+(Float.toString(selected_game_object_triangle.texture[4]).length()>4?Float.toString(selected_game_object_triangle.texture[4]).substring(0, 4):(selected_game_object_triangle.texture[4])));
                        s+=("^y"+(Float.toString(selected_game_object_triangle.texture[1]).length()>4?Float.toString(selected_game_object_triangle.texture[1]).substring(0, 4):(selected_game_object_triangle.texture[1])));
                        s+=
                        (" y"+(Float.toString(selected_game_object_triangle.texture[3]).length()>4?Float.toString(selected_game_object_triangle.texture[3]).substring(0, 4):(selected_game_object_triangle.texture[3])));
                        s+=(" y"+(Float.toString(selected_game_object_triangle.texture[5]).length()>4?Float.toString(selected_game_object_triangle.texture[5]).substring(0, 4):(selected_game_object_triangle.texture[5])));
                        if (elephant.gameobject_main_menu!=null) {
                            elephant.gameobject_main_menu.ReplaceText(s);
                        }
                        ///////////////////////////////////////////////
                        // the number of fingers selects which corner is moved
                        if (event.getPointerCount() == 1) {
                            // One, two or three fingers move corner 0, 1 or 2 by a tenth of the
                            // delta, so a change_x of 0.5 moves that corner's u by 0.05.
                            selected_game_object_triangle.texture[0] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[1] += elephant.point_of_touch_brush.change_y / 10f;
                            // Build runs after every texture change, so the object is rebuilt from
                            // the edited coordinates within the same event.
                            selected_game_object.Build();
                        }
                        else if (event.getPointerCount() == 2) {
                            selected_game_object_triangle.texture[2] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[3] += elephant.point_of_touch_brush.change_y / 10f;
                            selected_game_object.Build();
                        }
                        else if (event.getPointerCount() == 3) {
                            selected_game_object_triangle.texture[4] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[5] += elephant.point_of_touch_brush.change_y / 10f;
                            selected_game_object.Build();
                        }
                        else if (event.getPointerCount() == 4) {
                            // rotate the texture coordinates around their center
                            double rotation = elephant.point_of_touch_brush.change_x / 10f;

                            // Four fingers turn all three corners about a common center by
                            // change_x / 10 radians. A change_x of 0.5 turns them by 0.05 rad,
                            // about 2.9 degrees.
                            float q1_x = selected_game_object_triangle.texture[0];
                            float q1_y = selected_game_object_triangle.texture[1];
                            float q2_x = selected_game_object_triangle.texture[2];
                            float q2_y = selected_game_object_triangle.texture[3];
                            float q3_x = selected_game_object_triangle.texture[4];
                            float q3_y = selected_game_object_triangle.texture[5];

                            // The center is built in two halving steps: the midpoint of corners 0
                            // and 1, then the midpoint of that and corner 2. For example, u values
                            // 0, 1 and 1 give 0.5 and then 0.75. Both branches of each test give
                            // the same midpoint.
                            float center_x = 0f;
                            if (q1_x > q2_x) {
                                center_x = (q2_x + ((q1_x-q2_x)/2));
                            } else {
                                center_x = (q1_x + ((q2_x-q1_x)/2));
                            }

                            float center_y = 0f;
                            if (q1_y > q2_y) {
                                center_y = (q2_y + ((q1_y-q2_y)/2));
                            } else {
                                center_y = (q1_y + ((q2_y-q1_y)/2));
                            }
                            if (center_x > q3_x) {
                                center_x = (q3_x + ((center_x-q3_x)/2));
                            } else {
                                center_x = (center_x + ((q3_x-center_x)/2));
                            }
                            if (center_y > q3_y) {
                                center_y = (q3_y + ((center_y-q3_y)/2));
                            } else {
                                center_y = (center_y + ((q3_y-center_y)/2));
                            }

                            // Translate to origin
                            q1_y -= center_y;
                            // Corner 0's x is not shifted here. The shift happens when v1_x is
                            // formed below, so all three corners end up relative to the center
                            // before the turn.
                            q2_x -= center_x;
                            q2_y -= center_y;
                            q3_x -= center_x;
                            q3_y -= center_y;

                            float v1_x = (float)(q1_x-center_x);
                            float v1_y = (float)(q1_y);

                            // The standard 2D rotation x' = x cos a - y sin a, y' = x sin a + y
                            // cos a. It reads the copies in v1, so the new x does not feed into
                            // the new y.
                            q1_x = (float)((v1_x * Math.cos(rotation) - v1_y * Math.sin(rotation)));
                            q1_y = (float)((v1_x * Math.sin(rotation) + v1_y * Math.cos(rotation)));

                            float v2_x = (float)(q2_x);
                            float v2_y = (float)(q2_y);

                            q2_x = (float)((v2_x * Math.cos(rotation) - v2_y * Math.sin(rotation)));
                            q2_y = (float)((v2_x * Math.sin(rotation) + v2_y * Math.cos(rotation)));

                            float v3_x = (float)(q3_x);
                            float v3_y = (float)(q3_y);

                            q3_x = (float)((v3_x * Math.cos(rotation) - v3_y * Math.sin(rotation)));
                            q3_y = (float)((v3_x * Math.sin(rotation) + v3_y * Math.cos(rotation)));

                            // Translate back
                            q1_x += center_x;
                            // Shifting back by the same center leaves the mapping where it was,
                            // apart from the turn.
                            q1_y += center_y;
                            q2_x += center_x;
                            q2_y += center_y;
                            q3_x += center_x;
                            q3_y += center_y;


                            // The turned corners replace all six coordinates at once.
                            selected_game_object_triangle.texture[0] = q1_x;
                            selected_game_object_triangle.texture[1] = q1_y;
                            selected_game_object_triangle.texture[2] = q2_x;
                            selected_game_object_triangle.texture[3] = q2_y;
                            selected_game_object_triangle.texture[4] = q3_x;
                            selected_game_object_triangle.texture[5] = q3_y;

                            selected_game_object.Build();
                        }
                        else if (event.getPointerCount() == 5) {
                            selected_game_object_triangle.texture[0] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[1] += elephant.point_of_touch_brush.change_y / 10f;
                            selected_game_object_triangle.texture[2] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[3] += elephant.point_of_touch_brush.change_y / 10f;
                            selected_game_object_triangle.texture[4] += elephant.point_of_touch_brush.change_x / 10f;
                            selected_game_object_triangle.texture[5] += elephant.point_of_touch_brush.change_y / 10f;
                            selected_game_object.Build();
                        }
                    }
                }
            }
            return;
        }
    }


    /**
     * In mode 0 moves the camera. Eye and center change together, and the view matrix is rebuilt
     * after each change so the new view shows in this frame.
     */
    private static final void MoveCamera(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        if (elephant.touch_engine_mode == 0) {
            // Move Camera
            if (elephant.point_of_touch_brush != null) {
                // One finger: change_x moves sideways and change_y back and forth, both in the
                // horizontal plane, while heights stay.
                if (event.getPointerCount() == 1) {
                    // RIGHT - LEFT
                    float ex = elephant.center_x - elephant.eye_x;
                    // ex, ez is the horizontal part of the direction from eye to center, tripled,
                    // and the side step uses its perpendicular (-ez, ex). With the eye at (0, 0,
                    // 5) and the center at the origin, ex = 0 and ez = -15, so a change_x of 0.1
                    // adds 1.5 to eye_x and center_x.
                    float ez = elephant.center_z - elephant.eye_z;
                    ex *= 3f;
                    ez *= 3f;
                    elephant.eye_x += -(ez * elephant.point_of_touch_brush.change_x );
                    elephant.eye_z += (ex * elephant.point_of_touch_brush.change_x);
                    elephant.center_x +=-(ez * elephant.point_of_touch_brush.change_x );
                    elephant.center_z += (ex * elephant.point_of_touch_brush.change_x);
                    // BACK - FORTH
                    elephant.eye_x = elephant.eye_x - ((ex *  elephant.point_of_touch_brush.change_y));
                    // The back-and-forth step subtracts the same tripled direction times change_y.
                    // In the example above, a change_y of 0.1 moves eye_z from 5 to 6.5, away from
                    // the center, and moves the center along with it.
                    elephant.eye_z = elephant.eye_z - ((ez * elephant.point_of_touch_brush.change_y));
                    elephant.center_x -= ((ex *  elephant.point_of_touch_brush.change_y));
                    elephant.center_z -= ((ez * elephant.point_of_touch_brush.change_y));
                    Matrix.setLookAtM(glrenderer.view_matrix, 0, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z, 0f, 1.0f, 0.0f);
                }
                else if (event.getPointerCount() == 2) {
                    // spin the center around the eye
                    float rotation = elephant.point_of_touch_brush.change_x / 2f;
                    // Two fingers turn the center around the eye by change_x / 2 radians in the
                    // horizontal plane, and lift both by change_y / 5.
                    float ex = elephant.center_x - elephant.eye_x;
                    float ez = elephant.center_z - elephant.eye_z;
                    // The center's offset from the eye is turned with the standard 2D rotation,
                    // which keeps its length.
                    float ex2 = ((ex) * (float)Math.cos(rotation) - (ez) * (float)Math.sin(rotation));
                    float ez2 = ((ex) * (float)Math.sin(rotation) + (ez) * (float)Math.cos(rotation));
                    ex = ex2;
                    ez = ez2;
                    // Adding the eye back turns the offset into the new center, so the eye stays
                    // put while the view swings.
                    elephant.center_x = (ex + elephant.eye_x);
                    elephant.center_z = (ez + elephant.eye_z);
                    // elevation
                    float elevation = elephant.point_of_touch_brush.change_y/5f;
                    // Eye and center rise by the same amount, so the up or down angle of the view
                    // does not change.
                    elephant.eye_y = elephant.eye_y + elevation;
                    elephant.center_y = elephant.center_y + elevation;
                    Matrix.setLookAtM(glrenderer.view_matrix, 0, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z, 0f, 1.0f, 0.0f);
                } else if (event.getPointerCount() == 3) {
                    // handle elevation
                    elephant.eye_y += elephant.point_of_touch_brush.change_x;
                    // Three fingers: change_x lifts only the eye, which tilts the view, while
                    // three times change_y lifts eye and center together.
                    float elevation = elephant.point_of_touch_brush.change_y * 3f;
                    elephant.eye_y += elevation;
                    elephant.center_y += elevation;
                    Matrix.setLookAtM(glrenderer.view_matrix, 0, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z, 0f, 1.0f, 0.0f);
                }
            }
        }

    }

    /**
     * Edits the selected points of the selected object in its current animation and frame. In mode
     * 2 it moves, spins, tilts or scales them by finger count and then snaps them; in mode 12 it
     * shifts their texture coordinates.
     */
    private static final void MovePoints(Elephant elephant, GLRenderer glrenderer, List<GameObject> list_of_game_objects, MotionEvent event) {
        GameObject selected_game_object = elephant.selected_game_object;

        // Move the selected points
        if (elephant.touch_engine_mode == 2) {
            if (elephant.point_of_touch_brush != null) {
                if (selected_game_object != null) {
                    int cur_frame = selected_game_object.current_frame;
                    int cur_ani = selected_game_object.current_animation;
                    // The finger count chooses the edit: one finger moves, two spin, three tilt
                    // about x, four tilt about z, and five scale.
                    if (event.getPointerCount() == 1) {
                        // RIGHT - LEFT
                        if (selected_game_object.list_of_selected_point_indexes.size() > 0) {

                            for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());

                                float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                // Points are kept in object space. Turning x and z by
                                // location.rotation gives the orientation in which screen-relative
                                // steps apply, and the later turn by minus rotation stores them
                                // back.
                                VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                x = VectorMath.x;
                                z = VectorMath.z;

                                // Translate the vector into the point 0 where the eye is
                                float ex = elephant.eye_x - elephant.center_x;
                                // The step is the horizontal direction from center to eye divided
                                // by 3, so the step size grows with the camera's distance from its
                                // center.
                                float ez = elephant.eye_z - elephant.center_z;
                                ex = ex / 3f;
                                ez = ez / 3f;
                                // RIGHT - LEFT
                                x += -(ez * elephant.point_of_touch_brush.change_x);
                                z += (ex * elephant.point_of_touch_brush.change_x);
                                // BACK - FORTH
                                x = x - ((ex * elephant.point_of_touch_brush.change_y));
                                z = z - ((ez * elephant.point_of_touch_brush.change_y));
                                // update triangle
                                VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                x = VectorMath.x;
                                z = VectorMath.z;
                                game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                // y is written back as read, so one finger moves points only
                                // horizontally.
                                game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                            }
                            // Build runs once after all selected points have moved, not once per
                            // point.
                            selected_game_object.Build();
                        }
                    } else if (event.getPointerCount() == 2) {
                        if (selected_game_object.list_of_selected_point_indexes.size() > 0) {
                            // check if user wants to rotate around axis
                            if (elephant.axis != null) {

                                // use this axis vector for the rotation
                                float n_axis_x = elephant.axis.GetNormalX(selected_game_object, cur_ani, cur_frame);
                                // The axis point's normal is turned by the object's rotation, like
                                // the points, so axis and points share one orientation.
                                float n_axis_y = elephant.axis.GetNormalY(selected_game_object, cur_ani, cur_frame);
                                float n_axis_z = elephant.axis.GetNormalZ(selected_game_object, cur_ani, cur_frame);
                                VectorMath.Rotate2D(n_axis_x, n_axis_z, selected_game_object.location.rotation);
                                n_axis_x = VectorMath.x;
                                n_axis_z = VectorMath.z;

                                float rotation = 0f;
                                rotation = elephant.point_of_touch_brush.change_x;
                                // A NaN delta becomes 0, so no coordinate can turn into NaN. The
                                // scroll speed then divides the delta by 3, 15 or 75, and any
                                // other speed value leaves it undivided.
                                if (Float.isNaN(rotation)) {
                                    rotation = 0f;
                                }
                                if (elephant.scroll_speed[elephant.touch_engine_mode] == 0) {
                                    rotation = rotation / 3f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 1) {
                                    rotation = rotation / 15f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 2) {
                                    rotation = rotation / 75f;
                                }

                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    // The axis point itself is skipped so the pivot stays where it
                                    // is.
                                    if (game_object_point != elephant.axis) {
                                        float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                        float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                        float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                        VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                        x = VectorMath.x;
                                        z = VectorMath.z;
                                        // Points are shifted so that the axis point is the origin,
                                        // turned about the axis normal, and then shifted back.
                                        x = x - elephant.axis.GetX(selected_game_object, cur_ani, cur_frame);  // translate into rotation point
                                        y = y - elephant.axis.GetY(selected_game_object, cur_ani, cur_frame);
                                        z = z - elephant.axis.GetZ(selected_game_object, cur_ani, cur_frame);
                                        VectorMath.RotateAroundVector3D(x, y, z, n_axis_x, n_axis_y, n_axis_z, rotation);
                                        x = VectorMath.x;
                                        y = VectorMath.y;
                                        z = VectorMath.z;
                                        x = x + elephant.axis.GetX(selected_game_object, cur_ani, cur_frame);
                                        y = y + elephant.axis.GetY(selected_game_object, cur_ani, cur_frame);
                                        z = z + elephant.axis.GetZ(selected_game_object, cur_ani, cur_frame);

                                        //HEIGHT
                                        y += ((VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.01d * elephant.point_of_touch_brush.change_y));
                                        // update triangle
                                        VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                        // The height step added just above grows with the distance
                                        // from the object's location to the eye. At a distance of
                                        // 20 and a change_y of 0.5, every point rises by 20 * 0.01
                                        // * 0.5 = 0.1.
                                        x = VectorMath.x;
                                        z = VectorMath.z;
                                        game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                    }
                                }
                                selected_game_object.Build();
                            } else {
                                // rotate around the center of the selected points
                                float center_x = 0f;
                                // The pivot is the mean of the turned positions of the selected
                                // points.
                                float center_y = 0f;
                                float center_z = 0f;
                                int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    // The turned positions are summed across the loop; after it,
                                    // dividing by the count gives their mean.
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    center_x = x;
                                    center_y = y;
                                    center_z = z;
                                }
                                // The count is at least 1 because the selection was checked as
                                // non-empty, so the division is always defined.
                                center_x = center_x / (float) num_of_vs_in_center;
                                center_y = center_y / (float) num_of_vs_in_center;
                                center_z = center_z / (float) num_of_vs_in_center;

                                float rotation = 0;
                                rotation = (elephant.point_of_touch_brush.change_x);
                                if (Float.isNaN(rotation)) {
                                    rotation = 0f;
                                }
                                // The divisors 9, 45 and 225 are three times those used with an
                                // axis, so turning about the center is slower for the same delta.
                                if (elephant.scroll_speed[elephant.touch_engine_mode] == 0) {
                                    rotation = rotation / 9f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 1) {
                                    rotation = rotation / 45f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 2) {
                                    rotation = rotation / 225f;
                                }

                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x - center_x);  // translate into rotation point
                                    y = (y - center_y);
                                    z = (z - center_z);
                                    // Without an axis the points turn about the vertical direction
                                    // (0, 1, 0) through their mean.
                                    VectorMath.RotateAroundVector3D(x, y, z, 0, 1.0f, 0.0f, rotation);
                                    x = VectorMath.x;
                                    y = VectorMath.y;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);

                                    //HEIGHT
                                    y += ((VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.01d * elephant.point_of_touch_brush.change_y));
                                    // update triangle
                                    VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                }
                                selected_game_object.Build();
                            }
                        }
                    } else if (event.getPointerCount() == 3) {
                        // rotate around the x axis through the center of the selected points
                        if (selected_game_object.list_of_selected_point_indexes.size() > 0) {

                            // Three fingers act only when no axis is chosen; with an axis they
                            // leave the points untouched.
                            if (elephant.axis == null) {

                                float center_x = 0f;
                                float center_y = 0f;
                                float center_z = 0f;
                                int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    center_x = x;
                                    center_y = y;
                                    center_z = z;
                                }
                                center_x = center_x / (float) num_of_vs_in_center;
                                center_y = center_y / (float) num_of_vs_in_center;
                                center_z = center_z / (float) num_of_vs_in_center;
                                float rotation = 0f;
                                rotation = elephant.point_of_touch_brush.change_x;
                                if (Float.isNaN(rotation)) {
                                    rotation = 0f;
                                }
                                if (elephant.scroll_speed[elephant.touch_engine_mode] == 0) {
                                    rotation = rotation / 3f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 1) {
                                    rotation = rotation / 15f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 2) {
                                    rotation = rotation / 75f;
                                }

                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x - center_x);  // translate into rotation point
                                    y = (y - center_y);
                                    z = (z - center_z);
                                    // Turns about (1, 0, 0) through the mean. Unlike the
                                    // two-finger case, change_y has no effect here.
                                    VectorMath.RotateAroundVector3D(x, y, z, 1f, 0f, 0f, rotation);
                                    x = VectorMath.x;
                                    y = VectorMath.y;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    // update triangle
                                    VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                }
                                selected_game_object.Build();


                            }
                        }
                    } else if (event.getPointerCount() == 4) {
                        // rotate around the z axis through the center of the selected points
                        if (selected_game_object.list_of_selected_point_indexes.size() > 0) {
                            // As with three fingers, nothing happens when an axis is chosen.
                            if (elephant.axis == null) {
                                float center_x = 0f;
                                float center_y = 0f;
                                float center_z = 0f;
                                int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    center_x = x;
                                    center_y = y;
                                    center_z = z;
                                }
                                center_x = center_x / (float) num_of_vs_in_center;
                                center_y = center_y / (float) num_of_vs_in_center;
                                center_z = center_z / (float) num_of_vs_in_center;
                                float rotation = 0f;
                                rotation = elephant.point_of_touch_brush.change_x;
                                if (Float.isNaN(rotation)) {
                                    rotation = 0f;
                                }
                                if (elephant.scroll_speed[elephant.touch_engine_mode] == 0) {
                                    rotation = rotation / 3f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 1) {
                                    rotation = rotation / 15f;
                                } else if (elephant.scroll_speed[elephant.touch_engine_mode] == 2) {
                                    rotation = rotation / 75f;
                                }
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x - center_x);  // translate into rotation point
                                    y = (y - center_y);
                                    z = (z - center_z);
                                    VectorMath.RotateAroundVector3D(x, y, z, 0f, 0f, 1f, rotation);
                                    x = VectorMath.x;
                                    y = VectorMath.y;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    // update triangle
                                    VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                }
                                selected_game_object.Build();
                            }
                        }
                    } else if (event.getPointerCount() == 5) {
                        // scale the selected points around their center
                        float center_x = 0f;
                        float center_y = 0f;
                        float center_z = 0f;
                        // Five fingers do not check for a selection. With none, both loops are
                        // skipped, so the NaN mean from 0 / 0 is never used.
                        int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                            x = VectorMath.x;
                            z = VectorMath.z;
                            x = (x + center_x);
                            y = (y + center_y);
                            z = (z + center_z);
                            center_x = x;
                            center_y = y;
                            center_z = z;
                        }
                        center_x = center_x / (float) num_of_vs_in_center;
                        center_y = center_y / (float) num_of_vs_in_center;
                        center_z = center_z / (float) num_of_vs_in_center;
                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                            x = VectorMath.x;
                            z = VectorMath.z;
                            x = (x - center_x);
                            y = (y - center_y);
                            z = (z - center_z);

                            // sizer is 1 - change_x / 10, clamped to 0.9 .. 1.1 per event. A
                            // change_x of 0.5 gives 0.95, a 5 percent shrink toward the mean, and
                            // a change_x of -3 gives 1.3, which is clamped to 1.1.
                            float zoom = elephant.point_of_touch_brush.change_x / 10f;
                            float sizer = 1f - zoom ;
                            // NaN or exactly 0 falls back to 1, meaning no scaling, before the
                            // clamp is applied.
                            if (Float.isNaN(sizer) || sizer == 0){
                                sizer = 1;
                            }
                            if (sizer > 1.1f) sizer = 1.1f;
                            if (sizer < 0.9f) sizer = 0.9f;
                            // scale by sizer
                            y = (y * sizer) + center_y;
                            x = (x * sizer) + center_x;
                            z = (z * sizer) + center_z;

                            // update triangle
                            VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                            x = VectorMath.x;
                            z = VectorMath.z;
                            game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                            game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                            game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                        }
                        selected_game_object.Build();
                    }


                    // Snapping runs after every mode 2 event that has a brush point, whatever the
                    // finger count. snap_vertices picks the kind of snap, and any value other than
                    // 1, 2 or 3 snaps nothing.
                    if (elephant.snap_vertices == 1) {
                        // snap selected points onto the nearest unselected point of the same object
                        if (selected_game_object.list_of_selected_point_indexes.size()>0){
                            // The is_selected flags are rebuilt from the index list, so the
                            // candidate list below holds exactly the unselected points.
                            for (GameObjectPoint p :selected_game_object.points) {
                                p.is_selected = false;
                            }
                            for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                game_object_point.is_selected = true;
                            }

                            // The candidates are gathered once per event, and distances are
                            // measured only against these points.
                            List<GameObjectPoint> list_of_snap_points = new ArrayList<GameObjectPoint>();
                            for (GameObjectPoint game_object_point : selected_game_object.points) {
                                if (!game_object_point.is_selected) {
                                    list_of_snap_points.add(game_object_point);
                                }
                            }
                            // Walked from the end so that removing entry i does not shift the
                            // entries still to visit.
                            for (int i = selected_game_object.list_of_selected_point_indexes.size() - 1; i >= 0; i--) {
                                // only a sixteenth of the points is checked per frame
                                if ((i&0x000f)==(elephant.frame_counter&0x000f)){
                                    // The test (i & 15) == (frame_counter & 15) lets only indexes
                                    // whose low four bits match the frame counter through, so each
                                    // selected point is checked once every 16 frames. At frame 35,
                                    // whose low bits are 3, indexes 3, 19, 35 and so on are
                                    // checked.
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());

                                    GameObjectPoint game_object_point_shortest = null;
                                    // Float.MAX_VALUE makes the first in-range candidate the
                                    // nearest so far.
                                    float distance_shortest = Float.MAX_VALUE;
                                    for (GameObjectPoint game_object_point_snap : list_of_snap_points) {
                                        float distance = VectorMath.DistanceBetweenPoints3D(game_object_point.GetX(selected_game_object, cur_ani, cur_frame), game_object_point.GetY(selected_game_object, cur_ani, cur_frame), game_object_point.GetZ(selected_game_object, cur_ani, cur_frame), game_object_point_snap.GetX(selected_game_object, cur_ani, cur_frame), game_object_point_snap.GetY(selected_game_object, cur_ani, cur_frame), game_object_point_snap.GetZ(selected_game_object, cur_ani, cur_frame));
                                        // Only candidates nearer than point_auto_lock_in_distance
                                        // count, and the nearest of them wins. Distances are taken
                                        // in object space, since both points belong to the same
                                        // object.
                                        if (distance < elephant.point_auto_lock_in_distance) {
                                            if (distance < distance_shortest) {
                                                game_object_point_shortest = game_object_point_snap;
                                                distance_shortest = distance;
                                            }
                                        }
                                    }
                                    if (game_object_point_shortest != null) {
                                        // The point is replaced by the found one through
                                        // ReplacePoint, and its entry leaves the selection so
                                        // later moves no longer drag it.
                                        game_object_point.ReplacePoint(selected_game_object, game_object_point_shortest, cur_ani, cur_frame);
                                        if (selected_game_object.list_of_selected_point_indexes.size()!=0){
                                            selected_game_object.list_of_selected_point_indexes.remove(i);
                                        }
                                    }
                                }
                            }
                            // AssignPoints and Build run once after all replacements of this
                            // event, even if none happened.
                            selected_game_object.AssignPoints();
                            selected_game_object.Build();
                        }
                    }
                    else if (elephant.snap_vertices == 2) {
                        // snap selected points onto the nearest point of other game objects, compared in world space
                        if (selected_game_object.list_of_selected_point_indexes.size()>0){
                            // World position: x and z are turned by the rotation and offset by the
                            // location, and y is offset by location.y. The other objects' points
                            // get the same treatment, each with its own location.
                            for (int i = selected_game_object.list_of_selected_point_indexes.size() - 1; i >= 0; i--) {
                                // The same 16-frame spread as in snap mode 1 limits how many
                                // points search the other objects on each event.
                                if ((i&0x000f)==(elephant.frame_counter&0x000f)) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());

                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    // Here y holds the point's z and height holds its y, so
                                    // DistanceBetweenPoints3D below is given (x, height, y) to
                                    // keep the x, y, z order.
                                    float y = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, y, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    y = VectorMath.z;
                                    x = selected_game_object.location.x + x;
                                    // height is the point's world y: its stored y plus location.y.
                                    float height = selected_game_object.location.y + game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    y = selected_game_object.location.z + y;

                                    GameObjectPoint game_object_point_shortest = null;
                                    float x_shortest = 0f;
                                    float y_shortest = 0f;
                                    float z_shortest = 0f;
                                    float distance_shortest = Float.MAX_VALUE;
                                    for (GameObject game_object_from_other : list_of_game_objects) {
                                        if (game_object_from_other != null) {
                                            if (game_object_from_other != selected_game_object) {
                                                // Only objects of types 0, 1, 2, 3 and 9 can be snap
                                                // targets, and each is read in its own current
                                                // animation and frame.
                                                if (game_object_from_other.object_type == 0 || game_object_from_other.object_type == 1 || game_object_from_other.object_type == 2 || game_object_from_other.object_type == 3 || game_object_from_other.object_type == 9) {
                                                    for (GameObjectPoint game_object_point_snap : game_object_from_other.points) {

                                                        float x1 = game_object_point_snap.GetX(game_object_from_other, game_object_from_other.current_animation, game_object_from_other.current_frame);
                                                        float z1 = game_object_point_snap.GetZ(game_object_from_other, game_object_from_other.current_animation, game_object_from_other.current_frame);
                                                        VectorMath.Rotate2D(x1, z1, game_object_from_other.location.rotation);
                                                        x1 = VectorMath.x;
                                                        z1 = VectorMath.z;
                                                        x1 = game_object_from_other.location.x + x1;
                                                        float height1 = game_object_from_other.location.y + game_object_point_snap.GetY(game_object_from_other, game_object_from_other.current_animation, game_object_from_other.current_frame);
                                                        z1 = game_object_from_other.location.z + z1;
                                                        float distance = (float) VectorMath.DistanceBetweenPoints3D(x, height, y, x1, height1, z1);

                                                        if (distance < elephant.point_auto_lock_in_distance) {
                                                            if (distance < distance_shortest) {
                                                                // The winner is kept in world space, so it can be
                                                                // converted into this object's space after the
                                                                // search ends.
                                                                x_shortest = x1;
                                                                y_shortest = height1;
                                                                z_shortest = z1;
                                                                game_object_point_shortest = game_object_point_snap;
                                                                distance_shortest = distance;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (game_object_point_shortest != null) {
                                        // The world-space target is brought back into this
                                        // object's space by subtracting its location and then
                                        // turning x and z by minus its rotation, before being
                                        // written into the point.
                                        x_shortest = x_shortest - selected_game_object.location.x;
                                        y_shortest = y_shortest - selected_game_object.location.y;
                                        z_shortest = z_shortest - selected_game_object.location.z;
                                        VectorMath.Rotate2D(x_shortest, z_shortest, -selected_game_object.location.rotation);
                                        x_shortest = VectorMath.x;
                                        z_shortest = VectorMath.z;
                                        game_object_point.SetX(x_shortest, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetY(y_shortest, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetZ(z_shortest, selected_game_object, cur_ani, cur_frame);
                                        if (selected_game_object.list_of_selected_point_indexes.size()!=0){
                                            selected_game_object.list_of_selected_point_indexes.remove(i);
                                        }
                                    }
                                }
                            }
                            selected_game_object.AssignPoints();
                            selected_game_object.Build();
                        }
                    }
                    else if (elephant.snap_vertices == 3) {
                        // snap selected points onto the whole number grid in world space
                        if (selected_game_object.list_of_selected_point_indexes.size()>0){

                            // Rounds to whole numbers in world space only when every axis is
                            // within point_auto_lock_in_distance of an integer, and checks every
                            // selected point on each event, without the 16-frame spread. With a
                            // distance of 0.1, (2.04, 0.97, -1.05) becomes (2, 1, -1), while
                            // (2.04, 0.8, -1) stays.
                            for (int i = selected_game_object.list_of_selected_point_indexes.size() - 1; i >= 0; i--) {
                                GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());

                                float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                float y = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                VectorMath.Rotate2D(x, y, selected_game_object.location.rotation);
                                x = VectorMath.x;
                                y = VectorMath.z;
                                x = selected_game_object.location.x + x;
                                float height = selected_game_object.location.y + game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                y = selected_game_object.location.z + y;

                                // Math.round of a float returns an int, which is widened back to
                                // float here.
                                float x_new = Math.round(x);
                                float y_new = Math.round(height);
                                float z_new = Math.round(y);

                                float x_value = Math.abs(x_new - x);
                                float y_value = Math.abs(y_new - height);
                                float z_value = Math.abs(z_new - y);
                                if (x_value < elephant.point_auto_lock_in_distance) {
                                    if (y_value < elephant.point_auto_lock_in_distance) {
                                        if (z_value < elephant.point_auto_lock_in_distance) {

                                            // z2 ends up holding the height and h2 the z offset.
                                            // h2 is the one turned together with x2 and written as
                                            // z.
                                            float x2 = x_new - selected_game_object.location.x;
                                            float z2 = y_new - selected_game_object.location.y;
                                            float h2 = z_new - selected_game_object.location.z;
                                            VectorMath.Rotate2D(x2, h2, -selected_game_object.location.rotation);
                                            x2 = VectorMath.x;
                                            h2 = VectorMath.z;
                                            game_object_point.SetX(x2, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetY(z2, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetZ(h2, selected_game_object, cur_ani, cur_frame);
                                            if (selected_game_object.list_of_selected_point_indexes.size()!=0){
                                                selected_game_object.list_of_selected_point_indexes.remove(i);
                                            }
                                        }
                                    }
                                }
                            }
                            // AssignPoints and Build run once after this event's snaps, even if no
                            // point was close enough.
                            selected_game_object.AssignPoints();
                            selected_game_object.Build();

                        }
                    }
                }
            }

        }

        // move the texture coordinates of the selected points
        if (elephant.touch_engine_mode == 12) {
            // Mode 12 also reaches Brushes3D later in the same event, and Brushes3D sees the touch
            // deltas as they are changed here.
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {
                    if (selected_game_object.list_of_selected_point_indexes.size() > 0) {
                        if (event.getPointerCount() == 1) {

                            if (selected_game_object.list_of_selected_point_indexes.size() > 0) {

                                // The distance scaling happens only for the first selected point,
                                // so the deltas are scaled once per event and not once per point.
                                boolean determined_distance = false;

                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    if (!determined_distance) {
                                        int cur_frame = selected_game_object.current_frame;
                                        int cur_ani = selected_game_object.current_animation;
                                        // scale the touch change by the distance of the first selected point to the eye
                                        float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                        float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                        float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                        VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                        x = VectorMath.x;
                                        z = VectorMath.z;
                                        float distance = (float) VectorMath.DistanceBetweenPoints3D(x, y, z, elephant.eye_x, elephant.eye_y, elephant.eye_z);

                                        // change_x and change_y are scaled in place by 1 percent
                                        // of the first selected point's distance to the eye; at a
                                        // distance of 40, a delta of 0.5 becomes 0.2. The scaled
                                        // values stay on the touch point for Brushes3D.
                                        float percentage = distance * 0.01f;
                                        elephant.point_of_touch_brush.change_x = elephant.point_of_touch_brush.change_x * percentage;
                                        elephant.point_of_touch_brush.change_y = elephant.point_of_touch_brush.change_y * percentage;

                                        determined_distance = true;
                                    }

                                    float tex_x = game_object_point.GetTextureX(selected_game_object);
                                    float tex_y = game_object_point.GetTextureY(selected_game_object);
                                    // Every selected point's texture coordinates move by a
                                    // thirtieth of the scaled delta.
                                    tex_x += elephant.point_of_touch_brush.change_x / 30f;
                                    tex_y += elephant.point_of_touch_brush.change_y / 30f;
                                    game_object_point.SetTexture(tex_x, tex_y, selected_game_object);
                                }

                            }
                        }

                        // Build runs whenever there is a selection, even when more than one finger
                        // left the texture coordinates unchanged.
                        selected_game_object.Build();
                    }
                }
            }
        }
    }


    /**
     * In mode 3 moves the whole selected object: one finger slides it and two fingers turn and
     * raise it. The points themselves are not changed.
     */
    private static final void MoveGameObject(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        GameObject selected_game_object = elephant.selected_game_object;

        // Move the selected game object
        if (elephant.touch_engine_mode == 3) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {

                    // The info text is refreshed before the move, so it shows the location from
                    // before this event's change.
                    if (elephant.gameobject_info != null) {
                        elephant.gameobject_info.ReplaceText(GetGameObjectInformationString(elephant, glrenderer));
                    }

                    // One finger slides the object on the ground plane, with change_x moving it
                    // sideways and change_y moving it toward or away from the eye.
                    if (event.getPointerCount() == 1) {
                        // Translate the vector into the point 0 where the eye is
                        float ex = elephant.eye_x - selected_game_object.location.x;
                        // The step is the horizontal direction from the object to the eye divided
                        // by 3, so an object farther from the eye moves farther for the same
                        // delta.
                        float ez = elephant.eye_z - selected_game_object.location.z;
                        ex = ex / 3f;
                        ez = ez / 3f;
                        // RIGHT - LEFT
                        selected_game_object.location.x += -(ez * elephant.point_of_touch_brush.change_x);
                        selected_game_object.location.z += (ex * elephant.point_of_touch_brush.change_x);
                        // BACK - FORTH
                        selected_game_object.location.x = selected_game_object.location.x - ((ex * elephant.point_of_touch_brush.change_y));
                        selected_game_object.location.z = selected_game_object.location.z - ((ez * elephant.point_of_touch_brush.change_y));
                    } else if (event.getPointerCount() == 2) {
                        // spin and elevation, scaled by the distance to the eye
                        selected_game_object.location.rotation += (VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.01d * elephant.point_of_touch_brush.change_x);
                        selected_game_object.location.y += (VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.1d * elephant.point_of_touch_brush.change_y);
                    }
                }
            }
        }
    }


    /**
     * Picks points under the finger. Mode 4 adds every point inside a small cone around the touch
     * ray, and mode 16 replaces the selection with the nearest such point and the loop it belongs
     * to.
     */
    private static final void SelectPoints(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        GameObject selected_game_object = elephant.selected_game_object;

        // Select Points with finger
        if (elephant.touch_engine_mode == 4) {
            if (elephant.point_of_touch_brush != null) {
                if (selected_game_object != null) {

                    // Selection needs a single finger; more fingers leave the selection as it is.
                    if (event.getPointerCount() == 1) {

                        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                        // transform the touch event into eye vector
                        CoordinatesConverter.MotionEventToEyeVector(elephant, elephant.point_of_touch_brush.new_x, elephant.point_of_touch_brush.new_y, glrenderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
                        float vx = CoordinatesConverter.x;
                        float vy = CoordinatesConverter.y;
                        float vz = CoordinatesConverter.z;

                        int cur_ani = selected_game_object.current_animation;
                        int cur_frame = selected_game_object.current_frame;

                        float rotation = selected_game_object.location.rotation;
                        float game_object_x = selected_game_object.location.x;
                        float game_object_y = selected_game_object.location.y;
                        float game_object_z = selected_game_object.location.z;

                        // viewing direction
                        VectorMath.Normalized((elephant.center_x - elephant.eye_x), (elephant.center_y - elephant.eye_y), (elephant.center_z - elephant.eye_z));
                        float vectorA_x = VectorMath.x;
                        float vectorA_y = VectorMath.y;
                        float vectorA_z = VectorMath.z;

                        // The is_selected flags are rebuilt from the selection list, so points
                        // already in it are never added twice.
                        for (GameObjectPoint game_object_point : selected_game_object.points) {
                            game_object_point.is_selected = false;
                        }
                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                            game_object_point.is_selected = true;
                        }
                        boolean new_selection = false;
                        // There is no facing test in this loop, so points hidden behind the
                        // surface but inside the cone are picked too.
                        for (int poi = 0; poi < selected_game_object.points.size(); poi++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(poi);

                            float point_x;
                            float point_y;
                            float point_z;
                            float point_n_x;
                            float point_n_y;
                            float point_n_z;

                            point_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            point_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            point_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            point_n_x = game_object_point.GetNormalX(selected_game_object, cur_ani, cur_frame);
                            point_n_y = game_object_point.GetNormalY(selected_game_object, cur_ani, cur_frame);
                            point_n_z = game_object_point.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                            // a point is hit when the angle between the touch vector and the vector from the eye to the point is small enough
                            float precision_factor = 0.02f;
                            // The cone's angle limit is 0.02, widened to 0.04 or 0.08 for this
                            // mode's brush setting 1 or 2; any other value keeps 0.02.
                            if (elephant.brush[elephant.touch_engine_mode] != 0) {
                                if (elephant.brush[elephant.touch_engine_mode] == 1) {
                                    precision_factor = 0.04f;
                                } else if (elephant.brush[elephant.touch_engine_mode] == 2) {
                                    precision_factor = 0.08f;
                                }
                            }

                            VectorMath.Rotate2D(point_x, point_z, rotation); // to rotated space so that we can reference center point
                            float vectorB_x = VectorMath.x;
                            float vectorB_z = VectorMath.z;
                            vectorB_x += game_object_x;  // align to world space offset
                            vectorB_z += game_object_z;  // align to world space offset

                            // vector from the eye to the point
                            vectorB_x = vectorB_x - elephant.eye_x;
                            float vectorB_y = point_y + game_object_y - elephant.eye_y;
                            vectorB_z = vectorB_z - elephant.eye_z;

                            VectorMath.Normalized(point_n_x, point_n_y, point_n_z);
                            float point_n_unrot_x = VectorMath.x;
                            float point_n_unrot_y = VectorMath.y;
                            VectorMath.Rotate2D(point_n_unrot_x, VectorMath.z, rotation);

                            float angle_normal = VectorMath.AngleBetweenVectors3D(vectorB_x, vectorB_y, vectorB_z, vx, vy, vz);

                            // Each new hit is colored through SetColoringX with 2f in animation 0
                            // and frame 0, then appended to the selection. Hits that are already
                            // selected are left as they are.
                            if (angle_normal < precision_factor && (!game_object_point.is_selected)) {
                                game_object_point.SetColoringX(2f, selected_game_object, 0, 0);   // set red to indicate new select point
                                selected_game_object.list_of_selected_point_indexes.add(poi);
                                new_selection = true;
                            }
                        }

                        // The coloring buffers are rebuilt only when something was added.
                        if (new_selection){
                            selected_game_object.CreateColoringFloatBuffers();
                        }
                    }
                }
            }
        }



        // Select a loop of points by clicking
        if (elephant.touch_engine_mode == 16) {
            // Mode 16 uses the same touch ray and world positions as mode 4, but keeps a single
            // best point.
            if (elephant.point_of_touch_brush != null) {
                if (selected_game_object != null) {

                    if (event.getPointerCount() == 1) {

                        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                        // transform the touch event into eye vector
                        CoordinatesConverter.MotionEventToEyeVector(elephant, elephant.point_of_touch_brush.new_x, elephant.point_of_touch_brush.new_y, glrenderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
                        float vx = CoordinatesConverter.x;
                        float vy = CoordinatesConverter.y;
                        float vz = CoordinatesConverter.z;

                        int cur_ani = selected_game_object.current_animation;
                        int cur_frame = selected_game_object.current_frame;

                        float rotation = selected_game_object.location.rotation;
                        float game_object_x = selected_game_object.location.x;
                        float game_object_y = selected_game_object.location.y;
                        float game_object_z = selected_game_object.location.z;

                        // viewing direction
                        VectorMath.Normalized((elephant.center_x - elephant.eye_x), (elephant.center_y - elephant.eye_y), (elephant.center_z - elephant.eye_z));
                        float vectorA_x = VectorMath.x;
                        float vectorA_y = VectorMath.y;
                        float vectorA_z = VectorMath.z;

                        // selected_point holds the best hit so far; null means no point has been
                        // inside the cone yet.
                        GameObjectPoint selected_point = null;
                        GameObjectPoint game_object_point = null;

                        // Mode 16 uses a fixed limit of 0.08, whatever the brush setting.
                        float precision_factor = 0.08f;

                        // The starting value of 1 matters little, since the first hit is taken
                        // whatever its angle and only a smaller angle replaces it afterwards.
                        float smallest_angle = 1f;
                        for (int poi = 0; poi < selected_game_object.points.size(); poi++) {
                            game_object_point = (GameObjectPoint) selected_game_object.points.get(poi);

                            float point_x;
                            float point_y;
                            float point_z;
                            float point_n_x;
                            float point_n_y;
                            float point_n_z;

                            point_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            point_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            point_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            point_n_x = game_object_point.GetNormalX(selected_game_object, cur_ani, cur_frame);
                            point_n_y = game_object_point.GetNormalY(selected_game_object, cur_ani, cur_frame);
                            point_n_z = game_object_point.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                            VectorMath.Rotate2D(point_x, point_z, rotation); // to rotated space so that we can reference center point
                            float vectorB_x = VectorMath.x;
                            float vectorB_z = VectorMath.z;
                            vectorB_x += game_object_x;  // align to world space offset
                            vectorB_z += game_object_z;  // align to world space offset

                            // vector from the eye to the point
                            vectorB_x = vectorB_x - elephant.eye_x;
                            float vectorB_y = point_y + game_object_y - elephant.eye_y;
                            vectorB_z = vectorB_z - elephant.eye_z;

                            VectorMath.Normalized(point_n_x, point_n_y, point_n_z);
                            float point_n_unrot_x = VectorMath.x;
                            float point_n_unrot_y = VectorMath.y;
                            VectorMath.Rotate2D(point_n_unrot_x, VectorMath.z, rotation);

                            float angle_normal = VectorMath.AngleBetweenVectors3D(vectorB_x, vectorB_y, vectorB_z, vx, vy, vz);

                            // keep the point closest to the touch vector
                            if (angle_normal < precision_factor) {
                                if (selected_point == null || (selected_point != null && angle_normal < smallest_angle)) {
                                    selected_point = game_object_point;
                                    smallest_angle = angle_normal;
                                }
                            }

                        }
                        // When no point is inside the cone, the selection is left as it was.
                        if (selected_point != null) {

                            // replace the selection by the clicked point and the points of its loop
                            int first_index = selected_game_object.points.indexOf(selected_point);
                            selected_game_object.list_of_selected_point_indexes.clear();
                            // clear the coloring of frame 0
                            float[][] c = (float[][]) selected_game_object.list_of_animations_coloring.get(0);
                            float[][] cm = (float[][]) selected_game_object.list_of_animations_mesh_coloring.get(0);

                            float[] c_s = new float[c[0].length];
                            float[] cm_s = new float[cm[0].length];

                            // Entry 0 of each coloring list gets a new zero-filled array of the
                            // same length, so earlier marks vanish before the loop is colored.
                            // Frames other than 0 keep their coloring.
                            c[0] = c_s;
                            cm[0] = cm_s;

                            // indexOf returns the first equal entry, the same value as
                            // first_index, and both walks below start from it.
                            int pointIndex = selected_game_object.points.indexOf(selected_point);

                            // The touched point is colored and added first, so it leads the
                            // selection list.
                            selected_point.SetColoringX(2f, selected_game_object, 0, 0);
                            selected_game_object.list_of_selected_point_indexes.add(pointIndex);

                            // Walks to higher indexes, accepting each point while
                            // IsNextPointInLoop holds against the last accepted one; the first
                            // failure ends the walk.
                            GameObjectPoint previous = selected_point;
                            for (int index = first_index + 1; index < selected_game_object.points.size(); index++) {
                                GameObjectPoint next = (GameObjectPoint) selected_game_object.points.get(index);

                                boolean isInLoop_Next = IsNextPointInLoop(selected_game_object, previous, next);
                                if (isInLoop_Next) {
                                    next.SetColoringX(2f, selected_game_object, 0, 0);
                                    selected_game_object.list_of_selected_point_indexes.add(index);
                                    // previous advances to each accepted point, so every step
                                    // compares neighbours rather than the start point.
                                    previous = next;
                                } else {
                                    break;
                                }
                            }
                            // previous is reset to the touched point before the walk to lower
                            // indexes with IsPreviousPointInLoop.
                            previous = selected_point;
                            for (int index = first_index - 1; index >= 0; index--) {
                                GameObjectPoint next = (GameObjectPoint) selected_game_object.points.get(index);
                                boolean isInLoop_Previous = IsPreviousPointInLoop(selected_game_object, previous, next);
                                if (isInLoop_Previous) {
                                    next.SetColoringX(2f, selected_game_object, 0, 0);
                                    selected_game_object.list_of_selected_point_indexes.add(index);
                                    // As in the upward walk, the accepted point becomes the one
                                    // the next candidate is compared with.
                                    previous = next;
                                } else {
                                    break;
                                }
                            }
                            selected_game_object.CreateColoringFloatBuffers();

                        }
                    }
                }
            }
        }
    }


    /**
     * Sculpts the selected object with one finger in modes 5, 6, 7, 9, 10, 11 and 12. Every point
     * inside the cone around the touch ray is moved according to the mode, weighted by how close
     * it lies to the ray.
     */
    private static final void Brushes3D(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        GameObject selected_game_object = elephant.selected_game_object;

        // 3D brushes
        if (elephant.touch_engine_mode == 5 || elephant.touch_engine_mode == 6 || elephant.touch_engine_mode == 7 || elephant.touch_engine_mode == 9 || elephant.touch_engine_mode == 10 || elephant.touch_engine_mode == 11 || elephant.touch_engine_mode == 12) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {

                    // Brushing needs exactly one finger.
                    if (event.getPointerCount() == 1) {

                        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                        // transform the touch event into eye vector
                        CoordinatesConverter.MotionEventToEyeVector(elephant, elephant.point_of_touch_brush.new_x, elephant.point_of_touch_brush.new_y, glrenderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
                        float vx = CoordinatesConverter.x;
                        float vy = CoordinatesConverter.y;
                        float vz = CoordinatesConverter.z;

                        int cur_ani = selected_game_object.current_animation;
                        int cur_frame = selected_game_object.current_frame;

                        float rotation = selected_game_object.location.rotation;
                        float game_object_x = selected_game_object.location.x;
                        float game_object_y = selected_game_object.location.y;
                        float game_object_z = selected_game_object.location.z;

                        // viewing direction
                        VectorMath.Normalized((elephant.center_x - elephant.eye_x), (elephant.center_y - elephant.eye_y), (elephant.center_z - elephant.eye_z));
                        // vectorA is the unit view direction from eye to center. It is the push
                        // direction in modes 5, 6 and 11 and the reference for the facing test.
                        float vectorA_x = VectorMath.x;
                        float vectorA_y = VectorMath.y;
                        float vectorA_z = VectorMath.z;

                        float precision_factor = 0.02f;
                        if (elephant.brush[elephant.touch_engine_mode] != 0) {
                            if (elephant.brush[elephant.touch_engine_mode] == 1) {
                                precision_factor = 0.04f;
                            } else if (elephant.brush[elephant.touch_engine_mode] == 2) {
                                precision_factor = 0.08f;
                            }
                        }

                        // with a selection only the selected points are brushed
                        boolean is_drag_selected = selected_game_object.list_of_selected_point_indexes.size() > 0;
                        boolean fixated_distance = false;

                        // is_drag_selected also switches the index lookup in both passes below;
                        // length is the number of candidates, either the selected indexes or all
                        // points.
                        int length = is_drag_selected ?  selected_game_object.list_of_selected_point_indexes.size() : selected_game_object.points.size();

                        float distance_contact_point = 0f;
                        // Mode 11 only: this pre-pass finds the depth that the points are drawn
                        // toward.
                        if (elephant.touch_engine_mode == 11) {
                            // distance from the eye to the center of the touched points that face the camera
                            float center_x = 0f;
                            float center_y = 0f;
                            float center_z = 0f;
                            int num_of_vs_in_center = 0;
                            for (int i = 0; i < length; i++) {
                                GameObjectPoint game_object_point = is_drag_selected ? (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue()) : (GameObjectPoint) selected_game_object.points.get(i);

                                float point_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                float point_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                float point_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                float point_n_x = game_object_point.GetNormalX(selected_game_object, cur_ani, cur_frame);
                                float point_n_y = game_object_point.GetNormalY(selected_game_object, cur_ani, cur_frame);
                                float point_n_z = game_object_point.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                                VectorMath.Rotate2D(point_x, point_z, rotation); // to rotated space so that we can reference center point
                                float vectorB_x = VectorMath.x;
                                float vectorB_z = VectorMath.z;
                                vectorB_x += game_object_x;  // align to world space offset
                                vectorB_z += game_object_z;  // align to world space offset

                                // vector from the eye to the point
                                vectorB_x = vectorB_x - elephant.eye_x;
                                float vectorB_y = point_y + game_object_y - elephant.eye_y;
                                vectorB_z = vectorB_z - elephant.eye_z;

                                VectorMath.Normalized(point_n_x, point_n_y, point_n_z);
                                float point_n_unrot_x = VectorMath.x;
                                float point_n_unrot_y = VectorMath.y;
                                VectorMath.Rotate2D(point_n_unrot_x, VectorMath.z, rotation);

                                // This is the angle between the turned normal and the view
                                // direction. Above a right angle, 1.570796327, the normal points
                                // back toward the eye and the point faces the camera.
                                float angle_facing = VectorMath.AngleBetweenVectors3D(VectorMath.x, point_n_unrot_y, VectorMath.z, vectorA_x, vectorA_y, vectorA_z);

                                // A point counts toward the mean when it lies inside the cone and
                                // faces the camera.
                                if (VectorMath.AngleBetweenVectors3D(vectorB_x, vectorB_y, vectorB_z, vx, vy, vz) < precision_factor && angle_facing > 1.570796327f) {
                                    float n_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float n_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float n_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(n_x, n_z, rotation); // to rotated space so that we can reference center point
                                    n_x = VectorMath.x;
                                    n_z = VectorMath.z;

                                    center_x += n_x;
                                    center_y += n_y;
                                    center_z += n_z;

                                    num_of_vs_in_center++;
                                }
                            }
                            float num_of_vs = (float) num_of_vs_in_center;
                            // The sums hold object-space positions turned by the rotation;
                            // dividing them by the count gives the mean whose distance to the eye
                            // is the target.
                            distance_contact_point = (float) VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, center_x / num_of_vs, center_y / num_of_vs, center_z / num_of_vs);
                        }


                        // In the main pass every candidate inside the cone is changed; modes 7, 9
                        // and 10 move it without any facing test.
                        for (int i = 0; i < length; i++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) (is_drag_selected ? selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue()) : selected_game_object.points.get(i));

                            float point_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            float point_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            float point_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            float point_n_x = game_object_point.GetNormalX(selected_game_object, cur_ani, cur_frame);
                            float point_n_y = game_object_point.GetNormalY(selected_game_object, cur_ani, cur_frame);
                            float point_n_z = game_object_point.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                            VectorMath.Rotate2D(point_x, point_z, rotation); // to rotated space so that we can reference center point
                            float vectorB_x = VectorMath.x;
                            float vectorB_z = VectorMath.z;
                            vectorB_x += game_object_x;  // align to world space offset
                            vectorB_z += game_object_z;  // align to world space offset

                            // vector from the eye to the point
                            vectorB_x = vectorB_x - elephant.eye_x;
                            float vectorB_y = point_y + game_object_y - elephant.eye_y;
                            vectorB_z = vectorB_z - elephant.eye_z;

                            VectorMath.Normalized(point_n_x, point_n_y, point_n_z);
                            float point_n_unrot_x = VectorMath.x;
                            float point_n_unrot_y = VectorMath.y;
                            VectorMath.Rotate2D(point_n_unrot_x, VectorMath.z, rotation);

                            float angle_facing = VectorMath.AngleBetweenVectors3D(VectorMath.x, point_n_unrot_y, VectorMath.z, vectorA_x, vectorA_y, vectorA_z);

                            // angle_looking_at is both the hit test and the input to the weight
                            // below.
                            float angle_looking_at = (float) VectorMath.AngleBetweenVectors3D(vectorB_x, vectorB_y, vectorB_z, vx, vy, vz);
                            if (angle_looking_at < precision_factor) {

                                float n_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                float n_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                float n_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                VectorMath.Rotate2D(n_x, n_z, rotation); // to rotated space so that we can reference center point
                                n_x = VectorMath.x;
                                n_z = VectorMath.z;

                                // Only the first hit point sets the scaling for the whole event.
                                if (!fixated_distance) {
                                    fixated_distance = true;
                                    // scale the touch change and the speed of change by the distance of the first hit point to the eye
                                    float distance_first_point = (float) VectorMath.DistanceBetweenPoints3D(n_x, n_y, n_z, elephant.eye_x, elephant.eye_y, elephant.eye_z);
                                    // The deltas are scaled in place by distance / 1000, and
                                    // speed_of_change by 50 / distance. A distance of 10 and a
                                    // speed of 15 give deltas times 0.01 and a speed of 75, so a
                                    // push step is 1/75 of the unit view vector. ResetValues
                                    // restores the speed on the next event.
                                    elephant.point_of_touch_brush.change_x = ((1f / 1000f) * distance_first_point) * elephant.point_of_touch_brush.change_x;
                                    elephant.point_of_touch_brush.change_y = ((1f / 1000f) * distance_first_point) * elephant.point_of_touch_brush.change_y;
                                    elephant.speed_of_change = (elephant.speed_of_change) * 50f / distance_first_point;      // speed_of_change used by brushes
                                }


                                // points closer to the touch vector are changed more
                                float propotion = 1f;
                                // The weight grows toward the ray. Below 0.88 of the limit it is
                                // divided by 0.55, below 0.75 also by 0.65, and below 0.5 it
                                // starts at 1.3333334. An angle at 0.4 of the limit gives
                                // 1.3333334 / 0.65 / 0.55, about 3.73; 0.8 gives about 1.82; 0.95
                                // stays at 1.
                                float propotion_distance = angle_looking_at;
                                if (propotion_distance < precision_factor * 0.5f) {
                                    propotion = 1.3333334f;
                                }
                                if (propotion_distance < precision_factor * 0.75f) {
                                    propotion = propotion / 0.65f;
                                }
                                if (propotion_distance < precision_factor * 0.88f) {
                                    propotion = propotion / 0.55f;
                                }
                                // Mode 5 pushes facing points along the view direction, away from
                                // the eye, and mode 6 pulls them toward it, each by the weight
                                // over speed_of_change.
                                if (elephant.touch_engine_mode == 5 || elephant.touch_engine_mode == 6) {
                                    // push or pull along the viewing direction
                                    if (angle_facing > 1.570796327f) {
                                        float last_x2 = n_x + (elephant.touch_engine_mode == 5 ? ((vectorA_x / elephant.speed_of_change) * propotion) : (-(vectorA_x / elephant.speed_of_change) * propotion));
                                        float last_y2 = n_y + (elephant.touch_engine_mode == 5 ? ((vectorA_y / elephant.speed_of_change) * propotion) : (-(vectorA_y / elephant.speed_of_change) * propotion));
                                        float last_z2 = n_z + (elephant.touch_engine_mode == 5 ? ((vectorA_z / elephant.speed_of_change) * propotion) : (-(vectorA_z / elephant.speed_of_change) * propotion));
                                        n_x = last_x2;
                                        n_y = last_y2;
                                        n_z = last_z2;
                                    }
                                } else if (elephant.touch_engine_mode == 7) {
                                    // drag in the screen plane
                                    VectorMath.NormalizedCrossProduct(elephant.center_x, elephant.center_y, elephant.center_z, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.eye_x, (elephant.eye_y - 1f), elephant.eye_z);
                                    // NormalizedCrossProduct is given the center, the eye and a
                                    // point one unit below the eye. Its result, read from
                                    // VectorMath, is one screen direction, and a second call with
                                    // the eye plus that direction gives the other.
                                    float xxx = VectorMath.x;
                                    float yyy = VectorMath.y;
                                    float zzz = VectorMath.z;
                                    VectorMath.NormalizedCrossProduct(elephant.center_x, elephant.center_y, elephant.center_z, elephant.eye_x, elephant.eye_y, elephant.eye_z, (xxx + elephant.eye_x), (yyy + elephant.eye_y), (zzz + elephant.eye_z));
                                    float xxx2 = VectorMath.x;
                                    float yyy2 = VectorMath.y;
                                    float zzz2 = VectorMath.z;
                                    float last_x = n_x;
                                    float last_y = n_y;
                                    float last_z = n_z;

                                    // Each point moves against the first direction by change_x and
                                    // along the second by change_y, both times the weight and
                                    // times 3.
                                    last_x = last_x - elephant.point_of_touch_brush.change_x * propotion * xxx * 3f + elephant.point_of_touch_brush.change_y * propotion * xxx2 * 3f;
                                    last_y = last_y - elephant.point_of_touch_brush.change_x * propotion * yyy * 3f + elephant.point_of_touch_brush.change_y * propotion * yyy2 * 3f;
                                    last_z = last_z - elephant.point_of_touch_brush.change_x * propotion * zzz * 3f + elephant.point_of_touch_brush.change_y * propotion * zzz2 * 3f;

                                    n_x = last_x;
                                    n_y = last_y;
                                    n_z = last_z;
                                } else if (elephant.touch_engine_mode == 11) {
                                    // move the points toward the average distance of the touched points
                                    if (angle_facing > 1.570796327f) {
                                        // Facing points move one step along the view direction,
                                        // deeper when the target lies farther than the point and
                                        // nearer otherwise. Within 1 / speed_of_change of the
                                        // target, power doubles and the step halves.
                                        float power = elephant.speed_of_change;
                                        float dis = (float) VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, n_x, n_y, n_z);
                                        float faktor = (float) Math.abs(dis - distance_contact_point);
                                        if ((1f / elephant.speed_of_change) > faktor) {
                                            power = power * 2f;
                                        }
                                        if (distance_contact_point > dis) {
                                            n_x = n_x + (vectorA_x / power);
                                            n_y = n_y + (vectorA_y / power);
                                            n_z = n_z + (vectorA_z / power);
                                        } else {
                                            n_x = n_x - (vectorA_x / power);
                                            n_y = n_y - (vectorA_y / power);
                                            n_z = n_z - (vectorA_z / power);
                                        }
                                    }
                                } else if (elephant.touch_engine_mode == 9 || elephant.touch_engine_mode == 10) {
                                    // lower or raise
                                    n_y += elephant.touch_engine_mode == 9 ? (-((1f / elephant.speed_of_change) * propotion)) : ((1f / elephant.speed_of_change) * propotion);
                                } else if (elephant.touch_engine_mode == 12) {
                                    // move texture coordinates
                                    if (angle_facing > 1.570796327f && selected_game_object.list_of_selected_point_indexes.size() == 0) {
                                        // Texture coordinates move by a hundredth of the delta
                                        // times the weight, only for facing points and only when
                                        // nothing is selected; the selected case is handled in
                                        // MovePoints.
                                        float tex_x = game_object_point.GetTextureX(selected_game_object);
                                        float tex_y = game_object_point.GetTextureY(selected_game_object);
                                        tex_x += ((elephant.point_of_touch_brush.change_x / 100f) * propotion);
                                        tex_y += ((elephant.point_of_touch_brush.change_y / 100f) * propotion);
                                        game_object_point.SetTexture(tex_x, tex_y, selected_game_object);
                                    }
                                }


                                // Every hit point, including points in modes 9 and 10 that face
                                // away, is turned back to object space and written, even when its
                                // mode branch left it unchanged.
                                VectorMath.Rotate2D(n_x, n_z, -selected_game_object.location.rotation);
                                n_x = VectorMath.x;
                                n_z = VectorMath.z;


                                game_object_point.SetX(n_x, selected_game_object, cur_ani, cur_frame);
                                game_object_point.SetY(n_y, selected_game_object, cur_ani, cur_frame);
                                game_object_point.SetZ(n_z, selected_game_object, cur_ani, cur_frame);
                            }
                        }
                        // Build runs after every one-finger event in these modes, even when no
                        // point was hit.
                        selected_game_object.Build();
                    }
                }
            }
        }
    }


    /**
     * In mode 14 paints the brush color into the selected object's CPU texture bitmap at the
     * touched spot and uploads each changed area. Gaps between events are filled with extra dabs.
     */
    private static final void ColorBrush(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        GameObject selected_game_object = elephant.selected_game_object;

        // Color Brush
        if (elephant.touch_engine_mode == 14) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {
                    if (elephant.selected_game_object != null) {
                        if (event != null) {
                            // Skipped when a touchable-area script used this touch.
                            if (!touch_consumed) {

                                // painting works on object types 0 to 3 with one finger
                                if (selected_game_object.object_type == 0 || selected_game_object.object_type == 1 || selected_game_object.object_type == 2 || selected_game_object.object_type == 3) {
                                    if (event.getPointerCount() == 1) {

                                        // Finding the triangle also updates
                                        // relative_size_of_intersecting_triangle, which sets the
                                        // dab size below.
                                        GameObjectTriangle selected_game_object_triangle = FindIntersectingTriangle(elephant, selected_game_object, event);
                                        Bitmap textureimage = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

                                        // Nothing is drawn without a hit triangle, a texture
                                        // bitmap, a footprint image and a brush texture image.
                                        if (selected_game_object_triangle != null) {
                                            if (textureimage != null) {
                                                if (elephant.brush_footprint_image != null) {
                                                    if (elephant.brush_texture_image != null) {

                                                        // The dab radius in texture pixels is
                                                        // relative_size_of_intersecting_triangle times 1, 3
                                                        // or 9 by brush setting, capped at 127. A relative
                                                        // size of 5 with setting 2 gives 45, a 90 by 90
                                                        // pixel dab.
                                                        float size = 1f;
                                                        if (elephant.brush[elephant.touch_engine_mode] == 2) {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 9f));
                                                        } else if (elephant.brush[elephant.touch_engine_mode] == 1) {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 3f));
                                                        } else {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 1f));
                                                        }
                                                        if (size > 127f) {
                                                            size = 127f;
                                                        }

                                                        // Packs the ARGB brush color into one int with alpha
                                                        // in the top byte. Each part is expected in 0 ..
                                                        // 255, since a larger value would spill into the
                                                        // next byte.
                                                        int background_color = (elephant.color_brush_a << 24) | (elephant.color_brush_r << 16) | (elephant.color_brush_g << 8) | (elephant.color_brush_b);
                                                        float textureimage_width = (float) textureimage.getWidth();
                                                        float textureimage_height = (float) textureimage.getHeight();
                                                        // Gaps longer than a sixth of the shorter texture
                                                        // side are not filled; for a 512 by 256 texture that
                                                        // limit is 42.67 pixels.
                                                        float hard_coded_maximum_distance = (textureimage_width < textureimage_height ? textureimage_width : textureimage_height) / 6f;


                                                        float[] uv = selected_game_object_triangle.GetUVFromTouch(elephant, selected_game_object);

                                                        // GetUVFromTouch gives the texture coordinate of the
                                                        // touch on the triangle. Multiplied by the bitmap
                                                        // size it becomes a pixel position, which is then
                                                        // clamped into the bitmap.
                                                        float pixel_coord_x = uv[0] * textureimage_width;
                                                        float pixel_coord_y = uv[1] * textureimage_height;

                                                        if (pixel_coord_x < 0f) {
                                                            pixel_coord_x = 0f;
                                                        }
                                                        if (pixel_coord_y < 0f) {
                                                            pixel_coord_y = 0f;
                                                        }
                                                        if (pixel_coord_x >= textureimage_width) {
                                                            pixel_coord_x = textureimage_width - 1f;
                                                        }
                                                        if (pixel_coord_y >= textureimage_height) {
                                                            pixel_coord_y = textureimage_height - 1f;
                                                        }


                                                        // fill the gap to the previous brush position with intermediate steps
                                                        float step_size_on_texture_x = 0;
                                                        float step_size_on_texture_y = 0;
                                                        int num_steps_on_texture = 1;
                                                        float crude_canvas_size_factor = 2.2f;
                                                        // The distance from the last dab, divided by size
                                                        // and multiplied by 2.2, gives the dab count. With a
                                                        // new x of 100, an old x of 130 and a size of 10,
                                                        // that is 6.6, cast to 6 dabs, each about 4.55
                                                        // pixels nearer the old spot. Under one step, or
                                                        // past the maximum gap, steps stays at 1.
                                                        if (elephant.color_brush_old_x != null && elephant.color_brush_old_y != null) {
                                                            float distance = (float) VectorMath.DistanceBetweenPoints3D(pixel_coord_x, pixel_coord_y, 0f, elephant.color_brush_old_x.floatValue(), elephant.color_brush_old_y.floatValue(), 0f);
                                                            float estimated_steps_float = (distance / size * crude_canvas_size_factor);
                                                            float steps = 1f;
                                                            if (!(estimated_steps_float < 1f) && !(distance > hard_coded_maximum_distance)) {
                                                                steps = estimated_steps_float;
                                                            }
                                                            step_size_on_texture_x = (elephant.color_brush_old_x.floatValue() - pixel_coord_x) / steps;
                                                            step_size_on_texture_y = (elephant.color_brush_old_y.floatValue() - pixel_coord_y) / steps;
                                                            num_steps_on_texture = (int) steps;
                                                        }

                                                        // The clamped new position is stored before the dabs
                                                        // are drawn, so the next event measures its gap from
                                                        // here.
                                                        elephant.color_brush_old_x = pixel_coord_x;
                                                        elephant.color_brush_old_y = pixel_coord_y;

                                                        // Each dab is drawn after one step is added, so the
                                                        // dabs run from the new position toward the old one.
                                                        // On the first event of a stroke the step is 0 and a
                                                        // single dab lands on the touch.
                                                        for (int exe_i = 0; exe_i < num_steps_on_texture; exe_i++) {

                                                            pixel_coord_x += step_size_on_texture_x;
                                                            pixel_coord_y += step_size_on_texture_y;

                                                            // Draw proper current brush of color
                                                            Bitmap brushbitmap = Bitmap.createBitmap((int) size * 2, (int) size * 2, Bitmap.Config.ARGB_8888);
                                                            // A new bitmap 2 * size pixels square, filled with
                                                            // the brush color, is made for each dab. The cast
                                                            // binds before the multiply, so a size of 12.7 gives
                                                            // 24 pixels.
                                                            brushbitmap.eraseColor(background_color);


                                                            // cut the brush texture out of the brush color
                                                            Paint paint_brush = new Paint();
                                                            // DST_OUT lowers the dab's alpha wherever
                                                            // brush_texture_image is opaque, in proportion to
                                                            // that image's alpha, so the color survives only
                                                            // where the texture is clear.
                                                            paint_brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                                            Canvas canvas_brush_body = new Canvas(brushbitmap);


                                                            int tbx2 = (int) pixel_coord_x;
                                                            int tby2 = (int) pixel_coord_y;

                                                            // tbx2 is the right edge of a 2 * size wide window
                                                            // in brush_texture_image. It is stepped down by 2 *
                                                            // size while past the image width, then moved right
                                                            // by the width minus 2 * size if the window would
                                                            // start left of 0. With a width of 256, a size of 10
                                                            // and x = 300 it goes 280, 260, 240, giving a window
                                                            // from 220 to 240.
                                                            while (tbx2 > elephant.brush_texture_image.getWidth()) {
                                                                tbx2 -= (int) size * 2;
                                                            }
                                                            if (tbx2 < ((int) size * 2)) {
                                                                tbx2 += (elephant.brush_texture_image.getWidth() - (int) size * 2);
                                                            }
                                                            // The same wrapping picks the window's bottom edge
                                                            // from the y position and the image height.
                                                            while (tby2 > elephant.brush_texture_image.getHeight()) {
                                                                tby2 -= (int) size * 2;
                                                            }
                                                            if (tby2 < ((int) size * 2)) {
                                                                tby2 += (elephant.brush_texture_image.getHeight() - (int) size * 2);
                                                            }

                                                            // tbx and tby are the window's left and top edges, 2
                                                            // * size before the right and bottom edges, so the
                                                            // window matches the dab size.
                                                            int tbx = (int) tbx2 - (int) size * 2;
                                                            int tby = (int) tby2 - (int) size * 2;
                                                            canvas_brush_body.drawBitmap(elephant.brush_texture_image, new Rect((int) tbx, (int) tby, (int) tbx2, (int) tby2), new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), paint_brush);


                                                            // keep only the footprint of the brush
                                                            Paint paint_textureimage = new Paint();
                                                            // DST_IN multiplies the dab's alpha by the
                                                            // footprint's alpha, with the footprint stretched
                                                            // from its full size to the dab square.
                                                            paint_textureimage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                                            Canvas canvas_field_brush = new Canvas(brushbitmap);
                                                            canvas_field_brush.drawBitmap(elephant.brush_footprint_image, new Rect(0, 0, elephant.brush_footprint_image.getWidth(), elephant.brush_footprint_image.getHeight()), new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), paint_textureimage);



                                                            /////////////////////////////////////////////////////////////////////////////////
                                                            // restrict the brush to the selection mask
                                                            Bitmap brush_mask = selected_game_object.GetSelectionMaskBitmap(elephant, glrenderer);
                                                            // The selection mask is fetched for every dab inside
                                                            // the loop, and when present it is applied with
                                                            // DST_IN just like the footprint.
                                                            if (brush_mask != null) {
                                                                Paint paint_mask = new Paint();
                                                                paint_mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                                                Canvas canvas_brush_mask = new Canvas(brushbitmap);
                                                                // The mask's source square is the dab's area around
                                                                // the pixel position, so mask and texture line up
                                                                // pixel for pixel.
                                                                Rect src = new Rect((int) (pixel_coord_x - size), (int) (pixel_coord_y - size), (int) (pixel_coord_x + size), (int) (pixel_coord_y + size));
                                                                Rect dst = new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight());
                                                                canvas_brush_mask.drawBitmap(brush_mask, src, dst, paint_mask);
                                                            }

                                                            // place the brushbitmap on the texture image
                                                            Paint paint_canvas = new Paint();
                                                            Canvas canvas_canvas = new Canvas(textureimage);
                                                            // A plain Paint blends the dab over the texture with
                                                            // the default source-over mode. The upload that
                                                            // follows sends only this dab's area to the
                                                            // renderer, once per dab.
                                                            canvas_canvas.drawBitmap(brushbitmap, new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), new Rect((int) (pixel_coord_x - size), (int) (pixel_coord_y - size), (int) (pixel_coord_x + size), (int) (pixel_coord_y + size)), paint_canvas);

                                                            // upload the changed part of the texture
                                                            glrenderer.UploadColorBrushSubBitmap(pixel_coord_x, pixel_coord_y, size);

                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    // dent mapping and eraser brush
    private static final void EraserAndDentMappingBrush(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        // In mode 15 removes alpha from the selected object's CPU texture bitmap at the touched
        // spot, using the same triangle search, dab size and gap filling as ColorBrush.
        GameObject selected_game_object = elephant.selected_game_object;


        // Eraser and dent mapping Brush
        if (elephant.touch_engine_mode == 15) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {
                    if (elephant.selected_game_object != null) {
                        if (event != null) {
                            if (!touch_consumed) {

                                // works on object types 0 to 3 with one finger
                                if (selected_game_object.object_type == 0 || selected_game_object.object_type == 1 || selected_game_object.object_type == 2 || selected_game_object.object_type == 3) {
                                    if (event.getPointerCount() == 1) {

                                        GameObjectTriangle selected_game_object_triangle = FindIntersectingTriangle(elephant, selected_game_object, event);
                                        Bitmap textureimage = elephant.selected_game_object.GetCPUTextureBitmap(elephant);

                                        if (selected_game_object_triangle != null) {
                                            if (textureimage != null) {
                                                if (elephant.brush_footprint_image != null) {
                                                    if (elephant.brush_texture_image != null) {

                                                        // The dab size follows the same rule as in
                                                        // ColorBrush: relative size times 1, 3 or 9, capped
                                                        // at 127.
                                                        float size = 1f;
                                                        if (elephant.brush[elephant.touch_engine_mode] == 2) {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 9f));
                                                        } else if (elephant.brush[elephant.touch_engine_mode] == 1) {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 3f));
                                                        } else {
                                                            size = ((elephant.relative_size_of_intersecting_triangle * 1f));
                                                        }
                                                        if (size > 127f) {
                                                            size = 127f;
                                                        }

                                                        // only the alpha of the brush color is used, types other than 1 and 3 get a third of it
                                                        int background_color = ((selected_game_object.object_type != 1 && selected_game_object.object_type != 3) ? elephant.color_brush_a / 3 : elephant.color_brush_a) << 24;
                                                        float textureimage_width = (float) textureimage.getWidth();
                                                        float textureimage_height = (float) textureimage.getHeight();
                                                        float hard_coded_maximum_distance = (textureimage_width < textureimage_height ? textureimage_width : textureimage_height) / 6f;


                                                        float[] uv = selected_game_object_triangle.GetUVFromTouch(elephant, selected_game_object);

                                                        float pixel_coord_x = uv[0] * textureimage_width;
                                                        float pixel_coord_y = uv[1] * textureimage_height;

                                                        if (pixel_coord_x < 0f) {
                                                            pixel_coord_x = 0f;
                                                        }
                                                        if (pixel_coord_y < 0f) {
                                                            pixel_coord_y = 0f;
                                                        }
                                                        if (pixel_coord_x >= textureimage_width) {
                                                            pixel_coord_x = textureimage_width - 1f;
                                                        }
                                                        if (pixel_coord_y >= textureimage_height) {
                                                            pixel_coord_y = textureimage_height - 1f;
                                                        }


                                                        // fill the gap to the previous brush position with intermediate steps
                                                        float step_size_on_texture_x = 0;
                                                        float step_size_on_texture_y = 0;
                                                        int num_steps_on_texture = 1;
                                                        float crude_canvas_size_factor = 2.2f;
                                                        // Gap filling works as in ColorBrush: distance over
                                                        // size times 2.2 dabs, unless that is under one or
                                                        // the jump exceeds a sixth of the shorter side.
                                                        if (elephant.color_brush_old_x != null && elephant.color_brush_old_y != null) {
                                                            float distance = (float) VectorMath.DistanceBetweenPoints3D(pixel_coord_x, pixel_coord_y, 0f, elephant.color_brush_old_x.floatValue(), elephant.color_brush_old_y.floatValue(), 0f);
                                                            float estimated_steps_float = (distance / size * crude_canvas_size_factor);
                                                            float steps = 1f;
                                                            if (!(estimated_steps_float < 1f) && !(distance > hard_coded_maximum_distance)) {
                                                                steps = estimated_steps_float;
                                                            }
                                                            step_size_on_texture_x = (elephant.color_brush_old_x.floatValue() - pixel_coord_x) / steps;
                                                            step_size_on_texture_y = (elephant.color_brush_old_y.floatValue() - pixel_coord_y) / steps;
                                                            num_steps_on_texture = (int) steps;
                                                        }

                                                        elephant.color_brush_old_x = pixel_coord_x;
                                                        elephant.color_brush_old_y = pixel_coord_y;

                                                        for (int exe_i = 0; exe_i < num_steps_on_texture; exe_i++) {

                                                            pixel_coord_x += step_size_on_texture_x;
                                                            pixel_coord_y += step_size_on_texture_y;

                                                            // Each dab starts as a square of black at the chosen
                                                            // alpha; only its alpha matters for the erase below.
                                                            Bitmap brushbitmap = Bitmap.createBitmap((int) size * 2, (int) size * 2, Bitmap.Config.ARGB_8888);
                                                            brushbitmap.eraseColor(background_color);


                                                            Paint paint_brush = new Paint();
                                                            // For types 1 and 3, or when brush_texture is 0,
                                                            // DST_OUT cuts the brush texture out of the dab.
                                                            // Otherwise DST_IN keeps the dab only where the
                                                            // brush texture is opaque.
                                                            if (selected_game_object.object_type == 1 || selected_game_object.object_type == 3 || elephant.brush_texture==0){
                                                                paint_brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                                            }
                                                            else {
                                                                paint_brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                                            }
                                                            Canvas canvas_brush_body = new Canvas(brushbitmap);


                                                            int tbx2 = (int) pixel_coord_x;
                                                            int tby2 = (int) pixel_coord_y;

                                                            // The brush texture window is chosen with the same
                                                            // wrapping as in ColorBrush.
                                                            while (tbx2 > elephant.brush_texture_image.getWidth()) {
                                                                tbx2 -= (int) size * 2;
                                                            }
                                                            if (tbx2 < ((int) size * 2)) {
                                                                tbx2 += (elephant.brush_texture_image.getWidth() - (int) size * 2);
                                                            }
                                                            while (tby2 > elephant.brush_texture_image.getHeight()) {
                                                                tby2 -= (int) size * 2;
                                                            }
                                                            if (tby2 < ((int) size * 2)) {
                                                                tby2 += (elephant.brush_texture_image.getHeight() - (int) size * 2);
                                                            }

                                                            int tbx = (int) tbx2 - (int) size * 2;
                                                            int tby = (int) tby2 - (int) size * 2;
                                                            canvas_brush_body.drawBitmap(elephant.brush_texture_image, new Rect((int) tbx, (int) tby, (int) tbx2, (int) tby2), new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), paint_brush);


                                                            // keep only the footprint of the brush
                                                            Paint paint_textureimage = new Paint();
                                                            paint_textureimage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                                            Canvas canvas_field_brush = new Canvas(brushbitmap);
                                                            canvas_field_brush.drawBitmap(elephant.brush_footprint_image, new Rect(0, 0, elephant.brush_footprint_image.getWidth(), elephant.brush_footprint_image.getHeight()), new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), paint_textureimage);


                                                            /////////////////////////////////////////////////////////////////////////////////
                                                            // restrict the brush to the selection mask
                                                            Bitmap brush_mask = selected_game_object.GetSelectionMaskBitmap(elephant, glrenderer);
                                                            // When a selection mask exists, the erase is limited
                                                            // to it, lined up as in ColorBrush.
                                                            if (brush_mask != null) {
                                                                Paint paint_mask = new Paint();
                                                                paint_mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                                                Canvas canvas_brush_mask = new Canvas(brushbitmap);
                                                                Rect src = new Rect((int) (pixel_coord_x - size), (int) (pixel_coord_y - size), (int) (pixel_coord_x + size), (int) (pixel_coord_y + size));
                                                                Rect dst = new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight());
                                                                canvas_brush_mask.drawBitmap(brush_mask, src, dst, paint_mask);
                                                            }

                                                            // erase the brushbitmap out of the texture image
                                                            Paint paint_canvas = new Paint();
                                                            // DST_OUT lowers the texture's alpha by the dab's
                                                            // alpha. Where the dab's alpha is 85, about two
                                                            // thirds of the texture's alpha (1 - 85/255)
                                                            // remains.
                                                            paint_canvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                                            Canvas canvas_canvas = new Canvas(textureimage);
                                                            canvas_canvas.drawBitmap(brushbitmap, new Rect(0, 0, brushbitmap.getWidth(), brushbitmap.getHeight()), new Rect((int) (pixel_coord_x - size), (int) (pixel_coord_y - size), (int) (pixel_coord_x + size), (int) (pixel_coord_y + size)), paint_canvas);

                                                            // upload the changed part of the texture
                                                            glrenderer.UploadColorBrushSubBitmap(pixel_coord_x, pixel_coord_y, size);

                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

    }



    // Select an axis point by touching it, then switch to moving points
    private static final void SelectAxis(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        // The search uses the same cone test as mode 4, with the limit set by this mode's brush
        // setting.
        GameObject selected_game_object = elephant.selected_game_object;

        // Mode 8 only; it leaves the mode as soon as an axis is found.
        if (elephant.touch_engine_mode == 8) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {

                    // An axis is picked with a single finger only.
                    if (event.getPointerCount() == 1) {

                        ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
                        // transform the touch event into eye vector
                        CoordinatesConverter.MotionEventToEyeVector(elephant, elephant.point_of_touch_brush.new_x, elephant.point_of_touch_brush.new_y, glrenderer, elephant.eye_x, elephant.eye_y, elephant.eye_z, elephant.center_x, elephant.center_y, elephant.center_z);
                        float vx = CoordinatesConverter.x;
                        float vy = CoordinatesConverter.y;
                        float vz = CoordinatesConverter.z;

                        int cur_ani = selected_game_object.current_animation;
                        int cur_frame = selected_game_object.current_frame;

                        float rotation = selected_game_object.location.rotation;
                        float game_object_x = selected_game_object.location.x;
                        float game_object_y = selected_game_object.location.y;
                        float game_object_z = selected_game_object.location.z;

                        // viewing direction
                        VectorMath.Normalized((elephant.center_x - elephant.eye_x), (elephant.center_y - elephant.eye_y), (elephant.center_z - elephant.eye_z));
                        float vectorA_x = VectorMath.x;
                        float vectorA_y = VectorMath.y;
                        float vectorA_z = VectorMath.z;


                        for (int poi = 0; poi < selected_game_object.points.size(); poi++) {
                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(poi);

                            float point_x;
                            float point_y;
                            float point_z;
                            float point_n_x;
                            float point_n_y;
                            float point_n_z;

                            point_x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                            point_y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                            point_z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                            point_n_x = game_object_point.GetNormalX(selected_game_object, cur_ani, cur_frame);
                            point_n_y = game_object_point.GetNormalY(selected_game_object, cur_ani, cur_frame);
                            point_n_z = game_object_point.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                            // a point is hit when the angle between the touch vector and the vector from the eye to the point is small enough
                            float precision_factor = 0.02f;
                            if (elephant.brush[elephant.touch_engine_mode] != 0) {
                                if (elephant.brush[elephant.touch_engine_mode] == 1) {
                                    precision_factor = 0.04f;
                                } else if (elephant.brush[elephant.touch_engine_mode] == 2) {
                                    precision_factor = 0.08f;
                                }
                            }

                            VectorMath.Rotate2D(point_x, point_z, rotation); // to rotated space so that we can reference center point
                            float vectorB_x = VectorMath.x;
                            float vectorB_z = VectorMath.z;
                            vectorB_x += game_object_x;  // align to world space offset
                            vectorB_z += game_object_z;  // align to world space offset

                            // vector from the eye to the point
                            vectorB_x = vectorB_x - elephant.eye_x;
                            float vectorB_y = point_y + game_object_y - elephant.eye_y;
                            vectorB_z = vectorB_z - elephant.eye_z;

                            VectorMath.Normalized(point_n_x, point_n_y, point_n_z);
                            float point_n_unrot_x = VectorMath.x;
                            float point_n_unrot_y = VectorMath.y;
                            VectorMath.Rotate2D(point_n_unrot_x, VectorMath.z, rotation);
                            point_n_unrot_x = VectorMath.x;
                            point_n_unrot_y = VectorMath.y;

                            float angle_normal = VectorMath.AngleBetweenVectors3D(vectorB_x, vectorB_y, vectorB_z, vx, vy, vz);

                            // Points are checked in index order. A hit that is not of type 8 is
                            // passed over and the search goes on.
                            if (angle_normal < precision_factor) {
                                // only points of type 8 can be an axis
                                if (game_object_point.type == 8) {
                                    elephant.axis = game_object_point;
                                    // Switching to mode 2 lets later events turn points about this
                                    // axis. MovePoints has already run for this event, so the
                                    // switch takes effect from the next event.
                                    elephant.touch_engine_mode = 2;
                                    ScriptToRun.UpdateAxesAndAutoLock(elephant, glrenderer);
                                    // The break keeps the first axis found, so a later type 8
                                    // point inside the cone is never chosen.
                                    break;
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    // Animator: moves the selected points in every frame of the animator info, weighted by its progress
    private static final void Animator(Elephant elephant, GLRenderer glrenderer, MotionEvent event) {
        // The finger actions match MovePoints in mode 2, from one to five fingers, but without
        // snapping or texture edits, and Build runs once at the end rather than after each action.
        GameObject selected_game_object = elephant.selected_game_object;
        // The axis is read once, so this call never sees a change to elephant.axis made while it
        // runs.
        GameObjectPoint axis = elephant.axis;

        if (elephant.touch_engine_mode == 13) {
            if (selected_game_object != null) {
                if (elephant.point_of_touch_brush != null) {



                    // Each AnimatorInfo names a frame, and the same gesture is applied to every
                    // listed frame in turn.
                    for (AnimatorInfo ai : elephant.list_of_animator_info) {

                        // skip frames that do not exist in the current animation
                        if (ai.frame>=0 && ai.frame< selected_game_object.list_of_animations_triangles.get(selected_game_object.current_animation).length) {

                            // cur_frame comes from the AnimatorInfo and not from the object's
                            // current frame, so frames other than the one on screen are edited.
                            int cur_frame = ai.frame;
                            int cur_ani = selected_game_object.current_animation;
                            // GetProgress gives this frame's weight; with a weight of 0.5 the
                            // frame moves half as far as MovePoints would move it.
                            float factor_for_frame = ai.GetProgress(elephant);

                            if (event.getPointerCount() == 1) {
                                if (selected_game_object.list_of_selected_point_indexes.size() > 0) {

                                    for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                        GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());

                                        float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                        float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                        float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                        VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                        x = VectorMath.x;
                                        z = VectorMath.z;

                                        // Translate the vector into the point 0 where the eye is
                                        float ex = elephant.eye_x - elephant.center_x;
                                        float ez = elephant.eye_z - elephant.center_z;
                                        ex = ex / 3f;
                                        ez = ez / 3f;
                                        // RIGHT - LEFT
                                        x += -((ez * elephant.point_of_touch_brush.change_x)*factor_for_frame);
                                        // The one-finger step is the same as in MovePoints,
                                        // multiplied by the frame's weight, and y is left as read.
                                        z += ((ex * elephant.point_of_touch_brush.change_x)*factor_for_frame);
                                        // BACK - FORTH
                                        x = x - (((ex * elephant.point_of_touch_brush.change_y))*factor_for_frame);
                                        z = z - (((ez * elephant.point_of_touch_brush.change_y))*factor_for_frame);
                                        // update triangle
                                        VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                        x = VectorMath.x;
                                        z = VectorMath.z;
                                        game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                        game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                    }
                                }
                            }
                            else if (event.getPointerCount() == 2) {
                                if (selected_game_object.list_of_selected_point_indexes.size() > 0) {
                                    // check if user wants to rotate around axis
                                    if (axis != null) {

                                        // use this axis vector for the rotation
                                        float n_axis_x = axis.GetNormalX(selected_game_object, cur_ani, cur_frame);
                                        // With an axis, two fingers turn the points about the axis
                                        // normal as read for this frame, through the axis point,
                                        // and change_y raises them by the weighted height step.
                                        float n_axis_y = axis.GetNormalY(selected_game_object, cur_ani, cur_frame);
                                        float n_axis_z = axis.GetNormalZ(selected_game_object, cur_ani, cur_frame);

                                        float rotation = 0f;
                                        rotation = elephant.point_of_touch_brush.change_x;
                                        if (Float.isNaN(rotation)) {
                                            rotation = 0f;
                                        }
                                        // The weight is applied before the divisor, and the
                                        // divisor comes from
                                        // scroll_speed_glrenderer_game_object_preview for this
                                        // mode rather than from scroll_speed.
                                        rotation = rotation * factor_for_frame;
                                        if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
                                            rotation = rotation / 3f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
                                            rotation = rotation / 15f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 2) {
                                            rotation = rotation / 75f;
                                        }

                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = x - axis.GetX(selected_game_object, cur_ani, cur_frame);  // translate into rotation point
                                            y = y - axis.GetY(selected_game_object, cur_ani, cur_frame);
                                            z = z - axis.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.RotateAroundVector3D(x, y, z, n_axis_x, n_axis_y, n_axis_z, rotation);
                                            x = VectorMath.x;
                                            y = VectorMath.y;
                                            z = VectorMath.z;
                                            x = x + axis.GetX(selected_game_object, cur_ani, cur_frame);
                                            y = y + axis.GetY(selected_game_object, cur_ani, cur_frame);
                                            z = z + axis.GetZ(selected_game_object, cur_ani, cur_frame);

                                            //HEIGHT
                                            y += (VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.01d * elephant.point_of_touch_brush.change_y * factor_for_frame);
                                            // update triangle
                                            VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                        }
                                    }
                                    else {
                                        // rotate around the center of the selected points
                                        float center_x = 0f;
                                        float center_y = 0f;
                                        float center_z = 0f;
                                        int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);
                                            center_x = x;
                                            center_y = y;
                                            center_z = z;
                                        }
                                        center_x = center_x / (float) num_of_vs_in_center;
                                        center_y = center_y / (float) num_of_vs_in_center;
                                        center_z = center_z / (float) num_of_vs_in_center;

                                        float rotation = 0;
                                        rotation = (elephant.point_of_touch_brush.change_x);
                                        if (Float.isNaN(rotation)) {
                                            rotation = 0f;
                                        }
                                        // Turning about the center divides by 9, 45 or 225 after
                                        // the weight is applied, as in MovePoints.
                                        rotation = rotation * factor_for_frame;
                                        if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
                                            rotation = rotation / 9f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
                                            rotation = rotation / 45f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 2) {
                                            rotation = rotation / 225f;
                                        }

                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x - center_x);  // translate into rotation point
                                            y = (y - center_y);
                                            z = (z - center_z);
                                            VectorMath.RotateAroundVector3D(x, y, z, 0, 1.0f, 0.0f, rotation);
                                            x = VectorMath.x;
                                            y = VectorMath.y;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);

                                            //HEIGHT
                                            y += (VectorMath.DistanceBetweenPoints3D(selected_game_object.location.x, selected_game_object.location.y, selected_game_object.location.z, elephant.eye_x, elephant.eye_y, elephant.eye_z) * 0.01d * elephant.point_of_touch_brush.change_y * factor_for_frame);
                                            // update triangle
                                            VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                        }
                                    }
                                }
                            }
                            else if (event.getPointerCount() == 3) {
                                // rotate around the x axis through the center of the selected points
                                if (selected_game_object.list_of_selected_point_indexes.size() > 0) {

                                    // Only without an axis; with one, three fingers leave this
                                    // frame unchanged.
                                    if (axis == null) {

                                        float center_x = 0f;
                                        float center_y = 0f;
                                        float center_z = 0f;
                                        int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);
                                            center_x = x;
                                            center_y = y;
                                            center_z = z;
                                        }
                                        center_x = center_x / (float) num_of_vs_in_center;
                                        center_y = center_y / (float) num_of_vs_in_center;
                                        center_z = center_z / (float) num_of_vs_in_center;
                                        float rotation = 0f;
                                        rotation = elephant.point_of_touch_brush.change_x;
                                        if (Float.isNaN(rotation)) {
                                            rotation = 0f;
                                        }
                                        rotation = rotation * factor_for_frame;
                                        if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
                                            rotation = rotation / 3f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
                                            rotation = rotation / 15f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 2) {
                                            rotation = rotation / 75f;
                                        }

                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x - center_x);  // translate into rotation point
                                            y = (y - center_y);
                                            z = (z - center_z);
                                            VectorMath.RotateAroundVector3D(x, y, z, 1f, 0f, 0f, rotation);
                                            x = VectorMath.x;
                                            y = VectorMath.y;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);
                                            // update triangle
                                            VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                        }
                                    }
                                }
                            }
                            else if (event.getPointerCount() == 4) {
                                // rotate around the z axis through the center of the selected points
                                if (selected_game_object.list_of_selected_point_indexes.size() > 0) {
                                    // Also only without an axis, as with three fingers.
                                    if (axis == null) {
                                        float center_x = 0f;
                                        float center_y = 0f;
                                        float center_z = 0f;
                                        int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);
                                            center_x = x;
                                            center_y = y;
                                            center_z = z;
                                        }
                                        center_x = center_x / (float) num_of_vs_in_center;
                                        center_y = center_y / (float) num_of_vs_in_center;
                                        center_z = center_z / (float) num_of_vs_in_center;
                                        float rotation = 0f;
                                        rotation = elephant.point_of_touch_brush.change_x;
                                        if (Float.isNaN(rotation)) {
                                            rotation = 0f;
                                        }
                                        rotation = rotation * factor_for_frame;
                                        if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 0) {
                                            rotation = rotation / 3f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 1) {
                                            rotation = rotation / 15f;
                                        } else if (elephant.scroll_speed_glrenderer_game_object_preview[elephant.touch_engine_mode] == 2) {
                                            rotation = rotation / 75f;
                                        }
                                        for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                            GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                            float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                            float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                            float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                            VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            x = (x - center_x);  // translate into rotation point
                                            y = (y - center_y);
                                            z = (z - center_z);
                                            VectorMath.RotateAroundVector3D(x, y, z, 0f, 0f, 1f, rotation);
                                            x = VectorMath.x;
                                            y = VectorMath.y;
                                            z = VectorMath.z;
                                            x = (x + center_x);
                                            y = (y + center_y);
                                            z = (z + center_z);
                                            // update triangle
                                            VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                            x = VectorMath.x;
                                            z = VectorMath.z;
                                            game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                            game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                        }
                                    }
                                }
                            }
                            else if (event.getPointerCount() == 5) {
                                // scale the selected points around their center
                                float center_x = 0f;
                                float center_y = 0f;
                                float center_z = 0f;
                                // Five fingers scale even with an empty selection. In that case
                                // both loops are skipped and the NaN mean is never used.
                                int num_of_vs_in_center = selected_game_object.list_of_selected_point_indexes.size();
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x + center_x);
                                    y = (y + center_y);
                                    z = (z + center_z);
                                    center_x = x;
                                    center_y = y;
                                    center_z = z;
                                }
                                center_x = center_x / (float) num_of_vs_in_center;
                                center_y = center_y / (float) num_of_vs_in_center;
                                center_z = center_z / (float) num_of_vs_in_center;
                                for (int i = 0; i < selected_game_object.list_of_selected_point_indexes.size(); i++) {
                                    GameObjectPoint game_object_point = (GameObjectPoint) selected_game_object.points.get(selected_game_object.list_of_selected_point_indexes.get(i).intValue());
                                    float x = game_object_point.GetX(selected_game_object, cur_ani, cur_frame);
                                    float y = game_object_point.GetY(selected_game_object, cur_ani, cur_frame);
                                    float z = game_object_point.GetZ(selected_game_object, cur_ani, cur_frame);
                                    VectorMath.Rotate2D(x, z, selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    x = (x - center_x);
                                    y = (y - center_y);
                                    z = (z - center_z);

                                    // sizer is 1 - change_x / 10 * weight, clamped to 0.9 .. 1.1;
                                    // a change_x of 1 with a weight of 0.5 gives 0.95.
                                    float sparse_zoom = elephant.point_of_touch_brush.change_x / 10f * factor_for_frame;
                                    float sizer = 1f - sparse_zoom ;
                                    if (Float.isNaN(sizer) || sizer == 0){
                                        sizer = 1;
                                    }
                                    if (sizer > 1.1f) sizer = 1.1f;
                                    if (sizer < 0.9f) sizer = 0.9f;
                                    // scale by sizer
                                    y = (y * sizer) + center_y;
                                    x = (x * sizer) + center_x;
                                    z = (z * sizer) + center_z;

                                    // update triangle
                                    VectorMath.Rotate2D(x, z, -selected_game_object.location.rotation);
                                    x = VectorMath.x;
                                    z = VectorMath.z;
                                    game_object_point.SetX(x, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetY(y, selected_game_object, cur_ani, cur_frame);
                                    game_object_point.SetZ(z, selected_game_object, cur_ani, cur_frame);
                                }
                            }
                        }
                    }
                    // Build runs once after all frames whenever the brush point exists, even if no
                    // AnimatorInfo named a valid frame.
                    selected_game_object.Build();
                }
            }

        }

    }

}
