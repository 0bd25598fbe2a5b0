/*
 * Declares no methods, so implementing it adds no behavior or contract.
 */
package com.belvaza.livenesssdk.api.interfaces;

public interface CapturedImageCallback {

}
