/*
 * Writes a color brush bitmap to a file as PNG on a background thread through AsyncTask.
 * doInBackground writes only when the file already exists as a regular file, the bitmap is set and
 * a renderer was given; it returns the bitmap on success or when no renderer was given, and null
 * otherwise. onPostExecute does nothing with the result.
 */
package eds.mesh.media.modeler3d;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class SaveColorBrushBitmapInBackground extends AsyncTask<File, Void, Bitmap>
{
  private File file;
  private FileOutputStream file_output_stream;
  final Bitmap bitmap;
  private final GLRenderer glrenderer;
  	 
  public SaveColorBrushBitmapInBackground(final GLRenderer glrenderer, final Bitmap bitmap)
  {
    this.bitmap = bitmap;
    this.glrenderer = glrenderer;
  }
            
  protected Bitmap doInBackground(File... params)
  {
  	file = params[0];
  	
    if (file != null && file.exists() && file.isFile() && bitmap != null)
    {
      if (glrenderer != null)
      {
        try
        {
          file_output_stream = new FileOutputStream(file);
          
          // PNG is lossless, so the quality value 100 does not change the output.
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, file_output_stream);
          file_output_stream.flush();
          file_output_stream.close();
          
          Log.i("message", "Color brush bitmap has been saved to       " + file.getAbsolutePath());
        }
        catch (Exception exception)
        {                                      
          Log.i("message", "Failed to save color brush bitmap to file due to following error       " + exception.toString());
          // Null signals a failed write, the same result as when the file or bitmap checks fail.
          return null;
        }
      }     
      return bitmap;            
    }
    return null;              
  }
                   
  protected void onPostExecute(Bitmap result)
  {
  }
}
