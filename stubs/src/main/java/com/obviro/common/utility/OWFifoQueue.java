// Stand-in for the host's FIFO queue between threads: adding never blocks, reading waits for an object.
package com.obviro.common.utility;

import java.util.concurrent.LinkedBlockingQueue;

public class OWFifoQueue {

	private final LinkedBlockingQueue<Object> objects = new LinkedBlockingQueue<Object>();

	/** The sizes are the initial size and the growth step; this queue grows as needed. */
	public OWFifoQueue(final int initialSize, final int increment) {
	}

	public void addObject(final Object object) {
		objects.add(object);
	}

	/** The oldest object, waiting until there is one. */
	public Object readObject() throws InterruptedException {
		return objects.take();
	}

	/** How many objects wait to be read. */
	public int available() {
		return objects.size();
	}
}
