package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.ui.web.view.SimpleBeanBundle;

/**
 * A SimpleBeanBundle extension for the view beans of the WebApp framework.
 * 
 */
public class WebAppFrameworkBeanBundle extends SimpleBeanBundle {
    
    /**
     * Constructor
     * @throws InstantiationException
     */
    public WebAppFrameworkBeanBundle() throws InstantiationException {
        super();
    }
    
    /**
     * Method:  initName
     *
     * This method is called to initialize the name property of the ViewBeanBundle.
     *
     */
    protected void initName() {
        // Value of the inherited name property, set when initName is called.
        name = "InternetAccountsAdministratorBeanBundle";
    
    }
    
    /**
     * Method:  initSpecVersion
     *
     * This method is called to initialize the specVersion property of the ViewBeanBundle.
     *
     */
    protected void initSpecVersion() {
        // Value of the inherited version property.
        version = "v1.0";    
    }


}
