package com.teldelor.util.web.taglib.render;

import com.teldelor.util.render.SSNFullMaskRender;

/**
 * This is the SSN full mask Format tag.
 * 
 */
public class SSNFULLMASKFormatTag extends FormatTag {
	
	private boolean useMask = true;
	/**
	 * the useMask setter
	 * 
	 * @param useMask
	 *            the useMask to set
	 */
	public void setUseMask(boolean useMask) {
		this.useMask = useMask;
	}


    @Override
    public String doFormat(Object oValue) {
        // The rendered value is trimmed; useMask defaults to true unless the tag sets it false.
        return SSNFullMaskRender.fullSSNMaskFormat(oValue,defaultValue,useMask).trim();
    }

}
