package eds.mesh.media.modeler3d;
import android.opengl.GLES20;
import android.opengl.Matrix;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Draws the helper passes: light sources and axes, grids, the UV map preview, ray traces and text.
 * Each pass selects its own program and turns off the vertex attribute arrays it turned on, so the
 * next pass starts with them off. The texture_N_program fields must hold linked program handles
 * before any pass runs.
 */
final class DrawFrame
{
	private static FloatBuffer diffuse_float_buffer;
	private static FloatBuffer eye_vector_float_buffer;
	private static FloatBuffer light_0_ray_traces_float_buffer;
	private static FloatBuffer light_1_ray_traces_float_buffer;
	private static FloatBuffer light_2_ray_traces_float_buffer;
	private static FloatBuffer light_color_float_buffer;
	private static FloatBuffer light_position_0_float_buffer;
	private static FloatBuffer light_position_1_float_buffer;
	private static FloatBuffer light_position_2_float_buffer;
	private static FloatBuffer light_power_0_float_buffer;
	private static FloatBuffer light_power_1_float_buffer;
	private static FloatBuffer light_power_2_float_buffer;
	/**
	 * Only DrawUVMapPreview writes this field. The other passes declare a local with the same
	 * name, so they leave it unchanged.
	 */
	private static int program_to_use;
	private static int texture_10_program;
	private static int texture_11_program;
	private static int texture_4_program;
	private static int texture_9_program;
	/**
	 * 24 floats are 8 xyz vertices, which GL_LINES draws as 4 segments per light. DrawRayTraces
	 * takes its vertex counts from these lengths, not from the float buffers.
	 */
	protected static float[] ray_traced_array_light_0 = new float[24];
	protected static float[] ray_traced_array_light_1 = new float[24];
	protected static float[] ray_traced_array_light_2 = new float[24];
	
	/**
	 * Draws objects of types 8 and 9 as lines with texture_4_program. Current and past positions,
	 * frame progress and both matrices are uploaded again for every object.
	 */
	private static final void DrawLightSourcesAndAxes(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
	{
        int program_to_use = texture_4_program;
        
		// Locations are looked up by name on every call. A name the shader lacks gives -1, and
		// glUniform* calls with location -1 do nothing.
		final int a_position_handle = GLES20.glGetAttribLocation(program_to_use, "a_position");
		final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
		final int u_model_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
		final int a_position_past_handle = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
		final int u_frame_progress_handle = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        GLES20.glUseProgram(program_to_use);

		for (final GameObject game_object : game_objects)
		{
            /* only object types 9 and 8 are drawn here */
            if (game_object == null || ((game_object.object_type != 9) && (game_object.object_type != 8)))
                continue;
            
            // An object whose current frame has no triangle buffer yet is skipped, so nothing is
            // bound or drawn for it this frame.
            if (game_object.IsTriangleFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                continue;
            
			GLES20.glUniform1fv(u_frame_progress_handle, 1, game_object.GetFrameProgressFloatBuffer(elephant));
			
			// This replaces the renderer's field, so after the loop model_matrix refers to the
			// matrix of the last object drawn.
			glRenderer.model_matrix = game_object.GetModelMatrix(elephant, 0);
			
	        // multiplyMM(result, lhs, rhs) stores lhs * rhs. Vertices therefore get the model
	        // matrix first, then view, then projection. Swapping the operands changes the result.
	        Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
	        
	        Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
	        
	        GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
	        GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
	        
	        GLES20.glEnableVertexAttribArray(a_position_handle);
	        GLES20.glVertexAttribPointer(a_position_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetTrianglesFloatBuffer(game_object.current_animation, game_object.current_frame));
	        
	        GLES20.glEnableVertexAttribArray(a_position_past_handle);
	        GLES20.glVertexAttribPointer(a_position_past_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetPastTrianglesFloatBuffer());
			
	        GLES20.glDrawArrays(GLES20.GL_LINES, 0, game_object.GetTrianglesFloatBufferSize());
		}
        
        // Disabled once after the loop. If every object was skipped, the arrays were never enabled
        // here and disabling them has no effect.
        GLES20.glDisableVertexAttribArray(a_position_handle);
	    GLES20.glDisableVertexAttribArray(a_position_past_handle);
	}
    
    /**
     * Draws the grid object as lines with texture_4_program. It draws nothing unless use_grid is
     * on, an object is selected and the grid mesh buffer for its current frame is ready.
     */
    private static final void DrawGrids(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
    {
        int program_to_use = texture_4_program;
        
		final int a_position_handle = GLES20.glGetAttribLocation(program_to_use, "a_position");
		final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
		final int u_model_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
		final int a_position_past_handle = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
		final int u_frame_progress_handle = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");

        GLES20.glUseProgram(program_to_use);

        /* grid is shown only while an object is selected and the grid object (type 6) is ready */
        if
        (
            elephant.use_grid &&
            elephant.selected_game_object != null &&
            elephant.game_object_grid != null && elephant.game_object_grid.object_type == 6 &&
            elephant.game_object_grid.IsMeshFloatBufferReady(elephant.game_object_grid.current_animation, elephant.game_object_grid.current_frame)
        )
        {
            // 13 passes, shift 0 through 12. Each pass binds the same mesh buffers; only the model
            // matrix returned for that shift differs.
            for (int shift = 0 ; shift < 12 + 1 ; shift++)
            {
                GLES20.glUniform1fv(u_frame_progress_handle, 1, elephant.game_object_grid.GetFrameProgressFloatBuffer(elephant));
                
                // The shift value is handed to GetModelMatrix; the other passes always pass 0.
                glRenderer.model_matrix = elephant.game_object_grid.GetModelMatrix(elephant, shift);
                
                Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
                
                Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
                
                GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
                GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
                
                GLES20.glEnableVertexAttribArray(a_position_handle);
                GLES20.glVertexAttribPointer(a_position_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_grid.GetMeshFloatBuffer(elephant.game_object_grid.current_animation, elephant.game_object_grid.current_frame));
                
                GLES20.glEnableVertexAttribArray(a_position_past_handle);
                GLES20.glVertexAttribPointer(a_position_past_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_grid.GetPastMeshFloatBuffer());
                
                GLES20.glDrawArrays(GLES20.GL_LINES, 0, elephant.game_object_grid.GetMeshFloatBufferSize());
            }
        }
            
        GLES20.glDisableVertexAttribArray(a_position_handle);
        GLES20.glDisableVertexAttribArray(a_position_past_handle);
        
    }
	
	/**
	 * Draws the UV map preview object (type 7) as lit, textured triangles with texture_9_program,
	 * for the selected object only.
	 */
	private static final void DrawUVMapPreview(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
	{
        // This assignment writes the static field, so its value persists after this method
        // returns.
        program_to_use = texture_9_program;
        
		final int u_texture_handle = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		final int a_texture_coordinate_handle = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
		final int a_position_handle = GLES20.glGetAttribLocation(program_to_use, "a_position");
		final int a_position_past_handle = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
		final int u_model_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
		final int u_light_position_0_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
		final int u_light_position_1_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
		final int u_light_position_2_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
		final int u_light_power_0_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
		final int u_light_power_1_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
		final int u_light_power_2_handle = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
		final int u_eye_vector_handle = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
		final int u_color_handle = GLES20.glGetUniformLocation(program_to_use, "u_color");
		final int a_normal_handle = GLES20.glGetAttribLocation(program_to_use, "a_normal");
		final int a_normal_past_handle = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
		final int a_tangent_handle = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
		final int u_diffuse_light_handle = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
		final int a_coloring_handle = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
		final int u_frame_progress_handle = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        final int u_visibility_handle = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        final int u_object_uv_progress_handle = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
		final int u_object_uv_max_size_handle = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The object type of the selected object is used as the texture index, and 0 is used when
		// nothing is selected. texture_handles needs an entry for every type value that can occur
		// here.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles[elephant.selected_game_object != null ? elephant.selected_game_object.object_type : 0]);
		GLES20.glUniform1i(u_texture_handle, 0);
		
		GLES20.glUseProgram(program_to_use);
		
		// The vector uniforms read 3 floats for positions and the eye vector, 1 for powers and
		// diffuse, and 4 for the colour. Each buffer must hold that many floats from its current
		// position.
		GLES20.glUniform3fv(u_light_position_0_handle, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1_handle, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2_handle, 1, light_position_2_float_buffer);
        GLES20.glUniform1fv(u_light_power_0_handle, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1_handle, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2_handle, 1, light_power_2_float_buffer);
        GLES20.glUniform3fv(u_eye_vector_handle, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color_handle, 1, light_color_float_buffer);		
		GLES20.glUniform1fv(u_diffuse_light_handle, 1, diffuse_float_buffer);
		
		GLES20.glUseProgram(program_to_use);
		
		/*
		 * show UV map preview (object type 7) when all its buffers are ready
		 */
		if
        (
            elephant.selected_game_object != null &&
            elephant.game_object_uv_map_preview != null &&
            elephant.game_object_uv_map_preview.object_type == 7 &&
            elephant.game_object_uv_map_preview.IsTriangleFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) &&
            elephant.game_object_uv_map_preview.IsTextureFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) &&
            elephant.game_object_uv_map_preview.IsNormalsFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) &&
            elephant.game_object_uv_map_preview.IsTangentsFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) &&
            elephant.game_object_uv_map_preview.IsColoringFloatBufferReady() &&
            elephant.game_object_uv_map_preview.IsPastTriangleFloatBufferReady() &&
            elephant.game_object_uv_map_preview.IsPastNormalsFloatBufferReady()
        )
        {
            // The condition above checks every buffer that is bound below. If any one of them is
            // not ready, the whole draw is skipped and no uniforms are set for the preview.
            GLES20.glUniform1fv(u_object_uv_max_size_handle, 1, elephant.game_object_uv_map_preview.GetObjectUVMaxSizeFloatBuffer(elephant));
            GLES20.glUniform1fv(u_object_uv_progress_handle, 1, elephant.game_object_uv_map_preview.GetObjectUVProgressFloatBuffer(elephant, elephant.game_object_uv_map_preview, texture_show_as_mesh, time));
            GLES20.glUniform1fv(u_frame_progress_handle, 1, elephant.game_object_uv_map_preview.GetFrameProgressFloatBuffer(elephant));
            GLES20.glUniform1fv(u_visibility_handle, 1, elephant.game_object_uv_map_preview.GetVisibilityFloatBuffer(elephant, time));
            
            glRenderer.model_matrix = elephant.game_object_uv_map_preview.GetModelMatrix(elephant, 0);
            
            Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
            
            Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
			
			GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
			GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
			
            GLES20.glEnableVertexAttribArray(a_position_handle);
		    GLES20.glVertexAttribPointer(a_position_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTrianglesFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
            
            GLES20.glEnableVertexAttribArray(a_position_past_handle);
            GLES20.glVertexAttribPointer(a_position_past_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetPastTrianglesFloatBuffer());
                
			GLES20.glEnableVertexAttribArray(a_texture_coordinate_handle);
			// Texture coordinates have 2 components per vertex; every other attribute here has 3.
			GLES20.glVertexAttribPointer(a_texture_coordinate_handle, 2, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTexturesFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
			
			GLES20.glEnableVertexAttribArray(a_normal_handle);
		    GLES20.glVertexAttribPointer(a_normal_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetNormalsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
			
		    GLES20.glEnableVertexAttribArray(a_normal_past_handle);
		    GLES20.glVertexAttribPointer(a_normal_past_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetPastNormalsFloatBuffer());
				
			GLES20.glEnableVertexAttribArray(a_tangent_handle);
		    GLES20.glVertexAttribPointer(a_tangent_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTangentsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
				
            GLES20.glEnableVertexAttribArray(a_coloring_handle);
            GLES20.glVertexAttribPointer(a_coloring_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetColoringFloatBuffer());
            
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, elephant.game_object_uv_map_preview.GetTrianglesFloatBufferSize());
		}
		
		// These run even when the preview draw was skipped, so every attribute array this pass may
		// enable ends up disabled.
		GLES20.glDisableVertexAttribArray(a_position_handle);
		GLES20.glDisableVertexAttribArray(a_position_past_handle);
		GLES20.glDisableVertexAttribArray(a_texture_coordinate_handle);
		GLES20.glDisableVertexAttribArray(a_normal_handle);
		GLES20.glDisableVertexAttribArray(a_normal_past_handle);
		GLES20.glDisableVertexAttribArray(a_tangent_handle);
		GLES20.glDisableVertexAttribArray(a_coloring_handle);
	}
    
    /**
     * Passed through to GetObjectUVProgressFloatBuffer by DrawUVMapPreview. As a static int it is
     * 0 until assigned.
     */
    protected static int texture_show_as_mesh;

    /**
     * Draws the traced rays of all three lights as lines with texture_11_program, one draw per
     * light.
     */
    private static final void DrawRayTraces(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
    {
        // When traces are hidden, the method returns before selecting a program, so GL state is
        // left as the previous pass set it.
        if (elephant.show_ray_traces == false)
            return;
        
        int program_to_use = texture_11_program;
        
        final int a_ray_traced_light_handle = GLES20.glGetAttribLocation(program_to_use, "a_ray_traced_light");
        final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        final int u_model_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        GLES20.glUseProgram(program_to_use);
        
        // setIdentityM writes in place. A new array receives the identity instead of whichever
        // array GetModelMatrix last placed in model_matrix.
        glRenderer.model_matrix = new float[16];
        Matrix.setIdentityM(glRenderer.model_matrix, 0);
        
        // With an identity model matrix, the MVP is projection * view, so trace coordinates are
        // treated as world coordinates.
        Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
        
        Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
        
        GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
        GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
        
        /*
         * ray traced from light source 0
         */
        GLES20.glEnableVertexAttribArray(a_ray_traced_light_handle);
        GLES20.glVertexAttribPointer(a_ray_traced_light_handle, 3, GLES20.GL_FLOAT, false, 0, light_0_ray_traces_float_buffer);
        
        // 24 / 3 = 8 vertices, giving 4 segments. The bound buffer must hold at least as many
        // floats as the array has.
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, ray_traced_array_light_0.length / 3);

        GLES20.glDisableVertexAttribArray(a_ray_traced_light_handle);
        
        /*
         * ray traced from light source 1
         */
        GLES20.glEnableVertexAttribArray(a_ray_traced_light_handle);
        GLES20.glVertexAttribPointer(a_ray_traced_light_handle, 3, GLES20.GL_FLOAT, false, 0, light_1_ray_traces_float_buffer);
        
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, ray_traced_array_light_1.length / 3);

        GLES20.glDisableVertexAttribArray(a_ray_traced_light_handle);
        
        /*
         * ray traced from light source 2
         */
        GLES20.glEnableVertexAttribArray(a_ray_traced_light_handle);
        GLES20.glVertexAttribPointer(a_ray_traced_light_handle, 3, GLES20.GL_FLOAT, false, 0, light_2_ray_traces_float_buffer);
        
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, ray_traced_array_light_2.length / 3);

        GLES20.glDisableVertexAttribArray(a_ray_traced_light_handle);
        
    }
    
    /**
     * Draws text objects (type 11) from every list with texture_10_program. It uses the orthogonal
     * matrix instead of view and projection, so camera changes do not move the text.
     */
    private static final void DrawText(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<List<GameObject>> game_object_lists, final long time)
    {
        int program_to_use = texture_10_program;
        
        final int u_texture_handle = GLES20.glGetUniformLocation(program_to_use, "u_texture");
        final int a_texture_coordinate_handle = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        final int a_position_handle = GLES20.glGetAttribLocation(program_to_use, "a_position");
        final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        final int a_normal_handle = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        final int u_visibility_handle = GLES20.glGetUniformLocation(program_to_use, "u_visibility");

        // Blending is on only for this pass and turned off at the end. The blend function in use
        // is whatever was last set.
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The text texture is fixed at index 11, so texture_handles needs at least 12 entries.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles[11]);
        GLES20.glUniform1i(u_texture_handle, 0);

        GLES20.glUseProgram(program_to_use);
        
        // Objects in every list are checked, and objects of other types are skipped.
        for (final List<GameObject> game_objects : game_object_lists)
        {
            for (final GameObject game_object : game_objects)
            {
                /* only text objects (type 11) are drawn here */
                if (game_object == null || game_object.object_type != 11)
                    continue;

                if (game_object.IsTriangleFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;

                if (game_object.IsTextureFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;
                
                if (game_object.IsNormalsFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;
                
                GLES20.glUniform1fv(u_visibility_handle, 1, game_object.GetVisibilityFloatBuffer(elephant, time));

                glRenderer.model_matrix = game_object.GetModelMatrix(elephant, 0);

                // A separate result array keeps multiplyMM from writing into either of its
                // operands.
                final float[] model_orthogonal_matrix = new float[16];
                // Operands are model then orthogonal, so vertices get the orthogonal matrix first
                // and the model matrix after it. This is the reverse of the order in the other
                // passes.
                Matrix.multiplyMM(model_orthogonal_matrix, 0, glRenderer.model_matrix, 0, glRenderer.orthogonal_matrix, 0);

                GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, model_orthogonal_matrix, 0);

                GLES20.glEnableVertexAttribArray(a_position_handle);
                GLES20.glVertexAttribPointer(a_position_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetTrianglesFloatBuffer(game_object.current_animation, game_object.current_frame));

                GLES20.glEnableVertexAttribArray(a_texture_coordinate_handle);
                GLES20.glVertexAttribPointer(a_texture_coordinate_handle, 2, GLES20.GL_FLOAT, false, 0, game_object.GetTexturesFloatBuffer(game_object.current_animation, game_object.current_frame));

                GLES20.glEnableVertexAttribArray(a_normal_handle);
                GLES20.glVertexAttribPointer(a_normal_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetNormalsFloatBuffer(game_object.current_animation, game_object.current_frame));

                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, game_object.GetTrianglesFloatBufferSize());
            }
        }

        GLES20.glDisableVertexAttribArray(a_position_handle);
        GLES20.glDisableVertexAttribArray(a_texture_coordinate_handle);
        GLES20.glDisableVertexAttribArray(a_normal_handle);

        // Without this, blending would stay on for whatever is drawn after the text.
        GLES20.glDisable(GLES20.GL_BLEND);
        
    }

}
