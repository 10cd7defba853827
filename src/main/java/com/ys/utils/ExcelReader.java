/*
 * Opens an Excel file in either xlsx or xls format and reads single cells as text. The constructor
 * tries the xlsx reader first and falls back to the xls reader. If both fail, workbook stays null
 * and every later call throws a NullPointerException. getData walks sheet, row and cell, returning
 * null when the row or cell is absent, and getValue turns the cell into a string.
 */
package com.ys.utils;

import java.io.FileInputStream;
import java.text.DecimalFormat;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel解析工具类
 *
 */
public class ExcelReader {
	//excel对象
	private Workbook workbook;
	
	//构造函数
	public ExcelReader(String path) {
		try {
			// Failing to open the path as xlsx sends control to the xls fallback below.
			workbook = new XSSFWorkbook(path);
		} catch (Exception e) {
			try {
				workbook = new HSSFWorkbook(new FileInputStream(path));
			} catch (Exception e2) {
				workbook = null;
			}
		}
	}
	
	//获取当前sheet页数
	public int getSheetCount() {
		return workbook.getNumberOfSheets();
	}
	
	//获取数据
	//参数依次为：页码、行数、列数
	public String getData(int sheetNo, int rowNo, int colNo) {
		Sheet sheet = workbook.getSheetAt(sheetNo);  //取出对应的sheet页
		if(sheet == null) return null;
		Row row = sheet.getRow(rowNo);  //取出对应的行
		if(row == null) return null;
		Cell cell = row.getCell(colNo);  //取出对应的列
		if(cell == null) return null;
		return getValue(cell);
	}

	//获取cell的值
	private String getValue(Cell cell) {
		 if(cell.getCellType() == Cell.CELL_TYPE_BOOLEAN) //boolean类型
			 return String.valueOf(cell.getBooleanCellValue());
		 else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) { //numeric类型
			 // The pattern "0.##" keeps at most two decimals, drops trailing zeros and adds no
			 // grouping. So 12.0 becomes "12", 3.14159 becomes "3.14", and 13800000000 stays
			 // "13800000000".
			 DecimalFormat df = new DecimalFormat("0.##");
			 return df.format(cell.getNumericCellValue());
		 } else if(cell.getCellType() == Cell.CELL_TYPE_FORMULA) { //formula类型
			try {
				// A formula cell is first formatted as a number. If reading it as a number fails,
				// its result is read as text instead.
				DecimalFormat df = new DecimalFormat("0.##");
				return df.format(cell.getNumericCellValue());
			} catch (Exception e) {
				String ret = String.valueOf(cell.getRichStringCellValue());
				return ret;
			}
		 }
		 else //string类型
			 return String.valueOf(cell.getStringCellValue()); 		
	}

	public int getLastRow(int sheetno) {
		Sheet sheet = workbook.getSheetAt(sheetno);
		// getLastRowNum is zero-based: a sheet with rows 0 to 9 returns 9, so callers must loop
		// with <= to read every row.
		int lastRow = sheet.getLastRowNum();
		return lastRow;
	}

	public Workbook getWorkbook() {
		return workbook;
	}
}
