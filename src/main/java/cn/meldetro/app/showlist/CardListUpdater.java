/*
 * Runnable posted to the UI thread that installs a new card list in the activity's adapter and
 * then notifies the list view so it redraws.
 */
package cn.meldetro.app.showlist;

import java.util.ArrayList;

class CardListUpdater implements Runnable {

	final ActivityShowlist ListActivty;

	ArrayList cards;

	public CardListUpdater(ActivityShowlist ListActity, ArrayList cards) {
		this.ListActivty = ListActity;

		this.cards = cards;
	}

	public void run() {
		ListActivty.adapter.setCards(cards);
		
		// setCards must come first so that the redraw reads the new list.
		ListActivty.adapter.notifyDataSetChanged();

	}

}
