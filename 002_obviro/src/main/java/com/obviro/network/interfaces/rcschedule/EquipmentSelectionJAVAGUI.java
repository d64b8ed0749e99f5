/*
 * Builds the EquipmentSelection form: a titled panel holding the device table, a column of Add,
 * Add Group and Remove buttons on its right, and a description row beneath. Each constructor calls
 * the GENERIC constructor, then initComponents. getScreenData and setScreenData move only the
 * description text and its label between fields and widgets. The reference flag and the model
 * table are kept alongside, as in the other generated forms.
 */
package com.obviro.network.interfaces.rcschedule;

import com.obviro.common.widget.components.OWGButton;
import com.obviro.common.widget.components.OWGDataWidget;
import com.obviro.common.widget.components.OWGLabel;
import com.obviro.common.widget.components.OWGTextField;
import com.obviro.redcell.common.optionpane.RCTitleBorderPanelGENERIC;
import com.obviro.runtime.IOWRuntime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Generated layer of the form EquipmentSelection: creates and lays out the widgets that
 * EquipmentSelectionGENERIC declares, and moves the form's properties to and from them.
 */
public class EquipmentSelectionJAVAGUI extends EquipmentSelectionGENERIC
{
	private boolean reference = false;
	private Hashtable models = new Hashtable();

	public EquipmentSelectionJAVAGUI()
	{
		super();
		initComponents();
	}

	public EquipmentSelectionJAVAGUI(String pId)
	{
		super(pId);
		initComponents();
	}

	public EquipmentSelectionJAVAGUI(Hashtable pFormProps)
	{
		super(pFormProps);
		initComponents();
	}

	/**
	 * Runs after the GENERIC constructor, so the table's style and header models exist already.
	 */
	private void initComponents()
	{
		// Texts are set before the widgets that read them are built.
		DescriptionLabel_text = "Description:";
		btnAdd_text = "Add Devices...";
		btnAddGroup_text = "Add Group...";
		btnRemove_text = "Remove";

		// The title panel gets its component name through setName rather than through a
		// constructor argument, unlike the OWG widgets.
		RCTitleBorderPanelGENERIC _refPanel1 = new RCTitleBorderPanelGENERIC();
		_refPanel1.setName("RefPanel1");
		RefPanel1 = _refPanel1;

		OWGDataWidget _deviceWidget = new OWGDataWidget("DeviceWidget", DeviceWidgetStyleModel, DeviceWidgetColHeaderStyleModel);
		DeviceWidget = _deviceWidget;

		// Each button runs its trigger through handleTrigger. Remove waits for a selected row.
		OWGButton _btnAdd = new OWGButton("btnAdd", btnAdd_text, "addDeviceTrigger");
		btnAdd = _btnAdd;
		OWGButton _btnAddGroup = new OWGButton("btnAddGroup", btnAddGroup_text, "addGroupTrigger");
		btnAddGroup = _btnAddGroup;
		OWGButton _btnRemove = new OWGButton("btnRemove", btnRemove_text, "removeDeviceTrigger");
		_btnRemove.setEnabled(false);
		btnRemove = _btnRemove;

		OWGLabel _descriptionLabel = new OWGLabel("DescriptionLabel", DescriptionLabel_text);
		DescriptionLabel = _descriptionLabel;
		OWGTextField _tfDescription = new OWGTextField("tfDescription", 30);
		tfDescription = _tfDescription;

		// One column, any number of rows and 4 pixels between rows, so the three buttons share one
		// width and height.
		JPanel _buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		_buttons.add(_btnAdd);
		_buttons.add(_btnAddGroup);
		_buttons.add(_btnRemove);
		// Putting the buttons at NORTH of a wrapper keeps them at their preferred height at the
		// top instead of stretched to the table's height; the border adds a 6-pixel left margin.
		JPanel _east = new JPanel(new BorderLayout());
		_east.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
		_east.add(_buttons, BorderLayout.NORTH);

		// The label keeps its preferred width on the left and the text field fills the rest, 6
		// pixels apart and 6 pixels below the table.
		JPanel _description = new JPanel(new BorderLayout(6, 0));
		_description.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
		_description.add(_descriptionLabel, BorderLayout.WEST);
		_description.add(_tfDescription, BorderLayout.CENTER);

		_refPanel1.add(_deviceWidget, BorderLayout.CENTER);
		_refPanel1.add(_east, BorderLayout.EAST);
		_refPanel1.add(_description, BorderLayout.SOUTH);
		add(_refPanel1, BorderLayout.CENTER);
		// Unlike InvLearnedMacAddressJAVAGUI, the size is not widened to fit any child; it is the
		// form's size as given.
		setPreferredSize(new Dimension(getFormWidth(), getFormHeight()));
	}

	public void getScreenData()
	{
		// Only the description is read back; the device list lives in the data widget, not in a
		// field.
		tfDescription_text = tfDescription.getText();
	}

	public void setScreenData()
	{
		DescriptionLabel.setText(DescriptionLabel_text);
		tfDescription.setText(tfDescription_text);
	}

	public void setReference(boolean pReference)
	{
		reference = pReference;
	}

	public boolean getReference()
	{
		return reference;
	}

	public Vector readModel(String pModelName)
	{
		// Null when no model was stored under that name.
		return (Vector) models.get(pModelName == null ? "" : pModelName);
	}

	/**
	 * A null model name stores the unnamed model.
	 */
	public void storeModel(String pModelName, IOWRuntime pRuntimeObject)
	{
		Vector _model = new Vector();
		_model.add(pRuntimeObject);
		models.put(pModelName == null ? "" : pModelName, _model);
	}
}
