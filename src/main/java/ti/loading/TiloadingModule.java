/*
 * Java module behind the TiloadingModule script binding. example and the exampleProp getter only
 * log and return the fixed string "hello world".
 */
package ti.loading;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

public class TiloadingModule extends KrollModule
{
  private static final String LCAT = "TiloadingModule";
  private static final boolean DBG = TiConfig.LOGD;

  public static void onAppCreate(TiApplication app)
  {
    Log.d(LCAT, "inside onAppCreate");
  }

  public String example()
  {
    Log.d(LCAT, "example called");
    return "hello world";
  }

  public String getExampleProp()
  {
    Log.d(LCAT, "get example property");
    return "hello world";
  }

  public void setExampleProp(String value)
  {
    // Nothing is stored, so a later getExampleProp still returns "hello world".
    Log.d(LCAT, "set example property: " + value);
  }
}
