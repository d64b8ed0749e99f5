/*
 * Builds the InvLearnedMacAddress form's Swing widget tree and copies form fields to and from it.
 * Each constructor runs the GENERIC constructor first, then initComponents, which fills the text
 * and value fields, creates the widgets from them and nests them into mainPanel. Afterwards,
 * getScreenData pulls the spinner value back into spMaxItems_value, and setScreenData pushes the
 * label text and spinner value out. A Hashtable of named models sits beside this, written by
 * storeModel and read by readModel.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.common.widget.components.OWGButton;
import com.obviro.common.widget.components.OWGDataWidget;
import com.obviro.common.widget.components.OWGLabel;
import com.obviro.common.widget.components.OWGSpinner;
import com.obviro.common.widget.components.OWGStandardPanel;
import com.obviro.common.widget.components.OWGTextArea;
import com.obviro.runtime.IOWRuntime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Generated layer of the form InvLearnedMacAddress: creates and lays out the widgets that
 * InvLearnedMacAddressGENERIC declares, and moves the form's properties to and from them.
 */
public class InvLearnedMacAddressJAVAGUI extends InvLearnedMacAddressGENERIC {

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean reference = false;
	/**
	 * Maps a model name to a one-element Vector holding the runtime object. Null names are kept
	 * under the empty string, since Hashtable rejects null keys.
	 */
	private Hashtable models = new Hashtable();

	public InvLearnedMacAddressJAVAGUI() {
		super();
		initComponents();
	}

	public InvLearnedMacAddressJAVAGUI(String pId) {
		super(pId);
		initComponents();
	}

	public InvLearnedMacAddressJAVAGUI(Hashtable pFormProps) {
		super(pFormProps);
		initComponents();
	}

	/**
	 * Runs after the GENERIC constructor, so both tables' style and header models exist already. Every
	 * widget exists before create() builds the mediator.
	 */
	private void initComponents() {
		// Defaults are set before any widget is built because the constructors below take their
		// initial text and value from these fields.
		lblMax_text = "Max. Items:";
		btnRefresh_text = "Refresh";
		btnResync_text = "Resync";
		spMaxItems_value = 100;

		OWGLabel _lblMax = new OWGLabel("lblMax", lblMax_text);
		lblMax = _lblMax;
		// The spinner starts at 100 and allows 1 through 10000.
		OWGSpinner _spMaxItems = new OWGSpinner("spMaxItems", spMaxItems_value, 1, 10000);
		spMaxItems = _spMaxItems;
		// The third argument is the trigger name each button fires, TriggerRefresh and
		// TriggerResync.
		OWGButton _btnRefresh = new OWGButton("btnRefresh", btnRefresh_text, "TriggerRefresh");
		btnRefresh = _btnRefresh;
		OWGButton _btnResync = new OWGButton("btnResync", btnResync_text, "TriggerResync");
		btnResync = _btnResync;
		OWGStandardPanel _panel1 = new OWGStandardPanel("Panel1", new FlowLayout(FlowLayout.LEFT));
		_panel1.add(_lblMax);
		_panel1.add(_spMaxItems);
		_panel1.add(_btnRefresh);
		_panel1.add(_btnResync);
		Panel1 = _panel1;

		OWGDataWidget _expTable = new OWGDataWidget("expTable", expTableStyleModel, expTableColHeaderStyleModel);
		expTable = _expTable;
		OWGStandardPanel _tablePanel = new OWGStandardPanel("tablePanel", new BorderLayout());
		_tablePanel.add(_expTable, BorderLayout.CENTER);
		tablePanel = _tablePanel;

		OWGDataWidget _expAttrTable = new OWGDataWidget("expAttrTable", expAttrTableStyleModel, expAttrTableColHeaderStyleModel);
		expAttrTable = _expAttrTable;
		OWGStandardPanel _attributePanel = new OWGStandardPanel("attributePanel", new BorderLayout());
		_attributePanel.add(_expAttrTable, BorderLayout.CENTER);
		attributePanel = _attributePanel;
		OWGStandardPanel _dataPanel = new OWGStandardPanel("dataPanel", new BorderLayout());
		_dataPanel.add(_attributePanel, BorderLayout.CENTER);
		dataPanel = _dataPanel;

		// Three rows by thirty columns; the scroll pane, not the text area itself, goes into
		// errorPanel so that long messages scroll.
		OWGTextArea _taErrorMsg = new OWGTextArea("taErrorMsg", 3, 30);
		taErrorMsg = _taErrorMsg;
		taErrorMsgSCROLLPANE = new JScrollPane(_taErrorMsg);
		OWGStandardPanel _errorPanel = new OWGStandardPanel("errorPanel", new BorderLayout());
		_errorPanel.add(taErrorMsgSCROLLPANE, BorderLayout.CENTER);
		errorPanel = _errorPanel;

		// lblStatusMsg_text is not assigned here, so the label starts with whatever the field
		// already holds.
		OWGLabel _lblStatusMsg = new OWGLabel("lblStatusMsg", lblStatusMsg_text);
		lblStatusMsg = _lblStatusMsg;

		JPanel _south = new JPanel(new BorderLayout());
		_south.add(_errorPanel, BorderLayout.NORTH);
		_south.add(_lblStatusMsg, BorderLayout.SOUTH);
		OWGStandardPanel _mainPanel = new OWGStandardPanel("mainPanel", new BorderLayout());
		_mainPanel.add(_panel1, BorderLayout.NORTH);
		_mainPanel.add(_tablePanel, BorderLayout.CENTER);
		_mainPanel.add(_dataPanel, BorderLayout.EAST);
		_mainPanel.add(_south, BorderLayout.SOUTH);
		mainPanel = _mainPanel;
		// Layout: button bar north, entry table center, attribute table east, and error area over
		// status label south. For example, a form 400 wide with a 520-wide button bar gets a
		// preferred size of 520 by the form height.
		add(_mainPanel, BorderLayout.CENTER);
		// The form's size, widened to the button bar where its widgets need more.
		setPreferredSize(new Dimension(Math.max(getFormWidth(), _panel1.getPreferredSize().width), getFormHeight()));
	}

	public void getScreenData() {
		// Only the spinner is read back; the tables and error text are not copied into fields.
		spMaxItems_value = spMaxItems.getValue();
	}

	public void setScreenData() {
		lblMax.setText(lblMax_text);
		((OWGSpinner) spMaxItems).setValue(spMaxItems_value);
	}

	public void setReference(boolean reference) {
		this.reference = reference;
	}

	public boolean getReference() {
		return reference;
	}

	/**
	 * Returns null when nothing was stored under the key.
	 */
	public Vector readModel(String pKey) {
		return (Vector) models.get(pKey == null ? "" : pKey);
	}

	/**
	 * A null key stores the unkeyed model.
	 */
	public void storeModel(String pKey, IOWRuntime pRuntimeObject) {
		// Replaces any model stored under the same key. A fresh Vector is made each time, so a
		// list returned earlier by readModel is not changed.
		Vector _model = new Vector();
		_model.add(pRuntimeObject);
		models.put(pKey == null ? "" : pKey, _model);
	}
}
