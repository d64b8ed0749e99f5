// Stand-in for the host's event listener of a form: events, failures of its actions and disconnects.
package com.obviro.runtime;

public interface IOWEventListener {
	void action(OWEvent event);

	void exceptionOccurred(Exception exception);

	void disconnectOccurred(String reason);
}
