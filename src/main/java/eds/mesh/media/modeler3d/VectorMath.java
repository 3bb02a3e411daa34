/*
 * Holds static vector helpers for a scene whose ground plane is x-z. The void methods return their
 * result by writing the shared static fields x, y and z, and the float methods return a scalar. A
 * caller must read x, y and z right after a void call, because the next void call overwrites them.
 * The signed-angle methods also overwrite x, y and z, and so do the nested calls they make.
 */
package eds.mesh.media.modeler3d;

import android.opengl.Matrix;

final class VectorMath {
	/**
	 * Output of every void method; it holds only the result of the most recent such call.
	 */
	protected static float x, y, z;
	/**
	 * Scratch storage shared by the normalizing methods; its contents are only meaningful during
	 * those calls.
	 */
	private static float normal_x, normal_y, normal_z;
	private static float vector_0_x, vector_0_y, vector_0_z;
	private static float vector_1_x, vector_1_y, vector_1_z;
	private static float length;
	/**
	 * Small nudge angle in radians; the signed-angle methods use it to find which way an angle
	 * turns.
	 */
	protected static final float INFINITESIMAL = 0.0001f;

	/**
	 * Rotates (vector_x, vector_z) counter-clockwise by angle radians and writes x and z, leaving
	 * y untouched. For example, (1, 0) rotated by π/2 gives x≈0, z=1.
	 */
	protected static final void Rotate2D(float vector_x, float vector_z,
			float angle) {
		x = (vector_x * (float) Math.cos(angle) - (vector_z * (float) Math
				.sin(angle)));
		z = (vector_x * (float) Math.sin(angle) + (vector_z * (float) Math
				.cos(angle)));
	}

	/**
	 * Returns the negated signed angle from the +z axis (0, 1) to the given vector; (0, 1) itself
	 * gives 0.
	 */
	protected static final float RotationFromVector(float vector_x,
			float vector_z) {
		return -GetSignedAngleBetweenVectors2D(0f, 1f, vector_x, vector_z);

	}

	protected static final void RotateAroundVector3D(float point_x,
			float point_y, float point_z, float vector_x, float vector_y,
			float vector_z, float turns) {
		float starting[] = { point_x, point_y, point_z, 1 };
		float result[] = new float[4];
		float rotM[] = new float[16];
		Matrix.setIdentityM(rotM, 0);
		// Matrix.rotateM expects degrees, so turns is taken as radians and converted. The point
		// has w=1, so the result is a rotated position.
		Matrix.rotateM(rotM, 0, (float) (180 * turns / Math.PI), vector_x,
				vector_y, vector_z);
		Matrix.multiplyMV(result, 0, rotM, 0, starting, 0);
		x = (result[0]);
		y = (result[1]);
		z = (result[2]);
	}

	protected static final void Normalized(float vector_x, float vector_y,
			float vector_z) {
		float length;
		length = (float) Math.sqrt((vector_x * vector_x)
				+ (vector_y * vector_y) + (vector_z * vector_z));
		x = (vector_x / length);
		y = (vector_y / length);
		z = (vector_z / length);
	}

	/**
	 * Builds the edges v1−v2 and v2−v3, then writes their cross product scaled to unit length as
	 * the face normal. Collinear points give zero length, and the divisions then produce NaN.
	 */
	protected static final void NormalizedCrossProduct(float v1x, float v1y,
			float v1z, float v2x, float v2y, float v2z, float v3x, float v3y,
			float v3z) {
		vector_0_x = v1x - v2x;
		vector_0_y = v1y - v2y;
		vector_0_z = v1z - v2z;
		vector_1_x = v2x - v3x;
		vector_1_y = v2y - v3y;
		vector_1_z = v2z - v3z;
		normal_x = (vector_0_y * vector_1_z) - (vector_0_z * vector_1_y);
		normal_y = (vector_0_z * vector_1_x) - (vector_0_x * vector_1_z);
		normal_z = (vector_0_x * vector_1_y) - (vector_0_y * vector_1_x);
		length = (float) Math.sqrt((normal_x * normal_x)
				+ (normal_y * normal_y) + (normal_z * normal_z));
		x = ((normal_x) / length);
		y = ((normal_y) / length);
		z = ((normal_z) / length);
	}

	protected static final void CrossProduct(float ax, float ay, float az,
			float bx, float by, float bz) {
		x = ((ay * bz) - (az * by));
		y = ((az * bx) - (ax * bz));
		z = ((ax * by) - (ay * bx));
	}

	/**
	 * Writes the unit direction from v2 to v1. Equal points divide zero by zero and give NaN.
	 */
	protected static final void NormalizedSubtraction(float v1x, float v1y,
			float v1z, float v2x, float v2y, float v2z) {
		vector_0_x = v1x - v2x;
		vector_0_y = v1y - v2y;
		vector_0_z = v1z - v2z;
		length = (float) Math.sqrt((vector_0_x * vector_0_x)
				+ (vector_0_y * vector_0_y) + (vector_0_z * vector_0_z));
		x = (vector_0_x / length);
		y = (vector_0_y / length);
		z = (vector_0_z / length);
	}

	/**
	 * acos only yields 0 to π, so b is nudged by INFINITESIMAL. If the angle to a then grows, the
	 * positive angle is returned; otherwise the negative one is returned.
	 */
	protected static final float GetSignedAngleBetweenVectors2D(float a_x,
			float a_z, float b_x, float b_z) {
		float angle = AngleBetweenVectors2D(a_x, a_z, b_x, b_z);
		Rotate2D(b_x, b_z, INFINITESIMAL);
		if (AngleBetweenVectors2D(a_x, a_z, x, z) > angle)
			return angle;
		else
			return -angle;
	}

	/**
	 * Same sign test as the 2D version, but b is nudged about the axis rot.
	 */
	protected static final float GetSignedAngleBetweenVectors3D(float a_x,
			float a_y, float a_z, float b_x, float b_y, float b_z,
			float rot_x, float rot_y, float rot_z) {
		float angle = AngleBetweenVectors3D(a_x, a_y, a_z, b_x, b_y, b_z);
		RotateAroundVector3D(b_x, b_y, b_z, rot_x, rot_y, rot_z,
				(float) INFINITESIMAL);
		if (AngleBetweenVectors3D(a_x, a_y, a_z, x, y, z) > angle)
			return angle;
		else
			return -angle;
	}

	protected static final float DistanceBetweenPoints3D(float v1x, float v1y,
			float v1z, float v2x, float v2y, float v2z) {
		float x = (v1x - v2x);
		float y = (v1y - v2y);
		float z = (v1z - v2z);
		return (float) Math.sqrt((x * x) + (y * y) + (z * z));

	}

	protected static final float DistanceBetweenLocations(Location a, Location b) {
		return (float) Math
				.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y)
						+ (a.z - b.z) * (a.z - b.z));
	}

	/**
	 * Unsigned angle from acos of dot/(|a|·|b|), in the range 0 to π. A zero-length vector makes
	 * the quotient NaN.
	 */
	protected static final float AngleBetweenVectors3D(float vector_1_x,
			float vector_1_y, float vector_1_z, float vector_2_x,
			float vector_2_y, float vector_2_z) {
		return (float) Math.acos(DotProduct3D(vector_1_x, vector_1_y,
				vector_1_z, vector_2_x, vector_2_y, vector_2_z)
				/ (Magnitude3D(vector_1_x, vector_1_y, vector_1_z) * Magnitude3D(
						vector_2_x, vector_2_y, vector_2_z)));

	}

	protected static final float Magnitude3D(float vector_x, float vector_y,
			float vector_z) {
		return (float) Math.sqrt((vector_x * vector_x)
				+ (vector_y * vector_y) + (vector_z * vector_z));
	}

	protected static final float AngleBetweenVectors2D(float vector_1_x,
			float vector_1_y, float vector_2_x, float vector_2_y) {
		return (float) Math.acos(DotProduct2D(vector_1_x, vector_1_y,
				vector_2_x, vector_2_y)
				/ (Magnitude2D(vector_1_x, vector_1_y) * Magnitude2D(
						vector_2_x, vector_2_y)));

	}

	protected static final float Magnitude2D(float vector_x, float vector_y) {
		return (float) Math.sqrt((vector_x * vector_x)
				+ (vector_y * vector_y));
	}

	/**
	 * Interpolates linearly from point 1 to point 2; note that the x2/y2/z2 arguments come first.
	 * For a progress of 0.25 with x1=0 and x2=8, x becomes 2. When ts is null, x, y and z keep
	 * their previous values.
	 */
	protected static final void GetFrameProgressAdjustedPoint(
			Elephant elephant, GameObject ts, float x2, float y2, float z2,
			float x1, float y1, float z1) {

		if (ts != null) {
			float delta_time = ts.GetFrameProgress(elephant);
			x = (x1 + (-x1 + x2) * delta_time);
			y = (y1 + (-y1 + y2) * delta_time);
			z = (z1 + (-z1 + z2) * delta_time);
		}
	}

	/**
	 * The second component is named z because callers pass x-z plane vectors.
	 */
	protected static final float DotProduct2D(float v1x, float v1z, float v2x,
			float v2z) {
		return ((v1x * v2x) + (v1z * v2z));
	}

	protected static final float DotProduct3D(float v1x, float v1y, float v1z,
			float v2x, float v2y, float v2z) {
		return (v1x * v2x) + (v1y * v2y) + (v1z * v2z);
	}
}
