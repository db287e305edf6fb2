package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.text.Collator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Util methods to sort checkbox trees.
 */
public class CheckboxTreeUtil {

	/**
	 * Sort the tree elements and update the hierarchy.
	 * 
	 * @param tree
	 *            Tree/TreeItem
	 */
	private static void sort(final Object tree) {

		// array which holds the subtree items
		TreeItem[] items = getItemArray(tree);

		// collator to sort by the default locale
		Collator collator = Collator.getInstance(Locale.getDefault());

		/**
		 * Items with children are placed before items without children;
		 * items of the same kind are sorted alphabetically.
		 * 
		 * implementation is a bubble sort
		 */
		for (int i = 1; i < items.length; i++) {
			// run through all entries up to i
			for (int j = 0; j < i; j++) {
				// Items with children score 0 and items without score 1. When both scores are
				// equal, the text is compared with the collator.
				int firstItemValue = getItemValue(items[i]);
				int secondItemValue = getItemValue(items[j]);

				if (firstItemValue == secondItemValue) {
					String value1 = items[i].getText();
					String value2 = items[j].getText();

					if (collator.compare(value1, value2) < 0)
						items = changeOrder(i, j, tree, items);
				} else if (firstItemValue <= secondItemValue) {
					// items[i] has children and items[j] has none, so the two swap places.
					items = changeOrder(i, j, tree, items);
				}
			}
		}

		// Each subtree is sorted only after this level's order is final; this also covers the
		// copies made by swaps.
		for (TreeItem item : items)
			sort(item);

		// write sort results in tree
		reconstructTree(tree, items);
	}

	/**
	 * @param tree
	 *            Tree/TreeItem
	 * @param items
	 *            TreeItems
	 */
	private static void reconstructTree(final Object tree, final TreeItem[] items) {

		// dispose all old items
		TreeItem[] oldItems = getItemArray(tree);

		// Tree items that are no longer in the array, namely originals replaced by swap copies,
		// are disposed. This leaves exactly the array's items.
		for (TreeItem item : oldItems) {
			boolean toDispose = toDispose(item, items);
			if (toDispose)
				item.dispose();
		}

		// set new items; the first item keeps its position
		for (int i = 1; i < items.length; i++) {
			// Each item from index 1 on is re-created at the end of the parent. For example, tree
			// order [y, z, x] with array [x, y, z] ends as [x, y', z'].
			reconstructTree(tree, items[i], i);
		}

	}

	/**
	 * Appends a copy of the item to the tree and disposes the original.
	 * 
	 * @param tree
	 *            Tree/TreeItem
	 * @param item
	 *            item to move
	 * @param i
	 *            index of the item
	 */
	private static void reconstructTree(final Object tree, final TreeItem item, final int i) {
		// A new TreeItem is always appended as the parent's last child.
		TreeItem itemI;
		if (tree instanceof Tree)
			itemI = new TreeItem((Tree) tree, SWT.NONE);
		else
			itemI = new TreeItem((TreeItem) tree, SWT.NONE);

		copyItem(item, itemI);

		// The original is disposed only after the copy, because copyItem reads its children.
		item.dispose();
	}

	/**
	 * @param item
	 * @param items
	 * @return true if the item is not contained in items
	 */
	private static boolean toDispose(final TreeItem item, final TreeItem[] items) {
		for (TreeItem item2 : items) {
			if (item2.equals(item))
				return false;
		}
		return true;
	}

	/**
	 * Sort the given tree.
	 * 
	 * @param checkTree
	 *            Tree of checkboxes.
	 */
	public static void sortTree(final Tree checkTree) {
		// Items are re-created during sorting, so TreeItem references taken before this call no
		// longer point to the displayed items.
		sort(checkTree);
	}

	/**
	 * @param tree
	 *            Tree/TreeItem
	 * @return the child items
	 */
	private static TreeItem[] getItemArray(final Object tree) {
		TreeItem[] items;

		if (tree instanceof Tree) {
			items = (((Tree) tree).getItems());
		} else {
			items = (((TreeItem) tree).getItems());
		}
		return items;
	}

	/**
	 * @param item
	 * @return 0 if the item has children, otherwise 1
	 */
	private static int getItemValue(final TreeItem item) {
		return item.getItemCount() > 0 ? 0 : 1;
	}

	/**
	 * Swaps the items at positions i and j by copying them into new items.
	 * 
	 * @param i
	 * @param j
	 * @param tree
	 * @param items
	 * @return the updated items
	 */
	private static TreeItem[] changeOrder(final int i, final int j, final Object tree, TreeItem[] items) {

		// two new items are needed as interim storage
		TreeItem itemI, itemJ;

		// new Items, based on Parent Tree or TreeItem
		if (tree instanceof Tree) {
			// Both copies are appended at the end of the parent. The originals stay in the tree
			// until reconstructTree disposes them.
			itemI = new TreeItem((Tree) tree, SWT.NONE);
			itemJ = new TreeItem((Tree) tree, SWT.NONE);
		} else {
			itemI = new TreeItem((TreeItem) tree, SWT.NONE);
			itemJ = new TreeItem((TreeItem) tree, SWT.NONE);
		}

		// items must be copied in full depth
		itemI = copyItem(items[j], itemI);
		itemJ = copyItem(items[i], itemJ);

		// add interim items again to the list
		items[i] = itemI;
		items[j] = itemJ;

		return items;
	}

	/**
	 * Hold the item data and info in interim storage till Items are recreated in tree
	 * 
	 * @param oldItem
	 *            Old TreeItem.
	 * @param newItem
	 *            New TreeItem.
	 * @return New TreeItem.
	 */
	private static TreeItem copyItem(final TreeItem oldItem, final TreeItem newItem) {
		// transfer text, image etc.
		newItem.setText(oldItem.getText());
		// Only text, image, data and children are carried over. Checked and expanded state are not
		// copied, and the image is shared, not re-created.
		newItem.setImage(oldItem.getImage());
		newItem.setData(oldItem.getData());

		// if child exists -> copy them recursively
		for (TreeItem oldSubItem : oldItem.getItems()) {
			TreeItem item = new TreeItem(newItem, SWT.NONE);
			item = copyItem(oldSubItem, item);
		}

		return newItem;
	}

}
