/*
 * Holder pairing a resource id with a sound pool id, both set at construction.
 */
package eds.mesh.media.modeler3d;

final class SoundEffect
{
  protected int resource_id;
  protected int sound_pool_id;
  
  protected SoundEffect(int resource_id, int sound_pool_id)
  {
    this.resource_id = resource_id;
    this.sound_pool_id = sound_pool_id;
  }
}
