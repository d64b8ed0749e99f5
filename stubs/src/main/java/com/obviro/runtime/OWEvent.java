// Stand-in for the host's runtime event: a runtime object a form's event listener receives and stores as its model.
package com.obviro.runtime;

import java.io.Serializable;

public class OWEvent implements IOWRuntime, Serializable {

	private static final long serialVersionUID = 1L;
}
