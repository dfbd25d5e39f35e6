/*
 * Binds SecurePropertyStoreModule into the Rhino JavaScript runtime by supplying the module's
 * prototype object, its constants and its getProperty and setProperty entry points. Rhino resolves
 * a member name to a numeric id through findPrototypeId and sets the function up in
 * initPrototypeId. Each call then goes through execIdCall to a handler, which converts the
 * JavaScript arguments to strings, calls the Java module and converts the result back. The first
 * instance of this exact class is kept in a static field as the shared prototype.
 */
package com.elravan.mb.secureprops;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * JavaScript prototype for SecurePropertyStoreModule
 */
public class SecurePropertyStoreModulePrototype extends
    org.appcelerator.kroll.KrollModulePrototype
{
  private static final String TAG = "SecurePropertyStoreModulePrototype";

  private static final boolean DBG = TiConfig.LOGD;

  private static final String CLASS_TAG = "SecurePropertyStoreModule";

  public static SecurePropertyStoreModulePrototype getProxyPrototype()
  {
    return securePropertyStoreModulePrototype;
  }

  public static void dispose()
  {
    securePropertyStoreModulePrototype = null;
  }

  @Override
  public Scriptable getPrototype()
  {
    // The shared instance chains up to the generic module prototype, and any other instance chains
    // to the shared one.
    if (this == securePropertyStoreModulePrototype)
    {
      return (org.appcelerator.kroll.KrollModulePrototype.getProxyPrototype());
    }
    else
    {
      return (securePropertyStoreModulePrototype);
    }
  }

  private static SecurePropertyStoreModulePrototype securePropertyStoreModulePrototype;

  public SecurePropertyStoreModulePrototype()
  {
    // Subclass instances never become the shared prototype, and later instances leave the first
    // one in place until dispose clears it.
    if ((securePropertyStoreModulePrototype == null)
        && getClass().equals(SecurePropertyStoreModulePrototype.class))
    {
      securePropertyStoreModulePrototype = this;
    }

    isModule = true;

    // These values match the string constants on SecurePropertyStoreModule, so scripts and Java
    // code use the same property names.
    putConst("PROPERTY_USERNAME", this, "username");
    putConst("PROPERTY_ACCEPT_FLAG", this, "flag_accept");
    putConst("PROPERTY_TEST_ERROR_CONDITIONS", this,
        "com.elravan.mb.test_error_conditions");
    putConst("PROPERTY_SAVE_STATE", this, "saveState");
    putConst("PROPERTY_MUID", this, "muid");
  }

  protected Class<? extends Proxy> getParent()
  {
    return (KrollModulePrototype.class);
  }

  protected KrollProxySupport createProxy(String creationUrl, Object[] args)
  {
    return (KrollProxy.createProxy(
        com.elravan.mb.secureprops.SecurePropertyStoreModule.class,
        getRhinoObject(), args, creationUrl));
  }

  public Object getProperty(Context context, Scriptable thisObj, Object[] args)
  {
    if (DBG)
    {
      Log.d(TAG, "getProperty()");
    }

    Object result;

    try
    {
      SecurePropertyStoreModule proxy = (SecurePropertyStoreModule) ((Proxy) thisObj)
          .getProxy();

      // Extra arguments are ignored, and too few are reported to the script as an error.
      if (args.length < 1)
      {
        throw new IllegalArgumentException(
            "getProperty: Invalid number of arguments. Expected 1 but got "
                + args.length);
      }

      String propertyname = TypeConverter
          .jsObjectToJavaString(args[0], thisObj);

      GetPropertyResultProxy javaResult = proxy
          .getProperty(propertyname);
      result = TypeConverter.javaObjectToJsObject(javaResult,
          this);
    }
    catch (Throwable throwable)
    {
      // Rethrows any failure to the script as a JavaScript runtime error.
      Context.throwAsScriptRuntimeEx(throwable);
      result = Undefined.instance;
    }

    return result;
  }

  public Object setProperty(Context context, Scriptable thisObj, Object[] args)
  {
    if (DBG)
    {
      Log.d(TAG, "setProperty()");
    }

    Object result;

    try
    {
      SecurePropertyStoreModule proxy = (SecurePropertyStoreModule) ((Proxy) thisObj)
          .getProxy();

      if (args.length < 2)
      {
        throw new IllegalArgumentException(
            "setProperty: Invalid number of arguments. Expected 2 but got "
                + args.length);
      }

      String propertyname = TypeConverter
          .jsObjectToJavaString(args[0], thisObj);
      String propertyvalue = TypeConverter
          .jsObjectToJavaString(args[1], thisObj);

      // A null result here means the module stored the value or switched test mode.
      ErrorProxy javaResult = proxy.setProperty(propertyname,
    	      propertyvalue);
      
      result = TypeConverter.javaObjectToJsObject(javaResult,
          this);
    }
    catch (Throwable throwable)
    {
      Context.throwAsScriptRuntimeEx(throwable);
      result = Undefined.instance;
    }

    return result;
  }

  private static final int Id_constructor = 1;

  private static final int Id_getProperty = 2;

  private static final int Id_setProperty = 3;

  public static final int MAX_PROTOTYPE_ID = 3;

  public static final int MAX_INSTANCE_ID = -1;

  protected int getMaxPrototypeId()
  {
    return (MAX_PROTOTYPE_ID);
  }

  protected int findPrototypeId(String s)
  {
    int id = 0;
    String X = null;
    // Every known name has 11 characters, so length and then first letter pick one candidate. For
    // example, "setProperty" takes 's' and gets id 3, while "getPropertx" reaches 'g' but fails
    // the full comparison below and ends with 0.
    switch (s.length())
    {
      case 11:
        switch (s.charAt(0))
        {
          case 'c':
            X = "constructor";
            id = Id_constructor;
            break;
          case 'g':
            X = "getProperty";
            id = Id_getProperty;
            break;
          case 's':
            X = "setProperty";
            id = Id_setProperty;
            break;
        }
        break;
    }

    // The identity test skips equals when the same string object was passed in. An id of 0 tells
    // Rhino the name does not belong to this prototype.
    if (X != null && X != s && !X.equals(s))
    {
      id = 0;
    }

    return (id);
  }

  @Override
  protected void initPrototypeId(int id)
  {
    String s;
    int arity;
    switch (id)
    {
      case Id_constructor:
        // The arity is the argument count declared to Rhino for each function; unlisted ids are
        // set up by the parent prototype.
        arity = 0;
        s = "constructor";
        break;
      case Id_getProperty:
        arity = 1;
        s = "getProperty";
        break;
      case Id_setProperty:
        arity = 2;
        s = "setProperty";
        break;
      default:
        super.initPrototypeId(id);
        return;
    }
    initPrototypeMethod(CLASS_TAG, id, s, arity);
  }

  @Override
  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
      Scriptable thisObj, Object[] args)
  {
    Object result;

    // Functions tagged by another class belong to a parent prototype and are run there.
    if (!f.hasTag(CLASS_TAG))
    {
      result = super.execIdCall(f, cx, scope, thisObj, args);
    }
    else
    {
      // Walks up the prototype chain until it reaches an instance of this class or runs out. Calls
      // made on an object derived from the module therefore still reach the handler through that
      // instance.
      for (;;)
      {
        if (thisObj == null)
        {
          break;
        }
        else if (thisObj instanceof SecurePropertyStoreModulePrototype)
        {
          break;
        }

        thisObj = thisObj.getPrototype();
      }

      int id = f.methodId();
      switch (id)
      {
        case Id_constructor:
          result = jsConstructor(scope, args);
          break;
        case Id_getProperty:
          result = getProperty(cx, thisObj, args);
          break;
        case Id_setProperty:
          result = setProperty(cx, thisObj, args);
          break;
        default:
          // Only the three ids set up in initPrototypeId carry this class's tag.
          throw new IllegalArgumentException(String.valueOf(id));
      }
    }

    return result;
  }

  public String getClassName()
  {
    return (CLASS_TAG);
  }
}
