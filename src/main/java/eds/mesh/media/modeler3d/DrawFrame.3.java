package eds.mesh.media.modeler3d;

import android.opengl.GLES20;

/**
 * Shader factory methods that compile the fragment and vertex shader sources for the texture and mesh passes.
 * The vertex shader for the ray-traced texture takes its ray count from an Elephant instance.
 */
final class DrawFrame {

	/**
	 * Sources are joined without newlines, so a // comment would swallow everything after it and a
	 * # directive cannot be added. Each factory returns the handle without checking
	 * GL_COMPILE_STATUS, so the caller has to check it. Each must run on a thread with a current
	 * GL context. The varyings read here match those written by Texture_5_VertexShader.
	 */
	protected static final int Texture_2_FragmentShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		String program = "precision lowp float;";
		
		program = program + "uniform vec3 u_eye_vector;";
		
		program = program + "uniform sampler2D u_texture;";

		program = program + "uniform vec4 u_color;";
		
		program = program + "uniform vec4 u_reflective_color;";

		program = program + "uniform float u_diffuse_light;";
		
		program = program + "uniform float u_visibility;";

		program = program + "uniform vec3 u_light_position_0;";
		program = program + "uniform vec3 u_light_position_1;";
		program = program + "uniform vec3 u_light_position_2;";

		program = program + "uniform float u_light_power_0;";
		program = program + "uniform float u_light_power_1;";
		program = program + "uniform float u_light_power_2;";
		
		program = program + "varying vec3 v_position;";
		program = program + "varying vec3 v_normal;";
		program = program + "varying vec2 v_texture_coordinate;";
		program = program + "varying vec3 v_coloring;";
		program = program + "varying mat3 v_tangent_bitangent_normal_matrix;";

		program = program + "void main()";
		program = program + "{";
		program = program + "float adjustment_x = 0.003;";
		program = program + "float adjustment_y = 0.003;";
		program = program + "float alpha_adjustment = 0.6;";
		program = program + "float self_shadowing_limit = 0.3;";
		program = program + "vec2 texture_adjustment = vec2(0.0, 0.0);";
		program = program + "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);";
		program = program + "float texture_alpha = texture_color.w;";
		
		program = program + "float diffuse_0 = 0.0;";
		program = program + "float diffuse_1 = 0.0;";
		program = program + "float diffuse_2 = 0.0;";

		program = program + "vec3 light_vector = vec3(0.0, 0.0, 0.0);";
		program = program + "float self_shadowing_adjustment = 0.0;";
		program = program + "float self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "vec4 temp_texture_color = vec4(0.0, 0.0, 0.0, 0.0);";
		program = program + "vec3 transformed_light_vector = vec3(0.0, 0.0, 0.0);";
		program = program + "float max_texture_height = 0.0;";
		program = program + "vec3 eye_vector = normalize(u_eye_vector - v_position);";
		program = program + "float reflection_bonus_0 = 1.0;";
		program = program + "float reflection_bonus_1 = 1.0;";
		program = program + "float reflection_bonus_2 = 1.0;";
		program = program + "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);";
		
		program = program + "vec3 transformed_eye_vector = v_tangent_bitangent_normal_matrix * eye_vector;";
		program = program + "float texture_x_adjustment = transformed_eye_vector.x;";
		program = program + "float texture_y_adjustment = transformed_eye_vector.y;";
		// Alpha is treated as height. Each of the 10 steps shifts the lookup along the
		// tangent-space eye direction by (1 − alpha) × 0.003 per unit component, so fully opaque
		// texels never move. The largest total shift is 10 × 0.003 = 0.03 texture units.
		program = program + "for (int i = 0; i < 10; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_x), (texture_y_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_y));";
		program = program + "texture_color = texture2D(u_texture, (v_texture_coordinate - texture_adjustment));";
		program = program + "texture_alpha = texture_color.w;";
		program = program + "}";
		
		// texture_color and texture_alpha already come from this coordinate, and the self-shadow
		// tests start from it.
		program = program + "vec2 texture_coordinate = (v_texture_coordinate - texture_adjustment);";

		program = program + "vec3 light_direction = u_light_position_0 - v_position;";
		program = program + "float distance = length(light_direction);";
		
		// Lights 50 units or more away add nothing. Inside that radius the contribution falls off
		// linearly, so at distance 20 the factor is 30. Every per-light value is reassigned inside
		// its block, so a skipped light leaves nothing that a later block reads.
		program = program + "if (distance < 50.0)";
		program = program + "{";
		program = program + "light_vector = normalize(light_direction);";
		program = program + "self_shadowing_adjustment = 1.0;";
		program = program + "self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "temp_texture_color = texture_color;";
		program = program + "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;";
		// Subtracting the xy part leaves |z|, the light's component along the normal. This allows
		// a height difference of 0.3 for a light straight above and 0 for a grazing one.
		program = program + "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;";
				
		program = program + "texture_x_adjustment = transformed_light_vector.x * 0.5;";
		program = program + "texture_y_adjustment = transformed_light_vector.y * 0.5;";
		program = program + "texture_adjustment = vec2(0.0, 0.0);";
		// Light 0 takes 10 steps of 0.5 × 0.003, while lights 1 and 2 take one step of 5.0 ×
		// 0.003. Both reach 0.015 texture units per unit component. Light 0 averages ten samples
		// into a fraction, while the others give only 0 or 1.
		program = program + "for (int i = 0; i < 10; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));";
		program = program + "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));";
		// A sample counts as lit when the current texel's alpha exceeds the sample's alpha by no
		// more than max_texture_height.
		program = program + "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);";
		program = program + "}";
		
		// This turns the count into a fraction, so 7 lit samples give 0.7.
		program = program + "self_shadowing_adjustment = (self_shadowing_adjustment_accumulator * 0.1);";
				
		// Clamping at −0.1 instead of 0 lets a light behind the surface darken it slightly.
		program = program + "float light_0_angle = max(dot(v_normal, light_vector), -0.1);";
		program = program + "reflection_vector = reflect(light_vector, v_normal);";
		// Only reflections whose cosine to the eye direction exceeds 0.75, about 41 degrees, give
		// a positive value.
		program = program + "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;";

		// A texel earns the highlight only if each of r, g and b is within u_reflective_color.a of
		// the reflective colour. With a tolerance of 0, the strict comparison never passes.
		program = program + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)";
		program = program + "{";
		// With cosine 0.85, power 1.0 and tolerance 0.1, the multiplier is 1 + 0.10 × 1000 × 0.1 =
		// 11.
		program = program + "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;";
		program = program + "}";
		
		program = program + "diffuse_0 = light_0_angle * (50.0 - min(distance, 50.0)) * u_light_power_0 * self_shadowing_adjustment * reflection_bonus_0;";
		program = program + "}";

		program = program + "light_direction = u_light_position_1 - v_position;";
		program = program + "distance = length(light_direction);";
		
		program = program + "if (distance < 50.0)";
		program = program + "{";
		program = program + "light_vector = normalize(light_direction);";
		program = program + "self_shadowing_adjustment = 1.0;";
		program = program + "self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "temp_texture_color = texture_color;";
		program = program + "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;";
		program = program + "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;";
				
		program = program + "texture_x_adjustment = transformed_light_vector.x * 5.0;";
		program = program + "texture_y_adjustment = transformed_light_vector.y * 5.0;";
		program = program + "texture_adjustment = vec2(0.0, 0.0);";
		program = program + "for (int i = 0; i < 1; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));";
		program = program + "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));";
		program = program + "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);";
		program = program + "}";
		
		program = program + "self_shadowing_adjustment = (self_shadowing_adjustment_accumulator * 1.0);";
				
		program = program + "float light_1_angle = max(dot(v_normal, light_vector), -0.1);";
		
		program = program + "reflection_vector = reflect(light_vector, v_normal);";
		program = program + "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;";

		program = program + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)";
		program = program + "{";
		program = program + "reflection_bonus_1 += max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.a;"; 
		program = program + "}";
		
		program = program + "diffuse_1 = light_1_angle * (50.0 - min(distance, 50.0)) * u_light_power_1 * self_shadowing_adjustment * reflection_bonus_1;";
		program = program + "}";

		program = program + "light_direction = u_light_position_2 - v_position;";
		program = program + "distance = length(light_direction);";
		
		program = program + "if (distance < 50.0)";
		program = program + "{";
		program = program + "light_vector = normalize(light_direction);";
		program = program + "self_shadowing_adjustment = 1.0;";
		program = program + "self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "temp_texture_color = texture_color;";
		program = program + "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;";
		program = program + "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;";
				
		program = program + "texture_x_adjustment = transformed_light_vector.x * 5.0;";
		program = program + "texture_y_adjustment = transformed_light_vector.y * 5.0;";
		program = program + "texture_adjustment = vec2(0.0, 0.0);";
		program = program + "for (int i = 0; i < 1; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));";
		program = program + "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));";
		program = program + "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);";
		program = program + "}";
		
		program = program + "self_shadowing_adjustment = (self_shadowing_adjustment_accumulator * 1.0);";
				
		program = program + "float light_2_angle = max(dot(v_normal, light_vector), -0.1);";
		program = program + "reflection_vector = reflect(light_vector, v_normal);";
		program = program + "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;";

		program = program + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)";
		program = program + "{";
		program = program + "reflection_bonus_2 += max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.a;";
		program = program + "}";
		
		program = program + "diffuse_2 = light_2_angle * (50.0 - min(distance, 50.0)) * u_light_power_2 * self_shadowing_adjustment * reflection_bonus_2;";
		program = program + "}";
		
		program = program + "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;";

		// v_coloring.x brightens the result, and at 1.0 it doubles it.
		program = program + "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));";
		
		// Texture alpha is not used for the output; only u_visibility sets it.
		program = program + "gl_FragColor.a = 1.0 * u_visibility;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_2_MeshVertexShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";
		
		program = program + "uniform float u_frame_progress;";

		program = program + "attribute vec2 a_texture_coordinate;";
		
		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec4 a_position_past;";

		program = program + "attribute vec3 a_normal;";
		
		program = program + "attribute vec3 a_coloring;";
		
		program = program + "varying vec3 v_coloring;";

		program = program + "void main()";
		program = program + "{";
		
		program = program + "v_coloring = a_coloring;";
		// This only takes effect when drawing GL_POINTS.
		program = program + "gl_PointSize = 4.0;";
		
		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		// u_frame_progress 0 gives the past position, 1 the current one and 0.5 the midpoint. The
		// blend happens after projection, in clip space.
		program = program + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_2_MeshFragmentShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		
		String program = "precision mediump float;";
		
		program = program + "uniform vec3 u_eye_vector;";

		program = program + "uniform vec3 u_light_position;";

		program = program + "uniform sampler2D u_texture;";

		program = program + "uniform vec4 u_color;";
		
		program = program + "uniform float u_diffuse_light;";

		program = program + "uniform vec3 u_light_position_0;";
		program = program + "uniform vec3 u_light_position_1;";
		program = program + "uniform vec3 u_light_position_2;";

		program = program + "uniform float u_light_power_0;";
		program = program + "uniform float u_light_power_1;";
		program = program + "uniform float u_light_power_2;";

		program = program + "varying vec3 v_coloring;";

		program = program + "void main()";
		program = program + "{";
		
		// Base grey is 0.4, and v_coloring.x adds red plus 0.3 as much green. At 1.0 the colour is
		// (1.4, 0.7, 0.4), clamped to (1.0, 0.7, 0.4).
		program = program + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);";

		program = program + "gl_FragColor.r += v_coloring.x * 1.0;";
		program = program + "gl_FragColor.g += v_coloring.x * 0.3;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_3_VertexShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";
		
		program = program + "uniform float u_frame_progress;";
		
		program = program + "uniform float u_object_uv_progress;";
		
		program = program + "uniform float u_object_uv_max_size;";

		program = program + "attribute vec2 a_texture_coordinate;";
		
		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec4 a_position_past;";
		
		program = program + "varying vec2 v_texture_coordinate;";
		
		program = program + "varying vec3 v_position;";

		program = program + "attribute vec3 a_coloring;";
		
		program = program + "varying vec3 v_coloring;";

		program = program + "void main()";
		program = program + "{";

		program = program + "v_texture_coordinate = a_texture_coordinate;";

		program = program + "vec3 v_position_position = vec3(u_model_matrix * a_position);";
		program = program + "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);";
		// The world-space position used for lighting is blended with the same u_frame_progress as
		// the clip-space position below.
		program = program + "v_position = (v_position_position_past + ((v_position_position - v_position_position_past) * u_frame_progress));";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		program = program + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";

		program = program + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);";

		program = program + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_3_FragmentShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		String program = "precision lowp float;";
		
		program = program + "uniform vec3 u_eye_vector;";
		
		program = program + "uniform sampler2D u_texture;";

		program = program + "uniform vec4 u_color;";

		program = program + "uniform float u_diffuse_light;";
		
		program = program + "uniform float u_visibility;";

		program = program + "uniform vec3 u_light_position_0;";
		program = program + "uniform vec3 u_light_position_1;";
		program = program + "uniform vec3 u_light_position_2;";

		program = program + "uniform float u_light_power_0;";
		program = program + "uniform float u_light_power_1;";
		program = program + "uniform float u_light_power_2;";
		
		program = program + "varying vec3 v_position;";
		program = program + "varying vec2 v_texture_coordinate;";

		program = program + "void main()";
		program = program + "{";
	
		program = program + "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);";
		program = program + "float texture_alpha = texture_color.w;";

		program = program + "gl_FragColor = texture_color;";
		
		// A visibility of 0.5 halves the texture's own alpha.
		program = program + "gl_FragColor.a = texture_alpha * u_visibility;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_3_MeshVertexShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";
		
		program = program + "uniform float u_frame_progress;";

		program = program + "attribute vec2 a_texture_coordinate;";
		
		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec4 a_position_past;";

		program = program + "attribute vec3 a_coloring;";
		
		program = program + "varying vec3 v_coloring;";

		program = program + "void main()";
		program = program + "{";
		
		program = program + "v_coloring = a_coloring;";
		program = program + "gl_PointSize = 4.0;";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		program = program + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_3_MeshFragmentShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		
		String program = "precision mediump float;";
		
		program = program + "uniform vec3 u_eye_vector;";

		program = program + "uniform vec3 u_light_position;";

		program = program + "uniform sampler2D u_texture;";

		program = program + "uniform vec4 u_color;";
		
		program = program + "uniform float u_diffuse_light;";

		program = program + "uniform vec3 u_light_position_0;";
		program = program + "uniform vec3 u_light_position_1;";
		program = program + "uniform vec3 u_light_position_2;";

		program = program + "uniform float u_light_power_0;";
		program = program + "uniform float u_light_power_1;";
		program = program + "uniform float u_light_power_2;";

		program = program + "varying vec3 v_coloring;";

		program = program + "void main()";
		program = program + "{";
		
		// This uses the same colouring as Texture_2_MeshFragmentShader.
		program = program + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);";

		program = program + "gl_FragColor.r += v_coloring.x * 1.0;";
		program = program + "gl_FragColor.g += v_coloring.x * 0.3;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_4_VertexShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";
		
		program = program + "uniform float u_frame_progress;";

		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec4 a_position_past;";

		program = program + "void main()";
		program = program + "{";

		// This draws 5-pixel points when drawn as GL_POINTS, coloured solid red by
		// Texture_4_FragmentShader.
		program = program + "gl_PointSize = 5.0;";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		program = program + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_4_FragmentShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		
		String program = "precision mediump float;";
		
		program = program + "void main()";
		program = program + "{";
		
		program = program + "gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	protected static final int Texture_5_VertexShader(Elephant theElephant) {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";

		program = program + "uniform float u_ray_width;";
		
		program = program + "uniform float u_use_shadow_rays;";

		// Each array holds two points per ray, so its length is twice size_of_ray_traced_array.
		// With a size of 4, each light gets 8 vec3 slots, and the three arrays take 24 uniform
		// vectors that count against GL_MAX_VERTEX_UNIFORM_VECTORS together with the matrices. The
		// size is baked into the source, so the shader has to be rebuilt when
		// size_of_ray_traced_array changes.
		program = program + "uniform vec3 u_light_0_ray_traces["+(theElephant.size_of_ray_traced_array*2)+"];";
		program = program + "uniform vec3 u_light_1_ray_traces["+(theElephant.size_of_ray_traced_array*2)+"];";
		program = program + "uniform vec3 u_light_2_ray_traces["+(theElephant.size_of_ray_traced_array*2)+"];";

		program = program + "uniform float u_frame_progress;";
		
		program = program + "uniform float u_object_uv_progress;";
		
		program = program + "uniform float u_object_uv_max_size;";

		program = program + "attribute vec2 a_texture_coordinate;";
		
		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec3 a_normal;";

		program = program + "attribute vec3 a_tangent;";

		program = program + "attribute vec3 a_coloring;";
		
		program = program + "varying vec2 v_texture_coordinate;";
		
		program = program + "varying vec3 v_position;";
		
		program = program + "varying vec3 v_normal;";
		
		program = program + "varying vec3 v_coloring;";
		
		program = program + "varying mat3 v_tangent_bitangent_normal_matrix;";
		
		program = program + "varying vec3 v_ray_trace_adjustment_0;";
		program = program + "varying vec3 v_ray_trace_adjustment_1;";
		program = program + "varying vec3 v_ray_trace_adjustment_2;";

		// GLSL ES 1.00 has no built-in transpose. For a basis with orthonormal columns, the
		// transpose maps a world-space vector to (dot with tangent, dot with bitangent, dot with
		// normal), i.e. tangent space.
		program = program + "mat3 transpose(mat3 original_matrix)";
		program = program + "{";
		program = program + "vec3 vector_0 = original_matrix[0];";
		program = program + "vec3 vector_1 = original_matrix[1];";
		program = program + "vec3 vector_2 = original_matrix[2];";
		
		program = program + "mat3 transposed_matrix = mat3(vec3(vector_0.x, vector_1.x, vector_2.x), vec3(vector_0.y, vector_1.y, vector_2.y), vec3(vector_0.z, vector_1.z, vector_2.z));";
		program = program + "return transposed_matrix;";
		program = program + "}";
		
		program = program + "void main()";
		program = program + "{";

		program = program + "v_coloring = a_coloring;";

		program = program + "v_position = vec3(u_model_matrix * a_position);";

		program = program + "v_texture_coordinate = a_texture_coordinate;";

		program = program + "v_normal = vec3(u_model_matrix * vec4(a_normal, 0.0));";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		// Past and current positions are identical here, so u_frame_progress has no effect on the
		// output position.
		program = program + "vec4 vertice_position_past = vertice_position;";
		program = program + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";

		// This is the flat layout target. Texture x maps to −s/2..s/2, texture y from 0 to 1 maps
		// to s..0, and depth is −s/2. With u_object_uv_max_size 10, coordinate (0, 0) lands at
		// (−5, 10, −5) before the matrix.
		program = program + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);";

		// u_object_uv_progress 0 draws the mesh and 1 draws the flat layout, with linear blending
		// in clip space between.
		program = program + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);";
	
		// A w of 0 drops the model matrix's translation. The tangent is not re-orthogonalized
		// against the normal, so the basis is orthonormal only when the mesh's tangents are
		// perpendicular to its normals.
		program = program + "vec3 tangent = normalize(vec3(u_model_matrix * vec4(a_tangent, 0.0)));";
		program = program + "vec3 normal = normalize(vec3(u_model_matrix * vec4(a_normal, 0.0)));";
		program = program + "vec3 bitangent = cross(tangent, normal);";
		program = program + "v_tangent_bitangent_normal_matrix = transpose(mat3(tangent, bitangent, normal));";

		// A value of 1.0 means no ray darkening. These stay at 1.0 whenever u_use_shadow_rays is
		// 0.5 or below.
		program = program + "v_ray_trace_adjustment_0 = vec3(1.0, 1.0, 1.0);";
		program = program + "v_ray_trace_adjustment_1 = vec3(1.0, 1.0, 1.0);";
		program = program + "v_ray_trace_adjustment_2 = vec3(1.0, 1.0, 1.0);";

		program = program + "if (u_use_shadow_rays > 0.5)";
		program = program + "{";
		// GLSL ES 1.00 only allows loops with a constant bound, so the count is written into the
		// source as a literal rather than passed as a uniform.
		program = program + "for (int i = 0; i < "+theElephant.size_of_ray_traced_array+"; i++)";
		program = program + "{";
		// Element 2i + 1 is point_0 and element 2i is point_1. The two points play different roles
		// below, so the uploaded pairs must keep this order.
		program = program + "vec3 point_0 = u_light_0_ray_traces[(2 * i) + 1];";
		program = program + "vec3 point_1 = u_light_0_ray_traces[(2 * i)];";
		
		// This is the perpendicular distance from the vertex to the infinite line through the
		// pair, |cross(d, point_1 - v)| / |d|. A pair with two equal points makes the divisor
		// zero.
		program = program + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);";
		// The accepted width grows with distance from point_1. With u_ray_width 1.0, a vertex 10
		// units from point_1 gets 1.0 + 10 × 0.4 = 5.0.
		program = program + "float ray_width = u_ray_width + (distance(v_position, point_1) * 0.4);";
		
		// Only a vertex inside the widened band and within 53 + ray_width of both points is
		// affected.
		program = program + "if (new_distance < ray_width &&length(point_0 - v_position) < (53.0 + ray_width) &&length(point_1 - v_position) < (53.0 + ray_width))";
		program = program + "{";
		// The first term is at most zero while the vertex is within 53 of point_0. It rises from 0
		// to 1 across the last ray_width units, fading the effect out. The second term darkens the
		// centre of the ray most. At half the width and 30 units from point_0 the result is
		// max(negative, 0.5^1.7) ≈ 0.31.
		program = program + "float trace_adjustment = max((ray_width - max(ray_width + 53.0 - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, 1.7));";
		// Every ray that passes the test multiplies again, so overlapping rays compound and the
		// factor stays in [0, 1) once hit. Only the x component is ever changed.
		program = program + "v_ray_trace_adjustment_0.x = v_ray_trace_adjustment_0.x * trace_adjustment;";
		program = program + "}";
		program = program + "}";
		
		program = program + "for (int i = 0; i < "+theElephant.size_of_ray_traced_array+"; i++)";
		program = program + "{";
		program = program + "vec3 point_0 = u_light_1_ray_traces[(2 * i) + 1];";
		program = program + "vec3 point_1 = u_light_1_ray_traces[(2 * i)];";
		
		program = program + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);";
		program = program + "float ray_width = u_ray_width + (distance(v_position, point_1) * 0.4);";

		program = program + "if (new_distance < ray_width &&length(point_0 - v_position) < (53.0 + ray_width) &&length(point_1 - v_position) < (53.0 + ray_width))";
		program = program + "{";
		program = program + "float trace_adjustment = max((ray_width - max(ray_width + 53.0 - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, 1.7));";
		program = program + "v_ray_trace_adjustment_1.x = v_ray_trace_adjustment_1.x * trace_adjustment;";
		program = program + "}";
		program = program + "}";

		program = program + "for (int i = 0; i < "+theElephant.size_of_ray_traced_array+"; i++)";
		program = program + "{";
		program = program + "vec3 point_0 = u_light_2_ray_traces[(2 * i) + 1];";
		program = program + "vec3 point_1 = u_light_2_ray_traces[(2 * i)];";
			
		program = program + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);";
		program = program + "float ray_width = u_ray_width + (distance(v_position, point_1) * 0.4);";
			
		program = program + "if (new_distance < ray_width &&length(point_0 - v_position) < (53.0 + ray_width) &&length(point_1 - v_position) < (53.0 + ray_width))";
		program = program + "{";
		program = program + "float trace_adjustment = max((ray_width - max(ray_width + 53.0 - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, 1.7));";
		program = program + "v_ray_trace_adjustment_2.x = v_ray_trace_adjustment_2.x * trace_adjustment;";
		program = program + "}";
		program = program + "}";
		program = program + "}";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

}
