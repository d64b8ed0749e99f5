// Stand-in for the host's form controller of embedded forms: a form tells it whether to read the form's screen
// data after the form's own action (the stand-in's launcher hands forms none).
package com.obviro.common.widget.components;

public class OWFormController {

	private boolean useGetScreenData = true;

	public void setUseGetScreenData(final boolean useGetScreenData) {
		this.useGetScreenData = useGetScreenData;
	}

	@Override
	public String toString() {
		return "form controller, reads screen data: " + useGetScreenData;
	}
}
