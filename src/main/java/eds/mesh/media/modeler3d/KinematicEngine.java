/*
 * Keeps a shared static set of heightmap points, each an x, y, z triple with a matching point
 * type, and filters it around an origin. CreateHeightmap sizes both arrays together, and
 * UpdateDynamicHeightmap returns fresh copies of the points that pass distance, height and type
 * tests.
 */
package eds.mesh.media.modeler3d;

import java.util.ArrayList;
import java.util.List;

/*
    This code runs the kinematics for the game objects used.
 */

final class KinematicEngine {

    /**
     * point_type must stay as long as heightmap, since both are indexed with the same i.
     */
    protected static float[][] heightmap = new float[][] {{0, 0, 0}, {0, 0, 0}, {0, 0, 0}};
    protected static int[] point_type = new int[] {0, 0, 0};
    private static List<float[]> dynamic_heightmap = new ArrayList<>();

    protected static final void CreateHeightmap(int p_heightmap_size) {
        // Sizes of 0 or 1 keep the current arrays; new arrays are zero-filled, so every point
        // starts at the origin with type 0.
        if (p_heightmap_size > 1) {
            heightmap = new float[p_heightmap_size][3];
            point_type = new int[p_heightmap_size];
        }
    }

    protected static final float[][] UpdateDynamicHeightmap(float p_origin_x, float p_origin_y, float p_origin_z, float p_distance_before_eviction, float p_heightmap_max_height, float p_heightmap_min_height, int p_type) {

        dynamic_heightmap.clear();
        for (int i = 0; i < heightmap.length; i++) {

            // Check closeness
            if (VectorMath.DistanceBetweenPoints3D(p_origin_x, p_origin_y, p_origin_z, heightmap[i][0], heightmap[i][1], heightmap[i][2]) < p_distance_before_eviction) {

                // Check height
                if (heightmap[i][1] > (p_origin_y - p_heightmap_min_height) && heightmap[i][1] < (p_origin_y + p_heightmap_max_height)) {

                    // Check Type
                    if (point_type[i] == p_type) {
                        dynamic_heightmap.add(new float[] {
                                Float.valueOf(heightmap[i][0]),
                                Float.valueOf(heightmap[i][1]),
                                Float.valueOf(heightmap[i][2]),
                        });
                    }
                }
            }
        }

        float[][] return_heightmap = dynamic_heightmap.toArray(new float[0][0]);

        return return_heightmap;
    }

}
