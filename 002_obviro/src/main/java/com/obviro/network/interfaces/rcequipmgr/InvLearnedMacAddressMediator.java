/*
 * Runs the learned-MAC-address queries for one selected port off the Swing event thread and shows
 * the results in the form. Selecting a port puts a one-entry map of port OID to refresh flag on a
 * queue. A worker thread reads the map, waits 100 ms, and drops it if a newer request has arrived;
 * otherwise it runs the query and has the event thread rebuild the table with one row per entity,
 * showing its MAC and last-observed time. Building the rows passes the selection list to a second
 * queue, whose worker hides the data panel and updates the item count. The two workers and the
 * event thread share the port OID, result and selection fields, and close() sets the flag both
 * loops check and interrupts both workers.
 */
package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.common.utility.OWFifoQueue;
import com.obviro.common.widget.components.explorer.IOWExplorerNodeContainer;
import com.obviro.common.widget.components.explorer.OWExplorerNodeContainer;
import com.obviro.legacy.redcell.common.util.RCSwingWorker;
import com.obviro.redcell.layout.RCActionMenuItemNPC;
import com.obviro.redcell.rci.inventory.base.IInvData57;
import com.obviro.redcell.rci.inventory.base.IInventoryUtil57;
import com.obviro.redcell.rci.inventory.base.IRCInvDataConsumer57;
import com.obviro.redcell.rci.inventory.base.InvAttributeNPC;
import com.obviro.redcell.rci.inventory.base.InvDataUtilFactory57;
import com.obviro.redcell.rci.layout.IRCSnapInForm;
import com.obviro.redcell.rci.utilities.UtilityFactory;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class InvLearnedMacAddressMediator implements IRCInvDataConsumer57 {

    private static Logger log4j = Logger.getLogger(InvLearnedMacAddressMediator.class);

    private InvLearnedMacAddressGENERIC form = null;

    /**
     * que carries single-entry maps of port OID to refresh flag; subQue carries selection lists.
     * Each worker loop ends when it reads null.
     */
    private OWFifoQueue que, subQue;

    private RCSwingWorker worker = null, subWorker = null;

    /**
     * Port OID of the request the worker last took off que. The event thread reads it to decide
     * whether to enable the buttons.
     */
    private String invObjOID;

    private Map<String, Boolean> invObjOIDMap;

    /**
     * Written by the sub-worker as it reads subQue, and reset to null by the refresh and resync
     * handlers. It is passed back into rowsSelected after each table rebuild.
     */
    private List<String> selectedStateOIDs;

    /**
     * Result of the latest query, or null before any query, after clear(), or when the rule call
     * fails. refreshStatusPanel counts its entities.
     */
    private IInvData57 invData;

    protected IInventoryUtil57 invUtil = InvDataUtilFactory57.createInventoryUtil();

    protected Set<InvAttributeNPC> invAttributes;

    /**
     * Attribute names looked up for each row in the query result, in the "RC" namespace.
     */
    private static final String LEARNED_MAC_ATTRNAME = "LearnedMACAddres";

    private static final String LEARNED_MAC_TIMESTAMP_ATTRNAME = "LastObserved";

    /**
     * Both worker loops test this before each queue read. close() sets it so that an interrupt
     * during shutdown is not logged as an error.
     */
    private boolean shutDown = false;

    /**
     * Class Constructor.
     *
     * @param pForm
     *            Interface Control form
     * @param pEntityType
     *            Inventory Entity Type.
     *
     */
    public InvLearnedMacAddressMediator(Object pForm, String pEntityType) {
        // pForm must be an InvLearnedMacAddressGENERIC, or the cast throws ClassCastException.
        form = (InvLearnedMacAddressGENERIC) pForm;
        // initialize() starts both worker threads, so each constructed mediator needs close() to
        // stop them.
        initialize();
    }

    /**
     * Clears information associated with the previously selected module.
     *
     */
    public void clear() {
        invObjOID = null;
        invObjOIDMap = null;
        selectedStateOIDs = null;
        invData = null;
        // The fields are nulled first, so refreshStatusPanel then reports 0 items and disables
        // both buttons.
        form.expTable.clearNodes();
        form.expTable.refresh();
        clearDataPanel();
        refreshStatusPanel();
    }

    @Override
    public RCActionMenuItemNPC[] getActions() {
        // No context-menu actions are offered.
        return null;
    }

    private IInvData57 getInvData(String pOID, boolean pRefresh) {
        IInvData57 _invData = null;
        try {
            GetLearnedMACAddressesEvent _event = new GetLearnedMACAddressesEvent();
            // The event carries the request, and the result is read back from the same event after
            // callRule returns. Any exception is logged, and null is returned in place of a
            // result.
            _event.setPortOid(pOID);
            // Requests as many results as the spinner value.
            _event.setMaxResults(form.spMaxItems.getValue());
            _event.setRefreshRequested(pRefresh);
            UtilityFactory.getOwareUtility().getRuleEngine().callRule(GetLearnedMACAddresses.class.getName(), _event);
            _invData = _event.getResults();
        } catch (Exception _e) {
            log4j.warn("", _e);
        }
        return _invData;
    }

    private void initialize() {
        initializeErrorMsgPanel();
        initializeTable();
        refreshStatusPanel();
        initializeWorkerThread();
    }

    private void initializeErrorMsgPanel() {
        // Hidden at startup, and nothing else in this class shows it.
        form.errorPanel.setVisible(false);
    }

    private void initializeTable() {
        form.btnRefresh.setToolTipText(form.getFormResource().getStringRKOE("refreshMsg"));
        form.btnResync.setToolTipText(form.getFormResource().getStringRKOE("resyncMsg"));
    }

    private void initializeWorkerThread() {

        que = new OWFifoQueue(1, 1);
        worker = new RCSwingWorker() {
            @Override
            public Object construct() {
                try {
                    // Blocks until a request is queued. The unchecked cast holds because
                    // rowSelected is the only producer.
                    while (!shutDown && (invObjOIDMap = (Map<String, Boolean>) que.readObject()) != null) {
                        try {
                            // Debounce: if port A and then port B are selected within 100 ms, A's
                            // map is skipped and only B is queried. Exceptions from the sleep are
                            // ignored, and the loop carries on.
                            Thread.sleep(100);
                            if (que.available() > 0) {
                                continue;
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // rowSelected puts exactly one entry in each map, so its first key is
                            // the port OID and its value is the refresh flag.
                            invObjOID = (String) invObjOIDMap.keySet().toArray()[0];
                            invData = getInvData(invObjOID, invObjOIDMap.get(invObjOID));
                            // The rows are built from this query's result, which a later query
                            // cannot replace while the event thread reads it.
                            final IInvData57 _invData = invData;

                            // A newer request that arrives during the query causes this result to
                            // be dropped from the table; the next loop pass handles the newer
                            // request.
                            if (que.available() <= 0) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        try {
                                            // Nodes are cleared even when the query failed, so a
                                            // failed query leaves an empty table.
                                            form.expTable.clearNodes();

                                            // _invData is null when the rule call threw (getInvData
                                            // logs and returns null), which is shown as the
                                            // no-MAC-address status.
                                            if (_invData != null) {
                                                IOWExplorerNodeContainer root = form.expTable.getRoot();

                                                // With no pattern given, dates are formatted in the
                                                // default locale's short style.
                                                SimpleDateFormat _dfLocal = new SimpleDateFormat();

                                                Set _rows = _invData.getEntityIds();
                                                for (Iterator _rowIds = _rows.iterator(); _rowIds.hasNext();) {
                                                    Object _rowId = _rowIds.next();

                                                    String _mac = (String) _invData.getInvAttributeData((String) _rowId, LEARNED_MAC_ATTRNAME,
                                                            "RC").getValue();
                                                    _mac = invUtil.getMACAddress(_mac, 2);
                                                    String _timestamp = (String) _invData.getInvAttributeData((String) _rowId,
                                                            LEARNED_MAC_TIMESTAMP_ATTRNAME, "RC").getValue();
                                                    // Timestamp.valueOf accepts only the yyyy-[m]m-[d]d
                                                    // hh:mm:ss[.f...] form. Any other text throws
                                                    // IllegalArgumentException, which ends the loop at
                                                    // the catch below; rows already added stay, but the
                                                    // table refresh is skipped.
                                                    Timestamp _date = Timestamp.valueOf(_timestamp);

                                                    // Each row node gets two children, in order: the
                                                    // formatted MAC, then the last-observed time.
                                                    IOWExplorerNodeContainer _row = new OWExplorerNodeContainer("", "", _mac, "");
                                                    _row.add(new OWExplorerNodeContainer("", _mac, "", "Style"));
                                                    _row.add(new OWExplorerNodeContainer("", _dfLocal.format(_date), "", "Style"));

                                                    root.add(_row);
                                                }
                                                // Queues the current selection on subQue. The
                                                // sub-worker then updates the status line with the
                                                // item count, for example "3 " plus the itemSubMsg
                                                // text for three entities.
                                                rowsSelected("NotUsed", selectedStateOIDs);
                                            } else {
                                                form.lblStatusMsg.setText(form.getFormResource().getStringRKOE("noMACAddressMsg"));
                                                form.lblStatusMsg.setToolTipText(form.getFormResource().getStringRKOE("noMACAddressToolTipMsg"));
                                            }
                                            form.expTable.refresh();
                                        } catch (Exception _e) {
                                            _e.printStackTrace();
                                        } finally {
                                            // Runs after rowsSelected has disabled Refresh, so
                                            // both buttons end up enabled whenever a port OID is
                                            // known, even if building the rows failed.
                                            form.btnRefresh.setEnabled(invObjOID != null);
                                            form.btnResync.setEnabled(invObjOID != null);
                                        }
                                    }
                                });
                            }
                        } catch (Exception _e) {
                            log4j.error("Exception: " + _e.getMessage(), _e);
                        }
                    }
                } catch (InterruptedException _e) {
                    if (!shutDown) {
                        log4j.error("Interrupted Exception occured: " + _e.getMessage(), _e);
                    }
                } catch (Exception _e) {
                    log4j.error("Exception occured in Worker: " + _e.getMessage(), _e);
                }
                return null;
            }
        };
        worker.start();
        subQue = new OWFifoQueue(1, 1);
        subWorker = new RCSwingWorker() {
            @Override
            public Object construct() {
                try {
                    // Same read-wait-skip pattern as the main worker: of selections queued within
                    // 100 ms, only the last one is acted on.
                    while (!shutDown && (selectedStateOIDs = (List<String>) subQue.readObject()) != null) {
                        try {
                            Thread.sleep(100);
                            if (subQue.available() > 0) {
                                continue;
                            }
                        } catch (Exception e) {
                        }
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                // Runs on the event thread because it changes Swing components.
                                clearDataPanel();
                                refreshStatusPanel();
                            }
                        });
                    }
                } catch (InterruptedException _e) {
                    if (!shutDown) {
                        log4j.error("Interrupted Exception occured: " + _e.getMessage(), _e);
                    }
                } catch (Exception _e) {
                    log4j.error("Exception occured in Sub-Worker: " + _e.getMessage(), _e);
                }
                return null;
            }
        };
        subWorker.start();
    }

    public void refresh() {
        // Re-queries the current port without a device resync; does nothing until a port has been
        // selected.
        if (invObjOID == null) {
            return;
        }
        rowSelected(invObjOID);
    }

    public void refreshClicked() {
        // Dropping the selection makes the later rowsSelected call from the worker queue an empty
        // list.
        selectedStateOIDs = null;
        clearDataPanel();
        // false only re-reads the results, while resyncClicked passes true, which sets the
        // refresh-requested flag on the query event.
        rowSelected(invObjOID, false);
        // clear out the exp table
        form.expTable.clearNodes();
        form.expTable.refresh();
    }

    public void resyncClicked() {
        selectedStateOIDs = null;
        clearDataPanel();
        rowSelected(invObjOID, true);
        // clear out the exp table
        form.expTable.clearNodes();
        form.expTable.refresh();
    }

    public void multiPortSelection() {
        // Only the buttons and status line change; nothing is queued, so the table keeps the last
        // single-port result.
        form.lblStatusMsg.setText(form.getFormResource().getStringRKOE("multiSelectionNotSupported"));
        form.lblStatusMsg.setToolTipText("");
        form.btnRefresh.setEnabled(false);
        form.btnResync.setEnabled(false);
    }

    private void refreshStatusPanel() {
        form.btnRefresh.setEnabled(invObjOID != null);
        form.btnResync.setEnabled(invObjOID != null);
        // Example: a result with 5 entities gives "5 " followed by the itemSubMsg text; no result
        // gives 0.
        int _items = invData == null ? 0 : invData.getEntityIds().size();
        form.lblStatusMsg.setText(_items + " " + form.getFormResource().getStringRKOE("itemSubMsg"));
        form.lblStatusMsg.setToolTipText(_items + " " + form.getFormResource().getStringRKOE("itemSubMsg"));
    }

    public void rowsSelected(String invDataID, List oids) {
        // The sub-worker's loop ends when it reads null, so an empty list is queued in place of
        // null.
        if (oids == null) {
            oids = new ArrayList();
        }
        // Only Refresh is disabled here; the main worker's event-thread code re-enables it after a
        // table rebuild.
        form.btnRefresh.setEnabled(false);
        form.lblStatusMsg.setText(form.getFormResource().getStringRKOE("queryPendingMsg"));
        subQue.addObject(oids);
    }

    private void clearDataPanel() {
        form.dataPanel.setVisible(false);
    }

    public void rowDoubleClicked(String invDataID, String oid) {
    }

    /**
     * Set the container for the snapin.
     *
     * @param pSnapinForm
     *            container for the snapin.
     */
    public void setContainer(IRCSnapInForm pSnapinForm) {
        //dummy method
    }

    /**
     * Retrieves the inventory information for the object selected in the
     * inventory object grid.
     *
     * @param pInvObjectOID
     *            oid for the selected inventory object.
     *
     */
    public void rowSelected(String pInvObjectOID) {
        rowSelected(pInvObjectOID, false);
    }

    public void rowSelected(String pInvObjectOID, boolean pRefresh) {
        // Both buttons stay disabled until the worker's event-thread code sets them again after
        // the query.
        form.btnRefresh.setEnabled(false);
        form.btnResync.setEnabled(false);
        if (pRefresh) {
            form.lblStatusMsg.setText(form.getFormResource().getStringRKOE("refreshDeviceMsg"));
            form.lblStatusMsg.setToolTipText(form.getFormResource().getStringRKOE("refreshDeviceToolTipMsg"));
        } else {
            form.lblStatusMsg.setText(form.getFormResource().getStringRKOE("queryPendingMsg"));
        }
        Map<String, Boolean> _invObj = new HashMap<String, Boolean>();
        _invObj.put(pInvObjectOID, pRefresh);
        // The request goes to the worker; the query itself never runs on the calling thread.
        que.addObject(_invObj);
    }

    /**
     * Closes off any resources used.
     *
     */
    public void close() {
        try {
            // Set before the interrupts, so an InterruptedException caught in a worker is
            // recognized as shutdown and not logged.
            shutDown = true;
            worker.interrupt();
            subWorker.interrupt();
        } catch (Exception _e) {
            // Failures while closing are logged only when debug logging is enabled, even though
            // they are logged at error level.
            if (log4j.isDebugEnabled()) {
                log4j.error("Problem closing down worker thread: " + _e.getMessage(), _e);
            }
        }
    }

    /**
     * This is used to specify the polling cycle by consumers of the data
     * provided by data providers.
     */
    public int getPollingCycle() {
        // A fixed value that does not depend on the selected port or on the query state.
        return 30;
    }
}
