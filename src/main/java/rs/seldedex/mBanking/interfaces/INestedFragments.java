/*
 * Single hook asking the implementer to remove its child fragments.
 */
package rs.seldedex.mBanking.interfaces;

public interface INestedFragments {
    void removeChildFragments();
}
