/*
 * Immutable holder that pairs a response string with an OkHttp Response, both fixed at
 * construction and exposed through getters.
 */
package rs.seldedex.mBanking.util;

import com.squareup.okhttp.Response;

public class ServiceResponse {

	private String responseString;

	private Response response;

	public ServiceResponse(String responseString, Response response) {
		this.responseString = responseString;
		this.response = response;
	}

	public String getResponseString() {
		return responseString;
	}

	public Response getResponse() {
		return response;
	}

}
