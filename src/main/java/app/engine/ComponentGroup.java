/*
 * Collects the Localization entries of one named group. It wraps each non-null child of the given
 * node in property order and skips null ones, so the list can be shorter than the node's property
 * count.
 */
package app.engine;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ComponentGroup
{
    private String groupName;
    private final List<Localization> items = new ArrayList<>();

    public ComponentGroup(SoapObject groupNode, String groupName)
    {
        SoapObject entryNode;
        PropertyInfo propertyInfo = new PropertyInfo();
        this.groupName = groupName;

        Localization entry;

        for (int i = 0; i < groupNode.getPropertyCount(); i++)
        {
            groupNode.getPropertyInfo(i, propertyInfo);
            entryNode = (SoapObject)propertyInfo.getValue();
            if (entryNode != null)
            {
                entry = new Localization(entryNode);
                items.add(entry);
            }
        }
    }

    /**
     * Returns the live list, so a caller's changes show up in the group.
     */
    public List<Localization> getItems() {
        return items;
    }

    public String getGroupName()
    {
        return this.groupName;
    }
}
