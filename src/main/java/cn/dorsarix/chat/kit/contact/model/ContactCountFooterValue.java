package cn.dorsarix.chat.kit.contact.model;

public class ContactCountFooterValue extends FooterValue {
}
