package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.BaseException;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * Carries the page to navigate to as a result of the exception.
 */
public class NavigationException extends BaseException {

	/** The page to navigate to as a result of this exception **/
	private PageDescription destinationPage = null;

	/**
	 * The destination is stored unchecked, so it may be null.
	 */
	public NavigationException(PageDescription aPageDescription) {

		super();

		setDestinationPage(aPageDescription);

	}
	public PageDescription getDestinationPage() {
		return destinationPage;
	}
	/**
	 * @param newValue
	 *            PageDescription
	 */
	public void setDestinationPage(PageDescription newValue) {
		destinationPage = newValue;
	}
}
