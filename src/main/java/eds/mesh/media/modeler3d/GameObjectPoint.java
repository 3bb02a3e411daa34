/*
 * Represents one shared vertex of a triangle mesh: it holds no coordinates of its own but records
 * which triangles of a GameObject use it, and reads or writes that vertex's position, normal,
 * tangent, texture and colour slots inside the object's per-triangle float arrays. Each accessor
 * first finds the triangle, then tells which corner this point is by comparing point_0, point_1
 * and point_2 against this object by reference, then computes an offset into a flat array laid out
 * as nine floats per triangle (three corners times x, y, z). Getters read only the first listed
 * triangle, while setters write every listed triangle, so the copies stay equal only if changes go
 * through the setters. The triangle list must be filled through AddTriangle before any accessor
 * returns anything but zero.
 */
package eds.mesh.media.modeler3d;

import java.util.ArrayList;
import java.util.List;

final class GameObjectPoint {
    /**
     * Position of this point as stored in a triangle's points array; ReplacePoint matches triangle
     * corners against this value.
     */
    protected int index;
    /**
     * Normal sums carried over by the copy constructor; nothing in this class adds to them.
     */
    protected float accumulated_normal_x = 0, accumulated_normal_y = 0, accumulated_normal_z = 0;
    protected float accumulated_tangent_x = 0, accumulated_tangent_y = 0, accumulated_tangent_z = 0;
    /**
     * Indices into game_object.triangles of every triangle using this point, with no duplicates
     * when added through AddTriangle.
     */
    protected List<Integer> triangles_index;
    protected int mapped_index;
    protected boolean is_selected, is_marked;
    protected int type;
    protected GameObject tagged_game_object;

    /**
     * Starts with an empty triangle list, so every getter returns 0 and every setter does nothing
     * until AddTriangle runs.
     */
    protected GameObjectPoint(final int type) {
        this.type = type;
        triangles_index = new ArrayList<Integer>();
    }

    /**
     * Copies the index, the normal sums, the type and the triangle indices into a new list, so
     * later AddTriangle calls on either point don't affect the other; only the fields assigned
     * here carry over, the rest start at Java defaults.
     */
    protected GameObjectPoint(final GameObjectPoint point) {
        this.index = point.index;
        this.accumulated_normal_x = point.accumulated_normal_x;
        this.accumulated_normal_y = point.accumulated_normal_y;
        this.accumulated_normal_z = point.accumulated_normal_z;
        triangles_index = new ArrayList<Integer>();
        for (Integer triangle_index : point.triangles_index)
            this.triangles_index.add(triangle_index);
        this.type = point.type;
    }

    /**
     * Texture coordinates sit six floats per triangle, u then v for each corner, so corner k's u
     * is at 2k; this getter reads it from the first listed triangle only.
     */
    protected final float GetTextureX(final GameObject game_object) {
        float value = 0;
        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            // The three checks are independent rather than else-if, so if one triangle named this
            // point at more than one corner, the last match wins.
            if (triangle.point_0 == this)
                value = triangle.texture[0];
            if (triangle.point_1 == this)
                value = triangle.texture[2];
            if (triangle.point_2 == this)
                value = triangle.texture[4];
        }
        return value;
    }

    /**
     * Same lookup as GetTextureX but reads v at offset 2k+1 (1, 3 or 5).
     */
    protected final float GetTextureY(final GameObject game_object) {
        float value = 0;
        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = triangle.texture[1];
            if (triangle.point_1 == this)
                value = triangle.texture[3];
            if (triangle.point_2 == this)
                value = triangle.texture[5];
        }
        return value;
    }

    /**
     * Writes the pair into every triangle using this point so that every face sharing the vertex
     * samples the same texture spot.
     */
    protected final void SetTexture(final float texture_x, final float texture_y, final GameObject game_object) {
        if (triangles_index.size() != 0) {

            for (int i = 0; i < triangles_index.size(); i++) {
                final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(i));

                if (triangle.point_0 == this) {
                    triangle.texture[0] = texture_x;
                    triangle.texture[1] = texture_y;
                }
                if (triangle.point_1 == this) {
                    triangle.texture[2] = texture_x;
                    triangle.texture[3] = texture_y;
                }
                if (triangle.point_2 == this) {
                    triangle.texture[4] = texture_x;
                    triangle.texture[5] = texture_y;
                }
            }
        }
    }
    /**
     * Offset is triangle*9 + corner*3 + axis; for example, triangle 4 with this point at point_1
     * gives x at 36+3=39. Reads the given animation and frame of the first listed triangle only,
     * and returns 0 for a point with no triangles.
     */
    protected final float GetX(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 0];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 3];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 6];
        }
        return value;
    }

    /**
     * Same layout as GetX with axis 1, so triangle 4 corner point_2 gives 36+7=43.
     */
    protected final float GetY(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;
        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 1];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 4];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 7];
        }
        return value;
    }

    /**
     * Same layout as GetX with axis 2, offsets 2, 5 or 8 within the triangle's nine floats.
     */
    protected final float GetZ(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;
        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 2];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 5];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_triangles.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 8];
        }

        return value;
    }

    /**
     * Places the point on a flat square driven by its texture coordinate instead of its mesh
     * position: u in 0..1 maps to -size/2..size/2, so u=0.25 with size 2 gives (0.25-0.5)*2 =
     * -0.5.
     */
    protected final float GetXObjectUV(final GameObject game_object, final float size, final int current_animation,
            final int current_frame) {
        return (GetTextureX(game_object) - 0.5f) * size;
    }

    /**
     * v is flipped so v=0 lands at the top: v=0.25 with size 2 gives (1-0.25)*2 = 1.5, and v=1
     * gives 0.
     */
    protected final float GetYObjectUV(final GameObject game_object, final float size, final int current_animation,
            final int current_frame) {
        return (-GetTextureY(game_object) + 1f) * size;
    }

    /**
     * Every point of the flat square shares this depth, half the size behind the origin.
     */
    protected final float GetZObjectUV(final GameObject game_object, final float size, final int current_animation,
            final int current_frame) {
        return -size / 2f;
    }

    /**
     * With X and Y zero and Z equal to 1 in the next two methods, every point of the flat square
     * faces along +z.
     */
    protected final float GetNormalXObjectUV(final GameObject game_object, final int current_animation,
            final int current_frame) {
        return 0;
    }

    protected final float GetNormalYObjectUV(final GameObject game_object, final int current_animation,
            final int current_frame) {
        return 0;
    }

    protected final float GetNormalZObjectUV(final GameObject game_object, final int current_animation,
            final int current_frame) {
        return 1;
    }

    /**
     * Normals use the same nine-floats-per-triangle layout as positions but come from
     * list_of_animations_normals, so each triangle can hold its own normal for the shared vertex;
     * only the first triangle's copy is returned.
     */
    protected final float GetNormalX(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 0];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 3];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 6];
        }
        return value;
    }

    /**
     * Normal y at offset 1, 4 or 7 of the first triangle's nine floats.
     */
    protected final float GetNormalY(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 1];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 4];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 7];
        }
        return value;
    }

    /**
     * Normal z at offset 2, 5 or 8 of the first triangle's nine floats.
     */
    protected final float GetNormalZ(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 2];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 5];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_normals.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 8];
        }

        return value;
    }

    /**
     * Tangents follow the normal layout in list_of_animations_tangents; as with normals, only the
     * first listed triangle is read.
     */
    protected final float GetTangentX(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 0];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 3];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 6];
        }
        return value;
    }

    /**
     * Tangent y at offset 1, 4 or 7.
     */
    protected final float GetTangentY(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 1];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 4];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 7];
        }
        return value;
    }

    /**
     * Tangent z at offset 2, 5 or 8.
     */
    protected final float GetTangentZ(final GameObject game_object, final int current_animation, final int current_frame) {
        float value = 0;

        if (triangles_index.size() != 0) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(0));

            if (triangle.point_0 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 2];
            if (triangle.point_1 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 5];
            if (triangle.point_2 == this)
                value = game_object.list_of_animations_tangents.get(current_animation)[current_frame][(triangles_index
                        .get(0) * 9) + 8];
        }

        return value;
    }

    /**
     * Writes x into the matching corner of every listed triangle for one animation frame; other
     * frames and animations keep their old values, so moving a point in one frame does not move it
     * in the others.
     */
    protected final void SetX(final float value, final GameObject game_object, final int current_animation,
            final int current_frame) {

        if (triangles_index.size() != 0) {

            // The loop re-reads triangles_index.get(i) for the offset, so it must match the
            // triangle fetched on this line.
            for (int i = 0; i < triangles_index.size(); i++) {
                final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(i));

                if (triangle.point_0 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 0] = value;
                if (triangle.point_1 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 3] = value;
                if (triangle.point_2 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 6] = value;
            }
        }
    }

    /**
     * Same as SetX with y offsets 1, 4 and 7.
     */
    protected final void SetY(final float value, final GameObject game_object, final int current_animation,
            final int current_frame) {

        if (triangles_index.size() != 0) {

            for (int i = 0; i < triangles_index.size(); i++) {
                final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(i));

                if (triangle.point_0 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 1] = value;
                if (triangle.point_1 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 4] = value;
                if (triangle.point_2 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 7] = value;
            }
        }
    }

    /**
     * Same as SetX with z offsets 2, 5 and 8.
     */
    protected final void SetZ(final float value, final GameObject game_object, final int current_animation,
            final int current_frame) {

        if (triangles_index.size() != 0) {

            for (int i = 0; i < triangles_index.size(); i++) {
                final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(i));

                if (triangle.point_0 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 2] = value;
                if (triangle.point_1 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 5] = value;
                if (triangle.point_2 == this)
                    game_object.list_of_animations_triangles.get(current_animation)[current_frame][triangles_index.get(i) * 9
                            + 8] = value;
            }
        }
    }

    /**
     * Always writes the arrays at list index 0 whatever current_animation is, using the given
     * frame. Any exception, such as a missing coloring list or an out-of-range frame, is caught
     * and ignored, so writes done before it stay in place.
     */
    protected final void SetColoringX(final float value, final GameObject game_object, final int current_animation,
            final int current_frame) {

        try {
            if (triangles_index.size() != 0) {

                for (int i = 0; i < triangles_index.size(); i++) {
                    final GameObjectTriangle triangle = game_object.triangles.get(triangles_index.get(i));

                    if (triangle.point_0 == this) {
                        // Coloring uses nine floats per triangle like positions, and this writes
                        // only the first of the corner's three values.
                        game_object.list_of_animations_coloring.get(0)[current_frame][triangles_index.get(i) * 9 + 0] = value;
                        // The mesh coloring array holds eighteen floats per triangle, two
                        // three-float slots per corner, here 0 and 3 for point_0; both slots get
                        // the value scaled by 0.3, so a value of 1 stores 0.3.
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 0] = value
                                * 0.3f;
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 3] = value
                                * 0.3f;
                    }
                    if (triangle.point_1 == this) {
                        // point_1 owns coloring offset 3 and mesh-coloring slots 6 and 9.
                        game_object.list_of_animations_coloring.get(0)[current_frame][triangles_index.get(i) * 9 + 3] = value;
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 6] = value
                                * 0.3f;
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 9] = value
                                * 0.3f;
                    }
                    if (triangle.point_2 == this) {
                        // point_2 owns coloring offset 6 and mesh-coloring slots 12 and 15.
                        game_object.list_of_animations_coloring.get(0)[current_frame][triangles_index.get(i) * 9 + 6] = value;
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 12] = 0.3f
                                * value;
                        game_object.list_of_animations_mesh_coloring.get(0)[current_frame][triangles_index.get(i) * 18 + 15] = value
                                * 0.3f;
                    }
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Linear scan keeps the list free of duplicates, so setters never write the same triangle
     * twice; the comparison unboxes the stored Integer, so it compares values. The loop variable
     * named index shadows the field of the same name, which this method leaves untouched.
     */
    protected final void AddTriangle(final int triangle_index) {
        boolean is_insert = true;

        if (triangles_index.size() != 0) {

            for (int index = 0; index < triangles_index.size(); index++) {

                if (triangles_index.get(index) == triangle_index)
                    is_insert = false;
            }
        }
        if (is_insert)
            triangles_index.add(triangle_index);
    }

    /**
     * Copies the other point's position in this frame onto this point's corners, then repoints
     * each of this point's triangles from this.index to the other point's position in
     * game_object.points. If original_point is not in that list, indexOf gives -1 and -1 is what
     * gets written.
     */
    protected final void ReplacePoint(final GameObject game_object, final GameObjectPoint original_point,
            final int current_animation, final int current_frame) {
        final int original_point_index = game_object.points.indexOf(original_point);

        // Coordinates are copied before the index rewrite, while the triangles still list this
        // point.
        this.SetX(original_point.GetX(game_object, current_animation, current_frame), game_object, current_animation,
                current_frame);
        this.SetY(original_point.GetY(game_object, current_animation, current_frame), game_object, current_animation,
                current_frame);
        this.SetZ(original_point.GetZ(game_object, current_animation, current_frame), game_object, current_animation,
                current_frame);

        // Only the integer points array is rewritten; point_0, point_1 and point_2 still refer to
        // this object, so the getters and setters above keep resolving corners through this point.
        for (Integer triangle_index : triangles_index) {
            final GameObjectTriangle triangle = game_object.triangles.get(triangle_index);

            if (triangle.points[0] == this.index)
                triangle.points[0] = original_point_index;
            if (triangle.points[1] == this.index)
                triangle.points[1] = original_point_index;
            if (triangle.points[2] == this.index)
                triangle.points[2] = original_point_index;
        }
    }
}
