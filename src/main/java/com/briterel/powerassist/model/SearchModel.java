/*
 * Looks up a scanned product number, first in the scan history and otherwise through a chain of
 * OAuth-protected network calls, then stores and broadcasts what it finds. A product search marks
 * the scan as unsuccessful and clears cached data and registered sub-models. It then fetches a
 * product-service token and runs SearchCommand with this model as its success listener. An answer
 * with values is written to the history tables and starts the component chain: controller token,
 * component data, vehicle system, then software assembly. From the component data on, a step that
 * cannot go on falls through to saving the component data on a background task. mProduct,
 * mProductData and mComponent are shared across these callbacks, so a new search overwrites what
 * an earlier chain reads.
 */
package com.briterel.powerassist.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.command.SearchCommand;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.EmissionsInfoDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.database.dao.ProductOptionDao;
import com.briterel.powerassist.exception.LinkifiedException;
import com.briterel.powerassist.listener.DataFoundInDatabaseListener;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.networking.AppSingleton;
import com.briterel.powerassist.networking.ComponentServiceCallback;
import com.briterel.powerassist.networking.ComponentServiceOauthCallback;
import com.briterel.powerassist.networking.ProductServiceOauthCallback;
import com.briterel.powerassist.networking.SoftwareAssemblyServiceCallback;
import com.briterel.powerassist.networking.VehicleServiceCallback;
import com.briterel.powerassist.vo.CatalogsVO;
import com.briterel.powerassist.vo.ComponentVO;
import com.briterel.powerassist.vo.EmissionVO;
import com.briterel.powerassist.vo.ProductDataOpVO;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.engine.ComponentInfo;
import app.engine.ComponentResponse;

@Singleton
public class SearchModel extends HandleErrorModel<OnSearchSuccessListener> implements OnSearchSuccessListener {
	
	@Inject
	private HistoryDao mHistoryDao;
	
	@Inject
	private SearchCommand mSearchCommand;

	@Inject
	private ECUDataDao mECUDataDao;

	@Inject
	private ATDDataDao mATDDataDao;

	@Inject
	private ControllerSoftwareUpdateDao mControllerSoftwareUpdateDao;

	@Inject
	private ProductInfoDao mProductInfoDao;

	@Inject
	private EmissionsInfoDao mEmissionsInfoDao;

	@Inject
	private CatalogDao mCatalogDao;

	@Inject
	private ProductOptionDao mProductOptionDao;

	/**
	 * Passed as the successful flag to addScanToHistory; its negation marks a scan that has
	 * started but has not yet produced data.
	 */
	private static final boolean SUCCESSFUL_SEARCH = true;

	/**
	 * Sub-models registered with addClearListener. The concurrent queue lets clearAdditionalModels
	 * iterate while another thread adds. Duplicates are kept, so a model added twice is cleared
	 * twice.
	 */
	protected final ConcurrentLinkedQueue<ClearableModel> mSubModels = new ConcurrentLinkedQueue<ClearableModel>();
	
	/**
	 * The number being searched; the history row keyed by it is where updateScanHistory and
	 * SaveComponentData write.
	 */
	private String mProduct;
	/**
	 * Set only by a search whose answer has values. It is null before that and after clear(); then
	 * notifyAllViews sends null to listeners and the getters below throw.
	 */
	private ProductDataOpVO mProductData = null;

	/**
	 * Result of the last component call, possibly null; the software assembly step edits its first
	 * component state before it is saved.
	 */
	private Component mComponent;

	/**
	 * Counts forced PSN retries after a 404; reset by getProductData and after
	 * handleComponentServiceError gives up.
	 */
	private int retryCountForForceSearch;
	
	@Inject
	public SearchModel() {
		
	}

    /**
     * A number already in the history goes straight to dataFoundInDatabaseListener with no network
     * call, leaving mProduct and mProductData unchanged; otherwise a full search starts. The retry
     * counter is reset in both cases.
     */
    public void getProductData(String product, DataFoundInDatabaseListener dataFoundInDatabaseListener){
		retryCountForForceSearch=0;
		if(mHistoryDao.isBarcodeInHistory(product)){
			dataFoundInDatabaseListener.onDataFoundInDatabase(product);
		}
		else{
			mProduct = product;
			forceSearchForProduct(product);
		}
	}

	/**
	 * Deletes the history row found for serialNo, if there is one, by its row id; the cursor is
	 * closed either way.
	 */
	public void removeIncompleteScanFromHistory(String serialNo){
		HistoryCursor history = mHistoryDao.getScanHistory(serialNo);
		if (history.getCount() > 0) {
			mHistoryDao.deleteEntryFromHistroyByRow(Integer.toString(history.getRowId()));
		}
		history.close();
	}

	/**
	 * The history row is added as unsuccessful before any request, so a search that fails leaves
	 * an incomplete entry that removeIncompleteScanFromHistory can delete. clear() runs next, so
	 * sub-models drop the previous product while the token and search requests are in flight.
	 */
	public void forceSearchForProduct(String product){
		mProduct = product;
		mHistoryDao.addScanToHistory(product, !SUCCESSFUL_SEARCH);
		clear();
		executeProductServiceRequest(product);
	}

	/**
	 * Skips the product service and reruns only the component chain, keeping mProductData, so
	 * listeners receive whatever product data the last search left.
	 */
	public void forceSearchForControllerSoftwareUpdate(String product) {
		// The component rows are saved under mProduct's history row (SaveComponentData).
		mProduct = product;
		executeComponentOauthTokenRequest(product,false);
	}

	/**
	 * Notifies listeners with a VO that holds only the serial number; no request or database read
	 * is made here.
	 */
	public void forceDatabaseLookupForProduct(String product){
		ProductDataOpVO productDataOpVO=new ProductDataOpVO();
		productDataOpVO.productSerialNo = product;
		notifyListeners(getNotifier(productDataOpVO));
	}

	@Override
	public void clear() {
		mProductData = null;
		clearAdditionalModels();
	}
	
	private void clearAdditionalModels() {
		for(ClearableModel subModel : mSubModels) {
			subModel.clearModelData();
		}
	}

	@Override
	public void onSearchSuccess(ProductDataOpVO productDataVO) {
		// hasValues decides between storing and reporting an error. On success the component chain
		// starts only if updateScanHistory could read the answer; on failure the
		// LinkifiedException carries mProduct.
		if(productDataVO.hasValues()) {
			AnalyticsModel.sendAnalyticEvent("Service Call", "Get Product Info", productDataVO.productSerialNo, AnalyticsEvents.SUCCESS);
			mProductData = productDataVO;
			if (!updateScanHistory(productDataVO, SUCCESSFUL_SEARCH)) {
				return;
			}
			// mProduct, not the VO's serial, is used, so the component rows land under the same
			// history row that updateScanHistory wrote.
			executeComponentOauthTokenRequest(mProduct,false);
		}
		else {
			handleError(new LinkifiedException(PowerAssistApplication.getContext().getString(R.string.unable_to_retrieve_information), mProduct));
			AnalyticsModel.sendAnalyticEvent("Service Call", "Get Product Info", productDataVO.productSerialNo, AnalyticsEvents.FAIL);
		}
	}
	
	/**
	 * Marks the scan of the number searched (mProduct) successful and stores the product
	 * information, emissions, catalogs and options against it, the history row and serial that the
	 * component data and the results screen use; the same SOAP answer is read into the app.engine
	 * types the main version's DAOs take. If that reading fails, the error goes to the listeners
	 * and false is returned.
	 */
	private boolean updateScanHistory(ProductDataOpVO productDataVO, boolean successfulScan) {
		long scanId = mHistoryDao.addScanToHistory(mProduct, successfulScan);
		ComponentResponse details;
		try {
			details = new ComponentResponse(productDataVO.getSoapObject(), PowerAssistApplication.getContext());
		} catch (Exception e) {
			handleError(e);
			return false;
		}
		details.serialNumber = mProduct;
		ComponentInfo productData = details.componentInfo;
		long productInfoId = mProductInfoDao.updateProductInfo(scanId, productData, details);
		mEmissionsInfoDao.updateEmissionsInfo(productInfoId, productData.emissionInfo);
		// Existing catalog and option rows for productInfoId are removed before inserting, so the
		// rows left are just those of this answer.
		mCatalogDao.deleteCatalogs(productInfoId);
		mCatalogDao.insertCatalog(productInfoId, productData.catalogs.groups);
		mProductOptionDao.deleteProductOption(productInfoId);
		mProductOptionDao.insertProductOption(productInfoId, productData.productOptions);
		return true;
	}

	/**
	 * Wraps responseData in a notifier that calls onSearchSuccess on each listener; the value is
	 * captured when the notifier is built.
	 */
	private ListenerNotifier<OnSearchSuccessListener> getNotifier(final ProductDataOpVO responseData) {
		return new ListenerNotifier<OnSearchSuccessListener>() {
			@Override
			public void notifyListener(OnSearchSuccessListener listener) {
				listener.onSearchSuccess(responseData);
			}
		};
	}
	
	public void addClearListener(ClearableModel subModel) {
		mSubModels.add(subModel);
	}
	
	/**
	 * These getters read mProductData without a null check, so they only work after a successful
	 * search and before the next clear().
	 */
	public EmissionVO getEmissions() {
		return mProductData.components.emissionInfo;
	}
	
	public CatalogsVO getCatalogs() {
		return mProductData.components.catalogs;
	}
	
	public ComponentVO getComponent() {
		return mProductData.components;
	}


	
	public ProductDataOpVO getProductVO() {
		return mProductData;
	}

	/**
	 * The token callback runs the search, whose result comes back to onSearchSuccess because this
	 * model is passed to SearchCommand as the listener. A token error is reported as a server
	 * connection error with an empty link.
	 */
	private void executeProductServiceRequest(final String product) {
		final ProductServiceOauthCallback callback = new ProductServiceOauthCallback() {
			@Override
			public void onProductServiceOauthTokenSuccess(String accessToken) {
				executeProductSearchRequest(product, accessToken);
			}

			@Override
			public void onProductServiceOauthTokenError(String errorMessage) {
				handleError(new LinkifiedException(PowerAssistApplication.getContext().getString(R.string.server_connection_error), ""));
			}
		};
		AppSingleton.getInstance().getApiService().requestProductServiceOauthToken(callback);
	}

	private void executeProductSearchRequest(String serialNumber, String oauthToken) {
		mSearchCommand.execute(this, serialNumber, oauthToken);
	}

	/**
	 * doForcePSNSearch is passed through to the component request. A token failure skips the rest
	 * of the chain and notifies listeners with the current mProductData, without saving component
	 * data.
	 */
	private void executeComponentOauthTokenRequest(final String productNumber,final boolean doForcePSNSearch){
		final ComponentServiceOauthCallback componentServiceOauthCallback = new ComponentServiceOauthCallback() {
			@Override
			public void onControllerServiceOauthTokenSuccess(String accessToken) {
				executeComponentServiceRequest(productNumber, accessToken,doForcePSNSearch);
			}

			@Override
			public void onControllerServiceOauthTokenError(String errorMessage) {
				notifyAllViews();
			}
		};
		AppSingleton.getInstance().getApiService().requestControllerServiceOauthToken(componentServiceOauthCallback);
	}

	private void executeComponentServiceRequest(final String productNumber, final String accessToken,boolean doForcePSNSearch){
		ComponentServiceCallback callback = new ComponentServiceCallback() {
			@Override
			public void onComponentServiceSuccess(Component component) {
				mComponent = component;

				// The chain continues only when a controller and at least one component state
				// exist, and only the first state supplies the vehicle system id and software
				// assembly name. Otherwise the component, possibly null, goes straight to saving,
				// where a null or empty one is skipped.
				if (mComponent != null && mComponent.getController() != null && mComponent.getComponentStates() != null && !mComponent.getComponentStates().isEmpty()) {
					final int vehicleSystemId = mComponent.getComponentStates().get(0).getVehicleSystemModel().getVehicleSystemId();
					final int controllerId = mComponent.getController().getControllerId();
					final String softwareAssemblyName = mComponent.getComponentStates().get(0).getSoftwareAssemblyName();
					executeVehicleSystemServiceRequest(accessToken, vehicleSystemId, controllerId, softwareAssemblyName);
				} else {
					notifyComponentAPICompletion();
				}
			}

			@Override
			public void onComponentServiceFailure(VolleyError error) {
				handleComponentServiceError(productNumber, error);
			}
		};
		AppSingleton.getInstance().getApiService().requestComponentData(callback,accessToken,productNumber,doForcePSNSearch);
	}

	// A 13-character number that is not found is retried once as a forced PSN search
	private void handleComponentServiceError(String productNumber,VolleyError error){
		// Trace: the counter starts at 0, so a first 404 raises it to 1 and retries forced, a
		// second 404 raises it to 2 and retries again, and a third falls through. Any other
		// trimmed length, other errors and responses without a status go straight to notifying
		// listeners.
		if (productNumber.trim().length() == 13 && retryCountForForceSearch <= 1) {
			NetworkResponse networkResponse = error.networkResponse;
			if(networkResponse!=null){
				if(networkResponse.statusCode==404){
					retryCountForForceSearch++;
					executeComponentOauthTokenRequest(productNumber,true);
					return;
				}
			}
		}
		notifyAllViews();
		// Resetting after notifying lets a later search's failures count from 0.
		retryCountForForceSearch=0;
	}

	private void executeVehicleSystemServiceRequest(final String accessToken, int vehicleSystemId, final int controllerId, final String softwareAssemblyName) {
		VehicleServiceCallback callback = new VehicleServiceCallback() {
			@Override
			public void onVehicleServiceSuccess(VehicleSystemModel vehicleSystemModel) {
				// Picks the controller whose id matches the component's; its vehicle-system
				// controller id links it to the software models. No match, an empty list or a
				// failure still saves the component as fetched.
				if (vehicleSystemModel.getControllers() != null && !vehicleSystemModel.getControllers().isEmpty()) {
					for (Controller controller : vehicleSystemModel.getControllers()) {
						if (controllerId == controller.getControllerId()) {
							final int vehicleSystemControllerId = controller.getVehicleSystemControllerId();
							executeSoftwareAssemblyServiceRequest(accessToken, softwareAssemblyName, vehicleSystemControllerId);
							return;
						}
					}
				}
				notifyComponentAPICompletion();
			}

			@Override
			public void onVehicleServiceFailure(VolleyError error) {
				notifyComponentAPICompletion();
			}
		};
		AppSingleton.getInstance().getApiService().requestVehicleSystemData(vehicleSystemId, accessToken, callback);
	}

	private void executeSoftwareAssemblyServiceRequest(String accessToken, String softwareAssemblyName, final int vehicleSystemControllerId) {
		SoftwareAssemblyServiceCallback callback = new SoftwareAssemblyServiceCallback() {
			@Override
			public void onSoftwareAssemblyServiceSuccess(SoftwareAssemblyModel softwareAssemblyModel) {
				if (softwareAssemblyModel != null && softwareAssemblyModel.getSoftwareModels() != null && !softwareAssemblyModel.getSoftwareModels().isEmpty()) {
					for (VehicleSystemControllerSoftwareModel softwareModel : softwareAssemblyModel.getSoftwareModels()) {
						if (vehicleSystemControllerId == softwareModel.getVehicleSystemControllerId()) {
							// The matching software model's remote capability is stored as text on
							// the first component state, which is the object SaveComponentData
							// writes.
							mComponent.getComponentStates().get(0).setRemoteCertified(String.valueOf(softwareModel.isRemoteCapable()));
							notifyComponentAPICompletion();
							return;
						}
					}
				}
				notifyComponentAPICompletion();
			}

			@Override
			public void onSoftwareAssemblyServiceFailure(VolleyError error) {
				notifyComponentAPICompletion();
			}
		};
		AppSingleton.getInstance().getApiService().requestSoftwareAssemblyData(accessToken, softwareAssemblyName, callback);
	}

	/**
	 * Each save reopens the history cursor for serialNo and uses its row id as the parent key;
	 * these run on the SaveComponentData background thread.
	 */
	private void saveEcuData(String serialNo, Component component){
		HistoryCursor historyCursor = mHistoryDao.getScanHistory(serialNo);
		long id = historyCursor.getRowId();
		historyCursor.close();
		mECUDataDao.insertEcuData(id, component);
	}

	private void saveATData(String serialNo,Component component){
		HistoryCursor historyCursor = mHistoryDao.getScanHistory(serialNo);
		long id = historyCursor.getRowId();
		historyCursor.close();
		mATDDataDao.insertAtdData(id,component);
	}

	private void saveSoftwareUpdateData(String serialNo,Component component) {
		HistoryCursor historyCursor = mHistoryDao.getScanHistory(serialNo);
		long id = historyCursor.getRowId();
		historyCursor.close();
		mControllerSoftwareUpdateDao.insertControllerSoftwareUpdate(id,component);
	}

	/**
	 * mProductData is null here if clear() ran with no successful search since.
	 */
	private void notifyAllViews() {
		notifyListeners(getNotifier(mProductData));
	}

	/**
	 * The component and number are captured now, so the background save uses this chain's values
	 * even if a new search changes the fields before it runs.
	 */
	private void notifyComponentAPICompletion() {
        (new SaveComponentData(mComponent,mProduct)).execute();
	}

	private class SaveComponentData extends AsyncTask<Void,Void,Void>{
		private Component component;
		private String productNumber;
		SaveComponentData(Component component,String productNumber){
			this.component=component;
			this.productNumber=productNumber;
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Nothing is written for an empty number or a component without states, but
			// onPostExecute still notifies.
			if(!TextUtils.isEmpty(productNumber) && component!=null && component.getComponentStates()!=null && !component.getComponentStates().isEmpty()) {
				saveEcuData(productNumber,component);
				saveATData(productNumber,component);
				saveSoftwareUpdateData(productNumber,component);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// Runs on the main thread after the writes, so listeners are told only once the rows
			// exist.
			notifyAllViews();
		}
	}

	


}
