// Stand-in for the host's explorer style: the named look and actions of a data widget's cells (a bean of
// properties; the stand-in's data widget reads the name and the action trigger).
package com.obviro.common.widget.components.explorer;

import com.obviro.common.widget.components.OWConstraintsInfo;

import java.util.HashMap;
import java.util.Map;

public class OWExplorerStyleInfo {

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public String getName() {
		return (String) properties.get("Name");
	}

	/** The trigger the form runs when a row of the widget is selected (none when empty). */
	public String getOnAction() {
		return (String) properties.get("OnAction");
	}

	public void setActionCommand(final String value) { properties.put("ActionCommand", value); }
	public void setHelpID(final String value) { properties.put("HelpID", value); }
	public void setMessageID(final String value) { properties.put("MessageID", value); }
	public void setName(final String value) { properties.put("Name", value); }
	public void setOnAction(final String value) { properties.put("OnAction", value); }
	public void setOnDragOff(final String value) { properties.put("OnDragOff", value); }
	public void setOnDropOn(final String value) { properties.put("OnDropOn", value); }
	public void setOnMouseClick(final String value) { properties.put("OnMouseClick", value); }
	public void setOnMouseDoubleClick(final String value) { properties.put("OnMouseDoubleClick", value); }
	public void setOnMousePopup(final String value) { properties.put("OnMousePopup", value); }
	public void setOnNodeCollapsed(final String value) { properties.put("OnNodeCollapsed", value); }
	public void setOnNodeExpanded(final String value) { properties.put("OnNodeExpanded", value); }
	public void setOnNodeWillCollapse(final String value) { properties.put("OnNodeWillCollapse", value); }
	public void setOnNodeWillExpand(final String value) { properties.put("OnNodeWillExpand", value); }
	public void setReserved1Tag(final String value) { properties.put("Reserved1Tag", value); }
	public void setReserved2Tag(final String value) { properties.put("Reserved2Tag", value); }
	public void setSubThemeID(final String value) { properties.put("SubThemeID", value); }
	public void setTag(final String value) { properties.put("Tag", value); }
	public void setText(final String value) { properties.put("Text", value); }
	public void setThemeCompID(final String value) { properties.put("ThemeCompID", value); }
	public void setThemeID(final String value) { properties.put("ThemeID", value); }
	public void setToolTipText(final String value) { properties.put("ToolTipText", value); }
	public void setAllowDrag(final boolean value) { properties.put("AllowDrag", value); }
	public void setAllowDrop(final boolean value) { properties.put("AllowDrop", value); }
	public void setEditable(final boolean value) { properties.put("Editable", value); }
	public void setEnabled(final boolean value) { properties.put("Enabled", value); }
	public void setOpaque(final boolean value) { properties.put("Opaque", value); }
	public void setRolloverEnabled(final boolean value) { properties.put("RolloverEnabled", value); }
	public void setSelected(final boolean value) { properties.put("Selected", value); }
	public void setVisible(final boolean value) { properties.put("Visible", value); }
	public void setGroupId(final int value) { properties.put("GroupId", value); }
	public void setHeight(final int value) { properties.put("Height", value); }
	public void setHorizontalAlignment(final int value) { properties.put("HorizontalAlignment", value); }
	public void setHorizontalTextPosition(final int value) { properties.put("HorizontalTextPosition", value); }
	public void setMenuWidget(final int value) { properties.put("MenuWidget", value); }
	public void setMnemonic(final int value) { properties.put("Mnemonic", value); }
	public void setSort(final int value) { properties.put("Sort", value); }
	public void setTabIndex(final int value) { properties.put("TabIndex", value); }
	public void setTableWidget(final int value) { properties.put("TableWidget", value); }
	public void setToolbarWidget(final int value) { properties.put("ToolbarWidget", value); }
	public void setVerticalAlignment(final int value) { properties.put("VerticalAlignment", value); }
	public void setVerticalTextPosition(final int value) { properties.put("VerticalTextPosition", value); }
	public void setWidth(final int value) { properties.put("Width", value); }
	public void setX(final int value) { properties.put("X", value); }
	public void setY(final int value) { properties.put("Y", value); }
	public void setZIndex(final int value) { properties.put("ZIndex", value); }
	public void setBackground(final java.awt.Color value) { properties.put("Background", value); }
	public void setForeground(final java.awt.Color value) { properties.put("Foreground", value); }
	public void setFont(final java.awt.Font value) { properties.put("Font", value); }
	public void setConstraints(final OWConstraintsInfo value) { properties.put("Constraints", value); }
	// Only ever given null by the forms.
	public void setAccelerator(final Object value) { properties.put("Accelerator", value); }
	public void setComponentAttribState(final Object value) { properties.put("ComponentAttribState", value); }
	public void setDNDData(final Object value) { properties.put("DNDData", value); }
	public void setDisabledIcon(final Object value) { properties.put("DisabledIcon", value); }
	public void setDisabledSelectedIcon(final Object value) { properties.put("DisabledSelectedIcon", value); }
	public void setIcon(final Object value) { properties.put("Icon", value); }
	public void setOWBorder(final Object value) { properties.put("OWBorder", value); }
	public void setPressedIcon(final Object value) { properties.put("PressedIcon", value); }
	public void setRolloverIcon(final Object value) { properties.put("RolloverIcon", value); }
	public void setRolloverSelectedIcon(final Object value) { properties.put("RolloverSelectedIcon", value); }
	public void setSelectedIcon(final Object value) { properties.put("SelectedIcon", value); }
	public void setSourceKey(final Object value) { properties.put("SourceKey", value); }
	public void setTargetKeys(final Object value) { properties.put("TargetKeys", value); }
}
