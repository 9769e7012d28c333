package cn.dorsarix.chat.qushe.utils;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;

import cn.dorsarix.chat.qushe.widget.selector.bean.JsonBean;

public class MyUtils {
    private static Context context;

    /**
     * This must run before getContext, which returns null until then.
     */
    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Parses the city.json text into provinces; text that is not a JSON array gives an empty list.
     */
    public static ArrayList<JsonBean> parseData(String json) {
        try {
            // Gson gives null for an empty or null text, so the next line turns that into an empty
            // list.
            ArrayList<JsonBean> list = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
            }.getType());
            return list == null ? new ArrayList<JsonBean>() : list;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Drops the input method manager's references to views of a destroyed activity, so the
     * activity can be collected.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is handled on its own, so one that is missing does not stop the others.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views of destContext are cleared, so views another activity is still using
                // stay in place.
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // The field is absent on this Android version: nothing holds the activity there.
            }
        }
    }
}
