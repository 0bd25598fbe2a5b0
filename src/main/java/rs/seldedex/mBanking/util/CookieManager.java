/*
 * Keeps one process-wide map of cookie names to values, filled from response headers and read back
 * as a single string. The two parseResponse overloads do the same work for the older and the newer
 * OkHttp response types, so a change to one should be mirrored in the other. getCookies hands out
 * the live map, so callers see later updates.
 */
package rs.seldedex.mBanking.util;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import StringLookup.StringLookup;

public class CookieManager {
	private static CookieManager instance;
	
	private HashMap<String, String> cookies;
	
	private CookieManager() 
	{
		cookies =new HashMap<String, String>();
	}
	
	public static CookieManager getInstance()
	{
		if (instance == null) {
			instance = new CookieManager();
		}
        return instance;
	}
	
	public void parseResponse(Response response)
	{
		// A null response leaves the stored cookies unchanged.
		if(response == null)
			return;
		Headers headers = response.headers();
		int size = headers.size();
		for(int j=0;j<size;j++){
			
			// Only headers whose name matches the lookup, ignoring case, are read; each value is
			// split into parts, and each part into a name and a value.
			if(headers.name(j).equalsIgnoreCase(StringLookup.get(90248))){
				String[] cookieData = headers.value(j).trim().split(StringLookup.get(90249));
				for(int k=0;k<cookieData.length;k++){
					String[] cookie =cookieData[k].trim().split(StringLookup.get(90250));
					// Parts that do not split into exactly two pieces are skipped, and one name
					// matching the lookup is never stored; a later header with the same name
					// overwrites the earlier value.
					if(cookie != null && cookie.length ==2){
						if(!cookie[0].equalsIgnoreCase(StringLookup.get(90251)))
							cookies.put(cookie[0], cookie[1]);
					}					
				}
			}
		}		
	}
	
	/**
	 * To parse okhttp3.Response
	 */
	public void parseResponse(okhttp3.Response response)
	{
		if(response == null)
			return;
		okhttp3.Headers headers = response.headers();
		int size = headers.size();
		for(int j=0;j<size;j++){
			
			if(headers.name(j).equalsIgnoreCase(StringLookup.get(90252))){
				String[] cookieData = headers.value(j).trim().split(StringLookup.get(90253));
				for(int k=0;k<cookieData.length;k++){
					String[] cookie =cookieData[k].trim().split(StringLookup.get(90254));
					if(cookie != null && cookie.length ==2){
						if(!cookie[0].equalsIgnoreCase(StringLookup.get(90255)))
							cookies.put(cookie[0], cookie[1]);
					}					
				}
			}
		}		
	}
	
	public String getCookiesAsSemicolonStrings(){
		StringBuffer buffer = new StringBuffer();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			// Each entry is written as key, separator, value, terminator, in HashMap iteration
			// order, which has no set sequence.
			buffer.append(entry.getKey()+StringLookup.get(90246)
			+entry.getValue()+StringLookup.get(90247));
		}
		return buffer.toString();
	}
	
	public HashMap<String, String> getCookies(){
		return cookies;
	}
	

}
