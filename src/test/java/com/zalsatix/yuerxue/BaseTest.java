/*
 * The base for Robolectric tests that drive the real app from its launcher intent. Tests start
 * screens with startApp or open, which keep each controller so reset can take it through pause,
 * stop and destroy. idle runs the main looper, so posted work and callbacks finish before the
 * assertions. rows turns a RecyclerView into readable strings: it creates and binds each row
 * through the list's adapter, collects the visible texts, and recurses into nested lists.
 */
package com.zalsatix.yuerxue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobCloud;
import cn.bmob.v3.BmobUser;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalsatix.yuerxue.fragments.FragmentFactory;
import com.zalsatix.yuerxue.utils.LoginUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a user would, from its manifest; statics that live once per JVM here (the
 * routes, the cached tabs, the cloud, the user) are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {
    /**
     * Every controller this test opened, in start order, so reset can tear each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void reset() {
        for (ActivityController<?> controller : started) {
            // Ending each activity runs its onDestroy, which releases registrations such as
            // EventBus subscriptions before the next test.
            controller.pause().stop().destroy();
        }
        // FragmentFactory keeps fragments in a static map; clearing it means the next test's
        // MainActivity gets new fragments, not ones tied to a destroyed activity.
        FragmentFactory.fragmentMap.clear();
        BmobUser.logOut();
        BmobCloud.clear();
        // The next test's Application inits the routes again; destroy works in debug mode only.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The activity that the manifest names as the launcher. */
    protected MainActivity startApp() {
        // Resolves the launcher through the package manager, so the test follows whatever the
        // manifest declares.
        return (MainActivity) open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity that the intent names, with its extras, and lets it load. */
    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            // The component's class is loaded by name, so any explicit intent, such as one
            // captured by nextStarted, can be opened.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, and the activity receives
            // the intent with its extras.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            // Queued main-thread work, such as the first fragment transaction, runs before the
            // activity is returned.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test, so callers need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /** The next activity that the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    /** Logs in through the app's LoginUtils, as the login screen does. */
    protected void login(String username, String password) {
        // Uses the Application as the Context, with no login screen shown; idle lets the callback
        // run before the test continues.
        LoginUtils.getInstance().login(username, password, RuntimeEnvironment.getApplication());
        idle();
    }

    /** What each row of a list shows: its texts, a list inside a row in brackets. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Every position the adapter reports is bound, whether or not the list would show it on
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(row(list, i).itemView, texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** The row at that position, made and bound by the list's adapter as the list does. */
    @SuppressWarnings("unchecked")
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The view type is asked for first, so each holder comes from the same create path the
        // list itself uses.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // Holders are never attached or recycled; every call makes and binds a fresh one.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void texts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with their children, so a hidden more link
        // adds no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            // Tested before ViewGroup because a RecyclerView is one; its rows are rendered through
            // rows and joined by List.toString, giving text such as [a, b].
            texts.add(rows((RecyclerView) view).toString());
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
