package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything in a scene is a game object: heightmaps (type 0), animated heightmaps (1), animated
 * objects (2), visual effects (3), the grid (6), the UV map preview (7), axis markers (8), light
 * sources (9) and on-screen text menus (11). The mesh is a list of points and triangles, with the
 * corner positions of every animation frame in list_of_animations_triangles. Build derives the
 * other six per-frame arrays and the GPU buffers from it.
 */
final class GameObject {

    /**
     * Shape kind used by AddTube and BuildArrayOfPrimitiveShapes; kinds 0 to 11 are the ones
     * offered by the create and add shape menus.
     */
    private static final int SHAPE_TUBE = 12;

    protected Location location;
    protected int object_type;
    protected String name = "";
    protected String tag = "";
    protected int life_points = 100;
    protected int OnCreate, OnDeath, OnDamaged, inventory_item_0, OnTouch, on_frame;
    /**
     * Packed ARGB; an alpha of 0 turns the reflection off.
     */
    protected int reflective_color;

    protected int current_animation, current_frame, past_animation, past_frame;

    protected List<GameObjectPoint> points = new ArrayList<GameObjectPoint>();
    protected List<GameObjectTriangle> triangles = new ArrayList<GameObjectTriangle>();
    protected List<Integer> list_of_selected_point_indexes = new ArrayList<Integer>();

    /**
     * Parallel lists indexed [animation][frame]. Per triangle and frame they hold 9 corner
     * positions, 6 texture coordinates, 9 normals, 9 tangents, 18 mesh line positions (edges
     * 0-1, 1-2, 2-0), 9 colorings and 18 mesh colorings. Only the positions are saved.
     */
    protected List<float[][]> list_of_animations_triangles = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_textures = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_normals = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_tangents = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_mesh = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_coloring = new ArrayList<float[][]>();
    protected List<float[][]> list_of_animations_mesh_coloring = new ArrayList<float[][]>();

    protected List<TouchableArea> list_of_touchable_areas = new ArrayList<TouchableArea>();
    protected List<Location> list_of_walk_to_locations = new ArrayList<Location>();

    protected int characters_per_line, number_of_lines;
    protected boolean is_expanded;
    protected GameObject tagged_game_object;

    /**
     * Uptime in milliseconds at which ScriptEngine removes the object; 0 means never.
     */
    protected long destroy_at;
    protected long last_frame_played_at;
    protected boolean loop_animation = true;
    /**
     * Queued animations; -1 means none.
     */
    protected int next_animation = -1, next_after_next_animation = -1;
    protected int next_animation_frame_time, next_after_next_animation_frame_time;
    protected int run_script_on_animation_end;

    /**
     * Text of a type 11 object, '^' starting a new line, and the layout GameObjectText last
     * built from it, so an unchanged menu is not laid out again every frame.
     */
    protected String text = "";
    protected String drawn_text_key;

    private long destroy_fade_duration;
    private boolean use_shadow_rays;

    /**
     * Pending tube for BuildArrayOfPrimitiveShapes.
     */
    private int tube_slices, tube_ring_size;
    private float tube_square_size, tube_x, tube_y, tube_z;
    private TextureSetup tube_texture_setup;

    /**
     * The selection mask this object last built, and the UVs it was built from.
     */
    private Bitmap selection_mask_built;
    private int selection_mask_uv_hash;

    /**
     * GPU buffers per [animation][frame], replaced whole by Build so the drawing thread never sees
     * a half-built set.
     */
    private volatile FloatBuffer[][] triangles_float_buffers, textures_float_buffers, normals_float_buffers,
            tangents_float_buffers, mesh_float_buffers;
    private volatile FloatBuffer coloring_float_buffer, mesh_coloring_float_buffer;
    private volatile int built_triangle_count;

    protected GameObject() {
        location = new Location(0, 0, 0, 0, this);
    }

    /**
     * A scene object with no geometry yet, added to list. The seven trailing values are the
     * scripts and colour in the order the .gol header stores them.
     */
    protected GameObject(final float x, final float y, final float z, final float rotation, final String name,
            final int life_points, final int object_type, final GLRenderer glrenderer, final List<GameObject> list,
            final int on_create, final int on_frame, final int inventory_item_0, final int on_touch,
            final int on_damaged, final int on_death, final int reflective_color) {
        location = new Location(x, y, z, rotation, this);
        this.name = name;
        this.life_points = life_points;
        this.object_type = object_type;
        this.OnCreate = on_create;
        this.on_frame = on_frame;
        this.inventory_item_0 = inventory_item_0;
        this.OnTouch = on_touch;
        this.OnDamaged = on_damaged;
        this.OnDeath = on_death;
        this.reflective_color = reflective_color;
        list.add(this);
    }

    /**
     * A deep copy added to list. Its triangles still point at the source's point objects until
     * the caller runs AssignPoints and Build.
     */
    protected GameObject(final GameObject game_object, final GLRenderer glrenderer, final List<GameObject> list) {
        location = new Location(game_object.location, this);
        name = game_object.name;
        tag = game_object.tag;
        object_type = game_object.object_type;
        life_points = game_object.life_points;
        OnCreate = game_object.OnCreate;
        OnDeath = game_object.OnDeath;
        OnDamaged = game_object.OnDamaged;
        inventory_item_0 = game_object.inventory_item_0;
        OnTouch = game_object.OnTouch;
        on_frame = game_object.on_frame;
        reflective_color = game_object.reflective_color;
        current_animation = game_object.current_animation;
        current_frame = game_object.current_frame;
        past_animation = game_object.past_animation;
        past_frame = game_object.past_frame;
        characters_per_line = game_object.characters_per_line;
        number_of_lines = game_object.number_of_lines;
        text = game_object.text;

        for (GameObjectPoint point : game_object.points)
            points.add(new GameObjectPoint(point));
        for (GameObjectTriangle triangle : game_object.triangles)
            triangles.add(new GameObjectTriangle(triangle));
        for (TouchableArea touchable_area : game_object.list_of_touchable_areas)
            list_of_touchable_areas.add(new TouchableArea(touchable_area, this));

        CopyAnimations(game_object.list_of_animations_triangles, list_of_animations_triangles);
        CopyAnimations(game_object.list_of_animations_textures, list_of_animations_textures);
        CopyAnimations(game_object.list_of_animations_normals, list_of_animations_normals);
        CopyAnimations(game_object.list_of_animations_tangents, list_of_animations_tangents);
        CopyAnimations(game_object.list_of_animations_mesh, list_of_animations_mesh);
        CopyAnimations(game_object.list_of_animations_coloring, list_of_animations_coloring);
        CopyAnimations(game_object.list_of_animations_mesh_coloring, list_of_animations_mesh_coloring);

        list.add(this);
    }

    /**
     * A text or menu object (type 11) of characters_per_line by number_of_lines cells whose top
     * left corner is at (x, y) in orthographic units, added to list. on_touch is the script run
     * when the object itself is touched.
     */
    protected GameObject(final Elephant elephant, final int characters_per_line, final int number_of_lines,
            final float x, final float y, final String text, final String name, final GLRenderer glrenderer,
            final List<GameObject> list, final int on_create, final int on_touch) {
        // z picks the text layer; only (0.25, 0.75] is drawn.
        location = new Location(x, y, Elephant.TEXT_LAYER_TOP, 0, this);
        object_type = 11;
        this.characters_per_line = characters_per_line;
        this.number_of_lines = number_of_lines;
        this.text = text;
        this.name = name;
        this.OnCreate = on_create;
        this.OnTouch = on_touch;
        list.add(this);
        location.UpdateLocation(elephant, glrenderer);
        GameObjectText.DrawText(this);
    }

    private static void CopyAnimations(final List<float[][]> from, final List<float[][]> to) {
        for (float[][] animation : from) {
            final float[][] copy = new float[animation.length][];
            for (int frame = 0; frame < animation.length; frame++)
                copy[frame] = Arrays.copyOf(animation[frame], animation[frame].length);
            to.add(copy);
        }
    }

    // ************************************************************ mesh

    protected final void AddPoint(final int type) {
        points.add(new GameObjectPoint(type));
    }

    protected final void AddTriangle(final int point_0, final int point_1, final int point_2, final float texture_0,
            final float texture_1, final float texture_2, final float texture_3, final float texture_4,
            final float texture_5, final boolean visible) {
        triangles.add(new GameObjectTriangle(point_0, point_1, point_2, texture_0, texture_1, texture_2, texture_3,
                texture_4, texture_5, visible));
    }

    /**
     * Relinks the topology from the triangles' point indexes. Points and triangles get their list
     * positions as index, and every point lists its triangles in ascending order.
     */
    protected final void AssignPoints() {
        for (int i = 0; i < points.size(); i++) {
            final GameObjectPoint point = points.get(i);
            point.index = i;
            point.triangles_index.clear();
        }
        for (int j = 0; j < triangles.size(); j++) {
            final GameObjectTriangle triangle = triangles.get(j);
            triangle.index = j;
            triangle.point_0 = LinkCorner(triangle.points[0], j);
            triangle.point_1 = LinkCorner(triangle.points[1], j);
            triangle.point_2 = LinkCorner(triangle.points[2], j);
        }
    }

    private GameObjectPoint LinkCorner(final int point_index, final int triangle_index) {
        if (point_index < 0 || point_index >= points.size())
            return null;
        final GameObjectPoint point = points.get(point_index);
        point.AddTriangle(triangle_index);
        return point;
    }

    /**
     * Recomputes, for every animation and frame, the texture, normal, tangent and mesh arrays
     * from the positions, then replaces the GPU buffers. Coloring values are kept.
     */
    protected final void Build() {
        final int triangle_count = triangles.size();
        final int point_count = points.size();
        final int animations = list_of_animations_triangles.size();

        // UVs belong to the triangles, not to a frame, so every frame shares one row and one buffer.
        final float[] texture_row = new float[triangle_count * 6];
        for (int t = 0; t < triangle_count; t++)
            System.arraycopy(triangles.get(t).texture, 0, texture_row, t * 6, 6);
        final FloatBuffer texture_buffer = triangle_count > 0 ? NewFloatBuffer(texture_row) : null;

        final float[] accumulated_normals = new float[point_count * 3];
        final float[] accumulated_tangents = new float[point_count * 3];
        final float[] face_normals = new float[triangle_count * 3];
        final float[] face_tangents = new float[triangle_count * 3];

        final FloatBuffer[][] new_triangles = new FloatBuffer[animations][];
        final FloatBuffer[][] new_textures = new FloatBuffer[animations][];
        final FloatBuffer[][] new_normals = new FloatBuffer[animations][];
        final FloatBuffer[][] new_tangents = new FloatBuffer[animations][];
        final FloatBuffer[][] new_mesh = new FloatBuffer[animations][];

        for (int a = 0; a < animations; a++) {
            final float[][] positions = list_of_animations_triangles.get(a);
            final int frames = positions.length;
            final float[][] textures = DerivedAnimation(list_of_animations_textures, a, frames);
            final float[][] normals = DerivedAnimation(list_of_animations_normals, a, frames);
            final float[][] tangents = DerivedAnimation(list_of_animations_tangents, a, frames);
            final float[][] mesh = DerivedAnimation(list_of_animations_mesh, a, frames);
            final float[][] coloring = DerivedAnimation(list_of_animations_coloring, a, frames);
            final float[][] mesh_coloring = DerivedAnimation(list_of_animations_mesh_coloring, a, frames);

            new_triangles[a] = new FloatBuffer[frames];
            new_textures[a] = new FloatBuffer[frames];
            new_normals[a] = new FloatBuffer[frames];
            new_tangents[a] = new FloatBuffer[frames];
            new_mesh[a] = new FloatBuffer[frames];

            for (int f = 0; f < frames; f++) {
                // Every row is kept at its exact per-triangle length, which the .bad file relies on.
                positions[f] = Resized(positions[f], triangle_count * 9);
                final float[] p = positions[f];

                textures[f] = texture_row;
                normals[f] = new float[triangle_count * 9];
                tangents[f] = new float[triangle_count * 9];
                mesh[f] = new float[triangle_count * 18];
                coloring[f] = Resized(coloring[f], triangle_count * 9);
                mesh_coloring[f] = Resized(mesh_coloring[f], triangle_count * 18);

                BuildFrame(p, normals[f], tangents[f], mesh[f], texture_row, accumulated_normals,
                        accumulated_tangents, face_normals, face_tangents, a == 0 && f == 0);

                if (triangle_count > 0) {
                    new_triangles[a][f] = NewFloatBuffer(p);
                    new_textures[a][f] = texture_buffer;
                    new_normals[a][f] = NewFloatBuffer(normals[f]);
                    new_tangents[a][f] = NewFloatBuffer(tangents[f]);
                    new_mesh[a][f] = NewFloatBuffer(mesh[f]);
                }
            }
        }

        built_triangle_count = triangle_count;
        triangles_float_buffers = new_triangles;
        textures_float_buffers = new_textures;
        normals_float_buffers = new_normals;
        tangents_float_buffers = new_tangents;
        mesh_float_buffers = new_mesh;

        CreateColoringFloatBuffers();
    }

    /**
     * Returns animation a of a derived list with frames rows, adding or resizing it when it does
     * not match the positions.
     */
    private static float[][] DerivedAnimation(final List<float[][]> list, final int a, final int frames) {
        while (list.size() <= a)
            list.add(new float[frames][]);
        float[][] animation = list.get(a);
        if (animation.length != frames) {
            animation = Arrays.copyOf(animation, frames);
            list.set(a, animation);
        }
        return animation;
    }

    /**
     * row at length floats: itself when it has that length, otherwise a copy cut or padded with
     * zeros (a missing row gives zeros).
     */
    private static float[] Resized(final float[] row, final int length) {
        if (row == null)
            return new float[length];
        return row.length == length ? row : Arrays.copyOf(row, length);
    }

    /**
     * Smooth normals and tangents are summed per point over its triangles, weighted by area, and
     * written per corner; corners of unlinked points use their face values.
     */
    private void BuildFrame(final float[] p, final float[] normals, final float[] tangents, final float[] mesh,
            final float[] texture_row, final float[] accumulated_normals, final float[] accumulated_tangents,
            final float[] face_normals, final float[] face_tangents, final boolean store_face_normals) {
        final int triangle_count = triangles.size();
        final int point_count = points.size();
        Arrays.fill(accumulated_normals, 0);
        Arrays.fill(accumulated_tangents, 0);

        for (int t = 0; t < triangle_count; t++) {
            final int o = t * 9;
            final float e1x = p[o + 3] - p[o], e1y = p[o + 4] - p[o + 1], e1z = p[o + 5] - p[o + 2];
            final float e2x = p[o + 6] - p[o], e2y = p[o + 7] - p[o + 1], e2z = p[o + 8] - p[o + 2];
            // Counter-clockwise corners give the outward normal. Not VectorMath.CrossProduct: it answers
            // through shared static fields, and Build also runs on the preview's GL thread.
            final float nx = e1y * e2z - e1z * e2y;
            final float ny = e1z * e2x - e1x * e2z;
            final float nz = e1x * e2y - e1y * e2x;

            final int u = t * 6;
            final float du1 = texture_row[u + 2] - texture_row[u], dv1 = texture_row[u + 3] - texture_row[u + 1];
            final float du2 = texture_row[u + 4] - texture_row[u], dv2 = texture_row[u + 5] - texture_row[u + 1];
            final float r = du1 * dv2 - du2 * dv1;
            float tx = e1x, ty = e1y, tz = e1z;
            if (Math.abs(r) > 0.0000001f) {
                tx = (e1x * dv2 - e2x * dv1) / r;
                ty = (e1y * dv2 - e2y * dv1) / r;
                tz = (e1z * dv2 - e2z * dv1) / r;
            }
            face_normals[t * 3] = nx;
            face_normals[t * 3 + 1] = ny;
            face_normals[t * 3 + 2] = nz;
            face_tangents[t * 3] = tx;
            face_tangents[t * 3 + 1] = ty;
            face_tangents[t * 3 + 2] = tz;

            final int[] corners = triangles.get(t).points;
            for (int k = 0; k < 3; k++) {
                final int i = corners[k];
                if (i < 0 || i >= point_count)
                    continue;
                accumulated_normals[i * 3] += nx;
                accumulated_normals[i * 3 + 1] += ny;
                accumulated_normals[i * 3 + 2] += nz;
                accumulated_tangents[i * 3] += tx;
                accumulated_tangents[i * 3 + 1] += ty;
                accumulated_tangents[i * 3 + 2] += tz;
            }
        }

        final float[] face = new float[3];
        final float[] n = new float[3];
        final float[] v = new float[3];
        for (int t = 0; t < triangle_count; t++) {
            final GameObjectTriangle triangle = triangles.get(t);
            final int[] corners = triangle.points;
            Unit(face_normals[t * 3], face_normals[t * 3 + 1], face_normals[t * 3 + 2], 0, 1, 0, face);
            if (store_face_normals) {
                triangle.normal_x = face[0];
                triangle.normal_y = face[1];
                triangle.normal_z = face[2];
            }
            for (int k = 0; k < 3; k++) {
                final int i = corners[k];
                final boolean linked = i >= 0 && i < point_count;
                final float[] normal_source = linked ? accumulated_normals : face_normals;
                final float[] tangent_source = linked ? accumulated_tangents : face_tangents;
                final int s = linked ? i * 3 : t * 3;

                Unit(normal_source[s], normal_source[s + 1], normal_source[s + 2], face[0], face[1], face[2], n);

                // The tangent is made perpendicular to the normal before it is normalized.
                final float ax = tangent_source[s], ay = tangent_source[s + 1], az = tangent_source[s + 2];
                final float dot = VectorMath.DotProduct3D(ax, ay, az, n[0], n[1], n[2]);
                Unit(ax - n[0] * dot, ay - n[1] * dot, az - n[2] * dot, n[1], n[2], n[0], v);

                final int o = t * 9 + k * 3;
                normals[o] = n[0];
                normals[o + 1] = n[1];
                normals[o + 2] = n[2];
                tangents[o] = v[0];
                tangents[o + 1] = v[1];
                tangents[o + 2] = v[2];
            }

            // Mesh lines: corner 0 to 1, 1 to 2 and 2 to 0.
            final int o = t * 9;
            final int m = t * 18;
            System.arraycopy(p, o, mesh, m, 3);
            System.arraycopy(p, o + 3, mesh, m + 3, 3);
            System.arraycopy(p, o + 3, mesh, m + 6, 3);
            System.arraycopy(p, o + 6, mesh, m + 9, 3);
            System.arraycopy(p, o + 6, mesh, m + 12, 3);
            System.arraycopy(p, o, mesh, m + 15, 3);
        }
    }

    /**
     * Writes (x, y, z) normalized into out, or the fallback when the vector has no length.
     */
    private static void Unit(final float x, final float y, final float z, final float fallback_x,
            final float fallback_y, final float fallback_z, final float[] out) {
        final float length = VectorMath.Magnitude3D(x, y, z);
        if (length > 0.0000001f) {
            out[0] = x / length;
            out[1] = y / length;
            out[2] = z / length;
        } else {
            out[0] = fallback_x;
            out[1] = fallback_y;
            out[2] = fallback_z;
        }
    }

    private static FloatBuffer NewFloatBuffer(final float[] values) {
        final FloatBuffer float_buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        float_buffer.put(values);
        float_buffer.position(0);
        return float_buffer;
    }

    /**
     * Selection coloring is kept per object, in animation 0 frame 0.
     */
    protected final void CreateColoringFloatBuffers() {
        if (list_of_animations_coloring.size() == 0 || list_of_animations_coloring.get(0).length == 0
                || list_of_animations_mesh_coloring.size() == 0 || list_of_animations_mesh_coloring.get(0).length == 0
                || triangles.size() == 0) {
            coloring_float_buffer = null;
            mesh_coloring_float_buffer = null;
            return;
        }
        coloring_float_buffer = NewFloatBuffer(list_of_animations_coloring.get(0)[0]);
        mesh_coloring_float_buffer = NewFloatBuffer(list_of_animations_mesh_coloring.get(0)[0]);
    }

    protected final void DeselectPoints() {
        list_of_selected_point_indexes.clear();
        for (GameObjectPoint point : points)
            point.is_selected = false;
        if (list_of_animations_coloring.size() > 0 && list_of_animations_coloring.get(0).length > 0)
            Arrays.fill(list_of_animations_coloring.get(0)[0], 0);
        if (list_of_animations_mesh_coloring.size() > 0 && list_of_animations_mesh_coloring.get(0).length > 0)
            Arrays.fill(list_of_animations_mesh_coloring.get(0)[0], 0);
        CreateColoringFloatBuffers();
    }

    /**
     * Replaces all animations with one frame holding the given corner positions (9 per triangle)
     * and builds it. Used for the helper objects and for text.
     */
    protected final void SetSingleFrame(final float[] frame) {
        list_of_animations_triangles.clear();
        list_of_animations_textures.clear();
        list_of_animations_normals.clear();
        list_of_animations_tangents.clear();
        list_of_animations_mesh.clear();
        list_of_animations_coloring.clear();
        list_of_animations_mesh_coloring.clear();
        // Build cuts the frame to 9 floats per triangle and makes the other six lists anew.
        list_of_animations_triangles.add(new float[][] {frame});
        current_animation = 0;
        current_frame = 0;
        past_animation = 0;
        past_frame = 0;
        AssignPoints();
        Build();
    }

    /**
     * Grows every frame's positions to the current triangle count, creating animation 0 with one
     * frame when there is none, so the new triangles can be written before Build, which sizes the
     * other six lists. The new triangles' positions start at zero.
     */
    private void ExtendFrames() {
        if (list_of_animations_triangles.size() == 0)
            list_of_animations_triangles.add(new float[1][0]);
        for (float[][] animation : list_of_animations_triangles) {
            for (int f = 0; f < animation.length; f++)
                animation[f] = Resized(animation[f], triangles.size() * 9);
        }
    }

    /**
     * Appends copies of the given points and triangles of source, keeping their world position
     * in every frame of this object, then relinks and builds.
     */
    protected final void CopyPointsAndTriangles(final GameObject source, final List<GameObjectPoint> list_of_points,
            final List<GameObjectTriangle> list_of_triangles) {
        final int first_triangle = triangles.size();
        final Map<Integer, Integer> new_index_of = new HashMap<Integer, Integer>();

        for (GameObjectPoint point : list_of_points) {
            new_index_of.put(source.points.indexOf(point), points.size());
            AddPoint(point.type);
        }
        // Where each copied triangle's corners start in a frame of source.
        final List<Integer> from_offsets = new ArrayList<Integer>();
        for (GameObjectTriangle triangle : list_of_triangles) {
            final Integer p0 = new_index_of.get(triangle.points[0]);
            final Integer p1 = new_index_of.get(triangle.points[1]);
            final Integer p2 = new_index_of.get(triangle.points[2]);
            if (p0 == null || p1 == null || p2 == null)
                continue;
            final float[] uv = triangle.texture;
            AddTriangle(p0, p1, p2, uv[0], uv[1], uv[2], uv[3], uv[4], uv[5], true);
            from_offsets.add(source.triangles.indexOf(triangle) * 9);
        }
        ExtendFrames();

        for (int a = 0; a < list_of_animations_triangles.size(); a++) {
            final float[][] positions = list_of_animations_triangles.get(a);
            for (int f = 0; f < positions.length; f++) {
                // The matching source frame when it exists, otherwise the one it shows.
                final boolean has_frame = a < source.list_of_animations_triangles.size()
                        && f < source.list_of_animations_triangles.get(a).length;
                final float[] from = has_frame ? source.list_of_animations_triangles.get(a)[f]
                        : source.list_of_animations_triangles.get(source.current_animation)[source.current_frame];
                for (int t = 0; t < from_offsets.size(); t++) {
                    final int from_offset = from_offsets.get(t);
                    final int to_offset = (first_triangle + t) * 9;
                    for (int k = 0; k < 3; k++) {
                        // Source object space to world, then world to this object's space.
                        VectorMath.Rotate2D(from[from_offset + k * 3], from[from_offset + k * 3 + 2],
                                source.location.rotation);
                        final float world_x = VectorMath.x + source.location.x - location.x;
                        final float world_z = VectorMath.z + source.location.z - location.z;
                        VectorMath.Rotate2D(world_x, world_z, -location.rotation);
                        positions[f][to_offset + k * 3] = VectorMath.x;
                        positions[f][to_offset + k * 3 + 1] = from[from_offset + k * 3 + 1] + source.location.y
                                - location.y;
                        positions[f][to_offset + k * 3 + 2] = VectorMath.z;
                    }
                }
            }
        }
        AssignPoints();
        Build();
    }

    // ************************************************************ shapes

    /**
     * Adds count shapes of the given kind (0 to 11), each rows by columns quads of polygon_size,
     * the first centred at (x, y, z) and each next one moved by (offset_x, offset_y, offset_z).
     * UVs come from texture_setup cell by cell. The shapes are added to every frame, and the
     * object is relinked and built.
     */
    protected final void AddArrayOfShapes(final Elephant elephant, final boolean unused_0, final boolean unused_1,
            final int shape, final int count, final float x, final float y, final float z, final int rows,
            final int columns, final float polygon_size, final TextureSetup texture_setup, final float offset_x,
            final float offset_y, final float offset_z) {
        final int first_triangle = triangles.size();
        final List<float[]> positions = new ArrayList<float[]>();
        for (int i = 0; i < count; i++)
            AddShape(shape, rows, columns, polygon_size, texture_setup, x + i * offset_x, y + i * offset_y,
                    z + i * offset_z, points.size(), positions);
        FinishShapes(first_triangle, positions);
    }

    /**
     * Queues a tube of slices + 1 rings of ring_size points for BuildArrayOfPrimitiveShapes.
     */
    protected final void AddTube(final int slices, final int ring_size, final float square_size,
            final TextureSetup texture_setup, final float x, final float y, final float z) {
        tube_slices = slices;
        tube_ring_size = ring_size;
        tube_square_size = square_size;
        tube_texture_setup = texture_setup;
        tube_x = x;
        tube_y = y;
        tube_z = z;
    }

    /**
     * Adds the queued tube with its first point at first_new_point_index, ring after ring. Each
     * ring is a circle in the XZ plane in angular order.
     */
    protected final void BuildArrayOfPrimitiveShapes(final int first_new_point_index, final boolean unused) {
        final int first_triangle = triangles.size();
        final List<float[]> positions = new ArrayList<float[]>();
        AddShape(SHAPE_TUBE, tube_slices, tube_ring_size, tube_square_size, tube_texture_setup, tube_x, tube_y,
                tube_z, first_new_point_index, positions);
        FinishShapes(first_triangle, positions);
    }

    /**
     * Writes the new triangles' positions into every frame, then relinks and builds.
     */
    private void FinishShapes(final int first_triangle, final List<float[]> positions) {
        ExtendFrames();
        for (float[][] animation : list_of_animations_triangles) {
            for (float[] frame : animation) {
                for (int t = 0; t < positions.size(); t++)
                    System.arraycopy(positions.get(t), 0, frame, (first_triangle + t) * 9, 9);
            }
        }
        AssignPoints();
        Build();
    }

    /**
     * Adds a grid of rows by columns quads, two counter-clockwise triangles each, whose points are
     * shared. Closed shapes wrap their last column onto the first. Each new triangle's nine
     * corner coordinates are appended to positions.
     */
    private void AddShape(final int shape, final int rows, final int columns, final float polygon_size,
            final TextureSetup texture_setup, final float x, final float y, final float z, final int first_point,
            final List<float[]> positions) {
        if (rows <= 0 || columns <= 0)
            return;
        final boolean wrap = shape >= 2 && shape <= 10 || shape == SHAPE_TUBE;
        final int points_per_row = wrap ? columns : columns + 1;
        final float[][] grid = new float[(rows + 1) * points_per_row][];

        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c < points_per_row; c++) {
                final float[] position = ShapePoint(shape, (float) c / columns, (float) r / rows, r, columns, rows,
                        polygon_size);
                position[0] += x;
                position[1] += y;
                position[2] += z;
                grid[r * points_per_row + c] = position;
                AddPoint(0);
            }
        }

        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                final int next_c = wrap ? (c + 1) % columns : c + 1;
                final int a = r * points_per_row + c;
                final int b = (r + 1) * points_per_row + c;
                final int d = r * points_per_row + next_c;
                final int e = (r + 1) * points_per_row + next_c;

                // A pane maps its first column to its right edge and steps left, so the columns
                // are read from the last one to keep u growing with s and the texture unmirrored.
                final int texture_column = columns - 1 - c;
                final TexturePane pane = texture_setup.GetTexturePane(r, texture_column);
                // A pane with fewer rows is read at its last row.
                final int pane_row = Math.min(r, pane.rows - 1);
                final float u1 = pane.GetTextureX(pane_row, texture_column);
                final float u0 = u1 + pane.texture_stepping_x;
                final float v0 = pane.GetTextureY(pane_row, texture_column);
                final float v1 = v0 + pane.GetTextureSteppingY(pane_row, texture_column);

                AddTriangle(first_point + a, first_point + b, first_point + d, u0, v0, u0, v1, u1, v0, true);
                positions.add(Corners(grid[a], grid[b], grid[d]));
                AddTriangle(first_point + d, first_point + b, first_point + e, u1, v0, u0, v1, u1, v1, true);
                positions.add(Corners(grid[d], grid[b], grid[e]));
            }
        }
    }

    private static float[] Corners(final float[] p0, final float[] p1, final float[] p2) {
        return new float[] {p0[0], p0[1], p0[2], p1[0], p1[1], p1[2], p2[0], p2[1], p2[2]};
    }

    /**
     * Position of the grid point at column fraction s and row fraction t (row 0 on top).
     * 0 plane, 1 wall, 2 cylinder, 3 cone, 4 dome, 5 torus, 6 sphere, 7 box, 8 pyramid, 9 disc,
     * 10 hourglass, 11 wave. Round shapes turn around +y with their circumference equal to
     * columns quads.
     */
    private static float[] ShapePoint(final int shape, final float s, final float t, final int ring, final int columns,
            final int rows, final float polygon_size) {
        final float width = columns * polygon_size;
        final float height = rows * polygon_size;
        final float radius = width / (2f * (float) Math.PI);
        final double angle = 2.0 * Math.PI * s;
        // Distance from the centre to a square's outline at this angle.
        final float square = (float) (1.0 / Math.max(Math.abs(Math.cos(angle)), Math.abs(Math.sin(angle))));
        float rho;
        float y;
        switch (shape) {
            case 0:
                return new float[] {-width / 2f + s * width, 0, -height / 2f + t * height};
            case 1:
                return new float[] {-width / 2f + s * width, height - t * height, 0};
            case 11:
                return new float[] {-width / 2f + s * width,
                        polygon_size * (float) (Math.sin(4.0 * Math.PI * s) * Math.cos(4.0 * Math.PI * t)),
                        -height / 2f + t * height};
            case 3:
                rho = radius * t;
                y = height * (1f - t);
                break;
            case 4:
                rho = radius * (float) Math.sin(t * Math.PI / 2.0);
                y = radius * (float) Math.cos(t * Math.PI / 2.0);
                break;
            case 5:
                rho = radius + radius / 3f * (float) Math.cos(2.0 * Math.PI * t);
                y = -radius / 3f * (float) Math.sin(2.0 * Math.PI * t);
                break;
            case 6:
                rho = radius * (float) Math.sin(t * Math.PI);
                y = radius * (float) Math.cos(t * Math.PI);
                break;
            case 7:
                rho = radius * square;
                y = height * (1f - t);
                break;
            case 8:
                rho = radius * square * t;
                y = height * (1f - t);
                break;
            case 9:
                rho = radius * t;
                y = 0;
                break;
            case 10:
                rho = radius * (0.5f + 0.5f * (2f * t - 1f) * (2f * t - 1f));
                y = height * (1f - t);
                break;
            case SHAPE_TUBE:
                // The ring's radius makes its average point distance match ring_size squares.
                rho = columns * polygon_size / (float) Math.PI;
                y = ring * polygon_size;
                break;
            default:
                rho = radius;
                y = height * (1f - t);
                break;
        }
        return new float[] {rho * (float) Math.cos(angle), y, -rho * (float) Math.sin(angle)};
    }

    /**
     * Empties the mesh of a helper object and adds point_count points for its triangles.
     */
    private void NewPoints(final int point_count) {
        points.clear();
        triangles.clear();
        for (int i = 0; i < point_count; i++)
            AddPoint(0);
    }

    /**
     * One marker line from the tip (vertex 0, set by the caller) to the origin.
     */
    protected final void NewAxisGameObject() {
        NewPoints(2);
        AddTriangle(0, 1, 1, 0, 0, 0, 0, 0, 0, true);
        SetSingleFrame(new float[] {0, Elephant.AXIS_LENGTH, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * A small star of three crossing lines, drawn as lines from the triangle buffer.
     */
    protected final void NewLightSourceGameObject() {
        final float size = 0.5f;
        final float[] frame = new float[] {
                -size, 0, 0, size, 0, 0, 0, 0, 0,
                0, -size, 0, 0, size, 0, 0, 0, 0,
                0, 0, -size, 0, 0, size, 0, 0, 0};
        NewPoints(9);
        for (int i = 0; i < 3; i++)
            AddTriangle(i * 3, i * 3 + 1, i * 3 + 2, 0, 0, 0, 0, 0, 0, true);
        SetSingleFrame(frame);
    }

    /**
     * One line along x and one along z from (-6, 0, -6), 12 long. GetModelMatrix moves a copy by
     * shift along both, so the 13 copies form a 13 by 13 grid of unit squares.
     */
    protected final void NewGrid(final Object unused) {
        NewPoints(4);
        AddTriangle(0, 1, 1, 0, 0, 0, 0, 0, 0, true);
        AddTriangle(2, 3, 3, 0, 0, 0, 0, 0, 0, true);
        SetSingleFrame(new float[] {
                -6, 0, -6, 6, 0, -6, 6, 0, -6,
                -6, 0, -6, -6, 0, 6, -6, 0, 6});
    }

    /**
     * One textured quad over UV (0, 0) to (1, 1), laid where the flat UV layout of the minimum
     * size lies, so it sits behind the selected object's layout in object UV mode.
     */
    protected final void NewUVMapPreviewGameObject() {
        final float size = Elephant.OBJECT_UV_MAX_SIZE_MINIMUM;
        NewPoints(4);
        AddTriangle(0, 1, 2, 0, 0, 0, 1, 1, 0, true);
        AddTriangle(2, 1, 3, 1, 0, 0, 1, 1, 1, true);
        SetSingleFrame(new float[] {
                -size / 2f, size, -size / 2f, -size / 2f, 0, -size / 2f, size / 2f, size, -size / 2f,
                size / 2f, size, -size / 2f, -size / 2f, 0, -size / 2f, size / 2f, 0, -size / 2f});
    }

    // ************************************************************ animation

    /**
     * The frame shown so far becomes the past frame that drawing blends from.
     */
    protected final void SetAnimationAndFrame(final int animation, final int frame) {
        if (IsFrame(current_animation, current_frame)) {
            past_animation = current_animation;
            past_frame = current_frame;
        } else if (IsFrame(animation, frame)) {
            past_animation = animation;
            past_frame = frame;
        }
        current_animation = animation;
        current_frame = frame;
    }

    private boolean IsFrame(final int animation, final int frame) {
        return animation >= 0 && animation < list_of_animations_triangles.size() && frame >= 0
                && frame < list_of_animations_triangles.get(animation).length;
    }

    protected final int GetNumberOfAnimations() {
        return list_of_animations_triangles.size();
    }

    /**
     * 0 when current_animation is out of range.
     */
    protected final int GetNumberOfFramesInAnimation() {
        if (current_animation < 0 || current_animation >= list_of_animations_triangles.size())
            return 0;
        return GetNumberOfFramesInAnimation(current_animation);
    }

    protected final int GetNumberOfFramesInAnimation(final int animation) {
        return list_of_animations_triangles.get(animation).length;
    }

    protected final int GetTotalNumberOfFrames() {
        int frames = 0;
        for (float[][] animation : list_of_animations_triangles)
            frames += animation.length;
        return frames;
    }

    /**
     * Side of the square grid the preview lays the current animation's frames on.
     */
    protected final int GetFramesGridSize() {
        return Math.max(1, (int) Math.ceil(Math.sqrt(GetNumberOfFramesInAnimation())));
    }

    /**
     * Milliseconds per frame from the settings for this object type.
     */
    protected final int GetFrameTime(final Elephant elephant) {
        int frame_time = Elephant.ANIMATION_FRAME_TIME;
        if (object_type == 1)
            frame_time = elephant.frame_time_animated_heightmap;
        else if (object_type == 2)
            frame_time = elephant.frame_time_animated_object;
        else if (object_type == 3)
            frame_time = elephant.frame_time_visual_effects;
        return frame_time > 0 ? frame_time : Elephant.ANIMATION_FRAME_TIME;
    }

    /**
     * How far drawing has blended from the past frame (0) to the current one (1). Objects that
     * are not animated are always at 1.
     */
    protected final float GetFrameProgress(final Elephant elephant) {
        if (object_type != 1 && object_type != 2 && object_type != 3)
            return 1f;
        final float progress = (elephant.frame_rendering_started_at - last_frame_played_at)
                / (float) GetFrameTime(elephant);
        return Math.max(0f, Math.min(1f, progress));
    }

    // ************************************************************ drawing

    /**
     * Object space to world: rotated about y by location.rotation as VectorMath.Rotate2D does,
     * then moved to location. Lights are not rotated, their rotation is their power. The grid is
     * moved to the selected object, copy shift along x and z. Text is moved in screen units.
     */
    protected final float[] GetModelMatrix(final Elephant elephant, final int shift) {
        final float[] model_matrix = NewModelMatrix(elephant);
        if (object_type == 11)
            return model_matrix;
        if (object_type == 6) {
            final Location at = elephant.selected_game_object != null ? elephant.selected_game_object.location
                    : location;
            Matrix.translateM(model_matrix, 0, at.x + shift, at.y, at.z + shift);
            return model_matrix;
        }
        final Location at = object_type == 7 && elephant.selected_game_object != null
                ? elephant.selected_game_object.location : location;
        return Pose(model_matrix, at, 0, 0);
    }

    /**
     * Identity, except for text, whose move is in normalized device units as it is drawn as model
     * x orthogonal.
     */
    private float[] NewModelMatrix(final Elephant elephant) {
        final float[] model_matrix = new float[16];
        Matrix.setIdentityM(model_matrix, 0);
        if (object_type == 11)
            Matrix.translateM(model_matrix, 0, location.x, location.y / elephant.screen_height, location.z - 1f);
        return model_matrix;
    }

    /**
     * Moves model_matrix to at, shifted by (shift_x, shift_y), turns it (but not a light's) and
     * scales it.
     */
    private float[] Pose(final float[] model_matrix, final Location at, final float shift_x, final float shift_y) {
        Matrix.translateM(model_matrix, 0, at.x + shift_x, at.y + shift_y, at.z);
        if (object_type != 9)
            Matrix.rotateM(model_matrix, 0, -(float) Math.toDegrees(at.rotation), 0, 1, 0);
        Matrix.scaleM(model_matrix, 0, at.scale, at.scale, at.scale);
        return model_matrix;
    }

    /**
     * The pose in a preview. With middle the object is centred on the origin. In the animator and
     * matrix previews (types 3 and 7) frame frame_number gets its own cell of a square grid, and
     * the cells slide together while overlay_frames is on. The grid object shows three copies 6
     * apart.
     */
    protected final float[] GetModelMatrix(final Elephant elephant, final GLRendererGameObjectPreview preview,
            final boolean middle, final int frame_number, final int shift) {
        final float[] model_matrix = NewModelMatrix(elephant);
        if (object_type == 11)
            return model_matrix;
        float cell_x = 0, cell_y = 0;
        if ((preview.glrenderer_game_object_preview_type == 3 || preview.glrenderer_game_object_preview_type == 7)
                && object_type != 8 && object_type != 9) {
            final GameObject shown = object_type == 6 && elephant.selected_game_object != null
                    ? elephant.selected_game_object : this;
            final int grid_size = shown.GetFramesGridSize();
            // One pass over the frame for the width and the height.
            final float[] box = shown.GetBoundingBox();
            final float spacing = (Width(box) + (box[4] - box[1])) / 2f;
            float spread = Math.min(1f, (SystemClock.uptimeMillis() - elephant.preview_mode_changed_at)
                    / Elephant.SPEED_OF_PREVIEW_MODE_ANIMATION);
            if (elephant.overlay_frames)
                spread = 1f - spread;
            cell_x = ((frame_number % grid_size) - (grid_size - 1) / 2f) * spacing * spread;
            cell_y = -((frame_number / grid_size) - (grid_size - 1) / 2f) * spacing * spread;
        }
        if (object_type == 6) {
            Matrix.translateM(model_matrix, 0, cell_x + shift * 6f, 0, shift * 6f);
            return model_matrix;
        }
        if (middle) {
            final float[] box = GetBoundingBox();
            Matrix.translateM(model_matrix, 0, cell_x - (box[0] + box[3]) / 2f, cell_y - (box[1] + box[4]) / 2f,
                    -(box[2] + box[5]) / 2f);
            return model_matrix;
        }
        return Pose(model_matrix, location, cell_x, cell_y);
    }

    private FloatBuffer Frame(final FloatBuffer[][] buffers, final int animation, final int frame) {
        if (buffers == null || animation < 0 || animation >= buffers.length || frame < 0
                || frame >= buffers[animation].length)
            return null;
        return buffers[animation][frame];
    }

    /**
     * The past frame's buffer, or the current one when the past frame no longer exists.
     */
    private FloatBuffer PastFrame(final FloatBuffer[][] buffers) {
        final FloatBuffer past = Frame(buffers, past_animation, past_frame);
        return past != null ? past : Frame(buffers, current_animation, current_frame);
    }

    protected final boolean IsTriangleFloatBufferReady(final int animation, final int frame) {
        return Frame(triangles_float_buffers, animation, frame) != null;
    }

    protected final boolean IsTextureFloatBufferReady(final int animation, final int frame) {
        return Frame(textures_float_buffers, animation, frame) != null;
    }

    protected final boolean IsNormalsFloatBufferReady(final int animation, final int frame) {
        return Frame(normals_float_buffers, animation, frame) != null;
    }

    protected final boolean IsTangentsFloatBufferReady(final int animation, final int frame) {
        return Frame(tangents_float_buffers, animation, frame) != null;
    }

    protected final boolean IsMeshFloatBufferReady(final int animation, final int frame) {
        return Frame(mesh_float_buffers, animation, frame) != null;
    }

    protected final boolean IsColoringFloatBufferReady() {
        return coloring_float_buffer != null;
    }

    protected final boolean IsMeshColoringFloatBufferReady() {
        return mesh_coloring_float_buffer != null;
    }

    protected final boolean IsPastTriangleFloatBufferReady() {
        return PastFrame(triangles_float_buffers) != null;
    }

    protected final boolean IsPastMeshFloatBufferReady() {
        return PastFrame(mesh_float_buffers) != null;
    }

    protected final boolean IsPastNormalsFloatBufferReady() {
        return PastFrame(normals_float_buffers) != null;
    }

    /**
     * Corner positions, 3 floats per vertex.
     */
    protected final FloatBuffer GetTrianglesFloatBuffer(final int animation, final int frame) {
        return Frame(triangles_float_buffers, animation, frame);
    }

    /**
     * Texture coordinates, 2 floats per vertex.
     */
    protected final FloatBuffer GetTexturesFloatBuffer(final int animation, final int frame) {
        return Frame(textures_float_buffers, animation, frame);
    }

    protected final FloatBuffer GetNormalsFloatBuffer(final int animation, final int frame) {
        return Frame(normals_float_buffers, animation, frame);
    }

    protected final FloatBuffer GetTangentsFloatBuffer(final int animation, final int frame) {
        return Frame(tangents_float_buffers, animation, frame);
    }

    /**
     * Line vertices, 6 per triangle.
     */
    protected final FloatBuffer GetMeshFloatBuffer(final int animation, final int frame) {
        return Frame(mesh_float_buffers, animation, frame);
    }

    protected final FloatBuffer GetColoringFloatBuffer() {
        return coloring_float_buffer;
    }

    protected final FloatBuffer GetMeshColoringFloatBuffer() {
        return mesh_coloring_float_buffer;
    }

    protected final FloatBuffer GetPastTrianglesFloatBuffer() {
        return PastFrame(triangles_float_buffers);
    }

    protected final FloatBuffer GetPastMeshFloatBuffer() {
        return PastFrame(mesh_float_buffers);
    }

    protected final FloatBuffer GetPastNormalsFloatBuffer() {
        return PastFrame(normals_float_buffers);
    }

    /**
     * Number of triangle vertices to draw.
     */
    protected final int GetTrianglesFloatBufferSize() {
        return built_triangle_count * 3;
    }

    /**
     * Number of mesh line vertices to draw.
     */
    protected final int GetMeshFloatBufferSize() {
        return built_triangle_count * 6;
    }

    /**
     * The ARGB colour as red, green, blue and alpha from 0 to 1.
     */
    protected final FloatBuffer GetReflectiveColorFloatBuffer() {
        return NewFloatBuffer(new float[] {
                ((reflective_color >> 16) & 0xFF) / 255f,
                ((reflective_color >> 8) & 0xFF) / 255f,
                (reflective_color & 0xFF) / 255f,
                ((reflective_color >>> 24) & 0xFF) / 255f});
    }

    protected final FloatBuffer GetFrameProgressFloatBuffer(final Elephant elephant) {
        return NewFloatBuffer(new float[] {GetFrameProgress(elephant)});
    }

    /**
     * 1 normally; fades to 0 over the delay of Destroy(int). The UV map preview shows at 0.4
     * only as far as object UV mode has come in.
     */
    protected final FloatBuffer GetVisibilityFloatBuffer(final Elephant elephant, final long time) {
        float visibility = Elephant.OBJECT_VISIBILITY_VISIBLE;
        if (object_type == 7)
            visibility = Elephant.OBJECT_UV_MAP_PREVIEW_VISIBILITY * GetObjectUVProgress(elephant, this, time);
        if (destroy_at != 0 && destroy_fade_duration > 0)
            visibility *= Math.max(0f, Math.min(1f, (destroy_at - time) / (float) destroy_fade_duration));
        return NewFloatBuffer(new float[] {visibility});
    }

    protected final FloatBuffer GetUseShadowRaysFloatBuffer(final Elephant elephant) {
        return NewFloatBuffer(new float[] {use_shadow_rays ? Elephant.SHADOW_RAYS_USE : Elephant.SHADOW_RAYS_DONT_USE});
    }

    /**
     * Shadow rays are used when an active light is within reach of the object.
     */
    protected final void UpdateUseShadowRays(final Elephant elephant) {
        final float reach = Elephant.SHADOW_RAYS_LIGHT_CUTOFF_DISTANCE
                + GetObjectWidth() * Elephant.SHADOW_RAYS_OBJECT_WIDTH_MULTIPLIER;
        use_shadow_rays = (elephant.light_power_0 > 0 && DistanceTo(elephant.light_0) < reach)
                || (elephant.light_power_1 > 0 && DistanceTo(elephant.light_1) < reach)
                || (elephant.light_power_2 > 0 && DistanceTo(elephant.light_2) < reach);
    }

    private float DistanceTo(final float[] position) {
        return VectorMath.DistanceBetweenPoints3D(location.x, location.y, location.z, position[0], position[1],
                position[2]);
    }

    /**
     * At least 1, as callers divide by it.
     */
    protected final int GetNumberOfShadowRaysToUse(final Elephant elephant) {
        return Math.max(1, elephant.number_of_ray_traces_per_object);
    }

    protected final FloatBuffer GetObjectUVMaxSizeFloatBuffer(final Elephant elephant) {
        return NewFloatBuffer(new float[] {GetObjectUVMaxSize(elephant.selected_game_object)});
    }

    protected final FloatBuffer GetObjectUVMaxSizeFloatBuffer(final GLRendererGameObjectPreview preview) {
        return NewFloatBuffer(new float[] {GetObjectUVMaxSize(this)});
    }

    protected final FloatBuffer GetObjectUVProgressFloatBuffer(final Elephant elephant, final GameObject game_object,
            final int texture_show_as_mesh, final long time) {
        return NewFloatBuffer(new float[] {GetObjectUVProgress(elephant, game_object, time)});
    }

    protected final FloatBuffer GetObjectUVProgressFloatBuffer(final GLRendererGameObjectPreview preview,
            final GameObject game_object, final int texture_show_as_mesh, final long time) {
        return NewFloatBuffer(new float[] {preview.object_uv ? 1f : 0f});
    }

    /**
     * How far the selected object (and the UV map preview) is laid flat by its UVs. Switching on
     * stamps the time, switching off stamps the time half a second ahead.
     */
    private float GetObjectUVProgress(final Elephant elephant, final GameObject game_object, final long time) {
        if (!elephant.object_uv || (game_object != elephant.selected_game_object && game_object.object_type != 7))
            return 0f;
        final float transition = Elephant.OBJECT_UV_TRANSITION;
        if (elephant.object_uv_changed_at > time)
            return Math.max(0f, Math.min(1f, (elephant.object_uv_changed_at - time) / transition));
        return Math.min(1f, (time - elephant.object_uv_changed_at) / transition);
    }

    /**
     * Side of the flat UV layout of game_object.
     */
    protected final float GetObjectUVMaxSize(final GameObject game_object) {
        if (game_object == null)
            return Elephant.OBJECT_UV_MAX_SIZE_MINIMUM;
        return Math.max(Elephant.OBJECT_UV_MAX_SIZE_MINIMUM,
                Elephant.OBJECT_UV_SIZE_MULTIPLIER * game_object.GetObjectWidth());
    }

    /**
     * Object space box of the shown frame: min x, y, z then max x, y, z; zeros when empty.
     */
    private float[] GetBoundingBox() {
        final float[] box = new float[6];
        float[] frame = null;
        if (IsFrame(current_animation, current_frame))
            frame = list_of_animations_triangles.get(current_animation)[current_frame];
        else if (IsFrame(0, 0))
            frame = list_of_animations_triangles.get(0)[0];
        if (frame == null || frame.length < 3)
            return box;
        for (int k = 0; k < 3; k++) {
            box[k] = frame[k];
            box[k + 3] = frame[k];
        }
        for (int i = 0; i + 2 < frame.length; i += 3) {
            for (int k = 0; k < 3; k++) {
                box[k] = Math.min(box[k], frame[i + k]);
                box[k + 3] = Math.max(box[k + 3], frame[i + k]);
            }
        }
        return box;
    }

    /**
     * The larger of the x and z extents.
     */
    protected final float GetObjectWidth() {
        return Width(GetBoundingBox());
    }

    private static float Width(final float[] box) {
        return Math.max(box[3] - box[0], box[5] - box[2]);
    }

    protected final float GetObjectHeight() {
        final float[] box = GetBoundingBox();
        return box[4] - box[1];
    }

    /**
     * The object's type as a word, or in at most three letters for the 3D text menus.
     */
    protected final String GetTextureType(final Elephant elephant, final boolean short_form) {
        switch (object_type) {
            case 0:
                return short_form ? "H" : elephant.context.getString(R.string.object_type_heightmap);
            case 1:
                return short_form ? "AH" : elephant.context.getString(R.string.object_type_animated_heightmap);
            case 2:
                return short_form ? "AO" : elephant.context.getString(R.string.object_type_animated_object);
            case 3:
                return short_form ? "VFX" : elephant.context.getString(R.string.object_type_visual_effect);
            case 9:
                return short_form ? "L" : elephant.context.getString(R.string.object_type_light_source);
            default:
                return "" + object_type;
        }
    }

    // ************************************************************ painting

    /**
     * The CPU copy of this object's texture slot; null for types other than 0 to 3.
     */
    protected final Bitmap GetCPUTextureBitmap(final Elephant elephant) {
        return elephant.glrenderer.GetCPUVersionTextureBitmap(object_type);
    }

    /**
     * The mask of the selected object's UV triangles, rebuilt when it is missing, was built for
     * another type or object, or the UVs have changed since.
     */
    protected final Bitmap GetSelectionMaskBitmap(final Elephant elephant, final GLRenderer glrenderer) {
        if (elephant.selected_game_object == null || elephant.selected_game_object.GetCPUTextureBitmap(elephant) == null)
            return null;
        final int uv_hash = list_of_animations_textures.size() > 0 && list_of_animations_textures.get(0).length > 0
                ? Arrays.hashCode(list_of_animations_textures.get(0)[0]) : 0;
        if (elephant.bitmap_selection_mask == null || elephant.selection_mask_bitmap_object_type != object_type
                || elephant.bitmap_selection_mask != selection_mask_built || selection_mask_uv_hash != uv_hash) {
            glrenderer.CreateSelectionMaskBitmap(elephant);
            selection_mask_built = elephant.bitmap_selection_mask;
            selection_mask_uv_hash = uv_hash;
        }
        return elephant.bitmap_selection_mask;
    }

    // ************************************************************ life

    /**
     * Schedules removal after delay milliseconds, fading out meanwhile.
     */
    protected final void Destroy(final int delay) {
        destroy_fade_duration = delay;
        destroy_at = SystemClock.uptimeMillis() + delay;
    }

    protected final void Destroy(final GLRenderer glrenderer, final List<GameObject> list) {
        list.remove(this);
    }

    // ************************************************************ menus

    /**
     * Adds a button and redraws the text.
     */
    protected final void AddButton(final Elephant elephant, final int at_character, final int at_line, final int icon,
            final int on_touch, final String name, final float size_x, final float size_y) {
        AddButtonFast(elephant, at_character, at_line, icon, on_touch, name, size_x, size_y);
        GameObjectText.DrawText(this);
    }

    /**
     * Adds a button without redrawing; the caller redraws once when done.
     */
    protected final void AddButtonFast(final Elephant elephant, final int at_character, final int at_line,
            final int icon, final int on_touch, final String name, final float size_x, final float size_y) {
        list_of_touchable_areas.add(new TouchableArea(at_character, at_line, icon, on_touch, name, this, elephant,
                size_x, size_y));
    }

    protected final void ReplaceText(final String text) {
        this.text = text;
        GameObjectText.DrawText(this);
    }

    /**
     * Slides the menu down until its top meets the top of the screen.
     */
    protected final void ExpandMenu(final Elephant elephant, final GLRenderer glrenderer) {
        is_expanded = true;
        SlideTo(elephant.screen_height);
    }

    /**
     * Slides the menu up until only its last six lines show.
     */
    protected final void CollapseMenu(final Elephant elephant, final GLRenderer glrenderer) {
        is_expanded = false;
        SlideTo(elephant.screen_height + (number_of_lines - 6) * Elephant.Y_SIZE);
    }

    private void SlideTo(final float y) {
        list_of_walk_to_locations.clear();
        list_of_walk_to_locations.add(new Location(location.x, y, location.z, location.rotation,
                Elephant.TEXT_POP_UP_COLLAPSE_ANIMATION_SPEED, this, location));
    }
}
