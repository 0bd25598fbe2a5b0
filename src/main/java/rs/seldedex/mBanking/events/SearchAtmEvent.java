/*
 * Empty BaseComponentEvent subclass, built with the implicit no-argument constructor.
 */
package rs.seldedex.mBanking.events;

public class SearchAtmEvent extends BaseComponentEvent{
    
}
