/*
 * Application subclass with a lazily created shared instance that keeps a list of activities so
 * they can be finished one at a time or all together.
 */
package cn.dorsarix.chat.qushe.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.ArrayList;

public class MyActvity extends Application {

    ArrayList<Activity> list = new ArrayList<Activity>();

    //单例模式实现事件的统一处理
    private static MyActvity instance = null;
    public synchronized static MyActvity getInstance(){
        if (instance == null) {
            instance = new MyActvity();
        }
        return instance;
    }

    public void addActivity(Activity act){
        Log.d("tag","addActivity:"+act.toString());
        list.add(act);
    }

    //单个关闭
    public void close(Activity act){
        // Removes the activity only if it is listed, but finishes it either way.
        if( list.contains(act) ){
            Log.d("tag","close:"+act.toString());
            list.remove(act);
        }

        act.finish();
    }

    //关闭所有
    public void colseAll(){
        Log.d("tag","colseAll:");

        // Finishes each listed activity, then clears the list so none are finished twice.
        for (Activity activity : list) {
            activity.finish();
        }
        list.clear();
    }

    //判断是否已经存在
    public boolean isexitlist(Activity act){
        if( list.contains(act) ){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

}
