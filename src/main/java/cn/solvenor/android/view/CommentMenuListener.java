/*
 * Maps the image popup's choices onto CommentView: item 1 clears the chosen image, item 2 opens
 * the picker again, and other items are ignored.
 */
package cn.solvenor.android.view;

import app.popup.ItemSelectListener;

final class CommentMenuListener implements ItemSelectListener {

	CommentMenuListener(CommentView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(int item) {
		if (item == 1) {
			view.clearImage();
		} else if (item == 2) {
			view.pickImage();
		}
	}

	final CommentView view;
}
