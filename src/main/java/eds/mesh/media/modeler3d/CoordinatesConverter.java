/*
 * Maps touch pixels to OpenGL coordinates and back. X spans -1 to 1, and Y spans plus to minus the
 * height/width ratio, with up positive. MotionEventToEyeVector chains VectorMath calls, reading
 * each result from VectorMath's static fields, and leaves its own result in this class's static x,
 * y and z, which the next call overwrites.
 */
package eds.mesh.media.modeler3d;

// Converts between touch (MotionEvent) screen coordinates and OpenGL coordinates.
final class CoordinatesConverter {
    protected static float x;
    protected static float y;
    protected static float z;

    /**
     * With a 1000-pixel width, -1 maps to 0, 0 to 500 and 1 to 1000.
     */
    protected static final float OpenGLToMotionEvent_X(Elephant elephant, float input_point) {
        return (input_point + 1f) * ( elephant.pixel_screen_width / 2f );
    }

    protected static final float OpenGLToMotionEvent_Y(Elephant elephant, float input_point) {
        float screen_ratio_height_to_width = elephant.pixel_screen_height/elephant.pixel_screen_width;
        // Inverse of MotionEventToOpenGL_Y: with width 1000 and height 2000 the ratio is 2, so 2
        // maps to pixel 0 and -2 to 2000.
        return (( 2f * screen_ratio_height_to_width ) - ( input_point + screen_ratio_height_to_width ))
                * ( elephant.pixel_screen_height / ( 2f * screen_ratio_height_to_width));
    }

    protected static final float MotionEventToOpenGL_X(Elephant elephant, float input_point) {
        float half_screen = elephant.pixel_screen_width / 2f;
        return ( input_point - half_screen ) / half_screen;
    }

    protected static final float MotionEventToOpenGL_Y( Elephant elephant, float input_point) {
        float half_screen_height = elephant.pixel_screen_height / 2f;
        float screen_ratio_height_to_width = elephant.pixel_screen_height/elephant.pixel_screen_width;
        // Negated because pixel y grows downward: with height 2000 and width 1000, pixel 0 gives 2
        // and pixel 2000 gives -2.
        return -(( input_point - half_screen_height ) / half_screen_height ) * screen_ratio_height_to_width;
    }

    // Computes a unit eye-space vector for a touch position, rotated by the
    // eye-to-focus direction; the result is stored in x, y and z.
    protected static final void MotionEventToEyeVector(
            Elephant elephant,
            float screen_event_x,
            float screen_event_y,
            GLRenderer renderer,
            float eye_x,
            float eye_y,
            float eye_z,
            float focus_x,
            float focus_y,
            float focus_z) {
        // Screen offsets from the centre are scaled by -2, the y one also by the height/width
        // ratio, with frustum_near as depth.
        final float event_x = ((screen_event_x - (elephant.pixel_screen_width / 2f)) / elephant.pixel_screen_width) * -2f;
        final float event_y = ((screen_event_y - (elephant.pixel_screen_height / 2f)) / elephant.pixel_screen_height) * ((elephant.pixel_screen_height / elephant.pixel_screen_width) * -2f);
        final float flipped_near = elephant.frustum_near;
        VectorMath.Normalized(event_x, event_y, flipped_near); // unit length along eye vector
        final float normal_event_x = VectorMath.x;
        final float normal_event_y = VectorMath.y;
        final float normal_event_z = VectorMath.z;
        // Horizontal angle in the x-z plane between the depth axis and the eye-to-focus direction.
        float angle_x = VectorMath.GetSignedAngleBetweenVectors2D(0f, flipped_near, focus_x - eye_x, focus_z - eye_z); // z,x
        VectorMath.Rotate2D(focus_x - eye_x, focus_z - eye_z, -angle_x);
        focus_x = VectorMath.x;
        // Vertical angle from VectorMath.z as left by the Rotate2D call above, against the
        // eye-to-focus y offset.
        float angle_y = VectorMath.GetSignedAngleBetweenVectors2D(flipped_near, 0f, VectorMath.z, focus_y - eye_y); // z,y
        VectorMath.Rotate2D(normal_event_z, normal_event_y, angle_y);
        float ret_y = VectorMath.x;
        float ret_z = VectorMath.z;
        VectorMath.Rotate2D(normal_event_x, ret_y, angle_x);
        VectorMath.Normalized(VectorMath.x, ret_z, VectorMath.z);
        x = VectorMath.x;
        y = VectorMath.y;
        z = VectorMath.z;
    }
}
