// Stand-in for the host's business-object-manager marker: what the host's own persistence classes pass to a
// bean's internal-use setters to show the call comes from them.
package com.obviro.core.bom;

public interface IOWBOMInternalUseMarker {
}
