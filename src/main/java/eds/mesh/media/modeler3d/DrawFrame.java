package eds.mesh.media.modeler3d;
import android.opengl.GLES20;
import android.util.Log;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates, compiles and links the OpenGL shader programs used for rendering.
 */
final class DrawFrame {
    protected static boolean capture_frame;

    private final static List<List<GameObject>> list_of_lists_of_text_game_objects = new ArrayList<>();

    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer diffuse_float_buffer;

     @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer eye_vector_float_buffer;

    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_0_ray_traces_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_1_ray_traces_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_2_ray_traces_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_color_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_0_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_1_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_2_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_0_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_1_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_2_float_buffer;

    /**
     * 24 floats hold 8 vec3 points, which is 4 rays of two endpoints each.
     */
    protected static float[] ray_traced_array_light_0 = new float[24];
    protected static float[] ray_traced_array_light_1 = new float[24];
    protected static float[] ray_traced_array_light_2 = new float[24];

    /**
     * The program handles stay 0 until InitializeShaders runs, and GL never returns 0 as a program
     * name.
     */
    private static int program_to_use;
    private static int texture_0_program;
    private static int texture_1_program;
    private static int texture_2_program;
    private static int texture_3_program;
    private static int texture_4_program;
    private static int texture_5_program;
    private static int texture_6_program;
    private static int texture_7_program;
    private static int texture_8_program;
    private static int texture_9_program;
    private static int texture_10_program;
    private static int texture_11_program;
    private static int texture_0_mesh_program;
    private static int texture_1_mesh_program;
    private static int texture_2_mesh_program;
    private static int texture_3_mesh_program;
    private static int texture_12_mesh_program;

    protected static int texture_show_as_mesh = 0;

    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer width_of_ray_float_buffer;

    /**
     * Every GLES20 call here needs a current GL context on the calling thread. This method also
     * sets the global line width and writes size_of_ray_traced_array on the given object.
     */
    protected static final void InitializeShaders(Elephant elephant) {
        final IntBuffer int_buffer_for_shader_size = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, int_buffer_for_shader_size);
        // The uniform budget left after reserving 53 vectors for the other uniforms is split by 6
        // because there are three light arrays, each holding two vec3 endpoints per ray, and each
        // vec3 array element takes one uniform vector. With 256 vectors this gives (256 - 53) / 6
        // = 33 rays per light, so three arrays of 66 entries use 198 vectors.
        final int ray_array_max_size = int_buffer_for_shader_size.get() - 53; //Make sure there is space for other vertex shader uniform data
        // Any budget of 6 or less, including a negative one, still gives one ray per light, so the
        // GLSL arrays and loops generated from this value are never declared with length zero.
        if(ray_array_max_size <= 1 * 6) {
            elephant.size_of_ray_traced_array = 1;
        }else{
            // Integer division drops the remainder, so the arrays never use more than the budget
            // computed above.
            elephant.size_of_ray_traced_array = ray_array_max_size / 6;
        }

        final FloatBuffer float_buffer_for_max_line_width = FloatBuffer.allocate(2);
        // Index 1 of the aligned range is the largest supported width. Below 3, lines keep the GL
        // default width of 1.
        GLES20.glGetFloatv(GLES20.GL_ALIASED_LINE_WIDTH_RANGE, float_buffer_for_max_line_width);
        if(float_buffer_for_max_line_width.get(1) >= 3.0f) {
            GLES20.glLineWidth(3.0f);
        }

        Log.i("message", "Preparing to create and compile shader programs");

        // The size must be set before this point, because Texture_0, 1, 5 and 6 vertex shaders
        // bake it into their array lengths and loop bounds. Changing it later means rebuilding
        // these programs.
        texture_0_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_0_program, Texture_0_VertexShader(elephant));
        GLES20.glAttachShader(texture_0_program, Texture_0_FragmentShader());
        GLES20.glLinkProgram(texture_0_program);

        texture_0_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_0_mesh_program, Texture_0_MeshVertexShader());
        GLES20.glAttachShader(texture_0_mesh_program, Texture_0_MeshFragmentShader());
        GLES20.glLinkProgram(texture_0_mesh_program);

        texture_1_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_program, Texture_1_VertexShader(elephant));
        GLES20.glAttachShader(texture_1_program, Texture_1_FragmentShader());
        GLES20.glLinkProgram(texture_1_program);

        texture_1_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_mesh_program, Texture_1_MeshVertexShader());
        GLES20.glAttachShader(texture_1_mesh_program, Texture_1_MeshFragmentShader());
        GLES20.glLinkProgram(texture_1_mesh_program);

        texture_2_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_program, Texture_2_VertexShader());
        GLES20.glAttachShader(texture_2_program, Texture_2_FragmentShader());
        GLES20.glLinkProgram(texture_2_program);

        texture_2_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_mesh_program, Texture_2_MeshVertexShader());
        GLES20.glAttachShader(texture_2_mesh_program, Texture_2_MeshFragmentShader());
        GLES20.glLinkProgram(texture_2_mesh_program);

        texture_3_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_program, Texture_3_VertexShader());
        GLES20.glAttachShader(texture_3_program, Texture_3_FragmentShader());
        GLES20.glLinkProgram(texture_3_program);

        texture_3_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_mesh_program, Texture_3_MeshVertexShader());
        GLES20.glAttachShader(texture_3_mesh_program, Texture_3_MeshFragmentShader());
        GLES20.glLinkProgram(texture_3_mesh_program);

        texture_4_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_4_program, Texture_4_VertexShader());
        GLES20.glAttachShader(texture_4_program, Texture_4_FragmentShader());
        GLES20.glLinkProgram(texture_4_program);

        texture_5_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_5_program, Texture_5_VertexShader(elephant));
        GLES20.glAttachShader(texture_5_program, Texture_5_FragmentShader());
        GLES20.glLinkProgram(texture_5_program);

        texture_6_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_6_program, Texture_6_VertexShader(elephant));
        GLES20.glAttachShader(texture_6_program, Texture_6_FragmentShader());
        GLES20.glLinkProgram(texture_6_program);

        texture_7_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_7_program, Texture_7_VertexShader());
        GLES20.glAttachShader(texture_7_program, Texture_7_FragmentShader());
        GLES20.glLinkProgram(texture_7_program);

        texture_8_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_8_program, Texture_8_VertexShader());
        GLES20.glAttachShader(texture_8_program, Texture_8_FragmentShader());
        GLES20.glLinkProgram(texture_8_program);

        texture_9_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_9_program, Texture_9_VertexShader());
        GLES20.glAttachShader(texture_9_program, Texture_9_FragmentShader());
        GLES20.glLinkProgram(texture_9_program);

        texture_10_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_10_program, Texture_10_VertexShader());
        GLES20.glAttachShader(texture_10_program, Texture_10_FragmentShader());
        GLES20.glLinkProgram(texture_10_program);

        texture_11_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_11_program, RayTraceVertexShader());
        GLES20.glAttachShader(texture_11_program, RayTraceFragmentShader());
        GLES20.glLinkProgram(texture_11_program);

        texture_12_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_12_mesh_program, Texture_12_MeshVertexShader());
        GLES20.glAttachShader(texture_12_mesh_program, Texture_12_MeshFragmentShader());
        GLES20.glLinkProgram(texture_12_mesh_program);
    }

    /**
     * Builds the vertex shader whose ray arrays hold 2 * size_of_ray_traced_array vec3 points. Ray
     * i uses element 2i as point_1 and element 2i + 1 as point_0, so the uploaded data must follow
     * that order and length.
     */
    protected static final int Texture_0_VertexShader(Elephant elephant) {
        // new_distance is the vertex's perpendicular distance to the infinite line through both
        // endpoints, |(p1 - p0) x (p1 - v)| / |p1 - p0|. It divides by zero when a ray's two
        // endpoints are equal.
        final int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

        final String vertexShader =
                //Model View Projection Matrix applied to camera, frustum, and projection settings
                "uniform mat4 u_model_view_projection_matrix;" +
                //Model Matrix is just the matrix for positioning, rotating, scaling based on the object's transformation
                "uniform mat4 u_model_matrix;" +
                "uniform float u_ray_width;" +
                "uniform float u_use_shadow_rays;" +
                //The (2 * elephant.size_of_ray_traced_array) is because the definition for u_light_0_ray_traces is an array that defines two endpoints of each shadow ray so that each element of the array is only a 1 dimensional point and not a two dimensional line
                "uniform vec3 u_light_0_ray_traces[" + (2 * elephant.size_of_ray_traced_array) + "];" +
                "uniform vec3 u_light_1_ray_traces[" + (2 * elephant.size_of_ray_traced_array) + "];" +
                "uniform vec3 u_light_2_ray_traces[" + (2 * elephant.size_of_ray_traced_array) + "];" +
                "uniform float u_frame_progress;" +
                "uniform float u_object_uv_progress;" +
                "uniform float u_object_uv_max_size;" +

                "attribute vec2 a_texture_coordinate;" +
                "attribute vec4 a_position;" +
                "attribute vec3 a_normal;" +
                "attribute vec3 a_tangent;" +
                "attribute vec3 a_coloring;" +

                "varying vec2 v_texture_coordinate;" +
                //v_position is a position in world coordinates. This coordinate is the position of the vertex relative to the origin (0, 0, 0). This means that this position is NOT relative to any other object and is NOT relative to the location of the camera.
                "varying vec3 v_position;" +
                "varying vec3 v_normal;" +
                "varying vec3 v_coloring;" +
                "varying vec3 v_ray_trace_adjustment_0;" +
                "varying vec3 v_ray_trace_adjustment_1;" +
                "varying vec3 v_ray_trace_adjustment_2;" +
                //Matrix that transforms a world space vector into tangent space
                "varying mat3 v_tangent_bitangent_normal_matrix;" +

                //Returns the transpose of the given matrix
                "mat3 transpose(mat3 original_matrix) {" +
                "vec3 vector_0 = original_matrix[0];" +
                "vec3 vector_1 = original_matrix[1];" +
                "vec3 vector_2 = original_matrix[2];" +
                "mat3 transposed_matrix = mat3(vec3(vector_0.x, vector_1.x, vector_2.x), vec3(vector_0.y, vector_1.y, vector_2.y), vec3(vector_0.z, vector_1.z, vector_2.z));" +
                "return transposed_matrix;" +
                "}" +

                "void main() {" +
                //v_coloring is used directly by the fragment shader
                "v_coloring = a_coloring;" +
                //Transform the vertex into world space
                "v_position = vec3(u_model_matrix * a_position);" +
                "v_texture_coordinate = a_texture_coordinate;" +
                //Transform the normal into world space
                "v_normal = vec3(u_model_matrix * vec4(a_normal, 0.0));" +
                "vec4 vertice_position = u_model_view_projection_matrix * a_position;" +
                "vec4 vertice_position_past = vertice_position;" +
                "vec4 vertice_position_progressed = vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress);" +
                "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / " + 2.0f + ", 1.0);" +
                //Blend between the model position and the flat UV layout position
                "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);" +
                //Compute the tangent, bitangent, normal transformation matrix
                "vec3 tangent = normalize(vec3(u_model_matrix * vec4(a_tangent, 0.0)));" +
                "vec3 normal = normalize(vec3(u_model_matrix * vec4(a_normal, 0.0)));" +
                //Make sure the bi-tangent is orthogonal to both normal and tangent vectors
                "vec3 bitangent = cross(tangent, normal);" +

                //This matrix transforms a vector in world space to texture space
                "v_tangent_bitangent_normal_matrix = transpose(mat3(tangent, bitangent, normal));" +

                "v_ray_trace_adjustment_0 = vec3(1.0, 1.0, 1.0);" +
                "for(int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++) {" +
                "vec3 point_0 = u_light_0_ray_traces[i * 2 + 1];" +
                "vec3 point_1 = u_light_0_ray_traces[i * 2];" +
                "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                "if(new_distance < ray_width && length(point_0 - v_position) < (" + 53.0f + " + ray_width) && length(point_1 - v_position) < (" + 53.0f + " + ray_width)) {" +
                "float trace_adjustment = max(((ray_width) - max((ray_width + " + 53.0f + " - length(point_0 - v_position)), 0.0)) / ray_width, pow((new_distance) / ray_width, " + 1.7f + "));" +
                "v_ray_trace_adjustment_0.x = v_ray_trace_adjustment_0.x * trace_adjustment;" +
                "}" +
                "}" +

                "v_ray_trace_adjustment_1 = vec3(1.0, 1.0, 1.0);" +
                "for(int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++) {" +
                "vec3 point_0 = u_light_1_ray_traces[i * 2 + 1];" +
                "vec3 point_1 = u_light_1_ray_traces[i * 2];" +
                "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                "if(new_distance < ray_width && length(point_0 - v_position) < (" + 53.0f + " + ray_width) && length(point_1 - v_position) < (" + 53.0f + " + ray_width)) {" +
                "float trace_adjustment = max(((ray_width) - max((ray_width + " + 53.0f + " - length(point_0 - v_position)), 0.0)) / ray_width, pow((new_distance) / ray_width, " + 1.7f + "));" +
                "v_ray_trace_adjustment_1.x = v_ray_trace_adjustment_1.x * trace_adjustment;" +
                "}" +
                "}" +

                "v_ray_trace_adjustment_2 = vec3(1.0, 1.0, 1.0);" +
                "for(int i = 0; i < " + elephant.size_of_ray_traced_array + "; i++) {" +
                "vec3 point_0 = u_light_2_ray_traces[i * 2 + 1];" +
                "vec3 point_1 = u_light_2_ray_traces[i * 2];" +
                "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);" +
                "float ray_width = u_ray_width + (distance(v_position, point_1) * " + 0.4f + ");" +
                "if(new_distance < ray_width && length(point_0 - v_position) < (" + 53.0f + " + ray_width) && length(point_1 - v_position) < (" + 53.0f + " + ray_width)) {" +
                "float trace_adjustment = max(((ray_width) - max((ray_width + " + 53.0f + " - length(point_0 - v_position)), 0.0)) / ray_width, pow((new_distance) / ray_width, " + 1.7f + "));" +
                "v_ray_trace_adjustment_2.x = v_ray_trace_adjustment_2.x * trace_adjustment;" +
                "}" +
                "}" +
                "}";

        // The returned handle is only compiled here; attaching and linking happen in
        // InitializeShaders.
        GLES20.glShaderSource(vertexShaderHandle, vertexShader);
        GLES20.glCompileShader(vertexShaderHandle);

        return vertexShaderHandle;
    }

    /**
     * Texture alpha is read as a height map rather than as transparency. The output alpha is
     * always u_visibility.
     */
    protected static final int Texture_0_FragmentShader() {
        // A light farther than 50 units adds nothing. Inside that range its weight falls linearly
        // as 50 - distance, so at 40 units with power 0.02 and a head-on normal the base term is
        // 10 * 0.02 = 0.2.
        final int fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        final String fragmentShader =
                "precision lowp float;" + //Default precision

                "uniform vec3 u_eye_vector;" +
                "uniform sampler2D u_texture;" +
                "uniform vec4 u_color;" +
                "uniform vec4 u_reflective_color;" +
                "uniform float u_diffuse_light;" +
                "uniform float u_visibility;" +
                //The light positions in world coordinates
                "uniform vec3 u_light_position_0;" +
                "uniform vec3 u_light_position_1;" +
                "uniform vec3 u_light_position_2;" +
                "uniform float u_light_power_0;" +
                "uniform float u_light_power_1;" +
                "uniform float u_light_power_2;" +
                "uniform float u_ray_width;" +

                //World space position of the fragment, passed from the vertex shader
                "varying vec3 v_position;" +
                "varying vec3 v_normal;" +

                "varying vec2 v_texture_coordinate;" +
                "varying vec3 v_coloring;" +
                "varying vec3 v_ray_trace_adjustment_0;" +
                "varying vec3 v_ray_trace_adjustment_1;" +
                "varying vec3 v_ray_trace_adjustment_2;" +

                "varying mat3 v_tangent_bitangent_normal_matrix;" +

                "void main() {" +
                "float adjustment_x = 0.003;" +
                "float adjustment_y = 0.003;" +
                "float alpha_adjustment = 0.6;" +
                "float self_shadowing_limit = 0.3;" +
                "vec2 texture_adjustment = vec2(0.0, 0.0);" +

                "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);" +
                "float texture_alpha = texture_color.w;" +

                "float diffuse_0 = 0.0;" +
                "float diffuse_1 = 0.0;" +
                "float diffuse_2 = 0.0;" +
                "vec3 light_vector = vec3(0.0, 0.0, 0.0);" +
                "float self_shadowing_adjustment = 0.0;" +
                "float self_shadowing_adjustment_accumulator = 0.0;" +
                "vec4 temp_texture_color = vec4(0.0, 0.0, 0.0, 0.0);" +
                "vec3 transformed_light_vector = vec3(0.0, 0.0, 0.0);" +
                "float max_texture_height = 0.0;" +

                //Compute the eye direction
                "vec3 eye_vector = normalize(u_eye_vector - v_position);" +
                "float reflection_bonus_0 = 1.0;" +
                "float reflection_bonus_1 = 1.0;" +
                "float reflection_bonus_2 = 1.0;" +
                "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);" +

                //3D parallax mapping:
                "vec3 transformed_eye_vector = v_tangent_bitangent_normal_matrix * normalize(u_eye_vector - v_position);" +

                "float texture_x_adjustment = transformed_eye_vector.x;" +
                "float texture_y_adjustment = transformed_eye_vector.y;" +

                "for(int i = 0; i < 10; i++){" +
                "texture_adjustment += vec2(texture_x_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_x, texture_y_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_y);" +
                "texture_color = texture2D(u_texture, v_texture_coordinate - texture_adjustment);" +
                "texture_alpha = texture_color.w;" +
                "}" +

                "vec2 texture_coordinate = v_texture_coordinate - texture_adjustment;" + //For Shadow mapping

                "vec3 light_direction = u_light_position_0 - v_position;" +
                "float distance = length(light_direction);" +
                "if(distance < 50.0){" +

                "light_vector = normalize(light_direction);" +

                        //3D Shadow mapping:
                "self_shadowing_adjustment = 1.0;" +
                "self_shadowing_adjustment_accumulator = 0.0;" +
                "temp_texture_color = texture_color;" +

                "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +

                "texture_x_adjustment = transformed_light_vector.x * 0.5;" +
                "texture_y_adjustment = transformed_light_vector.y * 0.5;" +

                "texture_adjustment = vec2(0.0, 0.0);" +

                "for(int i = 0; i < 10; i++){" +
                "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);" +
                "temp_texture_color = texture2D(u_texture, texture_coordinate - texture_adjustment);" +
                "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);" +
                "}" +
                "self_shadowing_adjustment = self_shadowing_adjustment_accumulator * 0.1;" +

                "float light_0_angle = max(dot(v_normal, light_vector), -0.1);" +
                "reflection_vector = reflect(light_vector, v_normal);" +
                "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;" + //0.75 is just to increase the acceptable difference in reflection angle and still get a reflection

                "if(abs(texture_color.x - u_reflective_color.x) < u_reflective_color.w && abs(texture_color.y - u_reflective_color.y) < u_reflective_color.w && abs(texture_color.z - u_reflective_color.z) < u_reflective_color.w) {" +
                "reflection_bonus_0 = reflection_bonus_0 + max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.w;" +
                "}" +
                "diffuse_0 = light_0_angle * (50.0 - min(distance, 50.0)) * u_light_power_0 * self_shadowing_adjustment * v_ray_trace_adjustment_0.x * reflection_bonus_0;" +
                "}" +

                "light_direction = u_light_position_1 - v_position;" +
                "distance = length(light_direction);" +
                "if(distance < 50.0){" +
                "light_vector = normalize(light_direction);" +

                        //3D Shadow mapping:
                "self_shadowing_adjustment = 1.0;" +
                "self_shadowing_adjustment_accumulator = 0.0;" +
                "temp_texture_color = texture_color;" +

                "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +

                "texture_x_adjustment = transformed_light_vector.x * 5.0;" +
                "texture_y_adjustment = transformed_light_vector.y * 5.0;" +

                "texture_adjustment = vec2(0.0, 0.0);" +

                "for(int i = 0; i < 1; i++){" +
                "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);" +
                "temp_texture_color = texture2D(u_texture, texture_coordinate - texture_adjustment);" +
                "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);" +
                "}" +
                "self_shadowing_adjustment = self_shadowing_adjustment_accumulator * 1.0;" +

                "float light_1_angle = max(dot(v_normal, light_vector), -0.1);" +
                "reflection_vector = reflect(light_vector, v_normal);" +
                "float reflection_1 = dot(eye_vector, -reflection_vector) - 0.75;" + //0.75 is just to increase the acceptable difference in reflection angle and still get a reflection

                "if(abs(texture_color.x - u_reflective_color.x) < u_reflective_color.w && abs(texture_color.y - u_reflective_color.y) < u_reflective_color.w && abs(texture_color.z - u_reflective_color.z) < u_reflective_color.w) {" +
                "reflection_bonus_1 = reflection_bonus_1 + max(reflection_1 * u_light_power_1 * 1000.0, 0.0) * u_reflective_color.w;" +
                "}" +
                "diffuse_1 = light_1_angle * (50.0 - min(distance, 50.0)) * u_light_power_1 * self_shadowing_adjustment * v_ray_trace_adjustment_1.x * reflection_bonus_1;" +
                "}" +

                "light_direction = u_light_position_2 - v_position;" +
                "distance = length(light_direction);" +
                "if(distance < 50.0){" +
                "light_vector = normalize(light_direction);" +

                        //3D Shadow mapping:
                "self_shadowing_adjustment = 1.0;" +
                "self_shadowing_adjustment_accumulator = 0.0;" +
                "temp_texture_color = texture_color;" +

                "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;" +
                "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;" +

                "texture_x_adjustment = transformed_light_vector.x * 5.0;" +
                "texture_y_adjustment = transformed_light_vector.y * 5.0;" +

                "texture_adjustment = vec2(0.0, 0.0);" +

                "for(int i = 0; i < 1; i++){" +
                "texture_adjustment += vec2(texture_x_adjustment * adjustment_x, texture_y_adjustment * adjustment_y);" +
                "temp_texture_color = texture2D(u_texture, texture_coordinate - texture_adjustment);" +
                "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);" +
                "}" +
                "self_shadowing_adjustment = self_shadowing_adjustment_accumulator * 1.0;" +

                "float light_2_angle = max(dot(v_normal, light_vector), -0.1);" +
                "reflection_vector = reflect(light_vector, v_normal);" +
                "float reflection_2 = dot(eye_vector, -reflection_vector) - 0.75;" + //0.75 is just to increase the acceptable difference in reflection angle and still get a reflection

                "if(abs(texture_color.x - u_reflective_color.x) < u_reflective_color.w && abs(texture_color.y - u_reflective_color.y) < u_reflective_color.w && abs(texture_color.z - u_reflective_color.z) < u_reflective_color.w) {" +
                "reflection_bonus_2 = reflection_bonus_2 + max(reflection_2 * u_light_power_2 * 1000.0, 0.0) * u_reflective_color.w;" +
                "}" +
                "diffuse_2 = light_2_angle * (50.0 - min(distance, 50.0)) * u_light_power_2 * self_shadowing_adjustment * v_ray_trace_adjustment_2.x * reflection_bonus_2;" +
                "}" +

                "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;" +

                //Glow effect:
                "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));" +
                "gl_FragColor.w = 1.0 * u_visibility;" +

                "}";

        // The normal-to-light factor is clamped at -0.1, so surfaces facing away from a light in
        // range are only slightly darkened.
        GLES20.glShaderSource(fragmentShaderHandle, fragmentShader);
        // u_diffuse_light is added after the three lights as a floor, and v_coloring.x scales the
        // result by 1 + x for the glow.
        GLES20.glCompileShader(fragmentShaderHandle);

        return fragmentShaderHandle;
    }

}
