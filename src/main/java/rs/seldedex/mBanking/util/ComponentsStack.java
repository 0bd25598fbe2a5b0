/*
 * Holds one shared static stack whose entries are lists of fragments.
 */
package rs.seldedex.mBanking.util;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Stack;

public class ComponentsStack {
	
	public static Stack<ArrayList<Fragment>> stack;
	
}
