/*
 * Chooses the three type-9 objects nearest the center point and loads their positions and powers
 * into the elephant's three light slots, nearest in light_0. Each slot starts at a far placeholder
 * position with power 0, so an unfilled slot keeps zero power, and lamps farther from the center
 * than the placeholder are never chosen.
 */
package eds.mesh.media.modeler3d;

import java.util.List;

final class LightEngine {

    /**
     * Each lamp is placed as in an insertion sort: it is compared with slot 2, then 1, then 0, and
     * whenever it is closer the older entry moves down one slot, so the slots stay ordered by
     * distance. Example with the center at the origin: lamps at distances 10 and then 5 end as
     * light_0=5, light_1=10 and light_2 the placeholder.
     */
    protected static final void BuildLights(Elephant p_elephant, List<GameObject> p_game_objects, GLRenderer p_renderer) {

        p_elephant.light_0[0] = 2999.0f;
        p_elephant.light_0[1] = 0.0f;
        p_elephant.light_0[2] = 0.0f;
        p_elephant.light_1[0] = 2999.0f;
        p_elephant.light_1[1] = 0.0f;
        p_elephant.light_1[2] = 0.0f;
        p_elephant.light_2[0] = 2999.0f;
        p_elephant.light_2[1] = 0.0f;
        p_elephant.light_2[2] = 0.0f;
        p_elephant.light_power_0 = 0.0f;
        p_elephant.light_power_1 = 0.0f;
        p_elephant.light_power_2 = 0.0f;

        // eye_vector is refreshed on every build, whether or not any lamp exists.
        p_elephant.eye_vector[0] = p_elephant.eye_x;
        p_elephant.eye_vector[1] = p_elephant.eye_y;
        p_elephant.eye_vector[2] = p_elephant.eye_z;

        for (int i = 0; i < p_game_objects.size(); i++) {
            GameObject object = p_game_objects.get(i);
            if (object != null) {
                if (object.object_type == 9) {
                    float lamp_distance_from_camera = VectorMath.DistanceBetweenPoints3D(object.location.x, object.location.y, object.location.z, p_elephant.center_x, p_elephant.center_y, p_elephant.center_z);
                    float light_2_distance_from_camera = VectorMath.DistanceBetweenPoints3D(p_elephant.light_2[0], p_elephant.light_2[1], p_elephant.light_2[2], p_elephant.center_x, p_elephant.center_y, p_elephant.center_z);
                    // The strict comparison means a lamp exactly as far as a slot's entry does not
                    // displace it.
                    if (lamp_distance_from_camera < light_2_distance_from_camera) {
                        p_elephant.light_2[0] = object.location.x;
                        p_elephant.light_2[1] = object.location.y;
                        p_elephant.light_2[2] = object.location.z;
                        // The object's rotation value is used as power, clamped to 0..1: 1.7 gives
                        // 1, −0.3 gives 0, 0.4 stays 0.4.
                        p_elephant.light_power_2 = (object.location.rotation > 0) ? ((object.location.rotation < 1) ? object.location.rotation : 1 ) : 0;
                    }
                    // If the lamp also beats slot 1, the old slot 1 entry moves into slot 2,
                    // replacing the copy written just above.
                    light_2_distance_from_camera = VectorMath.DistanceBetweenPoints3D(p_elephant.light_1[0], p_elephant.light_1[1], p_elephant.light_1[2], p_elephant.center_x, p_elephant.center_y, p_elephant.center_z);
                    if (lamp_distance_from_camera < light_2_distance_from_camera) {
                        p_elephant.light_2[0] = p_elephant.light_1[0];
                        p_elephant.light_2[1] = p_elephant.light_1[1];
                        p_elephant.light_2[2] = p_elephant.light_1[2];
                        p_elephant.light_power_2 = p_elephant.light_power_1;
                        p_elephant.light_1[0] = object.location.x;
                        p_elephant.light_1[1] = object.location.y;
                        p_elephant.light_1[2] = object.location.z;
                        p_elephant.light_power_1 = (object.location.rotation > 0) ? ((object.location.rotation < 1) ? object.location.rotation : 1 ) : 0;
                    }
                    // Likewise for slot 0; slot 2 already holds the old slot 1 entry, so moving
                    // slot 0 into slot 1 loses nothing.
                    light_2_distance_from_camera = VectorMath.DistanceBetweenPoints3D(p_elephant.light_0[0], p_elephant.light_0[1], p_elephant.light_0[2], p_elephant.center_x, p_elephant.center_y, p_elephant.center_z);
                    if (lamp_distance_from_camera < light_2_distance_from_camera) {
                        p_elephant.light_1[0] = p_elephant.light_0[0];
                        p_elephant.light_1[1] = p_elephant.light_0[1];
                        p_elephant.light_1[2] = p_elephant.light_0[2];
                        p_elephant.light_power_1 = p_elephant.light_power_0;
                        p_elephant.light_0[0] = object.location.x;
                        p_elephant.light_0[1] = object.location.y;
                        p_elephant.light_0[2] = object.location.z;
                        p_elephant.light_power_0 = (object.location.rotation > 0) ? ((object.location.rotation < 1) ? object.location.rotation : 1 ) : 0;
                    }
                }
            }
        }

    }

}
