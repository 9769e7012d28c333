// Stand-in for the security-guard SDK (no registry serves it): its signer signs with HMAC-SHA256
// under a key made once per install.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final byte[] key;

    private SecurityGuardManager(Context context) {
        SharedPreferences sp = context.getSharedPreferences("security_guard", Context.MODE_PRIVATE);
        String stored = sp.getString("key", null);
        if (stored == null) {
            byte[] fresh = new byte[32];
            new SecureRandom().nextBytes(fresh);
            stored = Base64.encodeToString(fresh, Base64.NO_WRAP);
            sp.edit().putString("key", stored).apply();
        }
        key = Base64.decode(stored, Base64.NO_WRAP);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getInterface(Class<T> type) {
        if (type != IJAQAVMPSignComponent.class) {
            throw new IllegalArgumentException("no component " + type.getName());
        }
        return (T) new IJAQAVMPSignComponent() {
            @Override
            public byte[] avmpSign(int signType, byte[] input) {
                try {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(key, "HmacSHA256"));
                    return mac.doFinal(input);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
