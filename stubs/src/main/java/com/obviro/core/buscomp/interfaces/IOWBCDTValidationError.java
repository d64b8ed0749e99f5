// Stand-in for the host's validation error of a business object (null where there is none).
package com.obviro.core.buscomp.interfaces;

public interface IOWBCDTValidationError {
	boolean isErrorSeverity();

	String getMsgCategory();

	String getMessageText();

	String getExtendedMessageText();
}
