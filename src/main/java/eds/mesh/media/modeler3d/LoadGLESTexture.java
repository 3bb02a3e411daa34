/*
 * Builds OpenGL ES 2.0 textures from image files or app resources and mirrors the results into
 * slot-indexed fields of an Elephant object. The main file-based LoadTexture works out a base name
 * from the file's extension, looks for the file and its "_mini" companion beside it or in the
 * project folder, measures the small image, checks heap headroom and power-of-two size, uploads
 * that small image at once, and then starts DecodeBitmapInBackground with the full file on the UI
 * thread. Another overload paints a 94-glyph character grid onto an image, saves edited copies and
 * uploads the result. The slot index picks both the texture_handle entry and the Elephant fields
 * written, and every GLES20 call acts on the GL context current on the calling thread.
 */
package eds.mesh.media.modeler3d;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stateless helper: every member is static, and all lasting results go either into the caller's
 * texture_handle array or into Elephant fields chosen by slot number.
 */
final class LoadGLESTexture {

    /**
     * Lossless extensions; each entry lines up by index with
     * LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS_BY_TYPE, so ".png" pairs with PNG and ".bmp" also
     * pairs with PNG.
     */
    protected static String [] LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS = new String[]{".png",".bmp"};
    /**
     * Lossy extensions, index-aligned with LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY_BY_TYPE: ".webp"
     * to WEBP, ".jpg" to JPEG, ".heic" and ".heif" both to WEBP.
     */
    protected static String [] LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY = new String[]{".webp",".jpg", ".heic", ".heif"};
    protected static Bitmap.CompressFormat[] LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS_BY_TYPE = new Bitmap.CompressFormat[]{Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.PNG};
    protected static Bitmap.CompressFormat[] LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY_BY_TYPE = new Bitmap.CompressFormat[]{Bitmap.CompressFormat.WEBP, Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.WEBP, Bitmap.CompressFormat.WEBP};
    /**
     * Lossless group first, lossy second; the project-folder search in LoadTexture walks this
     * order, so a ".png" copy there wins over a ".bmp", which wins over any lossy copy.
     */
    protected static String [][] LIST_OF_ACCEPTED_IMAGE_FORMATS = new String[][]{LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSLESS, LIST_OF_ACCEPTED_IMAGE_FORMATS_LOSSY};


    /**
     * Fills slot `texture` with the small "_mini" image (or the bundled default_mini drawable)
     * straight away, and defers the full-size file to a background decode. It returns early, with
     * the slot's old GL texture and Elephant fields untouched, when the heap check fails. The
     * GLES20 calls need a current GL context on this thread, and elephant.context must be an
     * Activity because it is cast for runOnUiThread.
     */
    protected static void LoadTexture(final Elephant elephant, final GLRenderer gl_renderer, final int texture, final File file, int[] texture_handle)
    {
        Resources resources = elephant.main_activity.getResources();
        // Package name and resources are used only by getIdentifier below, to test whether a
        // drawable shares the file's base name.
        String package_name = elephant.main_activity.getPackageName();

        // Both base names stay "default_mini" when the path ends in none of the accepted
        // extensions, so the later lookups search for default_mini files and resources.
        String file_name_no_extension = "default_mini";
        String file_name_mini_no_extension = "default_mini";


        File file_mini = new File("");
        File file_mini_in_project_folder = new File("");
        File file_in_project_folder = new File("");

        final BitmapFactory.Options options = new BitmapFactory.Options();

        String[][] list_of_accepted_image_formats = LIST_OF_ACCEPTED_IMAGE_FORMATS;

        // Derives the mini path and base names from the extension. The path is lower-cased only
        // for the test; the substring cuts by extension length, so the original case of the rest
        // is kept. For example "/data/wood.JPG" gives file_mini "/data/wood_mini.JPG", base "wood"
        // and mini base "wood_mini".
        for (String[] type : list_of_accepted_image_formats)
        {
            for (String extension : type)
            {
                if (file.getPath().toLowerCase().endsWith(extension))
                {
                    file_mini = new File(file.getPath().substring(0, file.getPath().length() - extension.length()) + "_mini" + extension);

                    file_name_no_extension = file.getName().substring(0, file.getName().length() - extension.length());

                    file_name_mini_no_extension = file_mini.getName().substring(0, file_mini.getName().length() - extension.length());
                }
            }
        }

        // Tries every accepted extension for the base name inside elephant.project_folder,
        // stopping at the first full-size file that exists. If none exists the loop ends on the
        // last extension tried, ".heif", and both project-folder Files keep that extension. The
        // mini companion always takes the same extension as the chosen full-size file.
        label:
        for (String[] type : list_of_accepted_image_formats)
        {
            for (String extension : type)
            {
                file_in_project_folder = new File(elephant.project_folder+"/"+file_name_no_extension+extension);
                file_mini_in_project_folder = new File(elephant.project_folder+"/"+file_name_mini_no_extension+extension);

                if (file_in_project_folder.exists() && file_in_project_folder.isFile())
                {
                    // A labelled break is needed to leave both loops at once; a plain break would
                    // only end the inner extension loop and let the outer loop overwrite the
                    // match.
                    break label;
                }
            }
        }


        Bitmap bitmap = null;
        // Goes on to measure an image only when the full-size file exists here, a copy exists in
        // the project folder, or a drawable with the same base name exists; otherwise it goes
        // straight to the bundled default.
        if ((file.exists() && file.isFile()) || (file_in_project_folder.exists() && file_in_project_folder.isFile()) || resources.getIdentifier(file_name_no_extension,"drawable",package_name) != 0)
        {
            int bitmap_height_current = 0;
            int bitmap_width_current = 0;

            // Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
            // pixels, so size can be checked before paying for the real decode.
            options.inJustDecodeBounds = true;
            // With scaling off, outWidth and outHeight are the stored pixel size rather than a
            // density-adjusted one, which the power-of-two test below depends on.
            options.inScaled = false;

            // Measures the same source, in the same order, that the real decode at the
            // power-of-two branch will use: mini beside the file, then mini in the project folder,
            // then default_mini. The full-size image is never measured here.
            if (file_mini.exists() && file_mini.isFile())
            {
                BitmapFactory.decodeFile(file_mini.getAbsolutePath(),options);
            }
            else if (file_mini_in_project_folder.exists() && file_mini_in_project_folder.isFile())
            {
                BitmapFactory.decodeFile(file_mini_in_project_folder.getAbsolutePath(),options);
            }
            else
            {
                BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
            }

            bitmap_height_current = options.outHeight;
            bitmap_width_current = options.outWidth;


            options.inJustDecodeBounds = false;
            options.inScaled = false;

            // Headroom is the VM's maximum heap minus what is in use now. The bitmap estimate
            // assumes 4 bytes per pixel (ARGB_8888), so a 1024 by 1024 mini costs 4,194,304 bytes,
            // and Elephant.SIZE_OF_HEAP_BUFFER is kept free on top of that.
            long used_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long free_memory = Runtime.getRuntime().maxMemory() - used_memory;
            long bitmap_size = bitmap_height_current * bitmap_width_current * 4;

            // On this early return nothing is uploaded, no background decode starts, and the
            // fields for this slot keep their old values.
            if (free_memory - (bitmap_size + Elephant.SIZE_OF_HEAP_BUFFER) < 0)
            {
                Log.i("message","Ran out of memory while decoding "+file_name_mini_no_extension+".png      Amount of free memory is "+free_memory+"      Approximate bitmap size in memory is "+bitmap_size);
                return;
            }

            // Only square or rectangular power-of-two sizes from 16 to 2048 in each dimension are
            // uploaded as they are; 512 by 256 passes, while 300 by 300 or 4096 by 4096 fall back
            // to default_mini.
            if ((bitmap_height_current == 16 ||
                    bitmap_height_current == 32 ||
                    bitmap_height_current == 64 ||
                    bitmap_height_current == 128 ||
                    bitmap_height_current == 256 ||
                    bitmap_height_current == 512 ||
                    bitmap_height_current == 1024 ||
                    bitmap_height_current == 2048) &&
                    (bitmap_width_current == 16 ||
                            bitmap_width_current == 32 ||
                            bitmap_width_current == 64 ||
                            bitmap_width_current == 128 ||
                            bitmap_width_current == 256 ||
                            bitmap_width_current == 512 ||
                            bitmap_width_current == 1024 ||
                            bitmap_width_current == 2048))
            {
                if (file_mini.exists() && file_mini.isFile())
                {
                    // The options object now has inJustDecodeBounds false, so this call returns
                    // real pixels from the file just measured.
                    bitmap = BitmapFactory.decodeFile(file_mini.getAbsolutePath(),options);

                    // Records which mini file fed this slot; only slots 0 to 3 and 10 are stored
                    // by SetTextureMiniFile, any other slot is ignored.
                    SetTextureMiniFile(elephant,gl_renderer,file_mini,texture);
                }
                else if (file_mini_in_project_folder.exists() && file_mini_in_project_folder.isFile())
                {
                    bitmap = BitmapFactory.decodeFile(file_mini_in_project_folder.getAbsolutePath(),options);

                    SetTextureMiniFile(elephant,gl_renderer,file_mini_in_project_folder,texture);
                }
                else
                {
                    // No mini file exists, so the default drawable is used and no mini path is
                    // recorded for the slot.
                    bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
                }
            }
            else
            {
                // Images with a non power-of-two side are replaced by the default drawable rather
                // than rescaled.
                bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
            }
        }
        else
        {
            bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
        }

        if (bitmap != null)
        {
            // The old GL name in this slot is released before a fresh one is generated into the
            // same array index, so repeated loads into a slot do not pile up texture objects.
            GLES20.glDeleteTextures(1, texture_handle, texture);

            GLES20.glGenTextures(1, texture_handle, texture);

            // A zero name means generation failed; the upload is then skipped, but the bitmap is
            // still handed to SetTextureCPUVersionMini below.
            if (texture_handle[texture] != 0)
            {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[texture]);

                // Linear min and mag filters with no mipmap levels keep the texture complete in
                // GLES 2.0 using only level 0.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                // Uploads mip level 0, taking the internal format and type from the bitmap itself.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }

            // Also publishes the bitmap to the Elephant mini fields and preview views; that work
            // is posted to the UI thread, so it takes effect after this method returns.
            SetTextureCPUVersionMini(elephant,texture,bitmap);
        }


        // The full-size file beside the given path takes priority over the project-folder copy;
        // only one background decode is started per call.
        if (file.exists() && file.isFile())
        {
            Activity activity = (Activity) elephant.context;

            // The background task is created and executed from the UI thread; it receives the same
            // slot number so its result can land in this slot.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    SetTextureFile(elephant,gl_renderer,file,texture);

                    DecodeBitmapInBackground decode_bitmap_in_background = new DecodeBitmapInBackground(elephant,gl_renderer,texture);
                    decode_bitmap_in_background.execute(file);
                }
            });
        }
        else if (file_in_project_folder.exists() && file_in_project_folder.isFile())
        {
            Activity activity = (Activity) elephant.context;

            // file_in_project_folder is reassigned in the search loop, so it is not effectively
            // final and cannot be captured by the anonymous Runnable; this final copy is captured
            // instead.
            final File final_file_in_project_folder = file_in_project_folder;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    SetTextureFile(elephant,gl_renderer,final_file_in_project_folder,texture);

                    DecodeBitmapInBackground decode_bitmap_in_background = new DecodeBitmapInBackground(elephant,gl_renderer,texture);
                    decode_bitmap_in_background.execute(final_file_in_project_folder);
                }
            });
        }
    }


    /**
     * Loads an image (or default_mini) as a mutable bitmap, draws a fixed 94-glyph character grid
     * on it with the given typeface, size and colour, writes edited full-size and quarter-size PNG
     * copies when the source file exists, and uploads the result into slot `texture`. Unlike the
     * other file overload it looks only at the given path, with no mini or project-folder search.
     */
    protected static void LoadTexture(final Elephant elephant, final GLRenderer gl_renderer, final int texture, final File file, int[] texture_handle, int unused1, int text_color, float text_size, Typeface typeface)
    {
        // The slot's GL name is replaced before the memory check, so an early return below still
        // leaves a freshly generated, empty texture name in texture_handle.
        GLES20.glDeleteTextures(1, texture_handle, texture);
        GLES20.glGenTextures(1, texture_handle, texture);

        int bitmap_height_current = 0;
        int bitmap_width_current = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds-only pass, as in the other overload, to size the memory estimate before decoding
        // pixels.
        options.inJustDecodeBounds = true;
        options.inScaled = false;

        if (file.isFile() && file.exists())
        {
            BitmapFactory.decodeFile(file.getAbsolutePath(),options);
        }
        else
        {
            BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
        }

        bitmap_height_current = options.outHeight;
        bitmap_width_current = options.outWidth;


        options.inJustDecodeBounds = false;
        // A mutable bitmap is required because a Canvas is built on it below; a Canvas over an
        // immutable bitmap throws.
        options.inMutable = true;
        options.inScaled = false;

        long used_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long free_memory = Runtime.getRuntime().maxMemory() - used_memory;
        long bitmap_size = bitmap_height_current * bitmap_width_current * 4;

        // Same headroom rule as the other overload: 4 bytes per pixel plus
        // Elephant.SIZE_OF_HEAP_BUFFER must fit in the remaining heap.
        if (free_memory - (Elephant.SIZE_OF_HEAP_BUFFER + bitmap_size) < 0)
        {
            Log.i("message","Ran out of memory while decoding "+file.getName()+"      Amount of free memory is "+free_memory+"      Approximate bitmap size in memory is "+bitmap_size);
            return;
        }

        Bitmap bitmap = null;

        // Same 16 to 2048 power-of-two rule; anything else is swapped for default_mini.
        if ((bitmap_height_current == 16 ||
                bitmap_height_current == 32 ||
                bitmap_height_current == 64 ||
                bitmap_height_current == 128 ||
                bitmap_height_current == 256 ||
                bitmap_height_current == 512 ||
                bitmap_height_current == 1024 ||
                bitmap_height_current == 2048) &&
                (bitmap_width_current == 16 ||
                        bitmap_width_current == 32 ||
                        bitmap_width_current == 64 ||
                        bitmap_width_current == 128 ||
                        bitmap_width_current == 256 ||
                        bitmap_width_current == 512 ||
                        bitmap_width_current == 1024 ||
                        bitmap_width_current == 2048))
        {
            if (file.isFile() && file.exists())
            {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
            else
            {
                bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
            }
        }
        else
        {
            bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), R.drawable.default_mini, options);
        }

        // Size is re-read from the decoded bitmap because the fallback decode may differ from the
        // file that was measured, and every later coordinate is derived from these values.
        bitmap_width_current = bitmap.getWidth();
        bitmap_height_current = bitmap.getHeight();

        // With no GL name, no glyphs are drawn, nothing is saved and nothing is uploaded; the
        // bitmap is only recycled.
        if (texture_handle[texture] != 0)
        {
            float solution_primary = 6.0f;
            // Cell pitch is a twentieth of (width minus one), so the ten columns cover about half
            // the width. For a 1024-wide image the pitch is 51.15, column 1 starts at x 6 and
            // column 10 at 9 times 51.15 plus 6, which is 466.35; row 1's baseline sits at 39.15
            // and row 10's at 499.5.
            float distance_primary = (bitmap_width_current-1)/20f;

            // Drawing goes straight into the decoded bitmap's pixels, so the uploaded texture and
            // both saved files include the glyphs.
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setTypeface(typeface);
            paint.setTextSize(text_size);
            paint.setAntiAlias(true);
            paint.setColor(text_color);
            paint.setTextAlign(Paint.Align.LEFT);

            // Glyph grid: column k starts at (k-1)*distance+6, row r has its baseline at r*distance-12
            canvas.drawText("A", (1*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            // Glyph positions are fixed by order: row 1 is A to J, row 2 K to T, and so on; any
            // code that maps characters to cells must keep exactly this layout.
            canvas.drawText("B", (2*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("C", (3*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("D", (4*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("E", (5*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("F", (6*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("G", (7*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("H", (8*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("I", (9*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);
            canvas.drawText("J", (10*distance_primary)-distance_primary+solution_primary, (distance_primary)-12f, paint);

            canvas.drawText("K", (1*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("L", (2*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("M", (3*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("N", (4*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("O", (5*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("P", (6*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("Q", (7*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("R", (8*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("S", (9*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);
            canvas.drawText("T", (10*distance_primary)-distance_primary+solution_primary, (2*distance_primary)-12f, paint);

            canvas.drawText("U", (1*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("V", (2*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("W", (3*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("X", (4*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("Y", (5*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("Z", (6*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("a", (7*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("b", (8*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("c", (9*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);
            canvas.drawText("d", (10*distance_primary)-distance_primary+solution_primary, (3*distance_primary)-12f, paint);

            canvas.drawText("e", (1*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("f", (2*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("g", (3*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("h", (4*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("i", (5*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("j", (6*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("k", (7*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("l", (8*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("m", (9*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);
            canvas.drawText("n", (10*distance_primary)-distance_primary+solution_primary, (4*distance_primary)-12f, paint);

            canvas.drawText("o", (1*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("p", (2*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("q", (3*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("r", (4*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("s", (5*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("t", (6*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("u", (7*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("v", (8*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("w", (9*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);
            canvas.drawText("x", (10*distance_primary)-distance_primary+solution_primary, (5*distance_primary)-12f, paint);

            canvas.drawText("y", (1*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("z", (2*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("1", (3*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("2", (4*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("3", (5*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("4", (6*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("5", (7*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("6", (8*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("7", (9*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);
            canvas.drawText("8", (10*distance_primary)-distance_primary+solution_primary, (6*distance_primary)-12f, paint);

            canvas.drawText("9", (1*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("0", (2*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("(", (3*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText(")", (4*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("-", (5*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("=", (6*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("_", (7*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("+", (8*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("`", (9*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);
            canvas.drawText("~", (10*distance_primary)-distance_primary+solution_primary, (7*distance_primary)-12f, paint);

            canvas.drawText("!", (1*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("@", (2*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("#", (3*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("$", (4*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("%", (5*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("^", (6*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("&", (7*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText(",", (8*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText(".", (9*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);
            canvas.drawText("/", (10*distance_primary)-distance_primary+solution_primary, (8*distance_primary)-12f, paint);

            canvas.drawText(";", (1*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("'", (2*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("[", (3*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("]", (4*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("<", (5*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText(">", (6*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("?", (7*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText(":", (8*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("\\", (9*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);
            canvas.drawText("\"", (10*distance_primary)-distance_primary+solution_primary, (9*distance_primary)-12f, paint);

            // The tenth row holds only four glyphs, giving 9 full rows of 10 plus 4, or 94 cells
            // in all.
            canvas.drawText("{", (1*distance_primary)-distance_primary+solution_primary, (10*distance_primary)-12f, paint);
            canvas.drawText("}", (2*distance_primary)-distance_primary+solution_primary, (10*distance_primary)-12f, paint);
            canvas.drawText("|", (3*distance_primary)-distance_primary+solution_primary, (10*distance_primary)-12f, paint);
            canvas.drawText("*", (4*distance_primary)-distance_primary+solution_primary, (10*distance_primary)-12f, paint);



            if (file.exists() && file.isFile())
            {
                File edited_file;
                // The name drops the last four characters and appends ".png_edited"; for
                // "/data/font.png" this gives "/data/font.png_edited".
                edited_file = new File(file.getPath().substring(0, file.getPath().length()-4) + ".png" + "_edited");

                try {
                    FileOutputStream file_stream = new FileOutputStream(edited_file);
                    // PNG is lossless, so the quality value has no effect. Any exception while
                    // writing is swallowed, and the method still goes on to upload the texture.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, file_stream);
                    file_stream.flush();
                    file_stream.close();
                }
                catch (Exception e)
                {
                }
            }

            if (file.exists() && file.isFile())
            {
                File edited_file_mini;
                // For "/data/font.png" the mini copy is written to "/data/font_mini.png_edited".
                edited_file_mini = new File(file.getPath().substring(0, file.getPath().length() - 4) + "_mini.png" + "_edited");

                Bitmap.Config bitmap_config_mini = Bitmap.Config.ARGB_8888;
                // The mini copy is a quarter of each side, so a 1024 by 512 atlas becomes 256 by
                // 128, one sixteenth of the pixels.
                Bitmap bitmap_mini = Bitmap.createBitmap(bitmap_width_current/4, bitmap_height_current/4, bitmap_config_mini);

                canvas = new Canvas(bitmap_mini);

                Rect rect_src;
                rect_src = new Rect(0, 0, bitmap_width_current, bitmap_height_current);

                Rect rect_dst;
                rect_dst = new Rect(0, 0, bitmap_mini.getWidth(), bitmap_mini.getHeight());

                // Source and destination rectangles cover each whole bitmap, so the full atlas is
                // scaled down into the mini bitmap in one draw.
                canvas.drawBitmap(bitmap, rect_src, rect_dst, new Paint());

                try {
                    FileOutputStream file_stream_mini = new FileOutputStream(edited_file_mini);
                    // Quality is again ignored for PNG; as with the full-size copy, write failures
                    // are swallowed.
                    bitmap_mini.compress(Bitmap.CompressFormat.PNG, 10, file_stream_mini);
                    file_stream_mini.flush();
                    file_stream_mini.close();
                }
                catch (Exception e)
                {
                }

                // The mini bitmap exists only for the file write, so its pixel memory is freed
                // right after.
                bitmap_mini.recycle();
            }

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[texture]);

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            // The upload copies the pixels into GL, so the bitmap can be recycled next without
            // affecting the texture.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }

        // Recycled whether or not it was uploaded; the bitmap must not be used after this point.
        bitmap.recycle();
    }


    /**
     * Decodes a resource into a bitmap and keeps it in Elephant only for slots 11 and 12; it makes
     * no GL calls, and for any other slot the decoded bitmap is simply dropped.
     */
    protected static void LoadTexture(final Elephant elephant, final GLRenderer gl_renderer, final int texture, final int resource_id)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = null;

        try {
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            // Decoding without density scaling keeps the resource's stored pixel size; a decode
            // failure is logged and leaves bitmap null, so no field is changed.
            bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), resource_id, options);
        }
        catch (Exception e)
        {
            Log.i("message","Exception "+e.toString());
        }

        if (bitmap != null)
        {
            if (texture == 11)
            {
                elephant.bitmap_texture_11 = bitmap;
            }
            else if (texture == 12)
            {
                elephant.bitmap_texture_12 = bitmap;
            }
        }
    }


    /**
     * Records the full-size source file for slots 0 to 3 and 10; other slot numbers change
     * nothing. Called only from the UI-thread Runnables in LoadTexture.
     */
    private static void SetTextureFile(Elephant elephant, GLRenderer gl_renderer, File texture_file, int texture)
    {
        switch (texture)
        {
            case 0: elephant.texture_0_cpu_version_file = texture_file; break;
            case 1: elephant.texture_1_cpu_version_file = texture_file; break;
            case 2: elephant.texture_2_cpu_version_file = texture_file; break;
            case 3: elephant.texture_3_cpu_version_file = texture_file; break;
            case 10: elephant.texture_10_cpu_version_file = texture_file; break;
        }
    }


    /**
     * Records which mini file was uploaded for slots 0 to 3 and 10; other slot numbers change
     * nothing.
     */
    private static void SetTextureMiniFile(Elephant elephant, GLRenderer gl_renderer, File texture_file_mini, int texture)
    {
        switch (texture)
        {
            case 0: elephant.texture_0_cpu_version_file_mini = texture_file_mini; break;
            case 1: elephant.texture_1_cpu_version_file_mini = texture_file_mini; break;
            case 2: elephant.texture_2_cpu_version_file_mini = texture_file_mini; break;
            case 3: elephant.texture_3_cpu_version_file_mini = texture_file_mini; break;
            case 10: elephant.texture_10_cpu_version_file_mini = texture_file_mini; break;
        }
    }


    /**
     * For loading textures for GLRendererGameObjectPreview.
     */
    protected static void LoadTextureGameObjectPreview(final Elephant elephant, final GLRendererGameObjectPreview gl_renderer, final int texture, Bitmap source_bitmap) {

        // Works on the preview renderer's own handle array, so slot numbers here are separate from
        // the main renderer's texture_handle.
        int[] texture_handle = gl_renderer.texture_handle;

        Bitmap bitmap = source_bitmap;

        // A null bitmap is ignored and the slot keeps its previous texture. The caller keeps
        // ownership of the bitmap; it is neither stored nor recycled here.
        if (bitmap != null) {

            // Same delete, generate, bind, filter and upload sequence as the main loader, with no
            // size or memory check on the given bitmap.
            GLES20.glDeleteTextures(1, texture_handle, texture);

            GLES20.glGenTextures(1, texture_handle, texture);

            if (texture_handle[texture] != 0) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[texture]);

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
        }
    }

    /**
     * Resource-based variant for the preview renderer: decodes at stored pixel size and uploads
     * into the preview renderer's handle slot.
     */
    protected static void LoadTextureGameObjectPreview(final Elephant elephant, final GLRendererGameObjectPreview gl_renderer, final int texture, final int resource_id)
    {
        int[] texture_handle = gl_renderer.texture_handle;

        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = null;

        try {
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            bitmap = BitmapFactory.decodeResource(elephant.context.getResources(), resource_id, options);
        }
        catch (Exception e)
        {
            Log.i("message","Exception "+e.toString());
        }

        if (bitmap != null)
        {
            // Only reached when decoding succeeded, so a bad resource id leaves the slot's
            // existing texture in place.
            GLES20.glDeleteTextures(1, texture_handle, texture);

            GLES20.glGenTextures(1, texture_handle, texture);

            if (texture_handle[texture] != 0)
            {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_handle[texture]);

                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
        }
    }


    /**
     * Stores the full-size bitmap for slots 0 to 3 on the calling thread; null bitmaps and other
     * slot numbers are ignored.
     */
    protected static void SetTextureCPUVersion(Elephant elephant, int texture, Bitmap bitmap)
    {
        if (bitmap != null)
        {
            switch (texture)
            {
                case 0: elephant.bitmap_texture_0_cpu_version = bitmap;break;
                case 1: elephant.bitmap_texture_1_cpu_version = bitmap;break;
                case 2: elephant.bitmap_texture_2_cpu_version = bitmap;break;
                case 3: elephant.bitmap_texture_3_cpu_version = bitmap;break;
            }
        }
    }

    /**
     * Stores the mini bitmap for slots 0 to 3 and shows it in that slot's preview ImageView when
     * one exists. Null bitmaps and other slot numbers change nothing.
     */
    protected static void SetTextureCPUVersionMini(final Elephant elephant, final int texture, final Bitmap bitmap)
    {
        if (bitmap != null)
        {
            // elephant.context is cast to Activity, so this throws ClassCastException if it is any
            // other kind of Context.
            Activity activity = (Activity) elephant.context;

            // The field update and view change are posted to the UI thread because Android views
            // may only be touched there; readers of the mini fields therefore see the new bitmap
            // only after the post runs.
            activity.runOnUiThread(new Runnable() {
                public void run() {

                    switch (texture)
                    {
                        case 0: elephant.bitmap_texture_0_cpu_version_mini = bitmap;
                            if (elephant.image_view_uv_preview_0 != null) {
                                elephant.image_view_uv_preview_0.setImageDrawable(null);
                                elephant.image_view_uv_preview_0.setImageBitmap(bitmap);
                            }
                            break;
                        case 1: elephant.bitmap_texture_1_cpu_version_mini = bitmap;
                            if (elephant.image_view_uv_preview_1 != null) {
                                elephant.image_view_uv_preview_1.setImageDrawable(null);
                                elephant.image_view_uv_preview_1.setImageBitmap(bitmap);
                            }
                            break;
                        case 2: elephant.bitmap_texture_2_cpu_version_mini = bitmap;
                            if (elephant.image_view_uv_preview_2 != null) {
                                elephant.image_view_uv_preview_2.setImageDrawable(null);
                                elephant.image_view_uv_preview_2.setImageBitmap(bitmap);
                            }
                            break;
                        case 3: elephant.bitmap_texture_3_cpu_version_mini = bitmap;
                            if (elephant.image_view_uv_preview_3 != null) {
                                elephant.image_view_uv_preview_3.setImageDrawable(null);
                                elephant.image_view_uv_preview_3.setImageBitmap(bitmap);
                            }
                            break;
                    }
                }
            });
        }
    }
}
