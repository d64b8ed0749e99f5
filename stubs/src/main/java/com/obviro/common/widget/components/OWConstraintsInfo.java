// Stand-in for the host's layout constraints of a style (the forms give their styles empty ones).
package com.obviro.common.widget.components;

public class OWConstraintsInfo {
}
