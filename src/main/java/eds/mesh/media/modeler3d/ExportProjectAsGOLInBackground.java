package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * This exports the current, selected level and its texture files into a dated folder in the app's external files directory.
 */
public class ExportProjectAsGOLInBackground extends AsyncTask<File, Integer, File> {

    //GAME OBJECTS
    private final List<GameObject> list_of_game_objects;
    private final Context context;
    private final GLRenderer glrenderer;
    private Elephant elephant;

    protected ExportProjectAsGOLInBackground(Elephant m_handler, GLRenderer in_glrenderer) {
        glrenderer = in_glrenderer;
        elephant = m_handler;
        context = m_handler.context;
        // This keeps the renderer's list reference, not a copy. doInBackground only checks it for
        // null.
        list_of_game_objects = in_glrenderer.list_of_game_objects_being_worked_on;
    }

    @Override
    protected void onPreExecute() {
        //STOP THE ELEPHANT
        if (elephant != null) {
            // This runs on the UI thread before the work. Pausing and the progress bar happen only
            // when an Elephant was given.
            elephant.paused = true;
            glrenderer.CreateProgressBar(true, false);
        }
    }

    @Override
    protected File doInBackground(File... params) {
        File folder_location = null;
        if (glrenderer != null && list_of_game_objects != null) {
            try {
                String location_buffer;
                // The first entry is the primary app-specific external folder. Any exception in
                // this block makes the result null, so onPostExecute then does nothing.
                location_buffer = elephant.main_activity.getExternalFilesDirs(null)[0].getPath();
                folder_location = CreateFolderIfItDoesntExist(new File(location_buffer), context.getResources().getString(R.string.app_folder));

                File file_level = new File(elephant.shared_preferences.getString("file_level", "/level.gol"));
                File file_level_bad;
                //replaces ".gol" with ".bad" to find the bad file
                location_buffer = file_level.getPath();
                // This swaps the last three characters for "bad", so "/level.gol" becomes
                // "/level.bad". It relies on a three-letter extension.
                file_level_bad = new File(location_buffer.substring(0, file_level.getPath().length() - 3) + "bad");

                /////
                Calendar c = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1.
                int year = c.get(Calendar.YEAR), month = c.get(Calendar.MONTH)+1, day = c.get(Calendar.DAY_OF_MONTH), hour = c.get(Calendar.HOUR_OF_DAY),
                        minute = c.get(Calendar.MINUTE), second = c.get(Calendar.SECOND);

                // Fields are not zero-padded, so 9:05:03 gives 9_5_3. Exports within the same
                // second reuse one folder and overwrite its files.
                String folder_name = context.getResources().getString(R.string.settings_12) + month + "_" + day + "_" + year + context.getResources().getString(R.string.settings_13) + hour + "_" + minute + "_" + second;

                if (folder_location != null) {
                    folder_location = CreateFolderIfItDoesntExist(folder_location, folder_name);
                }

                if (folder_location != null && folder_location.exists() && folder_location.isDirectory()) {
                    //Create container for exported project
                    String file_name = file_level.getName();

                    // This strips a four-character suffix, so "level.gol" becomes "level".
                    File project_container = CreateFolderIfItDoesntExist(folder_location, file_name.substring(0, file_name.length() - 4));
                    //EXPORT THE PROJECT (COPY TO HERE)
                    if (project_container != null && project_container.exists() && project_container.isDirectory()) {
                        // CopyFile skips missing files, so a level without a .bad file still
                        // exports.
                        CopyFile(project_container, file_level);
                        CopyFile(project_container, file_level_bad);
                        if (elephant.texture_0_cpu_version_file != null) {
                            CopyFile(project_container, elephant.texture_0_cpu_version_file);
                        }
                        if (elephant.texture_1_cpu_version_file != null) {
                            CopyFile(project_container, elephant.texture_1_cpu_version_file);
                        }
                        if (elephant.texture_2_cpu_version_file != null) {
                            CopyFile(project_container, elephant.texture_2_cpu_version_file);
                        }
                        if (elephant.texture_3_cpu_version_file != null) {
                            CopyFile(project_container, elephant.texture_3_cpu_version_file);
                        }
                        //copy mini textures
                        if (elephant.texture_0_cpu_version_file_mini != null) {
                            CopyFile(project_container, elephant.texture_0_cpu_version_file_mini);
                        }
                        if (elephant.texture_1_cpu_version_file_mini != null) {
                            CopyFile(project_container, elephant.texture_1_cpu_version_file_mini);
                        }
                        if (elephant.texture_2_cpu_version_file_mini != null) {
                            CopyFile(project_container, elephant.texture_2_cpu_version_file_mini);
                        }
                        if (elephant.texture_3_cpu_version_file_mini != null) {
                            CopyFile(project_container, elephant.texture_3_cpu_version_file_mini);
                        }
                    }
                }
            } catch (Exception e) {
                folder_location = null;
                Log.i("message", "Failed to project as .GOL       Exception is " + e.toString());
            }
        }
        return folder_location;
    }


    @Override
    protected void onPostExecute(File file_to_view) {
        // The file browser opens only when the folder exists. Otherwise the editor is unpaused
        // and the progress bar removed below.
        if (file_to_view != null && file_to_view.exists() && file_to_view.isDirectory()) {
            //FOLDER CONTAINING THE EXPORTED FILES WAS CREATED SUCCESSFULLY, VIEW IT
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elephant.paused = false;
                    elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    glrenderer.DestroyProgressBar();
                    //INITIATE FILE BROWSER AT DIRECTORY LOCATION
                    elephant.export_file_to_view = file_to_view;
                    elephant.main_activity.StartFileBrowser(36654);
                }
            });
        } else if (elephant != null) {
            elephant.paused = false;
            elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            glrenderer.DestroyProgressBar();
        }
    }

    /**
     * If it can write to it, then not only does it EXIST, but it's permission to EXIST must also apply for WRITE privileges
     *
     * @param file_folder the folder to check
     * @return true if the folder is a writable directory
     */
    private final boolean CanWriteToFolder(File file_folder) {
        if (file_folder != null) {
            File folder = new File(file_folder.getPath());
            if (folder.canWrite() && folder.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a folder inside a writable parent folder, or returns it if it already exists and is writable.
     *
     * @param parent_folder_location the folder to create <code>folder_name</code> inside of.
     * @param folder_name            the name of the folder to create inside of <code>parent_folder_location</code>
     * @return the writable folder, or null if it could not be made
     */
    private final File CreateFolderIfItDoesntExist(File parent_folder_location, String folder_name) {
        if (parent_folder_location != null && folder_name != null) {
            try {
                if (CanWriteToFolder(parent_folder_location)) {
                    File potential_return_value = new File(parent_folder_location, folder_name);
                    if (potential_return_value.exists() && CanWriteToFolder(potential_return_value)) {
                        return potential_return_value;
                    } else if (potential_return_value.mkdir() && CanWriteToFolder(potential_return_value)) {
                        return potential_return_value;
                    }
                }
            } catch (Exception e) {
                Log.i("message", "Failed to create folder named " + folder_name + " in the following location " + parent_folder_location.getPath());
            }
        }
        return null;
    }

    /**
     * This copies a file to a destination folder.
     *
     * @param folder_destination the folder to copy the <code>target_file</code> into. If a
     *                           file object has the same name, it will be overwritten
     * @param target_file        the file to copy into the destination folder
     */
    private final void CopyFile(File folder_destination, File target_file) {
        if (folder_destination != null && folder_destination.exists() && folder_destination.isDirectory()
                && target_file != null && target_file.exists() && target_file.isFile()) {
            try {
                File new_file_location = new File(folder_destination, target_file.getName());
                ///Begin copy file to new folder
                InputStream input_stream_queue = new FileInputStream(target_file);
                try {
                    // FileOutputStream truncates an existing file of the same name, which gives the
                    // overwrite behaviour.
                    OutputStream output_stream_queue = new FileOutputStream(new_file_location);
                    try {
                        byte[] buffer = new byte[100000];
                        int length;
                        // read returns -1 at end of file. The copy moves up to 100000 bytes per pass.
                        while ((length = input_stream_queue.read(buffer)) > 0) {
                            output_stream_queue.write(buffer, 0, length);
                        }
                    } finally {
                        output_stream_queue.close();
                    }
                } finally {
                    input_stream_queue.close();
                }
            } catch (Exception e) {
                Log.i("message", "Filed to copy file due to Exception" + e.getMessage());
                throw new RuntimeException(e);
            }
        }
    }
}
