/*
 * Rhino prototype binding behind script objects for IndicatorProxy. The first instance of exactly
 * this class becomes a static singleton, and its prototype is the TiViewProxyPrototype singleton.
 * Its only own prototype member is constructor. findPrototypeId maps a name to that id,
 * initPrototypeId registers it under CLASS_TAG, and execIdCall handles calls carrying that tag
 * while passing every other call to the parent prototype. createProxy builds the Java
 * IndicatorProxy that backs a new script object.
 */
package ti.loading;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class IndicatorProxyPrototype extends TiViewProxyPrototype
{
  private static final String CLASS_TAG = "IndicatorProxy";
  private static final String TAG = "IndicatorProxyPrototype";
  private static final boolean DBG = TiConfig.LOGD;
  /**
   * The singleton is set by the first qualifying constructor call and cleared by dispose. Until
   * another instance is built, getProxyPrototype returns null.
   */
  private static IndicatorProxyPrototype indicatorProxyPrototype;

  public static IndicatorProxyPrototype getProxyPrototype()
  {
    return indicatorProxyPrototype;
  }

  public static void dispose()
  {
    if (DBG) {
      Log.d(TAG, "dispose()");
    }
    indicatorProxyPrototype = null;
  }

  public IndicatorProxyPrototype()
  {
    // Subclass instances and later instances never claim the slot. They reach the singleton
    // through getPrototype instead.
    if ((indicatorProxyPrototype == null) && (getClass().equals(IndicatorProxyPrototype.class))) {
      indicatorProxyPrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
  }

  public Scriptable getPrototype()
  {
    // This gives the chain: other instance, then the singleton, then the TiViewProxyPrototype
    // singleton.
    return this == indicatorProxyPrototype ? TiViewProxyPrototype.getProxyPrototype() : indicatorProxyPrototype;
  }

  protected Class<? extends Proxy> getParent()
  {
    return TiViewProxyPrototype.class;
  }

  protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
    return KrollProxy.createProxy(IndicatorProxy.class, getRhinoObject(), args, creationUrl);
  }

  private static final int Id_constructor = 1;
  public static final int MAX_PROTOTYPE_ID = 1;

  protected int getMaxPrototypeId()
  {
    return MAX_PROTOTYPE_ID;
  }

  protected int findPrototypeId(String s)
  {
    int id = 0;
    String X = null;
    // Length is a cheap first filter, and only length 11 can match. For "constructer" (11
    // characters), X becomes "constructor", the comparison fails, and id is reset to 0.
    switch (s.length()) {
    case 11:
      X = "constructor";
      id = Id_constructor;
    }

    if ((X != null) && (X != s) && (!X.equals(s))) {
      id = 0;
    }
    return id;
  }

  protected void initPrototypeId(int id)
  {
    String name;
    int arity;
    switch (id) {
    case Id_constructor:
      arity = 0; name = "constructor"; break;
    default:
      // Ids this class does not define are registered by the parent prototype.
      super.initPrototypeId(id);
      return;
    }
    initPrototypeMethod(CLASS_TAG, id, name, arity);
  }

  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Object result;
    if (!f.hasTag(CLASS_TAG)) {
      result = super.execIdCall(f, cx, scope, thisObj, args);
    }
    else
    {
      // Walks the prototype chain up to the nearest IndicatorProxyPrototype. If the chain has
      // none, thisObj ends as null.
      while ((thisObj != null) && (!(thisObj instanceof IndicatorProxyPrototype))) {
        thisObj = thisObj.getPrototype();
      }
      int id = f.methodId();
      switch (id) {
      case Id_constructor:
        result = jsConstructor(scope, args);
        break;
      default:
        // A tagged id other than constructor means the ids and this dispatch are out of step.
        throw new IllegalArgumentException(String.valueOf(id));
      }
    }
    return result;
  }

  public static final int MAX_INSTANCE_ID = -1;

  public String getClassName()
  {
    return CLASS_TAG;
  }
}
