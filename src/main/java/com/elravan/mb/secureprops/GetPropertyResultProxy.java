/*
 * Wraps a property read for script: one constructor keeps the value, the other wraps the Throwable
 * in an ErrorProxy.
 */
package com.elravan.mb.secureprops;

import org.appcelerator.kroll.KrollProxy;

/**
 * The result of a read: the value, or the error that stopped it.
 */
public class GetPropertyResultProxy extends KrollProxy
{
  private final String propertyValue;

  private final ErrorProxy error;

  public GetPropertyResultProxy(String propertyValue)
  {
    this.propertyValue = propertyValue;
    this.error = null;
  }

  /**
   * A successful read can also carry a null value, so only isErrorResult tells failure apart.
   */
  public GetPropertyResultProxy(Throwable t)
  {
    this.propertyValue = null;
    this.error = new ErrorProxy(t);
  }

  public String getPropertyValue()
  {
    return (propertyValue);
  }

  public boolean isErrorResult()
  {
    return (error != null);
  }

  public ErrorProxy getError()
  {
    return (error);
  }
}
