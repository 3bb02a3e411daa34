/*
 * Compiles and links every GLSL program the renderer uses, then draws one frame with them.
 * InitializeShaders sizes the shadow-ray uniform arrays from the device's vertex uniform limit,
 * builds each vertex and fragment source pair through the Texture_* helpers, and links each pair
 * into a static program handle. Draw is the per-frame entry point: it partly sorts the object list
 * by distance from the eye, buckets text objects by depth, builds world-space shadow rays for
 * three lights and copies lighting state into direct FloatBuffers, then runs the Draw* passes in a
 * fixed order. Each pass picks a program from texture_show_as_mesh and the Elephant's
 * rendering_program, uploads the shared uniforms from the static buffers, and draws the objects of
 * one object_type. InitializeShaders must run on the GL thread before Draw, and within Draw the
 * ray arrays and byte buffers must be rebuilt before any pass reads them.
 */
package eds.mesh.media.modeler3d;
import android.opengl.GLES20;
import android.util.Log;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import static android.opengl.GLES20.*;
import android.opengl.Matrix;
import android.app.Activity;
import android.os.SystemClock;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

/**
 * Creates, compiles and links the OpenGL shader programs used for rendering.
 */
final class DrawFrame {
    /**
     * Capture request that CaptureFrame reads once per frame. CaptureFrame runs in Draw after the
     * scene passes and the ray lines but before the editor overlays. When the flag is true, the
     * frame is read back and handed to the UI thread, and the flag is then reset to false, so each
     * request yields exactly one capture.
     */
    protected static boolean capture_frame;

    /**
     * Text objects split into five depth buckets, cleared and refilled every frame by
     * UpdateListOfListsOfTextGameObjects and walked in list order by DrawText. Bucket 0 holds z in
     * (0.65, 0.75] and bucket 4 holds z in (0.25, 0.35], so the largest z values are drawn first.
     * Text outside 0.25 to 0.75 lands in no bucket and is not drawn.
     */
    private final static List<List<GameObject>> list_of_lists_of_text_game_objects = new ArrayList<>();

    /**
     * The FloatBuffer fields below are rebuilt by UpdateByteBuffers at the start of each Draw and
     * then read by several passes as uniform sources, which is why they are static fields rather
     * than locals. This one holds the single float u_diffuse_light, which the lit fragment shaders
     * add after the three lights. It therefore also lights surfaces that no light reaches.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer diffuse_float_buffer;

     /**
      * Three floats uploaded as u_eye_vector. The fragment shaders compute normalize(u_eye_vector
      * - v_position), so the value is used as a world-space eye position, not as a direction.
      */
     @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer eye_vector_float_buffer;

    /**
     * Direct copy of ray_traced_array_light_0. It is uploaded as the u_light_0_ray_traces vec3
     * array and reused by DrawRayTraces as line vertices. The light 1 and light 2 buffers that
     * follow play the same roles for their lights.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_0_ray_traces_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_1_ray_traces_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_2_ray_traces_float_buffer;
    /**
     * Four floats uploaded as u_color, which multiplies the colour of every lit fragment.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_color_float_buffer;
    /**
     * World-space light positions, three floats each, copied from elephant.light_0 to light_2. The
     * lit fragment shaders fade each light linearly by its distance from v_position, and its
     * contribution reaches zero at 50 units.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_0_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_1_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_position_2_float_buffer;
    /**
     * One float per light, copied from elephant.light_power_0 to 2. It scales that light's diffuse
     * term and, after multiplication by 1000, its reflection bonus.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_0_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_1_float_buffer;
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer light_power_2_float_buffer;

    /**
     * Shadow rays per light, stored as flat xyz floats, six per ray: the start point, then the end
     * point. The initial 24 floats hold four rays. BuildRayTracedArrays resizes each array to
     * size_of_ray_traced_array * 6 whenever the length differs, and it does so before
     * UpdateByteBuffers copies the arrays, so the uploaded count matches the 2 * size vec3 arrays
     * the shaders declare.
     */
    protected static float[] ray_traced_array_light_0 = new float[24];
    protected static float[] ray_traced_array_light_1 = new float[24];
    protected static float[] ray_traced_array_light_2 = new float[24];

    /**
     * Program chosen by whichever pass last set it. DrawHeightmaps, DrawAnimatedHeightmaps,
     * DrawAnimatedObjects, DrawVisualEffects and DrawUVMapPreview each assign it before reading
     * it. The light, grid, ray and text passes declare a local of the same name instead, so they
     * leave this field unchanged.
     */
    private static int program_to_use;
    /**
     * Linked program handles, written by InitializeShaders. Each texture_N_program links the
     * Texture_N shader pair, except texture_11_program, which links the RayTrace pair. The handles
     * are GL objects of the context that was current when they were created.
     */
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
    /**
     * Mesh programs draw lines and points in a colour tinted by a_coloring instead of the texture.
     * The texture_0 to texture_3 mesh programs serve the four surface object types when
     * texture_show_as_mesh is 2. texture_12_mesh_program serves every type in the extra mesh pass
     * that Draw runs when the mode is 1.
     */
    private static int texture_0_mesh_program;
    private static int texture_1_mesh_program;
    private static int texture_2_mesh_program;
    private static int texture_3_mesh_program;
    private static int texture_12_mesh_program;

    /**
     * Display mode read by Draw and by every surface pass. Mode 0 draws textured surfaces only.
     * Mode 1 first draws every object as lines and points with texture_12_mesh_program, then draws
     * the surfaces. Mode 2 draws each type with its own mesh program only. Any nonzero value also
     * makes the surface passes bind texture slot 12 instead of the per-type texture.
     */
    protected static int texture_show_as_mesh = 0;

    /**
     * One float uploaded as u_ray_width. The shadow-ray vertex shaders add 0.4 for each unit
     * between the vertex and the ray's start point, so a base width of 1 becomes 5 at 10 units.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static FloatBuffer width_of_ray_float_buffer;

    /**
     * Must run on the GL thread with a current context, before the first Draw. It sets
     * elephant.size_of_ray_traced_array first, because the Texture_0, 1, 5 and 6 vertex shader
     * sources read that field while they are built further down. The shader array sizes and the
     * CPU arrays that BuildRayTracedArrays sizes later both come from this field, so they agree
     * only while it keeps the value it had when the programs were built.
     */
    protected static final void InitializeShaders(Elephant elephant) {
        // A one-int buffer receives GL_MAX_VERTEX_UNIFORM_VECTORS, and get() then reads that value
        // back from position 0.
        final IntBuffer int_buffer_for_shader_size = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, int_buffer_for_shader_size);
        // Each ray costs six uniform vectors: one vec3 per endpoint in each of the three light
        // arrays. Example: a limit of 128 leaves 75, and 75 / 6 = 12 rays per light, which gives
        // 24 vec3 per array. A limit of 256 leaves 203, giving 33 rays.
        final int ray_array_max_size = int_buffer_for_shader_size.get() - 53; //Make sure there is space for other vertex shader uniform data
        // A limit of 59 or less leaves six vectors or fewer, so the ray count is clamped to 1. The
        // shader arrays then still declare two vec3 and each loop runs once. Above that, integer
        // division floors the result: a limit of 61 leaves 8, which gives 1.
        if(ray_array_max_size <= 1 * 6) {
            elephant.size_of_ray_traced_array = 1;
        }else{
            elephant.size_of_ray_traced_array = ray_array_max_size / 6;
        }

        // GL_ALIASED_LINE_WIDTH_RANGE returns the minimum and maximum line widths. Index 1 is the
        // maximum, so 3-pixel lines are requested only where the device supports them; otherwise
        // the GL default width of 1 stays.
        final FloatBuffer float_buffer_for_max_line_width = FloatBuffer.allocate(2);
        GLES20.glGetFloatv(GLES20.GL_ALIASED_LINE_WIDTH_RANGE, float_buffer_for_max_line_width);
        if(float_buffer_for_max_line_width.get(1) >= 3.0f) {
            GLES20.glLineWidth(3.0f);
        }

        Log.i("message", "Preparing to create and compile shader programs");

        // Each block below creates an empty program, attaches a vertex shader and a fragment
        // shader that the Texture_* helper has already created and compiled, and links them. Every
        // block depends on the ray array size computed above, because four of the vertex sources
        // embed it.
        texture_0_program = GLES20.glCreateProgram();
        // The Elephant is passed wherever the shader text embeds size_of_ray_traced_array as array
        // lengths and loop bounds. GLSL ES 1.00 requires constant loop bounds, so the count is
        // written into the source rather than passed as a uniform.
        GLES20.glAttachShader(texture_0_program, Texture_0_VertexShader(elephant));
        GLES20.glAttachShader(texture_0_program, Texture_0_FragmentShader());
        GLES20.glLinkProgram(texture_0_program);

        // Mesh program for object_type 0. Its vertex shader has no past-position attribute, so the
        // wireframe is drawn at the current frame only.
        texture_0_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_0_mesh_program, Texture_0_MeshVertexShader());
        GLES20.glAttachShader(texture_0_mesh_program, Texture_0_MeshFragmentShader());
        GLES20.glLinkProgram(texture_0_mesh_program);

        // Default program for object_type 1. Its vertex shader interpolates position and normal
        // between the past and current frames and always runs the shadow-ray loops.
        texture_1_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_program, Texture_1_VertexShader(elephant));
        GLES20.glAttachShader(texture_1_program, Texture_1_FragmentShader());
        GLES20.glLinkProgram(texture_1_program);

        // Mesh program for object_type 1. It interpolates the projected position from the past
        // frame, so the wireframe follows the animation.
        texture_1_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_mesh_program, Texture_1_MeshVertexShader());
        GLES20.glAttachShader(texture_1_mesh_program, Texture_1_MeshFragmentShader());
        GLES20.glLinkProgram(texture_1_mesh_program);

        // Default program for object_type 2. It is parallax-mapped and self-shadowed like program
        // 0, but it interpolates from the past frame and uses no shadow-ray uniforms.
        texture_2_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_program, Texture_2_VertexShader());
        GLES20.glAttachShader(texture_2_program, Texture_2_FragmentShader());
        GLES20.glLinkProgram(texture_2_program);

        // Mesh program for object_type 2, with the same interpolation as the other animated mesh
        // programs.
        texture_2_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_mesh_program, Texture_2_MeshVertexShader());
        GLES20.glAttachShader(texture_2_mesh_program, Texture_2_MeshFragmentShader());
        GLES20.glLinkProgram(texture_2_mesh_program);

        // Program 3 draws the plain texture with its alpha scaled by u_visibility.
        // DrawVisualEffects uses it by default, and DrawAnimatedHeightmaps uses it when
        // rendering_program is 2.
        texture_3_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_program, Texture_3_VertexShader());
        GLES20.glAttachShader(texture_3_program, Texture_3_FragmentShader());
        GLES20.glLinkProgram(texture_3_program);

        // Mesh program for object_type 3.
        texture_3_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_mesh_program, Texture_3_MeshVertexShader());
        GLES20.glAttachShader(texture_3_mesh_program, Texture_3_MeshFragmentShader());
        GLES20.glLinkProgram(texture_3_mesh_program);

        // Program 4 draws solid red lines for light sources, axes and grids, and sets a point size
        // of 5 for any points.
        texture_4_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_4_program, Texture_4_VertexShader());
        GLES20.glAttachShader(texture_4_program, Texture_4_FragmentShader());
        GLES20.glLinkProgram(texture_4_program);

        // Programs 5 and 6 are the variants chosen when rendering_program is 1. Their vertex
        // shaders skip all shadow-ray loops unless u_use_shadow_rays is above 0.5.
        texture_5_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_5_program, Texture_5_VertexShader(elephant));
        GLES20.glAttachShader(texture_5_program, Texture_5_FragmentShader());
        GLES20.glLinkProgram(texture_5_program);

        texture_6_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_6_program, Texture_6_VertexShader(elephant));
        GLES20.glAttachShader(texture_6_program, Texture_6_FragmentShader());
        GLES20.glLinkProgram(texture_6_program);

        // Program 7 combines program 2's vertex stage with a single parallax step and the
        // smoothstep self-shadowing of program 5. DrawAnimatedObjects uses it when
        // rendering_program is 1.
        texture_7_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_7_program, Texture_7_VertexShader());
        GLES20.glAttachShader(texture_7_program, Texture_7_FragmentShader());
        GLES20.glLinkProgram(texture_7_program);

        // Program 8 outputs the texture colour with alpha times u_visibility and no lighting.
        // DrawVisualEffects uses it when rendering_program is 1.
        texture_8_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_8_program, Texture_8_VertexShader());
        GLES20.glAttachShader(texture_8_program, Texture_8_FragmentShader());
        GLES20.glLinkProgram(texture_8_program);

        // Program 9 outputs the texture colour and sets alpha to u_visibility alone, ignoring the
        // texture alpha. It backs rendering_program 2 for type 0 and type 2 objects, and it also
        // draws the UV preview.
        texture_9_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_9_program, Texture_9_VertexShader());
        GLES20.glAttachShader(texture_9_program, Texture_9_FragmentShader());
        GLES20.glLinkProgram(texture_9_program);

        // Program 10 draws text. It uses no model matrix input and no lighting, and it subtracts
        // a_normal.x from the sampled colour and alpha.
        texture_10_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_10_program, Texture_10_VertexShader());
        GLES20.glAttachShader(texture_10_program, Texture_10_FragmentShader());
        GLES20.glLinkProgram(texture_10_program);

        // texture_11_program pairs the RayTrace shaders, which DrawRayTraces uses to draw the
        // shadow rays as white lines.
        texture_11_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_11_program, RayTraceVertexShader());
        GLES20.glAttachShader(texture_11_program, RayTraceFragmentShader());
        GLES20.glLinkProgram(texture_11_program);

        // Program 12 is the overlay mesh program for the first pass in mode 1. Its fragments start
        // from zero, including alpha, and receive only the a_coloring tint.
        texture_12_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_12_mesh_program, Texture_12_MeshVertexShader());
        GLES20.glAttachShader(texture_12_mesh_program, Texture_12_MeshFragmentShader());
        GLES20.glLinkProgram(texture_12_mesh_program);
    }

    /**
     * Vertex shader of program 0, the default for object_type 0 objects. It passes world position,
     * world normal, texture coordinate and a_coloring to the fragment stage, and builds the
     * world-to-tangent matrix used for parallax and self-shadowing. It also sets
     * v_ray_trace_adjustment_0 to _2, whose .x is a darkening factor per light from the shadow
     * rays. gl_Position blends the projected vertex toward a flat UV-layout position by
     * u_object_uv_progress.
     */
    protected static final int Texture_0_VertexShader(Elephant elephant) {
        // Each loop reads ray i from two slots. point_1, slot 2i, is the start on an animated
        // object; point_0, slot 2i+1, is the end 53 units further from the light. new_distance is
        // the vertex's distance from the line through the two points, ray_width grows by 0.4 per
        // unit from point_1, and the two length tests keep the vertex beside the segment. Inside
        // the test the factor is (new_distance/ray_width)^1.7 unless the first term is larger: for
        // width 1 and distance 0.5 it is about 0.31.
        final int vertexShaderHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

        // The GLSL source is one long line with no newlines, so the Java comments between the
        // pieces are not part of the shader. Float constants are appended through string
        // concatenation, which prints them with a decimal point (53.0f becomes 53.0). That keeps
        // them float literals, which GLSL ES 1.00 requires because it has no implicit int-to-float
        // conversion.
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

        // The same shadow-ray test is written out again in the Texture_1, Texture_5 and Texture_6
        // vertex shaders. Any change to the formula must be copied to all four to keep the
        // rendering modes consistent.
        GLES20.glShaderSource(vertexShaderHandle, vertexShader);
        GLES20.glCompileShader(vertexShaderHandle);

        // Returns the compiled shader handle; InitializeShaders attaches it to texture_0_program
        // and links the program.
        return vertexShaderHandle;
    }

    /**
     * Fragment shader of program 0. It first shifts the texture coordinate along the tangent-space
     * eye direction in ten parallax steps. For each light within 50 units it then multiplies the
     * angle term, the distance falloff, the power, a self-shadow factor, the vertex's shadow-ray
     * factor and a reflection bonus. The sum scales u_color and the shifted texel, and alpha is
     * u_visibility alone. Light 0 takes ten self-shadow samples and lights 1 and 2 one each, as in
     * program 2, where each step is explained.
     */
    protected static final int Texture_0_FragmentShader() {
        final int fragmentShaderHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

        // Every float in this shader runs at lowp. GLSL ES fragment shaders have no default float
        // precision, so this declaration is needed for the shader to compile.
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

        GLES20.glShaderSource(fragmentShaderHandle, fragmentShader);
        GLES20.glCompileShader(fragmentShaderHandle);

        return fragmentShaderHandle;
    }


 //OpenGL drawing frame shapes

	protected static final int Texture_0_MeshVertexShader ()
	{
		// Mesh vertex shader for object_type 0. It projects a_position with the MVP matrix, passes
		// a_coloring on, and sets a point size of 4 pixels for the GL_POINTS draw that follows the
		// GL_LINES draw of the same vertices.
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
		
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, all_vertexshader);
		glCompileShader(vertexShaderHandle); 
		 
		return vertexShaderHandle;
	}

	/**
	 * Mesh fragment shader. It outputs a fixed grey of 0.4 per channel, adds a_coloring.x in full
	 * to red and 0.3 times to green. Example: coloring 0.5 gives (0.9, 0.55, 0.4, 1.0). Values
	 * above 1.0 are clamped when written to a fixed-point framebuffer.
	 */
	protected static final int Texture_0_MeshFragmentShader ()
	{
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
	 * Vertex shader of program 1, the default for object_type 1. It linearly interpolates world
	 * position, world normal and clip position between a_position_past and a_position by
	 * u_frame_progress. It applies the same UV-layout blend as program 0 and always runs the three
	 * shadow-ray loops against the interpolated world position. It produces no tangent matrix, so
	 * program 1 does no parallax.
	 */
	protected static final int Texture_1_VertexShader (Elephant elephant)
	{
		// The shadow-ray test is the one in Texture_0_VertexShader, with 2 *
		// size_of_ray_traced_array baked into each array length and size_of_ray_traced_array into
		// each loop bound. The interpolated position feeds the test, so a vertex halfway through a
		// frame step (u_frame_progress 0.5) is tested where it is drawn.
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
	 * Fragment shader of program 1: per-light diffuse with distance falloff, shadow-ray factor and
	 * reflection bonus, but no parallax or self-shadowing. It has no 50-unit branch, yet the
	 * factor (50 - min(distance, 50)) still zeroes any light 50 or more units away. Alpha is
	 * texture alpha times u_visibility, so transparent texels stay transparent once blending is
	 * on.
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
	 * Mesh vertex shader for object_type 1. It interpolates the projected position from
	 * a_position_past to a_position by u_frame_progress, so the wireframe moves with the animated
	 * surface. Example: past x 2, current x 6 and progress 0.25 give x 3.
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

	/**
	 * Same fixed grey-plus-coloring output as the program 0 mesh fragment shader.
	 */
	protected static final int Texture_1_MeshFragmentShader ()
	{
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
	 * Vertex shader of program 2, the default for object_type 2. It interpolates position, normal
	 * and clip position from the past frame like program 1, applies the UV-layout blend, and
	 * builds the world-to-tangent matrix. The tangent and normal that feed that matrix come from
	 * the current frame, not from the interpolated values.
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


	/**
	 * Fragment shader of program 2. Program 0's fragment shader has the same structure and adds
	 * the shadow-ray factors. The string is built one statement at a time in GLSL order, so each
	 * variable must be appended before the lines that use it.
	 */
	protected static final int Texture_2_FragmentShader() {
		// The handle created here is a fragment shader object, which InitializeShaders later
		// attaches to texture_2_program.
		int programHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
		String program = "precision lowp float;";
		
		program = program + "uniform vec3 u_eye_vector;";
		
		program = program + "uniform sampler2D u_texture;";

		program = program + "uniform vec4 u_color;";
		
		program = program + "uniform vec4 u_reflective_color;";

		program = program + "uniform float u_diffuse_light;";
		
		program = program + "uniform float u_visibility;";

		// Three fixed lights. Each position is compared against the world-space v_position, so the
		// values must be world coordinates.
		program = program + "uniform vec3 u_light_position_0;";
		program = program + "uniform vec3 u_light_position_1;";
		program = program + "uniform vec3 u_light_position_2;";

		program = program + "uniform float u_light_power_0;";
		program = program + "uniform float u_light_power_1;";
		program = program + "uniform float u_light_power_2;";
		
		// These varyings must match the names and types written by Texture_2_VertexShader, or the
		// program fails to link. v_tangent_bitangent_normal_matrix carries the world-to-tangent
		// matrix.
		program = program + "varying vec3 v_position;";
		program = program + "varying vec3 v_normal;";
		program = program + "varying vec2 v_texture_coordinate;";
		program = program + "varying vec3 v_coloring;";
		program = program + "varying mat3 v_tangent_bitangent_normal_matrix;";

		program = program + "void main()";
		program = program + "{";
		// Per-step scale for the parallax and self-shadow walks. A tangent-space direction
		// component of 1 moves the texture coordinate by 0.003 per step, before the other factors.
		program = program + "float adjustment_x = 0.003;";
		program = program + "float adjustment_y = 0.003;";
		program = program + "float alpha_adjustment = 0.6;";
		// Scales the tangent-space z of the light direction into max_texture_height. That value is
		// the largest drop in alpha from this texel to a sample that still counts the sample as
		// lit.
		program = program + "float self_shadowing_limit = 0.3;";
		program = program + "vec2 texture_adjustment = vec2(0.0, 0.0);";
		// Texture alpha drives both walks below: it slows the parallax walk and is compared
		// against the alpha of each self-shadow sample. The colour channels are the surface
		// colour.
		program = program + "vec4 texture_color = texture2D(u_texture, v_texture_coordinate);";
		program = program + "float texture_alpha = texture_color.w;";
		
		// A light whose branch is skipped leaves its term at 0, so a light 50 or more units away
		// adds nothing.
		program = program + "float diffuse_0 = 0.0;";
		program = program + "float diffuse_1 = 0.0;";
		program = program + "float diffuse_2 = 0.0;";

		program = program + "vec3 light_vector = vec3(0.0, 0.0, 0.0);";
		program = program + "float self_shadowing_adjustment = 0.0;";
		program = program + "float self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "vec4 temp_texture_color = vec4(0.0, 0.0, 0.0, 0.0);";
		program = program + "vec3 transformed_light_vector = vec3(0.0, 0.0, 0.0);";
		program = program + "float max_texture_height = 0.0;";
		// Unit vector from the fragment toward the eye position. It is used both for parallax and
		// for the reflection test.
		program = program + "vec3 eye_vector = normalize(u_eye_vector - v_position);";
		// Each reflection bonus starts at 1, so it leaves the diffuse term unchanged unless the
		// texel matches u_reflective_color.
		program = program + "float reflection_bonus_0 = 1.0;";
		program = program + "float reflection_bonus_1 = 1.0;";
		program = program + "float reflection_bonus_2 = 1.0;";
		program = program + "vec3 reflection_vector = vec3(0.0, 0.0, 0.0);";
		
		// The world-to-tangent matrix expresses the eye direction along the surface's tangent,
		// bitangent and normal. Its x and y give the direction in which to shift the texture
		// coordinates.
		program = program + "vec3 transformed_eye_vector = v_tangent_bitangent_normal_matrix * eye_vector;";
		program = program + "float texture_x_adjustment = transformed_eye_vector.x;";
		program = program + "float texture_y_adjustment = transformed_eye_vector.y;";
		// Ten parallax steps. Each step shifts the coordinate by the tangent-space eye x and y
		// times (1 - alpha) times 0.003, then resamples. A texel with alpha 1 stops the walk, and
		// lower alpha keeps it moving. Example: eye x 0.5 with alpha 0 at every sample gives 10 *
		// 0.5 * 0.003 = 0.015 in u.
		program = program + "for (int i = 0; i < 10; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_x), (texture_y_adjustment * max((1.0 - texture_alpha), 0.0) * adjustment_y));";
		program = program + "texture_color = texture2D(u_texture, (v_texture_coordinate - texture_adjustment));";
		program = program + "texture_alpha = texture_color.w;";
		program = program + "}";
		
		// The final shifted coordinate is the starting point for the self-shadow walks, and
		// texture_color already holds the sample taken there.
		program = program + "vec2 texture_coordinate = (v_texture_coordinate - texture_adjustment);";

		// light_direction is left unnormalised so that its length can give both the 50-unit cutoff
		// and the falloff.
		program = program + "vec3 light_direction = u_light_position_0 - v_position;";
		program = program + "float distance = length(light_direction);";
		
		// Lights at 50 units or more skip this branch. Inside it the falloff (50 - distance) is
		// linear: 40 at distance 10, 0 at 50.
		program = program + "if (distance < 50.0)";
		program = program + "{";
		program = program + "light_vector = normalize(light_direction);";
		program = program + "self_shadowing_adjustment = 1.0;";
		program = program + "self_shadowing_adjustment_accumulator = 0.0;";
		program = program + "temp_texture_color = texture_color;";
		// Light direction in tangent space. Its x and y set the walk direction across the texture,
		// and its z sets how large an alpha drop still counts as lit.
		program = program + "transformed_light_vector = v_tangent_bitangent_normal_matrix * light_vector;";
		// Subtracting the x, y part leaves only z, so its length is |z|. Example: z 0.5 gives
		// max_texture_height 0.5 * 0.3 = 0.15.
		program = program + "max_texture_height = length(transformed_light_vector - vec3(transformed_light_vector.x, transformed_light_vector.y, 0.0)) * self_shadowing_limit;";
				
		// Light 0 steps by 0.5 * 0.003 per unit of tangent-space x and y, and the walk below
		// subtracts each step from the coordinate.
		program = program + "texture_x_adjustment = transformed_light_vector.x * 0.5;";
		program = program + "texture_y_adjustment = transformed_light_vector.y * 0.5;";
		program = program + "texture_adjustment = vec2(0.0, 0.0);";
		// Each of the ten samples adds 1 when texture_alpha minus the sample's alpha is at most
		// max_texture_height, and 0 otherwise. step(edge, x) returns 0 only when x < edge.
		program = program + "for (int i = 0; i < 10; i++)";
		program = program + "{";
		program = program + "texture_adjustment += vec2((texture_x_adjustment * adjustment_x), (texture_y_adjustment * adjustment_y));";
		program = program + "temp_texture_color = texture2D(u_texture, (texture_coordinate - texture_adjustment));";
		program = program + "self_shadowing_adjustment_accumulator += step((texture_alpha - temp_texture_color.w), max_texture_height);";
		program = program + "}";
		
		// Multiplying the count by 0.1 turns the ten samples into a factor from 0 to 1. Example: 7
		// lit samples give 0.7.
		program = program + "self_shadowing_adjustment = (self_shadowing_adjustment_accumulator * 0.1);";
				
		// The cosine between the normal and the light direction is floored at -0.1. Surfaces
		// facing away from the light therefore subtract slightly from the total instead of adding
		// 0.
		program = program + "float light_0_angle = max(dot(v_normal, light_vector), -0.1);";
		// reflect(light_vector, v_normal) mirrors the surface-to-light vector about the normal.
		// Negated and dotted with the eye vector, it exceeds 0.75 when the eye lies within about
		// 41 degrees of the mirror direction, since cos 41° ≈ 0.75.
		program = program + "reflection_vector = reflect(light_vector, v_normal);";
		program = program + "float reflection_0 = dot(eye_vector, -reflection_vector) - 0.75;";

		// The bonus applies only when all three texel channels lie within u_reflective_color.a of
		// its rgb. The .a value is therefore both the colour tolerance and the bonus strength, and
		// an .a of 0 disables the bonus because no absolute difference is below 0.
		program = program + "if (abs(texture_color.r - u_reflective_color.r) < u_reflective_color.a && abs(texture_color.g - u_reflective_color.g) < u_reflective_color.a && abs(texture_color.b - u_reflective_color.b) < u_reflective_color.a)";
		program = program + "{";
		// bonus = 1 + max(reflection * power * 1000, 0) * a. Example: reflection 0.2, power 0.01
		// and a 0.1 give 1 + 2 * 0.1 = 1.2.
		program = program + "reflection_bonus_0 += max(reflection_0 * u_light_power_0 * 1000.0, 0.0) * u_reflective_color.a;";
		program = program + "}";
		
		// Example: angle 0.8, distance 10, power 0.02, self-shadow 0.7 and no bonus give 0.8 * 40
		// * 0.02 * 0.7 ≈ 0.45.
		program = program + "diffuse_0 = light_0_angle * (50.0 - min(distance, 50.0)) * u_light_power_0 * self_shadowing_adjustment * reflection_bonus_0;";
		program = program + "}";

		// Light 1 repeats the branch with a single self-shadow sample whose step is ten times
		// longer (5.0 instead of 0.5) and a multiplier of 1.0. Its self-shadow factor is therefore
		// exactly 0 or 1.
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
				
		// One step of 5 * 0.003 = 0.015 per unit of tangent-space x and y.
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

		// Light 2 is handled exactly like light 1.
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
		
		// u_diffuse_light is added after the three lights, giving a base level for surfaces that
		// no light reaches. The sum is not limited and can exceed 1 before the framebuffer clamps
		// the final colour.
		program = program + "float diffuse_final = diffuse_0 + diffuse_1 + diffuse_2 + u_diffuse_light;";

		// (1 + v_coloring.x) brightens tinted vertices: coloring 1 doubles the lit colour and 0
		// leaves it unchanged. Example: u_color 1, diffuse_final 0.5, texel 0.6 and coloring 0.5
		// give 0.45.
		program = program + "gl_FragColor = (u_color * diffuse_final * texture_color * (1.0 + v_coloring.x));";
		
		// Alpha is overwritten with u_visibility, so the texture alpha, which the walks above use,
		// never makes this surface transparent.
		program = program + "gl_FragColor.a = 1.0 * u_visibility;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Mesh vertex shader for object_type 2. It interpolates the projected position like the other
	 * animated mesh shaders and draws 4-pixel points.
	 */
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
		// gl_PointSize affects only the GL_POINTS draw; the GL_LINES draw of the same vertices
		// ignores it.
		program = program + "gl_PointSize = 4.0;";
		
		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		// Both positions go through this object's current MVP matrix. The blend therefore follows
		// vertex motion within the model, not changes to the model matrix between frames.
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		program = program + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Grey-plus-coloring mesh output, identical to the program 0 and program 1 mesh fragment
	 * shaders.
	 */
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
		
		program = program + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);";

		program = program + "gl_FragColor.r += v_coloring.x * 1.0;";
		program = program + "gl_FragColor.g += v_coloring.x * 0.3;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Vertex shader of program 3. It produces interpolated world and clip positions plus the
	 * UV-layout blend, with no normals or tangents, because the matching fragment shader does no
	 * lighting.
	 */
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
		// Linear interpolation from the past frame: progress 0 gives the past position and 1 the
		// current one. Progress 0.25 with past x 2 and current x 6 gives 3.
		program = program + "v_position = (v_position_position_past + ((v_position_position - v_position_position_past) * u_frame_progress));";

		// Clip positions are interpolated separately from world positions. Because a single MVP
		// matrix is linear, both give the same blended point.
		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		program = program + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";

		// Flat layout position in model space, before the MVP matrix: u maps to x as (u - 0.5) *
		// size, v to y as (1 - v) * size, and z is -size / 2. Example: size 10 and coordinate
		// (0.25, 0.75) give (-2.5, 2.5, -5).
		program = program + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);";

		// u_object_uv_progress 0 draws the animated model and 1 draws the flat layout. Values in
		// between slide each vertex along the straight line between the two in clip space.
		program = program + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Fragment shader of program 3. It applies no lighting, so u_color, the lights and
	 * u_diffuse_light have no effect on its output.
	 */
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
		
		// Alpha is texture alpha times u_visibility: visibility 0.5 on an opaque texel gives 0.5.
		program = program + "gl_FragColor.a = texture_alpha * u_visibility;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Mesh vertex shader for object_type 3, with the same interpolation and 4-pixel points as the
	 * other animated mesh shaders.
	 */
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

	/**
	 * Grey-plus-coloring mesh output, as in the other mesh fragment shaders.
	 */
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
		
		program = program + "gl_FragColor = vec4(0.4, 0.4, 0.4, 1.0);";

		program = program + "gl_FragColor.r += v_coloring.x * 1.0;";
		program = program + "gl_FragColor.g += v_coloring.x * 0.3;";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Vertex shader of program 4 for light sources, axes and grids. It interpolates the projected
	 * position between the past and current frames by u_frame_progress and sets 5-pixel points. It
	 * has no texture or colour inputs.
	 */
	protected static final int Texture_4_VertexShader() {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";
		
		program = program + "uniform float u_frame_progress;";

		program = program + "attribute vec4 a_position;";
		
		program = program + "attribute vec4 a_position_past;";

		program = program + "void main()";
		program = program + "{";

		program = program + "gl_PointSize = 5.0;";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = u_model_view_projection_matrix * a_position_past;";
		// Example: progress 0.5 places each vertex halfway between its past and current projected
		// positions.
		program = program + "gl_Position = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}

	/**
	 * Program 4's fragments are solid, opaque red.
	 */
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

	/**
	 * Vertex shader of program 5, used for object_type 0 when rendering_program is 1. It has
	 * program 0's outputs, but the three shadow-ray loops run only when u_use_shadow_rays is above
	 * 0.5. Otherwise every factor stays 1 and the loops are skipped.
	 */
	protected static final int Texture_5_VertexShader(Elephant theElephant) {
		int programHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
		
		String program = "uniform mat4 u_model_view_projection_matrix;";
		
		program = program + "uniform mat4 u_model_matrix;";

		program = program + "uniform float u_ray_width;";
		
		// u_use_shadow_rays is a float flag that each pass uploads per object from
		// GetUseShadowRaysFloatBuffer. Comparing it with 0.5 treats 1.0 as on and 0.0 as off
		// without relying on exact float equality.
		program = program + "uniform float u_use_shadow_rays;";

		// Array lengths are 2 * size_of_ray_traced_array vec3 (a start and an end per ray),
		// matching the length / 3 count passed to glUniform3fv. Example: size 12 declares 24
		// entries per light.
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

		// GLSL ES 1.00 has no built-in transpose, so this helper builds one from the three
		// columns. It is placed before main because GLSL functions must be declared before they
		// are used.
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

		// v_position is the current-frame world position. This variant reads no a_position_past,
		// so the ray tests use the current position.
		program = program + "v_position = vec3(u_model_matrix * a_position);";

		program = program + "v_texture_coordinate = a_texture_coordinate;";

		program = program + "v_normal = vec3(u_model_matrix * vec4(a_normal, 0.0));";

		program = program + "vec4 vertice_position = u_model_view_projection_matrix * a_position;";
		program = program + "vec4 vertice_position_past = vertice_position;";
		program = program + "vec4 vertice_position_progressed = (vertice_position_past + ((vertice_position - vertice_position_past) * u_frame_progress));";

		program = program + "vec4 vertice_position_uv = u_model_view_projection_matrix * vec4((a_texture_coordinate.x - 0.5) * u_object_uv_max_size, (-a_texture_coordinate.y + 1.0) * u_object_uv_max_size, -u_object_uv_max_size / 2.0, 1.0);";

		program = program + "gl_Position = vertice_position_progressed + ((vertice_position_uv - vertice_position_progressed) * u_object_uv_progress);";
	
		// Tangent and normal are normalised after the model transform, and bitangent =
		// cross(tangent, normal) completes the basis. Transposing the column basis turns it into
		// rows, so a world vector multiplied by the result yields its tangent-space components.
		program = program + "vec3 tangent = normalize(vec3(u_model_matrix * vec4(a_tangent, 0.0)));";
		program = program + "vec3 normal = normalize(vec3(u_model_matrix * vec4(a_normal, 0.0)));";
		program = program + "vec3 bitangent = cross(tangent, normal);";
		program = program + "v_tangent_bitangent_normal_matrix = transpose(mat3(tangent, bitangent, normal));";

		// Factors start at 1, so a vertex that no ray reaches is not darkened; neither is any
		// vertex while the flag is off.
		program = program + "v_ray_trace_adjustment_0 = vec3(1.0, 1.0, 1.0);";
		program = program + "v_ray_trace_adjustment_1 = vec3(1.0, 1.0, 1.0);";
		program = program + "v_ray_trace_adjustment_2 = vec3(1.0, 1.0, 1.0);";

		// The whole loop block sits inside this branch, so with the flag off,
		// size_of_ray_traced_array has no effect on the per-vertex work.
		program = program + "if (u_use_shadow_rays > 0.5)";
		program = program + "{";
		// Ray i is read from slots 2i (the start, on the object) and 2i + 1 (the end, 53 units
		// further from the light). The loop bound is the literal ray count, because GLSL ES 1.00
		// requires a constant bound.
		program = program + "for (int i = 0; i < "+theElephant.size_of_ray_traced_array+"; i++)";
		program = program + "{";
		program = program + "vec3 point_0 = u_light_0_ray_traces[(2 * i) + 1];";
		program = program + "vec3 point_1 = u_light_0_ray_traces[(2 * i)];";
		
		// Distance from the vertex to the infinite line through both points: |cross(d, p1 - v)| /
		// |d| with d = p1 - p0. Example: a ray starting at the origin and running 53 units along
		// x, with a vertex at (5, 2, 0), gives 106 / 53 = 2.
		program = program + "float new_distance = length(cross((point_1 - point_0), (point_1 - v_position))) / length(point_1 - point_0);";
		// The width grows by 0.4 per unit of distance from the start point, so shadows widen
		// further along the ray. Example: width 1 at distance 5 from the start becomes 3.
		program = program + "float ray_width = u_ray_width + (distance(v_position, point_1) * 0.4);";
		
		// Both endpoint distances must stay under 53 + width. This limits the test to vertices
		// beside the 53-unit segment rather than anywhere along the infinite line.
		program = program + "if (new_distance < ray_width &&length(point_0 - v_position) < (53.0 + ray_width) &&length(point_1 - v_position) < (53.0 + ray_width))";
		program = program + "{";
		// Inside the test, the first term works out to (|p0 - v| - 53) / width, which is positive
		// only for vertices farther from the end point than the ray's length. The second term is
		// (new_distance / width)^1.7, near 0 on the ray's axis and near 1 at its edge. Example:
		// width 3 and new_distance 1.5 give 0.5^1.7 ≈ 0.31.
		program = program + "float trace_adjustment = max((ray_width - max(ray_width + 53.0 - length(point_0 - v_position), 0.0)) / ray_width, pow(new_distance / ray_width, 1.7));";
		// Factors from overlapping rays multiply, so two rays each giving 0.5 leave 0.25. The
		// fragment shaders read only .x.
		program = program + "v_ray_trace_adjustment_0.x = v_ray_trace_adjustment_0.x * trace_adjustment;";
		program = program + "}";
		program = program + "}";
		
		// Same test for light 1, reading its own array and writing its own factor.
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

		// Same test for light 2.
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
		// Closes the u_use_shadow_rays branch; the following brace closes main.
		program = program + "}";
		program = program + "}";

		GLES20.glShaderSource(programHandle, program); 
		GLES20.glCompileShader(programHandle);
		return programHandle;
	}


    /**
     * Fragment shader of program 5: program 0's lighting, but with one parallax step and one
     * self-shadow step per light at a scale of 0.03, and smoothstep in place of step.
     * smoothstep(d, d + h, h), where d is the alpha drop to the sample and h is
     * max_texture_height, is 1 when d <= 0, 0 when d >= h, and smooth in between. The result is
     * remapped to 0.45 + 0.55 * factor, so a fully shadowed texel keeps 45 percent of the light.
     * Alpha is u_visibility.
     */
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


    /**
     * Vertex shader of program 6, used for object_type 1 when rendering_program is 1. It has
     * program 1's interpolation and UV blend, and its shadow-ray loops are gated by
     * u_use_shadow_rays as in program 5.
     */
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
     * Fragment shader of program 6, with the same lighting as program 1's fragment shader: no
     * parallax or self-shadowing, each light attenuated by (50 - min(distance, 50)), and alpha
     * equal to texture alpha times u_visibility.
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

	
	/**
	 * Vertex shader of program 7, producing the same outputs as Texture_2_VertexShader:
	 * interpolated position and normal, the UV blend, and the world-to-tangent matrix built from
	 * the current frame's tangent and normal.
	 */
	protected final static int Texture_7_VertexShader() {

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

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Fragment shader of program 7. It uses Texture_5's single-step parallax and smoothstep
	 * self-shadowing, remapped to the range 0.45 to 1, without shadow-ray factors, since program
	 * 7's vertex stage produces none. Example: a fully lit self-shadow sample gives a factor of
	 * 1.0, a fully blocked one 0.45. Alpha is u_visibility.
	 */
	protected final static int Texture_7_FragmentShader() {

		int shader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);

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

		GLES20.glCompileShader(shader);

		return shader;

	}

	/**
	 * Vertex shader of program 8, with the same interpolation and UV blend as
	 * Texture_3_VertexShader.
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
	 * Fragment shader of program 8: the texture colour with alpha times u_visibility, matching
	 * program 3.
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

	/**
	 * Vertex shader of program 9, the same vertex stage as programs 3 and 8.
	 */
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
	 * Fragment shader of program 9: the texture colour with alpha replaced by u_visibility, so
	 * transparent texels are drawn opaque when visibility is 1.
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
	 * Text vertex shader. a_normal is passed through unchanged, with no model transform, and
	 * a_position goes through u_model_view_projection_matrix, which DrawText fills with the model
	 * and orthogonal matrices.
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
	 * Text fragment shader. It subtracts a_normal's x from every colour channel and from alpha
	 * before u_visibility scales the alpha. Example: texel (1, 1, 1, 1) with normal x 0.2 and
	 * visibility 1 gives (0.8, 0.8, 0.8, 0.8). With blending on, a normal x of 1 makes the text
	 * fully transparent.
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
	 * Vertex shader of program 11. a_ray_traced_light positions are already in world space, so
	 * DrawRayTraces supplies an MVP matrix built from an identity model matrix.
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
	 * Rays are drawn in opaque white.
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
	 * Vertex shader of program 12, the overlay mesh. It interpolates the projected position from
	 * the past frame, draws 5-pixel points, and passes a_coloring on.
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
	 * Fragments start from (0, 0, 0, 0) and gain only red (coloring.x) and green (0.3 *
	 * coloring.x), so an untinted vertex draws black. Alpha stays 0, but the mode 1 mesh pass runs
	 * while Draw has blending disabled, so the lines still show.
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

	/**
	 * Draws every object_type 0 object whose current-frame buffers are ready. It picks a program
	 * from the mesh mode and rendering_program, looks up every uniform and attribute name on it,
	 * binds the texture and uploads the per-frame uniforms once. Then, for each object, it uploads
	 * that object's uniforms and matrices, points the attributes at its buffers and draws. Names
	 * the chosen program lacks return -1, and GL ignores uniform uploads to location -1, which
	 * lets one setup serve every program.
	 */
	private static final void DrawHeightmaps(
			Elephant elephant,
			GLRenderer renderer,
			int[] texture_handles,
			List<GameObject> gameobjects,
			long current_time,
			boolean show_as_mesh
			) {
		
		// Set when the chosen program draws lines and points. It switches the position and
		// coloring sources to the mesh buffers and the draw calls to GL_LINES plus GL_POINTS.
		boolean draw_as_mesh = false;

		// mode 2 always draws the mesh; mode 1 draws it only when show_as_mesh is set
		if(texture_show_as_mesh == 2) {
			program_to_use = texture_0_mesh_program;
			draw_as_mesh = true;
		}
		else {
			// Surface program by rendering_program: 1 selects program 5, with shadow rays toggled
			// per object; 2 selects program 9, texture only; any other value selects program 0.
			if(elephant.rendering_program == 1) {
				program_to_use = texture_5_program;
			}
			else if(elephant.rendering_program == 2) {
				program_to_use = texture_9_program;
			}
			else {
				program_to_use = texture_0_program;
			}
			// Mode 1 with show_as_mesh true is the first of Draw's two passes. Here the overlay
			// mesh program replaces the surface program.
			if(show_as_mesh == true && texture_show_as_mesh == 1) {
				program_to_use = texture_12_mesh_program;
				draw_as_mesh = true;
			}
		}
		
		// Locations are looked up on every call because program_to_use can differ between calls. A
		// name the program does not use returns -1.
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
		// In mode 0, slot 0 holds this pass's texture; any other mode binds slot 12 for every
		// type. The texture_handles array must therefore have at least 13 entries.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_show_as_mesh == 0 ? texture_handles[0] : texture_handles[12]);
		// glUseProgram must come before the glUniform calls below, because uniforms are set on the
		// current program.
		GLES20.glUseProgram(program_to_use);
		// The sampler reads texture unit 0, which glActiveTexture selected above.
		GLES20.glUniform1i(texture_sampler_uniform_location, 0);
		GLES20.glUniform3fv(light_position_uniform_location_0, 1, light_position_0_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_1, 1, light_position_1_float_buffer);
		GLES20.glUniform3fv(light_position_uniform_location_2, 1, light_position_2_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_0, 1, light_power_0_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_1, 1, light_power_1_float_buffer);
		GLES20.glUniform1fv(light_power_uniform_location_2, 1, light_power_2_float_buffer);
		GLES20.glUniform3fv(eye_vector_uniform_location, 1, eye_vector_float_buffer);
		GLES20.glUniform4fv(light_color_uniform_location, 1, light_color_float_buffer);
		GLES20.glUniform1fv(diffuse_uniform_location, 1, diffuse_float_buffer);
		// The count is length / 3 vec3 values. This equals the 2 * size_of_ray_traced_array
		// entries the shaders declare once BuildRayTracedArrays has resized the arrays this frame.
		// Example: size 12 gives 72 floats and a count of 24.
		GLES20.glUniform3fv(light_0_ray_traces_uniform_location, ray_traced_array_light_0.length/3, light_0_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_1_ray_traces_uniform_location, ray_traced_array_light_1.length/3, light_1_ray_traces_float_buffer);
		GLES20.glUniform3fv(light_2_ray_traces_uniform_location, ray_traced_array_light_2.length/3, light_2_ray_traces_float_buffer);
		GLES20.glUniform1fv(width_of_ray_uniform_location, 1, width_of_ray_float_buffer);

		// The loop skips nulls, other object types, and objects whose current-frame buffers are
		// not all ready. A partly loaded object is therefore left out of this frame rather than
		// drawn from incomplete data.
		for(GameObject gameobject : gameobjects) {
			if(gameobject != null && gameobject.object_type == 0 && gameobject.IsTriangleFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTextureFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsNormalsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTangentsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) && gameobject.IsMeshFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsColoringFloatBufferReady() == true && gameobject.IsMeshColoringFloatBufferReady() == true) {
				// Per-object uniforms are uploaded inside the loop because their values differ per
				// object, while the light and ray uniforms above are shared by all objects.
				GLES20.glUniform1fv(object_uv_max_size_uniform_location, 1, gameobject.GetObjectUVMaxSizeFloatBuffer(elephant));
				GLES20.glUniform1fv(object_uv_progress_uniform_location, 1, gameobject.GetObjectUVProgressFloatBuffer(elephant, gameobject, texture_show_as_mesh, current_time));
				// u_use_shadow_rays is uploaded per object. Among this pass's programs, only
				// program 5's vertex shader branches on it; the others take no action from its
				// value.
				GLES20.glUniform1fv(use_shadow_rays_uniform_location, 1, gameobject.GetUseShadowRaysFloatBuffer(elephant));
				// Visibility takes current_time, so fades advance with the single frame timestamp
				// from Draw.
				GLES20.glUniform1fv(visibility_uniform_location, 1, gameobject.GetVisibilityFloatBuffer(elephant, current_time));
				// u_frame_progress sets how far between the past and current frames each vertex is
				// drawn in the shaders that interpolate.
				GLES20.glUniform1fv(frame_progress_uniform_location, 1, gameobject.GetFrameProgressFloatBuffer(elephant));
				// u_reflective_color: rgb is the texel colour that receives the reflection bonus,
				// and a is both the match tolerance and the bonus strength.
				GLES20.glUniform4fv(reflective_color_uniform_location, 1, gameobject.GetReflectiveColorFloatBuffer());
	            // view times model gives model_view, and projection times that gives the MVP,
	            // since multiplyMM(result, lhs, rhs) computes lhs * rhs. The renderer's arrays are
	            // overwritten for each object, so afterwards they hold the last object's matrices.
	            renderer.model_matrix = gameobject.GetModelMatrix(elephant, 0);
				Matrix.multiplyMM(renderer.model_view_matrix, 0, renderer.view_matrix, 0, renderer.model_matrix, 0);
				Matrix.multiplyMM(renderer.model_view_projection_matrix, 0, renderer.projection_matrix, 0, renderer.model_view_matrix, 0);
				GLES20.glUniformMatrix4fv(model_view_projection_matrix_uniform_location, 1, false, renderer.model_view_projection_matrix, 0);
				GLES20.glUniformMatrix4fv(model_matrix_uniform_location, 1, false, renderer.model_matrix, 0);
				GLES20.glEnableVertexAttribArray(position_attribute_location);
				// Stride 0 means tightly packed xyz floats. In mesh mode the position source
				// switches to the mesh buffer.
				GLES20.glVertexAttribPointer(position_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshFloatBuffer(gameobject.current_animation, gameobject.current_frame) : gameobject.GetTrianglesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(texture_coordinate_attribute_location);
				// Texture coordinates are two floats per vertex. They also drive the UV-layout
				// blend in the vertex shaders.
				GLES20.glVertexAttribPointer(texture_coordinate_attribute_location, 2, GLES20.GL_FLOAT, false, 0, gameobject.GetTexturesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_attribute_location);
				GLES20.glVertexAttribPointer(normal_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetNormalsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(tangent_attribute_location);
				// Tangents feed the world-to-tangent matrix used by the parallax and self-shadow
				// steps.
				GLES20.glVertexAttribPointer(tangent_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetTangentsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(coloring_attribute_location);
				// In mesh mode the coloring comes from the mesh coloring buffer, so it has one
				// entry per mesh vertex, like the mesh positions.
				GLES20.glVertexAttribPointer(coloring_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetMeshColoringFloatBuffer() : gameobject.GetColoringFloatBuffer());
				if(draw_as_mesh == false) {
					// GetTrianglesFloatBufferSize is passed to glDrawArrays as the vertex count.
					GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, gameobject.GetTrianglesFloatBufferSize());
				}
				else {
					// The mesh buffer is drawn twice from the same vertices: once as line segments
					// from consecutive vertex pairs, and once as points that take the gl_PointSize
					// set in the mesh vertex shaders.
					GLES20.glDrawArrays(GLES20.GL_LINES, 0, gameobject.GetMeshFloatBufferSize());
					GLES20.glDrawArrays(GLES20.GL_POINTS, 0, gameobject.GetMeshFloatBufferSize());
				}
			}
		}

		// Attributes are disabled once after the loop, so a later pass that uses fewer attributes
		// does not read arrays left enabled at these locations.
		GLES20.glDisableVertexAttribArray(position_attribute_location);
		GLES20.glDisableVertexAttribArray(texture_coordinate_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_attribute_location);
		GLES20.glDisableVertexAttribArray(tangent_attribute_location);
		GLES20.glDisableVertexAttribArray(coloring_attribute_location);
	}
	
	/**
	 * Draws object_type 1 objects in the same way as DrawHeightmaps, adding the past-frame
	 * position, past mesh and past normal buffers that the interpolating programs read. An object
	 * is drawn only when those past buffers are ready too.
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
			// rendering_program 1 selects program 6, 2 selects program 3 (unlit texture), and any
			// other value selects program 1.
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
				program_to_use = texture_12_mesh_program;
				draw_as_mesh = true;
			}
		}
		
		int texture_sampler_uniform_location = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		int texture_coordinate_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
		int position_attribute_location = GLES20.glGetAttribLocation(program_to_use, "a_position");
		// a_position_past and a_normal_past feed the interpolation by u_frame_progress.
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
		// Slot 1 is this pass's texture in mode 0.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_show_as_mesh == 0 ? texture_handles[1] : texture_handles[12]);
		GLES20.glUseProgram(program_to_use);
		GLES20.glUniform1i(texture_sampler_uniform_location, 0);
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
		// Programs 1 and 6 read these ray arrays. Uploads to program 3 or to a mesh program target
		// location -1 and are ignored.
		GLES20.glUniform3fv(light_2_ray_traces_uniform_location, ray_traced_array_light_2.length/3, light_2_ray_traces_float_buffer);
		GLES20.glUniform1fv(width_of_ray_uniform_location, 1, width_of_ray_float_buffer);

		for(GameObject gameobject : gameobjects) {
			// Besides the current-frame buffers, the past triangle, past mesh and past normal
			// buffers must be ready, because the attribute pointers below read all three.
			if(gameobject != null && gameobject.object_type == 1 && gameobject.IsTriangleFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTextureFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsNormalsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsTangentsFloatBufferReady(gameobject.current_animation, gameobject.current_frame) && gameobject.IsMeshFloatBufferReady(gameobject.current_animation, gameobject.current_frame) == true && gameobject.IsColoringFloatBufferReady() == true && gameobject.IsMeshColoringFloatBufferReady() == true && gameobject.IsPastTriangleFloatBufferReady() && gameobject.IsPastMeshFloatBufferReady() && gameobject.IsPastNormalsFloatBufferReady()) {
				GLES20.glUniform1fv(object_uv_max_size_uniform_location, 1, gameobject.GetObjectUVMaxSizeFloatBuffer(elephant));
				GLES20.glUniform1fv(object_uv_progress_uniform_location, 1, gameobject.GetObjectUVProgressFloatBuffer(elephant, gameobject, texture_show_as_mesh, current_time));
				// Here u_frame_progress drives the interpolation of position and normal, and also
				// the position used for the shadow-ray test.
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
				// In mesh mode the past positions come from the past mesh buffer, so both position
				// attributes describe the same line vertices.
				GLES20.glVertexAttribPointer(position_past_attribute_location, 3, GLES20.GL_FLOAT, false, 0, draw_as_mesh == true ? gameobject.GetPastMeshFloatBuffer() : gameobject.GetPastTrianglesFloatBuffer());
				GLES20.glEnableVertexAttribArray(texture_coordinate_attribute_location);
				GLES20.glVertexAttribPointer(texture_coordinate_attribute_location, 2, GLES20.GL_FLOAT, false, 0, gameobject.GetTexturesFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_attribute_location);
				GLES20.glVertexAttribPointer(normal_attribute_location, 3, GLES20.GL_FLOAT, false, 0, gameobject.GetNormalsFloatBuffer(gameobject.current_animation, gameobject.current_frame));
				GLES20.glEnableVertexAttribArray(normal_past_attribute_location);
				// Past normals let programs 1 and 6 light the interpolated normal.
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
		GLES20.glDisableVertexAttribArray(position_past_attribute_location);
		GLES20.glDisableVertexAttribArray(texture_coordinate_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_attribute_location);
		GLES20.glDisableVertexAttribArray(normal_past_attribute_location);
		GLES20.glDisableVertexAttribArray(tangent_attribute_location);
		GLES20.glDisableVertexAttribArray(coloring_attribute_location);
	}

    /**
     * Draws object_type 2 objects, the only type that BuildRayTracedArrays casts shadow rays from.
     * Programs 2, 7 and 9 and the mesh programs used here declare no shadow-ray uniforms, so the
     * ray arrays and u_use_shadow_rays are not uploaded. In Draw's second call, blending is on and
     * face culling is off while this runs.
     */
    private static final void DrawAnimatedObjects( Elephant elephant,
                                                   GLRenderer renderer,
                                                   int[] textures,
                                                   List<GameObject> game_objects,
                                                   long time,
                                                   boolean should_show_as_mesh )
    {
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
            // rendering_program 1 selects program 7, 2 selects program 9, and any other value
            // selects program 2.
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
            
            // Same mode 1 override as in the other passes: the overlay mesh program is used only
            // for the first pass.
            if( should_show_as_mesh && texture_show_as_mesh == 1 )
            {
                // activate our shaders to draw models
                program_to_use = texture_12_mesh_program;
                show_as_mesh = true;
            }
        }
        
        // Get the location of one of attributes.
        final int texture_location            = GLES20.glGetUniformLocation( program_to_use,             "u_texture" );
        final int texture_coordinate_location = GLES20.glGetAttribLocation ( program_to_use,          "a_texture_coordinate" );
        final int position_location           = GLES20.glGetAttribLocation ( program_to_use,                 "a_position" );
        // a_position_past and a_normal_past are looked up for the programs that interpolate
        // between frames.
        final int position_past_location      = GLES20.glGetAttribLocation ( program_to_use,            "a_position_past" );
        final int view_matrix_location        = GLES20.glGetUniformLocation( program_to_use,   "u_model_view_projection_matrix" );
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

        // Tell OpenGL to render in the specified GLSL program
        GLES20.glUseProgram( program_to_use );
        
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i( texture_location, 0 );
        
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
            // Objects of other types are left to their own passes, and null entries are skipped.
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
                    GLES20.glVertexAttribPointer( texture_coordinate_location,
                                                  2,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTexturesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the normal information
                    GLES20.glEnableVertexAttribArray( a_normal_location );
                    GLES20.glVertexAttribPointer( a_normal_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetNormalsFloatBuffer( game_object.current_animation, game_object.current_frame ) );

                    // Pass in the past normal information
                    GLES20.glEnableVertexAttribArray( a_normal_past_location );
                    GLES20.glVertexAttribPointer( a_normal_past_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetPastNormalsFloatBuffer() );

                    // Pass in the tangent information
                    GLES20.glEnableVertexAttribArray( a_tangent_location );
                    GLES20.glVertexAttribPointer( a_tangent_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTangentsFloatBuffer( game_object.current_animation, game_object.current_frame ) );

                    // Pass in the coloring information
                    GLES20.glEnableVertexAttribArray( a_coloring_location );
                    GLES20.glVertexAttribPointer( a_coloring_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshColoringFloatBuffer() :
                                                  game_object.GetColoringFloatBuffer() );
                    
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
                        GLES20.glDrawArrays( GLES20.GL_POINTS, 0, triangle_size );
                    }
                }
            }
        }
        
        GLES20.glDisableVertexAttribArray( position_location );
        GLES20.glDisableVertexAttribArray( position_past_location );
        GLES20.glDisableVertexAttribArray( texture_coordinate_location );
        GLES20.glDisableVertexAttribArray( a_normal_location );
        GLES20.glDisableVertexAttribArray( a_normal_past_location );
        GLES20.glDisableVertexAttribArray( a_tangent_location );
        GLES20.glDisableVertexAttribArray( a_coloring_location );
    }

    /**
     * Draws object_type 3 objects with the unlit texture programs (3 or 8) or their mesh programs,
     * so no reflective colour or shadow-ray uniforms are uploaded. Draw runs it after the animated
     * heightmaps with blending enabled, so u_visibility and texture alpha fade the effects.
     */
    private static final void DrawVisualEffects( Elephant elephant,
                                                 GLRenderer renderer,
                                                 int[] textures,
                                                 List<GameObject> game_objects,
                                                 long time,
                                                 boolean should_show_as_mesh )
    {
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
            // rendering_program 1 selects program 8; 2 and every other value select program 3,
            // whose output matches program 8's.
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
            
            if( should_show_as_mesh && texture_show_as_mesh == 1 )
            {
                // activate our shaders to draw models
            	program_to_use = texture_12_mesh_program;
            	show_as_mesh = true;
            }
        }
        
        // Get the location of one of attributes.
        final int texture_location            = GLES20.glGetUniformLocation( program_to_use,             "u_texture" );
        final int texture_coordinate_location = GLES20.glGetAttribLocation ( program_to_use,          "a_texture_coordinate" );
        final int position_location           = GLES20.glGetAttribLocation ( program_to_use,                 "a_position" );
        final int position_past_location      = GLES20.glGetAttribLocation ( program_to_use,            "a_position_past" );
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

        // Tell OpenGL to render in the specified GLSL program
        GLES20.glUseProgram( program_to_use );
        
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i( texture_location, 0 );
        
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
                    GLES20.glVertexAttribPointer( texture_coordinate_location,
                                                  2,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTexturesFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the normal information
                    GLES20.glEnableVertexAttribArray( a_normal_location );
                    GLES20.glVertexAttribPointer( a_normal_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetNormalsFloatBuffer( game_object.current_animation, game_object.current_frame ) );
                    
                    // Pass in the past normal information
                    GLES20.glEnableVertexAttribArray( a_normal_past_location );
                    GLES20.glVertexAttribPointer( a_normal_past_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetPastNormalsFloatBuffer() );
        
                    // Pass in the tangent information
                    GLES20.glEnableVertexAttribArray( a_tangent_location );
                    GLES20.glVertexAttribPointer( a_tangent_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  game_object.GetTangentsFloatBuffer( game_object.current_animation, game_object.current_frame ) );
        
                    // Pass in the coloring information
                    GLES20.glEnableVertexAttribArray( a_coloring_location );
                    GLES20.glVertexAttribPointer( a_coloring_location,
                                                  3,
                                                  GLES20.GL_FLOAT,
                                                  false,
                                                  0,
                                                  show_as_mesh ?
                                                  game_object.GetMeshColoringFloatBuffer() :
                                                  game_object.GetColoringFloatBuffer() );
                    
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
                        GLES20.glDrawArrays( GLES20.GL_POINTS, 0, triangle_size );
                    }
                }
            }
        }
        
        GLES20.glDisableVertexAttribArray( position_location );
        GLES20.glDisableVertexAttribArray( position_past_location );
        GLES20.glDisableVertexAttribArray( texture_coordinate_location );
        GLES20.glDisableVertexAttribArray( a_normal_location );
        GLES20.glDisableVertexAttribArray( a_normal_past_location );
        GLES20.glDisableVertexAttribArray( a_tangent_location );
        GLES20.glDisableVertexAttribArray( a_coloring_location );
    }

	
	/**
	 * Draws object_type 8 and 9 objects as red lines with program 4, interpolating each vertex
	 * from the past frame. It declares a local program_to_use, so the static field keeps whatever
	 * the previous pass set. It changes no texture or blend state, so the lines draw under the
	 * blend state Draw left on.
	 */
	private static final void DrawLightSourcesAndAxes(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
	{
        int program_to_use = texture_4_program;
        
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
            
            // Only the current triangle buffer is checked here. Its size is the vertex count drawn
            // as GL_LINES pairs.
            if (game_object.IsTriangleFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                continue;
            
			GLES20.glUniform1fv(u_frame_progress_handle, 1, game_object.GetFrameProgressFloatBuffer(elephant));
			
			glRenderer.model_matrix = game_object.GetModelMatrix(elephant, 0);
			
	        Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
	        
	        Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
	        
	        GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
	        GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
	        
	        GLES20.glEnableVertexAttribArray(a_position_handle);
	        GLES20.glVertexAttribPointer(a_position_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetTrianglesFloatBuffer(game_object.current_animation, game_object.current_frame));
	        
	        GLES20.glEnableVertexAttribArray(a_position_past_handle);
	        GLES20.glVertexAttribPointer(a_position_past_handle, 3, GLES20.GL_FLOAT, false, 0, game_object.GetPastTrianglesFloatBuffer());
			
	        // The triangle buffer is drawn as GL_LINES, so consecutive vertex pairs become
	        // segments: 6 vertices give 3 lines.
	        GLES20.glDrawArrays(GLES20.GL_LINES, 0, game_object.GetTrianglesFloatBufferSize());
		}
        
        GLES20.glDisableVertexAttribArray(a_position_handle);
	    GLES20.glDisableVertexAttribArray(a_position_past_handle);
	}
    
    /**
     * Draws the editor grid with program 4, only when use_grid is on, an object is selected, and
     * the grid object (type 6) has its current mesh buffer ready.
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
            // Draws the grid mesh 13 times, passing shift values 0 to 12 to GetModelMatrix so each
            // copy gets its own model matrix while reusing the same vertex buffers.
            for (int shift = 0 ; shift < 12 + 1 ; shift++)
            {
                GLES20.glUniform1fv(u_frame_progress_handle, 1, elephant.game_object_grid.GetFrameProgressFloatBuffer(elephant));
                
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
	 * Draws the UV preview object (type 7) with program 9, only while an object is selected and
	 * every buffer the preview needs is ready. The bound texture is texture_handles at the
	 * selected object's object_type, so the preview shows the texture that type uses in mode 0.
	 */
	private static final void DrawUVMapPreview(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
	{
        // Assigns the static field, unlike the other overlay passes, which use a local.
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
		// Indexing by object_type ties texture slots to types: 0 to 3 for the four surface passes,
		// 11 for text and 12 for mesh mode. Example: a selected type 2 object binds
		// texture_handles[2].
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles[elephant.selected_game_object != null ? elephant.selected_game_object.object_type : 0]);
		GLES20.glUseProgram(program_to_use);
		
		GLES20.glUniform1i(u_texture_handle, 0);
		
		// These uploads reach program 9 only for names it declares; the rest target location -1
		// and are ignored.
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
            // The UV progress is computed for the preview object itself, so
            // GetObjectUVProgressFloatBuffer decides how far the preview is flattened into its
            // layout.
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
			GLES20.glVertexAttribPointer(a_texture_coordinate_handle, 2, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTexturesFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
			
			GLES20.glEnableVertexAttribArray(a_normal_handle);
		    GLES20.glVertexAttribPointer(a_normal_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetNormalsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
			
		    GLES20.glEnableVertexAttribArray(a_normal_past_handle);
		    GLES20.glVertexAttribPointer(a_normal_past_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetPastNormalsFloatBuffer());
				
			GLES20.glEnableVertexAttribArray(a_tangent_handle);
		    GLES20.glVertexAttribPointer(a_tangent_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTangentsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
				
            GLES20.glEnableVertexAttribArray(a_coloring_handle);
            GLES20.glVertexAttribPointer(a_coloring_handle, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetColoringFloatBuffer());
            
            // Drawn as triangles with program 9, so the preview shows the texture with alpha set
            // to the preview's visibility.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, elephant.game_object_uv_map_preview.GetTrianglesFloatBufferSize());
		}
		
		GLES20.glDisableVertexAttribArray(a_position_handle);
		GLES20.glDisableVertexAttribArray(a_position_past_handle);
		GLES20.glDisableVertexAttribArray(a_texture_coordinate_handle);
		GLES20.glDisableVertexAttribArray(a_normal_handle);
		GLES20.glDisableVertexAttribArray(a_normal_past_handle);
		GLES20.glDisableVertexAttribArray(a_tangent_handle);
		GLES20.glDisableVertexAttribArray(a_coloring_handle);
	}

    /**
     * Debug view of the shadow rays, drawn only when show_ray_traces is set. Ray endpoints are in
     * world coordinates, so the model matrix is the identity and the MVP is projection times view.
     * Each light's array is drawn as GL_LINES, one segment per ray.
     */
    private static final void DrawRayTraces(final Elephant elephant, final GLRenderer glRenderer, final int[] texture_handles, final List<GameObject> game_objects, final long time)
    {
        if (elephant.show_ray_traces == false)
            return;
        
        int program_to_use = texture_11_program;
        
        final int a_ray_traced_light_handle = GLES20.glGetAttribLocation(program_to_use, "a_ray_traced_light");
        final int u_model_view_projection_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        final int u_model_matrix_handle = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        GLES20.glUseProgram(program_to_use);
        
        // A new identity array replaces the renderer's model_matrix reference, so the array
        // returned by the last GetModelMatrix call is left unmodified.
        glRenderer.model_matrix = new float[16];
        Matrix.setIdentityM(glRenderer.model_matrix, 0);
        
        Matrix.multiplyMM(glRenderer.model_view_matrix, 0, glRenderer.view_matrix, 0, glRenderer.model_matrix, 0);
        
        Matrix.multiplyMM(glRenderer.model_view_projection_matrix, 0, glRenderer.projection_matrix, 0, glRenderer.model_view_matrix, 0);
        
        GLES20.glUniformMatrix4fv(u_model_view_projection_matrix_handle, 1, false, glRenderer.model_view_projection_matrix, 0);
        GLES20.glUniformMatrix4fv(u_model_matrix_handle, 1, false, glRenderer.model_matrix, 0);
        
        /*
         * ray traced from light source 0
         */
        GLES20.glEnableVertexAttribArray(a_ray_traced_light_handle);
        GLES20.glVertexAttribPointer(a_ray_traced_light_handle, 3, GLES20.GL_FLOAT, false, 0, light_0_ray_traces_float_buffer);
        
        // length / 3 vertices, two per ray. Parked rays have both ends at (0, -999, 0) and so draw
        // as zero-length segments. Example: 72 floats give 24 vertices and 12 segments.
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
     * Draws the depth-bucketed text objects (type 11) with program 10 and texture slot 11, with
     * blending enabled for the duration. Each object's MVP is its model matrix combined with the
     * renderer's orthogonal matrix; no view matrix is used.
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

        // Blending uses the glBlendFunc set in Draw (source alpha, one minus source alpha), so the
        // alpha from program 10 controls text coverage.
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles[11]);
        GLES20.glUseProgram(program_to_use);

        GLES20.glUniform1i(u_texture_handle, 0);
        
        // The outer loop walks the buckets in order from 0 to 4. Within a bucket, objects keep
        // their order from the main list.
        for (final List<GameObject> game_objects : game_object_lists)
        {
            for (final GameObject game_object : game_objects)
            {
                /* only text objects (type 11) are drawn here */
                if (game_object == null || game_object.object_type != 11)
                    continue;

                // Text needs its triangle, texture and normal buffers, because the text fragment
                // shader reads the normal's x.
                if (game_object.IsTriangleFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;

                if (game_object.IsTextureFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;
                
                if (game_object.IsNormalsFloatBufferReady(game_object.current_animation, game_object.current_frame) == false)
                    continue;
                
                // Visibility scales the text alpha after the normal's x has been subtracted.
                GLES20.glUniform1fv(u_visibility_handle, 1, game_object.GetVisibilityFloatBuffer(elephant, time));

                glRenderer.model_matrix = game_object.GetModelMatrix(elephant, 0);

                final float[] model_orthogonal_matrix = new float[16];
                // multiplyMM computes lhs * rhs, so this is model_matrix * orthogonal_matrix. A
                // fresh array is allocated for each object.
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

        // Blending is switched off again, and Draw checks it at the start of the next frame before
        // the opaque passes.
        GLES20.glDisable(GLES20.GL_BLEND);
        
    }

    
    /**
     * Copies this frame's lighting values and ray arrays into new direct, native-order
     * FloatBuffers. Each buffer's position is reset to 0 after put, because GL reads from the
     * current position. It must run after BuildRayTracedArrays so the ray buffers hold this
     * frame's rays at their resized lengths.
     */
    private static final void UpdateByteBuffers(Elephant elephant, GLRenderer glrenderer)
    {
        // Four bytes per float, so each allocation is length * 4. Example: the three eye floats
        // take 12 bytes.
        eye_vector_float_buffer = ByteBuffer.allocateDirect(elephant.eye_vector.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.eye_vector);
        eye_vector_float_buffer.position(0);
        
        light_position_0_float_buffer = ByteBuffer.allocateDirect(elephant.light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_0);
        light_position_0_float_buffer.position(0);
        
        light_position_1_float_buffer = ByteBuffer.allocateDirect(elephant.light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_1);
        light_position_1_float_buffer.position(0);
        
        light_position_2_float_buffer = ByteBuffer.allocateDirect(elephant.light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_2);
        light_position_2_float_buffer.position(0);
        
        // Light powers, the diffuse term and the ray width are single floats, hence 4-byte
        // buffers.
        light_power_0_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_0);
        light_power_0_float_buffer.position(0);
        
        light_power_1_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_1);
        light_power_1_float_buffer.position(0);
        
        light_power_2_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_power_2);
        light_power_2_float_buffer.position(0);
        
        light_color_float_buffer = ByteBuffer.allocateDirect(elephant.light_color.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.light_color);
        light_color_float_buffer.position(0);
        
        diffuse_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.diffuse_light);
        diffuse_float_buffer.position(0);
        
        width_of_ray_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.width_of_ray_traced_shadow);
        width_of_ray_float_buffer.position(0);
        
        // Sized from the current array length, so a resized ray array produces a buffer of
        // matching size.
        light_0_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_0);
        light_0_ray_traces_float_buffer.position(0);
        
        light_1_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_1);
        light_1_ray_traces_float_buffer.position(0);
        
        light_2_ray_traces_float_buffer = ByteBuffer.allocateDirect(ray_traced_array_light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(ray_traced_array_light_2);
        light_2_ray_traces_float_buffer.position(0);
    }
    
    /**
     * Rebuilds the three per-light shadow-ray arrays every frame. Every slot is first parked at
     * (0, -999, 0). Then, walking the list from its last entry, each object_type 2 object within
     * 53 units of a light adds rays from a sample of its points. Each ray runs 53 units from the
     * point directly away from that light. Rays fill slots in order until the array is full, so
     * with the list sorted far-to-near, nearer objects get slots first.
     */
    private static final void BuildRayTracedArrays(Elephant elephant, List<GameObject> list_of_game_objects)
    {
        // Each array is resized to size_of_ray_traced_array rays of six floats. Example: size 12
        // gives 72 floats.
        if (ray_traced_array_light_0.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_0 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        if (ray_traced_array_light_1.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_1 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        if (ray_traced_array_light_2.length != elephant.size_of_ray_traced_array * 6)
        {
            ray_traced_array_light_2 = new float[elephant.size_of_ray_traced_array * 6];
        }
        
        // i lands on each triple's z, setting x 0, y -999 and z 0. The length is a multiple of 6,
        // so every triple is covered, and any ray not written this frame keeps these values at
        // both ends.
        for (int i = 2; i < ray_traced_array_light_0.length; i += 3)
        {
            ray_traced_array_light_0[i - 2] = 0;
            ray_traced_array_light_0[(i - 1)] = -999;
            ray_traced_array_light_0[(i + 0)] = 0;
        }
        
        for (int i = 2; i < ray_traced_array_light_1.length; i += 3)
        {
            ray_traced_array_light_1[i - 2] = 0;
            ray_traced_array_light_1[(i - 1)] = -999;
            ray_traced_array_light_1[(i + 0)] = 0;
        }
        
        for (int i = 2; i < ray_traced_array_light_2.length; i += 3)
        {
            ray_traced_array_light_2[i - 2] = 0;
            ray_traced_array_light_2[(i - 1)] = -999;
            ray_traced_array_light_2[(i + 0)] = 0;
        }
        
        float light_ray_end_x = 0.0f, light_ray_end_y = 0.0f, light_ray_end_z = 0.0f;
        
        // Each index points one past the ray it will write, and the ray fills index - 6 to index -
        // 1. Starting at 6 puts the first ray in slots 0 to 5. The index advances by 6 per ray and
        // is not reset between objects.
        int light_0_array_index = 6;
        int light_1_array_index = 6;
        int light_2_array_index = 6;
        
        if (list_of_game_objects != null)
        {
            // Walks backwards, from the list's last entry to its first.
            for (int i = list_of_game_objects.size() - 1; i >= 0; i--)
            {
                GameObject this_game_object = list_of_game_objects.get(i);

                // Only object_type 2 objects with a points list cast rays.
                if (this_game_object != null && this_game_object.points != null && this_game_object.object_type == 2)
                {
                    // The stride through the points is the point count minus one, divided by the
                    // ray count. Example: 101 points and 10 rays give a stride of 10, so points
                    // 10, 20, ..., 100 are used. GetNumberOfShadowRaysToUse must not return 0,
                    // because this integer division would then throw ArithmeticException.
                    int draw_amount = ((this_game_object.points.size() - 1) / this_game_object.GetNumberOfShadowRaysToUse(elephant));

                    // A stride below 1, when there are fewer points than rays, is raised to 1 so
                    // the loop advances. Point 0 is never used, because j starts at the stride.
                    if (draw_amount < 1)
                    {
                        draw_amount = 1;
                    }

                    // Objects whose location is 53 or more units from light 0 cast no light-0
                    // rays. The test uses the object's location, not each of its points.
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_0[0], elephant.light_0[1], elephant.light_0[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the slot after the last written ray.
                        // Each ray takes 6 floats: the start x, y, z at index - 6 .. index - 4 and
                        // the end x, y, z at index - 3 .. index - 1. The index starts at 6 so the
                        // first ray lands in slots 0..5. The bound check stops writing once the
                        // index passes the array length, and slots left unwritten keep their
                        // parked values.
                        for (int j = draw_amount; j < this_game_object.points.size() && light_0_array_index <= ray_traced_array_light_0.length; j+= draw_amount)
                        {
                            // The point's coordinates in the current and past frames are passed
                            // in, and the adjusted point is left in VectorMath's static x, y and z
                            // fields.
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));

                            // x and y are copied out before Rotate2D, whose result is read back
                            // from the same static fields.
                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            // Rotates x and z by the object's rotation; y is not passed in and is
                            // carried over through point_y.
                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            // Unit direction from light 0 to the world point, again left in
                            // VectorMath.x, y and z.
                            VectorMath.Normalized(world_x - elephant.light_0[0], world_y - elephant.light_0[1], world_z - elephant.light_0[2]);

                            // The end point lies 53 units beyond the point, away from the light.
                            // Example: a light at the origin and a point at (3, 4, 0) give
                            // direction (0.6, 0.8, 0) and end (34.8, 46.4, 0).
                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;

                            // The start goes into the ray's first three floats and the end into
                            // its last three. The shaders read them back as slots 2i and 2i + 1.
                            ray_traced_array_light_0[(light_0_array_index - 6)] = world_x;
                            ray_traced_array_light_0[(light_0_array_index - 5)] = world_y;
                            ray_traced_array_light_0[(light_0_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_0[(light_0_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_0[(light_0_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_0[(light_0_array_index - 1)] = light_ray_end_z;
                            
                            light_0_array_index += 6;
                        }
                    }
                    
                    // Light 1 repeats the light 0 steps with its own index, so the three arrays
                    // fill independently of one another.
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_1[0], elephant.light_1[1], elephant.light_1[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the slot after the last written ray.
                        for (int j = draw_amount; j < this_game_object.points.size() && light_1_array_index <= ray_traced_array_light_1.length; j+= draw_amount)
                        {
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));
                            
                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            VectorMath.Normalized(world_x - elephant.light_1[0], world_y - elephant.light_1[1], world_z - elephant.light_1[2]);

                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;
                            
                            ray_traced_array_light_1[(light_1_array_index - 6)] = world_x;
                            ray_traced_array_light_1[(light_1_array_index - 5)] = world_y;
                            ray_traced_array_light_1[(light_1_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_1[(light_1_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_1[(light_1_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_1[(light_1_array_index - 1)] = light_ray_end_z;
                            
                            light_1_array_index += 6;
                        }
                    }
                    
                    // Light 2 repeats the same steps with its own array and index.
                    if (VectorMath.DistanceBetweenPoints3D(elephant.light_2[0], elephant.light_2[1], elephant.light_2[2], this_game_object.location.x, this_game_object.location.y, this_game_object.location.z) < 53.0f)
                    {
                        // The next object continues from the slot after the last written ray.
                        for (int j = draw_amount; j < this_game_object.points.size() && light_2_array_index <= ray_traced_array_light_2.length; j+= draw_amount)
                        {
                            VectorMath.GetFrameProgressAdjustedPoint(elephant, this_game_object, this_game_object.points.get(j).GetX(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.current_animation, this_game_object.current_frame), this_game_object.points.get(j).GetX(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetY(this_game_object, this_game_object.past_animation, this_game_object.past_frame), this_game_object.points.get(j).GetZ(this_game_object, this_game_object.past_animation, this_game_object.past_frame));
                            
                            final float point_x = VectorMath.x;
                            final float point_y = VectorMath.y;

                            VectorMath.Rotate2D(point_x, VectorMath.z, this_game_object.location.rotation);

                            final float world_x = VectorMath.x + this_game_object.location.x;
                            final float world_y = point_y + this_game_object.location.y;
                            final float world_z = VectorMath.z + this_game_object.location.z;

                            VectorMath.Normalized(world_x - elephant.light_2[0], world_y - elephant.light_2[1], world_z - elephant.light_2[2]);

                            light_ray_end_x = VectorMath.x * 53.0f + world_x;
                            light_ray_end_y = VectorMath.y * 53.0f + world_y;
                            light_ray_end_z = VectorMath.z * 53.0f + world_z;
                            
                            ray_traced_array_light_2[(light_2_array_index - 6)] = world_x;
                            ray_traced_array_light_2[(light_2_array_index - 5)] = world_y;
                            ray_traced_array_light_2[(light_2_array_index - 4)] = world_z;
                            
                            ray_traced_array_light_2[(light_2_array_index - 3)] = light_ray_end_x;
                            ray_traced_array_light_2[(light_2_array_index - 2)] = light_ray_end_y;
                            ray_traced_array_light_2[(light_2_array_index - 1)] = light_ray_end_z;
                            
                            light_2_array_index += 6;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Runs a fixed number of bubble-sort passes (Draw asks for 3) that move objects farther from
     * the eye toward the front of the list, and refreshes each non-text object's shadow-ray flag
     * along the way. Far-to-near order makes the blended passes draw distant objects first and
     * lets BuildRayTracedArrays, which walks from the end, reach near objects first.
     */
    private static final void UpdateListOfGameObjects(Elephant elephant, List<GameObject> list_of_game_objects, int iterations)
    {
        int repeat_sort_times = iterations;

        // In one pass a near object can travel all the way back, but a far object moves forward by
        // only one slot. Example: distances [1, 5, 3] become [5, 1, 3] at i = 0 and [5, 3, 1] at i
        // = 1.
        for (int x = 0; x < repeat_sort_times; x++) // A limited number of bubble sort passes; the list may end up only partially sorted.
        {
            for (int i = 0; i < list_of_game_objects.size(); i++)
            {
                GameObject game_object_0 = list_of_game_objects.get(i);

                // Text objects and nulls are neither compared nor moved, so no object is swapped
                // past a text entry.
                if (game_object_0 != null && game_object_0.object_type != 11) // don't bubble sort TEXT
                {
                    // UpdateUseShadowRays runs each time an object takes part in a comparison, so
                    // the same object can be updated several times per frame.
                    game_object_0.UpdateUseShadowRays(elephant);

                    int next_game_object_index = i;

                    // At the last index the neighbour is the object itself. Its distance is not
                    // less than itself, so no swap happens.
                    if (i < list_of_game_objects.size() - 1)
                    {
                        next_game_object_index = i + 1;
                    }
                    else
                    {
                        next_game_object_index = list_of_game_objects.size() - 1;
                    }

                    GameObject game_object_1 = list_of_game_objects.get(next_game_object_index);

                    if (game_object_1 != null && game_object_1.object_type != 11) // don't bubble sort TEXT
                    {
                        game_object_1.UpdateUseShadowRays(elephant);

                        // Swaps only when the earlier object is strictly nearer the eye, so
                        // objects at equal distances keep their order.
                        if (VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_0.location.x, game_object_0.location.y, game_object_0.location.z) < VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_1.location.x, game_object_1.location.y, game_object_1.location.z))
                        {

                            Collections.swap(list_of_game_objects, i, next_game_object_index);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the five text buckets from scratch every frame.
     */
    private static final void UpdateListOfListsOfTextGameObjects(Elephant elephant, List<GameObject> list_of_game_objects)
    {
        list_of_lists_of_text_game_objects.clear();
        
        // Five empty lists are created fresh, so no bucket contents carry over from the previous
        // frame.
        for (int x = 0; x < (int) (5); x++)
        {
            list_of_lists_of_text_game_objects.add(new ArrayList<GameObject>());
        }
        
        for (GameObject game_object : list_of_game_objects)
        {
            if (game_object != null && game_object.object_type == 11) // TEXT only, bucketed by z depth
            {
                // Each range excludes its lower bound and includes its upper bound. Example: z 0.5
                // lies in (0.45, 0.55] and goes to bucket 2.
                if ((game_object.location.z > (float) (0.25f)) && (game_object.location.z <= (float) (0.25f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(4).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.35f)) && (game_object.location.z <= (float) (0.35f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(3).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.45f)) && (game_object.location.z <= (float) (0.45f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(2).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.55f)) && (game_object.location.z <= (float) (0.55f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(1).add(game_object);
                }
                else if ((game_object.location.z > (float) (0.65f)) && (game_object.location.z <= (float) (0.65f + 0.1f)))
                {
                    list_of_lists_of_text_game_objects.get(0).add(game_object);
                }
            }
        }
    }
    
    /**
     * Moves the previous frame's start time into past_frame_rendering_started_at and stamps the
     * new one from SystemClock.uptimeMillis, which counts milliseconds since boot excluding deep
     * sleep. The difference between the two is the last frame's duration in ms.
     */
    private static final void UpdateRenderingTimeCounters(Elephant elephant)
    {
        elephant.past_frame_rendering_started_at = elephant.frame_rendering_started_at;
        elephant.frame_rendering_started_at = SystemClock.uptimeMillis();
    }
    
    /**
     * When capture_frame is set, reads the whole frame back as RGBA bytes on the GL thread, where
     * glReadPixels has to run. It then hands the pixels to the UI thread, which starts a
     * background bitmap task. Rows arrive bottom row first, because glReadPixels starts at the
     * lower-left corner.
     */
    private static final void CaptureFrame(Elephant elephant, GLRenderer glrenderer)
    {
        if (capture_frame == true)
        {
            // Width and height come from the Elephant's pixel screen size, and the buffer holds
            // width * height * 4 bytes. Example: 1080 by 1920 gives 2,073,600 pixels and 8,294,400
            // bytes.
            int width = (int) elephant.pixel_screen_width;
            int height = (int) elephant.pixel_screen_height;
            int screenshotSize = width * height;
            ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
            bb.order(ByteOrder.nativeOrder());
            // Reads the frame as drawn so far: the surfaces and ray lines, but not the overlays
            // that follow.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);

            final int pixelsBuffer[] = new int[screenshotSize];
            // Each int packs one pixel's four bytes. With native byte order on a little-endian
            // device, the red byte lands in the lowest 8 bits.
            bb.asIntBuffer().get(pixelsBuffer);

            // Final copies let the anonymous Runnable capture these values.
            final int final_width = width;
            final int final_height = height;

            final Elephant final_elephant = (Elephant) elephant;
            final GLRenderer final_glrenderer = (GLRenderer) glrenderer;

            ((Activity) elephant.context).runOnUiThread(new Runnable() // Start the bitmap task from the UI thread.
            {
                @Override
                public void run()
                {
                    final File path_elephant = new File("");

                    // A new int array is allocated for each capture and handed over whole, so the
                    // background task owns it from this point.
                    CreateBitmapFromIntArrayInBackground createBitmapFromIntArrayInBackground = new CreateBitmapFromIntArrayInBackground(final_elephant, final_glrenderer, pixelsBuffer, final_width, final_height);
                    createBitmapFromIntArrayInBackground.execute(path_elephant);
                }
            });

            // Clearing the flag right after posting limits each request to one capture.
            capture_frame = false;
        }
    }
    
    /**
     * Renders one frame. matrix_variable_handles is passed to every pass as its texture_handles
     * array and is indexed 0 to 3 by object type, 11 for text and 12 for mesh mode.
     */
    protected static final void Draw(Elephant elephant, List<GameObject> list_of_game_objects, GLRenderer glrenderer, int[] matrix_variable_handles)
    {
        // One timestamp serves the whole frame, so every pass computes visibility and UV progress
        // for the same instant.
        final long frame_time = SystemClock.uptimeMillis();

        UpdateRenderingTimeCounters(elephant);

        // Face culling and depth testing must be on for the surface passes, so each is enabled
        // here only when it is found off.
        if (GLES20.glIsEnabled(GLES20.GL_CULL_FACE) == false)
        {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }

        if (GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST) == false)
        {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        }

        if (GLES20.glIsEnabled(GLES20.GL_TEXTURE_2D) == false)
        {
            GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        }

        // Source-alpha blending is configured here but takes effect only where GL_BLEND is
        // enabled: from DrawAnimatedObjects onward, and inside DrawText.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The background is cleared with alpha fixed at 1.
        GLES20.glClearColor(elephant.background_color[0], elephant.background_color[1], elephant.background_color[2], 1.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Blending is turned off for the mesh pass and the type 0 surfaces, which are drawn
        // opaque.
        if (GLES20.glIsEnabled(GLES20.GL_BLEND) == true)
        {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // Sorting must come before BuildRayTracedArrays, whose backward walk relies on the
        // far-to-near order to give nearer objects the ray slots. Three bubble passes per frame
        // refine the order gradually as objects move.
        UpdateListOfGameObjects(elephant, list_of_game_objects, 3);
        UpdateListOfListsOfTextGameObjects(elephant, list_of_game_objects);
        // The ray arrays must be rebuilt before UpdateByteBuffers copies them into the uniform
        // buffers.
        BuildRayTracedArrays(elephant, list_of_game_objects);
        UpdateByteBuffers(elephant, glrenderer);

        // In mode 1 the four object types are first drawn as lines and points with the overlay
        // program. The surface passes below then draw over them, and depth testing decides which
        // parts of the wireframe stay visible.
        if (texture_show_as_mesh == 1) // Draw all game objects in mesh mode first.
        {
            DrawHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawAnimatedObjects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawAnimatedHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);

            DrawVisualEffects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, true);
        }

        // DRAW LIST OF OBJECTS!

        DrawHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        /** Enable blending for the alpha objects drawn next. **/

        GLES20.glEnable(GLES20.GL_BLEND);
        // Culling is off only for DrawAnimatedObjects, so both faces of type 2 objects are drawn.
        // It is switched back on before the animated heightmaps.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        DrawAnimatedObjects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        GLES20.glEnable(GLES20.GL_CULL_FACE);

        DrawAnimatedHeightmaps(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        DrawVisualEffects(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time, false);

        // The ray debug lines are drawn after the surfaces, so depth testing hides the parts that
        // lie inside objects.
        DrawRayTraces(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        CaptureFrame(elephant, glrenderer); // Capture the frame before the editor overlays (light sources, axes, grids, UV preview, text) are drawn.

        // The overlays run with blending still enabled from the surface passes.
        DrawLightSourcesAndAxes(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        DrawGrids(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        DrawUVMapPreview(elephant, glrenderer, matrix_variable_handles, list_of_game_objects, frame_time);

        // Text is drawn last so it appears over the scene, and DrawText disables blending when it
        // finishes.
        DrawText(elephant, glrenderer, matrix_variable_handles, list_of_lists_of_text_game_objects, frame_time);
    }
}
