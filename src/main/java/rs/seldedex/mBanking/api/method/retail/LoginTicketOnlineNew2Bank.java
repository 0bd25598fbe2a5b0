/*
 * Starts an anonymous login request built from a person's name, surname, personal number, mobile,
 * email and login type, and reports the result to a listener. It uses AnonymousRetailLoginService
 * instead of the generic Service type, but the flow matches the other calls. enqueue stores the
 * listener and runs the task on the thread pool executor with the flat JSON from toParams. A
 * success result's string then goes to onResponse, and a non-null failure goes to onFailure as a
 * fixed looked-up message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.StringLookup;

public class LoginTicketOnlineNew2Bank {
    /****************************************************************
     *               Input Parameters are given below
     ****************************************************************/

    private Request mRequest;
    private Listener mListener;


    /**
     * phone becomes the mobile field and type the login type; the values are stored without
     * checks.
     */
    public LoginTicketOnlineNew2Bank(String name, String lastname, String personNumber, String phone, String
            emailAddress, String type) {
        final Request request = new Request();
        request.setName(name);
        request.setLastName(lastname);
        request.setPersonalNumber(personNumber);
        request.setMobile(phone);
        request.setEmail(emailAddress);
        request.setLoginType(type);
        mRequest = request;

    }



    public void enqueue(final Listener listener) {
        mListener = listener;
        // A fresh service and promise are made on each call, so each enqueue sends its own
        // request.
        final AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        final Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(73171), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(29594), StringLookup.get(29595));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(29617), StringLookup.get(29618));

                // With a null failure result the listener is never notified.
                if (result == null)
                    return;

                mListener.onFailure(StringLookup.get(29619));

            }
        });
    }


    /**
     * Update result
     */
    private void processResult(String result) {
        // A null listener just drops the success result.
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     *                     Input parameters
     */
    public static class Request {
        private String name;
        private String lastName;
        private String personalNumber;
        private String mobile;
        private String email;
        private String loginType;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getPersonalNumber() {
            return personalNumber;
        }

        public void setPersonalNumber(String personalNumber) {
            this.personalNumber = personalNumber;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        /**                   Method
         */
        public String toParams() {
            // This body is flat: all six fields sit directly in one object, with no wrapping key.
            final JSONObject parent = new JSONObject();
            try {
                // A null field is left out, because org.json's put removes the key for a null
                // value.
                parent.put(StringLookup.get(93322), getName());
                parent.put(StringLookup.get(93323), getLastName());
                parent.put(StringLookup.get(93324), getPersonalNumber());
                parent.put(StringLookup.get(93325), getMobile());
                parent.put(StringLookup.get(93326), getEmail());
                parent.put(StringLookup.get(93327), getLoginType());
            } catch (Exception e) {
                // On an exception the fields put so far are kept, and the partial object is still
                // returned.
                e.printStackTrace();
            }
            return parent.toString();
        }
    }


    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
