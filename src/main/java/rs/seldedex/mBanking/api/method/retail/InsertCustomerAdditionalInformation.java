/*
 * Sends a customer's additional personal and tax details as JSON to the retail service and reports
 * the outcome to a caller-supplied listener. The constructor copies its arguments into a Request.
 * enqueue stores the listener and starts a RetailService task on the thread pool executor, with
 * the body serialised by toParams. It then wires the task's promise: success passes the result's
 * string form to onResponse, and a non-null failure sends a fixed looked-up message to onFailure.
 * mListener is the only state shared between enqueue and the callbacks.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * Mobile Banking - Additional Information - Insert Client data
 *
 */

public class InsertCustomerAdditionalInformation {
    /****************************************************************
     *               Input Parameters are given below
     ****************************************************************/
    private Request mRequest;
    /**
     * Set by enqueue and read by the promise callbacks; until enqueue runs it is null, and
     * processResult then drops the response.
     */
    private Listener mListener;

    /**
     * Each argument goes to one Request setter as given, with no checks: residence becomes the
     * street address, volumePromet the transaction volume, sFunds and rWithBank the two lists, STP
     * the taxpayer state, doc the ID document type, STS the taxpayer other state and mCustomer the
     * marketable flag.
     */
    public InsertCustomerAdditionalInformation(String jmbg, String fathername, String residence, String city, String
            country, String occupation, String volumePromet, List<String> sFunds, List<String> rWithBank, String TaxID,
                                               String STP, String Nationality, String doc, String STS, boolean mCustomer) {
        this.mRequest = new Request();
        mRequest.setPersonalIdentificationNumber(jmbg);
        mRequest.setFatherName(fathername);
        mRequest.setStreetAddress(residence);
        mRequest.setCityAddress(city);
        mRequest.setCountryAddress(country);
        mRequest.setOccupation(occupation);
        mRequest.setTransactionTypeVolume(volumePromet);
        // The lists are stored by reference, not copied, so changes the caller makes to them
        // before enqueue builds the body end up in the request.
        mRequest.setSourceOfFunds(sFunds);
        mRequest.setRelationshipWithBank(rWithBank);
        mRequest.setTaxID(TaxID);
        mRequest.setTaxpayerState(STP);
        mRequest.setNationality(Nationality);
        mRequest.setIdDocumentType(doc);
        mRequest.setTaxpayerOtherState(STS);
        mRequest.setMarketableCustomer(mCustomer);


    }

    /** Method ------------- **/
    public void enqueue(final Listener listener) {
        // Stored before the task starts so that both callbacks, which read the field rather than
        // the parameter, can reach it.
        mListener = listener;

        // A new service and promise are made on each call, so calling enqueue twice sends two
        // requests and both sets of callbacks report to the listener passed last.
        final Service service = new RetailService();
        final Promise promise = service.getPromise();
        // The body is built here, on the calling thread, from the Request's current state; the
        // looked-up string and the JSON are the task's two arguments.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(10290), mRequest.toParams());
        // Callbacks are attached after the task starts; jdeferred runs a done or fail callback at
        // once if the promise has already settled, so an early result still arrives.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(14943), StringLookup.get(14944));
                processResult(result.toString());

            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(15226), StringLookup.get(15227));

                // A failure with a null result ends here, and the listener gets neither onResponse
                // nor onFailure.
                if (result == null)
                    return;

                // The failure's own content is not passed on; the caller gets the same looked-up
                // message every time.
                mListener.onFailure(StringLookup.get(15228));

            }
        });
    }


    /**
     * Update result
     */
    private void processResult(String result) {
        // Because of this check, enqueue(null) still sends the request, and a success result is
        // then discarded.
        if (mListener != null) {
            mListener.onResponse(result);

        }
    }

    /**
     *                        Input Parameters
     */
    public static class Request {
        /**
         * Plain holder of the values serialised by toParams; each setter stores its value
         * unchanged.
         */
        private String idDocumentType;
        private String personalIdentificationNumber;
        private String fatherName;
        private String occupation;
        private String cityAddress;
        private String streetAddress;
        private String countryAddress;
        private String transactionTypeVolume;
        private String taxID;
        private String taxpayerState;
        private String nationality;
        private String taxpayerOtherState;
        private List<String> sourceOfFunds;
        private List<String> relationshipWithBank;
        private boolean marketableCustomer;

        public String getPersonalIdentificationNumber() {
            return personalIdentificationNumber;
        }

        public void setPersonalIdentificationNumber(String personalIdentificationNumber) {
            this.personalIdentificationNumber = personalIdentificationNumber;
        }

        public String getFatherName() {
            return fatherName;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public String getStreetAddress() {
            return streetAddress;
        }

        public void setStreetAddress(String streetAddress) {
            this.streetAddress = streetAddress;
        }

        public String getCityAddress() {
            return cityAddress;
        }

        public void setCityAddress(String cityAddress) {
            this.cityAddress = cityAddress;
        }

        public String getCountryAddress() {
            return countryAddress;
        }

        public void setCountryAddress(String countryAddress) {
            this.countryAddress = countryAddress;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getTransactionTypeVolume() {
            return transactionTypeVolume;
        }

        public void setTransactionTypeVolume(String transactionTypeVolume) {
            this.transactionTypeVolume = transactionTypeVolume;
        }


        public List<String> getSourceOfFunds() {
            return sourceOfFunds;
        }

        public void setSourceOfFunds(List<String> sourceOfFunds) {
            this.sourceOfFunds = sourceOfFunds;
        }

        public List<String> getRelationshipWithBank() {
            return relationshipWithBank;
        }

        public void setRelationshipWithBank(List<String> relationshipWithBank) {
            this.relationshipWithBank = relationshipWithBank;
        }

        public String getTaxID() {
            return taxID;
        }

        public void setTaxID(String taxID) {
            this.taxID = taxID;
        }

        public String getTaxpayerState() {
            return taxpayerState;
        }

        public void setTaxpayerState(String taxpayerState) {
            this.taxpayerState = taxpayerState;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getIdDocumentType() {
            return idDocumentType;
        }

        public void setIdDocumentType(String idDocumentType) {
            this.idDocumentType = idDocumentType;
        }

        public String getTaxpayerOtherState() {
            return taxpayerOtherState;
        }

        public void setTaxpayerOtherState(String taxpayerOtherState) {
            this.taxpayerOtherState = taxpayerOtherState;
        }

        public boolean isMarketableCustomer() {
            return marketableCustomer;
        }

        public void setMarketableCustomer(boolean marketableCustomer) {
            this.marketableCustomer = marketableCustomer;
        }

        /**                    Method
         */
        public String toParams() {
            // params is the top-level object holding the two arrays and, under a third key, the
            // nested parent object with the scalar fields, e.g. sources ["a","b"] and relations
            // ["c"] give {k1:["a","b"], k2:["c"], k3:{...}}.
            final JSONObject params = new JSONObject(), parent = new JSONObject();
            final JSONArray arraySofFunds = new JSONArray(), arrayRWithBank = new JSONArray();
            String sof, rwb;
            // An exception stops the build at that point, and the catch keeps what was added so
            // far; a null source-of-funds list throws in the first loop, so the result is then
            // just {}.
            try {

                // Elements are copied in list order; an empty list still yields an empty JSON
                // array under its key rather than no key.
                for (String a : getSourceOfFunds()) {
                    sof = a;
                    arraySofFunds.put(sof);
                }
                params.put(StringLookup.get(32790), arraySofFunds);

                // A null relationship list throws here, after the funds array was added, so only
                // that array is returned.
                for (String a : getRelationshipWithBank()) {
                    rwb = a;
                    arrayRWithBank.put(rwb);
                }
                params.put(StringLookup.get(32791), arrayRWithBank);

                // org.json's put with a null value removes the key, so any string field left null
                // is absent from the nested object.
                parent.put(StringLookup.get(32792), getPersonalIdentificationNumber());
                parent.put(StringLookup.get(32793), getFatherName());
                parent.put(StringLookup.get(32794), getStreetAddress());
                parent.put(StringLookup.get(32795), getCityAddress());
                parent.put(StringLookup.get(32796), getCountryAddress());
                parent.put(StringLookup.get(32797), getOccupation());
                parent.put(StringLookup.get(32798), getTransactionTypeVolume());
                parent.put(StringLookup.get(32799), getTaxID());
                parent.put(StringLookup.get(32800), getTaxpayerState());
                parent.put(StringLookup.get(32801), getNationality());
                parent.put(StringLookup.get(32802), getIdDocumentType());
                parent.put(StringLookup.get(32803), getTaxpayerOtherState());
                // The boolean is always written, so the nested object has this key even when every
                // string field is null.
                parent.put(StringLookup.get(32804), isMarketableCustomer());
                // The nested object is attached last, so it is missing from the output whenever an
                // earlier step threw.
                params.put(StringLookup.get(32805), parent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();
        }
    }

    /**               Interface
     */
    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
