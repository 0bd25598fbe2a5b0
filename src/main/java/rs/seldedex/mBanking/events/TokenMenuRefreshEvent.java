/*
 * Empty BaseComponentEvent subclass with the implicit no-argument constructor.
 */
package rs.seldedex.mBanking.events;

public class TokenMenuRefreshEvent extends BaseComponentEvent
{
}
