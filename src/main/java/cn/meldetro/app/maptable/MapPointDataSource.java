/*
 * Adapts a LocationInfo array and a contact list to DiffUtil's Sequence: locations are the new
 * items, contacts the old, and compareItems orders them by uuid. Matching happens inside
 * comparison: each equal pair copies the location's longitude and latitude onto the contact's
 * search data and adds the contact to results, while setResult does nothing.
 */
package cn.meldetro.app.maptable;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.LocationInfo;
import cn.meldetro.module.util.Sequence;
import gao.arrays.ObjectArrayAlgorithms;

import java.util.ArrayList;

final class MapPointDataSource implements Sequence
{
	final LocationInfo[] cards;
	final ArrayList contacts;
	final ArrayList results;
	MapPointDataSource(LocationInfo[] cards,ArrayList contacts,ArrayList results)
	{
		this.cards = cards;
		this.contacts = contacts;
		this.results = results;
	}
	@Override
	public int getLength() {
		return cards.length;
	}
	@Override
	public int getTargetLength() {
		return contacts.size();
	}
	@Override
	public Object getOldItem(int position) {
		return getContact(position);
	}
	@Override
	public Object getNewItem(int position) {
		return getCard(position);
	}
	@Override
	public int compareItems(Object newItem, Object oldItem) {
		return compare((LocationInfo)newItem,(ContactSummary)oldItem);
	}
	@Override
	public void setResult(int newPosition, int oldPosition) {
		// no process
	}
	
	public int compare(LocationInfo card, ContactSummary contact)
	{				
		int rst;
		// A result other than Integer.MIN_VALUE from compareBooleans settles the order at once;
		// MIN_VALUE falls through to the next key.
		rst = ObjectArrayAlgorithms.compareBooleans(card == null, contact == null);
		if (rst != Integer.MIN_VALUE)
			return rst;
		rst = ObjectArrayAlgorithms.compareBooleans(card.userdatauuid == null, contact.udatauuid == null);
		if (rst != Integer.MIN_VALUE)
			return rst;		
		// Uuid string order decides; on a match the coordinates are written onto the
		// ContactSummary held in the contacts list.
		rst = card.userdatauuid.compareTo(contact.udatauuid);
		if (rst == 0)
		{
			contact._search.lnt = card.lnt;
			contact._search.lat = card.lat;					
			results.add(contact);
		}
		return rst;
	}
	public LocationInfo getCard(int position)
	{
		return cards[position];
	}
	public ContactSummary getContact(int position)
	{
		return (ContactSummary)contacts.get(position);
	}
}
