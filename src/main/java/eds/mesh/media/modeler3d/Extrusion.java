/*
 * Builds an extruded tube from a set of selected points of a GameObject. The constructor drops
 * null indexes. RearrangePoints then finds the ring's center, uses its averaged normal as the
 * extrusion direction, derives a size, and orders the indexes by angle around that direction into
 * list_of_point_indexes. The constructor then seeds the first ExtrusionSlice from these values,
 * and each later ExtrusionSlice copies the previous one, so slices must be added in order before
 * Build. Build appends tube geometry, gives each slice a run of the new points to place, welds the
 * tube's first ring onto the original points and rebuilds the object. VectorMath results are read
 * from its static x, y and z right after each call, so no other VectorMath call may come in
 * between.
 */
package eds.mesh.media.modeler3d;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class Extrusion
{

//Main
protected final List<Integer>           list_of_point_indexes = new ArrayList<Integer>();
protected final List<ExtrusionSlice> list_of_extrusion_slices = new ArrayList<ExtrusionSlice>();

/**
 * Unit extrusion direction, kept without the object's rotation applied. The (1,0,0) default stays
 * when no selected point is valid.
 */
protected float vector_x = 1f;
protected float vector_y = 0f;
protected float vector_z = 0f;
/**
 * Ring center, left in the object's local frame when RearrangePoints finishes.
 */
protected float center_x;
protected float center_y;
protected float center_z;
/**
 * Starting ring twist of π/2, handed to the first slice.
 */
protected float rotation_axis_y = (float)Math.PI / 2f;
/**
 * Step length between slices. It is also added along the direction to each slice's center when its
 * points are placed.
 */
protected float vector_multiplier = 1f;
/**
 * Passed to AddTube as its size argument.
 */
protected float square_size = 1f;
/**
 * Also drives an extra twist of 2π divided by the ring size per step in ExtrusionSlice.Build.
 */
protected int   attachment_offset = 0;//Offset into list_of_point_indexes used when attaching the first ring of the tube to the original points


//Constructor
protected Extrusion(Elephant elephant_ref, List<Integer> list_of_point_indexes_ref, GameObject game_obj_ref)
{
    // Works on a copy, so RearrangePoints can remove indexes from it without touching the list
    // passed in.
    List<Integer> list_of_point_indexes_cleaned = new ArrayList<Integer>();
    
    for(Integer integer_ref: list_of_point_indexes_ref)
    {
        if(integer_ref != null)
        {
            list_of_point_indexes_cleaned.add(integer_ref);
        }
    }
    
    // Must run before the first slice is created, because ExtrusionSlice copies center, vector and
    // sizes from this object.
    RearrangePoints(elephant_ref, list_of_point_indexes_cleaned, game_obj_ref);
    
    //Create First Slice
    list_of_extrusion_slices.add(new ExtrusionSlice(this));
}//End of Constructor



//Rearrange Points
private void RearrangePoints(Elephant elephant_ref, List<Integer> list_of_point_indexes_ref, GameObject game_obj_ref)
{
    if(list_of_point_indexes_ref != null)
    {
        int number_of_points_calculated = 0;
        float sum_normal_x = 0f;
        float sum_normal_y = 0f;
        float sum_normal_z = 0f;
        
        //Calculate Center
        for(Integer integer_ref: list_of_point_indexes_ref)
        {
            // Indexes outside the points list, or indexes that point to null, are skipped here and
            // in each later loop of this method.
            if(integer_ref != null && integer_ref >= 0 && integer_ref < game_obj_ref.points.size())
            {
                GameObjectPoint point_ref = game_obj_ref.points.get(integer_ref);
                if(point_ref != null)
                {
                    // Positions and normals are read at the object's current animation frame. The
                    // center fields start from their zero defaults, so the average is correct only
                    // when this runs once, as the constructor does.
                    center_x = center_x + point_ref.GetX(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    center_y = center_y + point_ref.GetY(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    center_z = center_z + point_ref.GetZ(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    sum_normal_x = sum_normal_x + point_ref.GetNormalX(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    sum_normal_y = sum_normal_y + point_ref.GetNormalY(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    sum_normal_z = sum_normal_z + point_ref.GetNormalZ(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    number_of_points_calculated++;
                }  
            }
        }
        if(number_of_points_calculated > 0)
        {
            center_x = center_x / (float)number_of_points_calculated;
            center_y = center_y / (float)number_of_points_calculated;
            center_z = center_z / (float)number_of_points_calculated;
            sum_normal_x = sum_normal_x / (float)number_of_points_calculated;
            sum_normal_y = sum_normal_y / (float)number_of_points_calculated;
            sum_normal_z = sum_normal_z / (float)number_of_points_calculated;
            // The mean normal becomes the extrusion direction: normals (0,0,1) and (1,0,0) average
            // to (0.5,0,0.5) and normalize to about (0.707,0,0.707).
            VectorMath.Normalized(sum_normal_x, sum_normal_y, sum_normal_z);
            vector_x = VectorMath.x;
            vector_y = VectorMath.y;
            vector_z = VectorMath.z;
            // A nearly vertical direction is tilted about the X axis, because the perpendicular
            // axis below comes from a cross product with the Y axis, and that product shrinks
            // toward zero as the direction nears vertical.
            if(vector_y > 0.97f || vector_y < -0.97f)
            {
                VectorMath.RotateAroundVector3D(vector_x, vector_y, vector_z, 1f, 0f, 0f, 0.3f);//Tilt the vector when it is nearly vertical
                vector_x = VectorMath.x;
                vector_y = VectorMath.y;
                vector_z = VectorMath.z;
            }
        }
        
        number_of_points_calculated = 0;
        float total_distance = 0f;
        //Calculate Average Distance To Center
        for(Integer integer_ref: list_of_point_indexes_ref)
        {
            if(integer_ref != null && integer_ref >= 0 && integer_ref < game_obj_ref.points.size())
            {
                GameObjectPoint point_ref = game_obj_ref.points.get(integer_ref);
                if(point_ref != null)
                {
                    total_distance = total_distance + VectorMath.DistanceBetweenPoints3D(center_x, center_y, center_z, point_ref.GetX(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame), point_ref.GetY(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame), point_ref.GetZ(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame));
                    number_of_points_calculated++;
                }  
            }
        }
        if(number_of_points_calculated > 0)
        {
            float average_distance_to_center = total_distance / (float)number_of_points_calculated;
            // Sizes scale with the average radius. Four points at distance 1 give square_size 1 /
            // 4 × π ≈ 0.785 and vector_multiplier π ≈ 3.14. With no valid points, both keep their
            // default of 1.
            square_size = average_distance_to_center / (float)number_of_points_calculated * (float)Math.PI;
            vector_multiplier = average_distance_to_center * (float)Math.PI;
        }
        
        
        
        //SORT POINTS BY THEIR ANGLE AROUND VECTOR
        //OBTAIN ORIGINAL ROTATION VECTOR
        VectorMath.Rotate2D(center_x, center_z, game_obj_ref.location.rotation);
        // The center moves into world space: its X and Z are rotated by the object's rotation and
        // the location is added. The direction gets the same rotation below, and its Y is left
        // unchanged by the 2D rotation.
        center_x = VectorMath.x + game_obj_ref.location.x;
        center_y = center_y + game_obj_ref.location.y;
        center_z = VectorMath.z + game_obj_ref.location.z;
        VectorMath.Rotate2D(vector_x, vector_z, game_obj_ref.location.rotation);
        final float vector_start_x = center_x;
        final float vector_start_y = center_y;
        final float vector_start_z = center_z;
        final float vector_end_x = vector_start_x + (VectorMath.x * 100);
        final float vector_end_y = vector_start_y + (vector_y * 100);
        final float vector_end_z = vector_start_z + (VectorMath.z * 100);
        // vector_rotation is the unit vector from the far end back to the center, the reverse of
        // the rotated direction. It serves as the axis for the signed angles.
        VectorMath.Normalized(vector_start_x - vector_end_x, vector_start_y - vector_end_y, vector_start_z - vector_end_z);
        float vector_rotation_x = VectorMath.x;
        float vector_rotation_y = VectorMath.y;
        float vector_rotation_z = VectorMath.z;
        
        //GET VECTOR PERPINDICULAR TO VECTOR AND WITH VECTOR PERPINDICULAR TO VECTOR
        VectorMath.CrossProduct(vector_rotation_x, vector_rotation_y, vector_rotation_z, 0f, -1f, 0f);
        VectorMath.Normalized(VectorMath.x, VectorMath.y, VectorMath.z);
        VectorMath.CrossProduct(vector_rotation_x, vector_rotation_y, vector_rotation_z, VectorMath.x, VectorMath.y, VectorMath.z);
        VectorMath.Normalized(VectorMath.x, VectorMath.y, VectorMath.z);
        
        final float vector_aligned_x = VectorMath.x;
        final float vector_aligned_y = VectorMath.y;
        final float vector_aligned_z = VectorMath.z;
        //MOVE POINTS FROM THE ORIGINAL LIST IN ORDER OF SMALLEST ANGLE
        for(int y = list_of_point_indexes_ref.size() - 1; y >= 0; y--)
        {
            // Integer.MAX_VALUE as a float acts as a starting value larger than any angle.
            float current_smallest_angle = Integer.MAX_VALUE;
            int smallest_degree_index = -1;
            
            for(int x = 0; x < list_of_point_indexes_ref.size(); x++)
            {
                Integer integer_ref = list_of_point_indexes_ref.get(x);
                if(integer_ref != null && integer_ref >= 0 && integer_ref < game_obj_ref.points.size())
                {
                    GameObjectPoint point_ref = game_obj_ref.points.get(integer_ref);
                    if(point_ref != null)
                    {
                        VectorMath.Rotate2D(point_ref.GetX(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame), point_ref.GetZ(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame), game_obj_ref.location.rotation);
                        // The point is taken to world space the same way as the center. Its unit
                        // direction from the center is then offset by the axis before the signed
                        // angle around that axis is measured.
                        VectorMath.Normalized((VectorMath.x + game_obj_ref.location.x) - vector_start_x, (point_ref.GetY(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame) + game_obj_ref.location.y) - vector_start_y, (VectorMath.z + game_obj_ref.location.z) - vector_start_z);
                        VectorMath.Normalized(VectorMath.x - vector_rotation_x, VectorMath.y - vector_rotation_y, VectorMath.z - vector_rotation_z);
                        float angle_between_vectors = VectorMath.GetSignedAngleBetweenVectors3D(vector_aligned_x, vector_aligned_y, vector_aligned_z, VectorMath.x, VectorMath.y, VectorMath.z, vector_rotation_x, vector_rotation_y, vector_rotation_z);
                        
                        if(angle_between_vectors < current_smallest_angle)
                        {
                            smallest_degree_index = x;
                            current_smallest_angle = angle_between_vectors;
                        } 
                    }
                }
            }
            
            if(smallest_degree_index != -1)
            {
                list_of_point_indexes.add(list_of_point_indexes_ref.get(smallest_degree_index));
                list_of_point_indexes_ref.remove(smallest_degree_index);
            }
        }
        
        
        //RE-ADJUST CENTER LOCATION
        center_x = center_x - game_obj_ref.location.x;
        // These subtractions and the reverse rotation below undo the world-space step in reverse
        // order, leaving center in object coordinates for the slices.
        center_y = center_y - game_obj_ref.location.y;
        center_z = center_z - game_obj_ref.location.z;
        
        //RE-ADJUST CENTER LOCATION
        VectorMath.Rotate2D(center_x, center_z, -game_obj_ref.location.rotation);
        center_x = VectorMath.x;
        center_z = VectorMath.z;
    }
}//End of RearrangePoints



//Build
protected void Build(Elephant elephant_ref, GameObject game_obj_ref)
{
    if(game_obj_ref != null)
    {
        try
        {
            if(list_of_extrusion_slices.size() > 0)
            {
                //TURN SLICES INTO OBJECT POINTS AND TRIANGLE INDEXES
                int original_points_offset = game_obj_ref.points.size();
                // New tube points are appended after the existing ones. An object with 10 points
                // and a 4-point ring gives original_points_offset 10 and new_points_end 14.
                int original_point_indexes = list_of_point_indexes.size();
                int new_points_end = original_points_offset + original_point_indexes;
                int number_of_extrusion_slices = list_of_extrusion_slices.size();
                
                // The texture layout is sized by slice count and ring size, and takes the pane
                // count and destination UV bounds from elephant_ref.
                TextureSetup texture_setup = new TextureSetup(elephant_ref, number_of_extrusion_slices, original_point_indexes, elephant_ref.number_of_texture_panes, elephant_ref.destination_uv_top, elephant_ref.destination_uv_bottom, elephant_ref.destination_uv_left, elephant_ref.destination_uv_right);
                
                game_obj_ref.AddTube(number_of_extrusion_slices, original_point_indexes, square_size, texture_setup, 0f, 0f, 0f);
                
                game_obj_ref.BuildArrayOfPrimitiveShapes(original_points_offset, false);
                
                //ASSIGN POINT INDEXES TO SLICES
                int current_point_index = new_points_end;
                // Slices take consecutive runs of ring size starting at new_points_end. With 3
                // slices, slice 0 gets 14–17, slice 1 gets 18–21 and slice 2 gets 22–25. Points
                // 10–13 belong to no slice and are welded below.
                for(ExtrusionSlice slice_ref: list_of_extrusion_slices)
                {
                    if(slice_ref != null)
                    {
                        slice_ref.list_of_point_indexes.clear();
                        for(int x = 0; x < original_point_indexes; x++)
                        {
                            slice_ref.list_of_point_indexes.add(current_point_index);
                            current_point_index++;
                        }
                    }
                }
                
                //MOVE THE POINTS
                for(ExtrusionSlice slice_ref: list_of_extrusion_slices)
                {
                    if(slice_ref != null)
                    {
                        // Slices are placed in list order, and each writes its own points into
                        // every animation frame.
                        slice_ref.Build(elephant_ref, game_obj_ref, this);
                    }
                }
                
                //ATTACH THE FIRST RING TO THE ORIGINAL POINTS
                int x = original_points_offset;
                // Walks the first new ring, copying original ring points onto it from
                // attachment_offset and wrapping to 0 past the end. With ring size 4 and offset 2,
                // points 10, 11, 12 and 13 take ring positions 2, 3, 0 and 1.
                int y = attachment_offset;
                while(x < new_points_end)
                {
                    
                    if(y >= list_of_point_indexes.size())
                    {
                        y = 0;
                    }
                    
                    Integer attached_point_index = null;
                    if(y >= 0 && y < list_of_point_indexes.size())
                    {
                        attached_point_index = list_of_point_indexes.get(y);
                    }
                    if(attached_point_index != null && attached_point_index >= 0 && attached_point_index < game_obj_ref.points.size() && x >= 0 && x < game_obj_ref.points.size())
                    {
                        GameObjectPoint point_ref = game_obj_ref.points.get(x);
                        GameObjectPoint point_to_replace_with_ref = game_obj_ref.points.get(attached_point_index);
                        
                        if(point_ref != null && point_to_replace_with_ref != null)
                        {
                            for(int outter_animation_index = 0; outter_animation_index < game_obj_ref.GetNumberOfAnimations(); outter_animation_index++)
                            {
                                for(int inner_animation_frame_index = 0; inner_animation_frame_index < game_obj_ref.GetNumberOfFramesInAnimation(outter_animation_index); inner_animation_frame_index++)
                                {
                                    // Repeated for every animation frame so the weld holds in all
                                    // of them.
                                    point_ref.ReplacePoint(game_obj_ref, point_to_replace_with_ref, outter_animation_index, inner_animation_frame_index);
                                }
                            }
                        }
                    }
                    x++;
                    y++;
                }
                
            }
            
            
            
            //PROCESS POINTS AND BUILD
            game_obj_ref.AssignPoints();
            // Runs after the points are final, and also when there are no slices.
            game_obj_ref.Build();
            
            //DESELECT POINTS
            game_obj_ref.DeselectPoints();
            
        }catch(Exception e)
        {
            // Exceptions are only logged. The steps after the failing one, including the rebuild
            // and the deselection, are skipped.
            Log.i("message", "Exception in Extrusion " + e.toString());
        }
    }
}//End of Build



}//End Of Class
