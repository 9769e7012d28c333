package cn.dorsarix.chat.kit.contact.model;

/**
 * What a header row of a contact list shows.
 */
public class HeaderValue {
}
