/*
 * Shows a QR code for either a user or a group and lets the viewer save it or issue a new one.
 * beforeViews reads the intent built by buildQRCodeIntent, picks the user or group case, and turns
 * the raw value into a URL prefix followed by AES cipher text. afterViews fills the header and
 * calls genQRCode, which loads the portrait through Glide, draws it as a centered logo inside the
 * code and stores the result in bitmapcode. resetBitmapcode raises a counter in the user's or
 * group's extra JSON on the server, then rebuilds and re-encrypts the payload and draws again;
 * savaBitmapcode writes bitmapcode to storage and the gallery.
 */
package cn.dorsarix.chat.kit.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.GlideApp;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.group.GroupViewModel;
import cn.dorsarix.chat.kit.user.UserViewModel;
import cn.dorsarix.chat.kit.utils.Utils;
import cn.dorsarix.chat.kit.utils.aes.AESUtils;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserInfoExtra;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.king.zxing.util.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * bitmapcode, qrCodeValue and the info fields are shared between the draw, reset and save paths,
 * all running on the activity.
 */
public class QRCodeActivity extends WfcBaseActivity {
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.qrCodeImageView)
    ImageView qrCodeImageView;


    @Bind(R.id.tv_showname)
    TextView tv_showname;

    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;

    @Bind(R.id.bt_reset)
    Button bt_reset;//重置二维码按钮
    private String logoUrl;//logo的图片地址

    /**
     * Holds the encrypted URL once beforeViews runs; genQRCode encodes whatever it holds at call
     * time.
     */
    private String qrCodeValue;
    private UserInfo userInfo;
    private GroupInfo groupInfo;
    private ExtraGroupInfo extraGroupInfo;//群二维码的扩展属性
    private UserInfoExtra userInfoExtra;//用户的二维码扩展属性
    /**
     * True only when userInfo was absent and groupInfo present; it selects the texts, portrait and
     * reset branch.
     */
    private boolean isGroup;
    private String showName;
    private String title;

    /**
     * Packs the arguments under the keys beforeViews reads. One of userInfo and groupInfo must be
     * non-null or the activity finishes; qrCodeValue is the plain payload and is encrypted later.
     */
    public static Intent buildQRCodeIntent(Context context, String showName, String title, UserInfo userInfo, GroupInfo groupInfo, String qrCodeValue, boolean showReset) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("groupInfo", groupInfo);
        intent.putExtra("qrCodeValue", qrCodeValue);
        intent.putExtra("showName", showName);
        intent.putExtra("showReset", showReset);
        return intent;
    }

    /**
     * Last drawn code, set by genQRCode's callbacks and read by savaBitmapcode. It stays null
     * until a draw completes, and saving then reports failure.
     */
    private Bitmap bitmapcode;
    // 添加 Logo
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        // A null or zero-size code gives null; a missing or zero-size logo returns the code
        // unchanged.
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        // The canvas is scaled about its center and the logo is drawn centered in unscaled
        // coordinates, so it lands centered at one fifth of the code's width. A 600 px code with a
        // 100 px logo gives scale 1.2; the logo, drawn from 250, spans 240 to 360 after scaling,
        // which is 120 px wide.
        float scaleFactor = bitmapWidth * 1.0f / 5 / logoWidth;
        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
            canvas.drawBitmap(logo, (bitmapWidth - logoWidth) / 2, (bitmapHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            newBitmap = null;
            e.getStackTrace();
        }

        return newBitmap;
    }
    /**
     * 将bitmap缩放成目标大小的bitmap
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int dstWidth) {

        // Null input or a non-positive size gives null. A bitmap with either side below dstWidth
        // is returned as is, neither scaled nor cropped.
        if (null == bitmap || dstWidth <= 0) {
            return null;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // no need to scale, return original bitmap  
        if (originWidth < dstWidth || originHeight < dstWidth) {
            return bitmap;
        }

        //先按照最小边缩放到目标大小  
        int desWidth = dstWidth;
        int desHeight = dstWidth;
        int maxBitmapSize = Math.max(originWidth, originHeight);
        int minBitmapSize = Math.min(originWidth, originHeight);
        int maxDesSize = Math.max(desWidth, desHeight);
        // The shorter side is scaled to dstWidth and the longer side in proportion. For 300x200
        // with dstWidth 200, desHeight is 300*200/200 = 300; since width is the longer side, the
        // sizes swap to 300x200. A 200x300 bitmap keeps 200 wide and 300 high.
        desHeight = maxBitmapSize * maxDesSize / minBitmapSize;
        if (originWidth > originHeight) {
            desWidth = desHeight;
            desHeight = maxDesSize;
        }

        Bitmap newBitmap = null;

        try {
            newBitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
        } catch (Exception e) {
            return null;
        }

        // then cut the bitmap to square  
        int x = (newBitmap.getWidth() - dstWidth) / 2;
        int y = (newBitmap.getHeight() - dstWidth) / 2;

        try {
            // A failure in scaling or cropping yields null, which createQRImage then treats as
            // having no logo.
            bitmap = Bitmap.createBitmap(newBitmap, x, y, dstWidth, dstWidth);
            newBitmap.recycle();
        } catch (Exception e) {
            return null;
        }

        return bitmap;
    }
    /**
     * Draws the code at three fifths of the screen width, using integer division, so a 1080 px
     * width gives 1080/5*3 = 648. It encodes UTF-8 text at error-correction level H, which
     * tolerates the center logo covering modules, with a four-module margin. context must be an
     * Activity because it is cast to one; an empty url or any exception returns null.
     */
    public static Bitmap createQRImage(Context context, String url, Bitmap bitmap) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Activity curAcivity = (Activity) context;
            int qrSize = curAcivity.getWindowManager().getDefaultDisplay().getWidth() / 5 * 3;
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置二维码的容错性
            hints.put(EncodeHintType.MARGIN, 4);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            int[] pixels = new int[qrSize * qrSize];
            // Each matrix cell becomes one opaque black or white ARGB pixel, stored row by row at
            // index y*qrSize+x.
            for (int y = 0; y < qrSize; y++) {
                for (int x = 0; x < qrSize; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * qrSize + x] = 0xff000000;
                    } else {
                        pixels[y * qrSize + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize, qrSize);

            if (bitmap != null) {
                qrBitmap = addLogo(qrBitmap, bitmap);
            }
            return qrBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    private void genQRCode() {//生成二维码
        // Glide circle-crops the portrait at logoUrl and shows the app logo placeholder while it
        // loads. The overridden callbacks, not Glide, put the finished code into qrCodeImageView.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        GlideApp.with(this)
            .asBitmap()
            .load(logoUrl)
            .placeholder(R.mipmap.ic_logo)
            .apply(options)
            .into(new CustomViewTarget<ImageView, Bitmap>(qrCodeImageView) {
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    //nothing to do
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The portrait is cropped square to its shorter side before becoming the logo.
                    // The caption differs by case, and the user case adds an invitation to add as
                    // friend.
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    w = w < h ? w : h;
                    resource = centerSquareScaleBitmap(resource, w);
                    bitmapcode= createQRImage(QRCodeActivity.this, qrCodeValue, resource);
                    bitmapcode=isGroup?Utils.drawTextToBitmap(QRCodeActivity.this,bitmapcode,"请使用"+getResources().getString(R.string.app_name)+"扫描二维码"): Utils.drawTextToBitmap(QRCodeActivity.this,bitmapcode,"请使用"+getResources().getString(R.string.app_name)+"扫描二维码，加我好友");
                    qrCodeImageView.setImageBitmap(bitmapcode);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // This fallback draws a 400 px code through CodeUtils only when the drawable
                    // passed in is a BitmapDrawable. Otherwise nothing is drawn and bitmapcode
                    // keeps its previous value.
                    if(errorDrawable instanceof BitmapDrawable) {
                        Bitmap resource = ((BitmapDrawable) errorDrawable).getBitmap();
                        bitmapcode = CodeUtils.createQRCode(qrCodeValue, 400, resource);
                        bitmapcode=isGroup?Utils.drawTextToBitmap(QRCodeActivity.this,bitmapcode,"请使用"+getResources().getString(R.string.app_name)+"扫描二维码"): Utils.drawTextToBitmap(QRCodeActivity.this,bitmapcode,"请使用"+getResources().getString(R.string.app_name)+"扫描二维码，加我好友");
                        qrCodeImageView.setImageBitmap(bitmapcode);
                    }
                }
            });
    }

    @Override
    protected int contentLayout() {
        return R.layout.qrcode_activity;
    }


    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(title);
        // The user case shows the user's displayName and portrait, and the group case shows the
        // showName extra and the group portrait. Both show the default group icon while
        // iv_portrait loads.
        if(!isGroup){
            tv_showname.setText(userInfo.displayName);
        logoUrl = userInfo.portrait;
        }else {
            tv_showname.setText(showName);
            logoUrl=groupInfo.portrait;
        }
        GlideUtils.loadRotundityAvatar(this,cn.dorsarix.chat.R.mipmap.ic_group_contact_default,logoUrl,iv_portrait);
        // The reset button appears only when the caller passed showReset as true.
        this.bt_reset.setVisibility(showReset?View.VISIBLE:View.GONE);
        this.genQRCode();

    }

    private boolean showReset;
    @Override
    protected void beforeViews() {
        super.beforeViews();

        // Fills the fields that afterViews and genQRCode read later. The user case wins when both
        // infos are present, and with neither the activity finishes.
        Intent intent = getIntent();

        title = intent.getStringExtra("title");
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        userInfo = intent.getParcelableExtra("userInfo");
        groupInfo = intent.getParcelableExtra("groupInfo");
        showName = intent.getStringExtra("showName");
        showReset= intent.getBooleanExtra("showReset",false);
        if (userInfo != null){
            isGroup= false;
        }else if (groupInfo != null) {
            isGroup =true;
        }else{
            finish();
        }
        // The plain payload is replaced by head followed by the AES cipher text made with key. The
        // scanned text is then a URL whose last parameter carries the encrypted value.
        qrCodeValue =head+ AESUtils.encrypt(qrCodeValue, key);//加密

    }

    /**
     * A single key serves every encryption here: in beforeViews and in both reset paths.
     */
    private final String key="YOUR_16_BYTE_KEY";//加密key
    /**
     * Prefix placed before each encrypted payload. It ends with param= so that the cipher text
     * becomes that query parameter's value.
     */
    private final String head="https://a.app.qq.com/o/simple.jsp?pkgname=cn.dorsarix.chat&key=dorsarix://&param=";

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Empties the toolbar's own title, leaving mTvToolbarTitle as the visible title.
        toolbar.setTitle("");
    }


    @OnClick(R.id.bt_reset)
    void resetBitmapcode() {//重置二维码
        // Both branches raise qrCodeNo in the extra JSON by one and save it. On success they
        // rebuild the payload with the new number, encrypt it and redraw, so the new code differs
        // from earlier ones.
        Gson gson=new Gson();

        LiveData<OperateResult<Boolean>> inputLiveData =null;
        if (isGroup){//群聊
          GroupViewModel groupViewModel=  ViewModelProviders.of(QRCodeActivity.this).get(GroupViewModel.class);
            // An empty or unparsable group extra starts a fresh ExtraGroupInfo with defaults and
            // qrCodeNo 0, so the first reset gives 1. A parsed extra keeps its other settings and
            // only its counter rises.
            boolean isNew = TextUtils.isEmpty(groupInfo.extra);
            try {
                extraGroupInfo = isNew?new ExtraGroupInfo():gson.fromJson(groupInfo.extra, ExtraGroupInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                extraGroupInfo =new ExtraGroupInfo();
                isNew = true;
            }
            // 新建的扩展属性使用默认值
            if (isNew) {
                extraGroupInfo.setMemberCall(1);
                extraGroupInfo.setBurnAfterReading(1);
                extraGroupInfo.setNotice("");//群公告
                extraGroupInfo.setQrCodeNo(0);// 重新设置二维码
                extraGroupInfo.setGroupStatus(0);//群状态
                extraGroupInfo.setModifynickname(0);//修改昵称权限
            }
            extraGroupInfo.setQrCodeNo(extraGroupInfo.getQrCodeNo()+1);//重置修改编号
            String extral=gson.toJson(extraGroupInfo);
            // The non-cancelable dialog blocks the screen until the observer dismisses it, on
            // success or failure.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("设置中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
            dialog.show();
            // The whole serialized string replaces the group's extra, so the fields read above are
            // written back unchanged alongside the new number.
            inputLiveData=  groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Extra,extral/** values是字符串*/,null);//修改群属性
            inputLiveData.observe(this, new Observer<OperateResult<Boolean>>() {
                @Override
                public void onChanged(@Nullable OperateResult operateResult) {
                    dialog.dismiss();
                    if(operateResult.isSuccess()){
                        Toast.makeText(QRCodeActivity.this,"重置二维码成功",Toast.LENGTH_SHORT).show();
                        // The group payload carries the group id, the new number and the current
                        // user's id.
                        qrCodeValue="type:group,id:"+groupInfo.target+",qrCodeNo:"+extraGroupInfo.getQrCodeNo()+",userId:"+ChatManager.Instance().getUserId();
                        qrCodeValue =head+ AESUtils.encrypt(qrCodeValue, key);//加密
                        genQRCode();
                    }else{//重置二维码失败
                        Toast.makeText(QRCodeActivity.this,"重置二维码失败"+operateResult.getErrorCode(),Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }else{//用户
            UserViewModel userViewModel=   ViewModelProviders.of(this).get(UserViewModel.class);
            try {
                // A parse error leaves userInfoExtra as it was, and a null extra parses to null.
                // Either way a null falls through to the defaults below.
                userInfoExtra=gson.fromJson(userInfo.extra,UserInfoExtra.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
         if(userInfoExtra==null){
             userInfoExtra=new UserInfoExtra();
             userInfoExtra.setSignature("");
             userInfoExtra.setQrCodeNo(0);
         }
            final MaterialDialog dialog = new MaterialDialog.Builder(QRCodeActivity.this)
                .content("请稍后...")
                .progress(true, 100)
                .cancelable(false)
                .build();
            dialog.show();
            // For example, a stored qrCodeNo of 3 becomes 4 and is sent in the new extra.
            userInfoExtra.setQrCodeNo(userInfoExtra.getQrCodeNo()+1);//重置修改编号
            String extra=gson.toJson(userInfoExtra);
            inputLiveData=userViewModel.modifyMyInfo(Collections.singletonList(new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Extra,extra)));
            inputLiveData.observe(QRCodeActivity.this, new Observer<OperateResult<Boolean>>() {
                @Override
                public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                    if(booleanOperateResult.isSuccess()){
                        Toast.makeText(QRCodeActivity.this,"重置二维码成功",Toast.LENGTH_SHORT).show();
                        // The user payload carries the user id, the new number and a userId of -1.
                        qrCodeValue="type:user,id:"+userInfo.userId+",qrCodeNo:"+userInfoExtra.getQrCodeNo()+",userId:"+-1;
                        qrCodeValue =head+ AESUtils.encrypt(qrCodeValue, key);//加密
                        genQRCode();
                    }else{//重置二维码失败
                        Toast.makeText(QRCodeActivity.this,"重置二维码失败",Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });

        }

    }

    @OnClick(R.id.bt_save)
    void savaBitmapcode() {//保存到相册
        // A random UUID file name makes each save a new file rather than overwriting the last one.
        boolean savaResult=saveImageToGallery(this,bitmapcode, UUID.randomUUID().toString()+".jpg");
        Toast.makeText(this,savaResult?"保存成功":"保存失败，请稍后再试",Toast.LENGTH_SHORT).show();
    }

    public boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        if (bmp == null) {
            return false;
        }
        // Files go into a folder at the root of external storage, created with mkdir when absent.
        String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "beiwoqrcode";
        File qrcodedir = new File(appDir);
        if (!qrcodedir.exists()) {
            qrcodedir.mkdir();
        }
        File file = new File(qrcodedir, fileName);
        boolean savesuccess;
        try {
            FileOutputStream fos = new FileOutputStream(file);
             // The bitmap is written as JPEG at quality 100, and this boolean becomes the method's
             // result.
             savesuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            try {
                // The saved file is also inserted into MediaStore; a failure there is logged and
                // does not change the result.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }
            //per demandare media scanner per aggiornare galleria e preview
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
        } catch (IOException e) {
            // An IOException while writing the file reports failure.
            e.printStackTrace();
            return false;
        }
        if (savesuccess) {
            return true;
        }
        return false;
    }
}
