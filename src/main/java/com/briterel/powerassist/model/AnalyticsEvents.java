/*
 * Holds constants used for analytics reporting: two numeric outcome values and a set of event name
 * strings.
 */
package com.briterel.powerassist.model;

public class AnalyticsEvents {

    /**
     * Outcome values stored as doubles, SUCCESS equal to 1.00 and FAIL to 0.00, so code reading
     * them gets a number rather than a boolean.
     */
    public static final double SUCCESS                  = 1.00;
    public static final double FAIL                     = 0.00;



    /**
     * Each value is an underscore-separated name used as text. The Java names share a prefix that
     * the values lack, so renaming a constant leaves its text unchanged, while editing a value
     * changes it. Note AWS_History yields History but AWS_HistoryView yields History_View; these
     * are two distinct names.
     */
    public static final String AWS_EngineRegistrationView           = "Engine_Registration_View";
    public static final String AWS_GetProductInfo                   = "Get_Product_Info";
    public static final String AWS_SearchForSerialNumber            = "Search_for_Serial_Number";
    public static final String AWS_ProductView                      = "Product_View";
    public static final String AWS_OptionCodeView                   = "Option_Codes_View";
    public static final String AWS_EmissionsView                    = "Emissions_View";
    public static final String AWS_HistoryView                      = "History_View";
    public static final String AWS_ServiceCall                      = "Service_Call";
    public static final String AWS_DealerLocatorView                = "Dealer_Locator_View";
    public static final String AWS_RacineRailroadView               = "Racine_Railroad_View";
    public static final String AWS_SelectPartsCatalog               = "Select_Parts_Catalog";
    public static final String AWS_ViewEPACertificate               = "View_EPA_Certificate";
    public static final String AWS_ViewCARBCertificate              = "View_CARB_Certificate";
    public static final String AWS_History                          = "History";
    public static final String AWS_FAQView                          = "FAQ_View";
}
