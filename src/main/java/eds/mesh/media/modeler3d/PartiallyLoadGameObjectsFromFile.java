/*
 * Builds game objects from a pair of level files: a text file listing each object's fields, point
 * indices, triangles and animation frame counts, and a sibling binary file of big-endian floats
 * holding texture coordinates and animation vertex positions. The text file is read whole, then
 * each "game_object(" section up to the next "}" is parsed token by token while the binary stream
 * is read in the same order, so both files must stay in step. Parser position lives in static
 * fields that the small Find and Advance helpers move as a side effect. A progress bar is created
 * on entry and destroyed before each return, and when a file is missing or parsing fails the
 * objects added so far are returned.
 */
package eds.mesh.media.modeler3d;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/* A class just to load game_object file.
 * It returns the game objects loaded so far if the file is missing or fails to load.
 */
 
final class PartiallyLoadGameObjectsFromFile
{
  /**
   * Parser state shared by all calls: counter is the read position inside the current object's
   * text, game_object_counter the position in the whole file, and check the first match of the
   * current section.
   */
  private static int check, counter, game_object_counter, number_of_frames,
                     point_0, point_1, point_2;
  
  /**
   * Six texture-coordinate floats of the triangle being read, taken from the binary stream.
   */
  private static float tex_0, tex_1, tex_2, tex_3, tex_4, tex_5;
      
  protected static final List<GameObject> Load(final Elephant elephant, final File file, final GLRenderer glrenderer)
  {
    final List<GameObject> list_of_game_objects = new ArrayList<GameObject>();
    
    glrenderer.CreateProgressBar(true, false);
    if (file != null)
    {
      if (file.exists() && file.isFile())
      {
      	// The binary file shares the text file's path with its last three characters replaced by
      	// "bad", so "castle.txt" pairs with "castle.bad"; if that file is absent nothing is parsed
      	// and an empty list is returned.
      	final File binary_game_object_file = new File(file.getPath().substring(0, file.getPath().length() - 3) + "bad");
        if (binary_game_object_file.exists() && binary_game_object_file.isFile())
        {
          long amount_of_in_use_memory, amount_of_available_memory, approximate_size_of_game_object;
     
          // Free heap is the max heap minus what is in use; it is logged before and after each
          // file is read.
          amount_of_in_use_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
          amount_of_available_memory = Runtime.getRuntime().maxMemory() - amount_of_in_use_memory; 
          Log.i("message", "Loading level " + file.getName() + "      Amount of free memory is " + amount_of_available_memory);
          
          try
          {
            final FileReader file_reader = new FileReader(file);
            
            try
            {
              final BufferedReader buffered_reader = new BufferedReader(file_reader);
                      
              String symbol, entire_file_as_a_string = "";
              
              // Lines are joined with no separator, so line breaks carry no meaning and every
              // field must end in a space.
              while ((symbol = buffered_reader.readLine()) != null)
              {
                entire_file_as_a_string = entire_file_as_a_string + symbol;
              }
  
              buffered_reader.close();
              
              amount_of_in_use_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
              amount_of_available_memory = Runtime.getRuntime().maxMemory() - amount_of_in_use_memory;
              Log.i("message", "Finished loading level " + file.getName()
                                                                               + "      Amount of free memory is " + amount_of_available_memory);
              
              FileInputStream file_input_stream = null;
              try
              {
                file_input_stream = new FileInputStream(binary_game_object_file);
                final DataInputStream data_input_stream = new DataInputStream(file_input_stream);
                
                amount_of_in_use_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                amount_of_available_memory = Runtime.getRuntime().maxMemory() - amount_of_in_use_memory;
                // Estimates the memory needed as 13 bytes per byte of binary file; if free heap is
                // below that, the level is skipped and the still-empty list is returned.
                approximate_size_of_game_object = binary_game_object_file.length() * 13;
                
                if ((amount_of_available_memory - approximate_size_of_game_object) >= 0)
                {
                  Log.i("message", "Loading level " + binary_game_object_file.getName()
                                                                      + "      Amount of free memory is " + amount_of_available_memory
                                                                      + "      Approximate size of level in memory is " + approximate_size_of_game_object);
   
                  game_object_counter = 0;
                  // FindGameObject returns the index just past "game_object(", or 11 (-1 + 12)
                  // when none is left, which ends the loop; it also moves game_object_counter, so
                  // the object's text runs from there to the next "}".
                  while (FindGameObject(entire_file_as_a_string, game_object_counter) >= 12)
                  {
                    counter = 0;
                    final String game_object_as_a_string
                        = entire_file_as_a_string.substring(game_object_counter, entire_file_as_a_string.indexOf("}", game_object_counter));
                  
                    final GameObject game_object = new GameObject();
                    // Each header field is a space-terminated token read in a fixed order; Java
                    // evaluates the substring start (counter) before calling Advance, which
                    // returns the next space's index and moves counter just past it, so each line
                    // consumes exactly one token.
                    game_object.location.x = Float.parseFloat(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.location.y = Float.parseFloat(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.location.z = Float.parseFloat(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.location.rotation = Float.parseFloat(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.object_type = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.life_points = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    // The name is a single token, so it cannot contain a space.
                    game_object.name = game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter));
                    game_object.OnCreate = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.on_frame = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.inventory_item_0 = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.OnTouch = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.OnDamaged = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.OnDeath = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    game_object.reflective_color = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
   
                    // Each loop runs until the search wraps back before the first match.
                    counter = FindPoint(game_object_as_a_string, counter);
                    // check holds the position just after the first "p"; for "p3 p7 " the loop
                    // adds points 3 and 7, then FindPoint finds no later "p", returns -1 + 1 = 0,
                    // and the loop stops.
                    check = counter;
                    while (counter >= check)
                    {
                      game_object.AddPoint(Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter))));
                      counter = FindPoint(game_object_as_a_string, counter);
                    }
   
                    // counter is 0 after the ended search, so searching from there could match a
                    // "t" in the header, such as inside the name; restarting at the first point
                    // avoids that.
                    counter = check;
                    counter = FindTriangle(game_object_as_a_string, counter);
                    check = counter;
                    while (counter >= check)
                    {
                      // Each triangle is three space-terminated point indices in the text followed
                      // by six texture floats from the binary stream, so the stream advances 24
                      // bytes per triangle.
                      point_0 = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                      point_1 = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                      point_2 = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                    
                      tex_0 = data_input_stream.readFloat();
                      tex_1 = data_input_stream.readFloat();
                      tex_2 = data_input_stream.readFloat();
                      tex_3 = data_input_stream.readFloat();
                      tex_4 = data_input_stream.readFloat();
                      tex_5 = data_input_stream.readFloat();
                    
                      game_object.AddTriangle(point_0, point_1, point_2, tex_0, tex_1, tex_2, tex_3, tex_4, tex_5, true);
                      counter = FindTriangle(game_object_as_a_string, counter);
                    }
   
                    // Same restart as for triangles, now from the first triangle, before searching
                    // for "a".
                    counter = check;
                    counter = FindAnimation(game_object_as_a_string, counter);
                    check = counter;
                    // check > 0 ends the loop at once when the object has no "a" section, since
                    // FindAnimation then returns 0.
                    while (check > 0 && counter >= check)
                    {
                      number_of_frames = Integer.parseInt(game_object_as_a_string.substring(counter, Advance(game_object_as_a_string, counter)));
                      
                      // Checks the frame count before allocating, in long arithmetic so large
                      // counts cannot overflow int: the frame data is frames × triangles × 9
                      // floats × 4 bytes and cannot exceed the whole binary file, and the arrays
                      // below take 78 floats per triangle per frame (9+6+9+9+18+9+18) plus 7 per
                      // frame, which must fit the max heap. For 10 frames of 100 triangles that is
                      // 36,000 bytes of file and 312,280 bytes of arrays.
                      final long bytes_of_animation_frames = (long) number_of_frames * game_object.triangles.size() * 9L * 4L;
                      final long approximate_size_of_animation = (long) number_of_frames * (game_object.triangles.size() * 78L + 7L) * 4L;
                      if (number_of_frames < 0
                          || bytes_of_animation_frames > binary_game_object_file.length()
                          || approximate_size_of_animation > Runtime.getRuntime().maxMemory())
                      {
                        throw new IOException("Invalid number of frames " + number_of_frames + " in level " + file.getName());
                      }
                    
                      // Only the vertex-position arrays are filled from the file; the other six
                      // are allocated at matching sizes and left at zero here.
                      final float[][] animation_triangles = new float[number_of_frames][game_object.triangles.size() * 9];
                      final float[][] animation_textures = new float[number_of_frames][game_object.triangles.size() * 6];
                      final float[][] animation_normals = new float[number_of_frames][game_object.triangles.size() * 9];
                      final float[][] animation_tangents = new float[number_of_frames][game_object.triangles.size() * 9];
                      final float[][] animation_mesh = new float[number_of_frames][game_object.triangles.size() * 18];
                      final float[][] animation_coloring = new float[number_of_frames][game_object.triangles.size() * 9];
                      final float[][] animation_mesh_coloring = new float[number_of_frames][game_object.triangles.size() * 18];
   
                      // Frames are read in order, each holding nine floats per triangle in
                      // triangle order.
                      for (int frame = 0; frame < number_of_frames; frame++)
                      {
                        for (int point = 0; point < game_object.triangles.size() * 9; point++)
                        {
                          animation_triangles[frame][point] = data_input_stream.readFloat();                         
                        }
                      }
   
                      // The seven lists grow together, so one index selects the same animation in
                      // each.
                      game_object.list_of_animations_triangles.add(animation_triangles);
                      game_object.list_of_animations_textures.add(animation_textures);
                      game_object.list_of_animations_normals.add(animation_normals);
                      game_object.list_of_animations_tangents.add(animation_tangents);
                      game_object.list_of_animations_mesh.add(animation_mesh);
                      game_object.list_of_animations_coloring.add(animation_coloring);
                      game_object.list_of_animations_mesh_coloring.add(animation_mesh_coloring);
                      counter = FindAnimation(game_object_as_a_string, counter);
                    }
   
                    counter = check;
                    // Things to do after game_object has been successfully loaded.
                    list_of_game_objects.add(game_object);
                    game_object.AssignPoints();
                    game_object.Build();
                  } 
                }
                else
                {
                  // Both streams are closed before the early return so the skipped level keeps no
                  // file open.
                  data_input_stream.close();
                  file_input_stream.close();
                  Log.i("message", "Failed to load level " + binary_game_object_file.getName()
                                                                                    + "      Amount of free memory is " + amount_of_available_memory
                                                                                    + "      Approximate size of level in memory is " + approximate_size_of_game_object);
                  elephant.glrenderer.DestroyProgressBar();
                  return list_of_game_objects;
                }
                
                data_input_stream.close();
                file_input_stream.close();
              }
              catch(Exception exception)
              {
                // Any parse or read error lands here, including a binary file that ends early or a
                // rejected frame count; execution then continues to the finishing log below and
                // returns the objects added before the error.
                Log.i("message", "Failed to load level " + binary_game_object_file.getName() + "      Exception is " + exception.getMessage());
                if (file_input_stream != null)
                {
                  try
                  {
                    file_input_stream.close();
                  }
                  catch(IOException close_exception)
                  {
                  }
                }
                elephant.glrenderer.DestroyProgressBar();
              }
              
              amount_of_in_use_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
              amount_of_available_memory = Runtime.getRuntime().maxMemory() - amount_of_in_use_memory;
              Log.i("message", "Finished loading level " + binary_game_object_file.getName()
                                                                                + "      Amount of free memory is " + amount_of_available_memory);
              
              elephant.glrenderer.DestroyProgressBar();
              return list_of_game_objects;
            }
            catch(IOException exception)
            {
              // Reached only when reading the text file fails, so the list is still empty.
              Log.i("message", "Failed to load level " + file.getName()
                                                                               + "      IOException is " + exception.getMessage());
            }
            
            elephant.glrenderer.DestroyProgressBar();
            return list_of_game_objects;
          }
          catch(IOException exception)
          {
            // Covers the text file failing to open, for example if it disappeared after the exists
            // check.
            Log.i("message", "Failed to load level " + file.getName()
                                                                             + "      IOException is " + exception.getMessage());
          }
        }
        elephant.glrenderer.DestroyProgressBar();
        return list_of_game_objects;
      }
    }
    elephant.glrenderer.DestroyProgressBar();
    return list_of_game_objects;
  }
  
  /**
   * Returns the index of the next space at or after string_index and moves counter just past it;
   * when no space remains it returns -1, making the caller's substring throw.
   */
  private static final int Advance(final String current_string, final int string_index)
  {
    counter = current_string.indexOf(" ", string_index) + 1;
    return counter - 1;
  }
  
  private static final int FindGameObject(final String current_string, final int string_index)
  {
    // Adds the marker length 12 so the result points just past "game_object("; a missing marker
    // gives 11.
    game_object_counter = current_string.indexOf("game_object(", string_index) + 12;
    return game_object_counter;
  }
 
  /**
   * FindPoint, FindTriangle and FindAnimation each return the index just past the next marker
   * letter and store it in counter; a missing letter gives 0.
   */
  private static final int FindPoint(final String current_string, final int string_index)
  {
    counter = current_string.indexOf("p", string_index) + 1;
    return counter;
  }
 
  private static final int FindTriangle(final String current_string, final int string_index)
  {
    counter = current_string.indexOf("t", string_index) + 1;
    return counter;
  }
 
  private static final int FindAnimation(final String current_string, final int string_index)
  {
    counter = current_string.indexOf("a", string_index) + 1;
    return counter;
  }
}
