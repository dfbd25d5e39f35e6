package ti.loading;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

/*
    Registers the prototype classes
    for this module's proxies.
*/
public class tiloadingGeneratedBindings {

    public static void init() {
        // Module: ti.loading.TiloadingModule
        KrollBindings.addExternalBinding("ti.loading.TiloadingModule", TiloadingModulePrototype.class);
        // Proxy: ti.loading.IndicatorProxy
        KrollBindings.addExternalBinding("ti.loading.IndicatorProxy", IndicatorProxyPrototype.class);

    }

}
