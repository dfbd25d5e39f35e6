/*
 * Supplies a view proxy whose native view is an Android ProgressBar spinner, created when
 * createView wraps it in a private TiUIView subclass.
 */
package ti.loading;

import android.app.Activity;
import android.widget.ProgressBar;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class IndicatorProxy extends TiViewProxy {
  @Override public TiUIView createView(Activity activity) {
    return new LoadingInd(this);
  }

  private class LoadingInd extends TiUIView {
    // Constructor
    public LoadingInd(IndicatorProxy proxy) {
      super(proxy);
      // Android widget
      ProgressBar loadingIndicator = new ProgressBar(TiApplication.getAppCurrentActivity());
      // The ProgressBar is built on the application's current activity, not on the activity
      // argument passed to createView.
      setNativeView(loadingIndicator);
    }
  }
}
