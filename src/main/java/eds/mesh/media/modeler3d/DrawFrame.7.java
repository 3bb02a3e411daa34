package eds.mesh.media.modeler3d;
import android.opengl.GLES20;
import android.opengl.Matrix;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Static drawing helper with no instances. The program handles and the light buffers below are
 * shared by both draw methods. They must hold linked programs and filled buffers before either
 * method runs, and both methods must run on the thread that owns the current GL context.
 */
final class DrawFrame
{
    // 0 draws textured, 1 draws the requested objects as mesh, 2 draws everything as mesh
    protected static int texture_show_as_mesh;
    
    /**
     * Program choice by mode. In mode 0, and in mode 1 for objects not shown as mesh,
     * rendering_program picks among texture_2, texture_7, texture_9, texture_3 and texture_8.
     * texture_2_mesh_program and texture_3_mesh_program are used only in mode 2.
     * texture_12_mesh_program is used only in mode 1 for objects shown as mesh.
     */
    private static int texture_2_program;
    private static int texture_3_program;
    private static int texture_7_program;
    private static int texture_9_program;
    private static int texture_2_mesh_program;
    private static int texture_3_mesh_program;
    private static int texture_8_program;
    private static int texture_12_mesh_program;
    
    /**
     * Overwritten at the start of every draw call, so it only ever holds the program chosen by the
     * latest call.
     */
    private static int program_to_use;

    /**
     * Each light position buffer is read as one vec3, so it must hold at least 3 floats from its
     * current position.
     */
    private static FloatBuffer light_position_0_float_buffer;
    private static FloatBuffer light_position_1_float_buffer;
    private static FloatBuffer light_position_2_float_buffer;

    /**
     * Each light power buffer is read as one float.
     */
    private static FloatBuffer light_power_0_float_buffer;
    private static FloatBuffer light_power_1_float_buffer;
    private static FloatBuffer light_power_2_float_buffer;

    /**
     * The eye vector is read as 3 floats and the diffuse value as 1 float. The light color is read
     * as 4 floats through glUniform4fv.
     */
    private static FloatBuffer eye_vector_float_buffer;
    private static FloatBuffer diffuse_float_buffer;
    private static FloatBuffer light_color_float_buffer;

    /**
     * Draws every object whose object_type is 2 in one pass, with one program, one bound texture
     * and one set of light uniforms shared by all of them. Null entries are skipped. An empty list
     * still binds the texture, sets the shared uniforms and disables the attributes. textures
     * needs index 2 in mode 0 and index 12 in any other mode. should_show_as_mesh only has an
     * effect in mode 1. time feeds the per-object UV progress and visibility. For each drawn
     * object, renderer.model_matrix, model_view_matrix and model_view_projection_matrix are
     * overwritten. The product is projection * (view * model), built in two steps so neither
     * multiply writes into one of its own inputs.
     */
    private static final void DrawAnimatedObjects( Elephant elephant,
                                                   GLRenderer renderer,
                                                   int[] textures,
                                                   List<GameObject> game_objects,
                                                   long time,
                                                   boolean should_show_as_mesh )
    {
        // Decides both which vertex buffers are bound and which primitives are drawn. It becomes
        // true only in mode 2, or in mode 1 when the caller asks for mesh.
        boolean show_as_mesh = false;
        
        // Everything is drawn as mesh
        if( texture_show_as_mesh == 2 )
        {
            // activate our shaders to draw models
            program_to_use = texture_2_mesh_program;
            show_as_mesh = true;
        }
        else
        {
            // rendering_program 1 selects texture_7_program, 2 selects texture_9_program, and any
            // other value, including 0 or negatives, selects texture_2_program.
            if( elephant.rendering_program == 1 )
            {
                program_to_use = texture_7_program;
            }
            else if( elephant.rendering_program == 2 )
            {
                program_to_use = texture_9_program;
            }
            else
            {
                program_to_use = texture_2_program;
            }
            
            // Mode 1 overrides the rendering_program choice only for calls that ask for mesh. Mode
            // 2 was already handled above, whatever should_show_as_mesh says.
            if( should_show_as_mesh && texture_show_as_mesh == 1 )
            {
                // activate our shaders to draw models
                program_to_use = texture_12_mesh_program;
                show_as_mesh = true;
            }
        }
        
        // Get the location of one of attributes.
        final int texture_location            = GLES20.glGetUniformLocation( program_to_use,             "u_texture" );
        // Locations are looked up on every call because the program can change between calls. A
        // name the chosen program lacks yields -1, and GL ignores glUniform calls made with
        // location -1.
        final int texture_coordinate_location = GLES20.glGetAttribLocation ( program_to_use,          "a_texture_coordinate" );
        final int position_location           = GLES20.glGetAttribLocation ( program_to_use,                 "a_position" );
        final int position_past_location      = GLES20.glGetAttribLocation ( program_to_use,            "a_position_past" );
        // Despite the variable name, this location receives the full model-view-projection
        // product, not the view matrix alone.
        final int view_matrix_location        = GLES20.glGetUniformLocation( program_to_use,   "u_model_view_projection_matrix" );
        // Receives only the model matrix, so the shader gets world-space positions to match the
        // world-space light positions.
        final int model_matrix_location       = GLES20.glGetUniformLocation( program_to_use,                  "u_model_matrix" );
        final int light_position_0_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_0" );
        final int light_position_1_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_1" );
        final int light_position_2_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_2" );
        final int light_power_0_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_0" );
        final int light_power_1_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_1" );
        final int light_power_2_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_2" );
        final int eye_vector_location         = GLES20.glGetUniformLocation( program_to_use,                 "u_eye_vector" );
        final int light_color_location        = GLES20.glGetUniformLocation( program_to_use,                        "u_color" );
        final int a_normal_location           = GLES20.glGetAttribLocation ( program_to_use,                       "a_normal" );
        final int a_normal_past_location      = GLES20.glGetAttribLocation ( program_to_use,                "a_normal_past" );
        final int a_tangent_location          = GLES20.glGetAttribLocation ( program_to_use,              		  "a_tangent" );
        final int u_diffuse_light_location    = GLES20.glGetUniformLocation( program_to_use,               "u_diffuse_light" );
        final int a_coloring_location         = GLES20.glGetAttribLocation ( program_to_use,				   "a_coloring" );
        final int frame_progress_location     = GLES20.glGetUniformLocation( program_to_use,				"u_frame_progress" );
        final int u_visibility_location       = GLES20.glGetUniformLocation( program_to_use,				  "u_visibility" );
        final int reflective_color_location   = GLES20.glGetUniformLocation( program_to_use,				"u_reflective_color" );
        final int object_uv_progress_location = GLES20.glGetUniformLocation( program_to_use,			"u_object_uv_progress" );
        final int object_uv_max_size_location = GLES20.glGetUniformLocation( program_to_use,			"u_object_uv_max_size" );

        // Pass in the texture information
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );

        // Pick the texture for the current display mode
        int move_model_texture_index = texture_show_as_mesh == 0 ? 2 : 12;
        
        // Bind the texture to this unit.
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textures[ move_model_texture_index ] );

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i( texture_location, 0 );
        
        // Tell OpenGL to render in the specified GLSL program
        GLES20.glUseProgram( program_to_use );
        
        // Pass in the light source position - it will be in world space
        GLES20.glUniform3fv( light_position_0_location, 1, light_position_0_float_buffer );
        GLES20.glUniform3fv( light_position_1_location, 1, light_position_1_float_buffer );
        GLES20.glUniform3fv( light_position_2_location, 1, light_position_2_float_buffer );

        // Pass in the power information
        GLES20.glUniform1fv( light_power_0_location, 1, light_power_0_float_buffer );
        GLES20.glUniform1fv( light_power_1_location, 1, light_power_1_float_buffer );
        GLES20.glUniform1fv( light_power_2_location, 1, light_power_2_float_buffer );
        
        // Pass in the eye space vector (orientation)
        GLES20.glUniform3fv( eye_vector_location, 1, eye_vector_float_buffer );

        // Pass in the light color
        GLES20.glUniform4fv( light_color_location, 1, light_color_float_buffer );

        // Pass in the diffuse light
        GLES20.glUniform1fv( u_diffuse_light_location, 1, diffuse_float_buffer );
        
        // Draw every animated object whose buffers are ready
        for( GameObject game_object : game_objects )
        {
            // The object is drawn only if all ten buffers are ready. This includes both the
            // triangle and the mesh sets, even though each mode binds only one of them. If any
            // check fails, the object is silently skipped for this frame.
            if( game_object != null && game_object.object_type == 2 )
            {
                // Check if object buffers are ready
                if( game_object.IsTriangleFloatBufferReady( game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsTextureFloatBufferReady(  game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsNormalsFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsTangentsFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsMeshFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsColoringFloatBufferReady() &&
                    game_object.IsMeshColoringFloatBufferReady() &&
                    game_object.IsPastTriangleFloatBufferReady() &&
                    game_object.IsPastMeshFloatBufferReady() &&
                    game_object.IsPastNormalsFloatBufferReady() )
                {
                    // Each GameObject has its own UV Progress and Object UV Max size
                    // Set it before drawing
                    GLES20.glUniform1fv( object_uv_max_size_location, 1, game_object.GetObjectUVMaxSizeFloatBuffer( elephant ) );
                    // UV progress takes the display mode and time, so the same object can get a
                    // different value in mesh mode.
                    GLES20.glUniform1fv( object_uv_progress_location, 1, game_object.GetObjectUVProgressFloatBuffer( elephant,
                                                                                                                     game_object,
                                                                                                                     texture_show_as_mesh,
                                                                                                                     time ) );
                    
                    // Each GameObject has its own Frame Progress
                    // Set it before drawing
                    GLES20.glUniform1fv( frame_progress_location, 1, game_object.GetFrameProgressFloatBuffer( elephant ) );
                    
                    // Each GameObject has its own visibility
                    // Set it before drawing
                    GLES20.glUniform1fv( u_visibility_location, 1, game_object.GetVisibilityFloatBuffer( elephant, time ) );
                    
                    // Each GameObject has its own reflective color
                    // Set it before drawing
                    GLES20.glUniform4fv( reflective_color_location, 1, game_object.GetReflectiveColorFloatBuffer() );
                    
                    // Get the model matrix of the object
                    renderer.model_matrix = game_object.GetModelMatrix( elephant, 0 );
                    
                    // Multiply the view matrix by the model matrix, and store the result in the model view matrix
                    Matrix.multiplyMM( renderer.model_view_matrix, 0, renderer.view_matrix, 0, renderer.model_matrix, 0 );
                    
                    // Multiply the model view matrix by the projection matrix, and store the result in the MVPMatrix
                    Matrix.multiplyMM( renderer.model_view_projection_matrix, 0, renderer.projection_matrix, 0, renderer.model_view_matrix, 0 );
                    
                    // Place the model view projection matrix into the location of the u_model_view_projection_matrix uniform.
                    // This is used to convert from world coordinates to screen coordinates.
                    GLES20.glUniformMatrix4fv( view_matrix_location, 1, false, renderer.model_view_projection_matrix, 0 );
        
                    // Pass in the modelview matrix.
                    GLES20.glUniformMatrix4fv( model_matrix_location, 1, false, renderer.model_matrix, 0 );
                    
                    // Enable a handle to the triangle vertices
                    GLES20.glEnableVertexAttribArray( position_location );
                    
                    // Prepare the triangle coordinate data
                    GLES20.glVertexAttribPointer( position_location,
                                                  3,                 // attributes per vertex
                                                  GLES20.GL_FLOAT,   // the type of the data
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshFloatBuffer( game_object.current_animation, game_object.current_frame ) :
                                                  game_object.GetTrianglesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
                    
                    // Enable a handle to the past triangle vertices
                    GLES20.glEnableVertexAttribArray( position_past_location );
                    
                    // Prepare the past triangle coordinate data
                    GLES20.glVertexAttribPointer( position_past_location,
                                                  3,                 // attributes per vertex
                                                  GLES20.GL_FLOAT,   // the type of the data
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetPastMeshFloatBuffer() :
                                                  game_object.GetPastTrianglesFloatBuffer() );
                    
                    // Prepare the texture coordinates
                    GLES20.glEnableVertexAttribArray( texture_coordinate_location );
                    // Two floats per vertex, tightly packed because stride is 0. This buffer is
                    // taken from the current animation frame even in mesh mode, so it must cover
                    // as many vertices as whichever position buffer is bound.
                    GLES20.glVertexAttribPointer( texture_coordinate_location,
                                                  2,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTexturesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the normal information
                    GLES20.glEnableVertexAttribArray( a_normal_location );
                    // Three floats per vertex, keyed by the current animation and frame like the
                    // positions.
                    GLES20.glVertexAttribPointer( a_normal_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetNormalsFloatBuffer( game_object.current_animation, game_object.current_frame ) );

                    // Pass in the past normal information
                    GLES20.glEnableVertexAttribArray( a_normal_past_location );
                    // The past buffers take no animation or frame arguments, unlike the current
                    // ones. They must still match the current vertex count.
                    GLES20.glVertexAttribPointer( a_normal_past_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetPastNormalsFloatBuffer() );

                    // Pass in the tangent information
                    GLES20.glEnableVertexAttribArray( a_tangent_location );
                    // Three floats per tangent, tightly packed.
                    GLES20.glVertexAttribPointer( a_tangent_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTangentsFloatBuffer( game_object.current_animation, game_object.current_frame ) );

                    // Pass in the coloring information
                    GLES20.glEnableVertexAttribArray( a_coloring_location );
                    // Mesh coloring is paired with mesh positions and plain coloring with triangle
                    // positions, so each color buffer lines up vertex for vertex with the
                    // positions bound above.
                    GLES20.glVertexAttribPointer( a_coloring_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshColoringFloatBuffer() :
                                                  game_object.GetColoringFloatBuffer() );
                    
                    // glDrawArrays counts vertices, not floats. Every enabled attribute must hold
                    // at least that many entries. A count of 36 reads 108 position floats, 72
                    // texture floats and 108 floats from each other 3-component buffer.
                    if( show_as_mesh == false )
                    {
                        // Get number of vertices
                        int triangle_size = game_object.GetTrianglesFloatBufferSize();
                
                        // Draw the object.
                        GLES20.glDrawArrays( GLES20.GL_TRIANGLES, 0, triangle_size );
                    }
                    else
                    {
                        // Get number of vertices
                        int triangle_size = game_object.GetMeshFloatBufferSize();
                        
                        // Draw the mesh as lines and points.
                        GLES20.glDrawArrays( GLES20.GL_LINES, 0, triangle_size );
                        // GL_LINES joins vertices in pairs, so a count of 36 gives 18 segments,
                        // and an odd count leaves the last vertex without a line. The points pass
                        // reuses the same bound buffers and count to mark every vertex.
                        GLES20.glDrawArrays( GLES20.GL_POINTS, 0, triangle_size );
                    }
                }
            }
        }
        
        // Runs once after the loop, even if no object was drawn. Disabling these arrays stops
        // later draws with other programs from reading these buffers.
        GLES20.glDisableVertexAttribArray( position_location );
        GLES20.glDisableVertexAttribArray( position_past_location );
        GLES20.glDisableVertexAttribArray( texture_coordinate_location );
        GLES20.glDisableVertexAttribArray( a_normal_location );
        GLES20.glDisableVertexAttribArray( a_normal_past_location );
        GLES20.glDisableVertexAttribArray( a_tangent_location );
        GLES20.glDisableVertexAttribArray( a_coloring_location );
    }

    /**
     * Same flow as the animated pass, but for object_type 3, with texture index 3 in mode 0 and no
     * reflective color uniform. textures needs index 3 in mode 0 and index 12 otherwise. The
     * renderer matrices are overwritten per drawn object in the same way.
     */
    private static final void DrawVisualEffects( Elephant elephant,
                                                 GLRenderer renderer,
                                                 int[] textures,
                                                 List<GameObject> game_objects,
                                                 long time,
                                                 boolean should_show_as_mesh )
    {
        // True only in mode 2, or in mode 1 when the caller asks for mesh.
        boolean show_as_mesh = false;
        
        // Everything is drawn as mesh
        if( texture_show_as_mesh == 2 )
        {
            // activate our shaders to draw models
        	program_to_use = texture_3_mesh_program;
        	show_as_mesh = true;
        }
        else
        {
            // rendering_program 1 selects texture_8_program. Both 2 and every other value select
            // texture_3_program.
            if( elephant.rendering_program == 1 )
            {
                program_to_use = texture_8_program;
            }
            else if( elephant.rendering_program == 2 )
            {
                program_to_use = texture_3_program;
            }
            else
            {
                program_to_use = texture_3_program;
            }
            
            // Mode 1 swaps in the mesh program only when the caller asks for it.
            if( should_show_as_mesh && texture_show_as_mesh == 1 )
            {
                // activate our shaders to draw models
            	program_to_use = texture_12_mesh_program;
            	show_as_mesh = true;
            }
        }
        
        // Get the location of one of attributes.
        final int texture_location            = GLES20.glGetUniformLocation( program_to_use,             "u_texture" );
        // Looked up per call because program_to_use differs between calls. A missing name gives
        // -1, which glUniform calls ignore.
        final int texture_coordinate_location = GLES20.glGetAttribLocation ( program_to_use,          "a_texture_coordinate" );
        final int position_location           = GLES20.glGetAttribLocation ( program_to_use,                 "a_position" );
        final int position_past_location      = GLES20.glGetAttribLocation ( program_to_use,            "a_position_past" );
        // Despite the variable name, this location receives the full model-view-projection
        // product.
        final int view_matrix_location        = GLES20.glGetUniformLocation( program_to_use,   "u_model_view_projection_matrix" );
        final int model_matrix_location       = GLES20.glGetUniformLocation( program_to_use,                  "u_model_matrix" );
        final int light_position_0_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_0" );
        final int light_position_1_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_1" );
        final int light_position_2_location   = GLES20.glGetUniformLocation( program_to_use,   "u_light_position_2" );
        final int light_power_0_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_0" );
        final int light_power_1_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_1" );
        final int light_power_2_location      = GLES20.glGetUniformLocation( program_to_use,   "u_light_power_2" );
        final int eye_vector_location         = GLES20.glGetUniformLocation( program_to_use,                   "u_eye_vector" );
        final int light_color_location        = GLES20.glGetUniformLocation( program_to_use,                          "u_color" );
        final int a_normal_location           = GLES20.glGetAttribLocation ( program_to_use,                         "a_normal" );
        final int a_normal_past_location      = GLES20.glGetAttribLocation ( program_to_use,                   "a_normal_past" );
        final int a_tangent_location          = GLES20.glGetAttribLocation ( program_to_use,                       "a_tangent" );
        final int u_diffuse_light_location    = GLES20.glGetUniformLocation( program_to_use,                 "u_diffuse_light" );
        final int a_coloring_location         = GLES20.glGetAttribLocation ( program_to_use,				    "a_coloring" );
        final int frame_progress_location     = GLES20.glGetUniformLocation( program_to_use,				 "u_frame_progress" );
        final int u_visibility_location       = GLES20.glGetUniformLocation( program_to_use,				   "u_visibility" );
        final int object_uv_progress_location = GLES20.glGetUniformLocation( program_to_use,			 "u_object_uv_progress" );
        final int object_uv_max_size_location = GLES20.glGetUniformLocation( program_to_use,			 "u_object_uv_max_size" );

        // Pass in the texture information
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        
        // Pick the texture for the current display mode
        int move_model_texture_index = texture_show_as_mesh == 0 ? 3 : 12;
        
        // Bind the texture to this unit.
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textures[ move_model_texture_index ] );

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i( texture_location, 0 );
        
        // Tell OpenGL to render in the specified GLSL program
        GLES20.glUseProgram( program_to_use );
        
        // Pass in the light source position - it will be in world space
        GLES20.glUniform3fv( light_position_0_location, 1, light_position_0_float_buffer );
        GLES20.glUniform3fv( light_position_1_location, 1, light_position_1_float_buffer );
        GLES20.glUniform3fv( light_position_2_location, 1, light_position_2_float_buffer );

        // Pass in the power information
        GLES20.glUniform1fv( light_power_0_location, 1, light_power_0_float_buffer );
        GLES20.glUniform1fv( light_power_1_location, 1, light_power_1_float_buffer );
        GLES20.glUniform1fv( light_power_2_location, 1, light_power_2_float_buffer );
        
        // pass in the eye space vector (orientation)
        GLES20.glUniform3fv( eye_vector_location, 1, eye_vector_float_buffer );

        // Pass in the light color
        GLES20.glUniform4fv( light_color_location, 1, light_color_float_buffer );
        
        // Pass in the diffuse light
        GLES20.glUniform1fv( u_diffuse_light_location, 1, diffuse_float_buffer );
        
        // Draw every visual effect object whose buffers are ready
        for( GameObject game_object : game_objects )
        {
            // Only visual effects are drawn here, and null entries are skipped.
            if( game_object != null && game_object.object_type == 3 )
            {
                // Check if object buffers are ready
                if( game_object.IsTriangleFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsTextureFloatBufferReady(    game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsNormalsFloatBufferReady(    game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsTangentsFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsMeshFloatBufferReady(   game_object.current_animation, game_object.current_frame ) &&
                    game_object.IsColoringFloatBufferReady() &&
                    game_object.IsMeshColoringFloatBufferReady() &&
                    game_object.IsPastTriangleFloatBufferReady() &&
                    game_object.IsPastMeshFloatBufferReady() &&
                    game_object.IsPastNormalsFloatBufferReady() )
                {
                    // Each GameObject has its own UV Progress and Object UV Max size
                    // Set it before drawing
                	GLES20.glUniform1fv( object_uv_max_size_location, 1, game_object.GetObjectUVMaxSizeFloatBuffer( elephant ) );
                    // UV progress depends on the display mode and time, so it is recomputed for
                    // each object.
                    GLES20.glUniform1fv( object_uv_progress_location, 1, game_object.GetObjectUVProgressFloatBuffer( elephant,
                    		                                                                                         game_object,
                    		                                                                                         texture_show_as_mesh,
                                                                                                                     time ) );
                    
                    // Each GameObject has its own Frame Progress
                    // Set it before drawing
                	GLES20.glUniform1fv( frame_progress_location, 1, game_object.GetFrameProgressFloatBuffer( elephant ) );
                    
                    // Each GameObject has its own visibility
                    // Set it before drawing
                	GLES20.glUniform1fv( u_visibility_location, 1, game_object.GetVisibilityFloatBuffer( elephant, time ) );
                    
                    // Get the model matrix of the object
                    renderer.model_matrix = game_object.GetModelMatrix( elephant, 0 );
                    
                    // Multiply the view matrix by the model matrix, and store the result in the model view matrix
                    Matrix.multiplyMM( renderer.model_view_matrix, 0, renderer.view_matrix, 0, renderer.model_matrix, 0 );
                    
                    // Multiply the model view matrix by the projection matrix, and store the result in the MVPMatrix
                    Matrix.multiplyMM( renderer.model_view_projection_matrix, 0, renderer.projection_matrix, 0, renderer.model_view_matrix, 0 );
                    
                    // Place the model view projection matrix into the location of the u_model_view_projection_matrix uniform.
                    // This is used to convert from world coordinates to screen coordinates.
                    GLES20.glUniformMatrix4fv( view_matrix_location, 1, false, renderer.model_view_projection_matrix, 0 );
        
                    // Pass in the modelview matrix.
                    GLES20.glUniformMatrix4fv( model_matrix_location, 1, false, renderer.model_matrix, 0 );
                    
                    // Enable a handle to the triangle vertices
                    GLES20.glEnableVertexAttribArray( position_location );
                    
                    // Prepare the triangle coordinate data
                    GLES20.glVertexAttribPointer( position_location,
                                                  3,                 // attributes per vertex
                                                  GLES20.GL_FLOAT,   // the type of the data
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshFloatBuffer( game_object.current_animation, game_object.current_frame ) :
                                                  game_object.GetTrianglesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
                    
                    // Enable a handle to the past triangle vertices
                    GLES20.glEnableVertexAttribArray( position_past_location );
                    
                    // Prepare the past triangle coordinate data
                    GLES20.glVertexAttribPointer( position_past_location,
                                                  3,                 // attributes per vertex
                                                  GLES20.GL_FLOAT,   // the type of the data
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetPastMeshFloatBuffer() :
                                                  game_object.GetPastTrianglesFloatBuffer() );

                    // Prepare the texture coordinates
                    GLES20.glEnableVertexAttribArray( texture_coordinate_location );
                    // Two floats per vertex from the current animation frame, which must cover the
                    // bound position count.
                    GLES20.glVertexAttribPointer( texture_coordinate_location,
                                                  2,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTexturesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the normal information
                    GLES20.glEnableVertexAttribArray( a_normal_location );
                    // Three floats per normal for the current animation and frame.
                    GLES20.glVertexAttribPointer( a_normal_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetNormalsFloatBuffer( game_object.current_animation, game_object.current_frame ) );
                    
                    // Pass in the past normal information
                    GLES20.glEnableVertexAttribArray( a_normal_past_location );
                    // The past normals are not keyed by animation or frame, but must match the
                    // current vertex count.
                    GLES20.glVertexAttribPointer( a_normal_past_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetPastNormalsFloatBuffer() );
        
                    // Pass in the tangent information
                    GLES20.glEnableVertexAttribArray( a_tangent_location );
                    // Three floats per tangent, tightly packed.
                    GLES20.glVertexAttribPointer( a_tangent_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTangentsFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the coloring information
                    GLES20.glEnableVertexAttribArray( a_coloring_location );
                    // The color buffer follows the same mesh or triangle choice as the positions,
                    // so the vertices line up.
                    GLES20.glVertexAttribPointer( a_coloring_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshColoringFloatBuffer() :
                                                  game_object.GetColoringFloatBuffer() );
                    
                    // The count is in vertices. Each enabled buffer must hold at least that many
                    // entries, so 36 vertices need 108 position floats.
                    if( show_as_mesh == false )
                    {
                        // Get number of vertices
                        int triangle_size = game_object.GetTrianglesFloatBufferSize();
                        
                        // Draw the object.
                        GLES20.glDrawArrays( GLES20.GL_TRIANGLES, 0, triangle_size );
                    }
                    else
                    {
                        // Get number of vertices
                        int triangle_size = game_object.GetMeshFloatBufferSize();
                        
                        // Draw the mesh as lines and points.
                        GLES20.glDrawArrays( GLES20.GL_LINES, 0, triangle_size );
                        // Reuses the line pass count. Odd counts leave one vertex with only a
                        // point.
                        GLES20.glDrawArrays( GLES20.GL_POINTS, 0, triangle_size );
                    }
                }
            }
        }
        
        // Disabled once after the loop, even when nothing was drawn, so later draws do not read
        // these arrays.
        GLES20.glDisableVertexAttribArray( position_location );
        GLES20.glDisableVertexAttribArray( position_past_location );
        GLES20.glDisableVertexAttribArray( texture_coordinate_location );
        GLES20.glDisableVertexAttribArray( a_normal_location );
        GLES20.glDisableVertexAttribArray( a_normal_past_location );
        GLES20.glDisableVertexAttribArray( a_tangent_location );
        GLES20.glDisableVertexAttribArray( a_coloring_location );
    }
}
