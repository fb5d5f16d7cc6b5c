package com.teldelor.util.ldap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <code>INIFile</code> is a file with property values arranged in sections.
 * This class provides the file operations needed to select these sections
 * by name, and then provides name/value pairs in those sections
 * allowing the programmer to get the string corresponding to the name
 * given the section.
 *
 */
public class INIFile
{
	/*
	 * Each group of properties is defined by a starting section label
	 * padded by [ ] and the name/value pairs which give values to the
	 * property
	 *
	 */

	/** comment line is marked by begin characters ; or # **/
	private static final	int INI_COMMENT 	= 0;
	/** marks the start of a new group - padded by square brackets **/
	private static final	int INI_SECTION 	= 1;
	/** a property name and value  - separated by an "=" char **/
	private static final	int INI_ENTRY	 	= 2;
	/** a blank line **/
	private static final	int INI_BLANK	 	= 3;

	/**
	 * Used for null lines and for lines matching no other type, which the parser ignores.
	 */
	private static final	int INI_UNKNOWN	 	= 4;

	/** comment characters ; and # **/
	private static final String COMMENT_CHARS    	= ";#";
	/** separates property name from property value */
	private static final String ASSIGNMENT_CHARS	= "=";
	/** marks the start and end of a section label **/
	private static final String SECTION_CHARS	= "[]";


	/**
	 * Section extends from Properties. Each section is a collection
	 * of property names and values. <code>Section</code> is an attribute
	 * of the <code>INIFile</code> but is kept separately as values are added
	 * to it
	 *
	 */
	private class Section extends Properties
	{
		String name() { return name;}
		long startPosition() { return pos;}

		/**
		 * Instatiate <code>Section</code> by name
		 *
		 * @param String	section name
		 * @param long	file line position
		 */
		Section(String theName,long lPos)
		{
			// if the name is padded by section characters
			// strip them before the name is assigned
			if (theName != null && theName.charAt(0) == SECTION_CHARS.charAt(0))
			{
				// The name is taken between the first character and the last ']'. A header without
				// ']' makes lastIndexOf return -1, and substring then throws.
				int iClose = theName.lastIndexOf(SECTION_CHARS.charAt(1));
				name = theName.substring(1,iClose);
			}
			// some names are not within these characters -
			// then the name is the name
			else
			{
				// A line starting with ']' is also typed as a section, and its whole text becomes
				// the name.
				name = theName;
			}

			// Offset of the header line itself, which is why names() skips one line after seeking.
			pos = lPos;
		}

		/**
		 * the label after the opening "[" and before the closing "]"
		 */
		private String name;

		/**
		 * holds the position in the file where this begins
		 * so as to prevent having to look through the entire list
		 * to find a particular name
		 */
		private long pos;
	}

	/** initialize from the name of the file **/
	public INIFile(File theF) throws FileNotFoundException
	{
		try
		{
			// Only the last path component is kept.
			fileName = theF.getName();
			in = new RandomAccessFile(theF,"r");
		}
		catch (FileNotFoundException ex)
		{
			throw ex;
		}

		// The section table is built on the first call to sections().
		sections = null;
	}

	public void finalize()
	{
		try
		{
			in.close();
		}
		catch (IOException ex)
		{
		}
	}

	/** read all sections and their entries, then close the file **/
	public void loadAll()
	{
		// Every section is read into memory so that lookups after close need no file access.
		Enumeration enumSections = sections();
		while (enumSections.hasMoreElements())
		{
			 String s = (String) enumSections.nextElement();
			names(s);
		}

		try
		{
			in.close();
		}
		catch (IOException ex)
		{
		}
	}

	/* Helper function to determine the type of the INI line */
	private static int lineType( String line)
	{
		byte iType = INI_UNKNOWN;

		if (line != null)
		{
			if (line.trim().equals(""))
			{
				iType = INI_BLANK;
			}
			else
			{
				// The first character is tested without trimming, so "  [x]" is an entry or
				// unknown, not a section.
				char firstC = line.charAt(0);
				if (COMMENT_CHARS.indexOf(firstC) != -1)
				{
					iType = INI_COMMENT;
				}
				else if (SECTION_CHARS.indexOf(firstC) != -1)
				{
					iType = INI_SECTION;
				}
				else if (line.indexOf(ASSIGNMENT_CHARS) != -1)
				{
					// Any '=' anywhere in the line makes it an entry.
					iType = INI_ENTRY;
				}
			}
		}

		return iType;
	}

	/**
	 * return an enumeration of all section names
	 */
	public Enumeration sections()
	{
		if (sections == null && in != null)
		{
			sections = new Hashtable();

			try
			{
				in.seek(0L);

				String line = null;

				long lPos = 0L;

				// RandomAccessFile.readLine maps each byte to one char and does not decode
				// multi-byte text.
				line = in.readLine();
				while (line != null)
				{
					int lineType = lineType(line);
					if (lineType == INI_SECTION)
					{
						Section  section = new Section(line, lPos);
						// When a section name repeats, the later header replaces the earlier one.
						sections.put(section.name(), section);
					}

					// Taken before the next read, so each Section records the offset where its
					// header line begins.
					lPos = in.getFilePointer();
					line = in.readLine();
				}
			}
			catch (IOException ex)
			{
				// On an I/O error the partial table is kept and nothing is thrown.
				System.out.println("INIFile.sections() IOException: " + ex.toString());
			}
		}

		if (sections != null)
		{
			return sections.keys();
		}
		else
		{
			return null;
		}
	}

	/**
	 *
	 * Get all key names of a named section. This begins by looking for
	 * a hash table of sections and, if not, calls the "get sections"
	 * method in this class.
	 * Then beginning at the start of that group, the properties are read in
	 * until either the end of the file is reached or the next section is hit.
	 */
	public Enumeration names(String theSectionName)
	{
		// get all sections
		if (sections == null || sections.size() == 0)
		{
			sections();
		}

		// get the desired section
		Section section = null;
		section = (Section)sections.get(theSectionName);

		if (section != null)
		{
			// read in all the property name/value pairs for this section
			// beginning with the mark for the begin of this section
			// up until the next section
			if (section.size() == 0)
			{
				String line = "";
				String theKey = "";
				String theVal = "";
				try
				{
					// Entries are parsed only while the Section is still empty; a section with no
					// entries is read again on each call.
					in.seek(section.startPosition());

					// skip by the section start mark
					line = in.readLine();


					// now read in values till the end of the file
					// or the next section starts
					boolean keepReading = true;
					int iSkip = -1;
					line = in.readLine();
					while (keepReading && line != null)
					{
						int lineType = lineType(line);
						if (lineType == INI_ENTRY)
						{
							// The split is at the first '=', so "url = a=b" gives key "url" and
							// value "a=b".
							iSkip = line.indexOf(ASSIGNMENT_CHARS);
							theKey = line.substring(0, iSkip).trim();
							theVal = line.substring(iSkip+1).trim();

							// strip the surrounding quotes
							if (theVal != null && theVal.length() > 0 && theVal.charAt(0) == '"')
							{
								// The first and last characters are dropped whatever the last one
								// is. Example: "\"abc\"" gives abc.
								theVal = theVal.substring(1, theVal.length() - 1);
							}
							// When a key repeats within a section, the last value wins.
							section.put(theKey,theVal);
						}
						else if (lineType == INI_SECTION)
						{
							keepReading = false;
						}
						// otherwise skip the line
						line = in.readLine();
					}
				}
				catch (IOException ex)
				{
					System.out.println("INIFile.names("+theSectionName+") IOException: " + ex.toString());
				}
			}
		}

		// at this point paired sets of names and values have
		// been read in
		if (section != null)
		{
			// return section of names
			return section.keys();
		}
		else
		{
			return null;
		}
	}

	public boolean hasSection(String theSectionName)
	{
		if (sections == null)
		{
			sections();
		}
		// Hashtable.get throws NullPointerException for a null section name.
		Section section = (Section)sections.get(theSectionName);
		if (section != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** get the value for the name param in a section **/
	public String getValue(String theSectionName, String theKeyName)
	{
		String theVal = null;

		// Loads the section's entries first; an unknown section gives null.
		names(theSectionName);

		Section section = (Section)sections.get(theSectionName);
		if (section != null)
		{
			// Key lookup is case-sensitive, unlike DirectoryValueList.
			theVal = section.getProperty(theKeyName);
		}

		return theVal;
	}

	public String getFileName()
	{
		return fileName;
	}


	private String fileName;

	RandomAccessFile in;

	/** a hash table of sections in the INI file **/
	Hashtable sections;
}
