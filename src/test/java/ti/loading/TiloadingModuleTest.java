/*
 * Sets up the app's root activity, then creates an IndicatorProxy through KrollProxy.createProxy.
 * It checks that the indicator's native view is a ProgressBar and that TiloadingModule.example
 * answers "hello world".
 */
package ti.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.elravan.mb.android.mb_1286582834.Educational_community_1286582834Activity;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiloadingModuleTest
{
  @Test
  public void indicatorIsAProgressBarAndExampleAnswers()
  {
    Robolectric.buildActivity(Educational_community_1286582834Activity.class).setup();

    // Created with no creator, no arguments and no source URL, the way a script factory call with
    // no options would make it.
    IndicatorProxy indicator = (IndicatorProxy) KrollProxy.createProxy(IndicatorProxy.class, null, new Object[0], null);

    assertTrue(indicator.getOrCreateView().getNativeView() instanceof ProgressBar);
    assertEquals("hello world", new TiloadingModule().example());
  }
}
