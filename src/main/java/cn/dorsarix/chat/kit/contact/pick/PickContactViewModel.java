package cn.dorsarix.chat.kit.contact.pick;

import androidx.lifecycle.ViewModel;

import cn.dorsarix.chat.kit.contact.model.UIUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts a picker offers and which of them are checked, shared by the picker's screen and
 * its fragments.
 */
public class PickContactViewModel extends ViewModel {
    private List<UIUserInfo> contacts = new ArrayList<>();
    private List<UIUserInfo> checkedContacts = new ArrayList<>();

    public void setContacts(List<UIUserInfo> contacts) {
        this.contacts = contacts;
    }

    /**
     * Checks or unchecks one contact.
     */
    public void checkContact(UIUserInfo contact, boolean checked) {
        checkedContacts.remove(contact);
        if (checked) {
            checkedContacts.add(contact);
        }
    }

    public boolean isChecked(UIUserInfo contact) {
        return checkedContacts.contains(contact);
    }

    public List<UIUserInfo> getCheckedContacts() {
        return checkedContacts;
    }
}
