/*
 * Exports the objects being worked on as ASCII STL files on a background task, one folder per run.
 * onPreExecute pauses the editor and shows a progress bar. doInBackground builds an app folder
 * under the external files directory, then a timestamped project folder, then one subfolder per
 * exportable object, and writes one STL file per animation frame into it. onPostExecute resumes
 * the editor and removes the progress bar, and when the project folder exists it hands that folder
 * to the file browser. Every folder is made through CreateFolderIfItDoesntExist, so a folder that
 * can't be made or written yields null and its contents are skipped.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;

/**
 * The File arguments given to execute are not read. The result is the project folder, or null when
 * it could not be made.
 */
public class ExportProjectAsSTLInBackground extends AsyncTask<File, Integer, File>
{
    //Files
    private static final String STL_EXTENSION                       = ".stl";
    /**
     * Keywords of the ASCII STL layout, written in this order: solid, then for each triangle facet
     * normal, outer loop, three vertex lines, endloop and endfacet, and finally endsolid.
     */
    private static final String STL_FILE_SOLID                      = "solid ";
    private static final String STL_FILE_ENDSOLID                   = "endsolid";
    private static final String STL_FILE_FACET_NORMAL               = "facet normal ";
    private static final String STL_FILE_OUTER_LOOP                 = "outer loop";
    private static final String STL_FILE_VERTEX                     = "vertex ";
    private static final String STL_FILE_COMPANY_NAME               = "Created with Sample 3D Modeling tool       ";
    private static final String STL_FILE_ENDLOOP                    = "endloop";
    private static final String STL_FILE_ENDFACET                   = "endfacet";
    private static final String NEWLINE                             = "\n";
    private static final String SPACE                               = " ";
    
    //Main
    private       Elephant                                           elephant;
    private final GLRenderer                                      glrenderer;
    /**
     * The renderer's list, held by reference. It is read on the background thread while the editor
     * is paused.
     */
    private final List<GameObject>                     list_of_game_objects;
    private final Context                                           context;
    
    
    
    //Constructor
    protected ExportProjectAsSTLInBackground(Elephant elephant_ref, GLRenderer glrenderer_ref)
    {
        elephant = elephant_ref;
        glrenderer = glrenderer_ref;
        // Context and list are read through the references here, so elephant and glrenderer must
        // be non-null when the task is built.
        context = elephant.context;
        list_of_game_objects = glrenderer.list_of_game_objects_being_worked_on;
    }//End of Constructor
    
    
    
    //Called Before Execution
    @Override protected void onPreExecute()
    {
        // Pausing keeps the scene from being edited while the background thread reads the objects.
        // onPostExecute undoes this when the task finishes.
        if(elephant != null)
        {
            elephant.paused = true;
            glrenderer.CreateProgressBar(true, false);
        }
    }//End of onPreExecute
    
    
    
    //Execute
    @Override protected File doInBackground(File... unused)
    {
        File parent_folder_that_was_created    = null;
        
        if(glrenderer != null && list_of_game_objects != null)
        {
            try
            {
                // All output goes under the app-specific external files directory.
                // getExternalFilesDir can return null when storage is unavailable, and the
                // resulting exception is caught below.
                File sdcard_root = new File(elephant.main_activity.getExternalFilesDir(null).getPath());
                
                File application_folder_reference = CreateFolderIfItDoesntExist(sdcard_root, context.getResources().getString(R.string.app_folder));
                
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // None of the numbers are zero-padded, so minute 7 appears as "7". Runs within the
                // same second produce the same folder name, and CreateFolderIfItDoesntExist then
                // reuses that folder.
                String project_folder_name_suffix = context.getResources().getString(R.string.settings_12) + month + "_" + day + "_" + year + context.getResources().getString(R.string.settings_13) + hour + "_" + minute + "_" + second;
                
                File project_folder_reference = null;
                if(application_folder_reference != null)
                {
                    project_folder_reference = CreateFolderIfItDoesntExist(application_folder_reference, project_folder_name_suffix);
                }
                
                // Without a usable project folder no object is exported, and the null assigned
                // below makes onPostExecute skip the file browser.
                if(project_folder_reference != null && project_folder_reference.exists() && project_folder_reference.isDirectory())
                {
                    //EXPORT EACH OBJECT AS .STL FILES
                    for(int x = 0; x < list_of_game_objects.size(); x++)
                    {
                        GameObject game_obj_ref = list_of_game_objects.get(x);
                        // Only objects whose object_type is 0, 1, 2 or 3 are exported. Null
                        // entries and other types are skipped.
                        if(game_obj_ref != null && (game_obj_ref.object_type == 0 || game_obj_ref.object_type == 1 || 
                            game_obj_ref.object_type == 2 || game_obj_ref.object_type == 3))
                        {
                            // Each object gets its own subfolder. The index x lets
                            // GetObjectExportFolderName count same-named objects that come earlier
                            // in the list.
                            File object_folder_reference = CreateFolderIfItDoesntExist(project_folder_reference, GetObjectExportFolderName(game_obj_ref, list_of_game_objects, x));
                            if(object_folder_reference != null && object_folder_reference.exists() && object_folder_reference.isDirectory())
                            {
                                CreateSTLFile(game_obj_ref, object_folder_reference);
                            }
                        }
                    }
                }
                
                // The project folder is returned even if some objects or frames failed to write.
                parent_folder_that_was_created = project_folder_reference;
            }catch(Exception e)
            {
                // Failures are only logged. The task then returns null and onPostExecute only
                // resumes editing.
                Log.i("message", "Failed to project as .STL       Exception is " + e.toString());
            }
        }
        
        return parent_folder_that_was_created;
    }//End of doInBackground
    
    
    
    //Called After Execution
    @Override protected void onPostExecute(final File folder_that_was_created)
    {
        // Nothing is opened unless a project folder was actually produced.
        if(folder_that_was_created != null && folder_that_was_created.exists() && folder_that_was_created.isDirectory())
        {
            ((Activity) context).runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Restores editing, returns to continuous rendering and removes the progress
                    // bar. It then passes the folder to the activity's file browser through
                    // export_file_to_view, with the request value 36654.
                    elephant.paused = false;
                    elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    glrenderer.DestroyProgressBar();
                    elephant.export_file_to_view = folder_that_was_created;
                    elephant.main_activity.StartFileBrowser(36654);
                }
            });
        }else if(elephant != null)
        {
            // The same restore steps as above, without opening the browser.
            elephant.paused = false;
            elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            glrenderer.DestroyProgressBar();
        }
    }//End of onPostExecute
    
    
    
    //Check that we can write a file to the given folder
    private final boolean CanWriteToFolder(File folder_reference)
    {
        if(folder_reference != null)
        {
            // A new File is built from the path. The folder passes only when it is both writable
            // and a directory, and null gives false.
            File sdcard = new File(folder_reference.getPath());
            if(sdcard.canWrite() && sdcard.isDirectory())
            {
                return true;
            }
        }
        return false;
    }//End of CanWriteToFolder
    
    
    
    //Creates a folder inside the given parent folder named by the String argument provided
    private final File CreateFolderIfItDoesntExist(File parent_folder_reference, String name)
    {
        // Returns the folder when it already exists and is writable, or when mkdir creates it and
        // it is writable. Otherwise it returns null, which covers an unwritable parent, a failed
        // mkdir and any exception.
        if(parent_folder_reference != null && name != null)
        {
            try
            {
                if(CanWriteToFolder(parent_folder_reference))
                {
                    File new_folder_reference = new File(parent_folder_reference, name);
                    // An existing but unwritable entry falls through to mkdir, which returns false
                    // because the path already exists, so null is returned.
                    if(new_folder_reference.exists() && CanWriteToFolder(new_folder_reference))
                    {
                        return new_folder_reference;
                    }else if(new_folder_reference.mkdir() && CanWriteToFolder(new_folder_reference))
                    {
                        return new_folder_reference;
                    }
                }
            }catch(Exception e)
            {
                Log.i("message", "Failed to create folder named " + name + " in the following location " + parent_folder_reference.getPath());
            }
        }
        return null;
    }//End of CreateFolderIfItDoesntExist
    
    
    
    //Create .STL file
    private final void CreateSTLFile(GameObject export_game_obj_ref, File folder_reference)
    {
        // The file base name drops backslashes, slashes, commas, braces, brackets, parentheses and
        // carets, and turns spaces into underscores, so "My Cube (2)" becomes "My_Cube_2".
        String object_name = export_game_obj_ref.name.replaceAll("\\\\", "").replaceAll("\\/", "").replaceAll("^", "");
        object_name = object_name.replaceAll(",", "");
        object_name = object_name.replaceAll(" ", "_");
        object_name = object_name.replaceAll("\\{|\\}|\\[|\\]|\\(|\\)|\\^", "");
        
        // A name that is empty after cleaning gets "object_" plus the current time in
        // milliseconds.
        if(object_name.equals(""))
        {
            object_name = "object" + "_" + System.currentTimeMillis();
        }
        
        if(export_game_obj_ref != null && folder_reference != null && folder_reference.exists() && folder_reference.isDirectory())
        {
            // Writes one file per animation frame, named base_animation_frame.stl. For example,
            // animation 1 frame 3 of "Cube" is Cube_1_3.stl. An object with no animations writes
            // nothing.
            for(int current_animation_index = 0; current_animation_index < export_game_obj_ref.GetNumberOfAnimations(); current_animation_index++)
            {
                for(int current_frame = 0; current_frame < export_game_obj_ref.GetNumberOfFramesInAnimation(current_animation_index); current_frame++)
                {
                    FileWriter writer = null;
                    // Any exception while writing one frame is swallowed, leaving that file
                    // partial or absent, and the loops go on to the next frame.
                    try
                    {
                        //Write Out Triangles
                        File save_data_properties_file_ref = new File(folder_reference, object_name + "_" + current_animation_index + "_" + current_frame + STL_EXTENSION);
                        
                        // false truncates an existing file of the same name, as happens when a
                        // same-second run reuses the project folder.
                        writer = new FileWriter(save_data_properties_file_ref, false);
                        writer.append(STL_FILE_SOLID + object_name + NEWLINE);
                        
                        for(GameObjectTriangle tri_ref: export_game_obj_ref.triangles)
                        {
                            if(tri_ref != null)
                            {
                                // The facet normal is the plain mean of the three vertex normals
                                // and is not renormalized. Normals (0,0,1), (0,0,1) and (0,1,0)
                                // give (0, 0.333, 0.667).
                                float normalX = (tri_ref.point_0.GetNormalX(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_1.GetNormalX(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_2.GetNormalX(export_game_obj_ref, current_animation_index, current_frame)) / 3f;
                                float normalY = (tri_ref.point_0.GetNormalY(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_1.GetNormalY(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_2.GetNormalY(export_game_obj_ref, current_animation_index, current_frame)) / 3f;
                                float normalZ = (tri_ref.point_0.GetNormalZ(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_1.GetNormalZ(export_game_obj_ref, current_animation_index, current_frame) + tri_ref.point_2.GetNormalZ(export_game_obj_ref, current_animation_index, current_frame)) / 3f;
                                
                                writer.append(STL_FILE_FACET_NORMAL + normalX + SPACE + normalY + SPACE + normalZ + NEWLINE);
                                writer.append(STL_FILE_OUTER_LOOP + NEWLINE);
                                
                                // Vertices are written in point_0, point_1, point_2 order, which
                                // keeps the triangle's stored winding. Floats are printed in
                                // Java's default float-to-string form.
                                writer.append(STL_FILE_VERTEX + tri_ref.point_0.GetX(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_0.GetY(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_0.GetZ(export_game_obj_ref, current_animation_index, current_frame) + NEWLINE);
                                writer.append(STL_FILE_VERTEX + tri_ref.point_1.GetX(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_1.GetY(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_1.GetZ(export_game_obj_ref, current_animation_index, current_frame) + NEWLINE);
                                writer.append(STL_FILE_VERTEX + tri_ref.point_2.GetX(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_2.GetY(export_game_obj_ref, current_animation_index, current_frame) + SPACE + tri_ref.point_2.GetZ(export_game_obj_ref, current_animation_index, current_frame) + NEWLINE);
                                
                                writer.append(STL_FILE_ENDLOOP + NEWLINE);
                                writer.append(STL_FILE_ENDFACET + NEWLINE);
                            }
                        }
                        
                        writer.append(STL_FILE_ENDSOLID);
                        
                        writer.flush();
                        writer.close();
                        
                    }catch(Exception e)
                    {
                        //Do nothing
                    }finally
                    {
                        // This close covers failures that happen before the explicit close.
                        // Closing an already closed writer has no effect.
                        if(writer != null)
                        {
                            try
                            {
                                writer.close();
                            }catch(Exception e)
                            {
                                //Do nothing
                            }
                        }
                    }
                }
            }   
        }
    }//End of CreateSTLFile
    
    
    
    //Get export folder name for the game object
    private final String GetObjectExportFolderName(GameObject game_obj_ref, List<GameObject> list_of_game_objects, int current_index)//this is to check for duplicates
    {
        String return_value;
        
        // An unnamed object gets a time-based folder name, so it never gets a duplicate suffix.
        if(game_obj_ref.name.equals(""))
        {
            return_value = "object" + "_" + System.currentTimeMillis();
            
        }else
        {
            int duplicate_count = 0;
            
            if(list_of_game_objects != null && game_obj_ref != null)
            {
                // Counts same-named objects only at earlier indexes. Three objects named "Cube" at
                // indexes 0, 2 and 5 get the folders "Cube", "Cube(1)" and "Cube(2)". The
                // comparison uses raw names, before slashes are stripped.
                for(int x = 0; x < current_index && x < list_of_game_objects.size(); x++)
                {
                    GameObject scan_for_duplicates_obj_ref = list_of_game_objects.get(x);
                    if(scan_for_duplicates_obj_ref != null && scan_for_duplicates_obj_ref.name.equals(game_obj_ref.name))
                    {
                        duplicate_count++;
                    }
                }
            }
            
            // Only backslashes and slashes are removed here, so the name stays a single path
            // component inside the project folder.
            return_value = game_obj_ref.name.replaceAll("\\\\", "").replaceAll("\\/", "").replaceAll("^", "");
            
            if(duplicate_count > 0)
            {
                return_value = return_value + "(" + duplicate_count + ")";
            }
        }
        
        return return_value;
    }//End of GetObjectExportFolderName
    
    
    
}//End of ExportProjectAsSTLInBackground Class
