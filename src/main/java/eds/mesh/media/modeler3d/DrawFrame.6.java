package eds.mesh.media.modeler3d;

import android.opengl.GLES20;
import android.opengl.Matrix;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Issues the GLES 2.0 draw calls for the heightmap passes. All state is static and shared by both
 * passes, so these methods must run on the thread that owns the GL context, one at a time.
 */
final class DrawFrame {

	private static int texture_0_program;
	private static int texture_1_program;
	private static int texture_3_program;
	private static int texture_5_program;
	private static int texture_6_program;
	private static int texture_9_program;
	private static int texture_12_mesh_program;
	private static int texture_1_mesh_program;
	private static int texture_0_mesh_program;
	/**
	 * Mode 0 draws textured triangles, 1 shows the mesh only when the caller asks, 2 always shows
	 * it. Any other value binds texture 12 like mode 1 but never draws the mesh.
	 */
	protected static int texture_show_as_mesh;

	/**
	 * 24 floats each, uploaded as 8 vec3 values per light.
	 */
	protected static float[] ray_traced_array_light_0 = new float[24];
	protected static float[] ray_traced_array_light_1 = new float[24];
	protected static float[] ray_traced_array_light_2 = new float[24];

	private static FloatBuffer light_position_0_float_buffer;
	private static FloatBuffer light_position_1_float_buffer;
	private static FloatBuffer light_position_2_float_buffer;
	private static FloatBuffer light_0_ray_traces_float_buffer;
	private static FloatBuffer light_1_ray_traces_float_buffer;
	private static FloatBuffer light_2_ray_traces_float_buffer;
	private static FloatBuffer light_power_0_float_buffer;
	private static FloatBuffer light_power_1_float_buffer;
	private static FloatBuffer light_power_2_float_buffer;
	private static FloatBuffer light_color_float_buffer;
	private static FloatBuffer eye_vector_float_buffer;
	private static FloatBuffer diffuse_float_buffer;
	private static FloatBuffer width_of_ray_float_buffer;
	
	/**
	 * Set at the start of each pass, so it only holds meaning within one call.
	 */
	private static int program_to_use;

	/**
	 * Draws every object with object_type 0 in one pass with a single program; objects of other
	 * types are skipped here.
	 */
	private static final void DrawHeightmaps(
			Elephant elephant,
			GLRenderer renderer,
			int[] texture_handles,
			List<GameObject> gameobjects,
			long current_time,
			boolean show_as_mesh
			) {
		
		boolean draw_as_mesh = false;

		// mode 2 always draws the mesh; mode 1 draws it only when show_as_mesh is set
		if(texture_show_as_mesh == 2) {
			program_to_use = texture_0_mesh_program;
			draw_as_mesh = true;
		}
		else {
			// rendering_program 1 and 2 pick alternative programs; any other value, 0 included,
			// uses texture_0_program.
			if(elephant.rendering_program == 1) {
				program_to_use = texture_5_program;
			}
			else if(elephant.rendering_program == 2) {
				program_to_use = texture_9_program;
			}
			else {
				program_to_use = texture_0_program;
			}
			if(show_as_mesh == true && texture_show_as_mesh == 1) {
				program_to_use = texture_12_mesh_program;
				draw_as_mesh = true;
			}
		}
		
		// Locations are looked up on every call because program_to_use depends on the mode and
		// rendering_program. A uniform name the chosen program lacks yields -1, and GL ignores
		// glUniform* calls at -1, so one upload list serves every program.
		int texture_sampler_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		int texture_coordinate_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
		int position_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_position");
		int model_view_projection_matrix_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
		int model_matrix_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
		int light_position_uniform_location_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
		int light_position_uniform_location_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
		int light_position_uniform_location_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
		int light_power_uniform_location_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
		int light_power_uniform_location_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
		int light_power_uniform_location_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
		int eye_vector_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
		int light_color_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_color");
		int normal_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_normal");
		int tangent_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
		int diffuse_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
		int coloring_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
		int light_0_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_0_ray_traces");
		int light_1_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_1_ray_traces");
		int light_2_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_2_ray_traces");
		int width_of_ray_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_ray_width");
		int visibility_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
		int frame_progress_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
		int use_shadow_rays_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_use_shadow_rays");
		int reflective_color_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_reflective_color");
		int object_uv_progress_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
		int object_uv_max_size_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Any nonzero mode binds texture_handles[12], even mode 1 when show_as_mesh is false and
		// the regular program is used. In that case the array must hold at least 13 handles.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_show_as_mesh == 0 ? texture_handles[0] : texture_handles[12]);
		GLES20.glUniform1i(texture_sampler_uniform_location, 0);
		GLES20.glUseProgram(program_to_use);
		// Each uniform buffer is read from its current position: light positions and the eye
		// vector need 3 floats, powers, diffuse and ray width need 1, and the colour needs 4.
		GLES20.glUniform3fv(light_position_uniform_location_0, 1, light_position_0_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_1, 1, light_position_1_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_2, 1, light_position_2_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_0, 1, light_power_0_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_1, 1, light_power_1_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_2, 1, light_power_2_float_buffer);
		GLES20.glUniform3fv(eye_vector_uniform_location, 1, eye_vector_float_buffer);
		GLES20.glUniform4fv(light_color_uniform_location, 1, light_color_float_buffer);
		GLES20.glUniform1fv(diffuse_uniform_location, 1, diffuse_float_buffer);
		// The count is in vec3 elements, not floats: 24 floats / 3 = 8 vectors per light. The
		// count comes from the ray_traced_array_light_* length, but the data comes from the
		// matching FloatBuffer, so the two must stay the same size.
		GLES20.glUniform3fv(light_0_ray_traces_uniform_location, ray_traced_array_light_0.length/3, light_0_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_1_ray_traces_uniform_location, ray_traced_array_light_1.length/3, light_1_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_2_ray_traces_uniform_location, ray_traced_array_light_2.length/3, light_2_ray_traces_float_buffer);
		GLES20.glUniform1fv(width_of_ray_uniform_location, 1, width_of_ray_float_buffer);

		// Values that differ per object are uploaded inside the loop; everything above is shared
		// by every object in this pass.
		for(GameObject gameobject : gameobjects) {
			// An object is drawn only when every buffer for its current animation and frame is
			// ready, mesh and mesh coloring buffers included. One that lacks its mesh buffers is
			// therefore skipped even in triangle mode, silently and for the whole frame.
			if(gameobject != null && gameobject.object_type == 0 && gameobject.IsTriangleFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTextureFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsNormalsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTangentsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) && gameobject.IsMeshFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsColoringFloatBufferReady() == true && gameobject.IsMeshColoringFloatBufferReady() == true) {
				GLES20.glUniform1fv(object_uv_max_size_uniform_location, 1, gameobject.GetObjectUVMaxSizeFloatBuffer(elephant));
				GLES20.glUniform1fv(object_uv_progress_uniform_location, 1, gameobject.GetObjectUVProgressFloatBuffer(elephant, gameobject, texture_show_as_mesh, current_time));
				GLES20.glUniform1fv(use_shadow_rays_uniform_location, 1, gameobject.GetUseShadowRaysFloatBuffer(elephant));
				GLES20.glUniform1fv(visibility_uniform_location, 1, gameobject.GetVisibilityFloatBuffer(elephant, current_time));
				GLES20.glUniform1fv(frame_progress_uniform_location, 1, gameobject.GetFrameProgressFloatBuffer(elephant));
				GLES20.glUniform4fv(reflective_color_uniform_location, 1, gameobject.GetReflectiveColorFloatBuffer());
	            // model_view_matrix and model_view_projection_matrix on the renderer are
	            // overwritten per object. view_matrix and projection_matrix must be set before
	            // this pass.
	            renderer.model_matrix = gameobject.GetModelMatrix(elephant, 0);
				// multiplyMM computes lhs * rhs on column-major arrays, giving MVP = projection *
				// view * model, so the model transform reaches the vertex first. Swapping the
				// operands changes the result.
				Matrix.multiplyMM(renderer.model_view_matrix, 0, renderer.view_matrix, 0, renderer.model_matrix, 0);
				Matrix.multiplyMM(renderer.model_view_projection_matrix, 0, renderer.projection_matrix, 0, renderer.model_view_matrix, 0);
				// GLES 2.0 requires transpose to be false; the column-major arrays from
				// android.opengl.Matrix already match the GL layout.
				GLES20.glUniformMatrix4fv(model_view_projection_matrix_uniform_location, 1, false, renderer.model_view_projection_matrix, 0);
				GLES20.glUniformMatrix4fv(model_matrix_uniform_location, 1, false, renderer.model_matrix, 0);
				GLES20.glEnableVertexAttribArray(position_attribute_location);
				// Only position and coloring switch to the mesh buffers in mesh mode. Texture
				// coordinates, normals and tangents come from the triangle buffers in both modes.
				// Stride 0 means tightly packed data read from each buffer's current position.
				GLES20.glVertexAttribPointer(position_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshFloatBuffer(gameobject.current_animation, gameobject.current_frame) : gameobject.GetTrianglesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(texture_coordinate_attribute_location);
				GLES20.glVertexAttribPointer(texture_coordinate_attribute_location, 2, GLES20.GL_FLOAT, false, 0, gameobject.GetTexturesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_attribute_location);
				GLES20.glVertexAttribPointer(normal_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetNormalsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(tangent_attribute_location);
				GLES20.glVertexAttribPointer(tangent_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetTangentsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(coloring_attribute_location);
				GLES20.glVertexAttribPointer(coloring_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshColoringFloatBuffer() : gameobject.GetColoringFloatBuffer());
				if(draw_as_mesh == false) {
					GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, gameobject.GetTrianglesFloatBufferSize());
				}
				else {
					// Lines and points share the same vertex data and count, so every mesh vertex
					// is drawn as a dot over the edges.
					GLES20.glDrawArrays(GLES20.GL_LINES, 0, gameobject.GetMeshFloatBufferSize());
					GLES20.glDrawArrays(GLES20.GL_POINTS, 0, gameobject.GetMeshFloatBufferSize());
				}
			}
		}

		// Enabled attribute arrays are global GL state, not tied to a program, so they are
		// switched off after the loop rather than left on for later draws. This also runs when the
		// list is empty or no object was ready.
		GLES20.glDisableVertexAttribArray(position_attribute_location);
		GLES20.glDisableVertexAttribArray(texture_coordinate_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_attribute_location);
		GLES20.glDisableVertexAttribArray(tangent_attribute_location);
		GLES20.glDisableVertexAttribArray(coloring_attribute_location);
	}
	
	/**
	 * Same as DrawHeightmaps for object_type 1, plus the previous frame's positions and normals as
	 * a_position_past and a_normal_past. Tangents and coloring have no past version.
	 */
	private static final void DrawAnimatedHeightmaps(
			Elephant elephant,
			GLRenderer renderer,
			int[] texture_handles,
			List<GameObject> gameobjects,
			long current_time,
			boolean show_as_mesh
			) {

		boolean draw_as_mesh = false;

		// mode 2 always draws the mesh; mode 1 draws it only when show_as_mesh is set
		if(texture_show_as_mesh == 2) {
			program_to_use = texture_1_mesh_program;
			draw_as_mesh = true;
		}
		else {
			if(elephant.rendering_program == 1) {
				program_to_use = texture_6_program;
			}
			else if(elephant.rendering_program == 2) {
				program_to_use = texture_3_program;
			}
			else {
				program_to_use = texture_1_program;
			}
			if(show_as_mesh == true && texture_show_as_mesh == 1) {
				// Mode 1 mesh view uses the same program as static heightmaps, while mode 2 uses
				// the animated mesh program.
				program_to_use = texture_12_mesh_program;
				draw_as_mesh = true;
			}
		}
		
		int texture_sampler_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		int texture_coordinate_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
		int position_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_position");
		int position_past_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
		int model_view_projection_matrix_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
		int model_matrix_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
		int light_position_uniform_location_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
		int light_position_uniform_location_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
		int light_position_uniform_location_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
		int light_power_uniform_location_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
		int light_power_uniform_location_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
		int light_power_uniform_location_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
		int eye_vector_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
		int light_color_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_color");
		int normal_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_normal");
		int normal_past_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
		int tangent_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
		int diffuse_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
		int coloring_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
		int light_0_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_0_ray_traces");
		int light_1_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_1_ray_traces");
		int light_2_ray_traces_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_light_2_ray_traces");
		int width_of_ray_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_ray_width");
		int use_shadow_rays_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_use_shadow_rays");
		int frame_progress_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
		int visibility_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
		int reflective_color_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_reflective_color");
		int object_uv_progress_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
		int object_uv_max_size_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_show_as_mesh == 0 ? texture_handles[1] : texture_handles[12]);
		GLES20.glUniform1i(texture_sampler_uniform_location, 0);
		GLES20.glUseProgram(program_to_use);
		GLES20.glUniform3fv(light_position_uniform_location_0, 1, light_position_0_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_1, 1, light_position_1_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_2, 1, light_position_2_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_0, 1, light_power_0_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_1, 1, light_power_1_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_2, 1, light_power_2_float_buffer);
		GLES20.glUniform3fv(eye_vector_uniform_location, 1, eye_vector_float_buffer);
		GLES20.glUniform4fv(light_color_uniform_location, 1, light_color_float_buffer);
		GLES20.glUniform1fv(diffuse_uniform_location, 1, diffuse_float_buffer);
		GLES20.glUniform3fv(light_0_ray_traces_uniform_location, ray_traced_array_light_0.length/3, light_0_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_1_ray_traces_uniform_location, ray_traced_array_light_1.length/3, light_1_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_2_ray_traces_uniform_location, ray_traced_array_light_2.length/3, light_2_ray_traces_float_buffer);
		GLES20.glUniform1fv(width_of_ray_uniform_location, 1, width_of_ray_float_buffer);

		for(GameObject gameobject : gameobjects) {
			// Beyond the checks in DrawHeightmaps, the past triangle, mesh and normal buffers must
			// be ready. They take no animation or frame argument, unlike the current ones.
			if(gameobject != null && gameobject.object_type == 1 && gameobject.IsTriangleFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTextureFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsNormalsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTangentsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) && gameobject.IsMeshFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsColoringFloatBufferReady() == true && gameobject.IsMeshColoringFloatBufferReady() == true && gameobject.IsPastTriangleFloatBufferReady() && gameobject.IsPastMeshFloatBufferReady() && gameobject.IsPastNormalsFloatBufferReady()) {
				GLES20.glUniform1fv(object_uv_max_size_uniform_location, 1, gameobject.GetObjectUVMaxSizeFloatBuffer(elephant));
				GLES20.glUniform1fv(object_uv_progress_uniform_location, 1, gameobject.GetObjectUVProgressFloatBuffer(elephant, gameobject, texture_show_as_mesh, current_time));
				GLES20.glUniform1fv(frame_progress_uniform_location, 1, gameobject.GetFrameProgressFloatBuffer(elephant));
				GLES20.glUniform1fv(visibility_uniform_location, 1, gameobject.GetVisibilityFloatBuffer(elephant, current_time));
				GLES20.glUniform1fv(use_shadow_rays_uniform_location, 1, gameobject.GetUseShadowRaysFloatBuffer(elephant));
				GLES20.glUniform4fv(reflective_color_uniform_location, 1, gameobject.GetReflectiveColorFloatBuffer());
	            renderer.model_matrix = gameobject.GetModelMatrix(elephant, 0);
				Matrix.multiplyMM(renderer.model_view_matrix, 0, renderer.view_matrix, 0, renderer.model_matrix, 0);
				Matrix.multiplyMM(renderer.model_view_projection_matrix, 0, renderer.projection_matrix, 0, renderer.model_view_matrix, 0);
				GLES20.glUniformMatrix4fv(model_view_projection_matrix_uniform_location, 1, false, renderer.model_view_projection_matrix, 0);
				GLES20.glUniformMatrix4fv(model_matrix_uniform_location, 1, false, renderer.model_matrix, 0);
				GLES20.glEnableVertexAttribArray(position_attribute_location);
				GLES20.glVertexAttribPointer(position_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshFloatBuffer(gameobject.current_animation, gameobject.current_frame) : gameobject.GetTrianglesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(position_past_attribute_location);
				// The past buffer follows the same mesh or triangle switch as the current
				// position, so both attributes index the same vertices.
				GLES20.glVertexAttribPointer(position_past_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetPastMeshFloatBuffer() : gameobject.GetPastTrianglesFloatBuffer());
				GLES20.glEnableVertexAttribArray(texture_coordinate_attribute_location);
				GLES20.glVertexAttribPointer(texture_coordinate_attribute_location, 2, GLES20.GL_FLOAT, false, 0, gameobject.GetTexturesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_attribute_location);
				GLES20.glVertexAttribPointer(normal_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetNormalsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_past_attribute_location);
				GLES20.glVertexAttribPointer(normal_past_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetPastNormalsFloatBuffer());
				GLES20.glEnableVertexAttribArray(tangent_attribute_location);
				GLES20.glVertexAttribPointer(tangent_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetTangentsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(coloring_attribute_location);
				GLES20.glVertexAttribPointer(coloring_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshColoringFloatBuffer() : gameobject.GetColoringFloatBuffer());
				if(draw_as_mesh == false) {
					GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, gameobject.GetTrianglesFloatBufferSize());
				}
				else {
					GLES20.glDrawArrays(GLES20.GL_LINES, 0, gameobject.GetMeshFloatBufferSize());
					GLES20.glDrawArrays(GLES20.GL_POINTS, 0, gameobject.GetMeshFloatBufferSize());
				}
			}
		}

		GLES20.glDisableVertexAttribArray(position_attribute_location);
		// The two past arrays enabled only in this pass are switched off along with the rest.
		GLES20.glDisableVertexAttribArray(position_past_attribute_location);
		GLES20.glDisableVertexAttribArray(texture_coordinate_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_past_attribute_location);
		GLES20.glDisableVertexAttribArray(tangent_attribute_location);
		GLES20.glDisableVertexAttribArray(coloring_attribute_location);
	}
}
