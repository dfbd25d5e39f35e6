// Stand-in for the framework's stylesheet base; this app's stylesheet adds no styles.
package org.appcelerator.titanium;

public class TiStylesheet
{
}
