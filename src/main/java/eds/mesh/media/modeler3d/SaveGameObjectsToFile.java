/*
 * Writes the current level to two files that share a path stem: a text file with texture, light
 * and camera settings plus one record per game object, and a binary file with the floats those
 * records leave out. CreateString builds the text and, while doing so, fills one float list in the
 * same object order, so both files come from a single walk over the objects. The floats are packed
 * into bytes and written first. The text file is written only if that step succeeds.
 */
package eds.mesh.media.modeler3d;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**Saves game objects by creating a string that contains the text that is written to the level file
 * Saving is made to two files. One is a text file for everything except the float data and one is a binary file
 * for the texture coordinates and animation frames
 */

final class SaveGameObjectsToFile
{
  /**
   * IOExceptions are caught and logged. None of them reaches the caller.
   */
  protected final static void Save(Elephant E, List<GameObject> list_of_objects)
  {
    File save_file = new File(E.shared_preferences.getString("file_level", "/level.gol"));
    // The binary path swaps the last three characters of the text path for bad, so the default
    // /level.gol pairs with /level.bad.
    File save_file_binary_data = new File(save_file.getPath().substring(0, save_file.getPath().length()-3) + "bad");
    List<Float> list_of_float_values_to_save = new ArrayList<Float>();
    String result = "";
    
    // Both paths must already exist as regular files. If either is missing or is a directory,
    // nothing is written at all.
    if (save_file.exists() && save_file_binary_data.exists() && save_file.isFile() && save_file_binary_data.isFile())
    {
      Log.i("message", "Clearing .bad file");
      //clear the textures floats data
      FileOutputStream fos;
      DataOutputStream dos;
      try
      {
        // A FileOutputStream opened without append truncates the file to zero length, so this
        // block empties the .bad file before the next block reopens it.
        fos = new FileOutputStream(save_file_binary_data);
        dos = new DataOutputStream(fos);
        dos.flush();
        dos.close();
        fos.close();
      }
      catch(IOException e)
      {
        Log.i("message", "Failed to clear .bad file       Exception is " + e.toString());
      }
      
      //save the textures floats data
      Log.i("message", "Saving to .bad file");
      try
      {
        fos = new FileOutputStream(save_file_binary_data);
        dos = new DataOutputStream(fos);
        // The text is built here, after the binary file is open, and it fills the float list as a
        // side effect. If this block throws before this call returns, result stays empty.
        result = CreateString(E, list_of_objects, list_of_float_values_to_save);
        float[] array_of_floats = ConvertListToArray(list_of_float_values_to_save);
        // Each float takes four bytes, so the file length is four times the float count.
        byte[] content_to_save = ConvertFloatArrayToByteBuffer(array_of_floats);
        dos.write(content_to_save);
        dos.flush();
        dos.close();
        fos.close();
      }
      catch(IOException e)
      {
        Log.i("message", "Failed to save to .bad file       Exception is " + e.toString());
        // The .gol file is left as it was, as the text for it may not have been built.
        return;
      }
      
      //save everything else
      Log.i("message", "Saving to .gol file");
      try
      {
        FileWriter writer = new FileWriter(save_file, false);
        writer.write(result);
        writer.flush();
        writer.close();
      }
      catch(IOException e)
      {
        Log.i("message", "Failed to save to .gol file       Exception is " + e.toString());
      }
    }
  }
  
  /**
   * Lines end in CRLF. The order is: the notice line; five texture lines (texture_0 to texture_3
   * and texture_10, each empty when unset); light colour; diffuse light; three camera lines; a
   * blank line; then the object records in list order.
   */
  private final static String CreateString(Elephant E, List<GameObject> list_of_objects, List<Float> list_of_float_values_to_save)
  {
    StringBuilder b = new StringBuilder(100);
    b.append(LegalNotice());
    
    b.append("texture_0 ");
    b.append(E.shared_preferences.getString("texture_0", ""));
    b.append("\r\n");
    b.append("texture_1 ");
    b.append(E.shared_preferences.getString("texture_1", ""));
    b.append("\r\n");
    b.append("texture_2 ");
    b.append(E.shared_preferences.getString("texture_2", ""));
    b.append("\r\n");
    b.append("texture_3 ");
    b.append(E.shared_preferences.getString("texture_3", ""));
    b.append("\r\n");
    b.append("texture_10 ");
    b.append(E.shared_preferences.getString("texture_10", ""));
    b.append("\r\n");
    
    b.append("light_color ");
    b.append(E.light_color[0]);
    b.append(" ");
    b.append(E.light_color[1]);
    b.append(" ");
    b.append(E.light_color[2]);
    b.append(" ");
    b.append("\r\n");
    
    b.append("diffuse_light ");
    b.append(E.diffuse_light);
    b.append(" ");
    b.append("\r\n");
    
    b.append("camera_elevation ");
    b.append(E.camera_elevation);
    b.append(" ");
    b.append("\r\n");
    
    b.append("camera_distance ");
    b.append(E.camera_distance);
    b.append(" ");
    b.append("\r\n");
    
    b.append("camera_type ");
    b.append(E.camera_type);
    b.append(" ");
    b.append("\r\n");
    b.append("\r\n");
    
    // Skipped objects add nothing to the float list either, which keeps the binary data aligned
    // with the records that are written.
    for (int index = 0; index < list_of_objects.size(); index++)
    {
      //object types 11 and 8 are not saved
      if (list_of_objects.get(index).object_type == 11 || list_of_objects.get(index).object_type == 8)
      {
        continue;
      }
      final GameObject o = list_of_objects.get(index);
      GameObjectToString(b, o, list_of_float_values_to_save);
    }
    
    return b.toString();
  }
  
  /**
   * A record is game_object( followed by space-separated position, rotation, type, life points,
   * name, script and item fields, reflective colour, points and triangles, then ) and CRLF, then a
   * brace block holding the animations.
   */
  private final static void GameObjectToString(final StringBuilder sb, final GameObject o, final List<Float> list_of_float_values_to_save)
  {
    String name = o.name;
    if (o.name.length() > 0)
    {
      name = o.name;
    }
    else
    {
      name = "game_object";
    }
    // The record's separators are spaces, parentheses and braces. Commas and all brackets are
    // removed and spaces become underscores so the name stays one token, e.g. Big (red) box
    // becomes Big_red_box.
    name = name.replaceAll(",", "");
    name = name.replaceAll(" ", "_");
    name = name.replaceAll("\\{|\\}|\\[|\\]|\\(|\\)", "");
    
    sb.append("game_object(");
    
    sb.append(o.location.x);
    sb.append(" ");
    sb.append(o.location.y);
    sb.append(" ");
    sb.append(o.location.z);
    sb.append(" ");
    sb.append(o.location.rotation);
    sb.append(" ");
    sb.append(o.object_type);
    sb.append(" ");
    sb.append(o.life_points);
    sb.append(" ");
    
    sb.append(name);
    sb.append(" ");
    sb.append(o.OnCreate);
    sb.append(" ");
    sb.append(o.on_frame);
    sb.append(" ");
    sb.append(o.inventory_item_0);
    sb.append(" ");
    sb.append(o.OnTouch);
    sb.append(" ");
    sb.append(o.OnDamaged);
    sb.append(" ");
    sb.append(o.OnDeath);
    sb.append(" ");
    sb.append(o.reflective_color);
    sb.append(" ");
    
    PointsAndTriangles(sb, o, list_of_float_values_to_save);
    
    sb.append(")\r\n");

    sb.append("{ ");
    AnimationsAndFrames(sb, o, list_of_float_values_to_save);

    sb.append("}\r\n");
  }
  
  /**
   * A point is written only as p plus its type. A triangle is written as t plus the positions of
   * its three corners in o.points, and indexOf gives -1 for a corner that is not in that list.
   */
  private final static void PointsAndTriangles(final StringBuilder sb, final GameObject o, final List<Float> list_of_float_values_to_save)
  {
    for (int index = 0; index < o.points.size(); index++)
    {
      GameObjectPoint p = o.points.get(index);
      sb.append("p");
      sb.append(p.type);
      sb.append(" ");
    }
    
    for (int index = 0; index < o.triangles.size(); index++)
    {
      GameObjectTriangle t = o.triangles.get(index);
      sb.append("t");
      sb.append(o.points.indexOf(t.point_0));
      sb.append(" ");
      sb.append(o.points.indexOf(t.point_1));
      sb.append(" ");
      sb.append(o.points.indexOf(t.point_2));
      sb.append(" ");
      // Each triangle puts six texture floats into the binary list and none into the text, so n
      // triangles add 6n floats for this object.
      list_of_float_values_to_save.add(t.texture[0]);
      list_of_float_values_to_save.add(t.texture[1]);
      list_of_float_values_to_save.add(t.texture[2]);
      list_of_float_values_to_save.add(t.texture[3]);
      list_of_float_values_to_save.add(t.texture[4]);
      list_of_float_values_to_save.add(t.texture[5]);
    }
  }
  
  /**
   * The text gets a plus the frame count for each animation. All frame values go to the binary
   * list in frame order, and the length of each frame row is not recorded.
   */
  private final static void AnimationsAndFrames(final StringBuilder sb, final GameObject o, final List<Float> list_of_float_values_to_save)
  {
    for (int index = 0; index < o.list_of_animations_triangles.size(); index++)
    {
      float [][] animation_frames = o.list_of_animations_triangles.get(index);
      sb.append("a");
      sb.append(animation_frames.length);
      sb.append(" ");
      for (int b = 0; b < animation_frames.length; b++)
      {
        for (int c = 0; c < animation_frames[b].length; c++)
        {
          list_of_float_values_to_save.add(animation_frames[b][c]);
        }
      }
    }
  }

  /**
   * Each float is packed most significant byte first, the same order as
   * DataOutputStream.writeFloat. For example 1.0f has bits 0x3F800000 and becomes 3F 80 00 00.
   */
  private final static byte[] ConvertFloatArrayToByteBuffer(float[] input_array)
  {
    byte[] my_output_array = new byte[input_array.length*4];
    for (int index = 0; index < input_array.length; index++)
    {
      Float f = input_array[index];
      int i = Float.floatToRawIntBits(f);
      my_output_array[4*index+0] = (byte)(i >> 24);
      my_output_array[4*index+1] = (byte)(i >> 16);
      my_output_array[4*index+2] = (byte)(i >> 8);
      my_output_array[4*index+3] = (byte)(i);
    }
    return my_output_array;
  }
  
  /**
   * A null entry becomes NaN rather than failing on unboxing, so every list slot still yields four
   * bytes.
   */
  private static final float[] ConvertListToArray(List<Float> list_of_float_values_to_save)
  {
    float[] array_of_floats = new float[list_of_float_values_to_save.size()];
    int y = 0;
    for (Float f : list_of_float_values_to_save)
    {
      array_of_floats[y++] = (f != null ? f : Float.NaN);
    }
    return array_of_floats;
  }
  
  private final static String LegalNotice()
  {
    String s = "Created with EDS 3D Modeling tool\r\n";
    return s;
  }
}
