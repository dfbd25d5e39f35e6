// Stand-in for the framework's text field view: an EditText in the current activity, watched by this
// view, which fires "focus" and "blur" with its focus event object.
package ti.modules.titanium.ui.widget;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiUIText extends TiUIView
	implements TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener
{
	protected EditText tv;

	public TiUIText(TiViewProxy proxy, boolean field)
	{
		super(proxy);
		tv = new EditText(TiApplication.getAppCurrentActivity());
		tv.setSingleLine(field);
		tv.addTextChangedListener(this);
		tv.setOnEditorActionListener(this);
		tv.setOnFocusChangeListener(this);
		setNativeView(tv);
	}

	protected abstract KrollDict getFocusEventObject(boolean hasFocus);

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		fireEvent(hasFocus ? "focus" : "blur", getFocusEventObject(hasFocus));
	}

	public void setSelection(int start, int stop)
	{
		tv.setSelection(start, stop);
	}
}
