/*
 * Builds an event name by putting a fixed looked-up prefix before the given id.
 */
package rs.seldedex.mBanking.util;

import StringLookup.StringLookup;

public class EventMapper {

	public static String getEventName(String id){
		return StringLookup.get(17229)+id;
	}
}
