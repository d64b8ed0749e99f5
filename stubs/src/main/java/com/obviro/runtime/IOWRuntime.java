// Stand-in for the host's runtime object: what a form stores as its model (an OWEvent is one).
package com.obviro.runtime;

public interface IOWRuntime {
}
