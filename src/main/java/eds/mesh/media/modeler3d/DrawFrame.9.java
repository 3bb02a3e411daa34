package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DrawFrame
{
    protected static boolean capture_frame = false;
    
    protected static int texture_show_as_mesh = 0;
    
    private static FloatBuffer eye_vector_float_buffer;
    private static FloatBuffer light_position_0_float_buffer;
    private static FloatBuffer light_position_1_float_buffer;
    private static FloatBuffer light_position_2_float_buffer;
    private static FloatBuffer light_power_0_float_buffer;
    private static FloatBuffer light_power_1_float_buffer;
    private static FloatBuffer light_power_2_float_buffer;
    private static FloatBuffer light_color_float_buffer;
    private static FloatBuffer diffuse_float_buffer;
    
    private static FloatBuffer light_0_ray_traces_float_buffer;
    private static FloatBuffer light_1_ray_traces_float_buffer;
    private static FloatBuffer light_2_ray_traces_float_buffer;
    
    private static FloatBuffer width_of_ray_float_buffer;
    
    private static final List<List<GameObject>> list_of_lists_of_text_game_objects = new ArrayList<List<GameObject>>();
    
    protected static float[] ray_traced_array_light_0 = new float[24];
    protected static float[] ray_traced_array_light_1 = new float[24];
    protected static float[] ray_traced_array_light_2 = new float[24];
    
    /**
     * Fresh direct buffers are allocated every frame from the current values. GL expects native
     * byte order for client-side float data. The power, diffuse and width buffers each hold a
     * single float (4 bytes).
     */
    private static final void UpdateByteBuffers(Elephant elephant, GLRenderer glrenderer)
    {
        eye_vector_float_buffer = ByteBuffer.allocateDirect(elephant.eye_vector.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.eye_vector);
        // put() leaves the position at the end of the data, so it is reset to 0 for GL to read
        // from the start. The same applies to each buffer below.
        eye_vector_float_buffer.position(0);
        
        light_position_0_float_buffer = ByteBuffer.allocateDirect(elephant.light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_0);
        light_position_0_float_buffer.position(0);
        
        light_position_1_float_buffer = ByteBuffer.allocateDirect(elephant.light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_1);
        light_position_1_float_buffer.position(0);
        
        light_position_2_float_buffer = ByteBuffer.allocateDirect(elephant.light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_2);
        light_position_2_float_buffer.position(0);
        
        light_power_0_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_0);
        light_power_0_float_buffer.position(0);
        
        light_power_1_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_1);
        light_power_1_float_buffer.position(0);
        
        light_power_2_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_2);
        light_power_2_float_buffer.position(0);
        
        light_color_float_buffer = ByteBuffer.allocateDirect(elephant.light_color.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_color);
        light_color_float_buffer.position(0);
        
        diffuse_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.diffuse_light);
        diffuse_float_buffer.position(0);
        
        width_of_ray_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.width_of_ray_traced_shadow);
        width_of_ray_float_buffer.position(0);
        
        light_0_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_0);
        light_0_ray_traces_float_buffer.position(0);
        
        light_1_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_1);
        light_1_ray_traces_float_buffer.position(0);
        
        light_2_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_2);
        light_2_ray_traces_float_buffer.position(0);
    }
    
    private static final void BuildRayTracedArrays(Elephant elephant, List<GameObject> list_of_game_objects)
    {
        // Each ray slot holds 6 floats, so size_of_ray_traced_array counts rays. For example, 4
        // rays need 24 floats, the initial size. The arrays are reallocated only when that count
        // changes.
        if (ray_traced_array_light_0.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_0 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        if (ray_traced_array_light_1.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_1 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        if (ray_traced_array_light_2.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_2 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        // Every vertex is parked at (0, -999, 0) before filling. Ray slots not written this frame
        // then hold zero-length segments at y = -999 rather than last frame's rays.
        for (int i = 2; i < ray_traced_array_light_0.length; i += 3)
        {
            ray_traced_array_light_0[i - 2] = 0;
            ray_traced_array_light_0[(i - 1)] = -999;
            ray_traced_array_light_0[(i + 0)] = 0;
        }
        
        for (int i = 2; i < ray_traced_array_light_1.length; i += 3)
        {
            ray_traced_array_light_1[i - 2] = 0;
            ray_traced_array_light_1[(i - 1)] = -999;
            ray_traced_array_light_1[(i + 0)] = 0;
        }
        
        for (int i = 2; i < ray_traced_array_light_2.length; i += 3)
        {
            ray_traced_array_light_2[i - 2] = 0;
            ray_traced_array_light_2[(i - 1)] = -999;
            ray_traced_array_light_2[(i + 0)] = 0;
        }
        
        float light_ray_end_x = 0.0f, light_ray_end_y = 0.0f, light_ray_end_z = 0.0f;
        
        int light_0_array_index = 6;
        int light_1_array_index = 6;
        int light_2_array_index = 6;
        
        if (list_of_game_objects != null)
        {
            // The list is walked from its end. The sort moves farther objects toward the front, so
            // nearer objects are visited first and claim ray slots before the arrays fill up.
            for (int i = list_of_game_objects.size() - 1; i >= 0; i--)
            {
                GameObject this_game_object = list_of_game_objects.get(i);

                if (this_game_object != null && this_game_object.points != null && this_game_object.object_type == 2)
                {
                    // This is the integer step between sampled points. For example, 101 points and
                    // 10 rays give 100 / 10 = 10, so points 10, 20 ... 100 are sampled and point 0
                    // never is. The ray count must be nonzero, or the division throws.
                    int draw_amount = ((this_game_object.points.size() - 1) / this_game_object.GetNumberOfShadowRaysToUse(elephant));

                    // If there are fewer points than rays, the step comes out as 0 and j would
                    // never advance, so it is clamped to sample every point. An empty point list
                    // gives (0 - 1) / n = 0, which is clamped to 1, and the loop then runs zero
                    // times.
                    if (draw_amount < 1)
                    {
                        draw_amount = 1;
                    }

                    // Only objects whose origin lies within 53 units of this light get rays for
                    // it.
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_0[0], elephant.light_0[1], elephant.light_0[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the last written ray slot.
                        int last_written_index = light_0_array_index;

                        // Each ray takes 6 floats: the start x, y, z at index - 6 .. index - 4 and
                        // the end x, y, z at index - 3 .. index - 1. The index starts at 6 so the
                        // first ray lands in slots 0..5. The bound check stops writing once the
                        // index reaches the array length, and slots left unwritten keep their
                        // parked values.
                        for (int j = draw_amount; j < this_game_object.points.size() && light_0_array_index < ray_traced_array_light_0.length; j+= draw_amount)
                        {
                            // VectorMath hands back results through its static x, y, z fields.
                            // Each result is copied to locals before the next VectorMath call
                            // replaces it. The point is taken from its current-frame and
                            // past-frame positions.
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));

                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            // The rotation takes only x and z, turning the point about the y axis.
                            // y was saved beforehand and is used unrotated.
                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            // This gives the unit direction from the light to the world point.
                            // Scaling it by 53 puts the ray end 53 units beyond the point, on the
                            // side away from the light.
                            VectorMath.Normalized(world_x - elephant.light_0[0], world_y - elephant.light_0[1], world_z - elephant.light_0[2]);

                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;

                            ray_traced_array_light_0[(light_0_array_index - 6)] = world_x;
                            ray_traced_array_light_0[(light_0_array_index - 5)] = world_y;
                            ray_traced_array_light_0[(light_0_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_0[(light_0_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_0[(light_0_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_0[(light_0_array_index - 1)] = light_ray_end_z;
                            
                            last_written_index = light_0_array_index;
                            light_0_array_index += 6;
                        }

                        light_0_array_index = last_written_index;
                    }
                    
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_1[0], elephant.light_1[1], elephant.light_1[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the last written ray slot.
                        int last_written_index = light_1_array_index;

                        for (int j = draw_amount; j < this_game_object.points.size() && light_1_array_index < ray_traced_array_light_1.length; j+= draw_amount)
                        {
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));
                            
                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            VectorMath.Normalized(world_x - elephant.light_1[0], world_y - elephant.light_1[1], world_z - elephant.light_1[2]);

                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;
                            
                            ray_traced_array_light_1[(light_1_array_index - 6)] = world_x;
                            ray_traced_array_light_1[(light_1_array_index - 5)] = world_y;
                            ray_traced_array_light_1[(light_1_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_1[(light_1_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_1[(light_1_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_1[(light_1_array_index - 1)] = light_ray_end_z;
                            
                            last_written_index = light_1_array_index;
                            light_1_array_index += 6;
                        }

                        light_1_array_index = last_written_index;
                    }
                    
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_2[0], elephant.light_2[1], elephant.light_2[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the last written ray slot.
                        int last_written_index = light_2_array_index;

                        for (int j = draw_amount; j < this_game_object.points.size() && light_2_array_index < ray_traced_array_light_2.length; j+= draw_amount)
                        {
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));
                            
                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            VectorMath.Normalized(world_x - elephant.light_2[0], world_y - elephant.light_2[1], world_z - elephant.light_2[2]);

                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;
                            
                            ray_traced_array_light_2[(light_2_array_index - 6)] = world_x;
                            ray_traced_array_light_2[(light_2_array_index - 5)] = world_y;
                            ray_traced_array_light_2[(light_2_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_2[(light_2_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_2[(light_2_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_2[(light_2_array_index - 1)] = light_ray_end_z;
                            
                            last_written_index = light_2_array_index;
                            light_2_array_index += 6;
                        }

                        light_2_array_index = last_written_index;
                    }
                }
            }
        }
    }
    
    /**
     * Reorders the caller's list in place. The list must not be null, because size() is called
     * without a check.
     */
    private static final void UpdateListOfGameObjects(Elephant elephant, List<GameObject> list_of_game_objects, int iterations)
    {
        int repeat_sort_times = iterations;

        for (int x = 0; x < repeat_sort_times; x++) // A limited number of bubble sort passes; the list may end up only partially sorted.
        {
            for (int i = 0; i < list_of_game_objects.size(); i++)
            {
                GameObject game_object_0 = list_of_game_objects.get(i);

                if (game_object_0 != null && game_object_0.object_type != 11) // don't bubble sort TEXT
                {
                    // This runs once per pass for the object, and again whenever it is another
                    // object's neighbour, so it can run several times per frame.
                    game_object_0.UpdateUseShadowRays(elephant);

                    int next_game_object_index = i;

                    // At the last index the neighbour is the object itself, so the swap there does
                    // nothing. Text objects and null entries are never compared, so objects on
                    // either side of one are never swapped across it.
                    if (i < list_of_game_objects.size() - 1)
                    {
                        next_game_object_index = i + 1;
                    }
                    else
                    {
                        next_game_object_index = list_of_game_objects.size() - 1;
                    }

                    GameObject game_object_1 = list_of_game_objects.get(next_game_object_index);

                    if (game_object_1 != null && game_object_1.object_type != 11) // don't bubble sort TEXT
                    {
                        game_object_1.UpdateUseShadowRays(elephant);

                        // The pair is swapped when the first object is nearer the eye, so farther
                        // objects move toward the front and the list drifts toward far-to-near
                        // order. Only a few passes run per frame, so a list that is badly out of
                        // order settles over several frames.
                        if (VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_0.location.x, game_object_0.location.y, game_object_0.location.z) < VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_1.location.x, game_object_1.location.y, game_object_1.location.z))
                        {

                            Collections.swap(list_of_game_objects, i, next_game_object_index);
                        }
                    }
                }
            }
        }
    }
    
    private static final void UpdateListOfListsOfTextGameObjects(Elephant elephant, List<GameObject> list_of_game_objects)
    {
        // The buckets are rebuilt from scratch every frame.
        list_of_lists_of_text_game_objects.clear();
        
        for (int x = 0; x < (int) (5); x++)
        {
            list_of_lists_of_text_game_objects.add(new ArrayList<GameObject>());
        }
        
        for (GameObject game_object : list_of_game_objects)
        {
            if (game_object != null && game_object.object_type == 11) // TEXT only, bucketed by z depth
            {
                // There are five bands, each 0.1 wide, with an exclusive lower and an inclusive
                // upper bound. (0.25, 0.35] goes to bucket 4, down to (0.65, 0.75] in bucket 0, so
                // a higher z lands in a lower index. For example, z = 0.5 falls in (0.45, 0.55]
                // and goes to bucket 2. Text outside (0.25, 0.75] goes into no bucket and is not
                // passed to DrawText.
                if ((game_object.location.z > (float) (0.25f)) && (game_object.location.z <= (float) (0.25f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(4).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.35f)) && (game_object.location.z <= (float) (0.35f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(3).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.45f)) && (game_object.location.z <= (float) (0.45f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(2).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.55f)) && (game_object.location.z <= (float) (0.55f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(1).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.65f)) && (game_object.location.z <= (float) (0.65f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(0).add(game_object);
                }
            }
        }
    }
    
    private static final void UpdateRenderingTimeCounters(Elephant elephant)
    {
        // Keeping the previous start lets frame_rendering_started_at -
        // past_frame_rendering_started_at give the length of the last frame.
        elephant.past_frame_rendering_started_at = elephant.frame_rendering_started_at;
        elephant.frame_rendering_started_at = SystemClock.uptimeMillis();
    }
    
    private static final void CaptureFrame(Elephant elephant, GLRenderer glrenderer)
    {
        // elephant.context must be an Activity, or the cast below throws.
        if (capture_frame == true)
        {
            int width = (int) elephant.pixel_screen_width;
            int height = (int) elephant.pixel_screen_height;
            int screenshotSize = width * height;
            // 4 bytes per pixel, so 1080 x 1920 needs 8,294,400 bytes.
            ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
            bb.order(ByteOrder.nativeOrder());
            // The pixels are read here on the GL thread, while the frame is still in the buffer,
            // and only the copied ints go to the UI thread. GL's origin is the lower-left corner,
            // so the bottom row comes first.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);

            // A new array is made per capture, so the background task keeps its own pixels while
            // later frames render. Each int holds one pixel's RGBA bytes in native byte order.
            final int pixelsBuffer[] = new int[screenshotSize];
            bb.asIntBuffer().get(pixelsBuffer);

            final int final_width = width;
            final int final_height = height;

            final Elephant final_elephant = (Elephant) elephant;
            final GLRenderer final_glrenderer = (GLRenderer) glrenderer;

            ((Activity) elephant.context).runOnUiThread(new Runnable() // Start the bitmap task from the UI thread.
            {
                @Override
                public void run()
                {
                    final File path_elephant = new File("");

                    CreateBitmapFromIntArrayInBackground createBitmapFromIntArrayInBackground = new CreateBitmapFromIntArrayInBackground(final_elephant, final_glrenderer, pixelsBuffer, final_width, final_height);
                    createBitmapFromIntArrayInBackground.execute(path_elephant);
                }
            });

            // The flag is cleared after one read, so setting capture_frame captures exactly one
            // frame.
            capture_frame = false;
        }
    }
    
    protected static final void Draw(Elephant elephant, List<GameObject> list_of_game_objects, GLRenderer glrenderer, int[] matrix_variable_handles)
    {
        // One timestamp is taken for the whole frame, so every draw pass receives the same time.
        final long frame_time = SystemClock.uptimeMillis();

        UpdateRenderingTimeCounters(elephant);

        // Cull and depth state are rechecked each frame because the passes below change GL state:
        // culling is toggled and blending is left on.
        if (GLES20.glIsEnabled(GLES20.GL_CULL_FACE) == false)
        {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }

        if (GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST) == false)
        {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        }

        if (GLES20.glIsEnabled(GLES20.GL_TEXTURE_2D) == false)
        {
            GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        }

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glClearColor(elephant.background_color[0], elephant.background_color[1], elephant.background_color[2], 1.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Blending is still on from the previous frame's alpha passes, so it is switched off here
        // for the heightmap pass.
        if (GLES20.glIsEnabled(GLES20.GL_BLEND) == true)
        {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // The order matters. The sort must come first because BuildRayTracedArrays hands out ray
        // slots by list position. UpdateByteBuffers then copies the ray arrays that
        // BuildRayTracedArrays has just filled.
        UpdateListOfGameObjects(elephant, list_of_game_objects, 3);
        UpdateListOfListsOfTextGameObjects(elephant, list_of_game_objects);
        BuildRayTracedArrays(elephant, list_of_game_objects);
        UpdateByteBuffers(elephant, glrenderer);

        if (texture_show_as_mesh == 1) // Draw all game objects in mesh mode first.
        {
            // With texture_show_as_mesh == 1, each group is drawn twice: once here with the flag
            // true, then again in the normal passes below.
            DrawHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawAnimatedObjects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawAnimatedHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawVisualEffects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);
        }

        // DRAW LIST OF OBJECTS!

        DrawHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        /** Enable blending for the alpha objects drawn next. **/

        GLES20.glEnable(GLES20.GL_BLEND);
        // Culling is turned off so both faces of the animated objects are drawn. It is switched
        // back on for the passes that follow.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        DrawAnimatedObjects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        DrawAnimatedHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        DrawVisualEffects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        DrawRayTraces(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        CaptureFrame(elephant, glrenderer); // Capture the frame before the editor overlays (light sources, axes, grids, UV preview, text) are drawn.

        DrawLightSourcesAndAxes(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        DrawGrids(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        DrawUVMapPreview(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        DrawText(elephant, glrenderer, matrix_variable_handles, list_of_lists_of_text_game_objects, frame_time);
    }
}
