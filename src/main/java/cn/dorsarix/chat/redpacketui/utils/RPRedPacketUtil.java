/*
 * Opens red-packet chat messages and plays an opening sound. After a debounce, it posts the packet
 * id to a lottery-status endpoint and writes any changed status back into the stored message. It
 * then either starts the detail activity or shows one shared dialog fragment. A 401 failure
 * disconnects and restarts the app at the splash screen. The sound comes from an asset, wav first
 * and then mp3, played through a newly built SoundPool.
 */
package cn.dorsarix.chat.redpacketui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.common.LoadingCallback;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.RedPacketDialogFragment;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RPRedPacketUtil {

    /**
     * 单例对象
     */
    private static RPRedPacketUtil instance;
    /**
     * Kept across calls on the singleton and reused, so that a second open while the dialog is
     * attached does not stack another dialog.
     */
    private RedPacketDialogFragment mRedPacketDialogFragment;

    private RPRedPacketUtil() {
    }

    /**
     * 获取单例对象
     */
    public static RPRedPacketUtil getInstance() {
        // The lock is only taken while no instance exists, and the inner null test stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (RPRedPacketUtil.class) {
                if (instance == null) {
                    instance = new RPRedPacketUtil();
                }
            }
        }
        return instance;
    }

    public void openRedPacket(Message message, FragmentActivity activity, LoadingCallback callback) {
        // Taps that ClickUtil reports as too fast are dropped before any loading indicator or
        // request.
        if (!ClickUtil.isFastClick()) {
            this.checkRedPacketStatus(message, ((RedPacketMessageContent) message.content).redpacketID, activity, callback);
        }
    }

    private void checkRedPacketStatus(Message message, String lottery_id, FragmentActivity activity, LoadingCallback callback) {
        callback.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("lotteryId", lottery_id);
        OKHttpHelper.post("http://m.chat-service.example/api/lotteryStatus", map, new SimpleCallback<LotteryDetailResult>() {
            @Override
            public void onUiSuccess(LotteryDetailResult lotteryDetailResult) {
                // The reply is only acted on while the loading indicator is still showing, so a
                // response that arrives after the loading was dismissed elsewhere changes nothing.
                if (callback.isShowLoading()) {
                    callback.hideLoading();
                    RedPacketMessageContent redPacketMessageContent = (RedPacketMessageContent) message.content;
                    // The server status string is parsed to an int, and the message is rewritten
                    // in storage only when it differs from the stored statusType, so reopening an
                    // unchanged packet causes no update.
                    if (redPacketMessageContent.statusType != Integer.valueOf(lotteryDetailResult.getStatus()).intValue()) {
                        redPacketMessageContent.statusType = Integer.valueOf(lotteryDetailResult.getStatus());
                        ChatManager.Instance().updateMessage(message.messageId, redPacketMessageContent);
                    }

                    // Branch order matters: a single-type packet whose sender name equals the
                    // current access uid goes to details whatever its status; otherwise status 3
                    // goes to details; anything else opens the dialog.
                    if (redPacketMessageContent.sender.name.equals(ChatManager.Instance().getAccessuid()) && redPacketMessageContent.redpacketType == RPRedPacketActivity.SINGLE_TYPE) {
                        Intent openPacketIntent = new Intent(activity, RPDetailActivity.class);
                        openPacketIntent.putExtra("lottery_id", redPacketMessageContent.redpacketID);
                        openPacketIntent.putExtra("sender_lottery_id", ((RedPacketMessageContent) message.content).sender.userId);
                        // The fetched result travels as an extra, so LotteryDetailResult goes
                        // through putExtra's Serializable or Parcelable path.
                        openPacketIntent.putExtra("lottery_details", lotteryDetailResult);
                        activity.startActivity(openPacketIntent);
                    } else if (Integer.valueOf(lotteryDetailResult.getStatus()).intValue() == 3) {
                        Intent openPacketIntent = new Intent(activity, RPDetailActivity.class);
                        openPacketIntent.putExtra("lottery_id", lottery_id);
                        openPacketIntent.putExtra("sender_lottery_id", ((RedPacketMessageContent) message.content).sender.userId);
                        openPacketIntent.putExtra("lottery_details", lotteryDetailResult);
                        activity.startActivity(openPacketIntent);
                    } else {
                        RPRedPacketUtil.this.showRedPacketDialog(message, lotteryDetailResult, activity);
                    }
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Unlike success, failure always hides loading and shows the server message, with
                // no isShowLoading check.
                callback.hideLoading();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // On 401 the session is dropped, and the splash screen starts in a fresh task with
                // CLEAR_TASK so nothing of the old back stack remains; this activity also
                // finishes.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(activity, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    private void showRedPacketDialog(Message message, LotteryDetailResult lotteryDetail, FragmentActivity activity) {
        // First use builds the fragment; an unattached fragment gets the new message and result;
        // an attached one means a dialog is already up, so nothing is shown.
        if (this.mRedPacketDialogFragment == null) {
            this.mRedPacketDialogFragment = RedPacketDialogFragment.newInstance(message, lotteryDetail);
        } else if (!this.mRedPacketDialogFragment.isAdded()) {
            this.mRedPacketDialogFragment.setArguments(message, lotteryDetail);
        } else {
            return;
        }

        if (this.mRedPacketDialogFragment != null && !this.mRedPacketDialogFragment.isAdded()) {
            this.showAllowingStateLost(this.mRedPacketDialogFragment, activity);
        }
    }

    public void playSound(Context context) {
        // If neither the wav nor the mp3 asset opens, the method returns before any SoundPool is
        // built.
        AssetFileDescriptor soundDescriptor = this.openWavSound(context);
        if (soundDescriptor == null) {
            soundDescriptor = this.openMp3Sound(context);
            if (soundDescriptor == null) {
                return;
            }
        }

        SoundPool soundPool;
        // API 21 and later use the builder, with attributes mapped to the system stream; older
        // versions use the constructor with the same stream and a limit of 10 streams.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).build();
            SoundPool.Builder sp_builder = new SoundPool.Builder();
            sp_builder.setMaxStreams(10);
            sp_builder.setAudioAttributes(attributes);
            soundPool = sp_builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }

        // Loading is asynchronous, so playback starts from the completion listener: full volume on
        // both channels, priority 0, no loop, normal rate.
        soundPool.load(soundDescriptor, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        });
    }

    /**
     * 判断是否存在声音文件
     */
    @Nullable
    private AssetFileDescriptor openWavSound(Context context) {
        try {
            // openFd throws IOException when the asset is absent or stored compressed; returning
            // null lets playSound try the next format.
            return context.getResources().getAssets().openFd("open_packet_sound.wav");
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    private AssetFileDescriptor openMp3Sound(Context context) {
        try {
            return context.getResources().getAssets().openFd("open_packet_sound.mp3");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 显示对话框
     */
    private void showAllowingStateLost(DialogFragment dialogFragment, FragmentActivity activity) {
        // With a null activity no transaction is made and no dialog appears.
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, "rp_packet_dialog_tag");
            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state, where commit would throw IllegalStateException; the cost is that the addition
            // may not survive a restore.
            transaction.commitAllowingStateLoss();
        }

    }


}
