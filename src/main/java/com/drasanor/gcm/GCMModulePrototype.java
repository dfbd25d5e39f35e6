/*
 * Exposes the JavaScript-callable methods of GCMModule through a Rhino prototype object. When a
 * script looks up a name, findPrototypeId maps it to a numeric id, and initPrototypeId registers
 * that id under CLASS_TAG with its name and arity. When the script calls it, execIdCall switches
 * on the id to a wrapper method. Each wrapper unwraps the GCMModule behind thisObj, checks the
 * argument count, converts the arguments and forwards the call, turning any Throwable into a
 * script runtime error. A single static prototype instance is shared by all module objects and
 * cleared by dispose.
 */
package com.drasanor.gcm;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class GCMModulePrototype extends KrollModulePrototype
{
    private static final String CLASS_TAG = "GCMModule";
    private static final String TAG = "GCMModulePrototype";
    /**
     * Holds the first instance created of exactly this class; getPrototype and getProxyPrototype
     * read it, and dispose resets it to null.
     */
    private static GCMModulePrototype gCMModulePrototype;

    public static GCMModulePrototype getProxyPrototype()
    {
        return gCMModulePrototype;
    }

    public static void dispose() {
        Log.d(TAG, "dispose()", Log.DEBUG_MODE);
        gCMModulePrototype = null;
    }

    public GCMModulePrototype() {
        super();

        // The getClass check keeps subclass instances out, so only a plain GCMModulePrototype
        // becomes the shared prototype and is registered with the generated bindings.
        if (gCMModulePrototype == null && this.getClass().equals(GCMModulePrototype.class)) {
            gCMModulePrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
        isModule = true;
    }

    @Override
    public Scriptable getPrototype() {
        // The shared instance chains to the base module prototype; every other instance chains to
        // the shared one, so name lookups on a module object fall through to the methods
        // registered here.
        if (this == gCMModulePrototype) {
            return KrollModulePrototype.getProxyPrototype();
        } else {
            return gCMModulePrototype;
        }
    }

    @Override
    protected Class<? extends Proxy> getParent()
    {
        return KrollModulePrototype.class;
    }

    protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs)
    {
        // Builds the GCMModule Java object tied to this Rhino object, passing along the script's
        // creation arguments and URL.
        return KrollProxy.createProxy(GCMModule.class, getRhinoObject(), creationArgs, creationUrl);
    }
    public void setBackground(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "setBackground()", Log.DEBUG_MODE);
        try {
            // thisObj has already been walked by execIdCall to a GCMModulePrototype, whose
            // getProxy is the Java module; if the walk ended at null, the cast call throws and is
            // reported to the script below.
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            proxy.setBackground();
        } 
        catch (Throwable t) {
            // Wraps the Java exception so the calling script sees an error instead of the Java
            // stack unwinding through Rhino.
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void cancelNotificationWithTag(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "cancelNotificationWithTag()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            // Scripts may pass fewer arguments than the declared arity, so a short call is
            // rejected here with a readable message rather than an index error; extra arguments
            // are ignored.
            if (args.length < 3) {
                throw new IllegalArgumentException("cancelNotificationWithTag: Invalid number of arguments. Expected 3 but got " + args.length);
            }
            // Argument order is tag, notification id, then message id, matching the parameter
            // order of GCMModule.cancelNotificationWithTag.
            Object arg0 = TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            Object arg1 = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
            Object arg2 = TypeConverter.jsObjectToJavaObject(args[2], thisObj);
            proxy.cancelNotificationWithTag(arg0, arg1, arg2);
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void unregister(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "unregister()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            proxy.unregister();
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void cancelNotification(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "cancelNotification()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            // Both the notification id and the message id are needed to derive the system
            // notification id.
            if (args.length < 2) {
                throw new IllegalArgumentException("cancelNotification: Invalid number of arguments. Expected 2 but got " + args.length);
            }
            Object arg0 = TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            Object arg1 = TypeConverter.jsObjectToJavaObject(args[1], thisObj);
            proxy.cancelNotification(arg0, arg1);
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void setForeground(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "setForeground()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            proxy.setForeground();
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public Object getRegistrationId(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "getRegistrationId()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            String result = proxy.getRegistrationId();
            return result;
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
            // throwAsScriptRuntimeEx always throws, so this return only satisfies the compiler.
            return Undefined.instance;
        }
    }

    public void cancelAllNotifications(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "cancelAllNotifications()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            proxy.cancelAllNotifications();
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public Object getSenderId(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "getSenderId()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            String result = proxy.getSenderId();
            return result;
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
            return Undefined.instance;
        }
    }

    public void registerGCM(Context cx, Scriptable thisObj, Object [] args)
    {
        Log.d(TAG, "registerGCM()", Log.DEBUG_MODE);
        try {
            GCMModule proxy = (GCMModule) ((Proxy)thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("registerGCM: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            // The options object must convert to a HashMap; any other value fails the cast, and
            // that ClassCastException reaches the script through the catch below.
            HashMap arg0 = (HashMap)TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            proxy.registerGCM(arg0);
        } 
        catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    /**
     * Ids run contiguously from 1 to MAX_PROTOTYPE_ID; a new method needs the next number, a
     * raised maximum, and matching cases in findPrototypeId, initPrototypeId and execIdCall.
     */
    private static final int
        Id_constructor = 1,
        Id_setBackground = 2,
        Id_cancelNotificationWithTag = 3,
        Id_unregister = 4,
        Id_cancelNotification = 5,
        Id_setForeground = 6,
        Id_getRegistrationId = 7,
        Id_cancelAllNotifications = 8,
        Id_getSenderId = 9,
        Id_registerGCM = 10;

    public static final int
        MAX_INSTANCE_ID = -1,
        MAX_PROTOTYPE_ID = 10;

    protected int getMaxPrototypeId()
    {
        return MAX_PROTOTYPE_ID;
    }

    /**
     * Narrows the name by length, then by one character where lengths collide, to a single
     * candidate. For example, "setForeground" has length 13 and charAt(3) is 'F' (70), giving
     * Id_setForeground, while "setBackground" has 'B' (66) there. At length 11, 'c' (99), 'g'
     * (103) and 'r' (114) pick constructor, getSenderId and registerGCM.
     */
    protected int findPrototypeId(String s)
    {
        int id = 0;
        String X = null;
        switch (s.length()) {
        case 10: 
            X = "unregister";
            id = Id_unregister;
            break;
        case 11: 
            switch (s.charAt(0)) {
            case 99: 
                X = "constructor";
                id = Id_constructor;
                break;
            case 103: 
                X = "getSenderId";
                id = Id_getSenderId;
                break;
            case 114: 
                X = "registerGCM";
                id = Id_registerGCM;
                break;
            }
            break;
        case 13: 
            switch (s.charAt(3)) {
            case 66: 
                X = "setBackground";
                id = Id_setBackground;
                break;
            case 70: 
                X = "setForeground";
                id = Id_setForeground;
                break;
            }
            break;
        case 17: 
            X = "getRegistrationId";
            id = Id_getRegistrationId;
            break;
        case 18: 
            X = "cancelNotification";
            id = Id_cancelNotification;
            break;
        case 22: 
            X = "cancelAllNotifications";
            id = Id_cancelAllNotifications;
            break;
        case 25: 
            X = "cancelNotificationWithTag";
            id = Id_cancelNotificationWithTag;
            break;
        }
        // The candidate is only a guess from length and one character, so it must match the whole
        // name. For example, "getSenderIx" reaches the getSenderId candidate but fails equals and
        // yields 0, meaning not a member here. A length with no case leaves X null and id 0.
        if (X != null && X != s && !X.equals(s)) id = 0;
        return id;
    }

    protected void initPrototypeId(int id)
    {
        String s;
        int arity;
        // The arity set here becomes the function's declared length in JavaScript; ids not listed
        // go to the superclass so inherited module methods still initialize.
        switch (id) {
        case Id_constructor: 
            arity = 0;
            s = "constructor";
            break;
        case Id_setBackground: 
            arity = 0;
            s = "setBackground";
            break;
        case Id_cancelNotificationWithTag: 
            arity = 3;
            s = "cancelNotificationWithTag";
            break;
        case Id_unregister: 
            arity = 0;
            s = "unregister";
            break;
        case Id_cancelNotification: 
            arity = 2;
            s = "cancelNotification";
            break;
        case Id_setForeground: 
            arity = 0;
            s = "setForeground";
            break;
        case Id_getRegistrationId: 
            arity = 0;
            s = "getRegistrationId";
            break;
        case Id_cancelAllNotifications: 
            arity = 0;
            s = "cancelAllNotifications";
            break;
        case Id_getSenderId: 
            arity = 0;
            s = "getSenderId";
            break;
        case Id_registerGCM: 
            arity = 1;
            s = "registerGCM";
            break;
        default: super.initPrototypeId(id); return;
        }
        // Tagging with CLASS_TAG is what lets execIdCall recognise these functions as its own.
        initPrototypeMethod(CLASS_TAG, id, s, arity);
    }

    @Override
    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object [] args)
    {
        // Functions registered by parent prototypes carry a different tag and are dispatched by
        // the superclass.
        if (!f.hasTag(CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }
        // A method may be called with a this that only inherits from a module object, so the chain
        // is climbed to the nearest GCMModulePrototype before the wrappers unwrap it.
        while (thisObj != null && !(thisObj instanceof GCMModulePrototype)) {
            thisObj = thisObj.getPrototype();
        }
        int methodId = f.methodId();
        switch (methodId) {
        // Constructor calls create a new module object from the script arguments through the
        // inherited jsConstructor.
        case Id_constructor: {
            return jsConstructor(scope, args);
        }
        case Id_setBackground: {
            setBackground(cx, thisObj, args);
            return Undefined.instance;
        }
        case Id_cancelNotificationWithTag: {
            cancelNotificationWithTag(cx, thisObj, args);
            return Undefined.instance;
        }
        case Id_unregister: {
            unregister(cx, thisObj, args);
            return Undefined.instance;
        }
        case Id_cancelNotification: {
            cancelNotification(cx, thisObj, args);
            return Undefined.instance;
        }
        case Id_setForeground: {
            setForeground(cx, thisObj, args);
            return Undefined.instance;
        }
        // Getters return the wrapper's value directly, while the void methods above return
        // Undefined.instance to the script.
        case Id_getRegistrationId: {
            return getRegistrationId(cx, thisObj, args);
        }
        case Id_cancelAllNotifications: {
            cancelAllNotifications(cx, thisObj, args);
            return Undefined.instance;
        }
        case Id_getSenderId: {
            return getSenderId(cx, thisObj, args);
        }
        case Id_registerGCM: {
            registerGCM(cx, thisObj, args);
            return Undefined.instance;
        }
        }
        // Reached only for an id tagged with CLASS_TAG that has no case in the switch.
        throw new IllegalArgumentException(String.valueOf(methodId));
    }

    public String getClassName()
    {
        // The same tag used to register and recognise the prototype methods.
        return CLASS_TAG;
    }

}
