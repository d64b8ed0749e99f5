/*
 * Abstract base for a form that shows learned MAC addresses in two explorer tables: one with
 * "Learned MAC Address" and "Last Observed" columns, and one with "Attribute" and "Value" columns.
 * Every constructor calls onGenericCreate, which builds the style and header models for both
 * tables, so those models exist before any other method runs. The create method then builds the
 * InvLearnedMacAddressMediator. The refresh and resync triggers, selection calls, clear, close and
 * refresh are forwarded to that mediator. Subclasses supply the abstract screen-data, reference
 * and model-storage methods, and action uses two of them to store an incoming event and push it to
 * the screen.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.common.widget.components.OWConstraintsInfo;
import com.obviro.common.widget.components.OWFCParentPanel;
import com.obviro.common.widget.components.OWImageInfo;
import com.obviro.common.widget.components.explorer.IOWExplorerNode;
import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerModel;
import com.obviro.common.widget.components.explorer.OWExplorerNode;
import com.obviro.common.widget.components.explorer.OWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerStyleInfo;
import com.obviro.common.widget.components.explorer.OWExplorerTableModel;
import com.obviro.common.widget.components.formlauncher.IOWFormLauncher;
import com.obviro.common.widget.components.interfaces.IOWGButton;
import com.obviro.common.widget.components.interfaces.IOWGDataWidget;
import com.obviro.common.widget.components.interfaces.IOWGLabel;
import com.obviro.common.widget.components.interfaces.IOWGSpinner;
import com.obviro.common.widget.components.interfaces.IOWGStandardPanel;
import com.obviro.common.widget.components.interfaces.IOWGTextArea;
import com.obviro.core.ejb.ruleengine.IOWRuleEngineClient;
import com.obviro.redcell.rci.inventory.base.IInvObject54;
import com.obviro.redcell.rci.inventory.equipment.IRBRM56;
import com.obviro.redcell.rci.layout.IRCDetailsView;
import com.obviro.redcell.rci.layout.IRCDetailsViewNeedsCloseEvent;
import com.obviro.redcell.rci.layout.IRCMultiDetailsView;
import com.obviro.runtime.IOWEventListener;
import com.obviro.runtime.IOWFormUserMethods;
import com.obviro.runtime.IOWRuntime;
import com.obviro.runtime.IOWRuntimeForm;
import com.obviro.runtime.OWEvent;
import com.obviro.runtime.OWFormAssociationSet;
import com.obviro.runtime.OWRuntimeFormInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * Form class that carries this panel's widget references, table style models and trigger dispatch.
 * Most of the details-view methods do no work here and only hand off to panelHelper once create
 * has set it. A concrete subclass must implement getScreenData, setScreenData, setReference,
 * getReference, readModel and storeModel(String, IOWRuntime).
 */
public abstract class InvLearnedMacAddressGENERIC extends OWFCParentPanel implements IOWEventListener, IOWFormUserMethods, IOWRuntimeForm,
	 IRCDetailsView, IRCDetailsViewNeedsCloseEvent, IRCMultiDetailsView 
{
	

	private String id = null;
	private int editMode = 1;
	private IOWRuleEngineClient ruleEngineClient = null;

	// Defined properties
	protected String Form1_title = "";
	/**
	 * Every widget reference is public and starts as null, and nothing in this class assigns one.
	 * Code outside this class must fill these fields before anything reads them.
	 */
	public IOWGStandardPanel mainPanel = null;
	public IOWGStandardPanel Panel1 = null;

	/**
	 * Each *_text property starts as an empty string and is paired with the widget declared just
	 * after it. This class only initializes these properties and never reads them.
	 */
	protected String btnRefresh_text = new String();

	public IOWGButton btnRefresh = null;

	protected String btnResync_text = new String();

	public IOWGButton btnResync = null;

	protected String lblMax_text = new String();

	public IOWGLabel lblMax = null;

	protected String lblStatusMsg_text = new String();

	public IOWGLabel lblStatusMsg = null;

	/**
	 * Spinner value property, which starts at the int default of 0 because no initializer is
	 * given.
	 */
	protected int spMaxItems_value;

	public IOWGSpinner spMaxItems = null;

	public IOWGStandardPanel tablePanel = null;
	public IOWGStandardPanel dataPanel = null;
	public IOWGStandardPanel attributePanel = null;

	/**
	 * The attribute table's body style model. It is assigned in __expAttrTableInit, which every
	 * constructor runs, so unlike the widget fields it is non-null once construction returns.
	 */
	protected OWExplorerModel expAttrTableStyleModel = null;

	protected OWExplorerTableModel expAttrTableColHeaderStyleModel = null;

	protected OWExplorerTableModel expAttrTableRowHeaderStyleModel = null;

	/**
	 * Roots taken from the three attribute-table models. Only the column-header root receives
	 * nodes, the Attribute and Value headers, during construction.
	 */
	protected IOWExplorerNodeContainer expAttrTableStyleRoot = null;

	protected IOWExplorerNodeContainer expAttrTableColHeaderStyleRoot = null;

	protected IOWExplorerNodeContainer expAttrTableRowHeaderStyleRoot = null;

	/**
	 * Selection properties for the attribute table. Each starts as an empty string, and this class
	 * never writes to them afterwards.
	 */
	protected String expAttrTable_selectedItem = new String();

	protected String expAttrTable_selectedText = new String();

	protected String expAttrTable_selectedValue = new String();
	public IOWGDataWidget expAttrTable = null;

	public IOWGStandardPanel errorPanel = null;


	protected String taErrorMsg_text = new String();

	public IOWGTextArea taErrorMsg = null;
    /**
     * Scroll pane field kept next to the error text area. Like the widget fields, it starts as
     * null and is not assigned here.
     */
    public JScrollPane taErrorMsgSCROLLPANE = null;

	/**
	 * Style models for the MAC-address table. They are built by __expTableInit and follow the same
	 * layout as the attribute table's models: a body model plus column-header and row-header
	 * models.
	 */
	protected OWExplorerModel expTableStyleModel = null;

	protected OWExplorerTableModel expTableColHeaderStyleModel = null;

	protected OWExplorerTableModel expTableRowHeaderStyleModel = null;

	protected IOWExplorerNodeContainer expTableStyleRoot = null;

	protected IOWExplorerNodeContainer expTableColHeaderStyleRoot = null;

	protected IOWExplorerNodeContainer expTableRowHeaderStyleRoot = null;

	protected String expTable_selectedItem = new String();

	protected String expTable_selectedText = new String();

	protected String expTable_selectedValue = new String();

	/**
	 * Data widget for the MAC-address table, which is presumably styled by the expTable models
	 * above. It starts as null and is assigned outside this class.
	 */
	public IOWGDataWidget expTable = null;

	/**
	 * Called when the form is shown; delegates to the parent panel.
	 */
	public void onShow(){
	
		super.onShow();
	}

	/**
	 * Retrieves the form's properties from its image.
	 */
	public abstract void getScreenData();

	/**
	 * Puts the form's properties into its image.
	 */
	public abstract void setScreenData();

	/**
	 *  For internal usage only. It's used to manage editing modes
	 */
	public abstract void setReference(boolean reference);

	/**
	 * For internal usage only. It's used to manage editing modes
	 */
	public abstract boolean getReference();

	
	/**
	 * Mediators
	 */
	public InvLearnedMacAddressMediator panelHelper = null;


	/**
	 * Creates a new InvLearnedMacAddressGENERIC.
	 */
	public InvLearnedMacAddressGENERIC() {
		// All three constructors end with onGenericCreate, so the explorer style models and header
		// nodes are ready before the new form is returned. Each constructor passes the same empty
		// framework name.
		super();
		setFrameworkName("");
		this.onGenericCreate();
	}


	/**
	 * Creates a new InvLearnedMacAddressGENERIC.
	 * 
	 * @param pId Identifying basename.
	 */
	public InvLearnedMacAddressGENERIC(String pId) {
		super();
		// The id is set before onGenericCreate runs, so the identifying name is already in place
		// while the table models are built.
		setId(pId);
		setFrameworkName("");
		this.onGenericCreate();
	}


	/**
	 * Creates a new InvLearnedMacAddressGENERIC.
	 * 
	 * @param pFormProps Hashtable of non-GUI form initialization properties.
	 * 
	 * @see OWFCParentPanel#OWFCParentPanel(Hashtable)
	 */
	public InvLearnedMacAddressGENERIC(Hashtable pFormProps) {
		// The property table goes to the parent panel's constructor, and this constructor sets no
		// id. Apart from that it follows the same order as the other two constructors.
		super(pFormProps);
		setFrameworkName("");
		this.onGenericCreate();
	}


	/**
	 *  For internal usage only.
	 */
	public void onCreate() {
		// Only delegates to the parent panel. The mediator is built in create, not here.
		super.onCreate();
	}

	/**
	 *  For internal usage only.
	 */
	public void onClose() {
		// Only calls the parent panel. The mediator is closed through close, not through this
		// method.
		super.onClose();
	}

    /**
     * Builds both tables' models in turn. Because it is public and creates fresh objects every
     * time, calling it again replaces all twelve model and root fields, and the header nodes added
     * earlier are no longer referenced by them.
     */
    public void onGenericCreate() {
		__expAttrTableInit();
		__expTableInit();
    }
    
	/**
	 *  For internal usage only. This form registers no listeners of its own.
	 */
	public void initListeners() throws Exception {

	}

	/**
	 * Internal usage only. Reads the stored model for the given key.
	 */
	public abstract Vector readModel(String pKey);

	/**
	 * Internal usage only. Stores the model without a key.
	 */
	public void storeModel(IOWRuntime pRuntimeObject) {
		// Stores the runtime object with a null key by going through the two-argument abstract
		// overload that the subclass implements.
		this.storeModel(null, pRuntimeObject);
	}


	/**
	 * Internal usage only. Stores the model under the given key.
	 */
	public abstract void storeModel(String pKey, IOWRuntime pRuntimeObject);


	/**
	 * Returns the default width of the form InvLearnedMacAddress.
	 * @return the form width
	 */

	public int getFormWidth() {
		// Default form width in pixels, fixed at 300 and independent of content.
		return 300;
	}

	/**
	 * Returns the default height of the form InvLearnedMacAddress.
	 * @return the form height
	 */

	public int getFormHeight() {
		// Default form height, fixed at 291. Together with getFormWidth it gives a 300 by 291
		// default size.
		return 291;
	}


	/**
	 * Handles the triggers of this form; qualified trigger names (containing a dot)
	 * are passed on to the parent panel.
	 */
    public void handleTrigger(String trigger) throws Exception {
		try {
			// Trigger names that contain a dot are handed to the parent panel and return before
			// the exact-name checks below. For example, "Panel1.TriggerRefresh" never reaches
			// doRefreshClicked. A null trigger throws a NullPointerException here.
			if(trigger.indexOf(".") > -1)
			{
				super.handleTrigger(trigger);
				return;
			}
    		
			// Matching is exact and case-sensitive. A trigger name with no dot that is neither of
			// the two names below falls through, and the method returns without doing anything.
			if(trigger.equals("TriggerRefresh"))
			{
				doRefreshClicked();
				// The click is handled first, and then the controller, if one is present, is told
				// not to use getScreenData. Without a controller the action still runs, and only
				// that flag is left unchanged.
				if(getFormController()!=null)
					getFormController().setUseGetScreenData(false);
				return;
			}
			if(trigger.equals("TriggerResync"))
			{
				doResyncClicked();
				if(getFormController()!=null)
					getFormController().setUseGetScreenData(false);
				return;
			}

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 *  For internal usage only. Passes the form controller to embedded runtime forms
	 *  and stops their listeners.
	 */
	public void stopListeners() throws Exception {
		// Only direct child components are checked. A runtime form nested deeper is reached only
		// if its parent form passes the call down in its own stopListeners.
		Component[] _comps = this.getComponents();

		for (int i = 0; i < _comps.length; i++) {
			// A child that implements IOWRuntimeForm is cast to OWFCParentPanel, so such a child
			// must also extend that class, or a ClassCastException stops the loop. The child
			// receives this form's controller before its listeners are stopped.
			if (_comps[i] instanceof IOWRuntimeForm) {
				((OWFCParentPanel)_comps[i]).setFormController(this.getFormController(), true);
				((IOWRuntimeForm)_comps[i]).stopListeners();
			}
		}
	}
	/**
	 * Gets the OWRuntimeFormInfo object for this form
	 * @return The OWRuntimeFormInfo object for this form
	 */
	public static OWRuntimeFormInfo getRuntimeFormInfo(){
		// Static, so the form's descriptor can be built without an instance. Only the form name,
		// full class name, an empty tooltip and the title are set on the returned info.
		OWRuntimeFormInfo _info = new OWRuntimeFormInfo();
		OWImageInfo _imageInfo = new OWImageInfo();
		OWFormAssociationSet _assocSet= new OWFormAssociationSet();
		Vector _assocEvents = new Vector();
		_info.setFormName("InvLearnedMacAddress");
		_info.setFullFormName("com.obviro.network.interfaces.rcequipmgr.InvLearnedMacAddress");
		_info.setToolTipText("");
		_info.setTitle("InvLearnedMacAddress");
		return _info;
	}

	/**
	 * Gets the Form Title
	 * @return The Form Title
	 */
	public String getTitle(){
		// Returns the field copy of the title, which is an empty string until setTitle is first
		// called.
		return Form1_title;
	}

	/**
	 * Sets the Form Title
	 * @param pTitle
	 */
	public void setTitle(String pTitle){
		// The title is given to the parent panel first and then kept in Form1_title, so that
		// getTitle returns the value most recently set here.
		super.setTitle(pTitle);
		this.Form1_title = pTitle;
	}

	// ----------------------------------------------------------
	// Constructor Callout Methods
	/**
	 * Constructor init Callout Method
	 */
	private void __expAttrTableInit() {
		// Builds the attribute table's body model plus column-header and row-header models, and
		// keeps each model's root. The same header style objects go into both header models, but
		// header nodes are added only to the column-header root. The result is a two-column header
		// reading Attribute and Value.
		expAttrTableStyleModel = new OWExplorerModel();
		expAttrTableColHeaderStyleModel = new OWExplorerTableModel(1);
		expAttrTableRowHeaderStyleModel = new OWExplorerTableModel(2);
		expAttrTableStyleRoot = expAttrTableStyleModel.getRoot();
		expAttrTableColHeaderStyleRoot = expAttrTableColHeaderStyleModel.getRoot();
		expAttrTableRowHeaderStyleRoot = expAttrTableRowHeaderStyleModel.getRoot();
		// Body style named "Style": a light lavender background (232,232,255), dark grey text
		// (51,51,51), not editable and not opaque. It is the only style added to the body model.
		OWExplorerStyleInfo expAttrTable_Style = new OWExplorerStyleInfo();
		expAttrTable_Style.setDNDData(null);
		expAttrTable_Style.setOWBorder(null);
		expAttrTable_Style.setZIndex(0);
		expAttrTable_Style.setAccelerator(null);
		expAttrTable_Style.setActionCommand(null);
		expAttrTable_Style.setAllowDrag(false);
		expAttrTable_Style.setAllowDrop(false);
		expAttrTable_Style.setBackground(new Color(232,232,255));
		expAttrTable_Style.setComponentAttribState(null);
		OWConstraintsInfo expAttrTable_Styleconstraints = new OWConstraintsInfo();
		expAttrTable_Style.setConstraints(expAttrTable_Styleconstraints);
		expAttrTable_Style.setDisabledIcon(null);
		expAttrTable_Style.setDisabledSelectedIcon(null);
		expAttrTable_Style.setEditable(false);
		expAttrTable_Style.setEnabled(true);
		// In java.awt.Font, style 0 is Font.PLAIN, so every style built in this class uses plain
		// 12-point text under the name "Dialog.plain".
		expAttrTable_Style.setFont(new Font("Dialog.plain", 0,12));
		expAttrTable_Style.setForeground(new Color(51,51,51));
		expAttrTable_Style.setGroupId(0);
		expAttrTable_Style.setHeight(0);
		expAttrTable_Style.setHelpID("");
		expAttrTable_Style.setHorizontalAlignment(2);
		expAttrTable_Style.setHorizontalTextPosition(0);
		expAttrTable_Style.setIcon(null);
		expAttrTable_Style.setMenuWidget(0);
		expAttrTable_Style.setMessageID("");
		expAttrTable_Style.setMnemonic(0);
		expAttrTable_Style.setName("Style");
		expAttrTable_Style.setOnAction("");
		expAttrTable_Style.setOnDragOff("");
		expAttrTable_Style.setOnDropOn("");
		expAttrTable_Style.setOnMouseClick("");
		expAttrTable_Style.setOnMouseDoubleClick("");
		expAttrTable_Style.setOnMousePopup("");
		expAttrTable_Style.setOnNodeCollapsed("");
		expAttrTable_Style.setOnNodeExpanded("");
		expAttrTable_Style.setOnNodeWillCollapse("");
		expAttrTable_Style.setOnNodeWillExpand("");
		expAttrTable_Style.setOpaque(false);
		expAttrTable_Style.setPressedIcon(null);
		expAttrTable_Style.setReserved1Tag("");
		expAttrTable_Style.setReserved2Tag("");
		expAttrTable_Style.setRolloverEnabled(false);
		expAttrTable_Style.setRolloverIcon(null);
		expAttrTable_Style.setRolloverSelectedIcon(null);
		expAttrTable_Style.setSelected(false);
		expAttrTable_Style.setSelectedIcon(null);
		expAttrTable_Style.setSort(0);
		expAttrTable_Style.setSourceKey(null);
		expAttrTable_Style.setSubThemeID("");
		expAttrTable_Style.setTabIndex(0);
		expAttrTable_Style.setTableWidget(0);
		expAttrTable_Style.setTag("");
		expAttrTable_Style.setTargetKeys(null);
		expAttrTable_Style.setText(null);
		expAttrTable_Style.setThemeCompID("");
		expAttrTable_Style.setThemeID("");
		expAttrTable_Style.setToolTipText("");
		expAttrTable_Style.setToolbarWidget(1);
		expAttrTable_Style.setVerticalAlignment(0);
		expAttrTable_Style.setVerticalTextPosition(0);
		expAttrTable_Style.setVisible(true);
		expAttrTable_Style.setWidth(0);
		expAttrTable_Style.setX(0);
		expAttrTable_Style.setY(0);
		// Registers the body style with the body model only, which keeps it apart from the header
		// styles added to the two header models below.
		expAttrTableStyleModel.addStyle(expAttrTable_Style);
		// Header style "StyleAlpha": blue background (51,51,255), white text, disabled, not
		// opaque, with sort set to 2. The Attribute column header refers to it by name.
		OWExplorerStyleInfo expAttrTable_Header_StyleAlpha = new OWExplorerStyleInfo();
		expAttrTable_Header_StyleAlpha.setDNDData(null);
		expAttrTable_Header_StyleAlpha.setOWBorder(null);
		expAttrTable_Header_StyleAlpha.setZIndex(0);
		expAttrTable_Header_StyleAlpha.setAccelerator(null);
		expAttrTable_Header_StyleAlpha.setActionCommand(null);
		expAttrTable_Header_StyleAlpha.setAllowDrag(false);
		expAttrTable_Header_StyleAlpha.setAllowDrop(false);
		expAttrTable_Header_StyleAlpha.setBackground(new Color(51,51,255));
		expAttrTable_Header_StyleAlpha.setComponentAttribState(null);
		OWConstraintsInfo expAttrTable_Header_StyleAlphaconstraints = new OWConstraintsInfo();
		expAttrTable_Header_StyleAlpha.setConstraints(expAttrTable_Header_StyleAlphaconstraints);
		expAttrTable_Header_StyleAlpha.setDisabledIcon(null);
		expAttrTable_Header_StyleAlpha.setDisabledSelectedIcon(null);
		expAttrTable_Header_StyleAlpha.setEditable(false);
		expAttrTable_Header_StyleAlpha.setEnabled(false);
		expAttrTable_Header_StyleAlpha.setFont(new Font("Dialog.plain", 0,12));
		expAttrTable_Header_StyleAlpha.setForeground(new Color(255,255,255));
		expAttrTable_Header_StyleAlpha.setGroupId(0);
		expAttrTable_Header_StyleAlpha.setHeight(0);
		expAttrTable_Header_StyleAlpha.setHelpID("");
		expAttrTable_Header_StyleAlpha.setHorizontalAlignment(0);
		expAttrTable_Header_StyleAlpha.setHorizontalTextPosition(0);
		expAttrTable_Header_StyleAlpha.setIcon(null);
		expAttrTable_Header_StyleAlpha.setMenuWidget(0);
		expAttrTable_Header_StyleAlpha.setMessageID("");
		expAttrTable_Header_StyleAlpha.setMnemonic(0);
		expAttrTable_Header_StyleAlpha.setName("StyleAlpha");
		expAttrTable_Header_StyleAlpha.setOnAction("");
		expAttrTable_Header_StyleAlpha.setOnDragOff("");
		expAttrTable_Header_StyleAlpha.setOnDropOn("");
		expAttrTable_Header_StyleAlpha.setOnMouseClick("");
		expAttrTable_Header_StyleAlpha.setOnMouseDoubleClick("");
		expAttrTable_Header_StyleAlpha.setOnMousePopup("");
		expAttrTable_Header_StyleAlpha.setOnNodeCollapsed("");
		expAttrTable_Header_StyleAlpha.setOnNodeExpanded("");
		expAttrTable_Header_StyleAlpha.setOnNodeWillCollapse("");
		expAttrTable_Header_StyleAlpha.setOnNodeWillExpand("");
		expAttrTable_Header_StyleAlpha.setOpaque(false);
		expAttrTable_Header_StyleAlpha.setPressedIcon(null);
		expAttrTable_Header_StyleAlpha.setReserved1Tag("");
		expAttrTable_Header_StyleAlpha.setReserved2Tag("");
		expAttrTable_Header_StyleAlpha.setRolloverEnabled(false);
		expAttrTable_Header_StyleAlpha.setRolloverIcon(null);
		expAttrTable_Header_StyleAlpha.setRolloverSelectedIcon(null);
		expAttrTable_Header_StyleAlpha.setSelected(false);
		expAttrTable_Header_StyleAlpha.setSelectedIcon(null);
		expAttrTable_Header_StyleAlpha.setSort(2);
		expAttrTable_Header_StyleAlpha.setSourceKey(null);
		expAttrTable_Header_StyleAlpha.setSubThemeID("");
		expAttrTable_Header_StyleAlpha.setTabIndex(0);
		expAttrTable_Header_StyleAlpha.setTableWidget(0);
		expAttrTable_Header_StyleAlpha.setTag("");
		expAttrTable_Header_StyleAlpha.setTargetKeys(null);
		expAttrTable_Header_StyleAlpha.setText(null);
		expAttrTable_Header_StyleAlpha.setThemeCompID("");
		expAttrTable_Header_StyleAlpha.setThemeID("");
		expAttrTable_Header_StyleAlpha.setToolTipText("");
		expAttrTable_Header_StyleAlpha.setToolbarWidget(1);
		expAttrTable_Header_StyleAlpha.setVerticalAlignment(0);
		expAttrTable_Header_StyleAlpha.setVerticalTextPosition(0);
		expAttrTable_Header_StyleAlpha.setVisible(true);
		expAttrTable_Header_StyleAlpha.setWidth(0);
		expAttrTable_Header_StyleAlpha.setX(0);
		expAttrTable_Header_StyleAlpha.setY(0);
		// The same StyleAlpha instance is added to both the column-header and row-header models,
		// so a later change to this object shows up in both.
		expAttrTableColHeaderStyleModel.addStyle(expAttrTable_Header_StyleAlpha);
		expAttrTableRowHeaderStyleModel.addStyle(expAttrTable_Header_StyleAlpha);
		// "StyleDouble" is the same as StyleAlpha except that opaque is true and sort is 3 instead
		// of 2. The Value column header uses it.
		OWExplorerStyleInfo expAttrTable_Header_StyleDouble = new OWExplorerStyleInfo();
		expAttrTable_Header_StyleDouble.setDNDData(null);
		expAttrTable_Header_StyleDouble.setOWBorder(null);
		expAttrTable_Header_StyleDouble.setZIndex(0);
		expAttrTable_Header_StyleDouble.setAccelerator(null);
		expAttrTable_Header_StyleDouble.setActionCommand(null);
		expAttrTable_Header_StyleDouble.setAllowDrag(false);
		expAttrTable_Header_StyleDouble.setAllowDrop(false);
		expAttrTable_Header_StyleDouble.setBackground(new Color(51,51,255));
		expAttrTable_Header_StyleDouble.setComponentAttribState(null);
		OWConstraintsInfo expAttrTable_Header_StyleDoubleconstraints = new OWConstraintsInfo();
		expAttrTable_Header_StyleDouble.setConstraints(expAttrTable_Header_StyleDoubleconstraints);
		expAttrTable_Header_StyleDouble.setDisabledIcon(null);
		expAttrTable_Header_StyleDouble.setDisabledSelectedIcon(null);
		expAttrTable_Header_StyleDouble.setEditable(false);
		expAttrTable_Header_StyleDouble.setEnabled(false);
		expAttrTable_Header_StyleDouble.setFont(new Font("Dialog.plain", 0,12));
		expAttrTable_Header_StyleDouble.setForeground(new Color(255,255,255));
		expAttrTable_Header_StyleDouble.setGroupId(0);
		expAttrTable_Header_StyleDouble.setHeight(0);
		expAttrTable_Header_StyleDouble.setHelpID("");
		expAttrTable_Header_StyleDouble.setHorizontalAlignment(0);
		expAttrTable_Header_StyleDouble.setHorizontalTextPosition(0);
		expAttrTable_Header_StyleDouble.setIcon(null);
		expAttrTable_Header_StyleDouble.setMenuWidget(0);
		expAttrTable_Header_StyleDouble.setMessageID("");
		expAttrTable_Header_StyleDouble.setMnemonic(0);
		expAttrTable_Header_StyleDouble.setName("StyleDouble");
		expAttrTable_Header_StyleDouble.setOnAction("");
		expAttrTable_Header_StyleDouble.setOnDragOff("");
		expAttrTable_Header_StyleDouble.setOnDropOn("");
		expAttrTable_Header_StyleDouble.setOnMouseClick("");
		expAttrTable_Header_StyleDouble.setOnMouseDoubleClick("");
		expAttrTable_Header_StyleDouble.setOnMousePopup("");
		expAttrTable_Header_StyleDouble.setOnNodeCollapsed("");
		expAttrTable_Header_StyleDouble.setOnNodeExpanded("");
		expAttrTable_Header_StyleDouble.setOnNodeWillCollapse("");
		expAttrTable_Header_StyleDouble.setOnNodeWillExpand("");
		expAttrTable_Header_StyleDouble.setOpaque(true);
		expAttrTable_Header_StyleDouble.setPressedIcon(null);
		expAttrTable_Header_StyleDouble.setReserved1Tag("");
		expAttrTable_Header_StyleDouble.setReserved2Tag("");
		expAttrTable_Header_StyleDouble.setRolloverEnabled(false);
		expAttrTable_Header_StyleDouble.setRolloverIcon(null);
		expAttrTable_Header_StyleDouble.setRolloverSelectedIcon(null);
		expAttrTable_Header_StyleDouble.setSelected(false);
		expAttrTable_Header_StyleDouble.setSelectedIcon(null);
		expAttrTable_Header_StyleDouble.setSort(3);
		expAttrTable_Header_StyleDouble.setSourceKey(null);
		expAttrTable_Header_StyleDouble.setSubThemeID("");
		expAttrTable_Header_StyleDouble.setTabIndex(0);
		expAttrTable_Header_StyleDouble.setTableWidget(0);
		expAttrTable_Header_StyleDouble.setTag("");
		expAttrTable_Header_StyleDouble.setTargetKeys(null);
		expAttrTable_Header_StyleDouble.setText(null);
		expAttrTable_Header_StyleDouble.setThemeCompID("");
		expAttrTable_Header_StyleDouble.setThemeID("");
		expAttrTable_Header_StyleDouble.setToolTipText("");
		expAttrTable_Header_StyleDouble.setToolbarWidget(1);
		expAttrTable_Header_StyleDouble.setVerticalAlignment(0);
		expAttrTable_Header_StyleDouble.setVerticalTextPosition(0);
		expAttrTable_Header_StyleDouble.setVisible(true);
		expAttrTable_Header_StyleDouble.setWidth(0);
		expAttrTable_Header_StyleDouble.setX(0);
		expAttrTable_Header_StyleDouble.setY(0);
		// Like StyleAlpha, this single StyleDouble object is shared by both header models rather
		// than copied.
		expAttrTableColHeaderStyleModel.addStyle(expAttrTable_Header_StyleDouble);
		expAttrTableRowHeaderStyleModel.addStyle(expAttrTable_Header_StyleDouble);
		// First column-header node, with the text "Attribute". Its style ID is the same string
		// given to StyleAlpha through setName, so the two strings must stay equal if either one is
		// renamed.
		IOWExplorerNode expAttrTable1expAttrTableColHeaderStyleRootItem = new OWExplorerNode();
		expAttrTable1expAttrTableColHeaderStyleRootItem.setText("Attribute");
		expAttrTable1expAttrTableColHeaderStyleRootItem.setName("");
		expAttrTable1expAttrTableColHeaderStyleRootItem.setStyleID("StyleAlpha");
		expAttrTable1expAttrTableColHeaderStyleRootItem.setValue("");
		// Each header node is wrapped in a container before it is added, because the root holds
		// containers, not bare nodes. This one is added before the Value node.
		IOWExplorerNodeContainer expAttrTable1expAttrTableColHeaderStyleRootItemContainer = new OWExplorerNodeContainer(expAttrTable1expAttrTableColHeaderStyleRootItem);
		expAttrTableColHeaderStyleRoot.add(expAttrTable1expAttrTableColHeaderStyleRootItemContainer);
		IOWExplorerNode expAttrTable2expAttrTableColHeaderStyleRootItem = new OWExplorerNode();
		// Second column-header node, with the text "Value". Its style ID matches the name set on
		// StyleDouble.
		expAttrTable2expAttrTableColHeaderStyleRootItem.setText("Value");
		expAttrTable2expAttrTableColHeaderStyleRootItem.setName("");
		expAttrTable2expAttrTableColHeaderStyleRootItem.setStyleID("StyleDouble");
		expAttrTable2expAttrTableColHeaderStyleRootItem.setValue("");
		IOWExplorerNodeContainer expAttrTable2expAttrTableColHeaderStyleRootItemContainer = new OWExplorerNodeContainer(expAttrTable2expAttrTableColHeaderStyleRootItem);
		expAttrTableColHeaderStyleRoot.add(expAttrTable2expAttrTableColHeaderStyleRootItemContainer);
	}

	/**
	 * Constructor init Callout Method
	 */
	private void __expTableInit() {
		// Builds the MAC-address table's models in the same pattern as __expAttrTableInit. The
		// differences are that the body style is opaque with sort 1, uses an empty string instead
		// of null for the action command and text, and has a slightly different background
		// (230,230,255).
		expTableStyleModel = new OWExplorerModel();
		expTableColHeaderStyleModel = new OWExplorerTableModel(1);
		expTableRowHeaderStyleModel = new OWExplorerTableModel(2);
		expTableStyleRoot = expTableStyleModel.getRoot();
		expTableColHeaderStyleRoot = expTableColHeaderStyleModel.getRoot();
		expTableRowHeaderStyleRoot = expTableRowHeaderStyleModel.getRoot();
		OWExplorerStyleInfo expTable_Style = new OWExplorerStyleInfo();
		expTable_Style.setDNDData(null);
		expTable_Style.setOWBorder(null);
		expTable_Style.setZIndex(0);
		expTable_Style.setAccelerator(null);
		expTable_Style.setActionCommand("");
		expTable_Style.setAllowDrag(false);
		expTable_Style.setAllowDrop(false);
		expTable_Style.setBackground(new Color(230,230,255));
		expTable_Style.setComponentAttribState(null);
		OWConstraintsInfo expTable_Styleconstraints = new OWConstraintsInfo();
		expTable_Style.setConstraints(expTable_Styleconstraints);
		expTable_Style.setDisabledIcon(null);
		expTable_Style.setDisabledSelectedIcon(null);
		expTable_Style.setEditable(false);
		expTable_Style.setEnabled(true);
		expTable_Style.setFont(new Font("Dialog.plain", 0,12));
		expTable_Style.setForeground(new Color(51,51,51));
		expTable_Style.setGroupId(0);
		expTable_Style.setHeight(0);
		expTable_Style.setHelpID("");
		expTable_Style.setHorizontalAlignment(2);
		expTable_Style.setHorizontalTextPosition(0);
		expTable_Style.setIcon(null);
		expTable_Style.setMenuWidget(0);
		expTable_Style.setMessageID("");
		expTable_Style.setMnemonic(0);
		expTable_Style.setName("Style");
		expTable_Style.setOnAction("");
		expTable_Style.setOnDragOff("");
		expTable_Style.setOnDropOn("");
		expTable_Style.setOnMouseClick("");
		expTable_Style.setOnMouseDoubleClick("");
		expTable_Style.setOnMousePopup("");
		expTable_Style.setOnNodeCollapsed("");
		expTable_Style.setOnNodeExpanded("");
		expTable_Style.setOnNodeWillCollapse("");
		expTable_Style.setOnNodeWillExpand("");
		expTable_Style.setOpaque(true);
		expTable_Style.setPressedIcon(null);
		expTable_Style.setReserved1Tag("");
		expTable_Style.setReserved2Tag("");
		expTable_Style.setRolloverEnabled(false);
		expTable_Style.setRolloverIcon(null);
		expTable_Style.setRolloverSelectedIcon(null);
		expTable_Style.setSelected(false);
		expTable_Style.setSelectedIcon(null);
		expTable_Style.setSort(1);
		expTable_Style.setSourceKey(null);
		expTable_Style.setSubThemeID("");
		expTable_Style.setTabIndex(0);
		expTable_Style.setTableWidget(0);
		expTable_Style.setTag("");
		expTable_Style.setTargetKeys(null);
		expTable_Style.setText("");
		expTable_Style.setThemeCompID("");
		expTable_Style.setThemeID("");
		expTable_Style.setToolTipText("");
		expTable_Style.setToolbarWidget(1);
		expTable_Style.setVerticalAlignment(0);
		expTable_Style.setVerticalTextPosition(0);
		expTable_Style.setVisible(true);
		expTable_Style.setWidth(0);
		expTable_Style.setX(0);
		expTable_Style.setY(0);
		expTableStyleModel.addStyle(expTable_Style);
		// Header style "Style1": pure blue background (0,0,255), white text, opaque and disabled,
		// with sort 1. It is added to both header models as a single shared instance.
		OWExplorerStyleInfo expTable_Header_Style1 = new OWExplorerStyleInfo();
		expTable_Header_Style1.setDNDData(null);
		expTable_Header_Style1.setOWBorder(null);
		expTable_Header_Style1.setZIndex(0);
		expTable_Header_Style1.setAccelerator(null);
		expTable_Header_Style1.setActionCommand("");
		expTable_Header_Style1.setAllowDrag(false);
		expTable_Header_Style1.setAllowDrop(false);
		expTable_Header_Style1.setBackground(new Color(0,0,255));
		expTable_Header_Style1.setComponentAttribState(null);
		OWConstraintsInfo expTable_Header_Style1constraints = new OWConstraintsInfo();
		expTable_Header_Style1.setConstraints(expTable_Header_Style1constraints);
		expTable_Header_Style1.setDisabledIcon(null);
		expTable_Header_Style1.setDisabledSelectedIcon(null);
		expTable_Header_Style1.setEditable(false);
		expTable_Header_Style1.setEnabled(false);
		expTable_Header_Style1.setFont(new Font("Dialog.plain", 0,12));
		expTable_Header_Style1.setForeground(new Color(255,255,255));
		expTable_Header_Style1.setGroupId(0);
		expTable_Header_Style1.setHeight(0);
		expTable_Header_Style1.setHelpID("");
		expTable_Header_Style1.setHorizontalAlignment(0);
		expTable_Header_Style1.setHorizontalTextPosition(0);
		expTable_Header_Style1.setIcon(null);
		expTable_Header_Style1.setMenuWidget(0);
		expTable_Header_Style1.setMessageID("");
		expTable_Header_Style1.setMnemonic(0);
		expTable_Header_Style1.setName("Style1");
		expTable_Header_Style1.setOnAction("");
		expTable_Header_Style1.setOnDragOff("");
		expTable_Header_Style1.setOnDropOn("");
		expTable_Header_Style1.setOnMouseClick("");
		expTable_Header_Style1.setOnMouseDoubleClick("");
		expTable_Header_Style1.setOnMousePopup("");
		expTable_Header_Style1.setOnNodeCollapsed("");
		expTable_Header_Style1.setOnNodeExpanded("");
		expTable_Header_Style1.setOnNodeWillCollapse("");
		expTable_Header_Style1.setOnNodeWillExpand("");
		expTable_Header_Style1.setOpaque(true);
		expTable_Header_Style1.setPressedIcon(null);
		expTable_Header_Style1.setReserved1Tag("");
		expTable_Header_Style1.setReserved2Tag("");
		expTable_Header_Style1.setRolloverEnabled(false);
		expTable_Header_Style1.setRolloverIcon(null);
		expTable_Header_Style1.setRolloverSelectedIcon(null);
		expTable_Header_Style1.setSelected(false);
		expTable_Header_Style1.setSelectedIcon(null);
		expTable_Header_Style1.setSort(1);
		expTable_Header_Style1.setSourceKey(null);
		expTable_Header_Style1.setSubThemeID("");
		expTable_Header_Style1.setTabIndex(0);
		expTable_Header_Style1.setTableWidget(0);
		expTable_Header_Style1.setTag("");
		expTable_Header_Style1.setTargetKeys(null);
		expTable_Header_Style1.setText("");
		expTable_Header_Style1.setThemeCompID("");
		expTable_Header_Style1.setThemeID("");
		expTable_Header_Style1.setToolTipText("");
		expTable_Header_Style1.setToolbarWidget(1);
		expTable_Header_Style1.setVerticalAlignment(0);
		expTable_Header_Style1.setVerticalTextPosition(0);
		expTable_Header_Style1.setVisible(true);
		expTable_Header_Style1.setWidth(0);
		expTable_Header_Style1.setX(0);
		expTable_Header_Style1.setY(0);
		expTableColHeaderStyleModel.addStyle(expTable_Header_Style1);
		expTableRowHeaderStyleModel.addStyle(expTable_Header_Style1);
		// "Style2" is the same as Style1 except for its name and its sort value of 4. The Last
		// Observed header refers to it.
		OWExplorerStyleInfo expTable_Header_Style2 = new OWExplorerStyleInfo();
		expTable_Header_Style2.setDNDData(null);
		expTable_Header_Style2.setOWBorder(null);
		expTable_Header_Style2.setZIndex(0);
		expTable_Header_Style2.setAccelerator(null);
		expTable_Header_Style2.setActionCommand("");
		expTable_Header_Style2.setAllowDrag(false);
		expTable_Header_Style2.setAllowDrop(false);
		expTable_Header_Style2.setBackground(new Color(0,0,255));
		expTable_Header_Style2.setComponentAttribState(null);
		OWConstraintsInfo expTable_Header_Style2constraints = new OWConstraintsInfo();
		expTable_Header_Style2.setConstraints(expTable_Header_Style2constraints);
		expTable_Header_Style2.setDisabledIcon(null);
		expTable_Header_Style2.setDisabledSelectedIcon(null);
		expTable_Header_Style2.setEditable(false);
		expTable_Header_Style2.setEnabled(false);
		expTable_Header_Style2.setFont(new Font("Dialog.plain", 0,12));
		expTable_Header_Style2.setForeground(new Color(255,255,255));
		expTable_Header_Style2.setGroupId(0);
		expTable_Header_Style2.setHeight(0);
		expTable_Header_Style2.setHelpID("");
		expTable_Header_Style2.setHorizontalAlignment(0);
		expTable_Header_Style2.setHorizontalTextPosition(0);
		expTable_Header_Style2.setIcon(null);
		expTable_Header_Style2.setMenuWidget(0);
		expTable_Header_Style2.setMessageID("");
		expTable_Header_Style2.setMnemonic(0);
		expTable_Header_Style2.setName("Style2");
		expTable_Header_Style2.setOnAction("");
		expTable_Header_Style2.setOnDragOff("");
		expTable_Header_Style2.setOnDropOn("");
		expTable_Header_Style2.setOnMouseClick("");
		expTable_Header_Style2.setOnMouseDoubleClick("");
		expTable_Header_Style2.setOnMousePopup("");
		expTable_Header_Style2.setOnNodeCollapsed("");
		expTable_Header_Style2.setOnNodeExpanded("");
		expTable_Header_Style2.setOnNodeWillCollapse("");
		expTable_Header_Style2.setOnNodeWillExpand("");
		expTable_Header_Style2.setOpaque(true);
		expTable_Header_Style2.setPressedIcon(null);
		expTable_Header_Style2.setReserved1Tag("");
		expTable_Header_Style2.setReserved2Tag("");
		expTable_Header_Style2.setRolloverEnabled(false);
		expTable_Header_Style2.setRolloverIcon(null);
		expTable_Header_Style2.setRolloverSelectedIcon(null);
		expTable_Header_Style2.setSelected(false);
		expTable_Header_Style2.setSelectedIcon(null);
		expTable_Header_Style2.setSort(4);
		expTable_Header_Style2.setSourceKey(null);
		expTable_Header_Style2.setSubThemeID("");
		expTable_Header_Style2.setTabIndex(0);
		expTable_Header_Style2.setTableWidget(0);
		expTable_Header_Style2.setTag("");
		expTable_Header_Style2.setTargetKeys(null);
		expTable_Header_Style2.setText("");
		expTable_Header_Style2.setThemeCompID("");
		expTable_Header_Style2.setThemeID("");
		expTable_Header_Style2.setToolTipText("");
		expTable_Header_Style2.setToolbarWidget(1);
		expTable_Header_Style2.setVerticalAlignment(0);
		expTable_Header_Style2.setVerticalTextPosition(0);
		expTable_Header_Style2.setVisible(true);
		expTable_Header_Style2.setWidth(0);
		expTable_Header_Style2.setX(0);
		expTable_Header_Style2.setY(0);
		expTableColHeaderStyleModel.addStyle(expTable_Header_Style2);
		expTableRowHeaderStyleModel.addStyle(expTable_Header_Style2);
		// First column header of the MAC-address table, with the text "Learned MAC Address". It is
		// bound by name to Style1.
		IOWExplorerNode expTable1expTableColHeaderStyleRootItem = new OWExplorerNode();
		expTable1expTableColHeaderStyleRootItem.setText("Learned MAC Address");
		expTable1expTableColHeaderStyleRootItem.setName("");
		expTable1expTableColHeaderStyleRootItem.setStyleID("Style1");
		expTable1expTableColHeaderStyleRootItem.setValue("");
		IOWExplorerNodeContainer expTable1expTableColHeaderStyleRootItemContainer = new OWExplorerNodeContainer(expTable1expTableColHeaderStyleRootItem);
		expTableColHeaderStyleRoot.add(expTable1expTableColHeaderStyleRootItemContainer);
		// Second column header, with the text "Last Observed". It is bound by name to Style2 and
		// added after the first header.
		IOWExplorerNode expTable2expTableColHeaderStyleRootItem = new OWExplorerNode();
		expTable2expTableColHeaderStyleRootItem.setText("Last Observed");
		expTable2expTableColHeaderStyleRootItem.setName("");
		expTable2expTableColHeaderStyleRootItem.setStyleID("Style2");
		expTable2expTableColHeaderStyleRootItem.setValue("");
		IOWExplorerNodeContainer expTable2expTableColHeaderStyleRootItemContainer = new OWExplorerNodeContainer(expTable2expTableColHeaderStyleRootItem);
		expTableColHeaderStyleRoot.add(expTable2expTableColHeaderStyleRootItemContainer);
	}

	
	/**
	* {@inheritDoc}
	*/
	public void clear() {
		// When create has not built a mediator, clearing does nothing. The same null check
		// protects close, refresh, both click handlers and both selection methods.
		if (panelHelper != null)
			panelHelper.clear();
	}

	/**
	* {@inheritDoc}
	 */
	public void close() {
		if (panelHelper != null)
			panelHelper.close();
}

	/**
	* {@inheritDoc}
	 */
	public void create(IOWFormLauncher formlauncher, String pFormName) {
		

		// Stores the launcher in an inherited field, because none is declared in this class. This
		// happens before the mediator is built, so it is set even if building the mediator fails.
		formLauncher = formlauncher;

		try {
			// If the mediator's constructor throws, the exception is only printed to standard
			// output. panelHelper then keeps its previous value, which is null on a fresh form,
			// and the forwarding methods that check for null silently do nothing.
			panelHelper =  new InvLearnedMacAddressMediator(this,pFormName);
		} catch (Exception e) {
			System.out.println("-----------------------------------");
			System.out.println("InvLearnedMacAddressMediator threw Exception: "+e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Forwards a refresh click to the mediator.
	 */
	public void doRefreshClicked(){

		// Reached from handleTrigger for "TriggerRefresh". Calling it directly runs the mediator's
		// refresh handler but does not set the controller's getScreenData flag.
		if (panelHelper != null)
			panelHelper.refreshClicked();
	}

	
	/**
	 * Forwards a resync click to the mediator.
	 */
	public void doResyncClicked(){
		// Reached from handleTrigger for "TriggerResync". As with refresh, a direct call skips the
		// controller flag that the trigger path sets.
		if (panelHelper != null)
			panelHelper.resyncClicked();
	}
	
	
	
	/**
	* {@inheritDoc}
	 */
	public List getInvAttributes() {

		return null;
	}

	/** {@inheritDoc}
	 * 
	 */
	 public int getPollingCycle(){
		return panelHelper.getPollingCycle();
	}
	
	/** {@inheritDoc}
	 * 
	 */
	public void refresh(){
		// Forwards the details-view refresh request to the mediator. It is separate from the
		// refresh-button path, which calls the mediator's refreshClicked instead.
		if (panelHelper != null)
			panelHelper.refresh();
}

	/** {@inheritDoc}
	 * 
	 */
	public void rowSelected(IInvObject54 invObj) {
		String invObjOID;
		
		// For an IRBRM56 row, the OID of the object it references is passed on instead of the
		// row's own OID. Any other row passes its own OID. invObj must be non-null, because a null
		// value fails the instanceof check and then throws when getOID is called.
		if (invObj instanceof IRBRM56)
			invObjOID = ((IRBRM56)invObj).getReferenceObject().getOID();
		else
			invObjOID = invObj.getOID();

		// Only the OID string reaches the mediator, not the inventory object itself.
		if (panelHelper != null)
			panelHelper.rowSelected(invObjOID);

	}

	/**
	 * The contents of the list are never read. The mediator is only told that more than one row is
	 * selected.
	 */
	public void rowsSelected(List objList) {
		if (panelHelper != null)
			panelHelper.multiPortSelection();
	}


	/**
	* {@inheritDoc}
	 */
	public void action(OWEvent evt) {

		// Because the argument is an event, this call binds to the one-argument storeModel, so the
		// event is stored under a null key. setScreenData runs only after the store completes.
		storeModel(evt);
		setScreenData();
	}

	/**
	* {@inheritDoc}
	 */
	public void exceptionOccurred(Exception exception) {
		// Listener callback for exceptions. It only prints the stack trace, and the form's state
		// is left unchanged.
		exception.printStackTrace();
	}

	/**
	* {@inheritDoc}
	 */
	public void disconnectOccurred(String reason) {
		// Listener callback for disconnects. It writes the reason to standard error and does not
		// touch the mediator or the form.
		System.err.println("A disconnect occurred, reason: " + reason);
	}

}
