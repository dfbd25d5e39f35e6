/*
 * Rhino binding that exposes TiloadingModule to script as a module prototype singleton, chained to
 * the KrollModulePrototype singleton. It defines the prototype methods constructor, example and
 * createIndicator, and the instance properties exampleProp and Indicator. findPrototypeId and
 * findInstanceIdInfo map names to ids, initPrototypeId registers methods under CLASS_TAG, and
 * execIdCall sends tagged calls to the Java module or to ProxyFactory. Property reads and writes
 * first walk the prototype chain to the nearest TiloadingModulePrototype. They then route
 * exampleProp to the Java module and Indicator to a cached IndicatorProxy binding.
 */
package ti.loading;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class TiloadingModulePrototype extends KrollModulePrototype {
  private static final String TAG = "TiloadingModulePrototype";
  private static final String CLASS_TAG = "TiloadingModule";
  private static final boolean DBG = TiConfig.LOGD;

  /**
   * Set only by the first constructor call on exactly this class, and cleared by dispose.
   */
  private static TiloadingModulePrototype tiloadingModulePrototype;

  public static TiloadingModulePrototype getProxyPrototype() { return tiloadingModulePrototype; }

  public static void dispose() {
      if (DBG) { Log.d(TAG, "dispose()"); }
      tiloadingModulePrototype = null;
  }

  public TiloadingModulePrototype() {
      // Only the first exact-class instance registers. isModule is still set on every instance,
      // subclasses included.
      if (tiloadingModulePrototype == null && this.getClass().equals(TiloadingModulePrototype.class)) {
          tiloadingModulePrototype = this;
          KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
      }
      this.isModule = true;
  }

  @Override
  public Scriptable getPrototype() {
      // The singleton points at the parent module singleton, and every other instance points at
      // this singleton.
      return this == tiloadingModulePrototype ? org.appcelerator.kroll.KrollModulePrototype.getProxyPrototype() : tiloadingModulePrototype;
  }

  protected Class<? extends Proxy> getParent() {
      return org.appcelerator.kroll.KrollModulePrototype.class;
  }

  protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
      // Builds the Java TiloadingModule that backs a new script object.
      return KrollProxy.createProxy(TiloadingModule.class, this.getRhinoObject(), args, creationUrl);
  }

// example
  public Object example(Context context, Scriptable thisObj, Object[] args)
  {
      Object rhinoResult;
      if (DBG) { Log.d(TAG, "example()"); }
      try {
          // thisObj is whatever execIdCall found on the chain. If it is null or not a Proxy, the
          // resulting exception is caught below.
          TiloadingModule proxy = (TiloadingModule) ((Proxy) thisObj).getProxy();
          rhinoResult = proxy.example();
      } catch (Throwable ex) {
          // Any Java failure, including a failed cast, surfaces to script as a runtime error.
          Context.throwAsScriptRuntimeEx(ex);
          // never reached, but needed to keep compiler happy
          rhinoResult = Undefined.instance;
      }
      return rhinoResult;
  }


// exampleProp

  public String getter_exampleProp() {
      if (DBG) { Log.d(TAG, "get exampleProp"); }

      // Reads through this prototype's own proxy, not through a caller object.
      TiloadingModule proxy = (TiloadingModule) this.getProxy();
      return proxy.getExampleProp();
  }

  public void setter_exampleProp(Object value) {
      if (DBG) { Log.d(TAG, "set exampleProp"); }

      TiloadingModule proxy = (TiloadingModule) this.getProxy();
      // Converts the incoming JavaScript value to a Java string.
      String arg0 = TypeConverter.jsObjectToJavaString(value, this);
      proxy.setExampleProp(arg0);
  }


// constructor
  private static final int Id_constructor           = 1;
  /**
   * Prototype ids run from 1 to 3: constructor, example, createIndicator.
   */
  public static final int MAX_PROTOTYPE_ID          = 3;

  protected int getMaxPrototypeId()
  {
      return MAX_PROTOTYPE_ID;
  }
  
  protected int findPrototypeId(String s)
  {
      int id = 0;
      String X = null;
      int s_length;
      
  ID_CHECK: 
      switch (s_length=s.length()) {
              case 7: X="example";id=Id_example; break ID_CHECK;
              case 11: X="constructor";id=Id_constructor; break ID_CHECK;
              case 15: X="createIndicator";id=Id_createIndicator; break ID_CHECK;
          };
  
      if (X!=null && X!=s && !X.equals(s)) id = 0;
      return id;
  }
  
  @Override
  protected void initPrototypeId(int id)
  {
      int arity;
      String name;
      switch (id) {
          case Id_constructor: arity=0; name="constructor"; break; 
          case Id_example: arity=0; name="example"; break; 
          // createIndicator is declared with one argument, which execIdCall passes through to the
          // factory.
          case Id_createIndicator: arity=1; name="createIndicator"; break; 
          default: super.initPrototypeId(id); return; 
      }
      initPrototypeMethod(CLASS_TAG, id, name, arity);
  }
  
  @Override
  public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object [] args) {
      Object result;
      if (!f.hasTag(CLASS_TAG)) {
          result = super.execIdCall(f, cx, scope, thisObj, args);
      } else {
          // Finds the module prototype in the chain so that example casts an object that actually
          // wraps the module.
          while (thisObj!=null && !(thisObj instanceof TiloadingModulePrototype)) 
              thisObj = thisObj.getPrototype();
          int methodId = f.methodId();
          switch (methodId) {
              case Id_constructor: result = jsConstructor(scope, args); break;
              case Id_example: result = example(cx, thisObj, args); break;
              // Creates a new IndicatorProxy script object from the same arguments, by the binding
              // name that tiloadingGeneratedBindings registers.
              case Id_createIndicator: result = ProxyFactory.createRhinoProxy(cx, scope, "ti.loading.IndicatorProxy", args); break;
              default: throw new IllegalArgumentException(String.valueOf(methodId));
          }
      }
      return result;
  }
  
  /**
   * Instance ids are 1 for exampleProp and 2 for Indicator.
   */
  public static final int MAX_INSTANCE_ID           = 2;

  protected int getMaxInstanceId()
  {
      return TiloadingModulePrototype.MAX_INSTANCE_ID;
  }
  
  protected int findInstanceIdInfo(String s)
  {
      int id = 0;
      String X = null;
      int s_length;
      
  ID_CHECK: 
      switch (s_length=s.length()) {
              // "Indicator" has 9 characters and "exampleProp" has 11, so here too the length
              // selects at most one candidate.
              case 9: X="Indicator";id=Id_Indicator; break ID_CHECK;
              case 11: X="exampleProp";id=Id_exampleProp; break ID_CHECK;
          };
  
      if (X!=null && X!=s && !X.equals(s)) id = 0;
      if (id != 0) {
          // PERMANENT keeps script from deleting these properties.
          return instanceIdInfo(PERMANENT, id);
      }
      return id;
  }
  
  protected String getInstanceIdName(int id)
  {
      switch (id) {
          case Id_exampleProp: return "exampleProp";
          case Id_Indicator: return "Indicator";
      }
      // Only ids 1 and 2 have names, so any other id is rejected.
      throw new IllegalArgumentException(String.valueOf(id));
  }



  protected Object getInstanceIdValue(int id, Scriptable start)
  {
      TiloadingModulePrototype proto = this;
      // A read through an object further down the chain uses the nearest module prototype. If
      // there is none, it falls back to this.
      while (start != null && !(start instanceof TiloadingModulePrototype))
       {
           start = start.getPrototype();
      }
      if (start instanceof TiloadingModulePrototype) {
          proto = (TiloadingModulePrototype) start;
      }
  
      // The cache lives on proto, the object found by the walk, so separate module prototypes keep
      // separate cached bindings.
      switch (id) {
          case Id_exampleProp: return proto.getter_exampleProp();
          // The Indicator binding is looked up once per module prototype and cached in API_Indicator.
          case Id_Indicator: return proto.API_Indicator == null ? (proto.API_Indicator = KrollBindings.getProxyBinding(Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), "ti.loading.IndicatorProxy", IndicatorProxyPrototype.class)) : proto.API_Indicator;
      }
      throw new IllegalArgumentException(String.valueOf(id));
  }
  
  protected void setInstanceIdValue(int id, Scriptable original, Object value) {
      TiloadingModulePrototype proto = this;
      Scriptable start = original;
      // Writes use the same chain walk as reads, so a value lands on the same prototype that later
      // reads consult.
      while (start != null && !(start instanceof TiloadingModulePrototype)) {
          start = start.getPrototype();
      }
      if (start instanceof TiloadingModulePrototype) {
          proto = (TiloadingModulePrototype) start;
      }
      switch (id) {    
          case Id_exampleProp: proto.setter_exampleProp(value); return;
          case Id_Indicator:
              // Assigning a Proxy replaces the cached binding that later reads of Indicator
              // return. Any other value is defined as a property named Indicator on the original
              // object with EMPTY attributes, and the cache is left unchanged.
              if (value instanceof Proxy) {
                  proto.API_Indicator = value;
                  return;
              }
              defineProperty(original, "Indicator", value, EMPTY);
              return;
      }
      throw new IllegalArgumentException(String.valueOf(id));
  }


  public String getClassName()
  {
      return CLASS_TAG;
  }
  
  /**
   * Null until the first read of Indicator, or until a Proxy is assigned to it.
   */
  private Object API_Indicator = null;
  /**
   * Instance ids and prototype ids are separate numbering spaces. Id_Indicator and Id_example can
   * therefore both be 2 without clashing, since each switch uses ids from one space only.
   */
  private static final int Id_exampleProp      = 1;
  private static final int Id_Indicator     = 2;
  private static final int Id_example          = 2;
  private static final int Id_createIndicator  = 3;
  private static final int ISTART = 0;
}
