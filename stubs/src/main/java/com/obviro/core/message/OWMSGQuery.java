// Stand-in for the host's message catalogue. It has no texts, so a message reads as its category and
// number, followed by the '|'-separated substitution values.
package com.obviro.core.message;

public final class OWMSGQuery {

	private OWMSGQuery() {
	}

	public static String fetchMessage(final String category, final long msgNo) {
		return category + "#" + msgNo;
	}

	public static String fetchMessageWithSubstitution(final String category, final long msgNo, final String values) {
		return fetchMessage(category, msgNo) + ": " + values;
	}
}
