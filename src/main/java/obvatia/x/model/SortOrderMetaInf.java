package obvatia.x.model;

import java.io.Serializable;

import org.primefaces.model.SortOrder;

/**
 * The sort of one column as it is kept in a saved DataTableState.
 */
public class SortOrderMetaInf implements Serializable {

	private String columnName;
	private SortOrder sortOrder;

	public SortOrderMetaInf(String columnName, SortOrder sortOrder) {
		this.columnName = columnName;
		this.sortOrder = sortOrder;
	}

	public String getColumnName() {
		return columnName;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}
}
