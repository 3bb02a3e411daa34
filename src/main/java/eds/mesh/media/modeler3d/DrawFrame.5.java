package eds.mesh.media.modeler3d;

import android.opengl.GLES20;

// Compiles and returns the GLSL vertex and fragment shaders used for drawing.
final class DrawFrame {
	
	/**
	 * Builds the lit, parallax-textured vertex stage. Both positions and normals are blended from
	 * the past to the current frame by u_frame_progress, so 0 shows the past pose and 1 the
	 * current one. For example, a past x of 2, a current x of 4 and progress 0.25 give 2.5.
	 * Normals are multiplied with w = 0 so the model translation does not move them.
	 */
	protected final static int Texture_7_VertexShader() {

		// The result is then blended toward a flat layout of the texture coordinates by
		// u_object_uv_progress. A vertex is placed at ((u - 0.5) * size, (1 - v) * size, -size /
		// 2), so with size 10, uv (0.5, 0) lands at (0, 10, -5). At progress 1 the mesh is drawn
		// as its texture layout.
		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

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

		+ "mat3 transpose(mat3 original_matrix) {"

		+ "vec3 vector_0 = original_matrix[0];"

		+ "vec3 vector_1 = original_matrix[1];"

		+ "vec3 vector_2 = original_matrix[2];"

		+ "mat3 transposed_matrix = mat3(vec3(vector_0.x, vector_1.x, vector_2.x), vec3(vector_0.y, vector_1.y, vector_2.y), vec3(vector_0.z, vector_1.z, vector_2.z));"

		+ "return transposed_matrix;"

		+ "}"

		+ "void main() {"

		+ "v_coloring = a_coloring;"

		+ "v_texture_coordinate = a_texture_coordinate;"

		+ "vec3 v_normal_position = vec3(u_model_matrix * vec4(a_normal, 0.0));"

		+ "vec3 v_normal_position_past = vec3(u_model_matrix * vec4(a_normal_past, 0.0));"

		+ "v_normal = v_normal_position_past + (v_normal_position - v_normal_position_past) * u_frame_progress;"

		+ "vec3 v_position_position = vec3(u_model_matrix * a_position);"

		+ "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);"

		+ "v_position = v_position_position_past + (v_position_position - v_position_position_past) * u_frame_progress;"

		+ "vec4 vertice_position = u_model_view_projection_matrix * a_position;"

		+ "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"

		+ "vec4 vertice_position_progressed = vertice_position_past + (vertice_position - vertice_position_past) * u_frame_progress;"

		+ "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);"

		+ "gl_Position = vertice_position_progressed + (vertice_position_uv - vertice_position_progressed) * u_object_uv_progress;"

		+ "vec3 tangent = normalize(vec3(u_model_matrix * vec4(a_tangent, 0.0)));"

		+ "vec3 normal = normalize(vec3(u_model_matrix * vec4(a_normal, 0.0)));"

		+ "vec3 bitangent = cross(tangent, normal);"

		+ "v_tangent_bitangent_normal_matrix = transpose(mat3(tangent, bitangent, normal));"

		+ "}"

		);

		// The tangent frame is built from the current normal only, not the blended one. Its
		// transpose maps world vectors into tangent space, which matches the inverse only while
		// tangent and normal stay perpendicular unit vectors.
		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Texture alpha is used as a height, not as opacity, because the final alpha is overwritten by
	 * u_visibility. The sample point is shifted along the tangent-space eye direction by (1 -
	 * alpha) * 0.03. For example, alpha 0.5 with an eye x of 0.8 moves u by 0.012.
	 */
	protected final static int Texture_7_FragmentShader() {

		// Fragment shaders in GLSL ES 1.00 have no default float precision, so the precision line
		// must stay first.
		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		// The three light blocks are alike, and each resets its working variables before use.
		// texture_coordinate is captured before them because they reset and reuse
		// texture_adjustment. A light adds nothing at 50 units or more, and below that it falls
		// off linearly as (50 - distance). At 30 units with power 0.2 and facing 1, it adds 20 *
		// 0.2 = 4 before shadowing. Facing is clamped at -0.1, so a light behind the surface
		// darkens it slightly.
		GLES20.glShaderSource(shader, ""

		+ "precision lowp float;"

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

		+ "varying mat3 v_tangent_bitangent_normal_matrix;"

		+ "void main() {"

		+ "float adjustment_x = 0.03;"

		+ "float adjustment_y = 0.03;"

		+ "float alpha_adjustment = 0.6;"

		+ "float self_shadowing_limit = 0.05;"

		+ "vec2 texture_adjustment = vec2(0.0, 0.0);"

		+ "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);"

		+ "float texture_alpha = texture_color.w;"

		+ "float diffuse_0 = 0.0;"

		+ "float diffuse_1 = 0.0;"

		+ "float diffuse_2 = 0.0;"

		+ "vec3 light_vector = vec3(0.0, 0.0, 0.0);"

		+ "float self_shadowing_adjustment = 0.0;"

		+ "float self_shadowing_adjustment_accumulator = 0.0;"

		+ "vec4 temp_texture_color = vec4(0.0, 0.0, 0.0, 0.0);"

		+ "vec3 transformed_light_vector = vec3(0.0, 0.0, 0.0);"

		+ "float max_texture_height = 0.0;"

		+ "vec3 eye_vector = normalize(u_eye_vector - v_position);"

		+ "float reflection_bonus_0 = 1.0;"

		+ "float reflection_bonus_1 = 1.0;"

		+ "float reflection_bonus_2 = 1.0;"

		+ "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);"

		+ "vec3 transformed_eye_vector = v_tangent_bitangent_normal_matrix * eye_vector;"

		+ "float texture_x_adjustment = transformed_eye_vector.x;"

		+ "float texture_y_adjustment = transformed_eye_vector.y;"

		+ "for (int i = 0; i < 1; i++) {"

		+ "texture_adjustment += vec2(texture_x_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_x, texture_y_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_y);"

		+ "texture_color = texture2D(u_texture, (v_texture_coordinate - texture_adjustment));"

		+ "texture_alpha = texture_color.w;"

		+ "}"

		+ "vec2 texture_coordinate = (v_texture_coordinate - texture_adjustment);"

		+ "vec3 light_direction = u_light_position_0 - v_position;"

		+ "float distance = length(light_direction);"

		+ "if (distance < 50.0) {"

		+ "light_vector = normalize(light_direction);"

		+ "self_shadowing_adjustment = 1.0;"

		+ "self_shadowing_adjustment_accumulator = 0.0;"

		+ "temp_texture_color = texture_color;"

		+ "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;"

		+ "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;"

		+ "texture_x_adjustment = transformed_light_vector.x * 0.05;"

		+ "texture_y_adjustment = transformed_light_vector.y * 0.05;"

		+ "texture_adjustment = vec2(0.0, 0.0);"

		+ "for (int i = 0; i < 1; i++) {"

		+ "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);"

		+ "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));"

		+ "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);"

		+ "}"

		+ "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);"

		+ "float light_0_angle = max(dot(v_normal, light_vector), -0.1);"

		+ "reflection_vector = reflect(light_vector, v_normal);"

		+ "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;"

		+ "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a) {"

		+ "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;"

		+ "}"

		+ "diffuse_0 = light_0_angle * (50.0 - min(distance, 50.0)) * u_light_power_0 * self_shadowing_adjustment * reflection_bonus_0;"

		+ "}"

		+ "light_direction = u_light_position_1 - v_position;"

		+ "distance = length(light_direction);"

		+ "if (distance < 50.0) {"

		+ "light_vector = normalize(light_direction);"

		+ "self_shadowing_adjustment = 1.0;"

		+ "self_shadowing_adjustment_accumulator = 0.0;"

		+ "temp_texture_color = texture_color;"

		+ "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;"

		+ "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;"

		+ "texture_x_adjustment = transformed_light_vector.x * 0.05;"

		+ "texture_y_adjustment = transformed_light_vector.y * 0.05;"

		+ "texture_adjustment = vec2(0.0, 0.0);"

		+ "for (int i = 0; i < 1; i++) {"

		+ "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);"

		+ "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));"

		+ "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);"

		+ "}"

		+ "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);"

		+ "float light_1_angle = max(dot(v_normal, light_vector), -0.1);"

		+ "reflection_vector = reflect(light_vector, v_normal);"

		+ "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;"

		+ "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a) {"

		+ "reflection_bonus_1 += max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.a;"

		+ "}"

		+ "diffuse_1 = light_1_angle * (50.0 - min(distance, 50.0)) * u_light_power_1 * self_shadowing_adjustment * reflection_bonus_1;"

		+ "}"

		+ "light_direction = u_light_position_2 - v_position;"

		+ "distance = length(light_direction);"

		+ "if (distance < 50.0) {"

		+ "light_vector = normalize(light_direction);"

		+ "self_shadowing_adjustment = 1.0;"

		+ "self_shadowing_adjustment_accumulator = 0.0;"

		+ "temp_texture_color = texture_color;"

		+ "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;"

		+ "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;"

		+ "texture_x_adjustment = transformed_light_vector.x * 0.05;"

		+ "texture_y_adjustment = transformed_light_vector.y * 0.05;"

		+ "texture_adjustment = vec2(0.0, 0.0);"

		+ "for (int i = 0; i < 1; i++) {"

		+ "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);"

		+ "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));"

		+ "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);"

		+ "}"

		+ "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);"

		+ "float light_2_angle = max(dot(v_normal, light_vector), -0.1);"

		+ "reflection_vector = reflect(light_vector, v_normal);"

		+ "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;"

		+ "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a) {"

		+ "reflection_bonus_2 += max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.a;"

		+ "}"

		+ "diffuse_2 = light_2_angle * (50.0 - min(distance, 50.0)) * u_light_power_2 * self_shadowing_adjustment * reflection_bonus_2;"

		+ "}"

		+ "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;"

		+ "gl_FragColor = u_color * diffuse_final * texture_color * (1.0 + v_coloring.x);"

		+ "gl_FragColor.a = u_visibility;"

		+ "}"

		);

		// The self-shadow factor maps the accumulator from 0..1 onto 0.45..1.0, so shadowing
		// removes at most 55 percent. The reflection bonus applies only where every RGB channel of
		// the texel lies within u_reflective_color.a of the reflective color. It is nonzero only
		// when the view lines up with the mirrored light with a cosine above 0.75.
		GLES20.glCompileShader(shader);

		// The returned handle is a shader object created in the GL context current on this thread.
		// It is returned whether or not compilation succeeded; GL_COMPILE_STATUS tells which.
		return shader;

	}

	/**
	 * Same position and layout blending as the lit vertex stage, but without normals or a tangent
	 * frame.
	 */
	protected final static int Texture_8_VertexShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

		+ "uniform mat4 u_model_matrix;"

		+ "uniform float u_frame_progress;"

		+ "uniform float u_object_uv_progress;"

		+ "uniform float u_object_uv_max_size;"

		+ "attribute vec2 a_texture_coordinate;"

		+ "attribute vec4 a_position;"

		+ "attribute vec4 a_position_past;"

		+ "varying vec2 v_texture_coordinate;"

		+ "varying vec3 v_position;"

		+ "attribute vec3 a_coloring;"

		+ "varying vec3 v_coloring;"

		+ "void main() {"

		+ "v_texture_coordinate = a_texture_coordinate;"

		+ "vec3 v_position_position = vec3(u_model_matrix * a_position);"

		+ "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);"

		+ "v_position = v_position_position_past + (v_position_position - v_position_position_past) * u_frame_progress;"

		+ "vec4 vertice_position = u_model_view_projection_matrix * a_position;"

		+ "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"

		+ "vec4 vertice_position_progressed = vertice_position_past + (vertice_position - vertice_position_past) * u_frame_progress;"

		+ "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);"

		+ "gl_Position = vertice_position_progressed + (vertice_position_uv - vertice_position_progressed) * u_object_uv_progress;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Output alpha is texture alpha times u_visibility, so transparent texels stay transparent.
	 */
	protected final static int Texture_8_FragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "precision lowp float;"

		+ "uniform vec3 u_eye_vector;"

		+ "uniform sampler2D u_texture;"

		+ "uniform vec4 u_color;"

		+ "uniform float u_diffuse_light;"

		+ "uniform float u_visibility;"

		+ "uniform vec3 u_light_position_0;"

		+ "uniform vec3 u_light_position_1;"

		+ "uniform vec3 u_light_position_2;"

		+ "uniform float u_light_power_0;"

		+ "uniform float u_light_power_1;"

		+ "uniform float u_light_power_2;"

		+ "varying vec3 v_position;"

		+ "varying vec2 v_texture_coordinate;"

		+ "void main() {"

		+ "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);"

		+ "float texture_alpha = texture_color.w;"

		+ "gl_FragColor = texture_color;"

		+ "gl_FragColor.a = texture_alpha * u_visibility;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	protected final static int Texture_9_VertexShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

		+ "uniform mat4 u_model_matrix;"

		+ "uniform float u_frame_progress;"

		+ "uniform float u_object_uv_progress;"

		+ "uniform float u_object_uv_max_size;"

		+ "attribute vec2 a_texture_coordinate;"

		+ "attribute vec4 a_position;"

		+ "attribute vec4 a_position_past;"

		+ "varying vec2 v_texture_coordinate;"

		+ "varying vec3 v_position;"

		+ "attribute vec3 a_coloring;"

		+ "varying vec3 v_coloring;"

		+ "void main() {"

		+ "v_texture_coordinate = a_texture_coordinate;"

		+ "vec3 v_position_position = vec3(u_model_matrix * a_position);"

		+ "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);"

		+ "v_position = v_position_position_past + (v_position_position - v_position_position_past) * u_frame_progress;"

		+ "vec4 vertice_position = u_model_view_projection_matrix * a_position;"

		+ "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"

		+ "vec4 vertice_position_progressed = vertice_position_past + (vertice_position - vertice_position_past) * u_frame_progress;"

		+ "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);"

		+ "gl_Position = vertice_position_progressed + (vertice_position_uv - vertice_position_progressed) * u_object_uv_progress;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Texture alpha is ignored and every fragment gets alpha u_visibility, so the texture draws as
	 * opaque when visibility is 1.
	 */
	protected final static int Texture_9_FragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "precision lowp float;"

		+ "uniform vec3 u_eye_vector;"

		+ "uniform sampler2D u_texture;"

		+ "uniform vec4 u_color;"

		+ "uniform float u_diffuse_light;"

		+ "uniform float u_visibility;"

		+ "uniform vec3 u_light_position_0;"

		+ "uniform vec3 u_light_position_1;"

		+ "uniform vec3 u_light_position_2;"

		+ "uniform float u_light_power_0;"

		+ "uniform float u_light_power_1;"

		+ "uniform float u_light_power_2;"

		+ "varying vec3 v_position;"

		+ "varying vec2 v_texture_coordinate;"

		+ "void main() {"

		+ "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);"

		+ "gl_FragColor = texture_color;"

		+ "gl_FragColor.a = 1.0 * u_visibility;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * No model matrix and no frame blending; the normal reaches the fragment stage exactly as
	 * supplied in the attribute.
	 */
	protected final static int Texture_10_VertexShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

		+ "attribute vec4 a_position;"

		+ "attribute vec2 a_texture_coordinate;"

		+ "attribute vec3 a_normal;"

		+ "varying vec2 v_texture_coordinate;"

		+ "varying vec3 v_normal;"

		+ "void main() {"

		+ "v_normal = a_normal;"

		+ "v_texture_coordinate = a_texture_coordinate;"

		+ "gl_Position = u_model_view_projection_matrix * a_position;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * v_normal.x is subtracted from every channel, including alpha. A value of 0.2 on a white,
	 * opaque texel gives 0.8 in all four before visibility is applied.
	 */
	protected final static int Texture_10_FragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "precision mediump float;"

		+ "uniform sampler2D u_texture;"

		+ "uniform float u_visibility;"

		+ "varying vec2 v_texture_coordinate;"

		+ "varying vec3 v_normal;"

		+ "void main() {"

		+ "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);"

		+ "float texture_alpha = texture_color.w;"

		+ "gl_FragColor = texture_color - v_normal.x;"

		+ "gl_FragColor.a = (texture_alpha - v_normal.x) * u_visibility;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Each traced light position is drawn as a 4-pixel point, which assumes GL_POINTS drawing.
	 */
	protected final static int RayTraceVertexShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

		+ "uniform mat4 u_model_matrix;"

		+ "attribute vec4 a_ray_traced_light;"

		+ "void main() {"

		+ "gl_PointSize = 4.0;"

		+ "gl_Position = u_model_view_projection_matrix * a_ray_traced_light;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Every traced point is solid opaque white.
	 */
	protected final static int RayTraceFragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "precision mediump float;"

		+ "void main() {"

		+ "gl_FragColor = vec4(1.0, 1.0, 1.0, 1.0);"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Points are 5 pixels wide. Blending between the past and current frames happens on clip-space
	 * positions, after projection.
	 */
	protected final static int Texture_12_MeshVertexShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "uniform mat4 u_model_view_projection_matrix;"

		+ "uniform mat4 u_model_matrix;"

		+ "uniform float u_frame_progress;"

		+ "attribute vec4 a_position;"

		+ "attribute vec4 a_position_past;"

		+ "attribute vec3 a_coloring;"

		+ "varying vec3 v_coloring;"

		+ "void main() {"

		+ "v_coloring = a_coloring;"

		+ "gl_PointSize = 5.0;"

		+ "vec4 vertice_position = u_model_view_projection_matrix * a_position;"

		+ "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;"

		+ "gl_Position = vertice_position_past + (vertice_position - vertice_position_past) * u_frame_progress;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Red is v_coloring.x and green is 0.3 of it; blue and alpha are always 0.
	 */
	protected final static int Texture_12_MeshFragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

		GLES20.glShaderSource(shader, ""

		+ "precision mediump float;"

		+ "varying vec3 v_coloring;"

		+ "void main() {"

		+ "gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);"

		+ "gl_FragColor.r += v_coloring.x * 1.0;"

		+ "gl_FragColor.g += v_coloring.x * 0.3;"

		+ "}"

		);

		GLES20.glCompileShader(shader);

		return shader;

	}

}
