package app.engine;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A named list of Localization entries, one for each child property of a node.
 */
public class ComponentGroup
{
    private String groupName;
    private final List<Localization> items = new ArrayList<>();

    public ComponentGroup(SoapObject item, String key)
    {
        SoapObject composition;
        PropertyInfo propertyInfo = new PropertyInfo();
        this.groupName = key;

        Localization component;

        // One PropertyInfo is refilled per index. Null values are skipped, so there can be fewer
        // items than properties.
        for (int i = 0; i < item.getPropertyCount(); i++)
        {
            item.getPropertyInfo(i, propertyInfo);
            composition = (SoapObject)propertyInfo.getValue();
            if (composition != null)
            {
                component = new Localization(composition);
                items.add(component);
            }
        }
    }

    /**
     * Returns the internal list itself, so callers' changes show up here.
     */
    public List<Localization> getItems() {
        return items;
    }

    public String getGroupName()
    {
        return this.groupName;
    }
}
