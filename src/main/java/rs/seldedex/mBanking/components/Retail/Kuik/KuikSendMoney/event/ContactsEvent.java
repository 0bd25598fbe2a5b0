/*
 * Carries two contact lists as one event payload: the favourite contacts and all contacts. Both
 * lists are stored by reference without copying, so changes the sender makes to them later are
 * visible to receivers.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;

public class ContactsEvent {

    private List<ContactInfo> favoriteContacts;
    private List<ContactInfo> allContacts;

    public ContactsEvent(List<ContactInfo> favoriteContacts, List<ContactInfo> allContacts) {
        this.favoriteContacts = favoriteContacts;
        this.allContacts = allContacts;
    }

    public List<ContactInfo> getFavoriteContacts() {
        return favoriteContacts;
    }

    public void setFavoriteContacts(List<ContactInfo> favoriteContacts) {
        this.favoriteContacts = favoriteContacts;
    }

    public List<ContactInfo> getAllContacts() {
        return allContacts;
    }

    public void setAllContacts(List<ContactInfo> allContacts) {
        this.allContacts = allContacts;
    }
}
