// Stand-in for the bootstrap of the ti.imagefactory module, another vendor's module that is not part of this
// project; its native side is not here either.
package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageFactoryBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
