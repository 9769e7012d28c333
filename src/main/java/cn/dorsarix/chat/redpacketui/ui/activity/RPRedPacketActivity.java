// Placeholder for the wallet area's send-red-packet screen (started by the chat screen's red-packet
// extension with CHAT_TYPE and red_packet_info): the wallet branch writes the real one and replaces
// this file.
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.app.Activity;

public class RPRedPacketActivity extends Activity {
}
