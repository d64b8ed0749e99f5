// Stand-in for the host's runtime form info: a form's names, tooltip and title.
package com.obviro.runtime;

public class OWRuntimeFormInfo {

	private String formName;
	private String fullFormName;
	private String toolTipText;
	private String title;

	public void setFormName(final String formName) {
		this.formName = formName;
	}

	public void setFullFormName(final String fullFormName) {
		this.fullFormName = fullFormName;
	}

	public void setToolTipText(final String toolTipText) {
		this.toolTipText = toolTipText;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return formName + " (" + fullFormName + ") " + title + (toolTipText == null ? "" : " " + toolTipText);
	}
}
