package com.elravan.mb.secureprops;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.util.TiConvert;

/**
 * A failure as script sees it. The message is kept in the "text" property, which script may also
 * write.
 */
public class ErrorProxy extends KrollProxy
{
  public ErrorProxy(Throwable t)
  {
    setProperty("text", t.getMessage());
  }

  public String getText()
  {
    return (TiConvert.toString(getProperty("text")));
  }
}
