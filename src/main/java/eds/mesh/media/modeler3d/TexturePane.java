/*
 * Maps the rows and columns of one pane of a texture grid to texture coordinates inside the pane's
 * bounds. The owner sets the four bounds and start_column, then calls Build. Build splits the
 * height into rows sized by per-row ratios and the width into equal columns. The getters only read
 * what Build computed.
 */
package eds.mesh.media.modeler3d;

final class TexturePane
{
  protected float texture_up;
  protected float texture_down;
  protected float texture_left;
  protected float texture_right;
  protected int start_column;
  
  protected int rows;
  
  protected int columns;
  
  
  private final float[] texture_stepping_y;
  private final TextureSetup texture_setup;
  private final float[] texture_stepping_start;
  protected float texture_stepping_x;
  
  
  protected TexturePane(Elephant E, final TextureSetup texture_setup, final int rows, final int columns)
  {
    texture_stepping_y = new float[rows];
    texture_stepping_start = new float[rows];
    
    this.texture_setup = texture_setup;
    this.rows = rows;
    this.columns = columns;
  }
  
  /**
   * Row heights are proportional to each row's ratio and together span texture_down minus
   * texture_up. With bounds 0 to 0.3 and ratios 0.5 and 1.0 the average is 0.75, so the rows get
   * 0.1 and 0.2 and start at 0 and 0.1.
   */
  protected void Build(Elephant E)
  {
    float total_texture_ratio = 0F;
    for (int index = 0; index < rows; index++)
    {
      total_texture_ratio = total_texture_ratio + GetTextureRatio(E, index);
    }
    
    total_texture_ratio = total_texture_ratio / rows;
    
    for (int index = 0; index < texture_stepping_y.length; index++)
    {
      final float texture_ratio = GetTextureRatio(E, index);
      
      texture_stepping_y[index] = (((texture_down - texture_up)/rows) * ((float)(1F/total_texture_ratio)/(float)(1F/texture_ratio)));
    }
    
    float value = 0.0F;
    for (int index = 0; index < texture_stepping_start.length; index++)
    {
      texture_stepping_start[index] = value;
      value = value + texture_stepping_y[index];
    }
    
    texture_stepping_x = (texture_left - texture_right)/columns;
  }
  
  /**
   * Returns texture_right at start_column and moves one texture_stepping_x per column, reaching
   * texture_left at start_column plus columns. Row is not used.
   */
  protected final float GetTextureX(int row, int column)
  {
    return texture_right - (texture_stepping_x * (start_column - column));
  }
  
  
  protected final float GetTextureY(int row, int column)
  {
    return texture_up + texture_stepping_start[row];
  }
  
  protected final float GetTextureSteppingY(int row, int column)
  {    
    return texture_stepping_y[row];
  }
  

  /**
   * Rows past the end of E.texture_ratios use 0.2, which gives a ratio of 0.8.
   */
  private final float GetTextureRatio(Elephant E, int index)
  {
    float texture_ratio = 1F - (index < E.texture_ratios.length ? E.texture_ratios[index] : 0.2F);
    if (texture_ratio < 0.001F) //don't allow zero values so that we do not have division by zero errors
    {
      texture_ratio = 0.001F;
    }
    
    return texture_ratio;
  }
}
