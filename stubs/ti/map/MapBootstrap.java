// Stand-in for the bootstrap of the ti.map module, another vendor's module that is not part of this
// project; its native side is not here either.
package ti.map;

import org.appcelerator.kroll.KrollExternalModule;

public class MapBootstrap implements KrollExternalModule
{
	public void bootstrap()
	{
	}
}
