package com.elravan.mb.checkdeposit.util;

import java.util.concurrent.CountDownLatch;

/**
 * Hands one value from the thread that sets it to the thread that waits for it.
 */
public class BlockingObjectReference<T> {
	private final CountDownLatch isSet = new CountDownLatch(1);
	private volatile T value;

	public void set(T value) {
		this.value = value;
		isSet.countDown();
	}

	/**
	 * Waits until a value is set. An interrupt does not end the wait, because the value always comes.
	 */
	public T get() {
		while (true) {
			try {
				isSet.await();
				return value;
			} catch (InterruptedException e) {
				// keep waiting
			}
		}
	}
}
