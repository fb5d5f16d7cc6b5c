package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Test driver that builds sample forms and tables from the Info classes and writes them to
 * standard output.
 */
public class InfoTest {
    // Attribute
    Vector vFormList = null;
    Vector vInputList = null;
    Vector vSelectList = null;
    Vector vTableList = null;
    Vector vTextAreaList = null;

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public static void main(String[] args)
    throws IllegalArgumentException {
        // Both generate calls below write through this one stream.
        PrintStream outStream = new PrintStream(System.out);
        InfoTest anInfoTest = new InfoTest();
        InfoForm anInfoForm = new InfoForm();
        InfoTable anInfoTable = new InfoTable();
        InfoTable anInfoFormTable = new InfoTable();
        InfoFormProcessor aFormProc = new InfoFormProcessor();
        InfoTableProcessor aTableProc = new InfoTableProcessor();
        try {
            
            // The form is built and generated before the table is built, so its output comes
            // first.
            anInfoForm = anInfoTest.makeForm();
            aFormProc.insertInfoFormIntoList(anInfoForm);
            aFormProc.generate(outStream);
            anInfoFormTable = anInfoTest.makeFormInTable();
            aTableProc.insertInfoTableIntoList(anInfoFormTable);
            aTableProc.generate(outStream);
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }

    }
    
    /**
     * Generate a form with Buttons Only in it
     *
     */
     public InfoForm makeButtonForm() throws IllegalArgumentException {
        Vector vInput = null;// Vector of Input Object
        InfoForm anInfoForm = new InfoForm();
        try {// Get Input from makeInputButtons() Method
            vInput = makeInputButtons(); // Get all the input from another method and make the list of it
            anInfoForm.insertObjectList(vInput);    // Put the list of Input to Form 
            return anInfoForm;
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }
/**
 * Generate a form which contains all the test data to test
 */
    public InfoForm makeForm() throws IllegalArgumentException {
        Vector vInput = null;// Vector of Input Object
        Vector vInputImage = null;// Vector of Input Image Object
        Vector vSelect = null;// Vector of Select Object
        // Execution Temp Object
        InfoInput anInput = new InfoInput(); 
        InfoTable anInfoTable = null;
        Vector vTextArea = null;
        InfoForm anInfoForm = new InfoForm();
        
        try {// Get Input from makeInput() Method
            // All three images go into one InfoInput, so vInputImage holds them in insertion
            // order. Only the last image asks for a line break.
            anInput.insertImage("TOP", "testImage", "roles.gif", false);// Add additional Input Image
            anInput.insertImage("TOP", "testImage", "glossary.gif", false);// Add additional Input Image
            anInput.insertImage("TOP", "testImage", "temp.gif", true);// Add additional Input Image
            vInputImage = anInput.getInputList();
            vInput = makeInput(); // Get all the input from another method and make the list of it
            vSelect = makeSelect(); // Get all the Select Objects
            vTextArea = makeTextArea(); // Get all the Text Area Objects
            anInfoTable = makeTableInForm(); // Make a new Table to put into the Form
            // Objects are handed to the form as images, table, inputs, selects and then text
            // areas, in the order of these five calls.
            anInfoForm.insertObjectList(vInputImage);// Should be prior to the Table Object Inserted.
            anInfoForm.insertObjectList(anInfoTable);
            anInfoForm.insertObjectList(vInput);    // Put the list of Input to Form 
            anInfoForm.insertObjectList(vSelect);// Put the list of Select to Form 
            anInfoForm.insertObjectList(vTextArea);// Put the list of Text Area to Form 
            return anInfoForm;
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }
/**
 * Generate a table which contains a form with all the test data
 */
    public InfoTable makeFormInTable() throws IllegalArgumentException {
        InfoTable anInfoTable = new InfoTable(); // Test InfoTable Object
        InfoCellRange cellRange = new InfoCellRange(); // Cell Range Object for Range Processing
        InfoForm aButtonForm = null; // Dummy Form to Test
        InfoForm aSelectForm = null; // Dummy Form to Test
        try {// Set Up the Table
            // The same cellRange object is reused throughout. Each setRange replaces its bounds,
            // so every range call uses the most recent setRange.
            anInfoTable.setBaseTable(5,5);// make the table with 5 rows and 5 columns
            // Cell Range, Text, Alignment Ranging (Cell Range Setup, Text)
            cellRange.setRange(1, 5, 1, 3); // Set Cell Range
            anInfoTable.setCellAlignmentRange(cellRange, "MIDDLE", "CENTER");// Format Range
        
        // Cell Font Style Range
            anInfoTable.setCellFontStyleRange(cellRange, false, true); // Format Range

        // Cell Font Color Ranging (Cell Range, Font Color)
            anInfoTable.setCellFontColorRange(cellRange, "SKY BLUE");// Format Range
        // Cell Background Color Ranging (Cell Range, Bg Color)
            anInfoTable.setCellBgColorRange(cellRange, "BLACK");// Format Range

        // Cell Font Size Adjusting (Cell Range, Font Size)
            anInfoTable.setCellFontSizeRange(cellRange, 5);// Format Range

        // Cell Bold Setup (Cell Range, Bold Text)
            anInfoTable.setCellBoldRange(cellRange, "");// Format Range

        // Cell Font Color Adjusting (Row, Column, Font Color)
            anInfoTable.setCellFontColor(1, 5, "DARK RED");// Format Cell

        // Cell Background Adjusting (Row, Column, BG Color)
            anInfoTable.setCellBgColor(1, 5, "YELLOW");// Format Cell
        // Cell Font Size Adjusting (Row, Column, Font Size)
            anInfoTable.setCellFontSize(1, 5, 3);// Format Cell

        // Cell Text Ranging (Cell Range, Text)
            cellRange.setRange(1, 1, 1, 5); // Set Cell Range
            anInfoTable.setCellTextRange(cellRange, "ColumnTitle", true);
        // Cell Format instead of Text Ranging (Cell Range, Format)
            cellRange.setRange(2, 2, 1, 1); // Set Cell Range
            anInfoTable.setCellFormatRange(cellRange, 2, 1);
        // Cell Format instead of Text Direct (Row, Column, Format)
            anInfoTable.setCellFormat(2, 3, 1, 2);
        // Forms to be put into the Cells
            aButtonForm = makeButtonForm();
            aSelectForm = makeSelectForm();
        // Cell Form Displaying (Row, Column, Form)
            anInfoTable.setCellForm(2, 2, aButtonForm);
            anInfoTable.setCellForm(2, 2, aSelectForm);
            anInfoTable.setCellForm(4, 4, aSelectForm);
        // General Cell Style for All (Cell Range, Style) 
            cellRange.setRange(1, 5, 1, 4); // Set Cell Range
            anInfoTable.setCellStyleRange(cellRange, 5, true);

        // Cell Text Linking (Cell Range, URL)
            cellRange.setRange(2, 2, 2, 2); // Set Cell Range
        // Cell (2,2) gets its text and then a URL, after both forms were set on it.
        anInfoTable.setCellTextRange(cellRange, "IBM Web Site", false);
            anInfoTable.setCellURLRange(cellRange, "http://www.ibm.com");

        // Table Caption (Caption) 
            anInfoTable.setTableCaption("InfoTable Test");
        // Table Style (Border, Width, Height) 
            anInfoTable.setTableStyle(true, 7, 40);
        
            return anInfoTable;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }
    }
/**
 * Generate Input with all the type of test data
 */
    public Vector makeInput() throws IllegalArgumentException {
        Vector vInputList = null; // List of InputList to Return
        try {
            InfoInput anInput = new InfoInput(); // Input Holder for this method;
            // Both submits share the name "Execute" and differ only by value.
            anInput.insertSubmit("Execute", "OK", false);// submit type
            anInput.insertSubmit("Execute", "View", false);// submit type
            anInput.insertReset("ExecuteReset", "Cancel", true);// reset type
            anInput.insertCheckbox("CheckName", "Chequing", false, false, true);// checkbox type
            anInput.insertHidden("Hidden", "Secret"); // hidden type
            anInput.insertImage("TOP", "testImage", "PA000015.GIF", true);// image type
            anInput.insertPassword("Pass", "Test", 5, 8, true);// password type
            anInput.insertSubmit("Execute1", "OK", false);// submit type
            anInput.insertReset("ExecuteReset1", "Cancel", true);// reset type
            anInput.insertText("TextField", "Testing Info", 10, 20, false);// text type
            anInput.insertRadio("RadioName", "Active", true, false, true);// radio type
            vInputList = anInput.getInputList(); // Get List, put to Input List
            return vInputList;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }
     } 
     
     /**
      * Generate Input of Navigation Buttons
      */
     public Vector makeInputButtons() throws IllegalArgumentException {
        Vector vInputList = null; // List of InputList to Return
        try {
            InfoInput anInput = new InfoInput(); // Input Holder for this method;
            // All three submits share the name "Execute", and only the value tells them apart.
            anInput.insertSubmit("Execute", "Chequing", true);// submit type
            anInput.insertSubmit("Execute", "Saving", true);// submit type
            anInput.insertSubmit("Execute", "Joint Accounts", true);// submit type
            anInput.insertReset("ExecuteReset", "Reset", true);// reset type
            vInputList = anInput.getInputList(); // Get List, put to Input List
            return vInputList;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }
     } 

/**
 * Generate Select with all the type and test data
 */
    public Vector makeSelect() throws IllegalArgumentException {
        Vector vSelectList = null; // List of Select Objects to Return
        String aName = "Menu01"; // Test Data
        String aSize = "4"; // Test Data
        String[] anOptionList = new String[3]; // Test Data List
        String aDefault = "Saving"; // Test Data
        InfoSelect anInfoSelect = new InfoSelect(); // Select Object Holder
        // Input Data into String Array
        anOptionList[0] = new String("Chequing");
        anOptionList[1] = new String("Joint Saving");
        anOptionList[2] = new String("Joint Chequing");
        
        try {
             // Each call builds a new InfoSelect, so every caller gets its own list. The size is
             // passed as a String.
             anInfoSelect.insertSelect(aName, aSize,anOptionList, aDefault, true, true);// select type
             vSelectList = anInfoSelect.getSelectList(); // Get List, put to Select List
             return vSelectList;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }

    }    
/**
 * Make a Form to Contain with Only Select for Test Purpose
 */
    public InfoForm makeSelectForm() throws IllegalArgumentException {
        Vector vSelect = null;// Vector of Select Object
        InfoForm anInfoForm = new InfoForm();
        
        try {// Get Select from makeSelect() Method
            // makeSelect returns a new list on each call, so this form shares no Select objects
            // with the form built in makeForm.
            vSelect = makeSelect(); // Get all the Select Objects
            anInfoForm.insertObjectList(vSelect);    // Put the list of Select to Form 
            return anInfoForm;
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }
/**
 * Generate a table with input, select and text area test data in its cells
 */
    public InfoTable makeTableInForm() throws IllegalArgumentException {
        InfoTable anInfoTable = new InfoTable(); // Test InfoTable Object 
        InfoCellRange cellRange = new InfoCellRange(); // Cell Range Object for Range Processing
        // Each InfoInput collects its own inputs, so each one can be assigned to a single cell.
        InfoInput anInput1 = new InfoInput();
        InfoInput anInput2 = new InfoInput(); 
        InfoInput anInput3 = new InfoInput(); 
        InfoInput anInput4 = new InfoInput();
        InfoInput anInput5 = new InfoInput();
        InfoInput anInput6 = new InfoInput();
        InfoInput anInput7 = new InfoInput();
        InfoInput anInput8 = new InfoInput();
        InfoInput anInput9 = new InfoInput();
        InfoInput anInput10 = new InfoInput();
        InfoInput anInput11 = new InfoInput();
        InfoInput anInput12 = new InfoInput();
        InfoSelect aSelect = new InfoSelect();
        InfoTextArea aTextArea = new InfoTextArea();
        
        String[] option = new String[4];
        option[0] = "TSE";
        option[1] = "NYSE";
        option[2] = "NIKKEI";
        option[3] = "ASE";
        
        try {// Set Up the Table
            // The cell calls below stay within rows 1 to 5 and columns 1 to 4.
            anInfoTable.setBaseTable(5, 4);// make the table with 5 rows and 4 columns
            
            anInput1.insertText("text1", "text1", 8, 8, false);// text type
            anInput2.insertText("text2", "text2", 8, 8, false);// text type
            anInput3.insertText("text3", "text3", 18, 18, false);// text type
            anInput4.insertText("text4", "text4", 8, 8, false);// text type
            anInput5.insertText("text5", "text5", 8, 8, false);// text type
            anInput10.insertText("text10", "Fund", 8, 8, false);// text type
            anInput11.insertText("text11", "Account", 8, 8, false);// text type
            anInput12.insertText("text12", "NYSE", 8, 8, false);// text type

            anInput6.insertSubmit("Submit", "OK0", false); // Submit type
            anInput7.insertReset("Reset", "Cancel", false);// Reset type
            anInput8.insertSubmit("Submit", "OK1", false); // Submit type
            anInput9.insertSubmit("Submit", "OK2", false); // Submit type

            aSelect.insertSelect("tester", "SE", option, "MSE", false, false); // Select Object Making
            aTextArea.insertTextArea("E-Mail", 12, 8, false);// TextArea Object Making


            // aTextArea is placed at both (2,1) and (3,1), so two cells share one InfoTextArea
            // instance.
            anInfoTable.setCellTextArea(2,1, aTextArea); // Set Text Area to Cell
            anInfoTable.setCellSelect(2,3, aSelect); // Set Select to Cell
            anInfoTable.setCellInput(4,1, anInput6); // Set Input to Cell
            anInfoTable.setCellInput(5,1, anInput7); // Set Input to Cell
            // Cell (3,1) receives three inputs and then the text area, in this order. Cells (5,2)
            // and (5,3) likewise receive several inputs each.
            anInfoTable.setCellInput(3,1, anInput1); // Set Input to Cell
            anInfoTable.setCellInput(3,1, anInput8); // Set Input to Cell
            anInfoTable.setCellInput(3,1, anInput10); // Set Input to Cell
            anInfoTable.setCellTextArea(3,1, aTextArea); // Set Text Area to Cell
            anInfoTable.setCellInput(3,2,anInput2); // Set Input to Cell
            anInfoTable.setCellInput(4,2,anInput3); // Set Input to Cell
            anInfoTable.setCellInput(5,2,anInput4);// Set Input to Cell 
            anInfoTable.setCellInput(5,2,anInput9); // Set Input to Cell
            anInfoTable.setCellInput(5,2,anInput11); // Set Input to Cell
            anInfoTable.setCellInput(5,3,anInput5); // Set Input to Cell
            anInfoTable.setCellInput(5,3,anInput12); // Set Input to Cell
            

        // Cell Range, Text, Alignment Ranging (Cell Range, HAlign, VAlign)
            cellRange.setRange(1, 5, 1, 4); // Set Cell Range
            anInfoTable.setCellAlignmentRange(cellRange, "MIDDLE", "CENTER");
    
        // Cell Font Style Range
            anInfoTable.setCellFontStyleRange(cellRange, true, true);

        // Cell Text Ranging (Cell Range, Text)
            cellRange.setRange(1, 1, 1, 4); // Set Cell Range
            anInfoTable.setCellTextRange(cellRange, "ColumnTitle", true);
            
        // Cell Format instead of Text Ranging (Cell Range, Format)
            cellRange.setRange(2, 2, 1, 1); // Set Cell Range
            anInfoTable.setCellFormatRange(cellRange, 2, 1);
        // Cell Format instead of Text Ranging (Cell Range, Format)
            cellRange.setRange(4, 4, 2, 2); // Set Cell Range
            anInfoTable.setCellFormatRange(cellRange, 1, 2);
            
        // General Cell Style for All (Cell Range, Style)
            cellRange.setRange(1, 5, 1, 4); // Set Cell Range
            anInfoTable.setCellStyleRange(cellRange, 5, true);
            
        // Cell Text Linking (Cell Range, URL)
            cellRange.setRange(2, 2, 2, 2); // Set Cell Range
            anInfoTable.setCellTextRange(cellRange, "IBM Web Site", false);
            // The \' escapes are plain single quotes inside the JavaScript strings.
            anInfoTable.setCellURL(2,2,"#fundsheet","self.status=\'JavaScript here\'; return true","Morgan","FundWindow(\'http://www.ibm.com\')");
            
        // Table Style (Border, Width, Height)
            anInfoTable.setTableStyle(true, 7, 40);
            
            return anInfoTable;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }
    }

/**
 * Generate TextArea with test data
 */
    public Vector makeTextArea() throws IllegalArgumentException {
        Vector vTextAreaList = null; 
        InfoTextArea anInfoTextArea = new InfoTextArea();
        try {
            // Two text areas of 5 rows by 30 columns, and only the second asks for a line break.
            anInfoTextArea.insertTextArea("Area66", 5, 30, false);// Make TextArea
            anInfoTextArea.insertTextArea("Area60", 5, 30, true);
            vTextAreaList = anInfoTextArea.getTextAreaList();
            return vTextAreaList;
        }
        catch (IllegalArgumentException argExcept) {
           throw argExcept;
        }
    }
}
