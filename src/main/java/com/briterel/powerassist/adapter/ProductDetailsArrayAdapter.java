/*
 * Builds the rows of a product-details list. Row 0 is a summary header filled from the injected
 * ComponentModel and the ProductIdentity passed to the constructor. Each later row maps to an
 * entry of the SoapEntity list, shifted by one. getView picks the row type by the entry's exact
 * runtime class: ProductDetails gives an ATD row, ModelInfo gives an ECU row, and anything else is
 * cast to Localization for a catalog row. A section header appears where a run of one type begins,
 * or where a new catalog type starts. Clicks are forwarded to the OnProductListActionListener, and
 * every call inflates a fresh layout rather than reusing convertView.
 */
package com.briterel.powerassist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.listener.OnProductListActionListener;
import com.briterel.powerassist.model.AWSAnalyticsModel;
import com.briterel.powerassist.model.ComponentModel;
import com.briterel.powerassist.model.ControllerSoftwareUpdateModel;

import app.engine.Localization;
import app.engine.ModelInfo;
import app.engine.ProductDetails;
import app.engine.ProductIdentity;
import app.engine.SoapEntity;

import java.util.List;

public class ProductDetailsArrayAdapter extends ArrayAdapter<SoapEntity> {

    /**
     * Used two ways: validateString returns it as placeholder text, and it is the marker compared
     * against entity fields to pick a row's no-data body.
     */
    private static final String NA = "N/A";
    private static final String EMPTY = "";
    private static final int NO_SELECTION = -1;
    /**
     * Set by injectMembers in the constructor; the header row and the catalog click handlers read
     * product data from it at bind or click time.
     */
    @Inject
    ComponentModel mComponentModel;
    @Inject
    ControllerSoftwareUpdateModel mControllerSoftwareUpdateModel;

    private final LayoutInflater mInflater;
    /**
     * Supplies the current version, available version and remote-certified flag shown in the
     * header row; it must be non-null before row 0 is drawn.
     */
    private ProductIdentity mSoftwareUpdate;
    private ModelInfo mEcuData;
    /**
     * The same list reference handed to the superclass; getCount and getItem read it directly, so
     * changes to this list change the row count.
     */
    private List<SoapEntity> mProductDetailsList;
    /**
     * Receives every click from the rows; it must be non-null by the time any row is clicked.
     */
    private OnProductListActionListener mListener;

    /**
     * Holds the header row's views, looked up once from the product_info layout.
     */
    private static class DefaultViewHolder {

        private TextView serialNumber;
        private TextView baseCode;
        private TextView model;
        private TextView material;
        private TextView manufacturedDate;
        private TextView currentSoftware;
        private TextView availableSoftware;
        private TextView softwareRemoteCertified;
        private TextView dealerLocator;
        private LinearLayout warrantyRegistration;
        private TextView oemCatalogLink;
        private TextView oemCatalogHeader;
        private LinearLayout oemCatalogLayout;
        private ImageView refreshButton;

        /**
         * Returns the holder cached in the view's tag, creating and storing one on the first
         * lookup, so repeated calls on the same view skip findViewById; the other holders follow
         * the same pattern.
         */
        public static DefaultViewHolder getViewHolder(final View view) {
            DefaultViewHolder holder = (DefaultViewHolder) view.getTag();
            if (holder == null) {
                holder = new DefaultViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        private DefaultViewHolder(final View view) {
            serialNumber = view.findViewById(R.id.serial_number);
            baseCode = view.findViewById(R.id.base_code);
            model = view.findViewById(R.id.model);
            material = view.findViewById(R.id.material);
            manufacturedDate = view.findViewById(R.id.manufactured_date);
            currentSoftware = view.findViewById(R.id.current_software);
            availableSoftware = view.findViewById(R.id.available_software);
            softwareRemoteCertified = view.findViewById(R.id.software_remote_capable);
            dealerLocator = view.findViewById(R.id.dealer_locator_textview);
            warrantyRegistration = view.findViewById(R.id.warranty_registration_linearview);
            oemCatalogLink = view.findViewById(R.id.oem_catalog_textview);
            oemCatalogHeader = view.findViewById(R.id.oem_catalog_header_textview);
            oemCatalogLayout = view.findViewById(R.id.oem_catalog_layout);
            refreshButton = view.findViewById(R.id.btn_refresh_machine_remote_capable);
        }
    }

    private static class ControllerSoftwareUpdateViewHolder {

        private final TextView remoteCertified;
        private final TextView softwareVersion;
        private final TextView availableVersion;
        private final LinearLayout softwareUpdateHeader;
        private final LinearLayout softwareUpdateBody;
        private final LinearLayout softwareUpdateNoDataBody;

        public static ControllerSoftwareUpdateViewHolder getViewHolder(final View view) {
            ControllerSoftwareUpdateViewHolder holder = (ControllerSoftwareUpdateViewHolder) view.getTag();
            if (holder == null) {
                holder = new ControllerSoftwareUpdateViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        private ControllerSoftwareUpdateViewHolder(final View view) {
            remoteCertified = view.findViewById(R.id.remote_certified_text);
            softwareVersion = view.findViewById(R.id.software_version_text);
            availableVersion = view.findViewById(R.id.available_version_text);
            softwareUpdateHeader = view.findViewById(R.id.software_update_header);
            softwareUpdateBody = view.findViewById(R.id.software_update_body);
            softwareUpdateNoDataBody = view.findViewById(R.id.software_update_no_data_body);
        }
    }

    /**
     * Holds a catalog row's header, type, locale and label views, plus the two alternative bodies
     * that getCatalogView toggles.
     */
    private static class CatalogViewHolder {

        private final TextView catalogType;
        private final TextView catalogLocale;
        private final TextView catalogLabel;
        private final LinearLayout catalogHeader;
        private final LinearLayout catalogBody;
        private final LinearLayout catalogNoDataBody;

        public static CatalogViewHolder getViewHolder(final View view) {
            CatalogViewHolder holder = (CatalogViewHolder) view.getTag();
            if (holder == null) {
                holder = new CatalogViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        private CatalogViewHolder(final View view) {
            catalogType = view.findViewById(R.id.catalog_type);
            catalogLocale = view.findViewById(R.id.catalog_locale);
            catalogLabel = view.findViewById(R.id.catalog_label);
            catalogHeader = view.findViewById(R.id.catalog_header);
            catalogBody = view.findViewById(R.id.catalog_body);
            catalogNoDataBody = view.findViewById(R.id.catalog_no_data_body);
        }
    }

    private static class EcuDataViewHolder {

        private final TextView focusLevel;
        private final TextView ecuPartNumber;
        private final TextView ecuSerialNumber;
        private final LinearLayout ecuDataHeader;
        private final LinearLayout ecuDataBody;
        private final LinearLayout ecuDataNoDataBody;

        public static EcuDataViewHolder getViewHolder(final View view) {
            EcuDataViewHolder holder = (EcuDataViewHolder) view.getTag();
            if (holder == null) {
                holder = new EcuDataViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        /**
         * Looks up the same ids as the ATD holder; they resolve within whichever layout is passed
         * in, here ecu_data_row.
         */
        private EcuDataViewHolder(final View view) {
            focusLevel = view.findViewById(R.id.device_type_text);
            ecuPartNumber = view.findViewById(R.id.device_part_number_text);
            ecuSerialNumber = view.findViewById(R.id.device_serial_number_text);
            ecuDataHeader = view.findViewById(R.id.atd_data_header);
            ecuDataBody = view.findViewById(R.id.atd_data_body);
            ecuDataNoDataBody = view.findViewById(R.id.atd_data_no_data_body);
        }
    }

    private static class AtdDataViewHolder {

        private final TextView deviceType;
        private final TextView devicePartNumber;
        private final TextView deviceSerialNumber;
        private final LinearLayout atdDataHeader;
        private final LinearLayout atdDataBody;
        private final LinearLayout atdDataNoDataBody;

        public static AtdDataViewHolder getViewHolder(final View view) {
            AtdDataViewHolder holder = (AtdDataViewHolder) view.getTag();
            if (holder == null) {
                holder = new AtdDataViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        private AtdDataViewHolder(final View view) {
            deviceType = view.findViewById(R.id.device_type_text);
            devicePartNumber = view.findViewById(R.id.device_part_number_text);
            deviceSerialNumber = view.findViewById(R.id.device_serial_number_text);
            atdDataHeader = view.findViewById(R.id.atd_data_header);
            atdDataBody = view.findViewById(R.id.atd_data_body);
            atdDataNoDataBody = view.findViewById(R.id.atd_data_no_data_body);
        }
    }

    /**
     * The resource id only reaches the superclass; each row inflates its own layout instead.
     */
    public ProductDetailsArrayAdapter(final Context context, final int resource,
            final List<SoapEntity> soapList, final ProductIdentity softwareUpdateVO,
            final OnProductListActionListener listener) {
        super(context, resource, soapList);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProductDetailsList = soapList;
        mSoftwareUpdate = softwareUpdateVO;
        mListener = listener;
        // Injection runs last, so both injected models are filled before any getView call; the
        // application's injector must exist at construction.
        PowerAssistApplication.getApplication().getInjector().injectMembers(this);
    }

    // One extra row for the product info header at position 0
    @Override
    public int getCount() {
        return mProductDetailsList.size() + 1;
    }

    // Position 0 is the header, so list entries are shifted by one
    @Override
    public SoapEntity getItem(final int position) {
        // With a three-entry list, position 3 returns list.get(2), and position 0 returns null, so
        // callers must not dereference the item at position 0.
        if (mProductDetailsList != null && position > 0) {
            return mProductDetailsList.get(position - 1);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    private View getDefaultView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied from a parent.
        final View root = mInflater.inflate(R.layout.product_info, null);

        DefaultViewHolder holder = DefaultViewHolder.getViewHolder(root);
        // Each text goes through validateString, so a null, empty or "anyType{}" value shows as
        // N/A.
        holder.serialNumber.setText(validateString(mComponentModel.getComponentSerialNumber()));
        holder.baseCode.setText(validateString(mComponentModel.getProductBaseCode()));
        holder.model.setText(validateString(mComponentModel.getModel()));
        holder.material.setText(validateString(mComponentModel.getMaterial()));
        holder.manufacturedDate.setText(validateString(mComponentModel.getManufacturedDate()));
        holder.currentSoftware.setText(validateString(mSoftwareUpdate.getSoftwareVersion()));
        holder.availableSoftware.setText(validateString(mSoftwareUpdate.getAvailableVersion()));

        // The value is compared case-insensitively: "TRUE" shows Yes, "false" shows No, and any
        // other value passes through validateString. It must be non-null here, because
        // equalsIgnoreCase is called on it before validateString can see it.
        if (mSoftwareUpdate.getRemoteCertified().equalsIgnoreCase("true")) {
        	holder.softwareRemoteCertified.setText("Yes");
        } else if (mSoftwareUpdate.getRemoteCertified().equalsIgnoreCase("false")) {
        	holder.softwareRemoteCertified.setText("No");
        } else {
        	holder.softwareRemoteCertified.setText(validateString(mSoftwareUpdate.getRemoteCertified()));
        }

        holder.oemCatalogLink.setText(validateString(mComponentModel.getOemCatalogCustomer()));
        holder.oemCatalogHeader.setText(validateString(mComponentModel.getOemCatalogDescription()));
        // The whole OEM catalog section is hidden when the URL is empty; the URL must be non-null.
        // Because the layout is freshly inflated, there is no need to set it back to visible.
        if (mComponentModel.getOemCatalogURL().length() < 1) {
            holder.oemCatalogLayout.setVisibility(View.GONE);
        }

        // The header's three click targets carry no data; the listener is expected to read what it
        // needs itself.
        holder.warrantyRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mListener.onWarrantyRegistrationSelected();
            }
        });

        holder.oemCatalogLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mListener.onOemCatalogLinkSelected();
            }
        });

        holder.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mListener.onRefreshButtonSelected();
            }
        });
        return root;
    }

    /**
     * Assumes the item is a Localization; getView routes here every entry that is neither
     * ProductDetails nor ModelInfo, so any other entry type fails at this cast.
     */
    private View getCatalogView(int position, View convertView, ViewGroup parent) {
        final View root = mInflater.inflate(R.layout.catalog_row, null);
        final CatalogViewHolder holder = CatalogViewHolder.getViewHolder(root);

        final Localization catalog = (Localization) getItem(position);

        // A header appears when this row starts a new catalog type, or when it follows a
        // non-catalog row.
        if (isNewCatalogGroup(position)) {
            holder.catalogHeader.setVisibility(View.VISIBLE);
        } else {
            holder.catalogHeader.setVisibility(View.GONE);
        }
        holder.catalogType.setText(catalog.getManualName(catalog.catalogType).toString());

        // The no-data body is shown only when both value and key are "N/A"; if just one is "N/A",
        // the normal body is shown.
        if (catalog.getValue().equals(NA) && catalog.getKey().equals(NA)) {
                holder.catalogBody.setVisibility(View.GONE);
                holder.catalogNoDataBody.setVisibility(View.VISIBLE);
        } else {
            holder.catalogBody.setVisibility(View.VISIBLE);
            holder.catalogNoDataBody.setVisibility(View.GONE);

            // Type names are matched with contains, and the operators-manual test comes first, so
            // a type containing both names is treated as a manual.
            if (catalog.catalogType.contains(("operatorsManual"))) {
                String basicUrl = "http://manuals.example/omview/";
                // The label shows an anchor whose text is the catalog value. The click handler
                // below uses urlString, which adds the locale id for the key, rather than the
                // anchor's href. For example, value "X1" becomes link text "X1" and a click URL of
                // the base plus "X1" plus the locale id.
                holder.catalogLabel.setText(Html.fromHtml(buildHtmlText(basicUrl, catalog.getValue())));
                final String urlString = basicUrl + catalog.getValue() 
                		+ catalog.getLocaleId(catalog.getKey());
                holder.catalogLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// Before the link is forwarded, an analytics event records the serial
                    	// number (N/A if missing) with the label's displayed text and the amount
                    	// 1.0.
                    	AWSAnalyticsModel.sendAnalyticEvent(validateString(mComponentModel.getComponentSerialNumber()), 
                    			"Operators Manual", holder.catalogLabel.getText().toString(), 1.0);
                        mListener.onCatalogLinkSelected(urlString);
                    }
                });
            } else if (catalog.catalogType.contains(("partsCatalog"))) {
                // A value containing "VEHICLE" means the parts catalog is keyed by the component's
                // model, so both the label and the forwarded part number come from ComponentModel
                // instead of the catalog value.
                if (catalog.getValue().contains("VEHICLE")) {
                    holder.catalogLabel.setText(Html.fromHtml(buildHtmlText("http://manuals.example/omview/", mComponentModel.getModel())));
                    holder.catalogLabel.setOnClickListener(new View.OnClickListener() {
                        // The part number is captured when the listener is created, so a click
                        // passes the model value as it was when the row was bound.
                        final String partsNumber = mComponentModel.getModel();
                        @Override
                        public void onClick(View v) {
                            mListener.onPartsCatalogLinkSelected(partsNumber);
                        }
                    });
                } else {
                    holder.catalogLabel.setText(Html.fromHtml(buildHtmlText("http://manuals.example/omview/", catalog.getValue())));
                    holder.catalogLabel.setOnClickListener(new View.OnClickListener() {
                        final String partsNumber = catalog.getValue();
                        @Override
                        public void onClick(View v) {
                            mListener.onPartsCatalogLinkSelected(partsNumber);
                        }
                    });
                }
            } else {
                // Any other catalog type is shown as plain text, and the listener is cleared so
                // the label does nothing when tapped.
                holder.catalogLabel.setText(catalog.getValue());
                holder.catalogLabel.setOnClickListener(null);
            }

            // Parts rows show a fixed caption in the locale column; all other types show the
            // locale name for the key.
            if (catalog.catalogType.contains(("partsCatalog"))) {
            	holder.catalogLocale.setText("Parts Catalog No.");
            } else {
            	holder.catalogLocale.setText(catalog.getLocaleName(catalog.getKey()));
            }
        }		
        return root;
    }

    private View getEcuDataView(int position, View convertView, ViewGroup parent) {
        final View root = mInflater.inflate(R.layout.ecu_data_row, null);
        final EcuDataViewHolder holder = EcuDataViewHolder.getViewHolder(root);

        // getView sends only exact ModelInfo entries here, so this cast holds.
        final ModelInfo ecuData = (ModelInfo) getItem(position);

        if (isFirstECUEntry(position)) {
            holder.ecuDataHeader.setVisibility(View.VISIBLE);
        } else {
            holder.ecuDataHeader.setVisibility(View.GONE);
        }
        // A focus level of exactly "N/A" swaps in the no-data body. The three text fields are
        // still set either way, so all three must be non-null.
        if (ecuData.focusLevel.equals(NA)) {
            holder.ecuDataBody.setVisibility(View.GONE);
            holder.ecuDataNoDataBody.setVisibility(View.VISIBLE);
        } else {
            holder.ecuDataBody.setVisibility(View.VISIBLE);
            holder.ecuDataNoDataBody.setVisibility(View.GONE);
        }
        holder.focusLevel.setText(ecuData.focusLevel.toString());
        holder.ecuPartNumber.setText(ecuData.ecuPartNumber.toString());
        holder.ecuSerialNumber.setText(ecuData.ecuSerialNumber.toString());
        return root;
    }

    private View getAtdDataView(int position, View convertView, ViewGroup parent) {
        final View root = mInflater.inflate(R.layout.atd_data_row, null);
        final AtdDataViewHolder holder = AtdDataViewHolder.getViewHolder(root);

        // getView sends only exact ProductDetails entries here, so this cast holds.
        final ProductDetails atdData = (ProductDetails) getItem(position);

        if (isFirstATDEntry(position)) {
            holder.atdDataHeader.setVisibility(View.VISIBLE);
        } else {
            holder.atdDataHeader.setVisibility(View.GONE);
        }
        
        // There are three outcomes. Exactly "N/A" shows the no-data body. DOC, DPF or SCR, in any
        // case, shows the data body. Any other device type hides both bodies, leaving only the
        // header if this row starts the run.
        if (atdData.deviceType.equals(NA)) {
        	holder.atdDataBody.setVisibility(View.GONE);
        	holder.atdDataNoDataBody.setVisibility(View.VISIBLE);
        } else if (atdData.deviceType.equalsIgnoreCase("DOC")
    			|| atdData.deviceType.equalsIgnoreCase("DPF")
    			|| atdData.deviceType.equalsIgnoreCase("SCR")) {
    		holder.atdDataBody.setVisibility(View.VISIBLE);
    		holder.atdDataNoDataBody.setVisibility(View.GONE);
    	} else {
    		holder.atdDataBody.setVisibility(View.GONE);
    		holder.atdDataNoDataBody.setVisibility(View.GONE);
    	}

        // The three text fields are set for every outcome, so they must be non-null.
        holder.deviceType.setText(atdData.deviceType.toString());
        holder.devicePartNumber.setText(atdData.devicePartNumber.toString());
        holder.deviceSerialNumber.setText(atdData.deviceSerialNumber.toString());
        return root;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Class matching is exact, so a subclass of ProductDetails or ModelInfo falls through to
        // the catalog branch and its Localization cast.
        if (position == 0) {
            return getDefaultView(position, convertView, parent);
        } else {
            if (getItem(position).getClass().equals(ProductDetails.class)) {
                return getAtdDataView(position, convertView, parent);
            } else if (getItem(position).getClass().equals(ModelInfo.class)) {
                return getEcuDataView(position, convertView, parent);
            } else {
                return getCatalogView(position, convertView, parent);
            }
        }
    }

    /**
     * Wraps the name in an anchor to the URL: ("u", "X1") gives <a href="u">X1</a>, which the
     * callers render through Html.fromHtml.
     */
    private String buildHtmlText(final String urlString, final String typeName) {
        String htmlText = "<a href=" + "\"" + urlString + "\">";
        htmlText += typeName;
        htmlText += "</a>";
        return htmlText;
    }

    /**
     * Maps null, "anyType{}" and "" to "N/A" and returns every other value unchanged; for example
     * "" gives "N/A" and "5.2" gives "5.2".
     */
    private String validateString(final String value) {
        if ((value == null) || value.equals("anyType{}") || value.equals(EMPTY)) {
            return NA;
        }
        return value;
    }

    private boolean isFirstControllerSoftwareUpdateEntry(final int position) {
        if (position <= 1) {
            return true;
        }
        if (getItem(position).getClass().equals(ProductIdentity.class)) {
            if (!getItem(position - 1).getClass().equals(ProductIdentity.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positions 0 and 1 always count as first. After that, a row is first only if it is ModelInfo
     * and the row before it is not. For the entries [ProductDetails, ModelInfo, ModelInfo] at
     * positions 1 to 3, position 2 is first and position 3 is not.
     */
    private boolean isFirstECUEntry(final int position) {
        if (position <= 1) {
            return true;
        }
        if (getItem(position).getClass().equals(ModelInfo.class)) {
            if (!getItem(position - 1).getClass().equals(ModelInfo.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the ECU check: a header opens each run of ProductDetails (ATD) rows, and position 1 always
     * opens one.
     */
    private boolean isFirstATDEntry(final int position) {
        if (position <= 1) {
            return true;
        }
        // For the entries [ModelInfo, ProductDetails, ProductDetails], positions 2 and 3 give true
        // and false; the row above is never the null header, because position 1 returns early.
        if (getItem(position).getClass().equals(ProductDetails.class)) {
            if (!getItem(position - 1).getClass().equals(ProductDetails.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like the ECU check, but a catalog row following another catalog row also opens a group
     * when its type differs. For the types [operatorsManual, operatorsManual, partsCatalog] at
     * positions 1 to 3, the results are true, false and true.
     */
    private boolean isNewCatalogGroup(final int position) {
        if (position <= 1) {
            return true;
        }
        if (getItem(position).getClass().equals(Localization.class)) {
            if (!getItem(position - 1).getClass().equals(Localization.class)) {
                return true;
            } else {
                // The catalog type is compared with equals here, while the row body matches it with
                // contains.
                if (((Localization) getItem(position - 1)).catalogType.equals(
                        ((Localization) getItem(position)).catalogType)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // A non-Localization row past position 1 returns false; getView never sends one here.
        return false;
    }
}
