/*
 * Moves game objects along their queued walk-to locations and steps their animation frames, using
 * one clock reading per AnimateLevel call. AnimateLevel stores the time and has AnimateObjects
 * interpolate positions. Only when the elephant's play_animation flag is set does it go on to
 * advance the frames of object types 1, 2 and 3 through SetFrame. When an animation ends it
 * switches to any queued animation, runs any end-of-animation script through ScriptToRun, and then
 * resets out-of-range indices.
 */
package eds.mesh.media.modeler3d;

import android.os.SystemClock;

import java.util.List;

// Advances object movement and animation frames for a level.
final class AnimationEngine {
    /**
     * Time of the latest AnimateLevel call; this one value serves all movement and frame checks in
     * a pass.
     */
    private static long current_time = SystemClock.uptimeMillis();

    protected static void AnimateLevel(Elephant elephant,
                                       final List<GameObject> list,
                                       GLRenderer renderer) {
        current_time = SystemClock.uptimeMillis();
        // Movement runs even while playback is off; only frame stepping below depends on
        // play_animation.
        AnimateObjects(elephant, list, renderer, current_time);

        if (!elephant.play_animation) {
            return;
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            final GameObject object = list.get(i);

            // skip null objects and object types that are not animated
            if ((object == null) ||
                    ((object.object_type != 1) &&
                            (object.object_type != 2) &&
                            (object.object_type != 3)))
            {
                continue;
            }

            // A frame advances only once strictly more than its frame time has passed: with a
            // frame time of 100 ms and the last frame at 1000, it advances at 1101 but not at
            // 1100.
            final boolean play_next_frame = (current_time - object.last_frame_played_at) > object.GetFrameTime(elephant);
            if (object.loop_animation) {
                if (play_next_frame && (object.current_frame + 1 == object.GetNumberOfFramesInAnimation())) {
                    // loop animation ended, reset to 0 or queued next_animation
                    if (object.next_animation != -1) {
                        // next_animation stays set after the switch, so with no next-after-next
                        // queued the same next_animation starts again at each later loop end.
                        SetFrame( object, 0, object.next_animation );
                        if (object.next_after_next_animation != -1) {
                            object.next_animation = object.next_after_next_animation;
                            object.next_animation_frame_time = object.next_after_next_animation_frame_time;
                            object.loop_animation = true;
                        }
                    } else {
                        SetFrame( object, 0, object.current_animation );
                    }
                    // A non-zero id names a script to run once at the end; clearing it afterwards
                    // keeps it from firing again on later passes.
                    if (object.run_script_on_animation_end != 0) {
                        ScriptToRun.DoScript(elephant,
                                object.run_script_on_animation_end,
                                renderer,
                                object,
                                list,
                                current_time);
                        object.run_script_on_animation_end = 0;
                    }
                } else if (play_next_frame && (object.current_frame + 1 < object.GetNumberOfFramesInAnimation())) {
                    SetFrame( object,
                            object.current_frame + 1,
                            object.current_animation );
                }
            } else {
                // Without a queued next_animation a non-looping object holds its last frame; this
                // branch is still entered on each due pass but finds the script already cleared.
                if (play_next_frame && (object.current_frame + 1 == object.GetNumberOfFramesInAnimation())) {
                    // animation ended, queue next animation if set
                    if (object.next_animation != -1) {
                        SetFrame( object, 0, object.next_animation );
                        if (object.next_after_next_animation != -1) {
                            object.next_animation = object.next_after_next_animation;
                            object.next_animation_frame_time = object.next_after_next_animation_frame_time;
                            object.loop_animation = true;
                        }
                    }
                    if (object.run_script_on_animation_end != 0) {
                        ScriptToRun.DoScript(elephant,
                                object.run_script_on_animation_end,
                                renderer,
                                object,
                                list,
                                current_time);
                        object.run_script_on_animation_end = 0;
                    }
                } else if (play_next_frame && (object.current_frame + 1 < object.GetNumberOfFramesInAnimation())) {
                    SetFrame( object,
                            object.current_frame + 1,
                            object.current_animation );
                }
            }
            // fall back to the first animation when the index is out of range
            if ((object.current_animation >= object.list_of_animations_triangles.size()) ||
                    (object.current_animation < 0)) {
                // The frame index is kept here; the check below resets it if animation 0 has fewer
                // frames.
                SetFrame( object, object.current_frame, 0 );
            }
            // fall back to the first frame when the frame is out of range
            if ((object.current_frame >= object.GetNumberOfFramesInAnimation()) ||
                    (object.current_animation < 0)) {
                SetFrame( object, 0, object.current_animation );
            }
        }
    }

    private static void SetFrame(GameObject object, int frame, int animation) {
        // Stamps a fresh clock reading instead of the pass's current_time, so the next frame is
        // timed from when this one was set.
        object.last_frame_played_at = SystemClock.uptimeMillis();
        object.SetAnimationAndFrame(animation, frame);
    }

    /**
     * Only the head of each walk queue moves per call; the next location starts only after this
     * one is dropped, timed by its own motion_started_at.
     */
    private static void AnimateObjects(Elephant elephant, final List<GameObject> list, GLRenderer renderer, final long current_time) {
        if (list != null) {
            for (GameObject object : list) {
                if (object != null && object.list_of_walk_to_locations != null && object.list_of_walk_to_locations.size() > 0) {
                    Location location = object.list_of_walk_to_locations.get(0);
                    if (location != null) {
                        // A complete_motion_in of 0 fails this test for non-negative elapsed time,
                        // so the object snaps to the target without dividing by zero.
                        if (current_time - location.motion_started_at < location.complete_motion_in) {
                            // we are in the middle of walking to this location, so lets interpolate intermediate position(s)
                            final float progression_ratio = ((float)(current_time - location.motion_started_at))/((float)location.complete_motion_in);
                            object.location.rotation =  location.old_rotation + (( location.rotation - location.old_rotation ) * progression_ratio);
                            object.location.x = location.old_x + ((location.x - location.old_x) * progression_ratio);
                            object.location.y = location.old_y + ((location.y - location.old_y) * progression_ratio);
                            object.location.z = location.old_z + ((location.z - location.old_z) * progression_ratio);
                        } else {
                            // we have reached the location, lets drop this one off the queue
                            object.location.rotation = location.rotation;
                            object.location.x = location.x;
                            object.location.y = location.y;
                            object.location.z = location.z;
                            object.list_of_walk_to_locations.remove(0);
                            // Objects of type 11 also call UpdateLocation once their move
                            // finishes.
                            if (object.object_type == 11) {
                                object.location.UpdateLocation(elephant, renderer);
                            }
                        }
                    }
                }
            }
        }
    }
}
