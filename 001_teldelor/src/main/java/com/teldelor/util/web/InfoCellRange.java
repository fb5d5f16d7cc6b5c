package com.teldelor.util.web;

/**
 * InfoTableCellRange allows setting a range of cell.
 */
public class InfoCellRange {
	/**
	 * A new range covers the single cell at row 1, column 1 until a constructor or setRange gives
	 * other bounds.
	 */
	int startRow  = 1;
	int endRow    = 1;
	int startCol  = 1;
	int endCol    = 1;

/**
 * InfoTableCellRange constructor.
 */
public InfoCellRange() {
	super();
}

/**
 * InfoTableCellRange constructor.
 * @param aStartRow int
 * @param anEndRow int
 * @param aStartCol int
 * @param anEndCol int
 * @exception java.lang.IllegalArgumentException exception
 */
public InfoCellRange( int aStartRow, int anEndRow, int aStartCol, int anEndCol ) throws IllegalArgumentException {
	super();
	// Every bound must be 1 or more. Start and end are not compared, so a start greater than its
	// end is accepted.
	if ( aStartRow <= 0 || anEndRow <= 0 || aStartCol <= 0 || anEndCol <= 0 ) {
		throw new IllegalArgumentException("InfoTableCellRange: Invalid range is passed.");
	}
	else {
		startRow = aStartRow;
		endRow   = anEndRow;
		startCol = aStartCol;
		endCol   = anEndCol;
	}
}

/**
 * @exception java.lang.Throwable exception
 */
protected void finalize() throws Throwable {
	super.finalize();
}

/**
 * @param aStartRow int
 * @param anEndRow int
 * @param aStartCol int
 * @param anEndCol int
 * @exception java.lang.IllegalArgumentException exception
 */
public void setRange(int aStartRow, int anEndRow, int aStartCol, int anEndCol) throws IllegalArgumentException {
	// All four bounds are checked before any is assigned, so a rejected call leaves the previous
	// range unchanged.
	if ( aStartRow <= 0 || anEndRow <= 0 || aStartCol <= 0 || anEndCol <= 0 ) {
		throw new IllegalArgumentException("InfoTableCellRange: Invalid range is passed.");
	}
	else {
		startRow = aStartRow;
		endRow = anEndRow;
		startCol = aStartCol;
		endCol = anEndCol;
	}
}
}
