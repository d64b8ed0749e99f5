// Stand-in for the host's handler of a message (an event) published through IEventPublisher.
package com.obviro.common.domain;

public interface IMessageHandler<M> {
	void handle(M message);
}
