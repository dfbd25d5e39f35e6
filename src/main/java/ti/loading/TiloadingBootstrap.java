package ti.loading;

import org.appcelerator.kroll.KrollExternalModule;

/**
   Bootstrap class for the ti.loading module.
*/
public class TiloadingBootstrap implements KrollExternalModule
{
  // The bootstrap method will be called for your module.
  public void bootstrap() { nativeBootstrap(); }

  /**
   * Implemented in a native library, which must be loaded before bootstrap() runs or the call
   * fails with UnsatisfiedLinkError.
   */
  private native void nativeBootstrap();
}
