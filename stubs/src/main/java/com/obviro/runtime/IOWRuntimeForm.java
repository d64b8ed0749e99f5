// Stand-in for the host's runtime form: a form the launcher starts and stops the listeners of.
package com.obviro.runtime;

public interface IOWRuntimeForm {
	void initListeners() throws Exception;

	void stopListeners() throws Exception;
}
