/*
 * One ring of an extruded tube. The first slice takes its placement from the Extrusion. Each later
 * slice takes it from the previous slice, pushed forward by vector times vector_multiplier. Build
 * is called from Extrusion.Build after list_of_point_indexes is filled. It scales each point's X
 * and Z, turns the ring to follow the slice direction, moves it to the slice center, and writes
 * the result into every animation frame.
 */
package eds.mesh.media.modeler3d;

import java.util.ArrayList;
import java.util.List;

final class ExtrusionSlice
{

//Main
protected final List<Integer> list_of_point_indexes = new ArrayList<Integer>();

protected float vector_x = 1f;
protected float vector_y = 0f;
protected float vector_z = 0f;
/**
 * Ring scale: X is multiplied by scale_x and Z by scale_z, and both also by scale_xz. All three
 * are copied from the previous slice.
 */
protected float scale_xz = 1f;
protected float scale_x = 1f;
protected float scale_z = 1f;
protected float center_x;
protected float center_y;
protected float center_z;
protected float rotation_axis_y = 0f;
protected float vector_multiplier = 1f;
/**
 * End caps use END_CAP_SCALE_XZ_MULTIPLIER in place of scale_xz, which shrinks the ring almost to
 * a point.
 */
protected boolean is_end_cap = false;

protected static final float END_CAP_SCALE_XZ_MULTIPLIER  = 0.0001f;//Scale used in place of scale_xz for end caps





//Constructor
protected ExtrusionSlice(Extrusion extrusion_ref)
{
    if(extrusion_ref != null)
    {
        // The first slice takes no scale from the Extrusion and keeps scale 1.
        if(extrusion_ref.list_of_extrusion_slices.size() == 0)
        {
            vector_x = extrusion_ref.vector_x;
            vector_y = extrusion_ref.vector_y;
            vector_z = extrusion_ref.vector_z;
            center_x = extrusion_ref.center_x;
            center_y = extrusion_ref.center_y;
            center_z = extrusion_ref.center_z;
            rotation_axis_y = extrusion_ref.rotation_axis_y;
            vector_multiplier = extrusion_ref.vector_multiplier;
            
        }else
        {
            ExtrusionSlice last_slice_ref = extrusion_ref.list_of_extrusion_slices.get(extrusion_ref.list_of_extrusion_slices.size() - 1);
            if(last_slice_ref != null)
            {
                vector_x = last_slice_ref.vector_x;
                vector_y = last_slice_ref.vector_y;
                vector_z = last_slice_ref.vector_z;
                center_x = last_slice_ref.center_x;
                center_y = last_slice_ref.center_y;
                center_z = last_slice_ref.center_z;
                rotation_axis_y = last_slice_ref.rotation_axis_y;
                vector_multiplier = last_slice_ref.vector_multiplier;
                scale_xz = last_slice_ref.scale_xz;
                scale_x = last_slice_ref.scale_x;
                scale_z = last_slice_ref.scale_z;
                
                //PUSH SLICE FORWARD ON ITS VECTOR
                center_x = center_x + (vector_x * vector_multiplier);
                center_y = center_y + (vector_y * vector_multiplier);
                center_z = center_z + (vector_z * vector_multiplier);
            }
        }
    }
}//End of Constructor



//Build
protected void Build(Elephant elephant_ref, GameObject game_obj_ref, Extrusion extrusion_ref)
{
    if(game_obj_ref != null)
    {
        for(Integer integer_ref: list_of_point_indexes)
        {
            if(integer_ref != null && integer_ref >= 0 && integer_ref < game_obj_ref.points.size())
            {
                GameObjectPoint point_ref = game_obj_ref.points.get(integer_ref);
                if(point_ref != null)
                {
                    //GET START POINT
                    float start_x = point_ref.GetX(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    // The point's Y is dropped, so the ring starts flat in the XZ plane before it
                    // is rotated.
                    float start_y = 0f;
                    float start_z = point_ref.GetZ(game_obj_ref, game_obj_ref.current_animation, game_obj_ref.current_frame);
                    
                    //SCALE
                    if(is_end_cap == true)
                    {
                        start_x = start_x * (scale_x * END_CAP_SCALE_XZ_MULTIPLIER);
                        start_z = start_z * (scale_z * END_CAP_SCALE_XZ_MULTIPLIER);
                    }else
                    {
                        start_x = start_x * (scale_x * scale_xz);
                        start_z = start_z * (scale_z * scale_xz);
                    }
                    
                    //ROTATE TO ALIGN THE ENDS OF THE EXTRUDED SHAPE SEAMLESSLY
                    float theta = VectorMath.RotationFromVector(vector_x, vector_z);
                    VectorMath.RotateAroundVector3D(vector_x, vector_y, vector_z, 0f, -1f, 0f, theta);
                    float gamma = VectorMath.RotationFromVector(VectorMath.z, -VectorMath.y);
                    // Extra twist of one ring step per attachment_offset: ring size 4 and offset 1
                    // give 2π / 4 × 1 = π/2.
                    float offset_angle = (((float)Math.PI * 2f) / (float)extrusion_ref.list_of_point_indexes.size()) * (float)extrusion_ref.attachment_offset;
                    
                    // A zero angle skips its rotation call and leaves the point unchanged.
                    if(rotation_axis_y + offset_angle != 0f)
                    {
                        VectorMath.RotateAroundVector3D(start_x, start_y, start_z, 0f, 1f, 0f, rotation_axis_y + offset_angle);
                        start_x = VectorMath.x;
                        start_y = VectorMath.y;
                        start_z = VectorMath.z;
                    }
                    
                    if(gamma != 0f)
                    {
                        VectorMath.RotateAroundVector3D(start_x, start_y, start_z, 1f, 0f, 0f, -gamma);
                        start_x = VectorMath.x;
                        start_y = VectorMath.y;
                        start_z = VectorMath.z;
                    }
                    
                    if(theta != 0f)
                    {
                        VectorMath.RotateAroundVector3D(start_x, start_y, start_z, 0f, 1f, 0f, theta);
                        start_x = VectorMath.x;
                        start_y = VectorMath.y;
                        start_z = VectorMath.z;
                    }
                    
                    //ADD CENTER AND SLICE OFFSET
                    float end_x = start_x + (center_x + (vector_x * vector_multiplier));
                    float end_y = start_y + (center_y + (vector_y * vector_multiplier));
                    float end_z = start_z + (center_z + (vector_z * vector_multiplier));
                    
                    // The same position is written into every animation frame, which overrides any
                    // per-frame differences.
                    for(int current_animation_index = 0; current_animation_index < game_obj_ref.GetNumberOfAnimations(); current_animation_index++)
                    {
                        for(int current_frame = 0; current_frame < game_obj_ref.GetNumberOfFramesInAnimation(current_animation_index); current_frame++)
                        {
                            point_ref.SetX(end_x, game_obj_ref, current_animation_index, current_frame);
                            point_ref.SetY(end_y, game_obj_ref, current_animation_index, current_frame);
                            point_ref.SetZ(end_z, game_obj_ref, current_animation_index, current_frame);
                        }
                    }
                }
            }
        }
    }
}//End of Build



}//End Of Class
