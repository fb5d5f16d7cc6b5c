package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.view.JSPViewBean;

/**
 * A sub-view shown inside a Page, sized 650 by 650 unless set otherwise.
 */
public abstract class ChildPage implements JSPViewBean {

    private Page parentPage = null;
    private int pageWidth = 650;
    private int pageHeight = 650;

public ChildPage() {
    super();
}
public ChildPage(final Page parent ) {
    this();
    setParentPage(parent);
    // setParentPage must be invoked before the following is executed b/c following depends on knowing the parent page
    parent.setCurrentChildPage(this);

}
abstract public PageDescription getMyPageDescription() ;
public int getPageHeight(){
    return pageHeight;
}
public String getPageName(){
   return getMyPageDescription().getPageName();
}
public int getPageWidth(){
    return pageWidth;
}
/**
 * Resolves through the parent page, so a ChildPage built without a parent cannot register view
 * beans.
 */
public PresentationSession getParent() {
    return getParentPage().getParent();
}

public Page getParentPage() {
    return parentPage;
}

public void preparePageForViewing() throws Throwable {
    prepareViewData();
    registerViewBeans();
}
abstract public void prepareViewData() throws Throwable;
/**
 * register all view beans( this include any MutableListBoxOwner bean and the the ObservableBeans); If there are any request or session scoped view beans, then override this method.
 *
 */
public void registerViewBeans() {
    ViewBeanRegistry viewBeanRegistry = getParent().getViewBeanRegistry();
    // Registered in request scope under the fixed name childPageBean, so only one child page is
    // visible per request.
    viewBeanRegistry.registerRequestBean("childPageBean", this);
}

public void setPageHeight(int newValue){
    // The sign is dropped: -300 is stored as 300.
    pageHeight =  Math.abs(newValue);
}
public void setPageWidth(int newValue){
    pageWidth = Math.abs(newValue);
}
public void setParentPage(Page newValue) {
    parentPage = newValue;
}
}
