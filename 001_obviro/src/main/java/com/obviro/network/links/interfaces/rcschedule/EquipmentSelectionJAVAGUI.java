/*
 * Scheduler form panel for building a list of equipment, picked one by one or expanded from
 * groups, into a table with a description. The pickers call back through updateForm, which uses
 * addDeviceSelected to route each pick to addRow or addGroup. addRow keeps deviceList and the
 * table rows in step. The scheduler must call setEntity first, then loadFromEntity to rebuild the
 * rows from the stored param set, then preSave and saveToEntity. saveToEntity resolves the OIDs in
 * deviceList to proxies through a rule and stores their OIDs and the description in the entity's
 * event.
 */
package com.obviro.network.links.interfaces.rcschedule;

import RedCell.GetProxysFromOIDsParamSet;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.OWFCParentPanel;
import com.obviro.common.widget.components.OWGButton;
import com.obviro.common.widget.components.OWGDataWidget;
import com.obviro.common.widget.components.OWGLabel;
import com.obviro.common.widget.components.OWGTextField;
import com.obviro.common.widget.components.explorer.IOWExplorerNode;
import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerModel;
import com.obviro.common.widget.components.explorer.OWExplorerNode;
import com.obviro.common.widget.components.explorer.OWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerStyleInfo;
import com.obviro.common.widget.components.explorer.OWExplorerTableModel;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.common.widget.components.interfaces.IOWGButton;
import com.obviro.common.widget.components.interfaces.IOWGDataWidget;
import com.obviro.common.widget.components.interfaces.IOWGLabel;
import com.obviro.common.widget.components.interfaces.IOWGTextField;
import com.obviro.legacy.redcell.common.interfaces.IRCDropInForm41;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
import com.obviro.legacy.redcell.common.interfaces.IRCEntitySelectionRequestor;
import com.obviro.legacy.redcell.common.interfaces.IRCEntitySelector;
import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.legacy.redcell.common.util.RCBeanProxyUtil;
import com.obviro.legacy.redcell.common.util.RCGenericManagerConfig;
import com.obviro.legacy.redcell.common.util.RCOptionDialogUtil;
import com.obviro.legacy.redcell.common.util.RedCellRuleEngineUtil;
import com.obviro.redcell.common.optionpane.RCTitleBorderPanelGENERIC;
import com.obviro.redcell.inventory.group.RCGetEquipmentByGroupNameParamSet;
import com.obviro.redcell.rci.inventory.base.IDSDefinitionMgr57;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.inventory.base.InvEntityTypeNPC;
import com.obviro.redcell.scheduler.RCSchedulerUtil;
import com.obviro.runtime.OWSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Generated layer of the links form EquipmentSelection, which has no GENERIC layer: the widgets, the
 * triggers of its buttons and device table, and the schedule it fills with an AddressDiscoveryParamSet of
 * the selected equipment for the rule ScheduleLinkDiscovery.
 */
public class EquipmentSelectionJAVAGUI extends OWFCParentPanel implements IRCDropInForm41, IRCEntitySelectionRequestor
{
	public IOWGLabel DescriptionLabel = null;

	/**
	 * Row style and header models that initComponents fills before DeviceWidget is built from
	 * them.
	 */
	protected OWExplorerModel DeviceWidgetStyleModel = null;
	protected OWExplorerTableModel DeviceWidgetColHeaderStyleModel = null;
	public IOWGDataWidget DeviceWidget = null;

	public RCTitleBorderPanelGENERIC RefPanel1 = null;

	public IOWGButton btnAdd = null;
	public IOWGButton btnAddGroup = null;
	public IOWGButton btnRemove = null;

	public IOWGTextField tfDescription = null;

	/**
	 * Which picker was opened last: updateForm sends its selection to addDevices when true, to addGroups
	 * when false.
	 */
	public boolean addDeviceSelected = true;
	/**
	 * The RCOID of every row in DeviceWidget, the duplicate check; it changes with every row added or
	 * removed.
	 */
	private ArrayList deviceList = new ArrayList();
	/**
	 * Set only by setEntity. loadFromEntity and saveToEntity both dereference it, so setEntity
	 * must run before either of them.
	 */
	public RCBeanProxy entity = null;
	/**
	 * Becomes true in setEntity, and changes how addGroup treats a group whose member vector is
	 * null.
	 */
	public boolean inScheduler = false;
	/**
	 * Null until loadFromEntity assigns it, and saveToEntity writes into it, so loading has to
	 * come before saving.
	 */
	public AddressDiscoveryParamSet paramSet;
	private Logger log = Logger.getLogger(getClass());

	public EquipmentSelectionJAVAGUI()
	{
		initComponents();
	}

	public EquipmentSelectionJAVAGUI(String pId)
	{
		setId(pId);
		initComponents();
	}

	public EquipmentSelectionJAVAGUI(java.util.Hashtable pFormProps)
	{
		super(pFormProps);
		initComponents();
	}

	private void initComponents()
	{
		// Selecting a row fires selectDeviceWidgetTrigger; the columns Name then Type match the cells of
		// addRow.
		DeviceWidgetStyleModel = new OWExplorerModel();
		DeviceWidgetColHeaderStyleModel = new OWExplorerTableModel(1);
		OWExplorerStyleInfo _style = new OWExplorerStyleInfo();
		_style.setName("DefaultStyle");
		_style.setOnAction("selectDeviceWidgetTrigger");
		DeviceWidgetStyleModel.addStyle(_style);
		String[] _columns = { "Name", "Type" };
		for (int i = 0; i < _columns.length; i++)
		{
			IOWExplorerNode _header = new OWExplorerNode();
			_header.setText(_columns[i]);
			_header.setStyleID("DefaultStyle");
			DeviceWidgetColHeaderStyleModel.getRoot().add(new OWExplorerNodeContainer(_header));
		}

		RCTitleBorderPanelGENERIC _refPanel1 = new RCTitleBorderPanelGENERIC();
		_refPanel1.setName("RefPanel1");
		RefPanel1 = _refPanel1;
		// The table is built from both models, so every row gets DefaultStyle and its selection
		// action.
		OWGDataWidget _deviceWidget = new OWGDataWidget("DeviceWidget", DeviceWidgetStyleModel, DeviceWidgetColHeaderStyleModel);
		DeviceWidget = _deviceWidget;
		OWGButton _btnAdd = new OWGButton("btnAdd", "Add Devices...", "addDeviceTrigger");
		btnAdd = _btnAdd;
		OWGButton _btnAddGroup = new OWGButton("btnAddGroup", "Add Group...", "addGroupTrigger");
		btnAddGroup = _btnAddGroup;
		OWGButton _btnRemove = new OWGButton("btnRemove", "Remove", "removeDeviceTrigger");
		// Remove starts disabled, and deviceTableSelected enables it only while at least one row
		// is selected.
		_btnRemove.setEnabled(false);
		btnRemove = _btnRemove;
		OWGLabel _descriptionLabel = new OWGLabel("DescriptionLabel", "Description:");
		DescriptionLabel = _descriptionLabel;
		OWGTextField _tfDescription = new OWGTextField("tfDescription", 30);
		tfDescription = _tfDescription;

		// Zero rows and one column makes GridLayout stack any number of buttons vertically, with a
		// 4 pixel gap between them.
		JPanel _buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		_buttons.add(_btnAdd);
		_buttons.add(_btnAddGroup);
		_buttons.add(_btnRemove);
		JPanel _east = new JPanel(new BorderLayout());
		_east.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
		_east.add(_buttons, BorderLayout.NORTH);
		JPanel _description = new JPanel(new BorderLayout(6, 0));
		_description.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));
		_description.add(_descriptionLabel, BorderLayout.WEST);
		_description.add(_tfDescription, BorderLayout.CENTER);
		_refPanel1.add(_deviceWidget, BorderLayout.CENTER);
		_refPanel1.add(_east, BorderLayout.EAST);
		_refPanel1.add(_description, BorderLayout.SOUTH);
		add(_refPanel1, BorderLayout.CENTER);
		setPreferredSize(new Dimension(469, 321));
	}

	// Qualified trigger names go to the parent; the others run this form's actions.
	public void handleTrigger(String pTriggerName) throws Exception
	{
		// A dot marks a qualified trigger name, such as "a.b", which is passed to the parent.
		// Unqualified names that match none of the branches are silently ignored.
		if (pTriggerName.indexOf(".") > -1)
			super.handleTrigger(pTriggerName);
		else if (pTriggerName.equals("addDeviceTrigger"))
			addDeviceSelected();
		else if (pTriggerName.equals("addGroupTrigger"))
			addGroupSelected();
		else if (pTriggerName.equals("removeDeviceTrigger"))
			removeDeviceSelected();
		else if (pTriggerName.equals("selectDeviceWidgetTrigger"))
			deviceTableSelected();
	}

	public void addDeviceSelected()
	{
		// true makes updateForm treat each pick as a single device row.
		openPicker("EquipmentManager", true);
	}

	public void addGroupSelected()
	{
		// false makes updateForm expand each pick as a group through addGroup.
		openPicker("RC_EquipmentGroup", false);
	}

	/**
	 * The flag is set before the picker runs, because the picker may report its selection through
	 * updateForm before run returns.
	 */
	private void openPicker(String pEntityType, boolean pDevices)
	{
		try
		{
			addDeviceSelected = pDevices;
			// Passing this as the requestor is how the picker reaches updateForm with its
			// selection.
			RCGenericManagerConfig _config = new RCGenericManagerConfig(getFormLauncher(), pEntityType, false, this);
			IRCEntityManager _manager = _config.getManager();
			// Multi-select means updateForm may receive several proxies in one call.
			_manager.setMultiSelectAllowed(true);
			_config.run();
		}
		catch (Exception _e)
		{
			// A failure is only logged, and no rows are added.
			log.error("Error in openPicker " + pEntityType, _e);
		}
	}

	public void updateForm(IRCEntitySelector pSelector)
	{
		RCBeanProxy[] _selection = pSelector.getRootSelectionAsProxy();
		// A null selection adds nothing. Otherwise the flag is read for every proxy, but it is the
		// same for the whole batch.
		if (_selection == null)
			return;
		for (int i = 0; i < _selection.length; i++)
		{
			if (addDeviceSelected)
				addRow(_selection[i]);
			else
				addGroup(_selection[i]);
		}
	}

	/**
	 * A group whose "Entities" vector is null is dynamic: in the scheduler the group itself becomes the
	 * row, elsewhere its members come from the RCGetEquipmentByGroupName rule.
	 */
	private void addGroup(RCBeanProxy pGroup)
	{
		try
		{
			// A static group lists its members in this vector.
			Vector _equipment = pGroup.getAsVector("Entities");
			if (_equipment == null && inScheduler)
			{
				_equipment = new Vector();
				// In the scheduler the group itself becomes a single row under its own RCOID. Its
				// type text may then come from getTypeTitle.
				_equipment.add(pGroup);
			}
			else if (_equipment == null)
			{
				RCGetEquipmentByGroupNameParamSet _ps = new RCGetEquipmentByGroupNameParamSet();
				_ps.setGroupName(pGroup.getAsString("Name"));
				RedCellRuleEngineUtil.callRule("com.obviro.redcell.inventory.group.RCGetEquipmentByGroupName", _ps);
				// The rule fills the param set, and the members are read back from its equipment
				// contents.
				_equipment = _ps.getEquipment().getContents();
			}
			// Every member goes through addRow, so a device already present as a single pick or
			// from another group is skipped.
			for (Iterator _iter = _equipment.iterator(); _iter.hasNext();)
				addRow((RCBeanProxy) _iter.next());
		}
		catch (Exception _e)
		{
			// An exception stops the loop partway, and rows added before it stay in the table.
			log.error("Error in addGroup", _e);
		}
	}

	/**
	 * A row per RCOID: its node value is the RCOID, its cells the name and the type.
	 */
	private void addRow(RCBeanProxy pProxy)
	{
		String _rcOID = pProxy.getRCOID().toString();
		// The duplicate check is by RCOID string. The same string becomes the row's node value,
		// and removeDeviceSelected removes by that value.
		if (deviceList.contains(_rcOID))
			return;
		deviceList.add(_rcOID);
		String _className = pProxy.getRCClass();
		String _type = getEntityTypeName(_className);
		if (_type == null)
			_type = getTypeTitle(_className.substring(_className.lastIndexOf(".") + 1));
		// The cells are added Name then Type, in the order of the header columns built in
		// initComponents.
		IOWExplorerNodeContainer _row = new OWExplorerNodeContainer("", "", _rcOID, "");
		_row.add(new OWExplorerNodeContainer("", pProxy.getAsString("Name"), "", "DefaultStyle"));
		_row.add(new OWExplorerNodeContainer("", _type, "", "DefaultStyle"));
		DeviceWidget.addNodeToRoot(_row);
	}

	public void removeDeviceSelected()
	{
		IOWExplorerNodeContainer[] _nodes = DeviceWidget.getSelectedRowNodeContainers();
		// Node values are read from the selection before the nodes are removed, which keeps
		// deviceList matching the rows that remain. A null selection skips the loop.
		for (int i = 0; _nodes != null && i < _nodes.length; i++)
			deviceList.remove(_nodes[i].getNode().getValue());
		DeviceWidget.removeSelectedNodes();
		// The table is refreshed so the removal shows.
		DeviceWidget.refresh();
	}

	public void deviceTableSelected()
	{
		IOWExplorerNodeContainer[] _nodes = DeviceWidget.getSelectedRowNodeContainers();
		// Enabled only for a non-empty selection.
		btnRemove.setEnabled(_nodes != null && _nodes.length > 0);
	}

	/**
	 * Null when the inventory has no entity type for the class.
	 */
	public String getEntityTypeName(String pClassName)
	{
		IDSDefinitionMgr57 _defMgr = InvDataUtilFactory57.createInvDefMgr();
		// The class name is mapped to an entity type, and that type is then looked up for its
		// display name.
		InvEntityTypeNPC _npc = _defMgr.getInvEntityType(_defMgr.getEntityType(pClassName));
		return _npc == null ? null : _npc.getName();
	}

	public String getTypeTitle(String pType)
	{
		// Only these two names are mapped. Any other value is returned unchanged.
		if ("SoftGroup".equals(pType) || "SoftGroup54".equals(pType))
			return "Dynamic Group";
		return pType;
	}

	/**
	 * Proxies of the rows' equipment, through the GetProxysFromOIDs rule; null on a failure.
	 */
	public Vector getEquipmentSet()
	{
		Vector _equipmentSet = null;
		// The progress bar is started and stopped under the same condition. The stop sits in
		// finally so that the bar ends even when the rule throws.
		if (getFormType() == 1)
			((OWFormLauncher) getFormLauncher()).startProgressBar();
		try
		{
			OWSet _oidSet = new OWSet(OWOID.class);
			for (Iterator _iter = deviceList.iterator(); _iter.hasNext();)
				_oidSet.add(new OWOID((String) _iter.next()));
			GetProxysFromOIDsParamSet _paramSet = new GetProxysFromOIDsParamSet();
			_paramSet.setRCOIDs(_oidSet);
			// The rule fills the param set in place, and the proxies are read back from it
			// afterwards.
			RedCellRuleEngineUtil.callRule("RedCell.GetProxysFromOIDs", _paramSet);
			_equipmentSet = _paramSet.getRCProxys();
		}
		catch (Exception e)
		{
			log.error("Error in getEquipmentSet", e);
		}
		finally
		{
			if (getFormType() == 1)
				((OWFormLauncher) getFormLauncher()).stopProgressBar();
		}
		// Stays null when an exception occurs before the assignment, and saveToEntity treats null
		// as a failed save.
		return _equipmentSet;
	}

	/**
	 * Setting the entity puts the form into scheduler mode and fixes the rule and action the schedule
	 * runs.
	 */
	public void setEntity(RCBeanProxy pEntity)
	{
		entity = pEntity;
		inScheduler = true;
		// The border title comes from the form resource key "title".
		RefPanel1.setBorderTitle(getFormResource().getStringRKOE("title"));
		// Fixes the rule that firing this schedule runs.
		RCSchedulerUtil.setRuleName(entity, "com.obviro.network.links.interfaces.rcschedule.ScheduleLinkDiscovery");
		RCSchedulerUtil.setAction(entity, 5);
	}

	/**
	 * A new entity (no RCOID) gets an empty param set; a stored one's equipment and description are shown.
	 */
	public void loadFromEntity()
	{
		try
		{
			// An RCOID that is null, or whose text is "null", counts as a new entity, and no event
			// is read for it.
			if (entity.getRCOID() != null && !entity.getRCOID().toString().equals("null"))
				paramSet = (AddressDiscoveryParamSet) RCSchedulerUtil.getEvent(entity);
			// Also covers a stored entity whose event is null: it starts with an empty param set,
			// no rows and no description.
			if (paramSet == null)
			{
				paramSet = new AddressDiscoveryParamSet();
				return;
			}
			OWSet _oids = new OWSet(OWOID.class);
			// The stored OIDs are plain strings, as saveToEntity writes them, and are converted
			// back to OWOID for a single lookup.
			for (Iterator _iter = paramSet.getEquipmentOidSet().iterator(); _iter.hasNext();)
				_oids.add(new OWOID((String) _iter.next()));
			for (Iterator _iter = RCBeanProxyUtil.getProxysByOIDs(_oids).iterator(); _iter.hasNext();)
				addRow((RCBeanProxy) _iter.next());
			tfDescription.setText(RCSchedulerUtil.getDescription(entity));
		}
		catch (Exception _e)
		{
			log.error("Error in loadFromEntity", _e);
		}
	}

	/**
	 * Saving needs at least one row and a description that is not blank.
	 */
	public boolean preSave()
	{
		String _message = null;
		// Rows are checked before the description, so only one message is shown per attempt, and
		// the missing-rows message takes precedence.
		if (DeviceWidget.getRoot().getChildren().size() == 0)
			_message = "isValid";
		else if (tfDescription.getText() == null || tfDescription.getText().trim().length() == 0)
			_message = "isValidDescr";
		if (_message != null)
			RCOptionDialogUtil.showMessageDialog(getFormLauncher(), getFormResource().getStringRKOE(_message), getFormResource().getStringRKOE("validation"), 0);
		return _message == null;
	}

	/**
	 * Writes the OID strings of the equipment that resolves to proxies, and the description, into the
	 * entity.
	 */
	public boolean saveToEntity()
	{
		try
		{
			// A null set means the lookup failed, and the entity is left unchanged.
			Vector _equipmentSet = getEquipmentSet();
			if (_equipmentSet == null)
				return false;
			OWSet<String> _oids = new OWSet<String>(String.class);
			for (Iterator _iter = _equipmentSet.iterator(); _iter.hasNext();)
				_oids.add(((RCBeanProxy) _iter.next()).getRCOID().getOID());
			// The param set is filled before setEvent, so the event stored on the entity carries
			// the new equipment.
			paramSet.setEquipmentOidSet(_oids);
			RCSchedulerUtil.setDescription(entity, tfDescription.getText());
			RCSchedulerUtil.setEvent(entity, paramSet);
			return true;
		}
		catch (Exception e)
		{
			log.error("Error in saveToEntity", e);
			return false;
		}
	}

	/**
	 * Nothing runs after a save.
	 */
	public void postSave()
	{
	}
}
