package com.intware.util.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Loads properties files kept as class-relative resources and fills beans from them.
 */
public class PropertiesManager
{
    /**
     * Created when the class loads, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final PropertiesManager instance = new PropertiesManager();

    private PropertiesManager()
    {
    }

    public static PropertiesManager getInstance()
    {
        return instance;
    }

    /**
     * Loads the resource of the given name relative to the class (as Class.getResource finds it).
     *
     * @exception InitializeFromPropertiesException if there is no such resource or it cannot be read
     */
    public Properties getProperties(Class owner, String resourceName) throws InitializeFromPropertiesException
    {
        // A name without a leading slash is looked up in the owner's package; null means there is
        // no such resource.
        InputStream in = owner.getResourceAsStream(resourceName);
        if (in == null)
        {
            throw new InitializeFromPropertiesException("No resource " + resourceName + " beside " + owner.getName());
        }
        Properties properties = new Properties();
        try
        {
            properties.load(in);
        }
        catch (IOException e)
        {
            throw new InitializeFromPropertiesException("Cannot read " + resourceName + ": " + e.getMessage(), e);
        }
        finally
        {
            // A failure to close is ignored. Either the properties are already loaded, or the read
            // failure is already on its way out and must not be replaced.
            try
            {
                in.close();
            }
            catch (IOException e)
            {
            }
        }
        return properties;
    }

    /**
     * Sets each bean property named by a key to the key's value; keys naming no property are skipped.
     *
     * @exception InitializeFromPropertiesException if a property cannot be set
     */
    public void initializeBeanFrom(Object bean, Properties properties) throws InitializeFromPropertiesException
    {
        // Every failure from BeanUtils, including reflection errors, is wrapped so callers handle
        // one checked exception type.
        try
        {
            BeanUtils.populate(bean, properties);
        }
        catch (Exception e)
        {
            throw new InitializeFromPropertiesException("Cannot initialize " + bean.getClass().getName() + ": " + e.getMessage(), e);
        }
    }
}
