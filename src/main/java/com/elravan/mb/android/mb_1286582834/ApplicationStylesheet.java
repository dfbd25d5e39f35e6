/*
 * Empty TiStylesheet subclass that the application instantiates as its stylesheet.
 */
package com.elravan.mb.android.mb_1286582834;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
