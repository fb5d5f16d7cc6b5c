package com.teldelor.util.ui.web.webapp;

import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the page properties of a URL, read from the child elements of a DOM node
 */ 

public class URLProperties
{

  public static final String URL_NAME_TAG_NAME = "urlname";
  public static final String WEBSITE_ID_TAG_NAME = "websiteid";
  public static final String PAGE_ID_TAG_NAME = "pageid";
  public static final String PAGE_SERVE_RULE_TAG_NAME = "pageserverule";
  public static final String LOCALE_TAG_NAME = "locale";
  public static final String DEFAULT_PAGE_SERVE_RULE = "Always";
  public static final String LANGUAGE_COUNTRY_SEPARATOR = "_";

  protected Node urlPropertiesNode = null;
  protected Hashtable urlProperties = null;

  protected String url = null;
  protected String webAppId = null;
  protected Locale locale = null;
  protected String pageId = null;
  protected String websiteId = null;
  protected String serviceRule = DEFAULT_PAGE_SERVE_RULE;

  public URLProperties()
  {
  }

  /**
   * The web app id is stored exactly as given here, while setWebAppId upper-cases it.
   */
  public URLProperties(String name, Node n)
  {
     webAppId = name;
    setURLPropertiesNode(n);
  }

  /**
   * Return a URLs locale
   *
   * @return Locale
   */
  public Locale getLocale()
  {
    return locale;
  }


  /**
   * Gets the pageId of the URL Properties
   *
   * @return: A pageId
   *
   */
  public String getPageId()
  {
    return pageId;
  }

  /**
   * Keys are upper-cased tag names, so look up "PAGEID" rather than "pageid". A tag that was not
   * present gives null.
   */
  public String getPropertyNamed( String key )
  {
    String value = (String)urlProperties.get( key );
    return value;
  }

  /**
   * Returns the service rule of the URL
   *
   * @return: A service rule
   */

  public String getServiceRule()
  {
    return serviceRule;
  }


	
	
  /**
   * Returns the URL
   *
   * @return: A URL
   */

  public String getURL()
  {
    return url;
  }

  /**
   * Returns the web app id
   *
   * @return: An id of a web app
   */
  public String getWebAppId()
  {
    return webAppId;
  }
  

  /**
   * Returns the websiteid
   *
   * @return: the websiteid
   */
  public String getWebsiteId()
  {
    return websiteId;
  }





  /**
   * Stores the url properties in the urlProperties hashtable
   */

  private void initURLPropertyValues()
  {
    // Each read starts from a new table, so keys from an earlier node do not remain. With a null
    // node the table stays empty and every field keeps its previous value.
    urlProperties = new Hashtable();

    if (urlPropertiesNode == null)
      return;


    NodeList l = urlPropertiesNode.getChildNodes();
    int noNodes = l.getLength();
    Node item;

    for( int i=0; i<noNodes; i++ )
    {
      item = l.item(i);
      // Only element children count, so whitespace and comment nodes between tags are skipped.
      // Each element's first child supplies the value, and a repeated tag overwrites the earlier
      // one.
      if( item instanceof Element )
      {
        // Upper-casing makes <PageId> and <pageid> the same key.
        String tagName = item.getNodeName().toUpperCase();
        String tagValue = item.getFirstChild().getNodeValue();
        urlProperties.put( tagName, tagValue );
      }
    }

    // get main url property values
    url = (String)urlProperties.get( URL_NAME_TAG_NAME.toUpperCase() );
    // These fields are overwritten on every read and become null when their tag is absent.
    pageId = (String)urlProperties.get( PAGE_ID_TAG_NAME.toUpperCase() );
    websiteId = (String)urlProperties.get( WEBSITE_ID_TAG_NAME.toUpperCase() );
    // The rule changes only when the tag is present, so otherwise it keeps its current value
    // ("Always" on a new object).
    if (urlProperties.get( PAGE_SERVE_RULE_TAG_NAME.toUpperCase() ) != null)
      serviceRule = (String)urlProperties.get( PAGE_SERVE_RULE_TAG_NAME.toUpperCase() );

	// build locale object from the "language_country" value
    String strLocale, strLanguage, strCountry;
    strLanguage = strCountry = "";
    strLocale = (String)urlProperties.get( LOCALE_TAG_NAME.toUpperCase() );
    // Without a locale tag, the locale keeps its previous value. "en_US" gives Locale("en", "US")
    // and "en" gives country "". StringTokenizer skips empty tokens, so "_US" gives language "US"
    // and an empty country.
    if( strLocale != null )
    {
      StringTokenizer tokenizer = new StringTokenizer( strLocale, LANGUAGE_COUNTRY_SEPARATOR );
      if( tokenizer.hasMoreTokens() )
        strLanguage = tokenizer.nextToken();   // i.e. en
      if( tokenizer.hasMoreTokens() )
        strCountry = tokenizer.nextToken();   // i.e. US
      locale = new Locale( strLanguage, strCountry );
    }

  }

  
  /**
   * Sets the locale of the URL
   *
   * @param: locale
   */
  
  public void setLocale( Locale l )
  {
     locale = l;
  }





  /**
   * Sets the pageId of the URL
   *
   * @param: pageId
   */
  
  public void setPageId(String s)
  {
     pageId = s;
  }



  /**
   * Sets the service rule of the URL
   *
   * @param: serviceRule
   */

  public void setServiceRule(String s)
  {
    serviceRule = s;
  }


  /**
   * Sets the URL
   *
   * @param: URL
   */

  public void setURL(String s)
  {
    url = s;
  }

  /**
   * Sets the urlPropertiesNode and reads the property values from it
   *
   * @param: Node
   */

  public void setURLPropertiesNode( Node n )
  {
    // Setting a node re-reads everything and replaces url, pageId and websiteId even if setters
    // changed them earlier.
    urlPropertiesNode = n;
    initURLPropertyValues();
  }



  /**
   * Sets the web app id
   *
   * @param: String id of the web app
   */
  
  public void setWebAppId(String s)
  {
     // The id is stored upper-cased, and s must not be null.
     webAppId = s.toUpperCase();
  }




  /**
   * Sets the websiteid
   * @param String; websiteid
   *
   */

  public void setWebsiteId(String s)
  {
    websiteId = s;
  }

}
