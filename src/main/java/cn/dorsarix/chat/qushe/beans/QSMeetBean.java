package cn.dorsarix.chat.qushe.beans;

/**
 * Type of the Meet page's unused card list field; the cards themselves are MeetBean.
 */
public class QSMeetBean {
}
