/*
 * Reads one option group from a node: group code, description, reporter and three OptionValue
 * children, with absent children passed as the shared empty node. A blank description is replaced
 * by the text of a string resource named from the group code, when such a resource exists.
 */
package app.engine;

import android.content.Context;

import java.lang.reflect.Field;

import com.briterel.powerassist.R;
import org.ksoap2.serialization.SoapObject;

public class ProductOption extends SoapEntity
{
    private final SoapObject node;
    public String optionGroup;
    public String optionGroupDesc;
    public String reportedBy;
    public OptionValue orderedOption;
    public OptionValue factoryOption;
    public OptionValue currentOption;

    public ProductOption(SoapObject soapNode, Context context) {
        this.node = soapNode;
        // resetFields leaves optionGroupDesc alone; it is assigned from the node right after.
        resetFields();
        this.optionGroup = getAttributeValue("optionGroup");

        this.optionGroupDesc = getAttributeValue("optionGroupDesc");
        if (this.optionGroupDesc.isBlank())
        {
            this.optionGroupDesc = "ZZZZZ"; //Placeholder, replaced by a resource string when one exists
            try
            {
                // The resource name is "cat_" plus the first two characters of the group code, so
                // "AB12" gives "cat_AB". A code shorter than two characters throws here, and the
                // exception is caught.
                String resName = "cat_" + this.optionGroup.substring(0, 2);
                int resId = getResourceId(resName);
                this.optionGroupDesc = context.getString(resId);
            }
            catch (Exception e)
            {
                //No matching resource; the placeholder stays
            }
        }

        this.reportedBy = getAttributeValue("reportedBy");
        this.orderedOption = new OptionValue(getChildNode("orderedOption"));
        this.factoryOption = new OptionValue(getChildNode("factoryOption"));
        this.currentOption = new OptionValue(getChildNode("currentOption"));
    }

    private int getResourceId(String resourceName)
    {
        try {
            // Reads the static int field of R.string by reflection; the object argument is ignored
            // for a static field. Any missing name returns -1, which makes getString fail and
            // leaves the placeholder.
            Field idField = R.string.class.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            return -1;
        }
    }

    private void resetFields()
    {
        this.optionGroup = "";
        this.reportedBy = "";

        this.orderedOption = new OptionValue();
        this.factoryOption = new OptionValue();
        this.currentOption = new OptionValue();
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }

}
