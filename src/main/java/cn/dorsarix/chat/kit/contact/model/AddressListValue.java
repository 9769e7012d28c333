package cn.dorsarix.chat.kit.contact.model;

public class AddressListValue extends HeaderValue {
}
