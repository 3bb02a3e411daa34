package eds.mesh.media.modeler3d;
import android.opengl.GLES20;

/**
 * Static builders for the GLSL ES shaders of the textured draw pass with three point lights. The
 * uniform, attribute and varying names are the contract with the code that binds them, so renaming
 * one in a string needs the same rename on the Java side. Each builder returns the handle from
 * glCreateShader, which is 0 if creation fails, without reading GL_COMPILE_STATUS. Each builder
 * must run on a thread with a current GL context.
 */
final class DrawFrame {

    protected static final int Texture_5_FragmentShader() {
        // get shader
        int shader =
                GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        // load fragment shader
        GLES20.glShaderSource(shader,
                "precision lowp float;" +
                        "uniform vec3 u_eye_vector;" +
                        "uniform sampler2D u_texture;" +
                        "uniform vec4 u_color;" +
                        "uniform vec4 u_reflective_color;" +
                        "uniform float u_diffuse_light;" +
                        "uniform float u_visibility;" +
                        "uniform vec3 u_light_position_0;" +
                        "uniform vec3 u_light_position_1;" +
                        "uniform vec3 u_light_position_2;" +
                        "uniform float u_light_power_0;" +
                        "uniform float u_light_power_1;" +
                        "uniform float u_light_power_2;" +
                        "uniform float u_ray_width;" +
                        "varying vec3 v_position;" +
                        "varying vec3 v_normal;" +
                        "varying vec2 v_texture_coordinate;" +
                        "varying vec3 v_coloring;" +
                        "varying mat3 v_tangent_bitangent_normal_matrix;" +
                        // ray trace varyings
                        "varying vec3 v_ray_trace_adjustment_0;" +
                        "varying vec3 v_ray_trace_adjustment_1;" +
                        "varying vec3 v_ray_trace_adjustment_2;" +
                        "void main()" +
                        "{" +
                        "float adjustment_x = 0.03;" +
                        "float adjustment_y = 0.03;" +
                        "float alpha_adjustment = 0.6;" +
                        "float self_shadowing_limit = 0.05;" +
                        "vec2 texture_adjustment = vec2(0.0, 0.0);" +
                        "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);" +
                        "float texture_alpha = texture_color.w;" +
                        "float diffuse_0 = 0.0;" +
                        "float diffuse_1 = 0.0;" +
                        "float diffuse_2 = 0.0;" +
                        "vec3 light_vector = vec3(0.0, 0.0, 0.0);" +
                        // shadowing variables
                        "float self_shadowing_adjustment = 0.0;" +
                        "float self_shadowing_adjustment_accumulator = 0.0;" +
                        "vec4 temp_texture_color = vec4(0.0, 0.0, 0.0, 0.0);" +
                        "vec3 transformed_light_vector = vec3(0.0, 0.0, 0.0);" +
                        "float max_texture_height = 0.0;" +
                        // eye vector
                        "vec3 eye_vector = normalize(u_eye_vector - v_position);" +
                        // reflection variable
                        "float reflection_bonus_0 = 1.0;" +
                        "float reflection_bonus_1 = 1.0;" +
                        "float reflection_bonus_2 = 1.0;" +
                        "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);" +
                        // transform eye vector
                        "vec3 transformed_eye_vector = v_tangent_bitangent_normal_matrix * eye_vector;" +
                        // prepare texture sampling offsets
                        "float texture_x_adjustment = transformed_eye_vector.x;" +
                        "float texture_y_adjustment = transformed_eye_vector.y;" +
                        "for (int i = 0; i < 1; i++){" +
                        // set next sample point
                        "texture_adjustment += vec2((texture_x_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_x), (texture_y_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_y));" +
                        "texture_color = texture2D(u_texture, (v_texture_coordinate - texture_adjustment));" +
                        "texture_alpha = texture_color.w;" +
                        "}" +
                        // store resulting texture coordinates
                        "vec2 texture_coordinate = (v_texture_coordinate - texture_adjustment);" +
                        // light 0
                        "vec3 light_direction = u_light_position_0 - v_position;" + // not normalized
                        "float distance = length(light_direction);" +
                        "if (distance < 50.0){" +
                        "light_vector = normalize(light_direction);" +
                        // self shadowing
                        "self_shadowing_adjustment = 1.0;" +
                        "self_shadowing_adjustment_accumulator = 0.0;" +
                        "temp_texture_color = texture_color;" +
                        "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                        "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +
                        "texture_x_adjustment = transformed_light_vector.x * 0.05;" +
                        "texture_y_adjustment = transformed_light_vector.y * 0.05;" +
                        "texture_adjustment = vec2(0.0, 0.0);" +
                        "for (int i = 0; i < 1; i++){" +
                        // set next sample point
                        "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));" +
                        "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));" +
                        "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);" +
                        "}" +
                        "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);" +
                        "float light_0_angle = max(dot(v_normal, light_vector), -0.1);" +
                        // reflection calculation
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // subtract off the distance calculation
                        "diffuse_0 = light_0_angle * (50.0 - min(distance, 50.0)) * u_light_power_0 * self_shadowing_adjustment * v_ray_trace_adjustment_0.x * reflection_bonus_0;" +
                        "}" +
                        // light 1
                        "light_direction = u_light_position_1 - v_position;" + // not normalized
                        "distance = length(light_direction);" +
                        "if (distance < 50.0){" +
                        "light_vector = normalize(light_direction);" +
                        // self shadowing
                        "self_shadowing_adjustment = 1.0;" +
                        "self_shadowing_adjustment_accumulator = 0.0;" +
                        "temp_texture_color = texture_color;" +
                        "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                        "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +
                        "texture_x_adjustment = transformed_light_vector.x * 0.05;" +
                        "texture_y_adjustment = transformed_light_vector.y * 0.05;" +
                        "texture_adjustment = vec2(0.0, 0.0);" +
                        "for (int i = 0; i < 1; i++){" +
                        // set next sample point
                        "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));" +
                        "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));" +
                        "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);" +
                        "}" +
                        "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);" +
                        "float light_1_angle = max(dot(v_normal, light_vector), -0.1);" +
                        // reflection calculation
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_1 += max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // subtract off the distance calculation
                        "diffuse_1 = light_1_angle * (50.0 - min(distance, 50.0)) * u_light_power_1 * self_shadowing_adjustment * v_ray_trace_adjustment_1.x * reflection_bonus_1;" +
                        "}" +
                        // light 2
                        "light_direction = u_light_position_2 - v_position;" + // not normalized
                        "distance = length(light_direction);" +
                        "if (distance < 50.0){" +
                        "light_vector = normalize(light_direction);" +
                        // self shadowing
                        "self_shadowing_adjustment = 1.0;" +
                        "self_shadowing_adjustment_accumulator = 0.0;" +
                        "temp_texture_color = texture_color;" +
                        "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                        "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +
                        "texture_x_adjustment = transformed_light_vector.x * 0.05;" +
                        "texture_y_adjustment = transformed_light_vector.y * 0.05;" +
                        "texture_adjustment = vec2(0.0, 0.0);" +
                        "for (int i = 0; i < 1; i++){" +
                        // set next sample point
                        "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));" +
                        "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));" +
                        "self_shadowing_adjustment_accumulator += smoothstep((texture_alpha - temp_texture_color.w), ((texture_alpha - temp_texture_color.w) + max_texture_height), max_texture_height);" +
                        "}" +
                        "self_shadowing_adjustment = 1.0 - 0.55 + (self_shadowing_adjustment_accumulator * 0.55);" +
                        "float light_2_angle = max(dot(v_normal, light_vector), -0.1);" +
                        // reflection calculation
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_2 += max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // subtract off the distance calculation
                        "diffuse_2 = light_2_angle * (50.0 - min(distance, 50.0)) * u_light_power_2 * self_shadowing_adjustment * v_ray_trace_adjustment_2.x * reflection_bonus_2;" +
                        "}" +
                        // sum diffuse values
                        "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;" +
                        // complete coloring
                        "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));" +
                        "gl_FragColor.a = u_visibility;" +
                        "}");
        // compile shader
        GLES20.glCompileShader(shader);
        // return shader id
        return shader;
    }


    protected static final int Texture_6_VertexShader(Elephant elephant) {
        // get shader
        int shader =
                GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        //load vertex shader
        GLES20.glShaderSource(shader,
                "uniform mat4 u_model_view_projection_matrix;" +
                        "uniform mat4 u_model_matrix;" +
                        "uniform float u_ray_width;" +
                        "uniform float u_use_shadow_rays;" +
                        "uniform vec3 u_light_0_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];" +
                        "uniform vec3 u_light_1_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];" +
                        "uniform vec3 u_light_2_ray_traces[" + elephant.size_of_ray_traced_array * 2 + "];" +
                        "uniform float u_frame_progress;" +
                        "uniform float u_object_uv_progress;" +
                        "uniform float u_object_uv_max_size;" +
                        "attribute vec2 a_texture_coordinate;" +
                        "attribute vec4 a_position;" +
                        "attribute vec4 a_position_past;" +
                        "attribute vec3 a_normal;" +
                        "attribute vec3 a_normal_past;" +
                        "attribute vec3 a_coloring;" +
                        "varying vec2 v_texture_coordinate;" +
                        "varying vec3 v_position;" +
                        "varying vec3 v_normal;" +
                        "varying vec3 v_coloring;" +
                        // ray trace varyings
                        "varying vec3 v_ray_trace_adjustment_0;" +
                        "varying vec3 v_ray_trace_adjustment_1;" +
                        "varying vec3 v_ray_trace_adjustment_2;" +
                        "void main()" +
                        "{" +
                        "v_coloring = a_coloring;" +
                        "v_texture_coordinate = a_texture_coordinate;" +
                        "vec3 v_normal_position = vec3(u_model_matrix * vec4(a_normal, 0.0));" +
                        "vec3 v_normal_position_past = vec3(u_model_matrix * vec4(a_normal_past, 0.0));" +
                        "v_normal = (v_normal_position_past + ((v_normal_position - v_normal_position_past) * u_frame_progress));" +
                        "vec3 v_position_position = vec3(u_model_matrix * a_position);" +
                        "vec3 v_position_position_past = vec3(u_model_matrix * a_position_past);" +
                        "v_position = (v_position_position_past + ((v_position_position - v_position_position_past) * u_frame_progress));" +
                        "vec4 vertice_position = u_model_view_projection_matrix * a_position;" +
                        "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;" +
                        "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));" +
                        "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);" +
                        "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);" +
                        // ray trace varyings
                        "v_ray_trace_adjustment_0 = vec3(1.0, 1.0, 1.0);" +
                        "v_ray_trace_adjustment_1 = vec3(1.0, 1.0, 1.0);" +
                        "v_ray_trace_adjustment_2 = vec3(1.0, 1.0, 1.0);" +
                        "if (u_use_shadow_rays > 0.5){" +
                        "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++){" +
                        "vec3 point_0 = u_light_0_ray_traces[(2 * i) + 1];" +
                        "vec3 point_1 = u_light_0_ray_traces[(2 * i)];" +
                        "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                        "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                        "if (new_distance < ray_width &&" +
                        "length(point_0 - v_position) < (" + 53.0f + " + ray_width) &&" +
                        "length(point_1 - v_position) < (" + 53.0f + " + ray_width))" +
                        "{" +
                        "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0f + " - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, " + 1.7f + "));" +
                        "v_ray_trace_adjustment_0.x = v_ray_trace_adjustment_0.x * trace_adjustment;" +
                        "}" +
                        "}" +
                        "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++){" +
                        "vec3 point_0 = u_light_1_ray_traces[(2 * i) + 1];" +
                        "vec3 point_1 = u_light_1_ray_traces[(2 * i)];" +
                        "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                        "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                        "if (new_distance < ray_width &&" +
                        "length(point_0 - v_position) < (" + 53.0f + " + ray_width) &&" +
                        "length(point_1 - v_position) < (" + 53.0f + " + ray_width))" +
                        "{" +
                        "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0f + " - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, " + 1.7f + "));" +
                        "v_ray_trace_adjustment_1.x = v_ray_trace_adjustment_1.x * trace_adjustment;" +
                        "}" +
                        "}" +
                        "for (int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++){" +
                        "vec3 point_0 = u_light_2_ray_traces[(2 * i) + 1];" +
                        "vec3 point_1 = u_light_2_ray_traces[(2 * i)];" +
                        "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                        "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                        "if (new_distance < ray_width &&" +
                        "length(point_0 - v_position) < (" + 53.0f + " + ray_width) &&" +
                        "length(point_1 - v_position) < (" + 53.0f + " + ray_width))" +
                        "{" +
                        "float trace_adjustment = max((ray_width - max(ray_width + " + 53.0f + " - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, " + 1.7f + "));" +
                        "v_ray_trace_adjustment_2.x = v_ray_trace_adjustment_2.x * trace_adjustment;" +
                        "}" +
                        "}" +
                        "}" +
                        "}");
        // compile shader
        GLES20.glCompileShader(shader);
        // return shader id
        return shader;
    }

    /**
     * Builds and compiles the plain fragment shader that matches the Texture_6 vertex shader,
     * which writes every varying read here. The texture is sampled at the unshifted coordinate,
     * and there is no self-shadowing. There is no 50-unit branch either, but min(distance, 50)
     * makes the weight 50 - 50 = 0 past that range, so far lights still add nothing. The diffuse,
     * reflection and ray-factor terms work as in the Texture_5 fragment shader. Here texture alpha
     * is treated as opacity, so the output alpha is texture alpha * u_visibility. For example, a
     * texel with alpha 0.5 at visibility 0.8 gives 0.4.
     */
    protected static final int Texture_6_FragmentShader() {
        // get shader
        int shader =
                GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        // load fragment shader
        GLES20.glShaderSource(shader,
                "precision lowp float;" +
                        "uniform vec3 u_eye_vector;" +
                        "uniform sampler2D u_texture;" +
                        "uniform vec4 u_color;" +
                        "uniform vec4 u_reflective_color;" +
                        "uniform float u_diffuse_light;" +
                        "uniform float u_visibility;" +
                        "uniform vec3 u_light_position_0;" +
                        "uniform vec3 u_light_position_1;" +
                        "uniform vec3 u_light_position_2;" +
                        "uniform float u_light_power_0;" +
                        "uniform float u_light_power_1;" +
                        "uniform float u_light_power_2;" +
                        "varying vec3 v_position;" +
                        "varying vec3 v_normal;" +
                        "varying vec2 v_texture_coordinate;" +
                        "varying vec3 v_coloring;" +
                        // ray trace varyings
                        "varying vec3 v_ray_trace_adjustment_0;" +
                        "varying vec3 v_ray_trace_adjustment_1;" +
                        "varying vec3 v_ray_trace_adjustment_2;" +
                        "void main()" +
                        "{" +
                        "vec3 light_vector = vec3(0.0, 0.0, 0.0);" +
                        "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);" +
                        "vec3 eye_vector = normalize(u_eye_vector - v_position);" +
                        // reflection variable
                        "float reflection_bonus_0 = 1.0;" +
                        "float reflection_bonus_1 = 1.0;" +
                        "float reflection_bonus_2 = 1.0;" +
                        "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);" +
                        // light 0
                        // standard lighting calculation
                        "float distance = length(u_light_position_0 - v_position);" +  // not normal to make attenuation calculation perform correctly
                        "vec3 normal_light_vector = normalize(u_light_position_0 - v_position);" +
                        "float diffuse_0 = max(dot(v_normal, normal_light_vector), -0.1);" + // DIFFUSE LIGHT CALCULATION
                        // reflection calculation
                        "light_vector = normalize(u_light_position_0 - v_position);" +
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // standard lighting calculation
                        "diffuse_0 = diffuse_0 * (50.0 - min(distance, 50.0)) * u_light_power_0 * v_ray_trace_adjustment_0.x * reflection_bonus_0;" +
                        // light 1
                        // standard lighting calculation
                        "distance = length(u_light_position_1 - v_position);" +  // not normal to make attenuation calculation perform correctly
                        "normal_light_vector = normalize(u_light_position_1 - v_position);" +
                        "float diffuse_1 = max(dot(v_normal, normal_light_vector), -0.1);" + // DIFFUSE LIGHT CALCULATION
                        // reflection calculation
                        "light_vector = normalize(u_light_position_1 - v_position);" +
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_1 += max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // standard lighting calculation
                        "diffuse_1 = diffuse_1 * (50.0 - min(distance, 50.0)) * u_light_power_1 * v_ray_trace_adjustment_1.x * reflection_bonus_1;" +
                        // light 2
                        // standard lighting calculation
                        "distance = length(u_light_position_2 - v_position);" +  // not normal to make attenuation calculation perform correctly
                        "normal_light_vector = normalize(u_light_position_2 - v_position);" +
                        "float diffuse_2 = max(dot(v_normal, normal_light_vector), -0.1);" + // DIFFUSE LIGHT CALCULATION
                        // reflection calculation
                        "light_vector = normalize(u_light_position_2 - v_position);" +
                        "reflection_vector = reflect(light_vector, v_normal);" +
                        "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;" +
                        "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && " +
                        "abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && " +
                        "abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a){" +
                        "reflection_bonus_2 += max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.a;" +
                        "}" +
                        // standard lighting calculation
                        "diffuse_2 = diffuse_2 * (50.0 - min(distance, 50.0)) * u_light_power_2 * v_ray_trace_adjustment_2.x * reflection_bonus_2;" +
                        // complete light calculation
                        "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;" +
                        "float texture_alpha = texture_color.w;" +
                        // complete coloring
                        "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));" +
                        "gl_FragColor.a = texture_alpha * u_visibility;" +
                        "}");
        // compile shader
        GLES20.glCompileShader(shader);
        // return shader id
        return shader;
    }

}
