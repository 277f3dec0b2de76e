/*
 * Accepts a contact as an upload candidate only when flag and source are zero and its link is at
 * most two characters long.
 */
package cn.meldetro.ctrl.upload;

import cn.meldetro.ctrl.contact.ContactFilter;
import cn.meldetro.ctrl.model.ContactSummary;

class CardFilter implements ContactFilter {
    
    final CardManager manager;
    
    CardFilter(CardManager manager) {
        this.manager = manager;
    }
    

    @Override
    public boolean accepts(ContactSummary card) {
        return card.flag == 0 && card.source == 0 && card.link.length() <= 2;
    }
    
}
