package app.engine;

import java.util.ArrayList;

import soap.PropertyInfo;
import soap.SoapNode;

/**
 * Holds one ComponentGroup per child property of the node.
 */
public class CatalogList extends SoapEntity
{
    private SoapNode node;

    public ArrayList<ComponentGroup> groups;

    public CatalogList()
    {
        initGroups();
    }

    private void initGroups()
    {
        this.groups = new ArrayList<ComponentGroup>();
    }

    @Override
    protected SoapNode getNode()
    {
        return this.node;
    }

    /**
     * Each property name becomes the group name, and null values are skipped. The no-argument form
     * leaves node null and groups empty.
     */
    public CatalogList(SoapNode paramSoapNode)
    {
        this.node = paramSoapNode;
        initGroups();

        PropertyInfo propertyInfo = new PropertyInfo();
        String groupName;
        SoapNode composition;
        for (int i = 0; i < paramSoapNode.getPropertyCount(); i++)
        {
            paramSoapNode.getPropertyInfo(i, propertyInfo);
            groupName = propertyInfo.name;
            composition = (SoapNode)propertyInfo.getValue();
            if (composition != null)
            {
                ComponentGroup componentGroup = new ComponentGroup(composition, groupName);
                this.groups.add(componentGroup);
            }


        }
    }


}
