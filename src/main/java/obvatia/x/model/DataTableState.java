package obvatia.x.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * A grid's layout as the user left it: sortings by column client ID, visibility and widths, and
 * the column order. It is stored per user and grid as JSON.
 */
public class DataTableState implements Serializable {

	private static final Gson GSON = new Gson();

	private Map<String, SortOrderMetaInf> columnSortings = new LinkedHashMap<>();
	private List<Boolean> columnsVisible = new ArrayList<>();
	private Map<String, Integer> columnsWidths = new HashMap<>();
	private List<String> columnsInOrder = new ArrayList<>();

	public static String convertToJson(DataTableState dataTableState) {
		return GSON.toJson(dataTableState);
	}

	/**
	 * Gives null for a null or empty text.
	 */
	public static DataTableState convertToTableStateFromJson(String json) {
		return GSON.fromJson(json, DataTableState.class);
	}

	public void addSortColumn(String clientId, SortOrderMetaInf sortOrderMetaInf) {
		columnSortings.put(clientId, sortOrderMetaInf);
	}

	public Map<String, SortOrderMetaInf> getColumnSortings() {
		return columnSortings;
	}

	public List<Boolean> getColumnsVisible() {
		return columnsVisible;
	}

	public void setColumnsVisible(List<Boolean> columnsVisible) {
		this.columnsVisible = columnsVisible;
	}

	public Map<String, Integer> getColumnsWidths() {
		return columnsWidths;
	}

	public void setColumnsWidths(Map<String, Integer> columnsWidths) {
		this.columnsWidths = columnsWidths;
	}

	public List<String> getColumnsInOrder() {
		return columnsInOrder;
	}

	public void setColumnsInOrder(List<String> columnsInOrder) {
		this.columnsInOrder = columnsInOrder;
	}
}
