/*
 * Keeps a per-user grid layout for a PrimeFaces table page and routes toolbar actions on the
 * selected rows to a controller. Before each render, preRenderComponent loads the JSON settings
 * saved under the superclass name, turns them into a DataTableState and applies sorting, column
 * order, widths and visibility to the bound dataTable. The toggle, resize and reorder listeners
 * keep the columns, columnsVisible and columnsWidths fields current, and saveDataTableState writes
 * those fields back as JSON under the same key. operationPerformed checks the selection, records
 * the operation in the conversation bean and returns the controller's navigation outcome.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.webX.SystemUserWebGridSettings;
import obvatia.x.controller.AbstractController;
import obvatia.x.interceptors.CalledAtPageBeanInitialization;
import obvatia.x.util.ABSRowsPerPageDropdownRenderer;
import obvatia.x.util.ExcelExporter;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.omnifaces.util.Faces;
import org.primefaces.component.api.UIColumn;
import org.primefaces.component.column.Column;
import org.primefaces.component.datatable.DataTable;
import org.primefaces.event.ColumnResizeEvent;
import org.primefaces.event.ToggleEvent;
import org.primefaces.model.SortMeta;
import org.primefaces.renderkit.DataRenderer;

/**
 * This class is a base class for all TableForm. It is used to track sorting,
 * column interchanges, hiding/showing columns and resizing columns.
 *
 */
public abstract class GenericTableForm<T extends PersistentObject> extends GenericForm<T> {

    protected String exportFileName; 
    protected String exportFileTitle;
    
    /**
     * Compared case-insensitively with the text of a toggle event's visibility.
     */
    private static final String VISIBLE = "VISIBLE";

    /**
     * Action names are matched against the upper-cased action in operationPerformed and are also
     * stored as the current operation.
     */
    public static final String ADD = "ADD";
    public static final String MODIFY = "MODIFY";
    public static final String DELETE = "DELETE";
    public static final String DUPLICATE = "DUPLICATE";

    /**
     * Transient, so it is not serialized with the form. Most methods dereference it, so
     * setDataTable must run before them.
     */
    protected transient DataTable dataTable;
    /**
     * Restored sort entries are appended to this list and never cleared here.
     */
    protected List<SortMeta> preSortOrder = new ArrayList<>();
    /**
     * Holds one flag per column in on-screen order, parallel to columns: entry i belongs to the
     * column whose client ID is columns.get(i).
     */
    protected List<Boolean> columnsVisible = new ArrayList<>();
    /**
     * Client IDs in display order. This list is saved as the column order.
     */
    protected List<String> columns = new ArrayList<>();
    /**
     * Keyed by column client ID. Each value is the width reported by the last resize event for
     * that column.
     */
    protected Map<String, Integer> columnsWidths = new HashMap<>();

    private String noDataLabel = " ";

    protected boolean printReportIcon;

    private List<T> objectsList;

    private List<T> filteredObjectsList;
    
    /**
     * A Set, so an object added twice is kept once, as decided by its equals and hashCode.
     */
    protected Set<T> changedObjectSet = new HashSet<T>();

    private AbstractController<T, ? extends GenericForm<T>> controller;

    private boolean showSaveDiscardHeader;
    
    public abstract void initForm();

    @CalledAtPageBeanInitialization
    public void restoreGridSettings() {
        // Removing the element first lets the custom renderer replace the one registered for the
        // {RowsPerPageDropdown} paginator token.
        DataRenderer.removePaginatorElement("{RowsPerPageDropdown}");
        DataRenderer.addPaginatorElement("{RowsPerPageDropdown}", new ABSRowsPerPageDropdownRenderer());
    }

    public String getExportFilename() {
        return exportFileName;
    }

    public String getExportTitle() {
        return exportFileTitle;
    }

    public boolean isPrintReportIcon() {
        return printReportIcon;
    }

    public void setPrintReportIcon(boolean printReport) {
        this.printReportIcon = printReport;
    }

    public void setDataTable(DataTable dataTable) {
        this.dataTable = dataTable;
    }

    public DataTable getDataTable() {
        return null;
    }

    /**
     * Sorting, Column Resize and Hiding/Showing columns are handled here
     */
    public void preRenderComponent() {
        // isTableStateRestore returns true here, so the state is restored on every render unless a
        // subclass overrides it.
        if (isTableStateRestore()) {
            setDataTableState();
        }
    }

    /**
     * Setting TableState (Restore the grid)
     */
    private void setDataTableState() {
        try {
            // The key is the name of the runtime class's direct superclass, so every concrete form
            // under one parent reads the same settings. saveDataTableState writes under the same
            // key.
            SystemUserWebGridSettings gridSettings = Utils.getProxy().getApplicationAccessMgr().getSavedSystemUserGridSettings(getClass().getSuperclass().getName());
            DataTableState dataTableState = null;
            if (gridSettings != null) {
                String json = gridSettings.getValue();
                dataTableState = DataTableState.convertToTableStateFromJson(json);
            }
            if (dataTableState != null) {
                // Sorting, column order and widths are restored first, so that
                // setColumnsToDataTable later applies widths to the columns in their reordered
                // positions.
                setColumnsSorting(dataTableState);
                setColumnsOrderFromDB(dataTableState);
                this.columnsWidths = dataTableState.getColumnsWidths();
            }
            //Set CLient ID's in list columns
            setColumnsVisibility(dataTableState);
            setColumns();
        } catch (Exception e) {
            // Any failure goes to the handler, and the table renders with whatever state was
            // applied before the failure.
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    /**
     * Reorders by selection: for each position i whose client ID differs from the saved one, it
     * finds that ID further on and swaps it into place. Example: saved [b,a,c], current [a,b,c];
     * at i=0 it finds b at j=1 and swaps to [b,a,c]; at i=1, a already matches. A saved ID the
     * table lacks leaves its position unchanged.
     */
    private void setColumnsOrderFromDB(DataTableState dataTableState) {
        List<String> columnsInOrder = dataTableState.getColumnsInOrder();
        List<UIColumn> columns = dataTable.getColumns();
        if (columnsInOrder != null && !columnsInOrder.isEmpty()) {
            // The loop stops at the shorter of the saved list and the live list.
            for (int i = 0; i < columnsInOrder.size() && i < columns.size(); i++) {
                String columnClientInOrderID = columnsInOrder.get(i);
                String columnClientID = columns.get(i).getClientId();
                if (!columnClientInOrderID.equals(columnClientID)) {
                    for (int j = 0; j < columns.size(); j++) {
                        if (columns.get(j).getClientId().equals(columnClientInOrderID)) {
                            //swapping of columns
                            Collections.swap(columns, i, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * With no table, the previous client-ID list is kept.
     */
    private void setColumns() {
        if (dataTable == null) {
            return;
        }
        List<UIColumn> columns = dataTable.getColumns();
        this.columns.clear();
        for (UIColumn c : columns) {
            // Each column is cast to Column. A different UIColumn type throws ClassCastException,
            // which setDataTableState catches.
            Column col = (Column) c;
            this.columns.add(col.getClientId());
        }
    }

    private void setColumnsVisibility(DataTableState dataTableState) {
        // A null list skips the whole step, including applying widths in setColumnsToDataTable.
        if (columnsVisible == null) {
            return;
        }
        // The flags are filled only while the list is empty, so visibility recorded during this
        // session wins over the saved state.
        if (columnsVisible.isEmpty()) {
            List<Boolean> cv = dataTableState != null ? dataTableState.getColumnsVisible() : null;
            // this is for first time. i.e, if there are no saved TableSates.
            if ((cv == null || cv.isEmpty()) && dataTable != null) {
                List<UIColumn> columns = dataTable.getColumns();
                if (columns != null) {
                    for (UIColumn uc : columns) {
                        Column col = (Column) uc;
                        columnsVisible.add(col.isVisible());
                    }
                }
            } else {
                // The saved list is adopted as it is.
                columnsVisible = cv;
            }
        }
        setColumnsToDataTable();
    }

    private void setColumnsToDataTable() {

        if (dataTable == null) {
            return;
        }
        // Each column is looked up again by client ID so the settings land on the component in the
        // view.
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        List<UIColumn> columns = dataTable.getColumns();

        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                UIColumn uc = columns.get(i);
                //finding the column/UIColumn using the clientID
                Column col = (Column) viewRoot.findComponent(uc.getClientId());
                if (col != null) {
                    // A column shows only if the user kept it visible and isColumnVisible allows
                    // it, but exportability follows the user's flag alone. Example: with flags
                    // [true,false] and isColumnVisible false for the first column, the first
                    // column is hidden yet still exportable, and the second is hidden and not
                    // exportable.
                    col.setVisible(columnsVisible.get(i) && isColumnVisible(uc.getClientId()));
                    col.setExportable(columnsVisible.get(i));
                    if (columnsWidths.containsKey(uc.getClientId())) {
                        // The stored integer width becomes the column's width string, e.g. 120
                        // becomes "120".
                        col.setWidth(String.valueOf(columnsWidths.get(uc.getClientId())));
                    }
                }
            }
        }
    }
    
    /**
     * Hook that lets a subclass hide a column whatever the user chose. By default every column may
     * show.
     */
    protected boolean isColumnVisible(String columnClientId) {
        return true;
    }

    private void setColumnsSorting(DataTableState dataTableState) {

        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        // Maps each column client ID to its sort field name and sort order.
        Map<String, SortOrderMetaInf> sortingData = dataTableState.getColumnSortings();
        Set<String> clientIDs = sortingData.keySet();

        for (String clientID : clientIDs) {
            SortMeta sm = new SortMeta();
            // findComponent returns null for an ID that is not in the view, and that SortMeta then
            // has no column.
            sm.setSortBy((UIColumn) viewRoot.findComponent(clientID));
            sm.setSortField(sortingData.get(clientID).getColumnName());
            sm.setSortOrder(sortingData.get(clientID).getSortOrder());
            preSortOrder.add(sm);
        }
    }

    /**
     * Creating and saving the TableState in DB.
     */
    public void saveDataTableState() {

        if (!isTableStateRestore()) {
            return;
        }

        DataTableState dataTableState = new DataTableState();

        saveSortingOrder(dataTableState);

        // The lists are handed over as they are, so the saved state holds this form's current
        // flags, widths and order.
        dataTableState.setColumnsVisible(columnsVisible);

        dataTableState.setColumnsWidths(columnsWidths);

        dataTableState.setColumnsInOrder(columns);

        try {
            String json = DataTableState.convertToJson(dataTableState);

            SystemUserWebGridSettings systemUserGridSettings = new SystemUserWebGridSettings();

            // The same key that setDataTableState reads.
            systemUserGridSettings.setComponent(getClass().getSuperclass().getName());
            systemUserGridSettings.setValue(json);

            Utils.getProxy().getApplicationAccessMgr().saveSystemUserWebGridSettings(systemUserGridSettings);
        } catch (Exception e) {
            ExceptionHandler.handleException(e.getMessage(), e);
        }
    }

    private void saveSortingOrder(DataTableState dataTableState) {

        if (dataTable == null) {
            return;
        }

        // Only multi-sort metadata is read. If there is none, no sorting is saved.
        List<SortMeta> multiMetaList = dataTable.getMultiSortMeta();

        if (multiMetaList == null) {
            return;
        }

        for (SortMeta sm : multiMetaList) {

            // Entries without a column cannot be keyed by client ID, so they are skipped.
            if (sm.getColumn() == null) {
                continue;
            }
            
            // The sortBy value is turned into text with String.valueOf, so a null sortBy is saved
            // as "null".
            SortOrderMetaInf somi = new SortOrderMetaInf(String.valueOf(sm.getColumn().getSortBy()), sm.getSortOrder());
            dataTableState.addSortColumn(sm.getColumn().getClientId(), somi);

        }
    }

    /**
     * Records the visibility of a column when it is toggled on/off.
     *
     * @param event
     */
    public void togglerEvent(ToggleEvent event) {
        if (!isTableStateRestore()) {
            return;
        }
        // Any visibility value other than VISIBLE counts as hidden.
        if (VISIBLE.equalsIgnoreCase(String.valueOf(event.getVisibility()))) {
            // The event data is parsed as the column's position. Non-numeric data throws
            // NumberFormatException.
            columnsVisible.set(Integer.parseInt(String.valueOf(event.getData())), true);
        } else {
            columnsVisible.set(Integer.parseInt(String.valueOf(event.getData())), false);
        }
        // The toggled column follows at once, so an export made before the table renders again
        // holds the columns on screen. The event counts the columns in their order on screen, as
        // the client IDs in columns do.
        int index = Integer.parseInt(String.valueOf(event.getData()));
        Column col = (Column) FacesContext.getCurrentInstance().getViewRoot().findComponent(columns.get(index));
        col.setVisible(columnsVisible.get(index) && isColumnVisible(col.getClientId()));
        col.setExportable(columnsVisible.get(index));
    }

    /**
     * During column resize event listener takes the column info and stores in a
     * map.
     *
     * @param event
     */
    public void columnResize(ColumnResizeEvent event) {
        if (!isTableStateRestore()) {
            return;
        }
        // A later resize of the same column overwrites its earlier width.
        columnsWidths.put(event.getColumn().getClientId(), event.getWidth());
    }

    /**
     * Records the new column order and visibility after the columns were reordered.
     */
    public void columnReorder() {
        if (!isTableStateRestore() || dataTable == null) {
            return;
        }
        List<UIColumn> columns = dataTable.getColumns();
        // Both lists are rebuilt together from the reordered columns so that their indexes stay
        // aligned. The visibility flags are read back from the components.
        columnsVisible.clear();
        this.columns.clear();
        for (int k = 0; k < columns.size(); k++) {
            Column col = (Column) columns.get(k);
            columnsVisible.add(col.isVisible());
            this.columns.add(col.getClientId());
        }
    }
    // override this method to export the file according to your needs
    public void exportToExcel(Object document) {
        // The export document is expected to be an HSSFWorkbook. The title and the bound table are
        // passed to the exporter.
        ExcelExporter exporter = new ExcelExporter(getExportTitle(), dataTable, (HSSFWorkbook) document);
        exporter.exportToExcel();
    }
    // override this method to export the file according to your needs
    public void exportToPDF(Object document) throws IOException, BadElementException, DocumentException {
        Document pdf = (Document) document;
        // A rotated A4 page prints in landscape.
        pdf.setPageSize(PageSize.A4.rotate());
    }

    /**
     * @return the preSortOrder
     */
    public List<SortMeta> getPreSortOrder() {
        return preSortOrder;
    }

    /**
     * @param preSortOrder the preSortOrder to set
     */
    public void setPreSortOrder(List<SortMeta> preSortOrder) {
        this.preSortOrder = preSortOrder;
    }

    /**
     * @return the columnsVisible
     */
    public List<Boolean> getColumnsVisible() {
        return columnsVisible;
    }

    /**
     * @param columnsVisible the columnsVisible to set
     */
    public void setColumnsVisible(List<Boolean> columnsVisible) {
        this.columnsVisible = columnsVisible;
    }

    public String getNoDataLabel() {
        return noDataLabel;
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
    }

    /**
     * Every listener and both the save and restore paths check this flag. A subclass returns false
     * to turn off layout persistence.
     */
    public boolean isTableStateRestore() {
        return true;
    }

    // forms operation page common methods
    /**
     * All operation except VIEW done from this method controller is called
     * according to the operation and redirection happen accordingly.
     *
     * @return nextpage to be redirected
     */
    public String operationPerformed(String action) {
        // Delegates with ajaxCall false, so navigation relies on the returned outcome.
        return operationPerformed(action, false);
    }
    
    /**
     * With no table, a warning is shown and null is returned. Otherwise the selection type picks
     * the branch. An ArrayList selection comes from a multi-select table, where ADD works with
     * nothing selected. Any other selection is a single row, and there a missing row blocks every
     * action, ADD included.
     */
    public String operationPerformed(String action, boolean ajaxCall) {

        if (dataTable == null) {
            displayMessageToInformThatSelectionIsNeeded();
            return null;
        }

        if (action != null) {

            // Only an ArrayList counts as multi-select; any other selection value is cast to a
            // single row.
            if (dataTable.getSelection() instanceof ArrayList<?>) {

                List<T> selectedObjects = (List<T>) dataTable.getSelection();
                // Only MODIFY and DELETE need at least one row.
                if (actionNeedsValueSelected(action) && thereAreNoItemsSelected(selectedObjects)) {
                    displayMessageToInformThatSelectionIsNeeded();
                    return null;
                }

                switch (action.toUpperCase()) {
                    case ADD:
                        return redirectToAdd();
                    case MODIFY:
                        // With several rows selected, only the first is modified.
                        return redirectToModify(selectedObjects.get(0), ajaxCall);
                    case DELETE:
                        return redirectToDeleteAll(selectedObjects);
                    case DUPLICATE:
                        duplicateAction();
                        return null;
                }
            } else {//for not multi select data table

                T selectedObject = (T) dataTable.getSelection();
                if (selectedObject == null) {
                    displayMessageToInformThatSelectionIsNeeded();
                    return null;
                }
                switch (action.toUpperCase()) {
                    case ADD:
                        return redirectToAdd();
                    case MODIFY:
                        return redirectToModify(selectedObject, ajaxCall);
                    case DELETE:
                        return redirectToDelete(selectedObject);
                    case DUPLICATE:
                        duplicateAction();
                        return null;
                }
            }
        }
        // Reached for a null action or for an action name that matches no case.
        throw new IllegalArgumentException("No such action");
    }

    public List<T> getSelectedObjects() {
        List<T> selectedObjects = new ArrayList<>();
        if (dataTable.getSelection() == null) {
            return selectedObjects;
        }
        // A list selection is returned as the same list object, and a single row is wrapped in a
        // new list.
        if (dataTable.getSelection() instanceof ArrayList<?>) {
            selectedObjects = (List<T>) dataTable.getSelection();
        } else {
            selectedObjects.add((T) dataTable.getSelection());
        }
        return selectedObjects;
    }

    private void duplicateAction() {
    }

    private boolean thereAreNoItemsSelected(List<T> selectedObjects) {
        return (selectedObjects == null || selectedObjects.isEmpty());
    }

    private boolean actionNeedsValueSelected(String action) {
        // Case-insensitive, matching the upper-casing in operationPerformed.
        return MODIFY.equalsIgnoreCase(action) || DELETE.equalsIgnoreCase(action);
    }

    private void displayMessageToInformThatSelectionIsNeeded() {
        // A null client ID makes the message global. Its text comes from the translated resource
        // key.
        Faces.getContext().addMessage(null,
                new FacesMessage(UtilResources.translate("warning.please.select.row")));
    }

    /**
     * Redirect to Add Page implementation
     *
     * @return pageName
     */
    public String redirectToAdd() {
        operation = ADD;
        // The operation is stored in the conversation bean under this form's class.
        conversationBean.set(getClass(), "operation", operation);
        return controller.addAction();
    }

    /**
     * Redirect to Modify Page implementation
     *
     * @param selectedObject - Selected Object
     * @param ajaxCall - whether to navigate by an ajax redirect
     * @return pageName
     */
    public String redirectToModify(T selectedObject, boolean ajaxCall) {
        operation = MODIFY;
        currentObject = selectedObject;
        // Both the row and the operation are stored in the conversation before the controller is
        // asked for the page.
        conversationBean.set(getClass(), "currentObject", currentObject);
        conversationBean.set(getClass(), "operation", operation);
        String pageName = controller.modifyAction(selectedObject);
        if (ajaxCall && conversationBean.getConversation() != null) {
            // For ajax navigation the redirect flag is swapped for the page extension and the
            // conversation id is appended, e.g. "edit?faces-redirect=true" becomes
            // "edit.xhtml?cid=7". Without a conversation, the outcome is returned unchanged.
            pageName = pageName.replace("?faces-redirect=true", ".xhtml");
            UtilNavigation.navigateToPageRedirectAjax(pageName + "?cid=" + conversationBean.getConversation().getId());
        }
        return pageName;
    }

    /**
     * Redirect to Delete Page implementation
     *
     * @param selectedObject - Selected Object
     * @return pageName
     */
    public String redirectToDelete(T selectedObject) {
        List<T> list = new ArrayList<>();
        list.add(selectedObject);
        return redirectToDeleteAll(list);
    }

    /**
     * Redirect to Delete Page implementation
     *
     * @param selectedObjects - Selected Objects
     * @return pageName
     */
    public String redirectToDeleteAll(List<T> selectedObjects) {
        operation = DELETE;
        conversationBean.set(getClass(), "operation", operation);
        // Resets the table's value before the controller receives the rows to delete.
        dataTable.resetValue();
        return controller.deleteAllAction(selectedObjects);
    }

    public boolean isAddAccess() {
        // Only FULL_ACCESS grants add access.
        return getAccessMode() == FULL_ACCESS;
    }

    /**
     * Both lists start as the same reference; the filtered list can then be replaced separately.
     */
    public void loadTableRecords(List<T> objectsList) {
        setFilteredObjectsList(objectsList);
        setObjectsList(objectsList);
    }

    public List<T> getFilteredObjectsList() {
        return filteredObjectsList;
    }

    public void setFilteredObjectsList(List<T> filteredObjectsList) {
        this.filteredObjectsList = filteredObjectsList;
    }

    public List<T> getObjectsList() {
        return objectsList;
    }

    public void setObjectsList(List<T> objectsList) {
        this.objectsList = objectsList;
    }
    
    public void resetDataTable() {
        dataTable.resetValue();
    }

    /**
     * The redirect methods call this controller, so it must be set before any action runs.
     */
    public <M extends GenericForm<T>> void setController(AbstractController<T, M> controller) {
        this.controller = controller;
    }

    public void setSelectedObjects(List<T> selectedObjects) {
        dataTable.setSelection(selectedObjects);
    }

    public void setSelectedObject(T selectedObject) {
        dataTable.setSelection(selectedObject);
    }
    
    /**
     * Collects edited rows. Duplicates collapse because the field is a Set.
     */
    public void updateChangedObjects(T object) {
        changedObjectSet.add(object);
    }

    public void setChangedObjects(Set<T> objects) {
        changedObjectSet = objects;
    }
    
    public Set<T> getChangedObjectSet() {
        return changedObjectSet;
    }

    public boolean isShowSaveDiscardHeader() {
        return showSaveDiscardHeader;
    }

    public void setShowSaveDiscardHeader(boolean showSaveDiscardHeader) {
        this.showSaveDiscardHeader = showSaveDiscardHeader;
    }
    
}
