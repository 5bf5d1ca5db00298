/*
 * Builds a list of ComponentGroup objects from a SOAP node, one for each property whose value is a
 * non-null child node, with the property name as the group name. The no-argument constructor
 * leaves the list empty and the node null.
 */
package app.engine;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CatalogList extends SoapEntity
{
    private SoapObject node;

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
    protected SoapObject getNode()
    {
        return this.node;
    }

    public CatalogList(SoapObject soapNode)
    {
        this.node = soapNode;
        initGroups();

        PropertyInfo propertyInfo = new PropertyInfo();
        String groupName;
        SoapObject groupNode;
        for (int i = 0; i < soapNode.getPropertyCount(); i++)
        {
            soapNode.getPropertyInfo(i, propertyInfo);
            groupName = propertyInfo.name;
            // Each property value is read as a child node. Null values are skipped, and groups
            // keep the node's property order.
            groupNode = (SoapObject)propertyInfo.getValue();
            if (groupNode != null)
            {
                ComponentGroup componentGroup = new ComponentGroup(groupNode, groupName);
                this.groups.add(componentGroup);
            }


        }
    }


}
