// Stand-in for the host's event publisher: each IMessageHandler bound for the event's class handles it at
// once, in the caller's thread and transaction.
package com.obviro.common.domain;

import com.obviro.common.binder.Factory;
import com.obviro.common.utility.Types;

public interface IEventPublisher {
	void publish(Object event);

	/** The host's publisher. */
	final class Synchronous implements IEventPublisher {
		@Override
		@SuppressWarnings("unchecked")
		public void publish(final Object event) {
			for (final Class<?> handler : Factory.boundTo(IMessageHandler.class)) {
				final Class<?> handled = Types.classOrUpperBoundFor(
				        Types.resolveTypeArgumentsFor(IMessageHandler.class, handler)[0], 0);
				if (handled != null && handled.isInstance(event)) {
					((IMessageHandler<Object>) Factory.getInstance(handler)).handle(event);
				}
			}
		}
	}
}
