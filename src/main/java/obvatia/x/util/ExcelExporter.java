/*
 * Reworks sheet 0 of a workbook that already holds exported DataTable content. It writes the
 * export title into cell 0 of row 0 and merges row 0 across that row's width. It then moves rows 1
 * onward down by one and writes the headers of the rendered, exportable columns into row 1. Last,
 * each physical cell of row 0 gets the header style and its column is auto-sized.
 */
package obvatia.x.util;

import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.primefaces.component.api.UIColumn;
import org.primefaces.component.datatable.DataTable;

public final class ExcelExporter {

	private final DataTable dataTable;
	private final HSSFWorkbook wb;
	private final String exportTitle;

	public ExcelExporter(final String exportTitle, final DataTable dataTable, final HSSFWorkbook wb) {
		this.dataTable = dataTable;
		this.wb = wb;
		this.exportTitle = exportTitle;
	}

	public void exportToExcel() {
		// Row 0 must already exist: its cell count sets the title's merged width and decides which
		// cells are restyled at the end.
		final HSSFSheet sheet = wb.getSheetAt(0);
		final HSSFRow titleRow = sheet.getRow(0);
		final HSSFCell titleCell = createTitleCell(sheet, titleRow);
		// The title cell gets its own style with this font, and the header style built next shares
		// the same font object.
		final HSSFFont font = createTitleFont(titleCell);
		final HSSFCellStyle headerStyle = createCellStyle(font);
		createOneRowIfNoneExist(sheet);
		createHeaderRow(sheet, headerStyle);
		// Runs last, so it also replaces the title cell's style with the header style.
		setHeaderStyle(titleRow, headerStyle, sheet);
	}

	private void setHeaderStyle(final HSSFRow titleRow, final HSSFCellStyle headerStyle, final HSSFSheet sheet) {
		// Uses the physical cell count with getCell(i), which assumes row 0's cells run without
		// gaps from column 0.
		for (int i = 0; i < titleRow.getPhysicalNumberOfCells(); i++) {
			titleRow.getCell(i).setCellStyle(headerStyle);
			sheet.autoSizeColumn(i);
		}
	}

	private void createHeaderRow(final HSSFSheet sheet, final HSSFCellStyle headerStyle) {
		// Moves rows 1 through the last down by one, so data in rows 1 to 5 ends up in rows 2 to 6
		// and row 1 is used for the headers.
		sheet.shiftRows(1, sheet.getLastRowNum(), 1);
		final HSSFRow headerRow = sheet.getRow(1);

		final List<UIColumn> columns = dataTable.getColumns();
		// The exported data holds only the rendered, exportable columns, side by side, so the index
		// advances only for those: each header stands above its data.
		int i = 0;
		for (final UIColumn column : columns)
			if (column.isRendered() && column.isExportable())
				createCellForVisibleColumn(column, headerRow, i++, headerStyle);
	}

	private void createCellForVisibleColumn(final UIColumn column, final HSSFRow headerRow, int columnIndex, final HSSFCellStyle headerStyle) {
		final HSSFCell cell = headerRow.createCell(columnIndex);
		cell.setCellStyle(headerStyle);
		cell.setCellValue(column.getHeaderText());
	}

	private void createOneRowIfNoneExist(final HSSFSheet sheet) {
		// getLastRowNum is 0 when only row 0 exists; creating row 1 gives the shift in
		// createHeaderRow a row to move.
		if (sheet.getLastRowNum() == 0)
			sheet.createRow(1);
	}

	private HSSFCellStyle createCellStyle(final HSSFFont font) {
		final HSSFCellStyle style = wb.createCellStyle();
		style.setFont(font);
		return style;
	}

	private HSSFFont createTitleFont(final HSSFCell titleCell) {
		final HSSFFont font = wb.createFont();
		final HSSFCellStyle titleStyle = createCellStyle(font);
		titleCell.setCellStyle(titleStyle);
		return font;
	}

	/**
	 * Width example: with 4 physical cells in row 0 the merge spans columns 0 to 3, and with 0 or
	 * 1 cell it spans 0 to 1. The count is read before cell 0 is created, so creating that cell
	 * does not widen the merge.
	 */
	private HSSFCell createTitleCell(final HSSFSheet sheet, final HSSFRow titleRow) {
		// The last column is an index; a merged region needs two cells, so one column still spans two.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, Math.max(1, titleRow.getPhysicalNumberOfCells() - 1)));
		final HSSFCell titleCell = titleRow.createCell(0);
		titleCell.setCellValue(exportTitle);
		return titleCell;
	}
}
