/*
 * Process-wide stack of Activities, held by a lazily created singleton. Callers push an Activity
 * when it appears, and finishActivity removes it and finishes it. The last element is the current
 * screen and the one before it is the previous screen.
 */
package app.ui;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static volatile ActivityStack instance;
    /**
     * Static, and created together with the instance; push creates it again if it is null.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    activities = new Stack<>();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的） return 当前的Activity
     */
    public Activity currentActivity() {
        try {
            // lastElement throws when the stack is empty, so that case returns null.
            return activities.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public Activity getPreviousActivity() {
        // With three entries the previous one is at index 1. With one entry or none, prevPos is
        // negative and null is returned.
        int prevPos = activities.size() - 2;
        if (prevPos < 0) {
            return null;
        } else {
            return activities.get(prevPos);
        }
    }
}
