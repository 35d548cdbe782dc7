/*
 * Tracks browser-style navigation over Page objects with a current page plus back and forward
 * stacks. navigateTo records a new page and empties the forward stack, while goBack and goForward
 * move the current page between the stacks. Each successful change notifies the listener, if one
 * was given.
 */
package app.image;

import java.util.Stack;

class History {
	final Navigator owner;
	final private Stack backStack;
	final private Stack forwardStack;
	private Page current;
	private HistoryListener listener;

	History(Navigator owner, HistoryListener listener) {
		this.owner = owner;
		backStack = new Stack();
		forwardStack = new Stack();
		this.listener = listener;
	}

	Page getCurrent() {
		return current;
	}

	Page navigateTo(Page page) {
		// A repeat navigation to the current page, such as a refresh, adds no duplicate back
		// entry.
		if (current != null && current != page)
			backStack.push(current);
		// Any navigation, even to the same page, discards the forward pages.
		forwardStack.clear();
		current = page;

		if (listener != null)
			listener.onHistoryChanged(this);
		return current;
	}

	Page goForward() {
		if (forwardStack.size() > 0) {
			Page page = (Page) forwardStack.pop();
			// A null entry is dropped and the method returns null, leaving current unchanged.
			if (page != null) {
				if (current != null)
					backStack.push(current);
				current = page;

				if (listener != null)
					listener.onHistoryChanged(this);
				return current;
			}
		}

		// Null tells the caller nothing changed.
		return null;
	}

	Page goBack() {
		if (backStack.size() > 0) {
			Page page = (Page) backStack.pop();
			if (page != null) {
				if (current != null)
					forwardStack.push(current);
				current = page;

				if (listener != null)
					listener.onHistoryChanged(this);
				return current;
			}
		}

		return null;
	}

	boolean hasCurrent() {
		return (current != null);
	}

	boolean canGoForward() {
		return forwardStack.size() > 0;
	}

	boolean canGoBack() {
		return backStack.size() > 0;
	}

	boolean canRefresh() {
		return hasCurrent();
	}

}
