package eds.mesh.media.modeler3d;

import static android.opengl.GLES20.*;

/**
 * Each builder creates and compiles one shader and returns its handle. Nothing here attaches or
 * deletes it, so the caller owns it.
 */
final class DrawFrame { //OpenGL drawing frame shapes

	/**
	 * gl_PointSize 4.0 only takes effect when drawing GL_POINTS. Position uses the current frame
	 * only, with no blend from a_position_past.
	 */
	protected static final int Texture_0_MeshVertexShader ()
	{
		String all_vertexshader = "uniform mat4 u_model_view_projection_matrix;"
				                  + "uniform mat4 u_model_matrix;"
						          + "attribute vec2 a_texture_coordinate;"
				                  + "attribute vec4 a_position;"
						          + "attribute vec3 a_normal;"
						          + "attribute vec3 a_coloring;"
						          + "varying vec3 v_coloring;"
						          + "void main()"
						          + "{"
						          + "v_coloring = a_coloring;"
						          + "gl_PointSize = 4.0;"
				                  + "gl_Position = u_model_view_projection_matrix * a_position;"
						          + "}";
		
		// The handle is returned whether or not compilation succeeded, so GL_COMPILE_STATUS must
		// be checked before relying on it. This holds for every builder in this class.
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, all_vertexshader);
		glCompileShader(vertexShaderHandle); 
		 
		return vertexShaderHandle;
	}

	protected static final int Texture_0_MeshFragmentShader ()
	{
		// The lighting uniforms are declared but never read, so the linker may drop them. Their
		// locations then come back as -1, and GL ignores uniform calls at location -1. The colour
		// is a fixed grey tinted by v_coloring.x: 0.5 gives (0.9, 0.55, 0.4, 1.0).
		String all_fragmentshader = "precision mediump float;"
						            + "uniform vec3 u_eye_vector;"
						            + "uniform vec3 u_light_position;"
						            + "uniform sampler2D u_texture;"
						            + "uniform vec4 u_color;"
						            + "uniform float u_diffuse_light;"
									+ "uniform vec3 u_light_position_0;"
									+ "uniform vec3 u_light_position_1;"
									+ "uniform vec3 u_light_position_2;"
						            + "uniform float u_light_power_0;"
									+ "uniform float u_light_power_1;"
									+ "uniform float u_light_power_2;"
						            + "varying vec3 v_coloring;"
						            + "void main()"
						            + "{"
				                    + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);"
						  	        + "gl_FragColor.r += v_coloring.x * 1.0;"
						  	        + "gl_FragColor.g += v_coloring.x * 0.3;"
						            + "}";
		
		int fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
		glShaderSource(fragmentShaderHandle, all_fragmentshader);
		glCompileShader(fragmentShaderHandle); 
		 
		return fragmentShaderHandle;
	}

	/**
	 * Builds the lit vertex shader. Position and normal are blended from the past frame to the
	 * current one by u_frame_progress: 0.25 gives past + 0.25 * (current - past). For each ray, a
	 * vertex is shadowed when its distance to the ray's line is under ray_width and it lies within
	 * 53 + ray_width of both ends. That distance is the cross-product length over the segment
	 * length, so the two ends of a pair must differ. ray_width grows by 0.4 per unit away from
	 * point_1: u_ray_width 1 at distance 10 gives 5. The factor is the larger of a fade near
	 * point_0 and (distance / ray_width)^1.7. It is 0 on the ray's axis and near 1 at its edge.
	 * Factors from overlapping rays multiply, and only .x carries them.
	 */
	protected static final int Texture_1_VertexShader (Elephant elephant)
	{
		// Each ray takes two consecutive vec3 slots, so each array holds size_of_ray_traced_array
		// * 2 entries: slot 2i is read as point_1 and slot 2i+1 as point_0. GLSL ES 1.00 needs
		// constant array sizes and loop bounds, so the count is written into the source. It must
		// therefore be at least 1, and the shader must be rebuilt when it changes. Each vec3 takes
		// a whole uniform vector, so the three arrays use 6n vectors. These, plus the matrices and
		// floats, must fit in the device's GL_MAX_VERTEX_UNIFORM_VECTORS, which is at least 128.
		// Java prints 53.0F as "53.0", so the spliced text stays a GLSL float literal. An int
		// there would not compile, because GLSL ES 1.00 has no implicit int-to-float conversion.
		String all_vertexshader = "uniform mat4 u_model_view_projection_matrix;"
				                  + "uniform mat4 u_model_matrix;"
				                  + "uniform float u_ray_width;"
				                  + "uniform vec3 u_light_0_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];"
				                  + "uniform vec3 u_light_1_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];"
				                  + "uniform vec3 u_light_2_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];"
				                  + "uniform float u_frame_progress;"
				                  + "uniform float u_object_uv_progress;"
				                  + "uniform float u_object_uv_max_size;"
						          + "attribute vec2 a_texture_coordinate;"
				                  + "attribute vec4 a_position;"
				                  + "attribute vec4 a_position_past;"
						          + "attribute vec3 a_normal;"
						          + "attribute vec3 a_normal_past;"
						          + "attribute vec3 a_coloring;"
						          + "varying vec2 v_texture_coordinate;"
						          + "varying vec3 v_position;"
						          + "varying vec3 v_normal;"
						          + "varying vec3 v_coloring;"
						          + "varying vec3 v_ray_trace_adjustment_0;"
						          + "varying vec3 v_ray_trace_adjustment_1;"
						          + "varying vec3 v_ray_trace_adjustment_2;"
						          + "void main()"
						          + "{"
						          + "v_coloring = a_coloring;"
						          + "v_texture_coordinate = a_texture_coordinate;"
						          + "vec3 v_normal_position = vec3(u_model_matrix * vec4(a_normal, 0.0));"
				                  + "vec3 v_normal_position_past = vec3(u_model_matrix * vec4(a_normal_past, 0.0));"
				                  + "v_normal = (v_normal_position_past + ((v_normal_position - v_normal_position_past) * u_frame_progress));"
						          + "vec3 v_position_position = vec3(u_model_matrix * a_position);"
				                  + "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);"
				                  + "v_position = (v_position_position_past + ((v_position_position - v_position_position_past) * u_frame_progress));"
				                  + "vec4 vertice_position = u_model_view_projection_matrix * a_position;"
				                  + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"
				                  + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));"
				                  + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / " + 2.0F + ", 1.0);"
				                  + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);"
						          + "v_ray_trace_adjustment_0 = vec3(1.0, 1.0, 1.0);"
				                  + "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++)"
				                  + "{"
				                  + "vec3 point_0 = u_light_0_ray_traces[(2 * i) + 1];"
						          + "vec3 point_1 = u_light_0_ray_traces[(2 * i)];"
				                  + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);"
				                  + "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4F + ");"
				                  + "if (new_distance < ray_width "
				                  + "&&length(point_0 - v_position) < (" + 53.0F + " + ray_width) "
						          + "&&length(point_1 - v_position) < (" + 53.0F + " + ray_width))"
						          + "{"
				                  + "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0F + " - length(point_0 - v_position), 0.0)) / ray_width, "
						          + "pow(new_distance / ray_width, " + 1.7F + "));"
				                  + "v_ray_trace_adjustment_0.x = v_ray_trace_adjustment_0.x * trace_adjustment;"
						          + "}"
				                  + "}"
						          + "v_ray_trace_adjustment_1 = vec3(1.0, 1.0, 1.0);"
						          + "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++)"
						          + "{"
						          + "vec3 point_0 = u_light_1_ray_traces[(2 * i) + 1];"
						          + "vec3 point_1 = u_light_1_ray_traces[(2 * i)];"
						          + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);"
						          + "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4F + ");"
						          + "if (new_distance < ray_width "
						          + "&&length(point_0 - v_position) < (" + 53.0F + " + ray_width) "
						          + "&&length(point_1 - v_position) < (" + 53.0F + " + ray_width))"
						          + "{"
						          + "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0F + " - length(point_0 - v_position), 0.0)) / ray_width, "
						          + "pow(new_distance / ray_width, " + 1.7F + "));"
						          + "v_ray_trace_adjustment_1.x = v_ray_trace_adjustment_1.x * trace_adjustment;"
						          + "}"
						          + "}"
						          + "v_ray_trace_adjustment_2 = vec3(1.0, 1.0, 1.0);"
						          + "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++)"
				                  + "{"
				                  + "vec3 point_0 = u_light_2_ray_traces[(2 * i) + 1];"
						          + "vec3 point_1 = u_light_2_ray_traces[(2 * i)];"
				                  + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);"
				                  + "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4F + ");"
				                  + "if (new_distance < ray_width "
				                  + "&&length(point_0 - v_position) < (" + 53.0F + " + ray_width) "
						          + "&&length(point_1 - v_position) < (" + 53.0F + " + ray_width))"
						          + "{"
						          + "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0F + " - length(point_0 - v_position), 0.0)) / ray_width, "
				                  + "pow(new_distance / ray_width, " + 1.7F + "));"
						          + "v_ray_trace_adjustment_2.x = v_ray_trace_adjustment_2.x * trace_adjustment;"
						          + "}"
						          + "}"
						          + "}";
		
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, all_vertexshader);
		glCompileShader(vertexShaderHandle); 
		 
		return vertexShaderHandle;
	}

	/**
	 * For each light, diffuse is clamped at -0.1 so faces turned away darken slightly. It is then
	 * scaled by (50 - min(distance, 50)), which falls linearly to 0 at 50 units (distance 10 gives
	 * 40). It is also scaled by the light power, the vertex shadow factor and a highlight bonus.
	 * The bonus applies only to texels whose r, g and b each lie within u_reflective_color.a of
	 * u_reflective_color, and only when the eye alignment passes 0.75. For example, alignment 0.8,
	 * power 0.01 and a 0.1 give 1 + 0.05 * 0.01 * 1000 * 0.1 = 1.05. Alpha is then overwritten
	 * with texture alpha times u_visibility, so lighting never changes transparency. The varyings
	 * must match Texture_1_VertexShader in name and type for the program to link.
	 */
	protected static final int Texture_1_FragmentShader ()
	{
		//reflection attempt
		String all_fragmentshader = "precision lowp float;"
						            + "uniform vec3 u_eye_vector;"
						            + "uniform sampler2D u_texture;"
						            + "uniform vec4 u_color;"
				                    + "uniform vec4 u_reflective_color;"
						            + "uniform float u_diffuse_light;"
						            + "uniform float u_visibility;"
									+ "uniform vec3 u_light_position_0;"
									+ "uniform vec3 u_light_position_1;"
									+ "uniform vec3 u_light_position_2;"
						            + "uniform float u_light_power_0;"
									+ "uniform float u_light_power_1;"
									+ "uniform float u_light_power_2;"
						            + "varying vec3 v_position;"
						            + "varying vec3 v_normal;"
						            + "varying vec2 v_texture_coordinate;"
						            + "varying vec3 v_coloring;"
						            + "varying vec3 v_ray_trace_adjustment_0;"
						            + "varying vec3 v_ray_trace_adjustment_1;"
						            + "varying vec3 v_ray_trace_adjustment_2;"
						            + "void main()"
						            + "{"
						            + "vec3 light_vector = vec3(0.0, 0.0, 0.0);"
						            + "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);"
				                    + "vec3 eye_vector = normalize(u_eye_vector - v_position);"
						            + "float reflection_bonus_0 = 1.0;"
						            + "float reflection_bonus_1 = 1.0;"
						            + "float reflection_bonus_2 = 1.0;"
						            + "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);"
						            + "float distance = length(u_light_position_0 - v_position);"
						            + "vec3 normal_light_vector = normalize(u_light_position_0 - v_position);"
						            + "float diffuse_0 = max(dot(v_normal, normal_light_vector), -0.1);"
							        + "light_vector = normalize(u_light_position_0 - v_position);"
						            + "reflection_vector = reflect(light_vector, v_normal);"
						            + "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;"
						            + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a "
						            + "&& abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a "
						            + "&& abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)"
						            + "{"
						            + "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;"
				                    + "}"
						            + "diffuse_0 = diffuse_0 * (50.0 - min(distance, 50.0)) * u_light_power_0 * v_ray_trace_adjustment_0.x * reflection_bonus_0;"
						            + "distance = length(u_light_position_1 - v_position);"
						            + "normal_light_vector = normalize(u_light_position_1 - v_position);"
						            + "float diffuse_1 = max(dot(v_normal, normal_light_vector), -0.1);"
						            + "light_vector = normalize(u_light_position_1 - v_position);"
						            + "reflection_vector = reflect(light_vector, v_normal);"
						            + "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;"
						            + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a "
						            + "&& abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a "
						            + "&& abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)"
						            + "{"
						            + "reflection_bonus_1 += max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.a;"
						            + "}"
						            + "diffuse_1 = diffuse_1 * (50.0 - min(distance, 50.0)) * u_light_power_1 * v_ray_trace_adjustment_1.x * reflection_bonus_1;"
						            + "distance = length(u_light_position_2 - v_position);"
						            + "normal_light_vector = normalize(u_light_position_2 - v_position);"
						            + "float diffuse_2 = max(dot(v_normal, normal_light_vector), -0.1);"
							        + "light_vector = normalize(u_light_position_2 - v_position);"
						            + "reflection_vector = reflect(light_vector, v_normal);"
						            + "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;"
						            + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a "
						            + "&& abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a "
						            + "&& abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)"
						            + "{"
						            + "reflection_bonus_2 += max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.a;"
				                    + "}"
						            + "diffuse_2 = diffuse_2 * (50.0 - min(distance, 50.0)) * u_light_power_2 * v_ray_trace_adjustment_2.x * reflection_bonus_2;"
				                    + "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;"
						            + "float texture_alpha = texture_color.w;"
				                    + "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));"
						            + "gl_FragColor.a = texture_alpha * u_visibility;"
						            + "}";
		
		int fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
		glShaderSource(fragmentShaderHandle, all_fragmentshader);
		glCompileShader(fragmentShaderHandle); 
		 
		return fragmentShaderHandle;
	}

	/**
	 * Blends the projected past and current positions by u_frame_progress, so the overlay follows
	 * the animated surface drawn by Texture_1_VertexShader. a_normal and a_texture_coordinate are
	 * declared but not read.
	 */
	protected static final int Texture_1_MeshVertexShader ()
	{
		String all_vertexshader = "uniform mat4 u_model_view_projection_matrix;"
				                  + "uniform mat4 u_model_matrix;"
						          + "uniform float u_frame_progress;"
						          + "attribute vec2 a_texture_coordinate;"
				                  + "attribute vec4 a_position;"
				                  + "attribute vec4 a_position_past;"
						          + "attribute vec3 a_normal;"
						          + "attribute vec3 a_coloring;"
						          + "varying vec3 v_coloring;"
						          + "void main()"
						          + "{"
						          + "v_coloring = a_coloring;"
						          + "gl_PointSize = 4.0;"
				                  + "vec4 vertice_position = u_model_view_projection_matrix * a_position;"
						          + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"
						          + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));"
						          + "}";
		
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, all_vertexshader);
		glCompileShader(vertexShaderHandle); 
		 
		return vertexShaderHandle;
	}

	protected static final int Texture_1_MeshFragmentShader ()
	{
		// Same output as Texture_0_MeshFragmentShader: the same grey tinted by v_coloring.x.
		String all_fragmentshader = "precision mediump float;"
						            + "uniform vec3 u_eye_vector;"
						            + "uniform vec3 u_light_position;"
						            + "uniform sampler2D u_texture;"
						            + "uniform vec4 u_color;"
						            + "uniform float u_diffuse_light;"
									+ "uniform vec3 u_light_position_0;"
									+ "uniform vec3 u_light_position_1;"
									+ "uniform vec3 u_light_position_2;"
						            + "uniform float u_light_power_0;"
									+ "uniform float u_light_power_1;"
									+ "uniform float u_light_power_2;"
						            + "varying vec3 v_coloring;"
						            + "void main()"
						            + "{"
				                    + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);"
						  	        + "gl_FragColor.r += v_coloring.x * 1.0;"
						  	        + "gl_FragColor.g += v_coloring.x * 0.3;"
						            + "}";
		
		int fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
		glShaderSource(fragmentShaderHandle, all_fragmentshader);
		glCompileShader(fragmentShaderHandle); 
		 
		return fragmentShaderHandle;
	}

	/**
	 * GLSL ES 1.00 has no built-in transpose, so the shader defines its own. The tangent-space
	 * matrix uses the current-frame a_normal and a_tangent, not the blended normal. Its transpose
	 * equals its inverse only when a_tangent is perpendicular to a_normal and both are unit
	 * length. u_object_uv_progress blends toward a flat layout by texture coordinate. With
	 * u_object_uv_max_size 10, UV (0,0) maps to (-5, 10, -5) and UV (1,1) maps to (5, 0, -5)
	 * before projection.
	 */
	protected static final int Texture_2_VertexShader ()
	{
		// Lighting attempt (Transform Tangent, Bitangent and Normals after normal maps)
		String all_vertexshader = "uniform mat4 u_model_view_projection_matrix;"
				                  + "uniform mat4 u_model_matrix;"
						          + "uniform float u_frame_progress;"
				                  + "uniform float u_object_uv_progress;"
				                  + "uniform float u_object_uv_max_size;"
						          + "attribute vec2 a_texture_coordinate;"
				                  + "attribute vec4 a_position;"
				                  + "attribute vec4 a_position_past;"
						          + "attribute vec3 a_normal;"
						          + "attribute vec3 a_normal_past;"
						          + "attribute vec3 a_tangent;"
						          + "attribute vec3 a_coloring;"
						          + "varying vec2 v_texture_coordinate;"
						          + "varying vec3 v_position;"
						          + "varying vec3 v_normal;"
						          + "varying vec3 v_coloring;"
						          + "varying mat3 v_tangent_bitangent_normal_matrix;"
				                  + "mat3 transpose(mat3 original_matrix)"
				                  + "{"
				                  + "vec3 vector_0 = original_matrix[0];"
				                  + "vec3 vector_1 = original_matrix[1];"
				                  + "vec3 vector_2 = original_matrix[2];"
				                  + "mat3 transposed_matrix = mat3(vec3(vector_0.x, vector_1.x, vector_2.x), vec3(vector_0.y, vector_1.y, vector_2.y), vec3(vector_0.z, vector_1.z, vector_2.z));"
				                  + "return transposed_matrix;"
				                  + "}"
						          + "void main()"
						          + "{"
						          + "v_coloring = a_coloring;"
						          + "v_texture_coordinate = a_texture_coordinate;"
						          + "vec3 v_normal_position = vec3(u_model_matrix * vec4(a_normal, 0.0));"
				                  + "vec3 v_normal_position_past = vec3(u_model_matrix * vec4(a_normal_past, 0.0));"
				                  + "v_normal = (v_normal_position_past + ((v_normal_position - v_normal_position_past) * u_frame_progress));"
						          + "vec3 v_position_position = vec3(u_model_matrix * a_position);"
				                  + "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);"
				                  + "v_position = (v_position_position_past + ((v_position_position - v_position_position_past) * u_frame_progress));"
				                  + "vec4 vertice_position = u_model_view_projection_matrix * a_position;"
				                  + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"
				                  + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));"
				                  + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);"
				                  + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);"
				                  + "vec3 tangent = normalize(vec3(u_model_matrix * vec4(a_tangent, 0.0)));"
						          + "vec3 normal = normalize(vec3(u_model_matrix * vec4(a_normal, 0.0)));"
						          + "vec3 bitangent = cross(tangent, normal);"
				                  + "v_tangent_bitangent_normal_matrix = transpose(mat3(tangent, bitangent, normal));"
						          + "}";
		
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, all_vertexshader);
		glCompileShader(vertexShaderHandle); 
		 
		return vertexShaderHandle;
	}
}
