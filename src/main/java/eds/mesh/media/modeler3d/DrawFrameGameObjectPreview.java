/*
 * Renders one frame of the game object preview with OpenGL ES 2.0. InitializeShaders links the
 * shader programs and sizes the shadow-ray budget. Draw then runs each frame in a fixed order. It
 * records timing, clears the buffers, partly sorts the object list from far to near, builds
 * shadow-ray segments for each light, and copies the lighting and ray data into direct float
 * buffers. It then runs one pass per object_type, followed by lights and axes, the grid, the UV
 * map preview and text. All passes share static state: program handles, program_to_use, the
 * lighting buffers, the ray arrays and texture_show_as_mesh, which Draw sets before any pass reads
 * it.
 */
package eds.mesh.media.modeler3d;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Every member is static, so each handle, buffer and mode value exists once per process and is
 * shared by all callers. The program handles Draw reads keep their default of 0 until
 * InitializeShaders has run with a current GL context.
 */
final class DrawFrameGameObjectPreview {

	/**
	 * Mesh display mode, which Draw copies from its texture_show_as_mesh_type argument. Any
	 * nonzero value makes the model passes bind texture slot 12. Value 2 switches each model pass
	 * to its own mesh program. Value 1 makes Draw add a first round of passes through
	 * texture_12_mesh_program before the normal ones.
	 */
	protected static int texture_show_as_mesh;
	
	/**
	 * Program chosen by the latest model pass or by the UV map preview; each of these assigns it
	 * before looking up locations. DrawLightSourcesAndAxes, DrawGrids and DrawText declare a local
	 * with the same name, so they leave this field unchanged.
	 */
	private static int program_to_use;

    /**
     * Handles returned by glCreateProgram and filled by InitializeShaders. The model passes pick
     * among them by texture_show_as_mesh and elephant.rendering_program. The plain and mesh
     * programs numbered 0 to 3 are the defaults of the pass for the matching object_type.
     */
    private static int texture_0_program;
    private static int texture_0_mesh_program;
    private static int texture_1_program;
    private static int texture_1_mesh_program;
    private static int texture_2_program;
    private static int texture_2_mesh_program;
    private static int texture_3_program;
    private static int texture_3_mesh_program;
    /**
     * Shared by the light-source-and-axes pass and the grid pass, which both draw untextured line
     * lists.
     */
    private static int texture_4_program;
            
    /**
     * Alternatives chosen by rendering_program. Value 1 selects programs 5 to 8, one per model
     * pass. Value 2 selects 9 for heightmaps and animated objects. Program 9 is also the fixed
     * program of the UV map preview, and program 10 is the one DrawText uses.
     */
    private static int texture_5_program;
    private static int texture_6_program;
    private static int texture_7_program;
    private static int texture_8_program;
    private static int texture_9_program;
    private static int texture_10_program;
    /**
     * Linked from DrawFrame's ray-trace vertex and fragment shaders.
     */
    private static int texture_11_program;   
    /**
     * Single mesh program shared by all four model passes during Draw's overlay round, which runs
     * when texture_show_as_mesh is 1 and show_mesh is true.
     */
    private static int texture_12_mesh_program;
    
    /**
     * Direct, native-order copies of the camera and light values held by the renderer.
     * UpdateByteBuffers replaces each one every frame, and the passes only read them as uniform
     * sources. A pass run before UpdateByteBuffers in a frame would therefore upload the previous
     * frame's buffers, which are null before the first update.
     */
    private static FloatBuffer eye_vector_float_buffer;
    private static FloatBuffer light_position_0_float_buffer;
    private static FloatBuffer light_position_1_float_buffer;
    private static FloatBuffer light_position_2_float_buffer;
    private static FloatBuffer light_power_0_float_buffer;
    private static FloatBuffer light_power_1_float_buffer;
    private static FloatBuffer light_power_2_float_buffer;
    private static FloatBuffer light_color_float_buffer;
    private static FloatBuffer diffuse_float_buffer;
    
    /**
     * Per-light shadow-ray segments and the ray width, rebuilt by UpdateByteBuffers from the
     * arrays below. Only the heightmap and animated heightmap passes upload them.
     */
    private static FloatBuffer light_0_ray_traces_float_buffer;
    private static FloatBuffer light_1_ray_traces_float_buffer;
    private static FloatBuffer light_2_ray_traces_float_buffer;
    private static FloatBuffer width_of_ray_float_buffer;
    
    /**
     * Six floats per ray: the start x, y, z followed by the end x, y, z. The initial length of 24
     * holds four rays. BuildRayTracedArrays reallocates each array to size_of_ray_traced_array * 6
     * in the first frame where the lengths differ, so a budget of 33 gives 198 floats.
     */
    protected static float[] ray_traced_array_light_0 = new float[24];
    protected static float[] ray_traced_array_light_1 = new float[24];
    protected static float[] ray_traced_array_light_2 = new float[24];
    
    /**
     * Number of rays per light that fit in the vertex shader's uniform budget. InitializeShaders
     * sets it once: it is at least 1 before the cap by number_of_ray_traces_per_object is applied.
     */
    private static int size_of_ray_traced_array;
	
	/**
	 * Needs a current GL context, because it queries driver limits and creates programs. Draw
	 * relies on the handles and the ray budget this method leaves behind. Programs are linked in a
	 * fixed order from shader objects returned by DrawFrame's factory methods.
	 */
	protected static final void InitializeShaders(Elephant elephant) {
		
		// The relative get() below reads element 0, where the query wrote the driver's limit.
		IntBuffer int_buffer = IntBuffer.allocate(1);
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, int_buffer);
		// Subtracts 53 vectors from the reported limit and leaves the rest for ray segments. On a
		// device with a small limit the result can be zero or negative.
		final int MAX_VERTEX_UNIFORM_VECTORS = (int_buffer.get() - 53);
		
		// Each ray costs six vec3 uniform slots: two per light (start and end) times three lights,
		// as the glUniform3fv counts of length / 3 show. With a limit of 256, 256 - 53 = 203 and
		// 203 / 6 = 33 rays by integer division. Any remainder of 6 or less, negative values
		// included, falls back to a single ray.
		if (MAX_VERTEX_UNIFORM_VECTORS <= 6) {
			size_of_ray_traced_array = 1;				
		} else {
			size_of_ray_traced_array = MAX_VERTEX_UNIFORM_VECTORS / 6;
		}
		
		// The per-object trace setting caps the budget. A device that allows 33 rays with a
		// setting of 10 keeps 10.
		if (size_of_ray_traced_array > elephant.number_of_ray_traces_per_object) {
			size_of_ray_traced_array = elephant.number_of_ray_traces_per_object;
		}

		// GL_ALIASED_LINE_WIDTH_RANGE fills two floats, the minimum and then the maximum, so index
		// 1 is the maximum.
		FloatBuffer float_buffer_ALIASED_LINE_WIDTH_RANGE = FloatBuffer.allocate(2);
		GLES20.glGetFloatv(GLES20.GL_ALIASED_LINE_WIDTH_RANGE, float_buffer_ALIASED_LINE_WIDTH_RANGE);
		
		float ALIASED_LINE_WIDTH_RANGE_MAX = float_buffer_ALIASED_LINE_WIDTH_RANGE.get(1);
		
		// The width is set to 3 only when the driver allows it; otherwise GL keeps its current
		// width. Line width is context state, so it applies to every GL_LINES draw in the mesh,
		// light, axis and grid passes.
		if (ALIASED_LINE_WIDTH_RANGE_MAX >= ((float)3)) {
			GLES20.glLineWidth(((float)3));
		}
		
		// Logs at info level under the tag "message" before any program is built.
		String message_variable = "message";
		String message = "Preparing to create and compile shader programs";
		
		Log.i(message_variable, message);
		
		// Each program is built in the same steps: create, attach the vertex shader, attach the
		// fragment shader, link. Only the vertex shaders of programs 0, 1, 5 and 6 are built with
		// elephant as input.
		texture_0_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_0_program, DrawFrame.Texture_0_VertexShader(elephant));
        GLES20.glAttachShader(texture_0_program, DrawFrame.Texture_0_FragmentShader());
        GLES20.glLinkProgram(texture_0_program);
        
        // Mesh variant for object_type 0, picked when texture_show_as_mesh is 2. Passes that use
        // it draw GL_LINES and then GL_POINTS from the mesh buffers.
        texture_0_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_0_mesh_program, DrawFrame.Texture_0_MeshVertexShader());
        GLES20.glAttachShader(texture_0_mesh_program, DrawFrame.Texture_0_MeshFragmentShader());
        GLES20.glLinkProgram(texture_0_mesh_program);
        
        texture_1_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_program, DrawFrame.Texture_1_VertexShader(elephant));
        GLES20.glAttachShader(texture_1_program, DrawFrame.Texture_1_FragmentShader());
        GLES20.glLinkProgram(texture_1_program);
        
        texture_1_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_1_mesh_program, DrawFrame.Texture_1_MeshVertexShader());
        GLES20.glAttachShader(texture_1_mesh_program, DrawFrame.Texture_1_MeshFragmentShader());
        GLES20.glLinkProgram(texture_1_mesh_program);
        
        texture_2_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_program, DrawFrame.Texture_2_VertexShader());
        GLES20.glAttachShader(texture_2_program, DrawFrame.Texture_2_FragmentShader());
        GLES20.glLinkProgram(texture_2_program);
        
        texture_2_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_2_mesh_program, DrawFrame.Texture_2_MeshVertexShader());
        GLES20.glAttachShader(texture_2_mesh_program, DrawFrame.Texture_2_MeshFragmentShader());
        GLES20.glLinkProgram(texture_2_mesh_program);
        
        texture_3_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_program, DrawFrame.Texture_3_VertexShader());
        GLES20.glAttachShader(texture_3_program, DrawFrame.Texture_3_FragmentShader());
        GLES20.glLinkProgram(texture_3_program);
                
        texture_3_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_3_mesh_program, DrawFrame.Texture_3_MeshVertexShader());
        GLES20.glAttachShader(texture_3_mesh_program, DrawFrame.Texture_3_MeshFragmentShader());
        GLES20.glLinkProgram(texture_3_mesh_program);
                
        texture_4_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_4_program, DrawFrame.Texture_4_VertexShader());
        GLES20.glAttachShader(texture_4_program, DrawFrame.Texture_4_FragmentShader());
        GLES20.glLinkProgram(texture_4_program);
        
        // texture_10 is linked here and again further down. The handle from this first link is
        // deleted right after program 9 is linked.
        texture_10_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_10_program, DrawFrame.Texture_10_VertexShader());
        GLES20.glAttachShader(texture_10_program, DrawFrame.Texture_10_FragmentShader());
        GLES20.glLinkProgram(texture_10_program);
        
        texture_5_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_5_program, DrawFrame.Texture_5_VertexShader(elephant));
        GLES20.glAttachShader(texture_5_program, DrawFrame.Texture_5_FragmentShader());
        GLES20.glLinkProgram(texture_5_program);
        
        texture_6_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_6_program, DrawFrame.Texture_6_VertexShader(elephant));
        GLES20.glAttachShader(texture_6_program, DrawFrame.Texture_6_FragmentShader());
        GLES20.glLinkProgram(texture_6_program);
        
        texture_7_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_7_program, DrawFrame.Texture_7_VertexShader());
        GLES20.glAttachShader(texture_7_program, DrawFrame.Texture_7_FragmentShader());
        GLES20.glLinkProgram(texture_7_program);
        
        texture_8_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_8_program, DrawFrame.Texture_8_VertexShader());
        GLES20.glAttachShader(texture_8_program, DrawFrame.Texture_8_FragmentShader());
        GLES20.glLinkProgram(texture_8_program);
        
        texture_9_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_9_program, DrawFrame.Texture_9_VertexShader());
        GLES20.glAttachShader(texture_9_program, DrawFrame.Texture_9_FragmentShader());
        GLES20.glLinkProgram(texture_9_program);
        // Deletes the first texture_10 program. The next lines store a newly linked program in the
        // same field, and that one is what DrawText uses.
        GLES20.glDeleteProgram(texture_10_program);

        texture_10_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_10_program, DrawFrame.Texture_10_VertexShader());
        GLES20.glAttachShader(texture_10_program, DrawFrame.Texture_10_FragmentShader());
        GLES20.glLinkProgram(texture_10_program);
        
        // Built from DrawFrame's RayTraceVertexShader and RayTraceFragmentShader rather than a
        // numbered texture shader pair.
        texture_11_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_11_program, DrawFrame.RayTraceVertexShader());
        GLES20.glAttachShader(texture_11_program, DrawFrame.RayTraceFragmentShader());
        GLES20.glLinkProgram(texture_11_program);
        
		texture_12_mesh_program = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_12_mesh_program, DrawFrame.Texture_12_MeshVertexShader());
        GLES20.glAttachShader(texture_12_mesh_program, DrawFrame.Texture_12_MeshFragmentShader());
        GLES20.glLinkProgram(texture_12_mesh_program);

	}
	
	/**
	 * Draws object_type 0 objects. It picks one program for the whole pass, looks up every
	 * location by name, binds the texture, and sets the frame-wide lighting and ray uniforms once.
	 * Then, for each object and frame, it sets the object uniforms, matrices and vertex arrays and
	 * issues the draw. GL returns -1 for names a program lacks and ignores glUniform calls at
	 * location -1, so one set of calls serves every program choice.
	 */
	private static final void DrawHeightmaps(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle, long now, boolean show_mesh) {

    	// When true, the whole pass reads the mesh buffers and draws lines plus points instead of
    	// triangles.
    	boolean mesh = false;
    	
        // Mode 2 takes precedence: the pass uses its own mesh program. Otherwise rendering_program
        // picks program 5, 9 or 0, and only the overlay round (show_mesh true with mode 1)
        // switches to the shared mesh program. For example, mode 1 with show_mesh false and
        // rendering_program 2 draws textured triangles with program 9.
        if (DrawFrameGameObjectPreview.texture_show_as_mesh == 2) {
			program_to_use = texture_0_mesh_program;
			mesh = true;
		} else {
			if (elephant.rendering_program == 1) {
				program_to_use = texture_5_program;
			} else if (elephant.rendering_program == 2) {
				program_to_use = texture_9_program;
			} else {
				program_to_use = texture_0_program;
			}
			if (show_mesh) {
				if (DrawFrameGameObjectPreview.texture_show_as_mesh == 1) {
					program_to_use = texture_12_mesh_program;
					mesh = true;
				}
			}
		}
        
		// Set the sampler texture unit to our texture, 
        int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
                
        // Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
        // Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");

        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the light 0 position
        int u_light_position_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
        
        // Set the light 1 position
        int u_light_position_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
        
        // Set the light 2 position
        int u_light_position_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
        
        // Set the light 0 power
        int u_light_power_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
        
        // Set the light 1 power
        int u_light_power_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
        
        // Set the light 2 power
        int u_light_power_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
        
        // Set the eye vector
        int u_eye_vector = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
        
        // Set the light color
        int u_color = GLES20.glGetUniformLocation(program_to_use, "u_color");
		
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Set the tangents
        int a_tangent = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
        
        // Set the diffuse light brightness
        int u_diffuse_light = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
        
        // Set the coloring
        int a_coloring = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
        
        // Set the ray-traced shadow vertices for light 0
        int u_light_0_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_0_ray_traces");
        
        // Set the ray-traced shadow vertices for light 1
        int u_light_1_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_1_ray_traces");
        
        // Set the ray-traced shadow vertices for light 2
        int u_light_2_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_2_ray_traces");
        
        // Set the width of ray-traced shadow
        int u_ray_width = GLES20.glGetUniformLocation(program_to_use, "u_ray_width");
        
        // Set the visibility
        int u_visibility = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        
        // Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        // Set use shadow rays
        int u_use_shadow_rays = GLES20.glGetUniformLocation(program_to_use, "u_use_shadow_rays");
        
        // Set reflective color
        int u_reflective_color = GLES20.glGetUniformLocation(program_to_use, "u_reflective_color");
        
        // Set the UV map progress
        int u_object_uv_progress = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
        
        // Set the UV map maximum size
        int u_object_uv_max_size = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
        // Unit 0 is made active so that the bind below lands on it, matching the sampler value of
        // 0 set after glUseProgram.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

    	int tex_index;
    	
    	// Mode 0 binds the heightmap diffuse texture at slot 0. Any other mode, including the
    	// normal passes of mode 1, binds slot 12, so the handle array needs at least 13 entries.
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 0) {
    		tex_index = 0;
    	} else {
    		tex_index = 12;
    	}
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[tex_index]);                        
		
        // glUniform calls act on the program in use, so this call must come before every upload
        // below. The location lookups above name their program explicitly and need no current
        // program.
        GLES20.glUseProgram(program_to_use);
                
		// The sampler reads unit 0, where the texture was bound above.
		GLES20.glUniform1i(loc_texture, 0);

        // These buffers come from UpdateByteBuffers, which Draw runs before any pass. Each is
        // rewound to position 0, so GL reads from its start.
        GLES20.glUniform3fv(u_light_position_0, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2, 1, light_position_2_float_buffer);

        GLES20.glUniform1fv(u_light_power_0, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2, 1, light_power_2_float_buffer);

        GLES20.glUniform3fv(u_eye_vector, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color, 1, light_color_float_buffer);
        GLES20.glUniform1fv(u_diffuse_light, 1, diffuse_float_buffer);
        
        // The count is the number of vec3 entries. With 33 rays, an array of 198 floats uploads 66
        // vectors, one start and one end per ray. Rays that were never filled still hold the (0,
        // -999, 0) reset values written by BuildRayTracedArrays.
        GLES20.glUniform3fv(u_light_0_ray_traces, (ray_traced_array_light_0.length / 3), light_0_ray_traces_float_buffer);
        GLES20.glUniform3fv(u_light_1_ray_traces, (ray_traced_array_light_1.length / 3), light_1_ray_traces_float_buffer);
        GLES20.glUniform3fv(u_light_2_ray_traces, (ray_traced_array_light_2.length / 3), light_2_ray_traces_float_buffer);
        
        // A single float copied from elephant.width_of_ray_traced_shadow by UpdateByteBuffers.
        GLES20.glUniform1fv(u_ray_width, 1, width_of_ray_float_buffer);
                                
        // Nulls and objects of other types still enter this loop and are skipped frame by frame,
        // so the list can hold every kind of object. Drawing follows the list order left by
        // UpdateListOfGameObjects.
        for (GameObject o : list_of_game_objects) {
        	
        	int number_of_frames_in_animation = 1;
        	
        	// For preview types 3 and 7, every frame of the object's animation is drawn in this
        	// one pass, each at the model matrix GetModelMatrix returns for that frame number.
        	// Other types draw once, with frame 0. For a null object the count stays 1, and the
        	// check inside the loop skips it.
        	if (o != null && (p.glrenderer_game_object_preview_type == 3 || p.glrenderer_game_object_preview_type == 7)) {
        		number_of_frames_in_animation = o.GetNumberOfFramesInAnimation();
        	}
        	
        	for (int frame_number = 0; frame_number < number_of_frames_in_animation; ++frame_number) {
        		
            	if (o == null) {
            		continue;
            	} else if (o.object_type != 0) {
            		continue;
            	} else {
            		// A missing buffer skips only this frame of this object. The triangle and mesh
            		// buffers must both be ready whichever one is drawn, and the same holds for
            		// both coloring buffers.
            		if (!o.IsTriangleFloatBufferReady(o.current_animation, frame_number) || !o.IsTextureFloatBufferReady(o.current_animation, frame_number) || !o.IsNormalsFloatBufferReady(o.current_animation, frame_number) || !o.IsTangentsFloatBufferReady(o.current_animation, frame_number) || !o.IsMeshFloatBufferReady(o.current_animation, frame_number) || !o.IsColoringFloatBufferReady() || !o.IsMeshColoringFloatBufferReady()) {
            			continue;
            		}
            	}
        		
                // These per-object uniforms sit inside the frame loop, so they are recomputed for
                // every frame drawn. The UV progress getter also receives the mesh mode and the
                // shared timestamp now.
                GLES20.glUniform1fv(u_object_uv_max_size, 1, o.GetObjectUVMaxSizeFloatBuffer(p));
                GLES20.glUniform1fv(u_object_uv_progress, 1, o.GetObjectUVProgressFloatBuffer(p, o, DrawFrameGameObjectPreview.texture_show_as_mesh, now));
                GLES20.glUniform1fv(u_use_shadow_rays, 1, o.GetUseShadowRaysFloatBuffer(elephant));
                // Visibility is computed from the same timestamp now in every pass, so objects
                // fade or appear in step within a frame.
                GLES20.glUniform1fv(u_visibility, 1, o.GetVisibilityFloatBuffer(elephant, now));
                GLES20.glUniform1fv(u_frame_progress, 1, o.GetFrameProgressFloatBuffer(elephant));
                GLES20.glUniform4fv(u_reflective_color, 1, o.GetReflectiveColorFloatBuffer());
                
                // multiplyMM(result, lhs, rhs) stores lhs * rhs, so this builds view * model and
                // then projection * (view * model). The getter's matrix replaces p.model_matrix on
                // every call, and p's shared matrices are overwritten for each object and frame.
                p.model_matrix = o.GetModelMatrix(elephant, p, middle, frame_number, 0);
                Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
                Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);
                                
                GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
                // The model matrix is sent as well as the combined one. A program without
                // u_model_matrix gets location -1 and ignores it.
                GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
                
                // Stride 0 means tightly packed data, three floats per position. In mesh mode the
                // positions and the coloring both switch to their mesh buffers, while texture
                // coordinates, normals and tangents come from the triangle-side buffers either
                // way.
                GLES20.glEnableVertexAttribArray(loc_a_position);
                GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshFloatBuffer(o.current_animation, frame_number) : o.GetTrianglesFloatBuffer(o.current_animation, frame_number)));
                
                GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
                // Two floats per vertex, so this buffer must hold two floats for every vertex read
                // from the position buffer.
                GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, o.GetTexturesFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the normal information
                GLES20.glEnableVertexAttribArray(a_normal);
                GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, o.GetNormalsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the tangent information
                GLES20.glEnableVertexAttribArray(a_tangent);
                GLES20.glVertexAttribPointer(a_tangent, 3, GLES20.GL_FLOAT, false, 0, o.GetTangentsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the coloring information
                GLES20.glEnableVertexAttribArray(a_coloring);
                // Coloring uses three floats per vertex. It follows the mesh flag so that it stays
                // aligned with whichever position buffer is drawn.
                GLES20.glVertexAttribPointer(a_coloring, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshColoringFloatBuffer() : o.GetColoringFloatBuffer()));
                
                // Draw the triangles, or the mesh lines and points.
                if (!mesh) {
                	// The size getter's value is passed as the vertex count, and GL_TRIANGLES
                	// consumes it three vertices at a time.
                	GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, o.GetTrianglesFloatBufferSize());
                } else {
                	// The mesh buffer is drawn twice from the same arrays. GL_LINES joins vertices
                	// 0-1, 2-3 and so on, and GL_POINTS then marks every vertex, so a buffer of 8
                	// vertices gives 4 segments and 8 points.
                	GLES20.glDrawArrays(GLES20.GL_LINES, 0, o.GetMeshFloatBufferSize());
                	GLES20.glDrawArrays(GLES20.GL_POINTS, 0, o.GetMeshFloatBufferSize());
                }
                
        	}
                    
        }
        
        // Attributes stay enabled across objects because each draw points them again. They are
        // turned off once, after the loop, so that the next pass does not inherit arrays it does
        // not set.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        GLES20.glDisableVertexAttribArray(a_tangent);
        GLES20.glDisableVertexAttribArray(a_coloring);
        
    }
	
	/**
	 * Draws object_type 1 objects in the same way as DrawHeightmaps. It adds past positions and
	 * past normals as extra attributes, so the vertex stage receives the current and the past
	 * animation data together with the frame progress uniform.
	 */
	private static final void DrawAnimatedHeightmaps(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle, long now, boolean show_mesh) {

    	boolean mesh = false;
    	
    	// Mode 2 uses texture_1_mesh_program. Otherwise rendering_program 1 gives program 6, 2
    	// gives texture_3_program (also the visual-effect program), and any other value gives
    	// program 1. The mode-1 overlay round switches to the shared mesh program.
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 2) {
			program_to_use = texture_1_mesh_program;
			mesh = true;
		} else {
			if (elephant.rendering_program == 1) {
				program_to_use = texture_6_program;
			} else if (elephant.rendering_program == 2) {
				program_to_use = texture_3_program;
			} else {
				program_to_use = texture_1_program;
			}
			if (show_mesh) {
				if (DrawFrameGameObjectPreview.texture_show_as_mesh == 1) {
					program_to_use = texture_12_mesh_program;
					mesh = true;
				}
			}
		}
	    
		// Set the sampler texture unit to our texture, 
        int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
                
        // Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
        // Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");
        
        // Set the past vertex coordinates  
        int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        
        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the light 0 position
        int u_light_position_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
        
        // Set the light 1 position
        int u_light_position_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
        
        // Set the light 2 position
        int u_light_position_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
        
        // Set the light 0 power
        int u_light_power_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
        
        // Set the light 1 power
        int u_light_power_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
        
        // Set the light 2 power
        int u_light_power_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
        
        // Set the eye vector
        int u_eye_vector = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
        
        // Set the light color
        int u_color = GLES20.glGetUniformLocation(program_to_use, "u_color");
		
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Set the past normals
        int a_normal_past = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
        
        // Set the tangents
        int a_tangent = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
        
        // Set the diffuse light brightness
        int u_diffuse_light = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
        
        // Set the coloring
        int a_coloring = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
        
        int u_light_0_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_0_ray_traces");
        int u_light_1_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_1_ray_traces");
        int u_light_2_ray_traces = GLES20.glGetUniformLocation(program_to_use, "u_light_2_ray_traces");
        int u_ray_width = GLES20.glGetUniformLocation(program_to_use, "u_ray_width");
        
        int u_use_shadow_rays = GLES20.glGetUniformLocation(program_to_use, "u_use_shadow_rays");
        
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        int u_visibility = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        
        // Set reflective color
        int u_reflective_color = GLES20.glGetUniformLocation(program_to_use, "u_reflective_color");
        
        // Set the UV map progress
        int u_object_uv_progress = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
        
        // Set the UV map maximum size
        int u_object_uv_max_size = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
    	int tex_index;
    	
    	// Slot 1 in mode 0, slot 12 in any mesh mode.
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 0) {
    		tex_index = 1;
    	} else {
    		tex_index = 12;
    	}
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[tex_index]);
        
        // Must come before the uniform uploads, as in DrawHeightmaps.
        GLES20.glUseProgram(program_to_use);
        
        GLES20.glUniform1i(loc_texture, 0);

        GLES20.glUniform3fv(u_light_position_0, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2, 1, light_position_2_float_buffer);
        
        GLES20.glUniform1fv(u_light_power_0, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2, 1, light_power_2_float_buffer);

        GLES20.glUniform3fv(u_eye_vector, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color, 1, light_color_float_buffer);
        GLES20.glUniform1fv(u_diffuse_light, 1, diffuse_float_buffer);
        
        // The ray uniforms are uploaded again here because uniform values belong to a program, and
        // this pass may be running a different program from the heightmap pass.
        GLES20.glUniform3fv(u_light_0_ray_traces, (ray_traced_array_light_0.length / 3), light_0_ray_traces_float_buffer);
        GLES20.glUniform3fv(u_light_1_ray_traces, (ray_traced_array_light_1.length / 3), light_1_ray_traces_float_buffer);
        GLES20.glUniform3fv(u_light_2_ray_traces, (ray_traced_array_light_2.length / 3), light_2_ray_traces_float_buffer);
        
        GLES20.glUniform1fv(u_ray_width, 1, width_of_ray_float_buffer);
        
        for (GameObject o : list_of_game_objects) {
        	
        	int number_of_frames_in_animation = 1;
        	
        	// Same frame-count rule as DrawHeightmaps: all animation frames are drawn only for
        	// preview types 3 and 7.
        	if (o != null && (p.glrenderer_game_object_preview_type == 3 || p.glrenderer_game_object_preview_type == 7)) {
        		number_of_frames_in_animation = o.GetNumberOfFramesInAnimation();
        	}
        	
        	for (int frame_number = 0; frame_number < number_of_frames_in_animation; ++frame_number) {
        		
            	if (o == null) {
            		continue;
            	} else if (o.object_type != 1) {
            		continue;
            	} else {
            		// Besides the current-frame buffers, the past triangle, mesh and normal
            		// buffers must be ready, because they feed a_position_past and a_normal_past.
            		// The past getters take no animation or frame arguments, so every frame drawn
            		// is paired with the same past data.
            		if (!o.IsTriangleFloatBufferReady(o.current_animation, frame_number) || !o.IsTextureFloatBufferReady(o.current_animation, frame_number) || !o.IsNormalsFloatBufferReady(o.current_animation, frame_number) || !o.IsTangentsFloatBufferReady(o.current_animation, frame_number) || !o.IsMeshFloatBufferReady(o.current_animation, frame_number) || !o.IsColoringFloatBufferReady() || !o.IsMeshColoringFloatBufferReady() || !o.IsPastTriangleFloatBufferReady() || !o.IsPastMeshFloatBufferReady() || !o.IsPastNormalsFloatBufferReady()) {
            			continue;
            		}
            	}
        		
                GLES20.glUniform1fv(u_object_uv_max_size, 1, o.GetObjectUVMaxSizeFloatBuffer(p));
                GLES20.glUniform1fv(u_object_uv_progress, 1, o.GetObjectUVProgressFloatBuffer(p, o, DrawFrameGameObjectPreview.texture_show_as_mesh, now));
                
                GLES20.glUniform1fv(u_frame_progress, 1, o.GetFrameProgressFloatBuffer(elephant));
                GLES20.glUniform1fv(u_visibility, 1, o.GetVisibilityFloatBuffer(elephant, now));
                GLES20.glUniform1fv(u_use_shadow_rays, 1, o.GetUseShadowRaysFloatBuffer(elephant));
                
                GLES20.glUniform4fv(u_reflective_color, 1, o.GetReflectiveColorFloatBuffer());
                
                // Same matrix chain as DrawHeightmaps: projection * (view * model), with model
                // taken from this frame number.
                p.model_matrix = o.GetModelMatrix(elephant, p, middle, frame_number, 0);
                Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
                Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);
                
                GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
                GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
                
                GLES20.glEnableVertexAttribArray(loc_a_position);
                GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshFloatBuffer(o.current_animation, frame_number) : o.GetTrianglesFloatBuffer(o.current_animation, frame_number)));
                
                GLES20.glEnableVertexAttribArray(a_position_past);
                // The past position buffer follows the mesh flag like the current one, so both
                // attributes describe the same vertex layout.
                GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetPastMeshFloatBuffer() : o.GetPastTrianglesFloatBuffer()));
                
                GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
                GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, o.GetTexturesFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the normal information
                GLES20.glEnableVertexAttribArray(a_normal);
                GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, o.GetNormalsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the past normal information
                GLES20.glEnableVertexAttribArray(a_normal_past);
                // Past normals come from the triangle-side buffer, as the current normals do,
                // whatever the mesh flag.
                GLES20.glVertexAttribPointer(a_normal_past, 3, GLES20.GL_FLOAT, false, 0, o.GetPastNormalsFloatBuffer());
                
                // Pass in the tangent information
                GLES20.glEnableVertexAttribArray(a_tangent);
                GLES20.glVertexAttribPointer(a_tangent, 3, GLES20.GL_FLOAT, false, 0, o.GetTangentsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the coloring information
                GLES20.glEnableVertexAttribArray(a_coloring);
                GLES20.glVertexAttribPointer(a_coloring, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshColoringFloatBuffer() : o.GetColoringFloatBuffer()));
                
                // Draw the triangles, or the mesh lines and points.
                if (!mesh) {
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, o.GetTrianglesFloatBufferSize());
                } else {
                	GLES20.glDrawArrays(GLES20.GL_LINES, 0, o.GetMeshFloatBufferSize());
                	GLES20.glDrawArrays(GLES20.GL_POINTS, 0, o.GetMeshFloatBufferSize());
                }
                
        	}
                    
        }
        
        // Disables all seven attributes this pass enabled, including both past attributes.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        GLES20.glDisableVertexAttribArray(a_normal_past);
        GLES20.glDisableVertexAttribArray(a_tangent);
        GLES20.glDisableVertexAttribArray(a_coloring);
        
	}
	
	/**
	 * Draws object_type 2 objects, the same type that casts shadow rays in BuildRayTracedArrays.
	 * Draw calls it with blending on and face culling off. Unlike the heightmap passes, it sends
	 * no ray-trace or use-shadow-rays uniforms.
	 */
	private static final void DrawAnimatedObjects(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle, long now, boolean show_mesh) {
		
		boolean mesh = false;
    	
    	// Mode 2 uses texture_2_mesh_program. Otherwise rendering_program 1 gives program 7, 2
    	// gives program 9, and any other value gives program 2. The mode-1 overlay round switches
    	// to the shared mesh program.
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 2) {
			program_to_use = texture_2_mesh_program;
			mesh = true;
		} else {
			if (elephant.rendering_program == 1) {
				program_to_use = texture_7_program;
			} else if (elephant.rendering_program == 2) {
				program_to_use = texture_9_program;
			} else {
				program_to_use = texture_2_program;
			}
			if (show_mesh) {
				if (DrawFrameGameObjectPreview.texture_show_as_mesh == 1) {
					program_to_use = texture_12_mesh_program;
					mesh = true;
				}
			}
		}
	    
		// Set the sampler texture unit to our texture, 
        int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
                
        // Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
        // Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");
        
        // Set the past vertex coordinates
        int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        
        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the light 0 position
        int u_light_position_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
        
        // Set the light 1 position
        int u_light_position_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
        
        // Set the light 2 position
        int u_light_position_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
        
        // Set the light 0 power
        int u_light_power_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
        
        // Set the light 1 power
        int u_light_power_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
        
        // Set the light 2 power
        int u_light_power_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
        
        // Set the eye vector
        int u_eye_vector = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
        
        // Set the light color
        int u_color = GLES20.glGetUniformLocation(program_to_use, "u_color");
		
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Set the past normals
        int a_normal_past = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
        
        // Set the tangents
        int a_tangent = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
        
        // Set the diffuse light brightness
        int u_diffuse_light = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
        
        // Set the coloring
        int a_coloring = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
        
        // Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        // Set visibility
        int u_visibility = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        
        // Set reflective color
        int u_reflective_color = GLES20.glGetUniformLocation(program_to_use, "u_reflective_color");
        
        // Set the UV map progress
        int u_object_uv_progress = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
        
        // Set the UV map maximum size
        int u_object_uv_max_size = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
    	int tex_index;
    	
    	// Slot 2 in mode 0, slot 12 in any mesh mode.
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 0) {
    		tex_index = 2;
    	} else {
    		tex_index = 12;
    	}
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[tex_index]);
        
        GLES20.glUseProgram(program_to_use);
        
        GLES20.glUniform1i(loc_texture, 0);
                
        GLES20.glUniform3fv(u_light_position_0, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2, 1, light_position_2_float_buffer);
        
        GLES20.glUniform1fv(u_light_power_0, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2, 1, light_power_2_float_buffer);

        GLES20.glUniform3fv(u_eye_vector, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color, 1, light_color_float_buffer);
        GLES20.glUniform1fv(u_diffuse_light, 1, diffuse_float_buffer);
        
        for (GameObject o : list_of_game_objects) {
        	
        	int number_of_frames_in_animation = 1;
        	
        	// Frame count as in the other model passes: every animation frame only for preview
        	// types 3 and 7.
        	if (o != null && (p.glrenderer_game_object_preview_type == 3 || p.glrenderer_game_object_preview_type == 7)) {
        		number_of_frames_in_animation = o.GetNumberOfFramesInAnimation();
        	}
        	
        	for (int frame_number = 0; frame_number < number_of_frames_in_animation; ++frame_number) {
        		
        		if (o == null) {
            		continue;
            	} else {
            		// The type test is folded into the readiness test here. The effect is the same
            		// as in the other passes, where a wrong type also skips the frame.
            		if (o.object_type != 2 || !o.IsTriangleFloatBufferReady(o.current_animation, frame_number) || !o.IsTextureFloatBufferReady(o.current_animation, frame_number) || !o.IsNormalsFloatBufferReady(o.current_animation, frame_number) || !o.IsTangentsFloatBufferReady(o.current_animation, frame_number) || !o.IsMeshFloatBufferReady(o.current_animation, frame_number) || !o.IsColoringFloatBufferReady() || !o.IsMeshColoringFloatBufferReady() || !o.IsPastTriangleFloatBufferReady() || !o.IsPastMeshFloatBufferReady() || !o.IsPastNormalsFloatBufferReady()) {
            			continue;
            		}
            	} 
        		
                GLES20.glUniform1fv(u_object_uv_max_size, 1, o.GetObjectUVMaxSizeFloatBuffer(p));
                GLES20.glUniform1fv(u_object_uv_progress, 1, o.GetObjectUVProgressFloatBuffer(p, o, DrawFrameGameObjectPreview.texture_show_as_mesh, now));
                
                GLES20.glUniform1fv(u_frame_progress, 1, o.GetFrameProgressFloatBuffer(elephant));
                GLES20.glUniform1fv(u_visibility, 1, o.GetVisibilityFloatBuffer(elephant, now));
                GLES20.glUniform4fv(u_reflective_color, 1, o.GetReflectiveColorFloatBuffer());
                
                // Builds projection * (view * model) for this frame number and overwrites p's
                // shared matrices.
                p.model_matrix = o.GetModelMatrix(elephant, p, middle, frame_number, 0);
                Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
                Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);

                GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
                GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
                
                GLES20.glEnableVertexAttribArray(loc_a_position);
                GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshFloatBuffer(o.current_animation, frame_number) : o.GetTrianglesFloatBuffer(o.current_animation, frame_number)));
                
                GLES20.glEnableVertexAttribArray(a_position_past);
                // Past positions follow the mesh flag, so in mesh mode both position attributes
                // read mesh-layout data.
                GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetPastMeshFloatBuffer() : o.GetPastTrianglesFloatBuffer()));
                
                GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
                GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, o.GetTexturesFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the normal information
                GLES20.glEnableVertexAttribArray(a_normal);
                GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, o.GetNormalsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the past normal information
                GLES20.glEnableVertexAttribArray(a_normal_past);
                GLES20.glVertexAttribPointer(a_normal_past, 3, GLES20.GL_FLOAT, false, 0, o.GetPastNormalsFloatBuffer());
                
                // Pass in the tangent information
                GLES20.glEnableVertexAttribArray(a_tangent);
                GLES20.glVertexAttribPointer(a_tangent, 3, GLES20.GL_FLOAT, false, 0, o.GetTangentsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the coloring information
                GLES20.glEnableVertexAttribArray(a_coloring);
                GLES20.glVertexAttribPointer(a_coloring, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshColoringFloatBuffer() : o.GetColoringFloatBuffer()));
                
                // Draw the triangles, or the mesh lines and points.
                if (!mesh) {
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, o.GetTrianglesFloatBufferSize());
                } else {
                	GLES20.glDrawArrays(GLES20.GL_LINES, 0, o.GetMeshFloatBufferSize());
                	GLES20.glDrawArrays(GLES20.GL_POINTS, 0, o.GetMeshFloatBufferSize());
                }
                
        	}
                                
        }
        
        // Turns off every attribute enabled above, so that the next pass starts without leftover
        // arrays.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        GLES20.glDisableVertexAttribArray(a_normal_past);
        GLES20.glDisableVertexAttribArray(a_tangent);
        GLES20.glDisableVertexAttribArray(a_coloring);
		
	}
	
	/**
	 * Draws object_type 3 objects with the same attribute layout as the animated passes. It sets
	 * no ray-trace, shadow-ray or reflective color uniforms.
	 */
	private static final void DrawVisualEffects(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle, long now, boolean show_mesh) {
		
		boolean mesh = false;
    	
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh == 2) {
			program_to_use = texture_3_mesh_program;
			mesh = true;
		} else {
			// rendering_program 2 and the default case both land on texture_3_program. Apart from
			// the overlay round, only rendering_program 1 (program 8) and mode 2
			// (texture_3_mesh_program) change the result.
			if (elephant.rendering_program == 1) {
				program_to_use = texture_8_program;
			} else if (elephant.rendering_program == 2) {
				program_to_use = texture_3_program;
			} else {
				program_to_use = texture_3_program;
			}
			if (show_mesh) {
				if (DrawFrameGameObjectPreview.texture_show_as_mesh == 1) {
					program_to_use = texture_12_mesh_program;
					mesh = true;
				}
			}
		}
	    
		// Set the sampler texture unit to our texture, 
        int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
                
        // Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
        // Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");
        
        // Set the past vertex coordinates
        int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        
        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the light 0 position
        int u_light_position_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
        
        // Set the light 1 position
        int u_light_position_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
        
        // Set the light 2 position
        int u_light_position_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
        
        // Set the light 0 power
        int u_light_power_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
        
        // Set the light 1 power
        int u_light_power_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
        
        // Set the light 2 power
        int u_light_power_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
        
        // Set the eye vector
        int u_eye_vector = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
        
        // Set the light color
        int u_color = GLES20.glGetUniformLocation(program_to_use, "u_color");
		
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Set the past normals
        int a_normal_past = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
        
        // Set the tangents
        int a_tangent = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
        
        // Set the diffuse light brightness
        int u_diffuse_light = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
        
        // Set the coloring
        int a_coloring = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
        
        // Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        // Set visibility
        int u_visibility = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        
        // Set the UV map progress
        int u_object_uv_progress = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
        
        // Set the UV map maximum size
        int u_object_uv_max_size = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        
        // Starts at slot 3 and moves to 12 for any nonzero mode, the same rule the other passes
        // write as an if-else.
        int tex_index = 3;
    	
    	if (DrawFrameGameObjectPreview.texture_show_as_mesh != 0) {
    		tex_index = 12;
    	}
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[tex_index]);
        
        GLES20.glUseProgram(program_to_use);
        
        GLES20.glUniform1i(loc_texture, 0);
                
        GLES20.glUniform3fv(u_light_position_0, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2, 1, light_position_2_float_buffer);
        
        GLES20.glUniform1fv(u_light_power_0, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2, 1, light_power_2_float_buffer);

        GLES20.glUniform3fv(u_eye_vector, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color, 1, light_color_float_buffer);
        GLES20.glUniform1fv(u_diffuse_light, 1, diffuse_float_buffer);
        
        for (GameObject o : list_of_game_objects) {
        	
        	int number_of_frames_in_animation = 1;
        	
        	if (o != null && (p.glrenderer_game_object_preview_type == 3 || p.glrenderer_game_object_preview_type == 7)) {
        		number_of_frames_in_animation = o.GetNumberOfFramesInAnimation();
        	}
        	
        	for (int frame_number = 0; frame_number < number_of_frames_in_animation; ++frame_number) {
        		
        		if (o == null) {
            		continue;
            	} else if (o.object_type != 3) {
            		continue;
            	} else {
            		// Requires every current and past buffer, like the animated passes, before a
            		// frame of the object is drawn.
            		if (!o.IsTriangleFloatBufferReady(o.current_animation, frame_number) || !o.IsTextureFloatBufferReady(o.current_animation, frame_number) || !o.IsNormalsFloatBufferReady(o.current_animation, frame_number) || !o.IsTangentsFloatBufferReady(o.current_animation, frame_number) || !o.IsMeshFloatBufferReady(o.current_animation, frame_number) || !o.IsColoringFloatBufferReady() || !o.IsMeshColoringFloatBufferReady() || !o.IsPastTriangleFloatBufferReady() || !o.IsPastMeshFloatBufferReady() || !o.IsPastNormalsFloatBufferReady()) {
            			continue;
            		}
            	} 
        		
                GLES20.glUniform1fv(u_object_uv_max_size, 1, o.GetObjectUVMaxSizeFloatBuffer(p));
                GLES20.glUniform1fv(u_object_uv_progress, 1, o.GetObjectUVProgressFloatBuffer(p, o, DrawFrameGameObjectPreview.texture_show_as_mesh, now));
                
                GLES20.glUniform1fv(u_frame_progress, 1, o.GetFrameProgressFloatBuffer(elephant));
                GLES20.glUniform1fv(u_visibility, 1, o.GetVisibilityFloatBuffer(elephant, now));
                
                // Same matrix chain as the other model passes, with the model matrix for this
                // frame number.
                p.model_matrix = o.GetModelMatrix(elephant, p, middle, frame_number, 0);
                Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
                Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);

                GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
                GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
                
                GLES20.glEnableVertexAttribArray(loc_a_position);
                GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshFloatBuffer(o.current_animation, frame_number) : o.GetTrianglesFloatBuffer(o.current_animation, frame_number)));
                
                GLES20.glEnableVertexAttribArray(a_position_past);
                GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetPastMeshFloatBuffer() : o.GetPastTrianglesFloatBuffer()));
                
                GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
                GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, o.GetTexturesFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the normal information
                GLES20.glEnableVertexAttribArray(a_normal);
                GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, o.GetNormalsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the past normal information
                GLES20.glEnableVertexAttribArray(a_normal_past);
                GLES20.glVertexAttribPointer(a_normal_past, 3, GLES20.GL_FLOAT, false, 0, o.GetPastNormalsFloatBuffer());
                
                // Pass in the tangent information
                GLES20.glEnableVertexAttribArray(a_tangent);
                GLES20.glVertexAttribPointer(a_tangent, 3, GLES20.GL_FLOAT, false, 0, o.GetTangentsFloatBuffer(o.current_animation, frame_number));
                
                // Pass in the coloring information
                GLES20.glEnableVertexAttribArray(a_coloring);
                GLES20.glVertexAttribPointer(a_coloring, 3, GLES20.GL_FLOAT, false, 0, (mesh ? o.GetMeshColoringFloatBuffer() : o.GetColoringFloatBuffer()));
                
                // Draw the triangles, or the mesh lines and points.
                if (!mesh) {
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, o.GetTrianglesFloatBufferSize());
                } else {
                	GLES20.glDrawArrays(GLES20.GL_LINES, 0, o.GetMeshFloatBufferSize());
                	GLES20.glDrawArrays(GLES20.GL_POINTS, 0, o.GetMeshFloatBufferSize());
                }
                
        	}
                        
        }
        
        // Disables the seven attributes the pass enabled.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        GLES20.glDisableVertexAttribArray(a_normal_past);
        GLES20.glDisableVertexAttribArray(a_tangent);
        GLES20.glDisableVertexAttribArray(a_coloring);
		
	}
	
	/**
	 * Draws object_type 8 and 9 objects as line lists with texture_4_program. It binds no texture
	 * and sets no lighting uniforms. Each object is drawn once, at its current_frame, unlike the
	 * model passes.
	 */
	private static final void DrawLightSourcesAndAxes(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle) {

		int program_to_use = texture_4_program;
        
		// Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");

        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model view matrix
        int loc_u_model_view_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the past vertex coordinates
        int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        
        // Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        GLES20.glUseProgram(program_to_use);
        
        for (GameObject o : list_of_game_objects) {
        	
        	if (o == null) {
        		continue;
        	} else if (o.object_type != 9 && o.object_type != 8) {
        		continue;
        	} else {
        		// An object is skipped until its triangle buffer for the current animation and
        		// frame is ready.
        		if (!o.IsTriangleFloatBufferReady(o.current_animation, o.current_frame)) {
        			continue;
        		}
        	} 
        		
			// Frame progress comes from each object, so each light or axis can carry its own
			// progress value.
			GLES20.glUniform1fv(u_frame_progress, 1, o.GetFrameProgressFloatBuffer(elephant));
            
            p.model_matrix = o.GetModelMatrix(elephant, p, middle, o.current_frame, 0);
            
            Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
            Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);
            
            GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
            // This program also receives the model-view matrix on its own; the model passes do not
            // send it.
            GLES20.glUniformMatrix4fv(loc_u_model_view_matrix, 1, false, p.model_view_matrix, 0);
            GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
            
            GLES20.glEnableVertexAttribArray(loc_a_position);
            // The triangle buffer is read as line endpoints. GL_LINES pairs consecutive vertices,
            // so 6 vertices draw 3 segments.
            GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, o.GetTrianglesFloatBuffer(o.current_animation, o.current_frame));
            
            GLES20.glEnableVertexAttribArray(a_position_past);
            // The past triangle buffer is used as past positions; its getter takes no animation or
            // frame.
            GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, o.GetPastTrianglesFloatBuffer());
            
            // Draw the lines.
            GLES20.glDrawArrays(GLES20.GL_LINES, 0, o.GetTrianglesFloatBufferSize());
                        
        }
        
        // Only the two attributes this pass uses are disabled.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
        
	}
	
	/**
	 * Draws the grid object once for each frame of the preview object's animation and three times
	 * per frame. Each copy is placed by GetModelMatrix with a copy index of 0, 1 or 2. For a
	 * preview with 4 frames that makes 12 line draws of the same mesh.
	 */
	private static final void DrawGrids(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle) {

		int program_to_use = texture_4_program;
        
		// Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");

        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model view matrix
        int loc_u_model_view_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the past vertex coordinates
 		int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
 		
 		// Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        // The program is made current before the checks below, so even an early return leaves
        // texture_4_program in use.
        GLES20.glUseProgram(program_to_use);
        
        // Returns without drawing when the grid is hidden, either object is missing, or the grid
        // is not object_type 6. The two attributes are disabled on the way out even though this
        // method has not enabled them.
        if (!elephant.show_grid || p.game_object_preview == null || p.game_object_grid == null || p.game_object_grid.object_type != 6) {
       	 	GLES20.glDisableVertexAttribArray(loc_a_position);
       	 	GLES20.glDisableVertexAttribArray(a_position_past);
        	return;
        }
        	
		// The grid's mesh buffer for its current animation and frame must be ready; it is the only
		// vertex data drawn here.
		if (!p.game_object_grid.IsMeshFloatBufferReady(p.game_object_grid.current_animation, p.game_object_grid.current_frame)) {
       	 	GLES20.glDisableVertexAttribArray(loc_a_position);
       	 	GLES20.glDisableVertexAttribArray(a_position_past);
			return;
		}
        
        // The loop bound comes from game_object_preview, not from the grid, so the number of grid
        // draws follows the preview's frame count.
        for (int frame_number = 0; frame_number < p.game_object_preview.GetNumberOfFramesInAnimation(); frame_number++) {
           
        	for (int i = 0; i < 3; i++) {
        	 	
	           	// Frame progress and the past mesh are read from elephant.game_object_grid, while
	           	// the mesh, the readiness check and the model matrix come from p.game_object_grid.
	           	GLES20.glUniform1fv(u_frame_progress, 1, elephant.game_object_grid.GetFrameProgressFloatBuffer(elephant));
	        	 
	           	// The last argument is the copy index i, and frame_number is the preview frame.
	           	p.model_matrix = p.game_object_grid.GetModelMatrix(elephant, p, middle, frame_number, i);
	            
	            Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
	            Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);
	            
	            GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
	            GLES20.glUniformMatrix4fv(loc_u_model_view_matrix, 1, false, p.model_view_matrix, 0);
	            GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
	            
	            GLES20.glEnableVertexAttribArray(loc_a_position);
	            // Every copy reuses the mesh of the grid's current animation and frame; only the
	            // model matrix changes between draws.
	            GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, p.game_object_grid.GetMeshFloatBuffer(p.game_object_grid.current_animation, p.game_object_grid.current_frame));
	            
	            GLES20.glEnableVertexAttribArray(a_position_past);
	            GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_grid.GetPastMeshFloatBuffer());
                 
                // Draw the mesh.
                GLES20.glDrawArrays(GLES20.GL_LINES, 0, p.game_object_grid.GetMeshFloatBufferSize());
                
        	}
        	
        }
        
        // Disables the two attributes enabled in the loop.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
	
	}
	
	/**
	 * Draws elephant.game_object_uv_map_preview once, with texture_9_program, the lighting
	 * uniforms and the preview object's diffuse texture. Nothing is drawn unless
	 * game_object_preview exists and the UV map preview object is present, is object_type 7 and
	 * has all its required buffers ready.
	 */
	private static final void DrawUVMapPreview(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle, long now) {

		program_to_use = texture_9_program;
        
		// Set the texture
		int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		
		// Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
		// Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");

        // Set the past vertex coordinates
        int a_position_past = GLES20.glGetAttribLocation(program_to_use, "a_position_past");
        
        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the model matrix
        int loc_u_model_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_matrix");
        
        // Set the light 0 position
        int u_light_position_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_0");
        
        // Set the light 1 position
        int u_light_position_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_1");
        
        // Set the light 2 position
        int u_light_position_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_position_2");
        
        // Set the light 0 power
        int u_light_power_0 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_0");
        
        // Set the light 1 power
        int u_light_power_1 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_1");
        
        // Set the light 2 power
        int u_light_power_2 = GLES20.glGetUniformLocation(program_to_use, "u_light_power_2");
        
        // Set the eye vector
        int u_eye_vector = GLES20.glGetUniformLocation(program_to_use, "u_eye_vector");
        
        // Set the light color
        int u_color = GLES20.glGetUniformLocation(program_to_use, "u_color");
		
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Set the past normals
        int a_normal_past = GLES20.glGetAttribLocation(program_to_use, "a_normal_past");
        
        // Set the tangents
        int a_tangent = GLES20.glGetAttribLocation(program_to_use, "a_tangent");
        
        // Set the diffuse light brightness
        int u_diffuse_light = GLES20.glGetUniformLocation(program_to_use, "u_diffuse_light");
        
        // Set the coloring
        int a_coloring = GLES20.glGetAttribLocation(program_to_use, "a_coloring");
        
        // Set frame progress
        int u_frame_progress = GLES20.glGetUniformLocation(program_to_use, "u_frame_progress");
        
        // Set visibility
        int u_visibility = GLES20.glGetUniformLocation(program_to_use, "u_visibility");
        
        // Set the UV map progress
        int u_object_uv_progress = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_progress");
        
        // Set the UV map maximum size
        int u_object_uv_max_size = GLES20.glGetUniformLocation(program_to_use, "u_object_uv_max_size");
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The slot equals the preview object's type, so object_type 2 binds slot 2. With no
        // preview, the index falls back to slot 0.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[0 + (p.game_object_preview != null ? p.game_object_preview.object_type : 0)]);
        
		// The uniforms set below go to texture_9_program even when the checks after them end the
		// pass early.
		GLES20.glUseProgram(program_to_use);
		
		GLES20.glUniform1i(loc_texture, 0);
		
		GLES20.glUniform3fv(u_light_position_0, 1, light_position_0_float_buffer);
        GLES20.glUniform3fv(u_light_position_1, 1, light_position_1_float_buffer);
        GLES20.glUniform3fv(u_light_position_2, 1, light_position_2_float_buffer);
        
        GLES20.glUniform1fv(u_light_power_0, 1, light_power_0_float_buffer);
        GLES20.glUniform1fv(u_light_power_1, 1, light_power_1_float_buffer);
        GLES20.glUniform1fv(u_light_power_2, 1, light_power_2_float_buffer);

        GLES20.glUniform3fv(u_eye_vector, 1, eye_vector_float_buffer);
        GLES20.glUniform4fv(u_color, 1, light_color_float_buffer);
        GLES20.glUniform1fv(u_diffuse_light, 1, diffuse_float_buffer);

        GLES20.glUseProgram(program_to_use);
        
        // On each early return, the seven attributes this pass would use are disabled before
        // leaving.
        if (p.game_object_preview == null || elephant.game_object_uv_map_preview == null || elephant.game_object_uv_map_preview.object_type != 7) {
       	 	GLES20.glDisableVertexAttribArray(loc_a_position);
       	 	GLES20.glDisableVertexAttribArray(a_position_past);
       	 	GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
       	 	GLES20.glDisableVertexAttribArray(a_normal);
       	 	GLES20.glDisableVertexAttribArray(a_normal_past);
       	 	GLES20.glDisableVertexAttribArray(a_tangent);
       	 	GLES20.glDisableVertexAttribArray(a_coloring);
        	return;
        }
        
		// The mesh buffers are not checked because this pass never draws a mesh. The triangle,
		// texture, normal, tangent, coloring and past buffers are all required.
		if (!elephant.game_object_uv_map_preview.IsTriangleFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) || !elephant.game_object_uv_map_preview.IsTextureFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) || !elephant.game_object_uv_map_preview.IsNormalsFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) || !elephant.game_object_uv_map_preview.IsTangentsFloatBufferReady(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame) || !elephant.game_object_uv_map_preview.IsColoringFloatBufferReady() || !elephant.game_object_uv_map_preview.IsPastTriangleFloatBufferReady() || !elephant.game_object_uv_map_preview.IsPastNormalsFloatBufferReady()) {
       	 	GLES20.glDisableVertexAttribArray(loc_a_position);
       	 	GLES20.glDisableVertexAttribArray(a_position_past);
       	 	GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
       	 	GLES20.glDisableVertexAttribArray(a_normal);
       	 	GLES20.glDisableVertexAttribArray(a_normal_past);
       	 	GLES20.glDisableVertexAttribArray(a_tangent);
       	 	GLES20.glDisableVertexAttribArray(a_coloring);
			return;
		}

		GLES20.glUniform1fv(u_object_uv_max_size, 1, elephant.game_object_uv_map_preview.GetObjectUVMaxSizeFloatBuffer(p));
        // The UV map preview object is passed as both receiver and argument of the progress
        // getter, as the model passes do with o.
        GLES20.glUniform1fv(u_object_uv_progress, 1, elephant.game_object_uv_map_preview.GetObjectUVProgressFloatBuffer(p, elephant.game_object_uv_map_preview, DrawFrameGameObjectPreview.texture_show_as_mesh, now));
		
        GLES20.glUniform1fv(u_frame_progress, 1, elephant.game_object_uv_map_preview.GetFrameProgressFloatBuffer(elephant));
        GLES20.glUniform1fv(u_visibility, 1, elephant.game_object_uv_map_preview.GetVisibilityFloatBuffer(elephant, now));
        
        // Frame 0 is used for the model matrix, while the vertex buffers come from
        // current_animation and current_frame.
        p.model_matrix = elephant.game_object_uv_map_preview.GetModelMatrix(elephant, p, middle, 0, 0);
        
        Matrix.multiplyMM(p.model_view_matrix, 0, p.view_matrix, 0, p.model_matrix, 0);
        Matrix.multiplyMM(p.model_view_projection_matrix, 0, p.projection_matrix, 0, p.model_view_matrix, 0);
        
        GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, p.model_view_projection_matrix, 0);
        GLES20.glUniformMatrix4fv(loc_u_model_matrix, 1, false, p.model_matrix, 0);
        
        GLES20.glEnableVertexAttribArray(loc_a_position);
        // Positions, texture coordinates, normals and tangents all come from the object's current
        // animation and frame; the past buffers take no arguments.
        GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTrianglesFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
       
        GLES20.glEnableVertexAttribArray(a_position_past);
        GLES20.glVertexAttribPointer(a_position_past, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetPastTrianglesFloatBuffer());
       
        GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTexturesFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
        
        // Pass in the normal information
        GLES20.glEnableVertexAttribArray(a_normal);
        GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetNormalsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
           
        // Pass in the past normal information
        GLES20.glEnableVertexAttribArray(a_normal_past);
        GLES20.glVertexAttribPointer(a_normal_past, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetPastNormalsFloatBuffer());
        
        // Pass in the tangent information
        GLES20.glEnableVertexAttribArray(a_tangent);
        GLES20.glVertexAttribPointer(a_tangent, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetTangentsFloatBuffer(elephant.game_object_uv_map_preview.current_animation, elephant.game_object_uv_map_preview.current_frame));
        
        // Pass in the coloring information
        GLES20.glEnableVertexAttribArray(a_coloring);
        GLES20.glVertexAttribPointer(a_coloring, 3, GLES20.GL_FLOAT, false, 0, elephant.game_object_uv_map_preview.GetColoringFloatBuffer());
        
        // Draw the triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, elephant.game_object_uv_map_preview.GetTrianglesFloatBufferSize());
        
        // Disables the seven attributes once the single draw is done.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(a_position_past);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        GLES20.glDisableVertexAttribArray(a_normal_past);
        GLES20.glDisableVertexAttribArray(a_tangent);
        GLES20.glDisableVertexAttribArray(a_coloring);
	
	}

	/**
	 * Draws object_type 11 objects as textured triangles with texture_10_program, using texture
	 * slot 11 and blending only for the length of this pass. The matrix ignores the camera: it is
	 * model times p.orthogonal_matrix, with no view or projection matrix.
	 */
	private static final void DrawText(Elephant elephant, GLRendererGameObjectPreview p, int[] texture_handles_game_objects_diffuse, List<GameObject> list_of_game_objects, boolean middle) {

		int program_to_use = texture_10_program;
        
		// Set the texture
		int loc_texture = GLES20.glGetUniformLocation(program_to_use, "u_texture");
		
		// Set the texture coordinates
        int loc_a_texture_coordinate = GLES20.glGetAttribLocation(program_to_use, "a_texture_coordinate");
        
		// Set the vertex coordinates
        int loc_a_position = GLES20.glGetAttribLocation(program_to_use, "a_position");

        // Set the model view projection matrix
        int loc_u_model_view_projection_matrix = GLES20.glGetUniformLocation(program_to_use, "u_model_view_projection_matrix");
        
        // Set the normals
        int a_normal = GLES20.glGetAttribLocation(program_to_use, "a_normal");
        
        // Blending is turned on here and off at the end, so the frame finishes with blend
        // disabled. The blend function was set once in Draw.
        GLES20.glEnable(GLES20.GL_BLEND);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 10 + 1 selects slot 11.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handles_game_objects_diffuse[10 + 1]);
        
        GLES20.glUseProgram(program_to_use);
			
        GLES20.glUniform1i(loc_texture, 0);
        
        for (GameObject o : list_of_game_objects) {
        	
        	if (o == null) {
        		continue;
        	} else if (o.object_type != 11) {
        		continue;
        	} else {
        		// A text object needs only its triangle, texture and normal buffers for the
        		// current frame.
        		if (!o.IsTriangleFloatBufferReady(o.current_animation, o.current_frame) || !o.IsTextureFloatBufferReady(o.current_animation, o.current_frame) || !o.IsNormalsFloatBufferReady(o.current_animation, o.current_frame)) {
        			continue;
        		}
        	} 
        	
            // The model matrix uses the object's current frame.
            p.model_matrix = o.GetModelMatrix(elephant, p, middle, o.current_frame, 0);
            
            // A fresh 16-float matrix for each object keeps this product out of p's shared
            // matrices.
            float[] temp_matrix = new float[16];
            
            // multiplyMM stores lhs * rhs, so the product is model * orthogonal, with the model on
            // the left. Swapping the arguments would change the result, because matrix products do
            // not commute.
            Matrix.multiplyMM(temp_matrix, 0, p.model_matrix, 0, p.orthogonal_matrix, 0);
            
            GLES20.glUniformMatrix4fv(loc_u_model_view_projection_matrix, 1, false, temp_matrix, 0);
            
            GLES20.glEnableVertexAttribArray(loc_a_position);
            GLES20.glVertexAttribPointer(loc_a_position, 3, GLES20.GL_FLOAT, false, 0, o.GetTrianglesFloatBuffer(o.current_animation, o.current_frame));
         
            GLES20.glEnableVertexAttribArray(loc_a_texture_coordinate);
            GLES20.glVertexAttribPointer(loc_a_texture_coordinate, 2, GLES20.GL_FLOAT, false, 0, o.GetTexturesFloatBuffer(o.current_animation, o.current_frame));
            
            // Pass in the normal information
            GLES20.glEnableVertexAttribArray(a_normal);
            GLES20.glVertexAttribPointer(a_normal, 3, GLES20.GL_FLOAT, false, 0, o.GetNormalsFloatBuffer(o.current_animation, o.current_frame));
            
            // Draw the triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, o.GetTrianglesFloatBufferSize());
            
        }
        
        // Disables the three attributes the text pass enabled.
        GLES20.glDisableVertexAttribArray(loc_a_position);
        GLES20.glDisableVertexAttribArray(loc_a_texture_coordinate);
        GLES20.glDisableVertexAttribArray(a_normal);
        
        // Leaves blending off, matching the state the frame began with after Draw's initial
        // disable.
        GLES20.glDisable(GLES20.GL_BLEND);
        
	}
	
	/**
	 * Builds new direct buffers on every call, 4 bytes per float in native byte order, the layout
	 * GL reads from Java buffers. Each put moves the position to the end, and position(0) rewinds
	 * it; without the rewind, GL would start reading past the data. It copies the ray arrays, so
	 * it must run after BuildRayTracedArrays to send the current frame's rays.
	 */
	private static final void UpdateByteBuffers(Elephant elephant, GLRendererGameObjectPreview p) {
        
        // Update the GLRenderer's view / camera states
        eye_vector_float_buffer = ByteBuffer.allocateDirect(p.eye_vector.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.eye_vector); eye_vector_float_buffer.position(0);

        // Update the lights states
        light_position_0_float_buffer = ByteBuffer.allocateDirect(p.light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_0); light_position_0_float_buffer.position(0);
        // Each light position buffer is sized from the renderer's array, and glUniform3fv with a
        // count of 1 reads its first three floats.
        light_position_1_float_buffer = ByteBuffer.allocateDirect(p.light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_1); light_position_1_float_buffer.position(0);
        light_position_2_float_buffer = ByteBuffer.allocateDirect(p.light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_2); light_position_2_float_buffer.position(0);
        
        // Powers and the diffuse level are single floats, 4 bytes each.
        light_power_0_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_power_0); light_power_0_float_buffer.position(0);
        light_power_1_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_power_1); light_power_1_float_buffer.position(0);
        light_power_2_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_power_2); light_power_2_float_buffer.position(0);
        
        // Sized from p.light_color. The passes read four floats from it with glUniform4fv.
        light_color_float_buffer = ByteBuffer.allocateDirect(p.light_color.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.light_color); light_color_float_buffer.position(0);
        diffuse_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(p.diffuse_light); diffuse_float_buffer.position(0);
        
        // Update the ray-traced shadow states
        width_of_ray_float_buffer = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(elephant.width_of_ray_traced_shadow); width_of_ray_float_buffer.position(0);
        
        // The size tracks the current array length, so it follows any reallocation done by
        // BuildRayTracedArrays.
        light_0_ray_traces_float_buffer = ByteBuffer.allocateDirect(DrawFrameGameObjectPreview.ray_traced_array_light_0.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(DrawFrameGameObjectPreview.ray_traced_array_light_0); light_0_ray_traces_float_buffer.position(0);
        light_1_ray_traces_float_buffer = ByteBuffer.allocateDirect(DrawFrameGameObjectPreview.ray_traced_array_light_1.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(DrawFrameGameObjectPreview.ray_traced_array_light_1); light_1_ray_traces_float_buffer.position(0);
        light_2_ray_traces_float_buffer = ByteBuffer.allocateDirect(DrawFrameGameObjectPreview.ray_traced_array_light_2.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(DrawFrameGameObjectPreview.ray_traced_array_light_2); light_2_ray_traces_float_buffer.position(0);
        
	}
	
	/**
	 * Fills the three per-light arrays with shadow-ray segments built from the points of
	 * object_type 2 objects. Each ray starts at a world-space point and runs 53 units further
	 * along the direction from the light to that point. Unused slots keep a reset pattern, and
	 * rays beyond the array length are dropped.
	 */
	private static final void BuildRayTracedArrays(Elephant elephant, List<GameObject> list_of_game_objects, GLRendererGameObjectPreview p) {

		int array_size_0 = ray_traced_array_light_0.length;
		int array_size_1 = ray_traced_array_light_1.length;
		int array_size_2 = ray_traced_array_light_2.length;
		
		// Arrays are reallocated only when their length differs from the budget, so once the sizes
		// match, the same arrays are refilled each frame.
		if (array_size_0 != (size_of_ray_traced_array * 6)) {
			ray_traced_array_light_0 = new float[(size_of_ray_traced_array * 6)];
		}
			
		if (array_size_1 != (size_of_ray_traced_array * 6)) {
			ray_traced_array_light_1 = new float[(size_of_ray_traced_array * 6)];
		}
		
		if (array_size_2 != (size_of_ray_traced_array * 6)) {
			ray_traced_array_light_2 = new float[(size_of_ray_traced_array * 6)];
		}
		
		// Resets every vec3 to (0, -999, 0), three floats per step: i runs 2, 5, 8 and so on,
		// writing indices i - 2 to i. For a length of 12 this covers indices 0 to 11. After the
		// checks above, each length is the budget times 6, a multiple of 3.
		for (int i = 2; i < ray_traced_array_light_0.length; i += 3) {
				
			ray_traced_array_light_0[(i - 2)] = ((float)0);
			ray_traced_array_light_0[(i - 1)] = ((float)-999);
			ray_traced_array_light_0[(i + 0)] = ((float)0);
				
		}
			
		for (int i = 2; i < ray_traced_array_light_1.length; i += 3) {
					
			ray_traced_array_light_1[(i - 2)] = ((float)0);
			ray_traced_array_light_1[(i - 1)] = ((float)-999);
			ray_traced_array_light_1[(i + 0)] = ((float)0);
					
		}
			
		for (int i = 2; i < ray_traced_array_light_2.length; i += 3) {
					
			ray_traced_array_light_2[(i - 2)] = ((float)0);
			ray_traced_array_light_2[(i - 1)] = ((float)-999);
			ray_traced_array_light_2[(i + 0)] = ((float)0);
					
		}
			
		// A null list leaves only the reset pattern, so every ray slot holds (0, -999, 0).
		if (list_of_game_objects == null) {
			return;
		}
		 
		// Each counter marks the end of the next six-float slot: a ray writes counter - 6 to
		// counter - 1. The counters are shared by all objects for their light, so rays from
		// several objects pack one after another.
		int index_of_ray_traced_array_for_light_0 = 6;
		int index_of_ray_traced_array_for_light_1 = 6;
		int index_of_ray_traced_array_for_light_2 = 6;
		
		// Walks the list from the back. UpdateListOfGameObjects moves farther objects toward the
		// front, so entries near the end claim array space first when it runs short.
		for (int i = (list_of_game_objects.size() - 1); i >= 0; i--) { 
			
			GameObject object = list_of_game_objects.get(i);
			
			// Only object_type 2 objects with a point list cast rays; this is the type
			// DrawAnimatedObjects draws.
			if (object == null || object.points == null || object.object_type != 2) {
				continue;
				
			} else {
				
				// Point stride. With 101 points and 10 shadow rays, (101 - 1) / 10 = 10, so j
				// takes 10, 20, ..., 100 and gives 10 rays. Point 0 is never used. A stride below
				// 1 is raised to 1: 4 points with 10 rays gives 3 / 10 = 0, so points 1, 2 and 3
				// are all used.
				int index = ((object.points.size() - 1) / object.GetNumberOfShadowRaysToUse(elephant));
				
				if (index < 1) {
					index = 1;
				}
			
				// Only objects within 53 units of a light cast rays, each 53 units long
				if (VectorMath.DistanceBetweenPoints3D(p.light_0[0], p.light_0[1], p.light_0[2], object.location.x, object.location.y, object.location.z) < 53.0F) {	
					// The loop stops at whichever comes first: the end of the point list, or the
					// counter passing the array length.
					for (int j = index; j < object.points.size() && index_of_ray_traced_array_for_light_0 <= ray_traced_array_light_0.length; j += index) {

						// The test on the counter uses <= because a ray at counter fills counter -
						// 6 to counter - 1. With a length of 12, counters 6 and 12 write indices
						// 0-5 and 6-11, and 18 ends the loop. The point's current and past frame
						// coordinates go in, and the result is read back from VectorMath's static
						// x, y, z.
						VectorMath.GetFrameProgressAdjustedPoint(elephant, object, object.points.get(j).GetX(object, object.current_animation, object.current_frame), object.points.get(j).GetY(object, object.current_animation, object.current_frame), object.points.get(j).GetZ(object, object.current_animation, object.current_frame), object.points.get(j).GetX(object, object.past_animation, object.past_frame), object.points.get(j).GetY(object, object.past_animation, object.past_frame), object.points.get(j).GetZ(object, object.past_animation, object.past_frame));							
						
						// y is copied out before Rotate2D, which writes its result into the same
						// static fields.
						float point_y = VectorMath.y;
						
						// Rotates x and z by the object's rotation in the x-z plane and leaves y
						// unchanged.
						VectorMath.Rotate2D(VectorMath.x, VectorMath.z, object.location.rotation);
						
						// World position is the rotated offset plus the object's location; y is
						// only translated.
						float x = (VectorMath.x + object.location.x);
						float y = (point_y + object.location.y);
						float z = (VectorMath.z + object.location.z);
						
						// Normalized leaves the unit vector from the light to the point in
						// VectorMath's fields, and scaling it by 53 puts the end 53 units beyond
						// the point, away from the light. With the light at (0, 10, 0) and the
						// point at (0, 0, 0), the direction is (0, -1, 0) and the end is (0, -53,
						// 0).
						VectorMath.Normalized((x - p.light_0[0]), (y - p.light_0[1]), (z - p.light_0[2]));
						
						float l_x = (x + (VectorMath.x * 53.0F));
						float l_y = (y + (VectorMath.y * 53.0F));
						float l_z = (z + (VectorMath.z * 53.0F));

						// The start point comes first and the end point second, matching the two
						// vec3 entries per ray that the upload count relies on.
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 6] = x;
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 5] = y;
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 4] = z;
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 3] = l_x;
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 2] = l_y;
						ray_traced_array_light_0[index_of_ray_traced_array_for_light_0 - 1] = l_z;
						
						// Advances by one ray. Once the counter passes the array length, the loop
						// condition blocks further writes for this light, including writes for
						// later objects.
						index_of_ray_traced_array_for_light_0 += 6;
							
					}
					// The counter is left just past the last ray written for this object, so the
					// next object in range of this light starts after that final ray.
				}
				// Repeats the steps for light 1 with its own counter and array. The point is
				// recomputed because the light 0 work overwrote VectorMath's static fields.
				if (VectorMath.DistanceBetweenPoints3D(p.light_1[0], p.light_1[1], p.light_1[2], object.location.x, object.location.y, object.location.z) < 53.0F) {				
					for (int j = index; j < object.points.size() && index_of_ray_traced_array_for_light_1 <= ray_traced_array_light_1.length; j += index) {
						
						VectorMath.GetFrameProgressAdjustedPoint(elephant, object, object.points.get(j).GetX(object, object.current_animation, object.current_frame), object.points.get(j).GetY(object, object.current_animation, object.current_frame), object.points.get(j).GetZ(object, object.current_animation, object.current_frame), object.points.get(j).GetX(object, object.past_animation, object.past_frame), object.points.get(j).GetY(object, object.past_animation, object.past_frame), object.points.get(j).GetZ(object, object.past_animation, object.past_frame));	
						
						float point_y = VectorMath.y;
																
						VectorMath.Rotate2D(VectorMath.x, VectorMath.z, object.location.rotation);

						float x = (VectorMath.x + object.location.x);
						float y = (point_y + object.location.y);
						float z = (VectorMath.z + object.location.z);
						
						VectorMath.Normalized((x - p.light_1[0]), (y - p.light_1[1]), (z - p.light_1[2]));
						
						float l_x = (x + (VectorMath.x * 53.0F));
						float l_y = (y + (VectorMath.y * 53.0F));
						float l_z = (z + (VectorMath.z * 53.0F));

						// Same six-float layout as light 0: start, then end.
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 6] = x;
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 5] = y;
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 4] = z;
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 3] = l_x;
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 2] = l_y;
						ray_traced_array_light_1[index_of_ray_traced_array_for_light_1 - 1] = l_z;
						
						// The light 1 counter advances independently, so each light can fill its
						// array to a different point.
						index_of_ray_traced_array_for_light_1 += 6;

					}
				}
				// Repeats the steps for light 2 with its own counter and array, again recomputing
				// the point from VectorMath.
				if (VectorMath.DistanceBetweenPoints3D(p.light_2[0], p.light_2[1], p.light_2[2], object.location.x, object.location.y, object.location.z) < 53.0F) {
					for (int j = index; j < object.points.size() && index_of_ray_traced_array_for_light_2 <= ray_traced_array_light_2.length; j += index) {
							
						VectorMath.GetFrameProgressAdjustedPoint(elephant, object, object.points.get(j).GetX(object, object.current_animation, object.current_frame), object.points.get(j).GetY(object, object.current_animation, object.current_frame), object.points.get(j).GetZ(object, object.current_animation, object.current_frame), object.points.get(j).GetX(object, object.past_animation, object.past_frame), object.points.get(j).GetY(object, object.past_animation, object.past_frame), object.points.get(j).GetZ(object, object.past_animation, object.past_frame));								
						
						float point_y = VectorMath.y;
									
						VectorMath.Rotate2D(VectorMath.x, VectorMath.z, object.location.rotation);
						
						float x = (VectorMath.x + object.location.x);
						float y = (point_y + object.location.y);
						float z = (VectorMath.z + object.location.z);
						
						VectorMath.Normalized((x - p.light_2[0]), (y - p.light_2[1]), (z - p.light_2[2]));
						
						float l_x = (x + (VectorMath.x * 53.0F));
						float l_y = (y + (VectorMath.y * 53.0F));
						float l_z = (z + (VectorMath.z * 53.0F));

						// Same start-then-end layout for light 2.
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 6] = x;
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 5] = y;
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 4] = z;
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 3] = l_x;
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 2] = l_y;
						ray_traced_array_light_2[index_of_ray_traced_array_for_light_2 - 1] = l_z;
						
						// Advances light 2's counter by one ray.
						index_of_ray_traced_array_for_light_2 += 6;

					}
				}
			}
		}	
	
	}

	/**
	 * Runs `past` passes of a bubble-sort step over the list in place, swapping neighbours so that
	 * objects farther from elephant's eye position move toward the front. Draw passes 3, so a long
	 * list may end a frame only partly ordered, and the order carries into the next frame because
	 * the caller's list is changed. Each object visited also gets UpdateUseShadowRays, several
	 * times per frame.
	 */
	private static final void UpdateListOfGameObjects(Elephant elephant, List<GameObject> list_of_game_objects, int past) {
       	
       	 for ( int i = 0; i < past; i++ ) {
             
             for (int j = 0; j < list_of_game_objects.size(); j++) {
            	 
            	 GameObject game_object_a = list_of_game_objects.get(j);
            	 
            	 // Null and object_type 11 entries are neither updated nor compared, so nothing is
            	 // swapped across them, and they split the list into runs that are sorted
            	 // separately.
            	 if (game_object_a == null) {
            		 continue;
            	 } else if (game_object_a.object_type == 11) {
            		 continue;
            	 } else {
            		 game_object_a.UpdateUseShadowRays(elephant);
            	 }
            	 
            	 // The neighbour is j + 1, or j itself for the last element. In that case the
            	 // object is compared with itself and is not swapped.
            	 int b = j; 
            	 if (j >= (list_of_game_objects.size() - 1)) {
            		 b = list_of_game_objects.size() - 1;
            	 } else {
            		 b = j + 1;
            	 }
                  
            	 GameObject game_object_b = list_of_game_objects.get(b);
            	 	 
            	 // A null or text neighbour ends this step without a comparison, leaving both
            	 // positions as they are.
            	 if (game_object_b == null) {
                 	continue;
                 } else if (game_object_b.object_type == 11) {
                 	continue;
                 } else {
                	 game_object_b.UpdateUseShadowRays(elephant);
                 }
            	 
                 // Distances use elephant.eye_x, eye_y and eye_z, not the renderer's eye vector.
                 float distance_to_a = VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_a.location.x, game_object_a.location.y, game_object_a.location.z);
                 float distance_to_b = VectorMath.DistanceBetweenPoints3D(elephant.eye_x, elephant.eye_y, elephant.eye_z, game_object_b.location.x, game_object_b.location.y, game_object_b.location.z);
                   
                 // Sort farther objects first
                 if (distance_to_a < distance_to_b) {
                       // With distances [2, 5, 9], pass one swaps at j = 0 and j = 1, giving [5,
                       // 9, 2]. Pass two swaps at j = 0, giving [9, 5, 2].
                       Collections.swap(list_of_game_objects, j, b);
                 }	   
             }
       	 }
       	 
     }
	
	/**
	 * Shifts the previous start time into past_frame_rendering_started_at before recording a new
	 * one, so the two fields hold the starts of consecutive Draw calls. Both are uptimeMillis
	 * values, in milliseconds since boot, excluding deep sleep.
	 */
	private static final void UpdateRenderingTimeCounters(Elephant elephant) {
		// Update last rendering time
		elephant.past_frame_rendering_started_at = elephant.frame_rendering_started_at;
		// Record the new frame rendering time
		elephant.frame_rendering_started_at = SystemClock.uptimeMillis();
	}
	
	/**
	 * Renders one frame, with each step depending on the one before. The mesh mode is stored
	 * before any pass reads it. The list is sorted before rays are built, and rays are built
	 * before they are copied into buffers. The buffers exist before any pass uploads them. Opaque
	 * heightmaps are drawn first, and the blended passes follow.
	 */
	protected static final void Draw(Elephant elephant, GLRendererGameObjectPreview p, List<GameObject> list_of_game_objects, int[] texture_handles_game_objects_diffuse, int texture_show_as_mesh_type, boolean middle) {
        
		// Every pass in this frame reads the mode from this static field rather than from a
		// parameter.
		DrawFrameGameObjectPreview.texture_show_as_mesh = texture_show_as_mesh_type;
		
		// One timestamp for the whole frame, so visibility and UV progress in every pass come from
		// the same time.
		long now = SystemClock.uptimeMillis();
		
		// Separate from now: the frame start stored on elephant is taken by its own uptimeMillis
		// call.
		UpdateRenderingTimeCounters(elephant);
        
        // Face culling and depth testing are on for the frame; the checks avoid enabling state
        // that is already on.
        if (!GLES20.glIsEnabled(GLES20.GL_CULL_FACE)) { GLES20.glEnable(GLES20.GL_CULL_FACE); }
        if (!GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST)) { GLES20.glEnable(GLES20.GL_DEPTH_TEST); }
        if (!GLES20.glIsEnabled(GLES20.GL_TEXTURE_2D)) { GLES20.glEnable(GLES20.GL_TEXTURE_2D); }
        
    	// Standard alpha blending: the source is weighted by its alpha and the destination by one
    	// minus it. Set once here, it applies to every pass that enables GL_BLEND.
    	final int src = GLES20.GL_SRC_ALPHA; 
    	final int dest = GLES20.GL_ONE_MINUS_SRC_ALPHA;  
    	GLES20.glBlendFunc(src, dest);
        
    	// Set the background color ( rgba ).
        GLES20.glClearColor(elephant.background_color[0], elephant.background_color[1], elephant.background_color[2], 1.0f);

        // Clear the color buffer  and the z buffer bit. 
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        // Disable Blend
       	if (GLES20.glIsEnabled(GLES20.GL_BLEND)) { GLES20.glDisable(GLES20.GL_BLEND); }
              
       	// Three sort passes per frame; see UpdateListOfGameObjects.
       	UpdateListOfGameObjects(elephant, list_of_game_objects, 3);
       	
       	// The ray arrays depend on the sorted order, because the backward walk gives later list
       	// entries the first claim on array space.
       	BuildRayTracedArrays(elephant, list_of_game_objects, p);
        
       	// Copies the freshly built ray arrays and the current light and camera values into the
       	// buffers every pass uploads.
       	UpdateByteBuffers(elephant, p);

        // Mode 1 adds an overlay round first: all four model passes draw their objects through
        // texture_12_mesh_program as lines and points, with blending off and culling on. The
        // normal passes below then draw over them and still bind texture slot 12, because the mode
        // is nonzero.
        if (DrawFrameGameObjectPreview.texture_show_as_mesh == 1) {
        
        	DrawHeightmaps(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, true);
        	DrawAnimatedObjects(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, true);
        	DrawAnimatedHeightmaps(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, true);  
            DrawVisualEffects(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, true);
        	
        }
                
        // Draw Heightmaps
        DrawHeightmaps(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, false);
        
        // Enable Blend
        GLES20.glEnable(GLES20.GL_BLEND);
        
        // Disable Cull Face
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        
        // The only pass with culling off, so both sides of the animated objects' triangles are
        // drawn. Blending stays on from here to the end of DrawText.
        DrawAnimatedObjects(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, false);
        
        // Enable Cull Face
        GLES20.glEnable(GLES20.GL_CULL_FACE);
                
    	// Draw Animated Heightmaps
        DrawAnimatedHeightmaps(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, false);  
        
        // Draw Visual Effects
        DrawVisualEffects(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now, false);
        
        // Draw Light Sources and Axes
        DrawLightSourcesAndAxes(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle);
        
        // Draw Grids
        DrawGrids(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle);
       	
        // The UV map preview runs with blending still on. The text comes last, with its own blend
        // handling and an orthogonal matrix.
        DrawUVMapPreview(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle, now);
        
       	DrawText(elephant, p, texture_handles_game_objects_diffuse, list_of_game_objects, middle);
       	
    }
	
}
