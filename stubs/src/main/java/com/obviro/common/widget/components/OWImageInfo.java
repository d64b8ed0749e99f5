// Stand-in for the host's image info of a form (a form's runtime info builds an empty one).
package com.obviro.common.widget.components;

public class OWImageInfo {
}
