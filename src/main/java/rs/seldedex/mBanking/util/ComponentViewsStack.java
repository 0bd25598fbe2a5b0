/*
 * Tracks page views on two shared static stacks, the main stack and anonymousStack. Each view's
 * tag serves as its page id. The removal methods scan the chosen stack, drop every view whose tag
 * matches, and ask ViewController to remove that page's fragments for the given activity.
 * invalidatePages leaves the views in place and only asks ViewController to invalidate fragments.
 * Both stacks are public and not assigned here, so a caller must set them before any method runs.
 */
package rs.seldedex.mBanking.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

import rs.seldedex.mBanking.controllers.ViewController;

import StringLookup.StringLookup;

public class ComponentViewsStack {
	
	public static Stack<View> stack;
	public static Stack<View> anonymousStack;
	
	public static void removeExistingView(String id, FragmentActivity frag){
		// Removes every match, not only the first, and calls removeFragmentsByPageId once for each
		// removed view.
		for(int i =0; i<stack.size(); i++){
			if(stack.get(i).getTag().equals(id)){
				stack.remove(i);
				ViewController.getInstance().removeFragmentsByPageId(id, frag);
				// the next view has moved to index i
				i--;
			}
		}

	}
	public static void removeExistingView(String id, FragmentActivity frag, String stackName){

		Stack<View> stack_ = stack;
		// A name equal to this lookup selects anonymousStack; any other name falls back to the
		// main stack.
		if(stackName.equals(StringLookup.get(71265))){
			stack_ = anonymousStack;
		}
		for(int i =0; i<stack_.size(); i++){
			if(stack_.get(i).getTag().equals(id)){
				stack_.remove(i);
				ViewController.getInstance().removeFragmentsByPageId(id, frag);
				// the next view has moved to index i
				i--;
			}
		}

	}
	
	public static void removeNestedViews(FragmentActivity frag){
		for(int i =0; i<anonymousStack.size(); i++){
			String pageId = anonymousStack.get(i).getTag().toString();
			// Only views whose page is not top level for the looked-up menu are removed, so
			// top-level pages stay on anonymousStack.
			if(!Menu.isTopLevelPage(pageId, StringLookup.get(71266))){
				anonymousStack.remove(i);
				ViewController.getInstance().removeFragmentsByPageId(pageId ,frag);
				// the next view has moved to index i
				i--;
			}
		}
	}
	
	public static void invalidatePages(String id, FragmentActivity frag,  Boolean clearSchedulers, String stackName){
		Stack<View> stack_ = stack;
		if(stackName.equals(StringLookup.get(71262))){
			stack_ = anonymousStack;
		}
		// Invalidates once per matching view, so a page id present twice on the stack is
		// invalidated twice.
		for(int i =0; i<stack_.size(); i++){
			if(stack_.get(i).getTag().equals(id)){				
				ViewController.getInstance().invalidateFragments(id, frag, clearSchedulers);
			}
		}
	}
	
	public static View getLastOnStack(String stackName){
		// Returns null when anonymousStack is empty instead of throwing.
		View ret = null;
		if(anonymousStack.size()>0)
			ret = anonymousStack.get(anonymousStack.size()-1);
		return ret;
	}

	public static View getLastOnStack(){
		// Throws if the main stack is empty, unlike the other overload, which returns null.
		return stack.get(stack.size()-1);
	}
	
	public static void printAllPages(){
		for (int i=0; i<stack.size(); i++){
			String pageId =stack.get(i).getTag().toString();
			// Each log line joins the stack index, a looked-up separator and the page title from
			// Menu, listing pages from the bottom of the stack to the top.
			String pageName = i+StringLookup.get(71263)+Menu.getPage(pageId).getPageTitle();
			Helper.logInfo(StringLookup.get(71264), pageName);
		}
	}
	
}
