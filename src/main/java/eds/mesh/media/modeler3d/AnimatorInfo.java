/*
 * Reads and writes one frame's progress value in the elephant's shared per-frame list, where a
 * missing or null entry reads as 1f.
 */
package eds.mesh.media.modeler3d;

final class AnimatorInfo {
    protected final int frame;

    protected AnimatorInfo(Elephant elephant, int frame) {
        this.frame = frame;
    }

    protected final float GetProgress(Elephant elephant) {
        // frames without stored progress count as complete
        if (frame < elephant.list_of_per_frame_progress.size()) {
            final Float local = elephant.list_of_per_frame_progress.get(frame);
            if (local != null) {
                return local;
            }
        }
        return 1f;
    }

    protected final void SetProgress(Elephant elephant, float progress) {
        if (frame < elephant.list_of_per_frame_progress.size()) {
            elephant.list_of_per_frame_progress.set(frame, progress);
        } else {
            // grow the list with default progress up to this frame
            while (elephant.list_of_per_frame_progress.size() <= frame) {
                elephant.list_of_per_frame_progress.add(1f);
            }
            elephant.list_of_per_frame_progress.set(frame, progress);
            elephant.number_of_saved_frames = elephant.list_of_per_frame_progress.size();
        }
    }
}
