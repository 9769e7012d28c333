package cn.dorsarix.chat.kit.contact.model;

/**
 * What a footer row of a contact list shows.
 */
public class FooterValue {
}
