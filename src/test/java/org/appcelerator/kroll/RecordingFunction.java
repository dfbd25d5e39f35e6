package org.appcelerator.kroll;

import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a callback that records the arguments of each call, as a script function would get them.
 */
public class RecordingFunction implements KrollFunction
{
	private final LinkedBlockingDeque<Object[]> calls = new LinkedBlockingDeque<Object[]>();

	public Object call(KrollObject krollObject, HashMap args)
	{
		calls.add(new Object[] { args });
		return null;
	}

	public void callAsync(KrollObject krollObject, HashMap args)
	{
		calls.add(new Object[] { args });
	}

	public void callAsync(KrollObject krollObject, Object[] args)
	{
		calls.add(args);
	}

	/** The arguments of the oldest call not yet taken, waiting up to ten seconds for one. */
	public Object[] next() throws InterruptedException
	{
		Object[] args = calls.poll(10, TimeUnit.SECONDS);
		assertNotNull("the callback was not called", args);
		return args;
	}

	/** The dictionary that the oldest call not yet taken got. */
	public HashMap nextMap() throws InterruptedException
	{
		return (HashMap) next()[0];
	}

	/** The dictionary that the latest call got. */
	public HashMap lastMap()
	{
		return (HashMap) calls.getLast()[0];
	}

	public boolean wasCalled()
	{
		return !calls.isEmpty();
	}
}
