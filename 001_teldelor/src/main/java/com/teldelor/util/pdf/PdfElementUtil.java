/*
 * Sorts elements into a fixed order that is keyed by their class.
 */
package com.teldelor.util.pdf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

class PdfElementUtil 
{
    private static final Predicate NOT_NULL_PREDICATE = 
            new Predicate() 
    {
                public boolean evaluate(Object item) 
                {
                    return item != null;
                }
    };

    /**
     * For example, the map {PdfTableHeader=0, PdfTableBody=1} with input [body, header] gives
     * [header, body]. Elements whose class is not in the map are dropped, and a later element of
     * the same class replaces an earlier one. Every position must lie between zero and the map
     * size minus one.
     */
    protected static List sortElements(Map positionsMap, PdfElement[] sourceElements) 
    {
        PdfElement[] targetElements = new PdfElement[positionsMap.size()];
        for (int i = 0; i < sourceElements.length; i++) 
        {
            PdfElement tableRegion = sourceElements[i];
            Integer position = (Integer)positionsMap.get(tableRegion.getClass());
            if (position != null) 
            {
                targetElements[position.intValue()] = tableRegion;
            }
        }
    	return (List) CollectionUtils.select(Arrays.asList(targetElements), NOT_NULL_PREDICATE);
    }
}
