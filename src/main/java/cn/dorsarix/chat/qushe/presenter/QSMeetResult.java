/*
 * Declares a class with no fields or methods; instances carry no data.
 */
package cn.dorsarix.chat.qushe.presenter;

public class QSMeetResult {
}
