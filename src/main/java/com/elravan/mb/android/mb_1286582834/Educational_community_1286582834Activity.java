/*
 * Empty TiRootActivity subclass; all root-activity behaviour comes from Titanium's base class.
 */
package com.elravan.mb.android.mb_1286582834;

import org.appcelerator.titanium.TiRootActivity;

public final class Educational_community_1286582834Activity extends TiRootActivity
{
}
