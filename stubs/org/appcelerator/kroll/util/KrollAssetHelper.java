// Stand-in for the framework's asset helper: keeps the app's asset decryptor.
package org.appcelerator.kroll.util;

public final class KrollAssetHelper
{
	/** Reads an asset that the build shipped encrypted. */
	public interface AssetCrypt
	{
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	private KrollAssetHelper() {}

	public static void setAssetCrypt(AssetCrypt crypt)
	{
		assetCrypt = crypt;
	}
}
