/*
 * Each test calls setUp first, which clears the app's singletons by reflection, resets the
 * NetworkStandIn, PlatformServer and UnityPlayer classes and gives the device a new ANDROID_ID.
 * Tests then drive the app through launch or startGame. All progress comes from step, and pump,
 * waitFor and settle differ only in when they stop calling it. tap, type and back act on the
 * screen, which is the newest dialog still showing, else the top activity.
 */
package com.mellevex.unitygame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.HykbPay;
import com.mellevex.east2westsdk.ConfigParam;
import com.mellevex.east2westsdk.ConfigParamEx;
import com.mellevex.east2westsdk.Utils;
import com.mellevex.east2westsdk.Wrapper;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.NetworkStandIn;
import standin.PlatformServer;
import standin.WeChatOAuth;

/**
 * Plays Android's part around the app under Robolectric: launches MainActivity as the launcher
 * does, runs the main looper beside the app's background threads, launches the app's own
 * activities that get started (MainActivity paused and resumed around them), and plays the
 * player's part in dialogs. With print on, it writes each toast, dialog and started activity.
 */
public class AppDriver {
    public ActivityController<MainActivity> main;
    /** Every activity intent the app started, in order. */
    public final List<Intent> started = new ArrayList<>();
    /**
     * The app's own activity last started over MainActivity, null while MainActivity is in front.
     */
    private ActivityController<? extends Activity> top;
    /**
     * Set while coverMain has paused MainActivity; it keeps pause and resume from running twice.
     */
    private boolean mainCovered;
    private final boolean print;
    /**
     * How many toasts and dialogs report has printed already, so each step prints only new ones.
     */
    private int seenToasts, seenDialogs;
    private boolean mainFinishing;

    public AppDriver(boolean print) {
        this.print = print;
    }

    /** A fresh process: the statics of the app and the stand-ins back at their start. */
    public static void newProcess() throws Exception {
        NetworkStandIn.start();
        // Resetting these statics makes the next launch read the assets and log in again, as a new
        // process would.
        setStatic(Wrapper.class, "mInstance", null);
        setStatic(ConfigParam.class, "sInstance", null);
        setStatic(HykbLogin.class, "sUser", null);
        setStatic(WXAPIFactory.class, "sRefuseNextAuth", false);
        WeChatOAuth.setBoundToOpenPlatform(true);
        HykbPay.answerNext(HykbPay.CODE_UNPAID);
    }

    /** Before each test: a fresh process on a fresh device. */
    public void setUp() throws Exception {
        newProcess();
        PlatformServer.setLatestVersion(171, "0");
        PlatformServer.setMaintenancePage(null);
        UnityPlayer.clearMessages();
        // A random hex ANDROID_ID per test makes each test look like a new device to code reading
        // Utils.getDeviceId.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(Double.doubleToLongBits(Math.random())));
    }

    /** After each test: lets a login's delayed order check end here, and unloads the parameters. */
    public void tearDown() throws Exception {
        // The 3.5 second pump is paid only when the game got a LoginCallBack message;
        // ConfigParamEx is cleared here because newProcess leaves it alone.
        if (messagesOf("LoginCallBack").size() > 0)
            pump(3500);
        setStatic(ConfigParamEx.class, "sInstance", null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public MainActivity launch() throws Exception {
        // A second launch in one test destroys the old MainActivity and resets the statics, so it
        // acts as a cold start rather than a return.
        if (main != null) {
            main.pause().stop().destroy();
            newProcess();
        }
        mainFinishing = false;
        mainCovered = false;
        // setup runs create, start and resume before focus is given; the 300 ms pump then lets the
        // first dialogs and background work appear.
        main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        pump(300);
        return main.get();
    }

    /** Launches the game, agrees to the privacy tip, and waits for the platform login and name check. */
    public MainActivity startGame() throws Exception {
        MainActivity activity = launch();
        tap("同意");
        waitFor("platform login and name check", AppDriver::nameChecked);
        return activity;
    }

    /** The name check, the last step of the start, logged the platform user into the anti-addiction kit. */
    public static boolean nameChecked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AntiAddictionKit")) {
            // The match is on the exact log text, so a change to that message makes startGame time
            // out.
            if (item.msg.equals("login kb20231001 type 4"))
                return true;
        }
        return false;
    }

    /** Runs the main looper beside the background threads for about ms milliseconds. */
    public void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // At least one step always runs, even for ms 0, since the clock is checked after stepping.
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    public void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The condition is tested before every step; after 15 seconds the wait fails and lists
        // every Unity message so far, showing how far the app got.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + "; messages: " + UnityPlayer.messages());
            step();
        }
    }

    /** Runs until nothing new has happened for a while (the start example's pace). */
    public void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        String last = state();
        // Quiet means state() unchanged for 1.2 seconds; after 20 seconds settle returns anyway,
        // without failing.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1200) {
            step();
            String now = state();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** The texts the game got through one method, in order. */
    public static List<String> messagesOf(String method) {
        List<String> texts = new ArrayList<>();
        String prefix = "InteractiveManager." + method + "(";
        for (String message : UnityPlayer.messages()) {
            if (message.startsWith(prefix))
                texts.add(message.substring(prefix.length(), message.length() - 1));
        }
        return texts;
    }

    /** Waits for the first message through the method and answers its text. */
    public String awaitMessage(String method) throws Exception {
        waitFor(method, () -> !messagesOf(method).isEmpty());
        return messagesOf(method).get(0);
    }

    public Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search goes from the newest dialog back, so a dialog opened over another wins;
        // dismissed dialogs stay in the shadow list but are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing())
                return dialogs.get(i);
        }
        return null;
    }

    /** Taps the button with this text in the dialog on screen, else on the top activity. */
    public void tap(String text) throws Exception {
        // find walks the screen depth-first and takes the first Button whose text matches exactly;
        // the 100 ms pump lets the click's effects run.
        View button = find(screen(), v -> v instanceof Button && ((Button) v).getText().toString().equals(text));
        if (button == null)
            throw new AssertionError("no button \"" + text + "\" on screen");
        button.performClick();
        pump(100);
    }

    /** Types into the field of the dialog on screen that has this id name. */
    public void type(String idName, String text) throws Exception {
        // The id is looked up by name, so an unknown name gives 0 and findViewById finds nothing.
        int id = Utils.GetItemID(app(), idName, "id");
        ((EditText) screen().findViewById(id)).setText(text);
    }

    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The back key: closes the app's own activity on top, or comes back from another app. */
    public void back() throws Exception {
        if (top != null)
            top.get().finish();
        else if (mainCovered)
            uncoverMain();
        pump(100);
    }

    public Activity topActivity() {
        return top != null ? top.get() : main.get();
    }

    private View screen() {
        Dialog dialog = showingDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : topActivity().getWindow().getDecorView();
    }

    private void step() throws Exception {
        // idleFor advances the looper's clock 10 ms and runs what falls due, while the real sleep
        // below gives the app's background threads time.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        report();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null)
            start(next);
        if (top != null && top.get().isFinishing()) {
            say("[activity] " + top.get().getClass().getSimpleName() + " finished");
            top.pause().stop().destroy();
            top = null;
            uncoverMain();
        }
        Thread.sleep(10);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        say("[activity] started " + intent);
        started.add(intent);
        // Only intents naming a component in this app's package become real activities; an
        // implicit intent or one for another app just pauses MainActivity, so back can resume it.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
            coverMain();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            top = Robolectric.buildActivity(cls, intent).setup();
        } else {
            coverMain();
        }
    }

    private void coverMain() {
        if (!mainCovered && main.get() != null && !main.get().isFinishing()) {
            // Focus is dropped before the pause, and uncoverMain reverses this by resuming and
            // then giving focus back.
            main.windowFocusChanged(false).pause();
            mainCovered = true;
        }
    }

    private void uncoverMain() {
        if (mainCovered) {
            main.resume().windowFocusChanged(true);
            mainCovered = false;
        }
    }

    private String state() {
        // Joins the counts of messages, toasts and dialogs with whether an own activity is on top
        // and whether MainActivity is covered; settle counts any change in this string as
        // activity.
        return UnityPlayer.messages().size() + "/" + ShadowToast.shownToastCount() + "/"
                + ShadowDialog.getShownDialogs().size() + "/" + (top != null) + "/" + mainCovered;
    }

    private void report() {
        if (ShadowToast.shownToastCount() > seenToasts) {
            seenToasts = ShadowToast.shownToastCount();
            say("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        while (seenDialogs < dialogs.size())
            say("[dialog] " + describe(dialogs.get(seenDialogs++)));
        // isFinishing stays true after finish and report runs every step, so the flag keeps this
        // line to one print per launch.
        if (main != null && main.get().isFinishing() && !mainFinishing) {
            mainFinishing = true;
            say("[activity] MainActivity finishing");
        }
    }

    private static String describe(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        if (dialog instanceof AlertDialog) {
            // An AlertDialog's title and message come from its shadow, and only other dialogs have
            // their visible TextViews collected, so no text is listed twice.
            texts.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
            texts.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        find(dialog.getWindow().getDecorView(), v -> {
            if (v instanceof Button && v.getVisibility() == View.VISIBLE)
                buttons.add(((Button) v).getText().toString());
            else if (!(dialog instanceof AlertDialog) && v instanceof TextView && v.getVisibility() == View.VISIBLE
                    && ((TextView) v).getText().length() > 0)
                texts.add(((TextView) v).getText().toString());
            // Answering false makes find visit every view in the tree.
            return false;
        });
        return String.join(" | ", texts) + " " + buttons;
    }

    private interface ViewTest {
        boolean test(View view);
    }

    private static View find(View view, ViewTest test) {
        if (test.test(view))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private void say(String line) {
        if (print)
            System.out.println(line);
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on cls itself, and a null target works only
        // for static fields.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
