/*
 * Reads a serial lookup response: the serial number, error code and error message come from
 * attributes. For error code "-1" or the fixed invalid-serial message, it throws a
 * SerialLookupException carrying an HTML message. Otherwise it parses the "components" child into
 * ComponentInfo, and a non-empty component serial number replaces the response's one.
 */
package app.engine;

import android.content.Context;

import errors.SerialLookupException;
import org.ksoap2.serialization.SoapObject;

public class ComponentResponse extends SoapEntity
{
    private SoapObject node;
    public String serialNumber;
    public String errorCode;
    public String errorMessage;

    public ComponentInfo componentInfo;

    public ComponentResponse(SoapObject responseNode, Context context) throws Exception {
        this.node = responseNode;
        serialNumber = getAttributeValue("productSerialNo");
        errorCode = getAttributeValue("errorCode");
        errorMessage = getAttributeValue("errorMessage");

        if (errorCode.equals("-1") || errorMessage.equals("Product Serial Number is invalid or does not exist"))
        {
            throw new SerialLookupException(buildErrorHtml(), serialNumber);
        }
        else
        {
            try
            {
                componentInfo = new ComponentInfo(getChildNode("components"), context);
                if (!componentInfo.componentSerialNumber.isEmpty())
                    serialNumber = componentInfo.componentSerialNumber;
            }
            catch (Exception e)
            {
                // Any parsing failure is rethrown as a plain Exception carrying the response's
                // error message, without the original cause.
                throw new Exception(errorMessage);
            }
        }
    }

    private String buildErrorHtml()
    {
        String result = "<b>" + serialNumber + "</b>";
        result += "<br><br>";
        result += "Not able to retrieve the serial number information. Please enter a valid Brightfield diesel engine or vehicle serial number. ";
        return result;
    }

    @Override
    protected SoapObject getNode() {
        return this.node;
    }

    public ComponentResponse()
    {

    }

    /**
     * Requires componentInfo to be set, which the no-argument constructor does not do.
     */
    public boolean hasData()
    {
        return componentInfo.hasData();
    }
}
