/*
 * Builds a form for picking equipment for a scheduled data-collection job, plus a description, and
 * saves both into a scheduler entity. The Add Device and Add Group buttons open a manager dialog
 * with this form as requestor. The chosen proxies come back through updateForm, which sends them
 * to addDevices or addGroups depending on which button was pressed last. Each accepted item
 * becomes a Name/Type row in DeviceWidget, and its OID string goes into deviceList, which is kept
 * in step with the rows and used to reject repeats. setEntity must run before loadFromEntity and
 * saveToEntity, which read and write an AddressDiscoveryParamSet through RCSchedulerUtil; preSave
 * checks the input before saving.
 */
package com.obviro.network.interfaces.rcschedule;

import RedCell.GetProxysFromOIDsParamSet;

import com.obviro.common.utility.OWOID;
import com.obviro.common.widget.components.OWFCParentPanel;
import com.obviro.common.widget.components.OWImageInfo;
import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerNodeContainer;
import com.obviro.common.widget.components.formlauncher.OWFormLauncher;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityEditor;
import com.obviro.legacy.redcell.common.interfaces.IRCEntityManager;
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
import com.obviro.runtime.IOWRuntime;
import com.obviro.runtime.IOWRuntimeForm;
import com.obviro.runtime.OWEvent;
import com.obviro.runtime.OWFormAssociationSet;
import com.obviro.runtime.OWRuntimeFormInfo;
import com.obviro.runtime.OWSet;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Concrete subclasses create the widget fields (DeviceWidget, btnRemove, tfDescription, RefPanel1)
 * and implement the screen and model methods. The methods below dereference those widgets
 * directly, so they must exist before any trigger, selection callback or entity call arrives.
 */
public abstract class EquipmentSelectionGENERIC extends com.obviro.common.widget.components.OWFCParentPanel implements com.obviro.runtime.IOWEventListener, com.obviro.runtime.IOWFormUserMethods, com.obviro.runtime.IOWRuntimeForm, com.obviro.legacy.redcell.common.interfaces.IRCDropInForm41, com.obviro.legacy.redcell.common.interfaces.IRCEntitySelectionRequestor
{
	private String id = null;
	private int editMode = 1;
	private com.obviro.core.ejb.ruleengine.IOWRuleEngineClient ruleEngineClient = null;

	protected String DescriptionLabel_text = new String();
	public com.obviro.common.widget.components.interfaces.IOWGLabel DescriptionLabel = null;

	/**
	 * Style models built by __DeviceWidgetInit. The column header model carries the two captions,
	 * and both header models share one header style.
	 */
	protected com.obviro.common.widget.components.explorer.OWExplorerModel DeviceWidgetStyleModel = null;
	protected com.obviro.common.widget.components.explorer.OWExplorerTableModel DeviceWidgetColHeaderStyleModel = null;
	protected com.obviro.common.widget.components.explorer.OWExplorerTableModel DeviceWidgetRowHeaderStyleModel = null;
	protected com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer DeviceWidgetStyleRoot = null;
	protected com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer DeviceWidgetColHeaderStyleRoot = null;
	protected com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer DeviceWidgetRowHeaderStyleRoot = null;

	protected String DeviceWidget_selectedItem = new String();
	protected String DeviceWidget_selectedText = new String();
	protected String DeviceWidget_selectedValue = new String();
	public com.obviro.common.widget.components.interfaces.IOWGDataWidget DeviceWidget = null;


	/**
	 * Holds the value returned by getTitle; setTitle updates it along with the parent's title.
	 */
	protected String EquipmentSelection_title = "";
	public RCTitleBorderPanelGENERIC RefPanel1 = null;


	protected String btnAdd_text = new String();
	public com.obviro.common.widget.components.interfaces.IOWGButton btnAdd = null;


	protected String btnAddGroup_text = new String();
	public com.obviro.common.widget.components.interfaces.IOWGButton btnAddGroup = null;


	protected String btnRemove_text = new String();
	public com.obviro.common.widget.components.interfaces.IOWGButton btnRemove = null;


	protected String tfDescription_text = new String();
	public com.obviro.common.widget.components.interfaces.IOWGTextField tfDescription = null;


	/**
	 * Implemented by the concrete form to move values between widgets and fields; action calls
	 * setScreenData after storing each event.
	 */
	public abstract void getScreenData();


	public abstract void setScreenData();


	public abstract void setReference(boolean pReference);


	public abstract boolean getReference();



	public void onShow()
	{
		super.onShow();
	}

	/**
	 * Shares its name with the method below. It records which manager dialog was opened last: true
	 * after addDeviceSelected, false after addGroupSelected. updateForm reads it to treat the
	 * returned selection as devices or as groups. It starts true, so a selection that arrives
	 * before either button is pressed is handled as devices.
	 */
	public boolean addDeviceSelected = true;
	/**
	 * OID strings of the equipment shown in DeviceWidget. Used to reject duplicates and as the
	 * source list for getEquipmentSet. removeDeviceSelected takes entries out using each row's
	 * node value, which holds the same string.
	 */
	private java.util.ArrayList deviceList = new java.util.ArrayList();
	public RCBeanProxy entity = null;
	/**
	 * Set to true only by setEntity. In addGroups it switches dynamic-group handling from a
	 * rule-engine member lookup to adding the group proxy itself as one row.
	 */
	public boolean inScheduler = false;
	private org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(getClass());
	/**
	 * Null until loadFromEntity creates or loads it; saveToEntity fills in its equipment OIDs and
	 * writes it back to the entity.
	 */
	public AddressDiscoveryParamSet paramSet;

	/**
	 * Every constructor ends with onGenericCreate, so the DeviceWidget models are built before a
	 * subclass constructor body runs. The Hashtable variant also passes the form properties to the
	 * parent panel.
	 */
	public EquipmentSelectionGENERIC()
	{
		setFrameworkName("");
		onGenericCreate();
	}
	
	public EquipmentSelectionGENERIC(String pId)
	{
		setId(pId);
		setFrameworkName("");
		onGenericCreate();
	}
	
	public EquipmentSelectionGENERIC(java.util.Hashtable pFormProps)
	{
		super(pFormProps);
		setFrameworkName("");
		onGenericCreate();
	}
	
	public void onCreate()
	{
		super.onCreate();
	}
	
	public void onClose()
	{
		super.onClose();
	}

	// Called once at the end of the constructor.
	// User can override to add his own create logic.
	public void onGenericCreate()
	{
		__DeviceWidgetInit();
	}

	// User can override this to register listeners
	public void initListeners() throws Exception
	{
	}

	public abstract Vector readModel(String pModelName);

	/**
	 * Delegates to the named overload with a null model name.
	 */
	public void storeModel(IOWRuntime pRuntimeObject)
	{
		storeModel(null, pRuntimeObject);
	}

	public abstract void storeModel(String pModelName, IOWRuntime pRuntimeObject);

	public int getFormWidth()
	{
		return 469;
	}

	public int getFormHeight()
	{
		return 321;
	}

	// Qualified trigger names go to the parent; the others run this form's actions.
	public void handleTrigger(String pTriggerName) throws Exception
	{
		try
		{
			// A dot marks a qualified name such as "child.trigger", which the parent class
			// resolves. Names that match none of the branches below are ignored without error.
			if (pTriggerName.indexOf(".") > -1)
			{
				super.handleTrigger(pTriggerName);
			}
			else if (pTriggerName.equals("addDeviceTrigger"))
			{
				addDeviceSelected();
				// After each handled action the controller is told not to use getScreenData. The
				// null check lets the form run without a controller.
				if (getFormController() != null)
					getFormController().setUseGetScreenData(false);
			}
			else if (pTriggerName.equals("addGroupTrigger"))
			{
				addGroupSelected();
				if (getFormController() != null)
					getFormController().setUseGetScreenData(false);
			}
			else if (pTriggerName.equals("removeDeviceTrigger"))
			{
				removeDeviceSelected();
				if (getFormController() != null)
					getFormController().setUseGetScreenData(false);
			}
			else if (pTriggerName.equals("selectDeviceWidgetTrigger"))
			{
				deviceTableSelected();
				if (getFormController() != null)
					getFormController().setUseGetScreenData(false);
			}
		}
		catch (Exception _ex)
		{
			throw _ex;
		}
	}
	
	public void setTitle(String pValue)
	{
		super.setTitle(pValue);
		EquipmentSelection_title = pValue;
	}

	/**
	 * Builds the table styles. The body style's action fires selectDeviceWidgetTrigger, so
	 * selecting a row reaches deviceTableSelected through handleTrigger. Two column captions, Name
	 * then Type, fix the cell order that addDevice and addGroups follow when they build rows.
	 */
	private void __DeviceWidgetInit()
	{
		DeviceWidgetStyleModel = new com.obviro.common.widget.components.explorer.OWExplorerModel();
		DeviceWidgetColHeaderStyleModel = new com.obviro.common.widget.components.explorer.OWExplorerTableModel(1);
		DeviceWidgetRowHeaderStyleModel = new com.obviro.common.widget.components.explorer.OWExplorerTableModel(2);
		DeviceWidgetStyleRoot = DeviceWidgetStyleModel.getRoot();
		DeviceWidgetColHeaderStyleRoot = DeviceWidgetColHeaderStyleModel.getRoot();
		DeviceWidgetRowHeaderStyleRoot = DeviceWidgetRowHeaderStyleModel.getRoot();

		com.obviro.common.widget.components.explorer.OWExplorerStyleInfo DeviceWidget_DefaultStyle = new com.obviro.common.widget.components.explorer.OWExplorerStyleInfo();
		DeviceWidget_DefaultStyle.setDNDData(null);
		DeviceWidget_DefaultStyle.setOWBorder(null);
		DeviceWidget_DefaultStyle.setZIndex(0);
		DeviceWidget_DefaultStyle.setAccelerator(null);
		DeviceWidget_DefaultStyle.setActionCommand("");
		DeviceWidget_DefaultStyle.setAllowDrag(false);
		DeviceWidget_DefaultStyle.setAllowDrop(false);
		DeviceWidget_DefaultStyle.setBackground(new java.awt.Color(230,230,255));
		DeviceWidget_DefaultStyle.setComponentAttribState(null);
		com.obviro.common.widget.components.OWConstraintsInfo DeviceWidget_DefaultStyleconstraints = new com.obviro.common.widget.components.OWConstraintsInfo();
		DeviceWidget_DefaultStyle.setConstraints(DeviceWidget_DefaultStyleconstraints);
		DeviceWidget_DefaultStyle.setDisabledIcon(null);
		DeviceWidget_DefaultStyle.setDisabledSelectedIcon(null);
		DeviceWidget_DefaultStyle.setEditable(false);
		DeviceWidget_DefaultStyle.setEnabled(true);
		DeviceWidget_DefaultStyle.setFont(new java.awt.Font("Dialog.plain", 0, 12));
		DeviceWidget_DefaultStyle.setForeground(new java.awt.Color(0,0,0));
		DeviceWidget_DefaultStyle.setGroupId(0);
		DeviceWidget_DefaultStyle.setHeight(0);
		DeviceWidget_DefaultStyle.setHelpID("");
		DeviceWidget_DefaultStyle.setHorizontalAlignment(2);
		DeviceWidget_DefaultStyle.setHorizontalTextPosition(0);
		DeviceWidget_DefaultStyle.setIcon(null);
		DeviceWidget_DefaultStyle.setMenuWidget(0);
		DeviceWidget_DefaultStyle.setMessageID("");
		DeviceWidget_DefaultStyle.setMnemonic(0);
		// Row cells refer to this style by the name DefaultStyle through their styleID argument.
		DeviceWidget_DefaultStyle.setName("DefaultStyle");
		// Routes row selection to deviceTableSelected, which turns btnRemove on or off.
		DeviceWidget_DefaultStyle.setOnAction("selectDeviceWidgetTrigger");
		DeviceWidget_DefaultStyle.setOnDragOff("");
		DeviceWidget_DefaultStyle.setOnDropOn("");
		DeviceWidget_DefaultStyle.setOnMouseClick("");
		DeviceWidget_DefaultStyle.setOnMouseDoubleClick("");
		DeviceWidget_DefaultStyle.setOnMousePopup("");
		DeviceWidget_DefaultStyle.setOnNodeCollapsed("");
		DeviceWidget_DefaultStyle.setOnNodeExpanded("");
		DeviceWidget_DefaultStyle.setOnNodeWillCollapse("");
		DeviceWidget_DefaultStyle.setOnNodeWillExpand("");
		DeviceWidget_DefaultStyle.setOpaque(true);
		DeviceWidget_DefaultStyle.setPressedIcon(null);
		DeviceWidget_DefaultStyle.setReserved1Tag("");
		DeviceWidget_DefaultStyle.setReserved2Tag("");
		DeviceWidget_DefaultStyle.setRolloverEnabled(false);
		DeviceWidget_DefaultStyle.setRolloverIcon(null);
		DeviceWidget_DefaultStyle.setRolloverSelectedIcon(null);
		DeviceWidget_DefaultStyle.setSelected(false);
		DeviceWidget_DefaultStyle.setSelectedIcon(null);
		DeviceWidget_DefaultStyle.setSort(0);
		DeviceWidget_DefaultStyle.setSourceKey(null);
		DeviceWidget_DefaultStyle.setSubThemeID("");
		DeviceWidget_DefaultStyle.setTabIndex(0);
		DeviceWidget_DefaultStyle.setTableWidget(0);
		DeviceWidget_DefaultStyle.setTag("");
		DeviceWidget_DefaultStyle.setTargetKeys(null);
		DeviceWidget_DefaultStyle.setText("");
		DeviceWidget_DefaultStyle.setThemeCompID("");
		DeviceWidget_DefaultStyle.setThemeID("");
		DeviceWidget_DefaultStyle.setToolTipText("");
		DeviceWidget_DefaultStyle.setToolbarWidget(1);
		DeviceWidget_DefaultStyle.setVerticalAlignment(0);
		DeviceWidget_DefaultStyle.setVerticalTextPosition(0);
		DeviceWidget_DefaultStyle.setVisible(true);
		DeviceWidget_DefaultStyle.setWidth(0);
		DeviceWidget_DefaultStyle.setX(0);
		DeviceWidget_DefaultStyle.setY(0);
		DeviceWidgetStyleModel.addStyle(DeviceWidget_DefaultStyle);

		com.obviro.common.widget.components.explorer.OWExplorerStyleInfo DeviceWidget_Header_DefaultStyle = new com.obviro.common.widget.components.explorer.OWExplorerStyleInfo();
		DeviceWidget_Header_DefaultStyle.setDNDData(null);
		DeviceWidget_Header_DefaultStyle.setOWBorder(null);
		DeviceWidget_Header_DefaultStyle.setZIndex(0);
		DeviceWidget_Header_DefaultStyle.setAccelerator(null);
		DeviceWidget_Header_DefaultStyle.setActionCommand("");
		DeviceWidget_Header_DefaultStyle.setAllowDrag(false);
		DeviceWidget_Header_DefaultStyle.setAllowDrop(false);
		DeviceWidget_Header_DefaultStyle.setBackground(new java.awt.Color(51,51,255));
		DeviceWidget_Header_DefaultStyle.setComponentAttribState(null);
		com.obviro.common.widget.components.OWConstraintsInfo DeviceWidget_Header_DefaultStyleconstraints = new com.obviro.common.widget.components.OWConstraintsInfo();
		DeviceWidget_Header_DefaultStyle.setConstraints(DeviceWidget_Header_DefaultStyleconstraints);
		DeviceWidget_Header_DefaultStyle.setDisabledIcon(null);
		DeviceWidget_Header_DefaultStyle.setDisabledSelectedIcon(null);
		DeviceWidget_Header_DefaultStyle.setEditable(false);
		DeviceWidget_Header_DefaultStyle.setEnabled(true);
		DeviceWidget_Header_DefaultStyle.setFont(new java.awt.Font("Dialog.plain", 0, 12));
		DeviceWidget_Header_DefaultStyle.setForeground(new java.awt.Color(255,255,255));
		DeviceWidget_Header_DefaultStyle.setGroupId(0);
		DeviceWidget_Header_DefaultStyle.setHeight(0);
		DeviceWidget_Header_DefaultStyle.setHelpID("");
		DeviceWidget_Header_DefaultStyle.setHorizontalAlignment(0);
		DeviceWidget_Header_DefaultStyle.setHorizontalTextPosition(0);
		DeviceWidget_Header_DefaultStyle.setIcon(null);
		DeviceWidget_Header_DefaultStyle.setMenuWidget(0);
		DeviceWidget_Header_DefaultStyle.setMessageID("");
		DeviceWidget_Header_DefaultStyle.setMnemonic(0);
		DeviceWidget_Header_DefaultStyle.setName("DefaultStyle");
		DeviceWidget_Header_DefaultStyle.setOnAction("");
		DeviceWidget_Header_DefaultStyle.setOnDragOff("");
		DeviceWidget_Header_DefaultStyle.setOnDropOn("");
		DeviceWidget_Header_DefaultStyle.setOnMouseClick("");
		DeviceWidget_Header_DefaultStyle.setOnMouseDoubleClick("");
		DeviceWidget_Header_DefaultStyle.setOnMousePopup("");
		DeviceWidget_Header_DefaultStyle.setOnNodeCollapsed("");
		DeviceWidget_Header_DefaultStyle.setOnNodeExpanded("");
		DeviceWidget_Header_DefaultStyle.setOnNodeWillCollapse("");
		DeviceWidget_Header_DefaultStyle.setOnNodeWillExpand("");
		DeviceWidget_Header_DefaultStyle.setOpaque(true);
		DeviceWidget_Header_DefaultStyle.setPressedIcon(null);
		DeviceWidget_Header_DefaultStyle.setReserved1Tag("");
		DeviceWidget_Header_DefaultStyle.setReserved2Tag("");
		DeviceWidget_Header_DefaultStyle.setRolloverEnabled(false);
		DeviceWidget_Header_DefaultStyle.setRolloverIcon(null);
		DeviceWidget_Header_DefaultStyle.setRolloverSelectedIcon(null);
		DeviceWidget_Header_DefaultStyle.setSelected(false);
		DeviceWidget_Header_DefaultStyle.setSelectedIcon(null);
		DeviceWidget_Header_DefaultStyle.setSort(1);
		DeviceWidget_Header_DefaultStyle.setSourceKey(null);
		DeviceWidget_Header_DefaultStyle.setSubThemeID("");
		DeviceWidget_Header_DefaultStyle.setTabIndex(0);
		DeviceWidget_Header_DefaultStyle.setTableWidget(0);
		DeviceWidget_Header_DefaultStyle.setTag("");
		DeviceWidget_Header_DefaultStyle.setTargetKeys(null);
		DeviceWidget_Header_DefaultStyle.setText("");
		DeviceWidget_Header_DefaultStyle.setThemeCompID("");
		DeviceWidget_Header_DefaultStyle.setThemeID("");
		DeviceWidget_Header_DefaultStyle.setToolTipText("");
		DeviceWidget_Header_DefaultStyle.setToolbarWidget(1);
		DeviceWidget_Header_DefaultStyle.setVerticalAlignment(0);
		DeviceWidget_Header_DefaultStyle.setVerticalTextPosition(0);
		DeviceWidget_Header_DefaultStyle.setVisible(true);
		DeviceWidget_Header_DefaultStyle.setWidth(0);
		DeviceWidget_Header_DefaultStyle.setX(0);
		DeviceWidget_Header_DefaultStyle.setY(0);
		// The same header style object is added to both the column header model and the row header
		// model.
		DeviceWidgetColHeaderStyleModel.addStyle(DeviceWidget_Header_DefaultStyle);
		DeviceWidgetRowHeaderStyleModel.addStyle(DeviceWidget_Header_DefaultStyle);

		// The caption order must match the two cells each row receives: name first, then type.
		com.obviro.common.widget.components.explorer.IOWExplorerNode DeviceWidget1DeviceWidgetColHeaderStyleRootItem = new com.obviro.common.widget.components.explorer.OWExplorerNode();
		DeviceWidget1DeviceWidgetColHeaderStyleRootItem.setText("Name");
		DeviceWidget1DeviceWidgetColHeaderStyleRootItem.setName("");
		DeviceWidget1DeviceWidgetColHeaderStyleRootItem.setStyleID("DefaultStyle");
		DeviceWidget1DeviceWidgetColHeaderStyleRootItem.setValue("");
		com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer DeviceWidget1DeviceWidgetColHeaderStyleRootItemContainer = new com.obviro.common.widget.components.explorer.OWExplorerNodeContainer(DeviceWidget1DeviceWidgetColHeaderStyleRootItem);
		DeviceWidgetColHeaderStyleRoot.add(DeviceWidget1DeviceWidgetColHeaderStyleRootItemContainer);

		com.obviro.common.widget.components.explorer.IOWExplorerNode DeviceWidget2DeviceWidgetColHeaderStyleRootItem = new com.obviro.common.widget.components.explorer.OWExplorerNode();
		DeviceWidget2DeviceWidgetColHeaderStyleRootItem.setText("Type");
		DeviceWidget2DeviceWidgetColHeaderStyleRootItem.setName("");
		DeviceWidget2DeviceWidgetColHeaderStyleRootItem.setStyleID("DefaultStyle");
		DeviceWidget2DeviceWidgetColHeaderStyleRootItem.setValue("");
		com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer DeviceWidget2DeviceWidgetColHeaderStyleRootItemContainer = new com.obviro.common.widget.components.explorer.OWExplorerNodeContainer(DeviceWidget2DeviceWidgetColHeaderStyleRootItem);
		DeviceWidgetColHeaderStyleRoot.add(DeviceWidget2DeviceWidgetColHeaderStyleRootItemContainer);
	}


	/**
	 * Static metadata for the runtime. It names the concrete EquipmentSelection class rather than
	 * this abstract base.
	 */
	public static OWRuntimeFormInfo getRuntimeFormInfo()
	{
		OWRuntimeFormInfo _info = new OWRuntimeFormInfo();
		OWImageInfo _image = new OWImageInfo();
		OWFormAssociationSet _childFormInfo = new OWFormAssociationSet();
		Vector _componentInfo = new Vector();

		_info.setFormName("EquipmentSelection");
		_info.setFullFormName("com.obviro.network.interfaces.rcschedule.EquipmentSelection");
		_info.setToolTipText("");
		_info.setTitle("EquipmentSelection");
		return _info;
	}

	public boolean isTopTab()
	{
		return false;
	}


	public String getTitle()
	{
		return EquipmentSelection_title;
	}




	/**
	 * Appends one row whose node value is the OID, so removeDeviceSelected can read it back later,
	 * with a Name cell and a Type cell. It does not touch deviceList; callers do that themselves.
	 * Any exception is logged, and the row is not added.
	 */
	public void addDevice(String Name, String pType, String pRCOID)
	{
		try
		{

         	com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer _row = new com.obviro.common.widget.components.explorer.OWExplorerNodeContainer("","",pRCOID,"");
         	_row.add(new com.obviro.common.widget.components.explorer.OWExplorerNodeContainer("",Name,"","DefaultStyle"));
         	String _type = getEntityTypeName(pType);
         	// The fallback uses the class name after its last dot; for example, "a.b.SoftGroup"
         	// becomes "SoftGroup" and then "Dynamic Group". A name with no dot is kept whole,
         	// because lastIndexOf returns -1 and substring starts at 0.
         	if (_type == null)
         	{
         		_type = pType.substring(pType.lastIndexOf(".")+1);
				_type = getTypeTitle(_type);
         	}
         		
         	_row.add(new com.obviro.common.widget.components.explorer.OWExplorerNodeContainer("",_type,"","DefaultStyle"));
         	DeviceWidget.addNodeToRoot(_row);

		}
		catch (Exception e)
		{
			log.error("Error in addDevice", e);
		}
	}

/**
 * Opens the EquipmentManager selector with multi-select on and this form as requestor, so the
 * chosen entities come back through updateForm. The flag is set only if run returns without
 * throwing; otherwise it keeps its earlier value.
 */
public void addDeviceSelected()
	{
		try
		{
			RCGenericManagerConfig _config = new RCGenericManagerConfig(getFormLauncher(), "EquipmentManager", false, this);
			IRCEntityManager _entity = _config.getManager();
			_entity.setMultiSelectAllowed(true);
			_config.run();
			addDeviceSelected = true;
		}
		catch (Exception _e)
		{
			log.error("Error in addGroupSelected", _e);
		}

	}
	
	/**
	 * Skips any entity whose OID string is already in deviceList. A device picked twice, or one
	 * already brought in through a group, therefore gets only one row. An exception on one entity
	 * ends the loop, so the entities after it are not added.
	 */
	public void addDevices(RCBeanProxy[] pEntities)
	{
		String _type = null;
		String _rcOID = null;
		
		try
		{
			for (int i = 0; i < pEntities.length; i++)
			{
				_rcOID = pEntities[i].getRCOID().toString();
				
				if (!deviceList.contains(_rcOID))
				{
					deviceList.add(_rcOID);
					addDevice(pEntities[i].getAsString("Name"), pEntities[i].getRCClass(), _rcOID);
				}
			}
		}
		catch (Exception e)
		{
			log.error("Error in addDevice", e);
		}
	}
	
	/**
	 * Same as addDeviceSelected, but opens the RC_EquipmentGroup selector and clears the flag so
	 * updateForm routes the result to addGroups.
	 */
	public void addGroupSelected()
	{
		try
		{
			RCGenericManagerConfig _config = new RCGenericManagerConfig(getFormLauncher(), "RC_EquipmentGroup", false, this);
			IRCEntityManager _entity = _config.getManager();
			_entity.setMultiSelectAllowed(true);
			_config.run();
			addDeviceSelected = false;
		}
		catch (Exception _e)
		{
			log.error("Error in addGroupSelected", _e);
		}

	}
	
	/**
	 * A group that has an Entities vector is static, and its members are used as they are; a null
	 * vector marks a dynamic group. For each member, the OID is checked and recorded before the
	 * row is built, following the same Name/Type layout and type fallback as addDevice.
	 */
	public void addGroups(RCBeanProxy[] pEntities)
	{
		if (log.isDebugEnabled())
			log.debug("addGroups");
		
		String _type = null;
		String _className = null;
		String _rcOID = null;
		RCBeanProxy _proxy = null;
	
		try
		{
			String _groupName = null;
			for (int i = 0; i < pEntities.length; i++)
			{
				_groupName = pEntities[i].getAsString("Name");
				java.util.Vector _equipment = pEntities[i].getAsVector("Entities");
				
				if (_equipment == null)
				{
					if (log.isDebugEnabled())
						log.debug("Dynamic Group selected");
					
					// Dynamic Group, get members from RuleEngine
					if (!inScheduler)
					{
						RCGetEquipmentByGroupNameParamSet _ps = new RCGetEquipmentByGroupNameParamSet();
						_ps.setGroupName(_groupName);
						RedCellRuleEngineUtil.callRule("com.obviro.redcell.inventory.group.RCGetEquipmentByGroupName", _ps);
						_equipment = _ps.getEquipment().getContents();
					}
					else
					{
						_equipment = new java.util.Vector();
						_equipment.add(pEntities[i]);
					}
				}
				else
				{
					if (log.isDebugEnabled())
						log.debug("Static Group selected");
					// Static Group, members already retrieved
				}
				
				// An exception anywhere, such as a failing rule call, is caught outside the group
				// loop, so every remaining group is skipped.
				java.util.Enumeration _equipList = _equipment.elements();
				while (_equipList.hasMoreElements())
				{
					_proxy = (RCBeanProxy)_equipList.nextElement();
					_rcOID = _proxy.getRCOID().toString();
					
					// Skips members already listed, whether they were added directly or through an
					// earlier group.
					if (deviceList.contains(_rcOID))
						continue;
					
					deviceList.add(_rcOID);
					OWExplorerNodeContainer _row = new OWExplorerNodeContainer("","",_rcOID,"");
					_row.add(new OWExplorerNodeContainer ("",(String)_proxy.get("Name"),"","DefaultStyle"));
							
					_className = _proxy.getRCClass();
					_type = getEntityTypeName(_className);
					
					if (_type == null)
					{
						_type = _className.substring(_className.lastIndexOf(".") + 1);
						_type = getTypeTitle(_type);
					}
					
					_row.add(new OWExplorerNodeContainer("", _type, "", "DefaultStyle"));
					DeviceWidget.addNodeToRoot(_row);			
				}

			}

		}
		catch (Exception e)
		{
			log.error("Error in addGroups", e);
		}
	}

	/**
	 * Enables Remove only when at least one row is selected; a null or empty selection disables
	 * it.
	 */
	public void deviceTableSelected()
	{
		boolean _selected = (DeviceWidget.getSelectedRowNodeContainers() != null) && (DeviceWidget.getSelectedRowNodeContainers().length > 0);
		btnRemove.setEnabled(_selected);
	}
	
	/**
	 * Maps a class name to an inventory entity type using a freshly created definition manager and
	 * returns that type's name. It returns null when no type object is found, which makes callers
	 * fall back to the class's short name.
	 */
	public String getEntityTypeName(String pClassName)
	{
		String _name = null;
		
		IDSDefinitionMgr57 _defMgr = InvDataUtilFactory57.createInvDefMgr();
		
		String _entityTypeName = _defMgr.getEntityType(pClassName);
		InvEntityTypeNPC _npc = _defMgr.getInvEntityType(_entityTypeName);
		
		if (_npc != null)
		{
			_name = _npc.getName();
		}
		
		return _name;
	}
	
	/**
	 * Converts each OID string in deviceList to an OWOID and resolves them all in one
	 * GetProxysFromOIDs rule call. saveToEntity stores only the OIDs of the proxies returned here.
	 * Any exception is logged and yields null.
	 */
	public Vector getEquipmentSet()
	{
		Vector _equipmentSet = null;
		
		try
		{
			// The progress bar is used only when getFormType() returns 1; finally stops it on both
			// success and failure.
			if (getFormType() == 1)
				((OWFormLauncher)getFormLauncher()).startProgressBar();
				
			OWOID _rcOid = null;
			OWSet _oidSet = new OWSet(OWOID.class);
				
			Iterator _iter = deviceList.iterator();
			while (_iter.hasNext())
			{
				_rcOid = new OWOID((String)_iter.next());
				_oidSet.add(_rcOid);
			}
							
			GetProxysFromOIDsParamSet _paramSet = new GetProxysFromOIDsParamSet();
			_paramSet.setRCOIDs(_oidSet);
			RedCellRuleEngineUtil.callRule("RedCell.GetProxysFromOIDs", _paramSet);
			_equipmentSet = _paramSet.getRCProxys();
		}
		catch (Exception e)
		{
			_equipmentSet = null;
			log.error("Error in onNext()", e);
		}
		finally
		{
			if (getFormType() == 1)
				((OWFormLauncher)getFormLauncher()).stopProgressBar();
		}
		return _equipmentSet;
					
	}
	public String getHelpId()
	{
		return "redcell.discovery.macdiscovery.schedule";
	}
	
	/**
	 * Only SoftGroup and SoftGroup54 are renamed to Dynamic Group. Any other value, including
	 * null, is returned unchanged.
	 */
	public String getTypeTitle(String pType)
	{
		String _title = null;
		
		if ("SoftGroup".equals(pType) || "SoftGroup54".equals(pType))
			_title = "Dynamic Group";
		else
			_title = pType;
			
		return _title;
	}
	
	/**
	 * Requires setEntity first. entity is used before the try, so a null entity throws out of this
	 * method instead of being logged. When the entity has no stored event, a fresh param set is
	 * created so saveToEntity has one to fill.
	 */
	public void loadFromEntity()
	{
		if (log.isDebugEnabled())
			log.debug("Start: loadFromEntity");
		
		// A new schedule is recognized by a null OID or one whose text is "null"; either gives an
		// empty param set and no rows.
		boolean _adding = (entity.getRCOID() == null) || (entity.getRCOID().toString().equals("null"));
		
		try
		{
			if (_adding)
			{
				if (log.isDebugEnabled())
					log.debug("_adding == true; creating paramSet");
				
				paramSet = new AddressDiscoveryParamSet();
			}
			else
			{	// Load param set with data from proxy
				// If the stored event is not an AddressDiscoveryParamSet, the cast throws and is
				// logged, and paramSet keeps its previous value.
				paramSet = (AddressDiscoveryParamSet)RCSchedulerUtil.getEvent(entity);
				
				if (paramSet != null)
				{
					if ((paramSet.getEquipmentOidSet() != null) && (paramSet.getEquipmentOidSet().size() > 0))
					{
						OWSet _oids = new OWSet(OWOID.class);
						
						Iterator _iter = paramSet.getEquipmentOidSet().iterator();
						while (_iter.hasNext())
						{
							String _equipmentOid = (String)_iter.next();
							
							_oids.add(new OWOID(_equipmentOid));
						}
						
						// All stored OIDs are resolved in one call, and each returned proxy
						// becomes a row.
						Vector _proxys = RCBeanProxyUtil.getProxysByOIDs(_oids);
								
						Iterator _iter1 = _proxys.iterator();
						while (_iter1.hasNext())
						{	
							RCBeanProxy _proxy = (RCBeanProxy)_iter1.next();
							addDevice(_proxy.getAsString("Name"), _proxy.getRCClass(), _proxy.getRCOID().toString());
							// The OID is recorded after its row is added, so later picks of the
							// same device are rejected by addDevices and addGroups.
							deviceList.add(_proxy.getRCOID().toString());
						}				
					}
					// The description is filled only for an existing entity that has a stored
					// event.
					tfDescription.setText(RCSchedulerUtil.getDescription(entity));	
				}
				else
				if (paramSet == null)
				{
					if (log.isDebugEnabled())
						log.debug("creating paramSet");
					
					paramSet = new AddressDiscoveryParamSet();
				}
			}
		}
		catch (Exception _e)
		{
			log.error("Error in loadFromEntity", _e);
		}
	}

	public void postSave()
	{
	}

	/**
	 * Blocks saving with a validation dialog when the table has no rows, or when the description
	 * is null or only whitespace. Rows are checked first, so an empty table reports the isValid
	 * message even if the description is also blank. Message texts come from the form resource
	 * keys.
	 */
	public boolean preSave()
	{
		if (DeviceWidget.getRoot().getChildren() == null || DeviceWidget.getRoot().getChildren().size() == 0)
		{
			RCOptionDialogUtil.showMessageDialog(getFormLauncher(), getFormResource().getStringRKOE("isValid"), getFormResource().getStringRKOE("validation"), 0);
			return false;
		}
		else if (tfDescription.getText()==null || tfDescription.getText().trim().length()==0)
		{
			RCOptionDialogUtil.showMessageDialog(getFormLauncher(), getFormResource().getStringRKOE("isValidDescr"), getFormResource().getStringRKOE("validation"), 0);
			return false;
		}
		return true;
	}
	
	/**
	 * Each selected row's node value is the OID set by addDevice or addGroups. Removing it from
	 * deviceList lets the same device be added again later. The OIDs are read from the selected
	 * rows, so this loop runs before removeSelectedNodes.
	 */
	public void removeDeviceSelected()
	{
		IOWExplorerNodeContainer[] _nodes = DeviceWidget.getSelectedRowNodeContainers();
		
		if (_nodes != null)
		{
			for (int i = 0; i < _nodes.length; i++)
			{
				String _rcOID = _nodes[i].getNode().getValue();
				deviceList.remove(_rcOID);
			}
		}
		
		DeviceWidget.removeSelectedNodes();
		DeviceWidget.refresh();
	}

	/**
	 * The entity is written only with equipment that getEquipmentSet resolves back to proxies.
	 * When that yields null, the entity is left unchanged and false is returned. paramSet must
	 * already exist, which loadFromEntity ensures.
	 */
	public boolean saveToEntity()
	{
		boolean _success = false;
		
		if (log.isDebugEnabled())
			log.debug("Start: saveToEntity");
		
		try
		{
			Vector _equipmentSet = getEquipmentSet();		
			
			if (_equipmentSet != null)
			{
				// The stored set holds plain OID strings from getOID, the same form that
				// loadFromEntity later turns back into OWOID objects.
				OWSet _oids = new OWSet(String.class);
				
				Iterator _iter = _equipmentSet.iterator();
				while (_iter.hasNext())
				{
					_oids.add(((RCBeanProxy)_iter.next()).getRCOID().getOID());
				}
				
				// If an exception occurs after this line, paramSet has already been changed, yet
				// false is returned.
				paramSet.setEquipmentOidSet(_oids);
				RCSchedulerUtil.setDescription(entity, tfDescription.getText());
				RCSchedulerUtil.setEvent(entity, paramSet);
				_success = true;
			}
		}
		catch (Exception e)
		{
			log.error("Error in saveEntity", e);
		}
		
		return _success;
	}
	
	public void setEditor(IRCEntityEditor pEditor) {}

	public void setEntities(Collection pEntities) {}

	/**
	 * Binds the scheduler entity and sets inScheduler, which changes dynamic-group handling in
	 * addGroups. It retitles RefPanel1, so that panel must already exist. It also stamps the
	 * entity with the ScheduleDataCollection rule name and action code 5 right away, before any
	 * save.
	 */
	public void setEntity(RCBeanProxy pEntity) {
		entity = pEntity;
		inScheduler = true;
		RefPanel1.setBorderTitle(getFormResource().getStringRKOE("title"));
		RCSchedulerUtil.setRuleName(entity, "com.obviro.network.interfaces.rcschedule.ScheduleDataCollection");
		RCSchedulerUtil.setAction(entity, 5);
	}

	/**
	 * Callback from the dialogs opened by addDeviceSelected and addGroupSelected; the
	 * addDeviceSelected flag decides whether the proxies are handled as devices or as groups. A
	 * null or empty selection adds nothing. The progress bar is stopped on both the normal and the
	 * exception path, and a failure to stop it is only logged as a warning.
	 */
	public void updateForm(IRCEntitySelector pSelector)
	{
		try
		{
			if (getFormType() == 1)
				((OWFormLauncher)getFormLauncher()).startProgressBar();
			RCBeanProxy[] _selectionArray = pSelector.getRootSelectionAsProxy();
			
			if (_selectionArray != null && _selectionArray.length > 0)
			{
				if (addDeviceSelected)
					addDevices(_selectionArray);
				else
					addGroups(_selectionArray);
			}
					
			if (getFormType() == 1)
				((OWFormLauncher)getFormLauncher()).stopProgressBar();
		}
		catch (Exception e)
		{
			log.error("Error in updateForm", e);
			try
			{
				if (getFormType() == 1)
					((OWFormLauncher)getFormLauncher()).stopProgressBar();
			}
			catch (Exception _e)
			{
				log.warn("Failed stopping Progress Bar", _e);
			}
		}
	}









	// Hands the form controller to child forms and stops their listeners.
	public void stopListeners() throws Exception
	{
		Component[] _comps = getComponents();

		for (int i = 0; i < _comps.length; i++)
		{
			// Only children that are runtime forms are handled. Each of them is also cast to
			// OWFCParentPanel, so such a child must be that panel type.
			if (_comps[i] instanceof com.obviro.runtime.IOWRuntimeForm)
			{
				((OWFCParentPanel)_comps[i]).setFormController(getFormController(), true);
				((IOWRuntimeForm)_comps[i]).stopListeners();
			}
		}
	}

	/**
	 * Each event is stored into the model first, and then the widgets are refreshed through
	 * setScreenData.
	 */
	public void action(OWEvent pEvent)
	{
		storeModel(pEvent);
		setScreenData();
	}

	/**
	 * Exceptions reported here go only to standard error as a stack trace; they are not written to
	 * the log4j logger.
	 */
	public void exceptionOccurred(Exception pException)
	{
        pException.printStackTrace();
	}

	public void disconnectOccurred(String pFailureDescription)
	{
    	System.err.println("A disconnect occurred, reason: " + pFailureDescription);
	}
}
