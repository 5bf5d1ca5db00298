/*
 * Describes one component read from a lookup node: string fields, a list of product options, a
 * catalog list and emission info. The node constructor first resets every field to an empty value,
 * then walks the node's properties and matches each one by name. Unknown names are ignored, and
 * each "productDataOptions" property adds one ProductOption, so repeated entries accumulate.
 * Catalogs and emission info are read afterwards as named child nodes through the SoapEntity
 * helpers. The string constructor only copies its arguments and leaves productOptions, catalogs
 * and emissionInfo null.
 */
package app.engine;

import android.content.Context;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ComponentInfo extends SoapEntity
{
    private SoapObject node;
    public String componentSerialNumber;
    public String material;
    public String modelNumber;
    public String productBaseCode;
    public ArrayList<ProductOption> productOptions;
    public String componentType;
    public String partCatalog;

    public String oemCatalogCustomer;
    public String oemCatalogDescription;
    public String oemCatalogUrl;

    public CatalogList catalogs;
    public String manufacturedDate;
    public EmissionInfo emissionInfo;


    public ComponentInfo(String componentSerialNumber, String componentType, String manufacturedDate, String modelNumber, String material, String partCatalog, String productBaseCode, String oemCatalogCustomer, String oemCatalogDescription, String oemCatalogUrl)
    {
        this.componentSerialNumber = componentSerialNumber;
        this.componentType = componentType;
        this.material = material;
        this.modelNumber = modelNumber;
        this.productBaseCode = productBaseCode;
        this.manufacturedDate = manufacturedDate;
        this.partCatalog = partCatalog;

        this.oemCatalogCustomer = oemCatalogCustomer;
        this.oemCatalogDescription = oemCatalogDescription;
        this.oemCatalogUrl = oemCatalogUrl;
    }

    /**
     * True when any of the six listed fields is non-empty, tested through the length of their
     * concatenation. modelNumber and the OEM fields are not counted, and a null field adds the
     * text "null".
     */
    private boolean hasContent()
    {
        return (this.partCatalog + this.manufacturedDate + this.componentType + this.componentSerialNumber + this.productBaseCode + this.material).length() > 0;
    }

    private void initFields()
    {
        this.productOptions = new ArrayList<ProductOption>();
        this.componentSerialNumber = "";
        this.material = "";
        this.modelNumber = "";
        this.productBaseCode = "";
        this.manufacturedDate = "";
        this.partCatalog = "";
        this.componentType = "";

        this.oemCatalogCustomer = "";
        this.oemCatalogDescription = "";
        this.oemCatalogUrl = "";

        this.emissionInfo = new EmissionInfo();
        this.catalogs = new CatalogList();
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }

    public boolean hasData()
    {
        return hasContent();
    }

    public ComponentInfo(SoapObject soapNode, Context context) {
        // The node must be stored before any getTextAt or getChildNode call, because those helpers
        // read it through getNode.
        this.node = soapNode;
        initFields();

        PropertyInfo propertyInfo = new PropertyInfo();
        String name;
        for (int i = 0; i < soapNode.getPropertyCount(); i++)
        {
            soapNode.getPropertyInfo(i, propertyInfo);
            name = propertyInfo.name;
            if (name.equals("componentSerialNumber"))
            {
                // getTextAt reads the value at the same index i from the stored node and turns the
                // empty-element text into an empty string.
                this.componentSerialNumber = getTextAt(i);
            }
            else if (name.equals("material"))
            {
                this.material = getTextAt(i);
            }
            else if (name.equals("modelNumber"))
            {
                this.modelNumber = getTextAt(i);
            }
            else if (name.equals("productBaseCode"))
            {
                this.productBaseCode = getTextAt(i);
            }
            else if (name.equals("productDataOptions"))
            {
                // Option properties are read as child nodes, and a null value adds nothing.
                SoapObject optionNode = (SoapObject)propertyInfo.getValue();
                if (optionNode != null)
                {
                    this.productOptions.add(new ProductOption(optionNode, context));
                }
            }
            else if (name.equals("componentType"))
            {
                this.componentType = getTextAt(i);
            }
            else if(name.equals("partCatalog"))
            {
                this.partCatalog = getTextAt(i);
            }
            else if (name.equals("manufacturedDate"))
            {
                this.manufacturedDate = getTextAt(i);
            }
            else if (name.equals("oemCatalogCustomer"))
            {
                this.oemCatalogCustomer = getTextAt(i);
            }
            else if (name.equals("oemCatalogDescription"))
            {
                this.oemCatalogDescription = getTextAt(i);
            }
            else if (name.equals("oemCatalogUrl"))
            {
                this.oemCatalogUrl = getTextAt(i);
            }

            // This check runs after every property, so partCatalog becomes "N/A" whenever it is
            // empty after any step. That includes the step right after a partCatalog property with
            // empty text.
            if (this.partCatalog.equals(""))
                this.partCatalog = "N/A";
        }

        // When a child is absent, getChildNode returns the shared empty node. Catalogs then hold
        // no groups, and the emission text fields stay empty.
        this.catalogs = new CatalogList(getChildNode("catalogs"));
        this.emissionInfo = new EmissionInfo(getChildNode("emissionInfo"));

    }
}
