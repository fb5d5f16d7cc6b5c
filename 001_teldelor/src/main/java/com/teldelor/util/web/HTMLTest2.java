/*
 * Builds a four-row, six-column table whose cells show their own row and column numbers, merges
 * some of its cells, sets a border, places the table in a form and prints the form's HTML to
 * standard output. Any IllegalArgumentException raised while setting up the form or inserting the
 * table is caught in main and printed instead.
 */
package com.teldelor.util.web;

import java.io.PrintStream;

public class HTMLTest2 {

	public static void main(String[] args) throws IllegalArgumentException 
	{
		
		PrintStream out = new PrintStream( System.out );		
		HtmlObject[] htmlObject = new HtmlObject[11];
		HtmlForm htmlForm    = new HtmlForm();
		HtmlTable htmlTable  = null;
		HTMLTest2 htmlTest    = new HTMLTest2();

		try
		{
			htmlForm.setForm("Post", "http://www.ibm.com" );
			// makeTable returns a table that is already filled, so the span and border calls below
			// act on cells that already hold text.
			htmlTable = htmlTest.makeTable();
			
			htmlTable.setCellRowSpan( 1 ,1 ,2 );
			htmlTable.setCellColSpan( 1 ,1 ,2 );
		    htmlTable.setCellColSpan( 1 ,2 ,2 );
			htmlTable.setCellColSpan( 1 ,3 ,2 );

			// These border settings replace the ones makeTable applied to the same table.
			htmlTable.setTableBorder( true );
			htmlTable.setTableBorderSize( 3 );

			// The insert fails if the table already contains a form; the exception lands in the
			// catch below.
			htmlForm.insertHtmlObjectIntoList( htmlTable );

			htmlForm.generate( out );
		}
		catch( IllegalArgumentException argExcept )
		{
			System.out.println("HtmlTest.main:" + argExcept.toString());
		}

	}
	
	private HtmlTable makeTable() {
		
		int row=4;
		int col=6;
		HtmlTable testTable =new HtmlTable(row,col);
		HtmlForm test =new HtmlForm();
		HtmlInput input = new HtmlInput();
		input.setSubmitType("Name","OK");
		test.insertHtmlObjectIntoList(input);
		
		testTable.setTableBorder(true);
		testTable.setTableBorderSize(5);

		for ( int index=1 ; index <= col ; index++ ) {
		
			for ( int jndex =1 ;jndex <= row ; jndex++ ){
		
			    // Both loops start at 1 and run up to the limit inclusive, so cells are addressed
			    // from 1; row 2, column 3 gets the text "2,3".
			    testTable.setCellText(jndex, index, jndex+","+index);
	
		    } //End for, jndex loop.	
	    
		} //End for, index loop.
			
		return testTable;
		
    } //End of makeTable.

}
