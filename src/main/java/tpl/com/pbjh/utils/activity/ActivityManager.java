/*
 * Keeps a process-wide record of open activities in push order and finishes them one at a time, by
 * exact class, or all at once. The static list is shared by the singleton's instance methods and
 * the static helpers. It is created once, when the singleton is built during class initialization,
 * and is never reassigned, so the last element is always treated as the current activity.
 */
package tpl.com.pbjh.utils.activity;

import android.app.Activity;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityManager {
    private static final String TAG = "ActivityManager";

    /**
     * Building this instance runs the private constructor, which assigns the static list before
     * any method can use it.
     */
    private static final ActivityManager stack = new ActivityManager();
    private static List<Activity> list;

    public static ActivityManager getInstance(){
        return stack;
    }

    private ActivityManager(){
        list = Collections.synchronizedList(new LinkedList<Activity>());
    }

    /**
     * 加入堆栈Activity
     * @param activity
     */
    public void pushActivity(Activity activity){
        if(list != null){
            Log.e(TAG, "pushActivity: " );
            list.add(activity);
        }
    }

    /**
     * 移除堆栈Activity
     * @param activity
     */
    public void popActivity(Activity activity){
        if(list != null && list.contains(activity)){
            Log.e(TAG, "popActivity: " );
            // Only the first occurrence is removed, so an activity pushed twice stays listed once
            // after one pop.
            list.remove(activity);
        }
    }

    /**
     * 获取当前的Activity
     * @return
     */
    public static Activity currentActivity(){
        if(list ==  null || list.isEmpty()){
            return null;
        }
        // This is the most recently pushed entry: after pushing A, B and C, it returns C.
        return list.get(list.size() - 1);
    }

    /**
     * 退出当前的Activity
     */
    public static void finishCurrentActivity(){
        if(list ==  null || list.isEmpty()){
            return;
        }
        Activity activity = list.get(list.size() - 1);
        // Removal and finish happen together: with A, B and C listed, C is finished and the list
        // becomes A, B.
        finishActivity(activity);
    }

    /**
     * 退出指定的Activity
     * @param activity
     */
    public static void finishActivity(Activity activity){
        if(list !=  null && !list.isEmpty() && activity != null){
            list.remove(activity);
            activity.finish();
        }
    }

    /**
     * 退出指定的activity class
     * @param activityCls
     */
    public static void finishActivity(Class<?> activityCls){
        if(list !=  null && !list.isEmpty()){
            // remove through the iterator so the list is not modified behind the loop
            Iterator<Activity> iterator = list.iterator();
            while(iterator.hasNext()){
                Activity activity = iterator.next();
                // Matching uses the exact class, so subclasses are left alone, and every listed
                // instance of that class is finished.
                if(activity.getClass().equals(activityCls)){
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 查找指定的activity class
     * @param activityCls
     */
    public static Activity findActivity(Class<?> activityCls){
        Activity activityTarget = null;
        if(list !=  null){
            for(Activity activity : list){
                if(activity.getClass().equals(activityCls)){
                    // Stops at the first match, which is the oldest pushed instance of that class.
                    activityTarget = activity;
                    break;
                }
            }
        }
        return activityTarget;
    }

    /**
     * 退出所有的Activity
     */
    public static void finishAllActivity(){
        if(list != null){
            for(Activity activity : list){
                activity.finish();
            }
            // The list is cleared after the loop, so it is not changed while being iterated.
            list.clear();
        }
    }

    public static void appExit(){
        try{
            finishAllActivity();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
