/*
 * Builds a new xls workbook with one sheet, named at construction, and writes typed values into it
 * cell by cell before saving it to a file. Every call finds the sheet by name through getSheet.
 * createRow must be called for a row before any createCell on it, because createCell fetches the
 * existing row and throws a NullPointerException when the row is absent.
 */
package com.ys.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Workbook;

/*
 * This class is used to write data into a Excel
 */
public class ExcelWriter {
	private Workbook workbook;
	private String sheetName;
	
	public ExcelWriter(String sheetName) {
		workbook = new HSSFWorkbook();
		this.sheetName = sheetName;
		workbook.createSheet(sheetName);
	}
	
	public HSSFSheet getSheet() {
		return (HSSFSheet)workbook.getSheet(sheetName);
	}
	
	public void createRow(int rowNo) {
		getSheet().createRow(rowNo);
	}
	
	public void createCell(int rowNo, int colNo, String value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);
	}
	
	public void createCell(int rowNo, int colNo, boolean value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);
	}

	public void createCell(int rowNo, int colNo, RichTextString value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);		
	}

	/**
	 * Numbers are stored as doubles. The Date and Calendar overloads below also store numeric
	 * values, which show as plain numbers because no date cell style is set.
	 */
	public void createCell(int rowNo, int colNo, double value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);		
	}

	public void createCell(int rowNo, int colNo, Date value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);		
	}

	public void createCell(int rowNo, int colNo, Calendar value) {
		HSSFCell cell = getSheet().getRow(rowNo).createCell(colNo);
		cell.setCellValue(value);		
	}

	//save to excel
	public void saveToFile(String path) throws IOException {
		// FileOutputStream replaces any existing file at path.
		try (OutputStream os = new FileOutputStream(path)) {
			workbook.write(os);
			os.flush();
		}
	}
}
