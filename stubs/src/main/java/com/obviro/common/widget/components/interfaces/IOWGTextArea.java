// Stand-in for the host's text area widget (a form only holds it).
package com.obviro.common.widget.components.interfaces;

public interface IOWGTextArea {
}
