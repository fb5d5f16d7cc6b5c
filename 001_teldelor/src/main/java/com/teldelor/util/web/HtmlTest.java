/*
 * Builds a sample HTML form and prints its markup to standard output, as a manual check of the web
 * helper classes. main configures eight inputs (each through a different set...Type call), a text
 * area, a select and a nine-by-four table from makeTable. It then inserts them all into one form
 * and calls generate on the form last, so every object must be fully configured before that call.
 * Any IllegalArgumentException raised along the way is caught and its message printed.
 */
package com.teldelor.util.web;

import java.io.PrintStream;

/** 
 * Test cases for HTML class
 */
class HtmlTest 
{
	/** Finalize */
	@Override
	public void finalize() {}

	/** 
	 * Main method for testing 
	 */
	public static void main (String args[]) throws IllegalArgumentException
	{
		// Wraps standard output so the form can be handed to the PrintStream overload of generate.
		PrintStream out			= new PrintStream(System.out);	
		String anOptionDefault	= "Default Option";
		String[] anOptionList	= new String[3];
		String aScript			= null;
		String atest			= "Name00";
		HtmlObject[] htmlObject	= new HtmlObject[11];
		HtmlSelect htmlSelect	= new HtmlSelect();
		HtmlTextArea  htmlTextArea = new HtmlTextArea();
		HtmlInput[] htmlInput	= new HtmlInput[8];
		HtmlForm htmlForm		= new HtmlForm();
		HtmlTable  htmlTable    = null;
		HtmlTest   htmlTest     = new HtmlTest();

		try 
		{
			htmlForm.setForm("Post","http://www.ibm.com");
			anOptionList[0] = "ITEM1";
			anOptionList[1] = "ITEM2";
			anOptionList[2] = "ITEM3";
			htmlInput[0]= new HtmlInput();
			htmlInput[1]= new HtmlInput();
			htmlInput[2]= new HtmlInput();
			htmlInput[3]= new HtmlInput();
			htmlInput[4]= new HtmlInput();
			htmlInput[5]= new HtmlInput();
			htmlInput[6]= new HtmlInput();
			htmlInput[7]= new HtmlInput();
			htmlInput[0].setCheckboxType("Name00","Check00",true,true);
			htmlInput[1].setHiddenType("Name00","Hidden00");
			htmlInput[2].setImageType("TOP","Name00","C:\\test.gif");
			htmlInput[3].setPasswordType("Name00","Value00",4,6);
			htmlInput[4].setRadioType("Name00","Value00",false,false);
			htmlInput[5].setResetType("Name00","Reset00");
			htmlInput[6].setSubmitType("Name00","Submit00");
			htmlInput[7].setTextType("Name00","Value00",5,7);
			htmlTextArea.setTextArea("Text00",3,5,true);
			htmlSelect.setSelect(atest,"3",anOptionList,anOptionDefault,true,true);
			// makeTable returns a finished table; the spans and border set here adjust it
			// afterwards, before it is inserted into the form.
			htmlTable = htmlTest.makeTable();
			htmlTable.setCellColSpan(1,2,2);
			htmlTable.setCellRowSpan(1,2,2);
			htmlTable.setTableBorder(true);
			htmlTable.setTableBorderSize(3);
			htmlForm.insertHtmlObjectIntoList(htmlInput[0]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[1]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[2]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[3]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[4]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[5]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[6]);
			htmlForm.insertHtmlObjectIntoList(htmlInput[7]);
			htmlForm.insertHtmlObjectIntoList(htmlTable);
			htmlForm.insertHtmlObjectIntoList(htmlTextArea);
			htmlForm.insertHtmlObjectIntoList(htmlSelect);
			// Output is produced only here, after every object has been inserted.
			htmlForm.generate(out);
		} 
		catch (IllegalArgumentException argExcept)
		{
			// Setters in this package signal null arguments or repeated settings with
			// IllegalArgumentException, for example a second column span on the same
			// HtmlTableCell; the message is printed and the run ends.
			System.out.println("HtmlTest.main:" + argExcept.toString());
		}
	}

	/**
	 * Make a simple & small table 
	 * @return a table
	 */
	private HtmlTable makeTable()
	{
		// Nine rows: a title row, six data rows (2 to 7), a total row and a disclaimer row; row
		// and column indexes below start at 1.
		int row = 9;
		int col = 4;

		HtmlTable testTable = new HtmlTable(row,col);
		HtmlForm  testForm  = new HtmlForm();
		HtmlInput testInput = new HtmlInput();
		testInput.setSubmitType("Name","OK");
		testForm.insertHtmlObjectIntoList(testInput);
		testTable.setTableBorder(true);
		testTable.setTableBorderSize(5);

		// Make the first row a title
		int rowindex = 1;
		int colindex = 1;
		for (colindex = 1; colindex <= col; colindex++) 
		{
			// Each of the four cells in row 1 becomes a title, which an HtmlTableCell writes with
			// TH tags instead of TD.
			testTable.setCellIsTitle(rowindex,colindex,true);

			switch(colindex) 
			{
				case 1 :
					testTable.setCellText(rowindex,colindex," ");
					break;
				case 2 :
					testTable.setCellText(rowindex,colindex,"Balance ($)");
					break;
				case 3 :
					// BR is passed through as raw markup, because HtmlTableCell appends the text
					// to its tags unchanged.
					testTable.setCellText(rowindex,colindex,"Number of<BR>Units");
					break;
				case 4 :
					testTable.setCellText(rowindex,colindex,"% of Total<BR>Portfolio");
					break;
			}
		}

		// Setup 6 rows of middle 
		for (rowindex = 2; rowindex <= 7; rowindex++) 
		{
			for (colindex = 1; colindex <= col;  colindex++)
			{
				switch(colindex) 
				{
					case 1 :
						testTable.setCellHAlign(rowindex,colindex,"LEFT");
						testTable.setCellText(rowindex,colindex,"Fund name");
						testTable.setCellURL(rowindex,colindex,"c:\\html\\hello.html");
						break;
					case 2 :
						testTable.setCellHAlign(rowindex,colindex,"RIGHT");
						testTable.setCellText(rowindex,colindex,"1,000.00");
						break;
					case 3 :
						testTable.setCellHAlign(rowindex,colindex,"CENTER");
						// Column 3 gets no text, but with border-when-empty set, an HtmlTableCell
						// that has no text, form or input writes a non-breaking space so the cell
						// stays visible.
						testTable.setCellBorderWhenEmpty(rowindex,colindex,true);
						break;
					case 4 :
						testTable.setCellHAlign(rowindex,colindex,"CENTER");
						testTable.setCellText(rowindex,colindex,"100%");
						break;
				}
			} 
		}

		// Now, the 8th row
		rowindex = 8;
		// Only columns 1 and 2 of row 8 are filled; columns 3 and 4 keep their defaults.
		colindex = 1;
		testTable.setCellFontBold(rowindex,colindex);
		testTable.setCellText(rowindex, colindex,"Total:");
		testTable.setCellHAlign(rowindex,colindex,"RIGHT");
		colindex++;
		testTable.setCellHAlign(rowindex,colindex,"RIGHT");
		testTable.setCellFontBold(rowindex,colindex);
		testTable.setCellText(rowindex, colindex,"1,000.00");

		// Now, the last row is disclaimer, span all
		rowindex = 9;
		colindex = 1;
		// A span of 4 covers all four columns, so this one cell holds the disclaimer for the whole
		// row.
		testTable.setCellColSpan(rowindex,colindex,4);
		testTable.setCellFontItalic(rowindex,colindex);

		String text = "The amount available before you retire depends on your Pension Plan"+
			"<BR>vesting and IRS rules. Past performance is no guarantee of future"+
			"<BR>results. Investment returns will flucuate and may involve loss of"+
			"<BR>principal.";
		testTable.setCellText(rowindex,colindex,text);
		return testTable;
	}
}
