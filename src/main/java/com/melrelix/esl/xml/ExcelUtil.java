/*
 * Builds and reads .xlsx workbooks with Apache POI and hands finished files to other apps. Each
 * write method builds a one-sheet workbook in memory, sets the shared static AppName, and resolves
 * the output folder through getSystemFileFolder(Context). It then writes the file under a
 * time-stamped name, reports the path to the listener and passes the file to FileOpenUtil.refresh.
 * On newer Android versions the folder is named after AppName, so the name must be set before the
 * folder is resolved, and each write method does that first. The reader only logs cell values, and
 * share sends a written file through a FileProvider URI.
 */
package com.melrelix.esl.xml;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.melrelix.common.bean.ExcelItem;
import com.melrelix.common.listener.OnExcelResultListener;
import com.melrelix.common.util.MacFormatUtils;

import app.resource.StringResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

    /**
     * Shared by all calls, and each write method overwrites it. Only the branch of
     * getSystemFileFolder for versions after Q reads it, using it as the last folder name.
     */
    private static String AppName = "JCTAG";

    /**
     * Runs the cell through the evaluator, so a formula cell yields its computed value rather than
     * its formula. Booleans become "true" or "false", and date-formatted numbers become dd/MM/yy
     * text. Other numbers use double concatenation, so 5 becomes "5.0" and 12345678 becomes
     * "1.2345678E7". Blank, error and other result types leave the empty string, as does any
     * NullPointerException, which is only logged.
     */
    protected static String getCellAsString(Row row, int c, FormulaEvaluator formulaEvaluator) {
        String value = "";
		try {
			Cell cell = row.getCell(c);
            CellValue cetValue = formulaEvaluator.evaluate(cell);
            switch (cetValue.getCellType()) {
                case Cell.CELL_TYPE_BOOLEAN:
                    value = ""+cetValue.getBooleanValue();
                    break;
                case Cell.CELL_TYPE_NUMERIC:
                    double numericValue = cetValue.getNumberValue();
                    if(DateUtil.isCellDateFormatted(cell)) {
                        double date = cetValue.getNumberValue();
                        SimpleDateFormat formatter =
                                new SimpleDateFormat("dd/MM/yy");
                        value = formatter.format(DateUtil.getJavaDate(date));
                    } else {
                        value = ""+numericValue;
                    }
                    break;
                case Cell.CELL_TYPE_STRING:
                    value = ""+cetValue.getStringValue();
                    break;
                default:
            }
		} catch (NullPointerException e) {
            printlnToUser(e.toString());
		}
        return value;
    }

    private static String getSystemFileDir(Context context){
        File file = context.getExternalFilesDir(null);
        return file.getAbsolutePath();
    }

    /**
     * Appends name as a subfolder and creates it along with any missing parents. The path is
     * returned even when mkdirs fails, so a caller only finds out when writing into it.
     */
    public static String getSystemFileFolder(Context context, String name){

        String folder = getSystemFileDir(context) + File.separator + name;
        File folderFile = new File(folder);
        if (!folderFile.exists()){//如果文件夹不存在
            boolean mkdirs = folderFile.mkdirs();
            LogUtils.e("创建文件夹路径是否成功=" + mkdirs);
        }
        return folder;
    }


    /**
     * Opens the file, takes the first sheet and logs every cell as its row, column and text value;
     * nothing is returned. Any exception, including one from opening an unreadable file, is caught
     * and logged.
     */
    public static void onReadClick(Context context, File file) {

        printlnToUser("reading XLSX file from resources");
        try {

            XSSFWorkbook workbook = new XSSFWorkbook(file);
            XSSFSheet sheet = workbook.getSheetAt(0);
            int rows = sheet.getPhysicalNumberOfRows();
            FormulaEvaluator formulaEvaluator =  workbook.getCreationHelper().createFormulaEvaluator();
            for (int r = 0; r < rows; r++) {
                Row row = sheet.getRow(r);
                int cells = row.getPhysicalNumberOfCells();
                for (int c = 0; c < cells; c++) {
                        printlnToUser("r:" + r + "; c:" + c + "; v:" + getCellAsString(row, c, formulaEvaluator));
                }
            }
        } catch (Exception e) {
            printlnToUser(e.toString());
        }
    }

    /**
     * Lays the items out column by column: item i puts its id in row 0 and its name in row 1 of
     * column i. Example: three items fill A1 to C1 with ids and A2 to C2 with names, while an
     * empty list writes two empty rows.
     */
    public static void onWriteDataExcel(String appName,Context context, ArrayList<ExcelItem> dataSet, OnExcelResultListener listener) {

        /** Create a new Workbook and add a Worksheet */
        AppName = appName;

        printlnToUser("writing xlsx file");
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName("sheet1"));
        Row row0 = sheet.createRow(0);
        for (int i = 0; i < dataSet.size(); i++) {
            Cell cell =row0.createCell(i);
            cell.setCellValue(dataSet.get(i).getId());

        }
        Row row1 = sheet.createRow(1);
        for (int i = 0; i < dataSet.size(); i++) {
            Cell cell =row1.createCell(i);
            cell.setCellValue(dataSet.get(i).getName());
        }
        // The name has one-second resolution, so two exports within the same second map to the
        // same file and the later write replaces the earlier one.
        String fileName = "DataTemplate_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis()) + ".xlsx";
        /** writing in file */
        try {
            printlnToUser("writing file " + fileName);
            String folder = getSystemFileFolder(context) ;
            File file = new File(folder, fileName);
            OutputStream os = new FileOutputStream(file.getAbsolutePath());
            workbook.write(os);
            os.flush();
            os.close();
            printlnToUser("sharing file...");
            listener.showContextDialog(file.getAbsolutePath(),context.getResources().getString(StringResourceIds.file_save_success)+file.getAbsolutePath());
            FileOpenUtil.refresh(context, file);
        } catch (Exception e) {
            printlnToUser(e.toString());
        }

    }

    /**
     * Writes a single column. Row 0 holds name as a centred title and row 1 the centred header
     * mac. From row 2 on, each row holds one item's MAC, converted by MacFormatUtils, upper-cased
     * and left-aligned. Example: three items land in rows 2, 3 and 4, shown as spreadsheet rows 3
     * to 5.
     */
    public static void onWriteDataExcel2(String name,String appName,Context context, ArrayList<ExcelItem> dataSet, OnExcelResultListener listener) {

        /** Create a new Workbook and add a Worksheet */
        AppName = appName;

        printlnToUser("writing xlsx file");
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName("sheet1"));

        // POI widths are in 1/256 of a character, so 64*80 = 5120 gives column A room for 20
        // characters.
        sheet.setColumnWidth(0, 64*80);

        XSSFCellStyle style = workbook.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        Row row0 = sheet.createRow(0);
        Cell cell0 =row0.createCell(0);
        cell0.setCellValue(name);
        cell0.setCellStyle(style);
        Row row1 = sheet.createRow(1);
        Cell cell1 =row1.createCell(0);
        cell1.setCellValue("mac");
        cell1.setCellStyle(style);

        XSSFCellStyle style1 = workbook.createCellStyle();
        style1.setAlignment(HorizontalAlignment.LEFT);
        for (int i = 0; i < dataSet.size(); i++) {
            Row rowi = sheet.createRow(i+2);
            Cell celli =rowi.createCell(0);
            celli.setCellValue(MacFormatUtils.INSTANCE.macAddressToMac(dataSet.get(i).getMac()).toUpperCase());
            celli.setCellStyle(style1);
        }

        String fileName = "macs_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis()) + ".xlsx";
        /** writing in file */
        try {
            printlnToUser("writing file " + fileName);
            String folder = getSystemFileFolder(context) ;
            File file = new File(folder, fileName);
            OutputStream os = new FileOutputStream(file.getAbsolutePath());
            workbook.write(os);
            os.flush();
            os.close();
            printlnToUser("sharing file...");
            // Unlike the other write methods, this passes a fixed Chinese message meaning export
            // finished instead of a string resource.
            listener.showContextDialog(file.getAbsolutePath(),"导出完成");
            printlnToUser(file.getAbsolutePath());
            FileOpenUtil.refresh(context, file);
        } catch (Exception e) {
            printlnToUser(e.toString());
        }

    }

    /**
     * Produces a task template with no data rows. Row 0 holds Chinese column labels for tag MAC,
     * product ID and the front and back template names. Row 1 holds the matching keys mac, id,
     * templateNameA and templateNameB in the same four columns.
     */
    public static void onWriteTaskExcel(String appName,Context context, OnExcelResultListener listener) {

        /** Create a new Workbook and add a Worksheet */
        AppName = appName;
        printlnToUser("writing xlsx file");
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName("sheet1"));
        Row row = sheet.createRow(0);
        Cell cell = row.createCell(0);
        cell.setCellValue("标签mac");
        cell = row.createCell(1);
        cell.setCellValue("商品ID");
        cell = row.createCell(2);
        cell.setCellValue("模板名（正面）");
        cell = row.createCell(3);
        cell.setCellValue("模板名（反面）");

        Row row1 = sheet.createRow(1);
        cell = row1.createCell(0);
        cell.setCellValue("mac");
        cell = row1.createCell(1);
        cell.setCellValue("id");
        cell = row1.createCell(2);
        cell.setCellValue("templateNameA");
        cell = row1.createCell(3);
        cell.setCellValue("templateNameB");
        String fileName = "TaskTemplate_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis()) + ".xlsx";
        /** writing in file */
        try {
            printlnToUser("writing file " + fileName);
            String folder = getSystemFileFolder(context) ;
            File file = new File(folder, fileName);

            OutputStream os = new FileOutputStream(file.getAbsolutePath());
            workbook.write(os);
            os.flush();
            os.close();
            printlnToUser("sharing file...");
            listener.showContextDialog(file.getAbsolutePath(),context.getResources().getString(StringResourceIds.file_save_success)+file.getAbsolutePath());
            FileOpenUtil.refresh(context, file);
        } catch (Exception e) {
            printlnToUser(e.toString());
        }

    }

    /**
     * Despite the name, this only logs: the message goes to LogUtils and to the Android log at
     * error level under tag 111.
     */
    private static void printlnToUser(String l) {
        LogUtils.e(l);
        Log.e("111",l);
    }

    /**
     * Wraps the file at path in a content URI from the FileProvider registered under authori, so
     * the authority must match a provider declared for the app. The intent carries the xlsx MIME
     * type and a read grant on that URI, and is shown through a chooser titled Excel.
     */
    public static void share(String authori, String path, Context context) {
        // 指定要共享的 Excel 文件

        Uri fileUri = FileProvider.getUriForFile(
                context,
                authori,
                new File(path));

        // 创建共享 Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 启动应用选择器
        context.startActivity(Intent.createChooser(shareIntent, "Excel"));
    }

    /**
     * Up to Android Q (API 29), this is the app-specific external files directory, created if
     * absent. On later versions it climbs up from the app's Download files folder. For a path like
     * root/Android/data/package/files/Download, four getParentFile calls and a final getParent
     * remove Download, files, package, data and Android, leaving root. With AppName JCTAG the
     * result is root/Download/JCTAG, and the folder is created when missing.
     */
    public static String getSystemFileFolder(Context context){

        String folder;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            folder = getSystemFileDir( context);
            LogUtils.e(new Object[]{"folder=" + folder});
            File folderFile = new File(folder);
            if (!folderFile.exists()) {//如果文件夹不存在
                boolean mkdirs = folderFile.mkdirs();
                LogUtils.e("创建文件夹路径是否成功=" + mkdirs);
            }
        } else {
            String filePathTemp2 = Environment.DIRECTORY_DOWNLOADS + "/" + AppName;
            String filePath2 = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getParentFile().getParentFile().getParentFile().getParentFile().getParent() + "/" + filePathTemp2;
            File folderFile = new File(filePath2);
            LogUtils.e(new Object[]{"folderFile=" + folderFile});
            if (!folderFile.exists()) {//如果文件夹不存在
                boolean mkdirs = folderFile.mkdirs();
                LogUtils.e("创建文件夹路径是否成功=" + mkdirs);
            }
            folder = filePath2;
        }
        return folder;

    }

}
