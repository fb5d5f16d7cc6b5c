/*
 * Answers fine-grain access questions against an LDAP directory through a parent Directory, which
 * does every read, search and trace. Attribute names, search bases and object classes come either
 * from constructor arguments or from the Fine_Grain_Access_Control section of an INI file, and no
 * method changes them afterwards. The lookups chain the same way: read a user entry's role values,
 * search permission-value entries whose role attribute matches any of them, then follow each
 * value's description DN to permission-description entries under a product. selectedUserAttr is
 * static, so each successful construction replaces it for every instance and for
 * getUserProductAttributes.
 */
package com.teldelor.util.ldap;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public final class DirectoryFGA
{

    /**
     * These are the defaults that the short constructor and loadFromINI use when no value
     * attribute, selected-user attribute or object class is given; the ontroledn default below is
     * applied only by loadFromINI.
     */
    private static final String APP_PERM_VALUE_ATTR = "ontValue";

    private static final String ROLE_SELECTED_USER_ATTR_NAME = "ontSelectedUserAttr";


    private static final String APP_PERM_DESCRIPTION = "ontAppPermDescription";
    private static final String APP_PERM_VALUE = "ontAppPermValue";
    private static final String USER_ROLE_DN = "ontroledn";

    private static final String INI_FGAC_SECTION_NAME = "Fine_Grain_Access_Control";

    /**
     * These are key names read from that section. A key that loadFromINI gives no default must be
     * present, or construction fails with these names listed.
     */
    private static final String INI_ROLE_DN = "CUSTOM_ATTR_PERMISSION_DN";

    private static final String INI_USER_ROLE_DN = "CUSTOM_ATTR_USER_ROLE_DN";

    private static final String INI_DESC_DN = "CUSTOM_ATTR_APP_PERM_DESC_DN";
    private static final String INI_DESC_UID = "CUSTOM_ATTR_APP_PERM_DESC_UID";

    private static final String INI_DESC_CODE = "CUSTOM_ATTR_APP_PERM_DESC_CODE";
    private static final String INI_PROD_DN = "CUSTOM_ATTR_PRODUCT_DN";
    private static final String INI_VALUE_DN = "CUSTOM_ATTR_APP_PERM_VALUE_DN";
    private static final String INI_SEARCH_BASE_DESC = "PRODUCT_SEARCHBASE";
    private static final String INI_SEARCH_BASE_VALUE = "PERMISSIONS_SEARCHBASE";

    private static final String INI_APD_OBJECTCLASS = "CUSTOM_OBJECTCLASS_APD";
    private static final String INI_APV_OBJECTCLASS = "CUSTOM_OBJECTCLASS_APV";
    private static final String INI_VALUE_ATTR = "CUSTOM_ATTR_VALUE";
    private static final String INI_ROLE_SELECTED_USER_ATTR_NAME = "CUSTOM_ROLE_SELECTED_USER_ATTR_NAME";


    /**
     * Does every directory read, search and DN helper call, and receives all trace output.
     */
    private Directory parent;

    /**
     * The role attribute. checkFunction and listObjects read it on the user entry, and the
     * permission-value searches match it against each role.
     */
    private String roleDN;

    /**
     * The attribute read on the user entry to get its roles, used only in getAccessControls.
     */
    private String userRoleDN;

    /**
     * An attribute on a permission-value entry whose first value is the DN of its description
     * entry.
     */
    private String descDN;

    private String descUID;

    /**
     * The description attribute naming the permission; getAccessControls groups values under its
     * first value.
     */
    private String descCode;

    /**
     * The product attribute, used in search filters; listObjects also reads it from description
     * and role entries.
     */
    private String prodDN;

    private String valueDN;

    private String descSearchBase;

    private String valueSearchBase;

    private String apdObjectclass;

    private String apvObjectclass;

    private String valueAttr;

    /**
     * Static and overwritten by each successful constructor; getUserProductAttributes reads it, so
     * a DirectoryFGA must have been built first.
     */
    private static String selectedUserAttr;


    /**
     * Fills in the object classes, value attribute and selected-user attribute with the class
     * defaults; every argument given here must still be non-null.
     */
    DirectoryFGA(Directory parent, String roleDN, String userRoleDN,
            String descDN, String descUID, String descCode, String prodDN,
            String valueDN, String descSearchBase, String valueSearchBase)
            throws DirectoryFailedToInitializeException
    {
        this(parent, roleDN, userRoleDN, descDN, descUID, descCode, prodDN,
                valueDN, descSearchBase, valueSearchBase,
                DirectoryFGA.APP_PERM_DESCRIPTION,
                DirectoryFGA.APP_PERM_VALUE, DirectoryFGA.APP_PERM_VALUE_ATTR,
                DirectoryFGA.ROLE_SELECTED_USER_ATTR_NAME, false);
    }


    DirectoryFGA(Directory parent, String roleDN, String userRoleDN,
            String descDN, String descUID, String descCode, String prodDN,
            String valueDN, String descSearchBase, String valueSearchBase,
            String apdObjectclass, String apvObjectclass, String valueAttr,
            String selectedUserAttr) throws DirectoryFailedToInitializeException
    {
        this(parent, roleDN, userRoleDN, descDN, descUID, descCode, prodDN,
                valueDN, descSearchBase, valueSearchBase, apdObjectclass,
                apvObjectclass, valueAttr, selectedUserAttr, false);
    }

    /**
     * Copies every argument and turns any null into a DirectoryFailedToInitializeException;
     * fromIni only adds the list of INI keys to the message.
     */
    private DirectoryFGA(Directory parent, String roleDN, String userRoleDN,
            String descDN, String descUID, String descCode, String prodDN,
            String valueDN, String descSearchBase, String valueSearchBase,
            String apdObjectclass, String apvObjectclass, String valueAttr,
            String selectedUserAttr, boolean fromIni)
            throws DirectoryFailedToInitializeException
    {
        String errMsg;

        try
        {
            if (parent == null)
                throw new DirectoryFailedToInitializeException(
                        "DirectoryFGA object received null pointer to Directory parent");
            this.parent = parent;
            // toString() forces a NullPointerException for any missing value
            this.roleDN = roleDN.toString();
            this.userRoleDN = userRoleDN.toString();
            this.descDN = descDN.toString();
            this.descUID = descUID.toString();
            this.descCode = descCode.toString();
            this.prodDN = prodDN.toString();
            this.valueDN = valueDN.toString();
            this.descSearchBase = descSearchBase.toString();
            this.valueSearchBase = valueSearchBase.toString();

            this.apdObjectclass = apdObjectclass.toString();
            this.apvObjectclass = apvObjectclass.toString();
            this.valueAttr = valueAttr.toString();
            // This is assigned last, so a failed construction leaves the previous static value in
            // place.
            DirectoryFGA.selectedUserAttr = selectedUserAttr.toString();
        }
        catch (NullPointerException npe)
        {
            errMsg = "Exception in Fine Grain Access initialization.  At least one required value was null.";
            if (fromIni)
            {
                errMsg += "  Required values in the INI file must be in a section named '"
                        + DirectoryFGA.INI_FGAC_SECTION_NAME
                        + "'.  The required settings are: "
                        + DirectoryFGA.INI_ROLE_DN
                        + ", "
                        + DirectoryFGA.INI_DESC_DN
                        + ", "
                        + DirectoryFGA.INI_DESC_UID
                        + ", "
                        + DirectoryFGA.INI_DESC_CODE
                        + ", "
                        + DirectoryFGA.INI_PROD_DN
                        + ", "
                        + DirectoryFGA.INI_VALUE_DN
                        + ", "
                        + DirectoryFGA.INI_SEARCH_BASE_DESC
                        + ", "
                        + DirectoryFGA.INI_SEARCH_BASE_VALUE
                        + ".";
            }

            // The message is traced before it is thrown, so the parent's trace log holds the same
            // text as the exception.
            parent.trace(errMsg);

            throw new DirectoryFailedToInitializeException(errMsg);
        }
    }

    /**
     * Reads eight required keys with no fallback and five optional ones with defaults. A missing
     * required key reaches the private constructor as null and fails there, with the INI key list
     * appended to the message.
     */
    static final DirectoryFGA loadFromINI(Directory parent, INIFile iniFile)
            throws DirectoryFailedToInitializeException
    {
        String roleDN;
        String userRoleDN;
        String descDN;
        String descUID;
        String descCode;
        String prodDN;
        String valueDN;
        String descSearchBase;
        String valueSearchBase;
        String apdObjectclass;
        String apvObjectclass;
        String valueAttr;
        String selectedUserAttr;

        if (iniFile == null)
            throw new DirectoryFailedToInitializeException(
                    "Fine Grain Access values cannot be loaded from a null INI file.");

        if (iniFile.hasSection(DirectoryFGA.INI_FGAC_SECTION_NAME) == false)
            throw new DirectoryFailedToInitializeException(
                    "Fine Grain Access section (\""
                            + DirectoryFGA.INI_FGAC_SECTION_NAME
                            + "\") not found in INI File");

        roleDN = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_ROLE_DN);
        descDN = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_DESC_DN);
        descUID = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_DESC_UID);
        descCode = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_DESC_CODE);
        prodDN = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_PROD_DN);
        valueDN = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_VALUE_DN);
        descSearchBase = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_SEARCH_BASE_DESC);
        valueSearchBase = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_SEARCH_BASE_VALUE);

        apdObjectclass = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_APD_OBJECTCLASS);
        // Only a null from getValue triggers a default; an empty string is kept as given.
        if (apdObjectclass == null) apdObjectclass = DirectoryFGA.APP_PERM_DESCRIPTION;

        apvObjectclass = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_APV_OBJECTCLASS);
        if (apvObjectclass == null) 
            apvObjectclass = DirectoryFGA.APP_PERM_VALUE;

        valueAttr = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_VALUE_ATTR);
        if (valueAttr == null) 
            valueAttr = DirectoryFGA.APP_PERM_VALUE_ATTR;

        userRoleDN = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_USER_ROLE_DN);
        if (userRoleDN == null) 
            userRoleDN = DirectoryFGA.USER_ROLE_DN;

        selectedUserAttr = iniFile.getValue(DirectoryFGA.INI_FGAC_SECTION_NAME,
                DirectoryFGA.INI_ROLE_SELECTED_USER_ATTR_NAME);
        if (selectedUserAttr == null) 
            selectedUserAttr = DirectoryFGA.ROLE_SELECTED_USER_ATTR_NAME;

        return new DirectoryFGA(parent, roleDN, userRoleDN, descDN, descUID,
                descCode, prodDN, valueDN, descSearchBase, valueSearchBase,
                apdObjectclass, apvObjectclass, valueAttr, selectedUserAttr,
                true);
    }

    /**
     * Returns one attribute per permission code, each holding the values that the user's roles
     * grant for that code under productDN. optionalAppPermName limits the result to one code; null
     * means all codes.
     */
    LdapAttributeList getAccessControls(String entryDN, String productDN,
            String optionalAppPermName) throws DirectoryNoConnectionException,
            DirectoryGeneralException, DirectoryINIRequiredException
    {
        if (optionalAppPermName == null)
            parent.trace("DSGetAllAccessControls: : Entry");
        else
            parent.trace("DSGetAccessControls: appPermName="
                    + optionalAppPermName + ": Entry");

        String[] check;
        String currFGAC;
        String currFGACValue;
        String[] userRoles;
        String[] thisValList;
        List currFGACList;
        LdapAttributeList currAAL;
        Hashtable everything = new Hashtable();

        // Roles come from userRoleDN here, not roleDN. A user without that attribute gets an empty
        // list and no further searches are made.
        check = parent.stringToArray(this.userRoleDN);
        userRoles = parent.readDirEntry(entryDN, check).getValueStringArray(
                this.userRoleDN);
        if (userRoles == null)
            return parent.getLdapAttributeList();

        // With roles r1 and r2 the filter reads (& (objectclass=A) (| ( R=r1 ) ( R=r2 ) ) ), where
        // A is apvObjectclass and R is roleDN; the role values go in unescaped.
        StringBuffer filter = new StringBuffer("(& (objectclass="
                + apvObjectclass + ") (| ");
        for (int i = 0; i < userRoles.length; ++i)
            filter.append("( ").append(this.roleDN).append("=").append(
                    userRoles[i]).append(" ) ");
        filter.append(") )");

        String[] myDirEntryDN = parent.listDirEntries(this.valueSearchBase,
                filter.toString(), true);

        // Each DN found is rewritten through TontDNQualifier before StringQSNoDups, and each
        // resulting value entry is then read in full.
        for (int i = 0; i < myDirEntryDN.length; i++)
        {
            myDirEntryDN[i] = new TontDNQualifier(myDirEntryDN[i]).toString();
        }
        myDirEntryDN = parent.StringQSNoDups(myDirEntryDN);

        LdapAttributeList[] myDirEntries = new LdapAttributeList[myDirEntryDN.length];

        for (int i = 0; i < myDirEntryDN.length; i++)
        {
            myDirEntries[i] = parent.readDirEntry(myDirEntryDN[i]);
        }

        // Descriptions are searched below productDN itself, and both values in this filter are
        // escaped.
        if (optionalAppPermName != null)
        {
            filter = new StringBuffer("(& ");
            filter.append("( ").append(this.descCode).append("=").append(
                    escapeFilterValue(optionalAppPermName)).append(" ) ");
            filter.append("( ").append(this.prodDN).append("=").append(escapeFilterValue(productDN))
                    .append(" ) )");

            parent.trace("gAC: Using filter: " + filter.toString());
            myDirEntryDN = parent.listDirEntries(productDN, filter.toString(),
                    true);

            // A null search result becomes an empty array, so the matching loop below runs zero
            // times.
            if (myDirEntryDN == null)
            {
                parent.trace("gAC1: Zero appPermDescriptions returned for this web service: "
                        + productDN);
                myDirEntryDN = new String[] { };
            }
        }
        else
        {
            filter = new StringBuffer("(& ");
            filter.append("( ").append(this.prodDN).append("=").append(escapeFilterValue(productDN))
                    .append(" ) ");
            filter.append("( objectclass=" + apdObjectclass + ") )");

            parent.trace("gAC: Using filter: " + filter.toString());
            myDirEntryDN = parent.listDirEntries(productDN, filter.toString(),
                    true);

            if (myDirEntryDN == null)
            {
                parent.trace("gAC: Zero appPermDescriptions returned for this web service: "
                        + productDN);
                myDirEntryDN = new String[] { };
            }
        }

        // Only the description's UID and code are read for each match.
        String[] attrPerms = new String[2];
        attrPerms[0] = this.descUID;
        attrPerms[1] = this.descCode;
        String s;


        // The if is the whole body of the inner loop. A value entry counts for description i when
        // the first DN in its descDN equals that description under compareDN. If values v1 and v2
        // both point at a description with code EDIT, everything ends up holding EDIT -> [v1, v2],
        // and the description entry is read once per match.
        for (int i = 0; i < myDirEntryDN.length; ++i)
            for (int j = 0; j < myDirEntries.length; ++j)

                if (new TontDNQualifier(myDirEntries[j]
                        .getValueStringArray(this.descDN)[0])
                        .compareDN(myDirEntryDN[i]))
                {
                    currAAL = parent.readDirEntry(myDirEntryDN[i], attrPerms);
                    currFGAC = currAAL.getValueStringArray(this.descCode)[0];
                    currFGACValue = (myDirEntries[j]
                            .getValueStringArray(this.valueAttr))[0];

                    // A list is created the first time a code is seen; putting it back on later
                    // matches stores the same list again.
                    currFGACList = (List) everything.get(currFGAC);
                    if (currFGACList == null)
                        currFGACList = new LinkedList();
                    currFGACList.add(currFGACValue);

                    everything.put(currFGAC, currFGACList);
                }

        LdapAttributeList currFGACLAL = parent.getLdapAttributeList();
        // Hashtable enumeration order is unspecified, so the attribute order of the result is too;
        // the values inside each attribute keep the loop order.
        Enumeration e = everything.keys();

        while (e.hasMoreElements())
        {
            s = (String) e.nextElement();
            currFGACList = (List) everything.get(s);
            thisValList = (String[]) (currFGACList
                    .toArray(new String[] { }));
            currFGACLAL.addStringArray(s, thisValList);
        }

        if (optionalAppPermName == null)
            parent.trace("DSGetAllAccessControls: : Exit");
        else
            parent.trace("DSGetAccessControls: appPermName="
                    + optionalAppPermName + ": Exit");

        return currFGACLAL;
    }

    /**
     * Passes a null permission name, so every description of the product is considered.
     */
    LdapAttributeList getAllAccessControls(String entryDN,
            String productDN) throws DirectoryNoConnectionException,
            DirectoryGeneralException, DirectoryINIRequiredException
    {
        return this.getAccessControls(entryDN, productDN, null);
    }

    /**
     * Works in two steps: the user's selectedUserAttr values are themselves attribute names, which
     * are then read from the product entry. A user without that attribute gets an empty list.
     */
    static LdapAttributeList getUserProductAttributes(Directory parent,
            String prodDN, String userDN) throws DirectoryNoConnectionException,
            DirectoryGeneralException
    {
        parent.trace("getUserProductAttributes: : Entry");

        String[] check2;
        LdapAttributeList currAAL1;



        check2 = parent.stringToArray(DirectoryFGA.selectedUserAttr);

        currAAL1 = parent.readDirEntry(userDN, check2);
        check2 = currAAL1.getValueStringArray(DirectoryFGA.selectedUserAttr);

        if (check2 == null)
        {
            return parent.getLdapAttributeList();
        }
        else
            return parent.readDirEntry(prodDN, check2);
    }

    /**
     * Returns true when at least one description under descSearchBase has the given product, has a
     * cn equal to appPermName and carries the first RDN of a description referenced by one of the
     * user's roles' value entries. Returns false whenever a step finds nothing.
     */
    public boolean checkFunction(String entryDN, String prodDN,
            String appPermName) throws DirectoryGeneralException,
            DirectoryNoConnectionException
    {

        boolean validFound = false;
        parent.trace("checkFunction: Entry");


        TontDNQualifier prodQual = new TontDNQualifier(prodDN);

        String[] myDirEntryDN = null;
        int valueDN_idx = 0;

        String[] pathCompDirEntries = null;
        LdapAttributeList thisEntry = null;
        String[] attrs = parent.stringToArray(this.roleDN);

        thisEntry = parent.readDirEntry(entryDN, attrs);
        myDirEntryDN = thisEntry.getValueStringArray(this.roleDN);

        int countFGAC = 0;

        if (myDirEntryDN != null && myDirEntryDN.length > 0)
        {

            StringBuffer filter = new StringBuffer();
            filter.append("(& (objectclass=" + apvObjectclass + ") (| ");

            // Builds the same role filter as in getAccessControls, but takes its roles from the
            // roleDN attribute of the user entry.
            for (int i = 0; i < myDirEntryDN.length; ++i)
                filter.append("(").append(this.roleDN).append("=").append(
                        myDirEntryDN[i]).append(") ");
            filter.append(") )");


            myDirEntryDN = parent.listDirEntries(this.valueSearchBase, filter
                    .toString(), true);

            if (myDirEntryDN != null && myDirEntryDN.length > 0)
            {
                List pathComps = new LinkedList();

                LdapAttributeList currAAL;
                String g = null;
                String[] myChk = parent.stringToArray(this.descDN);

                for (int i = 0; i < myDirEntryDN.length; ++i)
                {
                    currAAL = parent.readDirEntry(myDirEntryDN[i], myChk);
                    attrs = currAAL.getValueStringArray(this.descDN);

                    valueDN_idx = 0;
                    g = null;
                    for (int j = 0; j < attrs.length; ++j)
                    {

                        // For example, cn=EDIT,ou=perms yields cn=EDIT. A value with no comma is
                        // traced and left out, so countFGAC counts only the RDNs that were kept.
                        valueDN_idx = attrs[j].indexOf(',');

                        if (valueDN_idx != -1)
                        {
                            // keep only the first RDN of the description DN
                            g = attrs[j].substring(0, valueDN_idx);

                            pathComps.add(g);
                            countFGAC++;

                        }
                        else
                        {
                            parent.trace("cF: Error.  Invalid DN returned (no comma found): "
                                    + attrs[j]);
                        }
                    }
                }
                // countFGAC equals the list size, so toArray fills the array it is given.
                pathCompDirEntries = (String[]) pathComps.toArray(new String[countFGAC]);
            }
            else
            {
                parent.trace("cF: Value list returned "
                        + ((myDirEntryDN != null) ? "0 entries" : "null"));
            }
        }
        else
        {
            parent.trace("cF: No roles belong to this user");
        }

        if (false == validFound
                && pathCompDirEntries != null && pathCompDirEntries.length > 0)
        {

            // With product P, name EDIT and kept RDNs cn=EDIT and cn=VIEW, where prod stands for
            // the prodDN attribute, the filter reads (& (objectclass=D) (prod=P) (cn=EDIT) (|
            // (cn=EDIT) (cn=VIEW) ) ).
            StringBuffer strbuf = new StringBuffer();
            strbuf.append("(& ");
            strbuf.append("(objectclass=" + apdObjectclass + ") ");

            strbuf.append("(").append(this.prodDN).append("=")
                    .append(escapeFilterValue(prodDN)).append(") ");
            strbuf.append("(cn=").append(escapeFilterValue(appPermName)).append(") ");

            strbuf.append("(| ");
            for (int i = 0; i < pathCompDirEntries.length; ++i)
                strbuf.append("(").append(pathCompDirEntries[i]).append(") ");
            strbuf.append(") ");
            strbuf.append(")");

            myDirEntryDN = parent.listDirEntries(this.descSearchBase, strbuf
                    .toString(), true);
        }
        else
        {

            // This branch is reached when the user has no roles, no value entries were found, or
            // no description DN had a comma.
            parent.trace("cF: No AppPermValues found for this user's roles");
            myDirEntryDN = null;
        }


        if (myDirEntryDN != null && myDirEntryDN.length > 0)
        {

            parent.trace("cF: Found AppPermDescription (number found: "
                    + myDirEntryDN.length + ")");
            validFound = true;
        }

        parent.trace("checkFunction: Exit");
        return validFound;
    }

    /**
     * dataSelection picks the result. 1 gives description cn to value pairs for the user's roles,
     * limited to prodDN; 2 gives the user's roleDN attribute as read; 3 gives the prodDN values
     * found on the user's role entries. Any other value gives an empty DirectoryValueList.
     */
    public LdapAttributeList listObjects(String entryDN, int dataSelection,
            String prodDN) throws DirectoryGeneralException,
            DirectoryNoConnectionException
    {
        parent.trace("listObjects: Entry");

        LdapAttributeList ret = new DirectoryValueList();
        String[] entryDirEntry;
        String[] entryDirEntries;
        TontDNQualifier searchBase = new TontDNQualifier(prodDN);



        String[] checkAttr = parent.stringToArray(this.roleDN);
        LdapAttributeList currAAL = parent.readDirEntry(entryDN, checkAttr);

        switch (dataSelection)
        {
        case 1: // functions

            parent.trace("listObjects: Req Functions");

            entryDirEntry = currAAL.getValueStringArray(this.roleDN);
            entryDirEntries = null;

            if (entryDirEntry != null)
            {
                StringBuffer filter = new StringBuffer();
                filter.append("(& (objectclass=" + apvObjectclass
                        + ") (| ");
                for (int i = 0; i < entryDirEntry.length; ++i)
                    filter.append("(").append(this.roleDN).append("=").append(
                            entryDirEntry[i]).append(") ");
                filter.append(") )");

                entryDirEntries = parent.listDirEntries(this.valueSearchBase,
                        filter.toString(), true);
            }

            String desc, value;
            desc = null;
            value = null;

            // This local array shadows the valueAttr field, which is why the reads below use
            // this.valueAttr.
            String[] valueAttr = { this.valueAttr, this.descDN };
            String[] vT = { "cn", this.prodDN };

            if (entryDirEntries != null && entryDirEntries.length > 0)
            {
                LdapAttributeList tmpAAL1;
                LdapAttributeList dtn;

                for (int i = 0; i < entryDirEntries.length; ++i)
                    {
                    	
                	
                        // A NullPointerException while handling one value entry is traced, and
                        // only that entry is skipped.
                        try
                        {
                    	
                            tmpAAL1 = parent.readDirEntry(entryDirEntries[i],
                                valueAttr);

                            value = (tmpAAL1
                                    .getValueStringArray(this.valueAttr))[0];

                            checkAttr = tmpAAL1.getValueStringArray(this.descDN);
                            desc = checkAttr[0];

                            // A description is kept only when its own prodDN value matches prodDN
                            // under compareDN; otherwise desc becomes null and nothing is added.
                            if (desc != null)
                            {
                            	dtn = parent.readDirEntry(desc, vT);
                                
                                if (searchBase.compareDN(dtn.getValueStringArray(this.prodDN)[0]))
                                	desc = dtn.getValueStringArray("cn")[0];
                                else
                                	desc = null;
                            }

                            if (desc != null && value != null)
                                ret.addString(desc, value);

                        }
                        catch (NullPointerException npe)
                        {
                            parent.trace("lO: Null pointer caught.  Probably missing ontValue in "
                                    + entryDirEntries[i]);
                        }
                    }
            }
            break;

        case 2: // roles


            parent.trace("listObjects: Req Roles");
            // Returns the list read above, so it holds only the roleDN attribute.
            ret = currAAL;
            break;

        case 3: // products

            parent.trace("listObjects: Req Products");
            String[] myRoles = currAAL.getValueStringArray(this.roleDN);
            String[] tmp;
            String[] tmpTranslated;

            tmp = parent.stringToArray(this.prodDN);

            // Each role value is read as an entry DN, and every prodDN value found on it is added
            // under the prodDN name.
            for (int i = 0; myRoles != null && i < myRoles.length; ++i)
            {
                parent.trace("listObjects: Checking role " + myRoles[i]);

                currAAL = parent.readDirEntry(myRoles[i], tmp);
                tmpTranslated = currAAL.getValueStringArray(this.prodDN);

                for (int j = 0; tmpTranslated != null && j < tmpTranslated.length; ++j)
                    ret.addString(this.prodDN, tmpTranslated[j]);
            }
            break;
        default:
            ;
        }

        parent.trace("listObjects: Exit");

        return ret;
    }

    /**
     * Escapes the characters that are special in LDAP filter values as a backslash and two hex
     * digits. It works one character at a time, so the backslashes it adds are not escaped again;
     * for example, a*(b becomes a\2a\28b. A null value comes back as null.
     */
    private static String escapeFilterValue(String value)
    {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
            case '\\': sb.append("\\5c"); break;
            case '*': sb.append("\\2a"); break;
            case '(': sb.append("\\28"); break;
            case ')': sb.append("\\29"); break;
            case '\0': sb.append("\\00"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
