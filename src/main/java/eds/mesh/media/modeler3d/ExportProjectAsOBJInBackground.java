/*
 * Exports the objects a renderer is working on as Wavefront OBJ and MTL files with their textures,
 * doing the file work on an AsyncTask background thread. onPreExecute pauses the Elephant and
 * shows a progress bar. doInBackground asks the main activity to save four color brush bitmaps,
 * builds an app folder and a timestamped export folder, and writes four template MTL files there.
 * It then gives each exported object its own subfolder with a copied MTL, a copied texture and one
 * OBJ per animation frame, and afterwards deletes the templates. onPostExecute resumes rendering,
 * removes the progress bar and, when a folder came back, stores it on the Elephant and opens the
 * file browser.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Progress values are percentages of the object list, and the result is the export folder, or null
 * when nothing could be created or an exception occurred.
 */
public class ExportProjectAsOBJInBackground extends AsyncTask<File, Integer, File>
{
    // Constants
    private static final String SLASH = "/";
    private static final String NEWLINE = "\n";
    private static final String SPACE = " ";
    private static final String OBJ_FILE_COMPANY_NAME = "# Created with EDS 3D Modeling tool";
    private static final String OBJ_FILE_VERTICE_COUNT = "# Vertice Count: ";
    private static final String OBJ_FILE_MTLLIB = "mtllib ";
    private static final String OBJ_FILE_O = "o ";
    /**
     * Vertex, texture coordinate and normal line prefixes; the three lists are written in the same
     * point order so one index can address all three.
     */
    private static final String OBJ_FILE_V = "v ";
    private static final String OBJ_FILE_VT = "vt ";
    private static final String OBJ_FILE_VN = "vn ";
    private static final String OBJ_FILE_USEMTL = "usemtl ";
    private static final String OBJ_FILE_S = "s ";
    private static final String OBJ_FILE_F = "f ";
    /**
     * Written as "s off", which turns smoothing groups off for the faces that follow.
     */
    private static final String OBJ_FILE_S_VALUE = "off";
    private static final String OBJ_EXTENSION = ".obj";
    //
    private static final String MTL_FILE_COMPANY_NAME = "# Created with EDS 3D Modeling tool";
    /**
     * Fixed at 1 because each MTL file written here holds exactly one newmtl block.
     */
    private static final String MTL_FILE_MATERIAL_COUNT = "# Material Count: 1";
    private static final String MTL_FILE_NEWMTL = "newmtl ";
    /**
     * Ns is the specular exponent; Ka, Kd, Ks and Ke below are ambient, diffuse, specular and
     * emissive RGB colors in the 0 to 1 range.
     */
    private static final String MTL_FILE_NS_VALUE = "10.0000";
    private static final String MTL_FILE_KA_VALUE = "1.000000 1.000000 1.000000";
    private static final String MTL_FILE_KD_VALUE = "0.640000 0.640000 0.640000";
    private static final String MTL_FILE_KS_VALUE = "0.500000 0.500000 0.500000";
    private static final String MTL_FILE_KE_VALUE = "0.000000 0.000000 0.000000";
    private static final String MTL_FILE_NS = "Ns ";
    private static final String MTL_FILE_KA = "Ka ";
    private static final String MTL_FILE_KD = "Kd ";
    private static final String MTL_FILE_KS = "Ks ";
    private static final String MTL_FILE_KE = "Ke ";
    private static final String MTL_FILE_ILLUM = "illum ";
    private static final String MTL_FILE_ILLUM_VALUE = "2";
    private static final String MTL_FILE_MAPKD = "map_Kd ";
    private static final String MTL_EXTENSION = ".mtl";
    //
    private static final String PNG_EXTENSION = ".png";
    //
    private static final String TEXTURE_FILE_NAME_HEIGHTMAP = "texture_atlas_heightmap";
    /**
     * Base names only; each gets the extension picked from
     * LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY by elephant.lossy_texture_format.
     */
    private static final String TEXTURE_FILE_NAME_ANIMATED_HEIGHTMAP = "texture_atlas_animated_heightmap";
    private static final String TEXTURE_FILE_NAME_ANIMATED_OBJECTS = "texture_atlas_animated_object";
    private static final String TEXTURE_FILE_NAME_VISUAL_EFFECTS = "texture_atlas_visual_effects";
    //
    private static final String MATERIAL_NAME_HEIGHTMAP = "material_heightmap";
    /**
     * Each name serves three roles: the newmtl and usemtl value, and with MTL_EXTENSION the MTL
     * file name in both the export folder and every object folder.
     */
    private static final String MATERIAL_NAME_ANIMATED_HEIGHTMAP = "material_animated_heightmap";
    private static final String MATERIAL_NAME_ANIMATED_OBJECTS = "material_animated_object";
    private static final String MATERIAL_NAME_VISUAL_EFFECTS = "material_visual_effects";
    // Global Variables
    private final Context context;
    /**
     * Supplies the object list, the CPU texture files and the progress bar.
     */
    private final GLRenderer glrenderer;
    /**
     * Holds the pause flag, render surface, texture format index and the main activity used for
     * saving bitmaps and opening the browser.
     */
    private Elephant elephant;
    /**
     * Holds the renderer's own list reference, so the loop in doInBackground reads its current
     * contents and size on each pass.
     */
    private final List<GameObject> list_of_game_objects;
    //
    protected ExportProjectAsOBJInBackground(Elephant elephant, GLRenderer glrenderer)
    {
        this.glrenderer = glrenderer;
        this.elephant = elephant;
        this.context = elephant.context;
        this.list_of_game_objects = glrenderer.list_of_game_objects_being_worked_on;
    }
    //
    @Override
    protected void onPreExecute()
    {
        // First pause Elephant
        if (elephant != null)
        {
            // Paused before the progress bar is created so the Elephant stops while the export
            // runs.
            elephant.paused = true;
            //
            glrenderer.CreateProgressBar(true,false);
        }
    }
    //
    @Override
    protected File doInBackground(final File... files)
    {
        //File for return value
        File folder_where_obj_was_exported = null;
        //
        try
        {
            //
            if (glrenderer != null && list_of_game_objects != null)
            {
                // Call elephant to copy color brushes into cpu version textures.
                elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant,glrenderer,0);
                // Indices 0 to 3 are the same four texture slots that GetCPUVersionTextureFile is
                // asked for below, in the same order: heightmap, animated heightmap, animated
                // objects, visual effects.
                elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant,glrenderer,1);
                elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant,glrenderer,2);
                elephant.main_activity.SaveColorBrushBitmapOnMainThread(elephant,glrenderer,3);
                //
                // Get the files location
                String path = elephant.main_activity.getExternalFilesDir(null).getPath();
                //
                File location = new File(path);
                //
                File eds_folder = CreateFolderIfItDoesntExist(location,context.getResources().getString(R.string.app_folder));
                //
                // Generate String for folder name then create folder
                Calendar calendar = Calendar.getInstance();
                // Get Year
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1; // Add 1 because Months start at 0.
                int day = calendar.get(Calendar.DATE);
                // Fields are not zero padded, so a time of 9:05:03 becomes "9_5_3"; two exports in
                // the same second produce the same name, and the existing folder is then reused.
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);
                int seconds = calendar.get(Calendar.SECOND);
                //
                String folderName = context.getResources().getString(R.string.settings_12) +
                        month + "_" + day + "_" + year + context.getResources().getString(R.string.settings_13) +
                        hours + "_" + minutes + "_" + seconds;
                //
                // Create folder only if eds_folder exists
                File exported_obj_file = null;
                // When the app folder could not be created or is not writable, exported_obj_file
                // stays null, nothing is written and null is returned.
                if (eds_folder != null)
                {
                    // The export folder is created inside the app folder, one level deep, so mkdir
                    // needs no missing parents.
                    exported_obj_file = CreateFolderIfItDoesntExist(eds_folder, folderName);
                }
                //
                folder_where_obj_was_exported = exported_obj_file;
                //
                if (exported_obj_file != null && exported_obj_file.exists() && exported_obj_file.isDirectory())
                {
                    //
                    // Create four mtl files (one for each texture) if you may
                    File cpu_Texture_0 = glrenderer.GetCPUVersionTextureFile(elephant,0,false);
                    // Each template MTL is written straight into the export folder and later
                    // copied into object folders; it is null when its CPU texture file is missing,
                    // and then copies are skipped and OBJ files omit the material lines. map_Kd
                    // gets the same bare texture name that CopyFile later gives the texture, so
                    // the reference resolves inside each object folder.
                    File mtl_file_0 = CreateMTLFile(exported_obj_file, MATERIAL_NAME_HEIGHTMAP,cpu_Texture_0,TEXTURE_FILE_NAME_HEIGHTMAP + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                    //
                    File cpu_Texture_1 = glrenderer.GetCPUVersionTextureFile(elephant,1,false);
                    File mtl_file_1 = CreateMTLFile(exported_obj_file, MATERIAL_NAME_ANIMATED_HEIGHTMAP,cpu_Texture_1,TEXTURE_FILE_NAME_ANIMATED_HEIGHTMAP + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                    //
                    File cpu_Texture_2 = glrenderer.GetCPUVersionTextureFile(elephant,2,false);
                    File mtl_file_2 = CreateMTLFile(exported_obj_file, MATERIAL_NAME_ANIMATED_OBJECTS,cpu_Texture_2,TEXTURE_FILE_NAME_ANIMATED_OBJECTS + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                    //
                    File cpu_Texture_3 = glrenderer.GetCPUVersionTextureFile(elephant,3,false);
                    File mtl_file_3 = CreateMTLFile(exported_obj_file, MATERIAL_NAME_VISUAL_EFFECTS,cpu_Texture_3,TEXTURE_FILE_NAME_VISUAL_EFFECTS + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                    //
                    for (int NUM = 0; NUM < list_of_game_objects.size(); NUM++)
                    {
                        // The size is re-read each pass; progress published after each exported
                        // object is NUM * 100 / size with integer division, so four objects report
                        // 0, 25, 50 and 75.
                        GameObject gameobject = list_of_game_objects.get(NUM);
                        // Null entries and object types other than 0 to 3 are skipped without a
                        // folder or a progress update.
                        if (gameobject != null)
                        {
                            // Only heightmaps (0), animated heightmaps (1), animated objects (2) and visual effects (3) are exported
                            if (gameobject.object_type == 0 || gameobject.object_type == 1
                                    || gameobject.object_type == 2 || gameobject.object_type == 3)
                            {
                                //
                                File object_folder = CreateFolderIfItDoesntExist(exported_obj_file,GetObjectExportFolderName(gameobject, list_of_game_objects, NUM));
                                //
                                if (object_folder != null && object_folder.exists() && object_folder.isDirectory())
                                {
                                    //
                                    // Copy files to the project
                                    switch (gameobject.object_type)
                                    {
                                        // The MTL copy keeps the template's file name, which is
                                        // the same name CreateOBJFile writes after mtllib, so the
                                        // OBJ files find their material in their own folder.
                                        case 0:
                                            //
                                            CopyFile(object_folder, mtl_file_0,MATERIAL_NAME_HEIGHTMAP + MTL_EXTENSION);
                                            //
                                            CopyFile(object_folder, glrenderer.GetCPUVersionTextureFile(elephant,0,false),TEXTURE_FILE_NAME_HEIGHTMAP + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                                            //
                                            CreateOBJFile(gameobject,object_folder,MATERIAL_NAME_HEIGHTMAP,mtl_file_0);
                                            break;
                                        // Same three steps as case 0, using the animated heightmap
                                        // material and texture slot 1.
                                        case 1:
                                            //
                                            CopyFile(object_folder, mtl_file_1,MATERIAL_NAME_ANIMATED_HEIGHTMAP + MTL_EXTENSION);
                                            //
                                            CopyFile(object_folder, glrenderer.GetCPUVersionTextureFile(elephant,1,false),TEXTURE_FILE_NAME_ANIMATED_HEIGHTMAP + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                                            //
                                            CreateOBJFile(gameobject,object_folder,MATERIAL_NAME_ANIMATED_HEIGHTMAP,mtl_file_1);
                                            break;
                                        // Same three steps, using the animated object material and
                                        // texture slot 2.
                                        case 2:
                                            //
                                            CopyFile(object_folder, mtl_file_2,MATERIAL_NAME_ANIMATED_OBJECTS + MTL_EXTENSION);
                                            //
                                            CopyFile(object_folder, glrenderer.GetCPUVersionTextureFile(elephant,2,false),TEXTURE_FILE_NAME_ANIMATED_OBJECTS + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                                            //
                                            CreateOBJFile(gameobject,object_folder,MATERIAL_NAME_ANIMATED_OBJECTS,mtl_file_2);
                                            break;
                                        // Same three steps, using the visual effects material and
                                        // texture slot 3.
                                        case 3:
                                            //
                                            CopyFile(object_folder, mtl_file_3,MATERIAL_NAME_VISUAL_EFFECTS + MTL_EXTENSION);
                                            //
                                            CopyFile(object_folder, glrenderer.GetCPUVersionTextureFile(elephant,3,false),TEXTURE_FILE_NAME_VISUAL_EFFECTS + LoadGLESTexture.LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY[elephant.lossy_texture_format]);
                                            //
                                            CreateOBJFile(gameobject,object_folder,MATERIAL_NAME_VISUAL_EFFECTS,mtl_file_3);
                                            break;
                                    }
                                    //
                                    publishProgress(NUM * 100 / list_of_game_objects.size());
                                }
                            }
                        }
                    }
                    //
                    // Delete the temporary mtl files
                    if (mtl_file_0 != null)
                    {
                        // Deletion must come after the loop: CreateOBJFile checks that the
                        // template still exists before writing mtllib and usemtl, and CopyFile
                        // needs it as a source.
                        mtl_file_0.delete();
                    }
                    if (mtl_file_1 != null)
                    {
                        mtl_file_1.delete();
                    }
                    if (mtl_file_2 != null)
                    {
                        mtl_file_2.delete();
                    }
                    if (mtl_file_3 != null)
                    {
                        mtl_file_3.delete();
                    }
                } // Close if (exported_obj_file != null && exported_obj_file.exists() && exported_obj_file.isDirectory())
            }
            //
        }
        catch (Exception ex)
        {
            // Any exception discards the result, so onPostExecute sees null and skips the file
            // browser.
            Log.i("message","Failed to export project as .OBJ" +
                    "       Exception is " + ex.toString());
            //
            folder_where_obj_was_exported = null;
        }
        //
        return folder_where_obj_was_exported;
    }
    //
    @Override
    protected void onPostExecute(final File file)
    {
        //
        if (file != null && file.exists() && file.isDirectory())
        {
            // UI Reset
            // Run this on the UI or you will get errors.
            ((Activity) context).runOnUiThread(new Runnable()
            {
                // Restores continuous rendering, removes the progress bar and stores the export
                // folder on the Elephant before StartFileBrowser is called.
                @Override
                public void run()
                {
                    // Resume elephant
                    elephant.paused = false;
                    // Reset render mode
                    elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

                    // Clear progress bar
                    glrenderer.DestroyProgressBar();
                    // Prompt the user to enter a filename and what type of file.
                    // The user can then share it fromthere.

                    elephant.export_file_to_view = file;

                    //
                    elephant.main_activity.StartFileBrowser(36654);

                }
            });
        }
        else
        {
            // Resume elephant and clear the progress bar even when the export failed
            elephant.paused = false;
            // The failure path resets the same state directly, without the runnable, and leaves
            // export_file_to_view unchanged.
            elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            glrenderer.DestroyProgressBar();
        }
    }
    //
    private final boolean CanWriteToFolder(File path)
    {
        //
        if (path != null)
        {
            // A second File is built from the same path string, and that is what gets tested.
            File testWritable = new File(path.getPath());

            // A path that does not exist fails both tests, so only an existing, writable directory
            // gives true.
            return testWritable.canWrite() && testWritable.isDirectory();
        }
        else
        {
            // A null path counts as not writable.
            return false;
        }
    }
    //
    private final File CreateFolderIfItDoesntExist(File path,String file_name)
    {
        //
        if (path != null && file_name != null)
        {
            // Any exception from the File calls is logged with the folder name and location, and
            // null is returned.
            try
            {
                //
                if (CanWriteToFolder(path))
                {
                    // Create directory
                    final File create_folder_here = new File(path, file_name);

                    // Check if Directory File Exists
                    if (create_folder_here.exists())
                    {
                        // An existing entry of the same name that is a plain file fails
                        // isDirectory here, so null is returned instead of a folder.
                        if (CanWriteToFolder(create_folder_here))
                        {
                            // An existing writable folder is returned as is, so files written into
                            // it replace older ones with the same names.
                            return create_folder_here;
                        }
                        else
                        {
                            return null;
                        }
                    }
                    // Try to create directory if it does not exist
                    else if (create_folder_here.mkdir())
                    {
                        // Make Sure Directory is writable
                        if (CanWriteToFolder(create_folder_here))
                        {
                            // mkdir creates a single level; the parent was checked as a writable
                            // directory above.
                            return create_folder_here;
                        }
                        else
                        {
                            return null;
                        }

                    }
                    else
                    {
                        // mkdir failed, for example when the entry could not be created in the
                        // parent.
                        return null;
                    }
                }
                else
                {
                    // The parent is missing, not a directory or not writable.
                    return null;
                }
                //
            }
            catch (Exception e)
            {
                Log.i("message","Failed to create folder named " + file_name + " in the following location " + path.getPath());
                //
                return null;
            }
        }
        else
        {
            // A null parent or null name gives null without logging.
            return null;
        }
    }
    //
    private final File CreateMTLFile(File path,String material_name,File texture_file,String texture_file_name)
    {
        //
        File to_return_mtl_file = null;
        //
        if (texture_file != null && texture_file.exists() && texture_file.isFile() &&
                path != null && path.exists() && path.isDirectory())
        {
            // Any exception while writing leaves the method returning null, so that material is
            // treated as absent by every caller.
            try
            {
                //
                // Remember that you need to use the full texture name in objects.
                //
            /*
            # Created with EDS 3D Modeling tool
            # Material Count: 1
            newmtl TestMaterial
            Ns 10.0000
            Ka 1.000000 1.000000 1.000000
            Kd 0.640000 0.640000 0.640000
            Ks 0.500000 0.500000 0.500000
            Ke 0.000000 0.000000 0.000000
            illum 2
            map_Kd Texture_File_name.png
            */
                File material_file = new File(path, material_name + MTL_EXTENSION);
                // false opens the file for overwriting, so an existing MTL of the same name is
                // replaced.
                FileWriter filewriter = new FileWriter(material_file,false);
                //
                filewriter.append(MTL_FILE_COMPANY_NAME);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_MATERIAL_COUNT);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_NEWMTL + material_name);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_NS + MTL_FILE_NS_VALUE);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_KA + MTL_FILE_KA_VALUE);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_KD + MTL_FILE_KD_VALUE);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_KS + MTL_FILE_KS_VALUE);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_KE + MTL_FILE_KE_VALUE);
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_ILLUM + MTL_FILE_ILLUM_VALUE);
                // illum 2 selects the MTL lighting model with specular highlights; the map_Kd line
                // after it is written last, with no trailing newline.
                filewriter.append(NEWLINE);
                //
                filewriter.append(MTL_FILE_MAPKD + texture_file_name);
                //
                // Create file and return it
                filewriter.flush();
                // The file is only returned once flush and close have both succeeded.
                filewriter.close();
                //
                to_return_mtl_file = material_file;
                //
            }
            catch (Exception ex)
            {
                to_return_mtl_file = null;
            }
        }
        else
        {
            // A missing texture file or export folder gives null, so no MTL exists for that
            // material.
            to_return_mtl_file = null;
        }
        //
        return to_return_mtl_file;
    }
    //
    private final void CreateOBJFile(GameObject gameobject,File path, String material_name,File mtl_file)
    {
        //
        String object_name = gameobject.name.replaceAll("\\\\","");
        // Backslashes, forward slashes, commas, braces, brackets, parentheses and carets are
        // stripped and spaces become underscores, so "My Tree (2)" becomes "My_Tree_2".
        object_name = object_name.replaceAll("\\/","");
        object_name = object_name.replaceAll("^","");
        object_name = object_name.replaceAll(",","");
        object_name = object_name.replaceAll(" ","_");
        object_name = object_name.replaceAll("\\{|\\}|\\[|\\]|\\(|\\)|\\^","");
        // If Name Is Empty, Create Custom Name
        if (object_name.equals(""))
        {
            // A name that is empty after stripping gets a millisecond timestamp instead, such as
            // "object_" followed by the current time.
            long time_milliseconds = System.currentTimeMillis();
            object_name = "object_" + time_milliseconds;
        }
        //
        if (gameobject != null)
        {
            if (path != null && path.exists() && path.isDirectory())
            {
                // All four material names passed from doInBackground are longer than four
                // characters, so they pass this check.
                if (material_name != null && material_name.length() > 4)
                {
                    // Create a file for each frame of each animation.
                    for (int animation_index = 0; animation_index < gameobject.GetNumberOfAnimations(); animation_index++)
                    {
                        // One OBJ file is written per frame, named name_animation_frame, so
                        // animation 1 frame 0 of "My_Tree_2" gives "My_Tree_2_1_0.obj"; an object
                        // with no animations gets no OBJ file.
                        for (int frame_index = 0; frame_index < gameobject.GetNumberOfFramesInAnimation(animation_index); frame_index++)
                        {
                            try
                            {
                                File object_file = new File(path, object_name + "_" + animation_index + "_" + frame_index + OBJ_EXTENSION);
                                // false opens each frame file for overwriting.
                                FileWriter filewriter = new FileWriter(object_file, false);
                                // Write information to file
                                filewriter.append(OBJ_FILE_COMPANY_NAME);
                                filewriter.append(NEWLINE);
                                //
                                filewriter.append(OBJ_FILE_VERTICE_COUNT + gameobject.points.size());
                                filewriter.append(NEWLINE);
                                //
                                if (mtl_file != null && mtl_file.exists() && mtl_file.isFile())
                                {
                                    // The template's name is used, which matches the MTL copy
                                    // placed in this object folder.
                                    filewriter.append(OBJ_FILE_MTLLIB + mtl_file.getName());
                                    filewriter.append(NEWLINE);
                                }
                                //
                                filewriter.append(OBJ_FILE_O + object_name);
                                filewriter.append(NEWLINE);
                                //
                                for (GameObjectPoint gameobjectpoint : gameobject.points)
                                {
                                    if (gameobjectpoint != null)
                                    {
                                        // Positions are evaluated for this animation and frame, so
                                        // each frame file holds that frame's geometry.
                                        filewriter.append(OBJ_FILE_V + gameobjectpoint.GetX(gameobject,animation_index,frame_index) + SPACE +
                                                gameobjectpoint.GetY(gameobject,animation_index,frame_index) + SPACE +
                                                gameobjectpoint.GetZ(gameobject,animation_index,frame_index));
                                        filewriter.append(NEWLINE);
                                    }
                                }
                                //
                                for (GameObjectPoint gameobjectpoint : gameobject.points)
                                {
                                    if (gameobjectpoint != null)
                                    {
                                        // Texture coordinates do not depend on the frame; V is
                                        // flipped as 1 minus Y, so 0.25 is written as 0.75.
                                        filewriter.append(OBJ_FILE_VT + gameobjectpoint.GetTextureX(gameobject) + SPACE +
                                                (1.0f - gameobjectpoint.GetTextureY(gameobject)));
                                        filewriter.append(NEWLINE);
                                    }
                                }
                                //
                                for (GameObjectPoint gameobjectpoint : gameobject.points)
                                {
                                    if (gameobjectpoint != null)
                                    {
                                        // Normals are evaluated per animation and frame, matching
                                        // the positions above.
                                        filewriter.append(OBJ_FILE_VN + gameobjectpoint.GetNormalX(gameobject,animation_index,frame_index) + SPACE +
                                                gameobjectpoint.GetNormalY(gameobject,animation_index,frame_index) + SPACE +
                                                gameobjectpoint.GetNormalZ(gameobject,animation_index,frame_index));
                                        filewriter.append(NEWLINE);
                                    }
                                }
                                //
                                if (mtl_file != null && mtl_file.exists() && mtl_file.isFile())
                                {
                                    // The material is selected just before the faces it applies
                                    // to, and only when its template file exists.
                                    filewriter.append(OBJ_FILE_USEMTL + material_name);
                                    filewriter.append(NEWLINE);
                                }
                                //
                                filewriter.append(OBJ_FILE_S + OBJ_FILE_S_VALUE);
                                filewriter.append(NEWLINE);
                                //
                                int temp_x, temp_y, temp_z;
                                //
                                for (GameObjectTriangle gameobjecttriangle: gameobject.triangles)
                                {
                                    if (gameobjecttriangle != null)
                                    {
                                        // OBJ indices start at 1, so a point at list position 4
                                        // becomes 5 and the face corner is written as "5/5/5"; one
                                        // index serves vertex, texture coordinate and normal
                                        // because all three lists follow the points order. indexOf
                                        // scans the list for each corner.
                                        temp_x = gameobject.points.indexOf(gameobjecttriangle.point_0) + 1;
                                        temp_y = gameobject.points.indexOf(gameobjecttriangle.point_1) + 1;
                                        temp_z = gameobject.points.indexOf(gameobjecttriangle.point_2) + 1;
                                        //
                                        filewriter.append(OBJ_FILE_F +
                                                temp_x + SLASH + temp_x + SLASH + temp_x + SPACE +
                                                temp_y + SLASH + temp_y + SLASH + temp_y + SPACE +
                                                temp_z + SLASH + temp_z + SLASH + temp_z);
                                        filewriter.append(NEWLINE);
                                    }
                                }
                                //
                                filewriter.flush();
                                // An exception in one frame is swallowed and the loop goes on to
                                // the next frame.
                                filewriter.close();
                                //
                            }
                            catch (Exception ex)
                            {

                            }
                        }
                    }
                }
            }
        }
    }
    //
    private final String GetObjectExportFolderName(GameObject gameobject, List<GameObject> list_of_game_objects, int game_object_pointer)
    {
        //
        String folder_name = gameobject.name;

        // An empty name returns a timestamp name at once, without a copy number.
        if (folder_name.equals(""))
        {
            long time_milliseconds = System.currentTimeMillis();

            folder_name = "object_" + time_milliseconds;

            return folder_name;
        }
        //
        // Count the earlier objects that have the same name
        int copy_number = 0;
        // Only objects before game_object_pointer are counted, whatever their type, so three
        // objects named "Rock" at positions 0, 2 and 5 get "Rock", "Rock(1)" and "Rock(2)".
        if (list_of_game_objects != null  && gameobject != null)
        {
            for (int i = 0; i  < game_object_pointer && i < list_of_game_objects.size(); i++)
            {
                GameObject old_gameobject = list_of_game_objects.get(i);
                if (old_gameobject != null)
                {
                    if (old_gameobject.name.equals(gameobject.name))
                    {
                        copy_number ++;
                    }
                }
            }
        }
        //
        // Remove the confusing characters
        String New_Object_Name = gameobject.name.replaceAll("\\\\","");
        // Only backslashes and forward slashes are removed here, so spaces, commas and brackets
        // stay in folder names, unlike OBJ object names.
        New_Object_Name = New_Object_Name.replaceAll("\\/","");
        New_Object_Name = New_Object_Name.replaceAll("^","");
        //
        if (copy_number == 0)
        {
            // The first object with a given name keeps it unchanged.
            return New_Object_Name;
        }
        else
        {
            // If another object has the same name then append a number to the end of the folder name
            return New_Object_Name + "(" + copy_number + ")";
        }
        //
    }
    //
    private final void CopyFile(File path, File file_to_copy,String filename)
    {
        //
        if (path != null && path.exists() && path.isDirectory() &&
            file_to_copy != null && file_to_copy.exists() && file_to_copy.isFile())
        {
            // The destination name is given separately, so the copy can differ in name from the
            // source file.
            File file = new File(path,filename);
            //
            try
            {
                // Create an input stream then an output stream then copy data to output stream.
                InputStream in = new FileInputStream(file_to_copy);
                // FileOutputStream replaces any existing file with this name.
                OutputStream out = new FileOutputStream(file);
                // Read 100000 bytes of data.
                byte[] buf = new byte[100000];
                // read returns the number of bytes read, or -1 at end of file, which ends the
                // loop.
                int len;
                // Copy Data to Output Stream
                while ((len = in.read(buf)) > 0)
                {
                    // Only the len bytes actually read are written, so the last partial buffer is
                    // not padded.
                    out.write(buf, 0, len);
                }
                // Close Streams
                in.close();
                // Both streams are closed only after the whole copy has finished.
                out.close();
                //
            }
            catch (Exception ex)
            {
                // Failures are only logged; the method returns nothing, so callers go on whether
                // or not the copy happened.
                Log.i("message","Filed to copy file due to Exception" + ex.getMessage());
            }
        }
    }
    //
}
