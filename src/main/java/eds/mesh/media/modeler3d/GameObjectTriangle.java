/*
 * Represents one mesh triangle and answers touch and view queries about it. Most methods read the
 * three GameObjectPoint vertices for the object's current animation and frame, rotate them in the
 * x–z plane by the object's rotation and offset them by its location. GetRelativeSize works on
 * unrotated model positions instead. IsIntersectingWithTouch casts a ray and stores the hit point
 * in private fields, and GetUVFromTouch later reads that point to blend the per-vertex texture
 * coordinates, so it must follow a successful hit with the same object state. VectorMath hands
 * results back through its static x, y and z fields, which are copied into locals right after each
 * call.
 */
package eds.mesh.media.modeler3d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GameObjectTriangle {

    /**
     * Tolerance near zero: a determinant within it counts the ray as parallel, and hits at or
     * closer than this distance along the ray are rejected.
     */
    private static final float CUTOFF = 0.0000001f;

    /**
     * Ordering key for SortTrianglesByIndex; the copy constructor does not copy it, so a copy
     * starts at 0.
     */
    protected int index;
    /**
     * Default up vector; IsFacingCamera declares locals of the same names and reads point_0's
     * normal instead of these fields.
     */
    protected float normal_x = 0, normal_y = 1, normal_z = 0;
    protected boolean visible;

    /**
     * Per-vertex texture coordinates as u,v pairs: indices 0–1 for point_0, 2–3 for point_1, 4–5
     * for point_2, matching the weights in GetUVFromTouch.
     */
    protected float[] texture;
    /**
     * Vertex indices as given to the constructor; the geometry methods here go through point_0 to
     * point_2 rather than this array.
     */
    protected int[] points;

    /**
     * The first constructor leaves these null, and the geometry methods dereference them, so they
     * must be assigned before any query.
     */
    protected GameObjectPoint point_0, point_1, point_2;

    /**
     * World-space hit point, written only when IsIntersectingWithTouch returns true and read by
     * GetUVFromTouch; it is 0,0,0 until the first hit.
     */
    private float triangle_intersection_x, triangle_intersection_y, triangle_intersection_z;

    protected GameObjectTriangle(int point_a, int point_b, int point_c, float texture_0, float texture_1, float texture_2, float texture_3, float texture_4, float texture_5, boolean visible) {
        texture = new float[] {texture_0, texture_1, texture_2, texture_3, texture_4, texture_5};
        points = new int[] {point_a, point_b, point_c};
        this.visible = visible;
    }

    /**
     * Texture and index arrays get new copies, so they can change independently, while the
     * GameObjectPoint references are shared with the source; the index and hit point are not
     * copied.
     */
    protected GameObjectTriangle(GameObjectTriangle triangle) {
        texture = Arrays.copyOf(triangle.texture, triangle.texture.length);
        points = Arrays.copyOf(triangle.points, triangle.points.length);
        normal_x = triangle.normal_x;
        normal_y = triangle.normal_y;
        normal_z = triangle.normal_z;
        point_0 = triangle.point_0;
        point_1 = triangle.point_1;
        point_2 = triangle.point_2;
        visible = triangle.visible;
    }

    /**
     * Returns {u, v} under the last stored hit, or {0, 0} when point_of_touch_brush is null, by
     * weighting each vertex's UV pair with barycentric weights taken from sub-triangle areas.
     */
    protected float[] GetUVFromTouch(Elephant p_elephant, GameObject p_game_object) {
        float[] coordinate = new float[2];
        coordinate[0] = 0;
        coordinate[1] = 0;
        if (p_elephant.point_of_touch_brush !=  null) {
            // Setup code

            int animation = p_game_object.current_animation;
            int animation_frame = p_game_object.current_frame;
            float rotation = p_game_object.location.rotation;
            float location_x = p_game_object.location.x;
            float location_y = p_game_object.location.y;
            float location_z = p_game_object.location.z;
            float point_x = triangle_intersection_x;
            float point_y = triangle_intersection_y;
            float point_z = triangle_intersection_z;
            float a_x, a_y, a_z, b_x, b_y, b_z, c_x, c_y, c_z;


            // Must pick the same vertex space, object UV or animated model, as the preceding
            // IsIntersectingWithTouch, otherwise the stored hit point and these vertices lie in
            // different spaces.
            if (p_elephant.object_uv) {
                float max_size = p_game_object.GetObjectUVMaxSize(p_elephant.selected_game_object);
                a_x = point_0.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
                a_y = point_0.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
                a_z = point_0.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
                b_x = point_1.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
                b_y = point_1.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
                b_z = point_1.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
                c_x = point_2.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
                c_y = point_2.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
                c_z = point_2.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
            } else {
                a_x = point_0.GetX(p_game_object,  animation,  animation_frame);
                a_y = point_0.GetY(p_game_object,  animation,  animation_frame);
                a_z = point_0.GetZ(p_game_object,  animation,  animation_frame);
                b_x = point_1.GetX(p_game_object,  animation,  animation_frame);
                b_y = point_1.GetY(p_game_object,  animation,  animation_frame);
                b_z = point_1.GetZ(p_game_object,  animation,  animation_frame);
                c_x = point_2.GetX(p_game_object,  animation,  animation_frame);
                c_y = point_2.GetY(p_game_object,  animation,  animation_frame);
                c_z = point_2.GetZ(p_game_object,  animation,  animation_frame);
            }

            // Rotation turns only x and z, so y is just translated; each vertex is finished before
            // the next Rotate2D call reuses VectorMath.x and z.
            VectorMath.Rotate2D(a_x, a_z, rotation);
            a_x = VectorMath.x + location_x;
            a_y = a_y + location_y;
            a_z = VectorMath.z + location_z;

            VectorMath.Rotate2D(b_x, b_z, rotation);
            b_x = VectorMath.x + location_x;
            b_y = b_y + location_y;
            b_z = VectorMath.z + location_z;

            VectorMath.Rotate2D(c_x, c_z, rotation);
            c_x = VectorMath.x + location_x;
            c_y = c_y + location_y;
            c_z = VectorMath.z + location_z;

            // Vectors from hit point P to each vertex; crossing pairs of them gives the
            // sub-triangles PBC, PCA and PAB.
            float point_marker_x_a = a_x - point_x;
            float point_marker_y_a = a_y - point_y;
            float point_marker_z_a = a_z - point_z;

            float point_marker_x_b = b_x - point_x;
            float point_marker_y_b = b_y - point_y;
            float point_marker_z_b = b_z - point_z;

            float point_marker_x_c = c_x - point_x;
            float point_marker_y_c = c_y - point_y;
            float point_marker_z_c = c_z - point_z;

            // Equals (B−A)×(C−A); its length is twice the triangle's area, and that factor of 2
            // cancels in the ratios below.
            VectorMath.CrossProduct(a_x - b_x, a_y - b_y, a_z - b_z, a_x - c_x, a_y - c_y, a_z - c_z);
            float full_cross_product_x = VectorMath.x;
            float full_cross_product_y = VectorMath.y;
            float full_cross_product_z = VectorMath.z;

            float full_area = VectorMath.Magnitude3D(full_cross_product_x, full_cross_product_y, full_cross_product_z);

            VectorMath.CrossProduct(point_marker_x_b, point_marker_y_b, point_marker_z_b, point_marker_x_c, point_marker_y_c, point_marker_z_c);
            float to_a_x = VectorMath.x;
            float to_a_y = VectorMath.y;
            float to_a_z = VectorMath.z;

            float area_a = VectorMath.Magnitude3D(to_a_x, to_a_y, to_a_z);

            VectorMath.CrossProduct(point_marker_x_c, point_marker_y_c, point_marker_z_c, point_marker_x_a, point_marker_y_a, point_marker_z_a);
            float to_b_x = VectorMath.x;
            float to_b_y = VectorMath.y;
            float to_b_z = VectorMath.z;

            float area_b = VectorMath.Magnitude3D(to_b_x, to_b_y, to_b_z);

            VectorMath.CrossProduct(point_marker_x_a, point_marker_y_a, point_marker_z_a, point_marker_x_b, point_marker_y_b, point_marker_z_b);
            float to_c_x = VectorMath.x;
            float to_c_y = VectorMath.y;
            float to_c_z = VectorMath.z;

            float area_c = VectorMath.Magnitude3D(to_c_x, to_c_y, to_c_z);

            // A negative dot means that sub-triangle winds opposite to the whole triangle, which
            // happens when P lies outside beyond the opposite edge, so its weight turns negative.
            float dot_product_to_a = VectorMath.DotProduct3D(full_cross_product_x, full_cross_product_y, full_cross_product_z, to_a_x, to_a_y, to_a_z);
            float dot_product_to_b = VectorMath.DotProduct3D(full_cross_product_x, full_cross_product_y, full_cross_product_z, to_b_x, to_b_y, to_b_z);
            float dot_product_to_c = VectorMath.DotProduct3D(full_cross_product_x, full_cross_product_y, full_cross_product_z, to_c_x, to_c_y, to_c_z);

            // Example: A=(0,0,0), B=(1,0,0), C=(0,0,1), P=(0.25,0,0.25) gives full_area 1, area_a
            // 0.5, area_b 0.25, area_c 0.25, all dots positive, so the weights for point_0,
            // point_1 and point_2 are 0.5, 0.25 and 0.25, summing to 1.
            float alpha = area_a / full_area * Math.signum(dot_product_to_a);
            float gamma = area_b / full_area * Math.signum(dot_product_to_b);
            float beta = area_c / full_area * Math.signum(dot_product_to_c);

            coordinate[0] = alpha * texture[0] + gamma * texture[2] + beta * texture[4];
            coordinate[1] = alpha * texture[1] + gamma * texture[3] + beta * texture[5];
        }
        return coordinate;
    }

    /**
     * Ray–triangle test in world space (Möller–Trumbore): returns true only if the ray from
     * p_line_start along p_line_direction meets the triangle, edges included, beyond CUTOFF, and
     * then stores the hit point for GetUVFromTouch.
     */
    protected boolean IsIntersectingWithTouch(Elephant p_elephant, GameObject p_game_object, float p_line_start_x, float p_line_start_y, float p_line_start_z, float p_line_direction_x, float p_line_direction_y, float p_line_direction_z) {
        float a_x, a_y, a_z, b_x, b_y, b_z, c_x, c_y, c_z;
        int animation = p_game_object.current_animation;
        int animation_frame = p_game_object.current_frame;
        float rotation = p_game_object.location.rotation;
        float location_x = p_game_object.location.x;
        float location_y = p_game_object.location.y;
        float location_z = p_game_object.location.z;

        if (p_elephant.object_uv) {
            float max_size = p_game_object.GetObjectUVMaxSize(p_elephant.selected_game_object);
            a_x = point_0.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
            a_y = point_0.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
            a_z = point_0.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
            b_x = point_1.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
            b_y = point_1.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
            b_z = point_1.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
            c_x = point_2.GetXObjectUV(p_game_object, max_size, animation,  animation_frame);
            c_y = point_2.GetYObjectUV(p_game_object, max_size, animation,  animation_frame);
            c_z = point_2.GetZObjectUV(p_game_object, max_size, animation,  animation_frame);
        } else {
            a_x = point_0.GetX(p_game_object,  animation,  animation_frame);
            a_y = point_0.GetY(p_game_object,  animation,  animation_frame);
            a_z = point_0.GetZ(p_game_object,  animation,  animation_frame);
            b_x = point_1.GetX(p_game_object,  animation,  animation_frame);
            b_y = point_1.GetY(p_game_object,  animation,  animation_frame);
            b_z = point_1.GetZ(p_game_object,  animation,  animation_frame);
            c_x = point_2.GetX(p_game_object,  animation,  animation_frame);
            c_y = point_2.GetY(p_game_object,  animation,  animation_frame);
            c_z = point_2.GetZ(p_game_object,  animation,  animation_frame);
        }

        VectorMath.Rotate2D(a_x, a_z, rotation);
        a_x = VectorMath.x + location_x;
        a_y = a_y + location_y;
        a_z = VectorMath.z + location_z;

        VectorMath.Rotate2D(b_x, b_z, rotation);
        b_x = VectorMath.x + location_x;
        b_y = b_y + location_y;
        b_z = VectorMath.z + location_z;

        VectorMath.Rotate2D(c_x, c_z, rotation);
        c_x = VectorMath.x + location_x;
        c_y = c_y + location_y;
        c_z = VectorMath.z + location_z;

        float edge_1_x = b_x - a_x;
        float edge_1_y = b_y - a_y;
        float edge_1_z = b_z - a_z;
        float edge_2_x = c_x - a_x;
        float edge_2_y = c_y - a_y;
        float edge_2_z = c_z - a_z;

        // triangle_normal holds direction × edge_2; its dot with edge_1 is the determinant a,
        // which is near zero when the ray runs parallel to the plane or the triangle has no area.
        VectorMath.CrossProduct(p_line_direction_x, p_line_direction_y, p_line_direction_z, edge_2_x, edge_2_y, edge_2_z);
        float triangle_normal_x = VectorMath.x;
        float triangle_normal_y = VectorMath.y;
        float triangle_normal_z = VectorMath.z;
        float a = VectorMath.DotProduct3D(edge_1_x, edge_1_y, edge_1_z, triangle_normal_x, triangle_normal_y, triangle_normal_z);

        // Check if ray and triangle are parallel
        if (a > -CUTOFF && a < CUTOFF) {
            return false;
        }

        float f = 1 / a;
        float s_x = p_line_start_x - a_x;
        float s_y = p_line_start_y - a_y;
        float s_z = p_line_start_z - a_z;

        // possible_u is the barycentric weight of vertex b; outside 0..1 the ray passes beside the
        // triangle.
        float possible_u = f * VectorMath.DotProduct3D(s_x, s_y, s_z, triangle_normal_x, triangle_normal_y, triangle_normal_z);
        if (possible_u < 0 || possible_u > 1) {
            return false;
        }

        VectorMath.CrossProduct(s_x, s_y, s_z, edge_1_x, edge_1_y, edge_1_z);
        float crossed_edges_x = VectorMath.x;
        float crossed_edges_y = VectorMath.y;
        float crossed_edges_z = VectorMath.z;

        // possible_v weights vertex c; the point is inside only when both weights are non-negative
        // and sum to at most 1.
        float possible_v = f * (VectorMath.DotProduct3D(p_line_direction_x, p_line_direction_y, p_line_direction_z, crossed_edges_x, crossed_edges_y, crossed_edges_z));
        if (possible_v < 0 || possible_u + possible_v > 1) {
            return false;
        }

        // Distance measured in lengths of the direction vector, so the hit point below is right
        // even for an unnormalised direction. Example: triangle (0,0,0),(1,0,0),(0,0,1), start
        // (0.25,1,0.25), direction (0,−1,0) gives a=−1, u=0.25, v=0.25, t=1 and a hit at
        // (0.25,0,0.25).
        float possible_t_value = f * (VectorMath.DotProduct3D(edge_2_x, edge_2_y, edge_2_z, crossed_edges_x, crossed_edges_y, crossed_edges_z));
        float triangle_distance = possible_t_value;

        // Hits behind the start or within CUTOFF of it return false and leave the stored point
        // unchanged.
        if (triangle_distance > CUTOFF) {
            triangle_intersection_x = p_line_start_x + triangle_distance * p_line_direction_x;
            triangle_intersection_y = p_line_start_y + triangle_distance * p_line_direction_y;
            triangle_intersection_z = p_line_start_z + triangle_distance * p_line_direction_z;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Averages the eye-to-vertex distances of the animated world-space vertices; in object_uv mode
     * it returns 1, so every triangle gets the same value. Example: distances 3, 4 and 5 give 4.
     */
    protected float GetDistanceToTriangle(Elephant p_elephant, GameObject p_game_object) {
        float a_x, a_y, a_z, b_x, b_y, b_z, c_x, c_y, c_z;
        VectorMath.Rotate2D(point_0.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), point_0.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), p_game_object.location.rotation);
        a_x = VectorMath.x + p_game_object.location.x;
        a_y = point_0.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame) + p_game_object.location.y;
        a_z = VectorMath.z + p_game_object.location.z;
        VectorMath.Rotate2D(point_1.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), point_1.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), p_game_object.location.rotation);
        b_x = VectorMath.x + p_game_object.location.x;
        b_y = point_1.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame) + p_game_object.location.y;
        b_z = VectorMath.z + p_game_object.location.z;
        VectorMath.Rotate2D(point_2.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), point_2.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame), p_game_object.location.rotation);
        c_x = VectorMath.x + p_game_object.location.x;
        c_y = point_2.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame) + p_game_object.location.y;
        c_z = VectorMath.z + p_game_object.location.z;

        float camera_to_a = VectorMath.DistanceBetweenPoints3D(p_elephant.eye_x, p_elephant.eye_y, p_elephant.eye_z, a_x, a_y, a_z);
        float camera_to_b = VectorMath.DistanceBetweenPoints3D(p_elephant.eye_x, p_elephant.eye_y, p_elephant.eye_z, b_x, b_y, b_z);
        float camera_to_c = VectorMath.DistanceBetweenPoints3D(p_elephant.eye_x, p_elephant.eye_y, p_elephant.eye_z, c_x, c_y, c_z);

        if (p_elephant.object_uv) {
            return 1;
        } else {
            return (camera_to_a + camera_to_b + camera_to_c) / 3;
        }
    }

    /**
     * Uses only point_0's normal, turned in the x–z plane by the object's rotation, against the
     * eye-to-center view direction; an angle over π/2 means the normal points back toward the eye.
     * Example: normal (0,0,1) with view (0,0,−1) gives π, so true.
     */
    protected boolean IsFacingCamera(Elephant p_elephant, GameObject p_game_object) {
        float view_active_x = p_elephant.center_x - p_elephant.eye_x;
        float view_active_y = p_elephant.center_y - p_elephant.eye_y;
        float view_active_z = p_elephant.center_z - p_elephant.eye_z;
        float normal_x, normal_y, normal_z;
        if (p_elephant.object_uv) {
            normal_x = point_0.GetNormalXObjectUV(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
            normal_y = point_0.GetNormalYObjectUV(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
            normal_z = point_0.GetNormalZObjectUV(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
        } else {
            normal_x = point_0.GetNormalX(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
            normal_y = point_0.GetNormalY(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
            normal_z = point_0.GetNormalZ(p_game_object, p_game_object.current_animation, p_game_object.current_frame);
        }
        VectorMath.Rotate2D(normal_x, normal_z, p_game_object.location.rotation);
        normal_x = VectorMath.x;
        normal_z = VectorMath.z;
        float double_sided_angle = VectorMath.AngleBetweenVectors3D(normal_x, normal_y, normal_z, view_active_x, view_active_y, view_active_z);
        return double_sided_angle > 1.5707964f;
    }

    /**
     * Perimeter in model space, with no rotation or translation since neither changes lengths;
     * object_uv mode returns a fixed 0.2. Example: (0,0,0),(3,0,0),(0,4,0) gives 3+4+5=12.
     */
    protected float GetRelativeSize(Elephant p_elephant, GameObject p_game_object) {
        float a_x, a_y, a_z, b_x, b_y, b_z, c_x, c_y, c_z;
        a_x = point_0.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        a_y = point_0.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        a_z = point_0.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        b_x = point_1.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        b_y = point_1.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        b_z = point_1.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        c_x = point_2.GetX(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        c_y = point_2.GetY(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);
        c_z = point_2.GetZ(p_game_object,  p_game_object.current_animation,  p_game_object.current_frame);

        float edge_distance_1 = VectorMath.DistanceBetweenPoints3D(a_x, a_y, a_z, b_x, b_y, b_z);
        float edge_distance_2 = VectorMath.DistanceBetweenPoints3D(a_x, a_y, a_z, c_x, c_y, c_z);
        float edge_distance_3 = VectorMath.DistanceBetweenPoints3D(b_x, b_y, b_z, c_x, c_y, c_z);

        if (p_elephant.object_uv) {
            return 0.2f;
        } else {
            return edge_distance_1 + edge_distance_2 + edge_distance_3;
        }
    }

    /**
     * Returns the triangles in ascending index order and empties p_triangles as it goes, so the
     * caller's list must support remove and ends up empty; nulls are dropped.
     */
    protected static List<GameObjectTriangle> SortTrianglesByIndex(List<GameObjectTriangle> p_triangles) {
        List<GameObjectTriangle> sorted_list = new ArrayList<>();

        // Smallest non-null index; with only nulls it stays Integer.MAX_VALUE and the first pass
        // just removes them.
        int lowest = Integer.MAX_VALUE;
        for (GameObjectTriangle triangle: p_triangles) {
            if (triangle != null && triangle.index < lowest) {
                lowest = triangle.index;
            }
        }

        // Each pass takes every triangle whose index equals lowest, then lowest rises by one, so
        // the number of passes spans lowest to highest index. Walking backwards stops remove(i)
        // from shifting unvisited items and puts equal indices in reverse input order: [2,0,2]
        // gives the 0, then the third, then the first.
        while (p_triangles.size() > 0) {
            for (int i = p_triangles.size() - 1; i >= 0; i--) {
                GameObjectTriangle triangle = p_triangles.get(i);
                if (triangle == null) {
                    p_triangles.remove(i);
                } else if (triangle.index == lowest) {
                    sorted_list.add(triangle);
                    p_triangles.remove(i);
                }
            }
            lowest += 1;
        }

        return sorted_list;
    }



}
