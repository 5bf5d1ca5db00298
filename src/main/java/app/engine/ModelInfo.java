/*
 * Holds three strings that start empty. Only a no-argument constructor exists, so the node stays
 * null and the fields change only through direct assignment.
 */
package app.engine;

import org.ksoap2.serialization.SoapObject;

public class ModelInfo extends SoapEntity
{
    private SoapObject node;
    public String focusLevel;
    public String ecuPartNumber;
    public String ecuSerialNumber;

    public ModelInfo()
    {
        initFields();
    }

    private void initFields()
    {
        this.focusLevel = "";
        this.ecuPartNumber = "";
        this.ecuSerialNumber = "";
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }
}
