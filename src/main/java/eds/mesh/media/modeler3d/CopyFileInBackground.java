/*
 * Copies a file to path/name+extension on a background thread as a backup and logs the result. The
 * checks are a readable source folder, a writable target folder and distinct paths, followed by a
 * chunked stream copy. Every outcome, success or failure, returns the original File and reports
 * only through the log, and onPostExecute does nothing.
 */
package eds.mesh.media.modeler3d;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class CopyFileInBackground extends AsyncTask<File, Void, File>
{
	private File file_original;
	private String path;
	private String name;
	private String extension;

	protected File doInBackground(File... params)
	{
		file_original = params[0];

		File File_renamed = new File(path, name + extension);

		// A source with no parent is checked against new File(""); a failed check only logs and
		// returns.
		if (!(new File(file_original.getParent()==null?"":file_original.getParent()).canRead()))
		{
			Log.i("message", "Can't create back up for " + file_original.getName() + " due to not having permission to read that file");
			return file_original;
		}
		if (!(new File(File_renamed.getParent()).canWrite()))
		{
			Log.i("message", "Can't create back up for " + file_original.getName() + " due to not having permission to write to folder containing back up");
			return file_original;
		}
		// Refuses to copy a file onto itself, since opening the output stream would truncate the
		// source.
		if (file_original.getPath().equals(File_renamed.getPath()))
		{
			Log.i("message", "Can't create back up for " + file_original.getName() + " due to back up file having the same name as the original file");
			return file_original;
		}
		else
		{
			InputStream InputStream_from_file = null;
			OutputStream OutputStream_to_file = null;
			try
			{				
				InputStream_from_file = new FileInputStream(file_original);
				OutputStream_to_file = new FileOutputStream(File_renamed);

				// Copies in chunks of 100000 bytes until read returns -1 at end of stream.
				byte[] buffer = new byte[100000];
				int length;
				while ((length = InputStream_from_file.read(buffer)) > 0)
				{
					OutputStream_to_file.write(buffer, 0, length);
				}
				InputStream_from_file.close();
				OutputStream_to_file.close();

				Log.i("message", "Back up is created for " + file_original.getName());
				// Success and failure return the same value, so callers cannot tell them apart
				// from the result.
				return file_original;  //  success code
			}
			catch (Exception e)
			{
				Log.i("message", "Can't create back up for " + file_original.getName() + " due to Exception" + e.getMessage());
				return file_original;
			}
			finally
			{
				// Closes streams left open when an exception interrupted the copy; errors raised
				// while closing are ignored.
				try { if (InputStream_from_file != null) InputStream_from_file.close(); } catch (Exception e_close) {}
				try { if (OutputStream_to_file != null) OutputStream_to_file.close(); } catch (Exception e_close) {}
			}
		}
	}

	public CopyFileInBackground(String path, String name, String extension)
	{
		this.path = path;
		this.name = name;
		this.extension = extension;
	}

	@Override
	protected void onPostExecute(File file_target)
	{

	}
}
